/*
 * Chooses which edit page an edit-gateway request goes to, returned as a result name, and through
 * setKey passes on parameters for the next action. With no key it reads the product's class and
 * model from typeproduct and typemodel; with a key it reads the device row by pkid, falling back
 * to the mgcp table. Phone classes are sent on first; then the device protocol picks a page, and
 * only when no protocol matches is the product used. Any exception is handed to handleException
 * and yields "unknownPath".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayAddForm;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handle Edit Gateway Request.
 */
public class GatewayEditAction extends BaseAction implements ModelDriven<GatewayAddForm> {
	private static final Log LOG = LogFactory.getLog(GatewayEditAction.class);    
    /**
     * Protocol codes, compared with tkdeviceprotocol from a device or mgcp row, or with the parsed
     * protocol parameter on the add path.
     */
    private static final int DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI     = 1;
    private static final int DEVICE_PROTOCOL_H225                   = 2;
    private static final int DEVICE_PROTOCOL_ANALOG_ACCESS          = 3;
    private static final int DEVICE_PROTOCOL_DIGITAL_ACCESS_T1      = 4;
    private static final int DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI     = 10;
    /**
     * Class codes, compared with tkclass from the lookup rows.
     */
    private static final int CLASS_PHONE                            =  1;
    private static final int CLASS_PHONE_TEMPLATE                   = 253;
    /**
     * Product codes, compared with tkproduct from a device or mgcp row, or with the parsed product
     * parameter on the add path.
     */
    private static final int PRODUCT_FXO_PORT                       =  18;
    private static final int PRODUCT_FXS_PORT                       =  19;
    private static final int PRODUCT_MGCP_T1_PORT 		       			=  52;
    private static final int PRODUCT_MGCP_E1_PORT 		       			=  55;
    private static final int PRODUCT_CAT_6K_E1_GATEWAY 		    	=  2;  
    private static final int PRODUCT_H323_GATEWAY 		    	    =  17; 
    private  static final int PRODUCT_BRI_PORT						= 90;
	/**
	 * Only checked on the mgcp path, where it sends the request to the bulk template edit page.
	 */
	private static final int CLASS_GATEWAY_TEMPLATE = 251;
 
    
    /**
     * get the gatewayAddForm
     * @return GatewayAddForm
     */
	public GatewayAddForm getGatewayAddForm() {
		return gatewayAddForm;
	}

	/**
	 * set the GatewayAddForm
	 * @param gatewayAddForm
	 */
	public void setGatewayAddForm(GatewayAddForm gatewayAddForm) {
		this.gatewayAddForm = gatewayAddForm;
	}
	
	 /**
	  * Created up front so getModel has an instance for the framework to fill before execute runs.
	  */
	 GatewayAddForm gatewayAddForm = new GatewayAddForm();

	@Override
	public GatewayAddForm getModel() {
		return (gatewayAddForm);
	}

    /**
     * does Actual Gateway edit work
     * 
     * @return java.lang.String
     */
    @Override
    public final String execute() throws Exception
    {
        HttpServletRequest request = this.getServletRequest();
        gatewayAddForm = getModel();
        // The key is a pkid; when it is null or empty, the request is treated as adding a new
        // gateway.
        String key = request.getParameter("key");
        // The raw query string is forwarded unchanged when the device turns out to be a phone.
        String qryStr = request.getQueryString();
        String protocol = request.getParameter("protocol");
        String product = request.getParameter("product");
        String slot= request.getParameter("slot");
        String subunit= request.getParameter("subunit");
        String endpoint= request.getParameter("endpoint");
        String port= request.getParameter("port");
        String mgcpid = request.getParameter("mgcpid");
        // An empty temp means no page has been chosen yet; the checks after the phone test rely on
        // this.
        String temp="";
        // The codes start at 0, which matches no constant, so a failed lookup falls through to the
        // later checks and, in the end, to "gatewaymain".
        int intProduct = 0;
        int intClass=0;
        int intProtocol=0;
        int intModel=0;
        new StringBuilder();
        // Pending messages are saved to the page banner before any return, so every result page
        // can show them.
        if (this.getActionMessageMessages().size() > 0)
        {  
            this.saveActionMessages("pagebanner-information", true);
        }
        
        try
        {
        	if(key == null || key.length()==0){
                if(LOG.isDebugEnabled()){
                    LOG.info("Gateway Edit : Adding a new gateway");
                }
        		if(product != null && product.length() !=0 ){
        			// A non-numeric product makes parseInt throw; the catch below turns that into
        			// "unknownPath". The protocol parameter is optional and leaves intProtocol at
        			// 0.
        			intProduct = Integer.parseInt(product);
        			if(protocol != null && protocol.length() !=0 ){
        			intProtocol = Integer.parseInt(protocol);
        			}
 	                StringBuffer sb = new StringBuffer(128);
	                LOG.debug("retrieving class for this product ");
	                // Only the first row is read, through isEOF and getCurrentItem. The product is
	                // appended as a parsed int, so only digits enter the SQL.
	                sb.append("SELECT a.tkmodel,  b.tkclass FROM typeproduct a, typemodel b WHERE a.tkmodel = b.enum AND a.enum = ").append(intProduct);
	                LOG.debug("intProtocol "+intProtocol);
	                LOG.debug("intProduct "+intProduct);
	                FastAccessLocal rpList = new FastAccessLocal();
	                rpList.selectCustom(sb.toString());
	                // With no row, class and model stay 0, so the request is never treated as a
	                // phone and goes on to the protocol checks.
	                if(!rpList.isEOF()){
	                    GenericItemObj item = rpList.getCurrentItem();	                   
	                    intClass = (int) item.getLongVal("tkclass");
	                    intModel = (int) item.getLongVal("tkmodel");
	                  
	                }
	                   
               		
        		}
        		else{
        			// With neither a key nor a product there is nothing to look up.
        			LOG.info("No product, No pkid - Cannot forward to an action");
        			return "unknownPath";
        		}
        	}
        	else{
        		
	              StringBuffer sb = new StringBuffer(128);
	                    LOG.debug("retrieving product for this device ");
	                    // Each single quote in the key is doubled so that the key stays inside the
	                    // quoted SQL literal.
	                    sb.append("SELECT tkproduct, tkclass, tkdeviceprotocol, tkmodel FROM device WHERE pkid = '").append(key.replace("'", "''")).append("'");
            
	                    FastAccessLocal rpList = new FastAccessLocal();
	                    rpList.selectCustom(sb.toString());
	                    if(rpList.isEOF())
	                    {
	                    	// A key missing from the device table is looked up in the mgcp table.
	                    	LOG.debug("Not a device: checking for Gateway or Gateway Template");
	                    	StringBuffer sb1 = new StringBuffer(128);
	                    	   sb1.append("SELECT tkproduct, tkclass, tkdeviceprotocol FROM mgcp WHERE pkid = '").append(key.replace("'", "''")).append("'");
	           		 		
	           		 		FastAccessLocal rpList1 = new FastAccessLocal();
	           		 		rpList1.selectCustom(sb1.toString());
	           		 		// With no mgcp row the class stays 0, which is not the template class,
	           		 		// so the request goes to "gatewaymain".
	           		 		if(!rpList1.isEOF()){
	           		 			GenericItemObj item1 = rpList1.getCurrentItem();	
	           		 			
	           		 			intClass = (int) item1.getLongVal("tkclass");
	               	        	intProduct = (int) item1.getLongVal("tkproduct");
	               	        	intProtocol = (int) item1.getLongVal("tkdeviceprotocol");
	           		 		}
	           		 		if(intClass == CLASS_GATEWAY_TEMPLATE)
	           		 		{
	           		 		  temp="bulkgatewaytemplateEdit";
	           		 		  // Template edits get the bare key, not a query fragment.
	           		 		  this.setKey(key);
	           		 		  
	           		 		  return(temp);
	           		 		 
	           		 		}else{
	           		 		   // Product and protocol are passed on only when both are present.
	           		 		   if (product != null && protocol != null) {
	           		 			this.setKey("&product="+product+"&protocol="+protocol);
	           		 		   }	           		 	
	           		 		  // Returns before any protocol or product check, so an mgcp row that
	           		 		  // is not a template always lands on "gatewaymain".
	           		 		  return "gatewaymain";	
	           		 		}           		 		
	                    
	                    }else{
	                    	// A device row supplies all four codes, so the checks below work from
	                    	// stored values, not from request parameters.
	                    	GenericItemObj item = rpList.getCurrentItem();	                   
	                        intClass = (int) item.getLongVal("tkclass");
	                        intProduct = (int) item.getLongVal("tkproduct");
	                        intProtocol = (int) item.getLongVal("tkdeviceprotocol");
	                        intModel = (int) item.getLongVal("tkmodel");
	                    }
                
        	}//end of else
            
            // Phones and phone templates are sent on before any protocol or product check.
            if (intClass == CLASS_PHONE || intClass == CLASS_PHONE_TEMPLATE)
            {
                LOG.debug("Class is Phone: Forwarding to action phone for  model"+intModel);
                 // For example, a query string "key=abc" with model 7 gives the key
                 // "&key=abc&tkModel=7".
                 temp="phone";
                // intModel comes from the product's model on the new-gateway path and from the device's
                // model on the device path.
                this.setKey("&"+qryStr+"&tkModel="+intModel);
                
               
                return temp ;
            }
           // Cleared so that the empty test below can tell whether any protocol matched.
           temp=""; 
            if (intProtocol == DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI)
            {

                // Only the two E1 products go to the E1 page; every other PRI product, including 0
                // when no product row was found, goes to the T1 page.
                if((intProduct == 	PRODUCT_CAT_6K_E1_GATEWAY ) || (intProduct == PRODUCT_MGCP_E1_PORT ))
                {
                    temp="e1prigateway";
                }
                else
                {
                    temp="t1prigateway";
                }
                // The full endpoint set takes precedence; otherwise only the product is passed on.
                if(product != null && slot != null && port != null &&
                   subunit != null && endpoint != null && mgcpid != null) {
               
                	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                }
                else  if( product != null) {
                  	this.setKey("&product="+product);
                }
            }
            else if (intProtocol == DEVICE_PROTOCOL_H225)
            {
                // H.225 sets no key here.
                temp="h323gateway";
               
            }
            else if(intProtocol == DEVICE_PROTOCOL_ANALOG_ACCESS)
            {
                // Analog access is split further by product into FXO, FXS and a general analog
                // page.
                if (intProduct == PRODUCT_FXO_PORT)
                {
                    temp="fxogateway";
                    // The port is not among the values checked here, although it is added to the
                    // key.
                    if(product != null && slot != null && subunit != null && endpoint != null && mgcpid != null) {
                     	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                    }
                }
                else if ( intProduct == PRODUCT_FXS_PORT)
                {
                    temp="fxsgateway";
                   if(product != null && slot != null && subunit != null && endpoint != null && mgcpid != null) {  
                   	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                    }
                }
                else
                {
                    temp="analoggateway";
                  
                    if(product != null && slot != null && subunit != null && endpoint != null && mgcpid != null) {  
                   	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                    }else  if( product != null) {
                     	this.setKey("&product="+product);
                    }
                }
            }
            else if(intProtocol  == DEVICE_PROTOCOL_DIGITAL_ACCESS_T1)
            {
                 // an endpoint's port hands on its gateway, slot and port, as the PRI port's does
                 if(product != null && slot != null && port != null && subunit != null && endpoint != null && mgcpid != null) {
                 	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                 }
            	 else if( product != null && protocol!= null) {
                  	this.setKey("&product="+product+"&protocol="+protocol);
                 }
                // The key is set before the page name; unlike the PRI case, the fallback needs
                // both product and protocol.
                temp="t1casgateway";
            }
            else if(intProtocol  == DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI){
            	 if( product != null && protocol!= null) {
                  	this.setKey("&product="+product+"&protocol="+protocol);
                 }
            	temp="brigateway";
            }           	
             
            // Any protocol match returns here, so the product checks below run only when the
            // protocol is 0 or unrecognised, such as a new gateway added without a protocol
            // parameter.
            if( temp.length() >0)
                {
                       LOG.debug("Got Protocol: Forwarding to action "+temp);
                       return(temp);
                }
          
            // Product-based fallback, with the same key rules as the matching protocol cases
            // above.
            if (intProduct == PRODUCT_FXO_PORT) {
            	if(product != null && slot != null && subunit != null && endpoint != null && mgcpid != null) {  
                	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                }
            	temp="fxogateway";
            }
            else      if (intProduct == PRODUCT_FXS_PORT) {
            	
            	if(product != null && slot != null && subunit != null && endpoint != null && mgcpid != null) {  
                	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                }
               temp="fxsgateway";
            } else      if (intProduct == PRODUCT_MGCP_T1_PORT){
            
            	if(product != null && slot != null && port != null && subunit != null && endpoint != null && mgcpid != null) {  
                	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                }
            	temp="t1gateway";
            }
            else      if (intProduct == PRODUCT_MGCP_E1_PORT){
           
            		if(product != null && slot != null && port != null && subunit != null && endpoint != null && mgcpid != null) {  
                    	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                    }
                    	temp="e1prigateway";
                }
            else      if (intProduct == PRODUCT_H323_GATEWAY){
           
    	                if(product != null)
                        {
                        	this.setKey("&product="+product);
                         }
            	
            	temp="h323gateway";
            }
            else      if (intProduct == PRODUCT_BRI_PORT){
            
            	if(product != null && slot != null && port != null && subunit != null && endpoint != null && mgcpid != null) {  
                	this.setKey("&product="+product+"&slot="+slot+"&subunit="+subunit+"&port="+port+"&endpoint="+endpoint+"&mgcpid="+mgcpid);
                }
            	temp="brigateway";
            }
	   
            else
            {
                // An unrecognised product goes to the main gateway page, with product and protocol
                // passed on when both are present.
                temp="gatewaymain";
                if(product != null && protocol != null) {
                  	this.setKey("&product="+product+"&protocol="+protocol);
                }
            }
            LOG.debug("Got Product: Forwarding to action "+temp);
		   	// The form is exposed as a request attribute only on this product-based path; every
		   	// earlier return skips this step.
		   	getServletRequest().setAttribute("gatewayAddForm",this.gatewayAddForm);
            
           
        }
        catch (Exception e){
           
        	// Parse errors, lookup failures and any other exception all end here, and the request
        	// goes to "unknownPath".
        	this.handleException(e,request);
            return("unknownPath");
        }
        // Reaching this point means the product-based selection ran, so temp always holds one of
        // its page names.
        return(temp);
    }
}
