package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This job of this class is to make call to database and store information
 * which is used for the function of User and its supplementary services
 */
public class UserSaveAction extends GenericSaveAction implements ModelDriven<UserForm> {

   /**
    * The struts2 model with respect to this action.
    */
   private UserForm userForm = new UserForm();

   /**
    * This job of this class is to make call to database and store information
    * which is used for the function of User and its supplementary services
    *
    * @throws Exception
    */
   @Override
   public String execute() throws Exception {
       // The model is published only after the generic save returns. If that save throws, the
       // attribute is not set.
       String result = super.execute();
       getServletRequest().setAttribute("userForm", userForm);
       return result;
   }

    /**
    * The model for this action
    *
    * @return the model associated with this action.
    */
   public UserForm getModel() {
       return userForm;
   }

   /**
    * @return the userForm
    */
   public final UserForm getUserForm() {
       return userForm;
   }

   /**
    * @param userForm the userForm to set
    */
   public final void setUserForm(UserForm userForm) {
       this.userForm = userForm;
   }
}
