/*
 * Calls a bean setter by reflection, converting a string value to the setter's parameter type.
 * invokeSetMethod derives the setter name, and invokeMethod converts the value and makes the call.
 */
package com.cisco.ccm.admin.utilities;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class JavaUtil {
	static private final Log LOG = LogFactory.getLog(JavaUtil.class);

	/**
	 * "name" becomes "setName". The first public method with that name supplies the parameter
	 * types. If none matches, getMethod looks up a no-argument method and throws
	 * NoSuchMethodException when there is none.
	 */
	public static void invokeSetMethod(	Class clazz, Object target, String property,Object[] value)
			throws Exception {
		Method method;
		Class[] parmClass = null;
		Method[] myMethods = clazz.getMethods();
		String methodString = "set"+ property.substring(0, 1).toUpperCase() + property.substring(1);
		for(int k = 0;k<myMethods.length;k++){
			if(myMethods[k].getName().equals(methodString)){
				parmClass = myMethods[k].getParameterTypes();
				break;
			}
		}
		method = clazz.getMethod(methodString,parmClass); 
		
		if (parmClass != null) {
			invokeMethod(method, parmClass[0], target, value);
		} else {
			LOG.debug("Theres is no input parameter classes for method " +method.getName() + ".  Method not executed.");
		}
		
	}
	/**
	 * A String parameter receives values unchanged. int, long, boolean and a class name containing
	 * "Boolean" past index 0 are parsed from values[0]. Other types are logged and skipped.
	 * Conversion errors propagate, but invoke errors after conversion are only logged.
	 */
	private static void invokeMethod(final Method theMethod, final Class parmClass,final Object target, final Object[] values) throws Exception 
	{
		if (parmClass.equals(String.class)) {
			theMethod.invoke(target, values);
		} 
		else 
		{
			Object[] methodParams = new Object[1];
			if (parmClass.getName().equals("int")) 
			{
				methodParams[0] = Integer.valueOf((String) values[0]);
			}else if (parmClass.getName().equals("boolean")) {
				methodParams[0] = Boolean.valueOf((String) values[0]);
			}
			else if (parmClass.getName().equals("long")) 
			{
				methodParams[0] = Long.valueOf((String)values[0]);
			}
			else if (parmClass.getName().indexOf("Boolean") > 0) //boolean wrapper class
			{
				methodParams[0]= Boolean.valueOf((String)values[0]);
			}
			else
			{
				LOG.error("JavaUtil.invokeMethod:Invalid parameter type: "+parmClass.getName());
				return;
			}

			try 
			{
				theMethod.invoke(target, methodParams);
			} catch (Exception e) {
				LOG.error("JavaUtil.invokeMethod: "+e.toString(), e);
			}
		}
	}
}
