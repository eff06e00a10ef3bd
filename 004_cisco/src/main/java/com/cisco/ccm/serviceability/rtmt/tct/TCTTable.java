package com.cisco.ccm.serviceability.rtmt.tct;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.Scrollable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This class is the Table which extends from JTable, which initializes the table
 * and is used for the table model.
 *
 */
class TCTTable extends JTable implements TableModelListener
        , Scrollable, TableColumnModelListener
        , ListSelectionListener, CellEditorListener {

    /**
     *  Constructs a JTable that is initialized with dm as the data model,
     *  a default column model, and a default selection model.
     *
     * @param   dm        the data model for the table
    */
    TCTTable(TableModel dm) {
        // Null column and selection models are replaced with defaults by the three-argument
        // constructor.
        this (dm, null, null);
    }

    /**
     *  Constructs a JTable that is initialized with dm as the data model,
     *  cm as the column model, and sm as the selection model.
     *  If any of the parameters are null this method
     *  will initialize the table with the corresponding default model.
     *
     *  @param  dm  the data model for the table
     *  @param  cm  the column model for the table
     *  @param  sm  the row selection model for the table
     */
    TCTTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        // Repeats JTable's own constructor steps in order: column model, selection model, then
        // data model, so that setModel can build columns from the data model.
        setLayout(null);
        // Create the columnModel
        if (cm == null) {
            cm = createDefaultColumnModel();
            // Set only when a default column model is created, so a column model passed in is not
            // rebuilt when the data model changes.
            autoCreateColumnsFromModel = true;
        }
        setColumnModel(cm);

        // Create the selectionModel
        if (sm == null) {
            sm = createDefaultSelectionModel();
        }
        setSelectionModel(sm);

        if (dm == null) {
            dm = createDefaultDataModel();
        }

        setModel(dm);

        initializeLocalVars();
        updateUI();

    }

    /**
     * Returns true if the table will ensure the column widths always fill the
     * width of the viewport.
     */
    public boolean getScrollableTracksViewportWidth() {
        if (autoResizeMode != AUTO_RESIZE_OFF) {
            if (getParent() instanceof JViewport) {
                return ((JViewport)getParent()).getWidth() > getPreferredSize().width;
            }
        }
        return false;
    }
}
