package com.cisco.ccm.admin.taglibs;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
* check feature condition (<cti:featureSupported moniker=".." hm="..." >) and
* see if it's return value is false.
*
*/


public class FeatureNotSupportedTag extends FeatureSupportedTag{
    private static final Log LOG = LogFactory.getLog(FeatureNotSupportedTag.class);
    @Override
    protected boolean condition() throws JspException {
        // The body is included exactly when the parent check fails, including when no feature map
        // is found.
        return !super.condition();
    }


}
