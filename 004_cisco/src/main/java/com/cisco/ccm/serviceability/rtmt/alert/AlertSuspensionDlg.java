/*
 * Modal dialog that loads each server's alert suspension state over XML, lets the user choose
 * cluster-wide or per-server suspension, and sends the result back when OK is pressed. The
 * constructor calls readStatus first, so the rows and the success flag exist before contentPane
 * builds the table and postInit uses them to pick the initial radio button. Radio and button
 * clicks all go to actionPerformed. That method updates which controls are enabled, and on OK it
 * calls writeStatus, which turns the radios, the checkbox and every table row into one request.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SortableVector;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import org.xml.sax.Attributes;

public class AlertSuspensionDlg extends JDialog implements ActionListener
{
	
	JRadioButton		_clusterWideRadio			= new JRadioButton ("Cluster Wide");
	JRadioButton		_perServerRadio				= new JRadioButton ("Per Server");
	JCheckBox		    _suspendClusterCheck		= new JCheckBox ("suspend all alerts");
	JButton				_okButton					= new JButton ("OK");
	JButton				_cancelButton				= new JButton("Cancel");
	JTable				_serverAlertStatusJTable	= new JTable();
	/**
	 * Set to true only when a reply tag carries ReturnCode 0. readStatus and postInit check it
	 * before using the loaded rows.
	 */
	boolean				_isQuerySuccess				= false;
	
	/**
	 * Holds ServerAlertStatus rows. readStatus fills it, the table model reads and edits it in
	 * place, and writeStatus serializes it.
	 */
	SortableVector		_serverAlertStatusTable		= new SortableVector();
	
	public AlertSuspensionDlg()
	{
		super(Env._frame);
		
		setTitle("Suspend/Resume Alert");
		setName("Suspend/Resume Alert");
		setModal(true);
		setResizable(false);
		
		// Must run before contentPane(), because postInit inside it reads the loaded rows and the
		// success flag.
		readStatus();
		
		JPanel p = contentPane();
		p.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));
		
		JPanel topPanel = buttonPane();
		
		
		p.setAlignmentX(LEFT_ALIGNMENT);
		topPanel.setAlignmentX(LEFT_ALIGNMENT);
		
		JPanel dialogPanel = Utils.createYPanel();
		dialogPanel.add(p);
		dialogPanel.add(Utils.createYGap());
		dialogPanel.add(Utils.createYGap());
		dialogPanel.add(topPanel);
		dialogPanel.add(Utils.createYGap());
		dialogPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));

		
		// addNotify creates the native peer so getInsets reports real frame borders. The final
		// size is the packed panel size plus those insets on each side.
		addNotify();
		Insets insets = getInsets();
		getContentPane().add(dialogPanel, BorderLayout.CENTER);
		pack();
		setSize(
		    dialogPanel.getSize().width + insets.right + insets.left,
		    dialogPanel.getSize().height + insets.top + insets.bottom);

		
	}
	
	/**
	 * Fetches the status document and parses it synchronously, with a wait cursor shown on the
	 * main frame. The listener runs once per tag. A Node tag appends one parsed row. The reply tag
	 * sets the success flag when ReturnCode is 0; otherwise it shows the error text indexed by
	 * that code.
	 */
	private void readStatus()
	{
		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener( new XMLTagListener() {
		    public void processTag( String tag, Attributes attrs )
		    {
		        if( tag.equals( "GetAlertSuspendReply" ) )
		        {
					int rc = Integer.parseInt(attrs.getValue("ReturnCode"));
					
					if( rc == 0)
						{
							_isQuerySuccess = true;
							Env._statusBar.clearStatus();
						}
					 else 
							JOptionPane.showMessageDialog(Env._parentFrame,
							    "Error retrieving alert suspension status - " +
							    AstError.AST_ERROR_STR[rc], "Error", JOptionPane.ERROR_MESSAGE);
		        }
		        else if( tag.equals( "Node") )
		        {
		        	ServerAlertStatus status = new ServerAlertStatus();
		            status.fromXML( attrs );
		            
		            _serverAlertStatusTable.addElement( status );
		        }
		    }
		} );
		
        final java.awt.Cursor oldCur = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parser.readDocument( UrlFactory.GetAlertSuspensionStatusURL() );
		
		
		// Rows are sorted only after a successful reply, so the table shows them in
		// SortableVector's order.
		if( _isQuerySuccess )
		{
			_serverAlertStatusTable.sort();			
		}
		
		Utils.setCursor(Env._frame, oldCur);
		
	}
	
	/**
	 * Sends the current choices as a ClusterAlertSuspend document and reports a non-zero
	 * ReturnCode in an error dialog.
	 */
	private void writeStatus()
	{
		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener( new XMLTagListener() {
		    public void processTag( String tag, Attributes attrs )
		    {
		        if( tag.equals( "SetAlertSuspendReply" ) )
		        {
					int rc = Integer.parseInt(attrs.getValue("ReturnCode"));
					
					if( rc == 0)
						{
							_isQuerySuccess = true;
							Env._statusBar.clearStatus();
						}
					 else 
							JOptionPane.showMessageDialog(Env._parentFrame,
							    "Error setting alert suspension status - " +
							    AstError.AST_ERROR_STR[rc], "Error", JOptionPane.ERROR_MESSAGE);
												
		        }
		    }
		} );
		
		StringBuffer sb = new StringBuffer();
		
		// IsClusterWide is "1" only when the cluster-wide radio is selected.
		// IsClusterWideSuspended additionally needs the checkbox, so per-server mode always sends
		// "0" for it, whatever the checkbox shows.
		sb.append( "<ClusterAlertSuspend IsClusterWide=\"" + (_clusterWideRadio.isSelected() ? "1" : "0" ))
		    .append(
		            "\" IsClusterWideSuspended=\""
		                + ( (_clusterWideRadio.isSelected() && _suspendClusterCheck.isSelected()) ? "1" : "0") )
		    .append( "\">" )
			.append( "<NodeList>" );
		
		// Every row is written, even in cluster-wide mode, carrying whatever per-server flags the
		// table currently holds.
		for( int i = 0; i < _serverAlertStatusTable.size(); i++ )
		{
			sb.append( ((ServerAlertStatus)_serverAlertStatusTable.elementAt( i )).toXML() );
		}
		
		sb.append( "</NodeList>" ).append( "</ClusterAlertSuspend>" );
				
		Debug.trace("RemoveAlert", DebugPriority.DP_DEBUG, "SetSuspension=" + sb);
		
        final java.awt.Cursor oldCur = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		System.out.println("S=" + sb);
		parser.readDocument( UrlFactory.SetAlertSuspensionStatusURL(sb.toString()) );
		
		Utils.setCursor(Env._frame, oldCur);
		
	}

	
	/**
	 * Handles the Cancel and OK buttons and both radio buttons; all of them register this dialog
	 * as their listener.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource().equals(_cancelButton))
		{
			// Closing goes through a WINDOW_CLOSING event, so the dialog's normal close handling
			// runs instead of a direct dispose.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			return;
		}
		else if(e.getSource().equals(_okButton))
		{
			// In per-server mode, the user is first shown the alerts listed in
			// PrecannedAlert._clusterWideAlerts before the state is saved.
			if( _perServerRadio.isSelected() )
			{
				JPanel p = Utils.createYPanel();
				JLabel label = new JLabel( "Per server suspension state does not apply to following alerts:");
				label.setFont( Env.FONT_BOLD );
				p.add( label );
				for( int i = 0; i < PrecannedAlert._clusterWideAlerts.length; i++ )
				{
					JLabel l = new JLabel(PrecannedAlert._clusterWideAlerts[i]);
					l.setFont( Env.FONT_PLAIN );
					p.add(l);
				}
				
				JOptionPane.showMessageDialog( 
		                Env._parentFrame,
		                p,
		                "Alert Suspenion/Resume",
		                JOptionPane.INFORMATION_MESSAGE);								
			}
				
			writeStatus();
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			return;
		}
		// Only radio clicks reach this point, including the doClick calls from postInit. The table
		// is editable only in per-server mode, and the checkbox is usable only in cluster-wide
		// mode.
		Utils.setComponentEnabled(_serverAlertStatusJTable, !_clusterWideRadio.isSelected()) ;
		_suspendClusterCheck.setEnabled( _clusterWideRadio.isSelected() );
	}
	
	/**
	 * Builds the radio, checkbox and table layout, then calls postInit to select the starting mode
	 * from the loaded rows.
	 */
	private JPanel contentPane()
	{
		_clusterWideRadio.setFont(Env.FONT_PLAIN);
		_clusterWideRadio.setName("Suspend/Resume Alert.RadioButton.Cluster Wide");
		_perServerRadio.setFont(Env.FONT_PLAIN);
		_perServerRadio.setName("Suspend/Resume Alert.RadioButton.Per Server");
		_suspendClusterCheck.setFont(Env.FONT_PLAIN);
		_suspendClusterCheck.setName("Suspend/Resume Alert.CheckBox.suspend all alerts");
		
		_clusterWideRadio.addActionListener(this);
		_perServerRadio.addActionListener(this);
		
		ButtonGroup group = new ButtonGroup();
		group.add(_clusterWideRadio);
		group.add(_perServerRadio);
		
		final String[] colNames = new String[] {"Server", "Suspend"};
		int[] width = new int[] { 90, 60 };
		// Column 1 shows the inverse of _isEnabled, because it asks whether alerts are suspended.
		// For example, a server with _isEnabled true shows unchecked, and ticking its box stores
		// _isEnabled false.
		_serverAlertStatusJTable.setModel(new AbstractTableModel() {
			public int getColumnCount() { return colNames.length; }
			public int getRowCount() { 
				return _serverAlertStatusTable.size(); 
				}
			// Titles are fixed here and must stay in step with colNames, which only supplies the
			// column count.
			public String getColumnName(int i) { return i == 0 ? "Server" : "Suspend";}
			public Class getColumnClass(int i) {
				switch(i)
				{
				default:
					return String.class;
				case 1:
					return Boolean.class;
				}
			}
			public boolean isCellEditable(int r, int c)
			{
				return (c == 1);
			}
			public Object getValueAt( int r, int c )
			{
				ServerAlertStatus serverAlertStatus = (ServerAlertStatus)_serverAlertStatusTable.elementAt(r);
				switch( c )
				{
				default:
					return null;
				case 0:
					return serverAlertStatus._server;
				case 1:
					return new Boolean(!serverAlertStatus._isEnabled);
				}
			}
			public void setValueAt( Object value, int r, int c )
			{
				ServerAlertStatus serverAlertStatus = (ServerAlertStatus)_serverAlertStatusTable.elementAt(r);
				serverAlertStatus._isEnabled = !(Boolean)value;
			}
		});
		_serverAlertStatusJTable.setName("Suspend/Resume Alert.Table.Suspend/Resume Alert");
		// Mode 0 turns automatic resizing off, so the preferred widths 90 and 60 below are kept.
		_serverAlertStatusJTable.setAutoResizeMode(0);
		for(int i=0; i<_serverAlertStatusJTable.getColumnCount(); i++)
			_serverAlertStatusJTable.getColumnModel().getColumn(i).setPreferredWidth(width[i]);
		
		JScrollPane tableScrollPane = new JScrollPane( _serverAlertStatusJTable,
		        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		
		// Both radios get the same fixed 100-pixel width so that the checkbox row and the table
		// row start aligned.
		Dimension dimension = new Dimension(100,  _clusterWideRadio.getPreferredSize().height);
		_clusterWideRadio.setMinimumSize(dimension);
		_clusterWideRadio.setMaximumSize(dimension);
		_clusterWideRadio.setPreferredSize(dimension);
		
		
		_perServerRadio.setMinimumSize(dimension);
		_perServerRadio.setMaximumSize(dimension);
		_perServerRadio.setPreferredSize(dimension);

		// The table area is fixed at 155 by 120. Longer server lists scroll vertically, and
		// horizontal scrolling is disabled.
		dimension =  new Dimension (155, 120);
		tableScrollPane.setMinimumSize(dimension);
		tableScrollPane.setMaximumSize(dimension);
		tableScrollPane.setPreferredSize(dimension);

		JPanel checkboxPanel = new JPanel();
		checkboxPanel.setLayout( new BoxLayout( checkboxPanel, BoxLayout.X_AXIS) );
		
		checkboxPanel.add(_clusterWideRadio);
		
		checkboxPanel.add( Utils.createXGap() );
		checkboxPanel.add( _suspendClusterCheck );
		
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout( new BoxLayout( tablePanel, BoxLayout.X_AXIS) );
		
		_perServerRadio.setAlignmentY(TOP_ALIGNMENT);
		tableScrollPane.setAlignmentY(TOP_ALIGNMENT);
		
		tablePanel.add(_perServerRadio);
		tablePanel.add( Utils.createXGap() );
		tablePanel.add(tableScrollPane);
		
		JPanel panel = new JPanel();
		panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS) );
		checkboxPanel.setAlignmentX( LEFT_ALIGNMENT );
		tablePanel.setAlignmentX( LEFT_ALIGNMENT );
		panel.add( Utils.createYGap() );
		panel.add(checkboxPanel);
		panel.add( Utils.createYGap() );
		panel.add( tablePanel );

		postInit();
		return panel;
		
	}
	
	/**
	 * Chooses the starting mode. If the query failed, it returns with neither radio selected and
	 * leaves the default enable states.
	 */
	private void postInit()
	{
		if( !_isQuerySuccess )
			return;
		
		
		/*
		 * Are all enabled same ?
		 */
		boolean isAllOfOneKind = true;
		
		// Compares neighbouring rows only, which is enough to detect any mismatch. For example,
		// enabled, enabled, disabled fails on the second pair, so per-server mode is chosen.
		for( int i = 0; i < _serverAlertStatusTable.size() - 1; i++ )
		{
			ServerAlertStatus asl = (ServerAlertStatus) _serverAlertStatusTable.elementAt( i );
			ServerAlertStatus asl1 = (ServerAlertStatus) _serverAlertStatusTable.elementAt( i + 1 );
			if( asl._isEnabled != asl1._isEnabled )
			{
				isAllOfOneKind = false;
				break;
			}
		}
		
		if( isAllOfOneKind )
		{
			ServerAlertStatus asl = (ServerAlertStatus) _serverAlertStatusTable.firstElement();
			// doClick fires actionPerformed, which sets the enable states. The checkbox is then
			// ticked if the shared state is suspended, that is, if _isEnabled is false.
			_clusterWideRadio.doClick();
			_suspendClusterCheck.setSelected( !asl._isEnabled );
		}
		else
			_perServerRadio.doClick();
		
	}

	
	/**
	 * Glue on both sides keeps the OK and Cancel buttons centred in the row.
	 */
	private JPanel buttonPane()
	{
		JPanel p = Utils.createXPanel();
		_okButton.setFont(Env.FONT_BOLD);
		_okButton.addActionListener(this);
		_okButton.setName("Suspend/Resume Alert.Button.OK");
		_cancelButton.setFont(Env.FONT_BOLD);
		_cancelButton.addActionListener(this);
		_cancelButton.setName("Suspend/Resume Alert.Button.Cancel");
		
		p.add(Box.createHorizontalGlue());
		p.add(_okButton);
		p.add(Utils.createXGap());
		p.add(_cancelButton);
		p.add( Box.createHorizontalGlue() );
		return p;
	}

}
