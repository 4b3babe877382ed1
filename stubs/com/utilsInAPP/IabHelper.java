/*
 * Stand-in for the in-app billing helper (no Play billing on these machines). Setup succeeds,
 * the inventory holds no purchase, and a purchase answers unpaid: its listener gets a failure
 * and no Purchase.
 *
 * Only a test may make a purchase answer paid, by calling setTestPurchaseFlow(true). Then, as
 * with Play, launchPurchaseFlow starts the purchase screen (ACTION_PURCHASE, for result with the
 * given request code) and answers nothing yet; the answer comes when the activity's
 * onActivityResult hands the result to handleActivityResult: RESULT_OK gives the listener a
 * success and a Purchase with the sku and payload, any other result a failure.
 */
package com.utilsInAPP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    public static final String ACTION_PURCHASE = "com.utilsInAPP.PURCHASE";
    public static final String EXTRA_SKU = "sku";

    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static boolean testPurchaseFlow;

    private boolean asyncInProgress;
    private int purchaseRequestCode;
    private String purchaseSku;
    private String purchasePayload;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** For tests only: lets purchases go through the purchase screen and answer paid. */
    public static void setTestPurchaseFlow(boolean enabled) {
        testPurchaseFlow = enabled;
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    public boolean subscriptionsSupported() {
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotAsync("queryInventory");
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."),
                new Inventory());
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotAsync("consume");
        listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Successful consume of sku "
                + purchase.getSku()));
    }

    /** Ends an operation still in progress, such as a purchase whose result never came. */
    public void flagEndAsync() {
        asyncInProgress = false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotAsync("launchPurchaseFlow");
        if (!testPurchaseFlow) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_BILLING_UNAVAILABLE,
                    "Billing is not available on this device"), null);
            return;
        }
        asyncInProgress = true;
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchasePayload = extraData;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku), requestCode);
    }

    /**
     * Gives the result of the purchase screen to the purchase listener. Returns false when the
     * result is not that of a purchase in progress.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        asyncInProgress = false;
        if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"),
                    new Purchase(purchaseSku, purchasePayload));
        } else {
            listener.onIabPurchaseFinished(new IabResult(RESULT_USER_CANCELED,
                    "Purchase canceled"), null);
        }
        return true;
    }

    private void checkNotAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start " + operation
                    + " because another operation is in progress.");
        }
    }
}
