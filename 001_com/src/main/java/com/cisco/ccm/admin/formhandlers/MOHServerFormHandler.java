/*
 * Loads, creates and updates a music-on-hold server, which spans a device row and a mohserver row
 * linked to it by the device pkid. select fills the shared form from both rows and builds the
 * host-server dropdown through createServerList. It also publishes the multicast audio sources as
 * a request attribute plus a count, and doUpdate reads that same attribute name and count back
 * when insert or update writes the device. insert must put the new pkid on m_form before doUpdate
 * runs, because doUpdate copies it into the MOH server's device link. Helper queries are built as
 * SQL strings, with quoted ids escaped by doubling single quotes.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.MulticastAudioSource;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MOHServerForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.IPAddress;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: MOHServerFormHandler
 * </p>
 * <p>
 * Description: form handler for MOH server devices; reads and writes the device and
 * MOH server records through the DBL.
 * </p>
 *
 */
public class MOHServerFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(MOHServerFormHandler.class);

    /**
     * Table names used both for ItemObj lookups and inside the hand-built SQL of the helper
     * queries below.
     */
    private static final String DEVICE_TABLE_NAME = "device";

    private static final String PROCESS_NODE_TABLE = "processnode";

    private static final String PROCESS_NODE_SERVICE_TABLE = "processnodeservice";

    private static final String MOH_SERVER_TABLE_NAME = "mohserver";

    private static final String MOH_AUDIO_SOURCE_TABLE = "mohaudiosource";

    private static final String MOH_SERVER_MULTICAST_INFO_TABLE = "mohservermulticastinfo";

    /**
     * Supplies the localized label for the empty first dropdown entry, resolved with the request's
     * locale in createServerList.
     */
    private final CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Constructor
     *
     * @param newform
     *            the BaseForm object associated with the handler
     */
    public MOHServerFormHandler(MOHServerForm newform) {
        super(newform);
    }

    /**
     *
     * select single item from the database and fill the form object
     *
     * @param request
     *            the request carrying the "key" and "clone" parameters
     * @return true if the MOH server record was found
     * @throws Exception
     *             if an error happens
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception {
        boolean retVal = false;
        Locale locale = request.getLocale();
        MOHServerForm form = (MOHServerForm) baseForm;
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone"); // clone = 1, if clone button is pressed

        //
        // Get records from the Device table
        //
        try {
            ItemObj dt = new ItemObj(DEVICE_TABLE_NAME);

            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }

            // retVal from this lookup only decides whether the device fields are copied; it is
            // overwritten by the mohserver lookup below.
            retVal = dt.retrieve("pkid", pkid);

            if (retVal) {
                form.setPkid(dt.getStringVal("pkid"));
                form.setName(dt.getStringVal("name"));
                form.setDescription(dt.getStringVal("description"));
                form.setFkprocessnode(dt.getStringVal("fkprocessnode"));
                form.setFkdevicepool(dt.getStringVal("fkdevicepool"));
                form.setFklocation(dt.getStringVal("fklocation"));
                form.setTkstatus_usetrustedrelaypoint(String.valueOf(dt
                        .getLongVal("tkstatus_usetrustedrelaypoint")));
            }

            // Runs whether or not the device row was found, because the raw pkid and clone flag,
            // not the lookup result, choose which query builds the list.
            form.setHostserverList(createServerList(pkid, form.getFkprocessnode(), clone, locale));
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading device from database.", e);
            }
            throw e;
        }

        //
        // Get records from the MOHServer table.
        //
        try {
            ItemObj mohs = new ItemObj(MOH_SERVER_TABLE_NAME);

            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }

            // The mohserver row is found through its fkdevice column, which holds the device pkid
            // read from the request.
            retVal = mohs.retrieve("fkdevice", pkid);

            if (retVal) {
                form.setMaxunicaststreams("" + mohs.getLongVal("maxunicaststreams"));

                form.setMaxmulticaststreams("" + mohs.getLongVal("maxmulticaststreams"));
                form.setFixedaudiosourceid(mohs.getStringVal("fixedaudiosourceid"));
                if (mohs.isBoolVal("runflag")) {
                    form.setRunflag("1");
                }
                else {
                    form.setRunflag("0");
                }
                String ipaddress = mohs.getStringVal("multicastbaseipaddress");
                if (ipaddress.length() > 0 && IPAddress.ip2long(ipaddress) != 0)
                    form.setEnable(true);
                else
                    ipaddress = "0.0.0.0";

                form.setMulticastbaseipaddress(ipaddress);
                form.setMulticastbaseport("" + mohs.getLongVal("multicastbaseport"));
                form.setMulticastincrementonip(DbRelatedUtil.getColumnValueAsString(mohs,
                        "multicastincrementonip"));
                // Multicast points are audio sources flagged multicast times codec types, e.g. 3
                // sources and 4 codecs give 12.
                form.setNumMulticastPoints(getMulticastPointCount());
            }

            // With enable true, only sources already linked to this device are listed; otherwise
            // every multicast-capable source is offered with default hops.
            List multicastAudioSourceList = getAudioSourcesList(pkid, form.isEnable());

            // doUpdate reads the beans back under this same attribute name, using the count set on
            // the next line, so the name and count must stay in step.
            request.setAttribute("multicastAudioSourcesList", multicastAudioSourceList);
            form.setMulticastAudioSourceCount("" + multicastAudioSourceList.size());
            // True means the mohserver row exists, regardless of whether the device row was found.
            return retVal;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading mohserver from database.", e);
            }
            throw e;
        }
    }

    /**
     * Delete this item from the database
     *
     * @return always 0
     * @throws Exception
     */
    @Override
    public int delete() throws Exception {
        LOG.debug("delete!");
        int rows = 0;
        // Deletion goes through the Device object built from the form's pkid; the MOH server row
        // is not touched directly here.
        Device dev = new Device(m_form.getPkid());
        dev.delete();
        return rows;
    }

    /**
     * Insert this item into the database
     *
     * @throws Exception
     *             if an error happens
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        // The GUID must be on m_form before doUpdate, which copies form.getPkid() into
        // moh.setFkDevice; insert works on m_form, not on the baseForm argument.
        m_form.setPkid(new RandomGUID(false).toString()); // create new pkid cause that's the
        // primary key in the table.
        // This is really the device pkid.
        MOHServerForm form = (MOHServerForm) m_form;

        Device dev = new Device(m_form.getPkid());
        // Marks the new device as an MOH server product, the same product value createServerList
        // uses to exclude nodes that already host one.
        dev.setProduct(TypeProduct.PRODUCT_CISCO_MOH_SERVER);
        dev.setProcessNodeID(form.getFkprocessnode());
        doUpdate(request, dev);
    }

    /**
     * Update this item in the database
     *
     * @throws Exception
     *             if an error happens
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        Device dev = new Device(m_form.getPkid());
        doUpdate(request, dev);
    }

    /**
     * Copy the form values into the device and write it to the database
     *
     * @throws Exception
     *             if an error happens
     */
    private void doUpdate(HttpServletRequest request, Device dev) throws Exception {
        MOHServerForm form = (MOHServerForm) m_form;

        // Form elements in the Device Table
        dev.setName(form.getName());

        // A null or empty description falls back to the device name, so the stored description is
        // never blank when a name is given.
        if (form.getDescription() == null || form.getDescription().length() == 0)
            dev.setDescription(form.getName());
        else
            dev.setDescription(form.getDescription());

        dev.setDevicePoolID(form.getFkdevicepool());
        dev.setLocationID(form.getFklocation());
        // Long.parseLong throws NumberFormatException on null, empty or non-numeric text, which
        // aborts the save before dev.update; the same holds for the stream and port fields below.
        dev.setUseTrustedRelayPointStatus(Long.parseLong(form
                .getTkstatus_usetrustedrelaypoint()));

        // Form elements from the MOHServer Table
        MOHServer moh = dev.getMOHServer();
        moh.setFixedAudioSourceID(form.getFixedaudiosourceid());
        moh.setMaxMulticastStreams(Long.parseLong(form.getMaxmulticaststreams()));
        moh.setMulticastBaseIPAddress(form.getMulticastbaseipaddress());
        moh.setMulticastBasePort(Long.parseLong(form.getMulticastbaseport()));
        // Boolean.valueOf yields true only for "true" in any case; any other text, null included,
        // stores false.
        moh.setMulticastIncrementOnIP(Boolean.valueOf(form.getMulticastincrementonip()));
        moh.setMaxUnicastStreams(Long.parseLong(form.getMaxunicaststreams()));
        moh.setFkDevice(form.getPkid());

        // runflag must be non-null; only "1" turns the flag on, matching the "1"/"0" values
        // written by select and initDefaults.
        if (form.getRunflag().equalsIgnoreCase("1"))
            moh.setRunFlag(true);
        else
            moh.setRunFlag(false);

        // get the list of AudioSources for Multicast
        List multicastAudioSourcesList = (List) BeanListRequestUtils.getBeanListFromRequest(
                request, "multicastAudioSourcesList", "MulticastAudioSource", ""
                        + form.getMulticastAudioSourceCount());

        moh.setMulticastAudioSource(multicastAudioSourcesList);
        // The modified MOH server is attached back to the device so that the single dev.update
        // call writes both records, skipping the fields in the form's ignore list.
        dev.setMOHServer(moh);

        // Update the record !!!
        dev.update(form.getUpdateIgnoreList());
    }

    /**
     * Create Server List
     *
     */
    private List createServerList(String pkid, String fkProcessNode, String clone, Locale locale)
            throws Exception {
        ArrayList hsList = new ArrayList(); // return as arrayList of ("tag", "value") pairs

        StringBuffer sb = new StringBuffer(256);

        LOG.debug("MOHServerFormHandler:createServerList(): clone =" + clone + " and pkid = "
                + pkid);
        // Taken only when clone equals "1" ignoring case; a null clone falls through to the checks
        // below.
        if (clone != null && ((clone == null) || clone.equalsIgnoreCase("1"))) {
            // clone = 1, so return the streaming nodes that have no MOH server yet
            sb.append("SELECT PN.pkid, PN.name FROM ").append(PROCESS_NODE_TABLE).append(" AS PN ")
                    .append("INNER JOIN ").append(PROCESS_NODE_SERVICE_TABLE).append(" AS PS ")
                    .append("ON PS.fkProcessNode = PN.pkid").append(" WHERE ((PS.tkService =")
                    .append(TypeService.SERVICE_MEDIA_STREAMING_APP)
                    .append(") AND (PN.pkid NOT IN (SELECT fkProcessNode FROM Device").append(
                            " WHERE tkProduct = ").append(TypeProduct.PRODUCT_CISCO_MOH_SERVER)
                    .append("))) ORDER BY PN.name");
        }
        else if (pkid == null) { // no device selected: same list as above, without duplicates
            // Lists process nodes that run the media streaming service and are not yet used by any
            // MOH server device, sorted by name.
            sb.append("SELECT DISTINCT PN.pkid, PN.name FROM ").append(PROCESS_NODE_TABLE).append(
                    " AS PN ").append("INNER JOIN ").append(PROCESS_NODE_SERVICE_TABLE).append(
                    " AS PS ").append("ON PS.fkProcessNode = PN.pkid").append(
                    " WHERE ((PS.tkService =").append(TypeService.SERVICE_MEDIA_STREAMING_APP)
                    .append(") AND (PN.pkid NOT IN (SELECT fkProcessNode FROM Device").append(
                            " WHERE tkProduct = ").append(TypeProduct.PRODUCT_CISCO_MOH_SERVER)
                    .append("))) ORDER BY PN.name");
        }
        else {
            // existing device: only its own process node
            sb.append("SELECT pkid, name FROM ").append(PROCESS_NODE_TABLE).append(
                    " WHERE pkid ='").append(String.valueOf(fkProcessNode).replace("'", "''"))
                    .append("'");
        }

        LOG.debug("MOHServerFormHandler:createServerList(): if/else done");
        LOG.debug(sb.toString());

        // Each row becomes an option whose value is the pkid and whose label is the node name.
        hsList = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");
        // Inserted at index 0 so the empty "not selected" choice always comes first, even when the
        // query returns no rows.
        hsList.add(0, new SelectOption("", messages.getMessage(locale, "dropdown.notSelected")));

        return hsList;
    }

    /**
     * Get Audio Sources
     *
     */
    private List getAudioSourcesList(String pkid, boolean enable) throws Exception {
        ArrayList masList = new ArrayList();

        StringBuffer sb = new StringBuffer(256);

        if (enable) {
            // Joins sources to this device's multicast info to fetch the stored maxhops per
            // source; DISTINCT collapses repeated rows for the same source.
            sb.append("SELECT DISTINCT S.sourceid, S.name, M.maxhops FROM ").append(
                    MOH_AUDIO_SOURCE_TABLE).append(" AS S ").append("INNER JOIN ").append(
                    MOH_SERVER_MULTICAST_INFO_TABLE).append(" AS M ").append(
                    "ON S.sourceid = M.mohaudiosourceid").append(" WHERE (M.fkDevice = '").append(
                    String.valueOf(pkid).replace("'", "''")).append("') ORDER BY S.sourceid");
        }
        else
            sb.append("SELECT sourceid, name FROM ").append(MOH_AUDIO_SOURCE_TABLE).append(
                    " WHERE multicast='t' ORDER BY sourceid");

        LOG.debug(sb.toString());

        FastAccessLocal fa = new FastAccessLocal();
        fa.selectCustom(sb.toString());

        MulticastAudioSource audioSource = null;
        GenericItemObj item = null;

        // The cursor advances only through moveNext at the end of each pass, so removing that call
        // would loop forever on the first row.
        while (!fa.isEOF()) {
            audioSource = new MulticastAudioSource();
            item = fa.getCurrentItem();

            audioSource.setAudioSourceId("" + item.getLongVal("sourceid"));
            audioSource.setAudioSourceName(item.getStringVal("name"));

            if (enable)
                audioSource.setMaxHops("" + item.getLongVal("maxhops"));
            else
                audioSource.setMaxHops("2"); // default it to 2

            masList.add(audioSource);
            fa.moveNext();
        }

        return masList;
    }

    /**
     * get count of multicast points.
     *
     */
    private long getMulticastPointCount() throws Exception {
        FastAccessLocal mas = new FastAccessLocal();
        FastAccessLocal cas = new FastAccessLocal();

        int masCount = 0;
        int codecCount = 0;

        try {
            mas.selectCustom("SELECT count(*) AS MLTSourceCount FROM " + MOH_AUDIO_SOURCE_TABLE
                    + " WHERE multicast='t'");

            // If the count query returns no row, the count stays 0, so the product returned below
            // is 0 as well.
            if (!mas.isEOF()) {
                masCount = (int) (mas.getCurrentItem().getLongVal("MLTSourceCount"));
            }

            cas.selectCustom("SELECT count(*) AS CodecCount FROM TypeMOHCodec");

            if (!cas.isEOF())
                codecCount = (int) (cas.getCurrentItem().getLongVal("CodecCount"));
        } catch (Exception e) {
            throw e;
        }

        // Multiplied as ints, e.g. 5 multicast sources and 2 codecs give 10.
        return masCount * codecCount;
    }

    /**
     * Builds a sample form with fixed field values and two audio-source beans, then creates a
     * handler; any exception is only logged at debug level.
     */
    public static void main(String[] args) {
        try {
            LOG.debug("Start test");

            MOHServerForm form = new MOHServerForm();
            form.setName("MOHserver1");
            form.setFkdevicepool("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");
            form.setFklocation("890D1CD9-DB40-874C-268F-C994A79E195A");
            form.setFixedaudiosourceid("222");
            form.setMaxmulticaststreams("2");
            form.setMulticastbaseipaddress("1.1.1.1");
            form.setMulticastbaseport("4");
            form.setMulticastincrementonip("true");
            form.setMaxunicaststreams("3");
            form.setRunflag("1");

            List src = new ArrayList();

            LOG.debug("setting multicast flds");

            MulticastAudioSource mc1 = new MulticastAudioSource();

            mc1.setAudioSourceId("3");
            mc1.setAudioSourceName("High_Steppin"); // default audio
            // source
            LOG.debug("add mc1");
            src.add(mc1);
            LOG.debug("after add mc1");

            MulticastAudioSource mc2 = new MulticastAudioSource();

            mc2.setAudioSourceId("3");
            mc2.setAudioSourceName("High_Steppin"); // default audio
            // source
            LOG.debug("add mc2");
            src.add(mc2);

            LOG.debug("instantiating form handler");

            MOHServerFormHandler moh = new MOHServerFormHandler(form);

            moh.insert();
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION" + e);
        }
    }

    /**
     * Init the field default values before displaying the add screen
     *
     * @throws Exception
     */
    @Override
    public void initDefaults() throws Exception {
        // Generic defaults are applied first, then mohserver table defaults, so the explicit
        // values set below win over both.
        super.initDefaults();
        super.initDefaults(MOH_SERVER_TABLE_NAME);

        MOHServerForm form = (MOHServerForm) m_form;

        // Default values
        form.setMulticastbaseipaddress("0.0.0.0"); // no multicast base address
        form.setMaxunicaststreams("250"); // maximum number of unicast sessions
        form.setMaxmulticaststreams("250000"); // maximum number of multicast streams
        // Turns a "true"/other run flag from the defaults into the "1"/"0" form that doUpdate and
        // select use.
        if (form.getRunflag().equalsIgnoreCase("true"))
            // run flag
            form.setRunflag("1");
        else
            form.setRunflag("0");
    }

}
