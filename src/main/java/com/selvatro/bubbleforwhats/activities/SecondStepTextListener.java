/*
 * Starts the notification-step fade-in chain used below Android M. It runs when the welcome
 * instructions finish fading out, swaps every text to the notification-access wording while
 * hidden, then fades the step title in.
 */
package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selvatro.bubbleforwhats.R;

class SecondStepTextListener extends AnimatorListenerAdapter {

    final SetupActivity activity;

    SecondStepTextListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.stepText.setText(R.string.justOneThing);
        activity.instructionsText.setText(R.string.weNeedToKnowWhenYouReceiveNotificationsFormWhatsApp);
        activity.extraInstructionsText.setText(R.string.tickThisAppAfterClickingOKThenReturnToTheApp);
        activity.whyButton.setText(R.string.why);

        // Each link passes itself to the next, so later links reach the activity through their
        // parent fields.
        activity.stepText.animate().alpha(1).setDuration(250).setListener(new SecondInstructionsFadeListener(this));
    }
}
