package com.cisco.ccm.util.prefs;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class provides a method to save program preferences
 * in a hierarchical structure. 
 *
 * <p>Preferences can be read from and/or written to a defined
 * Preferences hive. Got it? Good. Let's continue.
 * <p>A hive refers to a grouping of preferences that are all related to
 * each other. This could represent one application, or one subsystem,
 * or one subset of an application, or any other logical grouping of
 * preferences.
 * <p>Hives are specified by dot-delimited strings that refer to an hierarchical 
 * naming system. Sections of the dotted name try to reinforce the hive name
 * and make it more legible. For instance XYZ.Javatel.StackSettings would refer
 * to the IP and SR settings for the XYZ program.
 * <p>Hives have names just like files have path names. All hives are relative
 * to the hive root.
 * <p>The hive name is also converted to an OS-level directory path by replacing
 * the dot with the OS-specific directory separator (typically '/' on unix and 
 * '\' on win32). For example assuming hive is 'XYZ.Javatel.StackSettings' in
 * win32 platform we're looking at the subdirectory 'XYZ\Javatel\StackSettings'.
 * <p>In each directory a file named prefs.xml is maintained containing the preferences.
 * <p>In addition, the Preferences API can be enhanced with several SubSystems.
 * <p>Application developers can use any one of the standard subsystems in order to 
 * plan the preference files for a particular application. It will be structured
 * as Subsystem/hive_name.
 * <p>This class implements a set of defined subsystems. It currently
 * has five. At the present time this class supports:
 * <br>Comm Manager subsystem (SSID=CM)
 * <br>OS subsystem (SSID=OS)
 * <br>Generic subsystem (SSID=GLOBAL)
 * <br>3rd Party subsystem (SSID=THIRDPARTY)
 * <br>Platform subsystem (SSID=PLATFORM)
 *
 * <p>@see PreferencesException
 * <p>@see PreferencesListener
 * <p>@see PrefsListenerThread
 *
 */
public class Preferences {

	/**
	 * For XML parsing of prefs file
	 */
	protected static class MySAXHandler extends DefaultHandler {

		private Map _map = null;
		private Preferences _prefs = null;

		MySAXHandler(Preferences prefs, Map map) {
			_map = map;
			_prefs = prefs;
		}

		public void startElement (String namespaceURI, String lName, String qName,
								  Attributes attrs) throws SAXException {
			_prefs.debug("MySAXHandler: startElement()");
		  	if (qName.toLowerCase().equals("entry")) {
				_prefs.debug("MySAXHandler: startElement(): entry");
				// Keys are lower-cased on load, matching get(), put() and remove(), so lookups
				// ignore case; a missing key attribute makes getValue return null and this line
				// throws.
				String key = attrs.getValue("key").toLowerCase();
				String val = attrs.getValue("value");
				_prefs.debug("MySAXHandler: startElement(): key [" + key + "], val [" + val + "]");
				// A later entry with the same lower-cased key replaces an earlier one.
				_map.put(key, val);
			}
		}

		public Map getMap() {
			return _map;
		}
	}

	/**
	 * the SubSystem ID
	 */
 	private int _ssid = 0;

	/**
	 * the prefs hive
	 */
	private String _hive = null;

	/**
	 * this is instance variable for the static SubSystem root
	 */
	private String _ssroot = null;

	/**
	 * temporary map storage
	 */
 	private Map _map = new HashMap();

	/**
	 * listeners
	 */
	private Vector _listeners = new Vector();

	/**
	 * Listener thread
	 */
	private PrefsListenerThread _thread = null;

	/**
	 * debug flag
	 */
    private static boolean DEBUG = false;

	/**
	 * default preferences root for prefs
	 */
	private static String PREFSROOT = null;

	/**
	 * default hive. This can be '', '.', or null
	 */
	public final static String NOHIVENAME = "";

	/**
	 * default name for prefs file
	 */
	public final static String XMLFILE = "prefs.xml";

	/**
	 * For the global subsystem
	 */
	public final static int GLOBAL = 0;
	
	/**
	 * For the CM subsystem
	 */
	public final static int CM = 1;

	/**
	 * For the General OS subsystem
	 */
	public final static int OS = 2;

	/**
	 * For all third party programs not part of CM or the JTAPI
	 */
	public final static int THIRDPARTY = 3;

	/**
	 * For all platform specific prefs
	 */
	public final static int PLATFORM = 4;

	/**
	 * For mapping to default preferences root
	 * dirs for each SubSystem
	 */
	public final static String[] PREFSUBROOTS = {"conf", "cm/conf", "os/conf", "thirdparty/conf", "platform/conf"};
	
	/**
	 * For mapping to default SubSystem names
	 */
	public final static String[] SUBSYSTEMS = {"global", "cm", "os", "thirdparty", "platform"};
		
	/**
	 * This thread is used to make sure we only call Object.wait()
	 * on the proper thread. that is, the main thread. Since we might
	 * be called from the edt (which is not justifiable reason to
	 * block notifications...)
	 */
	private Thread _selfThread = Thread.currentThread();

	/*
	 * This is set when we want to force a wait on the main thread
	 * so our listeners can go.
	 */
	private boolean _wait = false;

	/*
	 * This is used to parse a call to the static getFromURI(String, String).
	 * Given a URI of the form
	 * prefs://hive@subsystem/key pull out hive subsystem and keyname part.
	 */
	public final static String URI_PATTERN = "^prefs://(\\S+)@(\\S+)/(\\S+)$";

	/**
	 * Create a new Preferences Manager for ssid subsystem
	 * and hive path hivePath.
	 * 
	 * @param ssid the SubSystem ID for locating the input
	 * @param hivePath the path to the preferences file.
	 * 
	 * @exception PreferencesException if it has problems
	 */
	public Preferences(int ssid, String hivePath) throws PreferencesException {
		init(ssid, hivePath);
	}

	/**
	 * Create a new Preferences Manager for GLOBAL
	 * ssid and hive path hivePath.
	 * 
	 * @param hivePath the path to the preferences file.
	 * 
	 * @exception PreferencesException if it has problems
	 */
	public Preferences(String hivePath) throws PreferencesException {
		init(GLOBAL, hivePath);
	}

	/**
	 * Init the instance
	 * @param ssid the SSID
	 * @param hivePath the path to the preferences file.
	 * 
	 * @exception PreferencesException if it has problems
	 */
	private void init(int ssid, String hivePath)
					  throws PreferencesException {
		debug("init(" + ssid + ", " + hivePath + ")");
		_ssid = ssid;
		// An empty or null hive maps to NOHIVENAME, so the hive's files sit directly under the
		// subsystem root.
		if (hivePath != null && hivePath.length()!=0) {
			_hive = normalizeHivePath(hivePath);
		}
		else {
			_hive = NOHIVENAME;
		}
		// Normalizing turns the '/' in roots such as "cm/conf" into the platform separator.
		_ssroot = normalizeHivePath(getSubSystemPath(_ssid));
		// The map is read during construction, so a malformed prefs file makes the constructor
		// throw.
		reload();
		_thread = null;
	}

	public static boolean isPrefsURI(String uri) {
		if (uri == null) {
			return false;
		}
		return uri.matches(URI_PATTERN);
	}

	/*
	 * Given a URI of the format: prefs://hive@subsystem/key
	 * pull out hive, subsystem, and keyname part.
	 * @param uri given URI
	 * @param dflt default value
	 */
	public static String getFromURI(String uri, String dflt) {

		// If the URI does not match, subsys stays null and getSubSystemId throws
		// NullPointerException on toLowerCase.
		String val = dflt, subsys=null, hive=null, key=null;

		// Deconstruct URI
		if (uri.matches(URI_PATTERN)) {
			Pattern pattern = Pattern.compile(URI_PATTERN);
			Matcher matcher = pattern.matcher(uri);
			if (matcher.matches()) {
				subsys = matcher.group(2);
				hive = matcher.group(1);
				key = matcher.group(3);
			}
		}

		// Fetch the value
		Preferences prefs = null;
		try {
			// A missing key reads as dflt, so both unknown keys and unreadable files return the
			// default.
			prefs = new Preferences(getSubSystemId(subsys), hive);
			val = prefs.get(key, dflt);
		} catch (PreferencesException e) {
			if (prefs != null) {
				prefs.close();
				prefs = null;
			}
		}
		finally {
			if (prefs != null) {
				prefs.close();
			}
		}

		return val;

	}

	/**
	 * 
	 * Fetch a key value from a URI of the form prefs://hive@subsystem/key
	 * @param uri the given URI
	 * @returns String the value or null if missing or value is null 
	 */
	public static String getFromURI(String uri) {
		return getFromURI(uri, null);
	}

	/**
	 * Used internally to set flag
	 * @param the flag
	 */
	synchronized void setWait(boolean w) {
		_wait = w;
	}

	/**
	 * Used from other threads to force a wait for a listener to get the
	 * conf file before returning.
	 */
	void waitForListener() {
		// Only waits when addListener set the flag before starting the thread; the wait targets
		// the thread that built this object.
		if (_wait) {
			try {
				synchronized (_selfThread) {
					while (_wait) {
						_selfThread.wait();
					}
				}
			}
			catch (Exception ie) {
			}
			finally {
				setWait(false);
			}
		}		
	}

	/**
	 * Signaled by the PreferencesListener (the prefs talker thread). This
	 * is so other threads wont block on the edt...
	 */
	public void signalFromListener() {
		if (_wait) {
			setWait(false);
			// Notifying the waiting thread ends its wait; waitForListener then clears the flag
			// in its finally block.
			synchronized (_selfThread) {
				_selfThread.notifyAll();
			}
		}
	}

	/**
	 * Finalizer
	 */
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	/**
	 * Set debug on and off
	 * @param on true to set debug on, false to turn it off
	 */
	public static void setDebug(boolean on) {
		DEBUG = on;
	}

	/**
	 * Print debug output
	 * @param s the string to print
	 */
	public void debug(String s) {
		if (DEBUG) {
			System.out.println("Preferences: " + s);
		}
	}

	/**
	 * Given a generic subsystem name, return an integer
	 * corresponding to a valid SubSystem
	 * @param ssname the subsystem name
	 * @returns int an integer corresponding to ssname	
	 */
	public static int getSubSystemId(String ssname) {
		for (int i=0; i< SUBSYSTEMS.length; i++) {
			// Names match case-insensitively; any unknown name falls back to GLOBAL rather than
			// failing.
			if (SUBSYSTEMS[i].equals(ssname.toLowerCase())) {
				return i;
			}
		}
		return GLOBAL;
	}

	/**
	 * Convert an SSID to its subsystem name
	 * @param ssid the given SSID
	 * @returns String the SSID name
	 */
	public static String getSubSystemName(int ssid) {

		if (ssid < 0 || ssid >= SUBSYSTEMS.length) {
			return SUBSYSTEMS[0]; // default to global
		}
		return SUBSYSTEMS[ssid];
	}

	/**
	 * get the PREFSUBROOT for the subsystem id and return it.
	 * @param ssid
	 */
	public static String getSubSystemPath(int ssid) {
		if (ssid < 0 || ssid >= PREFSUBROOTS.length) {
			return PREFSUBROOTS[0]; // default to global
		}
		return PREFSUBROOTS[ssid];
	}

	/**
	 * Sets the preferences root for all Preferences
	 */
	public synchronized static void setRoot(String s) {
		PREFSROOT = s;
	}
	
	/**
	 * Convert the hive path to an actual os-level path. This means
	 * convert '.' to the OS directory delimiter
	 * @param hive the hive name (city.state.etc...)
	 * @return String the OS level directory path
	 */	
	static String normalizeHivePath(String hive) {
		StringBuffer p = new StringBuffer();
		// Starts true so leading separators are dropped, and runs of separators collapse to one:
		// "..A..b." gives "a" + separator + "b".
		boolean isSep = true;
		char[] chars = hive.toLowerCase().toCharArray();
		for (int i=0; i<chars.length; i++) {
			char c = chars[i];
			if (c == '.' || c == '/' || c == '\\') {
				if (!isSep) {
	        		p.append(System.getProperty("file.separator"));
				}
				isSep = true;
			}
			else if (Character.isLetterOrDigit(c)) {
				p.append(c);
				isSep = false;
			}
			else {
				// isSep is left unchanged here, so "a_." still emits a separator after the
				// underscore.
				p.append('_'); // whitespace, etc... normalize to '_'
			}
		}
		return p.toString();
	}
	
	/**
	 * get the PREFERENCES_ROOT or defaults to
	 * /usr/local for unix systems or C:\preferences for win32
	 * @return String the prefs root
	 */
	String getPrefsRoot() {

		String sysPrefs;
		if (PREFSROOT == null) {
			// look at the OS and return an appropriate PREFSROOT...
			String OS = System.getProperty("os.name").toLowerCase();
			if (OS.indexOf("windows") == 0) {
				// Windows
				sysPrefs  = "C:\\preferences"; // default for win32
			}
			else {
				sysPrefs = "/usr/local"; // default for unix
			}
		}
		else {
			sysPrefs = PREFSROOT;
		}

        StringBuffer b = new StringBuffer();
        // The PREFERENCES_ROOT system property overrides both setRoot and the per-OS default.
        b.append(System.getProperty("PREFERENCES_ROOT", sysPrefs));
        b.append(System.getProperty("file.separator"));
		b.append(_ssroot);
		return b.toString();			
	}

	/**
	 * Preferences can be scattered hierarchically throughout the OS. e.g.:
	 * C:\preferences\conf\CCT.LDR (for documents folder) [global SS]
	 * C:\preferences\conf\CCT.Entrys (for documents folder) [global SS] 
	 * C:\preferences\conf\Analysis.Tools (for analysis tools) [global SS]
	 * C:\preferences\cm\conf\Global.Network.CM (for CM networking prefs) [cm SS]
	 * C:\preferences\cm\conf\PCKey (for CM productivity cards) [cm SS]
	 * C:\preferences\os\conf\JTAPI.Stack (for JTAPI layer) [os SS]
	 * C:\preferences\thirdparty\conf\Java.net (for java networking prefs) [3rd Party SS]
	 * C:\preferences\platform\conf\Win32.Path (for a system path prefs)  [platform SS]
	 *
	 * This method just retrieves the root for a super path + subsystem + hive.
	 * @param subsystem the subsystem name
	 * @param hive the given hive name which may be null
	 * @return String a directory path
	 */
	public static String projectFullPath(String subsystem, String hive) {
		StringBuffer b = new StringBuffer();
		String sysPrefs;
		if (PREFSROOT == null) {
			// look at the OS and return an appropriate PREFSROOT...
			String OS = System.getProperty("os.name").toLowerCase();
			if (OS.indexOf("windows") == 0) {
				// Windows
				sysPrefs  = "C:\\preferences"; // default for win32
			}
			else {
				sysPrefs = "/usr/local"; // default for unix
			}
		}
		else {
			sysPrefs = PREFSROOT;
		}

		// hive is optional
		b.append(System.getProperty("PREFERENCES_ROOT", sysPrefs));
		b.append(System.getProperty("file.separator"));
		// Goes through the subsystem name, so an unknown name resolves to the global "conf" root.
		b.append(getSubSystemPath(getSubSystemId(subsystem)));
		if (hive != null) {
			b.append(System.getProperty("file.separator"));
			b.append(normalizeHivePath(hive));
		}
		return b.toString();
	}

	/**
	 * get the full path to just the prefs file.	
	 * @returns String the Full path to subsystem/hive file
	 */
	public static String projectPrefsFilePath(String subsystem, String hive) {

		StringBuffer b = new StringBuffer();
		b.append(projectFullPath(subsystem, hive));
		b.append(System.getProperty("file.separator"));
		b.append(XMLFILE);
		return b.toString();
	}

	/**
	 * Get hive name (print-friendly version of real name)
	 * @returns String the Hive path
	 */
	String getHivePath() {
		return _hive;
	}

	/**
	 * get the full path including root, ss path and hive
	 * @returns String the Full path to hive
	 */
	String getFullPath() {
		StringBuffer b = new StringBuffer();
		b.append(getPrefsRoot());
    	b.append(System.getProperty("file.separator"));
		b.append(_hive);
		return b.toString();
	}

	/**
	 * get the full path to just the prefs file.	
	 * @returns String the Full path to subsystem/hive file
	 */
	public String getPrefsFileName() {

		StringBuffer b = new StringBuffer();
		b.append(getFullPath());
		b.append(System.getProperty("file.separator"));
		b.append(XMLFILE);
		return b.toString();
	}
	
	/**
	 * initialize the prefs directory for first-time use
	 */
	void initializePreferences() {
		debug("initializePreferences()");
		String prefsfile = getPrefsFileName();
		File f = new File(prefsfile);
		if (!f.exists()) {
			// Create its dirs

			String fp = getFullPath();
			f = new File(fp);
			// Only directories are created; save() creates the file itself.
			f.mkdirs();
		}
	}

	/**
	 * 
	 * Clean a string so it can be an attribute or write out to prefs file
	 * @param s the given string
	 * @returns String the new one
	 *
	 */
	private String cleanString(String s) {
		// Only '&', '"' and '<' are escaped, and values are written inside
		// double-quoted attributes.
		StringBuffer b = new StringBuffer(s.length());
		for (int i=0;i<s.length();i++) {
			char x = s.charAt(i);
			switch (x) {
				case '&':
					b.append("&amp;");
					break;
				case '"':
					b.append("&quot;");
					break;
				case '<':
					b.append("&lt;");
					break;
				default:
					b.append(x);
			}
		}
		return b.toString();
	}

	/**
	 * 
	 * Convert the preference to save to a string
	 * @returns String the xml string to save to file
	 *
	 */		
	public String getXML() {
		debug("getXML()");
		StringBuffer b = new StringBuffer();

		b.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>\n");
		synchronized(_map) {
			// The null test comes after synchronizing on _map, so a null map would already have
			// thrown.
			if (_map == null || _map.isEmpty()) {
				// empty list -- no entries or no file exists
				b.append("<map/>\n");
			}
			else {
				b.append("<map>\n");
				Iterator i = _map.keySet().iterator();
				while (i.hasNext()) {
					String key = (String) i.next();
					String val = (String) _map.get(key);
					b.append("    <entry key=\"");
					b.append(cleanString(key)); // escaped for use in an XML attribute
					b.append("\" value=\"");
					// A null value throws NullPointerException in cleanString.
					b.append(cleanString(val)); // escaped for use in an XML attribute
					b.append("\"/>\n");
				}
				b.append("</map>\n");
			}
		}
		return b.toString();
	}

	/**
	 * 
	 * Start a new empty document and save it
	 *
	 */
	void createNewDocument() throws PreferencesException {
		debug("createNewDocument()");
		_map = new HashMap();
		save();
	}
	
	/**
	 * Reload the preferences from file
	 */
	public synchronized void reload() throws PreferencesException {
		debug("reload()");
		String prefsfile = getPrefsFileName();
		File f = new File(prefsfile);
        if (!f.exists()){
			debug("reload(): File [" + prefsfile + "] does not exist.");
        }

		try {
			// A fresh map replaces the old one before parsing, so a parse failure leaves an empty
			// or partly filled map.
			_map = new HashMap();
			if (f.exists()) {
				DefaultHandler handler = new MySAXHandler(this, _map);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// prefs files carry no DOCTYPE; refuse one to keep external entities out
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				SAXParser saxParser = factory.newSAXParser();
				InputSource in = new InputSource(new FileReader(prefsfile));
				saxParser.parse(in, handler);
			}
		} catch (ParserConfigurationException pce) {
			throw new PreferencesException("ParserConfigurationException: " + pce.getMessage());
		} catch (SAXException se) {
			throw new PreferencesException("SAXException: " + se.getMessage());
		} catch (IOException ioe) {
			throw new PreferencesException("IOException: " + ioe.getMessage());
		}
	}

	/**
	 * Flush the prefs to disk. Same as save();
	 *
	 * @exception PreferencesException if it has problems
	 */
	public void flush() throws PreferencesException {
		save();
	}
	
	/**
	 * Save the prefs
	 *
	 * @exception PreferencesException if it has problems
	 */
	public synchronized void save() throws PreferencesException {
		debug("save()");
		String xml = getXML();
		String prefsfile = getPrefsFileName();		

		try {
			FileChannel channel = null;
			initializePreferences();
			File f = new File(prefsfile);
			channel = new RandomAccessFile(f, "rw").getChannel();
			// The exclusive lock keeps other processes that also lock from interleaving writes
			// during truncate and write.
			FileLock lock = channel.lock();
			// Truncating first removes the tail of a longer earlier file.
			channel.truncate(0);
			// Encodes with the platform default charset, while the header declares UTF-8.
			byte[] bytes = xml.getBytes();
			ByteBuffer b = ByteBuffer.wrap(bytes);
			channel.write(b);					
			lock.release();
			channel.close();
		} catch (IOException ioe) {
			throw new PreferencesException("IOException: " + ioe.getMessage());
		}
	}
	
	/**
	 * Get a value
	 * @param key the key
	 * @param def the default value
	 */
	public String get(String key, String def) {
		debug("get(" + key + ")");
		String ret = def;
		key = key.toLowerCase();
		synchronized(_map) {
			if (_map.containsKey(key)) {
				ret = (String) _map.get(key);
			}
		}

		// values of the form prefs://hive@subsystem/key are resolved through getFromURI
		if (isPrefsURI(ret)) {
			ret = getFromURI(ret, def);
		}

		return ret;
	}

	/**
	 * Put a value by key into the prefs map.
	 * @param key the key
	 * @param val the value
	 */
	public void put(String key, String val) {
		debug("put(" + key + ", " + val + ")");
		key = key.toLowerCase();
		synchronized(_map) {
			_map.put(key, val);
		}
	}
	
	/**
	 * Get an integer value
	 * @param key the key
	 * @param def the default value
	 */
	public int getInt(String key, int def) {
		debug("getInt(" + key + ")");
		int ret = def;
		String t = get(key, null);		
		if (t != null) {
			try {
				ret = Integer.parseInt(t);
			}
			catch (NumberFormatException nfe) {
				// A value that does not parse falls back to the default instead of throwing; the
				// same holds for the other typed getters.
				ret = def; // def
			}		
		}
		return ret;
	}
	
	/**
	 * Put an int
	 * @param key the key
	 * @param val the value
	 */
	public void putInt(String key, int val) {
		debug("putInt(" + key + ", " + val + ")");
		String t = Integer.toString(val);
		put(key, t);
	}

	/**
	 * Get a long value for a key
	 * @param key the key
	 * @param def the default value
	 */
	public long getLong(String key, long def) {
		debug("getLong(" + key + ")");
		long ret = def;
		String t = get(key, null);		
		if (t != null) {
			try {
				ret = Long.parseLong(t);
			}
			catch (NumberFormatException nfe) {
				ret = def; // def
			}		
		}
		return ret;
	}
	
	/**
	 * Put a long value for a key
	 * @param key the key
	 * @param val the value to put
	 */
	public void putLong(String key, long val) {
		debug("putLong(" + key + ", " + val + ")");
		String t = Long.toString(val);
		put(key, t);
	}

	/**
	 * Get a float for a key
	 * @param key the key
	 * @param def the default value
	 */
	public float getFloat(String key, float def) {
		debug("getFloat(" + key + ")");
		float ret = def;
		String t = get(key, null);		
		if (t != null) {
			try {
				ret = Float.parseFloat(t);
			}
			catch (NumberFormatException nfe) {
				ret = def; // def
			}		
		}
		return ret;
	}
	
	/**
	 * Put a float for a key
	 * @param key the key
	 * @param val the value to put
	 */
	public void putFloat(String key, float val) {
		debug("putFloat(" + key + ", " + val + ")");
		String t = Float.toString(val);
		put(key, t);
	}

	/**
	 * Get a double for a key
	 * @param key the key
	 * @param def the default value
	 */
	public double getDouble(String key, double def) {
		debug("getDouble(" + key + ")");
		double ret = def;
		String t = get(key, null);		
		if (t != null) {
			try {
				ret = Double.parseDouble(t);
			}
			catch (NumberFormatException nfe) {
				ret = def; // def
			}		
		}
		return ret;
	}
		
	/**
	 * Put a double for a key
	 * @param key the key
	 * @param val the double value
	 */
	public void putDouble(String key, double val) {
		debug("putDouble(" + key + ", " + val + ")");
		String t = Double.toString(val);
		put(key, t);
	}
	
	/**
	 * Get the Key Value Map
	 * Map(String key)[String value]
	 */
	public Map getKeyValueMap() {
		debug("getKeyValueMap()");
		// Returns the live map, so changes made by the caller show in later saves.
		return _map;
	}

	/**
	 * Reload the map
	 */	
	public Map reloadMap() {
		debug("reloadMap()");
		try {
			reload();
		}
		catch (PreferencesException e) {
			e.printStackTrace();
		}		
		return getKeyValueMap();
	}
		
	/**
	 * Remove key.
	 * @param key the key
	 */
	public void remove(String key) {
		debug("remove(" + key + ")");		
		if (key != null) {
			key = key.toLowerCase();
		}
		if (_map.containsKey(key)) {
			_map.remove(key);
		}
	}

	/**
	 * Notify listeners
	 */
	public void notifyListeners() {
		debug("notifyListeners()");
		for (int i=0;i<_listeners.size();i++) {
			PreferencesListener l = (PreferencesListener) _listeners.elementAt(i);
			l.notify(this);
		}
	}

	/**
	 * Add a listener
	 * @param l the listener to add
	 */
	public void addListener(PreferencesListener l) {
		// start listener thread if first time.
		debug("addListener()");

		// The first listener starts the polling thread and blocks until the thread reports it has
		// begun.
		if (_thread == null) {
			_thread = new PrefsListenerThread(this);
			setWait(true);
			_thread.start();
			waitForListener();
		}

		// if listener not in the list, add it
		Iterator i = _listeners.iterator();
		while (i.hasNext()) {
			PreferencesListener listener = (PreferencesListener) i.next();
			// Duplicates are checked by identity, not equals().
			if (listener == l) {
				// already in list
				return;
			}
		}
		_listeners.add(l);
	}

	/**
	 * Close up this class and stop the listener thread
	 */
	public void close() {
		debug("close()");
		if (_thread != null) {
			try {
				_thread.stopListening();
				// Joining makes sure no notification fires after close() returns.
				_thread.join();
			}
			catch (InterruptedException ie) {
			}
			_thread = null;
		}	
	}

	/**
	 * get ss id
	 */
	public int getSSID() {
		return _ssid;
	}

	/**
	 * get hive
	 */
	public String getHive() {
		return _hive;
	}

	/**
	 * return immediate children of this prefs hive
	 */
	public String[] getChildren() {
		Vector v = new Vector();
		String root = getFullPath();
		File dir = new File(root);
		// dir.list() returns null when the directory is missing; that means no children.
		String[] names = dir.list();
		if (names == null) {
			names = new String[0];
		}
		for (int i=0; i<names.length; i++) {
			// Compares references, not contents; File.list() does not return these entries anyway.
			if (names[i] != "." && names[i] != "..") {
				File f = new File(dir, names[i]);
				if (f.isDirectory()) {
					StringBuffer child = new StringBuffer();
					if (!NOHIVENAME.equals(getHive())) {
						child.append(getHive());
						child.append(System.getProperty("file.separator"));
					}
					child.append(names[i]);
					v.add(child.toString());
				}	
			}
		}
		String[] ret;
		if (v.size()>0) {
			ret = new String[v.size()];
			for (int i=0; i<v.size();i++) {
				ret[i] = (String) v.get(i);
			}
		}
		else {
			ret = new String[0];
		}
		return ret;
	}

	/**
	 * return the immediate parent of this prefs hive
	 * @returns String the name of the parent
	 * @exception PreferencesException
	 */
	public String getParent() throws PreferencesException {
		String current = getHive();
		if (!NOHIVENAME.equals(current)) {
			// current > 0 for sure.			
			int i = current.lastIndexOf(System.getProperty("file.separator"));
			if (i < 0) {
				// A single-level hive has the root hive "" as its parent.
				return "";
			}
			return current.substring(0, i);
		}
		throw new PreferencesException("No parent from root hive");
	}
				
}
