/*
 * Swing panel holding one searchable combo box of template names, loaded once at construction from
 * DPObjectCache, sorted, with "None" first meaning no template. Callers read the choice through
 * getSelectedTemplateName, which turns "None" into null. getSelectedTemplateData fetches a
 * template's component lists per product type on first request and keeps them in a name-keyed map
 * for later calls. setSelectedTemplate preselects a listed name or throws
 * DBEntryNotFoundException.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.common.DBEntryNotFoundException;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTemplateComponent;
import com.cisco.serviceability.diagportal.ui.widget.SearchableJComboBox;
import com.cisco.serviceability.soap.DPService.Dptemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class TemplateSelectionPanel extends JPanel {
    /**
     * Used as the prefix of the combo box's component name.
     */
    private String strLocalFeature = null;
    /** Creates new form TemplateSelectionPanel */
    public TemplateSelectionPanel(String strLocalFeature)  throws Exception{
        this.strLocalFeature = strLocalFeature;
        initComponents(this.strLocalFeature);
    }

    private SearchableJComboBox templateComboBox;
    private static final String TEMPLATE_NOT_SELECTED="None";
    private Logger log;
    /**
     * Entries are added on first fetch and never removed, so a template's data stays as first
     * loaded for the life of the panel.
     */
    private Map <String, Map <Constants.ProductType, List<DPTemplateComponent> >> templateNameToTemplateDataMap = new HashMap <String, Map <Constants.ProductType, List<DPTemplateComponent> >> (0);

    /**
     * log must be assigned before initTemplateData runs, because that method logs through it on
     * failure.
     */
    private void initComponents(String strLocalFeature) throws Exception {
        this.log = DPLogger.getLogger();
        templateComboBox = new SearchableJComboBox();
        templateComboBox.setName(strLocalFeature + ".DropDownList.Use Template");
        templateComboBox.setModel(new DefaultComboBoxModel(initTemplateData()));
        templateComboBox.setFont(Env.FONT_PLAIN);
        templateComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                templateComboBoxActionPerformed(evt);
            }
        });


        //Layout
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
        	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	        .addComponent(templateComboBox, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
        	    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	        .addComponent(templateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * Any exception from the cache is logged with Logger.throwing and rethrown, so the panel's
     * constructor fails. Example: templates "b" and "a" become ["None", "a", "b"]. A null or empty
     * template array gives just ["None"]. "None" is inserted after sorting, so it stays first
     * whatever its alphabetical place.
     */
    private String[] initTemplateData() throws Exception{
        List<String> templateNames = new ArrayList<String>(1);
        try {
            Dptemplate[] templates = DPObjectCache.listTemplates();
            if(templates!=null){
                for (int i = 0; i < templates.length; i++) {
                    templateNames.add(templates[i].getName());
                }
            }
        } catch (Exception e) {
            log.throwing(this.getClass().getName(), "initTemplateData()", e);
            throw e;
        }
        if(templateNames.size()>0){
            Collections.sort(templateNames);
        }
        templateNames.add(0, TEMPLATE_NOT_SELECTED);
        return templateNames.toArray(new String[] { });
    }


    private void templateComboBoxActionPerformed(ActionEvent evt) {
        //nothing - wait till the user hits Next to do anything 

    }

    /**
     * Also returns null when the combo has no selection at all.
     */
    public String getSelectedTemplateName(){
        String strTemplate = (String)templateComboBox.getSelectedItem();
        //Just make sure calling code does not need to handle "None" specially. If "None" is passed 
        //back then calling code would not be able to differentiate between no template chosen and
        //a template named "None"

        if((strTemplate == null) || (strTemplate.equals (TEMPLATE_NOT_SELECTED))){
            return null;
        }
        return strTemplate;
    }

    public void setSelectedTemplate (String templateName) throws DBEntryNotFoundException{
        if(templateName == null){
            return;
        }
        // The cast holds because initComponents installs a DefaultComboBoxModel. getIndexOf
        // matches with equals, so the name must match exactly, including case.
        ComboBoxModel model = templateComboBox.getModel();
        //the getIndexOf method is only implemented in the DefaultComboBoxModel
        //and not part of the javax.swing.ComboBoxModel
        if(((DefaultComboBoxModel)model).getIndexOf(templateName)!=-1){
            templateComboBox.setSelectedItem(templateName);    
        }else{
            throw new DBEntryNotFoundException (templateName + " not found in DB");
        }

    }

    /**
     * Fetch failures are logged and rethrown, and nothing is cached for them. A null result from
     * listTemplateConfig is stored, but it reads back as a miss, so that template is fetched again
     * on the next call.
     */
    public Map<Constants.ProductType, List<DPTemplateComponent> > getSelectedTemplateData() throws Exception{
        Map <Constants.ProductType, List<DPTemplateComponent> > templateData = null;
        String selTemplateName = getSelectedTemplateName();
        if (selTemplateName == null){
            return null;
        }
        templateData = templateNameToTemplateDataMap.get(selTemplateName);
        if (templateData == null) {
            try {
                templateData = DPObjectCache.listTemplateConfig(selTemplateName);
                templateNameToTemplateDataMap.put(selTemplateName, templateData);
            } catch (Exception e) {
                log.throwing(this.getClass().getName(), "getSelectedTemplateData()", e);
                throw e;
            }
        }
        return templateData;
    }

}
