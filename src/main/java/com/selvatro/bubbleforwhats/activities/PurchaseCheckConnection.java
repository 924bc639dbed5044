/*
 * Once bound to the Play billing service, stores its interface on MenuActivity and asks which
 * in-app items this app owns. If the owned list is not empty, the donate button and its
 * description are hidden, hasDonated is saved as true and the donation prompt is turned off. A
 * disconnect clears billingService.
 */
package com.selvatro.bubbleforwhats.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.selvatro.bubbleforwhats.common.AppSettings;

import java.util.ArrayList;

class PurchaseCheckConnection implements ServiceConnection {

    final MenuActivity menuActivity;

    PurchaseCheckConnection(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        menuActivity.billingService = IInAppBillingService.Stub.asInterface(service);

        //check if user has already donated
        try {
            // Calls with billing API version 3, the in-app item type and a null continuation
            // token, so only the first page of owned items is read. A RemoteException leaves the
            // buttons, preference and prompt as they were.
            Bundle ownedItems = menuActivity.billingService.getPurchases(3, menuActivity.getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            // Response code 0 means success; with any other code nothing changes.
            if (response == 0) {
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // Any owned in-app item counts as a donation; the item ids are not inspected.
                if (purchaseDataList != null && !purchaseDataList.isEmpty()) {
                    menuActivity.donateButton.setVisibility(View.GONE);
                    menuActivity.donateDescription.setVisibility(View.GONE);

                    //save value in shared preferences
                    menuActivity.getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("hasDonated", true).apply();

                    AppSettings.setShowDonationPrompt(false);
                }
            }
        } catch (RemoteException e) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        menuActivity.billingService = null;
    }
}
