// Stand-in for the serviceability library's device query: asks the real-time information
// collector (RisBean) for devices and groups the reply by the server they are registered with.
package com.cisco.ccm.serviceability.device;

import com.cisco.ccm.serviceability.risbean.RisBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * One device query and its reply.
 */
public class DeviceQuery {

    /** Error code: the collector could not be asked. */
    public static final int ERR_COLLECTOR = 6;
    /** Error code: the query was not well formed. */
    public static final int ERR_REQUEST = 7;

    private final RisBean risBean;
    private final Vector<DeviceReplyNode> replyNodes = new Vector<DeviceReplyNode>();

    public DeviceQuery(RisBean risBean) {
        this.risBean = risBean;
    }

    /**
     * Asks for at most {@code maxDevices} devices of class {@code deviceClass} (-1 any) whose
     * {@code selectBy} field ("Name" or "IPAddress") matches {@code selectItem} (a comma separated
     * list; "*" all). The reply, grouped by server, is in {@link #getReplyNodes()}. Returns 0, or
     * an error code. The other arguments (model, status mask, timeout, protocol, search and
     * download fields) narrow the query on a real collector and are passed over here.
     */
    public int query(int maxDevices, int deviceClass, int model, int statusMask, int timeout, int protocol,
            String nodeName, String downloadStatus, String selectBy, String selectItem, String extra) {
        replyNodes.clear();
        if (risBean == null || selectItem == null) {
            return ERR_REQUEST;
        }
        HashMap found = "IPAddress".equalsIgnoreCase(selectBy)
                ? risBean.queryDeviceByAddress(deviceClass, selectItem)
                : risBean.queryDeviceByName(deviceClass, selectItem);
        if (found == null) {
            return ERR_COLLECTOR;
        }
        List<String> names = new ArrayList<String>();
        for (Object k : found.keySet()) {
            names.add(String.valueOf(k));
        }
        java.util.Collections.sort(names);
        Map<String, DeviceReplyNode> byHost = new LinkedHashMap<String, DeviceReplyNode>();
        int n = 0;
        for (String name : names) {
            if (maxDevices > 0 && n >= maxDevices) {
                break;
            }
            DeviceStatus ds = (DeviceStatus) found.get(name);
            if (ds == null) {
                continue;
            }
            String host = ds.getCmName() == null ? "" : ds.getCmName();
            DeviceReplyNode node = byHost.get(host);
            if (node == null) {
                node = new DeviceReplyNode(host);
                byHost.put(host, node);
            }
            node.getDevices().add(ds);
            n++;
        }
        replyNodes.addAll(byHost.values());
        return 0;
    }

    /** The reply of the last query, one node per server. */
    public Vector<DeviceReplyNode> getReplyNodes() {
        return replyNodes;
    }
}
