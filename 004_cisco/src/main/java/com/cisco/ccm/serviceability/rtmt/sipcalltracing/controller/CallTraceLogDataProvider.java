/*
 * Turns pipe-delimited trace lines into record objects. parseLogStatement splits a line, and
 * getLogData or getLogDataFromParsedInfo reads column 1 to pick the record type. createCCLogData
 * or createSIPDeviceData then maps columns to fields by the ordinal of each constant in
 * Constants.CCLogMessage or Constants.SIPDeviceLogMessage, so column positions follow the order in
 * which those enum constants are declared. readDataFromArray supplies an empty string for any
 * column a line lacks.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class CallTraceLogDataProvider implements CallTraceLogDataProviderInterface {

    /**
     * Escaped because String.split takes a regular expression, and there a bare pipe would match
     * the empty string and split between every character.
     */
    private final static String LOG_VALUE_DELIMITTER = "\\|";

    @Override
    public CallTraceLogData getLogData( String logStatement ) {
        String logFields[] = parseLogStatement( logStatement );
        CallTraceLogData logData = null;
        String logType = null;

        if ( logFields != null ) {
            logType = logFields[CallTraceLogData.MSGTYPE_FIELD];
        }

        // String.split never returns null elements, so this branch is reached only for an empty
        // line.
        if ( logType == null ) {
            return null;
        }

        // Only CC, in any letter case, gives a call-control record; every other type, known or
        // not, is parsed as a SIP device line.
        if ( logType.equalsIgnoreCase( Constants.CallTraceMessageType.CC.toString() ) ) {
            logData = createCCLogData( logFields );
        } else {
            logData = createSIPDeviceData( logFields );
        }
        return logData;
    }

    @Override
    public CallTraceLogData getLogDataFromParsedInfo( String[] parsedData ) {
        CallTraceLogData logData = null;

        if ( parsedData[CallTraceLogData.MSGTYPE_FIELD].equalsIgnoreCase( Constants.CallTraceMessageType.CC.toString() ) ) {
            logData = createCCLogData( parsedData );
        } else {
            logData = createSIPDeviceData( parsedData );
        }

        return logData;
    }

    protected CallTraceLogData createCCLogData( String[] logFields ) {
        CallTraceLogCCData ccLogObject = null;

        String timeStamp;
        String msgType;
        String operation;
        String callingCI;
        String calledCI;
        String callingDN;
        String origCalledDN;
        String finalCalledDN;
        String callingDeviceName;
        String calledDeviceName;
        String errorCode;

        if ( logFields != null ) {
            timeStamp = readDataFromArray( logFields, Constants.CCLogMessage.Timestamp.ordinal() );
            msgType = readDataFromArray( logFields, Constants.CCLogMessage.MsgType.ordinal() );
            operation = readDataFromArray( logFields, Constants.CCLogMessage.Operation.ordinal() );
            callingCI = readDataFromArray( logFields, Constants.CCLogMessage.CallingCI.ordinal() );
            calledCI = readDataFromArray( logFields, Constants.CCLogMessage.CalledCI.ordinal() );
            // Stays null for every operation except release and reject.
            errorCode = null;
            callingDeviceName = readDataFromArray( logFields, Constants.CCLogMessage.CallingDeviceName.ordinal() );
            calledDeviceName = readDataFromArray( logFields, Constants.CCLogMessage.CalledDeviceName.ordinal() );

            // Operation names match without regard to case; a missing operation column reads as an
            // empty string and matches none of these branches.
            if ( Constants.CCOperation.SETUP.toString().equalsIgnoreCase( operation ) ) {
                callingDeviceName = "";
                calledDeviceName = "";
            }
            // For release, the calling-number column carries the error code, and callingDN below
            // still reads that same column, so both fields hold the same value.
            if ( Constants.CCOperation.RELEASE.toString().equalsIgnoreCase( operation ) ) {
                errorCode = readDataFromArray( logFields, Constants.CCLogMessage.CallingDN.ordinal() );
                callingDeviceName = "";
                calledDeviceName = "";
            }
            // For reject, the error code sits in the calling-device column, which is then blanked
            // as a device name.
            if ( Constants.CCOperation.REJECT.toString().equalsIgnoreCase( operation ) ) {
                errorCode = readDataFromArray( logFields, Constants.CCLogMessage.CallingDeviceName.ordinal() );
                callingDeviceName = "";
                calledDeviceName = "";
            }

            callingDN = readDataFromArray( logFields, Constants.CCLogMessage.CallingDN.ordinal() );
            origCalledDN = readDataFromArray( logFields, Constants.CCLogMessage.OrigCalledDN.ordinal() );
            finalCalledDN = readDataFromArray( logFields, Constants.CCLogMessage.FinalCalledDN.ordinal() );

            ccLogObject = new CallTraceLogCCData( timeStamp, msgType, operation, callingCI, calledCI, callingDN,
                    origCalledDN, finalCalledDN, callingDeviceName,
                    calledDeviceName, errorCode );
        }

        return ccLogObject;
    }

    /**
     * Returns an empty string, instead of failing, when the array is null or too short. Example:
     * splitting "t|CC|SETUP||" drops the trailing empty fields and leaves three elements, so index
     * 4 returns "".
     */
    protected String readDataFromArray( String[] logMessage, int index ) {
        String field = "";
        if ( logMessage != null && logMessage.length > index ) {
            field = logMessage[index];
        }
        return field;
    }

    protected CallTraceLogData createSIPDeviceData( String[] logFields ) {
        CallTraceLogSIPDeviceData sipDeviceLog = null;
        String timeStamp;
        String messageType;
        String ci;
        String protocol;
        String direction;
        String localIP;
        String localPort;
        String deviceName;
        String deviceIP;
        String devicePort;
        String correlationID;
        String messageTag;
        String SIPCallID;
        String SIPMethod;

        // Each column is read by the ordinal of its SIPDeviceLogMessage constant, and any column
        // past the end of the line becomes an empty string, so a short line still yields a full
        // record.
        if ( logFields != null ) {
            timeStamp = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.Timestamp.ordinal() );
            messageType = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.MsgType.ordinal() );
            ci = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.CI.ordinal() );
            protocol = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.Protocol.ordinal() );
            direction = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.Direction.ordinal() );
            localIP = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.LocalIP.ordinal() );
            localPort = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.LocalPort.ordinal() );
            deviceName = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.DeviceName.ordinal() );
            deviceIP = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.DeviceIP.ordinal() );
            devicePort = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.DevicePort.ordinal() );
            correlationID = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.CorrelationID.ordinal() );
            messageTag = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.MessageTag.ordinal() );
            SIPCallID = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.SIPCallID.ordinal() );
            SIPMethod = readDataFromArray( logFields, Constants.SIPDeviceLogMessage.SIPMethod.ordinal() );

            sipDeviceLog = new CallTraceLogSIPDeviceData( timeStamp, messageType, ci, protocol, direction, localIP, localPort, deviceName,
                    deviceIP, devicePort, correlationID, messageTag, SIPCallID, SIPMethod );
        }

        return sipDeviceLog;
    }

    @Override
    public String[] parseLogStatement( String logStatement ) {
        String[] logStatemntFields = null;

        // An empty line gives null rather than a one-element array holding an empty string.
        if ( logStatement.length() > 0 ) {
            logStatemntFields = logStatement.split( LOG_VALUE_DELIMITTER );
        }

        return logStatemntFields;
    }
}
