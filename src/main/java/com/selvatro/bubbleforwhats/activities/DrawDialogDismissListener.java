/*
 * Serves as the OK button of the overlay-permission explanation dialog; a click only dismisses the
 * dialog.
 */
package com.selvatro.bubbleforwhats.activities;

import android.content.DialogInterface;

class DrawDialogDismissListener implements DialogInterface.OnClickListener {

    final SetupActivity activity;

    DrawDialogDismissListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
