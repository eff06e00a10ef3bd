/*
 * Manages a presence group stored as a Matrix row, plus its links to other groups stored as
 * MatrixMember rows. select loads the group and calls populateLrList, which puts the sorted links
 * into the request and saves their count in the form. update reads that bean list back using the
 * count, and for each chosen other group asks doesRelationshipExist whether to update, delete or
 * insert a member row. SQL strings are collected in a list and passed together to executeUpdate;
 * doesRelationshipExist hands the matched pkid over through the pkidOfRelationship field.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.LocationRelationship;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PresenceGroupForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.LocationCollator;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeMatrixValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PresenceGroupFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(FormHandler.class);
	private final String PKID = "pkid";
    private final String MTX_MBR_TBL = "MatrixMember";
    private final String MTX_TBL = "Matrix";
    private final String MATRIX_1 = "fkmatrix_1";
    private final String MATRIX_2 = "fkmatrix_2";
    private final String TKMATRIXVALUE = "tkmatrixvalue";
    /**
     * Set only when doesRelationshipExist finds a match; a false result leaves the previous value
     * here, so read it only right after a true result.
     */
    private String pkidOfRelationship = null;

    public static final String PRESENCE_GROUP_RELATIONSHIP_LIST = "presenceGroupRelationshipList";

	/**
	 * Creates a handler for the given presence group form.
	 *
	 */
	public PresenceGroupFormHandler(PresenceGroupForm _form)
	{
        super(_form);
	}

    /**
     * Loads the relationships of this presence group into the request.
     *
     * @throws Exception
     */
   public void populateLrList(HttpServletRequest request, PresenceGroupForm form) throws Exception
   {
       // For sorting using Locale-sensitive String comparison.
 		LocationCollator usCollator =  LocationCollator.getInstance(request.getLocale());
		// Sorting uses the collator, and entries it ranks as equal are kept once, so the stored
		// count can be lower than the number of rows returned.
		TreeSet locTreeSet = new TreeSet(usCollator);
        CCMConnector con = null;
		try
        {
            con = new CCMConnector();
            // Only rows where this group is the first side are loaded; the join supplies the name
            // of the group on the second side.
            String query = "select a.pkid, a.fkmatrix_1, a.fkmatrix_2, a.tkmatrixvalue, m.name from matrixmember a JOIN " +
             "matrix m on a.fkmatrix_2=m.pkid where a.fkmatrix_1 = ?";
            LOG.debug(query);
            PreparedStatement ps = con.createStatement().getConnection().prepareStatement(query);
            ps.setString(1, form.getPkid());
            ResultSet rs = ps.executeQuery();
            LOG.debug("after query");
            while(rs.next()) {
                LocationRelationship lr = new LocationRelationship();
                lr.setPkid(rs.getString("pkid"));
                lr.setName(rs.getString("name"));
                lr.setFkmatrix_1(rs.getString("fkmatrix_1"));
                lr.setFkmatrix_2(rs.getString("fkmatrix_2"));
                // The matrix value is kept as a localized display string for the page, not as its
                // number.
                lr.setTkmatrixvalue(EnumUtil.getLocalizedString(TypeMatrixValue.class, request.getLocale(), rs.getInt("tkmatrixvalue")));

                locTreeSet.add(lr);
            }
            request.setAttribute(PRESENCE_GROUP_RELATIONSHIP_LIST, new ArrayList(locTreeSet));
            // update uses this count to rebuild exactly this many LocationRelationship beans from
            // the submitted request.
            form.setPresenceGroupRelationshipCount(""+locTreeSet.size());
            LOG.debug("locTreeSet.size() : "+locTreeSet.size());
        }
        finally
        {
        	// close the DB connection
        	if (con != null)
        		con.close();
        }
    }

    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // Retrieve the candidate record from the DB.
    	boolean retVal = false;
    	PresenceGroupForm form = (PresenceGroupForm)baseForm;
        String pkid = request.getParameter("key");
        // The key is copied into the form before populate, so populateLrList queries with the
        // requested pkid.
        form.setPkid(pkid);
        // Populate the current form bean with returned RS.
        // If it succeeds, populate the sub-item(s), if any.
        retVal = form.populate(pkid);
        if (retVal)
        {
        	populateLrList(request, form);
        }

        return retVal;
    }

    /**
     * Takes no request and works on m_form; the new Matrix insert is queued first, so it runs
     * ahead of the member rows that point to it.
     */
    public void insert() throws Exception
    {
			PresenceGroupForm form = (PresenceGroupForm)m_form;
			LinkedList insertList = new LinkedList();
			HashMap input = null;
			// Generates a PK for this object
			String matrixPkid = new RandomGUID(false).toString();
			form.setPkid(matrixPkid);
			// Insert statement for Matrix table
			vf.setTable(form.getPrimaryTable());
			input = getInput(form);
			insertList.addLast(vf.buildInsertString(input));

			HashMap clone = new HashMap();
			// The following code is for inserting into the MatrixMember table
			String locations[]=form.getOtherlocations();
			vf.setTable(MTX_MBR_TBL);
			if(locations != null)
			{
				// The matrix value check does not depend on i, so for value 7 the loop queues
				// nothing and only the Matrix row is inserted.
				for(int i=0;i<locations.length;i++)
				{
					// no member row is written for matrix value 7
					if(!form.getTkmatrixvalue().equals(Long.toString(7L)))
					{
						clone.clear();
						clone.put(PKID,new RandomGUID(false).toString());
						clone.put(MATRIX_1,matrixPkid);
						clone.put(MATRIX_2,locations[i]);
						clone.put(TKMATRIXVALUE,form.getTkmatrixvalue());
						insertList.addLast(vf.buildInsertString(clone));
					}
				}
			}
			executeUpdate(insertList);
    }

	public void update(HttpServletRequest request, BaseItemForm baseForm)  throws Exception
	{
		// Works on m_form and ignores the baseForm argument.
		PresenceGroupForm presenceGroupForm  = (PresenceGroupForm) m_form;

		HashMap clone = new HashMap();

		/**
		 * Retrieve the list of objects streaming in
		 */
		List presenceGroupRelationshipList = BeanListRequestUtils.getBeanListFromRequest(request,
                                                           PRESENCE_GROUP_RELATIONSHIP_LIST,
		"LocationRelationship",
		""+presenceGroupForm.getPresenceGroupRelationshipCount());

		// Holds the statements in the order they were queued; nothing runs until executeUpdate at
		// the end.
		LinkedList updateList = new LinkedList();

		// Standard presence groups are not updated

		if(!presenceGroupForm.getIsStandard())
		{
			// Standard groups skip this Matrix update, but their member rows below are still
			// processed.
			vf.setTable(presenceGroupForm.getPrimaryTable());
			String updateLoc = vf.buildUpdateString(getInput(presenceGroupForm), presenceGroupForm.getUpdateIgnoreList());
			updateList.addLast(updateLoc);
		}

		// Update the MatrixMember table
		String locations[]=presenceGroupForm.getOtherlocations();
		if(locations != null)
		{
			vf.setTable(MTX_MBR_TBL);
			for(int i=0;i<locations.length;i++)
			{
				clone.clear();
				// The location pkid is trimmed before matching so that it compares equal to the
				// stored fkmatrix_2.
				if(doesRelationshipExist(locations[i].trim(),presenceGroupForm,presenceGroupRelationshipList))
				{
					clone.put(PKID,getPkidOfRelationship());
					// For an existing link, value 7 removes the row. For example, pkid P queues
					// "delete from MatrixMember where pkid='P'", with any quote in P doubled. Any
					// other value queues an update of tkmatrixvalue.
					if(presenceGroupForm.getTkmatrixvalue().equals(Long.toString(7L)))
						updateList.addLast("delete from "+MTX_MBR_TBL+" where pkid='"+String.valueOf(clone.get(PKID)).replaceAll("'", "''")+"'");
					else
					{
						clone.put(TKMATRIXVALUE,presenceGroupForm.getTkmatrixvalue());
						updateList.addLast(vf.buildUpdateString(clone,presenceGroupForm.getUpdateIgnoreList()));
					}
				}
				else
				{
					// new relationship; no member row is written for matrix value 7
					if(!presenceGroupForm.getTkmatrixvalue().equals(Long.toString(7L)))
					{

						clone.clear();
						clone.put(PKID,new RandomGUID(false).toString());
						clone.put(MATRIX_1,presenceGroupForm.getPkid());
						clone.put(MATRIX_2,locations[i].trim());
						clone.put(TKMATRIXVALUE,presenceGroupForm.getTkmatrixvalue());
						updateList.addLast(vf.buildInsertString(clone));
					}
				}
			}
		}
		executeUpdate(updateList);
    }

	 /**
	  * Method to delete a record from DB.
      *
      * @return number of deleted rows
      * @throws Exception
      */
    public int delete() throws Exception
    {
    	// Only the Matrix row is deleted here; quotes in the pkid are doubled, and a null pkid
    	// becomes the text "null".
    	int rowsDeleted = 0;
		PresenceGroupForm form = (PresenceGroupForm) m_form;
    	rowsDeleted = executeUpdate("DELETE FROM Matrix WHERE pkid ='"
                                    + String.valueOf(form.getPkid()).replaceAll("'", "''") + "'" );
        return rowsDeleted;
    }

	private boolean doesRelationshipExist(String _otherLocationPkid,PresenceGroupForm _lf,List _rList)
	{
		// With no loaded links, every chosen location is treated as new and gets an insert in
		// update.
		if(_rList == null || _rList.size() == 0)
		{
			return false;
		} else {
			LOG.debug("_otherLocationPkid:<"+_otherLocationPkid+"> " +
					"_lf.getPkid():"+_lf.getPkid()+" "+
					"_rList.size():"+_rList.size());
			for(int i=0;i<_rList.size();i++)
			{
				LocationRelationship lr = (LocationRelationship)_rList.get(i);
				LOG.debug("lr.getFkmatrix_1():<"+lr.getFkmatrix_1()+"> " +
						"lr.getFkmatrix_2():<"+lr.getFkmatrix_2()+">");
				// Both sides must match: this form's pkid as fkmatrix_1 and the trimmed location
				// as fkmatrix_2. The first matching entry wins and its pkid is stored for
				// getPkidOfRelationship.
				if(lr.getFkmatrix_1().equals(_lf.getPkid()) &&
				   lr.getFkmatrix_2().equals(_otherLocationPkid))
				{
					setPkidOfRelationship(lr.getPkid());
					return true;
				}
			}
		}
		return false;
	}

	private void setPkidOfRelationship(String _pkidOfRelationship)
	{
		this.pkidOfRelationship = _pkidOfRelationship;
	}

	private String getPkidOfRelationship()
	{
		return pkidOfRelationship;
	}

}
