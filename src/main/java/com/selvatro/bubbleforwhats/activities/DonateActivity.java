/*
 * Lets the user buy one donation item from the store. The bind made in onCreate goes through
 * donateConnection, and Donate does nothing while billingService is null. On a click, the slider's
 * progress becomes an item id, and the purchase screen opens only when billing answers with a
 * success code. onDestroy unbinds the same connection.
 */
package com.selvatro.bubbleforwhats.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.selvatro.bubbleforwhats.R;

/**
 * Donate screen. The price slider picks one in-app item for each price step, and Donate asks the
 * store to buy it.
 */
public class DonateActivity extends Activity {

    TextView priceText;
    SeekBar priceSeekBar;

    //null until the billing service is bound, and again after it disconnects
    IInAppBillingService billingService;
    /**
     * Final, so the instance given to bindService is the one unbindService gets;
     * DonateActivityTest also calls its callbacks directly.
     */
    final DonateConnection donateConnection = new DonateConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        priceText = (TextView) findViewById(R.id.priceText);
        priceSeekBar = (SeekBar) findViewById(R.id.priceSeekBar);
        priceSeekBar.setOnSeekBarChangeListener(new DonatePriceSeekBarListener(this));
        findViewById(R.id.closeButton).setOnClickListener(new DonateCloseClickListener(this));

        // The explicit store package is required, since bindService rejects implicit intents from
        // Android 5.0 on.
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage("com.android.vending");
        bindService(billingIntent, donateConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onCreate so the connection does not outlive the screen.
        unbindService(donateConnection);
    }

    public void onDonateClick(View view) {
        if (billingService == null) {
            return;
        }
        try {
            // Progress N is the US$N.99 item.
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "donation_" + priceSeekBar.getProgress(), "inapp", "");
            // A RESPONSE_CODE of 0 is the billing API's success value; any other code opens
            // nothing.
            if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // The purchase screen is started as an intent sender, and its result returns to
                // this activity under request code 1001.
                startIntentSenderForResult(buyIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {

        }
    }
}
