/*
 * Starts an immediate sync for each checked row of a find-list result and reports how many syncs
 * were started. execute calls syncSelected, which walks the form's result list and triggers one
 * sync per distinct pkid through a single reused access point form handler. The count lives in a
 * field, so the banner still shows syncs completed before a failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.WirelessAccessPointFormHandler;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.WirelessAccessPointForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WirelessAccessPointFLSyncSelectedAction extends BaseAction
        implements ModelDriven<GenericFindListForm>
{

    private static final long serialVersionUID = -4104064844211711600L;
    private GenericFindListForm findListForm = new GenericFindListForm();
    /**
     * Log entries are written under GenericFindListAction's logger name.
     */
    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    private String packageName = "com.cisco.ccm.admin.formhandlers";
    /**
     * Reset in both execute and syncSelected and updated inside the loop, so a partial count
     * survives an exception thrown midway.
     */
    int syncCount;

    @Override
    public String execute() throws Exception
    {
        if (LOG.isDebugEnabled())
            LOG.debug("execute: enter");
        syncCount = 0;

        this.findListForm = getModel();
        try
        {
            syncCount = this.syncSelected(findListForm, this.getServletRequest());
        } catch (Exception e)
        {
            // After an error the method still falls through to the information banner and returns
            // SUCCESS.
            this.handleException(e, this.getServletRequest(), "error.syncSelected");
            findListForm.setDeleteSelectedButton(null);
        }

        addActionMessages("pagebanner-information",
                new ActionMessage("info.sync.initiated", Integer.toString(syncCount)));
        saveActionMessages("pagebanner-information", true);
        return SUCCESS;
    }

    protected int syncSelected(GenericFindListForm form, HttpServletRequest request) throws Exception
    {
        // Holds pkids that were synced successfully, so duplicate rows do not trigger a second
        // sync.
        HashSet<String> pkidSet = new HashSet<String>();
        List rpList = form.getResult();
        int i = 0;
        syncCount = 0;
        FindListDisplayCols item; // view model object

        // One form and handler serve every row; only the pkid changes, and syncNow is set once for
        // all of them.
        WirelessAccessPointForm itemForm = new WirelessAccessPointForm();
        itemForm.setSyncNow(true);

        WirelessAccessPointFormHandler fh = new WirelessAccessPointFormHandler(itemForm);

        while (i < rpList.size())
        {
            item = (FindListDisplayCols) rpList.get(i);
            // Null entries are skipped without counting.
            if (item == null)
            {
                i++;
                continue;
            }
            try
            {
                // Rows count only when checked and when display columns exist. Without display
                // columns, nothing is synced and the count is 0.
                if (item.getChked().equals(Boolean.TRUE) && form.getDispCols() != null)
                {
                    String itempkid = "";
                    if (item.getCol(0) != null)
                        itempkid = item.getCol(0).getStringVal();

                    if (!pkidSet.contains(itempkid))
                    {
                        itemForm.setPkid(item.getCol(0).getStringVal());
                        // Only a successful sync records the pkid and counts it. For example,
                        // checked rows A, A and B give two syncs and a count of 2.
                        if (fh.syncNow())
                        {
                            pkidSet.add(itempkid);
                            ++syncCount;
                        }
                    }
                }
            } catch (Exception e)
            {
                throw e;
            }
            i++;
        }
        return syncCount;
    }

    public final String getPackageName()
    {
        return packageName;
    }

    public GenericFindListForm getFindListForm()
    {
        return this.findListForm;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return this.findListForm;
    }

    public void setFindListForm(GenericFindListForm findListForm)
    {
        this.findListForm = findListForm;
    }

}
