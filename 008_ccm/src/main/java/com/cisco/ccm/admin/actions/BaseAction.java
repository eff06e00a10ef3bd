/*
 * Turns exceptions thrown while a Struts action handles a request into page-banner messages, for
 * actions that extend this class. handleException first unwraps reflective wrappers, then branches
 * on the exception kind. Database errors get a numeric code parsed from the exception text and a
 * name from getErrorMessage, with parseDBError rewriting known message shapes. Admin errors get
 * their code's name, and license and other exceptions pass their message through. Every branch
 * fills one ActionErrors under "pagebanner-error", which is saved with a new token only when a
 * request is given. getSessionForm finds a session-held form by its type.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeDbErrors;
import com.cisco.cpi.licensing.common.LicenseException;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;

public class BaseAction extends Action {
	private static final Log LOG = LogFactory.getLog(BaseAction.class);
	
	protected final static String SEMICOLON = ";";
	protected final static String EMPTY_STRING = "";
	
	
	/**
	 * With no caller-supplied message key, database errors fall back to the "error.db.base" key.
	 */
	public void handleException(Exception e, HttpServletRequest _request) {
		handleException(e, _request, null);
	}
	
    public void handleException(Exception _e_, HttpServletRequest _request, String errorStr) {
    	
        ActionErrors errors = new ActionErrors();
        Exception e = _e_;

        // Unwrap any exceptions wrapped within an Invocation Target Exception
        if (e instanceof InvocationTargetException) {
        	
        	try {
        		InvocationTargetException ite = ((InvocationTargetException) e);
        		// getTargetException returns a Throwable, so a wrapped Error fails this cast and
        		// is caught; e then stays the wrapper and reaches the unmapped branch.
        		e = (Exception) ite.getTargetException();
        	}
            catch (Exception itee) {
            	LOG.error("Could not map InvocationTargetException",itee);
            }
        }

        if (e instanceof DatabaseException || e instanceof SQLException) {
        	DatabaseException dbe = null;
        	
            if (e instanceof SQLException) {
                SQLException sqle = (SQLException) e;

                // The code used below comes from the text after the last colon of toString, not
                // from getErrorCode; e.g. "java.sql.SQLException: ...: -268" leaves "-268", which
                // parses to -268.
                LOG.info("SQLException :: " + sqle.getErrorCode() + "::" + e.toString());

                String dbError = e.toString();
                int lastIndex = dbError.lastIndexOf( ":" );
                if (lastIndex != -1)
                	dbError = dbError.substring(lastIndex + 1);

                dbError = dbError.trim();
                
                LOG.debug("Db Error :: " + dbError);

                // Zero marks "not parsed": a non-numeric tail leaves it at zero and the raw tail
                // text is used as the message below.
                int dbInt = 0;
                if (dbError != null) {
                	try {
                		dbInt = (Integer.valueOf(dbError)).intValue();
                	} catch (NumberFormatException nfe) {
                		LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                	}
                }
                LOG.debug("Error Code :: " + dbInt);
                
                dbe = new DatabaseException(dbInt);
                dbe.setErrorString(getErrorMessage("db", dbInt));
                
                // For an unparsed code the looked-up name is replaced by the raw tail text, so the
                // banner shows the database's own words.
                if (dbInt == 0) {
                    dbe.setErrorString(dbError);
                }
                
            } 
            
            if (e instanceof DatabaseException) {
            	dbe = (DatabaseException) e;
            }
            
            if (dbe == null)
            	dbe = new DatabaseException(e.getMessage());
            
            // getLocale comes from the Struts Action; a ClassCastException here only adds a banner
            // message, and handling carries on without a locale.
            if (_request != null) {
                try {
                    Locale loc = this.getLocale(_request);
                    dbe.setLocale(loc);
                } catch (ClassCastException cce) {
                    errors.add("pagebanner-error" , new ActionMessage("error.db.locale", cce.getMessage()));
                }
            } else {
            	
            	// With no request the errors are never saved at the end, so messages added on this
            	// path are built but not shown.
            	if (e != null)
            		errors.add("pagebanner-error" , new ActionMessage("error.db.locale", e.getMessage()));
            }
            
            // A SUCCESS code means none was set; the text is then rebuilt from the exception, and
            // parseDBError rewrites it only when errorStr is not null.
            if (dbe.getErrorCode() == TypeDbErrors.SUCCESS) {
            	
                LOG.debug("DBE Error code was not set :: " + e.toString());
                
                // Display the error message rather than the error number if one
                // is not provided.
                
                String newEstr = e.toString();
                newEstr = parseDBError(newEstr, errorStr);
                
                if (newEstr == null || newEstr.length() == 0)
                	newEstr = e.toString();

                dbe.setErrorString(newEstr);
            }
            
            // Add the message
            //
            if (errorStr != null) {
                LOG.error("Caller Specified DatabaseException [" + errorStr + "] :: " + e.toString());
                // errorStr is used as a message resource key, with the database exception's text
                // as its first argument.
                errors.add("pagebanner-error", new ActionMessage(errorStr, dbe.toString()));
            }
            else {
            	LOG.error("Base Specified DatabaseException [error.db.base] :: " + e.toString());
            	errors.add("pagebanner-error", new ActionMessage("error.db.base", dbe.toString()));
            }

        } else if (e instanceof AdminException) {
            AdminException ae = (AdminException) e;
            
            if (_request != null) {
            	
                // Unlike the database branch, a ClassCastException from getLocale is not caught
                // here and leaves this method.
                ae.setLocale(this.getLocale(_request));
            }
            else {
            	LOG.error("Locale not set for AdminException :: ", e);
            	errors.add("pagebanner-error" , new ActionMessage("error.admin.locale", e.getMessage()));
            }
            
            // An unset code keeps the exception's own message; any other code is replaced by its
            // name from the typeadminerror table.
            if (ae.getErrorCode() == TypeAdminError.ADMIN_ERROR_SUCCESS) {

            	LOG.debug("AE Error code was not set :: " + e.getMessage());
            	
              ae.setErrorString(e.getMessage());
            }
            else {
            	ae.setErrorString(getErrorMessage("admin", ae.getErrorCode()));
            }
            LOG.error("Base Specified AdminException [error.admin.base] :: " + e.getMessage());
            errors.add("pagebanner-error" , new ActionMessage("error.admin.base", ae.getMessage()));
        }
        else if (e instanceof LicenseException) {
        	
        	LicenseException le = (LicenseException) e;
            LOG.error("Base Specified LicenseException [error.admin.base] :: ",le);
            errors.add("pagebanner-error", new ActionMessage("error.admin.base", le.getErrorMsg() ));
        }
        else {
        	
            if (e != null) {
            	LOG.error("Unmapped Exception :: ",e);
            	errors.add("pagebanner-error" , new ActionMessage("error.unmapped", e.getMessage()));
            }
            else {
            	LOG.error("Exception was null");
            }
        }
        
        // saveToken stores a fresh transaction token in the session, so the page shown with these
        // errors can be submitted again.
        if (_request != null) {
            this.saveToken(_request);
            if (errors != null) {
                this.saveErrors(_request, errors);
            }
        }       
    }

    /**
     * Rewrites two kinds of database text, and only when errorTag is not null; in every other
     * case, including a failed parse, errorMsg comes back unchanged.
     */
    public String parseDBError(String errorMsg, String errorTag) {

        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");

        String errorStr = null;
        if (errorTag != null ) {

        	LOG.debug("Parsing Database Specific Error :: "+ errorMsg + " :: " + errorTag);
        	
	    	if (errorMsg.indexOf("Could not insert new row - duplicate value in a UNIQUE INDEX column.") >= 0 ||
	    	    (errorMsg.indexOf("Could not update a row in the table.") >= 0)) {
	    		errorStr = messages.getMessage("ids.duplicate");
	    	}
	    	else if (errorMsg.indexOf("Key value for constraint") >= 0) { 
	    		try {
		    		// The constraint name lies between the first '.' after the first '(' and the
		    		// first ')'. With "(owner.fk_device_fkphone)", pkKey is "fk_device_fkphone",
		    		// table is chars 3 to 9 ("device") and column is after the last '_'
		    		// ("fkphone"). Malformed text throws and is caught.
		    		int conPtr = errorMsg.indexOf(".", errorMsg.indexOf("("));
		    		
	    			String pkKey   = errorMsg.substring(conPtr+1, errorMsg.indexOf(")"));
		    		String table  = pkKey.substring(3, pkKey.lastIndexOf('_'));
		    		String column = pkKey.substring(pkKey.lastIndexOf('_')+1);
		    		
		    		errorStr = messages.getMessage("ids.ref.one") + " " + 
								 column + " " + messages.getMessage("ids.ref.two")
								   + " " + table + " " + messages.getMessage("ids.ref.three");
		    			   
	    		} catch (Exception e) {
	    			LOG.error("Could not parse DB Exception :: " + errorMsg, e);
	    		}
	    	}
        }
        
        if (errorStr == null) {
        	// Use the default database message
        	
        	errorStr = errorMsg;
        }
        
        return errorStr;
    }

    /**
     * Builds text only when errorTag contains "delete"; otherwise it returns an empty string.
     */
    public String buildRefIntegrityError(String errorMsg, String errorTag) {

    	CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
		
		StringBuffer sb = new StringBuffer();

		if ( errorTag != null && errorTag.indexOf("delete") != -1) {

			// "key in" is six characters, so the start index lands on the space after it. For "key
			// in device table" the item name is " device", leading space included, up to the next
			// space.
			int itemNameStartIdx = errorMsg.indexOf("key in") + 6;
			int itemNameStopIdx = errorMsg.indexOf(" ", itemNameStartIdx + 1);
			String itemName = errorMsg.substring(itemNameStartIdx, itemNameStopIdx);

			sb.append(itemName).append(" ").append(messages.getMessage("error.RIdeleteError"));
		}

		return sb.toString();
	}

	/**
	 * Returns the name column of the first matching row. If no row exists or the query throws, it
	 * returns the code as a decimal string, e.g. 42 gives "42".
	 */
	private String getErrorMessage(String errType, int errorCode) {
		String errMsg = "";
		
		FastAccessLocal fa =  new FastAccessLocal();
		String sql = "";
		// A null errType also reads typedberrors; only a non-null type other than "db", compared
		// case-insensitively, reads typeadminerror.
		if (errType != null &&  !errType.equalsIgnoreCase("db"))
		 	sql = "SELECT name from typeadminerror where enum="+errorCode;
		else
			sql = "SELECT name from typedberrors where enum="+errorCode;
			
		try {
			fa.selectCustom(sql);
			if (!fa.isEOF())
				errMsg = fa.getCurrentItem().getStringVal("name");
			else
				errMsg = Integer.toString(errorCode);
		} catch (Exception e) {
			LOG.debug("Line Appearance: retrieve DB error code failed with exception "+ e.getMessage());
			errMsg = Integer.toString(errorCode);
		}
			
		return errMsg;
	}

	/**
	 * The form of the given type that the session holds (Struts keeps a find list's form in the
	 * session), or null when it holds none.
	 */
	protected <T> T getSessionForm(HttpServletRequest request, Class<T> type) {
		Object form = null;
		// Every attribute is checked, so when several match the type, the last one enumerated is
		// returned.
		for (Enumeration names = request.getSession().getAttributeNames(); names.hasMoreElements();) {
			Object attribute = request.getSession().getAttribute((String) names.nextElement());
			if (type.isInstance(attribute)) {
				form = attribute;
			}
		}
		// type.cast(null) returns null, so no match yields null rather than an exception.
		return type.cast(form);
	}
}
