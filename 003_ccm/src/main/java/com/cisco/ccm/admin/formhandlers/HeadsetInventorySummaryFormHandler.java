package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.HeadsetInventorySummaryForm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds no behaviour of its own; everything comes from BaseFormHandler.
 */
public class HeadsetInventorySummaryFormHandler extends BaseFormHandler {
    private final static Log LOG = LogFactory.getLog(HeadsetInventorySummaryFormHandler.class);


    /**
     * Constructor. takes in a form bean.
     *
     * @param form form bean to get details from ui
     */
    public HeadsetInventorySummaryFormHandler(HeadsetInventorySummaryForm form) {
        super(form);
    }
}
