/*
 * Provides the modal Swing dialogs used to list, add, edit and delete alert actions and to
 * maintain each action's list of email or page recipients. AlertActionDlg shows the action names
 * from AlertAction.getActionList() and a read-only description, and opens the nested ActionCfgDlg
 * to create or edit one action. Because the nested dialog is modal, popupConfig blocks until it
 * closes, and the outer handler then refreshes the list. A newly created action is reported back
 * through the static newActionObject, which the outer handler clears before each button press and
 * checks afterwards to add the new name to the caller's combo box. The combo box must be supplied
 * through setActionCombo before Add or Delete is used.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Top-level modal dialog: an action list and description on the left, Add/Edit/Delete buttons on
 * the right and a centred Close button below. It listens to its own buttons and to list selection
 * changes.
 */
public class AlertActionDlg extends JDialog implements ActionListener, ListSelectionListener {
    JList _actionList;
    JTextArea _descText;
    JButton _addActionBtn, _delActionBtn, _editActionBtn, _closeBtn;
    /**
     * Combo box owned by the caller and kept in step with added and deleted actions; it is used
     * without a null check, so it must be set before Add or Delete is pressed.
     */
    JComboBox _actionCombo;
    /**
     * Static, so it is shared by every instance of the dialog. The nested configuration dialog
     * writes it when a new action is saved, and actionPerformed reads it once the modal popup has
     * returned.
     */
    static AlertAction newActionObject;
    
    /**
     * Builds the four sub-panels first, because each one creates the widget fields that later
     * handlers use, and then nests them into vertical and horizontal boxes with etched borders.
     */
    public AlertActionDlg() {
        super(Env._frame);

        setTitle("Alert Action");
        setName("Alert Action");
        setModal(true);
        setResizable(false);

        JPanel listPane = listPane();
        JPanel descPane = descPane();
        JPanel actionPane = actionPane();
        JPanel buttonPane = buttonPane();

        JPanel leftPane = Utils.createYPanel();
        leftPane.add(listPane); leftPane.add(Utils.createYGap());
        leftPane.add(descPane);
        leftPane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));
        leftPane.setAlignmentY(JComponent.TOP_ALIGNMENT);
        actionPane.setAlignmentY(JComponent.TOP_ALIGNMENT);

        JPanel topPane = Utils.createXPanel();
        topPane.add(leftPane); topPane.add(Utils.createXGap());
        topPane.add(actionPane);
        topPane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));
        
        JPanel mainPane = Utils.createYPanel();
        topPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        buttonPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        mainPane.add(topPane); mainPane.add(Utils.createYGap());
        mainPane.add(buttonPane); mainPane.add(Utils.createYGap());

        // Creating the native peer first makes getInsets return the real window border sizes
        // instead of zeros, so the size set below includes the title bar and frame.
        addNotify();
        Insets insets = getInsets();
        getContentPane().add(mainPane, BorderLayout.CENTER);
        pack();
        // pack lays out mainPane, and the window is then sized to exactly that content plus the
        // border insets, so the fixed-size, non-resizable dialog fits its panels with no slack.
        setSize(mainPane.getSize().width + insets.right + insets.left,
                mainPane.getSize().height + insets.top + insets.bottom);
    }
    
    public JPanel listPane() {
        JLabel label = new JLabel("Action List:");
        label.setFont(Env.FONT_PLAIN);

        _actionList = new JList();
        _actionList.setFont(Env.FONT_PLAIN);
        _actionList.addListSelectionListener(this);
        _actionList.setName("Alert Action.List.Action List");
        JScrollPane scrollPane = new JScrollPane(_actionList,
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Minimum, maximum and preferred sizes are all set to the same value so that the box
        // layout neither grows nor shrinks the list; the horizontal scrollbar is disabled, so long
        // names are clipped.
        Dimension size = new Dimension(150, 120);
        scrollPane.setMinimumSize(size);
        scrollPane.setMaximumSize(size);
        scrollPane.setPreferredSize(size);

        label.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        scrollPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        JPanel actionListPane = Utils.createYPanel();
        actionListPane.add(label);
        actionListPane.add(scrollPane);
        // The list is filled while the pane is built, so _actionList must already exist at this
        // point; later refreshes reuse the same helper.
        updateActionList();
        return actionListPane;
    }
    
    private void updateActionList() {
        // A null result leaves whatever the list already shows, so the display keeps its previous
        // contents instead of being cleared.
        Vector newVec = AlertAction.getActionList();
        if (newVec != null)
            _actionList.setListData(newVec);
    }
    
    public JPanel descPane() {
        JLabel label = new JLabel("Description:");
        label.setFont(Env.FONT_PLAIN);

        _descText = new JTextArea();
        _descText.setFont(Env.FONT_PLAIN);
        _descText.setLineWrap(true);
        _descText.setWrapStyleWord(true);
        // Read-only here; the text is filled by valueChanged from the selected action and cleared
        // after a delete.
        _descText.setEditable(false);
        _descText.setName("Alert Action.TextArea.Description");
        JScrollPane scrollPane = new JScrollPane(_descText,
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Dimension size = new Dimension(150, 80);
        scrollPane.setMinimumSize(size);
        scrollPane.setMaximumSize(size);
        scrollPane.setPreferredSize(size);

        label.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        scrollPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        JPanel descPane = Utils.createYPanel();
        descPane.add(label);
        descPane.add(scrollPane);
        
        return descPane;
    }
    
    public JPanel actionPane() {
        _addActionBtn = new JButton("Add...");
        _addActionBtn.setFont(Env.FONT_BOLD);
        _addActionBtn.setName("Alert Action.Button.Add...");
        // A huge maximum width with the preferred height lets the vertical box stretch every
        // button to the width of the column while keeping its normal height.
        _addActionBtn.setMaximumSize(new Dimension(32767, _addActionBtn.getPreferredSize().height));
        _addActionBtn.addActionListener(this);

        _delActionBtn = new JButton("Delete");
        _delActionBtn.setFont(Env.FONT_BOLD);
        _delActionBtn.setName("Alert Action.Button.Delete");
        _delActionBtn.setMaximumSize(new Dimension(32767, _delActionBtn.getPreferredSize().height));
        _delActionBtn.addActionListener(this);

        _editActionBtn = new JButton("Edit");
        _editActionBtn.setFont(Env.FONT_BOLD);
        _editActionBtn.setName("Alert Action.Button.Edit");
        _editActionBtn.setMaximumSize(new Dimension(32767, _editActionBtn.getPreferredSize().height));
        _editActionBtn.addActionListener(this);

        JPanel actionPane = Utils.createYPanel();
        actionPane.add(_addActionBtn); actionPane.add(Utils.createYGap());
        actionPane.add(_editActionBtn); actionPane.add(Utils.createYGap());
        actionPane.add(_delActionBtn);
        return actionPane;
    }
    
    public JPanel buttonPane() {
        _closeBtn = new JButton("Close");
        _closeBtn.addActionListener(this);
        _closeBtn.setName("Alert Action.Button.Close");
        _closeBtn.setFont(Env.FONT_BOLD);

        JPanel buttonPanel = Utils.createXPanel();
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(_closeBtn);
        buttonPanel.add(Box.createHorizontalGlue());
        return buttonPanel;
    }
    
    /**
     * Must be called by the creator before the user can press Add or Delete, since both handlers
     * write to this combo.
     */
    public void setActionCombo(JComboBox newCombo) {
        _actionCombo = newCombo;
    }
    
    /**
     * Called by the nested dialog on a successful create. It writes the shared static field, not
     * an instance field.
     */
    public void setNewActionItem(AlertAction action) {
        newActionObject = action;
    }

    /**
     * Dispatches on the event source. Add and Edit open the modal configuration dialog and then
     * refresh the list, Delete removes the selected action, and Close asks the window to close.
     */
    public void actionPerformed(ActionEvent evt) {
        // Cleared first so that only an action saved during this press can be added to the combo;
        // cancelling the Add dialog leaves it null.
        newActionObject = null;
        if (evt.getSource().equals(_addActionBtn)) {
            // A blank AlertAction is passed in, so the configuration dialog shows an editable name
            // field. The call returns only after that modal dialog closes, so the refresh and the
            // null check below see its outcome.
            popupConfig(new AlertAction());
            updateActionList();
            if (newActionObject != null)
                _actionCombo.addItem(newActionObject._name);
        }
        else if (evt.getSource().equals(_delActionBtn)) {
            // Delete and Edit both need a selection; without one they show an error and change
            // nothing.
            if (_actionList.getSelectedValue() == null) {
                JOptionPane.showMessageDialog(Env._parentFrame, "No selected alert action!",
                                              "Error", JOptionPane.ERROR_MESSAGE);
            }
            else {
                String actionStr = _actionList.getSelectedValue().toString();
                AlertAction.removeAction(actionStr);
                updateActionList();
                _descText.setText("");

                // The action is removed from the store in every case, but an entry named "Default"
                // is never taken out of the combo.
                if (!"Default".equals(actionStr))
                    _actionCombo.removeItem(actionStr);
            }
        }
        else if (evt.getSource().equals(_editActionBtn)) {
            if (_actionList.getSelectedValue() == null) {
                JOptionPane.showMessageDialog(Env._parentFrame, "No selected alert action!",
                                              "Error", JOptionPane.ERROR_MESSAGE);
            }
            else {
                // The action is built from the selected name, so the configuration dialog shows
                // that name as a fixed label, and OK saves through setAction instead of addAction.
                popupConfig(new AlertAction(_actionList.getSelectedValue().toString()));
                updateActionList();
            }
        }
        else if (evt.getSource().equals(_closeBtn)) {
            // Sends a synthetic WINDOW_CLOSING event so that Close follows the same path as the
            // title-bar close button, including any window listener the creator registered.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            return;
        }
    }
    
    /**
     * Updates the description pane when the list selection settles on a value.
     */
    public void valueChanged(ListSelectionEvent event) {
        // Intermediate events fired while a selection is still being dragged are ignored, so the
        // action is looked up once for the final selection.
        if (_actionList.getValueIsAdjusting()) return;

        if (_actionList.getSelectedValue() != null) {
            // A fresh AlertAction is created from the selected name just to read its _desc; when
            // the selection becomes empty, the old description is left in place.
            AlertAction action = new AlertAction(_actionList.getSelectedValue().toString());
            _descText.setText(action._desc);
        }
    }
    
    /**
     * Shows the configuration dialog for the given action. Because the dialog is modal,
     * setVisible(true) blocks until it is hidden, which is what lets callers act on its result
     * straight after this returns.
     */
    private void popupConfig(AlertAction action) {
        ActionCfgDlg dlg = new ActionCfgDlg(action);
        // OK and Cancel in the nested dialog both dispatch WINDOW_CLOSING; this listener is what
        // actually hides and disposes it, ending the blocking setVisible call.
        dlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                JDialog cfgDlg = (JDialog)e.getSource();
                cfgDlg.setVisible(false);
                cfgDlg.dispose();
            }
        });
        dlg.setLocationRelativeTo(Env._parentFrame);
        dlg.setVisible(true);
    }
    
    /**
     * Modal editor for a single AlertAction: name, description and an editable recipient table.
     * Edits to recipients change the action's _recipients vector directly, and only the name and
     * description are checked when OK is pressed.
     */
    class ActionCfgDlg extends JDialog implements ActionListener {
        /**
         * Length limits checked by the OK handler and by isValidateRecipient. For example, a
         * 32-character name is accepted and a 33-character name is rejected.
         */
        private int ACTION_NAME_MAXLEN = 32;
        private int ACTION_DESC_MAXLEN = 64;
        private int RECIPIENT_NAME_MAXLEN = 128;
        
        AlertAction _action;
        /**
         * Created when the object is constructed, so the table exists before recipientPane
         * installs its model and before the delete handler reads the selected row.
         */
        JTable _recipientTable = new JTable();
        AbstractTableModel _tableModel;
            
        JTextField _nameText;
        JTextArea _descText;
        JButton _addRecipientBtn, _delRecipientBtn, _okBtn, _cancelBtn;
            
        public ActionCfgDlg(AlertAction action) {
            super(Env._frame);

            setTitle("Action Configuration");
            setName("Action Configuration");
            setModal(true);
            setResizable(false);
            
            // Must be stored before the panes are built, because namePane, descPane and the table
            // model all read _action.
            _action = action;

            JPanel namePane = namePane();
            JPanel descPane = descPane();
            JPanel recipientPane = recipientPane();
            JPanel buttonPane = buttonPane();

            namePane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            descPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            recipientPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);

            JPanel topPane = Utils.createYPanel();
            topPane.add(namePane); topPane.add(Utils.createYGap());
            topPane.add(descPane); topPane.add(Utils.createYGap());
            topPane.add(recipientPane);
            topPane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));
            
            JPanel mainPane = Utils.createYPanel();
            topPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            buttonPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            mainPane.add(topPane); mainPane.add(Utils.createYGap());
            mainPane.add(buttonPane); mainPane.add(Utils.createYGap());
            
            addNotify();
            Insets insets = getInsets();
            getContentPane().add(mainPane, BorderLayout.CENTER);
            pack();
            setSize(mainPane.getSize().width + insets.right + insets.left,
                    mainPane.getSize().height + insets.top + insets.bottom);
        }
        
        /**
         * Handles the recipient Add/Delete buttons and OK/Cancel. Recipient changes go straight
         * into _action, and OK stores the result through AlertAction.
         */
        public void actionPerformed(ActionEvent evt) {
            AlertActionDlg dlg = AlertActionDlg.this;

            if (evt.getSource().equals(_addRecipientBtn)) {
                String addr = JOptionPane.showInputDialog(Env._parentFrame, "Enter email/epage address:");
                // showInputDialog returns null when the user cancels, and the validator turns that
                // into a silent false, so nothing is added.
                if (isValidateRecipient(addr)) {
                    _action._recipients.addElement(new AlertRecipient(addr, true));
                    // The model does not watch the vector, so the table must be told to reload
                    // after every add or remove.
                    _tableModel.fireTableDataChanged();
                }
            }
            else if (evt.getSource().equals(_delRecipientBtn)) {
                // The selected row is used directly as the vector index; this matches because the
                // model maps row r to _recipients element r.
                int i = _recipientTable.getSelectedRow();
                if (i == -1) {
                    JOptionPane.showMessageDialog(Env._parentFrame, "No selected alert recipient!",
                                                  "Error", JOptionPane.ERROR_MESSAGE);
                }
                else {
                    _action._recipients.removeElementAt(i);
                    _tableModel.fireTableDataChanged();
                }
            }
            else if (evt.getSource().equals(_okBtn)) {
                // The description is checked first. A 65-character description is rejected and the
                // dialog stays open, while 64 characters pass.
                if (_descText.getText().length() > ACTION_DESC_MAXLEN) {
                    JOptionPane.showMessageDialog(Env._parentFrame, "Description length must be < " +
                                                  ACTION_DESC_MAXLEN, "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                _action._desc = _descText.getText();
                // _nameText exists only when the action arrived with an empty name, that is on
                // Add. In that case the name is validated and the action is created with
                // addAction; otherwise the existing action is saved with setAction.
                if (_nameText != null) {
                    // An empty name or one longer than 32 characters is rejected before the
                    // character check runs.
                    if (_nameText.getText().length() == 0 || _nameText.getText().length() > ACTION_NAME_MAXLEN) {
                        JOptionPane.showMessageDialog(Env._parentFrame, "Name length must be > 0 & < " +
                                                      ACTION_NAME_MAXLEN, "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    _action._name = _nameText.getText();

                    // Rejects a name that contains any of the listed punctuation characters. For
                    // example, "Page.Ops" fails on '.', while "Page_Ops" and "Page-Ops" pass.
                    if(_action._name.indexOf('`') >= 0 || _action._name.indexOf('~') >= 0 ||
                       _action._name.indexOf('!') >= 0 || 
                       _action._name.indexOf('@') >= 0 || _action._name.indexOf('#') >= 0 || 
                       _action._name.indexOf('$') >= 0 || _action._name.indexOf('%') >= 0 || 
                       _action._name.indexOf('^') >= 0 || _action._name.indexOf('&') >= 0 || 
                       _action._name.indexOf('*') >= 0 || _action._name.indexOf('(') >= 0 || 
                       _action._name.indexOf(')') >= 0 || _action._name.indexOf('+') >= 0 || 
                       _action._name.indexOf('=') >= 0 || _action._name.indexOf('|') >= 0 || 
                       _action._name.indexOf('\\') >= 0 || _action._name.indexOf('{') >= 0 || 
                       _action._name.indexOf('}') >= 0 || _action._name.indexOf('[') >= 0 || 
                       _action._name.indexOf(']') >= 0 || _action._name.indexOf(':') >= 0 || 
                       _action._name.indexOf(';') >= 0 || _action._name.indexOf('\'') >= 0 ||
                       _action._name.indexOf('\"') >= 0 ||
                       _action._name.indexOf('/') >= 0 ||
                       _action._name.indexOf('.') >= 0 || _action._name.indexOf(',') >= 0 ||
                       _action._name.indexOf('<') >= 0 || _action._name.indexOf('>') >= 0) {
                        JOptionPane.showMessageDialog(Env._parentFrame,
                                            "Action Configuration Name cannot have special character(s) except '-' and '_'.",
                                            "Error", 
                                            JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    // After a successful create, the action is handed to the outer dialog so that
                    // its handler can add the name to the combo once this modal dialog closes.
                    _action.addAction();
                    dlg.setNewActionItem(_action);
                }
                else
                    _action.setAction();
                
                // Closing goes through the listener registered in popupConfig, which hides and
                // disposes this dialog and so lets the blocked outer handler continue.
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
                return;
            }
            else if (evt.getSource().equals(_cancelBtn)) {
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
                return;
            }
        }
        
        /**
         * Checks a candidate address in a fixed order and shows the message for the first failure
         * only, returning false; it returns true only when every check passes and the address is
         * not already present.
         */
        private boolean isValidateRecipient(String newEntry) {
            // A null input, from a cancelled input dialog, is rejected without any message.
            if (newEntry == null) return false;

            // Length is checked before any index work, so the later checks never see an empty
            // string.
            if (newEntry.length() == 0 || newEntry.length() > RECIPIENT_NAME_MAXLEN) {
                JOptionPane.showMessageDialog(Env._parentFrame, "Length must be > 0 and < " +
                                              RECIPIENT_NAME_MAXLEN, "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            int nMailFirst, nDotFirst, nDotLast;
            nMailFirst = -1; nDotFirst = -1; nDotLast = -1;

            nMailFirst = newEntry.indexOf('@');
            if (nMailFirst==-1)
            {
                JOptionPane.showMessageDialog(Env._parentFrame,"Invalid email address." +
                                              "Email must contain '@'","Error",JOptionPane.ERROR_MESSAGE);
                return false;
            }

            nDotFirst = -1;
            nDotFirst = newEntry.indexOf('.');
            // A '.' at index 0 is rejected here, which is why the ".." test further down only
            // needs to look past index 0.
            if(nDotFirst==0)
            {
                JOptionPane.showMessageDialog(Env._parentFrame,"Invalid email address." +
                                              "'.' can not be 1st character","Error",JOptionPane.ERROR_MESSAGE);
                return false;
            }

            nDotLast = -1;
            nDotLast = newEntry.lastIndexOf('.');
            // This also covers the case with no '.' at all: lastIndexOf gives -1, which is below
            // any '@' index. For "ops@host", -1 < 3, so it fails.
            if(nDotLast<nMailFirst)
            {
                JOptionPane.showMessageDialog(Env._parentFrame,"Invalid email address." +
                                              "Atleast 1 '.' must be after '@'","Error",JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // For "ops@host.", the last '.' is at 8 and the length is 9, so the address fails.
            if(nDotLast+1==newEntry.length())
            {
                    JOptionPane.showMessageDialog(Env._parentFrame,"Invalid email address." +
                                              "'.' can not be last character","Error",JOptionPane.ERROR_MESSAGE);
                    return false;
            }
            // Once this passes, nMailFirst is at least 1, and the earlier dot-after-'@' check
            // means '@' is not the last character, so both neighbour indexes used below are in
            // range.
            if(nMailFirst==0)
            {
                    JOptionPane.showMessageDialog(Env._parentFrame,"Invalid email address." +
                                              " '@' can not be 1st character.","Error",JOptionPane.ERROR_MESSAGE);
                    return false;
            }
            if(newEntry.indexOf("..") > 0)
            {
                JOptionPane.showMessageDialog(Env._parentFrame,"Invalid email address." +
                                              " No 2 consecutive'.' allowed","Error",JOptionPane.ERROR_MESSAGE);
                return false;
            }
            char [] c = newEntry.toCharArray();
            if(!((c[nMailFirst-1] != '.')&&(c[nMailFirst+1]!='.')))
            {
                    JOptionPane.showMessageDialog(Env._parentFrame,"Invalid email address." +
                    "'.' can not be just before or after '@'","Error",JOptionPane.ERROR_MESSAGE);
                    return false;
            }
            // Scans the part before '@' for forbidden characters, including space and a second
            // '@'.
            for(int i=0; i < nMailFirst;i++)
            {
                if (c[i] == '(' || c[i] == ')' || c[i] == '<' || c[i] == '>' || c[i] == '@' || c[i] == ',' || 
                    c[i] == ';' || c[i] == ':' || c[i] == ' ' || c[i] == ']' || c[i] == '[' || c[i] == '"' ||
                    c[i] == '\\')
                {
                    JOptionPane.showMessageDialog(Env._parentFrame,"Invalid special character ()<>@,;:\\\"[]",
                            "Error",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            // Applies the same forbidden set to everything after the first '@', so a second '@' or
            // a space in the domain is rejected.
            for(int i= nMailFirst+1;i<newEntry.length();i++)
            {
                if (c[i] == '(' || c[i] == ')' || c[i] == '<' || c[i] == '>' || c[i] == '@' || c[i] == ',' || 
                    c[i] == ';' || c[i] == ':' || c[i] == ' ' || c[i] == ']' || c[i] == '[' || c[i] == '"' ||
                    c[i] == '\\')
                {
                    JOptionPane.showMessageDialog(Env._parentFrame,"Invalid special character ()<>@,;:\\\"[]",
                            "Error",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            //                     name           @           domain           . toplevl 
            String pattern = ".+@.+\\.[a-z,A-Z]+";
            if(!Pattern.compile(pattern).matcher(newEntry).matches())
            {
                JOptionPane.showMessageDialog(Env._parentFrame, "Invalid email address",
                                              "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            // Duplicates are found by exact, case-sensitive comparison with each existing
            // recipient's toString().
            Enumeration e = _action._recipients.elements();
            while (e.hasMoreElements()) {
                if (newEntry.equals(e.nextElement().toString())) {
                    JOptionPane.showMessageDialog(Env._parentFrame, "Duplicated recipient!",
                                                  "Error", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }

            return true;
        }
        
        public JPanel namePane() {
            JLabel nameLabel = new JLabel("Name:");
            nameLabel.setFont(Env.FONT_PLAIN);

            // An action that already has a name shows it as a fixed label and leaves _nameText
            // null, which is how the OK handler tells edit from create.
            if (_action._name.length() != 0) {
                JLabel nameLabel2 = new JLabel(_action._name);
                nameLabel2.setFont(Env.FONT_PLAIN);
                nameLabel2.setForeground(Color.black);

                JPanel namePane = Utils.createXPanel();
                namePane.add(nameLabel); namePane.add(Utils.createXGap());
                namePane.add(nameLabel2);
                return namePane;
            }

            // Only new actions reach this point, and they get an empty editable field whose
            // content OK validates.
            _nameText = new JTextField();
            _nameText.setFont(Env.FONT_PLAIN);
            _nameText.setEditable(true);
            _nameText.setName("Action Configuration.TextField.Name");

            nameLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            _nameText.setAlignmentX(JComponent.LEFT_ALIGNMENT);

            JPanel namePane = Utils.createYPanel();
            namePane.add(nameLabel); namePane.add(Utils.createYGap());
            namePane.add(_nameText);
            return namePane;
        }
        
        public JPanel descPane() {
            JLabel label = new JLabel("Description:");
            label.setFont(Env.FONT_PLAIN);

            _descText = new JTextArea();
            _descText.setText(_action._desc);
            _descText.setFont(Env.FONT_PLAIN);
            _descText.setLineWrap(true);
            _descText.setWrapStyleWord(true);
            _descText.setEditable(true);
            _descText.setName("Action Configuration.TextArea.Description");
            JScrollPane scrollPane = new JScrollPane(_descText,
                                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Only the preferred size is fixed here, unlike the outer dialog's panes.
            Dimension size = new Dimension(220, 40);
            scrollPane.setPreferredSize(size);

            label.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            scrollPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            JPanel namePane2 = Utils.createYPanel();
            namePane2.add(label);
            namePane2.add(scrollPane);
            
            return namePane2;
        }
        
        private JPanel recipientPane() {
            // Preferred widths for the Recipient and Enable columns; together they are 170, just
            // inside the 172-wide scroll pane, and auto-resize is off, so the columns keep these
            // widths.
            final int _columnWidth[] = {120, 50};
            
            // Table model that reads and writes _action._recipients directly, so the vector is the
            // only copy of the data and the table just shows it.
            _tableModel = new AbstractTableModel() {
                public int getColumnCount() { return 2; }
                public int getRowCount() {return _action._recipients.size();}
                public String getColumnName(int col) { return (col == 0) ?
                                                              "Recipient" : "Enable"; }
                public Class getColumnClass(int c) {
                    switch (c) {
                        case 0:  return String.class;
                        case 1:  return Boolean.class;
                        default: return String.class;
                    }
                }
                // Every cell is editable. Because column 1 reports Boolean.class, JTable shows and
                // edits it as a checkbox, and a name edit in column 0 is written straight onto the
                // recipient without passing isValidateRecipient.
                public boolean isCellEditable(int r, int c) { return true; }
                public Object getValueAt(int r, int c) {
                    // A null element in the vector is shown as an empty name and an unchecked box
                    // instead of failing.
                    AlertRecipient recipient = (AlertRecipient)_action._recipients.elementAt(r);
                    switch (c) {
                        case 0:  return (recipient == null) ? "" : recipient._name;
                        case 1:  return (recipient == null) ? Boolean.FALSE : 
                                                              new Boolean(recipient._isEnabled);
                        default: return (recipient == null) ? "" : recipient._name;
                    }
                }
                // The value is cast to String for column 0 and to Boolean for every other column,
                // matching the classes given by getColumnClass.
                public void setValueAt(Object o, int r, int c) {
                    AlertRecipient recipient = (AlertRecipient)_action._recipients.elementAt(r);
                    if (c == 0)
                        recipient._name = (String)o;
                    else
                        recipient._isEnabled = ((Boolean)o).booleanValue();
                }
            };
            
            _recipientTable.setModel(_tableModel);
            // With auto-resize off, the column widths below hold, and the disabled horizontal
            // scrollbar means anything wider is clipped.
            _recipientTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            _recipientTable.setName("Action Configuration.Table.Recipients");
            
            // The loop is bounded by the table's column count, which is 2 here, so it stays inside
            // _columnWidth.
            for (int i=0; i<_recipientTable.getColumnCount(); i++)
                _recipientTable.getColumnModel().getColumn(i).setPreferredWidth(_columnWidth[i]);
                

            JScrollPane scrollPane = new JScrollPane(_recipientTable,
                                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            Dimension dim = new Dimension(172, 80);
            scrollPane.setMinimumSize(dim);
            scrollPane.setMaximumSize(dim);
            scrollPane.setPreferredSize(dim);

            // This calls the nested class's own actionPane, which creates the recipient Add/Delete
            // buttons.
            JPanel recipientPane = actionPane();
            recipientPane.setAlignmentY(JComponent.TOP_ALIGNMENT);
            scrollPane.setAlignmentY(JComponent.TOP_ALIGNMENT);
            
            JPanel topPane = Utils.createXPanel();
            topPane.add(scrollPane); topPane.add(Utils.createXGap());
            topPane.add(recipientPane);
            topPane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

            JLabel label = new JLabel("Recipients:");
            label.setFont(Env.FONT_PLAIN);
            JPanel recipientPane2 = Utils.createYPanel();
            topPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            label.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            recipientPane2.add(label); recipientPane2.add(topPane);
            return recipientPane2;
        }
            
        public JPanel actionPane() {
            _addRecipientBtn = new JButton("Add...");
            _addRecipientBtn.addActionListener(this);
            _addRecipientBtn.setFont(Env.FONT_BOLD);
            _addRecipientBtn.setName("Action Configuration.Recipients.Button.Add...");
            // Button heights come from the outer dialog's Add and Delete buttons, which its
            // constructor has already built by the time this dialog can be opened.
            _addRecipientBtn.setMaximumSize(new Dimension(32767, _addActionBtn.getPreferredSize().height));

            _delRecipientBtn = new JButton("Delete");
            _delRecipientBtn.addActionListener(this);
            _delRecipientBtn.setFont(Env.FONT_BOLD);
            _delRecipientBtn.setName("Action Configuration.Recipients.Button.Delete");
            _delRecipientBtn.setMaximumSize(new Dimension(32767, _delActionBtn.getPreferredSize().height));

            JPanel actionPane2 = Utils.createYPanel();
            actionPane2.add(_addRecipientBtn); actionPane2.add(Utils.createYGap());
            actionPane2.add(_delRecipientBtn);
            return actionPane2;
        }
        
        /**
         * OK and Cancel are separated by glue, so the extra width is shared evenly around and
         * between them.
         */
        public JPanel buttonPane() {
            _okBtn = new JButton("OK");
            _okBtn.addActionListener(this);
            _okBtn.setFont(Env.FONT_BOLD);
            _okBtn.setName("Action Configuration.Button.OK");

            _cancelBtn = new JButton("Cancel");
            _cancelBtn.addActionListener(this);
            _cancelBtn.setFont(Env.FONT_BOLD);
            _cancelBtn.setName("Action Configuration.Button.Cancel");

            JPanel buttonPane = Utils.createXPanel();
            buttonPane.add(Box.createHorizontalGlue());
            buttonPane.add(_okBtn);
            buttonPane.add(Box.createHorizontalGlue());
            buttonPane.add(_cancelBtn);
            buttonPane.add(Box.createHorizontalGlue());
            return buttonPane;
        }
    }
}
