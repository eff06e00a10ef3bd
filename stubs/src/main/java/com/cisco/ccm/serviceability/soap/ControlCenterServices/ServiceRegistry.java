// Stand-in for the control center (service activation) SOAP client package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServices;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.vos.platform.api.manager.NetworkManager;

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
                if (rs.getString(2).equalsIgnoreCase(req.getNodeName()) || NetworkManager.getIpAddress(rs.getString(2)).equals(req.getNodeName())) {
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
                update.setBoolean(1, on);
                update.setString(2, node);
                update.setInt(3, service);
                if (update.executeUpdate() == 0) {
                    insert.setBoolean(1, on);
                    insert.setString(2, node);
                    insert.setInt(3, service);
                    insert.setString(4, UUID.randomUUID().toString());
                    insert.executeUpdate();
                }
            }
            return null;
        } catch (SQLException e) {
            return "Cannot record the service state: " + e.getMessage();
        }
    }
}
