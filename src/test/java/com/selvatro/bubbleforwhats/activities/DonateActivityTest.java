/*
 * Checks DonateActivity against a billing service that records every item it is asked for. The
 * tests cover the price label at two slider positions, the item id Donate requests, the silence
 * after a disconnect, and that Close finishes the screen. Each test registers the bind before
 * building the activity, since onCreate binds at once.
 */
package com.selvatro.bubbleforwhats.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.UnpaidBillingService;
import com.selvatro.bubbleforwhats.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    /**
     * Every SKU passed to getBuyIntent, in call order; JUnit makes a new instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> askedItems = new ArrayList<>();

    /**
     * Records the request and then returns UnpaidBillingService's own reply, so the activity sees
     * the unpaid store's answer.
     */
    private final UnpaidBillingService billing = new UnpaidBillingService() {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            askedItems.add(sku);
            return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }
    };

    private DonateActivity launch() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Must come before setupActivity, because onCreate binds immediately.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), billing);
        return Robolectric.setupActivity(DonateActivity.class);
    }

    @Test
    public void theSliderShowsThePrice() {
        DonateActivity activity = launch();
        // Moving to 4 and then back to 0 makes both calls real changes, so the listener fires each
        // time even if the bar starts at 0.
        activity.priceSeekBar.setProgress(4);
        assertEquals("US$4.99", activity.priceText.getText().toString());
        activity.priceSeekBar.setProgress(0);
        assertEquals("US$0.99", activity.priceText.getText().toString());
    }

    @Test
    public void donateAsksForThePricesItemAndTheUnpaidStoreBuysNothing() {
        DonateActivity activity = launch();
        activity.priceSeekBar.setProgress(4);
        activity.findViewById(R.id.donateButton).performClick();
        // Progress 4 must map to donation_4, asked exactly once.
        assertEquals(List.of("donation_4"), askedItems);
        // No activity may be started after the unpaid store's reply.
        assertNull(shadowOf(activity).getNextStartedActivity());

        //once the store disconnects, nothing is asked
        activity.donateConnection.onServiceDisconnected(null);
        // The count stays at one, so this second click never reached getBuyIntent.
        activity.findViewById(R.id.donateButton).performClick();
        assertEquals(1, askedItems.size());
    }

    @Test
    public void closeFinishesTheScreen() {
        DonateActivity activity = launch();
        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
