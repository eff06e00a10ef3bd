/*
 * Table model that lists FTP servers by name and protocol. It is backed by an array fetched
 * through DPObjectCache and a working list copied from that array. init replaces both and notifies
 * listeners. refresh and both removeRowAt overloads reload the whole array from the server instead
 * of keeping only the local change. Lookups go by server name, ignoring case, and getRowData also
 * keeps the found server for a later update.
 */
package com.cisco.serviceability.diagportal.ui.preferences.ftpserver;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpftpserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FTPTableModel extends AbstractTableModel {

    /**
     * Shown in place of a cell value when the row's entry is null or its protocol code is not
     * recognised.
     */
    private String strError = "Error Retrieving from Server";
    private String[] columnNames = {
        "Name", "Protocol"
    };
    /**
     * The array last passed to init. getValueAt rebuilds ftplist from it on every call.
     */
    private Dpftpserver[] ftpServerList;

    ArrayList arrListDpDevice = null;

    private ArrayList<Dpftpserver> ftplist;

    /**
     * Set by getRowData and read back through getDPFTPServerValue.
     */
    private Dpftpserver dpFTPServerForUpdate = null;

    /**
     * Leaves both lists null, so init must run before the table asks for its row count.
     */
    public FTPTableModel() {

    }

    public FTPTableModel(Dpftpserver[] serverLst) {
        this.ftpServerList = serverLst;
        init(ftpServerList);

    }

    public void init(Dpftpserver[] serverLst) {
        this.ftpServerList = serverLst;
        List list = Arrays.asList(ftpServerList);
        ftplist = new ArrayList<Dpftpserver>(list);

        fireTableDataChanged();

    }

    /**
     * The local removal does not last: init rebuilds ftplist from the array just fetched, so the
     * rows end up matching the server's list.
     */
    public void removeRowAt(int idx) {
        Dpftpserver[] serverLst = null;
        ftplist.remove(idx);
        ftplist.trimToSize();

        try {
            serverLst = DPObjectCache.listFTPServers();
        } catch (Exception e) {
            DPLogger.getLogger().severe("FTPTableModel: removeRowAt(): Exception seen:: " + e.getMessage());
        }

        init(serverLst); // re-init

        fireTableDataChanged();
    }

    public void removeRowAt(String value) {
        Dpftpserver[] serverLst = null;
        Dpftpserver dpserver = getDpFTPServer(value);
        ftplist.remove(dpserver);
        ftplist.trimToSize();

        try {
            serverLst = DPObjectCache.listFTPServers();
        } catch (Exception e) {
            DPLogger.getLogger().severe("FTPTableModel: removeRowAt(): Exception seen:: " + e.getMessage());
        }

        init(serverLst); // re-init

        fireTableDataChanged();
    }

    /**
     * ftplist may still be null if the no-arg constructor was used. If the fetch throws or returns
     * null, init is skipped and ftplist stays cleared, so getRowCount reports zero rows.
     */
    public void refresh() {
        Dpftpserver[] serverLst = null;

        if (ftplist != null) ftplist.clear();
        try {
            serverLst = DPObjectCache.listFTPServers();
        } catch (Exception e) {
            DPLogger.getLogger().severe("FTPTableModel: refresh(): Exception seen:: " + e.getMessage());
        }
        if (serverLst != null) {
            init(serverLst); // re-init
        }
        fireTableDataChanged();
    }

    /**
     * Returns the first server whose name matches ignoring case, so 'backup' finds 'Backup'. With
     * no match it returns a new, empty Dpftpserver, never null.
     */
    public Dpftpserver getDpFTPServer(String name) {
        int nSize = ftplist.size();
        Dpftpserver ftpserver = new Dpftpserver();
        for (int i = 0; i < nSize; i++) {
        	Dpftpserver _ftpserver = ftplist.get(i);
            if (_ftpserver.getName().equalsIgnoreCase(name)) {
                ftpserver = _ftpserver;
                break;
            }
        }
        return ftpserver;

    }

    public HashMap<String, Object> getRowData(String name) {
        Dpftpserver ftpserver = getDpFTPServer(name);
        // The found server is kept as the one to update, even when it is the empty placeholder
        // from a lookup that found nothing.
        setDPFTPServerValue(ftpserver);
        System.out.println(" ###dpDevice.getName() in getRowData is ###" + ftpserver.getName());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("FTPServer", ftpserver);

        return map;
    }

    @Override
    public int getRowCount() {
        return ftplist.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // ftplist is copied again from ftpServerList on each call, which discards any change made
        // to ftplist since the last init.
        List list = Arrays.asList(ftpServerList);
        ftplist = new ArrayList<Dpftpserver>(list);

        Dpftpserver dpFTPServer = ftplist.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return (dpFTPServer == null) ? strError : dpFTPServer.getName();

            case 1:
                if (dpFTPServer == null) return strError;
                // Protocol codes map to "FTP" or "SFTP"; any other code shows the error text.
                int iproto = dpFTPServer.getTkdpdeviceprotocol();
                if (iproto == DPUtil.DP_DEVICE_PROTOCOL_FTP) return "FTP";
                else if (iproto == DPUtil.DP_DEVICE_PROTOCOL_SFTP) return "SFTP";
                else return strError;

            case 2:
                if (dpFTPServer == null) return strError;
                int ivstatus = dpFTPServer.getTkdpverificationstatus();
                if (ivstatus == DPUtil.DP_VERIFICATION_FAILED) return "Failed";
                else if (ivstatus == DPUtil.DP_VERIFICATION_NOTDONE) return "Not Done";
                else if (ivstatus == DPUtil.DP_VERIFICATION_SUCCESS) return "Success";
                else return strError;

            default:
                return null;
        }
    }

    public void setDPFTPServerValue(Dpftpserver ftps) {
        this.dpFTPServerForUpdate = ftps;
    }

    public Dpftpserver getDPFTPServerValue() {
        return this.dpFTPServerForUpdate;
    }

    
    /**
     * Compares val, which must not be null, against column 0 of every row, ignoring case. For
     * example, rows 'Lab' and 'Prod' make 'PROD' a duplicate.
     */
    public boolean isDuplicateTemplate(String val)
    {
    	boolean isDuplicate = false;
    	int rows = this.getRowCount();
    	for(int i=0; i<rows; i++)
    	{
    		String s = (String) this.getValueAt(i, 0);
    		if(val.equalsIgnoreCase(s))
    		{
    			isDuplicate = true;
    			break;
    		}
    	}
    	return isDuplicate;
    }
}
