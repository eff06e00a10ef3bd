/*
 * Either runs the inherited generic edit load for a transformation pattern or, when the request
 * has a dialplan parameter, only stores the key parameter as the form's dial plan reference. In
 * both cases the form then goes on the request, unless an exception was logged and rethrown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CalledTransformationPatternForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CalledTransformationPatternEditAction  extends GenericEditAction implements ModelDriven<CalledTransformationPatternForm>{

  private static final Log LOG = LogFactory.getLog(CalledTransformationPatternEditAction.class);

  /**
   * Package-private; getModel, the setter and getTransformationPatternForm all read or replace
   * this one instance.
   */
  CalledTransformationPatternForm calledtransformationpatternForm = new CalledTransformationPatternForm();


  /**
   *   perform action (edit transformation pattern)
   *  @return Action Success or Failure
   *  @throws Exception
   */
  public final String execute() throws Exception {
    String action ="success";
    try {
      HttpServletRequest request = getServletRequest();

      calledtransformationpatternForm = getModel();

      String key = request.getParameter("key");
      String dialplan = request.getParameter("dialplan");

      // Only the presence of dialplan matters, not its value: with dialplan=x and key=42,
      // fkdialplan becomes "42" and "success" is returned without calling super.execute.
      if(dialplan != null) {
        this.calledtransformationpatternForm.setFkdialplan(key);
      } else {
        action = super.execute();
      }

    } catch(Exception e) {
      // Errors are logged and passed on to the caller.
      LOG.error("Error found "+e.getMessage(), e);
      // The exception is rethrown, so the request attribute below is not set on failure.
      throw e;
    }
    getServletRequest().setAttribute("calledtransformationpatternForm", calledtransformationpatternForm);
    return action;
  }


  public CalledTransformationPatternForm getModel() {
    return calledtransformationpatternForm;
    
  }
  public void setCalledTransformationPatternForm(CalledTransformationPatternForm p_calledtransformationpatternForm){
    calledtransformationpatternForm = p_calledtransformationpatternForm;
  }

  public CalledTransformationPatternForm getTransformationPatternForm(){
    return calledtransformationpatternForm;
  }
}
