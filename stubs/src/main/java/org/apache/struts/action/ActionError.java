// Stand-in for Struts 1.2's org.apache.struts.action.ActionError, which Struts 1.3 (the Struts 1 on the class path) no longer has: a message with its replacement values, as ActionMessage.
package org.apache.struts.action;

public class ActionError extends ActionMessage {

    private static final long serialVersionUID = 1L;

    public ActionError(String key) {
        super(key);
    }

    public ActionError(String key, Object value0) {
        super(key, value0);
    }

    public ActionError(String key, Object value0, Object value1) {
        super(key, value0, value1);
    }

    public ActionError(String key, Object value0, Object value1, Object value2) {
        super(key, value0, value1, value2);
    }

    public ActionError(String key, Object value0, Object value1, Object value2, Object value3) {
        super(key, value0, value1, value2, value3);
    }

    public ActionError(String key, Object[] values) {
        super(key, values);
    }
}
