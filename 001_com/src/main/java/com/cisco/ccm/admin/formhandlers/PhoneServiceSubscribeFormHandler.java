/*
 * Loads and saves a device's phone-service subscriptions and their parameter values, reading
 * through FastAccessLocal queries and writing through CCMConnector. select reads the device,
 * subscription, service and parameter keys from the request and decides which lists to fill. The
 * parameter list goes into the request as serviceParamList, with its count in numParams, and
 * insertParameter reads the posted copy of both back on save. insert and update first save the
 * subscription through the base handler, then write its parameter rows keyed by the subscription
 * pkid, and only then turn the form pkid into a key carrying device and service. Hidden parameter
 * values go to the page encrypted as hex and are decrypted on save only when they come back
 * unchanged.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.beans.ServiceParameter;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneServiceSubscribeForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Form handler for phone service subscriptions.
 *
 */

public class PhoneServiceSubscribeFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(PhoneServiceSubscribeFormHandler.class);

    /**
     * Table names are concatenated into every statement this handler builds.
     */
    private static final String DEVICE_TABLE = "device";
    private static final String TELECASTER_SERVICE_TABLE = "telecasterservice";
    private static final String TELECASTER_SERVICE_PARAMETER_TABLE = "telecasterserviceparameter";
    private static final String TELECASTER_SUBSCRIBED_SERVICE_TABLE = "telecastersubscribedservice";
    private static final String TELECASTER_SUBSCRIBED_PARAMETER_TABLE = "telecastersubscribedparameter";


    /**
     * Constructor for PhoneServiceSubscribeFormHandler. Form is subclass of
     * BaseItemForm.
     *
     * @param form
     */
    public PhoneServiceSubscribeFormHandler(PhoneServiceSubscribeForm form)
    {
        super(form);
    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal.
    private static String quoteSql(String value)
    {
        // For example a'b becomes a''b, which the quoted SQL literal reads back as a'b; null is
        // returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Select a phone service subscribe.
     *
     * @param request
     * @param baseForm
     * @return
     * @throws Exception
     */
    @Override
    public final boolean select(HttpServletRequest request,
            BaseItemForm baseForm,String mappingParam) throws Exception 
    {
        // Returns true only when the request has a non-empty device key; without one nothing is
        // queried and the form is left as it was.
        boolean retVal = false;
        PhoneServiceSubscribeForm form = (PhoneServiceSubscribeForm)baseForm;
        String subscribePkid = request.getParameter("key");
        String devicePkid = request.getParameter("device");
        String servicePkid = request.getParameter("service");
        String paramPkid = request.getParameter("param");
        String _webContextPath = request.getContextPath();

        LOG.debug("The device pkid is  " + devicePkid);
        LOG.debug("The subscribe pkid is " + subscribePkid);
        LOG.debug("The service pkid is  " + servicePkid);
        LOG.debug("The parameter pkid is  " + paramPkid);

        if(devicePkid != null && devicePkid.length() > 0)
        {
            form.setFkdevice(devicePkid);
            // A key means an existing subscription is being edited, so its saved values are loaded
            // and merged with the service's parameter definitions.
            if(subscribePkid != null && subscribePkid.length() > 0)
            {
                form.setPkid(subscribePkid);
                form.setFktelecasterservice(servicePkid);
                form.setTelecasterservicename(getTelecasterServiceNameByPkid(servicePkid));
                buildSubscribedParameterList(form, subscribePkid, servicePkid, paramPkid, request);
            }
            else
            {                
                // An empty pkid marks the form as a new subscription; buildSubscribedServiceList
                // checks this to leave out the new-service link.
                form.setPkid("");
                // With a service chosen but no subscription yet, parameters are filled from the
                // service defaults; with neither, only the service description list is built.
                if(servicePkid != null && servicePkid.length() > 0)
                {
                    form.setFktelecasterservice(servicePkid);
                    form.setTelecasterservicename(getTelecasterServiceNameByPkid(servicePkid));
                    buildSubscribedParameterList(form, subscribePkid, servicePkid, paramPkid, request);
                }else
                    buildServiceDescriptionList(form);
            }
            
            // Runs after the branch in every device case, so form.getPkid already tells new from
            // existing when the link list is built.
            buildSubscribedServiceList(form, devicePkid,servicePkid,_webContextPath,request);
            retVal = true;
        }

        return retVal;
    }


    /**
     * Fills the device name and class, then builds the device's subscriptions as ResultBean links
     * to the edit page, sorted by service name.
     */
    private void buildSubscribedServiceList(PhoneServiceSubscribeForm form, String devicePkid, String servicePkid, String _webContextPath, HttpServletRequest request) throws Exception 
    {
        String sql = null;
        String sqlName = null;
        String servicenameList="";
        ArrayList flList =  new ArrayList();

        // The device lookup runs before the subscription query, so name and tkclass are set even
        // when the device has no subscriptions; with no matching device row both stay unset.
        sqlName = "SELECT name,tkclass FROM " + DEVICE_TABLE +
        			" WHERE pkid = '" + quoteSql(devicePkid) + "'";
        
        sql = "SELECT pkid, servicename, fktelecasterservice FROM " +
                TELECASTER_SUBSCRIBED_SERVICE_TABLE + " WHERE fkdevice = '" + 
                quoteSql(devicePkid) + "' ORDER BY servicename";        
        
        try
        {
            FastAccessLocal dbList =  new FastAccessLocal();
            ResultBean rb;
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");
            
            dbList.selectCustom(sqlName);
            if( dbList.count() > 0 ) 
            {
            	GenericItemObj obj = dbList.getCurrentItem();
            	form.setDeviceName(obj.getStringVal("name"));
            	form.setTkclass(String.valueOf(obj.getLongVal("tkclass")));
            }
            
            // The new-service link heads the list only while an existing subscription is being
            // edited.
            if(form.getPkid() != null && form.getPkid().length() > 0) 
            {
            	rb =  new ResultBean();
            	rb.setLink(_webContextPath+"/phoneServiceSubscribeEdit.do?device=" + devicePkid);
            	rb.setData("    " + msgR.getMessage(request.getLocale(), "phoneServiceSubscribe.newService"));
            	flList.add(rb);
            }
            
            int i=0;
            dbList.selectCustom(sql);
            while( !dbList.isEOF() ) 
            {
                GenericItemObj obj = dbList.getCurrentItem();
                rb =  new ResultBean();
                // The form's servicename comes from the row whose pkid equals the request's
                // service value, compared ignoring case.
                if(servicePkid != null && servicePkid.equalsIgnoreCase(obj.getStringVal("pkid")))
                	form.setServicename(obj.getStringVal("servicename"));
                rb.setIcon("ipphoneservices.gif");
                // Each link carries the subscription pkid as key and its service pkid as service,
                // the same parameters select reads back.
                rb.setLink(_webContextPath+"/phoneServiceSubscribeEdit.do?device=" + devicePkid + "&key=" + obj.getStringVal("pkid") + "&service=" + obj.getStringVal("fktelecasterservice"));
                rb.setData("   " + obj.getStringVal("servicename"));
                // Names are joined with a trailing bar, e.g. rows News and Weather give
                // News|Weather|; no rows leave the empty string.
                servicenameList = servicenameList + obj.getStringVal("servicename") + "|";
                flList.add(rb);
                i++;
                dbList.moveNext();
            }
        }
        catch(Exception e)
        {
            // The logged statement is the subscription query even if the device query failed; the
            // exception is rethrown to the caller.
            LOG.error("Error occurred while processing sql statment [" +  sql
                    +  "] " + e);
            throw e;
        }
                
        // Both lists are assigned only when both queries succeed, because an exception leaves the
        // method before this point.
        form.setSubscribedServiceList(flList);
        form.setServicenameList(servicenameList);

    }

    /**
     * Loads the service header fields and one ServiceParameter per parameter defined for the
     * service, publishing them as the request attribute serviceParamList and their count as
     * numParams.
     */
    private void buildSubscribedParameterList(PhoneServiceSubscribeForm form,
            							String subscribePkid, 
            							String servicePkid, 
            							String paramPkid, 
            							HttpServletRequest request) throws Exception 
	{
	    String sqlName = null;
	    String sql = null;
	    ServiceParameter sp = null;
	    ArrayList ls =  new ArrayList();    
	    
	    // An existing subscription takes its url and names from its own row; otherwise they come
	    // from the service template row, which also supplies the description.
	    if(subscribePkid != null && subscribePkid.length() > 0) 
	    {
	    	sqlName = "SELECT serviceurl, servicename, servicenameascii FROM " +
	    					TELECASTER_SUBSCRIBED_SERVICE_TABLE + 
	    					" WHERE pkid = '"+ quoteSql(subscribePkid) + "'";
	    }
	    else
	    	sqlName = "SELECT * FROM " + TELECASTER_SERVICE_TABLE +
	    			" WHERE pkid = '" + quoteSql(servicePkid) + "'";	
	    
	    // The left outer join keeps every parameter of the service even where the subscription has
	    // no stored row, and NVL then substitutes the service's default value; required parameters
	    // sort first, then by name.
	    sql = new StringBuilder()
	    	.append("SELECT svc.pkid as fkTelecasterServiceParameter, ")
	    	.append("svc.name, svc.description, svc.displayname, svc.hidden, svc.required, ")
	    	.append("       sub.pkid, NVL (sub.value, svc.defaultvalue) AS paramvalue ")
	    	.append("FROM " + TELECASTER_SERVICE_PARAMETER_TABLE + " AS svc ")
	    	.append("       LEFT OUTER JOIN " + TELECASTER_SUBSCRIBED_PARAMETER_TABLE + " as sub ON ")
	        .append("       sub.fktelecastersubscribedservice='").append(quoteSql(subscribePkid)).append("'")
	        .append("       and sub.fktelecasterserviceparameter = svc.pkid ")
	        .append("       WHERE svc.fktelecasterservice = '").append(quoteSql(servicePkid)).append("'")
	        .append("       ORDER BY svc.required DESC, svc.name ").toString();
	
	    try 
	    {
	        FastAccessLocal dbList =  new FastAccessLocal();
	        
	        dbList.selectCustom(sqlName);
	        if( dbList.count() > 0 ) 
	        {
	            GenericItemObj obj = dbList.getCurrentItem();
	            if(subscribePkid != null && subscribePkid.length() > 0) 
	            {
	                form.setServiceurl(obj.getStringVal("serviceurl"));
	                form.setServicename(obj.getStringVal("servicename"));
	                form.setServicenameascii(obj.getStringVal("servicenameascii"));
	            }
	            else
	            {
	                form.setServicename(obj.getStringVal("name"));
	                form.setServicenameascii(obj.getStringVal("nameascii"));
	                form.setServiceurl(obj.getStringVal("urltemplate"));
	                form.setServiceDescription((obj.getStringVal("description")));
	            }
	        }
	
	        int i=0;
	        dbList.selectCustom(sql);
	        while( !dbList.isEOF() ) 
	        {
	            GenericItemObj obj = dbList.getCurrentItem();
	            
	            sp =  new ServiceParameter();
	            // The parameter named by the request's param value supplies the display name and
	            // description shown for it and sets isNewWin to true.
	            if(paramPkid != null && paramPkid.equalsIgnoreCase(obj.getStringVal("fkTelecasterServiceParameter"))) 
	            {
	            	form.setParamDisplayName(obj.getStringVal("displayname"));
	            	form.setParamDescription(obj.getStringVal("description"));
	                form.setIsNewWin("true");
	            }
	            // The bean's pkid is the service parameter's pkid from the aliased column, which
	            // insertParameter stores as fktelecasterserviceparameter.
	            sp.setPkid(obj.getStringVal("fktelecasterserviceparameter"));
	            sp.setDisplayname(obj.getStringVal("displayname"));
	            Boolean isHidden = obj.isBoolVal("hidden");
	            // Visible values are sent as stored. A hidden value is encrypted to hex and also
	            // copied into oldvalue, so on save an unedited field is recognised by being equal
	            // to oldvalue and is decrypted.
	            if(isHidden.equals(Boolean.FALSE))
	            	sp.setDefaultvalue(obj.getStringVal("paramvalue"));
	            else
	            {
	                CCMEncryption encrypter = new CCMEncryption();
	                String encryptedValue = encrypter.encryptPasswordHex(obj.getStringVal("paramvalue")).toString();
	                sp.setDefaultvalue(encryptedValue);
	                sp.setOldvalue(encryptedValue);
	            }
	            sp.setHidden(Boolean.toString(isHidden.booleanValue()));
	            ls.add(sp);
	            i++;
	            dbList.moveNext();
	        }
	        // numParams is the number of rows read, so it is 0 when the service defines no
	        // parameters; insertParameter uses it to know how many posted beans to read.
	        form.setNumParams(String.valueOf(i));
	    }
	    catch(Exception e)
	    {
	        LOG.error("Error occurred while processing sql statment [" +  sql
	                +  "] " + e);
	        throw e;
	    }
	    // Set only on success, since an exception leaves the method before this line.
	    request.setAttribute("serviceParamList", ls);
	}

    /**
     * Builds one string with every service as its pkid followed by its description in angle
     * brackets, ordered by service name, e.g. a<Weather>b<News>; with no services it stays empty.
     */
    private void buildServiceDescriptionList(PhoneServiceSubscribeForm form) throws Exception
    {
        String sql = null;
        String descriptionList="";
        
        sql = "SELECT pkid, description FROM " + TELECASTER_SERVICE_TABLE + " ORDER BY name";

        try
        {
            FastAccessLocal dbList = new FastAccessLocal();

            dbList.selectCustom(sql);
            while( !dbList.isEOF() ) 
            {
                GenericItemObj obj = dbList.getCurrentItem();
                descriptionList = descriptionList + obj.getStringVal("pkid") + "<" + obj.getStringVal("description") + ">";		
                dbList.moveNext();
            }            
        }
        catch(Exception e)
        {
            LOG.error("Error occurred while processing sql statment [" +  sql
                          +  "] " + e);
            throw e;
        }

        form.setServiceDescriptionList(descriptionList);
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
    	// The base insert runs first so the subscription row and its pkid exist before the
    	// parameter rows refer to it. The pkid is extended only afterwards, because
    	// insertParameter still reads it as the foreign key.
    	PhoneServiceSubscribeForm pssform = (PhoneServiceSubscribeForm)m_form ;
        super.insert();
        insertParameter(request);
        // For example, pkid S with device D and service T becomes S&device=D&service=T.
        m_form.setPkid(pssform.getPkid()+"&device="+pssform.getFkdevice()+"&service="+pssform.getFktelecasterservice());
        LOG.debug("m_form pkid is " + m_form.getPkid());
    }

    /**
     * Placeholder 1 is a new GUID for the row, 2 the subscription pkid, 3 the service parameter
     * pkid and 4 the value.
     */
    public static final String INSERT_PARAMETER =
        "INSERT INTO " + TELECASTER_SUBSCRIBED_PARAMETER_TABLE +
        " (pkid, fktelecastersubscribedservice, fktelecasterserviceparameter, value) " +
        " VALUES (?,?,?,?)";

    /**
     * Writes one telecastersubscribedparameter row per posted parameter of the current
     * subscription, using the numParams count and the serviceParamList beans as the page posted
     * them.
     */
    public void insertParameter(HttpServletRequest request) throws Exception
    {
        PhoneServiceSubscribeForm form = (PhoneServiceSubscribeForm)m_form;
        int rows = 0;
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;

        try
        {
            // numParams must parse as an integer, otherwise the NumberFormatException goes through
            // the rollback path. The statement is prepared only when there are parameters, and the
            // subscription pkid is bound once and reused for every row.
            int numParam = Integer.parseInt(form.getNumParams());
            LOG.debug("Number of parameters is " + numParam);
            if(numParam>0){
                pstmt = con.prepareStatement(INSERT_PARAMETER);
                pstmt.setString(2, form.getPkid());
            }
            // Beans are fetched from the request by the serviceParamList name and the posted
            // count; the loop indexes them from 0 to numParams-1.
            ArrayList serviceParamList = BeanListRequestUtils.getBeanListFromRequest(
                    request, "serviceParamList", "ServiceParameter", "" + form.getNumParams());

            for( int i = 0; i < numParam; i++)
            {
                ServiceParameter param =  new ServiceParameter();

                param = (ServiceParameter)serviceParamList.get(i);
                // Every inserted row gets a fresh RandomGUID as its pkid.
                pstmt.setString(1, (new  RandomGUID( false ) ).toString() );
                pstmt.setString(3,param.getPkid());
                // A hidden value still equal to its oldvalue is the hex ciphertext from select and
                // is decrypted back to plain text. A hidden value that was edited is stored as
                // entered.
                if(param.getHidden()!=null && param.getHidden().equals("true")){
                    if(param.getDefaultvalue()!=null && param.getDefaultvalue().equals(param.getOldvalue())){
                        CCMEncryption encrypter = new CCMEncryption();
                        byte [] barray = CCMEncryption.hexToByte(param.getOldvalue());
                        String decryptedValue = encrypter.decryptPassword(barray);
                        param.setDefaultvalue(decryptedValue);
                    }
                }
                pstmt.setString(4,param.getDefaultvalue());

                rows += pstmt.executeUpdate();
                LOG.debug("Rows affected is " + rows);
            }
            // After parameters are stored, the subscription's serviceurl and secureServiceUrl are
            // blanked; nothing changes when there were none.
            if(numParam>0){
            	con.executeUpdate("UPDATE " + TELECASTER_SUBSCRIBED_SERVICE_TABLE +
            					" SET serviceurl = '', secureServiceUrl = '' " +
            					"WHERE pkid = '"+ quoteSql(form.getPkid())+"'");
            }

        }
        catch(Exception e )
        {
            // Any failure rolls back the connector's transaction and rethrows to the caller.
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e; // re-throw to caller
        }
        finally
        {
            con.close();
        }
    }

      /**
       * Deletes every parameter row of the current subscription by its pkid; zero affected rows is
       * logged as a warning, not raised as an error.
       */
      public void removeParameter() throws Exception
      {
          PhoneServiceSubscribeForm form = (PhoneServiceSubscribeForm)m_form;
          int rows = 0;
          String sql = null;
          CCMConnector con = new CCMConnector();

          try
          {
              sql = "DELETE FROM " + TELECASTER_SUBSCRIBED_PARAMETER_TABLE +
              		" WHERE fktelecastersubscribedservice = '" + quoteSql(form.getPkid()) + "'";
              rows = con.executeUpdate(sql);
              LOG.debug(String.valueOf(rows) + " row(s) affected.");
              if(rows == 0)
                  LOG.warn("delete retuned zero. Item not found.");
              else if (rows < 0)
                  LOG.warn("delete retuned negative number, possible error occurred during update.");
          }
          catch(Exception e )
          {
              LOG.error("Exception: " + e.getMessage());
              con.rollbackTransaction();
              con.close();
              throw e; // re-throw to caller
          }
          finally
          {
              con.close();
          }
      }

      @Override
      public void update(HttpServletRequest request, BaseItemForm form) throws Exception
      {
          // The order matters: the subscription row is updated, its old parameter rows are removed
          // and the posted set is reinserted while pkid is still the bare key. Only then is pkid
          // extended with device and service.
          PhoneServiceSubscribeForm pssform = (PhoneServiceSubscribeForm)m_form ;
          super.update();
          removeParameter();
          insertParameter(request);
          m_form.setPkid(pssform.getPkid()+"&device="+pssform.getFkdevice()+"&service="+pssform.getFktelecasterservice());
          LOG.debug("m_form pkid is " + m_form.getPkid());
      }
      
      @Override
      public int delete() throws Exception
      {
          PhoneServiceSubscribeForm form = (PhoneServiceSubscribeForm)m_form;
          // After the base delete, the pkid keeps only the device part, e.g. &device=D, with no
          // subscription key.
          int rows = super.delete();
          m_form.setPkid("&device="+form.getFkdevice());
          LOG.debug("m_form pkid is " + m_form.getPkid());
          return rows;
      }

      
      /**
       * Returns the service name for the given pkid, or null when no row matches.
       */
      private String getTelecasterServiceNameByPkid(String pkid) throws Exception
      {
          String name = null;
          String sql = null;

          sql =	"SELECT name FROM " + TELECASTER_SERVICE_TABLE + 
          		" WHERE pkid = '" + quoteSql(pkid) + "'";

          try
          {
              FastAccessLocal tcname =  new FastAccessLocal();

              tcname.selectCustom(sql);
              if(!tcname.isEOF()) 
              {
                  GenericItemObj obj = tcname.getCurrentItem();
                  name = obj.getStringVal("name");
              }
          }
          catch(Exception e)
          {
              LOG.error("Error occurred while processing sql statment [" +  sql
                      +  "] " + e);
              throw e;
          }
          return name;
      }

      public static final String UPDATE_URL =
          "UPDATE " + TELECASTER_SUBSCRIBED_SERVICE_TABLE +
          " SET serviceurl = '', secureServiceUrl = '' " +
          "WHERE pkid = ";


}
