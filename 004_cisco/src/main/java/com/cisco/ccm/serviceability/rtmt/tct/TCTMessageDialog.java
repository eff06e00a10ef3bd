/*
 * A modal message box that shows one bold label above a Close button, titled by the caller.
 * Component names are built from the title and message text. Clicking Close hides the dialog and
 * disposes of it.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class TCTMessageDialog extends JDialog{
    public TCTMessageDialog(Frame frame, String Title, String msg){
        // The second argument makes the dialog modal, so showing it blocks the caller until Close
        // is clicked.
        super(frame, true);
        super.setName("TCTMessageDialog");
        JLabel jl = new JLabel(msg);
        jl.setFont(Env.FONT_BOLD);
        jl.setName(Title+".Label."+msg);
        Panel p = new Panel();
        JButton okB = new JButton("Close");
        okB.setName(Title+".Button.Close");
        // Hiding and then disposing of the dialog releases its window resources and lets the
        // blocked caller continue.
        okB.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    TCTMessageDialog.this.setVisible(false);
                    TCTMessageDialog.this.dispose();
                }
            }
        );
        this.setTitle(Title);
        p.add(okB);
        Container c = this.getContentPane();
        c.setLayout(new BorderLayout());
        c.add("Center",jl);
        c.add("South",p);
        this.setLocationRelativeTo(Env._parentFrame);
        this.pack();
    }
}
