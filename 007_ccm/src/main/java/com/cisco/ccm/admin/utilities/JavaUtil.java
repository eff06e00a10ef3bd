package com.cisco.ccm.admin.utilities;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reflection helpers that call a bean setter from a property name and string values.
 */
public final class JavaUtil {

    private static final Log LOG = LogFactory.getLog(JavaUtil.class);

    /**
     * This is a generic method to invoke any type of set method in Java
     * 
     * @param clazz Any class
     * @param target any java class
     * @param property any property or variable name
     * @param value, any java object
     * @exception Exception
     */
    public static void invokeSetMethod(Class clazz, Object target, String property,
            Object[] value) throws Exception
    {
        Class[] parmClass = null;
        Method[] myMethods = clazz.getMethods();
        // Builds the setter name, for example "name" becomes "setName". An empty property throws
        // StringIndexOutOfBoundsException.
        String methodString = "set" + property.substring(0, 1).toUpperCase()
                + property.substring(1);

        // The first public method with that name wins, so with overloaded setters the chosen
        // signature depends on getMethods order.
        for (int k = 0; k < myMethods.length; k++) {
            if (myMethods[k].getName().equals(methodString)) {
                parmClass = myMethods[k].getParameterTypes();
                break;
            }
        }

        Method method = clazz.getMethod(methodString, parmClass);

        // Only the first parameter type decides how the values are converted.
        invokeMethod(method, parmClass[0], target, value);
        return;
    }

    /**
     * This method is called from public static void invokeSetMethod()
     * 
     * @param theMethod, method to call
     * @param parmClass, can be any Java parameter type
     * @param target, any java object
     * @param values, any java object
     * @throws Exception
     */
    private static void invokeMethod(Method theMethod, Class parmClass, Object target,
            Object[] values) throws Exception
    {
        Object[] methodParams;

        // String setters receive the values array as it is, and exceptions from this call
        // propagate to the caller.
        if (parmClass.equals(String.class)) {
            theMethod.invoke(target, values);
        } else {
            methodParams = new Object[1];

            // Primitive targets are parsed from values[0], which must be a String. For example,
            // "42" becomes 42.
            if (parmClass.getName().equals("int")) {
                methodParams[0] = Integer.valueOf((String) values[0]);
            } else if (parmClass.getName().equals("boolean")) {
                methodParams[0] = Boolean.valueOf((String) values[0]);
            } else if (parmClass.getName().equals("long")) {
                methodParams[0] = Long.valueOf((String) values[0]);
            } else if (parmClass.getName().indexOf("Boolean") > 0) {
                methodParams[0] = Boolean.valueOf((String) values[0]);
            } else {
                // An unsupported parameter type is logged, and the setter is never called.
                LOG.error("JavaUtil.invokeMethod:Invalid parameter type: "
                        + parmClass.getName());
                return;
            }

            // Unlike the String path, failures here are logged and swallowed, so the caller cannot
            // tell the setter failed.
            try {
                // call the bean method
                theMethod.invoke(target, methodParams);
            } catch (Exception e) {
                LOG.error("JavaUtil.invokeMethod: " + e.toString());
            }

        }
        return;
    }
}
