/*
 * Saves a directory number form: it resolves whether the entered number and partition match an
 * existing row, then inserts or updates through the form handler and redirects back to an edit
 * page. When the number or partition changed, a pkid lookup replaces or clears the form's pkid,
 * and that pkid then decides insert versus update. On failure, line-appearance forms are
 * redirected with the error code and text in the query string, while other forms get the failure
 * forward. getModifiedAction builds the redirect path from the form's keys, and two helpers escape
 * quotes and check table names before they go into SQL text.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.formhandlers.DirectoryNumberFormHandler;
import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeDbErrors;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.net.URLEncoder;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action whose execute is synchronized, so requests sharing one instance run it one at a
 * time.
 */
public class DirectoryNumberSaveAction extends BaseAction
{
    /**
     * Read and written only through getPackageName and setPackageName in this class.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    private static final Log LOG = LogFactory.getLog( DirectoryNumberSaveAction.class );

    /**
     * Always ends in a redirect forward, except for the failure forward taken when a non
     * line-appearance save throws.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm _form,
                                 HttpServletRequest request, HttpServletResponse response)
        throws Exception
     {
       	DirectoryNumberForm form = ( DirectoryNumberForm ) _form;
		ActionMessages info = new ActionMessages();
		// A match at index 0 is not counted, because the test is greater than zero. Only a path
		// containing the text later on marks the form as a bulk line template.
		if (mapping.getPath().indexOf("bulklinetemplate") > 0){
			form.setIsBulkLineTemplate(true);
			form.setTkPatternUsage(String.valueOf( TypePatternUsage.PATTERN_DEVICE_TEMPLATE));
		} else {
			form.setIsBulkLineTemplate(false);
			form.setTkPatternUsage(String.valueOf( TypePatternUsage.PATTERN_DEVICE));
		}

       // The lookup runs only when one of the flags is exactly the string "true". Both getters
       // must return non-null, since equals is called on them.
       if(form.getDnchanged().equals("true") || form.getFkroutepartitionchanged().equals("true")) {
           FastAccessLocal fa = new FastAccessLocal();
       	   String autoSelectFirstPartition = DbRead.getEnterpriseParameter("AutoSelectDNOnAnyPartition");
           // Auto-select is on only when the enterprise parameter is exactly "1". A missing
           // parameter counts as off.
           boolean autoSelectFP = (autoSelectFirstPartition != null) && (autoSelectFirstPartition.equals("1"));
           String partition = "";
           // Empty partition, auto-select off: the number must have no partition. Empty partition,
           // auto-select on and partition not changed: there is no partition filter, so any
           // partition matches. Non-empty partition, auto-select on and not changed: also no
           // filter. Otherwise the partition must be equal to the given one.
           if(((form.getFkroutepartition() == null) || form.getFkroutepartition().length() == 0) && (!(autoSelectFP) || form.getFkroutepartitionchanged().equals("true")))
             partition=" AND fkroutepartition IS NULL";
           else
           	 if(((form.getFkroutepartition() == null) || (autoSelectFP && !form.getFkroutepartitionchanged().equals("true"))))
               partition = "";
             else partition=" AND fkroutepartition='"+escapeQuotes(form.getFkroutepartition())+"'";      
           // requireTableName throws before the try block, so a rejected table name leaves execute
           // as an exception instead of taking the error paths below.
           String query = "select pkid from "+requireTableName(form.getPrimaryTable())+" where dnorpattern='"+escapeQuotes(form.getDnorpattern())+"' AND tkpatternusage="+form.getTkPatternUsage()+
                             partition;
           LOG.debug("query:"+query);
           fa.selectCustom(query);
           // Only the first matching row is read, and its pkid replaces the form's pkid.
           if(!fa.isEOF()) 
           { // DN found Forward to success
	           	GenericItemObj item = fa.getCurrentItem();
	           	form.setPkid(item.getStringVal("pkid"));
				// A saveClicked value of "false" means a lookup only. The page is reloaded for the
				// found number and nothing is saved.
				if (form.getSaveClicked().equals("false")) {
					ActionForward forward = mapping.findForward("success");
					return getModifiedAction(forward, form);
				}
		   }else {
				// A non-blank lapkid keeps the current line appearance. Without one, the form
				// drops its key, devices and mapping so the save starts fresh.
				if ((form.getLapkid() != null) && (form.getLapkid().trim()).length() != 0) {
					// Editing the same line Appearance 
					// no need to do anything		
				} else {				  
					form.setPkid(null);
					form.setAssociatedDevices(null);
					form.setLapkid(null);
				}
				// length() is never negative, so this always clears pkid and devices when no DN
				// matched, with or without a partition: a new DN is inserted for the line.
				if ((form.getFkroutepartition() == null) || (form.getFkroutepartition().length() >= 0)) {
					form.setPkid(null);
					form.setAssociatedDevices(null);
				}
				// As above, a lookup-only request stops here, now with pkid cleared so the
				// redirect carries newdn instead of key.
				if (form.getSaveClicked().equals("false")) {
					ActionForward forward = mapping.findForward("success");
					return getModifiedAction(forward, form);
				}
           	
           }
       }
       
       // Insert versus update is decided from the pkid after the lookup above, which may
       // replace it with a found DN or clear it.
       boolean IS_INSERT = form.getPkid() == null || ( form.getPkid().length() == 0 );
       // Resets the Struts transaction token for this session before the database work starts.
       resetToken(request);
       try {
            DirectoryNumberFormHandler fh = new DirectoryNumberFormHandler(form);
            if (IS_INSERT) {
                fh.insert(request);
		    			info.add("pagebanner-information", new ActionError("info.add.successful"));
				// The 0 argument is paired with success here; every failure branch below logs the
				// same change type with 1.
				AuditLogUtil.logDbChange('A', 0, form, request);
            } else {
                fh.update(request);
		    			info.add("pagebanner-information", new ActionError("info.update.successful"));
				AuditLogUtil.logDbChange('U', 0, form, request);
            }
			saveMessages(request, info);
       }
       catch( Exception e ) {
           LOG.debug("INSIDE DNSA catch:"+e.getMessage());
           String errorStr = null;
           if (IS_INSERT) {
                errorStr = "error.add";
                // The pkid is blanked after a failed insert, so the redirect and the form do not
                // point at a row that was never created.
                form.setPkid("");
				AuditLogUtil.logDbChange('A', 1, form, request);
           } else {
                errorStr = "error.update";
				AuditLogUtil.logDbChange('U', 1, form, request);
           }
		   
           // Only forms with isLA "true" get the parameter redirect below. Any other form falls
           // through to handleException and the failure forward.
           if (form.getIsLA().equals("true")) {
             /* If the form is shared forward with new parameters */
             int dbInt = 0;
             String errType = "";
             String moreErrorText = "";
             if( (e instanceof DatabaseException) ||  (e instanceof SQLException) ) {
		errType = "db";
                DatabaseException dbe = null;
                /******************************************************************************
                       SQLException
                *******************************************************************************/
                if (e instanceof SQLException) {
                    SQLException sqle = (SQLException)e;
                    LOG.info("SQLException :: " + sqle.getErrorCode() + "::" + e.toString());
                    // get the error code from the text after the last colon of e.toString()
                    String dbError = e.toString();
                    int lastIndex = dbError.lastIndexOf(":");    
                    if ((lastIndex != -1) ) {
                        dbError = dbError.substring(lastIndex + 1);
                    }
                    dbError = dbError.trim();
                    LOG.debug("Db Error :: " + dbError);
                    if (dbError != null) {
                        try {
                            dbInt = (Integer.valueOf(dbError)).intValue();
                        } catch (NumberFormatException nfe) {
                            LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                        }
                    }
                    LOG.debug("Error Code :: " + dbInt);
                    dbe = new DatabaseException(dbInt);
                    // Extra text is looked up only for code 120. For every other code it is the
                    // empty string.
                    moreErrorText = getMoreErrorText(form.getPkid(), dbInt);

                    // With no usable code, the raw database text is appended to the message key,
                    // for example "error.add:<text>".
                    if (dbInt == 0) {
                        dbe.setErrorString(dbError);
                        errorStr = errorStr + ":" + dbe.getErrorString();
                    }
                }  // SQLException

                /******************************************************************************
                       DatabaseException
                *******************************************************************************/
		 if ( e instanceof DatabaseException) {
		  // The code carried by the exception is used, and the SUCCESS value is treated as meaning
		  // no code was set.
		  dbe = (DatabaseException) e;
		  if(dbe == null) {
		  	dbe = new DatabaseException(e.getMessage());
		  }
		  dbInt = dbe.getErrorCode();
		  // If the error code isn't set use the error string in the exception
		  if(dbe.getErrorCode() == TypeDbErrors.SUCCESS ) {
		    LOG.debug("DBE Error code was not set :: " + e.toString());
		    String newEstr = e.toString();
		    // Referential integrity text is rewritten by buildRefIntegrityError. A null or empty
		    // result falls back to the exception's own text.
		    if(newEstr != null && newEstr.indexOf("referential integrity") != -1) {
				newEstr = buildRefIntegrityError(newEstr, errorStr);                
		        if (newEstr == null || newEstr.length() == 0) {
		          newEstr = e.toString();
		        }
		    }
		    dbe.setErrorString(newEstr);
		  }
		  // A code of 0 appends the stored text to the message key. A non-zero code replaces the
		  // key with that text. The literal "null" is ignored.
		  if (dbe.getErrorString() != null && !dbe.getErrorString().equalsIgnoreCase("null")) {
		    if (dbInt == 0) {
		      errorStr = errorStr + ":" + dbe.getErrorString();
		    } else {
		      errorStr =  dbe.getErrorString();
		    }
		  }
		 } // DatabaseException

             } // DatabaseException || SQLException
/******************************************************************************
                       AdminException
*******************************************************************************/
            else if ( e instanceof AdminException ) {
                // For admin errors only the code is carried and errorStr stays the plain message
                // key.
                AdminException admine = (AdminException) e;
                LOG.info("AdminException :: " + admine.getErrorCode());
                dbInt = admine.getErrorCode();
		errType = "admin";
/******************************************************************************
                       Other 
*******************************************************************************/
            } else if (e.getMessage() != null && !e.getMessage().equalsIgnoreCase("null")) {
		// A message holding just an integer becomes the code; for example, "42" gives 42. Anything
		// else leaves 0.
		try {
			dbInt = (Integer.valueOf(e.getMessage())).intValue();
		} catch (NumberFormatException nfe) {
			LOG.debug(
				"Error could not be mapped using zero for error :: " + errorStr,
				nfe);
		}
	    }
/******************************************************************************
                       Change Update to Modify for appropriate Errors
*******************************************************************************/
		while (errorStr.indexOf("update ") != -1) {
			// Each "update " becomes "modify ", where 7 is the length of "update ". For example,
			// "cannot update row" becomes "cannot modify row". The loop ends because the
			// replacement text never contains the search text.
			errorStr =
				errorStr.substring(0, errorStr.indexOf("update "))
					+ "modify "
					+ errorStr.substring(errorStr.indexOf("update ") + 7);
		}
		// Each "insert " becomes "add ", in the same way and with the same length of 7.
		while (errorStr.indexOf("insert ") != -1) {
			errorStr =
				errorStr.substring(0, errorStr.indexOf("insert "))
					+ "add "
					+ errorStr.substring(errorStr.indexOf("insert ") + 7);
		}

/******************************************************************************
                       Forward Action
*******************************************************************************/
                ActionForward forward = mapping.findForward("success");
                LOG.debug("Partial failure forward action with device pkid:" + form.getFkdevice() +
                           "db error code: " + dbInt +  " db error string: " + errorStr);
		saveMessages(request, info);

                // Redirect query carrying the device, index, mapping key, URL-encoded number,
                // status text and code. moreErrText and errType are added only when they are
                // non-empty.
                String forwardPath = forward.getPath() +
                                                "?devicekey=" + form.getFkdevice() + "&index=" + form.getNumplanindex() +      
                                                "&mapkey=" + form.getLapkid() + "&newdn=" + URLEncoder.encode(form.getDnorpattern())
                                                + "&updateStatus=" + errorStr + "&errorCode=" + dbInt ;
                if (moreErrorText.length() > 0) {
                    forwardPath += "&moreErrText=" + moreErrorText;
                }
		if (errType.length() > 0) {
                    forwardPath += "&errType=" + errType;
                }
                return new ActionForward(forward.getName(),
                                 forwardPath,
                                 true, forward.getContextRelative());
            }      // shared Device line error handling
            // Fall through to dump error on page
            handleException(e, request, errorStr);
            // Reached for non line-appearance forms, after handleException has recorded the error
            // against the request.
            return mapping.findForward("failure");
		}
/******************************************************************************
                       Success
*******************************************************************************/
		ActionForward forward = mapping.findForward("success");
		// When the calling device's own line appearance was removed from this number, control
		// returns to that device's edit page instead of the number page.
		if ( dissociatingCallingDevice( form ) )
    		return new ActionForward( forward.getName(), "/gendeviceEdit.do?key=" + form.getFkdevice(),
    								true, forward.getContextRelative() );
		return getModifiedAction(forward, form);
    }

	/**
	 * removememberlist holds entries separated by semicolons. The part after each entry's first
	 * comma is compared, trimmed, with the trimmed lapkid. For example, "d1,m9;d2,m7" with lapkid
	 * "m7" returns true. An entry without a comma is compared whole, because indexOf gives -1 and
	 * substring starts at 0.
	 */
	private boolean dissociatingCallingDevice( DirectoryNumberForm _form )
	{
		String callingDeviceNumPlanMapPKID = _form.getLapkid();
		String[] removeList = _form.getRemovememberlist().split(";");
		LOG.debug("removeList.length:" + removeList.length);
		if ( ( removeList == null ) || ( removeList.length < 1 ) )
			return false; // List is empty

		if (callingDeviceNumPlanMapPKID == null || callingDeviceNumPlanMapPKID.trim().length() == 0 ) {
			return false; // Nothing for calling device
		}
		for(int i = 0; i < removeList.length; i++) {
			String numPlanMapPkid = removeList[i].substring(removeList[i].indexOf(",")+1);
			if ( numPlanMapPkid.trim().equals(callingDeviceNumPlanMapPKID.trim()))
			{
				return true;
			}
		}
		return false;
	}

	public final String getPackageName()
	{
		return ( packageName );
	}

	public final void setPackageName( String _packageName )
	{
		packageName = _packageName;
	}

	/**
	 * Builds the redirect path from the form. With pkid p1, lapkid m2, partition r3, device d4,
	 * index 1 and rpchanged false on an isLA form, it gives
	 * "?key=p1&mapkey=m2&devicekey=d4&index=1&routepartitionkey=r3&rpchanged=false". Forms that
	 * are not isLA get only the path plus the key.
	 */
	private ActionForward getModifiedAction(ActionForward _forward, DirectoryNumberForm _form)
    {
        String dnkey ="";
        String prepend="";
        String mapkey ="";
        String routepartitionkey ="";
        String dnorpattern ="";
        String devicekey ="";
        String rpChanged ="";
        ActionForward ret;

		if ( ( _form.getPkid() != null ) && ( _form.getPkid().length() > 0 ) )
			dnkey = "?key=" + _form.getPkid();
        // The first parameter that is present must start with "?", so mapkey uses "?" when there
        // is no key.
        if (dnkey.length() == 0)
            prepend = "?";
        else prepend = "&";
		if ( ( _form.getLapkid() != null ) && ( _form.getLapkid().length() > 0 ) )
			mapkey = prepend + "mapkey=" + _form.getLapkid();

		if (( _form.getFkroutepartition() != null ) && ( _form.getFkroutepartition().length() > 0 ) )
			routepartitionkey = "&routepartitionkey=" + _form.getFkroutepartition();
		// newdn is sent only when there is no pkid, so the page can show a number that is not
		// saved yet.
		if ( ( _form.getDnorpattern() != null ) && ((_form.getPkid() == null) || (_form.getPkid().trim().length() == 0)) )
			dnorpattern = "&newdn=" + URLEncoder.encode( _form.getDnorpattern() );

		// && binds tighter than ||, so devicekey uses "&" when a key exists or when a non-empty
		// lapkid already opened the query.
		if ( ( (_form.getPkid() != null) && (_form.getPkid().length() != 0) ) || (_form.getLapkid() != null) && (_form.getLapkid().length() != 0 )) 
			devicekey = "&devicekey=" + _form.getFkdevice();
		else 
			devicekey = "?devicekey=" + _form.getFkdevice();
		
		rpChanged = "&rpchanged=" + _form.getFkroutepartitionchanged();
		String newForwardPath = (_form.getIsLA().equals("true")) ?  _forward.getPath() + dnkey + mapkey + devicekey
                + "&index=" + _form.getNumplanindex() + routepartitionkey
                + dnorpattern + rpChanged : _forward.getPath() + dnkey;
        LOG.debug("\n\nDNSA _form.getIsLA():" + _form.getIsLA() + "\nforwardPath:"+newForwardPath+"\n\n");
		ret = new ActionForward(_forward.getName(),newForwardPath, true, _forward.getContextRelative() );
        return ret;
    }

    /**
     * Maps an error code to extra detail for the redirect. Only 120 has a mapping; any other code
     * yields "".
     */
    private String getMoreErrorText(String pkid, int errorCode) throws Exception {
        String errorMsg = "";
        switch (errorCode) {
          case 120 : errorMsg
              = getAutoAnswerError(pkid);
            break;
          default:
        }
        LOG.debug("errorMsg");
        return errorMsg;
    }



   /**
    * Lists the names of devices mapped to this number whose product is not in the auto-answer
    * support set. The result looks like ":phoneA, phoneB", with a leading colon before the first
    * name, and is empty when no rows match.
    */
   private String getAutoAnswerError(String pkid) throws Exception {

        FastAccessLocal fa = new FastAccessLocal();
        String errorMsg = "";

        // Note subselect 
        String sql = "Select D.name as name from device as D join devicenumplanmap as M on D.pkid = M.fkDevice where M.fknumplan = '" +
                        escapeQuotes(pkid) + "' and " + "D.tkproduct not in  (select tkproduct from productsupportsfeature  where tksupportsfeature = " +
                        TypeSupportsFeature.SUPPORTS_FEATURE_AUTO_ANSWER + ")";

        fa.selectCustom(sql);
        boolean first = true;
        while (!fa.isEOF()) {
             GenericItemObj item = fa.getCurrentItem();
             if (first) {
                errorMsg = ":";
                first = false;
             } else {
                errorMsg = errorMsg + ", ";
             }
             errorMsg = errorMsg + item.getStringVal("name");
            
             fa.moveNext();
        }
        return errorMsg;
    }

    // doubles single quotes so the value stays inside an SQL string literal
    private static String escapeQuotes(String value) {
        // A null input returns null. For example, "a'b" becomes "a''b".
        return value == null ? null : value.replace("'", "''");
    }

    // accepts only table names made of letters, digits, underscores and owner dots
    private static String requireTableName(String name) {
        // A null or empty name is rejected. Character.isLetterOrDigit also accepts non-ASCII
        // letters and digits. For example, "numplan" passes, while "num plan" is rejected because
        // of its space.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Invalid table name");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '.')) {
                throw new IllegalArgumentException("Invalid table name");
            }
        }
        return name;
    }

}
