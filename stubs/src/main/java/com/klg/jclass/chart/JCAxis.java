// Stand-in for the JClass chart library (com.klg.jclass.chart): a small working Swing chart.
package com.klg.jclass.chart;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One axis of a data view. Its bounds are taken from the data while "is default" is set and are
 * fixed once set. Labels are numbers with the given precision, made by a label generator, or, with
 * annotation method 2, times: timeBase + value * timeUnit (milliseconds) in timeFormat.
 */
public class JCAxis {
    public static final int VALUE = 0;
    public static final int TIME_LABELS = 2;

    private ChartDataView view;
    private final boolean vertical;
    private double min = 0;
    private double max = 1;
    private boolean minIsDefault = true;
    private boolean maxIsDefault = true;
    private int numSpacing = 0;
    private boolean editable = true;
    private Font font = new Font("Dialog", Font.PLAIN, 10);
    private int precision = 0;
    private JCAxisTitle title;
    private JCLabelGenerator labelGenerator;
    private int annotationMethod = VALUE;
    private final JCChartStyle gridStyle = new JCChartStyle(new JCLineStyle(1, java.awt.Color.lightGray, 1),
            new JCFillStyle(), new JCSymbolStyle());
    private boolean gridVisible = false;
    private long timeUnit = 1000L;
    private String timeFormat = "HH:mm:ss";
    private Date timeBase = new Date(0);
    private int placement;

    JCAxis(ChartDataView view, boolean vertical) {
        this.view = view;
        this.vertical = vertical;
    }

    /** The view whose data gives the bounds (another one when a view takes this axis over). */
    void setView(ChartDataView v) { view = v; }

    public boolean isVertical() { return vertical; }

    /** The lower bound: the set one, or the smallest value of the data. */
    public double getMin() {
        if (minIsDefault) {
            double[] b = view.dataBounds(vertical);
            return b == null ? 0 : b[0];
        }
        return min;
    }

    /** The upper bound: the set one, or the largest value of the data. */
    public double getMax() {
        if (maxIsDefault) {
            double[] b = view.dataBounds(vertical);
            double m = b == null ? 1 : b[1];
            double lo = getMin();
            return m <= lo ? lo + 1 : m;
        }
        return max;
    }

    public void setMin(double min) { this.min = min; this.minIsDefault = false; view.changed(); }
    public void setMax(double max) { this.max = max; this.maxIsDefault = false; view.changed(); }
    public boolean getMinIsDefault() { return minIsDefault; }
    public void setMinIsDefault(boolean b) { minIsDefault = b; view.changed(); }
    public boolean getMaxIsDefault() { return maxIsDefault; }
    public void setMaxIsDefault(boolean b) { maxIsDefault = b; view.changed(); }
    public int getNumSpacing() { return numSpacing; }
    public void setNumSpacing(int n) { numSpacing = n; view.changed(); }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean b) { editable = b; }
    public Font getFont() { return font; }
    public void setFont(Font f) { font = f; view.changed(); }
    public int getPrecision() { return precision; }
    public void setPrecision(int p) { precision = p; view.changed(); }
    public JCAxisTitle getTitle() { return title; }
    public void setTitle(JCAxisTitle t) { title = t; view.changed(); }
    public JCLabelGenerator getLabelGenerator() { return labelGenerator; }
    public void setLabelGenerator(JCLabelGenerator g) { labelGenerator = g; view.changed(); }
    public int getAnnotationMethod() { return annotationMethod; }
    public void setAnnotationMethod(int m) { annotationMethod = m; view.changed(); }
    public JCChartStyle getGridStyle() { return gridStyle; }
    public boolean isGridVisible() { return gridVisible; }
    public void setGridVisible(boolean b) { gridVisible = b; view.changed(); }
    public long getTimeUnit() { return timeUnit; }
    public void setTimeUnit(int unit) { setTimeUnit((long) unit); }
    public void setTimeUnit(long unit) { timeUnit = unit; view.changed(); }
    public String getTimeFormat() { return timeFormat; }
    public void setTimeFormat(String f) { timeFormat = f; view.changed(); }
    public Date getTimeBase() { return timeBase; }
    public void setTimeBase(Date d) { timeBase = d; view.changed(); }
    public int getPlacement() { return placement; }
    public void setPlacement(int p) { placement = p; }

    /** The text of the label at a value. */
    public String label(double value) {
        if (labelGenerator != null) {
            Object o = labelGenerator.makeLabel(value, precision);
            return o == null ? "" : o.toString();
        }
        if (annotationMethod == TIME_LABELS) {
            long ms = timeBase.getTime() + (long) (value * timeUnit);
            return new SimpleDateFormat(timeFormat).format(new Date(ms));
        }
        StringBuilder p = new StringBuilder("0");
        if (precision > 0) {
            p.append('.');
            for (int i = 0; i < precision; i++) {
                p.append('0');
            }
        }
        return new DecimalFormat(p.toString()).format(value);
    }
}
