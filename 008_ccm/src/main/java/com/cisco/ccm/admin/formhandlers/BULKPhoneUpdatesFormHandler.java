/*
 * Prepares and saves a bulk phone update job, choosing between two paths: phones picked by a
 * stored query or by a custom file. select reads the selection from the HTTP session or request
 * and runs a cut-down form of the query to see whether all chosen phones share one product and
 * device protocol. It then fills the form with product limits, product-specific XML instances, the
 * supported-feature map and the list of sidecar models. insert later uses the form state that
 * select left behind to write one job and its input-data rows in a single executeUpdate batch. The
 * form and the session attributes set by select are what link the two calls.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneUpdatesForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKPhoneUpdatesFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(BULKPhoneUpdatesFormHandler.class);
	/**
	 * Set on each select call to the current request's session and used only within select, so it
	 * holds whichever session the last select saw.
	 */
	private HttpSession session;

	/**
	 * The handler keeps the form through the base class, and insert reads it from there as m_form.
	 */
	public BULKPhoneUpdatesFormHandler(BULKPhoneUpdatesForm _form)
	{
		super(_form);

	}

	/**
	 * select runs the base select both first and last, and all of this handler's work happens in
	 * between. Any failure rolls back the transaction, closes the connections and is rethrown to
	 * the caller.
	 */
	public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception
	{
		super.select(_request, _baseForm, mappingParam);
		session = _request.getSession();
		BULKPhoneUpdatesForm form = (BULKPhoneUpdatesForm)_baseForm;
		String sql_str = null;
		String sql = null;
		String display_query = null;
		String Product = null;
		String DeviceProtocol = null;
		long tkproduct = 0;
		long tkdeviceprotocol = 0;
                long tkmodel = 0;

                // Check first if custom file was used to update phones.
		if( mappingParam != null )
		{

                        // A non-null mappingParam means the phones come from a custom file. In
                        // that case tkproduct and tkdeviceprotocol stay 0, which forces the row
                        // scan further down.
                        form.setCustomFileUsed(true);
                        String searchField = null;
                        String fileid = null;
			String modifiedSearchField = null;

			// Turns the raw column name into a readable label for the job's display text. For
			// example, searchfield=device.name with fileid=F1 gives " Device Name  in custom file
			// F1".
			if( ( searchField = _request.getParameter( "searchfield" ) ) != null ) {
				if( searchField.equalsIgnoreCase("device.name" )) {
					modifiedSearchField = " Device Name ";
				}
				else if ( searchField.equalsIgnoreCase("numplan.dnorpattern") ) {
					modifiedSearchField = " Directory Number";
				}
				else if ( searchField.equalsIgnoreCase("device.description") ){
					modifiedSearchField = " Description";
				}
			}

			if( ( fileid = _request.getParameter( "fileid" ) ) != null ) {
				sql_str = modifiedSearchField + " in custom file " + fileid;
				form.setDisplayQuery( sql_str );
				form.setCustomFilePkid( fileid );
			}

			LOG.debug("search Field is: " + searchField);
			LOG.debug("File Id is: " + fileid);
                        LOG.debug("Display Query : " + form.getDisplayQuery() );

                        // The custom-file path also needs a query string that a page put in the
                        // session. Without it sql stays null and executeQuery fails below.
                        if( ( sql_str = ( String )session.getAttribute( "sqlinupdatephonescustom" ) ) != null ) {
                                // Now build the sql query.
                                sql = MassageQuery( sql_str );
                                LOG.debug("Massaged Query: " + sql);
                        }
 
		}
		else
		{
			// On the query path the original SQL is kept as DbQuery, because insert saves it as
			// the job's select input.
			form.setCustomFileUsed(false);
			if( ( sql_str = ( String )session.getAttribute( "sqlinupdatephonesquery" ) ) != null )
			{
				LOG.debug( "From Session: sqlinupdatephonesquery = " + sql_str );
                                form.setDbQuery(sql_str);

					// Now build the sql query.
					sql = MassageQuery( sql_str );

					LOG.debug("Massaged Query: " + sql);
			}

			if( ( display_query = ( String )session.getAttribute( "displayqueryinupdatephonesquery" ) ) != null )
			{
				form.setDisplayQuery( display_query );
			}

			// NOTE: If any additional parameters to be used in productlist are added, include them in the check (tkproduct and tkdeviceprotocol)
			//       as applicable.
			if( ( ( Product = ( String )session.getAttribute( "tkproduct" ) ) != null ) &&
			    ( Product.trim().length() != 0 ) )
			{
			 	LOG.debug("From Session: tkproduct = " +  Product );
				// A product chosen on the search page is turned from its moniker text into its
				// TypeProduct enum value, so the database scan can be skipped when a protocol was
				// chosen too.
				tkproduct =	EnumUtil.getEnumVal( Class.forName("com.cisco.ccm.dbl.TypeTables.TypeProduct"), Product );
			}
			else
			{
				tkproduct = 0;
			}

			if( ( ( DeviceProtocol = ( String ) session.getAttribute( "tkdeviceprotocol" )) != null ) &&
			    ( DeviceProtocol.trim().length() != 0))
			{
			 	LOG.debug("From Session: tkdeviceprotocol = " +  DeviceProtocol );
				tkdeviceprotocol = EnumUtil.getEnumVal( Class.forName("com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol"), DeviceProtocol );
			}
			else
			{
				tkdeviceprotocol = 0;
			}

		}

		// The connection is opened outside the try, so a failure while creating it or the
		// statement goes straight to the caller with nothing to clean up.
		CCMConnector con = new CCMConnector ( );
                CCMConnector con1 = null;
                Statement st = con.createStatement();

		ResultSet rs = null;

		try
		{

                       con.beginTransaction();
                       LOG.debug( "creating statement" );

                        // If all selected phones share one Product/DP pair, that pair is used;
                        // otherwise (mixed products) Product, model and DP are set to 0.
			int rowcount = 0;
			// The first row's product and protocol are the reference. Any later row that differs
			// clears matchFound, which leads to all-zero product, model and protocol values.
			long origtkproduct = 0;
			long origtkdp = 0;
			long currtkproduct = 0;
			long currtkdp = 0;
			boolean matchFound = true;

			// The cut-down query runs in both cases, but its rows are read only when the product
			// or the protocol is still unknown.
			rs = st.executeQuery( sql );
			if( ( tkproduct == 0 ) || (tkdeviceprotocol == 0))
			{
				LOG.debug( "Need to retrieve records from database." );
				while( rs.next() )
				{
					// Example: rows (30,1),(30,1),(31,1) make the third row differ and stop the
					// loop. With no rows at all, matchFound stays true and both originals stay 0.
					if( ++rowcount == 1 )
					{
						origtkproduct = rs.getLong( "tkproduct" );
						origtkdp = rs.getLong( "tkdeviceprotocol" );
						continue;
					}

					currtkproduct = rs.getLong( "tkproduct" );
					currtkdp = rs.getLong( "tkdeviceprotocol" );
					if(	( origtkproduct != currtkproduct ) ||
						( origtkdp != currtkdp ) )
					{
						LOG.debug( "No Match Found" );
						matchFound = false;
						break;
					}
				}
			}
                       	else
			{
				// Values from the session are trusted as they are, and no rows are checked.
				origtkproduct = tkproduct;
				origtkdp = tkdeviceprotocol;
			}

			if( matchFound )
			{
                                // The model is looked up from the product enum. If no TypeProduct
                                // row matches, tkmodel keeps its initial 0.
                                String query = "SELECT tkmodel from typeproduct where enum =  " + origtkproduct;
				rs = st.executeQuery(query );
				if( rs.next() )
				{
					tkmodel =  rs.getLong( "tkmodel" );
				}

				// These setters store the values as decimal strings, and later code reads them
				// back with Long.parseLong and Integer.valueOf.
				form.setTkproduct( String.valueOf(origtkproduct) );
				form.setTkmodel( String.valueOf(tkmodel) );
				form.setTkDeviceProtocol( String.valueOf(origtkdp) );
 			}
			else
			{
				// Mixed selections fall back to product 0, which bypassSupportedHMSetup treats as
				// all models.
				form.setTkproduct( String.valueOf(0) );
				form.setTkmodel( String.valueOf(0) );
				form.setTkDeviceProtocol( String.valueOf(0) );
			}

			LOG.debug( "product type:" + origtkproduct);
			LOG.debug( "model:" +  tkmodel);
			LOG.debug( "device protocol:" + origtkdp);

                        // separate connection to access the XML info
        	        con1 = new CCMConnector();

                 		ResultSet rs1 = null;

				String xmlString = null;
 				String devicePkid = null;

				// do the query to tkproduct/device for getting the pkid
                		String sqlXML = "SELECT pkid FROM device AS D where tkproduct ='" + form.getTkproduct() +
                                        "' and tkDeviceProtocol = '"+form.getTkDeviceProtocol() + "'";

                		// A second connection looks up the pkid of any one device that has the
                		// chosen product and protocol. That device's XML is the basis for the
                		// instance parsing below.
                		rs1 = con1.executeQuery( sqlXML );

				if( rs1.next() )
				{
					devicePkid = rs1.getString( "pkid" );
				}
				// without a matching device, DeviceXML is built with a null pkid
				DeviceXML deviceXML = new DeviceXML (devicePkid);
				// With no matching device, devicePkid stays null and DeviceXML is built with that
				// null.
				xmlString = deviceXML.getXML ();

                        // Now get all product-specific DIs.
                        if( String.valueOf(form.getTkproduct()) != null &&
                                        String.valueOf(form.getTkproduct()).length() > 0)
                        {
                                // This fills the form's port, module and device-name limits for
                                // the product. Its own errors are logged and never reach this
                                // method.
                                setProductParameters(form,Long.parseLong(form.getTkproduct()),Long.parseLong(form.getTkDeviceProtocol()));

                                String displayInstanceName = null;
                                // get Xml List for productspecific instances
                                displayInstanceName = "xmldi://cisco.com/product/" + form.getTkproduct();

                                // Any protocol other than the SIP enum, including 0 for mixed
                                // selections, gets the SCCP suffix. For example, product 30 with
                                // SIP gives a name ending in "/30/SIP".
                                if(form.getTkDeviceProtocol() != null)
							  {
                                        if( form.getTkDeviceProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP)))
									    displayInstanceName = displayInstanceName+"/"+"SIP";
                                        else	
										displayInstanceName = displayInstanceName+"/"+"SCCP";
								}

                                XMLInstanceParser psc = new XMLInstanceParser();
                                // The parser pairs the instance name with the device XML to list
                                // the product-specific fields. Their count goes to the form and
                                // the list itself becomes the "productSpecific" request attribute.
                                ArrayList al = psc.getXMLList (displayInstanceName, xmlString);
 		         	if(al != null)
                                	form.setProductSpecificCount (al.size());
                                _request.setAttribute ("productSpecific", al);
                                // The feature map built from the product and protocol is stored in
                                // the session under "supportedFeatureHm".
                                form.setInstanceName (displayInstanceName);
                                //storing the feature list in session
                                session.setAttribute( "supportedFeatureHm", setPhoneSupportedFeatureHm(form, Long.parseLong(form.getTkproduct()), Long.parseLong(form.getTkDeviceProtocol())) );

                              //get Lic. Units string

                                try
                                {
                                        // The license-unit name comes from the product's
                                        // TypeProduct moniker with "LIC_UNIT_" in front. Only
                                        // units with adjunctunits above -1 count.
                                        String tluSql = "select moniker from typelicenseunit where moniker='LIC_UNIT_"+ EnumUtil.getMoniker(TypeProduct.class, Integer.valueOf(form.getTkproduct()).intValue())  + "' and adjunctunits>-1";
                                        LOG.debug("SQL :: " + tluSql);
					// The first connection's transaction is rolled back and closed here, and a
					// fresh connection takes its place for the two queries that follow. The
					// finally block then closes the new one.
					con.rollbackTransaction();
					con.close ( );
					con = new CCMConnector ( );

   	                                rs = con.executeQuery(tluSql);
                                        // One matching row is enough: it limits adjuncts to the
                                        // phone class, and the loop stops at once.
                                        while(rs.next())
                                        {
                                                form.setAdjunctWhereClause("device.tkClass="+TypeClass.CLASS_PHONE);
                                                break;
                                        }

					rs = null;	

					StringBuffer sidecarList = new StringBuffer();
                                        StringBuilder sidecarsSql = new StringBuilder();
                                        // This selects models that have the KEM matrix feature,
                                        // belong to products shown in drop-downs, and whose matrix
                                        // param is among the features of the current product.
                                        // Those features count for protocol 99 or the current
                                        // protocol. The models must also have the firmware-load
                                        // feature for those protocols.
                                        sidecarsSql.append("select enum  from typemodel where" )
                                                        .append(" TypeModel.enum in")
                                                        .append(" ( select PSF.tkmodel from ProductSupportsFeature AS PSF " )
                                                        .append(" INNER JOIN  TypeProduct AS TP" )
                                                        .append(" ON TP.enum = PSF.tkproduct " )
                                                        
                                                        .append(" where TP.ShowInDropDown='t'")
                                                        .append(" AND PSF.tksupportsfeature=")
                                                        .append(TypeSupportsFeature.SUPPORTS_FEATURE_KEM_MATRIX )
                                                        
                                                        .append(" and param in ")
                                                        .append(" (select tksupportsfeature from ProductSupportsFeature AS PSF " )
                                                        .append(" where PSF.tkproduct='").append(form.getTkproduct() )
                                                        .append("' and PSF.tkDeviceProtocol IN  (99")
                                                        .append(",").append(form.getTkDeviceProtocol() ).append(") ) )")
                                                      
                                                        .append(" AND  ")
                                                        .append(" TypeModel.enum IN (select PSF1.tkmodel from ProductSupportsFeature PSF1 ")
                                                        .append(" ") 
                                                        .append(" where PSF1.tksupportsfeature =").append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_FIRMWARE_LOAD )
                                                        .append(" and PSF1.tkDeviceProtocol IN (99")
                                                        .append(",").append(form.getTkDeviceProtocol() ).append(" )   ) ");

					// Model enums are joined with a trailing ';', for example "115;116;".
					rs = con.executeQuery(sidecarsSql.toString());
					while( rs.next() )
					{
                                                sidecarList.append( rs.getString("enum")).append(";");
					}
					// When no model matches, the form's sidecar value is left as it was.
					if( sidecarList.length() > 0 )
					{
						form.setSidecarssupportfirmwares( sidecarList.toString() );
					}	
				}catch(Exception e)  {
                                        LOG.error("Error populating adjunct :: " + e.toString());
                                        throw e;
                                }
                        }




		}
		catch (Exception e)
		{
			// The result set and connection are closed here before the exception is rethrown, and
			// the finally block runs after this as well.
			LOG.error( "Exception: " + e.getMessage() );
			con.rollbackTransaction();
			if( rs != null )
			{
				rs.close();
			}

			if (con != null) 
			{
				con.close ( );
			}
			throw e;
		}
		finally
		{
			// The finally block closes the statement and both connections whether the method
			// succeeds or fails.
			if( rs != null )
			{
				rs.close();
			}

			if( st != null )
			{
			   st.close();
			}

			if (con != null) 
			{
				con.close ( );
			}

			if( con1 != null ){
                          con1.close();
                       	}

		}

		// The base select is called a second time, after the form has been filled, and its result
		// is what this method returns.
		return super.select (_request, _baseForm, mappingParam);

	}//select

	/**
	 * MassageQuery modifies the sql query to make it suitable for executing on the database system.
	 */
	private String MassageQuery( String _sql )
	{
		// Get only the part after FROM.
		String sql = null;

		// The split is on uppercase "FROM" only, and everything between the first and a second
		// "FROM" is kept. A query without it throws ArrayIndexOutOfBoundsException on argInfo[1].
		String argInfo[] = _sql.split("FROM");
		sql = "SELECT device.tkProduct, device.tkDeviceProtocol FROM ";
		// Example: "SELECT device.name FROM device WHERE x" becomes "SELECT device.tkProduct,
		// device.tkDeviceProtocol FROM  device WHERE x".
		sql = sql + argInfo[1];

		return sql;
	}


	/**
	 * Overriding insert method
	 *
	 * @param b_form Unused; the handler's own form is used.
	 */
	public final void insert(HttpServletRequest request,BaseItemForm b_form) throws Exception
	{
		// All statements are collected in order and run together by one executeUpdate call at the
		// end. The job row comes first, so the map rows that follow can refer to its pkid.
		BULKPhoneUpdatesForm form = (BULKPhoneUpdatesForm)m_form;
		ArrayList l = new ArrayList();
		BulkJob bj = new BulkJob();
		String sql = null;
		String bjpkid = null;
		String filepkid = null;
		boolean isCustomFileUsed = false;
		long tkbatfunction = 0;

                // Depending on whether a query or custom file was used to update phones, initialize
                // the job function appropriately.
		if( form.getCustomFileUsed() )
		{
			// On the custom-file path the job needs the file pkid that select stored, and that
			// pkid is used to link the file to the job.
			tkbatfunction = TypeBATFunction.FUNCTION_UPDATE_PHONES_CUSTOM_FILE;
			filepkid = form.getCustomFilePkid();
			isCustomFileUsed = true;
                }
		else
		{
			tkbatfunction = TypeBATFunction.FUNCTION_UPDATE_PHONES_QUERY;
                }

		// The job's id becomes the form's name, so the page can show which job was created.
		bj.initialize( true, request );
		bj.setTkbatfunction( tkbatfunction );
		bj.setDescription( form.getJobDescription() );
		bj.setEnduser( request.getRemoteUser() );
		form.setName(Long.toString( bj.getJobid()));

		// Run-immediately jobs get sequence 1 and pending status. Other jobs keep whatever
		// BulkJob.initialize set.
		if (form.getRunimmediately ())
		{
			bj.setSequence ( 1L, request );
			bj.setTkbatjobstatus (TypeBATJobStatus.JOB_PENDING);
		}

		sql = bj.generateSQLForUpdate();
		l.add(sql);

		bjpkid = bj.getPkid();

                // If Custom File was used to update phones, generate sql query to insert the file and job pair into
                // FileInfoJobMap table.
		if( isCustomFileUsed )
		{
			// A map row links the custom file's pkid to this job's pkid.
			sql = bj.generateSQLForUpdateIntoFileInfoJobMap( filepkid, bjpkid );
			l.add(sql);
		}

		bjpkid = bj.getPkid();

                Locale locale = null;
                locale = request.getLocale();

                // If custom file was not used, we have to insert sql query as datafield.
                if( !isCustomFileUsed )
                {
                        // Only query-based jobs store the escaped original SQL, as a select-usage
                        // input linked to the job.
                        BulkInputData bid = new BulkInputData();
                        bid.initialize( DbRelatedUtil.sqlEscape(form.getDbQuery(), true, true), TypeBATUsage.USAGE_SELECT, tkbatfunction, locale );
                        sql = bid.generateSQLForUpdate();
                        l.add(sql);

                        sql = bid.generateSQLForUpdateIntoMap( bid.getPkid(), bjpkid );
                        l.add(sql);
                }

                // We need to display additional information ( like which criteria caused this query to be built)
                // in Job Detail page. So, insert that info.
                BulkInputData bid2 = new BulkInputData();
                // The display text is stored for every job, so the job details can show which
                // criteria chose the phones.
                bid2.initialize(DbRelatedUtil.sqlEscape(form.getDisplayQuery(), true), TypeBATUsage.USAGE_DISPLAY_QUERY, tkbatfunction, locale );
                sql = bid2.generateSQLForUpdate();
                l.add(sql);

                sql = bid2.generateSQLForUpdateIntoMap( bid2.getPkid(), bjpkid );
                l.add(sql);

                // Also insert the XML that will be used to update phones.
                BulkInputData bid1 = new BulkInputData();
                // The update values are stored as XML with set-values usage, escaped before
                // insert, and linked to the job like the other inputs.
                buildXML(form);
                bid1.initialize(DbRelatedUtil.sqlEscape(buildXML(form), true,true), TypeBATUsage.USAGE_SET_VALUES, tkbatfunction, locale );
                sql = bid1.generateSQLForUpdate();
                l.add(sql);

                sql = bid1.generateSQLForUpdateIntoMap( bid1.getPkid(), bjpkid );
                l.add(sql);

		// The returned count is only logged here. Errors from the batch are passed on to the
		// caller.
		int rows = executeUpdate(l);
		LOG.debug("Number of rows affected is: " + rows);

	}//insert method

	/**
	 * This method builds the xml that is used for updating phones.
	 */
	private static String buildXML(BULKPhoneUpdatesForm form)
	{
		StringBuffer sb = new StringBuffer(512);
		String headerStr = "";
		String footerStr = "";

                // Build the basic xml depending on  whether a query or custom file is to be used.
		if( form.getCustomFileUsed() )
		{
			// The root tag records whether the job works from a custom file or a query. Example:
			// the query path gives "<UpdatePhonesQuery>" followed by the reset, IP-services and
			// data strings and then "</UpdatePhonesQuery>".
			headerStr = "<UpdatePhonesCustom>";
			footerStr = "</UpdatePhonesCustom>";
		}
		else
		{
			headerStr = "<UpdatePhonesQuery>";
			footerStr = "</UpdatePhonesQuery>";
		}

		sb.append(headerStr);

		//Append all the modified/entered values.
		sb.append(form.getResetStr());
		sb.append(form.getIpservicesStr());
		sb.append(form.getData());

		//Add ending tag.
		sb.append(footerStr);

		LOG.debug("Final XML: " + sb.toString());

		return sb.toString();
	}

        /**
         * Utility method for bypassing building feature list
         */
        protected boolean bypassSupportedHMSetup(String tkproduct) 
        {
                // Only the exact string "0" returns true. A null argument would throw
                // NullPointerException.
                boolean result = false;

                // product 0 stands for all models
                if(tkproduct.equals("0")) 
				{
                        result = true;
                }

                return result;
        }

	private void setProductParameters(BULKPhoneUpdatesForm _form, long tkproduct,long tkdeviceprotocol) throws Exception
        {
                //the following is the sql statement to retrieve max. ports, max. modules, etc.
		// from TypeProduct for the given product.
		String sql = null;
                String tkmodel = "0";

                int productPorts = 0;
                int productModules = 0;
                String productDNFormat = "INVALID";
                String productDNString = "INVALID";

                // The product's own row supplies the port count and device-name format and string.
                // If it is missing, the defaults stay 0 and "INVALID".
                sql = "SELECT * FROM  TypeProduct where enum=" + tkproduct;
                CCMConnector con = new CCMConnector();

                try
                {
                        Statement stmt = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
                        ResultSet rs = stmt.executeQuery(sql);


                	// Nothing is thrown out of the try: errors are logged, and the form still gets
                	// whatever values were read before the failure.
                	if( rs.next() )
			{
                        	tkmodel = ( Integer.valueOf(rs.getInt("tkmodel") ) ).toString();
                		productPorts = rs.getInt("maxports");
    	      	        	productDNFormat = rs.getString("devicenameformat");
                		productDNString = rs.getString("devicenamestring");
				
		        }

				// The protocol condition comes from isNullCheck and is dropped straight into both
				// sidecar queries.
				String tkDeviceProtocolString = isNullCheck("tkdeviceprotocol", String.valueOf(tkdeviceprotocol));
                               	
				//get the maximum number of sidecars
				String sideCarModel = _form.getModule1();
				
				// When a sidecar model was already picked, the maximum comes from the matrix param
				// linked to that model. A non-numeric module value throws there, the error is
				// logged, and productModules stays 0.
				if(sideCarModel != null && sideCarModel.length() > 0){
					
					String sqlStmt = "  select param as max_sidecar from productsupportsfeature where tkproduct = "+tkproduct +
									 "  and "+ tkDeviceProtocolString +
									 "  and tksupportsfeature = " +
									 "  (select param as psf_enum from productsupportsfeature where tkmodel = "+
									 Long.parseLong(sideCarModel) + " and tksupportsfeature = "+ TypeSupportsFeature.SUPPORTS_FEATURE_KEM_MATRIX+") ";
                                	LOG.debug("sqlStmt: " + sqlStmt);

                                	rs = stmt.executeQuery(sqlStmt);
					String max_sideCar = null;
					if(rs.next()){
						max_sideCar = rs.getString("max_sidecar");
					}

					// An empty or missing maximum falls back to 2 sidecars.
					if(max_sideCar != null && max_sideCar.length()>0)
						productModules = Integer.parseInt(max_sideCar);
					else
						productModules = 2;
				}
				else{
					// Without a chosen sidecar model, the count tells whether the product supports
					// sidecars at all. nvl defaults the maximum to 2.
					String sqlStmt = "  select count(param) as has_sidecar, nvl(max(param), 2) as max_sidecar " +
							 "  from productsupportsfeature where tkproduct =  " +
							 tkproduct + " and  "+ tkDeviceProtocolString + 
							 "   AND tksupportsfeature IN " +
							 " (select  param from productsupportsfeature where tksupportsfeature = "+TypeSupportsFeature.SUPPORTS_FEATURE_KEM_MATRIX +") ";
					LOG.debug("sqlStmt: " + sqlStmt);
				
					rs = stmt.executeQuery(sqlStmt);
					int has_sideCar = 0;
					int max_sideCar = 0;
					if(rs.next()){
						has_sideCar = Integer.parseInt(rs.getString("has_sidecar"));
						max_sideCar = Integer.parseInt(rs.getString("max_sidecar"));
					}

					// Example: a count of 3 with a maximum of "4" gives 4 modules. A count of 0
					// gives 0 whatever the maximum is.
					if(has_sideCar > 0)
						productModules = max_sideCar;
					else
						productModules = has_sideCar;
				}

		}
                catch(Exception e) 
		{
                        LOG.error("Exception thrown in setProductParameters",e);
                }
		finally
		{
			con.close();
		}
                 // These setters run after finally, so the form is updated even when the queries
                 // fail.
                 _form.setProductports (productPorts);
                 _form.setProductmodules (productModules);
                 _form.setProductdnformat (productDNFormat);
                 _form.setProductdnstring (productDNString);
         }

        private HashMap setPhoneSupportedFeatureHm(BULKPhoneUpdatesForm _pf, long tkProduct, long tkDeviceProtocol) throws JspException
        {
        	CCMConnector con = null;
                HashMap hm = new HashMap();

                // no feature list is built for the all-models selection
		boolean result = bypassSupportedHMSetup(String.valueOf(tkProduct));
                // For product 0, the map holds only "All" mapped to "0", and no query runs.
                if(result == true) 
		{
                       LOG.debug("result is true,  bypassing build supportedfeature hashmap");
                    	 hm.put("All","0");
                    	 return hm;
                }

                LOG.debug("Trying to build supported feature list");

                try
                {
			con = new CCMConnector();
			Statement stmt = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
			ResultSet rs = null;
			String tkDP;

 			// If isNullCheck's clause contains "IS NULL", it is ORed with the IN list of the given
 			// protocol and 99. Otherwise only the IN list is used.
 			tkDP = isNullCheck("PSF.tkDeviceProtocol", String.valueOf(tkDeviceProtocol)).indexOf("IS NULL") > -1 ? isNullCheck("PSF.tkDeviceProtocol", String.valueOf(tkDeviceProtocol)) +" OR PSF.tkDeviceProtocol IN (" + tkDeviceProtocol + ",99)" : "PSF.tkDeviceProtocol IN (" + tkDeviceProtocol + ",99)";

                 	String sql = "select MONIKER, PSF.ENUM, PSF.param from ProductSupportsFeature AS PSF,  TypeSupportsFeature AS TSF where PSF.tkproduct="+ tkProduct+" and "+ tkDP +" and TSF.enum=PSF.tksupportsfeature";

                        LOG.debug("Executing SQL :: " + sql);

			rs = stmt.executeQuery(sql);

                      	while( rs.next() )
                        {
                        	// Feature monikers are the keys and the PSF enum strings are the
                        	// values. When the same moniker appears twice, the later row
                        	// overwrites the earlier one.
                        	hm.put(rs.getString("moniker"), (Integer.valueOf(rs.getInt("enum"))).toString() );
                        	if(rs.getString("moniker").equals("SUPPORTS_FEATURE_DND"))
                        	{
                            		String paramVal = rs.getString("param");
                            		// The DND param picks the allowed DND options. Null, empty or
                            		// "0" allows ringer-off only, "1" allows call-reject only, and
                            		// "2" allows ringer-off, call-reject and common-profile. Any
                            		// other value leaves the clause unchanged.
                            		if(paramVal== null || paramVal.length() == 0 || paramVal.equals("0")) 
                            			_pf.setDndOptionWhereStr(" enum in (" + TypeDNDOption.DND_OPTION_RINGER_OFF + ")");
                            		else if(paramVal.equals("1")) 
					{
                        			_pf.setDndOptionWhereStr(" enum in (" + TypeDNDOption.DND_OPTION_CALL_REJECT + ")");
					}
				        else if(paramVal.equals("2"))
				        {
                        			_pf.setDndOptionWhereStr(" enum in (" + TypeDNDOption.DND_OPTION_RINGER_OFF + "," + TypeDNDOption.DND_OPTION_CALL_REJECT + "," + TypeDNDOption.DND_OPTION_COMMON_PROFILE + ")");
		        	}
                        	}
                        }

                }
                catch (SQLException sqle)
                {
                        // SQL errors are rewrapped as JspException with the message only. The
                        // connection is still closed in finally.
                        throw new JspException("Error: SQLException while reading database: "+ sqle.getMessage());
                }
		finally
		{
			if( con != null )
			{
				con.close();
			}
		}

                LOG.debug("Support fields for MODEL ["+ tkProduct +"] :: "+hm.toString());
                return hm;
        }

}//class
