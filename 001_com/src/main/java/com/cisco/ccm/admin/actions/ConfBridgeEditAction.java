/*
 * Builds the conference bridge add/edit page. It rejects a non-numeric product parameter, loads
 * the device named by the key parameter into the shared form model through show, and settles on a
 * product number. That number comes from the request, from the device row, or defaults to 28. The
 * product then drives the available server list, the HTTP address rows, the supported feature map
 * in the session, the product-specific XML list and the device name pattern. Banner messages are
 * then set and the form is placed in the request for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.HttpAddressBean;
import com.cisco.ccm.admin.formhandlers.ConfBridgeFormHandler;
import com.cisco.ccm.admin.formhandlers.DeviceXML;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.ConfBridgeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This interface action class is invoked for retrieving conference bridge configurations
 * with the help of conference bridge edit jsp.
 */
public final class ConfBridgeEditAction extends BaseAction implements ModelDriven<ConfBridgeForm> {
       
    /*
     *  Log for this class
     */
    private static final Log LOG = LogFactory.getLog(ConfBridgeEditAction.class);                     
    
    /*
     * ConfBridgeForm
     */
    private ConfBridgeForm confBridgeForm = new ConfBridgeForm();
    
    /*
     * Table Name 
     */
    private static final String TABLE_NAME = "device";
    
    /**
     * Returns the ConfBridgeForm.
     * @return ConfBridgeForm 
     */    	
    public ConfBridgeForm getConfBridgeForm() {
        return confBridgeForm;
    }

	/**
	 * Sets the ConfBridgeForm.
	 * @param confbridgeform the form to set
	 */	
    public void setConfBridgeForm(ConfBridgeForm confbridgeform) {
        confBridgeForm = confbridgeform;
    }

	/*
	 *  Asterisks used to mask the password fields.
	 */
    private final String ASTERISKS = "*******************************";
    
	/**
	 * This method is used to get the ConfBridgeForm model.
	 * @return Object which returns object which contains set of conference bridge form details. 
	 */	
    @Override
    public ConfBridgeForm getModel() {
        // The same instance is both the field and the model, so values the framework binds from
        // request parameters land in the form that execute and show go on to fill.
        return confBridgeForm;
    }
   
    /**
	 * This method is used to invoke all the methods and operations that needs to performed for retrieving
	 * conference bridge parameters
     * @return "success", or "secure" when the product parameter is not numeric.
	 * @throws Exception (if any errors occurs)
     * @see XMLInstanceParser (for retrieving XML instances from database ) and 
     * FormHandlerFactory (ConfBridge, for retrieving conference bridge parameter values) 
	 */
    @Override
    public String execute() throws Exception {
        confBridgeForm = getModel();
        HttpServletRequest request = getServletRequest();
        // key is the device pkid to edit, and its absence means a new device is being added;
        // clone, when present, turns the loaded device into a template for a new one.
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        String product = request.getParameter("product");
    	// The collator serves only the later test of product against "28"; compare returns 0 when
    	// the two strings are equal.
    	Collator myCollator = Collator.getInstance();
    	if(product!=null)
    	{
    		
    		// Any character outside 0-9 ends the request with "secure" before any form handling.
    		// For example "28" passes while "28a" or "-1" is redirected.
    		Pattern p = Pattern.compile("[^0-9]");
    		Matcher m = p.matcher(product);
    		if(m.find()) {  //Product contains a non-digit
    			LOG.debug("Redirecting to security.jsp");
                return "secure";
    		}
    	}
    	
        
        // The same handler is used again after the device is loaded, to set the security profile
        // default and the secure-field defaults.
        ConfBridgeFormHandler fh = (ConfBridgeFormHandler) FormHandlerFactory.getFormHandler(confBridgeForm);       
        fh.getOtherDefaults();
        
        if (key != null) {
            try {
                // The boolean result of show is not checked. If no device row matches, the lookup
                // below returns 0, so product becomes "0" and no product name is found.
                show(key, confBridgeForm,request);
                
                if (product == null) {
                    //key is provided and product is not, in which case
                    //we get product from the database.
                    product = Long.toString(getProductTypeFromDevice(key));
                    String productName = getProductName(product);
                    if (productName != null) {
                        confBridgeForm.setProductname(productName);
                    }
                }
                //Get the Host name if Conferencing Agent
                String serverpkid = confBridgeForm.getHostserver();
                // Only the software conference bridge product with a host server pkid (filled by
                // show from fkprocessnode) gets its host name resolved. Otherwise, product 28 gets
                // the list of free servers.
                if( ( String.valueOf(TypeProduct.PRODUCT_CONF_BRIDGE_SOFTWARE).equals(product))  && (serverpkid != null) &&(serverpkid.trim().length() != 0) ) {
                     
                        String hostserver = GetHostServerName(serverpkid);
                        confBridgeForm.setHostservername(hostserver);
                }
                else if (myCollator.compare (product,"28")==0) {
                    confBridgeForm.setAvailServers(this.getAvailServers());
                }
            }
            catch (Exception e) {
                // Failures while loading are reported on the page under error.retrieve and are not
                // rethrown, so the rest of the page is still built.
                handleException(e, request, "error.retrieve");
            }
        }
        else {
        	// When adding, the server dropdown is filled only if no product was requested. A
        	// requested product instead gets the default trusted relay point status.
        	if (product == null) {
                confBridgeForm.setAvailServers(this.getAvailServers());
            }
        	else
        	{
        		confBridgeForm.setTkstatus_usetrustedrelaypoint(String.valueOf(TypeStatus.STATUS_DEFAULT));
        	}
        }
        
        	/*
             * When a device is cloned just clear out the PKID 
             */
           
           if (clone != null) {
               // This runs after show has copied every column, so the clone keeps all the loaded
               // values but has an empty pkid. DeviceXML below is built from that empty pkid.
               confBridgeForm.setPkid("");   
           }
        
		// Product is null here only when adding without a product parameter. In every other case,
		// including a product read from the device row, confbridgetype is set to it.
		if (product == null) {
		  product = "28";
		}
		else {
		  confBridgeForm.setConfbridgetype(product);
		}
		


		/*
		 * When adding, start with one empty http address row.
		 */
       if ( key == null ) {
		
		
    	   	   
		   // The same four product numbers make show load management data and HTTP addresses when
		   // editing. When adding, one blank row is offered instead, so httpaddressrows becomes
		   // "1".
		   if (String.valueOf(484).equals(product) ||
			   String.valueOf(487).equals(product) ||
			   String.valueOf(36703).equals(product) ||
			   String.valueOf(488).equals(product))
			{
			
    			ArrayList<HttpAddressBean> array = new ArrayList<HttpAddressBean>();
    			array.add(new HttpAddressBean());
    			confBridgeForm.setHttpaddressrows(String.valueOf(array.size()));    			
    			request.setAttribute("HttpAddressBean", array);
    			
			}
       }
		
	  	// The literal policy and mode values select which securityprofile pkid the handler uses as
	  	// the default for fksecurityprofile.
	  	final String sqlQuery = "SELECT pkid from securityprofile where tksecuritypolicy = 6 AND tkdevicesecuritymode = 1";
		fh.setDefaultValueFromDB("fksecurityprofile", sqlQuery, confBridgeForm.getClass().getName(), request);
		fh.fillDefaultsForSecureFields(request, confBridgeForm);

		final HttpSession session = request.getSession();
		// By now product has passed the digit check, come from Long.toString, or defaulted to
		// "28". The feature map goes in the session, so it replaces any map stored by an earlier
		// page in the same session.
		session.setAttribute("supportedFeatureHm", setSupportedFeatureHm(product));
		//Fill XML fields to display
		
		XMLInstanceParser psc = new XMLInstanceParser(request);
		// The product number is appended to the instance prefix, so product 28 yields an instance
		// name ending in /product/28.
		String xmlStr = "xmldi://cisco.com/product/" + product;
		confBridgeForm.setInstanceName(xmlStr);
		DeviceXML deviceXML = new DeviceXML(confBridgeForm.getPkid());
		String xml = deviceXML.getXML();
		LOG.debug("Xml:" + xml);
		ArrayList al = psc.getDeviceXMLList(xmlStr,xml);
		// productSpecificCount is set only for a non-null list, but the request attribute is set
		// either way and may be null.
		if (al != null) {
		    confBridgeForm.setProductSpecificCount(al.size());
		}
		request.setAttribute("productSpecific",al);        

		/*
		 *  To fill devnameregexp from DB
		 */
		if (product != null) {
			// Reads devicenameformat from the typeproduct row whose enum equals the product
			// number.
			confBridgeForm.setDevnameregexp(DbRead.getStringCol("typeproduct", "devicenameformat", "enum", product));
		}
        
        // When errors exist, the updateStatus parameter is shown as an information banner, but
        // only if no message or banner is present yet. Without errors and without messages, the
        // ready status is shown.
        if (getActionErrorMessages() != null && getActionErrorMessages().size() > 0) {
            if (getActionMessageMessages().size() == 0
                    && request.getAttribute("pagebanner-information") == null
                    && request.getParameter("updateStatus") != null) {
                addActionMessages("pagebanner-information",
                        new ActionMessage(request.getParameter("updateStatus")));
            }
        } else if (getActionMessageMessages().size() == 0) {
            addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
        }
        saveActionMessages("pagebanner-information", true);
        // The view reads the form from this request attribute, not only through the model.
        getServletRequest().setAttribute("confBridgeForm", confBridgeForm);
        return "success";
    }    

     /**
	 * Fills the value to AvailableServerList from Database.
	 *
	 * @return ArrayList
	 */
    private ArrayList getAvailServers() throws Exception {        
        // Lists non-system process nodes that run service 3 and do not already host a device with
        // product 28, sorted by name.
        ArrayList availList = null;
        String sqlstr = "SELECT pn.pkid, pn.Name FROM " +
                    "ProcessNode pn INNER JOIN ProcessNodeService pns" +
                    " ON pns.fkProcessNode = pn.pkid WHERE" +
                    " ((pns.tkService = 3) AND (pn.pkid NOT IN (SELECT " +
                    "fkProcessNode " +
                     "FROM Device WHERE " +
                     "tkProduct = 28))) AND pn.systemnode='f' ORDER BY pn.Name";
        SelectOption sopt = new SelectOption();
        sopt.setVal("");
        sopt.setText("--Not Selected--");
        try {
        	
            availList = DropDownListDBCollection.getOptList          
            							(sqlstr,"pkid","name");
            
            // The "--Not Selected--" option with an empty value goes in at index 0, ahead of the
            // sorted names. Errors are logged and rethrown to execute.
            availList.add(0, sopt);
        } catch (Exception e) {
            // LOG Exception
            LOG.error("Error occurred while reading available servers.");
            throw e;
        }
        return availList;
    }                     
  
   /**
	 * Returns the Host Server for the conference bridge.
	 *
	 * @return String
	 */
    private String GetHostServerName(String pkid) throws Exception {
        String servername = null;
        // Single quotes in the pkid are doubled before it is placed inside the quoted literal, so
        // a'b becomes 'a''b'. The method returns null when no process node row matches.
        StringBuffer sql = new StringBuffer();
        FastAccess rpList = new FastAccess();
        
        // Build query
        sql.append("SELECT name FROM processnode where pkid = ").append( ("'")).append(pkid.replace("'", "''")).append( ("'"));
               try {
               rpList.selectCustom(sql.toString());
               if (!rpList.isEOF()) {
                   GenericItemObj item = rpList.getCurrentItem();
                   if (item != null) {
                       servername = item.getStringVal("name");
                   }    
               }
           } catch (Exception e) {
              
               LOG.error("Error occurred while reading the default CCM group");
               throw e;
           }
           return servername;
       }
   /**
	 * Returns the Product type for the conference bridge.
	 *
	 * @return long
	 */
    private long getProductTypeFromDevice(String pkid) throws Exception {
    	// Quotes are doubled the same way as in GetHostServerName. The method returns 0 when no
    	// device row matches, and the caller turns that into product "0".
    	StringBuffer sql = new StringBuffer();
        FastAccess rpList = new FastAccess();
        long enum_val = 0;
        // Build query; pkid comes from the request, so quotes are escaped
        sql.append("SELECT tkproduct FROM device where pkid = ").append( ("'")).append(pkid.replace("'", "''")).append( ("'"));
        try {
               rpList.selectCustom(sql.toString());
               if (!rpList.isEOF()) {
               	GenericItemObj item = rpList.getCurrentItem();
                  if (item != null) {
                  	enum_val = 	item.getLongVal("tkproduct");
                      
                  }	  
              }
          } catch (Exception e) {
               LOG.error("Error occurred while reading the default CCM group");
               throw e;
          }
          return enum_val;
      }
    /**
	 * Returns the Product Name for the conference bridge.
	 *
	 * @return String
	 */
   private String getProductName(String product_enum) throws Exception {
       StringBuffer sql = new StringBuffer();
       // Long.parseLong throws NumberFormatException for non-numeric text, so only the parsed
       // number reaches the query. The method returns null when no typeproduct row matches, and
       // the caller then leaves productname unchanged.
       long enum_value =  Long.parseLong(product_enum);
       FastAccess rpList = new FastAccess();
       String name = null;
       // Build query
       sql.append("SELECT name FROM typeproduct where enum = ").append(enum_value);
       try {
              rpList.selectCustom(sql.toString());
              if (!rpList.isEOF()) {
              	GenericItemObj item = rpList.getCurrentItem();
                 if (item != null) {
                 	name = 	item.getStringVal("name");
                 }	  
             }
         } catch (Exception e) {
              LOG.error("Error occurred while reading the default CCM group");
              throw e;
         }
         return name;
     }
   /**
	 * Returns the attributes by retrieving the set of Conference bridge parameters from Database.
	 *
	 * @return boolean (false if no device record is found, else true)
	 */
    private boolean show(String pkid, ConfBridgeForm form,HttpServletRequest request)    
       throws Exception {        
        // Loads the device row by pkid and copies its columns into the form. Extra data is added
        // by product type: a MAC for four types, subunit and capacity for two, and SIP and HTTP
        // management data for four numeric product values. It returns false without changing the
        // form when no row exists. Every error is logged and rethrown.
        try {                        
            // Construct ItemObj for retrieving device information
            ItemObj rp;
            rp = new ItemObj(TABLE_NAME);            
            LOG.debug("retrieving record for " + pkid + " from db ");

            if (!(rp.retrieve("pkid", pkid))) {        	
            	return false;
            } 
            	// Fill device data into form bean
                long type = rp.getLongVal("tkproduct");
                form.setPkid(rp.getStringVal("pkid"));
                form.setConfbridgename(rp.getStringVal("name"));
                form.setDescription(rp.getStringVal("description"));
                form.setDevicepool(rp.getStringVal("fkdevicepool"));
                form.setLocation(rp.getStringVal("fklocation"));
                form.setHostserver(rp.getStringVal("fkprocessnode"));
                form.setSploadinfo(rp.getStringVal("specialloadinformation"));
                form.setFksecurityprofile(rp.getStringVal("fksecurityprofile"));
                form.setFkcommondeviceconfig(rp.getStringVal("fkcommondeviceconfig"));	                
				// The status number and the boolean flag are stored as text, with the flag as
				// "true" or "false".
				form.setTkstatus_usetrustedrelaypoint(Long.toString(rp.getLongVal("tkstatus_usetrustedrelaypoint")));
				form.setAllowcfbcontrolofcallsecurityicon(Boolean.toString(rp.isBoolVal("allowcfbcontrolofcallsecurityicon")));
	                
                
				//Derive the MAC address from the device name for these products
                if ( type == TypeProduct.PRODUCT_FLINT_CONF_BRIDGE || type == TypeProduct.PRODUCT_CONF_BRIDGE_HARDWARE
                     || type == TypeProduct.PRODUCT_SUMMIT_CFB
				       || type == TypeProduct.PRODUCT_SUMMIT_APP_CFB)
		         {
                        // The MAC is the device name without its first three characters, for
                        // example "ABC123" gives "123".
                        form.setConfbridgemac(this.getMacFromName(form.getConfbridgename()));
                        LOG.debug("mac is:" + form.getConfbridgemac());
                }
                // Retrieve subunit and max capacity from the Mediamixer table
                if ( type == TypeProduct.PRODUCT_SUMMIT_CFB || type == TypeProduct.PRODUCT_SUMMIT_APP_CFB) {
                      form.setSubunit(String.valueOf(rp.getLongVal("subunit")));  
					  
                      try {
						 /*
						  * Just used to get MAx Capacity set from DB after
						  * click on modify link from FLPage
						  */
                        ItemObj rpmm = new ItemObj("mediamixer");        
                        if (LOG.isDebugEnabled()) LOG.debug("retrieving record from mediamixer for " + pkid + " from db ");

                        // maxcapacity is set only when a mediamixer row references this device.
                        // Otherwise it keeps its earlier value.
                        if (rpmm.retrieve("fkdevice", pkid)) { 
                           form.setMaxcapacity(Long.toString(rpmm.getLongVal("maxstreams"))); 							
                        }                         
                        
                    } catch (Exception e) {
                        if (LOG.isDebugEnabled()) LOG.error(
                            "Error occurred while reading media mixer record from database.");                        
                        throw e;
                    }                
                }   
                
                /*
                 *  Retrieve SIP and HTTP management information for these conference bridge types
                 */
                if(type == 484L ||
                		type == 487L ||
						type == 36703L ||
						type == 488L){
                	// The SIP security profile is read from the same fksecurityprofile column that
                	// already filled the device security profile.
                	form.setSipprofile(rp.getStringVal("fksipprofile"));
                	form.setSipsecurityprofile(rp.getStringVal("fksecurityprofile"));
                	CCMConnector con = null;
                	try{
                		con = new CCMConnector();
                		ResultSet rs = null;		
                		// The management row is found through the device name just read, not
                		// through the pkid. Only the first matching row is used.
                		String sql = "select * from "+"DeviceManagementInfo" +" where fkdevice in "+
                					 "(select pkid from "+"device" +" where name="+"'"+ form.getConfbridgename()+ "');";			    
					    ResultSet result = con.executeQuery(sql);
			    		if(result.next())
			    		{
			    			form.setMcuhttpusername(result.getString("username"));
			    			form.setMcuhttppassword(result.getString("password"));
    						form.setMcuhttpconfirmpassword(result.getString("password"));
			    			form.setManagementport(result.getString("managementport"));
			    			form.setUsehttps(result.getString("usehttps"));
			    			form.setConfbridgeprefix(result.getString("conferencebridgeprefix"));
			    			form.setSiptrunkaddressoverride(result.getString("overridesiptrunkaddress"));
			    		}
			    		result.close();
                	}
                	catch (Exception sqle) {
			    		LOG.error("SQL Error :: ",sqle);
			    		throw sqle;
		    		}								
					finally {
				      // Each query opens its own CCMConnector and closes it in finally. The con
				      // variable is then reassigned for the next query.
				      if (con != null) 
				      con.close();
					}
                	try{
                		 con = new CCMConnector();
                		 // Follows the devicesipdevicemap table from this device to its sipdevice
                		 // row. The first row's fkdevice becomes the SIP trunk selection.
                		 String sipTrunkSql = "SELECT sd.fkdevice FROM sipdevice AS sd JOIN devicesipdevicemap AS dsdm ON dsdm.fksipdevice=sd.pkid WHERE dsdm.fkdevice='"+pkid.replace("'", "''")+"';";
                		 ResultSet sipTrunkSqlResult = con.executeQuery(sipTrunkSql);
                		 if(sipTrunkSqlResult.next()) {
                			 form.setSiptrunk(sipTrunkSqlResult.getString("fkdevice"));
                		 }
                		 sipTrunkSqlResult.close();
                	}
                	catch( Exception e ) {
                		LOG.error("SQL ERROR :: ",e);
                		throw e;
                	}
                	finally {
                		if( con != null ) {
                			con.close();
                		}
                	}
                	// The stored password is copied into the confirm field and the hidden field
                	// before the visible fields are masked further down. This keeps the database
                	// value in passwordHidden.
                	form.setMcuhttpconfirmpassword(form.getMcuhttppassword());
                	form.setPasswordHidden(form.getMcuhttppassword());
                	form.setMcuhttpconfirmpassword( form.getMcuhttppassword() );
                	
                	/*
                	 * Populate http addresses from database. 
                	 */
                	try {
                		//create connection
                		con = new CCMConnector();
                		
                		ArrayList<HttpAddressBean> addressList = new ArrayList <HttpAddressBean> ();
                							
                		//sql query
                		String addressesSql = "SELECT hia.address FROM httpinterfaceaddress AS hia JOIN devicemanagementinfo AS dmi ON dmi.pkid=hia.fkdevicemanagementinfo WHERE dmi.fkdevice='"+pkid.replace("'", "''")+"';";
                		
                		//execute query
                		ResultSet addressesSqlResult = con.executeQuery(addressesSql);
                		
                		//read out a list of addresses
                		while(addressesSqlResult.next()) {
                			
                			HttpAddressBean addressBean = new HttpAddressBean();
                			addressBean.setAddress(addressesSqlResult.getString("Address"));
                			
                			addressList.add(addressBean);
                		}

                		//close result set
                		addressesSqlResult.close();
                		
                		// A device with no stored addresses still gets one blank row.
                		// httpaddressrows always equals the list size, so two stored addresses
                		// give "2".
                		if(addressList.size() == 0){
                			
                			addressList.add(new HttpAddressBean());
                		}
                		
                		form.setHttpaddressrows(String.valueOf(addressList.size()));
                		
                		//set value
                		request.setAttribute("HttpAddressBean", addressList);
                		
                	}
                	catch( Exception sqle ) {
    		
                		LOG.error("Error :: ",sqle);
                		
                		throw sqle;
                	}
    					
				    finally {
				
				    	if (con != null) 
				    		con.close();
	 		
				    }
                	
                	/* 
                	 * Read management user name, port and https flag again
                	 */
                	try{
                		// Reads username, port and https flag again from the same table. The
                		// password fields are left as they are.
                		con = new CCMConnector();
                		ResultSet rs = null;
                		String sql = "select * from "+"DeviceManagementInfo" +" where fkdevice in "+
				                  "(select pkid from "+"device" +" where name="+"'"+
				    		      form.getConfbridgename()+ "');";			    				
				
					ResultSet result = con.executeQuery(sql);
				
					
					if(result.next())
				    {
						form.setMcuhttpusername(result.getString("username"));
						form.setManagementport(result.getString("managementport"));
						form.setUsehttps(result.getString("usehttps"));
				    }
					
				    result.close();
                	}
                	catch (Exception sqle) {
			    		LOG.error("SQL Error :: ",sqle);
			    		throw sqle;
		    		}								
					finally {
				      if (con != null) 
				      con.close();
					}
                	
                }
                
                
                // Masking runs for every device that was found, whatever its product. It
                // overwrites the password and confirm fields after the real value has been kept in
                // passwordHidden.
                form.setMcuhttppassword(ASTERISKS);
                form.setMcuhttpconfirmpassword(ASTERISKS);
                
                // The password has already been masked, so the log shows asterisks.
                LOG.debug("username:" + form.getMcuhttpusername() + 
                		", password:" + form.getMcuhttppassword() + 
                		", port:" + form.getManagementport());
			    
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) LOG.error("Error occurred while reading device from database. ");
            throw e;
        }
        return true;

        
    }	 
    
    /**
     * A null name raises a NullPointerException, which is logged and rethrown. A name shorter than
     * three characters throws StringIndexOutOfBoundsException, which is not caught here.
     */
    private String getMacFromName(String name) throws Exception     {
    	String mac ="";
		try {
			mac = name.substring(3);
		}
		catch(NullPointerException e) {
			LOG.error(" Name is null or the returned substring is null");
			throw e;
		}
    	return mac;
    	
    }
    
    private HashMap setSupportedFeatureHm(String product) throws Exception {
    HashMap hm = new HashMap();
    CCMConnector con = null;
     try {
    	 con = new CCMConnector();
    	 ResultSet rs = null;
         // Maps each feature moniker to its feature enum for the product, using only device
         // protocol 0 or 99. A repeated moniker keeps the value of the last row read.
         String sql = "select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, "+
		 " TypeSupportsFeature AS TSF where PSF.tkproduct="+product+" and PSF.tkDeviceProtocol IN (0,99)"+
		 " and TSF.enum=PSF.tksupportsfeature";
         LOG.debug("Executing SQL :: " + sql);
         rs = con.executeQuery(sql);
       
         while (rs.next()) {
             hm.put(rs.getString("moniker"), rs.getInt("enum"));
         }
     } catch (Exception sqle) {
         LOG.debug("Exception :: ",sqle);
         // The SQL failure is rethrown as a plain Exception carrying only its message. The
         // connection is still closed in finally.
         throw new Exception("Error: SQLException while reading database: " + sqle.getMessage());          
     } finally {
       if (con != null) 
           con.close();
    }
    LOG.debug("Support fields for PRODUCT [" + product + "] :: " + hm.toString());
    return hm;
   }
    
   
}
