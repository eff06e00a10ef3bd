/*
 * Loads, saves and deletes custom announcement records and their per-locale rows. select marks the
 * form as configured when an audio source references the announcement, and puts its locale rows
 * into the request as beans. insert and update queue the announcement statement, then an enable or
 * delete statement for each posted locale bean, and hand the list to the inherited executeUpdate.
 * createCustomAnnouncement finds or creates the announcement for a type, then inserts or updates
 * one locale row. Its source-file date times come from an XML file read through setDates,
 * parseXMLSource, getXMLString and getTreeWalker. delete removes locale rows before the parent
 * row.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AnnouncementLocaleBean;
import com.cisco.ccm.admin.forms.AnnouncementForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DOMXmlParser;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.GenericNodeFilter;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * Announcement FormHandler
 *
 */
public class AnnouncementFormHandler extends BaseFormHandler

{
    /**
     * Log
     */
    private static final Log LOG = LogFactory.getLog(AnnouncementFormHandler.class);

    /**
     * Suffix length
     */
    private static final int SUFFIX_LENGTH = 4;

    /**
     * Grand
     */
    private static final int GRAND = 1000;

    /**
     * Source directory name
     */
    private static final String SRC_DIR_NAME = "/usr/local/cm/tftp/CustomAnn";

    /**
     * XML node name for the low date time
     */
    private static final String XML_LOW_DATE_TIME = "LowDateTime";

    /**
     * XML node name for the high date time
     */
    private static final String XML_HIGH_DATE_TIME = "HighDateTime";

    /**
     * SQL for getting min available announcement ID
     */
    private static final String GET_AVAIL_ANNOUNCEMENT_SQL = "SELECT MIN(enum) FROM typeannouncements WHERE allowcustom='t' AND enum NOT IN (SELECT tkannouncements FROM customannouncement)";

    /**
     * Constructor
     * @param _form AnnouncementForm
     */
    public AnnouncementFormHandler(AnnouncementForm _form)
    {
        super(_form);
    }

    /**
     * Loads the Announcement form from the database
     * @param _request HTTP request param
     * @param _baseForm the base form
     * @return true if call was success , false otherwise
     * @throws Exception in case of error
     */
    @Override
    public final boolean select (HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception
	{
    	AnnouncementForm announcementForm = (AnnouncementForm) _baseForm;
    	String pkid = _request.getParameter("key");
		String isConfigured = _request.getParameter("configured");
		CCMConnector con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
    	// populate runs before any query, and the queries below read the key back through
    	// getPkid().
    	announcementForm.populate(pkid);

    	LOG.info("In AnnouncementFormHandler....");

		try
		{
			con = new CCMConnector();
			// A "configured" request parameter is copied to the form as is, and the audio source
			// lookup is skipped. Otherwise isconfigured becomes "true" only when a row references
			// this announcement, and is left unchanged when none does.
			if(isConfigured != null)
			{
				announcementForm.setIsconfigured(isConfigured);
			}
			else
			{
    			//check if any audio source is using this custom announcement
    			pstmt = con.prepareStatement("SELECT pkid FROM mohaudiosource WHERE fkcustomannouncement_initial = ? OR fkcustomannouncement_repeat = ?");
    		
    			// The same key is bound to both placeholders, because either the initial or the
    			// repeat column may point at the announcement.
    			pstmt.setString(1,announcementForm.getPkid());
    			pstmt.setString(2,announcementForm.getPkid());
    						
				rs = pstmt.executeQuery();
				
				// Only whether a row exists matters, so the first row is enough.
				if ( rs.next() )
				{			
    				//audio source is using this custom announcement
					announcementForm.setIsconfigured("true");
				}
				// Both are closed here because pstmt and rs are reassigned to the locale query
				// below.
				rs.close();
				pstmt.close();
			}
			
			// The outer join keeps locale rows whose tkuserlocale has no match in typeuserlocale;
			// their name is then null. Ordering by locale keeps the list order stable between
			// requests.
			String sql = "SELECT pkid,description,isenabled,filename,name,tkuserlocale FROM customannouncementlocale LEFT OUTER JOIN typeuserlocale " +
					"ON customannouncementlocale.tkuserlocale = typeuserlocale.enum " +
							"WHERE fkcustomannouncement=? ORDER BY tkuserlocale";
			
			LOG.debug(sql);
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1,announcementForm.getPkid());
			rs = pstmt.executeQuery();
			
			ArrayList al = new ArrayList();
			ArrayList announcementLocaleBeanList = new ArrayList();
			
			while ( rs.next() )
			{
				AnnouncementLocaleBean bean = new AnnouncementLocaleBean();
		        bean.setPkid(rs.getString("pkid"));
		        bean.setDescription(rs.getString("description"));
		        // getBoolean returns false for SQL NULL, so such a row shows as "false".
		        bean.setIsenabled(Boolean.toString(rs.getBoolean("isenabled")));
		        bean.setFilename(rs.getString("filename"));
		        bean.setName(rs.getString("name"));
		        bean.setTkuserlocale(rs.getString("tkuserlocale"));
		        // Each bean carries the parent's tkannouncements value, not a value from the
		        // locale row.
		        bean.setTkannouncements(announcementForm.getTkannouncements());				
		        al.add(bean);
			}
			// insert passes this count back to BeanListRequestUtils to read the same number of
			// posted beans. For example, three locale rows give count 3, and three beans are
			// expected on submit.
			announcementForm.setCount(al.size());
			// insert reads the beans back under this same attribute name.
			_request.setAttribute("AnnouncementLocaleBean", al);						
			rs.close();
			pstmt.close();						
		}
		catch(Exception e)
		{
			LOG.error("Error occurred while reading Announcementsource from database.", e);
			throw e;
		}
		finally
		{
			if (con != null)
			{
			    con.close();
			}
		}
		// Failures surface only as exceptions, so a normal return is always true.
		return true;
    }	
 
    /**
     * Insert
     * @param request http request object
     * @param baseForm the base form
     * @throws Exception if error
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm baseForm)
    throws Exception
    {
        // Both insert and update delegate to insert(boolean, request), which works on m_form
        // rather than the baseForm argument.
        insert(true, request);
    }

    /**
     * Update
     * @param request http request object
     * @param baseForm the base form
     * @throws Exception if error
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm baseForm)
    throws Exception
    {
        insert(false, request);
    }

    /**
     * Inserts/Updates the announcement to database
     * @param isNew true - If it should be inserted false - updated
     * @param request http request object     
     * @throws Exception - If error inserting/updating the data
     */
    public void insert(boolean isNew, HttpServletRequest request) throws Exception
    {
        CCMConnector con = null;
        ResultSet rs = null;

        HashMap input = new HashMap();
        LinkedList insertList = new LinkedList();

        try
        {
            AnnouncementForm af = (AnnouncementForm) m_form;
            // An empty file selection is replaced by null before it goes into the input map.
            if(af.getTkannouncementfile().length() == 0)
            {
                af.setTkannouncementfile(null);
            }

            // vf and table_name are inherited; the table must be set before the insert or update
            // string is built.
            vf.setTable(table_name);

            con = new CCMConnector();

            if (isNew)
            {
                rs = null;
                String tkAnnouncement = null;
                // This picks the smallest custom-capable enum that no customannouncement uses yet.
                // For example, if 3, 4 and 5 allow custom and 3 and 5 are taken, it returns 4.
                // When every one is taken, MIN over no rows gives a single NULL row, so
                // tkAnnouncement stays null.
                rs = con.executeQuery(GET_AVAIL_ANNOUNCEMENT_SQL);

                if (rs.next())
                {
                    tkAnnouncement = rs.getString(1);
                }

                //The tkAnnouncement has been used up
                if(tkAnnouncement == null)
                {
                    LOG.debug("tkAnnouncement has been used up!");
                    // No statement has been run yet, so running out of enums leaves the database
                    // unchanged.
                    throw new AdminException(TypeAdminError.ADMIN_ERROR_MAX_ANNOUNCEMENT);
                }

                input.clear();

                // The new key is stored on the form so the caller can see which row was created.
                m_form.setPkid(new RandomGUID(false).toString());
                input.put("pkid", m_form.getPkid());
                input.put("name", af.getName());
                input.put("description", af.getDescription());
                input.put("tkannouncements", tkAnnouncement);
                input.put("tkannouncementfile", af.getTkannouncementfile());
                input.put("issystem", af.getIssystem());

                insertList.addLast(vf.buildInsertString(input));
            }
            else
            {
                input.clear();
                input.put("pkid", af.getPkid());
                input.put("description", af.getDescription());
                // For system announcements, only the description is written; name and file keep
                // their stored values.
                if (!"true".equalsIgnoreCase(af.getIssystem()))
                {
                                input.put("name", af.getName());
                                        input.put("tkannouncementfile", af.getTkannouncementfile());
                }
                insertList.addLast(vf.buildUpdateString(input));
            }

								//update custom announcement locale records
								//retrieve list from request
			List customlocalelist = BeanListRequestUtils.getBeanListFromRequest(request, "AnnouncementLocaleBean", "AnnouncementLocaleBean", String.valueOf(af.getCount()));
			AnnouncementLocaleBean alb;

			// Each posted bean yields one statement. For example, isenabled "TRUE" with isdelete
			// unset gives "update ... set isenabled='t'", while isdelete "true" replaces that with
			// a delete of the same row.
			Iterator li = customlocalelist.iterator();
			while(li.hasNext())
			{
				alb = (AnnouncementLocaleBean)li.next();

				// Any case of "true" maps to 't'; every other value maps to 'f'.
				String enable = alb.getIsenabled().equalsIgnoreCase(String.valueOf(true))?"t":"f";

				String albupdate = "update customannouncementlocale set isenabled='" + enable + "' where pkid='" + quoteValue(alb.getPkid()) + "'";

				if("true".equalsIgnoreCase(alb.getIsdelete()))
				{
					albupdate = "delete from customannouncementlocale where pkid='" + quoteValue(alb.getPkid()) + '\'';
				}

				insertList.addLast(albupdate);
				LOG.debug(albupdate);
			}                         		

            // The announcement statement is first in the list and the locale statements follow in
            // bean order.
            executeUpdate(insertList);

            LOG.debug("Update custom announcement finished");
        }
        catch(Exception e)
        {
            LOG.error("Error occurred while reading Announcement source PKID from database." + e.getMessage());
            throw e;
        }
        finally
        {
            // rs is set only on the insert path, so it is checked for null before closing.
            if (rs != null)
            {
                rs.close();
            }

            if (con != null)
            {
                con.close();
            }
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a SQL string literal
     * @param value the value
     * @return the quoted value, or null if value is null
     */
    private static String quoteValue(String value)
    {
        // Each single quote is doubled, so O'Brien becomes O''Brien. A null stays null, and the
        // callers' string concatenation turns it into the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Converts the xml file into a DOM XML document
     * @param _theXMLSource
     * @return
     * @throws Exception
     */
    private Document parseXMLSource(File _theXMLSource) throws Exception
    {

        Document tdoc = null;

        // A null file or a file with a null name is rejected before any parsing is tried.
        if ((_theXMLSource == null) || (_theXMLSource.getName() == null) ||
                (_theXMLSource.getName().length() < 0))
        {
            throw new Exception("Bad XML file: " + _theXMLSource);
        }

        try
        {
            DOMXmlParser dxp = new DOMXmlParser();
            dxp.init(_theXMLSource);
            tdoc = dxp.getDocument();

            LOG.info("Parsed " + _theXMLSource.getName());
        }
        catch (Exception e)
        {
            // The failure is logged at debug level and rethrown, so setDates and its callers stop.
            LOG.debug(e);
            throw e;
        }

        return (tdoc);
    }

    /**
     * Gets the data using xml doc and filter string
     * @param _theDoc XML document
     * @param filterStr filter string
     * @return xml DATA
     */
    private String getXMLString(Document _theDoc, String filterStr)
    {
        String nodeString = null;

        // A null document only logs an error, and the method returns null, which setDates stores
        // on the form.
        if (_theDoc == null)
        {
            LOG.error("getXMLString: PARM ERROR: XML documnet is NULL.");
        }
        else
        {
            // Walk the XML document and get the value of the filtered node

            TreeWalker nodeWalker = getTreeWalker(_theDoc.getDocumentElement(),
                    new GenericNodeFilter(filterStr));

            if (nodeWalker == null)
            {
                LOG.error("getXMLString: nodeWalker NOT found in XML documnet [LowDateTime].");
            }
            else
            {
                // firstChild returns the first element below the document element that the
                // GenericNodeFilter accepts. Only elements are shown, because of SHOW_ELEMENT.
                Node xmlNode = nodeWalker.firstChild();

                if (xmlNode == null)
                {
                    LOG.error("getXMLString: Node NOT found in XML documnet [LowDateTime].");
                }
                else
                {
                    // The value is the trimmed text of that element's first child. For example,
                    // <LowDateTime> 42 </LowDateTime> gives "42".
                    nodeString = xmlNode.getFirstChild().getNodeValue().trim();
                }
            }
        }

        return (nodeString);
    }

    /**
     * Get TreeWalker
     * @param _rootNode
     * @param _theNodeFilter
     * @return
     */
    private TreeWalker getTreeWalker(Node _rootNode, NodeFilter _theNodeFilter)
    {
        TreeWalker theWalker = null;

        if ((_rootNode != null) && (_theNodeFilter != null))
        {
            // The owner document is cast to the DOM Level 2 DocumentTraversal to build the walker.
            // The last argument expands entity references.
            theWalker = ((org.w3c.dom.traversal.DocumentTraversal) _rootNode.getOwnerDocument()).
            createTreeWalker(_rootNode,
                    NodeFilter.SHOW_ELEMENT,
                    _theNodeFilter, true);
        }
        return (theWalker);
    }

    /**
     * Process and insert custom announcement locale record
     * @throws Exception
     */
    public void createCustomAnnouncement() throws Exception
    {
		AnnouncementForm af = (AnnouncementForm)m_form;
		CCMConnector con = null;
		ResultSet rs = null;
		ResultSet rs2 = null;

		try
		{
			// This connection comes from DbRelatedUtil, not a new CCMConnector as in select and
			// insert.
			con = DbRelatedUtil.getConnection();
			// parseInt makes a non-numeric tkannouncements throw NumberFormatException before any
			// query runs.
			String sql = "select * from " + af.getPrimaryTable() + " where tkannouncements=" + Integer.parseInt(af.getTkannouncements());
			LOG.debug(sql);
			rs = con.executeQuery(sql);
			String uca;
			// An existing announcement row for this type leads to a lookup of its locale row. With
			// no such row, the announcement is created first.
			if(rs.next())
			{
				uca = "select * from customannouncementlocale where fkcustomannouncement='" + rs.getString("pkid") + "' and tkuserlocale='" + quoteValue(af.getTkuserlocale()) + '\'';
				LOG.debug(uca);
				rs2 = con.executeQuery(uca);

				// setDates reads the XML file before the statement is built. If it throws, nothing
				// is written on this path.
				setDates(af);

				// An existing row for this locale is updated with the new file, dates and
				// description, and is enabled again. Otherwise a row is inserted, with the form's
				// name used as its description.
				if(rs2.next())
				{
					//update the existing locale record
					uca = "update customannouncementlocale " +
						"set filename='"+ quoteValue(af.getFileFileName()) + "'," +
						"fkcustomannouncement='"		+ rs.getString("pkid") + "',"+
						"tkuserlocale='"				+ quoteValue(af.getTkuserlocale()) + "'," +
						"highsourcefiledatetime='"	+ af.getHighsourcefiledatetime() + "'," +
						"lowsourcefiledatetime='"	+ af.getLowsourcefiledatetime() + "'," +
						"description='"			+ quoteValue(af.getDescription()) + "'," +
						"isenabled='t'"				+ " " +
						"where fkcustomannouncement='" + rs.getString("pkid")	+ "' and tkuserlocale='" + quoteValue(af.getTkuserlocale()) + '\'';
				}
				else
				{
					uca = "insert into customannouncementlocale " +
					"(pkid, filename, fkcustomannouncement," +
					"tkuserlocale, highsourcefiledatetime, lowsourcefiledatetime, description, isenabled)" +
					" VALUES " +
					"(newid()," + "'" + quoteValue(af.getFileFileName()) + "','" + rs.getString("pkid") + "','" +
					quoteValue(af.getTkuserlocale()) + "','" +
					af.getHighsourcefiledatetime() + "','" +
					af.getLowsourcefiledatetime() + "','" + quoteValue(af.getName()) + "','t')";
				}
			}
			else
			{
				// The new announcement gets an empty name and its file from tkannouncementfile_1
				// of the matching typeannouncements row.
				uca = "insert into " + af.getPrimaryTable() + " (pkid, name, tkannouncements, tkannouncementfile) values (newid(),'',"+af.getTkannouncements() + ",(select tkannouncementfile_1 from typeannouncements where enum=" + af.getTkannouncements() + "))";
					LOG.debug(uca);
					// This runs at once rather than with the statement at 493, because the locale
					// insert below finds the new parent key through a subquery on tkannouncements.
					con.executeUpdate(uca);
					
					setDates(af);

					uca = "insert into customannouncementlocale " +
					"(pkid, filename, fkcustomannouncement," +
					"tkuserlocale, highsourcefiledatetime, lowsourcefiledatetime, description, isenabled)" +
					" VALUES " +
					"(newid()," + "'" + quoteValue(af.getFileFileName()) + "',(select pkid from customannouncement where tkannouncements=" + af.getTkannouncements() + ")" + ",'" +
					quoteValue(af.getTkuserlocale()) + "','" +
					af.getHighsourcefiledatetime() + "','" +
					af.getLowsourcefiledatetime() + "','" + quoteValue(af.getName()) + "','t')";
			}
			LOG.debug(uca);
			// Runs the one locale statement chosen above.
			con.executeUpdate(uca);
		}
		catch(Exception e)
		{
			LOG.error("Error occurred while inserting custome announcement.",e);
			throw e;
		}
		finally
		{
			if (con != null)
			{
			    con.close();
			}
		}
    }

    /**
     * Reads the XML file using the field parameters and sets the date
     * @param af
     * @throws Exception
     */
    private void setDates(AnnouncementForm af) throws Exception
    {
		//get xml
		File xmlFile = new File(SRC_DIR_NAME + "/" + af.getModifiedlocale().toLowerCase(), af.getTkannouncementsname() + ".xml");
					
		//parse xml
		Document xmlDoc = parseXMLSource(xmlFile);
		
		//retrieve the low and high dates and set them
		String lowStr = getXMLString(xmlDoc, XML_LOW_DATE_TIME);
		// lowStr is null when the document or node is missing, and that null is set on the form as
		// is.
		LOG.debug("update : LowDateTime=" + lowStr);
		af.setLowsourcefiledatetime(lowStr);

		String highStr = getXMLString(xmlDoc, XML_HIGH_DATE_TIME);
		LOG.debug("update : HighDateTime=" + highStr);
		af.setHighsourcefiledatetime(highStr);
	}
			
	/**
	 * Delete the current row.
	 * @throws Exception
	 */
	@Override
	public int delete()
		throws Exception
	{
		// A form without a key does no database work and reports zero rows.
		int rowsDeleted = 0;
		LinkedList delSqlList = new LinkedList();
		AnnouncementForm af = (AnnouncementForm)m_form;
		String pKid = af.getPkid();
		if(pKid != null)
		{
			// Locale rows are queued before the parent row, so no row still refers to the
			// announcement when it is deleted.
			String delSql = "DELETE from customannouncementlocale where fkcustomannouncement='" + quoteValue(pKid) +"'";

			delSqlList.addLast(delSql);

			delSql = "DELETE from customannouncement where pkid='".concat(quoteValue(pKid)).concat("'");

			delSqlList.addLast(delSql);

			// The count returned is whatever the inherited executeUpdate reports for the two
			// statements.
			rowsDeleted = this.executeUpdate(delSqlList);
		}
		return rowsDeleted;
	}
}
