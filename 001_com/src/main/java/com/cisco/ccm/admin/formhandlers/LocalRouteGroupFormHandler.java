package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.LocalRouteGroupBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LocalRouteGroupForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that handles the core logic needed for the Local Route Group screen
 */
public class LocalRouteGroupFormHandler extends BaseFormHandler {
	
	
	private static final Log LOG = LogFactory.getLog(LocalRouteGroupFormHandler.class);
	
	
	/**
	 * Constructor uses inherited constructor
	 */
	public LocalRouteGroupFormHandler(LocalRouteGroupForm form){
		   super(form);  
	}
	

	/**
	 * Overrides select method inherited from the parent and handles
	 * data retrieval for the Local Route Group screen
	 */
	@Override
	public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		boolean retVal = false;
		
		// Get the Form
		LocalRouteGroupForm form = (LocalRouteGroupForm)baseForm;
		
		List<LocalRouteGroupBean> matrix = getRGroupMatrix();
		// Set the attributes
		request.setAttribute("LocalRouteGroupBean", matrix);
		form.setLocalRouteGroupCount(matrix.size());

		return retVal;
	}
	
	

	
	/**
	 * Applies the deleted, modified and new Local Route Group rows to the database
	 * 
	 * @param isNew not used
	 * @param request HttpServletRequest the submitted rows are read from
	 * 
	 * @return boolean TRUE if the operation completed successfully, FALSE on an SQL error
	 */
	public final boolean update(boolean isNew, HttpServletRequest request) throws Exception {
		
		LocalRouteGroupForm lrgForm = (LocalRouteGroupForm) m_form;
		
		List<LocalRouteGroupBean> newMatrix = null;

		// Reads as many rows as the form count says, so that count must match the number of rows
		// rendered on the page.
		newMatrix = BeanListRequestUtils.getBeanListFromRequest(request, "LocalRouteGroupBean", "LocalRouteGroupBean", (int) lrgForm.getLocalRouteGroupCount()+"");
		
		request.setAttribute("LocalRouteGroupBean", newMatrix);
		
		long currentLRGCount = lrgForm.getLocalRouteGroupCount(); // number of Local Route Group Entries
		
		//Constructing appropriate queries to be able to DELETE, UPDATE or INSERT into the routegroup table of the DB
		CCMConnector con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = new CCMConnector();
			// All deletes, inserts and updates of this call go in one transaction and are
			// committed together only after the loop.
			con.beginTransaction();
			String DeleteQuery = "DELETE FROM routegroup WHERE pkid = ?";
			String UpdateQuery = "UPDATE routegroup SET name = ?, description = ? WHERE pkid = ?";
			// New rows are always stored as local route groups with the fixed column values given
			// here; a new primary key is generated per row.
			String InsertQuery = "INSERT INTO routegroup(pkid, name, tkdistributealgorithm, tkqsig, isLocalRouteGroup, description) VALUES(?, ?, 2, 4, 't', ?)";
			
			String query = "";
	
			for (int i = 0; i < currentLRGCount; i++) 
			{
						
				LocalRouteGroupBean lrgRow = newMatrix.get(i);
					
				// A deleted row that has no pkid never reached the database, so it needs no
				// statement.
				if(lrgRow.getIsRowDeleted())
				{
					//Delete the row
					if (lrgRow.getPkid() != null && lrgRow.getPkid().length() > 0)
					{
  					    
  					     // A new statement is prepared for each row, and only the last one is
  					     // closed in finally.
  					     pstmt = con.prepareStatement(DeleteQuery);
  					     pstmt.setString(1,lrgRow.getPkid());
  					     pstmt.executeUpdate();
					}   
					
				}
				else if (lrgRow.getPkid() == null || lrgRow.getPkid().length() == 0)
				{
					//Check if there's anything to insert
					//Insert the row into db
					
					if(lrgRow.getName() != null && lrgRow.getName().length() > 0)
					{
					 pstmt = con.prepareStatement(InsertQuery);
					 pstmt.setString(1,new RandomGUID(false).toString());
					 pstmt.setString(2,lrgRow.getName());
					 pstmt.setString(3,lrgRow.getDescription());
					 pstmt.executeUpdate();
					}
					
				}
				else if (lrgRow.getPkid() != null && lrgRow.getPkid().length() > 0)
				{
					//Check if need to update anything
					if(lrgRow.getName() != null && lrgRow.getName().length() > 0 && lrgRow.getIsRowModified())
					{	
					 pstmt = con.prepareStatement(UpdateQuery);
					 pstmt.setString(1,lrgRow.getName());
					 pstmt.setString(2,lrgRow.getDescription());
					 pstmt.setString(3,lrgRow.getPkid());
					 pstmt.executeUpdate();
					} 
					
				}

			} // END - CYCLE THROUGH BEAN LENGTH 

			con.commitTransaction();
	 	 	 
		} 
		catch (SQLException e) 
		{
			LOG.error("SQL EXCEPTION CAUGHT : ", e);
			return false;
			
		}
		finally
		{
			if (null!=pstmt)
			{
				pstmt.close();
			}
			if(null!=con)
			{
				con.close();
			}
		}
		
		return true;
	}

private List<LocalRouteGroupBean> getRGroupMatrix() throws Exception { 
		
		List<LocalRouteGroupBean> matrixRouteGroup =  new ArrayList<LocalRouteGroupBean>();
		
		FastAccessLocal fa = new FastAccessLocal(); 
		fa.selectCustom(String.format("SELECT name,description,pkid FROM routegroup WHERE isLocalRouteGroup='t'"));

		// selectCustom leaves the cursor on the first row, so iteration starts there without
		// calling moveFirst.
		if(fa.count()>0)
		{
			while(!fa.isEOF())
			{
				LocalRouteGroupBean f = new LocalRouteGroupBean();
				f.setPkid(fa.getCurrentItem().getStringVal("pkid"));
				f.setName(fa.getCurrentItem().getStringVal("name"));
				f.setDescription(fa.getCurrentItem().getStringVal("description"));
				// The dependency count adds route lists and device pool maps that refer to this
				// route group.
				f.setDependencyCount(getRGdependencyCount(fa.getCurrentItem().getStringVal("pkid")));
				
				f.setIsRowDeleted(false);
				f.setIsRowModified(false);
				
				matrixRouteGroup.add(f);
				
				fa.moveNext();	
			}
				
		}
		return matrixRouteGroup;
		
		
		
	}
	
	private long getRGdependencyCount(String rgPkid) throws Exception {
		FastAccessLocal fa = new FastAccessLocal();
		long rgDepCount = 0;
		long rgDepCountRL = 0;
		long rgDepCountDP = 0;
		
		fa.selectCustom(String.format("SELECT COUNT(*) as RGCountRL FROM RouteList as RL WHERE RL.fkRouteGroup='"+rgPkid+"'"));
		// COUNT(*) returns one row, so the first item holds the count.
		if(fa.count()>0)
		{
			rgDepCountRL = fa.getCurrentItem().getLongVal("RGCountRL");
			
		}
		
		// Reusing the same object clears the first result, so the first count must be read before
		// this call.
		fa.selectCustom(String.format("SELECT COUNT(*) as RGCountDP FROM DevicePoolRouteGroupMap as DPRG WHERE DPRG.fkroutegroup_local='"+rgPkid+"'"));
		if(fa.count()>0)
		{
			rgDepCountDP = fa.getCurrentItem().getLongVal("RGCountDP");
			
		}
		
		rgDepCount = rgDepCountRL + rgDepCountDP;
		
		return rgDepCount;
	}
	
	
}
