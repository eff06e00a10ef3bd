package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Special processing for SIP messages: keeps the GUID of each LEGID
 * consistent and fills in the GUID of messages that lack one.
 */
public class SIPMessageProcessor implements MessageProcessor {

    //Map LEGIDs to their related GUIDS
    private Map<String, String> callToGuidMap = new HashMap<String, String>(16);

    //Messages which we could not find the GUID for yet, keyed by LEGID;
    //they are filled in and removed once a matching GUID is known
    private Map<String, List<GenericMessage>> needGuid = new HashMap<String, List<GenericMessage>>(16);

    private static final String CALL_ID = "LEGID";

    private static final String GUID = "GUID";

    public static final String PROTOCOL = "PROTOCOL";

    public static final String MSG_TYPE = "SIP";

    /* ***********************GUID CONVERSION CONSTANTS**********************/

    /** This constant holds the field delimiter for the GUID */
    private static final String GCID_FIELD_DELIMITER = "-";

    /** This string is used when writing the GUID */
    private static final String ZERO_FILLER = "00000000";

    /** The length of a hex formated field */
    private static final int HEX_FIELD_LENGTH = 8;

    /** The length of a hex formated GUID */
    private static final int GCID_LENGTH = 36;
    /***************************************************************************************/

    /**
     * This is a callback method from the parser, allows the processor to
     * perform its processing logic on the messages as they are created,
     * @param message Message object with the fields from the parse file
     * @param userLabel User label of the message - this is used by the GUI for
     *                  display in most cases, there can be multiple messages with
     *                  the same userLabel
     * @return true if the message is to be added to the run-time array of messages,
     *         false if the message is to be discarded
     */
    @Override
    public boolean processMessage(GenericMessage message, String userLabel) {
        String callId = message.getProperty(CALL_ID);
        String guid = message.getProperty(GUID);
        if (callId == null || callId.length() == 0) {
            //if there's no call ID fail
            return false;
        }

        // A message without a GUID takes the one already mapped for its LEGID. If none is known
        // yet, it is parked until processMessages with the others waiting for that LEGID.
        if (guid == null || guid.length() == 0) {
            //no guid - lookup in map and add
            guid = callToGuidMap.get(callId);
            if (guid != null) {
                //found it in map
                message.addProperty(GUID, guid);
            } else {
                if (!this.needGuid.containsKey(callId)) {
                    this.needGuid.put(callId, new ArrayList<GenericMessage>(16));
                }
                this.needGuid.get(callId).add(message);
            }
        } else {
            //GUID field in message, need to add to map
            //we need to keep our mapping consistent
            String interGuid = callToGuidMap.get(callId);
            if (interGuid == null) {
                //need to insert
                callToGuidMap.put(callId, guid);
            } else if (!interGuid.equalsIgnoreCase(guid)) {
                //if the two guids don't match we try and resolve the dups
                String mapConverted = null;
                String msgConverted = null;
                // convertGuid throws NumberFormatException when a field is not decimal, which
                // happens for GUIDs already in hex form. Whichever side fails stays null and
                // cannot match.
                try {
                    mapConverted = this.convertGuid(interGuid);
                } catch (NumberFormatException nfe) {
                    //guid was not decimal, leave it unconverted
                }
                try {
                    msgConverted = this.convertGuid(guid);
                } catch (NumberFormatException nfe) {
                    //guid was not decimal, leave it unconverted
                }
                // The map always ends up holding the hex form, whichever of the two forms arrived
                // first.
                if (mapConverted != null && mapConverted.equals(guid)) {
                    //the converted map-guid matches the message guid, so keep
                    //the hex formated version in the map
                    this.callToGuidMap.put(callId, guid);
                } else if (msgConverted != null && msgConverted.equals(interGuid)) {
                    //the converted msg-guid matches the mapped guid, so the
                    //message gets the hex formated guid from the map
                    message.addProperty(GUID, interGuid);
                } else {
                    // Returning false here discards a message whose GUID conflicts with the one
                    // mapped for its LEGID.
                    System.err.println("Two GUID values were found for the LEGID " + callId + ".");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * This callback method is called once the parser is finished with all the
     * parsed messages, allows for post-processing or batch analysis across
     * an entire set of parsed messages
     * @param messages List of parsed messages in the order they occurred
     */
    @Override
    public void processMessages(List<GenericMessage> messages) {
        //tries to find the GUID for those messages that don't have it yet
        List<String> updateList = new ArrayList<String>(16);
        // Messages whose LEGID never gained a GUID stay in needGuid after this pass. The messages
        // argument is not used.
        for(String legid:needGuid.keySet()) {
            String guid = callToGuidMap.get(legid);
            if (guid != null) {
                for (GenericMessage modMsg : needGuid.get(legid)) {
                    modMsg.addProperty(GUID, guid);
                }
                updateList.add(legid);
            }
        }
        //drop the updated messages from the waiting list
        for(String key:updateList) {
            needGuid.remove(key);
        }
    }

    /**
     * Converts a decimal GUID of four delimited fields into its hex form
     * @param guid Decimal string GUID
     * @return the hex formated GUID, or null if the GUID does not have four fields
     * @throws NumberFormatException If a field of the GUID is not a decimal number
     */
    private String convertGuid(String guid) throws NumberFormatException {
        StringTokenizer token = new StringTokenizer(guid, SIPMessageProcessor.GCID_FIELD_DELIMITER);
        // StringTokenizer skips empty tokens, so "1--2-3-4" counts as three fields and yields
        // null.
        if (token.countTokens() == 4) {
            String field1 = token.nextToken();
            String field2 = token.nextToken();
            String field3 = token.nextToken();
            String field4 = token.nextToken();
            // For example, "10-255-0-1" becomes "0000000A-000000FF-00000000-00000001". Negative
            // fields give 16 hex digits, which are longer than 8 and are not padded.
            return createHexGuid(Long.parseLong(field1), Long.parseLong(field2),
                                 Long.parseLong(field3), Long.parseLong(field4));
        }
        return null;
    }//convertGuid(String)

    /**
     * generates the hex guid from a decimal guid
     * @param field1 The first field of the decimal guid
     * @param field2 The second field of the decimal guid
     * @param field3 The third field of the decimal guid
     * @param field4 The fourth field of the decimal guid
     * @return the hex formated GUID
     */
    private String createHexGuid(long field1, long field2, long field3, long field4) {
        return delineate(Long.toHexString(field1).toUpperCase(),
                         Long.toHexString(field2).toUpperCase(),
                         Long.toHexString(field3).toUpperCase(),
                         Long.toHexString(field4).toUpperCase());
    }//createHexGuid(long, long, long, long)

    /**
     * Handles the concatenation of the 4 hex or decimal fields into a single
     * GUID. Assumes hex can be used thus uses a field length of 8
     * @param field1 The first field of the GUID, hex or decimal
     * @param field2 The second field of the GUID, hex or decimal
     * @param field3 The third field of the GUID, hex or decimal
     * @param field4 The fourth field of the GUID, hex or decimal
     * @return String of 4 fields formatted for use as a hex GUID (also works for decimal)
     */
    private String delineate(String field1, String field2, String field3, String field4) {
        StringBuffer out = new StringBuffer(SIPMessageProcessor.GCID_LENGTH);
        //the first field
        int len = field1.length();
        // Pads up to 8 characters by taking the tail of the eight-zero filler. A 2-character field
        // gets 6 zeros; a field of 8 or more characters is appended unchanged.
        if (len < SIPMessageProcessor.HEX_FIELD_LENGTH) {
            //field to short, pad
            out.append(SIPMessageProcessor.ZERO_FILLER.substring(len));
        }//if -- too short
        out.append(field1);
        out.append(SIPMessageProcessor.GCID_FIELD_DELIMITER);
        len = field2.length();
        if (len < SIPMessageProcessor.HEX_FIELD_LENGTH) {
            //field to short, pad
            out.append(SIPMessageProcessor.ZERO_FILLER.substring(len));
        }//if -- too short
        out.append(field2);
        out.append(SIPMessageProcessor.GCID_FIELD_DELIMITER);
        len = field3.length();
        if (len < SIPMessageProcessor.HEX_FIELD_LENGTH) {
            //field to short, pad
            out.append(SIPMessageProcessor.ZERO_FILLER.substring(len));
        }//if -- too short
        out.append(field3);
        out.append(SIPMessageProcessor.GCID_FIELD_DELIMITER);
        len = field4.length();
        if (len < SIPMessageProcessor.HEX_FIELD_LENGTH) {
            //field to short, pad
            out.append(SIPMessageProcessor.ZERO_FILLER.substring(len));
        }//if -- too short
        out.append(field4);
        return out.toString();
    }//delineate(String, String, String, String)


}
