// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** The outcome of a call: a code (0 for success) and a message. */
public class ReturnCode implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String message;

    public ReturnCode() {
    }

    public ReturnCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
