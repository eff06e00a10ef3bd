/*
 * Shows the trace templates in a sortable table and runs the panel's add, edit, clone, delete,
 * refresh, CSV import and CSV export actions. Every button press goes to actionPerformed. It opens
 * DPAddTemplateDlg for add, edit and clone, and queues delete, import, export and refresh on the
 * Swing event queue. Import picks a CSV file, checks its header row with validateImportData, turns
 * each valid row into a template plus one component, groups the components by template, then sends
 * them through DPObjectCache and the service port before refreshing the model. Export writes one
 * CSV row per component of the selected template, and the caller removes the file when export
 * reports failure.
 */
package com.cisco.serviceability.diagportal.ui.template;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.diagportal.ui.common.DPTemplateComponent;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Dptemplate;
import com.cisco.serviceability.soap.DPService.Dptemplatecomponentdata;
import com.cisco.serviceability.soap.DPService.Dptemplatemetacomponentlist;
import com.cisco.serviceability.soap.DPService.Templateconfig;
import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.jidesoft.grid.SortableTableModel;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FileUtils;

/**
 * DPTablePanel supplies the table, tableModel and the button fields used here. This class
 * registers itself as the one ActionListener for all seven buttons, so actionPerformed tells them
 * apart by event source.
 */
public class TemplateTablePanel extends DPTablePanel implements ActionListener 
{
    //constants
    public static final String ADD = "Add Trace Template";
    /**
     * ADD, EDIT and CLONE are passed to DPAddTemplateDlg as its mode argument; the dialog gets
     * null row data for ADD and the selected row's data map for EDIT and CLONE.
     */
    public static final String EDIT = "Edit Trace Template";
    public static final String CLONE = "Clone Trace Template";    
    /**
     * These names are lower-case because import lower-cases every header before lookup. The
     * mixed-case export headers such as "ProductType" or "ChkBoxSelected" therefore match
     * "producttype" and "chkboxselected" when a file is read back.
     */
    private static final String NAME_COL = "name";//column headers in *.csv file
    private static final String DESC_COL = "description";
    private static final String ISSTANDARD_COL = "isstandard";
    private static final String PRODUCT_COL = "producttype";
    private static final String COMPONENTPATH_COL = "componentpath";
    private static final String SETTABLE_COL = "settable";
    private static final String COLLECTABLE_COL = "collectable";
    private static final String CHKBOXSELECTED_COL = "chkboxselected";
    private static final String TRACELEVEL_COL = "tracelevel";
    
    /**
     * Seven required headers; description and isstandard are the two optional ones.
     * validateImportData fails the import when any of these is absent, and each data row needs at
     * least this many fields.
     */
    private static List<String> mandatoryCols = new ArrayList<String>();//list of mandatory columns
    /**
     * The nine legal headers. Any other header makes validateImportData reject the whole file.
     */
    private static Set<String> columnSet = new HashSet<String>();//list of all valid columns
    /**
     * Keys are lower-case product names and values are the numeric product codes stored with each
     * component. Callers lower-case the CSV value before lookup, so capitalisation in the file
     * does not matter.
     */
    private static Map<String, Integer> productTypeMap = new HashMap<String, Integer>();//product type enumeration
    /**
     * Keys are lower-case trace level names and values are codes 0 to 3 plus 100 for "no change".
     * Lookup lower-cases first, so "DEBUG" and "debug" both give 3.
     */
    private static Map<String, Integer> traceLevelMap = new HashMap<String, Integer>();//trace levels enumeration
    /**
     * Lower-cased copy of the import file's header row. It is set in handleImportTemplate before
     * validateImportData reads it, so validateImportData must not be called before a file's
     * headers are loaded.
     */
    String[] headers = null;
    /**
     * The header row exactly as read from the file. validateImportData uses it so log messages
     * show the user's spelling while checks use the lower-cased form.
     */
    String[] origHeaders = null;
    /**
     * Target file of the latest export. handleExportTemplate sets it and the export runnable reads
     * it afterwards to remove the file when handleExportTemplate returns false; it is null after a
     * cancelled chooser.
     */
    File newFile = null;
    
    /**
     * Fills the lookup sets and maps once when the class loads, then replaces each with an
     * unmodifiable view so later code can only read them.
     */
    static
    {
        columnSet.add(NAME_COL);
        columnSet.add(DESC_COL);
        columnSet.add(ISSTANDARD_COL);
        columnSet.add(PRODUCT_COL);
        columnSet.add(COMPONENTPATH_COL);
        columnSet.add(SETTABLE_COL);
        columnSet.add(COLLECTABLE_COL);
        columnSet.add(CHKBOXSELECTED_COL);
        columnSet.add(TRACELEVEL_COL);        
        // The wrap happens after all adds; reassigning the field means any later add or put would
        // throw UnsupportedOperationException.
        columnSet = Collections.unmodifiableSet(columnSet);       
        
        mandatoryCols.add(NAME_COL);
        mandatoryCols.add(PRODUCT_COL);
        mandatoryCols.add(COMPONENTPATH_COL);
        mandatoryCols.add(SETTABLE_COL);
        mandatoryCols.add(COLLECTABLE_COL);
        mandatoryCols.add(CHKBOXSELECTED_COL);
        mandatoryCols.add(TRACELEVEL_COL);
        // The list keeps insertion order, so missing-column log lines appear in this order.
        mandatoryCols = Collections.unmodifiableList(mandatoryCols);

        // tkdpproduct:
        productTypeMap.put("cisco unified communications manager", 0);
        productTypeMap.put("cisco unified call manager business edition", 1);
        productTypeMap.put("cisco unified customer voice portal", 2);
        productTypeMap.put("cisco unified intelligent contact management enterprise", 3);
        productTypeMap.put("cisco unified contact center express", 4);
        productTypeMap.put("ios gateway", 5);
        productTypeMap.put("cisco unified expert advisor", 6);
        productTypeMap.put("unity connection", 7);
        productTypeMap.put("cisco unified presence", 8);
        // Alternate values:
        productTypeMap.put("CUCM Voice/Video".toLowerCase(), 0);
        productTypeMap.put("CUCMBE".toLowerCase(), 1);
        productTypeMap.put("Unified CVP".toLowerCase(), 2);
        productTypeMap.put("Unified ICME".toLowerCase(), 3);
        productTypeMap.put("Unified CCX".toLowerCase(), 4);
        // These two lower-case to keys already present, so the put replaces the value with the
        // same code and the map keeps one entry for each.
        productTypeMap.put("IOS Gateway".toLowerCase(), 5);
        productTypeMap.put("Unity Connection".toLowerCase(), 7);
        productTypeMap.put("Unified Expert Advisor".toLowerCase(), 6);
        productTypeMap.put("CUCM IM and Presence".toLowerCase(), 8);
        // After this, product codes 0 to 8 can each be reached by at least one full and one short
        // name.
        productTypeMap = Collections.unmodifiableMap(productTypeMap);
       
        // tkdptracelevel:
        traceLevelMap.put("level 0", 0);
        traceLevelMap.put("level 1", 1);
        traceLevelMap.put("level 2", 2);
        traceLevelMap.put("level 3", 3);
        // 100 sits outside the 0 to 3 range of real levels and marks a component whose trace level
        // is left as it is.
        traceLevelMap.put("no change", 100);
        // Alternate values:
        traceLevelMap.put("Default".toLowerCase(), 0);
        traceLevelMap.put("Warning".toLowerCase(), 1);
        traceLevelMap.put("Informational".toLowerCase(), 2);
        traceLevelMap.put("Debug".toLowerCase(), 3);
        traceLevelMap.put("No Change".toLowerCase(), 100);
        traceLevelMap = Collections.unmodifiableMap(traceLevelMap);
    }
     

    /**
     * Builds the panel on the given model, adjusts which inherited buttons show, and wires the
     * table listeners and the button listeners. The table is ready to use once construction
     * returns.
     */
    public TemplateTablePanel(TemplateTableModel model) {
        super(model);
        // Test-connect and discover belong to other DPTablePanel users and are hidden here, while
        // import, export and clone are shown and import starts enabled because it needs no
        // selection.
        testConnectButton.setVisible(false);
        discoverButton.setVisible(false);
        importButton.setVisible(true);
        exportButton.setVisible(true);
        cloneButton.setVisible(true);
        importButton.setEnabled(true);
        // Gives the table a fixed component name; the buttons get the same style of name further
        // down.
        table.setName("Trace Templates.Table.Trace Templates");
        
        // Click handling decides which row buttons are enabled. Clone, delete, edit and export are
        // otherwise disabled again after a delete.
        table.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            // The selected row's column-0 name is read before the click count is checked, and that
            // name is the key getDpTemplate uses to find the template.
            int r = table.getSelectedRow();
            String val = table.getModel().getValueAt(r, 0).toString(); //name is at col 0
            Dptemplate selectedTemplate = ((TemplateTableModel)tableModel).getDpTemplate(val);

                // A single click on a row always enables clone, since any template, standard or
                // not, may be copied.
                if(e.getClickCount() == 1) {
                    if(r != -1) {
                        cloneButton.setEnabled(true);
                        // Standard templates are read-only here: selecting one disables delete,
                        // edit and export, while selecting a user template enables all three.
                        if(!selectedTemplate.getIsstandard()) {
                            deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        exportButton.setEnabled(true);
                    } else {
                        deleteButton.setEnabled(false);
                        editButton.setEnabled(false);
                        exportButton.setEnabled(false);

                    }
                }
          }else if( e.getClickCount() >= 2 ){
              if(!selectedTemplate.getIsstandard()) {
                  invokeEditDlg();
              }
          }
        }
    });

    // On each mouse move a fresh renderer is installed on the description column whose tooltip
    // holds the description of the row under the pointer, so the full text of long descriptions
    // can be read by hovering.
    table.addMouseMotionListener(new MouseMotionAdapter() { 
        public void mouseMoved(MouseEvent e) {  
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();  
                // Column 1 of the model holds the description, as column 0 holds the name.
                TableColumn column = table.getColumnModel().getColumn(1);  // Tool Tip for description column. 

                    // rowAtPoint turns the pointer position into a row index, and that row's
                    // column-1 value becomes the tooltip text.
                    renderer.setToolTipText(  
                      table.getModel().getValueAt(table.rowAtPoint(table.getMousePosition()), 1).toString()); // Text to be displayed in ToolTip.
                    column.setCellRenderer(renderer);  
              }  
        });
    
        
    
        // Every button shares this panel as its listener, so a new button must also be added to
        // the source checks in actionPerformed.
        addButton.addActionListener(this);
        editButton.addActionListener(this);
        cloneButton.addActionListener(this);
        deleteButton.addActionListener(this);
        importButton.addActionListener(this);
        exportButton.addActionListener(this);
        refreshButton.addActionListener(this);
        
        // Each button gets a fixed component name in the same "Trace Templates.Button.X" pattern
        // as the table's name.
        addButton.setName("Trace Templates.Button.Add");
        editButton.setName("Trace Templates.Button.Edit");
        cloneButton.setName("Trace Templates.Button.Clone");
        deleteButton.setName("Trace Templates.Button.Delete");
        importButton.setName("Trace Templates.Button.Import");
        exportButton.setName("Trace Templates.Button.Export");
        refreshButton.setName("Trace Templates.Button.Refresh");
        
    }
           
    /**
     * For Edit action
     */
   
    private void invokeEditDlg() {
        // Looks up the selected row's name, fetches that template's row data map from the model
        // and opens the dialog in EDIT mode with this panel as its owner. It needs a selected row.
        final int r = table.getSelectedRow();
        String val = table.getModel().getValueAt(r, 0).toString(); //name is at col 0

        System.out.println("######### val is ####" + val );
        // getRowData is keyed by template name, the value in column 0.
        final HashMap<String, Object> editData =
                ((TemplateTableModel)tableModel).getRowData(val);
        // The dialog is built with this panel as its second argument and the fetched map as
        // initial data; the log line records the dialog object.
        DPAddTemplateDlg dlg = new DPAddTemplateDlg(Env._frame, this, true, editData, EDIT);
        DPLogger.getLogger().info("Edit dialog opened."+dlg);
    }
    
    
    /*
     * Method for Clone Button
     */
    
    private void invokeCloneDlg() {
        // Same flow as invokeEditDlg, but passes CLONE so the dialog starts from the selected
        // template's data for a new copy.
        final int r = table.getSelectedRow();
        String val = table.getModel().getValueAt(r, 0).toString(); //name is at col 0

        System.out.println("######### val is ####" + val );
        final HashMap<String, Object> cloneData =
                ((TemplateTableModel)tableModel).getRowData(val);
        DPAddTemplateDlg dlg = new DPAddTemplateDlg(Env._frame, this, true, cloneData, CLONE);
        DPLogger.getLogger().info("Clone dialog opened."+dlg);
    }
    
       /**
        * Dispatches on which button fired. Delete, import, export and refresh are posted with
        * invokeLater, so they run on the event thread after this event finishes, while add, edit
        * and clone open their dialogs at once.
        */
       public void actionPerformed(ActionEvent e) {
        if(e.getSource().equals(deleteButton))
        {
            // The template is resolved by name before the confirmation, so the prompt can show its
            // name and the later delete call gets the object itself.
            final int r = table.getSelectedRow();
            String val = table.getModel().getValueAt(r, 0).toString(); //name is at col 0
            
            final Dptemplate dpTemplate = ((TemplateTableModel)tableModel).getDpTemplate(val);

            // Anything except a Yes, including closing the prompt, returns here with no change to
            // the template or the buttons.
            if (JOptionPane.showConfirmDialog(Env._frame,
                "Are you sure you want delete the Template '" +
                    dpTemplate.getName()+"'?",
                "Confirm Delete", JOptionPane.YES_NO_OPTION) !=
                JOptionPane.YES_OPTION)
                return;
        
            /** Until done, show a wait cursor.
             */
            EventQueue.invokeLater(new Runnable() {
                // Runs after actionPerformed returns. It keeps the frame's current cursor to put
                // back on every path, shows a wait cursor, deletes through DPObjectCache and then
                // removes the row from the model.
                public synchronized void run() {
                    Cursor cursor = Env._frame.getCursor();
                    try {
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        try {
                        // The service delete happens first; the row is removed from the model only
                        // if that call did not throw, so a failed delete leaves the table
                        // unchanged.
                        System.out.println("#### Calling deleteTemplate");
                            //send delete request to service
                            DPObjectCache.deleteTemplate(dpTemplate);
                            System.out.println("#### Done calling deleteTemplate");
                            
                             // The selected row is read again here, at run time, and its name is
                             // what removeRowAt receives.
                             int r = table.getSelectedRow();
                            String val = table.getModel().getValueAt(r, 0).toString(); //name is at col 0
                            ((TemplateTableModel)tableModel).removeRowAt(val);
                             Utils.setCursor(Env._frame, cursor);

                        } catch (Exception ex) {
                             // Any exception from the delete or the row removal is logged,
                             // reported in a dialog and ends the run with the original cursor
                             // restored.
                             DPLogger.getLogger().severe("Template Deletion failed"+ex.toString());
                             JOptionPane.showMessageDialog(Env._frame, "Server Error Deleting Template");
                             Utils.setCursor(Env._frame, cursor);
                             return;
                        }
                
                    } catch (Throwable t) {
                        // Catches errors outside the inner try, such as from setting the wait
                        // cursor, and restores the cursor.
                        DPLogger.getLogger().severe(t.toString());
                        Utils.setCursor(Env._frame, cursor);
                    }
                }
            });
            // These are disabled right after the delete is queued, before it runs, because the
            // selection they depend on is about to go away; the next row click enables them again.
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
            cloneButton.setEnabled(false);
            exportButton.setEnabled(false);
        } 
        else if (e.getSource().equals(addButton))
        {
            // Add opens the dialog with null data and ADD mode, so it starts empty.
            DPAddTemplateDlg dlg = new DPAddTemplateDlg(Env._frame, this, true, null, ADD);
            DPLogger.getLogger().info("Add dialog opened."+dlg);
        }
        else if (e.getSource().equals(editButton))
        {
            invokeEditDlg();
        }
        else if(e.getSource().equals(cloneButton))
        {
            invokeCloneDlg();
        }
        else if(e.getSource().equals(importButton))
        {
            // Import is deferred to the event thread so its file chooser and dialogs open after
            // the button event is handled.
            EventQueue.invokeLater(new Runnable() {
                public synchronized void run()
                {
                    handleImportTemplate();
                }
            });
        }
        else if(e.getSource().equals(exportButton))
        {
             // The template to export is fixed now from the current selection; the runnable uses
             // this object even if the selection changes before it runs.
             final int r = table.getSelectedRow();
            String val = table.getModel().getValueAt(r, 0).toString(); //name is at col 0
            
            final Dptemplate dpTemplate = ((TemplateTableModel)tableModel).getDpTemplate(val);
            // Runs the export and, when it returns false after a file was chosen, removes that
            // file; the writer has already been closed in handleExportTemplate's finally block, so
            // the delete comes after the close.
            EventQueue.invokeLater(new Runnable() {
                public synchronized void run()
                {
                    // handleExportTemplate sets newFile to null on cancel, so a cancelled export
                    // deletes nothing, while a failed write deletes the partial file.
                    if(!handleExportTemplate(dpTemplate) && newFile != null)
                    {
                        try
                        {
                            FileUtils.forceDelete(newFile);
                        } catch (IOException ex)
                        {
                            // forceDelete throws if the file cannot be removed; the error is only
                            // logged.
                            Logger.getLogger(TemplateTablePanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            });
        } 
        else if(e.getSource().equals(refreshButton)) 
        {
            // Refresh reloads the model from the service with a wait cursor shown.
            EventQueue.invokeLater(new Runnable() {
                public synchronized void run() {
                    try {

                        Cursor cursor = Env._frame.getCursor();
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        try {
                            /* Get the actual table model. */
                            TemplateTableModel sortableModel = 
                            (TemplateTableModel)((SortableTableModel)getTable().getModel()).getActualModel();
                            // The table's model is a sort wrapper; getActualModel returns the
                            // TemplateTableModel beneath it, and refresh is called on that.
                            sortableModel.refresh();
                            Utils.setCursor(Env._frame, cursor);
                            
                    } catch (Exception ex) {
                             // A failed refresh is logged and reported in a dialog, and the cursor
                             // put back before returning.
                             DPLogger.getLogger().severe("Group Refresh failed"+ex.toString());
                             JOptionPane.showMessageDialog(Env._frame, "Server Error Refreshing Group");
                             Utils.setCursor(Env._frame, cursor);
                             return;
                        }

                    } catch (Throwable t) {
                        DPLogger.getLogger().severe(t.toString());
                    }
                }
            });
        }
    }
    
    /**
     * Exposes the panel's model cast to TemplateTableModel.
     */
    public TemplateTableModel getTableModel() {
        return (TemplateTableModel)tableModel;
    }

    /**
     * Shows an "Import" chooser limited to CSV files and returns the chosen file, or null when the
     * user cancels or the chooser throws. handleImportTemplate treats null as a cancelled import.
     */
    private File openFileChooser()
    {
        String lastRunPath = null;
        
        //Open a File Chooser in the base _dir ( if there is no previous path)
        
        File workingDir = new File("");
        
        // lastRunPath is null at this point, so the chooser opens in the directory returned by
        // SystemUtil.getBaseDir.
        String _dir = SystemUtil.getBaseDir();
        JFileChooser chooser = null;
       
        if(lastRunPath == null) {
            chooser =  new JFileChooser(_dir);
        } else {
            chooser =  new JFileChooser(lastRunPath);
        }
        
        chooser.setName("Template.Import.FileChooser");
        // The filter keeps directories visible so the user can browse, and decides which files are
        // listed.
        chooser.addChoosableFileFilter(new FileFilter() {
           public boolean accept(File file) {
                String filename = file.getName();
                Pattern pattern = Pattern.compile(".csv", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(filename);
                if (file.isDirectory()) {
                        return true;
                }
                // endsWith covers the lower-case ".csv"; the case-insensitive find also lets names
                // like "x.CSV" through.
                return (filename.endsWith(".csv") || matcher.find());
         }
           
         public String getDescription() {
                        return "*.csv";
         }
                
        });  

        // Turning off the accept-all filter leaves the CSV filter as the only choice; hidden files
        // are not listed.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileHidingEnabled(true);
        // showDialog blocks until the user closes the chooser; its button is labelled "Import".
        int returnVal = chooser.showDialog(Env._frame, "Import");
        
        File file = null;
        try {
            // Only an approved choice yields a file; cancel or closing the window returns null.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = chooser.getSelectedFile();
                String dir = chooser.getSelectedFile().getParent();
                return file;
            } else {
                DPLogger.getLogger().info("Cancel called in file chooser.");
                return null;
            }
        } 
        catch (Exception e) {
            DPLogger.getLogger().info("Exception in file chooser. " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Imports trace templates from a csv file chosen by the user
     * and adds them, with their components, through the service.
     */
    
    private void handleImportTemplate()
    {
        // Runs the whole import on the event thread. It picks a file, reads and checks headers,
        // parses every row into templates and components, and sends them to the server. It then
        // reports duplicates and row errors, refreshes the model, and restores the cursor and
        // closes the reader in finally.
        File file = openFileChooser();
        String name = "", description = "";
        boolean flag;
        // The cursor is captured before the wait cursor is set so each exit path, including
        // cancel, can put it back.
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        CsvReader rowData = null;
        try
        {
            // A cancelled chooser returns null; the user sees an error dialog and the finally
            // block restores the cursor.
            if(file == null)
            {
                JOptionPane.showMessageDialog(Env._frame, "Import cancelled by user!!!", "Error", JOptionPane.ERROR_MESSAGE);
                DPLogger.getLogger().info("File imported not valid. Exiting.");
                return;
            }
            
            //Read the data from the file and add it to the database
            try
            {
            // Opening the reader can throw FileNotFoundException; that case shows a message and
            // leaves rowData null, which the next block treats as "CSV file is null".
            rowData = new CsvReader(file.getAbsolutePath());
            }
            catch(FileNotFoundException e)
            {
            JOptionPane.showMessageDialog(Env._frame, "CSV File not found!!!", "Error", JOptionPane.ERROR_MESSAGE);
            DPLogger.getLogger().info("Imported file not found: " + e.getMessage());
            }
            
            //validate the headers and store the data in the database if nothing is wrong
            try
            {
                // Every later step is inside this check, so a file that failed to open skips
                // parsing and only logs.
                if(rowData != null)
                {
                    // readHeaders returns false when the file has no first record, e.g. an empty
                    // file, and the import stops.
                    if(!rowData.readHeaders())
                    {
                        JOptionPane.showMessageDialog(Env._frame, "No data in the imported file.", "Error", JOptionPane.ERROR_MESSAGE);
                        DPLogger.getLogger().info("No data in the imported file.");
                        return;
                    }
                    // Keeps the raw headers for messages and builds a lower-cased copy so "Name"
                    // and "NAME" both become "name".
                    origHeaders = rowData.getHeaders();
                    headers = new String[origHeaders.length];
                    for(int i = 0; i < headers.length; ++i)
                    {
                        headers[i] = origHeaders[i].toLowerCase();
                    }
                    // Replacing the reader's headers with the lower-cased ones lets get() look
                    // fields up by the lower-case constants.
                    rowData.setHeaders(headers);
                    // Header problems abort the whole import before any row is read;
                    // validateImportData logs each bad header.
                    if(!validateImportData())
                    {
                        JOptionPane.showMessageDialog(Env._frame, "Import template aborted!!! \nInvalid csv file format. Please check the logs for details.", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    else
                    {
                        try
                        {
                                Dptemplate dpTemplate = null;
                                // Collects the metadata of every accepted row across all
                                // templates, later sent in one addTemplateMetaData call.
                                List<Dptemplatemetacomponentlist> dptemplatemetacomponentlists = new ArrayList<Dptemplatemetacomponentlist>();
                                DPTemplateComponent dpTemplateComponent = null;
                                // Groups parsed components under their template so each template
                                // is added once with all its components.
                                Map<Dptemplate, List<DPTemplateComponent>> dpTemplateMap = new HashMap<Dptemplate, List<DPTemplateComponent>>();
                                // Becomes 1 when any row is skipped. Skipped rows do not stop the
                                // import; the user is told afterwards that it completed with
                                // errors.
                                int errorFlag = 0;
                            // Each record gives one new Dptemplate, one metadata object and one
                            // DPTemplateComponent. Any failed check logs, sets errorFlag and
                            // continues, so a bad row adds nothing.
                            while(rowData.readRecord())
                            {
                                Dptemplate dptemplate = new Dptemplate();
                                Dptemplatemetacomponentlist dptemplatecomponentdata = new Dptemplatemetacomponentlist();
                                dpTemplateComponent = new DPTemplateComponent();
                                
                                // A null raw record ends the loop.
                                String record = rowData.getRawRecord();
                                if(record != null)
                                {
                                    int ndx = rowData.getColumnCount();
                                    // A row with fewer fields than the seven mandatory columns is
                                    // skipped, e.g. a row of six values.
                                    if(ndx < mandatoryCols.size())
                                    {
                                        DPLogger.getLogger().info("There are fewer than the minimum number of fields (" + mandatoryCols.size() + ") " + "in this line: " + record);
                                        errorFlag = 1;
                                        continue;
                                    }
                                    // An empty name skips the row as missing; a non-empty one must
                                    // pass validateName before the rest of the row is read.
                                    name =  get(rowData, NAME_COL);
                                    if(!name.isEmpty())
                                    {
                                        // validateName also shows a dialog for each bad name, so a
                                        // file with many bad names shows many dialogs.
                                        flag = validateName(name);
                                        if(flag)
                                        {
                                            dptemplate.setName(name);
                                            // Description is optional: an empty value is accepted
                                            // and left unset, while a non-empty one must pass
                                            // validateDesc.
                                            description = get(rowData, DESC_COL);

                                            if(!description.isEmpty())
                                            {
                                                flag = validateDesc(description);
                                                if(!flag)
                                                {
                                                    DPLogger.getLogger().info("Invalid Description: " + description);
                                                    errorFlag = 1;
                                                    continue;
                                                }
                                                else
                                                {
                                                    dptemplate.setDescription(description);
                                                }
                                            }
                                            // Isstandard is optional too. A non-empty value must
                                            // read true or false, and in either case the template
                                            // is stored with isstandard false, so imported
                                            // templates are never marked standard.
                                            String isStandard = get(rowData, ISSTANDARD_COL);

                                            if(!isStandard.isEmpty())
                                            {
                                                flag = validateBol(isStandard);
                                                if(!flag)
                                                {
                                                    DPLogger.getLogger().info("Invalid IsStandard: " + isStandard);
                                                    errorFlag = 1;
                                                    continue;
                                                }
                                                else
                                                {
                                                    dptemplate.setIsstandard(false);
                                                }
                                            }
                                            
                                            String prodType = get(rowData, PRODUCT_COL);
                                            if(!prodType.isEmpty())
                                            {
                                                // The product name is lower-cased before lookup; an
                                                // unknown name, or an empty one, skips the row.
                                                Integer pd = productTypeMap.get(prodType.toLowerCase());

                                                if(pd == null)
                                                {
                                                    DPLogger.getLogger().info("Unknown product type: " + prodType + ", in line: " + record);
                                                    errorFlag = 1;
                                                    continue;
                                                }

                                                else                                                
                                                {  
                                                    // The product code and a non-standard flag go both
                                                    // to the component kept for the template config and
                                                    // to the metadata object.
                                                    dpTemplateComponent.setProdType(pd);
                                                    dpTemplateComponent.setIsStandard(false);
                                                    dptemplatecomponentdata.setTkdpproduct(pd);
                                                    dptemplatecomponentdata.setIsstandard(false);
                                                }
                                            }
                                            else
                                            {
                                                DPLogger.getLogger().info("Missing mandatory product type field: " + record);
                                                errorFlag = 1;
                                                continue;
                                            }
                                            
                                            // All five remaining mandatory fields are read now and
                                            // then checked one at a time; the first empty or
                                            // invalid one skips the row.
                                            String cpath = get(rowData, COMPONENTPATH_COL);
                                            String settable = get(rowData, SETTABLE_COL);
                                            String collectable = get(rowData, COLLECTABLE_COL);
                                            String chkbox = get(rowData, CHKBOXSELECTED_COL);
                                            String tlevel = get(rowData, TRACELEVEL_COL);
                                            
                                            if(!cpath.isEmpty())
                                            {
                                                dpTemplateComponent.setComponentPath(cpath);
                                                dptemplatecomponentdata.setComponentpath(cpath);
                                            }
                                            else
                                            {
                                                DPLogger.getLogger().info("Missing mandatory component path field: " + record);
                                                errorFlag = 1;
                                                continue;
                                            }
                                            // Settable and collectable each must be exactly true
                                            // or false ignoring case, e.g. "TRUE" passes and "yes"
                                            // skips the row.
                                            if(!settable.isEmpty())
                                            {
                                                flag = validateBol(settable);
                                                if(!flag)
                                                {
                                                    DPLogger.getLogger().info("Invalid Settable: " + settable);
                                                    errorFlag = 1;
                                                    continue;
                                                }
                                                else
                                                {
                                                    // parseBoolean is given the lower-cased text, so
                                                    // "True" becomes true, and the result is stored on
                                                    // both objects.
                                                    dpTemplateComponent.setSettable(Boolean.parseBoolean(settable.toLowerCase()));
                                                    dptemplatecomponentdata.setIstracesetable(Boolean.parseBoolean(settable.toLowerCase()));
                                                }
                                            }
                                            else
                                            {
                                                DPLogger.getLogger().info("Missing mandatory settable field: " + record);
                                                errorFlag = 1;
                                                continue;
                                            }
                                            if(!collectable.isEmpty())
                                            {
                                                flag = validateBol(collectable);
                                                if(!flag)
                                                {
                                                    DPLogger.getLogger().info("Invalid Collectable: " + collectable);
                                                    errorFlag = 1;
                                                    continue;
                                                }
                                                else
                                                {
                                                    dpTemplateComponent.setCollectable(Boolean.parseBoolean(collectable.toLowerCase()));
                                                    dptemplatecomponentdata.setIslogcollectable(Boolean.parseBoolean(collectable.toLowerCase()));
                                                }
                                            }
                                            else
                                            {
                                                DPLogger.getLogger().info("Missing mandatory collectable field: " + record);
                                                errorFlag = 1;
                                                continue;
                                            }
                                            if(!chkbox.isEmpty())
                                            {
                                                flag = validateBol(chkbox);
                                                if(!flag)
                                                {
                                                    DPLogger.getLogger().info("Invalid ChkBoxSelected: " + chkbox);
                                                    errorFlag = 1;
                                                    continue;
                                                }
                                                else
                                                {
                                                    // The checkbox flag is kept on the component alone;
                                                    // the metadata object has no field for it here.
                                                    dpTemplateComponent.setChkBoxSelected(Boolean.parseBoolean(chkbox.toLowerCase()));
                                                }
                                            }
                                            else
                                            {
                                                DPLogger.getLogger().info("Missing mandatory chkBoxSelected field: " + record);
                                                errorFlag = 1;
                                                continue;
                                            }
                                            if(!tlevel.isEmpty())
                                            {                                                
                                                // The map lookup only validates the level name; the
                                                // stored value comes from
                                                // DPUtil.convertToTraceLevels on the original text.
                                                Integer trace = traceLevelMap.get(tlevel.toLowerCase());

                                                if(trace == null)
                                                {
                                                    DPLogger.getLogger().info("Unknown travelevel: " + tlevel + ", in line: " + record);
                                                    errorFlag = 1;
                                                    continue;
                                                }

                                                else                                                    
                                                {
                                                    dpTemplateComponent.setTraceLevel(DPUtil.convertToTraceLevels(tlevel));
                                                }                                                
                                            }
                                            else
                                            {
                                                DPLogger.getLogger().info("Missing mandatory traceLevel field: " + record);
                                                errorFlag = 1;
                                                continue;
                                            }
                                            //all the data is read from the import file and stored in DPTemplateComponent object
                                            dptemplatemetacomponentlists.add(dptemplatecomponentdata);
                                            
                                            // A row joins an existing list when a Dptemplate equal
                                            // to this new object is already a key, by Dptemplate's
                                            // own equals; otherwise it starts a new list with this
                                            // one component.
                                            if(dpTemplateMap.containsKey(dptemplate))
                                            {
                                                dpTemplateMap.get(dptemplate).add(dpTemplateComponent);
                                            }
                                            else
                                            {
                                                List<DPTemplateComponent> list = new ArrayList<DPTemplateComponent>();
                                                list.add(dpTemplateComponent);
                                                dpTemplateMap.put(dptemplate, list);
                                            }
                                        }
                                        else
                                        {
                                            DPLogger.getLogger().info("Invalid hostname/IP Address: " + name);
                                            errorFlag = 1;
                                            continue;
                                        }              
                                    }
                                    else
                                    {
                                        DPLogger.getLogger().info("Missing mandatory template name field: " + record);
                                        errorFlag = 1;
                                        continue;
                                    }
                                }
                                else
                                {
                                    // A null raw record stops reading; rows already parsed are
                                    // still sent.
                                    break;
                                }
                            }
                            // Metadata for every accepted row is sent before the duplicate check
                            // below, including rows whose template is later rejected as a
                            // duplicate.
                            Dptemplatemetacomponentlist[] dptemplatemetacomponentlistarray= dptemplatemetacomponentlists.toArray(new Dptemplatemetacomponentlist[dptemplatemetacomponentlists.size()]);
                            DPObjectCache.addTemplateMetaData(dptemplatemetacomponentlistarray);
                            // Each grouped template is checked against the names already in the
                            // table, trimmed; a match is listed and skipped, anything else is
                            // added.
                            Iterator<Dptemplate> iterator = dpTemplateMap.keySet().iterator();
                            boolean dupEntryflag = false;
                            List<String> dupNames = new ArrayList<String>();
                            while(iterator.hasNext())
                            {
                                Dptemplate dptemplate = iterator.next();
                                String templateName = dptemplate.getName();
                                if(((TemplateTableModel) (tableModel)).isDuplicateTemplate(templateName.trim()))
                                {
                                    dupNames.add(templateName.trim());
                                    dupEntryflag = true;
                                }
                                else
                                { 
                                    // The template is added first, then its configuration is built
                                    // from its component list and sent through the service port.
                                    DPObjectCache.addTemplate(dptemplate);
                                     List<Dptemplatemetacomponentlist> dptemplatemetaCompList = new ArrayList<>();
                                     List<Dptemplatecomponentdata> templateCompDataList = new ArrayList<>();
                                     Templateconfig templateconfig = new Templateconfig();
                                     List<DPTemplateComponent> dptemplateComps = dpTemplateMap.get(dptemplate);
                                     // Builds two arrays of equal length where index i of each
                                     // describes the same component: its metadata, and its
                                     // component data with the trace level.
                                     for(int i = 0; i < dptemplateComps.size(); i++)
                                     {
                                        Dptemplatemetacomponentlist dpTemplateMetaCompList = new Dptemplatemetacomponentlist();
                                        Dptemplatecomponentdata dpTemplateCompData = new Dptemplatecomponentdata();
                                        dpTemplateMetaCompList.setComponentpath(dptemplateComps.get(i).getComponentPath());
                                        dpTemplateMetaCompList.setIslogcollectable(dptemplateComps.get(i).isCollectable());
                                        dpTemplateMetaCompList.setIsstandard(false);
                                        dpTemplateMetaCompList.setIstracesetable(dptemplateComps.get(i).isSettable());
                                        dpTemplateMetaCompList.setTkdpproduct(dptemplateComps.get(i).getProdType());

                                        dpTemplateCompData.setIsstandard(false);
                                        // The component's trace level is turned back to its text
                                        // form and then to the integer the service stores.
                                        dpTemplateCompData.setTkdptracelevel(
                                                DPUtil.convertToTraceInt(
                                                dptemplateComps.get(i).getTraceLevel().toString()));

                                        dptemplatemetaCompList.add(dpTemplateMetaCompList);
                                        templateCompDataList.add(dpTemplateCompData);
                                     }
                                     Dptemplatemetacomponentlist[] templateMetaComponentList = dptemplatemetaCompList.toArray(new Dptemplatemetacomponentlist[dptemplatemetaCompList.size()]);
                                     Dptemplatecomponentdata[] templateCompData = templateCompDataList.toArray(new Dptemplatecomponentdata[templateCompDataList.size()]);
                                     templateconfig.setDptemplate(dptemplate);
                                     templateconfig.setTemplateMetaComponentList(templateMetaComponentList);
                                     templateconfig.setTemplatecomponentdataMap(templateCompData);
                                     // One call per template sends the template together with both
                                     // arrays.
                                     DPUtil.getPort().addTemplateConfigMap(templateconfig);
                                 }
                            }
                            // Duplicate names are shown together in a scrolling text area, e.g.
                            // two clashes give "\n1. a\n2. b" after the message, so a long list
                            // stays readable.
                            if(dupEntryflag)
                            {
                                StringBuffer dupNamesBuff = new StringBuffer();
                                for(int i =0; i < dupNames.size(); i++)
                                {
                                    dupNamesBuff.append("\n");
                                    dupNamesBuff.append((i+1) + ". ");
                                    dupNamesBuff.append(dupNames.get(i));
                                }
                                String dMsg = "Duplicate template name. Please use a different name while importing.\nImport failed for Template(s): " + dupNamesBuff;
                                JTextArea jta= new JTextArea(dMsg);
                                jta.setRows(5);
                                jta.setColumns(40);
                                jta.setLineWrap(true);  
                                JScrollPane scroll = new JScrollPane (jta);
                                JOptionPane.showMessageDialog(Env._frame, scroll, "Information", JOptionPane.INFORMATION_MESSAGE);
                                
                            }
                            // Row errors only change the closing message; the model refresh that
                            // follows happens whether or not rows were skipped.
                            if(errorFlag == 1)
                            {
                                JOptionPane.showMessageDialog(Env._frame, "Import completed, with errors!!! \nPlease check the logs for details.", "Information", JOptionPane.INFORMATION_MESSAGE);    
                            }
                            ((TemplateTableModel) tableModel).refresh();
                            Utils.setCursor(Env._frame, cursor);
                        }
                        catch(Exception e)
                        {
                            // Any exception while parsing or sending stops the import, logs the
                            // message and leaves templates already sent in place.
                            Utils.setCursor(Env._frame, cursor);
                            DPLogger.getLogger().info("Exception while reading the file: "+e.getMessage());
                            return;
                        }
                    }
                }
                else
                {
                    Utils.setCursor(Env._frame, cursor);
                    DPLogger.getLogger().info("CSV file is null.");
                }

            }
            catch(IOException e)
            {
                // readHeaders and other reader calls throw IOException, which is logged and ends
                // the import.
                Utils.setCursor(Env._frame, cursor);
                DPLogger.getLogger().info("IOException while reading the file: " + e.getMessage());
                return;
            }
        }
        finally
        {
            // Runs on every exit path, including the early returns, so the cursor is restored and
            // the reader closed once it was opened.
            Utils.setCursor(Env._frame, cursor);
            if(rowData != null)
            {
                rowData.close();
            }
        }
    }
    
       /**
        * Reads a field by column name, lower-casing the name to match the lower-cased headers set
        * on the reader.
        */
       private String get(CsvReader reader, String csvField_name) throws IOException {
        return reader.get(csvField_name.toLowerCase());
    }
    
      
    /**
     * Validates a template name read from the imported csv file.
     * @param name
     * @return if invalid return false else true
     */
    private boolean validateName(String name)
    {
        // Shows a resource-bundle message and returns false for an unusable name, true otherwise.
        // The import only calls it with non-empty names.
        if (name.length() == 0)
        {
            JOptionPane.showMessageDialog(
               this, UiUtils.getResourceBundle().getString("Template_NoTemplate"));
            return false;
        }

        //Validate the name
        if (name.contains(" ") || !name.matches("^[a-zA-Z0-9\\-_.]+$")
            || name.length() > 50)
        {
            // Reached when the name has a space, any character other than letters, digits, hyphen,
            // underscore or dot, or more than 50 characters, e.g. "trace#1".
            JOptionPane.showMessageDialog(this,
                UiUtils.getResourceBundle().getString("Template_InvalidTemplateName"));
            return false;
        }

        return true;
    }
    
    /**
     *
     * @param description
     * @return if invalid return false else true
     */
    private boolean validateDesc(String description)
    {
        // Accepts up to 128 characters with no double quote, percent, ampersand, backslash,
        // less-than, greater-than or colon; e.g. "a<b" fails and shows a dialog.
        if (!description.matches("^[^\"\"%&\\\\<>:]{0,128}$"))
        {
            JOptionPane.showMessageDialog(this, 
                    UiUtils.getResourceBundle().getString("Template_InvalidTemplateDescription"));
            return false;
        }
        return true;
    }

    /**
     *
     * @param bolStr
     * @return if invalid return false else true
     */
    private boolean validateBol(String bolStr)
    {
        // Accepts only "true" or "false", ignoring case; any other text, including "1" or "yes",
        // is rejected.
        if(!bolStr.equalsIgnoreCase("true") && !bolStr.equalsIgnoreCase("false"))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Checks if the import template .csv file is valid or not
     * @return
     */
    private boolean validateImportData()
    {
        // (0) Column headers must be unique.
        // (1) Mandatory column headers must be present.
        // (2) All extra column headers must be legal.
        boolean illegalColumns = false;
        // Checks the header row already loaded into headers and origHeaders. Each kind of problem
        // is logged and sets its own flag, and all headers are checked before returning, so one
        // run logs every problem.
        boolean missingColumns = false;
        boolean duplicateColumns = false;
        // (0)
        Set<String> headerSet = new LinkedHashSet<String>(headers.length);
        // The set drops repeats, so it is used only for the presence check; repeats are found in
        // the loop over origHeaders.
        Collections.addAll(headerSet, headers);
        // (1)
        for (final String s : mandatoryCols) {
            // A mandatory name not among the lower-cased headers fails the file, e.g. a file
            // without a "TraceLevel" column.
            if (!headerSet.contains(s.toLowerCase())) {
                DPLogger.getLogger().info( "Mandatory column: " + s + " is missing.");
                missingColumns = true;
            }
        }
        // 2)
        Set<String> colSet = new HashSet<String>(columnSet.size());
        for (final String header : origHeaders) {
            final String columnName = header.toLowerCase();
            // (2)
            if (!columnSet.contains(columnName)) {
                // An unknown header is logged and the loop moves on, so it is not also counted as
                // a duplicate.
                DPLogger.getLogger().info( "The string: " + header + 
                                                                   " is not a legal column name.");
                illegalColumns = true;
                continue;
            }
            // (0)
            if (colSet.contains(columnName)) {
                 // A header seen before after lower-casing is a duplicate, e.g. "Name" and "name"
                 // in one file.
                 DPLogger.getLogger().info( "The column header: " + header + 
                                                                   " may not appear more than once.");
                duplicateColumns = true;
            }
            // Adding after the check means the first occurrence passes and each later one is
            // flagged.
            colSet.add(columnName);
        }

        // Any single flag rejects the file.
        if ( (illegalColumns) || (missingColumns) || (duplicateColumns) ) {
            DPLogger.getLogger().info("Template Import aborted.");
            return false;
        }
        return true;
    }

    /**
     * This method exports the selected template from the UI. It is the opposite of import template.
     * @param dpTemplate
     * @return
     */
    private boolean handleExportTemplate(Dptemplate dpTemplate)
    {
        // Asks for a target file, fetches the template's components by product type and writes a
        // header row plus one row per component. It returns true on success and false on cancel,
        // header write failure, lookup failure or an empty template, so the caller can remove the
        // file.
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The result is stored in the field so the export runnable can delete it after a false
        // return.
        newFile = openExportFileChooser(dpTemplate.getName());
        
        // Cancel returns false with newFile null, so the caller has nothing to delete.
        if(newFile == null)
        {
            Utils.setCursor(Env._frame, cursor);
            JOptionPane.showMessageDialog(Env._frame, "User cancelled Export operation.", "Information", JOptionPane.INFORMATION_MESSAGE);
            return false; //user cancelled the operation
        }
        
        CsvWriter cw = null;
        try
        {
        // Creating the writer targets the chosen path; the finally block closes it on every exit
        // once it exists.
        cw = new CsvWriter(newFile.getPath());
        String [] csvHeaders = null;
        List<String> data = new ArrayList<String>();
        DPTemplateComponent componentData = new DPTemplateComponent();
        //write headers to csv
        csvHeaders = new String[]{"Name","Description","Isstandard","ProductType","ComponentPath","Settable","Collectable",
                "ChkBoxSelected","TraceLevel"};
        // Header names lower-case to the import column names, so an exported file passes
        // validateImportData's header checks.
        try
        {
            cw.writeRecord(csvHeaders);
        }
        catch(IOException e)
        {
            Utils.setCursor(Env._frame, cursor);
            Logger.getLogger(TemplateTablePanel.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(Env._frame, "Error writing the template data. Please see log for details.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        // Components come grouped by product type; a lookup failure reports an error and returns
        // false so the partial file is removed.
        Map<Constants.ProductType, List<DPTemplateComponent>> configs = null;
        try
        {
            //write contents
            configs =
                    DPObjectCache.listTemplateConfig(dpTemplate.getName());
               
        }
        catch(Exception e)
        {
            Utils.setCursor(Env._frame, cursor);
            JOptionPane.showMessageDialog(Env._frame, "Error writing the template data. Please see log for details.", "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(TemplateTablePanel.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
        
        // A template with no product types has nothing to export, which counts as failure and
        // removes the file holding only headers.
        Iterator<Constants.ProductType> iterator = configs.keySet().iterator();
        if(!iterator.hasNext())
        {
            Utils.setCursor(Env._frame, cursor);
            JOptionPane.showMessageDialog(Env._frame, "You are trying to export an empty template. \nPlease correct (add components) and retry.", "Error", JOptionPane.ERROR_MESSAGE);
            DPLogger.getLogger().info("No data in the exported file.");
            return false;
        }
        // Each component gives one row repeating the template's name, description and standard
        // flag, then its product type, path, three flags and trace level.
        while(iterator.hasNext())
        {
            Constants.ProductType type = iterator.next();
            List<DPTemplateComponent> list = configs.get(type);
            for(int i =0; i < list.size(); i++)
            {
                componentData = list.get(i);
                String componentPath = componentData.getComponentPath();
                boolean settable = componentData.isSettable();
                boolean collectable = componentData.isCollectable();
                boolean chkBox = componentData.isChkBoxSelected();
                Constants.TraceLevels traceLevel = componentData.getTraceLevel();
                //write to csv file
                try
                {                   
                    // Booleans are written as "true"/"false", the forms validateBol accepts on
                    // import, and the trace level goes through convertDbTraceValuesToString.
                    cw.writeRecord(new String[] {dpTemplate.getName(),dpTemplate.getDescription(),(dpTemplate.getIsstandard()? "true":"false"),type.toString(),componentPath,(settable ? "true":"false"),(collectable ? "true":"false"),(chkBox ? "true":"false"),DPUtil.convertDbTraceValuesToString(traceLevel.toString())});
                }
                catch(IOException e)
                {
                    // A failed row write is logged and the loop goes on to the next component.
                    Utils.setCursor(Env._frame, cursor);
                    Logger.getLogger(TemplateTablePanel.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        }
        
        // The success dialog shows the full path written.
        JOptionPane.showMessageDialog(Env._frame, "Template successfully exported to: \n " + newFile.getPath(), "Information", JOptionPane.INFORMATION_MESSAGE);
        return true;
        }
        finally
        {
            // Closes the writer before the caller may delete the file.
            Utils.setCursor(Env._frame, cursor);
            if(cw != null)
            {
                cw.close();
            }
        }
    }
    
    /**
     * Opens a filechooser so the user can select the *.csv file to export the template to.
     * @return
     */
    private File openExportFileChooser(String templateName)
    {
        // Same chooser setup as openFileChooser, but titled "Export" and with the file name preset
        // from the template, e.g. "mytemplate.csv". It returns null on cancel or exception.
        String lastRunPath = null;
        File workingDir = new File("");
        String _dir = SystemUtil.getBaseDir();
        JFileChooser chooser = null;
       
        if(lastRunPath == null) {
            chooser =  new JFileChooser(_dir);
        } else {
            chooser =  new JFileChooser(lastRunPath);
        }
        
        chooser.setName("Template.Export.FileChooser");
        // Same filter as for import: directories plus names the case-insensitive ".csv" pattern
        // finds.
        chooser.addChoosableFileFilter(new FileFilter() {
           public boolean accept(File file) {
                String filename = file.getName();
                Pattern pattern = Pattern.compile(".csv", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(filename);
                if (file.isDirectory()) {
                        return true;
                }
                return (filename.endsWith(".csv") || matcher.find());
         }
           
         public String getDescription() {
                        return "*.csv";
         }
                
        });  

        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileHidingEnabled(true);
        // Presets the file name so the user can accept it without typing.
        chooser.setSelectedFile(new File(templateName+".csv"));
        //export button to initiate the export
        int returnVal = chooser.showDialog(Env._frame, "Export");
        
        File file = null;
        try {
            // Only an approved choice returns a file.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = chooser.getSelectedFile();
                String dir = chooser.getSelectedFile().getParent();
                return file;
            } else {
                DPLogger.getLogger().info("Cancel called in file chooser.");
                return null;
            }
        } 
        catch (Exception e) {
            DPLogger.getLogger().info("Exception in file chooser. " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Gives callers the panel's table.
     */
    public SearchSortJTable getJTable() {
        return table;
    }

   
}
