package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Second link of the step-1 chain. After the title appears it fades in the instructions, then
 * hands on to the extra text.
 */
class FirstInstructionsFadeListener extends AnimatorListenerAdapter {

    final com.selvatro.bubbleforwhats.activities.FirstStepTextListener parent;

    FirstInstructionsFadeListener(com.selvatro.bubbleforwhats.activities.FirstStepTextListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.activity.instructionsText.animate().alpha(1).setDuration(250).setListener(new com.selvatro.bubbleforwhats.activities.FirstExtraTextFadeListener(this));
    }
}
