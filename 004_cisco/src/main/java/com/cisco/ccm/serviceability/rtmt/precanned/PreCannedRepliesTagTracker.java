/*
 * Handles the top-level PreCannedReplies element. onStart reads ReturnCode, ErrorMessage and
 * CollectingRate, passes the rate to the owning PreCannedSaxMapper, and sets bGetReplies true only
 * for code 0. When bGetReplies is false, onEnd builds one error message and hands it to
 * setErrorInfo. Code 14 gets a message naming the primary AMC and, if present, the secondary AMC.
 * Any other code uses the AstError text or the server's message.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;

public class PreCannedRepliesTagTracker extends PreCannedTagTracker {
    public int replyErrorCode;
    public String replyErrorMsg;
    /**
     * Starts true and is reset on every onStart; PreCannedSaxMapper.getRepliesData reads it.
     */
    public boolean bGetReplies = true;
    public String primaryAMC;
    public String secondaryAMC;
    private String tmpStr;

    public int onStart(String sUri, String sName, String qName, Attributes saxAttributes) {
        this.replyErrorCode = this.intValueHelper(saxAttributes, "ReturnCode");
        this.replyErrorMsg = this.stringValueHelper(saxAttributes, "ErrorMessage");
        this.tmpStr = saxAttributes.getValue("CollectingRate");
        this.setRisCollectingRate(this.tmpStr);
        if (this.replyErrorCode == 14) {
            this.primaryAMC = this.stringValueHelper(saxAttributes, "PrimaryAMC");
            this.secondaryAMC = this.stringValueHelper(saxAttributes, "SecondaryAMC");
            // The literal string "null" counts as no secondary, so onEnd leaves out the " or"
            // part. With PrimaryAMC "a" and SecondaryAMC "null", the message is "AMC is not
            // running on a".
            if (this.secondaryAMC.compareTo("null") == 0) {
                this.secondaryAMC = null;
            }
        }

        this.checkReplyCode();
        return this.replyErrorCode;
    }

    private void checkReplyCode() {
        if (this.replyErrorCode != 0) {
            this.bGetReplies = false;
        } else {
            this.bGetReplies = true;
        }

    }

    public int onEnd(String sUri, String sName, String sQName, CharArrayWriter charBuffer) {
        String tmp;
        if (!this.bGetReplies) {
            switch (this.replyErrorCode) {
                case 14:
                    tmp = "AMC is not running on " + this.primaryAMC;
                    if (this.secondaryAMC != null) {
                        tmp = tmp + " or " + this.secondaryAMC;
                    }
                    break;
                default:
                    // The standard AstError text is used only when the server sent no message and
                    // the code indexes into AST_ERROR_STR. For example, code 3 with an empty
                    // message gives the table text for 3; a non-empty message is always used as
                    // sent.
                    if (this.replyErrorMsg.length() == 0 && this.replyErrorCode < AstError.AST_ERROR_STR.length) {
                        tmp = AstError.errorIntToString(this.replyErrorCode);
                    } else {
                        tmp = this.replyErrorMsg;
                    }
                    break;
            }

            this.setErrorInfo("Replies contain error, , [ErrorMsg] : " + tmp);
        }

        return 0;
    }

    /**
     * A missing attribute leaves -1, and the mapper's rate is then left unchanged. A non-numeric
     * value makes parseInt throw NumberFormatException out of onStart.
     */
    private void setRisCollectingRate(String strRisCollectingRate) {
        int nRisCollectingRate = -1;
        if (strRisCollectingRate != null) {
            nRisCollectingRate = Integer.parseInt(strRisCollectingRate);
        }

        if (nRisCollectingRate != -1) {
            PreCannedSaxMapper mapper = (PreCannedSaxMapper) this.getSaxMapper();
            if (mapper != null) {
                mapper.setRisCollectingRate(nRisCollectingRate);
            }
        }

    }
}
