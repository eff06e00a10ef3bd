package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jbc.beans.JbcDateTimeChooser;

/**
 * Dialog for picking trace objects. It holds an on-demand pane and a schedule pane, and both write
 * the user's choices into _traceObject.
 */
public class TraceObjectSelectionDialog extends javax.swing.JDialog implements ActionListener
{
    JFileChooser chooser = new JFileChooser();
    AuditLogsSchedulePane _auditLogsSchedulePane;
    String actualPath;
    static String lastPathCollect ="";
    
    TraceObject _traceObject;

    /**
     * Panel for one-time audit log collection. It copies the server list and time zones from the
     * schedule pane and fills _traceObject in getParameters.
     */
    class AuditLogsOnDemandPane extends JPanel implements ActionListener
    {
	JCheckBox allNodes;
	Vector currentserverVec = new Vector();
	JPanel optionDataPanel,collectionPanel;
	JCheckBox zipCheck, purgeCheck;
	JLabel fromTimeLbl, toTimeLbl, timeZoneLbl;
	JbcDateTimeChooser fromDate, toDate;
	JPanel relativeTimePanel;
	JRadioButton absTimeRadio, relTimeRadio;
	JComboBox relNumCombo, relTextCombo,timeZoneCombo;
	JLabel relTimeLbl;
	JPanel actionPanel;
	JButton browseButton;
	JLabel  downloadFileLabel;
        JTextField pathField;
        ButtonGroup timeGroup;
        Vector checkBoxVec = new Vector();

	AuditLogsOnDemandPane()
	{
	    JScrollPane dpane;
	    GridLayout gl2;

	    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	    optionDataPanel = new JPanel();

            optionDataPanel.setBorder(new CompoundBorder(new TitledBorder("Nodes Selection Options"),
                new EmptyBorder(0,0,0,0)));

            dpane = new JScrollPane(optionDataPanel);
            // Zero rows lets the grid grow downward, two servers per row.
            gl2 = new GridLayout(0,2);
            optionDataPanel.setLayout(gl2);

            currentserverVec.removeAllElements();
            // The server list is copied from _auditLogsSchedulePane. That field and _traceObject
            // must be set before this pane is built, or this constructor throws
            // NullPointerException.
            for(int i=0;i<_auditLogsSchedulePane.currentserverVec.size();i++)
            {
		currentserverVec.add(_auditLogsSchedulePane.currentserverVec.get(i));
            }
           
            timeZoneCombo = new JComboBox();
            timeZoneCombo.setFont(Env.FONT_PLAIN);
            timeZoneCombo.setName(_traceObject._name+".DropDownList."+"Select Reference Server Time Zone");
            timeZoneCombo.removeAllItems();

            for(int i=0;i<_auditLogsSchedulePane.timeZoneCombo.getItemCount();i++)
            {
		timeZoneCombo.addItem(_auditLogsSchedulePane.timeZoneCombo.getItemAt(i));
	    }

	    allNodes = new JCheckBox();
	    allNodes.setText("Select All Servers");
	    allNodes.setFont(Env.FONT_PLAIN);
	    allNodes.addActionListener(this);
	    allNodes.setName(_traceObject._name+".CheckBox."+"Select All Servers");
            optionDataPanel.add(allNodes );
	    // This empty label fills the second column so server boxes start on a new row.
	    optionDataPanel.add(new JLabel(""));

	    // Each checkbox is added to checkBoxVec in the same order as currentserverVec.
	    // getParameters reads the server name back from the checkbox text.
	    for(int i=0;i<currentserverVec.size();i++) 
	    {
                JCheckBox checkBox = new JCheckBox();
                checkBoxVec.add(checkBox);
                checkBox.setSelected(false);
		checkBox.setFont(Env.FONT_PLAIN);
		checkBox.setText(currentserverVec.get(i).toString());
		checkBox.setName(_traceObject._name+".CheckBox."+currentserverVec.get(i).toString());
		optionDataPanel.add(checkBox);
	    }

	    collectionPanel = new JPanel();
	    collectionPanel.setLayout(new GridBagLayout());
	    collectionPanel.setBorder(new CompoundBorder(new TitledBorder("Collection Time"),
		   new EmptyBorder(0,0,0,0)));

	    actionPanel = new JPanel();
	    actionPanel.setLayout(new GridBagLayout());
	    actionPanel.setBorder(new CompoundBorder(new TitledBorder("Downlad File Options"),new EmptyBorder(0,0,0,0)));

	    relativeTimePanel = new JPanel();
	    relativeTimePanel.setLayout(new GridBagLayout());

	    absTimeRadio = new JRadioButton();
	    absTimeRadio.addActionListener(this);
	    absTimeRadio.setText("Absolute Range");
	    absTimeRadio.setFont(Env.FONT_PLAIN);
	    absTimeRadio.setSelected(true);
	    absTimeRadio.setName(_traceObject._name+".RadioButton."+"Absolute Range");

	    relTimeRadio = new JRadioButton();
	    relTimeRadio.addActionListener(this);
	    relTimeRadio.setText("Relative Range");
	    relTimeRadio.setFont(Env.FONT_PLAIN);
	    relTimeRadio.setName(_traceObject._name+".RadioButton."+"Relative Range");

	    timeGroup = new ButtonGroup();
	    timeGroup.add(relTimeRadio);
	    timeGroup.add(absTimeRadio);

	    timeZoneLbl = new JLabel();
	    timeZoneLbl.setFont(Env.FONT_PLAIN);
	    timeZoneLbl.setText("Select Reference Server Time Zone");

	    fromTimeLbl = new JLabel();
	    fromTimeLbl.setFont(Env.FONT_PLAIN);
	    fromTimeLbl.setText("From Date/Time");

	    toTimeLbl = new JLabel();
	    toTimeLbl.setFont(Env.FONT_PLAIN);
	    toTimeLbl.setText("To Date/Time");

	    toDate = new JbcDateTimeChooser();
	    long diff=0;
	    // 3600000 ms is one hour, so the end time starts one hour after the chooser's initial
	    // time.
	    diff =3600000 ;
	    long diffdate = toDate.getDate().getTime()+diff;
	    toDate.setTime(diffdate);
	    toDate.setFont(Env.FONT_PLAIN);
	    toDate.setStylePattern(3);
	    toDate.setSecondEnabled(false);
	    toDate.setLocale(Locale.ENGLISH);
	    toDate.setName(_traceObject._name+".DateTimeChooser."+"Schedule End Date/Time");

	    fromDate = new JbcDateTimeChooser();
	    fromDate.setFont(Env.FONT_PLAIN);
	    fromDate.setLocale(Locale.ENGLISH);
	    fromDate.setSecondEnabled(false);
	    fromDate.setStylePattern(3);
	    fromDate.setName(_traceObject._name+".DateTimeChooser."+"Schedule Start Date/Time");

	    relNumCombo = new JComboBox();
	    relNumCombo.setFont(Env.FONT_PLAIN);
	    relNumCombo.setName(_traceObject._name+".DropDownList."+"Minutes");

	    relTextCombo = new JComboBox();
	    relTextCombo.setFont(Env.FONT_PLAIN);
	    // The listener is registered before addRelTextValues on purpose. Adding "Minutes" to the
	    // empty combo selects it and fires actionPerformed, and that call fills relNumCombo with 5
	    // to 60. Without this order, relNumCombo would stay empty.
	    relTextCombo.addActionListener(this);
	    relTextCombo.setName(_traceObject._name+".DropDownList."+"Files Generated in the last");
	    addRelTextValues();

	    relTimeLbl = new JLabel();
	    relTimeLbl.setFont(Env.FONT_PLAIN);
	    relTimeLbl.setText("Files Generated in the last");

	    //Disable appropriate components
	    relNumCombo.setEnabled(false);
	    relTextCombo.setEnabled(false);
	    relTimeLbl.setEnabled(false);

	    downloadFileLabel = new JLabel("Download File Directory");
	    downloadFileLabel.setFont(Env.FONT_PLAIN);

	    //Setup default download file parameters
	    String path = System.getProperty("user.home");
	    pathField = new JTextField();
	    pathField.setFont(Env.FONT_PLAIN);

	    pathField.setText(path);
	    pathField.setColumns(20);
	    pathField.setName(_traceObject._name+".TextField."+"Download File Directory");
	    
            browseButton = new JButton();
            browseButton.setText("Browse");
            browseButton.addActionListener(this);
            browseButton.setEnabled(true);
	    browseButton.setName(_traceObject._name+".Button."+"Browse");

            //Action Panel  - Set options for Download File Directory, Browse buttons, Zip and Purge items. 
            pathField.setEnabled(false);

            zipCheck = new JCheckBox();
            zipCheck.setFont(Env.FONT_PLAIN);
            zipCheck.setText("Zip all Files");
	    zipCheck.setName(_traceObject._name+".CheckBox."+"Zip all Files");

            purgeCheck = new JCheckBox();
            purgeCheck.setFont(Env.FONT_PLAIN);
            purgeCheck.setText("Delete Collected Log Files from Server");
	    purgeCheck.setName(_traceObject._name+".CheckBox."+"Delete Collected Log Files from Server");

	    // In these constraints, anchor 10 is GridBagConstraints.CENTER, fill 2 is HORIZONTAL and
	    // fill 1 is BOTH.
	    relativeTimePanel.add(relNumCombo, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    relativeTimePanel.add(relTextCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));

	    collectionPanel.add(absTimeRadio, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(timeZoneLbl, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(timeZoneCombo, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(fromTimeLbl, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(toTimeLbl, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(fromDate, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(toDate, new GridBagConstraints(1, 3, 1, 1, 0.5, 0.5, 10, 1, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(relTimeRadio, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(relativeTimePanel, new GridBagConstraints(1, 5, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(relTimeLbl, new GridBagConstraints(0, 5, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
            
	    actionPanel.add(downloadFileLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    actionPanel.add(pathField, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    actionPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 5, 0, 0), 0, 0));
	    actionPanel.add(zipCheck, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    actionPanel.add(purgeCheck, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    
	    add(dpane);
	    add(collectionPanel);
	    add(actionPanel);
	    // The server list is capped at 100 pixels high and scrolls past that, so a long list does
	    // not push the time and download panels off screen.
	    dpane.setMaximumSize(new Dimension(getPreferredSize().width, 100));
            dpane.setPreferredSize(new Dimension(getPreferredSize().width, 100));
        }

        public void actionPerformed(ActionEvent e)
        {
	    // Sources are compared by identity against each control built in the constructor.
	    if(e.getSource().equals(allNodes))
	    {
		// The "all" box only pushes its state to each server box. Changing a single server box
		// does not update allNodes.
		if ( allNodes.isSelected() ) 
		{
		    for (int i=0; i < checkBoxVec.size(); i ++ )
		    {
			((JCheckBox)checkBoxVec.get(i)).setSelected(true);
		    }
		}
		else 
		{
		    for (int i=0; i < checkBoxVec.size(); i ++ )
		    {
			((JCheckBox)checkBoxVec.get(i)).setSelected(false);
		    }
		}
	    }
	    else if(e.getSource().equals(relTimeRadio))
	    {
		fromTimeLbl.setEnabled(false);
		fromDate.setEnabled(false);
		toTimeLbl.setEnabled(false);
		toDate.setEnabled(false);
		relNumCombo.setEnabled(true);
		relTextCombo.setEnabled(true);
		relTimeLbl.setEnabled(true);
		timeZoneCombo.setEnabled(false);
		timeZoneLbl.setEnabled(false);
            }
	    else if (e.getSource().equals(absTimeRadio))
	    {
		timeZoneCombo.setEnabled(true);
		timeZoneLbl.setEnabled(true);
		fromTimeLbl.setEnabled(true);
		fromDate.setEnabled(true);
		toTimeLbl.setEnabled(true);
		toDate.setEnabled(true);
		relNumCombo.setEnabled(false);
		relTextCombo.setEnabled(false);
		relTimeLbl.setEnabled(false);
	    }
	    else if (e.getSource().equals(browseButton))
	    {
		// This local actualPath hides the outer dialog field of the same name. Only
		// lastPathCollect and pathField receive the chosen directory.
		String actualPath = "";
		// The chooser opens at the directory currently shown in pathField.
		JFileChooser fileChooser = new JFileChooser(new File(pathField.getText().toString()));
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setFileHidingEnabled(true);
		int returnValue = fileChooser.showOpenDialog(this);
		if (returnValue == JFileChooser.APPROVE_OPTION) 
		{
		    //get the user selected file
		    actualPath = fileChooser.getSelectedFile().getAbsolutePath();
		    // lastPathCollect is static, so the last chosen directory is shared by every instance
		    // of this dialog.
		    lastPathCollect  =  actualPath;
		    pathField.setText(actualPath);

		    lastPathCollect  =  actualPath;
		}
	    }
	    else if (e.getSource().equals(relTextCombo))
            {
	        //Get the last relNumCombo selection and restore that value if
	        //it is still in the range of the relTextCombo selection.
	        int nPrevSelection = 5;
	        String strPrevSelection = "5";
	        if (relNumCombo.getSelectedItem() != null)
	        {
	            strPrevSelection = relNumCombo.getSelectedItem().toString();
	            if (strPrevSelection != null)
	                nPrevSelection = new Integer(strPrevSelection).intValue();
	        }

	        // After the list is cleared, the first addItem selects entry one. So when the old
	        // value is not restored, the selection falls back to the first entry in the new range.
	        relNumCombo.removeAllItems();
	        if (relTextCombo.getSelectedItem().toString().equals("Minutes"))
	        {
	            // Minutes offers 5 to 60. The old value is kept only if it is at least 5. If
	            // setSelectedItem gets a value that is not in the list, the first entry stays
	            // selected.
	            for (int i = 5; i < 61; i++)
	                relNumCombo.addItem(""+i);
                    if (nPrevSelection >= 5 )
	                relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Hours"))
	        {
                    // Hours offers 1 to 24. The bound checks in these branches only decide whether
                    // a restore is attempted. An absent value has no effect.
                    for (int i = 1; i < 25; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <= 25 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Days"))
                {
                    for (int i = 1; i < 32; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <= 32 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Weeks"))
                {
                    for (int i = 1; i < 5; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <= 5 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Months"))
                {
                    for (int i = 1; i < 13; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <=13 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
            }
    	}

	/**
	 * The order matters: "Minutes" is added first, so it becomes the initial unit and sets up the
	 * 5 to 60 range.
	 */
	public void addRelTextValues()
        {
	    relTextCombo.addItem("Minutes");
	    relTextCombo.addItem("Hours");
	    relTextCombo.addItem("Days");
	    relTextCombo.addItem("Weeks");
	    relTextCombo.addItem("Months");
	}

	/**
	 * Writes the current selections into _traceObject. The frequency is always "OnDemand".
	 */
	public void getParameters()
        {
	    // In absolute mode a null relText means "use fromDate/toDate". In relative mode toDate is
	    // cleared instead, so each mode leaves exactly one time description on _traceObject.
	    if (absTimeRadio.isSelected())
	    {
		_traceObject.setRelText(null);
		String fDate =  parseDate(fromDate); 
		_traceObject.setFromDate(fDate);
		String tDate = parseDate(toDate);
		_traceObject.setToDate(tDate);
	    }
	    else
	    {
		_traceObject.setRelText((String)relTextCombo.getSelectedItem().toString());
		// relNumCombo must have a selection here, or getSelectedItem() returns null and this
		// throws. Its items are always numeric strings, so the Integer parse succeeds.
		int relMinutes, relValue = (new Integer(relNumCombo.getSelectedItem().toString())).intValue();
	        // The two negations cancel, so setRelTime gets the number from relNumCombo unchanged.
	        // It is a count in the unit stored by setRelText (for example 3 with "Hours"), not a
	        // count of minutes.
	        relMinutes = -relValue;	
	        relMinutes = -relMinutes;	
		_traceObject.setRelTime(relMinutes);
		_traceObject.setToDate(null);
	    }

	    // The time zone is read in both modes, even though the combo is disabled in relative mode.
	    _traceObject.setTimeZone((String)timeZoneCombo.getSelectedItem());
	    _traceObject.setDownloadDir(pathField.getText());
	    // The results file always goes directly under the chosen directory with this fixed name,
	    // for example <home>/CiscoCallManagerTraceCollection.xml.
	    actualPath = pathField.getText() + File.separator + "CiscoCallManagerTraceCollection.xml";
	    _traceObject.setDownloadResultPath(actualPath);
	    // On-demand audit collection always clears the search string and uses case-insensitive
	    // matching.
	    _traceObject.setSearchString("");
	    _traceObject.setCaseSensitive(false);
	    
            _traceObject.setFrequency("OnDemand");
	     
	    if (zipCheck.isSelected())
	    {	
		_traceObject.setZipInfo(true);
	    }
	    else
	    {
		_traceObject.setZipInfo(false);
	    }

	    if (purgeCheck.isSelected())
	    {
		_traceObject.setDeleteInfo(true);
	    }
	    else
	    {
		_traceObject.setDeleteInfo(false);
	    }

	    // Style pattern 3 is applied again after the dates are read, matching the pattern set in
	    // the constructor.
	    fromDate.setStylePattern(3);
  	    toDate.setStylePattern(3);
		// Partition name and impact are left empty

	    _traceObject.setPartionName("");
        	_traceObject.setserverimpact("");

		//Map each selected server to the audit log service in the Hashtable
		Vector ng = new Vector();
		Vector sg = new Vector();
		sg.add("Cisco Audit Logs");
		Hashtable h = new Hashtable();

		String sysName = "";

		// Only checked servers are sent. If none are checked, both the node vector and the
		// hashtable are empty.
		for(int icount=0;icount<checkBoxVec.size();icount++) 
		{
                    JCheckBox checkBox = (JCheckBox)checkBoxVec.get(icount);
		    if(checkBox.isSelected())
		    {
		        sysName = checkBox.getText();
		       	ng.add(sysName);
		        // Every selected server maps to the same one-element service vector instance, so
		        // changing it for one server changes it for all.
		        h.put(sysName,sg);
		    }
		}

	        _traceObject.setSystemHash(h);  
	        _traceObject.setNodeVec(ng);     
	}
    }

    /**
     * Panel holding the schedule controls. Its currentserverVec and timeZoneCombo are the source
     * lists for the on-demand pane.
     */
    class AuditLogsSchedulePane extends JPanel implements ActionListener
    {
	JPanel optionDataPanel;
	JPanel downloadPanel;
	JLabel fileDownloadPathLbl;
	JTextField fileDownloadPathTxt;
	JButton filePathButton;
	JCheckBox zipCheck;
	JCheckBox purgeCheck;
	JPanel schedulePanel;
	JCheckBox sftpCheckBox;
	JLabel fromTimeLbl;
	JLabel toTimeLbl;
	JbcDateTimeChooser toDate;
	JbcDateTimeChooser fromDate;
	Vector nsv = new Vector();
	Vector allserverVec = new Vector();
	Vector currentserverVec = new Vector();
	JPanel collectionPanel;
	JPanel relativeTimePanel;
	JLabel timeZoneLbl;
	JRadioButton allTimeRadio;
	JRadioButton absTimeRadio;
	JRadioButton relTimeRadio;
	JCheckBox allNodes;
	JComboBox timeZoneCombo;
	JPanel actionPanel;
	JTextField pathField;
	JButton browseButton;
	JPanel dzPanel;
	JCheckBox sftpdownloadCheck;
	JLabel frequencyLbl;
	JComboBox schFreqCombo;
	Vector checkBoxVec = new Vector();
    }

}
