/*
 * Prints or forwards trace messages, gated by a global enable flag and a severity threshold.
 * InitParameters sets both from a level name. Each trace overload returns early when tracing is
 * off or the message's level is below the threshold; otherwise it builds a header from a class or
 * name and passes through _trace to trace_to_system. When iTrace is set, the output is collected
 * into a string and handed to it with the numeric priority. Otherwise Throwables print to standard
 * error and everything else to standard output. All state lives in public static fields shared
 * across the process.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Date;

public class Debug {
    /**
     * The threshold before InitParameters runs; FATAL lets only priority 0 messages through.
     */
    private static final DebugPriority DEFAULT_DEBUG_LEVEL = DebugPriority.DP_FATAL;
    public static DebugPriority debug_level = DEFAULT_DEBUG_LEVEL;
    public static boolean DEBUG = true;
    public static ITrace iTrace = null;
    /**
     * null restores the default threshold without touching DEBUG. "none" or an unrecognised name
     * turns tracing off and keeps the previous threshold. A known name such as "warn" sets the
     * threshold and turns tracing on.
     */
    public static void  InitParameters(String level){
        DebugPriority dp = null;            
        if(level == null){
            debug_level = DEFAULT_DEBUG_LEVEL;
        }else{
            if(level.equalsIgnoreCase("none")){
                DEBUG = false;
            }else{
                dp = DebugPriority.getDebugPriority(level);
                DEBUG = true;
            }
            if(DEBUG && dp != null){
                debug_level = dp;
            }else{
                DEBUG = false;
            }
        } 
    }
    
    public static void trace(Object object, DebugPriority level, Object o){
        if (!DEBUG) return;
        if (!isDebug(level)) return;
        
        // A Class argument is used as is; any other object is replaced by its runtime class, so
        // the header reads like "class a.b.C".
        Class objInfo = ( (object instanceof Class)?
                        ((Class)object) : object.getClass());
      
      _trace(level, getTraceHeader(objInfo.toString()), o);
    }
    
    public static void trace(String className, DebugPriority level, Object o){
        if (!DEBUG) return;
        if (!isDebug(level)) return;
      
      _trace(level, getTraceHeader(className), o);
    }
    
    public static void trace(Object object, DebugPriority level, 
                             String s, Object o) {
        if (!DEBUG) return;
        if (!isDebug(level)) return;
                
        // An Object[] supplies the MessageFormat arguments in order, and anything else becomes
        // argument {0}; for example, "count {0}" with 5 gives "count 5".
        Object[] values = (o instanceof Object[])? 
                          (Object[]) o : new Object[]{o};
        s = MessageFormat.format(s, values);
        
        // Although s is a String, object is typed Object, so this resolves to the Object overload
        // and the header comes from object's class.
        trace(object, level, s);
    }
    
    public static InputStream traceInputStream(String className, 
                                               DebugPriority level, 
                                               InputStream inputStream) 
                                               throws IOException {
        // When nothing would be traced, the stream is returned unread.
        if (!DEBUG) return inputStream;
        if (!isDebug(level)) return inputStream;
      
      InputStream outputStream;
      int offset;
      
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[2048];
        while((offset = inputStream.read(b)) != -1) buf.write(b, 0, offset);
      
      String content = null;
		RtmtUtils test = new RtmtUtils();
		content = test.printXMLOnConsole(buf.toString(), "", false, false);
      
      trace(className, level, content);
      
        // A fresh stream over the same bytes lets the caller still read the full content.
        outputStream = new ByteArrayInputStream(buf.toByteArray());
      
      return outputStream;
    }
  
  private static boolean isDebug(DebugPriority level) {
    // Lower numbers are more severe: with threshold WARN (2), FATAL, ERROR and WARN pass, while
    // INFO and DEBUG are dropped.
    return level.getPriority() <= debug_level.getPriority();
  }
    
    
  private static void _trace(DebugPriority level, String header, Object o){
        trace_to_system(level, header, o);
  }
    
  public static void trace_to_system(DebugPriority level, String header, Object o) {
       
        StringWriter writer = null;
        PrintWriter out = null;
        if(iTrace != null ){
            writer = new StringWriter();
            out = new PrintWriter(writer);
        }else{
             out = new PrintWriter((o instanceof Throwable)? 
                                System.err : System.out);
        }
         if (o instanceof Throwable) {
            out.println(header + ",with Exception : ");
            ((Throwable) o).printStackTrace(out);
         } else if (o != null && o.getClass().isArray()) {
            out.println(header+",with Array : ");
            for(int i = 0; i < Array.getLength(o); i++) {
                out.println("   index["+i+"] = " + 
                    Array.get(o, i));
            }
         } else {
            out.print(header + " : ");
            // Without a newline here, the string passed to iTrace ends right after the value.
            if(iTrace != null){
                  out.print(o);
              }else{
                  out.println(o);
              }
         }
         out.flush();
         if(iTrace != null){
             iTrace.log(level.getPriority(), writer.toString());
         }
        
	}   
    
    private static String getTraceHeader(String className) {
        StringBuffer info = new StringBuffer();
        // Console output gets a timestamp prefix, while iTrace output gets " @ " instead, giving
        // for example "<time> Name ==> ".
        if(iTrace == null ){
           info.append(Utils.timeStamp(new Date().getTime()) + " ");
        }else{
          info.append(" @ ");
        }
        info.append(className);
        info.append(" ==> ");
        return info.toString();
    }    
}
