/*
 * Asks in a modal dialog whether a report is saved as text or XML and leaves the answer in fields.
 * xmlSelected starts true with XML preselected, and closex starts true; only the Ok button sets
 * closex false and copies the radio choice into xmlSelected, while closing the window sets closex
 * true and keeps xmlSelected as it was. Because the dialog is modal, a caller's setVisible(true)
 * returns only after one of these hides it, and the fields can then be read.
 */
package com.cisco.ccm.serviceability.rtmt.reports;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

    public class SaveSelectionDialog extends JDialog{
    final JRadioButton textRadio;
    final JRadioButton xmlRadio;
    private final JButton button;
    boolean xmlSelected = true;
    boolean closex = true;

    public SaveSelectionDialog(Frame frame) {
            // Modal and owned by the given frame, though it is placed relative to Env._parentFrame
            // below.
            super(frame,true);
            Panel panel = new Panel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            textRadio = new JRadioButton("Text");
            textRadio.setName("File Save Format.RadioButton.Text");
            xmlRadio = new JRadioButton("XML");
            xmlRadio.setName("File Save Format.RadioButton.XML");
            xmlRadio.setSelected(true);
            button = new JButton("Ok");
            button.setName("File Save Format.Button.OK");
            // The group lets only one of the two radios be selected at a time, so isSelected on
            // xmlRadio alone decides the format.
            ButtonGroup gp = new ButtonGroup();
            gp.add(xmlRadio);
            gp.add(textRadio);
            button.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                            if(xmlRadio.isSelected())
                                    xmlSelected = true;
                            else
                                    xmlSelected = false;
                            closex = false;
                            setVisible(false);
                            dispose();
                    }
            });
            setTitle("File Save Format");
            panel.setName("File Save Format");
            panel.add(xmlRadio);
            xmlRadio.setAlignmentX(.5f);
            panel.add(textRadio);
            textRadio.setAlignmentX(.5f);
            panel.add(button);
            button.setAlignmentX(.5f);
            Container cp = getContentPane();
            cp.setLayout(new BorderLayout());
            cp.add("Center",panel);
            setLocationRelativeTo(Env._parentFrame);
            addWindowListener(new WindowAdapter(){
                    public void windowClosing(WindowEvent e){
                            closex = true;
                            setVisible(false);
                            dispose();
                    }

            });
            pack();
            // Calling setSize after pack replaces the packed size with a fixed 250 by 120.
            setSize(250,120);
            setResizable(false);
    }
}
