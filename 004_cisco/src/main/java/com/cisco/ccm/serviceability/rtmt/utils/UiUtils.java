/*
 * Builds Swing panels for the monitoring views and holds small shared helpers: chart grids,
 * scrolling tables, scroll bar sizing, random and sine values for sample data, and a lazily loaded
 * resource bundle. The three watch-panel builders follow one pattern. Each hides every chart's own
 * legend and lays the charts out in a grid. It then puts the first chart's series panel underneath
 * as the only label strip. The bundle is cached in a static field after the first successful load.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.plugins.CupSumDynamicChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JThreeDBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

public class UiUtils {
	/**
	 * Cached bundle. It stays null until getResourceBundle succeeds, and it stays null for locales
	 * that method does not load.
	 */
	private static ResourceBundle resourceBundle = null;
	public static boolean DUMMY_DATA = false;

	/**
	 * Lays the charts out in one row of equal cells. The array must hold at least one chart, since
	 * charts[0] supplies the label strip; an empty array fails there.
	 */
	public static JPanel createWatchPanel(JDynamicStripChart[] charts) {
		for (int i = 0; i < charts.length; i++) {
			charts[i].setBorder(BorderFactory.createEtchedBorder());
			// Legends are hidden because the first chart's series panel below stands in for them.
			charts[i].getChart().getLegend().setVisible(false);
		}
		JPanel canvasPanel = new JPanel();
		canvasPanel.setLayout(new GridLayout(1, charts.length));
		for (int i = 0; i < charts.length; i++) {
			canvasPanel.add(charts[i]);
		}
		JPanel labelPanel = charts[0].getSeriesPanel();
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(canvasPanel, BorderLayout.CENTER);
		panel.add(labelPanel, BorderLayout.SOUTH);
		panel.setBorder(new JThreeDBorder(1, 1));
		return panel;
	}

	public static JPanel createWatchPanel(JDynamicStripChart[] charts,
			boolean dummy) {
		for (int i = 0; i < charts.length; i++) {
			charts[i].setBorder(BorderFactory.createEtchedBorder());
			charts[i].getChart().getLegend().setVisible(false);

		}
		JPanel canvasPanel = new JPanel();
		canvasPanel.setLayout(new GridLayout(1, charts.length));
		for (int i = 0; i < charts.length; i++) {
			canvasPanel.add(charts[i]);
		}

		JPanel labelPanel = charts[0].getSeriesPanel();
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(canvasPanel, BorderLayout.CENTER);
		panel.add(labelPanel, BorderLayout.SOUTH);

		// Without dummy no border is set at all, unlike the three-D border the other builders use.
		if(dummy){
			panel.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		return panel;
	}

	public static JPanel createWatchPanelIMP(CupSumDynamicChart[] charts) {
		for (int i = 0; i < charts.length; i++) {
			charts[i].setBorder(BorderFactory.createEtchedBorder());
			charts[i].getChart().getLegend().setVisible(false);

		}
		JPanel canvasPanel = new JPanel();
		// With a nonzero row count GridLayout derives the columns from the component count, so the
		// charts fill two rows: 4 charts give 2 x 2, and 5 give 2 rows of 3.
		canvasPanel.setLayout(new GridLayout(2, charts.length));
		for (int i = 0; i < charts.length; i++) {
			canvasPanel.add(charts[i]);
		}

		JPanel labelPanel = charts[0].getSeriesPanel();
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(canvasPanel, BorderLayout.CENTER);
		panel.add(labelPanel, BorderLayout.SOUTH);
		panel.setBorder(new JThreeDBorder(1, 1));
		return panel;
	}

	/**
	 * creates a scrollable panel with table included
	 * 
	 * @param table
	 * @return
	 */
	public static JPanel createScrollTablePanel(JTable table, Dimension dm) {
		JPanel pTable = new JPanel();
		JScrollPane scrollPane = new JScrollPane(table);
		// The size goes on the table rather than the scroll pane, so the pane's preferred size
		// follows it.
		table.setPreferredScrollableViewportSize(dm);
		
		// Leaves 20 pixels of empty space above the table.
		pTable.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
		pTable.setLayout(new BorderLayout());
		pTable.add(scrollPane, BorderLayout.CENTER);
		return pTable;

	}

	/**
	 * set Scrollbar size to be a given number(width & height)
	 * @param sz
	 */
	public static void setScrollBarSize(int sz)
	{

		// Changes the look-and-feel default. Scroll bars pick it up when their UI is installed, so
		// this must run before they are created.
		UIManager.put("ScrollBar.width", new Integer(sz));
		UIManager.put("ScrollBar.height", new Integer(sz));
	}

	public static double getRandomBetween(long min, long max) {
		// Returns 0 when min > max and min when they are equal. Otherwise the spread is max - min
		// when that is at most 10, else 20: min 5 and max 8 give a value in [5, 8), while min 0
		// and max 100 give one in [0, 20).
		if (min > max)
			return 0;
		if (min == max)
			return min;
		long r = max - min;
		if (r > 10) r = 20;
		return min + ((Math.random() * r));
	}

	public static double getSinValue(long degree, long base) {
		// The result always lies within base ± 10.
		return Math.sin((double) degree / 0.017453292519943295) * 10 + base;
	}
	
	public static ResourceBundle getResourceBundle() {
		// Loads only when the default locale's country is US or its language is English. Elsewhere
		// the field stays null, null is returned, and the check repeats on each call.
		if(resourceBundle == null){
			try {
				Locale currentLocale = Locale.getDefault();
				if((currentLocale.getCountry().equalsIgnoreCase("US")) || (currentLocale.getLanguage().equalsIgnoreCase("en"))){
					resourceBundle = ResourceBundle.getBundle("com.cisco.ccm.serviceability.rtmt.utils.ResourceEng", currentLocale);
				}
			} catch (MissingResourceException e) {
				// Logs the cause when the exception carries one, else the exception itself; either
				// way the method returns null.
				if(e.getCause() != null){
					// let Debug package log it as one item
					Debug.trace("JvmSystem::getVmInfo",
							DebugPriority.DP_FATAL, e.getCause().toString());
				}else{
					Debug.trace("JvmSystem::getVmInfo",
							DebugPriority.DP_FATAL, e.toString());
				}
			}
		}
		return resourceBundle;
	}
}
