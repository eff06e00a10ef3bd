package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 * PhoneFindListForm adds support for table buttons on the generic
 * FindListCtrl.jsp. Currently, that function is showing a duplicates dialog.
 * 
 */
public class PhoneFindListForm extends GenericFindListForm {
    /**
     * Each banner flag defaults to false and is switched on only when the matching "Show
     * Duplicates" action sets it.
     */
    private boolean isShowDuplicateURIBanner = false;

    /**
     * Returns boolean isShowDuplicateURIBanner when action is "Show Duplicates"
     * on Phone SIP-URI column
     */
    public boolean isShowDuplicateURIBanner() {
        return isShowDuplicateURIBanner;
    }

    /**
     * Sets boolean isShowDuplicateURIBanner
     */
    public void setShowDuplicateURIBanner(boolean isShowDuplicateBanner) {
        this.isShowDuplicateURIBanner = isShowDuplicateBanner;
    }

    private boolean isShowDuplicateAltNumBanner = false;

    /**
     * Returns boolean isShowDuplicateAltNumBanner when action is "Show
     * Duplicates" on Phone alternate number column
     */
    public boolean isShowDuplicateAltNumBanner() {
        return isShowDuplicateAltNumBanner;
    }

    /**
     * Sets boolean isShowDuplicateAltNumBanner
     */
    public void setShowDuplicateAltNumBanner(boolean isShowDuplicateBanner) {
        this.isShowDuplicateAltNumBanner = isShowDuplicateBanner;
    }

    private boolean isShowDuplicateDNBanner = false;

    /**
     * Returns boolean isShowDuplicateDNBanner when action is "Show Duplicates"
     * on Phone (line) column
     */
    public boolean isShowDuplicateDNBanner() {
        return isShowDuplicateDNBanner;
    }

    /**
     * Sets boolean isShowDuplicateDNBanner
     */
    public void setShowDuplicateDNBanner(boolean isShowDuplicateDNBanner) {
        this.isShowDuplicateDNBanner = isShowDuplicateDNBanner;
    }

    private boolean isShowDuplicateCPGBanner = false;

    /**
     * Returns boolean isShowDuplicateCPGBanner when action is "Show Duplicates"
     * on Phone CPG column
     */
    public boolean isShowDuplicateCPGBanner() {
        return isShowDuplicateCPGBanner;
    }

    /**
     * Sets boolean isShowDuplicateCPGBanner
     */
    public void setShowDuplicateCPGBanner(boolean isShowDuplicateCPGBanner) {
        this.isShowDuplicateCPGBanner = isShowDuplicateCPGBanner;
    }

    private String additionalsearch;

    /**
     * Defaults to false until a caller sets it.
     */
    private boolean wildcards;

    public String getAdditionalsearch() {
        return additionalsearch;
    }

    public void setAdditionalsearch(String _as) {
        additionalsearch = _as;
    }

    public boolean getWildcards() {
        return wildcards;
    }

    public void setWildcards(boolean _input) {
        wildcards = _input;
    }

    // Find List columns determination is based on if the find list page is
    // used for phone template or bulk phone template.
    private boolean isBulkPhoneTemplate = false;

    public boolean getIsBulkPhoneTemplate() {
        return isBulkPhoneTemplate;
    }

    public void setIsBulkPhoneTemplate(boolean _input) {
        isBulkPhoneTemplate = _input;
    }

    /**
     * Maps a column key to the SQL used to fill its search list. A new map is built on every call,
     * so callers may change the result freely.
     */
    public HashMap getUtilityListHM() {
        // similar to BaseFindListForm.getUtiltiyListHM, but contains
        // specific search parameters for phone
        HashMap hm = new HashMap();

        // Most lookups use FIRST 250 to cap how many rows the list can hold.
        hm.put("numplan.dnorpattern",
                " SELECT FIRST 250 dnorpattern from numplan ORDER BY dnorpattern;");

        hm.put("callingsearchspace.name",
                "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");

        hm.put("devicepool.name",
                "SELECT FIRST 250 name FROM devicepool ORDER BY name;");

        // AND binds tighter than OR, so the rows for p.enum 65 and 68 are included even when the
        // showindropdown and tkclass tests fail. This query has no FIRST 250 limit.
        hm
                .put(
                        "TypeProduct.name",
                        "SELECT p.name FROM typeproduct AS p LEFT OUTER JOIN typemodel AS m ON p.tkmodel = m.enum WHERE p.showindropdown='t' AND m.tkclass = 1 OR p.enum = "
                                + String.valueOf(65L) + " OR p.enum = " + String.valueOf(68L) + " ORDER BY p.name");

        hm.put("pickupgroup.name",
                "SELECT FIRST 250 name FROM pickupgroup ORDER BY name;");
        hm.put("TypeCertificateStatus.name",
                "SELECT FIRST 250 name,moniker FROM TypeCertificateStatus ORDER BY name;");

        // Lists only the protocols found in ProductCapabilities with tkproductconfig 7 for class 1
        // models, and leaves out model 645.
        hm
                .put(
                        "TypeDeviceProtocol.name",
                        "SELECT name FROM TypeDeviceProtocol WHERE enum IN ( SELECT enumvalue FROM ProductCapabilities, TypeProduct, TypeModel WHERE ProductCapabilities.tkProduct=TypeProduct.enum AND ProductCapabilities.tkproductconfig=7 AND TypeProduct.tkmodel=TypeModel.enum AND TypeModel.tkclass=1 AND TypeModel.enum!=645) ORDER BY name");

        hm.put("securityprofile.name",
                "SELECT FIRST 250 name FROM securityprofile ORDER BY name;");

        hm.put("commondeviceconfig.name",
                "SELECT FIRST 250 name FROM commondeviceconfig ORDER BY name;");

        // Joins through NumPlan and DeviceNumPlanMap to Device, so only URIs on class 1 devices
        // that are not model 645 are listed.
        hm
                .put(
                        "numplanuri.uri",
                        " SELECT FIRST 250 uriToPresentationFormat(uri=uri) as uri from numplanuri INNER JOIN NumPlan on fknumplan = NumPlan.pkid INNER JOIN DeviceNumplanMap on NumPlan.pkid = DeviceNumPlanMap.fkNumplan INNER JOIN Device on DeviceNumPlanMap.fkDevice = Device.pkid Where device.tkclass = 1 AND device.tkmodel!=645 ORDER BY uri");

        // Uses the same device filter as the numplanuri lookup, applied to alternate numbers.
        hm
                .put(
                        "altnumber.dnderived",
                        " SELECT FIRST 250 dnderived from alternatenumber AS altnumber INNER JOIN NumPlan on fknumplan = NumPlan.pkid INNER JOIN DeviceNumplanMap on NumPlan.pkid = DeviceNumPlanMap.fkNumplan INNER JOIN Device on DeviceNumPlanMap.fkDevice = Device.pkid Where device.tkclass = 1 AND device.tkmodel!=645ORDER BY dnderived");

        return hm;
    }

    /**
     * 
     * 
     * buildDataCopyLink - Override BaseFindListForm generic version to build
     * the copy link/image pairs for all data rows in the find list. This
     * version has extra logic to disable copy image for TS ports
     * 
     * @param linkIndex
     *            Column index of linked data
     * @param action
     *            Name of the action "*edit.do?key=, *new.do, etc."
     * @param iconPath
     *            path for the copy link
     * @param al
     *            ArrayList of FindListDisplayCols
     * @param rowIndex
     *            index into the ArrayList of FindListDisplayCols
     * @param request
     *            The servlet HttpServletRequest
     * @param response
     *            The servlet HttpServletResponse
     * 
     * @throws Exception
     * @see ColumnDef
     * @see FindListDisplayCols
     */
    public td buildDataCopyLink(String linkIndex, String action,
            String iconPath, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The default table icon would be
        // /ccmadmin/themes/VtgBlaf/Copy16.gif

        String defaultTPIndex = "16";
        // The default column indexes "16" and "18" go to the overload that takes an icon path. The
        // copy image is decided by the tkproduct column, not by these indexes.
        String defaultMGCPIndex = "18";
        return buildDataCopyLink(linkIndex, action, iconPath, defaultTPIndex,
                defaultMGCPIndex, al, rowIndex, request, response);
    }

    /**
     * 
     * 
     * buildDataCopyLink - build copy link/image pairs for all data rows in the
     * find list. This version has extra logic to disable copy image for TS
     * ports
     * 
     * @param linkIndex
     *            Column index of linked data
     * @param action
     *            Name of the action "*edit.do?key=, *new.do, etc."
     * @param tpIndex
     *            index into the ArrayList of FindListDisplayCols for TP device
     *            pool
     * @param mgcpIndex
     *            index into the ArrayList of FindListDisplayCols for MGCP device
     *            pool
     * @param al
     *            ArrayList of FindListDisplayCols
     * @param rowIndex
     *            index into the ArrayList of FindListDisplayCols
     * @param request
     *            The servlet HttpServletRequest
     * @param response
     *            The servlet HttpServletResponse
     * 
     * @throws Exception
     * @see ColumnDef
     * @see FindListDisplayCols
     */
    public td buildDataCopyLink(String linkIndex, String action, String tpIndex,
            String mgcpIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // The default table icon would be
        // /ccmadmin/themes/VtgBlaf/Copy16.gif

        String iconPath = "/ccmadmin/themes/VtgBlaf/Copy16.gif";
        // Fills in the fixed Copy16.gif icon and passes on to the full overload.
        return buildDataCopyLink(linkIndex, action, iconPath, tpIndex,
                mgcpIndex, al, rowIndex, request, response);
    }

    /**
     * 
     * 
     * buildDataCopyLink - This version has extra logic to disable copy image
     * for TS ports
     * 
     * @param linkIndex
     *            Column index of linked data
     * @param action
     *            Name of the action "*edit.do?key=, *new.do, etc."
     * @param iconPath
     *            path for the copy link
     * @param tpIndex
     *            index into the ArrayList of FindListDisplayCols for TP device
     *            pool
     * @param mgcpIndex
     *            index into the ArrayList of FindListDisplayCols for MGCP device
     *            pool
     * @param al
     *            ArrayList of FindListDisplayCols
     * @param rowIndex
     *            index into the ArrayList of FindListDisplayCols
     * @param request
     *            The servlet HttpServletRequest
     * @param response
     *            The servlet HttpServletResponse
     * 
     * @throws Exception
     * @see ColumnDef
     * @see FindListDisplayCols
     */
    public td buildDataCopyLink(String linkIndex, String action,
            String iconPath, String tpIndex, String mgcpIndex, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // rowIndex must parse as an int and be within the range of al. Otherwise valueOf or get
        // throws.
        td datatd = null;
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex).intValue());

        ArrayList colList = flCols.getCol();
        String tkproduct = new String("tkproduct");
        ColumnDef col = null;
        // If no tkproduct column is found, this stays "" and the normal copy link from super is
        // built.
        String tkProductValue = "";
        // Get the product column
        for (int i = 0; i < colList.size(); i++) {
            col = (ColumnDef) colList.get(i);
            // The column name is matched without regard to case, and the first match wins.
            if (tkproduct.equalsIgnoreCase(col.getColName())) {
                tkProductValue = col.getStringVal();
                break; // exit loop
            }
        }
        // Rows whose product value is 68, 65 or 30065 get an empty cell with no copy link or icon.
        if (tkProductValue.equalsIgnoreCase(String.valueOf(68L))
                || tkProductValue.equalsIgnoreCase(String.valueOf(65L))
                || tkProductValue.equalsIgnoreCase(String.valueOf(30065L))) {
            datatd = new td(); // Return an empty td
        } else {
            datatd = super.buildDataCopyLink(linkIndex, action, iconPath, al,
                    rowIndex, request, response);
        }
        return datatd;
    }

    /**
     * Build table data link
     * 
     * @param textIndex
     *            Index of text string
     * @param linkIndex
     *            Index of link id
     * @param al
     *            ArrayList of FindListDisplayCols
     * @param rowIndex
     *            index into the ArrayList of FindListDisplayCols
     * @param request
     *            The servlet HttpServletRequest
     * @param response
     *            The servlet HttpServletResponse
     * 
     * @throws Exception
     * @see ColumnDef
     * @see FindListDisplayCols
     */
    public td buildDNTextLink(String textIndex, String linkIndex,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The default DN type column index is "31".
        String dnColIndex = "31"; //TODO: need to change this to pull from constant in BaseFindListCtrl
        return buildDNTextLink(textIndex, linkIndex, dnColIndex, al, rowIndex, request, response);
    }

    /**
     * buildDNTextLink - display Line based on the dntype field. If type is
     * intercom then link directly to IAD page. This method was invented to
     * support links for dn/intercom dns since regular dn and intercom dn pages
     * are quite different, yet they are both stored off the numplan table
     * 
     * @param textIndex
     *            Index of text string
     * @param linkIndex
     *            Index of link id
     * @param dnType
     *            Index of dnType value
     * @param al
     *            ArrayList of FindListDisplayCols
     * @param rowIndex
     *            index into the ArrayList of FindListDisplayCols
     * @param request
     *            The servlet HttpServletRequest
     * @param response
     *            The servlet HttpServletResponse
     * 
     * @throws Exception
     * @see ColumnDef
     * @see FindListDisplayCols
     */
    public td buildDNTextLink(String textIndex, String linkIndex, String dnType,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String action = "";
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex).intValue());
        // The bulk template check comes first, so the DN type column is not read when
        // isBulkPhoneTemplate is true.
        if (isBulkPhoneTemplate) {
            // for bulk phone template (aka phone button template)
            // the findlist can only be for dn page
            action = "bulklinetemplateEdit.do?key=";
        } else if (this.getColValue(Integer.valueOf(dnType), flCols)
                .equalsIgnoreCase(String.valueOf(13L))) {
            action = "intercomDirectoryNumberEdit.do?key=";
        } else {
            action = "directoryNumberEdit.do?key=";
        }

        td datatd = new td();
        // The link is the action plus the key taken from the linkIndex column.
        a mya = new a(action
                + this.getColValue(Integer.valueOf(linkIndex).intValue(),
                        flCols));
        // Intercom links add a localized "(intercom)" suffix to the text. This relies on only the
        // intercom action starting with "intercom".
        if (action.startsWith("intercom")) {
            CMUIMessageResources msgR = CMUIMessageResources
                    .getCMUIMessageResources("resource.CommonApplicationResources");
            String theString = msgR.getMessage(request.getLocale(),
                    "findlist.intercom");
            mya.setTagText(this.getColValue(Integer.valueOf(textIndex)
                    .intValue(), flCols)
                    + " (" + theString + ")");
        } else {
            mya.setTagText(this.getColValue(Integer.valueOf(textIndex), flCols));
        }
        datatd.addElement(mya);
        return datatd;
    }

    /**
     * Build table data link
     * 
     * @param textIndex
     *            Index of text string
     * @param linkIndex
     *            Index of link id
     * @param al
     *            ArrayList of FindListDisplayCols
     * @param rowIndex
     *            index into the ArrayList of FindListDisplayCols
     * @param request
     *            The servlet HttpServletRequest
     * @param response
     *            The servlet HttpServletResponse
     * 
     * @throws Exception
     * @see ColumnDef
     * @see FindListDisplayCols
     */
    public td buildPartitionTextLink(String textIndex, String linkIndex,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Reuses index "31" as the default column for the partition type.
        String dnColIndex = "31"; //TODO: need to change this to pull from constant in BaseFindListCtrl
        return buildPartitionTextLink(textIndex, linkIndex, dnColIndex,
                al, rowIndex, request, response);
    }
    
    
    /**
     * buildPartitionTextLink - display Line based on the partitionType field. If type is
     * intercom then link directly to IAR page. This method was invented to support links for
     * dn/intercom partition since regular partition and intercom partition pages are quite
     * different, yet they are both stored off the routepartition  table
     * 
     * @param textIndex
     *            Index of text string
     * @param linkIndex
     *            Index of link id
     * @param dnType
     *            Index of dnType value
     * @param al
     *            ArrayList of FindListDisplayCols
     * @param rowIndex
     *            index into the ArrayList of FindListDisplayCols
     * @param request
     *            The servlet HttpServletRequest
     * @param response
     *            The servlet HttpServletResponse
     * 
     * @throws Exception
     * @see ColumnDef
     * @see FindListDisplayCols
     */
    public td buildPartitionTextLink(String textIndex, String linkIndex, String dnType,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String action = "";
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex).intValue());
        // The column value 13 picks the intercom route partition page. Any other value links to
        // the normal partition page.
        int dnIndex = Integer.valueOf(dnType);
        if (this.getColValue(dnIndex, flCols)
                .equalsIgnoreCase(String.valueOf(13L))) {
            action = "intercomRoutePartitionEdit.do?key=";
        } else {
            action = "partitionEdit.do?key=";
        }

        td datatd = new td();
        a mya = new a(action
                + this.getColValue(Integer.valueOf(linkIndex).intValue(),
                        flCols));
        // Same suffix logic as buildDNTextLink, keyed on the action prefix.
        if (action.startsWith("intercom")) {
            CMUIMessageResources msgR = CMUIMessageResources
                    .getCMUIMessageResources("resource.CommonApplicationResources");
            String theString = msgR.getMessage(request.getLocale(),
                    "findlist.intercom");
            mya.setTagText(this.getColValue(Integer.valueOf(textIndex)
                    .intValue(), flCols)
                    + " (" + theString + ")");
        } else {
            mya.setTagText(this.getColValue(Integer.valueOf(textIndex), flCols));
        }
        datatd.addElement(mya);
        return datatd;
    }    

    /**
     * override the generic findList buildNameWithLineDataTextLink() in order to
     * populate "None" on the find list page when there's no line on the phone.
     * 
     */
    public td buildNameWithLineDataTextLink(String textIndex, String linkIndex,
            String action, String lineIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // format of the
        // Data
        // name
        // (Line)
        // Where Name is mapped by textIndex
        // Test is derived via getColValue( string description, FindList
        // Values )
        td datatd = new td();

        // The link text has the form name(line), where the line part comes from lineIndex.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex).intValue());
        a mya = new a(action
                + this.getColValue(Integer.valueOf(linkIndex).intValue(),
                        flCols));
        String lineStr = this.getColValue(Integer.valueOf(lineIndex), flCols);
        // A null or empty line falls back to a placeholder, so a phone with no line still shows
        // something in the brackets.
        if (lineStr == null || lineStr.length() == 0) {
            CMUIMessageResources msgR = CMUIMessageResources
                    .getCMUIMessageResources("resource.CommonApplicationResources");
            lineStr = msgR.getMessage(request.getLocale(), "findlist.none");
            // This literal replaces the localized message fetched just above, so the English
            // "None" is always shown.
            lineStr = "None";  // to be localized later.
        }
        // Sets the text link style class on the anchor.
        mya.setClass("cuesTextLink");

        mya.setTagText(this.getColValue(Integer.valueOf(textIndex).intValue(),
                flCols)
                + "(" + lineStr + ")");
        datatd.addElement(mya);

        return datatd;
    } // end buildNameWithLineLink

} // end class
