package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.widgets.CustomPopupComboBox;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;
import com.jidesoft.combobox.DateComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel to enable selection of start time and end time, and timezone. The
 * timezone combo box doesn't allow editing.
 */
public class TimeCriteriaPanel extends JPanel {

	/** Creates new form TimeCriteriaPanel */
	public TimeCriteriaPanel() {
		initComponents();
	}
	
	/**
	 * Each panel has its own timezone combo and its own selection.
	 */
	private CustomPopupComboBox timezoneComboBox;
	{
		timezoneComboBox = new CustomPopupComboBox(TimeZoneUtil.getTimezoneDisplayNames());
		timezoneComboBox.setSelectedItem(TimeZoneUtil.getLocalTimeZoneDisplayName());
		timezoneComboBox.setAutoscrolls(true);
		timezoneComboBox.setEditable(false);
		timezoneComboBox.setFont(Env.FONT_PLAIN);
	}
	
	private DateComboBox endDateComboBox;
	private DateComboBox startDateComboBox;
	
	public void setDefaultStartTime() {
		this.startDateComboBox.setDate(new Date());
	}
	
	public void setDefaultEndTime() {
		this.endDateComboBox.setDate(new Date());
	}
	/**
	 * Constructs and lays out UI elements
	 */
	private void initComponents() {

		startDateComboBox = new DateComboBox();
		endDateComboBox = new DateComboBox();

		startDateComboBox.setEditable(false);
		startDateComboBox.setFont(Env.FONT_PLAIN); // NOI18N
		startDateComboBox.setFormat(new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US));
		startDateComboBox.setMinimumSize(new Dimension(15, 10));
		startDateComboBox.setShowNoneButton(false);
		startDateComboBox.setTimeDisplayed(true);

		endDateComboBox.setEditable(false);
		endDateComboBox.setFont(Env.FONT_PLAIN); // NOI18N
		endDateComboBox.setFormat(new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US));
		endDateComboBox.setMinimumSize(new Dimension(15, 10));
		endDateComboBox.setShowNoneButton(false);
		endDateComboBox.setTimeDisplayed(true);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(startDateComboBox, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
				.addComponent(endDateComboBox, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
				.addComponent(timezoneComboBox, 0, 160, Short.MAX_VALUE)
		);
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {endDateComboBox, startDateComboBox, timezoneComboBox});
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(startDateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(endDateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(timezoneComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		layout.linkSize(SwingConstants.VERTICAL, new Component[] {endDateComboBox, startDateComboBox, timezoneComboBox});
	}

	/**
	 * Converts start date as shown in the combo in the {@link #getSelectedTimeZoneAsString} timezone to UTC
	 */
	public long getStartTimeInUTC() {
		// -1 means no date is set.
		long startTimeUTC = -1L;

		Date startDate = null;
		Calendar startCalendar = startDateComboBox.getCalendar();

		if (startCalendar == null) {
			startTimeUTC = -1L;
		} else {
			startDate = startCalendar.getTime();
			startTimeUTC = TimeZoneUtil.getUTCValue(startDate, (String) timezoneComboBox.getSelectedItem());
		}
		return startTimeUTC;
	}

	/**
	 * Gets selected timezone as String
	 */
	public String getSelectedTimeZoneAsString() {
		String timezone = null;

		timezone = (String) timezoneComboBox.getSelectedItem();

		return timezone;
	}

	/**
	 * Sets the timezone on the panel
	 * @param timeZone Timezone to set on the panel
	 */
	public void setSelectedTimeZone(String timeZone) {
		timezoneComboBox.setSelectedItem(timeZone);
	}

	/**
	 * Sets start time on the panel
	 * @param startTime Start time to set, in minutes
	 * @param timeZone Timezone the start time is in
	 */
	public void setSelectedStartTime(long startTime, String timeZone) {
		// Input is in minutes, so it is multiplied by 60000 to get milliseconds; for example, 30
		// minutes becomes 1800000 ms.
		startDateComboBox.setDate(new Date(TimeZoneUtil.toUTCInLocalTZ(startTime * 60000, timeZone)));
	}

	/**
	 * Sets end time on the panel
	 * @param endTime End time to set, in minutes
	 * @param timeZone Timezone the end time is in
	 */
	public void setSelectedEndTime(long endTime, String timeZone) {
		endDateComboBox.setDate(new Date(TimeZoneUtil.toUTCInLocalTZ(endTime * 60000, timeZone)));
	}

	/**
	 * Converts end date as shown in the combo in the {@link #getSelectedTimeZoneAsString} timezone to UTC
	 */
	public long getEndTimeInUTC() {
		long endTimeUTC = -1L;

		Date endDate = null;
		Calendar endCalendar = endDateComboBox.getCalendar();

		if (endCalendar == null) {
			endTimeUTC = -1L;
		} else {
			endDate = endCalendar.getTime();
			endTimeUTC = TimeZoneUtil.getUTCValue(endDate, (String) timezoneComboBox.getSelectedItem());
		}
		return endTimeUTC;
	}
}
