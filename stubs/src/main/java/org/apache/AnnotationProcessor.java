// Stand-in for Tomcat 6's org.apache.AnnotationProcessor (JSP pages compiled by Tomcat 6 call it; Tomcat 9 replaced it by InstanceManager): runs the life-cycle annotations of a tag handler.
package org.apache;

public interface AnnotationProcessor {

    void postConstruct(Object instance) throws java.lang.reflect.InvocationTargetException, IllegalAccessException;

    void preDestroy(Object instance) throws java.lang.reflect.InvocationTargetException, IllegalAccessException;
}
