/*
 * A Swing monitor panel that collects core dumps from every node of a TraceObject and lets the
 * user cancel the collection. addTraceObjectMonitor builds the result text area and Cancel button,
 * then starts one TraceCoreThread per node, each with an on-demand "Core" query. Callers record
 * schedule ids and hosts in nodeHash through setHash and report finished nodes through
 * addNodeCounter. Cancelling, either from the button or through terminate, posts a cancel command
 * for each recorded schedule and empties nodeHash. Both paths also clear
 * TraceObjectSelectionDialog.coreFlag and set cancelFlag, which threads can poll through
 * getCancelFlag.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Node;

public class TraceCoreMonitorPanel extends MonitorPanel implements ActionListener
{
  TraceObject m_traceObject = null;
  JScrollPane txtScroll = null;
  JTextArea resultTxt = null;
  /**
   * Overwritten on each pass of the node loop, so it holds only the most recently started
   * collection thread.
   */
  TraceCoreThread ct = null;
  JPanel resultPanel = null;
  JPanel buttonPanel = null;
  JButton cancelButton = null;
  boolean cancelFlag = false;
  // schedule id -> host the collection runs on
  Hashtable nodeHash = null;
  String schId = null;
  String status = null;
  /**
   * Counts nodes reported done since the last reset. It is compared against the node vector size.
   */
  int collectNodeCnt = 0;
  byte[] bytes = new byte[5000];
  public TraceCoreMonitorPanel(MonitorTabPane parent)
  {
    super(parent);
    nodeHash = new Hashtable();
  }

  public void addTraceObjectMonitor(TraceObject traceObject)
  {
    m_traceObject = traceObject;
    resultPanel = new JPanel();
    buttonPanel = new JPanel();
    cancelButton = new JButton();
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(this);
    cancelButton.setName("Trace and Log Central.Collect Core Dump.Button.Cancel");
    txtScroll = new JScrollPane();
    resultTxt = new JTextArea();
    resultTxt.setEditable(false);
    resultTxt.setName("Trace and Log Central.Collect Core Dump.TextArea.Collect Core Dump");
    txtScroll.getViewport().add(resultTxt, null);
    txtScroll.setName("Trace and Log Central.Collect Core Dump.TextScroll.Collect Core Dump");
    resultPanel.setLayout(new BorderLayout());
    resultPanel.add(txtScroll);
    buttonPanel.add(cancelButton);
    this.setLayout(new BorderLayout());
    this.add(resultPanel,BorderLayout.CENTER);
    this.add(buttonPanel,BorderLayout.SOUTH);
    this.validate();
    String queryStr = null;
    XMLBuilder xmlBuilder = new XMLBuilder(m_traceObject);
    Vector nodeVec = m_traceObject.getNodeVec();
    Hashtable hostIpTable = m_traceObject.gethostip();
    Hashtable ipHashTable = m_traceObject.getiphash();
    m_traceObject.gethosthash();
    String nameHost = "";
    for(int i=0; i<nodeVec.size(); i++)
    {
      String node = (String)nodeVec.elementAt(i);
      queryStr = xmlBuilder.createOnDemandQueryXML(node,"Core");
      String ip = (String)hostIpTable.get(node);
      Boolean naFlag = (Boolean)ipHashTable.get(ip);
      if(naFlag != null && naFlag.booleanValue() == true)
      {
        nameHost = ip;
      }
      else
      {
        nameHost = node;
      }
      ct = new TraceCoreThread(node, nameHost, queryStr, this);
      ct.start();
    }
  }
  /**
   * Called once per finished node. With 3 nodes, the third call brings the count to 3, resets it
   * to 0, clears the core flag and disables Cancel, because nothing is left to stop.
   */
  public void addNodeCounter()
  {
    collectNodeCnt++;
    Vector nodeVec = m_traceObject.getNodeVec();
    if(collectNodeCnt == nodeVec.size())
    {
      collectNodeCnt = 0;
      TraceObjectSelectionDialog.coreFlag = false;
      cancelButton.setEnabled(false);
    }
  }
  public void resetNodeCounter()
  {
    collectNodeCnt = 0;
  }

  public boolean getCancelFlag()
  {
    return cancelFlag;
  }

  public void setHash(String schNum, String host)
  {
    nodeHash.put(schNum,host);
  }

  public void setSchId(String schId)
  {
    this.schId = schId;
  }

  /**
   * Persists no state. deserialize likewise just returns this panel.
   */
  public String serialize()
  {
    return "";
  }

  public Object deserialize(Node state, String contextName) throws Exception
  {
     return this;
  }

  /**
   * Cancels synchronously on the calling thread, unlike the Cancel button.
   */
  public void terminate()
  {
    try
    {
      TraceObjectSelectionDialog.coreFlag = false;
      cancelFlag = true;
      status = "Cancel";
      Enumeration enums = nodeHash.keys();
      while (enums.hasMoreElements())
      {
        String schNum = (String) enums.nextElement();
        String host = (String) nodeHash.get(schNum);
        // Each schedule is cancelled on the host it was registered with, by posting
        // "schId=<id>&cmd=cancel" to that host's on-demand status URL with authentication and
        // cookie headers.
        URLConnection cancelCon = ConnectionHandler.getInstance().getURLConnection(UrlFactory.GetOnDemandStatusURL(host).toString());
        UrlFactory.setAuthenticationHeader(cancelCon);
        OutputStream outstream = TraceUtil.handleCookie4URLOutputConnection(cancelCon);
        String content = "schId=" + schNum + "&cmd=cancel";
        outstream.write(content.getBytes());
        outstream.flush();

        // Getting and draining the input stream makes the connection send the request and read the
        // whole reply. Any failure jumps to the catch and stops cancelling the remaining
        // schedules.
        InputStream instr = cancelCon.getInputStream();
        // read each character in the input stream
        int ch = 0;
        StringBuffer buff = new StringBuffer();
        while((ch = instr.read())!= -1)
        {
          buff.append((char)ch);
        }
        nodeHash.remove(schNum);
      }
      // Waits only for the last started collection thread to end before dropping the reference.
      if(ct!=null){
        if(ct.isAlive())
           ct.join();
        }
    ct = null;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if(source.equals(cancelButton))
    {
      try
      {
        cancelButton.setEnabled(false);
        TraceObjectSelectionDialog.coreFlag = false;
        cancelFlag = true;
        status = "Cancel";
        Enumeration enums = nodeHash.keys();
        while (enums.hasMoreElements() )
        {
          String schNum = (String) enums.nextElement();
          String host = (String) nodeHash.get(schNum);
          // Each cancel request runs on its own TraceCancelThread, so the Swing event thread does
          // not block on HTTP calls.
          TraceCancelThread ctt = new TraceCancelThread(schNum, host);
          ctt.start();
          nodeHash.remove(schNum);
          this.getParentTabPane().getInfoBar().showSprite(false);
        }

        // The stop message goes to three places: the tab's info bar, the text area, and the global
        // status bar.
        this.getParentTabPane().getInfoBar().showStatus("\nStopping Collection for all nodes");
        this.getParentTabPane().getInfoBar().showSprite(false);

        resultTxt.append("\nStopping Collection for all nodes\n");
        Env._statusBar.showStatus("\nStopping Collection for all nodes");
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
}
