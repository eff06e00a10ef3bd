/*
 * A read-only Swing table model that lists jobs from the database cache, one row per JobConfig,
 * with six string columns. The constructor loads the list and passes that same list to
 * JobManager.recoverJobsFromdDB. As a result, any status that recovery sets on those Dpjob objects
 * appears in the rows. update copies a new status into the matching rows and refreshes the view.
 */
package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for
 * {@link JobTablePanel}
 */
public class JobTableModel  extends AbstractTableModel{
	
	private String[] columnNames = {"Name","Location","Scheduled Start", "Scheduled End","State","Files Downloaded"};
	private List<JobConfig> jobConfigList = new ArrayList<JobConfig>();
	
	//constructor
	public JobTableModel() throws Exception {
		try{
			init();
			//Recovers jobs from db
			JobManager.getInstance().recoverJobsFromdDB(jobConfigList);
		}catch(Exception e){
			throw e;
		}
	}

	public void init() throws Exception{
		try{
			// Replaces the whole list with a fresh read. If the read returns null, the table shows
			// zero rows.
			jobConfigList = JobManager.getInstance().getJobs();
		}catch(Exception e){
			throw e;
		}
		fireTableDataChanged();		
		
	}
	
	public int getRowCount() {
		if(jobConfigList != null)
			return jobConfigList.size();
		else
			return 0;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	@Override
	public Class getColumnClass(int columnIndex){
		return String.class;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		JobConfig config = jobConfigList.get(rowIndex);
		String localMAC = JobManager.STR_LOCAL_MACADDR;
		if(config == null){
			DPLogger.getLogger().severe("JobConfig is null in JobTableModel");
			return null;
		}
		
		Dpjob dpjob = config.getDpJob();
		switch (columnIndex) {
		//Return Job Name
		case 0:
			return dpjob.getName();
		//Return Local or Remote based on Job source
		case 1:
			// A job is Local when its stored MAC address equals this host's.
			if(dpjob.getMacaddress().equals(localMAC))
				return "Local";
			else
				return "Remote";
			
		//Return start time
		case 2:
			Date startTime = null;
			// Stored times are minutes since the epoch. A value of 0 leaves the Date null, and
			// the cell is then shown empty.
			long startTimeMSec = dpjob.getStarttime() * 60000L;
			if(startTimeMSec != 0){
				startTime = new Date(startTimeMSec);
			}
			return startTime == null ? "" : ScheduledJob.dateFormatter.format(startTime);
			
		case 3:
			Date endTime = null;
			long endTimeMSec = dpjob.getEndtime() * 60000L;
			if(endTimeMSec != 0){
				endTime = new Date(endTimeMSec);
			}
			return endTime == null ? "" : ScheduledJob.dateFormatter.format(endTime);
			
		case 4:
			int status = dpjob.getTkdpjobStatus();
			// The stored status integer is converted to a job status by DPUtil for display.
			return  DPUtil.convertIntToJobStatus(new Integer(status)).toString();

		case 5:
			return dpjob.getNooffilestransferred().toString();
			
		default:
			return null;
		}
	}
	
	public JobConfig getRowData(String jobName){
		JobConfig config = null;
		// Names are compared after trimming both sides. The first match is returned, or null if
		// nothing matches.
		for(int i=0;i < jobConfigList.size(); i++){
			if(jobName.trim().equals((jobConfigList.get(i)).dpjob.getName().trim())
					){
				config = jobConfigList.get(i);
				break;
			}
		}
		return config;
	}

	public void update(Dpjob newDpJob){
		String newID = newDpJob.getPkid();
		for(int i=0; i < jobConfigList.size(); i++){
			Dpjob oldDpJob = jobConfigList.get(i).getDpJob();
			// Every row with the same pkid gets the new status. No other field is copied.
			if(oldDpJob.getPkid().equals(newID)){
				oldDpJob.setTkdpjobStatus(newDpJob.getTkdpjobStatus());
			}
		}
		fireTableDataChanged();
	}
	
	public boolean isJobLocal(String jobName){
		JobConfig selectedRowData  = getRowData(jobName);
		boolean isLocal = false;
		String localMAC = JobManager.STR_LOCAL_MACADDR;
		// jobName must match a row. For any other name getRowData returns null, and this line
		// throws NullPointerException.
		if(selectedRowData.getDpJob().getMacaddress().equals(localMAC)){
			isLocal = true;
		}
		
		return isLocal;
	}

}
