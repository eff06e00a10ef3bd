/*
 * Loads and saves the busy-lamp-field speed-dial entries of one device. select reads the device's
 * phone template and name, counts the template's BLF speed-dial buttons, builds a fixed list of
 * 199 rows filled from blfspeeddial joined to numplan and routepartition, and hands that list to
 * the page as the defaultmatrix request attribute. insert and update both go through doUpdate,
 * which deletes every blfspeeddial row of the device and reinserts each row that has a destination
 * or a directory-number key. Rows come from supercopymatrix when it is set and otherwise from the
 * request. select clears supercopymatrix, so a supercopied list must be set after any select and
 * before the save.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.BLFMatrix;
import com.cisco.ccm.admin.forms.BLFSpeeddialForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBLFSDOption;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLFSpeeddialFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(BLFSpeeddialFormHandler.class);
    /**
     * Rows supplied directly instead of from the request; while non-null, doUpdate saves these and
     * ignores the defaultmatrix request parameters.
     */
    private ArrayList supercopymatrix = null;

    public BLFSpeeddialFormHandler(BLFSpeeddialForm _form) {
        super(_form);
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSqlLiteral(String _value) {
        return _value == null ? null : _value.replace("'", "''");
    }

    @Override
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
                                             throws Exception {
        boolean retVal = false;
        BLFSpeeddialForm blfForm = (BLFSpeeddialForm) _baseForm;
	CCMConnector con = null;
        
        try {
        	String deviceId = _request.getParameter("fkDevice");
        	String tkProduct = _request.getParameter("tkProduct");
        	String closewin = _request.getParameter("closeWin");
            String fkPhoneTemplate = null;
        	LOG.debug("Parameters :: " + deviceId + " :: " + tkProduct);
        	
        	con = new CCMConnector();
        	// Without an fkDevice parameter nothing is queried and the form and request attributes
        	// are left untouched.
        	if (deviceId != null) {
                //TODO: get this from the capabilities.
        		int defaultmatrixsize = 199;
                int onPhoneCount = 0;
        		
        		Statement stmt = con.createStatement();
                
                // Request values go through escapeSqlLiteral because they are concatenated
                // straight into the SQL text.
                String deviceSql = "select D.fkphonetemplate, D.name from Device AS D where D.pkid='" + escapeSqlLiteral(deviceId) + "'";
        		LOG.debug("SQL :: " + deviceSql);
        		ResultSet rs = stmt.executeQuery(deviceSql);
        		if (rs.next()) {
                    fkPhoneTemplate = rs.getString("fkphonetemplate");
                    blfForm.setDevicename(rs.getString("name"));
        		}
        		rs.close();
                
                // Counts the BLF speed-dial buttons defined on the device's phone template; the
                // form shows it as onphonecount, and it does not limit the 199 rows built below.
                String countSql = "select count(*) as counter from phonebutton where fkphonetemplate='" + escapeSqlLiteral(fkPhoneTemplate)
                        +"' and tkfeature=" + TypeFeature.FEATURE_SPEED_DIAL_BLF;
                LOG.debug("SQL :: " + countSql);
                rs  = stmt.executeQuery(countSql);
                if(rs.next()){
                    onPhoneCount = rs.getInt("counter");
                }
                rs.close();
                
                if(defaultmatrixsize == 0){
                    defaultmatrixsize = onPhoneCount;
                }
                LOG.debug("BLF On Phone Count :: " + onPhoneCount);
        		LOG.debug("BLF Count :: " + defaultmatrixsize);

                // create the matrix
                LinkedList matrix = new LinkedList();
                // add blank row
                matrix.add(new BLFMatrix());
                
                // Rows 1 to defaultmatrixsize carry their own blfindex, so list position equals
                // blfindex until the blank row 0 is removed.
                for(int i=1; i<=defaultmatrixsize; i++){ // index 0 is always blank
                    BLFMatrix blfm = new BLFMatrix();
                    blfm.setFkdevice(deviceId);
                    blfm.setBlfindex(Integer.toString(i));
                    matrix.addLast(blfm);
                }

                String sdSql = "select blfspeeddial.*,numplan.dnorpattern, routepartition.name from blfspeeddial"
                    + " LEFT OUTER JOIN numplan ON blfspeeddial.fknumplan=numplan.pkid"
                    + " LEFT OUTER JOIN routepartition ON numplan.fkroutepartition=routepartition.pkid"
                    + " WHERE fkdevice='" + escapeSqlLiteral(deviceId) + "'";
                LOG.debug("SQL :: " + sdSql);
        		rs = stmt.executeQuery(sdSql);
        		while (rs.next()) {

                    int blfIndex = rs.getInt("blfindex");
        			// Looks up the row by its stored blfindex, so indexes must lie within 0 to
        			// defaultmatrixsize or get throws; an index of 0 lands on the blank row that
        			// is dropped later.
        			BLFMatrix blfm = (BLFMatrix)matrix.get(blfIndex);
                    blfm.setPkid(rs.getString("pkid"));
                    blfm.setFkdevice(rs.getString("fkdevice"));
                    blfm.setBlfindex(Integer.valueOf(rs.getInt("blfindex")).toString());
                    blfm.setBlfdestination(rs.getString("blfdestination"));
                    blfm.setLabel(rs.getString("label"));
                    blfm.setLabelascii(rs.getString("labelascii"));
                    blfm.setFknumplan(rs.getString("fknumplan"));
                    // With a non-empty partition name the shown value is the pattern, a localized
                    // connector text and the partition, e.g. pattern 1000 and partition PT1 give
                    // "1000 <text> PT1"; otherwise it is the pattern alone.
                    String dnPatternWPartition = (rs.getString("name") != null && rs.getString("name").length() != 0) ?
                                                 (rs.getString("dnorpattern") + " " +
                                                  CMUIMessageResources.getCMUIMessageResources(
                                                     "resource.Device").getMessage(_request.getLocale(),
                                                     "gatewayFXSFXO.in") + " " + rs.getString("name")) :
                                                 rs.getString("dnorpattern");
                    blfm.setDnorpattern(dnPatternWPartition);
                    
                    int bitmask = rs.getInt("blfsdoptionbitmask");
                    // Each declared field of TypeBLFSDOption is read as a static long, and a flag
                    // matches when all its bits are set in the mask; only the value 1 is acted on,
                    // so a mask of 3 matches 1 and turns call pickup on.
                    Field[] fields = TypeBLFSDOption.class.getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        Field theField = fields[i];
                        int bitval = (int)theField.getLong(theField);
                        if ((bitval & bitmask) == bitval)
                        {
                            switch (bitval) {
                                case 1:
                                    blfm.setCallpickup("true");
                                    break;
                            }
                            
                        }
                    }
                    
                    matrix.set(blfIndex, blfm);
        		}
        	
                // remove the 0 row
                matrix.removeFirst();
        		
        		blfForm.setFkdevice(deviceId);
        		blfForm.setTkproduct(tkProduct);
                blfForm.setFkphonetemplate(fkPhoneTemplate);
        		// After the blank row is dropped, list position i holds blfindex i+1; e.g.
        		// blfindex 3 ends up at position 2 of the defaultmatrix attribute.
        		ArrayList al = new ArrayList();
        		for (int i=0; i<matrix.size(); i++) {
        			al.add(matrix.get(i));
        		}
        		_request.setAttribute("defaultmatrix", al);
                blfForm.setOnphonecount(onPhoneCount);
                blfForm.setDefaultmatrixsize(defaultmatrixsize);
        		// Any non-empty closeWin parameter becomes "true"; absent or empty becomes an
        		// empty string.
        		if (closewin != null && closewin.length() > 0) {
        			blfForm.setCloseWin("true");
        		} else {
        			blfForm.setCloseWin("");
        		}
        	}
        } catch (Exception _e) {
            // Logs and rethrows the same exception; the finally block still clears supercopymatrix
            // and closes the connection.
            LOG.error("Error populating form :: " + _e.toString());
            throw _e;
        } finally {
            // Clearing here means a later save reads its rows from the request unless
            // setSupercopymatrix is called again after this select.
            setSupercopymatrix(null);
            if (con != null)
                con.close();
        }
        
        return retVal;
    }
    
    /**
     * Insert the current form into the table
     */
    @Override
    public final void insert( HttpServletRequest request, 
					   BaseItemForm form
					 ) throws Exception {
        doUpdate(true, request);
    }

    /** 
     * Update the table with the current form
     */
    @Override
    public final void update( HttpServletRequest request, 
					   BaseItemForm form
					 ) throws Exception {
        doUpdate(false, request);
    }

    /**
     * Insert and update take the same delete-and-reinsert path; isNew only appears in the debug
     * log.
     */
    private void doUpdate( boolean isNew, HttpServletRequest request ) throws Exception {
    	BLFSpeeddialForm blfForm = (BLFSpeeddialForm) m_form;

		LOG.debug("UPDATE :: " + isNew);
		vf.setTable("blfspeeddial");
	
		// Delete Anything
		List updateList = new LinkedList();
		// The delete is placed first in the list so rows that keep their existing pkid can be
		// inserted again without clashing with the old rows.
		updateList.add("delete from blfspeeddial where fkdevice='" + escapeSqlLiteral(blfForm.getFkdevice()) + "'");
	
		// Generate insert strings.
		ArrayList matrix = null;
		//if the current form has a bean that you supercopied from, use that
		if (this.getSupercopymatrix() != null) {
			matrix = this.getSupercopymatrix();
		} else { //get it from the request
			// Reads as many BLFMatrix beans as the defaultmatrixsize value that select stored on
			// the form, taken from request parameters under the defaultmatrix name.
			matrix = BeanListRequestUtils.getBeanListFromRequest(request, "defaultmatrix", "BLFMatrix", ""+blfForm.getDefaultmatrixsize());
		}
		
		for (int i=0; i<matrix.size(); i++) {
            HashMap blfmhm = new HashMap();
            BLFMatrix blfm = (BLFMatrix)matrix.get(i);
            // Rows with neither a destination nor a directory-number key are not reinserted, so
            // clearing both fields of a row removes that entry.
            if ( (blfm.getBlfdestination() != null && blfm.getBlfdestination().length() > 0) || (blfm.getFknumplan() != null && blfm.getFknumplan().length() > 0) ) {
                blfmhm.put("fkdevice", blfm.getFkdevice());
                blfmhm.put("blfindex", blfm.getBlfindex());
                blfmhm.put("blfdestination", blfm.getBlfdestination());
                blfmhm.put("fknumplan", blfm.getFknumplan());
                blfmhm.put("label", blfm.getLabel());
                blfmhm.put("labelascii", blfm.getLabelascii());
                
                long blfsdoptionbitmask = 0;
                // Any non-null callpickup value, even an empty string, sets the pickup bit; only
                // null leaves the mask at 0.
                if(blfm.getCallpickup() != null)
                {
                    blfsdoptionbitmask |= TypeBLFSDOption.BLFSD_OPTION_PICKUP;
                }
                blfmhm.put("blfsdoptionbitmask", blfsdoptionbitmask);

                // An existing pkid is reused so the entry keeps its key across the delete and
                // reinsert; rows without one get a fresh GUID.
                if ((blfm.getPkid() != null) && (blfm.getPkid().trim().length() > 0)) {
                    blfmhm.put("pkid", blfm.getPkid());
                    updateList.add(vf.buildInsertString(blfmhm));
                } else {
                    blfmhm.put("pkid", new RandomGUID(false).toString());
                    updateList.add(vf.buildInsertString(blfmhm));
                }
            }
		}
		
		// Run the Queries
		executeUpdate(updateList);
    }

    public ArrayList getSupercopymatrix() {
        return supercopymatrix;
    }

    public void setSupercopymatrix(ArrayList _supercopymatrix) {
        supercopymatrix = _supercopymatrix;
    }
}
