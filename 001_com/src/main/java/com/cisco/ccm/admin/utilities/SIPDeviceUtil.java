/*
 * Checks a SIP trunk's destinations against existing trunks that share its incoming port, so that
 * a conflicting IPv4 or IPv6 destination on the same CallManager is rejected.
 * checkTrunkForDupIncomingPort drives the check. getTrunkCM gives the CallManager of the trunk's
 * device pool, getCMList loads every CallManager as a CmInfo, and getExistingTrunkInfo turns the
 * other trunks into TrunkInfo rows, one per CallManager they run on. Each query method opens its
 * own CCMConnector, closes it in a finally block, logs and rethrows any exception, and shares no
 * state with the others.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This class provides a set of utility methods to check SIP Device related issues.
 *
 */
public class SIPDeviceUtil
{
    private static final Log LOG = LogFactory.getLog(SIPDeviceUtil.class);
    
    /**
     * One candidate in the duplicate check: an existing trunk's pkid and name, one CallManager it
     * is bound to, and one pair of its IPv4 and IPv6 destination addresses. A trunk bound to
     * several CallManagers or with several destinations appears once for each such combination.
     */
    public static class TrunkInfo
    {
        public String trunkPkid;
        public String trunkName;
        public String cmPkid;
        public String ipV4;
        public String ipV6;
    
        public TrunkInfo(String pkid, String name, String cmPkid, String ipV4, 
                String ipV6)
        {
            this.trunkPkid = pkid;
            this.trunkName = name;
            this.cmPkid = cmPkid;
            this.ipV4 = ipV4;
            this.ipV6 = ipV6;
        }
    }
    
    /**
     * A CallManager's pkid and name, used by getExistingTrunkInfo to spread run-on-all-nodes
     * trunks over every CallManager.
     */
    public static class CmInfo
    {
        public String cmPkid;
        public String cmName;
    
        public CmInfo(String pkid, String name)
        {
            cmPkid = pkid;
            cmName = name;
        }
    }
    
    /**
     * Reads every row of the CallManager table in the order the database returns them; an empty
     * table gives an empty list.
     */
    public static ArrayList getCMList() throws Exception
    {
        ArrayList<CmInfo> cmList = new ArrayList();
        
        CCMConnector con = new CCMConnector();
        try {
            ResultSet cmRs;

            cmRs = con.executeQuery("SELECT pkid, name from CallManager");
            while(cmRs.next()) {
                CmInfo cmInfo = new CmInfo(cmRs.getString("pkid"),
                    cmRs.getString("name"));

                cmList.add(cmInfo);
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());

            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
                
        return cmList;
    }
    
    /**
     * Returns trunk/CallManager pairs matching whereClause, which is appended after the last join
     * and so must begin with WHERE or be empty. whereParams are bound to its ? markers in order,
     * index 0 to parameter 1, so their count must equal the number of markers. The joins yield one
     * row per destination and per member of the device pool's CallManager group.
     */
    public static ArrayList getExistingTrunkInfo(ArrayList<CmInfo> cmList, 
            String whereClause, String[] whereParams) throws Exception
    {
        ArrayList<TrunkInfo> trkList = new ArrayList<TrunkInfo>();

        CCMConnector con = new CCMConnector();
        try {
            String sql = "SELECT sipDevice.pkid as pkid, device.name as name, "
                    + "siptrunkdestination.address as ipv4, "
                    + "siptrunkdestination.addressipv6 as ipv6, "
                    + "securityprofile.incomingport as port, "
                    + "callmanagergroupmember.fkcallmanager, "
                    + "device.runonallnodes "
                    + "FROM siptrunkdestination INNER JOIN sipdevice "
                    + "ON siptrunkdestination.fksipdevice = sipdevice.pkid "
                    + "INNER JOIN device "
                    + "ON sipdevice.fkdevice = device.pkid "
                    + "INNER JOIN securityprofile "
                    + "ON securityprofile.pkid = device.fksecurityprofile "
                    + "INNER JOIN devicepool "
                    + "ON devicepool.pkid = device.fkdevicepool "
                    + "INNER JOIN callmanagergroup "
                    + "on callmanagergroup.pkid = devicepool.fkcallmanagergroup "
                    + "INNER JOIN callmanagergroupmember "
                    + "on callmanagergroup.pkid = "
                    + "callmanagergroupmember.fkcallmanagergroup "
                    + whereClause;

            LOG.debug("SQL: " + sql);

            PreparedStatement pstmt = con.prepareStatement(sql);

            for(int idx = 0; idx < whereParams.length; idx++) {
                pstmt.setString(idx + 1, whereParams[idx]);
            }

            ResultSet rs = pstmt.executeQuery();

            while(rs.next()) {
                // A trunk running on all nodes is not tied to its group members, so it is copied
                // once for every CallManager in cmList. With three CallManagers, one such row
                // yields three TrunkInfo entries that differ only in cmPkid, and each of its
                // group-member rows repeats this expansion.
                if(rs.getBoolean("runonallnodes")) {
                    for(int idx = 0; idx < cmList.size(); idx++) {
                        CmInfo cmInfo = cmList.get(idx);

                        TrunkInfo trunkInfo = new TrunkInfo(rs.getString("pkid"),
                                rs.getString("name"), cmInfo.cmPkid, 
                                rs.getString("ipv4"), rs.getString("ipv6"));

                        trkList.add(trunkInfo);
                    }
                } else {
                    TrunkInfo trunkInfo = new TrunkInfo(rs.getString("pkid"),
                            rs.getString("name"), rs.getString("fkcallmanager"),
                            rs.getString("ipv4"), rs.getString("ipv6"));

                    trkList.add(trunkInfo);
                }
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());

            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
                
        return trkList;
    }
    
    /**
     * Returns the CallManager of the first row joining the device pool to its group members, or an
     * empty string when the pool has no members or does not exist. With several members, which one
     * comes first depends on the database's row order.
     */
    public static String getTrunkCM(String dpPkid) throws Exception
    {
        String cmPkid = "";
        CCMConnector con = new CCMConnector();
        
        String sql = "SELECT callmanagergroupmember.fkcallmanager "
                + "FROM devicepool "
                + "JOIN callmanagergroup "
                + "ON devicepool.fkcallmanagergroup = callmanagergroup.pkid "
                + "JOIN callmanagergroupmember "
                + "ON callmanagergroup.pkid = "
                + "callmanagergroupmember.fkcallmanagergroup "
                + " WHERE devicepool.pkid = ? ";

        try {            
            PreparedStatement pstmt = con.prepareStatement(sql);

            pstmt.setString(1, dpPkid);

            ResultSet rs = pstmt.executeQuery();

            if(rs.next()) {
                cmPkid = rs.getString("fkcallmanager");
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return cmPkid;
    }
    
    /**
     * Throws an AdminException naming the first existing trunk that already uses _incomingPort
     * with one of the given destination addresses, and returns normally when there is none.
     * _destinations holds two-element lists, IPv4 then IPv6 address string. _sipdevicePkid is
     * excluded so that a trunk never clashes with itself. _runOnAllNodes must be non-empty,
     * because only its first character is tested.
     */
    public static void checkTrunkForDupIncomingPort(HttpServletRequest _request,
            ArrayList<ArrayList> _destinations, String _sipdevicePkid,
            String _incomingPort, String _devicePool, String _runOnAllNodes)
        throws Exception
    {
        LOG.info("Entering checkSecurityProfilePortDuplicates");
        String cmPkid = getTrunkCM(_devicePool);
        ArrayList<CmInfo> cmList = SIPDeviceUtil.getCMList();
        String[] params = {_incomingPort,_sipdevicePkid};
        
        // Only trunks on the same incoming port, other than the one being saved, are loaded, so
        // any address match among them is a conflict.
        ArrayList<TrunkInfo> trunkList = SIPDeviceUtil.getExistingTrunkInfo(
            cmList, "WHERE securityprofile.incomingPort= ? AND "
            + "siptrunkdestination.fksipdevice != ? ", params);

        for(ArrayList dest : _destinations) {
            // Entries of any other size, or with both addresses null or empty, are skipped.
            if(dest.size() == 2) {
                String addrIpv4 = (String)dest.get(0);
                String addrIpv6 = (String)dest.get(1);
                
                if((addrIpv4 != null && addrIpv4.length() > 0) ||
                   (addrIpv6 != null && addrIpv6.length() > 0)) {
                    
                    for(int idx = 0; idx < trunkList.size(); idx++) {
                        TrunkInfo trunkInfo = trunkList.get(idx);

                        String[] argsIpv4 = {trunkInfo.ipV4, trunkInfo.trunkName,
                            _incomingPort};
                        
                        String[] argsIpv6 = {trunkInfo.ipV6, trunkInfo.trunkName,
                            _incomingPort};

                        // A trunk whose flag starts with 't' runs on every node, so a matching
                        // address clashes on any CallManager. IPv4 is tested before IPv6, and the
                        // first hit throws.
                        if (_runOnAllNodes.charAt(0) == 't') {

                            if(addrIpv4 != null && addrIpv4.length() > 0 && 
                                    addrIpv4.equals(trunkInfo.ipV4)) {
                                throw new AdminException(UCMAdminUtil.getMessageNoEscape(_request.getLocale(),
                                        "Device", "trunk.existing_ipv4destination_error", argsIpv4));
                            }
                            else if(addrIpv6 != null && addrIpv6.length() > 0 &&
                                    addrIpv6.equals(trunkInfo.ipV6)) {
                                throw new AdminException(UCMAdminUtil.getMessageNoEscape(_request.getLocale(),
                                        "Device", "trunk.existing_ipv6destination_error", argsIpv6));
                            }
                        }
                        else {
                            
                            // A trunk on one node clashes only when the existing trunk shares its
                            // CallManager. For example, the same address and port with a cmPkid
                            // different from the pool's CallManager passes.
                            if(addrIpv4 != null && addrIpv4.length() > 0 && 
                                    addrIpv4.equals(trunkInfo.ipV4) && cmPkid.equals(trunkInfo.cmPkid)) {
                                // Under the /ucmadmin context path, the IPv4 message is built in
                                // English rather than in the request's locale.
                                if(_request.getContextPath().equalsIgnoreCase("/ucmadmin")){
                                    throw new AdminException(UCMAdminUtil.getMessageNoEscape(Locale.ENGLISH,
                                            "Device", "trunk.existing_ipv4destination_error", argsIpv4));
                                }
                                else {
                                    throw new AdminException(UCMAdminUtil.getMessageNoEscape(_request.getLocale(),
                                            "Device", "trunk.existing_ipv4destination_error", argsIpv4));
                                }
                            }
                            else if(addrIpv6 != null && addrIpv6.length() > 0 &&
                                    addrIpv6.equals(trunkInfo.ipV6) && cmPkid.equals(trunkInfo.cmPkid)) {
                                throw new AdminException(UCMAdminUtil.getMessageNoEscape(_request.getLocale(),
                                        "Device", "trunk.existing_ipv6destination_error", argsIpv6));
                            }
                        }
                    }
                }
            }
        }
    }
}
