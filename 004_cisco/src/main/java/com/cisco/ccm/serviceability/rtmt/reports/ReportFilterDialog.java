/*
 * Shows a modeless dialog over a report table and narrows the report's row Vector to the rows that
 * match the chosen column values and time range. The constructor disables the report panel's
 * refresh and node controls and builds a FilterPanel, which makes one combo per table column in
 * comboxVec and fills them from the rows. actionPerformed then reads those combos, filters, and
 * either closes the dialog (OK) or refills the combos from the shared row Vector (Apply).
 * timeStampi, comboxVec, frombox and tobox are set by FilterPanel and read by actionPerformed, so
 * the panel must be built before any button acts.
 */
package com.cisco.ccm.serviceability.rtmt.reports;

import com.cisco.ccm.serviceability.rtmt.tct.QuickSort;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.TableColumnResizer;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

public class ReportFilterDialog extends JDialog implements ActionListener {
    JTable filterTable = null;
    FilterPanel fPanel = null;
    /**
     * The report's rows, each a Vector of String cells in table column order; it is read here and
     * then passed to JCMReportPanel.CopyVector with the matched rows.
     */
    Vector filterrowData = null;
    AbstractTableModel filtereventTableModel;
    JCMReportPanel jrpanel;
    String fromdate, todate;
    String machine;
    String severity;
    String process;
    String message;
    JButton cancel;
    JTable fTable;
    /**
     * Indexed by table column: a JLabel for each column, except that the TimeStamp column's entry
     * is its header String.
     */
    Vector labelVec = new Vector();
    /**
     * One combo per table column at the same indices; the TimeStamp column's combo is never added
     * to the form and only ever holds "All".
     */
    Vector comboxVec = new Vector();
    JComboBox frombox = null, tobox = null;
    /**
     * Index of the column headed "TimeStamp", or -1 when there is none; with -1 the date boxes are
     * never created and every date step is skipped.
     */
    int timeStampi = -1;

    public ReportFilterDialog(AbstractTableModel filtereventTableModel,
            Vector filterrowData, JTable fTable, JCMReportPanel jrpanel) {
        this.filtereventTableModel = filtereventTableModel;
        this.filterrowData = filterrowData;
        this.fTable = fTable;
        this.jrpanel = jrpanel;

        // These report panel controls stay disabled while the dialog is open; the Cancel and OK
        // branches turn them back on.
        if (jrpanel.refreshButton != null) {
            jrpanel.refreshButton.setEnabled(false);
        }

        if (jrpanel.nodeLabel != null) {
            jrpanel.nodeLabel.setEnabled(false);
            jrpanel.nodeCombo.setEnabled(false);
        }

        setLocation(300, 300);
        setTitle("Filter Options");
        setName("Filter Options");
        this.setResizable(false);

        JTabbedPane pane = new JTabbedPane();
        pane.setName("Filter Options.TabbedPane.Filter Options");
        pane.setBorder(new EmptyBorder(5, 5, 5, 5));

        // The wait cursor on the main frame covers FilterPanel's construction, which scans every
        // row to fill the combos.
        Utils.setCursor(Env._frame,
                java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        fPanel = new FilterPanel(this.filterrowData);
        pane.addTab("Filter Options", fPanel);
        Utils.setCursor(Env._frame, java.awt.Cursor.getDefaultCursor());
        pane.setSize(400, 290);

        JPanel panel = new JPanel();
        JButton okButton = new JButton("OK");
        okButton.setName("Filter Options.Button.OK");
        okButton.addActionListener(this);
        JButton applyButton = new JButton("Apply");
        applyButton.setName("Filter Options.Button.Apply");
        applyButton.addActionListener(this);
        cancel = new JButton("Cancel");
        cancel.setName("Filter Options.Button.Cancel");
        cancel.addActionListener(this);
        JButton clearButton = new JButton("Clear");
        clearButton.setName("Filter Options.Button.Clear");
        clearButton.addActionListener(this);
        // Closing the window runs the Cancel branch, so the report panel's controls are re-enabled
        // however the dialog goes away; OK also closes through this path.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel.doClick();
            }
        });

        panel.add(okButton);
        panel.add(applyButton);
        panel.add(clearButton);
        panel.add(cancel);

        this.getContentPane();

        getContentPane().add(pane, "North");
        getContentPane().add(panel, "South");
        this.pack();
        this.setVisible(true);
    }

    /**
     * All four buttons land here and are told apart by their action command, which for a JButton
     * defaults to its text.
     */
    public void actionPerformed(ActionEvent ae) {
        Vector filterdata = new Vector();
        int fi = 0;

        if (ae.getActionCommand().equals("Cancel")) {
            this.dispose();
            if (jrpanel.nodeLabel != null) {
                jrpanel.nodeLabel.setEnabled(true);
                jrpanel.nodeCombo.setEnabled(true);
            }

            for (int i = 0; i < jrpanel.buttonsVec.size(); i++) {
                JButton tempButton = (JButton) jrpanel.buttonsVec.get(i);
                tempButton.setEnabled(true);
            }

            // Equal sizes mean the shown rows number the same as the original rows, so the
            // clear-filter button is turned off.
            if (jrpanel.origDataVec.size() == this.filterrowData.size()) {
                jrpanel.clearFilterButton.setEnabled(false);// disable the
                // clear filter button
            }
        } else if (ae.getActionCommand().equals("Clear")) {
            // Clear only resets the choices to "All" and unchecks Inverse; the rows and the date
            // boxes stay as they are until Apply or OK.
            fPanel.filterRbox.setSelected(false);

            for (int k = 0; k < comboxVec.size(); k++) {
                ((JComboBox) comboxVec.get(k)).setSelectedItem("All");
            }

            fPanel.repaint();
        } else if (ae.getActionCommand().equals("Apply")
                || ae.getActionCommand().equals("OK")) {
            Vector filtervec = new Vector();

            // filtervec holds each column's chosen item at that column's index, so
            // filtervec.get(j) lines up with cell j of a row.
            for (int c = 0; c < comboxVec.size(); c++) {
                filtervec.add(((JComboBox) comboxVec.get(c)).getSelectedItem());
            }

            long fromdate = 0;
            long todate = 0;
            // The same pattern the TimeStamp cells are parsed with below, so box values and row
            // values compare on one scale.
            SimpleDateFormat SDF = new SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss", java.util.Locale.ENGLISH);

            if (timeStampi >= 0) {
                String Fromday = (String) frombox.getSelectedItem();
                String Today = (String) tobox.getSelectedItem();

                try {
                    // The blank item leaves a bound at 0; a failed parse ends the try and leaves
                    // that bound, and any not yet parsed, at 0.
                    if (!Fromday.equals("")) {
                        java.util.Date dd = SDF.parse(Fromday);
                        fromdate = dd.getTime();
                    }

                    if (!Today.equals("")) {
                        java.util.Date dd = SDF.parse(Today);
                        todate = dd.getTime();
                    }
                } catch (Exception e) {
                }
            }

            boolean matchflag = true;

            // Worked case: a From value with a blank To gives fromdate above 0 and todate 0, so
            // this message appears and nothing is filtered; both blank gives 0 and 0 and goes on.
            if ((fromdate > todate) && (timeStampi >= 0)) {
                JOptionPane.showMessageDialog(this,
                        "From Date/Time is bigger than the To Date/Time");
            } else {
                // With Inverse unchecked a row is kept when it matches every choice; with it
                // checked a row is kept only when it matches none.
                boolean filterType = fPanel.filterRbox.isSelected();

                for (int i = 0; i < this.filterrowData.size(); i++) {
                    if (!filterType) {
                        matchflag = true;

                        // The TimeStamp column is skipped since its combo only holds "All"; its
                        // rows are filtered by the date range below instead.
                        for (int j = 0; j < filtervec.size(); j++) {
                            if (j != timeStampi) {
                                // Cells are cut to 40 characters before comparing, the same way
                                // combo items are, so a longer cell can match its choice.
                                if (((String) filtervec.get(j)).equals(
                                            comboText(((Vector) filterrowData.get(i)).get(
                                                j)))
                                        || ((String) filtervec.get(j)).equals("All")) {
                                    matchflag = true;
                                } else {
                                    matchflag = false;

                                    break;
                                }
                            }
                        }

                        // The range applies only when both bounds are set, and both ends are
                        // inclusive; a row whose timestamp fails to parse gets epochTime 0, which
                        // falls outside any range whose From is after the epoch.
                        if (matchflag && (timeStampi >= 0)) {
                            String temps = (String) ((Vector) filterrowData.get(i)).get(
                                    timeStampi);
                            long epochTime = 0;

                            try {
                                java.util.Date d = SDF.parse(temps);
                                epochTime = d.getTime();
                            } catch (Exception e) {
                            }

                            if (((fromdate != 0) && (todate != 0))
                                    && ((epochTime < fromdate)
                                    || (epochTime > todate))) {
                                matchflag = false;
                            }
                        }

                        if (matchflag) {
                            filterdata.add(filterrowData.get(i));
                        }
                    } else {
                        matchflag = true;

                        // A single column whose choice equals the row's cut cell drops the row;
                        // "All" drops nothing unless a cell reads "All", so with every choice at
                        // "All" the column test keeps every row.
                        for (int j = 0; j < filtervec.size(); j++) {
                            if (j != timeStampi) {
                                if (((String) filtervec.get(j)).equals(
                                            comboText(((Vector) filterrowData.get(i)).get(
                                                j)))) {
                                    matchflag = false;

                                    break;
                                } else {
                                    matchflag = true;
                                }
                            }
                        }

                        if (matchflag && (timeStampi >= 0)) {
                            String temps = (String) ((Vector) filterrowData.get(i)).get(
                                    timeStampi);
                            long epochTime = 0;

                            try {
                                java.util.Date d = SDF.parse(temps);
                                epochTime = d.getTime();
                            } catch (Exception e) {
                            }

                            // Rows inside the inclusive range are dropped. With both bounds blank
                            // the range is 0 to 0, so only a row with epochTime 0, such as one
                            // whose timestamp failed to parse, is dropped.
                            if ((epochTime >= fromdate)
                                    && (epochTime <= todate)) {
                                matchflag = false;
                            }
                        }

                        if (matchflag) {
                            filterdata.add(filterrowData.get(i));
                        }
                    }
                }

                if (ae.getActionCommand().equals("OK")) {
                    // This event reaches the window listener at once, which clicks Cancel and runs
                    // that branch before the lines below; the clear-filter state that branch sets
                    // is then replaced by the one computed from filterdata's size.
                    this.dispatchEvent(new WindowEvent(this,
                            WindowEvent.WINDOW_CLOSING));
                    if (jrpanel.nodeLabel != null) {
                        jrpanel.nodeLabel.setEnabled(true);
                        jrpanel.nodeCombo.setEnabled(true);
                    }

                    for (int i = 0; i < jrpanel.buttonsVec.size(); i++) {
                        JButton tempButton = (JButton) jrpanel.buttonsVec.get(i);
                        tempButton.setEnabled(true);
                    }

                    if (jrpanel.origDataVec.size() == filterdata.size()) {
                        jrpanel.clearFilterButton.setEnabled(false);// disable
                                                                    // the
                                                                    // clear filter
                                                                    // button
                    } else {
                        jrpanel.clearFilterButton.setEnabled(true);
                    }

                    // The matched rows go to JCMReportPanel.CopyVector together with the shared
                    // row Vector.
                    JCMReportPanel.CopyVector(filterdata, filterrowData);
                } else {
                    JCMReportPanel.CopyVector(filterdata, filterrowData);
                    // Rebuilds the combos from filterPanelrowData, the same Vector object as
                    // filterrowData, then puts back each earlier choice; a choice no longer among
                    // the items leaves that combo on "All", since an uneditable JComboBox ignores
                    // an item it does not hold.
                    fPanel.setComboxValue();

                    for (int v = 0; v < filtervec.size(); v++) {
                        ((JComboBox) comboxVec.get(v)).setSelectedItem(filtervec.get(
                                v));
                    }

                    fPanel.repaint();
                }

                // Column widths are adjusted later on the event thread, after the table has
                // handled the data-changed event fired below.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        TableColumnResizer.adjustColumnPreferredWidths(fTable,
                                true);
                        fTable.revalidate();
                    }
                });

                // Tells the table its whole model changed, since the rows were replaced outside
                // the model.
                filtereventTableModel.fireTableDataChanged();
                Utils.setCursor(this, java.awt.Cursor.getDefaultCursor());
            }
        }
    }

    // Cuts a cell value to 40 characters; used for the combo items and for the cells compared with them.
    private static String comboText(Object cell) {
        // Cells must be Strings or this cast fails. Example: a 55-character message becomes its
        // first 40 characters, so two messages that differ only after character 40 share one combo
        // item and both match it.
        String s = (String) cell;
        return (s.length() > 40) ? s.substring(0, 40) : s;
    }

    /**
     * Builds the form from the table's column headers and fills the outer dialog's labelVec,
     * comboxVec, timeStampi, frombox and tobox; a second instance would append to the same
     * vectors.
     */
    class FilterPanel extends JPanel {
        boolean firsttime = true;
        JCheckBox filterRbox = null;
        JComboBox severitybox = null, processbox = null, machinebox = null,
                  messagebox = null, fromdatebox = null, todatebox = null;
        Vector machineorig = new Vector();
        Vector messageorig = new Vector();
        Vector fromdateorig = new Vector();
        Vector todateorig = new Vector();

        Vector filterPanelrowData;
        QuickSort qsort = new QuickSort();

        public FilterPanel(Vector filterPanelrowData) {
            this.filterPanelrowData = filterPanelrowData;

            JLabel filteropLbl = new JLabel("Filter Inverse:");
            filterRbox = new JCheckBox();

            JLabel fromdateLbl = null, todateLbl = null;

            // Every column gets a combo, TimeStamp included, keeping comboxVec and labelVec
            // aligned with column indices.
            for (int i = 0; i < fTable.getColumnCount(); i++) {
                String tempstring = (String) fTable.getColumnModel().getColumn(
                        i).getHeaderValue();

                if (!tempstring.equals("TimeStamp")) {
                    JLabel tempLabel = new JLabel(tempstring);
                    labelVec.add(tempLabel);

                    JComboBox tempCombo = new javax.swing.JComboBox();
                    comboxVec.add(tempCombo);
                } else {
                    timeStampi = i;
                    // A String, not a JLabel, stands at the TimeStamp index; the layout loop below
                    // skips that index before its JLabel cast.
                    labelVec.add(tempstring);

                    JComboBox tempCombo = new javax.swing.JComboBox();
                    comboxVec.add(tempCombo);
                }
            }

            if (timeStampi >= 0) {
                fromdateLbl = new JLabel("From Date/Time");
                frombox = new javax.swing.JComboBox();
                todateLbl = new JLabel("To Date/Time");
                tobox = new javax.swing.JComboBox();
            }

            this.setLayout(new GridBagLayout());
            this.add(filteropLbl,
                new GridBagConstraints(0, 0, 1, 1, 1, 1,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
            this.add(filterRbox,
                new GridBagConstraints(1, 0, 1, 1, 1, 1,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));

            int i = 0;

            // Column i goes on grid row i + 1, below the Inverse row; the skipped TimeStamp index
            // leaves an empty grid row, which GridBagLayout gives no height.
            for (i = 0; i < labelVec.size(); i++) {
                if (i == timeStampi) {
                    continue;
                }

                JLabel templabel = (JLabel) labelVec.get(i);
                this.add(templabel,
                    new GridBagConstraints(0, i + 1, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                        0, 0));

                JComboBox tempcombo = (JComboBox) comboxVec.get(i);
                this.add(tempcombo,
                    new GridBagConstraints(1, i + 1, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                        0, 0));
            }

            // After the loop i equals labelVec.size(), so From sits on grid row size + 1 and,
            // after i++, To on row size + 2, both below every column row.
            if (timeStampi >= 0) {
                this.add(fromdateLbl,
                    new GridBagConstraints(0, i + 1, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                        0, 0));
                this.add(frombox,
                    new GridBagConstraints(1, i + 1, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                        0, 0));

                i++;
                this.add(todateLbl,
                    new GridBagConstraints(0, i + 1, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                        0, 0));
                this.add(tobox,
                    new GridBagConstraints(1, i + 1, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                        0, 0));
            }

            setComboxValue();
        }

        // Refills each combo box with the sorted, distinct values of its column.
        public void setComboxValue() {
            int indexValue = 0;
            int itemCount = 0;
            Vector tempvec = new Vector();
            Vector tempfilterVec = new Vector();

            // Each combo restarts with "All" as its first item, which also becomes its selection;
            // tempfilterVec gets one list per column.
            for (int col = 0; col < comboxVec.size(); col++) {
                ((JComboBox) comboxVec.get(col)).removeAllItems();
                ((JComboBox) comboxVec.get(col)).addItem("All");
                tempfilterVec.add(new Vector());
            }

            // The blank first item of each date box is the no-bound choice that actionPerformed
            // reads as 0.
            if (timeStampi >= 0) {
                frombox.removeAllItems();
                tobox.removeAllItems();
                frombox.addItem("");
                tobox.addItem("");
            }

            // Every row must hold one String per column: list i is later read back by row index j,
            // so a short row would leave a list too short to read.
            for (int j = 0; j < filterPanelrowData.size(); j++) {
                tempvec = (Vector) filterPanelrowData.get(j);

                for (int i = 0; i < tempvec.size(); i++) {
                    String tempstring = comboText(tempvec.get(i));

                    ((Vector) tempfilterVec.get(i)).add(j, tempstring);
                }
            }

            String combvalue, tempstring;

            for (int c = 0; c < tempfilterVec.size(); c++) {
                // Sorting puts equal values next to each other, so comparing each value with the
                // last item added skips duplicates. Example: a column B, A, B sorts to A, B, B and
                // yields items All, A, B.
                Collections.sort((Vector) tempfilterVec.get(c));
            }

            for (int j = 0; j < filterPanelrowData.size(); j++) {
                for (int i = 0; i < tempfilterVec.size(); i++) {
                    tempstring = (String) ((Vector) tempfilterVec.get(i)).get(j);

                    if (i != timeStampi) {
                        JComboBox tempJC = (JComboBox) comboxVec.get(i);

                        if (j != 0) {
                            itemCount = tempJC.getItemCount();
                            combvalue = (String) tempJC.getItemAt(itemCount -
                                    1);
                        } else {
                            combvalue = "";
                        }

                        if (!tempstring.equals(combvalue)) {
                            tempJC.addItem(tempstring);
                        }
                    } else {
                        // TimeStamp values fill both date boxes with the same items; yyyy/MM/dd
                        // HH:mm:ss is zero-padded from year down to seconds, so text order is time
                        // order.
                        if (j != 0) {
                            itemCount = frombox.getItemCount();
                            combvalue = (String) frombox.getItemAt(itemCount -
                                    1);
                        } else {
                            combvalue = "";
                        }

                        if (!tempstring.equals(combvalue)) {
                            frombox.addItem(tempstring);
                            tobox.addItem(tempstring);
                        }
                    }
                }
            }

            if (firsttime) {
                firsttime = false;
            }

            for (int c = 0; c < tempfilterVec.size(); c++) {
                ((Vector) tempfilterVec.get(c)).removeAllElements();
            }
        }
    }
}
