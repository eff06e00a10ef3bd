/*
 * Builds Apache ECS table cells that label a field on an admin page, using metadata looked up by
 * page and property. The constructor loads PageProperty.xml once into a static map shared by all
 * instances, finds the property case-insensitively, and derives nullability, validation, default
 * value, display length and two message bundles. The build methods then read that state:
 * buildLabel renders localized label text followed by required-field images, buildCheckboxLabel
 * puts a checkbox before the label, and buildHref pairs the label cell with a link cell. Because
 * the constructor logs and swallows every failure, a bean may keep its lookup fields unset.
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

/**
 * LabelBean: This Bean associates a property on a ET page with a DB property.  It
 * builds a td-bound label in the UI.  The label may be bound to another property
 * if the property name is not statically defined on the jsp page.
 * LabelBean builds labels for the following element types: input text/checkbox, select, textarea
 * 
 */
public final class LabelBean {

    private static final Log LOG = LogFactory.getLog(LabelBean.class);
    
	private static final int MAX_LENGTH_TEXT_BOX=50;  // Standardized text box length for all text fields

	private boolean nullallowed;
	private String validation;
	private String checkconstraint;
	private String defaultvalue;
	private int maxlength;
	private String bundle;
	private String pagename;
	private String property;
	private String emulateProperty;
    private CMUIMessageResources msgR = null;
    private CMUIMessageResources msgRMain = null;
	private String labeloverride;  
	private String defaultBundle = "ApplicationResources";
	private String webapp = "ccmadmin";
	private String asterisks = null;
	private Locale locale = null;
	/**
	 * Shared by every instance and filled only on the first construction, so the webapp of that
	 * first bean decides which PageProperty.xml all later beans use.
	 */
	private static HashMap pages = null;
	
	/**
	 * Each shorter constructor passes null for the remaining arguments, so the
	 * ApplicationResources bundle, the ccmadmin webapp, no asterisks and a null locale apply.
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

    public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride, String _defaultBundle) {
        this(_pagename, _property, _emulateProperty, _labeloverride, _defaultBundle, null, null, null);
    }

    public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride, String _defaultBundle, String _webapp) {
        this(_pagename, _property, _emulateProperty, _labeloverride, _defaultBundle, _webapp, null, null);
    }
    
	/**
	 * Everything after the simple field copies runs inside one try block. Any exception, such as a
	 * page name missing from the map or an unparsable number, is logged and leaves later fields at
	 * their defaults.
	 */
	public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride, String _defaultBundle, String _webapp, String _asterisks, Locale _locale) {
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
		    asterisks =  _asterisks;
		}
		
		if (_locale != null) {
			locale = _locale;
		}

		try {
		    
			/**
			 * NOTE: the /webapps/<webapp>/WEB-INF path is built here,
			 * not read from the web.xml.
			 */
			if (pages == null) {
				PagePropertyMap ppm = new PagePropertyMap();
				// The directory is built from the catalina.home system property plus the webapp
				// name; if that property is unset, the path starts with the text null.
				String dir = System.getProperty("catalina.home") + "/webapps/" + webapp + "/WEB-INF";
				String theXml = "PageProperty.xml";
				pages = ppm.getMap(new File(dir, theXml));
			}
				
			PageBean pb = (PageBean) pages.get(pagename);
			HashMap props = pb.getPropertyMap();
			PagePropertyBean ppb = null;
		
			// A non-empty emulateProperty replaces property for the metadata lookup only; labels
			// and ids still use property.
			if (emulateProperty != null && emulateProperty.length() > 0) {
				ppb = (PagePropertyBean)props.get(getCaseFreeProperty(props, emulateProperty));
			} else {
				ppb = (PagePropertyBean)props.get(getCaseFreeProperty(props, property));
			}
			// A property missing from the page map takes the else branch, so both bundles stay
			// null and buildLabel later shows the raw message key.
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
					//
					// Derive the LENGTH
					//
					int afimMaxLength = 0;
					if (ppb.getMaxlength() != null && ppb.getMaxlength().length() > 0) {
						afimMaxLength = Integer.valueOf(ppb.getMaxlength()).intValue();
					}
					
                    int length = 0;
					if (ppb.getLength() != null && ppb.getLength().length() > 0) {					    
					    length = Integer.valueOf(ppb.getLength()).intValue();
					}

					// Boolean.valueOf yields true only for the text true in any letter case; null
					// or any other text makes the field required.
					nullallowed = Boolean.valueOf(ppb.getNullallowed()).booleanValue();
					validation = ppb.getValidation();
					checkconstraint = ppb.getCheckconstraint();
					defaultvalue = ppb.getDefaultvalue();
					
					// A null validation throws here, and the outer catch leaves maxlength at 0.
					// Otherwise begptr points at the last ]{ quantifier; for example, [0-9]{1,255}
					// gives begptr 4 and endptr 11.
					int begptr = validation.lastIndexOf("]{");
					int endptr = validation.indexOf('}', begptr);
					int commaPtr = 0;
					int mymin = 0;
					int mymax = 0;
					
					// Because begptr must be above 0, a pattern with no ]{ quantifier, or one that
					// starts with it, leaves both bounds at 0.
					if (begptr > 0) {
						//
						// IP address validation patterns get a fixed length of 7 to 15
						//
						if  ("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$".equalsIgnoreCase(validation) ||
								"^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$".equalsIgnoreCase(validation) ||
								"^(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])(\\.(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])){3}$".equalsIgnoreCase(validation)) {
			
							mymin=7;
							mymax=15;
						} else {
							try {
								commaPtr = validation.indexOf(",", begptr);
								//
								// validation pattern will be of one of the following:
								//  [0-9]{1,255} -- 1-255 numbers
								//  [0-9]{255} -- exactly 255 numbers
								//
								if (commaPtr > 0) {
									// For [0-9]{1,255} the comma is at 7, so mymin parses
									// characters 6 to 7 as 1 and mymax parses characters 8 to 11
									// as 255. For [0-9]{20} both bounds become 20.
									mymin = Integer.valueOf(validation.substring(begptr+2, commaPtr)).intValue();
									mymax = Integer.valueOf(validation.substring(commaPtr+1, endptr)).intValue();
								} else {
									mymin = Integer.valueOf(validation.substring(begptr+2, endptr)).intValue();
									mymax = mymin;
								}
								
							} catch (Exception e) {
							    // A malformed quantifier is logged and parsing stops; any bound
							    // already assigned keeps its value and the rest stay 0.
							    LOG.error("Parse Length Error :: ", e);
							}
						}
					}

					if (afimMaxLength > 0) {
						mymax = afimMaxLength;
					}
					// The order of precedence is the metadata maxlength, then the pattern upper
					// bound, then the column length, then 50. For example, a pattern without a
					// quantifier, no maxlength and length 0 gives 50.
					this.maxlength = 0;

					//
					// No maximum found: fall back to the column length,
					// or the standard text box length
					//
					if (mymax == 0) {
						if(length == 0) {
							this.maxlength = MAX_LENGTH_TEXT_BOX;
						} else {
							this.maxlength = length;
						}
					} else {
						this.maxlength = mymax;
					}
		
				} else {
					LOG.error("Please double check typeadminfieldinfomap.csv to insure [" + property + "] is a valid property on the " + _pagename + " page");                    
				}
			} else {
			    LOG.error("Please double check typeadminfieldinfomap.csv to insure [" + property + "] is a valid property on the " + _pagename + " page");                                     
			}
		} catch (Exception e) {
		    LOG.error("LABEL EXCEPTION:", e);
		}
	}
    
    /**
	 * Builds the label ET
	 * @return
	 */
	public td buildLabel() throws Exception {
		String labelLookup = null;

		// The message key is the page name, a dot, and the property with its first letter
		// lowercased; page phone and property DeviceName give phone.deviceName. An empty property
		// throws StringIndexOutOfBoundsException.
		if (labeloverride == null) {
			labelLookup = pagename + '.' +
				property.substring(0, 1).toLowerCase() +
				property.substring(1);
		} else {
			labelLookup = labeloverride;
		}
		
		String labelStr = labelLookup;
		
		if (this.msgR != null) {
			labelStr = msgR.getMessageNoEscape(locale, labelLookup);
		} else {
		    LOG.error("MessageResource was null.  Defaulted to key.");
		}
		td td1 = new td();
		label mylabel = new label();
		// The label targets the uppercased property, for example DEVICENAME, and takes
		// DEVICENAME_ID as its own id.
		mylabel.setFor(property.toUpperCase());
		mylabel.setTagText(labelStr);
		mylabel.setID(property.toUpperCase() + "_ID"); 

		labelStr = mylabel.toString();

		// A field counts as required when nulls are not allowed and its default is not EMPTY in
		// any letter case. This also holds when the constructor lookup failed, because nullallowed
		// then stays false and defaultvalue stays null.
		if (!nullallowed && !"EMPTY".equalsIgnoreCase(this.defaultvalue)) {
			img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
			reqImg.setID(property + "_img");
			if (this.msgRMain != null) {
				reqImg.setAlt(this.msgRMain.getMessageNoEscape(locale, "label.requiredAltText"));
			} else {
				reqImg.setAlt("label.requiredAltText");
		        LOG.error("MessageResource was null.  Defaulted to key.");                
			}
			
			String imgStr = reqImg.toString();
			// Drops the last two characters of the rendered img tag and closes it with a single >,
			// so the appended markup does not end in the self-closing form.
			imgStr = imgStr.substring(0, imgStr.length()-2) + '>';
			if (LOG.isDebugEnabled()) {
    			LOG.debug("IMAGE STRING :: " + imgStr);			    
			}
			labelStr = labelStr + imgStr;
		}	

		if (this.asterisks != null && asterisks.length() > 0) {
		    
		    int numberOfAsterisks = 0;
		    
		    // The asterisks value is the total number of required images wanted. A required field
		    // already has one image, so asterisks 3 adds two more, while an optional field gets
		    // all three. A non-numeric value throws NumberFormatException to the caller.
		    if (nullallowed || "EMPTY".equalsIgnoreCase(this.defaultvalue)) {
		        numberOfAsterisks = Integer.parseInt(asterisks);
		    } else {
		        numberOfAsterisks = Integer.parseInt(asterisks) - 1;
		    }
		    
		    for (int i=0; i < numberOfAsterisks; i++) {
		        img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
		        // Alt text here comes from the static getMRM lookup, so it does not depend on
		        // msgRMain.
		        reqImg.setAlt(CMUIMessageResources.getMRM(this.locale, "label.requiredAltText"));
		        // Extra images get ids numbered from 1, such as DeviceName_img1, while the first
		        // required image uses DeviceName_img.
		        reqImg.setID(property + "_img" + Integer.toString(i+1).trim());
				String imgStr = reqImg.toString();
				imgStr = imgStr.substring(0, imgStr.length()-2) + '>';
				labelStr = labelStr + imgStr;		        
		    }		    
		}   	
		
		td1.setTagText(labelStr);
		return td1;
	}

	/**
	 * Builds a checkbox td-bound label
	 * @return
	 */
	public td buildCheckboxLabel(String _prefix) throws Exception {
		String chkboxid = null;
		String labelLookup = null;

		if (labeloverride == null) {
			labelLookup = pagename + '.' +
				property.substring(0, 1).toLowerCase() +
				property.substring(1);
		} else {
			labelLookup = labeloverride;
		}
		
		// With prefix row1 and property DeviceName, the checkbox is named chk_row1_deviceName and
		// gets the id chk_row1_devicename; without a prefix the name is chkdeviceName.
		if ( _prefix != null ) {
			chkboxid = '_' + _prefix + '_' +
			property.substring(0, 1).toLowerCase() +
			property.substring(1);
		} else {
			chkboxid = 
			property.substring(0, 1).toLowerCase() +
			property.substring(1);
		}
		
		String labelStr = labelLookup;
		if (this.msgR != null) {
			labelStr = msgR.getMessageNoEscape(locale, labelLookup);
		} else {
		    LOG.error("MessageResource Main was null.  Defaulted to key.");
		}
		td td1 = new td();
		input myinputcheck = null;
		myinputcheck = new input("checkbox", "chk" + chkboxid, "true");
		myinputcheck.setID("chk" + chkboxid.toLowerCase()); 
		td1.addElement(myinputcheck);
		
		// Unlike in buildLabel, this label and its required image get no ids, and no extra
		// asterisk images are added.
		label mylabel = new label();
		mylabel.setFor(property.toUpperCase());
		mylabel.setTagText(labelStr);
		labelStr = mylabel.toString(); 
		
		if (!nullallowed && !"EMPTY".equalsIgnoreCase(this.defaultvalue)) {
			img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
			if (this.msgRMain != null) {
				reqImg.setAlt(this.msgRMain.getMessageNoEscape(locale, "label.requiredAltText"));
			} else {
				reqImg.setAlt("label.requiredAltText");
		        LOG.error("MessageResource Main was null.  Defaulted to key.");
			}
			
			String imgStr = reqImg.toString();
			imgStr = imgStr.substring(0, imgStr.length()-2) + '>';
            if (LOG.isDebugEnabled()) {
             LOG.debug("IMAGE STRING :: " + imgStr);			    
            }			
			labelStr = labelStr + imgStr;
		}
		
		// The label markup is added as a string after the checkbox element, so the cell renders
		// the checkbox first.
		td1.addElement(labelStr);
		return td1;
	}

    /**
     * @param action is url to go to
     * @param displayStr is the name of the td-bound text
     */
    public tr buildHref(String displayStr, String action) throws Exception {
        // The first cell is exactly what buildLabel returns, so required images and asterisks
        // appear there too. The second cell holds a link whose name and id are the property
        // followed by link.
        tr newTr = new tr();
        td newTd = buildLabel();
        //label keyable href
        a newA = new a();
        newA.setName(property + "link");
        newA.setID(property + "link"); 
        newA.setTagText(displayStr);
        newA.setHref(action);
        
        newTd.setPrettyPrint(true);
        newTr.setPrettyPrint(true);
        newTr.addElement(newTd);
        newTr.addElement( new td(newA));
        
        return newTr;
    }	
    
    /**
     * This method is to setup case-insensitive property matching.
     * Returns the map key matching prop ignoring case, or prop itself if none matches.
     * 
     * @param hm HashMap
     * @param prop String
     * @throws Exception
     * @return String
     */
    protected final String getCaseFreeProperty(HashMap hm, String prop) throws Exception {
        // Scans keys in HashMap iteration order and returns the first one equal to prop ignoring
        // case, so when keys differ only in case, which one is picked is unspecified. With no
        // match, prop comes back unchanged and the caller's get returns null; a null prop matches
        // nothing and returns null.
        String ciprop = prop;
        
        Iterator it = hm.keySet().iterator();
        String key;
        
        while (it.hasNext()) {
            key = (String)it.next();
            if (key.equalsIgnoreCase(prop)) {
                ciprop = key;
                break;
            }
        }
        
        return ciprop;
    }
    
	/**
	 * Returns true if AdminBoolean value is 1, or else false.
	 * @param _adminBool
	 * @return
	 */
	public boolean checkAdminBoolean(int _adminBool) {
		// Only exactly 1 gives true; 0, 2 or -1 all give false.
		boolean result = false;
		if (_adminBool == 1) {
			result = true;
		}
		return result;
	}
	/**
	 * @param _nullallowed The nullallowed to set.
	 */
	public void setNullallowed(boolean _nullallowed) {
		nullallowed = _nullallowed;
	}
	/**
	 * @return Returns the nullallowed.
	 */
	public boolean getNullallowed() {
		return nullallowed;
	}
	/**
	 * @param _validation The validation to set.
	 */
	public void setValidation(String _validation) {
		// Setters only store the value and never recompute the derived fields, so changing
		// validation after construction leaves maxlength as it was.
		validation = _validation;
	}
	/**
	 * @return Returns the validation.
	 */
	public String getValidation() {
		return validation;
	}

	/**
	 * @param _checkconstraint The checkconstraint to set.
	 */
	public void setCheckconstraint(String _checkconstraint) {
		checkconstraint = _checkconstraint;
	}
	/**
	 * @return Returns the checkconstraint.
	 */
	public String getCheckconstraint() {
		return checkconstraint;
	}
	/**
	 * @param _defaultvalue The defaultvalue to set.
	 */
	public void setDefaultvalue(String _defaultvalue) {
		defaultvalue = _defaultvalue;
	}
	/**
	 * @return Returns the defaultvalue.
	 */
	public String getDefaultvalue() {
		return defaultvalue;
	}
	/**
	 * @param _maxlength The maxlength to set.
	 */
	public void setMaxlength(int _maxlength) {
		maxlength = _maxlength;
	}
	/**
	 * @return Returns the maxlength.
	 */
	public int getMaxlength() {
		return maxlength;
	}
	/**
	 * @param _bundle The bundle to set.
	 */
	public void setBundle(String _bundle) {
		bundle = _bundle;
	}
	/**
	 * @return Returns the bundle.
	 */
	public String getBundle() {
		return bundle;
	}	
	
	/**
	 * @return Returns the labeloverride.
	 */
	public final String getLabeloverride() {
		return labeloverride;
	}
	/**
	 * @param _labeloverride The labeloverride to set.
	 */
	public final void setLabeloverride(String _labeloverride) {
		labeloverride = _labeloverride;
	}

    /**
     * @return the asterisks
     */
    public String getAsterisks() {
        return asterisks;
    }

    /**
     * @param asterisks the asterisks to set
     */
    public void setAsterisks(String asterisks) {
        this.asterisks = asterisks;
    }

    /**
     * @return the locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
