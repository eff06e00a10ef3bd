/*
 * Loads, saves and deletes intercom directory numbers (numplan rows) by moving data between the
 * request, the database and an IntercomDirectoryNumberForm. select fills the form from request
 * parameters, the numplan row, its device and line group links, its pickup group and, for a line
 * appearance, the linked LineAppearanceForm. insert and update decide whether to create a row or
 * reuse one, then hand off to doUpdate. doUpdate does every write in one transaction: removing
 * device links, inserting one row or a range, rewriting the pickup group link and saving the line
 * appearance. delete first removes a remote subscriber over SOAP when the DN is tied to an
 * application server.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.IntercomDirectoryNumberForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.utilities.AxisClientService;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.opensymphony.xwork2.ActionContext;

import java.math.BigInteger;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.AxisProperties;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The write methods read the form given to the constructor through m_form, while select works on
 * the form passed to it.
 */
public class IntercomDirectoryNumberFormHandler extends BaseFormHandler {
	
	/**
	 * Extra capacity added to SQL StringBuffers beyond the estimated size of their contents.
	 */
	private final static int TWOFIVESIX = 256;
    private static final Log LOG = LogFactory.getLog(IntercomDirectoryNumberFormHandler.class);
    
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    /**
     * Zero-padding formatter built by getFormat inside doBulkInsert. It stays null until a bulk
     * insert runs and then keeps the width of the last end pattern.
     */
    DecimalFormat addBeginningZeros = null;

    public IntercomDirectoryNumberFormHandler(IntercomDirectoryNumberForm form) {
        super(form);
    }
    
    // used to select a Intercom DN item from the database
    public boolean select( HttpServletRequest request, BaseItemForm baseForm, String callbackURL ) throws Exception
    {
      // Fills the form for display from the request parameters key, mapkey, index, devicekey,
      // newdn and routepartitionkey and from the database. The result is the flag from the last
      // populate call, so a found numplanappservermap row replaces the numplan result.
      boolean retVal = false;
      IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) baseForm;
      String pkid = request.getParameter("key");
      String mapPkid = request.getParameter("mapkey");
      String index = request.getParameter("index");
      String devicePkid = request.getParameter("devicekey");
      String newDN = request.getParameter("newdn");
      String routePartitionPkid = request.getParameter("routepartitionkey");
      LOG.debug("\nDN select  pkid,mapPkid,index:"+pkid+","+mapPkid+","+index);
      
		/*
		 * The bulk line template context is established
		 * based on the parent action.
		 */
		if(ActionContext.getContext().getName().indexOf("bulkintercomdirectorynumber")>=0) {
			// Action names containing bulkintercomdirectorynumber get the bulk flag and pattern
			// usage 19, and all others get 13. The usage set here later filters the duplicate
			// checks in insert, update and doBulkInsert.
			form.setIsBulkLineTemplate(true);
			form.setTkPatternUsage(String.valueOf(19L));
		} else {
        form.setIsBulkLineTemplate(false);
        form.setTkPatternUsage(String.valueOf(13L)); 
		}

		// An empty key means a new DN. Without a key, devicekey is stored as the intercom default
		// device.
		if("".equals(pkid))
			pkid = null;
        if(pkid!=null)
          form.setPkid(pkid);
        else
              {
            if(devicePkid!=null)
            form.setFkdevice_intercomdefault(devicePkid);
              }
      // An index marks the request as coming from a line appearance, which later triggers the line
      // appearance load and write. Empty index or mapkey values count as absent.
      if("".equals(index))
        index = null;
      if("".equals(mapPkid))
        mapPkid = null;
      if(index!=null)
        form.setIsLA("true");
      form.setNumplanindex(index);
      form.setFkdevice(devicePkid);
      form.setLapkid(mapPkid);
      // Loads by the form's pkid, which was set above only when a key was given.
      retVal = populateDNFormFromDB(pkid);
      //Setting the route partition here so that it can be used to display
      //the partition dropdown for the reverse mapping
      if(routePartitionPkid!=null)
    	  form.setFkroutepartition(routePartitionPkid);
      // Only a new DN (no key) takes the number from newdn, and it goes into both dnorpattern and
      // newdn.
      if((pkid == null) && (newDN != null)) {
          form.setDnorpattern(newDN);
          form.setNewdn(newDN);
      }
	  LOG.debug("select after populate form.getPkid(),form.getDnorpattern():"+ form.getPkid()+","+form.getDnorpattern());
      // Turns stored call forward durations of 0 into blanks for display.
      handleCFValues(form);

      /////////// Populate the pickup group 
      CCMConnector con = null;
      Statement stmt = null;    
      ResultSet rs  = null;;
      // The pickup group is read only for an existing DN, and only the first matching
      // pickupgrouplinemap row is used. A database error is logged and rethrown after the
      // statement, result set and connection are closed.
      if (form.getPkid()!= null) {
  	    try {
  
  	  	 con = new CCMConnector();

  	      stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
  	                                       ResultSet.CONCUR_READ_ONLY);
  	      rs = stmt.executeQuery("SELECT * from pickupgrouplinemap where fknumplan_line = '" + escapeSql(form.getPkid()) + "'");
  	      if (rs.next()) {
  				form.setFkpickupgroup(rs.getString("fkpickupgroup"));
  	      }
  	    } catch (Exception ex) {
  	    	  LOG.error( "Error populating form :: ", ex);
  	    	  throw ex;
  	    } finally {
  	      if (stmt != null)
  	      {
  	        try {
  	          stmt.close();
  	        } catch (Exception e) {
  	        	LOG.error( "Error closing JDBC :: ", e);
  	        }
  	      }
  	      if (rs != null)
  	      {
  	        try {
  	          rs.close();
  	        } catch (Exception e) {
  	        	LOG.error( "Error closing JDBC :: ", e);
  	        }
  	      }
  	      if (con != null) {
  	        con.close();
  	      }
  	    }
      }    
      
      // getIsLA must not be null here. The line appearance is selected with the same request, so
      // it reads the same parameters, and its values are then copied over the DN form's line
      // fields.
      if(form.getIsLA().equals("true"))
      {
            LineAppearanceForm laForm = new LineAppearanceForm();
            LineAppearanceFormHandler laFormHand = new LineAppearanceFormHandler(laForm);
            laFormHand.select(request, laForm, callbackURL);
            updateDNPageWithLAInfo(laForm, form);
       }
      // Each select starts with an empty remove list.
      form.setRemovelist( new ArrayList() );
   
      // associated devices are already set during populate (shared and associateddevices!)
      // still need to fill out connections using the items numplanappservermap apps field
      ItemObj numplanappservermap = new ItemObj("numplanappservermap");
      // Looked up by the key parameter, which is null for a new DN.
      if( numplanappservermap.retrieve("fknumplan",pkid))
      {
        retVal = form.populate(numplanappservermap);
        form.setPkid(pkid); // just in case
      }
      
      form.setUnityIntegrated( String.valueOf(ConcertoUtilities.isUnityIntegrated()));
			
		  // JDBC getInt returns 0 for SQL NULL, so wasNull is checked after each read. A NULL
		  // hrduration or hrinterval clears the form value instead of leaving a 0 or whatever
		  // populate set.
		  if (form.getPkid() != null) {
			  try {
				  con = new CCMConnector();
				  String sql = "SELECT hrduration,hrinterval from numplan where pkid='" + escapeSql(form.getPkid()) + "'";
				  rs = con.executeQuery(sql);
				  if (rs.next()){
						rs.getInt("hrduration");
						if(rs.wasNull()) {
							form.setHrduration(null);
						}
						
						rs.getInt("hrinterval");
						if(rs.wasNull()) {
							form.setHrinterval(null);
						}
					}
				  rs.close();
		    } catch (Exception ex) {
					LOG.error("Error populating form :: ", ex);
					throw ex;
		    } finally {
		    	if (con != null) {
					con.close();
	    	}
	      }
	    }
	  	  // Both music on hold source ids are cleared on every select, and doUpdate clears them
	  	  // again before writing.
	  	  form.setUserholdmohaudiosourceid( null );
		  form.setNetworkholdmohaudiosourceid( null );
	
		  //remove intercom DNs that are not assigned to any device
		  try {
		  	// Every select also deletes all numplan rows with pattern usage 19 that have no
		  	// devicenumplanmap row, across all DNs and not only this one. A failure here aborts
		  	// the select.
		  	con = new CCMConnector();
		  	String sql = "DELETE FROM numplan where tkpatternusage =19 AND pkid NOT IN (SELECT fknumplan FROM devicenumplanmap)";
		  	LOG.debug("Query for deleting all unassigned Intercom DN :: " + sql);
		  	con.executeUpdate(sql);
		  } catch (Exception ex) {
		  	LOG.error("Error populating form :: ", ex);
		  	throw ex;
		  } finally {
		  	if (con != null) {
		  		con.close();
		  	}
		  }	
      return retVal;
    }
    
    // called from an action method to set default values for new intercom DN forms	
    public void initDefaults() throws Exception
    {
    	// Runs the base defaults first, then sets tkautoanswer to 2 when the pattern is null,
    	// empty or "0". A form that already holds a typed DN keeps the base value.
    	super.initDefaults();
    	IntercomDirectoryNumberForm intercomDNForm = (IntercomDirectoryNumberForm)m_form;
    	//Default auto answer when the DN pattern is empty
    	if (intercomDNForm.getDnorpattern() == null || intercomDNForm.getDnorpattern().length() <= 0 || intercomDNForm.getDnorpattern().equals(Long.toString(0L))) {
    		intercomDNForm.setTkautoanswer(Long.toString(2L));
    	}
    }
    
    //Inserts the DN, or updates it when it already exists for a line appearance
  	public void insert(HttpServletRequest request) throws Exception {
  		// For a line appearance, a numplan row with the same pattern, partition and usage is
  		// reused instead of duplicated. Its key is taken, the form is reloaded from it, and
  		// doUpdate(false) updates it. In every other case a new row is inserted.
  		IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm)m_form;
      //Check whether a DN with the same pattern, partition and usage already exists, the changed DN included
      if(form.getIsLA().equals("true"))
	  {
		  FastAccess fa = new FastAccess();
	        String sqlQuery4DNW = "select pkid from numplan where dnorpattern='" + escapeSql(form.getDnorpattern()) + "' ";
			   // A null or empty partition matches rows whose fkroutepartition IS NULL. Usage
			   // defaults to 13 and is replaced by the form's value, trimmed and parsed as a long;
			   // for example "19 " gives " AND tkpatternusage=19". A non-numeric value throws
			   // NumberFormatException.
			   String rp = form.getFkroutepartition()!=null && form.getFkroutepartition().length()>0?
			   			" AND fkroutepartition='" + escapeSql(form.getFkroutepartition()) + "'":
			   			" AND fkroutepartition IS NULL";
			   		String patternUsage =" AND tkpatternusage=13";
			   		//bulk line templates carry their own pattern usage
			   		if(form.getTkPatternUsage()!=null)
			   			patternUsage = " AND tkpatternusage="+Long.parseLong(form.getTkPatternUsage().trim());
			   		fa.selectCustom(sqlQuery4DNW+rp+patternUsage);
	        if (!fa.isEOF()) {           
	          form.setPkid(fa.getCurrentItem().getStringVal("pkid"));
	          // First populate the numplan instance before going to the vector object
	          populateDNFormFromDB(form.getPkid());
	          handleCFValues(form);
	          doUpdate(false, request); //false because we want to do an update only for numplan and devicenumplanmap
	          return;
        }
	  }
      doUpdate(true,request);      
    }

    // called from an action method to update a numplan, and numplanmap item 
    public void update(HttpServletRequest request) throws Exception
    {
      // Mirrors the duplicate check in insert. For a line appearance with no matching row, a new
      // row is inserted. When a row matches and the DN was changed, the form is pointed at that
      // existing row; otherwise the current row is updated. getDnchanged must not be null on this
      // path.
      IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm)m_form;
  		LOG.debug("DD form.getIsLA(),form.getDnchanged():" + form.getIsLA() + "," + form.getDnchanged());
  		//Check whether a DN with the same pattern, partition and usage already exists, the changed DN included
  		if(form.getIsLA().equals("true")){
        FastAccess fa = new FastAccess();
  			String sqlQuery4DNW = "select pkid from numplan where dnorpattern='" + escapeSql(form.getDnorpattern()) + "' ";
  		   String rp =	   form.getFkroutepartition()!=null && form.getFkroutepartition().length()>0?
  		   	" AND fkroutepartition='" + escapeSql(form.getFkroutepartition()) + "'":
  		   	" AND fkroutepartition IS NULL";
  		   String patternUsage =" AND tkpatternusage=13";
  		   //bulk line templates carry their own pattern usage
  		   if(form.getTkPatternUsage()!=null)
  			   patternUsage = " AND tkpatternusage="+Long.parseLong(form.getTkPatternUsage().trim());
  		   fa.selectCustom(sqlQuery4DNW+rp+patternUsage);

        if (fa.isEOF()) {
          doUpdate(true, request); 
          return;
        }
        if (form.getDnchanged().equals("true")) {
          form.setPkid(fa.getCurrentItem().getStringVal("pkid"));
        }
  		}
      doUpdate(false, request);
    }
    
    /**
     * Opens its own connection and runs every write in one transaction, in this order: removal of
     * listed device links, insert (single or range) or update of numplan, the pickup group link,
     * then the line appearance. Any exception rolls all of it back and is rethrown, and the
     * connection is closed in every case.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
      IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm)m_form;
      LOG.debug("\n\n\nDN.doUpdate isNew,isLA,laPkid,laNumplanIndex,fkdevice,removeDeviceAssociation,removememberlist:"+isNew+","+form.getIsLA()+","+form.getLapkid()+","+form.getNumplanindex()+","+form.getFkdevice()+","+form.getRemoveDeviceAssociation()+","+form.getRemovememberlist());

      // Blank hrduration and hrinterval values become null so they are written as missing values
      // rather than as empty strings.
      if(form.getHrduration() != null && form.getHrduration().length() == 0) {
		form.setHrduration(null);
 	  }
      
      if(form.getHrinterval() != null && form.getHrinterval().length() == 0) {
		form.setHrinterval(null);
      }
      
		  form.setUserholdmohaudiosourceid( null );
		  form.setNetworkholdmohaudiosourceid( null );

      CCMConnector con = null;
      try {
				con = new CCMConnector();
				con.beginTransaction();
				vf.setTable("numplan");
				removeAssocs(con);
		    if(isNew){
					// A non-empty end pattern turns the insert into a range insert from
					// dnorpattern to endpattern.
					if(form.getEndpattern() != null && form.getEndpattern().length()!=0){
						doBulkInsert(con);
					} else {
						// A fresh key is set before getInput so the inserted row and its pickup
						// group link both use it.
						form.setPkid(new RandomGUID(false).toString());
						inputMap = getInput(form);
						String sqlINS = vf.buildInsertString(inputMap);
						LOG.debug("NUMPLAN INSERT :: " + sqlINS);
						con.executeUpdate(sqlINS);
						updatePickupGroupLineMap(form, con);
		    }
		    } else {
		    	inputMap = getInput(form);
					// Fields named in the form's update ignore list are left out of the update.
					String sqlINS = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
					LOG.debug("NUMPLAN UPDATE :: " + sqlINS);
					con.executeUpdate(sqlINS);
					updatePickupGroupLineMap(form, con);
		    }
		    
      // Runs after the numplan row is written because the line appearance refers to the form's
      // pkid.
      if (form.getIsLA().equals("true"))
      {
          updateLineAppearance(form, request, con);
      }
 			con.commitTransaction();
			} catch (Exception e) {
			    con.rollbackTransaction();
			    LOG.error("Error updating/inserting DN:"+e.getMessage());
			    throw e;
			} finally {
		    if (con != null)
		    {
					con.close();
		    }
			}
    }
    
    /**
     * Copies the DN form's line fields into a new LineAppearanceForm and saves it on the caller's
     * connection with its transactions switched off, so doUpdate's commit or rollback covers this
     * write too. Partition usage is 13 when the pattern usage is 13, 19 or 14 and 99 for any other
     * value; usage "19" gives "13". getTkPatternUsage must not be null. A non-empty lapkid means
     * update and an empty one means insert.
     */
    private void updateLineAppearance(IntercomDirectoryNumberForm form, HttpServletRequest request, CCMConnector connection) throws Exception
    {
      LineAppearanceForm laf = new LineAppearanceForm();
      laf.setPkid(form.getLapkid());
      laf.setBusytrigger(form.getBusytrigger());
      laf.setCallinfodisplaymask(form.getCallinfodisplaymask());
      laf.setDisplay(form.getDisplay());
      laf.setE164mask(form.getE164mask());
      laf.setFkdevice(form.getFkdevice());
      laf.setFknumplan(form.getPkid());
      laf.setLabel(form.getLabel());
      laf.setMaxnumcalls(form.getMaxnumcalls());
      laf.setNumplanindex(form.getNumplanindex());
      laf.setTkmwlpolicy(form.getTkmwlpolicy());
      laf.setTkProduct(form.getTkProduct()); 
      laf.setCallername(form.getCallername());
      laf.setCallernumber(form.getCallernumber());
      laf.setDialednumber(form.getDialednumber());      
      laf.setRedirectnumber(form.getRedirectnumber());
      laf.setDeviceName(form.getDeviceName());
      laf.setTkClass(form.getTkClass());
      laf.setDnOrPattern(form.getDnorpattern());
      laf.setRoutePartitionName(form.getRoutePartitionName());
      // Add support for propagation of the following line appearance fields when
      // they are changed from the application.
      laf.setDisplayascii(form.getDisplayascii());
      laf.setLabelascii(form.getLabelascii());      
      laf.setPropagateDisplay(form.getPropagateDisplay());
      laf.setPropagateDisplayASCII(form.getPropagateDisplayASCII());
      laf.setPropagateE164mask(form.getPropagateE164mask());
      laf.setPropagateLabel(form.getPropagateLabel());
      laf.setPropagateLabelASCII(form.getPropagateLabelASCII());
      // add support for line appearance display on the phone
      laf.setPropagateButton(form.getPropagateButton());
      // call recording and monitoring flags
      laf.setTkrecordingflag(form.getTkrecordingflag());
      laf.setFkrecordingprofile(form.getFkrecordingprofile());
      laf.setFkcallingsearchspace_monitoring(form.getFkcallingsearchspace_monitoring());
      // Audible MWI
      laf.setTkstatus_audiblemwi(form.getTkstatus_audiblemwi());
      laf.setPropagateAudibleMWIPolicy(form.getPropagateAudibleMWIPolicy());
      
     /**
      * Note: tkpartitionusage for intercom DN should be device always, other than for ccm itself to distinguish this special one
      */
      laf.setTkpartitionusage(!form.getTkPatternUsage().equals(String.valueOf(13L)) &&
    		  				 !form.getTkPatternUsage().equals(String.valueOf(19L)) &&
    		  				 !form.getTkPatternUsage().equals(String.valueOf(14L))?
    		  				 String.valueOf(99L):String.valueOf(13L));
      laf.setSpeeddial(form.getSpeeddial());
      LOG.debug("\n\nUpdateLineAppearance laf ... laPkid,laNumplanIndex,fkdevice,fknumplan:"+laf.getPkid()+","+laf.getNumplanindex()+","+laf.getFkdevice()+","+laf.getFknumplan());

      LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);
      lafh.setConnector(connection);
      lafh.setTransactionsEnabled(false);
      if (laf.getPkid() != null && laf.getPkid().length() != 0)
        lafh.update();
      else
        lafh.insert();
      // The form takes back the key left on laf after the save, so a later save of the same form
      // targets that line appearance.
      form.setLapkid(laf.getPkid()); //set LA pkid
    }
 
    // updates the line appearance related items on the DN page when a line apperance is requested
      private void updateDNPageWithLAInfo(LineAppearanceForm laForm, IntercomDirectoryNumberForm dnForm)
    {
    	// Reverse of updateLineAppearance: copies the loaded line appearance onto the DN form. It
    	// also copies maxnumcallsrange, which is not sent back on save, but it leaves the pattern
    	// and partition usage alone.
    	IntercomDirectoryNumberForm dnf = dnForm;
      dnf.setLapkid(laForm.getPkid());
      dnf.setBusytrigger(laForm.getBusytrigger());
      dnf.setCallinfodisplaymask(laForm.getCallinfodisplaymask());
      dnf.setDisplay(laForm.getDisplay());
      dnf.setE164mask(laForm.getE164mask());
      dnf.setFkdevice(laForm.getFkdevice());
      dnf.setLabel(laForm.getLabel());
      dnf.setMaxnumcalls(laForm.getMaxnumcalls());
      dnf.setMaxnumcallsrange(laForm.getMaxnumcallsrange());
      dnf.setNumplanindex(laForm.getNumplanindex());
      dnf.setTkmwlpolicy(laForm.getTkmwlpolicy());
      dnf.setTkProduct(laForm.getTkProduct()); 
      dnf.setCallername(laForm.getCallername());
      dnf.setCallernumber(laForm.getCallernumber());
      dnf.setDialednumber(laForm.getDialednumber());
      dnf.setRedirectnumber(laForm.getRedirectnumber());

      dnf.setDeviceName(laForm.getDeviceName());
      dnf.setTkClass(laForm.getTkClass());
      dnf.setRoutePartitionName(laForm.getRoutePartitionName());
      // Add support for propagation of the following line appearance fields when
      // they are changed from the device page.
      dnf.setDisplayascii(laForm.getDisplayascii());
      dnf.setLabelascii(laForm.getLabelascii());      
      dnf.setPropagateDisplay(laForm.getPropagateDisplay());
      dnf.setPropagateDisplayASCII(laForm.getPropagateDisplayASCII());
      dnf.setPropagateE164mask(laForm.getPropagateE164mask());
      dnf.setPropagateLabel(laForm.getPropagateLabel());
      dnf.setPropagateLabelASCII(laForm.getPropagateLabelASCII());
      // add support for line appearance display on the phone
      dnf.setPropagateButton(laForm.getPropagateButton());
      // Audible MWI
      dnf.setTkstatus_audiblemwi(laForm.getTkstatus_audiblemwi());
      dnf.setPropagateAudibleMWIPolicy(laForm.getPropagateAudibleMWIPolicy());
      // call recording and monitoring flags
      dnf.setTkrecordingflag(laForm.getTkrecordingflag());
      dnf.setFkrecordingprofile(laForm.getFkrecordingprofile());
      dnf.setFkcallingsearchspace_monitoring(laForm.getFkcallingsearchspace_monitoring());
      dnf.setSpeeddial(laForm.getSpeeddial());
    }
    
    // called from an action method to delete a numplan item; for Unity integrated DNs the subscriber is removed first
    public int delete() throws Exception
	{
		  // Returns the base delete's row count. When an application server is set, the remote
		  // subscriber for this numplan is removed first, and the local delete runs only if that
		  // call succeeds. If no subscriber is found, the error is logged and nothing is deleted,
		  // so 0 is returned.
		  int rowsDeleted = 0;
		  IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm)m_form;
		  if( form.getFkappserver() != null && form.getFkappserver().length() > 0 )
		  {
			  SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean( null, form.getPkid(), false);
			  AppServerBean appserverBean = ConcertoUtilities.populateAppServerBean( form.getFkappserver() );
			  if( subBean != null )
			  {
				  try
				  {
					  // The SOAP call goes over HTTPS to the server's address, uses the server's
					  // stored user name and password, and times out after 8000 ms. The secure
					  // socket factory property is set before the call is created.
					  String endpoint = "https://" + appserverBean.getIpaddr() + "/cuals/services/CiscoUnityDb";
                                          LOG.debug(endpoint);
				    	  
					  AxisProperties.setProperty("axis.socketSecureFactory","com.cisco.tlsUtil.CustomAxisSocketFactory");
					  Service  service = AxisClientService.getService();
					  Call call = (Call) service.createCall();
					  call.setTargetEndpointAddress(new URL(endpoint));
					  call.setUsername( appserverBean.getAppUserName() );
					  call.setPassword( appserverBean.getAppUserPassword() );
					  call.setTimeout( 8000 );
					  // Build the SOAP Call
					  call.setOperationName(new QName("http://cual.unity.cisco.com", "ExecuteProc"));
					  // The stored procedure gets a single parameter string holding the
					  // subscriber's object id.
					  String	params = "@ObjectId=" + subBean.getSubObjectId();
                                          LOG.debug(params);
					  String ret = (String)call.invoke( new Object[] { "csp_SubscriberDelete", params } );
                                          LOG.debug("CiscoUnityDb returned:  "+ret);
					  rowsDeleted = super.delete();	// continue with the application delete
				  }
				  catch( AxisFault af )
				  {
					  // A SOAP fault becomes the admin error for a failed user delete. Other
					  // exceptions, including any from super.delete, are rethrown unchanged.
					  LOG.error(af.getMessage(), af);
					  throw new AdminException( TypeAdminError.ADMIN_ERROR_CUC_DELETE_USER );
				  }
				  catch( Exception e )
				  {
					  LOG.error(e.getMessage());
					  throw e;
				  }
			  }
			  else
			  {
                                  LOG.error("No subcriber bean info returned for numplan "+form.getPkid());
			  }
		  }
		  else
			  rowsDeleted = super.delete();	// it is a local DN, so it is the default delete
      return rowsDeleted;
    }
    
    private void doBulkInsert( CCMConnector connection ) throws Exception
    {
      	// Inserts every DN from dnorpattern to endpattern that does not already exist with the
      	// same usage and partition, all on the caller's connection. Numbers are zero-padded to the
      	// end pattern's width: for 0100 to 0103 the format is 0000, and 0100, 0101, 0102 and 0103
      	// are built.
      	IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;
		BigInteger begin, end;
		try {
        
            // Non-numeric patterns, or an end below the begin, are reported as
            // ADMIN_ERROR_BAD_DN_RANGE.
            addBeginningZeros = getFormat(form.getEndpattern());
        
        		    begin = new BigInteger(form.getDnorpattern());
	            end = new BigInteger(form.getEndpattern());
        		    // attempt to verify that 'begin' can be subtrated from 'end':
        		    if (end.subtract(begin).intValue() < 0)
        			throw new NumberFormatException("bad range.");
        	} catch (NumberFormatException e) {
				LOG.error("Exception :: ", e);
				throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE);
        	}
  
  		vf.setTable( form.getPrimaryTable() );	// reset the table to work with
  		CCMConnector con = connection;
  		ResultSet rs = null;
  	
			// get up to "rangeLen" DN's in the range
			int rangeLen = end.subtract(begin).add(new BigInteger("1")).intValue();
			StringBuffer sb = new StringBuffer( rangeLen * form.getEndpattern().length() + TWOFIVESIX);
			// The query for existing rows in the range uses the same usage and partition rules as
			// the duplicate check in insert.
			sb.append("SELECT pkid, dnOrPattern FROM NumPlan WHERE tkPatternUsage=").append(form.getTkPatternUsage()!=null ? Long.parseLong(form.getTkPatternUsage().trim()) : 13L).append(" AND fkRoutePartition ");
			if( form.getFkroutepartition() != null && form.getFkroutepartition().length() != 0 )
			sb.append("='").append(escapeSql(form.getFkroutepartition())).append("' ");
			else
			sb.append(" IS NULL ");
				   sb.append(" AND dnorpattern IN (");
			sb.append("'");
		    sb.append(addBeginningZeros.format(begin));
		    int index1 = end.subtract(begin).intValue();
		    for(int index= 0; index<=index1; index++) {
	    		sb.append("','").append(addBeginningZeros.format(begin.add(new BigInteger(String.valueOf(index)))));
		    }
	
		    sb.append("') ORDER BY dnOrPattern");
		    
		    if(LOG.isDebugEnabled())
		    {
		    	LOG.debug("Check to see if any DN's already exist in range: " + begin + "," + end);
		    }
	
		    // Existing DNs are mapped from trimmed pattern to pkid so they can be compared with
		    // the padded strings. firstPkid is the lowest pattern found, because the query orders
		    // by dnOrPattern.
		    rs = con.executeQuery(sb.toString());
		    HashMap dnSkipMap = new HashMap();
		    String tmp = null;
		    int index = 1;
		    String firstPkid = null;
		    while(rs.next()) {
		    	if(index ==1){
		    		firstPkid = rs.getString("pkid");
		    	}
		    	tmp = rs.getString("dnOrPattern").trim();
		    	dnSkipMap.put(tmp, rs.getString("pkid"));
		    	index++;
		    }
		    rs.close();
		    
		    int numInserted = 0;
		    String sqlINS;
		    // Each new number gets a fresh key and overwrites the form's pattern before getInput,
		    // so after the loop the form holds the last inserted DN. Every inserted DN also gets
		    // the form's pickup group link.
		    for(index = 0; index<=index1; index++ ){
		    	tmp = addBeginningZeros.format(begin.add(new BigInteger(String.valueOf(index))));
		    	if(dnSkipMap.get(tmp) == null) {
		    		form.setPkid(new RandomGUID(false).toString());
		    		form.setDnorpattern(tmp);
		    		inputMap = getInput(form);
		    		sqlINS = vf.buildInsertString(inputMap);
		    		LOG.debug("BULK NUMPLAN INSERT :: " + sqlINS);
		    		numInserted = numInserted + con.executeUpdate(sqlINS);
		    		updatePickupGroupLineMap(form, con);
		    	} else if(LOG.isDebugEnabled()) {
		    		LOG.debug("Skipping DN: " + tmp);
		    	}
		    }
	     
	    	// set the dn from the table to the first one in the range
	    	//that skipped the insert, for return state
	    	if(numInserted<=0){
	    		if(firstPkid!=null){
	    			form.setPkid(firstPkid);
	    		} else if(dnSkipMap.size()>0){
	    			form.setPkid((String)dnSkipMap.values().iterator().next());
	    		}
	    	}
    }
    
    private boolean populateDNFormFromDB(String pkid) throws Exception
    {
 	  	boolean retVal = false;
 	    // Populates from the form's own pkid, not from the argument. The device and line group
 	    // lists are rebuilt only when populate succeeds.
 	    IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm)m_form;
		retVal = form.populate(form.getPkid());
		if( retVal )
			setAssociations( form.getPkid() );
	    	return retVal;
    }
    
    // internal method to build list of associated devices, and set the associatedDevices strings
    // the format of the array list string is like this: device pkid,device numplan map pkid,number plan index
    private void setAssociations( String pkid ) throws Exception
    {
    	// Each device option value has the layout "device pkid,map pkid,numplanindex", the same
    	// layout removeAssocs splits. More than one device sets shared to "true"; it is never set
    	// back to false here.
    	IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm)m_form;

    	ArrayList list = new ArrayList();
    	StringBuffer sb = new StringBuffer(TWOFIVESIX);
    	sb.append("SELECT Device.pkid || ',' || MAP.pkid  || ',' || MAP.numplanindex ")
    					.append(" AS pkid, Device.name, Device.tkProduct ")
    					.append(" FROM Device INNER JOIN DeviceNumPlanMap AS MAP ")
    					.append(" ON Device.pkid = MAP.fkDevice INNER JOIN NumPlan AS NP ")
    					.append(" ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='")
    					.append(escapeSql(pkid))
    					.append("'");
      
     LOG.debug(" set associated devices SQL=" + sb.toString());
    	
    	list = DropDownListDBCollection.getOptList( sb.toString(), "pkid", "name" );
    	form.setAssociatedDevices( list );
    	if( list.size() > 1 )
    		form.setShared("true");

    	list = new ArrayList();
      sb = new StringBuffer(TWOFIVESIX);
    	// Line groups linked to this numplan through LineGroupNumPlanMap, keyed by line group
    	// pkid.
    	sb.append("SELECT LG.pkid, LG.name FROM LineGroup AS LG ")
    					.append(" INNER JOIN LineGroupNumPlanMap AS MAP ")
    					.append(" ON LG.pkid = MAP.fkLineGroup INNER JOIN NumPlan AS NP ")
    					.append(" ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='")
    					.append(escapeSql(pkid))
    					.append("'");
      
    	list = DropDownListDBCollection.getOptList( sb.toString(), "pkid", "name" );
    	form.setAssociatedLineGroups( list );
    }
    
    /**
     * Replaces the pickup group assignment of the line with the form's fkpickupgroup
     * @param dnform
     * @param connection
     * @throws Exception
     */
    public final void updatePickupGroupLineMap(IntercomDirectoryNumberForm dnform, CCMConnector connection ) throws Exception {
      // Deletes every pickup group link of the line, then inserts one new link only when
      // fkpickupgroup is non-empty. A blank value therefore clears the assignment, and each call
      // leaves at most one link.
      String sqlDelete = "DELETE FROM pickupgrouplinemap where fknumplan_line='" + escapeSql(dnform.getPkid()) + "'";
      LOG.debug("SQL DELETE PickupGroupLineMap Entries :: " + sqlDelete);
      connection.executeUpdate(sqlDelete);
      //Now do an insert as well
      vf.setTable("pickupgrouplinemap");
      if (dnform.getFkpickupgroup() != null && dnform.getFkpickupgroup().length() > 0)	{
    	  HashMap pglm = new HashMap();	
    	  pglm.put("pkid", new RandomGUID(false).toString());
    	  pglm.put("fkpickupgroup", dnform.getFkpickupgroup());
    	  pglm.put("fknumplan_line", dnform.getPkid());		
    	  String sqlINS = vf.buildInsertString(pglm);
    	  LOG.debug("SQL PGLM :: " + sqlINS);	
	  	  connection.executeUpdate(sqlINS);   
      }
      //switch back to the numplan table
	  vf.setTable("numplan");
    }



		private void removeAssocs( CCMConnector connection ) throws Exception
		{
			  IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm)m_form;
			  LOG.debug("\nREMOVEMMEBMERLIST:"+form.getRemovememberlist());

			  // removememberlist must not be null. An empty string still splits into one empty
			  // element, so the trim check is what stops an empty list. Entries are separated by
			  // ';' and need at least two comma fields, the second being the devicenumplanmap key;
			  // "d1,m7,2;d2,m9,1" deletes m7 and m9.
			  String[] removeList = form.getRemovememberlist().split(";"); 
			  if(form.getRemovememberlist().trim().length() < 1 || removeList == null || removeList.length < 1 )
				  return; // nothing to do
		
			for(int i = 0; i < removeList.length; i++)
			{
				String[] numPlanMapPkid = removeList[i].split(",");
				  // the second entry is the devicenumplanmap pkid
				  String update = "delete from devicenumplanmap where pkid='" + escapeSql(numPlanMapPkid[1]) + "'";
				  LOG.debug("Remove Assocs update command:" + update);
				  connection.executeUpdate(update);
			}
		}
		
		// Remove the call forward duration values if they are 0
		 private void handleCFValues( IntercomDirectoryNumberForm form )
		 {
		    // Only an exact "0" is cleared; null and other values stay as they are.
		    if(form.getCfaptduration() != null && "0".equals(form.getCfaptduration()))
		    {
		    	form.setCfaptduration( "" );
		    }

		    if(form.getCfnaduration() != null && "0".equals(form.getCfnaduration()))
		    {
		    	form.setCfnaduration( "" );
		    }
		 }
		 
		 public static DecimalFormat getFormat(String format){
			     // Builds one 0 per input character, so numbers are padded with leading zeros to
			     // that width: "0199" gives "0000", and 5 formats as "0005". Longer numbers are
			     // not cut.
			     String dFormat = "";
			     for(int i=0;i<format.length();i++)
			       dFormat = dFormat + "0";
			     return new DecimalFormat(dFormat);
		 }

		 // doubles single quotes so a value can be placed inside a quoted SQL literal
		 private static String escapeSql(String value){
			     // Null passes through as null; for example a'b becomes a''b.
			     return value == null ? null : value.replace("'", "''");
		 }
	}
