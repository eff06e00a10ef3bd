package com.cisco.ccm.admin.forms;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.ServletRequest;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

/**
 * Find/list form for phone templates; it adds a filter on template type.
 */
public class PhoneTemplateFindListForm extends GenericFindListForm {

    /**
     * Creates a new instance of PhoneTemplateFindListForm
     */
    public PhoneTemplateFindListForm() {
        reset();
    }

    private String templateType = null;

    @Override
    public void reset() {
        // The base list state is reset before this form's own filter is cleared.
        super.reset();
        templateType = null;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String _input) {
        templateType = _input;
    }

    /**
     * Builds an ElementContainer holding the dropdown used on a list page
     * to select which template types to show (both, standard or nonstandard).
     *
     * @return An ElementContainer which contains the html elements built in the routine
     */
    public ElementContainer buildElementContainer(ServletRequest request)
                        throws Exception
    {
        ElementContainer ec = new ElementContainer();

        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

        //Build the dropdown box which lets the user choose the template type to list
        td templateTypeTd = new td();
        templateTypeTd.setClass("cuesTableFilterAreaTd");
        templateTypeTd.setPrettyPrint(true);

        // The parameter is named "templateType" to match the property, so the chosen option is
        // bound back through setTemplateType.
        select showBothSel = new select("templateType", 1);
        option bothOpt = new option("Both");
        bothOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "phoneTemplate.prompt.both"));
        bothOpt.setPrettyPrint(true);

        option stdOpt = new option("standard");
        stdOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "phoneTemplate.prompt.standard"));
        stdOpt.setPrettyPrint(true);

        option nonstdOpt = new option("nonstandard");
        nonstdOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "phoneTemplate.prompt.nonstandard"));
        nonstdOpt.setPrettyPrint(true);

        //Now check which of the options above needed to be selected (to show that as the current selection)
        if(getTemplateType() != null && !getTemplateType().equalsIgnoreCase("both")) {
            if(getTemplateType().equalsIgnoreCase("standard")) {
                stdOpt.setSelected(true);
            }
            else {
                nonstdOpt.setSelected(true);
            }
        }
        else {
            bothOpt.setSelected(true);
        }

        // The option order here is the order the user sees.
        showBothSel.addElement(bothOpt).addElement(stdOpt).addElement(nonstdOpt);
        //End building the dropdown box

        td stringTd = new td();
        stringTd.setClass("cuesTableFilterAreaTd");
        stringTd.setPrettyPrint(true);
        stringTd.setTagText(msgR.getMessageNoEscape(request.getLocale(), "phoneTemplate.prompt.whereTypeIs"));

        //Add the label and the dropdown
        ec.addElement(stringTd)
                        .addElement(templateTypeTd.addElement(showBothSel));

        return ec;
    } //end of buildElementContainer method

}
