package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs when the previous fade ends. It fades okButton in over 500 ms and then chains to the Why
 * button.
 */
class StepFadeInListener extends AnimatorListenerAdapter {

    final ResumeInstructionsFadeInListener parent;

    StepFadeInListener(ResumeInstructionsFadeInListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.activity.okButton.animate().alpha(1).setDuration(500).setListener(new StepButtonFadeInListener(this)).withLayer();
    }
}
