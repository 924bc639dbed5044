package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the store's billing service. It answers unpaid: no owned items, and every buy
 * request is refused. Only a test's own call to addOwnedItem gives it an owned item.
 */
public class UnpaidBillingService extends IInAppBillingService.Stub {

    private final ArrayList<String> ownedItems = new ArrayList<>();

    public void addOwnedItem(String purchaseData) {
        ownedItems.add(purchaseData);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(ownedItems));
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        //3 is the store's "billing unavailable"
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        return answer;
    }
}
