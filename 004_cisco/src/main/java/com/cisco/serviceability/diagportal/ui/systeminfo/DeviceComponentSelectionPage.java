package com.cisco.serviceability.diagportal.ui.systeminfo;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ConfigCategoryComponent;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Second page of the View Configuration wizard: the categories of configuration information of
 * the node chosen on the DeviceSelectionPage before it, with a check box each. The version,
 * platform and license information are offered for every node; the node's own configuration
 * categories are asked from the node when the page opens (getHmConfigCatMap maps each category
 * name to its category). Finish needs at least one category checked; the checked ones come back
 * as "node/category" paths from getChkBoxSelectedPaths.
 */
public class DeviceComponentSelectionPage extends AbstractDialogPage {

    private static final long serialVersionUID = 1L;

    /** Categories every node offers; the download treats these names itself. */
    private static final String[] FIXED_CATEGORIES = {"Version Information", "Platform Information", "License Information"};

    private final DefaultListModel categoryModel = new DefaultListModel();

    private final CheckBoxList categoryList = new CheckBoxList(categoryModel);

    private final JLabel nodeLabel = new JLabel();

    private final HashMap<String, ConfigCategoryComponent> hmConfigCatMap = new HashMap<String, ConfigCategoryComponent>();

    private String deviceName;

    public DeviceComponentSelectionPage(String title) {
        super(title);
        addPageListener(new PageListener() {
            public void pageEventFired(PageEvent e) {
                // The page opens again on every return to it; loadCategories keeps the list when
                // the node has not changed.
                if (e.getID() == PageEvent.PAGE_OPENED) {
                    loadCategories(findSelectionPage());
                } else if (e.getID() == PageEvent.PAGE_CLOSING && isFinish(e.getSource())
                        && categoryList.getCheckBoxListSelectedValues().length == 0) {
                    JOptionPane.showMessageDialog(DeviceComponentSelectionPage.this, "Please select at least one category.");
                    setAllowClosing(false);
                }
            }
        });
    }

    private static boolean isFinish(Object source) {
        // The button is recognised by its component name, not by reference.
        return source instanceof Component && ButtonNames.FINISH.equals(((Component) source).getName());
    }

    public void lazyInitialize() {
        categoryList.setName(getTitle() + ".CheckBoxList.Categories");
        setLayout(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(nodeLabel, BorderLayout.NORTH);
        add(new JScrollPane(categoryList), BorderLayout.CENTER);
    }

    /** The node selection page of the wizard this page is shown in. */
    private DeviceSelectionPage findSelectionPage() {
        Window window = SwingUtilities.getWindowAncestor(this);
        // Outside a WizardDialog there is no selection page, and loadCategories then does nothing.
        if (!(window instanceof WizardDialog)) {
            return null;
        }
        PageList pages = ((WizardDialog) window).getPageList();
        // The first DeviceSelectionPage in the wizard's page list is used.
        for (int i = 0; i < pages.getPageCount(); i++) {
            if (pages.getPage(i) instanceof DeviceSelectionPage) {
                return (DeviceSelectionPage) pages.getPage(i);
            }
        }
        return null;
    }

    /**
     * Fills the list for the node chosen on the selection page; does nothing when the node is the
     * one already shown, so the checks survive going back and forth.
     */
    private void loadCategories(DeviceSelectionPage selectionPage) {
        String name = selectionPage == null ? null : selectionPage.getSelectedDeviceName();
        // With no node chosen, or the same node as before, the list and its checks stay as they
        // are.
        if (name == null || name.equals(deviceName)) {
            return;
        }
        deviceName = name;
        nodeLabel.setText("Select the configuration information to collect from node " + name + ":");
        // Another node clears the list, its checks and the category map before refilling them.
        categoryModel.removeAllElements();
        hmConfigCatMap.clear();
        // The fixed categories come first and remain even when the node cannot be asked.
        for (String category : FIXED_CATEGORIES) {
            categoryModel.addElement(category);
        }
        DPDeviceService service = null;
        try {
            DeviceConInfo con = DPObjectCache.getCompleteDeviceCon(name);
            // The alternate connection info is used when the primary one is null.
            DeviceConnectionInfo dci = con.getDci() != null ? con.getDci() : con.getAlternateDci();
            // The product code is -1 when the selection page has no node selected.
            service = DeviceServiceFactory.getDPDeviceServiceInstance(DPUtil.convertToProdType(selectionPage.getIDevProduct()), dci);
            List<ConfigCategoryComponent> categories = service.listConfigCategories();
            for (ConfigCategoryComponent category : categories) {
                // A category name that repeats keeps only its first category and list entry.
                if (!hmConfigCatMap.containsKey(category.getName())) {
                    hmConfigCatMap.put(category.getName(), category);
                    categoryModel.addElement(category.getName());
                }
            }
        } catch (Exception e) {
            DPLogger.getLogger().severe("DeviceComponentSelectionPage: configuration categories of " + name
                    + " not available: " + e.getMessage());
        } finally {
            // The service is closed on both success and failure, once it was obtained.
            if (service != null) {
                service.close();
            }
        }
    }

    /** @return the checked categories as "node/category" paths, in list order */
    public String[] getChkBoxSelectedPaths() {
        Object[] checked = categoryList.getCheckBoxListSelectedValues();
        List<String> paths = new ArrayList<String>();
        for (Object category : checked) {
            // E.g. node cm1 with License Information checked gives "cm1/License Information".
            paths.add(deviceName + "/" + category);
        }
        return paths.toArray(new String[paths.size()]);
    }

    /** @return the node's configuration categories by name (the fixed categories are not in it) */
    public HashMap getHmConfigCatMap() {
        // This is the page's own map, cleared and refilled whenever another node is loaded.
        return hmConfigCatMap;
    }
}
