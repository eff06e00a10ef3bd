// Stand-in for the SAML single sign-on library's result of one call to one node.
package com.cisco.cpi.sso.saml.app.jaxb.response;

/**
 * The result of one call to one node: an error code (0 when the call worked), its description,
 * and the node's response.
 */
public class SSOResult {

    private int errorCode;
    private String errorDesc;
    private Response response;

    public SSOResult() {
    }

    public SSOResult(int errorCode, String errorDesc, Response response) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
