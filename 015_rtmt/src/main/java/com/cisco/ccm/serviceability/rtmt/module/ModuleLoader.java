/*
 * A class loader for one plugin jar whose path is given at construction. The constructor fetches
 * the server's plugin list and takes the SoapServiceClient version from it, keeping the default
 * "0.3" when the fetch fails or has no such entry. findClass routes a class name by substring to a
 * fixed jar in that SoapServiceClient plugin directory, or otherwise to the plugin jar itself;
 * loadClassData opens the chosen jar, maps the dotted name to an entry path and reads the entry
 * fully. findResource confirms an entry exists in the plugin jar and returns a jar:file URL to it.
 * Each class found or missed is recorded with the shared ClassLoaderMonitor.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import com.cisco.ccm.serviceability.rtmt.ui.HttpsConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class loader for a plugin jar. Classes are read from the jar's zip
 * formatted data. Classes of the SOAP client libraries are loaded from the
 * jars in the SoapServiceClient plugin directory, whose version is read from
 * the server's plugin list.
 */
public class ModuleLoader extends ClassLoader {
    /**
     * Set only by the one-argument constructor; it names the plugin jar searched by
     * loadClassData(name) and findResource.
     */
    String path;
    /**
     * Shared monitor that records, per name, where a class or resource was found or that it was
     * missing.
     */
    ClassLoaderMonitor clm = ClassLoaderMonitor.getCLMonitor();

    /**
     * Selects the SoapServiceClient plugin directory in findClass; this default stays when the
     * plugin list cannot be read or lacks the entry.
     */
    private String strCiscoLibDirVersion = "0.3";
    private static final String PLUGIN_LIST_URI = "/ast/plugin/list.xml";

    public ModuleLoader() {
    }

    /**
     * Binds the loader to the plugin at <code>path</code> and reads the
     * SoapServiceClient plugin version from the server.
     * @param path String
     */
    public ModuleLoader(String path) {
        // The parent is the loader of this class, so standard delegation asks the parent first and
        // findClass is reached only for classes it cannot supply.
        super(ModuleLoader.class.getClassLoader());
        this.path = path;
        String pluginURL = (JRtmtMainEnv.isSecureEnabled ?
            "https://" : "http://") + JRtmtMainEnv.ipAddress +
            ":" + JRtmtMainEnv.port + PLUGIN_LIST_URI;
        try {
            HttpsURLConnection con = HttpsConnectionHandler.getInstance().getHttpsURLConnection(pluginURL);
            JRtmtMainUrlFactory.setAuthenticationHeader(con);

            XmlConfig xmlConfig = new XmlConfig(con);
            NodeList nodeList = xmlConfig.getElementsByTagName("plugin");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element pluginElement = (Element) nodeList.item(i);
                // Matching ignores case, and if several entries match, the last one's version
                // wins.
                if (pluginElement.getAttribute("name").equalsIgnoreCase("SoapServiceClient")) {
                    strCiscoLibDirVersion = pluginElement.getAttribute("version");
                }
            }
        } catch (MalformedURLException ex) {
            // Failures are only logged; the constructor never throws and the default version is
            // kept.
            Logger.getLogger(ModuleLoader.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(ModuleLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The plugin jar file path.
     * <br>
     * @return String
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Loads the byte-formatted data of a class in the given <code>name</code>.
     * @param name String The name of the class.
     * @throws ClassNotFoundException
     * @return byte[]
     */
    private byte[] loadClassData(String name) throws java.lang.ClassNotFoundException {
        ZipFile file = null;
        try {
            // The jar is opened for every class lookup and closed after a successful read.
            file = new JarFile(path);
        } catch (IOException ioe) {
            JRtmtMainEnv.iMainTrace.log(0, "ModuleLoader: Exception: " + ioe.getMessage());
            throw new ClassNotFoundException(name);
        }
        ZipEntry entry = null;
        if (!name.endsWith(".class")) {
            name = name + ".class";
        }

        byte[] bytes = null;

        try {

            // For "a.b.C" this yields "a/b/C/class", since the dot before "class" is replaced too;
            // cutting six characters removes "/class" and re-adding ".class" gives the entry name
            // "a/b/C.class".
            name = name.replaceAll("[.]", "/");
            name = name.substring(0, name.length() - 6);
            name = name + ".class";

            entry = file.getEntry(name);
            if (entry == null) {
                throw new java.lang.ClassNotFoundException(name);
            }
            int totalRead = 0;
            int read = 0;
            // Uses the entry's declared uncompressed size to size the array exactly.
            int len = (int) entry.getSize();

            bytes = new byte[len];

            InputStream ist = file.getInputStream(entry);

            // len holds the bytes left before the last read
            while (len - read > 0) {
                // E.g. for a 500-byte entry: the first pass reads up to 500; if it returns 300,
                // the next pass sets len to 200, totalRead to 300 and reads the rest, stopping
                // once a read returns exactly the remainder.
                len -= read;
                totalRead += read;
                read = ist.read(bytes, totalRead, len);
                // A stream that ends before the declared size is treated as the class not being
                // there.
                if (read == -1) {
                    throw new java.lang.ClassNotFoundException(name);
                }

            }

            ist.close();
        } catch (IOException ioe) {
            JRtmtMainEnv.iMainTrace.log(0, "ModuleLoader: IOException: " + ioe.getMessage());
            throw new java.lang.ClassNotFoundException(name);
        }
        try {
            // Closing failure is only logged because the bytes have already been read.
            file.close();
        } catch (IOException ioe) {
            JRtmtMainEnv.iMainTrace.log(0, "ModuleLoader: IOException: " + ioe.getMessage());
        }
        return bytes;
    }

    /**
     * Loads the byte-formatted data of a class in the given <code>name</code>.
     * @param name String The name of the class.
     * @param path String The absolute path where the jar file is located.
     * @throws ClassNotFoundException
     * @return byte[]
     */
    private byte[] loadClassData(String name, String path) throws java.lang.ClassNotFoundException {
        // Same reading steps as loadClassData(name), but against the given jar path instead of the
        // plugin jar, and it also trims the entry name and prints it to standard output.
        ZipFile file = null;
        try {
            file = new JarFile(path);
        } catch (IOException ioe) {
            JRtmtMainEnv.iMainTrace.log(0, "ModuleLoader: Exception: " + ioe.getMessage());
            throw new ClassNotFoundException(name);
        }
        if (file == null) {
            throw new java.lang.ClassNotFoundException(path);
        }
        ZipEntry entry = null;
        if (!name.endsWith(".class")) {
            name = name + ".class";
        }

        byte[] bytes = null;

        try {

            name = name.replaceAll("[.]", "/");
            name = name.substring(0, name.length() - 6);
            name = name + ".class";
            name = name.trim();
            System.out.println("loadClassData called with name " + name + " Path  .. " + path);
            entry = file.getEntry(name);
            if (entry == null) {
                throw new java.lang.ClassNotFoundException(name);
            }
            int totalRead = 0;
            int read = 0;
            int len = (int) entry.getSize();

            bytes = new byte[len];

            InputStream ist = file.getInputStream(entry);

            // len holds the bytes left before the last read
            while (len - read > 0) {
                len -= read;
                totalRead += read;
                read = ist.read(bytes, totalRead, len);
                if (read == -1) {
                    throw new java.lang.ClassNotFoundException(name);
                }

            }

            ist.close();
        } catch (IOException ioe) {
            JRtmtMainEnv.iMainTrace.log(0, "ModuleLoader: IOException: " + ioe.getMessage());
            throw new java.lang.ClassNotFoundException(name);
        }
        try {
            file.close();
        } catch (IOException ioe) {
            JRtmtMainEnv.iMainTrace.log(0, "ModuleLoader: IOException: " + ioe.getMessage());
        }
        return bytes;
    }

    /**
     * Finds the class in the given <code>name</code>.
     * @param name String The name of the class.
     * @throws ClassNotFoundException
     * @return java.lang.Class
     */
    @Override
    public java.lang.Class findClass(String name)
        throws java.lang.ClassNotFoundException {

        byte[] classBytes = null;
        // Resolved on every lookup from the version chosen in the constructor.
        String pluginDirPath = SystemUtil.getPluginDir("SoapServiceClient", strCiscoLibDirVersion).getPath();
        String FileSeparator = SystemUtil.getFileSeparator();

        // Stripping a trailing ".class" makes the prefix checks and defineClass work on the binary
        // name.
        if (name.endsWith(".class")) {
            name = name.substring(0, name.length() - 6);
        }

        try {
            // Branch order matters because matching uses contains:
            // "com.cisco.ccm.serviceability.soap2.LogCollection" also contains
            // "com.cisco.ccm.serviceability.soap", so the specific packages must be tested before
            // the general soap-common.jar branch; any name matching none of them is read from the
            // plugin jar.
            if (name.contains("com.cisco.ccm.serviceability.soap.callrecord"))
                classBytes = loadClassData(name, pluginDirPath + FileSeparator + "CallRecordService.jar");
            else if (name.contains("com.cisco.serviceability.soap.DPService"))
                classBytes = loadClassData(name, pluginDirPath + FileSeparator + "soap-dp-db.jar");
            else if ((name.contains("com.cisco.serviceability.diagportal.deviceservices"))
                || (name.contains("com.cisco.serviceability.diagportal.common"))
                || (name.contains("com.cisco.vtg.diagnosticportal")))
                classBytes = loadClassData(name, pluginDirPath + FileSeparator + "DP.jar");
            else if ((name.contains("com.cisco.ccm.serviceability.soap.LogCollection"))
                || (name.contains("com.cisco.ccm.serviceability.soap.TimeZone"))
                || (name.contains("org.apache.jsp")))
                classBytes = loadClassData(name, pluginDirPath + FileSeparator +
                                           "logcollectionservice.jar");
            else if (name.contains("com.cisco.ccm.serviceability.soap2.LogCollection"))
                classBytes = loadClassData(name, pluginDirPath + FileSeparator +
                                           "logcollectionservice2.jar");
            else if (name.contains("com.cisco.ccm.serviceability.soap"))
                classBytes = loadClassData(name, pluginDirPath + FileSeparator + "soap-common.jar");
            else if (name.contains("com.cisco.acsview.nbapi.jaws"))
                classBytes = loadClassData(name, pluginDirPath + FileSeparator + "soap-acs.jar");
            else classBytes = loadClassData(name);

        } catch (java.lang.ClassNotFoundException e) {
            // A miss in any jar is logged and recorded, then rethrown with the normalized class
            // name.
            JRtmtMainEnv.iMainTrace.log(4, "ModuleLoader: ClassNotFoundException " + name);
            clm.record(name, "ModuleLoader did not find class, throwing CNFE");

            throw new ClassNotFoundException(name);
        }

        if (classBytes == null) {
            throw new java.lang.ClassNotFoundException("Bytes is null! For class " + name);
        }

        //now convert to a class
        name = name.replaceAll("[/]", ".");
        // The name is back in dotted form here, as defineClass expects a binary name matching the
        // class bytes.
        Class c = defineClass(name, classBytes, 0, classBytes.length);

        //record the results
        clm.record(name, "ModuleLoader loaded class from " + path);

        return c;
    }

    /**
     * Overrides the method in ClassLoader.
     * @param name String Name of the resource.
     * @return URL
     */
    @Override
    protected URL findResource(String name) {
		// Only the plugin jar is searched for resources, never the SoapServiceClient jars used by
		// findClass.
		clm.record(name, "ModuleLoader searching for resource.",true);
		try {
			JarFile jar = new JarFile(path);
			// The jar is opened only to test that the entry exists and is closed on both outcomes;
			// the returned URL reopens it when used.
			if(jar.getEntry(name) == null) {
				jar.close();
				return null;
			}
			jar.close();
		} catch(IOException ex) {
			JRtmtMainEnv.iMainTrace.log(0, "IOException while searching for resource"+name+" in ModuleLoader",ex);
			return null;
		}
		URL result;
		try {
			/* Build the jar URL with forward slashes and a single leading slash
			 * before the file path.
			 */
			String jarPath = path.replace('\\','/');
			// E.g. "C:\plugins\a.jar" becomes "C:/plugins/a.jar", while "/opt/p/a.jar" loses its
			// leading slash to become "opt/p/a.jar", so both give a single slash after "file:".
			if (jarPath.startsWith("/")) {
				jarPath = jarPath.substring(1);
			}
			// E.g. "jar:file:/opt/p/a.jar!/icons/x.png" for resource "icons/x.png".
			String jarLoc = "jar:file:/"+jarPath+"!/"+name;
			result = new URL(jarLoc);
			clm.record(name,"ModuleLoader found in "+path, true);
			return result;
		} catch(MalformedURLException ex) {
			// A malformed URL is logged and reported as not found.
			JRtmtMainEnv.iMainTrace.log(0, "[!!!]ModuleLoader: MalformedURLException for resource "+name,ex);
			return null;
		}
    }
}
