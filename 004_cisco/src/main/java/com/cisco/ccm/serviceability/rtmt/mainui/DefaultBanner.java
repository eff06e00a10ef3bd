/*
 * Builds a fixed dark teal header panel that holds a large title label and a smaller subtitle
 * label in white, laid out from left to right.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DefaultBanner extends JPanel
{
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    public DefaultBanner()
    {
        this.setBackground(new Color(51, 102, 102));
        // Zero alignment lines the banner up on its left and top edges in layouts that use
        // alignment.
        this.setAlignmentX((float) 0.0);
        this.setAlignmentY((float) 0.0);
        // Caps the height at 74 pixels for layouts that honour maximum size, while the width may
        // grow to 2048.
        this.setMaximumSize(new Dimension(2048, 74));
        FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
        // The seven-pixel vertical gap also sets the labels' distance from the top edge.
        fl.setVgap(7);
        this.setLayout(fl);
        jLabel1.setFont(new java.awt.Font("Arial", Font.PLAIN, 18));
        jLabel1.setForeground(Color.white);
        jLabel1.setText(" Real Time Monitoring Tool ");
        jLabel2.setFont(new java.awt.Font("Arial", Font.PLAIN, 10));
        jLabel2.setForeground(Color.white);
        jLabel2.setVerticalAlignment(SwingConstants.CENTER);
        jLabel2.setText("For Cisco Unified Communications Solutions");
        this.add(jLabel1);
        this.add(jLabel2);
    }
}
