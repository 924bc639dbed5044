/*
 * Applies the chosen bubble size when the size dialog is confirmed. The seek bar position goes to
 * AppSettings, into shared preferences under bubbleSize, and as a size name into the menu's label.
 */
package com.selvatro.bubbleforwhats.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.selvatro.bubbleforwhats.R;
import com.selvatro.bubbleforwhats.common.AppSettings;

class BubbleSizeConfirmListener implements DialogInterface.OnClickListener {

    final MenuActivity menuActivity;

    BubbleSizeConfirmListener(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        //read the value from the dialog's seek bar
        AlertDialog customDialog = (AlertDialog) dialog;
        SeekBar sizeSeekBar = (SeekBar) customDialog.findViewById(R.id.bubbleSizeSeekBar);

        // The raw seek bar position is passed on and stored unchanged.
        int value = sizeSeekBar.getProgress();
        AppSettings.setBubbleSize(value);

        //save value in shared preferences
        MenuActivity.preferences.edit().putInt("bubbleSize", value).apply();

        // Positions 0 to 4 map to very small through very large. Any other value is still applied
        // and saved, but it leaves the label as it was.
        switch (value) {
            case 0: menuActivity.bubbleSizeText.setText(R.string.very_small); break;
            case 1: menuActivity.bubbleSizeText.setText(R.string.small); break;
            case 2: menuActivity.bubbleSizeText.setText(R.string.normal); break;
            case 3: menuActivity.bubbleSizeText.setText(R.string.large); break;
            case 4: menuActivity.bubbleSizeText.setText(R.string.very_large); break;
        }
    }
}
