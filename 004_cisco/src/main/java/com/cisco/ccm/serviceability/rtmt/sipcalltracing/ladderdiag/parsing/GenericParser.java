package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.CallFlowGUI;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.RtmtLadderDlg;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.ActionObject;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.CompiledLine;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.ParseObject;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.RegexParseObject;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.WhiteSpaceParseObject;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>GenericParser</code> parses the log file for information in
 * the file.
 *
 */
@SuppressWarnings({ "unchecked", "unused" })
public class GenericParser {
	// Outcome of processLine: PARSED when the literal was found and the line parsed, ERROR when
	// the literal was found but parsing or an action failed, SKIP when the literal was absent.
	private enum PROCESS {
		PARSED, ERROR, SKIP
	};

	private List<Template> templates = null;
	private LineNumberReader in = null;
	private File file = null;
	private Writer parseLog = null;
	private Template currTemplate = null;
	private List<CompiledLine> parsed = null;
	private String currentLine = null;
	private StringBuffer lineBuffer = null, lineBufferLower = null;
	// When false, currentLine was read but not consumed by a message, so the next parseMsg() call
	// reuses it instead of reading a new line.
	private boolean read = false;
	private Map<String, String> userObj = null;
	private long searchLineTime = 0, addLineTime = 0, firstLineTime = 0, checkLineTime = 0;
	// Running byte offset into the current file; it becomes the start and end bytes of each
	// message and is never reset, so one parser instance follows one file front to back.
	private long bytesRead = 0;

	private static final String STATUS = "Status: ", ERROR = "Error: ", PARSED = "Successfully parsed.", SUCCESS = "Success! Returning parsed "
			+ "message.", FAIL = "Failure! ";

	/**
	 * Constructor.
	 */
	public GenericParser() {
		this.userObj = new HashMap<String, String>(16);
		this.read = true;

	}

	/**
	 * Sets the log to print parse messages to. This will be <code>null</code>
	 * if no parse log was given.
	 *
	 * @param parseLog
	 *            represents the log to print parse messages to.
	 */
	public void setParseLog( Writer parseLog ) {
		this.parseLog = parseLog;
	}

	/**
	 * Returns the list of templates that <code>GenericParser</code> is
	 * using to parse the log files with.
	 *
	 * @return a <code>List</code> of <code>Template</code>s that are to be used
	 *         for parsing.
	 */
	public List<Template> getTemplates() {
		return this.templates;
	}

	/**
	 * Sets the list of templates that <code>GenericParser</code> should use to
	 * parse the log files.
	 *
	 * @param templates
	 *            a <code>List</code> of templates that will be used by
	 *            <code>GenericParser</code> to parse the log files.
	 */
	public void setTemplates( List<Template> templates ) {
		this.templates = templates;
	}

	/**
	 * Returns the total bytes read in all files by this
	 * <code>GenericParser</code>.
	 *
	 * @return the total bytes read in all files by this
	 *         <code>GenericParser</code>.
	 */
	public long getBytesRead() {
		return this.bytesRead;
	}

	/*
	 * Builds an Exception based on the passed in value and the current parsing
	 * line.
	 */
	private void handleError( final String value ) throws java.text.ParseException {
		final int lineNumber = this.in.getLineNumber();
		// The line number is read twice here; both reads return the same value because nothing is
		// read in between.
		throw new java.text.ParseException(value + " (" + this.file.getName() + ", line " + this.in.getLineNumber(),
				lineNumber);

	} // end handleError()

	/**
	 * Continues to read the raw data from the log files until a complete
	 * message is found, then the complete message is returned. If no message
	 * could be parsed from the input, the return is <code>null</code>.
	 *
	 * @param in
	 *            represents the raw data that will be parsed to create a
	 *            complete message.
	 * @param file
	 *            the file that the data is being pulled from.
	 * @return a generic message containing the data parsed in.
	 * @throws ParseException
	 *             will occur if a line of the file is malformed.
	 * @throws IOException
	 *             will occur if there is an issue reading the file.
	 * @throws EOFException
	 *             will occur when the end of the file is reached.
	 */
	public GenericMessage parseMsg( LineNumberReader in, File file ) throws java.text.ParseException, IOException,
	EOFException {
		GenericMessage msg = null;
		this.in = in;
		this.file = file;
		// Set when any first line's literal appeared, even if the parse then failed; this only
		// decides whether the "no literal" status is logged.
		boolean foundTemplate = false; // indicates whether the literal of
										// any first line was found
		msg = new GenericMessage();
		// bytesRead still points past the previous message here, so the start byte is taken before
		// the first line of this message is read.
		msg.setStartByte(this.bytesRead);
		// when read is false the current line has not been consumed yet
		if (this.read) {
			this.currentLine = in.readLine();
			if (this.currentLine == null) {
				this.read = true;
				throw new EOFException();
			}
			updateBytes(file);
			// The cached plain and lower-case copies belong to the previous line and must be
			// dropped whenever currentLine changes, or the literal search would look at old text.
			this.lineBuffer = null;
			this.lineBufferLower = null;
			logNewLine(this.currentLine);
		}
		// the parsed list will keep track of which CompiledLine classes were
		// given to the message.
		this.parsed = new ArrayList<CompiledLine>(16);
		// if the templates list has been set
		if ((this.templates != null) && (this.templates.size() > 0)) {
			for (final Template temp : this.templates) {
				this.currTemplate = temp;
				// try checking each of the first lines
				for (Map.Entry<String, CompiledLine> entry : temp.getFirstLines().entrySet()) {
					// A cancel from the dialog only leaves the first-line loop of the current
					// template; the outer loop goes on to the next template.
					if (RtmtLadderDlg.cancel){
						break;
					}
					final String msgType = entry.getKey();
					final CompiledLine first = entry.getValue();
					long start = System.currentTimeMillis();
					final PROCESS ret = processLine(first, msg);
					long end = System.currentTimeMillis();
					firstLineTime += (end - start);
					if (ret != PROCESS.SKIP) {
						foundTemplate = true;
					}
					// The first template whose first line parses wins; the message either returns
					// or is dropped here, and no later template is tried on this line.
					if (ret == PROCESS.PARSED) {
						if (first.isMsg() == false) {
							msg.setIsMsg(false);
						}
						msg.setFile(file);
						start = System.currentTimeMillis();
						getAdditionalLines(first, msg);
						end = System.currentTimeMillis();
						addLineTime += (end - start);
						fillFields(temp, msg);
						if (processMessage(temp, msg, msgType) == true) {
							if (validMessage(temp, msg) == true) {
								logStatus(SUCCESS, null, false, true);
								msg.setEndByte(this.bytesRead);
								msg.setGroupName(temp.getGroupName());
								msg.setParseRuleName(temp.getName());
								// The first line and any additional lines are now consumed, so the
								// next call must read fresh input.
								this.read = true;
								return msg;
							}
							// don't call logStatus() here because already
							// called once in validMessage()
						}
						// A dropped message leaves read unchanged. For a single-line message
						// getAdditionalLines already set it to true; otherwise the last line read
						// stays unconsumed and is tried again as a first line.
						return null;
					}
				}
			}
			if (foundTemplate == false) {
				logStatus("No Literal matches from FirstLines of any template.", null, false, false);
			}
		} else {
			logStatus("There were no valid templates to parse with.", null, true, false);
		}
		// if we get this far then we cannot make a full message, so the buffer
		// should be marked for another read
		this.read = true;
		return null;
	}

	/*
	 * Gets the AdditionalLines and EndLines if they exist. Adds each line that
	 * parses successfully to "parsed". If the end of the file is reached before
	 * one of the EndLines parses successfully, an exception is thrown. If no
	 * AdditionalLines or EndLines exist, the message is already finished.
	 */
	private void getAdditionalLines( CompiledLine current, GenericMessage msg ) throws java.text.ParseException,
	EOFException, IOException {
		final List<CompiledLine> toCheck = new ArrayList<CompiledLine>(16);
		fillToCheckList(toCheck, current);
		// A line with no additional or end lines completes the message by itself.
		msg.setMultiLine(!toCheck.isEmpty());
		// if no additional or end lines exist, then the line was successful
		// so we do not need to read from the buffer
		this.read = !msg.isMultiLine();
		boolean foundTemplate = false;
		while (toCheck.isEmpty() == false) {
			// if there are additional and/or end lines that must be checked
			// read a new line from the buffer
			this.currentLine = this.in.readLine();
			if (this.currentLine == null) {
				this.read = true;
				logStatus("Failure! Reached End of File without finding any of the EndLines", null, true, true);
				throw new EOFException();
			} else {
				updateBytes(this.file);
			}
			this.lineBuffer = null;
			this.lineBufferLower = null;
			logNewLine(this.currentLine);
			foundTemplate = false;
			CompiledLine add = null;
			for (final CompiledLine line : toCheck) {
				final PROCESS ret = processLine(line, msg);
				if (ret != PROCESS.SKIP) {
					foundTemplate = true;
				}
				if (ret == PROCESS.PARSED) {
					// Recording the line stops fillToCheckList and checkLine from accepting it a
					// second time in this message.
					this.parsed.add(line);
					if (line.isMsg() == false) {
						msg.setIsMsg(false);
					}
					if (line.getType() == CompiledLine.TYPE.ADD) {
						// store as toCheck is concurrently modified
						add = line;
						break;
					} else if (line.getType() == CompiledLine.TYPE.END) {
						// An end line finishes the message at once. read is still false, so that
						// end line is offered again on the next parseMsg() call.
						return;
					} else {
						// this should not happen
						handleError("Unexpected line of type: " + line.getType());
					}
				}
			}
			if (foundTemplate == false) {
				logStatus("No Literal matches from AdditionalLines or EndLines.", null, false, true);
			}
			// queue the lines that may follow the parsed additional line
			fillToCheckList(toCheck, add);
		}

	} // end getAdditionalLines()

	/*
	 * Adds the AdditionalLines of "current" that were not yet parsed and its
	 * EndLines to "toCheck", then removes "current" itself from "toCheck".
	 * Nothing is done if either argument is null.
	 */
	private void fillToCheckList( final List<CompiledLine> toCheck, final CompiledLine current ) {
		if ((toCheck != null) && (current != null)) {
			for (final CompiledLine line : current.getAddLines()) {
				// An additional line already parsed is not queued again, so each one can match at
				// most once per message, while end lines always stay candidates.
				if (!toCheck.contains(line) && !this.parsed.contains(line)) {
					toCheck.add(line);
				}
			}
			for (final CompiledLine line : current.getEndLines()) {
				if (!toCheck.contains(line)) {
					toCheck.add(line);
				}
			}
			if (toCheck.contains(current)) {
				toCheck.remove(current);
			}
		}
	}

	/**
	 * Calls post processing on the message.
	 *
	 * @param mList
	 *            the list of messages.
	 * @throws IOException
	 */
	public void postProcessing( final List<GenericMessage> mList ) throws IOException {
		for (final Template temp : this.templates) {
			this.currTemplate = temp;
			final MessageProcessor processor = getMessageProcessor(temp);
			if (processor != null) {
				final String type = temp.getName();
				final List<GenericMessage> tempList = new ArrayList<GenericMessage>(16);
				for (final GenericMessage m : mList) {
					// Messages are grouped by their MSG_TYPE property, which fillFields sets to
					// the template name; a message without that property would make equals() fail
					// with a NullPointerException.
					if (m.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name()).equals(type)) {
						tempList.add(m);
					}
				}
				processor.processMessages(tempList);
			}
		}

	}

	/*
	 * Returns the processor for the given template or null if none exists for
	 * the template.
	 */
	private MessageProcessor getMessageProcessor( final Template temp ) throws IOException {
		final String processorClassName = temp.getMessageProcessingClassName();
		if ((processorClassName == null) || (processorClassName.length() == 0)) {
			return null;
		}
		// processor is cached after creation
		MessageProcessor processor = temp.getMessageProcessor();
		if (processor == null) {
			try {
				final Object o = Class.forName(processorClassName).newInstance();
				if (o instanceof MessageProcessor) {
					processor = (MessageProcessor) o;
					temp.setMessageProcessor(processor);
				} else {
					logStatus("Class " + processorClassName + " must implement " + MessageProcessor.class.getName()
						+ ".", null, true, true);
					return null;
				}
			} catch (final Exception e) {
				logStatus("Encountered an Exception attempting to Instantiate the "
					+ MessageProcessor.class.getName() + ": " + e.getMessage(), null, true, true);
				return null;
			}
		}
		return processor;
	}

	/*
	 * Sends the message to the MessageProcessor implementation and returns
	 * whatever response is given. If false is returned, then the message is
	 * dropped, otherwise the message is accepted. If no implementation is
	 * specified the message is accepted.
	 */
	private boolean processMessage( final Template temp, final GenericMessage message, final String msgType )
			throws IOException {
		final MessageProcessor processor = getMessageProcessor(temp);
		if (processor == null) {
			return true;
		}
		if (processor.processMessage(message, msgType) == false) {
			logStatus(
					"Failure! Message was dropped by the Message Processor "
							+ processor.getClass().getName(), null, true, true);
			return false;
		}
		return true;
	}

	/*
	 * Fills in fields in the message that are not parsed in from the log file.
	 */
	private void fillFields( final Template temp, final GenericMessage msg ) {
		msg.addProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name(), temp.getName());
		msg.setTimestampFormat(temp.getTimestampFormat());
	}

	/*
	 * Checks that the literal of the line is contained in the currentLine, then
	 * parses the line, stores the values into message, runs the line actions
	 * and parses the inner lines. Returns SKIP if the literal was not found,
	 * ERROR if parsing or an action failed, and PARSED otherwise.
	 */
	private PROCESS processLine( final CompiledLine first, final GenericMessage msg ) throws IOException,
	java.text.ParseException {
		if (checkLine(first) == true) {
			// if unable to parse
			if (searchLine(first, msg) == false) {
				return PROCESS.ERROR;
			}
			for (final ActionObject action : first.getActionObjects()) {
				final String value = action.getName();
				// Actions run in order and the first failure stops the line with ERROR; actions
				// that already ran are not undone.
				if (action.executeAction(msg, this.userObj) == false) {
					logStatus("Failure! There was an error executing LineAction of type " + action.getType() + ".",
							value, true, true);
					return PROCESS.ERROR;
				}
				logStatus("Successfully executed LineAction of type " + action.getType() + ".", value, false, true);
			}
			// Inner lines are optional: one that is absent or does not parse leaves the outer line
			// PARSED.
			for (final CompiledLine inner : first.getInnerLines()) {
				if (checkLine(inner) == true) {
					final boolean check = searchLine(inner, msg);
					if (check == true) {
						this.parsed.add(inner);
					}
				}
			}
			return PROCESS.PARSED;
		}
		return PROCESS.SKIP;

	} // end processLine()

	/*
	 * Checks to see if the line was previously processed. If not, then returns
	 * whether the literal of the line occurs in the current line.
	 */
	private boolean checkLine( final CompiledLine line ) {
		final long start = System.currentTimeMillis();
		// A line already in parsed is treated as not matching, so it cannot match twice within one
		// message.
		final boolean result = this.parsed.contains(line) ? false : indexOfIgnoreCase(line.getLiteral(), line
				.isIgnoreCase()) != -1;
		final long end = System.currentTimeMillis();
		this.checkLineTime += (end - start);
		return result;
	}

	/*
	 * Parses a line to find all of the ParseObject values. Returns true if the
	 * line was successfully parsed, and false if something failed.
	 */
	private boolean searchLine( final CompiledLine first, final GenericMessage msg )
			throws java.text.ParseException, IOException {
		final long start = System.currentTimeMillis();
		final List<ParseObject> objs = first.getParseObjects();
		if ((objs == null) || (objs.size() == 0)) {
			return false;
		}
		// Values are collected into a separate message and copied only after the whole line
		// matched, so a failed parse leaves msg untouched.
		final GenericMessage temp = new GenericMessage();
		boolean last = false;
		// an inner line may begin anywhere in the current line, so its first
		// literal is searched for instead of being matched at the start
		boolean skipFirst = first.getType() == CompiledLine.TYPE.INNER;
		final StringBuffer currBuffer = new StringBuffer(this.currentLine);
		int pos = 0;
		// last is set when the loop reaches the final object. A VARIABLE or IGNORE that is
		// followed by another object reads that object in the same pass by advancing i.
		for (int i = 0; (last == false) && (i < objs.size()); ++i) {
			if (i == (objs.size() - 1)) {
				last = true;
			}
			final ParseObject obj = objs.get(i);
			if (obj.getType() == ParseObject.TYPE.LITERAL) {
				final String value = obj.getValue();
				if (skipFirst) {
					skipFirst = false;
					// Only the first literal of an inner line is searched for anywhere from pos;
					// every later literal must sit exactly at pos.
					final int index = indexOfIgnoreCase(pos, value, first.isIgnoreCase());
					if (index == -1) {
						logStatus("Could not find " + ParseObject.TYPE.LITERAL.name() + " \"" + value + "\".", first.getName(),
								true, true);
						return false;
					}
					pos = index + value.length();
				} else if (startsWithIgnoreCase(pos, value, first.isIgnoreCase()) == true) {
					pos += value.length();
				} else {
					logStatus("Could not find " + ParseObject.TYPE.LITERAL.name() + " \"" + value + "\".", first.getName(),
							true, true);
					return false;
				}
			} else if (obj.getType() == ParseObject.TYPE.WHITESPACE) {
				int end = pos;
				while ((end < currBuffer.length()) && WhiteSpaceParseObject.isWhiteSpace(currBuffer.charAt(end))) {
					++end;
				}
				if (end >= currBuffer.length()) {
					pos = currBuffer.length();
				} else {
					pos = end;
				}
			} else if (obj.getType() == ParseObject.TYPE.VARIABLE) {
				final String value = obj.getValue();
				if (last == true) {
					// A field that already holds a value keeps it, so the earliest line to set a
					// field wins.
					if (msg.getProperty(value) == null) {
						temp.addProperty(value, currBuffer.substring(pos));
					}
					pos = currBuffer.length();
				} else {
					++i;
					final ParseObject next = objs.get(i);
					// Example: a VARIABLE followed by LITERAL ":" on "abc:def" at pos 0 gives
					// tempVal "abc" and moves pos to 4.
					String tempVal = "";
					if (next.getType() == ParseObject.TYPE.LITERAL) {
						final String nextValue = next.getValue();
						final int index = indexOfIgnoreCase(pos, nextValue, first.isIgnoreCase());
						if (index == -1) {
							logStatus(
									"Could not find " + ParseObject.TYPE.LITERAL.name() + " \"" + nextValue + "\" after "
											+ ParseObject.TYPE.VARIABLE + " \"" + value + "\".", first.getName(), true, true);
							return false;
						}
						tempVal = currBuffer.substring(pos, index);
						pos = index + nextValue.length();
					} else if (next.getType() == ParseObject.TYPE.WHITESPACE) {
						int end = pos;
						while ((end < currBuffer.length())
								&& !WhiteSpaceParseObject.isWhiteSpace(currBuffer.charAt(end))) {
							++end;
						}
						if (end >= currBuffer.length()) {
							logStatus("Could not find " + ParseObject.TYPE.WHITESPACE.name() + ".", first.getName(), true, true);
							return false;
						}
						// Stepping i back makes the WHITESPACE object run on the next pass and
						// consume the gap after the captured token.
						--i;
						tempVal = currBuffer.substring(pos, end);
						pos = end;
					} else if (next.getType() == ParseObject.TYPE.REGEX) {
						final RegexParseObject regObj = (RegexParseObject) next;
						final Pattern p = regObj.getPattern();
						final String check = currBuffer.substring(pos);
						final Matcher m = p.matcher(check);
						if (m.find() == true) {
							tempVal = check.substring(0, m.start());
							// m.end() is measured from the substring that starts at pos, so pos
							// advances by it.
							pos += m.end();
						} else {
							logStatus("Could not find a match for " + ParseObject.TYPE.REGEX.name() + " \""
									+ regObj.getValue() + "\".", first.getName(), true, true);
							return false;
						}
					} else {
						handleError(next.getType().name() + " is not allowed after " + ParseObject.TYPE.VARIABLE.name());
					}
					if (msg.getProperty(value) == null) {
						temp.addProperty(value, tempVal);
					}
				}
			} else if (obj.getType() == ParseObject.TYPE.EMPTY) {
				// EMPTY matches only a blank line and returns straight away, skipping the rest of
				// the objects and the leftover check.
				if (currBuffer.length() == 0) {
					return true;
				}
				return false;
			} else if (obj.getType() == ParseObject.TYPE.IGNORE) {
				if (last == true) {
					pos = currBuffer.length();
					break;
				}
				++i;
				final ParseObject next = objs.get(i);
				if (next.getType() == ParseObject.TYPE.LITERAL) {
					final String value = next.getValue();
					final int index = indexOfIgnoreCase(pos, value, first.isIgnoreCase());
					if (index == -1) {
						logStatus("Could not find " + ParseObject.TYPE.LITERAL.name() + " \"" + value + "\" after "
								+ ParseObject.TYPE.IGNORE.name() + ".", first.getName(), true, true);
						return false;
					}
					pos = index + value.length();
				} else if (next.getType() == ParseObject.TYPE.WHITESPACE) {
					int end = pos;
					while ((end < currBuffer.length()) && !WhiteSpaceParseObject.isWhiteSpace(currBuffer.charAt(end))) {
						++end;
					}
					// it is ok for an empty string to be left over if an
					// ignore is on the end of the line
					if (end >= currBuffer.length()) {
						pos = currBuffer.length();
					} else {
						--i;
						// Stepping i back makes the WHITESPACE object consume the gap on the next
						// pass.
						if (end > 0) {
							pos = end;
						}
					}
				} else if (next.getType() == ParseObject.TYPE.REGEX) {
					final RegexParseObject regObj = (RegexParseObject) next;
					final Pattern p = regObj.getPattern();
					final String check = currBuffer.substring(pos);
					final Matcher m = p.matcher(check);
					if (m.find() == true) {
						pos += m.end();
					} else {
						logStatus("Could not find a match for " + ParseObject.TYPE.REGEX.name() + " \"" + regObj.getValue()
								+ "\".", first.getName(), true, true);
						return false;
					}
				} else {
					handleError(next.getType().name() + " is not allowed after " + ParseObject.TYPE.IGNORE.name());
				}
			} else if (obj.getType() == ParseObject.TYPE.REGEX) {
				final RegexParseObject regObj = (RegexParseObject) obj;
				final Pattern p = regObj.getPattern();
				final String check = currBuffer.substring(pos);
				final Matcher m = p.matcher(check);
				if (m.find() == true) {
					pos += m.end();
				} else {
					logStatus("Could not find a match for " + ParseObject.TYPE.REGEX.name() + " \"" + regObj.getValue()
							+ "\".", first.getName(), true, true);
					return false;
				}
			} else {
				handleError("Unrecognized ParseObject type " + obj.getType().name() + ".");
			}
		}
		final long end = System.currentTimeMillis();
		this.searchLineTime += (end - start);
		// A line parses only when the objects consumed all of it; any text left over makes it
		// fail.
		if (pos >= currBuffer.length()) {
			// the whole line was consumed by the ParseObjects
			msg.copyValues(temp);
			logStatus(PARSED, first.getName(), false, true);
			return true;
		}
		logStatus("The following data remained in the String after the last ParseObject: \""
				+ currBuffer.substring(pos) + "\"", first.getName(), true, true);
		return false;

	}

	/*
	 * Updates bytesRead to the first byte to read for the next message.
	 */
	private void updateBytes( File file ) throws IOException {
		// if at the end of a line new line values may be added so we must go
		// to the next character after all new lines
		this.bytesRead += this.currentLine.length();
		final RandomAccessFile raf = new RandomAccessFile(file, "r");
		raf.seek(this.bytesRead);
		byte b = 0;
		try {
			b = raf.readByte();
			// Each CR or LF byte after the line adds one byte; this continues until a byte that is
			// not CR or LF, or the end of the file.
			while ((b == '\n') || (b == '\r')) {
				this.bytesRead += "\n".getBytes().length;
				b = raf.readByte();
			}
		} catch (final EOFException eof) {
			// we have reached the end of the file
			raf.close();
			return;
		}
		raf.close();
	}

	/*
	 * Performs a startsWith() at startIndex on the line returned by getToCheck().
	 */
	private boolean startsWithIgnoreCase( int startIndex, final String value, final boolean ignoreCase ) {
		final StringBuffer check = getToCheck(ignoreCase);
		// The check must not read past the end of the line; a value longer than what remains after
		// startIndex cannot match.
		if (value.length() > (check.length() - startIndex)) {
			return false;
		}
		for (int i = 0; i < value.length(); ++i) {
			// When ignoreCase is set only the line is lower-cased, so value must already be lower
			// case for a match.
			if (value.charAt(i) != check.charAt(startIndex + i)) {
				return false;
			}
		}
		return true;
	}

	/*
	 * Returns the current line, lower cased when "ignoreCase" is set. Both
	 * forms are cached until a new line is read.
	 */
	private StringBuffer getToCheck( boolean ignoreCase ) {
		StringBuffer toCheck;
		if (ignoreCase) {
			if (this.lineBufferLower == null) {
				this.lineBufferLower = new StringBuffer(this.currentLine.toLowerCase());
			}
			toCheck = this.lineBufferLower;
		} else {
			if (this.lineBuffer == null) {
				this.lineBuffer = new StringBuffer(this.currentLine);
			}
			toCheck = this.lineBuffer;
		}
		return toCheck;
	}

	/*
	 * Searches the line returned by getToCheck() for value from the start.
	 */
	private int indexOfIgnoreCase( final String value, boolean ignoreCase ) {
		return indexOfIgnoreCase(0, value, ignoreCase);
	}

	/*
	 * Searches the line returned by getToCheck() for value from startIndex.
	 */
	private int indexOfIgnoreCase( final int startIndex, final String value, boolean ignoreCase ) {
		final StringBuffer toCheck = getToCheck(ignoreCase);
		// StringBuffer.indexOf returns -1 when value is absent.
		return toCheck.indexOf(value, startIndex);
	}

	/*
	 * Checks to make sure that the input message has the fields from the
	 * Template's Required Fields. True is returned if all fields are present.
	 */
	private boolean validMessage( final Template temp, final GenericMessage msg ) throws IOException {
		boolean result = true;
		// Message-required fields are checked only for lines that are messages; user-required
		// fields are checked for every message.
		if (msg.isMsg() == true) {
			result = checkRequiredFields(temp.getMsgRequiredFields(), msg);
		}
		return result && checkRequiredFields(temp.getUserRequiredFields(), msg);
	}

	/*
	 * Checks the fields of the message against the given request fields.
	 */
	private boolean checkRequiredFields( final List<String> requestFields, final GenericMessage message )
			throws IOException {
		for (String validate : requestFields) {
			if (message.getProperty(validate) == null) {
				logStatus("Failure! Message was missing the required field " + validate
						+ " and has been dropped.", null, true, true);
				return false;
			}
		}
		return true;
	}

	/*
	 * This method must be called each time a new line is read to set up
	 * information in the log for the new line. Does nothing if there is no
	 * parse log.
	 */
	private void logNewLine( String line ) throws IOException {
		if (this.parseLog != null) {
			final StringBuffer buffer = new StringBuffer("\n");
			buffer.append("Line ");
			buffer.append(this.in.getLineNumber());
			buffer.append(": ");
			buffer.append(line);
			buffer.append("\n");
			this.parseLog.write(buffer.toString());
		}
	}

	/*
	 * Logs the status of a template that is being parsed. Does nothing if
	 * there is no parse log.
	 */
	private void logStatus( String message, String parseLineName, boolean error, boolean long_format )
			throws IOException {
		if (this.parseLog != null) {
			final StringBuffer buffer = formatStatusLine(message, parseLineName, error, long_format);
			this.parseLog.write(buffer.toString());
		}
	}

	/*
	 * Adds the correct statements to the message and formats it.
	 */
	private StringBuffer formatStatusLine( String message, String parseLineName, boolean error, boolean detailInfo ) {
		final StringBuffer buffer = new StringBuffer(16);
		if (error) {
			buffer.append(ERROR);
		} else {
			buffer.append(STATUS);
		}
		buffer.append(message);
		StringBuffer tempNum = null;
		if (detailInfo) {
			tempNum = new StringBuffer(16);
			tempNum.append("Template: ");
			// currTemplate must be set before any detailed status is logged, or this line throws
			// NullPointerException.
			tempNum.append(this.currTemplate.getName());
		}
		StringBuffer lineInfo = null;
		if ((parseLineName != null) && (parseLineName.length() > 0)) {
			lineInfo = new StringBuffer(16);
			lineInfo.append("PXML");
			lineInfo.append(" line: ");
			lineInfo.append(parseLineName);
		}
		if ((tempNum != null) || (lineInfo != null)) {
			// open the "details" bracket
			buffer.append(" (");
		}
		if (tempNum != null) {
			buffer.append(tempNum);
			if (lineInfo != null) {
				buffer.append(", ");
			} else {
				buffer.append(")");
			}
		}
		if (lineInfo != null) {
			buffer.append(lineInfo);
			buffer.append(")");
		}
		buffer.append("\n");
		return buffer;
	}

}
