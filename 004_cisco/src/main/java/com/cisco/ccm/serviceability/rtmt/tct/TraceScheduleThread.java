/*
 * Sends a schedule query to a node's on-demand "Browse" endpoint on a background thread, then
 * fetches that node's schedule list. The request body is "xmlQuery=" followed by the query, and
 * each reply is read whole into a string and parsed with XMLParser. If the first reply holds an
 * ErrorMsg element, its text is shown in a dialog and the run ends; otherwise the schedule list is
 * read and the panel's info bar is updated. Both requests use the cookie store shared through
 * TraceUtil, and any exception is logged and turns off the sprite.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.w3c.dom.Node;

public class TraceScheduleThread extends Thread {
    String node;
    String query;
    Vector fileName;
    TraceScheduleMonitorPanel _collectPanel;
    byte[] bytes = new byte[5000];
    String dirName;
    
    /**
     * Stores the target node, the XML query text and the panel whose tab pane's info bar shows
     * progress; no work happens until the thread is started.
     */
    TraceScheduleThread(String node,String query,TraceScheduleMonitorPanel panel)
    {
        this.node=node;
        this.query=query;
        _collectPanel=panel;
        fileName=new Vector();
        this.dirName=new String();
    }
    
    public void run()
    {
        try
        {
            // The current cursor is saved so it can be restored once the first reply has been
            // read.
            Cursor cursor= Env._frame.getCursor();
            Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            URL url=UrlFactory.GetOnDemandURL(node,"Browse");
            ConnectionHandler handler=ConnectionHandler.getInstance();
            URLConnection rtmtconnection=handler.getURLConnection(url.toString());
            UrlFactory.setAuthenticationHeader(rtmtconnection);
            // Cookies are set before the output stream is opened, because setCookies turns a
            // request on an already-connected connection into an IOException.
            OutputStream os=TraceUtil.handleCookie4URLOutputConnection(rtmtconnection);
            System.out.println(query);
            os.write(("xmlQuery="+query).getBytes());
            os.flush();
            InputStream is=rtmtconnection.getInputStream();
            // Set-Cookie headers from this reply go into the shared store, so the schedule-list
            // request below sends them back.
            TraceUtil.storeCookies(rtmtconnection);
            int ch=0;
            StringBuffer sb=new StringBuffer();
            // Reads to end of stream one byte at a time, and each byte becomes one char.
            while(true)
            {
                _collectPanel.getParentTabPane().getInfoBar().showStatus("Please wait for the Schedule to be validated and added");
                _collectPanel.getParentTabPane().getInfoBar().showSprite(true);
                ch=is.read();
                if(ch==-1)
                {
                    break;
                }
                else
                	sb.append((char)ch);
            }
            Utils.setCursor(Env._frame,cursor);
            XMLParser parser=new XMLParser(sb.toString());
            // A count above zero means the server rejected the schedule; only the first ErrorMsg
            // text is shown, and the list is not fetched.
            int nErrorNode=parser.getChildNodeCount("ErrorMsg");
            if(nErrorNode>0)
            {
                String error=parser.getNodeText("ErrorMsg",0);
                TCTMessageDialog err=new TCTMessageDialog(Env._frame,"Error",error);
                err.show();
                return;
            }
            
            URL urlSearch=UrlFactory.GetScheduleListURL(node);
            URLConnection urlConn=handler.getURLConnection(urlSearch.toString());
            UrlFactory.setAuthenticationHeader(urlConn);
            // For non-SSO URLs, this helper sets cookies, applies connect and read timeouts,
            // connects, and stores the reply's cookies itself.
            is=TraceUtil.handleCookie4URLConnection(urlConn);
            ch=0;
            sb=new StringBuffer();
            while(true)
            {
                ch=is.read();
                if(ch==-1)
                {
                    break;
                }
                else
                {
                    sb.append((char)ch);
                }
            }   
            parser=new XMLParser(sb.toString());
            int nSearchedNodeCount=parser.getChildNodeCount("Schedule");
            Node child;
            for(int indexOfNode=0; indexOfNode<nSearchedNodeCount;indexOfNode++)
            {
                // index restarts at 0 for each schedule and rises after each lookup, so the five
                // fields use indexes 0 through 4.
                int index=0;
                child=parser.getChildNode("ScheduleList","Schedule",0,indexOfNode);
                String scheduleID=parser.getNodeAttribute(child,"Schedule","id",indexOfNode);
                String node=parser.getChildNodeText(child,"Node",index++);
                String startTime=parser.getChildNodeText(child,"StartTime",index++);
                String endTime=parser.getChildNodeText(child,"EndTime",index++);
                String frequency=parser.getChildNodeText(child,"Frequency",index++);
                String status=parser.getChildNodeText(child,"Status",index++);
                Vector nodeData=new Vector();
                nodeData.addElement(scheduleID);
                nodeData.addElement(node);
                nodeData.addElement(startTime);
                nodeData.addElement(endTime);
                nodeData.addElement(frequency);
                nodeData.addElement(status);
                // The same success status is set for each schedule; with no Schedule elements,
                // neither call runs.
                _collectPanel.getParentTabPane().getInfoBar().showStatus("Schedule Added Successfully");
                _collectPanel.getParentTabPane().getInfoBar().showSprite(false);
            }
        }catch(Exception e){
            e.printStackTrace();
            _collectPanel.getParentTabPane().getInfoBar().showSprite(false);
            Debug.trace(this,DebugPriority.DP_ERROR,"Exception in TraceScheduleThread"+e);
        }
    }
}
