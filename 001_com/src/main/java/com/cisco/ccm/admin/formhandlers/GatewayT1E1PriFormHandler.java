/*
 * Saves and loads the settings of a digital PRI trunk device. The device is either a port on an
 * MGCP gateway, with a parent mgcp row and an mgcpdevicemember link, or a standalone gateway.
 * select reads the device, digitalaccesspri, mgcpdevicemember and mgcp rows into the form. For new
 * records it fills type-specific defaults, works out which MLPP options the products allow, and
 * publishes product-specific XML entries and a supported-feature map to the request and session.
 * insert and update both go through doUpdate. doUpdate normalises the form, fills the device
 * column map, builds two or three SQL statements, runs them, and then stores the device XML. The
 * instance name and productSpecificCount that select leaves on the shared form are read back by
 * doUpdate, so select must run on the same form before a save.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayT1E1PriForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeCSUParam;
import com.cisco.ccm.dbl.TypeTables.TypeCallingPartySelection;
import com.cisco.ccm.dbl.TypeTables.TypeClockReference;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeEncode;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeNetworkLocation;
import com.cisco.ccm.dbl.TypeTables.TypePRIChanIE;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypePriProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProtocolSide;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkSelectionOrder;
import com.cisco.ccm.dbl.TypeTables.TypeYellowAlarm;
import com.opensymphony.xwork2.ActionContext;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every method works on the inherited m_form, cast to GatewayT1E1PriForm (select works on the form
 * passed to it). The form passed to insert and update is never read.
 */
public class GatewayT1E1PriFormHandler extends BaseFormHandler
{

    private static final int MAX_STRIPPED_DIGITS = 33;
    private static final int ALL_VALUE = 99;
    private static final int MAX_SIG_DIGITS = 33;
    /**
     * Only an initial capacity for the StringBuffers below; content longer than this just makes
     * the buffer grow.
     */
    private static final int BUFFER_LENGTH = 128;
    /**
     * Count of trailing characters that select keeps from a standalone gateway's stored name.
     * doUpdate puts the prefix back in front of those characters.
     */
    private static final int MAC_ADDRESS_LENGTH = 12;

    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");

    /**
     * The form is handed to the base class, which keeps it as m_form for all later calls.
     */
    public GatewayT1E1PriFormHandler(GatewayT1E1PriForm form)
    {
        super(form);
    }

    /**
     * Add new gateway.
     *
     * @param request  Servlet request.
     * @param form   Form to be added to database.
     *
     * @exception Exception
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // Delegates with isNew set, so doUpdate generates a fresh GUID and builds INSERT
        // statements instead of UPDATEs.
        doUpdate(true, request);
    }

    /**
     * Update existing gateway.
     *
     * @param request  Servlet request.
     * @param form   Form to be updated in database.
     *
     * @exception Exception
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // Delegates with isNew cleared. The keys already on m_form select which device,
        // digitalaccesspri and mgcpdevicemember rows the UPDATE statements touch.
        doUpdate(false, request);
    }

    /**
     * Delete existing gateway.
     *
     * @return int number of rows affected.
     * @throws Exception
     */
    @Override
    public final int delete() throws Exception
    {
        LOG.debug("delete!");
        int rows = 0;

        // The base class deletes the record first; only after that is the form's key changed.
        rows = super.delete();

        GatewayT1E1PriForm form = (GatewayT1E1PriForm)m_form;
        // After the delete, the form's pkid is replaced with the parent MGCP gateway key read from
        // fkmgcp. Callers reading getPkid afterwards get the parent's key, or whatever fkmgcp held
        // (possibly null or empty) for a standalone gateway.
        m_form.setPkid(form.getFkmgcp());

        return rows;
    }

    /**
     * Table names passed to ItemObj when reading, and to the base initDefaults. The SQL builders
     * in doUpdate are given the same names as literals.
     */
    private static final String DIGITAL_ACCESS_PRI_TABLE = "digitalaccesspri";
    private static final String MGCP_TABLE = "mgcp";
    private static final String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";
    private static final String PRODUCT_CAPABILITIES_TABLE = "productcapabilities";
    private static final String TYPE_PRODUCT_TABLE = "typeproduct";
    private static final String DEVICE_TABLE = "device";

    /**
     * Shared body of insert and update. It normalises form fields, copies many into the device
     * column map, builds one SQL statement per table in a fixed order, and runs them in one
     * executeUpdate call before writing device XML. If anything fails, the form name is restored
     * and the product-specific list is put back on the request before the exception is rethrown.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        GatewayT1E1PriForm form = (GatewayT1E1PriForm)m_form;
        int arraySize = 0;
        String macaddress = null;

        // Runs before any field is read or copied into the column maps below, so the secure-field
        // defaults recorded by initDefaults are in place when the rest of the method reads the
        // form.
        fillDefaultsForSecureFields(request,m_form);

        // Check if selected protocol supports MLPP, and if not, set values accordingly.
        ArrayList priProtocolMLPPSupported = new ArrayList();
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_4ESS));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8_TELEOS));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8_INTECOM_E));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8_CUSTOM));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E9));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_DMS_100));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_DMS_250));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_NI2));
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_EURO));
        boolean mlppSupported = false;
        // Linear search, compared case-insensitively as decimal strings. A protocol that matches
        // any entry keeps the user's MLPP choices; with any other protocol, indication is forced
        // off and preemption disabled.
        for (int i=0; i<priProtocolMLPPSupported.size(); ++i)
        {
            if (form.getTkpriprotocol().equalsIgnoreCase((String)priProtocolMLPPSupported.get(i)))
            {
                mlppSupported = true;
                break;
            }
        }
        if (!mlppSupported)
        {
            form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
            form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
        }

        // An empty MLPP domain is turned into null instead of being stored as an empty string.
        if (form.getFkmlppdomain().length()==0)
            form.setFkmlppdomain(null);

        // Any digit count other than ALL_VALUE turns significant digits on. When the count equals
        // ALL_VALUE, sigdigits is left as submitted; this method never sets it to "false".
        if (!form.getNumdigits().equalsIgnoreCase(String.valueOf(ALL_VALUE)))
        {
            form.setSigdigits("true");
        }

        // The statement array has one slot per table written: device and digitalaccesspri always,
        // plus mgcpdevicemember only when the device belongs to an MGCP gateway.
        if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0)
            arraySize = 3;
        else
        {
            // On the standalone path the name gets the fixed prefix plus namePrefix. For example,
            // prefix "SDA" and name "001122334455" become "S0/DS1-0@SDA001122334455". A name that
            // already starts with the prefix is left alone. The raw value is kept in macaddress so
            // the catch block can restore it.
            arraySize = 2;
            if (form.getName() != null && form.getName().length() > 0)
            {
                macaddress = form.getName();
                if (!form.getName().startsWith("S0/DS1-0@"))
                    form.setName("S0/DS1-0@" + form.getNamePrefix() + form.getName());
            }
        }

        // Special product-specific handling.
        XMLInstanceParser psc = new XMLInstanceParser(request);
        // productSpecificCount was set by select from the size of the XML list it showed. It tells
        // the parser how many product-specific entries to collect from the request.
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        // The DeviceXML object is built with the current pkid; for a new record it gets the
        // generated GUID further down, before update is called.
        DeviceXML deviceXML = new DeviceXML(form.getPkid());
        deviceXML.setXML(xml);

        form.setSendrestart(form.getSendrestart());
        form.setStatuspoll(form.getStatuspoll());
        form.setDisplayie(form.getDisplayie());
        form.setNumberie(form.getNumberie());
        form.setAcceptinboundrdnis(form.getAcceptinboundrdnis());
        form.setSendexleadingcharindispie(form.getSendexleadingcharindispie());
        form.setSetupnonisdnpiflag(form.getSetupnonisdnpiflag());
        form.setMcdnenable(form.getMcdnenable());
        form.setSendcallingnameinfacilityie(form.getSendcallingnameinfacilityie());
        form.setPassingprecedencelevelthroughuuie(form.getPassingprecedencelevelthroughuuie());
        form.setInterfaceidentifierpresent(form.getInterfaceidentifierpresent());
        form.setConncallbeforeplayingann(form.getConncallbeforeplayingann());
        form.setUsedpconnectedpartytransformationcss(form.getUsedpconnectedpartytransformationcss());
        form.setFkcallingsearchspace_cntdpntransform(form.getFkcallingsearchspace_cntdpntransform());
        form.setTransmitutf8(form.getTransmitutf8());
        form.setEnableprotectedfacilityie(form.getEnableprotectedfacilityie());
        form.setUnattended_port(form.getUnattended_port());

        form.setV150modemrelaycapable(form.getV150modemrelaycapable());
        form.setSrtpallowed(form.getSrtpallowed());
        form.setTkstatus_usetrustedrelaypoint(form.getTkstatus_usetrustedrelaypoint());
        form.setTkstatus_routeclasssignalingenabled(form.getTkstatus_routeclasssignalingenabled());
        form.setGclearenable(form.getGclearenable());

        // Set Geolocation info.
        form.setFkgeolocation(form.getFkgeolocation());
        form.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());

        // Only PRI protocols 28 and 29 keep the ASN.1 ROSE OID encoding and QSIG variant; others reset them to "0".
        if (form.getTkpriprotocol().equalsIgnoreCase(String.valueOf(TypePriProtocol.PRI_PROTOCOL_ISO_QSIG_T1)) ||
                form.getTkpriprotocol().equalsIgnoreCase(String.valueOf(TypePriProtocol.PRI_PROTOCOL_ISO_QSIG_E1)))
        {
            form.setTkasn1roseoidencoding(form.getTkasn1roseoidencoding());
            form.setTkqsigvariant(form.getTkqsigvariant());
        }
        else
        {
            form.setTkasn1roseoidencoding("0");
            form.setTkqsigvariant("0");
        }

        //Set the parameter related to Packet Capture.
        if (form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0)
        {
            form.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
            form.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
        }

        // The device map's keys are device table column names, and this map is what the insert or
        // update SQL for the device row is built from.
        form.getDeviceHM().put("fkcallingsearchspace_cdpntransform",form.getFkcallingsearchspace_cdpntransform());
        form.getDeviceHM().put("usedevicepoolcdpntransformcss",form.getUsedevicepoolcdpntransformcss());
        form.getDeviceHM().put("fkcallingsearchspace_cgpntransform",form.getFkcallingsearchspace_cgpntransform());
        form.getDeviceHM().put("usedevicepoolcgpntransformcss",form.getUsedevicepoolcgpntransformcss());

        form.getDeviceHM().put("nationalprefix",form.getNationalprefix());
        form.getDeviceHM().put("internationalprefix",form.getInternationalprefix());
        form.getDeviceHM().put("unknownprefix",form.getUnknownprefix());
        form.getDeviceHM().put("subscriberprefix",form.getSubscriberprefix());

        form.getDeviceHM().put("fkcallingsearchspace_rdntransform",form.getFkcallingsearchspace_rdntransform());
        form.getDeviceHM().put("usedevicepoolrdntransformcss",form.getUsedevicepoolrdntransformcss());

        // Calling-party CSS keys are added only when the form value is non-null. This differs from
        // the use-device-pool flags above, which are put unconditionally, so a null CSS leaves
        // whatever the map already held for that key.
        if (form.getFkcallingsearchspace_cgpnnational() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_cgpnnational",form.getFkcallingsearchspace_cgpnnational());
        }

        if (form.getFkcallingsearchspace_cgpnintl() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_cgpnintl",form.getFkcallingsearchspace_cgpnintl());
        }

        if (form.getFkcallingsearchspace_cgpnunknown() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_cgpnunknown",form.getFkcallingsearchspace_cgpnunknown());
        }

        if (form.getFkcallingsearchspace_cgpnsubscriber() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_cgpnsubscriber",form.getFkcallingsearchspace_cgpnsubscriber());
        }

        // Each strip-digit count goes in as its value when non-empty, otherwise as the literal
        // string "NULL". Either way the key is always present in the map; an empty string is never
        // put.
        if (form.getNationalstripdigits() != null && form.getNationalstripdigits().length() > 0)
        {
            form.getDeviceHM().put("nationalstripdigits",form.getNationalstripdigits());
        }
        else
        {
            form.getDeviceHM().put("nationalstripdigits","NULL");
        }
        // A null calreference is stored as "-1". An empty string is not null, so it is put as is.
        if (form.getCalreference() != null)
        {
            form.getDeviceHM().put("calreference",form.getCalreference());
        }
        else
        {
            form.getDeviceHM().put("calreference","-1");
        }

        if (form.getInternationalstripdigits() != null && form.getInternationalstripdigits().length() > 0)
        {
            form.getDeviceHM().put("internationalstripdigits",form.getInternationalstripdigits());
        }
        else
        {
            form.getDeviceHM().put("internationalstripdigits","NULL");
        }

        if (form.getUnknownstripdigits() != null && form.getUnknownstripdigits().length() > 0)
        {
            form.getDeviceHM().put("unknownstripdigits",form.getUnknownstripdigits());
        }
        else
        {
            form.getDeviceHM().put("unknownstripdigits","NULL");
        }

        if (form.getSubscriberstripdigits() != null && form.getSubscriberstripdigits().length() > 0)
        {
            form.getDeviceHM().put("subscriberstripdigits",form.getSubscriberstripdigits());
        }
        else
        {
            form.getDeviceHM().put("subscriberstripdigits","NULL");
        }


        // Only a non-empty pstnaccess is mapped: "true" in any case becomes "t" and every other
        // value "f". A null or empty value leaves the key untouched.
        if (form.getPstnaccess() != null && form.getPstnaccess().length() > 0)
        {
            if ("true".equalsIgnoreCase(form.getPstnaccess()))
            {
                form.getDeviceHM().put("pstnaccess","t");
            }
            else
            {
                form.getDeviceHM().put("pstnaccess","f");
            }
        }

        // The transformation key is added only for a non-empty value, so clearing it on the page
        // does not remove an earlier value from the map.
        if (form.getFkvipre164transformation() != null && form.getFkvipre164transformation().length() > 0)
        {
            form.getDeviceHM().put("fkvipre164transformation",form.getFkvipre164transformation());
        }

        form.getDeviceHM().put("usedevicepoolcgpntransformcssnatl", form.getUsedevicepoolcgpntransformcssnatl());
        form.getDeviceHM().put("usedevicepoolcgpntransformcssintl", form.getUsedevicepoolcgpntransformcssintl());
        form.getDeviceHM().put("usedevicepoolcgpntransformcssunkn", form.getUsedevicepoolcgpntransformcssunkn());
        form.getDeviceHM().put("usedevicepoolcgpntransformcsssubs", form.getUsedevicepoolcgpntransformcsssubs());

        form.getDeviceHM().put("callednationalprefix",form.getCallednationalprefix());
        form.getDeviceHM().put("calledinternationalprefix",form.getCalledinternationalprefix());

        form.getDeviceHM().put("calledunknownprefix",form.getCalledunknownprefix());
        form.getDeviceHM().put("calledsubscriberprefix",form.getCalledsubscriberprefix());

        // Same pattern as the calling-party strip digits: the literal "NULL" for null or empty
        // input, otherwise the entered value.
        if (form.getCallednationalstripdigits() != null && form.getCallednationalstripdigits().length() > 0)
        {
            form.getDeviceHM().put("callednationalstripdigits",form.getCallednationalstripdigits());
        }
        else
        {
            form.getDeviceHM().put("callednationalstripdigits","NULL");
        }

        if (form.getCalledinternationalstripdigits() != null && form.getCalledinternationalstripdigits().length() > 0)
        {
            form.getDeviceHM().put("calledinternationalstripdigits",form.getCalledinternationalstripdigits());
        }
        else
        {
            form.getDeviceHM().put("calledinternationalstripdigits","NULL");
        }

        if (form.getCalledunknownstripdigits() != null && form.getCalledunknownstripdigits().length() > 0)
        {
            form.getDeviceHM().put("calledunknownstripdigits",form.getCalledunknownstripdigits());
        }
        else
        {
            form.getDeviceHM().put("calledunknownstripdigits","NULL");
        }

        if (form.getCalledsubscriberstripdigits() != null && form.getCalledsubscriberstripdigits().length() > 0)
        {
            form.getDeviceHM().put("calledsubscriberstripdigits",form.getCalledsubscriberstripdigits());
        }
        else
        {
            form.getDeviceHM().put("calledsubscriberstripdigits","NULL");
        }

        // Like the calling-party CSS keys, each called-party CSS is put only when non-null.
        if (form.getFkcallingsearchspace_callednational() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_callednational",form.getFkcallingsearchspace_callednational());
        }
        if (form.getFkcallingsearchspace_calledintl() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_calledintl",form.getFkcallingsearchspace_calledintl());
        }

        if (form.getFkcallingsearchspace_calledunknown() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_calledunknown",form.getFkcallingsearchspace_calledunknown());
        }

        if (form.getFkcallingsearchspace_calledsubscriber() != null)
        {
            form.getDeviceHM().put("fkcallingsearchspace_calledsubscriber",form.getFkcallingsearchspace_calledsubscriber());
        }

        form.getDeviceHM().put("usedevicepoolcalledcssnatl",form.getUsedevicepoolcalledcssnatl());
        form.getDeviceHM().put("usedevicepoolcalledcssintl",form.getUsedevicepoolcalledcssintl());
        form.getDeviceHM().put("usedevicepoolcalledcssunkn",form.getUsedevicepoolcalledcssunkn());
        form.getDeviceHM().put("usedevicepoolcalledcsssubs",form.getUsedevicepoolcalledcsssubs());

        // Get ready to insert/update.
        String[] sql = new String[arraySize];

        // A new record gets a random GUID that serves as the device pkid, as the DeviceXML key,
        // and (set below) as the digitalaccesspri fkdevice. Statement order is device, then
        // digitalaccesspri, then mgcpdevicemember.
        if (isNew)
        {
            // Generate new ID.
            form.setPkid((new RandomGUID(false)).toString());
            // Set device ID to this new ID.
            deviceXML.setPkid(form.getPkid());

            // The target table is set before each build call, because each statement is built for
            // whichever table was set last.
            vf.setTable("device");

            // Build sql statement for inserting into device table.
            sql[0] = vf.buildInsertString(form.getDeviceHM());

            // Now form the digitalaccesspri record.
            form.setFkdevice(form.getPkid());

            vf.setTable("digitalaccesspri");
            sql[1] = vf.buildInsertString(form.getDigitalAccessPriHM());

            // Re-checks the same condition that sized the array. When fkmgcp is empty there is no
            // third slot, and none is filled.
            if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0)
            {
                vf.setTable("mgcpdevicemember");
                sql[2] = vf.buildInsertString(form.getMgcpDeviceMemberHM());
            }
        }
        else
        {
            // Updates use the form's ignore list for the device row, so the columns it names stay
            // out of the UPDATE.
            vf.setTable("device");

            // Build sql statement for updating device table.
            sql[0] = vf.buildUpdateString(form.getDeviceHM(), form.getUpdateIgnoreList());

            vf.setTable("digitalaccesspri");
            // The digitalaccesspri and mgcpdevicemember rows are updated by matching on fkdevice,
            // not on their own primary keys.
            sql[1] = vf.buildUpdateString(form.getDigitalAccessPriHM(), "fkdevice");

            if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0)
            {
                vf.setTable("mgcpdevicemember");
                sql[2] = vf.buildUpdateString(form.getMgcpDeviceMemberHM(), "fkdevice");
            }
        }

        // The SQL runs before the XML is stored, so a failed statement leaves the device XML
        // unchanged.
        try
        {
            // Update the database.
            super.executeUpdate(sql);

            // Now update the device XML.
            deviceXML.update();
        }
        catch (Exception e)
        {
            // Reset name.
            if (macaddress != null && macaddress.length() > 0)
                form.setName(macaddress);

            // if an error occurred then re-set form variables so that the jsp can display the variables
            request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));
            // The error is logged and then rethrown unchanged, so the caller still sees the
            // failure after the form has been prepared for redisplay.
            LOG.error("T1E1Pri gateway update failed. Error: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Initialize form with default data.
     *
     * @param request  Servlet request.
     *
     * @exception Exception
     */
    @Override
    public final void initDefaults(HttpServletRequest request) throws Exception
    {
        // The base defaults are loaded first, then the digitalaccesspri column defaults, so the
        // explicit setters below override both.
        super.initDefaults();
        super.initDefaults(DIGITAL_ACCESS_PRI_TABLE);

        // Records the secure-field defaults that fillDefaultsForSecureFields applies later, in
        // doUpdate and select.
        saveDefaultsForSecureFields(request);

        GatewayT1E1PriForm form = (GatewayT1E1PriForm)m_form;

        // Defaults for device table.
        form.setTkmodel(String.valueOf(TypeModel.MODEL_MGCP_TRUNK));
        form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI));
        form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI, request.getLocale()));

        // Defaults for fields in digitalaccesspri table.
        form.setTkprotocolside(String.valueOf(TypeProtocolSide.PROTOCOL_SIDE_USER));
        // Delays are kept as decimal strings, as every numeric field on this form is.
        form.setFirstdelay("32");
        form.setIntradelay("4");
        form.setTkprichanie(String.valueOf(TypePRIChanIE.PRI_CHAN_IE_NUMBER_WHEN_1B));
        form.setTkcsuparam(String.valueOf(TypeCSUParam.CSU_0));
        form.setTktrunkselectionorder(String.valueOf(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_BOTTOM_UP));
        form.setStripcountout("0");
        form.setSpan("0");
        form.setTkcallingpartyselection(String.valueOf(TypeCallingPartySelection.CPS_ORIGINATOR));
        form.setTkclockreference(String.valueOf(TypeClockReference.CLOCK_REF_NETWORK));
        form.setSigdigits("false");
        form.setStatuspoll("false");
        form.setTkyellowalarm(String.valueOf(TypeYellowAlarm.YELLOW_ALARM_BIT2));

        // Default MGCP product.
        form.setTkproduct_mgcp(String.valueOf(-1L));

        // Defaults for MLPP.
        form.setFkmlppdomain(null);
        // Both MLPP support flags start false. setupMLPP only ever sets them to true.
        form.setSupportsMLPPIndication(false);
        form.setSupportsMLPPPreemption(false);

        // Default network location.
        form.setTknetworklocation(String.valueOf(TypeNetworkLocation.NETWORK_LOC_DEFAULT));
    }

    /**
     * Populate form with data from the database.
     *
     * @param request  Servlet request.
     * @param baseForm Form to populate with data from the database.
     * @param mappingParam
     *
     * @return boolean True if data is retrieved from DB.
     * @throws Exception
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // retVal is returned unchanged at the end: it is the result of populating the form from
        // the device row.
        boolean retVal = false;
        boolean isMgcp = true;
        boolean isNew = false;
        CMUIMessageResources resources = null;

        resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

        GatewayT1E1PriForm form = (GatewayT1E1PriForm)baseForm;

        // key is the device pkid. For a device not yet stored, product, slot, subunit, port,
        // mgcpid and endpoint come from the request.
        String pkid = request.getParameter("key");
        String product = request.getParameter("product");

        // For MGCP parameters.
        String slot = request.getParameter("slot");
        String subunit = request.getParameter("subunit");
        String port = request.getParameter("port");
        String mgcpId = request.getParameter("mgcpid");
        String endpointSeed = request.getParameter("endpoint");
        // DOMAINNAME stored in the form of E1/.../0@domainname.
        StringBuffer endpoint = new StringBuffer(BUFFER_LENGTH);
        // Holds the XML from the device table.
        String xmlString = null;
        // Populate the form with data from the database.
        retVal = form.populate(pkid);
        // When no device row was found, SRTP starts out allowed.
        if(!retVal)
          form.setSrtpallowed("true");

        // indexOf(...) == 0 means the current action name begins with "bulkgatewaytemplate"; a
        // match anywhere else in the name does not count.
        if ( ActionContext.getContext().getName().indexOf("bulkgatewaytemplate") == 0  )
        {
            form.setTemplate(true);
        }
        else
        {
            form.setTemplate(false);
        }

        try
        {
            ItemObj digitalaccesspri = new ItemObj(DIGITAL_ACCESS_PRI_TABLE);
            ItemObj mgcp = new ItemObj(MGCP_TABLE);
            ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);

            // An existing mgcpdevicemember row means the device is already a port on an MGCP
            // gateway, so its gateway key and position are read from the database instead of the
            // request.
            if (mgcpdevicemember.retrieve("fkdevice", pkid))
            {
                form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));
                form.setSlot(Long.toString(mgcpdevicemember.getLongVal("slot")));
                form.setSubunit(Long.toString(mgcpdevicemember.getLongVal("subunit")));
                form.setPort(Long.toString(mgcpdevicemember.getLongVal("port")));

                // The parent gateway's product type and domain name fill the product fields and
                // the gateway name shown on the page.
                if (mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp")))
                {
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class,
                                                             Long.parseLong(form.getTkproduct_mgcp()),
                                                             request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                }
            }
            else
            {
                // With no member row, the position and gateway key come from the request
                // parameters.
                form.setFkmgcp(mgcpId);
                form.setSlot(slot);
                form.setSubunit(subunit);
                form.setPort(port);

                // Finding the mgcp row means this is a new port on an existing gateway. The
                // endpoint becomes seed@domainname, e.g. "S1/DS1-0" and "gw1" give "S1/DS1-0@gw1".
                // Otherwise the device is a standalone gateway, and only the last
                // MAC_ADDRESS_LENGTH characters of the stored name are shown, with prefix "SDA". A
                // non-empty name shorter than that makes subSequence throw, which the catch below
                // rethrows.
                if (mgcp.retrieve("pkid", mgcpId))
                {
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class,
                                                             Long.parseLong(form.getTkproduct_mgcp()),
                                                             request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                    endpoint.append(endpointSeed).append("@").append(mgcp.getStringVal("domainname"));
                }
                else
                {
                    // If we are here is because we are adding a new Gateway instead of a Gateway slot.
                    isMgcp = false;
                    // Set the Gateway name.
                    form.setGatewayName(form.getName());
                    // Now get the last part of the MAC address from the  Gateway name and display it as part of the form.
                    if (form.getName() != null && form.getName().length() > 0)
                        form.setName(form.getName().subSequence(form.getName().length()-MAC_ADDRESS_LENGTH, form.getName().length()).toString());
                    // Set the hard coded prefix in form.
                    form.setNamePrefix("SDA");
                }
            }

            // Get the XML data from the device table.
            DeviceXML deviceXML = new DeviceXML(pkid);
            // The XML is read before the branch so it is available for the product-specific list
            // built at the end of the try block.
            xmlString = deviceXML.getXML();

            // An existing digitalaccesspri row overlays its columns on the form. Without one, the
            // record is treated as new: defaults are set and isNew is passed on to setupMLPP.
            if (digitalaccesspri.retrieve("fkdevice", pkid))
            {
                form.populate(digitalaccesspri);
            }
            else
            {
                isNew = true;
                // The product type comes from the request parameter here, and Long.parseLong needs
                // it to be numeric.
                form.setTkproduct(product);
                form.setProductTypeName(EnumUtil.getName(TypeProduct.class,
                                                         Long.parseLong(form.getTkproduct()),
                                                         request.getLocale()));

                // New records get the endpoint as their description. The endpoint is empty unless
                // the request-parameter path found an mgcp row.
                form.setDescription(endpoint.toString());

                // These are checkpoints for default data.
                form.setSendrestart("true");
                form.setDisplayie("false");
                form.setNumberie("false");
                form.setAcceptinboundrdnis("false");
                form.setSendexleadingcharindispie("true");
                form.setGclearenable("false");

                // Display different default values for E1 Vs T1.
                if(product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_E1_PORT)) || product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY)))
                {
                    form.setTkencode(String.valueOf(TypeEncode.ENCODE_ALAW));
                    form.setTkpriprotocol(String.valueOf(TypePriProtocol.PRI_PROTOCOL_EURO));
                }
                else if(product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY)) || product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_T1_PORT)))
                {
                    form.setTkencode(String.valueOf(TypeEncode.ENCODE_ULAW));
                    form.setTkpriprotocol(String.valueOf(TypePriProtocol.PRI_PROTOCOL_NI2));
                }

                // A new MGCP port is named after its endpoint. If the member row existed but the
                // digitalaccesspri row did not, the endpoint is empty and so is the name.
                if (isMgcp)
                {
                    form.setName(endpoint.toString());
                }
                // If this is a new gateway instead of a gateway slot, then populate specific SDA table values.
                else
                {
                    // A standalone gateway takes its model from the typeproduct row whose enum
                    // equals the product, and gets the localized "gatewayMain.new" text as its
                    // gateway name.
                    ItemObj typeproduct = new ItemObj(TYPE_PRODUCT_TABLE);
                    if (typeproduct.retrieve("enum", product))
                    {
                        form.setTkmodel(String.valueOf(typeproduct.getLongVal("tkmodel")));
                    }
                    form.setGatewayName(resources.getMessage(request.getLocale(),"gatewayMain.new"));
                }
            }

            // Set PKID and FK variables.
            form.setPkid(pkid);
            form.setFkdevice(pkid);
            // Set up MLPP.
            form.setProductTypeName(EnumUtil.getName(TypeProduct.class,
                                                     Long.parseLong(form.getTkproduct()),
                                                     request.getLocale()));
            // Both product values must parse as longs; a form without an MGCP product carries "-1"
            // from initDefaults. isNew decides whether the stored MLPP status and preemption are
            // overwritten or only the support flags are set.
            setupMLPP(Long.parseLong(form.getTkproduct()),
                      Long.parseLong(form.getTkproduct_mgcp()),
                      isMgcp,
                      isNew,
                      form);

            // Set DeviceNameString.
            form.setDeviceNameString(getDeviceNameString(Long.parseLong(form.getTkproduct())));

            // If we are adding a new gateway instead of a gateway slot,
            // we can enter here with null product as we did not pass in the product parameter
            // to this select method. If so, try to get it from the form.
            if (product == null)
                product = form.getTkproduct();

            // Special product-specific handling.
            XMLInstanceParser psc = new XMLInstanceParser(request);

            // The XML instance name uses the parent MGCP product for a port and the device's own
            // product for a standalone gateway. e.g. a standalone E1 gateway gets
            // ".../product/<tkproduct>/E1PRI". The list size is saved so doUpdate knows how many
            // entries to read back. Products that are neither E1 nor T1 get no product-specific
            // list.
            if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_E1_PORT)) || product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY)))
            {
                ArrayList al = new ArrayList();
                if (isMgcp)
                    form.setInstanceName("xmldi://cisco.com/product/"+form.getTkproduct_mgcp()+"/E1PRI");
                else
                    form.setInstanceName("xmldi://cisco.com/product/"+form.getTkproduct()+"/E1PRI");
                al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                if (al != null)
                    form.setProductSpecificCount(al.size());
                request.setAttribute("productSpecific", al);
            }
            else if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY)) || product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_T1_PORT)))
            {
                ArrayList al = new ArrayList();
                if (isMgcp)
                    form.setInstanceName("xmldi://cisco.com/product/"+form.getTkproduct_mgcp()+"/T1PRI");
                else
                    form.setInstanceName("xmldi://cisco.com/product/"+form.getTkproduct()+"/T1PRI");
                al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                if (al != null)
                    form.setProductSpecificCount(al.size());
                request.setAttribute("productSpecific", al);
            }
        }
        catch (Exception e)
        {
            // The message is logged only when debug logging is on (at error level), and the
            // exception is always rethrown.
            if(LOG.isDebugEnabled())
            LOG.error("Error occurred while populating form from database.",e);
            throw e;
        }

        // Fill defaults for secure fields.
        fillDefaultsForSecureFields(request);

        // Put supported feature information into the http session.
        HttpSession session = request.getSession(false);
        // Features of the MGCP product are collected first (skipped for the "-1" sentinel), then
        // the device product's features are added with putAll. Where both maps have the same key,
        // the device product's value wins.
        String tproduct = null;
        HashMap featureHm = new HashMap();
        HashMap gatewayFeatureMap = new HashMap();
        if(form.getTkproduct_mgcp() != null && ! form.getTkproduct_mgcp().equals(String.valueOf(-1L)))
        {
            tproduct = form.getTkproduct_mgcp();
            featureHm = setSupportedFeatureHm(tproduct,null,form.getTkmodel());
        }
        tproduct = form.getTkproduct();
        gatewayFeatureMap = setSupportedFeatureHm(tproduct,null,form.getTkmodel());
        featureHm.putAll(gatewayFeatureMap);
        // getSession(false) never creates a session; without an existing one the feature map is
        // built and then discarded.
        if(session!=null)
        {
            session.setAttribute("supportedFeatureHm",featureHm);
        }
        return retVal;
    }

    // For MLPP: features 34 (indication) and 35 (preemption) must be supported by the product (and the MGCP product if any).
    private static void setupMLPP(long tkproduct, long tkproduct_mgcp, boolean isMGCP,
                                  boolean isNew, GatewayT1E1PriForm form) throws Exception
    {
        // For an MGCP port, each MLPP option needs support from both the port product and the
        // gateway product. A standalone gateway needs only its own product's support. A support
        // flag is only ever set to true here, and stored values change only for new records.
        if (isMGCP)
        {
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP) &&
                DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
            {
                // A new record gets the default status when indication is supported, and OFF when
                // it is not; for an existing record the stored status is kept.
                if (isNew)
                {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            }
            else
            {
                if (isNew)
                {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }

            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION) &&
                DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
            {
                if (isNew)
                {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            }
            else
            {
                if (isNew)
                {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }
        }
        else
        {
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
            {
                if (isNew)
                {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            }
            else
            {
                if (isNew)
                {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }

            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
            {
                if (isNew)
                {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            }
            else
            {
                if (isNew)
                {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }
        }
    }

    /**
     * Looks up the typeproduct row whose enum equals tkproduct and returns its devicenamestring
     * column. It returns "" when no row matches, and any failure is wrapped in a new Exception.
     */
    private static String getDeviceNameString(long tkproduct) throws Exception
    {
        String deviceNameString = "";
        StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
        sb.append("SELECT * FROM TypeProduct ");
        // tkproduct is a long, so it is appended as a bare numeric literal with no quoting.
        sb.append("WHERE enum = ").append(tkproduct);

        FastAccessLocal tp = new FastAccessLocal();

        try
        {
            tp.selectCustom(sb.toString());

            // Only the first row of the result is read.
            if (!tp.isEOF())
            {
                GenericItemObj item = tp.getCurrentItem();
                deviceNameString = item.getStringVal("devicenamestring");
            }
            return deviceNameString;
        }
        catch (Exception e)
        {
            throw new Exception(e);
        }
    }
}
