package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * PollingRateTagListener will be able to extract the polling rate from
 * the parsed document.
 * </p>
 * 
 */
public class PollingRateTagListener implements XMLTagListener {

    /**
     * <p>protected pollingrate</p>
     * <p>
     * This is a storage class member so the data can be retrieved after the
     * tag iteration is complete. See also RTMTPluginUtils.getAMCPollingRate()
     * </p>
     *
     */
    protected int pollingrate = -1;

    /* (non-Javadoc)
     * @see com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener#processTag(java.lang.String, org.xml.sax.Attributes)
     */
    public void processTag(String qName, Attributes attrs) throws SAXException {
        try {
            // Only a PreCannedReplies tag with ReturnCode 0 sets the rate; every other tag leaves
            // the current value as it is.
            if (qName.equals("PreCannedReplies")) {
                if (Integer.parseInt(attrs.getValue("ReturnCode")) == 0) {
                    String rate = attrs.getValue("CollectingRate");
                    pollingrate = Integer.parseInt(rate);
                }
            }
        } catch (NumberFormatException ex) {
            Debug.trace("PollingRateTagListener:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
            // If the return code or rate cannot be parsed, the rate is reset to -1, which callers
            // read as unknown.
            pollingrate = -1;
            Debug.trace("PollingRateTagListener.processTag()", DebugPriority.DP_FATAL, "NFE thrown while trying to retrieve AMC polling rate.");
        }
    }
}
