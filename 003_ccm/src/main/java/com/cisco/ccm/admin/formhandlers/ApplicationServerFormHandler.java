/*
 * Handles the admin form for an application server record. select loads the record, its mapped
 * application users and, for tkappserver "2", a pinSyncEnabled flag read from the appserverinfo
 * content. insert and update write the base record through the superclass, then store that flag as
 * an XML fragment in AppServerInfo. The available and selected user lists are rebuilt by two query
 * helpers, and handleSelectedAppUsers reconciles appserverapplicationusermap against the pkid
 * lists the form submits. Each helper opens and closes its own CCMConnector.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.ApplicationServerForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.utilities.UpdateUnityUsersPinUtil;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAppServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationServerFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(ApplicationServerFormHandler.class);

	public ApplicationServerFormHandler(ApplicationServerForm form) {
		super(form);
	}

	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

		boolean retVal = false;
		String sqlStr = null;
		CCMConnector con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String contentValue = "";

		ApplicationServerForm form = (ApplicationServerForm) baseForm;
		String pkid = request.getParameter("key");
		String tkappserver = request.getParameter("tkappserver");

		// The form is populated from the key before tkappserver is checked, so a bad request value
		// returns false with an adminError attribute even though populate has already run.
		retVal = form.populate(pkid);

		if (tkappserver != null) {
			// Accepts one or two decimal digits only. For example "2" and "11" pass, while "123"
			// or "a" are rejected before Long.valueOf can see them.
			if (!tkappserver.matches("[0-9]{1,2}")) {
				request.setAttribute("adminError", "AdminError");
				return false;
			}
		}

		// Loads the mapping row whose fkappserver equals the key and copies its fkapplicationuser
		// onto the form.
		ItemObj appserverappusermap = new ItemObj("appserverapplicationusermap");
		appserverappusermap.retrieve("fkappserver", pkid);
		form.setFkapplicationuser(appserverappusermap.getStringVal("fkapplicationuser"));

		form.setPkid(pkid);
		// A tkappserver passed in the request overrides the populated one. Otherwise the populated
		// value is turned into a localized name only when it is non-empty.
		if (tkappserver != null) {
			form.setTkappserver(tkappserver);
			form.setTkappserver_name(
					EnumUtil.getName(TypeAppServer.class, Long.valueOf(tkappserver).longValue(), request.getLocale()));
		} else if (form.getTkappserver() != null && form.getTkappserver().length() > 0) {
			form.setTkappserver_name(EnumUtil.getName(TypeAppServer.class,
					Long.valueOf(form.getTkappserver()).longValue(), request.getLocale()));
		}

		getAvailableAppUserList(form);

		getSelectedAppUserList(form);
		
		// Only type "2" reads the pin sync state. getTkappserver() is dereferenced here, so it
		// must already be set by populate or by the request.
		if (form.getTkappserver().equalsIgnoreCase(String.valueOf(2L)))
		{
		try {
		    con = new CCMConnector();
		    sqlStr = "SELECT content FROM appserverinfo WHERE fkappserver = ? ";
		   
		    pstmt = con.prepareStatement(sqlStr);
		    pstmt.setString(1, form.getPkid());
		    rs = pstmt.executeQuery();
		    // Only the first matching row is read. With no row, contentValue stays empty and the
		    // flag becomes "false".
		    if (rs.next())
		    {
		    	contentValue = rs.getString(1);
		    }
                    // A substring test: content holding "<pinSyncEnabled>true</pinSyncEnabled>"
                    // gives "true", and anything else, including empty content, gives "false".
                    if ((contentValue.contains("<pinSyncEnabled>true</pinSyncEnabled>")) && !contentValue.equals(""))
                    {
		        form.setPinsyncenabled("true");
                    }
                    else
                    {
		        form.setPinsyncenabled("false");
                    }

		    rs.close();
		    pstmt.close();

		} catch (Exception e) {
			LOG.error("Error occurred", e);
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
		}

		return retVal;
	}
	

	@Override
	public void insert() throws Exception {
		ApplicationServerForm form = (ApplicationServerForm) m_form;

		String sqlStr = null;
		CCMConnector con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String contentValue = "";
                RandomGUID robj = null;
                String pkid = null;

		try {
			// The base record is written first. fkappserver is read from m_form.getPkid() only
			// after this call has run.
			super.insert();

			if (form.getTkappserver().equalsIgnoreCase(String.valueOf(2L))) {
				con = new CCMConnector();
				// The AppServerInfo insert runs in a transaction on its own connection and is
				// committed right after the insert.
				con.beginTransaction();
				robj = new RandomGUID(false);
				pkid = robj.toString();
				String content = form.getPinsyncenabled();
				// A missing pinsyncenabled value counts as false.
				if(content ==null){
					content = "false";
				}
				String failureMessage = "";
				if (content.equalsIgnoreCase("true")) {
					// Pin sync is stored as true only when testConnection returns null. Any
					// returned text forces "false" and becomes the form's error message, but the
					// row is still inserted.
					String response = UpdateUnityUsersPinUtil.testConnection(form);
					LOG.debug("Response from Untiy :" + response);
					if (response == null) {
						content = "true";
					} else {
						content = "false";
						failureMessage = response;
			                        form.setErrorMsg(failureMessage);
					}
				
				}
				
				contentValue = "<pinSyncEnabled>" + content + "</pinSyncEnabled>";
				int tkappservercontent = 0;
				// Looks up the content type for this server type. If several rows match, the last
				// one read wins; with none, tkappservercontent stays 0.
				String sql = "select enum from typeappservercontent where tkappserver=?";
				PreparedStatement enumStmt = con.prepareStatement(sql);
				enumStmt.setString(1, form.getTkappserver());
				rs = enumStmt.executeQuery();
				while (rs.next()) {
					tkappservercontent = rs.getInt(1);
                    }
        
				String fkappserver = m_form.getPkid();
		    sqlStr = "INSERT INTO AppServerInfo(pkid, content, tkappservercontent, fkappserver) VALUES (?, ?, ?, ?)";
		    LOG.debug("sqlStr:" + sqlStr);
		    pstmt = con.prepareStatement(sqlStr);
		    pstmt.setString(1, pkid);
		    pstmt.setString(2, contentValue);
		    pstmt.setInt(3, tkappservercontent);
		    pstmt.setString(4, fkappserver);
		    pstmt.execute();
		    con.commitTransaction();

		    rs.close();
		    pstmt.close();
			}
		} catch (Exception e) {
			// if there is a failure upon insert, we can at least repopulate the
			// available list.
			getAvailableAppUserList(form);
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}

		// Type "4" skips user mapping. This call sits outside the try, so a failure here does not
		// refresh the available list.
		if (!form.getTkappserver().equalsIgnoreCase(String.valueOf(4))) {
			handleSelectedAppUsers(form);
		}
	}

	@Override
	public void update() throws Exception {
		ApplicationServerForm form = (ApplicationServerForm) m_form;
		// Fills the base handler's inputMap and points vf at the form's primary table before
		// buildUpdateString uses both.
		inputMap = getInput(form);
		vf.setTable(form.getPrimaryTable());

		String updateSql = "";
		String sqlStr = null;
		CCMConnector con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String contentValue = "";
                RandomGUID robj = null;
                String pkid = null;
		String content = "";
                String unity_test = "";
                String failureMessage = "";
                int updateCount = 0;

		try {
			con = new CCMConnector();
			con.beginTransaction();
			updateSql = "";
			List updateIgnoreList = form.getUpdateIgnoreList();
			// Types 1, 2, 6, 9 and 11 leave enduserurl and administrationurl out of the UPDATE.
			// Types 4 and 6 also leave out ipaddr, and type 5 leaves out administrationurl.
			if (form.getTkappserver().equalsIgnoreCase(String.valueOf(1))
					|| form.getTkappserver().equalsIgnoreCase(String.valueOf(2))
					|| form.getTkappserver().equalsIgnoreCase(String.valueOf(6))
					|| form.getTkappserver().equalsIgnoreCase(String.valueOf(9))
					|| form.getTkappserver().equalsIgnoreCase(String.valueOf(11))) {
				LOG.debug("ApplicationServerFormHandler - update() - ignoring enduserurl and administratorurl");
				updateIgnoreList.add("enduserurl");
				updateIgnoreList.add("administrationurl");
			}
			if (form.getTkappserver().equalsIgnoreCase(String.valueOf(4))
					|| (form.getTkappserver().equalsIgnoreCase(String.valueOf(6)))) {
				updateIgnoreList.add("ipaddr");
			}
			if (form.getTkappserver().equalsIgnoreCase(String.valueOf(5))) {
				updateIgnoreList.add("administrationurl");
			}
			updateSql = vf.buildUpdateString(inputMap, updateIgnoreList);
			LOG.debug(updateSql);
			// The base row is written through super.executeUpdate rather than through con.
			super.executeUpdate(updateSql);

			if (form.getTkappserver().equalsIgnoreCase(String.valueOf(2L))) {
				contentValue = "";
				pkid = null;
				// Whether an AppServerInfo row already exists for this server decides between
				// updating its content and inserting a new row.
				sqlStr = "SELECT pkid FROM appserverinfo WHERE fkappserver = ? ";
				pstmt = con.prepareStatement(sqlStr);
				pstmt.setString(1, form.getPkid());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					pkid = rs.getString(1);
				}

		int tkappservercontent = 0;
                String sql = "select enum from typeappservercontent where tkappserver=?";
                PreparedStatement enumStmt = con.prepareStatement(sql);
                enumStmt.setString(1, form.getTkappserver());
                rs = enumStmt.executeQuery();
                while (rs.next()) {
                    tkappservercontent = rs.getInt(1);
                    }
				
				failureMessage = "";
				// An existing row is updated using the same true/false test as insert().
				if (pkid != null) {
					content = form.getPinsyncenabled();
					if (content == null) {
						content = "false";
					}
					if (content.equalsIgnoreCase("true")) {
						String response = UpdateUnityUsersPinUtil.testConnection(form);
						LOG.debug("Response from Untiy :" + response);
						if (response == null) {
							content = "true";
						} else {
							content = "false";
							failureMessage = response;
			                                form.setErrorMsg(failureMessage);
						}	
						// unity_test is set only when pin sync was requested. As a result, the
						// no-match message below can appear only when the test passed and the
						// UPDATE touched zero rows, for example when the existing row has a
						// different tkappservercontent.
						unity_test = content;
					}

			contentValue = "<pinSyncEnabled>" + content + "</pinSyncEnabled>";
			// The form is given the stored value, so a failed test redisplays pin sync as false.
			form.setPinsyncenabled(content);
			// The row must match both the server and the content type looked up above; updateCount
			// records how many rows changed.
			String updateSqlStr = "UPDATE AppServerInfo SET content = ? WHERE fkappserver = ? AND tkappservercontent = ?";
                        pstmt = con.prepareStatement(updateSqlStr);
		    	pstmt.setString(1, contentValue);
		    	pstmt.setString(2, form.getPkid());
			pstmt.setInt(3, tkappservercontent);
			updateCount = pstmt.executeUpdate();
			if (unity_test.equalsIgnoreCase("true") && updateCount == 0) {
				failureMessage = "no appserver match found in CUCM.";
			        form.setErrorMsg(failureMessage);
			}
				} else {
					// No row exists yet. The value is built as in insert() and stored under a
					// fresh RandomGUID pkid.
					robj = new RandomGUID(false);
					pkid = robj.toString();
					String contentStr = form.getPinsyncenabled();
					if(contentStr==null){
						contentStr = "false";
					}
					if (contentStr.equalsIgnoreCase("true")) {
						String response = UpdateUnityUsersPinUtil.testConnection(form);
						LOG.debug("Response from Untiy :" + response);
						if (response == null) {
							contentStr = "true";
						} else {
							contentStr = "false";
							failureMessage = response;
			                                form.setErrorMsg(failureMessage);
						}
					}
					contentValue = "<pinSyncEnabled>" + contentStr + "</pinSyncEnabled>";

        				String fkappserver = m_form.getPkid();
					sqlStr = "INSERT INTO AppServerInfo(pkid, content, tkappservercontent, fkappserver) VALUES (?, ?, ?, ?)";
					pstmt = con.prepareStatement(sqlStr);
					pstmt.setString(1, pkid);
					pstmt.setString(2, contentValue);
					pstmt.setInt(3, tkappservercontent);
					pstmt.setString(4, fkappserver);
					pstmt.execute();
				}
				// Commits the AppServerInfo change made on con.
				con.commitTransaction();
				rs.close();
				pstmt.close();
			}

			// Unlike insert(), user mapping runs inside the try here, so a mapping failure also
			// reloads both user lists before rethrowing.
			if (!form.getTkappserver().equalsIgnoreCase(String.valueOf(4))) {
				handleSelectedAppUsers(form);
			}
		} catch (Exception e) {
			// Both lists are reloaded so the redisplayed form shows what is in the database.
			LOG.error(e.getMessage());
			getAvailableAppUserList(form);
			getSelectedAppUserList(form);
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}



	/**
	 * Get the current user list not on this server
	 * 
	 * @param _form
	 * @throws Exception
	 */
	private void getAvailableAppUserList(ApplicationServerForm _form) throws Exception {
		CCMConnector con = null;
		ArrayList arrayList = new ArrayList();
		// A null or empty pkid means the server is unsaved, so every application user is listed as
		// available.
		boolean isNew = ((_form.getPkid() == null) || _form.getPkid().length() <= 0) ? true : false;
		try {
			con = new CCMConnector();
			String sqlStr;
			if (isNew) {
				sqlStr = "SELECT name,pkid FROM applicationuser";
			} else {
				// For a saved server, users already mapped to it in appserverapplicationusermap
				// are excluded.
				sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid NOT IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver=?)";
			}
			LOG.debug(sqlStr);
			PreparedStatement pstmt = con.prepareStatement(sqlStr);
			if (!isNew) {
				pstmt.setString(1, _form.getPkid());
			}
			ResultSet rs;
			rs = pstmt.executeQuery();
			while (rs.next()) {
				arrayList.add(new SelectOption(rs.getString("pkid"), rs.getString("name")));
			}
		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
		// The list is set only when the query succeeds, because a failure rethrows before reaching
		// this line.
		_form.setAvailableappuserlist(arrayList);
	}

	/**
	 * Get the current user list on this server
	 * 
	 * @param _form
	 * @throws Exception
	 */
	private void getSelectedAppUserList(ApplicationServerForm _form) throws Exception {
		CCMConnector con = null;
		ArrayList arrayList = new ArrayList();
		boolean isNew = ((_form.getPkid() == null) || _form.getPkid().length() <= 0) ? true : false;
		// A new server has no mappings, so the selected list is set empty without querying.
		if (!isNew) {
			try {
				con = new CCMConnector();
				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver=?)";
				LOG.debug(sqlStr);
				PreparedStatement pstmt = con.prepareStatement(sqlStr);
				pstmt.setString(1, _form.getPkid());
				ResultSet rs;
				rs = pstmt.executeQuery();
				while (rs.next()) {
					arrayList.add(new SelectOption(rs.getString("pkid"), rs.getString("name")));
				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null) {
					con.close();
				}
			}
		}
		_form.setSelectedappuserlist(arrayList);

	}

	/**
	 * Maps to this server the users missing from the available list and
	 * unmaps the users missing from the selected list.
	 *
	 * @param _form
	 * @throws Exception
	 */
	private void handleSelectedAppUsers(ApplicationServerForm _form) throws Exception {

		if (_form != null) {
			CCMConnector con = null;
			// With limit -1, split keeps trailing empty fields, so an empty value yields one empty
			// string and one placeholder. For example, "a;b" gives "?,?", bound to parameters 2
			// and 3 after fkappserver at 1.
			String[] pkids = _form.getAvailableappuserlistval().split(";", -1);
			String placeholders = String.join(",", Collections.nCopies(pkids.length, "?"));
			try {
				con = new CCMConnector();
				// Finds users that are neither mapped to this server nor still in the submitted
				// available list, and adds a mapping row for each.
				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid NOT IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver=?) AND " + " applicationuser.pkid NOT IN (" + placeholders + ") ";
				LOG.debug(sqlStr);
				PreparedStatement pstmt = con.prepareStatement(sqlStr);
				pstmt.setString(1, _form.getPkid());
				for (int i = 0; i < pkids.length; i++) {
					pstmt.setString(i + 2, pkids[i]);
				}
				ResultSet rs;
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// The server pkid has its quotes doubled because this statement is built as a
					// plain string.
					executeUpdate("INSERT INTO appserverapplicationusermap (fkappserver, fkapplicationuser) VALUES ('"
							+ _form.getPkid().replace("'", "''") + "','" + rs.getString("pkid") + "')");
					LOG.debug("handleSelectedAppUsers::Add pkid=[" + rs.getString("pkid") + "]  Add name=["
							+ rs.getString("name") + "]  ");

				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null) {
					con.close();
				}
			}
		}

		if (_form != null) {

			CCMConnector con = null;
			// The same placeholder scheme applies to the selected list, so parameter 1 is the
			// server pkid and the list values follow from 2.
			String[] pkids = _form.getSelectedappuserlistval().split(";", -1);
			String placeholders = String.join(",", Collections.nCopies(pkids.length, "?"));
			try {
				con = new CCMConnector();
				// Finds users mapped to this server that are absent from the submitted selected
				// list, and deletes their mapping rows.
				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver=?) AND " + " applicationuser.pkid NOT IN (" + placeholders + ") ";
				LOG.debug(sqlStr);
				PreparedStatement pstmt = con.prepareStatement(sqlStr);
				pstmt.setString(1, _form.getPkid());
				for (int i = 0; i < pkids.length; i++) {
					pstmt.setString(i + 2, pkids[i]);
				}
				ResultSet rs;
				rs = pstmt.executeQuery();
				while (rs.next()) {
					executeUpdate("DELETE FROM appserverapplicationusermap WHERE fkappserver='" + _form.getPkid().replace("'", "''")
							+ "' AND fkapplicationuser='" + rs.getString("pkid") + '\'');
					LOG.debug("handleSelectedAppUsers::Delete pkid=[" + rs.getString("pkid") + "]  Add name=["
							+ rs.getString("name") + "]  ");

				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null) {
					con.close();
				}
			}
		}
	}

}
