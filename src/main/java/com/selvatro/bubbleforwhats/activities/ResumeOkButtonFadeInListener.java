/*
 * Ends a fade-in chain on SetupActivity. When its animation ends, it fades the activity's why
 * button in over 500 ms, reaching the activity through three parent links that start at
 * ResumeExtraTextFadeInListener.
 */
package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResumeOkButtonFadeInListener extends AnimatorListenerAdapter {

    final ResumeExtraTextFadeInListener parent;

    ResumeOkButtonFadeInListener(ResumeExtraTextFadeInListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.parent.activity.whyButton.animate().alpha(1).setDuration(500);
    }
}
