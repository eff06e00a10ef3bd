package com.cisco.ccm.cmplatform.exceptions;

import com.cisco.vos.platform.api.manager.PlatformManager;

import java.util.ArrayList;

/**
 * Class PlatformException extends Exception.
 *
 */
public class PlatformException extends Exception {
    
    /** Errors container here. */
    private ArrayList errors = new ArrayList();
    
    /** Validation messages container here */
    private ArrayList validationMessages = new ArrayList();

    /**
     * Instantiates a new platform exception.
     *
     * @param manager    The manager object performing the action (Mdm, Log, etc)
     */
    public PlatformException(PlatformManager manager) {
        // Lists from the manager replace the empty defaults only when non-null, so getErrors and
        // getValidationMessages return an empty list rather than null for a null manager.
        super();
        
        // check to see if object is valid
        if (manager != null) {
            
            // check for items in container
            if (manager.getErrorMessages() != null)
                errors = manager.getErrorMessages();
                
            // check for items in container
            if (manager.getValidationMessages() != null)
                validationMessages = manager.getValidationMessages();
        }
    }

    /**
     *  Sets the errors.
     *
     * @param errs ArrayList of errors
     */
    public void setErrors(final ArrayList errs) {
        errors = errs;
    }

    /**
     * Retrieve the errors.
     *
     * @return    ArrayList of errors 
     */
    public ArrayList getErrors() {
        return errors;
    }

    /**
     * Sets the validation messages.
     *
     * @param msgs ArrayList of validation messages
     */
    public void setValidationMessages(final ArrayList msgs) {
        validationMessages = msgs;
    }

    /**
     * Retrieve an ArrayList of validation messages.
     *
     * @return    ArrayList of validation messages 
     */
    public ArrayList getValidationMessages() {
        return validationMessages;
    }

}
