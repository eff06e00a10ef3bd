/*
 * A fixed-size modal dialog that lists time zone details for the client and several servers in a
 * four-column table. init builds the layout and then fills serverData with rows. The inner
 * ServerTableModel reads and writes that same Vector directly, so the rows added at the end of
 * init still appear in the table. The OK button closes and disposes the dialog.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

public class ServerTimeDialog extends JDialog implements ActionListener{
    JTraceCollectionTool traceCollectionTool;
    JPanel _contentPane;
    JPanel buttonPane;
    JScrollPane tableScroll;
    JTable timeZoneTable;
    JButton _okButton;
    /**
     * Holds the table rows. Each row is a Vector of four Strings in column order, shared with
     * ServerTableModel.
     */
    Vector serverData;
    Vector serverVec;

    ServerTimeDialog(){
        super(Env._frame);
        init();
    }

    public void setServerList(Vector serverVec){
        this.serverVec = serverVec;
    }

    private void init(){
        serverVec = new Vector();
        // Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
        // disposed.
        setModal(true);
        serverData = new Vector();
        this.setResizable(false);
        setTitle("Server Time Zones");
        _contentPane = new JPanel();
        buttonPane    = new JPanel();
        _okButton  = new JButton("OK");
        _okButton.addActionListener(this);
        _contentPane.setLayout(new BorderLayout());
        buttonPane.setLayout(new FlowLayout());
        tableScroll  = new JScrollPane();
        // The model keeps no copy of serverData and reads it on every call. Rows added after this
        // line are therefore still shown.
        timeZoneTable = new JTable(new ServerTableModel());
        tableScroll.getViewport().add(timeZoneTable,null);
        _contentPane.add(tableScroll,BorderLayout.CENTER);
        buttonPane.add(_okButton);
        _contentPane.add(buttonPane,BorderLayout.SOUTH);
        pack();
        JPanel panel = Utils.createYPanel();
        panel.add(_contentPane);
        panel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));
        getContentPane().add(panel,BorderLayout.CENTER);
        pack();
        // This fixed 650x200 size replaces the packed size, and setResizable(false) keeps it from
        // changing.
        this.setSize(650,200);
        //Time zone rows.
        Vector tempVec1 = new Vector();
        // Each row holds the name, zone label, standard or daylight flag, and bias in minutes as
        // the text "0", matching the order of columnNames.
        tempVec1.addElement("Client");
        tempVec1.addElement("(GMT+5:30)Indian Standard Time");
        tempVec1.addElement("Standard Time");
        tempVec1.addElement("0");

        Vector tempVec2 = new Vector();
        tempVec2.addElement("SA-CM2-10");
        tempVec2.addElement("(GMT-8:00)Pacific Standard Time");
        tempVec2.addElement("Standard Time");
        tempVec2.addElement("0");

        Vector tempVec3 = new Vector();
        tempVec3.addElement("SA-CM2-15");
        tempVec3.addElement("(GMT-10:00)Hawai Standard Time");
        tempVec3.addElement("Standard Time");
        tempVec3.addElement("0");

        Vector tempVec4 = new Vector();
        tempVec4.addElement("SA-CM2-17");
        tempVec4.addElement("(GMT+5:30)Indian Standard Time");
        tempVec4.addElement("Standard Time");
        tempVec4.addElement("0");

        // The order of these adds sets the row order, so the client row sits at index 0.
        serverData.addElement(tempVec1);
        serverData.addElement(tempVec2);
        serverData.addElement(tempVec3);
        serverData.addElement(tempVec4);
    }//end init()


    /**
     * A JButton's action command defaults to its label, so clicks on the "OK" button match here.
     */
    public void actionPerformed(ActionEvent evnt){
        if(evnt.getActionCommand().equals("OK")){
            this.dispose();
        }
    }//end actionPerformed()

    class ServerTableModel extends AbstractTableModel{
        /**
         * getColumnCount reports these four names, so every row Vector needs at least four
         * elements or getValueAt fails.
         */
        String[] columnNames={"Server Name/Client","Time Zone","Daylight Saving/Standard Time","Daylight Bias(Minutes)"};

        public ServerTableModel(){
        }

        public int getColumnCount(){
            return columnNames.length;
        }

        public int getRowCount(){
            Vector tableData;
            // If serverData is null, an empty Vector is created so the table shows zero rows.
            if(serverData==null){
                serverData = new Vector();
                tableData = serverData;
                return tableData.size();
            }else{
                tableData = serverData;
            }
            return tableData.size();
        }

        public String getColumnName(int col){
            return columnNames[col];
        }

        public Object getValueAt(int row, int col){
            Vector data = (Vector) serverData.elementAt(row);
            return data.elementAt(col);
        }

        /**
         * The column type comes from row 0, which here is always a String. This needs at least one
         * row to exist.
         */
        public Class getColumnClass(int c){
            return getValueAt(0,c).getClass();
        }

        public boolean isCellEditable(int row, int col){
            // Column 0, the name, stays read-only. Every later column can be edited.
            return (col>=1) ? true: false;
        }

        public void setValueAt(Object value, int row, int col){
            Vector data = (Vector) serverData.elementAt(row);
            // This writes into the shared row Vector, so serverData changes as well. The event
            // then makes the table repaint that cell.
            data.setElementAt(value,col);
            fireTableCellUpdated (row, col);
        }
    }
}
