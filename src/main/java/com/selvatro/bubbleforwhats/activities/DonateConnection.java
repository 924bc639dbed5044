/*
 * Keeps DonateActivity's billingService in step with the billing service binding. Once connected,
 * the field holds the service's interface; when the connection drops, it is set back to null, so
 * code using it must expect null.
 */
package com.selvatro.bubbleforwhats.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class DonateConnection implements ServiceConnection {

    final DonateActivity donateActivity;

    DonateConnection(DonateActivity donateActivity) {
        this.donateActivity = donateActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        donateActivity.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        donateActivity.billingService = null;
    }
}
