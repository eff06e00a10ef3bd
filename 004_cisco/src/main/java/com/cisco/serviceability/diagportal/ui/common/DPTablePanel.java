package com.cisco.serviceability.diagportal.ui.common;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

/**
 * Base of the inventory panels (devices, call record servers, trace file servers, groups,
 * templates, FTP and mail servers, e-mail lists), shown as monitor panels of the main window and
 * handed to their add and edit dialogs as such: a searchable, sortable table over the given
 * model and a row of buttons below it. The subclasses register the button actions and decide
 * which optional buttons show. Add and Refresh are enabled; Edit, Delete, Test Connectivity,
 * Export and Clone wait for a selected row. Import, Export and Clone are hidden unless a
 * subclass shows them.
 */
public abstract class DPTablePanel extends JRightMonitorPanel {

    private static final long serialVersionUID = 1L;

    protected final TableModel tableModel;

    protected final SearchSortJTable table;

    protected final JButton addButton = new JButton("Add New");

    protected final JButton editButton = new JButton("Edit");

    protected final JButton deleteButton = new JButton("Delete");

    protected final JButton testConnectButton = new JButton("Test Connectivity");

    protected final JButton discoverButton = new JButton("Discover");

    protected final JButton refreshButton = new JButton("Refresh");

    protected final JButton importButton = new JButton("Import");

    protected final JButton exportButton = new JButton("Export");

    protected final JButton cloneButton = new JButton("Clone");

    protected final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    protected DPTablePanel(TableModel tableModel) {
        // The table in the center takes the spare space, and the buttons keep their height at the
        // bottom.
        super(new BorderLayout());
        this.tableModel = tableModel;
        this.table = new SearchSortJTable();
        table.setModel(tableModel);
        add(new JScrollPane(table), BorderLayout.CENTER);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // This array's order is the left-to-right order of the buttons. Flow layout skips hidden
        // buttons, so they leave no gap.
        JButton[] buttons = {addButton, editButton, deleteButton, cloneButton, testConnectButton, discoverButton,
                importButton, exportButton, refreshButton};
        for (JButton b : buttons) {
            buttonPanel.add(b);
        }
        add(buttonPanel, BorderLayout.SOUTH);
        // Row buttons start disabled because no row is selected yet.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        testConnectButton.setEnabled(false);
        exportButton.setEnabled(false);
        cloneButton.setEnabled(false);
        // Hidden and disabled are independent. A subclass that shows Export still needs a selected
        // row for it to be enabled.
        importButton.setVisible(false);
        exportButton.setVisible(false);
        cloneButton.setVisible(false);
    }

    public SearchSortJTable getTable() {
        return table;
    }

    /** Disables the buttons that act on a selected row, as after a refresh. */
    protected void clearRowButtons() {
        // This is the same set the constructor disables. Add, Discover and Refresh and all
        // visibility are left as they are.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        testConnectButton.setEnabled(false);
        exportButton.setEnabled(false);
        cloneButton.setEnabled(false);
    }
}
