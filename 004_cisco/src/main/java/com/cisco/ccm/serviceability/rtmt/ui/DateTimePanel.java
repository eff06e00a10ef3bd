/*
 * Shows a time field and an optional date field, each prefilled from a given Date using the shared
 * static patterns and laid out left to right. getDateTime parses the typed text back into a Date.
 * When the date field exists and is visible it combines date and time; otherwise it puts the typed
 * time on today's date. Hiding the date with hideDate therefore also changes how getDateTime
 * parses.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Color;
import java.awt.Dimension;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateTimePanel extends JPanel
{
	/**
	 * The patterns are public and static, so changing them affects every panel, both for the
	 * initial text and for parsing in getDateTime.
	 */
	public static String _timeFormat = "hh:mm a";
	public static String _dateFormat = "MM/dd/yy";

	JLabel _timeLabel;
	JLabel _dateLabel;
	JTextField _timeText;
	JTextField _dateText;
	
	/**
	 * Package-private shortcut that always includes the date field.
	 */
	DateTimePanel( Date time )
	{ 
		this( time, true );
	}	
	
	public DateTimePanel( Date time, boolean showDate )
	{
		initTime( time );
		if ( showDate )
		{
			initDate( time );
		}
		setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
		
		add( _timeLabel );
		add( _timeText );
		if ( showDate )
		{
			add( Utils.createXGap() );
			add( _dateLabel );
			add( _dateText );
		}
		// Trailing glue takes up leftover width so the fixed-size fields stay packed on the left.
		add( Box.createHorizontalGlue() );
	}
	
	private void initTime( Date time )
	{
		_timeText = new JTextField( ( new SimpleDateFormat( _timeFormat ) ).format( time ) );
		_timeText.setFont( Env.FONT_PLAIN );
		_timeText.setHorizontalAlignment( JTextField.CENTER );
		// The preferred size is measured from the initial formatted text and pinned as both
		// minimum and maximum, so BoxLayout will not stretch the field across the row.
		Dimension d = _timeText.getPreferredSize();
		_timeText.setMaximumSize( d );
		_timeText.setMinimumSize( d );
	
		_timeLabel = new JLabel( "time:" );
		_timeLabel.setFont( Env.FONT_PLAIN );
		_timeLabel.setForeground( Color.black );
	}
	
	private void initDate( Date time )
	{
		_dateText = new JTextField( ( new SimpleDateFormat( _dateFormat ) ).format( time ) );
		_dateText.setFont( Env.FONT_PLAIN );
		_dateText.setHorizontalAlignment( JTextField.CENTER );
		Dimension  d = _dateText.getPreferredSize();
		_dateText.setMaximumSize( d );
		_dateText.setMinimumSize( d );
	
		_dateLabel = new JLabel( "date:" );
		_dateLabel.setFont( Env.FONT_PLAIN );
		_dateLabel.setForeground( Color.black );
	}
	
	public Date getDateTime()
	{
		try
		{
			if ( _dateText != null && _dateText.isVisible() )
			{
				// The two patterns are joined with no separator, matching the two texts joined the
				// same way, so the time text must follow the date text directly.
				return ( new SimpleDateFormat( _dateFormat + _timeFormat ) ).parse( _dateText.getText() + _timeText.getText() );
			} else
			{
				Calendar eventTime = Calendar.getInstance();
				// Parsing the time alone leaves the formatter's default day, so year, month and
				// day are copied from the current date below; for example, "02:30 PM" becomes 2:30
				// PM today.
				eventTime.setTime( ( new SimpleDateFormat( _timeFormat ) ).parse( _timeText.getText() ) );

				Calendar today = Calendar.getInstance();
				today.setTime( new Date() );                                
				
				eventTime.set( Calendar.YEAR, today.get( Calendar.YEAR ) );
				eventTime.set( Calendar.MONTH, today.get( Calendar.MONTH ) );
				eventTime.set( Calendar.DAY_OF_MONTH, today.get( Calendar.DAY_OF_MONTH ) );
				return eventTime.getTime();
			}
		}		
		catch ( ParseException e )
		{
			// Text that does not match its pattern is only logged and the method returns null, so
			// callers must handle a null result.
			Debug.trace( "DateTimePanel:", DebugPriority.DP_INFO, e.getStackTrace() );
		}

		return null;
	}

	public void enableDateTime( boolean enable )
	{
		enableTime( enable );
		enableDate( enable );
	}
	
	public void enableTime( boolean enable )
	{
		_timeLabel.setEnabled( enable );
		_timeText.setEnabled( enable );
	}
	
	public void enableDate( boolean enable )
	{
		_dateLabel.setEnabled( enable );
		_dateText.setEnabled( enable );
	}

	/**
	 * Needs the date fields, which exist only when the panel was built with showDate true.
	 */
	public void hideDate( boolean hide )
	{
		_dateLabel.setVisible( !hide );
		_dateText.setVisible( !hide );
	}	
}
