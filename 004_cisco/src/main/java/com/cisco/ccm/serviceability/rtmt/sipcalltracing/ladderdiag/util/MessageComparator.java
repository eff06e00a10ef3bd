/*
 * Orders parsed messages by time, reading each message's timestamp property and parsing it with
 * that message's own date format. If either timestamp fails to parse, the error is traced and the
 * pair is reported as equal.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.util;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.CallFlowGUI;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.text.ParseException;
import java.util.Comparator;

public class MessageComparator implements Comparator<GenericMessage> {

    @Override
    public int compare(GenericMessage o1, GenericMessage o2) {
        String date1 = o1.getProperty(CallFlowGUI.MSG_REQ_FIELDS.TIMESTAMP.name());
        String date2 = o2.getProperty(CallFlowGUI.MSG_REQ_FIELDS.TIMESTAMP.name());

        try {
            // Each side is parsed with its own message's format, so messages whose timestamps use
            // different layouts still compare by instant. Date.compareTo gives a negative, zero or
            // positive result by time.
            return o1.getTimestampFormat().parse(date1).compareTo(o2.getTimestampFormat().parse(date2));
        }
        catch(ParseException e) {
            Debug.trace(MessageComparator.class, DebugPriority.DP_ERROR, e.getMessage());
        }
        // Only reached after a parse failure: the pair counts as a tie, so a stable sort such as
        // Collections.sort keeps their input order.
        return 0;
    }

}
