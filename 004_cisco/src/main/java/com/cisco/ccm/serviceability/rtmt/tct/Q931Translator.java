/*
 * Decodes Q.931 ISDN trace lines into readable text. fnMessageHeader takes the text before the
 * IsdnMsgData marker as the time and the hex after the first '=' as the frame. From these it gets
 * the call reference, the direction and the message type, stores all four in fields that the
 * getters return, and joins them into one string padded into columns. fnTranslateMessage splits
 * the framed hex into a 1-based array of two-character octet strings. convertIOSMessage checks the
 * protocol discriminator, decodeIOSHeader writes the header line, and fnDecodeIOSIE walks the
 * information elements with the lookup and rendering helpers. parseIP turns eight hex digits into
 * a dotted decimal address.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

/**
 * Instances hold state: each fnMessageHeader call overwrites the four header fields and the
 * getters read them back, while the translation path keeps all of its state in locals.
 */
public class Q931Translator {
    
    // Variables ***************************************************************

    private String NullString = "";
    
    private String strDirOUT = "RX";
    private String strDirIN = "TX";
    /**
     * The position of this marker ends the time prefix in fnMessageHeader; when the marker is
     * absent, the prefix is empty.
     */
    private String strIsdnToken  = "IsdnMsgData";

    /**
     * Results of the last fnMessageHeader call; null until that method first runs, except
     * strCallReference, which starts as the empty string.
     */
    private String strTime;
    private String strCallReference = NullString;
    private String strMessageType;
    private String direction;
    
    // Methods *****************************************************************
    public void fnParseFile(String Filename) {
    }
            
    /**
     * Reads the time text before the marker and the framed hex after the first '=', and fills
     * strTime, strCallReference, direction and strMessageType. fnInsertSpace pads the first three
     * to fixed minimum widths so the joined result lines up in columns; longer values are not cut.
     * Short or malformed hex throws StringIndexOutOfBoundsException or NumberFormatException from
     * the substring and parseInt calls.
     */
    public String fnMessageHeader(String stringMessage) {
        
        int intIsdn = 0;
        int intPosition = 0;
        int intLength = 0;
        
        // Parse string for the time, callreference, and message type/direction
        // as the first line of hex is the following:
        // 17:10:18:012 Cisco: ISDN Se0:23:Q931: IsdnMsgData=02 02 0108 0000 0037      hex

        intIsdn = stringMessage.indexOf(strIsdnToken, 0);
        // indexOf gives -1 when the marker is missing; falling back to 0 yields an empty prefix
        // instead of an exception from substring.
        if ((intIsdn == -1))
                intIsdn = 0;
        
        strTime = stringMessage.substring(0, intIsdn);
        // A prefix with no colon after its first character is not taken as a time, so the time
        // column becomes empty.
        if ((strTime.indexOf(":", 1) == -1))
                strTime = NullString;
                
        // fnFrameString removes every space, so all offsets below count hex digits only.
        String strHexData = fnFrameString(stringMessage);
        intLength = 4;
        // Characters 4 and 5 are read as a decimal byte count for the call reference and doubled
        // into a hex digit count, so '02' gives 4 digits; hex letters there throw
        // NumberFormatException.
        intPosition = Integer.parseInt(strHexData.substring(intLength, intLength+2), 10)*2;
        intLength = intLength + 3;
        // The call reference is taken from offset 7 for that digit count plus one character. The
        // position then moves to two past the end of that span, which is where the message type is
        // read.
        String strRef = strHexData.substring(intLength, intLength+intPosition+1);
        strRef = strRef.replaceAll(" ", "");
        strCallReference = "0x" + strRef;
        intLength = intLength + intPosition + 2;
        // The top bit of the call reference value (0x8000 for two bytes, 0x80 for one) picks the
        // direction. When it is set the direction is strDirOUT, which holds "RX". When it is clear
        // the direction is strDirIN, which holds "TX".
        intPosition = (Integer.parseInt(strRef, 16) & (1 << (intPosition * 4 - 1)));
        if (intPosition > 0) {
            direction = strDirOUT;
        } else {
            direction = strDirIN;
        }

        // The two characters at the advanced offset are parsed as hex and mapped to a name;
        // unlisted codes give 'UNKNOWN '.
        strMessageType = fnGetMessageType(Integer.parseInt(strHexData.substring(intLength, intLength+2), 16));

        // Trim Time (view as HH:MM:SS)
        int intPed = strTime.indexOf("Cisco", 0);
        // Without a "Cisco" marker the time is cut at a fixed 23 characters, or kept whole if the
        // prefix is shorter than that.
        if ((intPed < 0)) 
                intPed = Math.min(23, strTime.length());
        
        // When 'Cisco' is present, the time is cut just before it, so the source tag is left out
        // of the column.
        strTime = strTime.substring(0, intPed);
                
        // A time shorter than 15 characters is padded to 61, which is already wider than the 48
        // produced next, so the padding below leaves such a value unchanged.
        if (strTime.length() < 15)
                strTime = fnInsertSpace(strTime, 60);

        // Startlocation
        intPosition = 47;       
        // fnInsertSpace appends spaces until the length exceeds its argument, so the time becomes
        // at least 48 characters, the call reference at least 41 and the direction at least 31.
        strTime = fnInsertSpace(strTime, intPosition);

        // Startlocation
        intPosition = 40;
        strCallReference = fnInsertSpace(strCallReference, intPosition);
        
        // Startlocation
        intPosition = 30;       
        direction = fnInsertSpace(direction, intPosition);
        
        // The order is time, call reference, direction, message type. The padded forms stay in the
        // fields, so the getters also return them with their trailing spaces.
        return (strTime + strCallReference + direction + strMessageType);
    }
    
    /**
     * Returns the padded time from the last fnMessageHeader call, or null before any call.
     */
    public String getTime() {
        return strTime;
    }
    
    /**
     * Returns '0x' followed by the call reference digits, padded to at least 41 characters; the
     * empty string before any header has been parsed.
     */
    public String getCallReference() {
        return strCallReference;
    }
    
    /**
     * Returns 'RX' or 'TX' followed by trailing spaces, or null before any call.
     */
    public String getDirection() {
        return direction;
    }
    
    /**
     * Message type name, which ends in a space; null before any call.
     */
    public String getMessageType() {
        return strMessageType;
    }
    
    /**
     * Drops everything up to and including the first '=' and removes every space, leaving the hex
     * digits and any trailing text. Without '=', indexOf returns -1, the start index becomes 0 and
     * the whole string is kept.
     */
    private String fnFrameString(String string) {
        
        String strPed = NullString;
        String strHex = NullString;
        String strAscii = NullString;
        
        strPed = string.substring(string.indexOf("=")+1);
        // Builds the result one character at a time and keeps every non-space character in its
        // original order.
        for (int i = 0; i < strPed.length(); i++) {
            String strChar = strPed.substring(i, i+1);
            if (!" ".equals(strChar)) {
                strHex = strHex + strChar;
            }
        }
        
        return strHex;
    }
    
    /**
     * Maps a numeric message type code to a display name that ends in a space; any code not listed
     * gives 'UNKNOWN '. Both callers parse two hex digits, so only 0 to 255 arrive here. For
     * example, 0x5A is 90 and gives 'RELEASE_COMP '.
     */
    private String fnGetMessageType(int intPosition) {

        String strMessage = NullString;

        switch(intPosition){
                case (1): strMessage = "ALERTING "; break;
                case (2): strMessage = "CALL_PROC "; break;
                case (3): strMessage = "PROGRESS "; break;
                case (15): strMessage = "CONNECT_ACK "; break;
                case (7): strMessage = "CONNECT "; break;
                case (69): strMessage = "DISCONNECT "; break;
                case (98): strMessage = "FACILITY "; break;
                case (110): strMessage = "NOTIFY "; break;
                case (100): strMessage = "1TR6 STATUS ACK "; break;
                case (103): strMessage = "1TR6 INFO ACK "; break;
                case (38): strMessage = "RESUME "; break;
                case (34): strMessage = "RESUME_REJ "; break;
                case (46): strMessage = "RESUME_ACK "; break;
                case (90): strMessage = "RELEASE_COMP ";  break;
                case (77): strMessage = "RELEASE ";  break;
                case (96): strMessage = "SEGMENT ";  break;
                case (13): strMessage = "SETUP_ACK ";  break;
                case (5): strMessage = "SETUP ";  break;
                case (117): strMessage = "STATUS_ENQ ";  break;
                case (37): strMessage = "SUSPEND ";  break;
                case (33): strMessage = "SUSPEND_REJ ";  break;
                case (45): strMessage = "SUSPEND_ACK ";  break;
                case (32): strMessage = "USER_INFO ";  break;
                case (70): strMessage = "RESTART ";  break;
                case (78): strMessage = "RESTART_ACK ";  break;
                case (121): strMessage = "CONG_CONT ";  break;
                case (123): strMessage = "INFORMATION ";  break;
                case (125): strMessage = "STATUS ";  break;
                case (119): strMessage = "1TR6 CLOSE_ACK "; break;
                default:
                        strMessage = "UNKNOWN ";
        }

        return strMessage;
    }
        
    /**
     * Appends spaces until the string is longer than intPadLength, so the result has at least
     * intPadLength + 1 characters; a longer input is returned unchanged and never truncated. For
     * example, 'TX' with 30 becomes 'TX' plus 29 spaces, 31 characters in all. A null argument
     * throws NullPointerException.
     */
    private String fnInsertSpace(String strStringtoPad, int intPadLength) {
        
        while (strStringtoPad.length() <= intPadLength) {
            strStringtoPad = strStringtoPad + " ";
        }
        return strStringtoPad;
    }

    // q931 translation ********************************************************
    public String fnTranslateMessage(String strStringTranslate) {
        
    // Frames the hex after '=', cuts it at the first '|', splits it into octet strings and passes
    // them to convertIOSMessage, whose multi-line text is returned.
    String strHexMessage = NullString;
    int intMsgLength = 0;
    int intIoslen = 2;
    String[] sTemp = null;
    String strComment = NullString;
                
        intIoslen = 2;
        strHexMessage = NullString;
                
        strHexMessage = fnFrameString(strStringTranslate);
                
        // Anything from the first '|' onward is dropped before the octets are counted.
        if (strHexMessage.indexOf("|") != -1)
            strHexMessage = strHexMessage.substring(0, strHexMessage.indexOf("|"));
        // Each octet is counted as three characters, so the count is the length divided by 3,
        // rounded down; 30 characters give 10 octets, and 31 also give 10.
        intMsgLength = (strHexMessage.length()/(intIoslen+1));
           
        // intMsgLength is shared by the splitter and the decoders and is also the highest valid
        // index of the 1-based octet array.
        strHexMessage = convertIOSMessage(fnConvertStringtoHex(strHexMessage, intMsgLength), intMsgLength);
       
        return strHexMessage;
    }
        
    /**
     * Fills a 1-based array in which element k is the two characters starting at offset 3k - 2:
     * element 1 is characters 1 and 2, element 2 is characters 4 and 5. Because intMsgLength is
     * the length divided by 3, the last read ends at offset 3 times intMsgLength, inside the
     * string.
     */
    private String[] fnConvertStringtoHex(String strHexMessage, int intMsgLength){
                
    String[] sTemp = new String[intMsgLength+1];
    int intLength = 1;
    int intPed = 2;
                
        // Index 0 is left empty so that octet numbers match array indices in every decoder below.
        sTemp[0] = NullString;
        for (int intLoop = 1; intLoop <= intMsgLength; intLoop++) {
            sTemp[intLoop] = strHexMessage.substring(intLength, intLength+intPed);
            intLength = intLength + intPed + 1;
        }

        return sTemp;
   }
        
    
    /**
     * Requires the first octet to be exactly the string '08' (case-sensitive) before any decoding;
     * any other value gives a single error line naming it. With zero octets the array has only
     * index 0, so reading index 1 throws ArrayIndexOutOfBoundsException.
     */
    private String convertIOSMessage(String sTemp[], int intMsgLength) {

    String strComment = NullString;

        // First octet is protocol discriminator
        if (sTemp[1].equals("08")) {
            // The header line comes first, and the element lines are appended after it.
            strComment = decodeIOSHeader(sTemp);
            
            // decodeIOSHeader returns the empty string for a call reference length other than 1 or
            // 2; no element decode is then attempted and the whole result is empty.
            if (!strComment.equals(NullString))
                strComment = strComment + fnDecodeIOSIE(sTemp, intMsgLength);
        } else {
                strComment = "Invalid Protocol Discriminator: " + sTemp[1];
        }
                
        return strComment;
    }
        
    /************************************************************
    * Q931 Decode Q.931 header message
    ************************************************************/

    private String decodeIOSHeader(String sTemp[]) {

    // Builds the first output line: the message type name, the protocol discriminator in decimal
    // and the call reference in hex, ending with a newline.
    String strMessageType = NullString;
    int intMsgTypeOffset = 0;
    String strComment = NullString;

        // Message type determined using length of call reference
        intMsgTypeOffset = Integer.parseInt(sTemp[2], 10);
        // Octet 2 is parsed as decimal, and its low four bits give the call reference length in
        // octets; hex letters there throw NumberFormatException. With '02' the length is 2, the
        // call reference is octets 3 and 4, and the message type is octet 5.
        intMsgTypeOffset = intMsgTypeOffset & (0x000f);
        strMessageType = fnGetMessageType(Integer.parseInt(sTemp[3+intMsgTypeOffset], 16));
                
        // The discriminator is printed in decimal, so '08' shows as 'pd = 8'.
        strComment = strMessageType + " pd = " + Integer.parseInt(sTemp[1], 16) + "  callref = 0x";
                
        // Only one- or two-octet call references are printed; any other length, including 0,
        // empties the line, and convertIOSMessage treats that as a stop.
        if (intMsgTypeOffset == 1)
            strComment = strComment + sTemp[3] + '\n';
        else if (intMsgTypeOffset == 2)
            strComment = strComment + sTemp[3] + sTemp[4] + '\n';
        else
            strComment = NullString;
                
        return strComment;
    }
        
    // *************************************************
    // Q931 Decode Information Element Contents
    // *************************************************
    private String fnDecodeIOSIE(String[] sTemp, int intMsgLength) {
        
    // Walks the information elements after the message type and returns one line per element. A
    // single-octet element (high bit set) moves the pointer by one. A variable-length element is
    // identifier, length, contents, and moves the pointer by two plus the length. intLockCodeSet
    // holds the locked codeset and intCodeSet the one for the current element, which a non-locking
    // shift sets for the next element only.
    int intCodeSet = 0, intLockCodeSet = 0, intPtr, intnewcodeset;
    int intIndexLast = 0, intLengthNow  = 0, intStrLength = 0;
    int intSkipIndex      = 1;
    String strTemp = NullString;
    String strComment = NullString;
    int intFail = 0;
    int intPos = 0;
                
        intIndexLast = 0;
        // intLockCodeSet is still at its declared value 0 here, so decoding starts in codeset 0.
        intCodeSet = intLockCodeSet;
        intSkipIndex = 1;
        strComment = NullString;
        intIndexLast = 0;
        intLengthNow = 0;
        intLockCodeSet = 0;
        intFail = 0;
        intPos = 0;
                
        // The first element follows octet 1 (discriminator), octet 2 (call reference length), the
        // call reference octets and the message type octet, so it starts at 4 plus the length;
        // with a two-octet call reference that is octet 6.
        intPos = 4 + ((Integer.parseInt(sTemp[2]) & 0xf));

        intPtr = intPos;
		                
        // intPtr is a 1-based index; the loop ends when it passes intMsgLength, including when a
        // failure sets it to intMsgLength + 1.
        while (intPtr <= intMsgLength) {
            if ((Integer.parseInt(sTemp[intPtr], 16) & (0x80) ) == (0x80)){
                // Examine codeset
                intSkipIndex = 1;
                // Bits 0x70 equal to 0x10 mark a shift: bit 0x08 set means non-locking, clear
                // means locking, and the low three bits give the codeset. For example, 0x95 is a
                // locking shift to codeset 5 and 0x9D is a non-locking shift to codeset 5.
                if ((Integer.parseInt(sTemp[intPtr], 16) & (0x70)) == (0x10)) {                                                
                        if ((Integer.parseInt(sTemp[intPtr], 16) & (0x08)) == (0x08))
                            strTemp = NullString;
                        else
                            strTemp = "Locking ";
                                
                        strComment = strComment + strTemp + "Shift to CodeSet " + (Integer.parseInt(sTemp[intPtr], 16) & (0x07));
                        if (!((Integer.parseInt(sTemp[intPtr],16) & (0x08)) == (0x08))) {
                                // A locking shift to a codeset not above the current lock is
                                // reported as an error, but the new codeset is still applied.
                                if ((Integer.parseInt(sTemp[intPtr], 16) & (0x07)) <= intLockCodeSet)
                                        strComment = strComment + "   Decode Error: shift from codeset " + intLockCodeSet + " to " + (Integer.parseInt(sTemp[intPtr], 16) & (0x07));
                                                   
                                intLockCodeSet = (Integer.parseInt(sTemp[intPtr], 16) & (0x07));
                                intCodeSet = intLockCodeSet;
                        } else {
                            // Only intCodeSet changes. The continue below skips the reset at the
                            // end of the loop, so the next element is decoded in this codeset, and
                            // the reset after that element restores the lock.
                            intCodeSet = (Integer.parseInt(sTemp[intPtr], 16) & (0x07));
                        }
                } else {
                    
                    // In codeset 0 a few single-octet elements are named. In any other codeset the
                    // element is printed raw, and intCodeSet falls back to the lock.
                    if (intCodeSet == 0) {
                        // No codeset
                        switch (Integer.parseInt(sTemp[intPtr], 16)) {
                            case 0xA0 : strComment = strComment + "More Data"; break;
                            case 0xA1 : strComment = strComment + "Sending Complete"; break;
                            default:
                            // Bits 0x70 of 0 are printed as reserved, with the low nibble and then
                            // the raw octet.
                            if ((Integer.parseInt(sTemp[intPtr], 16) & (0x70)) == 0) {
                                strComment = strComment + "RESERVED = " + (Integer.parseInt(sTemp[intPtr], 16) & (0x0f));
                                strComment = strComment + "0x" + fnFormatHex(sTemp[intPtr]);
                            } else if ((Integer.parseInt(sTemp[intPtr], 16) & (0x70)) == 0x30 ){
                                 // Congestion level                                                
                                strComment = strComment + "Congestion Level = 0x" + fnConvertDecToHex(Integer.parseInt("" + (Integer.parseInt(sTemp[intPtr], 16) & (0x0f)), 10));
                                // Low nibble 0 means receiver ready and 0xF means not ready; for
                                // example, 0xB0 gives 'Congestion Level = 0x00 (receiver ready)'.
                                switch(Integer.parseInt(sTemp[intPtr],16) & (0x0f)) {                                            
                                    case (0x00) : strComment = strComment + " (receiver ready)"; break;                    
                                    case (0x0f) : strComment = strComment + " (receiver not ready)"; break;
                                    default:
                                        strComment = strComment + " (Error: reserved value " + fnFormatHex(sTemp[intPtr]);
                                }
                            } else if ((Integer.parseInt(sTemp[intPtr], 16) & (0x70)) == 0x50 ) {
                                // Repeat indicator                                                
                                strComment = strComment + "Repeat Indicator = 0x" + (Integer.parseInt(sTemp[intPtr], 16) & (0x0f));
                                // Only value 2 is named. 0xD2 prints 'Repeat Indicator = 0x2'
                                // followed by the prioritized-list text; the value is printed in
                                // decimal with no padding.
                                switch((Integer.parseInt(sTemp[intPtr], 16) & (0x0f))) {
                                    case 0x02 : strComment = strComment + " (Prioritized list for selecting one possibility)"; break;
                                    default:    strComment = strComment + " (Error: reserved value)";
                                }
                            } else {
                                // Otherwise send generic information element
                                strComment = strComment + "IE 0x" + fnFormatHex(sTemp[intPtr]);
                            }
                            break;
                        }
                    } else {
                        // The label uses this element's own low three bits as the codeset number.
                        intnewcodeset = (Integer.parseInt(sTemp[intPtr], 16) & 0x7);
                        strComment = strComment + "Codeset " + intnewcodeset + " IE 0x" + fnFormatHex(sTemp[intPtr]);
                        // Restores the locked codeset after an element that followed a non-locking
                        // shift.
                        intCodeSet = intLockCodeSet;                                    
                    }
                }
                // Single-octet element: advance by one and keep any pending codeset shift
                intPtr = intPtr + intSkipIndex;
                strComment = strComment + '\n';
                continue;
            } else if ((intPtr + 1) < intMsgLength) {
                // The length octet is read as hex; '03' means three content octets, from intPtr +
                // 2 to intPtr + 4.
                intSkipIndex = (Integer.parseInt(sTemp[intPtr+1], 16));
                if (intCodeSet != 0) {
                    strComment = strComment + "Codeset " + intCodeSet + " IE 0x" + fnFormatHex(sTemp[intPtr]) + "  i = ";
                    // Contents run past the end when the length is at least the number of octets
                    // left after the identifier. With 12 octets, an identifier at 9 and length 3,
                    // only octets 11 and 12 are shown and the walk stops with a length error.
                    if (Integer.parseInt("" + intSkipIndex, 10) >= (intMsgLength-intPtr)) {
                        strComment = strComment + fnShowData(sTemp, ((intMsgLength-intPtr) - 1), true, intPtr + 2);
                            intFail = 1;
                    } else {
                        strComment = strComment + fnShowData(sTemp, intSkipIndex, true, intPtr + 2);
                    }
                } else {
                    
                    // intLengthNow holds the previous codeset-0 identifier, not a length; an
                    // identifier lower than that one gets a note line before its own line.
                    if (Integer.parseInt(sTemp[intPtr], 16) < intLengthNow) {
                        strComment = strComment + "IE out of order or end of private IEs --\n";
                    }
                
                    intLengthNow = (Integer.parseInt(sTemp[intPtr], 16));
                    // blnPrint makes fnShowData render printable octets as text, which is used for
                    // number, address and display elements; the int flags select a follow-up
                    // decode after the data.
                    boolean blnPrint = false;
                    int intCause = 0;
                    int intStatus = 0;
                    int intFacilty  = 0;
                    int intProgress = 0;
                    int intSignal   = 0;
        
                    // Each case only names the element; the contents are appended after ' i = '.
                    switch (Integer.parseInt(sTemp[intPtr], 16)) {
                        case 0x00:
                            strComment = strComment + "Segmented Message";
                            break;
        
                        case 0x01:
                            strComment = strComment + "UNRECOGNIZED VARIABLE: 0x" + fnFormatHex(sTemp[intPtr]);
                            break;
                    
                        case 0x03:
                            strComment = strComment + "1TR6 Time/Date";
                            break;

                        case 0x04:
                            strComment = strComment + "Bearer Capability";
                            break;
                    
                        case 0x07:
                            strComment = strComment + "Calling Party Status";
                            break;                                                
        
                        case 0x08:
                            strComment = strComment + "Cause";
                                intCause = 1;
                                blnPrint = false;
                            break;
        
                        case 0x0c:
                            strComment = strComment + "Connected Address";
                            blnPrint =true;
                            break;
        
                        case 0x10:
                            strComment = strComment + "Call Identity";
                            break;
        
                        case 0x14:
                            strComment = strComment + "Call State";
                            break;
        
                        case 0x18:
                            strComment = strComment + "Channel ID";
                            break;
        
                        case 0x1c:
                            strComment = strComment + "Facility";
                            break;
        
                        case 0x1e:
                            strComment = strComment + "Progress Ind";
                            intProgress = 1;
                            break;
        
                        case 0x20:
                            strComment = strComment + "Net Specific Fac";
                            break;
        
                        case 0x27:
                            strComment = strComment + "Notification Ind";
                            break;
        
                        case 0x28:
                            strComment = strComment + "Display";
                            blnPrint = true;
                            break;
        
                        case 0x29:
                            strComment = strComment + "Date/Time";
                            break;
        
                        case 0x2c:
                            strComment = strComment + "Keypad Facility";
                            blnPrint = true;
                            break;
        
                        case 0x32:
                            strComment = strComment + "Info Request";
                            break;
        
                        case 0x34:
                            strComment = strComment + "Signal";
                            intSignal = 1;
                            break;
        
                        case 0x36:
                            strComment = strComment + "Switchhook";
                            break;
        
                        case 0x38:
                            strComment = strComment + "Feature Activate";
                            break;
        
                        case 0x39:
                            strComment = strComment + "Feature Indicate";
                            break;
        
                        case 0x3a:
                            strComment = strComment + "SPID Information";
                            blnPrint = true;
                            break;
        
                        case 0x3b:
                            strComment = strComment + "ENDPOINT IDent";
                            break;
        
                        case 0x40:
                            strComment = strComment + "Information Rate";
                            break;
        
                        case 0x42:
                            strComment = strComment + "End to End Delay";
                            break;
        
                        case 0x43:
                            strComment = strComment + "Delay Sel & Ind";
                            break;
        
                        case 0x44:
                            strComment = strComment + "Packet Layer Binary Params";
                            break;
        
                        case 0x45:
                            strComment = strComment + "Packet Layer Window Size";
                            break;
        
                        case 0x46:
                            strComment = strComment + "Packet Size";
                            break;
        
                        case 0x4c:
                            strComment = strComment + "Connected Number";
                            break;
        
                        case 0x6c:
                            strComment = strComment + "Calling Party Number";
                            blnPrint = true;
                            break;
        
                        case 0x6d:
                            strComment = strComment + "Calling Party SubAddr";
                            blnPrint = true;
                            break;
        
                        case 0x70:
                            strComment = strComment + "Called Party Number";
                            blnPrint = true;
                            break;
        
                        case 0x71:
                            strComment = strComment + "Called Party SubAddr";
                            blnPrint = true;
                            break;
        
                        case 0x73:
                            strComment = strComment + "Original Called Number";
                            blnPrint = true;
                            break;
 
                        case 0x74:
                            strComment = strComment + "Redirecting Number";
                            blnPrint = true;
                            break;
        
                        case 0x78:
                            strComment = strComment + "Transit Net Select";
                            blnPrint = true;
                            break;
                        
                        case 0x79:
                            strComment = strComment + "Restart Indicator";
                            break;
                    
                        case 0x7c:
                            strComment = strComment + "Low Layer Compact";
                            break;
                        
                        case 0x7d:
                            strComment = strComment + "High Layer Compact";
                            break;
        
                        case 0x7e:
                            strComment = strComment + "User-User";
                            blnPrint = true;
                            break;
        
                        default:
                            strComment = strComment + "UNRECOGNIZED VARIABLE (0x" + fnFormatHex(sTemp[intPtr]) + ")";
                    }
        
                    strComment = strComment + " i = ";
                    // error if the IE length runs past the end of the message
                    if (Integer.parseInt("" + intSkipIndex, 10) >= (intMsgLength-intPtr)) {
                        strComment = strComment + fnShowData(sTemp, (intMsgLength-intPtr) - 1, blnPrint, intPtr + 2);
                        intFail = 1 ;
                    } else if (Integer.parseInt(sTemp[intPtr], 16) == 0x7e) {
                        intIndexLast = Integer.parseInt(sTemp[intPtr + 1], 16);
                        intStrLength    = Integer.parseInt("" + intIndexLast, 10);
                        if (intStrLength < (intMsgLength-intPtr)) {
                                strComment = strComment + fnShowData(sTemp, intStrLength - 1, blnPrint, intPtr + 3);
                                intSkipIndex = intStrLength;
                        } else {
                            strComment = strComment + fnShowData(sTemp, intSkipIndex, blnPrint, intPtr + 2);
                        }
                    } else {
                         strComment = strComment + fnShowData(sTemp, intSkipIndex, blnPrint, intPtr + 2);
                    }
        
                    // Cause decodes
                    if (intCause != 0 && intFail == 0){
                        // If the first content octet has its high bit set, the cause value is the
                        // next octet. Otherwise, when the second content octet is 0, the cause is
                        // read from the third. For contents 80 90, the value 0x90 gives 'Normal
                        // call clearing'.
                        strComment = strComment + " - ";
                        if ((Integer.parseInt(sTemp[intPtr + 2], 16) & (0x80)) == (0x80)) {
                            strComment = strComment + fnShowCause(Integer.parseInt(sTemp[intPtr + 3], 16));
                        } else if (Integer.parseInt(sTemp[intPtr + 3], 16) == 0)
                               strComment = strComment + fnShowCause(Integer.parseInt(sTemp[intPtr + 4], 16));                                
                        
                        intCause = 0;
                    }
                
                    // Facility decodes
                    if (intFacilty != 0){
                        strComment = strComment + fnShowFacility("" + Integer.parseInt(sTemp[intPtr], 16));
                        intFacilty = 0;
                    }
        
                    // Progress Indicator decodes
                    if (intProgress != 0 && intFail == 0) {
                        // The progress description is read from the second content octet; 0x88 is
                        // 136 and gives 'In-band info or appropriate now available'.
                        strComment = strComment + fnShowProgress(Integer.parseInt(sTemp[intPtr + 3], 16));
                        intProgress = 0;
                    }

                    // Signal Indicator decodes
                    if (intSignal != 0) {
                        // The signal value is the first content octet; 0x01 gives ' - Ring back
                        // tone on '.
                        strComment = strComment + fnShowSignal(Integer.parseInt(sTemp[intPtr + 2], 16));
                        intSignal = 0;
                    }
        
                    // Status Indicator decodes
                    if (intStatus != 0){
                        strComment = strComment + " - ";
                        switch (Integer.parseInt(sTemp[intPtr + 2], 16)) {
                                //Service status
                                case 0xC0: strComment = strComment + "in-service "; break;
                                case 0xC1: strComment = strComment + "maintenance "; break;
                                case 0xC2: strComment = strComment + "out-of-service "; break;
                        }
                        intStatus = 0;
                    }
        
                }
            } else {
                // Reached when no length octet can be read; the failure is handled below.
                intFail = 2;
            }
            // Either failure appends an error line and moves intPtr past the end, which ends the
            // loop; a length error also prints the length octet.
            if (intFail != 0) {
                if (intFail == 1){
                    strComment = strComment + '\n' + "Decode Error: IE Length Error (0x" + fnFormatHex(sTemp[intPtr + 1]) + ")";
                    intPtr = intMsgLength + 1;
                } else if (intFail == 2) {
                    strComment = strComment + '\n' + "Decode Error: Out of Bounds";
                    intPtr = intMsgLength + 1;
                }
            } else {
                // Normal advance over the identifier, the length octet and the contents; an
                // element at 6 with length 3 moves the pointer to 11.
                intPtr = intPtr + 2 + Integer.parseInt("" + intSkipIndex, 10);
            }
            // A non-locking shift that applied to this element ends here, and decoding returns to
            // the locked codeset.
            intCodeSet = intLockCodeSet;
            strComment = strComment + '\n';
        }
        return strComment;
    }

    // ************************************
    // Format Hex Character
    // ***********************************
    private String fnFormatHex(String strHex) {

        // Returns its argument unchanged; the hex parse in the test throws NumberFormatException
        // for non-hex input.
        String strFormat = NullString;
        if (Integer.parseInt(strHex, 16) <= Integer.parseInt("16", 16)) {
                strFormat = strHex;
        } else {
                strFormat = strHex;
        }

        return strFormat;        
    }
        
    // *************************************************
    // Q931 Convert Dec To Hex
    // *************************************************
    private String fnConvertDecToHex(int intNum) {

        // Gives a two-digit upper-case hex string for 0 to 15 (10 gives '0A') and an empty string
        // for anything else. Its only caller passes a low nibble, which is always in that range.
        String strResult = NullString;

        switch(intNum) {
            case (0): strResult = "00"; break;
            case (1): strResult = "01"; break;
            case (2): strResult = "02"; break;
            case (3): strResult = "03"; break;
            case (4): strResult = "04"; break;
            case (5): strResult = "05"; break;
            case (6): strResult = "06"; break;
            case (7): strResult = "07"; break;
            case (8): strResult = "08"; break;
            case (9): strResult = "09"; break;
            case (10): strResult = "0A"; break;
            case (11): strResult = "0B"; break;
            case (12): strResult = "0C"; break;
            case (13): strResult = "0D"; break;
            case (14): strResult = "0E"; break;
            case (15): strResult = "0F"; break;
            default:
            strResult = NullString;
        }

        return strResult;
    }

    /********************************************************
     * Q931 show SIGNAL contents of information element
     ********************************************************/
    private String fnShowSignal(int intSignal) {

        // Maps a signal value to a phrase. The eight alerting patterns 0x40 to 0x47 share one
        // label that does not include the pattern number, and unlisted values are reported as
        // reserved.
        String strComment = NullString;

        switch(intSignal) {
            case 0x00 : strComment = " - Dial tone on ";  break;
            case 0x01 : strComment = " - Ring back tone on ";  break;
            case 0x02 : strComment = " - Intercept tone on ";  break;
            case 0x03 : strComment = " - Network congestion tone on ";  break;
            case 0x04 : strComment = " - Busy tone on ";break;
            case 0x05 : strComment = " - Confirm tone on ";  break;
            case 0x06 : strComment = " - Answer tone on ";  break;
            case 0x07 : strComment = " - Call waiting tone on ";  break;
            case 0x08 : strComment = " - Off-hook warning tone on ";  break;
                        case 0x09 : strComment = " - Preemption tone on ";  break;
                        case 0x3f : strComment = " - Tones off ";  break;
                        case 0x40 : 
                        case 0x41 : 
                        case 0x42 : 
                        case 0x43 : 
                        case 0x44 : 
                        case 0x45 : 
                        case 0x46 : 
                        case 0x47 : strComment = " - Alerting on - pattern ";  break;
                        case 0x4f : strComment = " - Alerting off ";  break;
                        default               : strComment = " - Reserved value ";
        }                

        return strComment;
    }

    // *********************************************************
    // show DATA contents of information element
    // ********************************************************
    private String fnShowData(String[] sTemp, int intLength, boolean blnShowAscii, int intStart) {
        // Renders intLength octets starting at index intStart. With blnShowAscii, runs of
        // printable octets (32 to 126) are quoted as text; other octets are written as hex digits,
        // with '0x' only at the start of each hex run and no separator inside it. For 41 42 05 06
        // the result is 'AB', 0x0506; for 05 41 it is 0x05, 'A'. A length of 0 or less gives an
        // empty string.
        String strData = "";        
        boolean blnFirst = true, blnasciiIOSS = false;

        if (intLength > 0) {
                strData = NullString;
                for (int intLoop = intStart; intLoop <= intStart + intLength - 1; intLoop++) {
                    // Octets are parsed as hex for the printable test, so a non-hex octet string
                    // throws NumberFormatException.
                    if ((Integer.parseInt(sTemp[intLoop], 16) >= 32) && (Integer.parseInt(sTemp[intLoop], 16)) <= 126 && blnShowAscii) {
                            if (!blnasciiIOSS){
                                blnasciiIOSS = true;
                                if (blnFirst)                                            
                                    blnFirst = false;                                             
                                else
                                    strData = strData + ", ";
                                
                                strData = strData + "'";                                
                            }
                            
                            strData = strData + (char)Integer.parseInt(sTemp[intLoop], 16);
                    } else {
                        // Leaving a text run closes the quote and opens a hex run; the following
                        // hex octets in that run add no further '0x'.
                        if (blnasciiIOSS){
                            strData = strData + "', 0x";
                            blnasciiIOSS = false;
                            blnFirst = false;                                                
                        } else {
                            if (blnFirst) {
                                strData = strData + "0x";
                                blnFirst = false;
                            }
                        }                                 
                        strData = strData + sTemp[intLoop];                            
                    }
                }                        
        }
        
        // Closes a text run that is still open at the end of the data.
        if (blnasciiIOSS)
            strData = strData + "'";        

        return strData;        
    }
    
    // ************************************************
    // show PROGRESS contents of information element
    // ***********************************************
    private String fnShowProgress(int intProgress) {
        // Maps a progress description octet, high bit included, to a phrase: 129 to 138 are 0x81
        // to 0x8A. Unlisted values such as 134 or 137 are reported as reserved.
        String strComment = NullString;
            
        switch(intProgress) { 
			case 129: strComment = " - Call not end-to-end ISDN, may have in-band info "; break;
            case 130: strComment = " - Destination address is non-ISDN "; break;
            case 131: strComment = " - Origination address is non-ISDN "; break;
            case 132: strComment = " - Call has returned to the ISDN "; break;
			case 133: strComment = " - Interworking has occurred and has resulted in a telecommunication service change "; break;
            case 136: strComment = " - In-band info or appropriate now available "; break;
            case 138: strComment = " - Delay in response at called interface "; break;                            
            default : strComment = " - Reserved value ";
          }
        return strComment;            
    }
    
    // ************************************
    // Q931 show Facility contents of information element
    // ***********************************
    private String fnShowFacility(String strFacility) {
        // Ignores its argument and returns the same fixed note every time.
        String strPed = NullString;

            strPed = "Facility code not parsed ";
        return strPed;
    }

    // *********************************************************
    // Q931 show CAUSE contents of information element
    // *******************************************************
    private String fnShowCause(int intCause) {
		
		// Expects the cause octet with its high bit set, so the key is the seven-bit cause value
		// plus 0x80; 0x91 is cause 17, 'User busy'. Bits 6 to 4 give the class named in the group
		// comments.
		String strComment = NullString;

		switch (intCause) {
			// Class 000: normal event
			case 0x81 : strComment = "Unallocated/unassigned number "; break;
			case 0x82 : strComment = "No route to specified network "; break;
			case 0x83 : strComment = "No route to destination "; break;
			case 0x84 : strComment = "Vacant code or prefix digit not dialed "; break;
			case 0x86 : strComment = "Channel unacceptable "; break;
			case 0x87 : strComment = "Call awarded and delivered in established channel "; break;
			case 0x88 : strComment = "Call is proceeding or prefix 0 dialed in error "; break;
			case 0x89 : strComment = "Prefix 1 dialed in error "; break;
			case 0x8a : strComment = "Prefix 1 not dialed "; break;
			case 0x8b : strComment = "Excessive digits received, call is proceeding "; break;
			case 0x8d : strComment = "Service denied "; break;
			case 0x90 : strComment = "Normal call clearing "; break;
			case 0x91 : strComment = "User busy "; break;
			case 0x92 : strComment = "No user responding "; break;
			case 0x93 : strComment = "No answer from user "; break;
			case 0x95 : strComment = "Call rejected "; break;
			case 0x96 : strComment = "Number changed "; break;
			case 0x9a : strComment = "Non-selected user clearing "; break;
			case 0x9b : strComment = "Destination out of order "; break;
			case 0x9c : strComment = "Invalid number format or Special Intercept "; break;
			case 0x9d : strComment = "Facility rejected or Special intercept, code undefined "; break;
			case 0x9e : strComment = "Response to STATUS ENQUIRY or number unassigned "; break;
			case 0x9f : strComment = "Normal, unspecified or Special intercept, call blocked group restriction"; break;

			// Class 001: Resource not available
			case 0xa2 : strComment = "No channel available "; break;
			case 0xa6 : strComment = "Network out of order "; break;
			case 0xa9 : strComment = "Temporary failure "; break;
			case 0xaa : strComment = "Switching equipment congestion "; break;
			case 0xab : strComment = "Access information discarded "; break;
			case 0xac : strComment = "Requested channel not available "; break;
			case 0xaf : strComment = "Resources unavailable, unspecified "; break;
			case 0xb1 : strComment = "Quality of service unavailable "; break;
			case 0xb2 : strComment = "Requested facility not subscribed "; break;
			case 0xb3 : strComment = "Bearer capability incompatible with service request "; break;
			case 0xb5 : strComment = "Service operation violated "; break;
			case 0xb6 : strComment = "Incoming calls are barred "; break;
			case 0xb9 : strComment = "Bearer capability not authorized "; break;
			case 0xba : strComment = "Bearer capability not presently available "; break;
			case 0xbf : strComment = "Service/option not available, unspecified "; break;

			// Class 010: Service not available
			case 0xc1 : strComment = "Bearer capability not implemented "; break;
			case 0xc2 : strComment = "Channel type not implemented "; break;
			case 0xc5 : strComment = "Requested facility not implemented "; break;
			case 0xc6 : strComment = "Only restricted digital info bearer capability available "; break;
			case 0xcf : strComment = "Service/option not implemented, unspecified "; break;

			// Class 011: Invalid message
			case 0xd1 : strComment = "Invalid call reference value "; break;
			case 0xd2 : strComment = "Channel does not exist "; break;
			case 0xd3 : strComment = "Suspended call exists, but call id does not "; break;
			case 0xd4 : strComment = "Call id in use "; break;
			case 0xd5 : strComment = "No call suspended "; break;
			case 0xd6 : strComment = "Call with requested call id has been cleared "; break;
			case 0xd8 : strComment = "Incompatible destination "; break;
			case 0xda : strComment = "Segmentation error "; break;
			case 0xdb : strComment = "Invalid transit network selection or Reassembly error "; break;
			case 0xdf : strComment = "Invalid message, unspecified "; break;

			// Class 100: Protocol error
			case 0xe0 : strComment = "Mandatory IE missing "; break;
			case 0xe1 : strComment = "Message type not implemented "; break;
			case 0xe2 : strComment = "Message not compatible with call state or not implemented "; break;
			case 0xe3 : strComment = "IE Not implemented"; break;
			case 0xe4 : strComment = "Invalid IE contents "; break;
			case 0xe5 : strComment = "Message not compatible with call state or protocol error threshold exceeded "; break;
			case 0xe6 : strComment = "Recovery on timer expiry "; break;
			case 0xef : strComment = "Protocol error, unspecified "; break;

			// Class 111: Internetworking
			case 0xff : strComment = "Interworking, unspecified "; break;
			default   : strComment = "Unknown Cause value ";
		}

		return strComment;
	}

    public String parseIP(String strIP) {
        
    String strIPDec = NullString;
        
        String strOctet4 = "" + Integer.parseInt(strIP.substring(6, 8), 16);
        String strOctet3 = "" + Integer.parseInt(strIP.substring(4, 6), 16);
        String strOctet2 = "" + Integer.parseInt(strIP.substring(2, 4), 16);
        String strOctet1 = "" + Integer.parseInt(strIP.substring(0, 2), 16);
        strIPDec = strOctet1 + "." + strOctet2 + "." + strOctet3 + "." + strOctet4;
        
        return strIPDec;
    }
}
