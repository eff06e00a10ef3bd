package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

/**
 * <code>LogFileParseException</code> represents Exceptions that occur from
 * errors in parsing the log files.
 *
 */
public class LogFileParseException extends Exception {
	/**
	 * Fixed serial version, so serialized instances stay compatible while this value is unchanged.
	 */
	private static final long serialVersionUID = 93955252703923L;

	/**
	 * Constructs a generic <code>LogFileParseException</code> with a message
	 * specific to some problem during the parsing of a log file. This message
	 * is returned by calling <code>getMessage()</code>.
	 *
	 * @param message
	 *            specific error message for a log file parsing problem.
	 */
	public LogFileParseException( String message ) {
		// The message is kept as given and returned by getMessage().
		super(message);
	}

	/**
	 * Constructs a generic <code>LogFileParseException</code> with a detailed
	 * message specific to some problem during the parsing of a log file, and
	 * the underlying cause of the exception. The detailed message is returned
	 * by calling <code>getMessage()</code>, and the cause is returned by
	 * calling <code>getCause()</code>.
	 *
	 * @param message
	 *            specific error message for a log file parsing problem.
	 * @param cause
	 *            the exception that caused this exception.
	 */
	public LogFileParseException( String message, Throwable cause ) {
		// Keeps the original failure, available through getCause().
		super(message, cause);
	}

}
