/*
 * Builds the certificate find-list page from the CertificateManager list rather than a database
 * query. selectFormData folds a PEM file and a DER file that share a path stem and certificate
 * name into one row, filters the rows by the search criteria, and copies one page into the form.
 * While folding, it records each file in pemList or derList so that addResponseData can give that
 * row both download links. execute first tells the form whether a signing request or a trust list
 * exists. The maps are instance state written by selectFormData and read by addResponseData, so
 * rows can only be built after the maps are filled.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.CertificateFindListForm;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CertificateFindListAction extends CMPlatformGenericFindListAction
{
    private static final Log LOG = LogFactory.getLog(CertificateFindListAction.class);

    /**
     * Maps a key made of the path without its extension, a semicolon and the certificate name to
     * the certificate whose file name does not end in "der". It is filled in selectFormData and
     * read in addResponseData to build the PEM link of a row.
     */
    private HashMap pemList;

    /**
     * Uses the same key as pemList but holds the certificate whose file name ends in "der", so one
     * row can carry both formats.
     */
    private HashMap derList;

    public CertificateFindListAction()
    {
        super();

        pemList = new HashMap();
        derList = new HashMap();
    }

    /**
     * Synchronized because the single action instance keeps pemList and derList between calls. The
     * CSR and CTL flags are set on the form before the inherited execute runs, so the page knows
     * which download buttons to offer. Any exception is reported under "error.findList.find" and
     * sent to the "failure" forward.
     */
    @Override
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        CertificateFindListForm myForm = (CertificateFindListForm) form;
        myForm.setShowDownloadCsr(isCsrPresent());
        myForm.setShowDownloadCtl(isCtlPresent());
        try
        {
            return super.execute(mapping, myForm, request, response);
        }
        catch (Exception e)
        {
            handleException(e, request, "error.findList.find");
            return mapping.findForward("failure");
        }
    }

    /**
     * Routes the search to selectFormData, which builds the result in memory from the
     * CertificateManager list.
     */
    protected void find(GenericFindListForm form, int startAt, String[] srchKeyList, String[] srchLimitList,
            String[] srchPatternList, int maxCnt, int page, String whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey, HttpServletRequest request, int rowsVisible) throws Exception
    {
        selectFormData(form, startAt, srchKeyList, srchLimitList, srchPatternList, maxCnt, page, whereAndClause,
                sortColumn, sortAscend, orderKey, request, rowsVisible);
    }

    /**
     * Produces the page by fetching, folding duplicates, filtering and then slicing. startAt is
     * 1-based and maxCnt is the page size. rowsVisible is how many entries of the three search
     * arrays are applied, so each array needs at least that many entries.
     */
    protected void selectFormData(GenericFindListForm form, int startAt, String[] srchKeyList, String[] srchLimitList,
            String[] srchPatternList, int maxCnt, int page, String whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey, HttpServletRequest request, int rowsVisible) throws Exception
    {
        ArrayList existingEntries = new ArrayList();
        ArrayList responseList = new ArrayList();
        ArrayList sourceSet;

        CertificateManager certManager = CertificateManager.getInstance();
        //Get the list of certificates
        ArrayList certificates = certManager.getCertificates();
        PlatformException platformException = null;
        // hasErrors is read before releaseInstance, and the exception is thrown only after it, so
        // the manager is released whether or not the fetch failed.
        if (certManager.hasErrors())
        {
            platformException = new PlatformException(certManager);
        }

        certManager.releaseInstance();

        if (platformException != null)
        {
            throw platformException;
        }
        sourceSet = new ArrayList();
        {
            String path;
            String certificateName;
            String certName;
            Iterator itr = certificates.iterator();
            while (itr.hasNext())
            {
                Certificate cert = (Certificate) itr.next();
                // The key stem is the path up to its last dot, so "/a/b.pem" and "/a/b.der" both
                // give "/a/b". A path with no dot makes substring(0, -1) throw
                // StringIndexOutOfBoundsException.
                path = cert.getPath().substring(0, cert.getPath().lastIndexOf("."));
                certificateName = cert.getCertificateName();
                // Only the first file seen for a stem and certificate name enters sourceSet, so a
                // PEM and DER pair becomes one row. The later file still lands in its map below.
                if (!existingEntries.contains(path + ";" + certificateName))
                {
                    existingEntries.add(path + ";" + certificateName);
                    sourceSet.add(cert);
                }
                certName = cert.getName();
                // Any name ending in "der" counts as DER and everything else as PEM. A second file
                // of the same kind for a key replaces the first in its map.
                if (certName.endsWith("der"))
                {
                    derList.put(path + ";" + cert.getCertificateName(), cert);
                }
                else
                {
                    pemList.put(path + ";" + cert.getCertificateName(), cert);
                }
            }
        }

        //apply the filters
        for (int srchCtr = 0; srchCtr < rowsVisible; srchCtr++)
        {
            // Filters run in sequence, each narrowing the previous result, so the rows that remain
            // match every visible criterion.
            sourceSet = applyDataConstraint(sourceSet, srchKeyList[srchCtr], srchLimitList[srchCtr],
                    srchPatternList[srchCtr]);
        }

        //setting up to fill up the response object
        int loopctr;
        int maxctr;
        // Converts the 1-based startAt to a 0-based index; loopMax is one past the last index of
        // the page.
        int loopStart = startAt - 1;
        int loopMax = loopStart + maxCnt;
        Object[] responseData = sourceSet.toArray();

        if (sortAscend)
        {
            // Indices past the end are skipped, so a short last page just has fewer rows. With 7
            // rows, startAt 6 and maxCnt 5, only indices 5 and 6 are added.
            for (loopctr = loopStart; loopctr < loopMax; loopctr++)
            {
                if (loopctr < responseData.length)
                {
                    addResponseData(responseList, (Certificate) responseData[loopctr]);
                }
            }
        }
        else
        {
            // Descending order walks the list from its end without sorting it. With 10 rows,
            // startAt 1 and maxCnt 5, indices 9 down to 5 are added; with startAt 6, indices 4
            // down to 0 are added.
            loopctr = responseData.length - loopStart - 1;
            maxctr = loopStart;
            while ((loopctr >= 0) && (maxctr < loopMax))
            {
                addResponseData(responseList, (Certificate) responseData[loopctr]);
                loopctr--;
                maxctr++;
            }
        }
        // The total is the size of the whole filtered set, not of this page.
        form.setTotalLen(responseData.length);
        form.setResult(responseList);
    }

    /**
     * Turns one certificate into a display row, using pemList and derList, which selectFormData
     * must already have filled, to find the matching PEM and DER files.
     */
    public void addResponseData(ArrayList list, Certificate cert)
    {
        LOG.info(" addresoponse :" + cert.getCertificateName());
        FindListDisplayCols row = new FindListDisplayCols();
        //prepare the data for showing in find list
        ColumnDef col = new ColumnDef();
        col.setColName("pkid"); //don't delete this line
        // The row key is the complete path with each "+" written as "%2B", so the plus survives
        // form decoding that would turn it into a space. It is followed by a semicolon and the
        // certificate name.
        col.setStringVal(cert.getCompletePath().replace("+", "%2B") + ";" + cert.getCertificateName());
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("filename");
        String filename = cert.getName();
        //strip off the extension
        filename = filename.substring(0, filename.lastIndexOf("."));
        col.setStringVal(filename);
        row.setCol(col);

        String path = cert.getPath();
        //strip off the extension
        path = path.substring(0, path.lastIndexOf("."));

        col = new ColumnDef();
        col.setColName("pemfile");
        ColumnDef col2 = new ColumnDef();
        col2.setColName("pemname");
        // The pemfile and pemname columns are always added but get a value only when a PEM file
        // exists for this stem and name. The DER pair below works the same way.
        if (pemList.containsKey(path + ";" + cert.getCertificateName()))
        {
            Certificate srcCert = (Certificate) pemList.get(path + ";" + cert.getCertificateName());
            col.setStringVal(srcCert.getCompletePath().replace("+", "%2B") + ";" + cert.getCertificateName());
            col2.setStringVal(srcCert.getName());
        }
        row.setCol(col);
        row.setCol(col2);

        col = new ColumnDef();
        col.setColName("derfile");
        col2 = new ColumnDef();
        col2.setColName("dername");
        if (derList.containsKey(path + ";" + cert.getCertificateName()))
        {
            Certificate srcCert = (Certificate) derList.get(path + ";" + cert.getCertificateName());
            col.setStringVal(srcCert.getCompletePath().replace("+", "%2B") + ";" + cert.getCertificateName());
            col2.setStringVal(srcCert.getName());
        }
        row.setCol(col);
        row.setCol(col2);

        col = new ColumnDef();
        col.setColName("name");
        col.setStringVal(cert.getCertificateName());
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("type");
        col.setStringVal(cert.getCertificateGroup().getGroupType());
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("description");
        col.setStringVal(cert.getDescription());
        row.setCol(col);

        //adding to form's result data
        list.add(row);
    }

    /**
     * Keeps the certificates that match one criterion. Key "filename" matches the file name
     * without its extension, and any other key matches the certificate name. The case of key and
     * srchType is ignored, but the match itself is case sensitive.
     */
    private ArrayList applyDataConstraint(ArrayList sourceSet, String key, String srchType, String value)
    {
        {
            LOG.debug("selecting data from the list where " + key + " " + srchType + " " + value);
        }
        Object[] responseInfo = sourceSet.toArray();
        ArrayList returnSet = new ArrayList();
        String variable = null;
        //return the list unchanged if no constraint is given
        if (key == null && srchType == null && value == null)
        {
            return sourceSet;
        }
        for (int loopctr = 0; loopctr < responseInfo.length; loopctr++)
        {
            Certificate cert = (Certificate) responseInfo[loopctr];
            if ("filename".equalsIgnoreCase(key))
            {
                String filename = cert.getName();
                filename = filename.substring(0, filename.lastIndexOf("."));
                variable = filename;
            }
            else
            {
                variable = cert.getCertificateName();
            }
            if ("beginsWith".equalsIgnoreCase(srchType))
            {
                if (variable.startsWith(value))
                {
                    returnSet.add(responseInfo[loopctr]);
                }
            }
            else
                if ("contains".equalsIgnoreCase(srchType))
                {
                    if (variable.indexOf(value) >= 0)
                    {
                        returnSet.add(responseInfo[loopctr]);
                    }
                }
                else
                    if ("endsWith".equalsIgnoreCase(srchType))
                    {
                        if (variable.endsWith(value))
                        {
                            returnSet.add(responseInfo[loopctr]);
                        }
                    }
                    else
                        if ("isExactly".equalsIgnoreCase(srchType))
                        {
                            if (variable.equals(value))
                            {
                                returnSet.add(responseInfo[loopctr]);
                            }
                        }
                        else
                            if ("isEmpty".equalsIgnoreCase(srchType))
                            {
                                // isEmpty and isNotEmpty ignore value and test only the length of
                                // the chosen text.
                                if (variable.length() == 0)
                                {
                                    returnSet.add(responseInfo[loopctr]);
                                }
                            }
                            else
                                if ("isNotEmpty".equalsIgnoreCase(srchType))
                                {
                                    if (variable.length() > 0)
                                    {
                                        returnSet.add(responseInfo[loopctr]);
                                    }
                                }
        }
        return returnSet;
    }

    /**
     * Checks each certificate for a non-empty signing request, looked up by group name and
     * certificate name, and stops at the first one found. releaseInstance runs once, after the
     * loop.
     */
    private boolean isCsrPresent()
    {
        boolean csrPresent = false;

        ArrayList certificateArray = CertificateManager.getInstance().getCertificates();

        Iterator itr = certificateArray.iterator();
        while (itr.hasNext())
        {
            Certificate certificate = (Certificate) itr.next();
            if (!csrPresent)
            {
                byte[] csr = CertificateManager.getInstance().getCertificateSigningRequest(
                        certificate.getCertificateGroup().getGroupName(), certificate.getCertificateName(), false);
                if (csr != null && csr.length > 0)
                {
                    csrPresent = true;
                    break;
                }
            }
        }
        CertificateManager.getInstance().releaseInstance();

        return csrPresent;
    }

    /**
     * True only when the manager returns a trust list with at least one byte.
     */
    private boolean isCtlPresent()
    {
        boolean ctlPresent = false;

        byte[] ctl = CertificateManager.getInstance().getCertificateTrustList();
        if (ctl != null && ctl.length > 0)
        {
            ctlPresent = true;
        }
        CertificateManager.getInstance().releaseInstance();

        return ctlPresent;
    }

}
