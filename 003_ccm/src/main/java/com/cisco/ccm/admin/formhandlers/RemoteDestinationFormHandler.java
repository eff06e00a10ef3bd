/*
 * Loads, inserts and updates one remote destination record for an admin form, together with its
 * time-of-day access, its weekday time periods and which of a device's directory numbers it owns.
 * select fills the form from the remotedestination, remotedestinationdynamic, device,
 * devicenumplanmap and todaccesssetting tables, and turns the stored timers into seconds for
 * display. insert and update turn the timers back into milliseconds, open a CCMConnector
 * transaction and hand it to the base handler with setConnector, then queue SQL strings and run
 * them with executeUpdate before one commit. handleTOD and addTimePeriods build the todaccess,
 * todaccesssetting, timeschedule and timeperiod rows, and callbackUpdate writes the
 * remotedestinationdynamic columns through a connector it is given. On failure the transaction is
 * rolled back and the timers go back to seconds, so the redisplayed form shows the values in the
 * same units the user typed.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.RemoteDestinationDNBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RemoteDestinationForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Description:For remotedestination add and update </p>
 */
public class RemoteDestinationFormHandler extends BaseFormHandler
{

    private final Log log = LogFactory.getLog(RemoteDestinationFormHandler.class);

    /**
     * Hands the form to the base handler; every method below reads it back through the inherited
     * m_form and casts it to RemoteDestinationForm.
     */
    public RemoteDestinationFormHandler(RemoteDestinationForm rdp)
    {
        super(rdp);
    }

    /**
     * Fills a fresh form with defaults from the base table, forces the mobile-phone and
     * single-number-reach flags on, fills the remotedestinationdynamic defaults, and converts the
     * three timers for display.
     */
    @Override
    public void initDefaults() throws Exception
     {
        RemoteDestinationForm rdForm = (RemoteDestinationForm)m_form;
        // Defaults are applied only when no user change is pending and the end user is either null
        // or a non-empty string. An empty end user string, or a pending user change, leaves the
        // form exactly as it is.
        if ( ((rdForm.getFkenduser() == null) || (rdForm.getFkenduser().length() > 0)) && (!rdForm.isUserChange()) )
        {
            // The base defaults run first so that the two flags set next are not overwritten by
            // them.
            super.initDefaults();
            ((RemoteDestinationForm)m_form).setIsmobilephone("true");
            ((RemoteDestinationForm)m_form).setEnablesinglenumberreach("true");
            //Default fields mapped to dynamic class
            log.debug( "Initializing columns of table remotedestinationdynamic to default values" );
            // The second call fills the columns of the dynamic table, which holds the destination
            // number and the three timers read back later in select.
            super.initDefaults("remotedestinationdynamic");
            // The timer defaults are divided by 1000 for display; for example a default of 1500
            // becomes "1.5", and a value that does not parse becomes null.
            convertFormTimersToSeconds((RemoteDestinationForm)m_form);
        }
    }

    /**
     * Loads the remote destination into the form. On a user change only the
     * selected devices are cleared.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm bf, String pkid)
            throws Exception {
        // Either takes the short user-change path, which touches no database and returns true, or
        // loads the record through the base select and then adds the dynamic fields, the end user,
        // the directory-number matrices and the time-of-day settings. The return value is the base
        // select result in the second case.
        boolean retVal = false;
        RemoteDestinationForm rdForm 
                = (RemoteDestinationForm) bf;
        // A user change means the end user was switched on the page, so the devices picked for the
        // old user no longer apply and only their selections are wiped.
        if (rdForm.isUserChange())
        {
            // Clear the selected values
            rdForm.setFkdevice_remotedestinationtemplate( null );
            // The hidden copies are cleared too, since the page posts them back and they would
            // otherwise bring the old device back.
            rdForm.setFkdevice_remotedestinationtemplate_hidden( null );
            rdForm.setFkdevice_ctird( null );
            rdForm.setFkdevice_ctird_hidden( null );

            // Reset the user change flag
            rdForm.setUserChange( false );

            // Nothing is read from the database here; the rest of the form keeps what the user
            // already entered.
            retVal = true;
        }
        else
        {
            CCMConnector con = null;
            PreparedStatement pstmt = null;
        // The base select fills the remotedestination columns; the lines after it copy the chosen
        // device keys into their mirror fields so the page has them in both places.
        retVal = super.select(request, bf, pkid);
        rdForm.setFkdevice_remotedestinationtemplate_pkid( rdForm.getFkdevice_remotedestinationtemplate() );
        rdForm.setFkdevice_remotedestinationtemplate_hidden( rdForm.getFkdevice_remotedestinationtemplate() );
        rdForm.setFkdevice_ctird_hidden( rdForm.getFkdevice_ctird() );

        // The key parameter names the remote destination whose ownership matrix is wanted,
        // template carries a device key picked on the page, and the three flags say which device
        // field that key belongs to.
        String pkid_key = (String) request.getParameter( "key" );
        String remDestTemplate = (String) request.getParameter( "template" );
        String dualmode = (String) request.getParameter("dualmode");
        String cumc =  (String) request.getParameter("cumc");
        String ctird =  (String) request.getParameter("ctird");
        // A form without a pkid is a new record, so time schedule and caller filter both start at
        // "0", the no-restriction choice that loadTod also uses when no row exists.
        if ( rdForm.getPkid() == null || rdForm.getPkid().length() == 0 )
        {
            rdForm.setFktimeschedule( "0" );
            rdForm.setFkcallerfilterlist_isallowedtype( "0" );
        }
        // The flags are tested in a fixed order: dual mode, then mobile client, then CTI remote
        // device, then the plain template. For example, with dualmode=true and ctird=true only the
        // dual-mode field gets the key. Only the first two paths also set the mobile-phone flag.
        if ( remDestTemplate != null && remDestTemplate.length() > 0 )
        {
            if ( "true".equalsIgnoreCase( dualmode ) )
            {
                rdForm.setFkdevice_dualmode( remDestTemplate );
                rdForm.setFkdevice_dualmode_pkid(remDestTemplate);
                rdForm.setIsmobilephone("true");
            } 
            else if ( "true".equalsIgnoreCase( cumc ) )
            {
                rdForm.setFkdevice_mobilesmartclient( remDestTemplate );
                rdForm.setFkdevice_mobilesmartclient_pkid(remDestTemplate);
                rdForm.setIsmobilephone("true");
            } 
            else if ( "true".equalsIgnoreCase( ctird ) )
            {
                rdForm.setFkdevice_ctird( remDestTemplate );
                rdForm.setFkdevice_ctird_hidden( remDestTemplate );
            }
            else
            {
                rdForm.setFkdevice_remotedestinationtemplate( remDestTemplate );
                rdForm.setFkdevice_remotedestinationtemplate_hidden( remDestTemplate );
                rdForm.setFkdevice_remotedestinationtemplate_pkid( remDestTemplate );
            }
        }

        try
        {
            // The connector is opened only for the non-user-change path and is closed in the
            // finally block at the end of this branch.
            con = new CCMConnector();
            String query = "";
            ResultSet rs = null;
            //get remote destination info
            pstmt = con.prepareStatement( "SELECT destination, enablesinglenumberreach, "
                    + "ismobilephone, answertoosoontimer, answertoolatetimer, "
                    + "delaybeforeringingcell " + "FROM remotedestinationdynamic "
                    + "WHERE fkremotedestination = ?" );
            // For a new record the pkid is null or empty, no row matches, and the defaults already
            // in the form stay.
            pstmt.setString( 1, rdForm.getPkid() );
            log.debug( "query ::" + query );
            rs = pstmt.executeQuery();

            if ( rs.next() )
            {
                rdForm.setDestination( rs.getString( "destination" ) );
                // The database keeps the timers in milliseconds, so each is divided by 1000 for
                // the form; "2500" becomes "2.5" and a null or unreadable value becomes null.
                rdForm.setAnswertoosoontimer( convertToSeconds( rs.getString( "answertoosoontimer" ) ) );
                rdForm.setAnswertoolatetimer( convertToSeconds( rs.getString( "answertoolatetimer" ) ) );
                rdForm.setDelaybeforeringingcell( convertToSeconds( rs.getString( "delaybeforeringingcell" ) ) );
                // String.valueOf on getBoolean gives exactly "true" or "false", the same strings
                // initDefaults and callbackUpdate compare against.
                rdForm.setEnablesinglenumberreach( String.valueOf( rs.getBoolean( "enablesinglenumberreach" ) ) );
                rdForm.setIsmobilephone( String.valueOf( rs.getBoolean( "ismobilephone" ) ) );
            }
            rs.close();
            // get end user
            if ( ( rdForm.getFkenduser() == null ) || ( rdForm.getFkenduser().length() == 0 ) )
            {
                String userSql;
                // With a template key on the request the device is read directly. Without one, the
                // query joins every device field of the remote destination (template, CTI, dual
                // mode, mobile client, SIP line) and takes the first row found.
                if ( remDestTemplate != null )
                {
                    userSql = "SELECT d.fkenduser_mobility,d.tkmodel FROM device d WHERE d.pkid = ?";
                    pstmt = con.prepareStatement( userSql );
                    pstmt.setString( 1, remDestTemplate );
                }
                else
                {
                    userSql = "SELECT DISTINCT d.fkenduser_mobility,d.tkmodel "
                            + "FROM device d, remotedestination rd "
                            + "WHERE rd.pkid = ? AND "
                            + "(d.pkid = rd.fkdevice_remotedestinationtemplate OR "
                            + "d.pkid = rd.fkdevice_ctird OR "
                            + "d.pkid = rd.fkdevice_dualmode OR "
                            + "d.pkid = rd.fkdevice_mobilesmartclient OR "
                            + "d.pkid = rd.fkdevice_sipline)";
                    pstmt = con.prepareStatement( userSql );
                    pstmt.setString( 1, rdForm.getPkid() );
                }
                rs = pstmt.executeQuery();
                if ( rs.next() )
                {
                    rdForm.setFkenduser( rs.getString( "fkenduser_mobility" ) );
                    // The device model comes back as an integer and is stored in the form as its
                    // decimal string.
                    rdForm.setDeviceModel( Integer.toString( rs.getInt( "tkmodel" ) ) );
                }
            }
            rs.close();
            //get dn list info
            LinkedList<RemoteDestinationDNBean> matrix = new LinkedList<>();
            LinkedList<RemoteDestinationDNBean> ctirdMatrix = new LinkedList<>();
            // The mobility end user field is kept equal to the end user so both names carry the
            // same key.
            rdForm.setFkenduser_mobility( rdForm.getFkenduser() );
            // Both directory-number matrices and their sizes are built only when the key parameter
            // is present and not empty; otherwise no matrix attribute is placed on the request.
            if ( pkid_key != null && pkid_key.length() > 0 )
            {
                String sql = "SELECT numplan.dnorpattern, routepartition.name AS partition, devicenumplanmap.numplanindex,"
                        + " devicenumplanmap.pkid AS fkdevicenumplanmap FROM devicenumplanmap"
                        + " INNER JOIN numplan ON devicenumplanmap.fknumplan = numplan.pkid"
                        + " LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid"
                        + " WHERE fkdevice = ? ORDER BY devicenumplanmap.numplanindex";
                log.debug( sql );
                pstmt = con.prepareStatement( sql );
                // Lists the lines of the template device in numplanindex order; each bean starts
                // unchecked and without a mapping pkid.
                pstmt.setString( 1, rdForm.getFkdevice_remotedestinationtemplate() );
                rs = pstmt.executeQuery();
                while ( rs.next() )
                {
                    RemoteDestinationDNBean rdBean = new RemoteDestinationDNBean();
                    rdBean.setDnorpattern( rs.getString( "dnorpattern" ) );
                    rdBean.setPartition( rs.getString( "partition" ) );
                    rdBean.setCurrentremotedestid( rdForm.getPkid() );
                    rdBean.setFkdevicenumplanmap( rs.getString( "fkdevicenumplanmap" ) );
                    matrix.addLast( rdBean );
                }
                rs.close();
                // The same prepared statement is run again with the CTI remote device key, so both
                // lists come from one query text.
                pstmt.setString( 1, rdForm.getFkdevice_ctird() );
                rs = pstmt.executeQuery();
                while ( rs.next() )
                {
                    RemoteDestinationDNBean rdBean = new RemoteDestinationDNBean();
                    rdBean.setDnorpattern( rs.getString( "dnorpattern" ) );
                    rdBean.setPartition( rs.getString( "partition" ) );
                    rdBean.setCurrentremotedestid( rdForm.getPkid() );
                    rdBean.setFkdevicenumplanmap( rs.getString( "fkdevicenumplanmap" ) );
                    ctirdMatrix.addLast( rdBean );
                }
                rs.close();
                // get the records from map table for checked info
                String mapSql = "SELECT pkid,fkdevicenumplanmap FROM devicenumplanmapremdestmap"
                        + " WHERE fkremotedestination = ?";
                pstmt = con.prepareStatement( mapSql );
                pstmt.setString( 1, pkid_key );
                rs = pstmt.executeQuery();

                // Each ownership row is matched against the template matrix by fkdevicenumplanmap,
                // ignoring case. The first matching bean gets the mapping pkid and is marked
                // checked, and the break stops the scan there. The CTI matrix is never marked.
                while ( rs.next() )
                {
                    Iterator<RemoteDestinationDNBean> matrixIt = matrix.iterator();
                    while ( matrixIt.hasNext() )
                    {
                        RemoteDestinationDNBean rdBean = matrixIt.next();
                        if ( rdBean.getFkdevicenumplanmap() != null
                                && rdBean.getFkdevicenumplanmap().length() > 0
                                && rdBean.getFkdevicenumplanmap().equalsIgnoreCase(
                                rs.getString( "fkdevicenumplanmap" ) ) )
                        {
                            // Keeping the mapping pkid in the bean is what lets update tell an
                            // existing mapping, to delete when unchecked, from a new one, to
                            // insert when checked.
                            rdBean.setPkid( rs.getString( "pkid" ) );
                            rdBean.setChecked( "true" );
                            break;
                        }
                    }
                }
                rs.close();
                // The sizes go into the form so that update can rebuild the same number of beans
                // from the posted request fields.
                rdForm.setDefaultmatrixsize( matrix.size() );
                rdForm.setCtirdmatrixsize( ctirdMatrix.size() );
                request.setAttribute( "remdestmatrix", matrix );
                request.setAttribute( "ctirdremdestmatrix", ctirdMatrix );
            }
            // Time-of-day settings exist only for a saved record, so they are loaded only when the
            // form has a pkid.
            if ( rdForm.getPkid() != null && rdForm.getPkid().length() > 0 )
            {
                loadTod( rdForm, con );
                // For a clone the time and filter settings just loaded stay in the form, but the
                // todaccess key is dropped so the copy does not carry the source record's key.
                if ( request.getParameter( "clone" ) != null
                        && request.getParameter( "clone" ).equals( "1" ) )
                {
                    rdForm.setFktodaccess( null );
                }
            }
        }
        catch ( Exception e )
        {
            // The error is logged with its stack trace and rethrown; the finally block still
            // closes the connector.
            log.error( "Error reading remote destination information", e );
            throw e;
        }
        finally
        {
            if ( con != null )
            {
                con.close();
            }
        }
        }
        return retVal;
    }

    /**
     * Reads the single todaccesssetting row for the form's fktodaccess and turns it into the
     * form's choice codes. The OUTER join keeps the row when no caller filter list is linked. It
     * uses the caller's connector and leaves closing it to the caller.
     */
    private void loadTod( RemoteDestinationForm rdForm, CCMConnector con ) throws Exception
    {
        String sql = "SELECT tod.fktimeschedule, tod.fkcallerfilterlist, cfl.isallowedtype "
                + "FROM todaccesssetting tod, OUTER callerfilterlist cfl "
                + "WHERE tod.fkcallerfilterlist = cfl.pkid "
                + "AND tod.fktodaccess = ?";
        PreparedStatement pstmt = con.prepareStatement( sql );
        pstmt.setString( 1, rdForm.getFktodaccess() );
        ResultSet rs = pstmt.executeQuery();
        if ( rs.next() )
        {
            String fkTimeSchedule = rs.getString( "fktimeschedule" );
            // A linked schedule sets the flag to "1" and loads the weekday periods; a null or
            // empty key means no schedule and gives "0".
            if ( fkTimeSchedule != null && fkTimeSchedule.length() > 0 )
            {
                rdForm.setFktimeschedule( "1" );
                setTimeperiods( fkTimeSchedule, rdForm );
            }
            else
            {
                rdForm.setFktimeschedule( "0" );
            }
            String fkCallerFilterList = rs.getString( "fkcallerfilterlist" );
            // The filter choice is coded as "0" for none, "1" for an allowed list and "2" for a
            // blocked list, and the key is put into the matching allowed or blocked field.
            // handleTOD reads the same codes back.
            if ( fkCallerFilterList != null && fkCallerFilterList.length() > 0 )
            {
                // isallowedtype is read only when a list is linked; a true value selects the
                // allowed field, any other value the blocked field.
                if ( rs.getBoolean( "isallowedtype" ) )
                {
                    rdForm.setFkcallerfilterlist_isallowedtype( "1" );
                    rdForm.setFkcallerfilterlist_allowed( fkCallerFilterList );
                }
                else
                {
                    rdForm.setFkcallerfilterlist_isallowedtype( "2" );
                    rdForm.setFkcallerfilterlist_blocked( fkCallerFilterList );
                }
            }
            else
            {
                rdForm.setFkcallerfilterlist_isallowedtype( "0" );
            }
        }
        else
        // no tod entry
        {
            // With no todaccesssetting row both choices fall back to "0", the same as for a new
            // record.
            rdForm.setFktimeschedule( "0" );
            rdForm.setFkcallerfilterlist_isallowedtype( "0" );
        }
    }

    /**
     * Marks the form's weekday checkboxes and times from the periods mapped to one schedule. It
     * opens its own connector for the map query and a second one for each mapped period, and
     * closes that second one at the end of each pass.
     */
    private void setTimeperiods( String fktimeschedule, RemoteDestinationForm rdForm ) throws Exception
    {
        CCMConnector con = null;

        String sql = "SELECT fktimeperiod FROM timescheduletimeperiodmap "
                + "WHERE fktimeschedule = ?";
        try
        {
            con = new CCMConnector();
            PreparedStatement pstmt = con.prepareStatement( sql );
            pstmt.setString( 1, fktimeschedule );
            ResultSet rs = pstmt.executeQuery();
            while ( rs.next() )
            {
                String tp_sql = "SELECT * FROM timeperiod WHERE pkid = ?";
                CCMConnector con1 = new CCMConnector();
                try
                {
                    PreparedStatement pstmt1 = con1.prepareStatement( tp_sql );
                    // Only the first timeperiod row for the key is used.
                    pstmt1.setString( 1, rs.getString( "fktimeperiod" ) );
                    ResultSet rs1 = pstmt1.executeQuery();
                    if ( rs1.next() )
                    {
                        // tkdayofweek_start 0 to 6 stands for Sunday to Saturday, the same numbers
                        // addTimePeriods writes. A value outside that range sets no day, and a
                        // later period for the same day overwrites the times of an earlier one.
                        if ( rs1.getInt( "tkdayofweek_start" ) == 0 )
                        {
                            // Start 1 with end 97 is the pair addTimePeriods writes when a day is
                            // all day, so it is shown as the all-day checkbox instead of as times.
                            if ( rs1.getInt( "tktimeofday_start" ) == 1
                                    && rs1.getInt( "tktimeofday_end" ) == 97 )
                            {
                                rdForm.setAllday_sunday( "true" );
                            }
                            else
                            {
                                // Any other pair is stored as decimal strings; for example start
                                // 33 and end 69 become "33" and "69".
                                rdForm.setTktimeofday_start_sunday( rs1.getInt( "tktimeofday_start" ) + "" );
                                rdForm.setTktimeofday_end_sunday( rs1.getInt( "tktimeofday_end" ) + "" );
                            }
                            rdForm.setSunday( "true" );
                        }
                        if ( rs1.getInt( "tkdayofweek_start" ) == 1 )
                        {
                            if ( rs1.getInt( "tktimeofday_start" ) == 1
                                    && rs1.getInt( "tktimeofday_end" ) == 97 )
                            {
                                rdForm.setAllday_monday( "true" );
                            }
                            else
                            {
                                rdForm.setTktimeofday_start_monday( rs1.getInt( "tktimeofday_start" ) + "" );
                                rdForm.setTktimeofday_end_monday( rs1.getInt( "tktimeofday_end" ) + "" );
                            }
                            rdForm.setMonday( "true" );
                        }
                        if ( rs1.getInt( "tkdayofweek_start" ) == 2 )
                        {
                            if ( rs1.getInt( "tktimeofday_start" ) == 1 && rs1.getInt( "tktimeofday_end" ) == 97 )
                            {
                                rdForm.setAllday_tuesday( "true" );
                            }
                            else
                            {
                                rdForm.setTktimeofday_start_tuesday( rs1.getInt( "tktimeofday_start" ) + "" );
                                rdForm.setTktimeofday_end_tuesday( rs1.getInt( "tktimeofday_end" ) + "" );
                            }
                            rdForm.setTuesday( "true" );
                        }
                        if ( rs1.getInt( "tkdayofweek_start" ) == 3 )
                        {
                            if ( rs1.getInt( "tktimeofday_start" ) == 1
                                    && rs1.getInt( "tktimeofday_end" ) == 97 )
                            {
                                rdForm.setAllday_wednesday( "true" );
                            }
                            else
                            {
                                rdForm.setTktimeofday_start_wednesday( rs1.getInt( "tktimeofday_start" ) + "" );
                                rdForm.setTktimeofday_end_wednesday( rs1.getInt( "tktimeofday_end" ) + "" );
                            }
                            rdForm.setWednesday( "true" );
                        }
                        if ( rs1.getInt( "tkdayofweek_start" ) == 4 )
                        {
                            if ( rs1.getInt( "tktimeofday_start" ) == 1
                                    && rs1.getInt( "tktimeofday_end" ) == 97 )
                            {
                                rdForm.setAllday_thursday( "true" );
                            }
                            else
                            {
                                rdForm.setTktimeofday_start_thursday( rs1.getInt( "tktimeofday_start" ) + "" );
                                rdForm.setTktimeofday_end_thursday( rs1.getInt( "tktimeofday_end" ) + "" );
                            }
                            rdForm.setThursday( "true" );
                        }
                        if ( rs1.getInt( "tkdayofweek_start" ) == 5 )
                        {
                            if ( rs1.getInt( "tktimeofday_start" ) == 1
                                    && rs1.getInt( "tktimeofday_end" ) == 97 )
                            {
                                rdForm.setAllday_friday( "true" );
                            }
                            else
                            {
                                rdForm.setTktimeofday_start_friday( rs1.getInt( "tktimeofday_start" ) + "" );
                                rdForm.setTktimeofday_end_friday( rs1.getInt( "tktimeofday_end" ) + "" );
                            }
                            rdForm.setFriday( "true" );
                        }
                        if ( rs1.getInt( "tkdayofweek_start" ) == 6 )
                        {
                            if ( rs1.getInt( "tktimeofday_start" ) == 1
                                    && rs1.getInt( "tktimeofday_end" ) == 97 )
                            {
                                rdForm.setAllday_saturday( "true" );
                            }
                            else
                            {
                                rdForm.setTktimeofday_start_saturday( rs1.getInt( "tktimeofday_start" ) + "" );
                                rdForm.setTktimeofday_end_saturday( rs1.getInt( "tktimeofday_end" ) + "" );
                            }
                            rdForm.setSaturday( "true" );
                        }
                    }
                }
                finally
                {
                    // The per-row connector is closed even when the period query fails.
                    if ( con1 != null )
                    {
                        con1.close();
                    }
                }
            }
        }
        catch ( Exception e )
        {
            // Only the message is logged here before the exception is passed on; the outer
            // connector is still closed in the finally block.
            log.error( e.getMessage() );
            throw e;
        }
        finally
        {
            if ( con != null )
            {
                con.close();
            }
        }
    }

    /**
     * Updates the database with the input in the form
     */
    @Override
    public final void update( HttpServletRequest request, BaseItemForm form ) throws Exception
    {
        // Runs every write for an existing record in one transaction. The posted matrix is rebuilt
        // from the request, the timers are switched to milliseconds, the main row update,
        // ownership changes and time-of-day statements are queued, and the queued list is run
        // before commit. Time-of-day deletes and period inserts run directly inside handleTOD
        // within the same transaction.
        CCMConnector con = null;
        ArrayList matrix = null;
        RemoteDestinationForm rdForm = (RemoteDestinationForm) m_form;
        try
        {
            // The matrix is rebuilt from the posted bean fields, using the size select stored in
            // the form, so it must come from the same page that select filled.
            matrix = BeanListRequestUtils.getBeanListFromRequest( request, "remdestmatrix",
                    "RemoteDestinationDNBean", "" + rdForm.getDefaultmatrixsize() );

            // The base handler is given this connector and its own transaction handling is turned
            // off, so every statement below, including the ones run inside handleTOD, commits or
            // rolls back as one unit.
            con = new CCMConnector( "dbims" );
            setConnector( con );
            setTransactionsEnabled( false );
            con.beginTransaction();

            // The conversion has to come before getInput, so the input map already carries
            // milliseconds; "1.5" becomes "1500.0".
            convertFormTimersToMilliseconds(rdForm);
            LinkedList<String> sqlList = new LinkedList<>();
            vf.setTable( "remotedestination" );
            
            inputMap = getInput(rdForm);

            // A timer that is null, for example one that failed to parse in the conversion, is
            // removed from the input map rather than passed on as a null value.
            if ( inputMap.get( "Answertoosoontimer" ) == null )
            {
                inputMap.remove( "Answertoosoontimer" );
            }
            // The main remotedestination update is queued first, ahead of the ownership and
            // time-of-day statements.
            sqlList.addLast( vf.buildUpdateString( inputMap, (m_form).getUpdateIgnoreList() ) );
            // delete devicenumplanmapremdestmap if change template
            // If the device id in RDP is changed
            String deleteNotOwned = "DELETE FROM devicenumplanmapremdestmap WHERE fkRemoteDestination = '"
                    + escapeQuotes( rdForm.getPkid() ) + "' AND fkDeviceNumPlanMap NOT IN (SELECT pkid FROM DeviceNumPlanMap WHERE " + "fkDevice='"
                    + escapeQuotes( rdForm.getFkdevice_remotedestinationtemplate() ) + "')";
            // Removes ownership rows for lines that do not belong to the template now in the form.
            // For example, when the template moves from device A to device B, every mapping to a
            // line of A is deleted.
            sqlList.addLast( deleteNotOwned );
            // need to re-evaluate the checked status of remotedestination ownership checkboxes
            PreparedStatement pstmt = con.prepareStatement( "SELECT fkDevice_RemoteDestinationTemplate FROM RemoteDestination WHERE pkid = ?" );
            pstmt.setString( 1, rdForm.getPkid() );
            ResultSet rs = pstmt.executeQuery();
            String oldRDP = null;
            if ( rs.next() )
            {
                oldRDP = rs.getString( "fkDevice_RemoteDestinationTemplate" );
            }
            // Checkbox changes are applied only when the template is the same as before. After a
            // template change the posted matrix lists the old device's lines, so it is ignored and
            // the delete above does the cleanup. A null stored template also skips this block.
            if ( oldRDP != null && oldRDP.equalsIgnoreCase( rdForm.getFkdevice_remotedestinationtemplate() ) )
            {
                vf.setTable( "devicenumplanmapremdestmap" );
                for ( int i = 0; i < matrix.size(); i++ )
                {
                    RemoteDestinationDNBean rdBean = (RemoteDestinationDNBean) matrix.get( i );
                    HashMap<String, String> hm = new HashMap<>();
                    // Checked without a mapping pkid queues an insert, unchecked with a mapping
                    // pkid queues a delete, and the other two cases already match the database and
                    // queue nothing.
                    if ( rdBean.getChecked().equalsIgnoreCase( "true" ) )
                    {
                        if ( rdBean.getPkid() == null || rdBean.getPkid().length() == 0 )
                        {
                            hm.put( "fkremotedestination", rdForm.getPkid() );
                            hm.put( "fkdevicenumplanmap", rdBean.getFkdevicenumplanmap() );
                            String sql = vf.buildInsertString( hm );
                            sqlList.addLast( sql );
                        }
                    }
                    else
                    {
                        if ( rdBean.getPkid() != null && rdBean.getPkid().length() > 0 )
                        {
                            String delSql = "DELETE FROM devicenumplanmapremdestmap WHERE pkid = '" + escapeQuotes( rdBean.getPkid() ) + "'";
                            sqlList.addLast( delSql );
                        }
                    }
                }
            }
            // if fktodaccess exists, then do update. Else do insert
            if ( rdForm.getFktodaccess() != null && rdForm.getFktodaccess().length() > 0 )
            {
                sqlList = handleTOD( rdForm, true, sqlList );
            }
            else
            {
                sqlList = handleTOD( rdForm, false, sqlList );
            }
            // Written after handleTOD so it uses whatever key handleTOD left in the form,
            // including a newly created one.
            String updateSql = "UPDATE remotedestination SET fktodaccess = '" + escapeQuotes( rdForm.getFktodaccess() )
                    + "' WHERE pkid = '" + escapeQuotes( rdForm.getPkid() ) + "'";
            log.debug( updateSql );
            sqlList.addLast( updateSql );
            executeUpdate( sqlList );
            
            con.commitTransaction();
        }
        catch ( Exception e )
        {
            // The rollback undoes the statements already run inside handleTOD as well as any part
            // of the queued list.
            log.error( "Error during update of remote destination", e );
            try
            {
                if ( con != null )
                {
                    con.rollbackTransaction();
                }
            }
            catch ( SQLException sqle )
            {
                    log.error( "Error rolling back transaction", sqle );
            }
            // Put the matrix back on the request.
            try
            {
                // The rebuilt matrices are put back on the request so the page can be shown again
                // with the user's checkbox choices.
                request.setAttribute( "remdestmatrix", matrix );
                request.setAttribute( "ctirdremdestmatrix",
                                BeanListRequestUtils.getBeanListFromRequest( request, "ctirdremdestmatrix",
                                        "RemoteDestinationDNBean",
                                        "" + rdForm.getCtirdmatrixsize() )
                );
            }
            catch ( Exception e2 )
            {
                log.error( "Failed to set remdestmatrix/ctirdremdestmatrix list back to the request", e2 );
            }
            // The timers go back to seconds so the form shows the values in the units the user
            // entered.
            convertFormTimersToSeconds( (RemoteDestinationForm) m_form );
            throw e;
        }
        finally
        {
            if ( con != null )
            {
                con.close();
            }
        }
    }

    /**
     * Inserts the current forms data into the database
     */
    @Override
    public void insert( HttpServletRequest request, BaseItemForm form ) throws Exception
    {
        // Creates the main row through the base insert, then adds a new todaccess with its
        // settings, all in one transaction that is rolled back on any failure.
        CCMConnector con = null;
        log.debug( "entered insert" );
        LinkedList<String> sqlList = new LinkedList<>();
        RemoteDestinationForm rdForm = (RemoteDestinationForm) m_form;
        try
        {
            // Timers are switched to milliseconds before the base insert reads the form, because
            // the database keeps them in milliseconds.
            convertFormTimersToMilliseconds(rdForm);
            con = new CCMConnector();
            setConnector( con );
            setTransactionsEnabled( false );
            con.beginTransaction();
            // The base insert runs on the connector set above, so it is part of the same
            // transaction as the time-of-day rows.
            super.insert( request, rdForm );
            // With isUpdate false handleTOD always creates a new todaccess, even when a clone left
            // settings in the form. Its schedule and period inserts run at once, and the
            // statements it returns are run next.
            sqlList = handleTOD( rdForm, false, sqlList );
            executeUpdate( sqlList );
            con.commitTransaction();
        }
        catch ( Exception e )
        {
            log.error( "exception in RemoteDestinationFormHandler.java in insert method", e );
            try
            {
                if ( con != null )
                {
                    con.rollbackTransaction();
                }
            }
            catch ( SQLException sqle )
            {
                log.error( "Error rolling back transaction", sqle );
            }
            // The timers are restored to seconds before rethrowing, as in update.
            convertFormTimersToSeconds( (RemoteDestinationForm) m_form );
            throw e;
        }
        finally
        {
            if ( con != null )
            {
                con.close();
            }
        }
    }

    /**
     * Handle the tod access when insert or update remote destination
     */
    private LinkedList<String> handleTOD( RemoteDestinationForm rdForm, boolean isUpdate, LinkedList<String> sqlList ) throws Exception
    {
        // tables used for inserts/updates
        String todaccesssetting_table = "todaccesssetting";
        // Builds the time-of-day rows for the form. The update path first deletes the old
        // settings, schedule, periods and map rows and re-links todaccess to the current end user,
        // running those deletes at once. Schedule and period inserts also run at once. The
        // statements that depend on them (map rows, todaccess insert, the remotedestination link
        // and the setting row) are appended to sqlList, which is returned.
        String todaccess_table = "todaccess";
        // values for fields
        String fktimeschedule_value = rdForm.getFktimeschedule();
        // A schedule key is made on every call but is used only when the schedule choice is "1".
        String ts_pkid = new RandomGUID(false).toString();
        ArrayList<String> tp_pkid_list = new ArrayList<>();
        LinkedList<String> tempSqlList = new LinkedList<>();
        // if this is an update, then we need to clear the old todaccesssettings and timeperiods to
        // ensure we don't keep extra data around
        if ( isUpdate )
        {
            String todaccesssetting_delete_sql = "DELETE FROM " + todaccesssetting_table
                    + " WHERE fktodaccess = '" + escapeQuotes( rdForm.getFktodaccess() ) + "'";
            String tptsmap_delete_sql = "DELETE FROM timescheduletimeperiodmap WHERE fktimeschedule IN (SELECT fktimeschedule FROM todaccesssetting WHERE fktodaccess = '"
                    + escapeQuotes( rdForm.getFktodaccess() ) + "')";
            // The map delete is run before the todaccesssetting delete because its subquery finds
            // the schedule keys through todaccesssetting; in the other order it would find none
            // and leave the map rows behind.
            tempSqlList.addLast( tptsmap_delete_sql );
            tempSqlList.addLast( todaccesssetting_delete_sql );
            // The old schedule and periods are found by the names built below: TS-RD- and TP-RD-
            // followed by the remote destination pkid. The period delete matches with LIKE because
            // each period name also ends in a weekday.
            String tp_delete_sql = "DELETE FROM timeperiod WHERE name like '%TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "%'";
            String ts_delete_sql = "DELETE FROM timeschedule WHERE name = 'TS-RD-" + escapeQuotes( rdForm.getPkid() ) + "'";

            // delete the time schedule
            tempSqlList.addLast( ts_delete_sql );
            // delete the time period
            tempSqlList.addLast( tp_delete_sql );
            // need to update todaccess to use the current end user
            String todaccess_update_sql = "UPDATE " + todaccess_table + " SET fkenduser = '" + escapeQuotes( rdForm.getFkenduser() )
                    + "' WHERE pkid = '" + escapeQuotes( rdForm.getFktodaccess() ) + "'";
            tempSqlList.addLast( todaccess_update_sql );
            // These deletes run right away, so the rows inserted below with the same names do not
            // meet the old ones.
            executeUpdate( tempSqlList );
            tempSqlList.clear();
        }
        // if we say that time schedule will be active, add rows to timeschedule, timeperiods, and
        // timeschedulemap tables
        // we only need to add info from checkboxes that are checked (for timeperiods)
        if ( fktimeschedule_value.equals( "1" ) )
        {
            String ts_sql = "INSERT INTO timeschedule(pkid,name,description,fkenduser,tktimeschedulecategory,ispublished) "
                    + "VALUES ('" + ts_pkid + "', 'TS-RD-" + escapeQuotes( rdForm.getPkid() ) + "','"
                    + rdForm.getDestination().replace( "'", "''" ).trim() + "','" + escapeQuotes( rdForm.getFkenduser() ) + "','0','f')";
            // The form's flag "1" is replaced by the new schedule key so the todaccesssetting
            // insert below points at it.
            rdForm.setFktimeschedule( ts_pkid );
            tempSqlList.addLast( ts_sql );
            // addTimePeriods runs the schedule insert and its own period inserts at once and puts
            // each new period key in tp_pkid_list, so the map rows queued next refer to rows that
            // already exist.
            addTimePeriods( rdForm, tempSqlList, tp_pkid_list );
            // need the pkid's returned from addTimePeriods to add timeschedulemap rows
            for ( int i = 0; i < tp_pkid_list.size(); i++ )
            {
                sqlList.addLast( "INSERT INTO timescheduletimeperiodmap(fktimeperiod,fktimeschedule) "
                        + "VALUES ('" + tp_pkid_list.get( i ) + "', '" + ts_pkid + "')" );
            }
        }
        else
        // no time schedule, so fktimeschedule is inserted as null below
        {
            // A null key makes the setting insert below write the SQL literal null; for example
            // the values become ('key',null,null) when there is no filter either.
            rdForm.setFktimeschedule( null );
        }
        // if this is a new todaccess, we need to insert a new one and update the
        // remotedestination row with the pkid
        if ( !isUpdate )
        {
            // A new todaccess is named TOD-RD- followed by the remote destination pkid and takes
            // the destination as its description; its key is then written back into
            // remotedestination.
            String pkid = new RandomGUID( false ).toString();
            String tod_sql = "INSERT INTO " + todaccess_table + "(pkid,name,description,fkenduser) "
                    + "VALUES ('" + pkid + "','TOD-RD-" + escapeQuotes( rdForm.getPkid() ) + "','" + rdForm.getDestination().replace( "'", "''" ).trim()
                    +"','" + escapeQuotes( rdForm.getFkenduser() ) + "')";
            String rd_update_sql = "UPDATE remotedestination SET fktodaccess = '" + pkid + "' WHERE pkid = '"
                    + escapeQuotes( rdForm.getPkid() ) + "'";
            sqlList.addLast( tod_sql );
            sqlList.addLast( rd_update_sql );
            log.debug( tod_sql );
            // The form keeps the new key so the setting insert below and the final statement in
            // update both use it.
            rdForm.setFktodaccess( pkid );
        }
        // new records must be added to todaccesssetting
        // if callerfilterlist is blocked, enter it on blocked
        // if callerfilterlist is allowed, enter it on allowed
        String fktimeschedule = null;
        // A schedule key is quoted only when present; otherwise the word null goes into the SQL
        // unquoted.
        if ( rdForm.getFktimeschedule() != null )
        {
            fktimeschedule = "'" + escapeQuotes( rdForm.getFktimeschedule() ) + "'";
        }
        // Code "0" writes no filter list, "1" writes the allowed list, and any other code writes
        // the blocked list.
        if ( rdForm.getFkcallerfilterlist_isallowedtype().equals( "0" ) )
        {
            sqlList.addLast( "INSERT INTO " + todaccesssetting_table + "(fktodaccess,fkcallerfilterlist,fktimeschedule) VALUES"
                            + " ('" + escapeQuotes( rdForm.getFktodaccess() ) + "'," + null + "," + fktimeschedule + ")" );
        }
        else if ( rdForm.getFkcallerfilterlist_isallowedtype().equals( "1" ) )
        {
            sqlList.addLast( "INSERT INTO " + todaccesssetting_table + "(fktodaccess,fkcallerfilterlist,fktimeschedule) VALUES"
                            + " ('" + escapeQuotes( rdForm.getFktodaccess() ) + "'" + ",'" + escapeQuotes( rdForm.getFkcallerfilterlist_allowed() ) + "',"
                            + fktimeschedule + ")" );
        }
        else
        {
            sqlList.addLast( "INSERT INTO " + todaccesssetting_table + "(fktodaccess,fkcallerfilterlist,fktimeschedule) VALUES"
                            + " ('" + escapeQuotes( rdForm.getFktodaccess() ) + "','" + escapeQuotes( rdForm.getFkcallerfilterlist_blocked() ) + "'," + fktimeschedule + ")" );
        }
        return sqlList;
    }

    /**
     * Adds time periods for the checked days
     */
    private void addTimePeriods( RemoteDestinationForm rdForm, LinkedList<String> tempSqlList,
            ArrayList<String> tp_pkid_list ) throws Exception
    {
        // Inserts one timeperiod row for each weekday flag equal to "true" and records the new
        // keys in tp_pkid_list in Sunday-to-Saturday order. All seven day and all-day getters are
        // read, so each must be non-null. The inserts are run at once on the handler's connector.
        String fkenduser = escapeQuotes( rdForm.getFkenduser() );
        if ( rdForm.getSunday().equals( "true" ) )
        {
            String pkid = new RandomGUID( false ).toString();
            // The defaults 1 and 97 are the pair setTimeperiods reads back as all day.
            String tktimeofday_start = "1";
            String tktimeofday_end = "97";
            tp_pkid_list.add( pkid );
            // The times from the form replace the defaults only when the all-day flag is exactly
            // "false". For example, start " 33 " and end "69" go in as 33 and 69.
            if ( rdForm.getAllday_sunday().equals( "false" ) )
            {
                tktimeofday_start = toInteger( rdForm.getTktimeofday_start_sunday() );
                tktimeofday_end = toInteger( rdForm.getTktimeofday_end_sunday() );
            }
            // Start and end day of week are both 0 for Sunday; the name ends in -Sun and the
            // description is built from the destination and the day name.
            tempSqlList.addLast( "INSERT INTO timeperiod(pkid,name,tktimeofday_end,dayofmonth," + "tkmonthofyear,tkdayofweek_end,"
                            + "tkdayofweek_start,tktimeofday_start," + "description,fkenduser," + "dayofmonth_end,tkmonthofyear_end,ispublished) VALUES ('"
                            + pkid + "', 'TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "-Sun', " + tktimeofday_end + ", 0, 0, 0, 0, " + tktimeofday_start
                            + ", 'tod_" + rdForm.getDestination().replace( "'", "''" ).trim() + "_sunday', '" + fkenduser + "', 0, 0, 'f')" );

        }
        if ( rdForm.getMonday().equals( "true" ) )
        {
            String pkid = new RandomGUID( false ).toString();
            String tktimeofday_start = "1";
            String tktimeofday_end = "97";
            tp_pkid_list.add( pkid );
            if ( rdForm.getAllday_monday().equals( "false" ) )
            {
                tktimeofday_start = toInteger( rdForm.getTktimeofday_start_monday() );
                tktimeofday_end = toInteger( rdForm.getTktimeofday_end_monday() );
            }
            // The same row as for Sunday, with day of week 1 and the -Mon suffix.
            tempSqlList.addLast( "INSERT INTO timeperiod(pkid,name,tktimeofday_end,dayofmonth,tkmonthofyear,"
                            + "tkdayofweek_end,tkdayofweek_start,tktimeofday_start,description,fkenduser,"
                            + "dayofmonth_end,tkmonthofyear_end,ispublished) " + "VALUES ('" + pkid + "', 'TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "-Mon', "
                            + tktimeofday_end + ", 0, 0, 1, 1, " + tktimeofday_start + ", 'tod_" + rdForm.getDestination().replace( "'", "''" ).trim()
                            + "_monday', '" + fkenduser + "', 0, 0, 'f')" );
        }
        if ( rdForm.getTuesday().equals( "true" ) )
        {
            String pkid = new RandomGUID( false ).toString();
            String tktimeofday_start = "1";
            String tktimeofday_end = "97";
            tp_pkid_list.add( pkid );
            if ( rdForm.getAllday_tuesday().equals( "false" ) )
            {
                tktimeofday_start = toInteger( rdForm.getTktimeofday_start_tuesday() );
                tktimeofday_end = toInteger( rdForm.getTktimeofday_end_tuesday() );
            }
            // Day of week 2 and the -Tue suffix.
            tempSqlList.addLast( "INSERT INTO timeperiod(pkid,name,tktimeofday_end,dayofmonth,"
                            + "tkmonthofyear,tkdayofweek_end,tkdayofweek_start,tktimeofday_start,"
                            + "description,fkenduser,dayofmonth_end,tkmonthofyear_end,ispublished) " + "VALUES ('" + pkid + "', 'TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "-Tue', "
                            + tktimeofday_end + ", 0, 0, 2, 2, " + tktimeofday_start + ", 'tod_" + rdForm.getDestination().replace( "'", "''" ).trim()
                            + "_tuesday', '" + fkenduser + "', 0, 0, 'f')" );
        }
        if ( rdForm.getWednesday().equals( "true" ) )
        {
            String pkid = new RandomGUID( false ).toString();
            String tktimeofday_start = "1";
            String tktimeofday_end = "97";
            tp_pkid_list.add( pkid );
            if ( rdForm.getAllday_wednesday().equals( "false" ) )
            {
                tktimeofday_start = toInteger( rdForm.getTktimeofday_start_wednesday() );
                tktimeofday_end = toInteger( rdForm.getTktimeofday_end_wednesday() );
            }
            // Day of week 3 and the -Wed suffix.
            tempSqlList.addLast( "INSERT INTO timeperiod(pkid,name,tktimeofday_end,dayofmonth,"
                            + "tkmonthofyear,tkdayofweek_end,tkdayofweek_start,tktimeofday_start,"
                            + "description,fkenduser,dayofmonth_end,tkmonthofyear_end,ispublished) " + "VALUES ('" + pkid + "', 'TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "-Wed', "
                            + tktimeofday_end + ", 0, 0, 3, 3, " + tktimeofday_start + ", 'tod_" + rdForm.getDestination().replace( "'", "''" ).trim()
                            + "_wednesday', '" + fkenduser + "', 0, 0, 'f')" );
        }
        if ( rdForm.getThursday().equals( "true" ) )
        {
            String pkid = new RandomGUID( false ).toString();
            String tktimeofday_start = "1";
            String tktimeofday_end = "97";
            tp_pkid_list.add( pkid );
            if ( rdForm.getAllday_thursday().equals( "false" ) )
            {
                tktimeofday_start = toInteger( rdForm.getTktimeofday_start_thursday() );
                tktimeofday_end = toInteger( rdForm.getTktimeofday_end_thursday() );
            }
            // Day of week 4 and the -Thu suffix.
            tempSqlList.addLast( "INSERT INTO timeperiod(pkid,name,tktimeofday_end,dayofmonth,"
                            + "tkmonthofyear,tkdayofweek_end,tkdayofweek_start,tktimeofday_start,"
                            + "description,fkenduser,dayofmonth_end,tkmonthofyear_end,ispublished) " + "VALUES ('" + pkid + "', 'TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "-Thu', "
                            + tktimeofday_end + ", 0, 0, 4, 4, " + tktimeofday_start + ", 'tod_" + rdForm.getDestination().replace( "'", "''" ).trim()
                            + "_thursday', '" + fkenduser + "', 0, 0, 'f')" );
        }
        if ( rdForm.getFriday().equals( "true" ) )
        {
            String pkid = new RandomGUID( false ).toString();
            String tktimeofday_start = "1";
            String tktimeofday_end = "97";
            tp_pkid_list.add( pkid );
            if ( rdForm.getAllday_friday().equals( "false" ) )
            {
                tktimeofday_start = toInteger( rdForm.getTktimeofday_start_friday() );
                tktimeofday_end = toInteger( rdForm.getTktimeofday_end_friday() );
            }
            // Day of week 5 and the -Fri suffix.
            tempSqlList.addLast( "INSERT INTO timeperiod(pkid,name,tktimeofday_end,dayofmonth,"
                            + "tkmonthofyear,tkdayofweek_end,tkdayofweek_start,tktimeofday_start,"
                            + "description,fkenduser,dayofmonth_end,tkmonthofyear_end,ispublished) " + "VALUES ('" + pkid + "', 'TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "-Fri', "
                            + tktimeofday_end + ", 0, 0, 5, 5, " + tktimeofday_start + ", 'tod_" + rdForm.getDestination().replace( "'", "''" ).trim()
                            + "_friday', '" + fkenduser + "', 0, 0, 'f')" );
        }
        if ( rdForm.getSaturday().equals( "true" ) )
        {
            String pkid = new RandomGUID( false ).toString();
            String tktimeofday_start = "1";
            String tktimeofday_end = "97";
            tp_pkid_list.add( pkid );
            if ( rdForm.getAllday_saturday().equals( "false" ) )
            {
                tktimeofday_start = toInteger( rdForm.getTktimeofday_start_saturday() );
                tktimeofday_end = toInteger( rdForm.getTktimeofday_end_saturday() );
            }
            // Day of week 6 and the -Sat suffix.
            tempSqlList.addLast( "INSERT INTO timeperiod(pkid,name,tktimeofday_end,dayofmonth,"
                            + "tkmonthofyear,tkdayofweek_end,tkdayofweek_start,tktimeofday_start,"
                            + "description,fkenduser,dayofmonth_end,tkmonthofyear_end,ispublished) " + "VALUES ('" + pkid + "', 'TP-RD-" + escapeQuotes( rdForm.getPkid() ) + "-Sat', "
                            + tktimeofday_end + ", 0, 0, 6, 6, " + tktimeofday_start + ", 'tod_" + rdForm.getDestination().replace( "'", "''" ).trim()
                            + "_saturday', '" + fkenduser + "', 0, 0, 'f')" );
        }
        // Running here, before handleTOD appends the map rows, means every period exists before a
        // map row refers to it.
        executeUpdate( tempSqlList );
    }

    /**
     * Doubles single quotes so the value can be placed inside a SQL string literal
     */
    private static String escapeQuotes( String value )
    {
        // For example O'Brien becomes O''Brien; a null input gives null back.
        return value == null ? null : value.replace( "'", "''" );
    }

    /**
     * Normalizes a numeric form value for use as a SQL integer
     */
    private static String toInteger( String value )
    {
        // Parsing and printing again removes spaces and leading zeros, so " 007 " becomes "7".
        // Text that is not a number throws NumberFormatException, which makes insert or update
        // roll back.
        return value == null ? null : Integer.toString( Integer.parseInt( value.trim() ) );
    }

    /**
     * Converts a string representing milliseconds to seconds
     *
     * @param timer the string to be converted to seconds
     * @return returns the converted string or null if there was a problem converting
     */
    private String convertToSeconds( String timer )
    {
        String seconds = null;
        try
        {
            // For example "2500" gives "2.5" and "3000" gives "3.0". A null input makes
            // parseDouble throw, which is caught here like any parse error, so the result is null.
            seconds = String.valueOf( Double.parseDouble( timer ) / 1000.0 );
        }
        catch ( Exception e )
        {
            log.warn( "Could not parse timer" + timer + ". Using null" + "Exception ", e );
        }
        return seconds;
    }

    /**
     * Converts a string representing seconds to milliseconds
     * 
     * @param timer the string to be converted to milliseconds
     * @return returns the converted string or null if there was a problem converting
     */
    private String convertToMilliseconds( String timer )
    {
        String milliseconds = null;
        try
        {
            // For example "1.5" gives "1500.0"; the result always keeps the decimal part that
            // String.valueOf gives a double.
            milliseconds = String.valueOf( Double.parseDouble( timer ) * 1000.0 );
        }
        catch ( Exception e )
        {
            log.warn( "Could not parse timer" + timer + ". Using null" + "Exception ", e );
        }
        return milliseconds;
    }

    /**
     * Converts the form timers from seconds to milliseconds to prepare
     * for writing them to the database
     */
    private void convertFormTimersToMilliseconds( RemoteDestinationForm rdForm )
    {
        // All three timers are converted, and any that fail to parse become null in the form.
        rdForm.setAnswertoosoontimer( convertToMilliseconds( rdForm.getAnswertoosoontimer() ) );
        rdForm.setAnswertoolatetimer( convertToMilliseconds( rdForm.getAnswertoolatetimer() ) );
        rdForm.setDelaybeforeringingcell( convertToMilliseconds( rdForm.getDelaybeforeringingcell() ) );
    }
	
    /**
     * Converts the form timers from milliseconds to seconds after we
     * read them back from the database
     */
    private void convertFormTimersToSeconds( RemoteDestinationForm rdForm )
    {
        // The reverse of the conversion above; called after reading defaults and whenever insert
        // or update fails, so the page shows seconds again.
        rdForm.setAnswertoosoontimer( convertToSeconds( rdForm.getAnswertoosoontimer() ) );
        rdForm.setAnswertoolatetimer( convertToSeconds( rdForm.getAnswertoolatetimer() ) );
        rdForm.setDelaybeforeringingcell( convertToSeconds( rdForm.getDelaybeforeringingcell() ) );
    }

    /**
     * Writes the remotedestinationdynamic columns of the form's record with the connector it is
     * given. The timer strings are written as they stand in the form; insert and update convert
     * them to milliseconds before their database work. With a null connector it does nothing.
     */
    @Override
    protected void callbackUpdate( CCMConnector con ) throws Exception
     {
        if ( con == null )
        {
            return;
        }
        if ( m_form instanceof RemoteDestinationForm )
        {
            RemoteDestinationForm rdForm = (RemoteDestinationForm) m_form;

            log.debug( "before update........." );

            String answertoosoon = rdForm.getAnswertoosoontimer();
            String answertoolate = rdForm.getAnswertoolatetimer();
            String delayBeforeRinging = rdForm.getDelaybeforeringingcell();

            // A null timer is written as "0", so the column always gets a value.
            int converter = 0;
            if ( answertoosoon == null )
            {
                answertoosoon = Integer.toString( converter );
            }
            if ( answertoolate == null )
            {
                answertoolate = Integer.toString( converter );
            }
            if ( delayBeforeRinging == null )
            {
                delayBeforeRinging = Integer.toString( converter );
            }
            // When only a CTI remote device is chosen, its key is copied into the form's template
            // field.
            if ( rdForm.getFkdevice_remotedestinationtemplate() == null && rdForm.getFkdevice_ctird() != null )
            {
                rdForm.setFkdevice_remotedestinationtemplate( rdForm.getFkdevice_ctird() );
            }
            String destination = rdForm.getDestination();
            try
            {
                if ( rdForm.getDestination() != null )
                {
                    // The destination is trimmed and its quotes doubled here; a null destination
                    // is left null and appears as the text null inside the quotes.
                    destination = rdForm.getDestination().replace( "'", "''" ).trim();
                }
                // Both flags are stored as 't' or 'f'; any value other than "true", ignoring case,
                // gives 'f'. The row is found by the remote destination pkid.
                String rdSql = "UPDATE RemoteDestinationDynamic SET " + "enablesinglenumberreach = '"
                        + ( rdForm.getEnablesinglenumberreach().equalsIgnoreCase( Boolean.TRUE.toString() ) ? "t" : "f" ) + "',"
                        + "ismobilephone = '" + ( rdForm.getIsmobilephone().equalsIgnoreCase( Boolean.TRUE.toString() ) ? "t" : "f" ) + "',"
                        + "destination = '" + destination + "'," + "answertoosoontimer = '" + escapeQuotes( answertoosoon )
                        + "'," + "answertoolatetimer = '" + escapeQuotes( answertoolate ) + "'," + "delaybeforeringingcell = '"
                        + escapeQuotes( delayBeforeRinging ) + "' " + "WHERE fkRemoteDestination = '" + escapeQuotes( rdForm.getPkid() ) + "'";
                log.debug( "SQL UPDATE remotedestinationdynamic query: " + rdSql );
                con.executeUpdate( rdSql );

                log.debug( "after update........." );
            }

            catch ( Exception ex )
            {
                // The failure is logged and rethrown, so a caller running a transaction can roll
                // it back.
                log.error( "exception in call back method of remotedestinationformhandler page: ", ex );
                throw ex;
            }
        }
        else
        {
            // Any other form type is logged and skipped, with no database change.
            log.warn( "callbackUpdate, m_form was not a RemoteDestinationForm" );
        }
    }
}
