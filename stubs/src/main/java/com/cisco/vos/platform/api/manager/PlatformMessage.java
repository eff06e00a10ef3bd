// Stand-in for the platform API of the appliance operating system: one error, warning or information message of a manager.
package com.cisco.vos.platform.api.manager;

import java.io.Serializable;

public class PlatformMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String ERROR = "internal.message.error";
    public static final String WARNING = "internal.message.warning";
    public static final String INFO = "internal.message.info";

    private final String messageType;
    private final String messageKey;
    private final Object[] messageParams;

    public PlatformMessage(String messageType, String messageKey, Object... messageParams) {
        this.messageType = messageType;
        this.messageKey = messageKey;
        this.messageParams = (messageParams == null || messageParams.length == 0) ? null : messageParams;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public Object[] getMessageParams() {
        return messageParams;
    }

    public String toString() {
        return messageType + ":" + messageKey;
    }
}
