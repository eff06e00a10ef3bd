// Stand-in for the identity management library's result of a credential update.
package com.cisco.security.ims.authentication;

/**
 * The result of a credential call: code 0 when it worked, else a failure code and its message.
 */
public class IMSResultObj {

    private final int resultCode;
    private final String msg;

    public IMSResultObj(int resultCode, String msg) {
        this.resultCode = resultCode;
        this.msg = msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "IMSResultObj[" + resultCode + ": " + msg + "]";
    }
}
