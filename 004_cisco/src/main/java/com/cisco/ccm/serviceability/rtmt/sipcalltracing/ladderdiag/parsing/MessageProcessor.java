package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

import java.util.List;

/**
 * Interface to provide processing of the parsed messages - interface
 * outlines two methods, one for processing a single message from the parser,
 * the second to process the whole list of parsed messages in a batch mode
 */
public interface MessageProcessor {

    /**
     * This is a callback method from the parser, allows the processor to
     * perform its processing logic on the messages as they are created,
     * returns true to allow the message to persist in the parse messages list
     * @param message Message object with the fields from the parse file
     * @param userLabel User label of the message - this is used by the GUI for
     *                  display in most cases, there can be multiple messages with
     *                  the same userLabel
     * @return true if the message is to be added to the run-time array of messages,
     *         false if the message is to be discarded
     */
    public boolean processMessage(GenericMessage message, String userLabel);

    /**
     * This callback method is called once the parser is finished with all the
     * parsed messages, allows for post-processing or batch analysis across
     * an entire set of parsed messages
     * @param messages List of parsed messages in the order they occurred
     */
    public void processMessages(List<GenericMessage> messages);

}
