package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.repository.Repository;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.repository.RepositoryException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * LogFileParser is the overall controller of the parsing process. It creates a
 * <CODE>Repository</CODE> for the parsed data and a <CODE>GenericParser</CODE>
 * for each log file.
 * <p>
 * The log files are parsed in turn, one message from each file at a time,
 * until every file has been read to its end or has failed. Each parsed
 * message is added to the repository.
 * </p>
 */
public class LogFileParser {
    /**
     * The list of fields that must be present in any message-based template
     */
    public static final String[] MESSAGE_REQUIRED_FIELDS = new String[] { "SENDER", "RECEIVER", "TIMESTAMP", "MSG_TYPE" };

    /**
     * The list of fields that must be present in any user-based template
     */
    public static final String[] USER_REQUIRED_FIELDS = new String[] { "MSG_LABEL" };

    /**
     * Pause increment in milliseconds
     */
    protected static final int PAUSE_SLEEP_INCREMENT = 1000;

    /**
     * This is the default name of the databases put in the given directory. The
     * name is formed by affixing the first unused number, starting at 1, to this.
     */
    public static final String DATABASE_NAME_PREFIX = "CumulusDatabase";

    /**
     * The repository the parsed data is stored in
     */
    protected Repository db = null;

    /**
     * These are the templates used to parse the log files
     */
    protected List<Template> parseRules = null;

    /**
     * These are the files whose data we will be parsing
     */
    protected List<File> logFiles = null;

    /**
     * These are the parsers responsible for parsing each of the log files in use.
     */
    List<GenericParser> parsers = null;

    /**
     * These are the readers used to actually get at the data of the files
     */
    List<LineNumberReader> readers = null;

    /**
     * This contains any exceptions encountered during the parsing of the log files
     */
    protected List<Throwable> logFilesWithErrors = null;

    /**
     * This the total count of bytes remaining from each file
     */
    protected List<Long> bytesLeft = null;

    /**
     * This the total count of bytes for each file
     */
    protected List<Long> totalBytes = null;

    /**
     * This holds the total number of bytes to be read from all the files
     */
    protected long totalBytesToRead = 0;

    /**
     * FLAG used to signal parsing should be paused.
     */
    protected volatile boolean pause = false;

    /**
     * FLAG used to signal parsing should be discarded and stopped.
     */
    protected volatile boolean dispose = false;

    /**
     * FLAG used to signal the parsing has already been completed, so a call to
     * dispose() closes the repository directly
     */
    protected boolean parsingComplete = false;

    /**
     * Creates a new LogFileParser instance
     * 
     * @param dbPath
     *            The path to the directory to place the database (which will be
     *            named CumulusDatabase<val>, where <val> is the first unused
     *            integer
     * @param parseRules
     *            The rules used for the parsing
     * @param logFiles
     *            The log files whose data we will parse
     * @throws LogFileParseException
     *             if there was a problem creating the database
     */
    public LogFileParser(File dbPath, List<Template> parseRules, List<File> logFiles) throws LogFileParseException {
        this(dbPath, false, parseRules, logFiles);
    }// C'tor

    /**
     * Creates a new LogFileParser instance
     * 
     * @param dbPath
     *            The path to the directory to place the database (which will be
     *            named CumulusDatabase<val>, where <val> is the first unused
     *            integer), or the path of a pre-existing database.
     * @param preExistingDB
     *            Whether or not the given path names a pre-existing database
     * @param parseRules
     *            The rules used for the parsing
     * @param logFiles
     *            The log files whose data we will parse
     * @throws LogFileParseException
     *             if there was a problem creating the database
     */
    public LogFileParser(File dbPath, boolean preExistingDB, List<Template> parseRules, List<File> logFiles)
            throws LogFileParseException {
        // The repository is created before validation, so even a constructor that throws has
        // allocated one. Only repository failures below trigger a shutdown.
        db = new Repository();

        if (dbPath == null) {
            // No where to put the databases...fail
            throw new LogFileParseException("No path to put the database was given!");
        }// if -- No path to put database
        if (!preExistingDB && !dbPath.isDirectory()) {
            // Not a directory where to put the databases...fail
            throw new LogFileParseException("The database must be put in a directory. \"" + dbPath.getPath() + "\" is not a directory.");
        }// if -- Not a directory to put database
        if ((parseRules == null) || (parseRules.size() == 0)) {
            // No rules...fail
            throw new LogFileParseException("No parse rules given!");
        }// if -- No parsing rules
        this.parseRules = parseRules;
        if ((logFiles == null) || (logFiles.size() == 0)) {
            // No files...fail
            throw new LogFileParseException("No log files given to parse!");
        }// if -- No list of log files
        this.logFiles = logFiles;
        // We only need one parser for every file
        int count = logFiles.size();
        parsers = new ArrayList<GenericParser>(count);
        readers = new ArrayList<LineNumberReader>(count);
        bytesLeft = new ArrayList<Long>(count);
        totalBytes = new ArrayList<Long>(count);
        logFilesWithErrors = new ArrayList<Throwable>(count);
        // Create the database
        String dbName = null;
        if (preExistingDB) {
            // The given name is a pre-existing database
            dbName = dbPath.getName();
            // With a pre-existing database, the given path names the database itself, so the name
            // is its last part and the parent becomes the directory passed to the repository.
            dbPath = dbPath.getParentFile();
        } else {
            int dbNum = 1;
            // Probes CumulusDatabase1, CumulusDatabase2, and so on until a name does not exist on
            // disk. If 1 and 2 exist, dbNum ends at 3.
            File dbDir = new File(dbPath.getPath() + File.separator + DATABASE_NAME_PREFIX + dbNum);
            while (dbDir.exists()) {
                dbDir = new File(dbPath.getPath() + File.separator + DATABASE_NAME_PREFIX + ++dbNum);
            }// while -- Finding first valid database number (i.e. unused)
            dbName = DATABASE_NAME_PREFIX + dbNum;
        }// if -- derive the name of the database
        try {
            db.init(dbPath.getPath(), dbName, preExistingDB);
            // Fields must be registered from the templates before the table is created, and log
            // files are added only after the table exists.
            setUpFields();
            db.createTable(preExistingDB);
            for (File curFile : logFiles) {
                db.addLog(curFile.getPath());
            }// for -- Adding each log file to be parsed
        } catch (RepositoryException re) {
            // A partly set up repository is shut down before rethrowing, and any failure of that
            // shutdown is dropped so the original cause is the one reported.
            try {
                db.shutdown(true);
            } catch (RepositoryException re2) {
                // Ignore this failure
            }
            throw new LogFileParseException("There was an error dealing with the database.", re);
        }
    }// C'tor

    /**
     * Populates the fields of the data set using their values from the provided
     * templates
     * 
     * @throws RepositoryException
     *             if there is an error dealing with the database
     */
    protected void setUpFields() throws RepositoryException {
        String grpName = null;
        String msgName = null;
        for (Template curTemplate : parseRules) {
            grpName = curTemplate.getGroupName();
            msgName = curTemplate.getName();
            for (String curField : curTemplate.getMsgRequiredFields()) {
                // TIMESTAMP is among the required message fields but is never registered as a
                // field of its own.
                if (!"TIMESTAMP".equals(curField)) {
                    // Don't need to store the TIMESTAMP
                    db.addField(grpName, msgName, curField, curTemplate.getLink(curField));
                }// if -- Skipping the timestamp, special field
            }// for -- Getting any message-based required fields
            for (String curField : curTemplate.getUserRequiredFields()) {
                db.addField(grpName, msgName, curField, curTemplate.getLink(curField));
            }// for -- Getting any user-based required fields
            for (String curField : curTemplate.getOptionalFields()) {
                db.addField(grpName, msgName, curField, curTemplate.getLink(curField));
            }// for -- Getting any optional fields
        }// for -- Registering fields of each rule
    }// setUpFields()

    /**
     * Parses the given log files with their parse templates, one message from
     * each file in turn, and adds each parsed message to the repository. Errors
     * in a single log file are collected and that file is dropped from parsing.
     * 
     * @throws LogFileParseException
     *             if a log file could not be found
     */
    public void parseLogs() throws LogFileParseException {
        int fileCount = logFiles.size();
        List<Integer> activeNums = new ArrayList<Integer>(fileCount);
        List<Integer> finishedFiles = null;
        for (int curFileNdx = 0; curFileNdx < fileCount; ++curFileNdx) {
            // Create a parser for each log file
            GenericParser curParser = new GenericParser();
            curParser.setTemplates(parseRules);
            parsers.add(curParser);
            curParser.setParseLog(null);
            activeNums.add(curFileNdx);
            try {
                File curLogFile = logFiles.get(curFileNdx);
                // If a later file is missing, the readers already opened for earlier files stay
                // open when the exception leaves this method.
                readers.add(new LineNumberReader(new FileReader(curLogFile)));
                long length = curLogFile.length();
                // Sizes come from File.length(), which is zero for a file that cannot be read.
                // Progress is measured against these byte counts.
                totalBytesToRead += length;
                bytesLeft.add((length));
                totalBytes.add(length);
            } catch (FileNotFoundException fnfe) {
                throw new LogFileParseException("Could not find the log file \"" + logFiles.get(curFileNdx).getPath() + "\".", fnfe);
            }// try/catch
        }// for -- Starting each file parsing
        // Main parsing loop
        while (activeNums.size() > 0) {
            // Finished indices are collected and removed after the pass, because removing from
            // activeNums while iterating it would throw ConcurrentModificationException.
            finishedFiles = new ArrayList<Integer>(16);
            for (Integer curParserNum : activeNums) {
                try {
                    GenericParser parser = parsers.get(curParserNum.intValue());
                    GenericMessage curMsg = parser.parseMsg(readers.get(curParserNum.intValue()), logFiles.get(curParserNum.intValue()));
                    // Remaining bytes are the file size minus what the parser reports as read,
                    // which drives getPercentComplete.
                    bytesLeft.set(curParserNum.intValue(), totalBytes.get(curParserNum.intValue()) - parser.getBytesRead());
                    if (curMsg != null) {
                        db.addMatch(curMsg);
                    }// if -- This was a message with a rule
                } catch (EOFException eofe) {
                    // Reached end of messages, mark the file as "finished"
                    bytesLeft.set(curParserNum.intValue(), (long) 0);
                    finishedFiles.add(curParserNum);
                    try {
                        readers.get(curParserNum.intValue()).close();
                    } catch (IOException ioe) {
                        // Eat this exception
                    }
                } catch (Exception e) {
                    // Save this error
                    if (e instanceof IOException) {
                        logFilesWithErrors.add(new LogFileParseException("There was a file-related error attemting to parse the log file \""
                                + logFiles.get(curParserNum.intValue()).getPath() + "\".", e));
                    } else if (e instanceof ParseException) {
                        logFilesWithErrors.add(new LogFileParseException("There was an error performing the parsing the log file \""
                                + logFiles.get(curParserNum.intValue()).getPath() + "\".", e));
                    } else if (e instanceof RepositoryException) {
                        logFilesWithErrors.add(new LogFileParseException(
                                "There was an error dealing with the database while parsing the log file \""
                                        + logFiles.get(curParserNum.intValue()).getPath() + "\".", e));
                    } else {
                        logFilesWithErrors.add(new LogFileParseException("An unknown exception ocurred while parsing the log file \""
                                + logFiles.get(curParserNum.intValue()).getPath() + "\".", e));
                    }// if-else -- the kind of exception encountered
                    // Mark this file as "finished"/unparsable
                    bytesLeft.set(curParserNum.intValue(), (long) 0);
                    finishedFiles.add(curParserNum);
                    try {
                        readers.get(curParserNum.intValue()).close();
                    } catch (IOException ioe) {
                        // Eat this exception
                    }
                }
                // The dispose flag is checked after each single message, so a stop request takes
                // effect within one message of any file.
                if (dispose) {
                    // We are supposed to dispose of the parsing
                    for (LineNumberReader curReader : readers) {
                        try {
                            curReader.close();
                        } catch (IOException ioe) {
                            // Eat this exception
                        }// try/catch -- closing open reader
                    }// for -- Closing any open readers
                    // parsingComplete is set first so that dispose() actually closes the
                    // repository instead of only raising the flag again.
                    parsingComplete = true;
                    dispose();
                    return;
                }// if -- We've been told to dispose
                // Pausing blocks this thread until resume() or dispose() calls notify or the thread
                // is interrupted. An interrupt clears the pause flag and parsing continues. The flags
                // are read again under the lock, so a resume() that comes before wait() is not lost.
                if (pause) {
                    // We've been told to pause
                    try {
                        synchronized (this) {
                            while (pause && !dispose) {
                                this.wait();
                            }
                        }// synchronized()
                    } catch (InterruptedException ie) {
                        // Stop pausing when interrupted
                        pause = false;
                    }
                }// if -- We are paused
            }// for -- Parsing msgs from each file
            for (Integer finished : finishedFiles) {
                // remove(Object) is used with an Integer, so it removes the index value and not
                // the element at that position.
                activeNums.remove(finished);
            }// for -- Purge finished items
        }// while -- Loop through files until we are done
        parsingComplete = true;
    }// parseLogs()

    /**
     * A reference to the underlying data repository
     * 
     * @return The <CODE>Repository</CODE> being used. The caller should only
     *         execute read operations on it
     */
    public Repository getRepository() {
        return db;
    }// getRepository()

    /**
     * Returns the errors that ocurred for each log file that was part of the
     * parsing
     * 
     * @return errors attached to each log file
     */
    public List<Throwable> getErrorsInParsing() {
        return logFilesWithErrors;
    }// getErrorsInParsing()

    /**
     * The percentage complete in the parsing process
     * 
     * @return the percent of parsing complete
     */
    public int getPercentComplete() {
        long bytesToRead = 0;
        for (int fileNdx = 0, fileCount = bytesLeft.size(); fileNdx < fileCount; ++fileNdx) {
            bytesToRead += bytesLeft.get(fileNdx).longValue();
        }// for -- Summing bytes left
        // Do some rounding of the integer portion
        return (int) (100.0 * (totalBytesToRead - bytesToRead) / totalBytesToRead + 0.5);
    }// getPercentComplete()

    /**
     * Signal that the parsing should be paused/suspended
     */
    public void pause() {
        // pause is set without locking and read by the parsing thread between messages.
        pause = true;
    }// pause()

    /**
     * Resume a paused parsing process
     */
    public synchronized void resume() {
        pause = false;
        // notify wakes the parsing thread waiting in parseLogs; it must be called while holding
        // this object's monitor, hence the synchronized method.
        this.notify();
    }// resume()

    /**
     * Signal that the parsing should be stopped and the server shut down
     * 
     * @throws LogFileParseException
     *             if there is a problem
     */
    public synchronized void dispose() throws LogFileParseException {
        dispose = true;
        this.notify();
        // While parsing is still running, the flag is set and a paused parsing thread woken, and
        // parseLogs closes the repository at its next check. Once parsing has ended, the
        // repository is closed here.
        if (parsingComplete) {
            close(true);
        }
    }// dispose()

    /**
     * Terminates access to the repository. Does all the "real" cleanup of the
     * database server.
     * 
     * @param shutdown
     *            Passed on to the repository shutdown
     * @throws LogFileParseException
     *             if there was a problem stopping the parsing service
     */
    public void close(boolean shutdown) throws LogFileParseException {
        try {
            db.shutdown(shutdown);
        } catch (RepositoryException se) {
            throw new LogFileParseException("There was a problem shutting down the parsing servics", se);
        }// try/catch -- shutting down the database
    }
}// LogFileParser
