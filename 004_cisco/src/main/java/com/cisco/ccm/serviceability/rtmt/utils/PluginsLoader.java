/*
 * Class loader that defines plugin classes from a set of jar files and searches its own jars
 * before its parent. The constructors fill a sorted, duplicate-free set of jar paths. findClass
 * walks that set, findClassIn turns a name into bytes through loadClassData and defines them, and
 * loadClass asks the parent only when no jar yields the class. findInstancesOf loads every class
 * in every jar and keeps those assignable to a given type, and getResource builds jar: URLs the
 * same jar-first way. Lookup steps are recorded in the ClassLoaderMonitor under the logSig prefix.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.module.ClassLoaderMonitor;
import com.cisco.ccm.serviceability.rtmt.plugins.RTMTPlugin;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JOptionPane;

public class PluginsLoader extends ClassLoader {

    /**
     * Uses natural String order, so jars are searched alphabetically by path rather than in the
     * order given. A path passed twice is kept once.
     */
    TreeSet paths = null;   //Does not allow duplicates
    ClassLoaderMonitor clm;

    /**
     * The implicit no-argument super constructor makes the system class loader the parent, unlike
     * the other constructors. No jar validation is done here.
     */
    public PluginsLoader(String[] pathArray) {
        paths = new TreeSet();

        for (int i = 0; i < pathArray.length; i++) {
            paths.add(pathArray[i]);
        }
        clm = ClassLoaderMonitor.getCLMonitor();
    }

    /**
     * The parent is the loader that loaded AstApplet. Each element is cast to String, so a
     * non-String element fails with ClassCastException.
     */
    public PluginsLoader(ArrayList alist) {
        super(AstApplet.class.getClassLoader());
        paths = new TreeSet();
        for (int i = 0; i < alist.size(); i++) {
            paths.add((String) alist.get(i));
        }
        clm = ClassLoaderMonitor.getCLMonitor();
    }

    public PluginsLoader(String path) {
        super(RTMTPlugin.class.getClassLoader());

        paths = new TreeSet();
        paths.add(path);

        clm = ClassLoaderMonitor.getCLMonitor();
    }

    /**
     * Only jars that pass isPluginJarValid enter the search set. The rest are collected by file
     * name for a single confirmation dialog.
     */
    public PluginsLoader(Collection c) {
        super(RTMTPlugin.class.getClassLoader());
        paths = new TreeSet();
        Iterator i = c.iterator();
        int corruptJarCount=0;
        ArrayList corruptedPlugins = new ArrayList();
        while(i.hasNext()) {
            String jarPath = (String)i.next();
            File f = new File(jarPath);
            if (!isPluginJarValid(f))
            {
                    Debug.trace("PluginsLoader:",DebugPriority.DP_ERROR,"Oops!!! :-[ Corrupted Plugin: "+f.getName());
                    
                    // Uses the running count as the index, so corruptedPlugins.get(n) is the nth
                    // corrupt jar seen.
                    corruptedPlugins.add(corruptJarCount,f.getName());
                    corruptJarCount++;
            }
            else
            {
                paths.add(jarPath);	
            }

        }
        
        if(corruptJarCount > 0)
        {
            StringBuffer buf = new StringBuffer();
            for(int count=0;count < corruptJarCount;count++)
            {
                    // For corrupt jars a.jar and b.jar the buffer becomes "1: a.jar\n2: b.jar\n",
                    // and the message uses the plural "Jars are".
                    buf. append((count+1 +":" + " "+ corruptedPlugins.get(count) + "\n"));
            }
            int CheckPluginJar = JOptionPane.showConfirmDialog(   
                Env._frame,
                "The following Plugin Jar"+(corruptJarCount > 1 ? "s are":" is")+" corrupt:\n"+ buf +
                "You can continue loading the jars, "+
                "but some of the features may NOT work as intended.\n"+
                "Do you want to continue?",
                 "Error", JOptionPane.YES_NO_OPTION); 
                // Any answer other than Yes, including closing the dialog, ends the whole process
                // with status 0 before clm is assigned.
                if(CheckPluginJar != JOptionPane.YES_OPTION)
                    System.exit(0);

        }

        clm = ClassLoaderMonitor.getCLMonitor();
    }
     
    
    /**
     * A jar counts as valid only when its length is non-zero, it opens as a JarFile, and it lists
     * at least one entry. A missing file has length 0, so it is reported as corrupt. Every failure
     * is logged and returned as false rather than thrown.
     */
    public boolean isPluginJarValid(File f)
    {
        Debug.trace("PluginsLoader: ",DebugPriority.DP_DEBUG,"entering isPluginJarValid()");           
        boolean istrue  = true;
        int jarEntryCount=0;
        String jarFileName = "";
        long jarFileSize = 0;	
        
        jarFileSize = f.length();
        jarFileName = f.getName();
        Debug.trace("PluginsLoader:isPluginJarValid()",DebugPriority.DP_DEBUG,"FileName:="+jarFileName+":"+"FileSize:="+jarFileSize);
        if(0 == jarFileSize )
        {
            Debug.trace("PluginsLoader: FileSize is 0 :-[",DebugPriority.DP_ERROR,"Oops!!! Corrupted Plugin: "+jarFileName);
            istrue = false;
        }
        else        
        {
            try 
            {
                JarFile jfile = new JarFile(f);
                // Entries are only counted, not read, so a jar whose directory is intact but whose
                // entry data is damaged still passes.
                for (Enumeration e = jfile.entries(); e.hasMoreElements();) 
                {
                    e.nextElement();
                    jarEntryCount++;
                }
                Debug.trace("PluginsLoader:isPluginJarValid()",DebugPriority.DP_DEBUG,"No. of Entries is: "+jarEntryCount);

                if(0 == jarEntryCount)
                {		
                    Debug.trace(PluginsLoader.class.getName()+":isPluginJarValid():",DebugPriority.DP_ERROR,"Oops!!! Corrupted Plugin Jar:"+jarFileName);
                    istrue = false;     
                }
                else
                {
                    Debug.trace("PluginsLoader:isPluginJarValid()",DebugPriority.DP_DEBUG,"Yeppy!!! Plugin Jar is valid: "+jarFileName);				
                    istrue = true;
                }	
            }
            catch(IOException  ex)
            {
                Debug.trace(PluginsLoader.class.getName()+":isPluginJarValid():",DebugPriority.DP_ERROR,"Reason:"+ex.getMessage());
                istrue=false;
            }
        }
        Debug.trace("PluginsLoader: ",DebugPriority.DP_DEBUG,"returning from isPluginJarValid(): value:"+istrue);    
        return istrue;
    } // isPluginJarValid() ends 

    /**
     * Returns a new array in sorted order, so changing it does not alter the search set.
     */
    public String[] getPath() {
        return (String[])paths.toArray(new String[0]);
    }

    /**
     * Returns the live set itself, so adding or removing paths through it changes where this
     * loader searches.
     */
    public Collection getPaths() {
        return paths;
    }

    /**
     * Appends the per-jar lists in sorted path order without removing repeats.
     */
    public Collection findInstancesOf(Class cl) {

        LinkedList l = new LinkedList();

        for (Iterator i = paths.iterator(); i.hasNext(); ) {
            l.addAll(findInstancesOf(cl, (String)i.next()));
        }

        return l;

    }

    /**
     * Loads every class entry of the jar through this loader, which defines each class as a side
     * effect. Keeps those assignable to cl, other than cl itself. A jar that cannot be opened
     * yields an empty list after its stack trace is printed.
     */
    private Collection findInstancesOf(Class cl, String jar) {
        LinkedList l = new LinkedList();

        JarFile jf = null;
        try {
          jf = new JarFile(jar);
        } catch (IOException e) {e.printStackTrace(); return l;}


        for (Enumeration e = jf.entries(); e.hasMoreElements(); ) {

            String t = ((ZipEntry)e.nextElement()).getName();

            // Skip non-classes.
            if (! t.endsWith(".class")) {
                continue;
            }

            // Drops the six-character ".class" suffix and turns slashes into dots, so
            // "com/x/Foo.class" becomes "com.x.Foo".
            t = t.substring(0, t.length()-6).replaceAll("/", ".");


            Class c;

          try {
            // Goes through loadClass, so the name may be satisfied by an earlier jar in the set or
            // by the parent rather than by this jar.
            c = this.loadClass(t);
          } catch (ClassNotFoundException ex) {
            Debug.trace("PluginsLoader.findInstancesOf()",
                DebugPriority.DP_FATAL,
                "Impossible CNFE for " + t);
            Debug.trace("PluginsLoader.findInstancesOf()",
                DebugPriority.DP_INFO, ex.getMessage());
            continue;
          } catch (LinkageError le) {
            Debug.trace("PluginsLoader.findInstancesOf()",
                DebugPriority.DP_ERROR,
                "LinkageError in this.loadClass for " + t);

            Debug.trace("PluginsLoader.findInstancesOf()",
                DebugPriority.DP_INFO,
                "Message: " + le.getMessage());
            Debug.trace("PluginsLoader.findInstancesOf()",
                DebugPriority.DP_INFO,
                "Cause: " + le.getCause());
            Debug.trace("PluginsLoader.findInstancesOf()",
                DebugPriority.DP_ERROR,
                "toString: " + le.toString());

            continue;
          } catch (Throwable ex) {
            // Any other failure skips only this entry, so one bad class does not stop the scan.
            Debug.trace("PluginsLoader.findInstancesOf()",
                DebugPriority.DP_FATAL,
                "Exception in this.loadClass for " + t
                + " and Exception message is: " + ex.getMessage());

            continue;
          }


            // Excluding cl's own name keeps the searched type out of its own result when it is
            // packaged in a plugin jar.
            if ((c != null) && (! t.equals(cl.getName())) && (cl.isAssignableFrom(c))) {
                l.add(c);
                clm.record(c.getName(), logSig() + "found this class to be an instance of " + cl.getName());
            }

        }

        return l;
    }

    /**
     * Returns the raw bytes of one class entry from one jar. Returns null when the jar cannot be
     * opened, and throws ClassNotFoundException when the entry is missing or the stream ends
     * early.
     */
    private byte[] loadClassData(String className, String path) throws ClassNotFoundException
    {
    	Debug.trace("PluginsLoader::loadClassData",DebugPriority.DP_INFO,"Class Name:"+className);
        Debug.trace("PluginsLoader::loadClassData",DebugPriority.DP_INFO,"path:"+path);        
    	JarFile jf = null;
    	try
    	{
            jf = new JarFile(path);
    	}
    	catch (IOException e) 
    	{
            Debug.trace("PluginsLoader::loadClassData",DebugPriority.DP_FATAL,"IOException opening " + path + "\n\n");
            Debug.trace("PluginsLoader::loadClassData",DebugPriority.DP_ERROR,"Exception is: " + e.getMessage());
            return null;
    	}
        ZipEntry ze = null;
	
    	// Turn the class name into the jar entry path.
    	if(!className.endsWith(".class"))
    	{
            className += ".class";
    	}

        byte[] data = null;
    	try 
    	{
            // Replacing dots with slashes also turns the suffix into "/class", so six characters
            // are cut and ".class" is added back: "a.b.C" becomes "a.b.C.class", then
            // "a/b/C/class", then "a/b/C.class".
            className = className.replaceAll("[.]","/");                    
            className = className.substring(0, className.length()-6);
            className += ".class";
    	
    		Debug.trace("PluginsLoader::loadClassData()",DebugPriority.DP_INFO,"Loading: " + className + " from " + jf.getName());
                
            ze = jf.getEntry(className);

            // The IOException thrown here is caught below and rethrown as ClassNotFoundException,
            // which findClass treats as a miss in this jar.
            if (ze == null) {
                // The class is not in this jar.
                throw new IOException();
            }
            Debug.trace("PluginsLoader.loadClassData()",DebugPriority.DP_INFO,"Found class " + className);

            int size = (int)ze.getSize();
            int bytesloaded = 0, bytestotal = 0;
            // Reserve a byte array of appropriate size
            data = new byte[size];

                InputStream in = jf.getInputStream(ze);
                // read may return fewer bytes than requested, so the loop keeps reading at the
                // current offset until the buffer is full or read returns -1.
                while((bytestotal < size) &&
          (bytesloaded = in.read(data, bytestotal, size - bytestotal)) != -1)
                {
                    bytestotal += bytesloaded;
                }

                if (bytesloaded == -1) {
                    // The stream ended before the whole entry was read.
                    throw new ClassNotFoundException(className);
                }
                in.close();
           
    	}
    	catch (IOException e) 
    	{
            Debug.trace("PluginsLoader::loadClassData",DebugPriority.DP_ERROR,"Exception is: " + e.getMessage());
            throw new ClassNotFoundException(className);
    	}
        finally
        {
            // The jar is closed on every path, including a missing entry or a short read.
            try
            {
                jf.close();
            }
            catch (IOException e)
            {
                Debug.trace("PluginsLoader::loadClassData",DebugPriority.DP_ERROR,"Exception is: " + e.getMessage());
                Debug.trace("PluginsLoader::loadClassData",DebugPriority.DP_ERROR,"IOException closing " + path + "\n\n");
            }
        }
        return data;
    }

    /**
     * Child-first delegation: a class this loader already defined is returned at once, otherwise
     * the jars are searched. The parent is asked only when that search throws
     * ClassNotFoundException or LinkageError. Without a parent those errors propagate unchanged.
     */
    protected synchronized Class loadClass(String name, boolean resolve)
        throws ClassNotFoundException
    {
        ClassLoader parent = this.getParent();
        Class cl = findLoadedClass(name);

        if (cl == null) {
            try {
                cl = findClass(name);
            } catch (ClassNotFoundException cnfe) {
                if (parent == null) {
                    clm.record(name, logSig() + "unparented, throwing CNFE");
                    throw cnfe;
                }
                clm.record(name, logSig() + "didn't find class, passing up to parent.");
                cl = parent.loadClass(name);
            } catch (LinkageError e) {
                if (parent == null) {
                    throw e;
                }
                clm.record(name, logSig() + "got LE, passing up to parent");
                Debug.trace("PluginsLoader.loadClass()", DebugPriority.DP_DEBUG, "LinkageError while loading class " + name + ", searching up");
                cl = parent.loadClass(name);
            }

            // Guards against a parent returning null. The resolve flag is honoured only for
            // classes obtained in this call, not for ones already loaded.
            if (cl == null) {
                clm.record(name, logSig() + "generating ClassNotFoundException in loadClass");
                throw new ClassNotFoundException(name);
            } else if (resolve) {
                clm.record(name, logSig() + "resolving class");
                resolveClass(cl);
            }
        }
        clm.record(name, logSig() + "returning.");
        return cl;

    }

    //Overridden to support for searching all the multiple jars
    public Class findClass(String name) throws ClassNotFoundException
    {
        // Tries each jar in sorted order and stops at the first that defines the class. If none
        // does, the last LinkageError is thrown in preference to the last ClassNotFoundException.
        // An empty path set gives a bare ClassNotFoundException.
        LinkageError lE = null;	
        ClassNotFoundException cnfE = null;
        Iterator it = paths.iterator();
        String actPath = null;
        Class cl =null;
    	
        while( it.hasNext() && (cl==null))
        {	
            actPath = (String) it.next();               
            try
            {
            	cl = findClassIn(name, actPath); 
            }
            catch(LinkageError le)
            {
                lE = le;
                cl = null;
            }
            catch(ClassNotFoundException cnfe)
            {
                cnfE = cnfe;
                cl = null;
            }
        }//end of while
        if(null == cl) 
        {
            if(null != lE)
                throw lE;
            else if(null != cnfE)
                throw cnfE;
            else
                throw new ClassNotFoundException();
        }
        else
        {
            clm.record(name, logSig() + "found class in " + actPath);
            if (ClassLoader.class.isAssignableFrom(cl))
            {
                clm.record(name, logSig() + "says this is a ClassLoader!");
                Debug.trace("PluginsLoader.findClass",DebugPriority.DP_ERROR,name + "is a classloader!");
            }
          Debug.trace("PluginsLoader.findClass(String)",
              DebugPriority.DP_INFO, "Class found: "+name);	
          return cl;
        }
    }
    /**
     * Accepts dotted or slashed names with or without ".class", normalising "com/x/Foo.class" to
     * "com.x.Foo". A null byte array, meaning the jar could not be opened, is reported as
     * ClassNotFoundException.
     */
    private Class findClassIn(String name, String path) throws
  ClassNotFoundException
    {
        Class cl = null;
        if(name.endsWith(".class")) {
            name = name.substring(0, name.length()-6);
        }

        name = name.replaceAll("[/]", ".");
        byte[] b = loadClassData(name, path);
        if (b != null) {
            try {
            // defineClass throws LinkageError for bad bytes or for a name already defined here. It
            // is logged and rethrown, and findClass then moves on to the next jar.
            cl = defineClass(name, b, 0, b.length);
            } catch (LinkageError le) {
        Debug.trace("PluginsLoader::findClass()",
            DebugPriority.DP_DEBUG,
            "LinkageError for: " + name + ", " + le.getMessage()); 
                throw le;
            }
      Debug.trace("PluginsLoader.findClass(String, String)",
          DebugPriority.DP_INFO,
          "Class found? " + name + " in " + path);
            return cl;
        } else {
        Debug.trace("PluginsLoader::findClass()",DebugPriority.DP_ERROR, "byte size is zero in find class for:"+name);
            throw new ClassNotFoundException("byte size zero");
        }
    }

    /**
     * Consults the parent only when none of this loader's jars contains the entry.
     */
    public URL getResource(String name) {
        ClassLoader parent = this.getParent();
        URL url = null;

        url = findResource(name);
        if ((parent != null) && (url == null)) {
            url = parent.getResource(name);
        }

        return url;
    }


    /**
     * Returns the URL from the first jar in sorted path order that holds the entry, or null when
     * none does.
     */
    public URL findResource(String name) {

        URL url = null;
        String actPath = null;

        clm.record(name, logSig() + "searching for resource.", true);

        Iterator it = paths.iterator();
        while(it.hasNext() && (url == null)) {
            actPath = (String) it.next();
            url = findResourceIn(name, actPath);
        }
        if(url != null) {
            clm.record(name, logSig() + "found in " + actPath, true);
        }
        return url;
    }


    /**
     * Opens the jar only to check that the entry exists, then builds a jar: URL with backslashes
     * turned into slashes. For example, "C:\p\a.jar" and "img/x.gif" give
     * "jar:file:C:/p/a.jar!/img/x.gif". Open failures and malformed URLs are logged and return
     * null.
     */
    private URL findResourceIn(String name, String jar) {

        URL url = null;

        JarFile jf = null;
        try {
            jf = new JarFile(jar);
            if(jf.getJarEntry(name) == null) {
                jf.close();
                return url;   
            }
            jf.close();
        } catch (IOException e) {
            Debug.trace("PluginsLoader::findResource(String, String)",DebugPriority.DP_FATAL,"Exception is: " + e.getMessage());
            Debug.trace("PluginsLoader.findResource(String, String)",
                DebugPriority.DP_FATAL,
                "IOException while checking jar file" + jar);
            return url;
        }

        try {
            String urlStr = "jar:file:" + jar.replace('\\','/') + "!/" + name;
            url = new URL(urlStr); 
        } catch (MalformedURLException e) {
                Debug.trace("PluginsLoader::findResource(String, String)",
                  DebugPriority.DP_FATAL, "Exception is: " + e.getMessage());
        }

        return url;

    }


    /**
     * Identifies this instance by hash code and jar count, for example "PluginsLoader (12345: 3)
     * ".
     */
    private String logSig() {
        return "PluginsLoader ("+ this.hashCode() +
                     ": " + paths.size() + ") ";
    }

}
