/*
 * Models one row of the UCService table: a string primary key, name, description, host, port,
 * application-server reference and two integer type codes. createFromRequest fills an instance
 * from prefixed request parameters, getUCServices lists the services whose product belongs to a
 * given service type by joining UCService with TypeUCProduct, and loadService fetches one service
 * by pkid. Both database methods log and rethrow a query SQLException and close their result set
 * and statement in a finally block, logging a failed close.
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

public class UCService
{
  private static final Log LOG = LogFactory.getLog(UCService.class);

  private String pkid;
  private String name;
  private String description;
  private String hostNameOrIP;
  /**
   * Stays 0 when no port is read, whether from an empty request parameter or when loadService
   * finds no matching row.
   */
  private int port = 0;
  private String fkAppServer;
  private int tkUCProduct;
  private int tkConnectProtocol;

  /**
   * Returns 0 for a null or empty parameter and otherwise parses it, so non-numeric input throws
   * NumberFormatException.
   */
  private static int getIntParam(String param) {
    int value = 0;

    if (param != null && !param.isEmpty()) {
      value = Integer.parseInt(param);
    }

    return value;
  }

  /**
   * Reads "<prefix>.pkid", "<prefix>.port" and the other fields; absent string parameters leave
   * null, and absent numeric ones leave 0. No database lookup is made, so the result reflects only
   * what the request carried.
   */
  public static UCService createFromRequest(HttpServletRequest request, String paramPrefix) {
    UCService service = new UCService();
    service.setDescription(request.getParameter(paramPrefix + ".description"));
    service.setFkAppServer(request.getParameter(paramPrefix + ".fkAppServer"));
    service.setHostNameOrIP(request.getParameter(paramPrefix + ".hostNameOrIP"));
    service.setName(request.getParameter(paramPrefix + ".name"));
    service.setPkid(request.getParameter(paramPrefix + ".pkid"));
    service.setPort(getIntParam(request.getParameter(paramPrefix + ".port")));
    service.setTkConnectProtocol(getIntParam(request.getParameter(
        paramPrefix + ".tkConnectProtocol")));
    service.setTkUCProduct(getIntParam(request.getParameter(
        paramPrefix + ".tkUCProduct")));
    return service;
  }

  /**
   * Joins each service to its product row and keeps the rows whose product's tkucservice equals
   * the argument, so an argument of 3 produces the condition "p.tkucservice = 3". The int is
   * concatenated into the SQL text rather than bound as a parameter. The result is read-only, and
   * it is empty when no product matches.
   */
  public static List<UCService> getUCServices(CCMConnector conn, int tkUCService) throws SQLException {
    LOG.debug("Retrieving UCServices with tkUCProduct: " + tkUCService);
    List<UCService> services = new ArrayList<UCService>();
    String sql = "SELECT s.pkid, s.name, s.description, s.hostNameOrIP, " +
        "s.port, s.fkAppServer, s.tkUCProduct, s.tkConnectProtocol " +
        "FROM UCService s, TypeUCProduct p " +
        "WHERE s.tkucproduct = p.enum AND p.tkucservice = " + tkUCService;
    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.createStatement();
      LOG.debug(sql);
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        UCService service = new UCService();
        service.setPkid(rs.getString("pkid"));
        service.setName(rs.getString("name"));
        service.setDescription(rs.getString("description"));
        service.setHostNameOrIP(rs.getString("hostNameOrIP"));
        service.setPort(rs.getInt("port"));
        service.setFkAppServer(rs.getString("fkAppServer"));
        service.setTkUCProduct(rs.getInt("tkUCProduct"));
        service.setTkConnectProtocol(rs.getInt("tkConnectProtocol"));
        services.add(service);
      }
    } catch ( SQLException e ) {
      LOG.error("Error retrieving TypeUCServices");
      throw e;
    } finally {
      // Closes the result set before its statement, each in its own try, so one failed close
      // neither hides the other nor replaces an exception already thrown.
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
   * Lists every field, including both type codes; the debug logging of a loaded service or of a
   * service list prints through this method.
   */
  @Override
  public String toString() {
    return "UCService [pkid=" + pkid + ", name=" + name + ", description="
        + description + ", hostNameOrIP=" + hostNameOrIP + ", port=" + port
        + ", fkAppServer=" + fkAppServer + ", tkUCProduct=" + tkUCProduct
        + ", tkConnectProtocol=" + tkConnectProtocol + "]";
  }

  /**
   * A null or empty pkid returns a blank UCService without querying, and an unknown pkid also
   * returns the blank instance, logged at debug level, never null. Only pkid, name, description,
   * host, port and fkAppServer are selected, so tkUCProduct and tkConnectProtocol are always 0 in
   * the result.
   */
  public static UCService loadService(CCMConnector conn, String pkid) throws SQLException {
    if (pkid == null || pkid.isEmpty()) {
      return new UCService();
    }

    LOG.debug("Retrieving UCService with pkid: " + pkid);
    UCService service = new UCService();
    String sql = "SELECT pkid, Name, Description, HostNameOrIP, Port, fkAppServer " +
    		"FROM UCService WHERE pkid = ?";
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, pkid);
      LOG.debug(sql);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        service.setPkid(rs.getString("pkid"));
        // Column labels differ in case from the SELECT list ("hostNameOrIP" against
        // "HostNameOrIP"), which works because JDBC matches column labels without regard to case.
        service.setName(rs.getString("Name"));
        service.setDescription(rs.getString("Description"));
        service.setHostNameOrIP(rs.getString("hostNameOrIP"));
        service.setPort(rs.getInt("Port"));
        service.setFkAppServer(rs.getString("fkAppServer"));
      } else {
        LOG.debug("Could not find UCService with pkid: " + pkid);
      }
    } catch ( SQLException e ) {
      LOG.error("Error retrieving UCService with pkid: " + pkid);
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

  public String getPkid() {
    return pkid;
  }

  public void setPkid(String pkid) {
    this.pkid = pkid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getHostNameOrIP() {
    return hostNameOrIP;
  }

  public void setHostNameOrIP(String hostNameOrIP) {
    this.hostNameOrIP = hostNameOrIP;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public String getFkAppServer() {
    return fkAppServer;
  }

  public void setFkAppServer(String fkAppServer) {
    this.fkAppServer = fkAppServer;
  }

  public int getTkUCProduct() {
    return tkUCProduct;
  }

  public void setTkUCProduct(int tkUCProduct) {
    this.tkUCProduct = tkUCProduct;
  }

  public int getTkConnectProtocol() {
    return tkConnectProtocol;
  }

  public void setTkConnectProtocol(int tkConnectProtocol) {
    this.tkConnectProtocol = tkConnectProtocol;
  }
}
