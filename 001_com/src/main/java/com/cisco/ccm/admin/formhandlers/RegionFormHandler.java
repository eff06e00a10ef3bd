/*
 * Reads, creates and updates region rows and their pairwise relationship rows in the region matrix
 * table, and builds the bandwidth dropdown options. insert and update turn form values into SQL
 * strings through the inherited vf builder, queue them in a list and run them together through
 * executeUpdate. update reads the relationship beans on the form, the list that setRelationShips
 * fills, to decide for each chosen other region whether to update, delete or insert a matrix row.
 * show reads a service parameter and the region row, then setRelationShips turns each matrix row
 * into a bean with localized bandwidth and codec text, sorted by a locale-aware collator.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.RegionRelationShip;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RegionForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RegionCollator;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBandwidth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CRUD for region
 */
public class RegionFormHandler extends BaseFormHandler{
	// Add Logger to get the Log's in the trace file
	private static final Log LOG = LogFactory.getLog(RegionFormHandler.class);
	
	// define region matrix table name
	private final String REGION_MTX_TBL = "regionmatrix";
	/**
	 * Column names, used both as keys in the maps passed to the vf builder and as ResultSet column
	 * labels.
	 */
	private final String PKID = "pkid";
	private final String TKBANDWIDTH = "tkbandwidth";
	private final String AUDIOBANDWIDTH = "audiobandwidth";
	private final String VIDEOBANDWIDTH = "videobandwidth";
	private final String IMMERSIVEBANDWIDTH = "immersivebandwidth";
	private final String NAME = "name";
	/**
	 * Written by doesRelationshipExist on each match; it is instance state and is not cleared
	 * between lookups, so it keeps the last matched pkid.
	 */
	private String pkidOfRelationship = null;
	/**
	 * Stored video or immersive bandwidth of -2 is rendered by setRelationShips as the system
	 * default, and new matrix rows start with it.
	 */
	public static final String DEFAULT = "-2";
	/**
	 * Form sentinel meaning leave this field as it is; buildTypeBandwidthOption gives the enum -3
	 * option this value.
	 */
	public static final String KEEP_CURRENT = "-3";
	/**
	 * Audio radio value, and stored audio bandwidth, meaning system default; setRelationShips
	 * checks both against 0.
	 */
	public static final String BANDWITH_DEFAULT = "0";
	//constant for db field fkCodecList in region matrix
	private final String FKCODECLIST = "fkCodecList";
	

	/**
	 * RegionFormHandler object constructor
	 * @param _form - RegionForm object
	 */
	public RegionFormHandler(RegionForm _form) {
		super(_form);
	}
	
		
	
	/**
	 * Execute record insertion to according table. 
	 * Rasie an exception if fail
	 *
	 */
	public void insert() throws Exception{
		
		// The new key is set on the form before the form's input is read into the map.
		m_form.setPkid( new RandomGUID(false).toString() );

		// getting input form form and prepare to build create sql statement
		HashMap input =getInput(m_form);
		// table_name is inherited; the insert goes to the form handler's own table, not the region
		// matrix.
		vf.setTable(table_name);

		// LinkedList used to store all need-updated SQL create statement
		LinkedList insertList = new LinkedList();

		// build insert string
		insertList.addLast(vf.buildInsertString(input));

		// execute sql statements
		executeUpdate(insertList);
		
	}
	
	/**
	 * Execute update action for selected record and its region relationships
	 * @param request - Servlet request from user
	 */
	public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
		// Column names for the two ends of a region matrix row; used only when inserting a new
		// relationship.
		String regionA="fkregion_a";
		String regionB="fkregion_b";
		RegionForm regionForm = (RegionForm)m_form;
		HashMap hm = new HashMap();
		List regionRelationshipList = regionForm.getRegionRelationshipList();
		// LinkedList used to store all need-updated SQL update statement
		LinkedList updateList = new LinkedList();
		// The localized system-default label doubles as a marker: setRelationShips prefixes
		// default values with it, so startsWith on a bean's text tells whether the stored value is
		// a default.
		CMUIMessageResources res = CMUIMessageResources.getCMUIMessageResources( "resource.System" );
		String useSystemDefault=res.getMessage(request.getLocale(),"region.radio.defaults");

		// The region's own row gets only its pkid and name; this statement is queued first and
		// always runs, even when no relationship changes.
		hm.clear();
		hm.put(PKID, regionForm.getPkid());  
		hm.put(NAME, regionForm.getName());
		vf.setTable(regionForm.getPrimaryTable());

		// Built while vf still points at the primary table; the later switch to the matrix table
		// does not affect this string.
		updateList.addLast(vf.buildUpdateString(hm));
	
		// Debug logging only; this and the next line call equals on form getters, so a null form
		// value would throw here before any SQL runs.
		LOG.debug("DD regionForm.getTkbandwidth().equals(KEEP_CURRENT),regionForm.getVideobandwidthr().equals(KEEP_CURRENT), regionForm.getFkCodecList().equals(KEEP_CURRENT):" + regionForm.getAudiobandwidth_dropdown().equals(KEEP_CURRENT) + "," +  regionForm.getVideobandwidthr().equals(KEEP_CURRENT) + "," +regionForm.getFkCodecList().equals(KEEP_CURRENT));

		LOG.debug("DD regionForm.getVideobandwidthr(),regionForm.getVideobandwidth(),regionForm.getFkCodecList():" + regionForm.getVideobandwidthr() + "," + regionForm.getVideobandwidth() + "," + regionForm.getFkCodecList());

		/* if nothing changed on radio buttons, dropdowns and check boxes, then don't go in to update relationships */
		if(regionForm.getAudiobandwidth_radio().equals(BANDWITH_DEFAULT) && regionForm.getAudiobandwidth_dropdown().equals(KEEP_CURRENT)
			&& regionForm.getVideobandwidthr().equals(KEEP_CURRENT) && regionForm.getFkCodecList().equals(KEEP_CURRENT)
			&& regionForm.getImmersivebandwidth_radio().equals(KEEP_CURRENT))
		{
			
		}
		else
		{
		      // The empty branch above skips relationship work only when audio radio is default
		      // with dropdown keep-current and video, codec and immersive are all keep-current;
		      // then only the name update runs.
		      String otherRegions[]=regionForm.getOtherRegions();

		      // Every statement built from here on targets the region matrix table.
		      vf.setTable(REGION_MTX_TBL);
		      // With no other regions selected, no matrix rows are touched, even if bandwidth
		      // fields changed.
		      if(otherRegions!=null)
		      {
		    	  for(int i=0; i<otherRegions.length;i++)
		    	  {
		    		  // The map is reused across regions; clearing it stops one region's fields
		    		  // from leaking into the next statement.
		    		  hm.clear();

		    		  RegionRelationShip regionrelationship;
		    		  // Matches the pair in either column order, so a row stored as (other, this)
		    		  // is found as well as (this, other).
		    		  regionrelationship = doesRelationshipExist(regionForm.getPkid(),otherRegions[i].trim(),regionRelationshipList);
		    		  if(regionrelationship!=null)
		    		  {  
		    			  // update audiobandwidth field

				    	  hm.put(PKID, regionrelationship.getPkid());
					
				    	  // Audio is written unless the radio is default and the dropdown is
				    	  // keep-current; e.g. radio "0" with dropdown "64" writes the form's
				    	  // audio value.
				    	  if (!regionForm.getAudiobandwidth_radio().equals(BANDWITH_DEFAULT) ||
				                  (regionForm.getAudiobandwidth_radio().equals(BANDWITH_DEFAULT) && !regionForm.getAudiobandwidth_dropdown().equals(KEEP_CURRENT)))
				          {
				    		  hm.put(AUDIOBANDWIDTH, regionForm.getAudiobandwidth());
					      }
				    	  /* update video bandwidth field */
				    	  if (!regionForm.getVideobandwidthr().equals(KEEP_CURRENT)) {
							  // Video, immersive and codec follow the same rule: written only when
							  // the form value is not the keep-current sentinel.
							  hm.put(VIDEOBANDWIDTH, regionForm.getVideobandwidth());
						  }
						  /* update immersive video bandwidth field */
						  if (!regionForm.getImmersivebandwidth_radio().equals(KEEP_CURRENT)) {
							  hm.put(IMMERSIVEBANDWIDTH, regionForm.getImmersivebandwidth());
						  }
						  /* update fkCodecList */
						  if (!regionForm.getFkCodecList().equals(KEEP_CURRENT)) {
							  hm.put(FKCODECLIST, regionForm.getFkCodecList());
						  }
				    				
				    	  /* if audio bandwidth and video bandwidth were default and codec was non record then delete the row no effect 
				    	   * otherwise only update the DB
				    	   **/
						  if((!hm.containsKey(AUDIOBANDWIDTH) && regionrelationship.getAudiobandwidth().trim().startsWith(useSystemDefault)||regionForm.getAudiobandwidth_dropdown().equals(BANDWITH_DEFAULT))&&
				    			  (!hm.containsKey(VIDEOBANDWIDTH) && regionrelationship.getVideobandwidth().trim().startsWith(useSystemDefault)||regionForm.getVideobandwidthr().equals(DEFAULT))&&
				    			  (!hm.containsKey(IMMERSIVEBANDWIDTH) && regionrelationship.getImmersivebandwidth().trim().startsWith(useSystemDefault)||regionForm.getImmersivebandwidth_radio().equals(DEFAULT))&&
				    			  (!hm.containsKey(FKCODECLIST) && regionrelationship.getFkCodecList() == null||regionForm.getFkCodecList().equals("")))
				    	  {
				    			  // With && binding tighter than ||, each group reads as (field
				    			  // not being written and row currently at its default) or form
				    			  // chose the default (audio dropdown "0", video "-2", immersive
				    			  // "-2", codec ""); e.g. all four chosen as default deletes the
				    			  // row. The pkid comes from the loaded bean.
				    			  updateList.addLast("delete from "+REGION_MTX_TBL+ " where " + PKID +"='" +regionrelationship.getPkid() + "'");
				    	  }
				    	  else {
				    		  // Otherwise only the fields put into the map above, plus the pkid,
				    		  // are updated.
				    		  LOG.debug("final update list from if :" +  updateList.toString());
				    		  updateList.addLast(vf.buildUpdateString(hm));
				    	  }
		    		  } else {	
			    		  
			    		  // A new row starts at the default sentinels, audio "0" and video and
			    		  // immersive "-2", which setRelationShips shows as system default; the
			    		  // form's choices below overwrite them.
			    		  hm.put(PKID, new RandomGUID(false).toString());
					      hm.put(regionA,regionForm.getPkid());
					      hm.put(regionB,otherRegions[i].trim());
					      hm.put(AUDIOBANDWIDTH, "0");
					      hm.put(VIDEOBANDWIDTH, "-2");
					      hm.put(IMMERSIVEBANDWIDTH, "-2");
					      if (!regionForm.getAudiobandwidth_radio().equals(BANDWITH_DEFAULT) ||
					                  (regionForm.getAudiobandwidth_radio().equals(BANDWITH_DEFAULT) && !regionForm.getAudiobandwidth_dropdown().equals(KEEP_CURRENT)))
					      {
					        hm.put(AUDIOBANDWIDTH, regionForm.getAudiobandwidth());
					      }
					      /* set video bandwidth field */
				    	  if (!regionForm.getVideobandwidthr().equals(KEEP_CURRENT)) {
							  hm.put(VIDEOBANDWIDTH, regionForm.getVideobandwidth());
						  }
						  /* set imensive video bandwidth field */
						  if (!regionForm.getImmersivebandwidth_radio().equals(KEEP_CURRENT)) {
							  hm.put(IMMERSIVEBANDWIDTH, regionForm.getImmersivebandwidth());
						  }
				    	  /* set codec list */
						  if (!regionForm.getFkCodecList().equals(KEEP_CURRENT)) {
							  // fkCodecList is left out unless chosen, so a new row has no codec
							  // list and shows the default codec list name.
							  hm.put(FKCODECLIST, regionForm.getFkCodecList());
						  }
					      // add insert statement for the new relationship
					      updateList.addLast(vf.buildInsertString(hm));
		    		  }
		    	  }// for loop for other regions
		      }// if(otherRegions!=null)

		}
	    // Statements run in the order queued: region name update first, then one statement per
	    // other region.
	    LOG.debug("****\nDD updateList:" + updateList.toString()+"\n****");
	    executeUpdate(updateList);
		
	}
	

	

	/**
	 * Returns the first bean whose two region keys match the pair in either order, recording its
	 * pkid; returns null for a null or empty list or no match.
	 */
	private RegionRelationShip doesRelationshipExist(String originalPkid, String otherRegionPkid, List regionList) {

	      if(regionList==null || regionList.size()==0) return null;

	      RegionRelationShip rr;
	      for(int i=0;i<regionList.size();i++)
	      {
	        rr= (RegionRelationShip)regionList.get(i);
	        if(      (rr.getFkregion_a().equals(originalPkid) && rr.getFkregion_b().equals(otherRegionPkid))
	              || (rr.getFkregion_a().equals(otherRegionPkid) && rr.getFkregion_b().equals(originalPkid)) )
	        {
	           setPkidOfRelationship(rr.getPkid());
	           return rr;
	        }
	      }

	      return null;
	    }
		
	/**
	 * Returns false when no region row has the pkid; any exception is logged at debug level and
	 * rethrown, and the result set, statement and connection are closed in all cases.
	 */
	public boolean show(String tableName, String pkid, RegionForm _form, HttpServletRequest request) throws Exception{
		boolean retrieved = false;
		CCMConnector con = null;
		ResultSet rs  = null;
		PreparedStatement stmt = null;
		
		try {
			// get data from db
			ItemObj rp = new ItemObj(tableName);
			String query = null;
			// Only the parameter value "1" yields "true"; a missing row or any other value yields
			// "false", and if several rows come back the last one wins.
			String queryVal = "1";
			String deductaudioBW = null;
			
			con = new CCMConnector();
		
			query = "SELECT paramvalue FROM ProcessConfig WHERE paramname='DeductAudioBandwidthFromAudioPoolForVideoCall'";
			stmt = con.prepareStatement(query);
			LOG.debug("Query to fetch the value of Service Parameter : " + stmt.toString());
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				deductaudioBW = rs.getString("paramvalue");
				LOG.debug("Value of Service Parameter for Deduct Audio Bandwidth : "+ deductaudioBW);
			}
			
			if(deductaudioBW != null && deductaudioBW.equals(queryVal)) {
				_form.setDeductAudioBandwidth("true");
			} else {
				_form.setDeductAudioBandwidth("false");
			}
			
			if ( LOG.isDebugEnabled() ) {
				LOG.debug("retrieving record for " + pkid + " from db ");
			}
			// The row is read from the tableName argument, while the device count below uses the
			// form's primary table.
			retrieved = rp.retrieve(PKID, pkid);
			
		
			// if record is not retrieved (no such record), return from method
			if ( !retrieved ) return false;
			
			// fill in region form data
			_form.setPkid(rp.getStringVal(PKID));
			// The form's pkid is set from the row read, so the relationship lookup in
			// setRelationShips runs on it.
			_form.setName( rp.getStringVal(NAME));
					
			// calculate and set affected device count
			_form.setAffectedDeviceCount( DbRelatedUtil.getDblMultipleDeviceResetCount( pkid, 
					_form.getPrimaryTable()));
					
			// setting region relationship
			setRelationShips( _form,request );
			
			return true;

		} catch ( Exception e ) {
			if(LOG.isDebugEnabled())
			{
				LOG.debug("Error occurred while reading "+_form.getPrimaryTable()+" from database: " + e.getMessage());
			}
			// Rethrown after logging so the caller sees the failure; the finally block still
			// closes resources.
			throw e;
		} finally {

			if ( rs != null ) rs.close();
			if ( stmt != null ) stmt.close();
			if ( con != null ) con.close();
			
		}
	}	
	
		
	/**
	 * Errors are logged and not thrown, so on failure the form's relationship list and count are
	 * not set by this call.
	 */
	public void setRelationShips( RegionForm _form, HttpServletRequest request ) throws SQLException {
		String name = null;
		RegionRelationShip rrs = null;
		CCMConnector con = null;
		PreparedStatement regionMatrix = null;
		Statement region = null;
		Statement defaults = null;
		String noneVal = "-1";
		//"-1" is shown as none for bandwidth values
		// internalization
		CMUIMessageResources res = CMUIMessageResources.getCMUIMessageResources( "resource.System" );
		String none=res.getMessage(request.getLocale(),"region.relationship.video.bandwidth.none");
		String useSystemDefault=res.getMessage(request.getLocale(),"region.radio.defaults");
		String kbps=res.getMessage(request.getLocale(),"region.kbps");
		
		ResultSet resultSet = null;
		ResultSet rsName = null;
		ResultSet defaultResultSet = null;
		
		
		try {
			con = new CCMConnector();
			// The same pkid is bound to both placeholders so rows with the region on either side
			// are returned.
			regionMatrix = con.prepareStatement("select pkid,fkregion_a,fkregion_b,audiobandwidth,videobandwidth,fkCodecList, immersivebandwidth from " +
							REGION_MTX_TBL + " where fkregion_a=? OR fkregion_b=?");
			region = con.createStatement();
			defaults = con.createStatement();
			
			String videobandwidth = null;
			String immersivebandwidth = null;
			rrs = null;
			Collator myCollator = Collator.getInstance(); 
			
			// fetch all regions in the DB where the current region is associated in a relationship
			regionMatrix.setString(1, _form.getPkid());
			regionMatrix.setString(2, _form.getPkid());
			resultSet = regionMatrix.executeQuery();
			
			// add all those regions to a treeset
			RegionCollator usCollator = RegionCollator.getInstance(request.getLocale());
			// Order, and whether two beans count as equal, come from the RegionCollator; beans it
			// ranks equal are kept only once.
			TreeSet rr = new TreeSet(usCollator);
			
			
			while(resultSet.next()){
				
				
				// get the name of the region
				String whereClause = 
						(resultSet.getString("fkregion_b").equals(_form.getPkid()) ?
								" where pkid='" + resultSet.getString("fkregion_a") + "'" : 
									" where pkid='" + resultSet.getString("fkregion_b") + "'");
				
				// Reads the name of the region at the other end: if this region is fkregion_b the
				// name comes from fkregion_a, else from fkregion_b; for an intra-region row both
				// give this region's own name.
				rsName = region.executeQuery( "select name from " + 
						_form.getPrimaryTable() + whereClause);

				// next is called without checking its result, so a matrix row pointing at a
				// missing region makes getString fail and ends the whole load.
				rsName.next();
				name = rsName.getString("name");

		 
				// add to bean
				rrs = new RegionRelationShip();
				rrs.setName(name);
				rrs.setPkid(resultSet.getString("pkid"));
				rrs.setFkregion_a(resultSet.getString("fkregion_a"));
				rrs.setFkregion_b(resultSet.getString("fkregion_b"));
				
				// default bandwith query
				String defaultBandwith = "select enum from TypeBandwidth inner join processconfig on TypeBandwidth.bandwidth=processconfig.paramvalue where processconfig.paramname=";
				String param = null;
				// default codecList query
				String defaultCodecList = "select name from codeclist inner join processconfig on codeclist.pkid=processconfig.paramvalue where processconfig.paramname=";
				String param2 = null;
				// default video query
				String defaultVideo = "select paramvalue from processconfig where paramname=";
				String param3 = null;
				//default immersive video query
				String defaultImmersiveVideo = "select paramvalue from processconfig where paramname=";
				String param4 = null;
				
				// if it is intra region
				if(resultSet.getString("fkregion_a").equals(resultSet.getString("fkregion_b"))) {
					// A row whose two ends are the same region reads the Intra service parameters;
					// any other row reads the Inter ones.
					param = "'IntraAudioRegionDefault'";
					param2 = "'IntraAudioRegionDefaultCodecList'";
					param3 = "'IntraVideoRegionDefault'";
					param4 = "'IntraImmersiveVideoRegionDefault'";
				} else {
					//if it is inter region
					param = "'InterAudioRegionDefault'";
					param2 = "'InterAudioRegionDefaultCodecList'";
					param3 = "'InterVideoRegionDefault'";
					param4 = "'InterImmersiveVideoRegionDefault'";
				}
				
				// Each query is completed by appending the quoted parameter name picked above.
				defaultBandwith=defaultBandwith + param;
				defaultCodecList=defaultCodecList + param2;
				defaultVideo = defaultVideo + param3;
				defaultImmersiveVideo = defaultImmersiveVideo + param4;
				
				// if region relationship has default value of audio bandwidth
				if(_form.getAudiobandwidth_radio().equals(BANDWITH_DEFAULT) && resultSet.getInt(AUDIOBANDWIDTH)==0){
					// Default text is shown only when the form's audio radio is "0" and the stored
					// value is 0, as the label followed by the localized bandwidth name in
					// parentheses.
					defaultResultSet = defaults.executeQuery(defaultBandwith);
					defaultResultSet.next();
					int ac = defaultResultSet.getInt("enum");
					rrs.setAudiobandwidth(useSystemDefault + " (" + 
							EnumUtil.getLocalizedString(com.cisco.ccm.dbl.TypeTables.TypeBandwidth.class, 
									request.getLocale(), ac)+")");
				} else {
				// if normal selection of radio button or if audio bandwidth has a value in the TypeBandWidth table
				    PreparedStatement typeBandwidth = con.prepareStatement("SELECT enum from TYPEBANDWIDTH where enum != -3 AND bandwidth = ?");
					// Looks up the enum for the stored kbps, skipping enum -3; with no match the
					// raw number is shown, e.g. 64 becomes "64" plus the localized kbps label.
					int audiobandwidth1 = resultSet.getInt(AUDIOBANDWIDTH);
					typeBandwidth.setInt(1, audiobandwidth1);
					ResultSet rs = typeBandwidth.executeQuery();			
					
					if( rs.next() ) {
						rrs.setAudiobandwidth( EnumUtil.getLocalizedString(com.cisco.ccm.dbl.TypeTables.TypeBandwidth.class, 
							request.getLocale(), rs.getInt("enum") ));
					} else {
						rrs.setAudiobandwidth(Integer.toString(audiobandwidth1)+" "+kbps);
					}
				}
				
				
				//set fkCodeList
				rrs.setFkCodecList(resultSet.getString(FKCODECLIST));

                //if fkCodecList is null, then get default from processconfig table. 
				if(resultSet.getString(FKCODECLIST)==null){
					// A null codec list means the row uses the configured default codec list,
					// shown as the label plus that list's name.
					defaultResultSet=defaults.executeQuery(defaultCodecList);
					defaultResultSet.next();
					rrs.setFkCodecListName(useSystemDefault+" (" +defaultResultSet.getString("name")+ ")");
					}else{
					// Reusing the region statement closes rsName under JDBC rules; its name was
					// already read above.
					ResultSet rsCodecListName = region.executeQuery("select name from " +
										"codeclist where pkid='"+resultSet.getString(FKCODECLIST)+"'");
					rsCodecListName.next();
					rrs.setFkCodecListName(rsCodecListName.getString("name"));
					
				}
				
				// for video bandwidth
				if (DEFAULT.equals(Integer.toString(resultSet.getInt(VIDEOBANDWIDTH)))) {
					// Stored -2 is shown as the default label followed by the configured parameter
					// value in kbps, e.g. "(384 kbps)" after the label.
					defaultResultSet = defaults.executeQuery(defaultVideo);
					defaultResultSet.next();
					
					videobandwidth = useSystemDefault + " (" + 
					Integer.toString(defaultResultSet.getInt("paramvalue")) + " " + kbps +")";
					
				} else {
					// show text as "value kbps"
					videobandwidth = Integer.toString(resultSet.getInt(VIDEOBANDWIDTH));
					// do not add kbps if value is None
					if (myCollator.compare(videobandwidth, noneVal) != 0) 
						videobandwidth = videobandwidth + " " + kbps ;
				}
				// set None if value is -1
				videobandwidth = (myCollator.compare(videobandwidth, noneVal) == 0)?none:videobandwidth;
				// Only a stored -1 reaches the None text: e.g. -1 stays "-1" without the kbps
				// suffix and is then replaced by the localized None text, while 384 becomes "384"
				// plus the kbps label.
				rrs.setVideobandwidth(videobandwidth);
				// video bandwidth
				
				// for immersive video bandwidth
				if (DEFAULT.equals(Integer.toString(resultSet.getInt(IMMERSIVEBANDWIDTH)))) {
					// Immersive bandwidth is rendered the same way, but reads the immersive
					// default parameter.
					defaultResultSet = defaults.executeQuery(defaultImmersiveVideo);
					defaultResultSet.next();
					
					immersivebandwidth = useSystemDefault + " (" + 
					Integer.toString(defaultResultSet.getInt("paramvalue")) + " " + kbps +")";
					
				} else {
					// show text as "value kbps"
					immersivebandwidth = Integer.toString(resultSet.getInt(IMMERSIVEBANDWIDTH));
					// do not add kbps if value is None
					if (myCollator.compare(immersivebandwidth, noneVal) != 0) 
						immersivebandwidth = immersivebandwidth + " " + kbps ;
				}
				// set None if value is -1
				immersivebandwidth = (myCollator.compare(immersivebandwidth, noneVal) == 0)?none:immersivebandwidth;
				// The bean is complete here; it is added to the sorted set next.
				rrs.setImmersivebandwidth(immersivebandwidth);
				// immersive video bandwidth
				rr.add(rrs);
			}
			
			// The list is copied from the sorted set in collator order, and the count is stored as
			// a string.
			_form.setRegionRelationshipList(new ArrayList(rr));
			_form.setRegionRelationshipCount( "" + rr.size());
			
		} catch (Exception e) {
			// The exception is logged and not rethrown, so show still returns true after a failed
			// relationship load.
			LOG.error(e);
						
		} finally {
			// Statements and the connection are closed before the result sets; a failure in any
			// close stops the closes after it.
			if (regionMatrix != null) { regionMatrix.close(); }
			if (region != null) { region.close(); }
			if (defaults != null) { defaults.close(); }
			if (con != null) { con.close(); }
			if (resultSet != null) { resultSet.close(); }
			if (rsName != null) { rsName.close(); }
			if (defaultResultSet != null) { defaultResultSet.close(); }
		}
	}

	
	/**
	 * Used only by doesRelationshipExist.
	 */
	private void setPkidOfRelationship(String _pkidOfRelationship) {
	    pkidOfRelationship = _pkidOfRelationship;
	}
	
	private String getPkidOfRelationship() {
	  return pkidOfRelationship;
	}
		
	/**
	 * Loads Bandwith drop down list box options - builds SelectOption bean and returns an ArrayList 
	 */
	public static ArrayList buildTypeBandwidthOption(HttpServletRequest request){
		// Returns null for a null request; otherwise options follow enum order, and a database
		// error is logged and the rows read so far are returned.
		ArrayList optionList = new ArrayList();
		SelectOption option = null;
		String moniker = null;
		String bandwidth = null;
		String name = null;
		CCMConnector con = null;
		ResultSet resultSet = null;
		String bdEnum = null;
		
		// no options can be localized without a request
		if ( request == null ) 
			{
				LOG.debug("request object is NULL");
				return null;
			}
		
		try {
			con = new CCMConnector();
			resultSet = con.executeQuery("SELECT enum, bandwidth from TYPEBANDWIDTH order by enum");
			while (resultSet.next()){
				bandwidth=Integer.toString(resultSet.getInt("bandwidth"));
				bdEnum=Integer.toString(resultSet.getInt("enum"));
				name = EnumUtil.getLocalizedString(com.cisco.ccm.dbl.TypeTables.TypeBandwidth.class, request.getLocale(), resultSet.getInt("enum"));
				// The enum -3 row takes "-3" as its value, matching KEEP_CURRENT; every other row
				// takes its bandwidth in kbps, which update writes straight into the audio column.
				if (bdEnum.equalsIgnoreCase("-3")){
					option = new SelectOption(bdEnum, name);
				} else {
					option = new SelectOption(bandwidth, name);
				}
				optionList.add(option);
			}
		} catch ( Exception e ) {
			LOG.error(e);	
		} finally {
			// Only the connection is closed here; the result set is not closed separately.
			if ( con != null ) con.close();
		}
		return optionList;
	}

	
}
