/*
 * Draws a ring of eight dots whose opacity fades around the circle. A Swing timer moves the
 * brightest position one dot per tick and repaints. start and stop set the running flag that
 * paintComponent reads, so a stopped sprite paints only its background, and only when opaque.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Activity indicator: while started, a ring of dots turns (one step every 100 ms); stopped, it is
 * blank.
 */
public class Sprite extends JComponent {

    private static final int DOTS = 8;

    private final Timer timer;
    private int step;
    private boolean running;

    public Sprite() {
        // The tick runs on the Swing event thread and wraps step through 0..7, cycling over the
        // eight dot positions.
        timer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step = (step + 1) % DOTS;
                repaint();
            }
        });
    }

    public synchronized void start() {
        running = true;
        // A second start call leaves an already running timer alone instead of restarting it.
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    public synchronized void stop() {
        running = false;
        timer.stop();
        repaint();
    }

    public boolean isRunning() {
        return running;
    }

    protected void paintComponent(Graphics g0) {
        // Paints on a copy of the Graphics, so the antialiasing hint does not carry over to other
        // painting; the copy is disposed at the end.
        Graphics2D g = (Graphics2D) g0.create();
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (running) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int size = Math.min(getWidth(), getHeight());
            double r = size / 2.0 - 3;
            double cx = getWidth() / 2.0, cy = getHeight() / 2.0;
            for (int i = 0; i < DOTS; i++) {
                double a = 2 * Math.PI * i / DOTS;
                // shade is how far the dot is behind step, 0..7, and alpha is 40 +
                // 215*(8-shade)/8. With step 3, dot 3 gets 255 and dot 4 (shade 1) gets 228.
                int shade = (i - step + DOTS) % DOTS;
                g.setColor(new Color(0, 0, 160, 40 + 215 * (DOTS - shade) / DOTS));
                int d = Math.max(2, size / 6);
                g.fillOval((int) (cx + r * Math.cos(a)) - d / 2, (int) (cy + r * Math.sin(a)) - d / 2, d, d);
            }
        }
        g.dispose();
    }
}
