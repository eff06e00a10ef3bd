/*
 * Combo box with JIDE type-to-search, built empty or from a String array or Vector. Each
 * constructor calls super.setEditable(false) directly, because the overridden setEditable ignores
 * every call. So the box stays non-editable for its whole life.
 */
package com.cisco.serviceability.diagportal.ui.widget;

import com.jidesoft.swing.SearchableUtils;

import java.util.Vector;

import javax.swing.JComboBox;

public class SearchableJComboBox extends JComboBox
{

    public SearchableJComboBox()
    {
        super();
        super.setEditable(false);
        SearchableUtils.installSearchable(this);
    }

    public SearchableJComboBox(String[] parmitems)
    {
        super(parmitems);
        super.setEditable(false);
        SearchableUtils.installSearchable(this);
    }

    public SearchableJComboBox(Vector<String> parmitems)
    {
        super(parmitems);
        super.setEditable(false);
        SearchableUtils.installSearchable(this);
    }

    public void setEditable(boolean parmE)
    {
    }

}
