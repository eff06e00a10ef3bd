/*
 * Serves the first step of adding a gateway. It fills the product dropdown from the database,
 * marks the form as a template when the action name starts with "bulkgatewaytemplate", and, when a
 * product is given, fills the protocol dropdown. buildForm picks the result. "success" shows the
 * selection page, "gatewayEdit" skips ahead with product and protocol passed in the key, and
 * "productError" becomes "secure" in execute. The form is both the ModelDriven model and a request
 * attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayAddForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GatewayAddAction extends BaseAction implements ModelDriven<GatewayAddForm> {

    private static final Log LOG = LogFactory.getLog(
            GatewayAddAction.class);

    private static final CMUIMessageResources messages = CMUIMessageResources
                                                      .getCMUIMessageResources("resource.ApplicationResources");

    /**
     * The field has package access, unlike the private form fields of the other actions.
     */
    GatewayAddForm gatewayAddForm;
    
    public GatewayAddAction() {
    	gatewayAddForm  = new GatewayAddForm();
	}
    public GatewayAddForm getGatewayAddForm() {
        return gatewayAddForm;
    }

    public void setGatewayAddForm(GatewayAddForm gatewayAddForm) {
        this.gatewayAddForm = gatewayAddForm;
    }

    @Override
    public GatewayAddForm getModel() {
        return this.gatewayAddForm;
    }
    
    @Override
    public String execute() throws Exception  {
        // getModel() returns this same field, so the assignment leaves the reference unchanged.
        gatewayAddForm= getModel();
    	
        String result = "success";
        HttpServletRequest request = getServletRequest();
        
        LOG.debug("Path in action map is: /" + getActionContext().getName());

        // The template flag is true only when the name starts with the text, at index 0. It is set
        // before buildForm, which reads it to narrow the product query.
        if (getActionContext().getName().indexOf("bulkgatewaytemplate") == 0) {
            gatewayAddForm.setTemplate(true);

        } else {
            gatewayAddForm.setTemplate(false);
        }
        Collator myCollator = Collator.getInstance();
        try {
            result = buildForm(gatewayAddForm, request);
        } catch (Exception e) {
            // On an exception, result keeps its starting value "success", so the selection page is
            // shown after handleException records the error.
            handleException(e, request, "error.retrieve");
        }
        if (result.equalsIgnoreCase("productError")) {
        	// The form is not put into the request on this path.
        	return "secure";
        }
        if (myCollator.compare(result, "gatewayEdit") == 0) {
            result = "gatewayEdit";
            // For example, product "7" and protocol "3" give the key "&product=7&protocol=3".
            setKey("&product=" + gatewayAddForm.getProduct() + "&protocol=" + gatewayAddForm.getProtocol());

            getServletRequest().setAttribute("gatewayAddForm", gatewayAddForm);
            LOG.debug("result is: " + result);
            return result;
        }

        getServletRequest().setAttribute("gatewayAddForm", gatewayAddForm);
        
        return result;
    }

// Fills the product and protocol dropdowns and returns the forward name
    protected String buildForm(
            GatewayAddForm form,
            HttpServletRequest request) throws Exception {

        StringBuffer sb = new StringBuffer(128);
        String product = request.getParameter("product");
        Locale locale = request.getLocale();

        // A missing parameter leaves whatever product the form already held. buildForm itself
        // still works from the request value.
        if (product != null) {
            form.setProduct(product);
        }

        sb.append("SELECT a.enum , a.name,  a.tkmodel  FROM typeproduct a, typemodel b ");
        sb.append(" WHERE a.showindropdown = 't' and a.tkmodel = b.enum and b.tkclass = 2 ");

        // For template forms, only the listed product enums are offered.
        if (form.isTemplate()){
        	sb.append(" AND a.enum in (3,43,30038,30270,30274,30319,36385,36386) ");
        }
        sb.append(" ORDER BY name");

        ArrayList<SelectOption> ls = new ArrayList<SelectOption>();
        FastAccessLocal rpList = new FastAccessLocal();
        long model = 0;
        String prodName = "";
        Collator myCollator = Collator.getInstance();
        try {
        	
        	// added check for product id as it can only contain numbers and not characters
        	
            if(product != null){
            	// Any character that is not a digit makes the counts differ. For example, "12a"
            	// gives count1 2 against len 3 and returns "productError" before any query. An
            	// empty string gives 0 and 0, so it passes.
            	int count1 = 0;
            	int len = product.length();
            	
            	for (int i=0; i < len; i++) {
            		char temp = product.charAt(i);
            		if (Character.isDigit(temp)) 
            		{
            			count1++;
            		}
            	}
            	if (count1 != len) {
            		return "productError";
            	}
            }
            rpList.selectCustom(sb.toString());
            
            while (!rpList.isEOF()){
            	GenericItemObj item = rpList.getCurrentItem();
            	SelectOption rp = new SelectOption(item.getLongVal("enum"), item.getStringVal("name"));

            	// The product is matched as text against the decimal form of each row's enum. So
            	// "007" never equals "7", and model stays 0 while prodName stays "".
            	if (product != null && myCollator.compare(product,Long.toString( item.getLongVal("enum"))) == 0) {
            		model = item.getLongVal("tkmodel");
            		prodName = item.getStringVal("name");
            	}
            	ls.add(rp);
                rpList.moveNext();
            }
           
            // The "not selected" entry with value -1 is inserted at index 0 after the loop, so it
            // heads the list ahead of the name-ordered products.
            ls.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.notSelected")));
            form.setProductOptions(ls);

            // With no product chosen, only the product dropdown is filled.
            if (product == null) {
                return "success";
            }

            // this model goes straight to gateway edit without protocol selection
            if (model == 48L) {
                return "gatewayEdit";
            }

            // The product name is set only on paths that go on to protocol lookup.
            form.setProductName(prodName);

            // The product value goes straight into the SQL text. It has already passed the
            // all-digits check above.
            String sql = "SELECT a.enumvalue, b.name FROM productcapabilities a, typedeviceprotocol b WHERE a.tkproduct = "+product+" AND a.tkproductconfig = 7 AND a.enumvalue = b.enum";

            rpList.selectCustom(sql);
            ls = new ArrayList<SelectOption>();
            long protocol = 0;
            int count = 0;
                
            while (!rpList.isEOF()){
            	GenericItemObj item = rpList.getCurrentItem();
            	SelectOption rp = new SelectOption(item.getLongVal("enumvalue"), item.getStringVal("name"));
            	protocol = item.getLongVal("enumvalue");
                ls.add(rp);
                count++;
                rpList.moveNext();
            }
                
            // Zero or several protocols send the user to pick one. For example, two rows give a
            // three-entry dropdown with the placeholder first. Zero rows give only the
            // placeholder.
            if (count != 1) {
            	ls.add(0,new SelectOption(-1L,messages.getMessage(locale,"dropdown.notSelected")));
            	form.setProtocolOptions(ls);
            	return "success";
            }
            // With exactly one row, protocol holds that row's value, the protocol dropdown is not
            // filled, and the flow skips straight to edit.
            form.setProtocol(Long.toString(protocol));
            return "gatewayEdit";
        } catch (Exception e) {
            // The message is written at error level, but only when debug logging is on. The
            // exception is rethrown either way, and execute catches it.
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading " +
                    " Gateway products from database.");
            }
            throw e;
        }
    }
}
