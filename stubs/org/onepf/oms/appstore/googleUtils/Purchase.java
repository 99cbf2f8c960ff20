// Stand-in for OpenIAB's Purchase (not served here): one paid product.
package org.onepf.oms.appstore.googleUtils;

/**
 * Takes SKU and payload directly; OpenIAB parses store JSON.
 */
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
        return "Purchase(" + sku + ")";
    }
}
