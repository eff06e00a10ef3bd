/*
 * Loads and saves the voice messaging profile form. select fills the form from the record and maps
 * isdefault to "1" or "0". It looks up the assigned pilot's directory number and calling search
 * space name. For the record with the fixed key, it also builds a combined "number/css" label.
 * insert and update call the parent's no-argument routines, then setDefaultCheck, and rebuild the
 * pilot option list in a finally block. Because of that, the page gets its options even when a
 * save throws. Each pilot label has the same shape: the directory number or the localized none
 * text, a slash, then the CSS name or the none text.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.VMProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VMProfileFormHandler extends BaseFormHandler
{

    private static final Log LOG = LogFactory.getLog(VMProfileFormHandler.class);
    public static final String VM_PILOT_TABLE = "voicemessagingpilot";
    public static final String CSS_TABLE = "callingsearchspace";
    public static final String SLASH = "/";
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * Message lookups in this class go through the "resource.VoiceMail" bundle, using the locale
     * of the current request.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.VoiceMail");

    public VMProfileFormHandler(VMProfileForm form)
    {
        super(form);
    }

    /**
     * Over-ride parent class's select method because we need to split out
     * voiceMailPilot
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
    	
        boolean retVal = false;
        VMProfileForm form = (VMProfileForm)baseForm;
        // The key parameter is the pkid handed to populate. The clone parameter is only checked
        // for presence, never for its value.
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");
        // populate reports whether the record loaded. When it is false, all lookups below are
        // skipped, but the pilot list is still published.
        retVal = form.populate(pkid);
        // getIsdefault is compared without a null check, so after a successful populate it is
        // expected to hold a value. Any case of "true" maps to "1"; everything else maps to "0".
        if ( retVal ) {
            // need to map isdefault field to 0/1
        	if (form.getIsdefault().equalsIgnoreCase("true"))
        		form.setIsDefaultOrg("1");
        	else
        		form.setIsDefaultOrg("0");
            // get VM pilot info if a pilot is set
            if ( form.getFkvoicemessagingpilot()!=null)
            {
                FastAccessLocal dbList = new FastAccessLocal();
                GenericItemObj obj = new GenericItemObj();
                // The LEFT OUTER JOIN still returns the pilot row when it has no calling search
                // space. In that case fkcallingsearchspace and cssname come back null.
                String sql = null;

                // get VM pilot
                sql = "SELECT V.directorynumber, V.fkcallingsearchspace, C.name AS cssname"
                        + " FROM " + VM_PILOT_TABLE + " AS V"
                        + " LEFT OUTER JOIN " + CSS_TABLE
                        + " AS C ON C.pkid = V.fkcallingsearchspace"
                        + " WHERE V.pkid = '"
                        + form.getFkvoicemessagingpilot() + "'";

                dbList.selectCustom(sql.toString());
                // The current item is fetched before the EOF test. Its values are copied only when
                // a row exists, so for an unknown pilot key the form keeps whatever populate set.
                obj = dbList.getCurrentItem();
                if ( !dbList.isEOF() )
                {
                    form.setDirectorynumber( obj.getStringVal("directorynumber") );
                    // CSS can be null
                    form.setFkcallingsearchspace( obj.getStringVal("fkcallingsearchspace") );
                    form.setCssname( obj.getStringVal("cssname") );
                }

            }

            // The combined label is built only for the record whose own pkid equals this fixed
            // key. Example: pilot DN "5000" with CSS "Internal" gives "5000/Internal". With no
            // pilot key the label is the use-default text, and a pilot key equal to the fixed key
            // gives "none/none".
            if ( form.getPkid().equalsIgnoreCase("00000000-1111-0000-0000-000000000000"))
            {
                StringBuffer sb = new StringBuffer();
                if ( form.getFkvoicemessagingpilot() == null || form.getFkvoicemessagingpilot().length()==0)
                {
                    sb.append( this.resources.getMessage( request.getLocale(), "vmProfile.useDefault") );
                }
                else
                {
                    if (form.getFkvoicemessagingpilot().equalsIgnoreCase( "00000000-1111-0000-0000-000000000000"))
                    {
                        sb.append( resources.getMessage( request.getLocale(), "vmProfile.none") + SLASH + resources.getMessage( request.getLocale(), "vmProfile.none") );
                    }
                    else
                    {
                        // The number part is the directory number when it is non-empty, otherwise
                        // the localized none text. The slash is always appended, so the label
                        // keeps two parts.
                        if ( form.getDirectorynumber()!=null && form.getDirectorynumber().length()!=0)
                            sb.append( form.getDirectorynumber() );
                        else
                            sb.append( resources.getMessage( request.getLocale(), "vmProfile.none") );
                        // append required /
                        sb.append( SLASH );
                        // The CSS part depends on whether the pilot has a CSS key. When it does,
                        // the joined name is appended.
                        if ( form.getFkcallingsearchspace()!=null && form.getFkcallingsearchspace().length()!=0)
                            sb.append( form.getCssname() );
                        else
                            sb.append( resources.getMessage( request.getLocale(), "vmProfile.none") );
                    }
                }
                form.setVoiceMailPilot (sb.toString());
            }
        }
        // build lists
        request.setAttribute("VMPilotList", buildVmPilotList (request) );
        // The clone reset happens after the lookups, so isDefaultOrg still reflects the source
        // record while the copy starts out as not default.
        if (clone!=null)
        	form.setIsdefault("false");
        return (retVal);
    }



    /**
     * Make an arraylist of voicemail pilot/css combination
     * @param request
     * @throws Exception
     */
    private ArrayList buildVmPilotList (HttpServletRequest request) throws Exception
    {
        // Builds one SelectOption per pilot row in query order, then puts the use-default entry
        // first. Any exception is logged and rethrown unchanged.
        try {
            FastAccess dbList = new FastAccess();
            GenericItemObj obj = new GenericItemObj();
            ArrayList ls = new ArrayList();
            String defaultPilotPkid = null;
            String sql = null;
            if (LOG.isDebugEnabled())
                LOG.debug("retrieving records from table VMPilot and CSS");
            sql = "SELECT V.*, C.name AS cssname"
                + " FROM " + VM_PILOT_TABLE + " AS V"
                + " LEFT OUTER JOIN " + CSS_TABLE + " AS C ON C.pkid = V.fkcallingsearchspace"
                + " ORDER BY V.directorynumber, C.name";

            // Rows are ordered by directory number and then by CSS name, and the options keep that
            // order.
            dbList.selectCustom(sql.toString());

            // i always equals the current list size, so add(i, ...) appends each option at the
            // end.
            int i=0;
            while( !dbList.isEOF() )
            {
                obj = dbList.getCurrentItem();
                String pilotCss = null;
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("VMP Pkid is " + obj.getStringVal( "pkid" ));
                    LOG.debug("VMP DirectoryNumber is " + obj.getStringVal( "directorynumber" ));
                    LOG.debug("CSS Name is " + obj.getStringVal( "cssname" ));
                }
                // remember the default pilot
                if( obj.isBoolVal( "isdefault" ))
                {
                    defaultPilotPkid = obj.getStringVal("pkid");
                }

                // The row with this fixed key gets the no-voice-mail text as its whole label, with
                // no slash and no CSS part.
                if (obj.getStringVal("pkid").equalsIgnoreCase( "00000000-1111-0000-0000-000000000000"))
                {
                    pilotCss = resources.getMessage( request.getLocale(), "vmProfile.noVoiceMail");
                }
                else
                {
                    // get number
                    if ( obj.getStringVal("directorynumber")!=null && obj.getStringVal("directorynumber").length()!=0)
                    {
                        pilotCss = obj.getStringVal("directorynumber");
                    }
                    else
                    {
                        // directory number is null or empty
                        pilotCss = resources.getMessage( request.getLocale(), "vmProfile.none");
                    }
                    // now deal with css
                    pilotCss = pilotCss + SLASH;
                    // Same CSS rule as select: the name is used when the pilot has a CSS key,
                    // otherwise the none text goes after the slash.
                    if ( obj.getStringVal("fkcallingsearchspace")!=null && obj.getStringVal("fkcallingsearchspace").length()!=0)
                    {
                        pilotCss = pilotCss + obj.getStringVal( "cssname" );
                    }
                    else
                    {
                        // css is null
                        // the <None> goes after the /
                        pilotCss = pilotCss + resources.getMessage( request.getLocale(), "vmProfile.none");
                    }
                }
                // add into list
                ls.add(i, new SelectOption(obj.getStringVal("pkid"), pilotCss));
                i++;
                // Advancing the cursor is what ends the loop at EOF.
                dbList.moveNext();
            }

            // finally add the <useDefault> entry with an empty value
            ls.add(0, new SelectOption("", resources.getMessage( request.getLocale(), "vmProfile.useDefault") ));
            
            // The use-default entry is inserted at index 0 with an empty value, so three pilot
            // rows produce four options, and the empty value comes first.
            return ls;
        }
        catch (Exception e)
        {
            LOG.error("Error occurred while building pilot list. " + e );
            throw e;
        }

    }

    /**
     * Call superclass's insertion routine and then make this record the default
     * profile, if it is marked as default
     * @throws Exception
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // setDefaultCheck runs only if the insert did not throw. The finally block republishes
        // VMPilotList whether the insert succeeded or failed.
        try
        {
            // do insert
            super.insert();
            // set isdefault 
            setDefaultCheck();
        }
        finally
        {
            // rebuild list
            request.setAttribute("VMPilotList", buildVmPilotList (request) );
        }
    }

    /**
     * Call superclass's update routine and then make this record the default
     * profile, if it is marked as default
     * @throws Exception
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // Same sequence as insert: the parent update, then the default check, then the list
        // rebuild in finally.
        try {
        	super.update();
            // set isdefault 
            setDefaultCheck();
        }
        finally
        {
            // rebuild list
            request.setAttribute("VMPilotList", buildVmPilotList (request) );
        }
    }
    
    /**
     * Acts only when isdefault is "true" in any case. It passes the form's pkid to the stored
     * function SetVMProfileDefault, which is left to make this profile the default.
     */
    private final void setDefaultCheck() throws Exception
    {
    	// Only do this function if the current record will be set to default.
        VMProfileForm form = (VMProfileForm)m_form;
    	if (form.getIsdefault().equalsIgnoreCase("true"))
    	{
    		// A new connection is opened for each call and closed in the finally block. The query
    		// result is not read.
    		CCMConnector con = new CCMConnector();
    		try
    		{
    			PreparedStatement st = con.prepareStatement( "execute function SetVMProfileDefault(?)" );
    			st.setString(1, form.getPkid());
    			st.executeQuery();
    		}
    		catch (Exception e)
    		{
    			LOG.error("Exception: " + e.getMessage() );
    			con.close();
                throw e;
    		}
    		finally {
    			con.close();
    		}
    	}
    }

    /**
     * Function for testing only
     * @param args running param
     */
    public static void main(String[] args) {
        // Standalone driver that runs insert, update and delete in turn on one form through a
        // factory-built handler, and logs the elapsed time.
        VMProfileForm form = new VMProfileForm();
        form.setName("Test Profile");
        form.setDescription("Voice Mail Profile");
        form.setVoiceMailPilot("< None >/< None >");

        try
        {
            // The factory is given the form and the handler package name and returns the handler
            // used for all three calls.
            FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
            long begin = 0;
            long end = 0;

            begin = System.currentTimeMillis();
            fh.insert();
            form.setName("My New Profile Name");
            form.setDescription( "New Profile" );
            form.setVoiceMailPilot( "123/New CSS" );
            fh.update();
            fh.delete();
            end = System.currentTimeMillis();
            // The time covers the insert, update and delete together.
            LOG.info("Milliseconds required to do DB operations: " +
                    String.valueOf( end - begin ));
            LOG.debug("Pkid: " + form.getPkid());
            LOG.debug("Name: " + form.getName());
            LOG.debug("Description: " + form.getDescription());
            LOG.debug("Pilot/CSS: " + form.getVoiceMailPilot());
        }
        catch (Exception e)
        {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage());
        }
    }


}
