/*
 * Handles one host element of a pre-canned reply. onStart records its return code, message and
 * name, and reads the CPU-usage and available-memory percentages only when the code is 0. onEnd
 * reports a nonzero code against the host name through setErrorInfo. onStart returns the code to
 * its caller.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;

public class PreCannedHostTagTracker extends PreCannedTagTracker {
    public String hostName;
    public long nTotalCpuUsuagePercentage;
    public long nTotalAvailableMemoryPercentage;
    public int nodeErrorCode;
    public String nodeErrorMsg;

    public int onStart(String sUri, String sName, String qName, Attributes saxAttributes) {
        this.nodeErrorCode = this.intValueHelper(saxAttributes, "ReturnCode");
        this.nodeErrorMsg = this.stringValueHelper(saxAttributes, "ErrorMessage");
        this.hostName = this.stringValueHelper(saxAttributes, "Name");
        if (this.nodeErrorCode == 0) {
            this.nTotalCpuUsuagePercentage = this.longValueHelper(saxAttributes, "TotalCpuUsuagePercentage");
            this.nTotalAvailableMemoryPercentage = this.longValueHelper(saxAttributes, "TotalAvailableMemoryPercentage");
        } else {
            // A failed node is shown as idle, with 0% CPU used and 100% memory available, so
            // values left over from a previous element are not carried over.
            this.nTotalCpuUsuagePercentage = 0L;
            this.nTotalAvailableMemoryPercentage = 100L;
        }

        this.checkReplyCode();
        return this.nodeErrorCode;
    }

    private void checkReplyCode() {
    }

    public int onEnd(String sUri, String sName, String sQName, CharArrayWriter charBuffer) {
        if (this.nodeErrorCode != 0) {
            this.setErrorInfo(this.nodeErrorCode, this.hostName);
        }

        return 0;
    }
}
