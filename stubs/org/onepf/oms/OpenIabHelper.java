// Stand-in for OpenIAB's org.onepf.oms.OpenIabHelper, which is not served here. Billing is a
// service that is not rebuilt: setup succeeds and the store answers unpaid. A product counts as
// bought only after a test's own call to buyForTest; nothing in the app calls it.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OpenIabHelper {
    public static final String NAME_GOOGLE = "com.google.play";

    private static final Set<String> bought = new HashSet<>();

    public OpenIabHelper(Context context, Map<String, String> storeKeys) {
    }

    /** For tests only: the store reports this product as paid from now on. */
    public static void buyForTest(String sku) {
        bought.add(sku);
    }

    public void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
        // This answers synchronously, while OpenIAB finishes setup later.
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    public void queryInventoryAsync(IabHelper.QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."),
                new Inventory(bought));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   IabHelper.OnIabPurchaseFinishedListener listener, String payload) {
        if (bought.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), new Purchase(sku, payload));
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabResult.UNPAID, "Purchase not paid: " + sku), null);
        }
    }

    /**
     * Always false here, whereas OpenIAB returns true for its own request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
