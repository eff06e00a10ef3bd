package com.cisco.ccm.common.beans;

/**
 * This Bean object represents a button
 */
public final class ButtonBean {
	public static final int RT_INT = 1;
	public static final int RT_STR = 2;
	private String name;
	private String image;
	private String function = "";
	private String alttext;
	private boolean disabled = false;
	private String image_disabled;

	public ButtonBean() {

	}

	/**
	 * This constructor leaves disabled false and image_disabled null. A null _function replaces
	 * the "" default.
	 */
	public ButtonBean(String _name, String _image, String _function,
			String _alttext) {
		this.name = _name;
		this.image = _image;
		this.function = _function;
		this.alttext = _alttext;
	}

	/**
	 * When _disabled is true the _function argument is dropped and function keeps its default "",
	 * so the button has no click action. A later setFunction call can still give it one.
	 */
	public ButtonBean(String _name, String _image, String _function,
			String _alttext, boolean _disabled, String _image_disabled) {
		this.name = _name;
		this.image = _image;
		if (!_disabled) {
			this.function = _function;
		}

		this.alttext = _alttext;
		this.disabled = _disabled;
		this.image_disabled = _image_disabled;
	}

	/**
	 * Sets the Javascript function performed when this button is pressed
	 */
	public void setFunction(String _function) {
		// No check against disabled here, so this can set an action on a disabled button.
		this.function = _function;
	}

	/**
	 * Outputs the Javascript function performed when this button is clicked
	 */
	public String getFunction() {
		return this.function;
	}

	/**
	 * Sets button name
	 */
	public void setName(String _name) {
		this.name = _name;
	}

	/**
	 * Outputs the button name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the alt text
	 */
	public void setAlttext(String _alttext) {
		this.alttext = _alttext;
	}

	/**
	 * Outputs the alt text
	 */
	public String getAlttext() {
		return this.alttext;
	}

	public void setImage(String _image) {
		this.image = _image;
	}

	public String getImage() {
		return this.image;
	}

	/**
	 * @return the disabled
	 */
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * @param disabled
	 *            the disabled to set
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * @return the image_disabled
	 */
	public String getImage_disabled() {
		return image_disabled;
	}

	/**
	 * @param image_disabled
	 *            the image_disabled to set
	 */
	public void setImage_disabled(String image_disabled) {
		this.image_disabled = image_disabled;
	}
}
