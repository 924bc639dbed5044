/*
 * Applies the bubble offset dialog's choice when its confirm button is pressed. It reads the
 * dialog's seek bar, sets the bubble library's offset ratio, saves the value and refreshes the
 * menu's offset label.
 */
package com.selvatro.bubbleforwhats.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.rodrigopontes.bubbles.BubbleSettings;
import com.selvatro.bubbleforwhats.R;

class BubbleOffsetConfirmListener implements DialogInterface.OnClickListener {

    final MenuActivity menuActivity;

    BubbleOffsetConfirmListener(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        //read the value from the dialog's seek bar
        AlertDialog offsetDialog = (AlertDialog) dialog;

        // The dialog's layout must contain this seek bar, or getProgress below throws.
        SeekBar bubbleSlider = (SeekBar) offsetDialog.findViewById(R.id.bubbleOffsetSeekBar);
        int bubbleOffsetPercent = bubbleSlider.getProgress();

        // Progress counts tenths. For example, progress 3 applies a ratio of 1 - 0.3 = 0.7, while
        // the preference keeps 0.3 and the label reads 30%.
        BubbleSettings.setOffsetRatio(1 - (bubbleOffsetPercent / 10f));
        MenuActivity.preferences.edit().putFloat("bubbleOffset", bubbleOffsetPercent / 10f).apply();
        menuActivity.bubbleOffsetText.setText((bubbleOffsetPercent * 10) + "%");
    }
}
