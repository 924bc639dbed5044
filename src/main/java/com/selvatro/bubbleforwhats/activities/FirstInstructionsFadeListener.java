/*
 * Is the second link of the step-one fade-in chain. When the step title finishes fading in, it
 * fades the instructions text in over 250 ms and hands off to the extra-text link.
 */
package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FirstInstructionsFadeListener extends AnimatorListenerAdapter {

    final FirstStepTextListener parent;

    FirstInstructionsFadeListener(FirstStepTextListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.activity.instructionsText.animate().alpha(1).setDuration(250).setListener(new FirstExtraTextFadeListener(this));
    }
}
