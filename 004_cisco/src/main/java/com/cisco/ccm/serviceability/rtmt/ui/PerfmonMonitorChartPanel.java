/*
 * Shows polled performance counters as a grid of charts three columns wide, where each slot holds
 * either a PerfmonChart or a blank bordered JPanel. Counters are added by name or by drag and
 * drop. Each one is registered both in the query-name-to-chart table and with the query thread.
 * populateData then takes the polled names and values, updates the charts and feeds CounterLogger
 * objects. Selecting a chart points the tab pane's shared actions at this panel, and clearing the
 * selection sets them to null. Logging runs on two separate paths, both keyed by host: per-chart
 * loggers in _chartToHostMap and whole-screen loggers in _counterToLoggerMap. serialize and
 * deserialize store the charts and the polling interval as XML.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertPropertyDlg;
import com.cisco.ccm.serviceability.rtmt.utils.CounterLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PerfmonMonitorChartPanel extends PerfmonMonitorPanel
{
	/**
	 * Column count for the GridLayout. Rows are set to 0, so the grid grows by rows as slots are
	 * added.
	 */
	private final int	NUM_COLUMNS						= 3;
	/**
	 * Number of slots filled at construction and restored by removeChart. addCounter and
	 * deserialize only replace blank panels and never add slots, so this also caps the number of
	 * charts per tab.
	 */
	private final int	DEFAULT_NUM_CHARTS				= 6;

	/**
	 * Grid of chart slots. Code tells a chart from a blank panel with instanceof.
	 */
	JPanel				_chartContainer					= null;
	/**
	 * Maps each query name to the chart drawing it. Several names can map to one chart once
	 * counters are dropped onto an existing chart. This table is also what rejects duplicate
	 * counters.
	 */
	Hashtable			_queryNameToChartTable			= null;
	//Maps each logging chart to its loggers, keyed by host
	public Hashtable	_chartToHostMap;
	//Holds the loggers for the counters currently present in Screen, keyed by host
	public Hashtable	_counterToLoggerMap		        = new Hashtable();

	/**
	 * Chart with the orange border, or null when nothing is selected, in which case the chart
	 * actions are detached.
	 */
	protected PerfmonChart	mSelectedChart				= null;

	/**
	 * Fills the grid with blank panels before any chart exists, so addCounter finds a free slot
	 * until all six hold charts. The query thread is created here but is only started by
	 * addCounter or deserialize.
	 */
	public PerfmonMonitorChartPanel(MonitorTabPane tabPane)
	{
		super(tabPane);

		_queryNameToChartTable = new Hashtable();
		_chartContainer = new JPanel();
		_chartToHostMap = new Hashtable();
		for (int i = 0; i < DEFAULT_NUM_CHARTS; i++)
		{
			JPanel tempPanel = new JPanel();
			tempPanel.setBorder( new EtchedBorder() );
			_chartContainer.add(tempPanel);
		}

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		_chartContainer.setLayout(new GridLayout(0, NUM_COLUMNS));

		add(Utils.createYGap());
		add(_chartContainer);
		add(Utils.createYGap());

		_queryThread = new PerfmonQueryThread(this);
	}

	/**
	 * Empty means no query name is registered, even though blank panels still fill the grid.
	 */
	public boolean isEmpty()
	{
		return _queryNameToChartTable.isEmpty();
	}

	/**
	 * Puts the counter in a new StripChart in the first blank slot. Example: with charts in slots
	 * 0 and 2, the loop stops at slot 1, swaps that panel for the chart and returns. If all six
	 * slots hold charts, the loop ends and the limit message is shown.
	 */
	public void addCounter(String counterName)
	{
		//Verify if the Counter has been added already
	    if(_queryNameToChartTable.containsKey(counterName)) 
		{
			JOptionPane.showMessageDialog(Env._parentFrame , "Counter exists already." , "Error" , JOptionPane.ERROR_MESSAGE);
			return;
		}

		for (int i = 0; i < _chartContainer.getComponentCount(); i++)
		{
			if (!(_chartContainer.getComponent(i)instanceof PerfmonChart))
			{
				// The previous cursor is restored only after validate, so the wait cursor covers
				// thread registration and chart construction.
				Cursor prevCursor = Env._frame.getCursor();
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				((PerfmonQueryThread)_queryThread).addCounter(counterName);
				PerfmonChart chart = new StripChart(counterName);

				//Adding Listeners
				chart.addMouseListener(new PerfmonChartAction(this));
				chart.setBorder( new EtchedBorder() );

				_queryNameToChartTable.put(counterName,chart);
				// Removing and then inserting at the same index keeps the chart in the grid
				// position the blank panel held.
				_chartContainer.remove(i);
				_chartContainer.add(chart, i);

				validate();

				Utils.setCursor(Env._frame, prevCursor);

				// The first added counter starts the thread; later calls find it running and skip
				// this.
				if (!_queryThread.isRunning()) _queryThread.start();

				return;
			}
		}

		JOptionPane.showMessageDialog(Env._parentFrame , "Exceed maximum number of charts for this tab." +
			" Create new tab by right-clicking\non the tab to add one or choosing from the menu Edit -> New Category." , 
			"Error" , JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * This overload and the next have empty bodies, so instance-indexed adds change nothing on
	 * this panel.
	 */
	public void addCounter(String counterName, int instanceIndex) {}

	public void addCounter(String counterName, int instanceIndex, int counterIndex) {}

	/**
	 * Asks for confirmation if this chart logs or if any screen-wide logger exists, because
	 * removal also clears screen logging. Any answer other than Yes leaves everything unchanged.
	 */
	public void removeChart(PerfmonChart pChart)
	{
		if(pChart.getIsLoggingEnabled() || _counterToLoggerMap.size() > 0) {
			int result = JOptionPane.showConfirmDialog(Env._parentFrame, "This chart has Counter(s) Logging enabled, removing this chart will stop Counter(s) Logging.\nDo you wish to remove this chart?", "Remove chart ?", JOptionPane.YES_NO_OPTION);
			if(result != JOptionPane.YES_OPTION)
			  return;
		}

		// Screen-wide loggers are dropped on every chart removal, not only when the removed chart
		// itself logs.
		_counterToLoggerMap.clear();
		pChart.terminate();

		//Remove query as well
		Enumeration enumeration = _queryNameToChartTable.keys();
		while (enumeration.hasMoreElements())
		{
			String qName = (String)enumeration.nextElement();
			if(pChart.equals((PerfmonChart)_queryNameToChartTable.get(qName))) {
			    _queryNameToChartTable.remove(qName);
			    ((PerfmonQueryThread)_queryThread).removeCounter(qName);
			}
		}

		_chartContainer.remove(pChart);

		// A blank panel is appended at the end to get back to six slots, so every chart after the
		// removed one moves back one position.
		if (_chartContainer.getComponentCount() < DEFAULT_NUM_CHARTS)
		{
			JPanel p = new JPanel();
			p.setBorder( new EtchedBorder() );
			_chartContainer.add(p);
		}

		// Clearing the selection here detaches actions that would otherwise act on a chart no
		// longer in the grid.
		if (pChart.equals(mSelectedChart))
			selectChart(null);

		validate();
		//Remove Chart from Logger
        _chartToHostMap.remove(pChart);
	}

	/**
	 * Passing the chart that is already selected returns at once. Passing null clears the
	 * highlight and detaches the actions. For a new chart, the old chart gets its etched border
	 * back, the new one gets a 4-pixel orange border, and the actions and the logging start/stop
	 * pair are hooked on.
	 */
	public void selectChart(PerfmonChart chart)
	{
		//Return from here, if the selected chart is the same as previously selected chart
		if (chart != null && chart.equals(mSelectedChart))
			return;

		//Remove "selected" border
		PerfmonChart previousChart = mSelectedChart;
		if (previousChart != null)
		{
			previousChart.setBorder( new EtchedBorder() );
		}

		mSelectedChart = chart;

		if (mSelectedChart != null)
		{
			mSelectedChart.setBorder( BorderFactory.createLineBorder(Color.orange, 4) );

			validate();

			hookOnActions();

			// Must run after hookOnActions, which binds start and unbinds stop unconditionally.
			// This call reverses that pair for a chart that is already logging.
			hookOnLoggingAction(mSelectedChart);
		}
		else
		{
			hookOffActions();
		}
	}

	/**
	 * Sets all eight shared actions to null, including unalert, which hookOnActions leaves to
	 * checkAlertStateHelper.
	 */
	public void hookOffActions()
	{
		((PerfmonTabPane)_tabPane).removePerfCounterAction.setPerfmonMonitorPanel(null);
		((PerfmonTabPane)_tabPane).propertyPerfCounterAction.setPerfmonMonitorPanel(null);
		((PerfmonTabPane)_tabPane).alertPerfCounterAction.setPerfmonMonitorPanel(null);
		((PerfmonTabPane)_tabPane).unalertPerfCounterAction.setPerfmonMonitorPanel(null);
		((PerfmonTabPane)_tabPane).showZoomedPerfChartAction.setPerfmonMonitorPanel(null);
		((PerfmonTabPane)_tabPane).logAllCountersAction.setPerfmonMonitorPanel(null);
		((PerfmonTabPane)_tabPane).startCounterLoggingAction.setPerfmonMonitorPanel(null);
		((PerfmonTabPane)_tabPane).stopCounterLoggingAction.setPerfmonMonitorPanel(null);
	}

	/**
	 * Does nothing without a selection. Unalert is decided by checkAlertStateHelper, and stop
	 * logging is left null until hookOnLoggingAction runs.
	 */
	public void hookOnActions()
	{
		if (mSelectedChart != null)
		{
			((PerfmonTabPane)_tabPane).removePerfCounterAction.setPerfmonMonitorPanel(this);
			((PerfmonTabPane)_tabPane).propertyPerfCounterAction.setPerfmonMonitorPanel(this);
			((PerfmonTabPane)_tabPane).alertPerfCounterAction.setPerfmonMonitorPanel(this);
			// Passing true refreshes the chart's alert status before deciding whether unalert
			// applies.
			checkAlertStateHelper(true);
			((PerfmonTabPane)_tabPane).showZoomedPerfChartAction.setPerfmonMonitorPanel(this);
			((PerfmonTabPane)_tabPane).logAllCountersAction.setPerfmonMonitorPanel(this);
			((PerfmonTabPane)_tabPane).startCounterLoggingAction.setPerfmonMonitorPanel(this);
			((PerfmonTabPane)_tabPane).stopCounterLoggingAction.setPerfmonMonitorPanel(null);
		}
	}

	/**
	 * Binds exactly one of start and stop logging to this panel, chosen by the chart's logging
	 * flag. A null chart leaves both as they are.
	 */
	public void hookOnLoggingAction(PerfmonChart chart)
	{
		if(chart != null) {
			if (!chart.getIsLoggingEnabled())
			{
				((PerfmonTabPane)_tabPane).startCounterLoggingAction.setPerfmonMonitorPanel(this);
				((PerfmonTabPane)_tabPane).stopCounterLoggingAction.setPerfmonMonitorPanel(null);
			}
			else
			{
				((PerfmonTabPane)_tabPane).startCounterLoggingAction.setPerfmonMonitorPanel(null);
				((PerfmonTabPane)_tabPane).stopCounterLoggingAction.setPerfmonMonitorPanel(this);
			}
		}
	}

	protected PerfmonChart getSelectedChart()
	{
		return mSelectedChart;
	}

	public boolean hasSelectedCounter()
	{
		return (mSelectedChart != null);
	}

	/**
	 * Goes through removeChart, so the logging confirmation still applies.
	 */
	public void removeSelectedCounter()
	{
		if (mSelectedChart != null)
			removeChart(mSelectedChart);
	}

	/**
	 * The wait cursor covers only dialog construction; the previous cursor is restored before the
	 * dialog is shown.
	 */
	public void propertySelectedCounter()
	{
		if (mSelectedChart == null)
			return;

		Cursor prevCursor = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		PerfmonPropertyDialog configDialog = new PerfmonPropertyDialog(mSelectedChart);
		configDialog.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					JDialog dlg = (JDialog)e.getSource();
					dlg.setVisible(false);
					dlg.dispose();
				}
			});

		Utils.setCursor(Env._frame, prevCursor);
		configDialog.setLocationRelativeTo(Env._parentFrame);
		configDialog.setVisible(true);

	}

	/**
	 * Edits the chart's existing alert when it has an alert name, and otherwise builds a new alert
	 * from the chart. A dialog whose _hasError is set is disposed without being shown, and the
	 * toolbar is not refreshed.
	 */
	public void alertSelectedCounter()
	{
		if (mSelectedChart == null) return;

		AlertPropertyDlg aDlg = mSelectedChart._alertName == null ?
			new AlertPropertyDlg(mSelectedChart) : new AlertPropertyDlg(mSelectedChart._alertName);

		if (aDlg._hasError)
		{
			aDlg.setVisible(false);
			aDlg.dispose();
			return;
		}

		aDlg.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				JDialog dlg = (JDialog)e.getSource();
				dlg.setVisible(false);
				dlg.dispose();
			}
		});

		aDlg.setLocationRelativeTo(Env._parentFrame);
		aDlg.setVisible(true);

		//Update toolbar
		checkAlertStateHelper(false);
	}

	/**
	 * Removes the alert, then recomputes unalert without polling, using whatever _alertName holds
	 * after removeAlert.
	 */
	public void unalertSelectedCounter()
	{
		if (mSelectedChart == null)
			return;

		mSelectedChart.removeAlert();
		//Update toolbar
		checkAlertStateHelper(false);

	}

	/**
	 * With no selection, both alert actions are detached. Otherwise only unalert changes: it is
	 * bound when the chart has an alert name and detached when it does not.
	 */
	private void checkAlertStateHelper(boolean polling)
	{
		if (mSelectedChart == null)
		{
			((PerfmonTabPane)_tabPane).alertPerfCounterAction.setPerfmonMonitorPanel(null);
			((PerfmonTabPane)_tabPane).unalertPerfCounterAction.setPerfmonMonitorPanel(null);
			return;
		}

		if (polling) mSelectedChart.updateAlertStatus();

		if (mSelectedChart._alertName != null)
		{
			((PerfmonTabPane)_tabPane).unalertPerfCounterAction.setPerfmonMonitorPanel(this);
		}
		else
		{
			((PerfmonTabPane)_tabPane).unalertPerfCounterAction.setPerfmonMonitorPanel(null);
		}
	}

	//Zooming Screenshot
	public void showZoomedPerfChart()
	{
		if (mSelectedChart == null) return;

		mSelectedChart.zoom();
	}

	/**
	 * After the base class terminates, each chart is stopped and its per-chart loggers are
	 * dropped. Query names are cleared, but the grid keeps its components and _counterToLoggerMap
	 * keeps its screen-wide loggers.
	 */
	public void terminate()
	{
		super.terminate();

		_queryNameToChartTable.clear();

		for (int i = 0; i < _chartContainer.getComponentCount(); i++)
		{
			if (_chartContainer.getComponent(i)instanceof PerfmonChart)
			{
				PerfmonChart c = (PerfmonChart)_chartContainer.getComponent(i);
				c.terminate();
			    _chartToHostMap.remove(c);
		 	}
		}
	}

	//Update the charts with the polled values and write them to the active loggers
	public void populateData(Vector queryNames, Vector queryValues ,Hashtable queryHosttoServerTime)
	{
		// Seconds since the epoch. This one value stamps every chart update in this pass. Times
		// 1000, it is also the log time for any host whose server time is missing.
		long cTime = System.currentTimeMillis() / 1000;
		// queryNames and queryValues are parallel vectors. Each value is a decimal string parsed
		// into a Long, so a non-numeric value throws NumberFormatException.
		for (int i = 0; i < queryNames.size(); i++)
		{
			String queryName = (String)queryNames.elementAt(i);
			PerfmonChart chart = (PerfmonChart)_queryNameToChartTable.get(queryName);
			// Names with no chart in the table, such as ones just removed, are skipped without
			// being parsed or logged.
			if(chart != null) {
				Long value = new Long((String)queryValues.elementAt(i));

				//Log Data to specific Logger
				if(_chartToHostMap.containsKey(chart) && chart.getIsLoggingEnabled()) {
				  //Get Logger
				  Hashtable loggers = (Hashtable)_chartToHostMap.get(chart);

				  // A query belongs to a host when it starts with two backslashes and then the
				  // host name. Example: a name beginning with \\nodeA\ matches host nodeA.
				  Enumeration hosts = loggers.keys();
				  while(hosts.hasMoreElements()) {
					  String host = (String)hosts.nextElement();
					  System.out.println("The host Name is " + host);
					  //Set Log data
					  if(queryName.startsWith("\\\\"+ host)) {
						CounterLogger logger = (CounterLogger)loggers.get(host);
						
						// Server time arrives as a string of seconds and is multiplied by 1000 to
						// give milliseconds for setTime.
						String serverTime = (String)queryHosttoServerTime.get(host);
					
						// Only names listed in the logger's counterNames receive a message; other
						// queries for the same host are ignored.
						for(int j = 0 ; j < logger.counterNames.size();j++) {
							if(queryName.equals(logger.counterNames.elementAt(j))) {
								if(serverTime != null)
									logger.setTime(Long.parseLong(serverTime) * 1000);
								else
									logger.setTime(cTime * 1000);
						        
								// setMessage is called once per matching query. writeMessages runs
								// for each logger only after every query in this poll has been
								// handled.
								logger.setMessage(queryName,""+value);
						    }
						}
					  }
				  }
				}

				// Screen-wide loggers use the same host matching and timing, whether or not any
				// chart is logging.
				Enumeration hosts = _counterToLoggerMap.keys();
				while(hosts.hasMoreElements()) {
				   String host = (String)hosts.nextElement();
				   if(queryName.startsWith("\\\\"+ host)) {
					 CounterLogger logger = (CounterLogger)_counterToLoggerMap.get(host);
					 
					 //Set Log data 
					 String serverTime = (String)queryHosttoServerTime.get(host);
					 for(int j = 0 ; j < logger.counterNames.size();j++) {
						if(queryName.equals(logger.counterNames.elementAt(j))) {
							if(serverTime != null)
								logger.setTime(Long.parseLong(serverTime) * 1000);
							else
								logger.setTime(cTime * 1000);
					        
							logger.setMessage(queryName,""+value);
					    } 
					 }
				   }
				}
					
				//Update UI
				chart.update(queryName, value, cTime);
			}
		}

		for (int i = 0; i < _chartContainer.getComponentCount(); i++)
		{
			if (_chartContainer.getComponent(i)instanceof PerfmonChart)
			{
				PerfmonChart c = (PerfmonChart)_chartContainer.getComponent(i);
				double current = c._jChart.getDataView(0).getXAxis().getMax(); 
				if(Double.compare(current , cTime) != 0)
				{
				}
		 	}
		}

		//Get each Host Enumeration for each chart and write the Message
		Enumeration elements = _chartToHostMap.keys();
		// Chart loggers are written only for charts whose logging flag is set, the same condition
		// used when their messages were set.
		while(elements.hasMoreElements()) 
		{
			PerfmonChart chart = (PerfmonChart)elements.nextElement();
			if(chart.getIsLoggingEnabled())
			{
				Hashtable loggers = (Hashtable)_chartToHostMap.get(chart);

				Enumeration hosts = loggers.keys();
				while(hosts.hasMoreElements()) {
					 String host = (String)hosts.nextElement();
					 ((CounterLogger)loggers.get(host)).writeMessages();
					
				}
			}
		}

		//Write Counters
		elements = _counterToLoggerMap.keys();
		// Every screen-wide logger is written on each poll, even when no query matched it this
		// time.
		while(elements.hasMoreElements()) {
			   String host = (String)elements.nextElement();
			   ((CounterLogger)_counterToLoggerMap.get(host)).writeMessages();
		}
			
		
	}

	/**
	 * Blank panels are skipped; each chart receives the same interval as the panel.
	 */
	public void setPollingInterval(int nSec)
	{
		super.setPollingInterval(nSec);

		for (int i = 0; i < _chartContainer.getComponentCount(); i++)
		{
			Component c = _chartContainer.getComponent(i);
			if (c instanceof PerfmonChart)
			{
				((PerfmonChart)c).setPollingInterval(nSec);
			}
		}
	}

	/**
	 * Turns the screen point into each slot's local coordinates and acts on the first slot that
	 * contains it. A drop on a chart adds the counter to that chart, and a drop on a blank panel
	 * creates a new chart. A point outside every slot does nothing.
	 */
	public void onDrop(PerfmonCounter counter, Point p)
	{
		for (int i = 0; i < _chartContainer.getComponentCount(); i++)
		{
			Component c = _chartContainer.getComponent(i);
			Point cPts = c.getLocationOnScreen();
			if (!c.contains(new Point(p.x - cPts.x, p.y - cPts.y)))
				continue;

			// A final copy lets the anonymous listeners below read the non-final parameter.
			final PerfmonCounter counter1 = counter;
			if (c instanceof PerfmonChart)
			{
				final PerfmonChart chart = (PerfmonChart)c;
				if (counter._hasInstances)
				{
					PerfmonInstanceDialog.popup(counter, new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								String sInstances = e.getActionCommand();
								if (sInstances != null)
								{
									// Unlike in onDropCounters, the instance string goes to
									// queryName whole, without a check for commas. A null action
									// command adds nothing.
									String query = counter1.queryName(sInstances);
									addCounterToChart(query, chart);
								}
							}
						});
				}
				else
				{
					String query = counter.queryName(null);
					addCounterToChart(query, chart);
				}
			}
			else
			{
				if (counter._hasInstances)
				{
					PerfmonInstanceDialog.popup(counter, new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							String sInstances = e.getActionCommand();
							if (sInstances != null)
							{
								String query = counter1.queryName(sInstances);
								addCounter(query);
							}
						}
					});
				}
				else
				{
					String query = counter.queryName(null);
					addCounter(query);
				}
			}
			return;
		}
	}

	/**
	 * A refusal from canAddCounter is silent here. A query already on any chart of this panel gets
	 * an error message. Otherwise it is registered with the thread, then the table, then the
	 * chart.
	 */
	private void addCounterToChart(String query, PerfmonChart chart)
	{
		if(chart.canAddCounter(query))
		{
			if(!_queryNameToChartTable.containsKey(query))
			{
				((PerfmonQueryThread) _queryThread).addCounter(query);
				_queryNameToChartTable.put(query,chart);
				chart.addCounter(query);
			}
			else
			{
				JOptionPane.showMessageDialog(Env._parentFrame , "Counter exists already." , "Error" , JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Example output: an opening PersistentObject tag with this class name and
	 * PollingInterval="5", then each chart's own XML in grid order, then the closing tag. Blank
	 * slots write nothing, so charts reload packed from slot 0.
	 */
	public String serialize()
	{
		String str = "<PersistentObject Class=\"" + getClass().getName() +
		"\" PollingInterval=\"" + getPollingInterval() + "\">";

		for (int i = 0; i < _chartContainer.getComponentCount(); i++)
		{
			if (_chartContainer.getComponent(i)instanceof PerfmonChart)
			{
				PerfmonChart c = (PerfmonChart)_chartContainer.getComponent(i);
				str += c.serialize();
			}
		}

		return (str + "</PersistentObject>");
	}

	/**
	 * Builds a chart from each child PersistentObject element, registers all of its query names
	 * with the thread and the table, and places it in the first blank slot. A missing
	 * PollingInterval attribute throws NullPointerException, and a non-numeric one throws
	 * NumberFormatException.
	 */
	public Object deserialize(Node depositoryNode, String docFile) throws Exception
	{
		NodeList nodeList = depositoryNode.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("PersistentObject"))
			{
				PerfmonChart chart = (PerfmonChart)ConfigManager.createObjectFromNode(node, docFile);
				chart.addMouseListener(new PerfmonChartAction(this));
				chart.setBorder( new EtchedBorder() );

				Enumeration enumeration = chart._queryToSeriesMap.keys();
				while (enumeration.hasMoreElements())
				{
					String qName = (String)enumeration.nextElement();
					((PerfmonQueryThread)_queryThread).addCounter(qName);
					_queryNameToChartTable.put(qName, chart);
				}

				for (int j = 0; j < _chartContainer.getComponentCount(); j++)
				{
					if (!(_chartContainer.getComponent(j) instanceof PerfmonChart))
					{
						_chartContainer.remove(j);
						_chartContainer.add(chart, j);
						break;
					}
				}
			}
		}

		NamedNodeMap namedNodeMap = depositoryNode.getAttributes();
		// Set after the charts are in the grid, so setPollingInterval also reaches each restored
		// chart.
		setPollingInterval(Integer.valueOf(namedNodeMap.getNamedItem("PollingInterval").getNodeValue()).intValue());

		// Polling begins only once every restored chart and the interval are in place.
		_queryThread.start();

		return this;
	}

	//Return the min polling rate
	public int getMinPollingRate()
	{
		//Minimum rate of 5 seconds
		int minRate = 5;

		return minRate;
	}

	/**
	 * Groups the chart's query names by server and creates one CounterLogger per server in a
	 * host-keyed table. That table becomes the chart's entry in _chartToHostMap. If creating the
	 * first logger returns null, the method returns with no entry stored and the chart flag left
	 * off.
	 */
	public void startLogging(PerfmonChart refChart)
	{
	  Hashtable serverMap = new Hashtable();
      Hashtable loggers = new Hashtable();
	  Enumeration enumeration = refChart.queryNames();
	  while(enumeration.hasMoreElements()) {
		  String qName = (String)enumeration.nextElement();
		  // fetch the server name following the leading '\\'
		  String serverName = qName.substring(2,qName.indexOf("\\",2));
		  
		  // Example: for \\hostA\Memory\Used, the substring from index 2 up to the next backslash
		  // is hostA. A name with no second backslash makes indexOf return -1, and substring then
		  // throws.
		  if(!serverMap.containsKey(serverName)) 
		  {
             serverMap.put(serverName , new Vector());
		  }
		  ((Vector)(serverMap.get(serverName))).add(qName);
	  } 

	  Enumeration servers = serverMap.keys();
      int count = 0;
	  String fileName = "PerfmonCountersChart";
      while(servers.hasMoreElements()) 
	  {
		  String serverName = (String)servers.nextElement();
		  Vector qNames1 = (Vector)serverMap.get(serverName);
          Vector qValues = null;
          CounterLogger loggerObj = null;
          // Only the first logger receives the whole server map. Later loggers are created with
          // the file name the first one returned.
          if(count == 0) {
			  loggerObj = CounterLogger.createLogger(fileName ,serverName,qNames1,serverMap);
              if(loggerObj == null) {
                 return;
              }
              fileName = loggerObj.getFileName();
          }
		  else 
             loggerObj = CounterLogger.createLogger(fileName , serverName,qNames1);

		  loggers.put(serverName , loggerObj);	
          count++;
      }

	  // The flag is set only after every logger exists, so populateData never sees logging on for
	  // a chart without its loggers.
	  refChart.setIsLoggingEnabled(true);
	  _chartToHostMap.put(refChart,loggers);
	}

	/**
	 * Groups every query on the panel by server, just as the per-chart form does, and puts the
	 * loggers straight into _counterToLoggerMap under the base name PerfmonCountersScreen. A null
	 * first logger returns before any entry is added. Existing entries for other hosts are not
	 * cleared first.
	 */
	public void startLogging()
	{
		Hashtable serverMap = new Hashtable();
	  Enumeration enumeration = _queryNameToChartTable.keys();
	  while(enumeration.hasMoreElements()) {
		  String qName = (String)enumeration.nextElement();
		  // fetch the server name following the leading '\\'
		  String serverName = qName.substring(2,qName.indexOf("\\",2));
		  
		  if(!serverMap.containsKey(serverName)) 
		  {
             serverMap.put(serverName , new Vector());
		  }
		  ((Vector)(serverMap.get(serverName))).add(qName);
      }

	  Enumeration servers = serverMap.keys();	      
      CounterLogger loggerObj = null;
      int count = 0;
	  String fileName = "PerfmonCountersScreen";
      while(servers.hasMoreElements()) 
	  {
	    String serverName = (String)servers.nextElement();
		Vector qNames = (Vector)serverMap.get(serverName);
	    if(count == 0) {
		   loggerObj = CounterLogger.createLogger(fileName ,serverName,qNames,serverMap);
           if(loggerObj == null) {
              return;
           }
           fileName = loggerObj.getFileName();
        }
		else 
           loggerObj = CounterLogger.createLogger(fileName , serverName,qNames);
		
	    _counterToLoggerMap.put(serverName , loggerObj);
        count++;
	  }
      
	}

	/**
	 * Removing the entry stops populateData from sending messages to this chart's loggers. No
	 * method is called on the loggers here.
	 */
	public void stopLogging(PerfmonChart refChart)
	{
	  _chartToHostMap.remove(refChart);
	  refChart.setIsLoggingEnabled(false);
	}

	/**
	 * Dropping every screen-wide logger makes isLoggingEnabled return false.
	 */
	public void stopLogging()
	{
	  _counterToLoggerMap.clear();
	}

	//Check for ongoing logging
	public boolean isLoggingEnabled()
	{
	  return(_counterToLoggerMap.size() > 0);	
	}

	public boolean isChartLoggingEnabled()
	{
	  return(_chartToHostMap.size() > 0);	
	}

	public boolean getIsLoggingEnabled()
	{
	  // Fixed at false for the panel; logging state per chart is read from each chart's own flag.
	  return false;
	}

	/**
	 * Works like onDrop but rejects more than one counter; allowReplace is not read. An empty
	 * collection makes next() throw NoSuchElementException. A drop on a blank panel also rejects
	 * an instance string such as "a,b" that holds a comma.
	 */
	public void onDropCounters(Collection counters, boolean allowReplace, Point p)
	{
		if (counters.size() > 1)
		{
			JOptionPane.showMessageDialog(Env._parentFrame, "Please select Single Counter to display in Chart Panel !", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}

		final PerfmonCounter counter = (PerfmonCounter)counters.iterator().next();

		for (int i = 0; i < _chartContainer.getComponentCount(); i++)
		{
			Component c = _chartContainer.getComponent(i);
			Point cPts = c.getLocationOnScreen();
			if (!c.contains(new Point(p.x - cPts.x, p.y - cPts.y)))
				continue;

			final PerfmonCounter counter1 = counter;
			if (c instanceof PerfmonChart)
			{
				final PerfmonChart chart = (PerfmonChart)c;
				if (counter._hasInstances)
				{
					PerfmonInstanceDialog.popup(counter, new ActionListener()
						{
							public void actionPerformed(ActionEvent e)
							{
								String sInstances = e.getActionCommand();
								if (sInstances != null)
								{
									String query = counter1.queryName(sInstances);
									addCounterToChart(query, chart);
								}
							}
						});
				}
				else
				{
					String query = counter.queryName(null);
					addCounterToChart(query, chart);
				}
			}
			else /* not PerfmonChart instance */
			{
				if (counter._hasInstances)
				{
					PerfmonInstanceDialog.popup(counter, new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							String sInstances = e.getActionCommand();
							if (sInstances != null)
							{
								if(sInstances.split(",").length > 1) {
									JOptionPane.showMessageDialog(Env._parentFrame, "Please select Single Instance to display in Chart Panel !", "ERROR", JOptionPane.ERROR_MESSAGE);
								}
								else {
									// With no comma, split returns the whole string as its only
									// element.
									String query = counter1.queryName(sInstances.split(",")[0]);
									addCounter(query);
								}
							}
						}
					});
				}
				else
				{
					String query = counter.queryName(null);
					addCounter(query);
				}
			}
			return;
		}
	}
	
}
