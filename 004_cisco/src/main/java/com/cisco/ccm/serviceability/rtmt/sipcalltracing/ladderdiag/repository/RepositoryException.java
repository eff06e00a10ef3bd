/*
 * Checked exception for repository failures, carrying a message and optionally the underlying
 * cause.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.repository;

public class RepositoryException extends Exception {

    private static final long serialVersionUID = 9395703923L;
	
    public RepositoryException(String text) {
	
    	super(text);
    }
	
    public RepositoryException(String text, Throwable t) {
    	
    	super(text, t);
    }
}
