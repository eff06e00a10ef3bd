// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The area of a chart holding the axes and the plot: draws every data view of its chart as lines
 * (type 0), clustered bars (9) or stacked bars (12). A value of Double.MAX_VALUE is a gap.
 */
public class JCChartArea extends JComponent {
    private final JCChart chart;
    private final JComponent plotArea = new JPanel();
    private boolean fastAction;
    private int depth, rotation, elevation;
    private boolean axisBoundingBox;
    private Rectangle plot = new Rectangle();

    JCChartArea(JCChart chart) {
        this.chart = chart;
        plotArea.setBackground(Color.white);
        setForeground(Color.black);
    }

    /** The plot region; its background is the color behind the data. */
    public JComponent getPlotArea() { return plotArea; }
    public boolean getFastAction() { return fastAction; }
    public void setFastAction(boolean b) { fastAction = b; }
    /**
     * Depth, rotation and elevation are only stored here and never used in painting, so charts
     * stay flat, unlike JClass, where these values give the chart a 3D look.
     */
    public void setDepth(int d) { depth = d; }
    public int getDepth() { return depth; }
    public void setRotation(int r) { rotation = r; }
    public int getRotation() { return rotation; }
    public void setElevation(int e) { elevation = e; }
    public int getElevation() { return elevation; }
    public void setAxisBoundingBox(boolean b) { axisBoundingBox = b; repaint(); }
    public boolean getAxisBoundingBox() { return axisBoundingBox; }

    public JCAxis getXAxis(int i) { return chart.getDataView(i).getXAxis(); }
    public JCAxis getYAxis(int i) { return chart.getDataView(i).getYAxis(); }

    /** The rectangle, in this component, where the data are drawn. */
    public Rectangle getPlotRect() { return new Rectangle(plot); }

    int toPixelX(JCAxis ax, double v) {
        return toPixelX(ax.getMin(), ax.getMax(), v);
    }

    int toPixelY(JCAxis ay, double v) {
        return toPixelY(ay.getMin(), ay.getMax(), v);
    }

    /*
     * With the bounds given: an axis's default bounds scan its view's data, so the loops over the
     * points take them once rather than at every point.
     */
    private int toPixelX(double lo, double hi, double v) {
        return plot.x + (int) Math.round((v - lo) / (hi - lo) * plot.width);
    }

    private int toPixelY(double lo, double hi, double v) {
        return plot.y + plot.height - (int) Math.round((v - lo) / (hi - lo) * plot.height);
    }

    double toValueX(JCAxis ax, int px) {
        double lo = ax.getMin(), hi = ax.getMax();
        return lo + (px - plot.x) * (hi - lo) / Math.max(1, plot.width);
    }

    /** The series point nearest to a pixel (within 20 pixels), or null. */
    JCDataIndex pick(java.awt.Point p, ChartDataView only) {
        JCDataIndex best = null;
        double bestD = 20;
        for (ChartDataView v : chart.views()) {
            if (only != null && v != only) {
                continue;
            }
            double xlo = v.getXAxis().getMin(), xhi = v.getXAxis().getMax();
            double ylo = v.getYAxis().getMin(), yhi = v.getYAxis().getMax();
            for (int s = 0; s < v.getNumSeries(); s++) {
                ChartDataViewSeries ser = v.getSeries(s);
                double[] x = ser.getX(), y = ser.getY();
                if (x == null || y == null || !ser.isVisible()) {
                    continue;
                }
                for (int i = 0; i < Math.min(x.length, y.length); i++) {
                    if (y[i] == Double.MAX_VALUE) {
                        continue;
                    }
                    double d = p.distance(toPixelX(xlo, xhi, x[i]), toPixelY(ylo, yhi, y[i]));
                    if (d < bestD) {
                        bestD = d;
                        best = new JCDataIndex(v, ser, s, i);
                    }
                }
            }
        }
        return best;
    }

    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        if (isOpaque()) {
            g.setColor(getBackground() != null ? getBackground() : Color.white);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        ChartDataView main = chart.getDataView(0);
        JCAxis ax = main.getXAxis(), ay = main.getYAxis();
        g.setFont(ay.getFont());
        FontMetrics fm = g.getFontMetrics();
        int left = fm.stringWidth(ay.label(ay.getMax())) + 10;
        left = Math.max(left, fm.stringWidth(ay.label(ay.getMin())) + 10);
        if (ay.getTitle() != null && ay.getTitle().getText() != null && ay.getTitle().getText().length() > 0) {
            left += fm.getHeight();
        }
        int bottom = fm.getHeight() * 2 + 4;
        plot = new Rectangle(left, 8, Math.max(10, getWidth() - left - 12), Math.max(10, getHeight() - bottom - 8));
        g.setColor(plotArea.getBackground());
        g.fillRect(plot.x, plot.y, plot.width, plot.height);
        paintAxes(g, ax, ay);
        Shape clip = new Shape(g, plot);
        for (ChartDataView v : chart.views()) {
            if (v.getDataSource() == null) {
                continue;
            }
            if (v.getChartType() == JCChart.BAR || v.getChartType() == JCChart.STACKING_BAR) {
                paintBars(clip.g, v);
            } else {
                paintLines(clip.g, v);
            }
        }
        paintLabels(clip.g);
        clip.g.dispose();
        g.dispose();
    }

    /** A graphics clipped to the plot rectangle. */
    private static final class Shape {
        final Graphics2D g;

        Shape(Graphics2D parent, Rectangle r) {
            g = (Graphics2D) parent.create();
            g.clipRect(r.x, r.y, r.width + 1, r.height + 1);
        }
    }

    private void paintAxes(Graphics2D g, JCAxis ax, JCAxis ay) {
        FontMetrics fm = g.getFontMetrics();
        int ticks = 5;
        for (int i = 0; i <= ticks; i++) {
            double v = ay.getMin() + (ay.getMax() - ay.getMin()) * i / ticks;
            int y = toPixelY(ay, v);
            if (ay.isGridVisible()) {
                g.setColor(ay.getGridStyle().getLineStyle().getColor());
                g.drawLine(plot.x, y, plot.x + plot.width, y);
            }
            g.setColor(getForeground());
            String s = ay.label(v);
            g.drawString(s, plot.x - fm.stringWidth(s) - 4, y + fm.getAscent() / 2);
        }
        int xt = ax.getNumSpacing() > 0 ? Math.min(10, Math.max(2, ax.getNumSpacing())) : 5;
        g.setFont(ax.getFont());
        fm = g.getFontMetrics();
        // fewer labels when they would run into each other
        int widest = Math.max(fm.stringWidth(ax.label(ax.getMin())), fm.stringWidth(ax.label(ax.getMax()))) + 6;
        while (xt > 1 && plot.width / xt < widest) {
            xt--;
        }
        for (int i = 0; i <= xt; i++) {
            double v = ax.getMin() + (ax.getMax() - ax.getMin()) * i / xt;
            int x = toPixelX(ax, v);
            if (ax.isGridVisible()) {
                g.setColor(ax.getGridStyle().getLineStyle().getColor());
                g.drawLine(x, plot.y, x, plot.y + plot.height);
            }
            g.setColor(getForeground());
            String s = ax.label(v);
            g.drawString(s, x - fm.stringWidth(s) / 2, plot.y + plot.height + fm.getAscent() + 2);
        }
        g.setColor(getForeground());
        g.drawLine(plot.x, plot.y + plot.height, plot.x + plot.width, plot.y + plot.height);
        g.drawLine(plot.x, plot.y, plot.x, plot.y + plot.height);
        if (axisBoundingBox) {
            g.drawRect(plot.x, plot.y, plot.width, plot.height);
        }
        if (ay.getTitle() != null && ay.getTitle().getText() != null) {
            Graphics2D t = (Graphics2D) g.create();
            t.translate(fm.getAscent(), plot.y + plot.height / 2 + fm.stringWidth(ay.getTitle().getText()) / 2);
            t.rotate(-Math.PI / 2);
            t.drawString(ay.getTitle().getText(), 0, 0);
            t.dispose();
        }
        if (ax.getTitle() != null && ax.getTitle().getText() != null) {
            String s = ax.getTitle().getText();
            g.drawString(s, plot.x + (plot.width - fm.stringWidth(s)) / 2, getHeight() - 2);
        }
    }

    private void paintLines(Graphics2D g, ChartDataView v) {
        JCAxis ax = v.getXAxis(), ay = v.getYAxis();
        double xlo = ax.getMin(), xhi = ax.getMax(), ylo = ay.getMin(), yhi = ay.getMax();
        for (int s = 0; s < v.getNumSeries(); s++) {
            ChartDataViewSeries ser = v.getSeries(s);
            double[] x = ser.getX(), y = ser.getY();
            if (!ser.isVisible() || x == null || y == null) {
                continue;
            }
            JCChartStyle st = ser.getStyle();
            Stroke old = g.getStroke();
            // Every pattern above solid is drawn as the same 4-on, 4-off dash, while JClass gives
            // each line pattern constant its own dash shape.
            g.setStroke(new BasicStroke(Math.max(1, st.getLineStyle().getWidth()), BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND, 1f, st.getLineStyle().getPattern() > 1 ? new float[] { 4f, 4f } : null, 0f));
            int px = 0, py = 0;
            boolean have = false;
            for (int i = 0; i < Math.min(x.length, y.length); i++) {
                if (y[i] == Double.MAX_VALUE || Double.isNaN(y[i])) {
                    have = false;
                    continue;
                }
                int cx = toPixelX(xlo, xhi, x[i]), cy = toPixelY(ylo, yhi, y[i]);
                if (have && st.getLineStyle().getPattern() != 0) {
                    g.setColor(st.getLineStyle().getColor());
                    g.drawLine(px, py, cx, cy);
                }
                paintSymbol(g, st.getSymbolStyle(), cx, cy);
                px = cx;
                py = cy;
                have = true;
            }
            g.setStroke(old);
        }
    }

    private void paintSymbol(Graphics2D g, JCSymbolStyle sy, int x, int y) {
        int sz = sy.getSize();
        if (sy.getShape() == 0 || sz <= 0) {
            return;
        }
        g.setColor(sy.getColor());
        int h = sz / 2;
        switch (sy.getShape()) {
        case 1:
            g.fillOval(x - h, y - h, sz, sz);
            break;
        case 2:
            g.fillRect(x - h, y - h, sz, sz);
            break;
        case 3:
            g.fillPolygon(new int[] { x - h, x, x + h }, new int[] { y + h, y - h, y + h }, 3);
            break;
        // Shapes beyond the triangle all fall back to a diamond in this stub, while JClass draws
        // distinct shapes such as a star or a cross for those values.
        default:
            g.fillPolygon(new int[] { x - h, x, x + h, x }, new int[] { y, y - h, y, y + h }, 4);
        }
    }

    private void paintBars(Graphics2D g, ChartDataView v) {
        JCAxis ax = v.getXAxis(), ay = v.getYAxis();
        int n = v.getNumSeries();
        if (n == 0) {
            return;
        }
        double[] x0 = v.getSeries(0).getX();
        int pts = x0 == null ? 0 : x0.length;
        if (pts == 0) {
            return;
        }
        int slot = Math.max(2, plot.width / Math.max(1, pts + 1));
        int cluster = Math.max(1, slot * v.getBarFormat().getClusterWidth() / 100);
        boolean stacked = v.getChartType() == JCChart.STACKING_BAR;
        int barW = stacked ? cluster : Math.max(1, cluster / n);
        double xlo = ax.getMin(), xhi = ax.getMax(), ylo = ay.getMin(), yhi = ay.getMax();
        int base = toPixelY(ylo, yhi, Math.max(ylo, 0));
        for (int p = 0; p < pts; p++) {
            int cx = toPixelX(xlo, xhi, x0[p]);
            double sum = 0;
            for (int s = 0; s < n; s++) {
                ChartDataViewSeries ser = v.getSeries(s);
                double[] y = ser.getY();
                if (!ser.isVisible() || y == null || p >= y.length || y[p] == Double.MAX_VALUE) {
                    continue;
                }
                int top, bottom, left;
                if (stacked) {
                    bottom = toPixelY(ylo, yhi, sum);
                    sum += y[p];
                    top = toPixelY(ylo, yhi, sum);
                    left = cx - cluster / 2;
                } else {
                    top = toPixelY(ylo, yhi, y[p]);
                    bottom = base;
                    left = cx - cluster / 2 + s * barW;
                }
                int y1 = Math.min(top, bottom), hgt = Math.abs(bottom - top);
                g.setColor(ser.getStyle().getFillStyle().getColor());
                g.fillRect(left, y1, barW, hgt);
                if (v.getOutlineColor() != null) {
                    g.setColor(v.getOutlineColor());
                    g.drawRect(left, y1, barW, hgt);
                }
            }
        }
    }

    private void paintLabels(Graphics2D g) {
        for (JCChartLabel l : chart.getChartLabelManager().getChartLabels()) {
            // The label's attach method, anchor and dwell flag are ignored: each label is tied to
            // its data index and always drawn above and right of the point, while JClass can also
            // attach labels by pixel or data coordinates and shows dwell labels only while the
            // mouse rests there.
            JCDataIndex ix = l.getDataIndex();
            if (ix == null || ix.getSeries() == null || ix.getPoint() < 0) {
                continue;
            }
            double[] x = ix.getSeries().getX(), y = ix.getSeries().getY();
            int p = ix.getPoint();
            if (x == null || y == null || p >= x.length || p >= y.length) {
                continue;
            }
            ChartDataView v = ix.getSeries().getView();
            int px = toPixelX(v.getXAxis(), x[p]), py = toPixelY(v.getYAxis(), y[p]);
            FontMetrics fm = g.getFontMetrics();
            String t = l.getText() == null ? "" : l.getText().replaceAll("<[^>]*>", " ").trim();
            int w = fm.stringWidth(t) + 6;
            g.setColor(new Color(255, 255, 225));
            g.fillRect(px + 4, py - fm.getHeight() - 4, w, fm.getHeight() + 2);
            g.setColor(Color.black);
            g.drawRect(px + 4, py - fm.getHeight() - 4, w, fm.getHeight() + 2);
            g.drawString(t, px + 7, py - 4 - fm.getDescent());
        }
    }
}
