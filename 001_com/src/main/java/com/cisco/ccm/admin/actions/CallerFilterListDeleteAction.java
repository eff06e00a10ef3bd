/*
 * Deletes a caller filter list through the inherited generic delete step. When the returned result
 * is "failure", the action key is set back to the list's own pkid. In every returned case the form
 * is placed on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallerFilterListForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CallerFilterListDeleteAction extends GenericDeleteAction implements ModelDriven<CallerFilterListForm> {

  private CallerFilterListForm callerFilterListForm = new CallerFilterListForm();
  private static final Log LOG = LogFactory.getLog(CallerFilterListDeleteAction.class);

  /**
   * perform action (delete caller filter list)
   *
   * @return Action Success or Failure
   * @throws Exception
   */
  public synchronized String execute() throws Exception {
    String returnValue;
    callerFilterListForm = getModel();
    returnValue = super.execute();
    // Only the exact string "failure" re-keys; on any other result the key stays as the inherited
    // delete left it.
    if (returnValue.equals("failure")) {
      LOG.debug("Action CallerFilterListDeleteAction: failed");
      setKey(callerFilterListForm.getPkid());
    }
    getServletRequest().setAttribute("callerFilterListForm", callerFilterListForm);
    return returnValue;
  }

  public CallerFilterListForm getModel() {
    return callerFilterListForm;
  }

  public CallerFilterListForm getCallerFilterListForm() {
    return callerFilterListForm;
  }

  public void setCallerfilterlistForm(CallerFilterListForm callerFilterListForm) {
    this.callerFilterListForm = callerFilterListForm;
  }
}
