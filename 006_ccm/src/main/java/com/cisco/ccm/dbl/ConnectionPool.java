/*
 * Builds an Informix pooled data source from preferences and a JDBC URL, publishes it through a
 * file-system JNDI context and hands out connections from it. Each constructor calls init, which
 * resolves the settings, then register, which configures the pool data source and rebinds it and a
 * plain data source under poolName and dsname; init then looks dsname up to obtain ds. Explicit
 * preference values win over values parsed from the URL, which win over built-in defaults.
 * getConnection only works once ds has been set by that sequence, and all instances share the
 * process-wide JNDI system properties.
 */
package com.cisco.ccm.dbl;

import com.cisco.ccm.util.prefs.Preferences;
import com.informix.jdbcx.IfxConnectionPoolDataSource;
import com.informix.jdbcx.IfxDataSource;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionPool {
	/**
	 * Pool-capable source configured in register and bound under poolName; ds refers to it by that
	 * name.
	 */
	private IfxConnectionPoolDataSource cpds = null;
	private IfxDataSource ds = null;
	private String dsname = "ifxds";
	private String poolName = "ifxpool";
  private String _ifxserver = null;
	private String _ifxuser = null;
	private String _ifxpwd = null;
	private String _ifxhost = null;
	private int _ifxport = 0;
	private String _ifxdb = null;

	public static final int IFX_CPM_MAX_CONNECTIONS = 25;
	public static final int IFX_CPM_INIT_POOLSIZE = 0;
	public static final int IFX_CPM_MIN_POOLSIZE = 0;
	public static final int IFX_CPM_MAX_POOLSIZE = 25;
	public static final int IFX_CPM_SERVICE_INTERVAL = 2;
	public static final int IFX_CPM_AGELIMIT = 30;
	public static final int IFX_CPM_MIN_AGELIMIT = 10;
	
        public static final int IFX_LOCK_MODE_WAIT = 30;

	private int _maxConnections;
	private int _initPoolSize;
	private int _minPoolSize;
	private int _maxPoolSize;
	private int _serviceInterval;
	private int _ageLimit;
	private int _minAgeLimit;
        
	private int _lockModeWait;

  	private boolean _debug = false;
        /**
         * Preference key under which the JDBC URL is stored, not the URL itself; init reads the
         * URL through it.
         */
        private String theUrl = "jdbcurl";
        private static final Log LOG =
		LogFactory.getLog(ConnectionPool.class);

  	/**
  	 * Lower-case keys used both in the map built by parseURL and as the option names matched
  	 * inside the URL.
  	 */
  	protected static final String KEY_HOST = "host";  
  	protected static final String KEY_PORT = "port";
  	protected static final String KEY_DBNAME = "db";
  	protected static final String KEY_IFXSERVER = "informixserver";
  	protected static final String KEY_USER = "user";
  	protected static final String KEY_PWD = "password";
        protected static final String KEY_LMW = "ifx_lock_mode_wait";

        public ConnectionPool()
		{
			try {
				init (false);  //no debug
			} catch (Exception e) 
			{
			}			
		}
		
		public ConnectionPool(boolean debug)
		{
			try {
				init (debug);
			} catch (Exception e) 
			{
			}			
		}

		/**
		 * Suffixes both JNDI names with the URL key, so pools for different URL keys bind under
		 * separate names, e.g. key "jdbcurl" gives "ifxds_jdbcurl" and "ifxpool_jdbcurl".
		 */
		public ConnectionPool(boolean debug, String _url)
		{
			this.theUrl = _url;
			this.dsname = dsname + "_" + _url;
			this.poolName = poolName + "_" + _url;            			

	        int retryCounter = 1;
            int MAX_RETRY_COUNT = 30;
            
            // Tries init up to 30 times; a success breaks out before the one-second sleep, while
            // each failure sleeps, including the last, and the names are logged only from the
            // second attempt on.
            while (retryCounter <= MAX_RETRY_COUNT)
			{				
                try {                    
                    if(retryCounter > 1)
                    {
                        debugNow("Getting new ConnectionPool, retryCounter["+retryCounter+"]");
			debugNow("theUrl["+theUrl+"]");
			debugNow("dsname["+dsname+"]");
			debugNow("poolName["+poolName+"]");
                    }                                        
		    			init(debug);
		    			break;
                } catch (NamingException ne) {
                    debugNow("Naming error exception caught, retryCounter="+retryCounter);
		} catch (Exception e) {                                            
                    debugNow("Generic exception caught, retryCounter="+retryCounter);
		}
		try {
                    Thread.sleep(1000);
                }catch (InterruptedException ie) {
                    debugNow("InterruptedException exception caught");
                } 
				
				retryCounter ++;
			}
		}

		/**
		 * Any non-zero "dbldebug" preference forces debug output on even when the caller passed
		 * false.
		 */
		private void init(boolean debug) throws NamingException, Exception {

			_debug = debug;
			try
			{            
	      Preferences prefs = new Preferences(Preferences.CM,"dbl");             			
				int dbg = prefs.getInt("dbldebug", 0);
				if(dbg != 0) {_debug = true;}
	
        String jdbcurl = Helper.getURLWithEncryptedPassword(prefs.get(theUrl, null));
				Map parsed = parseURL(jdbcurl, debug);
		    // Each value uses the named preference if set, else the URL value, else a default; the
		    // server default comes from guessDbName.
		    _ifxserver = prefs.get("ifxserver", mapget(parsed,KEY_IFXSERVER,guessDbName()));
		    _ifxuser = prefs.get("ifxuser", mapget(parsed,KEY_USER,"informix"));
		    _ifxpwd = prefs.get("ifxpwd", mapget(parsed,KEY_PWD,"informix"));
		    _ifxhost = prefs.get("ifxhost", mapget(parsed,KEY_HOST,getHostName()));
		    _ifxdb = prefs.get("ifxdb", mapget(parsed,KEY_DBNAME,"ccm"));
		    try {
				  // A non-numeric URL port throws before the preference is consulted, so the port
				  // becomes 1500 regardless of any "port" preference.
				  int p = Integer.parseInt(mapget(parsed,KEY_PORT,"1500"));
			    _ifxport = prefs.getInt("port", p);
				}
				catch (NumberFormatException e)
				{
					_ifxport = 1500;
					debug(e.getMessage());
				}

				try {
					// A non-numeric lock-mode wait in the URL gives 10, not the constant 30, and
					// skips the "ifxlockmodewait" preference.
					int p = Integer.parseInt(mapget(parsed,KEY_LMW, Integer.toString(IFX_LOCK_MODE_WAIT)));
					_lockModeWait = prefs.getInt("ifxlockmodewait", p);
				}
				catch (NumberFormatException e)
				{
					_lockModeWait = 10;
					debug(e.getMessage());
				}
				
				_maxConnections = prefs.getInt("ifxcpmmaxconnections", IFX_CPM_MAX_CONNECTIONS);
				_initPoolSize = prefs.getInt("ifxcpminitpoolsize", IFX_CPM_INIT_POOLSIZE);
				_minPoolSize = prefs.getInt("ifxcpmminpoolsize", IFX_CPM_MIN_POOLSIZE);

				_maxPoolSize = prefs.getInt("ifxcpmmaxpoolsize", IFX_CPM_MAX_POOLSIZE);
				_serviceInterval = prefs.getInt("ifxcpmserviceinterval", IFX_CPM_SERVICE_INTERVAL);
				_ageLimit = prefs.getInt("ifxcpmagelimit", IFX_CPM_AGELIMIT);
				_minAgeLimit = prefs.getInt("ifxcpmminagelimit", IFX_CPM_MIN_AGELIMIT);
        
				prefs.close();

	      // These properties make the following InitialContext a file-system context rooted at the
	      // project path, where register writes its bindings.
	      System.setProperty("java.naming.factory.initial", 
				"com.sun.jndi.fscontext.RefFSContextFactory");	        

      	System.setProperty("java.naming.provider.url", "file:" +
				Preferences.projectFullPath(Preferences.getSubSystemName(Preferences.CM),null));  

    			Context ctx = new InitialContext();
				
				register();
				// Looks up the data source just rebound in register, so register must run first or
				// the lookup finds an older binding or none.
				ds = (IfxDataSource)ctx.lookup(dsname);
			}
			catch (NamingException ne)
			{
	  		ne.printStackTrace();
	  		throw ne;
			}
			catch (Exception e)
			{
	  		e.printStackTrace();
	  		throw e;
			}
		}

  	private void register() throws NamingException, SQLException {
	  	debug("register");
			try
			{            
			 
				// The pool limits handed to the data source below are the class constants assigned
				// here.
				_maxConnections = IFX_CPM_MAX_CONNECTIONS;
				_initPoolSize = IFX_CPM_INIT_POOLSIZE;
				_minPoolSize = IFX_CPM_MIN_POOLSIZE;
				_maxPoolSize = IFX_CPM_MAX_POOLSIZE;
				_serviceInterval = IFX_CPM_SERVICE_INTERVAL;
				_ageLimit = IFX_CPM_AGELIMIT;
				_minAgeLimit = IFX_CPM_MIN_AGELIMIT;
 
				cpds = new IfxConnectionPoolDataSource();

				// With debugging on, the driver also writes SQLI trace output to a fixed file
				// under /tmp.
				if (_debug)
					cpds.setIfxSQLIDEBUG("/tmp/sqlidebug.log");

				cpds.setDatabaseName(_ifxdb);
        debug("setDatabaseName="+_ifxdb);

				cpds.setIfxIFXHOST(_ifxhost);
        debug("setIfxIFXHOST="+_ifxhost);
        
				cpds.setServerName(_ifxserver);
        debug("setServerName="+_ifxserver);

				cpds.setPortNumber(_ifxport);
        debug("setPortNumber="+_ifxport);

				cpds.setUser(_ifxuser);
        debug("setUser="+_ifxuser);

				cpds.setPassword(_ifxpwd);
				// Logs only that a password is present, never its value.
				if(_ifxpwd != null && _ifxpwd.length() > 0)
				{
					debug("ConnectionPool:register:password is not null and not empty");
				}

				cpds.setIfxCPMMaxConnections(_maxConnections);
        debug("setIfxCPMMaxConnections="+_maxConnections);

				cpds.setIfxCPMInitPoolSize(_initPoolSize);
        debug("setIfxCPMInitPoolSize="+_initPoolSize);

				cpds.setIfxCPMMinPoolSize(_minPoolSize);
        debug("setIfxCPMMinPoolSize="+_minPoolSize);

				cpds.setIfxCPMMaxPoolSize(_maxPoolSize);
        debug("setIfxCPMMaxPoolSize="+_maxPoolSize);

				cpds.setIfxCPMServiceInterval(_serviceInterval);
        debug("setIfxCPMServiceInterval="+_serviceInterval);

				cpds.setIfxCPMAgeLimit(_ageLimit);   
        debug("setIfxCPMAgeLimit="+_ageLimit);

				cpds.setIfxCPMMinAgeLimit(_minAgeLimit);         
        debug("setIfxCPMMinAgeLimit="+_minAgeLimit);

                                String frameworkPathname = Preferences.projectFullPath(Preferences.getSubSystemName(Preferences.CM), null);
                                
    			System.setProperty("java.naming.factory.initial", 
				"com.sun.jndi.fscontext.RefFSContextFactory");	        
    			
      		System.setProperty("java.naming.provider.url", "file:" +
				frameworkPathname );  
				                          
				Context ctx = new InitialContext();
    			// The pool is bound first because the data source rebound next names it through
    			// setDataSourceName.
    			ctx.rebind(poolName, cpds);
    			
                              
                ds = new IfxDataSource();
				ds.setDataSourceName(poolName);
				ctx.rebind(dsname, ds);
                                
                // Makes the .bindings file written by the rebinds writable by other processes of the
                // same group that rebind the same context.
                changeBindingFilePermission();        
			}
			catch (NamingException ne)
			{
	  			ne.printStackTrace();
	  			throw ne;
			}
  	}

    /**
     * On systems whose lower-cased os.name starts with "windows" it clears the read-only attribute
     * of the .bindings file; elsewhere it runs chmod through sh to grant user and group read-write
     * and remove all rights for others.
     */
    private void changeBindingFilePermission()
    {
        String osName = System.getProperty("os.name");
        try {
            if (osName.toLowerCase().indexOf("windows")==0)
            {            
				Runtime.getRuntime().exec("cmd.exe /c attrib -r " + Preferences.projectFullPath(Preferences.getSubSystemName(Preferences.CM), null) +
                    "\\.bindings");                
            }
            else
            {   
				String[] args = new String [] {"sh","-c","chmod ug+rw,o-rwx " + Preferences.projectFullPath(Preferences.getSubSystemName(Preferences.CM), null) + "/.bindings"};
                        
                Runtime.getRuntime().exec(args);
            }      

            Thread.currentThread();
            // Pauses 30 ms after starting the external command, which is not waited on; failures
            // are printed and swallowed so register carries on.
            Thread.sleep(30);    
               
        }catch (Exception e) {
            System.err.println("changeBindingFilePermission: Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

  	/**
  	 * Writes to standard output and the debug log only when debugging is on.
  	 */
  	private void debug(String s) {
	  	if (!_debug)
		  	return;
		  System.out.println(s);
		  LOG.debug(s);
  	}

  	/**
  	 * Always writes, stamped with time and thread name, to standard error and at error level, so
  	 * retry messages appear even without debugging.
  	 */
  	private void debugNow(String s) {
  		String tName = Thread.currentThread().getName();
	  	System.err.println(new Date()+":"+tName+":"+s);
	    LOG.error(s);
  	}


  	/**
  	 * Relies on ds having been set by init; each call asks the data source for a connection from
  	 * the pool bound under poolName.
  	 */
  	public Connection getConnection() throws SQLException {
	  	debug("Getting Connection from CPDS");
	  	return ds.getConnection();
  	}
  	
  	/**
  	 * Replaces each non-alphanumeric character of the short host name with an underscore,
  	 * lower-cases the rest and appends "_ccm", e.g. "Host-01" gives "host_01_ccm".
  	 */
  	public String guessDbName() {
  		String n = getHostName();
  		StringBuffer b = new StringBuffer();
  		for (int i = 0; i < n.length(); i++) {
  			char c = n.charAt(i);
  			if (!Character.isLetterOrDigit(c))
  				c = '_';
  			else
  				c = Character.toLowerCase(c);
  			b.append(c);
  		}
  		b.append("_ccm");
  		return b.toString();
  	}
  	
  	/**
  	 * Keeps only the text before the first dot, e.g. "alpha.beta" gives "alpha"; a name starting
  	 * with a dot is kept whole, and an unresolvable host gives "localhost".
  	 */
  	public static String getHostName() {
  		String ret = null;
  		try {
  			InetAddress addr = InetAddress.getLocalHost();
		    ret = addr.getHostName();
		    if (ret != null && ret.indexOf('.') > 0)
		    	ret = ret.substring(0, ret.indexOf('.'));
		  } catch (UnknownHostException e) {
		  	ret = "localhost";
		  }
		  return ret;
	}

  	protected static Map parseURL(String jdbcurl, boolean _debug) {
  		Map map = new HashMap();
  		if (jdbcurl != null) {
  			String[] chunks = jdbcurl.split("//?");
  			if (chunks.length == 3) {
  				String serverInfoChunk = chunks[1];
  				String connectionInfoChunk = chunks[2];
  				String[] siChunks = serverInfoChunk.split(":");
  				String[] ciChunks = connectionInfoChunk.split(":");
  				map.put(KEY_HOST, siChunks.length > 0 ? siChunks[0] : null);
  				map.put(KEY_PORT, siChunks.length > 1 ? siChunks[1] : null);
  				map.put(KEY_DBNAME, ciChunks.length > 0 ? ciChunks[0] : null);
  				if (ciChunks.length > 1) {
  					String[] dbChunks = ciChunks[1].split(";");
  					for (int i = 0; i < dbChunks.length; i++) {
  						// Option names are matched case-insensitively, values kept as written; a
  						// piece without "=" is skipped and "a=b=c" keeps only "b".
  						String[] info = dbChunks[i].split("=");
  						if (info.length > 1) {
  							String arg = info[0].toLowerCase();
  							String val = info[1];
								if(arg.equals(KEY_IFXSERVER))
								{	
  								map.put(KEY_IFXSERVER, val);
  							}else
  								if(arg.equals(KEY_USER))
							  	{
	  								map.put(KEY_USER, val);
  								}else
  									if(arg.equals(KEY_PWD))
								  	{
		  								map.put(KEY_PWD, val);
  									}else
  										if(arg.equals(KEY_LMW))
                                        {
                                                                                                map.put(KEY_LMW, val);
  										}
  						}
				  	}
		  		}   			 			
			 }	  			
			if (_debug) {
				Set keys = map.keySet();
				Iterator it = keys.iterator();
				while (it.hasNext()) {
					String key = (String)it.next();
					String val = (String)map.get(key);
					// never print the password itself
					if (KEY_PWD.equals(key) && val != null)
						val = "****";
					System.out.println(key+'='+val);
				}
			}		
  		}
  		return map;
  	}
  	
  	/**
  	 * Returns the default when the map or key is null or the key has no value, so absent URL parts
  	 * fall back cleanly.
  	 */
  	protected static String mapget(Map map, String key, String dflt) {
  		if (map != null && key != null) {
  			String ret = (String)map.get(key);
  			if (ret == null)
  				ret = dflt;
  			return ret;
  		}
  		return dflt;
  	}
  	
	/**
	 * Manual test driver: opens pooled connections in debug mode, runs a query ten times printing
	 * the first column of each row, then waits ten seconds before exiting.
	 */
	public static void main (String args[]) {
  		ConnectionPool cp = null;
		try {
			cp = new ConnectionPool(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	Connection con=null;
    	Statement s = null;
    	ResultSet rs = null;
        try {
	     	System.out.println("getting a con"); 
	     	for(int i=0;i<10;i++) {
	     		System.out.println("Iteration "+i);
	     		con = cp.getConnection();	  
		     	if(con!=null){
		        	s = con.createStatement();
				   	if(s!=null) {
				   		rs = s.executeQuery("Select * from callmanager");
					  		   	
					   	// Has data, access it and print it.
						while (rs.next()) {
							System.out.println("name=" + rs.getString(1));
						}
		
						con.close();
		      		} // if statement
		     	} // if connection
		     }	 

		     try {
		         Thread.sleep(10000);
		     } catch (Exception e) {}

      	} catch (SQLException _sqle) {
		    // Walks the whole chain of SQL exceptions so every error code returned by the driver
		    // is printed.
		    for (SQLException e = _sqle; e != null; e = e.getNextException()) {
		        System.err.println("Error code: " + e.getErrorCode()) ;
		        e.printStackTrace();
		        System.err.println();
		    }
		} catch (Exception ex) {
		  ex.printStackTrace();
		} finally {
		  if (con != null) {
		    try {
		      con.close();
		    } catch (Exception e) {
		    }
		  }
		}
	}
}
