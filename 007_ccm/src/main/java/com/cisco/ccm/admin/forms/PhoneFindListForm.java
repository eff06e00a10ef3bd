/*
 * Builds the table cells of a phone search result list and supplies the queries behind its list
 * boxes. Each build method takes the row list and string indexes, pulls the row's
 * FindListDisplayCols by rowIndex, reads column values by parsed index, and wraps an anchor in an
 * ECS td cell. Row data decides the link target: VGC gateway products go to gateway pages, and
 * intercom usage goes to intercom pages. The isBulkPhoneTemplate flag sends copy and line links to
 * bulk template pages, and rows that are not VGC fall back to the parent's copy link.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

public class PhoneFindListForm
    extends BulkGenericFindListForm
{
	private String additionalsearch;
    private boolean wildcards;
	/**
	 * Starts false. When set, VGC copy links clone a bulk phone template by its column-0 key, and
	 * DN links open the bulk line template page instead of the DN pages.
	 */
	private boolean isBulkPhoneTemplate=false;

	// getter methods
	public String getAdditionalsearch() {return additionalsearch;}
	// setter methods
	public void setAdditionalsearch(String _as) {additionalsearch=_as;}

    public boolean getWildcards() {return wildcards;}
    public void setWildcards(boolean _input) { wildcards=_input;}

	public boolean getIsBulkPhoneTemplate() {return isBulkPhoneTemplate;}
	public void setIsBulkPhoneTemplate(boolean _input) { isBulkPhoneTemplate=_input;}

    /**
     * Maps each "table.column" list-box key to the SQL that fills it. Most queries cap the rows at
     * 250 and sort by the shown column, and a new map is built on every call.
     */
    public HashMap getUtilityListHM()
    {
    //This function is used to return a hashmap for a list box that has database dependencies

        HashMap hm = new HashMap ();

        hm.put("numplan.dnorpattern", " SELECT FIRST 250 dnorpattern from numplan ORDER BY dnorpattern;");

        hm.put("callingsearchspace.name", "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");

        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");

        // AND binds before OR, so this lists products shown in drop-downs whose model class is 1,
        // plus the two VGC products whatever their flags.
        hm.put("TypeProduct.name", 
        		"SELECT p.name FROM typeproduct AS p LEFT OUTER JOIN typemodel AS m " +
        		"ON p.tkmodel = m.enum " +
        		"WHERE p.showindropdown='t' AND m.tkclass = 1 OR " +
        		"p.enum = " + TypeProduct.PRODUCT_VGC_PHONE + " OR " +
        		"p.enum = " + TypeProduct.PRODUCT_VGC_BOX + " ORDER BY p.name"
        );
        hm.put("pickupgroup.name", "SELECT FIRST 250 name FROM pickupgroup ORDER BY name;");

        hm.put("TypeCertificateStatus.name", "SELECT FIRST 250 name FROM TypeCertificateStatus ORDER BY name;");

            //device protocol list box, restricted to H.225, station and SIP protocols
        hm.put("TypeDeviceProtocol.name", "SELECT name FROM typedeviceprotocol WHERE enum=" +
            TypeDeviceProtocol.DEVICE_PROTOCOL_H225+" OR enum="+TypeDeviceProtocol.DEVICE_PROTOCOL_STATION+
               " OR enum="+TypeDeviceProtocol.DEVICE_PROTOCOL_SIP+" order by name");

        hm.put("securityprofile.name","SELECT FIRST 250 name FROM securityprofile ORDER BY name;");

        hm.put("commondeviceconfig.name", "SELECT FIRST 250 name FROM commondeviceconfig ORDER BY name;");

        return hm;


    }

    /**
     * Defaults the product type column to 16 and the gateway key column to 18, and keeps the
     * caller's icon.
     */
    public td buildDataCopyLink(String linkIndex, String action, String iconPath, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        String defaultTPIndex = "16";
        String defaultMGCPIndex = "18";
        return this.buildDataCopyLink(linkIndex, action, iconPath, defaultTPIndex, defaultMGCPIndex, al, rowIndex, request, response);
    }

    /**
     * Keeps the caller's column indexes but fixes the icon to the standard copy image.
     */
    public td buildDataCopyLink(String linkIndex, String action, String tpIndex, String mgcpIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        return this.buildDataCopyLink(linkIndex, action, "/ccmadmin/themes/VtgBlaf/Copy16.gif", tpIndex, mgcpIndex, al, rowIndex, request, response);
    }

    public td buildDataCopyLink(String linkIndex, String action, String iconPath, String tpIndex, String mgcpIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        // rowIndex is parsed and unboxed to pick the row, so a non-numeric index throws
        // NumberFormatException.
        FindListDisplayCols flCols = (FindListDisplayCols)(al.get(new Integer(rowIndex)));
        // The product column is compared as text, ignoring case, to the two VGC enum values. For
        // example, if column 16 holds the VGC box value the row takes the gateway path; any other
        // value goes to the parent's copy link.
        if(this.getColValue(new Integer(tpIndex).intValue(), flCols).equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_BOX))
            || this.getColValue(new Integer(tpIndex).intValue(), flCols).equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_PHONE))
           )
        {
           // if vgc, then use vgc action
           if (action.indexOf("superCopyEdit") == -1)
           {
            // Reached for VGC rows whose action lacks superCopyEdit. A VGC row whose action
            // contains superCopyEdit gets an empty cell further down.
            td datatd = new td();
            a mya = null;
            // Bulk template rows link to a clone keyed by column 0, and other VGC rows open the
            // gateway edit page keyed by the gateway column.
            if (isBulkPhoneTemplate)
                mya = new a("bulkphonetemplateEdit.do?clone=1&key="+getColValue(0, flCols));
            else
                mya = new a("gatewayEdit.do?key="+this.getColValue(new Integer(mgcpIndex).intValue(), flCols));

           	// get Locale Resource
           	CMUIMessageResources msgR =
            CMUIMessageResources.getCMUIMessageResources
           		("resource.CommonApplicationResources");
            // get the image
            mya.setClass("cuesTextLink");
            img cpimg = new img(iconPath);
			// The check is case-sensitive. An action containing superCopy, such as superCopy.do,
			// takes the super-copy heading for the icon's alt and title; any other action takes
			// the copy heading, both in the request locale.
			if(action.indexOf("superCopy")>=0)
			{
				cpimg.setAlt(msgR.getMessage(request.getLocale(),"findlist.heading.supercopy"));
				cpimg.setTitle(msgR.getMessage(request.getLocale(),"findlist.heading.supercopy"));
			}
			else
			{
				cpimg.setAlt(msgR.getMessage(request.getLocale(),"findlist.heading.copy"));
				cpimg.setTitle(msgR.getMessage(request.getLocale(),"findlist.heading.copy"));
			}
            datatd.addElement(mya.addElement(cpimg));
            return datatd;
            }
            else
            {
            	// VGC row whose action contains superCopyEdit: the cell is returned with no link
            	// or icon.
            	td datatd = new td();
            	return datatd;
            }
     }
     else
     {
        return super.buildDataCopyLink(linkIndex, action, iconPath, al, rowIndex, request, response);
     }
  }

    public td buildDNTextLink(String textIndex, String linkIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
    throws Exception
    {
        // Uses column 31 as the default DN usage column.
        return buildDNTextLink(textIndex,linkIndex,"31",al,rowIndex,request,response);
	}

    public td buildDNTextLink(String textIndex, String linkIndex, String dnType, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        String action="";
        FindListDisplayCols flCols = (FindListDisplayCols)(al.get(new Integer(rowIndex)));
	// Bulk template mode skips the usage check. Otherwise an intercom usage value in the dnType
	// column picks the intercom DN page, and any other value picks the normal DN page.
	if (isBulkPhoneTemplate)
		action="bulklinetemplateEdit.do?key=";
	else {
    	    if((this.getColValue(new Integer(dnType).intValue(), flCols)).equalsIgnoreCase(String.valueOf(TypePartitionUsage.PARTITION_USAGE_INTERCOM)))
        		action = "intercomDirectoryNumberEdit.do?key=";
    	    else
        		action = "directoryNumberEdit.do?key=";
		}
        //Add the intercom rtl link if the usage of the dn is intercom
		td datatd = new td();
		// The href is the chosen page followed by the key read from the linkIndex column, for
		// example directoryNumberEdit.do?key= and then that row's key.
		a mya = new a(action+this.getColValue(new Integer(linkIndex).intValue(), flCols));

        // if intercom, display "(intercom)" for display
        if (action.startsWith("intercom")) {
           	//Get Locale Resource
           	CMUIMessageResources msgR =
            CMUIMessageResources.getCMUIMessageResources
           		("resource.CommonApplicationResources");
           	// Intercom links get the localized findlist.intercom label appended in parentheses, so
           	// text 1000 becomes 1000 followed by the label in brackets. In bulk template mode the
           	// action never starts with intercom, so no label is added.
           	String theString = msgR.getMessage(request.getLocale(),"findlist.intercom");
        	mya.setTagText(
            	this.getColValue(new Integer(textIndex).intValue(), flCols) +" ("+theString+")");
		} else
        	mya.setTagText(this.getColValue(new Integer(textIndex), flCols));

        datatd.addElement(mya);
        return datatd;
    }

    public td buildPartitionTextLink(String textIndex, String linkIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
    throws Exception
    {
        // Uses the same default usage column, 31, as the DN link.
        return buildPartitionTextLink(textIndex,linkIndex,"31",al,rowIndex,request,response);
	}


     public td buildPartitionTextLink(String textIndex, String linkIndex, String dnType, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        String action="";
        FindListDisplayCols flCols = (FindListDisplayCols)(al.get(new Integer(rowIndex)));
		//if this intercom partition then point link to intercom partition url
		int dnIndex = new Integer(dnType).intValue();
    	// There is no bulk template branch here. Only the usage column decides between the
    	// intercom partition page and the normal partition page.
    	if((this.getColValue(dnIndex, flCols)).equalsIgnoreCase(String.valueOf(TypePartitionUsage.PARTITION_USAGE_INTERCOM)))
        	action = "intercomRoutePartitionEdit.do?key=";
    	else
        	action = "partitionEdit.do?key=";
		td datatd = new td();
		a mya = new a(action+this.getColValue(new Integer(linkIndex).intValue(), flCols));

        // if intercom, display "(intercom)" for display
        if (action.startsWith("intercom")) {
           	//Get Locale Resource
           	CMUIMessageResources msgR =
            CMUIMessageResources.getCMUIMessageResources
           		("resource.CommonApplicationResources");
           	// Follows the same suffix rule as the DN link: an intercom partition shows its name
           	// with the localized intercom label in parentheses.
           	String theString = msgR.getMessage(request.getLocale(),"findlist.intercom");
        	mya.setTagText(
            	this.getColValue(new Integer(textIndex).intValue(), flCols) +" ("+theString+")");
		} else
        	mya.setTagText(this.getColValue(new Integer(textIndex), flCols));

        datatd.addElement(mya);

        return datatd;
     }
    /**
     * action is the caller's URL prefix, and the key from linkIndex is appended directly, so the
     * prefix must already end with its key parameter.
     */
    public td buildNameWithLineDataTextLink(String textIndex, String linkIndex, String action, String lineIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response )
        throws Exception
    {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols)(al.get(new Integer(rowIndex)));
        a mya = new a(action+this.getColValue(new Integer(linkIndex).intValue(), flCols));
        String lineStr = this.getColValue(new Integer(lineIndex), flCols);
        // When the line column is null or empty, the text shown in the parentheses becomes None.
        if (lineStr == null || lineStr.length() == 0) {
            //	get Locale Resources 
            CMUIMessageResources msgR =
               CMUIMessageResources.getCMUIMessageResources
            ("resource.CommonApplicationResources");
            lineStr = msgR.getMessage(request.getLocale(),"findlist.none");
            lineStr = "None";
        }
        mya.setClass("cuesTextLink");
        mya.setTagText (this.getColValue(new Integer(textIndex).intValue(), flCols) + "(" + lineStr +")");
        datatd.addElement(mya);
        return datatd;
    }
}
