/*
 * Backs the mail server table with the array last passed to init plus a mutable list copy of it.
 * refresh and both removeRowAt methods reload the array from DPObjectCache.listMailServers, so the
 * server's list, not the local removal, decides the final rows. getRowData finds an entry by name
 * and remembers it for editing, and the add/edit dialog reads that entry's pkid through
 * getDPTemplateValue when saving.
 */
package com.cisco.serviceability.diagportal.ui.preferences.mailserver;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpmailserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class MailServerTableModel extends AbstractTableModel {

    private String strError = "Error Retrieving from Server";
    private String[] columnNames = {"Name", "Port", "Sender UserID"};
    /**
     * The rows as last given to init; getValueAt rebuilds mailServList from this array on each
     * call.
     */
    private Dpmailserver[] mailServerArray;

    private ArrayList<Dpmailserver> mailServList;

    /**
     * Set by getRowData when a row is chosen; read by the edit dialog's save for the pkid.
     */
    private Dpmailserver dpMailServerForUpdate = null;

    public MailServerTableModel() {
    }

    public MailServerTableModel(Dpmailserver[] dataArray) {
        mailServerArray = dataArray;
        init(mailServerArray);
    }

    /**
     * Copies the array into a new ArrayList, because the fixed-size list from Arrays.asList cannot
     * be removed from.
     */
    public void init(Dpmailserver[] dataArray) {
        mailServerArray = dataArray;
        List<Dpmailserver> templateList = Arrays.asList(mailServerArray);
        mailServList = new ArrayList<Dpmailserver>(templateList);
        this.fireTableDataChanged();
    }

    /**
     * The local removal is replaced straight away by init with the freshly listed servers.
     */
    public void removeRowAt(int rowIdx) {
        Dpmailserver[] mailServerArray = null;
        mailServList.remove(rowIdx);
        mailServList.trimToSize();
        try {
            mailServerArray = DPObjectCache.listMailServers();
        } catch (Exception e) {
            DPLogger.getLogger().severe("MailServerTableModel: removeRowAt(): Exception seen:: " + e.getMessage());
        }
        this.init(mailServerArray);
        this.fireTableDataChanged();
    }

    public void removeRowAt(String mailSrvName) {
        Dpmailserver[] mailServerArray = null;
        Dpmailserver dpMailSrv = getDpMailServer(mailSrvName);
        mailServList.remove(dpMailSrv);
        mailServList.trimToSize();
        try {
            mailServerArray = DPObjectCache.listMailServers();
        } catch (Exception e) {
            DPLogger.getLogger().severe("MailServerTableModel: removeRowAt(): Exception seen:: " + e.getMessage());
        }
        this.init(mailServerArray);
        this.fireTableDataChanged();
    }

    /**
     * Clears the list before fetching. If the fetch fails, init is skipped and mailServList stays
     * empty, so getRowCount reports zero rows.
     */
    public void refresh() {
        Dpmailserver[] mailSerArray = null;
        if (mailServList != null) {
            mailServList.clear();
        }
        try {
            mailSerArray = DPObjectCache.listMailServers();

        } catch (Exception e) {
            DPLogger.getLogger().severe("MailServerTableModel: refresh(): Exception seen:: " + e.getMessage());
        }
        if (mailSerArray != null) {
            init(mailSerArray);
        }
        this.fireTableDataChanged();
    }

    /**
     * Returns the first entry whose name matches ignoring case. With no match it returns a new,
     * empty Dpmailserver rather than null.
     */
    public Dpmailserver getDpMailServer(String mailSrvName) {
        Dpmailserver mailSrvlist = new Dpmailserver();
        for (int i = 0; i < mailServList.size(); i++) {
            Dpmailserver fullList = mailServList.get(i);
            if (fullList.getName().equalsIgnoreCase(mailSrvName)) {
                mailSrvlist = fullList;
                break;
            }
        }
        return mailSrvlist;
    }

    /**
     * Also records the found entry as the one being edited. The map key "MailServer" is the one
     * DPAddMailServerDlg.setEditData reads.
     */
    public HashMap<String, Object> getRowData(String selectedMailSrv) {
        Dpmailserver dpMailSrv = getDpMailServer(selectedMailSrv);
        setDPTemplateValue(dpMailSrv);
        System.out.println(" ###dpDevice.getName() in getRowData is ###" + dpMailSrv.getName());
        HashMap<String, Object> rowData = new HashMap<String, Object>();
        rowData.put("MailServer", dpMailSrv);
        return rowData;

    }

    @Override
    public int getRowCount() {
        return mailServList.size();

    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Column 0 is the name, 1 the port as text, 2 the sender and 3 a status word from the
     * verification code. A null entry shows strError in every column.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        List<Dpmailserver> temp = Arrays.asList(mailServerArray);
        mailServList = new ArrayList<Dpmailserver>(temp);
        Dpmailserver template = mailServList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return (template == null) ? strError : template.getName();

            case 1:
                return (template == null) ? strError : (new Integer(template.getPort()).toString());

            case 2:
                return (template == null) ? strError : template.getSenderemail();

            case 3:
                String status = null;
                if (template == null) {
                    return strError;
                } else {
                    int verificationStatus = template.getTkdpverificationstatus();
                    if (verificationStatus == DPUtil.DP_VERIFICATION_FAILED) {
                        status = "Failed";
                    } else if (verificationStatus == DPUtil.DP_VERIFICATION_NOTDONE) {
                        status = "Not Done";
                    } else if (verificationStatus == DPUtil.DP_VERIFICATION_SUCCESS) {
                        status = "Success";
                    } else {
                        status = "Error Retrieving from Server";
                    }
                    return status;

                }

            default:
                return null;

        }
    }

    public void setDPTemplateValue(Dpmailserver dpTemp) {
        dpMailServerForUpdate = dpTemp;
    }

    public Dpmailserver getDPTemplateValue() {
        return dpMailServerForUpdate;
    }

    /**
     * Compares against column 0 ignoring case, so with an existing "Relay1" the input "relay1"
     * counts as a duplicate.
     */
    public boolean isDuplicateTemplate(String templName) {
        boolean duplicate = false;
        for (int i = 0; i < getRowCount(); i++) {
            String existingMailServer = (String) getValueAt(i, 0);
            if (templName.equalsIgnoreCase(existingMailServer)) {
                duplicate = true;
                break;
            }
        }
        return duplicate;
    }
}
