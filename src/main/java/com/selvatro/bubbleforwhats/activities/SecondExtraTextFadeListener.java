/*
 * Is the third link of the notification-step fade-in chain. When the instructions text finishes
 * fading in, it fades the extra instructions in over 250 ms and hands off to the button listener.
 */
package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SecondExtraTextFadeListener extends AnimatorListenerAdapter {

    final SecondInstructionsFadeListener parent;

    SecondExtraTextFadeListener(SecondInstructionsFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.activity.extraInstructionsText.animate().alpha(1).setDuration(250).setListener(new SecondButtonFadeInListener(this));
    }
}
