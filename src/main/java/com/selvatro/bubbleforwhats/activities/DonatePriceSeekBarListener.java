/*
 * Shows a live donation price as the price seek bar moves.
 */
package com.selvatro.bubbleforwhats.activities;

import android.widget.SeekBar;

class DonatePriceSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final DonateActivity donateActivity;

    DonatePriceSeekBarListener(DonateActivity donateActivity) {
        this.donateActivity = donateActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // Progress is whole dollars with a fixed .99 ending. For example, progress 0 shows US$0.99
        // and progress 4 shows US$4.99.
        donateActivity.priceText.setText("US$" + progress + ".99");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
