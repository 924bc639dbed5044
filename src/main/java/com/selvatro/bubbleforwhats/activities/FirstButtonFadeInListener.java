/*
 * Is the last link of the step-one fade-in chain. When the extra-instructions fade ends, it fades
 * SetupActivity's why button in over 250 ms, reaching the activity through three parent links.
 */
package com.selvatro.bubbleforwhats.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FirstButtonFadeInListener extends AnimatorListenerAdapter {

    final FirstExtraTextFadeListener parent;

    FirstButtonFadeInListener(FirstExtraTextFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.parent.activity.whyButton.animate().alpha(1).setDuration(250);
    }
}
