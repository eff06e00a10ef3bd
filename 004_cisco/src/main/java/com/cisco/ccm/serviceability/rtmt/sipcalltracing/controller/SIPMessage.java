/*
 * Holds one SIP message's text before and after normalization, the tags marking its start and end,
 * and a count of how often it was seen. The text fields stay null until they are set, and the
 * counter starts at zero and only increases.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class SIPMessage 
{
	private String strPreNormalizedMsg = null;
	private String strPostNormalizedMsg = null;
	private String messageTag = null;
	private String endingTag = null;
	private int numOfOccurances = 0; 
	
	public SIPMessage(String msgTag, String endTag)
	{
		messageTag = msgTag;
		endingTag = endTag;
	}
	public String getStrPreNormalizedMsg() 
	{
		return strPreNormalizedMsg;
	}
	public void setStrPreNormalizedMsg(String strPreNormalizedMsg) 
	{
		this.strPreNormalizedMsg = strPreNormalizedMsg;
	}
	public String getStrPostNormalizedMsg() 
	{
		return strPostNormalizedMsg;
	}
	public void setStrPostNormalizedMsg(String strPostNormalizedMsg) 
	{
		this.strPostNormalizedMsg = strPostNormalizedMsg;
	}
	public String getMsgTag() 
	{
		return messageTag;
	}
	public void setMsgTag(String msgTag) 
	{
		this.messageTag = msgTag;
	}
	public String getEndingMsgTag() 
	{
		return endingTag;
	}
	public void setEndingMsgTag(String endMsgTag) 
	{
		this.endingTag = endMsgTag;
	}
	/**
	 * There is no reset, so counts build up for the life of the object.
	 */
	public void incrementNoOfOccurances()
	{
		this.numOfOccurances++;
	}
	public int getNoOfOccurances()
	{
		return this.numOfOccurances;
	}
}
