/*
 * Loads, saves and deletes a UC service entry for an admin form, backed by the ucservice table,
 * its companion ucservicexml row and the type tables for services, products and connect protocols.
 * select fills the form from request fields or, when a key is given, from the database, then works
 * out the service, product defaults, protocol choice, port and product-specific settings list for
 * the page, calling setProduct for the defaults. insert assigns a new GUID and, like update, runs
 * doUpdate, which writes both rows in one transaction and, on failure, rolls back and rebuilds
 * page state before rethrowing. SQL is built by concatenation, with text passed through escapeSql
 * and numeric keys through sqlNumber.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UcServiceForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeUCProduct;
import com.cisco.ccm.dbl.TypeTables.TypeUCService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UcServiceFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(UcServiceFormHandler.class);
	public static final String TYPEUCPRODUCTCONNECTPROTOCOLMAP = "typeucproductconnectprotocolmap";
	public static final String TYPECONNECTPROTOCOL = "typeconnectprotocol";
	/**
	 * Request attribute that carries the product-specific settings list to the page;
	 * buildXMLString also passes it to BeanListRequestUtils as the name under which posted entries
	 * are read back.
	 */
	public static final String PRODUCT_SPECIFIC = "productSpecific";
	/**
	 * Display instance handed to XMLInstanceParser when loading the settings list and stored on
	 * the form as its instance name.
	 */
	public static final String DISPLAY_INSTANCE = "xmldi://cisco.com/product/UcServiceAdvanceSetting";

	public UcServiceFormHandler(UcServiceForm _form)
	{
		super(_form);
	}

	/**
	 * Fills the form for display and always returns true; any database or parse failure is logged
	 * and rethrown, with each connection closed in its finally block.
	 */
	@Override
	public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)throws Exception
	{
		UcServiceForm ucForm = (UcServiceForm) _baseForm;

		String pkid = _request.getParameter("key");
		String tkucservice = _request.getParameter("tkucservice");
		String tkucproduct = _request.getParameter("tkucproduct");
		String name = _request.getParameter("name");
		String hostnameorip = _request.getParameter("hostnameorip");
		String description = _request.getParameter("description");
		String protocol = _request.getParameter("tkprotocol");
		String port = _request.getParameter("port");
		String formPkid = _request.getParameter("pkid");

		XMLInstanceParser psc = new XMLInstanceParser(_request);
		String xmlString = "";
		CCMConnector con = null;

		String fileLoc = "";
		// Without a key the form is rebuilt from posted fields instead of the database; an empty
		// port leaves the form's port as it was, while a non-numeric port throws
		// NumberFormatException.
		if (pkid == null)
		{
		    ucForm.setPkid(formPkid);
			ucForm.setTkucservice(tkucservice);
			ucForm.setTkucproduct(tkucproduct);
			ucForm.setDescription(description);
			ucForm.setName(name);
			ucForm.setHostnameorip(hostnameorip);

			if (port != null && port.length() > 0)
			{
				ucForm.setPort(Integer.parseInt(port));
			}
		}

		// With a key the stored row wins for name, description, host, port and product, so posted
		// values for those fields are ignored.
		if (pkid != null)
		{
			try
			{
				ucForm.setPkid(pkid);
				con = new CCMConnector();
				// get data from db
				String sql = "Select * FROM ucservice WHERE pkid = '"+escapeSql(pkid)+"'" ;
				ResultSet rs = con.executeQuery(sql);

				if (rs.next())
				{
					ucForm.setName(rs.getString("name"));
					ucForm.setDescription(rs.getString("description"));
					ucForm.setHostnameorip(rs.getString("hostnameorip"));
					ucForm.setPort(rs.getLong("port"));
					ucForm.setTkucproduct(rs.getString("tkucproduct"));
					String pt = rs.getString("tkconnectprotocol");
					// A non-empty posted protocol that differs from the stored one is kept, so a
					// protocol picked on the page survives a redisplay. Example: stored "1",
					// posted "2" gives 2; posted "" or absent gives the stored 1.
					if(protocol!=null)
					{
						if (protocol.length()>0 && !protocol.equals(pt))
						{
							ucForm.setTkprotocol(protocol);
						}
						else
						{
							ucForm.setTkprotocol(pt);
						}
					}
					else{
						ucForm.setTkprotocol(pt);
					}
				}
				rs.close();

			    //get tkucservice
				sql = "SELECT tkucservice FROM TYPEUCPRODUCT WHERE enum = " + sqlNumber(ucForm.getTkucproduct());
				rs = con.executeQuery(sql);
				String service = "";
				// The service is derived from the product type row; with no match it becomes an
				// empty string, which later skips setProduct.
				if (rs.next())
				{
					service = rs.getString("tkucservice");
				}
				ucForm.setTkucservice(service);
			    rs.close();

				// fetch xml string.
				sql = "SELECT pkid, xml FROM ucservicexml WHERE fkucservice = '" + escapeSql(ucForm.getPkid()) + "';";
				rs = con.executeQuery(sql);

				// Only the first XML row for the service is used; with none, xmlString stays
				// empty.
				if (rs.next())
				{
					xmlString = rs.getString("xml");
				}
				rs.close();
			}
			catch (Exception e)
			{
				LOG.error("Exception setting ucservice.");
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

		ucForm.setInstanceName(DISPLAY_INSTANCE);

		// setProduct runs only once a service is known, because its queries are keyed on the
		// service enum.
		if(ucForm.getTkucservice()!=null&&ucForm.getTkucservice().length()>0)
		{
			setProduct(ucForm);
		}

		if (ucForm.getTkucproduct() != null)
		{
			con = new CCMConnector();
			try
			{
				String sql = "SELECT advancedproductsettingsfile,showport FROM typeucproduct WHERE enum = " + sqlNumber(ucForm.getTkucproduct()) +";";
				ResultSet rs = con.executeQuery(sql);
				String showport ="";
				if (rs.next())
				{
					fileLoc = rs.getString("advancedproductsettingsfile");
					showport = rs.getString("showport");
				}
				rs.close();
				ucForm.setShowport(showport);
				// The "filexml:" prefix marks a settings file on the form; doUpdate strips it
				// again before loading the file. Example: "a.xml" is stored as "filexml:a.xml".
				if (fileLoc != null && !fileLoc.isEmpty())
				{
					ucForm.setFileloc("filexml:" + fileLoc);
				}
				else
				{
					ucForm.setFileloc(fileLoc);
				}

				// count is the number of protocols mapped to the product and tkcp is the last one
				// read, so tkcp is only meaningful when count is 1.
				int count = 0;
				String tkcp = "";
				sql = "SELECT tkconnectprotocol FROM typeucproductconnectprotocolmap WHERE tkucproduct = "+sqlNumber(ucForm.getTkucproduct())+";";
				rs = con.executeQuery(sql);
				while (rs.next())
				{
					count++;
					tkcp = rs.getString("tkconnectprotocol");
				}
				rs.close();
				// if only one protocol, get the protocol name by tkconnectionprotocol and auto select it
				if (count == 1)
				{
					if(tkcp!=null)
					{
						sql = "SELECT name FROM typeconnectprotocol WHERE enum = " + sqlNumber(tkcp) + ";";
						rs = con.executeQuery(sql);
						String protocolName = "";
						if (rs.next())
						{
							protocolName = rs.getString("name");				
						}
						rs.close();
						ucForm.setProtocol(protocolName);
					}
					
				}
				//if there is no protocol, do not display the protocol selection
				else if (count == 0)
				{					
					// showprotocol carries the protocol count as a string; null hides the protocol
					// selection.
					ucForm.setShowprotocol(null);
				}
				// if more than one protocol, display the selection
				else
				{
					ucForm.setShowprotocol(String.valueOf(count));
				}
			}
			catch (Exception e)
			{
				LOG.error("Exception setting file.");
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


		// Without a settings file the list stays null and the count is 0; the attribute is still
		// set so the page sees null rather than a stale list.
		ArrayList al = null;
		if (fileLoc != null && fileLoc.length() > 0)
		{
			al = psc.getXMLListFromFile(DISPLAY_INSTANCE, xmlString, fileLoc);
		}
		if (al != null)
		{
			ucForm.setProductSpecificCount(al.size());
		}
		else
		{
			ucForm.setProductSpecificCount(0);
		}
		_request.setAttribute(PRODUCT_SPECIFIC, al);

		// Both keys are parsed as long to look up localized names, so they must be numeric here.
		if(ucForm.getTkucservice()!=null)
		{
			ucForm.setTkucservice_name(EnumUtil.getLocalizedString(TypeUCService.class, _request.getLocale(), Long.parseLong(ucForm.getTkucservice())));
		}
		if(ucForm.getTkucproduct()!=null)
		{
			ucForm.setTkucproduct_name(EnumUtil.getLocalizedString(TypeUCProduct.class, _request.getLocale(), Long.parseLong(ucForm.getTkucproduct())));
		}

		return true;
	}

	/**
	 * Resolves the service name, the product choice and a default port for a form whose service is
	 * set. Only SQLException is logged here; other exceptions, such as a NumberFormatException
	 * from sqlNumber, pass through unlogged.
	 */
	private void setProduct(UcServiceForm form) throws Exception
	{
		CCMConnector con = null;
		try
		{
			con = new CCMConnector();
			String sql = "SELECT * FROM TypeUCService WHERE enum="+sqlNumber(form.getTkucservice());
			LOG.debug(sql);
			ResultSet rs = con.executeQuery(sql);
			if (rs.next())
			{
				String srv= rs.getString("name");
				form.setTkservice(srv);
			}
			rs.close();
			sql = "SELECT * FROM TypeUCProduct WHERE tkUCService="+sqlNumber(form.getTkucservice());
			LOG.debug(sql);
			rs = con.executeQuery(sql);
			// If there is only one product, force pick
			if (rs.next())
			{
				String product= rs.getString("name");
				int def=rs.getInt("enum");
				// This second next() checks whether more than one product exists; only when the
				// first row is the sole one is its name forced onto the form.
				if(!rs.next())
				{
					form.setTkproduct(String.valueOf(product));					
				}
				// An empty product is filled with the first product's enum, which is also recorded
				// as the default product either way.
				if (form.getTkucproduct() == null)
				{
				    form.setTkucproduct(String.valueOf(def));
				}
				form.setTkdefaultproduct(def);
			}
			rs.close();
			// A default port is looked up only when no port is set. With no protocol the mapping
			// flagged isdefault is used, otherwise the chosen protocol's mapping; with no matching
			// row the port stays 0.
			if(form.getPort()==0)
			{
				if(form.getTkprotocol()==null)
				{
					sql = "SELECT defaultport FROM typeucproductconnectprotocolmap WHERE tkucproduct = "+sqlNumber(form.getTkucproduct())+" AND isdefault = 't';";
				}
				else{
					sql = "SELECT defaultport FROM typeucproductconnectprotocolmap WHERE tkucproduct = "+sqlNumber(form.getTkucproduct())+" AND tkconnectprotocol = "+sqlNumber(form.getTkprotocol())+";";
				}
				rs = con.executeQuery(sql);
				int port = 0;
				if (rs.next())
				{
					port = rs.getInt("defaultport");
				}
				rs.close();

				if(form.getPort()!=port)
				{
					form.setPort(port);
				}
			}
		}
		catch (SQLException e)
		{
			LOG.error("Exception setting product.");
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
	

	@Override
	public void insert(HttpServletRequest request, BaseItemForm baseForm)throws Exception
	{
		LOG.debug("Insert UCService");
		UcServiceForm form = (UcServiceForm) baseForm;
		// doUpdate writes the ucservice row and its XML row under the form's pkid, so the GUID
		// must be set before the call.
		form.setPkid(new RandomGUID(false).toString());
		doUpdate(true, request);
	}

	@Override
	public void update(HttpServletRequest request, BaseItemForm baseForm)throws Exception
	{
		LOG.debug("Update UCService");
		doUpdate(false, request);
	}

	/**
	 * Writes the entry and its settings XML in one transaction; isNew chooses INSERT over UPDATE.
	 * The XML is built from the posted list before the transaction opens, so a parse failure
	 * throws before any write.
	 */
	private void doUpdate(boolean isNew, HttpServletRequest request)throws Exception
	{
		UcServiceForm ucForm = (UcServiceForm) m_form;
		String sql = null;
		CCMConnector con = new CCMConnector();
		
		String service = request.getParameter("tkucservice");
		String product = request.getParameter("tkucproduct");
		
		String xml = buildXMLString(request, ucForm.getProductSpecificCount());

		try
		{
			con.beginTransaction();
			// Service and product come from the posted request, replacing whatever select loaded.
			ucForm.setTkucservice(service);
			ucForm.setTkucproduct(product);

			// if only one type of product, then force choose the only one
			sql ="SELECT enum FROM TYPEUCPRODUCT WHERE tkucservice = " + sqlNumber(ucForm.getTkucservice())+";" ;
			ResultSet rs =con.executeQuery(sql);
			// With exactly one product for the service, its enum replaces the posted product.
			if ( rs.next())
			{
				int def=rs.getInt("enum");
				if(!rs.next())
				{
					ucForm.setTkucproduct(String.valueOf(def));					
				}
			}
			rs.close();
		    String port = "";
		    // A port of 0 is written as SQL null, because the null string concatenates as the
		    // literal "null". Example: port 0 gives ", null,", port 8080 gives ", 8080,".
		    if (ucForm.getPort() == 0)
		    {
		    	port = null;
		    }
		    else
		    {
		    	port = String.valueOf(ucForm.getPort());
		    }
			//get protocol
			String tkcp = "";
			sql = "SELECT tkconnectprotocol FROM typeucproductconnectprotocolmap WHERE tkucproduct = "+sqlNumber(ucForm.getTkucproduct())+";";
			rs = con.executeQuery(sql);
			
			int count = 0;
			while (rs.next())
			{
				count++;
				tkcp = rs.getString("tkconnectprotocol");
			}
			rs.close();
			// if only one protocol, use it
			if (count == 1 && tkcp != null)
			{
				ucForm.setTkprotocol(tkcp);	
			}
			if (isNew)
			{
			    // An empty or absent protocol is stored as null.
			    if(ucForm.getTkprotocol()!=null && ucForm.getTkprotocol().length()>0)
				{
			    	sql = "INSERT into ucservice (pkid, name, description, hostnameorip, port, fkappserver, tkucproduct, tkconnectprotocol)"+
						  " VALUES( '"+escapeSql(ucForm.getPkid())+"', '"+escapeSql(ucForm.getName())+"', '"+escapeSql(ucForm.getDescription())+"', '"+escapeSql(ucForm.getHostnameorip())+"', "+port+", null, "+sqlNumber(ucForm.getTkucproduct())+", "+sqlNumber(ucForm.getTkprotocol())+");";
				}
			    else
			    {
			    	sql = "INSERT into ucservice  (pkid, name, description, hostnameorip, port, fkappserver, tkucproduct, tkconnectprotocol)"+
					  " VALUES( '"+escapeSql(ucForm.getPkid())+"', '"+escapeSql(ucForm.getName())+"', '"+escapeSql(ucForm.getDescription())+"', '"+escapeSql(ucForm.getHostnameorip())+"', "+port+", null, "+sqlNumber(ucForm.getTkucproduct())+", null);";
			    }
				con.execute(sql);
				// The XML row gets its own GUID and is linked to the service through fkucservice.
				sql = "INSERT into ucservicexml (pkid, fkucservice, xml) VALUES ('" + new RandomGUID(false).toString() + "', '" + escapeSql(ucForm.getPkid()) + "', '" + escapeSql(xml) + "');";
				con.execute(sql);
			}
			else
			{
				if(ucForm.getTkprotocol()!=null && ucForm.getTkprotocol().length()>0)
				{
					sql = "UPDATE ucservice SET name = '" + escapeSql(ucForm.getName()) + "', description = '" + 
							  escapeSql(ucForm.getDescription()) + "', tkucproduct = " + sqlNumber(ucForm.getTkucproduct()) +
							  ", hostnameorip = '" + escapeSql(ucForm.getHostnameorip()) + "', tkconnectprotocol = '" + escapeSql(ucForm.getTkprotocol()) + "', port = " + port + 
							  " WHERE pkid = '" + escapeSql(ucForm.getPkid()) + "'";
				}
				else
				{
					sql = "UPDATE ucservice SET name = '" + escapeSql(ucForm.getName()) + "', description = '" + 
						  escapeSql(ucForm.getDescription()) + "', tkucproduct = " + sqlNumber(ucForm.getTkucproduct()) +
						  ", hostnameorip = '" + escapeSql(ucForm.getHostnameorip()) + "', port = " + port + ", tkconnectprotocol = null" + 
						  " WHERE pkid = '" + escapeSql(ucForm.getPkid()) + "'";
				}
				con.executeUpdate(sql);
				sql = "UPDATE ucservicexml SET xml = '" + escapeSql(xml) + "' WHERE fkucservice = '" + escapeSql(ucForm.getPkid()) + "';";
				con.executeUpdate(sql);
			}

			// Committing only after both writes keeps the service row and its XML row together;
			// any exception rolls both back.
			con.commitTransaction();
		}
		catch (Exception e)
		{
		    LOG.error("Exception updating.", e);
			try
			{
				con.rollbackTransaction();
			} catch (SQLException sqle) {
			    LOG.error("Error rolling back transaction", sqle);
			}
			// Rebuilds product defaults and the settings list from the submitted XML so the form
			// can be shown again with the user's entries.
			if(ucForm.getTkucservice()!=null&&ucForm.getTkucservice().length()>0)
			{
				setProduct(ucForm);
			}
			XMLInstanceParser psc = new XMLInstanceParser(request);
			String fileLoc = ucForm.getFileloc();
			if (fileLoc != null && fileLoc.indexOf("filexml:") > -1)
			{
				// Skips "filexml:" (eight characters) from the form value. Example:
				// "filexml:a.xml" becomes "a.xml".
				fileLoc = fileLoc.substring(fileLoc.indexOf("filexml") + 8);
			}
			if (fileLoc != null && fileLoc.length() > 0)
			{
				request.setAttribute(PRODUCT_SPECIFIC, psc.getXMLListFromFile(DISPLAY_INSTANCE, xml, fileLoc));
			}
			// The original exception is rethrown after the rollback and page rebuild.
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

	// Doubles single quotes so the value can sit inside a quoted SQL literal.
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	// Renders an enum key as a numeric SQL literal.
	private static String sqlNumber(String value)
	{
		return value == null ? null : String.valueOf(Long.parseLong(value));
	}

	/**
	 * Reads as many posted settings entries as the form's product-specific count, serializes them
	 * through XMLInstanceParser and normalizes ampersands.
	 */
	private String buildXMLString(HttpServletRequest _req, int _productSpecificCount)throws Exception
	{
		XMLInstanceParser psc = new XMLInstanceParser(_req);
	    LOG.debug("PSC :: " + _productSpecificCount);
		ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(_req, PRODUCT_SPECIFIC, "com.cisco.ccm.admin.xmlhandler.DisplayInstance", ""+_productSpecificCount);
		String xml = psc.getXMLString(productSpecific);
		LOG.debug("xml before encoding:" + xml);

		// Ampersands are first collapsed and then all escaped again, so text that arrives already
		// escaped and text that arrives raw both end up escaped exactly once. For example,
		// "a&amp;b&c" becomes "a&b&c" and then "a&amp;b&amp;c".
		xml = xml.replace("&amp;", "&");
        xml = xml.replace("&", "&amp;");
        LOG.debug("after xml encoding:" + xml);
		return xml;
	}

	
	/**
	 * Deletion is done by the base handler; on failure the product defaults are refreshed so the
	 * form can be redisplayed, and the exception is rethrown.
	 */
	@Override
	public int delete()throws Exception
	{

		int rowsDeleted=0;
		CCMConnector con = null;
		UcServiceForm ucform = (UcServiceForm) m_form;
		
		try
		{
			rowsDeleted=super.delete();
		}

		catch (Exception e)
		{
			LOG.error("Exception updating.");
			if(ucform.getTkucservice()!=null&&ucform.getTkucservice().length()>0)
			{
				setProduct(ucform);
			}
			throw e;
		}
		finally
		{
			if (con != null)
			{
				con.close();
			}
		}
		return rowsDeleted;
	}
}
