package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TraceObjectSelectionDialog extends javax.swing.JDialog implements java.awt.event.ActionListener {

    private ArrayList productNamesForTraceType = null;
    private HashMap serviceToProductMapping = null;
    TraceObject _traceObject;
    AuditLogsSchedulePane _auditLogsSchedulePane;
    String actualPath;

    /**
     * Panel for browsing audit logs on remote nodes: builds one check box per
     * server and fills the trace object with the chosen settings.
     */
    class AuditLogsRemoteBrowsePane
          extends JPanel
          implements ActionListener {
       JPanel optionDataPanel;

       Vector currentserverVec = new Vector();
       JCheckBox allNodes;
       Vector checkBoxVec = new Vector();

       AuditLogsRemoteBrowsePane() {
          this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

          Border optionDataBd = new CompoundBorder(new TitledBorder("Nodes Selection Options"), new EmptyBorder(0, 0,
                                                                                                                0, 0));
          optionDataPanel = new JPanel();
          optionDataPanel.setBorder(optionDataBd);

          GridBagLayout layout = new GridBagLayout();
          optionDataPanel.setLayout(layout);

          // retrieve nodes from audit log selection panel
          int size = _auditLogsSchedulePane.currentserverVec.size();
          // The node list is copied from the schedule pane when this pane is built, so nodes added
          // there later do not appear here until the pane is rebuilt.
          currentserverVec.removeAllElements();
          for (int i = 0; i < size; i++)
             currentserverVec.add(_auditLogsSchedulePane.currentserverVec.get(i));

          allNodes = new JCheckBox();
          allNodes.setText("Select All Servers");
          allNodes.setFont(Env.FONT_PLAIN);
          // Component names combine the trace object's name with the box text, so they are unique
          // only while server names are unique.
          allNodes.setName(_traceObject._name + ".CheckBox." + "Select All Servers");
          allNodes.addActionListener(this);

          optionDataPanel.add(allNodes, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                               GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

          // lay the server check boxes out two per row, below the "select all" box
          int align = 0;
          int k = 1;
          for (int i = 0; i < currentserverVec.size(); i++) {
             JCheckBox jpcb = new JCheckBox();
             checkBoxVec.add(jpcb);
             jpcb.setSelected(false);
             jpcb.setFont(Env.FONT_PLAIN);
             jpcb.setText(currentserverVec.get(i).toString());
             jpcb.setName(_traceObject._name + ".CheckBox." + currentserverVec.get(i).toString());
             // Server boxes go two per row in columns 0 and 1; after two boxes the column resets
             // and the row advances. Row 0 holds only the "select all" box, so five servers fill
             // rows 1 to 3 as 2, 2 and 1.
             if (align > 1) {
                align = 0;
                k++;
             }
             optionDataPanel.add(jpcb, new GridBagConstraints(align, k, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                              GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
             align++;
          }

          this.add(optionDataPanel);
       }

       // for all nodes check box listener
       public void actionPerformed(ActionEvent event)
       {
          // Only the "select all" box drives bulk changes; its state is copied onto every server
          // box. Unticking a single server box leaves "select all" ticked.
          if (event.getSource().equals(allNodes)) {
             if (allNodes.isSelected()) {
                for (int i = 0; i < checkBoxVec.size(); i++) {
                   JCheckBox jpcb = (JCheckBox) checkBoxVec.get(i);
                   jpcb.setSelected(true);
                }
             }
             else {
                for (int i = 0; i < checkBoxVec.size(); i++) {
                   JCheckBox jpcb = (JCheckBox) checkBoxVec.get(i);
                   jpcb.setSelected(false);
                }
             }
          }
       }

       public void getParameters() {
          // set default values
          _traceObject.setFromDate("0");
          _traceObject.setToDate("0");
          _traceObject.setPartionName("");
          _traceObject.setDownloadResultPath(actualPath);
          _traceObject.setSearchString("");
          _traceObject.setCaseSensitive(false);
          _traceObject.setFrequency("OnDemand");
          _traceObject.setZipInfo(false);
          _traceObject.setDeleteInfo(false);
          _traceObject.setserverimpact("");

          Vector nodeVec = new Vector();
          JCheckBox cb;
          // get the selected nodes from the node checkboxes and add them to
          // the vector.
          Vector serviceVec = new Vector();
          serviceVec.add("Cisco Audit Logs");
          Hashtable serviceHash = new Hashtable();
          String service = "";
          // If no box is ticked, the trace object still gets an empty node vector and an empty
          // service table.
          for (int i = 0; i < checkBoxVec.size(); i++) {
             cb = (JCheckBox) checkBoxVec.get(i);
             if (cb.isSelected()) {
                // The check box text is used as the node name, so it must match the server names
                // taken from the schedule pane.
                service = cb.getText();
                nodeVec.add(service);
                // Every selected node maps to the same shared service vector, so changing that
                // vector changes the entry for every node.
                serviceHash.put(service, serviceVec);
             }
          }
          _traceObject.setServiceHash(serviceHash);
          _traceObject.setNodeVec(nodeVec);
          //Add productNames and servicetoProductMapping.
          productNamesForTraceType = new ArrayList(1);
          productNamesForTraceType.add("System");
          // The product list and the service-to-product map must agree: the one service, "Cisco
          // Audit Logs", maps to "System", which is the only product listed.
          _traceObject.setProductNames(true, productNamesForTraceType);
          serviceToProductMapping = new HashMap();
          serviceToProductMapping.put("Cisco Audit Logs", "System");
          _traceObject.setServiceToProductMapping(true, serviceToProductMapping);
       }
    }

}
