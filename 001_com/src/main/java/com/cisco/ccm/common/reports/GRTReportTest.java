package com.cisco.ccm.common.reports;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class GRTReportTest extends GRTReportBase {
	private String className = this.getClass().getName();
	public GRTReportTest() {
		GRTLogger.writeInfoLog(className, "", 5);
	}


	public StringBuffer generateReportXML (Object obj) throws Exception {
		
		super.generateReportFile(new Object());
		
		GRTLogger.writeDebugLog(className,"generateReportXML()", 1);

		// Cast the object type to string so that we can get the name.
		String className = (String) obj;
        // Create an object class to represent the object type sent to this 
        // method.
		Class classObj = Class.forName(className);
        // Create a constructor for the above class.
		Constructor reportConstructor = classObj.getConstructor();
        // Generate the XML that encompasses the source data.
        Method theMethod = classObj.getMethod("generateReport", new Class[] { Object.class });
        Object[] args = { new Object() };
        
        StringBuffer retXML = (StringBuffer) theMethod.invoke(reportConstructor.newInstance(), args);
    	GRTLogger.writeDebugLog(className,"generateReportXML()", 4);

		return retXML;
	}

	public StringBuffer generateReportFile (Object obj) throws Exception {
		
		GRTLogger.writeDebugLog(className,"generateReportFile()", 1);
		// Writes nothing and always returns null.
		return null;
	}

}
