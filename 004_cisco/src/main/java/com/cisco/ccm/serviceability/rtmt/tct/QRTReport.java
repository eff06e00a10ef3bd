package com.cisco.ccm.serviceability.rtmt.tct;

/**
 * Class that encapsulates the QRT report
 * 
 */
public class QRTReport
    {

	/**
	 * Every field is a String that starts as null, and nothing in this class parses, checks or
	 * trims it. Callers must handle null for any value that was never set.
	 */
	String date = null;

	String category = null;

	String reasonCode = null;

	String sourceName = null;

	String sourceDN = null;

	/**
	 * Held as text exactly as supplied. Nothing here checks that it is a valid address.
	 */
	String sourceIP = null;

	String sourceType = null;

	String sourceOwner = null;

	String sourceModel = null;

	String sourceProduct = null;

	String sourceCM = null;

	String sourceStreamPortNumber = null;

	String sourceCodec = null;

	/**
	 * Counters such as packets, jitter and loss are kept as text, so sorting or summing them needs
	 * a numeric parse by the caller.
	 */
	String sourcePackets = null;

	String sourceRcvrPackets = null;

	String sourceRcvrJitters = null;

	/**
	 * The naming splits each call into a source set and a dest set of the same attributes. Keep
	 * the pairs in step when adding a field.
	 */
	String  sourceRcvrPacketLost = null;

	String sourceSamplingTime = null;

	String destName = null;

	String destDN = null;

	String destIP = null;

	String destType = null;

	String destOwner = null;

	String destModel = null;

	String destProduct = null;

	String destCM = null;

	String destStreamPortNumber = null;

	String destCodec = null;

	String destPackets = null;

	String destRcvrPackets = null;

	String destRcvrJitters = null;

	String destRcvrPacketLost = null;

	String destSamplingTime = null;

	String callPartyNumber = null;

	String orgCallPartyNumber = null;

	String finalCallPartyNumber = null;

	String lastRedirectDN = null;

	/**
	 * The global call id is held in two parts, both needed to identify one call.
	 */
	String globalCallID_callManagerId = null;

	String globalCallID_callId = null;

	String callState = null;

	String sampleDuration = null;

	String sampleFreq = null;

	String clusterId = null;

	/**
	 * Short names with s and d prefixes hold the same source and dest split as the longer names
	 * above.
	 */
	String sProtocol = null;

	String dProtocol = null;

	/**
	 * The IPv6 values sit apart from sourceIP and destIP, so a report can carry both address forms
	 * at once.
	 */
	String dIPv6 = null;

	String sIPv6 = null;

	/**
	 * The report status values are only stored and returned here, with no check of their content.
	 */
	String dReportStatus = null;

	String sReportStatus = null;

	/**
	 * @return the callPartyNumber
	 */
	public String getCallPartyNumber()
	    {
		return callPartyNumber;
	    }

	/**
	 * @return the callState
	 */
	public String getCallState()
	    {
		return callState;
	    }

	/**
	 * @return the category
	 */
	public String getCategory()
	    {
		return category;
	    }

	/**
	 * @return the clusterId
	 */
	public String getClusterId()
	    {
		return clusterId;
	    }

	/**
	 * @return the date
	 */
	public String getDate()
	    {
		return date;
	    }

	/**
	 * @return the destCM
	 */
	public String getDestCM()
	    {
		return destCM;
	    }

	/**
	 * @return the destCodec
	 */
	public String getDestCodec()
	    {
		return destCodec;
	    }

	/**
	 * @return the destDN
	 */
	public String getDestDN()
	    {
		return destDN;
	    }

	/**
	 * @return the destIP
	 */
	public String getDestIP()
	    {
		return destIP;
	    }

	/**
	 * @return the destModel
	 */
	public String getDestModel()
	    {
		return destModel;
	    }

	/**
	 * @return the destName
	 */
	public String getDestName()
	    {
		return destName;
	    }

	/**
	 * @return the destOwner
	 */
	public String getDestOwner()
	    {
		return destOwner;
	    }

	/**
	 * @return the destPackets
	 */
	public String getDestPackets()
	    {
		return destPackets;
	    }

	/**
	 * @return the destProduct
	 */
	public String getDestProduct()
	    {
		return destProduct;
	    }

	/**
	 * @return the destRcvrJitters
	 */
	public String getDestRcvrJitters()
	    {
		return destRcvrJitters;
	    }

	/**
	 * @return the destRcvrPacketLost
	 */
	public String getDestRcvrPacketLost()
	    {
		return destRcvrPacketLost;
	    }

	/**
	 * @return the destRcvrPackets
	 */
	public String getDestRcvrPackets()
	    {
		return destRcvrPackets;
	    }

	/**
	 * @return the destSamplingTime
	 */
	public String getDestSamplingTime()
	    {
		return destSamplingTime;
	    }

	/**
	 * @return the destStreamPortNumber
	 */
	public String getDestStreamPortNumber()
	    {
		return destStreamPortNumber;
	    }

	/**
	 * @return the destType
	 */
	public String getDestType()
	    {
		return destType;
	    }

	/**
	 * @return the finalCallPartyNumber
	 */
	public String getFinalCallPartyNumber()
	    {
		return finalCallPartyNumber;
	    }

	/**
	 * @return the globalCallID_callId
	 */
	public String getGlobalCallID_callId()
	    {
		return globalCallID_callId;
	    }

	/**
	 * @return the globalCallID_callManagerId
	 */
	public String getGlobalCallID_callManagerId()
	    {
		return globalCallID_callManagerId;
	    }

	/**
	 * @return the lastRedirectDN
	 */
	public String getLastRedirectDN()
	    {
		return lastRedirectDN;
	    }

	/**
	 * @return the orgCallPartyNumber
	 */
	public String getOrgCallPartyNumber()
	    {
		return orgCallPartyNumber;
	    }

	/**
	 * @return the reasonCode
	 */
	public String getReasonCode()
	    {
		return reasonCode;
	    }

	/**
	 * @return the sampleDuration
	 */
	public String getSampleDuration()
	    {
		return sampleDuration;
	    }

	/**
	 * @return the sampleFreq
	 */
	public String getSampleFreq()
	    {
		return sampleFreq;
	    }

	/**
	 * @return the sourceCM
	 */
	public String getSourceCM()
	    {
		return sourceCM;
	    }

	/**
	 * @return the sourceCodec
	 */
	public String getSourceCodec()
	    {
		return sourceCodec;
	    }

	/**
	 * @return the sourceDN
	 */
	public String getSourceDN()
	    {
		return sourceDN;
	    }

	/**
	 * @return the sourceIP
	 */
	public String getSourceIP()
	    {
		return sourceIP;
	    }

	/**
	 * @return the sourceModel
	 */
	public String getSourceModel()
	    {
		return sourceModel;
	    }

	/**
	 * @return the sourceName
	 */
	public String getSourceName()
	    {
		return sourceName;
	    }

	/**
	 * @return the sourceOwner
	 */
	public String getSourceOwner()
	    {
		return sourceOwner;
	    }

	/**
	 * @return the sourcePackets
	 */
	public String getSourcePackets()
	    {
		return sourcePackets;
	    }

	/**
	 * @return the sourceProduct
	 */
	public String getSourceProduct()
	    {
		return sourceProduct;
	    }

	/**
	 * @return the sourceRcvrJitters
	 */
	public String getSourceRcvrJitters()
	    {
		return sourceRcvrJitters;
	    }

	/**
	 * @return the sourceRcvrPacketLost
	 */
	public String getSourceRcvrPacketLost()
	    {
		return sourceRcvrPacketLost;
	    }

	/**
	 * @return the sourceRcvrPackets
	 */
	public String getSourceRcvrPackets()
	    {
		return sourceRcvrPackets;
	    }

	/**
	 * @return the sourceSamplingTime
	 */
	public String getSourceSamplingTime()
	    {
		return sourceSamplingTime;
	    }

	/**
	 * @return the sourceStreamPortNumber
	 */
	public String getSourceStreamPortNumber()
	    {
		return sourceStreamPortNumber;
	    }

	/**
	 * @return the sourceType
	 */
	public String getSourceType()
	    {
		return sourceType;
	    }

	/**
	 * @return the sProtocol
	 */
	public String getSProtocol()
	    {
		// The accessors for the short prefixed fields use two casings: getSProtocol and
		// getDProtocol here, but getdIPv6, getsIPv6 and the report status methods below.
		// Reflection or bean tools will see these as different property names.
		return sProtocol;
	    }

	/**
	 * @return the dProtocol
	 */
	public String getDProtocol()
	    {
		return dProtocol;
	    }
	/**
	 * @return the dIPv6
	 */
	public String getdIPv6()
	    {
		return dIPv6;
	    }
	/**
	 * Returns the source IPv6 text, or null if it was never set.
	 */
	public String getsIPv6()
	    {
		return sIPv6;
	    }
	
	/**
	 * Returns the dest report status, or null if it was never set.
	 */
	public String getdReportStatus()
	    {
		return dReportStatus;
	    }
	
	public String getsReportStatus()
	    {
		return sReportStatus;
	    }
	
	/**
	 * Stores the value as given, null included, replacing any earlier value.
	 */
	public void setsIPv6(String sIPv6)
	    {
		this.sIPv6 = sIPv6;
	    }
	public void setdIPv6(String dIPv6)
	    {
		this.dIPv6 = dIPv6;
	    }

	public void setdReportStatus(String dReportStatus)
	    {
		this.dReportStatus = dReportStatus;
	    }
	
	public void setsReportStatus(String sReportStatus)
	    {
		this.sReportStatus = sReportStatus;
	    }
	/**
	 * @param callPartyNumber
	 *                the callPartyNumber to set
	 */
	public void setCallPartyNumber(String callPartyNumber)
	    {
		// All setters below store the argument unchanged, with no check for null, blank or format.
		this.callPartyNumber = callPartyNumber;
	    }

	/**
	 * @param callState
	 *                the callState to set
	 */
	public void setCallState(String callState)
	    {
		this.callState = callState;
	    }

	/**
	 * @param category
	 *                the category to set
	 */
	public void setCategory(String category)
	    {
		this.category = category;
	    }

	/**
	 * @param clusterId
	 *                the clusterId to set
	 */
	public void setClusterId(String clusterId)
	    {
		this.clusterId = clusterId;
	    }

	/**
	 * @param date
	 *                the date to set
	 */
	public void setDate(String date)
	    {
		this.date = date;
	    }

	/**
	 * @param destCM
	 *                the destCM to set
	 */
	public void setDestCM(String destCM)
	    {
		this.destCM = destCM;
	    }

	/**
	 * @param destCodec
	 *                the destCodec to set
	 */
	public void setDestCodec(String destCodec)
	    {
		this.destCodec = destCodec;
	    }

	/**
	 * @param destDN
	 *                the destDN to set
	 */
	public void setDestDN(String destDN)
	    {
		this.destDN = destDN;
	    }

	/**
	 * @param destIP
	 *                the destIP to set
	 */
	public void setDestIP(String destIP)
	    {
		this.destIP = destIP;
	    }

	/**
	 * @param destModel
	 *                the destModel to set
	 */
	public void setDestModel(String destModel)
	    {
		this.destModel = destModel;
	    }

	/**
	 * @param destName
	 *                the destName to set
	 */
	public void setDestName(String destName)
	    {
		this.destName = destName;
	    }

	/**
	 * @param destOwner
	 *                the destOwner to set
	 */
	public void setDestOwner(String destOwner)
	    {
		this.destOwner = destOwner;
	    }

	/**
	 * @param destPackets
	 *                the destPackets to set
	 */
	public void setDestPackets(String destPackets)
	    {
		this.destPackets = destPackets;
	    }

	/**
	 * @param destProduct
	 *                the destProduct to set
	 */
	public void setDestProduct(String destProduct)
	    {
		this.destProduct = destProduct;
	    }

	/**
	 * @param destRcvrJitters
	 *                the destRcvrJitters to set
	 */
	public void setDestRcvrJitters(String destRcvrJitters)
	    {
		this.destRcvrJitters = destRcvrJitters;
	    }

	/**
	 * @param destRcvrPacketLost
	 *                the destRcvrPacketLost to set
	 */
	public void setDestRcvrPacketLost(String destRcvrPacketLost)
	    {
		this.destRcvrPacketLost = destRcvrPacketLost;
	    }

	/**
	 * @param destRcvrPackets
	 *                the destRcvrPackets to set
	 */
	public void setDestRcvrPackets(String destRcvrPackets)
	    {
		this.destRcvrPackets = destRcvrPackets;
	    }

	/**
	 * @param destSamplingTime
	 *                the destSamplingTime to set
	 */
	public void setDestSamplingTime(String destSamplingTime)
	    {
		this.destSamplingTime = destSamplingTime;
	    }

	/**
	 * @param destStreamPortNumber
	 *                the destStreamPortNumber to set
	 */
	public void setDestStreamPortNumber(String destStreamPortNumber)
	    {
		this.destStreamPortNumber = destStreamPortNumber;
	    }

	/**
	 * @param destType
	 *                the destType to set
	 */
	public void setDestType(String destType)
	    {
		this.destType = destType;
	    }

	/**
	 * @param finalCallPartyNumber
	 *                the finalCallPartyNumber to set
	 */
	public void setFinalCallPartyNumber(String finalCallPartyNumber)
	    {
		this.finalCallPartyNumber = finalCallPartyNumber;
	    }

	/**
	 * @param globalCallID_callId
	 *                the globalCallID_callId to set
	 */
	public void setGlobalCallID_callId(String globalCallID_callId)
	    {
		this.globalCallID_callId = globalCallID_callId;
	    }

	/**
	 * @param globalCallID_callManagerId
	 *                the globalCallID_callManagerId to set
	 */
	public void setGlobalCallID_callManagerId(String globalCallID_callManagerId)
	    {
		this.globalCallID_callManagerId = globalCallID_callManagerId;
	    }

	/**
	 * @param lastRedirectDN
	 *                the lastRedirectDN to set
	 */
	public void setLastRedirectDN(String lastRedirectDN)
	    {
		this.lastRedirectDN = lastRedirectDN;
	    }

	/**
	 * @param orgCallPartyNumber
	 *                the orgCallPartyNumber to set
	 */
	public void setOrgCallPartyNumber(String orgCallPartyNumber)
	    {
		this.orgCallPartyNumber = orgCallPartyNumber;
	    }

	/**
	 * @param reasonCode
	 *                the reasonCode to set
	 */
	public void setReasonCode(String reasonCode)
	    {
		this.reasonCode = reasonCode;
	    }

	/**
	 * @param sampleDuration
	 *                the sampleDuration to set
	 */
	public void setSampleDuration(String sampleDuration)
	    {
		this.sampleDuration = sampleDuration;
	    }

	/**
	 * @param sampleFreq
	 *                the sampleFreq to set
	 */
	public void setSampleFreq(String sampleFreq)
	    {
		this.sampleFreq = sampleFreq;
	    }

	/**
	 * @param sourceCM
	 *                the sourceCM to set
	 */
	public void setSourceCM(String sourceCM)
	    {
		this.sourceCM = sourceCM;
	    }

	/**
	 * @param sourceCodec
	 *                the sourceCodec to set
	 */
	public void setSourceCodec(String sourceCodec)
	    {
		this.sourceCodec = sourceCodec;
	    }

	/**
	 * @param sourceDN
	 *                the sourceDN to set
	 */
	public void setSourceDN(String sourceDN)
	    {
		this.sourceDN = sourceDN;
	    }

	/**
	 * @param sourceIP
	 *                the sourceIP to set
	 */
	public void setSourceIP(String sourceIP)
	    {
		this.sourceIP = sourceIP;
	    }

	/**
	 * @param sourceModel
	 *                the sourceModel to set
	 */
	public void setSourceModel(String sourceModel)
	    {
		this.sourceModel = sourceModel;
	    }

	/**
	 * @param sourceName
	 *                the sourceName to set
	 */
	public void setSourceName(String sourceName)
	    {
		this.sourceName = sourceName;
	    }

	/**
	 * @param sourceOwner
	 *                the sourceOwner to set
	 */
	public void setSourceOwner(String sourceOwner)
	    {
		this.sourceOwner = sourceOwner;
	    }

	/**
	 * @param sourcePackets
	 *                the sourcePackets to set
	 */
	public void setSourcePackets(String sourcePackets)
	    {
		this.sourcePackets = sourcePackets;
	    }

	/**
	 * @param sourceProduct
	 *                the sourceProduct to set
	 */
	public void setSourceProduct(String sourceProduct)
	    {
		this.sourceProduct = sourceProduct;
	    }

	/**
	 * @param sourceRcvrJitters
	 *                the sourceRcvrJitters to set
	 */
	public void setSourceRcvrJitters(String sourceRcvrJitters)
	    {
		this.sourceRcvrJitters = sourceRcvrJitters;
	    }

	/**
	 * @param sourceRcvrPacketLost
	 *                the sourceRcvrPacketLost to set
	 */
	public void setSourceRcvrPacketLost(String sourceRcvrPacketLost)
	    {
		this.sourceRcvrPacketLost = sourceRcvrPacketLost;
	    }

	/**
	 * @param sourceRcvrPackets
	 *                the sourceRcvrPackets to set
	 */
	public void setSourceRcvrPackets(String sourceRcvrPackets)
	    {
		this.sourceRcvrPackets = sourceRcvrPackets;
	    }

	/**
	 * @param sourceSamplingTime
	 *                the sourceSamplingTime to set
	 */
	public void setSourceSamplingTime(String sourceSamplingTime)
	    {
		this.sourceSamplingTime = sourceSamplingTime;
	    }

	/**
	 * @param sourceStreamPortNumber
	 *                the sourceStreamPortNumber to set
	 */
	public void setSourceStreamPortNumber(String sourceStreamPortNumber)
	    {
		this.sourceStreamPortNumber = sourceStreamPortNumber;
	    }

	/**
	 * @param sourceType
	 *                the sourceType to set
	 */
	public void setSourceType(String sourceType)
	    {
		this.sourceType = sourceType;
	    }

	/**
	 * @param sProtocol
	 *                the sProtocol to set
	 */
	public void setSProtocol(String sProtocol)
	    {
		this.sProtocol = sProtocol;
	    }
	
	/**
	 * @param dProtocol
	 *                the dProtocol to set
	 */
	public void setDProtocol(String dProtocol)
	    {
		this.dProtocol = dProtocol;
	    }
    }
