package com.cisco.ccm.serviceability.rtmt.precanned;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;

/**
 * Reads one TFTP node element and reports a non-zero ReturnCode through the mapper when the
 * element ends.
 */
public class PreCannedTftpNodeTagTracker extends PreCannedTagTracker {
    public int nodeErrorCode;
    public String nodeErrorMsg;
    public String tftpName;


    /**
     * The fields are overwritten on every start tag, so one instance reflects only the most recent
     * node.
     */
    public int onStart(String namespaceURI,
                    String localName, // local name
                    String qName, // qualified name
                    Attributes attrs) {

        /**
         * Check to see if there is an exception node in the reply on the
         * request
         */
        this.nodeErrorCode = intValueHelper(attrs, "ReturnCode");
        this.nodeErrorMsg = stringValueHelper(attrs, "ErrorMessage");
        tftpName = stringValueHelper(attrs, "Name");

        // Empty at present, so the return code is acted on only in onEnd.
        checkReplyCode();
        return nodeErrorCode;
    }

    private void checkReplyCode(){
    }

    public int onEnd(String namespaceURI,
                    String localName, // local name
                    String qName, // qualified name
                    CharArrayWriter content) {
        // Reports the node name, not ErrorMessage, as the issue text; a ReturnCode of 0 reports
        // nothing.
        if(nodeErrorCode!=0) 
            setErrorInfo(this.nodeErrorCode, tftpName);
        return 0;
    }
}
