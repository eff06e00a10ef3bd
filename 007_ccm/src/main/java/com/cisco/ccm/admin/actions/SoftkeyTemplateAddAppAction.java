/*
 * Merges the softkeys and service mappings of one softkey template (mergeFrom) into another
 * (mergeTo), both named by request parameters. execute opens one transaction and asks
 * validateMergeTemplates whether any call state would then hold more than 16 qualifying softkeys.
 * If none would, it calls mergeSoftkeyTemplate and commits only when both steps finish; any
 * exception rolls the work back. mergeSoftkeyTemplate walks both templates' SoftkeySet rows in
 * call-state order alongside the localized call-state list. For each call state it builds a
 * combined list that keeps the destination order and appends new source keys, then either appends
 * them after the existing destination rows or rewrites that call state's rows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.formhandlers.SoftkeyTemplateFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SoftkeySetForm;
import com.cisco.ccm.admin.forms.SoftkeyTemplateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeCallState;
import com.cisco.ccm.dbl.TypeTables.TypeSoftkey;
import com.cisco.ccm.dbl.ValueFormatter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * 
 * Add Applications for a Softkey Template
 *
 */
public class SoftkeyTemplateAddAppAction extends BaseAction
{
    private static final Log LOG = LogFactory.getLog(
        SoftkeyTemplateAddAppAction.class);

    /** 
     * Max. # of softkeys (system and applications) per call state
     * 
     */        
    private static final long MAX_SOFTKEY_PER_CALL_STATE = 16;        
    
    /**
     * Locale of the request being processed.
     * 
     */
    private Locale theLocale;   

    /**
     * Process the merge application to softkey template command.
     */
    public synchronized ActionForward execute(ActionMapping mapping, 
                                              ActionForm form, 
                                              HttpServletRequest request, 
                                              HttpServletResponse response) 
            throws Exception
    {       
        // Both values are template keys bound into every query below; mergeTo is also appended to
        // the forward as key so the destination template is shown afterwards.
        String mergeToTemplate = request.getParameter("mergeTo");
        String mergeFromTemplate = request.getParameter("mergeFrom");
        LOG.debug("mergeToTemplate = " + mergeToTemplate);
        LOG.debug("mergeFromTemplate = " + mergeFromTemplate);

        ActionErrors errors = new ActionErrors();
                            
        // The Struts transaction token is cleared before any work, so the same submitted page
        // cannot pass a later token check.
        resetToken(request);
        // theLocale is read later by mergeSoftkeyTemplate; execute is synchronized, so calls on
        // one instance run one at a time and the field holds this request's locale for the whole
        // merge.
        theLocale = request.getLocale();

        if (errors.isEmpty())
        {
            CCMConnector con = null;
            boolean merged = false;
            try {
                /**
                 * The validation and the merge run in a single transaction.
                 */                    
                con = new CCMConnector();
                // Validation and merge share this transaction, so a failure in either leaves both
                // templates as they were.
                con.beginTransaction();
                
                //get the call state enum that belong to softkeys
                List csList = EnumUtil.getLocalizedStrings(TypeCallState.class, request.getLocale());
                // A non-empty result lists the offending call-state values separated by commas;
                // turning it into an exception sends it through the same rollback and error path
                // as any other failure.
                String exceeded = validateMergeTemplates(con, mergeFromTemplate, mergeToTemplate, csList);
                if (exceeded.length() > 0)
                    throw new Exception("The number of softkeys exceeds the maximum allowed per call state: " + exceeded);
                mergeSoftkeyTemplate(con, mergeFromTemplate, mergeToTemplate, csList);                
                con.commitTransaction();
                // merged is set only after the commit, so the success banner appears only for a
                // committed merge.
                merged = true;
            } catch (Exception e) {
                con.rollbackTransaction();
                LOG.error("Exception while merging softkey templates: " + e.getMessage(), e);
                // After a failure the method still continues to the success forward, showing the
                // destination template with whatever error handleException recorded.
                handleException(e, request, null);
            } finally {
                con.close();
            }

            if (merged)
            {
                ActionMessages info = new ActionMessages();
                info.add("pagebanner-information", new ActionMessage("info.update.successful"));
                saveMessages(request, info);
            }

            //process forwards
            SoftkeyTemplateFormHandler stfh = new SoftkeyTemplateFormHandler(
                (SoftkeyTemplateForm)form);
            // Both outcomes refill the form through the template handler's select with the
            // mapping's parameter before redirecting to the success path with key=mergeTo.
            stfh.select(request, (BaseItemForm)form, mapping.getParameter());
            //get success forward from struts
            ActionForward forward = mapping.findForward("success");

            //return custom forward
            return new ActionForward(forward.getName(), 
                                     forward.getPath() + "?key=" + mergeToTemplate, 
                                     forward.getRedirect(), 
                                     forward.getContextRelative());
        }

        return mapping.findForward("failure");
    }     
	 
    /**
	 * Number of softkeys (system and applications) for a particular call state 
	 * should not exceed 16. Returns a list of call states for which the number 
	 * of softkeys exceeds 16.
     * 
     * PreCond: Caller should provide a valid CCMConnector
     * 
     * @return List of call states for which the number of Softkeys exceed limit 
     * 			or empty if there are none.
     */
    private String validateMergeTemplates(CCMConnector con, String mergeFrom, String mergeTo, List csList) 
    		throws Exception
    {
    	if (con == null)
    		throw new IllegalArgumentException("CCMConnector must be initialized before call to validateMergeTemplates().");

        String list = "";
        long cs = 0;
        ResultSet rs = null;
        
        // Counts distinct softkeys over both templates' rows for one call state, keeping only
        // softkeys whose MandatoryMask passes compare_bitmask against the call state's bit; a
        // softkey present in both templates counts once.
        String sql = "Select Count(distinct SS.tkSoftkey) AS count From SoftkeySet AS SS JOIN TypeSoftkey as S ON SS.tkSoftkey = S.enum " +
        		     "Where fkSoftkeyTemplate in (?, ?) AND tkCallState = ? AND (compare_bitmask(S.MandatoryMask,1,?) != 0 )";
        LOG.debug("Executing Prepared Statement :: " + sql);
		PreparedStatement pstmt = con.prepareStatement(sql);
        pstmt.setString(1, mergeFrom);
        pstmt.setString(2, mergeTo);
		// One query per call state reuses the prepared statement; only parameters 3 and 4 change
		// between runs.
		for (int i = 0; i < csList.size(); i++) {
			cs = ((SelectOption)csList.get(i)).getLval();
			pstmt.setLong(3, cs);
			// The bit is 2 to the power of the call-state value, e.g. call state 3 gives 8;
			// Math.pow is exact for powers of two before the cast to long.
			pstmt.setLong(4, (long) Math.pow(2.0, cs));
			
	        rs = pstmt.executeQuery();
	        LOG.debug("Executed Prepared Statement :: " + sql);
	        if (rs.next()) {
		        // A count of 17 or more adds that call state's value to the result; a count of
		        // exactly 16 passes.
		        if (rs.getLong("count") > MAX_SOFTKEY_PER_CALL_STATE) 
		        	list += (i == 0 ? "" : ", ") + String.valueOf(cs);		        		
	        }
	        rs.close();
		}
        pstmt.close();
        
        LOG.debug("List: " + list);
        return list;
    }


    /**
     * Merges the softkeys of one template into another.
     *
     * The softkey template allows up to 16 softkeys per call state.
     *
     * PreCond: 1. Caller should provide a valid CCMConnector 2. Caller should
     * provide softkeys for each call state in sorted order
     *
     */
    private void mergeSoftkeyTemplate(CCMConnector con, String mergeFrom, String mergeTo, List csList)
       throws Exception
   {
       if (con == null)
           throw new IllegalArgumentException("CCMConnector " +
                   "must be initialized before call to validateMergeTemplates().");

       boolean deleteFlag = false;

       ResultSet sourceRS = null;
       ResultSet destRS	= null;

       // Copies each service mapping of the source template to the destination with a fresh
       // newid() key, skipping services the destination already maps, so repeating the merge adds
       // no duplicate mappings.
       String sqlInsertMaps =
			"INSERT INTO SoftkeyTemplateServiceMap " +
				"SELECT newid(), ?, tkService " +
					"FROM SoftkeyTemplateServiceMap " +
						"WHERE fkSoftkeyTemplate = ? " +
						"AND tkService NOT IN " +
							"(SELECT tkService FROM SoftkeyTemplateServiceMap WHERE fkSoftkeyTemplate = ?)";
       LOG.debug(sqlInsertMaps);

       PreparedStatement insertMapsStmt = con.prepareStatement(sqlInsertMaps);
       insertMapsStmt.setString(1, mergeTo);
       insertMapsStmt.setString(2, mergeFrom);
       insertMapsStmt.setString(3, mergeTo);
       insertMapsStmt.executeUpdate();
       insertMapsStmt.close();

       // Both row sets are ordered by call state then position; the per-call-state loop below
       // consumes them in step with csList, so it relies on each template's call states appearing
       // in csList's order and on every listed call state having rows in both.
       PreparedStatement srcStmt = con.prepareStatement("SELECT * FROM SoftkeySet" +
									" WHERE fkSoftkeyTemplate = ?" +
									" Order by tkCallState, positionID");
       PreparedStatement destStmt = con.prepareStatement("SELECT * FROM SoftkeySet" +
									" WHERE fkSoftkeyTemplate = ?" +
									" Order by tkCallState, positionID");

       srcStmt.setString(1, mergeFrom);
       sourceRS	= srcStmt.executeQuery();

       destStmt.setString(1, mergeTo);
       destRS = destStmt.executeQuery();

       // These next() calls put both cursors on their first row; the do-while loops read the
       // current row before advancing, so each pass starts on the first row of its call state. If
       // either template has no rows, the else-if branch below runs instead.
       if (sourceRS.next() && destRS.next())
       {
    	   long key = 0, index = 0;
    	   boolean exist=false;
    	   long iter_value = 0;

	       for (int i = 0; i < csList.size(); i++)
	       {
	    	   iter_value = ((SelectOption)csList.get(i)).getLval();
	
	    	   index = 0;
	    	   // destList keeps the destination's existing order; insertList starts as the same
	    	   // keys and then receives new source keys at its end.
	    	   Vector insertList = new Vector();
	    	   Vector destList = new Vector();

           // copy entries from destination set
           LOG.debug("Now copy softkey from destination for call state [" + iter_value + "]");
           // The row under the cursor is taken for iter_value without checking its call state; the
           // loop stops once the cursor leaves that call state or runs out, leaving it on the next
           // call state's first row.
           do {
               key = destRS.getLong("tkSoftkey");
               destList.add(new Long(key));
               insertList.add(new Long(key));
           } while (destRS.next() && iter_value == destRS.getLong("tkCallState"));

           // copy entries from source set. discard duplicate entries.
           LOG.debug("Now copy softkey from source for call state [" + iter_value + "]");
            // Source keys already in insertList are skipped, e.g. destination [5, 9] and source
            // [9, 12] give insertList [5, 9, 12].
            do {
                exist = false;
                key	= sourceRS.getLong("tkSoftkey");
                for (int j=0; j<insertList.size(); j++)
                {
                    Long temp = (Long)insertList.get(j);
                    if (key == temp.longValue())
                    {
                        exist = true;
                        break;
                    }
                }
               if (exist == false) insertList.add(new Long(key));
            } while (sourceRS.next() && iter_value == sourceRS.getLong("tkCallState"));

               LOG.debug("finish copy entry in source set with size [" + insertList.size() + "]");

           	   // Processing undefined softkey and mandatory softkeys.
               if (insertList.size() >= MAX_SOFTKEY_PER_CALL_STATE)
               {
            ///////////////////////////////////////////////
            // remove undefined softkey
            LOG.debug("removing undefined softkeys.");
            // At 16 or more keys the entry equal to SOFTKEY_UNDEFINED, if any, is dropped before
            // any other trimming.
            insertList.remove(new Long(TypeSoftkey.SOFTKEY_UNDEFINED));

            ///////////////////////////////////////////////
            //	get softkey set
            //  only insert enough number of softkeys !

            if (insertList.size() >= MAX_SOFTKEY_PER_CALL_STATE)
            {
               LOG.debug("Getting mandatory softkey set for call state [" + iter_value + "]");
               // Same 2^callState bit as the validation query, here concatenated into the SQL text
               // instead of bound.
               long mask = (long)Math.pow((double)2,iter_value);
               String sql =
                   "Select enum From TypeSoftkey Where compare_bitmask(MandatoryMask,1," + String.valueOf(mask) + ")" +
                       " != 0";
               LOG.debug("sql: " + sql);
               // The TypeSoftkey lookup uses its own connection, opened and closed here, outside
               // the merge transaction.
               CCMConnector mandatoryCon = new CCMConnector();
               try {
                   Statement	st = mandatoryCon.createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
                   ResultSet	mandatoryRS	= mandatoryCon.executeQuery(sql);
                   // When the lookup returns rows, entries are scanned from the end of insertList
                   // and removed when they equal a returned enum, with beforeFirst rewinding the
                   // result for every entry; when it returns none, the last entries are simply
                   // dropped.
                   if (mandatoryRS.next())
                   {
                       // there are some mandatory softkeys !
                       for (int j=insertList.size()-1; j>=0 && insertList.size() > 0; j--)
                       {
                           Long it = (Long)insertList.get(j);

                           // Checked before each removal, so trimming stops as soon as 16 or fewer
                           // keys remain.
                           if (insertList.size() <= MAX_SOFTKEY_PER_CALL_STATE)
                               break;

                           mandatoryRS.beforeFirst();
                           boolean bRemove = false;
                           while (mandatoryRS.next())
                           {
                               LOG.debug("mandatory enum [" + mandatoryRS.getLong("enum") + "] insertList [" + it.longValue() + "]");
                               if (mandatoryRS.getLong("enum") == it.longValue())
                               {
                                   bRemove = true;
                                   break;
                               }
                           }

                           if (bRemove)
                           {
                               LOG.debug("Softkey [" + it.toString() + "] is not mandatory to call state [" + iter_value + "]");
                               insertList.remove(j);
                           }
                       }
                       LOG.debug("Now the insert list should have 16 elements: [" + insertList.size() + "]");
                   }
                   else
                   {
                       // no mandatory softkey!
                       for (int j=insertList.size()-1; j >=0 && insertList.size() > 0; j--)
                           if (insertList.size() > MAX_SOFTKEY_PER_CALL_STATE) insertList.remove(j);
                           else
                               break;
                   }
                   mandatoryRS.close();
                   st.close();
               } catch(Exception e) { LOG.error("error in adding to insert list",e);} finally
               {
                   mandatoryCon.close();
               }
               // Lookup errors are only logged, so the list may still be too long here; such a
               // call state is left unchanged, although its rows were already consumed from both
               // cursors.
               if (insertList.size() > MAX_SOFTKEY_PER_CALL_STATE)
               {
                   LOG.warn("Cannot merge softkey template. The number of softkeys exceeds the maximum allowed per call state."
                   );
                   continue; // skip this call state
               }
            }
            }
          // need to remove all the entries in destination template set
          // if any element is mismatch to source set.
          ListIterator dit = destList.listIterator();
          // insertList begins with destList's keys in the same order, so the two differ only where
          // trimming removed or shifted a destination key; any difference sets deleteFlag.
          ListIterator iit = insertList.listIterator();
          while(dit.hasNext()) {
           Long ditVal = (Long)dit.next();
           Long iitVal = (Long)iit.next();
           if (ditVal.longValue() != iitVal.longValue())
           {
               deleteFlag = true;
               break;
           }
          }
          // A changed order deletes this call state's destination rows and rewrites the whole
          // insertList from position 0; deleteFlag is reset so the next call state starts
          // unflagged.
          if (deleteFlag)
          {
                // delete the destination set;
                String sql = "DELETE FROM SoftkeySet WHERE fkSoftkeyTemplate = ?" +
               " AND tkCallState = ?";
                PreparedStatement deleteStmt = con.prepareStatement(sql);
                deleteStmt.setString(1, mergeTo);
                deleteStmt.setLong(2, iter_value);
                int rows = deleteStmt.executeUpdate();
                deleteStmt.close();
                LOG.debug("Finish deleting old record. " + rows + " rows deleted.");
                index = 0;
                deleteFlag = false;
          } else 
          {
           // Otherwise the existing rows stay and only new keys are written after them, e.g.
           // destination [5, 9] and insertList [5, 9, 12] leave 12 to be inserted at position 2.
           dit = destList.listIterator();
           while(dit.hasNext())
           {
            Long ditVal = (Long)dit.next();
            insertList.remove(ditVal);
           }
           index = destList.size();
          }

           LOG.debug("After filtering insert list size is [" + insertList.size() + "]");
               //insert the remaining entries in insert set.

           SoftkeySetForm	skSetForm = new SoftkeySetForm();
               skSetForm.setFkSoftkeyTemplate(mergeTo);	//set templatePK

               BaseFormHandler fh = new BaseFormHandler(skSetForm);

               ValueFormatter vf = new ValueFormatter();
               vf.setTable(skSetForm.getPrimaryTable());

               HashMap	inputMap = null;

               // Each key gets a new GUID pkid and is written from the form handler's input map
               // via ValueFormatter's insert string on the merge connection, so these inserts join
               // the transaction.
               ListIterator citor = insertList.listIterator();
               while(citor.hasNext()) {
                   Long citorVal = (Long)citor.next();
                   skSetForm.setPkid(new RandomGUID(false).toString());
                   // The key is formatted with the request locale's NumberFormat, whereas the
                   // direct-copy branch below uses String.valueOf.
                   NumberFormat nf = NumberFormat.getNumberInstance(theLocale);
                   skSetForm.setTkSoftkey(nf.format(citorVal));	//set tkSoftkey

                   //setting positionID and tkCallState
                   skSetForm.setPositionID(String.valueOf(index));
                   skSetForm.setTkCallState(String.valueOf(iter_value));

                   inputMap = fh.getInput(skSetForm);
                   String sqlInsert = vf.buildInsertString(inputMap);
                   LOG.debug("SQL: " + sqlInsert);
                   con.executeUpdate(sqlInsert);

                   index++;
               }
	         } // bounds-for-loop

	    	} else if (sourceRS.first()) // destination template has no softkey set
       {
        // Reached when the destination has no SoftkeySet rows; every source row is copied with its
        // own call state and position, with no limit check or undefined-key removal. When the
        // source is also empty, first() is false and nothing is written.
        LOG.debug("Destination template has no softkey set, copy the source record directly");
        SoftkeySetForm	skSetForm = new SoftkeySetForm();
        skSetForm.setFkSoftkeyTemplate(mergeTo);	//set templatePK

        BaseFormHandler fh = new BaseFormHandler(skSetForm);

        ValueFormatter vf = new ValueFormatter();
        vf.setTable(skSetForm.getPrimaryTable());

        HashMap	inputMap = null;
        while(true)
        {
            skSetForm.setPkid(new RandomGUID(false).toString());
            skSetForm.setTkSoftkey(String.valueOf(sourceRS.getLong("tkSoftkey")));	//set tkSoftkey

            //setting positionID and tkCallState
            skSetForm.setPositionID(String.valueOf(sourceRS.getLong("positionID")));
            skSetForm.setTkCallState(String.valueOf(sourceRS.getLong("tkCallState")));

            inputMap = fh.getInput(skSetForm);
            String sqlInsert = vf.buildInsertString(inputMap);
               LOG.debug("SQL: " + sqlInsert);
               con.executeUpdate(sqlInsert);
               // The current row is written before next() is called, so the first source row is
               // copied too.
               if (!sourceRS.next()) break;
        }

       }
          if (sourceRS != null)
              sourceRS.close();
          if (srcStmt != null)
              srcStmt.close();
          if (destRS != null)
              destRS.close();
          if (destStmt != null)
              destStmt.close();
   }
 } // SoftkeyTemplateAddAppAction
