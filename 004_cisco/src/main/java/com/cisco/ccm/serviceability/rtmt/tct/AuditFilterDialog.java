/*
 * Shows a non-modal filter dialog over an audit event table and narrows the shown rows by the
 * values chosen in it. The constructor builds an inner panel whose drop-downs are filled from the
 * distinct column values of the given rows. While the dialog is open, the viewer's tree and its
 * refresh and clear buttons are switched off. If the table's first header is "Date", the dialog
 * filters on one user column; otherwise it filters on three columns. Apply and OK publish the
 * matching rows to the viewer's static row list and refresh its table model, and Cancel or closing
 * the window puts the viewer's controls back and records the current rows as the active filter for
 * the selected log.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.TableColumnResizer;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreeNode;

public class AuditFilterDialog extends JDialog implements ActionListener
 {

   JTable filterTable = null;
   /**
    * The one panel holding the inverse checkbox and the drop-downs that actionPerformed reads and
    * resets.
    */
   AuditFilterPanel fPanel = null;
   /**
    * Row list handed in by the caller, and the source for every filter pass; only Apply passes it
    * to CopyVector as a target, so later Applies work on already narrowed rows.
    */
   Vector filterrowData = null;
   AbstractTableModel filtereventTableModel ;
   /**
    * Selections read on the last Apply or OK, kept so they can be selected again after
    * setComboxValue rebuilds the boxes.
    */
   String userid, addr, type, terminal;
   /**
    * Kept as a field so the window listener can click it and send closing through the Cancel
    * branch.
    */
   JButton cancel;
   /**
    * The viewed table; the header text of its column 0 picks the filter mode here and in the inner
    * panel.
    */
   JTable fTable;
  

  public AuditFilterDialog(AbstractTableModel filtereventTableModel, Vector rowData, JTable table)
  {
    this.filtereventTableModel = filtereventTableModel;
    this.filterrowData = rowData; 
    // Must be set before the panel is built, because the panel's constructor reads this table's
    // header.
    fTable = table ;
    
  
    setLocation(300, 300);
    
    setTitle("Filter Options");
    setName("Filter Options");
    setResizable(false);
    
    JTabbedPane tabbedpane = new JTabbedPane();
   
    

    tabbedpane.setBorder(new EmptyBorder(5,5,5,5));
    
    // The wait cursor covers the panel build, which sorts each filter column of every row to fill
    // the drop-downs.
    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)) ;
    
    fPanel = new AuditFilterPanel(filterrowData);

    tabbedpane.addTab("Filter Options", fPanel);
    Utils.setCursor(Env._frame, Cursor.getDefaultCursor()) ;

    tabbedpane.setSize(400,290);
    tabbedpane.setName("Filter Options" + ".TabbedPane");

    JPanel panel = new JPanel();

    JButton ok = new JButton("OK");
    ok.addActionListener(this);
    ok.setName("Filter Options.Button.OK");

    JButton apply = new JButton("Apply");
    apply.addActionListener(this);
    apply.setName("Filter Options.Button.Apply");

    cancel = new JButton("Cancel");
    cancel.addActionListener(this);
    cancel.setName("Filter Options.Button.Cancel");
    
    JButton filterClear = new JButton ("Clear") ;
    filterClear.addActionListener(this);
    filterClear.setName("Filter Options.Button.Clear");


    // closing the window behaves like pressing Cancel
    this.addWindowListener(
        		new WindowAdapter()
        		{
        			public void windowClosing(WindowEvent we)
        			{
        				cancel.doClick();
        			}
        		}
    		);
    
   


    panel.add(ok);
    panel.add(apply);
    panel.add(filterClear);
    panel.add(cancel);

    Container container = this.getContentPane();
    // The content pane's default BorderLayout takes these position names, putting the tabs above
    // the button row.
    container.add(tabbedpane, "North");
    container.add(panel, "South");
    this.setSize(450, 280);
    // The dialog is not modal, so this returns at once and the viewer controls below are switched
    // while it is showing.
    setVisible(true);
    
    // These controls stay in this state until the Cancel branch, reached by Cancel, OK or closing
    // the window, restores them.
    AuditEventViewer.logTypeTree.setEnabled(false);
    AuditEventViewer.refreshButton.setEnabled(false);
    AuditEventViewer.clearButton.setEnabled(false);
    AuditEventViewer.clearFilterButton.setEnabled(true);
   
  }

  
  /**
   * The action command is each button's text, since none sets its own command, so the branches
   * match the labels "Cancel", "Clear", "Apply" and "OK".
   */
  public void actionPerformed(ActionEvent e)
  {  
   
    if (e.getActionCommand().equals("Cancel"))
    {
      dispose();
      
       // Refresh and clear come back only for a leaf that is not named Archive and whose parent is
       // not Archive; refresh stays off while auto-refresh is ticked.
       if(!AuditEventViewer.currentFileTreeNode.getParent().toString().equals("Archive") && AuditEventViewer.currentFileTreeNode.isLeaf() && !AuditEventViewer.currentFileTreeNode.toString().equals("Archive"))
       {
          if(!AuditViewer.autorefreshbox.isSelected())
             AuditEventViewer.refreshButton.setEnabled(true);
          else
             AuditEventViewer.refreshButton.setEnabled(false);
             
          AuditEventViewer.clearButton.setEnabled(true);
       }
       
       AuditEventViewer.logTypeTree.setEnabled(true);
       
           // The parent's label picks which per-log filter list receives the rows now shown; under
           // Archive the grandparent's label decides instead.
           TreeNode parentnode = AuditEventViewer.currentFileTreeNode.getParent();
           if(parentnode.toString().equals("Archive"))
           {
               TreeNode grandparent = parentnode.getParent();
               // A filter counts as active when the shown row count differs from the full list:
               // with 120 archived rows and 45 shown, the rows are stored and clear-filter is
               // enabled, while 120 shown disables it.
               if(AuditEventViewer.rowData.size() != AuditEventViewer.archiveVec.size())
                   {
                    if(grandparent.toString().equals("AuditApp Logs"))
                        AuditEventViewer.CopyVector(AuditEventViewer.rowData, AuditEventViewer.auditappFilterVec);
                    else if(grandparent.toString().equals("Cisco Unified OS Logs"))
                        AuditEventViewer.CopyVector(AuditEventViewer.rowData, AuditEventViewer.vosFilterVec);
                    
                    AuditEventViewer.clearFilterButton.setEnabled(true);
                   }
               else
                   AuditEventViewer.clearFilterButton.setEnabled(false);
           }
           else if(parentnode.toString().equals("AuditApp Logs"))
           {
               if(AuditEventViewer.rowData.size() != AuditEventViewer.auditappvector.size())
               {
                   AuditEventViewer.CopyVector(AuditEventViewer.rowData, AuditEventViewer.auditappFilterVec);
                   AuditEventViewer.clearFilterButton.setEnabled(true);
               }
               else
                   AuditEventViewer.clearFilterButton.setEnabled(false);
           }
           else if(parentnode.toString().equals("Cisco Unified OS Logs"))
           {
               if(AuditEventViewer.rowData.size() != AuditEventViewer.vosvector.size())
               {
                   AuditEventViewer.CopyVector(AuditEventViewer.rowData, AuditEventViewer.vosFilterVec);
                   AuditEventViewer.clearFilterButton.setEnabled(true);
               }
               else
                   AuditEventViewer.clearFilterButton.setEnabled(false);
           }
           
      
    }    
    else if (e.getActionCommand().equals("Clear"))
    {
      // Only the controls are reset; the rows and the viewer table stay as they are until the next
      // Apply or OK.
      fPanel.filterRbox.setSelected(false);
      if(((String)fTable.getColumnModel().getColumn(0).getHeaderValue()).equalsIgnoreCase("Date"))
        fPanel.useridbox.setSelectedItem("Select a UserID");
      else
      {
        fPanel.typebox.setSelectedItem("Select a Type");
        fPanel.addrbox.setSelectedItem("Select a Address");
        fPanel.termbox.setSelectedItem("Select a Terminal");
      }  
      fPanel.repaint();
    }
    else if (e.getActionCommand().equals("Apply") || e.getActionCommand().equals("OK"))
    {
      
      // Collects references to matching rows from filterrowData in their original order.
      Vector filteredVec = new Vector();
      
      boolean filterinverse = fPanel.filterRbox.isSelected();


      // User mode compares column 1 of each row with the chosen user; the placeholder entry
      // matches every row. With column 1 values a, b, a and "a" chosen, a normal pass keeps rows 0
      // and 2 and an inverse pass keeps row 1.
      if(((String)fTable.getColumnModel().getColumn(0).getHeaderValue()).equalsIgnoreCase("Date"))
      {
        userid = (String)fPanel.useridbox.getSelectedItem();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)) ;

        for (int a = 0; a < filterrowData.size(); a++)
        {
            String user = (String) ((Vector) filterrowData.get(a)).get(1);
                if(filterinverse == false)
                {
                
                    if (userid.equals(((Vector) filterrowData.get(a)).get(1)) || (userid.equals("Select a UserID")))
                    { 
                      filteredVec.add(filterrowData.get(a));
                    } 
                }
                else
                {
                    if (!userid.equals(((Vector) filterrowData.get(a)).get(1)))
                    { 
                      filteredVec.add(filterrowData.get(a));
                    } 
                }
        }
      }
      else
      {
            // Three-column mode: a normal pass keeps a row only when type, address and terminal
            // (columns 0, 1, 2) each equal their selection or their box shows its placeholder. An
            // inverse pass keeps a row only when all three columns differ from the selected
            // strings, and the placeholder texts are compared as ordinary values.
            boolean filterinverse1 = fPanel.filterRbox.isSelected();
            type = (String)fPanel.typebox.getSelectedItem();
            addr = (String)fPanel.addrbox.getSelectedItem();
            terminal = (String)fPanel.termbox.getSelectedItem();
            
            Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)) ;

            for (int a = 0; a < filterrowData.size(); a++)
            {   
              String cType = (String)(((Vector) filterrowData.get(a)).get(0));
              String cAddr = (String)((Vector) filterrowData.get(a)).get(1);
              String cTerm = (String)((Vector) filterrowData.get(a)).get(2);
              
              if(filterinverse1 == false)
              {

                if ((type.equals(((Vector) filterrowData.get(a)).get(0)) || (type.equals("Select a Type"))) && 
                    (addr.equals(((Vector) filterrowData.get(a)).get(1)) || (addr.equals("Select a Address"))) &&
                    (terminal.equals(((Vector) filterrowData.get(a)).get(2)) || (terminal.equals("Select a Terminal"))))
                    {
                      filteredVec.add(filterrowData.get(a));
                    }
              }
              else
              {
                if ((!type.equals(((Vector) filterrowData.get(a)).get(0))) && 
                    (!addr.equals(((Vector) filterrowData.get(a)).get(1))) &&
                    (!terminal.equals(((Vector) filterrowData.get(a)).get(2))))
                    {
                      filteredVec.add(filterrowData.get(a));
                    }
              }
        }
      }
      // dispatchEvent runs windowClosing at once, which clicks Cancel, so the whole Cancel branch
      // (dispose, control restore, storing the old rows) finishes before the lines below. The
      // lines below then overwrite the stored filter list and clear-filter state using the new
      // filtered rows.
      if(e.getActionCommand().equals("OK"))
      {
        this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        
    
        {
         if(!AuditEventViewer.currentFileTreeNode.getParent().toString().equals("Archive") && AuditEventViewer.currentFileTreeNode.isLeaf() && !AuditEventViewer.currentFileTreeNode.toString().equals("Archive"))
         {
             if(AuditViewer.autorefreshbox.isSelected())
                AuditEventViewer.refreshButton.setEnabled(false);
             else
                 AuditEventViewer.refreshButton.setEnabled(true);
             
             AuditEventViewer.clearButton.setEnabled(true);
         }
         
         AuditEventViewer.logTypeTree.setEnabled(true);
         
         
           TreeNode parentnode = AuditEventViewer.currentFileTreeNode.getParent();
           if(parentnode.toString().equals("Archive"))
           {
                TreeNode grandparent = parentnode.getParent();
                // The same size rule as in Cancel, but applied to the newly filtered rows instead
                // of the rows shown before OK.
                if(filteredVec.size() != AuditEventViewer.archiveVec.size())
                {
                  if(grandparent.toString().equals("AuditApp Logs"))
                    AuditEventViewer.CopyVector(filteredVec, AuditEventViewer.auditappFilterVec);
                  else if(grandparent.toString().equals("Cisco Unified OS Logs"))  
                    AuditEventViewer.CopyVector(filteredVec, AuditEventViewer.vosFilterVec);
                  AuditEventViewer.clearFilterButton.setEnabled(true);
                }
                else
                    AuditEventViewer.clearFilterButton.setEnabled(false);
           }
           else if(parentnode.toString().equals("AuditApp Logs"))
                {
                    if(filteredVec.size() != AuditEventViewer.auditappvector.size())
                   {
                       AuditEventViewer.CopyVector(filteredVec, AuditEventViewer.auditappFilterVec);
                       AuditEventViewer.clearFilterButton.setEnabled(true);
                   }
                  else
                       AuditEventViewer.clearFilterButton.setEnabled(false);
                }
            else if(parentnode.toString().equals("Cisco Unified OS Logs"))
                {
                    if(filteredVec.size() != AuditEventViewer.vosvector.size())
                   {
                       AuditEventViewer.CopyVector(filteredVec, AuditEventViewer.vosFilterVec);
                       AuditEventViewer.clearFilterButton.setEnabled(true);
                   }
                       else
                            AuditEventViewer.clearFilterButton.setEnabled(false);
                }
            }
      }
      else
      {
          // Apply narrows the dialog's own row list and refills the drop-downs only when rows were
          // dropped; if every row matched, the boxes keep their items and selections.
          if (filterrowData.size() != filteredVec.size())
        {
          EventViewer.CopyVector(filteredVec, filterrowData);
          // Rebuilding the boxes resets each one to its placeholder, so the remembered selections
          // are set again right after.
          fPanel.setComboxValue();
          if(((String)fTable.getColumnModel().getColumn(0).getHeaderValue()).equalsIgnoreCase("Date"))
            fPanel.useridbox.setSelectedItem(userid);
          else
          {
            fPanel.typebox.setSelectedItem(type);
            fPanel.addrbox.setSelectedItem(addr);
            fPanel.termbox.setSelectedItem(terminal);
            fPanel.repaint();
          }  
        }
      } 
    // Both Apply and OK reach here, giving the viewer's static row list the filtered rows before
    // its model is told below.
    AuditEventViewer.CopyVector(filteredVec, AuditEventViewer.rowData);
    // The resize is queued to run after this handler, so it measures the table after
    // fireTableDataChanged below has run.
    SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                    TableColumnResizer.adjustColumnPreferredWidths(fTable, true);
            
                    fTable.revalidate();
                    
            }
        });
    AuditEventViewer.eventTableModel.fireTableDataChanged();
    Utils.setCursor(this, Cursor.getDefaultCursor()) ;

    
    }
  }



  /**
   * Panel with the inverse checkbox and either one user drop-down or type, address and terminal
   * drop-downs, all filled from the given rows by setComboxValue.
   */
  class AuditFilterPanel extends JPanel
  {
    /**
     * True only during the first setComboxValue, so the *orig lists hold the distinct values of
     * the rows the dialog opened with, not of later narrowed rows.
     */
    boolean firsttime = true;
    JCheckBox filterRbox = null;
    JComboBox useridbox = null, addrbox = null, termbox = null, typebox = null;
    /**
     * Distinct values from the first fill of each drop-down, appended only while firsttime is set.
     */
    Vector useridorig = new Vector(), addrorig = new Vector(), termorig = new Vector(), typeorig = new Vector();
    Vector filterPanelrowData;
    /**
     * Created with the panel but not called in this class.
     */
    QuickSort qsort = new QuickSort() ;

    public AuditFilterPanel(Vector _rowData)
    {
      filterPanelrowData = _rowData;

      // Reads the outer dialog's table, which the dialog constructor sets before creating this
      // panel.
      String headerName = (String)fTable.getColumnModel().getColumn(0).getHeaderValue();



      JLabel filterRLabel = new JLabel("Filter Inverse:");
      filterRbox = new JCheckBox();

      
      setLayout(new GridBagLayout());


      // GridBag rows are set by gridy, not by add order: inverse is row 0, user is row 2, and in
      // the other mode address is 1, terminal 2 and type 3.
      add(filterRLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(filterRbox, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      
      
      filterRbox.setName("Filter Options" + "." + "CheckBox" + "." + "Filter Inverse");
      

      if (headerName.equalsIgnoreCase("Date"))
      {
        JLabel filterUserIDLabel = new JLabel("UserID:");
	    useridbox = new JComboBox();
        useridbox.setName("Filter Options" + "." + "DropDownList" + "." + "UserID");


        add(filterUserIDLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(useridbox, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


      }
      else
      {
        JLabel filterAddrLabel = new JLabel("Address:");
	    addrbox = new JComboBox();
        JLabel filterTermLabel = new JLabel("Terminal:");
	    termbox = new JComboBox();
        
        JLabel filterTypeLabel = new JLabel("Type:");
	    typebox = new JComboBox();
        
        addrbox.setName("Filter Options" + "." + "DropDownList" + "." + "Address");
        termbox.setName("Filter Options" + "." + "DropDownList" + "." + "Terminal");
        typebox.setName("Filter Options" + "." + "DropDownList" + "." + "Type");
        
        
        add(filterTypeLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(typebox, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        add(filterAddrLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(addrbox, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(filterTermLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(termbox, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            
      }




      setBorder(new EmptyBorder(4, 4, 4, 4));
   

      // Runs last, once the boxes for the chosen mode exist, since it fills them and would fail on
      // boxes left null.
      setComboxValue();

    }


    /**
     * Rebuilds each drop-down as its placeholder followed by the sorted distinct values of its
     * column in filterPanelrowData. Values must be non-null Strings for the cast, the sort and
     * equals. Example: column 1 values b, a, b sort to a, b, b and give the items placeholder, a,
     * b.
     */
    public void setComboxValue()
    {
      if (((String)fTable.getColumnModel().getColumn(0).getHeaderValue()).equalsIgnoreCase("Date"))
      {
     
        int index=0;
        String userArray = null;
        
        if(useridbox.getItemCount()>0)
        useridbox.removeAllItems();
            
        // The placeholder goes first so it is the default selection and the match logic treats it
        // as "any".
        useridbox.addItem("Select a UserID");    
        
        Vector userList = new Vector();
        
        
        for (int a = 0; a < filterPanelrowData.size(); a++)
        {
            userList.add(a, ((Vector) filterPanelrowData.get(a)).get(1));
       }
      
     
       // Sorting groups equal values next to each other, which is what lets the loop below drop
       // duplicates by checking only the last item added.
       Collections.sort(userList);
       
        // values are sorted, so comparing with the last added item skips duplicates
        for (int a = 0; a < filterPanelrowData.size(); a++)
        {
          
            if (userList.size()>0)
                userArray = (String)userList.get(a);
                
            String tmp = null;  
                
            // At index 0 the last item is the placeholder, so a fixed sentinel is compared
            // instead, and the first sorted value is added unless it equals that sentinel.
            if(a != 0)
                tmp = (String)useridbox.getItemAt(useridbox.getItemCount()-1); 
            else
                tmp = " ";
                    
                    
            if(!userArray.equals(tmp))
            {
                useridbox.addItem(userArray);
                               
                if(firsttime)
                    useridorig.add(userArray);
            }
        }
        
        
                    
        // Cleared after the first full fill so later rebuilds from Apply leave useridorig
        // unchanged.
        if(firsttime)
            firsttime = false;
            
            
        userList.removeAllElements();

      }
      else
      {

        int index=0;
        String userArray = null;
        
        if(addrbox.getItemCount()>0)
            addrbox.removeAllItems();
        if(termbox.getItemCount()>0)
            termbox.removeAllItems();    
        if(typebox.getItemCount()>0)
            typebox.removeAllItems();    
            
        typebox.addItem("Select a Type");    
        
        Vector tList = new Vector();
        addrbox.addItem("Select a Address");    
        
        Vector aList = new Vector();
        
        termbox.addItem("Select a Terminal");    
        
        Vector terList = new Vector();

        // The three columns are gathered into separate lists and sorted independently, so index a
        // no longer refers to one row across them; only the distinct values of each column are
        // needed.
        for (int a = 0; a < filterPanelrowData.size(); a++)
        {
          tList.add(a, ((Vector) filterPanelrowData.get(a)).get(0)); 
          aList.add(a, ((Vector) filterPanelrowData.get(a)).get(1)); 
          terList.add(a, ((Vector) filterPanelrowData.get(a)).get(2));  
        }
        
        Collections.sort(tList);
        Collections.sort(aList);
        Collections.sort(terList);

        // values are sorted, so comparing with the last added item skips duplicates
        for (int a = 0; a < filterPanelrowData.size(); a++)
        {
          
          
          // Each pass handles one sorted value per column, and each of the three boxes is
          // de-duplicated against its own last item.
          if(aList.size() > 0)
          {
			 userArray = (String)aList.get(a);
        }

                      

          String tmp = null;
          
          if(a != 0)
          {
             tmp = (String)addrbox.getItemAt(addrbox.getItemCount()-1);
          }    
          else
          {
           	  tmp = "";
           	   
          }
          
          if(!userArray.equals(tmp))
          {
              addrbox.addItem(userArray);
              if(firsttime)
                addrorig.add(userArray);
           }
           

           if(terList.size() > 0)
              userArray = (String)terList.get(a) ;
              
          
           // As with the address box, the terminal box's placeholder is skipped at index 0 by
           // using an empty-string sentinel.
           if(a != 0)
              tmp = (String)termbox.getItemAt(termbox.getItemCount()-1); 
           else
              tmp = "";


           if(!userArray.equals(tmp))
           {
               termbox.addItem(userArray);
               if(firsttime)
                termorig.add(userArray);
           }
           
           
           if(tList.size() > 0)
              userArray = (String)tList.get(a) ;
              
          
           // The type box follows the same rule, with an empty-string sentinel at index 0 and
           // otherwise a comparison with its own last item.
           if(a != 0)
              tmp = (String)typebox.getItemAt(typebox.getItemCount()-1); 
           else
              tmp = "";


           if(!userArray.equals(tmp))
           {
               typebox.addItem(userArray);
               if(firsttime)
                typeorig.add(userArray);
           }

        }

        // After the first fill the *orig lists stop growing, so they keep the values from the rows
        // the dialog opened with.
        if(firsttime)
            firsttime = false;


        tList.removeAllElements();
        aList.removeAllElements();
        terList.removeAllElements();

             
      }
    }

  }
  
  
}
