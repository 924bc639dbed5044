/*
 * Closes the donate screen: any click on the view it is attached to finishes the DonateActivity it
 * was built with.
 */
package com.selvatro.bubbleforwhats.activities;

import android.view.View;

class DonateCloseClickListener implements View.OnClickListener {

    final DonateActivity donateActivity;

    DonateCloseClickListener(DonateActivity donateActivity) {
        this.donateActivity = donateActivity;
    }

    @Override
    public void onClick(View v) {
        donateActivity.finish();
    }
}
