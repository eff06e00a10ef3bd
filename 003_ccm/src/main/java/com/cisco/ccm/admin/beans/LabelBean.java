/*
 * Builds the HTML label cells for an admin form field from per-page metadata read from
 * WEB-INF/PageProperty.xml. The constructor looks up the page and property in a static map loaded
 * once, loads the page's message bundle and the default bundle, and derives nullallowed,
 * validation, defaultvalue and maxlength. Any failure there is logged and leaves the fields not
 * yet assigned at zero or null. buildLabel, buildCheckboxLabel and buildHref then read those
 * fields to render a localized label, a required-field icon and optional extra icons.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.admin.utilities.PagePropertyMap;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public final class LabelBean {
	private static final Log LOG = LogFactory.getLog(LabelBean.class);
	/**
	 * Fallback maxlength used when the validation pattern gives no upper bound, the maxlength
	 * attribute is not positive and the length attribute is empty or zero.
	 */
	private static final int MAX_LENGTH_TEXT_BOX = 50;

	/**
	 * Declare instance members
	 */
	private boolean nullallowed;
	private String validation;
	private String checkconstraint;
	private String defaultvalue;
	/**
	 * Derived in the constructor in this order of priority: a positive maxlength attribute, then
	 * the upper bound of the last "]{n}" or "]{n,m}" in validation, then the length attribute,
	 * then 50.
	 */
	private int maxlength;
	private String bundle;
	private String pagename;
	private String property;
	private String emulateProperty;

	/**
	 * Page bundle used for the label text; when it is null the build methods show the raw message
	 * key. msgRMain is the default bundle, used for the required icon's alt text.
	 */
	private CMUIMessageResources msgR = null;
	private CMUIMessageResources msgRMain = null;
	private String labeloverride;
	private String defaultBundle = "ApplicationResources";
	private String webapp = "cupadmin";
	/**
	 * Digit string that buildLabel reads to add extra required icons; null or empty adds none.
	 */
	private String asterisks = null;

	private Locale locale = null;

	/**
	 * Shared map from page name to PageBean, filled by the first constructor that finds it null;
	 * later beans reuse it even when they are given a different webapp.
	 */
	private static HashMap pages = null;

	/**
	 * Each shorter constructor passes null for its missing arguments to the eight-argument one,
	 * where null keeps the field's default.
	 */
	public LabelBean(String _pagename, String _property) {
		this(_pagename, _property, null, null, null, null, null, null);
	}

	public LabelBean(String _pagename, String _property, String _emulateProperty) {
		this(_pagename, _property, _emulateProperty, null, null, null, null, null);
	}

	public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride) {
		this(_pagename, _property, _emulateProperty, _labeloverride, null, null, null, null);
	}

	public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride,
			String _defaultBundle) {
		this(_pagename, _property, _emulateProperty, _labeloverride, _defaultBundle, null, null, null);
	}

	public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride,
			String _defaultBundle, String _webapp) {
		this(_pagename, _property, _emulateProperty, _labeloverride, _defaultBundle, _webapp, null, null);
	}

	public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride,
			String _defaultBundle, String _webapp, String _asterisks, Locale _locale) {
		pagename = _pagename;
		property = _property;
		emulateProperty = _emulateProperty;
		labeloverride = _labeloverride;
		if (_defaultBundle != null) {
			defaultBundle = _defaultBundle;
		}
		if (_webapp != null) {
			webapp = _webapp;
		}
		if (_asterisks != null) {
			asterisks = _asterisks;
		}
		if (_locale != null) {
			locale = _locale;
		}
		// A failure anywhere in the lookup, such as an unknown page leaving pb null, lands in the
		// outer catch; fields not yet assigned keep their zero or null values, so maxlength stays
		// 0.
		try {

			/**
			 * The page property map is loaded once and shared by all instances.
			 */
			if (pages == null) {
				PagePropertyMap ppm = new PagePropertyMap();
				String dir = System.getProperty("catalina.home") + "/webapps/" + webapp + "/WEB-INF";
				String theXml = "PageProperty.xml";
				pages = ppm.getMap(new File(dir, theXml));
			}
			PageBean pb = (PageBean) pages.get(pagename);
			HashMap props = pb.getPropertyMap();
			PagePropertyBean ppb = null;
			// A non-empty emulateProperty supplies the metadata, while property still drives the
			// label key and the HTML ids, so one field can take on another field's rules.
			if (emulateProperty != null && emulateProperty.length() > 0) {
				ppb = (PagePropertyBean) props.get(getCaseFreeProperty(props, emulateProperty));
			} else {
				ppb = (PagePropertyBean) props.get(getCaseFreeProperty(props, property));
			}

			if (ppb != null) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("<----------------------------------------------------->");
					LOG.debug("PROP [" + property + "] :: " + ppb.toString());
					LOG.debug("<----------------------------------------------------->");
				}
				bundle = pb.getBundle();
				msgR = CMUIMessageResources.getCMUIMessageResources("resource." + bundle);
				msgRMain = CMUIMessageResources.getCMUIMessageResources("resource." + defaultBundle);
				if (LOG.isDebugEnabled()) {
					LOG.debug("RES: page=[" + bundle + "], default=[" + defaultBundle + ']');
				}
				if (msgR != null) {
					int afimMaxLength = 0;
					if ((ppb.getMaxlength() != null) && (ppb.getMaxlength().length() > 0)) {
						afimMaxLength = Integer.valueOf(ppb.getMaxlength()).intValue();
					}

					int length = 0;
					if ((ppb.getLength() != null) && (ppb.getLength().length() > 0)) {
						length = Integer.valueOf(ppb.getLength()).intValue();
					}

					// Boolean.valueOf yields true only for "true" in any letter case, so a null or
					// any other value makes the field required.
					nullallowed = Boolean.valueOf(ppb.getNullallowed()).booleanValue();
					validation = ppb.getValidation();
					checkconstraint = ppb.getCheckconstraint();
					defaultvalue = ppb.getDefaultvalue();

					// begptr finds the last "]{" and endptr its closing brace. For
					// "^[a-z]{1,50}$", begptr is 5, the comma is at 8 and endptr is 11, giving min
					// 1 and max 50. A null validation throws here and is handled by the outer
					// catch.
					int begptr = validation.lastIndexOf("]{");
					int endptr = validation.indexOf('}', begptr);
					int mymin = 0;
					int mymax = 0;
					if (begptr > 0) {
						// IP address patterns get a fixed length range
						if (("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|"
								+ "1[0-9]{2}|[1-9]?[0-9])$").equalsIgnoreCase(validation)
								|| ("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])\\.){3}(25[0-5]|2[0-4]"
										+ "[0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$").equalsIgnoreCase(validation)
								|| ("^(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])(\\.(25[0-5]|2[0-4][0-9]|1[0-9]{2}"
										+ "|[1-9]?[0-9])){3}$").equalsIgnoreCase(validation)) {
							mymin = 7;
							mymax = 15;
						} else {
							try {
								int commaPtr = validation.indexOf(",", begptr);
								if (commaPtr > 0) {
									// For "{5,}" the min parses to 5 before the empty max text
									// fails. The inner catch logs this and mymax stays 0, so
									// maxlength falls back to length or 50.
									mymin = Integer.valueOf(validation.substring(begptr + 2, commaPtr)).intValue();
									mymax = Integer.valueOf(validation.substring(commaPtr + 1, endptr)).intValue();
								} else {
									mymin = Integer.valueOf(validation.substring(begptr + 2, endptr)).intValue();
									mymax = mymin;
								}
							} catch (Exception e) {
								LOG.error("Parse Length Error :: ", e);
							}
						}
					}

					if (afimMaxLength > 0) {
						mymax = afimMaxLength;
					}

					maxlength = 0;
					// With no usable quantifier, a length of "30" gives 30 and an empty length
					// gives 50.
					if (mymax == 0) {
						if (length == 0) {
							maxlength = MAX_LENGTH_TEXT_BOX;
						} else {
							maxlength = length;
						}
					} else {
						maxlength = mymax;
					}

				} else {
					LOG.error("Please double check typeadminfieldinfomap.csv to insure [" + property
							+ "] is a valid property on the " + _pagename + " page");
				}

			} else {
				// Reached when neither the exact key nor a case-insensitive match exists, so no
				// metadata is applied.
				LOG.error("Please double check typeadminfieldinfomap.csv to insure [" + property
						+ "] is a valid property on the " + _pagename + " page");
			}
		} catch (Exception e) {
			LOG.error("LABEL EXCEPTION:", e);
		}
	}

	/**
	 * The message key is the page name plus the property with its first letter lowercased, so page
	 * "phone" and property "DeviceName" give "phone.deviceName"; labeloverride, when set, supplies
	 * the whole key instead.
	 */
	public td buildLabel() throws Exception {
		String labelLookup = null;
		if (labeloverride == null) {
			labelLookup = pagename + '.' + property.substring(0, 1).toLowerCase() + property.substring(1);
		} else {
			labelLookup = labeloverride;
		}
		String labelStr = labelLookup;
		if (msgR != null) {
			labelStr = msgR.getMessageNoEscape(locale, labelLookup);
		} else {
			LOG.error("MessageResource was null.  Defaulted to key.");
		}

		td td1 = new td();

		label mylabel = new label();
		// The label's for attribute and ID use the upper-cased property, for example DEVICENAME
		// and DEVICENAME_ID.
		mylabel.setFor(property.toUpperCase());
		mylabel.setTagText(labelStr);
		mylabel.setID(property.toUpperCase() + "_ID");
		labelStr = mylabel.toString();

		// Otherwise the icon is added only when the field is not nullable and its default is not
		// "EMPTY".
		if ((!nullallowed && !"EMPTY".equalsIgnoreCase(defaultvalue)) || labelLookup.equals("ucService.hostnameorip")) // always
																														// required
																														// for
																														// ucService.hostnameorip
		{
			img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
			reqImg.setID(property + "_img");
			if (msgRMain != null) {
				reqImg.setAlt(msgRMain.getMessageNoEscape(locale, "label.requiredAltText"));
			} else {
				reqImg.setAlt("label.requiredAltText");
				LOG.error("MessageResource was null.  Defaulted to key.");
			}
			String imgStr = reqImg.toString();
			imgStr = imgStr.substring(0, imgStr.length() - 2) + '>';
			if (LOG.isDebugEnabled()) {
				LOG.debug("IMAGE STRING :: " + imgStr);
			}

			labelStr += imgStr;
		}

		// With asterisks "3", a required field gets 2 more icons on top of the one already added,
		// 3 in all, while an optional field gets 3. A non-numeric value throws
		// NumberFormatException to the caller. The icon IDs run property_img1, property_img2 and
		// so on.
		if (asterisks != null && asterisks.length() > 0) {
			int numberOfAsterisks = 0;
			if (nullallowed || "EMPTY".equalsIgnoreCase(defaultvalue)) {
				numberOfAsterisks = Integer.parseInt(asterisks);
			} else {
				numberOfAsterisks = Integer.parseInt(asterisks) - 1;
			}
			for (int i = 0; i < numberOfAsterisks; i++) {
				img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
				reqImg.setAlt(CMUIMessageResources.getMRM(locale, "label.requiredAltText"));
				reqImg.setID(property + "_img" + Integer.toString(i + 1).trim());
				String imgStr = reqImg.toString();
				imgStr = imgStr.substring(0, imgStr.length() - 2) + '>';
				labelStr += imgStr;
			}
		}

		td1.setTagText(labelStr);

		return td1;
	}

	/**
	 * The checkbox name is "chk" plus the id core: prefix "p" and property "DeviceName" give the
	 * name chk_p_deviceName and the ID chk_p_devicename, and with no prefix the core is just
	 * deviceName.
	 */
	public td buildCheckboxLabel(String _prefix) throws Exception {
		String chkboxid = null;
		String labelLookup = null;
		if (labeloverride == null) {
			labelLookup = pagename + '.' + property.substring(0, 1).toLowerCase() + property.substring(1);
		} else {
			labelLookup = labeloverride;
		}

		if (_prefix != null) {
			chkboxid = '_' + _prefix + '_' + property.substring(0, 1).toLowerCase() + property.substring(1);
		} else {
			chkboxid = property.substring(0, 1).toLowerCase() + property.substring(1);
		}
		String labelStr = labelLookup;
		if (msgR != null) {
			labelStr = msgR.getMessageNoEscape(locale, labelLookup);
		} else {
			LOG.error("MessageResource Main was null.  Defaulted to key.");
		}

		td td1 = new td();

		input myinputcheck = null;
		myinputcheck = new input("checkbox", "chk" + chkboxid, "true");
		myinputcheck.setID("chk" + chkboxid.toLowerCase()); // ID is the lowercased name
		td1.addElement(myinputcheck);

		label mylabel = new label();

		mylabel.setFor(property.toUpperCase());
		mylabel.setTagText(labelStr);

		labelStr = mylabel.toString();

		// Unlike buildLabel, only the nullable and default rule decides the icon here, and
		// asterisks are ignored.
		if (!nullallowed && !"EMPTY".equalsIgnoreCase(defaultvalue)) {
			img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
			if (msgRMain != null) {
				reqImg.setAlt(msgRMain.getMessageNoEscape(locale, "label.requiredAltText"));
			} else {
				reqImg.setAlt("label.requiredAltText");
				LOG.error("MessageResource Main was null.  Defaulted to key.");
			}
			String imgStr = reqImg.toString();
			imgStr = imgStr.substring(0, imgStr.length() - 2) + '>';
			if (LOG.isDebugEnabled()) {
				LOG.debug("IMAGE STRING :: " + imgStr);
			}

			labelStr += imgStr;
		}

		td1.addElement(labelStr);

		return td1;
	}

	/**
	 * Builds a two-cell row: the label cell from buildLabel, then a link whose name and ID are the
	 * property plus "link" and whose href is action.
	 */
	public tr buildHref(String displayStr, String action) throws Exception {
		tr newTr = new tr();
		td newTd = buildLabel();

		a newA = new a();
		newA.setName(property + "link");
		newA.setID(property + "link");
		newA.setTagText(displayStr);
		newA.setHref(action);

		newTd.setPrettyPrint(true);
		newTr.setPrettyPrint(true);

		newTr.addElement(newTd);
		newTr.addElement(new td(newA));
		return newTr;
	}

	/**
	 * Scans the keys and returns the first one equal to prop ignoring case, so "devicename" finds
	 * "DeviceName". With no match, prop comes back unchanged and the caller's map lookup returns
	 * null.
	 */
	protected final String getCaseFreeProperty(HashMap hm, String prop) throws Exception {
		String ciprop = prop;
		String key = null;
		for (Iterator it = hm.keySet().iterator(); it.hasNext();) {
			key = (String) it.next();
			if (key.equalsIgnoreCase(prop)) {
				ciprop = key;
				break;
			}
		}

		return ciprop;
	}

	/**
	 * Returns true for the integer 1, false for any other value.
	 */
	public boolean checkAdminBoolean(int _adminBool) {
		boolean result = false;
		if (_adminBool == 1) {
			result = true;
		}
		return result;
	}

	/**
	 * Changing nullallowed or defaultvalue changes the required icon of later build calls but
	 * redoes none of the constructor's work.
	 */
	public void setNullallowed(boolean _nullallowed) {
		nullallowed = _nullallowed;
	}

	public boolean getNullallowed() {
		return nullallowed;
	}

	public void setValidation(String _validation) {
		validation = _validation;
	}

	public String getValidation() {
		return validation;
	}

	public void setCheckconstraint(String _checkconstraint) {
		checkconstraint = _checkconstraint;
	}

	public String getCheckconstraint() {
		return checkconstraint;
	}

	public void setDefaultvalue(String _defaultvalue) {
		defaultvalue = _defaultvalue;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	/**
	 * Overwrites the derived value; none of the build methods read maxlength.
	 */
	public void setMaxlength(int _maxlength) {
		maxlength = _maxlength;
	}

	public int getMaxlength() {
		return maxlength;
	}

	public void setBundle(String _bundle) {
		bundle = _bundle;
	}

	public String getBundle() {
		return bundle;
	}

	public final String getLabeloverride() {
		return labeloverride;
	}

	public final void setLabeloverride(String _labeloverride) {
		labeloverride = _labeloverride;
	}

	public String getAsterisks() {
		return asterisks;
	}

	public void setAsterisks(String asterisks) {
		this.asterisks = asterisks;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
