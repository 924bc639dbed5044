package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Third link of the resume fade-in. Once the extra instructions are visible, it fades okButton in
 * over 500 ms and then chains to the Why button.
 */
class ResumeExtraTextFadeInListener extends AnimatorListenerAdapter {

    final ResumeInstructionsFadeInListener parent;

    ResumeExtraTextFadeInListener(ResumeInstructionsFadeInListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.activity.okButton.animate().alpha(1).setDuration(500).setListener(new ResumeOkButtonFadeInListener(this)).withLayer();
    }
}
