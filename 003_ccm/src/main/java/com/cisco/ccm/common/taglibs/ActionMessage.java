package com.cisco.ccm.common.taglibs;

import java.io.Serializable;

/**
 * One banner message of the admin application: a message resource key and the values to fill
 * its placeholders ({0}, {1}, ...). It is the message type of the Struts 1 library under the
 * package name the Struts 2 actions and tags of this application use, so the messages and the
 * collections that hold them work the same way in both kinds of code.
 */
public class ActionMessage extends org.apache.struts.action.ActionMessage implements Serializable {

    /**
     * The class adds no fields, so only the superclass's state is serialized; the id can stay 1
     * until fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A message with no replacement values.
     *
     * @param key message resource key
     */
    public ActionMessage(String key) {
        // A message made this way has no values, so its placeholders are left unfilled.
        super(key);
    }

    /**
     * A message with one replacement value.
     */
    public ActionMessage(String key, Object value0) {
        super(key, value0);
    }

    /**
     * A message with two replacement values.
     */
    public ActionMessage(String key, Object value0, Object value1) {
        super(key, value0, value1);
    }

    /**
     * A message with three replacement values.
     */
    public ActionMessage(String key, Object value0, Object value1, Object value2) {
        super(key, value0, value1, value2);
    }

    /**
     * A message with four replacement values.
     */
    public ActionMessage(String key, Object value0, Object value1, Object value2, Object value3) {
        super(key, value0, value1, value2, value3);
    }

    /**
     * A message with an array of replacement values.
     */
    public ActionMessage(String key, Object[] values) {
        // For messages with more than four placeholders; value n fills {n}.
        super(key, values);
    }

    /**
     * A message whose key is either a resource key ({@code resource} true) or the literal text
     * to show ({@code resource} false).
     */
    public ActionMessage(String key, boolean resource) {
        // With resource false, the key text is shown as it stands and no resource lookup is made.
        super(key, resource);
    }
}
