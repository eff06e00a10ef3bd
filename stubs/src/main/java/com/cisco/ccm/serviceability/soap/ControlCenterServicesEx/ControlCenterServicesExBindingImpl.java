// Stand-in for the extended control center SOAP package of the serviceability services.
package com.cisco.ccm.serviceability.soap.ControlCenterServicesEx;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The service list, called in-process: the services of typeservice (name and enum), deployable
 * those that can be activated on a node (that have processnodeservice rows).
 */
public class ControlCenterServicesExBindingImpl {

    public StaticServiceListExtended getStaticServiceListExtended(String query) throws RemoteException {
        List<ServiceSpecificationExtended> list = new ArrayList<ServiceSpecificationExtended>();
        try (CCMConnector con = new CCMConnector()) {
            ResultSet rs = con.executeQuery("select t.name, t.enum, exists (select 1 from processnodeservice p"
                    + " where p.tkservice = t.enum) from typeservice t order by t.enum");
            while (rs.next()) {
                ServiceSpecificationExtended s = new ServiceSpecificationExtended();
                s.setServiceName(rs.getString(1));
                s.setServiceEnum(rs.getString(2));
                s.setDeployable(rs.getBoolean(3));
                list.add(s);
            }
        } catch (SQLException e) {
            throw new RemoteException("Cannot read the services", e);
        }
        StaticServiceListExtended result = new StaticServiceListExtended();
        result.setServices(list.toArray(new ServiceSpecificationExtended[list.size()]));
        return result;
    }
}
