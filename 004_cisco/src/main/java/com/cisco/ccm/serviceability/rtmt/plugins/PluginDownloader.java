package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.PluginsLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.ProgressMonitor;

/** Downloads & configures plugins.
 * <P>
 * Reads the XML based jar list and does whatever is necessary to get the
 * client set up to do its thing.  Includes downloading jar files if
 * necessary, and setting up the class loader to load the classes out of
 * the jars.
 */
public class PluginDownloader
{
    private static final int bufferSize = 512;

	URL listurl = UrlFactory.getPluginListURL();
	URL baseurl;

	/** Class cache */
	private Map classcache;
    
    /**
     * A plugin is registered only if every one of its jars downloaded. Any failure makes the
     * result false, but the other plugins are still loaded.
     */
    public boolean deployPlugins() {
    	boolean toret = true;
    	Map filenames = listJars(listurl);
    	/* Assemble PluginsLoader */
		if(filenames == null) return false;
    	Iterator i = filenames.keySet().iterator();
    	while(i.hasNext()) {

			Vector key = (Vector) i.next();
			Iterator j = ((List) filenames.get(key)).iterator();
			boolean fail = false;
 			List cfiles = new LinkedList();
			
			while(j.hasNext()) {
				URL u = (URL) j.next();
				String path = downloadJar((String) key.elementAt(0),
					(String) key.elementAt(1), u);
				if(path == null) {
					fail = true;
					toret = false;
				} else cfiles.add(path);
			}

			if(!fail) {
				PluginsLoader cl = loadPluginClasses(cfiles);
				List files = new LinkedList();
				files.add(cl);
				PluginManager.getPluginManager().addPlugin((String) key.elementAt(0), files);
			} else Debug.trace("PluginDownloader.deployPlugins()",
					DebugPriority.DP_ERROR, "Did not load " + key.elementAt(0) +
					" " + key.elementAt(1) + " due to failure.");
		}
		
		// Relies on listJars having set classcache. The cache is imported and plugins are
		// initialised even when some downloads failed.
		PluginManager.getPluginManager().importCache(classcache);
		PluginManager.getPluginManager().initPlugins();
    	return toret;
    }
    
	/** Get the class list and jar list from the given plugin list URL.
	 */
	Map listJars(URL u) {
		ListTagListener l = new ListTagListener();
		XMLTagParser p = new XMLTagParser();
		p.setTagListener(l);
		p.readDocument(u);

		classcache = l.classcache;
		return l.filenames;
	}

	/** Takes an URL, returning the filename (based on the module, version,
	 * and plugin filename to perform a cache retrieval).
	 */
	String downloadJar(String plugname, String version, URL origURL) {
		InputStream in = null;
		FileOutputStream fout = null;
		URL u = origURL;

	    System.out.println("Inside Applet downloadJar :  name"+plugname+" version "+version +" remote URL "+u.toString());
		String path;

		// Building the new encoded URL
		try {
			// The decoded path gives the local file name. For example, ".../My%20Mod.jar" becomes
			// "My Mod.jar".
			path = URLDecoder.decode(u.getPath(),"UTF-8");
			try {
				// Spaces in the request URL are sent as "+". If the rewritten URL is rejected, the
				// original URL is used.
				u = new URL (u.toString().replace(" ","+"));
			}catch(MalformedURLException mal) {
				Debug.trace("PluginDownloader.downloadJar()",
						DebugPriority.DP_ERROR,
						"Problem encoding URL:"+u.toString()+":"+
						"Ex:"+mal.getMessage());

			}
		}catch(UnsupportedEncodingException ex) {
			ex.printStackTrace();
			return null;
		}
		// End of the URLEncoding.

		int loc = path.lastIndexOf('/');
		
		String name = path.substring(loc + 1);
		ProgressMonitor pm = new ProgressMonitor(null, "Downloading Module JARs",
			plugname + ": " + name, 0, 0);

		File f = SystemUtil.getPluginFile(plugname, version, name);
		// A jar already stored for this plugin, version and name is reused and not downloaded
		// again.
		if(f.exists()) return f.getAbsolutePath();
		// Holds the plugin directory lock while writing. The finally block below releases it on
		// every path out of the try.
		SystemUtil.waitForLock(SystemUtil.getPluginDir(plugname, version), 120);
		
		try {
			HttpsURLConnection HttpsURL = (HttpsURLConnection)u.openConnection();

			/**
			 * Adding Authentication Header for Setting Authentication.
			 */
			UrlFactory.setAuthenticationHeader(HttpsURL);	
			if(JRtmtMainEnv.isSSOMode){

				// The session cookies are sent only in SSO mode.
				HttpsURL.addRequestProperty("Cookie",JRtmtMainEnv.jSessionID);
				HttpsURL.addRequestProperty("Cookie",JRtmtMainEnv.jSessionSSOID);
			
			}
			UrlFactory.handleCookie4URLConnection(HttpsURL);
		
			in = HttpsURL.getInputStream();
			/* Open the local file */
			fout = new FileOutputStream(f);
			int total = 0;
			// Gets the content length only once the connection is open. The monitor was created
			// with a maximum of 0.
			pm.setMaximum(HttpsURL.getContentLength());
			byte[] buf = new byte[bufferSize];
			int amt;
			while((amt = in.read(buf)) != -1) {
				fout.write(buf, 0, amt);
				total += amt;
				pm.setProgress(total);
				// Cancelling raises InterruptedIOException, so the cancel is reported apart from
				// other I/O errors.
				if(pm.isCanceled()) throw new InterruptedIOException();
			}
			pm.close();
			in.close();
			fout.close();
		} catch(InterruptedIOException ex) {
			Debug.trace("PluginDownloader:", DebugPriority.DP_ERROR, "Ex:"+ex.getMessage());
			Debug.trace("PluginDownload.downloadJar()", DebugPriority.DP_FATAL, 
				"User cancelled download of " + name);
			discardPartial(fout, f);
			return null;
		} catch(IOException e) {
			Debug.trace("PluginDownload.downloadJar()", DebugPriority.DP_FATAL, 
				"IOException while downloading " + name);
			e.printStackTrace();
			discardPartial(fout, f);
			return null;
		} finally {
			SystemUtil.releaseDirectoryLock(SystemUtil.getPluginDir(plugname,
					version));
		}

		return f.getAbsolutePath();
	}
    
    /** Creates a class loader for the given jar files, or null if none
     * are given.
     */
    PluginsLoader loadPluginClasses(Collection files) {
    	if(files == null) return null;
    	return new PluginsLoader(files);
    }

	/** Closes and removes an incomplete local jar file. */
	private static void discardPartial(FileOutputStream fout, File f) {
		// The file is deleted only if it was opened for writing. A connection error before that
		// leaves the file untouched.
		if(fout != null) {
			try { fout.close(); } catch(IOException ignored) { }
			f.delete();
		}
	}
}
