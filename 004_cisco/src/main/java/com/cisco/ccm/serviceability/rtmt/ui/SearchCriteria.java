/*
 * Contract for one search option: its button, input component, input setter and selected state.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;

import javax.swing.AbstractButton;

public interface SearchCriteria
{
    public AbstractButton button();
    public Component userInput();
    public void setUserInput(String value);
    public boolean isSelected();
}
