/*
 * Drives MenuActivity through its dialogs and checks that each confirmed choice reaches the
 * summary text, the shared preferences and the in-memory settings. It also checks that an owned
 * donation item hides the donate controls and that Donate opens DonateActivity. The helpers click
 * a button, take the newest AlertDialog, move its slider, read its label before confirming, then
 * idle the looper. The billing field is shared by every launch within one test, which lets the
 * donor case add an owned item between two launches.
 */
package com.selvatro.bubbleforwhats.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.rodrigopontes.bubbles.BubbleSettings;
import com.selvatro.bubbleforwhats.R;
import com.selvatro.bubbleforwhats.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Items added to this service are seen by every later launch in the same test.
     */
    private final UnpaidBillingService billing = new UnpaidBillingService();

    private MenuActivity launch() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Registered before setup, since onCreate binds immediately.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), billing);
        MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
        // Idling delivers the queued service connection, so the donate controls reflect the
        // purchase check before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog open(MenuActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Robolectric keeps the most recently shown AlertDialog, which is the one this click
        // opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String slideAndConfirm(AlertDialog dialog, int seekBarId, int labelId, int progress) {
        ((SeekBar) dialog.findViewById(seekBarId)).setProgress(progress);
        // The label is read before OK, because the click closes the dialog.
        String label = ((TextView) dialog.findViewById(labelId)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets anything the confirm listener posted run before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
        return label;
    }

    @Test
    public void bubbleSizeIsShownSavedAndApplied() {
        MenuActivity activity = launch();
        // Progress 4 is the top of sizes 0 to 4, labelled Very large.
        String label = slideAndConfirm(open(activity, R.id.bubbleSizeButton), R.id.bubbleSizeSeekBar, R.id.bubbleSizeLabel, 4);
        assertEquals("Very large", label);
        assertEquals("Very large", activity.bubbleSizeText.getText().toString());
        assertEquals(4, MenuActivity.preferences.getInt("bubbleSize", -1));
        assertEquals(4, AppSettings.getBubbleSize());
    }

    @Test
    public void bubbleOffsetIsShownSavedAndAppliedAsTheRatioOnScreen() {
        MenuActivity activity = launch();
        String label = slideAndConfirm(open(activity, R.id.bubbleOffsetButton), R.id.bubbleOffsetSeekBar, R.id.bubbleOffsetLabel, 3);
        assertEquals("30%", label);
        assertEquals("30%", activity.bubbleOffsetText.getText().toString());
        // Progress 3 is stored as the hidden fraction 0.3 and applied as a ratio of 0.7; floats
        // are compared with a 1e-6 tolerance.
        assertEquals(0.3f, MenuActivity.preferences.getFloat("bubbleOffset", -1), 1e-6f);
        assertEquals(0.7f, BubbleSettings.getOffsetRatio(), 1e-6f);
    }

    @Test
    public void aPickedChatColourIsAppliedSavedAndShown() {
        MenuActivity activity = launch();
        AlertDialog dialog = open(activity, R.id.chatColorButton);
        ((ViewGroup) dialog.findViewById(R.id.chatColors)).getChildAt(2).performClick();

        // Child 2 is the third swatch, so the chosen colour must be the chatColor3 resource.
        int color = activity.getColor(R.color.chatColor3);
        assertEquals(color, AppSettings.getChatColor());
        assertEquals(color, MenuActivity.preferences.getInt("chatColor", 0));
        assertEquals(color, ((ColorDrawable) activity.chatColorView.getBackground()).getColor());
        // Picking a swatch also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anOwnedItemHidesTheDonateControls() {
        MenuActivity unpaid = launch();
        assertEquals(View.VISIBLE, unpaid.donateButton.getVisibility());
        assertEquals(View.VISIBLE, unpaid.donateDescription.getVisibility());

        // Gives the store a purchase record for donation_0, which the next launch reports as
        // owned.
        billing.addOwnedItem("{\"productId\":\"donation_0\"}");
        MenuActivity donor = launch();
        // The second launch hides both controls, records hasDonated and turns off the donation
        // prompt.
        assertEquals(View.GONE, donor.donateButton.getVisibility());
        assertEquals(View.GONE, donor.donateDescription.getVisibility());
        assertTrue(MenuActivity.preferences.getBoolean("hasDonated", false));
        assertFalse(AppSettings.getShowDonationPrompt());
    }

    @Test
    public void donateOpensTheDonateScreen() {
        MenuActivity activity = launch();
        activity.donateButton.performClick();
        assertEquals(DonateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
