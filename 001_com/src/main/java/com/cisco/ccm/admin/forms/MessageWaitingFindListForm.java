/*
 * Extends the generic find list with a message-waiting filter and a status icon column.
 * buildElementContainer renders a labelled drop-down named mwiType, and the option it preselects
 * follows the current mwiType value. buildMessageWaitingOnOffIcon renders one result row as a link
 * whose image shows whether column 7 of that row is "true". Labels come from the VoiceMail message
 * resources in the request locale.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public class MessageWaitingFindListForm extends GenericFindListForm
{

    public MessageWaitingFindListForm()
    {
        reset();
    }

    /**
     * Read by buildElementContainer: null, or any value other than on or off (ignoring case),
     * preselects the both option.
     */
    private String mwiType; //indicate which selection made in the dropdown mwi menu.

    @Override
    public void reset()
    {
        super.reset();
        mwiType = null;
    }

      /**
     * @return Returns the mwiType.
     */
    
    public String getMwiType()
    {
        return mwiType;
    }

    /**
     * @param string - The mwiType to set.
     */
    
    public void setMwiType(String string)
    {
        mwiType = string;
    }

    /**
     * Builds the a MWI search drop down.
     */
    public ElementContainer buildElementContainer(ServletRequest request) throws Exception
    {
        ElementContainer ec = new ElementContainer();
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.VoiceMail");
        td indicatorStatus = new td();
        indicatorStatus.setTagText(msgR.getMessageNoEscape(request.getLocale(), "messageWaiting.prompt.mwi"));
        indicatorStatus.setPrettyPrint(true);
        // The select name matches this form's mwiType property, and size 1 makes it a single-line
        // drop-down.
        select indicator = new select("mwiType",1);

        option bothOpt = new option("both");
        bothOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "messageWaiting.prompt.both"));
        bothOpt.setPrettyPrint(true);

        option onOpt = new option("on");
        onOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "messageWaiting.prompt.on"));
        onOpt.setPrettyPrint(true);

        option offOpt = new option("off");
        offOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "messageWaiting.prompt.off"));
        offOpt.setPrettyPrint(true);

        //select an option based on the user's selected MWI type.
        if(this.getMwiType() != null && this.getMwiType().equalsIgnoreCase("on")) {
            onOpt.setSelected(true);
        }else if(this.getMwiType() != null && this.getMwiType().equalsIgnoreCase("off")){
            offOpt.setSelected(true);
        } else {
            // Example: mwiType "OFF" selects off, while null or "ON " with a trailing space falls
            // through to here.
            bothOpt.setSelected(true);
        }

        indicator.addElement(bothOpt).addElement(onOpt).addElement(offOpt);

        ec.addElement(indicatorStatus.addElement(indicator));
        return ec;
    }
    
    public td buildMessageWaitingOnOffIcon(String textIndex, String linkIndex, String action, ArrayList al, 
			String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		img piImg = new img();
		td newTd = new td();
		
		// rowIndex is parsed as a decimal integer and unboxed for ArrayList.get. A non-numeric
		// value throws NumberFormatException, and one past the row count throws
		// IndexOutOfBoundsException.
		FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));
		
		// The link target is the action string with the row's linkIndex column appended; textIndex
		// and response are not read in this method.
		a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));
		int isMsgWaitingOnIndex = 7;
		// Only a case-insensitive "true" in column 7 gives the on image; any other text gives the
		// off image.
		if (this.getColValue(isMsgWaitingOnIndex, flCols).equalsIgnoreCase("true"))
		{
			piImg = new img("/ccmadmin/images/MessageWaitOn.gif");
		}
		else
		{
			piImg = new img("/ccmadmin/images/MessageWaitOff.gif");
		}
		CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.VoiceMail");
		piImg.setAlt((messages.getMessage(request.getLocale(), "messageWaiting.mwInfo" )));
		piImg.setTitle((messages.getMessage(request.getLocale(), "messageWaiting.mwInfo" )));
		piImg.setClass("content-grid-button-image");
		
		newTd.addElement(mya.addElement(piImg));		
		
		return newTd;
	}
	
}
