/*
 * Creates the form handler for a form bean by naming convention and reflection. The handler class
 * name is built from the form's simple class name, and the handler is constructed with the form as
 * its only argument. A generic handler is used when no named handler class exists.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.lang.reflect.Constructor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class FormHandlerFactory {

    /** Apache Commons Logging Log object for logging */
    private static final Log LOG = LogFactory.getLog(FormHandlerFactory.class);

    public static FormHandler getFormHandler(BaseItemForm form) throws Exception {
        return getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
    }

    /**
     * @param form
     *            BaseItemForm instance
     * @param PACKAGE_NAME
     *            String representing the package containing the
     *            ...FormHandler classes
     * @return FormHandler instance
     * @throws Exception
     */
    public static FormHandler getFormHandler(BaseItemForm form, String PACKAGE_NAME) throws Exception {
        if (form == null) {
            throw new IllegalArgumentException("Form bean cannot be null.");
        }
        if (PACKAGE_NAME == null) {
            throw new IllegalArgumentException("_package cannot be null.");
        }

        FormHandler fh = null;

        // The handler name is the package plus the form's simple name plus "Handler". For example,
        // a form class named ...forms.GateKeeperForm gives
        // "com.cisco.ccm.admin.formhandlers.GateKeeperFormHandler".
        String className = form.getClass().getName();
        StringBuffer sb = new StringBuffer(100);
        sb.append(PACKAGE_NAME);
        sb.append(".");
        sb.append(className.substring(className.lastIndexOf(".") + 1));
        sb.append("Handler");
        className = sb.toString();

        Class handlerClass = null;
        Class formClass = null;
        try {
            handlerClass = Class.forName(className);
            formClass = Class.forName(form.getClass().getName());
        } catch (ClassNotFoundException e) {
            LOG.debug(e.getMessage());
            handlerClass = Class.forName(PACKAGE_NAME + ".BaseFormHandler");
            formClass = Class.forName(form.getClass().getName()).getSuperclass();
        }
        Class[] classArray = { formClass };
        // getConstructor matches only a public constructor whose single parameter type equals
        // formClass exactly. A constructor declared with a supertype of the form is not found and
        // causes NoSuchMethodException.
        Constructor constructor = handlerClass.getConstructor(classArray);
        BaseItemForm[] formArray = { form };
        Object obj = constructor.newInstance((Object[]) formArray);
        fh = (FormHandler) obj;
        if (LOG.isDebugEnabled())
            LOG.debug("Returning FormHandler: " + obj.getClass().getName());
        return fh;
    }
}
