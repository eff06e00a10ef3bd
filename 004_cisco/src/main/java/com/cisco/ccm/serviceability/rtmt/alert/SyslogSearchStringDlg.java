/*
 * Shows a modal dialog where a syslog alert search string is typed, checked and, if accepted,
 * appended to a list model the caller supplies, after which the dialog closes itself. The
 * two-argument constructor opens it in add mode, and the three-argument one opens it in edit mode
 * with the original string. The caller must hand over the list model through setListModel before
 * the action button is pressed. Pressing it trims the text and runs validateSearchEntry, which
 * checks emptiness, length and duplicates and, in case-sensitive mode, updates a shared Hashtable
 * that maps upper-cased strings to counts; the caller reads that table back through
 * getUpdatedCaseChkTable.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * popup dialog to add or edit a Syslog Alert search string.
 */

public class SyslogSearchStringDlg extends JDialog {

    JButton _addActionBtn,_cancelBtn;
    JList _searchList;
    JTextField _searchText;
    /**
     * Static, so it is shared by every instance of the dialog; each press of the action button
     * clears it first, so it stays null after a rejected entry.
     */
    static String newSearchString; // new search string
    DefaultListModel listModel;
    //CaseCount table
    Hashtable _caseChkTable;

    /**
     * Both limits are inclusive after trimming: a 64-character string passes and 65 fails, while 3
     * passes and 2 fails.
     */
    private int ACTION_searchString_MAXLEN = 64;
    private int ACTION_searchString_MINLEN = 3;
    //flag to check whether CaseSensitive is selected.
    boolean _isCaseSensitive;
    /**
     * Null means add mode; both searchPane and buttonPane read it, so it must hold its final value
     * before they run.
     */
    String _updateString = null;


    /**
     * Add-mode constructor, with an empty text field and an "Add" button.
     */
    public SyslogSearchStringDlg(boolean isCaseSensitive, Hashtable caseChkTable) {

	super(Env._frame);

	this.setTitle("Syslog Alert: Search");
	this.setName("Syslog Alert: Search");
	this.setModal(true);
	this.setResizable(false);
	_isCaseSensitive = isCaseSensitive;
	_caseChkTable = caseChkTable;


	JPanel p1 = searchPane();
	JPanel p2 = buttonPane(); // buttons for add, cancel
	JPanel p3 = new JPanel(new BorderLayout());
	p3.setBorder(new CompoundBorder(new TitledBorder(
			"Add Search String"), new EmptyBorder(2,
			2, 2, 2)));
	p3.add(p1, BorderLayout.CENTER);
	p3.add(p2, BorderLayout.SOUTH);

	// Creates the native peer so the dialog is displayable before it is packed.
	addNotify();
	getContentPane().add(p3, BorderLayout.CENTER);
	pack();
	// The fixed size set here replaces whatever size pack computed.
	this.setSize(new Dimension(225, 133));
    }
    
    
    
    public SyslogSearchStringDlg(boolean isCaseSensitive, Hashtable caseChkTable, String updateString) {

	super(Env._frame);
	// Assigned before the panes are built, because they choose the button label and the initial
	// text from it.
	this._updateString = updateString;
	this.setTitle("Syslog Alert: Search");
	this.setName("Syslog Alert: Search");
	this.setModal(true);
	this.setResizable(false);
	_isCaseSensitive = isCaseSensitive;
	_caseChkTable = caseChkTable;


	JPanel p1 = searchPane();
	JPanel p2 = buttonPane(); // buttons for save, cancel
	JPanel p3 = new JPanel(new BorderLayout());
	p3.setBorder(new CompoundBorder(new TitledBorder(
			"Edit Search String"), new EmptyBorder(2,
			2, 2, 2)));
	p3.add(p1, BorderLayout.CENTER);
	p3.add(p2, BorderLayout.SOUTH);

	addNotify();
	getContentPane().add(p3, BorderLayout.CENTER);
	pack();
	this.setSize(new Dimension(225, 133));
    }


    public JPanel buttonPane() {

	_addActionBtn = new JButton("Add");
	if(_updateString != null)
		_addActionBtn.setText("Save");
	_addActionBtn.setFont(Env.FONT_BOLD);
	_addActionBtn.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent event) {

		// Cleared before validation, so a failed attempt never leaves an earlier accepted value
		// visible.
		newSearchString = null;
		// Trimming happens before validation, so " ab " is checked as "ab" and fails the minimum
		// length.
		String searchString = getSearchString().trim();
		if (validateSearchEntry(searchString)) {
		    setNewSearchString(searchString);
		    // This fails unless setListModel was called beforehand, since neither constructor sets
		    // the model. Edit mode also appends here.
		    listModel.addElement(newSearchString);
        dispatchEvent(new WindowEvent(SyslogSearchStringDlg.this,
              WindowEvent.WINDOW_CLOSING));
		}

	    }
	});
	// The component name is derived from the label just chosen, so it follows the add or edit
	// mode.
	String text = _addActionBtn.getText();
	if(text.equalsIgnoreCase("Add"))
		this._addActionBtn.setName("Syslog Alert: Search.Button.Add");
	else if(text.equalsIgnoreCase("Save"))
		this._addActionBtn.setName("Syslog Alert: Search.Button.Save");



	_cancelBtn = new JButton("Cancel");
	_cancelBtn.setFont(Env.FONT_BOLD);
	_cancelBtn.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent event) {

		dispatchEvent(new WindowEvent(SyslogSearchStringDlg.this,
			WindowEvent.WINDOW_CLOSING));

	    }
	});
	this._cancelBtn.setName("Syslog Alert: Search.Button.Cancel");

	JPanel p4 = new JPanel();
	p4.add(_addActionBtn);
	p4.add(_cancelBtn);
	return p4;
    }

    public JPanel searchPane() {

	JLabel _searchLabel = new JLabel("Search String:");
	_searchLabel.setFont(Env.FONT_PLAIN);
	_searchLabel.setForeground(Color.black);
	// In edit mode the field starts with the original string so the user can change it.
	if(_updateString != null){
		_searchText =  new JTextField(_updateString);
		_searchText.setName("Syslog Alert: Search.TextField.Search String");
	}
	else{
		_searchText =  new JTextField();
		_searchText.setName("Syslog Alert: Search.TextField.Search String");
	}
	_searchText.setFont(Env.FONT_PLAIN);
	_searchText.setEditable(true);

	_searchLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
	_searchText.setAlignmentX(Component.CENTER_ALIGNMENT);

	JPanel p5 = Utils.createYPanel();
	p5.add(_searchLabel);
	p5.add(Utils.createYGap());
	p5.add(_searchText);

	return p5;
    }

    /**
     * Shows an error popup and returns false at the first failing check: empty, too long, too
     * short, or duplicate. Case-sensitive mode compares with an exact contains on the list model,
     * and otherwise it compares element by element ignoring case.
     */
    private boolean validateSearchEntry(String searchString) {
	// verify that a search string is given, within length limits and not a duplicate.
	// if ok return true.
	// if not false.
	if (searchString != null && !searchString.equals("")) {
	    // it contains some string..
	    if (searchString.length() > ACTION_searchString_MAXLEN) {
		// more than max value.
		String msg = "Search String must be"
				+ " < " + ACTION_searchString_MAXLEN;
		JOptionPane.showMessageDialog(Env._parentFrame, msg,
			"Error", JOptionPane.ERROR_MESSAGE);
		return false;
	    } else if (searchString.length() < ACTION_searchString_MINLEN) {
		// less than min value.
		String msg = "Search String length must be" + " >"
				+ ACTION_searchString_MINLEN;
		JOptionPane.showMessageDialog(Env._parentFrame, msg,
			"Error", JOptionPane.ERROR_MESSAGE);
		return false;
	    }else{
	    	// Add mode.
	    	if(_updateString == null){
	    		if(_isCaseSensitive){
		    		if(listModel.contains(searchString)){
		    			JOptionPane.showMessageDialog(Env._parentFrame, "Search String already exist",
		    			"Error", JOptionPane.ERROR_MESSAGE);
		    	    	return false;
		    		}else{
		    		// Only case-sensitive adds touch the count table.
		    		_caseChkTable = caseChkCountOnadd(_caseChkTable, searchString);
		    		return true;
		    		}
		    	}
		    	else{
	    	    	// The list model elements are cast to String, so the model must hold only
	    	    	// Strings. In this mode the count table is left unchanged.
	    	    	for(int i = 0; i < listModel.getSize(); i++)
	    	    	{
	    	    		if( ((String)listModel.elementAt(i)).equalsIgnoreCase(searchString) )
	    	    		{
	    	        		JOptionPane.showMessageDialog(Env._parentFrame, "Search String already exist",
	    	    			"Error", JOptionPane.ERROR_MESSAGE);
	    	        		return false;
	    	    		}
	    	    	}
	    	    	return true;
		    	}
	    	}
	    	else{
	    		if(_isCaseSensitive){
		    		if(listModel.contains(searchString)){
		    			JOptionPane.showMessageDialog(Env._parentFrame, "Search String already exist",
		    			"Error", JOptionPane.ERROR_MESSAGE);
		    	    	return false;
		    		}else if(searchString.equalsIgnoreCase(this._updateString)){
		    			return true;
		    		}else{
		    			// The case-sensitive edit moves the count from the original string to the
		    			// new one.
		    			_caseChkTable = caseChkCountOnEdit(_caseChkTable, searchString);
		    			return true;
		    		}
		    	}
		    	else{
	    	    	// In edit mode this loop also compares against the original string if it is
	    	    	// still in the model.
	    	    	for(int i = 0; i < listModel.getSize(); i++)
	    	    	{
	    	    		if( ((String)listModel.elementAt(i)).equalsIgnoreCase(searchString) )
	    	    		{
	    	        		JOptionPane.showMessageDialog(Env._parentFrame, "Search String already exist",
	    	    			"Error", JOptionPane.ERROR_MESSAGE);
	    	        		return false;
	    	    		}
	    	    	}
	    	    	return true;
		    	}
	    	}
	    }
	}else {
	    // no search string specified
	    JOptionPane.showMessageDialog(Env._parentFrame,
		    "No string specified. Enter string to add or click cancel to return. ",
		    "Error", JOptionPane.ERROR_MESSAGE);
	    return false;
	}
    }


    //In case CaseSensitive is selected. On each successful "Add" operation the upper-cased searchString
    //is put into "_caseChkTable" with "0", or its count is incremented if already present.
    public  Hashtable caseChkCountOnadd(Hashtable caseChkTable, String searchString){

    	// The argument becomes the dialog's own table, so the caller's Hashtable is changed in
    	// place.
    	_caseChkTable = caseChkTable;
    	String where = searchString.toUpperCase();;

    	// Example: adding "abc" to an empty table stores "ABC"=0, and a later add of "Abc" raises
    	// it to 1.
    	if(!_caseChkTable.isEmpty()){
    		if(_caseChkTable.containsKey(where)){
    			int count = ((Integer) this._caseChkTable.get(where)).intValue();
    			count = count+1;
    			_caseChkTable.put(where,new Integer(count));
    		}

    		else{
    			_caseChkTable.put(where,new Integer(0));
    		}
    	}else{
    		_caseChkTable.put(where,new Integer(0));

    	}
    	return _caseChkTable;
    }

    //In case CaseSensitive is selected. On each successful "Save" operation the count of the edited
    //string is decremented (or the entry removed) and the new upper-cased searchString is put with "0".
    public  Hashtable caseChkCountOnEdit(Hashtable caseChkTable, String searchString){

    	_caseChkTable = caseChkTable;
    	String where = searchString.toUpperCase();
    	String whereEdit = _updateString.toUpperCase();

    	// The upper-cased original string must already be a key here, or get returns null and the
    	// unboxing throws. Example: "ABC"=2 becomes 1, while "ABC"=1 is removed.
    	int count = ((Integer) this._caseChkTable.get(whereEdit)).intValue();
    		if(count > 1){
    			count = count - 1;
    			_caseChkTable.put(whereEdit,new Integer(count));
    		}else{
    			_caseChkTable.remove(whereEdit);
    		}

    	// Any existing count for the new key is overwritten with 0.
    	_caseChkTable.put(where,new Integer(0));

    	return _caseChkTable;
    }



    public void setListModel(DefaultListModel listModel){

    	this.listModel = listModel;

    }
    
    public void setCaseChkTable(Hashtable caseChkTable){

    	this._caseChkTable = caseChkTable;

    }
    
    public Hashtable getUpdatedCaseChkTable(){

    	return this._caseChkTable;

    }


    public void setNewSearchString(String newSearchString) {
	SyslogSearchStringDlg.newSearchString = newSearchString;
    }

    public String getSearchString() {
	return _searchText.getText();
    }

  /**
   * Calling this after construction changes validation only; the button label and field text were
   * already built from the old value.
   */
  public void setUpdateString(String updateString){
  	_updateString = updateString;
  }
  }
