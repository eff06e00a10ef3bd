/*
 * Renders, as a JSP simple tag, HTML fieldsets listing remote destination rows linked to a record
 * whose pkid is read by reflection from a form bean held in session or request scope. When
 * dualmode or cumc is "true", a first fieldset lists the rows whose dual-mode or mobile smart
 * client device column equals that pkid. A second fieldset then lists the rows matched by
 * fktodaccess if it is set, or else by the remote destination template column. Each row links its
 * name and destination to an edit action chosen by otherwebapp, and a hidden pkiddata input
 * follows it. Both queries share one CCMConnector, which is closed in finally. Exceptions are
 * logged and stored in request scope rather than thrown.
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
import org.apache.struts.taglib.TagUtils;

public class RemoteDestinationAssociationTag extends SimpleTagSupport {
	private final Log log = LogFactory
	.getLog(RemoteDestinationAssociationTag.class);
	/**
	 * Colon-separated message keys; buildTableHeader turns each one into a header cell, so the
	 * default value gives the two columns that match the name and destination cells of every row.
	 */
	private String displayCols = "remoteDestination.heading.name:remoteDestination.heading.destination";
	/**
	 * Compared case-insensitively to "true". It is checked before cumc, so when both are "true"
	 * the dual-mode column and the &dualmode=true parameter win.
	 */
	private String dualmode = "false";
	/**
	 * When non-null, the second table is queried by fktodaccess instead of by template, and its
	 * add link carries no template parameter.
	 */
	private String fktodaccess = null;
	/**
	 * Must name a class with a public no-argument getPkid method returning String; the form
	 * attribute is cast through it.
	 */
	private String classname = null;
	/**
	 * Attribute name looked up first in session scope, then in request scope.
	 */
	private String form = null;
	private String cumc = "false";	    
	/**
	 * The value "ccmuser", in any case, switches every link from remoteDestinationEdit.do to
	 * remoteDestinationUserEdit.do.
	 */
	private String otherwebapp="ccmadmin";


	@Override
	public final void doTag() throws JspException {

		final PageContext pageContext = (PageContext) getJspContext();
		CCMConnector con = null;
		boolean userApp = false;
		// Row counter shared by both tables: it drives the stripe parity and the hidden input
		// names, and it is reset before the second query.
		int j = 0;
		if(getOtherwebapp().equalsIgnoreCase("ccmuser")){
			userApp = true;
		}
		try {
			String pkid=null;
			Class theClass = Class.forName(classname);			        
			Method theMethodPkid = theClass.getMethod("getPkid", (Class[])null);			        
			// A session attribute is preferred. If the request attribute is also missing, invoking
			// getPkid on null throws NullPointerException, which the catch below handles.
			if(pageContext.getSession().getAttribute(form)!=null)	            
				pkid = (String)theMethodPkid.invoke(pageContext.getSession().getAttribute(form), (Object[])null);
			else
				pkid = (String)theMethodPkid.invoke(pageContext.getRequest().getAttribute(form), (Object[])null);			        
			CMUIMessageResources msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
			CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");
			con = new CCMConnector();
			ResultSet rs = null;
			String reqParam = "";
			// When either flag is "true", the mobility fieldset is built and written before the
			// remote destination fieldset, so it appears first in the page.
			if((dualmode!=null && dualmode.equalsIgnoreCase("true")) || (cumc != null && cumc.equalsIgnoreCase("true"))  ) {
				final ElementContainer ec = new ElementContainer();
				if(dualmode.equalsIgnoreCase("true"))
					reqParam="&dualmode=true";
				else if(cumc.equalsIgnoreCase("true"))
					reqParam="&cumc=true";

				final fieldset mobileIdFs = new fieldset();
				final legend mylegend = new legend();
				mylegend.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"remoteDestinationTemplate.section.assocMobilityIdentity"));
				mobileIdFs.addElement(mylegend);

				log.debug("Building Table ... ");
				final table mobileIdTable = new table();
				mobileIdTable.setClass("content-grid");
				mobileIdTable.setSummary(msgRMain.getMessageNoEscape(pageContext
						.getRequest().getLocale(), "table.summary.findListResult"));
				mobileIdTable.setWidth("100%");

				String sql="SELECT pkid,name,destination FROM remotedestination ";
				String phoneType="";
				if(dualmode.equalsIgnoreCase("true"))
					phoneType="fkdevice_dualmode";
				else if(cumc.equalsIgnoreCase("true"))
					phoneType="fkdevice_mobilesmartclient";
				// For example, dualmode "true" and pkid "abc" give the query SELECT
				// pkid,name,destination FROM remotedestination  WHERE fkdevice_dualmode = 'abc'.
				sql=sql+" WHERE " + phoneType +" = '"+quoteSql(pkid)+"'";

				log.debug(sql);
				rs = con.executeQuery(sql);

				while (rs.next( )) {
					final tr datatr = new tr();
					// Rows alternate light and dark: j=0 gives light, 1 gives dark, 2 gives light
					// again.
					if (j % 2 > 0){
						datatr.setClass("content-grid-stripe-dark");
					} else {
						datatr.setClass("content-grid-stripe-light");
					}
					final td checktd = new td();
					checktd.setClass("content-grid-td-delete");
					final td nametd = new td();
					a myA = new a();
					if(userApp){
						// Mobility links carry reqParam, so the edit page keeps the dualmode or
						// cumc mode.
						myA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid")+reqParam);
					}else{
						myA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid")+reqParam);
					}
					myA.setTagText(TagUtils.getInstance().filter(rs.getString("name")));
					nametd.setNoWrap(true);
					nametd.setID(msgR.getMessageNoEscape(pageContext
							.getRequest().getLocale(), "remoteDestination.name"));
					datatr.addElement(nametd.addElement(myA));

					final td destinationtd = new td();
					a destinationA=new a();
					if(userApp){
						destinationA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid")+reqParam);
					}else{
						destinationA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid")+reqParam);
					}
					destinationA.setTagText(TagUtils.getInstance().filter(rs.getString("destination")));
					destinationtd.setNoWrap(true);
					destinationtd.setID(msgR.getMessageNoEscape(pageContext
							.getRequest().getLocale(), "remoteDestination.destination"));
					datatr.addElement(destinationtd.addElement(destinationA));
					ec.addElement(datatr);
					// Hidden inputs are named pkiddata0, pkiddata1 and so on, in row order.
					final Input zero = new Input ("hidden", "pkiddata"+j, rs.getString("pkid"));
					ec.addElement(zero);
					j++;
				}
				rs.close();
				rs = null;
				// The header and rows go in only when at least one row was read, so an empty
				// result leaves a table holding only the add row.
				if (j > 0) {
					mobileIdTable.addElement(buildTableHeader(pageContext.getRequest().getLocale(), msgR));
					mobileIdTable.addElement(ec);
				}
				final tr addlinktr = new tr ( );
				// The add row continues the stripe pattern: after three rows j is 3, which gives
				// dark.
				if (j % 2 > 0){
					addlinktr.setClass("content-grid-stripe-dark");
				} else {
					addlinktr.setClass("content-grid-stripe-light");
				}

				// The mobility add link is offered only when no row exists, passing the current
				// pkid as the template together with reqParam.
				if ( j < 1 ) {
					final td addlinktd = new td();

					a myA = new a();
					if(userApp){
						myA.setHref("remoteDestinationUserEdit.do?template="+pkid+reqParam);
					}else{
						myA.setHref("remoteDestinationEdit.do?template="+pkid+reqParam);
					}
					myA.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.addmobileidentity"));
					addlinktd.setNoWrap(true);
					addlinktd.setColSpan("100%");
					addlinktd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"remoteDestination.addmobileidentity"));
					addlinktr.addElement(addlinktd.addElement(myA));
					mobileIdTable.addElement(addlinktr);
				}
				mobileIdFs.addElement(mobileIdTable);
				final String mobileIdHtml = mobileIdFs.toString();
				TagUtils.getInstance().write(pageContext, mobileIdHtml);                
			}

			final ElementContainer remDestEc = new ElementContainer();
			final fieldset remDestFs = new fieldset();
			final legend mylegend = new legend();
			mylegend.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"remoteDestinationTemplate.section.assocRemoteDestinations"));
			remDestFs.addElement(mylegend);

			log.debug("Building Table ... ");
			final table remDestTable = new table();
			remDestTable.setClass("content-grid");
			remDestTable.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "table.summary.findListResult"));
			remDestTable.setWidth("100%");


			// Restarts stripes and pkiddata numbering for the second table.
			j = 0;
			String sql = "";
			// The fktodaccess filter replaces the template filter entirely; the two are never
			// combined.
			if (fktodaccess != null) {
				sql = "SELECT pkid,name,destination FROM remotedestination WHERE fktodaccess = '" + quoteSql(fktodaccess) + "'";
			} else {
				sql = "SELECT pkid,name,destination FROM remotedestination WHERE fkdevice_remotedestinationtemplate = '" + quoteSql(pkid) + "'";
			}

			log.debug(sql);
			rs = con.executeQuery(sql);

			while (rs.next( )) {
				final tr datatr = new tr();
				if (j % 2 > 0){
					datatr.setClass("content-grid-stripe-dark");
				} else {
					datatr.setClass("content-grid-stripe-light");
				}
				final td checktd = new td();
				checktd.setClass("content-grid-td-delete");
				final td nametd = new td();
				a myA=new a();
				if(userApp){
					// Unlike the mobility table, these links carry no reqParam.
					myA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid"));
				}else{
					myA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid"));
				}
				myA.setTagText(TagUtils.getInstance().filter(rs.getString("name")));
				nametd.setNoWrap(true);
				nametd.setID(msgR.getMessageNoEscape(pageContext
						.getRequest().getLocale(), "remoteDestination.name"));
				datatr.addElement(nametd.addElement(myA));

				final td destinationtd = new td();
				myA = new a();
				myA.setTagText(TagUtils.getInstance().filter(rs.getString("destination")));
				if(userApp){
					myA.setHref("remoteDestinationUserEdit.do?key="+rs.getString("pkid"));
				}else{
					myA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid"));
				}
				destinationtd.setNoWrap(true);
				destinationtd.setID(msgR.getMessageNoEscape(pageContext
						.getRequest().getLocale(), "remoteDestination.destination"));
				datatr.addElement(destinationtd.addElementToRegistry(myA));
				remDestEc.addElement(datatr);
				final Input zero = new Input ("hidden", "pkiddata"+j, rs.getString("pkid"));
				remDestEc.addElement(zero);
				j++;
			}
			rs.close();
			rs = null;
			// As above, the header and rows are added only when the query returned something.
			if (j > 0) {
				remDestTable.addElement(buildTableHeader(pageContext.getRequest().getLocale(), msgR));
				remDestTable.addElement(remDestEc);
			}
			final tr addlinktr = new tr ( );
			if (j % 2 > 0){
				addlinktr.setClass("content-grid-stripe-dark");
			} else {
				addlinktr.setClass("content-grid-stripe-light");
			}
			final td addlinktd = new td();
			a myA = new a();
			// With fktodaccess the link opens a blank edit page; without it, the template pkid is
			// passed.
			if (fktodaccess != null) {
				if(userApp){
					myA.setHref("remoteDestinationUserEdit.do");
				}else{
					myA.setHref("remoteDestinationEdit.do");
				}
			} else {
				if(userApp){
					myA.setHref("remoteDestinationUserEdit.do?template="+pkid);
				}else{
					myA.setHref("remoteDestinationEdit.do?template="+pkid);
				}
			}
			// This add row is added whatever the row count, unlike the mobility add link.
			myA.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.link.add"));
			addlinktd.setNoWrap(true);
			addlinktd.setColSpan("100%");
			addlinktd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"remoteDestination.link.add"));
			addlinktr.addElement(addlinktd.addElement(myA));
			remDestTable.addElement(addlinktr);
			remDestFs.addElement(remDestTable);
			final String remDestHtml = remDestFs.toString();
			TagUtils.getInstance().write(pageContext, remDestHtml);
		} catch(final Exception e) {
			log.error("TAGLIB EXCEPTION:",e);
			if (pageContext != null){
				// Stored under the Struts exception key in request scope so that the page or error
				// handling can find it.
				pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);   
			}
		}finally {
			// Runs on success and failure alike, releasing the connector used by both queries.
			if(con!=null)
				con.close();
		}
	}

	// Escapes single quotes for use inside a quoted SQL literal
	private static String quoteSql(final String value) {
		// Doubles each quote, so O'Brien becomes O''Brien. String.valueOf turns a null value into
		// the text "null".
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Builds the header row: each displayCols key is resolved through msgR in the given locale and
	 * used as both the id and the text of a th cell.
	 */
	private final tr buildTableHeader(final Locale locale, final CMUIMessageResources msgR) throws Exception {

		final tr headtr = new tr();
		final String [] dc = displayCols.split(":");
		for (int i = 0; i < dc.length; i++) {
			final String token = dc[i];
			final th newth = new th();
			newth.setID(msgR.getMessageNoEscape(locale, token));
			newth.setTagText(msgR.getMessageNoEscape(locale, token));
			headtr.addElement(newth);
		}

		return headtr;
	}

	public String getDualmode() {
		return dualmode;
	}

	public void setDualmode(String dualmode) {
		this.dualmode = dualmode;
	}        

	public String getCumc() {
		return cumc;
	}

	public void setCumc(String cumc) {
		this.cumc = cumc;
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

	/**
	 * @return the fktodaccess
	 */
	public String getFktodaccess() {
		return fktodaccess;
	}

	/**
	 * @param fktodaccess the fktodaccess to set
	 */
	public void setFktodaccess(final String fktodaccess) {
		this.fktodaccess = fktodaccess;
	}

	public final String getOtherwebapp() {
		return otherwebapp;
	}

	public final void setOtherwebapp(final String _otherwebapp) {
		this.otherwebapp = _otherwebapp;
	}

}
