// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activation state of the services of the nodes, kept where the pages read it: the
 * processnodeservice row (isactive) of the node (the processnode row named so or whose name
 * resolves to that address) and the service (its typeservice name).
 */
final class ServiceRegistry {

    private ServiceRegistry() {
    }

    /** Marks the services deployed or not; returns null, or the reason it failed. */
    static synchronized String apply(DeploymentServiceRequest req) {
        if (req == null || req.getDeployType() == null || req.getServiceList() == null) {
            return "Incomplete request: a deploy type and a service list are needed";
        }
        boolean on = DeployType.Deploy.getValue().equals(req.getDeployType().getValue());
        try (CCMConnector con = new CCMConnector()) {
            String node = null;
            ResultSet rs = con.executeQuery("select pkid, name from processnode");
            while (node == null && rs.next()) {
                if (rs.getString(2).equalsIgnoreCase(req.getNodeName()) || address(rs.getString(2)).equals(req.getNodeName())) {
                    node = rs.getString(1);
                }
            }
            if (node == null) {
                return "No server " + req.getNodeName();
            }
            List<Integer> services = new ArrayList<Integer>();
            PreparedStatement find = con.prepareStatement("select enum from typeservice where name = ?");
            for (String s : req.getServiceList()) {
                find.setString(1, s == null ? "" : s.trim());
                rs = find.executeQuery();
                if (!rs.next()) {
                    return "No service " + s;
                }
                services.add(rs.getInt(1));
            }
            PreparedStatement update = con.prepareStatement("update processnodeservice set isactive = ? where fkprocessnode = ? and tkservice = ?");
            PreparedStatement insert = con.prepareStatement(
                    "insert into processnodeservice (isactive, fkprocessnode, tkservice, pkid) values (?, ?, ?, ?)");
            for (int service : services) {
                for (PreparedStatement ps : new PreparedStatement[] { update, insert }) {
                    ps.setBoolean(1, on);
                    ps.setString(2, node);
                    ps.setInt(3, service);
                    if (ps == insert) {
                        ps.setString(4, UUID.randomUUID().toString());
                    }
                    if (ps.executeUpdate() > 0) {
                        break;
                    }
                }
            }
            return null;
        } catch (SQLException e) {
            return "Cannot record the service state: " + e.getMessage();
        }
    }

    private static String address(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
