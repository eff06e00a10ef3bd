/*
 * Builds a non-modal dialog with four label pairs, a percentage bar and a garbage collector
 * button, all filled by refresh from Runtime figures. A one-second Swing timer calls refresh while
 * the window is open. The timer starts on windowOpened and stops on windowClosed or dispose. The
 * button refreshes right after asking for a collection.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * Shows the memory of this client's Java VM (used, free, total and the most it may take), updated
 * every second, with a button that runs the garbage collector.
 */
public class VmMonitorDialog extends JDialog {

    private final JLabel usedLabel = new JLabel();
    private final JLabel freeLabel = new JLabel();
    private final JLabel totalLabel = new JLabel();
    private final JLabel maxLabel = new JLabel();
    private final JProgressBar usage = new JProgressBar(0, 100);
    private final Timer timer;

    public VmMonitorDialog() {
        setTitle("Java VM Memory");
        setModal(false);
        JPanel values = new JPanel(new GridLayout(4, 2, 8, 2));
        values.add(new JLabel("Used:"));
        values.add(usedLabel);
        values.add(new JLabel("Free:"));
        values.add(freeLabel);
        values.add(new JLabel("Total:"));
        values.add(totalLabel);
        values.add(new JLabel("Maximum:"));
        values.add(maxLabel);
        usage.setStringPainted(true);
        JButton gc = new JButton("Run Garbage Collector");
        gc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.gc();
                refresh();
            }
        });
        JPanel content = new JPanel(new BorderLayout(4, 8));
        content.setBorder(new EmptyBorder(10, 10, 10, 10));
        content.add(values, BorderLayout.NORTH);
        content.add(usage, BorderLayout.CENTER);
        content.add(gc, BorderLayout.SOUTH);
        getContentPane().add(content);
        // The Swing timer fires on the event thread, so refresh can set label text directly.
        timer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                timer.start();
            }

            public void windowClosed(WindowEvent e) {
                timer.stop();
            }
        });
        // Fills the labels before pack, so the first layout is sized to real values instead of
        // empty labels.
        refresh();
        pack();
    }

    private static String kb(long bytes) {
        // Integer division drops the remainder, so 1536 bytes show as 1 KB.
        return (bytes / 1024) + " KB";
    }

    private void refresh() {
        Runtime rt = Runtime.getRuntime();
        long total = rt.totalMemory();
        long free = rt.freeMemory();
        // Used is measured within the heap reserved so far (total), not against the maximum.
        long used = total - free;
        long max = rt.maxMemory();
        usedLabel.setText(kb(used));
        freeLabel.setText(kb(free));
        totalLabel.setText(kb(total));
        // Runtime.maxMemory returns Long.MAX_VALUE when the VM has no limit.
        maxLabel.setText(max == Long.MAX_VALUE ? "no limit" : kb(max));
        // The percentage is taken of max, or of total when there is no limit; Math.max(1, ...)
        // avoids division by zero. For example, 50 MB used of a 200 MB maximum gives 25.
        usage.setValue((int) (100 * used / Math.max(1, max == Long.MAX_VALUE ? total : max)));
    }

    /**
     * Stops the timer directly, so it no longer refreshes after disposal whether or not a
     * windowClosed event follows.
     */
    public void dispose() {
        timer.stop();
        super.dispose();
    }
}
