package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jbc.beans.JbcDateTimeChooser;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener {

    TraceObject _traceObject;

    Vector columnNames;
    String actualPath;

    Hashtable hostip=new Hashtable();
    static Hashtable tzInfoAvailable = new Hashtable();
    // Each entry: label;level;description
    String[] serverImpact={"Low;1;This low will provide the lower impact to the server, it will take longer time"+ " to get response from server.","Medium;2;This medium will provide the medium impact to the server, it will take"+ " long time to get response from server.","High;3;This high will provide the higher impact to the server, it will take "+  "short time to get response from server."} ;


    static String lastPathCollect = "";
    class CollectTracePane extends JPanel implements ActionListener {
        JPanel queryPanel, collectionPanel, downloadPanel, searchPanel,notePanel,serverImpactPanel,relativeTimePanel ;
        JLabel timeZoneLbl, fromTimeLbl, toTimeLbl, search2Lbl, search1Lbl, relTimeLbl, fileDownloadPathLbl, resultDownloadNote,resultDownloadNote1,partitionLabel;
        JButton timeZoneButton, filePathButton;
        JComboBox timeZoneCombo, relNumCombo, relTextCombo,logPartionCombo;
        JbcDateTimeChooser toDate, fromDate;
        JTextField search2Txt, search1Txt, fileDownloadPathTxt;
        JRadioButton absTimeRadio, relTimeRadio,allTimeRadio,andRadio,orRadio;
        JCheckBox caseSensitiveCheck,purgeCheck;
        ButtonGroup searchStringGroup, timeGroup;
        JRadioButton zipRadioButton,nozipRadioButton;
        String classname;
        JComboBox serverImpactCombo;
        JLabel serverImpactLabel,serverImpactMsg;
        JPanel impactMsgPanel,impactComboPanel;
        JCheckBox compressionCheck;
        CollectTracePane(String classname) {
            this.classname = classname;
            setLayout(new BorderLayout());
            queryPanel = new JPanel();
            notePanel =new JPanel(new BorderLayout());

            collectionPanel = new JPanel();
            collectionPanel.setLayout(new GridBagLayout());
            collectionPanel.setBorder(new CompoundBorder(new TitledBorder("Collection Time"), new EmptyBorder(0, 0, 0, 0)));



            downloadPanel = new JPanel();
            downloadPanel.setLayout(new GridBagLayout());
            downloadPanel.setBorder(new CompoundBorder(new TitledBorder("Download File Options"), new EmptyBorder(0, 0, 0, 0)));



            queryPanel.setLayout(new GridBagLayout());

            searchPanel = new JPanel();
            searchPanel.setLayout(new GridBagLayout());
            searchPanel.setBorder(new CompoundBorder(new TitledBorder("Search Options"), new EmptyBorder(0, 0, 0, 0)));


            //serverImpactPanel
            serverImpactPanel = new JPanel();
            serverImpactPanel.setLayout(new GridBagLayout());
            serverImpactPanel.setBorder(new CompoundBorder(new TitledBorder("Call Processing Impact Options"), new EmptyBorder(0, 0, 0, 0)));

            impactComboPanel = new JPanel();
            impactComboPanel.setLayout(new GridBagLayout());

            impactMsgPanel = new JPanel();
            impactMsgPanel.setLayout(new GridBagLayout());
            relativeTimePanel=new JPanel();
            relativeTimePanel.setLayout(new GridBagLayout());

            timeZoneLbl = new JLabel();
            timeZoneLbl.setFont(Env.FONT_PLAIN);
            timeZoneLbl.setText("Select Reference Server Time Zone");

            fromTimeLbl = new JLabel();
            fromTimeLbl.setFont(Env.FONT_PLAIN);
            fromTimeLbl.setText("From Date/Time");

            toTimeLbl = new JLabel();
            toTimeLbl.setFont(Env.FONT_PLAIN);
            toTimeLbl.setText("To Date/Time");

            search1Lbl = new JLabel();;
            search1Lbl.setFont(Env.FONT_PLAIN);
            search1Lbl.setText("Search String");

            search2Lbl = new JLabel();
            search2Lbl.setFont(Env.FONT_PLAIN);
            search2Lbl.setText("Search String");

            caseSensitiveCheck=new JCheckBox();
            caseSensitiveCheck.setFont(Env.FONT_PLAIN);
            caseSensitiveCheck.setText("Case Sensitive");
            // _traceObject is read here, so the outer dialog must have it set before this pane is
            // built, or this line throws a NullPointerException. The same holds for every setName
            // call below that uses _traceObject._name.
            caseSensitiveCheck.setName(_traceObject._name+".CheckBox."+"Case Sensitive");

            relTimeLbl = new JLabel();
            relTimeLbl.setFont(Env.FONT_PLAIN);
            relTimeLbl.setText("Files Generated in the last");

            partitionLabel =new JLabel();
            partitionLabel.setFont(Env.FONT_PLAIN);
            partitionLabel.setText("Select Partition");

            fileDownloadPathLbl = new JLabel();
            fileDownloadPathLbl.setFont(Env.FONT_PLAIN);;
            fileDownloadPathLbl.setText("Download File Directory");

            resultDownloadNote = new JLabel();
            resultDownloadNote.setFont(Env.FONT_PLAIN);;
            resultDownloadNote.setText("Note: The result file can be found in the directory named <Node Name> created under");

            resultDownloadNote1 = new JLabel();
            resultDownloadNote1.setFont(Env.FONT_PLAIN);;
            resultDownloadNote1.setText("the user specified directory structure.The File Name is as specified by the user.");

            timeZoneButton = new JButton();
            timeZoneButton.setFont(Env.FONT_PLAIN);;
            timeZoneButton.setText("Show Sever TimeZones");
            timeZoneButton.addActionListener(this);

            filePathButton = new JButton();
            filePathButton.setFont(Env.FONT_PLAIN);;
            filePathButton.addActionListener(this);
            filePathButton.setText("Browse");
            filePathButton.setName(_traceObject._name+"Button.Browse");



            timeZoneCombo = new JComboBox();
            timeZoneCombo.setFont(Env.FONT_PLAIN);;
            timeZoneCombo.removeAllItems();

            logPartionCombo=new JComboBox();
            logPartionCombo.setFont(Env.FONT_PLAIN);;
            logPartionCombo.addItem("Active Partition");
            logPartionCombo.addItem("Inactive Partition");
            logPartionCombo.setName(_traceObject._name+".DropDownList."+"Select Partition");

            serverImpactLabel=new JLabel();
            serverImpactLabel.setFont(Env.FONT_PLAIN);;
            serverImpactLabel.setText("Select Impact Level");

            serverImpactMsg=new JLabel("<html>This query operation may impact Call Processing. " +
            		"Select the appropriate level. <br>Low -- Least impact on call " +
            		"processing, but slower response time. <br>High -- Higher impact on call " +
            		"processing, but better response time.</html>");
            serverImpactMsg.setFont(Env.FONT_PLAIN);

            serverImpactCombo=new JComboBox();
            serverImpactCombo.setFont(Env.FONT_PLAIN);
            StringTokenizer  strToken=null;
            // Only the first token of each serverImpact entry, the label, goes into the combo. So
            // the combo index matches the array index: index 0 is Low with level 1, index 2 is
            // High with level 3.
            for ( int i=0;i<serverImpact.length;i++){
            	strToken=new StringTokenizer( serverImpact[i],";");
            	serverImpactCombo.addItem(strToken.nextToken());

            }
            serverImpactCombo.setPreferredSize(new Dimension(275,25));

            String hostname=null;
            // getColumnNames runs before the time zone lookup and the reachability loop, because
            // that loop removes unreachable host names from columnNames. Calling it afterwards
            // would bring the dropped nodes back.
            getColumnNames();
            if(hostip !=null &&  (!hostip.isEmpty())) {
            	List timeZones=getTimeZoneInfo();
            	if(timeZones != null && (!timeZones.isEmpty())){
            		for(int index=0;index<timeZones.size();index++){
            			timeZoneCombo.addItem(timeZones.get(index));
            		}
            	}
            }
            // Drop nodes without a time zone response; set up the reachable ones
            Enumeration enumeratr=hostip.keys();
            while (enumeratr.hasMoreElements()) {


            	hostname=enumeratr.nextElement().toString();
            	String ip =(String)hostip.get(hostname);

            	Boolean isSoapSuccess=false;
            	// The host name lookup is tried first, so an entry under the host name takes
            	// priority over one under the IP address.
            	if(tzInfoAvailable.containsKey(hostname))	{
            		isSoapSuccess=(Boolean)tzInfoAvailable.get(hostname);
            		Debug.trace(this, DebugPriority.DP_INFO,"Soap response for Node with hostname "+
            				hostname+" is "+isSoapSuccess);
            	}
            	else if(tzInfoAvailable.containsKey(ip))	{
            		isSoapSuccess=(Boolean)tzInfoAvailable.get(ip);
            		Debug.trace(this, DebugPriority.DP_INFO,"Soap response for Node with ipAddress "+
            				ip+" is "+isSoapSuccess);
            	}
            	else 	{
            		// tzInfoAvailable is static, so this false entry is shared by every dialog
            		// instance. A later pane built in the same run finds the host name key and
            		// skips the node without reaching the IP lookup.
            		tzInfoAvailable.put(hostname, false);
            		Debug.trace(this, DebugPriority.DP_INFO,"Unidentified Node "+hostname+" in soap response.");
            	}
            	// Unboxing is safe here only while every value stored in tzInfoAvailable is a
            	// non-null Boolean. A null value stored under a matching key would throw at this
            	// point.
            	if(!isSoapSuccess) {
            		Debug.trace(this, DebugPriority.DP_INFO,"Node with hostname "+hostname+" is not reachable");
            		// The enumeration runs over hostip, not columnNames, so removing from
            		// columnNames inside the loop does not disturb the iteration.
            		columnNames.removeElement(hostname);
            		continue;
            	}
            	initNodeReached(ip, hostname);
            }
            // The client zone is added after the server zones, so it is always the last entry in
            // the combo.
            String localTimeZone=TimeZoneUtil.getLocalTimeZone();
            timeZoneCombo.addItem("Client:"+localTimeZone);
            // Every entry whose text ends with the local zone name is selected in turn, so the
            // last match wins. That match is the "Client:" entry added just above, unless a server
            // entry with the same ending comes after it, which cannot happen since the client
            // entry is last.
            for(int index=0 ;index < timeZoneCombo.getItemCount();index++){
            	String str =(String)timeZoneCombo.getItemAt(index);
            	if(str.endsWith(localTimeZone)){
            		timeZoneCombo.setSelectedItem(str);
            	}
            }

            relNumCombo = new JComboBox();
            relNumCombo.setFont(Env.FONT_PLAIN);
            relNumCombo.setName(_traceObject._name+".DropDownList."+"Files Generated in the last");
            relTextCombo = new JComboBox();
            relTextCombo.setFont(Env.FONT_PLAIN);
            relTextCombo.addActionListener(this);
            relTextCombo.setName(_traceObject._name+".DropDownList."+"Minutes");
            addRelTextValues();
            collectionPanel.add(relTimeLbl,
                    new GridBagConstraints(0, 6, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            relativeTimePanel.add(relNumCombo,
                    new GridBagConstraints(0, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            relativeTimePanel.add(relTextCombo,
                    new GridBagConstraints(1, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            long lastHour = 0;



            toDate = new JbcDateTimeChooser();
            // The default end time is one hour past the chooser's current time. 1 * 3600 * 1000 =
            // 3,600,000 ms. The long on the left keeps the sum from overflowing.
            long toTime = toDate.getDate().getTime() + 1 * 3600 * 1000;
            toDate.setTime(toTime);
            toDate.setFont(Env.FONT_PLAIN);
            toDate.setStylePattern(3);
            toDate.setSecondEnabled(false);
            toDate.setLocale(Locale.ENGLISH);
            toDate.setName(_traceObject._name+".DateTimeChooser."+"To Date/Time");

            fromDate = new JbcDateTimeChooser();
            fromDate.setFont(Env.FONT_PLAIN);
            fromDate.setLocale(Locale.ENGLISH);
            fromDate.setSecondEnabled(false);
            fromDate.setStylePattern(3);
            fromDate.setName(_traceObject._name+".DateTimeChooser."+"From Date/Time");

            search1Txt = new JTextField();
            search1Txt.setFont(Env.FONT_PLAIN);;
            search1Txt.setPreferredSize(new Dimension(250,25));
            search1Txt.setName(_traceObject._name+".TextField."+"Search String");
            search1Txt.setText("");
            search2Txt = new JTextField();
            search2Txt.setPreferredSize(new Dimension(250,25));
            search2Txt.setFont(Env.FONT_PLAIN);
            search2Txt.setText("");
            search2Txt.setName(_traceObject._name+".TextField."+"Search String");


            String maxDir = "";
            // lastPathCollect is static and starts as the empty string, which means no directory
            // has been chosen yet in this run. In that case the user's home directory is the
            // starting point.
            if (lastPathCollect.equals("")) {
                maxDir = System.getProperty("user.home");
            } else {
                maxDir = lastPathCollect;
            }

            // actualPath is always the chosen directory plus this fixed file name, joined with the
            // platform separator.
            actualPath=maxDir+File.separator+"CiscoCallManagerTraceCollection.xml";
            fileDownloadPathTxt = new JTextField();
            fileDownloadPathTxt.setFont(Env.FONT_PLAIN);
            fileDownloadPathTxt.setColumns(20);
            fileDownloadPathTxt.setText(maxDir);
            // The path field is disabled, so the directory can only be changed through the Browse
            // button.
            fileDownloadPathTxt.setEnabled(false);
            fileDownloadPathTxt.setName(_traceObject._name+".TextField."+"Download File Directory");

            andRadio=new JRadioButton();
            andRadio.setText("AND");
            andRadio.setSelected(true);
            andRadio.setFont(Env.FONT_PLAIN);

            orRadio=new JRadioButton();
            orRadio.setText("OR");
            orRadio.setFont(Env.FONT_PLAIN);
            allTimeRadio = new JRadioButton();
            allTimeRadio.addActionListener(this);
            allTimeRadio.setText("All Available Traces");
            allTimeRadio.setFont(Env.FONT_PLAIN);
            allTimeRadio.setName(_traceObject._name+".RadioButton."+"All Available Traces");

            absTimeRadio = new JRadioButton();
            absTimeRadio.addActionListener(this);
            absTimeRadio.setText("Absolute Range");
            absTimeRadio.setName(_traceObject._name+".RadioButton."+"Absolute Range");
            absTimeRadio.setFont(Env.FONT_PLAIN);
            absTimeRadio.setSelected(false);



            // A query pane defaults to all available traces, with the time zone and absolute date
            // controls disabled. Every other pane defaults to the absolute range with those
            // controls enabled.
            if(classname.equals("TraceQueryObject")){

              allTimeRadio.setSelected(true);
              timeZoneCombo.setEnabled(false);
              timeZoneLbl.setEnabled(false);
              fromTimeLbl.setEnabled(false);
              fromDate.setEnabled(false);
              toTimeLbl.setEnabled(false);
              toDate.setEnabled(false);

            }else {
                absTimeRadio.setSelected(true);
                timeZoneCombo.setEnabled(true);
                timeZoneLbl.setEnabled(true);
                fromTimeLbl.setEnabled(true);
                fromDate.setEnabled(true);
                toTimeLbl.setEnabled(true);
                toDate.setEnabled(true);
            }


            //The relative range controls start disabled
            relNumCombo.setEnabled(false);
            relTextCombo.setEnabled(false);
            relTimeLbl.setEnabled(false);



            relTimeRadio = new JRadioButton();
            relTimeRadio.addActionListener(this);
            relTimeRadio.setText("Relative Range");
            relTimeRadio.setName(_traceObject._name+".RadioButton."+"Relative Range");
            relTimeRadio.setFont(Env.FONT_PLAIN);

            searchStringGroup = new ButtonGroup();
            searchStringGroup.add(andRadio);
            searchStringGroup.add(orRadio);

            timeGroup = new ButtonGroup();
            timeGroup.add(relTimeRadio);
            timeGroup.add(absTimeRadio);
            timeGroup.add(allTimeRadio);

            ButtonGroup compress=new ButtonGroup();
            zipRadioButton=new JRadioButton("Zip Files");
            zipRadioButton.setFont(Env.FONT_PLAIN);
            zipRadioButton.addActionListener(this);
            zipRadioButton.setName(_traceObject._name+".RadioButton."+"Zip Files");
            nozipRadioButton=new JRadioButton("Do Not Zip Files");
            nozipRadioButton.setFont(Env.FONT_PLAIN);
            nozipRadioButton.setName(_traceObject._name+".RadioButton."+"Do Not Zip Files");
            // Only collect panes start with "Do Not Zip Files" selected. Other panes start with
            // neither compression radio selected.
            if (classname.equals("TraceCollectObject"))
            	nozipRadioButton.setSelected(true);
            nozipRadioButton.addActionListener(this);
            compress.add(zipRadioButton);
            compress.add(nozipRadioButton);

            compressionCheck=new JCheckBox();
            compressionCheck.setFont(Env.FONT_PLAIN);
            compressionCheck.setText("Uncompress Log Files");
            compressionCheck.addActionListener(this);
            compressionCheck.setName(_traceObject._name+".CheckBox."+"Uncompress Log Files");

            purgeCheck=new JCheckBox();
            purgeCheck.setFont(Env.FONT_PLAIN);
            purgeCheck.setText("Delete Collected Log Files from Server");
            purgeCheck.setName(_traceObject._name+".CheckBox."+"Delete Collected Log Files from Server");


            if(classname.equals("TraceQueryObject")){
                // The "All Available Traces" radio is laid out only on query panes, but it is
                // created and added to timeGroup on every pane.
                collectionPanel.add(allTimeRadio,
                        new GridBagConstraints(0, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
            }
            collectionPanel.add(timeZoneLbl,
                    new GridBagConstraints(0, 2, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
            collectionPanel.add(absTimeRadio,
                    new GridBagConstraints(0, 1, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
            collectionPanel.add(fromTimeLbl,
                    new GridBagConstraints(0, 3, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

            collectionPanel.add(toTimeLbl,
                    new GridBagConstraints(0, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));


            collectionPanel.add(fromDate,
                    new GridBagConstraints(1, 3, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));

            collectionPanel.add(toDate,
                    new GridBagConstraints(1, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
            collectionPanel.add(relTimeRadio,
                    new GridBagConstraints(0, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

            collectionPanel.add(relativeTimePanel,
                    new GridBagConstraints(1, 6, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

            // Search and case-sensitivity controls appear only when the pane is neither a collect
            // pane nor a core file pane. For those panes the collection border title is replaced
            // as well.
            if(!classname.equals("TraceCollectObject")
            		&& !classname.equals("TraceCoreFileObject"))
            {
				collectionPanel.setBorder(new CompoundBorder(new TitledBorder("Query Time Options"), new EmptyBorder(0, 0, 0, 0)));



				searchPanel.add(search1Lbl,
						new GridBagConstraints(0, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 20, 0), 0, 0));
				searchPanel.add(caseSensitiveCheck,
						new GridBagConstraints(2, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 50, 20, 0), 0, 0));

            }

			// Download options (partition, directory, zip choice and notes) appear on every pane
			// except the query pane.
			if (!classname.equals("TraceQueryObject"))
			{
				downloadPanel.setBorder(new CompoundBorder(new TitledBorder("Download File Options"), new EmptyBorder(0, 0, 0, 0)));
				downloadPanel.add(partitionLabel,
						new GridBagConstraints(0, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
            	downloadPanel.add(fileDownloadPathLbl,
						new GridBagConstraints(0, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
            	notePanel.add(resultDownloadNote,BorderLayout.CENTER);
            	notePanel.add(resultDownloadNote1,BorderLayout.SOUTH);
                downloadPanel.add(notePanel,
                        new GridBagConstraints(0, 11, 3, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				downloadPanel.add(zipRadioButton,new GridBagConstraints(0, 7, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				downloadPanel.add(nozipRadioButton,new GridBagConstraints(0, 8, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				if(classname.equals("TraceCollectObject"))
				{
					downloadPanel.add(compressionCheck,new GridBagConstraints(0, 9, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				}
				// The purge option is offered only when the server operating system is Linux.
				if( OSUtils.isServerOSLinux()){
					downloadPanel.add(purgeCheck,
						new GridBagConstraints(0, 10, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				}

			}

			collectionPanel.add(timeZoneCombo,
					new GridBagConstraints(1, 2, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));


            // This block builds the search field and the impact level panel, under the same
            // condition as the search labels above. It also sets the outer border to "Query File
            // Options:".
            if(!classname.equals("TraceCollectObject") && !classname.equals("TraceCoreFileObject"))
			{

                searchPanel.add(search1Txt,new GridBagConstraints(1, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));

				queryPanel.add(searchPanel,
						new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				impactComboPanel.add(serverImpactLabel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
				impactComboPanel.add(serverImpactCombo,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
				impactMsgPanel.add(serverImpactMsg,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
				serverImpactPanel.add(impactComboPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				serverImpactPanel.add(impactMsgPanel,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

				queryPanel.add(serverImpactPanel,
						new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				this.setBorder(new CompoundBorder(new TitledBorder("Query File Options:"), new EmptyBorder(0, 0, 0, 0)));
			}

            // These controls fill column 1 and 2 of rows 4 and 5, beside the labels that the block
            // at 436 placed in column 0 under the same condition.
            if (!classname.equals("TraceQueryObject"))
            {
				downloadPanel.add(logPartionCombo,
					new GridBagConstraints(1, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
				downloadPanel.add(fileDownloadPathTxt,
					new GridBagConstraints(1, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
				downloadPanel.add(filePathButton,
					new GridBagConstraints(2, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
			}

            queryPanel.add(collectionPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			// For non-query panes this border replaces the "Query File Options:" border when both
			// blocks run, as they do for any class name other than the three named here.
			if (!classname.equals("TraceQueryObject"))
            {
                queryPanel.add(downloadPanel,
                        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				this.setBorder(new CompoundBorder(new TitledBorder("Collect File Options:"), new EmptyBorder(0, 0, 0, 0)));
            }
            add(queryPanel, BorderLayout.CENTER);
        }


    }
}
