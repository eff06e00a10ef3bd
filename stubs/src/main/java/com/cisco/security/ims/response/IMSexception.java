// Stand-in for the identity management library's exception.
package com.cisco.security.ims.response;

/**
 * A failure of the identity management calls: a result code and its message.
 */
public class IMSexception extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;
    private final String msg;

    public IMSexception(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
