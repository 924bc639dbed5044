/*
 * Starts the step-one fade-in chain. It runs when the welcome instructions finish fading out,
 * swaps every text to step one's overlay wording while the views are hidden, then fades the step
 * title in.
 */
package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selvatro.bubbleforwhats.R;

class FirstStepTextListener extends AnimatorListenerAdapter {

    final SetupActivity activity;

    FirstStepTextListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.stepText.setText(R.string.step1);
        activity.instructionsText.setText(R.string.weNeedToStartPuttingChatHeadsOverTheWhatsAppWindow);
        activity.extraInstructionsText.setText(R.string.confirmTheOptionAfterClickingOKThenReturnToTheApp);
        activity.whyButton.setText(R.string.why);

        // Each link passes itself to the next, so later links reach the activity through their
        // parent fields.
        activity.stepText.animate().alpha(1).setDuration(250).setListener(new FirstInstructionsFadeListener(this));
    }
}
