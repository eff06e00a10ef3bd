/*
 * Modal dialog that asks how a trace query should be saved and then hands the save to
 * TraceSaveQueryThread. Each of the two constructors records which owner supplies the TraceObject:
 * a TraceQueryMonitorPanel or a TraceObjectSelectionDialog. The saveQuery label string then
 * chooses between those owners in every later branch. The check box and radio button listeners
 * write the user's picks into selectedCheckBoxQuery and selectedRadioQuery, which the Finish
 * handler checks and combines into selectQuery. That value is set on the owner's TraceObject
 * before the save runs, and the dialog closes itself only when the save returns true.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TraceSaveDialog extends JDialog implements ActionListener {

    /**
     * Only the owner field that matches the constructor used is assigned; the other one stays
     * null.
     */
    TraceQueryMonitorPanel traceQueryMonitoPanel;
    TraceObjectSelectionDialog traceObjectSelectionDialog;
    /**
     * A new instance is created on each Finish click that passes the option checks.
     */
    TraceSaveQueryThread thread;

    JPanel _contentPane;

    ButtonPane _buttonPane;

    PathPane _optionPane;

    PathPane _pathPane;

    JFileChooser chooser;

    JButton _finishButton;

    JButton _cancelButton;

    ButtonGroup radioButtonGroup;
    ButtonGroup checkBoxButtonGroup;
    JCheckBox generalQueryCheckBox;
    JCheckBox regularQueryCheckBox;

    JRadioButton singleNodeQueryRadioButton;
    JRadioButton allNodeQueryRadioButton;

    /**
     * These strings hold fixed labels and are compared with equals; an empty string means that
     * nothing has been chosen yet.
     */
    String selectedCheckBoxQuery = "";
    String selectedRadioQuery = "";
    String selectQuery = "";
    String saveQuery = "";

    /**
     * Names the card to show; init adds only card "0", and nothing in this class changes the
     * index.
     */
    int _index = 0;

    TraceSaveDialog(TraceQueryMonitorPanel option) {

        super(Env._frame);

        this.traceQueryMonitoPanel = option;
        // Must be set before init, because the PathPane constructor reads this label and the
        // owner's TraceObject to fetch the query name.
        saveQuery = "Trace Query Monitor Panel";
        
        init();

        ((CardLayout) _contentPane.getLayout()).show(_contentPane, String.valueOf(_index));
    }
    
   TraceSaveDialog(TraceObjectSelectionDialog option) {

       super(Env._frame);

       this.traceObjectSelectionDialog = option;
       saveQuery = "Trace Object Selection Dialog";
       
       init();

       ((CardLayout) _contentPane.getLayout()).show(_contentPane, String.valueOf(_index));
   }

    /**
     * Builds the card panel and the button row, stacks them in a bordered vertical panel, and
     * sizes the dialog to fit that panel.
     */
    private void init() {

        setModal(true);
        setResizable(false);
        setTitle("Save options");
        setName("Save Options");
      
        _contentPane = new JPanel();
        _contentPane.setLayout(new CardLayout());

        // PathPane's constructor also creates the shared check boxes and radio buttons, so those
        // fields are non-null only after this line.
        _optionPane = new PathPane();
        _contentPane.add(String.valueOf(0), _optionPane);

        _contentPane.setAlignmentX(0f);

        _buttonPane = new ButtonPane();
        _buttonPane.setAlignmentX(0f);

        JPanel data = Utils.createYPanel();
        data.add(_contentPane);
        data.add(_buttonPane);
        
        // The etched outline plus a 50-pixel empty margin on every side frames the options and
        // buttons.
        data.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(50, 50, 50, 50)));

        // Makes the dialog displayable so that getInsets returns the real frame decorations rather
        // than zeros.
        addNotify();
        Insets insets = getInsets();

        getContentPane().add(data, BorderLayout.CENTER);

        pack();

        // Width and height are the panel's preferred size plus the frame insets, so the content is
        // not clipped by the title bar or the borders.
        setSize(data.getPreferredSize().width + insets.right + insets.left, data.getPreferredSize().height + insets.top
                + insets.bottom);
    }

    /**
     * Handles only the Finish and Cancel buttons; every other source just falls through to
     * re-showing the card.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(_finishButton)) {
        	// Generic Query also needs a radio choice; that choice ("Single Node Query" or "All
        	// Node Query") becomes the value that is saved.
        	if (selectedCheckBoxQuery.equals("Generic Query")) {
            	if(selectedRadioQuery.equals("")) {
                    JOptionPane.showMessageDialog(this, "Select Single Node Query / All Node Query option", "Error", JOptionPane.ERROR_MESSAGE);
            	} else {
            		selectQuery = selectedRadioQuery;
            	}
            } else if (selectedCheckBoxQuery.equals("Regular Query")) {
            	// Regular Query is saved under its own label, because the radio buttons are
            	// disabled in that mode.
            	selectQuery = selectedCheckBoxQuery;
                
            } else if (selectedCheckBoxQuery.equals("")) {
            	// Neither box has been ticked, so an error is shown and selectQuery stays as it
            	// was.
            	JOptionPane.showMessageDialog(this, "Select Generic Query / Regular Query option", "Error", JOptionPane.ERROR_MESSAGE);
            }
        	
        	// An empty selectQuery means validation failed, so no save is tried.
        	if (!selectQuery.equals("")) {
        		// The choice is stored on the TraceObject first, because TraceSaveQueryThread
        		// reads it back through getSaveQuery.
        		if (saveQuery.equals("Trace Query Monitor Panel")) 	traceQueryMonitoPanel._traceObject.setSaveQuery(selectQuery);
        		else if (saveQuery.equals("Trace Object Selection Dialog")) traceObjectSelectionDialog._traceObject.setSaveQuery(selectQuery);
        		
        		if (saveQuery.equals("Trace Query Monitor Panel")) thread = new TraceSaveQueryThread(this, traceQueryMonitoPanel._traceObject);
                else if (saveQuery.equals("Trace Object Selection Dialog")) thread = new TraceSaveQueryThread(this, traceObjectSelectionDialog._traceObject);

                // saveQuery returns false on cancel, on a multi-node conflict, and when the file
                // cannot be written; in those cases the dialog stays open.
                if (thread.saveQuery()) {
                	// Sending WINDOW_CLOSING lets the dialog's normal close handling run, just as
                	// if the user had closed the window.
                	this.dispatchEvent( new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
                }               
        	}
        	
        } else if (e.getSource().equals(_cancelButton)) {
            // Cancel closes the dialog the same way, without saving anything.
            this.dispatchEvent( new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        } 

        ((CardLayout) _contentPane.getLayout()).show(_contentPane, String.valueOf(_index));
    }
    
    /**
     * Copies the selected radio button's action command (set in PathPane) into selectedRadioQuery.
     */
    class RadioButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {            
            if (e.getActionCommand().equals("Single Node Query")) {
                selectedRadioQuery = "Single Node Query";
            } else if (e.getActionCommand().equals("All Node Query")) {
                selectedRadioQuery = "All Node Query";
            }
        }
    }
    
    /**
     * Records which check box fired and turns the node-scope radio buttons on or off to match it.
     * It does not check whether the event was a select or a deselect.
     */
    class CheckBoxListener implements ItemListener {
    	public void itemStateChanged(ItemEvent e) {

    		if(e.getItemSelectable().equals(generalQueryCheckBox)) {
    			selectedCheckBoxQuery = "Generic Query";
    			// Node scope applies only to a generic query, so the radio buttons become usable
    			// here.
    			singleNodeQueryRadioButton.setEnabled(true);
    			allNodeQueryRadioButton.setEnabled(true);
    		} else if(e.getItemSelectable().equals(regularQueryCheckBox)) {
    			selectedCheckBoxQuery = "Regular Query";
    			// A regular query has no node scope, so the radio buttons are disabled. Any
    			// earlier radio choice stays in selectedRadioQuery but is not used for this mode.
    			singleNodeQueryRadioButton.setEnabled(false);
    			allNodeQueryRadioButton.setEnabled(false);
    		}
    	}
    }

    // ************************************************************************************************************
    // PathPane
    // ************************************************************************************************************
    class PathPane extends JPanel implements ActionListener {
        
        /**
         * Creates the two query-type check boxes and the two node-scope radio buttons, groups
         * them, attaches the listeners, and lays them out in a single-column grid.
         */
        PathPane() {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());
            
            generalQueryCheckBox = new JCheckBox("Generic Query");
            generalQueryCheckBox.setName("Save Options.Save Options.CheckBox.Generic Query");
            
            downloadPathLb2 = new JLabel();
            downloadPathLb2.setFont(Env.FONT_PLAIN);
            downloadPathLb2.setText("Generic Query");
            singleNodeQueryRadioButton = new JRadioButton("Single Node Query");
            singleNodeQueryRadioButton.setActionCommand("Single Node Query");
            // Both radio buttons start disabled until Generic Query is ticked.
            singleNodeQueryRadioButton.setEnabled(false);
            singleNodeQueryRadioButton.setName("Save Options.Save Options.RadioButton.Single Node Query");

            downloadPathLb3 = new JLabel();
            downloadPathLb3.setFont(Env.FONT_PLAIN);
            downloadPathLb3.setText("Single Node Query");

            allNodeQueryRadioButton = new JRadioButton("All Node Query");
            allNodeQueryRadioButton.setActionCommand("All Node Query");
            allNodeQueryRadioButton.setEnabled(false);
            allNodeQueryRadioButton.setName("Save Options.Save Options.RadioButton.All Node Query");
            
            downloadPathLb4 = new JLabel();
            downloadPathLb4.setFont(Env.FONT_PLAIN);
            downloadPathLb4.setText("All Node Query");

            // The group makes Single Node and All Node mutually exclusive.
            radioButtonGroup = new ButtonGroup();
            radioButtonGroup.add(singleNodeQueryRadioButton);
            radioButtonGroup.add(allNodeQueryRadioButton);

            regularQueryCheckBox = new JCheckBox("Regular Query");
            regularQueryCheckBox.setName("Save Options.Save Options.CheckBox.Regular Query");
            
            downloadPathLb5 = new JLabel();
            downloadPathLb5.setFont(Env.FONT_PLAIN);
            downloadPathLb5.setText("Regular Query");

            // Putting the two check boxes in a ButtonGroup makes them behave like radio buttons,
            // so at most one query type is selected at a time.
            checkBoxButtonGroup = new ButtonGroup();
            checkBoxButtonGroup.add(generalQueryCheckBox);
            checkBoxButtonGroup.add(regularQueryCheckBox);
            
            CheckBoxListener checkListener = new CheckBoxListener();
            generalQueryCheckBox.addItemListener(checkListener);
            regularQueryCheckBox.addItemListener(checkListener);

            RadioButtonListener radioListener = new RadioButtonListener();
            singleNodeQueryRadioButton.addActionListener(radioListener);
            allNodeQueryRadioButton.addActionListener(radioListener);

            // Reads the existing query name from whichever owner opened the dialog; this relies on
            // saveQuery having been set before init.
            if(saveQuery.equals("Trace Query Monitor Panel")) queryName = traceQueryMonitoPanel._traceObject.getQueryName();
            else if(saveQuery.equals("Trace Object Selection Dialog")) queryName = traceObjectSelectionDialog._traceObject.getQueryName();

            // A null or empty name leaves the text field blank.
            if(queryName != null && !(queryName.equals(""))) downloadPathTxt.setText(queryName);

            // Rows 0 to 3 follow the order Generic, Single Node, All Node, Regular.
            optionDataPanel.add(generalQueryCheckBox,
                    new GridBagConstraints(0, 0, 1, 1, 1.000, 1.000, GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            
            // The 20-pixel left inset indents the radio buttons under Generic Query.
            optionDataPanel.add(singleNodeQueryRadioButton,
                    new GridBagConstraints(0, 1, 1, 1, 1.000, 1.000, GridBagConstraints.EAST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));

            optionDataPanel.add(allNodeQueryRadioButton,
            new GridBagConstraints(0, 2, 1, 1, 1.000, 1.000, GridBagConstraints.EAST,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
            
            optionDataPanel.add(regularQueryCheckBox,
                    new GridBagConstraints(0, 3, 1, 1, 1.000, 1.000, GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            setBorder(new CompoundBorder(new TitledBorder("Save Options"), new EmptyBorder(30, 30, 30, 30)));

            add(optionDataPanel);
        }

        /**
         * Has no body; button clicks are handled by TraceSaveDialog.actionPerformed instead.
         */
        public void actionPerformed(ActionEvent e) {
        }

        JPanel optionDataPanel;

        JLabel downloadPathLbl;
        JLabel downloadPathLb2;
        JLabel downloadPathLb3;
        JLabel downloadPathLb4;
        JLabel downloadPathLb5;
        
        JTextField downloadPathTxt = new JTextField();

        String queryName = "";

    }// end of PathPane

    // ************************************************************************************************************
    // ButtonPane
    // ************************************************************************************************************
    class ButtonPane extends JPanel {
        /**
         * Lays out Finish and Cancel in a row, centred by the glue at both ends.
         */
        ButtonPane() {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            _finishButton = new JButton("Finish");
            _finishButton.setFont(Env.FONT_BOLD);
            // Uses the outer dialog as the listener, so both buttons reach
            // TraceSaveDialog.actionPerformed.
            _finishButton.addActionListener(TraceSaveDialog.this);
            _finishButton.setName("Save Options.Button.Finish");

            _cancelButton = new JButton("Cancel");
            _cancelButton.setFont(Env.FONT_BOLD);
            _cancelButton.addActionListener(TraceSaveDialog.this);
            _cancelButton.setName("Save Options.Button.Cancel");

            add(Box.createHorizontalGlue());
            add(Utils.createXGap());
            add(Utils.createXGap());
            add(_finishButton);
            add(Utils.createXGap());
            add(_cancelButton);
            add(Box.createHorizontalGlue());
        }
    }

}// end of TraceSaveDialog
