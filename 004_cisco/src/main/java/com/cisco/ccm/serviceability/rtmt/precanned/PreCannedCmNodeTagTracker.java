/*
 * Handles one CM node element of a pre-canned reply. onStart records the node's ReturnCode,
 * ErrorMessage and Name and returns the code. onEnd reports a nonzero code against the node name
 * through setErrorInfo, and a zero code reports nothing.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;

public class PreCannedCmNodeTagTracker extends PreCannedTagTracker {
    public int nodeErrorCode;
    public String nodeErrorMsg;
    public String cmName;

    public int onStart(String sUri, String sName, String qName, Attributes saxAttributes) {
        this.nodeErrorCode = this.intValueHelper(saxAttributes, "ReturnCode");
        this.nodeErrorMsg = this.stringValueHelper(saxAttributes, "ErrorMessage");
        this.cmName = this.stringValueHelper(saxAttributes, "Name");
        this.checkReplyCode();
        return this.nodeErrorCode;
    }

    private void checkReplyCode() {
    }

    public int onEnd(String sUri, String sName, String sQName, CharArrayWriter charBuffer) {
        if (this.nodeErrorCode != 0) {
            this.setErrorInfo(this.nodeErrorCode, this.cmName);
        }

        return 0;
    }
}
