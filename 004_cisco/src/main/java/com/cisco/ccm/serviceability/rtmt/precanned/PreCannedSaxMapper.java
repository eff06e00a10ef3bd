/*
 * Base for SAX mappers that parse a pre-canned reply document and gather its errors into one
 * status line. createTagTrackerNetwork runs three hooks in a fixed order: the pre hook maps
 * "/PreCannedReplies" at the root, the subclass adds its own trackers, and a post hook follows.
 * Errors build up through setErrorMsg as free text and through setIssueNode as node names grouped
 * by error code. Both set bHasError and raise nErrorLevel. showStatus turns this state into one
 * info-bar message and then clears it.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.SaxMapper;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class PreCannedSaxMapper extends SaxMapper {
    protected JInfoBar _infoBar;
    protected TagTracker root;
    protected PreCannedRepliesTagTracker preCannedRepliesTT;
    protected long pollTimeStamp;
    protected int risCollectingRate = -1;
    protected boolean bHasError = false;
    /**
     * Integer.MIN_VALUE means no error so far. Levels only rise, so a reply error (-2) recorded
     * after node issues (-3) leaves the level at -2.
     */
    protected int nErrorLevel = Integer.MIN_VALUE;
    public static final int REPLIES_LEVEL = -1;
    public static final int REPLY_LEVEL = -2;
    public static final int NODE_LEVEL = -3;
    private StringBuffer errorMsg = null;
    /**
     * Maps an Integer error code to a Hashtable whose keys are node names; the values are empty
     * strings, so each table works as a set.
     */
    private Hashtable issueNodesMap = new Hashtable();

    public PreCannedSaxMapper(JInfoBar infoBar) {
        this._infoBar = infoBar;
    }

    public JInfoBar getInfoBar() {
        return this._infoBar;
    }

    public Object getMappedObject() {
        return null;
    }

    /**
     * The order matters: the pre hook creates root and preCannedRepliesTT, which the subclass hook
     * and getRepliesData depend on. Calling getRepliesData before this method throws
     * NullPointerException.
     */
    public TagTracker createTagTrackerNetwork() {
        this.preCreateTagTrackerNetwork();
        this.inCreateTagTrackerNetwork();
        this.postCreateTagTrackerNetwork();
        return this.root;
    }

    protected void preCreateTagTrackerNetwork() {
        Debug.trace(this, DebugPriority.DP_DEBUG, "creating tag track network");
        this.root = new TagTracker();
        this.root.setSaxMapper(this);
        this.preCannedRepliesTT = new PreCannedRepliesTagTracker();
        this.root.track("/PreCannedReplies", this.preCannedRepliesTT);
    }

    protected void postCreateTagTrackerNetwork() {
    }

    protected abstract void inCreateTagTrackerNetwork();

    public boolean getRepliesData() {
        return this.preCannedRepliesTT.bGetReplies;
    }

    public boolean isRepliesDataOK() {
        return !this.bHasError;
    }

    public void setRisCollectingRate(int rate) {
        this.risCollectingRate = rate;
    }

    public int getRisCollectingRate() {
        return this.risCollectingRate;
    }

    /**
     * The text is appended with no separator, so callers must supply their own spacing or
     * newlines.
     */
    public void setErrorMsg(int errorLevel, String errorMsg) {
        if (!this.bHasError) {
            this.bHasError = true;
        }

        if (errorLevel > this.nErrorLevel) {
            this.nErrorLevel = errorLevel;
        }

        if (this.errorMsg == null) {
            this.errorMsg = new StringBuffer("");
        }

        this.errorMsg.append(errorMsg);
    }

    public void clearError() {
        this.bHasError = false;
        this.nErrorLevel = Integer.MIN_VALUE;
        this.errorMsg = null;
        this.issueNodesMap.clear();
    }

    public void setIssueNode(int errorCode, String issueNode) {
        // Codes past the end of AST_ERROR_STR are dropped entirely; this lets showStatus index
        // that array with every stored key.
        if (errorCode >= AstError.AST_ERROR_STR.length) {
            return;
        }

        Integer errorInt = new Integer(errorCode);
        if (!this.bHasError) {
            this.bHasError = true;
        }

        // A node issue raises the level to at least NODE_LEVEL, but never lowers a reply-level
        // (-2) or replies-level (-1) error already recorded.
        if (NODE_LEVEL > this.nErrorLevel) {
            this.nErrorLevel = NODE_LEVEL;
        }

        Object hostListObj = this.issueNodesMap.get(errorInt);
        if (hostListObj != null) {
            Hashtable hostList = (Hashtable) hostListObj;
            // A node reported twice under the same code is listed once.
            if (!hostList.containsKey(issueNode)) {
                hostList.put(issueNode, "");
            }
        } else {
            Hashtable hostList = new Hashtable();
            hostList.put(issueNode, "");
            this.issueNodesMap.put(errorInt, hostList);
        }

    }

    /**
     * Node issues take precedence over the free-text errorMsg, which is then not shown. Example:
     * code 7 with nodes n1 and n2 at node level only gives "Reply contains warning, " plus the
     * text for 7, then " : n1,n2." (order follows Hashtable enumeration).
     */
    public void showStatus() {
        // Returns before clearError, so with no info bar, errors carry over to the next call.
        if (this._infoBar == null) {
            return;
        }

        if (!this.bHasError) {
            this._infoBar.showStatus("successfully pulled data from server side");
        } else if (this.issueNodesMap.size() > 0) {
            StringBuffer statusBuffer = new StringBuffer("");
            Enumeration errorIntKeys;
            // The message reads "warning" only when the highest level recorded is NODE_LEVEL; any
            // reply-level error makes it "error".
            if (this.nErrorLevel == NODE_LEVEL) {
                statusBuffer.append("Reply contains warning, ");
            } else {
                statusBuffer.append("Reply contains error, ");
            }

            for (errorIntKeys = this.issueNodesMap.keys(); errorIntKeys.hasMoreElements(); ) {
                Integer errorInt = (Integer) errorIntKeys.nextElement();
                String errorStr = AstError.AST_ERROR_STR[errorInt.intValue()];
                Hashtable wentDownHosts = (Hashtable) this.issueNodesMap.get(errorInt);
                statusBuffer.append(errorStr + " : ");
                int hostCount = 0;

                for (Enumeration hostKeys = wentDownHosts.keys(); hostKeys.hasMoreElements(); ++hostCount) {
                    statusBuffer.append((String) hostKeys.nextElement());
                    // The last host of each code ends with "." and the others with ",". A second
                    // code's text follows the "." directly.
                    if (hostCount == wentDownHosts.size() - 1) {
                        statusBuffer.append(".");
                    } else {
                        statusBuffer.append(",");
                    }
                }
            }

            this._infoBar.showError(statusBuffer.toString());
        } else if (this.errorMsg != null && this.errorMsg.length() > 0) {
            this._infoBar.showError(this.errorMsg.toString());
        }

        // Runs on success too, so each showStatus starts the next parse with no errors.
        this.clearError();
    }
}
