package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.AutomataProcessor;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.AutomataResults;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.CallFlowGUI;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.FileComparator;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.RtmtLadderDlg;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering.GenericRenderer;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering.ImageTooLargeException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.TemplateException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.TemplateParser;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Parses log files into pages of at most MAX_MESSAGES entries, runs the automata on them and
 * renders a ladder diagram. next() and back() page forward and backward from where the previous
 * page stopped.
 */
public class CallFlowProcessor {
	/**
	 * FIRST, NEXT and BACK are the parse directions; the values returned to the caller tell which
	 * way more pages remain.
	 */
	public static enum DIR {FIRST, NEXT, BACK, DONE, BOTH};

	private List<File> toParse; // files to be parsed
	private int fileIndex; // index of file being parsed when calling next()

	private List<GenericMessage> messages; // contains all Message object for
	        // the call flow
	private List<GenericMessage> nonMessages; // contains all non-Message
	        // objects for the call flow
	private GenericRenderer renderer;

	private boolean moreToProcessNext;
	private boolean moreToProcessBack;
	private String title;
	private Enum<DIR> direction; // direction of the caller's next iteration
	private boolean firstRun = true; // true until process() has been
	        // called
	private Stack<Integer> lineStack; // contains the line number of the file
	        // which was last parsed
	private Stack<Integer> fileStack; // index of the file each lineStack entry lies in
	private long oldestTimestamp; // messages older than this are skipped,
	        // -1 for no limit
	private Map<String, Map<String, List<String>>> searchParams;
	private List<File> templateFiles;
	private List<Template> templates;
	private GenericParser parser;
    private List<String> messageTypes;
	private AutomataProcessor autoProcessor;
	private boolean logParseErrors;
	private String logsDir;
	private List<AutomataResults> automataResults;
	private String logExt;

	/**
	 * The limit counts messages and non-messages together.
	 */
	private static final int MAX_MESSAGES = 200; //  Maximum number of messages to parse for the call flow diagram
	private static final String POST_EXT = "_postProc_"; // the post processing parse log is written to the log directory followed by "_postProc_" and the log extension

    /**
     * Parses the matching logs of a directory, runs the automata and has the
     * renderer draw the sequence diagram.
     *
     * @param title the title that should be displayed in the top left hand corner
     * @param dirToParse the directory that contains the logs to be parsed
     * @param filter only files whose names contain this text (ignoring case) are parsed
     * @param window the amount of time from now that we should look back,
     * in milliseconds, to find logs without looking at all the log files.
     * @param searchParams contains the search parameters that the user supplied
     * @param templateFiles list of template files
	 * @param logParseErrors True if we should print the messages that failed to parse
	 * @param logsDir the directory where log files should be placed
	 * @param logExt the extension that parse logs should have
     * @return DIR.NEXT if there are more messages going forward, DIR.DONE otherwise.
     * @throws java.text.ParseException
     * @throws IOException
     * @throws TemplateException
     */
    public Enum process(String title, String dirToParse, String filter, long window, Map<String, Map<String, List<String>>> searchParams, List<File> templateFiles, boolean logParseErrors, String logsDir, String logExt) throws IOException, NoMessagesException, ImageTooLargeException, ParseException, TemplateException {
		if (dirToParse == null || dirToParse.length() == 0) {
			throw new IOException("No path specified.");
		}

		if (filter == null || filter.length() == 0) {
			throw new IOException("No filter specified.");
		}

		if (templateFiles == null || templateFiles.size() == 0) {
			throw new IOException("No templates specified.");
		}

		if (logParseErrors) {
			if (logsDir == null || logsDir.length() == 0) {
				throw new IOException("You must specify a directory for logs if logParseErrors is true.");
			} else if (logExt == null || logExt.length() == 0) {
				throw new IOException("Invalid log extension specified");
			}
		}

		if (searchParams == null) {
			// An empty map makes checkSearchParams accept every message.
			searchParams = new HashMap<String, Map<String, List<String>>>(16);
		}

		this.title = title;
		// Here the window only selects files by modification time; messages are not filtered by
		// timestamp.
		this.oldestTimestamp = -1;
		this.searchParams = searchParams;
		this.templateFiles = templateFiles;
		this.logParseErrors = logParseErrors;
		this.logsDir = logsDir;
		this.logExt = logExt;

		// init must run before iterateFiles because it creates the parser and resets the page
		// position; template files are parsed only when no templates are already held.
		this.init();
		// Fills toParse, which iterateFiles reads.
		this.getFileList(dirToParse, filter, window);
		this.iterateFiles();
		this.runAutomata();
		this.render();

		if (moreToProcessNext) {
			return DIR.NEXT;
		}
		return DIR.DONE;
	}

	/**
	 * Parses the given logs, runs the automata and has the renderer draw the
	 * sequence diagram.
	 * @param title the title that should be displayed in the top left hand corner
	 * @param toParse list of File objects that each contain a log to be parsed
	 * @param window the amount of time from now that we should look back,
	 * in milliseconds; older messages are skipped.
	 * @param searchParams contains the search parameters that the user supplied
	 * @param templates list of template objects
	 * @param logParseErrors True if we should print the messages that failed to parse
	 * @param logsDir the directory where parse logs should be placed
	 * @param logExt the parse log file extension
     * @return DIR.NEXT if there are more messages going forward, DIR.DONE otherwise.
     * @throws java.text.ParseException
     * @throws IOException
     * @throws TemplateException
	 */
	public Enum process(String title, List<File> toParse, long window,
            Map<String, Map<String, List<String>>> searchParams, List<Template> templates, boolean logParseErrors, String logsDir,
            String logExt) throws IOException, NoMessagesException, ImageTooLargeException, ParseException, TemplateException {

		if (toParse == null || toParse.size() == 0) {
			throw new IOException("No files specified.");
		}
		if (templates == null || templates.size() == 0) {
			throw new IOException("No templates specified.");
		}
		if (logParseErrors) {
			if (logsDir == null || logsDir.length() == 0) {
				throw new IOException("You must specify a directory for logs if logParseErrors is true.");
			} else if (logExt == null || logExt.length() == 0) {
				throw new IOException("Invalid log extension specified");
			}
		}

		if (searchParams == null) {
			searchParams = new HashMap<String, Map<String, List<String>>>(16);
		}

		this.title = title;
		this.toParse = toParse;
		// A window of 0 or less disables the message timestamp filter. Otherwise, for example, a
		// window of 3,600,000 keeps messages from the last hour.
		if (window <= 0) {
			oldestTimestamp = -1;
		} else {
			oldestTimestamp = System.currentTimeMillis()-window;
		}
		this.templates = templates;
		this.searchParams = searchParams;
		this.logParseErrors = logParseErrors;
		this.logsDir = logsDir;
		this.logExt = logExt;

		this.init();
		this.iterateFiles();
		this.runAutomata();
		this.render();

		if (moreToProcessNext) {
			return DIR.NEXT;
		}
		return DIR.DONE;
	}

	/**
	 * gets the next set of messages from the logs.
	 * @return DIR.BOTH if there are messages going in both directions,
     * DIR.BACK otherwise.
     * @throws java.text.ParseException
     * @throws IOException
	 */
	public Enum<DIR> next() throws IOException, NoMessagesException, ImageTooLargeException, ParseException {
		// firstRun is cleared in init; before that the parser, file list and line stack do not
		// exist.
		if (firstRun) {
        	throw new IOException("You must call the process() method first.");
        }

        // initAgain keeps fileIndex and lineStack, which hold where the previous page stopped.
        this.initAgain();
        this.direction = DIR.NEXT;

        this.iterateFiles();

        this.runAutomata();
        this.render();

        if (moreToProcessNext) {
            return DIR.BOTH;
        }
        return DIR.BACK;
	}

	/**
	 * gets the previous set of messages from the logs.
	 * @return DIR.BOTH if there are messages going in both directions,
     * DIR.NEXT otherwise.
     * @throws java.text.ParseException
     * @throws IOException
	 */
	public Enum<DIR> back() throws IOException, NoMessagesException, ImageTooLargeException, ParseException  {
		if (firstRun) {
			throw new IOException("You must call the process() method first.");
		}

		this.initAgain();
        this.direction = DIR.BACK;

        this.iterateFiles();

        this.runAutomata();
		this.render();

		if (moreToProcessBack) {
	        return DIR.BOTH;
		}
		return DIR.NEXT;
	}

	private void runAutomata() {
		long startTime = System.currentTimeMillis();
		// Only messages are passed to the automata, not nonMessages.
		autoProcessor = new AutomataProcessor(templates, messages);
		automataResults = autoProcessor.process();
		long endTime = System.currentTimeMillis();
	}

	/**
	 * renders the given messages.
	 * @param messagesToFilter list of Message objects that should be filtered

     * @return DIR.BOTH if there are messages going in both directions, DIR.NEXT
     * if there are more messages going forward, DIR.BACK if there are more
     * messages going backward, DIR.DONE otherwise.
	 * @throws ImageTooLargeException caused by renderer
	 * @throws NoMessagesException thrown in renderer
	 * @throws TooManyMessagesException
	 */
	public Enum filter(List<GenericMessage> messagesToFilter) throws NoMessagesException, ImageTooLargeException, TooManyMessagesException {
		if (messagesToFilter == null || messagesToFilter.isEmpty()) {
			throw new NoMessagesException("No messages specified.");
		} else if (messagesToFilter.size() > MAX_MESSAGES) {
			throw new TooManyMessagesException("Filtering halted: there were more than " + MAX_MESSAGES + " messages.", MAX_MESSAGES);
		}

		// Shows the given subset without reparsing. The paging flags and automataResults from the
		// last parse are kept.
		messages = messagesToFilter;

		this.render();

		if (moreToProcessNext && moreToProcessBack) {
			return DIR.BOTH;
		} else if (moreToProcessNext) {
			return DIR.NEXT;
		} else if (moreToProcessBack) {
			return DIR.BACK;
		}
		return DIR.DONE;
	}

	/**
	 * @return the current list of messages
	 */
	public List<GenericMessage> getMessages() {
		return messages;
	}

	/**
	 * @return the current number of messages being displayed. NOT THE NUMBER OF
     * MESSAGES THAT SUCCESSFULLY PARSED
	 */
	public int getMessageCount() {
		if (messages != null) {
			return messages.size();
		}
		return 0;
	}

	public GenericRenderer getRenderer() {
		return renderer;
	}

	/**
	 * Resets the state for a first run and parses the template files if no
	 * templates were given
	 * @throws TemplateException
	 */
	private void init() throws IOException, TemplateException {
		firstRun = false;
        messages = new ArrayList<GenericMessage>(16);
        nonMessages = new ArrayList<GenericMessage>(16);
        moreToProcessNext = false;
        moreToProcessBack = false;
        fileIndex = 0;
        lineStack = new Stack<Integer>();
        fileStack = new Stack<Integer>();
        direction = DIR.FIRST;
        messageTypes = new ArrayList<String>(16);

        // Templates passed in directly take precedence. Template files that parse to null are
        // skipped.
        if (templates == null || templates.size() == 0) {
        	if (templateFiles != null && templateFiles.size() > 0) {
        		templates = new ArrayList<Template>(16);
        		TemplateParser tParser = new TemplateParser(null, null, null);

        		for (File templateFile : templateFiles) {
        			Template t = tParser.parse(templateFile);
        			if (t != null) {
        				templates.add(t);
        			}
        		}
        	}
        }
        // Covers both cases: no templates were given, or every template file failed to parse.
        if (templates == null || templates.size() <= 0) {
        	throw new IOException("Could not parse any templates.");
        }

        this.parser = new GenericParser();
        this.parser.setTemplates(templates);
	}

	/**
	 * init some of the data just before next or back runs
	 */
	private void initAgain() {
	    messages = new ArrayList<GenericMessage>(16);
	    nonMessages = new ArrayList<GenericMessage>(16);
	    messageTypes = new ArrayList<String>(16);
	    moreToProcessNext = false;
	    moreToProcessBack = false;
	}

	/**
     * collects the log files of the specified folder that should be parsed,
     * sorted by their last modification time
	 * @param dirToParse the directory that contains all the logs that should be
     * parsed
	 * @param filter returns only files with names containing this text,
     * ignoring case
	 * @param window the amount of time from now that
     * we should look back, in milliseconds, to find logs without looking at all
     * the log files.
	 */
	private void getFileList(String dirToParse, String filter, long window) throws NoMessagesException {
		File dir = new File(dirToParse);
		if (!dir.isDirectory()) {
			throw new NoMessagesException(dirToParse + " is not a directory.");
		}

		File[] files = dir.listFiles();
        // With window > 0, files last modified before now minus window are skipped.
        long oldestTs = System.currentTimeMillis()-window;
		int j=0;
        if (files == null || files.length == 0) {
        	throw new NoMessagesException("The specified directory is empty or does not exist.");
        } else {
	        // Oldest first, so toParse is chronological: FIRST and NEXT read it forward and BACK
	        // walks it in reverse.
	        Arrays.sort(files, new FileComparator());
	        toParse = new ArrayList<File>(16);
	        for (File f : files) {
	            // Case-insensitive substring match on the file name; directories are skipped.
	            if (f.isFile() && f.getName().toUpperCase().contains(filter.toUpperCase()) && (window <= 0 || (window > 0 && f.lastModified() >= oldestTs))) {
	                toParse.add(j, f);

	                j++;
	            }
	        }

	        if (toParse.isEmpty()) {
	        	throw new NoMessagesException("No files match your search query.");
	        }
        }
	}

	/**
     * Iterates through the list of files to be parsed, parses each one, and stores
     * resulting Message objects in message list. Then runs the parser's post
     * processing and keeps the messages that match the search parameters.
     */
	private void iterateFiles() throws IOException, NoMessagesException, ParseException {
		LineNumberReader lnr = null;
		BufferedWriter writer = null;
		int i = 0;
		long pStart = System.currentTimeMillis();

	    // the user is viewing the first file
		try {
		if (direction.equals(DIR.FIRST)) {
    		try {
    			// Stops at the message limit or when the dialog's cancel flag is set.
    			for (i=0; i<toParse.size() && !RtmtLadderDlg.cancel; i++) {
                    File f = toParse.get(i);
                    lnr = new LineNumberReader(new FileReader(f));

                    parseFile(lnr, f);
                }
    		} catch (TooManyMessagesException tme) {
    			// Remembers the file and the line after the last one read so NEXT can resume
    			// there. For example, a stop after line 120 of toParse[2] stores fileIndex 2 and
    			// pushes 121.
    			fileIndex = i;
				lineStack.push(lnr.getLineNumber()+1);
				fileStack.push(i);

    			moreToProcessNext = true;
    		}

		} else if (direction.equals(DIR.NEXT)) { // the user is going forward
	        // After moving forward, the page just left always lies behind.
	        moreToProcessBack = true;

	        // peek, not pop: the saved position stays on the stack so BACK can return to it.
	        int lineNumber = lineStack.peek();

    		try {
    			for (i = fileIndex; i < toParse.size(); i++) {
                    File f = toParse.get(i);
                    lnr = new LineNumberReader(new FileReader(f));
                    // Only the file where the last page stopped is skipped ahead to the saved
                    // line; later files are read from the start. A file that ends first is skipped
                    // entirely.
                    if (i == fileIndex) {
	                    String line = null;
	                    while (lnr.getLineNumber() < lineNumber) {
	                        if ( (line = lnr.readLine()) == null) {
	                            lnr.close();
	                            lnr = null;
	                            break;
	                        }
	                    }
                    }
					if (lnr != null) parseFile(lnr, f);
	            }
    		} catch (TooManyMessagesException tme) {
    			moreToProcessNext = true;
    		}

            // The stack top is always the end of the page now shown.
            fileIndex = i;
            lineStack.push(lnr != null ? lnr.getLineNumber()+1 : lineNumber);
            fileStack.push(fileIndex);

		} else if (direction.equals(DIR.BACK)) { // user is going backward
		    // After moving back, the page just left always lies ahead.
		    moreToProcessNext = true;
		    // Drops the current page's end; the new top is the end of the previous page.
		    lineStack.pop();
		    fileStack.pop();

		    int lineNumber = lineStack.peek();
    		try {
    			int startIndex = Math.min(fileStack.peek(), toParse.size()-1);
    			for (i = startIndex; i >= 0; i--) {
                    File f = toParse.get(i);
                    LineNumberReader tmp = new LineNumberReader(new FileReader(f));
		            StringBuffer revBuff = new StringBuffer(16);
		            String line = null;

		            while ( (line=tmp.readLine()) != null) {
		            	if (i == startIndex && tmp.getLineNumber() >= lineNumber) {
		            		break;
		            	}
		            	// Lines are buffered in reverse so parsing begins with the newest lines,
		            	// and the limit keeps the messages nearest the current position.
		            	revBuff.insert(0, line+"\n");
		            }
		            tmp.close();

		            lnr = new LineNumberReader(new StringReader(revBuff.toString()));

		            parseFile(lnr, f);
		        }
    		} catch (TooManyMessagesException tme) {}

    		// Puts the messages back into chronological order after the reversed read.
    		Collections.reverse(messages);

            fileIndex = i;

            // More remains behind while an earlier file exists or an earlier page position is
            // still stacked.
            if (fileIndex > 0 || lineStack.size() > 1) {
                moreToProcessBack = true;
            }
        }

		if (logParseErrors) {
			// Plain concatenation: logsDir "logs/" and logExt ".txt" give "logs/_postProc_.txt".
			// Without a trailing separator the file lands beside the directory.
			writer = new BufferedWriter(new FileWriter(logsDir + POST_EXT + logExt));
			parser.setParseLog(writer);
		} else {
			parser.setParseLog(null);
		}

		// Post processing sees the whole page before search parameters are applied again to the
		// resulting properties.
		parser.postProcessing(messages);

		// Only messages are refiltered; nonMessages keep what parseFile accepted.
		List<GenericMessage> tmp = new ArrayList<GenericMessage>(16);

		// now check to see if messages match search params
		for (GenericMessage msg : messages) {
			if (checkSearchParams(msg)) {
				tmp.add(msg);
			}
		}

		messages = tmp;
		} finally {
			try {
				if (lnr != null) {
					lnr.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ioe) {
				
			}
		}

		long pEnd = System.currentTimeMillis();
	}

	/**
	 * Parses one log until the parser signals its end and stores the matching
	 * messages.
	 * @param lnr the reader containing the file to be parsed
	 * @param f the actual file that contains everything to be parsed
	 * @throws TooManyMessagesException if the message limit is reached
	 * @throws NoMessagesException if no messages have been collected so far
	 */
	private void parseFile(LineNumberReader lnr, File f) throws IOException, NoMessagesException, TooManyMessagesException, ParseException {
		GenericMessage msg = null;
		String type = null;
		BufferedWriter writer = null;

		try {

			if (logParseErrors) {
				// FileWriter truncates, so a file read over several pages keeps only the log of
				// its latest read.
				writer = new BufferedWriter(new FileWriter(logsDir + f.getName() + logExt));
				parser.setParseLog(writer);
			} else {
				parser.setParseLog(null);
			}

			// the parser ends the loop with an EOFException
			while (true) {
				// A null result is skipped; the end of input arrives as the EOFException caught
				// below.
				msg = parser.parseMsg(lnr, f);

				// check to make sure the timestamp is greater than oldestTimestamp and that the message matches the search parameters
	            if (msg != null && checkTimestamp(msg) && checkSearchParams(msg)) {
		            if (msg.isMsg() == true) {
		            	messages.add(msg);
		            } else {
		            	nonMessages.add(msg);
		            }

		            // Collects distinct message types in first-seen order; a null type is added at
		            // most once.
		            type = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name());
		            if (!messageTypes.contains(type)) {
			            messageTypes.add(type);
		            }

		            // Checked after adding, so a halted page holds exactly MAX_MESSAGES entries,
		            // for example 150 messages plus 50 others.
		            if (messages.size() + nonMessages.size() >= MAX_MESSAGES) {
		            	throw new TooManyMessagesException("Parsing halted: the log file(s) contain more than " + MAX_MESSAGES + " messages.", MAX_MESSAGES);
		            }
	            }
	        }

		} catch (EOFException eofe) {
		} finally {
			try {
				if (lnr != null) {
					lnr.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ioe) {
				
			}
			
		}
		// Checked against the whole page after each file, so an empty file passes once earlier
		// files produced messages.
		if (messages.isEmpty()) {
        	throw new NoMessagesException("No messages matched your search query.");
        }
	}

	/**
	 * Parameters map a message type to property names and their accepted values. A property that
	 * is missing, is empty, or has no accepted values is not checked. With {T: {P: ["abc"]}}, a
	 * type-T message whose P is "ABC" passes and one whose P is "xyz" fails. Types without
	 * parameters always pass.
	 */
	private boolean checkSearchParams(GenericMessage msg) {
		if (searchParams != null && !searchParams.isEmpty()) {
			String type = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name());
			Map<String, List<String>> searchParamsForThisType = searchParams.get(type);
			if (searchParamsForThisType != null && !searchParamsForThisType.isEmpty()) {
				for (Map.Entry<String, List<String>> param : searchParamsForThisType.entrySet()) {
					String property = msg.getProperty(param.getKey());
					if (property != null && property.length() > 0) {
						boolean foundVal = false;
						List<String> validVals = param.getValue();
						if (validVals != null && !validVals.isEmpty()) {
							for (String validVal : validVals) {
								if (property.equalsIgnoreCase(validVal)) {
									foundVal = true;
									break;
								}
							}
							if (foundVal == false) {
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 *
	 * @param msg the Message object to be tested
	 * @return false if the message is an SCM message and its timestamp is earlier
     * than oldestTimestamp or can't be parsed, otherwise true
	 */
	private boolean checkTimestamp(GenericMessage msg) {
		// Applies only to messages and only when a limit is set; -1 disables it.
		if (oldestTimestamp > 0 && msg.isMsg() == true) {
			try {
	        	String timestamp = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.TIMESTAMP.name());
	        	if (msg.getTimestampFormat().parse(timestamp).getTime() >= oldestTimestamp) {
	        		return true;
	        	}
	        	return false;
			} catch (ParseException pe) {
				return false;
			}
		}

		return true;
	}

	private void render() throws ImageTooLargeException, NoMessagesException {
		long renderStart = System.currentTimeMillis();
		// A new renderer is created on each call, so getRenderer returns the one for the latest
		// page or filter.
		renderer = new GenericRenderer();

		renderer.render(title, messages, templates);

		long renderEnd = System.currentTimeMillis();
	}

	public String getTitle() {
		return title;
	}

	public List<GenericMessage> getNonMessages() {
		return nonMessages;
	}

	public List<String> getMessageTypes() {
		return messageTypes;
	}

	public List<AutomataResults> getAutomataResults() {
		return automataResults;
	}
}
