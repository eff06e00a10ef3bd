/*
 * Builds a read-only summary of one learned remote routing entry, given by the "key" parameter.
 * select picks the jump-menu entry from the Referer page, then calls getReplicationInfo to fill
 * cluster ID, route string and USN and to get the remote key. It then installs an empty property
 * list on the form, which the numbers/patterns helper and then the URI helper append
 * name/value/partition rows to. The order of those calls sets the display order. The helpers log
 * and swallow their own database errors, so a failed lookup leaves gaps rather than failing the
 * page.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RemoteCommonInfoForm;
import com.cisco.ccm.admin.forms.RemoteCommonInfoForm.RemoteCommonInfoProps;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteCommonInfoFormHandler extends BaseFormHandler
{
    /**
     * One remoteRoutingPattern row as read by getRemoteNumberAndPatterns: the pattern text plus
     * its two type codes, which later decide the section it is shown in.
     */
    private class RemoteNumber
    {
        public String number = null;
        public int tkPatternUsage = 0;
        public int tkPatternHandlingFlagInfo = 0;
    }

    private static final Log LOG = LogFactory.getLog(RemoteCommonInfoFormHandler.class);

    public RemoteCommonInfoFormHandler(RemoteCommonInfoForm _form)
    {
        super(_form);
    }

    public boolean select(HttpServletRequest _request, BaseItemForm _form, String _mappingParam)
            throws Exception
    {
        RemoteCommonInfoForm form = (RemoteCommonInfoForm)_form;

        //Get the pkid
        String pkid = _request.getParameter("key");
        // Without a key there is nothing to look up, so select returns false before touching the
        // form.
        if (pkid == null)
            return false;

        form.setPkid(pkid);

        //Select the jump menu entry matching the list page we came from
        String referer = _request.getHeader("Referer");
        if (referer != null)
        {
            // Only the text from the last '/' is compared. For example, a referer ending in
            // ".../learnedPatternFindList.do" yields "/learnedPatternFindList.do" and index 1. A
            // page that matches none of the three leaves the jump menu index unchanged.
            int index = referer.lastIndexOf('/');
            if (index > -1)
            {
                String page = referer.substring(index);
                if (page.equalsIgnoreCase("/learnedAlternateNumberFindList.do"))
                    form.setJumpMenuIndex(0);
                else if (page.equalsIgnoreCase("/learnedPatternFindList.do"))
                    form.setJumpMenuIndex(1);
                else if (page.equalsIgnoreCase("/learnedDirectoryUriFindList.do"))
                    form.setJumpMenuIndex(2);
            }
        }

        /** get remote replication info for:
         *      Cluster ID
         *      Route String
         *      USN
         *      remoteKey (used to get other data)
         */
        String remoteKey = getReplicationInfo(form);

        // The list must be set on the form before the two helpers run, because they fetch it
        // through getObjectProperties and append to it.
        LinkedList<RemoteCommonInfoProps> list = new LinkedList<RemoteCommonInfoProps>();
        form.setObjectProperties(list);

        /** get all the E164 numbers for remote:
         *      Enterprise Number
         *      E164 Number
         *      PSTN Failover Number
         *      Enterprise Pattern
         *      E164 Pattern
         */
        getRemoteNumberAndPatterns(remoteKey, _request, form);

        /** get all the URIs... */
        getRemoteURIs(remoteKey, _request, form);

        return true;
    }

    /** @return remoteKey */
    private String getReplicationInfo(RemoteCommonInfoForm _form) throws Exception
    {
        /** Get intercluster replication data. */
        String remoteKey = "";
        // Starts from the routing pattern with the given pkid and joins through catalog key and
        // URI catalog to its remote cluster.
        String query =  "SELECT usn, routestring, clusterId, remoteKey  " +
                        "FROM remoteRoutingPattern p " +
                        "LEFT JOIN RemoteCatalogKey k ON p.remoteCatalogKey_id = k.remoteCatalogKey_id " +
                        "LEFT JOIN remoteClusterUriCatalog c ON k.RemoteClusterUriCatalog_peerid = c.peerID " +
                        "JOIN remoteCluster r ON r.pkid = c.fkRemoteCluster " +
                        "WHERE p.pkid = ?";

        PreparedStatement pstmt = null;
        CCMConnector con = null;

        try
        {
            con = new CCMConnector();
            pstmt = con.prepareStatement(query);
            pstmt.setString(1,_form.getPkid());
            ResultSet rs = pstmt.executeQuery();

            // Only the first row is used. If none matches, the form fields stay unset and
            // remoteKey stays "", which then drives the later lookups.
            if(rs.next())
            {
                _form.setClusterId(rs.getString("clusterId"));
                _form.setRouteString(rs.getString("routeString"));
                _form.setUsn(rs.getString("usn"));
                remoteKey = rs.getString("remoteKey");
            }
        }
        catch(Exception e)
        {
            LOG.error("Error getting intercluster replication data.",e);
            throw e;
        }
        finally
        {
            if(con != null)
                con.close();
        }

        return remoteKey;
    }

    private void getRemoteNumberAndPatterns(String _remoteKey, HttpServletRequest _request, RemoteCommonInfoForm _form)
            throws Exception
    {
        LinkedList<RemoteNumber> remoteNumberList = new LinkedList<RemoteNumber>();
        Boolean isPattern = false;
        Boolean usePstnFailover = false;
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        try
        {
            con = new CCMConnector();
            // All routing rows that share the remote key are read into memory once. Each section
            // below makes a separate pass over them, in the order they are displayed.
            pstmt = con.prepareStatement("SELECT * FROM remoteRoutingPattern WHERE remotekey = ?");
            pstmt.setString(1,_remoteKey);
            ResultSet rs = pstmt.executeQuery();

            while(rs.next())
            {
                RemoteNumber remoteNumber = new RemoteNumber();
                remoteNumber.number = rs.getString("pattern");
                remoteNumber.tkPatternUsage = rs.getInt("tkPatternUsage");
                remoteNumber.tkPatternHandlingFlagInfo = rs.getInt("tkPatternHandlingFlagInfo");
                remoteNumberList.add(remoteNumber);
            }
        }
        catch(Exception e)
        {
            // A query failure is only logged. Processing continues with whatever rows were read
            // before the error, possibly none.
            LOG.error("Error getting remoteRoutingPattern object data.",e);
        }
        finally
        {
            if(con != null)
                con.close();
        }

        CMUIMessageResources msgResources =
                CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

        //E164 Enterprise numbers
        LinkedList<RemoteCommonInfoProps> list = _form.getObjectProperties();
        Iterator<RemoteNumber> iter = remoteNumberList.iterator();
        while(iter.hasNext())
        {
            RemoteNumber remoteNumber = iter.next();
            // Rows with usage 23 and handling flag 1 or 3 are listed as enterprise numbers, with
            // the partition looked up for object type 200 and number type 100.
            if(    remoteNumber.tkPatternUsage == 23L
                && (   remoteNumber.tkPatternHandlingFlagInfo == 1L
                    || remoteNumber.tkPatternHandlingFlagInfo == 3L))
            {
                RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.enterprise.number"));
                props.setValue(remoteNumber.number);
                props.setPartition(getRemoteObjectPartition(200L, 100L));
                list.add(props);
            }
        }

        //E164 numbers
        iter = remoteNumberList.iterator();
        while(iter.hasNext())
        {
            RemoteNumber remoteNumber = iter.next();
            // Same flag test for usage 24, listed as E164 numbers with partition rule 200/200.
            if(    remoteNumber.tkPatternUsage == 24L
                && (   remoteNumber.tkPatternHandlingFlagInfo == 1L
                    || remoteNumber.tkPatternHandlingFlagInfo == 3L))
            {
                RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.e164.number"));
                props.setValue(remoteNumber.number);
                props.setPartition(getRemoteObjectPartition(200L, 200L));
                list.add(props);
            }
        }

        //PSTN Failover numbers
        iter = remoteNumberList.iterator();
        while(iter.hasNext())
        {
            RemoteNumber remoteNumber = iter.next();
            // This pass tests only the handling flag, for any usage. A row with flag 3 therefore
            // also appears in one of the number sections above. No partition is set.
            if(    remoteNumber.tkPatternHandlingFlagInfo == 2L
                || remoteNumber.tkPatternHandlingFlagInfo == 3L)
            {
                RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.pstn.failover.number"));
                props.setValue(remoteNumber.number);
                list.add(props);
            }
        }

        //Enterprise Patterns
        iter = remoteNumberList.iterator();
        while(iter.hasNext())
        {
            RemoteNumber remoteNumber = iter.next();
            // Usage 25 rows are enterprise patterns with partition rule 300/100. Seeing any one
            // sets isPattern for the final fallback row.
            if(    remoteNumber.tkPatternUsage == 25L)
            {
                isPattern = true;
                RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.enterprise.pattern"));
                props.setValue(remoteNumber.number);
                props.setPartition(getRemoteObjectPartition(300L, 100L));
                list.add(props);
            }
        }

        //E164 Patterns
        iter = remoteNumberList.iterator();
        while(iter.hasNext())
        {
            RemoteNumber remoteNumber = iter.next();
            if(    remoteNumber.tkPatternUsage == 26L)
            {
                isPattern = true;
                RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.e164.pattern"));
                props.setValue(remoteNumber.number);
                props.setPartition(getRemoteObjectPartition(300L, 200L));
                list.add(props);
            }
        }

        //Use PSTN Failover
        iter = remoteNumberList.iterator();
        // Every row whose text contains a colon, of any usage, produces strip digits, prepend
        // digits and a "true" use-PSTN-failover entry, in that order.
        while(iter.hasNext())
        {
            RemoteNumber remoteNumber = iter.next();
            if(remoteNumber.number.contains(":"))
            {
                //Strip Digits
                try
                {
                    // Text before the first colon becomes the strip digits. For example, "3:+1"
                    // gives "3".
                    String stripDigits =
                            remoteNumber.number.substring(0,remoteNumber.number.indexOf(":"));
                    RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                    props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.strip.digits"));
                    props.setValue(stripDigits);
                    list.add(props);
                }
                catch(IndexOutOfBoundsException e)
                {
                    LOG.error("Couldn't get PSTN Failover Strip Digits - no colon in tag column.",e);
                }

                //Prepend Digits
                try
                {
                    // Text after the first colon becomes the prepend digits, so "3:+1" gives "+1".
                    // With a trailing colon, as in "3:", this is "".
                    String prependDigits =
                            remoteNumber.number.substring(remoteNumber.number.indexOf(":")+1);
                    RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                    props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.prepend.digits"));
                    props.setValue(prependDigits);
                    list.add(props);
                }
                catch(IndexOutOfBoundsException e)
                {
                    LOG.error("Couldn't get PSTN Failover Strip Digits - no colon in tag column.",e);
                }

                usePstnFailover = true;
                RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.use.pstn.failover"));
                props.setValue(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.true"));
                list.add(props);
            }
        }

        // A "false" use-PSTN-failover row is added only when at least one pattern was listed and
        // no row contained a colon.
        if(isPattern && usePstnFailover == false)
        {
            RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
            props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.use.pstn.failover"));
            props.setValue(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.false"));
            list.add(props);
        }
    }

    private void getRemoteURIs(String _remoteKey, HttpServletRequest _request, RemoteCommonInfoForm _form)
            throws Exception
    {
        CMUIMessageResources msgResources = CMUIMessageResources.getCMUIMessageResources(
                "resource.CallRouting");

        CCMConnector con = null;
        PreparedStatement pstmt = null;

        try
        {
            con = new CCMConnector();
            // Only usage-28 rows are read. The database function uriToPresentationFormat formats
            // each pattern, and the results are appended after all number and pattern entries.
            pstmt = con.prepareStatement("SELECT uriToPresentationFormat(pattern) AS uri " +
                    "FROM remoteRoutingPattern WHERE remotekey = ? AND tkpatternusage = 28");
            pstmt.setString(1,_remoteKey);
            ResultSet rs = pstmt.executeQuery();

            while(rs.next())
            {
                RemoteCommonInfoProps props = _form.new RemoteCommonInfoProps();
                props.setName(msgResources.getMessage(_request.getLocale(),"remoteCommonInfo.uri"));
                props.setValue(rs.getString("uri"));
                _form.getObjectProperties().add(props);
            }
        }
        catch(Exception e)
        {
            // As with numbers, a failure is logged and swallowed, leaving any URIs already added
            // in place.
            LOG.error("Error getting remote URI data.",e);
        }
        finally
        {
            if(con != null)
                con.close();
        }
    }

    /**
     * Opens its own connection on each call, so the number sections above make one lookup per
     * matching row.
     */
    private String getRemoteObjectPartition(long remoteObjectType, long globalNumberType)
        throws Exception
    {
        String partition = "";
        String query = "SELECT name FROM routepartition JOIN remoteObjectPartitionRule " +
                       "ON remoteObjectPartitionRule.fkroutepartition = routePartition.pkid " +
                       "WHERE remoteObjectPartitionRule.tkRemoteObject = ? " +
                       "AND remoteObjectPartitionRule.tkGlobalNumber = ?";

        CCMConnector con = null;
        PreparedStatement pstmt = null;

        try
        {
            con = new CCMConnector();
            pstmt = con.prepareStatement(query);
            pstmt.setLong(1,remoteObjectType);
            pstmt.setLong(2,globalNumberType);
            ResultSet rs = pstmt.executeQuery();

            // If several rules match, the last row's name is kept. With no match or on error, the
            // result is "".
            while(rs.next())
            {
                partition = rs.getString("name");
            }
        }
        catch(Exception e)
        {
            LOG.error("Error getting remote remote object partition.",e);
        }
        finally
        {
            if(con != null)
                con.close();
        }

        return partition;
    }
};
