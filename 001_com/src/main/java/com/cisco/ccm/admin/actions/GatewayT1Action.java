/*
 * Fills the PRI protocol drop-down for the T1 gateway port page from the product capabilities
 * table. execute marks the form as a template when the action name contains "bulkgatewaytemplate"
 * after its first character. It then calls show and puts the form on the request as
 * "gatewayT1Form". Errors from show are passed to handleException, but the result is still
 * success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayT1Form;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Action that loads the PRI protocol list for the T1 Gateway Port page.
 */
public class GatewayT1Action extends BaseAction implements ModelDriven<GatewayT1Form> {

    private static final int BUFFER_SIZE = 128;

    private static final String PRODUCT_CAPABILITIES_TABLE = "productcapabilities";

    GatewayT1Form gatewayT1Form = new GatewayT1Form();

    public GatewayT1Form getGatewayT1Form() {
        return gatewayT1Form;
    }

    public void setGatewayT1Form(GatewayT1Form gatewayT1Form) {
        this.gatewayT1Form = gatewayT1Form;
    }

    public GatewayT1Form getModel() {
        return gatewayT1Form;
    }

    public String execute() throws Exception {
        HttpServletRequest request = getServletRequest();
        Locale locale = request.getLocale();
        gatewayT1Form = getModel();
        // indexOf must be greater than 0, so a name that begins with "bulkgatewaytemplate" is not
        // treated as a template.
        if ((getActionContext().getName().indexOf("bulkgatewaytemplate")) > 0) {
            gatewayT1Form.setTemplate(true);
        } else {
            gatewayT1Form.setTemplate(false);
        }
        try {
            show(gatewayT1Form, request, locale);
        } catch (Exception e) {
            handleException(e, request, "error.retrieve");
        }
        getServletRequest().setAttribute("gatewayT1Form", gatewayT1Form);
        return "success";
    }

    /**
     * Builds the SQL from the product parameter and turns each returned row's enumvalue into a
     * SelectOption named through EnumUtil for the request locale. The list is stored on the form,
     * and false is returned on every path.
     */
    private static boolean show(GatewayT1Form form, HttpServletRequest request, Locale locale) throws Exception {
        boolean errors = false;
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

        String product = request.getParameter("product");

        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        sb.append("SELECT * FROM ");
        sb.append(PRODUCT_CAPABILITIES_TABLE);
        // For example, product "12" gives "SELECT * FROM productcapabilities WHERE tkproduct = 12
        // AND tkproductconfig = 7".
        sb.append(" WHERE tkproduct = ").append(product);
        sb.append(" AND tkproductconfig = ").append(7L);

        ArrayList ls = new ArrayList();
        // product is written into the SQL text, so only a plain number is queried
        if (product != null && product.matches("-?\\d+")) {
            FastAccessLocal rpList = new FastAccessLocal();
            rpList.selectCustom(sb.toString());
            while (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                SelectOption rp = new SelectOption(item.getLongVal("enumvalue"), EnumUtil.getName(
                        TypeDeviceProtocol.class, item.getLongVal("enumvalue"), locale));
                ls.add(rp);
                rpList.moveNext();
            }
        }
        // The "not selected" entry is inserted at index 0 after the loop. It is always first, and
        // it is the only entry when the product is missing or not numeric.
        ls.add(0, new SelectOption("", messages.getMessage(locale, "dropdown.notSelected")));
        form.setPriProtocolList(ls);
        return errors;
    }
}
