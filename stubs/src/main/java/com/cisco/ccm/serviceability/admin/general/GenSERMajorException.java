// Stand-in for GenSERMajorException of the serviceability administration library (not served by
// any registry): a major serviceability error identified by its numeric error code.
package com.cisco.ccm.serviceability.admin.general;

public class GenSERMajorException extends Exception {

    private static final long serialVersionUID = 1L;

    public GenSERMajorException(int errorCode) {
        super("Serviceability error " + errorCode);
    }
}
