/*
 * Shows live performance counters in a sortable six-column table and can pass their values on to
 * counter loggers. Counters enter through addCounter, drag-and-drop or deserialize; each path
 * registers the query name with the PerfmonQueryThread, records a PerfmonCounterTableEntry under
 * that name and appends a row. populateData takes each batch of values, updates the entries and
 * feeds the loggers. The one selected entry, tracked through the table's selection listener,
 * decides which of the tab pane's shared actions point at this panel and are enabled. Logging runs
 * at two levels, per entry and for the whole table, and both are keyed by the host segment of each
 * query name.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertMonitor;
import com.cisco.ccm.serviceability.rtmt.alert.AlertPropertyDlg;
import com.cisco.ccm.serviceability.rtmt.utils.CounterLogger;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PerfmonMonitorTablePanel extends PerfmonMonitorPanel 
{
	/**
	 * Its backing CounterTable holds the same entries as _queryNameToRowEntryTable, and rows are
	 * looked up by position in that vector.
	 */
	MonitorTable _table;
	/**
	 * Maps each query name to its entry. It is the duplicate check in addCounter, and its size
	 * bounds the valid row indices in contextMenu and the selection listener.
	 */
	Hashtable _queryNameToRowEntryTable;
	/**
	 * Per-entry logging: maps a PerfmonCounterTableEntry to a Hashtable from host segment to
	 * CounterLogger, filled by startLogging(entry).
	 */
	public Hashtable _tableToHostMap;
	/**
	 * Table-wide logging: maps a host segment to a CounterLogger and is filled by startLogging().
	 * While it holds anything, isLoggingEnabled is true and removals ask for confirmation.
	 */
	public Hashtable _counterToLoggerMap = new Hashtable();
	/**
	 * Rebuilt by every contextMenu call, with a start or stop label that matches the selected
	 * entry's logging state.
	 */
	JMenuItem logCounters = null;		
	/**
	 * Becomes true on the first populateData call; until then no context menu appears.
	 */
	boolean _isPopulated = false;        
    /**
     * Consecutive duplicates seen by addCounter(String, int); it is reset to 0 after the message
     * or after any successful add.
     */
    int hitCount = 0;	               
    /**
     * Counts the completed rounds of counterCount in the three-argument addCounter; the dialog
     * appears when it reaches msgCount.
     */
    int msgPopupCounter = 0;
    int counterCount = 0;
	private int INITIAL_WIDTH = 87;
	int [] _colWidths = {INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH, INITIAL_WIDTH ,INITIAL_WIDTH};

	/**
	 * The single entry that the actions and the context menu act on; null means nothing is
	 * selected and the tab pane's actions are detached.
	 */
	protected PerfmonCounterTableEntry mSelectedTableEntry = null;

	/**
	 * These are panel-level instances; hookOnActions and hookOnLoggingAction drive the tab pane's
	 * own start and stop logging actions instead.
	 */
	public StartCounterLoggingAction startCounterLoggingAction =
		new StartCounterLoggingAction("start_perfcounter");
	public StopCounterLoggingAction stopCounterLoggingAction =
		new StopCounterLoggingAction("stop_perfcounter");
	
	/**
	 * Builds the table, its popup and selection listeners and the layout. The query thread is
	 * created with this panel but is not started until a counter is added or saved state is
	 * deserialized.
	 */
	public PerfmonMonitorTablePanel(MonitorTabPane parent)
	{

		super(parent);
		_queryNameToRowEntryTable = new Hashtable();
		_tableToHostMap = new Hashtable();
		_table = new MonitorTable();	
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		

		_table.addMouseListener(
			new MouseAdapter()
			{
				// Depending on the platform, a popup trigger arrives on the press or on the
				// release, so both handlers run the same checks.
				public void mouseReleased(MouseEvent e)
				{	
										
					if(!_isPopulated) // don't return popup menu until data is populated
						return;
					if(_table.rowAtPoint(e.getPoint())==-1) // don't return popup menu if invalid row selected
						return;
														
					if( e.isPopupTrigger() )
					{
						// contextMenu returns null when the clicked row is not the selected entry,
						// and then nothing is shown.
						JPopupMenu contextMenu = contextMenu(_table.rowAtPoint(e.getPoint()));
						if(contextMenu != null)
							contextMenu.show(_table, e.getPoint().x, e.getPoint().y);
					}                    
				}

				public void mousePressed(MouseEvent e)
				{					
					if(!_isPopulated) // don't return popup menu until data is populated					
						return;					
					if(_table.rowAtPoint(e.getPoint())==-1) // don't return popup menu if invalid row selected
						return;													
					if( e.isPopupTrigger() )
					{
						JPopupMenu contextMenu = contextMenu(_table.rowAtPoint(e.getPoint()));
						if(contextMenu != null)
							contextMenu.show(_table, e.getPoint().x, e.getPoint().y);						
					}
					
				}
			}
		);
		_table.setPreferredScrollableViewportSize(new Dimension(520, 320));
		// With auto-resize off, columns keep their widths and the scroll pane scrolls
		// horizontally.
		_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		_table.setColumnSelectionAllowed(false);
		_table.setRowSelectionAllowed(true);
				//for the button disable listener
		SelectionListener listener =new SelectionListener(_table); 
        _table.getSelectionModel().addListSelectionListener(listener);
		JScrollPane sp = new JScrollPane(_table);
		// Clears whatever the superclass constructor added before setting this panel's vertical
		// layout.
		removeAll();        
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(Utils.createYGap());
		add(sp);
		add(Utils.createYGap());
		validate();
		_queryThread = new PerfmonQueryThread(this);		

	}
	
	
	/**
	 * Builds the right-click menu for a row, or returns null when the row has no entry or is not
	 * the currently selected entry. Each item acts on mSelectedTableEntry, not on the row index.
	 */
	public JPopupMenu contextMenu(int selectedRow)
	{
		if(selectedRow > ( _queryNameToRowEntryTable.size() - 1))    				
		    return null;			
		PerfmonCounterTableEntry tableEntry = (PerfmonCounterTableEntry) _table._counterTable.elementAt(selectedRow);		
		if (!tableEntry.equals(mSelectedTableEntry))
		    return null;
		
		// Called before the menu reads _alertName, so the Remove Alert item reflects the entry's
		// current alert state.
		mSelectedTableEntry.setAlertStatus();		
		JPopupMenu menu = new JPopupMenu();
		JMenuItem alertCounter =
			Utils.constructMenuItem("Alert/Threshold...", Env.FONT_PLAIN, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{	
					alertSelectedCounter();
					// After either alert change, the alert monitor's summary is refreshed.
					AlertMonitor.theObject().updateSummary();
				}
			}
			);
		JMenuItem removeAlert =
			Utils.constructMenuItem("Remove Alert...", Env.FONT_PLAIN, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{	
					unalertSelectedCounter();
					AlertMonitor.theObject().updateSummary();
				}
			}
			);
			
		JMenuItem removeCounter =
			Utils.constructMenuItem("Remove", Env.FONT_PLAIN, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{	
					removeSelectedCounter();					
					validate();
				}
			}
			);

		JMenuItem counterProperties =
			Utils.constructMenuItem("Properties", Env.FONT_PLAIN, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					propertySelectedCounter();
				}
			}
			);
		// Only one logging item is built: start when the entry is not logging, stop when it is.
		// Either one then re-points the tab pane's start and stop actions through
		// hookOnLoggingAction.
		if (!mSelectedTableEntry.getIsLoggingEnabled()){
			    logCounters =
				Utils.constructMenuItem("Start Counter(s) Logging", Env.FONT_PLAIN, new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{										
						startLogging(mSelectedTableEntry);
						hookOnLoggingAction(mSelectedTableEntry);
					}
				}
			);
		}
		else{
		    logCounters =
				Utils.constructMenuItem("Stop Counter(s) Logging", Env.FONT_PLAIN, new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{	
				        
						stopLogging(mSelectedTableEntry);
						hookOnLoggingAction(mSelectedTableEntry);
					}
				}
			);
		}
		
		menu.add(alertCounter);
		// Remove Alert is enabled only while the entry has an alert name.
		if(tableEntry._alertName == null){
		    removeAlert.setEnabled(false);
		}else{
		    removeAlert.setEnabled(true);
		}
		    
		menu.add(removeAlert);
		menu.add(removeCounter);
		menu.addSeparator();				
		menu.add(counterProperties);
		menu.add(logCounters);
		return menu;
	}

	public boolean isEmpty()
	{
		return _table.getRowCount() == 0;
	}
	
	/**
	 * Adds one counter by query name; a name already present shows an error and changes nothing.
	 * The thread is told first, then the entry is recorded and its row appended, and the thread is
	 * started on the first add.
	 */
	public void addCounter(String queryName)
	{
		if(_queryNameToRowEntryTable.containsKey(queryName))
		{
			JOptionPane.showMessageDialog(Env._parentFrame, "Counter \""+ queryName +"\" exists already." , "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The previous cursor is saved so it can be restored once registration is done.
		Cursor c = Env._frame.getCursor();		
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		((PerfmonQueryThread) _queryThread).addCounter(queryName);
		PerfmonCounterTableEntry tableEntry = new PerfmonCounterTableEntry(queryName);
		_queryNameToRowEntryTable.put(queryName, tableEntry);
		_table.addCounter(tableEntry);
		if(!_queryThread.isRunning())	
		{
			_queryThread.start();			
		}
		// Hooking logAllCountersAction to this panel enables it only if an entry is selected, as
		// BasePerfCounterAction.setPerfmonMonitorPanel decides.
		Utils.setCursor(Env._frame, c);
		(((PerfmonTabPane)_tabPane).logAllCountersAction).setPerfmonMonitorPanel(this);					
	}
	/**
	 * Batch variant. Each duplicate increments hitCount, and the error appears only when
	 * selectedCount duplicates arrive with no successful add between them. With selectedCount 3
	 * and three duplicate names in a row, one dialog shows on the third and hitCount returns to 0.
	 */
	public void addCounter(String queryName, int selectedCount)
	{			
		if(_queryNameToRowEntryTable.containsKey(queryName))
		{
		    hitCount++;
		    if(hitCount == selectedCount){
		    JOptionPane.showMessageDialog(Env._parentFrame,	"One or more of the selected counters are already present and won't be added again."
					, "Error", JOptionPane.ERROR_MESSAGE);
		    hitCount =0;
		    }
			return;
		}

		Cursor c = Env._frame.getCursor();		
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		((PerfmonQueryThread) _queryThread).addCounter(queryName);
		PerfmonCounterTableEntry tableEntry = new PerfmonCounterTableEntry(queryName);
		_queryNameToRowEntryTable.put(queryName, tableEntry);
		_table.addCounter(tableEntry);
		if(!_queryThread.isRunning())	
		{
			_queryThread.start();			
		}
		Utils.setCursor(Env._frame, c);
		(((PerfmonTabPane)_tabPane).logAllCountersAction).setPerfmonMonitorPanel(this);
		// A successful add restarts the duplicate count.
		hitCount = 0;		
	}

	/**
	 * Two-level variant. Each duplicate increments counterCount; each time counterCount reaches
	 * selectedCount it resets and msgPopupCounter rises, and the dialog appears when
	 * msgPopupCounter reaches msgCount. With selectedCount 2 and msgCount 3, six duplicates in a
	 * row give one dialog, on the sixth.
	 */
	public void addCounter(String queryName, int selectedCount, int msgCount)
	{			
		if(_queryNameToRowEntryTable.containsKey(queryName))
		{
		    counterCount++;
		    if(counterCount == selectedCount){
		    		msgPopupCounter++;
					if(msgPopupCounter == msgCount){
		    JOptionPane.showMessageDialog(Env._parentFrame,	"One or more of the selected counters are already present and won't be added again."
					, "Error", JOptionPane.ERROR_MESSAGE);
					msgPopupCounter = 0;
					}
					counterCount =0;
		    }
			return;
		}

		Cursor c = Env._frame.getCursor();		
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		((PerfmonQueryThread) _queryThread).addCounter(queryName);
		PerfmonCounterTableEntry tableEntry = new PerfmonCounterTableEntry(queryName);
		_queryNameToRowEntryTable.put(queryName, tableEntry);
		_table.addCounter(tableEntry);
		if(!_queryThread.isRunning())	
		{
			_queryThread.start();			
		}
		Utils.setCursor(Env._frame, c);
		(((PerfmonTabPane)_tabPane).logAllCountersAction).setPerfmonMonitorPanel(this);
		// Any successful add resets both counts.
		counterCount =0;
		msgPopupCounter = 0;
		
	}
	public void removeAllCounters()
	{
	    // Empties the panel, asking for confirmation first when either logging level is active;
	    // answering No leaves everything unchanged.
	    System.out.println("counter size" + _counterToLoggerMap.size() + "entry size" + _tableToHostMap.size());
	      // alert if Counter(s) Logging will be turned off.
        if((_counterToLoggerMap.size() > 0) || (_tableToHostMap.size() > 0)){
	        if(JOptionPane.showConfirmDialog(Env._parentFrame, "Counter(s) Logging enabled in this screen, removing this counter will stop Counter(s) Logging.\nDo you wish to remove this counter?",
					"Remove Counter ?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)	            
	                return;
	           
	        
        }	
			//remove all counters
			_table._counterTable.removeAllElements();
			// Rows are removed first and the table is told the whole model changed; then both
			// logger maps are dropped.
			_table._tableModel.fireTableDataChanged();
			_counterToLoggerMap.clear();
			_tableToHostMap.clear();
			// Each query name is removed from the thread before the name map is cleared, because
			// that map is where the names come from.
			Enumeration entries = _queryNameToRowEntryTable.keys();
			while ( entries.hasMoreElements() )
			{
				String message = (String) entries.nextElement();
				((PerfmonQueryThread) _queryThread).removeCounter(message);
			}			
						
			_queryNameToRowEntryTable.clear();
			((PerfmonTabPane)_tabPane).logAllCountersAction.setPerfmonMonitorPanel(null);
		
	}

	/**
	 * Removes one entry, asking first when table-wide logging is on or this entry is logging.
	 * Removing any counter discards all table-wide loggers, not only the ones for this counter's
	 * host.
	 */
	public void removeCounter(PerfmonCounterTableEntry entry)
	{	
		// alert if Counter(s) Logging will be turned off.
        if((_counterToLoggerMap.size() > 0) || (entry.getIsLoggingEnabled()))
        {
	        if(JOptionPane.showConfirmDialog(Env._parentFrame, "Counter(s) Logging enabled in this Counter, removing this counter will stop Counter(s) Logging.\nDo you wish to remove this counter?",
				"Remove Counter ?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)	            
				return;    
	    }
	    _counterToLoggerMap.clear();
	    //Remove the counter from the query entry
		((PerfmonQueryThread) _queryThread).removeCounter(entry._queryName);
		
		// The entry leaves the thread, then the name map, then the row vector.
		_queryNameToRowEntryTable.remove(entry._queryName);		
		//remove the counter from the table
		_table._counterTable.removeElement(entry);		
		_table._tableModel.fireTableRowsDeleted(_table._counterTable.size() - 1,
			_table._counterTable.size() - 1);		
		// If the removed entry was selected, the selection and the tab pane's actions are cleared.
		if (entry.equals(mSelectedTableEntry))
		{	
		    selectTableEntry(null);       
			_table.getSelectionModel().clearSelection();            
			
									
		}
		//Removing the loggers of this entry
		_tableToHostMap.remove(entry);		
		   					
	}

	
	
	/**
	 * Changes the selected entry and re-points the tab pane's actions: a non-null entry attaches
	 * them to this panel, and null detaches them. Selecting the same non-null entry again does
	 * nothing.
	 */
	public void selectTableEntry(PerfmonCounterTableEntry tableEntry)
	{
		if ((tableEntry != null) && (tableEntry.equals(mSelectedTableEntry))) 
		{
			return; //They're already selected and the same; no change
		}
		if (mSelectedTableEntry == null)
		{
		}
		mSelectedTableEntry = tableEntry;

		if (mSelectedTableEntry != null)
		{
			hookOnActions();
			hookOnLoggingAction(mSelectedTableEntry);
		}
		else
		{
			hookOffActions();
		}
		
	}
	/**
	 * Detaches this panel from the shared actions, which disables them. The start and stop logging
	 * actions are detached only when no entry is selected.
	 */
	public void hookOffActions()
	{
		(((PerfmonTabPane)_tabPane).removePerfCounterAction).setPerfmonMonitorPanel(null);
		(((PerfmonTabPane)_tabPane).propertyPerfCounterAction).setPerfmonMonitorPanel(null);
		(((PerfmonTabPane)_tabPane).alertPerfCounterAction).setPerfmonMonitorPanel(null);
		(((PerfmonTabPane)_tabPane).unalertPerfCounterAction).setPerfmonMonitorPanel(null);
		(((PerfmonTabPane)_tabPane).logAllCountersAction).setPerfmonMonitorPanel(null);
		if(mSelectedTableEntry == null){
			(((PerfmonTabPane)_tabPane).startCounterLoggingAction).setPerfmonMonitorPanel(null);
			(((PerfmonTabPane)_tabPane).stopCounterLoggingAction).setPerfmonMonitorPanel(null);
		}
    }

    /**
     * Attaches the shared actions while an entry is selected. Exactly one of start or stop logging
     * is attached, according to the entry's logging flag, and the unalert action follows the
     * refreshed alert state.
     */
    public void hookOnActions()
	{
	    if (mSelectedTableEntry != null)
			{
				(((PerfmonTabPane)_tabPane).removePerfCounterAction).setPerfmonMonitorPanel(this);
				(((PerfmonTabPane)_tabPane).propertyPerfCounterAction).setPerfmonMonitorPanel(this);
				(((PerfmonTabPane)_tabPane).alertPerfCounterAction).setPerfmonMonitorPanel(this);		
				(((PerfmonTabPane)_tabPane).logAllCountersAction).setPerfmonMonitorPanel(this);
				if(!(mSelectedTableEntry.getIsLoggingEnabled())){
					(((PerfmonTabPane)_tabPane).startCounterLoggingAction).setPerfmonMonitorPanel(this);
					(((PerfmonTabPane)_tabPane).stopCounterLoggingAction).setPerfmonMonitorPanel(null);
				}
				if(mSelectedTableEntry.getIsLoggingEnabled()){
					(((PerfmonTabPane)_tabPane).startCounterLoggingAction).setPerfmonMonitorPanel(null);
					(((PerfmonTabPane)_tabPane).stopCounterLoggingAction).setPerfmonMonitorPanel(this);
				}
				checkAlertStateHelper(true);
				
			}
    }
 
    
   	/**
   	 * Refreshes only the logging and alert actions after a logging change. It is called after
   	 * startLogging or stopLogging, so the flag it reads is already updated.
   	 */
   	public void hookOnLoggingAction(PerfmonCounterTableEntry loggerEntry)
	{
	    if(loggerEntry != null)
	    {
	        
		    		if(!(loggerEntry.getIsLoggingEnabled()))
				{
					(((PerfmonTabPane)_tabPane).startCounterLoggingAction).setPerfmonMonitorPanel(this);
					(((PerfmonTabPane)_tabPane).stopCounterLoggingAction).setPerfmonMonitorPanel(null);
				}
				else
				{
					(((PerfmonTabPane)_tabPane).startCounterLoggingAction).setPerfmonMonitorPanel(null);
					(((PerfmonTabPane)_tabPane).stopCounterLoggingAction).setPerfmonMonitorPanel(this);
				}
				checkAlertStateHelper(true);
		    
	    }
	}
	public void removeSelectedCounter()
	{
		if (mSelectedTableEntry != null)
		{
			removeCounter(mSelectedTableEntry);
												
		}
	}
		
	public boolean hasSelectedCounter()
	{
		return mSelectedTableEntry != null;
	}
		
	/**
	 * Opens the properties dialog for the selected entry, showing the wait cursor while it is
	 * built; closing the window disposes it.
	 */
	public void propertySelectedCounter()
	{
		if (mSelectedTableEntry == null)
			return;
        
		Cursor c = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	

		PerfmonPropertyDialog dlg = new PerfmonPropertyDialog(mSelectedTableEntry);
		dlg.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					JDialog dlg = (JDialog) e.getSource();
					dlg. setVisible(false);
					dlg.dispose();
				}
			}
		);
		Utils.setCursor(Env._frame, c);
		dlg.setLocationRelativeTo(Env._parentFrame);
		dlg.setVisible(true);
	}
		
	/**
	 * Opens the alert dialog, built from the entry when it has no alert and from its existing
	 * alert name otherwise. A dialog that reports an error while it is built is disposed without
	 * being shown.
	 */
	public void alertSelectedCounter()
	{
		if (mSelectedTableEntry == null)
			return;
		AlertPropertyDlg dlg = mSelectedTableEntry._alertName == null ? new AlertPropertyDlg(mSelectedTableEntry) : new AlertPropertyDlg(mSelectedTableEntry._alertName);
		if (dlg._hasError)
		{
			dlg.setVisible(false);
			dlg.dispose();
		}
		else
		{
			dlg.addWindowListener(
				new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						JDialog dlg = (JDialog) e.getSource();
						dlg. setVisible(false);
						dlg.dispose();
					}
				}
			);
			dlg.setLocationRelativeTo(Env._parentFrame);
		    dlg.setVisible(true);
			// Uses the entry's current _alertName as it stands instead of refreshing it through
			// setAlertStatus.
			checkAlertStateHelper(false);
		}
	}

	public void unalertSelectedCounter()
	{
		if (mSelectedTableEntry == null)
			return;
		
        // Removes the alert, then lets the helper detach the unalert action once _alertName no
        // longer names one.
        mSelectedTableEntry.removeAlert();		
		checkAlertStateHelper(false);
	}

	/**
	 * Keeps the unalert action in step with the selection: with no selection both alert actions
	 * are detached, and otherwise unalert is attached only while the entry has an alert name. When
	 * checkAgain is true, setAlertStatus runs first to refresh that name.
	 */
	private void checkAlertStateHelper(boolean checkAgain)
	{
		if (mSelectedTableEntry == null)
		{
			((PerfmonTabPane)_tabPane).alertPerfCounterAction.setPerfmonMonitorPanel(null);		
			((PerfmonTabPane)_tabPane).unalertPerfCounterAction.setPerfmonMonitorPanel(null);			
		}
		else
		{
			if (checkAgain)
			{
				mSelectedTableEntry.setAlertStatus();
			}
			if (mSelectedTableEntry._alertName != null)
			{				
				((PerfmonTabPane)_tabPane).unalertPerfCounterAction.setPerfmonMonitorPanel(this);			
			}
			else
			{		
				((PerfmonTabPane)_tabPane).unalertPerfCounterAction.setPerfmonMonitorPanel(null);			
			}
		}	
		
	}



	public int getMinPollingRate()
	{
		return 5;		
	}
	
	/**
	 * Applies one batch of results. queryNames and newValues are parallel vectors, and timeStamps
	 * maps a host segment to a time in seconds, held as a string. Names with no entry are skipped,
	 * and each value must parse as a long or a NumberFormatException escapes.
	 */
	public void populateData(Vector queryNames, Vector newValues, Hashtable timeStamps)
	{
		// The current time in whole seconds. Loggers take milliseconds, so either time source is
		// multiplied by 1000; for example, a timestamp of "120" becomes 120000.
		long currentTimestamp = System.currentTimeMillis()/1000L;
		_isPopulated = true;
		int selectedRow = -1;
		for (int i = 0; i < queryNames.size(); i++)
		{
			String queryName = (String) queryNames.elementAt(i);
			
			PerfmonCounterTableEntry tableEntry = (PerfmonCounterTableEntry) _queryNameToRowEntryTable.get(queryName);
						
			if (tableEntry != null)
			{				
				Long counterValue = new Long( (String) newValues.elementAt(i) );
				// Per-entry loggers are fed only while the entry's logging flag is on. A logger is
				// chosen when the query name starts with two backslashes followed by its host key,
				// so host h1 matches \\h1\Obj\Ctr.
				if(_tableToHostMap.containsKey(tableEntry) && (tableEntry.getIsLoggingEnabled()))
				{
						Hashtable loggerMap = (Hashtable) (_tableToHostMap.get(tableEntry));
						Enumeration loggerEnumuration = loggerMap.keys();
						while(loggerEnumuration.hasMoreElements()){
						    String ipAddr = (String) loggerEnumuration.nextElement();
						    if(queryName.startsWith("\\\\" + ipAddr))
						    {
						        CounterLogger currentLogger = (CounterLogger) loggerMap.get(ipAddr);	
								String timeStamp =(String) timeStamps.get(ipAddr);
								
								for(int counterCount=0; counterCount < currentLogger.counterNames.size(); counterCount++)
								{									
									// The value is recorded only when the logger lists this exact
									// query name.
									if(queryName.equals(currentLogger.counterNames.elementAt(counterCount)) )
									{
									    if(timeStamp != null){
									        
									        currentLogger.setTime(Long.parseLong(timeStamp) * 1000L);
									    } else {										    
										currentLogger.setTime(currentTimestamp * 1000L);
									    }
										currentLogger.setMessage(queryName, counterValue + "");										
									}
								}
						    }
						}
				} 
				//counter logging
				Enumeration hostEnum = _counterToLoggerMap.keys();
					// The same matching applies to the table-wide loggers, independently of any
					// per-entry logging.
					while(hostEnum.hasMoreElements()){
					    String hostName = (String)hostEnum.nextElement();
					    if(queryName.startsWith("\\\\" + hostName))
					    {
					        
							CounterLogger currentLogger = (CounterLogger) (_counterToLoggerMap.get(hostName));	
							String timeStamp = (String) timeStamps.get(hostName);
							for(int counterCount=0; counterCount < currentLogger.counterNames.size(); counterCount++)
							{									
								if(queryName.equals(currentLogger.counterNames.elementAt(counterCount)) )
								{																		
								    if(timeStamp != null){
								        
								        currentLogger.setTime(Long.parseLong(timeStamp) * 1000L);
									} else {										    
									currentLogger.setTime(currentTimestamp * 1000L);
									}
									currentLogger.setMessage(queryName, counterValue + "");
									
								}
								
							}
					    }
						
				    
				    }
				// The entry's statistics are updated after the loggers have taken the raw value.
				tableEntry.update(counterValue, currentTimestamp);
				if (tableEntry.equals(mSelectedTableEntry))
				{
					selectedRow = i;
				}
			}
		}

		// The selection is read from the table and restored after fireTableDataChanged, because a
		// JTable clears its selection on a full data change. With no selection, the selected entry
		// and its actions are cleared.
		selectedRow = _table.getSelectedRow();
		_table._tableModel.fireTableDataChanged();
		if (selectedRow != -1)
		{
			_table.setRowSelectionInterval(selectedRow, selectedRow);
		}
		else
		{
			selectTableEntry(null);  
			
		}	
		

	    // Loggers are written only after every value in the batch is recorded, so each
	    // writeMessages call covers the whole batch. Per-entry loggers are written only for
	    // entries that are still logging.
	    Enumeration tableToLogger = _tableToHostMap.keys();
	    while(tableToLogger.hasMoreElements()){
			PerfmonCounterTableEntry tableEntry = (PerfmonCounterTableEntry) tableToLogger.nextElement();
			if(tableEntry.getIsLoggingEnabled()){
			    Hashtable logToHost = (Hashtable) _tableToHostMap.get(tableEntry);
			    Enumeration logEnum = logToHost.keys();
			    while(logEnum.hasMoreElements())
			    {
				     String host = (String)logEnum.nextElement();
				     CounterLogger loggerObj = (CounterLogger)logToHost.get(host);
				     loggerObj.writeMessages();
			    }
			}	  
	    }
	    Enumeration logEnumeration = _counterToLoggerMap.keys();
	    while(logEnumeration.hasMoreElements())
	    {
		    
		     String host = (String)logEnumeration.nextElement();
		     CounterLogger loggerObj = (CounterLogger)_counterToLoggerMap.get(host);
		     
			loggerObj.writeMessages();
		 }
	}
	
	/**
	 * JTable over the entry vector, with host, counter, value, min, max and average columns. Its
	 * cells are read-only and come straight from entry fields.
	 */
	class MonitorTable extends SortableJTable
	{
		CounterTable _counterTable;
		AbstractTableModel _tableModel;

		String[] _colNames = {"Host", "Counter", "Value", "Min.", "Max.", "Ave."};
		MonitorTable()
		{
			super();
			_counterTable = new CounterTable();
			_tableModel = new AbstractTableModel()
			{
				public int getColumnCount()
				{	
					return _colNames.length;
				}
			
				public int getRowCount()
				{
					return _counterTable.size();
				}

				public String getColumnName(int col)
				{
					return _colNames[col];
				}

				public boolean isCellEditable(int rowIndex, int colIndex)
				{
					return false;
				}
	
				// The declared classes give columns 2 to 4 the Long type and column 5 the Double
				// type for rendering.
				public Class getColumnClass(int c)
				{
					switch (c)
					{
					case 0:
					case 1:
						return String.class;
					case 5:
						return Double.class;
					default:
						return Long.class;
					}
				}

				public Object getValueAt(int row, int col)
				{	
					PerfmonCounterTableEntry tableEntry = (PerfmonCounterTableEntry) _counterTable.elementAt(row);
					switch (col)
					{
					case 0:			
						return tableEntry._hostName;
					case 1:
						return tableEntry._counterName;
					case 2:
						return new Long(tableEntry._value);
					case 3:
						// A minimum of -1 is shown as 0.
						if (tableEntry._min == -1)
						{
							return new Long(0);
						}
						return new Long(tableEntry._min);				
					case 4:
						return new Long(tableEntry._max);				
					case 5:
						 // The average is _sum divided by _nUpdates, or 0.0 before any update, so
						 // there is never a division by zero.
						 double d = tableEntry._nUpdates == 0L ? 0.0 : tableEntry._sum / tableEntry._nUpdates;
								
						return new Double(d);			
					}
					// An unknown column yields null.
					return null;
				}			
			};
			this.setModel(_tableModel);
			
			setFont(Env.FONT_PLAIN);
			getTableHeader().setReorderingAllowed(true);
			// Right-aligns every numeric column, from index 2 to the last.
			for(int i=2; i < _colNames.length; i++)
			{
				TableColumn col = getColumnModel().getColumn(i);
				DefaultTableCellRenderer renderer = 
				  new DefaultTableCellRenderer();
				renderer.setHorizontalAlignment(JLabel.RIGHT);
				col.setCellRenderer(renderer);			
			}


		}

		public SortableTable getSortableTable()
		{
			return _counterTable;
		}


		/**
		 * Appends at the end and reports that single inserted row, so the model size and the event
		 * index agree.
		 */
		public void addCounter(PerfmonCounterTableEntry tableEntry)
		{
			_counterTable.addElement(tableEntry);
			_tableModel.fireTableRowsInserted(_counterTable.size()-1, _counterTable.size()-1);
		}

		/**
		 * Orders entries by _sortColumn, using the same fields the model displays.
		 */
		class CounterTable extends SortableTable
		{
			protected boolean isLess(Object obj0, Object obj1)
			{
				PerfmonCounterTableEntry entry0 = (PerfmonCounterTableEntry) obj0;
				PerfmonCounterTableEntry entry1 = (PerfmonCounterTableEntry) obj1;
				switch (_sortColumn)
				{
				
				case 0:
					return compare(entry0._hostName, entry1._hostName);			
				case 1:
					return compare(entry0._counterName, entry1._counterName);			
				case 2:
					return compare(entry0._value, entry1._value);
				case 3:
					return compare(entry0._min, entry1._min);
				case 4:
					return compare(entry0._max, entry1._max);
				case 5:
						// The averages are recomputed exactly as getValueAt does, so the sorted
						// order matches the values shown.
						double d0 =entry0._nUpdates == 0L ? 0.0 : entry0._sum / entry0._nUpdates;
						double d1 =entry1._nUpdates == 0L ? 0.0 : entry1._sum / entry1._nUpdates;
						 return compare(d0,d1);
				}
				// For an unknown sort column, neither entry counts as less.
				return false;
			}			
		}
		
	}



 
	/**
	 * Adds a dropped counter. If it has instances, the instance dialog supplies the chosen one as
	 * the action command, and a null command adds nothing; otherwise the query name is built with
	 * a null instance. The drop location is not used.
	 */
	public void onDrop(PerfmonCounter counter, Point dropLocation)
	{
	    
	    if (counter._hasInstances)
		{			
			PerfmonInstanceDialog.popup(counter, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String instance = e.getActionCommand();
					if (instance != null)
					{
						addCounter(counter.queryName(instance)); 
						
					}						
				}
			}
			); 
		} else {
			addCounter(counter.queryName(null)); 
			
		}		
		
	}	
	/**
	 * Adds several dropped counters. The collection must not be empty, because its first counter
	 * is read without a check and is the one shown in the instance dialog.
	 */
	public void onDropCounters(Collection selectedCounters, boolean hasInstances, Point dropLocation)
	{
		Iterator itr;
		
		itr = selectedCounters.iterator();
		PerfmonCounter counter = (PerfmonCounter) itr.next();
		if ( hasInstances )	{
			PerfmonInstanceDialog.popup(counter, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String instances = null;
					instances = e.getActionCommand();				
					if (instances != null)
					{
						// The action command is a comma-separated list of instances, and each
						// instance is applied to every selected counter: counters A and B with
						// "x,y" add A(x), B(x), A(y), B(y). Duplicates go through addCounter's
						// error dialog.
						String[] strList = instances.split(",");
						for(int i=0; i < strList.length; i++)
						{
							instances = strList[i];
						  for (Iterator itr2 = selectedCounters.iterator(); itr2.hasNext();) {
            				addCounter(((PerfmonCounter) itr2.next()).queryName(instances));
						  }
						}
					} 
					
				}
			}							
			);
		} 
		else        
		
		{    
			// Without instances, every counter is added with a null instance.
			String instance = null;
			for (Iterator itr1 = selectedCounters.iterator(); itr1.hasNext();) {
			    addCounter(((PerfmonCounter) itr1.next()).queryName(instance));
	        }	
		}
		
						
	}

	/**
	 * Wraps the polling interval and each entry's own serialized form in one PersistentObject
	 * element, for example PollingInterval="10" followed by the entries. Entries follow the
	 * Hashtable's enumeration order, not insertion order.
	 */
	public String serialize()
	{
		String serialized = "<PersistentObject Class=\"" + getClass().getName() + "\" PollingInterval=\""+ getPollingInterval() + "\">";
		Enumeration entries = _queryNameToRowEntryTable.keys();
		while ( entries.hasMoreElements() )
		{
			String message = (String) entries.nextElement();
			PerfmonCounterTableEntry entry = (PerfmonCounterTableEntry) _queryNameToRowEntryTable.get(message);
			serialized += entry.serialize();
		}
		return serialized + "</PersistentObject>";
	}

	/**
	 * Rebuilds the panel from a saved element. It clears the current counters, then turns each
	 * child PersistentObject element into an entry registered with the thread, the name map and
	 * the table, passing ipAddr to each entry's deserialize.
	 */
	public Object deserialize(Node node, String ipAddr) throws Exception
	{
		NodeList nodes = node.getChildNodes();
		removeAllCounters();
		for ( int i = 0; i < nodes.getLength(); i++ )
		{
			Node child = nodes.item(i);
			if ( child.getNodeType() == Node.ELEMENT_NODE )
			{
				if ( child.getNodeName().equals("PersistentObject") )
				{
					PerfmonCounterTableEntry entry = new PerfmonCounterTableEntry();
					entry.deserialize(child, ipAddr);
					((PerfmonQueryThread) _queryThread).addCounter(entry._queryName);					
					_queryNameToRowEntryTable.put(entry._queryName, entry);
					_table.addCounter(entry);					
				}
			}
		}
		NamedNodeMap attrs = node.getAttributes();
		// The PollingInterval attribute must be present and numeric, or the exception propagates
		// to the caller.
		int PollingInterval = Integer.valueOf(attrs.getNamedItem("PollingInterval").getNodeValue()).intValue();
		setPollingInterval(PollingInterval);
		// The thread is started only after all counters are registered.
		_queryThread.start();
		return this;
	}

	/**
	 * Maps the table's selection onto selectTableEntry; an index past the entry count clears the
	 * selection instead.
	 */
	public class SelectionListener implements ListSelectionListener
    {
        JTable table;

        // It is necessary to keep the table since it is not possible
        // to determine the table from the event's source
        SelectionListener(JTable table)
        {
            this.table = table;
        }

        public void valueChanged(ListSelectionEvent e)
        {
			// Ignores events from any other model and events that arrive while row selection is
			// off.
			if (e.getSource().equals(table.getSelectionModel())&& table.getRowSelectionAllowed() )	
            {
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                int minIndex = lsm.getMinSelectionIndex();
				int maxIndex = lsm.getMaxSelectionIndex();
                // Find out which indexes are selected.
                if ((minIndex >= 0))
                {
                    PerfmonCounterTableEntry tableEntry = null;
                    // Single selection mode leaves at most one selected index in the range. An
                    // empty selection gives minIndex -1 and no call, so the previous entry stays
                    // selected.
                    for (int i = minIndex; i <= maxIndex; i++)
                    {
                        if(lsm.isSelectedIndex(i))
                        {
							if(i > (_queryNameToRowEntryTable.size() - 1))    				
							    selectTableEntry(null);			
							else{
						    
								tableEntry = (PerfmonCounterTableEntry) _table._counterTable.elementAt(i);
								selectTableEntry(tableEntry);
                            }
								
                        }
                    }
                    
                }
            }
        }	
    }
	
	/**
	 * Starts logging for one entry. Its query names are grouped by host segment, one CounterLogger
	 * is created per host, and the host-to-logger map is stored under the entry in
	 * _tableToHostMap.
	 */
	public void startLogging(PerfmonCounterTableEntry tableEntry)
    {
        		
	Hashtable queryTable = new Hashtable();		
	Enumeration enumeration = tableEntry.queryNames();
	while(enumeration.hasMoreElements()){	    
		
		String queryName = (String)enumeration.nextElement();
		// The host segment is the text after the first two characters, up to the next backslash,
		// so \\h1\Obj\Ctr gives h1; a name with no later backslash makes substring throw.
		int splito = queryName.indexOf("\\", 2);
		String ipAddress = queryName.substring(2, splito);
		if(!queryTable.containsKey(ipAddress))
		    queryTable.put(ipAddress, new Vector());
		Vector tempVector = (Vector) queryTable.get(ipAddress);
		tempVector.add(queryName);
	    }
		Hashtable hostToLoggerMap = new Hashtable();
		Enumeration ipItr = queryTable.keys();
		int loop = 0;
		String logTitle = "PerfmonCounterEntry";
		while(ipItr.hasMoreElements()){
		    String ipAddr = (String)ipItr.nextElement();
		    Vector counterList = (Vector)queryTable.get(ipAddr);
		    CounterLogger tempLogger = null;
		    // The first logger is created with the full host grouping and the title
		    // PerfmonCounterEntry. The file name it returns becomes the title for every later
		    // logger, so all hosts share it; which host comes first follows the Hashtable's order.
		    if(loop == 0){
		       tempLogger =  CounterLogger.createLogger(logTitle, ipAddr, counterList, queryTable);
		       logTitle = tempLogger.getFileName();
		    }else{
		       tempLogger = CounterLogger.createLogger(logTitle, ipAddr, counterList);
		    }
		    hostToLoggerMap.put(ipAddr, tempLogger);
		    
		    loop++;
		    
		}
		
		// The flag is set before the map is stored, and populateData needs both before it feeds
		// these loggers.
		tableEntry.setIsLoggingEnabled(true);
		_tableToHostMap.put(tableEntry, hostToLoggerMap);
	    }
	
	/**
	 * Table-wide version over every query name in the panel, titled PerfmonCountersTable. Loggers
	 * go into _counterToLoggerMap and replace any existing logger for the same host.
	 */
	public void startLogging()
    {
        		
	Hashtable queryTable = new Hashtable();
	Enumeration enumeration = _queryNameToRowEntryTable.keys();
	while(enumeration.hasMoreElements()){
		String queryName = (String)enumeration.nextElement();
		int splito = queryName.indexOf("\\", 2);
		String ipAddress = queryName.substring(2, splito);
		if(!queryTable.containsKey(ipAddress))
		    queryTable.put(ipAddress, new Vector());
		Vector tempVector = (Vector) queryTable.get(ipAddress);
		tempVector.add(queryName);
	    }
		Enumeration ipItr = queryTable.keys();
		int loop = 0;
		String logTitle = "PerfmonCountersTable";
		while(ipItr.hasMoreElements()){
		    String ipAddr = (String)ipItr.nextElement();
		    Vector counterList = (Vector)queryTable.get(ipAddr);
		    CounterLogger tempLogger = null;
		    if(loop == 0){
		       tempLogger =  CounterLogger.createLogger(logTitle, ipAddr, counterList, queryTable);
		       logTitle = tempLogger.getFileName();
		    }else{
		       tempLogger = CounterLogger.createLogger(logTitle, ipAddr, counterList);
		    }
		    _counterToLoggerMap.put(ipAddr, tempLogger);
		    
		    loop++;
		    
		}	
		
	    }

	/**
	 * Drops the entry's loggers and clears its flag, so populateData stops feeding and writing
	 * them.
	 */
	public void stopLogging(PerfmonCounterTableEntry tableEntry)
    {		
		_tableToHostMap.remove(tableEntry);
	    tableEntry.setIsLoggingEnabled(false);
    }
	/**
	 * Drops all table-wide loggers.
	 */
	public void stopLogging()
    {		
	    _counterToLoggerMap.clear();	    
	    
    }
 
	/**
	 * True while any table-wide logger exists.
	 */
	public boolean isLoggingEnabled()
	{
	     return (_counterToLoggerMap.size() > 0);
	}
	public boolean isChartLoggingEnabled()
	{
	   return false;
	}
	 /**
	  * True while any entry has per-entry loggers.
	  */
	 public boolean getIsLoggingEnabled(){
	    return (_tableToHostMap.size() > 0);
	}

	/**
	 * Public entry points that match the context menu's logging items; they assume an entry is
	 * selected.
	 */
	public void StartCounterLogging()
	{
		startLogging(mSelectedTableEntry);
		hookOnLoggingAction(mSelectedTableEntry);
	}

	public void StopCounterLogging()
	{
		stopLogging(mSelectedTableEntry);
		hookOnLoggingAction(mSelectedTableEntry);
	}
	  
	/**
	 * Panel-side action that acts on this panel's selected entry, and only while a panel has been
	 * attached to it.
	 */
	public class StartCounterLoggingAction extends BasePerfCounterAction
	{
		StartCounterLoggingAction(String name)
		{
			super(name);
		}
	
		public void actionPerformed(ActionEvent avt)
		{
			if (monitorPanel != null)
			{
				startLogging(mSelectedTableEntry);
				hookOnLoggingAction(mSelectedTableEntry);								
			}
		}
	
		
	}
	public class StopCounterLoggingAction extends BasePerfCounterAction
	{
		StopCounterLoggingAction(String name)
		{
			super(name);
		}
	
		public void actionPerformed(ActionEvent avt)
		{
			if (monitorPanel != null)
			{
				stopLogging(mSelectedTableEntry);
				hookOnLoggingAction(mSelectedTableEntry);
				
			}
		}
	}
	/**
	 * Shared base for the perf counter actions. Each starts disabled, and setPerfmonMonitorPanel
	 * enables it only when a non-null panel with a selected counter is attached; passing null
	 * detaches and disables it.
	 */
	public abstract class BasePerfCounterAction extends AbstractAction
	{
		PerfmonMonitorPanel monitorPanel = null;
		String _name;

		BasePerfCounterAction(String name)
		{
			super(name);
			_name = name;
			setEnabled(false);
		}
		
		public void setPerfmonMonitorPanel(PerfmonMonitorPanel obj)
		{
			if (obj != null)
			{
				monitorPanel = obj;
				if (obj.hasSelectedCounter())
				{
					setEnabled(true);
				}
				else
				{
					setEnabled(false);
				}
			}
			else
			{
				monitorPanel = null;
				setEnabled(false);
			}
			
		}
		        
	}

}
