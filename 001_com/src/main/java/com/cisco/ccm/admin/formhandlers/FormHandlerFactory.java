package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.lang.reflect.Constructor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Used to instantiate form handlers for the BaseItemForm objects.
 */
public final class FormHandlerFactory {

    /** The Logger for this class. */
    private static final Log LOG = LogFactory.getLog(FormHandlerFactory.class);

    /**
     * Returns a suitable form handler for the form bean that is passed in.
     * Note that it is assumed that all of the handler classes are defined
     * in a package in the same package structure as the form beans, but that
     * the packages end with formhandlers instead of forms.
     * @param form the form bean that needs a handler to process it
     * @return the handler that can process the form bean
     * @throws Exception when the handler cannot be created
     */
    public static FormHandler getFormHandler(BaseItemForm form) throws Exception {
        String defaultPackage = "com.cisco.ccm.admin.formhandlers";
        return getFormHandler(form, defaultPackage);
    }

    /**
     * Returns a suitable form handler for the form bean that is passed in.
     * Note that it is assumed that all of the handler classes are defined
     * in a package in the same package structure as the form beans, but that
     * the packages end with formhandlers instead of forms.
     * @param form         the form bean that needs a handler to process it
     * @param packageName  the package path for the handler
     * @return the handler that can process the form bean
     * @throws Exception when the handler cannot be created
     */
    public static FormHandler getFormHandler(BaseItemForm form,
        String packageName) throws Exception {
        return getFormHandler(form, packageName, null);
    }

    /**
     * Returns a suitable form handler for the form bean that is passed in.
     * Note that it is assumed that all of the handler classes are defined
     * in a package in the same package structure as the form beans, but that
     * the packages end with formhandlers instead of forms.
     * @param form         the form bean that needs a handler to process it
     * @param packageName  the package path for the handler
     * @param formPackageName the package for the base form bean
     * @return the handler that can process the form bean
     * @throws Exception when the handler cannot be created
     */
    public static FormHandler getFormHandler(BaseItemForm form,
        final String packageName, final String formPackageName) throws Exception {
        if (form == null) {
            throw new IllegalArgumentException("Form bean cannot be null.");
        }

        if (packageName == null) {
            throw new IllegalArgumentException("_package cannot be null.");
        }

        FormHandler fh = null;

        // The handler is the form's simple class name plus "Handler" in the given package.
        String className = form.getClass().getName();
        StringBuffer sb = new StringBuffer(100);
        sb.append(packageName);
        sb.append(".");
        sb.append(className.substring(className.lastIndexOf(".") + 1));
        sb.append("Handler");
        className = sb.toString();

        Class handlerClass = null;
        Class formClass = null;

        try {
            // When the handler class is missing, the fallback is used; when the form class cannot
            // be loaded, the fallback is used too.
            handlerClass = Class.forName(className);
            formClass = Class.forName(form.getClass().getName());
        } catch (ClassNotFoundException e) {
            LOG.debug(e.getMessage(), e);

            // if a handler isn't found, return the base form handler
            handlerClass = Class.forName(packageName + ".BaseFormHandler");

            if (formPackageName != null) {
                // use the base form bean of the given form package
                formClass = Class.forName(formPackageName + ".BaseItemForm");
            } else {
                // otherwise use the form bean's direct superclass
                formClass = Class.forName(form.getClass().getName()).getSuperclass();
            }
        }

        Class[] classArray = {formClass};
        // The constructor must be public and declared with exactly the form class, not a
        // supertype, or NoSuchMethodException is thrown.
        Constructor constructor = handlerClass.getConstructor(classArray);

        BaseItemForm[] formArray = {form};
        Object obj = constructor.newInstance((Object[])formArray);
        fh = (FormHandler)obj;

        if (LOG.isDebugEnabled()) {
            LOG.debug("Returning FormHandler: " + obj.getClass().getName());
        }

        return fh;
    }
}
