/*
 * Handles one Reply element. onStart reads the return code, message, timestamp and the counts of
 * CM, host, CTI and TFTP nodes. A nonzero code reports its error through setErrorInfo at once, and
 * onEnd then closes that error text with a newline. onStart returns the code to its caller.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;

public class PreCannedReplyTagTracker extends PreCannedTagTracker {
    public int replyErrorCode;
    public String replyErrorMsg;
    private String tmpStr;
    public long timeStamp;
    public int numOfCmNodes;
    public int numOfHosts;
    public int numOfCtiNodes;
    public int numOfTftpNodes;

    public int onStart(String sUri, String sName, String qName, Attributes saxAttributes) {
        this.replyErrorCode = this.intValueHelper(saxAttributes, "ReturnCode");
        this.replyErrorMsg = this.stringValueHelper(saxAttributes, "ErrorMessage");
        this.tmpStr = saxAttributes.getValue("Timestamp");
        // A missing Timestamp gives -1; a non-numeric one makes parseLong throw out of onStart.
        this.timeStamp = this.tmpStr != null ? Long.parseLong(this.tmpStr) : -1L;
        this.checkReplyCode();
        this.numOfCmNodes = this.intValueHelper(saxAttributes, "NumOfCmNodes");
        this.numOfHosts = this.intValueHelper(saxAttributes, "NumOfHosts");
        this.numOfCtiNodes = this.intValueHelper(saxAttributes, "NumOfCtiNodes");
        this.numOfTftpNodes = this.intValueHelper(saxAttributes, "NumOfTftpNodes");
        return this.replyErrorCode;
    }

    private void checkReplyCode() {
        if (this.replyErrorCode != 0) {
            // Chooses the same message as the replies tracker: AST_ERROR_STR text when
            // ErrorMessage is empty and the code is within the table, otherwise the server
            // message. Code 5 with an empty message gives AST_ERROR_STR[5].
            this.setErrorInfo("Reply  contains error, , [ErrorMsg] : " + (this.replyErrorMsg.length() == 0 && this.replyErrorCode < AstError.AST_ERROR_STR.length ? AstError.AST_ERROR_STR[this.replyErrorCode] : this.replyErrorMsg));
        }

    }

    public int onEnd(String sUri, String sName, String sQName, CharArrayWriter charBuffer) {
        if (this.replyErrorCode != 0) {
            // Ends this reply's error entry with a newline after the message added in
            // checkReplyCode.
            this.setErrorInfo("\n");
        }

        return 0;
    }
}
