/*
 * Draws each list row as a check box beside a label holding the element's text, reusing one panel
 * for every row.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class CheckListCellRenderer extends JPanel implements ListCellRenderer {
    private static final long serialVersionUID = -2422856592161925429L;
	private ListSelectionModel selectionModel;
	private JCheckBox checkBox;

	public CheckListCellRenderer(ListSelectionModel sl) {
		checkBox = new JCheckBox();
		selectionModel = sl;
		setLayout(new BorderLayout());
		setOpaque(false);
		checkBox.setOpaque(false);
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The tick comes from the model given to the constructor, not from isSelected, so it can
		// differ from the list's own selection.
		checkBox.setSelected(selectionModel.isSelectedIndex(index));

		// All rows share this panel, so the previous row's children must be removed or labels
		// would pile up.
		removeAll();
		add(checkBox, BorderLayout.WEST);
		Object data = list.getModel().getElementAt(index);
		JLabel label = new JLabel(data.toString());
		label.setOpaque(false);
		add(label, BorderLayout.CENTER);
		return this;

	}
}
