/*
 * Gives a live preview for the bubble size seek bar. Each progress change, by drag or by code,
 * relabels the given TextView with the size name; nothing is applied or saved here.
 */
package com.selvatro.bubbleforwhats.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import com.selvatro.bubbleforwhats.R;

class BubbleSizeLabelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MenuActivity menuActivity;
    final TextView label;

    BubbleSizeLabelSeekBarListener(MenuActivity menuActivity, TextView label) {
        this.menuActivity = menuActivity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same 0 to 4 mapping as the size confirm listener; values outside it leave the
        // label untouched.
        switch (progress) {
            case 0: label.setText(R.string.very_small); break;
            case 1: label.setText(R.string.small); break;
            case 2: label.setText(R.string.normal); break;
            case 3: label.setText(R.string.large); break;
            case 4: label.setText(R.string.very_large); break;
        }
    }

    /**
     * Touch start and stop need no action, because the label follows every progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        
    }
}
