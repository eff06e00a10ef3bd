/*
 * Runs a CTI search through the XMLTagParser and turns the XML replies into rows for a
 * CtiObjectMonitorPanel. poll opens a search from the CtiObjectQuery, or, once a reply has
 * supplied a request id, polls that open handle instead. The parser calls processTag for each tag;
 * processTag keeps per-node cached object lists in _nodeTable and records success, item count and
 * unresponsive nodes. After parsing, poll copies the lists of nodes present in the reply into the
 * panel's _ctiObjectAttrs and schedules populateData on the Swing event thread. setCtiObjectQuery
 * must be called before the first poll, and cleanup closes the open handle.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
    This class queries attributes of CTI objects (apps, lines and devices).
*/
public class CtiObjectQueryThread extends PollingThread implements XMLTagListener
{
    CtiObjectQuery _ctiObjectQuery;
    /**
     * Request id of the open search; null means the next poll opens a new search.
     */
    String _queryId;
    XMLTagParser _parser;
    String _node;
    CtiObjectMonitorPanel _ctiObjectMonitorPanel;
    int _nEntry;
    boolean _isQuerySuccess;
    String _risMessage = "";
    /**
     * Maps each node name to its CachedObjectList and lives across polls, so a node that reports
     * no change keeps its earlier objects.
     */
    Hashtable _nodeTable;
    CachedObjectList _objectList;  // CachedObjectList instance of current node.


    public CtiObjectQueryThread(CtiObjectMonitorPanel monitorPanel)
    {
        super(10 * 60);  // Timer specifies time gap betwen polls.

        _ctiObjectMonitorPanel = monitorPanel;
        _parser = new XMLTagParser(_ctiObjectMonitorPanel);
        _parser.setTagListener(this);
        _nodeTable = new Hashtable();
    }


    public void setCtiObjectQuery(CtiObjectQuery query)
    {
        // Reset handle for new app query.
        _queryId = null;
        // Clearing the id does not send a close request; cleanup is the method that sends one.
        _ctiObjectQuery = query;
    }


    public void restartQuery()
    {
        _timer.restart();
    }


    /*
        Closes the open Cti Mgr search handle, if any.
    */
    public void cleanup()
    {
        // The reply to this close request arrives in processTag as CloseCtiMgrSearchReply.
        if (_queryId != null)
            _parser.readDocument(UrlFactory.closeCtiMgrSearchURL(_queryId));
        _queryId = null;
    }


    /*
        Update _ctiObjectAttrs with the cached entries of every polled node.
    */
    private void addPolledObjects()
    {
        Enumeration nodes = _nodeTable.elements();
        while (nodes.hasMoreElements())
        {
            CachedObjectList objList = (CachedObjectList)nodes.nextElement();

            // processTag clears this flag for every node on a successful CtiReply, then sets it
            // again for each node in the reply that did not return code 7. Only those nodes
            // contribute.
            if (objList.hasPolled() == false)
                // This node has not been polled, do nothing.
                continue;

            Enumeration cachedObjList = objList.elements();
            while (cachedObjList.hasMoreElements())
            {
                _ctiObjectMonitorPanel._ctiObjectAttrs.addElement(cachedObjList.nextElement());
            }
        }
    }


    /*
        Queries Cti Mgr to retrieve the application, device or line table and collects the
        entries of all polled nodes for the monitor panel.
    */
    public void poll()
    {
        _ctiObjectMonitorPanel.setStatus("Conducting " + _ctiObjectMonitorPanel._ctiObject._name + " search, please wait...");

        // Reset on every poll, because processTag sets these only when matching tags arrive.
        _nEntry = 0;
        _isQuerySuccess = false;
         _risMessage = "";

        if (_queryId != null)
        {
            // Poll the open search handle.
            _parser.readDocument(UrlFactory.pollCtiURL(_queryId));
        }
        else
        {
            _parser.readDocument(UrlFactory.openCtiMgrSearchURL(_ctiObjectQuery));

            // The timer starts only after an open, and only when the panel has a CTI object to
            // report on.
            if ((_timer.isRunning() == false) && (_ctiObjectMonitorPanel._ctiObject != null))
            {
                _timer.start();
            }
        }

        addPolledObjects();

        if (_isQuerySuccess)
        {
            // Example: 12 items with two silent nodes A and B gives "12 <name> found. RIS service
            // is not responding on A, B."
            _ctiObjectMonitorPanel.setStatus(_nEntry + " " + _ctiObjectMonitorPanel._ctiObject._name + " found." + _risMessage + ".");
        }
        else
        {
            // Connection to host broken, re-establish the connection.
            if (!_timer.isRunning())
                _timer.start();  // Keeps the timer for future poll.
            // A failed reply, including code 50 which drops the handle, leads to one fresh open of
            // the search rather than another poll of the old handle.
            _parser.readDocument(UrlFactory.openCtiMgrSearchURL(_ctiObjectQuery));

            if (_isQuerySuccess)
            {
                // Update _ctiObjectAttrs from the retry reply.
                addPolledObjects();
                _ctiObjectMonitorPanel.setStatus(_nEntry + " " + _ctiObjectMonitorPanel._ctiObject._name + " found." + _risMessage + ".");
            }
            else
                Debug.trace("CtiObjectQueryThread:poll():", DebugPriority.DP_ERROR, "Error, Connection to host no longer exists.");
        }

        // Runs populateData on the Swing event thread via invokeLater; _queryId is read when the
        // task runs, not when it is queued.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    _ctiObjectMonitorPanel.populateData(_queryId != null);
                }
                catch (Exception ex)
                {
                    Debug.trace("CtiObjectQueryThread:", DebugPriority.DP_INFO, ex.getStackTrace());
                }
             }
        });
    }


    //------------------------------------------------------------
    // Interface XMLTagListener implementation.
    //------------------------------------------------------------

    public void processTag(String tag, Attributes attrs) throws SAXException
    {
        if (tag.equals("CtiApp") || tag.equals("CtiDevice") || tag.equals("CtiLine"))
        {
            //  Add this object to the cached list.
            if (_objectList != null)
                _objectList.addObject(attrs);
        }
        else
        if (tag.equals("CtiReplyNode"))
        {
            _node = attrs.getValue("Name");
            int retCode = Integer.parseInt(attrs.getValue("ReturnCode"));

            if (retCode == 7)
            {
                // The first unresponsive node gives " RIS service is not responding on A"; each
                // later one appends ", B".
                _risMessage = _risMessage + (_risMessage.length() == 0 ? " RIS service is not responding on " + _node : ", " + _node);

                // RIS service not running on this node, set _objectList to null to skip the population of data on current node.
                _objectList = null;
            }
            else
            {
                _objectList = (CachedObjectList)_nodeTable.get(_node);
                if (_objectList == null)
                {
                    _objectList = new CachedObjectList(_node);
                    _nodeTable.put(_node, _objectList);
                }
                _objectList.setHasPolled(true);

                String noChange = attrs.getValue("NoChange");
                // Only NoChange equal to "1" keeps the cached objects. A missing or other value
                // clears the list, so the following object tags rebuild it.
                boolean hasChanged = (noChange == null ? "0" : noChange).equals("1") ? false : true;
                if (hasChanged)
                    _objectList.removeAllObjects();
            }
        }
        else
        if (tag.equals("CtiReply"))
        {
            // Reset collected CTI object attributes.
            _ctiObjectMonitorPanel._ctiObjectAttrs.removeAllElements();

            // Any status other than 0 leaves _isQuerySuccess false, which makes poll retry with a
            // new search.
            int status = Integer.parseInt(attrs.getValue("ReturnCode"));

            if (status == 0)
            {
                _isQuerySuccess = true;
                // Total number of items found.
                _nEntry = Integer.parseInt(attrs.getValue("TotalItems"));

                Enumeration nodes = _nodeTable.elements();
                while (nodes.hasMoreElements())
                {
                    CachedObjectList objList = (CachedObjectList)nodes.nextElement();
                    objList.setHasPolled(false);
                }

                // Without a RequestId the existing id is kept.
                if (attrs.getValue("RequestId") != null)
                    _queryId = attrs.getValue("RequestId");
            }
            else
            if (status == 50)
            {
                _ctiObjectMonitorPanel.setError("App status query failed. Web server might have been restarted. Retry on next poll.");
                _queryId = null;
            }
            else
            if (status == 1)
            {
                _ctiObjectMonitorPanel.setStatus(_ctiObjectMonitorPanel._ctiObject._name + " not found.");
            }
            else
            {
                // The status is used directly as an index into AST_ERROR_STR.
                _ctiObjectMonitorPanel.setError("Error query app status. Error=" + AstError.AST_ERROR_STR[status]);
            }
        }
        else
        if (tag.equals("CloseCtiMgrSearchReply"))
        {
            int status = Integer.parseInt(attrs.getValue("ReturnCode"));
            if (status != 0)
            {
                _ctiObjectMonitorPanel.setError("Error close CTI manager query handle. Error code="
                    + attrs.getValue("ReturnCode"));
            }
        }
    }
}
