/*
 * Shows the offset as a live percentage in the given label while the offset seek bar moves, before
 * anything is confirmed.
 */
package com.selvatro.bubbleforwhats.activities;

import android.widget.SeekBar;
import android.widget.TextView;

class OffsetPercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MenuActivity menuActivity;
    final TextView label;

    OffsetPercentSeekBarListener(MenuActivity menuActivity, TextView label) {
        this.menuActivity = menuActivity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts tenths, so 7 reads 70%, matching the label the offset confirm listener
        // writes.
        label.setText((progress * 10) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        
    }
}
