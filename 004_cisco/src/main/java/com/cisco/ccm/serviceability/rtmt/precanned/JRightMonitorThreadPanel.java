/*
 * Provides an abstract monitoring panel whose data is refreshed by a polling thread that each
 * subclass creates in createPollingThread. sharedPreInitComponents builds the shared state: a
 * change-support object, a subject, and the thread, which is handed this panel. start, pause and
 * terminate forward to that thread, while runStatus and the info bar track whether polling is
 * paused. The toolbar adds help, polling-rate, pause, restart and alert buttons; the help and
 * alert buttons appear only when help context or precanned alerts exist. The polling-rate dialog
 * validates input before setPollingInterval updates the thread and notifies panel listeners, and
 * serialize/deserialize save and restore the run status as XML.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.alert.PrecannedAlert;
import com.cisco.ccm.serviceability.rtmt.mainui.ActionManager;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.IntervalPane;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.JIconFactory;
import com.cisco.ccm.serviceability.rtmt.widgets.JThreeDBorder;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.TextAction;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class JRightMonitorThreadPanel extends JRightMonitorPanel
{
    /**
     * Polling bounds and default are in seconds, per the getter docs below; the maximum is
     * 24*60*60 = 86400.
     */
    public static final int    DEFAULT_POLLING_INTERVAL            = 30 ;
    public static final int    MIN_POLLING_INTERVAL                = 5 ;
    public static final int    MAX_POLLING_INTERVAL                = 24 * 60 * 60 ; // 24 hours
    /**
     * Property name fired by setPollingInterval; its value also matches the element name
     * deserializeAttributes reads an interval from.
     */
    public static final String POLLING_INTERVAL_PROPERTY           = "PollingInterval" ;
    /**
     * runStatus holds one of these two; serialize writes it verbatim and deserializeAttributes
     * compares against STATUS_PAUSED ignoring case.
     */
    public static final String STATUS_RUN                          = "RUN";
    public static final String STATUS_PAUSED                       = "PAUSED";

    protected static final Dimension gPreferredChartSize = new Dimension(250, 200);
    protected static final int gPreferredNumOfPoints = 20;

    /**
     * Current interval in seconds, copied into mPollingThread whenever setPollingInterval accepts
     * a new value.
     */
    protected int      pollingInterval; 
    protected String   runStatus                                   = STATUS_RUN;

    /**
     * Notifies listeners of polling-interval changes; addPanelPropertyChangeListener may also
     * create it on demand.
     */
    protected PropertyChangeSupport panelChangeSupport;
    
    /**
     * Created by the subclass through createPollingThread in sharedPreInitComponents; start,
     * pause, terminate and setPollingInterval act on it.
     */
    protected JDataPollingThread    mPollingThread ;
    /**
     * All its subscriptions are dropped by reInitComponents before the content is rebuilt.
     */
    protected JAbstractSubject      mSubject;
    
    private JButton       btnPollingInterval ;
    private JButton       btnRestart ;
    private JButton       btnAlert ;
    private JToggleButton btnRunStatus ;
    
    /**
     * Shared toolbar borders: empty when idle, raised on hover, lowered while pressed; the pause
     * toggle also switches between empty and lowered.
     */
    Border emptyBorder   = BorderFactory.createEmptyBorder(1, 1, 1, 1) ;
    Border loweredBorder = new JThreeDBorder(1, 1) ;
    Border raisedBorder  = new JThreeDBorder(0, 1) ;

    /**
     * Created by initActions and returned by the getters, so they are null until initActions has
     * run.
     */
    protected AbstractAction defaultPollingRateAction;
    protected AbstractAction defaultAlertSetAction;
    
    public JRightMonitorThreadPanel()
    {
    	super();
        // Uses the overridable default, so a subclass overriding getDefaultPollingInterval starts
        // at its own value.
        pollingInterval      = getDefaultPollingInterval(); 
    }
    
    protected void sharedPreInitComponents()
    {
    	super.sharedPreInitComponents();
        // Resets the interval and creates the shared state before components are built; the new
        // thread is given this panel through setAssociatedRightPanel.
        pollingInterval      = getDefaultPollingInterval(); 
        panelChangeSupport   = new PropertyChangeSupport(this) ;
    	mSubject       =  new JAbstractSubject();
        mPollingThread = createPollingThread();
        mPollingThread.setAssociatedRightPanel(this) ;
    }
    
    /*
     * Subclasses must create different polling thread via overriding this method 
     */
    protected abstract JDataPollingThread createPollingThread();
    
    protected void init(Container mContentPane)
    {
    	super.init(mContentPane);
    }
    
    protected void sharedPostInitComponents()
    {
    	super.sharedPostInitComponents();
        // Runs after the components exist so the info bar, if present, shows the initial running
        // or paused text.
        showRunningStatus() ;
    }
    
	public void reInit()
	{
		// Rebuilds the pane in place; the same polling thread object is kept.
		mInfoBar.showStatus("reinitialize this pane due to the dynamical change of the list of Nodes. ");
    	reInitComponents();
	}

	
	private void reInitComponents()
    {
    	// Clears every subscription on the subject and all content, then rebuilds through init;
    	// invalidate and repaint make the rebuilt pane lay out and draw again.
    	mSubject.unsubscribeAll();
    	mContentPane.removeAll();
    	init(mContentPane);
    	invalidate();
    	repaint();
    }
    
    public void reinitialize() 
    {
     	// Only revalidates the layout; unlike reInit it rebuilds nothing.
     	super.revalidate();
   }
    
	public void start()
	{
		super.start();
    	// The panel's own start runs first, then polling begins.
    	mPollingThread.start() ;
	}

	public void terminate()
	{
		super.terminate();
    	// Parent teardown runs before the polling thread is terminated.
    	mPollingThread.terminate() ;
	}
	
    public void pause(boolean paused)
    {
        // The thread is paused or resumed first, then runStatus and the info bar text follow; a
        // deserialized PAUSED status reaches here through the toggle's item listener.
        mPollingThread.setPaused(paused) ;
        if (paused)
            runStatus = STATUS_PAUSED ;
        else
            runStatus = STATUS_RUN ;
        
        showRunningStatus();
    }
    
    private void showRunningStatus()
    {
        // The text update is skipped when mInfoBar is null.
        if (mInfoBar != null)
        {
            if (STATUS_PAUSED.equals(runStatus))
               mInfoBar.showRunningStatus("paused") ;
            else
               mInfoBar.showRunningStatus("running") ;
        }
    }
    
    public JToolBar sharedToolBar()
    {
        // Appends this panel's buttons after those the parent toolbar already holds.
        JToolBar tb = super.sharedToolBar();
        addButtons(tb) ;
        
        return tb ;
    }
    
    protected String[] getHelpCtx()
    {
    	// Null means no help button; an override must return at least two entries, used as the two
    	// arguments of helpURL.
    	return null;
    }
    
    protected void addButtons(JToolBar tb)
    {
    	// final so the help button's listener can capture it; one mouse listener instance gives
    	// every button the same hover and press borders.
    	final String[] helpCtx;
        ItemButtonMouseListener li = new ItemButtonMouseListener() ;
        
        // help
        if ((helpCtx = getHelpCtx()) != null)
		{
			JButton btnHelp = new JButton(Utils.loadImage("informational16.gif"));
			btnHelp.setToolTipText("help information");
			btnHelp.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			btnHelp.addMouseListener(li);
			btnHelp.addActionListener(
			new ActionListener()
			{
				@Override
                public void actionPerformed(ActionEvent e)
				{
		            // Opens the help page built from helpCtx[0] and helpCtx[1] on the host given
		            // by UrlFactory.getHost().
		            UrlFactory.openURL(UrlFactory.getHost(), 
	                            PreCannedUrlFactory.helpURL(helpCtx[0], helpCtx[1]));
		        }    
			});
			
			tb.add(btnHelp);
		}
		
        // Polling rate
        btnPollingInterval = new JButton(JIconFactory.pollIcon) ;
        btnPollingInterval.setToolTipText("change polling rate");
        btnPollingInterval.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnPollingInterval.addMouseListener(li);
        // Uses whatever getPollingRateAction returns, so a subclass override replaces the dialog;
        // this local has the same name as the field.
        AbstractAction defaultPollingRateAction = getPollingRateAction();
        btnPollingInterval.addActionListener(defaultPollingRateAction);
        
        tb.add(btnPollingInterval);

        btnRunStatus  = new JToggleButton(JIconFactory.pauseIcon) ;
        btnRunStatus.setToolTipText("pause");
        btnRunStatus.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnRunStatus.addMouseListener(li);
        // force the button size to that of the polling rate button
        btnRunStatus.setSize(btnPollingInterval.getSize());
        btnRunStatus.setMaximumSize(btnPollingInterval.getMaximumSize());
        btnRunStatus.setPreferredSize(btnPollingInterval.getPreferredSize());
        btnRunStatus.setMinimumSize(btnPollingInterval.getMinimumSize());

        btnRunStatus.addItemListener(
        new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // For a toggle button the event item is the button itself. Selected means paused:
                // tooltip reads paused, border goes empty and polling pauses; deselecting restores
                // the lowered border and resumes.
                JToggleButton source = (JToggleButton) e.getItem();
                if (source.isSelected())
                {
                    source.setToolTipText("paused");
                    source.setBorder(emptyBorder) ;
                    JRightMonitorThreadPanel.this.pause(true) ;
                }
                else
                {
                    source.setToolTipText("running");
                    source.setBorder(loweredBorder) ;
                    JRightMonitorThreadPanel.this.pause(false) ;
                }
            }
        });
        tb.add(btnRunStatus);
        
        btnRestart  = new JButton(JIconFactory.restartIcon) ;
        btnRestart.setToolTipText("restart");
        btnRestart.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnRestart.addMouseListener(li);
        btnRestart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Restart rebuilds the components through reInitComponents; the polling thread
                // object and the interval stay unchanged.
                mInfoBar.showStatus("restarted the polling session. " );
                reInitComponents();
            }
        });
        tb.add(btnRestart);
        
        // The alert button appears only when PrecannedAlert has alerts under this concrete class's
        // full name, the same test getAlertSetAction uses.
        if (PrecannedAlert.getAlertsByObject(JRightMonitorThreadPanel.this.getClass().getName()) != null)
        {
    	    btnAlert  = new JButton(JIconFactory.alertIcon) ;
            btnAlert.setToolTipText("Alerts");
            btnAlert.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            btnAlert.addMouseListener(li);
            btnAlert.addActionListener(getAlertSetAction());
    
            tb.add(btnAlert);
        }
    }
    
    protected void initActions()
    {
        // The strings become the actions' names; getActions merges them into the parent's list
        // with TextAction.augmentList, where a later action replaces an earlier one of the same
        // name.
        defaultPollingRateAction  = new DefaultPollingRateAction("polling_rate") ;
        defaultAlertSetAction     = new DefaultAlertSetAction("set_alertthreshhold") ;
    }
    
    private String helperGetClassName()
    {
    	// Runtime class name, so it names the concrete subclass rather than this abstract class.
    	return this.getClass().getName();
    }
    
    protected AbstractAction getPollingRateAction()
    {
    	return defaultPollingRateAction;
    }
    
    protected AbstractAction getAlertSetAction()
    {
    	// Null when no alerts exist for the concrete class, which getActions treats as no alert
    	// action.
    	if ( PrecannedAlert.getAlertsByObject(JRightMonitorThreadPanel.this.helperGetClassName()) == null )
    	{
    		return null;
    	}
    	else
    		return defaultAlertSetAction;
    }
    
    public Action[] getActions()
    {
    	Action[] actions = super.getActions();
    	// Builds the extra list from whichever of the two actions is non-null: both, one, or none,
    	// in which case the parent's actions come back with nothing added.
    	Action[] newActions = new Action[0];

    	AbstractAction pollingRateAction = getPollingRateAction();
    	AbstractAction alertSetAction = getAlertSetAction();
    	if(pollingRateAction == null)
    	{
    		if(alertSetAction != null)
    			newActions = new Action[] {alertSetAction};
    	}
		else if(alertSetAction == null)
    	{
			newActions = new Action[] {pollingRateAction};
    	}
		else
			newActions = new Action[] {pollingRateAction, alertSetAction};
    	
    	return TextAction.augmentList(actions, newActions);
 
    }
    
    /**
     * Parallel with _objectReverseActionNames: entry i here, a simple class name, maps to the
     * global action names at entry i there.
     */
    static String[] _objectClassNames = {
    	"JSystemSummaryPanel",
    	"JCmSummaryPanel",
    	"JServerCpuMemPanel",
    	"JServerProcessPanel",
    	"JServerDiskPanel",
    	"JServerServicePanel",
    	"JActivityPhonePanel",
    	"JActivityGwPanel",
    	"JActivityTrunkPanel",
    	"JActivitySdlPanel",
    	"JServiceTftpPanel",
    	"JServiceDirPanel",
    	"JServiceHeartbeatPanel",
    	"JDeviceSumPanel",
    	"JServiceCtiPanel",
    	"PerfPlayGraphicPanel",
        "JViPRNetworkActivityPanel",
        "JViPRServerActivityPanel",
    };
   
    /**
     * Each row lists global action names for the class at the same index; every row here holds one
     * name.
     */
    static String[][] _objectReverseActionNames = {
        {"cluster_system_summary"},
        {"cluster_summary"},
        {"server_cpu_mem"},
        {"server_process"},
        {"server_disk"},
        {"server_criticalservice"},
        {"callprocess_callactivity"},
        {"callprocess_gateway"},
        {"callprocess_trunk"},
        {"callprocess_sdl"},
        {"sevice_tftp"},
        {"service_dir"},
        {"service_heartbeat"},
        {"device_summary"},
        {"cti_ctimanager"},
        {"perfmon_viewer"},
        {"viprnetworkactivity"},
        {"viprserveractivity"},
    };
    
    /**
     * Static and built lazily on the first getReverseActions call, so all panels share one map
     * from simple class name to Action array.
     */
    private static Hashtable _reverseActionsMap;
    
    private void initReverseActions()
    {
    	// For each class, every listed name is looked up among ActionManager's global actions;
    	// names with no action are skipped, so a class can map to an empty array rather than null.
    	_reverseActionsMap = new Hashtable();
    	
    	for(int i=0; i < _objectClassNames.length; i++)
    	{
    		String[] actionStrings = _objectReverseActionNames[i];
    		Action[]  actions = new Action[0];
    		Action action = null;
    		for(int j=0; j<actionStrings.length; j++)
    		{
    			String actionString = actionStrings[j];
    			action = ActionManager.getInstance().getGlobalAction(actionString);
    			if(action != null)
    				actions = TextAction.augmentList(actions, new Action[]{action});
    		}
    		
    		_reverseActionsMap.put(_objectClassNames[i], actions);
    	}
    	
    }
    

    public Action[] getReverseActionsByObject(String className)
    {
    	// Strip the package prefix
		className = className.substring(className.lastIndexOf(".") + 1);
    	return (Action[])_reverseActionsMap.get(className);
    }
    
    public Action[] getReverseActions()
    {
    	// The first call builds the shared map; later calls reuse it.
    	if (_reverseActionsMap == null)
    	{
    		initReverseActions();
    	}

    	return getReverseActionsByObject(helperGetClassName());
    }
    
    public class DefaultPollingRateAction extends AbstractAction
    {
        DefaultPollingRateAction(String nm)
        {
            super(nm);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            JLabel intervalLabel = new JLabel("Polling Interval:");
            intervalLabel.setFont(Env.FONT_BOLD);
            intervalLabel.setAlignmentX(0f) ;
            
            IntervalPane intervalPane = new IntervalPane() ;
            intervalPane.setInterval(getPollingInterval()) ;
            intervalPane.setAlignmentX(0f) ;

            JPanel panel = Utils.createYPanel() ;
            panel.add(intervalLabel) ;
            panel.add(Utils.createYGap()) ;
            panel.add(intervalPane) ;
            
            panel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(4, 4, 4, 4)) ) ;
 
            // Reshows the dialog until the user cancels or closes it, leaving the interval
            // unchanged, or enters a valid value. A null from getInterval means unusable input; a
            // value outside the min and max bounds (5 to 86400 by default) shows the range as
            // between 5 second(s) and 24 hours, since 86400/3600 = 24, and asks again.
            while (true)
            {
                int ans = JOptionPane.showConfirmDialog(Env._parentFrame, panel, "Polling Rate", JOptionPane.OK_CANCEL_OPTION);
                if (ans != JOptionPane.OK_OPTION)
                    break ;
                
                Integer mins = intervalPane.getInterval() ;
                if (mins == null)
                {
                    JOptionPane.showMessageDialog(Env._parentFrame, "Invalid interval value!", "Error", JOptionPane.ERROR_MESSAGE);
                    continue ;
                }
                if (!isPollingIntervalValid(mins.intValue()))
                {
                    JOptionPane.showMessageDialog(Env._parentFrame, 
                                                    "The polling rate should be between " 
                                                +   getMinPollingInterval() 
                                                +   " second(s)"
                                                +   " and "
                                                +   getMaxPollingInterval() / 3600 
                                                +   " hours",
                                                 "Error", 
                                                 JOptionPane.ERROR_MESSAGE);
                    continue ;
                }
                
                // Example: entering 60 passes the check and becomes the new interval, while 3 is
                // below 5 and is rejected.
                setPollingInterval(mins.intValue());
                break ;
            }
        }
    }

    
    public class DefaultAlertSetAction extends AbstractAction
    {
        DefaultAlertSetAction(String nm)
        {
            super(nm);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // Shows the alerts registered under the concrete class name.
            PrecannedAlert.showPrecannedAlerts(PrecannedAlert.getAlertsByObject(helperGetClassName()));
        }
    }
    
    public void setPollingInterval(int interval)
    {
        // An equal value returns early without notifying listeners, and -1 is ignored. The range
        // is not checked here; the dialog validates before calling.
        int oldInterval = getPollingInterval();  
        if (oldInterval == interval)
            return ;
        
        if ( interval == -1)
            return ;
            
        pollingInterval = interval;
        mPollingThread.setPollingInterval(pollingInterval) ;

        // The event is skipped while no change support exists; otherwise listeners receive
        // POLLING_INTERVAL_PROPERTY with the old and new values, for example 30 and 60.
        if ( panelChangeSupport != null )
            panelChangeSupport.firePropertyChange(POLLING_INTERVAL_PROPERTY, new Integer(oldInterval), new Integer(interval));
    }
    
    public int getPollingInterval()
    {
        return pollingInterval ;
    }
    
    private boolean isPollingIntervalValid(int interval)
    {
        // Inclusive at both ends: 5 and 86400 are both valid with the default bounds.
        return     (interval >= getMinPollingInterval()) 
                && (interval <= getMaxPollingInterval());
    }
    
    /** get the min polling interval constraint
        @return ths min polling interval in seconds
    */
    public int getMinPollingInterval()
    {
        return MIN_POLLING_INTERVAL ; // 5 seconds
    }

    /** get the max polling interval constraint
        @return ths max polling interval in seconds
    */
    public int getMaxPollingInterval()
    {
        return MAX_POLLING_INTERVAL ; // 24 hours
    }
    
    /** get the default polling interval
        @return ths default polling interval in seconds
    */
    public int getDefaultPollingInterval()
    {
        return DEFAULT_POLLING_INTERVAL;
    }
    
    public synchronized void addPanelPropertyChangeListener(PropertyChangeListener listener)
    {
        // Creates the support if none exists yet, so a listener can be added at any time.
        if (panelChangeSupport == null)
            panelChangeSupport = new PropertyChangeSupport(this) ;
        
        panelChangeSupport.addPropertyChangeListener(listener);
    }
    
    public synchronized void removePanelPropertyChangeListener(PropertyChangeListener listener)
    {
        if (panelChangeSupport != null)
            panelChangeSupport.removePropertyChangeListener(listener);
    }

    //------------------------------------------------------------------------------
    // Persistence
    //------------------------------------------------------------------------------

    public String serialize()
    {
        // For a running panel of class a.B this yields <Content Class="a.B" ><Attributes><Status
        // Value="RUN" /></Attributes></Content>; only the run status is written, not the interval.
        StringBuffer s = new StringBuffer() ;

        s.append("<Content Class=\"") ;
        s.append(this.getClass().getName()) ;
        s.append("\"") ;
        s.append(" ") ;
        s.append(">") ;

			s.append("<Attributes>");
		    s.append(serializeAttributes());
		    s.append("</Attributes>");
        
        s.append("</Content>") ;
        return s.toString();
    }
    
    private String serializeAttributes()
    {
    		StringBuffer tmp=new StringBuffer();
    		tmp.append("<Status Value=\"");
		tmp.append(runStatus);
		tmp.append("\" />");
    		
    		return tmp.toString();
    }
    public Object deserialize(org.w3c.dom.Node contentElem, String rtmtVersion) throws Exception
    {
    	// Only the first child is examined, and it must be an element named Attributes; a text
    	// node there, such as whitespace, means nothing is restored. The method returns null on
    	// every path that does not throw.
    	Node attrNode=contentElem.getFirstChild();
    	if ((attrNode!=null)&&(attrNode.getNodeType() == Node.ELEMENT_NODE))
		{
		    if(attrNode.getNodeName().equals("Attributes"))
		    		deserializeAttributes(attrNode,rtmtVersion);
		}
        return null ;
    }
    
    private Object deserializeAttributes(org.w3c.dom.Node node, String rtmtVersion) 
    {
    	NodeList nodes= node.getChildNodes();
    	for(int i=0;i < nodes.getLength();i++)
    	{
    		Node realNode=nodes.item(i);
    		if ( realNode.getNodeType() == Node.ELEMENT_NODE )
    		{
    		    // PollingInterval goes to setPollingInterval with no range check; a non-numeric
    		    // Value makes parseInt throw, and the exception propagates out of deserialize.
    		    if(realNode.getNodeName().equals("PollingInterval"))
    		    {
    		    		setPollingInterval(Integer.parseInt(realNode.getAttributes().getNamedItem("Value").getNodeValue()));
    		    }
            else if(realNode.getNodeName().equals("Status"))
            {
                 String node_Value=realNode.getAttributes().getNamedItem("Value").getNodeValue();
                 // PAUSED in any letter case selects the toggle, whose item listener then pauses
                 // the thread and updates runStatus; other values leave the button as it is.
                 // btnRunStatus must already exist, so the toolbar has to be built first.
                 if(node_Value.equalsIgnoreCase(STATUS_PAUSED))
                 {
                     btnRunStatus.setSelected(true);
                 }
            }
    		}
    	}
    	return null;
    }
    
    
    //------------------------------------------------------------------------------
    // ItemButtonMouseListener
    //------------------------------------------------------------------------------
    class ItemButtonMouseListener implements MouseListener
    {
        /**
         * Gives the toolbar buttons their press and hover look: lowered while pressed, raised on
         * hover or after release, empty on exit.
         */
        public void mousePressed(MouseEvent e)
        {
            AbstractButton button = (AbstractButton) e.getSource();
            button.setBorder(loweredBorder) ;
        }
        
        public void mouseReleased(MouseEvent e)
        {
            AbstractButton button = (AbstractButton) e.getSource() ;
            button.setBorder(raisedBorder) ;
        }
        
        public void mouseEntered(MouseEvent e)
        {
            AbstractButton button = (AbstractButton) e.getSource() ;
            button.setBorder(raisedBorder) ;
        }

        public void mouseExited(MouseEvent e)
        {
            AbstractButton button = (AbstractButton) e.getSource() ;
            button.setBorder(emptyBorder) ;
        }

        /**
         * Clicks need nothing here; the buttons' action and item listeners handle them.
         */
        public void mouseClicked(MouseEvent e) { } 
    }
}
