/*
 * Models one detail row of a UC service profile, one per UC service type. Each row holds up to
 * three chosen services, a certificate verification level, and an XML block of advanced settings
 * kept in a separate child table. Instances come from three paths: createFromRequest reads posted
 * form fields, createServiceProfileDetails builds blank defaults for every service type, and
 * loadServiceProfileDetails reads stored rows and then adds defaults for types with no row.
 * insert, update and delete each write the detail row and its XML child row through the given
 * connection, passing the XML through encodeAmp before storing it. Lists are sorted by service
 * type key, and loadXMLDisplayInstances turns the stored XML into display instances using the
 * type's advanced settings file.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceProfileDetail
    implements Comparable<ServiceProfileDetail> {

    private static final Log LOG = LogFactory.getLog(ServiceProfileDetail.class);

    /**
     * Request parameter prefix string; createFromRequest takes its prefix as an argument rather
     * than reading this constant.
     */
    public static final String PREFIX = "serviceProfileDetail";

    /**
     * Key of the detail row. It is null for defaults from createServiceProfileDetail, which makes
     * delete skip and update match no row.
     */
    private String pkid;

    private String fkUCServiceProfile;

    /**
     * Service type key. It selects the type row, the selectable services and the sort position,
     * and addMissingDetails matches details on it.
     */
    private int tkUCService;

    /**
     * Keys of the chosen services in order; the setters store null instead of an empty string.
     */
    private String fkUCService_1;
    private String fkUCService_2;
    private String fkUCService_3;

    /**
     * Set to 1 by createServiceProfileDetail; a bare constructor leaves it at 0.
     */
    private int tkCertificateVerificationLevel;

    /**
     * Advanced settings XML from UCServiceProfileDetailXML. It is null when the outer join finds
     * no XML row, and a null is written back as an empty string.
     */
    private String xml;

    /**
     * Starts as a new TypeUCService rather than null, so loadXMLDisplayInstances can call into it
     * before a type is set.
     */
    private TypeUCService typeUCService = new TypeUCService();

    /**
     * Services offered for this type, loaded by type key; createFromRequest does not fill it.
     */
    private List<UCService> selectableServices = new ArrayList<UCService>();

    /**
     * Service objects matching fkUCService_1 to fkUCService_3; they start as new UCService
     * objects, not null.
     */
    private UCService primaryService = new UCService();
    private UCService secondaryService = new UCService();
    private UCService tertiaryService = new UCService();

    private String instanceName;

    /**
     * Number of display instances from the last non-null loadXMLDisplayInstances result, or the
     * posted count from createFromRequest.
     */
    private int productSpecificCount;

    /**
     * Holds the type's settings file name with a "filexml:" prefix once loadXMLDisplayInstances
     * has seen a non-empty name.
     */
    private String advancedProfileSettingsFile;

    /**
     * Reads parameters named by prefix plus a dotted field, e.g. prefix "serviceProfileDetail"
     * reads "serviceProfileDetail.tkUCService". Integer.parseInt throws NumberFormatException when
     * tkUCService, tkCertificateVerificationLevel or productSpecificCount is missing or not a
     * whole number. fkUCServiceProfile and xml are not read here and stay null.
     */
    public static ServiceProfileDetail createFromRequest(HttpServletRequest request, String prefix) {

        ServiceProfileDetail spd = new ServiceProfileDetail();
        spd.setPkid(request.getParameter(prefix + ".pkid"));
        spd.setTkUCService(Integer.parseInt(request.getParameter(prefix + ".tkUCService")));
        spd.setTypeUCService(TypeUCService.createFromRequest(request, prefix + ".typeUCService"));

        spd.setTkCertificateVerificationLevel(Integer.parseInt(request.getParameter(prefix + ".tkCertificateVerificationLevel")));

        UCService primaryService    = UCService.createFromRequest(request, prefix + ".primaryService");
        UCService secondaryService  = UCService.createFromRequest(request, prefix + ".secondaryService");
        UCService tertiaryService   = UCService.createFromRequest(request, prefix + ".tertiaryService");

        spd.setPrimaryService(primaryService);
        spd.setSecondaryService(secondaryService);
        spd.setTertiaryService(tertiaryService);

        // Foreign keys are copied from the parsed services, or from the row's own fkUCService_N
        // where no service pkid is posted; the setters turn an empty pkid into null.
        spd.setFkUCService_1(primaryService.getPkid() != null ? primaryService.getPkid() : request.getParameter(prefix + ".fkUCService_1"));
        spd.setFkUCService_2(secondaryService.getPkid() != null ? secondaryService.getPkid() : request.getParameter(prefix + ".fkUCService_2"));
        spd.setFkUCService_3(tertiaryService.getPkid() != null ? tertiaryService.getPkid() : request.getParameter(prefix + ".fkUCService_3"));

        spd.setProductSpecificCount(Integer.parseInt(request.getParameter(prefix + ".productSpecificCount")));

        return spd;
    }


    /**
     * Builds one blank detail for each type returned by TypeUCService.getTypeUCServices, sorted by
     * type key; addMissingDetails calls this to get the full set of types.
     */
    public static List<ServiceProfileDetail> createServiceProfileDetails(CCMConnector conn)
        throws SQLException {

        List<TypeUCService> serviceTypes = TypeUCService.getTypeUCServices(conn);

        List<ServiceProfileDetail> serviceProfileDetails = new ArrayList<ServiceProfileDetail>();
        for (TypeUCService serviceType : serviceTypes) {
            ServiceProfileDetail spd = ServiceProfileDetail.createServiceProfileDetail(conn, serviceType);
            serviceProfileDetails.add(spd);
        }

        // Sorts through compareTo, i.e. by tkUCService ascending.
        Collections.sort(serviceProfileDetails);
        return serviceProfileDetails;
    }

    /**
     * Blank detail for one type: no pkid, no profile key and no chosen service keys, with level 1,
     * an empty XML string, and the type's selectable services loaded by its enum value.
     */
    public static ServiceProfileDetail createServiceProfileDetail(CCMConnector conn,
                                                                  TypeUCService serviceType)
        throws SQLException {

        ServiceProfileDetail spd = new ServiceProfileDetail();
        spd.tkUCService = serviceType.getEnum();

        spd.tkCertificateVerificationLevel = 1;
        spd.selectableServices = UCService.getUCServices(conn, serviceType.getEnum());
        spd.typeUCService = serviceType;
        // Empty rather than null; insertDetailXML passes it through encodeAmp, which leaves ""
        // unchanged.
        spd.xml = new String();
        return spd;
    }

    /**
     * Reads every detail row of one profile together with its XML and resolves the type and
     * services of each row. It then appends defaults for service types with no row and returns the
     * list sorted by type key.
     */
    public static List<ServiceProfileDetail> loadServiceProfileDetails(CCMConnector conn,
                                                                       String fkUCServiceProfile)
        throws SQLException {

        List<ServiceProfileDetail> details = new ArrayList<ServiceProfileDetail>();
        // OUTER makes the XML table the optional side of the join, so a detail row without an XML
        // row still comes back, with xml null.
        String sql =
            "SELECT spd.pkid, fkUCServiceProfile, spd.tkUCService, fkUCService_1, " +
            "fkUCService_2, fkUCService_3, tkCertificateVerificationLevel, spdx.xml " +
            "FROM UCServiceProfileDetail spd, OUTER UCServiceProfileDetailXML spdx " +
            "WHERE spd.fkUCServiceProfile = ? AND spdx.fkUCServiceProfileDetail = spd.pkid";

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, fkUCServiceProfile);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                ServiceProfileDetail detail = new ServiceProfileDetail();
                detail.setPkid(rs.getString("pkid"));
                detail.setFkUCServiceProfile(rs.getString("fkUCServiceProfile"));
                // Kept in a local because the type lookup below needs it again.
                int tkUCService = rs.getInt("tkUCService");
                detail.setTkUCService(tkUCService);
                detail.setFkUCService_1(rs.getString("fkUCService_1"));
                detail.setFkUCService_2(rs.getString("fkUCService_2"));
                detail.setFkUCService_3(rs.getString("fkUCService_3"));
                detail.setTkCertificateVerificationLevel(rs.getInt("tkCertificateVerificationLevel"));
                detail.setXml(rs.getString("xml"));
                // Each row triggers more lookups on the same connection while this ResultSet is
                // still open: one type, three services and the selectable list.
                detail.setTypeUCService(TypeUCService.getTypeUCService(conn, tkUCService));

                // Reads the fields after the setters ran, so an empty stored key reaches
                // loadService as null.
                detail.setPrimaryService(UCService.loadService(conn, detail.fkUCService_1));
                detail.setSecondaryService(UCService.loadService(conn, detail.fkUCService_2));
                detail.setTertiaryService(UCService.loadService(conn, detail.fkUCService_3));

                detail.setSelectableServices(UCService.getUCServices(conn, detail.getTkUCService()));

                details.add(detail);
            }

            // Called inside the try, so its SQLException is logged with this profile key and
            // rethrown like one from the main query.
            ServiceProfileDetail.addMissingDetails(conn, details);

        } catch (SQLException e) {
            LOG.error("Error loading ServiceProfileDetails for ServiceProfile with pkid: " + fkUCServiceProfile);
            throw e;
        } finally {
            // Closes the ResultSet before its statement; a close failure is only logged, so it
            // neither hides the original exception nor drops a finished result.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close ResultSet", ex);
                }
            }

            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }

        // Reached only after a successful load; the appended defaults end up in type order with
        // the stored rows.
        Collections.sort(details);
        return details;
    }

    /**
     * Returns null when the type has no advanced settings file. Otherwise it passes the fixed
     * display instance name, the stored xml and the bare file name to
     * XMLInstanceParser.getXMLListFromFile, and records how many instances came back. Any
     * exception from the parser propagates.
     */
    public ArrayList<DisplayInstance> loadXMLDisplayInstances(HttpServletRequest request)
        throws Exception {

        String settingsFile = typeUCService.getAdvancedProfileSettingsFile();
        if(settingsFile != null && !settingsFile.isEmpty()){
            // The prefixed form goes into advancedProfileSettingsFile, while the local
            // settingsFile keeps the name as the type returned it.
            setAdvancedProfileSettingsFile("filexml:" + settingsFile);
        }
        if (settingsFile == null || settingsFile.isEmpty()) {
            return null;
        }

        String displayInstanceName = "xmldi://cisco.com/product/UCServiceProfileAdvancedSettings";
        XMLInstanceParser parser = new XMLInstanceParser(request);

        // Strips everything up to and including "filexml:" (8 characters), so "filexml:a.xml"
        // becomes "a.xml"; a bare name passes through unchanged.
        if (settingsFile != null && settingsFile.indexOf("filexml:") > -1) {
            settingsFile = settingsFile.substring(settingsFile.indexOf("filexml:") + 8);
        }

        ArrayList<DisplayInstance> displayList =
            parser.getXMLListFromFile(displayInstanceName, this.xml, settingsFile);

        // A null list leaves productSpecificCount at its previous value.
        if (displayList != null) {
            setProductSpecificCount(displayList.size());
        }

        return displayList;
    }

    /**
     * Makes sure that a ServiceListdetail for each UCSerivce Type is in the List of details. In case it is not, the missing
     * ServiceProfileDetail is added via createServiceProfileDetail
     *
     * @param conn @see {@link CCMConnector} CCM connection.
     * @param details @see {@link List<ServiceProfileDetail>} List of details for the same.
     * @throws SQLException
     */
    private static void addMissingDetails(CCMConnector conn, List<ServiceProfileDetail> details)
        throws SQLException {

        // Builds fresh defaults for every type, including types already present, then keeps only
        // those whose tkUCService no detail has. For example, stored types 1 and 3 with types 1, 2
        // and 3 available append a default for 2; stored rows sharing a type all stay.
        List<ServiceProfileDetail> available = ServiceProfileDetail.createServiceProfileDetails(conn);

        for (ServiceProfileDetail avail : available) {
            boolean contained = false;
            for (ServiceProfileDetail detail : details) {
                if (avail.tkUCService == detail.tkUCService) {
                    contained = true;
                    break;
                }
            }

            if (!contained) {
                details.add(avail);
            }
        }
    }

    /**
     * Inserts the detail row under a newly generated GUID, then its XML row pointing at that GUID.
     * The GUID is not written into pkid, so a later update or delete through this object uses the
     * old pkid.
     */
    public void insert(CCMConnector conn)
        throws SQLException {

        String sql =
            "INSERT INTO UCServiceProfileDetail (pkid, fkUCServiceProfile, tkUCService, " +
            "fkUCService_1, " +
            "fkUCService_2, fkUCService_3, tkCertificateVerificationLevel) " +
            "VALUES (?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(sql);
            String nPkid = new RandomGUID(false).toString();
            pstmt.setString(1, nPkid);
            pstmt.setString(2, this.fkUCServiceProfile);
            pstmt.setInt(3, this.tkUCService);
            pstmt.setString(4, this.fkUCService_1);
            pstmt.setString(5, this.fkUCService_2);
            pstmt.setString(6, this.fkUCService_3);
            pstmt.setInt(7, this.tkCertificateVerificationLevel);
            pstmt.execute();

            // Runs only after the detail insert succeeded; if it throws, this method does not
            // remove the detail row it just wrote.
            insertDetailXML(conn, nPkid);

        } catch (SQLException e) {
            LOG.error("Was not able to insert UCServiceProfile: " + toString());
            throw e;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }


    }

    /**
     * Adds the XML child row under its own GUID; a null xml is stored as an empty string, other
     * text after encodeAmp.
     */
    private void insertDetailXML(CCMConnector conn, String fkUCServiceProfileDetail)
        throws SQLException {

        String sql = "INSERT INTO UCServiceProfileDetailXML (pkid, fkUCServiceProfileDetail, xml) VALUES (?, ?, ?)";

        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(sql);
            String nPkid = new RandomGUID(false).toString();
            pstmt.setString(1, nPkid);
            pstmt.setString(2, fkUCServiceProfileDetail);
            String xmlCol = xml;
            if (xmlCol == null) {
                xmlCol = "";
            } else {
                xmlCol = this.encodeAmp(xmlCol);
            }
            pstmt.setString(3, xmlCol);
            pstmt.execute();

        } catch (SQLException e) {
            LOG.error("Was not able to insert UCServiceProfileDetailXML", e);
            throw e;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close PreparedStatement", ex);
                }
            }
        }
    }

    /**
     * Only logs and returns when pkid is null or empty, as it is for defaults from
     * createServiceProfileDetail.
     */
    public void delete(CCMConnector conn)
        throws SQLException {

        if (pkid == null || pkid.isEmpty()) {

            LOG.debug("ServiceProfileDetail is missing a pkid! Skipping delete operation.");
            LOG.debug(this);
            return;
        }
        String sql =
            "DELETE FROM UCServiceProfileDetail WHERE pkid = ?";
        PreparedStatement pstmt = null;
        try {

            // The XML row goes first, so no XML row is left pointing at a removed detail; if this
            // fails, the detail row is not touched.
            deleteDetailXML(conn);

            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, this.pkid);
            pstmt.execute();

        } catch (SQLException e) {
            LOG.error("Was not able to delete UCServiceProfile: " + toString());
            throw e;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
    }

    private void deleteDetailXML(CCMConnector conn)
        throws SQLException {

        String sql = "DELETE FROM UCServiceProfileDetailXML WHERE fkUCServiceProfileDetail = ?";

        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, this.pkid);
            pstmt.execute();

        } catch (SQLException e) {
            LOG.error("Was not able to delete UCServiceProfileXML: " + toString());
            throw e;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }


    }

    /**
     * Updates only the three service keys and the certificate level of the row matching pkid;
     * tkUCService and fkUCServiceProfile stay as stored. It returns the detail row count, not the
     * XML update's.
     */
    public int update(CCMConnector conn)
        throws SQLException {

        int rowCnt = 0;
        String sql =
            "UPDATE UCServiceProfileDetail SET fkUCService_1 = ?, fkUCService_2 = ?, " +
            "fkUCService_3 = ?, tkCertificateVerificationLevel = ? WHERE pkid = ?";
        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, this.fkUCService_1);
            pstmt.setString(2, this.fkUCService_2);
            pstmt.setString(3, this.fkUCService_3);
            pstmt.setInt(4, this.tkCertificateVerificationLevel);
            pstmt.setString(5, this.pkid);
            rowCnt = pstmt.executeUpdate();

            // Runs even when rowCnt is 0.
            updateDetailXML(conn);

        } catch (SQLException e) {
            LOG.error("Was not able to insert UCServiceProfile: " + toString());
            throw e;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
        return rowCnt;
    }

    /**
     * Rewrites the xml of the child row; when no XML row exists the UPDATE matches nothing and no
     * row is created. A null xml is written as an empty string.
     */
    private void updateDetailXML(CCMConnector conn)
        throws SQLException {

        String sql = "UPDATE UCServiceProfileDetailXML SET xml = ? WHERE fkUCServiceProfileDetail = ?";

        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(sql);
            String xmlCol = xml;
            if (xmlCol == null) {
                xmlCol = "";
            } else {
                xmlCol = this.encodeAmp(xmlCol);
            }
            pstmt.setString(1, xmlCol);
            pstmt.setString(2, this.pkid);
            pstmt.executeUpdate();


        } catch (SQLException e) {
            LOG.error("Was not able to insert UCServiceProfile: " + toString());
            throw e;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }

    }

    /**
     * Decodes first so an already encoded "&amp;" is not double encoded: "a&amp;b&c" becomes
     * "a&b&c", then "a&amp;b&amp;c". Other entities such as "&lt;" also become "&amp;lt;".
     */
    private String encodeAmp(String xml) {
        LOG.debug("xml before encoding:" + xml);
        //Replace escape characters if existed, then replace raw ampersand
        xml = xml.replace("&amp;", "&");
        xml = xml.replace("&", "&amp;");
        LOG.debug("after xml encoding:" + xml);
        return xml;
    }
    /*
     *  Public - Normal Getters and Setters
     */

    @Override
    public String toString() {
        // Leaves out xml and the service objects; the SQL error handlers above log this text.
        return "ServiceProfileDetail [pkid=" + pkid + ", fkUCServiceProfile=" + fkUCServiceProfile + ", tkUCService=" +
            tkUCService + ", fkUCService_1=" + fkUCService_1 + ", fkUCService_2=" + fkUCService_2 + ", fkUCService_3=" +
            fkUCService_3 + ", tkCertificateVerificationLevel=" + tkCertificateVerificationLevel + "]";
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getFkUCService_1() {
        return fkUCService_1;
    }

    public void setFkUCService_1(String fkUCService_1) {
        // An empty string becomes null, so a cleared form field is saved as SQL NULL rather than
        // as an empty string.
        if (fkUCService_1 != null && !fkUCService_1.isEmpty()) {
            this.fkUCService_1 = fkUCService_1;
        } else {
            this.fkUCService_1 = null;
        }
    }

    public String getFkUCService_2() {
        return fkUCService_2;
    }

    public void setFkUCService_2(String fkUCService_2) {
        if (fkUCService_2 != null && !fkUCService_2.isEmpty()) {
            this.fkUCService_2 = fkUCService_2;
        } else {
            this.fkUCService_2 = null;
        }
    }

    public String getFkUCService_3() {
        return fkUCService_3;
    }

    public void setFkUCService_3(String fkUCService_3) {
        if (fkUCService_3 != null && !fkUCService_3.isEmpty()) {
            this.fkUCService_3 = fkUCService_3;
        } else {
            this.fkUCService_3 = null;
        }
    }

    public int getTkCertificateVerificationLevel() {
        return tkCertificateVerificationLevel;
    }

    public void setTkCertificateVerificationLevel(int tkCertificateVerificationLevel) {
        this.tkCertificateVerificationLevel = tkCertificateVerificationLevel;
    }

    public String getFkUCServiceProfile() {
        return fkUCServiceProfile;
    }

    public void setFkUCServiceProfile(String fkUCServiceProfile) {
        this.fkUCServiceProfile = fkUCServiceProfile;
    }

    public int getTkUCService() {
        return tkUCService;
    }

    public void setTkUCService(int tkUCService) {
        this.tkUCService = tkUCService;
    }

    public List<UCService> getSelectableServices() {
        return selectableServices;
    }

    public void setSelectableServices(List<UCService> selectableServices) {
        this.selectableServices = selectableServices;
    }

    public UCService getPrimaryService() {
        return primaryService;
    }

    public void setPrimaryService(UCService primaryService) {
        this.primaryService = primaryService;
    }

    public UCService getSecondaryService() {
        return secondaryService;
    }

    public void setSecondaryService(UCService secondaryService) {
        this.secondaryService = secondaryService;
    }

    public UCService getTertiaryService() {
        return tertiaryService;
    }

    public void setTertiaryService(UCService tertiaryService) {
        this.tertiaryService = tertiaryService;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public int getProductSpecificCount() {
        return productSpecificCount;
    }

    public void setProductSpecificCount(int productSpecificCount) {
        this.productSpecificCount = productSpecificCount;
    }

    public TypeUCService getTypeUCService() {
        return typeUCService;
    }

    public void setTypeUCService(TypeUCService typeUCService) {
        this.typeUCService = typeUCService;
    }

    public String getAdvancedProfileSettingsFile() {
        return advancedProfileSettingsFile;
    }

    public void setAdvancedProfileSettingsFile(String advancedProfileSettingsFile) {
        this.advancedProfileSettingsFile = advancedProfileSettingsFile;
    }

    @Override
    public int compareTo(ServiceProfileDetail spd) {

        // Orders by tkUCService ascending; Collections.sort in both list builders relies on it.
        return this.tkUCService < spd.tkUCService ? -1 : 1;
    }
}
