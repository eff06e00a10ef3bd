package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jbc.beans.JbcDateTimeChooser;

import org.w3c.dom.Node;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener {

// Private

    // keep those info from querying "server" for the available services

    private ArrayList productNamesForTraceType = null;
    private ArrayList productNamesForCoreType  = null;

    private HashMap servicesListMapping        = null;
    private HashMap coresListMapping           = null;

    private HashMap serviceToProductMapping    = null;
    private HashMap coreToProductMapping    = null;

    // keep those service panes

    private ArrayList servicesTabPanes         = null;
    private int       firstServicePaneIdx      = 0;
    private ArrayList coresTabPanes            = null;


  TraceObject        _traceObject;
  JPanel             _contentPane;

  static Hashtable nodesReached = new Hashtable();
  static Hashtable ipReached = new Hashtable();


  Vector servicesData;
  Vector columnNames;
  JCheckBoxList chkList;


  String filePath="";
  boolean rbcrashdump = false;

  private SimpleDateFormat dateFormatter =
				  new SimpleDateFormat("M/d/yyyy  h:mm a",Locale.ENGLISH);
  GetClusterInfoHandler clusterInfo = new GetClusterInfoHandler();
  String cucmnode=null;
  String cupnode=null;

  
  Vector columnNameUCM;
  Vector columnNameSystem;
  Vector columnNameCUP;


  protected synchronized static void updateCounter() {
    _sysmonThreads++;
    // The waiter on _sys is woken only when every node has reported. _nodes>0 keeps an empty host
    // list from matching a zero count.
    if (_nodes>0 && _sysmonThreads==_nodes)
    {
      // notify() requires holding the monitor of _sys, which is why the call sits inside this
      // synchronized block.
      synchronized (_sys)
      {
        _sys.notify();
      }
    }
  }

  protected static int  _nodes;
  protected static int  _sysmonThreads;
  public static String _sys = new String("po");

  public static Hashtable dispalyWarning(Vector lists, Hashtable tableIP, Hashtable proxyIP, Hashtable authToken)
  {
              Hashtable currentRunningMap=new Hashtable();
              Vector  hostlist = lists;
              Hashtable hosttable = tableIP;
              Hashtable host = proxyIP;
              Hashtable auth = authToken;
              String status="";

              SystemMonitorThread _s[];
              // These counters are static and shared, so a new call resets them for everyone.
              _sysmonThreads=0;
              _nodes=hostlist.size();
              _s=new SystemMonitorThread[_nodes];

              long timestart=System.currentTimeMillis();

              for (int j=0; j<_nodes;j++)
              {
                try
                {
                    String key=(String)hostlist.elementAt(j);
                    String ip= (String)hosttable.get(key);
                    _s[j]=new SystemMonitorThread(key, ip, host, auth);
                    // run() is called directly, so each monitor executes in turn on the calling
                    // thread. Its host status is therefore set before the second loop reads it.
                    _s[j].run();
                }
                catch (Exception e)
                {
                  Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_ERROR, "Error while creating threads " + e.toString());
                  e.printStackTrace();
                }
              }

              for (int j=0; j<_nodes; j++)
              {
                try
                {

                  Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_DEBUG,"After SystemMonitorServlet call for hostname  "+_s[j].getHostName() +", status " +_s[j].getHostStatus());
                  // A host whose monitor failed to construct leaves a null slot, and the exception
                  // is logged here instead of ending the loop.
                  currentRunningMap.put(_s[j].getHostName(), _s[j].getHostStatus());
                }
                catch (Exception exception)
                {
                  Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_ERROR, exception.toString());
                  exception.printStackTrace();
                }
              }
              return currentRunningMap;

  }

  // maps each node column to the services that are selected on it

  public Hashtable getNodeServiceList(Vector presentlySelectedRows)
  {
              // node column -> services selected on that node (with boolean true)
              Hashtable nodeServiceList = new Hashtable();
              GetClusterInfoHandler getClusterInfoHandler=new GetClusterInfoHandler();

              if(presentlySelectedRows!=null)
              {
                for(int i=0;i<presentlySelectedRows.size();i++)
                {
                  Vector selectedServiceName = (Vector)presentlySelectedRows.get(i);
                  Object prod = null;
                  // Core-file objects and crash-dump mode look the service up in the core mapping,
                  // and everything else uses the service mapping. A row with no known product is
                  // skipped.
                  if(!rbcrashdump && _traceObject.getClass().getName().indexOf("TraceCoreFileObject") == -1)
                  {
                     prod=serviceToProductMapping.get(selectedServiceName.elementAt(0));
                  }
                  else
                  {
                    prod=coreToProductMapping.get(selectedServiceName.elementAt(0));
                  }
                  if(prod!= null)
                  {
                     Vector columns = new  Vector();
                     // When both UCM and IM_AND_PRESENCE nodes are present, each product has its
                     // own column list. Any other product value leaves columns empty, so its row
                     // adds nothing.
                     if (getClusterInfoHandler.isCucmNodeInCluster() && getClusterInfoHandler.isCupNodeInCluster())
                     {
                       if (prod.equals("UCM"))
                       {
                         columns=columnNameUCM;
                       }
                       if (prod.equals("System"))
                       {
                         columns=columnNameSystem;
                       }
                       if (prod.equals("IM_AND_PRESENCE"))
                       {
                         columns=columnNameCUP;
                       }
                     }
                     else
                       columns=columnNames;
                     // Node columns start at index 2, and element 0 of each row holds the service
                     // name. Every column from 2 up must hold a Boolean in the row.
                     for(int j=2;j<columns.size();j++)
                     {
                        Boolean locationNode=(Boolean)selectedServiceName.elementAt(j);
                        if(locationNode.booleanValue() == true)
                        {
                            Vector storedElement = (Vector)nodeServiceList.get(columns.elementAt(j));
                            if(storedElement!=null)
                            {
                              storedElement.addElement(selectedServiceName.elementAt(0));
                            }
                            else
                            {
                              // The first service seen for a node starts a new list. Later
                              // services for that node are appended to the stored list.
                              storedElement=new Vector();
                              storedElement.addElement(selectedServiceName.elementAt(0));
                            }
                            Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_FATAL,"serviceNames after the elements are added: " + selectedServiceName.elementAt(0));
                            if(storedElement!=null)
                            {
                              nodeServiceList.put(columns.elementAt(j),storedElement);
                            }
                         }
                      }
                   }
                }
              }
              return nodeServiceList;
  }

  public boolean isAuditLogDeletable(Vector presentlySelectedRows)
  {
              System.out.println("inside isAuditLogDeletable");
              Hashtable nodeServiceList = new Hashtable();
              Boolean canDelete= new Boolean(true);


              if(presentlySelectedRows!=null)
              {
                for(int i=0;i<presentlySelectedRows.size();i++)
                {
                  Vector sName = (Vector)presentlySelectedRows.get(i);
                  if(sName.elementAt(0).toString().equalsIgnoreCase("Cisco Audit Logs"))
                  {
                    // Every node cell of the audit-log row is checked. The last cell holding true
                    // decides the result, and a permission level below 3 denies deletion.
                    for(int j=2;j<sName.size();j++)
                    {
                      if(sName.elementAt(j).toString().equalsIgnoreCase("true"))
                      {
                        if(JRtmtMainEnv.iPermissionLevel <3)
                          canDelete=false;
                        else
                          canDelete=true;
                      }
                    }

                  }
                }
              }
            // With no selected rows, or no audit-log row, the result stays true.
            return canDelete;

  }

  private int addServicePanes(int firstServicePaneIdx,
                                boolean forTraceType) {
    Iterator it;
    if (forTraceType) {
      // remember where the service panes start

      this.firstServicePaneIdx = firstServicePaneIdx;

      // The service list is fetched from the server only when it has not been loaded yet or came
      // back empty.
      if (productNamesForTraceType==null || productNamesForTraceType.size()==0)
        updateServicesList(forTraceType);

      servicesTabPanes =
                createServicesTabPanes(productNamesForTraceType, servicesListMapping);
      it = servicesTabPanes.iterator();
    }
    else {
      if (productNamesForCoreType==null || productNamesForCoreType.size()==0)
        updateServicesList(forTraceType);

      coresTabPanes    =
                createServicesTabPanes(productNamesForCoreType, coresListMapping);
      it = coresTabPanes.iterator();
    }

    // Panes are added under consecutive string keys starting at the given index. The returned
    // value is the next free index.
    int paneIdx = firstServicePaneIdx;
    while (it.hasNext()) {
      ServiceTabPane serviceTabPane = (ServiceTabPane)it.next();
      _contentPane.add(String.valueOf(paneIdx++), serviceTabPane);
    }
	  return paneIdx;
  }


  /*
  * Connect to the server, and download a list of services for this forTraceType
  */
  private void updateServicesList(boolean forTraceType) {
    StringBuffer content = new StringBuffer();
    int charIn=0;

    boolean cluster_flag= false;
    if (clusterInfo.isLiveCUPNodeInCluster()&& clusterInfo.isLiveCUCMNodeInCluster()){
      cluster_flag=true;
    }
    try{
      URL cmdURL=null;

       // A live UCM node means the services are requested from cucmnode. Otherwise the default
       // services URL is used.
       if (clusterInfo.isLiveCUCMNodeInCluster()){
         cmdURL = UrlFactory.GetServicesURLCUPNode(cucmnode);
       }
       else
        cmdURL = UrlFactory.GetServicesURL();

      URLConnection connection=null;
      connection = ConnectionHandler.getInstance().getURLConnection(cmdURL.toString());
      UrlFactory.setAuthenticationHeader(connection);

      OutputStream os = TraceUtil.handleCookie4URLOutputConnection(connection);
      String postData=null;
      if(forTraceType)
      {
        postData="Type=Service";
      }
      else
      {
        postData="Type=Core";
      }
      os.write(postData.getBytes());
      os.flush();



  		InputStream is = connection.getInputStream();
      TraceUtil.storeCookies(connection);

  		while((charIn=is.read())!=-1)
  		{
  		  content.append((char)charIn);
  		}

      // With live nodes of both kinds, the IM and Presence node's list is appended to the same
      // buffer and merged below.
      if (cluster_flag){
        cmdURL = UrlFactory.GetServicesURLCUPNode(cupnode);
        URLConnection connection1 = ConnectionHandler.getInstance().getURLConnection(cmdURL.toString());
        UrlFactory.setAuthenticationHeader(connection1);
        OutputStream os1 = TraceUtil.handleCookie4URLOutputConnection(connection1);
        String postData1=null;
        if(forTraceType)
        {
          postData1="Type=Service";
        }
        else
        {
          postData1="Type=Core";
        }
        os1.write(postData1.getBytes());
        os1.flush();
        InputStream is1 = connection1.getInputStream();
        TraceUtil.storeCookies(connection1);

        int charIn1=0;
        while((charIn1=is1.read())!=-1)
        {
  		    content.append((char)charIn1);
  		  }

      }
      String responce = content.toString();
      if (cluster_flag){
        // merge the two product lists and drop the second "System" product
        String s1="</ProductList>";
        int i1 = responce.indexOf(s1);
        String s2="<ProductList>";
        int i2 = responce.lastIndexOf(s2);
        // The two responses are concatenated, so this cuts from the first response's closing
        // "</ProductList>" through the second response's opening "<ProductList>". The 13 is the
        // length of "<ProductList>", so that tag is removed too. What is left is a single list
        // holding the products of both nodes.
        responce = responce.replace(responce.substring(i1,i2+13),"");
        String sub1="<Product name=\"System\">";
        String  sub2="</ProductList>" ;
        // After the merge the last "System" product comes from the second response. This removes
        // it up to the final closing tag so that only one "System" product is parsed. It assumes
        // "System" is the last product in that response, because everything after it up to the
        // closing tag is removed as well.
        int ii1 =responce.lastIndexOf(sub1);
        int ii2 =responce.lastIndexOf(sub2);
        responce = responce.replace(responce.substring(ii1,ii2),"");
      }
      XMLParser parser = new XMLParser(responce);

  		// the number of "Product" nodes
  		int productNum = parser.getChildNodeCount("ProductList","Product",0);

      HashMap curServicesToProductMapping = null;
      if(forTraceType) {
        // create the productNamesForTraceType
        productNamesForTraceType = new ArrayList(productNum);

        // create the servicesListMapping
        servicesListMapping = new HashMap(productNum);
        // make serviceToProductMapping
        serviceToProductMapping = new HashMap();
        curServicesToProductMapping = serviceToProductMapping;
      }
      else {
        // create the productNamesForCoreType
        productNamesForCoreType = new ArrayList(productNum);

        // create the coresListMapping
        coresListMapping = new HashMap(productNum);
        coreToProductMapping = new HashMap();
        curServicesToProductMapping = coreToProductMapping;
      }

      // get the "Product" name and the number of "services" under it
  		for(int i=0;i<productNum;i++)
  		{
  		  String productName = parser.getNodeAttribute("Product","name",i);

  		  Node product = parser.getNode("Product", i);
  		  int  serviceNum = parser.getChildNodeCount(product,"Service");
        if (productName==null
          || serviceNum==0 || productName.equalsIgnoreCase("ELM")) { // ELM is not displayed
          continue;
        }
        System.out.println("> productName="+productName);

        if (forTraceType)
          productNamesForTraceType.add(productName);
        else
          productNamesForCoreType.add(productName);

        // The extra room covers the two services appended to "System" in a cluster.
        ArrayList servicesList = new ArrayList(serviceNum+4);
        if (forTraceType)
          servicesListMapping.put(productName, servicesList);
        else
          coresListMapping.put(productName, servicesList);

        System.out.println("serviceCount="+serviceNum);
      	for(int j=0;j<serviceNum;j++)
      	{
          Node service = parser.getChildNode(product, "Service", j);
      	  String serviceName = parser.getNodeAttribute(service, "name");
          if (serviceName==null
              ) {
            continue;
          }
          servicesList.add(serviceName);
          curServicesToProductMapping.put(serviceName, productName);
          System.out.println("\tserviceName="+serviceName);
          if (cluster_flag){
            // In a cluster the AXL and Bulk Provisioning services are taken out of UCM and
            // IM_AND_PRESENCE and mapped to "System". This way they appear once, under System.
            if ((productName.equalsIgnoreCase("UCM")||productName.equalsIgnoreCase("IM_AND_PRESENCE"))&&(servicesList.contains("Cisco AXL Web Service")||servicesList.contains("Cisco Bulk Provisioning Service"))){
              servicesList.remove("Cisco AXL Web Service");
              servicesList.remove("Cisco Bulk Provisioning Service");
              curServicesToProductMapping.put("Cisco AXL Web Service", "System");
              curServicesToProductMapping.put("Cisco Bulk Provisioning Service", "System");
            }
          }
        }
        // This adds the two services moved out of the other products.
        if (cluster_flag && productName.equalsIgnoreCase("System")){
          servicesList.add("Cisco AXL Web Service" );
          servicesList.add("Cisco Bulk Provisioning Service" );
        }
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private ArrayList createServicesTabPanes(ArrayList products, HashMap listMap) {
    // A null product list yields no panes.
    int productsSize = (products==null)?0:products.size();
    ArrayList servicesTabPanes = new ArrayList(productsSize);
    for(int i=0;i<productsSize;i++) {
      String productName = (String)products.get(i);
      servicesTabPanes.add(new ServiceTabPane((ArrayList)listMap.get(productName), productName));
    }
    return servicesTabPanes;
  }

  private void resetServicesTabPanes(boolean forTraceType) {
    ArrayList servicesTabPanes = null;
    if (forTraceType)
      servicesTabPanes = this.servicesTabPanes;
    else
      servicesTabPanes     = this.coresTabPanes;

    // Panes that were never created mean there is nothing to reset.
    if (servicesTabPanes==null)
      return;  // no service/core panes

    // reset all service panes
    for(ServiceTabPane pane : (ArrayList<ServiceTabPane>) servicesTabPanes)
    {
      pane.resetServiceNames();
    }
  }

  private void setServicesTabPanes(boolean forTraceType) {

    ArrayList servicesTabPanes = null;
    if (forTraceType)
      servicesTabPanes = this.servicesTabPanes;
    else
      servicesTabPanes     = this.coresTabPanes;
    if (servicesTabPanes==null)
      return;  // no service/core panes

    // reset all service panes
    for (ServiceTabPane pane : (ArrayList<ServiceTabPane>) servicesTabPanes)
    {
      pane.resetServiceNames();
    }

    // The saved query is read from filePath.
    XMLParser parser = new XMLParser(new File(filePath));

    int numALL=parser.getChildNodeCount("All");
    int numSingle=parser.getChildNodeCount("Single");
    int numNode=parser.getChildNodeCount("Node");
    // A query for all nodes takes precedence over a single-node query, and both take precedence
    // over node-specific entries.
    if(numALL>0)
    {
      handleGenericQueryForAllNodes(parser);
    }
    else
    {
      if(numSingle>0)
        handleGenericQueryForSingleNode(parser);
      else
      {
        if (numNode>0)
          handleNodeSpecificQuery(parser);
      }
    }


    // refresh all panes to display all services that are currently checked
    for (ServiceTabPane pane : (ArrayList<ServiceTabPane>) servicesTabPanes)
    {
      pane.refreshServicesTable();
    }
  }

  private void handleGenericQueryForAllNodes(XMLParser parser)
  {
      if (parser == null)
        return;

      Object[] columns=null;
      columns=chkList.getCheckedValues();
      // Checked values are matched against column names, and each match marks the saved services
      // in that column.
      int cLen = columns.length;

      int colLen=0;
      try
      {
        for(int i=0; i<columnNames.size(); i++)
        {
          for (int j=0; j<cLen; j++)
          {
             String checkedCol = columns[j].toString();
             String columnName = (String)columnNames.get(i);
             if(columnName.equals(checkedCol))
             {
               colLen=i;
               int cLen2 = parsePresavedQuery(parser,0,"All","Service",0,colLen);


               parsePresavedQuery(parser, 0, "All", "SystemLogs", cLen2, colLen);
             }
          }
        }
      } catch(Exception e)
      {
        e.printStackTrace();
      }
  }

    private void handleGenericQueryForSingleNode(XMLParser parser)
    {
        if (parser == null)
          return;

        Object[] columns=null;
        columns=chkList.getCheckedValues();
        int cLen = columns.length;

        int colLen=0;
        try
        {
          Vector nodeList = new Vector();
          for (int i=2; i<columnNames.size(); i++)
          {
            String serverName = (String)columnNames.get(i);
            // translate the serverName into ip address
            String serverIPAddr = InetAddress.getByName(serverName).getHostAddress();
            nodeList.addElement(serverIPAddr);
          }
          for (int i=0; i<nodeList.size(); i++)
          {
            String serverIP = (String)nodeList.get(i);

            // ip address of the current host
            String curIP = JRtmtMainEnv.ipAddress.toString();
            String _curIP = InetAddress.getByName(curIP).getHostAddress();

            if(serverIP.equals(_curIP))
            {
              // match, now we have to check to see if this service is running on this node

              for(int j=0; j<cLen; j++)
              {
                String checkedCol = columns[j].toString();
                String checkeIP = InetAddress.getByName(checkedCol).getHostAddress();
                if(_curIP.equals(checkeIP))
                {
                    // add this service only if it is a match
                    colLen=(nodeList.indexOf(checkeIP)+2);

                    int cLen2 = parsePresavedQuery(parser,0,"Single","Service",0,colLen);
                    // SystemLog Changes for Mixed Cluster
                    parsePresavedQuery(parser,0,"Single","SystemLogs",cLen2,colLen);
                }
              }
            }
          }
        } catch(Exception e)
        {
          e.printStackTrace();
        }
    }

  private void handleNodeSpecificQuery(XMLParser parser) {
      if (parser == null)
        return;

      Object[] columns = chkList.getCheckedValues();
      int cLen = columns.length;

      int colLen=0;
      try
      {
        int numNode=parser.getChildNodeCount("Node");
        // this is nodeIdx in xml file
        for(int i=0; i<numNode; i++)
        {
          String nodeName = parser.getNodeAttribute("Node", "name", i);
          // the node must still be in the node list before it can be highlighted
          if (!columnNames.contains(nodeName))
            continue;
          for (int j=0; j<cLen; j++)
          {
             String checkedCol = columns[j].toString();
             if(nodeName.equals(checkedCol))
             {
               colLen=columnNames.indexOf(nodeName);

               // the nodeName match, this means all the service names associated
               // with this node should be checked

               // first get all the services that are associated with this node
               int cLen2 = parsePresavedQuery(parser,i,"Node","Service",0,colLen);


               // SystemLog Changes for Mixed Cluster
               parsePresavedQuery(parser, i, "Node", "SystemLogs", cLen2, colLen);
             }
          }
        }
      } catch(Exception e)
      {
        e.printStackTrace();
      }
    }

	  // marks the services listed in a saved query as selected; returns the number of entries read
  private int parsePresavedQuery(XMLParser parser,int idx,String col1,String col2,int offset, int colLen) {

    Node queryNode=null;
    String nodeVal = null;
    boolean matchFound=false;

    int serviceNodeNum=parser.getChildNodeCount(col1, col2,idx);
    queryNode=parser.getChildNode("Query",col1, 0,idx);
    for(int i=0;i<serviceNodeNum;i++)
    {
      // SystemLogs entries are read after the Service entries, so their index is shifted by the
      // Service count passed in as offset. For example, with 3 services the first SystemLogs entry
      // is read at index 3.
      nodeVal =parser.getChildNodeText(queryNode,col2,i+offset);
    ROW_CHECK:
      for (int h=0; h<servicesData.size(); h++)
      {
        Vector row = (Vector)servicesData.elementAt(h);
        for(int k=0;k<row.size();k++){
            if(row.elementAt(k).equals(nodeVal))
            {
              // In a mixed cluster, IM_AND_PRESENCE services are marked one column to the left of
              // the saved node column. Other products use the column as given.
              if (serviceToProductMapping.get(nodeVal).toString().equalsIgnoreCase("IM_AND_PRESENCE") && clusterInfo.isMixedCluster())
                row.setElementAt(new Boolean(true), colLen-1);
              else
                row.setElementAt(new Boolean(true), colLen);
              matchFound=true;
              // Only the first matching cell is marked for each saved entry, and the search then
              // moves on to the next entry.
              break ROW_CHECK;
            }
        }
      }
      matchFound=false;
    }
    // The returned count is the number of col2 entries under this query element. Callers pass it
    // back as the offset for the SystemLogs pass.
    return serviceNodeNum;
  }

  // formats the chosen date into a string, or returns "" when none is chosen
  private String parseDate(JbcDateTimeChooser dateField)
  {
    Date dateObj;
    String dateTime = "";
    dateObj = dateField.getDate();
    // A null date gives an empty string. Otherwise the result is in the "M/d/yyyy  h:mm a" English
    // format, for example "3/7/2024  9:05 AM".
    if (dateObj != null)
    {
        dateTime = dateFormatter.format(dateObj);
    }

    return dateTime;
  }

    // register a node and its address if they are not known yet
  private void initNodeReached(String ipAddr, String nodeName)
  {
    // Known addresses and node names keep their current flags. New addresses start as FALSE and
    // new node names as TRUE.
    if (!ipReached.containsKey(ipAddr))
    {
      Debug.trace("TraceObjectSelectDialog:initNodeReached",DebugPriority.DP_DEBUG,"Initialized ipReached with " + ipAddr);

      ipReached.put(ipAddr, Boolean.FALSE);
    }
    if (!nodesReached.containsKey(nodeName))
    {
      Debug.trace("TraceObjectSelectDialog:initNodeReached",DebugPriority.DP_DEBUG,"Initialized nodesReached with " + nodeName);
      nodesReached.put(nodeName, Boolean.TRUE);
    }

  }

  //Construct the dialog
  public TraceObjectSelectionDialog()
  {

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception
  {

  }

}
