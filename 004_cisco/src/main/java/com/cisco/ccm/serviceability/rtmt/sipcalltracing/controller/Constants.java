/*
 * Shared constants for SIP call tracing: string tags for log types, message types and CC
 * operations, the field orders of CC and SIP device log records, download states, and the column
 * labels of the SIP call table. Several enums override toString with a fixed string, and code
 * compares against those strings. For CallTraceMessageType and CCOperation the strings equal the
 * constant names, while LogType and SIPCallTableField yield different text.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class Constants {
    public static String WILD_CARD = "*";
    
    /**
     * Position 1, the same ordinal that MsgType has in CCLogMessage and in SIPDeviceLogMessage.
     */
    public static int MSGTYPE_COL = 1;
    
    /**
     * Each toString returns a lower-case tag; CALLEDPARTYTRACING gives dntrace, so its name() and
     * toString() differ.
     */
    public enum LogType {
        CALLLOGS
        {
            @Override
            public String toString(){
            return "calllogs";
            }
        },
        CALLEDPARTYTRACING
        {
            @Override
            public String toString(){
            return "dntrace";
            }
        },
        SDI
        {
            @Override
            public String toString(){
            return "sdi";
            }
        },
        SDL
        {
            @Override
            public String toString(){
            return "sdl";
            }
        }
    }
    
    /**
     * No overrides here, so toString gives the constant name itself.
     */
    public enum TraceDownload_Status {
        DOWNLOAD_ERROR,
        DOWNLOAD_IN_PROGRESS,
        DOWNLOAD_COMPLETE,
        DOWNLOAD_CANCEL
    }

    /*
     * Message type ...
     */
    public enum CallTraceMessageType {
        /**
         * The searcher compares getMessageType() against these strings with equals in most places
         * and with equalsIgnoreCase in analyzeLogLine.
         */
        CC
        {
            @Override
            public String toString(){
            return "CC";
            }
        },
        SIPL
        {
            @Override
            public String toString(){
            return "SIPL";
            }
        },
        SIPT
        {
            @Override
            public String toString(){
            return "SIPT";
            }
        },
    }
    
    /**
     * Ordinals count from Timestamp at 0, so CallingCI is 3, CalledCI is 4 and ErrorCode is 10.
     */
    public enum CCLogMessage {
        Timestamp,
        MsgType,
        Operation,
        CallingCI,
        CalledCI,
        CallingDN, 
        OrigCalledDN, 
        FinalCalledDN, 
        CallingDeviceName,
        CalledDeviceName, 
        ErrorCode
      }
    
    /**
     * Ordinals count from Timestamp at 0, so CI is 2 and SIPCallID is 12.
     */
    public enum SIPDeviceLogMessage {
        Timestamp,
        MsgType,
        CI,
        Protocol,
        Direction, 
        LocalIP, 
        LocalPort, 
        DeviceName,
        DeviceIP, 
        DevicePort,
        CorrelationID, 
        MessageTag,
        SIPCallID,
        SIPMethod
      }
    
    /**
     * Of these, only SETUP and REJECT make getLogData capture a call's CIs and look up their
     * Call-IDs.
     */
    public enum CCOperation {
        SETUP
        {
            @Override
            public String toString(){
            return "SETUP";
            }
        },
        OFFERED
        {
            @Override
            public String toString(){
            return "OFFERED";
            }
        },
        SPLIT
        {
            @Override
            public String toString(){
            return "SPLIT";
            }
        },
        JOIN
        {
            @Override
            public String toString(){
            return "JOIN";
            }
        },
        RELEASE
        {
            @Override
            public String toString(){
            return "RELEASE";
            }
        },
        REJECT
        {
            @Override
            public String toString(){
            return "REJECT";
            }
        }
    }
    
    /**
     * toString gives a readable column label, for example ERRORCODE shows as Termination Cause
     * Code.
     */
    public enum SIPCallTableField {
        STARTTIME
        {
            @Override
            public String toString(){
            return "Start Time";
            }
        },
        CALLINGDN
        {
            @Override
            public String toString(){
            return "Calling DN";
            }
        },
        ORIGCALLEDDN
        {
            @Override
            public String toString(){
            return "Orig Called DN";
            }
        },
        FINALCALLEDDN
        {
            @Override
            public String toString(){
            return "Final Called DN";
            }
        },
        ERRORCODE
        {
            @Override
            public String toString(){
            return "Termination Cause Code";
            }
        },
        CALLINGCI
        {
            @Override
            public String toString(){
            return "Calling CI";
            }
        },
        CALLEDCI
        {
            @Override
            public String toString(){
            return "Called CI";
            }
        },
        CALLINGDEVICENAME
        {
            @Override
            public String toString(){
            return "Calling Device Name";
            }
        },
        CALLEDDEVICENAME
        {
            @Override
            public String toString(){
            return "Called Device Name";
            }
        }
    }
}
