package com.cisco.ccm.common.taglibs;

import java.io.Serializable;

/**
 * The messages of one request or session (banner errors, warnings, information), grouped by
 * property ("pagebanner-error", "pagebanner-success", ...) in the order they were added. It is
 * the message collection of the Struts 1 library under the package name the Struts 2 actions and
 * tags of this application use.
 */
public class ActionMessages extends org.apache.struts.action.ActionMessages implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An empty collection.
     */
    public ActionMessages() {
        super();
    }

    /**
     * A collection holding the messages of another one (none when it is null).
     *
     * @param messages the messages to copy
     */
    public ActionMessages(ActionMessages messages) {
        // The parameter is this subclass, so a plain Struts ActionMessages cannot be copied
        // through this constructor.
        super(messages);
    }
}
