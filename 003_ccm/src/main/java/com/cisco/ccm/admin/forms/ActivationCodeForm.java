/*
 * Holds the fields of one device activation code entry as strings: name, description, model,
 * protocol, the code and its expiry. Each field has a plain getter and setter, and the form is
 * tied to the "device" primary table. The constructor runs reset, so every field starts null, and
 * getIgnoreList supplies no ignore list at all.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form for an activation code of a device.
 */
public class ActivationCodeForm extends BaseItemForm {
	private final static String PRIMARY_TABLE = "device";
	private String name;
    /** description. */
    private String description;
    private String tkModel;
    private String tkDeviceProtocol;
    private String activationCode;
    private String expiresOn;

	public ActivationCodeForm() {
        reset();
    }

    @Override
    public final void reset() {
        this.name = null;
        this.tkModel = null;        
        this.description = null;
        this.tkDeviceProtocol = null;
        this.activationCode = null;
        this.expiresOn = null;
    }

    public final String getTkModel() {
        return tkModel;
    }

    public final void setTkModel(String tkModel) {
        this.tkModel = tkModel;
    }
    public final String getName() {
        return name;
    }
    public final void setName(String name) {
        this.name = name;
    }
    public final String getDescription() {
        return description;
    }
    public final void setDescription(String description) {
        this.description = description;
    }
    @Override
    public final String getPrimaryTable() {
        return PRIMARY_TABLE;
    }
    public final String getTkDeviceProtocol() {
        return tkDeviceProtocol;
    }
    public final void setTkDeviceProtocol(String tkDeviceProtocol) {
        this.tkDeviceProtocol = tkDeviceProtocol;
    }
    public final String getActivationCode() {
		return activationCode;
	}
	public final void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}
	public final String getExpiresOn() {
		return expiresOn;
	}
	public final void setExpiresOn(String expiresOn) {
		this.expiresOn = expiresOn;
	}

@Override
public List getIgnoreList() {
	return null;
}
}
