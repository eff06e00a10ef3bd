/*
 * Command-line client that exercises the performance-monitoring SOAP service through one shared
 * PerfmonBindingStub. main first installs a TLS socket factory built from a client truststore. It
 * then creates the stub from the URL, user and password parsed by Axis Options, sets remoteHost,
 * and runs either a fixed sequence of calls or the single operation named on the command line.
 * Each test method calls Enter before its work and, if no exception escapes, Leave after it; these
 * bump static counters that main's finally block compares to print a summary. The static fields
 * ast and remoteHost must be set by main before any test method runs.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import com.cisco.ccm.serviceability.admin.util.CiscoTrustManager;

import java.net.URL;
import java.rmi.RemoteException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.axis.components.logger.LogFactory;
import org.apache.commons.logging.Log;

public class TestPerfmon
{
    protected static Log log = LogFactory.getLog(TestPerfmon.class.getName());

    private static int testi = 0;
    /**
     * Incremented by Enter and compared with testSuccess in main's finally block.
     */
    private static int testCount = 0;
    /**
     * Incremented by Leave, which each test reaches after its work whether the remote call
     * succeeded or a caught exception was swallowed or printed.
     */
    private static int testSuccess = 0;

    /**
     * Host part of every counter path, and the host argument of the list and collect calls; main
     * sets it before each round of tests.
     */
    private static String remoteHost;
    
    /**
     * Object name passed to Test_PerfmonListInstance by the default sequence in main.
     */
    private static String countername;

    /**
     * Built in main and used by every test; calling a test before main sets it throws
     * NullPointerException.
     */
    private static PerfmonBindingStub ast;
    private static PerfmonBindingImpl astimp;

    private static void Enter(String funcName)
    {
        System.out.println("\n**** " + funcName + " ****");
        testCount++;
    }

    private static void Leave()
    {
        testSuccess++;
    }
    
    /**
     * Opens a session and closes it with the returned handle, and the loop runs once. A failing
     * close prints its stack trace inside the loop, while a failing open is caught outside and
     * only its message is printed.
     */
    public static void  Test_OpenCloseSession() {

        Enter("Test_OpenCloseSession");
 
            // call Open Session 
            try {
            for ( int i=0; i<1 ; i++){
               SessionHandleType ab=ast.perfmonOpenSession();
              
               System.out.println ("Open Session Successful");
               
               try{
                   ast.perfmonCloseSession(ab);
                   System.out.println ("Close Session Successful");
                   }  catch (Exception e){
                   e.printStackTrace();
                   
               }
            } 
            } catch (Exception e) {
                 System.out.println (e.toString());
            }
        Leave(); 
        
    }
    
    public static void Test_PerfmonRemoveCounter(String ObjectName, String CounterName) {

        Enter("Test_PerfmonRemoveCounter");

            System.out.println ("Object name and Counter name is "+ObjectName+CounterName);
            
            CounterType remove_ab3[] = null;
            CounterType remove_ab2 = new CounterType();
            // Counter paths take the form \\host\Object\Counter, because the literal "\\\\" yields
            // two backslashes and "\\" one. With remoteHost "hostA", object "Process" and counter
            // "PID", the path is \\hostA\Process\PID.
            remove_ab2.name = new CounterNameType("\\\\" + remoteHost + "\\" + ObjectName + "\\" +CounterName);
            remove_ab3 = new CounterType[1];
            remove_ab3[0] = remove_ab2;
            
            // call Open Session   
           
            try {
                
                // The counter is removed from a fresh session without being added first. The
                // remove and close run only when the handle value is non-null, and a
                // RemoteException skips the rest silently.
                SessionHandleType ab=ast.perfmonOpenSession();
                if ( ab.getValue() != null) {
                    System.out.println ("The QuerHandle Value is "+ab.getValue()); 
                    
                    ast.perfmonRemoveCounter (ab, remove_ab3);
                    ast.perfmonCloseSession(ab);
                }
            }catch(RemoteException remoteexception1) { }
            Leave();
        }
    
    public static void Test_PerfmonAddRemoveCounter(String ObjectName, String CounterName) {

        Enter("Test_PerfmonAddRemoveCounter");

        System.out.println ("Object name and Counter name is "+ObjectName+CounterName);
            
        CounterType add_ab3[] = null;
            
        // With no counter name, the array sent to the service holds only the Nice and PID counters
        // of the Process object on remoteHost.
        if(CounterName == null || CounterName.length() == 0){
                        
            CounterType add_ab1 = new CounterType();
            add_ab1.name = new CounterNameType("Cisco CallManager");
            
            CounterType add_ab2 = new CounterType();
            add_ab2.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Process" + "\\" + "Nice");
            
            CounterType add_ab6 = new CounterType();
            add_ab6.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Process" + "\\" + "PID");

            CounterType add_ab4 = new CounterType();
            add_ab4.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Process(RisDC)" + "\\" + "Process");
            CounterType add_ab5 = new CounterType();
            add_ab5.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Process(RisDC)" + "\\" + "UTime");
            
            add_ab3 = new CounterType[2];
            add_ab3[0] = add_ab2;
            add_ab3[1] = add_ab6;
        }
        else{
         
            CounterType add_ab2 = new CounterType();
            add_ab2.name = new CounterNameType("\\\\" + remoteHost + "\\" + ObjectName + "\\" +CounterName);
            add_ab3 = new CounterType[1];
            add_ab3[0] = add_ab2;
            
        }
            

            // call Open Session
            
            try {
                
                // Add and remove use the same array on one session, which is then closed; a null
                // handle value skips all three calls.
                SessionHandleType ab=ast.perfmonOpenSession();
                if ( ab.getValue() != null) {
                    System.out.println ("The QuerHandle Value is "+ab.getValue()); 
                    // call perfmonAdddcounter
                  
                    ast.perfmonAddCounter (ab, add_ab3);
                    ast.perfmonRemoveCounter (ab, add_ab3);
                    ast.perfmonCloseSession(ab);
                }
            }catch(RemoteException remoteexception1) { }
            Leave();
        } 
    
    
    public static void Test_PerfmonCollectSessionData(String ObjectName, String CounterName) {

        Enter("Test_PerfmonCollectSessionData");

        CounterType add_ab3[] = null;
            
        // With no counter name, six processor counters are requested: user, nice and system
        // percentage for Processor(0) and again for Processor(_Total).
        if(CounterName == null || CounterName.length() == 0){
            CounterType add_ab1 = new CounterType();
            add_ab1.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Processor(0)" + "\\" +"User Percentage");
            CounterType add_ab2 = new CounterType();
            add_ab2.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Processor(0)" + "\\" +"Nice Percentage");
            CounterType add_ab6 = new CounterType();
            add_ab6.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Processor(0)" + "\\" +"System Percentage");
            CounterType add_ab7 = new CounterType();
            add_ab7.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Processor(_Total)" + "\\" +"User Percentage");
            CounterType add_ab4 = new CounterType();
            add_ab4.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Processor(_Total)" + "\\" +"Nice Percentage");
            CounterType add_ab5 = new CounterType();
            add_ab5.name = new CounterNameType("\\\\" + remoteHost + "\\" + "Processor(_Total)" + "\\" +"System Percentage");
            
            
            add_ab3 = new CounterType[6];
            add_ab3[0] = add_ab1;
            add_ab3[1] = add_ab2;
            add_ab3[2] = add_ab6;
            add_ab3[3] = add_ab7;
            add_ab3[4] = add_ab4;
            add_ab3[5] = add_ab5;                
        }
        else{
            CounterType add_ab2 = new CounterType();
            add_ab2.name = new CounterNameType("\\\\" + remoteHost + "\\" + ObjectName + "\\" +CounterName);
            add_ab3 = new CounterType[1];
            add_ab3[0] = add_ab2;            
        }
            // call Open Session
            
            try {
                
                 // The order is open, add, collect, remove, print, close, so the results printed
                 // from ci were gathered before the counters were removed from the session.
                 SessionHandleType ab = ast.perfmonOpenSession();
                // call perfmonAdddcounter
                ast.perfmonAddCounter (ab, add_ab3);
                CounterInfoType ci[] = ast.perfmonCollectSessionData (ab);
                   ast.perfmonRemoveCounter (ab, add_ab3);
                    
                    if (ci.length != add_ab3.length){
                       }
                    
                    for (int i=0; i < ci.length; i++){
                       System.out.println("CounterName=\"" + ci[i].name + "\"" +
                                " Value=\"" + ci[i].value +  " CStatus=\"" + ci[i].CStatus + "\"");
                      }
                    ast.perfmonCloseSession(ab);        
            }catch(RemoteException remoteexception1) { }
            Leave();
        }    

    /**
     * Fetches every counter of the named object on remoteHost in one call, with no session; the
     * parameter is wrapped as an object name. Only the remote call itself is timed, using
     * System.currentTimeMillis.
     */
    public static void  Test_PerfmonCollectCounterData(String CounterName) {


        Enter("Test_PerfmonCollectCounterData");
        System.out.println ("Counter Name is"+CounterName);
            
        try {
            long TimeInMillis1;
            long TimeInMillis2;
            TimeInMillis1 = System.currentTimeMillis();
            CounterInfoType ci[] = ast.perfmonCollectCounterData (remoteHost, new ObjectNameType (CounterName));
            TimeInMillis2 = System.currentTimeMillis();
            for (int i=0; i < ci.length; i++){
                System.out.println("CounterName=\"" + ci[i].name + "\"" +
                        " Value=\"" + ci[i].value +  " CStatus=\"" + ci[i].CStatus + "\"");
            }
            System.out.println("Count =\"" + ci.length);
            // Response time is the difference of the two wall-clock readings; for example,
            // readings of 1500 and 1620 give 120 milliseconds.
            System.out.println ("Response time for perfmoncollect data="+(TimeInMillis2-TimeInMillis1)+" milliseconds");
        } catch (RemoteException remoteexception1) {
        System.out.println (remoteexception1.toString());
          }
        Leave();
    }

    public static void Test_PerfmonCollectCounterData2() {

        Enter("Test_PerfmonCollectCounterData2");

        // an unknown object name is expected to be rejected by the server
        try {
            ast.perfmonCollectCounterData (remoteHost, new ObjectNameType ("InvalidObjectName"));
        } catch (Exception remoteexception1) {
            // Any exception, including the expected rejection, is printed, and the test is still
            // counted by Leave.
            remoteexception1.printStackTrace();
          }
        Leave();
    }
    
    
    /**
     * Lists the instances of the given object on remoteHost and times the call the same way as
     * Test_PerfmonCollectCounterData.
     */
    public static void Test_PerfmonListInstance(String objectName) {

        Enter("Test_PerfmonListInstance");
        try {
            long TimeInMillis1;
            long TimeInMillis2;
            TimeInMillis1 = System.currentTimeMillis();
            InstanceType ins[] = ast.perfmonListInstance (remoteHost, new ObjectNameType (objectName));
            TimeInMillis2 = System.currentTimeMillis();
            for (int i=0; i < ins.length; i++){
                System.out.println("InstanceName=\"" + ins[i].name);
            }
            System.out.println("Count =\"" + ins.length);
            System.out.println ("Response Time for this request = "+(TimeInMillis2-TimeInMillis1)+" Miliseconds");
        } catch (RemoteException remoteexception1) {
        System.out.println (remoteexception1.toString());
          }
        Leave();
    }

    /**
     * Prints every object on remoteHost with its counters; the inner loop takes its bound from
     * getArrayOfCounter but reads elements from the arrayOfCounter field.
     */
    public static void Test_PerfmonListCounter() {

        Enter("Test_PerfmonListCounter");
        log.debug( "Enter: LogHandler::invoke" );

        try {
            ObjectInfoType co[] = ast.perfmonListCounter (remoteHost);
            System.out.println("Count =\"" + co.length);
            for (int i=0; i < co.length; i++){
                System.out.println("ObjectName=\"" + co[i].name + "\"");
                for (int j = 0; j < co[i].getArrayOfCounter().length; j++) {
                    System.out.println("    Counter=\"" + co[i].arrayOfCounter[j].name + "\"");
                }
            }
        } catch (RemoteException remoteexception) {
            System.out.println (remoteexception.toString());
        }
        Leave();
    }

    /**
     * Method main
     *
     * @param args
     */
    public static void main(String[] args)
    {
        // Room for 100 host names, but with nsc at 1 only hostname[0] is filled.
        String hostname[] = new String [100];
        try {
            String target = null;
            int i;
            // Number of hosts to test; the loops index hostname from 0 to nsc - 1, so the branches
            // for indices 1 and 2 run only with a larger nsc.
            int nsc = 1;
            // The stub below takes its URL, user and password from these options, and the TLS
            // probe uses their host and port.
            org.apache.axis.utils.Options opts = new org.apache.axis.utils.Options(args);

                    // The truststore location depends on whether the OS name starts with Windows,
                    // and the same location is given to the trust manager below.
                    if (System.getProperty("os.name").startsWith("Windows"))
                    {
                        System.setProperty("javax.net.ssl.trustStore", "c:\\client.truststore");    
                    }
                    else
                    {
                        System.setProperty("javax.net.ssl.trustStore", "/usr/local/cm/bin/client.truststore");
                    }
                    System.setProperty("javax.net.ssl.trustStorePassword", "TRUSTSTORE_PASSWORD");
                  try
                  {
                      CiscoTrustManager tm = null;
                      if (System.getProperty("os.name").startsWith("Windows"))
                      {
                          tm = new CiscoTrustManager("c:\\client.truststore","TRUSTSTORE_PASSWORD");
                      }
                      else
                      {
                          tm = new CiscoTrustManager("/usr/local/cm/bin/client.truststore","TRUSTSTORE_PASSWORD");
                      }
                    
                      //  Add the new trustmanager to the context
                    
                      SSLContext sc = SSLContext.getInstance("TLS");
                      // Passing null for key managers leaves them to the provider's defaults, and
                      // the given trust manager decides which server certificates are accepted.
                      sc.init(null,new TrustManager[] { tm },
                      new java.security.SecureRandom());
                     // Set the default SSLSocketFactory to another factory that it creates
                      SSLSocketFactory factory = sc.getSocketFactory();
                      HttpsURLConnection.setDefaultSSLSocketFactory(factory);
                     // Test if we can now use this trustmanager to check for an well known https server
                         SSLSocket socket = (SSLSocket)factory.createSocket(opts.getHost(), opts.getPort());
                         // A handshake with the option host and port checks that the trust manager
                         // accepts that server's certificate chain; a failure anywhere in this
                         // block only prints a message, and main goes on.
                         socket.startHandshake();
                         socket.getSession().getPeerCertificates();
                         socket.close();
                  }
                  catch (Exception e)
                  {
                      System.out.println("Exception1 in CreatingTrustManager and setting as DefaultSocketFactory");
                  }

            // Exits with status 8 when no arguments are given; System.exit stops the JVM, so the
            // finally summary is not printed.
            if (args == null || args.length == 0) {
                System.err.println ("Need a file to get from server.");
                System.exit(8);
            }
            target = args[0];

            PerfmonServiceLocator locator = new PerfmonServiceLocator();

            URL endpointURL = new URL(opts.getURL());
            
            // The stub gets its endpoint from the URL option, both as a constructor argument and
            // as the endpoint property, and its credentials from the user and password options.
            ast = new PerfmonBindingStub(endpointURL, locator);
            ast._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY,
                              opts.getURL());
            ast._setProperty(org.apache.axis.client.Call.USERNAME_PROPERTY,
                              opts.getUser());
            ast._setProperty(org.apache.axis.client.Call.PASSWORD_PROPERTY,
                              opts.getPassword());
            
            // From here args holds only what Options did not consume: args[0] is the host, args[1]
            // the operation name, and args[2] and args[3] its object and counter names.
            args = opts.getRemainingArgs();

            for (i = 0; i < nsc; i++) {
                if (i == 0)
                    hostname[i] = args[0];
                if (i == 1)
                    hostname[1] = args[1];
                if (i == 2)
                    hostname[2] = args[2];
            }
            
            // With only a host given, a fixed sequence of list, collect and session tests runs
            // against it, with one-second sleeps between most of the calls.
            if(args.length == 1){
                String ObjectName = "Process";
                String CounterName = "Processor";
                String PortNum = "80";
           
                for (i = 0; i < nsc; i++) {
                    // Set before the tests run, since each test builds its counter paths or
                    // requests from it.
                    remoteHost = hostname[i];
                         

                    countername = "Process";
                    Test_PerfmonListInstance(countername);
                    Thread.sleep(1000);
               
                    Test_PerfmonCollectCounterData( ObjectName );
                    Thread.sleep(1000);
                    
                    countername = "Processor";
                    Test_PerfmonListInstance(countername);
                    Thread.sleep(1000);
                    
                    ObjectName = "Cisco CallManager";
                    Test_PerfmonCollectCounterData( ObjectName );
                    Thread.sleep(1000);
                    
                    countername = "Cisco CtiManager";
                    Test_PerfmonListInstance(countername);
                    Thread.sleep(1000);

                    // CounterName is passed here as an object name, so this collects every counter
                    // of the Processor object.
                    Test_PerfmonCollectCounterData( CounterName );
                    Thread.sleep(1000);
                    
                    countername = "Cisco Tftp";
                    Test_PerfmonListInstance(countername);
                    Thread.sleep(1000);
                    
                    countername = "Cisco EM Application";
                    Test_PerfmonListInstance(countername);
                    
                    Test_OpenCloseSession();
                    Thread.sleep(1000);
                    
                    // Empty names select each test's built-in counter set.
                    Test_PerfmonAddRemoveCounter("", "");
                    Thread.sleep(1000);
                    
                    Test_PerfmonCollectSessionData("", "");
                    Thread.sleep(1000);

                    Thread.sleep(1000);
                }
            }
            else{
                // Dispatches on args[1], and operations that take an object and counter read them
                // from args[2] and args[3]. An unrecognised name runs no test, which leaves
                // testCount at 0 so the summary reports that no test ran.
                for (i = 0; i < nsc; i++) {
                    remoteHost = hostname[i];                                   
                    if(args[1].equals("ListInstance"))
                        Test_PerfmonListInstance(args[2]);
                    else if(args[1].equals("CollectCounterData"))
                        Test_PerfmonCollectCounterData(args[2]);
                    else if(args[1].equals("AddRemoveCounter"))
                        Test_PerfmonAddRemoveCounter(args[2], args[3]);
                    else if(args[1].equals("RemoveCounter"))
                        Test_PerfmonRemoveCounter(args[2], args[3]);
                    else if(args[1].equals("CollectSessionData"))
                        Test_PerfmonCollectSessionData(args[2], args[3]);
                    else if(args[1].equals("OpenCloseSession"))
                        Test_OpenCloseSession();
                    else if(args[1].equals("ListCounter"))
                        Test_PerfmonListCounter();
                }
            }

        }
        catch (Exception e1) {
            // Any exception reaching here, such as one from a missing host argument, prints its
            // message and exits with -1, and the exit stops the finally block's summary from
            // printing.
            System.out.println (e1.toString());
            System.exit(-1); 
        }
        finally
        {
           // Compares tests entered with tests left; if no test was entered, the no-test message
           // is printed instead.
           if (testCount > 0) {
            if (testSuccess == testCount) {
                System.out.println ("\n**** Test succeeded! ****");
            } else {
                System.out.println ("\n**** Test FAILED! and trying again****");
            }
           } else {
            System.out.println ("\n**** No Test ****");
           }
        }
    }
}
