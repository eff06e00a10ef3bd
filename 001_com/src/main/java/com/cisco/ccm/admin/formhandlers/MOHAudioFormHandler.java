package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MOHAudioForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DOMXmlParser;
import com.cisco.ccm.admin.utilities.GenericNodeFilter;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * MOHAudioFormHandler.java
 * <p>
 * Form handler for the MOH audio sources.
 */
public class MOHAudioFormHandler extends BaseFormHandler {
    /** Logger. */
    private static final Log LOG = LogFactory.getLog(MOHAudioFormHandler.class);
    /** length of suffix for the source file. */
    private static final int SUFFIX_LENGTH = 4;
    /** One thousand. */
    private static final int GRAND = 1000;
    /** source MOH audio file directory. */
    private static String SRC_DIR_NAME;

    /** Constant for the mohaudio low date and time string in the XML file. */
    private static final String XML_LOW_DATE_TIME = "LowDateTime";
    /** Constant for the mohaudio high date and time string in the XML file. */
    private static final String XML_HIGH_DATE_TIME = "HighDateTime";

    static { // static init block called once before constructor call
        // Runs once per class load; on Windows the path is built from the CISCO_UPLOADDIR system
        // property.
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.indexOf("windows") > -1) {
            String uploadDir = System.getProperty("CISCO_UPLOADDIR");
            SRC_DIR_NAME = uploadDir + File.separator + "cm" + File.separator + "mohprep";
        } else {
            SRC_DIR_NAME = "/usr/local/cm/sftp/mohprep";
        }
    }

    /** resource bundle. */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.MediaResources");

    /**
     * Constructor for the MOHAudioFormHandler object.
     * 
     * @param _form
     *            the MOHAudioForm
     */
    public MOHAudioFormHandler(MOHAudioForm _form) {
        super(_form);
    }

    /**
     * Get BaseForm of device.
     * 
     * @param _request
     *            the HttpServletRequest object contains client request.
     * 
     * @param _baseForm
     *            the form.
     * 
     * @param mappingParam
     *            String object represents the mapping parameter.
     * 
     * @exception Exception
     *                if an error occurs
     * 
     * @return always true.
     * 
     */
    @Override
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {
        MOHAudioForm mohForm = (MOHAudioForm) _baseForm;
        // The "key" parameter carries the pkid, the same value the result-table links put in their
        // URL.
        String pkid = _request.getParameter("key");
        String updateXML = null;

        LOG.error("In MOHAudioFormHandler....");

        /* Update MOH xml file from the request parameters */
        if (_request.getParameter("updateXML") != null) {
            LOG.debug("updateXML :: " + updateXML);
            // The parameter is a base name: "song" gives the name "song" and the xml and source
            // file "song.xml".
            updateXML = _request.getParameter("updateXML");
            mohForm.setName(updateXML);
            mohForm.setXmlfile(updateXML + ".xml");
            mohForm.setSourcefile(updateXML + ".xml");
            if (_request.getParameter("sourceid") != null && _request.getParameter("sourceid").length() > 0) {
                // Integer.valueOf throws NumberFormatException on non-numeric text.
                mohForm.setSourceid(Integer.valueOf(_request.getParameter("sourceid")));
                LOG.debug("sourceid :: " + mohForm.getSourceid());
            }
            if (_request.getParameter("multicast") != null) {
                mohForm.setMulticast(_request.getParameter("multicast"));
            }
            if (_request.getParameter("repeat") != null) {
                mohForm.setRepeat(_request.getParameter("repeat"));
            }
        }

        if (pkid != null) {
            
            LOG.debug("retrieving record for " + pkid + " from db ");
            ItemObj rp = new ItemObj("mohaudiosource");
            if (rp.retrieve("pkid", pkid)) {
                mohForm.setPkid(rp.getStringVal("pkid"));
                // When updateXML is present the request values take precedence over the stored
                // name and file; sourceid is handled the same way below.
                if (_request.getParameter("updateXML") == null) {
                    mohForm.setName(rp.getStringVal("name"));
                    mohForm.setSourcefile(rp.getStringVal("sourcefile"));
                    mohForm.setXmlfile(rp.getStringVal("sourcefile"));
                }

                // Repeat and multicast are only set to "true" from the row, never cleared to false
                // here.
                if (rp.isBoolVal("repeat")) {
                    mohForm.setRepeat("true");
                }

                if (rp.isBoolVal("multicast")) {
                    mohForm.setMulticast("true");
                }

                if (_request.getParameter("sourceid") == null) {
                    mohForm.setSourceid((int) rp.getLongVal("sourceid"));
                }

                mohForm.setHighsourcefiledatetime(Long.valueOf(rp.getLongVal("highsourcefiledatetime")).toString());
                mohForm.setLowsourcefiledatetime(Long.valueOf(rp.getLongVal("lowsourcefiledatetime")).toString());
                // The high value is taken as seconds, times 1000 for Date milliseconds; e.g. 1000
                // gives 1,000,000 ms after the epoch.
                mohForm.setPrettydate((new Date(Long.valueOf(mohForm.getHighsourcefiledatetime()).longValue() * 1000L))
                    .toString());
                mohForm.setFkcustomannouncement_initial(rp.getStringVal("fkcustomannouncement_initial"));
                mohForm.setFkcustomannouncement_repeat(rp.getStringVal("fkcustomannouncement_repeat"));
                mohForm.setRepeatinterval(Long.valueOf(rp.getLongVal("repeatinterval")).toString());
                mohForm.setAlwaysplayinitialannouncement(rp.isBoolVal("alwaysplayinitialannouncement") ? "true"
                    : "false");
                mohForm.setTkuserlocale_announcements(Long.valueOf(rp.getLongVal("tkuserlocale_announcements"))
                    .toString());
            }
        }

        CCMConnector con = null;

        /*
         * retrieve the configured audio sources for the result table.
         */
        try {
            // Rows cleared by delete have an empty name, so this filter drops them from the list;
            // only source ids up to 501 are shown.
            String sql = "SELECT pkid,sourceid,name FROM MOHAudioSource WHERE (Name IS NOT NULL)"
                + " AND (Name != '') AND (SourceID <= 501) ORDER BY sourceid";
            LOG.debug("SQL FOR FL :: " + sql);
            con = new CCMConnector();
            Statement stmt = con.createStatement();
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            rs = stmt.executeQuery(sql);
            ArrayList al = new ArrayList();
            while (rs.next()) {
                ResultBean rb = new ResultBean();
                rb.setIcon("route_group.gif");
                rb.setAlt(resources.getMessage(_request.getLocale(), "mohAudio.mohaudiosource").replaceAll(":", ""));
                rb.setLink("/ccmadmin/mohAudioEdit.do?key=" + (rs.getString("pkid")));
                rb.setData((rs.getString("sourceid")) + " :: " + rs.getString("name"));

                al.add(rb);
            }

            mohForm.setResulttable(al);

            String IPAddr = "";
            String isexternal = "";
            String sql1 = "SELECT isexternalsource, sourcefile FROM MOHAudioSource WHERE pkid =?";
            pstmt = con.prepareStatement(sql1);
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();
            // With no matching row isexternal stays "" and the source is treated as not external.
            while (rs.next()) {
                isexternal = rs.getString("isexternalsource");
                IPAddr = rs.getString("sourcefile");
            }
            if (isexternal.equalsIgnoreCase("t")) {
                mohForm.setIsexternalsource("true");
            } else {
                mohForm.setIsexternalsource("false");
            }
            if (mohForm.getIsexternalsource().equalsIgnoreCase("true")) {
                // split takes a regex, so the dot is escaped; the first dot-separated part is
                // skipped, matching the prefix update writes from mohAudio.numberperiod before the
                // first octet.
                String[] addressParts = IPAddr.split("\\.");
                mohForm.setIpv4octet1(addressParts[1]);
                mohForm.setIpv4octet2(addressParts[2]);
                // The last part holds the third octet and the port, e.g. "10:5000" gives "10" and
                // "5000".
                String[] hostParts = addressParts[3].split(":");
                mohForm.setIpv4octet3(hostParts[0]);
                mohForm.setSourceportnumber(hostParts[1]);
            }

            stmt.close();

        } catch (Exception e) {
            LOG.error("Error occurred while reading mohaudiosource" + " from database.", e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return (true);
    }

    /**
     * Sets the required fields.
     * 
     * @param request
     *            a HttpServletRequest object contains client request.
     * @param form
     *            the MOHAudioForm object with the updated data
     * @exception Exception
     *                if any errors occurs
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        /*
         * Insert is done as an update of the row for the source id.
         */
        update(request, form);
    }

    /**
     * Sets the required fields.
     * 
     * @param request
     *            a HttpServletRequest object contains client request.
     * @param form
     *            the MOHAudioForm object with the updated data
     * 
     * @exception Exception
     *                if any errors occurs
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        String sql;
        CCMConnector con = null;
        String highStr = "";
        String lowStr = "";
        Locale locale = request.getLocale();

        try {
            MOHAudioForm maf = (MOHAudioForm) m_form;
            con = new CCMConnector();
            Statement stmt = con.createStatement();
            // The existing pkid is looked up by sourceid, which is how insert ends up updating the
            // row for that source id; with no row the form pkid is left as it was.
            ResultSet rs = stmt.executeQuery("SELECT pkid from " + m_form.getPrimaryTable() + " where sourceid="
                + maf.getSourceid());

            if (rs.next()) {
                m_form.setPkid(rs.getString("pkid"));
            }

            // An external source keeps lowStr and highStr as "", and those are written to both
            // date/time columns below.
            if (maf.getIsexternalsource().equalsIgnoreCase("true")) {
                /*
                 * External source: no XML and no lowdatetime, highdatetime data from the XML. The source file is
                 * built from the address and port.
                 */
                String LocalSourcefile = new StringBuilder(resources.getMessage(locale, "mohAudio.numberperiod"))
                    .append(maf.getIpv4octet1()).append(resources.getMessage(locale, "mohAudio.period"))
                    .append(maf.getIpv4octet2()).append(resources.getMessage(locale, "mohAudio.period"))
                    .append(maf.getIpv4octet3()).append(":").append(maf.getSourceportnumber()).toString();

                maf.setSourcefile(LocalSourcefile);

            } else {
                /*
                 * Parse the XML file for the source date/time values.
                 */
                File xmlFile = new File(SRC_DIR_NAME, new File(maf.getSourcefile()).getName());
                Document xmlDoc = parseXMLSource(xmlFile);
                lowStr = getXMLString(xmlDoc, XML_LOW_DATE_TIME);
                LOG.debug("update : LowDateTime=" + lowStr);
                /* Correct XML low date/time set */
                maf.setLowsourcefiledatetime(lowStr);

                highStr = getXMLString(xmlDoc, XML_HIGH_DATE_TIME);
                LOG.debug("update : HighDateTime=" + highStr);
                /* Correct XML high date/time set */
                maf.setHighsourcefiledatetime(highStr);
            }
        } catch (Exception e) {
            LOG.error("Error occurred while reading mohaudiosource" + " PKID from database.", e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        vf.setTable(table_name);
        inputMap = getInput(m_form);

        // These keys replace any date/time values getInput took from the form, so the XML values
        // or "" are what is stored.
        inputMap.put("Lowsourcefiledatetime", lowStr);
        inputMap.put("Highsourcefiledatetime", highStr);

        // Columns in the form's update ignore list are left out of the statement.
        sql = vf.buildUpdateString(inputMap, m_form.getUpdateIgnoreList());
        LOG.debug("MOH UPDATE SQL :: " + sql);
        executeUpdate(sql);
    }

    /**
     * Deletes the row from the table.
     * 
     * @exception Exception
     *                if any errors occurs
     * @return int object represents the number rows affected by the operation.
     */
    @Override
    public final int delete() throws Exception {
        // A cleared row keeps its sourceid, so a later insert for that id updates it again through
        // the sourceid lookup in update.
        LOG.debug("Inside delete\nm_form.getPkid():" + m_form.getPkid() + "\ntable_name:" + table_name);
        /*
         * The row is cleared instead of being removed.
         */
        String sql = "UPDATE " + m_form.getPrimaryTable() + " SET name='',"
            + "sourcefile='',lowsourcefiledatetime=0," + "multicast='f',repeat='f', highsourcefiledatetime=0, "
            + "fkCustomAnnouncement_Initial=null, fkCustomAnnouncement_Repeat=null,isexternalsource='f' where pkid='"
            + quoteLiteral(m_form.getPkid()) + "'";

        LOG.debug("After SQL:" + sql);

        return executeUpdate(sql);
    }

    /**
     * Doubles single quotes so the value can be placed inside an SQL string literal.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Parses the given XML source file.
     */
    private Document parseXMLSource(File _theXMLSource) throws Exception {
        Document tdoc = null;

        // reject a missing file or file name.
        if (_theXMLSource == null || _theXMLSource.getName() == null || _theXMLSource.getName().length() < 0) {
            // A null file is rejected here instead of failing later inside the parser.
            throw new Exception("Bad XML file: " + _theXMLSource);
        }
        try {
            DOMXmlParser dxp = new DOMXmlParser();
            dxp.init(_theXMLSource);
            tdoc = dxp.getDocument();
            LOG.info("Parsed " + _theXMLSource.getName());

        } catch (Exception e) {
            LOG.debug(e);
            throw e;
        }
        return (tdoc);
    }

    /**
     * Reads the value of an element from the XML document. The logic is: getTreeWalker with node filter specified
     * what children of the root node we are interesed in. thus, if the element is actually there (found by filter),
     * we just grab its text value.
     * 
     * @param _theDoc
     *            Document the XML document.
     * @param filterStr
     *            String object reprensents the filter.
     * @return String object represents the nodeString.
     */
    private String getXMLString(Document _theDoc, String filterStr) {
        // find the filtered element's value in supplied document.
        if (_theDoc == null) {
            LOG.error("getXMLString: PARM ERROR: XML documnet is NULL.");
            return (null);
        }

        // The walker's root is the document element, so only elements below it can match.
        TreeWalker nodeWalker = getTreeWalker(_theDoc.getDocumentElement(), new GenericNodeFilter(filterStr));

        if (nodeWalker == null) {
            LOG.error("getXMLString: nodeWalker NOT found in XML documnet [LowDateTime].");
            return (null);
        }

        // Returns the first node below the root that the filter accepts, or null when the element
        // is absent.
        Node xmlNode = nodeWalker.firstChild();

        if (xmlNode == null) {
            LOG.error("getXMLString: Node NOT found in XML documnet [LowDateTime].");
            return (null);
        }

        // get text node.
        String nodeString = xmlNode.getFirstChild().getNodeValue().trim();

        // The value is the trimmed text of the element's first child.
        return (nodeString);
    }

    /** return a treewalker for the passed in node. */
    private TreeWalker getTreeWalker(Node _rootNode, NodeFilter _theNodeFilter) {
        /*
         * Big requirements first.
         */
        if (_rootNode == null || _theNodeFilter == null) {
            return (null);
        }
        /* walker won't display the root node. */
        final int whatToShow = 1; // NodeFilter.SHOW_ELEMENT
        final boolean expandEntityReferences = true;

        TreeWalker theWalker = ((DocumentTraversal) _rootNode.getOwnerDocument()).createTreeWalker(_rootNode, whatToShow,
            _theNodeFilter, expandEntityReferences);

        return (theWalker);
    }
}
