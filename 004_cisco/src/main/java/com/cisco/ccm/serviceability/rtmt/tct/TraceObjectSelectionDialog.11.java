package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BoxLayout;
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
	UserEventFirstPane _uefPane;
	/**
	 * Filled by getNodeNames with the cluster's host addresses; it starts empty until the node
	 * list is loaded.
	 */
	Hashtable hostip = new Hashtable();
	JButton _backButton;
	JButton _nextButton;
	JButton _finishButton;
	JButton _cancelButton;

	class UserEventFirstPane extends JPanel implements ActionListener {
		JPanel optionDataPanel;
		JRadioButton viewConfigureEventRadio;
		JRadioButton createEventRadio;
		ButtonGroup queryGroup;
		JComboBox NodeCombo;

		UserEventFirstPane() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			optionDataPanel = new JPanel();
			optionDataPanel.setLayout(new GridBagLayout());
			viewConfigureEventRadio = new JRadioButton();
			viewConfigureEventRadio.setFont(Env.FONT_PLAIN);
			viewConfigureEventRadio.setText("View Configured Events");
			viewConfigureEventRadio.setSelected(true);
			viewConfigureEventRadio.addActionListener(this);
			// This inner pane reads _traceObject during construction, so the outer field must be
			// set before the pane is created, or a NullPointerException is thrown here.
			viewConfigureEventRadio.setName(_traceObject._name + ".RadioButton.View Configured Events");
			queryGroup = new ButtonGroup();
			createEventRadio = new JRadioButton();
			createEventRadio.setFont(Env.FONT_PLAIN);
			createEventRadio.setText("Create Events");
			createEventRadio.addActionListener(this);
			createEventRadio.setName(_traceObject._name + ".RadioButton.Create Events");
			queryGroup.add(createEventRadio);
			queryGroup.add(viewConfigureEventRadio);
			NodeCombo = new JComboBox();
			NodeCombo.setFont(Env.FONT_PLAIN);
			// getNodeNames fills the combo only while it is empty, so it must run before the
			// placeholder item is added.
			getNodeNames();
			// The placeholder is inserted after the node names so it sits at index 0; Finish stays
			// disabled while it is selected, because the check compares against this exact text.
			NodeCombo.insertItemAt("-- Select a Node", 0);
			NodeCombo.setSelectedIndex(0);
			NodeCombo.addActionListener(this);
			NodeCombo.setName(_traceObject._name + ".DropDownList.View Configured Events");
			optionDataPanel.add(viewConfigureEventRadio,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(NodeCombo,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(createEventRadio,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			setBorder(new CompoundBorder(new TitledBorder("Monitor User Event Option"), new EmptyBorder(2, 2, 2, 2)));
			add(optionDataPanel);
		}

		public void actionPerformed(ActionEvent e) {
			// Each radio button sets its own enabled state on the shared wizard buttons: creating
			// goes through Next, viewing ends with Finish once a node is chosen.
			if (e.getSource().equals(createEventRadio)) {
				NodeCombo.setEnabled(false);
				_backButton.setEnabled(false);
				_nextButton.setEnabled(true);
				_finishButton.setEnabled(false);
				_cancelButton.setEnabled(true);
			} else if (e.getSource().equals(viewConfigureEventRadio)) {
				NodeCombo.setEnabled(true);
				_backButton.setEnabled(false);
				_nextButton.setEnabled(false);
				// Switching back to viewing keeps Finish disabled until a real node is chosen, so
				// a view request never carries the placeholder text.
				if (!NodeCombo.getSelectedItem().equals("-- Select a Node"))
					_finishButton.setEnabled(true);
				else
					_finishButton.setEnabled(false);
				_cancelButton.setEnabled(true);
			} else if (e.getSource().equals(NodeCombo)) {
				if (!NodeCombo.getSelectedItem().equals("-- Select a Node"))
					_finishButton.setEnabled(true);
				else
					_finishButton.setEnabled(false);
			}
		}

		public void getNodeNames() {
			if (NodeCombo.getItemCount() == 0) {
				try {
					hostip = RtmtUtils.getHostIPs();
					Vector savedNodeNames = RtmtUtils.getSavedNodeNames();
					GetClusterInfoHandler handler = new GetClusterInfoHandler();
					// Dead nodes are removed before the combo is filled, so they are never offered
					// as choices.
					savedNodeNames.removeAll(handler.getDeadTCTNodesinFQDN());
					// node roles are only shown when the cluster mixes CUP and CUCM nodes
					int mixedCluster = 0;
					if (handler.isCupNodeInCluster() && handler.isCucmNodeInCluster())
						mixedCluster = 1;
					Object item = null;
					for (int index = 0; index < savedNodeNames.size(); index++) {
						// The role suffix is computed for every node but only appended in a mixed
						// cluster; for example, a CUP node shows as its name followed by "--" and
						// its role.
						String roleSuffix = "--" + handler.roleOfHostName(savedNodeNames.elementAt(index).toString());
						if (handler.isFQDNCUPNode(savedNodeNames.elementAt(index).toString()) && mixedCluster == 1)
							NodeCombo.addItem(savedNodeNames.elementAt(index).toString().concat(roleSuffix));
						else if (handler.isFQDNCUCMNode(savedNodeNames.elementAt(index).toString()) && mixedCluster == 1)
							NodeCombo.addItem(savedNodeNames.elementAt(index).toString().concat(roleSuffix));
						else
							NodeCombo.addItem((String) savedNodeNames.elementAt(index));
					}
				} catch (Exception e) {
					DisplayMessage.displayGeneral(e);
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames", DebugPriority.DP_FATAL, e.toString());
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames", DebugPriority.DP_FATAL, e.getStackTrace());
				}
			}
		}

		/**
		 * Copies the chosen node onto the shared trace object for the next steps.
		 */
		public void getParameters() {
			// Only the view option sets a node name; when the create option is selected the trace
			// object's node name is left as it was.
			if (_uefPane.viewConfigureEventRadio.isSelected()) {
				String nodeName = NodeCombo.getSelectedItem().toString();
				// strip the role suffix appended in getNodeNames
				if (nodeName.lastIndexOf("--") != -1)
					nodeName = nodeName.substring(0, nodeName.lastIndexOf("--"));
				_traceObject.setNodeName(nodeName);
			}
		}
	}

	class SchedulePane extends JPanel implements ActionListener {
		JPanel schedulePanel;
		JPanel sftpPanel;
		JPanel fileRangePanel;
		JPanel searchPanel;
		JLabel timeZoneLbl;
		JLabel fromTimeLbl;
		JLabel toTimeLbl;
		JLabel searchLbl;
		JLabel frequencyLbl;
		JLabel relTimeLbl;
		JButton timeZoneButton;
		JComboBox timeZoneCombo;
		JComboBox relNumCombo;
		JComboBox relTextCombo;
		JbcDateTimeChooser toDate;
		JbcDateTimeChooser fromDate;
		JComboBox schFreqCombo;
		JCheckBox caseSensitiveCheck;
		JCheckBox zipCheck;
		JCheckBox purgeCheck;
		JCheckBox downloadCheck;
		JCheckBox runQueryCheck;
		JTextField pathField;
		JButton browseButton;
		JCheckBox sysLogCheck;
		JTextField searchTxt;
		SelectedNode nsv;
	}
}
