/*
 * Loads and saves one record of the form's primary table, converting two status fields between the
 * stored "1"/"0" and the form's "true"/"false" strings. select lets the base handler fill the
 * form, then rewrites both fields as "true" or "false". On a failed load it also fills in default
 * values. insert and update both go through doUpdate, which reverses the conversion in the map
 * returned by getInput and builds an insert or update statement through vf. doUpdate runs that
 * statement in a transaction that is rolled back and rethrown on failure.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.IntercomTranslationForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntercomTranslationFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(UserFormHandler.class);

    public IntercomTranslationFormHandler(IntercomTranslationForm form)
    {
        super(form);
    }

    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
        IntercomTranslationForm form = (IntercomTranslationForm) baseForm;

        retVal = super.select(request, baseForm, mappingParam);

        String tkstatus = "false";
        // The getter is called with no null check, so select needs the base load to have set this
        // field; "1" in any case gives "true", and every other value gives "false".
        if (form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("1"))
        {
            tkstatus = "true";
        }
        form.setTkstatus_usefullyqualcallingpartynum(tkstatus);

        String tknl = "false";
        if (form.getTknetworklocation().equalsIgnoreCase("1"))
        {
            tknl = "true";
        }

        form.setTknetworklocation(tknl);

        // When the base select reports no record, the network location, urgency and outside dial
        // tone fields are all set to "true", overriding the "false" that may have been written for
        // network location just above.
        if (retVal == false)
        {
            form.setTknetworklocation("true");
            form.setPatternurgency("true");
            form.setOutsidedialtone("true");
            return false;
        }
        else
        {
            return true;
        }
    }

    public void insert() throws Exception
    {
        doUpdate(true);
    }

    public void update() throws Exception
    {
        doUpdate(false);
    }

    private void doUpdate(boolean isNew) throws Exception
    {
        IntercomTranslationForm form = (IntercomTranslationForm) m_form;
        String sqlTrans              = "";
        vf.setTable(form.getPrimaryTable());
        CCMConnector con = new CCMConnector();

        // A null or empty pattern is written back as "" before getInput reads the form.
        if((form.getDnorpattern() == null) || (form.getDnorpattern().length() == 0))
        {
              form.setDnorpattern("");
        }

        if(isNew)
        {
            // A new row gets a fresh GUID as its key before the input map is built, so the key is
            // part of the INSERT.
            form.setPkid(new RandomGUID(false).toString());
        }

        try
        {
            inputMap = getInput(form);

            con.beginTransaction();

            //Do the tkstatus_usefullyqualcallingpartynum conversion from boolean
            inputMap.remove("Tkstatus_usefullyqualcallingpartynum");

            // The capitalised key from getInput was removed just above and a lowercase key is
            // added, so the statement carries "1" or "0" rather than the form's "true"/"false";
            // for example, "TRUE" is stored as "1".
            if(form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("true"))
            {
                 inputMap.put("tkstatus_usefullyqualcallingpartynum", "1");
            }
            else
            {
                 inputMap.put("tkstatus_usefullyqualcallingpartynum", "0");
            }

            //Do the tkNetworkLocation conversion from boolean
            inputMap.remove("Tknetworklocation");

            // Same conversion as above: only "true", with case ignored, is stored as "1".
            if(form.getTknetworklocation().equalsIgnoreCase("true"))
            {
                 inputMap.put("tknetworklocation", "1");
            }
            else
            {
                 inputMap.put("tknetworklocation", "0");
            }

            if (isNew )
            {
                sqlTrans = vf.buildInsertString(inputMap);
            }
            else
            {
                // Updates skip the columns in the form's ignore list, while inserts write every
                // entry in the map.
                sqlTrans = vf.buildUpdateString(inputMap,form.getUpdateIgnoreList());
            }

            LOG.debug(sqlTrans);

            int rows = con.executeUpdate(sqlTrans);

            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            con.commitTransaction();

        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());

            // On failure the transaction is rolled back and the exception is rethrown; the finally
            // block closes the connection on both paths.
            con.rollbackTransaction();
            throw e;
        }
        finally
        {
            if(con != null)
            {
                con.close();
            }
        }
    }
}
