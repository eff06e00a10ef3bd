/*
 * Records the running JVM's vendor, version, OS name and line separator from system properties
 * when the class is first initialised, and derives a coarse platform_class label from them. The
 * static block calls getVmInfo before any field can be read, so the public fields are already
 * filled when other code first touches them. Calling getVmInfo again re-reads the properties and
 * overwrites every field.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

public class JvmSystem {

  public static String vendor;

  public static String version;

  public static String os_name;

  public static String  platform_class;

  public static String   line_separator;

  static {
       getVmInfo();  }

  public static void getVmInfo()
  {
    Debug.trace("JvmSystem::getVmInfo",DebugPriority.DP_INFO,"Detecting JVM...");
    try {

     
        vendor = System.getProperty("java.vendor", "");
        version = System.getProperty("java.version", "");
        os_name = System.getProperty("os.name", "");
        line_separator = System.getProperty("line.separator", "\r\n");
        // platform_class stays null when no branch matches. For example, version "1.8.0" from a
        // vendor not starting with "Free Software Foundation" matches none of the prefixes below.
        platform_class = null;

        if (vendor.startsWith("Free Software Foundation")) {
            if (os_name.startsWith("Window")) {
                platform_class = "Win32";
            }
            else {
                platform_class = "POSIX";
            }
        }
      
        else if (version.startsWith("1.1") && vendor.startsWith("Netscape")) {  
            platform_class = "Netscape";
        }
             
        else if (version.startsWith("1.1") && vendor.startsWith("Microsoft")) {  
            platform_class = "Microsoft";
        }
      
        else if (version.startsWith("1.4")) {
            platform_class = "Java14";
        }                
      
        else if (version.startsWith("1.3")) {
            platform_class = "Java13";
        }                
      
        else if (version.startsWith("1.2")) {
            platform_class = "Java12";
        }                
              
               Debug.trace("JvmSystem::getVmInfo",DebugPriority.DP_INFO,
                       "Vendor = " + vendor +
                       " version = " +version +
                       " os_name = " + os_name +
                       " platform_class = " + platform_class);
           } 
    
       catch (Exception e) {
        // Logs the wrapped cause when there is one, otherwise the exception itself. Fields
        // assigned before the failure keep their values.
        if(e.getCause() != null)
        {
          Debug.trace("JvmSystem::getVmInfo",DebugPriority.DP_FATAL,"Exception while trying to detect JVM" + e.getCause().toString());
        }
        else
        {
          Debug.trace("JvmSystem::getVmInfo",DebugPriority.DP_FATAL,"Exception while trying to detect JVM" + e.toString());
        }
      }
        
  }

 
}
