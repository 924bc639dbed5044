/*
 * Is the third link of the step-one fade-in chain. When the instructions text finishes fading in,
 * it fades the extra instructions in over 250 ms and passes itself to the button listener.
 */
package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FirstExtraTextFadeListener extends AnimatorListenerAdapter {

    final FirstInstructionsFadeListener parent;

    FirstExtraTextFadeListener(FirstInstructionsFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.activity.extraInstructionsText.animate().alpha(1).setDuration(250).setListener(new FirstButtonFadeInListener(this));
    }
}
