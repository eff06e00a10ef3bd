// Stand-in for the commercial JIDE grids combo box classes (com.jidesoft.combobox), which jide-oss lacks.
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel of color cells. Each cell is a ColorItem that knows its panel, its color and its index;
 * the optional RGB list gives the tooltip text of the cell at the same index.
 */
public class ColorChooserPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private Color[] colors;

    private String[] rgbList;

    private Color selectedColor;

    public ColorChooserPanel() {
        this(new Color[0], null);
    }

    public ColorChooserPanel(Color[] colors, String[] rgbList) {
        super(new GridLayout(0, 8, 2, 2));
        this.rgbList = rgbList;
        setColors(colors);
    }

    public void setColors(Color[] colors) {
        this.colors = colors == null ? new Color[0] : colors.clone();
        removeAll();
        for (int i = 0; i < this.colors.length; i++) {
            add(new ColorItem(this, this.colors[i], i));
        }
        revalidate();
        repaint();
    }

    public Color[] getColors() {
        return colors.clone();
    }

    public String[] getRGBList() {
        return rgbList;
    }

    public void setRGBList(String[] rgbList) {
        this.rgbList = rgbList;
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Color color) {
        Color old = selectedColor;
        selectedColor = color;
        firePropertyChange("selectedColor", old, color);
    }

    /** One color cell of the panel; a click selects its color. */
    public static class ColorItem extends JComponent {

        private static final long serialVersionUID = 1L;

        protected final ColorChooserPanel colorChooserPanel;

        protected final Color _color;

        protected final int _index;

        public ColorItem(ColorChooserPanel panel, Color color, int index) {
            this.colorChooserPanel = panel;
            this._color = color;
            this._index = index;
            setOpaque(true);
            setBackground(color);
            setPreferredSize(new Dimension(14, 14));
            setBorder(BorderFactory.createLineBorder(Color.GRAY));
            setToolTipText("");
            enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
        }

        public Color getColor() {
            return _color;
        }

        public int getIndex() {
            return _index;
        }

        @Override
        public String getToolTipText(MouseEvent event) {
            return _color == null ? "" : _color.toString();
        }

        @Override
        protected void processMouseEvent(MouseEvent e) {
            super.processMouseEvent(e);
            if (e.getID() == MouseEvent.MOUSE_CLICKED) {
                colorChooserPanel.setSelectedColor(_color);
            }
        }

        @Override
        protected void paintComponent(java.awt.Graphics g) {
            g.setColor(_color == null ? getParent().getBackground() : _color);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
