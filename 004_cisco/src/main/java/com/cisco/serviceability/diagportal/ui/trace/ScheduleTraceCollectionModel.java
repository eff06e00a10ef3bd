/*
 * Table model for a four-column grid of trace components: component path, current trace level, new
 * trace level and a collect checkbox. It works on two inherited lists: origTraceCompList holds the
 * components loaded from the controller, and traceCompList holds clones of them that the grid
 * edits. setValueAt writes user edits into the clones. getModifiedData picks out the rows that
 * need action. onOk copies level and selection back onto the originals, matching them by path.
 * onCancel throws the edits away by re-cloning the originals.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ScheduleTraceCollectionModel extends BaseTraceModel implements
ContextSensitiveTableModel {
    /**
     * Column indexes 0 to 3 in this order are hard-coded in isCellEditable, getValueAt,
     * setValueAt, getColumnClass, getCellClassAt and getEditorContextAt, so reordering here means
     * changing all of them.
     */
    private String[] columnNames = { "Component Name", "Current Level", "New Level", "Collect" };
private static String STR_NOCHANGE = "No Change";
private static String STR_NOTSETTABLE = "Not Settable";
/* this defines the event/wake-up call for trace **/
private TraceEventNotifier traceSettingEvent;

/**
 * Loads nothing and sets no controller, so rows come only from whatever the inherited lists
 * already hold.
 */
public ScheduleTraceCollectionModel(TraceEventNotifier event)
{
	this.traceSettingEvent = event;
}

/**
 * A clone that throws CloneNotSupportedException is logged and skipped, so the working list can
 * end up shorter than the originals. A null original list leaves it empty. No table event is fired
 * here.
 */
public void onCancel(){
	//Must reset the working traceComponentList to its original state.
	traceCompList = new ArrayList<DPTraceComponent>();
	
	if(this.origTraceCompList != null)
	{
		for (int i = 0; i < origTraceCompList.size(); i++) {
			DPTraceComponent tmpCompnt = null;
			try {
				tmpCompnt = origTraceCompList.get(i).clone();
				traceCompList.add(tmpCompnt); 
			} catch (CloneNotSupportedException e) {
				DPLogger.getLogger().severe("Exception cloning DPTraceComponent :"+e.toString());
			}			
		}
	}
}

/**
 * Clearing every selection first means any original with no path match in the modified list ends
 * up unselected, while its new level is left as it was. If two modified entries share a path, the
 * later one wins. origTraceCompList must be non-null.
 */
public void onOk(List<DPTraceComponent> modifiedTraceComponentList){
	//First, we clear the collection selection on all the original components.
	for (int i = 0; i < origTraceCompList.size(); i++) {
		origTraceCompList.get(i).setTraceCollectionSelected(false);
	}
// assign modified values
	for (int i = 0; i < this.origTraceCompList.size(); i++) {
		for(int j=0;j<modifiedTraceComponentList.size();j++)
		{
			if (this.origTraceCompList.get(i).getDeviceComponent().getPath().equals(modifiedTraceComponentList.get(j).getDeviceComponent().getPath())) {
				origTraceCompList.get(i).setNewTraceLevel(modifiedTraceComponentList.get(j).getNewTraceLevel());
				origTraceCompList.get(i).setTraceCollectionSelected(modifiedTraceComponentList.get(j).isTraceCollectionSelected());
			}				
		}
	}

}

public ScheduleTraceCollectionModel (TraceController traceController, String nodeName,TraceEventNotifier event)
throws Exception {
	// The controller and node name must be stored before init runs, because init reads these
	// fields and ignores its own parameters.
	this.controller = traceController;
	this.nodeName = nodeName;
	this.traceSettingEvent = event;
	try {
		init(traceController, nodeName);
	} catch (Exception e) {
		throw e;
	}
}

/**
 * Does nothing when no controller is set. Unlike onCancel, a clone failure here propagates. Clones
 * are appended to whatever traceCompList already holds, and fireTableDataChanged then makes the
 * grid re-read every row.
 */
protected void init(TraceController traceController, String nodeName)
throws Exception{
	if(this.controller!=null)
	{
		try {	        	
			origTraceCompList = this.controller.getCustomTemplateTraceComponents(this.nodeName);     	 
		} catch (Exception e) {
			/**
			 * Any exception bubbling up from Trace/DB layers would be
			 * deemed as irrecoverable and hence we are just re-throwing
			 * it once again here
			 */
			throw e;
		}

		if(origTraceCompList!=null){
			for (int i = 0; i < origTraceCompList.size(); i++) {
				DPTraceComponent tmpDPTraceComponent = origTraceCompList.get(i).clone();
				traceCompList.add(tmpDPTraceComponent);
			}
			fireTableDataChanged();
		}
	}
}

/**
 * A row is returned if it is selected for collection, or if it has both a new level and a current
 * level. The returned objects are the working instances themselves. Example: A is collect-only, B
 * has new level LEVEL3 and a current level, C has a new level but no current level. The result is
 * [A, B], and notifyEvent(TRUE) is called once.
 */
protected List<DPTraceComponent> getModifiedData() {
	List<DPTraceComponent> modTraceCompList = new ArrayList<DPTraceComponent>();
	
	boolean isEventSet = false;
	
	for (int i = 0; i < traceCompList.size(); i++) {
		boolean insert = false;
		DPTraceComponent traceComp = traceCompList.get(i);
		if (traceComp.isTraceCollectionSelected() == true)
			insert = true;
		if (traceComp.getNewTraceLevel() != null) {
			//consider only for settable component
			traceComp.getNewTraceLevel().toString();
			if (traceComp.getComponentTraceLevel() != null) {
				traceComp.getComponentTraceLevel().getTraceLevel().toString();
				// notify the trace setting event only once
				if ( isEventSet == false && traceSettingEvent != null )
				{
					traceSettingEvent.notifyEvent(Boolean.TRUE);
					isEventSet = true;
				}
				insert = true;
			}
		}
		if (insert == true) {                	
			modTraceCompList.add(traceComp);
		}
	}
	return modTraceCompList;
}
public int getRowCount() {
	return traceCompList.size();
}

public String getColumnName(int column) {
	return columnNames[column];
}

public int getColumnCount() {
	return columnNames.length;
}

/**
 * The row is fetched before the column is checked, so an out-of-range row throws even for the
 * read-only columns 0 and 1.
 */
public boolean isCellEditable(int rowIndex, int columnIndex) {
	DPTraceComponent traceComp = traceCompList.get(rowIndex);
	if (columnIndex == 0 || columnIndex==1){
		return false;
	}
	else if (columnIndex == 2) {
		if (traceComp.getDeviceComponent().isSettable() == true)
			return true;
		else
			return false;
	} else if (columnIndex == 3) {
		if (traceComp.getDeviceComponent().isCollectable() == true)
			return true;
		else
			return false;        	
	}

	return false;

}

public Class getColumnClass(int columnIndex) {
	if (columnIndex == 3)
		return Boolean.class;
	return String.class;
}

/**
 * For the collect column the flag is set first. Checking a non-collectable row shows an error and
 * re-enters with FALSE to clear it. Any other column is treated as a level edit. Either re-entry
 * fires the row update twice.
 */
public void setValueAt(Object value, int rowIndex, int columnIndex) {
	String newTraceLevel;
	DPTraceComponent traceComp = traceCompList.get(rowIndex);
	if (columnIndex == 3) { //Collect column
		boolean isChecked;
		isChecked = ((Boolean) value).booleanValue();
		traceComp.setTraceCollectionSelected(isChecked);
		if (isChecked == true && traceComp.getDeviceComponent().isCollectable() == false) {
			JOptionPane.showMessageDialog(Env._parentFrame, "Cannot collect traces for this component","Error",JOptionPane.ERROR_MESSAGE);
			setValueAt(Boolean.FALSE, rowIndex, columnIndex);
		}
	} else {
		newTraceLevel = value.toString();
		if (traceComp.getDeviceComponent().isSettable()) {                                                              
			// Display names map to levels: Default to LEVEL0, Warning to LEVEL1, Informational to
			// LEVEL2, Debug to LEVEL3. "No Change" maps to null. Any other text leaves the current
			// new level untouched.
			if (newTraceLevel.equals("Default")) {
				traceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL0);
			} else if (newTraceLevel.equals("Warning")) {
				traceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL1);
			} else if (newTraceLevel.equals("Informational")) {
				traceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL2);
			} else if (newTraceLevel.equals("Debug")) {
				traceComp.setNewTraceLevel(Constants.TraceLevels.LEVEL3);
			} else if (newTraceLevel.equals(STR_NOCHANGE )) {
				traceComp.setNewTraceLevel(null);                        
			}
		} else {
			// On a non-settable component only "No Change" is accepted. Anything else shows an
			// error and re-enters with "No Change", which sets the new level to null.
			if (newTraceLevel.equals(STR_NOCHANGE)) {
				traceComp.setNewTraceLevel(null);
			} else {
				JOptionPane.showMessageDialog(Env._parentFrame, "Trace Level cannot be set for this component","Error",JOptionPane.ERROR_MESSAGE);
				setValueAt(STR_NOCHANGE, rowIndex, columnIndex);
			}
		}

	}
	fireTableRowsUpdated(rowIndex, rowIndex);
}

public Object getValueAt(int rowIndex, int columnIndex) {
	String columnValue = "";
	DPTraceComponent traceComp = null;
	if (traceCompList == null) {
		return null;
	}
	traceComp = traceCompList.get(rowIndex);
	columnValue = traceComp.getDeviceComponent().getPath();
	switch (columnIndex) {
	case 0:
		return columnValue;
	//Null handling if the required values are not found in "traceComp" object
	case 1:   
		if(traceComp == null)
		{
			DPLogger.getLogger().severe("Trace Component is null in ScheduleTraceCollectionModel");
			return null;
		}
		if(traceComp.getComponentTraceLevel() == null)
		{
			DPLogger.getLogger().severe("traceComp.getComponentTraceLevel() is null in ScheduleTraceCollectionModel");
			return null;
		}
		else if(traceComp.getComponentTraceLevel().getTraceLevel() == null)
		{
			DPLogger.getLogger().severe("traceComp.getComponentTraceLevel().getTraceLevel()  is null in ScheduleTraceCollectionModel");
			return null;
		}
		else {
			// If the current level or its trace level is missing, the result is logged and the
			// cell shows null instead of a converted name.
			return DPUtil.convertDbTraceValuesToString(traceComp.getComponentTraceLevel().getTraceLevel().toString());
		}

	case 2: 
		if (traceComp.getDeviceComponent().isSettable()) {
			Constants.TraceLevels lvl = traceComp.getNewTraceLevel();
			//Format the trace levels correctly to match up enum value and the string for trace level
			if (lvl != null && !(lvl.toString().equalsIgnoreCase("Custom"))) {
				return DPUtil.convertDbTraceValuesToString(traceComp.getNewTraceLevel().toString());
			} else {
				return STR_NOCHANGE;
			}
		} else {
			return STR_NOTSETTABLE;
		}
	case 3:
		return traceComp.isTraceCollectionSelected();           
	}
	return null;
}

/**
 * Matches getColumnClass for every row, so the grid's per-cell and per-column types agree.
 */
public java.lang.Class<?> getCellClassAt(int row, int column) {
	if (column == 3) {
		return Boolean.class;
	} else {
		return String.class;
	}
}

public ConverterContext getConverterContextAt(int row, int col) {
	return null;
}

public EditorContext getEditorContextAt(int row, int column) {
	if (column == 3) {
		// The checkbox editor context makes the JIDE grid edit column 3 as a boolean. A null
		// context for the other columns, like the null converter context above, leaves the grid's
		// defaults in place.
		return BooleanCheckBoxCellEditor.CONTEXT;
	} else
		return null;
}
}
