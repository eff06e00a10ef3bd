package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

/**
 * GatewayForm Form Bean
 * 
 * 
 */
public final class GatewayAddForm extends BaseItemForm {

    /**
     * Constructor defaults initialized.
     */
    public GatewayAddForm() {
        // Form for the first step of adding a gateway: choosing a product and a protocol.
        this.reset();
    }

    /** Selected product */
    private String product = "";

    /**
     * This empty list is replaced with null by reset() in the constructor, so productOptions is
     * null until it is set.
     */
    private ArrayList productOptions = new ArrayList();

    /** Selected protocol. */
    private String protocol = "";

    /** Protocol options. */
    private ArrayList protocolOptions = new ArrayList();

    /** TypeProduct localeNameLocale field */
    private String productName = "";

    /** Accessible flag */
    private String accessible = "yes";

    /**
     * Template flag.
     */
    private boolean template = false;

    /**
     * Resets the form to initial defaults.
     */
    public void reset() {
        this.product = "";
        this.productOptions = null;
    }

    /**
     * Final, so subclasses cannot change the ignore list or the primary table.
     */
    public final List getIgnoreList() {
        return null;
    }

    /**
     * Primary table name.
     */
    public final String getPrimaryTable() {
        // Default primary table for this form.
        return "TypePriProtocol"; // Default primary table
    }

    /**
     * @return Returns the product.
     */
    public String getProduct() {
        return product;
    }

    /**
     * @param product The product to set.
     */
    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * @return Returns the productOptions.
     */
    public ArrayList getProductOptions() {
        return productOptions;
    }

    /**
     * @param productOptions The productOptions to set.
     */
    public void setProductOptions(ArrayList productOptions) {
        this.productOptions = productOptions;
    }

    /**
     * @return Returns the protocol.
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @return Returns the protocolOptions.
     */
    public ArrayList getProtocolOptions() {
        return protocolOptions;
    }

    /**
     * @param protocol The protocol to set.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @param protocolOptions The protocolOptions to set.
     */
    public void setProtocolOptions(ArrayList protocolOptions) {
        this.protocolOptions = protocolOptions;
    }

    /**
     * @return Returns the productName.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName The productName to set.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return Returns the accessible.
     */
    public String getAccessible() {
        return accessible;
    }

    /**
     * @param accessible The accessible to set.
     */
    public void setAccessible(String accessible) {
        this.accessible = accessible;
    }

    /**
     * @return Returns the template.
     */
    public boolean isTemplate() {
        return template;
    }

    /**
     * @param template The template to set.
     */
    public void setTemplate(boolean template) {
        this.template = template;
    }

}
