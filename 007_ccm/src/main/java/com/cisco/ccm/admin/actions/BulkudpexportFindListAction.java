/*
 * Adds nothing to the class it extends except its own logger, so this find list behaves exactly
 * like its parent.
 */
package com.cisco.ccm.admin.actions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UDP Report export Find List page
 */
public class BulkudpexportFindListAction extends BulkUDPReportFindListAction {

  private static final Log LOG = LogFactory.getLog(BulkudpexportFindListAction.class);

}
