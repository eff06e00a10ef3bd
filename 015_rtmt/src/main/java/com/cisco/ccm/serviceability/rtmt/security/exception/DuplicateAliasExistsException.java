/*
 * Chained exception that can also carry a suggested alias for the caller to use. No constructor
 * sets the alias, so it stays null until setStrSuggestedAlias is called on the instance before it
 * is thrown.
 */
package com.cisco.ccm.serviceability.rtmt.security.exception;

public class DuplicateAliasExistsException extends ChainedException {
	
	private String strSuggestedAlias = null;
	
	public DuplicateAliasExistsException(){}
	
	public DuplicateAliasExistsException(String a_strMessage){
		super(a_strMessage);
	}
	
	public DuplicateAliasExistsException(String a_strMessage,Throwable a_thRootCause){
		super(a_strMessage,a_thRootCause);
	}
	
	public DuplicateAliasExistsException(Throwable a_thRootCause){
		super(a_thRootCause);
	}

	/**
	 * @return Returns the strSuggestedAlias.
	 */
	public String getStrSuggestedAlias() {
		return strSuggestedAlias;
	}

	/**
	 * @param strSuggestedAlias The strSuggestedAlias to set.
	 */
	public void setStrSuggestedAlias(String strSuggestedAlias) {
		this.strSuggestedAlias = strSuggestedAlias;
	}
	
}
