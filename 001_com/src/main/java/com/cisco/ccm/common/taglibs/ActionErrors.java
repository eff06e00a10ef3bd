package com.cisco.ccm.common.taglibs;

import java.io.Serializable;

/**
 * <p>
 * Convenience marker subclass of {@link ActionMessages}
 * that groups messages together as errors.
 * </p>
 *
 */
public class ActionErrors extends ActionMessages implements Serializable {

    /**
     * Fixed serialization version. Changing it breaks reading instances that were serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;

	/**
     * Constructs instance of ActionErrors
     */
    public ActionErrors() {
    }

    /**
     * Constructs instance of ActionErrors
     *
     * @param messages
     *            Other instance of ActionErrors to add.
     */
    public ActionErrors(ActionErrors messages) {
        super(messages);
    }
}
