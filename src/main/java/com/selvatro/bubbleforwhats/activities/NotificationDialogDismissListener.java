/*
 * Serves as the OK button of the notification-access explanation dialog; a click only dismisses
 * the dialog.
 */
package com.selvatro.bubbleforwhats.activities;

import android.content.DialogInterface;

class NotificationDialogDismissListener implements DialogInterface.OnClickListener {

    final SetupActivity activity;

    NotificationDialogDismissListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
