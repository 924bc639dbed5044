package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Second link of the resume fade-in. Once the instructions are visible, it fades in the extra
 * instructions over 500 ms and then chains to the OK button.
 */
class ResumeInstructionsFadeInListener extends AnimatorListenerAdapter {

    final ResumeStepFadeInListener parent;

    ResumeInstructionsFadeInListener(ResumeStepFadeInListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.activity.extraInstructionsText.animate().alpha(1).setDuration(500).setListener(new ResumeExtraTextFadeInListener(this)).withLayer();
    }
}
