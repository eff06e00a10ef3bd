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
 * Static class to process the beans in a List, populating them with sequential
 * bean class instances.
 */
public final class BeanListRequestUtils
{
    /**Logging interface for this class. */
    private static final Log LOG = LogFactory.getLog(BeanListRequestUtils.class);
    /** The most slots, or sub units of a slot, a request can add by index: the limit Struts 2 puts on a list it grows by index. */
    private static final int MAX_SLOT_ENTRIES = 255;

	/**
	 * Get bean from the request.
	 *
	 * @param _request
	 * current HTTPRequest
	 * @param _listName
	 * name of list
	 * @param _classname
	 * name of list Bean
	 * @param size
	 * count of Beans
	 *
	 * @throws Exception
	 * java exception
	 *
	 * @return beanList
	 * ArrayList of Beans
	 */

	public static ArrayList getBeanListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception
	{
		ArrayList arrayList = new ArrayList();
		Class theClass = null;
		int arraySize = Integer.parseInt(size);


		if (_classname.indexOf(".") >= 0)
		{
			theClass = Class.forName(_classname);
		}
		else // no package then assume class is com.cisco.ccm.admin.beans
		{
			theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
		} // else

		// Create beans
		Object beanObject = null;

		for (int i=0; i<arraySize; i++)
		{
			beanObject = theClass.newInstance();
			arrayList.add(beanObject);
		} // for

		// get a list of the parm names
		Map params = new HashMap();

		Enumeration e = _request.getParameterNames();

		while(e.hasMoreElements())
		{
			String p = (String) e.nextElement();
			if (!params.containsKey(p) && p.startsWith(_listName + '['))
			{
				params.put(p, _request.getParameter(p));
				String numberString = p.substring((p.indexOf("[")+1), p.indexOf("]"));
				String propertyString = p.substring((p.indexOf(".")+1));
				String methodString = "set" + propertyString.substring(0, 1).toUpperCase() + propertyString.substring(1);


				Class[] myParmClass = null;
				Method[] myMethods = theClass.getMethods();
				for (int k=0; k<myMethods.length; k++)
				{
					if (myMethods[k].getName().equals(methodString))
					{
						myParmClass = myMethods[k].getParameterTypes();
					} // if
				} // for
				Method theMethod = theClass.getMethod(methodString, myParmClass);
				if (myParmClass != null  )
				{
					setBeanValue(theMethod, myParmClass[0], arrayList.get(Integer.parseInt(numberString)), _request.getParameterValues(p));
				} // if params
				else
				{
				  LOG.debug("Theres is no input parameter classes for method "+theMethod.getName()+".  Method not executed.");
				}
			} // if

		} // while
		return arrayList;
	} // getBeanListFromRequest

	public static ArrayList get2DimBeanListFromRequest(HttpServletRequest _request, String _listName, String _classname, String _childClassname, String size,
			String _childSize) throws Exception
	{
		ArrayList arrayList = new ArrayList();
		Class theClass = null;
		Class theChildClass = null;

		int arraySize = Integer.parseInt(size);

		if (_classname.indexOf(".") >= 0)
		{
			theClass = Class.forName(_classname);
		}
		else // no package then assume class is com.cisco.ccm.admin.beans
		{
			theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
		} // else

		if (_childClassname.indexOf(".") >= 0)
		{
			theChildClass = Class.forName(_childClassname);
		}
		else // no package then assume class is com.cisco.ccm.admin.beans
		{
			theChildClass = Class.forName("com.cisco.ccm.admin.beans." + _childClassname);
		} // else

		for (int i=0; i<arraySize; i++)
		{
			Object beanObject = theClass.newInstance();
			arrayList.add(beanObject);
		} // for

		// get a list of the parm names

		Map params = new HashMap();

		Enumeration e = _request.getParameterNames();

		String numberString1 = null;
		String numberString2 = null;

		while(e.hasMoreElements())
		{

			String p = (String) e.nextElement();
			if (!params.containsKey(p) && p.startsWith(_listName + '['))
			{
				params.put(p, _request.getParameter(p));
				numberString1 = p.substring((p.indexOf("[")+1), p.indexOf("]"));
				String propertyString1 = p.substring((p.indexOf(".")+1));
				String propertyString2 = "";
				numberString2 = "";

				if (propertyString1.indexOf(".") == -1) // Only one level
				{
					String methodString = "set" + propertyString1.substring(0, 1).toUpperCase() + propertyString1.substring(1);
					Class[] parmClass = null;
					Method[] myMethods = theClass.getMethods();
					for (int k=0; k<myMethods.length; k++)
					{
						if (myMethods[k].getName().equals(methodString))
						{
							parmClass = myMethods[k].getParameterTypes();
						} // if
					} // for

					Method theMethod = theClass.getMethod(methodString, parmClass);

					if (parmClass != null)
					{
							setBeanValue(theMethod, parmClass[0], arrayList.get(Integer.parseInt(numberString1)), _request.getParameterValues(p));

					} // if params
				} // if
				// At the child level
				else
				{
					numberString2 = propertyString1.substring((propertyString1.indexOf("[") + 1), propertyString1.indexOf("]"));
					propertyString2 = propertyString1.substring((propertyString1.indexOf(".") + 1));
					propertyString1 = propertyString1.substring(0, propertyString1.indexOf("["));

					// 1. Get Parent Bean
					// 2. get the childBean
					// 2. execute method to set the value in the Child bean
					// 3. Set Child bean
					String methodString = "get" + propertyString1.substring(0, 1).toUpperCase() + propertyString1.substring(1);

					Method theMethod = theClass.getMethod(methodString, (Class[]) null);

					List childList = (List) theMethod.invoke(arrayList.get(Integer.parseInt(numberString1)), (Object[]) null);

					Object childObject = null;

					if (childList.size() == 0)
					{
						for (int j=0; j<Integer.parseInt(_childSize); j++)
						{
							childObject = theChildClass.newInstance();
							childList.add(j, childObject);
						} // for
					} // if child size

					childObject = childList.get(Integer.parseInt(numberString2));

					methodString = "set" + propertyString2.substring(0, 1).toUpperCase() + propertyString2.substring(1);
					Class[] childParmClass = null;
					Method[] childMethods = theChildClass.getMethods();
					for (int k=0; k<childMethods.length; k++)
					{
						if (childMethods[k].getName().equals(methodString))
						{
							childParmClass = childMethods[k].getParameterTypes();
						} // if
					} // for

					theMethod = theChildClass.getMethod(methodString, childParmClass);

					setBeanValue(theMethod, childParmClass[0], childObject, _request.getParameterValues(p));
				} // else
			} // if
		} // while

		return arrayList;
	} // get2DimBeanListFromRequest

	/**
	 * Set bean value for a given http request attribute
	 *
	 * @param theMethod
	 * @param parmClass
	 * @param target
	 * @param values
	 *
	 * @throws Exception
	 */
	private static void setBeanValue(Method theMethod, Class parmClass, Object target, Object[] values) throws Exception
	{
		if (parmClass.equals(String.class))
			{
			theMethod.invoke(target, values);
		}
		else
		{
			Object[] methodParams = {null};

			if (parmClass.equals(Boolean.class))
				methodParams[0] = Boolean.TRUE;
			else if ("int".equals(parmClass.getName()))
				methodParams[0] = (Integer.valueOf((String)values[0]));
			else if ("boolean".equals(parmClass.getName()))
				methodParams[0] = (Boolean.valueOf((String)values[0]));

			// long type
			else if ("long".equals(parmClass.getName()))
				methodParams[0] = (Long.valueOf((String)values[0]));

				theMethod.invoke(target, methodParams);
		} // else
	} // setBeanValue

	/**
	 * Get specific list from the request
	 *
	 * @param _request
	 * @param _listName
	 * Name value for list
	 * @param _classname
	 * List name
	 * @param size
	 * List size
	 * @return ArrayList<DisplayInstance>
	 * @throws Exception
	 * Check exception
	 */

	public static ArrayList<DisplayInstance> getProductSpecificListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception
	{
		ArrayList<DisplayInstance> arrayList = new ArrayList<DisplayInstance>();
		int arraySize = Integer.parseInt(size);

		// Create beans
		for (int i=0; i<arraySize; i++)
		{
			DisplayInstance di = new DisplayInstance();
			arrayList.add(di);
		} // for

		Class theClass = Class.forName("com.cisco.ccm.admin.xmlhandler.DisplayInstance");

		Map params = new HashMap();

		ArrayList<String> overrideCommonSetting = new ArrayList();

		Enumeration e = _request.getParameterNames();
		DisplayInstance di = null;
		String[] paramList = null;

		while(e.hasMoreElements())
		{
			String p = (String) e.nextElement();

			if (!params.containsKey(p) && p.startsWith(_listName + '['))
			{
				params.put(p, _request.getParameter(p));

				String numberString = p.substring((p.indexOf("[")+1), p.indexOf("]"));

				String propertyString = p.substring((p.indexOf(".")+1));

				// Cannot change/set the Rule yet, first pass.
				if(propertyString.indexOf(".") < 0 && (!"class".equalsIgnoreCase(propertyString)))
				{
					String methodString = "set" + propertyString.substring(0, 1).toUpperCase() + propertyString.substring(1);

					String[] values = _request.getParameterValues(p);

					if("setMultiKeyFieldValue".equalsIgnoreCase(methodString))
					{
						if(values.length > 0)
						{
							String[] tokens = values;
							di = arrayList.get(Integer.parseInt(numberString));

							di.setMultiKeyFieldValue(tokens);

							arrayList.set(Integer.parseInt(numberString), di);

						} // if
						continue;
					} // if

					LOG.debug("Setting :: "+methodString+'['+numberString+"] :: "+values[0]);

					// Always one and only one value
					paramList = new String[] {values[0]};

					Method theMethod = theClass.getMethod(methodString, new Class[] {String.class});

					theMethod.invoke(arrayList.get(Integer.parseInt(numberString)), (Object[]) paramList);
				} // if
			} // if
			else if(p.startsWith("chkO_"))
			{
				String numberString = p.substring((p.indexOf("[")+1), p.indexOf("]"));

				String[] values = _request.getParameterValues(p);

				overrideCommonSetting.add(numberString+':'+values[0]);
			} // else if
		} // while




		// at this point lets set all override setting to false.
		for(int i=0; i< arraySize; i++)
		{
			di = arrayList.get(i);
			// now lets create the PS Rule so we can set their properties.
			if (di.getDisplayType() != null && !di.getDisplayType().isEmpty() && !"Header".equalsIgnoreCase(di.getDisplayType()) && !"None".equalsIgnoreCase(di.getDisplayType()))
			{
				theClass = Class.forName("com.cisco.ccm.admin.xmlhandler."+di.getDisplayType()+"Rule");
				di.setRule(theClass.newInstance());
				arrayList.set(i, di);
			} // if

			di.setOverrideCommonSetting("false");
		} // for


		String[] ocs = new String[2];
		// flip the overide setting for fields that need it.
		for(int i =0; i<overrideCommonSetting.size(); i++)
		{
			ocs =  overrideCommonSetting.get(i).split(":");
			di = arrayList.get(Integer.parseInt(ocs[0]));
			di.setOverrideCommonSetting(ocs[1]);
		} // for

		// What ever is left  are the display 3 parms.
		e = _request.getParameterNames();
		// Need to revisit the values in the request and set the Rule details.
		while(e.hasMoreElements())
		{
			String p = (String) e.nextElement();

			if (p.startsWith(_listName + '['))
			{
				params.put(p, _request.getParameter(p));

				String numberString = p.substring((p.indexOf("[")+1), p.indexOf("]"));

				String propertyString = p.substring((p.indexOf(".")+1));

				if(propertyString.indexOf(".") >= 0)
				{
					di = arrayList.get(Integer.parseInt(numberString));
					// If a new one is created then i need to save it back to the arrayList we passed back
					// Set Rule Attributes
					theClass = Class.forName("com.cisco.ccm.admin.xmlhandler."+di.getDisplayType()+"Rule");
					String methodString = "set" + propertyString.substring(5,6).toUpperCase() + propertyString.substring(6);

					LOG.debug("Calling com.cisco.ccm.admin.xmlhandler." +di.getDisplayType()+ "Rule :: "+methodString );

					String[] values = _request.getParameterValues(p);

					if("setOptions".equalsIgnoreCase(methodString))
					{
						String[] tokens = values[0].split(",");
						ArrayList<SelectOption> opts = new ArrayList<SelectOption>();

						for(int i =0; i<tokens.length; i++)
						{
							paramList = tokens[i].split(":");

							String[] text = paramList[0].split("=");
							String[] val = paramList[1].split("=");
							SelectOption so = new SelectOption(val[1], text[1]);
							opts.add(so);
						} // for

							Method theMethod = theClass.getMethod(methodString, new Class[] {ArrayList.class});
							Object[] theArray = {null};
							theArray[0] = opts;

							theMethod.invoke(di.getRule(), theArray);
					} // if
					else
					{
						paramList = new String[] {values[0]};

						Method theMethod = theClass.getMethod(methodString, new Class[] {String.class});
						theMethod.invoke(di.getRule(), (Object[]) paramList);
					} // else;

					arrayList.set(Integer.parseInt(numberString), di);
				} // if
			} // if
		} // while


		for(int q=0; q< arraySize; q++)
		{
			di =  arrayList.get(q);

			if("Boolean".equalsIgnoreCase(di.getDisplayType()) && di.getFieldValue() == null)
			{
				LOG.debug("RESETTING PS VAL to FALSE");
				di.setFieldValue("false");
				arrayList.set(q, di);
			} // if
		} // for

		return arrayList;
	} // getProductSpecificListFromRequest

    /**
     * Iterate through properties defined for a section and create a Display Instance object for each.
     * <pre>
     * On new section request:
     * [prefix][index].features = productSpecific
     * [prefix][index].chkO_productSpecific = false
     * [prefix][index].productSpecificCount = 4
     * [prefix][index].productSpecific[0].fieldLabel = Message Waiting Indicator
     * [prefix][index].productSpecific[0].fieldName = mwiFallbackSetting
     * [prefix][index].productSpecific[0].displayType = Select
     * [prefix][index].productSpecific[0].rule.requestId =  Device Specific Field Select prefix[0]
     *  . . .
     * [prefix][index].productSpecific[1].fieldValue = 202
     *
     * On data response:
     * prefix[0].productSpecific-DD-fieldName : mwiFallbackSetting
     * prefix[0].productSpecific-DD-displayType : Select
     * prefix[0].productSpecific-DD-fieldLabel : Message Waiting Indicator
     * prefix[0].productSpecific-DD-fieldValue : 401
     * prefix[0].productSpecific-DD-ruleRequestId : Device Specific Select prefix[0]
     * prefix[0].productSpecific-DD-ruleOptionsSeparator : ::; // used to divide rule options (height = number of supported values drop down)
     * prefix[0].productSpecific-DD-ruleNoSelectionValue : "" (normally ; means empty selection)
     * prefix[0].productSpecific-DD-ruleOptions : 301  // valid values returned by ajax request
     * prefix[0].productSpecific-DD-ruleOptions : 401
     * . . .
     * prefix[0].productSpecific-DD-ruleOptions : 602
     * prefix[0].productSpecific-DD-ruleRequestId : Device Specific Text prefix[0]
     * prefix[0].productSpecific-DD-ruleMinLength : 2
     * prefix[0].productSpecific-DD-ruleMaxLength : 255
     * . . .
     * prefix[0].productSpecific-DD-ruleOptions : 0 // error condition on special field(s)
     *
     * </pre>
     *
     * @param request
     * @param prefix
     * @param index
     * @return list of display instances, or null when the section count is not positive
     *
     * @throws Exception
     */
    public static ArrayList<DisplayInstance> getProductSpecificListFromRequest(HttpServletRequest request,
                String prefix, int index) throws Exception {
            String sectionPrefix = prefix + "[" + index + "]";
            String psfPrefix = sectionPrefix + ".productSpecific";
            String overridePrefix = sectionPrefix + ".chkO_productSpecific";
            // size is referenced by the count(s) included in the request
            int size = getProductSpecificCount(request, sectionPrefix);
            if (size <= 0) {
                    return null;
            }
            ArrayList<DisplayInstance> instanceList = new ArrayList<DisplayInstance>();

            // Create Display Instance holder(s)
            for (int i = 0; i < size; i++) {
                    instanceList.add(new DisplayInstance());
            } // for

            Class diClass = Class.forName("com.cisco.ccm.admin.xmlhandler.DisplayInstance");

            Map<String, String> params = new HashMap<String, String>();

            ArrayList<String> overrideCommonSetting = new ArrayList<String>();

            Enumeration<String> e = request.getParameterNames();
            DisplayInstance di = null;
            String[] paramList = null;

            while (e.hasMoreElements()) {
                    String fullParameterName = e.nextElement();

                    if (fullParameterName.startsWith(psfPrefix + "[")) {
                            if (!params.containsKey(fullParameterName)) {
                                    String parameterValue = request.getParameter(fullParameterName);
                                    params.put(fullParameterName, parameterValue);
                                    String psfParam = fullParameterName.substring(psfPrefix.length());
                                    int fieldNumber = Integer.parseInt(psfParam.substring(psfParam.indexOf("[") + 1,
                                                    psfParam.indexOf("]")));

                                    String fieldProperty = psfParam.substring((psfParam.indexOf(".") + 1));

                                    // Cannot change/set the Rule yet, first pass.
                                    if (fieldProperty.indexOf(".") < 0 && !"class".equalsIgnoreCase(fieldProperty)) {
                                            String methodString = "set" + fieldProperty.substring(0, 1).toUpperCase()
                                                            + fieldProperty.substring(1);

                                            String[] values = request.getParameterValues(fullParameterName);

                                            if ("setMultiKeyFieldValue".equalsIgnoreCase(methodString)) {
                                                    if (values.length > 0) {
                                                            String[] tokens = values;
                                                            di = instanceList.get(fieldNumber);

                                                            di.setMultiKeyFieldValue(tokens);

                                                            instanceList.set(fieldNumber, di);

                                                    } // if
                                                    continue;
                                            } // if

                                            LOG.debug("Setting :: " + methodString + "[" + fieldNumber + "] :: " + values[0]);

                                            // Always one and only one value
                                            paramList = new String[] { values[0] };

                                            // setXXX("value")
                                            Method theMethod = diClass.getMethod(methodString, new Class[] { String.class });
                                            theMethod.invoke(instanceList.get(fieldNumber), (Object[]) paramList);
                                    } // if
                            } // if
                    } // if
                    else if (fullParameterName.startsWith(overridePrefix + "[")) { // chkO_productSpecific[x]
                            String psfParam = fullParameterName.substring(psfPrefix.length());
                            String numberString = psfParam.substring(psfParam.indexOf("[") + 1, psfParam.indexOf("]"));

                            String[] values = request.getParameterValues(fullParameterName);

                            overrideCommonSetting.add(numberString + ':' + values[0]);
                    } // else if
            } // while


            // at this point lets set all override setting to false.
            for (int i = 0; i < size; i++) {
                    di = instanceList.get(i);
                    String type = di.getDisplayType();

                    // now lets create the PS Rule so we can set their properties.
                    if (type != null && !type.isEmpty() && !"Header".equalsIgnoreCase(type) && !"None".equalsIgnoreCase(type)) {
                            diClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + type + "Rule");
                            di.setRule(diClass.newInstance());
                            instanceList.set(i, di);
                    } // if

                    di.setOverrideCommonSetting("false");
            } // for

            String[] ocs = new String[2];
            // flip the overide setting for fields that need it.
            for (int i = 0; i < overrideCommonSetting.size(); i++) {
                    ocs = overrideCommonSetting.get(i).split(":");
                    di = instanceList.get(Integer.parseInt(ocs[0]));
                    di.setOverrideCommonSetting(ocs[1]);
            } // for

            // What ever is left are the display 3 parms.
            e = request.getParameterNames();

            // Need to revisit the values in the request and set the Rule details.
            while (e.hasMoreElements()) {
                    String fullParameterName = e.nextElement();

                    if (fullParameterName.startsWith(psfPrefix + "[")) {
                            params.put(fullParameterName, request.getParameter(fullParameterName));

                            String psfParam = fullParameterName.substring(psfPrefix.length());
                            String numberString = psfParam.substring(psfParam.indexOf("[") + 1, psfParam.indexOf("]"));
                            String propertyString = psfParam.substring((psfParam.indexOf(".") + 1));

                            if (propertyString.indexOf(".") >= 0) {
                                    di = instanceList.get(Integer.parseInt(numberString));
                                    // If a new one is created then i need to save it back to the arrayList we passed back
                                    // Set Rule Attributes
                                    diClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule");
                                    String methodString = "set" + propertyString.substring(5,6).toUpperCase() + propertyString.substring(6);

                                    LOG.debug("Calling com.cisco.ccm.admin.xmlhandler." + di.getDisplayType() + "Rule :: " + methodString );

                                    String[] values = request.getParameterValues(fullParameterName);

                                    if ("setOptions".equalsIgnoreCase(methodString))
                                    {
                                            String[] tokens = values[0].split(",");
                                            ArrayList<SelectOption> opts = new ArrayList<SelectOption>();

                                            for (int i = 0; i < tokens.length; i++) {
                                                    paramList = tokens[i].split(":");
                                                    String[] text = paramList[0].split("=");
                                                    String[] val = paramList[1].split("=");
                                                    SelectOption so = new SelectOption(val[1], text[1]);
                                                    opts.add(so);
                                            } // for

                                            Method theMethod = diClass.getMethod(methodString, new Class[] { ArrayList.class });
                                            Object[] theArray = { null };
                                            theArray[0] = opts;

                                            theMethod.invoke(di.getRule(), theArray);
                                    } // if
                                    else {
                                            paramList = new String[] { values[0] };

                                            Method theMethod = diClass.getMethod(methodString, new Class[] { String.class });
                                            theMethod.invoke(di.getRule(), (Object[]) paramList);
                                    } // else;

                                    instanceList.set(Integer.parseInt(numberString), di);
                            } // if
                    } // if prefix
            } // while


            for (int q = 0; q < size; q++) {
                    di = instanceList.get(q);

                    if ("Boolean".equalsIgnoreCase(di.getDisplayType()) && di.getFieldValue() == null) {
                            LOG.debug("RESETTING PS VAL to FALSE");
                            di.setFieldValue("false");
                            instanceList.set(q, di);
                    } // if
            } // for

            return instanceList;
    } // getProductSpecificListFromRequest

    /**
     * Get product specific count from request for specified section.
     *
     * @param request
     * @param psfPrefix
     * @return number of product specific fields in the section
     */
    private static int getProductSpecificCount(HttpServletRequest request, String psfPrefix) {
            String attribute = request.getParameter(psfPrefix + ".productSpecificCount");
            return Integer.valueOf(attribute);
    }

    /**
	 * Get Slot from request
	 *
	 * @param _request
	 * @return slot
	 * @throws Exception
	 */
	public static ArrayList getGatewaySlotsFromRequest(HttpServletRequest _request) throws Exception {
		ArrayList arrayList = new ArrayList();
		Map params = new HashMap();

		Enumeration e = _request.getParameterNames();
		while(e.hasMoreElements())
		{
			String p = (String) e.nextElement();

			if (!params.containsKey(p) && p.startsWith("slot[") && !hasClassSegment(p))
			{
				params.put(p, _request.getParameter(p));
			}
          }

		Iterator keys = params.keySet().iterator();
		while (keys.hasNext()) {
			String parameter = (String) keys.next();
			String tokens[] = parameter.split("\\.");

			for (int s = 0; s < tokens.length; s++) {
				// We only address the first level if there is a second level, in
				// the next pass we address the actual properties.
				Slot slot;

				if (tokens[s].indexOf("[") != -1) {
					String numberString = tokens[s].substring((tokens[s].indexOf("[") + 1), tokens[s].indexOf("]"));
					int numberInt = Integer.parseInt(numberString);
					if (numberInt >= MAX_SLOT_ENTRIES) {
						throw new IllegalArgumentException("Slot index out of range: " + parameter);
					}

					if (s == 0) { // build slots sequentially
						while (numberInt >= arrayList.size()) {
							arrayList.add(new Slot());
						}
					} else {
						// We have units, we add them sequentially for now.
						String slotNumberString = tokens[s - 1].substring((tokens[s - 1].indexOf("[") + 1), tokens[s - 1].indexOf("]"));
						slot = (Slot) arrayList.get(Integer.parseInt(slotNumberString));
						slot.getSubUnits(numberInt);
						arrayList.set(Integer.parseInt(slotNumberString), slot);
					}
				}
			} // for
		} // while keys


		// second pass to get all the properties.
		Iterator secondPass = params.keySet().iterator();
		while (secondPass.hasNext()) {
			String parameter = (String) secondPass.next();
			String tokens[] = parameter.split("\\.");

			String numberString = tokens[0].substring((tokens[0].indexOf("[") + 1), tokens[0].indexOf("]"));
			int numberInt = Integer.parseInt(numberString);
			String property = parameter.substring(parameter.indexOf(".") + 1);
			Slot slot = (Slot) arrayList.get(numberInt);

			PropertyUtils.setProperty(slot, property, params.get(parameter));
			arrayList.set(numberInt, slot);
		} // while secondPass
		return arrayList;
	}

	/**
	 * Check whether a nested property path refers to the "class" property in any segment.
	 *
	 * @param path
	 * @return true when a segment of the path names the class property
	 */
	private static boolean hasClassSegment(String path) {
		String[] segments = path.split("\\.");
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			int end = segment.length();
			int bracket = segment.indexOf('[');
			int paren = segment.indexOf('(');
			if (bracket >= 0 && bracket < end) {
				end = bracket;
			}
			if (paren >= 0 && paren < end) {
				end = paren;
			}
			if ("class".equalsIgnoreCase(segment.substring(0, end).trim())) {
				return true;
			}
		}
		return false;
	}

	public static ArrayList getMultiBeanListFromRequest(HttpServletRequest _request, String _listName, String _classname, String size) throws Exception
	{
		ArrayList arrayList = new ArrayList();
		Class theClass = null;

		int arraySize = Integer.parseInt(size);

		if (_classname.indexOf(".") >= 0)
		{
			theClass = Class.forName(_classname);
		}
		else // no package then assume class is com.cisco.ccm.admin.beans
		{
			theClass = Class.forName("com.cisco.ccm.admin.beans." + _classname);
		} // else
      // Create beans
		for (int i=0; i<arraySize; i++)
		{
			Object beanObject = theClass.newInstance();
			arrayList.add(beanObject);
		} // for

		// get a list of the parm names
		Map params = new HashMap();

		Enumeration e = _request.getParameterNames();

		Method[] classMethods = theClass.getMethods();
		while(e.hasMoreElements())
		{
			String p = (String) e.nextElement();
			if (!params.containsKey(p) && p.startsWith(_listName + '['))
			{
				params.put(p, _request.getParameter(p));
				String numberString = p.substring((p.indexOf("[")+1), p.indexOf("]"));
				String propertyString = p.substring((p.indexOf(".")+1));
				String methodString = "set" + propertyString.substring(0, 1).toUpperCase() + propertyString.substring(1);

				Class[] classParmTypes = null;

				// get classParmClass -- one per param
				for (int k=0; k<classMethods.length; k++)
				{
					if (classMethods[k].getName().equals(methodString))
					{
						classParmTypes = classMethods[k].getParameterTypes();
                            break;
					} // if
				} // for

                if (classParmTypes == null || classParmTypes.length == 0) {
                  throw new Exception("Invlaid class parm type.");
                }
               // assume one and only one param
				Method theMethod = theClass.getMethod(methodString, classParmTypes);
				setBeanValue(theMethod, classParmTypes[0], arrayList.get(Integer.parseInt(numberString)), _request.getParameterValues(p));
			} // if
		} // while
		return arrayList;
	} // getMultiBeanListFromRequest
}
