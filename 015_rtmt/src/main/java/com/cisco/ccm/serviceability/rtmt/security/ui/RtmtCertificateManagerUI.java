/*
 * Shows a modal dialog for managing certificates in the RTMT truststore. It has one tab for
 * authority certificates and one for server certificates, and each tab is a table over its
 * category's alias-to-details map. View and Delete map the selected table row back to an alias by
 * its position in the category map's key set. Add parses a chosen file, stores it in the keystore
 * through RtmtCertificateManager, and files the parsed details under Authorities when the
 * certificate is a root CA, else under Servers. Each pane observes its category, so
 * notifyObservers after a change refreshes its table, and the constructor returns only once the
 * modal dialog is closed.
 */
package com.cisco.ccm.serviceability.rtmt.security.ui;

import com.cisco.ccm.serviceability.rtmt.security.AuthoritiesCertCategory;
import com.cisco.ccm.serviceability.rtmt.security.CertificateDetailsBean;
import com.cisco.ccm.serviceability.rtmt.security.CertificateParser;
import com.cisco.ccm.serviceability.rtmt.security.RtmtCertificateManager;
import com.cisco.ccm.serviceability.rtmt.security.ServersCertCategory;
import com.cisco.ccm.serviceability.rtmt.security.exception.DuplicateAliasExistsException;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.cert.CertificateParsingException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 *         <b>Description:</b> RtmtCertificateManagerUI is the Driver class for the
 *         certificate management
 */
public class RtmtCertificateManagerUI extends JDialog implements ActionListener {
    /**
     * Holds the Authorities and Servers tabs; actionPerformed checks the class of its selected
     * component to decide which category a View or Delete applies to.
     */
    private JTabbedPane jpTabbedPane = null;
    private JPanel jpButtonPane = null;
    /**
     * Content panel with the tabs on top and the buttons below; it is the component added to jd.
     */
    JPanel jf = null;
    /**
     * The modal dialog actually displayed, also passed as owner to CertificateViewer.
     */
    JDialog jd = null;
    
    /**
     * Performs the keystore side of add and delete; the category maps are changed only after its
     * calls succeed.
     */
    private RtmtCertificateManager ObjRtmtCertManager = null;
    /**
     * Category objects keyed by name; the constructor casts the "Authorities" and "Servers"
     * entries, and a missing key leaves the field null so the addObserver call throws
     * NullPointerException.
     */
    private HashMap hmCertCategory = null;
    AuthoritiesPane jpAuthoritiesPanel = null;
    ServersPane jpServersPanel = null;
    
    AuthoritiesCertCategory authCertCat = null;
    ServersCertCategory servCertCat = null;
    
    /**
     * All three buttons share this class as listener, and actionPerformed tells them apart by
     * event source.
     */
    JButton jbView=new JButton("View");
    JButton jbAdd=new JButton("Add");
    JButton jbDelete=new JButton("Delete");
    
    /**
     * Fully initializes the UI class and displays it
     * 
     * @param jfrmMainFrame
     *            Parent Frame
     */
    public RtmtCertificateManagerUI(
            			Frame jfrmMainFrame
            			) {
        
        jpTabbedPane=new JTabbedPane();
        jpButtonPane = new JPanel();
    	jf = new JPanel();
    	jbView.addActionListener(this);
        jbAdd.addActionListener(this);
        jbDelete.addActionListener(this);
        jpButtonPane.add(jbView);
        jpButtonPane.add(jbAdd);
        jpButtonPane.add(jbDelete);
        ObjRtmtCertManager = new RtmtCertificateManager();
        hmCertCategory = ObjRtmtCertManager.fngetCertificateCategories();
        // These fields are assigned before the panes are built, because the panes' table models
        // read them.
        authCertCat =(AuthoritiesCertCategory) hmCertCategory.get("Authorities");
        servCertCat =(ServersCertCategory) hmCertCategory.get("Servers");  
        jpAuthoritiesPanel=createAuthPanel();
        jpServersPanel=createServPanel();
        // Registering each pane as observer is what lets notifyObservers in actionPerformed reach
        // the pane's update method.
        authCertCat.addObserver(jpAuthoritiesPanel);
        servCertCat.addObserver(jpServersPanel);
        // Tab titles come from the category objects' own names.
        jpTabbedPane.add(authCertCat.getStrCategoryName(),jpAuthoritiesPanel);
        jpTabbedPane.add(servCertCat.getStrCategoryName(),jpServersPanel);
        
        // showDisplay opens a modal dialog, so this call blocks until the user closes it.
        showDisplay(jfrmMainFrame);
    }
    
    private AuthoritiesPane createAuthPanel(){
        AuthoritiesPane jpAuthPanel= new AuthoritiesPane();
        // This FlowLayout replaces the BorderLayout set in the pane's constructor, so the table
        // panel is laid out at its preferred size.
        jpAuthPanel.setLayout(new FlowLayout());
        return jpAuthPanel;
    }
    
    private ServersPane createServPanel(){
        ServersPane jpServPanel= new ServersPane();
        // Same layout override as for the Authorities pane.
        jpServPanel.setLayout(new FlowLayout());
        return jpServPanel;
    }

    /*
     * Private worker method for setting up the UI layout and displaying the
     * frame
     */
    private void showDisplay(Frame jfrmMainFrame) {
        
        final String title = "RTMT Certificate Manager";

        Insets insets = getInsets();
        jf.setLayout(new BorderLayout());
        jf.add(jpTabbedPane, BorderLayout.NORTH);
        jf.add(jpButtonPane, BorderLayout.SOUTH);
        jf
                .setSize(jf.getSize().width + insets.right + insets.left, jf
                        .getSize().height
                        + insets.top + insets.bottom);
    
        // Modal with the main frame as owner: setVisible(true) below blocks the caller until the
        // dialog closes, and the main frame takes no input meanwhile.
        jd = new JDialog(jfrmMainFrame, title, true);

        jd.add(jf);
        // pack sizes the dialog from its contents' preferred sizes, which include the 450x100
        // table viewports; resizing is then turned off so that size stays.
        jd.pack();
        jd.setResizable(false);
        // Centers the dialog over the main frame.
        jd.setLocationRelativeTo(jfrmMainFrame);
        jd.setVisible(true);
    }
    
    
    /**
     * Enables only View and Delete, the two actions that need a selected row; Add works without a
     * selection.
     */
    public void enableButtons()
    {
    	jbView.setEnabled(true);
    	jbDelete.setEnabled(true);
    }
    
    public void disableButtons()
    {
    	jbView.setEnabled(false);
    	jbDelete.setEnabled(false);
    }


/* (non-Javadoc)
 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
 */
public void actionPerformed(ActionEvent e)
{
    /* Case when User asks to View an Certificate Entry on the truststore
     * */
	if(e.getSource().equals(this.jbView)){
        // The selected tab's class, not its index, picks the category.
        JPanel currTabPane=(JPanel) jpTabbedPane.getSelectedComponent();
        String[] aliases;
        CertificateDetailsBean bean;
        Set tempSet;
        // -1 is JTable's value for no selection, and getSelectedRow passes it through unchanged.
        int selectedRow=-1;
        if(currTabPane instanceof AuthoritiesPane){
            selectedRow=jpAuthoritiesPanel.getSelectedRow();
            if(selectedRow==-1){
                JOptionPane.showMessageDialog(this,"Please select a Certificate to View","Error",JOptionPane.ERROR_MESSAGE);
            }else{
                // Rebuilds the alias array from the same key set the table model reads, so model
                // row N maps to the alias that row showed, provided the map is unchanged in
                // between. For example, with three aliases sorted so that view row 0 shows model
                // row 2, getSelectedRow returns 2 and aliases[2] is viewed.
                tempSet  =authCertCat.hmCertDetailsBean.keySet();
                aliases = new String[tempSet.size()];
                tempSet.toArray(aliases);
                bean = (CertificateDetailsBean) authCertCat.hmCertDetailsBean.get(aliases[selectedRow]);
                // The viewer is owned by jd so it opens over the manager dialog.
                new CertificateViewer(jd,bean,true);
            }
        }else if(currTabPane instanceof ServersPane){
            selectedRow=jpServersPanel.getSelectedRow();
            if(selectedRow==-1){
                JOptionPane.showMessageDialog(this,"Please select a Certificate to View","Error",JOptionPane.ERROR_MESSAGE);
            }else{
                tempSet  =servCertCat.hmCertDetailsBean.keySet();
                aliases = new String[tempSet.size()];
                tempSet.toArray(aliases);
                bean = (CertificateDetailsBean) servCertCat.hmCertDetailsBean.get(aliases[selectedRow]);
                new CertificateViewer(jd,bean,true);
            }
        }else{
            // Only the two panes are added as tabs, so this branch only logs.
            JRtmtMainEnv.iMainTrace.log(1, CertificateViewer.class.getName()
                    + ":[ERROR]:: " + "I am a ghost tabbed pane ");
        }
     
    }else if (e.getSource().equals(this.jbAdd)){
        // Nothing is changed in the keystore unless the chooser returns APPROVE_OPTION.
        JFileChooser chooser = new JFileChooser("Select file containing certificate(s) to add");
        
        /*
         * Creating the custom filter that accepts *.der and *.pem files
         */
        chooser.addChoosableFileFilter(new FileFilter()
                {
                    /* (non-Javadoc)
                     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
                     */
                    @Override
                    public boolean accept(File f)
                    {
                        String name = f.getName();
                        // Case-insensitive matching lets names such as CERT.PEM through where the
                        // case-sensitive endsWith checks fail.
                        Pattern pat = Pattern.compile(".der|.pem", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pat.matcher(name);
                        // Directories are always accepted so the user can navigate into them.
                        if (f.isDirectory())
                        {
                            return true;
                        }
                        else
                        {
                            return name.endsWith(".der") || name.endsWith(".pem") || matcher.find();
                        }
                    }

                    /* (non-Javadoc)
                     * @see javax.swing.filechooser.FileFilter#getDescription()
                     */
                    @Override
                    public String getDescription()
                    {
                        return "Certificate Files (*.der,*.pem)";
                    }
                });
            chooser.setAcceptAllFileFilterUsed(false); // To disable the All
        // file filter
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            File addFile = chooser.getSelectedFile();
            JRtmtMainEnv.iMainTrace.log(3, RtmtCertificateManagerUI.class
                    .getName()
                    + ":[INFO]:: " + "Opening Certificate: " + addFile.getPath());
            
            CertificateParser certParser=new CertificateParser();
            CertificateDetailsBean tempCertificateBean = null;
            try
            {
                try
                {
                    // Parsing happens first: a parse failure is only logged and leaves the bean
                    // null, which skips the keystore add below.
                    tempCertificateBean = certParser.fnParseCertificate(addFile);
                }
                catch(CertificateParsingException cpe)
                {
                	JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " Ex: " + cpe.getMessage());
                }
                catch(IOException ioe)
                {
                	JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " Ex: " + ioe.getMessage());
                }
                if (tempCertificateBean == null)
                {
                    JOptionPane.showMessageDialog(this,"Error adding certificate. The file might be corrupted or is not a valid certificate file","Error",JOptionPane.ERROR_MESSAGE);
                }
                else if (ObjRtmtCertManager.fnAddTrustEntry(addFile))
                {
                    // Root CA certificates go to the Authorities tab and all others to Servers;
                    // the keystore add above does not depend on this choice.
                    if(tempCertificateBean.isBolRootCA())
                    {
                        authCertCat.fnAddTrustEntry(tempCertificateBean);
                        // java.util.Observable calls update only when the category has marked
                        // itself changed, so the pane refresh depends on fnAddTrustEntry having
                        // done that.
                        authCertCat.notifyObservers();
                    }
                    else
                    {
                        servCertCat.fnAddTrustEntry(tempCertificateBean);
                        servCertCat.notifyObservers();
                    }
                }
            }
            catch (DuplicateAliasExistsException e1)
            {
                try
                {
                	// An alias clash in the keystore is handled by retrying once with the alias
                	// the exception suggests.
                	JRtmtMainEnv.iMainTrace.log(3, RtmtCertificateManagerUI.class.getName() + ":[INFO]::" + " Ex: " + e1.getMessage());
                    // The keystore add is tried only after the file parsed, so the bean of that
                    // parse is used here.
                    String suggestedAlias = e1.getStrSuggestedAlias();
                    ObjRtmtCertManager.fnAddTrustEntry(addFile,suggestedAlias);
                    // The bean's alias is overwritten so that a later Delete, which passes
                    // bean.getStrAlias() to the keystore, names the entry actually stored.
                    tempCertificateBean.setStrAlias(suggestedAlias);
                    if(tempCertificateBean.isBolRootCA())
                    {
                        authCertCat.fnAddTrustEntry(tempCertificateBean);
                        authCertCat.notifyObservers();
                    }
                    else
                    {
                        servCertCat.fnAddTrustEntry(tempCertificateBean);
                        servCertCat.notifyObservers();
                    }
                }
                catch (DuplicateAliasExistsException e2)
                {
                	// A second clash on the retry is only logged, and the category is left
                	// unchanged.
                	JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " FATAL:Code flow should not have come here at all!!!" + " Ex: " + e2.getMessage());
                    // The code flow should not have come here at all!!!!
                }
                catch (KeyStoreException e2)
                {
                	JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + "Ex: " + e2.getMessage());
                }
                catch(CertificateException ce)
                {
                    // Certificate errors from the retry are shown to the user, while keystore
                    // errors from it are only logged.
                    JOptionPane.showMessageDialog(this,"Error adding certificate. " + ce.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
                }
            }
            catch (CertificateException ce1)
            {
            	 // Certificate errors from the first add reach the user with their message; the
            	 // KeyStoreException below is only logged, with no dialog.
            	 JOptionPane.showMessageDialog(this,"Error adding certificate. " + ce1.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
            }
            catch (KeyStoreException kse)
            {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " Ex: " + kse.getMessage());
            }
            
        }
        else
        {
        	// Cancelling the chooser is only logged.
        	JRtmtMainEnv.iMainTrace.log(3, RtmtCertificateManagerUI.class.getName() + ":[INFO]::" + " Opening Certifcate cancelled by user");
        }
        
    }else if(e.getSource().equals(this.jbDelete)){
        
        // Answering anything but Yes, or closing the prompt, returns with nothing deleted. The
        // null parent places the prompt in the screen's center rather than over the dialog.
        if (JOptionPane.showConfirmDialog(null,
                "Are you sure you want to delete the Certifcate entry from the truststore",
                "Confirm Delete", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
         {
            return;
        }
        JPanel currTabPane=(JPanel) jpTabbedPane.getSelectedComponent();
        String[] aliases;
        Set tempSet;
        CertificateDetailsBean bean;
        int selectedRow=-1;
        if(currTabPane instanceof AuthoritiesPane){
            // Same selection handling as View: a model index, or -1 when no row is selected.
            selectedRow=jpAuthoritiesPanel.getSelectedRow();
            if(selectedRow==-1){
                JOptionPane.showMessageDialog(this,"Please select a Certificate to Delete","Error",JOptionPane.ERROR_MESSAGE);
            }else{
                // Same row-to-alias mapping as View, built from the current key set order.
                tempSet  =authCertCat.hmCertDetailsBean.keySet();
                aliases = new String[tempSet.size()];
                tempSet.toArray(aliases);
                bean = (CertificateDetailsBean) authCertCat.hmCertDetailsBean.get(aliases[selectedRow]);
                try
                {
                    // The keystore entry is removed first, and the category map only when that
                    // returns true, so a failed keystore delete leaves the row in place.
                    if(ObjRtmtCertManager.fnDeleteTrustEntry(bean.getStrAlias())){
                        authCertCat.fnDeleteTrustEntry(bean);
                        authCertCat.notifyObservers();
                    }
                }
                catch (KeyStoreException e1)
                {
                    // Keystore and I/O errors are only logged; the row stays and the user sees no
                    // message.
                    JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " Ex: " + e1.getMessage());
                }
                catch (IOException e1)
                {
                	JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " Ex: " + e1.getMessage());
                }
                
            }
        }else if(currTabPane instanceof ServersPane){
            selectedRow=jpServersPanel.getSelectedRow();
            if(selectedRow==-1){
                JOptionPane.showMessageDialog(this,"Please select a Certificate to Delete","Error",JOptionPane.ERROR_MESSAGE);
            }else{
                // Same row-to-alias mapping, over the Servers map.
                tempSet  =servCertCat.hmCertDetailsBean.keySet();
                aliases = new String[tempSet.size()];
                tempSet.toArray(aliases);
                bean = (CertificateDetailsBean) servCertCat.hmCertDetailsBean.get(aliases[selectedRow]);
                try
                {
                    // As on the Authorities tab, the category changes only after the keystore
                    // delete succeeds.
                    if(ObjRtmtCertManager.fnDeleteTrustEntry(bean.getStrAlias())){
                        servCertCat.fnDeleteTrustEntry(bean);
                        servCertCat.notifyObservers();
                    }
                }
                catch (KeyStoreException e1)
                {
                    JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " Ex: " + e1.getMessage());
                }
                catch (IOException e1)
                {
                	JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName() + ":[ERROR]::" + " Ex: " + e1.getMessage());
                }
                
            }
        }else{
            // Only two pane types are ever added as tabs, so this branch just logs.
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManagerUI.class.getName()
                    + ":[ERROR]::"+ "I am a ghost tabbed pane");
        }
        
    }
}

/**
 * Wraps a table in a scroll pane whose viewport asks for dim, inside a panel with a 20-pixel empty
 * top border. Both panes here replace that border with an empty one after the call.
 */
public static JPanel createScrollTablePanel(JTable table,Dimension dim){
    JPanel scrollPanel=new JPanel();
    JScrollPane sp=new JScrollPane(table);
    table.setPreferredScrollableViewportSize(dim);
    scrollPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20,0,0,0));
    scrollPanel.setLayout(new BorderLayout());
	scrollPanel.add(sp,BorderLayout.CENTER);
	return scrollPanel;
}
    /**
     * Table view of the Servers category with one row per entry of servCertCat.hmCertDetailsBean,
     * showing row number, alias and issued-to common name. It keeps no copy of the data and reads
     * the map on every call, so it shows changes once update fires.
     */
    class ServersPane extends JPanel implements Observer{
        // Data members
        JTable table;
        AbstractTableModel tableModel;
        /**
         * The length of this array sets the column count, so column 2 is the last one requested.
         */
        String[] colNames=new String[]{"Sl. No","Certificate Name","Server"};
        
        ServersPane(){
            super();
            
            tableModel=new AbstractTableModel() {
                @Override
                public int getColumnCount() {
                    return colNames.length;
                }
                public int getRowCount() {
                    // Read live from the map; the table only notices a size change after
                    // fireTableDataChanged in update.
                    return servCertCat.hmCertDetailsBean.size();
                }
                public String getColumnName(int columnIndex) {
                    return colNames[columnIndex];
                }
                public Class getColumnClass(int columnIndex) {
                    // Integer for column 0 makes the row sorter compare numbers rather than text,
                    // so 10 sorts after 9.
                    if(columnIndex==0){
                        return Integer.class;
                    }else{
                        return String.class;
                    }
                }
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }
                public Object getValueAt(int rowIndex, int columnIndex) {
                    String [] aliases;
                    if(columnIndex==0){
                        // The row number is the 0-based model index, autoboxed to match
                        // getColumnClass; sorting moves it with its row, so it still names the
                        // row's position in the key set.
                        return rowIndex;
                    }else if(columnIndex==1){
                        // The alias array is rebuilt on every cell request in the same key-set
                        // order that View and Delete use, so model row N means the Nth key
                        // everywhere.
                        Set tempSet=servCertCat.hmCertDetailsBean.keySet();
                        aliases= new String[tempSet.size()];
                        tempSet.toArray(aliases);
                        return aliases[rowIndex];
                    }else if(columnIndex==2){
                        Set tempSet=servCertCat.hmCertDetailsBean.keySet();
                        aliases= new String[tempSet.size()];
                        tempSet.toArray(aliases);
                        // Looks the alias up again to show that certificate's issued-to common
                        // name.
                        return ((CertificateDetailsBean) servCertCat.hmCertDetailsBean.get(aliases[rowIndex])).getStrIssuedToCName();
                    }else{
                        // Returned for any index past column 2, which JTable does not ask for with
                        // three columns.
                        return "";
                    }
                }
                
            }; 
            table =new JTable(tableModel);
            // Single selection because View and Delete act on one certificate.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            TableRowSorter<AbstractTableModel> sorter = new TableRowSorter<AbstractTableModel>(tableModel);
            // With the sorter, view rows can differ from model rows, which is why getSelectedRow
            // converts them.
            table.setRowSorter(sorter);
            // Both tabs use the same 450x100 viewport, which sets the fixed size of the dialog.
            JPanel jpPanelTable=createScrollTablePanel(table,new Dimension(450,100));
            jpPanelTable.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            this.setLayout(new BorderLayout());
            this.add(jpPanelTable,BorderLayout.CENTER);
            
        }
        /**
         * Returns the selection as a model index, which is the position callers use in their alias
         * array, or -1 when nothing is selected.
         */
        public int getSelectedRow(){
            int selectedRow=table.getSelectedRow();
            // No selection: the row sorter would reject -1
            if(selectedRow==-1){
                return -1;
            }
            return table.convertRowIndexToModel(selectedRow);
        }
        /**
         * Runs when the category notifies; fireTableDataChanged makes the table and its sorter
         * re-read every row from the live map before redrawing.
         */
        public void update(Observable o, Object arg) {
            tableModel.fireTableDataChanged();
            table.revalidate();
            table.repaint();
        }  
    }
    
    /**
     * Same design as ServersPane over authCertCat, with only the row number and alias columns.
     */
    class AuthoritiesPane extends JPanel implements Observer {
        // Data members
        JTable table;
        AbstractTableModel tableModel;
        /**
         * Two names give two columns, so getValueAt is never asked for the server column here.
         */
        String[] colNames=new String[]{"Sl. No","Certificate Name"};
        
        AuthoritiesPane(){
            super();
            
            tableModel=new AbstractTableModel() {
                @Override
                public int getColumnCount() {
                    return colNames.length;
                }
                public int getRowCount() {
                    // Row count follows authCertCat's map directly, with no cached copy.
                    return authCertCat.hmCertDetailsBean.size();
                }
                public String getColumnName(int columnIndex) {
                    return colNames[columnIndex];
                }
                public Class getColumnClass(int columnIndex) {
                    if(columnIndex==0){
                        return Integer.class;
                    }else{
                        return String.class;
                    }
                }
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }
                public Object getValueAt(int rowIndex, int columnIndex) {
                    String [] aliases;
                    if(columnIndex==0){
                        // Model index, kept with its row through sorting, as in ServersPane.
                        return rowIndex;
                    }else if(columnIndex==1){
                        // Same key-set order as View and Delete, so model row N is the Nth alias.
                        Set tempSet=authCertCat.hmCertDetailsBean.keySet();
                        aliases= new String[tempSet.size()];
                        tempSet.toArray(aliases);
                        return aliases[rowIndex];
                    }else{
                        // Returned for any column index past 1, which JTable does not request with
                        // two columns.
                        return "";
                    }
                }
                
            }; 
            table =new JTable(tableModel);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            TableRowSorter<AbstractTableModel> sorter = new TableRowSorter<AbstractTableModel>(tableModel);
            // The sorter lets users reorder rows by clicking a header; getSelectedRow maps back to
            // model order.
            table.setRowSorter(sorter);
            JPanel jpPanelTable=createScrollTablePanel(table,new Dimension(450,100));
            jpPanelTable.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            this.setLayout(new BorderLayout());
            this.add(jpPanelTable,BorderLayout.CENTER);
        }
        /**
         * Same conversion as ServersPane: a model index, or -1 when nothing is selected.
         */
        public int getSelectedRow(){
            int selectedRow=table.getSelectedRow();
            // No selection: the row sorter would reject -1
            if(selectedRow==-1){
                return -1;
            }
            return table.convertRowIndexToModel(selectedRow);
        }
        /**
         * Triggered through the observer registered in the outer constructor; it refreshes rows
         * from the Authorities map.
         */
        public void update(Observable o, Object arg) {
            tableModel.fireTableDataChanged();
            table.revalidate();
            table.repaint();
        }  
    }
    
}
