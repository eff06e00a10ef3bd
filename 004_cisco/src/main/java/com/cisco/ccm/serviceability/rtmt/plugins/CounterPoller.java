package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.PollingThread;
import com.cisco.ccm.serviceability.rtmt.utils.Base64;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.soap2.perfport.PerfmonServiceStub;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.commons.httpclient.Header;

/**
 * Base for pollers that open one perfmon session per IM and Presence node and poll counters on the
 * inherited thread; subclasses supply poll, cleanup and addCounter.
 */
public abstract class CounterPoller extends PollingThread
{
    private static Logger Log = RTMTPluginUtils.getLogger("CupPlugin");
    
    /**
     * One entry per node host name; filled by setupHostNames and reused by setupStub and
     * connectServers.
     */
    protected ArrayList<CupSumPollerServer> servers = new ArrayList<CupSumPollerServer>();
  
    
    public CounterPoller(int intervalInSeconds) {
        super(intervalInSeconds);
    }
    
    /**
     * This method starts the polling Thread for connecting to the given servers
     */
    public void beginServerComm() {

       
        Log.info("Enter CupSumPoller constructor");
        // Order matters: stubs need the host names, and connecting needs the stubs, so these three
        // steps must run in this sequence.
        setupHostNames();
        Log.info("Added Host Names");
        setupStub();
        Log.info("setup Stubs");
        // The thread starts only when at least one node accepted a session and its counters, so
        // with no reachable node nothing is polled.
        if (connectServers()) {
            Log.info("inside connectServers condition in beginServerComm"); 
            _thread.setPriority(Thread.MIN_PRIORITY);
            _thread.start();
        } else {
            Log.warning("Failed to connect to the CUP servers");
        }
    }

    /**
     * Print a stack trace using the logger.
     * @param e The exception to trace.
     */
    private void printStackTrace(Exception e)
    {
        String s = new String();
        StackTraceElement[] stackTrace = e.getStackTrace();
        
        for ( StackTraceElement ste : stackTrace )
        {
            s = s.concat( ste.toString() ).concat( "\n" );
        }
        
        Log.severe( s );
    }

    /**
     * Setup the host names of the CUP nodes reported by the cluster info handler.
     */
    private void setupHostNames() 
    {
        

        
       GetClusterInfoHandler getClstrInfHandler = new GetClusterInfoHandler();
       // The array allocated here is replaced on the next line; only the length of the handler's
       // list matters, and an empty list adds no servers.
       String[] cupHostNames = new String[getClstrInfHandler.listHostNamesOfCUP().length];
      cupHostNames = getClstrInfHandler.listHostNamesOfCUP();
      String hostName;
     
      for(int i=0; i < cupHostNames.length ; i++)
      {
        Log.info("host name of cup in poller class are :" + cupHostNames[i]);
        hostName= cupHostNames[i];
        try
        {
           CupSumPollerServer server = new CupSumPollerServer();
            server.setHostName(hostName);
            servers.add(server);
            
        
        }
        catch ( Exception e )
        {
            Log.severe( "setupHostName:Unexpected exception: " + e );
            printStackTrace( e );
        }
      }
        
       
    }

    /**
     * Set up the stub object for future communication with the servers.
     */
    private void setupStub() 
    {
        Log.info("Inside CupSumPoller:setupStub");
        
        if (servers.isEmpty()) {
            Log.info("servers is empty");
            return;
        }
        
        Iterator iter = servers.iterator();
        while (iter.hasNext()) 
        {
            try 
            {
                CupSumPollerServer server = ((CupSumPollerServer)iter.next());
                // The URL is built only so that a malformed host name or port throws here and the
                // server is skipped before a stub is bound.
                new URL( "https://" + server.getHostName() + ":" + JRtmtMainEnv.port + "/perfmonservice2/services/PerfmonService" );
                // The stub is created with an empty endpoint; the real endpoint is set through the
                // options below.
                PerfmonServiceStub pstub = new PerfmonServiceStub( "" );
                
                
                // Basic auth is used unless in SAML SSO mode, where a bearer token is sent instead.
                ServiceClient serviceClient = pstub._getServiceClient();
                Options options = new Options();
                // A fresh Options never carries headers, so the list is always new and only one
                // Authorization header is added per stub.
                ArrayList<Header>  httpHeaders = (ArrayList<Header>)options.getProperty("HTTP_HEADERS");   
                if (null == httpHeaders)
                {
                    httpHeaders = new ArrayList<Header>();//reset
                }
                
                String sevURL = "https://"+ server.getHostName() +":"+JRtmtMainEnv.port+"/perfmonservice2/services/PerfmonService";
                    options.setTo(new EndpointReference(sevURL));
                    if(!JRtmtMainEnv.isSAMLSSOMode)
                    {
                        String base64Auth = JRtmtMainEnv.name+":"+JRtmtMainEnv.passWord;
                        base64Auth = Base64.base64Encode(base64Auth);
                        // Basic auth sends the encoded "name:password" pair, for example "Basic "
                        // followed by the Base64 of "admin:pw".
                        httpHeaders.add(new Header("Authorization", "Basic "+base64Auth)); 
                        options.setProperty("HTTP_HEADERS", httpHeaders);
                    }
                    else
                    {
                        httpHeaders.add(new Header("Authorization", "Bearer "+JRtmtMainEnv.access_token)) ;
                        options.setProperty("HTTP_HEADERS", httpHeaders);
                    }
                    serviceClient.setOptions(options);
                
                
                // Only reached when setup did not throw, so a server whose stub failed keeps no
                // binding stub.
                server.setBindingStub( pstub );
            }
            catch ( AxisFault ife ) 
            {
                Log.severe( "setupStub:Axis Exception occurred: " + ife );
                printStackTrace( ife );
            }
            catch ( Exception e ) 
            {
                Log.severe( "setupStub:Unexpected exception: " + e );
                printStackTrace( e );
            }
        }
    }

    /**
     * Open the sessions to inactive servers and add in the appropriate counters.
     * @return True if at least one server was connected and had its counters added.
     */
    protected boolean connectServers() {
        int serverCount = 0;
        boolean retVal = false;
        
        for (CupSumPollerServer server : servers) 
        {
            try
            {
                // Servers already active are skipped, so calling this again only retries nodes
                // that earlier failed.
                if(!server.isServerActive() && server.getBindingStub() != null) 
                {
                    PerfmonServiceStub pstub = server.getBindingStub();
                    Log.info("Attempt to open a session to server=" + server.getHostName());
                    server.setQueryHandle(pstub.perfmonOpenSession());
                    // Marked active once the session opens, even if addCounter then fails; such a
                    // server is not counted and is not retried.
                    server.setServerActive( true );
                    Log.info("Open Session Successful to server=" + server.getHostName());
                    if (addCounter( server ))
                    {
                        Log.info("Successfully added counters to server=" + server.getHostName());
                        serverCount++;
                    }
                }
            }
            catch(RemoteException ex)
            {
                Log.severe( "CupSumPoller:connectServers Remote Exception:" + ex.toString() );
                Log.severe("Could not connect to " + server.getHostName());
                server.setServerActive(false);
            }
        }
        
        if (serverCount > 0) 
        {
            Log.info( "Open session count = " + serverCount );
            retVal = true;
        }
        
        return retVal;
    }
    
    /** 
     * This method should be overriden to poll the counter values.
     */
    public abstract void poll();
    
    /**
     * This method should be overriden to close the sessions and perform other cleanup.
     */
    public abstract void cleanup();
    
    /**
     * This method should be overriden to add the appropriate counters.
     * @param server Server to which to add the Counters.
     * @return True if successful, false otherwise.
     */
    public abstract boolean addCounter(CupSumPollerServer server);
}
