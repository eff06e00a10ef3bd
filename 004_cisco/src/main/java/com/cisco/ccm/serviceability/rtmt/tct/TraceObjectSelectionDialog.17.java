package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener {
    TraceObject _traceObject;
    Vector servicesData;
    Vector columnNames;
    JButton _backButton;
    JButton _nextButton;
    JButton _finishButton;
    JButton _cancelButton;
    JButton _saveQueryButton;
    JButton _runQueryButton;
    JButton _downloadTraceButton;
    Vector mixedClusterColumnNames;
    Vector columnNameUCM;
    Vector columnNameSystem;
    Vector columnNameCUP;
    String [] cucmnodes_arrfqdn = clusterInfo.listHostNamesOfCUCMasFQDNs();
    String [] cupnodes_arrfqdn = clusterInfo.listHostNamesOfCUPasFQDNs();

    class ServiceTabPane extends JPanel implements  ActionListener, ItemListener
    {
        JTabbedPane serviceTabPane;
        JPanel collectPanel;
        JCheckBox tmpChk;
        JPanel serviceListPanel;
        JPanel servicesCheckPanel;
        JCheckBox servicesCheck;
        JPanel servicesTablePanel;
        JScrollPane serviceScroll;
        JTable serviceTable;
        ServiceTableModel serviceModel;
        Vector servicesData = new Vector(); // for service names that is to be displayed in the panel
        //For each item i.e. Service name, a Vector is created with false as value for each server
        ArrayList servicesList = null;

        ServiceTabPane(ArrayList list, String name) {
            setLayout(new BorderLayout());
            collectPanel = new JPanel();
            collectPanel.setLayout(new BorderLayout());

            serviceTabPane = new JTabbedPane();
            serviceListPanel = new JPanel();
            servicesCheckPanel = new JPanel();
            servicesTablePanel = new JPanel();
            serviceScroll = new JScrollPane();
            servicesCheck = new JCheckBox();
            serviceModel = new ServiceTableModel(name);
            servicesCheck.setSelected(false);
            tmpChk = new JCheckBox();

            tmpChk.addItemListener(this);

            servicesCheck.setText("Select all Services on all Servers");
            servicesCheck.setFont(Env.FONT_PLAIN);
            servicesCheck.addActionListener(this);
            servicesCheck.setName(_traceObject._name + ".Select " + name + " Services/Applications.CheckBox.Select all Services on all Servers");

            serviceListPanel.setLayout(new BorderLayout());
            servicesCheckPanel.setLayout(new FlowLayout());
            servicesTablePanel.setLayout(new BorderLayout());
            serviceListPanel.add(servicesCheckPanel, BorderLayout.NORTH);
            serviceListPanel.add(servicesTablePanel, BorderLayout.CENTER);
            
            serviceTable =new TCTTable(serviceModel);
            serviceTable.setName(_traceObject._name + ".Select " + name + " Services/Applications.Table.Select " + name + " Services/Applications");
            // Columns come from the column model, not the model, so the renderers set later are
            // kept when the data or structure changes.
            serviceTable.setAutoCreateColumnsFromModel(false);
            serviceTable.getTableHeader().setReorderingAllowed(false);
            
            servicesCheckPanel.add(servicesCheck, null);
            serviceScroll.getViewport().add(serviceTable, null);

            servicesTablePanel.add(serviceScroll, BorderLayout.CENTER);
            serviceTabPane.setFont(Env.FONT_PLAIN);
            serviceTabPane.add(serviceListPanel, "Select " + name + " Services/Applications");

            // Component names are built from the trace object's name plus a label path, so each
            // control gets its own distinct name.
            serviceTabPane.setName(_traceObject._name + ".TabbedPane");
            this.servicesList = list;
            collectPanel.add(serviceTabPane, BorderLayout.CENTER);

            add(collectPanel, BorderLayout.CENTER);
            populateServicesTabPane();
            // Check Box added to Service Table
            MyItemListener collectionItemListener = new MyItemListener();
            TraceCheckBoxHeader t;
			// Header check boxes go on each node column only. Name and All Servers keep the
			// default header, and resetServiceNames and actionPerformed rely on that when they
			// cast header renderers.
			for(Enumeration enumeration = serviceTable.getColumnModel().getColumns(); enumeration.hasMoreElements();)
            {
                TableColumn tmpColumn = (TableColumn) enumeration.nextElement();
                String headerValue = tmpColumn.getHeaderValue().toString();
                if(!headerValue.equals("Name") && !headerValue.equals("All Servers"))
                {	
                	t = new TraceCheckBoxHeader(collectionItemListener);
                	tmpColumn.setHeaderRenderer(t);
                }
            }
            // Selecting tmpChk installs the check box cell renderers, then the rows are sorted by name
            int column = 0;
            boolean order = true;
            tmpChk.setSelected(true);
            serviceModel.sortColumn(serviceModel, column, order);
            serviceModel.fireTableDataChanged();


            TableColumn tableColumn = null;
            int tableColumnCount = serviceTable.getColumnModel().getColumnCount();

            for (int i = 0; i < tableColumnCount; i++) {
                tableColumn = serviceTable.getColumnModel().getColumn(i);
                // Column 0 holds the service name and is given more width than the node columns.
                if (i == 0) {
                    tableColumn.setPreferredWidth(250);
                } else {
                    tableColumn.setPreferredWidth(150);
                }
            }

        }
        /**
         * One TraceCheckBox renderer instance is shared by every column except Name, and
         * MyServerItemListener reacts to its toggles.
         */
        public void itemStateChanged(ItemEvent e1) {
        	MyServerItemListener comboItemListener = new MyServerItemListener();
        	TraceCheckBox chkbox1 = new TraceCheckBox(comboItemListener);	
        	for (Enumeration enumeration1 = serviceTable.getColumnModel().getColumns(); enumeration1.hasMoreElements();) {
                TableColumn tableColumn1 = (TableColumn) enumeration1.nextElement();
                if (!tableColumn1.getHeaderValue().toString().equals("Name")) {
                	tableColumn1.setCellRenderer(chkbox1);
                }
            }

        }


        private void populateServicesTabPane() {
            for (Iterator itr = servicesList.iterator(); itr.hasNext();) {
                Vector tmp = new Vector();
                String name = (String) itr.next();
                // With permission level 0, this service gets no row and is only logged.
                if (name.equals("Cisco Called Party Tracing") && JRtmtMainEnv.directoryNumberTracingPermissionLevel == 0) {
                    Debug.trace("ServicesTabPane:populateServicesTabPane", DebugPriority.DP_INFO,
                            "Service Name " + name + " blocked. User is not authorized.");
                    continue;
                }
                tmp.addElement(name);
                // Each row gets the name followed by getColumnCount() false flags, one more than
                // the table shows. Index 0 is the name, and flags start at index 1 to line up with
                // the table columns.
                for (int i = 1, ncol = serviceModel.getColumnCount(); i < ncol + 1; i++) {
                    tmp.addElement(new Boolean(false));
                }
                servicesData.addElement(tmp);
                // The same row Vector also goes into the dialog-wide list, so later edits through
                // this table appear there as well.
                TraceObjectSelectionDialog.this.servicesData.add(tmp);
            }
        }

        class MyServerItemListener implements ItemListener {
            /**
             * A state change of 1 is ItemEvent.SELECTED. The row's flags are set from column 2 to
             * the last column, leaving Name and column 1 untouched.
             */
            public void itemStateChanged(ItemEvent e1) {
            	String state = "";
    			state = e1.getStateChange() == 1 ? "checked" : "unchecked";
            	int row =  ((TraceCheckBox)e1.getItem()).getRow();
            	System.out.println("row"+row);
    			System.out.println("state"+state);
    			if(state.equals("checked"))
    			{
    				
    				for (int i = 2;i < serviceTable.getColumnCount(); i++) {
    					    serviceTable.setValueAt(new Boolean(true), row, i);
    				}	
    			}
    			else
    			{
    				for (int i = 2; i <serviceTable.getColumnCount(); i++) {
   					         serviceTable.setValueAt(new Boolean(false), row, i);	
    				}
    			}
            	
            }
        }
        
        
        class MyItemListener implements ItemListener {
            /**
             * A header check box toggles the same flag on every row of its own column.
             */
            public void itemStateChanged(ItemEvent e1) {
            	
            	Object source =e1.getSource();
            	if (source instanceof AbstractButton) {
					((AbstractButton) source).getText();
					String state = "";
					state = e1.getStateChange() == 1 ? "checked" : "unchecked";
					// Only TraceCheckBoxHeader items reach this listener, so the cast depends on
					// it being registered only with those headers.
					TraceCheckBoxHeader t = (TraceCheckBoxHeader)e1.getItem();
					int column = t.getColumn();
					if(state.equals("checked"))
					{
						for (int i = 0; i < serviceTable.getRowCount(); i++) {
   					         serviceTable.setValueAt(new Boolean(true), i , column);
						}	
					}
					else
					{
						for (int i = 0; i < serviceTable.getRowCount(); i++) {
   					         serviceTable.setValueAt(new Boolean(false), i , column);	
						}
					}
            	}
            }
        }

        public void  refreshServicesTable() {
            serviceModel.fireTableDataChanged();
        }

        public void resetServiceNames() {
            // Every flag from index 1 on is cleared, including the extra trailing flag added at
            // population time. Names at index 0 stay.
            for (int i = 0, nrow = servicesData.size(); i < nrow; i++) {
                Vector curServiceData = (Vector) servicesData.elementAt(i);

                for (int j = 1, ncol = curServiceData.size(); j < ncol; j++) {
                    curServiceData.setElementAt(new Boolean(false), j);
                }
            }
            servicesCheck.setSelected(false);
            Enumeration columns = serviceTable.getColumnModel().getColumns();
            while (columns.hasMoreElements()) {
                TableColumn col = (TableColumn) columns.nextElement();
                String colname = col.getHeaderValue().toString();
                // Only node columns carry a TraceCheckBoxHeader, so Name and All Servers are
                // skipped before the cast.
                if (!colname.equals("Name") && !colname.equals("All Servers")) {
                    ((TraceCheckBoxHeader) col.getHeaderRenderer()).setSelected(false);
                }
            }
            // The header is repainted on its own because changing a header renderer's state does
            // not fire a table event.
            serviceTable.getTableHeader().repaint();
            serviceModel.fireTableDataChanged();
        }

        public void actionPerformed(ActionEvent event) {
            Object o = event.getSource();
            if (o.equals(this.servicesCheck)) {
                // Select-all sets every cell from column 1 on, All Servers included, and then
                // checks every node column header to match.
                if (servicesCheck.isSelected()) {
                    for (int i = 0; i < serviceTable.getRowCount(); i++) {
                        for (int j = 1; j < serviceTable.getColumnCount(); j++) {
                            serviceTable.setValueAt(new Boolean(true), i, j);
                        }
                    }
                    Enumeration enumerate = serviceTable.getColumnModel().getColumns();
                    while (enumerate.hasMoreElements()) {
                        TableColumn col = (TableColumn) enumerate.nextElement();
                        String colname = col.getHeaderValue().toString();
                        if (!colname.equals("Name") && !colname.equals("All Servers")) {
                            ((TraceCheckBoxHeader) col.getHeaderRenderer()).setSelected(true);
                        }
                    }
                    serviceTable.getTableHeader().repaint();
                } else {
                    for (int i = 0; i < serviceTable.getRowCount(); i++) {
                        for (int j = 1; j < serviceTable.getColumnCount(); j++) {
                            serviceTable.setValueAt(new Boolean(false), i, j);
                        }
                    }
                    Enumeration enumerate = serviceTable.getColumnModel().getColumns();
                    while (enumerate.hasMoreElements()) {
                        TableColumn col = (TableColumn) enumerate.nextElement();
                        String colname = col.getHeaderValue().toString();
                        if (!colname.equals("Name") && !colname.equals("All Servers")) {
                            ((TraceCheckBoxHeader) col.getHeaderRenderer()).setSelected(false);
                        }
                    }
                    serviceTable.getTableHeader().repaint();
                }
            }
            return;
        }


        class ServiceTableModel extends AbstractTableModel {
            public String productName = "";

            ServiceTableModel(String name) {
                this.productName = name;
            }

            public int getColumnCount() {
                // Each call rebuilds mixedClusterColumnNames from columnNames, dropping the IM and
                // Presence node FQDNs, so this table keeps only the shared columns and the UCM
                // nodes. For example, [Name, All Servers, n1, p1, n2] with p1 an IM and Presence
                // node gives 4 columns.
                if (productName.contains("UCM")) {//Mixed Cluster
                    mixedClusterColumnNames = (Vector) columnNames.clone();
                    for (int i = 0; i < cupnodes_arrfqdn.length ; i++){
                    	mixedClusterColumnNames.remove(cupnodes_arrfqdn[i]);
                    }
                    columnNameUCM = (Vector) mixedClusterColumnNames.clone();
                    return mixedClusterColumnNames.size();
                } else if (productName.contains("IM_AND_PRESENCE")) {//Mixed Cluster
                	mixedClusterColumnNames = (Vector) columnNames.clone();
                	for (int i = 0; i < cucmnodes_arrfqdn.length ; i++){
			    		mixedClusterColumnNames.remove(cucmnodes_arrfqdn[i]);
			        }
			        columnNameCUP = (Vector) mixedClusterColumnNames.clone();
                	return mixedClusterColumnNames.size();
                }
                else if (productName.contains("System")) {
                    columnNameSystem = (Vector) columnNames.clone();
                    return columnNames.size();
                }
                else {
                    return columnNames.size();
                }

            }

            public int getRowCount() {
                // If servicesData is null, an empty Vector is created so the table reports zero
                // rows.
                if (servicesData == null) {
                    servicesData = new Vector();
                    return servicesData.size();
                }
                return servicesData.size();
            }

            /**
             * For UCM and IM_AND_PRESENCE tables this reads mixedClusterColumnNames, which is only
             * set by getColumnCount. JTable asks for the count before the names, and the clone
             * must stay current for that order to hold.
             */
            public String getColumnName(int col) {
                if (productName.contains("IM_AND_PRESENCE") || productName.contains("UCM")) {
                    return (String) mixedClusterColumnNames.elementAt(col);
                } else {
                    return (String) columnNames.elementAt(col);
                }
            }

            public Object getValueAt(int row, int col) {
                return ((Vector) servicesData.elementAt(row)).elementAt(col);
            }

            /**
             * The column class comes from row 0, so this needs at least one row. Boolean cells
             * make JTable use its check box editor for every column except Name.
             */
            public Class getColumnClass(int c) {
                return getValueAt(0, c).getClass();
            }

            /**
             * Only the Name column is read-only.
             */
            public boolean isCellEditable(int row, int col) {
                return col >= 1;
            }

            public void setValueAt(Object value, int row, int col) {
                ((Vector) servicesData.elementAt(row)).setElementAt(value, col);
                fireTableCellUpdated(row, col);
            }

            /**
             * Only the values of the one column are sorted and written back row by row; the other
             * cells of each row stay where they were. It is called on column 0 while every flag is
             * still false, so names move without mismatching any checked flags.
             */
            public void sortColumn(AbstractTableModel model, int column, boolean order) {
                Object[] columnArray = new Object[model.getRowCount()];

                for (int i = 0; i < columnArray.length; i++) {
                    columnArray[i] = ((Vector) servicesData.get(i)).get(column);
                }
                Arrays.sort(columnArray, new ColumnSorter(order));
                for (int i = 0; i < columnArray.length; i++) {
                    ((Vector) servicesData.get(i)).set(column, columnArray[i]);
                }

                // Because autoCreateColumnsFromModel is false, the structure change keeps the
                // existing TableColumns, so the header and cell renderers installed in the
                // constructor survive it.
                model.fireTableStructureChanged();
            }

        }
    }

    /**
     * This pane and ButtonPane both assign the dialog's button fields, so whichever pane is built
     * last owns those fields for actionPerformed.
     */
    class QueryWizardButtonPane extends JPanel {
        QueryWizardButtonPane()
        {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            _backButton = new JButton("< Back");
            _backButton.setFont(Env.FONT_BOLD);
            _backButton.addActionListener(TraceObjectSelectionDialog.this);
            _backButton.setName(_traceObject._name + ".Button.< Back");

            _nextButton = new JButton("Next >");
            _nextButton.setFont(Env.FONT_BOLD);
            _nextButton.addActionListener(TraceObjectSelectionDialog.this);
            _nextButton.setName(_traceObject._name + ".Button.Next >");

            _saveQueryButton = new JButton("Save Query");
            _saveQueryButton.setFont(Env.FONT_BOLD);
            _saveQueryButton.addActionListener(TraceObjectSelectionDialog.this);
            _saveQueryButton.setName(_traceObject._name + ".Button.Save Query");

            _runQueryButton = new JButton("Run Query");
            _runQueryButton.setFont(Env.FONT_BOLD);
            _runQueryButton.addActionListener(TraceObjectSelectionDialog.this);
            _runQueryButton.setName(_traceObject._name + ".Button.Run Query");

            _downloadTraceButton = new JButton("Download Trace");
            _downloadTraceButton.setFont(Env.FONT_BOLD);
            _downloadTraceButton.addActionListener(TraceObjectSelectionDialog.this);
            _downloadTraceButton.setName(_traceObject._name + ".Button.Download Trace");

            _cancelButton = new JButton("Cancel");
            _cancelButton.setFont(Env.FONT_BOLD);
            _cancelButton.addActionListener(TraceObjectSelectionDialog.this);
            _cancelButton.setName(_traceObject._name + ".Button.Cancel");

            // Only Cancel starts enabled; the other buttons stay off until enabled elsewhere.
            _nextButton.setEnabled(false);
            _backButton.setEnabled(false);
            _saveQueryButton.setEnabled(false);
            _runQueryButton.setEnabled(false);
            _downloadTraceButton.setEnabled(false);

            add(Box.createHorizontalGlue());

            add(_backButton);
            add(_nextButton);
            add(Utils.createXGap());
            add(Utils.createXGap());
            add(_saveQueryButton);
            add(_runQueryButton);
            add(_downloadTraceButton);
            add(Utils.createXGap());
            add(_cancelButton);

            add(Box.createHorizontalGlue());
        }
    }

    class ButtonPane extends JPanel {
        ButtonPane()
        {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            _backButton = new JButton("< Back");
            _backButton.setFont(Env.FONT_BOLD);
            _backButton.addActionListener(TraceObjectSelectionDialog.this);
            _backButton.setName(_traceObject._name + ".Button.< Back");

            _nextButton = new JButton("Next >");
            _nextButton.setFont(Env.FONT_BOLD);
            _nextButton.addActionListener(TraceObjectSelectionDialog.this);
            _nextButton.setName(_traceObject._name + ".Button.Next >");

            _finishButton = new JButton("Finish");
            _finishButton.setFont(Env.FONT_BOLD);
            _finishButton.addActionListener(TraceObjectSelectionDialog.this);
            _finishButton.setName(_traceObject._name + ".Button.Finish");

            _cancelButton = new JButton("Cancel");
            _cancelButton.setFont(Env.FONT_BOLD);
            _cancelButton.addActionListener(TraceObjectSelectionDialog.this);
            _cancelButton.setName(_traceObject._name + ".Button.Cancel");
            //Set Finish and Back button to disabled
            _backButton.setEnabled(false);
            _finishButton.setEnabled(false);

            add(Box.createHorizontalGlue());

            add(_backButton);
            add(_nextButton);
            add(Utils.createXGap());
            add(Utils.createXGap());
            add(_finishButton);
            add(Utils.createXGap());
            add(_cancelButton);

            add(Box.createHorizontalGlue());

            // Matching is by substring of the TraceObject's class name. The checks run in order,
            // and a later match sets the final button state.
            if (_traceObject.getClass().getName().indexOf("TraceLocalBrowseObject") != -1) {
                _backButton.setEnabled(false);
                _nextButton.setEnabled(false);
                _finishButton.setEnabled(true);
            }
            // These object types leave Back, Next and Finish disabled, so only Cancel stays
            // active.
            if (_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1 || _traceObject.getClass().getName().indexOf("TraceCreateUserEventObject") != -1) {
                _backButton.setEnabled(false);
                _nextButton.setEnabled(false);
                _finishButton.setEnabled(false);
            }
            // These object types allow only Finish and Cancel.
            if (_traceObject.getClass().getName().indexOf("TraceInstallLogsObject") != -1) {
                _backButton.setEnabled(false);
                _nextButton.setEnabled(false);
                _finishButton.setEnabled(true);
            }
        }
    }
}
