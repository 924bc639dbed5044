package com.selvatro.bubbleforwhats.activities;

/**
 * OK on the overlay explanation dialog only closes it; setupStep stays unchanged.
 */
class DrawDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final SetupActivity activity;

    DrawDialogDismissListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
