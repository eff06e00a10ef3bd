/*
 * Chart that replaces the library's property page with a popup whose single Reset item calls
 * reset(), and ignores zoom requests spanning fewer than 3 axis units. The popup is built on first
 * use and cached in popupMenu.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ZoomXChartPerf extends JCChart
{
	JPopupMenu	popupMenu	= null;

	// Don't use the parent method
	protected void launchPropertyPage(Point p)
	{
		JPopupMenu poup = getPopupMenu();
		if (poup != null)
		{
			poup.show(this, (int) p.getX(), (int) p.getY());
		}
	}

	// Ignore zoom ranges narrower than 3 units
	public void zoom(double yMin, double yMax, JCAxis yAxis, boolean update)
	{
		// The span is taken as an absolute value, so argument order doesn't matter; 10 to 12 gives
		// 2, and the zoom is dropped.
		if (Math.abs(yMin-yMax) < 3)
			return;
		super.zoom(yMin, yMax, yAxis, update);

	}
	
	protected JPopupMenu getPopupMenu()
	{
		if (popupMenu != null)
			return popupMenu;

		popupMenu = new JPopupMenu();
		JMenuItem menuItem = Utils.constructMenuItem("Reset", Env.FONT_BOLD, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				reset();
			}
		});
		popupMenu.add(menuItem);
		
		popupMenu.addSeparator();

		return popupMenu;
	}

}
