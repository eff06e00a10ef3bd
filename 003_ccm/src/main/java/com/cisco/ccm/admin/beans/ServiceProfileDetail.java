/*
 * Represents one per-service-type entry of a UC service profile and moves it between HTTP request
 * parameters, the UCServiceProfileDetail and UCServiceProfileDetailXML tables, and an
 * advanced-settings display. Loading reads a profile's detail rows with their optional XML, masks
 * the stored password, and resolves each row's type and its three referenced services. It then
 * adds a default entry for every service type not yet stored and sorts by type code. Inserts and
 * updates write the detail row first and then its XML row, normalizing ampersands and, for type 4,
 * encrypting the password. Deletes remove the XML row before the detail row.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceProfileDetail implements Comparable<ServiceProfileDetail>
{
    private static final Log LOG =
        LogFactory.getLog(ServiceProfileDetail.class);

    public static final String PREFIX = "serviceProfileDetail";

    private String pkid;

    private String fkUCServiceProfile;

    /**
     * Service type code. addMissingDetails uses it to match entries, and compareTo uses it to
     * order them; a value of 4 turns on password encryption when the XML is written.
     */
    private int tkUCService;

    /**
     * Keys of the primary, secondary and tertiary services; the setters store an empty string as
     * null so the database receives NULL.
     */
    private String fkUCService_1;

    private String fkUCService_2;

    private String fkUCService_3;

    private int tkCertificateVerificationLevel;

    /**
     * Advanced-settings XML. After loading it holds a masked password; on write it is
     * ampersand-normalized, and for type 4 the password is encrypted.
     */
    private String xml;
    
    private TypeUCService typeUCService;

    /**
     * Services of this type offered for selection, loaded with UCService.getUCServices for
     * tkUCService.
     */
    private List<UCService> selectableServices;

    private UCService primaryService;

    private UCService secondaryService;

    private UCService tertiaryService;
    
    private String instanceName;

    /**
     * Number of advanced-setting entries, either parsed from the request or set to the size of the
     * list built by loadXMLDisplayInstances.
     */
    private int productSpecificCount;
    
    /**
     * Settings file name with a "filexml:" prefix; only loadXMLDisplayInstances sets it, and only
     * when the type names a file.
     */
    private String advancedProfileSettingsFile;

    /**
     * Starts with empty placeholder objects, so the type and service getters return non-null
     * values until a setter replaces them.
     */
    public ServiceProfileDetail()
    {
        typeUCService = new TypeUCService();
        selectableServices = new ArrayList<UCService>();
        primaryService = new UCService();
        secondaryService = new UCService();
        tertiaryService = new UCService();
    }

    /**
     * Builds a detail from request parameters named prefixParam plus a suffix. With prefixParam
     * "serviceProfileDetail", the type code is read from "serviceProfileDetail.tkUCService". xml
     * is not read from the request, so it stays null here.
     */
    public static ServiceProfileDetail createFromRequest(HttpServletRequest request, String prefixParam)
    {
        ServiceProfileDetail spd = new ServiceProfileDetail();
        spd.setPkid(request.getParameter(prefixParam + ".pkid"));
        // Integer.parseInt throws NumberFormatException when this parameter, or either of the
        // other numeric ones below, is missing or not a number.
        spd.setTkUCService(Integer.parseInt(request.getParameter(prefixParam + ".tkUCService")));
        spd.setTypeUCService(TypeUCService.createFromRequest(request, prefixParam + ".typeUCService"));
        spd.setTkCertificateVerificationLevel(Integer.parseInt(request.getParameter(prefixParam + ".tkCertificateVerificationLevel")));

        UCService primaryService = UCService.createFromRequest(request,prefixParam + ".primaryService");
        UCService secondaryService = UCService.createFromRequest(request,prefixParam + ".secondaryService");
        UCService tertiaryService = UCService.createFromRequest(request,prefixParam + ".tertiaryService");
        spd.setPrimaryService(primaryService);
        spd.setSecondaryService(secondaryService);
        spd.setTertiaryService(tertiaryService);
        // The foreign keys are copied from the services parsed above, so they always agree with
        // the service objects; the setters turn an empty pkid into null.
        spd.setFkUCService_1(primaryService.getPkid());
        spd.setFkUCService_2(secondaryService.getPkid());
        spd.setFkUCService_3(tertiaryService.getPkid());
        spd.setProductSpecificCount(Integer.parseInt(request.getParameter(prefixParam + ".productSpecificCount")));
        return spd;
    }

    /**
     * Returns one unsaved default detail for every service type that
     * TypeUCService.getTypeUCServices returns, sorted by type code; addMissingDetails uses it as
     * the full set of types.
     */
    public static List<ServiceProfileDetail> createServiceProfileDetails(final CCMConnector conn) throws SQLException
    {
        final List<TypeUCService> types = TypeUCService.getTypeUCServices(conn);
        List<ServiceProfileDetail> serviceProfileDetails = new ArrayList<ServiceProfileDetail>();
        
        
        for (final TypeUCService type : types)
        {
            final ServiceProfileDetail spd = createServiceProfileDetail(conn, type);
            serviceProfileDetails.add(spd);
        }
        Collections.sort(serviceProfileDetails);
        return serviceProfileDetails;
    }
    
    /**
     * Builds an unsaved detail for one type. It has no pkid or profile key, and its selectable
     * services are loaded for that type.
     */
    public static ServiceProfileDetail createServiceProfileDetail(final CCMConnector conn, final TypeUCService type) throws SQLException
    {
        ServiceProfileDetail spd = new ServiceProfileDetail();
        spd.tkUCService = type.getEnum();
        // New details start at certificate verification level 1.
        spd.tkCertificateVerificationLevel = 1;
        spd.selectableServices = UCService.getUCServices(conn,type.getEnum());
        spd.typeUCService = type;
        // Starts with empty XML rather than null.
        spd.xml = new String();
        return spd;
    }
    
    /**
     * Loads every stored detail of one profile, fills in the remaining service types with
     * defaults, and returns the list sorted by type code. Each row costs several extra queries for
     * its type, its three services and its selectable services.
     */
    public static List<ServiceProfileDetail> loadServiceProfileDetails(final CCMConnector conn, final String fkUCServiceProfile) throws SQLException
    {
        final List<ServiceProfileDetail> details = new ArrayList<ServiceProfileDetail>();
        final ServiceProfileDetail spd = new ServiceProfileDetail();
        // The OUTER join keeps detail rows that have no XML row; for those the xml column reads as
        // null, and the null check below leaves it null.
        final String sql = "SELECT spd.pkid, fkUCServiceProfile, spd.tkUCService, fkUCService_1, fkUCService_2, fkUCService_3, tkCertificateVerificationLevel, spdx.xml " +
                           "FROM UCServiceProfileDetail spd, OUTER UCServiceProfileDetailXML spdx " +
                           "WHERE spd.fkUCServiceProfile = ? AND spdx.fkUCServiceProfileDetail = spd.pkid";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, fkUCServiceProfile);
            spd.setFkUCServiceProfile(fkUCServiceProfile);
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                final ServiceProfileDetail detail = new ServiceProfileDetail();
                detail.setPkid(rs.getString("pkid"));
                detail.setFkUCServiceProfile(rs.getString("fkUCServiceProfile"));
                int tkUCService = rs.getInt("tkUCService");
                detail.setTkUCService(tkUCService);
                detail.setFkUCService_1(rs.getString("fkUCService_1"));
                detail.setFkUCService_2(rs.getString("fkUCService_2"));
                detail.setFkUCService_3(rs.getString("fkUCService_3"));
                detail.setTkCertificateVerificationLevel(rs.getInt("tkCertificateVerificationLevel"));
                String xml = rs.getString("xml");
                /* Mask the stored password so it is never handed out with the XML */
                String password = StringUtils.substringBetween( xml, "<Password>", "</Password>");
                // When the XML holds "<Password>pw</Password>", every occurrence of that exact
                // element is replaced with a fixed run of asterisks, so callers of getXml see only
                // the mask.
                String newXml = xml == null ? null : xml.replace("<Password>" + password + "</Password>", "<Password>****************************************</Password>");
                xml = newXml;
                detail.setXml(xml);
                detail.setTypeUCService(TypeUCService.getTypeUCService(conn, tkUCService));
                // loadService receives the foreign keys exactly as read, which may be null.
                detail.setPrimaryService(UCService.loadService(conn, detail.fkUCService_1));
                detail.setSecondaryService(UCService.loadService(conn, detail.fkUCService_2));
                detail.setTertiaryService(UCService.loadService(conn, detail.fkUCService_3));
                detail.setSelectableServices(UCService.getUCServices(conn,detail.getTkUCService()));
                details.add(detail);
            }
            // Runs after all rows are read, so types already stored are not duplicated by
            // defaults; padded entries have no pkid or profile key.
            addMissingDetails(conn, details);
        }
        catch(SQLException e)
        {
            LOG.error("Error loading ServiceProfileDetails for ServiceProfile with pkid: " + fkUCServiceProfile);
            throw e;
        }
        catch (Exception exp) {
                String encryptionError = exp.toString();
                LOG.error("Unknown Exception occured " + encryptionError );
                throw new SQLException(encryptionError, exp);
        }
        finally
        {
            if(rs != null)
            {
                try
                {
                    rs.close();
                }
                catch(SQLException ex)
                {
                    LOG.error("Was not able to close ResultSet", ex);
                }
            }
            if(pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch(SQLException ex)
                {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
        // Sorting happens after padding, so the added defaults end up in type order along with the
        // loaded rows.
        Collections.sort(details);
        return details;
    }
    
    /**
     * Parses the xml string against the service type's advanced settings file
     * and returns the resulting display instances, or null if there is no such file.
     */
    public ArrayList<DisplayInstance> loadXMLDisplayInstances(HttpServletRequest request)
        throws Exception
    {
        String settingsFile = this.typeUCService.getAdvancedProfileSettingsFile();
        // keep the full parameter string with the filexml: prefix
        if (settingsFile != null && !settingsFile.isEmpty()) {
            // Stores the prefixed name for later use; the local settingsFile keeps the bare name
            // that the parser receives.
            setAdvancedProfileSettingsFile("filexml:" + settingsFile);
        }
            
        if (settingsFile == null || settingsFile.isEmpty())
            return null;
    
        String displayInstanceName ="xmldi://cisco.com/product/UCServiceProfileAdvancedSettings";
        XMLInstanceParser parser = new XMLInstanceParser(request);
        // Removes everything up to and including the 8-character "filexml:" marker, so
        // "filexml:a.xml" becomes "a.xml"; a name without the marker passes through unchanged.
        if (settingsFile != null && settingsFile.indexOf("filexml:") > -1)       
        {
            settingsFile = settingsFile.substring(settingsFile.indexOf("filexml:") + 8);
        }
        // Parses this detail's xml (masked if it came from loadServiceProfileDetails) against the
        // settings file under the fixed display instance name.
        ArrayList<DisplayInstance> displayList = parser.getXMLListFromFile(displayInstanceName, xml, settingsFile);
        if (displayList != null) {
            this.setProductSpecificCount(displayList.size());
        }
        return displayList;
}
    
    /**
     * Appends to the caller's list, in place, a default detail for each service type missing from
     * it. The check compares type codes in a nested loop, so each available type is added at most
     * once.
     */
    private static void addMissingDetails(final CCMConnector conn, final List<ServiceProfileDetail> details) throws SQLException
    {
        // Issues its own queries for all types and their selectable services.
        final List<ServiceProfileDetail> available = createServiceProfileDetails(conn);
        /*
         * Add a default detail for every service type not loaded yet
         */
        for (final ServiceProfileDetail avail : available)
        {
            boolean contained = false;
            for (final ServiceProfileDetail detail : details)
            {
                if (avail.tkUCService == detail.tkUCService)
                {
                    contained = true;
                    break;
                }
            }
            if (!contained)
            {
                details.add(avail);
            }
        }
    }
    
    /**
     * Inserts the detail row under a freshly generated GUID and then its XML row keyed by that
     * GUID. The new key is passed only to insertDetailXML and is not stored in this object's pkid.
     */
    public void insert(final CCMConnector conn) throws SQLException
    {
        final String sql = "INSERT INTO UCServiceProfileDetail (pkid, fkUCServiceProfile, tkUCService, fkUCService_1, fkUCService_2, fkUCService_3, tkCertificateVerificationLevel) " +
                           "VALUES (?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement pstmt = null;
        try
        {
            pstmt = conn.prepareStatement(sql);
            final String nPkid = new RandomGUID(false).toString();
            pstmt.setString(1, nPkid);
            pstmt.setString(2, fkUCServiceProfile);
            pstmt.setInt(3, tkUCService);
            pstmt.setString(4, fkUCService_1);
            pstmt.setString(5, fkUCService_2);
            pstmt.setString(6, fkUCService_3);
            pstmt.setInt(7, tkCertificateVerificationLevel);
            pstmt.execute();
            // Runs only after the detail row's insert has executed, because the XML row references
            // the new detail key.
            insertDetailXML(conn, nPkid);
        }
        catch (SQLException e)
        {
            LOG.error("Was not able to insert UCServiceProfile: " + toString());
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch(SQLException ex)
                {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
    }
    
    /**
     * Writes the XML row for the given detail key. A null xml is stored as an empty string;
     * otherwise ampersands are normalized and, for type 4, the password is encrypted.
     */
    private void insertDetailXML(final CCMConnector conn, final String fkUCServiceProfileDetail) throws SQLException
    {
        final String sql = "INSERT INTO UCServiceProfileDetailXML (pkid, fkUCServiceProfileDetail, xml) " +
                           "VALUES (?, ?, ?)";
        PreparedStatement pstmt = null;
        try
        {
            pstmt = conn.prepareStatement(sql);
            final String nPkid = new RandomGUID(false).toString();
            pstmt.setString(1, nPkid);
            pstmt.setString(2, fkUCServiceProfileDetail);
            String xmlCol = xml;
            if(xmlCol == null)
            {
                xmlCol = "";
            }
            else
            {
                 xmlCol = encodeAmp(xmlCol);
           /*
            * encodeAmp("xmlParam") method will return encoded XML when '&' symbol is present in the string */
                 if (tkUCService == 4) {
                     // Encryption runs after ampersand encoding, so the password found between the
                     // tags is the encoded text. A password without a user name, or a user name
                     // without a password, raises an SQLException and no XML row is inserted.
                     xmlCol = encryptDNPasswd(xmlCol);
                }
            }
            pstmt.setString(3, xmlCol);
            pstmt.execute();
        }
        catch (SQLException e)
        {
            LOG.error("Was not able to insert UCServiceProfileDetailXML", e);
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch(SQLException ex)
                {
                    LOG.error("Was not able to close PreparedStatement", ex);
                }
            }
        }
    }

    /**
     * Does nothing to the database when pkid is null or empty, and only logs at debug level.
     * Otherwise it removes the XML rows that reference this pkid and then the detail row.
     */
    public void delete(final CCMConnector conn) throws SQLException
    {
        if (pkid != null && !pkid.isEmpty())
        {
            final String sql = "DELETE FROM UCServiceProfileDetail WHERE pkid = ?";
            PreparedStatement pstmt = null;
            try
            {
                // The XML rows keyed by this pkid are removed before the detail row they point to.
                deleteDetailXML(conn);
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, pkid);
                pstmt.execute();
            }
            catch (SQLException e)
            {
                LOG.error("Was not able to delete UCServiceProfile: " + toString());
                throw e;
            }
            finally
            {
                if(pstmt != null)
                {
                    try
                    {
                        pstmt.close();
                    }
                    catch(SQLException ex)
                    {
                        LOG.error("Was not able to close Statmement", ex);
                    }
                }
            }
        }
        else
        {
            LOG.debug("ServiceProfileDetail is missing a pkid! Skipping delete operation.");
            LOG.debug(this);
        }
    }

    /**
     * Deletes every XML row whose fkUCServiceProfileDetail equals this object's pkid.
     */
    private void deleteDetailXML(final CCMConnector conn) throws SQLException
    {
        final String sql = "DELETE FROM UCServiceProfileDetailXML WHERE fkUCServiceProfileDetail = ?";
        PreparedStatement pstmt = null;
        try
        {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pkid);
            pstmt.execute();
        }
        catch (SQLException e)
        {
            LOG.error("Was not able to delete UCServiceProfileXML: " + toString());
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch(SQLException ex)
                {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
    }

    /**
     * Updates the three service keys and the verification level of the row with this pkid, then
     * rewrites its XML. The returned count covers only the detail row, so 0 means no row had this
     * pkid; the XML update still runs in that case.
     */
    public int update(final CCMConnector conn) throws SQLException
    {
        int rowCnt = 0;
        final String sql = "UPDATE UCServiceProfileDetail SET fkUCService_1 = ?, fkUCService_2 = ?, fkUCService_3 = ?, tkCertificateVerificationLevel = ? " +
                            "WHERE pkid = ?";
        PreparedStatement pstmt = null;
        try
        {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, fkUCService_1);
            pstmt.setString(2, fkUCService_2);
            pstmt.setString(3, fkUCService_3);
            pstmt.setInt(4, tkCertificateVerificationLevel);
            pstmt.setString(5, pkid);
            rowCnt = pstmt.executeUpdate();
            // Only updates an existing XML row; when no XML row references this pkid, no XML is
            // written.
            updateDetailXML(conn);
        }
        catch (SQLException e)
        {
            LOG.error("Was not able to insert UCServiceProfile: " + toString());
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch(SQLException ex)
                {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
        return rowCnt;
    }

    /**
     * Rewrites the xml column of the XML rows that reference pkid. It uses the same null-to-empty,
     * ampersand and type-4 encryption steps as insertDetailXML.
     */
    private void updateDetailXML(final CCMConnector conn) throws SQLException
    {
        final String sql = "UPDATE UCServiceProfileDetailXML SET xml = ? WHERE fkUCServiceProfileDetail = ?";
        PreparedStatement pstmt = null;
        try
        {
            pstmt = conn.prepareStatement(sql);
            String xmlCol = xml;
            // A null xml clears the stored column to an empty string.
            if(xmlCol == null)
            {
                xmlCol = "";
            }
            else
            {
                xmlCol = encodeAmp(xmlCol); 
            /*
             * encodeAmp("xmlParam") method will return encoded XML when '&' symbol is present in the string */
              if (tkUCService == 4) 
                    xmlCol = encryptDNPasswd(xmlCol);
            }
            pstmt.setString(1, xmlCol);
            pstmt.setString(2, pkid);
            pstmt.executeUpdate();
        }
        catch (SQLException e)
        {
            LOG.error("Was not able to insert UCServiceProfile: " + toString());
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch(SQLException ex)
                {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
    }
    
    /**
     * Replaces the first Password element's content with its encrypted hex form and returns the
     * new XML. Input without a usable Password element comes back unchanged.
     */
    private String encryptDNPasswd(String strXML) throws SQLException {
        try {
            CCMEncryption encrypt = new CCMEncryption();
	    	// the password and user name tag names in the LDAP xml string are fixed, so they are hardcoded
	    	Integer passwordEnd = strXML.indexOf("</Password>");
	    	Integer passwordStart = strXML.indexOf("<Password>");
	    	// 10 is the length of "<Password>". The XML is returned as is when the opening tag is
	    	// missing, or when the closing tag is missing or comes before the content would start.
	    	if (passwordStart < 0 || passwordEnd < passwordStart + 10)
	    	{
	    		return strXML;
	    	}
	    	// For "<Password>pw</Password>" at index 0, passwordStart is 0 and passwordEnd is 12,
	    	// so the text taken is substring(10, 12), which is "pw".
	    	String password = strXML.substring(passwordStart + 10, passwordEnd);
	    	Integer usernameEnd = strXML.indexOf("</DN>");
	    	Integer usernameStart = strXML.indexOf("<DN>");
	    	// 4 is the length of "<DN>"; a missing or misordered DN element counts as an empty
	    	// user name.
	    	String username = (usernameStart >= 0 && usernameEnd >= usernameStart + 4)
	    		? strXML.substring(usernameStart + 4, usernameEnd) : "";
	    	String emptyUsernameOrPasswordError = null ;
	    	CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Application");
	    	emptyUsernameOrPasswordError = messages.getMessageNoEscape("productSpecific.emptyUsernameOrPassword");
            // The lengths decide the outcome. A password with no user name, or a user name with no
            // password, is rejected with the localized message. Both present encrypts the
            // password, and both empty leaves the XML unchanged.
            if((password.length() >= 1 && username.length() == 0) || (password.length() == 0 && username.length() >= 1))
            {
                SQLException myCustomException = new SQLException(emptyUsernameOrPasswordError);
                throw myCustomException;
            }
            else if(password.length() >=1 )
            {
	    		String encryptedPassword = encrypt.encryptPasswordHex(password);
                // Pattern.quote makes regex characters in the password match literally; only the
                // first matching element is replaced.
                String newXml = strXML.replaceFirst(Pattern.quote("<Password>" + password + "</Password>"), "<Password>" + encryptedPassword + "</Password>");
                strXML = newXml;
            } 
        }
	    catch(SQLException sqlexp) {
	    	// The validation error is rethrown as is, so its localized message reaches the caller.
	    	String encryptionError = sqlexp.toString();
	    	LOG.debug("SQLException during Encryption" + encryptionError );
	    	throw sqlexp;
	    }
        catch (Exception exp) {
            // Failures of the encryption or the message lookup are wrapped in an SQLException,
            // which keeps this method's signature.
            String encryptionError = exp.toString();
            LOG.error("Exception during Encryption " + encryptionError);
            throw new SQLException(encryptionError, exp);
        }
	     return strXML;
	}
        
    /**
     * Escapes every '&' exactly once. Existing "&amp;" is first turned back into '&', so
     * "a&amp;b&c" becomes "a&amp;b&amp;c" and not "a&amp;amp;b&amp;c". Both debug lines hide
     * password contents before logging.
     */
    private String encodeAmp(String xml)
    {
        LOG.debug("xml before encoding:"+xml.replaceAll("(?s)<Password>.*?</Password>", "<Password>****</Password>"));
        xml = xml.replace("&amp;", "&");    // undo existing encoding to avoid double encoding
        xml = xml.replace("&","&amp;");
        LOG.debug("after xml encoding:"+xml.replaceAll("(?s)<Password>.*?</Password>", "<Password>****</Password>"));
        return xml;
    }
    /**
     * Lists the keys, type code and verification level only. The xml and service objects are left
     * out, so the error logs that use this never contain the XML.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("ServiceProfileDetail [pkid=");
        sb.append(pkid);
        sb.append(", fkUCServiceProfile=");
        sb.append(fkUCServiceProfile);
        sb.append(", tkUCService=");
        sb.append(tkUCService);
        sb.append(", fkUCService_1=");
        sb.append(fkUCService_1);
        sb.append(", fkUCService_2=");
        sb.append(fkUCService_2);
        sb.append(", fkUCService_3=");
        sb.append(fkUCService_3);
        sb.append(", tkCertificateVerificationLevel=");
        sb.append(tkCertificateVerificationLevel);
        sb.append("]");
        return sb.toString();
    }

    public String getPkid()
    {
        return pkid;
    }

    public void setPkid(final String pkid)
    {
        this.pkid = pkid;
    }

    public String getFkUCService_1()
    {
        return fkUCService_1;
    }

    public void setFkUCService_1(final String fkUCService_1)
    {
        // Normalizes empty to null, matching how a missing service key is written and read.
        if(fkUCService_1 != null && !fkUCService_1.isEmpty())
        {
            this.fkUCService_1 = fkUCService_1;
        }
        else
        {
            this.fkUCService_1 = null;
        }
    }

    public String getFkUCService_2()
    {
        return fkUCService_2;
    }

    public void setFkUCService_2(final String fkUCService_2)
    {
        if(fkUCService_2 != null && !fkUCService_2.isEmpty())
        {
            this.fkUCService_2 = fkUCService_2;
        }
        else
        {
            this.fkUCService_2 = null;
        }
    }

    public String getFkUCService_3()
    {
        return fkUCService_3;
    }

    public void setFkUCService_3(final String fkUCService_3)
    {
        if(fkUCService_3 != null && !fkUCService_3.isEmpty())
        {
            this.fkUCService_3 = fkUCService_3;
        }
        else
        {
            this.fkUCService_3 = null;
        }
    }

    public int getTkCertificateVerificationLevel()
    {
        return tkCertificateVerificationLevel;
    }

    public void setTkCertificateVerificationLevel(final int tkCertificateVerificationLevel)
    {
        this.tkCertificateVerificationLevel = tkCertificateVerificationLevel;
    }

    public String getFkUCServiceProfile()
    {
        return fkUCServiceProfile;
    }

    public void setFkUCServiceProfile(String fkUCServiceProfile)
    {
        this.fkUCServiceProfile = fkUCServiceProfile;
    }

    public int getTkUCService()
    {
        return tkUCService;
    }

    public void setTkUCService(int tkUCService)
    {
        this.tkUCService = tkUCService;
    }

    public List<UCService> getSelectableServices()
    {
        return selectableServices;
    }

    public void setSelectableServices(List<UCService> selectableServices)
    {
        this.selectableServices = selectableServices;
    }

    public UCService getPrimaryService()
    {
        return primaryService;
    }

    public void setPrimaryService(UCService primaryService)
    {
        this.primaryService = primaryService;
    }

    public UCService getSecondaryService()
    {
        return secondaryService;
    }

    public void setSecondaryService(UCService secondaryService)
    {
        this.secondaryService = secondaryService;
    }

    public UCService getTertiaryService()
    {
        return tertiaryService;
    }

    public void setTertiaryService(UCService tertiaryService)
    {
        this.tertiaryService = tertiaryService;
    }

    public String getXml()
    {
        return xml;
    }

    public void setXml(String xml)
    {
        this.xml = xml;
    }

    public String getInstanceName()
    {
        return instanceName;
    }

    public void setInstanceName(String instanceName)
    {
        this.instanceName = instanceName;
    }

    public int getProductSpecificCount()
    {
        return productSpecificCount;
    }

    public void setProductSpecificCount(int productSpecificCount)
    {
        this.productSpecificCount = productSpecificCount;
    }

    public TypeUCService getTypeUCService()
    {
        return typeUCService;
    }

    public void setTypeUCService(TypeUCService typeUCService)
    {
        this.typeUCService = typeUCService;
    }

    public String getAdvancedProfileSettingsFile()
    {
        return advancedProfileSettingsFile;
    }
    
    public void setAdvancedProfileSettingsFile(String advancedProfileSettingsFile)
    {
		this.advancedProfileSettingsFile = advancedProfileSettingsFile;
    }


    @Override
    public int compareTo(final ServiceProfileDetail spd)
    {
        // Orders by type code ascending. It returns -1 only when this type code is smaller and 1
        // otherwise, so equal codes also give 1; the sorts above rely on this.
        return (tkUCService < spd.tkUCService ? -1 : 1);
    }
}
