/*
 * Builds a borderless, screen-centred window with an optional image above a message line and a
 * progress bar, then lets any thread change the text, the bar's maximum and value, or the
 * visibility. Each setter wraps its change in a Runnable for onEdt, so Swing state is touched only
 * on the event dispatch thread.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A splash window with an image, a message and a progress bar, centred on the screen; used while
 * the client starts or stops its polling threads. It may be updated from any thread.
 */
public class ProgressIndicator extends JWindow {

    /**
     * The single space gives the label a line of text height when pack runs, so the first real
     * message fits the space already laid out.
     */
    private final JLabel message = new JLabel(" ");
    private final JProgressBar progress = new JProgressBar();

    public ProgressIndicator(ImageIcon image) {
        JPanel content = new JPanel(new BorderLayout(0, 4));
        content.setBorder(BorderFactory.createLineBorder(java.awt.Color.darkGray));
        if (image != null) {
            content.add(new JLabel(image), BorderLayout.CENTER);
        }
        JPanel bottom = new JPanel(new BorderLayout(0, 2));
        bottom.setBorder(BorderFactory.createEmptyBorder(2, 6, 6, 6));
        bottom.add(message, BorderLayout.NORTH);
        progress.setStringPainted(true);
        bottom.add(progress, BorderLayout.SOUTH);
        content.add(bottom, BorderLayout.SOUTH);
        getContentPane().add(content);
        pack();
        // pack sizes the window to its content; narrower than 300 pixels it is widened to 300,
        // keeping the packed height.
        if (getWidth() < 300) {
            setSize(new Dimension(300, getHeight()));
        }
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920 by 1080 screen a 300 by 200 window lands at (810, 440).
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
    }

    /**
     * On the event thread the change runs at once; elsewhere it is queued with invokeLater, so the
     * caller returns first and queued changes run in call order.
     */
    private void onEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    public void setMessage(final String text) {
        onEdt(new Runnable() {
            public void run() {
                message.setText(text);
            }
        });
    }

    public void setProgressMax(final int max) {
        onEdt(new Runnable() {
            public void run() {
                progress.setMaximum(max);
            }
        });
    }

    public void setProgress(final int value) {
        onEdt(new Runnable() {
            public void run() {
                // The bar's model keeps the value in range: with maximum 100, setProgress(150)
                // shows 100.
                progress.setValue(value);
            }
        });
    }

    /** Shows or hides the window (hiding also releases it). */
    public void setScreenVisible(final boolean visible) {
        onEdt(new Runnable() {
            public void run() {
                setVisible(visible);
                if (!visible) {
                    dispose();
                } else {
                    toFront();
                }
            }
        });
    }
}
