// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A chart: header and footer labels, a chart area drawing one or more data views, and a legend.
 * Chart types: 0 = lines (PLOT), 9 = bars (BAR), 12 = stacked bars (STACKING_BAR). With a trigger
 * of action 1 (zoom), dragging over the plot zooms the x axis; reset puts the axes back.
 * The legend sits at the bottom for anchor 16 and at the right otherwise.
 */
public class JCChart extends JComponent {
    public static final int PLOT = 0;
    public static final int BAR = 9;
    public static final int STACKING_BAR = 12;

    private final JLabel header = new JLabel("", SwingConstants.CENTER);
    private final JLabel footer = new JLabel("", SwingConstants.CENTER);
    private final JCChartArea chartArea;
    private final JCLegend legend = new JCLegend() {
        public void setAnchor(int a) {
            super.setAnchor(a);
            placeLegend();
        }
    };
    private final List<ChartDataView> views = new ArrayList<ChartDataView>();
    private final List<EventTrigger> triggers = new ArrayList<EventTrigger>();
    private final List<JCChartListener> listeners = new ArrayList<JCChartListener>();
    private final JCChartLabelManager labelManager = new JCChartLabelManager(this);
    private final int defaultType;
    private boolean batched;
    private boolean allowUserChanges;
    private Point dragStart;
    private Point dragNow;

    public JCChart() {
        this(PLOT);
    }

    public JCChart(int type) {
        defaultType = type;
        chartArea = new JCChartArea(this) {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintDrag(g);
            }
        };
        setLayout(new BorderLayout());
        footer.setVisible(false);
        add(header, BorderLayout.NORTH);
        add(chartArea, BorderLayout.CENTER);
        add(footer, BorderLayout.SOUTH);
        placeLegend();
        views.add(new ChartDataView(this, type));
        setFocusable(true);
        MouseAdapter m = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                if (SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                if (zoomTriggered(e)) {
                    dragStart = e.getPoint();
                    dragNow = null;
                }
            }

            public void mouseDragged(MouseEvent e) {
                if (dragStart != null) {
                    dragNow = e.getPoint();
                    chartArea.repaint();
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e) && allowUserChanges) {
                    // launchPropertyPage has an empty body in this stub, so a right click with
                    // user changes allowed does nothing, whereas JClass opens its chart customizer
                    // at that point.
                    launchPropertyPage(SwingUtilities.convertPoint(chartArea, e.getPoint(), JCChart.this));
                    return;
                }
                if (dragStart != null && dragNow != null && Math.abs(dragNow.x - dragStart.x) > 3) {
                    JCAxis ax = getDataView(0).getXAxis();
                    double a = chartArea.toValueX(ax, Math.min(dragStart.x, dragNow.x));
                    double b = chartArea.toValueX(ax, Math.max(dragStart.x, dragNow.x));
                    zoom(a, b, ax, true);
                }
                dragStart = null;
                dragNow = null;
                chartArea.repaint();
            }
        };
        chartArea.addMouseListener(m);
        chartArea.addMouseMotionListener(m);
    }

    /**
     * A mouse listener of the chart hears the clicks on its plot area too (the area is a child
     * component that takes its own mouse events), in the chart's coordinates.
     */
    public synchronized void addMouseListener(final java.awt.event.MouseListener l) {
        super.addMouseListener(l);
        if (chartArea != null && l != null) {
            chartArea.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    l.mouseClicked(SwingUtilities.convertMouseEvent(chartArea, e, JCChart.this));
                }

                public void mousePressed(MouseEvent e) {
                    l.mousePressed(SwingUtilities.convertMouseEvent(chartArea, e, JCChart.this));
                }

                public void mouseReleased(MouseEvent e) {
                    l.mouseReleased(SwingUtilities.convertMouseEvent(chartArea, e, JCChart.this));
                }
            });
        }
    }

    private boolean zoomTriggered(MouseEvent e) {
        for (EventTrigger t : triggers) {
            // Only zoom triggers act in this stub, and only on the x axis of view 0; triggers for
            // other JClass actions, such as translate or rotate, are stored but ignored.
            if (t != null && t.getAction() == EventTrigger.ZOOM) {
                int mods = e.getModifiers() & ~InputEvent.BUTTON1_MASK;
                int want = t.getModifiers() & ~InputEvent.BUTTON1_MASK;
                if (mods == want) {
                    return true;
                }
            }
        }
        return false;
    }

    private void paintDrag(Graphics g) {
        if (dragStart != null && dragNow != null) {
            Rectangle p = chartArea.getPlotRect();
            g.setColor(new Color(128, 128, 255, 80));
            g.fillRect(Math.min(dragStart.x, dragNow.x), p.y, Math.abs(dragNow.x - dragStart.x), p.height);
        }
    }

    private void placeLegend() {
        if (legend == null) {
            return;
        }
        remove(legend);
        JComponent south = footer;
        if (legend.getAnchor() == 16) {
            javax.swing.JPanel p = new javax.swing.JPanel(new BorderLayout());
            p.setOpaque(false);
            remove(footer);
            p.add(legend, BorderLayout.NORTH);
            p.add(footer, BorderLayout.SOUTH);
            add(p, BorderLayout.SOUTH);
        } else {
            add(legend, BorderLayout.EAST);
            if (south.getParent() != this) {
                add(south, BorderLayout.SOUTH);
            }
        }
        revalidate();
    }

    List<ChartDataView> views() {
        return views;
    }

    /** The header label. */
    public JComponent getHeader() { return header; }

    /** The footer label. */
    public JComponent getFooter() { return footer; }

    public JCChartArea getChartArea() { return chartArea; }

    public JCLegend getLegend() { return legend; }

    public JCChartLabelManager getChartLabelManager() { return labelManager; }

    /** The data view at an index; views up to it are made as needed. */
    public ChartDataView getDataView(int i) {
        while (views.size() <= i) {
            views.add(new ChartDataView(this, defaultType));
        }
        return views.get(i);
    }

    public void setDataView(int i, ChartDataView view) {
        ChartDataView old = getDataView(i);
        view.setChart(this);
        if (old != view) {
            view.takeAxes(old);
        }
        views.set(i, view);
        dataChanged();
    }

    public ChartDataView addDataView(int i) {
        return getDataView(i);
    }

    public void setTrigger(int i, EventTrigger t) {
        while (triggers.size() <= i) {
            triggers.add(null);
        }
        triggers.set(i, t);
    }

    public void addChartListener(JCChartListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeChartListener(JCChartListener l) {
        listeners.remove(l);
    }

    public boolean getAllowUserChanges() { return allowUserChanges; }
    public void setAllowUserChanges(boolean b) { allowUserChanges = b; }

    /** While batched, changes are not drawn; ending the batch draws once. */
    public void setBatched(boolean b) {
        batched = b;
        if (!b) {
            dataChanged();
        }
    }

    public boolean isBatched() { return batched; }

    /** Sets an axis to a range and tells the listeners. */
    public void zoom(double min, double max, JCAxis axis, boolean update) {
        boolean was = batched;
        batched = true;
        axis.setMin(Math.min(min, max));
        axis.setMax(Math.max(min, max));
        batched = was;
        if (update) {
            fireChange(axis);
            dataChanged();
        }
    }

    /** Puts every axis back to the bounds of its data. */
    public void reset() {
        boolean was = batched;
        batched = true;
        for (ChartDataView v : views) {
            v.getXAxis().setMinIsDefault(true);
            v.getXAxis().setMaxIsDefault(true);
            v.getYAxis().setMinIsDefault(true);
            v.getYAxis().setMaxIsDefault(true);
        }
        batched = was;
        fireChange(getDataView(0).getXAxis());
        dataChanged();
    }

    /** Called on a right click when the user may change the chart; does nothing here. */
    protected void launchPropertyPage(Point p) {
    }

    /** The series point nearest to a point of this chart (within 20 pixels), or null. */
    public JCDataIndex pick(Point p, ChartDataView view) {
        Point q = SwingUtilities.convertPoint(this, p, chartArea);
        return chartArea.pick(q, view);
    }

    /** An image of the chart as it looks now. */
    public Image snapshot() {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        printAll(g);
        g.dispose();
        return img;
    }

    private void fireChange(JCAxis axis) {
        JCChartEvent ev = new JCChartEvent(this, axis);
        for (JCChartListener l : new ArrayList<JCChartListener>(listeners)) {
            l.changeChart(ev);
        }
    }

    /** Refreshes the legend and redraws, unless batched. */
    void dataChanged() {
        if (batched) {
            return;
        }
        List<String> labels = new ArrayList<String>();
        List<Color> colors = new ArrayList<Color>();
        for (ChartDataView v : views) {
            for (int s = 0; s < v.getNumSeries(); s++) {
                ChartDataViewSeries ser = v.getSeries(s);
                if (!ser.isVisibleInLegend() || !ser.isVisible()) {
                    continue;
                }
                labels.add(ser.getLabel());
                JCChartStyle st = ser.getStyle();
                colors.add(v.getChartType() == PLOT ? st.getLineStyle().getColor() : st.getFillStyle().getColor());
            }
        }
        legend.setEntries(labels, colors);
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        for (JCChartListener l : new ArrayList<JCChartListener>(listeners)) {
            l.paintChart(this);
        }
    }
}
