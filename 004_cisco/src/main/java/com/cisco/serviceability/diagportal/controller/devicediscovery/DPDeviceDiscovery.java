/*
 * Discovers the nodes that a given bootstrap node knows about and stores them, and separately
 * discovers the components of a single node. discoverDevices asks a DPDeviceService for the node's
 * app servers. It works out each server's product type from its deployment id or its mixed-cluster
 * role, and adds every node except engineering-appliance nodes and the bootstrap node itself to
 * DPObjectCache as a device with one access record. A primary UCM node is then kept as the call
 * record server and mapped to the discovered devices. discoverComponents turns a node's component
 * list into template metadata rows. Both report through Swing dialogs on Env._frame, and
 * discoverDevices keeps its running count and message in fields that it resets at the start of
 * each call.
 */
package com.cisco.serviceability.diagportal.controller.devicediscovery;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.AppServer;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Crsconfig;
import com.cisco.serviceability.soap.DPService.DeviceAccess;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;
import com.cisco.serviceability.soap.DPService.Dptemplatemetacomponentlist;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class DPDeviceDiscovery
{
/**
 * Number of nodes added during the current discoverDevices run; it also serves as the next free
 * index into the run's device array and decides whether node names are listed in the dialog.
 */
private int discoveredDeviceCount=0;
/**
 * Dialog text built up during discoverDevices; cleared at the start of each run and replaced
 * outright in the zero-node and over-fifty cases.
 */
private String message="";
/**
 * Product name strings passed to DPUtil.convertToProductTypeString when
 * RtmtUtils.getProductDeployed reports the deployment id "callmanager" or "cups".
 */
private final String CALLMANAGER_PRODUCT_NAME_v10="CUCM Voice/Video";
private final String CUPS_PRODUCT_NAME_v10="CUCM IM and Presence";
private Logger log=DPLogger.getLogger();

public DPDeviceDiscovery()
{           
}

/**
 * Utility method to convert the com.cisco.serviceability.diagportal.deviceservices.Constants ProductType to
 * and integer as the database does not have term product type.
 *
* @param Constants.ProductType  
* @return int 
 */

   public  int convertProductType2Int(Constants.ProductType type)
   {
       // 99 is the fallback code, returned for a null type or any enum value not tested below; for
       // example, EA yields DPUtil.DP_PRODUCT_EA, while an untested value leaves 99.
       int i=99;
       if(type==null)
       {
        return i;  
       }
       // These are separate ifs rather than else-ifs, but enum constants are distinct, so at most
       // one assignment runs and their order does not matter.
       if(type.equals(Constants.ProductType.UCM))
       i=DPUtil.DP_PRODUCT_CUCM;
       if(type.equals(Constants.ProductType.UCMBE))
       i=DPUtil.DP_PRODUCT_CUCMBE;
       if(type.equals(Constants.ProductType.CVP))
       i=DPUtil.DP_PRODUCT_CVP;
       if(type.equals(Constants.ProductType.ICM))
       i=DPUtil.DP_PRODUCT_ICM;
       if(type.equals(Constants.ProductType.UCCX))
       i=DPUtil.DP_PRODUCT_UCCX;
       if(type.equals(Constants.ProductType.IOS))
       i=DPUtil.DP_PRODUCT_IOS;
       if(type.equals(Constants.ProductType.EA))
       i=DPUtil.DP_PRODUCT_EA;
       if(type.equals(Constants.ProductType.UC))
       i=DPUtil.DP_PRODUCT_UC;
       if(type.equals(Constants.ProductType.CUP))
       i=DPUtil.DP_PRODUCT_CUP;
       
      return i;   
    }
         
/**
 * Method to perform device discovery for the nodes known to the given node  
 *
* @param Constants.ProductType  
* @return void 
 */
    public void discoverDevices(Constants.ProductType productType,DeviceConInfo deviceConInfo) throws Exception
    {
        // Resetting here keeps the count and text of an earlier run from leaking into this one,
        // because both live in instance fields.
        discoveredDeviceCount=0;
        message="";

        String discoveredProduct="";
        if(productType==null)
        {
            // A null type stops discovery before any service is created; the user sees a dialog
            // and no exception is thrown.
            JOptionPane.showMessageDialog(Env._frame, "Error - Could Not Perform Discovery as Product Type is Null");           
            return;
        }        
        if(productType.equals(Constants.ProductType.IOS))
        {
            // An IOS node cannot serve as the source of discovery, so the method stops before
            // contacting it.
            JOptionPane.showMessageDialog(Env._frame,"Discovery not supported on IOS Node(s)");                           
            return;
        }
       Dpdevice dpdevice=null;
       Dpdeviceaccess dpdeviceaccess=null;
       Crsconfig crsConfig=null;
       Dpcallrecordserver dpCrs=null;
       List<AppServer> appServerList=null;
       String bootStrapNode=null;
       boolean bootStrapNodeFound=false;
       int bootStrapPort=0;
       AppServer appServer=null; 
      if(deviceConInfo!=null)
      {
         DeviceConnectionInfo deviceConnectionInfo =deviceConInfo.getDci();
         DPDeviceService deviceService=null;
         if (deviceConnectionInfo!=null)
         {
            // The factory chooses the service implementation by product type; if getDci() returned
            // null, the service stays null and the run ends in the "Discovery Failed" dialog.
            deviceService=DeviceServiceFactory.getDPDeviceServiceInstance(productType, deviceConnectionInfo);
         }   

         boolean available=false;
         if(deviceService!=null)
         {
           try
           {
             // If listing fails, available stays false, the error is logged and the user gets the
             // failure dialog, so nothing is cached.
             appServerList=deviceService.listAppServers();
             available=true;
             // The bootstrap host name and port are recorded only after listing succeeds; they are
             // used below to avoid adding the node that discovery started from.
             bootStrapNode=deviceConnectionInfo.getHostName().getHostName().trim();
             bootStrapPort=deviceConnectionInfo.getPort();
           }
           catch(DeviceServiceException dse)
           {
             available=false; 
             log.log(Level.SEVERE,dse.getMessage());
           }
         }
         if(available && appServerList!=null)
         {
           // Sized for every listed server, but filled only at indexes 0 to
           // discoveredDeviceCount-1, so slots for skipped nodes stay null at the end.
           Dpdevice[] dpDeviceArray=new Dpdevice[appServerList.size()];
           dpCrs=null;
           GetClusterInfoHandler gcih=new GetClusterInfoHandler();
           Iterator<AppServer> iter=appServerList.iterator();
          //iterate through all discovered devices 
           while(iter.hasNext())
           {
              appServer=iter.next();
              String nodeName=appServer.getName().trim();
              // The bootstrap match is tried in order: listed name, then resolved address, host
              // name and canonical host name, each compared case-insensitively; for example, a
              // bootstrap "node1" matches a listed "NODE1" on the first test.
              bootStrapNodeFound=nodeName.equalsIgnoreCase(bootStrapNode);
              if(bootStrapNodeFound==false)
              {
                  InetAddress address;
                  try 
                  {
                      // If the name does not resolve, the exception is caught and the node is
                      // treated as not being the bootstrap node.
                      address = InetAddress.getByName(nodeName);
                      bootStrapNodeFound=address.getHostAddress().equalsIgnoreCase(bootStrapNode);
                      if(bootStrapNodeFound==false)
                      {
                          bootStrapNodeFound=address.getHostName().equalsIgnoreCase(bootStrapNode);
                      }
                      if(bootStrapNodeFound==false)
                      {
                          bootStrapNodeFound=address.getCanonicalHostName().equalsIgnoreCase(bootStrapNode);
                      }
                  }
                  catch (UnknownHostException ex) 
                  {
                      if (log.isLoggable(Level.INFO)){
                          log.log(Level.SEVERE, ex.getMessage());
                      }
                  }
                  
              }
              Constants.ProductType productTypeTemp=appServer.getProductType();
              
              String DeploymentIdFound="";
              discoveredProduct="";
              log.log(Level.INFO,"Discovering  Node : "+appServer.getName()+" User :"+appServer.getUser());
               // Each node is queried with its own user and password; only "callmanager" and
               // "cups" map to a product name, and any other id leaves discoveredProduct empty for
               // the conversion below.
               DeploymentIdFound=RtmtUtils.getProductDeployed(appServer.getName(),appServer.getUser(),appServer.getPassword());
               log.log(Level.INFO,"DeploymentID found  : "+DeploymentIdFound);
               if(DeploymentIdFound.equalsIgnoreCase("callmanager"))
               {
                   discoveredProduct=CALLMANAGER_PRODUCT_NAME_v10;
               }
               if(DeploymentIdFound.equalsIgnoreCase("cups"))
               {
                   discoveredProduct=CUPS_PRODUCT_NAME_v10;
               }
              // The type derived from the deployment id replaces the type that listAppServers
              // reported for this server.
              productTypeTemp=DPUtil.convertToProductTypeString(discoveredProduct);
              
              // In a mixed cluster, a known role for the host overrides the deployment-id result.
              if(gcih.isMixedCluster() && gcih.roleOfHost(appServer.getName())!= null)
               {
                   productTypeTemp=DPUtil.convertToProductTypeString(gcih.roleOfHost(appServer.getName()));
               }
              // The continue also skips the call-record-server block, so an EA node is never
              // counted, never cached and never chosen as call record server.
              if(productTypeTemp.equals(Constants.ProductType.EA) )//ENGINEERING_APPLIANCE continue
              {
                  
                  if (log.isLoggable(Level.INFO)){
                          log.log(Level.INFO, "EA - Excluded");
                  }
                  continue;
              }
              else
              {
                  if (log.isLoggable(Level.INFO)){
                      log.log(Level.INFO, "Not EA - included");
                  }
              }
              //add the node to the discovered list unless it is the bootstrap node
              if(bootStrapNodeFound==false || (appServer.getPort().intValue()!=bootStrapPort))
              {
              // Only the first 50 names are listed in the message; the count keeps rising past
              // that.
              if(discoveredDeviceCount<50)
              {
                 message+="Discovered Product Node/Server  "+appServer.getName().trim()+"\n";
              }
             dpdevice=null;
             String deviceName=appServer.getName().trim();
             String description="";
             String alternateAccessname="";
             String nodeid=appServer.getNodeId();
             String clusterid=appServer.getClusterName();
             dpdevice=new Dpdevice();
             dpdeviceaccess=new Dpdeviceaccess();
             if(deviceName!=null)
             {
               dpdevice.setName(deviceName);
             }
             if(description!=null)
             {
              dpdevice.setDescription(description);    
             }
             if(alternateAccessname!=null)
             {
               dpdevice.setAlternateaccessname(alternateAccessname);     
             }
             if(nodeid!=null)
             {
                 dpdevice.setNodeid(nodeid);  
             }
             if(clusterid!=null)
             {
                 dpdevice.setClusterid(clusterid); 
             }
              
             // The stored product code comes from the derived type, not from the type
             // listAppServers reported.
             dpdevice.setTkdpproduct(this.convertProductType2Int(productTypeTemp)); 
                
             //build the deviceaccess object 
             dpdeviceaccess.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
             String username=appServer.getUser();
             if(username!=null)
             {
               username.trim();
             } 
             String password=appServer.getPassword();
             if(password!=null)
             {  
               password.trim();                                             
             }
             int port=appServer.getPort();
             if(username!=null)
             {
               dpdeviceaccess.setUsername(username);
             }
             if(password!=null)
             {
               dpdeviceaccess.setPassword(password);
             }
             dpdeviceaccess.setPort(port);
             // IOS nodes get telnet and everything else gets HTTPS; IOS can only appear here if
             // the conversion from deployment id or role produced it.
             if(productTypeTemp!=Constants.ProductType.IOS)
             {
               dpdeviceaccess.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
             }
             else
             {
               dpdeviceaccess.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_TELNET);  
             }
               
                Dpdeviceaccess[] dpDeviceAccessArray=new Dpdeviceaccess[1];
                dpDeviceAccessArray[0]=dpdeviceaccess;
                
                
                //keep the device for the crs mapping
                dpDeviceArray[discoveredDeviceCount]=dpdevice;
                   
                // Pairs the device with its single access record, in the form the cache accepts.
                DeviceAccess deviceAccess=new DeviceAccess(dpdevice,dpDeviceAccessArray);
                
                discoveredDeviceCount++;
                               
                //add discovered device to the repository
                 try
                 {
                   // A cache failure is only logged; the node still counts as discovered and the
                   // loop goes on.
                   DPObjectCache.addDevice(deviceAccess);
                  }
                 catch(Exception e)
                 {
                    log.log(Level.SEVERE, e.getMessage());
                }
                                 
             }
                //add the callmanager to crs list is the product is callmanager
                dpdevice=null;
                // This block also runs for the bootstrap node, unlike the device block above; each
                // primary UCM node overwrites dpCrs, so the last one in list order is kept.
                if(productTypeTemp.equals(Constants.ProductType.UCM))
                {
                   if(appServer.isPrimary()==true)
                   { 
                    dpCrs=new Dpcallrecordserver();
                    if(appServer.getName()!=null)
                    {
                       dpCrs.setName(appServer.getName());
                    }
                    if(appServer.getPort()!=null)
                    {
                      dpCrs.setPort(appServer.getPort());
                    }
                    if(appServer.getClusterName()!=null)
                    {
                     dpCrs.setClusterid(appServer.getClusterName());
                    }
                    if(appServer.getPassword()!=null)
                    {
                     dpCrs.setPassword(appServer.getPassword());
                    }
                    if(appServer.getUser()!=null)
                    {
                     dpCrs.setUsername(appServer.getUser());
                    }
                    // The product code here comes from the type listAppServers reported, not from
                    // productTypeTemp.
                    dpCrs.setTkdpproduct(this.convertProductType2Int(appServer.getProductType()));                    
                    dpCrs.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
                    dpCrs.setDescription("Cisco Unified CM");
                    dpCrs.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE); 
                    }
                } 
            }//end while appserver loop

            
            // The call record server and its device mapping are stored only if a primary UCM node
            // was found; the server is added before the mapping config that refers to it.
            if(dpCrs!=null)
            {
                   crsConfig=new Crsconfig();  
                   crsConfig.setDpcallrecordserver(dpCrs);
                   crsConfig.setDpdeviceList(dpDeviceArray);
                  try
                  {
                    //add crs to db
                    DPObjectCache.addCallRecordServer(dpCrs);
                    //add crs map to db
                    DPObjectCache.addCRSDeviceConfig(crsConfig);
                    
                  }
                  catch(Exception e)
                 {
                    log.log(Level.SEVERE, e.getMessage());
                   }
           }
        }//end appServer available
        else
        {
           //no appserver available to do discovery against
           JOptionPane.showMessageDialog(Env._frame, "Error - Discovery Failed");           
            return;
        }
          //alert user how many nodes were discovered
        message+=discoveredDeviceCount+ " Node(s) Discovered From "+deviceConnectionInfo.getHostName().getHostName();

        message+="\n\nNOTE: Please check for presence of duplicate nodes and delete them manually as needed.";
        // With no nodes added, the whole message, including the duplicate-node note, is replaced
        // by a single line.
        if(discoveredDeviceCount==0)
        {
            message="No Node(s) Discovered From  "+deviceConnectionInfo.getHostName().getHostName();
        }
        // Above 50, the listed names are dropped entirely; for example, with 60 nodes the dialog
        // shows only "60 Node(s) Discovered From ..." and the note, while exactly 50 keeps all 50
        // names.
        if(discoveredDeviceCount>50)
        {
            message=discoveredDeviceCount+ " Node(s) Discovered From "+deviceConnectionInfo.getHostName().getHostName();
            message+="\n\nNOTE: Please check for presence of duplicate nodes and delete them manually as needed.";
        }

        // The same text is shown to the user and written to the log.
        JOptionPane.showMessageDialog(Env._frame,message);           
        log.log(Level.INFO,message);     

      }//end if
      else
      {
         //no node configuration to do discovery against
         JOptionPane.showMessageDialog(Env._frame, "Error -  No Product Node Configuration Available For Discovery");           
         return;   
      }          
    } 
    
 /**
* Method to discover the components of a DEVICE/NODE   
* and add them to the template metadata.
* @param productType deviceConnectionInfo 
* @return void 
 */
public void discoverComponents(Constants.ProductType productType,DeviceConnectionInfo deviceConnectionInfo) throws Exception
{
       
List<DeviceComponent> deviceComponentList=null;
String message="";
int count=0;
DPDeviceService deviceService=null;
     if((deviceConnectionInfo!=null) && (productType!=null))
     {
        // Both arguments are required; if either is null, no service is created and the default
        // message stands.
        deviceService=DeviceServiceFactory.getDPDeviceServiceInstance(productType, deviceConnectionInfo);
     }
     if(deviceService!=null)
     {
        try
        {   
           // A failure is logged and the list is left null, which leaves "No Components
           // Discovered".
           deviceComponentList=deviceService.listComponents(true,true);
        }
        catch(DeviceServiceException dse)
        {
          deviceComponentList=null;
          log.log(Level.SEVERE, dse.getMessage());
        }
     }
     // Default text, replaced only when at least one component has been converted.
     message="No Components Discovered";   
        if(deviceComponentList!=null)
        {
        List<Dptemplatemetacomponentlist> discoveredDeviceTypes = new ArrayList<Dptemplatemetacomponentlist>();
        discoveredDeviceTypes.clear();
        Iterator<DeviceComponent> iter=deviceComponentList.iterator();
        while(iter.hasNext())
        {
           //perform look up on component to determine if collectable and/or settable
            DeviceComponent dc=iter.next();
            // Each component becomes one metadata row: its type as the component path, its collect
            // and set flags copied over, marked non-standard, and tagged with the caller's product
            // code.
            Dptemplatemetacomponentlist metaComponent = new Dptemplatemetacomponentlist();
            if(dc.getType()!=null)
            {
              metaComponent.setComponentpath(dc.getType()); 
            }
            boolean collectable=dc.isCollectable();
            boolean settable=dc.isSettable();
            metaComponent.setIslogcollectable(collectable);
            metaComponent.setIstracesetable(settable);
            metaComponent.setIsstandard(false);
            metaComponent.setTkdpproduct(this.convertProductType2Int(productType));
            discoveredDeviceTypes.add(metaComponent);
            count++;
        }
        // Every loop pass adds exactly one row, so this size equals count.
        if (discoveredDeviceTypes.size()!=0){//have discovered components so build template metadata
                 message="Numbers of Device Components Discovered = "+count;
                 try {
                     // All rows go to the cache in a single call; a failure is logged, but the
                     // success count is still logged afterwards.
                     DPObjectCache.addTemplateMetaData(discoveredDeviceTypes.toArray(new Dptemplatemetacomponentlist[discoveredDeviceTypes.size()]));
                 }
                  catch(Exception e)
                 {
                     log.log(Level.SEVERE, e.getMessage());
                 }
                 log.log(Level.INFO, message);
                
            }
            else{
                message="No Components Discovered";
            }
            
        }//end if(deviceComponentList!=null)
// The connectivity dialog is shown whether or not the component listing succeeded; the discovery
// result goes only to the log.
JOptionPane.showMessageDialog(Env._frame,  "Test Connectivity is successful for \""+deviceConnectionInfo.getHostName().getHostName()+"\"."+"\n");
if (log.isLoggable(Level.INFO))
    log.info(message);

}

   
   
}
