/*
 * Loads and saves directory synchronization agreements for an admin form. select fills a
 * DirectoryForm with extra display data: a masked password, server-type flags, exactly five
 * flex-field rows and the user rank. insert, update and delete each write the
 * directorypluginconfig row and its dependent rows (routing, schedule, hosts, attributes,
 * flex-field names, user-group map, DN pools) inside one transaction on their own CCMConnector.
 * Before a write begins, the checkIf methods compare the session's userRank with the stored and
 * submitted config ranks and throw, so a refused change starts no transaction. The private helpers
 * read the inherited m_form, so m_form must be the form being saved.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.DnPool;
import com.cisco.ccm.admin.beans.FlexFieldBean;
import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DirectoryForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * Each public operation creates its own CCMConnector and closes it in finally. The private helpers
 * take the caller's connector, so their statements run inside the caller's transaction; they
 * neither commit nor close it.
 */
public class DirectoryFormHandler extends BaseFormHandler
{

    private static final Log LOG = LogFactory.getLog(DirectoryFormHandler.class);

    // sets the sync now flag of a configuration
    private static final String ACTIVATE_CONFIG =
            "UPDATE directorypluginconfig set syncnow=? where pkid = ?";

    /**
     * Soft delete: the row stays but agreementstatus becomes 0, its name is overwritten with its
     * own pkid, and all three foreign keys are cleared. Rows with agreementstatus 0 are left out
     * of the active-agreement queries in doUpdate and delete.
     */
    private static final String DELETE_CONFIG =
            "UPDATE directorypluginconfig set agreementstatus=0, name=pkid, fkldapfilter=null,fkfeaturegrouptemplate=null,fkldapfilter_group=null where pkid = ? ";

    /**
     * agreementstatus is the literal 1, so 14 placeholders remain; insert() binds them in column
     * order, with userrank at 14.
     */
    private static final String INSERT_CONFIG =
            "INSERT INTO directorypluginconfig (pkid, name, ldapsynchronizationbase, ldapdn, ldappassword, fkldapfilter, agreementstatus,tkldapdirectoryfunction, fkfeaturegrouptemplate, mask, applymask, applypoollist, syncgroups, fkldapfilter_group, userrank) values (?, ?, ?, ?, ?, ?, 1, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * One routing row per configuration, linked by fkdirectorypluginconfig; eight placeholders
     * bound in column order by insert().
     */
    private static final String INSERT_ROUTING =
            "INSERT INTO directorypluginroutingdatabase (pkid, ldapkeepalivesearchdn, fkdirectorypluginconfig, tkkeepalivetimeinterval,cacheenable,cachesize,cacheage,sipaliassuffix) values (?, ?, ?,?, ?, ?, ?, ?)";
    private static final String INSERT_ATTR =
            "INSERT INTO directorypluginattribute (pkid, fkdirectorypluginconfig, tkldapserverattr, dirobjectclassattrname) values (?, ?, ?, ?)";
    /**
     * The active column is bound to true by insert(); UPDATE_SCHED leaves it untouched.
     */
    private static final String INSERT_SCHED =
            "INSERT INTO directorypluginschedule (pkid, fkdirectorypluginconfig, active, nextExecTime, repeatable, intervalValue, tkScheduleUnit) values (?, ?, ?, ?, ?, ?, ?)";
    /**
     * Matches by fkdirectorypluginconfig rather than pkid, so every routing row of the
     * configuration is updated; if none exists, nothing is written.
     */
    private static final String UPDATE_ROUTING =
            "UPDATE directorypluginroutingdatabase set ldapkeepalivesearchdn=?, tkkeepalivetimeinterval=?, cacheenable=?, cachesize=? , cacheage=?, sipaliassuffix=? where fkdirectorypluginconfig = ?";
    /**
     * Thirteen placeholders: the password sits at 3, which pushes every later field one position
     * right of UPDATE_CONFIG, ending with pkid at 13.
     */
    private static final String UPDATE_CONFIG_W_PSW =
            "UPDATE directorypluginconfig set name=?, ldapdn=?, ldappassword=?, fkldapfilter=?,tkldapdirectoryfunction=?,fkfeaturegrouptemplate=?, mask=?, applymask=?, applypoollist=?, syncgroups=?, fkldapfilter_group=?, userrank=? where pkid = ?";
    /**
     * Twelve placeholders and no password column, so the stored password is kept; pkid is bound at
     * 12.
     */
    private static final String UPDATE_CONFIG =
            "UPDATE directorypluginconfig set name=?, ldapdn=?, fkldapfilter=? , tkldapdirectoryfunction=? , fkfeaturegrouptemplate=?, mask=?, applymask=?, applypoollist=?, syncgroups=?, fkldapfilter_group=?, userrank=? where pkid = ?";
    private static final String UPDATE_SCHED =
            "UPDATE directorypluginschedule set nextExecTime=?, repeatable=?, intervalvalue=?, tkScheduleUnit=? where fkdirectorypluginconfig = ?";
    /**
     * priority is bound by insertHosts as the 1-based position of the host in the form's host
     * list.
     */
    private static final String INSERT_HOST =
            "INSERT INTO directorypluginhost (pkid, fkdirectorypluginconfig, hostname, ldapportnumber, priority, sslEnabled) values (?, ?, ?, ?, ?, ?)";

    /**
     * tkCustomUserAttribute holds the slot number, from 1 to 5, that doUpdate assigns to a new
     * custom field name.
     */
    private static final String INSERT_FLEX =
            "INSERT INTO CustomUserAttributeName (pkid,CustomFieldAttributeName,tkCustomUserAttribute) values (?,?,?)";

    private static final String DELETE_HOST =
            "DELETE FROM directorypluginhost where fkdirectorypluginconfig = ?";

    /**
     * Has no WHERE clause: it removes every custom field name, which are shared by all
     * configurations.
     */
    private static final String DELETE_CUSTOM =
            "DELETE FROM customuserattributename";

    /**
     * Removes attribute rows of every configuration, not just one, but only those whose server
     * attribute is tied to a custom user attribute; the standard attribute rows stay.
     */
    private static final String DELETE_ATTRIBUTE =
            "DELETE FROM directorypluginattribute WHERE tkldapserverattr  IN (SELECT enum FROM typeldapserverattr WHERE tkcustomuserattribute IS NOT null)";

    private static final String DELETE_ROUTING =
            "DELETE FROM directorypluginroutingdatabase where fkdirectorypluginconfig = ?";

    /**
     * Paired with SELECT_ATTRIBUTE by updateAttrs to update the row for a config and attribute key
     * if one exists, and insert it otherwise.
     */
    private static final String UPDATE_ATTRIBUTE =
            "update directorypluginattribute set dirobjectclassattrname= ? where fkdirectorypluginconfig = ? and  tkldapserverattr = ?";

    private static final String SELECT_ATTRIBUTE =
            "SELECT pkid FROM directorypluginattribute WHERE fkdirectorypluginconfig = ? AND tkldapserverattr = ?";

    private static final String INSERT_UG_MEMBER =
            "INSERT INTO directorypluginconfigDirGroupMap (pkid, fkdirectorypluginconfig, fkDirGroup)  VALUES (?,?,?)";

    private static final String DELETE_UG_MEMBER =
            "DELETE FROM directorypluginconfigDirGroupMap WHERE fkdirectorypluginconfig = ?  and fkDirGroup = ? ";

    /**
     * Ends in WHERE on purpose: getOldUsergroups appends the fkdirectorypluginconfig condition.
     * That condition on the outer-joined table keeps only groups actually mapped to the
     * configuration.
     */
    private static final String SELECT_GROUP_FOR_USER =
            "SELECT G.pkid, G.name FROM  dirgroup AS G LEFT OUTER JOIN directorypluginconfigDirGroupMap as DGM ON G.pkid = DGM.fkDirgroup WHERE ";


    /**
     * Priority is the 1-based position j computed in insertDNPoolRange; dnprefix holds the part of
     * the start DN that comes before the seven-character range.
     */
    private static final String INSERT_DNPOOL =
            "INSERT INTO DirectoryPluginPoolList (pkid, fkDirectoryPluginConfig, StartDN, EndDN, NextDN, Priority,dnprefix) values (?, ?, ?, ?, ?, ?, ?)";

    //When deleting a plugin ...
    private static final String DELETE_DNPOOL =
            "DELETE FROM DirectoryPluginPoolList where fkdirectorypluginconfig = ?";

    /**
     * Used both to replace a changed pool at one priority and to trim priorities beyond the form's
     * last pool.
     */
    private static final String DELETE_DNPOOL_PRIORITY =
            "DELETE FROM DirectoryPluginPoolList where fkdirectorypluginconfig = ? and Priority=?";

    /**
     * Changes only EndDN, so StartDN, NextDN and the prefix of an unchanged pool keep their stored
     * values.
     */
    private static final String UPDATE_DNPOOL =
            "UPDATE DirectoryPluginPoolList set EndDN=? where fkdirectorypluginconfig = ? and Priority=?";

    /**
     * Static, so one value is shared by every instance and request. insertDNPoolRange assigns it
     * only true, whenever a pool DN starts with a backslash or a plus sign.
     */
    public static Boolean e164check = false;
    /**
     * Static copy of the next-run date last written by insert or update; concurrent saves
     * overwrite each other's value.
     */
    public static String inputDate = ""; // date chosen by the user

    public DirectoryFormHandler( DirectoryForm p_form )
    {
        super( p_form );
        LOG.debug( "constructor" );
    }

    // operating on a single DirectoryForm passed in here as a BaseItemForm
    @Override
    public boolean select( HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam ) throws Exception
    {
        // Returns true once the extra form data is loaded; any exception is logged and rethrown
        // after the finally block closes what was opened.
        boolean retVal = false;
        // Runs before the password masking below, which acts on whatever password the form holds
        // after this call.
        super.select( _request, _baseForm, mappingParam );

        DirectoryForm directoryForm = (DirectoryForm) _baseForm;

        // A non-empty password is replaced by a fixed run of 40 asterisks. The hidden and confirm
        // fields get the same text, which lets update() see that the password was not retyped when
        // confirm still equals hidden. An empty or null password is copied as it is.
        if( directoryForm.getLdapPassword() != null && directoryForm.getLdapPassword().length() > 0 )
        {
            directoryForm.setLdapPassword( "****************************************" );
        }
        directoryForm.setLdapPasswordHidden( directoryForm.getLdapPassword() );
        directoryForm.setLdapPasswordConfirm( directoryForm.getLdapPassword() );

        // Closed in the finally block whatever happens in the queries below.
        CCMConnector con = new CCMConnector();
        String sql =  "";
        String ccmField = "";
        String ldapField = "";
        PreparedStatement pstmtQueryUserRank = null;
        PreparedStatement pstmtCheck = null;
        PreparedStatement pstmtFlex = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        ResultSet rsUserRank = null;
        HttpSession session = _request.getSession();

        // Only stored into the form on the insert path below, when there is no key.
        String servers = _request.getParameter( "server" );
        LOG.debug( "the serverValue is : " + servers );
        try {
            // The request's key is the configuration pkid; null means a new configuration is being
            // created, which selects the insert branches below.
            String pkid = _request.getParameter( "key" );
            ResultSet rsCheck = null;
            ResultSet rsServerCheck = null;
            String sqlCheck = "SELECT syncgroups FROM Directorypluginconfig where pkid=?";
            pstmtCheck = con.prepareStatement( sqlCheck );
            pstmtCheck.setString( 1, pkid );
            rsCheck = pstmtCheck.executeQuery();
            // syncgroups is read as text, and only "t" turns the radio button on. If no row
            // matches the key, the flag keeps whatever value the form already had.
            if( rsCheck.next() )
            {
                if( rsCheck.getString( "syncgroups" ).equals( "t" ) )
                {
                    directoryForm.setRadioButtonGroupsync( true );
                }
                else
                {
                    directoryForm.setRadioButtonGroupsync( false );
                }
            }
            rsCheck.close();
            // Only the first ldapsystemconfig row is read. A tkldapserver of "1" sets isADLdap and
            // the session attribute isAD, and "3" sets isOpenLdap and isOpen. Each flag is set to
            // false explicitly otherwise, so a value left in the session from an earlier page is
            // overwritten.
            String sqlServerCheck = "SELECT tkldapserver FROM ldapsystemconfig";
            rsServerCheck = con.executeQuery( sqlServerCheck );
            if( rsServerCheck.next() )
            {
                if( rsServerCheck.getString( "tkldapserver" ).equals( "1" ) )
                {
                    directoryForm.setIsADLdap( true );
                    session.setAttribute( "isAD", true );
                }
                else
                {
                    directoryForm.setIsADLdap( false );
                    session.setAttribute( "isAD", false );
                }
                if( rsServerCheck.getString( "tkldapserver" ).equals( "3" ) )
                {
                    directoryForm.setIsOpenLdap( true );
                    session.setAttribute( "isOpen", true );
                }
                else
                {
                    directoryForm.setIsOpenLdap( false );
                    session.setAttribute( "isOpen", false );
                }
            }
            rsServerCheck.close();
            // Both branches below put exactly five FlexFieldBean entries into this list. Missing
            // database rows are padded with empty strings, and rows beyond the fifth are ignored.
            ArrayList flexfields = new ArrayList();

            if( pkid == null ) {
            	// set server value in case of insert
            	directoryForm.setServer( servers );

            	// New configuration: the shared custom field names are listed with an empty LDAP
            	// field, since no attribute rows exist for it yet.
            	sql =  "Select CustomFieldAttributeName from CustomUserAttributeName " +
            			"order by customfieldattributename";
		        rs = con.executeQuery( sql );
		        int index;
		        // flexfields is still empty here, so this loop runs five times, from index 0 to 4.
		        for( index = flexfields.size(); index < 5; index++ )
		        {
		            FlexFieldBean flexBean = new FlexFieldBean();
		            if( rs.next() )
		            {
		                ccmField = rs.getString( "CustomFieldAttributeName" );
		                flexBean.setCcmField( ccmField );
		                flexBean.setLdapField( "" );
		            }
		            else
		            {
		                flexBean.setCcmField( "" );
		                flexBean.setLdapField( "" );
		            }
		            flexfields.add( flexBean );
		        }
            }
            else
            {
		        // Existing configuration: each custom name is joined through the two type tables
		        // to its attribute row for this pkid. The WHERE on the outer-joined
		        // fkdirectorypluginconfig column drops names that have no attribute row for this
		        // configuration.
		        sql = "select cu.customfieldattributename, dir.dirobjectclassattrname "
		               + "from CustomUserAttributeName AS cu "
		               + "left outer join Typecustomuserattribute as tkc On cu.tkcustomuserattribute = tkc.enum "
		               + "Left outer Join typeldapserverattr as tkl On tkl.tkcustomuserattribute = tkc.enum "
		               + "left outer join directorypluginattribute as dir On tkl.enum=dir.tkldapserverattr "
		               + " where fkdirectorypluginconfig=? "
		               + "order by cu.customfieldattributename";

		       LOG.debug( "in select block: select sql " + sql );

		        pstmtFlex = con.prepareStatement( sql );
		        pstmtFlex.setString( 1, pkid );
		        rs = pstmtFlex.executeQuery();
		        int index;

				for( index = 0; index < 5; index++ )
				{
				    FlexFieldBean flexBean = new FlexFieldBean();
				    if( rs.next() )
				    {
				       	ccmField = rs.getString( "CustomFieldAttributeName" );
				       	ldapField = rs.getString( "dirobjectclassattrname" );
				       	flexBean.setCcmField( ccmField );
				       	flexBean.setLdapField( ldapField );
				    }
				    else
				    {
				      	flexBean.setCcmField( "" );
				       	flexBean.setLdapField( "" );
				    }
				    flexfields.add( flexBean );
				}
            }
            // The page reads the rows from this request attribute; the error paths of insert,
            // update, delete and doUpdate store the submitted rows under the same key.
            _request.setAttribute( "FlexFieldBean", flexfields );
            if(pkid == null)
            {
            	// insert case
            	Integer userRank  = (Integer)_request.getSession().getAttribute("userRank");

            	if(userRank != null)
            	{
            		directoryForm.setUserrank(userRank);
            	}
            }
            else
            {
            	// update case
            	String sqlUserRank =
                "SELECT userrank FROM directorypluginconfig WHERE pkid= ?";
            	pstmtQueryUserRank = con.prepareStatement(sqlUserRank);

            	pstmtQueryUserRank.setString(1, pkid);
            	rsUserRank = pstmtQueryUserRank.executeQuery();

            	if (rsUserRank != null && rsUserRank.next()) {
            		directoryForm.setUserrank(rsUserRank.getInt("userrank"));
            	}
            }
        }
        catch( Exception e )
        {
            // The message is logged here and the exception is rethrown unchanged. rsCheck and
            // rsServerCheck were already closed inline, so the finally block closes the rest.
            LOG.error( "Error initializing defaults: " + e.getMessage() );
            throw e;
        }
        finally
        {
        	// Result sets and statements are closed before the connector they came from.
        	if(rs != null)
            {
                rs.close();
            }
            if(rsUserRank != null)
            {
            	rsUserRank.close();
            }
            if(pstmtQueryUserRank != null)
            {
            	pstmtQueryUserRank.close();
            }
            if(pstmtFlex != null)
            {
            	pstmtFlex.close();
            }
            if(pstmtCheck != null)
            {
            	pstmtCheck.close();
            }
            if(con != null)
            {
                con.close();
            }
        }
        retVal = true;
        return retVal;
    }


    @Override
    public void insert( HttpServletRequest _request, BaseItemForm _baseForm ) throws Exception
    {
        // Saves a new configuration in a fixed order: config row, routing, schedule, hosts,
        // attributes, then doUpdate for user groups, DN pools and flex fields. The rank check runs
        // before beginTransaction, so a refused insert writes nothing and needs no rollback. On
        // failure the submitted flex rows are put back on the request, the transaction is rolled
        // back if it was started, and the exception is rethrown.
        LOG.debug( "in insert()" );
        // Works on the inherited m_form; the _baseForm argument is not read.
        DirectoryForm f = (DirectoryForm) m_form;
        CCMConnector con = new CCMConnector();
        // The filter and template keys are normalized below only when this parameter is the empty
        // string.
        String Servers = _request.getParameter( "server" );
        boolean transactionStarted = false;
        try
        {
        	// May alter the form before anything is written: a DN Alias server forces userrank 1,
        	// and a refusal resets the rank to the session's.
        	checkIfInsertable(f, con, _request);

            con.beginTransaction();
            transactionStarted = true;

		    PreparedStatement pConfStmt = con.prepareStatement( INSERT_CONFIG );
		    PreparedStatement pSchedStmt = con.prepareStatement( INSERT_SCHED );
		    PreparedStatement pRoutStmt = con.prepareStatement( INSERT_ROUTING );
		    // The new pkid is generated before any statement runs, because routing, schedule,
		    // hosts, attributes and doUpdate all link their rows to it through f.getPkid().
		    f.setPkid( ( new RandomGUID() ).toString() );
		    if( Servers.equals( "" ) ) {
			    // The literal text "null" or an empty string becomes a real SQL NULL in the
			    // foreign-key columns. Only the group filter is also checked for a Java null.
			    if( "null".equalsIgnoreCase( f.getFkldapfilter() ) || f.getFkldapfilter().equalsIgnoreCase("") )
			    {
			        f.setFkldapfilter( null );
			    }
			    if( f.getFkldapfilter_group() == null || "null".equalsIgnoreCase( f.getFkldapfilter_group() ) || f.getFkldapfilter_group().equalsIgnoreCase("") )
			    {
			        f.setFkldapfilter_group( null );
			    }
			    if( "null".equalsIgnoreCase( f.getFkFeatureGroupTemplate() ) || f.getFkFeatureGroupTemplate().equalsIgnoreCase("") )
			    {
			        f.setFkFeatureGroupTemplate( null );
			    }
		    }

		    // set mask appropriately (without leading '\' )
		    if( f.getMask() != null && f.getMask().startsWith( "\\" ) )
		    {
		        // Only the first leading backslash is stripped; for example a mask typed as
		        // \+1XXXX is stored as +1XXXX.
		        f.setMask( f.getMask().substring( 1 ) );
		    }

		    // Bound in the column order of INSERT_CONFIG; agreementstatus needs no parameter
		    // because it is fixed at 1 in the SQL.
		    pConfStmt.setString( 1, f.getPkid() );
		    pConfStmt.setString( 2, f.getName() );
		    pConfStmt.setString( 3, f.getLdapSynchronizationBase() );
		    pConfStmt.setString( 4, f.getLdapDn() );
		    pConfStmt.setString( 5, f.getEncPassword() );
		    pConfStmt.setString( 6, f.getFkldapfilter() );
		    pConfStmt.setString( 7, f.getTkldapdirectoryfunction() );
		    pConfStmt.setString( 8, f.getFkFeatureGroupTemplate() );
		    pConfStmt.setString( 9, f.getMask() );
		    pConfStmt.setBoolean( 10, f.getApplyMask() );
		    pConfStmt.setBoolean( 11, f.getApplyPoolList() );
		    pConfStmt.setBoolean( 12, f.getGroupsync() );
		    pConfStmt.setString( 13, f.getFkldapfilter_group() );
		    pConfStmt.setInt( 14, f.getUserrank() );
		    LOG.debug( "insert plugin " + pConfStmt.toString() );
		    pConfStmt.executeUpdate();

		    // insert routing data
		    pRoutStmt.setString( 1, ( new RandomGUID() ).toString() );
		    // The routing row gets its own GUID and points back to the configuration through the
		    // pkid set above.
		    pRoutStmt.setString( 2, f.getLdapkeepalivesearchdn() );
		    pRoutStmt.setString( 3, f.getPkid() );
		    pRoutStmt.setLong( 4, f.getTkkeepalivetimeinterval() );
		    pRoutStmt.setBoolean( 5, f.getCacheenable() );
		    pRoutStmt.setLong( 6, f.getCachesize() );
		    pRoutStmt.setLong( 7, f.getCacheage() );
		    pRoutStmt.setString( 8, f.getSipaliassuffix() );
		    LOG.debug( "insert Routing " + pRoutStmt.toString() );
		    pRoutStmt.executeUpdate();

		    // insert sched data
			pSchedStmt.setString( 1, ( new RandomGUID() ).toString() );
			// The schedule is linked to the new configuration and created active.
			pSchedStmt.setString( 2, f.getPkid() );
			// a new schedule starts active
			pSchedStmt.setBoolean( 3, true );
			// The next-run date is bound as a string, in the form the page submitted it.
			pSchedStmt.setString( 4, f.getNextRunDate() );
			// Recorded in the shared static field as well as written to the schedule row.
			inputDate = f.getNextRunDate();
			pSchedStmt.setBoolean( 5, f.isRepeatable() );
			pSchedStmt.setInt( 6, f.getInterval() );
			pSchedStmt.setLong( 7, f.getUnit() );
			LOG.debug( "insert schedule " + pSchedStmt.toString() );
			pSchedStmt.executeUpdate();

		    // insert ldaphosts
		    insertHosts( con );

		    // insert ldapattributes
		    insertAttrs( con );

		    // Runs after the config row exists, with "insert" so that existing custom names get
		    // new attribute rows for this configuration instead of updates.
		    doUpdate( _request, con, "insert" );
            // Everything above commits together; a failure in any step rolls all of it back in the
            // catch block.
            con.commitTransaction();
        }
        catch( Exception e )
        {
            // Five flex rows are rebuilt from the submitted request, so the page shows the user's
            // input again after a failure.
            ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest( _request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5));
            _request.setAttribute( "FlexFieldBean", flexfieldlist );

            LOG.error( "failed in insert", e );
            if (transactionStarted) {
            	con.rollbackTransaction();
            }
            throw e;
        }
        finally
        {
        	con.close();
        }
    }

    @Override
    public void update( HttpServletRequest _request, BaseItemForm _baseForm ) throws Exception
    {
        // Either triggers a sync or rewrites the whole configuration. A syncNow other than "0"
        // only stores that value in syncnow. Otherwise the config row, routing, schedule, user
        // groups, DN pools, flex fields, hosts and attributes are rewritten in one transaction.
        // The failure handling matches insert().
        DirectoryForm f = (DirectoryForm) m_form;
        String Servers = _request.getParameter( "server" );
        LOG.debug( "in update()" );
        CCMConnector con = new CCMConnector();
        // Prepared before the try block and closed in finally.
        PreparedStatement pLdapStmt = con.prepareStatement( INSERT_ATTR );
        PreparedStatement pFlexStmt = con.prepareStatement( INSERT_FLEX );
        boolean transactionStarted = false;
        try
        {
        	// Skipped for a DN Alias server or a sync-now request; otherwise it reads the stored
        	// rank and may throw before the transaction starts.
        	checkIfUpdatable(f, con, _request);

        	con.beginTransaction();
            transactionStarted = true;

            // "0" means a normal edit. Any other value is parsed as an int and stored as the
            // syncnow flag; for example "1" sets syncnow=1 and changes nothing else. A non-numeric
            // value throws NumberFormatException, and the transaction is rolled back.
            if( !f.getSyncNow().equals( "0" ) ) // sync now semantics
            {
                PreparedStatement pConfStmt = con.prepareStatement( ACTIVATE_CONFIG );
                pConfStmt.setInt( 1, Integer.parseInt( f.getSyncNow() ) );
                pConfStmt.setString( 2, f.getPkid() );
                LOG.debug( "activate config " + pConfStmt.toString() );
                pConfStmt.executeUpdate();
            }
            else
            {
                PreparedStatement pConfStmt = null;
                // Same normalization as in insert(): the text "null" or an empty key becomes SQL
                // NULL, and only when the server parameter is empty.
                if( Servers.equals( "" ) ) {
	                if( "null".equalsIgnoreCase( f.getFkldapfilter() ) || f.getFkldapfilter().equalsIgnoreCase("") )
	                {
	                    f.setFkldapfilter( null );
	                }
	                if( f.getFkldapfilter_group() == null || "null".equalsIgnoreCase( f.getFkldapfilter_group() ) || f.getFkldapfilter_group().equalsIgnoreCase("") )
	                {
	                    f.setFkldapfilter_group( null );
	                }
	                if( "null".equalsIgnoreCase( f.getFkFeatureGroupTemplate() ) || f.getFkFeatureGroupTemplate().equalsIgnoreCase("") )
	                {
	                    f.setFkFeatureGroupTemplate( null );
	                }
                }
                // password gets resent only if it has been changed...
                if( f.getLdapPasswordConfirm().equalsIgnoreCase( f.getLdapPasswordHidden() ) )
                {

                    // set mask appropriately (without leading '\' )
                    if( f.getMask() != null && f.getMask().startsWith( "\\" ) )
                    {
                        // Only the first leading backslash is removed, the same as on insert.
                        f.setMask( f.getMask().substring( 1 ) );
                    }

                    // Confirm equal to hidden (case-insensitively) means the masked text from
                    // select was left as it was, so the statement without a password column is
                    // used and the stored password stays. If confirm differs from hidden, the
                    // password branch below runs.
                    pConfStmt = con.prepareStatement( UPDATE_CONFIG );
                    // Indices here are one lower than in the password branch, because
                    // UPDATE_CONFIG has no password placeholder.
                    pConfStmt.setString( 3, f.getFkldapfilter() );
                    pConfStmt.setString( 4, f.getTkldapdirectoryfunction() );
                    pConfStmt.setString( 5, f.getFkFeatureGroupTemplate() );
                    pConfStmt.setString( 6, f.getMask() );
                    pConfStmt.setBoolean( 7, f.getApplyMask() );
                    pConfStmt.setBoolean( 8, f.getApplyPoolList() );
                    pConfStmt.setString( 12, f.getPkid() );
                    pConfStmt.setBoolean( 9, f.getGroupsync() );
                    pConfStmt.setString( 10, f.getFkldapfilter_group() );
                    pConfStmt.setInt( 11, f.getUserrank() );

                }
                else { // update with password...
                    // set mask appropriately (without leading '\' )
                    if( f.getMask() != null && f.getMask().startsWith( "\\" ) )
                    {
                        f.setMask( f.getMask().substring( 1 ) );
                    }

                    // The password sits at index 3, so every later parameter is one position
                    // higher than in UPDATE_CONFIG, ending with pkid at 13.
                    pConfStmt = con.prepareStatement( UPDATE_CONFIG_W_PSW );
                    pConfStmt.setString( 3, f.getEncPassword() );
                    pConfStmt.setString( 4, f.getFkldapfilter() );
                    pConfStmt.setString( 5, f.getTkldapdirectoryfunction() );
                    pConfStmt.setString( 6, f.getFkFeatureGroupTemplate() );
                    pConfStmt.setString( 7, f.getMask() );
                    pConfStmt.setBoolean( 8, f.getApplyMask() );
                    pConfStmt.setBoolean( 9, f.getApplyPoolList() );
                    pConfStmt.setString( 13, f.getPkid() );
                    pConfStmt.setBoolean( 10, f.getGroupsync() );
                    pConfStmt.setString( 11, f.getFkldapfilter_group() );
                    pConfStmt.setInt( 12, f.getUserrank() );
                }

	            // Name and ldapdn are at positions 1 and 2 in both statements, so they are bound
	            // once after the branch.
	            pConfStmt.setString( 1, f.getName() );
	            pConfStmt.setString( 2, f.getLdapDn() );
	            LOG.debug( "update config - custom ldap filter:" + f.getFkldapfilter() );
	            LOG.debug( "update config - custom ldap filter for groups:" + f.getFkldapfilter_group() );
	            LOG.debug( "update config " + pConfStmt.toString() );
		        pConfStmt.executeUpdate();
		        LOG.debug( "update config - custom ldap - after update" );

		        // routing update
		        PreparedStatement pRoutStmt = con.prepareStatement( UPDATE_ROUTING );
		        // Matches by configuration pkid; a configuration without a routing row gets none
		        // created here.
		        pRoutStmt.setString( 1, f.getLdapkeepalivesearchdn() );
		        pRoutStmt.setLong( 2, f.getTkkeepalivetimeinterval() );
		        pRoutStmt.setBoolean( 3, f.getCacheenable() );
		        pRoutStmt.setLong( 4, f.getCachesize() );
		        pRoutStmt.setLong( 5, f.getCacheage() );
		        pRoutStmt.setString( 6, f.getSipaliassuffix() );
		        pRoutStmt.setString( 7, f.getPkid() );
		        LOG.debug( "update Routing " + pRoutStmt.toString() );
		        pRoutStmt.executeUpdate();

		        // schedule update
		        PreparedStatement pSchedStmt = con.prepareStatement( UPDATE_SCHED );
		        // The schedule's active flag is not touched on update; only the date, repeat
		        // settings, interval and unit change.
		        pSchedStmt.setString( 1, f.getNextRunDate() );
		        inputDate = f.getNextRunDate();
		        pSchedStmt.setBoolean( 2, f.isRepeatable() );
		        pSchedStmt.setInt( 3, f.getInterval() );
		        pSchedStmt.setLong( 4, f.getUnit() );
		        pSchedStmt.setString( 5, f.getPkid() );
		        LOG.debug( "update schedule " + pSchedStmt.toString() );
		        pSchedStmt.executeUpdate();

		        // flex fields, user groups and dn pools
		        doUpdate( _request, con, "update" );
		        insertHosts( con );
		        updateAttrs( con );
            }
            // Also commits the sync-now branch, which only changed syncnow.
            con.commitTransaction();
        }
        catch( Exception e )
        {
            LOG.error( "failed in update", e );

            ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest( _request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5) );
            _request.setAttribute( "FlexFieldBean", flexfieldlist );

            if (transactionStarted) {
            	con.rollbackTransaction();
            }
            throw e;
        }
        finally
        {
        	con.close();
            pLdapStmt.close();
            pFlexStmt.close();
        }
    }


/**
 * Shared by insert and update on the caller's connector: it updates the user-group map, then the
 * DN pools, then the custom flex fields. Flex names are shared by all configurations and occupy
 * numbered slots 1 to 5, each tied to one typeldapserverattr enum. This configuration's attribute
 * rows hold the LDAP field for each slot. It neither commits nor closes con; on failure it puts
 * the submitted rows back on the request and rethrows, so the caller rolls back.
 */
public void doUpdate( HttpServletRequest _request, CCMConnector con, String operation )throws Exception
{
    DirectoryForm f = (DirectoryForm) m_form;
    LOG.debug( "in update()" );
    ResultSet rs = null, rs1 = null;
    // The four statements prepared here are closed in finally.
    PreparedStatement pLdapStmt = con.prepareStatement( INSERT_ATTR );
    PreparedStatement pFlexStmt = con.prepareStatement( INSERT_FLEX );
    PreparedStatement pDelAttrStmt = con.prepareStatement( DELETE_CUSTOM );
    PreparedStatement pDelDirAttrStmt = con.prepareStatement( DELETE_ATTRIBUTE );
    // Collects literal SQL that is run in one call to the inherited executeUpdate; it stays empty
    // on the path that has no named flex fields.
    ArrayList sqlList = new ArrayList();

    try
    {
	    ArrayList beanFlexfieldlist;
	    // Reads the five submitted flex rows from the request under the FlexFieldBean key.
	    beanFlexfieldlist = BeanListRequestUtils.getBeanListFromRequest( _request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5) );

	    LOG.debug( beanFlexfieldlist );
	    // The group map changes even when the flex-field part below adds nothing.
	    updateDirectoryPCDirGroupMap( con, f.getPkid(), f.getUsergroupList(), _request );

	   	insertDNPoolRange( con );

	    ListIterator i = beanFlexfieldlist.listIterator();
	    ArrayList BeanCCMFieldList = new ArrayList();
	    ArrayList BeanLDAPFieldList = new ArrayList();
	    String BeanCcmFields = "";
	    // Rows with no CCM name are skipped. BeanCCMFieldList and BeanLDAPFieldList are filled
	    // together, so the same index refers to the same row in both.
	    while( i.hasNext() )
	    {
	        FlexFieldBean bean = (FlexFieldBean) i.next();
	        if( bean.getCcmField() == null || "".equals( bean.getCcmField() ) )
	        {
	            continue;
	        }
	        BeanCCMFieldList.add( bean.getCcmField() );
	        BeanLDAPFieldList.add( bean.getLdapField() );
	        // Single quotes are doubled before the name goes into a SQL literal. For example,
	        // names Dept and O'Neil give the IN list 'Dept','O''Neil'.
	        String quotedCcmField = bean.getCcmField().replace( "'", "''" );
	        if( "".equals( BeanCcmFields ) )
	        {
	            BeanCcmFields = "'" + quotedCcmField + "'";
	        }
	        else
	        {
	            BeanCcmFields = BeanCcmFields + ",'" + quotedCcmField + "'";
	        }
	    }
	    // At least one named row was submitted. The else branch below instead removes all custom
	    // names and all custom attribute rows.
	    if( !"".equals( BeanCcmFields ) )
        {
        	//Get the fields which are already present in table CustomUserAttributeName ...
	        String sql = "Select CustomFieldAttributeName, tkCustomUserAttribute " +
	                     "from CustomUserAttributeName " +
	                     "where CustomFieldAttributeName in (" + BeanCcmFields + ")";
	        LOG.debug( "select Sql1 " + sql );
	        // Finds which submitted names already exist and which slot each one occupies.
	        rs = con.executeQuery( sql );
	        ArrayList BeanCCMTkList = new ArrayList();
	        while( rs.next() )
	        {
	            BeanCCMTkList.add( rs.getString( "tkCustomUserAttribute" ) );
	            int ldapIndex = BeanCCMFieldList.indexOf( rs.getString( "CustomFieldAttributeName" ) );
	            // Update: queues an UPDATE that sets the LDAP field for this slot's server
	            // attribute on this configuration only; it runs later with the rest of sqlList.
	            if( operation.equalsIgnoreCase( "update" ) ) //update
	            {
	               sqlList.add( "Update directorypluginattribute  set dirobjectclassattrname='" + String.valueOf( BeanLDAPFieldList.get( ldapIndex ) ).replace( "'", "''" ) +
	                             "' where tkldapserverattr in (select enum from typeldapserverattr where tkCustomUserAttribute="
	                             + rs.getString( "tkCustomUserAttribute" ) + ")" + " and fkdirectorypluginconfig='" + escapeLiteral( f.getPkid() ) + "'" );
	            }
	            else
	            {
	                // insert: add the ldap attribute of the existing field for this configuration
	                String tkLdapIndex = "";
	                // Insert: looks up the server-attribute enum for the slot and inserts an
	                // attribute row at once. If no enum is found, an empty string is bound as the
	                // key.
	                sql = "select enum from typeldapserverattr where tkCustomUserAttribute =" + rs.getString( "tkCustomUserAttribute" );
	                LOG.debug( "Select Sql2 " + sql );
	                rs1 = con.executeQuery( sql );
	                if( rs1.next() )
	                {
	                    tkLdapIndex = rs1.getString( "enum" );
	                }
	                pLdapStmt.clearParameters();
	                pLdapStmt.setString( 1, ( new RandomGUID() ).toString() );
	                pLdapStmt.setString( 2, f.getPkid() );
	                pLdapStmt.setString( 3, tkLdapIndex );
	                pLdapStmt.setString( 4, BeanLDAPFieldList.get( ldapIndex ).toString() );
	                LOG.debug( "insert ldapattr1 test " + pLdapStmt );
	                pLdapStmt.executeUpdate();
	            }
	        }
	        //get the free index available for the CcmFields
	        ArrayList FreeTkSlotList = new ArrayList();
	        // Slot numbers 1 to 5 that no submitted existing name occupies count as free. For
	        // example, if existing names sit in slots 2 and 4, the free slots are 1, 3 and 5, and
	        // the two delete lists become "1,3,5" and the matching enums.
	        String deleteCcmDBFields = "";
	        String deleteLdapDBFields = "";

	    	String idx = "";
			String ldapattr = "";

	        for( int index = 1; index <= 5; index++ ) {
	            idx = Integer.toString( index );

	        	// BeanCCMTkList holds the slot values as strings, so they are compared with "1" to
	        	// "5", not with ints.
	        	if( !BeanCCMTkList.contains( idx ) )
	            {
	                FreeTkSlotList.add( idx );
	                //Delete the flex fields from the CcmField and delete from LdapField ...
	                sql = "select enum from typeldapserverattr where tkCustomUserAttribute =" + idx;
	                LOG.debug( "Select Sql3 " + sql );
	                // The enum found here goes into the LDAP delete list next to its slot number.
	                rs = con.executeQuery( sql );
	                if( rs.next() )
	                {
	                    ldapattr = rs.getString( "enum" );
	                }
	                if( "".equals( deleteCcmDBFields ) )
	                {
	                    deleteCcmDBFields = idx;
	                    deleteLdapDBFields = ldapattr;
	                }
	                else
	                {
	                    deleteCcmDBFields = deleteCcmDBFields + "," + idx;
	                    deleteLdapDBFields = deleteLdapDBFields + "," + ldapattr;
	                }
	            }
	        }
            // A free slot has no submitted name, so any name still stored in it is deleted. Names
            // are shared, so this affects every configuration.
            if( !"".equals( deleteCcmDBFields ) )
            {
               //Delete all the rows corresponding to freeSlots in deleteCcmDBFields list
               sqlList.add( "delete from CustomUserAttributeName where tkCustomUserAttribute in (" + deleteCcmDBFields + ")" );
            }
            // Only this configuration's attribute rows for the freed slots are deleted; other
            // configurations keep theirs.
            if( !"".equals( deleteLdapDBFields ) )
            {
               //delete the respective directorypluginattribute for the deleted CCM fields
               sqlList.add( "delete from directorypluginattribute " +
						   "where tkldapserverattr in (" + deleteLdapDBFields + ") " +
						   "and fkdirectorypluginconfig='" + escapeLiteral( f.getPkid() ) + "'" );
            }
            //execute the list
            int retVal = executeUpdate( sqlList );
            LOG.debug( "sql list retVal = " + retVal );
            // After the queued statements have run, the names that still exist are looked up again
            // and removed from both lists, leaving only new names. For example, if Dept existed
            // and Site and Cost are new, the lists end as Site and Cost.
            sql = "Select CustomFieldAttributeName from CustomUserAttributeName where CustomFieldAttributeName in (" + BeanCcmFields + ")";
            LOG.debug( "Select Sql4 " + sql );
            rs = con.executeQuery( sql );
            //Remove the fields from BeanFlexFieldist on which insert will not be excuted ..
            while( rs.next() )
            {
                int listIndex = BeanCCMFieldList.indexOf( rs.getString( "CustomFieldAttributeName" ) );
                // Removing by the same index from both lists keeps names and LDAP fields paired.
                BeanCCMFieldList.remove( listIndex );
                BeanLDAPFieldList.remove( listIndex );
            }
            // New names are inserted only when there are enough free slots for all of them;
            // otherwise none is inserted and no error is raised.
            if( FreeTkSlotList.size() >= BeanCCMFieldList.size() ) //Sufficient space for new CCM fields.
            {
                String selectSql = "";
                String TkLdapServerAttr = "";
                //get all pkids of other profiles where agreementstatus=1 to insert blank records in directorypluginattribute table
                ArrayList otherPkidList = new ArrayList();
                // Other active agreements get a blank attribute row for each newly used slot, so
                // that every active configuration has a row for it.
                sql = "Select pkid from directorypluginconfig " +
                      "where agreementstatus = 1 and pkid != ?";
                LOG.debug( "Select Sq5 " + sql );

                PreparedStatement pOtherStmt = con.prepareStatement( sql );
                try
                {
                    pOtherStmt.setString( 1, f.getPkid() );
                    rs = pOtherStmt.executeQuery();
                    while( rs.next() )
                    {
                        otherPkidList.add( rs.getString( "pkid" ) );
                    }
                }
                finally
                {
                    pOtherStmt.close();
                }

                // The j-th new name takes the j-th free slot; with free slots 1, 3 and 5, Site
                // goes to slot 1 and Cost to slot 3.
                for( int j = 0; j < BeanCCMFieldList.size(); j++ )
                {
                	//insert the CCM Field in the CcmField Table
                    pFlexStmt.setString( 1, ( new RandomGUID() ).toString() );
                    pFlexStmt.setString( 2, BeanCCMFieldList.get( j ).toString() );
                    pFlexStmt.setString( 3, FreeTkSlotList.get( j ).toString() );
                    LOG.debug( "insert flex attribute " + pFlexStmt.toString() );
                    pFlexStmt.executeUpdate();
                    //LDAP field
                    selectSql = "select enum from typeldapserverattr where tkCustomUserAttribute =" + FreeTkSlotList.get( j );
                    LOG.debug( "Select Sql6 " + selectSql );
                    // Finds the server-attribute enum tied to the slot just used; if no row
                    // matches, the previous value of TkLdapServerAttr is kept.
                    rs = con.executeQuery( selectSql );
                    if( rs.next() )
                    {
                        TkLdapServerAttr = rs.getString( "enum" );
                    }
                    pLdapStmt.clearParameters();
                    pLdapStmt.setString( 1, ( new RandomGUID() ).toString() );
                    pLdapStmt.setString( 2, f.getPkid() );
                    pLdapStmt.setString( 3, TkLdapServerAttr );
                    pLdapStmt.setString( 4, BeanLDAPFieldList.get( j ).toString() );
                    LOG.debug( "insert ldapattr test " + pLdapStmt );
                    pLdapStmt.executeUpdate();
                    //for other agreements
                    for (int k=0; k<otherPkidList.size(); k++)
                    {
                        // A blank row is added only when that configuration has no row for this
                        // server attribute yet, so running this again adds no duplicates.
                        selectSql= "select pkid from directorypluginattribute where tkldapserverattr=" + TkLdapServerAttr + " and fkdirectorypluginconfig='" + otherPkidList.get( k ) + "'";
                        LOG.debug( "Select Sql7 " + selectSql );
                        rs = con.executeQuery( selectSql );
                        if(!rs.next())
                        {
                            pLdapStmt.clearParameters();
                            pLdapStmt.setString( 1, ( new RandomGUID() ).toString() );
                            pLdapStmt.setString( 2, otherPkidList.get(k).toString() );
                            pLdapStmt.setString( 3, TkLdapServerAttr );
                            pLdapStmt.setString( 4, "" );
                            LOG.debug( "insert ldapattr other agreements " + pLdapStmt );
                            pLdapStmt.executeUpdate();
                        }
                    }

                }
            }
	    }
	    else //Just Delete the corresponding rows
	    {
            // No named flex row was submitted: every custom name and every custom attribute row,
            // for all configurations, is removed. sqlList is empty on this path.
            pDelAttrStmt.executeUpdate();
            pDelDirAttrStmt.executeUpdate();
            int retVal = executeUpdate( sqlList );
            LOG.debug( "delete sql list retVal = " + retVal );
	    }
    }
    catch( Exception e )
    {
        LOG.error( "failed in update", e );
        // Puts the five submitted rows back on the request before rethrowing, as the callers do.
        ArrayList flexfieldlist = BeanListRequestUtils.getBeanListFromRequest( _request, "FlexFieldBean", "FlexFieldBean", String.valueOf(5) );
        _request.setAttribute( "FlexFieldBean", flexfieldlist );
        throw e;
    }
    finally
    {
        pLdapStmt.close();
        pFlexStmt.close();
        pDelAttrStmt.close();
        pDelDirAttrStmt.close();
    	if( rs != null )
    	{
    		rs.close();
    	}
    }

}

   @Override
   public int delete() throws Exception
   {
	   // Returns the number of DN-pool rows deleted, the last value assigned to cnt. The rank
	   // check runs before the transaction; then all custom names may be cleared, the config is
	   // hard- or soft-deleted, and its DN pools are removed, all in one transaction.
	   LOG.debug( "in delete()" );

	   CCMConnector con = new CCMConnector();
	   int cnt = 0;
	   int totalAgreements = 0;
           String selectSql = "";
           String deleteSql = "";
           ResultSet rs = null;
	   boolean transactionStarted = false;
	   // delete() takes no request argument, so it gets the current request from the Struts action
	   // context for the rank check and the error path.
	   HttpServletRequest httpRequest = ServletActionContext.getRequest();
	   try {
	    	checkIfDeletable((DirectoryForm) m_form, con, httpRequest);

	        con.beginTransaction();
            transactionStarted = true;

           // check to see if this is the last agreement remaining. If yes, delete records from flexField table.
           // Otherwise, leave the records alone.
           selectSql = "select count(*) from directorypluginconfig where agreementstatus =1";
           LOG.debug( "Select Sql in delete method " + selectSql );
           // Counts every active agreement, whichever configuration is being deleted.
           rs = con.executeQuery( selectSql );
           if(rs.next())
           {
              totalAgreements = rs.getInt(1);
           }

           //Remove records from the FlexField Table.
           if( totalAgreements == 1 )
           {
     		       // Runs only when exactly one active agreement exists; the shared custom field
     		       // names are then all removed. With two or more, they stay.
     		       PreparedStatement pDelAttrStmt = con.prepareStatement( DELETE_CUSTOM );
			       LOG.debug( "delete custom user field names " + pDelAttrStmt.toString() );
			       cnt = pDelAttrStmt.executeUpdate();
			       LOG.debug( "deleted " + cnt + " custom user field names" );
			       // Reset so that the value returned reflects only the later deletes.
			       cnt = 0; // reset count so that subsequent count is not added to this.
           }

           String nm = m_form.getPkid();

           //delete the configuration if it has a non-zero directory function
           deleteSql = "delete from directorypluginconfig where tkldapdirectoryfunction!=0 AND pkid=?";
           // A row whose tkldapdirectoryfunction is non-zero is removed outright, and the soft
           // delete below then matches nothing. A row with function 0 survives this step and is
           // only marked deleted below.
           PreparedStatement pDelConfigStmt = con.prepareStatement( deleteSql );
           pDelConfigStmt.setString( 1, nm );
           pDelConfigStmt.executeUpdate();

			   //mark the configuration as deleted
			   PreparedStatement pDelAttrStmt = con.prepareStatement( DELETE_CONFIG );
			   // Renames the row to its pkid and clears its foreign keys, as described at
			   // DELETE_CONFIG.
			   pDelAttrStmt.setString( 1, m_form.getPkid() );
			   LOG.debug( "delete attributes " + pDelAttrStmt.toString() );
			   cnt = pDelAttrStmt.executeUpdate(); // count rows updated
			   LOG.debug( "deleted " + cnt + " configs" );

			   //delete the dnpools
			   PreparedStatement pDelDNPool = con.prepareStatement( DELETE_DNPOOL );
			   // Pools are deleted in both cases, hard or soft.
			   pDelDNPool.setString( 1, m_form.getPkid() );
			   cnt = pDelDNPool.executeUpdate();
			   LOG.debug( "deleted " + cnt + " dn pools" );
            con.commitTransaction();
	   	}
	   	catch( Exception e )
	   	{
            List flexfieldlist = BeanListRequestUtils.getBeanListFromRequest( httpRequest, "FlexFieldBean", "FlexFieldBean", String.valueOf(5) );
            httpRequest.setAttribute( "FlexFieldBean", flexfieldlist );

			if (transactionStarted) {
            	con.rollbackTransaction();
            }
            throw e;
        }
        finally
        {
        	con.close();
        	if(rs != null)
        	{
        		rs.close();
        	}
        }
        // This is the DN-pool delete count, or 0 if that statement did not run.
        return cnt;
    } // end delete

   /**
    * Validates that the ACG list in the directory sync config can be associated, i.e.,
    * the minimum rank for association of a user to each user group is above or equal to
    * the rank of the sync config.
    * @param dirForm the DirectoryForm.
    * @param connector the CCMConnector.
    * @param request the HttpServletRequest.
    * @throws FailedACGAssociationException when an ACG requires a higher rank
    * @throws SQLException on a database error
    */
    private void validateACGRank(DirectoryForm dirForm, CCMConnector connector,
     HttpServletRequest request) throws FailedACGAssociationException, SQLException {
        // Builds one ? placeholder per group pkid. For "a;b;c" the SQL ends with "IN ( ?, ?, ?)
        // AND minimumuserrank < ?". The loop leaves index equal to the group count, so the rank is
        // bound at position 4. Any group whose minimumuserrank is lower than the config rank makes
        // the save fail.
        int directorySyncConfigRank = dirForm.getUserrank();
        String acgList = dirForm.getUsergroupList();

        // A null or empty group list needs no check.
        if (acgList == null || acgList.length() == 0) {
            return;
        }
        String[] acGroups = acgList.split(";");
        StringBuilder highRankACGQuery =
         new StringBuilder("SELECT name FROM dirgroup WHERE pkid IN (");
        int index = 0;

        // The comma is left off after the last placeholder.
        for (index = 0; index < acGroups.length; index++) {
            highRankACGQuery.append(" ?");

            if (index != acGroups.length - 1) {
                highRankACGQuery.append(",");
            }
        }
        highRankACGQuery.append(") AND minimumuserrank < ?");

        PreparedStatement pstmtHighRankACGQuery = null;
        ResultSet queryResult = null;

        try {
            pstmtHighRankACGQuery = connector.prepareStatement(highRankACGQuery.toString());

            for (index = 0; index < acGroups.length; index++) {
                pstmtHighRankACGQuery.setString(index + 1, acGroups[index]);
            }
            // index equals acGroups.length after the loop, so this binds the parameter right after
            // the last pkid.
            pstmtHighRankACGQuery.setInt(index + 1, directorySyncConfigRank);

            queryResult = pstmtHighRankACGQuery.executeQuery();
            StringBuilder matchedACGs = new StringBuilder();

            while (queryResult.next()) {
                matchedACGs.append(queryResult.getString("name")).append(", ");
            }

            // Only the trailing ", " is cut off; for example "Sales, Ops, " becomes "Sales, Ops"
            // in the exception.
            if (matchedACGs.length() != 0) {
                throw new FailedACGAssociationException(dirForm.getName(), directorySyncConfigRank,
                 matchedACGs.substring(0, matchedACGs.lastIndexOf(", ")), request.getLocale());
            }
        } finally {
            if (queryResult != null) {
                queryResult.close();
            }

            if (pstmtHighRankACGQuery != null) {
                pstmtHighRankACGQuery.close();
            }
        }
    }

    /**
     * Directory Sync configuration for DN Alias server bypasses the user rank check.
     * @param directoryForm the DirectoryForm.
     * @param httpRequest the HttpServletRequest.
     * @return true if ldap server is DN Alias
     */
    private boolean checkIfDNAliasServer(DirectoryForm directoryForm, HttpServletRequest httpRequest) {
        // Besides answering the question, this forces userrank to 1 on the form when the server
        // parameter is "5", so insert and update store rank 1 for such configurations.
        String serverType = httpRequest.getParameter("server");

        /**
         * If the server type is DN Alias, we
         * skip the check for the User Privilege.
         */
        if ("5".equals(serverType)) {
            /**
             * DN Alias configs always get rank 1.
             */
            directoryForm.setUserrank(1);

            return true;
        }

        return false;
    }

    /**
     * Examines whether a Dir Sync configuration can be saved and throws an
     * exception if this is not the case. 1. Server type is DN Alias 2. Calling user
     * has the requisite User Privilege.
     * @param directoryForm the DirectoryForm.
     * @param connector the CCMConnector.
     * @param httpRequest the HttpServletRequest.
     * @throws FailedACGAssociationException when the ACGs in directory sync config
     * may not be associated because their minimum rank requirements are higher than
     * the config rank
     * @throws InsufficientRankPrivilegesException when calling user rank is insufficient
     */
    private void checkIfInsertable(DirectoryForm directoryForm, CCMConnector connector, HttpServletRequest httpRequest)
     throws FailedACGAssociationException, InsufficientRankPrivilegesException, SQLException {
        if (checkIfDNAliasServer(directoryForm, httpRequest)) {
            return;
        }
        // Rejected when the session has no userRank or the config rank is numerically lower than
        // the user's. With a session rank of 3, a form rank of 2 fails, while 3 or 5 goes on to
        // the group check.
        Integer userRank = (Integer) httpRequest.getSession().getAttribute("userRank");
        int directorySyncConfigRank = directoryForm.getUserrank();

        if (userRank == null || directorySyncConfigRank < userRank) {
            // Before throwing, the form's rank is reset to the session value so the page shows it.
            directoryForm.setUserrank(userRank);

            String userName = httpRequest.getRemoteUser();

            throw new InsufficientRankPrivilegesException(userName, userRank, directorySyncConfigRank,
             httpRequest.getLocale());
        } else {
            validateACGRank(directoryForm, connector, httpRequest);
        }
    }

    /**
     * Determines whether the user group list (ACG List) has been modified.
     * @param directoryForm the DirectoryForm.
     * @param connector the CCMConnector.
     * @return true if the user group list in directory sync config is seen to have been modified.
     * @throws SQLException on a database error
     */
    private boolean checkIfACGListModified(DirectoryForm directoryForm, CCMConnector connector)
        throws SQLException {
        // Compares the stored group pkids with the form's semicolon list. A different count means
        // modified; otherwise each form entry, lowercased, must be found among the stored values.
        // Order does not matter: stored [a, b] with form "b;a" is unchanged, while form "a" is
        // modified.
        boolean isACGListModified = false;
        List<String> acgGroupsInDB = new ArrayList<String>();

        String queryACGInDB = "SELECT fkDirGroup FROM directorypluginconfigDirGroupMap WHERE fkdirectorypluginconfig= ?";
        PreparedStatement pstmtQuery = null;
        ResultSet queryResult = null;

        try {
             pstmtQuery = connector.prepareStatement(queryACGInDB);
             pstmtQuery.setString(1, directoryForm.getPkid());
             queryResult = pstmtQuery.executeQuery();

             while (queryResult.next()) {
                acgGroupsInDB.add(queryResult.getString("fkDirGroup"));
            }
        } finally {
             if (queryResult != null) {
                queryResult.close();
            }

            if (pstmtQuery != null) {
                pstmtQuery.close();
            }
        }

        List<String> acgGroups = null;
        String acgList = directoryForm.getUsergroupList();

        // An empty list compares as zero groups, so it matches a configuration with no mapped
        // groups.
        if (acgList.length() == 0) {
            acgGroups = new ArrayList<String>();
        } else {
            acgGroups = Arrays.asList(acgList.split(";"));
        }

        if (acgGroupsInDB.size() == acgGroups.size()) {
            for (int acgIndex = 0; acgIndex < acgGroups.size(); acgIndex++) {
              // Only the form value is lowercased; stored values are compared as the database
              // returns them.
              if (!acgGroupsInDB.contains(acgGroups.get(acgIndex).toLowerCase())) {
                 isACGListModified = true;
                 break;
              }
            }
        } else {
            isACGListModified = true;
        }

        return isACGListModified;
    }

    /**
     * Identifies whether the update is a Sync Now request.
     * @param directoryForm the DirectoryForm.
     * @return true if the update is a SyncNow trigger.
     */
    private boolean isSyncNowUpdate(DirectoryForm directoryForm) {
        // Any value other than "0", including null, counts as a sync-now request.
        if (!"0".equals(directoryForm.getSyncNow())) {
            return true;
        }

        return false;
    }

    /**
     * Examines whether a Dir Sync configuration can be updated and throws an
     * exception if this is not the case. 1. Server type is DN Alias 2. Calling user
     * has the requisite User Privilege. 3. User Groups in dir sync config can be
     * associated to be applied. 4. Trigger for sync now. 5. The ACG list has not been
     * modified.
     * @param directoryForm the DirectoryForm.
     * @param connector the CCMConnector.
     * @param httpRequest the HttpServletRequest.
     * @throws FailedACGAssociationException when the ACGs in directory sync config
     * may not be associated because their minimum rank requirements are higher than
     * the config rank
     * @throws InsufficientRankPrivilegesException when calling user rank is insufficient
     */
    private void checkIfUpdatable(DirectoryForm directoryForm, CCMConnector connector, HttpServletRequest httpRequest)
     throws FailedACGAssociationException, InsufficientRankPrivilegesException, SQLException {
        if (checkIfDNAliasServer(directoryForm, httpRequest) || isSyncNowUpdate(directoryForm)) {
            return;
        }
        // Session rank of the calling user; the stored rank is read below to compare against it.
        Integer userRank = (Integer) httpRequest.getSession().getAttribute("userRank");

        int newDirectorySyncConfigRank = directoryForm.getUserrank();
        int oldDirectorySyncConfigRank = 0;

        String findRankQuery = "SELECT userrank FROM directorypluginconfig WHERE pkid= ?";
        PreparedStatement pstmtRankQuery = null;
        ResultSet queryResult = null;

        try {
            pstmtRankQuery = connector.prepareStatement(findRankQuery);
            pstmtRankQuery.setString(1, directoryForm.getPkid());
            queryResult = pstmtRankQuery.executeQuery();

            if (queryResult.next()) {
               oldDirectorySyncConfigRank = queryResult.getInt("userrank");
            } else {
               // No stored row for this pkid: nothing is checked and the update goes ahead.
               return;
            }
        } finally {
            if (queryResult != null) {
                queryResult.close();
            }

            if (pstmtRankQuery != null) {
                pstmtRankQuery.close();
            }
        }

        // If both the new and the stored rank are at or above the user's rank, only the group
        // check runs. Otherwise the update is allowed only when the rank and the group list are
        // both unchanged. For example, with user rank 3, stored 1 and form 1 with the same groups,
        // the update passes without the group check; changing either one is refused.
        if ((newDirectorySyncConfigRank >= userRank) && (oldDirectorySyncConfigRank >= userRank)) {
            validateACGRank(directoryForm, connector, httpRequest);
        } else if (!((newDirectorySyncConfigRank == oldDirectorySyncConfigRank) &&
         (!checkIfACGListModified(directoryForm, connector)))) {
            // restore the old config rank before rejecting the update
            directoryForm.setUserrank(oldDirectorySyncConfigRank);

            String userName = httpRequest.getRemoteUser();

            throw new InsufficientRankPrivilegesException(userName, userRank, oldDirectorySyncConfigRank,
             httpRequest.getLocale());
        }
    }

    /**
     * Examines whether a Dir Sync configuration can be deleted and throws an
     * exception if this is not the case. 1. Server type is DN Alias 2. Calling user
     * has the requisite User Privilege.
     * @param directoryForm the DirectoryForm.
     * @param connector the CCMConnector.
     * @param httpRequest the HttpServletRequest.
     * @throws InsufficientRankPrivilegesException when calling user rank is insufficient
     */
    private void checkIfDeletable(DirectoryForm directoryForm, CCMConnector connector, HttpServletRequest httpRequest)
     throws InsufficientRankPrivilegesException, SQLException {
        if (checkIfDNAliasServer(directoryForm, httpRequest)) {
            return;
        }

        // Uses the stored rank, not the form's. If no row matches the pkid, the delete is allowed
        // without a check.
        String findRankQuery = "SELECT name, userrank FROM directorypluginconfig WHERE pkid= ?";
        PreparedStatement pstmtFindRankQuery = null;
        ResultSet queryResult = null;

        try {
             pstmtFindRankQuery = connector.prepareStatement(findRankQuery);
             pstmtFindRankQuery.setString(1, directoryForm.getPkid());
             queryResult = pstmtFindRankQuery.executeQuery();

             if (queryResult.next()) {
             int directorySyncConfigRank = queryResult.getInt("userrank");
                   Integer userRank = (Integer) httpRequest.getSession().getAttribute("userRank");

               // Same rule as on insert: no session rank, or a stored rank numerically below the
               // user's, refuses the delete.
               if ((userRank == null) || (directorySyncConfigRank < userRank)) {
                      directoryForm.setUserrank(directorySyncConfigRank);

                      String userName = httpRequest.getRemoteUser();

                      throw new InsufficientRankPrivilegesException(userName, userRank, directorySyncConfigRank,
                       httpRequest.getLocale());
                  }
              }
          } finally {
              if (queryResult != null) {
                  queryResult.close();
              }

              if (pstmtFindRankQuery != null) {
                  pstmtFindRankQuery.close();
              }
          }
    }

    private void insertHosts( CCMConnector con ) throws Exception
    {
    	// Replaces the host list. All host rows of the configuration are deleted, then the form's
    	// hosts are inserted with priorities 1, 2, 3 in list order. An empty list leaves the
    	// configuration with no hosts.
    	DirectoryForm f = (DirectoryForm) m_form;
        PreparedStatement pHostStmt = con.prepareStatement( INSERT_HOST );
        PreparedStatement pDelHostStmt = con.prepareStatement( DELETE_HOST );
        //Delete hosts and leave only those specified
        pDelHostStmt.setString( 1, f.getPkid() );
        LOG.debug( "delete hosts " + pDelHostStmt.toString() );
        int cnt = pDelHostStmt.executeUpdate();
	    LOG.debug( "deleted " + cnt + " hosts" );

        Iterator i = f.getHostVec().iterator();
        int j = 1;
        while( i.hasNext() )
        {
            LdapHost host = (LdapHost) i.next();
            pHostStmt.clearParameters();
            pHostStmt.setString( 1, ( new RandomGUID() ).toString() );
            pHostStmt.setString( 2, f.getPkid() );
            pHostStmt.setString( 3, host.getHostname() );
            pHostStmt.setLong( 4, host.getPort() );
            pHostStmt.setInt( 5, j );
            pHostStmt.setBoolean( 6, host.isUseSsl() );
            LOG.debug( "insert host " + pHostStmt.toString() );
            pHostStmt.executeUpdate();
            j++;
        }
    }

    private void insertDNPoolRange( CCMConnector con ) throws Exception
    {
		// Splits each submitted pool into a prefix and a range and writes it at priority j. j
		// counts only pools with both a start and an end DN, so blank rows are skipped and later
		// pools move down. An existing row with the same start and prefix keeps its NextDN and
		// gets only a new end. A changed row is deleted and reinserted with NextDN equal to its
		// start. Priorities from j up to the row count are deleted at the end.
		DirectoryForm f = (DirectoryForm) m_form;
		String sql = "";
		String sqlsel = "";
		ResultSet rs = null;
		ResultSet rssel = null;
		PreparedStatement pDnPoolStmt = con.prepareStatement( INSERT_DNPOOL );
                PreparedStatement pDelDnPoolStmt = con.prepareStatement( DELETE_DNPOOL_PRIORITY );
                PreparedStatement pUpdateDnPoolStmt = con.prepareStatement( UPDATE_DNPOOL );
                // Reads the stored pool at the current priority j, to decide between update,
                // replace and insert.
                PreparedStatement pSelDnPoolStmt = con.prepareStatement(
                        "Select StartDN,EndDN,dnprefix from DirectoryPluginPoolList where fkdirectorypluginconfig = ? and priority = ?" );
                LOG.debug( "delete dn pools " + pDelDnPoolStmt.toString() );

		Iterator i = f.getDnPool().iterator();

		int j = 1;
                DnPool poolObj;

		while( i.hasNext() )
		{
		  DnPool dnpool = (DnPool) i.next();
		  poolObj = new DnPool();

                  // Without both a start and an end DN, poolObj stays empty and nothing is written
                  // for this row.
                  if ((null != dnpool.getStartDN()) && !("".equals(dnpool.getStartDN())) && (null != dnpool.getEndDN()) && !("".equals(dnpool.getEndDN()))) {
                    int startLen = dnpool.getStartDN().length();
                    int endLen = dnpool.getEndDN().length();
                    LOG.debug("length of startdn is " + startLen);
                    LOG.debug("length of endLen is " + endLen);
                    LOG.debug( "Extracted values of DNPOOL prefix" + dnpool.getPrefix() + " start dn " + dnpool.getStartDN() + "end dn " + dnpool.getEndDN() + "and next dn is" + dnpool.getNextDN() );

                    // the last 7 characters form the range, anything before them is the prefix
                    if (dnpool.getStartDN().length() > 7)
                    {
                      LOG.debug( "Startdn length is more than 7" );
                      // Longer than seven characters: the last seven characters of start and end
                      // form the range, and everything before them is the prefix. For example,
                      // +919876543 gives prefix +91 and range 9876543; the plus branch below then
                      // turns the prefix into \+91.
                      poolObj.setStartDN( dnpool.getStartDN().substring( startLen - 7, startLen ) );
                      poolObj.setEndDN( dnpool.getEndDN().substring( endLen - 7, endLen ) );
                      poolObj.setNextDN( dnpool.getStartDN().substring( startLen - 7, startLen ) );
                      poolObj.setPrefix( dnpool.getStartDN().substring( 0, startLen - 7 ) );
                      if( dnpool.getStartDN().charAt( 0 ) == '\\' )
                      {
                        e164check = true;
                        // A backslash-led start of exactly eight characters, such as \+123456, is
                        // split as prefix \+ and a six-character range 123456.
                        if( startLen == 8 )
                        {
                          poolObj.setStartDN( dnpool.getStartDN().substring( 2, startLen ) );
                          poolObj.setEndDN( dnpool.getEndDN().substring( 2, endLen ) );
                          poolObj.setNextDN( dnpool.getStartDN().substring( 2, startLen ) );
                          poolObj.setPrefix( dnpool.getStartDN().substring( 0, 2 ) );
                        }
                      }
                      else if( dnpool.getStartDN().charAt( 0 ) == '+' )
                      {
                        e164check = true;
                        poolObj.setPrefix( '\\' + poolObj.getPrefix() );
                      }
                    }

                    if (dnpool.getStartDN().length() <= 7)
                    {
                      // Short numbers led by + on both ends get a backslash added to the form's
                      // own values first. For example, +12345 becomes \+12345, giving prefix \+
                      // and range 12345.
                      if (dnpool.getStartDN().charAt(0) == '+' && dnpool.getEndDN().charAt(0) == '+')
                      {
                        LOG.debug("Startdn length is less than 7 and starting with +");
                        e164check = true;
                        LOG.debug("value of e164check" + e164check);
                        dnpool.setStartDN('\\'+dnpool.getStartDN());
                        dnpool.setEndDN('\\'+dnpool.getEndDN());
                        LOG.debug("length of startdn is after appending back slash " + dnpool.getStartDN().length());
                        LOG.debug("startdn after appending back slash" + dnpool.getStartDN());
                        poolObj.setStartDN(dnpool.getStartDN().substring(2));

                        poolObj.setEndDN(dnpool.getEndDN().substring(2));
                        poolObj.setPrefix(dnpool.getStartDN().substring(0, 2));
                        poolObj.setNextDN(dnpool.getStartDN().substring(2));
                      }
                      else if (dnpool.getStartDN().charAt(0) == '\\' && dnpool.getEndDN().charAt(0) == '\\')
                      {
                        e164check = true;
                        poolObj.setStartDN(dnpool.getStartDN().substring(2));
                        poolObj.setEndDN(dnpool.getEndDN().substring(2));
                        poolObj.setPrefix(dnpool.getStartDN().substring(0,2));
                        poolObj.setNextDN(dnpool.getStartDN().substring(2));
                      }
                      else
                      {
                        // Any other short pool is stored whole as its range, with an empty prefix.
                        poolObj.setStartDN(dnpool.getStartDN());
                        poolObj.setEndDN(dnpool.getEndDN());
                        poolObj.setPrefix("");
                        poolObj.setNextDN(dnpool.getStartDN());
                      }
                    }
                     LOG.debug( "Extracted values prefix" + poolObj.getPrefix() + " start dn " + poolObj.getStartDN() + "end dn " + poolObj.getEndDN() + "and next dn is" + poolObj.getNextDN() );
                  }


            // modify existing record (backend determined by priority)
				pSelDnPoolStmt.clearParameters();
				pSelDnPoolStmt.setString( 1, f.getPkid() );
				pSelDnPoolStmt.setInt( 2, j );

		        rs = pSelDnPoolStmt.executeQuery();

            if(rs.next()) {
              // if the startdn value has not changed, then do the update
		      if ((null != dnpool.getStartDN()) && !("".equals(dnpool.getStartDN())) && (null != dnpool.getEndDN()) && !("".equals(dnpool.getEndDN())))
		      {
                // The stored start and prefix are compared case-insensitively; when both match,
                // only EndDN is changed and NextDN keeps its progress.
                if (rs.getString("startdn").equalsIgnoreCase(poolObj.getStartDN()) && rs.getString("dnprefix").equalsIgnoreCase(poolObj.getPrefix())) {
                  pUpdateDnPoolStmt.setString(1,poolObj.getEndDN());
                  pUpdateDnPoolStmt.setString(2,f.getPkid());
                  pUpdateDnPoolStmt.setInt(3,j);

                  pUpdateDnPoolStmt.executeUpdate();

                  j++;
                }

             // changed DNpool: replace the record of this priority
                else {
                      // The start or prefix differs, so the row at this priority is deleted and a
                      // fresh one is inserted below at the same priority.
                      pDelDnPoolStmt.setString(1,f.getPkid());
                      pDelDnPoolStmt.setInt(2,j);

                      int countdel = pDelDnPoolStmt.executeUpdate();
                      LOG.debug("delete " + countdel + " dnpools where priority is " + j + " and pkid is " + f.getPkid());

                  LOG.debug("Start DN " + dnpool.getStartDN() + " End DN " + dnpool.getEndDN() + " Priority DN " + dnpool.getPriority() + "in else part when form startdn is not equal to db startdn");

                  pDnPoolStmt.clearParameters();

                  pDnPoolStmt.setString(1,new RandomGUID().toString());
                  pDnPoolStmt.setString(2,f.getPkid());
                  pDnPoolStmt.setString(3,poolObj.getStartDN());
                  pDnPoolStmt.setString(4,poolObj.getEndDN());

                  // if nextDN is not set, set it to startDN
                  if (null == poolObj.getNextDN() || "" == poolObj.getNextDN() )
                  {
                    poolObj.setNextDN(poolObj.getStartDN());
                  }

                  pDnPoolStmt.setString(5,poolObj.getNextDN());
                  pDnPoolStmt.setInt(6,j);
                  pDnPoolStmt.setString(7,poolObj.getPrefix());

                  LOG.debug("insert dn pool " + pDnPoolStmt.toString());
                  pDnPoolStmt.executeUpdate();
                  j++;
                }
		      }
            }

			// brand new DNpool (to be inserted)
								else{
								// No row at this priority yet, so the pool is inserted with NextDN
								// equal to its start.
								if((null != dnpool.getStartDN())  && !("".equals(dnpool.getStartDN()))&&(null != dnpool.getEndDN()) && !("".equals(dnpool.getEndDN()))){

					LOG.debug("Start DN value " + dnpool.getStartDN() + " End DN " + dnpool.getEndDN() + " Priority DN " + dnpool.getPriority() + "in else part when rs is empty");

					pDnPoolStmt.clearParameters();
					pDnPoolStmt.setString(1, ( new RandomGUID() ).toString() );
					pDnPoolStmt.setString(2, f.getPkid());
					pDnPoolStmt.setString(3, poolObj.getStartDN());
					pDnPoolStmt.setString(4, poolObj.getEndDN());

                  // if nextDN is not set, set it to startDN
                  if (null == poolObj.getNextDN() || "" == poolObj.getNextDN() )
                  {
                    poolObj.setNextDN(poolObj.getStartDN());
                  }

                  pDnPoolStmt.setString(5,poolObj.getNextDN());
                  pDnPoolStmt.setInt(6,j);
                  pDnPoolStmt.setString(7,poolObj.getPrefix());
          LOG.debug( "insert dn pool value " + pDnPoolStmt.toString() );
					pDnPoolStmt.executeUpdate();
					j++;
										}
								 }
			}
			// In case after updating the records if the count of pool records in the DB is more than
			// the pool records in the form, then delete the additional records from the DB
			sqlsel = "SELECT Count(*) as countPoolList  from DirectoryPluginPoolList where fkdirectorypluginconfig = ?" ;
			// Trims leftover priorities. For example, if the table held priorities 1 to 4 and the
			// form now has two valid pools, j is 3 and the count is 4, so priorities 3 and 4 are
			// deleted.
			PreparedStatement pCountDnPoolStmt = con.prepareStatement(sqlsel);
			pCountDnPoolStmt.setString(1, f.getPkid());
			rssel = pCountDnPoolStmt.executeQuery();
			String count = null;
			while(rssel.next()){
			count = rssel.getString("countPoolList");
			int countval = Integer.parseInt(count);
			for(int k = j; k <= countval; k++){

			pDelDnPoolStmt.setString(1,f.getPkid());
            pDelDnPoolStmt.setInt(2,k);
			pDelDnPoolStmt.executeUpdate();
			}

			}

    }

    private void insertAttrs( CCMConnector con ) throws Exception
    {
        // Inserts one attribute row per rule with non-empty text, using the rule's long value as
        // the server-attribute key; rules with empty text are skipped. It is called only on
        // insert, where no rows exist yet.
        DirectoryForm f = (DirectoryForm) m_form;
        PreparedStatement pAttrStmt = con.prepareStatement( INSERT_ATTR );
        for( int i = 0; i < f.getRules().length; i++ )
        {
            long key = f.getRules()[i].getLval();
            String value = f.getRules()[i].getText();
            if( value != null && value.length() > 0 )
            {
                pAttrStmt.clearParameters();
                pAttrStmt.setString( 1, ( new RandomGUID() ).toString() );
                pAttrStmt.setString( 2, f.getPkid() );
                pAttrStmt.setLong( 3, key );
                pAttrStmt.setString( 4, value );
                LOG.debug( "insert attr " + pAttrStmt.toString() );
                pAttrStmt.executeUpdate();
            }
        }
    }

    private void updateAttrs( CCMConnector con ) throws Exception
    {
        // Per rule with non-empty text, the stored attribute row is updated if one exists and
        // inserted otherwise. Empty text leaves any stored value unchanged rather than clearing
        // it. Each result set is closed inside the loop; the repeat close in finally has no effect
        // on an already closed JDBC result set.
        DirectoryForm f = (DirectoryForm) m_form;
        PreparedStatement selectAttrStmt = con.prepareStatement( SELECT_ATTRIBUTE );
        PreparedStatement updateAttrStmt = con.prepareStatement( UPDATE_ATTRIBUTE );
        PreparedStatement insertAttrStmt = con.prepareStatement( INSERT_ATTR );
        ResultSet rs = null;
        try{
	        String pkid = f.getPkid();
	        for( int i = 0; i < f.getRules().length; i++ )
	        {
	            long key = f.getRules()[i].getLval();
	            String value = f.getRules()[i].getText();
	            if( value != null && value.length() > 0 )
	            {
	                selectAttrStmt.clearParameters();
	                selectAttrStmt.setString( 1, pkid );
	                selectAttrStmt.setLong( 2, key );
	                rs = selectAttrStmt.executeQuery();
	                if( rs.next() )
	                {
	                    //Update
		                updateAttrStmt.clearParameters();
		                updateAttrStmt.setString( 1, value );
		                updateAttrStmt.setString( 2, pkid );
		                updateAttrStmt.setLong( 3, key );
		                LOG.debug( "update attr for tkldapserverattr=" + key + ", fkdirectorypluginconfig=" + pkid + ", dirobjectclassattrname=" + value );
		                updateAttrStmt.executeUpdate();
	                }
	                else {
	                	// Insert
	                	insertAttrStmt.clearParameters();
		                insertAttrStmt.setString( 1, ( new RandomGUID() ).toString() );
		                insertAttrStmt.setString( 2, pkid );
		                insertAttrStmt.setLong( 3, key );
		                insertAttrStmt.setString( 4, value );
		                LOG.debug( "insert attr for tkldapserverattr=" + key + ", fkdirectorypluginconfig=" + pkid + ", dirobjectclassattrname=" + value );
		                insertAttrStmt.executeUpdate();
	                }
	                rs.close();
	            }
	        }
        }finally{
        	if(rs != null)
        		rs.close();
        	if(updateAttrStmt != null)
        		updateAttrStmt.close();
        	if(insertAttrStmt != null)
        		insertAttrStmt.close();
        	if(selectAttrStmt != null)
        		selectAttrStmt.close();
        }
    }

    /* Update directorypluginconfigDirGroupMap table to reflect the new user groups.
    	Compare the previous list and the new User Groups. Remove any common items.
    	Add any remaining new UG
    	Delete anything out of old UG that is not in the new list
    */
    private void updateDirectoryPCDirGroupMap( CCMConnector con, String pkid, String usergroupList, HttpServletRequest request ) throws Exception
    {
  	  	// Old and new lists are matched case-insensitively, and each match is removed from the old
  	  	// list; whatever remains in the old list is deleted afterwards. For example, old [a, b]
  	  	// with new "b;c" inserts c and deletes a. A null or empty new list deletes every old
  	  	// mapping.
  	  	PreparedStatement pstmt = null;
  	  	try
  	  	{
  	        List oldUGs = getOldUsergroups(pkid);     //get previous list

  	        if(usergroupList!=null && usergroupList.length()>0)
  	        {
  	            String[] newUGs = usergroupList.split( ";" );
  	            for( int j = 0; j < newUGs.length; j++ ) //new usergroup-list loop
  	            {
	                boolean found = false;
	                for( int k = 0; k < oldUGs.size(); k++ ) // old usergroup-list loop
	                {
	                    // Removing the matched entry means a second identical new entry no longer
	                    // finds it and is inserted as new.
	                    if( newUGs[j].equalsIgnoreCase( (String) oldUGs.get( k ) ) )
	                    {
	                        found = true;
	                        LOG.debug( " Test:Printing Value of Old before remove" + newUGs[j] + (String) oldUGs.get( k ) );
	                        oldUGs.remove( k ); // remove common user-groups from existing list
	                        break;
	                    }
	                } // end of old usergroup-list loop
	                if( !found ) // new user-group indeed
	                {
	                    LOG.debug( " Test:Printing Value of Old before delete" + newUGs[j] );
	                    pstmt = con.prepareStatement( INSERT_UG_MEMBER );
	                    // add new members to this user-group
	                    pstmt.setString( 1, ( new RandomGUID( false ) ).toString() );
	                    pstmt.setString( 2, pkid );
	                    pstmt.setString( 3, newUGs[j] );
	                    int rows = pstmt.executeUpdate();
	                    LOG.debug( "Added " + rows + " usergroup members." );
	                }
  	            } // end of new usergroup-list loop
  	        } //End of if condition for for null or empty user-group value at top.
  	        //remove previous existing association(s) to user-group
  	        for( int k = 0; k < oldUGs.size(); k++ )
  	        {
  	            LOG.debug( " Test:Printing Value of Old " + (String) oldUGs.get( k ) );
  	            // Empty pkids in the old list are skipped instead of being passed to the delete.
  	            if( ( (String) oldUGs.get( k ) ).length() > 0 )
  	            {
	                pstmt = con.prepareStatement( DELETE_UG_MEMBER );
	                pstmt.setString( 1, pkid );
	                pstmt.setString( 2, (String) oldUGs.get( k ) );
	                int rows = pstmt.executeUpdate();
	                LOG.debug( "Deleted " + rows + " usergroup members." );
	 			}
            }
        }
        catch( Exception e )
        {
            LOG.error( "Exception thrown in updateUsergroupMembers. " + e );
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                pstmt.close();
            }
        }

    }

    /**
     * Reads the group pkids currently mapped to the configuration through FastAccess, not through
     * the caller's connector. The pkid is embedded as a quoted literal with its quotes doubled by
     * escapeLiteral.
     */
    private List getOldUsergroups( String pkid ) throws Exception
    {

        //Get old list from db
        List oldUGs = new ArrayList();

        //prep the old usergroup list
        FastAccess list = new FastAccess();
        StringBuffer sb = new StringBuffer();
        sb.append( SELECT_GROUP_FOR_USER ).append( "fkdirectorypluginconfig " ).append( "='" ).append( escapeLiteral( pkid ) ).append( "'" );
        list.selectCustom( sb.toString() );
        while( !list.isEOF() )
        {
            // FastAccess is read as a cursor: isEOF ends the loop, and moveNext must run on each
            // pass or the loop never ends.
            oldUGs.add( list.getCurrentItem().getStringVal( "pkid" ) );
            list.moveNext();
        }
        return oldUGs;
    }

    private static String escapeLiteral( String value )
    {
        // Doubles single quotes for use inside a quoted SQL literal; for example ab'c becomes
        // ab''c. String.valueOf turns a null argument into the text null.
        return String.valueOf( value ).replace( "'", "''" );
    }

}
