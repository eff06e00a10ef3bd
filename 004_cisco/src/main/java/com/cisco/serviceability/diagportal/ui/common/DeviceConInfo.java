package com.cisco.serviceability.diagportal.ui.common;

import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;

/**
 * How to reach a device as the panels keep it: its connection info, the connection info of its
 * alternate address, its product (the stored product number) and its name. When no alternate
 * connection info is given but the connection info names an alternate address, the alternate
 * is that address with the alternate port (or the same port) and the same credentials.
 */
public class DeviceConInfo {

    private final DeviceConnectionInfo dci;

    private final DeviceConnectionInfo alternateDci;

    private final int productType;

    private final String name;

    public DeviceConInfo(DeviceConnectionInfo dci, DeviceConnectionInfo alternateDci, int productType, String name) {
        this.dci = dci;
        // An alternate passed by the caller wins. One is derived only when there is a primary that
        // names an alternate host.
        if (alternateDci == null && dci != null && dci.getAlternateHostName() != null) {
            // A negative alternate port falls back to the primary port: -1 with port 22 gives 22.
            int port = dci.getAlternatePort() >= 0 ? dci.getAlternatePort() : dci.getPort();
            // User, password, node, instance and domain are copied from the primary, and the last
            // two arguments stay null.
            alternateDci = DeviceConnectionInfo.Factory.newInstance(dci.getAlternateHostName(), Integer.toString(port),
                    dci.getUserName(), dci.getPassword(), dci.getNodeName(), dci.getInstanceName(), dci.getDomainName(),
                    null, null);
        }
        this.alternateDci = alternateDci;
        this.productType = productType;
        this.name = name;
    }

    public DeviceConnectionInfo getDci() {
        return dci;
    }

    /** @return the alternate connection info, or null when the device has no alternate address */
    public DeviceConnectionInfo getAlternateDci() {
        return alternateDci;
    }

    /** @return the product, or null for a product number outside the known products */
    public ProductType getProductType() {
        ProductType[] all = ProductType.values();
        // The stored number is an index into ProductType, so that enum's order must stay fixed.
        // For example, 2 gives the third constant, while -1 or values().length gives null.
        return productType >= 0 && productType < all.length ? all[productType] : null;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        // String.valueOf prints "null" for a missing connection info instead of throwing.
        return String.valueOf(dci);
    }
}
