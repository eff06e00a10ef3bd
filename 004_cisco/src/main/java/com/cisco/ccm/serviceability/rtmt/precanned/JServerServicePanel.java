/*
 * Shows, for each monitored host, the critical services that a polling thread reports, in tables
 * grouped by product, each row with a status icon and elapsed time. A combo box picks the host,
 * and a CardLayout shows that host's ServicePane. Each pane's table models hold no rows of their
 * own; on every call they read the JServerServiceThread store by host name, filter by product, and
 * look up each service's status and lapsed time. When mSubject notifies a pane, its update method
 * makes the tables re-query. Four 50 ms timers per pane animate the down icon, and terminate must
 * stop them.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetProductInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.JIconFactory;
import com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface;
import com.cisco.ccm.serviceability.rtmt.widgets.PixelImage;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class JServerServicePanel extends JRightMonitorThreadPanel
{
	private static final int SERVICE_STOPPED = 0;
	private static final int SERVICE_START_PENDING = 1;
	private static final int SERVICE_STOP_PENDING = 2;
	private static final int SERVICE_RUNNING = 3;
	private static final int SERVICE_CONTINUE_PENDING = 4;
	private static final int SERVICE_PAUSE_PENDING = 5;
	private static final int SERVICE_PAUSED = 6;
	private static final int SERVICE_NOTEXISTED = 255;

	/**
	 * Status codes matched against ServiceDataItem.status in every table model's Status column;
	 * any value outside 0 to 5 falls through to the unknown-state image.
	 */
	private static final int SERVICE_DOWN = 0;
	private static final int SERVICE_UP = 1;
	private static final int SERVICE_NOTACTIVATED = 2;
	private static final int SERVICE_STOPPING = 3;
	private static final int SERVICE_STARTING = 4;
	private static final int SERVICE_DOWNBYADMIN = 5;
	
	/* one card per host, showing that host's critical services */
	private JPanel _cards;
    
	/**
	 * Each ServicePane constructor assigns a new JTabbedPane here, so after createCardContainer
	 * this holds the tabbed pane of the last host built, not of the host on screen.
	 */
	public JTabbedPane tabbedPane;

	/**
	 * Create the polling thread that feeds this panel.
	 */
	protected JDataPollingThread createPollingThread() {
		// The thread gets the inherited polling interval and mSubject; createCardContainer and the
		// table models cast mPollingThread back to JServerServiceThread to read storeVec and
		// store, so this must stay that class.
		return new JServerServiceThread(pollingInterval, mSubject);
	}
    
	/**
	 * Build the layout of this panel.
	 */
	protected void init(Container container) {
		// Base setup runs first; createCardContainer reads storeVec from mPollingThread, so the
		// polling thread must already be in place when the cards are built.
		super.init(container);
		container.setLayout(new BorderLayout());
		container.add(createCardContainer(), BorderLayout.CENTER);
	}

	/**
	 * Build the host selector and the cards panel that shows the critical services
	 * of the selected host.
	 */
	public JPanel createCardContainer()
	{
		JLabel _comboBoxLabel;
		_comboBoxLabel = new JLabel("Critical Services at Host: ");
		_comboBoxLabel.setFont(new Font("Helvetica", Font.BOLD, 16));
		_comboBoxLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_comboBoxLabel.setName("Critical Services.Label.Critical Services at Host");

		// storeVec supplies the host names; each name serves as a combo box item, as the
		// CardLayout key of its card, and as the key each ServicePane uses to look up its data in
		// store.
		String [] storeVectArray =
				  CmSystem.convertToStringArray(((JServerServiceThread)mPollingThread).storeVec);

		JComboBox comboBox = new JComboBox(storeVectArray);
		comboBox.setName("Critical Services.DropDownList.Critical Services at Host");

		JPanel _comboBoxPane = new JPanel();
		_comboBoxPane.setLayout(new FlowLayout());
		_comboBoxPane.add(_comboBoxLabel);
		_comboBoxPane.add(comboBox);

		_cards = new JPanel();
		_cards.setLayout(new CardLayout());
                
                
		// One card per host, in combo box order, each registered with mSubject under "ALL" so its
		// update method refreshes its tables when new data is announced.
		for(int i = 0; i<storeVectArray.length; i++ )
		{
			ServicePane _servicePane;
			_servicePane = new ServicePane(storeVectArray[i]);
			mSubject.subscribe(_servicePane, "ALL");
			_cards.add(_servicePane, storeVectArray[i]);     
		}
        
		// With no hosts, one pane with an empty name is added so the card area is not blank; it is
		// not subscribed, so update never refreshes it.
		if(storeVectArray.length==0)
		{
			ServicePane _servicePane;
			_servicePane = new ServicePane("");
			_cards.add(_servicePane, "");            
		}
        
        
		// JComboBox reports a deselect of the old item and then a select of the new one, so show
		// runs twice and the second call, for the newly chosen host, decides the visible card. At
		// start CardLayout shows the first card added, matching the combo box's default first
		// item.
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				CardLayout cl = (CardLayout)(_cards.getLayout());
				cl.show(_cards, (String)evt.getItem());
			}
		});

		// Host selector on top, host cards filling the rest.
		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());
		container.add(_comboBoxPane, BorderLayout.NORTH);  
		container.add(_cards, BorderLayout.CENTER);      
		return container;
	}

	
	/**
	 * Shutdown the pane when it is no longer necessary and stop the blink timers
	 * of every host card.
	 */
	public void terminate()
	{
		// Base shutdown first, then the timers: every ServicePane runs four Swing timers at 50 ms,
		// and these keep firing until stopped, even once the panel is gone.
		super.terminate();
        /* stop the blink timers for the Status image */
        Component comps[] = _cards.getComponents();

        for (int loop = 0; loop < comps.length; loop++)
        {
            // The cast holds because only ServicePane instances, including the empty-name
            // placeholder, are ever added to _cards.
            ServicePane pane = (ServicePane)comps[loop];
	    pane.sysTimer.stop();
            pane.cmTimer.stop();
            pane.ucTimer.stop();
            pane.cupTimer.stop();
        }
	}

	/**
	 * Renders the Image held in a table cell, centered, with the table's selection, focus and
	 * background colours; a null value paints only the background.
	 */
	class ImageTableCellRenderer extends JPanel implements TableCellRenderer
	{
            /**
             * The same renderer instance paints every row of its column, so _image and _size are
             * overwritten on each call and paintComponent draws whatever the latest call stored.
             */
            Image _image;

            Dimension _size;

            protected Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

            public Component getTableCellRendererComponent(JTable table, Object obj,
                                                       boolean isSelected, boolean hasFocus, int row, int column)
            {
                // Reads the value from the table rather than using obj; JTable.getValueAt takes
                // view indexes and converts them through the row sorter, so this is the image of
                // the cell being rendered.
                _image = (Image)table.getValueAt(row, column);
                if (_image != null)
                    _size = new Dimension(_image.getWidth(this), _image.getHeight(this));
                if (isSelected)
                {
                    super.setForeground(table.getSelectionForeground());
                    super.setBackground(table.getSelectionBackground());
                }
                else
                {
                    super.setForeground(table.getForeground());
                    super.setBackground(table.getBackground());
                }
                // A focused cell gets the look-and-feel focus border; the focus colours apply only
                // to editable cells, and the models here report none as editable, so only the
                // border changes.
                if (hasFocus)
                {
                    setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                    if (table.isCellEditable(row, column))
                    {
                        super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                        super.setBackground(UIManager.getColor("Table.focusCellBackground"));
                    }
                }
                else
                {
                    setBorder(noFocusBorder);
                }

                // The panel is made transparent when its background equals the table's and the
                // table is opaque, so the table paints it; selected cells have a different
                // background and paint themselves.
                Color background = getBackground();
                boolean colorMatch = (background != null
                                      && background.equals(table.getBackground())
                                      && table.isOpaque());
                setOpaque(!colorMatch);

                return this;
            }

            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                if (_image == null)
                    return;

                Insets insets = getInsets();
                int x = getWidth() - insets.left - insets.right,
                                y = getHeight() - insets.top - insets.bottom;
                // Centers the image in the area inside the insets; for a 50 by 26 cell with 1
                // pixel insets and a 16 by 16 image, x is 48 and y is 24, so the image is drawn at
                // (16, 4).
                Point p = new Point(x / 2 - _size.width / 2, y / 2 - _size.height / 2);
                g.drawImage(_image, p.x, p.y, this);
            }
	}
	/**
	 * Formats Long values as elapsed time through Utils.elapseTime, showing a zero as "Not
	 * Applicable"; any other value is shown as is.
	 */
	class ElapsedTimeCellRenderer extends DefaultTableCellRenderer
	{
		public ElapsedTimeCellRenderer()
		{
			super();
		}
		/**
		 * Null and non-Long values, such as the nulls returned while a host's nodeStatus is
		 * non-zero, go to the default renderer, which shows them as empty text.
		 */
		public void setValue(Object value)
		{
			if(value instanceof Long) setText(((Long)value).longValue() == 0 ? "Not Applicable" : Utils.elapseTime(((Long)value).longValue()));
			else super.setValue(value);
		}
	}
	/**
	 * One host's card: four tables (System, Voice/Video, UnityConnection, IM and Presence) over
	 * live models, tabs chosen by node kind and install type, a status legend, and the timers that
	 * make down icons blink.
	 */
	class ServicePane extends JPanel implements Observer
	{
		JTable sysTable = new JTable();
		JTable cmTable = new JTable();
		JTable ucTable = new JTable();
		JTable cupTable = new JTable();
		AbstractTableModel sysTableModel;
		AbstractTableModel cmTableModel;
		AbstractTableModel ucTableModel;
		AbstractTableModel cupTableModel;
		/**
		 * Column names and widths are matched by index; adding a column means adding both a name
		 * and a width, as the setup loops read _colWidths[k] for every model column.
		 */
		String[] _colNames = { "Service", "Status", "Elapsed Time" };
		int[] _colWidths = { 280, 50, 100 };
		String _hostName;
		boolean _isCUPNode = false;	
		boolean _isCUCMNode = false;	
		/**
		 * Used only in the constructor to classify the host from its ptdIdOfHostName value.
		 */
		GetClusterInfoHandler _getCInfo = new GetClusterInfoHandler();
		Image _downImage;
		Image _upImage;
		Image _uninstalledImage;
		Image _unknownImage;
		Image _startingIcon;
		Image _stoppingIcon;
		Image _downByAdminIcon;
		/**
		 * Blink state shared by all four blinker listeners: fade is written as the alpha of the
		 * down image and moves by amount each tick, reversing direction at the bounds.
		 */
		int fade = 255;
		int amount = -25;
		Timer sysTimer, cmTimer, ucTimer, cupTimer; //50 msec timers that make the down image blink

		/**
		 * Tab titles by index: 0 System, 1 Voice/Video, 2 UnityConnection, 3 IM and Presence;
		 * these match the table names set below.
		 */
		public String [] initTab = 
		{
			"System", "Voice/Video", "UnityConnection", "IM and Presence"};

		ServicePane(String hn)
		{
				_hostName = hn;
				// An id of 1 sets _isCUCMNode, 2 sets _isCUPNode, and any other id leaves both
				// false; only _isCUPNode decides the tabs added below.
				_isCUCMNode = (_getCInfo.ptdIdOfHostName(hn) == 1);
				_isCUPNode  = (_getCInfo.ptdIdOfHostName(hn) == 2);

				// The four models share one shape and differ only in their product filter. They
				// keep no rows; every getRowCount and getValueAt call rescans the host's services
				// in store, so the table always reflects the latest poll, at the cost of one scan
				// per cell.
				sysTableModel = new AbstractTableModel() {
					public int getColumnCount()
					{
						return _colNames.length;
					}
			
					public int getRowCount()
					{
						// Counts services whose product is SYSTEM or Common, in the host's index
						// order, which getValueAt reproduces so row numbers line up.
						Vector serviceVec = new Vector();
						JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem)
							((JServerServiceThread)mPollingThread).store.get(_hostName);
						// A host not yet in store gives an empty table.
						if(hostDataItem == null) return 0;
						for(int i=0; i<hostDataItem.getSize(); i++)
						{
							String srvName = hostDataItem.getServiceNameOfIndex(i);
							String product = hostDataItem.getProductIdOfService(srvName);
							// The product must match exactly; a service whose product is null
							// appears in none of the four tabs.
							if(product != null && (product.equals("SYSTEM") || product.equals("Common"))) serviceVec.addElement(srvName);
						}
						return serviceVec.size();
					}
						
					public String getColumnName(int column)
					{
						return _colNames[column];
					}
			
					public Class getColumnClass(int c)
					{
						// Column 1 is declared Image so the renderer setup and the blinkers can
						// find it; column 2 is Long so TableRowSorter compares elapsed times as
						// numbers rather than text; column 0 is the String name.
						return c == 1 ? Image.class : c==2? Long.class:String.class;
					}
			
					public boolean isCellEditable(int row, int column)
					{
						return false;
					}
			
					public Object getValueAt(int row, int col)
					{
						try
						{
							Vector serviceVec = new Vector();
							JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem)
								((JServerServiceThread)mPollingThread).store.get(_hostName);
							if(hostDataItem == null) return null;
							// A non-zero nodeStatus blanks every cell of the host, while
							// getRowCount, which has no such check, still reports the rows, so the
							// table keeps its size and shows empty cells.
							if(hostDataItem.nodeStatus != 0) return null;
							
							for(int i=0; i<hostDataItem.getSize(); i++)
							{
								String srvName = hostDataItem.getServiceNameOfIndex(i);
								String product = hostDataItem.getProductIdOfService(srvName);
								if(product != null && (product.equals("SYSTEM") || product.equals("Common"))) serviceVec.addElement(srvName);
							}
							// serviceVec includes only System and Common services
							
							
							String srvDescptn = (String) serviceVec.elementAt(row);
							// row is a model index here; an index past the end of serviceVec
							// throws inside the try, is traced at error priority and yields null.
							if(srvDescptn == null) return null;
							// The service's details come from the host item under the same name
							// that was used as the row's key.
							JServerServiceThread.ServiceDataItem serviceDataItem = hostDataItem.getServiceItem(srvDescptn);
							if(serviceDataItem == null) return null;
							// Column 1 maps the status code to an icon; a status of 0 returns
							// _downImage, the image the blinkers animate, while the other icons
							// stay still.
							if(col == 1)
							{
								if (serviceDataItem.status == SERVICE_UP)
									return _upImage;
								else if (serviceDataItem.status == SERVICE_DOWN)
									return _downImage;
								else if (serviceDataItem.status == SERVICE_NOTACTIVATED)
									return _uninstalledImage;
								else if (serviceDataItem.status == SERVICE_STOPPING)
									return _stoppingIcon;
								else if (serviceDataItem.status == SERVICE_STARTING)
									return _startingIcon;
								else if (serviceDataItem.status == SERVICE_DOWNBYADMIN)
									return _downByAdminIcon;
								else
									return _unknownImage;
							}
							else if(col == 2)
							{
								// A lapsed time of 0 stays a Long so the column sorts as Long;
								// ElapsedTimeCellRenderer shows it as "Not Applicable" instead of
								// a duration.
								return serviceDataItem.lapsedTime;
							}
							// Column 0, and any column other than 1 or 2, shows the service name.
							return srvDescptn;
						}
						catch(Exception e)
						{
							// Errors are traced rather than thrown, so one bad cell renders empty
							// instead of breaking the table paint.
							Debug.trace("JServerServicePanel Table", DebugPriority.DP_ERROR, e);
						}
						return null;
					}
				};
				// Same as the System model, but lists only services whose product is exactly
				// CallManager.
				cmTableModel = new AbstractTableModel() {
					public int getColumnCount()
					{
						return _colNames.length;
					}

					public int getRowCount()
					{
						Vector serviceVec = new Vector();
						JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem)
							((JServerServiceThread)mPollingThread).store.get(_hostName);
						if(hostDataItem == null) return 0;
						for(int i = 0; i < hostDataItem.getSize(); i++)
						{
							String srvName = hostDataItem.getServiceNameOfIndex(i);
							String product = hostDataItem.getProductIdOfService(srvName);
							if(product != null && product.equals("CallManager"))
							{
								serviceVec.addElement(srvName);
							}
						}
						return serviceVec.size();
					}


					public String getColumnName(int column)
					{
						return _colNames[column];
					}

					public Class getColumnClass(int c)
					{
						return c == 1 ? Image.class : c==2? Long.class:String.class;
					}

					public boolean isCellEditable(int row, int column)
					{
						return false;
					}

					public Object getValueAt(int row, int col)
					{
						try
						{
							Vector serviceVec = new Vector();
							JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem)
								((JServerServiceThread)mPollingThread).store.get(_hostName);
							if(hostDataItem == null) return null;
							if(hostDataItem.nodeStatus != 0) return null;
							for(int i = 0; i < hostDataItem.getSize(); i++)
							{
								String srvName = hostDataItem.getServiceNameOfIndex(i);
								String product = hostDataItem.getProductIdOfService(srvName);
								if(product != null && product.equals("CallManager"))
								{
									serviceVec.addElement(srvName);
								}
							}
							String srvDescptn = (String)serviceVec.elementAt(row);
							if(srvDescptn == null) return null;
							JServerServiceThread.ServiceDataItem serviceDataItem = hostDataItem.getServiceItem(srvDescptn);
							if(serviceDataItem == null) return null;
							if(col == 1)
							{
								if(serviceDataItem.status == SERVICE_UP) return _upImage;
								else if(serviceDataItem.status == SERVICE_DOWN) return _downImage;
								else if (serviceDataItem.status == SERVICE_NOTACTIVATED)
									return _uninstalledImage;
								else if(serviceDataItem.status == SERVICE_STOPPING)
									return _stoppingIcon;
								else if(serviceDataItem.status == SERVICE_STARTING)
									return _startingIcon;
								else if(serviceDataItem.status == SERVICE_DOWNBYADMIN)
									return _downByAdminIcon;
								else
									return _unknownImage;
							}
							else if(col == 2)
							{
								return serviceDataItem.lapsedTime;
							}
							return srvDescptn;
						}
						catch(Exception e)
						{
							Debug.trace("JServerServicePanel Table", DebugPriority.DP_ERROR, e);
						}
						return null;
					}
				};
				
				// Same as the System model, but lists only services whose product is exactly
				// UnityConnection.
				ucTableModel = new AbstractTableModel() {
					public int getColumnCount()
					{
						return _colNames.length;
					}
			
					public int getRowCount()
					{
						Vector serviceVec = new Vector();
						JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem)
							((JServerServiceThread)mPollingThread).store.get(_hostName);
						if(hostDataItem == null) return 0;
						for(int i=0; i<hostDataItem.getSize(); i++)
						{
							String srvName = hostDataItem.getServiceNameOfIndex(i);
							String product = hostDataItem.getProductIdOfService(srvName);
							if((product != null && product.equals("UnityConnection"))) serviceVec.addElement(srvName);
						}
						return serviceVec.size();
					}
						
					public String getColumnName(int column)
					{
						return _colNames[column];
					}
			
					public Class getColumnClass(int c)
					{
						return c == 1 ? Image.class : c==2? Long.class:String.class;
					}
			
					public boolean isCellEditable(int row, int column)
					{
						return false;
					}
			
					public Object getValueAt(int row, int col)
					{
						try
						{
							Vector serviceVec = new Vector();
							JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem) ((JServerServiceThread)mPollingThread).store.get(_hostName);
							if(hostDataItem == null) return null;
							if(hostDataItem.nodeStatus != 0) return null;
							for(int i=0; i<hostDataItem.getSize(); i++)
							{
								String srvName = hostDataItem.getServiceNameOfIndex(i);
								String product = hostDataItem.getProductIdOfService(srvName);
								if((product != null && product.equals("UnityConnection"))) serviceVec.addElement(srvName);
							}
							String srvDescptn = (String) serviceVec.elementAt(row);
							if(srvDescptn == null) return null;
							JServerServiceThread.ServiceDataItem serviceDataItem = hostDataItem.getServiceItem(srvDescptn);
							if(serviceDataItem == null) return null;
							if(col == 1)
							{
								if(serviceDataItem.status == SERVICE_UP) return _upImage;
								else if (serviceDataItem.status == SERVICE_DOWN) return _downImage;
								else if (serviceDataItem.status == SERVICE_NOTACTIVATED)
										return _uninstalledImage;
								else if (serviceDataItem.status == SERVICE_STOPPING)
									return _stoppingIcon;
								else if (serviceDataItem.status == SERVICE_STARTING)
									return _startingIcon;
								else if (serviceDataItem.status == SERVICE_DOWNBYADMIN)
									return _downByAdminIcon;
								else return _unknownImage;
							}
							else if(col == 2)
							{
								return serviceDataItem.lapsedTime;
							}
							return srvDescptn;
						}
						catch(Exception e)
						{
							Debug.trace("JServerServicePanel Table", DebugPriority.DP_ERROR, e);
						}
						return null;
					}
				};

				// Same as the System model, but lists services whose product is Cups or CUPS, both
				// spellings accepted.
				cupTableModel = new AbstractTableModel() {
					public int getColumnCount()
					{
						return _colNames.length;
					}

					public int getRowCount()
					{
						Vector serviceVec = new Vector();
						JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem) ((JServerServiceThread)mPollingThread).store.get(_hostName);
						if(hostDataItem == null) return 0;
						for(int i=0; i<hostDataItem.getSize(); i++)
						{
							String srvName = hostDataItem.getServiceNameOfIndex(i);
							String product = hostDataItem.getProductIdOfService(srvName);
							if(product != null && (product.equals("Cups") || product.equals("CUPS"))) serviceVec.addElement(srvName);
						}
						return serviceVec.size();
					}
						
					public String getColumnName(int column)
					{
						return _colNames[column];
					}
			
					public Class getColumnClass(int c)
					{
						return c == 1 ? Image.class : c==2? Long.class:String.class;
					}

					public boolean isCellEditable(int row, int column)
					{
						return false;
					}
			
					public Object getValueAt(int row, int col)
					{
						try
						{
							Vector serviceVec = new Vector();
							JServerServiceThread.HostDataItem hostDataItem = (JServerServiceThread.HostDataItem)
								((JServerServiceThread)mPollingThread).store.get(_hostName);
							if(hostDataItem == null) return null;
							if(hostDataItem.nodeStatus != 0) return null;
							for(int i=0; i<hostDataItem.getSize(); i++)
							{
								String srvName = hostDataItem.getServiceNameOfIndex(i);
								String product = hostDataItem.getProductIdOfService(srvName);
								if(product != null && (product.equals("Cups") || product.equals("CUPS"))) serviceVec.addElement(srvName);
							}
							String srvDescptn = (String) serviceVec.elementAt(row);
							if(srvDescptn == null) return null;
							JServerServiceThread.ServiceDataItem serviceDataItem = hostDataItem.getServiceItem(srvDescptn);
							if(serviceDataItem == null) return null;
							if(col == 1)
							{
								if(serviceDataItem.status == SERVICE_UP) return _upImage;
								else if(serviceDataItem.status == SERVICE_DOWN) return _downImage;
								else if (serviceDataItem.status == SERVICE_NOTACTIVATED)
									return _uninstalledImage;
								else if (serviceDataItem.status == SERVICE_STOPPING)
									return _stoppingIcon;
								else if (serviceDataItem.status == SERVICE_STARTING)
									return _startingIcon;
								else if (serviceDataItem.status == SERVICE_DOWNBYADMIN)
									return _downByAdminIcon;
								else return _unknownImage;
							}
							else if(col == 2)
							{
								return serviceDataItem.lapsedTime;
							}
							return srvDescptn;
						}
						catch(Exception e)
						{
							Debug.trace("JServerServicePanel Table", DebugPriority.DP_ERROR, e);
						}
						return null;
					}
				};

			// The down icon is copied into a PixelImage of the icon's size, and _downImage is
			// taken from it, so the blinkers' changes to pixelImage reach every Status cell
			// showing a down service; the other icons are used as is.
			Dimension size = new Dimension(JIconFactory.downIcon.getIconWidth(),
											   JIconFactory.downIcon.getIconHeight());
			final PixelImage pixelImage = new PixelImage(size, true);
			pixelImage.grabPixels(JIconFactory.downIcon.getImage());

			pixelImage.createMask();

			_downImage = pixelImage.getImage();
			_upImage = JIconFactory.upIcon.getImage();
			_uninstalledImage = JIconFactory.uninstalledIcon.getImage();
			_unknownImage = JIconFactory.unknownIcon.getImage();
                
			_startingIcon = JIconFactory.startingIcon.getImage();
			_stoppingIcon = JIconFactory.stoppingIcon.getImage();                
            _downByAdminIcon = JIconFactory.downByAdminIcon.getImage();                
                
			// Each tick writes fade into every pixel of pixelImage, steps fade, calls newFrame,
			// then asks sysTable to repaint its image column.
			ActionListener sysBlinker = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					for (int x = 0; x < size.width; x++)
					{
						for (int y = 0; y < size.height; y++)
						pixelImage.setAlpha(x, y, fade); // Adjust transparency
					}
                    
					// Bounce between bounds: from 255 with amount -25, fade goes 230, 205, down to
					// 5, then -20, which flips amount to 25 and restores 5; climbing, 255 becomes
					// 280, which flips amount back to -25 and restores 255.
					fade += amount;
					if (fade > 255 || fade < 0) {
						amount = -amount;
						fade += amount;
					}

					pixelImage.newFrame();

					// sysTable is read when the timer fires, not when the listener is created, so
					// it sees the table bound to sysTableModel further down.
					AbstractTableModel model = (AbstractTableModel)sysTable.getModel();
					int col = -1;

					// Find the column that hosts the image. This allows the image
					// to be moved into another column later on if need be.
					for (int i = 0; i < model.getColumnCount(); i++)
					{
						if (model.getColumnClass(i) == Image.class)
						{
							col = i;
							break;
						}
					}
		 
					// Assuming the image was found, update the image by notifying 
					// the table model
					if (col != -1) {
						// Updating every row repaints the whole status column of this table; an
						// empty table fires nothing.
						for (int i = 0; i < model.getRowCount(); i++)
						model.fireTableCellUpdated(i, col);
					}
				}
			};

			// Same steps for cmTable; this listener shares pixelImage, fade and amount with the
			// other three, so every tick of any of the four timers moves the same fade.
			ActionListener cmBlinker = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					for (int x = 0; x < size.width; x++)
					{
						for (int y = 0; y < size.height; y++)
							pixelImage.setAlpha(x, y, fade); // Adjust transparency
					}

					fade += amount;
					if (fade > 255 || fade < 0) {
						amount = -amount;
						fade += amount;
					}

					pixelImage.newFrame();

					AbstractTableModel model = (AbstractTableModel)cmTable.getModel();
					int col = -1;

					// Find the column that hosts the image. This allows the image
					// to be moved into another column later on if need be.
					for (int i = 0; i < model.getColumnCount(); i++)
					{
						if (model.getColumnClass(i) == Image.class)
						{
							col = i;
							break;
						}
					}

					// Assuming the image was found, update the image by notifying 
					// the table model
					if (col != -1) {
						for (int i = 0; i < model.getRowCount(); i++)
							model.fireTableCellUpdated(i, col);
					}
				}
			};
			
			// Same steps for ucTable, sharing pixelImage, fade and amount with the other blinkers.
			ActionListener ucBlinker = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					for (int x = 0; x < size.width; x++)
					{
						for (int y = 0; y < size.height; y++)
							pixelImage.setAlpha(x, y, fade); // Adjust transparency
					}

					fade += amount;
					if (fade > 255 || fade < 0) {
						amount = -amount;
						fade += amount;
					}

					pixelImage.newFrame();

					AbstractTableModel model = (AbstractTableModel)ucTable.getModel();
					int col = -1;

					// Find the column that hosts the image. This allows the image
					// to be moved into another column later on if need be.
					for (int i = 0; i < model.getColumnCount(); i++)
					{
						if (model.getColumnClass(i) == Image.class)
						{
							col = i;
							break;
						}
					}

					// Assuming the image was found, update the image by notifying 
					// the table model
					if (col != -1) {
						for (int i = 0; i < model.getRowCount(); i++)
							model.fireTableCellUpdated(i, col);
					}
				}
			};

			// Same steps for cupTable, sharing pixelImage, fade and amount with the other
			// blinkers.
			ActionListener cupBlinker = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					for (int x = 0; x < size.width; x++)
					{
						for (int y = 0; y < size.height; y++)
						pixelImage.setAlpha(x, y, fade); // Adjust transparency
					}

					fade += amount;
					if (fade > 255 || fade < 0) {
						amount = -amount;
						fade += amount;
					}

					pixelImage.newFrame();

					AbstractTableModel model = (AbstractTableModel)cupTable.getModel();
					int col = -1;

					// Find the column that hosts the image. This allows the image
					// to be moved into another column Later on if need be.
					for (int i = 0; i < model.getColumnCount(); i++)
					{
						if (model.getColumnClass(i) == Image.class)
						{
							col = i;
							break;
						}
					}

					// Assuming the image was found, update the image by notifying 
					// the table model
					if (col != -1) {
						for (int i = 0; i < model.getRowCount(); i++)
							model.fireTableCellUpdated(i, col);
					}
				}
			};

			// Replaces the JTables made at field initialization with ones bound to the models; all
			// later setup, the blinkers and the mouse listeners use these.
			sysTable = new JTable( sysTableModel );
			cmTable = new JTable( cmTableModel );
			ucTable = new JTable( ucTableModel );
			cupTable = new JTable( cupTableModel );


			// Each table sorts through its own TableRowSorter over its model; clicking a header
			// sorts by that column, and JTable converts view rows back to model rows before asking
			// the model for values.
			TableRowSorter sorter = new TableRowSorter( sysTableModel );
			sysTable.setRowSorter( sorter );
			/* set the table name */
			sysTable.setName("Critical Services.Table.System");

			TableRowSorter cmSorter = new TableRowSorter( cmTableModel );
					cmTable.setRowSorter( cmSorter );
			/* set the table name */
					cmTable.setName("Critical Services.Table.Voice/Video");

			TableRowSorter ucSorter = new TableRowSorter( ucTableModel );
					ucTable.setRowSorter( ucSorter );
			/* set the table name */
					ucTable.setName("Critical Services.Table.UnityConnection");

			TableRowSorter cupSorter = new TableRowSorter( cupTableModel );
					cupTable.setRowSorter( cupSorter );
			/* set the table name */                
					cupTable.setName("Critical Services.Table.IM and Presence");
			// Widths come from _colWidths by column index. The Image column gets a fresh
			// ImageTableCellRenderer per table, while the elapsed-time renderer is picked by index
			// 2 rather than by class, so it follows the column position, not the Long type.
			for(int k = 0; k < sysTableModel.getColumnCount(); k++)
			{
				TableColumn column = sysTable.getColumnModel().getColumn(k);
				column.setPreferredWidth(_colWidths[k]);
				if(sysTableModel.getColumnClass(k) == Image.class)
				{
					ImageTableCellRenderer cellRenderer =
						new ImageTableCellRenderer();
					column.setCellRenderer(cellRenderer);
					cellRenderer.setAlignmentX(0.5F);
				}
				if(k == 2)
				{
					ElapsedTimeCellRenderer tableCellRenderer = new ElapsedTimeCellRenderer();
			column.setCellRenderer(tableCellRenderer);
					tableCellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
				}
			}

			/* add mouse listeners to show popup menu for each table */
			sysTable.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e)
				{
					int row = sysTable.rowAtPoint(e.getPoint());
					if (row == -1)
						return;

					if (e.isPopupTrigger())
						contextMenu(row).show(sysTable, e.getPoint().x, e.getPoint().y);
				}

				public void mousePressed(MouseEvent e)
				{
					int row = sysTable.rowAtPoint(e.getPoint());
					if (row == -1)
						return;

					if (e.isPopupTrigger())
						contextMenu(row).show(sysTable, e.getPoint().x, e.getPoint().y);
				}
			});
			
			// Same column setup as the System table, for cmTable.
			for(int k = 0; k < cmTableModel.getColumnCount(); k++)
			{
				TableColumn column = cmTable.getColumnModel().getColumn(k);
				column.setPreferredWidth(_colWidths[k]);
				if(cmTableModel.getColumnClass(k) == Image.class)
				{
					ImageTableCellRenderer cellRenderer = new ImageTableCellRenderer();
					column.setCellRenderer(cellRenderer);
					cellRenderer.setAlignmentX(0.5F);
				}
				if(k == 2)
				{
					ElapsedTimeCellRenderer tableCellRenderer = new ElapsedTimeCellRenderer();
			column.setCellRenderer(tableCellRenderer);
					tableCellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
				}
			}

			/* add mouse listeners to show popup menu for each table */
				cmTable.addMouseListener(new MouseAdapter() {
					public void mouseReleased(MouseEvent e)
					{
						int row = cmTable.rowAtPoint(e.getPoint());
						if (row == -1)
				return;

						if (e.isPopupTrigger())
				contextMenu(row).show(cmTable, e.getPoint().x, e.getPoint().y);
					}

					public void mousePressed(MouseEvent e)
					{
						int row = cmTable.rowAtPoint(e.getPoint());
						if (row == -1)
				return;

						if (e.isPopupTrigger())
				contextMenu(row).show(cmTable, e.getPoint().x, e.getPoint().y);
					}
				});

			// Same column setup as the System table, for ucTable.
			for(int k = 0; k < ucTableModel.getColumnCount(); k++)
			{
				TableColumn column = ucTable.getColumnModel().getColumn(k);
				column.setPreferredWidth(_colWidths[k]);
				if(ucTableModel.getColumnClass(k) == Image.class)
				{
					ImageTableCellRenderer cellRenderer = new ImageTableCellRenderer();
					column.setCellRenderer(cellRenderer);
					cellRenderer.setAlignmentX(0.5F);
				}
				if(k == 2)
				{
					ElapsedTimeCellRenderer tableCellRenderer = new ElapsedTimeCellRenderer();
			column.setCellRenderer(tableCellRenderer);
					tableCellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
				}
			}
			/* add mouse listeners to show popup menu for each table */
			ucTable.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e)
				{
					int row = ucTable.rowAtPoint(e.getPoint());
					if (row == -1)
					return;

					if (e.isPopupTrigger())
					contextMenu(row).show(ucTable, e.getPoint().x, e.getPoint().y);
				}

				public void mousePressed(MouseEvent e)
				{
					int row = ucTable.rowAtPoint(e.getPoint());
					if (row == -1)
					return;

					if (e.isPopupTrigger())
					contextMenu(row).show(ucTable, e.getPoint().x, e.getPoint().y);
				}
				});

			// Same column setup as the System table, for cupTable.
			for(int k = 0; k < cupTableModel.getColumnCount(); k++)
			{
				TableColumn column = cupTable.getColumnModel().getColumn(k);
				column.setPreferredWidth(_colWidths[k]);
				if(cupTableModel.getColumnClass(k) == Image.class)
				{
				ImageTableCellRenderer cellRenderer = new ImageTableCellRenderer();
				column.setCellRenderer(cellRenderer);
				cellRenderer.setAlignmentX(0.5F);
				}
				if(k == 2)
				{
					ElapsedTimeCellRenderer tableCellRenderer = new ElapsedTimeCellRenderer();
					column.setCellRenderer(tableCellRenderer);
					tableCellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
				}
			}
			/* add mouse listeners to show popup menu for each table */
				cupTable.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e)
				{
				int row = cupTable.rowAtPoint(e.getPoint());
				if (row == -1)
					return;

				if (e.isPopupTrigger())
					contextMenu(row).show(cupTable, e.getPoint().x, e.getPoint().y);
				}

				public void mousePressed(MouseEvent e)
				{
				int row = cupTable.rowAtPoint(e.getPoint());
				if (row == -1)
					return;

				if (e.isPopupTrigger())
					contextMenu(row).show(cupTable, e.getPoint().x, e.getPoint().y);
				}
				});
                
			sysTable.setRowHeight(26);
					cmTable.setRowHeight(26);
					ucTable.setRowHeight(26);
					cupTable.setRowHeight(26);

					// Overwrites the outer panel's tabbedPane field, so each pane built replaces
					// the one before.
					tabbedPane = new JTabbedPane();
			sysTable.setPreferredScrollableViewportSize(new Dimension(500, 200));
					cmTable.setPreferredScrollableViewportSize(new Dimension(500, 200));
					ucTable.setPreferredScrollableViewportSize(new Dimension(500, 200));
					cupTable.setPreferredScrollableViewportSize(new Dimension(500, 200));

					JScrollPane sysCompsPane = new JScrollPane(sysTable);
					JScrollPane cmCompsPane = new JScrollPane(cmTable);
					JScrollPane ucCompsPane = new JScrollPane(ucTable);
					JScrollPane cupCompsPane = new JScrollPane(cupTable);

			tabbedPane.setPreferredSize(new Dimension(800, 500));
					/* set the tabbed pane name */
					tabbedPane.setName("Critical Services.TabbedPane");

			float labelAlignment = Component.LEFT_ALIGNMENT;

			// The System tab is always added first, so index 0 exists for setSelectedIndex below,
			// whatever the node kind or install type.
			tabbedPane.addTab(initTab[0], sysCompsPane); // add the System services to the first tab

			String installType = "";

			// SSO mode decides only where the install type comes from; the tab rules are the same
			// in both branches.
			if( JRtmtMainEnv.isSSOMode)
			{
				installType = new GetProductInfoHandler().getInstallType();
								

				// A non-CUP node gets Voice/Video for CORES, CCM_STANDALONE or MIXED_CLUSTER, and
				// UnityConnection for CORES or UC_STANDALONE; CORES therefore shows both. A CUP
				// node gets only IM and Presence. Tables left out of the tabs are still built, and
				// their timers still run.
				if(_isCUPNode == false)
				{
					if( installType.equals("CORES") || installType.equals("CCM_STANDALONE") || installType.equals("MIXED_CLUSTER"))
					tabbedPane.addTab(initTab[1], cmCompsPane);
					if( installType.equals("CORES") || installType.equals("UC_STANDALONE"))
				   	tabbedPane.addTab(initTab[2], ucCompsPane);
				}

				if(_isCUPNode == true)
					tabbedPane.addTab(initTab[3], cupCompsPane);
			}
			else
			{
				// Outside SSO mode the install type comes from the SoapServiceInterface instance;
				// the rules below repeat those of the SSO branch.
				installType = SoapServiceInterface.getInstance().getInstallType();

				if(_isCUPNode == false)
				{
					if( installType.equals("CORES") || installType.equals("CCM_STANDALONE") || installType.equals("MIXED_CLUSTER"))
					tabbedPane.addTab(initTab[1], cmCompsPane);
					if( installType.equals("CORES") || installType.equals("UC_STANDALONE"))
				   	tabbedPane.addTab(initTab[2], ucCompsPane);
				}

				if(_isCUPNode == true)
					tabbedPane.addTab(initTab[3], cupCompsPane);
			}


			tabbedPane.setSelectedIndex(0);

			JPanel tabPane = new JPanel();
			tabPane.setLayout(new BorderLayout());
			tabPane.add(tabbedPane, BorderLayout.CENTER);
			// Tabs fill the center and the status legend sits at the bottom.
			setLayout(new BorderLayout());
			add(tabPane, BorderLayout.CENTER);
			JPanel statusChartPane = new JPanel();

			// Legend labels reuse the JIconFactory icons; the down label uses downIcon itself, not
			// _downImage, the image the blinkers animate.
			JLabel up = new JLabel(" up ", JIconFactory.upIcon, SwingConstants.RIGHT);
			JLabel down = new JLabel(" down ",JIconFactory.downIcon, SwingConstants.RIGHT);
			JLabel uninstalled = new JLabel(" not activated ", JIconFactory.uninstalledIcon,SwingConstants.RIGHT);
			JLabel startingIcon = new JLabel(" starting ",JIconFactory.startingIcon, SwingConstants.RIGHT);
			JLabel stoppingIcon = new JLabel(" stopping ",JIconFactory.stoppingIcon, SwingConstants.RIGHT);
			JLabel downByAdminIcon = new JLabel(" stopped by Admin ",JIconFactory.downByAdminIcon, SwingConstants.RIGHT);
		    JLabel unknownIcon = new JLabel(" unknown state ",JIconFactory.unknownIcon, SwingConstants.RIGHT);


		    up.setToolTipText("Service Up");
		    up.setName("Critical Services.Image.up");			
			down.setToolTipText("Service Down");
		    down.setName("Critical Services.Image.down");			
			uninstalled.setToolTipText("Service Not Activated");
		    uninstalled.setName("Critical Services.Image.not activated");					
			stoppingIcon.setToolTipText("Service Stopping");
		    stoppingIcon.setName("Critical Services.Image.stopping");							
			startingIcon.setToolTipText("Service Starting");
		    startingIcon.setName("Critical Services.Image.starting");									
			downByAdminIcon.setToolTipText("Serive Stopped by Admin");
		    downByAdminIcon.setName("Critical Services.Image.stopped by Admin");											


			// Replaces the constructor text with Unknown Status; unlike the other labels this one
			// gets no tooltip.
			unknownIcon.setText("Unknown Status");
			unknownIcon.setName("Critical Services.Image.Unknown Status");

			// Legend order differs from creation order: starting, up, stopping, down, stopped by
			// admin, not activated, unknown.
			statusChartPane.add(startingIcon);
			statusChartPane.add(up);            
			statusChartPane.add(stoppingIcon);
			statusChartPane.add(down);
			statusChartPane.add(downByAdminIcon);
			statusChartPane.add(uninstalled);
			statusChartPane.add(unknownIcon);
			statusChartPane.setAlignmentX(labelAlignment);
			add(statusChartPane, BorderLayout.SOUTH);
			setBorder(new EmptyBorder(0, 0, 20,0)); // give bottom spacing
			// Timers are created last, once the tables and models exist, since every tick reads
			// the table's model; they start here and are stopped only by the outer panel's
			// terminate.
			sysTimer = new Timer( 50, sysBlinker ); // Blink : 50 msec
			cmTimer = new Timer( 50, cmBlinker ); // Blink : 50 msec
			ucTimer = new Timer( 50, ucBlinker ); // Blink1 : 50 msec
			cupTimer = new Timer( 50, cupBlinker ); // Blink1 : 50 msec
			sysTimer.start();
			cmTimer.start();
			ucTimer.start();
			cupTimer.start();
		}

		/**
		 * fireTableDataChanged makes each table re-query its row count and all cells, which the
		 * models rebuild from store, and re-applies its sorter.
		 */
		public void update(Observable o, Object notify)
		{
			if(notify instanceof JNotify) sysTableModel.fireTableDataChanged();
            cmTableModel.fireTableDataChanged();
            ucTableModel.fireTableDataChanged();
            cupTableModel.fireTableDataChanged();
		}
        
		/* build the popup menu with the Control Center link */
		public JPopupMenu contextMenu(final int row)
		{
	    		JPopupMenu popup = new JPopupMenu();
			popup.add(Utils.constructMenuItem("Control Center", Env.FONT_PLAIN,
									 new ActionListener() {
	 							public void actionPerformed(ActionEvent ae) {
	 								UrlFactory.openURL(UrlFactory.getHost(),
											   "/ccmservice/controlcenter.jsp");
	 							}
	 				}));
	    		popup.addSeparator();

	    		return popup;
		}
	}
}
