/*
 * Stand-in for the in-app billing helper's purchase (no Play billing on these machines): the
 * product bought and the developer payload given when the purchase was launched.
 */
package com.utilsInAPP;

public class Purchase {

    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
