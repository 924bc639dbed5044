package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * First link of the resume fade-in. Once the step title is visible, it fades in the instructions
 * over 500 ms and then chains to the extra instructions.
 */
class ResumeStepFadeInListener extends AnimatorListenerAdapter {

    final SetupActivity activity;

    ResumeStepFadeInListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.instructionsText.animate().alpha(1).setDuration(500).setListener(new ResumeInstructionsFadeInListener(this)).withLayer();
    }
}
