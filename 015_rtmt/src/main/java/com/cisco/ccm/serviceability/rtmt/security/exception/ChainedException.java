/*
 * Exception that keeps an optional root cause in its own field. getCause returns that field, and
 * each printStackTrace variant prints this exception's trace, then a "Caused by:" line and the
 * cause's trace to the same destination.
 */
package com.cisco.ccm.serviceability.rtmt.security.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ChainedException extends Exception {
	/**
	 * Stays null for the no-argument and message-only constructors, and then every printStackTrace
	 * variant prints only this exception's own trace.
	 */
	private Throwable thRootCause = null;
	
	public ChainedException(){}

	public ChainedException(String a_strMessage) {
		super(a_strMessage);
	}

	public ChainedException(String a_strMessage,Throwable a_thRootCause) {
		super(a_strMessage);
		thRootCause = a_thRootCause;
	}

	public ChainedException(Throwable a_thRootCause) {
		thRootCause = a_thRootCause;
	}

	/**
	 * Returns the field set by the constructors, never a cause assigned through initCause.
	 */
	public Throwable getCause(){
		return thRootCause;
	}
	
	public void printStackTrace() {
		super.printStackTrace();
		if(thRootCause != null) {
			System.err.println("Caused by:");
			thRootCause.printStackTrace();
		}
	}
	
	public void printStackTrace(PrintStream a_psPrintStream) {
		super.printStackTrace(a_psPrintStream);
		if(thRootCause != null) {
			a_psPrintStream.println("Caused by:");
			thRootCause.printStackTrace(a_psPrintStream);
		}
	}
	
	public void printStackTrace(PrintWriter a_pwPrintWriter) {
		super.printStackTrace(a_pwPrintWriter);
		if(thRootCause != null) {
			a_pwPrintWriter.println("Caused by:");
			thRootCause.printStackTrace(a_pwPrintWriter);
		}
	}
}
