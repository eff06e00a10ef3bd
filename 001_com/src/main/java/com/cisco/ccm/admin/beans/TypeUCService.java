/*
 * Models one row of the TypeUCService table and offers two ways to build it: from HTTP request
 * parameters that share a name prefix, or from the database through a CCMConnector.
 * getTypeUCServices reads every row into a read-only list, and getTypeUCService looks up one row
 * by its enum value and yields null when nothing matches. Both queries log and rethrow any
 * SQLException, and close the result set and then the statement in a finally block, logging a
 * failed close instead of throwing it.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TypeUCService
{
  private static final Log LOG = LogFactory.getLog(TypeUCService.class);

  /**
   * Holds the enum column, which is also the key getTypeUCService matches on; createFromRequest
   * leaves it 0 when the parameter is absent or empty.
   */
  private int _enum;
  private String name;
  private String moniker;
  private String advancedProfileSettingsFile;
  private boolean showCertificateVerificationLevel;
  private boolean requireConsistentProduct;

  /**
   * Treats a null or empty parameter as 0 and otherwise parses it strictly, so "12" gives 12 while
   * "abc" or " 5" throws NumberFormatException.
   */
  private static int getIntParam(String param) {
    int value = 0;

    if (param != null && !param.isEmpty()) {
      value = Integer.parseInt(param);
    }
    return value;
  }

  /**
   * Builds each parameter name as the prefix, a dot and the field name, so the prefix "svc" reads
   * "svc.enum" and "svc.name". The two flags are true only for the exact string "true"; "TRUE" or
   * an absent parameter gives false. String fields are null for absent parameters, and the
   * database is not touched.
   */
  public static TypeUCService createFromRequest(HttpServletRequest request,
      String paramPrefix) {

    TypeUCService serviceType = new TypeUCService();
    serviceType.setAdvancedProfileSettingsFile(
            request.getParameter(paramPrefix + ".advancedProfileSettingsFile"));
    serviceType.setEnum( 
            getIntParam(request.getParameter(paramPrefix + ".enum")));
    serviceType.setMoniker(request.getParameter(paramPrefix + ".moniker"));
    serviceType.setName(request.getParameter(paramPrefix + ".name"));
    serviceType.setRequireConsistentProduct("true".equals(
            request.getParameter(paramPrefix +".requireConsistentProduct")));
    serviceType.setShowCertificateVerificationLevel("true".equals(
            request.getParameter(paramPrefix + ".showCertificateVerificationLevel")));

    return serviceType;
  }

  /**
   * Maps each row to a new instance in result-set order; an empty table gives an empty list. The
   * returned list is wrapped as unmodifiable, so callers that try to add or remove entries get
   * UnsupportedOperationException.
   */
  public static List<TypeUCService> getTypeUCServices(CCMConnector conn) throws SQLException {
    LOG.debug("Retrieving TypeUCServices");
    List<TypeUCService> services = new ArrayList<TypeUCService>();
    String sql = "SELECT enum, name, moniker, advancedProfileSettingsFile, " +
    		"showCertificateVerificationLevel, requireConsistentProduct FROM TypeUCService";
    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.createStatement();
      LOG.debug(sql);
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        TypeUCService service = new TypeUCService();
        service.setEnum(rs.getInt("enum"));
        service.setName(rs.getString("name"));
        service.setMoniker(rs.getString("moniker"));
        service.setAdvancedProfileSettingsFile(rs.getString("advancedProfileSettingsFile"));
        service.setShowCertificateVerificationLevel(
                rs.getBoolean("showCertificateVerificationLevel"));
        service.setRequireConsistentProduct(
                rs.getBoolean("requireConsistentProduct"));
        services.add(service);
      }
    } catch ( SQLException e ) {
      LOG.error("Error retrieving TypeUCServices");
      throw e;
    } finally {
      // Closes resources in reverse order of opening, each inside its own try, so a failure to
      // close the result set does not stop the statement from being closed.
      if ( rs != null ) {
        try {
          rs.close();
        } catch ( SQLException e) {
          LOG.error("Was not able to close result set", e);
        }
      }
      if ( stmt != null ) {
        try {
          stmt.close();
        } catch ( SQLException e) {
          LOG.error("Was not able to close statement", e);
        }
      }
    }

    LOG.debug(services);
    return Collections.unmodifiableList(services);
  }

  /**
   * Binds tkUCService through the placeholder and reads at most the first matching row, because of
   * the if rather than a loop; with no match the method returns null, and callers must check for
   * that.
   */
  public static TypeUCService getTypeUCService(CCMConnector conn, int tkUCService) throws SQLException { 
    LOG.debug("Retrieving TypeUCService with enum: " + tkUCService);
    TypeUCService service = null;
    String sql = "SELECT enum, name, moniker, advancedProfileSettingsFile, " +
        "showCertificateVerificationLevel, requireConsistentProduct FROM TypeUCService WHERE enum = ?";
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      pstmt = conn.prepareStatement(sql);
      pstmt.setInt(1, tkUCService);
      LOG.debug(sql);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        service = new TypeUCService();
        service.setEnum(rs.getInt("enum"));
        service.setName(rs.getString("name"));
        service.setMoniker(rs.getString("moniker"));
        service.setAdvancedProfileSettingsFile(rs.getString("advancedProfileSettingsFile"));
        service.setShowCertificateVerificationLevel(
                rs.getBoolean("showCertificateVerificationLevel"));
        service.setRequireConsistentProduct(rs.getBoolean("requireConsistentProduct"));
      }
    } catch ( SQLException e ) {
      LOG.error("Error retrieving TypeUCServices");
      throw e;
    } finally {
      if ( rs != null ) {
        try {
          rs.close();
        } catch ( SQLException e) {
          LOG.error("Was not able to close result set", e);
        }
      }
      if ( pstmt != null ) {
        try {
          pstmt.close();
        } catch ( SQLException e) {
          LOG.error("Was not able to close statement", e);
        }
      }
    }

    LOG.debug(service);
    return service;
  }

  public int getEnum() {
    return _enum;
  }
  public void setEnum(int _enum) {
    this._enum = _enum;
  }
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }
  public String getMoniker() {
    return moniker;
  }
  public void setMoniker(String moniker) {
    this.moniker = moniker;
  }
  public String getAdvancedProfileSettingsFile() {
    return advancedProfileSettingsFile;
  }
  public void setAdvancedProfileSettingsFile(String advanceProfileSettingsFile) {
    this.advancedProfileSettingsFile = advanceProfileSettingsFile;
  }

  /**
   * Leaves out the two boolean flags; the debug logging of a single service or of the whole list
   * prints through this method.
   */
  @Override
  public String toString() {
    return getClass() +
        "=>{name: " + name +
        ", moniker: " + moniker +
        ", enum: " + _enum +
        ", advanceProfileSettingFile: " + advancedProfileSettingsFile +
        "}";
  }

  public boolean isShowCertificateVerificationLevel() {
    return showCertificateVerificationLevel;
  }

  public void setShowCertificateVerificationLevel(
      boolean showCertificateVerificationLevel) {
    this.showCertificateVerificationLevel = showCertificateVerificationLevel;
  }

  public boolean isRequireConsistentProduct() {
    return requireConsistentProduct;
  }

  public void setRequireConsistentProduct(boolean requireConsistentProduct) {
    this.requireConsistentProduct = requireConsistentProduct;
  }
}
