// Stand-in for the installer program's custom code action API (com.zerog.ia.api.pub), which no registry serves.
package com.zerog.ia.api.pub;

/** Thrown by a custom code action to make the installer report a failed step. */
public class InstallException extends Exception {

    private static final long serialVersionUID = 1L;

    public InstallException() {
        super();
    }

    public InstallException(String message) {
        super(message);
    }
}
