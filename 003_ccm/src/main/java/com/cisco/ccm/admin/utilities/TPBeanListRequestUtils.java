/*
 * Turns HTTP request parameters that use indexed names such as list[2].name into lists of beans,
 * product-specific display instances or gateway slots. Each list method first builds a list of
 * blank objects, then walks the parameter names, takes the index from the first bracket pair, and
 * calls the setter whose name comes from the property after the dot. The product-specific methods
 * make several passes over the parameters: first plain fields, then override flags, then a rule
 * object per instance, then the dotted rule options. The first rule pass depends on the display
 * type set in the field pass. The gateway method sizes the slot list in one pass and fills
 * properties in a second.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.Slot;
import com.cisco.ccm.admin.xmlhandler.TPDisplayInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds static methods only. No state is shared between calls apart from the logger.
 */
public final class TPBeanListRequestUtils {

    private static final Log LOG = LogFactory.getLog(BeanListRequestUtils.class);
    /** The most slots, or sub units of a slot, a request can add by index: the limit Struts 2 puts on a list it grows by index. */
    private static final int MAX_SLOT_ENTRIES = 255;

    /**
     * Builds a list of size new beans of the given class, then fills them from parameters named
     * _listName[i].property. Only one level of indexing is read. A bean whose setter has no
     * parameters is logged and skipped. An index at or beyond size makes arrayList.get throw.
     */
    public static ArrayList getBeanListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception{
        ArrayList arrayList = new ArrayList();
        Class theClass = null;
        // A size that is not a number throws NumberFormatException. Zero gives an empty list, so
        // any matching parameter then fails on get.
        int arraySize = Integer.parseInt(size);

        // A name that contains a dot is used as a full class name. A bare name is looked up in the
        // beans package.
        if (_classname.indexOf(".") >=0) {
            theClass = Class.forName(_classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
        }
        Object beanObject = null;
        for (int i=0; i < arraySize; i++){
            // newInstance needs a public no-argument constructor on the bean class.
            beanObject = theClass.newInstance();
            arrayList.add(beanObject);
        }

        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();
        while (e.hasMoreElements()) {
            String p = (String) e.nextElement();
            // Names already recorded in params are skipped, so no name is applied twice.
            if (!params.containsKey(p)) {
                if (p.startsWith(_listName + '[')) {
                    params.put(p,_request.getParameter(p));

                    // For "users[2].firstName" this yields numberString "2", propertyString
                    // "firstName" and methodString "setFirstName". With no dot, indexOf gives -1,
                    // so propertyString is the whole name.
                    String numberString = p.substring(p.indexOf("[")+1, p.indexOf("]"));
                    String propertyString = p.substring(p.indexOf(".")+1);
                    String methodString = "set" + propertyString.substring(0,1).toUpperCase() + propertyString.substring(1);

                    Class[] myParmClass = null;
                    //Need to determine the class parameter
                    Method[] myMethods = theClass.getMethods();
                    // The loop does not stop at the first match, so with overloaded setters the
                    // last one returned by getMethods decides the parameter type.
                    for (int k = 0; k < myMethods.length; k++){
                        if (myMethods[k].getName().equals(methodString)){
                            myParmClass = myMethods[k].getParameterTypes();
                        }
                    }

                    // If no setter matched, myParmClass is null, getMethod looks for a no-argument
                    // method, and it throws NoSuchMethodException when there is none.
                    Method theMethod = theClass.getMethod(methodString, myParmClass);
                    if (myParmClass != null) {
                        // Every value sent under this name is handed to setBeanValue, not only the
                        // first one.
                        setBeanValue(theMethod, myParmClass[0], arrayList.get(Integer.parseInt(numberString)), _request.getParameterValues(p));
                    } else {
                        LOG.debug("Theres is no input parameter classes for method " + theMethod.getName() +".  Method not executed.");
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Like getBeanListFromRequest, but a property may hold one nested list, as in
     * list[i].children[j].property. Each child list is filled with _childSize new children of the
     * child class the first time a parameter reaches it.
     */
    public static ArrayList get2DimBeanListFromRequest(HttpServletRequest _request, String _listName, String _classname, String _childClassname, String size, String _childSize) throws Exception{
        ArrayList arrayList = new ArrayList();
        Class theClass = null;
        Class theChildClass = null;
        int arraySize = Integer.parseInt(size);

        if (_classname.indexOf(".") >=0) {
            theClass = Class.forName(_classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
        }
        if (_childClassname.indexOf(".") >= 0) {
            theChildClass = Class.forName(_childClassname);
        } else {
            theChildClass = Class.forName("com.cisco.ccm.admin.beans." + _childClassname);
        }
        for (int i=0; i < arraySize; i++){
            Object beanObject = theClass.newInstance();
            arrayList.add(beanObject);
        }

        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();
        while (e.hasMoreElements()) {
            String p = (String) e.nextElement();
            if (!params.containsKey(p)) {
                if (p.startsWith(_listName + '[')) {
                    params.put(p,_request.getParameter(p));

                    // For "users[0].lines[3].pattern": numberString1 is "0" and propertyString1 is
                    // "lines[3].pattern". Because that still has a dot, the else branch gives
                    // numberString2 "3", propertyString2 "pattern" and propertyString1 "lines".
                    String numberString1 = p.substring(p.indexOf("[")+1, p.indexOf("]"));
                    String propertyString1 = p.substring(p.indexOf(".")+1);
                    String propertyString2 = "";
                    String numberString2 = "";
                    String methodString = "";

                    //this is the first level, like the users[0] in users[0].firstName, no subcollections in this object
                    // no deeper than 1 dimension of arraylist.
                    if (propertyString1.indexOf(".") == -1){
                        methodString = "set" + propertyString1.substring(0,1).toUpperCase() + propertyString1.substring(1);

                        Class[] parmClass = null;
                        //Need to determine the class parameter into which we need to convert.
                        Method[] myMethods = theClass.getMethods();
                        for (int k = 0; k < myMethods.length; k++){
                            if (myMethods[k].getName().equals(methodString)){
                                parmClass = myMethods[k].getParameterTypes();
                            }
                        }

                        Method theMethod = theClass.getMethod(methodString, parmClass);
                        if (parmClass != null) {
                            setBeanValue(theMethod, parmClass[0], arrayList.get(Integer.parseInt(numberString1)), _request.getParameterValues(p));
                        }

                    } else {

                        numberString2 = propertyString1.substring(propertyString1.indexOf("[")+1, propertyString1.indexOf("]"));
                        propertyString2 = propertyString1.substring(propertyString1.indexOf(".")+1);
                        propertyString1 = propertyString1.substring(0, propertyString1.indexOf("["));

                        // The getter, here getLines, must return a non-null List. The parent bean
                        // must create it, since this code only adds to it.
                        methodString = "get" + propertyString1.substring(0,1).toUpperCase() + propertyString1.substring(1);

                        Method theMethod = theClass.getMethod(methodString, (Class[])null);
                        List childList = (List) theMethod.invoke(arrayList.get(Integer.parseInt(numberString1)), (Object[])null);

                        Object childObject = null;
                        // Children are created only while the list is empty, so later parameters
                        // for the same parent reuse the same children. A child index at or beyond
                        // _childSize makes get throw.
                        if (childList.size() == 0) {
                            for(int j=0; j < Integer.parseInt(_childSize); j++) {
                                childObject = theChildClass.newInstance();
                                childList.add(j, childObject);
                            }
                        }

                        childObject = childList.get(Integer.parseInt(numberString2));
                        methodString = "set" + propertyString2.substring(0,1).toUpperCase() + propertyString2.substring(1);

                        Class[] childParmClass = null;

                        //Need to determine the class parameter
                        Method[] childMethods = theChildClass.getMethods();
                        for (int k = 0; k < childMethods.length; k++){
                            if (childMethods[k].getName().equals(methodString)){
                                childParmClass = childMethods[k].getParameterTypes();
                            }
                        }

                        // If the child class has no setter of that name, childParmClass stays null
                        // and this lookup or the index on the next line throws.
                        theMethod = theChildClass.getMethod(methodString, childParmClass);

                        setBeanValue(theMethod, childParmClass[0], childObject, _request.getParameterValues(p));
                    }
                }
            }
        }
        return arrayList;
    }

    /*
     * This method sets the value correctly based on the parm class
     */
    private static void setBeanValue(Method theMethod, Class parmClass, Object target, Object[] values) throws Exception {

        // For a String setter the whole values array becomes the argument list, so the parameter
        // must carry exactly one value to match the single String argument.
        if (parmClass.equals(java.lang.String.class)) {
            theMethod.invoke( target, values);
        } else {
            Object[] methodParams = new Object[1];
            // A Boolean wrapper is set to TRUE whatever the sent value is, so the mere presence of
            // the parameter means true.
            if (parmClass.equals(java.lang.Boolean.class)) {
                methodParams[0] = Boolean.TRUE;
            } else if ("int".equals(parmClass.getName())) {
                // int and long setters take the first value. A non-numeric value throws
                // NumberFormatException.
                methodParams[0] = Integer.valueOf((String)values[0]);
            } else if ("boolean".equals(parmClass.getName())) {
                methodParams[0] = Boolean.valueOf((String)values[0]);
            } else if ("long".equals(parmClass.getName())) {
                methodParams[0] = Long.valueOf((String)values[0]);
            }
            theMethod.invoke(target, methodParams);
        }

    }    

    /**
     * Builds size TPDisplayInstance objects from _listName[i].property parameters and from chkO_
     * override flags. It then attaches a rule object named after each display type and applies
     * dotted rule settings to those rules. Boolean fields that were never sent end as "false".
     */
    public static ArrayList<TPDisplayInstance> getProductSpecificListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception{
        ArrayList<TPDisplayInstance> arrayList = new ArrayList<TPDisplayInstance>();
        int arraySize = Integer.parseInt(size);

        int i;
        for (i=0; i < arraySize; i++){
            TPDisplayInstance di = new TPDisplayInstance();
            arrayList.add(di);
        }
        LOG.debug("ProductSpecificListFrom" + arraySize);
        // The class is loaded by name so that its String setters can be looked up reflectively
        // from parameter names.
        Class theClass = Class.forName("com.cisco.ccm.admin.xmlhandler.TPDisplayInstance");

        Map params = new HashMap();
        ArrayList<String> overrideCommonSetting = new ArrayList<String>();
        Enumeration e = _request.getParameterNames();
        while (e.hasMoreElements()) {
            String p = (String) e.nextElement();
            if (!params.containsKey(p)) {
                if (p.startsWith(_listName + '[')) {
                    params.put(p,_request.getParameter(p));

                    String numberString = p.substring(p.indexOf("[")+1, p.indexOf("]"));
                    String propertyString = p.substring(p.indexOf(".")+1);
                    if (propertyString.indexOf(".") < 0) {
                        // A property named class, in any case, is dropped before a setter name is
                        // built from it.
                        if ("class".equalsIgnoreCase(propertyString)) {
                            //ignore this property
                            continue;
                        }
                        String methodString = "set" + propertyString.substring(0,1).toUpperCase() + propertyString.substring(1);

                        String[] values = _request.getParameterValues(p);

                        // A multi-key field takes all values of the parameter. Every other plain
                        // field takes only values[0] through a String setter.
                        if ("setMultiKeyFieldValue".equalsIgnoreCase(methodString)) {
                            if (values.length > 0) {
                                String[] tokens = values;
                                TPDisplayInstance di = arrayList.get(Integer.parseInt(numberString));
                                di.setMultiKeyFieldValue(tokens);                                
                                arrayList.set(Integer.parseInt(numberString), di);                                
                            }
                        } else {
                            LOG.debug("Setting :: " + methodString + '[' + numberString + "] :: " + values[0]);
                            String[] paramList = new String[1];
                            paramList[0] = values[0];
                            Method theMethod = theClass.getMethod(methodString, String.class);
                            theMethod.invoke(arrayList.get(Integer.parseInt(numberString)), (Object[])paramList);
                        }


                    } else {
                        //dots are for object rules.. ignore this part.
                    }
                    // Names that matched the list prefix go straight to the next name, so they are
                    // never tested as chkO_ flags.
                    continue;
                }
            }
            // An override flag is stored as "index:value", so "chkO_x[4]" sent as "true" becomes
            // "4:true". These are applied only after the reset in the next loop.
            if (p.startsWith("chkO_")) {
                String numberString = p.substring(p.indexOf("[")+1, p.indexOf("]"));
                String[] values = _request.getParameterValues(p);
                overrideCommonSetting.add(numberString + ':' + values[0]);
            }
        }


        //PRE CONDITION  THE OBJECT DISPLAY TYPE MUST BE SET BY SEPARATE PASS!
        //Setup the rule specific classes...
        for (i=0; i < arraySize; i++){

            TPDisplayInstance di = arrayList.get(i);
            LOG.debug("getDisplayType" + di.getDisplayType());
            if (di.getDisplayType() != null && di.getDisplayType().length() > 0) {
                //Now create the rule for this instance
                theClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule");
                di.setRule(theClass.newInstance());
                arrayList.set(i, di);
            }
            // Every instance is reset to "false" here, so only instances with a chkO_ flag end
            // with another value.
            di.setOverrideCommonSetting("false");
        }
        //Now pass through any common setting override information
        for (i=0; i < overrideCommonSetting.size(); i++){
           String[] ocs = new String[2];
           // The split is on every colon, so ocs[1] holds only the text up to the next colon of
           // the sent value.
           ocs = overrideCommonSetting.get(i).split(":");
           TPDisplayInstance di = arrayList.get(Integer.parseInt(ocs[0]));
           di.setOverrideCommonSetting(ocs[1]);
        }

        //Now handle the dot notation... And setup the rule specific options...
        e = _request.getParameterNames();
        while (e.hasMoreElements()) {
            String p = (String) e.nextElement();
                if (p.startsWith(_listName + '[')) {
                    params.put(p,_request.getParameter(p));

                    String numberString = p.substring(p.indexOf("[")+1, p.indexOf("]"));
                    String propertyString = p.substring(p.indexOf(".")+1);

                    if (propertyString.indexOf(".") >= 0) {
                        TPDisplayInstance di = arrayList.get(Integer.parseInt(numberString));
                        // The rule class is loaded again from the display type. An instance with
                        // no type builds the name "nullRule" or "Rule", and Class.forName throws
                        // ClassNotFoundException.
                        theClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule");

                        // The setter name skips the first five characters of the property, which
                        // fits a four-character segment plus a dot. For example "rule.maxLength"
                        // gives "setMaxLength".
                        String methodString = "set" + propertyString.substring(5,6).toUpperCase() + propertyString.substring(6);
                        LOG.debug("Calling com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule :: " + methodString);
                        String[] values = _request.getParameterValues(p);
                        if ("setOptions".equalsIgnoreCase(methodString)) {
                            // Options arrive as comma separated "text=...:value=..." pairs
                            String[] tokens = values[0].split(",");
                            ArrayList<SelectOption> opts = new ArrayList<SelectOption>();
                            for (int x = 0; x < tokens.length; x++) {
                                String[] paramList = tokens[x].split(":");
                                String[] text = paramList[0].split("=");
                                String[] val = paramList[1].split("=");
                                SelectOption so = new SelectOption(val[1], text[1]);
                                opts.add(so);
                            }
                            Class[] niv = new Class[1];
                            niv[0] = ArrayList.class;
                            // The rule's setOptions must be declared with an ArrayList parameter
                            // exactly, since getMethod matches the declared type.
                            Method theMethod = theClass.getMethod(methodString, niv);
                            Object[] theArray = new Object[1];
                            theArray[0] = opts;
                            theMethod.invoke( di.getRule(), theArray);
                        } else {
                            String[] paramList = new String[1];
                            paramList[0] = values[0];
                            Method theMethod = theClass.getMethod(methodString, String.class);
                            theMethod.invoke( di.getRule(), (Object[])paramList);
                        }
                        arrayList.set(Integer.parseInt(numberString), di);
                    }
                }
        }
        //POST-CONDITION ALL PRODUCT SPECIFIC ARE SETUP.
        
        //Default unset Boolean field values to false
        for (int q = 0; q < arraySize; q++) {
           TPDisplayInstance di = arrayList.get(q);
           if ("Boolean".equalsIgnoreCase(di.getDisplayType()) && di.getFieldValue() == null){
               LOG.debug("RESETTING PS VAL to FALSE");
               di.setFieldValue("false");
               arrayList.set(q, di);
           }
        }

        return arrayList;
    }

    /**
     * Same passes as the four-argument version, but scoped to one section. For prefix "sections"
     * and index 1, the fields come from "sections[1].productSpecific[n].property", the flags from
     * "sections[1].chkO_productSpecific[n]", and the count from
     * "sections[1].productSpecificCount". It returns null, not an empty list, when the count is
     * zero or less.
     */
    public static ArrayList<TPDisplayInstance> getProductSpecificListFromRequest(HttpServletRequest request, String prefix, int index) throws Exception{
        String sectionPrefix = prefix + "[" + index + "]";
        String psfPrefix = sectionPrefix + ".productSpecific";
        String overridePrefix = sectionPrefix + ".chkO_productSpecific";
        int size = getProductSpecificCount(request, sectionPrefix);

        if (size <= 0) {
            return null;
        }

        ArrayList<TPDisplayInstance>  instanceList = new ArrayList<TPDisplayInstance> ();

        for (int i = 0; i < size; i++) {
            instanceList.add(new TPDisplayInstance());
        }

        Class diClass = Class.forName("com.cisco.ccm.admin.xmlhandler.TPDisplayInstance");

        Map<String, String> params = new HashMap<String, String>();
        ArrayList<String> overrideCommonSetting = new ArrayList<String>();
        Enumeration<String> e = request.getParameterNames();
        while (e.hasMoreElements()) {
            String fullParameterName = e.nextElement();

            // The trailing "[" keeps names such as ".productSpecificCount" out of this branch.
            if (fullParameterName.startsWith(psfPrefix + "[")) {
                if (!params.containsKey(fullParameterName)) {
                    String parameterValue = request.getParameter(fullParameterName);
                    params.put(fullParameterName, parameterValue);

                    // Cutting off the prefix leaves, for example, "[0].fieldValue", which gives
                    // fieldNumber 0 and fieldProperty "fieldValue".
                    String  psfParam = fullParameterName.substring(psfPrefix.length());
                    int fieldNumber = Integer.parseInt(psfParam.substring(psfParam.indexOf("[")+1, psfParam.indexOf("]")));
                    String fieldProperty =  psfParam.substring(psfParam.indexOf(".")+1);

                    if (fieldProperty.indexOf(".") < 0) {
                        if ("class".equalsIgnoreCase(fieldProperty)) {
                            //ignore this property
                            continue;
                        }
                        String methodString = "set" + fieldProperty.substring(0,1).toUpperCase() + fieldProperty.substring(1);

                        String[] values = request.getParameterValues(fullParameterName);

                        if ("setMultiKeyFieldValue".equalsIgnoreCase(methodString)) {
                            if (values.length > 0) {
                                String[] tokens = values;
                                TPDisplayInstance di = instanceList.get(fieldNumber);
                                di.setMultiKeyFieldValue(tokens);
                                instanceList.set(fieldNumber, di);
                            }
                        } else {
                            LOG.debug("Setting :: " + methodString + "[" + fieldNumber + "] :: " + values[0]);
                            String[] paramList = new String[1];
                            paramList[0] = values[0];
                            Method theMethod = diClass.getMethod(methodString, String.class);
                            theMethod.invoke(instanceList.get(fieldNumber), (Object[])paramList);
                        }
                    } else {
                        //dots are for object rules.. ignore this part.
                    }
                }
            }
            
            else if (fullParameterName.startsWith(overridePrefix + "[")) {
                // The cut uses the shorter field prefix length, so a few letters of the name stay
                // in front. The first bracket pair after them still holds the field index, so
                // "...chkO_productSpecific[2]" gives "2".
                String psfParam = fullParameterName.substring(psfPrefix.length());
                String numberString = psfParam.substring(psfParam.indexOf("[") + 1, psfParam.indexOf("]"));
                String[] values = request.getParameterValues(fullParameterName);
                overrideCommonSetting.add(numberString + ':' + values[0]);
            }
        }

        //PRE CONDITION  THE OBJECT DISPLAY TYPE MUST BE SET BY SEPARATE PASS!
        //Setup the rule specific classes...
        for (int i = 0; i < size; i++) {
            TPDisplayInstance di = instanceList.get(i);
            String type = di.getDisplayType();
            // Only instances whose display type was set in the first pass get a rule object.
            if (type != null && !type.isEmpty()) {
                //Now create the rule for this instance
                diClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + type + "Rule");
                di.setRule(diClass.newInstance());
                instanceList.set(i, di);
            }
            di.setOverrideCommonSetting("false");
        }

        //Now pass through any common setting override information
        for (int i=0; i < overrideCommonSetting.size(); i++){
            String[] ocs = new String[2];
            ocs = overrideCommonSetting.get(i).split(":");
            TPDisplayInstance di = instanceList.get(Integer.parseInt(ocs[0]));
            di.setOverrideCommonSetting(ocs[1]);
        }

        //Now handle the dot notation... And setup the rule specific options...
        e = request.getParameterNames();
        while (e.hasMoreElements()) {
            String fullParameterName = e.nextElement();
                if (fullParameterName.startsWith(psfPrefix + "[")) {
                    params.put(fullParameterName, request.getParameter(fullParameterName));

                    String psfParam = fullParameterName.substring(psfPrefix.length());

                    String numberString = psfParam.substring(psfParam.indexOf("[")+1, psfParam.indexOf("]"));
                    String propertyString = psfParam.substring(psfParam.indexOf(".")+1);

                    if (propertyString.indexOf(".") >= 0) {
                        TPDisplayInstance di = instanceList.get(Integer.parseInt(numberString));
                        // The display type must name an existing class with "Rule" appended, or
                        // Class.forName throws ClassNotFoundException.
                        diClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule");

                        // As in the other variant, the first five characters of the property after
                        // the index are skipped to build the setter name.
                        String methodString = "set" + propertyString.substring(5,6).toUpperCase() + propertyString.substring(6);
                        LOG.debug("Calling com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule :: " + methodString);
                        String[] values = request.getParameterValues(fullParameterName);
                        if ("setOptions".equalsIgnoreCase(methodString)) {
                            // Options arrive as comma separated "text=...:value=..." pairs
                            String[] tokens = values[0].split(",");
                            ArrayList<SelectOption> opts = new ArrayList<SelectOption>();
                            for (int x = 0; x < tokens.length; x++) {
                                String[] paramList = tokens[x].split(":");
                                String[] text = paramList[0].split("=");
                                String[] val = paramList[1].split("=");
                                SelectOption so = new SelectOption(val[1], text[1]);
                                opts.add(so);
                            }
                            Class[] niv = new Class[1];
                            niv[0] = ArrayList.class;
                            Method theMethod = diClass.getMethod(methodString, niv);
                            Object[] theArray = new Object[1];
                            theArray[0] = opts;
                            theMethod.invoke( di.getRule(), theArray);
                        } else {
                            String[] paramList = new String[1];
                            paramList[0] = values[0];
                            Method theMethod = diClass.getMethod(methodString, String.class);
                            theMethod.invoke( di.getRule(), (Object[])paramList);
                        }
                        instanceList.set(Integer.parseInt(numberString), di);
                    }
                }
        }
        //POST-CONDITION ALL PRODUCT SPECIFIC ARE SETUP.

        //Default unset Boolean field values to false
        for (int i = 0; i < size; i++) {
           TPDisplayInstance di = instanceList.get(i);
           if ("Boolean".equalsIgnoreCase(di.getDisplayType()) && di.getFieldValue() == null){
               LOG.debug("RESETTING PS VAL to FALSE");
               di.setFieldValue("false");
               instanceList.set(i, di);
           }
        }

        return instanceList;
    }

    /**
     * Reads the count from psfPrefix plus ".productSpecificCount". A missing or non-numeric
     * parameter makes Integer.valueOf throw NumberFormatException.
     */
    private static int getProductSpecificCount(HttpServletRequest request, String psfPrefix) {
        String attribute = request.getParameter(psfPrefix + ".productSpecificCount");
        return Integer.valueOf(attribute);
    }

    /**
     * Rebuilds the gateway slot list from "slot[i]..." parameters in two passes. The first pass
     * grows the list so that every referenced slot index exists and calls getSubUnits for nested
     * indexes. The second pass sets each property path on its slot, using the first value of each
     * parameter.
     */
    public static ArrayList getGatewaySlotsFromRequest(HttpServletRequest _request) throws Exception{
        ArrayList arrayList = new ArrayList();
        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();

        //Collect the slot parameters
        while(e.hasMoreElements()) {
            String p = (String) e.nextElement();
            if (!params.containsKey(p)) {
                // Only the first value of each slot parameter is kept. It is the value the second
                // pass writes.
                if (p.startsWith("slot[")) {
                    params.put(p, _request.getParameter(p));
                }
            }
        }

        Iterator keys = params.keySet().iterator();
        while ( keys.hasNext() ) {
            String parameter = (String)keys.next();
            // "slot[2].subUnits[1].type" splits into "slot[2]", "subUnits[1]" and "type". The
            // first token grows the list to three slots, and the second reads slot 2 from the
            // token before it.
            String[] tokens = parameter.split("\\.");
            for (int s = 0; s < tokens.length; s++){
                if (tokens[s].indexOf("[") != -1) {

                    String numberString = tokens[s].substring(tokens[s].indexOf("[")+1, tokens[s].indexOf("]"));
                    int numberInt = Integer.parseInt(numberString);
                    // The bound is checked before the list grows, so slot and sub unit indexes are
                    // limited to 0 through 254.
                    if (numberInt >= MAX_SLOT_ENTRIES) {
                        throw new IllegalArgumentException("Slot index out of range: " + parameter);
                    }

                    if (s == 0) {
                        while (numberInt >= arrayList.size()) {
                            arrayList.add(new Slot());
                        }
                    } else {
                        //Need to parse the slot number out from the previous token
                        String slotNumberString = tokens[s-1].substring(tokens[s-1].indexOf("[")+1, tokens[s-1].indexOf("]"));
                        Slot slot = (Slot) arrayList.get(Integer.parseInt(slotNumberString));
                        // getSubUnits is called with the nested index for its effect on the slot.
                        // Its return value is not used.
                        slot.getSubUnits(numberInt);
                        arrayList.set(Integer.parseInt(slotNumberString),(Object)slot);
                    }
                }
            }
        }
        // Properties are set only after the first pass, so every slot and sub unit index named in
        // any parameter has already been prepared.
        Iterator secondPass = params.keySet().iterator();
        while ( secondPass.hasNext() ){
            String parameter = (String)secondPass.next();
            String[] tokens = parameter.split("\\.");
            String numberString = tokens[0].substring(tokens[0].indexOf("[")+1, tokens[0].indexOf("]"));
            int numberInt = Integer.parseInt(numberString);
            String property = parameter.substring(parameter.indexOf(".")+1);
            // A path whose segment is named class, such as "subUnits[0].class", is never passed to
            // PropertyUtils.
            if (isClassProperty(property)) {
                //ignore this property
                continue;
            }

            Slot slot = (Slot) arrayList.get(numberInt);

            // PropertyUtils resolves nested and indexed paths such as "subUnits[1].type" but does
            // no type conversion. The target property must therefore accept a String.
            PropertyUtils.setProperty(slot, property, params.get(parameter));

            arrayList.set(numberInt,(Object)slot);
        }
        return arrayList;
    }

    /**
     * Returns true when any dot-separated segment, cut at its first '[' or '(' and trimmed, equals
     * "class" in any case. For example "subUnits[0].Class" and "x.class(1)" both match, while
     * "classType" does not.
     */
    private static boolean isClassProperty(String property) {
        String[] segments = property.split("\\.");
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            int end = segment.length();
            int bracket = segment.indexOf('[');
            if (bracket >= 0) {
                end = bracket;
            }
            int paren = segment.indexOf('(');
            if (paren >= 0 && paren < end) {
                end = paren;
            }
            if ("class".equalsIgnoreCase(segment.substring(0, end).trim())) {
                return true;
            }
        }
        return false;
    }

    //This list gets at multiple parms into a bean.
    public static ArrayList getMultiBeanListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception{
        ArrayList arrayList = new ArrayList();
        Class theClass = null;
        int arraySize = Integer.parseInt(size);

        if (_classname.indexOf(".") >=0) {
            theClass = Class.forName(_classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
        }
        Object beanObject = null;
        for (int i=0; i < arraySize; i++){
            beanObject = theClass.newInstance();
            arrayList.add(beanObject);
        }

        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();
        Method theMethod;
        String methodString;
        String numberString;

        Method[] classMethods = theClass.getMethods();

        while (e.hasMoreElements()) {
            String p = (String) e.nextElement();
            if (!params.containsKey(p)) {
                if (p.startsWith(_listName + '[')) {
                    params.put(p,_request.getParameter(p));

                    numberString = p.substring(p.indexOf("[")+1, p.indexOf("]"));
                    String propertyString = p.substring(p.indexOf(".")+1);
                    methodString = "set" + propertyString.substring(0,1).toUpperCase() + propertyString.substring(1);

                    Class[] classParmTypes = null;
                    for (int k = 0; k < classMethods.length; k++){
                        if (classMethods[k].getName().equals(methodString)){
                            classParmTypes = classMethods[k].getParameterTypes();
                            break;
                        }
                    }
                   
                    // A missing setter, or one with no parameters, stops the whole build with an
                    // exception.
                    if (classParmTypes == null || classParmTypes.length == 0) throw new Exception ("Invlaid class parm type.");
                    theMethod = theClass.getMethod(methodString, classParmTypes);

                    setBeanValue(theMethod, classParmTypes[0], arrayList.get(Integer.parseInt(numberString)), _request.getParameterValues(p));
                }
            }
        }
        return arrayList;
    }

}
