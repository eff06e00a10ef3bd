/*
 * Form handler for the directory number URI form; beyond the base behaviour it only fixes
 * initDefaults so subclasses cannot change it.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.DirectoryNumberURIForm;

import java.text.Collator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryNumberURIFormHandler extends BaseFormHandler {
    private static final Log LOG =
        LogFactory.getLog( DirectoryNumberURIFormHandler.class );

    private final Collator myCollator = Collator.getInstance();

    public DirectoryNumberURIFormHandler( DirectoryNumberURIForm form ) {
        super( form );
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
     */
    public final void initDefaults() throws Exception {
        // Declared final, so subclasses cannot override it; it only runs the base defaults.
        super.initDefaults();
    }

}
