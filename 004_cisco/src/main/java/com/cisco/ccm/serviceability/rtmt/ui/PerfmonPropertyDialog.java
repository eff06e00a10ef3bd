/*
 * Modal dialog showing a counter's properties, built in one of two ways. Given a single counter,
 * it shows only a Description tab. Given a data source, it adds a Data Sample tab where the sample
 * count, the points charted and the value mode can be changed. The inner panels read and write the
 * outer fields, so each constructor assigns its source before building any tab. Pressing OK writes
 * changed settings back to the data source and then closes the dialog.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.xml.sax.Attributes;

public class PerfmonPropertyDialog extends JDialog {
	/**
	 * Exactly one of these two is set, depending on the constructor; the description panel and the
	 * OK handler branch on whether _dataSource is null.
	 */
	PerfmonCounter	_perfmonCounter;
	PerfmonDataSource	_dataSource;
	/**
	 * These controls are created only by DataSamplePanel, so they stay null in the single-counter
	 * dialog; the OK handler reads them only when _dataSource is set, which is the only case that
	 * builds that panel.
	 */
	JComboBox		_nSamplesCombo;
	JComboBox		_nDataPtsCombo;
	JRadioButton	_absoluteRadio;
	JRadioButton	_deltaRadio;
	JRadioButton	_percentageRadio;
	public PerfmonPropertyDialog(PerfmonCounter perfmonCounter) {
		// Frame
		super(Env._frame);
		// Must be assigned before DescriptionPanel is constructed, because that panel reads it.
		_perfmonCounter = perfmonCounter;
		// Properties
		setTitle("Counter Property");
		setName("Counter Property");
		setModal(true);
		setResizable(false);
		// Contents
		JTabbedPane tabPane = new JTabbedPane();
		tabPane.setName("Counter Property.TabbedPane");
		tabPane.setFont(Env.FONT_PLAIN);
		tabPane.addTab("Description", new DescriptionPanel());
		tabPane.setSelectedIndex(0);
		Utils.setTabPaneBackground(tabPane);
		JPanel	panel = Utils.createYPanel();
		panel.add(tabPane);
		panel.add(Utils.createYGap());
		panel.add(buttonPane());
		panel.setBorder(new EmptyBorder(2,2,2,2));
		// Creating the native peer first makes getInsets return the real frame border sizes.
		addNotify();
		Insets	insets = getInsets();
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();
		// Window size is the panel's preferred size plus the frame insets; for example, a 310x220
		// panel with a top inset of 30 and 4 on the other sides gives 318x254.
		setSize(panel.getPreferredSize().width+insets.right+insets.left, 
					panel.getPreferredSize().height+insets.top+insets.bottom);
		
	}
	public PerfmonPropertyDialog(PerfmonDataSource dataSource) {
		// Frame
		super(Env._frame);
		// DataSamplePanel dereferences this without a null check, so it must be set before the
		// tabs are built.
		_dataSource = dataSource;
		// Properties
		setTitle("Counter Property");
		setName("Counter Property");
		setModal(true);
		setResizable(false);
		// Contents
		JTabbedPane tabPane = new JTabbedPane();
		tabPane.setName("Counter Property.TabbedPane");
		tabPane.setFont(Env.FONT_PLAIN);
		tabPane.addTab("Description", new DescriptionPanel());
		tabPane.addTab("Data Sample", new DataSamplePanel());
		// The dialog opens on the Data Sample tab.
		tabPane.setSelectedIndex(1);
		JPanel	panel = Utils.createYPanel();
		panel.add(tabPane);
		panel.add(Utils.createYGap());
		panel.add(buttonPane());
		panel.setBorder(new EmptyBorder(2,2,2,2));
		addNotify();
		Insets	insets = getInsets();
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();
		setSize(panel.getPreferredSize().width+insets.right+insets.left, 
					panel.getPreferredSize().height+insets.top+insets.bottom);
	}
	JPanel buttonPane() {
		JPanel	panel = Utils.createXPanel();
		JButton okBtn = new JButton("OK");
		okBtn.setFont(Env.FONT_BOLD);
		okBtn.setName("Counter Property.Button.OK");
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The single-counter dialog has nothing editable, so OK just closes it.
				if (_dataSource != null) {
					// Each setter runs only when the chosen value differs from the current one;
					// Absolute has no setter of its own and means that neither delta nor
					// percentage is set.
					if (_dataSource.isDelta() != _deltaRadio.isSelected())
						_dataSource.setDelta(_deltaRadio.isSelected());
					if (_dataSource.isPercentage() != _percentageRadio.isSelected())
						_dataSource.setPercentage(_percentageRadio.isSelected());
					// The combos hold only the fixed digit strings below, so parsing the selected
					// item yields a number.
					int	nSamples = Integer.valueOf((String)_nSamplesCombo.getSelectedItem()).intValue();
					int	nDataPts = Integer.valueOf((String)_nDataPtsCombo.getSelectedItem()).intValue();
					// Both values go in one setSamples call whenever either one has changed.
					if ((_dataSource.numberOfSamples() != nSamples) || (_dataSource.numberOfPoints() != nDataPts))
						_dataSource.setSamples(nSamples, nDataPts);
				}
				// Closing through a WINDOW_CLOSING event follows the same close handling as the
				// title-bar button.
				dispatchEvent(new WindowEvent(PerfmonPropertyDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		panel.add(Box.createHorizontalGlue());
		panel.add(okBtn);
		panel.add(Box.createHorizontalGlue());
		return panel;
	}
	class DataSamplePanel extends JPanel {
		/**
		 * The choices are kept as strings so the data source's current counts can be matched with
		 * toString.
		 */
		String[] _nSamples = {"100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"};
		String[] _nDataPts = {"10", "20", "30", "40", "50"};
		DataSamplePanel() {
			JLabel nSamplesLabel = new JLabel("No. of data samples:");
			nSamplesLabel.setFont(Env.FONT_PLAIN);
			nSamplesLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
			JLabel nDataPtsLabel = new JLabel("No. of data points shown on chart:");
			nDataPtsLabel.setFont(Env.FONT_PLAIN);
			nDataPtsLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
			// Gives the shorter label the longer label's width so the two combos line up.
			nSamplesLabel.setPreferredSize(nDataPtsLabel.getPreferredSize());
			_nSamplesCombo = new JComboBox(_nSamples);
			_nSamplesCombo.setFont(Env.FONT_PLAIN);
			_nSamplesCombo.setAlignmentY(Component.CENTER_ALIGNMENT);
			_nSamplesCombo.setName("Counter Property.Data Sample.Number of samples.DropDownList.No. of data samples");
			// A sample count of zero leaves both combos on their first entries ("100" and "10"). A
			// count not in the list, such as 150, also leaves the selection unchanged, because a
			// non-editable combo ignores unknown items.
			if (_dataSource.numberOfSamples() != 0)
				_nSamplesCombo.setSelectedItem(new Integer(_dataSource.numberOfSamples()).toString());
			_nDataPtsCombo = new JComboBox(_nDataPts);
			_nDataPtsCombo.setFont(Env.FONT_PLAIN);
			_nDataPtsCombo.setAlignmentY(Component.CENTER_ALIGNMENT);
			_nDataPtsCombo.setName("Counter Property.Data Sample.Number of samples.DropDownList.No. of data points shown on chart");
			// This tests numberOfSamples rather than numberOfPoints, so the points combo follows
			// the same zero rule as the samples combo.
			if (_dataSource.numberOfSamples() != 0)
				_nDataPtsCombo.setSelectedItem(new Integer(_dataSource.numberOfPoints()).toString());
			JPanel	samplePanel = Utils.createXPanel();
			samplePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			samplePanel.add(nSamplesLabel);
			samplePanel.add(Utils.createXGap());
			samplePanel.add(_nSamplesCombo);
			JPanel	dataPanel = Utils.createXPanel();
			dataPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			dataPanel.add(nDataPtsLabel);
			dataPanel.add(Utils.createXGap());
			dataPanel.add(_nDataPtsCombo);
			JPanel	nSamplesPanel = Utils.createYPanel();
			nSamplesPanel.add(samplePanel);
			nSamplesPanel.add(dataPanel);
			nSamplesPanel.setBorder(new CompoundBorder(new TitledBorder("Number of samples:"), new EmptyBorder(2,2,2,2)));
			// With a sample count of zero, the whole number-of-samples group is shown disabled.
			Utils.setComponentEnabled(nSamplesPanel, _dataSource.numberOfSamples() != 0);
			// Absolute starts selected only when neither delta nor percentage is set.
			_absoluteRadio = new JRadioButton("Absolute (i.e. as is)", 
													(_dataSource.isDelta() == false && _dataSource.isPercentage() == false)
														? true
														: false);
			_absoluteRadio.setFont(Env.FONT_PLAIN);
			_absoluteRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
			_deltaRadio = new JRadioButton("Delta (i.e. current - previous)", _dataSource.isDelta());
			_absoluteRadio.setName("Counter Property.Data Sample.View value as.RadioButton.Absolute (i.e. as is)");
			_deltaRadio.setFont(Env.FONT_PLAIN);
			_deltaRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
			_deltaRadio.setName("Counter Property.Data Sample.View value as.RadioButton.Delta (i.e. current - previous)");
			_percentageRadio = new JRadioButton("% Delta (i.e. (current - previous)/previous)", _dataSource.isPercentage());
			_percentageRadio.setFont(Env.FONT_PLAIN);
			_percentageRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
			_percentageRadio.setName("Counter Property.Data Sample.View value as.RadioButton.Percentage Delta (i.e. (current - previous)/previous)");
			// An unbounded maximum size lets the vertical BoxLayout stretch each button to the
			// panel width, so all three left-align.
			_absoluteRadio.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			_deltaRadio.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			_percentageRadio.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			// The group makes the buttons mutually exclusive; when a button is added already
			// selected while another is selected, ButtonGroup deselects the newcomer.
			ButtonGroup btnGroup = new ButtonGroup();
			btnGroup.add(_absoluteRadio);
			btnGroup.add(_deltaRadio);
			btnGroup.add(_percentageRadio);
			JPanel 	valuePanel = Utils.createYPanel();
			valuePanel.add(_absoluteRadio);
			valuePanel.add(_deltaRadio);
			valuePanel.add(_percentageRadio);
			valuePanel.setBorder(new CompoundBorder(new TitledBorder("View value as:"), new EmptyBorder(2,2,2,2)));
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Box.createVerticalGlue());
			add(nSamplesPanel);
			add(valuePanel);
			add(Box.createVerticalGlue());
			setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(4,4,4,4)));
		}
	}
	/**
	 * Builds the description text by parsing each counter's description document; processTag
	 * callbacks store the text in _desc.
	 */
	class DescriptionPanel extends JPanel implements XMLTagListener {
		String	_desc;
		DescriptionPanel() {
			_desc = null;
			XMLTagParser		tagParser = new XMLTagParser();
			tagParser.setTagListener(this);
			String	text = "";
			if (_dataSource != null) {
				// Adds one block per query name. _desc is not cleared between iterations, so a
				// document with no matching tag leaves the earlier value in place, and "null"
				// appears if nothing has matched yet.
				for (Enumeration e = _dataSource.queryNames(); e.hasMoreElements(); ) {
					String	queryName = (String)e.nextElement();
					PerfmonCounter		perfmonCounter;	
					// A counter is built from the query string only to read its host, object and
					// counter name.
					perfmonCounter = new PerfmonCounter(queryName);
					String	instanceName = PerfmonCounter.getInstanceNameFromQuery(queryName);
					text+= "Host: " + perfmonCounter._host + "\n" +
							"Object: " + perfmonCounter._object + "\n" +
							"Counter: " + perfmonCounter._name +
							((instanceName == null) ? "" : ("\n" + "Instance: " + instanceName)) +
							"";
					// The text appended next uses whatever _desc holds when readDocument returns.
					tagParser.readDocument(UrlFactory.descURL(perfmonCounter.queryName()));
					text+="\n" + "Desc: " + _desc + "\n\n";
				}
			} else {
			text+= "Host: " + _perfmonCounter._host + "\n" +
					"Object: " + _perfmonCounter._object + "\n" +
					"Counter: " + _perfmonCounter._name;
			tagParser.readDocument(UrlFactory.descURL(_perfmonCounter.queryName()));
			text+="\n" + "Desc: " + _desc;
			}
			JTextArea	descArea = new JTextArea(text);
			descArea.setLineWrap(true);
			descArea.setWrapStyleWord(true);
			descArea.setEditable(false);
			descArea.setName("Counter Property.TextArea.Description");
			// The fixed 300x150 size, with no horizontal scrollbar and word wrapping, makes long
			// descriptions scroll vertically.
			add(new JScrollPane(descArea, 
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
                                  public Dimension getPreferredSize() {
                                      return new Dimension(300, 150);
                                  }
				  public Dimension getMinimumSize() {
				      return new Dimension(300, 150);
				  }
			    }, BorderLayout.CENTER);
			setBorder(new EtchedBorder());
		}
		/**
		 * Stores the Value attribute of any tag that has a Name attribute, whatever the tag is, so
		 * a later match overwrites an earlier one.
		 */
		public void processTag(String name, Attributes attrs) {
			if ((attrs.getValue("Name") != null)) 
				_desc = attrs.getValue("Value");
		}
	}
}
