/*
 * Table model listing diagnostic templates by name and description, fed by arrays that
 * DPObjectCache.listTemplates returns. It keeps the array last given to init and an ArrayList copy
 * of it. Removal and refresh edit the copy and then fetch the server list again, and init plus
 * fireTableDataChanged redraw the table. Either init or the array constructor must run before the
 * table asks for rows, because the no-argument constructor leaves both collections null.
 */
package com.cisco.serviceability.diagportal.ui.template;

import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.soap.DPService.Dptemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public class TemplateTableModel extends AbstractTableModel {

    /**
     * The array last passed to init; getValueAt rebuilds the row list from it on every cell read.
     */
    private Dptemplate[] templateList;
    private String strError = "Error Retrieving from Server";
    private String[] columnNames = {"Name", "Description"};
    ArrayList arrListDpDevice = null;

    private Dptemplate dpTemplateForUpdate = null;
    /**
     * Row list read by getRowCount, getDpTemplate and removal; it is built from templateList.
     */
    private ArrayList<Dptemplate> templist;

    public TemplateTableModel() {
    }

    public TemplateTableModel(Dptemplate[] template) {
        this.templateList = template;
        init(templateList);

    }

    /**
     * Arrays.asList gives a fixed-size view, so copying it into an ArrayList is what lets the
     * remove methods delete rows; a null array throws here.
     */
    public void init(Dptemplate[] template) {
        this.templateList = template;
        List list = Arrays.asList(templateList);
        templist = new ArrayList<Dptemplate>(list);

        fireTableDataChanged();
    }

    /**
     * Remove a row at index
     */
    public void removeRowAt(int row) {
        Dptemplate[] newtemplateobj = null;
        // The row is dropped locally first; when listTemplates returns an array, that server list
        // replaces the local one.
        templist.remove(row);
        templist.trimToSize();
        try {
            // If the server fetch fails, newtemplateobj stays null and init below keeps the local list.
            newtemplateobj = DPObjectCache.listTemplates();
        } catch (Exception ex) {
            Logger.getLogger(TemplateTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        init(newtemplateobj != null ? newtemplateobj : templist.toArray(new Dptemplate[0]));
        fireTableDataChanged();
    }

    /**
     * Remove the row of the template with the given name
     */
    public void removeRowAt(String TemplateName) {
        Dptemplate[] newtemplateobj = null;

        // getDpTemplate never returns null, so an unknown name gives a new empty Dptemplate to
        // remove.
        Dptemplate dptemplate = getDpTemplate(TemplateName);

        templist.remove(dptemplate);
        templist.trimToSize();
        try {
            newtemplateobj = DPObjectCache.listTemplates();
        } catch (Exception ex) {
            Logger.getLogger(TemplateTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        init(newtemplateobj != null ? newtemplateobj : templist.toArray(new Dptemplate[0]));
        fireTableDataChanged();
    }

    public void refresh() {
        Dptemplate[] newtemplateobj = null;
        if (templist != null) {
            templist.clear();
        }
        try {
            newtemplateobj = DPObjectCache.listTemplates();
        } catch (Exception ex) {
            Logger.getLogger(TemplateTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // init runs only when the fetch returns an array; otherwise templist stays cleared and the
        // table is just told to redraw.
        if (newtemplateobj != null) {
            init(newtemplateobj);
        }
        fireTableDataChanged();
    }

    public Dptemplate getDpTemplate(String templateName) {
        // This empty object is returned when no name matches; matching ignores case and the first
        // match wins.
        Dptemplate dptemplate = new Dptemplate();
        for (int m = 0; m < templist.size(); m++) {
            if (templist.get(m).getName().equalsIgnoreCase(templateName)) {
                dptemplate = templist.get(m);
                break;
            }

        }
        return dptemplate;
    }

    public HashMap<String, Object> getRowData(String templateName) {
        Dptemplate dptemplate = getDpTemplate(templateName);
        // The found template becomes the update target later read through getDPTemplateValue, and
        // the map holds it under the key "Template".
        this.setDPTemplateValue(dptemplate);
        System.out.println(" ###dpDevice.getName() in getRowData is ###" + dptemplate.getName());
        HashMap<String, Object> hmDeviceList = new HashMap<String, Object>();
        hmDeviceList.put("Template", dptemplate);
        return hmDeviceList;
    }

    /**
     * Return total number of rows in data
     */
    @Override
    public int getRowCount() {
        return this.templist.size();

    }

    /**
     * Return the name of the column at index
     */
    @Override
    public String getColumnName(int index) {
        return columnNames[index];
    }

    /**
     * Return total number of columns in data
     */
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Return the value of the cell at (rowIndex, columnIndex)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Each cell read rebuilds templist from templateList, so rows come from the last array
        // given to init.
        List list = Arrays.asList(templateList);
        templist = new ArrayList<Dptemplate>(list);

        Dptemplate template = templist.get(rowIndex);
        switch (columnIndex) {
            case 0:
            {
                // A null entry in the array shows strError instead of a name or description.
                return template == null ? strError : template.getName();
            }
            case 1:
            {
                return template == null ? strError : template.getDescription();
            }

        }
        // Column indexes other than 0 and 1 give null.
        return null;
    }

    public void setDPTemplateValue(Dptemplate dptemplate) {
        this.dpTemplateForUpdate = dptemplate;
    }

    public Dptemplate getDPTemplateValue() {
        return dpTemplateForUpdate;
    }

    public boolean isDuplicateTemplate(String TemplateName) {
        boolean istemplate = false;
        for (int m = 0; m < getRowCount(); m++) {
            // The match ignores case against the Name column, so "Default" counts as a duplicate
            // of "default".
            if (TemplateName.equalsIgnoreCase((String) getValueAt(m, 0))) {
                istemplate = true;
                break;
            }
        }
        return istemplate;
    }
    
    public boolean isDuplicateTemplate(String TemplateName, String oldTemplateName) {
        boolean istemplate = false;
        for (int m = 0; m < getRowCount(); m++) {
            String cmpTemplateName = (String) getValueAt(m, 0); 
            // Rows named oldTemplateName are skipped, so renaming "Basic" to "BASIC" is allowed,
            // while renaming it to an existing "Other" is a duplicate.
            if (TemplateName.equalsIgnoreCase(cmpTemplateName) 
                    && ! oldTemplateName.equalsIgnoreCase(cmpTemplateName) ) {
                istemplate = true;
                break;
            }
        }
        return istemplate;
    }
    
}// class TemplateTableModel
