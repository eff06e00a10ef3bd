/*
 * Carries an operation's outcome as a success flag, a reason string and an optional returned
 * object, starting as success with reason "Success"; its accessors are package-private, so only
 * this package reads or sets them.
 */
package com.cisco.ccm.admin.servlets;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class VIRResponse
	implements Serializable
{
	private static final long serialVersionUID = 4181504634335002777L;
	private boolean status = true;
	private String reason = "Success";
	/**
	 * Stays null until setRetObj supplies a payload.
	 */
	private Object retObj = null;
	private void readObject()
		throws IOException, ClassNotFoundException
	{
	}

	private void readObject(ObjectInputStream os)
		throws IOException, ClassNotFoundException
	{
	}

	void setStatus(boolean _status)
	{
		status = _status;
	}

	boolean isStatus()
	{
		return status;
	}

	void setReason(String _reason)
	{
		reason = _reason;
	}

	String getReason()
	{
		return reason;
	}

	void setRetObj(Object _retObj)
	{
		retObj = _retObj;
	}

	Object getRetObj()
	{
		return retObj;
	}
}
