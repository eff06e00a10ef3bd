// Stand-in for the serviceability library's product facts of this node.
package com.cisco.ccm.serviceability.conf;

/**
 * What product this node runs. The system property {@code product.cupnode} set to true makes it
 * an IM and presence node; otherwise it is a call control node.
 */
public class ProductInformation {

    private static final ProductInformation INSTANCE = new ProductInformation();

    private ProductInformation() {
    }

    public static ProductInformation getInstance() {
        return INSTANCE;
    }

    /** Whether this node is an IM and presence node. */
    public boolean isCupNode() {
        return Boolean.getBoolean("product.cupnode");
    }
}
