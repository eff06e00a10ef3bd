/*
 * Find-list form for linking devices to an end user; its main work is building the selection cell
 * for one result row. The first buildUserDataCheck reads the row's pkid and name and passes them
 * to the second. The second renders a checkbox plus hidden inputs, so those values and the divider
 * column come back with the submitted form. How the checkbox is drawn depends on the "permission"
 * session attribute and on the "lookup" and "multiple" request parameters.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

/**
 * 
 * Form for the user to select the devices owned by him/her.
 * 
 */
public class UserDevAssocForm extends GenericFindListForm
{
    private String fkEndUser = null;
    private String userName;
    /**
     * showMyDevice is a boolean, while hiddenShowMyDevice holds a string with the same "true"
     * default; each has its own setter, and neither updates the other.
     */
    private boolean showMyDevice = true;
    private String hiddenShowMyDevice = "true";
    private String selectAllInSearch = "false";
    private String removeAllMine = "false";
    
    private String additionalsearch;
    
    public String getAdditionalsearch()
    {
        return additionalsearch;
    }

    public void setAdditionalsearch(String _as)
    {
        additionalsearch = _as;
    }   
    
    /**
     * @return Returns the fkEndUser.
     */
    public String getFkEndUser()
    {
        return fkEndUser;
    }

    /**
     * @param fkEndUser
     *            The fkEndUser to set.
     */
    public void setFkEndUser(String fkEndUser)
    {
        this.fkEndUser = fkEndUser;
    }
    
    public String getSelectAllInSearch()
    {
        return selectAllInSearch;
    }

    public void setSelectAllInSearch(String selectAllInSearch)
    {
        this.selectAllInSearch = selectAllInSearch;
    }

    /**
     * @return Returns the userName.
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * @param userName
     *            The userName to set.
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * @return Returns the removeAllMine.
     */
    public String getRemoveAllMine()
    {
        return removeAllMine;
    }

    /**
     * @param removeAllMine
     *            The removeAllMine to set.
     */
    public void setRemoveAllMine(String removeAllMine)
    {
        this.removeAllMine = removeAllMine;
    }

    /**
     * @return Returns the showMyDevice.
     */
    public boolean isShowMyDevice()
    {
        return showMyDevice;
    }

    /**
     * @param showmydevice
     *            The showMyDevice to set.
     */
    public void setShowMyDevice(boolean showmydevice)
    {
        this.showMyDevice = showmydevice;
    }

    /**
     * @return Returns the hiddenShowMyDevice.
     */
    public String getHiddenShowMyDevice()
    {
        return hiddenShowMyDevice;
    }

    /**
     * @param showmydevice
     *            The hiddenShowMyDevice to set.
     */
    public void setHiddenShowMyDevice(String showmydevice)
    {
        this.hiddenShowMyDevice = showmydevice;
    }

    /**
     * 
     * Reads the pkid and name of the row and builds its selection cell.
     * 
     * @return td
     */
    public td buildUserDataCheck(String pkidIndex, String nameIndex,
            String dividerIndex, ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {

        // ArrayList.get takes an int, so the Integer built from rowIndex is unboxed. A non-numeric
        // rowIndex throws NumberFormatException, and an out-of-range one throws
        // IndexOutOfBoundsException.
        FindListDisplayCols cols = (FindListDisplayCols) al.get(new Integer(
                rowIndex));
        String pkidStr = getColValue(new Integer(pkidIndex), cols);
        String nameStr = getColValue(new Integer(nameIndex), cols);

        return buildUserDataCheck(pkidIndex, nameIndex, dividerIndex, pkidStr,
                nameStr, al, rowIndex, request, response);
    }

    /**
     * 
     * Build a click box for the user to select, together with the hidden
     * fields for the row's pkid, name and divider values.
     * 
     * @return td
     */
    public td buildUserDataCheck(String pkidIndex, String nameIndex,
            String dividerIndex, String pkidStr, String nameStr, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(new Integer(
                rowIndex));

        td checktd = new td();

        String lookup = (String) request.getParameter("lookup");
        String multiple = (String) request.getParameter("multiple"); 
        String permStr = (String) request.getSession().getAttribute("permission");
        int perm = 0;
        // A missing attribute leaves perm at 0, and a non-numeric string throws
        // NumberFormatException from the Integer constructor.
        if (permStr!=null) perm=new Integer(permStr);
        
        // The name result[rowIndex].chked binds the checkbox to the row's chked property on
        // submit; for example, row 3 gives "result[3].chked" with value "true".
        input checker = new input("checkbox", "result[" + rowIndex + "].chked",
                "true");
        checker.setClass("content-nogroove");

        // Pre-checks the box only when the divider column reads "1".
        if ((getColValue(new Integer(dividerIndex), flCols))
                .equalsIgnoreCase("1"))
        {
            checker.setChecked(true);
        }
        String checkStr = null;
        // Permission 2 or higher renders the bare checkbox. Lower values add a trailing
        // non-breaking space, and add an onCheckboxClicked handler only when lookup is "true" and
        // multiple is "false".
        if (perm>=2) {
            checkStr=checker.toString();
        } else {
            if ("true".equalsIgnoreCase(lookup) && "false".equalsIgnoreCase(multiple)) {
                checker.setOnClick("onCheckboxClicked()");
            }
             checkStr=checker.toString()+"&nbsp;";
        }
      
        // Hidden inputs send the pkid and name back under result[row].col[index].stringVal; for
        // example, row 3 with pkid column 0 gives "result[3].col[0].stringVal".
        input zero = new input("hidden", "result[" + rowIndex + "].col["
                + pkidIndex + "].stringVal", pkidStr);
        input one = new input("hidden", "result[" + rowIndex + "].col["
                + nameIndex + "].stringVal", nameStr);

        StringBuffer tagText = new StringBuffer();
        tagText.append(checkStr).append(zero.toString()).append(one.toString());
        
        checktd.setAlign("center");
        checktd.setTagText(tagText.toString());
        input hidden = new input("hidden", "result[" + rowIndex + "].col["
                + dividerIndex + "].stringVal", getColValue(new Integer(
                dividerIndex).intValue(), flCols));
        
        // Sets the cell text again, with the divider hidden input appended after the checkbox,
        // pkid and name inputs; this second call decides the final content of the cell.
        checktd.setTagText(tagText.append(hidden.toString()).toString());

        return checktd;
    }
}
