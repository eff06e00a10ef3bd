/*
 * Shows a fixed-size, non-resizable "Show Detail" dialog whose single "Query" tab shows the given
 * text with word wrapping, plus a Close button. The constructor stores the text before calling
 * MsgDialogInit, which reads it, builds the components and makes the dialog visible, so
 * constructing an EventDialog is enough to show it. actionPerformed, registered on the button,
 * closes it.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class EventDialog extends JDialog implements ActionListener
{
    JTabbedPane tabPane = null;
    JTable msglogData;
    String queryStr;
    public EventDialog(String queryStr)
    {
        this.queryStr = queryStr;
        setLocation (300, 300);
        setTitle ("Show Detail");
        setName("Show Detail");
        setResizable (false);
        // Must follow the queryStr assignment, because MsgDialogInit builds the text area from
        // that field.
        MsgDialogInit ();
    }

    public void MsgDialogInit ()
    {

          //Create a tabbed pane
          tabPane = new JTabbedPane();
          // The 440x290 tab area fits inside the 450x350 dialog sized below; the 421x290 scroll
          // pane leaves room for the tab pane's 5-pixel side borders.
          tabPane.setPreferredSize (new Dimension (440, 290));
          tabPane.setMinimumSize (new Dimension (440, 290));
          tabPane.setFont(new Font("Arial", Font.PLAIN, 12));
          tabPane.setBorder(new EmptyBorder(0, 5, 0, 5));

          JTextArea query = new JTextArea (queryStr);
          query.setWrapStyleWord(true);
          query.setLineWrap(true);
          query.setName("Show Detail.Query.TextArea.Query");
          // Vertical scrolling only; with line wrapping on, long lines break at word boundaries
          // instead of scrolling sideways.
          JScrollPane queryQScroll = new JScrollPane(query,
		  				ScrollPaneConstants.
		  				VERTICAL_SCROLLBAR_AS_NEEDED,
		  				ScrollPaneConstants.
		  				HORIZONTAL_SCROLLBAR_NEVER);
   	  queryQScroll.setMaximumSize(new Dimension (421, 290));
	  queryQScroll.setPreferredSize(new Dimension (421, 290));
	  queryQScroll.setBorder(new TitledBorder(new EtchedBorder(), "",
		 	  	TitledBorder.LEFT,
		 	  	TitledBorder.ABOVE_TOP));

          tabPane.addTab ("Query", queryQScroll);
          tabPane.setName("Show Detail.TabbedPane");

          //Panel holding the Close button
          JPanel bottom = new JPanel();
          JButton button = new JButton ("Close");
          button.addActionListener (this);
          bottom.add (button);
          button.setName("Show Detail.Button.Close");

          getContentPane ().add (tabPane, BorderLayout.NORTH);
          tabPane.setVisible (true);
          getContentPane ().add (bottom, BorderLayout.SOUTH);
          bottom.setVisible (true);
          // setVisible(true) shows the dialog while the constructor is still running.
          setSize (450, 350);
          setVisible (true);
    }

    /**
     * When "Close" button is pressed, close the Message dialog box
     */
    public void actionPerformed (ActionEvent evt)
    {
        // Matches because a JButton's action command defaults to its label, so renaming the button
        // would stop it closing the dialog.
        if (evt.getActionCommand ().equals ("Close"))
        {
            // Posting WINDOW_CLOSING first lets any window listeners react before dispose releases
            // the dialog.
            dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
            dispose ();
        }
    }
}
