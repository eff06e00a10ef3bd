/*
 * Modal dialog that adds a call record server or edits one, together with an optional secondary,
 * from the fields of a DPAddCRSPanel. A null crsPrimSec selects add mode, and a non-null one
 * selects edit mode. On OK the handler validates the panel and checks both addresses for
 * duplicates in the table model. It asks for confirmation when no devices are associated. It then
 * writes the primary, its device list and the secondary through DPObjectCache, refreshes the table
 * and closes. Secondary data comes from the dialog in pn1.dpacrssdlg only when that dialog exists
 * and was closed with OK.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Crsconfig;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

 public class DPAddCallRecServerDlg extends RTMTDialog implements ActionListener {

     /**
      * The caller's panel, cast from the JRightMonitorPanel argument; its table model runs the
      * duplicate checks and is reloaded after saving.
      */
     private CRSTablePanel crsTablePanel;
     /**
      * Null means add a new server; non-null holds the pair being edited and switches every branch
      * of actionPerformed to edit mode.
      */
     private CRSPrimarySecondary crsPrimSec;
     /**
      * Assigned only in initComponents(String) and already used in the constructor body, so it
      * must be set by then.
      */
     private DPAddCRSPanel pn1;
     private String title;
    
    public DPAddCallRecServerDlg(Frame frm, JRightMonitorPanel pn,CRSPrimarySecondary crsPrimSec,HashMap hpin,boolean updateqtyFlag,String dlgTitle) {
        super(frm, dlgTitle, true);
        this.setName(dlgTitle);
        this.setResizable(false);

        crsTablePanel = (CRSTablePanel) pn;
        this.crsPrimSec = crsPrimSec;

        this.title = dlgTitle;
        // In edit mode the fields are filled from the pair first; setparameters then hands the
        // panel the frame, table panel, pair, map and update flag.
        if(this.crsPrimSec!= null) 
            this.pn1.setData(this.crsPrimSec,hpin);
        
        pn1.setparameters(frm,pn,crsPrimSec,hpin,updateqtyFlag);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        okButton.setName(title + ".Button.Save");
        cancelButton.setName(title + ".Button.Cancel");
        testConButton.setVisible(false);
        // The dialog is modal, so this call returns only after dispose().
        this.setVisible(true);
    }

    protected JPanel initComponents(String title) {
        pn1 = new DPAddCRSPanel(title);
        return (JPanel)pn1;
    }

    protected JPanel initComponents() {
        return new JPanel();
    }
    public void actionPerformed(ActionEvent evt) 
	{
        if (evt.getSource() == okButton) 
		{
            StringBuffer strBuf = new StringBuffer();
            boolean isDuplicate = false;
            if (!pn1.isValid(strBuf)) 
			{
                JOptionPane.showMessageDialog(this, strBuf.toString());
                return;
            }
			else
			{
			// Add mode checks both addresses against every existing row. A duplicate primary and a
			// duplicate secondary produce both messages joined into one, the primary text followed
			// by the secondary text.
			if(crsPrimSec == null)
				{
					isDuplicate=false;
					String strMessage ="";
					 
				 	if (crsTablePanel.getCRSTableModel().isDuplicateCrs(this.pn1.getprimaryip().trim(), "")) {
						isDuplicate = true;
						strMessage = UiUtils.getResourceBundle().getString(
                    	"CRSInven_PrimaryCRSExist");
                    }
					// The secondary address is checked only when the dialog in pn1.dpacrssdlg
					// exists and was closed with OK.
					if((pn1.dpacrssdlg!=null) && (pn1.dpacrssdlg.cancelFlag==false))
					{
						if (crsTablePanel.getCRSTableModel().isDuplicateCrs(pn1.dpacrssdlg.pnl.getsecondaryip(), "")) 
						{
						isDuplicate = true;
						strMessage += UiUtils.getResourceBundle().getString(
                    	"CRSInven_SecondaryCRSExist");
						}
					}
	                if (isDuplicate) 
					{
                    String msg = strMessage;
                    JOptionPane.showMessageDialog(this, msg);
                    return;
                	}
				}
			else
				if(crsPrimSec != null)
					{
					
					isDuplicate=false;
					String strMessage ="";
					
				 	// Edit mode passes the names the record had before, from getPrevName and
				 	// getPrevSecName, where add mode passed an empty string.
				 	if (crsTablePanel.getCRSTableModel().isDuplicateCrs(this.pn1.getprimaryip().trim(), this.pn1.getPrevName())) {
						isDuplicate = true;
						strMessage = UiUtils.getResourceBundle().getString(
                    	"CRSInven_PrimaryCRSExist");
                    }
					if((pn1.dpacrssdlg!=null) && (pn1.dpacrssdlg.cancelFlag==false))
					{
						if (crsTablePanel.getCRSTableModel().isDuplicateCrs(pn1.dpacrssdlg.pnl.getsecondaryip(), this.pn1.getPrevSecName())) 
						{
						isDuplicate = true;
						strMessage += UiUtils.getResourceBundle().getString(
                    	"CRSInven_SecondaryCRSExist");
						}
					}
	                if (isDuplicate) 
					{
                    String msg = strMessage;
                    JOptionPane.showMessageDialog(this, msg);
                    return;
                	}
				
					
				}
			}
			
            // With no associated devices the user must answer Yes to save; any other answer,
            // including closing the prompt, keeps this dialog open.
            if (pn1.getCRSDevices().length == 0) 
			{
				int value;
				value=JOptionPane.showConfirmDialog(Env._frame,UiUtils.getResourceBundle().getString("CRSInven_NoAssoicateNode"),
                                       "Select an Option", JOptionPane.YES_NO_OPTION);
                if(value != JOptionPane.YES_OPTION)
                    return;
            }
            if(crsPrimSec == null)
			{
	            Dpcallrecordserver retDpcrs = pn1.getdata();
				
				if((pn1.dpacrssdlg != null) && (pn1.dpacrssdlg.cancelFlag == false))
				{
					// An alternate address from the secondary dialog goes onto the primary record.
					// A blank alternate port falls back to the primary port, so port 5000 with a
					// blank field gives alternate port 5000.
					if((!pn1.dpacrssdlg.pnl.getalertnateip().equals("")) && (pn1.dpacrssdlg.pnl.getalertnateip()!= null))
					{
						retDpcrs.setAlternatename(pn1.dpacrssdlg.pnl.getalertnateip());
						if(!(pn1.dpacrssdlg.pnl.getaltertnateport()).equals(""))
							retDpcrs.setAlternateport(Integer.parseInt(pn1.dpacrssdlg.pnl.getaltertnateport()));
						else
							retDpcrs.setAlternateport(retDpcrs.getPort());
					}
				
				}
	            // A failure to add the primary is reported and the dialog stays open. Other cache
	            // failures are only printed.
	            try {
	                DPObjectCache.addCallRecordServer(retDpcrs);
	            } 
	            catch(Exception e) 
	            {
	                e.printStackTrace();
	                JOptionPane.showMessageDialog(this, e.toString());
	                return;
	            }
	            // The device list is stored even when it is empty, once the user has confirmed
	            // above.
	            Crsconfig crsconfig = new Crsconfig();
	            crsconfig.setDpcallrecordserver(retDpcrs);
	            crsconfig.setDpdeviceList(pn1.getCRSDevices());
	
	            try {
	                DPObjectCache.addCRSDeviceConfig(crsconfig);
	            } 
	            catch(Exception e) 
	            {
	                e.printStackTrace();
	            }
				Dpcallrecordserver secrecord= null;
				if((pn1.dpacrssdlg != null) && (pn1.dpacrssdlg.cancelFlag == false))
				{
		            // The secondary is linked to the primary IP and inherits its port, product,
		            // user name and password. A null or non-positive alternate port becomes the
		            // primary port.
		            secrecord = pn1.dpacrssdlg.getData();
		
				if(secrecord != null)
				{
						secrecord.setIkdpcallrecordserver_primary(pn1.getprimaryip());
						secrecord.setPort(retDpcrs.getPort());
						secrecord.setTkdpproduct(retDpcrs.getTkdpproduct());
						if((secrecord.getAlternateport() ==null )||(secrecord.getAlternateport() <= 0 ))
							secrecord.setAlternateport(retDpcrs.getPort());
						secrecord.setUsername(retDpcrs.getUsername());
						secrecord.setPassword(retDpcrs.getPassword());
					}
				}
				if(secrecord != null)
				{
					try {
			                DPObjectCache.addCallRecordServer(secrecord);
			            } 
			            catch(Exception e) 
			            {
			                e.printStackTrace();
			            }
					}
	
            
            // The table is reloaded and the row whose first column equals the new primary's name
            // is selected. If no row matches, selRow stays 0 and the first row is selected.
            crsTablePanel.getCRSTableModel().refreshCRSTable();

            SearchSortJTable table = crsTablePanel.getJTable(); 

            int selRow=0;
            for(int i=0;i<table.getRowCount();i++){
                String nicName=(String)table.getModel().getValueAt(i, 0);
                if(nicName.equals(retDpcrs.getName())){
                    selRow=i;
                    break;
                }
            }
            table.setRowSelectionInterval(selRow,selRow);
		}
		else 
			if(crsPrimSec != null)
			{
				// Edit mode writes the panel's fields into the edited pair before it is saved.
				pn1.updateSelectedRow();
				if((pn1.dpacrssdlg != null) && (pn1.dpacrssdlg.cancelFlag == false))
            	{
					// With a confirmed secondary dialog, a blank alternate address clears the
					// primary's alternate name. Otherwise the alternate name and port are set as
					// in add mode.
					if((!pn1.dpacrssdlg.pnl.getalertnateip().equals("")) && (pn1.dpacrssdlg.pnl.getalertnateip() != null))
						{
							crsPrimSec.getPrimary().setAlternatename(pn1.dpacrssdlg.pnl.getalertnateip());
							if(!(pn1.dpacrssdlg.pnl.getaltertnateport()).equals(""))
								crsPrimSec.getPrimary().setAlternateport(Integer.parseInt(pn1.dpacrssdlg.pnl.getaltertnateport()));
							else
								crsPrimSec.getPrimary().setAlternateport(this.crsPrimSec.getPrimary().getPort());
						}
					else
						this.crsPrimSec.getPrimary().setAlternatename("");	
            	}
				
				try {
                    // A failed primary update is shown and keeps the dialog open; later failures
                    // in this branch are only printed.
                    DPObjectCache.updateCallRecordServer(this.crsPrimSec.getPrimary());
				}
				catch(Exception e) 
				{
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, e.toString());
                    return;
                }
				
				Crsconfig crsconfig = new Crsconfig();
				crsconfig.setDpcallrecordserver(this.crsPrimSec.getPrimary());
				crsconfig.setDpdeviceList(pn1.getCRSDevices());
				
				try {
					DPObjectCache.addCRSDeviceConfig(crsconfig);
				}
				catch(Exception e) 
				{
					e.printStackTrace();
				}
				Dpcallrecordserver secrecord = null;
				// && binds tighter than ||, so this block runs when the secondary dialog was
				// confirmed or when the pair already had a secondary.
				if((pn1.dpacrssdlg != null) && (pn1.dpacrssdlg.cancelFlag == false)|| (this.crsPrimSec.getSecondary() != null)) 
				{
					if((pn1.dpacrssdlg != null) && (pn1.dpacrssdlg.cancelFlag == false))
						secrecord = pn1.dpacrssdlg.updatSelectedSecdcrs();
					else
						secrecord = this.crsPrimSec.getSecondary();
					if(secrecord != null)
					{
						secrecord.setPort(this.crsPrimSec.getPrimary().getPort());
						
						secrecord.setPassword(this.crsPrimSec.getPrimary().getPassword());
						secrecord.setTkdpproduct(this.crsPrimSec.getPrimary().getTkdpproduct());
						if((secrecord.getAlternateport() == null) || (secrecord.getAlternateport() <= 0))
							secrecord.setAlternateport(this.crsPrimSec.getPrimary().getPort());
						secrecord.setUsername(this.crsPrimSec.getPrimary().getUsername());
						try {
							// A record equal to the existing secondary is updated; any other
							// record is linked to the primary IP and added as a new server.
							if(secrecord.equals(this.crsPrimSec.getSecondary()))
				                DPObjectCache.updateCallRecordServer(secrecord);
							else
				            {
				            	secrecord.setIkdpcallrecordserver_primary(pn1.getprimaryip());
				                DPObjectCache.addCallRecordServer(secrecord);
				            }
				        } 
				        catch(Exception e) 
				        {
				            e.printStackTrace();
				        }
					}
					else
					
						try
						{
							// No secondary record came back, so any existing secondary is deleted.
							if(this.crsPrimSec.getSecondary() != null)
								DPObjectCache.deleteCallRecordServer(this.crsPrimSec.getSecondary());
							}
						catch(Exception e) 
				        {
				            e.printStackTrace();
				        }					
				}
				
				crsTablePanel.getCRSTableModel().refreshCRSTable();				
			}
			// Reached only after a save in either mode; it flags that other screens need
			// refreshing, then closes the dialog.
			RtmtUtils.setRefreshRequiredInSCTUI(true);
			dispose();
        }
		else 
			if (evt.getSource() == cancelButton) 
			{
            	dispose();
        	}
    }

}
