// Stand-in for OpenIAB's Inventory (not served here): the products the store reports as paid.
package org.onepf.oms.appstore.googleUtils;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    private final Set<String> skus;

    public Inventory(Set<String> skus) {
        this.skus = new HashSet<>(skus);
    }

    public Purchase getPurchase(String sku) {
        return skus.contains(sku) ? new Purchase(sku, "") : null;
    }
}
