/*
 * Renders, from a JSP simple tag, up to two HTML fieldsets that list remote destination records
 * linked to the entity whose form bean sits in session or request scope. doTag reads that bean's
 * pkid by reflection and opens a CCMConnector. It runs SQL built from strings and turns each row
 * into a striped table row with edit links and a hidden pkid input, then adds an "add" link row
 * under rules set by the tag's string flags. The mobility identity section appears when dualmode,
 * cumc or imsClient is "true", and the remote destination section appears unless imsClient is
 * "true". Exceptions are logged and stored as a request attribute instead of being thrown, and the
 * connector is closed in the finally block.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
 * Tlib for remote destination dualmode association table
 * 
 */
public class RemoteDestinationAssociationTag extends SimpleTagSupport {
    
    /**
     * Receives the debug trace of each generated query and the error logged when doTag fails.
     */
    private final Log log = LogFactory.getLog(RemoteDestinationAssociationTag.class);
    
    /**
     * Colon-separated resource keys that buildTableHeader splits into one heading cell each. The
     * two keys match the two data cells, name and destination, that every row gets.
     */
    private String displayCols = "remoteDestination.heading.name:remoteDestination.heading.destination";
    
    /**
     * This flag, like cumc, imsClient, ctird and cmc, is tested with equalsIgnoreCase("true"), so
     * "TRUE" turns it on and any other text leaves it off.
     */
    private String dualmode="false";
    /**
     * When set, the remote destination section selects records by r.fktodaccess instead of the
     * bean's pkid, and its add link carries no query parameters.
     */
    private String fktodaccess=null;
    /**
     * Fully qualified name of the form bean's class. The class must expose a public no-argument
     * getPkid returning a String, since doTag casts the reflective result to String.
     */
    private String classname=null;
    /**
     * Attribute name of the form bean, looked up first in session scope and then in request scope.
     */
    private String form=null;
    private String cumc="false";
    private String imsClient="false";
    private String ctird="false";
    private String cmc="false";
    /**
     * When this equals "ccmuser" in any case, every link points to remoteDestinationUserEdit.do
     * instead of remoteDestinationEdit.do.
     */
    private String otherwebapp="ccmadmin";
    private String ctirdDevice=null;
    
    /**
     * Builds each section with ECS element objects and writes it to the page output as one string.
     * The shared counter j drives the row striping, the hidden input names and the decision to add
     * a header row.
     */
    public final void doTag() throws JspException {

        PageContext pageContext = (PageContext) getJspContext();
        CCMConnector con = null;
        boolean userApp = false;
        int j = 0;  // row offset (used for styling rows)

        if (this.getOtherwebapp().equalsIgnoreCase("ccmuser")) {                    
            userApp = true;
        }

        try {            
                
            String pkid=null;
            // A null or unknown class name makes forName throw. The catch block below absorbs the
            // exception, so nothing is written.
            Class theClass = Class.forName(classname);
            Method theMethodPkid = theClass.getMethod("getPkid",(Class [])null);
            
            // The session copy takes precedence. If neither scope holds the attribute, invoke is
            // called with a null target and throws NullPointerException, which the catch block
            // handles.
            if(pageContext.getSession().getAttribute(form) != null)
            {
                pkid = (String) theMethodPkid.invoke(pageContext.getSession().getAttribute(form), (Object [])null);    
            }
            else
            {
                pkid = (String) theMethodPkid.invoke(pageContext.getRequest().getAttribute(form),(Object [])null);                    
            }
            

            // The main bundle supplies only the table summary text, while the Device bundle
            // supplies the legends, cell ids, headings and link labels.
            CMUIMessageResources msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

            con = new CCMConnector();
            ResultSet rs = null;

            //***************************************************************************************
            //***************************************************************************************
            // Dual Mode
            //***************************************************************************************
            //***************************************************************************************
            if ((dualmode != null && dualmode.equalsIgnoreCase("true")) ||
                (cumc != null && cumc.equalsIgnoreCase("true")) ||
                (imsClient != null && imsClient.equalsIgnoreCase("true"))) {

                ElementContainer ec = new ElementContainer();

                // specific param(s) to be appended to request
                String reqParam = "";
                // Dualmode outranks cumc. For example, with both set to "true" reqParam is
                // "&dualmode=true", and with imsClient also "true" it becomes
                // "&dualmode=true&imsClient=true".
                if (dualmode.equalsIgnoreCase("true")) {
                    reqParam = "&dualmode=true";
                } else if (cumc.equalsIgnoreCase("true")) {
                    reqParam = "&cumc=true";
                }

                // imsClient param is appended to any dualmode/cumc param
                if (imsClient.equalsIgnoreCase("true")) {
                    reqParam = reqParam + "&imsClient=true";
                }
                
                fieldset mobileIdFs = new fieldset();
                legend mylegend = new legend();
                mylegend.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestinationTemplate.section.assocMobilityIdentity"));
                mobileIdFs.addElement(mylegend);

                log.debug("Building Table ... " );
                table mobileIdTable = new table();
                mobileIdTable.setClass("content-grid");
                mobileIdTable.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "table.summary.findListResult"));
                mobileIdTable.setWidth("100%");
      

                // Joins each remote destination to its dynamic row through d.fkremotedestination
                // to get the destination number shown in the second column.
                String sql = "SELECT r.pkid,r.name,d.destination FROM remotedestination r, remotedestinationdynamic d ";
                String phoneType = "";
                // The device column follows the same priority as reqParam. An IMS client's mobility
                // identity points at its device through the dual mode column, so when only
                // imsClient is "true" that column is used.
                if (dualmode.equalsIgnoreCase("true")) {
                    phoneType = "fkdevice_dualmode";
                } else if (cumc.equalsIgnoreCase("true")) {
                    phoneType = "fkdevice_mobilesmartclient";
                } else if (imsClient.equalsIgnoreCase("true")) {
                    phoneType = "fkdevice_dualmode";
                }
                // The pkid is quoted as a literal after doubling its single quotes. A pkid of O'X
                // becomes 'O''X', so the quote cannot end the literal early.
                sql += " WHERE r.pkid=d.fkremotedestination AND "+phoneType+" = '" + escapeSql(pkid) + "'";
                log.debug("upper query");
                log.debug(sql);
                rs = con.executeQuery(sql);
                while (rs.next()) {

                    tr datatr = new tr();

                    // With j starting at 0 the first row is light and the second dark, alternating
                    // from there.
                    if (j%2>0) {
                        datatr.setClass("content-grid-stripe-dark");
                    } else {
                        datatr.setClass("content-grid-stripe-light");
                    }

                    td checktd = new td();
                    checktd.setClass("content-grid-td-delete");

                    td nametd = new td();
                    a myA = new a();
                    
                    if (userApp) {
                        // Both links in a row open the same edit page, keyed by the record's own
                        // pkid and carrying reqParam so the edit page knows which mode it came
                        // from.
                        myA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid")+reqParam);
                    } else {
                        myA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid")+reqParam);
                    }
                    // Database text is HTML-encoded before it becomes link text, so markup in a
                    // name is shown literally.
                    myA.setTagText(escapeHtml(rs.getString("name")));
                    nametd.setNoWrap(true);
                    nametd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.name"));
                    datatr.addElement(nametd.addElement(myA));
      
                    td destinationtd = new td();
                    a destinationA = new a();
                    
                    if (userApp) {
                        destinationA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid")+reqParam);
                    } else {
                        destinationA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid")+reqParam);
                    }
                    destinationA.setTagText(escapeHtml(rs.getString("destination")));
                    destinationtd.setNoWrap(true);
                    destinationtd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.destination"));
                    datatr.addElement(destinationtd.addElement(destinationA));

                    ec.addElement(datatr);

                    // Hidden inputs are named pkiddata0, pkiddata1 and so on by row. The second
                    // section restarts j at 0, so when both sections render, their inputs share
                    // names.
                    Input zero = new Input("hidden", "pkiddata"+j,rs.getString("pkid"));                        
                    ec.addElement(zero);

                    j++;

                }
                rs.close();
                rs = null;            

                // The header row is added only when at least one record was found. With no records
                // the table holds only the add link row.
                if (j>0) {
                    mobileIdTable.addElement(buildTableHeader(pageContext.getRequest().getLocale(), msgR));
                    mobileIdTable.addElement(ec);
                }

                tr addlinktr = new tr();

                // The add link row continues the stripe pattern. After three records j is 3 and
                // the row is dark.
                if (j%2>0) {
                    addlinktr.setClass("content-grid-stripe-dark");
                } else {
                    addlinktr.setClass("content-grid-stripe-light");
                }                        

                if (j < 1) {  // add link only while no mobility identity exists

                  td addlinktd = new td();
                  a myA = new a();
                  if (userApp) {
                      // template carries the owning entity's pkid, not a record key, so the edit
                      // page creates a new record for that entity.
                      myA.setHref("remoteDestinationUserEdit.do?template="+pkid+reqParam);
                  } else {
                      myA.setHref("remoteDestinationEdit.do?template="+pkid+reqParam);
                  }
                  myA.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.addmobileidentity"));
                  addlinktd.setNoWrap(true);
                  addlinktd.setColSpan("100%");
                  addlinktd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.addmobileidentity"));
                  addlinktr.addElement(addlinktd.addElement(myA));
                  mobileIdTable.addElement(addlinktr);
                } 

                mobileIdFs.addElement(mobileIdTable);
                // The mobility identity fieldset is written before the remote destination section
                // runs, so it appears first and stays in the output even if the later section
                // fails.
                pageContext.getOut().write(mobileIdFs.toString());   

            }  // dual mode

          // remote destination section is skipped for IMS clients
          if (!"true".equalsIgnoreCase(imsClient)) {

            //***************************************************************************************
            //***************************************************************************************
            // Remote Destinations
            //***************************************************************************************
            //***************************************************************************************
            ElementContainer remDestEc = new ElementContainer();

            fieldset remDestFs = new fieldset();

            // In ctird mode the fieldset is drawn without a border or legend.
            if (ctird != null && ctird.equalsIgnoreCase("true")) {            
                remDestFs.setStyle("border: 0");
            } else {
                legend mylegend = new legend();
                mylegend.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestinationTemplate.section.assocRemoteDestinations"));
                remDestFs.addElement(mylegend);
            }

            log.debug("Building Table ... " );
            table remDestTable = new table();
            remDestTable.setClass("content-grid");
            remDestTable.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "table.summary.findListResult"));
            remDestTable.setWidth("100%");

            // Resetting j restarts striping, hidden input numbering and the header decision for
            // this section.
            j = 0;
            // The loop below leaves ctirdDevice holding the fkdevice_ctird value of the last row
            // returned, and leaves it unchanged when no row matches.
            String query = "SELECT fkdevice_ctird FROM remotedestination WHERE fkdevice_ctird = '" + escapeSql(pkid) + "'";    
            log.debug("creating query for ctird");        
            log.debug(query);
            rs = con.executeQuery(query);
            while (rs.next()) {
                ctirdDevice = rs.getString("fkdevice_ctird");
            }
            rs.close();
            rs = null;

            String sql = "",reqParam="";
            // The filter column is chosen in priority order. fktodaccess wins, then ctird selects
            // by fkdevice_ctird and adds "&ctird=true" to the links, and otherwise
            // fkdevice_remotedestinationtemplate is used.
            if (fktodaccess!=null) {
                sql = "SELECT r.pkid,r.name,d.destination FROM remotedestination r, remotedestinationdynamic d WHERE r.pkid=d.fkremotedestination "
                            + "AND r.fktodaccess = '" + escapeSql(fktodaccess) + "'";
            } else {
                if (ctird.equalsIgnoreCase("true")) {
                    reqParam = "&ctird=true";
                    sql = "SELECT r.pkid,r.name,d.destination FROM remotedestination r, remotedestinationdynamic d WHERE r.pkid=d.fkremotedestination "
                            + "AND r.fkdevice_ctird = '" + escapeSql(pkid) + "'";                                
                } else {
                    sql = "SELECT r.pkid,r.name,d.destination FROM remotedestination r, remotedestinationdynamic d WHERE r.pkid=d.fkremotedestination "
                            + "AND r.fkdevice_remotedestinationtemplate = '" + escapeSql(pkid) + "'";
                }
            }
            log.debug("lower query");
            log.debug(sql);
            rs = con.executeQuery(sql);
            while (rs.next()) {

                tr datatr = new tr();

                if (j%2>0) {
                    datatr.setClass("content-grid-stripe-dark");
                } else {
                    datatr.setClass("content-grid-stripe-light");
                }

                td checktd = new td();
                checktd.setClass("content-grid-td-delete");

                td nametd = new td();
                a myA = new a();
                if (userApp) {
                    myA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid")+reqParam);
                } else {
                    myA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid")+reqParam);
                }
                myA.setTagText(escapeHtml(rs.getString("name")));
                nametd.setNoWrap(true);
                nametd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.name"));
                datatr.addElement(nametd.addElement(myA));

                td destinationtd = new td();
                myA = new a();
                myA.setTagText(escapeHtml(rs.getString("destination")));
                if (userApp) {
                    myA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid")+reqParam);
                } else {
                    myA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid")+reqParam);
                }
                destinationtd.setNoWrap(true);
                destinationtd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.destination"));
                datatr.addElement(destinationtd.addElementToRegistry(myA));

                remDestEc.addElement(datatr);

                Input zero = new Input("hidden", "pkiddata"+j,rs.getString("pkid"));
                remDestEc.addElement(zero);

                j++;

            }
            rs.close();
            rs = null;


            // if we have db records
            if (j>0) {
                remDestTable.addElement(buildTableHeader(pageContext.getRequest().getLocale(), msgR));
                remDestTable.addElement(remDestEc);
            }

            tr addlinktr = new tr();

            if (j%2>0) {
                addlinktr.setClass("content-grid-stripe-dark");
            } else {
                addlinktr.setClass("content-grid-stripe-light");
            }

            // for cmc the add link is shown only while no record exists
            if (cmc.equalsIgnoreCase("false") || (cmc.equalsIgnoreCase("true") && j < 1)) {

                td addlinktd = new td();
                a myA = new a();

                // With fktodaccess set, the add link opens the edit page with no template, so it
                // is not tied to the bean's pkid.
                if (fktodaccess != null) {
                    if (userApp) {
                        myA.setHref("remoteDestinationUserEdit.do");
                    } else {
                        myA.setHref("remoteDestinationEdit.do");
                    }
                } else {
                    if (userApp) {
                        myA.setHref("remoteDestinationUserEdit.do?template="+pkid+reqParam);
                    } else {
                        myA.setHref("remoteDestinationEdit.do?template="+pkid+reqParam);  
                    }
                }
                // The label key is used both as the link text and as the cell id.
                myA.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.link.add"));
                addlinktd.setNoWrap(true);
                addlinktd.setColSpan("100%");
                addlinktd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.link.add"));
                addlinktr.addElement(addlinktd.addElement(myA));

                remDestTable.addElement(addlinktr);

            }

            remDestFs.addElement(remDestTable);                    
            // Written after the mobility identity fieldset, so the two sections appear in that
            // order.
            pageContext.getOut().write(remDestFs.toString());  

          } // !IMS Client                

        } catch (Exception e) {

            // The exception is not rethrown. It is logged and stored under GLOBALS_EXCEPTION_KEY
            // in request scope, and output already written stays on the page.
            log.error("TAGLIB EXCEPTION:",e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,PageContext.REQUEST_SCOPE);
            }

        } finally {
            // Runs on success and failure alike, so the connector opened for the queries is always
            // released once it exists.
            if (con != null) {
                con.close();
            }
        }
    
    }  //end doTag

    // doubles single quotes so a value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        // Returns null for null. For example, O'Brien becomes O''Brien, which a quoted SQL literal
        // reads back as O'Brien.
        return value == null ? null : value.replace("'", "''");
    }

    // encodes HTML special characters so a value is rendered as plain text
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        // & is replaced first. If it were replaced later, it would re-encode the entities produced
        // by the other replacements. For example, "<" would turn into "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
    
    /**
     * Produces one heading row for both sections. The localized text of each key serves as both
     * the cell id and the visible heading.
     */
    private final tr buildTableHeader(Locale locale, CMUIMessageResources msgR) throws Exception {

        tr headtr = new tr();

        // The default value splits into the two keys remoteDestination.heading.name and
        // remoteDestination.heading.destination.
        String[] dc = displayCols.split(":");

        for(int i=0; i < dc.length; i++) {

            String token = dc[i];
            th newth = new th();
            newth.setID(msgR.getMessageNoEscape(locale,token));
            newth.setTagText(msgR.getMessageNoEscape(locale,token));
            headtr.addElement(newth);
        }  

        return headtr;
    }

    public String getDualmode() {
        return dualmode;
    }

    /**
     * The JSP container calls these setters with the tag's attribute values before doTag runs.
     * Flags stay as strings and are interpreted only inside doTag.
     */
    public void setDualmode(String dualmode) {
        this.dualmode = dualmode;
    }

    public String getCumc() {
        return cumc;
    }

    public void setCumc(String cumc) {
        this.cumc = cumc;
    }

    public String getCtird() {
        return ctird;
    }

    public void setCtird(String ctird) {
        this.ctird = ctird;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getFktodaccess() {
        return fktodaccess;
    }

    public void setFktodaccess(String fktodaccess) {
        this.fktodaccess = fktodaccess;
    }
    
    public final String getOtherwebapp() {
        return (otherwebapp);                
    }
    
    public final void setOtherwebapp(String _otherwebapp) {                
        otherwebapp = _otherwebapp;
    }
    
    public String getCmc() {
        return cmc;
    }
    
    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getImsClient() {
        return imsClient;
    }

    public void setImsClient(String imsClient) {
        this.imsClient = imsClient;
    }    

}
