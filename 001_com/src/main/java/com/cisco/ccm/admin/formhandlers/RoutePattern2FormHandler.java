package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RoutePattern2Form;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.RoutePattern;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for route patterns that also keeps the device map, destination code control and NSF
 * information element rows in step with the numplan row keyed by the same pkid.
 */
public class RoutePattern2FormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(RoutePattern2FormHandler.class);


    /**
     * the Resource messages for the form.
     */
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
    private final CMUIMessageResources messages_general = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");


    public RoutePattern2FormHandler(RoutePattern2Form form)
    {
        super(form);
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSqlLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    // For the NSF Service dropdown, return list of services that belong to the protocol
    private ArrayList getNSFServices(long currentProtocol, Locale locale)
    {
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        ArrayList result = new ArrayList();
        SelectOption tempOpt = null;
        String serviceEnum, serviceName;
        // Boxed only so the protocol id can be turned into text for the query; a primitive long
        // cannot be null, so the SQL always gets a number.
        Long currentProtocolLong = currentProtocol;

        sql = "Select typensfservice.enum,typensfservice.name from nsfprotocolservicemap,typensfservice where " +
              "nsfprotocolservicemap.tkpriprotocol=" +   currentProtocolLong.toString() +
              " and nsfprotocolservicemap.tknsfservice=typensfservice.enum " +
              "order by typensfservice.enum";
        try {
            dbList.selectCustom(sql);
            while (!dbList.isEOF())
            {
              // Rows come back ordered by service enum, so the dropdown keeps that order and not
              // the order of names.
              GenericItemObj obj = dbList.getCurrentItem();
              serviceEnum = String.valueOf( obj.getLongVal("enum") );
              serviceName = obj.getStringVal("name");

              tempOpt = new SelectOption(serviceEnum, serviceName);
              result.add(tempOpt);

              dbList.moveNext();
            }

            return result;
       }
       catch (Exception e){
           // If something goes wrong, return ArrayList containing
           // only "< None >"
           LOG.info("getNSFServices --- dberror"+e);
           // Any partial list is thrown away on failure, so the dropdown shows only the
           // not-selected choice and never a half-read list.
           result = new ArrayList();
           tempOpt = new SelectOption("", messages_general.getMessage(locale, "dropdown.notSelected") );
           result.add(tempOpt);
           return result;
       }
    }



    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {

        boolean retVal = false;
        RoutePattern2Form form = (RoutePattern2Form) baseForm;
        Locale locale = request.getLocale();
        String pkid = request.getParameter("key");
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();

        SelectOption tempOpt = null;

        // Initialize nsfservicelist with <None>;
        tempOpt = new SelectOption("", messages_general.getMessage(locale, "dropdown.notSelected") );
        // The NSF dropdown and parameter label are preset before the base select runs, so a new
        // pattern or one with no NSF row still shows the not-selected choice.
        ArrayList nsfservicelist = new ArrayList();
        nsfservicelist.add(tempOpt);
        form.setNsfservicelist(nsfservicelist);

        form.setParametername( messages.getMessage(locale, "routePattern2.notexist") );

        retVal = super.select(request, baseForm, mappingParam);

        // Determine whether Emergency Dialing Feature is Enabled

        String currentValue = "";
        sql = "Select value from secureconfig where name = \'NativeEmergencyCallHandling\'";
        dbList.selectCustom(sql);
        // Only the first row is read; if the setting is missing, currentValue stays empty and the
        // feature counts as disabled.
        if (dbList.count() >= 1)
        {
           GenericItemObj obj = dbList.getCurrentItem();
           currentValue  =  obj.getStringVal("value");
        }
        else
        {
            LOG.debug("No entry from secureconfig table");
        }

        LOG.debug("current value from secureConfig table: " + currentValue);

        if (currentValue.equalsIgnoreCase("Enabled"))
        {
            // Feature is enabled
            form.setIsFeatureEnabled(true);
        }
        else
        {
            //Feature is disabled
            form.setIsFeatureEnabled(false);
        }


        // A false result from the base select is taken as a new pattern, so defaults are filled in
        // and the lookups by pkid below are skipped.
        if (retVal == false)
        {
            // Choose  "route this pattern" by default in this page
            form.setTknetworklocation("1");
            // Default Route Pattern Usage
            form.setTkpatternusage("5");
            // Default Route Pattern Precedence
            form.setTkpatternprecedence("5");
            // Default Route Class
            form.setTkpatternrouteclass("0");
            // block this pattern : no
            form.setBlockenable("false");
            // Release Cause Value : No Error
            form.setTkreleasecausevalue("0");
            // Overlap Sending : false
            form.setSupportoverlapsending("false");
            // Urgent priority : false
            form.setPatternurgency("false");
            // Use fully qualified calling party number: default
            form.setTkstatus_usefullyqualcallingpartynum("0");
            // device override: disable
            form.setDeviceoverride("false");
            // outside dial tone: true
            form.setOutsidedialtone("true");

            return false;
        }

        // Select the corresponding device for the pkid
        sql = "SELECT fkdevice FROM devicenumplanmap WHERE fknumplan = '" + escapeSqlLiteral(pkid) + "'";
        dbList.selectCustom(sql);
        // Exactly one device map row is expected; zero or several rows are logged and fkdevice is
        // left as the form already had it.
        if (dbList.count() != 1)
        {
            LOG.error("No entry found in devicenumplanmap for numplan pkid=" + pkid);
        }
        else
        {
           GenericItemObj obj = dbList.getCurrentItem();
           form.setFkdevice( obj.getStringVal("fkdevice") );
        }
        
        
        // Select the enabledccenforcement value and blockedcallpercentage
        sql = "SELECT enabledccenforcement, blockedcallpercentage FROM destinationcodecontrol WHERE fknumplan = '" + escapeSqlLiteral(pkid) + "'";
        dbList.selectCustom(sql);
        // With no destination code control row the form keeps its own enforcement values; only the
        // first row is read if several exist.
        if (dbList.count() >= 1)
        {
            GenericItemObj obj = dbList.getCurrentItem();
            form.setEnabledccenforcement(String.valueOf( obj.isBoolVal("enabledccenforcement") ));
            form.setBlockedcallpercentage(String.valueOf( obj.getLongVal("blockedcallpercentage") ));
        }


        // See whether an entry for this pkid exists in nsfinformationelement

         sql = "SELECT * FROM nsfinformationelement WHERE fknumplan='"+ escapeSqlLiteral(pkid) + "'";
        dbList.selectCustom(sql);
        if (dbList.count() >= 1)
        {
            GenericItemObj obj = dbList.getCurrentItem();

            form.setTkpriprotocol( String.valueOf( obj.getLongVal("tkpriprotocol") ));
            form.setCarrieridentificationcode( obj.getStringVal("carrieridentificationcode") );
            form.setTknsfservice( String.valueOf(obj.getLongVal("tknsfservice") ));
            form.setParamvalue( obj.getStringVal("paramvalue" ) );

            // Get list of NSF services for this protocol
            long currentProtocol = obj.getLongVal("tkpriprotocol");

            // Initialize the NSF dropdown list
            nsfservicelist = getNSFServices(currentProtocol, locale);
            
            form.setNsfservicelist(nsfservicelist);

            // Set the Parameterlabel Name
            form.setParametername( RoutePattern.pageGetParamName( form.getTknsfservice(), locale ) );

        }
        else
        {
            LOG.debug("No entry found in nsfinformationelement for numplan pkid=" + pkid);

        }


        return true;
    }


     //
     //  Return True if there's already an entry corresponding
     //  to this numplan pkid.
     //
     private boolean isNsfEntry(String numplanPkid)
     {
        FastAccess dbList = new FastAccess();
        String sql = null;

        sql = "SELECT * FROM nsfinformationelement WHERE fknumplan='" + escapeSqlLiteral(numplanPkid) + "'";
        try {
           dbList.selectCustom(sql);
        }
        catch(Exception e) {
           LOG.debug("Error occurred while processing sql statment ["+sql+"] " + e);
           return false;
        }
        return (dbList.count() > 0);

     }

    //
    // Return the valid sql statement to insert into table nsfinformationelement
    //
    public final String getNSFInput(RoutePattern2Form form, Locale locale) throws Exception
    {
        String result = null;

        HashMap input = new HashMap();
        Collator myCollator = Collator.getInstance();
        String cic = null;
        String lblNotConfigurable = null;
        String protocol = null;
        String service = null;
        String paramValue = null;

        lblNotConfigurable = messages.getMessage (locale,  "routePattern2.notconfigurable");

        // A carrier identification code that is missing or Not Configurable is stored as empty
         cic = form.getCarrieridentificationcode();
        // Collator compare is locale aware, so the not-configurable label from the resource bundle
        // matches under the locale default; such a value, or null, is stored as an empty code.
        if (cic == null || myCollator.compare(cic, lblNotConfigurable) == 0)
           cic = "";

         protocol = form.getTkpriprotocol();
         if ( protocol == null || myCollator.compare( protocol, "") == 0)
         {
            return "";
         }

         service = form.getTknsfservice();
         if ( service == null || myCollator.compare( service, "")    == 0)
         {
            return "";
         }

         paramValue = form.getParamvalue();


            // NSF Services exists, so build up the sql statement

            vf.setTable("nsfinformationelement");
            // Each call makes a fresh pkid, so update must delete the old NSF row first to avoid
            // leaving two rows for one numplan.
            input.put("pkid", new RandomGUID(false).toString());
            input.put("fknumplan", form.getPkid());
            input.put("carrieridentificationcode", cic );
            input.put("tkpriprotocol", protocol);
            input.put("tknsfservice",service);
            input.put("paramvalue", paramValue);

            result = vf.buildInsertString(input);

         return result;
    }




    /**
     * The method that will insert a route pattern into the DB.
     * <p>
     * A new java generated id is assigned to the form before inserting.
     * </p>
     *
     * @param    request        a  HttpServletRequest
     * @param    baseForm       a  BaseItemForm
     */

    @Override
    public final void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        // The form is taken from m_form, not from baseForm; the pkid is set on it before getInput
        // so the numplan row and every child row share it.
        RoutePattern2Form form = (RoutePattern2Form) m_form;
        Locale locale = request.getLocale();

        LOG.debug("Insert RoutePattern2 started");

        form.setPkid(new RandomGUID(false).toString());

        HashMap input = getInput(form);
        

        LinkedList insertList = new LinkedList();

        // build insertion for the numplan table
        vf.setTable(table_name);
        // The numplan insert is queued first so the child rows that point to its pkid follow it in
        // the same batch.
        insertList.addLast(vf.buildInsertString(input));

        // build insertion for the devicenumplanmap table
        vf.setTable("devicenumplanmap");
        // The same map is reused for each table, so it must be cleared before the next table's
        // columns are put.
        input.clear();
        input.put("pkid", new RandomGUID(false).toString());
        input.put("fknumplan", form.getPkid());
        input.put("fkdevice", form.getFkdevice());
        
        // Populate the "numplanindex" with value 0
        input.put("numplanindex", "0");
        
        insertList.addLast(vf.buildInsertString(input));


        // build insertion for destinationcodecontrol table
        if ( (form.getEnabledccenforcement()).equals("true") )
        {
            vf.setTable("destinationcodecontrol");
            input.clear();
            input.put("pkid", new RandomGUID(false).toString());
            input.put("fknumplan", form.getPkid());
            input.put("enabledccenforcement", form.getEnabledccenforcement());
            input.put("blockedcallpercentage", form.getBlockedcallpercentage());
            insertList.addLast(vf.buildInsertString(input));
        }


        String sql = getNSFInput(form, locale);


        if ( sql.length() > 0)
        {
            // build insertion for the nsfinformationelement corresponding to this
            // number plan pkid

              insertList.addLast(sql);

        }

        executeUpdate(insertList);


        LOG.debug("Insert RoutePattern2 finished");
    }


    @Override
    public final void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        RoutePattern2Form form = (RoutePattern2Form) m_form;
        Locale locale = request.getLocale();

        LinkedList updateList = new LinkedList();
        // the SQL statement to update the numplan table
        String sqlUpdateMembers = "";

        FastAccessLocal dbList = new FastAccessLocal();

        CCMConnector con = null;

        try
        {
            LOG.debug("Update RoutePattern2 started");

            HashMap input = getInput(form);

            // build SQL update statement
            vf.setTable(table_name);
            // Fields in the form's ignore list are left out of the numplan update.
            sqlUpdateMembers = vf.buildUpdateString(input, form.getUpdateIgnoreList());

            // Update the numplan table directly through a connector
            con = new CCMConnector();

            // The numplan update runs at once on its own connector, apart from the batch below, so
            // it stays applied even if the batch later fails.
            con.executeUpdate(sqlUpdateMembers);


            // build SQL update statement for table DeviceNumPlanMap
            // If the entry does not exist, then we create one.
            String sql = null;

            // The device map row is inserted with index 0 when missing, otherwise only its device
            // is changed.
            if (DbRead.getFirstRow("devicenumplanmap", "fknumplan", form.getPkid()) == null)
            {
                    sql = "insert into devicenumplanmap (pkid, fkDevice, fknumplan,numplanindex) values"+
                       " ('" + (new RandomGUID(false)).toString() + "','" + escapeSqlLiteral(form.getFkdevice()) + "','" + escapeSqlLiteral(form.getPkid()) + "',0)";
            }
            else
            {
                sql = "update devicenumplanmap set fkdevice='" + escapeSqlLiteral(form.getFkdevice()) + "' where fknumplan='" + escapeSqlLiteral(form.getPkid()) + "'";
            }
            updateList.addLast(sql);

            // build SQL update statement for table destinationcodecontrol
            // 1. select'enabledccenforcement', 'blockedcallpercentage' from table destinationcodecontrol
            // 2.1  if there is no entry and enforcement is enabled, we insert a new one.
            // 2.2  if entry exist, if the enabledccenforcement is false, we set the enabledccenforcement
            // to 'f', otherwise, update the value of enabledccenforcement and blockedcallpercentage
            String selectSql = null;
             
            selectSql = "SELECT enabledccenforcement, blockedcallpercentage FROM destinationcodecontrol WHERE fknumplan = '" + escapeSqlLiteral(form.getPkid()) + "'";
            dbList.selectCustom(selectSql);
            // With no row and enforcement off, nothing is written; an existing row is never
            // deleted, only its flag is cleared.
            if (dbList.count() == 0)
            {
                if (  ( "true".equalsIgnoreCase(form.getEnabledccenforcement())) )
                {
                    sql = "INSERT INTO destinationcodecontrol (pkid, enabledccenforcement, fknumplan, blockedcallpercentage) VALUES ('" +
                          (new RandomGUID(false)).toString() + "', 't', '" + escapeSqlLiteral(form.getPkid()) + "', '" + escapeSqlLiteral(form.getBlockedcallpercentage()) + "')";
                    updateList.addLast(sql);
                }
            }
            else
            {
               // update them anyway, if unchecked, set the flag to 'f'
               if (  ("true".equalsIgnoreCase(form.getEnabledccenforcement())) )
               {
                   sql = "update destinationcodecontrol set blockedcallpercentage = '" + escapeSqlLiteral(form.getBlockedcallpercentage()) + "', enabledccenforcement = 't'" +
                         "  where fknumplan= '" + escapeSqlLiteral(form.getPkid()) + "'";
               }
               else
               {
                   // When enforcement is cleared the stored percentage is left as it was.
                   sql = "update destinationcodecontrol set enabledccenforcement = 'f'" +
                         " where fknumplan= '" + escapeSqlLiteral(form.getPkid()) + "'";

               }
               updateList.addLast(sql);
            }



            // The old NSF row is removed before the new insert is queued, so at most one row per
            // numplan remains; if protocol or service is now empty, the row is just dropped.
            if ( isNsfEntry( form.getPkid() ) )
            {
               // Need to perform a delete on this pkid before adding an entry
               sql = "delete from nsfinformationelement where fknumplan='" + escapeSqlLiteral(form.getPkid()) + "'";
               updateList.addLast(sql);

            }

            sql = getNSFInput(form, locale);


            if ( sql.length() > 0)
            {
               // build insertion for the nsfinformationelement corresponding to this
               // number plan pkid

                  updateList.addLast(sql);
            }


            // execute the SQL statements for the other tables
           executeUpdate(updateList);

           LOG.debug("Update RoutePattern2 complete");
        }
        catch (Exception e)
        {
            LOG.debug("Update RoutePattern2 failed :: ", e);
            // The exception is logged and rethrown; the finally block still closes the connector.
            throw e;
        }
        finally{
           if (con != null) {
                con.close();
            }
        }
    }


    @Override
    public final int delete() throws Exception
    {
        RoutePattern2Form       form = (RoutePattern2Form)m_form;

        LinkedList deleteList = new LinkedList();
        String sql = null;

        LOG.debug("Delete RoutePattern2 started");

        // The order of the removal is important here

        if ( isNsfEntry( form.getPkid() ) )
        {
            // Construct the command to delete the entry from nsfinformationelement
            sql = "delete from nsfinformationelement where fknumplan='" + escapeSqlLiteral(form.getPkid()) + "'";
            deleteList.addLast(sql);
        }

        // delete entry from devicenumplanmap table
        sql = "delete from devicenumplanmap where fknumplan = '" + escapeSqlLiteral(form.getPkid()) + "'";
        deleteList.addLast(sql);
        
        // delete from the numplan table
        sql = "delete from numplan where pkid = '" + escapeSqlLiteral(form.getPkid()) + "'";
        deleteList.addLast(sql);

        // delete from the destinationcodecontrol table
        sql = "delete from destinationcodecontrol where fknumplan = '" + escapeSqlLiteral(form.getPkid()) + "'";
        deleteList.addLast(sql);


        int rows = executeUpdate(deleteList);


        LOG.debug("Delete RoutePattern2 finished for rows = " + rows);

        // Always returns 1 whatever row count the batch reports.
        return 1;
    }




}
