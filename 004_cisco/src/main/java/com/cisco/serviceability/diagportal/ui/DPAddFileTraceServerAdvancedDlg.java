/*
 * Dialog that edits the alternate address and alternate port of either a trace file server
 * (Dptraceserver) or a node (Dpdevice with its Dpdeviceaccess), chosen by serverType. The inner
 * DPTFSAdvancedPanel holds the two text fields. It fills them with setDataTFS or setDataNode,
 * checks them in isValid and writes them back in getData directly into the objects the caller
 * passed in. OK validates, writes, clears cancelFlag and disposes the dialog. Cancel and closing
 * the window both set cancelFlag and hide the dialog, and the caller reads cancelFlag after
 * setVisible returns.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;
import com.cisco.serviceability.soap.DPService.Dptraceserver;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DPAddFileTraceServerAdvancedDlg extends RTMTDialog implements ActionListener {

    public DPTFSAdvancedPanel pnl;    
    private String title;
    private Dptraceserver dpts;
    private Dpdevice dpnode;
    private Dpdeviceaccess dpnodeaccess;
    /**
     * True after Cancel or a window close, false after a successful OK; read by the caller once
     * the dialog is no longer shown.
     */
    public boolean cancelFlag =false;
    
   
    public DPAddFileTraceServerAdvancedDlg(Frame frm, JRightMonitorPanel pn, String serverType,Dptraceserver dpts,Dpdevice dpnode,Dpdeviceaccess dpnodeaccess,String ip, boolean modal, String dlgTitle) {
        // Modality follows the modal argument; when it is true, the setVisible(true) at the end
        // blocks until the dialog is hidden or disposed.
        super(frm, dlgTitle, modal);

        this.setResizable(false);
        
        this.title = dlgTitle;        
        // serverType selects which objects the panel edits; any other value leaves both fields
        // empty and primaryip blank.
        if(serverType.equals("TraceFileServer"))
        {
            FTSTablePanel tfspn = (FTSTablePanel) pn;
            this.dpts = dpts;
            this.pnl.setDataTFS(this.dpts,ip);
            
        }
        else
            if(serverType.equals("NodeServer"))
                {
                    DeviceTablePanel nodepn= (DeviceTablePanel)pn;
                    this.dpnode = dpnode;
                    this.dpnodeaccess = dpnodeaccess;
                    this.pnl.setDataNode(this.dpnode,this.dpnodeaccess,ip);
                }
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        testConButton.setVisible(false);

        pack();
        
        okButton.setName(title + ".Button.Save");
        cancelButton.setName(title + ".Button.Cancel");        
       
        // Closing the window goes through the Cancel branch, so cancelFlag is set the same way as
        // when Cancel is pressed.
        this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                cancelButton.doClick();
            }
        });
        setVisible(true);
    }   
  
    
    
    protected JPanel initComponents(String title) {
        pnl = new DPTFSAdvancedPanel(title);
        return (JPanel) pnl;
    }

    protected JPanel initComponents() {
        return new JPanel();
    }
   

	public void actionPerformed(ActionEvent evt) 
	{
		if (evt.getSource().equals(okButton)) 
		{
            
            StringBuffer strBuf = new StringBuffer();
            // Errors from all checks are joined in strBuf and shown at once, and the dialog stays
            // open.
            if(!pnl.isValid(strBuf)) 
			{
                JOptionPane.showMessageDialog(this, strBuf.toString());
                return;
            }

            // Writes the fields straight into the trace server or node objects held by the panel;
            // the null return value is not used.
            pnl.getData();

            this.cancelFlag = false;
            dispose();
        } 
		else 
			if (evt.getSource().equals(cancelButton)) 
			{
            	this.cancelFlag = true;
				setVisible(false);
        	}
    }
	
	/**
	 * Panel holding the alternate address and alternate port fields. It keeps references to the
	 * objects it edits and copies values between them and the fields.
	 */
	public class DPTFSAdvancedPanel extends JPanel
	{
        private String strLocalTitle = null;
	    public DPTFSAdvancedPanel() {
	        super();
	    }
	    public DPTFSAdvancedPanel(String strPnlTitle) {
	        super();
	        strLocalTitle = strPnlTitle;
	        initComponents();
	    }    
	    private JLabel alternateipjLabel;
	    private JTextField alternateipjTextField;
	    private JLabel alternateportjLabel;
	    private JTextField alternateportjTextField;

	    private String alernateip;
	    private String alternateport;
	    /**
	     * Starts empty, so the same-address check in isValid is skipped until setDataTFS or
	     * setDataNode supplies the primary address.
	     */
	    private String primaryip ="";
	    private Dptraceserver dpts =null;
	    private Dpdevice dpnode = null;
	    private Dpdeviceaccess dpnodeaccess = null;
	    
	    private void initComponents() 
		{
	        alternateipjLabel = new JLabel();
	        alternateipjTextField = new JTextField();
	        alternateportjLabel = new JLabel();
	        alternateportjTextField = new JTextField();

	        alternateipjLabel.setFont(new Font("Arial", 1, 12)); // NOI18N
	        alternateipjLabel.setText("Alternate IP Address/Hostname");

	        alternateipjTextField.setFont(new Font("Arial", 0, 12)); // NOI18N
	        alternateipjTextField.setName(strLocalTitle+".TextField.Alternate IP Address/Hostname"); // NOI18N
	        
	        alternateportjLabel.setFont(new Font("Arial", 1, 12)); // NOI18N
	        alternateportjLabel.setText("Alternate Port");
	        
	        alternateportjTextField.setFont(new Font("Arial", 0, 12)); // NOI18N
	        alternateportjTextField.setName(strLocalTitle+".TextField.Alternate Port");
	        

	        // Two rows, each a label and its field. The fields share a preferred width of 197
	        // pixels and may grow without limit.
	        GroupLayout layout = new GroupLayout(this);
	        this.setLayout(layout);
	        layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(layout.createSequentialGroup()
	                .addContainerGap()
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    .addComponent(alternateipjLabel)
	                    .addComponent(alternateportjLabel))
	                
	                .addGap(77, 77, 77)
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                     .addComponent(alternateportjTextField,GroupLayout.DEFAULT_SIZE, 197,Short.MAX_VALUE)
	                     .addComponent(alternateipjTextField, GroupLayout.DEFAULT_SIZE,197, Short.MAX_VALUE))
	                
	                .addContainerGap())
	        );
	        layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(layout.createSequentialGroup()
	                .addGap(21, 21, 21)
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    .addComponent(alternateipjLabel)
	                    .addComponent(alternateipjTextField, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                .addGap(18, 18, 18)
	               
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    .addComponent(alternateportjLabel)
	                    .addComponent(alternateportjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                
	                .addContainerGap(29, Short.MAX_VALUE))
	        );
	    }
	    
	    public boolean isValid(StringBuffer strBuf) 
		{
            boolean bValid = true;
            String strMessage = null;
			String temp = alternateipjTextField.getText().trim();
			if(!temp.equals(""))
			{
				// validateip returns null when the text passes; any other value is the message to
				// show.
				strMessage = DPUtil.validateip(temp);
				if(strMessage != null) 
				{
					bValid = false;
					strBuf.append(strMessage);
				}
			}
	    
            // The length check runs on the trimmed text even when it is empty.
            if(!DPUtil.isValidFieldLength(temp)) { 
                bValid = false;
                strBuf.append(UiUtils.getResourceBundle().getString("TFSInven_InvalidAlertIPLength"));
            }
			// This is an exact string match on the trimmed alternate only. With primary host1, a
			// field holding " host1 " trims to host1 and fails.
			if(!temp.equals("") && !primaryip.equals(""))
			{
				if(temp.equals(primaryip))
				{
					bValid = false;
					strBuf.append(UiUtils.getResourceBundle().getString("TFSInven_IPAlterIPSame"));
				}
			}
			// A blank port is accepted; only non-blank text goes through validateport.
			String tempport = this.alternateportjTextField.getText().trim();
			if(!tempport.equals(""))
			{
				strMessage = DPUtil.validateport(tempport);
				if(strMessage != null) 
				{
					bValid = false;
					strBuf.append(strMessage);
				}
			}
				
			return bValid;
            
        }
	    public Dptraceserver getData() 
		{
	        // The values are also kept for getalertnateip and getaltertnateport, which return null
	        // until this method has run.
	        alernateip = this.alternateipjTextField.getText().trim();
	        alternateport = this.alternateportjTextField.getText().trim();
	        
	        if(dpts != null)
	        	{
					// The alternate name is always overwritten, so an emptied field clears it; a
					// blank port leaves the stored alternate port as it was.
					dpts.setAlternatename(alernateip);
					// In the OK path this runs only after isValid has passed the port text through
					// validateport.
					if((!alternateport.equals(""))&&(alternateport != null))
						dpts.setAlternateport(Integer.parseInt(alternateport));
				}
	        // Node data is written only when both the device and its access record are present.
	        if((dpnodeaccess != null) && (dpnode != null))
	        	{
					dpnode.setAlternateaccessname(alernateip);
					if((!alternateport.equals(""))&&(alternateport != null))
						dpnodeaccess.setAlternateport(Integer.parseInt(alternateport));
				}
			return null;
	        			
			
	    }
	   
	    public void setDataTFS(Dptraceserver dptfs,String primaryip) 
		{

			this.primaryip = primaryip;
			this.dpts = dptfs;
			if(dpts != null)
			{
				this.alternateipjTextField.setText(this.dpts.getAlternatename());
				// A null or non-positive alternate port shows the main port instead. With
				// alternate 0 and port 5000 the field displays 5000, and a later OK stores 5000 as
				// the alternate port.
				if((this.dpts.getAlternateport()!= null) && (this.dpts.getAlternateport() > 0 ))
					this.alternateportjTextField.setText(this.dpts.getAlternateport().toString());
				else
					this.alternateportjTextField.setText(this.dpts.getPort().toString());
				
			}
			
	    }
	    public void setDataNode(Dpdevice dpnode,Dpdeviceaccess dpnodeaccess,String pip)
	    {
			this.primaryip = pip;
			this.dpnodeaccess = dpnodeaccess;
			this.dpnode = dpnode;
	    	// The fields stay empty unless both objects are given; the port shown follows the same
	    	// fallback as setDataTFS.
	    	if((this.dpnode!= null)&&(this.dpnodeaccess != null))
			{
				this.alternateipjTextField.setText(dpnode.getAlternateaccessname());
				if((this.dpnodeaccess.getAlternateport()!= null) && (this.dpnodeaccess.getAlternateport() > 0 ))
					this.alternateportjTextField.setText(this.dpnodeaccess.getAlternateport().toString());
				else
					this.alternateportjTextField.setText(this.dpnodeaccess.getPort().toString());
			}
	    }
	    public String getalertnateip()
		{
	    	return alernateip;
	    }
	    public String getaltertnateport()
	    {
	    	return alternateport;
	    }
	}	
   
}
