/*
 * Modal, fixed-size dialog that shows a logon message in a read-only, word-wrapped text area above
 * a single Ok button, which closes it. The text area is as wide as the request line the
 * credentials dialog shows. The static encloseInPanels layout is shared with that dialog. Building
 * an instance also records the display in a static flag.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.JRtmtMainUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JRtmtBannerDialog extends JRtmtMainGenericDialog {

    public static final int NUM_ROWS_BANNER = 13;

    /**
     * The constructor sets this, not the dialog becoming visible, and nothing here resets it, so
     * it stays true once any instance is built.
     */
    private static boolean alreadyDisplayed = false;

    public static boolean isAlreadyDisplayed() {
        return alreadyDisplayed;
    }

    public JRtmtBannerDialog(JFrame parent, String banner) {
            super(parent);
            setName("Logon Message");
            setTitle("Logon Message");
            setModal(true);
            setResizable(false);
            getContentPane().add(createBannerPanel(banner), BorderLayout.NORTH);
            getContentPane().add(createButtonPanel(), BorderLayout.CENTER);
            initFocusOrder();
            pack();
            alreadyDisplayed = true;
       }
       protected void performEnterAction() {

           // Sends a closing event instead of hiding the window directly, so the same
           // window-closing handling runs as for the title-bar close box.
           dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
       }
       private void configureTextAreaDimensions(JTextArea textArea) {
           StringBuilder headerBuilder = new StringBuilder("A username and password are being requested by http");
           if(JRtmtMainEnv.isSecureEnabled) {
               headerBuilder.append("s");
           }
           headerBuilder.append("://").append(JRtmtMainEnv.ipAddress).append(":").append(JRtmtMainEnv.port);
           JLabel headerLabel = new JLabel(headerBuilder.toString());
           // A throwaway label measures the one-line request header, and the text area takes its
           // preferred width, so the message is exactly as wide as that line. The height stays the
           // area's own preferred height.
           textArea.setSize(new Dimension(headerLabel.getPreferredSize().width, textArea.getPreferredSize().height));
       }
       static JPanel encloseInPanels(JTextArea textArea) {
                   // With horizontal scrolling off, wrapped text stays within the set width, and
                   // more text than the 13 rows scrolls vertically.
                   JScrollPane jsp = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                   JPanel xPane = JRtmtMainUtils.createXPanel();
                   xPane.add(JRtmtMainUtils.createXGap());
                   xPane.add(jsp);
                   xPane.add(JRtmtMainUtils.createXGap());
                   JPanel yPane = JRtmtMainUtils.createYPanel();
                   yPane.add(JRtmtMainUtils.createYGap());
                   yPane.add(xPane);
                   yPane.add(JRtmtMainUtils.createYGap());
                   return yPane;
        }
      private JPanel createBannerPanel(String banner) {
                 JTextArea textArea = new JTextArea();
                 textArea.setRows(NUM_ROWS_BANNER);
                 textArea.setLineWrap(true);
                 textArea.setEditable(false);
                 textArea.setText(banner);
                 // Runs after setRows and setText, since the preferred height it keeps depends on
                 // both.
                 configureTextAreaDimensions(textArea);
                   return encloseInPanels(textArea);
        }
      private JPanel createButtonPanel() {
            String key = "Logon Message";
                JButton okButton = new JButton("Ok");
                okButton.setName(key+"."+"Button"+"."+"Ok");
                okButton.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent event) {
                            performEnterAction();
                     }
                 });
                 JPanel buttonPanel = JRtmtMainUtils.createXPanel();
                 buttonPanel.add(Box.createHorizontalGlue());
                 buttonPanel.add(okButton);
                 buttonPanel.add(Box.createHorizontalGlue());
                 // Glue on both sides centres the Ok button, and the empty border leaves 20 pixels
                 // above it.
                 buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));
                 JPanel retPanel = new JPanel();
                 retPanel.setLayout(new BorderLayout());
                 // Placed SOUTH in its own BorderLayout panel so the button stays at the bottom of
                 // the CENTER area it is given.
                 retPanel.add(buttonPanel, BorderLayout.SOUTH);
                 return retPanel;
}
}
