/*
 * Prepares the add-gateway page in two stages: with no product parameter it only fills the product
 * dropdown, and once a digits-only product is chosen it also looks up that product's protocols.
 * execute marks the form as a template when the action name starts with bulkgatewaytemplate, which
 * narrows the product query, then calls buildForm and maps its outcome. buildForm answers
 * productError, success or gatewayEdit; for gatewayEdit, execute adds product and protocol to the
 * key before forwarding.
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

/**
 * Action for adding gateways
 */
public class GatewayAddAction extends BaseAction implements ModelDriven<GatewayAddForm> {

    private static final Log LOG = LogFactory.getLog(GatewayAddAction.class);
    private static final CMUIMessageResources messages =
    		CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

	GatewayAddForm gatewayAddForm;

	public GatewayAddForm getGatewayAddForm() {
		return gatewayAddForm;
	}

	public void setGatewayAddForm(GatewayAddForm gatewayAddForm) {
		this.gatewayAddForm = gatewayAddForm;
	}

	
    public GatewayAddAction()
    {
        super();
        gatewayAddForm = new  GatewayAddForm();
    }
   
	public GatewayAddForm getModel() {
		return gatewayAddForm;
	}

	@Override
    public String execute()
    throws Exception
    {
		gatewayAddForm = (GatewayAddForm)getModel();
    	String        	 result      = "success";
    	HttpServletRequest request 		= getServletRequest();
	       
	    	LOG.debug("Path in action map is: /" + getActionContext().getName());
	    	// An indexOf result of 0 means the action name starts with this text; the text
	    	// appearing later in the name leaves template false.
	    	if (getActionContext().getName().indexOf("bulkgatewaytemplate") == 0) {
	    		gatewayAddForm.setTemplate(true);
	    	} else {
	    		gatewayAddForm.setTemplate(false);
	    	}
	    	
	        Collator myCollator = Collator.getInstance(); 
	        try
	        {
	        	// If buildForm throws, handleException records the error and result keeps its
	        	// initial value success, so the page still renders with whatever options were
	        	// already set.
	        	result = buildForm(gatewayAddForm, request);
	        }
	        catch( Exception e)
	        {
	        	handleException( e, request, "error.retrieve" );
	        }
	        
	        // A product parameter containing any non-digit character leads to the secure result
	        // instead of the add page.
	        if(result.equalsIgnoreCase("productError"))
		      	return "secure";
		        
	        if( myCollator.compare(result,  "gatewayEdit" )==0 )
	         {
	        		result = "gatewayEdit";
	            	// The key holds the two values as query-style pairs, e.g.
	            	// &product=7&protocol=2.
	            	setKey("&product="+gatewayAddForm.getProduct() + "&protocol="+gatewayAddForm.getProtocol());
	            	getServletRequest().setAttribute("gatewayAddForm",gatewayAddForm);
	            	LOG.debug("result is: "+result);
	            	return result;
	          }
	         getServletRequest().setAttribute("gatewayAddForm",gatewayAddForm);
	         return result;
	}

    /**
     * Always fills the product options, and fills the protocol options only for a valid product;
     * returns the forward name that execute acts on. Query failures are rethrown to execute.
     */
    protected String buildForm( final GatewayAddForm  form, final HttpServletRequest  request )
    throws Exception
    {
        StringBuffer               sb       = new StringBuffer( 128 );
        String        product			= request.getParameter( "product" );
        Locale locale = request.getLocale();

	if (product != null) {
            form.setProduct(product);
        }
        sb.append( "SELECT a.enum , a.name,  a.tkmodel  FROM typeproduct a, typemodel b " );
        sb.append(" WHERE a.showindropdown = 't' and a.tkmodel = b.enum and b.tkclass = 2 "); 
        if(form.isTemplate())
        {
        	sb.append( " AND a.enum in (3,43,30038,30270,30274,30319,36385,36386,36722,36723) ");
        }
        sb.append( " ORDER BY name" );

        ArrayList    ls   = new ArrayList();
        FastAccessLocal	rpList = new FastAccessLocal();
        long			model	= 0;
        String name="";
        Collator myCollator = Collator.getInstance(); 
        try {
        	// the product must consist of digits only
        	if(product != null)
        	{
        		        	
        		// Counts digit characters, and the product passes only if every character is a
        		// digit; e.g. 12a has 2 digits in 3 characters and returns productError before any
        		// query runs.
        		int count=0;
        		int len= product.length();
        		        		
        		for(int i=0;i<len;i++)
        		{
        			
        			char  temp= product.charAt(i);        		
        			
        			if(  Character.isDigit(temp))        					
        				count++;
        			                			
        		}        	
        		if(count!=len)
        		{
        			return "productError";	
        			        		
        		}
    		}//end of input validation
        	
            rpList.selectCustom(sb.toString());
            while( !rpList.isEOF() ) {
            	GenericItemObj   item  = rpList.getCurrentItem();
            	SelectOption     rp = new SelectOption(   item.getLongVal("enum"), 
			                  item.getStringVal( "name"  ));
            	// While listing all products, this remembers the model and name of the row whose
            	// enum equals the requested product; if none matches, model stays 0 and name stays
            	// empty.
            	if( product != null  && myCollator.compare(product,Long.toString(item.getLongVal( "enum") ))==0 )
            	{
            		model = item.getLongVal( "tkmodel");
            		name= item.getStringVal( "name");              		
            	}
            	
                ls.add(rp);
                rpList.moveNext();
            }
            // The not-selected entry with value -1 is inserted at index 0 after the name-ordered
            // rows, so it always heads the list.
            ls.add( 0, new SelectOption( -1L, messages.getMessage( locale, "dropdown.notSelected")));
           
            form.setProductOptions( ls );

            if( product == null ) {
	        return "success";
	    }
            
            
            // model 48 goes straight to the gateway edit page
	    if( model == 48 ) {
	        // For model 48 the protocol lookup is skipped and no protocol is set here before
	        // forwarding.
	        return "gatewayEdit";
            }
	    form.setProductName( name);
            
	    String  sql = "SELECT a.enumvalue, b.name "
	        		+ "FROM productcapabilities a, typedeviceprotocol b "
	        		+ "WHERE a.tkproduct = "+product
	        		+ " AND a.tkproductconfig = 7 AND a.enumvalue = b.enum";

	    rpList.selectCustom(sql);
	    ls = new ArrayList();
	    long protocol = 0;
	    int count= 0;
	    while (!rpList.isEOF()) {
	    	GenericItemObj   item  = rpList.getCurrentItem();
            SelectOption     rp = new SelectOption( item.getLongVal( "enumvalue"),item.getStringVal( "name"  ));
            protocol = item.getLongVal( "enumvalue");
            ls.add(rp);
	        count++;
	        rpList.moveNext();
	    }
	    // Exactly one protocol row is chosen automatically and forwards to gatewayEdit; zero or
	    // several rows produce a dropdown headed by the not-selected entry.
	    if (count != 1) {
	        ls.add( 0, new SelectOption( -1L, messages.getMessage( locale, "dropdown.notSelected")));
	        form.setProtocolOptions( ls );
	        return "success";
            }
	    form.setProtocol(Long.toString( protocol ));
	    return "gatewayEdit";
	} catch( Exception e ) {
	    if(LOG.isDebugEnabled()){
	    	LOG.error( "Error occurred while reading  Gateway products from database." );
	    }
	    throw( e );
	}
    }
}
