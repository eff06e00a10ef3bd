/*
 * Maps each product type to a CallAnalyzer class and creates a new analyzer by reflection on each
 * request. The map is filled once in the static initializer, and getCallAnalyzerInstance reads it
 * afterward. Any failure makes the method return null instead of throwing, so callers must check
 * the result.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import static com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType.*;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer.CVPCallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer.EACallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer.IOSCallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer.UCCECallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer.UCCXCallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer.UCMCallAnalyzer;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class CallAnalyzerFactory {
    
    /**
     * Only registration point for analyzers. ICM and UCCE share one class, and UCM and UCMBE share
     * another. A product type missing here yields null from getCallAnalyzerInstance.
     */
    private static Map<ProductType, Class<? extends CallAnalyzer> > _callAnalyzerImplMap =
    	new HashMap<ProductType, Class<? extends CallAnalyzer> >();
    private static Logger _log = DPLogger.getLogger();
    static {
        // Static initialization already runs once under the JVM's class-init lock, so this block
        // only adds a second lock around the map puts.
        synchronized (CallAnalyzerFactory.class) {
            _callAnalyzerImplMap.put(CVP, CVPCallAnalyzer.class);
            _callAnalyzerImplMap.put(EA , EACallAnalyzer.class);
            _callAnalyzerImplMap.put(IOS, IOSCallAnalyzer.class);
            _callAnalyzerImplMap.put(ICM, UCCECallAnalyzer.class);
            _callAnalyzerImplMap.put(UCCE, UCCECallAnalyzer.class);
            _callAnalyzerImplMap.put(UCCX, UCCXCallAnalyzer.class);
            _callAnalyzerImplMap.put(UCM, UCMCallAnalyzer.class);
            _callAnalyzerImplMap.put(UCMBE, UCMCallAnalyzer.class);
        }
    }
    
    public static CallAnalyzer getCallAnalyzerInstance(ProductType pt){
    	try{
            // A null pt fails on toString here, and a product type with no map entry fails on the
            // next line because get returns null. Both exceptions are caught below and turned into
            // a null result.
            _log.entering(CallAnalyzerFactory.class.getName(), "getCallAnalyzerInstance", "Product Type: "+pt.toString());
    		// Each registered class needs a public constructor taking a single ProductType. The
    		// type passed in is handed to it, so a shared class such as UCCECallAnalyzer can still
    		// tell ICM from UCCE.
    		Constructor<? extends CallAnalyzer> c = _callAnalyzerImplMap.get(pt).getConstructor(ProductType.class);
    		CallAnalyzer result = c.newInstance(pt);
            _log.exiting(CallAnalyzerFactory.class.getName(), "getCallAnalyzerInstance", result);
    		return result;
    	}catch (Exception e) {
    		// Logs the failure at the FINER level through Logger.throwing, so it may not show at
    		// default log levels.
    		_log.throwing(CallAnalyzerFactory.class.getName(), "getCallAnalyzerInstance", e);
    		return null;
		}
    }   
}
