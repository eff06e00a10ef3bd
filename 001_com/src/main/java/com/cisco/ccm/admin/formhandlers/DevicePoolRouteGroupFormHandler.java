package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.DevicePoolRouteGroupForm;

import java.text.Collator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Controller class to handle the workflow between UI and DB Layer for
 *         DevicePoolRG Object.
 */
public class DevicePoolRouteGroupFormHandler extends BaseFormHandler {

  private static final Log LOG = LogFactory.getLog(
          DevicePoolRouteGroupFormHandler.class);
  /**
   * This collator is not used by any method in this class.
   */
  private final Collator myCollator = Collator.getInstance();

  /**
   * DevicePoolRouteGroupFormHandler
   * 
   * @param form
   */
  public DevicePoolRouteGroupFormHandler(DevicePoolRouteGroupForm form) {
    super(form);
  }

  /**
   * Sets up the default values for the form.
   * 
   * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
   * @throws Exception
   */
  public final void initDefaults() throws Exception {
	super.initDefaults();
  }


}
