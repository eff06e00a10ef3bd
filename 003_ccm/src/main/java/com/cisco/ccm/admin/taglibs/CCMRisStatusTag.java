/*
 * Renders a JSP simple tag that looks up one device's live status from a RIS query and writes it
 * as HTML table rows. doTag stores the page context and calls createHTML. createHTML reads the
 * device name, pkid and tkproduct by reflection from a form bean held in session or request scope,
 * queries RisWrapper by device name, and passes the resulting map to generateSipTrunkHtml for
 * tkproduct 95 or to generateGenericHtml otherwise. Each generator looks up the DeviceStatus
 * stored under the device name and builds label and value rows from localized messages, escaping
 * string values taken from the status object. Each stage catches its own exceptions, logs them,
 * stores the exception in the request attribute GLOBALS_EXCEPTION_KEY and returns null, so the tag
 * then writes nothing.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.IPAddress;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;

/**
 * The container fills the string fields through the setters below. createHTML then overwrites
 * deviceName, pkid, tkproduct and locale on every render, and the generators read those instance
 * fields rather than taking them as parameters.
 */
public class CCMRisStatusTag extends SimpleTagSupport {

    /**
     * This is only the starting capacity of each row buffer; the buffer grows past it as rows are
     * appended.
     */
    private static final int BUFFER_LENGTH = 128;

    /**
     * These values are compared with DeviceStatus.getDnldStatus(). Upgrading and fail also add a
     * requested-load row, and fail adds the server and failure-reason rows.
     */
    private static final int DNLD_STATUS_UPGRADING = 1;
    private static final int DNLD_STATUS_SUCCESS = 2;
    private static final int DNLD_STATUS_FAIL = 3;
    private static final int DNLD_STATUS_ALL = -1;

    /**
     * These strings are matched as substrings of the raw failure reason, so a reason that contains
     * one of them anywhere is replaced by the matching localized message.
     */
    private static final String DNLD_FAIL_INTERNAL = "Internal Phone Error";
    private static final String DNLD_FAIL_FILE_NOTFOUND = "File Not Found";

    private static final Log LOG = LogFactory.getLog( CCMRisStatusTag.class );


    /**
     * scope is compared case-insensitively with "session"; any other value, such as "request",
     * makes createHTML read the form bean from the request attributes.
     */
    private String  scope = null;
    private String  formClass = null;
    private String  form    = null;
    private String  risClass = null;
    private String  deviceName = null;
    private String  pkid = null;
    private String  tkproduct = null;
    /**
     * Any value given through setLocale is replaced by the request locale at the start of
     * createHTML and of each generator.
     */
    private Locale  locale = null;
    /**
     * usemethod names the no-argument getter used for the device name; when it is null, createHTML
     * calls getName.
     */
    private String  usemethod = null;
    /**
     * supportApplyConfig is compared case-insensitively with "true"; only then does the generic
     * output add the inactive load row.
     */
    private String supportApplyConfig = "false";
    /**
     * doTag sets this field, and getDnldStatusStr reads it instead of a parameter, so any path
     * that reaches getDnldStatusStr depends on doTag having run first.
     */
    private PageContext pageContext = null;
    /**
     * boldLabel is compared case-sensitively with "true"; "TRUE" leaves the labels unbolded.
     */
    private String boldLabel = "false";
    /**
     * Nothing is thrown from here in practice, because createHTML catches every Exception and
     * returns null, and null output is skipped rather than written.
     */
    public final void doTag() throws JspException {
        // The JSP context is cast to PageContext because the generators need its request, session
        // and attribute scopes.
        pageContext = (PageContext)getJspContext();
        String html = createHTML( this.pageContext );
        try {
            if ( html != null ) {
                this.pageContext.getOut().write( html ) ;
            }
        } catch( IOException e ) {
            this.LOG.error( "IO EXCEPTION ", e );
        }
    }

    /**
     * Returns null after any failure, an empty string for a device with no pkid, and otherwise the
     * rows from one of the two generators. The local risClass shadows the String field and holds
     * the parsed class that is passed on.
     */
    public String createHTML( PageContext pageContext ) throws JspException {
        int risClass = 0;
        String html = null;
        String boldBegin = "";
        String boldEnd = "";
        if ( getBoldLabel().equals( "true" ) ) {
            boldBegin = "<b>";
            boldEnd = "</b>";
        }
        try
        {
            CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources( "resource.ApplicationResources" );
            // The locale is read before any lookups so that every message in this render uses the
            // request's locale.
            this.locale = pageContext.getRequest().getLocale();
            Class theClass = null;
            try
            {
                // A missing class is rethrown as a plain Exception so that the outer catch logs it
                // and records it under GLOBALS_EXCEPTION_KEY.
                theClass = Class.forName( this.formClass );
            }
            catch( ClassNotFoundException e )
            {
                this.LOG.error( "ClassNotFoundException ", e );
                throw new Exception( e.getMessage() );
            }

            //Initialize method to desired if specified otherwise resolve to getName()
            String methodName = "getName";
            if ( getUsemethod() != null )
            {
                methodName = getUsemethod();
            }

            // Class.getMethod throws NoSuchMethodException instead of returning null. A form class
            // without the named getter, getPkid or getTkproduct therefore ends in the outer catch
            // with a null result.
            Method theMethod = theClass.getMethod( methodName, (Class[])null );
            if( theMethod != null )
            {
                // The bean is looked up under the attribute name held in form. Its getter result
                // is cast to String, so a getter that returns any other type throws
                // ClassCastException here.
                if( getScope().equalsIgnoreCase( "session" ) )
                {
                    setDeviceName( (String) theMethod.invoke( pageContext.getSession().getAttribute( getForm() ), (Object[])null ) );
                }
                else
                {
                    setDeviceName( (String) theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ), (Object[])null ) );
                }
            }

            // The same bean and scope are used again for getPkid; the pkid only decides whether a
            // RIS query is made at all.
            theMethod = theClass.getMethod( "getPkid", (Class[])null );
            if( theMethod != null )
            {
                if( getScope().equalsIgnoreCase( "session" ) )
                {
                    setPkid( (String) theMethod.invoke( pageContext.getSession().getAttribute( getForm() ), (Object[])null ) );
                }
                else
                {
                    setPkid( (String) theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ), (Object[])null ) );
                }
            }

            // tkproduct has to be numeric text, because it is later parsed with Long.parseLong for
            // product checks in both generators.
            theMethod = theClass.getMethod( "getTkproduct", (Class[])null );
            if( theMethod != null )
            {
                if( getScope().equalsIgnoreCase( "session" ) )
                {
                    setTkproduct( (String) theMethod.invoke( pageContext.getSession().getAttribute( getForm() ), (Object[])null ) );
                }
                else
                {
                    setTkproduct( (String) theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ), (Object[])null ) );
                }
            }
            // An empty or null pkid skips the query and returns "", so nothing visible is written
            // for a record that has not been saved yet.
            if ( getPkid() != null && getPkid().length() > 0 ) {
                HashMap risHm = null;

                try {
                    this.LOG.debug( "RIS Class :: "+getRisClass() );
                    this.LOG.debug( "RIS Name :: "+getDeviceName() );

                    // tkproduct 25 forces RIS class 4 whatever the risClass attribute says. For
                    // that product generateGenericHtml never reaches its load section, which
                    // requires class 1.
                    if (Long.parseLong( this.getTkproduct() ) == 25L) {
                        risClass = 4;
                    } else {
                        risClass = Integer.parseInt( getRisClass() );
                    }

                    // The map returned here is keyed by device name; both generators look up the
                    // DeviceStatus with get(deviceName).
                    risHm = new RisWrapper().queryDeviceByName(risClass, getDeviceName());
                }
                catch (Exception e)
                {
                    // A failed parse or query is only logged. risHm stays null, and rendering goes
                    // on to the rows for a device without status instead of failing the tag.
                    this.LOG.error(this, e);
                    this.LOG.error("RIS Bean could not be used ");
                }
                // tkproduct is parsed again here outside the inner try, so a non-numeric tkproduct
                // ends in the outer catch. Exactly one branch is taken: 95 gives the SIP trunk
                // rows and anything else the generic rows.
                if (Long.parseLong(this.getTkproduct()) != 95L) {
                    this.LOG.debug("GENERATING GENERIC HTML RIS STATUS TAG");
                    html = generateGenericHtml(pageContext, risHm, risClass);
                } else if (Long.parseLong(this.getTkproduct()) == 95L) {
                    this.LOG.debug("GENERATING SIP TRUNK HTML RIS STATUS TAG");
                    html = generateSipTrunkHtml(pageContext, risHm, risClass);
                }
            } else {
                this.LOG.debug("Pkid is null or blank.  This must be a new device, skipping RIS query.");
                html = "";
            }
        }
        catch( Exception e )
        {
            // The exception is kept in request scope under GLOBALS_EXCEPTION_KEY so the page can
            // report it. html stays null, and doTag writes nothing.
            this.LOG.error( "TAGLIB EXCEPTION:", e );
            if (pageContext != null){
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
        return html;
    }
    /**
     * Emits two rows, status and duration. When no DeviceStatus is found for the device name, it
     * emits the generic service status and duration labels with the localized unknown value
     * instead. It returns null when pkid is empty, which createHTML never passes here.
     */
    public String generateSipTrunkHtml( PageContext pageContext, HashMap risHm, int risClass ) throws JspException
    {
        String html = null;
        String boldBegin = "";
        String boldEnd = "";
        if ( getBoldLabel().equals( "true" ) ) {
            boldBegin = "<b>";
            boldEnd = "</b>";
        }
        DeviceStatus ds = null;
        try
        {
            // All rows are built in one buffer and converted to a string only at the end, so an
            // exception part way through yields null, not partial HTML.
            StringBuffer sb = new StringBuffer( this.BUFFER_LENGTH );
            CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources( "resource.ApplicationResources" );
            this.locale = pageContext.getRequest().getLocale();

            if ( getPkid() != null && getPkid().length() > 0 ) {
                if( risHm != null )
                {
                    this.LOG.debug( risHm.toString() );
                    LOG.debug( "Device Name :: "+this.deviceName );
                    // The lookup uses the deviceName field that createHTML set by reflection, not
                    // a parameter.
                    ds = (DeviceStatus) risHm.get( this.deviceName );
                }
                if( ds != null )
                {
                    sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "ris.status.sip" ) ).append( ":" ).append( boldEnd ).append( "</td><td>" );

                    // The percentage text decides the wording. For example, "0 %" shows the none
                    // message, "100 %" the full message, and "50 %" the partial message followed
                    // by " (50 %)".
                    String deviceStatus = ds.getSipTrunk().getPercentage();

                    String sipTrunkStatusString = "";
                    // this value should match whats down in RIS, the thing that actually returns this value. if they ever change, we ought to notice and change this.
                    if( "0 %".equalsIgnoreCase(deviceStatus))
                        sipTrunkStatusString = resources.getMessage(this.locale, "ris.status.sip.none");
                    else if ("100 %".equalsIgnoreCase(deviceStatus))
                        sipTrunkStatusString = resources.getMessage(this.locale, "ris.status.sip.full");
                    else if(deviceStatus != null && !"".equals(deviceStatus)){
                        sipTrunkStatusString = resources.getMessage(this.locale, "ris.status.sip.partial");
                        sipTrunkStatusString += " ("+escapeHtml( deviceStatus )+")";
                    }
                    // When the percentage was null or empty, the branches above leave the text
                    // empty, and the row falls back to the localized TypeRisStatus text for value
                    // 0.
                    if(sipTrunkStatusString != ""){
                        sb.append( sipTrunkStatusString );
                    }else{
                        sb.append( EnumUtil.getLocalizedString( TypeRisStatus.class, this.locale, 0L ) );

                    }

                    //Clean Up
                    sb.append( "</td></tr>\n" );


                    //Duration
                    String duration = escapeHtml( ds.getSipTrunk().getDuration() );
                    // The duration is escaped above because it is written straight into the cell.
                    sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "ris.status.sip.duration" ) ).append(":" ).append( boldEnd ).append( "</td><td>" );

                        // An empty duration is shown as the same value-0 status text used for a
                        // missing percentage.
                        if (  ! "".equalsIgnoreCase(duration)  ) {
                            sb.append( duration );
                        } else {
                            sb.append( EnumUtil.getLocalizedString( TypeRisStatus.class, this.locale, 0L ) );
                    }

                    //Clean Up
                    sb.append( "</td></tr>\n" );
                }
                else
                {
                    // These rows use the generic labels common.servicestatus and common.duration,
                    // not the SIP labels used when a status object is present.
                    this.LOG.debug( "Sip Trunk Device status object is null" );
                    sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.servicestatus" ) ).append( ":" ).append( boldEnd ).append( "</td><td>" );

                    sb.append( EnumUtil.getLocalizedString( TypeRisStatus.class, this.locale, 0L ) );

                    //Clean Up
                    sb.append( "</td></tr>\n" );

                    //Duration
                    sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.duration" ) ).append( ":" ).append( boldEnd ).append( "</td><td>" );

                    sb.append( EnumUtil.getLocalizedString( TypeRisStatus.class, this.locale, 0L ) );

                    //Clean Up
                    sb.append( "</td></tr>\n" );

                }
                html = sb.toString();
            }
        }
        catch( Exception e )
        {
            this.LOG.error( "TAGLIB EXCEPTION - SipTrunk :", e );
            if (pageContext != null){
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
        return html;
    }

    /**
     * Builds registration, IPv4 and optional IPv6 rows, then load and download rows for RIS class
     * 1. It also sets a page attribute and a hidden input carrying isRegistered. Unlike the SIP
     * generator it has no pkid check, because createHTML only calls it after that check.
     */
    public String generateGenericHtml( PageContext pageContext, HashMap risHm, int risClass )
    {
        String html = null;
        String boldBegin = "";
        String boldEnd = "";
        // This flag becomes true only for status 1. It feeds both the hidden form input and the
        // page attribute set before returning.
        boolean isRegistered = false;
        if ( getBoldLabel().equals( "true" ) ) {
            boldBegin = "<b>";
            boldEnd = "</b>";
        }

        DeviceStatus ds = null;
        try
        {
            StringBuffer sb = new StringBuffer( this.BUFFER_LENGTH );
            CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources( "resource.ApplicationResources" );
            this.locale = pageContext.getRequest().getLocale();
            if( risHm != null )
            {
                this.LOG.debug( risHm.toString() );
                // A null map, from a failed query, and a map without this device name both lead to
                // the rows for a missing status in the else branch.
                ds = (DeviceStatus) risHm.get( this.deviceName );
            }
            if( ds != null )
            {
                //Registration Status
                sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.registration" ) ).append( ":" ).append( boldEnd ).append( "</td><td>" );
                this.LOG.debug( "INT Status :: "+ds.getStatus() );
                long deviceStatus = ds.getStatus();
                // Any status outside the known set is shown as unknown
                if(deviceStatus != 0L && deviceStatus != 1L && deviceStatus != 3L
                		&& deviceStatus != 2L && deviceStatus != 4L) {
                	deviceStatus = 0L;
                }
                // Status 1 is shown as the registered-with message plus the escaped name from
                // getCmName(). Statuses 0, 2, 3 and 4 go through the localized TypeRisStatus
                // lookup, and a value such as 7 has already been changed to 0 above.
                if( deviceStatus == 1L )
                {
                    sb.append(resources.getMessage( this.locale, "common.registered.with" )).append(" ").append(escapeHtml( ds.getCmName() ));
                    isRegistered = true;
                }
                else
                {
                    // If the enum lookup returns null, the unknown-status message from
                    // ApplicationResources is used instead.
                    String risStatus = EnumUtil.getLocalizedString( TypeRisStatus.class, this.locale, deviceStatus );
                    if ( risStatus == null )
                    {
                        risStatus = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "ris.status.unknown" );
                    }
                    sb.append( risStatus );
                }
                // The hidden input has name isRegistered and value "true" or "false". It is placed
                // inside the registration cell so that a form around the table submits it.
                input isRegisteredInput = new input( "hidden", "isRegistered", new Boolean(isRegistered).toString() );
                sb.append( isRegisteredInput.toString() );
                //Clean Up
                sb.append( "</td></tr>\n" );

                //IPv4 Status
                this.LOG.debug( "INT IPv4 :: "+ds.getIpAddr() );
                this.LOG.debug( "INT IPv6 :: "+ds.getIpv6Addr() );
                sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.ipv4addr" ) ).append( ":"  ).append( boldEnd ).append( "</td><td>" );
                // For tkproduct 522, 36688 and 36716 neither branch matches, so the IPv4 cell is
                // left empty. For other products a known address becomes a link and a null address
                // shows the unknown text.
                if( ds.getIpAddr() != null &&
                    Long.parseLong( this.getTkproduct() ) != 522L &&
                    Long.parseLong( this.getTkproduct() ) != 36688L &&
                    Long.parseLong( this.getTkproduct() ) != 36716L )
                {
                    sb.append( createIPAddressLink( ds.getIpAddr(), false ) );
                } else if ( ds.getIpAddr() == null &&
                            Long.parseLong( this.getTkproduct() ) != 522L &&
                            Long.parseLong( this.getTkproduct() ) != 36688L &&
                            Long.parseLong( this.getTkproduct() ) != 36716L )
                {
                    sb.append( resources.getMessage( this.locale, "common.registration.unknown" ) );
                }
                //Clean Up
                sb.append( "</td></tr>\n" );

                // The IPv6 row is added only when IPAddress reports IPv6 enabled. Its product
                // exclusions are only 522 and 36688, so for tkproduct 36716 an IPv6 address is
                // shown even though its IPv4 cell stays empty.
                if( IPAddress.isIpv6Enabled() )
                {
                    // IPv6 Status
                    sb.append( "<tr><td>\n" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.ipv6addr" ) ).append( ":"  ).append( boldEnd ).append( "</td><td>" );
                    if( ds.getIpv6Addr() != null &&
                        Long.parseLong( this.getTkproduct() ) != 522L &&
                        Long.parseLong( this.getTkproduct() ) != 36688L )
                    {
                        sb.append( createIPAddressLink( ds.getIpv6Addr(), true ) );
                    } else if ( ds.getIpv6Addr() == null &&
                                Long.parseLong( this.getTkproduct() ) != 522L &&
                                Long.parseLong( this.getTkproduct() ) != 36688L )
                    {
                        sb.append( resources.getMessage( this.locale, "common.registration.unknown" ) );
                    }
                    //Clean Up
                    sb.append( "</td></tr>\n" );
                }

                //Clean Up
                sb.append( "</td></tr>\n" );
                // Load and download rows appear only for RIS class 1, which comes from the
                // risClass attribute; tkproduct 25 is forced to class 4 and so never shows them.
                if( risClass == 1L )
                {
                    String loadID = escapeHtml( ds.getActiveLoadId() );
                    if ( loadID == null || loadID.length() == 0 )
                    {
                        loadID = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "ris.status.unknown" );
                    }
                    // Products 522 and 36688 skip all load and download rows, even though loadID
                    // has already been computed above.
                    if( Long.parseLong( this.getTkproduct() ) != 522L &&
                        Long.parseLong( this.getTkproduct() ) != 36688L )
                    {

                        //Active Load ID
                        sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.activeloadid" ) ).append(":"  ).append( boldEnd ).append( "</td><td>" );
                        sb.append( loadID );
                        sb.append( "</td></tr>\n" );
                        // The inactive load row appears only when supportApplyConfig is "true" in
                        // any case. An empty or null inactive load id shows the unknown message.
                        if(  getSupportApplyConfig().equalsIgnoreCase("true")  )
                        {
                            //InActive Load ID
                            String inactiveLoadID = escapeHtml( ds.getInactiveLoadId() );
                            if ( inactiveLoadID == null || inactiveLoadID.length() == 0 ) {
                                inactiveLoadID = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "ris.status.unknown" );
                            }
                            sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.inactiveloadid" ) ).append(":" ).append( boldEnd ).append( "</td><td>" );
                            sb.append( inactiveLoadID );
                            sb.append( "</td></tr>\n" );
                        }

                        //Download Status
                        int dnldStatus = ds.getDnldStatus();
                        // The status code is turned into localized text, for example 2 into the
                        // successful message. The code itself is then used below to pick the extra
                        // rows.
                        String dnldStatusStr = getDnldStatusStr( dnldStatus );
                        this.LOG.debug( "dnlnStatus = "+ds.getDnldStatus()+",dnldStatusStr= "+dnldStatusStr );
                        sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.downloadstatus" ) ).append( ":" ).append( boldEnd ).append( "</td><td>" );
                        sb.append( dnldStatusStr );
                        sb.append( "</td></tr>\n" );

                        // Requested load id is shown while upgrading (1) or after failure (3), not
                        // on success (2) or for any other code.
                        if( ( dnldStatus == this.DNLD_STATUS_UPGRADING ) ||
                            ( dnldStatus == this.DNLD_STATUS_FAIL ) )
                        {
                            //Requested Load ID
                            String reqLoadID = escapeHtml( ds.getRequestedLoadId() );
                            if ( reqLoadID == null || reqLoadID.length() == 0 ) {
                                reqLoadID = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "ris.status.unknown" );
                            }
                            sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.requestloadid" ) ).append( ":" ).append( boldEnd ).append( "</td><td>" );
                            sb.append( reqLoadID );
                            sb.append( "</td></tr>\n" );
                        }

                        // Only a failed download adds the server and failure-reason rows. The
                        // server name is escaped because it is written straight into the cell.
                        if( dnldStatus == this.DNLD_STATUS_FAIL )
                        {
                            sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.downloadserver" ) ).append( ":"  ).append( boldEnd ).append( "</td><td>" );
                            sb.append( escapeHtml( ds.getDnldServer() ) );
                            sb.append( "</td></tr>\n" );

                            sb.append( "<tr><td>" ).append( resources.getMessage( this.locale, "common.inactivefailurereason" ) ).append( "</td><td>" );

                            // A null getDnldFailReason() is shown as an empty cell. Known English
                            // failure texts are replaced by localized messages; any other text is
                            // escaped and shown as it is.
                            String failStr = ds.getDnldFailReason() == null ? "" : ds.getDnldFailReason();
                            if ( failStr.indexOf( DNLD_FAIL_INTERNAL ) >= 0 )
                            {
                                sb.append( resources.getMessage( pageContext.getRequest().getLocale(), "ris.status.dnld.internalphoneerror" ) );
                            } else if ( failStr.indexOf( DNLD_FAIL_FILE_NOTFOUND ) >= 0 )
                            {
                                sb.append( resources.getMessage( pageContext.getRequest().getLocale(), "ris.status.dnld.filenotfound" ) );
                            } else
                            {
                                sb.append( escapeHtml( failStr ) );
                            }
                            sb.append( "</td></tr>\n" );
                        }
                    }
                }
            }
            else
            {
                // DeviceStatus object is null
                sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.registration" ) ).append( ":" ).append( boldEnd ).append( "</td><td>" );
                sb.append( EnumUtil.getLocalizedString( TypeRisStatus.class, this.locale, 0L ) );
                sb.append( "</td></tr>\n" );

                // With no status object, tkproduct 522, 36688 and 36716 get only the registration
                // row. Other products also get IPv4, and IPv6 when enabled, each showing the
                // unknown text.
                if( Long.parseLong( this.getTkproduct() ) != 522L &&
                    Long.parseLong( this.getTkproduct() ) != 36688L &&
                    Long.parseLong( this.getTkproduct() ) != 36716L )
                {
                    //IPv4 Status
                    sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.ipv4addr" ) ).append( ":"  ).append( boldEnd ).append( "</td><td>" );
                    sb.append( resources.getMessage( this.locale, "common.registration.unknown" ) );
                    sb.append( "</td></tr>\n" );

                    if( IPAddress.isIpv6Enabled() )
                    {
                        // IPv6 Status
                        sb.append( "<tr><td>" ).append( boldBegin ).append( resources.getMessage( this.locale, "common.ipv6addr" ) ).append( ":"  ).append( boldEnd ).append( "</td><td>" );
                        sb.append( resources.getMessage( this.locale, "common.registration.unknown" ) );
                        sb.append( "</td></tr>\n" );
                    }
                }
            }
            // This sets a page-scope attribute for later tags on the same page. It is skipped when
            // an exception occurs first, in which case the attribute keeps any earlier value.
            pageContext.setAttribute( "isRegistered", Boolean.valueOf( isRegistered ) );
            html = sb.toString();
        }
        catch( Exception e )
        {
            this.LOG.error( "TAGLIB EXCEPTION:", e );
            if (pageContext != null){
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
        return html;
    }

    /**
     * Escapes the five HTML-significant characters, quotes included, so values from RIS can go
     * inside text and single-quoted attributes. For example, a<b becomes a&lt;b. Null passes
     * through as null.
     */
    private static String escapeHtml( String value ) {
        if ( value == null ) {
            return null;
        }
        // The capacity is the input length; each escaped character adds several characters, and
        // the builder grows as needed.
        StringBuilder out = new StringBuilder( value.length() );
        for ( int i = 0; i < value.length(); i++ ) {
            char c = value.charAt( i );
            switch ( c ) {
                case '&': out.append( "&amp;" ); break;
                case '<': out.append( "&lt;" ); break;
                case '>': out.append( "&gt;" ); break;
                case '"': out.append( "&quot;" ); break;
                case '\'': out.append( "&#39;" ); break;
                default: out.append( c );
            }
        }
        return out.toString();
    }

    private String createIPAddressLink( String ip, boolean isIPv6 ) throws Exception {
      // The address is escaped once and reused, so both the href attribute and the link text are
      // escaped.
      ip = escapeHtml( ip );
      StringBuilder html = new StringBuilder();
      if ( DbRead.isFeatureSupported( Long.parseLong( this.getTkproduct() ), -1L, 3L ) )
      {
        html.append( "<A target='_blank' href='http://" );
        if ( isIPv6 ) {
          html.append( "[" );
        }
        html.append( ip );
        if ( isIPv6 ) {
          html.append( "]" );
        }
        html.append( "'>" ).append( ip ).append( "</A>" );
      } else {
        html.append( ip );
      }
      return html.toString();
    }

    /**
     * Maps the download code to localized text, using the request locale from the pageContext
     * field set in doTag.
     */
    private String getDnldStatusStr( int dnldStatus ) throws IllegalAccessException
    {
        String stat = "";
        switch( dnldStatus )
        {
            // A code of -1 maps to the all message. The other constants map to their own messages,
            // and any other code, such as 0 or 7, maps to the unknown-status text.
            case DNLD_STATUS_ALL :
                stat = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "common.dnldstatus.all" );
                break;
            case DNLD_STATUS_UPGRADING :
                stat = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "common.dnldstatus.upgrading" );
                break;
            case DNLD_STATUS_SUCCESS :
                stat = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "common.dnldstatus.successful" );
                break;
            case DNLD_STATUS_FAIL :
                stat = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "common.dnldstatus.failed" );
                break;
            default :
                stat = CMUIMessageResources.getMRM( pageContext.getRequest().getLocale(), "ApplicationResources", "ris.status.unknown" );
        }
        return stat;
    }

    public final String getScope()
    {
        return this.scope;
    }

    public final void setScope( String _input )
    {
        this.scope = _input;
    }

    public final String getFormClass()
    {
        return this.formClass;
    }

    public final void setFormClass( String _input )
    {
        this.formClass = _input;
    }

    public final String getForm()
    {
        return this.form;
    }

    public final void setForm( String _input )
    {
        this.form = _input;
    }

    /**
     * The value is kept as text and parsed with Integer.parseInt in createHTML unless tkproduct 25
     * overrides it. A non-numeric value leaves the class at 0, and the query error is only logged.
     */
    public final String getRisClass()
    {
        return this.risClass;
    }

    public final void setRisClass( String _input )
    {
        this.risClass = _input;
    }

    public final String getDeviceName()
    {
        return this.deviceName;
    }

    public final Locale getLocale()
    {
        return this.locale;
    }

    public final String getPkid()
    {
        return this.pkid;
    }

    /**
     * createHTML also calls this with the result of the reflective getter, replacing any value
     * given as a tag attribute.
     */
    public final void setDeviceName( String _input )
    {
        this.deviceName = _input;
    }

    public final void setLocale( Locale _input )
    {
        this.locale = _input;
    }

    public final void setPkid( String _input )
    {
        this.pkid = _input;
    }

    public final String getTkproduct()
    {
        return this.tkproduct;
    }

    /**
     * createHTML overwrites this from the form bean's getTkproduct before any product checks.
     */
    public final void setTkproduct( String _input )
    {
        this.tkproduct = _input;
    }

    public final String getUsemethod()
    {
        return this.usemethod;
    }

    public final void setUsemethod( String _input )
    {
        this.usemethod = _input;
    }

    /**
     * @return the supportApplyConfig
     */
    public String getSupportApplyConfig() {
        return this.supportApplyConfig;
    }

    /**
     * @param supportApplyConfig the supportApplyConfig to set
     */
    public void setSupportApplyConfig( String supportApplyConfig ) {
        this.supportApplyConfig = supportApplyConfig;
    }

    /**
     * Only the exact string "true" turns on bold labels. A null value would throw when compared,
     * and that exception is caught by the calling method.
     */
    public String getBoldLabel() {
        return this.boldLabel;
    }

    public void setBoldLabel( String boldLabel ) {
        this.boldLabel = boldLabel;
    }
}
