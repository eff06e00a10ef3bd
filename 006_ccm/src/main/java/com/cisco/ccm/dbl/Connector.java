package com.cisco.ccm.dbl;

import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides a single access and management point for JDBC Connection objects.
 */
public class Connector {

	public static final ConnectionPool CP = new ConnectionPool(false, "jdbcurl");
	public static final ConnectionPool CP2 = new ConnectionPool(false, "jdbcurl2");
	public static final ConnectionPool CP_POWER = new ConnectionPool(false, "jdbcurl_power");
	
	private boolean usePooling = true;

	// These two values govern when and how often a Connector will attempt to connect to
	// the primary when in failover mode.
	//
	//	. retry interval in milli-seconds.
	//			10000 == 10 seconds
	//			60000 == 1 minute
	//			120000 == 2 minutes
	private static int PRIMARY_RETRY_INTERVAL = 10000;
	//  . Primary down.
	private static boolean primaryDown = false;
	//	. Informix error codes indicating that the primary is down.
	//	  Kept in ascending order, as it is searched with Arrays.binarySearch.
	private static int[] primaryDownErrorCodes = new int[] {
		-11020, // Informix does not find the jdbc database
		-908, // Attempt to connect to database server failed.
		-329 // Unable to connect to <servername>.
	};

	//	. Keeps track of when the last attempted Connection
	//			to the primary host occured.
	private static long lastPrimaryConnnectionRetry = 0;

	public static String INVALID_CONNECTION_MSG = "Null or unconnected Connection.";
	
	public static final String DEFAULT_IDS_PORT = "1500";
	// The following are declared public to faciliate error reporting.
	public static final String NO_JDBCURL_PUB = "NO_JDBCURL_PUB";
	// when these guys aren't supplied, then these values are used.
	// This ensures that connection attempts will fail, rather than
	// cause other unknown issuens like NullPointerExceptions
	// when things are null.
	public static final String HARD_CODED_URL = "NO_JDBCURL_PROVIDED";
	// gotta refactor this to something exception centric
	public static final String HARD_CODED_DRIVER = "NO_JDBCDRIVER_PROVIDED";
	/*
	 * - DCP policies
	 * - this policy is used when needing to ensure that
	 * - the user that's managing a thread connection
	 * - forgets to clean up, or clean up when an exception
	 * - occurs. Used with close() by default.
	 * ------------------------------------------------------
	 */
	/**
	 * Default Commit Policy: Any uncommitted transctions
	 * will be committed when close() is called.
	 */
	public static final int COMMIT_UNCOMMITTED_TRANSACTION = 0;
	/**
	 * Default Commit Policy: Any uncommitted transctions
	 * will be rolledback when close() is called.
	 */
	public static final int ROLLBACK_UNCOMMITTED_TRANSACTION = 1;

  /**
   * HIVE identifies the preferences file that is to be used for
   * obtaining values for db hostName, port, etc. This is the default
   * prefsFile used by the class.
   */
  public static final String HIVE = "dbl";

  /**
   * Which database a Connector reaches, seen from the node it runs on.
   */
  public enum ConnectorType {
    /** From a presence node to the call manager (publisher) database. */
    CUPTOUCM
  }


	private int commitPolicy = Connector.ROLLBACK_UNCOMMITTED_TRANSACTION;

	// management data
	private Connection connection = null;
	private  String url = HARD_CODED_URL;
	private  String url2 = HARD_CODED_URL;
	private  String urlPower = HARD_CODED_URL;
	private String primaryHost = Connector.HARD_CODED_URL;
	private String dbPort = DEFAULT_IDS_PORT;
	// -------------
	private  String driver = HARD_CODED_DRIVER;
	
	// const for informix
	public static final int PRIMARY = 0;
	public static final int SECONDARY = 1;
	// ------------------
	
  private Vector statementVector = new Vector();

  private boolean debug = false;
  
  private static final Log LOG = LogFactory.getLog(Connector.class);
  private Preferences prefRef = null;
  private File thePrefsFile = null;
  private long lastPrefsOpenTime = 0;

  private boolean inTransaction = false;
  
  // user type, 
  public static final  int STANDARD_USER = 0;  
  public static final  int POWER_USER = 1;
  private int userType = STANDARD_USER;
	
  // Connector can be set to use the local database instead of the CCM database.
  private boolean connectToLocalDB = false;
  
	private static boolean fo_required = false;


  /**
   * Loads url, driver, pooling, commit policy and debug settings
   * from the given preferences. Does nothing if they are null.
   */
  private void loadPreferences(Preferences _prefs) {
    print("loadPreferences()");

    if (_prefs == null) {
      return;
    }

    // Set default connection policy ONLY where
    // we are in charge of setting it. Otherwise
    // the user may have set their own connection policy
    // and we have no way of knowing after loading defaults
    // again.
    commitPolicy = Connector.ROLLBACK_UNCOMMITTED_TRANSACTION;

		// JDBC URLs may hold an encrypted password.
		
		dbPort = _prefs.get("port", DEFAULT_IDS_PORT);
		
		url2 = Helper.getURLWithEncryptedPassword(_prefs.get("jdbcurl2", NO_JDBCURL_PUB));
		urlPower = Helper.getURLWithEncryptedPassword(_prefs.get("jdbcurl_power", NO_JDBCURL_PUB));
      
    url = Helper.getURLWithEncryptedPassword(_prefs.get("jdbcurl", HARD_CODED_URL));
    Map parsed = ConnectionPool.parseURL(url, debug);
    primaryHost = ConnectionPool.mapget( parsed, "host", ConnectionPool.getHostName() );		

		driver = _prefs.get("jdbcdriver", HARD_CODED_DRIVER);
		usePooling = _prefs.getInt("connectionpool", 1) == 1;		
		commitPolicy =  _prefs.getInt("commitPolicy", ROLLBACK_UNCOMMITTED_TRANSACTION);
		
		// The debug flag is read last, so the print calls above still follow the previous debug
		// setting.
		debug = (_prefs.getInt("dbldebug", 0) == 1)? true : false;		
  }

	
	/**
	 * Loads url, driver and pooling settings from the given
	 * preferences, leaving commit policy and debug untouched.
	 * Does nothing if the preferences are null.
	 */
	private void loadPreferences(Preferences _prefs, int _recoveryType) {
		print("loadPreferences()");
		
		if(_prefs == null) {
			return;
		}

		// JDBC URLs may hold an encrypted password.
		
		dbPort = _prefs.get("port", DEFAULT_IDS_PORT);
		
		url2 = Helper.getURLWithEncryptedPassword(_prefs.get("jdbcurl2", NO_JDBCURL_PUB));
		urlPower = Helper.getURLWithEncryptedPassword(_prefs.get("jdbcurl_power", NO_JDBCURL_PUB));
      
		url = Helper.getURLWithEncryptedPassword(_prefs.get("jdbcurl", HARD_CODED_URL));
		
		Map parsed = ConnectionPool.parseURL(url, debug);
		primaryHost = ConnectionPool.mapget( parsed, "host", ConnectionPool.getHostName() );		
		
		driver = _prefs.get("jdbcdriver", HARD_CODED_DRIVER);	
		usePooling = _prefs.getInt("connectionpool", 1) == 1;		
	}

	/**
	 * Construct a Connector object using the hive.pref file as the
	 * source for url and driver values. 
	 */
	public Connector() {
		print("Connector()");
		loadPreferences(openPrefs());
	}
		
	/**
		* Construct a Connector object using hive.pref file as the
		* source for url and driver values, overriding the pooling setting.
		*/
	public Connector(boolean _usePooling) {
		print("Connector(pooling)");
		loadPreferences(openPrefs());
		
		this.usePooling = _usePooling;
	}
	

	/**
	 * Construct a Connector object using the jdbc url and driver.
	 */
	public Connector(String _driver, String _url) {
		print("Connector(driver, url)");
		this.driver = _driver;
		this.url = Helper.getURLWithEncryptedPassword( _url );
		// Explicit driver and URL never use a pool. The URL prefs stay at the placeholder values,
		// so only the primary path has a usable URL.
		this.usePooling = false;
	}
	
	/**
	 * Construct a Connector object using the jdbc url and driver and failure mode.
	 * Primary failure mode is used to fake the status of the primary.
	 * If it is true, then the primary is deemed as being unavailable
	 * until a retry after PRIMARY_RETRY_INTERVAL brings it back online.
	 * Set to false if not sure.
	 */
	public Connector(String _driver, String _url, boolean inPrimaryDown) {
		print("Connector(driver, url, inPrimaryDown)");
		this.driver = _driver;
		this.url = Helper.getURLWithEncryptedPassword( _url );
		this.usePooling = false;
		setPrimaryFailureMode(inPrimaryDown);
	}
	
	/**
	 * Constructor to support Default Connection Policies.
	 * @param defaultCommitPolicy one of COMMIT_UNCOMMITTED_TRANSACTION, or
	 * ROLLBACK_UNCOMMITTED_TRANSACTION.
	 */
	public Connector(int defaultCommitPolicy) {
		print("Connector(DCP)");
		loadPreferences(openPrefs());
		
		this.commitPolicy = defaultCommitPolicy;
	}

	/**
	 * Constructor to support Default Connection Policies.
	 * @param defaultCommitPolicy one of COMMIT_UNCOMMITTED_TRANSACTION, or
	 * ROLLBACK_UNCOMMITTED_TRANSACTION.
	 */
	public Connector(int defaultCommitPolicy, boolean useConnectionPooling) {
		print("Connector(DCP)");
		loadPreferences(openPrefs());
		
		this.commitPolicy = defaultCommitPolicy;
		this.usePooling = useConnectionPooling;
	}
 
	/**
	 * fo_required is static, so this constructor turns per-connect primary pinging on or off for
	 * all Connectors.
	 */
	public Connector(String _client, boolean _fo_required) {
		print(new StringBuffer().append("Connector(_client =, ").append(_client).append(" fo_required )").toString());
		loadPreferences(openPrefs());
		fo_required = _fo_required;
	}

  
	/**
	 * Construct a Connector for the named database user, using the hive.pref file as the
	 * source for url and driver values.
	 */
	public Connector(String _client) {
		print(new StringBuffer().append("Connector(_client = ").append(_client).append(")").toString());
		loadPreferences(openPrefs());
	}

	/**
	 * Construct a Connector for the named database user to the database of the given type. The
	 * url and driver come from the hive.pref file, which on a presence node names the call
	 * manager publisher's database.
	 */
	public Connector(String _client, ConnectorType _type) {
		print(new StringBuffer().append("Connector(_client = ").append(_client).append(", type = ").append(_type).append(")").toString());
		loadPreferences(openPrefs());
	}

	/**
	 * Sets the flag to connect to the local DB.
	 * @param connectToLocalDB
	 */
	public void setConnectToLocalDB(boolean connectToLocalDB) {
		this.connectToLocalDB = connectToLocalDB;
	}
		
	/**
	 * Performs a close operation on the JDBC Connection.
	 */
	public void close() {
		print("closing connection");
		if(isConnected()) {
			try {
				
				// Only a connection with autocommit off can hold uncommitted work. Rollback and
				// commit both restore autocommit, so a pooled connection goes back in autocommit
				// mode.
				if(!connection.getAutoCommit()) {
					if(commitPolicy == Connector.COMMIT_UNCOMMITTED_TRANSACTION) {
						print("close(): committing transactions");
						commitTransaction();
						connection.setAutoCommit(true);					
					}
					
					else {
						print("close(): rolling back transactions");
						rollbackTransaction();					
					}
				}
			}
			catch(SQLException e) {
				out("close(): SQLException: ", e);
			}

			int size = statementVector.size();

			for(int i = 0; i < size; i++) {
				try {
					Statement s = (Statement)statementVector.elementAt(i);

					if(s != null) {
						print("close(): Statement is not null, cleaning");
						ResultSet r = s.getResultSet();

						if(r != null) {
							print("close(): ResultSet is not null, closing");
							try {
								r.close();
							} catch(SQLException e) {
								// ok
							}
						}

						try {
							s.close();
						} catch(SQLException e) {
							// ok
						}
					}
				}
				catch(SQLException e) {
					print("close(): SQLException: ", e);
				}
			}
	
			// Tracked statements are dropped even when closing failed, so the vector does not grow
			// across close() calls.
			this.statementVector.removeAllElements();
			
			try {	
				if(connection != null) {
					if (this.usePooling) {
						print("Return connection from pool");
						connection.close();
						connection = null;
					} else {
						connection.close();
					}
				}
			}
			catch(SQLException e) {
				out("close(): SQLException: ", e);	
			}			

			connection = null;
		}
	}
	

	/**
	 * Disables auto commit mode of the JDBC Connection object.
	 */
	public void beginTransaction() throws SQLException {
		print("beginTransaction()");
		connect();
		connection.setAutoCommit(false);
		inTransaction = true;
	}

	/**
	 * Commits all actions since the last commit or rollback.
	 */
	public void commitTransaction() throws SQLException {
		print("commitTransaction()");
	
		if(this.isConnected()) {
			connection.commit();
			connection.setAutoCommit(true);	
		}
			inTransaction = false;
	}

	/**
	 * Rolls back all actions since the last commit or rollback.
	 */
	public void rollbackTransaction() throws SQLException {
		print("rollbackTransaction()");
		if(this.isConnected()) {
			connection.rollback();
			connection.setAutoCommit(true);
		}
		inTransaction = false;
	} 

	/**
	 * Returns a flag indicating whether the JDBC Connection is
	 * not null and open.
	 */
	public boolean isConnected() {
		return isConnected(this.connection);
	}
	
	public boolean isConnected(Connection _theConn) {
		boolean connected = false;
		try {
				if(_theConn != null && !_theConn.isClosed()) {
					connected = true;
				}
		} catch (SQLException e) {
			handleConnectionException(e);
			print("Error checking Connection.", e);
		}
		return connected;
	}
	
	/**
	 * Acquires a Connection object from the current url or connection pool.
	 */
	private void connect() throws SQLException {
		connect(Connection.TRANSACTION_READ_COMMITTED);
	}
	
	/**
	 * The argument is passed on to getConn as a transaction isolation level; connect() passes
	 * committed read, whatever the commit policy. 0 would leave isolation unchanged.
	 */
	private void connect(int isolation)  throws SQLException {
        boolean prefsChanged = false;

		if (this.thePrefsFile == null && this.prefRef == null) {
		    openPrefs();
        }

        // A prefs change closes the current connection so the next getConn builds one from the new
        // URLs. It also forces one primary attempt below even while primaryDown is set.
        if (this.thePrefsFile != null && this.thePrefsFile.lastModified() != this.lastPrefsOpenTime) {
			// Reload the url
			print("\n***** Prefs changed! *****\n");
			this.lastPrefsOpenTime = this.thePrefsFile.lastModified();
			loadPreferences(openPrefs());
			prefsChanged = true;
			close();
			connection = null;
        }
        // With fo_required the primary is pinged on every connect, so primaryDown follows the ping
        // result. This bypasses the retry interval.
        if(fo_required){
        	if(pingPrimary())
        		primaryDown = false;
        	else 
        		primaryDown = true;
        	
        	print(new StringBuffer().append("failover is required, primary status= ").append(primaryDown).toString());
        	
        	
        }
        
		// Just in case we get a null or
		// otherwise bad connection.
        try {
			if(primaryDown) {
				
				// Standby
				print("*** Primary Down!");					
				//  Decide whether to retry connecting to Informix Servers. 
				if( ( isTimeToRetry() && pingPrimary() ) || prefsChanged ) {
                // we got lucky with the retry
					try {
						print("*** attempt a primary connection");
						this.connection = getConn(PRIMARY, isolation);
						setPrimaryFailureMode(false);
					}
					catch(Exception e) {
								print("*** try a local connection",e);
								// primary failed, fall back to the secondary
								this.connection = getConn(SECONDARY, isolation);
					}					
				}
			//try a secondary standby connection
			else {
				// we are stanby and continue standby.
				// Continue using the secondary database.
                print("*** go for a secondary connnection");
				this.connection = getConn(SECONDARY, isolation);

			}
		}
		//under normal circumstances we always try connecting to primary
		else {
			print("*** normal connection to the primary");
				this.connection = this.getConn( PRIMARY, isolation);
		}
    }
		
		catch( SQLException _sqle ) {
			out("General SQL failure:", _sqle );
			this.connection = null;
			throw _sqle;
		}
	}
	
	
  /**
	 * Returns the current connection, or obtains a new one for the
	 * given target, and validates it.
	 */
	Connection getConn(int _target, int isolation) throws SQLException {
			
		// An existing connection is reused regardless of _target, so a switch between primary and
		// secondary only takes effect once the connection has been nulled.
		Connection theConn = this.connection;
		print(new StringBuffer().append("connect() theConn is ").append(theConn).toString());
		//     in this case, the connection is null,
		//     so connect it.
		if(theConn == null) {
		    try {				
				// DriverManager's login timeout is global to the JVM, so this 20 second limit also
				// applies to other DriverManager users.
				DriverManager.setLoginTimeout(20);
				if ( this.usePooling ) {
					print("Try to get a connection from pool");
					
					// The local DB flag wins over target and user type and always uses the CP2
					// pool. In the pooled branch a user type other than the two constants leaves
					// theConn null, and the isConnected check then fails.
					if(this.connectToLocalDB)
						theConn = CP2.getConnection();
					else{
						if(_target == PRIMARY){
							switch (this.userType) {
							case  POWER_USER:
								theConn = CP_POWER.getConnection();
								break;
							case  STANDARD_USER:
								theConn = CP.getConnection();
								break;
								}
							}
						else
							theConn = CP2.getConnection();
					}

					print("Got connection from pool");
				} else {
				
					print( new StringBuffer().append("connect() driver [").
						append(driver).append("]").toString());	

					if(driver == null) {
						throw new SQLException("Driver is null.");
					}					
					Class.forName(driver);					
					// For a STANDARD_USER primary the main url is kept. For the secondary target
					// url2 is used regardless of user type.
					String theUrl = this.url;
					
						if ( _target == PRIMARY ) {
							//formulate url for master
							switch (this.userType) {
							case  POWER_USER:
								theUrl = urlPower;
								break;
							case  STANDARD_USER:// not used here
								break;
	
							}
						}
						else {
								//use the secondary url.
								theUrl = this.url2;
						}
					
					theConn = DriverManager.getConnection(theUrl);
				}
			}
			catch(ClassNotFoundException cnfe) {
				out("connect() ClassNotFoundException for Driver ", cnfe );
				throw new SQLException("Driver Not Found: "+ cnfe.getMessage());
			}
			catch(SQLException se) {
				out("connect() SQLException", se);
				// Connection failures with a primary-down error code switch this Connector and,
				// through the static flag, all others to the secondary.
				handleConnectionException(se);
				throw se;
			}
		}

		// Is the current version a good one?
		if(isConnected(theConn)) {
			// Isolation and autocommit are only reset outside a transaction, so a reused
			// connection keeps its uncommitted work.
			if(!this.inTransaction) {
				if(isolation != 0) {
					theConn.setTransactionIsolation(isolation);
					theConn.setAutoCommit(true);
				}
			}
			
			print("connection ok");
			try
			{
				// Every handed-out connection gets a 30 second lock wait. A failure here is only
				// logged and the connection is still returned.
				Statement stmt = theConn.createStatement();
				try
				{
					stmt.executeUpdate("set lock mode to wait 30");
				}
				finally
				{
					stmt.close();
				}
			}
			catch (Exception e)
			{
				out(e.getMessage());
			}			
			return theConn;
		}
		else {			
			theConn = null;
			throw new SQLException("Failed to get Connection." + this.toString());
		}		
	}

	/**
	 * This creates a read-only Statement object.
	 * If you intend to update values returned back in
	 * the  retrieving SQL statement, use the
	 * overloaded method.
	 */
	public Statement createStatement() throws SQLException {
		return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Use this method to create an updatable Statement
	 * object. This method should be used if you intend
	 * to be updating the values return in any corresponding
	 * ResultSet.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		print(new StringBuffer().append("createStatement(").append(resultSetType).append(", ").append(resultSetConcurrency).append(")").toString());
		connect();

		// Tracked statements are closed by close(). Callers that keep using them after close() get
		// closed statements.
		Statement s = connection.createStatement(resultSetType, resultSetConcurrency);
		this.statementVector.add(s);
		return s;
	}
	

  void handleConnectionException(SQLException _sqle) {
  		this.print("handleConnectionException");
			
			if(_sqle == null) {
				this.out("Null SQLException found.");
				return;
			}
			
			// What's the error code?
			int errCode = _sqle.getErrorCode();
			
			// Out'ed for debugging config issues.
			this.out( new StringBuffer().append( "handleConnectionException: ErrorCode is " ).append( errCode ).toString());
			
			// Someone's down
			if(Arrays.binarySearch( primaryDownErrorCodes, errCode) >= 0) {
				this.setPrimaryFailureMode( true ); // Going to secondary
			} 
  }
	
	/**
	 * @param _isFailed true to indicate standby and false to indicate normal/retry
	 */
	private final void setPrimaryFailureMode(boolean _isFailed) {
		if(_isFailed) {
			System.err.println("Going to primary down mode!");
			primaryDown = true;
			// Stamping the time here delays the first primary retry by a full
			// PRIMARY_RETRY_INTERVAL, 10 seconds by default.
			lastPrimaryConnnectionRetry = System.currentTimeMillis();
		}

		else {
			System.err.println("Primary is back on line.");
			primaryDown = false;
		}
	}
	
	/**
	 * @return true if selected number of ms has occurred since
	 * the last connection retry.
	 */
	private boolean isTimeToRetry() {
		// by default no attempt to revert
		boolean timeToRetry = false;
		this.print("isTimeToRetry");
		
		// have we expired the retry timer?
		long theDiff = System.currentTimeMillis() - this.lastPrimaryConnnectionRetry;
		timeToRetry = (theDiff > Connector.PRIMARY_RETRY_INTERVAL ) ? true : false;
		
		// Set the last connection retry, so that if
		// conditions are met below we do not
		// continue to retry the connection for every
		// single query we enter into our database for
		// the next n seconds.
		if(timeToRetry) {
			lastPrimaryConnnectionRetry = System.currentTimeMillis();
		}
		
		this.print(
			new StringBuffer().append("isTimeToRerty returned ")
				.append( timeToRetry )
				.append(" because the time diff was ")
				.append(((float)theDiff/1000.0))
				.append("seconds.")
				.toString() );

		return timeToRetry;
	}
	
	/**
	 * @return true if we get a bound and connected Socket to the primary host.
	 */
	public boolean pingPrimary() {
			this.print("pingPrimary");
            boolean status = false;
            Socket theSocket = null;

			// The port is fixed at 1500 and ignores the dbPort read from the prefs.
			final int port = 1500;
            final String host = this.primaryHost;
            final int timoutSeconds = 5;

            try
			{
                // The timeout is given in milliseconds here, 5 * 1000 = 5000.
                theSocket = TimedSocket.getSocket(host, port, timoutSeconds*1000);

				if(theSocket != null && theSocket.isBound() && theSocket.isConnected()) {
                    status = true;
                } else {
                    status = false;
                }
            }
			catch(IOException e)
			{
                status = false;
				print("Error attempting Socket connection for ping.", e);
            }
			finally
			{
				if(theSocket != null)
				{
					try { theSocket.close(); } catch(Exception e) {} // ok
				}
			}
			
			this.print(
				new StringBuffer().append("pingPrimary returned ")
					.append( status )
					.toString() );
					
			return status;
	}
	
	// ------------------- public SQL access methods ------------------------

	/*
	 * Use this method when needing a Statement reference
	 * that is not tracked for cleanup. Otherwise, use
	 * the createStatement() method and expect to have the
	 * resources managed for you.
	 * @return a Statement object reference, or throws SQLException.
	 * @throws SQLException if unable to create Statement object.
	 */
	private Statement createTemporaryStatement() throws SQLException {
		print("createTemporaryStatement()");

		connect();
		// This statement is not tracked. executeUpdate and execute close it themselves, but not
		// when the SQL throws.
		return connection.createStatement();
	}
	

	/**
	 * This creates a read-only PreparedStatement object.
	 * If you intend to update values returned back in
	 * the  retrieving SQL statement, use the
	 * overloaded method.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Use this method to create an updatable Statement
	 * object. This method should be used if you intend
	 * to be updating the values return in any corresponding
	 * ResultSet.
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		print(new StringBuffer().append("prepareStatement(").append(sql).append(", ").append(resultSetType).append(", ").append(resultSetConcurrency).append(")").toString());

		connect();

		PreparedStatement ps = connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
		this.statementVector.add(ps);
		return ps;
	}

	/**
	 * This creates a read-only CallableStatement object.
	 * If you intend to update values returned back in
	 * the  retrieving SQL statement, use the
	 * overloaded method.
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		return prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Use this method to create an updatable Statement
	 * object. This method should be used if you intend
	 * to be updating the values return in any corresponding
	 * ResultSet.
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		print(new StringBuffer().append("prepareCall(").append(sql). append(", ").append(resultSetType).append(", ").append(resultSetConcurrency).append(")").toString()	);
		this.connect();
		CallableStatement cs = connection.prepareCall(sql, resultSetType, resultSetConcurrency);
		this.statementVector.add(cs);
		return cs;
	}

	
	/**
	 * This method opens a managed Statement object,
	 * executes the supplied SQL string, and returns a ResultSet
	 * object with the results.
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		print(new StringBuffer().append("executeQuery(").append(sql).append(")").toString());

		this.validateSQLString(sql);
		// The ResultSet stays open until close() is called on this Connector, because its
		// statement is tracked.
		Statement s = this.createStatement();
		this.validateStatement(s);
		return s.executeQuery(sql);
	}
	

	/**
	 * Runs a query whose string ordering follows the given locale (a
	 * language locale code such as "en_us"): the session collation is set
	 * to the locale for the query and reset afterwards. A database that does
	 * not take the collation setting runs the query with its own ordering;
	 * the failure is only logged, as for the lock mode.
	 */
	public ResultSet executeQuery(String sql, String locale) throws SQLException {
		print(new StringBuffer().append("executeQuery(").append(sql).append(", ").append(locale).append(")").toString());

		this.validateSQLString(sql);
		boolean collationSet = false;
		if(locale != null && locale.matches("[A-Za-z]{2,3}(_[A-Za-z]{2})?")) {
			try {
				Statement t = this.createTemporaryStatement();
				try {
					t.executeUpdate("set collation '" + locale.toLowerCase() + ".utf8'");
					collationSet = true;
				} finally {
					t.close();
				}
			} catch(SQLException e) {
				out(e.getMessage());
			}
		}
		Statement s = this.createStatement();
		this.validateStatement(s);
		ResultSet rs = s.executeQuery(sql);
		if(collationSet) {
			Statement t = this.createTemporaryStatement();
			try {
				t.executeUpdate("set no collation");
			} finally {
				t.close();
			}
		}
		return rs;
	}

	/**
	 * Use this method to obtain a row count indicating the
	 * number of rows affected by the SQL string provided.
	 * This method opens a temporary statement object with the
	 * default cursor type and concurrency. It is used for
	 * retrieving DML specific information, such as the number
	 * of rows affected.
	 */
	public int executeUpdate(String sql) throws SQLException {
		print(new StringBuffer().append("executeUpdate(").append(sql).append(")").toString());

		this.validateSQLString(sql);
		Statement s = this.createTemporaryStatement();
		this.validateStatement(s);
		int r = s.executeUpdate(sql);
		s.close();
		return r;
	}
	
	/**
	 * Use this method to execute a SQL string which may
	 * return a ResultSet.
	 */
	public boolean execute(String sql) throws SQLException {
		print(new StringBuffer().append("execute(").append(sql).append(")").toString());

		this.validateSQLString(sql);
		Statement s = this.createTemporaryStatement();
		this.validateStatement(s);
		boolean r = s.execute(sql);
		s.close();
		return r;
	}
	
	// ----------------- end public SQL access methods ----------------------
	
	// ------------- begin support methods -------------

	/**
	 * Convenience wrapper for working with the preferences
	 * file associated with this class.
	 * <p>
	 * Returns null if obtaining the HIVE reference failed.
	 * <p>
	 */
	Preferences openPrefs() {
		try {
			if(this.prefRef == null) {
				// The first call records the file's modification time (connect() records it
				// again when a change makes it reload them). Later calls reload the prefs.
				this.prefRef = new Preferences(Preferences.CM, Connector.HIVE);	
				this.thePrefsFile = new File( this.prefRef.getPrefsFileName() );
				this.lastPrefsOpenTime = this.thePrefsFile.lastModified();
			}
			
			// Make sure connections under
			// poll, use refreshed data
			else {
				this.prefRef.reload();
			}
		}
		catch(PreferencesException e) {
			out("loadPreferences(): PreferencesException: ", e);
		}

		return this.prefRef;
	}
		
	/**
	 * This method is provided to support the idea
	 * if someone wanted to get the DatabaseMetaData
	 * obtained from the Connection.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		print("getMetaData()");

		connect();
		return connection.getMetaData();
	}
	
	// --------------------
	
	public String toString() {
		StringBuffer buffer = new StringBuffer("Connector(");
		buffer.append(connection == null ? "NOT CONNECTED: " : "CONNECTED: ");
		buffer.append(new StringBuffer().append("Driver=").append(driver).append(";").toString());
		buffer.append(")");
        return buffer.toString();
    }

    /**
     * Relying on finalization means an unclosed connection returns to the pool only whenever the
     * garbage collector runs finalizers.
     */
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
    
	void validateStatement(Statement _theStatement) throws SQLException {
		if(_theStatement == null) {
			throw new SQLException("JDBC Statement cannot be null.");
		}
	}
	
	
	void validateSQLString(String _theString) throws SQLException {
		if(_theString == null) {
			throw new SQLException("SQL String cannot be null.");
		}
		
		if(_theString.length() == 0) {
			throw new SQLException("SQL String cannot be empty.");
		}
  }
    
  void print(String _msg) {
  	print(_msg, null);
  }
  
  void print(String _msg, Throwable _t) {
		if(debug) {
			out(_msg, _t);
		}
  }
  
  void out(String _msg) {
  	out(_msg, null);
  }
    
  void out(String _msg, Throwable _t) {
  	String tName = Thread.currentThread().getName();

    // Messages go to stderr unconditionally and also to the log, so every out() line appears
    // twice.
    System.err.println(new StringBuffer().append( new Date() ).append(":").append(tName).append(":").append(_msg).toString());
		if(_t != null) {
			StringWriter sw = new StringWriter();
			_t.printStackTrace(new PrintWriter(sw));
	 		System.err.println(new StringBuffer().append( new Date() ).append(":").append(tName).append(":").append(sw.toString()).toString());
		}
		
		if(debug) {
			LOG.debug(_msg);
		} else if(_t != null) {
			LOG.warn(this, _t);
		} else {
			LOG.warn(_msg);
		}
  }
  
  void setDebug( boolean _debug) {
  	debug = _debug;
  }
  
  /*
    Selects the connection with standard or power user rights.
  */
  
  public Connector setUserType( int userType )throws Exception {
  	LOG.debug(new StringBuffer().append("setUserType() : ").append(userType).toString());
  	if( userType != POWER_USER && userType != STANDARD_USER ){
  		throw new Exception("Undefined User Type set for Connector");
  	}
  	this.userType = userType;
	return this;
  }
}
