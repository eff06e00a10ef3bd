package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jbc.beans.JbcDateTimeChooser;

public class TraceObjectSelectionDialog extends javax.swing.JDialog implements ActionListener
{
    TraceObject _traceObject ;
    static Hashtable nodesReached = new Hashtable() ;
    Hashtable hostip = new Hashtable();
    static Hashtable ipReached = new Hashtable() ;
    static Hashtable tzInfoAvailable = new Hashtable();
    Vector nodeVec;
    static SFTParametersDialog sftpDlg;

    /**
     * All Audit Logs fields are added in this pane.
     * Here user can choose multiple nodes, reference time zone, from date, to date, frequency and
     * the zip, delete from server and download (sftp) actions of the Scheduler.
     */
    class AuditLogsSchedulePane extends JPanel implements ActionListener
    {
        JPanel optionDataPanel ;
        JCheckBox zipCheck;
        JCheckBox purgeCheck;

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
        JCheckBox allNodes;
        JComboBox timeZoneCombo;
        JPanel actionPanel;
        JPanel dzPanel;
        JCheckBox sftpdownloadCheck;

        JLabel frequencyLbl;
        JComboBox schFreqCombo;

    Vector checkBoxVec = new Vector();
       
        /**
         * During construction, adding Time Zone, multiple nodes,
         * action options, Scheduler frequency etc..
         */
        AuditLogsSchedulePane()
        {
            super();

            this.setLayout(new BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
             optionDataPanel = new JPanel();
             optionDataPanel.setBorder(new CompoundBorder (new TitledBorder("Nodes Selection Options"),new EmptyBorder(0, 0, 0, 0)));
             JScrollPane jsp = new JScrollPane(optionDataPanel);
             GridLayout optionDataLayout = new GridLayout(0, 2);
             optionDataPanel.setLayout(optionDataLayout);
             allserverVec = (new NodeNames()).getNodeNames() ;
             currentserverVec.removeAllElements();
             for(int i = 0;i<allserverVec.size();i++){
            	 currentserverVec.add(allserverVec.get(i));
             }

             timeZoneCombo = new JComboBox();
             timeZoneCombo.setFont(Env.FONT_PLAIN);
             timeZoneCombo.removeAllItems();
             // The component names built from _traceObject._name all follow the pattern name +
             // ".Type." + label, so _traceObject must be set before this pane is constructed or
             // these lines throw.
             timeZoneCombo.setName(_traceObject._name +".DropDownList.Select Reference Server Time Zone");
             // Reference time zones are only offered when hostip has entries; with an empty map
             // the combo ends up holding just the client's own zone.
             if(hostip!=null && !hostip.isEmpty()) {
                 List tzlist = TraceObjectSelectionDialog.getTimeZoneInfo();
                 if (tzlist != null && !tzlist.isEmpty()) {
                     for(int i=0; i< tzlist.size(); i++){
                         timeZoneCombo.addItem(tzlist.get(i));
                     }
                 }
             }
             final Enumeration keys1 = hostip.keys();
             while (keys1.hasMoreElements()) {
                 final String key = keys1.nextElement().toString();
                 final String ip = (String)hostip.get(key);
                 Boolean isReachable = false;
                 // The reachability result may be keyed by hostname or by IP, so both are tried,
                 // hostname first. A node found under neither is recorded as unreachable under its
                 // hostname.
                 if(tzInfoAvailable.containsKey(key)){
                     isReachable = (Boolean)tzInfoAvailable.get(key);
                     Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with hostname "+ key +" is " + isReachable);
                 }else if(tzInfoAvailable.containsKey(ip)){
                     isReachable = (Boolean)tzInfoAvailable.get(ip);
                     Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with ipAddress "+ ip +" is "+ isReachable);
                 }else{
                     tzInfoAvailable.put(key, false);
                     Debug.trace(this, DebugPriority.DP_INFO, "Unidentified Node "+ key +" in soap response.");
                 }

                 if(!isReachable){
                     Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname "+ key +" is not reachable");
                     // Only reachable nodes stay in currentserverVec, so only they get a checkbox
                     // below; allserverVec keeps the full list.
                     currentserverVec.removeElement(key);
                 }else{
                	 initNodeReached(ip, key);
                 }
             }
            
             // The download dialog is built after the loop above, so it receives nodesReached and
             // ipReached as filled by initNodeReached for the reachable nodes. It is static, so
             // the newest pane's instance replaces any earlier one.
             sftpDlg = new SFTParametersDialog(nodeVec,hostip,nodesReached,ipReached);
            // Add the client's local time zone and select it
            String localTimezone = TimeZoneUtil.getLocalTimeZone();
            timeZoneCombo.addItem("Client:"+localTimezone);

            // Every item ending with the local zone gets selected in turn, so if a server zone
            // also matches, the last match wins; the "Client:" entry was added last, so it is
            // selected whenever nothing later matches.
            for (int i = 0; i < timeZoneCombo.getItemCount(); i++) {

                String item=(String)timeZoneCombo.getItemAt(i);

                 if(item.endsWith(localTimezone)){
                      timeZoneCombo.setSelectedItem(item);
                 }

            }

             allNodes = new JCheckBox();
             allNodes.setText("Select All Servers");
             allNodes.setFont(Env.FONT_PLAIN);
             allNodes.addActionListener(this);
             allNodes.setName(_traceObject._name + ".CheckBox." + "Select All Servers"); //$NON-NLS-1$

             optionDataPanel.add(allNodes);
             // The empty label fills the second column of the two-column grid, so the node
             // checkboxes start on a fresh row.
             optionDataPanel.add(new JLabel(""));
             for(int i = 0;i<currentserverVec.size();i++){
                 JCheckBox nodeCheck = new JCheckBox();
                 checkBoxVec.add(nodeCheck);
                 nodeCheck.setSelected(false);
                 nodeCheck.setFont(Env.FONT_PLAIN);
                 nodeCheck.setText((currentserverVec.get(i)).toString());
                 nodeCheck.setName(_traceObject._name + ".CheckBox." + (currentserverVec.get(i)).toString()); //$NON-NLS-1$
                 optionDataPanel.add(nodeCheck);
             }

             collectionPanel = new JPanel();
             collectionPanel.setLayout(new GridBagLayout());
             collectionPanel.setBorder(new CompoundBorder (new TitledBorder("Schedule Time"),new EmptyBorder(0, 0, 0, 0)));
             actionPanel = new JPanel();
             actionPanel.setLayout(new GridBagLayout());
             actionPanel.setBorder(new CompoundBorder (new TitledBorder("Action Options"),new EmptyBorder(0, 0, 0, 0)));
             relativeTimePanel = new JPanel();
             relativeTimePanel.setLayout(new GridBagLayout());

             timeZoneLbl = new JLabel();
             timeZoneLbl.setFont(Env.FONT_PLAIN);
             timeZoneLbl.setText("Select Reference Server Time Zone");

             fromTimeLbl = new JLabel();
             fromTimeLbl.setFont(Env.FONT_PLAIN);
             fromTimeLbl.setText("Schedule Start Date/Time");

             toTimeLbl = new JLabel();
             toTimeLbl.setFont(Env.FONT_PLAIN);
             toTimeLbl.setText("Schedule End Date/Time");

             //set To date to one hour from now
             toDate = new JbcDateTimeChooser();

             // Start from the chooser's initial date and add one hour, 3,600,000 ms, for the
             // default end time.
             final long d=0;
             long dh3 = toDate.getDate().getTime();
             dh3 = dh3+(60*60*1000); //60min*60sec*1000msec
             toDate.setTime(dh3);
             toDate.setFont(Env.FONT_PLAIN);
             toDate.setStylePattern(DateFormat.SHORT);
             toDate.setSecondEnabled(false);
             toDate.setLocale(Locale.ENGLISH);
             toDate.setName(_traceObject._name + ".DateTimeChooser." + "Schedule End Date/Time"); //$NON-NLS-1$

             fromDate = new JbcDateTimeChooser();
             fromDate.setFont(Env.FONT_PLAIN);
             fromDate.setLocale(Locale.ENGLISH);
             fromDate.setSecondEnabled(false);
             fromDate.setStylePattern(DateFormat.SHORT);
             fromDate.setName(_traceObject._name + ".DateTimeChooser." + "Schedule Start Date/Time"); //$NON-NLS-1$

             frequencyLbl = new JLabel();
             frequencyLbl.setFont(Env.FONT_PLAIN);
             frequencyLbl.setText("Scheduler Frequency");

             schFreqCombo = new JComboBox();
             schFreqCombo.setFont(Env.FONT_PLAIN);
             schFreqCombo.addItem("Hourly");
             schFreqCombo.addItem("Daily");
             schFreqCombo.addItem("Weekly");
             schFreqCombo.addItem("Monthly");
             schFreqCombo.setName(_traceObject._name + ".DropDownList." + "Scheduler Frequency");

             dzPanel = new JPanel();
             dzPanel.setLayout(new GridBagLayout());

             zipCheck = new JCheckBox();
             zipCheck.setFont(Env.FONT_PLAIN);
             zipCheck.setText("Zip all Files");
             zipCheck.setName(_traceObject._name + ".CheckBox." + "Zip all Files"); //$NON-NLS-1$

             purgeCheck = new JCheckBox();
             purgeCheck.setFont(Env.FONT_PLAIN);
             purgeCheck.setText("Delete Collected Log Files from Server"); //$NON-NLS-1$
             purgeCheck.setName(_traceObject._name + ".CheckBox." + "Delete Collected Log Files from Server"); //$NON-NLS-1$

             sftpdownloadCheck = new JCheckBox();
             sftpdownloadCheck.setFont(Env.FONT_PLAIN);
             sftpdownloadCheck.setText("Download Files");
             sftpdownloadCheck.addActionListener(this);
             sftpdownloadCheck.setName(_traceObject._name + ".CheckBox." + "Download Files"); //$NON-NLS-1$

             collectionPanel.add(timeZoneLbl, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(timeZoneCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

             collectionPanel.add(fromTimeLbl, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(fromDate, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(toTimeLbl, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(toDate, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(frequencyLbl, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(schFreqCombo, new GridBagConstraints(1, 3, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

             dzPanel.add(zipCheck, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
             dzPanel.add(purgeCheck, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

             //Action Panel
             actionPanel.add(sftpdownloadCheck,   new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

              this.add(jsp);
             this.add(collectionPanel);
             this.add(dzPanel);
             this.add(actionPanel);
             // Height is capped at 100 pixels so a long node list scrolls instead of pushing the
             // schedule and action panels down.
             jsp.setMaximumSize(new Dimension(this.getPreferredSize().width, 100));
             jsp.setPreferredSize(new Dimension(this.getPreferredSize().width, 100));


        }


        /**
         * Handles the "Select All Servers" toggle, which sets every node checkbox to its own
         * state, and the "Download Files" toggle, which opens the download parameters dialog for
         * the nodes checked right now.
         */
        public void actionPerformed(ActionEvent e)
        {
        	if(e.getSource().equals(allNodes)){
        		 if(allNodes.isSelected()){
        	            for(int i=0;i<checkBoxVec.size();i++){
        	            	((JCheckBox)checkBoxVec.get(i)).setSelected(true);
        	            }
        	        }else{
        	        	for(int i=0;i<checkBoxVec.size();i++){
        	            	((JCheckBox)checkBoxVec.get(i)).setSelected(false);
        	            }
        	        }
        	}else	if(e.getSource().equals(sftpdownloadCheck)){
                if(sftpdownloadCheck.isSelected())
                {
                    // A new close listener is added every time the box is ticked, so repeated
                    // ticks stack up listeners on the same static dialog.
                    sftpDlg.addWindowListener(new WindowAdapter()
                            {
                                public void windowClosing(WindowEvent e)
                                {
                                    JDialog dlg = (JDialog) e.getSource();
                                    dlg.setVisible(false);
                                    dlg.dispose();
                                }
                            });
                    sftpDlg.setLocationRelativeTo(Env._parentFrame);
                    // nsv is rebuilt from the current checkbox states each time the download box
                    // is ticked, so the dialog always gets the latest selection.
                    nsv.removeAllElements();
                    for(int i=0;i<checkBoxVec.size();i++){
                    	if(((JCheckBox)checkBoxVec.get(i)).isSelected()){
                    		nsv.add(((JCheckBox)checkBoxVec.get(i)).getText());
                    	}
                    }
                    // With no node checked the dialog is not opened, but sftpdownloadCheck stays
                    // ticked.
                    if(nsv.size()==0){
                    	JOptionPane.showMessageDialog(null, "No nodes selected!",
                        "Error", JOptionPane.ERROR_MESSAGE); return;
                    }
                	sftpDlg.setNodeVec(nsv);
                    sftpDlg.updateUI();
                    sftpDlg.setVisible(true);

                }

        	}

        }

        /**
         * Default Relative to Frequecny value based on frquency selected
         * */
        public Vector getDefaultRelTime(String frequency)
        {
           Vector relVec = new Vector();

            if(frequency.equals("Hourly"))
            {
                relVec.add(0,"Minutes");
                relVec.add(1,new Integer(60));
            }else if(frequency.equals("Daily"))
            {
                relVec.add(0,"Hours");
                relVec.add(1,new Integer(24));
            }else if(frequency.equals("Weekly"))
            {
                relVec.add(0,"Days");
                relVec.add(1,new Integer(7));
            }else if(frequency.equals("Monthly"))
            {
                GregorianCalendar gc = new GregorianCalendar();
                int maxNum = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
                relVec.add(0,"Days");
                relVec.add(1,new Integer(maxNum));
            }

            return relVec;
        }


        //This function retrievs the parameter values in this panel back to the actual trace object.
        public void getParameters(){
            fromDate.setStylePattern(DateFormat.SHORT);
            toDate.setStylePattern(DateFormat.SHORT);
            try{
                // If either date fails to parse, both dates are cleared together; the
                // relative-time fields are then left unchanged, because they are set after the
                // dates inside the same try.
                String fromDateTime = TraceObjectSelectionDialog.this.parseDate(fromDate);
                _traceObject.setFromDate(fromDateTime);

                String toDateTime = TraceObjectSelectionDialog.this.parseDate(toDate);
                _traceObject.setToDate(toDateTime);

                Vector relVec = getDefaultRelTime(schFreqCombo.getSelectedItem().toString());
                _traceObject.setRelText(relVec.get(0).toString());
                _traceObject.setRelTime((Integer)relVec.get(1));
            }catch(Exception e){
                _traceObject.setFromDate("");
                _traceObject.setToDate("");
            }
            _traceObject.setTimeZone((String)timeZoneCombo.getSelectedItem());
            _traceObject.setFrequency(schFreqCombo.getSelectedItem().toString());

            if(zipCheck.isSelected())
                _traceObject.setZipInfo(true);
            else
                _traceObject.setZipInfo(false);

            if(purgeCheck.isSelected())
                _traceObject.setDeleteInfo(true);
            else
                _traceObject.setDeleteInfo(false);
            
            
            if(sftpdownloadCheck.isSelected())
                _traceObject.setDownloadFlag(true);
            else
                _traceObject.setDownloadFlag(false);
            // Audit log collection always runs without syslog, whatever the other options say.
            _traceObject.setSysLogFlag(false);

            // The download settings are copied from the dialog even when download is unchecked.
            // The block below copies the same values again only for the "SFTPFTP" server type.
            _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
            _traceObject.setSftpIP(sftpDlg.getIpaddress());
            _traceObject.setSftpPort(sftpDlg.getPort());
            _traceObject.setSftpUser(sftpDlg.getUsername());
            _traceObject.setSftpPswd(sftpDlg.getPassword());
            _traceObject.setDownloadDir(sftpDlg.getDir());
            _traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());
            fromDate.setStylePattern(DateFormat.SHORT);
            toDate.setStylePattern(DateFormat.SHORT);

            _traceObject.setTraceDonldServer(sftpDlg.getdownloadServer());
            if(sftpDlg.getdownloadServer().equals("SFTPFTP")){
                _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
                _traceObject.setSftpIP(sftpDlg.getIpaddress());
                _traceObject.setSftpPort(sftpDlg.getPort());
                _traceObject.setSftpUser(sftpDlg.getUsername());
                _traceObject.setSftpPswd(sftpDlg.getPassword());
                _traceObject.setDownloadDir(sftpDlg.getDir());
                _traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());
            }

            fromDate.setStylePattern(DateFormat.SHORT);

            _traceObject.setSearchString("");

            _traceObject.setCaseSensitive(false);
            _traceObject.setQueryString(new String(""));

            Vector trVec = new Vector();
            Vector srvcVec = new Vector();
            // Every selected node is mapped to the same single-entry service vector, so all nodes
            // share one vector instance.
            srvcVec.add("Cisco Audit Logs");
            Hashtable systemHash = new Hashtable();
            String nodeNames = "";
            for(int i = 0;i<checkBoxVec.size();i++){
            	JCheckBox nodeCheckBox = (JCheckBox)(checkBoxVec.get(i));
            	
            	if(nodeCheckBox.isSelected()){
                    // The node name is the checkbox text, which is the entry taken from
                    // currentserverVec.
                    nodeNames = nodeCheckBox.getText();
                    trVec.add(nodeNames);
                    systemHash.put(nodeNames, srvcVec);
            	}
            }
            _traceObject.setSystemHash(systemHash);

            // Drop nodes whose connection to the download server did not succeed
            if(sftpDlg.getdownloadServer().equals("SFTPFTP")){
                Enumeration enumConnect = sftpDlg.connectionHash.keys();
                while (enumConnect.hasMoreElements()){
                    String node = "";
                    node = enumConnect.nextElement().toString();
                    if( ((String)sftpDlg.connectionHash.get(node)).contains("Success")){
                        continue;
                    }
                    trVec.removeElement(node);
                }
            }
            _traceObject.setNodeVec(trVec);
        }
    }


}
