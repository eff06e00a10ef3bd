/*
 * Prepares the conference bridge edit page for a Struts request. With no key it fills defaults for
 * adding a bridge; with a key it loads the device row into the form, takes the product type from
 * the device when the request names none, and then either resolves the host server name or offers
 * the server drop-down. It then stores the product's supported-feature map in the session and
 * parses product-specific settings against the device's saved XML. Last, it queues a banner
 * message and forwards to "success". The xmlString field carries the saved XML from show to
 * execute, so execute resets it on each call and is synchronized to keep concurrent requests from
 * seeing each other's XML through that shared field.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ConfBridgeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public final class ConfBridgeEditAction extends BaseAction 
{
    private static final Log LOG = LogFactory.getLog(ConfBridgeEditAction.class);
	private static final String TABLE_NAME = "device";
	/**
	 * Holds the xml column of the device loaded by show so execute can hand it to the parser;
	 * stays null when no device is loaded, as for an add.
	 */
	private String xmlString = null;

	public ConfBridgeEditAction() {}

    // Action execute method
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
                                        HttpServletRequest request, HttpServletResponse response)
    throws Exception	               
    {
        ConfBridgeForm confbridgeform = (ConfBridgeForm)form;
        ActionErrors errors = new ActionErrors();
        // Stores a Struts transaction token in the session so a later submit of this page can be
        // checked against it.
        saveToken(request);
        // The field outlives the request, so without this reset an add would parse the XML of the
        // device shown by the previous request.
        xmlString = null;
        
        // key is the device pkid to edit; clone and product are optional and may each be null.
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        String product = request.getParameter("product");
        Collator myCollator = Collator.getInstance();
		// No key means a new bridge: without a product only the server list is offered, and with a
		// product the trusted relay point status starts at its default.
		if (key == null) 
		{
	        	if (product == null)
        		{	
        			confbridgeform.setAvailServers(getAvailServers());
        		}
        		else
        		{
            		confbridgeform.setTkstatus_usetrustedrelaypoint(
                		String.valueOf(TypeStatus.STATUS_DEFAULT));
            	}
        }
		else
		{
        	try 
        	{
            	// show copies the device row into the form and sets xmlString; when no row matches
            	// it returns false and execute carries on with the form unchanged.
            	show(key, confbridgeform);

				if (product == null)
				{
	            	// Since this is an edit and not an add, use the current conf bridge type.
	        	    product = Long.toString(getProductTypeFromDevice(key));
	            	// getProductTypeFromDevice returns 0 when the device row is missing, giving
	            	// product "0"; getProductName then finds no name and returns null, so the
	            	// form's product name is left as it was.
	            	String productName = getProductName(product);
    	        	if (productName != null) {
    	        		confbridgeform.setProductname(productName);
	            	}
				}
				// hostserver holds the fkprocessnode key that show copied from the device row.
				String serverpkid = confbridgeform.getHostserver();
				// look up the host server name in ProcessNode table
				if ((String.valueOf(TypeProduct.PRODUCT_CONF_BRIDGE_SOFTWARE).equals(product)) &&
									(serverpkid != null) && 
									(serverpkid.trim().length() != 0))
				{
					// Reached only for software bridges with a non-blank server key; a key of "  "
					// fails the trim check and leaves the server name unset.
					String hostserver = GetHostServerName(serverpkid);
						confbridgeform.setHostservername(hostserver);
	        	}
	        	else if (myCollator.compare(product , "28") == 0) {
						// For product "28" the form gets the list of free servers instead of a
						// resolved server name.
						confbridgeform.setAvailServers(getAvailServers());
	            	
            }
        	}
        	catch (Exception e) 
        	{
        		// Any failure while loading is reported through handleException under
        		// "error.retrieve", and the page is still prepared below.
        		handleException(e, request, "error.retrieve");
        	}
        }
    
        //----------------------------------------
        // Set up device-specific data
        //----------------------------------------
        if (clone != null)
        {
        	// Clearing the pkid makes the loaded values a template for a new record rather than an
        	// edit of the original.
        	confbridgeform.setPkid("");     
        }
		
		// default product type when none is known
        if (product == null)
        {
        	// The default is used only for the feature map and XML lookup below; it is not written
        	// to confbridgetype, which is set only for a known product.
        	product = "28";
        } else
        	confbridgeform.setConfbridgetype(product);

		// Put the supported fields of this product in session
		HttpSession session = request.getSession();
		// Maps each supported feature moniker to its enum as text, kept in the session under
		// supportedFeatureHm for later requests.
		HashMap suppFeatureHm = setSupportedFeatureHm(product);
		session.setAttribute("supportedFeatureHm", suppFeatureHm);


        XMLInstanceParser psc = new XMLInstanceParser();

		// The instance name ends in the product number, so product "28" gives a name ending in
		// "/product/28".
		String xmlStr = "xmldi://cisco.com/product/" + product;
        confbridgeform.setInstanceName(xmlStr);
        
        LOG.debug("XmlString:" + xmlString);
        // The parser gets the instance name and the saved XML, which is null for an add; when it
        // returns null the form's count is left unchanged, but the request attribute is still set
        // to null.
        ArrayList al = psc.getXMLList(xmlStr,xmlString);
        if (al != null) confbridgeform.setProductSpecificCount(al.size());
		request.setAttribute("productSpecific", al);

        // A banner is added only when no message is already stored under the Struts message key,
        // so a message saved earlier in the request is kept.
        if ( errors.isEmpty() && request.getAttribute(Globals.MESSAGE_KEY) == null ) {
            ActionMessages info = new ActionMessages();
            if ( request.getParameter("updateStatus") != null ) {
                // The updateStatus parameter is used as a message resource key, not as literal
                // text.
                info.add("pagebanner-information", new ActionMessage(request.getParameter("updateStatus")));
            } else {
                info.add("pagebanner-information", new ActionMessage("info.status.ready"));
            }
            saveMessages(request, info);
        }
        
        return (mapping.findForward("success"));
    }
    
    	
    
	/*
	 * Retrieve available servers 
	 *
	 */
	private ArrayList getAvailServers() throws Exception {
		ArrayList availList = null;
		// Picks process nodes running the media streaming service that host no software conference
		// bridge yet and are not the system node, sorted by name.
		String sqlstr = "SELECT pn.pkid, pn.Name " +
			  "FROM ProcessNode pn " +
			  "INNER JOIN ProcessNodeService pns ON pns.fkProcessNode = pn.pkid " +
			  "WHERE ((pns.tkService = " + TypeService.SERVICE_MEDIA_STREAMING_APP + 
			  ") AND (pn.pkid NOT IN (SELECT fkProcessNode FROM Device WHERE tkProduct = " +
			  TypeProduct.PRODUCT_CONF_BRIDGE_SOFTWARE + "))) AND pn.systemnode='f' ORDER BY pn.Name";
		  SelectOption sopt = new SelectOption();
		  sopt.setVal("");
		  sopt.setText("--Not Selected--");

		try {
			availList = DropDownListDBCollection.getOptList(sqlstr, "pkid", "name");
			// The placeholder with an empty value goes to index 0 so the drop-down starts
			// unselected; on any failure the error is logged and rethrown.
			availList.add(0,sopt);
		} catch (Exception e) {
			LOG.error("Error occurred while reading available servers.");
			throw e;
		}
		  
		return availList;
	}
	/*
	 * Match the pkid to servername
	 */
	
	private String GetHostServerName(String pkid) throws Exception {
	
	  	// Returns the process node name for the key, or null when no row matches or the row item
	  	// is null.
	  	String servername = null;
	  	StringBuffer sql = new StringBuffer();
	  	FastAccess rpList = new FastAccess();
	  	// quotes are doubled so the key stays inside the string literal
	  	sql.append("SELECT name FROM processnode where pkid = '").append(pkid.replace("'", "''")).append("'");
	  	
	  	try {
	  	  // isEOF is true when the query found nothing, which leaves servername null.
	  	  rpList.selectCustom(sql.toString());
	  	  if(!rpList.isEOF()){
	  		GenericItemObj item = rpList.getCurrentItem();
	  		if(item != null) {	  			  
	  		 	servername = item.getStringVal("name");
	  		}
	  	  }
	  	} catch (Exception e) {
	  	   	LOG.error( "Error occurred while reading the default CCM group");
	  		throw e;
	  	}
	  	return servername;
	}
	
	/**
	*	Retrieve the product type .
	*/
	private long getProductTypeFromDevice(String pkid) throws Exception 
	{
	
		StringBuffer sql = new StringBuffer();
		FastAccess rpList = new FastAccess();
		// Stays 0 when no device row matches, which execute turns into product "0".
		long enum_val = 0;
		// quotes are doubled so the key stays inside the string literal
		sql.append("SELECT tkproduct FROM device where pkid = '").append(pkid.replace("'", "''")).append("'");
	
		try 
		{
			rpList.selectCustom(sql.toString());
			if(!rpList.isEOF())
			{
				GenericItemObj item = rpList.getCurrentItem();
				if(item != null)
				{	  			  
				enum_val = item.getLongVal("tkproduct");
				}
			}
		}
		catch (Exception e) 
		{
			LOG.error( "Error occurred while reading the default CCM group");
			throw e;
		}
		return enum_val;
	}
	
	/*
	 * Match the enum value to product name
	 */
	
	private String getProductName(String product_enum) throws Exception {
	
		StringBuffer sql = new StringBuffer();
	  	// Runs before the try, so a non-numeric value such as "abc" throws NumberFormatException
	  	// without the log line; from execute the value always comes from Long.toString and is
	  	// numeric.
	  	long enum_value = Long.parseLong(product_enum);
		FastAccess rpList = new FastAccess();
		String name = null;
		sql.append("SELECT name FROM typeproduct where enum = ").append(enum_value);
		try {
			rpList.selectCustom(sql.toString());
			if(!rpList.isEOF()){
				GenericItemObj item = rpList.getCurrentItem();
				if(item != null) {	  			  
					name = item.getStringVal("name");
				}
			}
		} 
		catch (Exception e) 
		{
			LOG.error( "Error occurred while reading the default CCM group");
			throw e;
		}
		return name;
	}
	
	/**
	 * Copies the device row with the given pkid into the form and keeps its xml in xmlString.
	 * Returns false with the form untouched when no row matches, and true otherwise. Errors are
	 * logged only when debug logging is on, and are always rethrown.
	 */
	private boolean show(String pkid, ConfBridgeForm form) throws Exception
	{
		
		try
		{
			long type;
			// TABLE_NAME binds this object to the device table, so the lookup below is by device
			// pkid.
			ItemObj rp = new ItemObj(TABLE_NAME);
			LOG.debug ("retrieving record for " + pkid + " from db ");
			if (!rp.retrieve("pkid", pkid))
			{
				return false;
			}
			type = rp.getLongVal("tkproduct");
			form.setPkid(rp.getStringVal("pkid"));
			form.setConfbridgename(rp.getStringVal("name"));
			form.setDescription(rp.getStringVal("description"));
			form.setDevicepool(rp.getStringVal("fkdevicepool"));
			form.setLocation(rp.getStringVal("fklocation"));
			form.setHostserver(rp.getStringVal("fkprocessnode"));
			form.setSploadinfo(rp.getStringVal("specialloadinformation"));
			form.setFksecurityprofile(rp.getStringVal("fksecurityprofile"));
			form.setFkcommondeviceconfig(rp.getStringVal("fkcommondeviceconfig"));
			// The status is stored in the form as its numeric text, for example "1" for a stored
			// 1.
			form.setTkstatus_usetrustedrelaypoint(Long.toString(rp.getLongVal("tkstatus_usetrustedrelaypoint")));
			xmlString = rp.getStringVal("xml");
			form.setXml(xmlString);
	
			// MAC address is taken from the device name for hardware bridges.
			if (type == TypeProduct.PRODUCT_FLINT_CONF_BRIDGE || 
				type == TypeProduct.PRODUCT_CONF_BRIDGE_HARDWARE ||
				type == TypeProduct.PRODUCT_SUMMIT_CFB ||
				type == TypeProduct.PRODUCT_SUMMIT_APP_CFB )   {
	        	// For the four product types checked above, the MAC is the device name minus its
	        	// first three characters, so a name "CFB001122334455" gives "001122334455".
	        	form.setConfbridgemac(getMacFromName(form.getConfbridgename()));    	
				LOG.debug("mac is:" + form.getConfbridgemac());
			}
			
			if (type == TypeProduct.PRODUCT_SUMMIT_CFB ||
					type == TypeProduct.PRODUCT_SUMMIT_APP_CFB) {
	        	// For the last two product types checked, the subunit is copied, and max capacity
	        	// comes from the mediamixer row linked by fkdevice; when there is no such row,
	        	// maxcapacity keeps its prior value.
	        	form.setSubunit(String.valueOf(rp.getLongVal("subunit")));
	        	
	        	try {
	        		ItemObj rpmm = new ItemObj("mediamixer");
	        		if (LOG.isDebugEnabled()) LOG.debug("retrieving record from mediamixer for " + pkid + " from db ");
	        		if (rpmm.retrieve("fkdevice", pkid))
	        		{
	        			form.setMaxcapacity(Long.toString(rpmm.getLongVal("maxstreams")));
	        		}
	        	} catch (Exception e) {
	        		if (LOG.isDebugEnabled()) LOG.error("Error occurred while reading media mixer record from database.");
	        		throw e;
	        	}
			}
		    	
			return true;
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) LOG.error("Error occurred while reading device from database. ");
	    	throw e;
		}
	
	}
	
	/**
	*	Retrieve Mac Address from name.
	*/
	private String getMacFromName(String name) throws Exception  {
		try {
			// A null name throws NullPointerException, which is logged and rethrown; a name
			// shorter than three characters throws StringIndexOutOfBoundsException, which is not
			// caught here.
			return name.substring(3);  
		} catch (NullPointerException e) {
			LOG.error(" Name is null or the returned substring is null");
			throw e;
		} 
	
	}
	
	/**
	 * Reads the features the product supports, limited to rows with device protocol 0 or 99, into
	 * a map from moniker to enum text. Any failure, including a non-numeric product from
	 * parseLong, is rethrown as a plain Exception that keeps only the message. The connection is
	 * closed in finally on every path.
	 */
	private HashMap setSupportedFeatureHm(String product) throws Exception  {
		CCMConnector     con = null;
		HashMap hm = new HashMap();
		try  {
			con =  new CCMConnector();
			ResultSet rs = null;
			// product comes from the request, so only a number goes into the query
			String sql = "select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, " +
							" TypeSupportsFeature AS TSF where " +
							"PSF.tkproduct=" + Long.parseLong(product) + " and PSF.tkDeviceProtocol IN (0,99)" +
							" and TSF.enum=PSF.tksupportsfeature";
			LOG.debug("Executing SQL :: " + sql);
			rs = con.executeQuery(sql);
	
			while(rs.next()) {
				// A moniker that appears on several rows keeps the enum of the last row read.
				hm.put(rs.getString("moniker"), new Integer(rs.getInt("enum")).toString());
			}
		}
		catch(Exception sqle) {
			throw new Exception ("Error: SQLException while reading database: " + sqle.getMessage());
		}
		finally {
			if (con != null) con.close();
		}
		
		LOG.debug("Support fields for PRODUCT [" + product + "] :: " + hm.toString());
		return hm;
	}

}
