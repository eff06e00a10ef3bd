/*
 * Rebuilds lists of beans from HTTP request parameters whose names follow an indexed pattern such
 * as rows[2].name or rows[2].lines[1].name. Each public method first creates or grows the list to
 * the needed size. It then walks the request's parameter names and parses the element index and
 * property path out of each matching name. Finally it sets the value on that element, either by
 * reflection with setBeanValue converting the strings or through commons-beanutils PropertyUtils.
 * The product-specific and gateway-slot methods make two passes over the parameters, because their
 * nested values can only be set once the first pass has created or filled in the objects they land
 * on.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.Slot;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;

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
 * BeanListRequestUtils
 *
 * The utility class is used to populate a List of BEAN objects
 * using the beanutils classes.  The first function is intended to
 * handle simple lists, the second is for simple 2-Dimensional
 * arrays
 *
 */

public final class BeanListRequestUtils {

    private static final Log LOG = LogFactory.getLog(BeanListRequestUtils.class);
    /** The most slots, or sub units of a slot, a request can add by index: the limit Struts 2 puts on a list it grows by index. */
    private static final int MAX_SLOT_ENTRIES = 255;


    /**
     * @param _request HttpServletRequest
     * @param _listName List name to parse the request with
     * @param _classname Name of the class to create
     * @param size Size of the list
     * @return list of beans
     * @throws Exception if there is an error
     */
    public static ArrayList getBeanListFromRequest(
        HttpServletRequest _request,
        String _listName,
        String _classname,
        String size) throws Exception {

        ArrayList arrayList = new ArrayList();
        Object beanObject = null;
        Class theClass = null;
        // size must be a decimal integer string or parseInt throws NumberFormatException; the list
        // holds exactly this many fresh beans before any parameter is read, so a parameter index
        // at or beyond it fails at arrayList.get.
        int arraySize = Integer.parseInt(size);

        // A name with a dot after its first character is taken as fully qualified; a bare name
        // such as "Slot" is looked up in the admin beans package.
        if (_classname.indexOf(".") > 0) {
            theClass = Class.forName(_classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
        }

        //Create empty objects of size arraySize
        for (int i = 0; i < arraySize; i++) {
            // newInstance needs an accessible no-argument constructor on the bean class.
            beanObject = theClass.newInstance();
            arrayList.add(beanObject);
        }

        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();
        String p;

        while (e.hasMoreElements()) {
            p = (String) e.nextElement();

            // The list name must be followed directly by "[", so a list named rows does not pick
            // up parameters of a list named rowsExtra.
            if (!params.containsKey(p) && p.startsWith(_listName + "[")) {
                params.put(p, _request.getParameter(p));

                // Example: for "rows[2].userName" the index is "2", the property is everything
                // after the first dot, "userName", and the setter sought is setUserName.
                String numberString = p.substring(p.indexOf("[") + 1, p.indexOf("]"));
                String propertyString = p.substring(p.indexOf(".") + 1);
                String methodString = "set" + propertyString.substring(0, 1).toUpperCase() + propertyString.substring(1);
                Class[] myParmClass = null;
                Method theMethod;

                Method[] myMethods = theClass.getMethods();

                // With overloaded setters the parameter types of the last match in getMethods
                // order are kept, and that order is not specified by the reflection API.
                for (int k = 0; k < myMethods.length; k++) {
                    if (myMethods[k].getName().equals(methodString)) {
                        myParmClass = myMethods[k].getParameterTypes();
                    }
                }

                theMethod = theClass.getMethod(methodString, myParmClass);
                // Only the first parameter type is handed on, so the setter is treated as taking
                // one argument; all values sent under this name are passed along for setBeanValue
                // to pick from.
                setBeanValue(theMethod, myParmClass[0], arrayList.get(Integer.parseInt(numberString)), _request.getParameterValues(p));

            } //end if
        }

        return arrayList;
    }


    /**
     *
     * @param _request HttpServletRequest
     * @param _listName List name to parse the request with
     * @param _classname Name of the class to create
     * @param _childClassname Name of the child class to create
     * @param size Size of the list
     * @param _childSize Size of each child list
     * @return list of beans
     * @throws Exception if there is an error
     */
    public static ArrayList get2DimBeanListFromRequest(
        HttpServletRequest _request,
        String _listName,
        String _classname,
        String _childClassname,
        String size,
        String _childSize) throws Exception {

        ArrayList arrayList = new ArrayList();
        Class theClass = null;
        Class theChildClass = null;
        int arraySize = Integer.parseInt(size);

        if (_classname.indexOf(".") > 0) {
            theClass = Class.forName(_classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
        }

        if (_childClassname.indexOf(".") > 0) {
            theChildClass = Class.forName(_childClassname);
        } else {
            theChildClass = Class.forName("com.cisco.ccm.admin.beans." + _childClassname);
        }

        for (int i = 0; i < arraySize; i++) {
            Object beanObject = theClass.newInstance();
            arrayList.add(beanObject);
        }

        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();
        String p;
        Method theMethod;



        while (e.hasMoreElements()) {
            p = (String) e.nextElement();

            if (!params.containsKey(p) && p.startsWith(_listName + "[")) {
                params.put(p, _request.getParameter(p));

                // Example "rows[1].lines[3].qty": numberString1 is "1" and propertyString1 is
                // "lines[3].qty"; a property with no further dot is set directly on parent 1 as in
                // the one-dimensional method.
                String numberString1 = p.substring(p.indexOf("[")+1, p.indexOf("]"));
                String propertyString1 = p.substring(p.indexOf(".") + 1);
                String numberString2 = "";
                String propertyString2 = "";

                if (propertyString1.indexOf(".") == -1) { //Simple field type just parse and set the property

                    String methodString = "set" + propertyString1.substring(0, 1).toUpperCase() + propertyString1.substring(1);
                    Class[] parmClass = null;
                    Method[] myMethods = theClass.getMethods();

                    for (int k = 0; k < myMethods.length; k++) {
                        if (myMethods[k].getName().equals(methodString)) {
                            parmClass = myMethods[k].getParameterTypes();
                        }
                    }

                    theMethod = theClass.getMethod(methodString, parmClass);
                    setBeanValue(theMethod, parmClass[0], arrayList.get(Integer.parseInt(numberString1)), _request.getParameterValues(p));
                } else {
                    // For the example, numberString2 becomes "3", propertyString2 "qty", and
                    // propertyString1 is cut to "lines", so getLines is called on parent 1 and
                    // must return a List that accepts add.
                    numberString2 = propertyString1.substring(propertyString1.indexOf("[") + 1, propertyString1.indexOf("]"));
                    propertyString2 = propertyString1.substring(propertyString1.indexOf(".") + 1);
                    propertyString1 = propertyString1.substring(0, propertyString1.indexOf("["));

                    String methodString = "get" + propertyString1.substring(0, 1).toUpperCase() + propertyString1.substring(1);
                    theMethod = theClass.getMethod(methodString, (Class[]) null);
                    List childList = (List) theMethod.invoke(arrayList.get(Integer.parseInt(numberString1)), (Object[]) null);
                    Object childObject = null;

                    // The child list is filled with _childSize new children only while it is
                    // empty, so the first nested parameter for a parent sizes its list and later
                    // ones reuse it; a child index at or past _childSize fails at childList.get.
                    if (childList.size() == 0) {

                        for (int j = 0; j < Integer.parseInt(_childSize); j++) {
                            childObject = theChildClass.newInstance();
                            childList.add(j, childObject);
                        } //for j < childSize
                    } //if list is empty

                    childObject = childList.get(Integer.parseInt(numberString2));
                    methodString = "set" + propertyString2.substring(0, 1).toUpperCase() + propertyString2.substring(1);

                    Class[] childParmClass = null;
                    Method[] childMethods = theChildClass.getMethods();

                    for (int k = 0; k < childMethods.length; k++) {
                        if (childMethods[k].getName().equals(methodString)) {
                            childParmClass = childMethods[k].getParameterTypes();
                        }
                    }

                    // Child setters are resolved on the child class, not the parent, and get the
                    // same type conversion as top-level properties.
                    theMethod = theChildClass.getMethod(methodString, childParmClass);
                    setBeanValue(theMethod, childParmClass[0], childObject, _request.getParameterValues(p));
                } //else for having a 2d field value

            } //end if
        }

        return arrayList;
    }


    /**
     * This function converts the values to the parameter type
     * and invokes the method
     *
     * @param theMethod Method to be invoked
     * @param parmClass Parameter Class of the method
     * @param target Target object to invoke the method on
     * @param values List of values
     * @throws Exception
     */
    private static void setBeanValue(
        Method theMethod,
        Class parmClass,
        Object target,
        Object[] values) throws Exception {

        // For a String setter the value array itself becomes the invoke argument array, so one
        // sent value maps onto the single String argument; a name sent with several values gives
        // more arguments than the setter takes and invoke throws IllegalArgumentException.
        if (parmClass.equals(String.class)) {
            theMethod.invoke(target, values);
        }
        else {
            Object[] methodParams = new Object[1];

            // A boxed Boolean setter always receives TRUE whatever the value is: only the presence
            // of the parameter counts.
            if (parmClass.equals(Boolean.class)) {
                methodParams[0] = Boolean.TRUE;
            }
            else if (parmClass.getName().equals("int")) {
                methodParams[0] = Integer.valueOf((String) values[0]);
            }
            else if (parmClass.getName().equals("boolean")) {
                // Boolean.valueOf yields true only for "true" in any letter case; every other
                // string gives false.
                methodParams[0] = Boolean.valueOf((String) values[0]);
            }
            else if (parmClass.getName().equals("long")) {
                methodParams[0] = Long.valueOf((String) values[0]);
            }

            // For any other parameter type methodParams[0] stays null, so an object setter
            // receives null and a primitive one such as double makes invoke throw
            // IllegalArgumentException.
            theMethod.invoke(target, methodParams);
        }//else
    }


    /**
     * @param _request HttpServletRequest object
     * @param _listName name of list within the Request
     * @param _classname Name of DisplayInstance(s)
     * @param size size of array
     * @return list of DisplayInstance(s)
     * @throws Exception if an error occurs
     */
    public static ArrayList getProductSpecificListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception {

        ArrayList arrayList = new ArrayList();
        Method theMethod;
        Class theClass = null;
        int arraySize = Integer.parseInt(size);

        // Every element is a DisplayInstance, and reflection below always targets that class.
        for (int i = 0; i < arraySize; i++) {
            DisplayInstance di = new DisplayInstance();
            arrayList.add(di);
        }

        theClass = Class.forName("com.cisco.ccm.admin.xmlhandler.DisplayInstance");
        Map params = new HashMap();
        ArrayList overrideCommonSetting = new ArrayList();
        Enumeration e = _request.getParameterNames();
        String p;

        while (e.hasMoreElements()) {
            p = (String) e.nextElement();

            // First pass: simple properties of each instance, plus collection of the override
            // checkboxes in the else branch.
            if (!params.containsKey(p) && p.startsWith(_listName + "[")) {
                params.put(p, _request.getParameter(p));

                String numberString = p.substring(p.indexOf("[") + 1, p.indexOf("]"));
                String propertyString = p.substring(p.indexOf(".") + 1);

                // Names with a second dot carry rule settings and wait for the second pass, since
                // the rule objects do not exist yet; a property named "class" is skipped.
                if (propertyString.indexOf(".") < 0 && !"class".equalsIgnoreCase(propertyString)) { //Simple field type just parse and set the property

                    String methodString = "set" + propertyString.substring(0, 1).toUpperCase() + propertyString.substring(1);
                    String[] values = _request.getParameterValues(p);

                    // The multi-key field takes the whole value array, and continue keeps it from
                    // also going through the single-String setter below.
                    if ("setMultiKeyFieldValue".equalsIgnoreCase(methodString)) {

                        if (values.length > 0) {
                            String tokens[] = values;
                            DisplayInstance di = (DisplayInstance) arrayList.get(Integer.parseInt(numberString));
                            di.setMultiKeyFieldValue(tokens);
                            arrayList.set(Integer.parseInt(numberString), di);
                        }

                        continue;
                    }

                    LOG.debug("Setting :: " + methodString + "[" + numberString + "] :: " + values[0]);
                    // Only the first value is used, and the setter must take exactly one String.
                    String[] paramList = {values[0]};
                    theMethod = theClass.getMethod(methodString, String.class);
                    theMethod.invoke(arrayList.get(Integer.parseInt(numberString)), (Object[]) paramList);

                }
            } else { //Collect the override common setting checkbox values
                // Any other parameter named like "chkO_[4]" with value "true" is recorded as
                // "4:true", taking the index between its first brackets.
                if (p.startsWith("chkO_")) {
                    String numberString = p.substring(p.indexOf("[") + 1, p.indexOf("]"));
                    String[] values = _request.getParameterValues(p);
                    overrideCommonSetting.add(numberString + ":" + values[0]);
                }
            }
        }
        //Instantiate the rule object of each display instance
        for (int i = 0; i < arraySize; i++) {
            DisplayInstance di = (DisplayInstance) arrayList.get(i);

            // The rule class is built from the display type, for example "Text" gives TextRule in
            // the xmlhandler package; null, empty, Header and None types get no rule, and a type
            // with no matching class throws ClassNotFoundException.
            if ((di.getDisplayType() != null) && (di.getDisplayType().length() > 0) && !"Header".equalsIgnoreCase(di.getDisplayType()) && !"None".equalsIgnoreCase(di.getDisplayType())) {
                theClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule");
                di.setRule(theClass.newInstance());
                arrayList.set(i, di);
            }

            // Every instance is reset to "false" first, so only those whose checkbox came in the
            // request are changed by the next loop.
            di.setOverrideCommonSetting("false");
        }

        for (int i = 0; i < overrideCommonSetting.size(); i++) {
            String ocs[] = new String[2];
            // Splitting on ":" gives index then value; only the text up to a second colon in the
            // value is kept.
            ocs = ((String) overrideCommonSetting.get(i)).split(":");
            DisplayInstance di = (DisplayInstance) arrayList.get(Integer.parseInt(ocs[0]));
            di.setOverrideCommonSetting(ocs[1]);
        }

        // A fresh enumeration is needed because the first one is used up; this pass runs after the
        // rules exist because it writes into di.getRule().
        e = _request.getParameterNames();

        while (e.hasMoreElements()) {
            p = (String) e.nextElement();

            if (p.startsWith(_listName + "[")) {
                params.put(p, _request.getParameter(p));

                String numberString = p.substring(p.indexOf("[") + 1, p.indexOf("]"));
                String propertyString = p.substring(p.indexOf(".") + 1);

                if (propertyString.indexOf(".") > 0) {
                    DisplayInstance di = (DisplayInstance) arrayList.get(Integer.parseInt(numberString));
                    // The rule class is resolved again from the display type so the setter is
                    // looked up on the same class the rule was created from.
                    theClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule");

                    // The first five characters of the property are dropped whatever they are, so
                    // "rule.maxLength" calls setMaxLength.
                    String methodString = "set" + propertyString.substring(5, 6).toUpperCase() + propertyString.substring(6);
                    LOG.debug("Calling com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule :: " + methodString);

                    String[] values = _request.getParameterValues(p);

                    if ("setOptions".equalsIgnoreCase(methodString)) {
                        // Options arrive as one comma-separated string, for example
                        // "label=Yes:id=1,label=No:id=0"; for each item the text after "=" in the
                        // part before ":" and the text after "=" in the part after ":" are taken,
                        // giving SelectOption("1", "Yes").
                        String[] tokens = values[0].split(",");
                        ArrayList opts = new ArrayList();

                        for (int i = 0; i < tokens.length; i++) {
                            String paramList[] = tokens[i].split(":");
                            String text[] = paramList[0].split("=");
                            String val[] = paramList[1].split("=");
                            SelectOption so = new SelectOption(val[1], text[1]);
                            opts.add(so);
                        }

                        // getMethod matches types exactly, so the rule's setOptions must declare
                        // an ArrayList parameter, not List.
                        theMethod = theClass.getMethod(methodString, ArrayList.class);
                        Object[] theArray = new Object[1];
                        theArray[0] = opts;
                        theMethod.invoke(di.getRule(), theArray);
                    } else {
                        String[] paramList = {values[0]};
                        theMethod = theClass.getMethod(methodString, String.class);
                        theMethod.invoke(di.getRule(), (Object[]) paramList);
                    }

                    // The list still holds the same instance; setting it again leaves the contents
                    // unchanged.
                    arrayList.set(Integer.parseInt(numberString), di);
                } //end if
            } //end if
        }

        for (int q = 0; q < arraySize; q++) {
            DisplayInstance di = (DisplayInstance) arrayList.get(q);

            // A Boolean instance that received no field value from the request ends with "false"
            // rather than null.
            if ("Boolean".equalsIgnoreCase(di.getDisplayType()) && di.getFieldValue() == null) {
                LOG.debug("RESETTING PS VAL to FALSE");
                di.setFieldValue("false");
                arrayList.set(q, di);
            }
        }

        return arrayList;
    }


    /**
     * Parse request and rebuild the gateway slot information
     *
     * @param _request HttpServletRequest object
     * @return List of Slot(s)
     * @throws Exception if an error occurs
     */
    public static ArrayList getGatewaySlotsFromRequest(HttpServletRequest _request) throws Exception {
        ArrayList arrayList = new ArrayList();
        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();
        String p;

        while (e.hasMoreElements()) {
            p = (String) e.nextElement();

            // Only names starting with "slot[" are kept, each with its first value as a String.
            if (!params.containsKey(p) && p.startsWith("slot[")) {
                params.put(p, _request.getParameter(p));
            }
        }

        // First pass sizes the structure. For "slot[3].subUnit[2].type" the tokens are "slot[3]",
        // "subUnit[2]" and "type": token 0 grows the list to four slots and token 1 calls
        // getSubUnits(2) on slot 3, discarding the result.
        Iterator keys = params.keySet().iterator();

        while (keys.hasNext()) {
            String parameter = (String) keys.next();
            String[] tokens = parameter.split("\\.");

            for (int s = 0; s < tokens.length; s++) { //cycle through to setup the slots
                if (tokens[s].indexOf("[") != -1) { //array operator

                    String numberString = tokens[s].substring(tokens[s].indexOf("[") + 1, tokens[s].indexOf("]"));
                    int numberInt = Integer.parseInt(numberString);
                    if (numberInt >= MAX_SLOT_ENTRIES) {
                        throw new IllegalArgumentException("Slot index out of range: " + parameter);
                    }

                    if (s == 0) { //Parent slot object
                        // Slots are appended until the index fits, so a gap such as only slot[3]
                        // sent still leaves empty slots 0 to 2 in the list.
                        while (numberInt >= arrayList.size()) {
                            arrayList.add(new Slot());
                        }
                    } else { //sub unit
                        // The slot index for a sub unit is read from the token just before it,
                        // which within one name is always processed first, so the slot already
                        // exists.
                        String slotNumberString = tokens[s - 1].substring(tokens[s - 1].indexOf("[") + 1, tokens[s - 1].indexOf("]"));
                        Slot slot = (Slot) arrayList.get(Integer.parseInt(slotNumberString));
                        slot.getSubUnits(numberInt);

                        arrayList.set(Integer.parseInt(slotNumberString), slot);
                    }
                }
            }
        }

        // Second pass runs only after every name has been sized, because HashMap order is
        // arbitrary and a nested path may point at an element created for another parameter.
        Iterator secondPass = params.keySet().iterator();

        while (secondPass.hasNext()) {
            String parameter = (String) secondPass.next();
            String[] tokens = parameter.split("\\.");
            String numberString = tokens[0].substring(tokens[0].indexOf("[") + 1, tokens[0].indexOf("]"));
            int numberInt = Integer.parseInt(numberString);
            // Everything after the first dot is a nested PropertyUtils path such as
            // "subUnit[2].type"; PropertyUtils does no type conversion, so the target property
            // must accept a String.
            String property = parameter.substring(parameter.indexOf(".") + 1);

            if (referencesClassProperty(property)) {
                LOG.debug("Ignoring slot property :: " + property);
                continue;
            }

            Slot slot = (Slot) arrayList.get(numberInt);
            PropertyUtils.setProperty(slot, property, params.get(parameter));
            arrayList.set(numberInt, slot);
        }

        return arrayList;
    }


    /**
     * Checks whether a nested property path goes through the class property
     *
     * @param property nested property path
     * @return true if any segment of the path names the class property
     */
    private static boolean referencesClassProperty(String property) {
        // Example: "subUnit[0].Class.name" splits into three segments; each loses any "[...]"
        // index and any "(...)" mapped key, is trimmed, and is compared ignoring case, so "Class"
        // returns true. An empty path yields one empty segment and false.
        String[] segments = property.split("\\.");

        for (int i = 0; i < segments.length; i++) {
            String name = segments[i];
            int bracket = name.indexOf("[");

            if (bracket >= 0) {
                name = name.substring(0, bracket);
            }

            int paren = name.indexOf("(");

            if (paren >= 0) {
                name = name.substring(0, paren);
            }

            if ("class".equalsIgnoreCase(name.trim())) {
                return true;
            }
        }

        return false;
    }


    /**
     * @param _request HttpServletRequest object
     * @param _listName name of list
     * @param _classname name of class
     * @param size size of the list
     * @return list of beans
     * @throws Exception if an error occurs
     */
    public static ArrayList getMultiBeanListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception {

        ArrayList arrayList = new ArrayList();
        Object beanObject = null;
        Class theClass = null;
        int arraySize = Integer.parseInt(size);

        if (_classname.indexOf(".") > 0) {
            theClass = Class.forName(_classname);
        } else {
            theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
        }

        //Create empty objects of size arraySize
        for (int i = 0; i < arraySize; i++) {
            beanObject = theClass.newInstance();
            arrayList.add(beanObject);
        }

        Map params = new HashMap();
        Enumeration e = _request.getParameterNames();
        String p;
        // The public methods are fetched once outside the loop rather than per parameter.
        Method classMethods[] = theClass.getMethods();

        while (e.hasMoreElements()) {
            p = (String) e.nextElement();

            if (!params.containsKey(p) && p.startsWith(_listName + "[")) {
                params.put(p, _request.getParameter(p));

                String numberString = p.substring(p.indexOf("[") + 1, p.indexOf("]"));
                String propertyString = p.substring(p.indexOf(".") + 1);
                String methodString = "set" + propertyString.substring(0, 1).toUpperCase() + propertyString.substring(1);

                Class[] classParmTypes = null;

                // Unlike getBeanListFromRequest, the first setter with the matching name wins.
                for (int k = 0; k < classMethods.length; k++) {
                    if (classMethods[k].getName().equals(methodString)) {
                        classParmTypes = classMethods[k].getParameterTypes();
                        break;
                    }
                }

                // A missing setter, or one declaring no parameters, stops the whole parse with an
                // exception before getMethod is called.
                if (classParmTypes == null || classParmTypes.length == 0) {
                    throw new Exception("Invlaid class parm type.");
                }

                Method theMethod = theClass.getMethod(methodString, classParmTypes);
                // Values go through setBeanValue, so the same conversions and first-value rules
                // apply as in getBeanListFromRequest.
                setBeanValue(theMethod, classParmTypes[0], arrayList.get(Integer.parseInt(numberString)), _request.getParameterValues(p));
            } //end if
        }

        return arrayList;
    }
}
