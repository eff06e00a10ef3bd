package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * About the JTimeSpinner:
 * The component uses the SpinnerDateModel to represent and edit a single
 * point in time. The actual data is Java Date object with having analogue
 * semantics to a time value.
 *
 */
public class JTimeSpinner extends JSpinner {
	
	// The default timeFormat
	protected static String timeFormat = "hh:mm a";
	
	
	/**
	 * Creates a new JTimeSpinner instance with the current time 
	 */
	public JTimeSpinner() {
		// Steps by minute, with no minimum or maximum date.
		super(new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE));
		init();
	}
	
	/**
	 * Creates a new JTimeSpinner instance with the given time
	 * @param date - The date to display
	 */
	public JTimeSpinner(Date date) {
		super(new SpinnerDateModel(date, null, null, Calendar.MINUTE));
		init();
	}
	
	private void init() {
	    // The editor must be set after super() has installed the model, because DateEditor reads
	    // it.
	    setEditor(new JSpinner.DateEditor(this, timeFormat));
	   
	    
	    // Hour of day always begins at zero
	    Calendar startTime = Calendar.getInstance();
	    // These start and end calendars are built but never passed to the model, so the range
	    // stays unbounded.
	    startTime.set(Calendar.HOUR_OF_DAY, 0);
	    startTime.set(Calendar.MINUTE, 0);
	    startTime.set(Calendar.MILLISECOND, 1);
	        
	    // Hour of the day always ends at 23
	    Calendar endTime = Calendar.getInstance();
	    endTime.set(Calendar.HOUR_OF_DAY, 23);
	    endTime.set(Calendar.MINUTE, 59);
	    endTime.set(Calendar.MILLISECOND, 1);
	}
	
	/**
	 * Returns the currently selected Date 
	 * @return the selected date
	 */
	public Date getDate() {
		return ((SpinnerDateModel)getModel()).getDate();
	}
	
}
