/*
 * Streams a CSV of URI and hosted route patterns to the browser as a file download. execute reads
 * the organization domain and routing string from configuration tables and picks the domain to use
 * from the paramDomain request parameter. It then writes one row per URI with its PSTN failover
 * number, and one row per hosted route pattern with that domain appended. generateFileName
 * supplies the timestamped, cluster-prefixed file name, and the form is put on the request after
 * the response has been written.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CrossClusterUriConfigForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.dbl.FastAccess;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Action to Generate the GDPR Compliance for URI's
 *
 */
public class DownloadLocalUriAction extends BaseAction implements
		ModelDriven<CrossClusterUriConfigForm> {

	/**
	 * Returned by getModel; the local variable of the same name in execute reads this same object
	 * back through getModel.
	 */
	private CrossClusterUriConfigForm crossclusteruriconfigForm = new CrossClusterUriConfigForm();

	private static final Log LOG = LogFactory
			.getLog(DownloadLocalUriAction.class);

	@Override
	public String execute() throws Exception {
		LOG.debug("Entering DownloadLocalUriAction.execute()");
		
		CrossClusterUriConfigForm crossclusteruriconfigForm = getModel();
		String defaultFileName = generateFileName();
		String pstnFailOver = "";
		String domainOption = "";
		String domainName = "";
		String routeString = "";
		String OrgDomain = "";
		String uriPSTNFailOver = "";
		HttpServletResponse response = getServletResponse();
		HttpServletRequest request = getServletRequest();
		
		response.setContentType("text/csv");
		ServletOutputStream os = null;
		try {
			os = response.getOutputStream();
			os.println("PatternType,PSTNFailover,Pattern");
            FastAccess rs=new FastAccess();
            rs.selectCustom("SELECT paramvalue "+
            		                         "FROM processconfig where paramname='OrganizationDomain'");
            // If several rows match, the last row's value wins; with no rows the value stays an
            // empty string.
            while(!rs.isEOF()) { 
            	OrgDomain = rs.getCurrentItem().getStringVal("paramvalue");
		        rs.moveNext();
            }
            
            rs.selectCustom("SELECT value "+
   		                         "FROM featureconfig where lower(keyname)='routingstring'");
            while(!rs.isEOF()) { 
            	routeString = rs.getCurrentItem().getStringVal("value");
		        rs.moveNext();
            }
            
            domainOption = request.getParameter("paramDomain");
            
            // Options are matched case-insensitively: dud takes the user-supplied paramName, dR
            // the routing string, dO the organization domain. Any other value leaves domainName
            // empty, so the file name starts with an underscore.
            if (("dud").equalsIgnoreCase(domainOption)) {
                domainName = request.getParameter("paramName");
             } else if (("dR").equalsIgnoreCase(domainOption)) {
                 domainName = routeString;
             } else if (("dO").equalsIgnoreCase(domainOption)) {
            	 domainName = OrgDomain;
             }
            
			// domainName is null only when dud is chosen and the request has no paramName.
			if (domainName != null) {
				// Line breaks are removed so the name cannot split the header
				response.setHeader("Content-Disposition", "attachment;filename=" + domainName.replaceAll("[\\r\\n]", "") + "_" + defaultFileName);
			} else {
				response.setHeader("Content-Disposition", "attachment;filename=" + defaultFileName);
			}
            
            // The outer join keeps URIs that have no matching alternate number, and those rows
            // come back with a null dnormask.
            rs.selectCustom("select unique npu.uri, alt.dnormask FROM numplanuri npu LEFT OUTER JOIN alternatenumber alt on npu.fknumplan=alt.fknumplan "
            	    		   + " and alt.isaar='t';");
			
		 while(!rs.isEOF()) {
			 uriPSTNFailOver = rs.getCurrentItem().getStringVal("dnormask");
			 // Writes the missing failover number as an empty CSV column rather than the text
			 // null.
			 if (uriPSTNFailOver == null) {
				 uriPSTNFailOver = "";
			 }
			 os.println("URI"+","+uriPSTNFailOver+","+ rs.getCurrentItem().getStringVal("uri"));
			 rs.moveNext();
		 }
		 
		 rs.selectCustom("Select pattern,pstnfailoverstripdigits,pstnfailoverprependdigits,tkhostedroutepatternpstnrule from hostedroutepattern where tkglobalnumber=200");
		 while(!rs.isEOF()) {
			 // Rows whose rule value is 3 get an empty failover column. Other rows get strip
			 // digits and prepend digits joined by a colon, so 2 and 91 give 2:91.
			 if (rs.getCurrentItem().getLongVal("tkhostedroutepatternpstnrule") == 3) {
					pstnFailOver = "";
				} else {
					pstnFailOver = rs.getCurrentItem().getLongVal("pstnfailoverstripdigits")+":"+rs.getCurrentItem().getStringVal("pstnfailoverprependdigits");
				}
			 // Appends the same domain chosen for the file name to each pattern.
			 os.println("pattern"+","+pstnFailOver+","+ rs.getCurrentItem().getStringVal("pattern")+"@"+domainName);
			 rs.moveNext();
		 }
		 
			os.flush();
		} catch (IOException e) {
			// The exception is logged and not rethrown, so execute still returns success; the
			// finally block closes the stream either way.
			LOG.error("Caught IOException while writing response", e);
		} finally {
			if (os != null) {
				os.close();
			}
		}
		getServletRequest().setAttribute("crossclusteruriconfigForm", crossclusteruriconfigForm);
		return "success";
		

	}

	/**
	 * Formats the filename for downloading the file.
	 * 
	 * @return String filename
	 * @throws Exception
	 *             Failure to build filename
	 */
	private String generateFileName() throws Exception {
		Calendar now = new GregorianCalendar();
		String clusterId = IlsUtils.getLocalClusterId();

		int year = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month number.
		int month = now.get(Calendar.MONTH) + 1;
		int date = now.get(Calendar.DATE);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);

		// Each time field is zero-padded to two digits, so month 3 and minute 5 appear as 03 and
		// 05, and the fields sort correctly as text.
		return String.format("%s_%d_%02d_%02d_%02d_%02d_%02d_GDPR.csv", clusterId,
				year, month, date, hour, minute, second);
	}

	@Override
	public CrossClusterUriConfigForm getModel() {

		return crossclusteruriconfigForm;
	}

	/**
	 * @return local cluster URI's form
	 */
	public CrossClusterUriConfigForm getCrossclusteruriconfigForm() {
		return crossclusteruriconfigForm;
	}

	/**
	 * @param crossclusteruriconfigForm  :setting the local cluster URI's form
	 */
	public void setCrossclusteruriconfigForm(
			CrossClusterUriConfigForm crossclusteruriconfigForm) {
		this.crossclusteruriconfigForm = crossclusteruriconfigForm;
	}
}
