package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.plugins.PluginManager;
import com.cisco.ccm.serviceability.rtmt.plugins.TraceViewer;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.w3c.dom.Node;

/**
 * Result tab of the Query Wizard and of Remote Browse: the trace files found on the nodes, as a
 * tree (node, service) on the left and the files of the selected service on the right. The files
 * can be opened (a double click), downloaded, deleted, and the query saved or run again.
 *
 * The query is sent to every node of the trace object (the files listing request); each reply
 * (QueryResult / ServiceList / ServiceName name=.. / FileName name=.. size=.. modifiedDate=..) is
 * kept in xmlResultString and added to the tree.
 *
 * The static tables are shared by all tabs: the file viewers known by extension
 * (extensiontoviewer.xml in the working folder), the viewer plugins by name, and the open viewer
 * dialogs, programs and plugin viewers, closed when the tool closes.
 */
public class TraceQueryMonitorPanel extends MonitorPanel implements ActionListener, TreeSelectionListener {

    /** Extension (or whole file name) -> name of the viewer chosen for it. */
    public static Hashtable extensiontoViewerHash = null;

    /** Name -> Class of each viewer plugin (TraceViewer). */
    public static Hashtable ucViewerInst = null;

    /** Open viewer dialogs. */
    public static Vector dialogVec = new Vector();

    /** Viewer programs started (Process). */
    public static Vector userViewer = new Vector();

    /** Open viewer plugins (TraceViewer). */
    public static Vector ucViewer = new Vector();

    TraceObject _traceObject;

    /** The replies of all nodes, as received. */
    String xmlResultString = "";

    boolean fileDownload = false;
    boolean fileDelete = false;

    /** Download token -> node that issued it. */
    Hashtable tokenHash = new Hashtable();

    JButton openButton;
    JButton downloadButton;
    JButton delButton;
    JButton saveButton;
    JButton refreshButton;
    JButton refreshSelButton;
    JButton cancelButton;

    /**
     * Set by Cancel and terminate. The query thread checks it before each node, so the node being
     * queried still finishes and is shown.
     */
    private boolean cancelFlag = false;
    private ServiceFile root;
    private FileTreeModel treeModel;
    private JTree tree;
    private DirectoryModel dirModel;
    private JTable fileTable;
    private Thread queryThread;

    public TraceQueryMonitorPanel(MonitorTabPane parent) {
        super(parent);
    }

    private boolean isBrowse() {
        // Remote Browse tabs are recognized by the trace object's name. They get no Save Query or
        // Refresh Selected buttons.
        return _traceObject != null && _traceObject._name != null && _traceObject._name.indexOf("Remote Browse") != -1;
    }

    /** Builds the view and runs the query of the trace object on its nodes. */
    public void addTraceObjectMonitor(TraceObject traceObject) {
        _traceObject = traceObject;
        // Throughout the tree, root, node and service entries have name equal to absolute name.
        // Files have a short name that differs from their path, and that difference is how files
        // are told apart.
        root = new ServiceFile("Nodes", "Nodes");
        treeModel = new FileTreeModel(root);
        tree = new JTree(treeModel);
        tree.setName(getName() + ".Tree");
        tree.addTreeSelectionListener(this);
        dirModel = new DirectoryModel(root);
        fileTable = new JTable(dirModel);
        fileTable.setName(getName() + ".Table");
        fileTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    openSelected();
                }
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(fileTable));
        split.setDividerLocation(220);

        JPanel buttons = Utils.createXPanel();
        openButton = button("Open");
        downloadButton = button("Download");
        delButton = button("Delete");
        // Must run after _traceObject is set, since isBrowse reads it.
        if (!isBrowse()) {
            saveButton = button("Save Query");
            refreshSelButton = button("Refresh Selected");
        }
        refreshButton = button("Refresh");
        cancelButton = button("Cancel");
        buttons.add(openButton);
        buttons.add(downloadButton);
        buttons.add(delButton);
        if (saveButton != null) {
            buttons.add(saveButton);
        }
        buttons.add(refreshButton);
        if (refreshSelButton != null) {
            buttons.add(refreshSelButton);
        }
        buttons.add(cancelButton);

        setLayout(new BorderLayout());
        add(split, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        runQuery(_traceObject.getNodeVec());
    }

    private JButton button(String text) {
        JButton b = new JButton(text);
        b.setFont(Env.FONT_BOLD);
        b.setName(getName() + ".Button." + text);
        b.addActionListener(this);
        return b;
    }

    /** Sends the query to the nodes (in the background) and rebuilds the tree from the replies. */
    private void runQuery(final Vector nodes) {
        // Cleared so that a cancel from an earlier run does not stop this one.
        cancelFlag = false;
        setButtons(false);
        cancelButton.setEnabled(true);
        getParentTabPane().getInfoBar().showStatus("Query in progress...");
        getParentTabPane().getInfoBar().showSprite(true);
        queryThread = new Thread("TraceQuery") {
            public void run() {
                XMLBuilder bld = new XMLBuilder(_traceObject);
                Hashtable hostip = _traceObject.gethostip();
                final StringBuffer all = new StringBuffer();
                // Cancel is checked before each node only.
                for (int i = 0; nodes != null && i < nodes.size() && !cancelFlag; i++) {
                    String node = (String) nodes.elementAt(i);
                    // The crash-dump flag chooses the Core listing over the Trace listing.
                    String query = bld.createOnDemandQueryXML(node, _traceObject.getrbcrashdump() ? "Core" : "Trace");
                    // Connects to the node's address from hostip when one is known, otherwise by
                    // its name. The node name itself is still passed on.
                    String ip = hostip == null ? null : (String) hostip.get(node);
                    StringBuffer reply = new TCTConnection(ip == null ? node : ip, node, "LiteOnDemand", query,
                            _traceObject.getiphash(), _traceObject.gethosthash()).buildconnection();
                    // A null reply becomes empty text, and the node then appears with no services.
                    final String text = reply == null ? "" : reply.toString();
                    all.append(text).append('\n');
                    final String nodeName = node;
                    // The tree changes on the event thread, one node at a time as replies arrive.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            addReply(nodeName, text);
                        }
                    });
                }
                // Queued after every addReply, and invokeLater runs in order. Results and buttons
                // are therefore set only after all nodes are in the tree.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        xmlResultString = all.toString();
                        setButtons(true);
                        cancelButton.setEnabled(false);
                        getParentTabPane().getInfoBar().showSprite(false);
                        // cancelFlag is read for the status before it is reset.
                        getParentTabPane().getInfoBar().showStatus(cancelFlag ? "Query canceled" : "Query completed");
                        resetCancelFlag();
                    }
                });
            }
        };
        queryThread.start();
    }

    /** Adds (or replaces) the node's branch of the tree from its reply. */
    private void addReply(String nodeName, String reply) {
        // A node's earlier branch is removed, so a refresh replaces it instead of adding a second
        // one.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getName().equals(nodeName)) {
                root.children.removeElementAt(i);
                break;
            }
        }
        ServiceFile nodeFile = new ServiceFile(nodeName, nodeName);
        nodeFile.setParentNode(nodeName);
        ServiceFile.linkFamily(root, nodeFile);
        // An empty reply leaves the node with no services.
        if (reply.trim().length() > 0) {
            try {
                XMLParser p = new XMLParser(reply.trim());
                int services = p.getChildNodeCount("ServiceName");
                for (int s = 0; s < services; s++) {
                    Node svcNode = p.getNode("ServiceName", s);
                    String svcName = p.getNodeAttribute(svcNode, "name");
                    ServiceFile svc = new ServiceFile(svcName, svcName);
                    svc.setParentNode(nodeName);
                    ServiceFile.linkFamily(nodeFile, svc);
                    Vector files = p.getChildNodes(svcNode);
                    for (int f = 0; f < files.size(); f++) {
                        Node fn = (Node) files.elementAt(f);
                        if (!"FileName".equals(fn.getNodeName())) {
                            continue;
                        }
                        String abs = p.getNodeAttribute(fn, "name");
                        if (abs == null || abs.length() == 0) {
                            continue;
                        }
                        // The text after the last '/' or '\': "/a/b/c.txt" gives "c.txt". With
                        // neither character, max(-1, -1) + 1 = 0 and the whole name is kept.
                        String shortName = abs.substring(Math.max(abs.lastIndexOf('/'), abs.lastIndexOf('\\')) + 1);
                        ServiceFile file = new ServiceFile(shortName, abs);
                        file.setParentNode(nodeName);
                        file.setFileSize(parseSize(p.getNodeAttribute(fn, "size")));
                        file.setFileModifiedTime(parseDate(p.getNodeAttribute(fn, "modifiedDate")));
                        ServiceFile.linkFamily(svc, file);
                    }
                }
            } catch (Exception e) {
                Debug.trace("TraceQueryMonitorPanel:addReply", DebugPriority.DP_ERROR, nodeName + ": " + e);
            }
        }
        // Going through null before setting a new model makes the tree reload entirely from root.
        tree.setModel(null);
        treeModel = new FileTreeModel(root);
        tree.setModel(treeModel);
    }

    /**
     * A missing or non-numeric size becomes 0.
     */
    private static Long parseSize(String s) {
        try {
            return Long.valueOf(s == null ? "0" : s.trim());
        } catch (NumberFormatException e) {
            return Long.valueOf(0);
        }
    }

    /**
     * Accepts milliseconds since the epoch, or text in the Date.toString pattern with English
     * names. Anything else becomes the epoch.
     */
    private static Date parseDate(String s) {
        if (s == null || s.trim().length() == 0) {
            return new Date(0);
        }
        try {
            // Digits are milliseconds since the epoch: "1000" is one second after it.
            return new Date(Long.parseLong(s.trim()));
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(s.trim());
            } catch (java.text.ParseException pe) {
                return new Date(0);
            }
        }
    }

    private void setButtons(boolean enabled) {
        openButton.setEnabled(enabled);
        downloadButton.setEnabled(enabled);
        delButton.setEnabled(enabled);
        if (saveButton != null) {
            saveButton.setEnabled(enabled);
        }
        refreshButton.setEnabled(enabled);
        if (refreshSelButton != null) {
            refreshSelButton.setEnabled(enabled);
        }
    }

    /**
     * Only ServiceFile selections change the table; clearing the selection leaves it as is.
     */
    public void valueChanged(TreeSelectionEvent e) {
        Object sel = tree.getLastSelectedPathComponent();
        if (sel instanceof ServiceFile) {
            dirModel.setDirectory((ServiceFile) sel);
        }
    }

    /** The files chosen: the selected rows of the file table, or every file under the selected tree nodes. */
    private Vector selectedFiles() {
        Vector out = new Vector();
        int[] rows = fileTable.getSelectedRows();
        Object dir = tree.getLastSelectedPathComponent();
        // Table rows index the children of the selected tree entry, so they are used only while
        // that entry exists, and they win over the tree selection.
        if (rows.length > 0 && dir instanceof ServiceFile) {
            for (int r : rows) {
                // The view row is converted in case the table has a row sorter.
                ServiceFile f = ((ServiceFile) dir).getChildAt(fileTable.convertRowIndexToModel(r));
                // Folder entries (name equal to absolute name) are skipped.
                if (!f.getName().equals(f.getAbsName())) {
                    out.add(f);
                }
            }
            return out;
        }
        javax.swing.tree.TreePath[] paths = tree.getSelectionPaths();
        if (paths != null) {
            for (javax.swing.tree.TreePath p : paths) {
                collectFiles((ServiceFile) p.getLastPathComponent(), out);
            }
        }
        return out;
    }

    private static void collectFiles(ServiceFile f, Vector out) {
        if (!f.getName().equals(f.getAbsName())) {
            // Prevents duplicates when both a node and one of its services are selected.
            if (!out.contains(f)) {
                out.add(f);
            }
            return;
        }
        for (int i = 0; i < f.getChildCount(); i++) {
            collectFiles(f.getChildAt(i), out);
        }
    }

    /** The chosen files by node. */
    private Hashtable filesByNode(Vector files) {
        // Keyed by node name; each list keeps the files in selection order.
        Hashtable h = new Hashtable();
        for (int i = 0; i < files.size(); i++) {
            ServiceFile f = (ServiceFile) files.elementAt(i);
            Vector v = (Vector) h.get(f.getParentNode());
            if (v == null) {
                v = new Vector();
                h.put(f.getParentNode(), v);
            }
            v.add(f);
        }
        return h;
    }

    private void openSelected() {
        Vector files = selectedFiles();
        if (files.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please select a file.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Only the first chosen file is opened.
        ServiceFile f = (ServiceFile) files.elementAt(0);
        String name = f.getAbsName();
        // Both tables are loaded lazily, and only when still missing.
        if (extensiontoViewerHash == null) {
            createexttoviewerhash();
        }
        if (ucViewerInst == null) {
            createucviewerclasshash();
        }
        // Names ending .gz or .gzo are flagged as compressed for the dialog.
        new OpenWithDialog(f.getParentNode(), name, name.endsWith(".gz") || name.endsWith(".gzo"));
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == openButton) {
            openSelected();
        } else if (src == downloadButton) {
            Vector files = selectedFiles();
            if (files.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Please select files to download.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            TraceDownloadDialog dlg = new TraceDownloadDialog(this, filesByNode(files), _traceObject.getrbcrashdump(), true);
            dlg.setLocationRelativeTo(Env._parentFrame);
            dlg.setVisible(true);
        } else if (src == delButton) {
            Vector files = selectedFiles();
            if (files.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Please select files to delete.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The delete count shown is the number of files across all nodes.
            if (JOptionPane.showConfirmDialog(this, "Delete the " + files.size() + " selected file(s) from the node(s)?",
                    "Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
            Hashtable byNode = filesByNode(files);
            Hashtable hostip = _traceObject.gethostip();
            for (Enumeration en = byNode.keys(); en.hasMoreElements();) {
                String node = (String) en.nextElement();
                String ip = hostip == null ? null : (String) hostip.get(node);
                Vector v = (Vector) byNode.get(node);
                // One delete thread per node. The files leave the tree at once, without waiting
                // for the thread's result.
                new TraceDeleteFileThread(node, ip == null ? node : ip, v, this).start();
                for (int i = 0; i < v.size(); i++) {
                    ServiceFile f = (ServiceFile) v.elementAt(i);
                    // Files with no service entry stay in the tree.
                    if (f.getServiceName() != null) {
                        ServiceFile.removeAChild(f.getServiceName().children, f.getAbsName());
                    }
                }
            }
            dirModel.fireTableDataChanged();
        } else if (src == saveButton) {
            TraceSaveDialog dlg = new TraceSaveDialog(this);
            dlg.setLocationRelativeTo(Env._parentFrame);
            dlg.setVisible(true);
        } else if (src == refreshButton) {
            runQuery(_traceObject.getNodeVec());
        } else if (src == refreshSelButton) {
            Vector nodes = new Vector();
            javax.swing.tree.TreePath[] paths = tree.getSelectionPaths();
            if (paths != null) {
                for (javax.swing.tree.TreePath p : paths) {
                    // Refreshes the nodes owning the selected entries; entries with no node are
                    // skipped.
                    String node = ((ServiceFile) p.getLastPathComponent()).getParentNode();
                    if (node != null && !nodes.contains(node)) {
                        nodes.add(node);
                    }
                }
            }
            // With nothing usable selected, every node is queried.
            runQuery(nodes.isEmpty() ? _traceObject.getNodeVec() : nodes);
        } else if (src == cancelButton) {
            // Only raises the flag; the thread stops before its next node.
            cancelFlag = true;
            cancelButton.setEnabled(false);
        }
    }

    public boolean getCancelFlag() {
        return cancelFlag;
    }

    public void resetCancelFlag() {
        cancelFlag = false;
    }

    /** Stops the query and closes the viewers opened from this tab. */
    public void terminate() {
        // Raised before closing, so a running query stops at its next node.
        cancelFlag = true;
        super.terminate();
    }

    public String serialize() {
        return "";
    }

    public Object deserialize(Node element, String version) throws Exception {
        return null;
    }

    /**
     * Loads the viewer chosen per extension from extensiontoviewer.xml in the working folder
     * (kept once loaded; a missing file gives an empty table).
     */
    public static synchronized void createexttoviewerhash() {
        // Checked again inside the lock, so concurrent callers load the file only once.
        if (extensiontoViewerHash != null) {
            return;
        }
        // The table is assigned before loading. A missing file or a parse error leaves it empty or
        // partial for the rest of the process.
        extensiontoViewerHash = new Hashtable();
        File f = new File(System.getProperty("user.dir") + File.separator + "extensiontoviewer.xml");
        if (!f.exists()) {
            return;
        }
        try {
            XMLParser p = new XMLParser(f);
            int n = p.getChildNodeCount("ExtensionName");
            for (int i = 0; i < n; i++) {
                Node ext = p.getNode("ExtensionName", i);
                String extName = p.getNodeAttribute(ext, "name");
                // Takes the name attribute of the first ViewerName child.
                String viewer = p.getNodeAttribute(ext, "ViewerName", "name", 0);
                if (extName != null && viewer != null) {
                    extensiontoViewerHash.put(extName, viewer);
                }
            }
        } catch (Exception e) {
            Debug.trace("TraceQueryMonitorPanel:createexttoviewerhash", DebugPriority.DP_ERROR, e.toString());
        }
    }

    /** Finds the viewer plugins (TraceViewer) among the loaded plugins, by display name. */
    public static synchronized void createucviewerclasshash() {
        // Rebuilt on every call, unlike the extension table.
        ucViewerInst = new Hashtable();
        try {
            Collection viewers = PluginManager.getPluginManager().findInstancesOf(TraceViewer.class);
            for (Iterator it = viewers.iterator(); it.hasNext();) {
                TraceViewer v = (TraceViewer) it.next();
                ucViewerInst.put(v.getDisplayName(), v.getClass());
            }
        } catch (Throwable t) {
            Debug.trace("TraceQueryMonitorPanel:createucviewerclasshash", DebugPriority.DP_ERROR, t.toString());
        }
    }

    /**
     * Downloads one file of a node into a temporary folder (gunzipping .gzo files) and returns it;
     * null when it cannot be had.
     */
    public static File downloadSelectedFile(String nodeName, String fileName) {
        String token = null;
        try {
            // A token comes first; both the download and the end request carry it.
            URL url = UrlFactory.GetTokenURL(nodeName, "start", "Trace");
            URLConnection con = ConnectionHandler.getInstance().getURLConnection(url.toString());
            UrlFactory.setAuthenticationHeader(con);
            InputStream in = TraceUtil.handleCookie4URLConnection(con);
            StringBuffer sb = new StringBuffer();
            int c;
            // Each byte becomes one char, which is enough for an ASCII reply.
            while ((c = in.read()) != -1) {
                sb.append((char) c);
            }
            in.close();
            token = new XMLParser(sb.toString()).getNodeText("TokenID", 0);
            // Without a token, null is returned and no end request is sent.
            if (token == null || token.length() == 0) {
                return null;
            }
            String uri = "MainServlet.class?htxtFunctionName=FileDownloadController&filePath="
                    + URLEncoder.encode(fileName, "UTF-8") + "&delOption=false&cmd=download&TokenID=" + token;
            URLConnection dl = ConnectionHandler.getInstance().getURLConnection(UrlFactory.GetRemoteServerURI(uri, nodeName).toString());
            UrlFactory.setAuthenticationHeader(dl);
            InputStream data = TraceUtil.handleCookie4URLConnection(dl);
            // .gzo files are decompressed while downloading; .gz files are kept as they are.
            if (fileName.endsWith(".gzo")) {
                data = new GZIPInputStream(data);
            }
            // The temporary file name is reserved and then replaced by a folder of the same name.
            // Each download gets its own folder, so short names never clash.
            File dir = File.createTempFile("trace", "");
            dir.delete();
            dir.mkdirs();
            String shortName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
            // Drops the suffix of decompressed files: "a.log.gzo" becomes "a.log".
            if (shortName.endsWith(".gzo")) {
                shortName = shortName.substring(0, shortName.length() - 4);
            }
            File out = new File(dir, shortName);
            FileOutputStream fos = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end; 0 cannot occur with a non-empty buffer.
                while ((n = data.read(buf)) > 0) {
                    fos.write(buf, 0, n);
                }
            } finally {
                // Both streams are closed even when writing fails.
                fos.close();
                data.close();
            }
            return out;
        } catch (Exception e) {
            Debug.trace("TraceQueryMonitorPanel:downloadSelectedFile", DebugPriority.DP_ERROR, e.toString());
            return null;
        } finally {
            // The end request is sent for every issued token, whether or not the download worked;
            // its failure is only logged.
            if (token != null) {
                try {
                    URL end = UrlFactory.GetRemoteServerURI(
                            "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=end&TokenID=" + token, nodeName);
                    URLConnection ec = ConnectionHandler.getInstance().getURLConnection(end.toString());
                    UrlFactory.setAuthenticationHeader(ec);
                    // Opening the input stream sends the request; the reply body is not read.
                    ec.getInputStream().close();
                } catch (Exception e) {
                    Debug.trace("TraceQueryMonitorPanel:downloadSelectedFile", DebugPriority.DP_DEBUG, e.toString());
                }
            }
        }
    }
}
