/*
 * Loads and saves the service URL buttons of one device, stored as telecastersubscribedservice
 * rows whose urlbuttonindex gives the button position (0 means not on a button). select reads the
 * device's phone template, button counts and subscribed rows, builds a gap-filled list with one
 * entry per position, and puts it on the request as defaultmatrix with its size on the form.
 * insert and update both run doUpdate, which reads that list back (or a list given through
 * setSupercopymatrix) and turns it into one batch of SQL statements. The supercopymatrix field is
 * the only state kept between calls, and doUpdate clears it after use.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ServiceUrlMatrix;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ServiceUrlForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceUrlFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(ServiceUrlFormHandler.class);

	/**
	 * Column names shared by the SQL built in select and the maps handed to the statement builder
	 * in doUpdate.
	 */
	private static final String FKDEVICE = "fkdevice";
	private static final String FKPHONETEMPLATE = "fkphonetemplate";
	private static final String URLBUTTONINDEX = "urlbuttonindex";
	private static final String PKID = "pkid";
	private static final String URLLABEL = "urllabel";
	private static final String URLLABELASCII = "urllabelascii";
	private static final String SERVICEURL = "serviceurl";
	private static final String FKTELECASTERSERVICE = "fktelecasterservice";
	private static final String SERVICENAME = "servicename";
    private static final String SERVICENAMEASCII = "servicenameascii";
	/**
	 * When set before insert or update, doUpdate reads entries from this list instead of the
	 * request, inserts entries with no pkid as new rows, and resets it to null afterwards, so it
	 * covers one save only.
	 */
	private ArrayList supercopymatrix = null;

	/**
	 *
	 * @param _form
	 */
	public ServiceUrlFormHandler(ServiceUrlForm _form)
	{
		super(_form);
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		// A null input stays null, and string concatenation in the callers turns that into the
		// text null inside the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	//////////////////
	//// select /////
	/////////////////
	public final boolean select(
			HttpServletRequest _request,
			BaseItemForm _baseForm,
			String mappingParam)
	throws Exception
	{
		// Nothing below assigns retVal, so select returns false whenever it finishes without an
		// exception.
		boolean retVal = false;
		ServiceUrlForm sdForm = (ServiceUrlForm)_baseForm;
		String closewin = _request.getParameter("closeWin");
		CCMConnector con = null;
		try
		{
			String deviceId = _request.getParameter("fkDevice");
			String tkProduct = _request.getParameter("tkProduct");
			String fkPhoneTemplate = null;
			LOG.debug("Select Parameters :: " + deviceId + " :: " + tkProduct);

			con = new CCMConnector();

			// Without a fkDevice parameter no query runs and neither the form nor the request
			// attribute is set.
			if  (deviceId != null)
			{
				int onPhoneCount = 0;
				int count = 0;

				Statement stmt = con.createStatement();
				String pbSql = "select PB." + FKPHONETEMPLATE + ", D.name from phonebutton AS PB " +
						                             "INNER JOIN Device AS D ON PB." + FKPHONETEMPLATE + "=D." + FKPHONETEMPLATE + " " +
						                             "where D." + PKID + "='" + escapeSql(deviceId) + "' " +
						                                      "and tkfeature=" + TypeFeature.FEATURE_SERVICE_URL;
				LOG.debug("SQL :: " + pbSql);
				ResultSet rs = stmt.executeQuery(pbSql);
				// Only the first joined row is read; if none matches, fkPhoneTemplate stays null
				// and the count query below matches the text null.
				if (rs.next())
				{
					fkPhoneTemplate = rs.getString(FKPHONETEMPLATE);
					sdForm.setDevicename(rs.getString("name"));
				}
				rs.close();

				String countSql = "select count(*) as counter from phonebutton where " + FKPHONETEMPLATE + "='" + escapeSql(fkPhoneTemplate) + "' and tkfeature=" + TypeFeature.FEATURE_SERVICE_URL;
				LOG.debug("SQL :: " + countSql);
				rs = stmt.executeQuery(countSql);
				if (rs.next())
				{
					onPhoneCount = rs.getInt("counter");
				}

				// At least one button position is always offered, even when the template has no
				// service URL buttons.
				if (onPhoneCount < 1)
				{
					onPhoneCount = 1;
				}
				rs.close();

				// tkProduct goes unquoted into the query, so only numeric values are used
				if (tkProduct == null || tkProduct.matches("-?\\d+"))
				{
					String labelSql = "select TSF.MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where PSF.tkproduct=" + tkProduct + " and TSF.enum=PSF.tksupportsfeature" + " and TSF.MONIKER='SUPPORTS_FEATURE_SHOW_SPEEDDIAL_LABELS'";
					LOG.debug("SQL :: " + labelSql);
					rs = stmt.executeQuery(labelSql);
					// showlabel is only ever set to true here; when the product lacks the feature
					// the form keeps whatever value it already had.
					if (rs.next())
					{
						sdForm.setShowlabel("true");
						LOG.debug("Show Label :: " + sdForm.getShowlabel());
					}
					rs.close();
				}

				String sql = "select count(*) as counter  from telecastersubscribedservice where " + FKDEVICE + "='" + escapeSql(deviceId) + "'" + " and " + URLBUTTONINDEX + " > 0 ";
				LOG.debug("SQL :: " + sql);
				rs = stmt.executeQuery(sql);
				if (rs.next())
				{
					count = rs.getInt("counter");
					// count(*) always returns one row, so count becomes the number of assigned
					// rows plus one, leaving room for one new entry; for 2 assigned rows count is
					// 3.
					count++;
				}

				rs.close();
				// count becomes the larger of the two, so with 4 template buttons and 2 assigned
				// rows count is 4.
				if (onPhoneCount > count)
				{
					count = onPhoneCount;
				}

				LOG.debug("count=" + count + "    onPhoneCount=" + onPhoneCount);
				if (closewin == null || closewin.length() <= 0)
				{
					sdForm.setCloseWin("");
				}
				else
				{
					sdForm.setCloseWin("true");
				}

				LinkedList matrix = new LinkedList();
				// Placeholder head of the list, removed after the loop; it is never filled from
				// the database.
				matrix.add(new ServiceUrlMatrix());
				String sdSql = "select * from telecastersubscribedservice where " + FKDEVICE + "='" + escapeSql(deviceId) + "'" + " and " + URLBUTTONINDEX + " > 0 order by " + URLBUTTONINDEX + " ";
				LOG.debug("SQL :: " + sdSql);
				rs = stmt.executeQuery(sdSql);
				int urlbuttonindex = 0;
				int currentIndex = 0;
				ServiceUrlMatrix sdm;
				boolean result = true;
				// Runs until count positions are filled and the result set is used up, so rows
				// whose index lies beyond count are still appended.
				while (currentIndex < count || result)
				{
					result = rs.next();
					if (result)
					{
						urlbuttonindex = rs.getInt(URLBUTTONINDEX);
						LOG.debug("URL BUTTON INDEX is:" + urlbuttonindex);
					}
					LOG.debug("URL BUTTON INDEX is:" + urlbuttonindex);

					// Pads with blank entries until the list reaches the row's position (index 1
					// goes at position 0). For rows at indexes 1 and 3 with count 3, the list
					// becomes row 1, blank, row 3. Once the rows run out, urlbuttonindex keeps its
					// last value and this loop pads to count.
					while (currentIndex != urlbuttonindex - 1 && currentIndex < count)
					{
						LOG.debug("CURRENT INDEX is:" + currentIndex);
						ServiceUrlMatrix suFiller = new ServiceUrlMatrix();
						suFiller.setServicename("");
						matrix.addLast(suFiller);
						currentIndex++;
					}
					if (result)
					{
						LOG.debug("Populate bean if any rows in DB ");
						sdm = new ServiceUrlMatrix();
						sdm.setPkid(rs.getString(PKID));
						sdm.setFkdevice(rs.getString(FKDEVICE));
						sdm.setUrlbuttonindex(Integer.toString(urlbuttonindex));
						// Servicename carries the row's pkid, while fillers get an empty string;
						// doUpdate treats a non-empty servicename as an assigned position.
						sdm.setServicename(sdm.getPkid());
						sdm.setUrllabel(rs.getString(URLLABEL));
						sdm.setUrllabelascii(rs.getString(URLLABELASCII));
						sdm.setServiceurl(rs.getString(SERVICEURL));
						sdm.setFktelecasterservice(rs.getString(FKTELECASTERSERVICE));
						matrix.addLast(sdm);
						currentIndex++;
					}
				}

				matrix.removeFirst();
				rs.close();
				sdForm.setFkdevice(deviceId);
				sdForm.setTkproduct(tkProduct);
				sdForm.setFkphonetemplate(fkPhoneTemplate);
				sdForm.setOnphonecount(onPhoneCount);
				// doUpdate passes this size to BeanListRequestUtils to read the same number of
				// entries back from the submitted request.
				sdForm.setDefaultmatrixsize(matrix.size());
				//Set matrix in request
				_request.setAttribute("defaultmatrix", matrix);

			}

		}

		catch (Exception _e)
		{
			// The exception is logged and rethrown; the finally block closes the connection in
			// both cases.
			LOG.error("Error populating form :: " + _e.toString() );
			throw _e;
		}

		finally
		{
			if (con != null)
			{
				con.close();
			}
		}

		return retVal;
	}

	/////////////////
	//// insert /////
	/////////////////
	public final void insert(HttpServletRequest request, BaseItemForm form)
	throws Exception
	{
		doUpdate(request);
	}

	/////////////////
	//// update /////
	/////////////////

	public final void update(HttpServletRequest request, BaseItemForm form)
	throws Exception
	{
		doUpdate(request);
	}

private void doUpdate(HttpServletRequest request) throws Exception
{
    LOG.debug("In doUpdate");
    ServiceUrlForm suForm = (ServiceUrlForm)m_form;

    vf.setTable("telecastersubscribedservice");
    LinkedList updateList = new LinkedList();

    // Runs first in the batch and unassigns every button of the device, so any entry not given an
    // index below ends with urlbuttonindex 0.
    String delAll = "update telecastersubscribedservice set " + URLBUTTONINDEX + "=0 where " + FKDEVICE + "='" + escapeSql(suForm.getFkdevice()) + "'";
    updateList.addLast(delAll);

    ArrayList matrix = null;
    if (getSupercopymatrix() != null)
    {
    	matrix = getSupercopymatrix();
    }
    else
    {
    	// The entry count comes from defaultmatrixsize, which select stored on the form.
    	matrix = BeanListRequestUtils.getBeanListFromRequest(request, "defaultmatrix", "ServiceUrlMatrix", "" + suForm.getDefaultmatrixsize());
    }

    Iterator it = matrix.iterator();
    // i is the entry's position in the list, and an assigned entry is saved with index i+1; the
    // third entry gets index 3.
    int i = 0;
    while (it.hasNext())
    {
        HashMap sumhm = new HashMap();
        ServiceUrlMatrix suMatrix = (ServiceUrlMatrix)it.next();
        sumhm.put(URLLABEL, suMatrix.getUrllabel());
        sumhm.put(URLLABELASCII, suMatrix.getUrllabelascii());
        if(suMatrix.getPkid() != null && suMatrix.getPkid().length() > 0){

            LOG.debug("Existing record in update");
            //This is an update
            if(suMatrix.getServicename()!=null && suMatrix.getServicename().length() > 0){
                sumhm.put(PKID, suMatrix.getServicename());
                sumhm.put(URLBUTTONINDEX, String.valueOf(i+1));
            }else{
                //pkid exists but is not set as default anymore
                sumhm.put(PKID, suMatrix.getPkid());
                // The labels are still written, and the index is set back to 0 here.
                sumhm.put(URLBUTTONINDEX, String.valueOf(0));
            }
            updateList.addLast(vf.buildUpdateString(sumhm));
        }else if(getSupercopymatrix() != null){
            //This is an add from supercopy
            //If pkid is empty means this entry is selected for 'newly added entry' from a Supercopy form
              sumhm.put(PKID, new RandomGUID(false).toString());
              sumhm.put(URLBUTTONINDEX, suMatrix.getUrlbuttonindex());
              if (suMatrix.getServiceurl() != null)
            	  sumhm.put(SERVICEURL, suMatrix.getServiceurl());
              if (suMatrix.getFktelecasterservice() != null)
            	  sumhm.put(FKTELECASTERSERVICE, suMatrix.getFktelecasterservice());
              if (suMatrix.getUrllabel() != null)
            	  sumhm.put(URLLABEL, suMatrix.getUrllabel());
              if (suMatrix.getUrllabelascii() != null)
            	  sumhm.put(URLLABELASCII, suMatrix.getUrllabelascii());
              if (suMatrix.getServicename() != null)
            	  sumhm.put(SERVICENAME, suMatrix.getServicename());
              if (suMatrix.getServicenameascii() != null)
            	  sumhm.put(SERVICENAMEASCII, suMatrix.getServicenameascii());
              if (suMatrix.getFkdevice() != null)
            	  sumhm.put(FKDEVICE, suMatrix.getFkdevice());
              updateList.add(vf.buildInsertString(sumhm));
        }else{
//          Doing update
            LOG.debug("Pkid is null, try to use the value in servicename ");
            // A request entry with no pkid but a servicename moves that existing row to this
            // position; entries with neither are skipped.
            if(suMatrix.getServicename()!=null && suMatrix.getServicename().length() > 0){
                sumhm.put(PKID, suMatrix.getServicename());
                sumhm.put(URLBUTTONINDEX, String.valueOf(i+1));
                updateList.addLast(vf.buildUpdateString(sumhm));
            }else{
                LOG.debug("Doing Nothing");
            }
        }
        // i grows for skipped entries too, so positions match the list order, not the number of
        // rows written.
        i++;
  }

//  Now Execute the SQL in one shot
  executeUpdate(updateList);
  // Cleared after the batch so a later update reads from the request again; if executeUpdate
  // throws, this line is not reached and the list stays set.
  setSupercopymatrix(null);

}

	public ArrayList getSupercopymatrix() {
		return supercopymatrix;
	}

	public void setSupercopymatrix(ArrayList _supercopymatrix) {
		supercopymatrix = _supercopymatrix;
	}

}
