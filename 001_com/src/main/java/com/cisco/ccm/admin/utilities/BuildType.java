package com.cisco.ccm.admin.utilities;

import com.cisco.platform.install.iproduct.Product;

import java.lang.reflect.Field;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Singleton class to define the product build type.
 *
 */
public final class BuildType {

    private boolean isActiveUnres;
    private boolean isInactiveUnres;
    private static BuildType oBuildType = null;
    private static final Log LOG = LogFactory.getLog(BuildType.class);

    /**
     * Intenatlly private.  Connects to Product and initializes member variables.
     *
     * @throws Exception
     */
    private BuildType() throws Exception {
        // Product is queried only here, so both flags keep the values read when the singleton was
        // first built and never pick up later changes.
        final Product productApi = new com.cisco.platform.install.iproduct.Product();
        this.isActiveUnres = productApi.isActiveUnrestricted();
        this.isInactiveUnres = productApi.isInactiveUnrestricted();
    }

    /**
     * Accessor method for determining the restricted/unrestricted state of
     * the inactive partition.
     *
     * @return boolean value indicating the restricted/unrestricted state of
     *         the inactive partition.
     */
    public boolean getIsInactiveUnres() {
        return this.isInactiveUnres;
    }

    /**
     * Accessor method for determining the restricted/unrestricted state of
     * the active partition.
     *
     * @return boolean value indicating the restricted/unrestricted state of
     *         the active partition.
     */
    public boolean getIsActiveUnres() {
        return this.isActiveUnres;
    }

    /**
     * Static method used to determine the restricted/unrestricted state of
     * the active partition.
     *
     *  @return boolean value indicating the restricted/unrestricted state of
     *          the active partition.
     * @throws Exception
     */
    public static boolean isActiveUnrestricted() throws Exception {
        // Whichever static getter runs first builds the shared instance. If the constructor
        // throws, oBuildType stays null and the next call tries again.
        if (oBuildType == null) {
            oBuildType = new BuildType();
        }

        return oBuildType.isActiveUnres;
    }

    /**
     * Static method used to determine the restricted/unrestricted state of
     * the inactive partition.
     *
     * @return boolean value indicating the restricted/unrestricted state of
     *         the inactive partition.
     * @throws Exception
     */
    public static boolean isInactiveUnrestricted()throws Exception {
        if (oBuildType == null) {
            oBuildType = new BuildType();
        }

        return oBuildType.isInactiveUnres;
    }

    /**
     * This method helps identifying the <code>property</code> of
     * <code> className </code> is marked as secure field (annotation) or not.
     *
     * @param className
     * @param property
     * @return <code>true</code> is field is marked secure else
     *         returns <code>false</code>
     */
    public static boolean isSecureField(String className, String property) {
        boolean secure = false;
        Class theClass = null;
        try {
            // A name with a dot after its first character is used as fully qualified. Any other
            // name is looked up in the forms package, so "UserForm" becomes
            // "com.cisco.ccm.admin.forms.UserForm".
            if (className.indexOf(".") >= 1) {
                theClass = Class.forName(className);
            } else {
                theClass = Class.forName("com.cisco.ccm.admin.forms." + className);
            }

            Field field = null;
            try {
                // getDeclaredField sees only fields declared on this class itself, not inherited
                // ones.
                field = theClass.getDeclaredField(property);
            } catch (NoSuchFieldException nsfe) {
                LOG.error("isSecureField(): Caught NoSuchFieldException for '" 
                          + property + "', going to check for another case.");   
                // Second attempt with the first letter upper-cased, e.g. "password" becomes
                // "Password". An empty property throws here, and the outer catch returns false.
                String tempProperty = property.substring(0, 1).toUpperCase() 
                                      + property.substring(1);
                try {
                    field = theClass.getDeclaredField(tempProperty);
                } catch (NoSuchFieldException nsfe1) {
                    LOG.error("isSecureField(): Caught NoSuchFieldException AGAIN for '" 
                              + tempProperty + "', No such field exists. Returning False");
                    return false;
                }
            }

            // isAnnotationPresent finds only annotations retained at runtime.
            if (field.isAnnotationPresent(SecureField.class)) {
                secure = true;
                if (LOG.isDebugEnabled()) {
                    LOG.debug("BuildType.isSecureField(): '" + property + "' is found secure!");
                }
            }
            
        } catch (Exception exc) {
            // Any failure, including an unknown class or a null argument, gives false rather than
            // an exception.
            LOG.error("IsSecureField() : Caught Exception while checking for field " 
                        + property + " in form " + className);
            return false;
        }
        return secure;
    }
}
