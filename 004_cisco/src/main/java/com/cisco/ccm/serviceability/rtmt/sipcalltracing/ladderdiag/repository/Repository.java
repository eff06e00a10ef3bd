package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.repository;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The repository provides a means to persist and query message objects, as well as make use of log files and parse
 * rules.
 */
public class Repository {

  public static final boolean DEBUG = false;

  // A list of the fields a user is required to map to parse rules in order to create a meaningful display.
  public enum MSG_REQ_FIELDS {SENDER, RECEIVER, TIMESTAMP, MSG_TYPE};

  // Fields that aren't required but the user may wish to visualize.
  public enum USER_REQ_FIELDS {MSG_LABEL};

  // Derby database connection information.
  private static final String DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";
  private static final String PROTOCOL = "jdbc:derby:";

  private static final String GROUP_PARSE_RULES_DELIMITER = "|==|";

  // Name of table holding matches.
  private static final String MATCH_TABLE_NAME = "matches";

  // Column indices for the matches table.
  private static final int MATCH_MATCH_ID_COLUMN_INDEX = 1;
  private static final int MATCH_TIME_COLUMN_INDEX = 2;
  private static final int MATCH_START_BYTE_COLUMN_INDEX = 3;
  private static final int MATCH_END_BYTE_COLUMN_INDEX = 4;
  private static final int MATCH_TEXT_COLUMN_INDEX = 5;
  private static final int MATCH_LOG_FILE_ID_COLUMN_INDEX = 6;
  private static final int MATCH_PARSE_RULE_ID_COLUMN_INDEX = 7;
  private static final int MATCH_IS_MESSAGE_COLUMN_INDEX = 8;
  private static final int MATCH_IS_MULTI_LINE_COLUMN_INDEX = 9;
  private static final int MATCH_FIELD_COLUMN_INDEX = 10;

  // Column names for the matches table.
  public static final String MATCH_MATCH_ID_COLUMN_NAME = "match_id";
  public static final String MATCH_TIME_COLUMN_NAME = "time";
  public static final String MATCH_START_BYTE_COLUMN_NAME = "start_byte";
  public static final String MATCH_END_BYTE_COLUMN_NAME = "end_byte";
  public static final String MATCH_TEXT_COLUMN_NAME = "additional_text";
  public static final String MATCH_LOG_FILE_ID_COLUMN_NAME = "log_file_id";
  public static final String MATCH_PARSE_RULE_ID_COLUMN_NAME = "parse_rule_id";
  public static final String MATCH_IS_MESSAGE_COLUMN_NAME = "is_message";
  public static final String MATCH_IS_MULTI_LINE_COLUMN_NAME = "is_multi_line";
  public static final String MATCH_FIELD_COLUMN_NAME = "field";
  public static final String MATCH_LINK_COLUMN_NAME = "link";

  // The user supplied timestamp for each match.
  public static final String TIMESTAMP_PROPERTY_NAME = MSG_REQ_FIELDS.TIMESTAMP.name();

  // Flag to indicate whether this class has previously loaded the Derby driver class.
  private static boolean alreadyLoadedDriver = false;

  // The connection to the Derby database.
  private Connection conn = null;

  // Repository info.
  private String dbLocation = null;
  private String dbName = null;

  // The maximum number of fields that parse rules store (used to size database tables).
  private int maxFieldsPerParseRule = 0;

  // Components subscribed to be notified when new matches are stored in this class.
  private final List<MatchListener> listeners = new ArrayList<MatchListener>(16);

  // A list of all the fields stored by this repository.
  private final List<Field> fields = new ArrayList<Field>(16);

  // A multi-level map that is indexed by group and parse rule names, and stores each field and its metadata.
  private final Map<String, Map<String, Map<String, Field>>> fieldMap = new HashMap<String, Map<String, Map<String,
          Field>>>(16);

  // Map of parse rule names to unique integers that can be used to identify them.
  private final Map<String, Integer> parseRuleIndices = new HashMap<String, Integer>(16);

  // List of parse rule group and names, where the index is its corresponding unique integer identifier.
  private final List<String[]> parseRules = new ArrayList<String[]>(16);

  // Log filenames.
  private final List<String> filenames = new ArrayList<String>(16);

  // Map of log filenames to their associated unique integer identifiers.
  private final Map<String, Integer> filenameIndices = new HashMap<String, Integer>(16);

  // A set of all the unique links stored in the repository.
  private final Set<String> links = new HashSet<String>(16);

  // A map of all the links to their corresponding lists of associated fields.
  private final Map<String, List<Field>> linkedFieldsPerLink = new HashMap<String, List<Field>>(16);

  // A prepared statement for adding new records to the database.
  private PreparedStatement addMatchStatement = null;

  /**
   * Loads the Derby driver and creates the database environment.
   *
   * @param location Directory holding the database files.
   * @param name Name of the database.
   * @param create Not used; the database is created if it does not exist.
   *
   * @throws RepositoryException Thrown if there was a problem creating or connecting to the database.
   */
  public void init(String location, String name, boolean create) throws RepositoryException {
    // Store the database information.
    dbName = name;
    // This makes sure exactly one separator sits between the location and the database name.
    if (location.endsWith(File.separator)) {
      dbLocation = location;
    } else {
      dbLocation = location + File.separator;
    }

    // Load the database driver class.
    if (!alreadyLoadedDriver) {
      // The flag is static and is set before the driver is loaded, so a failed load is not retried
      // by later init calls.
      alreadyLoadedDriver = true;
      // This property has to be set before the embedded driver boots, so it is set ahead of the
      // class load.
      setDerbyProperties();
      try {
        Class.forName(DRIVER).newInstance();
      } catch (ClassNotFoundException e) {
        throw new RepositoryException("Unable to load the JDBC driver " + DRIVER, e);
      } catch (InstantiationException e) {
        throw new RepositoryException("Unable to instantiate the JDBC driver " + DRIVER, e);
      } catch (IllegalAccessException e) {
        throw new RepositoryException("Not allowed to access the JDBC driver " + DRIVER, e);
      }
    }
    try {
      // Connect to the database and create it if necessary.
      conn = DriverManager.getConnection(PROTOCOL + "directory:" + dbLocation + dbName + ";create=true");
      // With auto-commit off, each write in this class is committed explicitly.
      conn.setAutoCommit(false);
    } catch (SQLException e) {
      throw new RepositoryException("There was a problem creating the database.", e);
    }

    // Clear parse rule information.
    clearParseRules();
  }

  /**
   * Creates the database tables used by this class.
   *
   * @param create False means that the table is created, true means it already exists and is not created.
   *
   * @throws RepositoryException There was a problem creating the tables.
   */
  public void createTable(boolean create) throws RepositoryException {
    // When create is true, no table is made and no insert statement is prepared.
    if (create) {
      return;
    }

    // The table width depends on maxFieldsPerParseRule, so every addField call must come before
    // this method.
    try {
      Statement stmt = conn.createStatement();

      // Create and commit the match table.
      createMatchTable(stmt);
      conn.commit();
      stmt.close();

      // Prepare the statement for adding new rows to the database.
      StringBuilder sql = new StringBuilder();
      // The column order here sets the parameter positions used in addMatch, through the column
      // index constants.
      sql.append("insert into ").append(MATCH_TABLE_NAME).append("(");
      sql.append(MATCH_TIME_COLUMN_NAME).append(", ");
      sql.append(MATCH_START_BYTE_COLUMN_NAME).append(", ");
      sql.append(MATCH_END_BYTE_COLUMN_NAME).append(", ");
      sql.append(MATCH_TEXT_COLUMN_NAME).append(", ");
      sql.append(MATCH_LOG_FILE_ID_COLUMN_NAME).append(", ");
      sql.append(MATCH_PARSE_RULE_ID_COLUMN_NAME).append(", ");
      sql.append(MATCH_IS_MESSAGE_COLUMN_NAME).append(", ");
      sql.append(MATCH_IS_MULTI_LINE_COLUMN_NAME);

      // The number of field placeholders must equal the number of field columns built in
      // createMatchTable, so maxFieldsPerParseRule must not change between creating the table and
      // adding matches.
      for (int idx = 0; idx < maxFieldsPerParseRule; idx++) {
        sql.append(", ");
        sql.append(MATCH_FIELD_COLUMN_NAME).append(idx);
      }

      sql.append(", ");
      sql.append(MATCH_LINK_COLUMN_NAME);

      sql.append(") values (?, ?, ?, ?, ?, ?, ?, ?");

      for (int idx = 0; idx < maxFieldsPerParseRule; idx++) {
        sql.append(", ?");
      }

      sql.append(", ?)");

      // Construct the prepared statement.
      addMatchStatement = conn.prepareStatement(sql.toString());
    } catch (SQLException e) {
      throw new RepositoryException("There was a problem creating the tables.", e);
    }
  }

  /**
   * Set page size for the Derby database.
   */
  private void setDerbyProperties() {
    // Use page sizes of 8k.
    System.setProperty("derby.storage.pageSize", "8192");
  }

  /**
   * Clear out any parse rule information cached by this instance.
   */
  public void clearParseRules() {
    maxFieldsPerParseRule = 0;
    fields.clear();
    fieldMap.clear();
    parseRuleIndices.clear();
    parseRules.clear();
    filenames.clear();
    filenameIndices.clear();
    links.clear();
    linkedFieldsPerLink.clear();
  }

  /**
   * Shuts down the database and deletes it if desired.
   *
   * @param delete True means that the database should be removed from the underlying storage.
   *
   * @throws RepositoryException Thrown if there was an error shutting down the database.
   */
  public void shutdown(boolean delete) throws RepositoryException {
    try {
      DriverManager.getConnection(PROTOCOL + dbLocation + dbName + ";shutdown=true");
    } catch (SQLException e) {
      // Derby reports a successful shutdown of a single database by throwing an SQLException with
      // error code 45000 and SQLState 08006, so only other errors are passed on.
      if (e.getErrorCode() != 45000 || !"08006".equals(e.getSQLState())) {
        throw new RepositoryException("There was a problem shutting down the database.", e);
      }
    }

    if (delete) {
      if (!deleteDirectory(new File(dbLocation + dbName))) {
        throw new RepositoryException("There was a problem deleting the database files in the directory " +
                dbLocation + dbName);
      }
    }
  }

  /**
   * Delete the database table.
   *
   * @throws RepositoryException Thrown if there is a problem dropping the table.
   */
  public void dropTable() throws RepositoryException {
    try {
      Statement stmt = conn.createStatement();
      try {
        dropMatchTable(stmt);
      } catch (SQLException e) {
        throw new RepositoryException("There was a problem dropping the " + MATCH_TABLE_NAME + " table.", e);
      }

      conn.commit();
      stmt.close();
    } catch (SQLException e) {
      throw new RepositoryException("There was a problem dropping the tables.", e);
    }
  }

  /**
   * Creates the table that holds information for each match found by the parse rules.
   * Indicies are added to the timestamp and parse rule id columns, and a primary key is added on the match id.
   *
   * @param stmt A statement object used to generate SQL calls.
   *
   * @throws RepositoryException Thrown if there was a problem creating the table.
   */
  private void createMatchTable(Statement stmt) throws RepositoryException {
    try {
      StringBuilder sql = new StringBuilder();

      // Generate the table creation query string.
      sql.append("CREATE TABLE ").append(MATCH_TABLE_NAME).append("(");
      // The identity column is filled by the database, which is why the insert statement leaves it
      // out.
      sql.append(MATCH_MATCH_ID_COLUMN_NAME).append(" int GENERATED ALWAYS AS IDENTITY, ");
      sql.append(MATCH_TIME_COLUMN_NAME).append(" TIMESTAMP, ");
      sql.append(MATCH_START_BYTE_COLUMN_NAME).append(" bigint, ");
      sql.append(MATCH_END_BYTE_COLUMN_NAME).append(" bigint, ");
      sql.append(MATCH_TEXT_COLUMN_NAME).append(" varchar(2000), ");
      // The log file id and parse rule id are stored as smallint, so the indices from this class
      // must stay within the smallint range.
      sql.append(MATCH_LOG_FILE_ID_COLUMN_NAME).append(" smallint, ");
      sql.append(MATCH_PARSE_RULE_ID_COLUMN_NAME).append(" smallint, ");
      sql.append(MATCH_IS_MESSAGE_COLUMN_NAME).append(" smallint, ");
      sql.append(MATCH_IS_MULTI_LINE_COLUMN_NAME).append(" smallint, ");

      for (int idx = 0; idx < maxFieldsPerParseRule; idx++) {
        // Field columns are named field0, field1 and so on, and the suffix is the Field index
        // within its parse rule.
        sql.append(MATCH_FIELD_COLUMN_NAME).append(idx).append(" varchar(300), ");
      }

      // This column holds the name of the link whose fields both had values in that row, or null.
      sql.append(MATCH_LINK_COLUMN_NAME).append(" varchar(50), ");

      sql.append("PRIMARY KEY (").append(MATCH_MATCH_ID_COLUMN_NAME).append("))");

      // Execute the table creation query string.
      stmt.execute(sql.toString());

      // Add indices to the columns that are used in table queries.
      stmt.execute("CREATE INDEX timeIndex ON " + MATCH_TABLE_NAME + "(" + MATCH_TIME_COLUMN_NAME + ")");
      stmt.execute("CREATE INDEX parseRuleIndex ON " + MATCH_TABLE_NAME + "(" + MATCH_PARSE_RULE_ID_COLUMN_NAME + ")");
      stmt.execute("CREATE INDEX timeParseRuleIndex ON " + MATCH_TABLE_NAME + "(" + MATCH_TIME_COLUMN_NAME +
              "," + MATCH_PARSE_RULE_ID_COLUMN_NAME + ")");
    } catch (SQLException e) {
      throw new RepositoryException("There was a problem creating the " + MATCH_TABLE_NAME + " table.", e);
    }
  }

  /**
   * Delete the table that holds information on matches found by the parse rules.
   *
   * @param stmt A statement object used to generate SQL calls.
   *
   * @throws SQLException Thrown if there was an error dropping the table.
   */
  private void dropMatchTable(Statement stmt) throws SQLException {
    stmt.execute("DROP TABLE " + MATCH_TABLE_NAME);
  }

  /**
   * Register to be notified when a new match is added to the database.
   *
   * @param l Class that implements the MatchListener interface, and wants to be notified when a match is added to the
   *          database.
   */
  public void addMatchListener(MatchListener l) {
    listeners.add(l);
  }

  /**
   * Add the name and path for a log file that is used in this session.
   *
   * @param filename Path and filename of the log that will be included in this session.
   */
  public void addLog(String filename) {
    // Add the log file to the filename list if it isn't already there.
    if (!filenames.contains(filename)) {
      filenames.add(filename);

      // Add the log file index to the list of file indices.
      filenameIndices.put(filename, filenames.size() - 1);
    }
  }

  /**
   * Get the unique integer identifier for a log file.
   *
   * @param logName Name of log whose index is desired.
   *
   * @return Index corresponding to the specified log.
   */
  public int getLogFileIndex(String logName) {
    // Unboxing the result throws a NullPointerException when the log was never added.
    return filenameIndices.get(logName);
  }

  /**
   * Get the filename of a log file given its identifier.
   *
   * @param index Integer identifying the log file whose name is desired.
   *
   * @return Filename of the specified log file.
   */
  public String getLogFilename(int index) {
    return filenames.get(index);
  }

  /**
   * Returns the position of an item, such as a link, within the set's iteration order.
   *
   * @param indices Set of the indexed items.
   * @param item    Name of the item whose corresponding index value is desired.
   *
   * @return Index of the specified item, or -1 if it is not in the set.
   */
  public int getLinkIndex(Set<String> indices, String item) {
    // Positions follow the set's iteration order, so an index stays meaningful only while the set
    // is unchanged.
    int idx = -1;

    String[] links = new String[indices.size()];
    indices.toArray(links);
    for (int count = 0; count < links.length; count++) {
      if (links[count].equals(item)) {
        idx = count;
        break;
      }
    }

    return idx;
  }

  /**
   * Returns the item at a position within the set's iteration order.
   *
   * @param indices Set of the indexed items.
   * @param idx     Uniqiue index whose corresponding item is desired.
   *
   * @return The specified item (usually a link name), or null if the index is out of range.
   */
  public String getLinkName(Set<String> indices, int idx) {
    String link = null;

    int numLinks = indices.size();
    String[] links = new String[numLinks];
    indices.toArray(links);
    // An index outside 0 to size - 1 gives null instead of throwing.
    if (idx >= 0 && idx < numLinks) {
      link = links[idx];
    }

    return link;
  }

  /**
   * Add a new parse rule field.
   *
   * @param groupName Name of the group that contains the parse rule.
   * @param ruleName  Name of the parse rule.
   * @param fieldName Name of the field.
   * @param linkName  A name that associates this field with another field included in a different parse rule or a
   *                  matcher in the same parse rule.
   *
   * @throws RepositoryException Declared for callers; not thrown by this method.
   */
  public void addField(String groupName, String ruleName, String fieldName, String linkName) throws RepositoryException {
    // Attempt to get the map containing fields for all parse rules in the named group.
    Map<String, Map<String, Field>> groupMap = fieldMap.get(groupName);
    // New group and rule maps are put back into fieldMap further down, so both the found case and
    // the new case end up stored.
    if (groupMap == null) {
      groupMap = new HashMap<String, Map<String, Field>>(16);
    }

    // Attempt to get the map containing fields for the named parse rule.
    Map<String, Field> ruleMap = groupMap.get(ruleName);
    if (ruleMap == null) {
      ruleMap = new HashMap<String, Field>(16);
    }

    // Create a new field.
    int index = ruleMap.size();
    Field field = new Field(index, groupName, ruleName, fieldName, linkName);

    // Add the new field to the map containing fields from the specified parse rule.
    ruleMap.put(fieldName, field);
    int numRuleFields = ruleMap.size();
    // The widest parse rule sets how many field columns the table has.
    if (numRuleFields > maxFieldsPerParseRule) {
      maxFieldsPerParseRule = numRuleFields;
    }

    // Add the map holding fields from the specified parse rule to the group map.
    groupMap.put(ruleName, ruleMap);

    // Add the newly updated group map to the one storing all fields for all parse rules for all groups.
    fieldMap.put(groupName, groupMap);

    // Add the group and parse rule name to the list of known parse rules.
    String parseRuleName = groupName + GROUP_PARSE_RULES_DELIMITER + ruleName;
    if (!parseRuleIndices.containsKey(parseRuleName)) {
      // Parse rule ids are handed out in first-seen order from 0 with no gaps, so
      // parseRules.get(id) gives the group and rule back for an id.
      int index2 = parseRuleIndices.size();
      parseRuleIndices.put(parseRuleName, index2);
      parseRules.add(index2, new String[] {groupName, ruleName});
    }

    // If a link was specified, add this link to the list of links and to the field hash for this link.
    if (linkName != null) {
      // The set keeps each link name once, while the list for that link grows by one field per
      // call.
      links.add(linkName);
      List<Field> linkedFields = linkedFieldsPerLink.get(linkName);
      if (linkedFields == null) {
        linkedFields = new ArrayList<Field>(16);
        linkedFieldsPerLink.put(linkName, linkedFields);
      }
      linkedFields.add(field);
    }

    // Add the new field to the list of fields.
    fields.add(field);
  }

  /**
   * Get the list of fields for all fields known by this repository.
   *
   * @return A list of fields.
   */
  public List<Field> getFields() {
    return fields;
  }

  /**
   * Gets the map of fields for all fields known by this repository.
   *
   * @return A multi-level map of fields, where the first level is based on group name, second level on parse rule name,
   *         and the third on field name.
   */
  public Map<String, Map<String, Map<String, Field>>> getFieldMap() {
    return fieldMap;
  }

  /**
   * Returns the index of the specified field.
   *
   * @param groupName Name of the group that includes the field.
   * @param ruleName  Name of the parse rule that includes the field.
   * @param fieldName Name of the field whose index within the parse rule is desired.
   *
   * @return The index within the specified parse rule of the specified field.
   */
  public int getFieldIndex(String groupName, String ruleName, String fieldName) {
    return fieldMap.get(groupName).get(ruleName).get(fieldName).getIndex();
  }

  /**
   * Returns the field with the specified name.
   *
   * @param groupName Name of the group that includes the field.
   * @param ruleName  Name of the parse rule that includes the field.
   * @param fieldName Name of the field that is desired.
   *
   * @return The specified field.
   */
  public Field getField(String groupName, String ruleName, String fieldName) {
    return fieldMap.get(groupName).get(ruleName).get(fieldName);
  }

  /**
   * Returns the unique numeric index for the specified parse rule.
   *
   * @param groupName Name of the group that includes the parse rule.
   * @param ruleName  Name of the parse rule whose index is desired.
   *
   * @return The unique index assigned to the specified parse rule.
   */
  public int getParseRuleIndex(String groupName, String ruleName) {
    return parseRuleIndices.get(groupName + GROUP_PARSE_RULES_DELIMITER + ruleName);
  }

  /**
   * Gets the name of a group identified by its unique index.
   *
   * @param idx Unique index assigned to the desired group.
   *
   * @return String containing the group name.
   */
  public String getGroupName(int idx) {
    return parseRules.get(idx)[0];
  }

  /**
   * Gets the name of a parse rule by its unique index.
   *
   * @param idx Unique index assigned to the desired parse rule.
   *
   * @return String containing the parse rule name.
   */
  public String getParseRuleName(int idx) {
    return parseRules.get(idx)[1];
  }

  /**
   * Adds a new match to the database, and notifies all listeners that a new match has been added to the database.
   *
   * @param msg Message whose information should be added to the database.
   *
   * @throws RepositoryException Thrown if there was an error adding the new match to the database.
   */
  public void addMatch(GenericMessage msg) throws RepositoryException {
    String timeStr = null;
    try {
      // Get group and parse rule name.
      String groupName = msg.getGroupName();
      String ruleName = msg.getParseRuleName();

      // Retrieve the time of the new message and create an actual timestamp object.
      timeStr = msg.getProperty(TIMESTAMP_PROPERTY_NAME);
      // The raw timestamp string is kept in timeStr so that a parse failure can quote it in the
      // error message.
      long javaTime = msg.getTimestampFormat().parse(timeStr).getTime();
      Calendar timestamp = new GregorianCalendar();
      timestamp.setTimeInMillis(javaTime);
      msg.setTimestamp(timestamp);

      // Determine the log file index and parse rule index.
      int logFileId = getLogFileIndex(msg.getFile().getPath());
      int parseRuleId = getParseRuleIndex(groupName, ruleName);

      // Plug in the different values to the prepared add statement.
      addMatchStatement.setTimestamp(MATCH_TIME_COLUMN_INDEX - 1, new Timestamp(javaTime));
      addMatchStatement.setLong(MATCH_START_BYTE_COLUMN_INDEX - 1, msg.getStartByte());
      addMatchStatement.setLong(MATCH_END_BYTE_COLUMN_INDEX - 1, msg.getEndByte());
      addMatchStatement.setString(MATCH_TEXT_COLUMN_INDEX - 1, msg.getAdditionalText());
      addMatchStatement.setShort(MATCH_IS_MESSAGE_COLUMN_INDEX - 1, (short) (msg.isMsg() ? 1 : 0));
      addMatchStatement.setShort(MATCH_IS_MULTI_LINE_COLUMN_INDEX - 1, (short) (msg.isMultiLine() ? 1 : 0));
      addMatchStatement.setInt(MATCH_LOG_FILE_ID_COLUMN_INDEX - 1, logFileId);
      addMatchStatement.setInt(MATCH_PARSE_RULE_ID_COLUMN_INDEX - 1, parseRuleId);

      // A map of links to their corresponding fields that have values.
      Map<String, Set<Field>> linksToFields = new HashMap<String, Set<Field>>(16);

      // Add the values for all of the fields in this parse rule.
      for (int fieldCount = 0; fieldCount < maxFieldsPerParseRule; fieldCount++) {
        String value = null;

        // See if this parse rule has a field with the current index.
        String fieldName = getFieldName(groupName, ruleName, fieldCount);
        if (fieldName != null) {
          // This parse rule does have a field at this index, so get its name and value.
          value = msg.getProperty(fieldName);

          // Get the field class for this field.
          Field field = getField(groupName, ruleName, fieldName);
          if (field != null) {
            // Get link name for this field.
            String linkName = field.getLinkName();
            if (linkName != null) {
              // This field has a link.
              if (value != null) {
                // This field has a value.
                Set<Field> linkedFields = linksToFields.get(linkName);
                if (linkedFields == null) {
                  linkedFields = new HashSet<Field>(16);
                  linksToFields.put(linkName, linkedFields);
                }
                linkedFields.add(field);
              }
            }
          }
        }

        // Set the value and field name.
        addMatchStatement.setString(MATCH_FIELD_COLUMN_INDEX - 1 + fieldCount, value);
      }

      // Loop through the the total number of links available to see if we have a link that has two fields with
      // values.
      boolean fieldHasCompleteLink = false;
      // linkName keeps the last link examined, and it is written to the row only when the flag
      // below is set.
      String linkName = null;
      int numLinks = links.size();
      for (int idx = 0; idx < numLinks; idx++) {
        linkName = getLinkName(links, idx);
        int setFieldsSize = 0;
        Set<Field> setFields = linksToFields.get(linkName);
        if (setFields != null) {
          setFieldsSize = setFields.size();
        }

        // Stop at the first link that has two fields with values.
        if (setFieldsSize == 2) {
          fieldHasCompleteLink = true;
          break;
        }
      }

      // Set the link field for this message.
      int linkColumn = MATCH_FIELD_COLUMN_INDEX + maxFieldsPerParseRule;
      if (fieldHasCompleteLink) {
        addMatchStatement.setString(linkColumn - 1, linkName);
      } else {
        addMatchStatement.setString(linkColumn - 1, null);
      }

      // Finally submit the new row into the database.
      addMatchStatement.executeUpdate();

      // Commit the changes.
      conn.commit();
    } catch (SQLException e) {
      throw new RepositoryException("There was a problem adding a match to the " + MATCH_TABLE_NAME + " table.", e);
    } catch (ParseException e) {
      throw new RepositoryException("There was a problem parsing the timestamp \"" + timeStr + "\".", e);
    }

    // Notify listeners that a new match has been added.
    for (MatchListener l : listeners) {
      l.handleNewMatch(msg);
    }
  }

  /**
   * Searches the repository to find a list of messages that matches the specified query.
   *
   * @param matchQuery The match query.
   *
   * @return List of messages that matched the specified query.
   *
   * @throws RepositoryException Thrown if there was a problem executing the match query.
   */
  public List<GenericMessage> getMatches(MatchQuery matchQuery) throws RepositoryException {
    try {
      // Timing values; not used.
      long startTimeValue = 0;
      long endTimeValue = 0;

      // Adds field names and links to the fields specified by a query field info object.
      addFieldNameConstraints(matchQuery);
      addFieldLinkConstraints(matchQuery);

      // Create a statement based on the query passed in as an argument.
      Statement stmt = conn.createStatement();
      // The row limit is set on the statement and also checked in the loop, so the list never
      // holds more than getMaxRows entries.
      stmt.setMaxRows(matchQuery.getMaxRows());

      // Create the string holding the entire SQL query.
      String sql = assembleMatchListQuery(matchQuery);

      // Execute a query to retrieve all the matches based on the specified constraints.
      ResultSet rs = stmt.executeQuery(sql);

      // Loop through the results and add new matches to the list.
      List<GenericMessage> matches = new ArrayList<GenericMessage>(matchQuery.getMaxRows());
      while (rs.next()) {
        // Add the newly created match to the list of all matches.
        matches.add(createNewMatchFromResult(rs));

        // Stop if the list already has the maximum number of matches.
        if (matches.size() == matchQuery.getMaxRows()) {
          break;
        }
      }

      rs.close();
      stmt.close();

      // Return all matches to the caller.
      return matches;
    } catch (SQLException e) {
      throw new RepositoryException("There was a problem querying the database.", e);
    }
  }

  /**
   * Replaces each field constraint in the query with constraints on the matching fields. Constraints without a group
   * match every field with the same name.
   *
   * @param matchQuery Contains the query whose field constraints need to be updated.
   */
  private void addFieldNameConstraints(MatchQuery matchQuery) {
    // Get the list of field constraints so we can add fields for each field constraint.
    List<MatchQuery.FieldInfo> fieldConstraints = matchQuery.getFieldConstraints();
    int numFieldGroups = fieldConstraints.size();

    // Loop through all the field constraints.
    for (int index = 0; index < numFieldGroups; index++) {
      // Get the next group of field constraints.
      MatchQuery.FieldInfo fieldGroup = fieldConstraints.get(index);

      // Initialize a list to store all the fields that share the same name specified by the field group.
      List<Field> sameNames = new ArrayList<Field>(16);
      List<String> sameNameValues = new ArrayList<String>(16);

      // Loop through all field constraints for this group and collect the matching fields.
      int numFields = fieldGroup.size();
      for (int field = 0; field < numFields; field++) {
        String groupName = fieldGroup.getGroup(field);
        String ruleName = fieldGroup.getParseRule(field);
        String fieldName = fieldGroup.getFieldName(field);
        String fieldValue = fieldGroup.getFieldValue(field);

        // A constraint without a group matches every known field with the same name in any group
        // or rule, and each of those fields gets the same value.
        if (groupName == null) {
          for (Field neighbor : fields) {
            if (fieldName.equals(neighbor.getName())) {
              sameNames.add(neighbor);
              sameNameValues.add(fieldValue);
            }
          }
        } else {
          // With a group given, the field is looked up exactly and a null result is added as it
          // is.
          sameNames.add(getField(groupName, ruleName, fieldName));
          sameNameValues.add(fieldValue);
        }
      }

      // Remove the current constraints of this group.
      fieldGroup.clear();

      // Number of matching fields.
      int numSameNames = sameNames.size();

      // Loop through all the unique names that matched and add field constraints for each name.
      for (int nameCount = 0; nameCount < numSameNames; nameCount++) {
        Field field = sameNames.get(nameCount);

        matchQuery.addFieldAlternative(index, field.getGroup(), field.getParseRule(), field.getName(),
                sameNameValues.get(nameCount));
      }
    }
  }

  /**
   * Replaces field constraints on linked fields with constraints on every field that shares the link, for every
   * linked value found in the database.
   *
   * @param matchQuery Contains the query whose field constraints need to be updated.
   *
   * @throws RepositoryException Thrown if there was a problem retrieving field links.
   */
  private void addFieldLinkConstraints(MatchQuery matchQuery) throws RepositoryException {
    try {
      // Get the list of field constraints so we can add fields for each field constraint.
      List<MatchQuery.FieldInfo> fieldConstraints = matchQuery.getFieldConstraints();
      int numFieldGroups = fieldConstraints.size();

      // Loop through all the field constraints.
      for (int index = 0; index < numFieldGroups; index++) {
        // Get the next group of field constraints.
        MatchQuery.FieldInfo fieldGroup = fieldConstraints.get(index);

        // Loop through all field constraints for this group and check if any field has a link.
        int numFields = fieldGroup.size();
        for (int field = 0; field < numFields; field++) {
          String groupName = fieldGroup.getGroup(field);
          String ruleName = fieldGroup.getParseRule(field);
          String fieldName = fieldGroup.getFieldName(field);
          String fieldValue = fieldGroup.getFieldValue(field);

          // Get the field instance and see if it has a link value.
          Field matchField = getField(groupName, ruleName, fieldName);
          // getField returns null for an unknown field, and a null here would make this call
          // throw.
          String linkName = matchField.getLinkName();
          if (linkName != null) {
            // This field has a link.
            // Execute query to find all the linked values (stepping through link results if necessary).
            Set<String> linkedFieldValues = getAllLinkedFieldValues(matchField, fieldValue);

            // All fields with this link.
            List<Field> list = linkedFieldsPerLink.get(linkName);

            // Clear out all of the current values. They will be replaced with the newly linked fields.
            fieldGroup.clear();

            for (Field linkedField : list) {
              for (String linkedValue : linkedFieldValues) {
                matchQuery.addFieldAlternative(index, linkedField.getGroup(), linkedField.getParseRule(),
                        linkedField.getName(), linkedValue);
              }
            }
          }
        }
      }
    } catch (SQLException e) {
      throw new RepositoryException("There was a problem setting up field links.", e);
    }
  }

  /**
   * Retrieves a set of all possible links for a field and the specified value.
   *
   * @param initialField The field to look up links for.
   * @param initialValue The value used to lookup links.
   *
   * @return Set of all link values that correspond to the specified field and value.
   *
   * @throws SQLException Thrown if there was a problem retrieving linked field values.
   */
  private Set<String> getAllLinkedFieldValues(Field initialField, String initialValue) throws SQLException {
    Set<String> totalValues = new HashSet<String>(16);

    // Add the initial field value.
    totalValues.add(initialValue);

    // Get the link name for this field.
    String linkName = initialField.getLinkName();
    // A null value or a field without a link gives just the starting value back, with no database
    // query.
    if (linkName != null && initialValue != null) {
      // This field has a link.

      // Create a statement that will query the matches table for field link values.
      Statement stmt = conn.createStatement();

      // There is an upper limit on the number of fields with a specific link name stored in the matches table.
      int maxValues = getUniqueValueCount(linkName);

      // If there are multiple possible links.
      if (maxValues > 1) {
        // Retrieve all possible values for the specified link.
        Set<String> newValues = findNewLinkedFieldValues(stmt, totalValues, linkName, initialValue);

        // Repeatedly find links until all links are found and the method is not invoked on any more new values.
        while (totalValues.size() != maxValues && newValues.size() != 0) {
          Set<String> foundValues = new HashSet<String>(16);
          for (String nextValue : newValues) {
            foundValues.addAll(findNewLinkedFieldValues(stmt, totalValues, linkName, nextValue));
          }
          newValues = foundValues;
        }
      }

      // Close this statement since we're done with it.
      stmt.close();
    }

    return totalValues;
  }

  /**
   * Retrieves the maximum number of unique values for a particular link name.
   *
   * @param linkName Name of the link whose values are desired.
   *
   * @return Count of known unique link values for the specified link.
   */
  private int getUniqueValueCount(String linkName) {
    // Retrieve all fields that share a specific link name.
    List<Field> listOfLinkedFields = linkedFieldsPerLink.get(linkName);

    // Map parse rule indices to the fields associated with a specific parse rule.
    Map<Integer, List<Field>> linksPerParseRule = new HashMap<Integer, List<Field>>(16);

    // Loop through all the fields that have the specified link.
    for (Field linkedField : listOfLinkedFields) {
      // Get the parse rule information that uniquely identifies the field group and name.
      int parseRuleIndex = getParseRuleIndex(linkedField.getGroup(), linkedField.getParseRule());

      // Retrieve the list of field linked parse rule fields.
      List<Field> parseRuleLinks = linksPerParseRule.get(parseRuleIndex);
      if (parseRuleLinks == null) {
        // This parse rule hasn't been noted before, so add it to the map.
        parseRuleLinks = new ArrayList<Field>(16);
        linksPerParseRule.put(parseRuleIndex, parseRuleLinks);
      }

      // Add this field to the list.
      parseRuleLinks.add(linkedField);
    }

    // Get the maximum number of possible unique link values for the specified link.
    int maxDuplicateRows = 1;
    for (Map.Entry<Integer, List<Field>> parseRuleEntries : linksPerParseRule.entrySet()) {
      // Each parse rule adds one possible value per linked field beyond its first.
      maxDuplicateRows += parseRuleEntries.getValue().size() - 1;
    }

    return maxDuplicateRows;
  }

  /**
   * Updates the set of known unique link values and returns a set of new, unprocessed link values.
   *
   * @param stmt Statment object that is used to query the database.
   * @param currentValues Set of known unique link values.
   * @param linkName Name of the link whose values are desired.
   * @param newValue New link value that is used to lookup all linked values.
   *
   * @return The updated links values returned from the database.
   *
   * @throws SQLException Thrown if there was a problem retrieving linked field values.
   */
  private Set<String> findNewLinkedFieldValues(Statement stmt, Set<String> currentValues, String linkName,
                                               String newValue) throws SQLException{
    Set<String> newUnprocessedValues = new HashSet<String>(16);

    // Query the matches table for all matches with the specified link and value.
    String query = assembleLinkTableQuery(linkName, newValue);
    // The query selects every column, so results are read by the table column index constants.
    ResultSet linkResults = stmt.executeQuery(query);

    // Loop through all the results to find all valid link values for the specified link and value constraints.
    while (linkResults.next()) {
      // Get the parse rule name and group information that uniquely identifies the set of all possible fields.
      int parseRuleIndex = linkResults.getInt(MATCH_PARSE_RULE_ID_COLUMN_INDEX);
      String groupName = getGroupName(parseRuleIndex);
      String ruleName = getParseRuleName(parseRuleIndex);

      // Loop through all field columns to retrieve all possible linked values.
      for (int columnIndex = 0; columnIndex < maxFieldsPerParseRule; columnIndex++) {
        // These column indices range from MATCH_FIELD_COLUMN_INDEX to
        // (MATCH_FIELD_COLUMN_INDEX + maxFieldsPerParseRule - 1).
        String fieldName = getFieldName(groupName, ruleName, columnIndex);

        // Get the field specified and matching the value and the link defined in the query.
        Field nextField = getField(groupName, ruleName, fieldName);
        // Field column k is table column 10 + k.
        String nextValue = linkResults.getString(MATCH_FIELD_COLUMN_INDEX + columnIndex);

        // Make sure this column is actually mapped to a field.
        if (nextField != null) {
          // Make sure we don't re-query link values that have already been processed.
          if (linkName.equals(nextField.getLinkName()) && nextValue != null && !currentValues.contains(nextValue)) {
            // Add the previously unknown link value.
            currentValues.add(nextValue);
            newUnprocessedValues.add(nextValue);
          }
        }
      }
    }

    // Close the result set for the specified link query.
    linkResults.close();

    return newUnprocessedValues;
  }

  /**
   * Creates a query string to find all fields that have the same link associated with them, and query for all fields
   * at the specified link table index.
   *
   * @param linkName The link name to search for in the matches table.
   * @param linkValue The link value to search for in the parse rule fields.
   *
   * @return A string containing the SQL query to find additional link values.
   */
  private String assembleLinkTableQuery(String linkName, String linkValue) {
    StringBuffer markColQuery = new StringBuffer(32);
    markColQuery.append("SELECT * FROM ").append(MATCH_TABLE_NAME).append(" WHERE ");

    // Get all linked fields with the specified link name.
    List<Field> linkedFields = linkedFieldsPerLink.get(linkName);
    int numParseRules = linkedFields.size();

    // Add all fields with the specified link at the corresponding link index to the query string.
    markColQuery.append('(');
    // Each field that shares the link adds one alternative: rows of its rule whose column for that
    // field holds the value.
    for (int fieldIdx = 0; fieldIdx < numParseRules; fieldIdx++) {
      if (fieldIdx > 0) {
        markColQuery.append(" OR ");
      }

      // Get the index of this field within the parse rule group and name.
      String ruleGroup = linkedFields.get(fieldIdx).getGroup();
      String rule = linkedFields.get(fieldIdx).getParseRule();
      String fieldName = linkedFields.get(fieldIdx).getName();
      int msgFieldIdx = getFieldIndex(ruleGroup, rule, fieldName);
      int parseRuleId = getParseRuleIndex(ruleGroup, rule);

      // Create part of the query that only retrieves messages with the specified link and value combination.
      markColQuery.append('(');
      markColQuery.append(MATCH_PARSE_RULE_ID_COLUMN_NAME).append("=").append(parseRuleId);
      markColQuery.append(" AND ");
      markColQuery.append(MATCH_FIELD_COLUMN_NAME).append(msgFieldIdx).append("='")
              .append(escapeSqlLiteral(linkValue)).append("'");
      markColQuery.append(')');
    }

    // Require the link column to hold the link name.
    markColQuery.append(") AND ").append(MATCH_LINK_COLUMN_NAME).append("='").append(escapeSqlLiteral(linkName))
            .append("'");

    return markColQuery.toString();
  }

  /**
   * Escapes single quotes so that a value can be placed inside an SQL string literal.
   *
   * @param value The value to escape, may be null.
   *
   * @return The escaped value, or null if the value was null.
   */
  private static String escapeSqlLiteral(String value) {
    // A single quote is doubled so that the value stays inside the SQL literal; O'Neil becomes
    // O''Neil.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Constructs an SQL query string based on the constraints of the MatchQuery.
   *
   * @param query The query that provides the constraints for the SQL query string.
   * @return A string with the constraints embedded in it, so it can be run to retrieve matches based on the query.
   */
  String assembleMatchListQuery(MatchQuery query) {
    StringBuffer sqlQuery = new StringBuffer(32);
    // Every later clause is joined with AND once any earlier one has been written.
    boolean whereClausePresent = false;

    // Make a select statement that returns all columns.
    sqlQuery.append("SELECT m.* FROM ").append(MATCH_TABLE_NAME).append(" m WHERE ");

    // Add timestamp constraints.
    whereClausePresent = appendTimestampConstraintQueryString(query, sqlQuery, whereClausePresent);

    // Add parse rule constraints.
    whereClausePresent = appendParseRuleConstraintQueryString(query, sqlQuery, whereClausePresent);

    // Add start byte constraints.
    whereClausePresent = appendStartByteConstraintQueryString(query, sqlQuery, whereClausePresent);

    // Add string constraints.
    whereClausePresent = appendTextConstraintQueryString(query, sqlQuery, whereClausePresent);

    // Add log file constraints.
    whereClausePresent = appendLogFilenameConstraintQueryString(query, sqlQuery, whereClausePresent);

    // Add field constraints.
    appendFieldConstraintQueryString(query, sqlQuery, whereClausePresent);

    // Sort the messages by timestamp.
    sqlQuery.append(" ORDER BY ").append("m").append(".").append(MATCH_TIME_COLUMN_NAME);

    return sqlQuery.toString();
  }

  /**
   * Adds the timestamp SQL predicate to the SQL query based on the timestamp constraints specified by the user.
   *
   * @param query The query that provides the constraints for the SQL query string.
   * @param sqlQuery A string variable where the additional SQL query is added on.
   * @param whereClausePresent True if a where clause already exists in the SQL query, false otherwise.
   *
   * @return True, since part of a where clause is always added to the query.
   */
  private boolean appendTimestampConstraintQueryString(MatchQuery query, StringBuffer sqlQuery, boolean whereClausePresent) {
    // Get the on and off timestamps from the user.
    List<Calendar> onTimes = query.getMinTimeConstraints();
    List<Calendar> offTimes = query.getMaxTimeConstraints();

    if (onTimes.size() == 0) {
      // There is no timestamp constraint set by the user, so add our own constraint to get all times.
      query.addTimeConstraint(new GregorianCalendar(1970, 0, 1), new GregorianCalendar(2999, 11, 31));
    }

    // Store how many unique time windows there are.
    int numGroups = onTimes.size();

    // Add an operator before beginning a new predicate with a where clause.
    if (whereClausePresent) {
      sqlQuery.append(" AND ");
    }

    // Tell the caller that a where clause was added.
    whereClausePresent = true;

    // Create an outer parenthesis for the time constraints.
    sqlQuery.append("((");

    // Create a collection of time constraints, where each parenthesis group contains one or two substatements.
    for (int index = 0; index < numGroups; index++) {
      // Open the parenthesis for each following time constraint.
      if (index != 0) {
        // Time windows are joined with AND, so a row must fall inside every window, unlike start
        // byte ranges, which are joined with OR.
        sqlQuery.append(" AND (");
      }

      // Get the minumum and maximum time constraints.
      Calendar onCalendar = onTimes.get(index);
      Calendar offCalendar = offTimes.get(index);

      // Based on what parameters were present, create a valid where clause for them.
      if (onCalendar != null) {
        // Either end of a window may be null for an open range, but not both, since a window with
        // no ends would dereference offCalendar.
        if (offCalendar != null) {
          // Specify m time values that fall between the on and off values.
          sqlQuery.append("m.").append(MATCH_TIME_COLUMN_NAME).append(">='").
                  append(new Timestamp(onCalendar.getTimeInMillis()).toString()).append("' AND ").
                  append("m.").append(MATCH_TIME_COLUMN_NAME).append("<='").
                  append(new Timestamp(offCalendar.getTimeInMillis()).toString());
        } else {
          // Specify all values that occur after and including onCalendar.
          sqlQuery.append("m.").append(MATCH_TIME_COLUMN_NAME).append(">='").
                  append(new Timestamp(onCalendar.getTimeInMillis()).toString());
        }
      } else {
        // Specify all values that occur before and including offCalendar.
        sqlQuery.append("m.").append(MATCH_TIME_COLUMN_NAME).append("<='").
                append(new Timestamp(offCalendar.getTimeInMillis()).toString());
      }

      // This closes the quoted timestamp literal and the parenthesis of the current window.
      sqlQuery.append("')");
    }

    // Close the time constraint collection parenthesis pair.
    sqlQuery.append(")");

    return whereClausePresent;
  }

  /**
   * Adds a where clause to the SQL query if the user has supplied one or more start byte constraints.
   *
   * @param query The query that provides the constraints for the SQL query string.
   * @param sqlQuery The SQL query that is to be submitted to the database.
   * @param whereClausePresent True if a where clause has previously been added to the underlying sqlQuery object.
   *
   * @return True if a where clause is already present in the sql query string after this method adds a constraint
   *         to it.
   */
  private boolean appendStartByteConstraintQueryString(MatchQuery query, StringBuffer sqlQuery,
                                                       boolean whereClausePresent) {
    // Get the minimum and maximum start bytes from the user.
    List<Integer> minOffsets = query.getMinStartByteConstraints();
    List<Integer> maxOffsets = query.getMaxStartByteConstraints();

    // Store how many start byte ranges there are.
    int numGroups = minOffsets.size();

    if (numGroups > 0) {
      // Add an operator before beginning a new predicate with a where clause.
      if (whereClausePresent) {
        sqlQuery.append(" AND ");
      }

      // Tell the caller that a where clause was added.
      whereClausePresent = true;

      sqlQuery.append("((");

      for (int index = 0; index < numGroups; index++) {
        // Group all start byte predicates together.
        if (index != 0) {
          // Start byte ranges are alternatives, so a row has to fall inside at least one of them.
          sqlQuery.append(" OR (");
        }

        sqlQuery.append("m.").append(MATCH_START_BYTE_COLUMN_NAME);
        // BETWEEN includes both ends, and the minimum and maximum lists are paired by index.
        sqlQuery.append(" BETWEEN ").append(minOffsets.get(index)).append(" AND ").append(maxOffsets.get(index));

        sqlQuery.append(')');
      }

      sqlQuery.append(")");
    }

    return whereClausePresent;
  }

  /**
   * Generates an SQL query that restricts which matches are returned to the user based on the contents of the
   * additional text column.
   *
   * @param query The query that provides the constraints for the SQL query string.
   * @param sqlQuery The SQL query that is to be submitted to the database.
   * @param whereClausePresent True if a where clause has previously been added to the underlying sqlQuery object.
   *
   * @return True if a where clause is already present in the sql query string after this method adds a constraint
   *         to it.
   */
  private boolean appendTextConstraintQueryString(MatchQuery query, StringBuffer sqlQuery, boolean whereClausePresent) {
    // Get all additional text contraints specified by the user.
    List<String> additionalTextConstraints = query.getAdditionalTextConstraints();

    // Determine how many text constraints there are.
    int numConstraints = additionalTextConstraints.size();

    // Go through all text constraints specified by the user.
    if (numConstraints > 0) {
      // Add an operator before beginning a new predicate with a where clause.
      if (whereClausePresent) {
        sqlQuery.append(" AND ");
      }

      // Tell the caller that a where clause was added.
      whereClausePresent = true;

      // Create a group of string constraints that connects all input strings with or operations.
      sqlQuery.append("(");

      // Add each text constraint to the where clause.
      for (int index = 0; index < numConstraints; index++) {
        if (index != 0) {
          sqlQuery.append(" OR ");
        }

        // Text constraints need an exact match on the whole additional text, not a substring.
        sqlQuery.append("m.").append(MATCH_TEXT_COLUMN_NAME).append(" = '")
                .append(escapeSqlLiteral(additionalTextConstraints.get(index))).append("'");
      }

      sqlQuery.append(")");
    }

    return whereClausePresent;
  }

  /**
   * Adds a where clause to the SQL query if the user has supplied one or more log filenames.
   *
   * @param query The query that provides the constraints for the SQL query string.
   * @param sqlQuery The SQL query that is to be submitted to the database.
   * @param whereClausePresent True if a where clause has previously been added to the underlying sqlQuery object.
   *
   * @return True if a where clause is already present in the sql query string after this method adds a constraint
   *         to it.
   */
  private boolean appendLogFilenameConstraintQueryString(MatchQuery query, StringBuffer sqlQuery,
                                                         boolean whereClausePresent) {
    // Get all file name constraints specified by the user.
    List<String> logFilenameConstraints = query.getLogFilenameConstraints();

    // Determine how many file name constraints there are.
    int numFileNames = logFilenameConstraints.size();

    // Go through all file names specified by the user.
    if (numFileNames > 0) {
      // Add an operator before beginning a new predicate with a where clause.
      if (whereClausePresent) {
        sqlQuery.append(" AND ");
      }

      // Tell the caller that a where clause was added.
      whereClausePresent = true;

      // Create a group of log filename constraints that connects all names with or operations.
      sqlQuery.append("(");

      // Add the index of each log file to the where clause.
      for (int index = 0; index < numFileNames; index++) {
        if (index != 0) {
          sqlQuery.append(" OR ");
        }

        // Log filenames are turned into the ids assigned in addLog.
        sqlQuery.append("m.").append(MATCH_LOG_FILE_ID_COLUMN_NAME).append(" = ").
                append(filenameIndices.get(logFilenameConstraints.get(index)));
      }

      sqlQuery.append(")");
    }

    return whereClausePresent;
  }

  /**
   * Adds a where clause to the SQL query if the user has supplied one or more parse rule constraints.
   *
   * @param query The query that provides the constraints for the SQL query string.
   * @param sqlQuery The SQL query whose where clause will be updated.
   * @param whereClausePresent Whether a where clause has previously been specified in the sqlQuery object.
   *
   * @return True if a where clause already existed in the sqlQuery object or was added here.
   */
  private boolean appendParseRuleConstraintQueryString(MatchQuery query, StringBuffer sqlQuery,
                                                       boolean whereClausePresent) {
    // Get all parse rules explicitly identified in the query.
    List<String> groups = query.getGroupConstraints();
    // Group and rule constraints are parallel lists paired by index.
    List<String> parseRules = query.getParseRuleConstraints();

    // Determine how many parse rule constraints there are.
    int numParseRules = groups.size();

    if (numParseRules > 0) {
      // Add the "and" operator to make this a complete where clause.
      if (whereClausePresent) {
        sqlQuery.append(" AND ");
      }

      // Tell the caller that a where clause was added.
      whereClausePresent = true;

      // Create a group of parse rule constraints that connects all rules with or operations.
      sqlQuery.append("(");

      // Add the index of each parse rule to the where clause.
      for (int index = 0; index < numParseRules; index++) {
        if (index != 0) {
          sqlQuery.append(" OR ");
        }

        String group = groups.get(index);
        String ruleName = parseRules.get(index);

        // Match the parse rule id of this group and parse rule.
        sqlQuery.append("m.").append(MATCH_PARSE_RULE_ID_COLUMN_NAME).append(" = ").
                append(parseRuleIndices.get(group + GROUP_PARSE_RULES_DELIMITER + ruleName));
      }

      sqlQuery.append(")");
    }

    return whereClausePresent;
  }

  /**
   * Adds a where clause to the SQL query string that restricts returned messages to only those that match user
   * specified field constraints.
   *
   * @param query The query that provides the constraints for the SQL query string.
   * @param sqlQuery The SQL query that will be modified.
   * @param whereClausePresent True if a where clause already exists in the sqlQuery object, false otherwise.
   */
  private void appendFieldConstraintQueryString(MatchQuery query, StringBuffer sqlQuery, boolean whereClausePresent) {
    // Get all contraints specified by the user.
    List<MatchQuery.FieldInfo> fieldConstraints = query.getFieldConstraints();
    int numFields = fieldConstraints.size();

    // Loop through all the field constraints.
    for (int fieldCount = 0; fieldCount < numFields; fieldCount++) {
      // Add an AND operator to the where clause between all field names.
      if (fieldCount > 0) {
        sqlQuery.append(" AND ");
      }

      // Join the first field constraint to any earlier where clause.
      if (fieldCount == 0 && whereClausePresent) {
        sqlQuery.append(" AND ");
      }

      // Get the next grouping of fields wanted by the user.
      MatchQuery.FieldInfo fieldGroup = fieldConstraints.get(fieldCount);
      sqlQuery.append("(");

      // Get the unique set of alternative fields to be matched.
      Set<Field> uniqueFields = getUniqueFields(fieldGroup);
      int numAlternatives = fieldGroup.size();

      int index = 0;
      for (Field field : uniqueFields) {
        // Create a disjunction of all the possible groups, parse rules, fields names, and values, if there are more
        // than one of each.
        if (index > 0) {
          sqlQuery.append(" OR ");
        }

        // Get the group, parse rule and name of this field.
        String groupName = field.getGroup();
        String ruleName = field.getParseRule();
        String fieldName = field.getName();

        int ruleId = getParseRuleIndex(groupName, ruleName);

        int fieldIndex = getFieldIndex(groupName, ruleName, fieldName);

        // Create a statement specifying a parse_rule constraint, and a conjunction of field constraints. Users can
        // make any field equal to one of a group of values, or make each of a set of fields equal to a particular
        // value.
        if (numAlternatives >= 2) {
          // Add a where clause predicate that requires this parse rule & field combo.
          sqlQuery.append('(');
          sqlQuery.append("m.").append(MATCH_PARSE_RULE_ID_COLUMN_NAME);
          // The operator is applied to both the parse rule id and the field value, so NOT_EQUALS
          // negates both comparisons.
          if (MatchQuery.Operator.EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append("=");
          } else if (MatchQuery.Operator.NOT_EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append("<>");
          }

          sqlQuery.append(ruleId).append(" AND ");

          // Add a where clause predicate that requires this field to equal one of the many user-specified values.
          sqlQuery.append("m.").append(MATCH_FIELD_COLUMN_NAME).append(fieldIndex);
          if (MatchQuery.Operator.EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append(" IN (");
          } else if (MatchQuery.Operator.NOT_EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append(" NOT IN (");
          }

          // Loop through all the user-specified values.
          int fieldNum = 0;
          for (int groupFieldCount = 0; groupFieldCount < numAlternatives; groupFieldCount++) {
            // Get the current field group name, parse rule name, and field name.
            String currentGroup = fieldGroup.getGroup(groupFieldCount);
            String currentRule = fieldGroup.getParseRule(groupFieldCount);
            String currentFieldName = fieldGroup.getFieldName(groupFieldCount);
            String currentFieldValue = fieldGroup.getFieldValue(groupFieldCount);

            Field currentField = getField(currentGroup, currentRule, currentFieldName);
            // Fields are compared by identity, which works because getField returns the single
            // stored instance for each name.
            if (currentField == field) {
              // Create a list of all the values for this field.
              if (fieldNum > 0) {
                sqlQuery.append(", ");
              }

              sqlQuery.append("'").append(escapeSqlLiteral(currentFieldValue)).append("'");
              fieldNum++;
            }
          }

          // This closes the IN list and the parenthesis of this alternative.
          sqlQuery.append("))");
        } else {
          // Add a where clause predicate that requires this parse rule & field combo.
          sqlQuery.append("m.").append(MATCH_PARSE_RULE_ID_COLUMN_NAME);
          if (MatchQuery.Operator.EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append("=");
          } else if (MatchQuery.Operator.NOT_EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append("<>");
          }

          sqlQuery.append(ruleId).append(" AND ");

          // Add a where clause predicate that requires this field to equal the user-specified value.
          sqlQuery.append("m.").append(MATCH_FIELD_COLUMN_NAME).append(fieldIndex);
          if (MatchQuery.Operator.EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append("=");
          } else if (MatchQuery.Operator.NOT_EQUALS.equals(fieldGroup.getOperator())) {
            sqlQuery.append("<>");
          }

          // Loop through all the user-specified values.
          for (int groupFieldCount = 0; groupFieldCount < numAlternatives; groupFieldCount++) {
            // Get the current field group name, parse rule name, and field name.
            String currentGroup = fieldGroup.getGroup(groupFieldCount);
            String currentRule = fieldGroup.getParseRule(groupFieldCount);
            String currentFieldName = fieldGroup.getFieldName(groupFieldCount);
            String currentFieldValue = fieldGroup.getFieldValue(groupFieldCount);

            Field currentField = getField(currentGroup, currentRule, currentFieldName);
            if (currentField == field) {
              sqlQuery.append("'").append(escapeSqlLiteral(currentFieldValue)).append("'");
            }
          }
        }
        index++;
      }

      // Close the parenthesis for this parse rule / field name / field value combination.
      sqlQuery.append(")");
    }
  }

  /**
   * Get the unique set of fields specified by the alternative field constraints.
   *
   * @param fieldConstraints Set of alternative field constraints.
   *
   * @return Set of unique fields in the field constraints specified by the user.
   */
  private Set<Field> getUniqueFields(MatchQuery.FieldInfo fieldConstraints) {
    // Create set to store all unique fields.
    Set<Field> uniqueFields = new HashSet<Field>(16);

    // Store all unique fields.
    int numAlternatives = fieldConstraints.size();
    for (int idx = 0; idx < numAlternatives; idx++) {
      uniqueFields.add(getField(fieldConstraints.getGroup(idx), fieldConstraints.getParseRule(idx),
              fieldConstraints.getFieldName(idx)));
    }

    return uniqueFields;
  }

  /**
   * Executes a complex query that returns information in a result set.
   *
   * @param sql The SQL query string which makes up the entire query.
   * @param maxRows Integer specifying the maximum number of rows that should be returned by the query.
   *
   * @return ResultSet Set of rows returned based on the query criteria.
   *
   * @throws SQLException Thrown if there was an error querying the database.
   */
  public ResultSet executeQuery(String sql, int maxRows) throws SQLException {
    // Create a generic statement based on the query passed in as an argument.
    Statement stmt = conn.createStatement();
    // The row limit is applied by the driver before any rows are read.
    stmt.setMaxRows(maxRows);

    // Execute a query to retrieve all the matches based on the specified constraints.
    ResultSet rs = stmt.executeQuery(sql);
    stmt.closeOnCompletion();

    return rs;
  }

  /**
   * Returns the index of a particular field specified by a user.
   *
   * @param mInfo Contains information regarding a particular field constraint specified by a user.
   * @param idx Specifies which of the list of field groups to use. This index begins with 0.
   *
   * @return The index of the specified field in the set of fields returned by a parse rule.
   */
  private int getFieldIndex(MatchQuery.FieldInfo mInfo, int idx) {
    // Get the names identifying the field.
    String groupName = mInfo.getGroup(idx);
    String ruleName = mInfo.getParseRule(idx);
    String fieldName = mInfo.getFieldName(idx);

    // Retrieve the index of the parse rule field.
    return fieldMap.get(groupName).get(ruleName).get(fieldName).getIndex();
  }

  /**
   * Get the name of the field with the specified index and group name.
   *
   * @param groupName Name of the field group to retrieve information from.
   * @param parseRuleName Name of the parse rule to retrieve information from.
   * @param index Index of the field whose name is desired.
   *
   * @return The name of the field with the specified index and group name, or null if there is none.
   */
  private String getFieldName(String groupName, String parseRuleName, int index) {
    // The field is found by a linear scan of the rule's fields for a matching index, and the
    // result is null when no field has that index.
    Map<String, Field> fieldMap2 = fieldMap.get(groupName).get(parseRuleName);

    String fieldName = null;
    for (Map.Entry<String, Field> entry : fieldMap2.entrySet()) {
      String key = entry.getKey();
      Field field = entry.getValue();

      if (field.getIndex() == index) {
        fieldName = key;
        break;
      }
    }

    return fieldName;
  }

  /**
   * Creates a new match from information retrieved from the match list database table.
   *
   * @param rs The current result set from the query on the database.
   *
   * @return Instance of the new match.
   *
   * @throws SQLException Thrown if there was an error retrieving information from the database.
   */
  private GenericMessage createNewMatchFromResult(ResultSet rs) throws SQLException{
    GenericMessage msg = new GenericMessage();

    // Set the timestamp.
    Calendar timestamp = new GregorianCalendar();
    // Result columns are read by table position, which relies on the SELECT m.* column order.
    timestamp.setTimeInMillis(rs.getTimestamp(MATCH_TIME_COLUMN_INDEX).getTime());
    msg.setTimestamp(timestamp);

    // Set the start and end bytes.
    msg.setStartByte(rs.getLong(MATCH_START_BYTE_COLUMN_INDEX));
    msg.setEndByte(rs.getLong(MATCH_END_BYTE_COLUMN_INDEX));

    // Set the additional text.
    msg.setAdditionalText(rs.getString(MATCH_TEXT_COLUMN_INDEX));

    // Set whether this match is a message and whether it spans multiple lines.
    boolean isMsg = rs.getShort(MATCH_IS_MESSAGE_COLUMN_INDEX) == 1;
    msg.setIsMsg(isMsg);
    boolean isMultiLine = rs.getShort(MATCH_IS_MULTI_LINE_COLUMN_INDEX) == 1;
    msg.setMultiLine(isMultiLine);

    // Get the log filename from the log filename integer index.
    msg.setFile(new File(getLogFilename(rs.getInt(MATCH_LOG_FILE_ID_COLUMN_INDEX))));

    // Get the parse rule index, name, and group name for this message and store them in the corresponding variables.
    String ruleName = null;
    // The parse rule id is read by column name, and the short id indexes the parseRules list.
    short ruleId = rs.getShort(MATCH_PARSE_RULE_ID_COLUMN_NAME);
    ruleName = getParseRuleName(ruleId);
    String groupName = getGroupName(ruleId);

    // Initialize the parse rule and group names.
    msg.setParseRuleName(ruleName);
    msg.setGroupName(groupName);

    // Loop through all the field columns and add each mapped field as a message property.
    for (int colCount = 0; colCount < maxFieldsPerParseRule; colCount++) {
      // Retrieve the property name from the supplied parts by passing in the correct index.
      String indexParsedProperty = getFieldName(groupName, ruleName, colCount);
      String indexParsedValue = rs.getString(MATCH_FIELD_COLUMN_INDEX + colCount);

      // Add the specified field value only if the field name is not null.
      if (indexParsedProperty != null) {
        msg.addProperty(indexParsedProperty, indexParsedValue);
      }
    }

    return msg;
  }

  /**
   * Prints out the result set to the command line, only used for debugging purposes.
   *
   * @param rs Result set from the database used for this class.
   *
   * @throws SQLException Thrown if there was a problem retrieving SQL metadata.
   */
  private void printOutResultSet(ResultSet rs) throws SQLException {
    // Get the result metadata object.
    ResultSetMetaData rsmd = rs.getMetaData();
    int columnCount = rsmd.getColumnCount();

    // Get the table name associated with the result set.
    System.out.println("Table \"" + rsmd.getTableName(1) + "\"\n");

    // Print out the column names.
    for (int idx = 1; idx <= columnCount; idx++) {
      System.out.print(rsmd.getColumnLabel(idx) + "\t");
    }
    System.out.println();

    // Print out the data values.
    while (rs.next()) {
      for (int idx = 1; idx <= columnCount; idx++) {
        System.out.print(rs.getObject(idx) + "\t");
      }
      System.out.println();
    }
  }

  /**
   * Recursive method call to delete a directory and all its contents including all the files contained in the
   * directory.
   *
   * @param dir Directory to delete, along with all its contents.
   *
   * @return True if the directory was deleted in its entirety, false otherwise.
   */
  boolean deleteDirectory(File dir) {
    // If the directory exists.
    if (dir.exists()) {
      // Get list of files in this directory.
      File[] files = dir.listFiles();

      // For the directory specified by this method call.
      for (File file : files) {
        // Recurse on all directories contained in the directory.
        if (file.isDirectory()) {
          // The result of deleting a subdirectory is not checked; the final delete of dir reports
          // whether the whole tree went.
          deleteDirectory(file);
        } else {
          // Delete all files in the directory.
          file.delete();
        }
      }
    }

    // Return true if delete was successful.
    return dir.delete();
  }

  /**
   * Gets the connection to the repository.
   *
   * @return Connection to the database.
   */
  public Connection getConnection() {
    return conn;
  }

  /**
   * Gets the fields linked via the specified link.
   *
   * @param linkName the name that links the desired fields.
   *
   * @return List of fields linked through the specified link name.
   */
  public List<Field> getLinkedFields(String linkName) {
    return linkedFieldsPerLink.get(linkName);
  }
}
