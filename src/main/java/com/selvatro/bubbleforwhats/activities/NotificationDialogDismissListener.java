package com.selvatro.bubbleforwhats.activities;

/**
 * OK on the notification explanation dialog only closes it; setupStep stays unchanged.
 */
class NotificationDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final SetupActivity activity;

    NotificationDialogDismissListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
