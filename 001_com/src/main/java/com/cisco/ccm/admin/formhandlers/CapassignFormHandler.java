package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CapassignForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for an end user's licensing flags, stored in enduserlicense keyed by fkenduser.
 */
public class CapassignFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(CapassignFormHandler.class);

    /**
     * Constructor, pass in the ActionForm derived class for this 
     * formhandler to handle.
     * @param form
     */
    public CapassignFormHandler(CapassignForm form)
    {
        super(form);
    }

    /**
     * Retrieve the user id and licensing settings for the end user
     * @param request
     * @param baseForm
     * @param mappingParam
     * @throws Exception 
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        CapassignForm form = (CapassignForm) baseForm;

        String pkid = request.getParameter("key");

		// The key parameter must be present; a null key throws a NullPointerException here. The
		// value "bulk" selects bulk mode, in which the users parameter is kept and both flags
		// start as "false".
		if(pkid.equals("bulk"))
		{
			form.setPkid(pkid);
			form.setUserid("");       // not applicable in bulk mode.
			form.setUsers(request.getParameter("users"));
			form.setEnablecups("false");
			form.setEnablecupc("false");
		}
		else
		{
			form.setPkid(pkid);
			// In single user mode a user with no licence row keeps the form's existing flag
			// values.
			retrieveAndSetUserID(pkid);
			retrieveAndSetLicensing(pkid);
		}

        return true;
    }
    
    /**
     * Delete, update or insert the end user licensing record
     * @throws Exception 
     */
    public void update() throws Exception
    {
        CapassignForm form = (CapassignForm) m_form;
        
        // Turning enablecups off deletes the whole row, so enablecupc is dropped with it whatever
        // its value.
        if (form.getEnablecups().equals("false"))
        {
            this.doDelete();
        }
        else if (this.recordExists(form.getPkid()))
        {
            this.doUpdate();
        }
        else
        {
            this.doInsert();
        }
    }
    
    private void retrieveAndSetLicensing(String pkid) throws Exception
    {
        //fetch a db connection
        CapassignForm form = (CapassignForm) m_form;
        CCMConnector conn = null;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT enablecups, enablecupc FROM enduserlicense WHERE fkenduser = ?");
        LOG.debug(sql.toString());

        try 
        {
            conn = new CCMConnector();
            Statement stmt = conn.createStatement();
            PreparedStatement ps = stmt.getConnection().prepareStatement(sql.toString());
            ps.setString(1, pkid);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                String cupsVal = rs.getString("enablecups");
                String cupcVal = rs.getString("enablecupc");
                // The record returns booleans as "t" for true.
                if (cupsVal.equals("t")) 
                {
                    form.setEnablecups("true");
                }
                else
                {
                    form.setEnablecups("false");
                }
                if (cupcVal.equals("t")) 
                {
                    form.setEnablecupc("true");
                }
                else
                {
                    form.setEnablecupc("false");
                }
            }
            conn.close();
            conn = null;
        }
        catch (Exception ex)
        {
            LOG.error(ex.getMessage());
            throw ex;
        }
        finally 
        {
            // If for some reason we didn't get to the close in this try block, we'll have the chance in "finally."
            if (conn != null)
            {
                conn.close();
                conn = null;
            }
        }
    }

    private void retrieveAndSetUserID(String pkid) throws Exception
    {
        //fetch a db connection
        CCMConnector conn = null;
        CapassignForm form = (CapassignForm) m_form;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT userid FROM enduser WHERE pkid = ?");
        LOG.debug(sql.toString());

        try 
        {
            conn = new CCMConnector();
            Statement stmt = conn.createStatement();
            PreparedStatement ps = stmt.getConnection().prepareStatement(sql.toString());
            ps.setString(1, pkid);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) 
            {
                form.setUserid(rs.getString("userid"));
            }
            conn.close();
            conn = null;
        }
        catch (Exception ex) 
        {
            LOG.error(ex.getMessage());
            throw ex;
        }
        finally 
        {
            // If for some reason we didn't get to the close in this try block, we'll have the chance in "finally."
            if (conn != null)
            {	
                conn.close();
                conn = null;
            }
        }
    }
	
    /**
     * Each flag is stored as its first character, "t" or "f", to match the "t" test on read; an
     * empty flag string throws StringIndexOutOfBoundsException.
     */
    private void doInsert() throws Exception 
    {
        CapassignForm form = (CapassignForm) m_form;
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO enduserlicense (fkenduser,enablecups,enablecupc) VALUES(?,?,?)");

        this.execUpdate(sql.toString(), new String[] {
            form.getPkid(),
            String.valueOf((form.getEnablecups()).charAt(0)),
            String.valueOf((form.getEnablecupc()).charAt(0))
        });
    }

    private void doUpdate() throws Exception 
    {
        CapassignForm form = (CapassignForm) m_form;
        StringBuffer sql = new StringBuffer();
        // Only enablecupc is updated; enablecups must already be true to reach here, so the stored
        // value stays correct.
        sql.append("UPDATE enduserlicense SET enablecupc = ? WHERE fkenduser = ?");

        this.execUpdate(sql.toString(), new String[] {
            String.valueOf((form.getEnablecupc()).charAt(0)),
            form.getPkid()
        });
    }

    private void doDelete() throws Exception 
    {
        CapassignForm form = (CapassignForm) m_form;
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM enduserlicense WHERE fkenduser = ?");

        this.execUpdate(sql.toString(), new String[] { form.getPkid() });
    }

    /**
     * Runs the raw SQL unparameterised and opens its own connection for each call.
     */
    private void execUpdate(String sql) throws Exception
    {
        CCMConnector conn = null;
        LOG.debug(sql);

        try 
        {
            //fetch a db connection
            conn = new CCMConnector();
            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            conn.close();
            conn = null;
        }
        catch (Exception ex)
        {
            LOG.error(ex.getMessage());
            throw ex;
        }
        finally 
        {
            // If for some reason we didn't get to the close in this try block, we'll have the chance in "finally."
            if (conn != null)
            {
                conn.close();
                conn = null;
            }
        }
    }

    private void execUpdate(String sql, String[] params) throws Exception
    {
        CCMConnector conn = null;
        LOG.debug(sql);

        try
        {
            //fetch a db connection
            conn = new CCMConnector();
            Statement stmt = conn.createStatement();
            PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
            // JDBC parameters are 1-based, so params[0] binds to the first "?".
            for (int i = 0; i < params.length; i++)
            {
                ps.setString(i + 1, params[i]);
            }
            ps.executeUpdate();
            conn.close();
            conn = null;
        }
        catch (Exception ex)
        {
            LOG.error(ex.getMessage());
            throw ex;
        }
        finally
        {
            // If for some reason we didn't get to the close in this try block, we'll have the chance in "finally."
            if (conn != null)
            {
                conn.close();
                conn = null;
            }
        }
    }

    /**
     * Returns true when at least one licence row exists for the user; a query that returns no row
     * gives false.
     */
    public static boolean recordExists(String pkid) throws Exception
    {
        boolean retVal = false;
        //fetch a db connection
        CCMConnector conn = null;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT COUNT(*) AS cnt FROM enduserlicense WHERE fkenduser = ?");
        LOG.debug(sql.toString());

        try 
        {
            conn = new CCMConnector();
            Statement stmt = conn.createStatement();
            PreparedStatement ps = stmt.getConnection().prepareStatement(sql.toString());
            ps.setString(1, pkid);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                if (rs.getInt("cnt") != 0) 
                {
                    retVal = true;
                }
            }
            conn.close();
            conn = null;
        }
        catch (Exception ex)
        {
            LOG.error(ex.getMessage());
            throw ex;
        }
        finally 
        {
            // If for some reason we didn't get to the close in this try block, we'll have the chance in "finally."
            if (conn != null)
            {
                conn.close();
                conn = null;
            }
        }

        return retVal;
    }

}
