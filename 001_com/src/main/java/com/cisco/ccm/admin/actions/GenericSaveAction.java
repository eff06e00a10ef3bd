package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Saves a form through its FormHandler, choosing insert or update from the pkid, and writes an
 * audit record of the outcome.
 */
public class GenericSaveAction extends BaseAction
{
   private static final long serialVersionUID = 6825036341546869003L;
   /**
    * When set false, a successful update adds no "update successful" banner; inserts are not
    * affected.
    */
   private boolean readyFalse = true;
   private String packageName = "com.cisco.ccm.admin.formhandlers";
   /** Determines whether this is an insert or update operation. */
   protected boolean IS_INSERT = false;

   private BaseItemForm baseForm;

   /**
    * Executes the action.
    * 
    * @exception Exception
    *                if the application business logic throws an exception.
    */
   public String execute() throws Exception
   {
      this.setBaseForm((BaseItemForm) this.getModel());
      // A null or empty pkid means the record does not exist yet, so this is an insert.
      this.IS_INSERT =
            ((this.getBaseForm().getPkid() == null) || (this.getBaseForm()
              .getPkid().length() == 0)) ? true : false;

      boolean redirect = false;
      
      HttpServletRequest request = getServletRequest();
      String strRedirect = request.getParameter("redirect");
      
      if (strRedirect != null)
      {
         // Any value other than "true", ignoring case, gives false.
         redirect = Boolean.valueOf(strRedirect).booleanValue();
      }

      // Check the validity of the form's token
      if (TokenHelper.validToken())
      {
         try
         {
            FormHandler fh =
                  FormHandlerFactory.getFormHandler(this.getBaseForm(),
                        this.getPackageName());
        
            boolean useEmptyMethod = false;
            String methodName = "update";
            Class[] classArray = new Class[]
            { HttpServletRequest.class, BaseItemForm.class };
            Object[] theArray = new Object[]
            { request, this.getBaseForm() };
            
            try
            {
              if (this.IS_INSERT)
              {
                methodName = "insert";
              }
              // Probes only for a method declared on the handler's own class with (request, form)
              // parameters; an inherited one is not found, and the no-argument path is used
              // instead.
              fh.getClass().getDeclaredMethod(methodName, classArray);
            }
            catch (Exception e)
            {
              // Without the two-argument form, secure-field defaults are filled from the request
              // before the plain insert or update is called.
              useEmptyMethod = true;
              LogFactory.getLog(GenericSaveAction.class).debug(
                              "Couldn't find multi-param " + methodName + " method");
              LogFactory.getLog(GenericSaveAction.class).error("Exception caught ", e);
            }

            // 'A' marks an add and 'U' an update in the audit log; status 0 is success and 1 is
            // failure.
            char audAction = ' ';            
            if (this.IS_INSERT)
            {
              if (useEmptyMethod)
              {
                          fh.fillDefaultsForSecureFields(request);
                          fh.insert();
              }
              else
              {
                  Method theMethod = fh.getClass().getDeclaredMethod(methodName, classArray);
                  theMethod.invoke(fh, theArray);
              }
               audAction = 'A';
            }
            else
            {
              if (useEmptyMethod)
              {
                          fh.fillDefaultsForSecureFields(request);
                          fh.update();
              }
              else
              {
                Method theMethod = fh.getClass().getDeclaredMethod(methodName, classArray);
                theMethod.invoke(fh, theArray);
              }
                
               audAction = 'U';
            }

            // Log the audit message
            AuditLogUtil.logDbChange(audAction, 0,
                  this.getBaseForm(), request);
         }
         catch (Exception e)
         {
           String errorStr = null;
            char audAction = ' ';
            if (this.IS_INSERT)
            {
               errorStr = "error.add";
               audAction = 'A';
               // Clears the pkid on a failed insert so the form is still treated as new when it is
               // shown again.
               this.getBaseForm().setPkid("");
            }
            else
            {
               errorStr = "error.update";
               audAction = 'U';
            }
            // Log the audit message
            AuditLogUtil.logDbChange(audAction, 1,
                  this.getBaseForm(), request);

            // Handle exceptions
            handleException(e, request, errorStr);
            setKey(this.getBaseForm().getPkid());
            return "failure";
         }

         // Build these status messages so they can be displayed on the next
         // screen.
         buildStatusMessages("pagebanner-information");
         saveActionMessages("pagebanner-information", true);
      }
      else
      {
         // An invalid or reused token stops the save before any handler runs, and no audit record
         // is written.
         handleCSRF(request);
       setKey(this.getBaseForm().getPkid());
        return "failure";
      }
      // The key is set after the save so that a new pkid produced by an insert can be carried to
      // the next page.
      setKey(this.getBaseForm().getPkid());

      // Return to the List/View page if the add or update succeeded.
      return "success";
   }

    

   /**
    * Returns the package name containing the FormHandler classes.
    * 
    * @return the package name containing the FormHandler classes
    */
   public final String getPackageName()
   {
      return this.packageName;
   }

   /**
    * Sets the package name containing the FormHandler classes.
    * 
    * @param _packageName
    *                shared package prefix of the FormHandler classes
    */
   public final void setPackageName(String _packageName)
   {
      this.packageName = _packageName;
   }

   /**
    * Stores successful status message.
    * 
    * @param key
    *                the key of the parameter
    */
   protected void buildStatusMessages(String key)
   {
      if (this.IS_INSERT)
      {
          addActionMessages(key, new ActionMessage("info.add.successful"));
      }
      else
      {
            if (readyFalse)      	  
               addActionMessages(key, new ActionMessage("info.update.successful"));
      }

   }

   /**
    * Returns the baseForm.
    * 
    * @return the baseForm
    */
   public final BaseItemForm getBaseForm()
   {
      return baseForm;
   }

   /**
    * @param _baseForm
    *                the baseForm to set
    */
   public final void setBaseForm(BaseItemForm _baseForm)
   {
      this.baseForm = _baseForm;
   }

	public Object getModel() {
		return null;
	}
   /** Sets value of Ready. 
    * @param Ready
    */
	public void setReadyFalse(boolean Ready) {
		this.readyFalse = Ready;
	}

}
