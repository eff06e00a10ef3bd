/*
 * Modal dialog that collects the details of a secondary call record server through a
 * DPAdvancedPanel, which it creates and fills from the primary IP, product type and the existing
 * pair. Because the dialog is modal, the setVisible(true) at the end of the constructor blocks
 * until dispose() runs. Afterwards the caller reads cancelFlag and fetches the record through
 * getData() or updatSelectedSecdcrs(), both of which ask the panel again.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DPAddCallRecSecondServerDlg extends RTMTDialog implements ActionListener {

    /**
     * Assigned only in initComponents(String); the constructor and every handler dereference it,
     * so it must exist before the constructor body runs.
     */
    public DPAdvancedPanel pnl;
    private CRSPrimarySecondary crsPrimSec;
    private String primaryip;
    private String productType;
    private String title = null;
    /**
     * True after Cancel, false after a successful OK; read by the caller once the dialog has
     * closed.
     */
    public boolean cancelFlag = false;

    public DPAddCallRecSecondServerDlg(Frame frm, JRightMonitorPanel pn,
            CRSPrimarySecondary crsPrimSec, String primaryip, String productType,
            boolean modal, String dlgTitle) {
        super(frm, dlgTitle, true);

        this.setResizable(false);
        this.title = dlgTitle;

        CRSTablePanel crsTablePanel = (CRSTablePanel) pn;

        this.crsPrimSec = crsPrimSec;
        this.primaryip = primaryip;
        this.productType = productType;

        // When editing, setData fills the fields from the existing pair, and it runs only after
        // the panel has received the parameters.
        pnl.setparameters(this.primaryip,this.productType,this.crsPrimSec);
        if (this.crsPrimSec != null) {
            pnl.setData(this.crsPrimSec);
        }
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        testConButton.setVisible(false);
        pack();
        okButton.setName(title + ".Button.Save");
        cancelButton.setName(title + ".Button.Cancel");
        setVisible(true);
    }

    protected JPanel initComponents(String title) {
        pnl = new DPAdvancedPanel(title);
        return (JPanel) pnl;
    }

    protected JPanel initComponents() {
        return new JPanel();
    }
    public void setparameters(String primaryip, String productType,CRSPrimarySecondary crsPrimSec) {
        this.primaryip =primaryip;
        this.productType=productType;
        this.crsPrimSec=crsPrimSec;
        
        pnl.setparameters(this.primaryip,this.productType,this.crsPrimSec);
    }

    public void actionPerformed(ActionEvent evt) {

        if (evt.getSource().equals(okButton)) {
            // True lets the save go on; only a No answer to the confirmation below turns it false
            // and leaves the dialog open.
            boolean isCancel = true;
            StringBuffer strBuf = new StringBuffer();
            if (!this.pnl.isSecCrsIPValid()) {
                int iReturn = JOptionPane.showConfirmDialog(
                    Env._frame, UiUtils.getResourceBundle().getString(
                        "CRSInven_EmptySecondIP"), "Yes/No", JOptionPane.YES_NO_OPTION);
                if(iReturn == JOptionPane.NO_OPTION) {
                    isCancel = false;
                }
            }
            if(!isCancel)
                return;
             // Validation messages accumulate in strBuf and are shown together, and the dialog
             // stays open for correction.
             if (!this.pnl.isValid(strBuf)) {
                 JOptionPane.showMessageDialog(this, strBuf.toString());
                 return;
             }

            // The returned record is dropped here; callers obtain it later through getData() or
            // updatSelectedSecdcrs().
            pnl.getData();

            this.cancelFlag = false;
            dispose();
        } else {
            if (evt.getSource().equals(cancelButton)) {
                this.cancelFlag = true;
                dispose();
            }
        }
    }

    public Dpcallrecordserver getData() {
        return this.pnl.getData();
    }
    public Dpcallrecordserver updatSelectedSecdcrs(){
        
        return this.pnl.updateSelectedRow();
    }
}
