/*
 * Shows audit log files from a server node in a tree above a table. setFileList sorts remote paths
 * into AuditApp and vos lists, and addNodes turns them into tree leaves: the live file sits under
 * its group and older files under an Archive child. Selecting a leaf downloads the file through a
 * servlet URL and parses it into the shared rowData vector that MyTableModel displays. Rows of
 * each group's live file are cached in auditappvector or vosvector, and filtered views in the
 * matching filter vectors, so reselecting a file can restore them without a download. For a live
 * file a server job id is requested; Refresh, or an AutoRefreshThread polling every five seconds
 * while the AuditViewer checkbox is ticked, uses it to fetch new lines into the cache and copy
 * them to rowData.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.TableColumnResizer;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as its own listener for the six buttons, tree selection and expansion, and table row and
 * column selection; only the button and tree selection handlers do any work.
 */
public class AuditEventViewer extends JPanel implements ActionListener, TreeExpansionListener, TreeSelectionListener, ListSelectionListener
{
    /**
     * Static, like most fields below, so every AuditEventViewer instance shares it; initTable
     * assigns a new model each time a viewer is built, and the latest one is what all handlers
     * fire change events on.
     */
    static MyTableModel eventTableModel, eventTableModel1;
    /**
     * Cached rows of the live AuditApp and vos files; Refresh and the polling threads add new
     * lines here and then copy the whole cache into rowData, and reselecting a live file shows the
     * cache without a download.
     */
    static Vector auditappvector = new Vector();
    static Vector vosvector = new Vector();
    /**
     * Rows the table shows: MyTableModel reads every cell straight from this vector, so each
     * handler that changes it then calls fireTableDataChanged on eventTableModel.
     */
    static Vector rowData = new Vector();
    /**
     * Filtered row sets per group; a non-empty one lets valueChanged show the filtered view again
     * when the same file is reselected, and Clear Filter empties it.
     */
    static Vector auditappFilterVec = new Vector();
    static Vector vosFilterVec = new Vector();
    /**
     * Unfiltered rows of an archive file, copied in before a filter dialog opens so Clear Filter
     * can restore them without downloading; every file selection empties it.
     */
    static Vector archiveVec = new Vector();
    /**
     * Maps a leaf's file name to its directory, which ends in a slash, so directory plus name
     * rebuilds the remote path to download; a later file with the same name replaces the earlier
     * entry.
     */
    static Hashtable filePathHash = new Hashtable();
    static Hashtable filePathHash1 = new Hashtable();
    static Hashtable fileSizeHash = new Hashtable();

    /**
     * Header names for AuditApp files; its 14 entries match the 14 columns valueChanged makes sure
     * logData has, and MyTableModel's default constructor takes its column names from it.
     */
    String InitAuditAppColumns[] =
    { "Date", "UserID", "ClientAddress", "Severity", "EventType",
      "ResourceAccessed", "EventStatus", "CompulsoryEvent", "AuditCategory",
      "ComponentID", "AuditDetails", "App ID", "Cluster ID", "Node ID" };

    /**
     * Header names shown while a vos file is selected; also 14 long, since valueChanged indexes it
     * by every logData column.
     */
    String InitVosColumns[] =
    { "Type", "Address", "Terminal", "Message", "EventType", 
      "ResourceAccessed", "EventStatus", "CompulsoryEvent", "AuditCategory",
      "ComponentID", "AuditDetails", "App ID", "Cluster ID", "Node ID" };

    JScrollPane filePanel, tabPanel;
    JTable logData, tmpTable;
    TableColumn col;
    /**
     * Static, so the handlers of every instance read the tree of the most recently built viewer.
     */
    static JTree logTypeTree;
    DefaultMutableTreeNode logNode, lastNode;
    JSplitPane splitPane;
    JComboBox cmbDirectory;
    JPanel mainFilePanel, docPanel, filterPanel;
    JLabel filterLabel;
    JComboBox filterCombo;
    JButton clearFilter;
    static JButton refreshButton, saveButton, clearButton, filterButton, grepButton, clearFilterButton;
    static int voscheck = 0;
    JPanel buttonPanel;
    public String typeOfLog;
    String logPath[];
    String logName[];
    String filterOption[];
    /**
     * One 10000-byte buffer used by every downloadSelectedFile call, including calls made from the
     * background download threads.
     */
    static byte readBuffer[] = new byte[10000];
    /**
     * Remote paths collected by setFileList; the String constructor creates both, so it must run
     * before setFileList or addNodes.
     */
    static Vector auditappFileList, vosFileList;
    /**
     * Server node given to every download, status and job request; hostName is only passed along
     * when reporting I/O errors.
     */
    static String selectedNode;
    static String hostName;
    /**
     * File last selected under each group, compared by name in valueChanged to decide whether a
     * stored filter can be shown again.
     */
    DefaultMutableTreeNode auditappLastNode, vosLastNode;
    /**
     * The selected file leaf; handlers and background threads read its parent to tell live files
     * from Archive ones and AuditApp from vos.
     */
    static DefaultMutableTreeNode currentFileTreeNode;
    MessageDialog msgDiag = null;
    SearchDialog srhDiag = null;
    AuditFilterDialog filterDiag = null;
    DefaultTreeModel treeModel = null;
    DefaultMutableTreeNode  kid = null;
    DefaultMutableTreeNode top = null;
    DefaultMutableTreeNode auditappLogsNode = null;
    DefaultMutableTreeNode vosLogsNode = null;
    DefaultMutableTreeNode auditappArc = null;
    DefaultMutableTreeNode vosArc = null;
    DefaultMutableTreeNode selectedauditapplognode = null;
    DefaultMutableTreeNode selectedvosnode = null;

    /**
     * Server job ids for incremental reads of the live AuditApp and vos files; null means no job,
     * which makes selecting the live file download it in full and request a new id.
     */
    String auditappID = null;
    String vosID = null;
    /**
     * Polling threads per group; valueChanged starts one only while the matching field is still
     * null.
     */
    AutoRefreshThread artAuditApp = null;
    AutoRefreshThread artVos = null;
    /**
     * Row cap for the live caches: once a refresh pushes a cache past this count, rows are removed
     * from the front, where the oldest ones are.
     */
    int ROWDATALENGTH = 20000;
    /**
     * Set by valueChanged when the selected leaf sits under an Archive node; it picks which branch
     * loads the rows and which buttons are enabled.
     */
    boolean archiveFile = false;
    /**
     * The table that the deferred column-resize calls adjust; initTable points it at logData.
     */
    JTable fTable = null;
    JTable fTable1 = null;
    /**
     * Directory of the last Save, static so later save dialogs in any viewer open there; an empty
     * value means start in the user's home directory.
     */
    static String lastPath = "";
    /**
     * Name of the newest AuditApp file, set by addNodes; startAutoRefThread downloads this file
     * when a job has ended, whatever leaf is selected.
     */
    String last = null;
    int counter;

    /**
     * Directory of the live AuditApp file; addNodes puts a file from exactly this directory
     * directly under the AuditApp Logs node rather than under Archive.
     */
    public static final String locAuditApp = "/var/log/active/audit/AuditApp/";
    /**
     * A vos file counts as live only when its path is exactly locVos followed by this name; every
     * other vos path goes under Archive.
     */
    public static final String vosfile = "vos-audit.log";
    public static final String locVos = "/var/log/active/audit/vos/";

    /**
     * Runs only jbInit, which is empty, so this constructor builds no tree, table or buttons and
     * does not create the file lists; the String constructor does all of that setup.
     */
    public AuditEventViewer(){
        try{
            jbInit();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds the whole panel: a tree with a hidden root holding the two group nodes at the top,
     * the table with a row of buttons below it, and a vertical split between them.
     */
    public AuditEventViewer(String info){
        // Forgets any node chosen earlier and starts with empty file lists, because setFileList
        // only ever appends to them.
        selectedNode = null;
        auditappFileList = new Vector();
        vosFileList = new Vector();
        setLayout(new BorderLayout());
        top = new DefaultMutableTreeNode("Root");
        treeModel = new DefaultTreeModel(top);

        auditappLogsNode = new DefaultMutableTreeNode("AuditApp Logs");
        top.add(auditappLogsNode);
        vosLogsNode = new DefaultMutableTreeNode("Cisco Unified OS Logs");
        top.add(vosLogsNode);

        // With the root hidden, the two group nodes appear as the top level; single selection lets
        // valueChanged rely on getLastSelectedPathComponent being the one chosen node.
        logTypeTree = new JTree(treeModel);
        logTypeTree.setRootVisible(false);
        logTypeTree.setName("AuditLog Viewer.Tree.Logs");
        logTypeTree.addTreeSelectionListener(this);
        logTypeTree.addTreeExpansionListener(this);
        logTypeTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION); /* only select a single node at a time */

        // Must run before tabPanel is built, since it creates logData, which the scroll pane
        // wraps.
        initTable();

        mainFilePanel = new JPanel();
        mainFilePanel.setLayout(new BoxLayout(mainFilePanel, BoxLayout.Y_AXIS));
        filePanel = new JScrollPane(logTypeTree);
        mainFilePanel.add(Box.createVerticalStrut(10));
        mainFilePanel.add(filePanel);

        docPanel = new JPanel();
        tabPanel = new JScrollPane(logData);

        refreshButton = new JButton("Refresh");
        clearButton = new JButton("Clear");
        filterButton = new JButton("Filter");
        clearFilterButton = new JButton("Clear Filter");
        grepButton = new JButton("Find");
        saveButton = new JButton("Save");
        refreshButton.addActionListener(this);
        refreshButton.setName("AuditLog Viewer.Button.Refresh");
        clearButton.addActionListener(this);
        clearButton.setName("AuditLog Viewer.Button.Clear");
        filterButton.addActionListener(this);
        filterButton.setName("AuditLog Viewer.Button.Filter");
        clearFilterButton.addActionListener(this);
        clearFilterButton.setName("AuditLog Viewer.Button.Clear Filter");
        grepButton.addActionListener(this);
        grepButton.setName("AuditLog Viewer.Button.Find");
        saveButton.addActionListener(this);
        saveButton.setName("AuditLog Viewer.Button.Save");
        // Every button, and the shared auto-refresh checkbox, stays disabled until a file has been
        // loaded; valueChanged and the download threads enable them case by case.
        refreshButton.setEnabled(false);
        clearButton.setEnabled(false);
        filterButton.setEnabled(false);
        clearFilterButton.setEnabled(false);
        grepButton.setEnabled(false);
        saveButton.setEnabled(false);
        AuditViewer.autorefreshbox.setEnabled(false);

        buttonPanel = new JPanel();    
        buttonPanel.add(refreshButton);
        buttonPanel.add(clearButton);
        buttonPanel.add(filterButton);
        buttonPanel.add(clearFilterButton);
        buttonPanel.add(grepButton);
        buttonPanel.add(saveButton);
       
        docPanel.setLayout(new BoxLayout(docPanel, BoxLayout.Y_AXIS));
        docPanel.add(tabPanel);
        docPanel.add(buttonPanel);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(150);

        splitPane.setTopComponent(mainFilePanel);
        splitPane.setBottomComponent(docPanel);
        add(splitPane);
    }

    /**
     * Creates the model and one sorter shared by two tables: logData is the one placed in the
     * panel, while tmpTable keeps its own column model from which valueChanged adds columns back
     * to logData.
     */
    private void initTable()
    {
        eventTableModel = new MyTableModel();
        JTableSorter sorter = new JTableSorter(eventTableModel);
        logData = new TCTTable(sorter);
        tmpTable = new TCTTable(sorter);
        fTable = logData;
        sorter.setTableHeader(logData.getTableHeader());
        logData.getTableHeader().setReorderingAllowed(true);
        logData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        /* only select a single row selection at a time */
        logData.getSelectionModel().addListSelectionListener(this);
        logData.setName("AuditLog Viewer.Table.AuditLog Viewer");
        // Both the row and the column selection models report to valueChanged(ListSelectionEvent),
        // which returns at once.
        logData.getColumnModel().getSelectionModel().addListSelectionListener(this);

        // A double-click anywhere in the table opens a MessageDialog over logData for the current
        // file, building it once and later clearing and reinitialising the same dialog; it reads
        // currentFileTreeNode, which is null until a file leaf has been selected.
        logData.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() >= 2)
                {
                    if (msgDiag == null)
                    {
                        msgDiag = new MessageDialog(
                            logData, currentFileTreeNode.toString());
                    }
                    else
                    {
                        msgDiag.getContentPane().removeAll();
                        msgDiag.MsgDialogInit(currentFileTreeNode.toString());
                        msgDiag.repaint();
                    }
                }
            }
        });
        filterOption = InitAuditAppColumns;
    }

    /**
     * Sorts remote paths by their last segment: names starting with Audit00 join auditappFileList,
     * names starting with vos-audit join vosFileList, and any other name is dropped. For example
     * /var/log/active/audit/vos/vos-audit.log splits into parts ending in vos-audit.log and joins
     * the vos list. The lists must already exist, and rowData is emptied, which also removes the
     * model's blank starting row.
     */
    public static void setFileList(String[] fileList, String node1, String hostname1) 
    {
        selectedNode = node1;
        hostName = hostname1;
        for (int i = 0; i < fileList.length; i++)
        {
            String[] parts = fileList[i].split("/"); // split the path; the last part is the file name
            if (parts[parts.length - 1].startsWith("Audit00"))
                auditappFileList.add(fileList[i]);
            else if (parts[parts.length - 1].startsWith("vos-audit"))
                vosFileList.add(fileList[i]);             
        } 
        rowData.removeAllElements();
    }

    /**
     * Handles a tree selection: decides whether the chosen file's rows can be restored from a
     * filter vector, restored from the live cache, or must be downloaded on a background thread,
     * and sets headers and buttons to match.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        try
        {
            // Becomes 1 when the stored filtered rows for this file can be shown again.
            int filterReuse = 0;

            // The row detail dialog belongs to the previous selection, so it is hidden.
            if (msgDiag != null && msgDiag.isVisible())
                msgDiag.setVisible(false);

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) logTypeTree.getLastSelectedPathComponent();

            // A group node with no children also counts as a leaf, so the name checks below keep
            // group and Archive nodes from being treated as files.
            if (node != null && !node.equals(top) && node.isLeaf()) // Only leaf node is allowed to have lists
            { 
                if (!node.toString().equals("AuditApp Logs") &&
                    !node.toString().equals("Cisco Unified OS Logs") &&
                    !node.toString().equals("Archive"))
                {   
                    String s = node.toString(); // selected file name
                    currentFileTreeNode = (DefaultMutableTreeNode) logTypeTree.getLastSelectedPathComponent();
                    lastNode = currentFileTreeNode;
                    TreeNode t = currentFileTreeNode.getParent(); // parent of that file

                    // Archive nodes sit one level below a group, so for an archive file the group
                    // is the grandparent; in both cases t ends up as the group node.
                    if (t.toString().equals("Archive"))
                    {
                        t = t.getParent();
                        archiveFile = true;
                    }
                    else
                        archiveFile = false;

                    if (t.toString().equals("AuditApp Logs"))
                    {
                        for (int i = 0; i < tmpTable.getColumnCount(); i++)
                        {
                        }

                        // Adds columns from tmpTable's model, starting at its fifth column, until
                        // logData has 14; when logData already has 14, nothing is added.
                        int index = 4;
                        while (logData.getColumnCount() < 14)
                        {
                            TableColumn tc = tmpTable.getColumnModel().getColumn(index);
                            logData.addColumn(tc);
                            index++;
                        }

                        // Renames headers in display order; this indexes InitAuditAppColumns by
                        // every logData column, so logData must not hold more than 14 columns.
                        for (int i = 0; i < logData.getColumnCount(); i++)
                        {
                            logData.getColumnModel().getColumn(i).setHeaderValue(InitAuditAppColumns[i]);
                        }
                        // The filter is reused only for the same file name as the last AuditApp
                        // pick, with a filtered set stored, and when polling cannot overwrite the
                        // table: the file is archived, auto refresh is off, or there is no job.
                        // Otherwise the old filter is discarded.
                        if ((auditappLastNode != null && auditappLastNode.toString().equals(currentFileTreeNode.toString())) && (auditappFilterVec.size() != 0) && 
                            (archiveFile || !(AuditViewer.autorefreshbox.isSelected()) || (auditappID == null))) 
                            filterReuse = 1;
                        else
                        {
                            filterReuse = 0;
                            auditappFilterVec.removeAllElements();
                        }
                        typeOfLog = "AuditApp Logs";
                    }
                    else if (t.toString().equals("Cisco Unified OS Logs"))
                    {
                        int col = 0;
                        int lastcol = logData.getColumnModel().getColumnCount() - 5;
                        int boundary = 0;
                        // For vos only the header texts change; the column objects stay as they
                        // are.
                        for (int i = 0; i < logData.getColumnCount(); i++)
                        {
                            String s1 = (String) logData.getColumnModel().getColumn( i ).getHeaderValue();
                            logData.getColumnModel().getColumn(i).setHeaderValue(InitVosColumns[i]);
                        }
                        // Same reuse test as for AuditApp, using the last vos pick, the vos filter
                        // set and vosID.
                        if ((vosLastNode != null && vosLastNode.toString().equals(currentFileTreeNode.toString())) && (vosFilterVec.size() != 0) && 
                            (archiveFile || !(AuditViewer.autorefreshbox.isSelected()) || (vosID == null))) 
                            filterReuse = 1;
                        else
                        {
                            filterReuse = 0;
                            vosFilterVec.removeAllElements();
                        }
                        typeOfLog = "Cisco Unified OS Logs";
                    }

                    // True when the file must be downloaded: for a live file, when its group has
                    // no job id or no cached rows. For example, a live AuditApp file with a job id
                    // but an empty auditappvector fails the outer test and gets true; with both
                    // present the inner test only concerns vos files, so it stays false. Archive
                    // files never set it, but still download because the cache branch excludes
                    // them.
                    boolean refreshFilterDialog = false;
                    if ((auditappID != null || !(t.toString().equals("AuditApp Logs")) || 
                         archiveFile) &&
                            (auditappvector.size() != 0 || !(t.toString().equals("AuditApp Logs")) ||
                            archiveFile))
                    {
                        if ((vosID == null && t.toString().equals("Cisco Unified OS Logs") && !archiveFile) ||
                            (vosvector.size() == 0 && t.toString().equals("Cisco Unified OS Logs") && !archiveFile))
                        {
                            refreshFilterDialog = true;
                        }
                    }
                    else
                        refreshFilterDialog = true;

                    // Filtered view: the group's saved filter vector is copied into rowData and no
                    // download happens.
                    if (filterReuse != 0)
                    {
                        // Refresh and Clear are turned off for archive files and on for live ones.
                        TreeNode ptreeNode = currentFileTreeNode.getParent();
                        if (ptreeNode.toString().equals("Archive"))
                        {
                            ptreeNode = ptreeNode.getParent();
                            refreshButton.setEnabled(false);
                            clearButton.setEnabled(false);
                        }
                        else
                        {
                            refreshButton.setEnabled(true);
                            clearButton.setEnabled(true);
                        }
                        if (ptreeNode.toString().equals("AuditApp Logs"))
                        {
                            CopyVector(auditappFilterVec, rowData);
                        }
                        else if (ptreeNode.toString().equals("Cisco Unified OS Logs"))
                        {
                            CopyVector(vosFilterVec, rowData);
                        }

                        // Deferred with invokeLater, so it runs after this handler, and so after
                        // fireTableDataChanged, has finished, and sizes columns to the new rows.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                TableColumnResizer .adjustColumnPreferredWidths(
                                    fTable, true);
                                fTable.revalidate();
                            } 
                        });
                        eventTableModel.fireTableDataChanged();
                        // A filter is in effect, so Clear Filter is offered.
                        filterButton.setEnabled(true);
                        clearFilterButton.setEnabled(true);
                    }
                    else if (!refreshFilterDialog && !archiveFile)
                    {
                        // Live file whose group has both a job id and cached rows: the cache is
                        // shown directly without a download.
                        TreeNode ptreeNode = currentFileTreeNode.getParent();
                        if (ptreeNode.toString().equals("AuditApp Logs") && 
                            auditappID != null)
                        {
                            CopyVector(auditappvector, rowData);
                        }
                        else if (ptreeNode.toString().equals("Cisco Unified OS Logs") &&
                                 vosID != null) 
                        {
                            CopyVector(vosvector, rowData);
                        }

                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                TableColumnResizer .adjustColumnPreferredWidths(
                                    fTable, true);
                                fTable.revalidate();
                            } 
                        });
                        eventTableModel.fireTableDataChanged();

                        // Manual Refresh is offered only while auto refresh is off; when it is on,
                        // the polling thread fetches new lines instead.
                        if (!(AuditViewer.autorefreshbox.isSelected())) 
                            refreshButton.setEnabled(true);
                        else
                            refreshButton.setEnabled(false);

                        clearButton.setEnabled(true);
                        filterButton.setEnabled(true);
                        clearFilterButton.setEnabled(false);
                        grepButton.setEnabled(true);
                        saveButton.setEnabled(true);

                        // When auto refresh is on for a live file whose group has a job, filtering
                        // is disabled and any filter dialog is closed, because each poll copies
                        // the full cache over rowData. For a live AuditApp file with auditappID
                        // set the condition holds, since the vos clause is met by the file not
                        // being a vos file.
                        if (!archiveFile &&
                            AuditViewer.autorefreshbox.isSelected() &&
                            (t.toString().equals("AuditApp Logs") && auditappID != null || 
                             !t.toString().equals("AuditApp Logs")) &&
                            (t.toString().equals("Cisco Unified OS Logs") && vosID != null ||
                             !t.toString().equals("Cisco Unified OS Logs"))) 
                        {
                            filterButton.setEnabled(false);
                            clearFilterButton.setEnabled(false);
                            if (filterDiag != null)
                                filterDiag.dispose();
                        }
                        else
                        {
                            filterButton.setEnabled(true);
                            clearFilterButton.setEnabled(false);
                        }
                    }
                    else
                    {
                        // Download path, used for every archive file and for live files missing a
                        // job or cached rows. It runs on a new thread so the download does not
                        // hold the event thread, and the tree, server list, checkbox and buttons
                        // stay disabled meanwhile so no other selection or action starts while
                        // rowData is filled.
                        new Thread( new Runnable()
                        {
                            public void run()
                            {
                                // The frame's cursor is saved so the wait cursor shown on tabPanel
                                // can be replaced with it at the end.
                                Cursor cursor = Env._frame.getCursor();
                                Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 
                                refreshButton.setEnabled(false);
                                clearButton.setEnabled(false);
                                filterButton.setEnabled(false);
                                clearFilterButton.setEnabled(false);
                                grepButton.setEnabled(false);
                                saveButton.setEnabled(false);
                                logTypeTree.setEnabled(false);
                                AuditViewer.cmbServer.setEnabled(false);
                                AuditViewer.autorefreshbox.setEnabled(false);
                                // The remote path is rebuilt from the name-to-directory map filled
                                // by addNodes; downloadSelectedFile returns null after reporting a
                                // failure.
                                String fileDir = (String) filePathHash.get( 
                                    currentFileTreeNode.toString());
                                String tfileName = fileDir + currentFileTreeNode.toString();

                                File tfile = downloadSelectedFile(selectedNode, tfileName); 
                                tablePopulate(tfile, true);
                                // Archive files keep Refresh and Clear disabled; live files get
                                // Refresh only while auto refresh is off.
                                if (currentFileTreeNode.getParent().toString().equals("Archive"))
                                {
                                    filterButton.setEnabled(true);
                                    grepButton.setEnabled(true);
                                    saveButton.setEnabled(true);
                                }
                                else
                                {
                                    if (!(AuditViewer.autorefreshbox.isSelected())) 
                                        refreshButton.setEnabled(true);
                                    else
                                        refreshButton.setEnabled(false);

                                    clearButton.setEnabled(true);
                                    grepButton.setEnabled(true);
                                    saveButton.setEnabled(true);
                                }
                                logTypeTree.setEnabled(true);
                                AuditViewer.cmbServer.setEnabled(true);
                                AuditViewer.autorefreshbox.setEnabled(true);
                                // Only a live file's rows are copied into its group's cache; for
                                // an archive file the parent is Archive, neither test matches, and
                                // the caches keep the live rows.
                                TreeNode t = currentFileTreeNode.getParent();

                                if (t.toString().equals("AuditApp Logs"))
                                {
                                    CopyVector(rowData, auditappvector);
                                }
                                else if (t.toString().equals("Cisco Unified OS Logs"))
                                    CopyVector(rowData, vosvector);
                                Utils.setCursor(tabPanel, cursor);
                                TreeNode ptreeNode = currentFileTreeNode.getParent();
                                // A live file with no job yet gets one now; getRefreshJobId stores
                                // the id in auditappID or vosID, or null on failure.
                                if (ptreeNode.toString().equals("AuditApp Logs") && auditappID == null)
                                {
                                     getRefreshJobId(selectedNode, "AuditApp Logs", "AuditApp");
                                }
                                else if (ptreeNode.toString().equals("Cisco Unified OS Logs") && 
                                         vosID == null)
                                {
                                    getRefreshJobId(selectedNode, "Cisco Unified OS Logs", "AuditApp");
                                } 
                                // Polling starts only when auto refresh is ticked, the job request
                                // succeeded and no thread was started before for this group; s is
                                // the file name taken when the selection was handled.
                                if ((AuditViewer.autorefreshbox.isSelected() &&
                                    ptreeNode.toString().equals("AuditApp Logs") &&
                                    artAuditApp == null && auditappID != null))
                                { 
                                    artAuditApp = new AutoRefreshThread(selectedNode, "AuditApp Logs", "AuditApp", s); 
                                    artAuditApp.start();
                                }
                                else if ((AuditViewer.autorefreshbox.isSelected() &&
                                    ptreeNode.toString().equals("Cisco Unified OS Logs") &&
                                    artVos == null && vosID != null))
                                {
                                    artVos = new AutoRefreshThread(selectedNode, "Cisco Unified OS Logs", "AuditApp", s); 
                                    artVos.start();
                                }

                                // Same filter-button rule as in the cache branch, checked after
                                // the job request so a newly obtained id counts.
                                TreeNode ptprtNode = currentFileTreeNode.getParent();
                                if (!archiveFile &&
                                    AuditViewer.autorefreshbox.isSelected() &&
                                    (ptprtNode.toString().equals("AuditApp Logs") && auditappID != null ||
                                     !ptprtNode.toString().equals("AuditApp Logs")) &&
                                    (ptprtNode.toString().equals("Cisco Unified OS Logs") && vosID != null || 
                                     !ptprtNode.toString().equals("Cisco Unified OS Logs")))
                                {
                                    filterButton.setEnabled(false);
                                    clearFilterButton.setEnabled(false);
                                    if (filterDiag != null)
                                        filterDiag.dispose();
                                }
                                else
                                {
                                    filterButton.setEnabled(true);
                                    clearFilterButton.setEnabled(false);
                                }
                            }
                        }).start();
                    }
                    // Runs as soon as the download thread is started, not when it finishes, so the
                    // file is recorded as its group's last pick while its rows may still be
                    // loading.
                    TreeNode condition = currentFileTreeNode.getParent();
                    if (condition.toString().equals("Archive"))
                        condition = condition.getParent();

                    if (condition.toString().equals("AuditApp Logs"))
                        auditappLastNode = currentFileTreeNode;
                    else if (condition.toString().equals("Cisco Unified OS Logs"))          
                        vosLastNode = currentFileTreeNode;

                    // A stored archive snapshot belongs to the previous file, so it is discarded
                    // on every file selection.
                    archiveVec.removeAllElements();

                }
            }
        }
        catch (NullPointerException excep)
        {
            // A null selection or parent reaching here is only logged.
            excep.printStackTrace();
            Debug.trace(this, DebugPriority.DP_ERROR, e.toString());
        }
    }

    /**
     * Expansion and collapse change nothing in this viewer.
     */
    public void treeExpanded(TreeExpansionEvent event)
    {
    }

    /**
     * Downloads and parses the selected leaf again on the calling thread, with a wait cursor on
     * the whole frame. It checks only isLeaf and the root, so an empty group node would be looked
     * up as a file name, and it leaves the caches and buttons alone.
     */
    public void repopulate()
    {
        try
        {
            String fileName = null, fileDir = null;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) logTypeTree.getLastSelectedPathComponent();
            lastNode = node;

            if (node != null && !node.equals(top) && node.isLeaf()) // Only leaf node is allowed to have lists
            {
                Cursor cursor = Env._frame.getCursor();
                Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                fileDir = (String) filePathHash.get(node.toString());
                fileName = fileDir + node.toString();
                File file = downloadSelectedFile(selectedNode, fileName); 
                tablePopulate(file, true);
                Utils.setCursor(Env._frame, cursor);
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            Debug.trace(this, DebugPriority.DP_ERROR, e.toString());
        }
    }

    /**
     * Turns the sorted path lists into tree leaves and records each name's directory in
     * filePathHash. A group with more than one file gets an Archive child; the live file goes
     * directly under the group and every other file under Archive. For example, with files
     * Audit001 then Audit002 in the AuditApp directory, last becomes Audit002, so that file hangs
     * under AuditApp Logs and Audit001 under Archive.
     */
    public void addNodes() 
    {
        Vector fileList = new Vector();

        fileList = auditappFileList;
      
        if (fileList.size() > 0)
        {
            if (fileList.size() > 1)
            {
                auditappArc = new DefaultMutableTreeNode("Archive");
                auditappLogsNode.add(auditappArc); 
            }
            for (int i = 0; i < fileList.size(); i++)
            {
                // Recomputed on each pass, but always from the list's final element, so last is
                // that element's file name; startAutoRefThread also reads it.
                String lastFileName = (String) fileList.elementAt(fileList.size() - 1);

                StringTokenizer st = new StringTokenizer(lastFileName, "/"); // separate each path segment
                while (st.hasMoreTokens())
                {
                    last = st.nextToken();
                }  
                // Only an entry in exactly the live directory with that name is treated as live;
                // any other path goes under Archive.
                if (fileList.elementAt(i).equals(locAuditApp + last)) 
                {
                    DefaultMutableTreeNode kid = new DefaultMutableTreeNode(last);
                    auditappLogsNode.add(kid); 
                    filePathHash.put(last, locAuditApp);
                }
                else
                {
                    // Splits at the last slash into name and directory, keeping the slash on the
                    // directory: /a/b/x.log gives x.log and /a/b/.
                    String f = (String) fileList.elementAt(i);
                    int k1 = f.lastIndexOf("/");
                    String f1 = f.substring(k1 + 1, f.length());
                    String f2 = f.substring(0, k1 + 1);
                    DefaultMutableTreeNode kid = new DefaultMutableTreeNode(f1);
                    auditappArc.add(kid); 
                    filePathHash.put(f1, f2);
                }
            }
        }
        // add nodes of the vos file list
        fileList = vosFileList;
        // The vos list is handled the same way, except that the live file is recognised by the
        // fixed path locVos plus vosfile instead of by the list's last entry.
        if (fileList.size() > 0)
        {
            if (fileList.size() > 1)
            {
                vosArc = new DefaultMutableTreeNode("Archive");
                vosLogsNode.add(vosArc); 
            }
            for (int i = 0; i < fileList.size(); i++)
            {
                if (fileList.elementAt(i).equals(locVos + vosfile)) 
                {
                    DefaultMutableTreeNode kid = new DefaultMutableTreeNode(vosfile);
                    vosLogsNode.add(kid); 
                    filePathHash.put(vosfile, locVos);
                }
                else
                {
                    String f = (String) fileList.elementAt(i);
                    int k1 = f.lastIndexOf("/");
                    String f1 = f.substring(k1 + 1, f.length());
                    String f2 = f.substring(0, k1 + 1);
                    DefaultMutableTreeNode kid = new DefaultMutableTreeNode(f1);
                    vosArc.add(kid); 
                    filePathHash.put(f1, f2);
                }
            }
        }

        // nodeStructureChanged makes the tree reload both groups' children; without it the new
        // leaves would not be shown.
        treeModel.nodeStructureChanged(auditappLogsNode);
        treeModel.nodeStructureChanged(vosLogsNode);
        logTypeTree.repaint();
    }

    /**
     * Empties both groups and the table: collapse events are fired first, then children removed
     * and the model told to reload. Clearing rowData also drops the model's blank starting row.
     * The caches, filter vectors, job ids and filePathHash are not cleared here.
     */
    public void resetData()
    {
        logTypeTree.fireTreeCollapsed(new TreePath(auditappLogsNode.getPath()));
        logTypeTree.fireTreeCollapsed(new TreePath(vosLogsNode.getPath()));
        auditappLogsNode.removeAllChildren(); 
        vosLogsNode.removeAllChildren(); 
        treeModel.nodeStructureChanged(auditappLogsNode);
        treeModel.nodeStructureChanged(vosLogsNode);
        logTypeTree.repaint();
        rowData.clear();  
        if (fTable != null)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    TableColumnResizer .adjustColumnPreferredWidths(fTable, true);
                    fTable.revalidate();
                }
            });
        }
        eventTableModel.fireTableDataChanged();
    }

    public void treeCollapsed(TreeExpansionEvent event)
    {
    }

    /**
     * Passes the downloaded file to LogParser together with the model, the group named in
     * typeOfLog and rowData as the row vector, then schedules a column resize and tells the table
     * to reload. Any exception is logged and the table is not reloaded.
     */
    private void tablePopulate(File file, boolean opt)
    {
        try
        {
            Vector vec = new Vector();
            LogParser parser = new LogParser();
            parser.parse(eventTableModel, typeOfLog, file, rowData, vec, opt);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    TableColumnResizer  .adjustColumnPreferredWidths(
                        fTable, true);
                    fTable.revalidate();
                }
            });
            eventTableModel.fireTableDataChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Debug.trace(this, DebugPriority.DP_ERROR, e.toString());
        }
    }

    /**
     * Downloads a remote file through a FileDownloadController request with the cookie and
     * authentication handling used elsewhere, copying the stream into syslog-file-list in the
     * .jrtmt folder of the user's home. That local path is the same on every call, so each
     * download overwrites the last one. Returns the local file, or null after showing a message.
     */
    private static File downloadSelectedFile(String node, String fileName) 
    {
        URL url1 = null;
        URLConnection con = null;
        File f = null;

        try
        {
            url1 = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=" + "FileDownloadController" + 
                "&filePath=" + fileName +
                "&cmd=" + "rtDownload", node); 
            con = ConnectionHandler.getInstance().getURLConnection(url1.toString());
            UrlFactory.setAuthenticationHeader(con);
            InputStream is = TraceUtil.handleCookie4URLConnection(con);
            String path = System.getProperty("user.home") + File.separator + ".jrtmt"; // the rtmt directory
            String path1 = path + File.separator + "syslog-file-list";
            f = new File(path1);
            FileOutputStream fout = new FileOutputStream(path1);
            // i counts reads since the last pause: reads 1 to 100 only increment it, and the 101st
            // resets it and sleeps 50 ms, so a long download pauses once every 101 buffers.
            int i = 0, k;
            while ((k = is.read(readBuffer)) != -1)
            {
                fout.write(readBuffer, 0, k);
                fout.flush();
                if (i < 100)
                {
                    i++;
                    continue;
                }
                i = 0;
                //Be fair, give some time to other threads
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException e)
                {
                    //do nothing
                }
            }

            fout.close();

            return f;
        }
        catch (FileNotFoundException fnfe)
        {
            TCTMessageDialog errorDialog = new TCTMessageDialog(Env._frame, "Error",
                UiUtils.getResourceBundle().getString("404"));
            errorDialog.show();
            return null;
        }
        catch (IOException e)
        {
            // The I/O failure is shown with the connection and host name and logged; the method
            // then falls through to return null.
            DisplayMessage.displayIO( 
                con, e, hostName);
            Debug.trace("AuditEventViewer:downloadSelectedFile",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:downloadSelectedFile",
                DebugPriority.DP_FATAL, e.getStackTrace());
        }
        catch (Exception e)
        {
            DisplayMessage.displayGeneral(e);
            Debug.trace("AuditEventViewer:downloadSelectedFile",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:downloadSelectedFile",
                DebugPriority.DP_FATAL, e.getStackTrace());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dispatches on the action command, which for these JButtons is their label text, so changing
     * a button's label changes which branch it runs.
     */
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getActionCommand().equals("Clear"))
        {
            // Clear empties the table and the live cache of the file's group, so the next poll or
            // Refresh starts from an empty cache; for an archive file the parent is Archive and no
            // cache is cleared.
            rowData.clear();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    TableColumnResizer .adjustColumnPreferredWidths(fTable, true);
                    fTable.revalidate();
                }
            });
            eventTableModel.fireTableDataChanged();
            TreeNode tpnode = currentFileTreeNode.getParent();
            String pname = currentFileTreeNode.toString();
            if (tpnode.toString().equals("AuditApp Logs"))
            {
                auditappvector.removeAllElements();
            }
            else if (tpnode.toString().equals("Cisco Unified OS Logs"))
            {
                vosvector.removeAllElements();
            }
        }
        else if (evt.getActionCommand().equals("Filter"))
        {
            // Filter keeps one AuditFilterDialog: a showing one is brought to the front, a hidden
            // one is disposed and replaced. For an archive file with no filter in effect, shown by
            // Clear Filter being disabled, the unfiltered rows are first copied into archiveVec
            // for Clear Filter to restore.
            TreeNode tnode = currentFileTreeNode.getParent();

            if (filterDiag == null)
            {
                if (tnode.toString().equals("Archive") && !(clearFilterButton.isEnabled()))
                    CopyVector(rowData, archiveVec); 
                filterDiag = new AuditFilterDialog(eventTableModel, rowData, fTable);
            }
            else
            {
                if (filterDiag.isShowing())
                    filterDiag.toFront();
                else
                {
                    filterDiag.dispose();
                    if (tnode.toString().equals("Archive") && !(clearFilterButton.isEnabled()))
                        CopyVector(rowData, archiveVec); 
                    filterDiag = new AuditFilterDialog(eventTableModel, rowData, fTable);
                }
            }
        }
        else if (evt.getActionCommand().equals("Find"))
        {
            // Find likewise keeps one SearchDialog over logData and creates a new one once the old
            // one is no longer showing.
            if (srhDiag == null)
            {
                srhDiag = new SearchDialog(logData);
            }
            else
            {
                if (srhDiag.isShowing())
                    srhDiag.toFront();
                else
                {
                    srhDiag.dispose();
                    srhDiag = new SearchDialog(logData);
                }
            }
        }
        else if (evt.getActionCommand().equals("Refresh"))
        {
            // Refresh fetches only the new lines of a live file: it checks the group's job and,
            // while it still runs, reads its result into the group's cache, trims the cache and
            // shows it.
            File tfile = null;
            Vector vec = new Vector();
            LogParser parser = new LogParser();
            try
            {
                DefaultMutableTreeNode pNode = currentFileTreeNode;
                TreeNode tnode = pNode.getParent();
                String tname = tnode.toString();
                String pname = pNode.toString();
                if (tname.toString().equals("AuditApp Logs") &&
                    auditappID != null)
                {
                    // An ended, cancelled or unknown job gives no incremental data, so the whole
                    // file is downloaded again on a new thread and a new job id requested; the
                    // table is reloaded from that download.
                    String jstatus = getJobStatus(selectedNode, auditappID);
                    if (jstatus.equals("TERMINATED") || 
                        jstatus.indexOf("TCT job not found") > 0 ||
                        jstatus.indexOf("CANCELLED") >= 0)  
                    {
                        new Thread( new Runnable()
                        {
                            public void run()
                            {
                                new TCTMessageDialog(Env._frame, "Warning",
                                    "Resume job for AuditApp Logs and download file again!").show(); 
                                Cursor cursor = Env._frame.getCursor();
                                Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 
                                refreshButton.setEnabled(false);
                                clearButton.setEnabled(false);
                                filterButton.setEnabled(false);
                                clearFilterButton.setEnabled(false);
                                grepButton.setEnabled(false);
                                saveButton.setEnabled(false);
                                logTypeTree.setEnabled(false);
                                AuditViewer.cmbServer.setEnabled(false);
                                AuditViewer.autorefreshbox.setEnabled(false);
                                String fileDir = (String) filePathHash.get( 
                                    currentFileTreeNode.toString());
                                String tfileName = fileDir + currentFileTreeNode.toString();

                                File tfile = downloadSelectedFile(selectedNode, tfileName); 
                                tablePopulate(tfile, true);            
                                CopyVector(rowData, auditappvector);
                                getRefreshJobId(selectedNode, "AuditApp Logs", "AuditApp");

                                refreshButton.setEnabled(true);
                                clearButton.setEnabled(true);
                                filterButton.setEnabled(true);
                                grepButton.setEnabled(true);
                                saveButton.setEnabled(true);   
                                logTypeTree.setEnabled(true);
                                AuditViewer.cmbServer.setEnabled(true);
                                AuditViewer.autorefreshbox.setEnabled(true);
                                Utils.setCursor(tabPanel, cursor);
                            }
                        }).start();
                    }
                    else if (jstatus.equals("")) 
                        return;
                    else
                    {
                        // getRefreshData returns a local file with just the job's new output; it
                        // is parsed with auditappvector as the row vector and opt false, then the
                        // cache is copied over rowData.
                        tfile = getRefreshData(selectedNode, auditappID);
                        parser.parse(null, "AuditApp Logs", tfile, auditappvector, vec, false);
                        // Once the cache passes ROWDATALENGTH, entries are removed from index 0,
                        // the oldest rows, for as long as the loop index stays within the
                        // shrinking excess.
                        if (auditappvector.size() > ROWDATALENGTH)
                        {
                            for (int j = 0; j <= auditappvector.size() - ROWDATALENGTH; j++)
                            {
                                auditappvector.remove(0);
                            }
                        }
                        CopyVector(auditappvector, rowData);
                        // The table now holds unfiltered rows, so Clear Filter is turned off.
                        clearFilterButton.setEnabled(false);
                    }
                }
                else if (tname.toString().equals("Cisco Unified OS Logs") &&
                         vosID != null)          
                {
                    // The vos branch takes the same steps with vosID and vosvector.
                    String jstatus = getJobStatus(selectedNode, vosID);
                    if (jstatus.equals("TERMINATED") || 
                        jstatus.indexOf("TCT job not found") > 0 ||
                        jstatus.indexOf("CANCELLED") >= 0)  
                    {
                        new Thread( new Runnable()
                        {
                            public void run()
                            {
                                new TCTMessageDialog(Env._frame, "Warning",
                                    "Resume job for Cisco Unified OS Logs and download file again!").show();
                                Cursor cursor = Env._frame.getCursor();
                                Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 
                                refreshButton.setEnabled(false);
                                clearButton.setEnabled(false);
                                filterButton.setEnabled(false);
                                clearFilterButton.setEnabled(false);
                                grepButton.setEnabled(false);
                                saveButton.setEnabled(false);
                                logTypeTree.setEnabled(false);
                                AuditViewer.cmbServer.setEnabled(false);
                                AuditViewer.autorefreshbox.setEnabled(false);
                                String fileDir = (String) filePathHash.get( 
                                    currentFileTreeNode.toString());
                                String tfileName = fileDir + currentFileTreeNode.toString();

                                File tfile = downloadSelectedFile(selectedNode, tfileName); 
                                tablePopulate(tfile, true);            
                                CopyVector(rowData, vosvector);
                                getRefreshJobId(selectedNode, "Cisco Unified OS Logs", "AuditApp");

                                refreshButton.setEnabled(true);
                                clearButton.setEnabled(true);
                                filterButton.setEnabled(true);
                                grepButton.setEnabled(true);
                                saveButton.setEnabled(true);
                                logTypeTree.setEnabled(true);
                                AuditViewer.cmbServer.setEnabled(true);
                                AuditViewer.autorefreshbox.setEnabled(true);
                                Utils.setCursor(tabPanel, cursor);
                            }
                        }).start();
                    }
                    else if (jstatus.equals("")) 
                        return;
                    else
                    {
                        tfile = getRefreshData(selectedNode, vosID);
                        parser.parse(null, "Cisco Unified OS Logs", tfile, vosvector, vec, false);
                        if (vosvector.size() > ROWDATALENGTH)
                        {
                            for (int j = 0; j <= vosvector.size() - ROWDATALENGTH; j++)
                            {
                                vosvector.remove(0);
                            }
                        }
                        CopyVector(vosvector, rowData);
                        clearFilterButton.setEnabled(false);
                    }
                }

                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        TableColumnResizer .adjustColumnPreferredWidths(
                            fTable, true);
                        fTable.revalidate();
                    }
                });
                eventTableModel.fireTableDataChanged();

/* delete the refresh file if has */
                tfile.delete();
            }
            catch (Exception e)
            {
                // Any exception ends the handler without a message of its own.
                return;
            }

        }
        else if (evt.getActionCommand().equals("Save"))
        {
            JFileChooser chooser;
            // Save opens the chooser in the last save directory, or in the user's home the first
            // time.
            if (lastPath.equals(""))
            {
                String path = System.getProperty("user.home");
                chooser = new JFileChooser(new File(path));
            }
            else
                chooser = new JFileChooser(new File(lastPath));

            chooser.setFileHidingEnabled(true);
            // With the accept-all filter removed, the chooser lists only directories and .auditlog
            // files.
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setName("Save");
            chooser.setFileFilter(new FileFilter()
            {
                public boolean accept(File f)
                {
                    return f.getName().toLowerCase().endsWith(".auditlog") || f.isDirectory();
                }

                public String getDescription()
                {
                    return "Auditlog Files (*.auditlog)";
                }
            });

            int value = chooser.showSaveDialog(this);
            if (value == JFileChooser.APPROVE_OPTION)
            {
                try
                {
                    String fileName = "";
                    // The directory is remembered before the name is checked, so even a rejected
                    // name sets where the next dialog opens.
                    lastPath = chooser.getSelectedFile().getParent();
                    File file = chooser.getSelectedFile();
                    fileName = file.getName();
                    if (fileName.trim().equals(""))
                    {
                        JOptionPane.showMessageDialog(Env._parentFrame,
                            "File Name cannot be empty!", "Error",
                            JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    File pFile = new File(file.getAbsolutePath()).getParentFile();
                    String sName = fileName.trim();
                    // RtmtUtils decides whether the name is acceptable in that directory; only
                    // then is the file written.
                    if (new RtmtUtils().isValidFileName(pFile, sName))
                    {
                        fileName = file.toString();
	                // The output path is the chosen path with .auditlog appended, and the writer
	                // uses the platform's default charset.
	                FileOutputStream fout = new FileOutputStream(
                            fileName + ".auditlog");
	                OutputStreamWriter writer = new OutputStreamWriter(fout);;
	                BufferedWriter bWriter = new BufferedWriter(writer);
     
                        int digit = 0;
                        for (int i = 0; i < rowData.size(); i++)
                        {
                            // Each row is a Vector whose toString is bracketed, so writing length
                            // minus 2 characters from offset 1 keeps the inside: [a, b], six
                            // characters long, is written as a, b.
                            String stamp = rowData.get(i).toString();
                            digit = stamp.length();
                            bWriter.write(rowData.get(i).toString(), 1,
                                digit - 2); // strip the enclosing brackets
                            bWriter.newLine();
                        }
    
                        bWriter.close();
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(Env._parentFrame,
                            " Invalid File Name ! ", "Error",
                            JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                catch (IOException e)
                {
                    // IOException messages are classified by substring. Missing-path messages are
                    // reported as a full disk, just as "space" is. Any other IOException message
                    // is shown as it is.
                    if (e.getMessage().indexOf("space") != -1 ||
                        e.getMessage().indexOf("No such file") != -1 ||
                        e.getMessage().indexOf("The system cannot find the path") != -1)
                    {
                        TCTMessageDialog errorDialog = new TCTMessageDialog(
                            Env._frame, "Error", "There is not enough space on the disk.");
                        errorDialog.show();
                    }
                    else if (e.getMessage().indexOf("Too many open files") != -1)
                    {
                        TCTMessageDialog errorDialog = new TCTMessageDialog(
                            Env._frame, "Error", 
                            "Too many open files.");
                        errorDialog.show();
                    }
                    else
                    {
                        new TCTMessageDialog(Env._frame, "Error", e.getMessage()).show();
                    }
                }
            }
        }
        else if (evt.getActionCommand().equals("Clear Filter"))
        {
            // Clear Filter brings back unfiltered rows. For an archive file it uses the archiveVec
            // snapshot when there is one, or else downloads the file again on a new thread; the
            // group's stored filter is then emptied so reselecting the file does not restore it.
            TreeNode tpnode = currentFileTreeNode.getParent();
            String pname = currentFileTreeNode.toString();
            if (tpnode.toString().equals("Archive"))
            {
                if (archiveVec.size() != 0)
                {
                    CopyVector(archiveVec, rowData);
                    // While the filter dialog is still visible, its panel's setComboxValue is
                    // called and Clear Filter stays available; otherwise the button is disabled.
                    if (filterDiag.isVisible())
                    {
                        filterDiag.fPanel.setComboxValue();
                        clearFilterButton.setEnabled(true);
                    }
                    else
                        clearFilterButton.setEnabled(false);
                }
                else
                {
                    new Thread( new Runnable()
                    {
                        public void run()
                        {
                            Cursor cursor = Env._frame.getCursor();
                            Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            String fileDir = (String) filePathHash.get(currentFileTreeNode.toString());
                            String tfileName = fileDir + currentFileTreeNode.toString();
                            File tfile = downloadSelectedFile(selectedNode, tfileName);
                            tablePopulate(tfile, true);
                            if (filterDiag.isVisible())
                            {
                                filterDiag.fPanel.setComboxValue();
                                clearFilterButton.setEnabled(true);
                                CopyVector(rowData, archiveVec);
                            }
                            else
                                clearFilterButton.setEnabled(false);
                            Utils.setCursor(tabPanel, cursor); 
                        }
                    }).start();
                }
                // The archive node's parent is the group, which selects the filter vector to
                // empty.
                TreeNode t = tpnode.getParent();
                if (t.toString().equals("AuditApp Logs"))
                {
                    auditappFilterVec.removeAllElements();
                }
                else if (t.toString().equals("Cisco Unified OS Logs"))
                {
                    vosFilterVec.removeAllElements();
                }

            }
            else
            {
                // For a live file the group's cache holds the unfiltered rows, so it is copied
                // back into rowData.
                if (tpnode.toString().equals("AuditApp Logs"))
                {
                    CopyVector(auditappvector, rowData);
                    auditappFilterVec.removeAllElements();
                }
                else if (tpnode.toString().equals("Cisco Unified OS Logs"))
                {
                    CopyVector(vosvector, rowData); 
                    vosFilterVec.removeAllElements();
                }
                if (filterDiag.isVisible())
                {
                    filterDiag.fPanel.setComboxValue();
                    clearFilterButton.setEnabled(true);
                }
                else
                    clearFilterButton.setEnabled(false);
            }
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    TableColumnResizer .adjustColumnPreferredWidths(fTable, true);
                    fTable.revalidate();
                }
            });

            eventTableModel.fireTableDataChanged();
        }
    }

   /**
    * Replaces destVec's contents with srcVec's elements in the same order; the elements themselves
    * are shared, not copied. Passing one vector as both arguments empties it, because the clear
    * runs first.
    */
   public static void CopyVector(Vector srcVec, Vector destVec)
   {
        destVec.clear();
        for (int i = 0; i < srcVec.size(); i++)
        {
            destVec.add(srcVec.get(i));
        }
    }

   /**
    * Appends srcVec's elements to destVec without clearing destVec first.
    */
   public void AttachVector(Vector srcVec, Vector destVec)
   {
        for (int i = 0; i < srcVec.size(); i++)
        {
            destVec.add(srcVec.get(i));
        }
    }

   /**
    * Asks the status service for a job's result with cmd=result and returns a local file, named
    * after the job id in the .jrtmt folder of the user's home, holding the text between the
    * RTFileOutput tags. Returns null after showing a message when the reply carries an ErrorMsg
    * element or the request fails.
    */
   public static File getRefreshData(String node, String schId)
   {
       File file = null;
       URL url;
       URLConnection con = null;
       int i = 0;
       try
       {
           url = UrlFactory.GetOnDemandStatusURL(node); 
           con = ConnectionHandler.getInstance().getURLConnection(url.toString());
           UrlFactory.setAuthenticationHeader(con);
           String urlParams = "&cmd=result&schId=" + schId + "&";
           OutputStream os = TraceUtil.handleCookie4URLOutputConnection(con);
           os.write(urlParams.getBytes());
           os.flush();
           StringBuffer sb1 = new StringBuffer();
           InputStream is = con.getInputStream();
           TraceUtil.storeCookies(con);
           String path = System.getProperty("user.home") + File.separator + 
               ".jrtmt"; // the rtmt directory
           String path1 = path + File.separator + schId;
           file = new File(path1);
           FileOutputStream fout = new FileOutputStream(path1);

           int k = 0;
           // The reply is read one byte at a time, each byte appended as one char.
           while ((k = is.read()) != -1)
           {
               sb1.append((char) k);
           }

           // Errors come back inside the reply body, so the message is shown and nothing is
           // written to the file.
           if (sb1.toString().indexOf("<ErrorMsg>") > 0)
           {
               XMLParser parse = new XMLParser(sb1.toString());
               String errorMsg = parse.getNodeText("ErrorMsg", 0);
               new TCTMessageDialog(Env._frame, "Error", errorMsg).show();
               return null; 
           } 
           else
           {
               // Adding 14 to the opening tag's index skips the 14 characters of <RTFileOutput>
               // itself. If the closing tag is missing, indexOf gives -1 and substring throws,
               // which the generic handler below turns into a deleted file and a null result.
               String t = sb1.substring(sb1.indexOf("<RTFileOutput>") + 14, sb1.indexOf("</RTFileOutput>"));

               if (t != null && t.length() > 0)
               {
                   // The last character is dropped and a newline written in its place: for a
                   // four-character output ending in a newline, the first three characters and
                   // then a newline are written.
                   fout.write(t.getBytes(), 0, t.length() - 1);
                   fout.write("\n".getBytes());
                   fout.flush();
               }
              
               fout.close();

           }
           return file;
        }
        catch (FileNotFoundException fnfe)
        {
            TCTMessageDialog errorDialog = new TCTMessageDialog(Env._frame, "Error",
                UiUtils.getResourceBundle().getString("404"));
            errorDialog.show();
            return null;
        }
        catch (IOException e)
        {
            DisplayMessage.displayIO( 
                con, e, hostName);
            Debug.trace("AuditEventViewer:getRefreshData",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:getRefreshData",
                DebugPriority.DP_FATAL, e.getStackTrace());
            // After an I/O failure the partly written file is deleted and null returned.
            if (file != null)
                file.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DisplayMessage.displayGeneral(e);
            Debug.trace("AuditEventViewer:getRefreshData",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:getRefreshData",
                DebugPriority.DP_FATAL, e.getStackTrace());
            if (file != null)
                file.delete();
        }
        return null;
    }

    /**
     * Requests a RealTimeViewer job by posting an XML query and stores the id from the reply's ID
     * element in auditappID or vosID, according to type. An ErrorMsg reply is shown and any
     * exception reported; in those cases the id becomes null, so later selections download the
     * whole file and no polling starts.
     */
    public void getRefreshJobId(String node, String type, String trace)
    {
        URL url;
        URLConnection con = null;
        String serviceName = null;
        String jobID;
        try
        {
            if (type.equals("AuditApp Logs"))
            {
                serviceName = "Cisco Audit Logs";
            }
            else if (type.equals("Cisco Unified OS Logs"))
            {
                serviceName = "Cisco Audit Logs";
            }
            url = UrlFactory.GetOnDemandURL(node, "Browse");
            con = ConnectionHandler.getInstance().getURLConnection(url.toString());
            UrlFactory.setAuthenticationHeader(con);
            StringBuffer strBuff = new StringBuffer();
            // The query is sent as the value of an xmlQuery parameter in the request body.
            String query1 = strBuff.append("<?xml version=\"1.0\"?><Query>\n")
                .append("<JobType>" + "RealTimeViewer" + "</JobType>")
                .append("<svcName>" + serviceName + "</svcName>")
                .append("<TraceType>" + trace + "</TraceType>")
                .append("</Query>\n").toString();
            String xmlQuery = "xmlQuery=" + query1;

            OutputStream os = TraceUtil.handleCookie4URLOutputConnection(con);
            os.write(xmlQuery.getBytes());
            os.flush();
            StringBuffer sb1 = new StringBuffer();
            InputStream is = con.getInputStream();
            TraceUtil.storeCookies(con);

            int k = 0;
            int i = 0;
            // Reads the reply one byte at a time, showing the wait message on the status bar again
            // for each byte, and parses it only once the stream ends.
            while (true)
            {
                Env._statusBar.showStatus("Please wait for getting the job id");
                if ((k = is.read()) != -1)
                {
                    sb1.append((char) k);
                }
                else
                {
                    XMLParser parser = new XMLParser(sb1.toString());
                    // error msg is in <ErrorMsg></ErrorMsg> xml node
                    if (parser.getChildNodeCount("ErrorMsg") > 0)
                    {
                        String errorMsg = parser.getNodeText("ErrorMsg", 0);
                        new TCTMessageDialog(Env._frame, "Error", errorMsg)
                            .show();
                        jobID = null;
                        break;
                    }
                    else
                    {
                        jobID = parser.getNodeText("ID", 0);
                        break;
                    }
                }
            }
        }
        catch (IOException e)
        {
            jobID = null;
            DisplayMessage.displayIO( 
                con, e, hostName);
            Debug.trace("AuditEventViewer:getRefreshJobId",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:getRefreshJobId",
                DebugPriority.DP_FATAL, e.getStackTrace());
        }
        catch (Exception e)
        {
            jobID = null;
            e.printStackTrace();
            DisplayMessage.displayGeneral(e);
            Debug.trace("AuditEventViewer:getRefreshJobId",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:getRefreshJobId",
                DebugPriority.DP_FATAL, e.getStackTrace());
        }
        // The id is stored even when it is null, which clears any earlier id for that group.
        if (type.equals("AuditApp Logs"))
        {
            auditappID = jobID;
        }
        else if (type.equals("Cisco Unified OS Logs"))
            vosID = jobID;
    }

    /**
     * On a new thread, checks each group that has a job. An ended or missing job triggers a full
     * download of the live file into the group's cache and a new job request; an empty status
     * unticks auto refresh and stops. Otherwise, or after a new id is obtained, an
     * AutoRefreshThread is started for that group with selectedFileName.
     */
    public void startAutoRefThread(String selectedFileName)
    {
        new Thread( new Runnable()
        {
            public void run()
            {
                LogParser parser = new LogParser();
                Vector vec = new Vector();
                Cursor cursor = Env._frame.getCursor();
                try
                {
                    Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    if (auditappID != null)
                    {
                        String jstatus = getJobStatus(selectedNode, auditappID);
                        if (jstatus.equals("TERMINATED") || 
                            jstatus.indexOf("TCT job not found") > 0 ||
                            jstatus.indexOf("CANCELLED") >= 0)  
                        {
                            new TCTMessageDialog(Env._frame, "Warning",
                                "Resume job for AuditApp Logs and download file again!").show();
                            refreshButton.setEnabled(false);
                            clearButton.setEnabled(false);
                            filterButton.setEnabled(false);
                            clearFilterButton.setEnabled(false);
                            grepButton.setEnabled(false);
                            saveButton.setEnabled(false);
                            logTypeTree.setEnabled(false);
                            AuditViewer.cmbServer.setEnabled(false);
                            AuditViewer.autorefreshbox.setEnabled(false);
                            // The AuditApp live file is taken from last, the newest name recorded
                            // by addNodes, so it does not depend on which leaf is selected.
                            String fileDir = (String) filePathHash.get(last);
                            String tfileName = fileDir + last;
                            File tfile = downloadSelectedFile(selectedNode, tfileName);
                            // Parsed into auditappvector with opt true, the flag tablePopulate
                            // passes for a full download; rowData is not changed here.
                            parser.parse(null, "AuditApp Logs", tfile, auditappvector, vec, true);
                            getRefreshJobId(selectedNode, "AuditApp Logs", "AuditApp");
// set all button status based on the conditions
                            if (currentFileTreeNode.getParent().toString().equals("Archive"))
                            {
                                filterButton.setEnabled(true);
                                grepButton.setEnabled(true);
                                saveButton.setEnabled(true);
                            }
                            else
                            {
                                if (!(AuditViewer.autorefreshbox.isSelected())) 
                                    refreshButton.setEnabled(true);
                                else
                                    refreshButton.setEnabled(false);
                                clearButton.setEnabled(true);
                                grepButton.setEnabled(true);
                                saveButton.setEnabled(true);
                            }
                            logTypeTree.setEnabled(true);
                            AuditViewer.cmbServer.setEnabled(true);
                            AuditViewer.autorefreshbox.setEnabled(true);
                        }
                        else if (jstatus.equals(""))
                        {
                            // An empty status means an error was already shown, so auto refresh is
                            // switched off and the method ends without checking vos.
                            AuditViewer.autorefreshbox.setSelected(false);
                            Utils.setCursor(tabPanel, cursor);
                            return;
                        }
                        // Reached both for a running job and after a new id was requested; a
                        // failed request leaves the id null and no thread is started.
                        if (auditappID != null)
                        {
                            artAuditApp = new AutoRefreshThread(selectedNode,
                            "AuditApp Logs", "AuditApp", selectedFileName);              
                            artAuditApp.start();
                        }
                    }
                    if (vosID != null)
                    {
                        String jstatus = getJobStatus(selectedNode, vosID);
                        if (jstatus.equals("TERMINATED") || 
                            jstatus.indexOf("TCT job not found") > 0 ||
                            jstatus.indexOf("CANCELLED") >= 0)  
                        {
                            new TCTMessageDialog(Env._frame, "Warning",
                                "Resume job for Cisco Unified OS Logs and download file again!").show();
                            refreshButton.setEnabled(false);
                            clearButton.setEnabled(false);
                            filterButton.setEnabled(false);
                            clearFilterButton.setEnabled(false);
                            grepButton.setEnabled(false);
                            saveButton.setEnabled(false);
                            logTypeTree.setEnabled(false);
                            AuditViewer.cmbServer.setEnabled(false);
                            AuditViewer.autorefreshbox.setEnabled(false);
                            // The vos live file always has the fixed name vosfile.
                            String fileDir = (String) filePathHash.get(vosfile);
                            String tfileName = fileDir + vosfile;
                            File tfile = downloadSelectedFile(selectedNode, tfileName);
                            parser.parse(null, "Cisco Unified OS Logs", tfile, vosvector, vec, true);
                            getRefreshJobId(selectedNode, "Cisco Unified OS Logs", "AuditApp");
// set all button status based on the conditions
                            if (currentFileTreeNode.getParent().toString().equals("Archive"))
                            {
                                filterButton.setEnabled(true);
                                grepButton.setEnabled(true);
                                saveButton.setEnabled(true);
                            }
                            else
                            {
                                if (!(AuditViewer.autorefreshbox.isSelected())) 
                                    refreshButton.setEnabled(true);
                                else
                                    refreshButton.setEnabled(false);
                                clearButton.setEnabled(true);
                                grepButton.setEnabled(true);
                                saveButton.setEnabled(true);
                            }
                            logTypeTree.setEnabled(true);
                            AuditViewer.cmbServer.setEnabled(true);
                            AuditViewer.autorefreshbox.setEnabled(true);
                        }
                        else if (jstatus.equals(""))
                        {
                            AuditViewer.autorefreshbox.setSelected(false);
                            Utils.setCursor(tabPanel, cursor);
                            return;
                        }
                        if (vosID != null)
                        {
                            artVos = new AutoRefreshThread(selectedNode, 
                            "Cisco Unified OS Logs", "AuditApp", selectedFileName); 
                            artVos.start();
                        }
                    }
                    Utils.setCursor(tabPanel, cursor);
                }
                catch (Exception e)
                {
                  // errors while starting auto refresh are reported and the controls restored
                  e.printStackTrace();
                  DisplayMessage.displayGeneral(e);
                  Debug.trace("AuditEventViewer:startAutoRefThread",
                      DebugPriority.DP_ERROR, e.toString());
                  clearButton.setEnabled(true);
                  grepButton.setEnabled(true);
                  saveButton.setEnabled(true);
                  logTypeTree.setEnabled(true);
                  AuditViewer.cmbServer.setEnabled(true);
                  AuditViewer.autorefreshbox.setEnabled(true);
                  Utils.setCursor(tabPanel, cursor);
                }
            }
        }).start();

    }

    /**
     * Row and column selections in the table need no action.
     */
    public void valueChanged(ListSelectionEvent lse)
    {
        return;
    }

    /**
     * Polls one group's job every five seconds while the AuditViewer auto-refresh checkbox stays
     * ticked, adding new lines to that group's cache; serviceName selects the group. The thread
     * ends, and unticks the checkbox, when the box is cleared, a fetch fails or any exception
     * occurs.
     */
    public class AutoRefreshThread extends Thread
    {
        String node, serviceName, logType, currentNode;
        /**
         * Only stores the arguments; run takes the node and job id from the outer class's current
         * fields, so an id replaced by getRefreshJobId is used by the next poll.
         */
        AutoRefreshThread(String node, String serviceName, String logType, String currentNode)
        {
            this.node = node;
            this.serviceName = serviceName;
            this.logType = logType;
            this.currentNode = currentNode;
        }
        public void run()
        {
            File tfile = null;
            Vector vec = new Vector();
            LogParser parser = new LogParser();
            try
            {
                while (AuditViewer.autorefreshbox.isSelected())
                {
                    if (serviceName.equals("AuditApp Logs"))
                    {
                        tfile = getRefreshData(selectedNode, auditappID);
                        // A null file means getRefreshData has already reported an error; the user
                        // is told auto refresh stops, and the checkbox is cleared.
                        if (tfile == null)
                        {
                            new TCTMessageDialog(Env._frame, "Error", 
                            "There is an error, exit from auto refresh.").show();
                            AuditViewer.autorefreshbox.setSelected(false);
                            return;
                        }
                        parser.parse(null, "AuditApp Logs", tfile, auditappvector, vec, false);
                        // Same front trimming of the cache as in Refresh.
                        if (auditappvector.size() > ROWDATALENGTH)
                        {
                            for (int i = 0; i <= auditappvector.size() - ROWDATALENGTH; i++)
                            {
                                auditappvector.remove(0);
                            }
                        }
                    }
                    else if (serviceName.equals("Cisco Unified OS Logs"))
                    {
                        tfile = getRefreshData(selectedNode, vosID);
                        if (tfile == null)
                        {
                            new TCTMessageDialog(Env._frame, "Error", 
                            "There is an error, exit from auto refresh.").show();
                            AuditViewer.autorefreshbox.setSelected(false);
                            return;
                        }
                        parser.parse(null, "Cisco Unified OS Logs", tfile, vosvector, vec, false);
                        if (vosvector.size() > ROWDATALENGTH)
                        {
                            for (int i = 0; i <= vosvector.size() - ROWDATALENGTH; i++)
                            {
                                vosvector.remove(0);
                            }
                        }

                    }
                    // While a file of the other group or an archive file is shown, the cache still
                    // grows each cycle but rowData is left alone.
                    TreeNode tpnode = currentFileTreeNode.getParent();
                    String pname = currentFileTreeNode.toString();

// update the table only when the selected file is the live log of this service, not one in Archive
                    if (tpnode.toString().equals("AuditApp Logs") &&
                        tpnode.toString().equals(serviceName)) 
                    {
                        CopyVector(auditappvector, rowData);
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                TableColumnResizer .adjustColumnPreferredWidths(
                                    fTable, true);
                                fTable.revalidate();
                            }
                        });
                        eventTableModel.fireTableDataChanged(); 
                    }
                    else if (tpnode.toString().equals("Cisco Unified OS Logs") &&
                             tpnode.toString().equals(serviceName))
                    {
                        CopyVector(vosvector, rowData);
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                TableColumnResizer .adjustColumnPreferredWidths(
                                    fTable, true);
                                fTable.revalidate();
                            } 
                        });
                        eventTableModel.fireTableDataChanged(); 
                    }
/* delete the refresh file if has */
                    tfile.delete();
                    // The five-second pause between polls; an interrupt here throws, and the
                    // handler below treats it like any other error.
                    Thread.sleep(5000);
                }
                AuditViewer.autorefreshbox.setSelected(false);
            }
            catch (Exception e)
            {
                // stop auto refresh on any error
                AuditViewer.autorefreshbox.setSelected(false);
                if (tfile != null)
                    tfile.delete();
            }

        }

        /**
         * Replaces the file name given to the constructor.
         */
        public void setCurrentNode(String currentNode)
        {
            this.currentNode = currentNode;
        }
    }

    /**
     * Posts cmd=status for a job and returns the reply's JobStatus text. An ErrorMsg reply
     * containing the job-not-found text is returned as the status, so callers treat the job as
     * ended; any other ErrorMsg is shown and yields an empty string, as does a failed request.
     * Callers read the empty string as an error that has already been reported.
     */
    public static String getJobStatus(String node, String schId)
    {
        URL url;
        URLConnection con = null;
        String jobStatus = "";

        try
        {
            url = UrlFactory.GetOnDemandStatusURL(node); 
            con = ConnectionHandler.getInstance().getURLConnection(url.toString());
            UrlFactory.setAuthenticationHeader(con);
            String urlParams = "&cmd=status&schId=" + schId + "&";
            OutputStream os = TraceUtil.handleCookie4URLOutputConnection(con);
            os.write(urlParams.getBytes());
            os.flush();
            StringBuffer sb1 = new StringBuffer();
            InputStream is = con.getInputStream();
            TraceUtil.storeCookies(con);

            int k = 0;
            while ((k = is.read()) != -1)
            {
                sb1.append((char) k);
            }

            XMLParser parse = new XMLParser(sb1.toString());
            if (parse.getChildNodeCount("ErrorMsg") > 0)
            {
                String errorMsg = parse.getNodeText("ErrorMsg", 0);
                if (errorMsg.indexOf("TCT job not found") == -1)
                {
                    new TCTMessageDialog(Env._frame, "Error", errorMsg).show();
                    return "";
                }
                else
                    return errorMsg;
            }
            else
            {
                jobStatus = parse.getNodeText("JobStatus", 0); 
            }
            return jobStatus;

        }
        catch (IOException e)
        {
            DisplayMessage.displayIO( 
                con, e, hostName);
            Debug.trace("AuditEventViewer:getJobStatus",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:getJobStatus",
                DebugPriority.DP_FATAL, e.getStackTrace());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DisplayMessage.displayGeneral(e);
            Debug.trace("AuditEventViewer:getJobStatus",
                DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("AuditEventViewer:getJobStatus",
                DebugPriority.DP_FATAL, e.getStackTrace());
        }

        return "";
    }

    private void jbInit() throws Exception
    {
    }

    /**
     * Table model over the shared static rowData: each row is a Vector of cell values, and
     * getValueAt returns element j of row i. Column names come from the array the constructor
     * chose. Each constructor also appends one row of empty strings to rowData, so a new table
     * shows a single blank row until data is loaded or rowData is cleared.
     */
    class MyTableModel extends AbstractTableModel
    {
        String InitCols[];
        String InitCols1[];
        Vector tmpVector = new Vector();
        int colLength;
        int colLength1;
        int rowLength;

        public MyTableModel()
        {
            InitCols = new String[InitAuditAppColumns.length];
            InitCols = InitAuditAppColumns;
            colLength = InitCols.length;
            rowLength = rowData.size();
            for (int i = 0; i < colLength; i++)
            {
                tmpVector.add("");
            }
            rowData.add(tmpVector);
        }

        /**
         * Variant that takes its column names from InitVosColumns; the blank starting row is added
         * the same way.
         */
        public MyTableModel(int i)
        {
            InitCols = new String[InitVosColumns.length];
            InitCols = InitVosColumns;
            colLength = InitCols.length;
            rowLength = rowData.size();
            for (int j = 0; j < colLength; j++)
            {
                tmpVector.add("");
            }
            rowData.add(tmpVector);
        }

        /**
         * 14 with either column array, so every row vector must hold at least 14 cells.
         */
        public int getColumnCount()
        {
            return InitCols.length;
        }

        /**
         * Read from rowData on each call, so changes appear once a fireTableDataChanged follows
         * them.
         */
        public int getRowCount()
        {
            return rowData.size();
        }

        public String getColumnName(int i)
        {
            return InitCols[i];
        }

        /**
         * i and j are model indexes; a row vector shorter than column j makes Vector.elementAt
         * throw ArrayIndexOutOfBoundsException.
         */
        public Object getValueAt(int i, int j)
        {
            Vector tmp = (Vector) rowData.elementAt(i);
            return tmp.elementAt(j);
        }
    }
}
