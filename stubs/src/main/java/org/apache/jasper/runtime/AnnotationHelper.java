// Stand-in for Tomcat 6's org.apache.jasper.runtime.AnnotationHelper (called by JSP pages compiled by Tomcat 6, gone in Tomcat 9): hands a tag handler to the context's annotation processor, when there is one.
package org.apache.jasper.runtime;

import org.apache.AnnotationProcessor;

public final class AnnotationHelper {

    private AnnotationHelper() {
    }

    public static void postConstruct(AnnotationProcessor processor, Object instance)
            throws java.lang.reflect.InvocationTargetException, IllegalAccessException {
        if (processor != null) {
            processor.postConstruct(instance);
        }
    }

    public static void preDestroy(AnnotationProcessor processor, Object instance)
            throws java.lang.reflect.InvocationTargetException, IllegalAccessException {
        if (processor != null) {
            processor.preDestroy(instance);
        }
    }
}
