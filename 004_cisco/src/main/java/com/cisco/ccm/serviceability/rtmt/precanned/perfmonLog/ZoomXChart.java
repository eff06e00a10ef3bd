package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Chart of the voice quality view: as the mouse moves over the plot, the data point under it is
 * handed to the view (popupLabel), which labels the bad-quality points; a right click offers
 * "Reset"; zooms narrower than 3 units are refused.
 */
public class ZoomXChart extends JCChart {

    private ScrollTimeVQA parentApp;
    private JPopupMenu popupMenu;

    public ZoomXChart() {
        super();
        getChartArea().addMouseMotionListener(new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                // Moves before setParentApp are ignored.
                if (parentApp != null) {
                    // Mouse events come in chart-area coordinates; pick is given the point in this
                    // chart's coordinates.
                    Point p = javax.swing.SwingUtilities.convertPoint(getChartArea(), e.getPoint(), ZoomXChart.this);
                    JCDataIndex ix = pick(p, null);
                    // Null when no data point is near the mouse, and then the view is not told.
                    if (ix != null) {
                        parentApp.popupLabel(ix);
                    }
                }
            }
        });
    }

    /** The view told about the points under the mouse. */
    public void setParentApp(ScrollTimeVQA app) {
        parentApp = app;
    }

    /**
     * Replaces the chart's property page with the Reset menu, shown where the click happened.
     */
    protected void launchPropertyPage(Point p) {
        JPopupMenu menu = getPopupMenu();
        menu.show(this, (int) p.getX(), (int) p.getY());
    }

    public void zoom(double min, double max, JCAxis axis, boolean update) {
        // Spans under 3 axis units are ignored in either order: 10 to 12.5 does not zoom, 10 to 13
        // does.
        if (Math.abs(min - max) < 3) {
            return;
        }
        super.zoom(min, max, axis, update);
    }

    protected JPopupMenu getPopupMenu() {
        // Built on first use and then reused.
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
            JMenuItem item = Utils.constructMenuItem("Reset", Env.FONT_BOLD, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    reset();
                }
            });
            popupMenu.add(item);
        }
        return popupMenu;
    }
}
