package com.cisco.serviceability.diagportal.ui.group;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Dpgroup;
import com.jidesoft.grid.SortableTableModel;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * This class implements or builds a DPTablePanel object containing the 
 * existing node groups.
 */
public class GroupTablePanel extends DPTablePanel implements ActionListener
{	
	
	public static final String ADD = "Add Group";
	public static final String EDIT = "Edit Group";
	public static final String STRALLNODES = "AllNodes";
	/**
	 * This is the constructor for this class and initializes
     * member variables.
	 */
	public GroupTablePanel(GroupTableModel tblModel)
	{
		super(tblModel);
                
		// Component names give automation tools fixed handles on the table and buttons.
		table.setName("Node Groups.Table.Node Groups");
		
		testConnectButton.setVisible(false);
		discoverButton.setVisible(false);
		
		// Add a mouse listener to the JTable object
		// this will capture mouse clicks.  Mainly to capture
		// instances of when the user double clicks a row to open an
		// edit dialog
		
		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				if (evt.getClickCount() == 1)  // single click
				{
					// getSelectedRow() returns -1 when a click lands outside any row; the buttons
					// stay disabled in that case.
					if (table.getSelectedRow() != -1)
					{
						deleteButton.setEnabled(true);
						editButton.setEnabled(true);
					}
				} 
				else if (evt.getClickCount() >= 2)  // double click
				{
					invokeEditDlg();  // Get an edit dialog showing
				}
			}
		});		
		
		// Add action listeners for the add/edit/delete/refresh buttons
		addButton.addActionListener(this);
		editButton.addActionListener(this);
		deleteButton.addActionListener(this);
		refreshButton.addActionListener(this);
		
		addButton.setName("Node Groups.Button.Add");
		editButton.setName("Node Groups.Button.Edit");
        deleteButton.setName("Node Groups.Button.Delete");
        refreshButton.setName("Node Groups.Button.Refresh");
	}
	
	/**
	 *  This function invokes Edit dialog when edit button is pressed.
	 */
	private void invokeEditDlg() 
	{
		
		// The view row is used as a model row, so with a sorted view this can name a different
		// group than the one highlighted; it is also -1 when nothing is selected.
		int modelSelRow = this.table.getSelectedRow();
		
		String   groupName = this.table.getModel().getValueAt(modelSelRow, 0).toString();
		
		// The AllNodes group is protected by name, ignoring case, against editing and deletion.
		if (groupName.equalsIgnoreCase(STRALLNODES))
		{
			JOptionPane.showMessageDialog(Env._frame, "An AllNodes group cannot be edited.");
			return;
		}
		
		System.out.println("######### val is ####"+groupName);
		
		// getRowData also records the group in the model as the one being updated, for the edit
		// dialog to read.
		HashMap<String,Object> grpDevMap = ((GroupTableModel)this.tableModel).getRowData(groupName);		
		
        DPAddGroupDlg dlg = new DPAddGroupDlg(Env._frame, this, true, grpDevMap, EDIT);

		DPLogger.getLogger().info("Edit dialog opened." + dlg);
	}
	
	/**
	 * This function is the action listener for the various buttons
	 * in the button panel.  Depending on the button pressed a specific
	 * action will be called.
	 * @param evt ActionEvent object containing event data
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource().equals(deleteButton))
		{
			int modelSelRow = this.table.getSelectedRow();

			String   groupName = this.table.getModel().getValueAt(modelSelRow, 0).toString();

			if (groupName.equalsIgnoreCase(STRALLNODES))
			{
				JOptionPane.showMessageDialog(Env._frame, "An AllNodes group cannot be deleted.");
				return;
			}
			
			
			// YES_NO_OPTION returns YES_OPTION for yes, which has the same value as OK_OPTION, so
			// any other answer or closing the dialog cancels.
			if (JOptionPane.showConfirmDialog(Env._frame, "Are you sure you want delete the Group '" + groupName + "'?",
					"Confirm Delete",
					JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
			{
				return;
			}

			
			// The group is resolved now, while the selection still matches the confirmed name,
			// because the deferred task runs later.
			final Dpgroup dpGroup = ((GroupTableModel)this.tableModel).getDpGroup(groupName);
			
			EventQueue.invokeLater(new Runnable()
			{
				public synchronized void run()
				{
					try
					{
						Cursor current = Env._frame.getCursor();
						Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						
						try
						{
							System.out.println("#### Calling deleteGroup");
							
							DPObjectCache.deleteGroup(dpGroup);
							
							System.out.println("#### Done calling deleteGroup");
							// The row is read again after the server call; if the selection
							// changed in the meantime, a different row is removed from the table.
							int modelSelRow = table.getSelectedRow();

							String   groupName = table.getModel().getValueAt(modelSelRow, 0).toString();
							
							((GroupTableModel)tableModel).removeRowAt(groupName); 
							Utils.setCursor(Env._frame, current);

						}
						catch (Exception e)
						{
							DPLogger.getLogger().severe("Group Deletion failed" + e.toString());
							// If the server delete fails, the row stays and the cursor is restored
							// before returning.
							JOptionPane.showMessageDialog(Env._frame,"Server Error Deleting Group");
							Utils.setCursor(Env._frame, current);
							return;
						}
					}
					catch(Throwable e)
					{
						DPLogger.getLogger().severe(e.toString());
					}
				}
			});

			// Runs before the deferred delete, so the buttons are disabled until the next single
			// click selects a row.
			this.deleteButton.setEnabled(false);
			this.editButton.setEnabled(false);

			// Mark the SCT UI as needing a refresh after a group change
			RtmtUtils.setRefreshRequiredInSCTUI(true);

		} //- end if statement to test if Delete button
		
        else if (evt.getSource().equals(addButton))
        {
        	DPAddGroupDlg dlg = new DPAddGroupDlg(Env._frame, this, true, null, ADD);
        	
    		DPLogger.getLogger().info("Add dialog opened." + dlg);
           
        } //- end if statemnt to test if Add button
        
        else if (evt.getSource().equals(this.editButton))
        {
        	invokeEditDlg();
        } //- end if statement to test if Edit button
        
        else if (evt.getSource().equals(refreshButton))
        {
			EventQueue.invokeLater(new Runnable()
			{
				public synchronized void run()
				{
					try
					{
						
						Cursor current = Env._frame.getCursor();
						Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						try
						{
							((GroupTableModel)((SortableTableModel) getTable().getModel()).getActualModel()).refresh();
							Utils.setCursor(Env._frame, current);
						}
						catch (Exception e)
						{
							DPLogger.getLogger().severe("Group Refresh failed" + e.toString());
							JOptionPane.showMessageDialog(Env._frame,"Server Error Refreshing Group");
							Utils.setCursor(Env._frame, current);
							return;
						}
					}
					catch(Throwable e)
					{
						DPLogger.getLogger().severe(e.toString());
					}
				}
			});
        } //- end if statement to test if Refresh button
		
	} //- end of the actionPerformed() function    
    
    public GroupTableModel getTableModel()
    {
    	return (GroupTableModel) this.tableModel;
    }
    
    public SearchSortJTable getJTable()
    {
    	return this.table;
    }
}
