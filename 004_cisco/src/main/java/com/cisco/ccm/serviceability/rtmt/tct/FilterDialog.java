/*
 * Lets the user narrow the event viewer's table rows by severity, process or App ID, machine,
 * message text and a date/time range, or keep only the rows outside those choices. The dialog's
 * FilterPanel fills its drop-down lists from the rows it is given, and actionPerformed walks those
 * same rows, builds the matching subset and writes it back into EventViewer.rowData before telling
 * the viewer's table model to redraw. The dialog and the viewer share state through static fields
 * of EventViewer and Viewer: buttons, the log tree, the current tree node and the full and
 * filtered row vectors.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.TableColumnResizer;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

/**
 * This is to create the filter panel for the 
 * Trace Collection Tool Event Viewer Panel
 * This class explicitly deals with the Filter Panel displayed on the screen
 */
public class FilterDialog extends JDialog implements ActionListener
{
	JTable filterTable=null;
	/**
	 * Panel holding the check box and six combo boxes; actionPerformed reads and resets its
	 * selections directly.
	 */
	FilterPanel fPanel=null; 
	/**
	 * Rows to filter, each a Vector whose columns 0 to 4 are date, machine, severity, process and
	 * message. It is the same Vector object FilterPanel keeps as filterPanelrowData, so narrowing
	 * it on Apply also changes what the panel lists.
	 */
	Vector filterrowData=null;
	AbstractTableModel filtereventTableModel;
	/**
	 * Selections read on Apply or OK; kept so they can be put back after the combo lists are
	 * rebuilt.
	 */
	String fromdate,todate,machine,severity,process,message;
	/**
	 * Kept as a field so the window-closing listener can click it.
	 */
	JButton cancel;
	/**
	 * The viewer table: FilterPanel reads its column headers, and its column widths are recomputed
	 * after each filter.
	 */
	JTable fTable;
	
	/**
	 * Class Constructor
	 * @param filtereventTableModel
	 * @param filterrowData
	 * @param fTable
	 */
	public FilterDialog(AbstractTableModel filtereventTableModel,Vector filterrowData,JTable fTable)
	{
		this.filtereventTableModel=filtereventTableModel;
		this.filterrowData=filterrowData;
		// fTable must be set before the FilterPanel is built below, because the panel's
		// constructor reads fTable's headers.
		this.fTable=fTable;
		setLocation(300,300);
		
		setTitle("Filter Options");
		setName("Filter Options");
		setResizable(false);
		
		JTabbedPane tabbedPane = new JTabbedPane();
		EmptyBorder eb = new EmptyBorder(5,5,5,5);
		tabbedPane.setBorder(eb);
        
		// Wait cursor while FilterPanel scans every row to build its lists.
		Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		fPanel = new FilterPanel(this.filterrowData);
		tabbedPane.addTab("Filter Options", fPanel);
		Utils.setCursor(Env._frame,Cursor.getDefaultCursor());
		
		tabbedPane.setSize(400,290);
		tabbedPane.setName("Filter Options.TabbedPane");
		
		JPanel bpanel = new JPanel();
		JButton ok = new JButton("OK");
		ok.addActionListener(this);
		ok.setName("Filter Options.Button.OK");
		JButton apply = new JButton("Apply");
		apply.addActionListener(this);
		apply.setName("Filter Options.Button.Apply");
		cancel = new JButton("Cancel");
		cancel.addActionListener(this);
		cancel.setName("Filter Options.Button.Cancel");
		JButton clear = new JButton("Clear");
		clear.addActionListener(this);
		clear.setName("Filter Options.Button.Clear");
		
		// Closing from the title bar clicks Cancel, so the viewer controls are restored the same
		// way as with the Cancel button.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent we)
			{
				cancel.doClick();
			}
		});
		
		bpanel.add(ok);
		bpanel.add(apply);
		bpanel.add(clear);	
		bpanel.add(cancel);
		
		getContentPane();
		getContentPane().add(tabbedPane, "North");
		getContentPane().add(bpanel, "South");
		
		setSize(450, 280);		
		// No owner or modality is passed, so this JDialog is modeless and the lines below run as
		// soon as it appears.
		setVisible(true);	
		
		// Locks the log tree, refresh and clear while the dialog is open; the Cancel branch of
		// actionPerformed unlocks them.
		EventViewer.logTypeTree.setEnabled(false);
		EventViewer.refreshButton.setEnabled(false);
		EventViewer.clearButton.setEnabled(false);
		EventViewer.clearFilterButton.setEnabled(true);
	}
	
	/**
	 * Handles the OK, Apply, Clear and Cancel buttons of the Filter Dialog
	 */
	public void actionPerformed(ActionEvent evt)
	{
		TreeNode p=null;
		Vector vtemp = new Vector();

		// Cancel closes the dialog without applying the current selections. It still saves the
		// rows now shown and sets the Clear Filter button to match whether they are a subset.
		if(evt.getActionCommand().equals("Cancel"))
		{
			dispose();
            
			// Refresh and clear are given back only for a leaf log node not under Archive;
			// archived logs keep them disabled.
			if(!EventViewer.currentFileTreeNode.getParent().toString().equals("Archive") && EventViewer.currentFileTreeNode.isLeaf() && !EventViewer.currentFileTreeNode.toString().equals("Archive"))
			{
				// With auto refresh on, manual refresh stays off.
				if(!Viewer.autorefreshbox.isSelected())
					EventViewer.refreshButton.setEnabled(true);
				else
					EventViewer.refreshButton.setEnabled(false);			
				EventViewer.clearButton.setEnabled(true);
			}
		  
			EventViewer.logTypeTree.setEnabled(true);
			// The parent node's name decides which full vector the shown rows are compared with
			// and which saved-filter vector gets them.
			p=EventViewer.currentFileTreeNode.getParent();
			// Archive nodes sit one level deeper, so the grandparent gives the log type.
			if(p.toString().equals("Archive"))
			{
				p=p.getParent();
				// A row count different from the full vector means a filter is in effect, so the
				// rows are saved and Clear Filter is enabled; equal counts mean nothing is
				// filtered.
				if(EventViewer.rowData.size()!=EventViewer.archiveVec.size())
				{
					if(p.toString().equals("System Logs"))
						EventViewer.CopyVector(EventViewer.rowData,EventViewer.sysFilterVec);
					else if(p.toString().equals("Application Logs"))
						EventViewer.CopyVector(EventViewer.rowData,EventViewer.appFilterVec);
					else if(p.toString().equals("Security Logs"))
						EventViewer.CopyVector(EventViewer.rowData,EventViewer.secFilterVec);
					EventViewer.clearFilterButton.setEnabled(true);
				}
				else
					EventViewer.clearFilterButton.setEnabled(false);
			}
			else if(p.toString().equals("System Logs"))
			{
				if(EventViewer.rowData.size()!=EventViewer.syslogvector.size())
				{
					EventViewer.CopyVector(EventViewer.rowData,EventViewer.sysFilterVec);				
					EventViewer.clearFilterButton.setEnabled(true);
				}
				else
					EventViewer.clearFilterButton.setEnabled(false);
			}
			else if(p.toString().equals("Application Logs"))
			{
				// Application logs keep two sets of vectors: one for the CiscoSyslog node and one
				// for every other node.
				if(EventViewer.currentFileTreeNode.toString().equals("CiscoSyslog"))
				{
					if(EventViewer.rowData.size()!=EventViewer.appvector.size())
					{
						EventViewer.CopyVector(EventViewer.rowData,EventViewer.appFilterVec);					
						EventViewer.clearFilterButton.setEnabled(true);
					}
					else
						EventViewer.clearFilterButton.setEnabled(false);
				}
				else
				{
					if(EventViewer.rowData.size()!=EventViewer.appaltvector.size())
					{
						EventViewer.CopyVector(EventViewer.rowData,EventViewer.appAltFilterVec);					
						EventViewer.clearFilterButton.setEnabled(true);
					}
					else
						EventViewer.clearFilterButton.setEnabled(false);
				}				
			}
			else if(p.toString().equals("Security Logs"))
			{
				if(EventViewer.rowData.size()!=EventViewer.secvector.size())
				{
					EventViewer.CopyVector(EventViewer.rowData,EventViewer.secFilterVec);
					EventViewer.clearFilterButton.setEnabled(true);
				}
				else
					EventViewer.clearFilterButton.setEnabled(false);
			}			
		}
		else if(evt.getActionCommand().equals("Clear"))
		{
			// Clear only resets the widgets; the table is unchanged until Apply or OK.
			fPanel.filterRbox.setSelected(false);
			fPanel.fromdatebox.setSelectedItem("");
			fPanel.todatebox.setSelectedItem("");
			fPanel.machinebox.setSelectedItem("All");
			fPanel.severitybox.setSelectedItem("All");
			fPanel.processbox.setSelectedItem("All");
			fPanel.messagebox.setSelectedItem("All");			
			fPanel.repaint();
		}
		else if(evt.getActionCommand().equals("Apply") || evt.getActionCommand().equals("OK"))
		{
			String fromday,frommon,fromdatetime,todatetime,fromtime;

			// Checked means inverse mode: keep only the rows that match none of the selections.
			boolean choice = fPanel.filterRbox.isSelected();
			fromdate = (String)fPanel.fromdatebox.getSelectedItem();
			todate   = (String)fPanel.todatebox.getSelectedItem();
			machine  = (String)fPanel.machinebox.getSelectedItem(); 
			severity = (String)fPanel.severitybox.getSelectedItem();
			process  = (String)fPanel.processbox.getSelectedItem();
			message  = (String)fPanel.messagebox.getSelectedItem();
						
			//Check before doing anything else
			if(!todate.equals("") && compareDateTime(fromdate,todate)==1)
			{
				JOptionPane.showMessageDialog(this,"From Date/Time is bigger than the To Date/Time");
				return;
			}
			else
			{
				Utils.setCursor(this,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));						
			
				// Each row's column 0 needs at least three space-separated tokens, or nextToken
				// throws.
				for(int i=0;i<filterrowData.size();i++)
				{
					fromdatetime=(String)((Vector)filterrowData.get(i)).get(0);		//value in the date column	
					StringTokenizer dateVec = new StringTokenizer(fromdatetime," ");
					frommon  = dateVec.nextToken();
					fromday  = dateVec.nextToken();
					fromtime = dateVec.nextToken();
					// Rebuilds the date into the "Mon dd - hh:mm:ss" form used in the date combos
					// and expected by compareDateTime, e.g. "Mar 5 10:05:30" becomes "Mar 5 -
					// 10:05:30".
					todatetime = frommon+" "+fromday+" - "+fromtime;
							
					String parts = (String)((Vector)filterrowData.get(i)).get(4);		//value in the message column
					StringTokenizer messVec = new StringTokenizer(parts," ");

					String mappingString = ""; 
					// First message word, cut the same way FilterPanel cuts it, so it can equal a
					// combo entry.
					if (messVec.hasMoreElements())
					{
						mappingString = messVec.nextToken();
						// substring(0, 39) keeps 39 characters of any word longer than 40.
						if ( mappingString.length() > 40 )
							mappingString = mappingString.substring(0, 39);
						// A message that starts with a lone ":" is matched on its second word
						// instead.
						if (mappingString.equals(":") && messVec.hasMoreTokens())
						{
							mappingString = messVec.nextToken();
							if ( mappingString.length() > 40 )
								mappingString = mappingString.substring(0, 39);
						}						
					}
					// for cisco syslog messages, also match against the mnemonic name
					// that follows the severity number, eg: "%FAC-SUB-3-Name:..." gives "Name"
					String mappingString2 = parts;
					// A "%" at index 0 is not taken, since startIndex must be greater than 0; with
					// no usable "%...:" the mnemonic is empty.
					int startIndex = parts.indexOf("%");
					int endIndex = parts.indexOf(":", startIndex);
					if ( 0 < startIndex && 0 < endIndex && startIndex < endIndex) {
						String str = parts.substring(startIndex, endIndex);
						// Splitting on a "-digits-" group takes the text after the severity
						// number, e.g. "%FAC-SUB-3-Name" splits into "%FAC-SUB" and "Name".
						String[] msgParts = str.split( "-[0-9]+-" );
						if ( msgParts.length > 1 && null != msgParts[1] ) {
							mappingString2 = msgParts[1]; 
						} else {
							mappingString2 = "";
						}
						 
					} else {
						mappingString2 = "";
					}
					
					// Normal mode: every field must equal its selection or the selection must be
					// "All", and the date must lie within the range.
					if(!choice)//when Filter Inverse CheckBox is not checked
					{
						if(machine.equals(((Vector)filterrowData.get(i)).get(1)) || machine.equals("All"))
							if(severity.equals(((Vector)filterrowData.get(i)).get(2)) || severity.equals("All"))
								if(process.equals(((Vector)filterrowData.get(i)).get(3)) || process.equals("All"))
									if(message.equals(mappingString)||message.equals(mappingString2)||message.equals("All"))
									{
										// Keeps rows at or after From; compareDateTime returns 2
										// for an empty From, and that also passes here.
										if(compareDateTime(fromdate,todatetime) != 1 || fromdate.equals(""))
										{
											// compareDateTime(row, "") returns 1, so without the
											// empty-To test an unset To date would drop every row.
											if(compareDateTime(todatetime,todate) != 1 || todate.equals(""))
											{
												vtemp.add(filterrowData.get(i));
											}
										}
									}
					}
					else//when Filter Inverse CheckBox is checked
					{
						// Inverse mode keeps a row only if it differs from every selection. A
						// selection of "All" never equals a row value, so it does not block a row.
						if( (!machine.equals(((Vector)filterrowData.get(i)).get(1)))  &&   (!severity.equals(((Vector)filterrowData.get(i)).get(2)))   &&
								(!process.equals(((Vector)filterrowData.get(i)).get(3))) && (!message.equals(mappingString))  && (!message.equals(mappingString2)) )
						{
							 // The date must also fall outside the range. An empty To makes the
							 // second test 1 for any row, so with all selections left as "All" and
							 // both dates empty every row is kept.
							 if(compareDateTime(fromdate,todatetime) == 1 || compareDateTime(todatetime,todate) == 1) 
								 vtemp.add(filterrowData.get(i));
						}
					}
				}
				
				if(evt.getActionCommand().equals("OK"))
				{
					// The closing event clicks Cancel synchronously, so the Cancel branch runs
					// first against the old rowData. The code below then redoes the same
					// bookkeeping with the new subset.
					dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
					
					// Same conditions as the Cancel branch, using vtemp instead of rowData because
					// rowData is only updated further down.
					if(!EventViewer.currentFileTreeNode.getParent().toString().equals("Archive") && EventViewer.currentFileTreeNode.isLeaf() && !EventViewer.currentFileTreeNode.toString().equals("Archive"))
					{
						if(Viewer.autorefreshbox.isSelected())
							EventViewer.refreshButton.setEnabled(false);
						else
							EventViewer.refreshButton.setEnabled(true);
						EventViewer.clearButton.setEnabled(true);
					}

					EventViewer.logTypeTree.setEnabled(true);
					p=EventViewer.currentFileTreeNode.getParent();
					if(p.toString().equals("Archive"))
					{
						p=p.getParent();
						// Compares the new subset with the full vector for this log type to decide
						// whether a filter remains.
						if(vtemp.size()!=EventViewer.archiveVec.size())
						{
							if(p.toString().equals("System Logs"))
								EventViewer.CopyVector(vtemp,EventViewer.sysFilterVec);
							else if(p.toString().equals("Application Logs"))
								EventViewer.CopyVector(vtemp,EventViewer.appFilterVec);
							else if(p.toString().equals("Security Logs"))
								EventViewer.CopyVector(vtemp,EventViewer.secFilterVec);
							EventViewer.clearFilterButton.setEnabled(true);
						}
						else
							EventViewer.clearFilterButton.setEnabled(false);
					}
					else if(p.toString().equals("System Logs"))
					{
						if(vtemp.size()!=EventViewer.syslogvector.size())
						{
							EventViewer.CopyVector(vtemp,EventViewer.sysFilterVec);				
							EventViewer.clearFilterButton.setEnabled(true);
						}
						else
							EventViewer.clearFilterButton.setEnabled(false);
					}
					else if(p.toString().equals("Application Logs"))
					{
						if(EventViewer.currentFileTreeNode.toString().equals("CiscoSyslog"))
						{
							if(vtemp.size()!=EventViewer.appvector.size())
							{
								EventViewer.CopyVector(vtemp,EventViewer.appFilterVec);					
								EventViewer.clearFilterButton.setEnabled(true);
							}
							else
								EventViewer.clearFilterButton.setEnabled(false);
						}
						else
						{
							if(vtemp.size()!=EventViewer.appaltvector.size())
							{
								EventViewer.CopyVector(vtemp,EventViewer.appAltFilterVec);					
								EventViewer.clearFilterButton.setEnabled(true);
							}
							else
								EventViewer.clearFilterButton.setEnabled(false);
						}				
					}
					else if(p.toString().equals("Security Logs"))
					{
						if(vtemp.size()!=EventViewer.secvector.size())
						{
							EventViewer.CopyVector(vtemp,EventViewer.secFilterVec);
							EventViewer.clearFilterButton.setEnabled(true);
						}
						else
							EventViewer.clearFilterButton.setEnabled(false);
					}	
				}
				else
				{
					
					// Apply keeps the dialog open. When rows were dropped, the dialog's own source
					// narrows, so a later Apply filters the rows already filtered.
					if(filterrowData.size()!=vtemp.size())
					{
						EventViewer.CopyVector(vtemp,filterrowData);
						
						// Rebuilding the lists removes every item and loses the selections, so the
						// values read above are selected again.
						fPanel.setComboxValue();
					
						fPanel.fromdatebox.setSelectedItem(fromdate);
						fPanel.todatebox.setSelectedItem(todate);
						fPanel.machinebox.setSelectedItem(machine);
						fPanel.severitybox.setSelectedItem(severity);
						fPanel.processbox.setSelectedItem(process);					
						fPanel.messagebox.setSelectedItem(message);
						fPanel.repaint();
					}
				}
				// OK and Apply both end by putting the subset into the viewer's shown rows.
				EventViewer.CopyVector(vtemp,EventViewer.rowData);
				// Column resizing is queued on the event thread to run after the current event
				// finishes.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						TableColumnResizer.adjustColumnPreferredWidths(fTable, true);
						fTable.revalidate();
					}
					});
					
					// Redraws through EventViewer.eventTableModel; the model passed to the
					// constructor is not used here.
					EventViewer.eventTableModel.fireTableDataChanged();
					Utils.setCursor(this,Cursor.getDefaultCursor());			
			}
		}	
	}
	
	/**
	 * This method returns month number for the given month
	 * For example Jan will return 1, Feb will return 2
	 * @param mon
	 * @return
	 */
	public int monthchange(String mon)
	{
		// Three-letter English month names give 1 to 12; anything else gives 0, which
		// compareDateTime treats as earlier than every month.
		int month=0;
		if(mon.equals("Jan"))
		month=1;
		else if(mon.equals("Feb"))
		month=2;
		else if(mon.equals("Mar"))
		month=3;
		else if(mon.equals("Apr"))
		month=4;
		else if(mon.equals("May"))
		month=5;
		else if(mon.equals("Jun"))
		month=6;
		else if(mon.equals("Jul"))
		month=7;
		else if(mon.equals("Aug"))
		month=8;
		else if(mon.equals("Sep"))
		month=9;
		else if(mon.equals("Oct"))
		month=10;
		else if(mon.equals("Nov"))
		month=11;
		else if(mon.equals("Dec"))
		month=12;
	
		return month;
	}
	
	/**
	 * This method compares two dates with time
	 * If first date is bigger than second date, it will return 1 
	 * If second date is bigger than first date, it will return 2
	 * If both are equal, both are empty or they can't be parsed, it will return 0
	 * @param date1
	 * @param date2
	 * @return
	 */
	public int compareDateTime(String date1,String date2) 
	{
		// Both arguments use the "Mon dd - hh:mm:ss" form. The string is split on "-" into date
		// and time, the date on spaces into month and day, and the time on ":" into hours, minutes
		// and seconds.
		int result=0;
		try
		{
			StringTokenizer date1Toks=null;
			StringTokenizer date2Toks=null;
			StringTokenizer date1Tok=null;
			StringTokenizer date2Tok=null;
		
			String hh1=null;
			String hh2=null;
			StringTokenizer hour1 = null;
			StringTokenizer hour2 = null;
		
			// Empty strings sort before any date: both empty gives 0, only the first empty gives
			// 2, only the second empty gives 1.
			if(date1.equals("")&&date2.equals(""))
			return result;
			else if(date1.equals("")&&!date2.equals(""))
			result=2;
			else if(!date1.equals("")&&date2.equals(""))
			result=1;
			else
			{
				// Only the first two "-" pieces are read, so a date with another "-" before the
				// time would shift the fields.
				date1Toks = new  StringTokenizer(date1,"-");
				date2Toks = new  StringTokenizer(date2,"-");
		   
				date1Tok = new StringTokenizer(date1Toks.nextToken(), " ");
				date2Tok = new StringTokenizer(date2Toks.nextToken(), " ");
		   			
				String date1calTok = date1Tok.nextToken();
				String date2calTok = date2Tok.nextToken();
				String date1calTok1 = date1Tok.nextToken();
				String date2calTok1 = date2Tok.nextToken();
		   
				String date1time = date1Toks.nextToken();
				String date2time = date2Toks.nextToken();
				date1Toks = new  StringTokenizer(date1time,":");
				date2Toks = new  StringTokenizer(date2time,":");
			 
				hh1 = date1Toks.nextToken();
				hh2 = date2Toks.nextToken();
				String mm1 = date1Toks.nextToken();
				String mm2 = date2Toks.nextToken();
				String ss1 = date1Toks.nextToken();	
				String ss2 = date2Toks.nextToken();
				// The hour piece keeps the space after "-", so it is split on spaces again to
				// leave only the digits.
				hour1 = new  StringTokenizer(hh1," ");
				hour2 = new  StringTokenizer(hh2," ");	
				String h1 = hour1.nextToken();
				String h2 = hour2.nextToken();
				
				int month1,month2;
				month1=monthchange(date1calTok);
				month2=monthchange(date2calTok);
				// Years are not stored, so December followed by January is read as a year
				// rollover. "Dec 31 - 23:59:59" against "Jan 1 - 00:00:01" gives 2.
				if(month1==12&&month2==1)
				result=2;
				else if(month1==1&&month2==12)
				result=1;
				else if(month1<month2)
				result=2;
				else if(month1>month2)
				result=1;
				else if(month1==month2)
				{
					// Within the same month the day numbers decide; equal days fall through to the
					// time.
					if(Integer.parseInt(date1calTok1)<Integer.parseInt(date2calTok1))
					result=2;
					else if(Integer.parseInt(date1calTok1)>Integer.parseInt(date2calTok1))
					result=1;
					else if(Integer.parseInt(date1calTok1)==Integer.parseInt(date2calTok1))
					{
						// Time becomes seconds since midnight, e.g. 10:05:30 gives 10*3600 + 5*60
						// + 30 = 36330.
						long secs1 = Integer.parseInt(h1)*3600 + Integer.parseInt(mm1)*60 + Integer.parseInt(ss1);
						long secs2 = Integer.parseInt(h2)*3600 + Integer.parseInt(mm2)*60 + Integer.parseInt(ss2);
					
						if(secs1<secs2)
							result=2;
						else if(secs1>secs2)
							result=1;
						else if(secs1==secs2)
						result=0;
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any parse failure, such as a missing token or a non-numeric day, gives 0, the same
			// as equal dates.
			result=0;
		}
		return result;
	}
	
    /**
     * This class is used for creating the filter panel for the 
     * Trace Collection Tool Event Viewer Panel
     *
     */
	class FilterPanel extends JPanel
	{
		/**
		 * True until the first setComboxValue finishes, so the *orig vectors are filled only from
		 * the rows given at construction.
		 */
		boolean firsttime=true;
		JCheckBox filterRbox=null;
		 
		JComboBox severitybox=null;
		JComboBox processbox=null;
		JComboBox machinebox=null;
		JComboBox messagebox=null;
		JComboBox fromdatebox=null;
		JComboBox todatebox=null;
		
        /**
         * Filled once from the first full list; later rebuilds after Apply do not change them.
         */
        Vector severityorig  = new Vector();// for storing only orig. severity values
        Vector processorig   = new Vector();// for storing only orig. process values
        Vector machineorig   = new Vector();// for storing only orig. machine values
        Vector messageorig   = new Vector();// for storing only orig. message values
        Vector fromdateorig   = new Vector();// for storing only orig. fromdate
        Vector todateorig   = new Vector();// for storing only orig. todate
					
		/**
		 * Same Vector object as the dialog's filterrowData.
		 */
		Vector filterPanelrowData;
   
		QuickSort qsort = new QuickSort();
		
		/**
		 * Class Constructor
		 * @param filterPanelrowData
		 */
		public FilterPanel(Vector filterPanelrowData)
		{
			this.filterPanelrowData=filterPanelrowData;
		
			JLabel filterIverseLabel= new JLabel("Filter Inverse:");
			filterRbox= new JCheckBox();
			filterRbox.setName("Filter Options.CheckBox.Filter Inverse");
			
            JLabel severityLabel = new JLabel("Severity:");
            severitybox = new JComboBox();
            severitybox.setName("Filter Options.DropDownList.Severity");
            
            //boolean true in case of AppId column instead of Process column
            boolean bProcessCol = false;
            JLabel processLabel = null;
            // If any column header is "App ID", column 3 holds App IDs and the label changes to
            // match. The combo and the filtering are the same either way.
            for (int i=0;i<fTable.getColumnCount();i++)
            {
                TableColumn col = fTable.getColumnModel().getColumn(i);
                String sColHeader = (String)col.getHeaderValue();
                if (sColHeader.equals("App ID"))
                    bProcessCol = true;
            }            
            if (bProcessCol == true)
                processLabel = new JLabel("App ID:");   
            else        
                processLabel = new JLabel("Process:");
            processbox = new JComboBox();
            processbox.setName("Filter Options.DropDownList.Process");
            
            JLabel machineLabel = new JLabel("Machine Name:");
            machinebox = new JComboBox();
            machinebox.setName("Filter Options.DropDownList.Machine Name");
            
            JLabel messageLabel = new JLabel("Message:");
            messagebox = new JComboBox();
            messagebox.setName("Filter Options.DropDownList.Message");
            
            JLabel fromdateLabel = new JLabel("From Date/Time:");
            fromdatebox = new JComboBox();
            fromdatebox.setName("Filter Options.DropDownList.From Date/Time");
            
            JLabel todateLabel = new JLabel("To Date/Time:");
            todatebox = new JComboBox();
            todatebox.setName("Filter Options.DropDownList.To Date/Time");
            
			// Two-column grid: labels in column 0 and their controls in column 1, one filter per
			// row from 0 to 6.
			setLayout(new GridBagLayout());
            add(filterIverseLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(filterRbox, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(severityLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(severitybox, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(processLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(processbox, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(machineLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(machinebox, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(messageLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(messagebox, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(fromdateLabel, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(fromdatebox, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(todateLabel, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(todatebox, new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			setBorder(new EmptyBorder(4,4,4,4));
		
			// Fills the lists now; Apply calls it again after narrowing the rows.
			setComboxValue();
		}
		
		/**
		 * This method sets values for the dropdown comboBox
		 */
		public void setComboxValue()
		{
			// Empties the lists so that a rebuild does not append to the old entries.
			if(fromdatebox.getItemCount()>0)
			fromdatebox.removeAllItems();
			if(todatebox.getItemCount()>0)
			todatebox.removeAllItems();
			if(machinebox.getItemCount()>0)
			machinebox.removeAllItems();
			if(severitybox.getItemCount()>0)
			severitybox.removeAllItems();
			if(processbox.getItemCount()>0)
			processbox.removeAllItems();
			if(messagebox.getItemCount()>0)
			messagebox.removeAllItems();
			
			// Index 0 holds the "no filter" value: "" for the dates and "All" for the others,
			// matching the tests in actionPerformed.
			fromdatebox.addItem("");
			todatebox.addItem("");
			machinebox.addItem("All");
			severitybox.addItem("All");
			processbox.addItem("All");
			messagebox.addItem("All");
											
			String fromdatetime=null;
			String temp=null;
		
			String frommon,fromday,fromtime;
			Vector fromdate = new Vector();
			Vector process = new Vector();
			Vector severity = new Vector();
			Vector machine = new Vector();
			Vector message = new Vector();
			Vector sev = new Vector();
						
			// Collects one value per row for each list, using the same date and message forms that
			// actionPerformed compares against.
			for(int i=0;i<filterPanelrowData.size();i++)
			{
				fromdatetime=(String)((Vector)filterPanelrowData.get(i)).get(0);
				StringTokenizer dateVec = new StringTokenizer(fromdatetime," ");
				frommon=dateVec.nextToken();
				fromday=dateVec.nextToken();
				fromtime=dateVec.nextToken();
				fromdate.add(i,(frommon+" "+fromday+" - "+fromtime));
				
				machine.add(i,(String)((Vector)filterPanelrowData.get(i)).get(1));
				
				String severityString = (String)((Vector)filterPanelrowData.get(i)).get(2);
				// Severity is turned into a number so it sorts by level rather than by name.
				sev.add(i,new Integer(StringToIntSev(severityString)));
				
				process.add(i,(String)((Vector)filterPanelrowData.get(i)).get(3));
						
				String parts = (String)((Vector)filterPanelrowData.get(i)).get(4);
	
				// 	for cisco syslog messages, filter list should contain 
				//	only the mnemonic name after the severity number, eg: "Name" from "%FAC-SUB-3-Name:"
				boolean storeWholeString = true;
				// For a "%...:" message with a number between dashes, only the text after the
				// number is listed, e.g. "Name" from "%FAC-SUB-3-Name:".
				int startIndex = parts.indexOf("%");
				if (startIndex > 0) {
					int endIndex = parts.indexOf(":", startIndex );
					if ( endIndex < 0 ) {

					} else {
						String str = parts.substring(startIndex, endIndex);
						String[] msgParts = str.split( "-[0-9]+-" );
						if ( msgParts.length > 1 && null != msgParts[1] ) {
							storeWholeString = false;
							message.add(i, msgParts[1] );
						}
					}					
				} 
				// Otherwise the first word is listed, or the second when the first is ":"; every
				// row still adds exactly one entry, "" when there is no word.
				if ( storeWholeString ) { 
					StringTokenizer messVec = new StringTokenizer(parts," ");
					if ( messVec.hasMoreTokens() ) {
						String currentToken = messVec.nextToken();
						if ( currentToken.equals(":") ) {
							// when there is a : at the start of the string, take the second column instead
							if ( messVec.hasMoreTokens() ) {
								currentToken = messVec.nextToken();
								if ( currentToken.length() > 40 )
									currentToken = currentToken.substring(0, 39);
								message.add(i,currentToken);
							} else {
								message.add(i,"");
							}
						} else {
							// 	shorten long messages, so that the dialog doesn't 
							//	become too big
							if (currentToken.length() > 40 )
								currentToken = currentToken.substring(0, 39);
							message.add(i,currentToken );
						}
					} else {
						message.add(i,"");
					}
				}
			}
			// sorted alphabetically, severity numerically			
			Collections.sort(machine);//to sort alphabetacally 
			Collections.sort(sev);//to sort numerically  
			Collections.sort(process);//to sort alphabetacally 
			Collections.sort(message);//to sort alphabetacally

			// Turns the sorted numbers back into names: 8 is Emergency and 1 is Debug; any other
			// value becomes "".
			for(int i=0; i< sev.size(); i++)
            {                    			
					if(((Integer)sev.get(i)).intValue()==8)
						severity.add(i,"Emergency");
					else if(((Integer)sev.get(i)).intValue()==7)
						severity.add(i,"Alert");
					else if((((Integer)sev.get(i)).intValue()==6))
						severity.add(i,"Critical");
					else if((((Integer)sev.get(i)).intValue()==5))
						severity.add(i,"Error");
					else if((((Integer)sev.get(i)).intValue()==4))
						severity.add(i,"Warning");
					else if((((Integer)sev.get(i)).intValue()==3))
						severity.add(i,"Notice");
					else if((((Integer)sev.get(i)).intValue()==2))
						severity.add(i,"Info");
					else if((((Integer)sev.get(i)).intValue()==1))
						severity.add(i,"Debug");
					else
						severity.add(i,"");
			}

			// Adds a value only when it differs from the last item in that combo, so repeated
			// values in a run appear once. Dates repeat only where equal rows are adjacent.
			for(int i=0;i<filterPanelrowData.size();i++)
			{
				String value=(String)fromdate.get(i);
				String temp1;
				
				// The first row is compared with "" rather than with the default item, so an empty
				// first value is not added.
				if(i!=0)
				temp1=(String)fromdatebox.getItemAt(fromdatebox.getItemCount()-1);
				else
				temp1="";
					
				if(!value.equals(temp1))
				{
					fromdatebox.addItem(value);
					todatebox.addItem(value);
					if(firsttime)
					{
						fromdateorig.add(value);
						todateorig.add(value);
					}
					
				}
		   
				if(machine.size()>0)
				value=(String)machine.get(i);
					
				if(i!=0)
				temp1=(String)machinebox.getItemAt(machinebox.getItemCount()-1);
				else
				temp1="";
					
				if(!value.equals(temp1))
				{
					machinebox.addItem(value);
					if(firsttime)
					machineorig.add(value);
				}
					
				if(severity.size()>0)
				value=(String)severity.get(i);
					
				if(i!=0)
				temp= (String)severitybox.getItemAt(severitybox.getItemCount()-1);
				else
				temp="";
					
				if(!value.equals(temp))
				{
					severitybox.addItem(value);
					if(firsttime)
					severityorig.add(value);
				}
					
				if(process.size()>0)
				value=(String)process.get(i);
					 
				if(i!=0)
				temp= (String)processbox.getItemAt(processbox.getItemCount()-1);
				else
				temp="";
				  
				if(!value.equals(temp))
				{
					processbox.addItem(value);
					if(firsttime)
					processorig.add(value);
				}
					
				if(message.size()>0)
				value=(String)message.get(i);
					
				if(i!=0)
				temp= (String)messagebox.getItemAt(messagebox.getItemCount()-1);
				else
				temp="";
					
				if(!value.equals(temp))
				{
					// Blank or single-space message values are never listed.
					if(!value.equals(" ") && !value.equals(""))
					{
						messagebox.addItem(value);
						if(firsttime)
						messageorig.add(value);
					}
				}
			}//end for for getting values in the combo box
			if(firsttime)
			firsttime=false;
		
			// Empties the working lists before returning.
			fromdate.removeAllElements();
			process.removeAllElements();
			severity.removeAllElements();
			machine.removeAllElements();
			message.removeAllElements();
			sev.removeAllElements();
		}//end of setComboxValue
		
	
		
        /**
         * Converts string severity name  to corresponding severity value
         * e.g Error --> 5
         * @param severity
         * @return
         */
        public int StringToIntSev(String severity)
        {
            // Delegates to SevMapping; setComboxValue gives names only to the values 1 to 8 and
            // shows any other value as "".
            SevMapping sevmap =new SevMapping(severity);
            return sevmap.getSevValue();
        }//end of StringToIntsev 
       
	}//endClass FilterPanel						
}//endClassFilterDialog
