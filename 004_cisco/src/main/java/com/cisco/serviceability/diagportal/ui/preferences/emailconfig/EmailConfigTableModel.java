/*
 * Table model for the list of email configuration entries, loaded as Dptemplate arrays from
 * DPObjectCache. init stores the array and copies it into a growable list. getValueAt rebuilds
 * that list from the array on every call, so rows follow the array last passed to init. The
 * removal and refresh methods reload the full list from the cache rather than trusting local
 * edits. getRowData also stores the chosen entry, which the add/edit dialog later reads to get the
 * pkid for an update.
 */
package com.cisco.serviceability.diagportal.ui.preferences.emailconfig;

import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.soap.DPService.Dptemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 * Class Template Table Model
 */
public class EmailConfigTableModel extends AbstractTableModel {

    /**
     * Text shown in any cell whose row object is null.
     */
    private String strError = "Error Retrieving from Server";
    private String[] columnNames = {"Name",
        "Description",
        "Recepients",
        "Is Default"};
    /**
     * templateList is the array the rows come from; templist is a mutable copy of it.
     */
    private Dptemplate[] templateList;
    ArrayList arrListDpDevice = null;
    private ArrayList<Dptemplate> templist;
    /**
     * Set by getRowData and read by the edit dialog to get the pkid it updates.
     */
    private Dptemplate dpTemplateForUpdate = null;

    /**
     * Constructor EmailConfigTableModel
     *
     */
    public EmailConfigTableModel() {
    }

    /**
     * Constructor EmailConfigTableModel
     *
     * @param templateList
     */
    public EmailConfigTableModel(Dptemplate[] templateList) {
        this.templateList = templateList;
        init(this.templateList);
    }

    /**
     * Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that remove and
     * clear can change. A null array makes Arrays.asList throw NullPointerException.
     */
    public void init(Dptemplate[] templateList) {
        this.templateList = templateList;
        List<Dptemplate> list = Arrays.asList(this.templateList);
        templist = new ArrayList<Dptemplate>(list);
        fireTableDataChanged();
    }

    public void removeRowAt(int index) {
        Dptemplate[] allTemListFromESRV = null;
        // The local removal is replaced by the reload below, so the rows finally match what the
        // cache returns.
        templist.remove(index);
        templist.trimToSize();
        try {
            allTemListFromESRV = DPObjectCache.listTemplates();
        } catch (Exception ex) {
            Logger.getLogger(EmailConfigTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.init(allTemListFromESRV);
        fireTableDataChanged();
    }

    public void removeRowAt(String strTemplate) {
        Dptemplate[] allTemListFromESRV = null;
        Dptemplate dpTem = getDpTemplate(strTemplate);
        templist.remove(dpTem);
        templist.trimToSize();
        try {
            allTemListFromESRV = DPObjectCache.listTemplates();
        } catch (Exception ex) {
            Logger.getLogger(EmailConfigTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.init(allTemListFromESRV);
        fireTableDataChanged();
    }

    /**
     * If the cache call fails, init is skipped and templist stays cleared, so getRowCount reports
     * 0 rows.
     */
    public void refresh() {
        Dptemplate[] allTemListFromESRV = null;
        if (templist != null) {
            templist.clear();
        }

        try {
            allTemListFromESRV = DPObjectCache.listTemplates();
        } catch (Exception ex) {
            Logger.getLogger(EmailConfigTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (allTemListFromESRV != null) {
            init(allTemListFromESRV);
        }

        fireTableDataChanged();

    }

    /**
     * Returns the first entry whose name matches without regard to case. If none matches, it
     * returns a new empty Dptemplate instead of null.
     */
    public Dptemplate getDpTemplate(String strTation) {
        Dptemplate dptem = new Dptemplate();
        for (int i = 0; i < templist.size(); i++) {
            Dptemplate dp = templist.get(i);
            if (dp.getName().equalsIgnoreCase(strTation)) {
                dptem = dp;
                break;
            }
        }
        return dptem;
    }

    /**
     * Besides returning the entry under the key "Template", this records it as the entry to
     * update.
     */
    public HashMap<String, Object> getRowData(String strTemplate) {

        Dptemplate dpTemp = getDpTemplate(strTemplate);
        this.setDPTemplateValue(dpTemp);

        System.out.println(" ###dpDevice.getName() in getRowData is ###" + dpTemp.getName());
        HashMap<String, Object> hmRowData = new HashMap<String, Object>();
        hmRowData.put("Template", dpTemp);

        return hmRowData;
    }

    @Override
    public int getRowCount() {
        return templist.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        List<Dptemplate> list = Arrays.asList(this.templateList);
        templist = new ArrayList<Dptemplate>(list);

        Dptemplate dptValues = null;
        dptValues = templist.get(rowIndex);

        switch (columnIndex) {
            case 0:

                return (dptValues == null) ? strError : dptValues.getName();


            case 1:
                return (dptValues == null) ? strError : dptValues.getDescription();
            case 2:
                return (dptValues == null) ? strError : dptValues.getDescription();
            case 3:
                return (dptValues == null) ? strError : dptValues.getDescription();

            default:
                return null;
        }


    }

    public void setDPTemplateValue(Dptemplate dpTemplate) {
        dpTemplateForUpdate = dpTemplate;
    }

    public Dptemplate getDPTemplateValue() {
        return dpTemplateForUpdate;
    }

    /**
     * Compares against the column-0 names without regard to case, so "Mail1" counts as a duplicate
     * of an existing "mail1".
     */
    public boolean isDuplicateTemplate(String strSelectedRow) {
        boolean flag = false;
        for (int i = 0; i < getRowCount(); i++) {
            String strTemGDId = (String) getValueAt(i, 0);
            if (strSelectedRow.equalsIgnoreCase(strTemGDId)) {
                flag = true;
                break;
            }
        }

        return flag;
    }
}
