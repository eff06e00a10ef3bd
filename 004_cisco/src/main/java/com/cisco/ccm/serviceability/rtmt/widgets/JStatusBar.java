/*
 * Lays out a row of components with a private layout manager that reads three parallel lists
 * rather than the container's children. addElement appends to all three at once, so index i in
 * each list describes the same element. Widths start from preferred sizes plus a gap after each
 * element; the stretching elements then split what is left of the bar.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A status bar: elements side by side. Each element keeps its preferred width; the width left
 * over goes to the stretching elements in proportion to their weights.
 */
public class JStatusBar extends JPanel {

    private final List<JComponent> elements = new ArrayList<JComponent>();
    private final List<Boolean> stretch = new ArrayList<Boolean>();
    private final List<Float> weights = new ArrayList<Float>();

    public JStatusBar() {
        setLayout(new BarLayout());
    }

    /**
     * Adds an element after the others.
     *
     * @param c the element
     * @param stretches whether it takes a share of the width left over
     * @param weight its share, relative to the other stretching elements
     */
    public void addElement(JComponent c, boolean stretches, float weight) {
        // Only components added here are placed by the layout; one added to the panel directly
        // gets no bounds.
        elements.add(c);
        stretch.add(Boolean.valueOf(stretches));
        weights.add(Float.valueOf(weight));
        add(c);
        revalidate();
    }

    private class BarLayout implements LayoutManager {
        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        /**
         * Sums preferred widths plus a gap after every element, the last included, and takes the
         * tallest height, inside the insets.
         */
        public Dimension preferredLayoutSize(Container parent) {
            Insets in = parent.getInsets();
            int w = 0, h = 0;
            for (JComponent c : elements) {
                Dimension d = c.getPreferredSize();
                w += d.width + StatusConstants.STATUS_GAP;
                h = Math.max(h, d.height);
            }
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }

        public Dimension minimumLayoutSize(Container parent) {
            Insets in = parent.getInsets();
            int w = 0, h = 0;
            for (JComponent c : elements) {
                Dimension d = c.getMinimumSize();
                w += d.width + StatusConstants.STATUS_GAP;
                h = Math.max(h, d.height);
            }
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }

        public void layoutContainer(Container parent) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right;
            int height = parent.getHeight() - in.top - in.bottom;
            int fixed = 0;
            float total = 0;
            for (int i = 0; i < elements.size(); i++) {
                // Hidden elements count in neither the fixed width nor the weight total, and get
                // no slot below.
                if (!elements.get(i).isVisible()) {
                    continue;
                }
                fixed += elements.get(i).getPreferredSize().width + StatusConstants.STATUS_GAP;
                if (stretch.get(i).booleanValue()) {
                    total += weights.get(i).floatValue();
                }
            }
            // Clamped at zero, so a bar narrower than the preferred widths stretches nothing. With
            // a gap of 4, inner width 500 and elements of 100 and 150 weighted 1 and 3: fixed 258,
            // extra 242, shares 60 and 181 after truncation.
            int extra = Math.max(0, width - fixed);
            int x = in.left;
            for (int i = 0; i < elements.size(); i++) {
                JComponent c = elements.get(i);
                if (!c.isVisible()) {
                    continue;
                }
                int w = c.getPreferredSize().width;
                // A zero weight total skips the division; truncation can leave a few pixels unused
                // at the right.
                if (stretch.get(i).booleanValue() && total > 0) {
                    w += (int) (extra * weights.get(i).floatValue() / total);
                }
                // Every visible element gets the full inner height.
                c.setBounds(x, in.top, w, height);
                x += w + StatusConstants.STATUS_GAP;
            }
        }
    }
}
