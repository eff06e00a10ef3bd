/*
 * Builds a two-column XML table of each phone feature name and its description, read from the
 * database in name order. Each value is XML-escaped by forXML before it goes into a cell. The
 * table is attached to a root node from grtUtils, which setGRTUtils must supply first.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeatureDescriptionSource extends GRTSourceBase {

	private String className = this.getClass().getName();

	/**
	 * Replaced on each generateReport call with a fresh root node.
	 */
	protected GRTSource rootNode = null;

    /**
     * Used only by main, to record a failed standalone run.
     */
    private static final Log LOG= LogFactory.getLog(FeatureDescriptionSource.class); 

	public FeatureDescriptionSource() {
		GRTLogger.writeInfoLog(className, "", GRTLogger.INITIALIZING);
	}

	@Override
	public StringBuffer generateReport(Object param) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()",
				GRTLogger.ENTRY);

		CCMConnector con = null;

		// Set up any invariant stuff for the source
		Table table = new Table("Feature Descriptions");

		Row headerRow = new Row();
		Cell featureHeaderCell = new Cell();
		featureHeaderCell.setStyle("header");
		featureHeaderCell.addElement("Feature");
		Cell descriptionHeaderCell = new Cell();
		descriptionHeaderCell.setStyle("header");
		descriptionHeaderCell.addElement("Description");
		table.addElement(headerRow.addElement(featureHeaderCell).addElement(
				descriptionHeaderCell));

		// Try to access the DB for the source info
		try {
			con = new CCMConnector();
			rootNode = grtUtils.getGRTSourceWithHeader(className);
			// Only rows flagged as phone features ('t') are listed, and ordering by name fixes the
			// row order of the report.
			String sql = "SELECT name, description FROM TypeSupportsFeature where isphonefeature='t' order by name";

			ResultSet rs = con.executeQuery(sql);
			Cell featureCell, descriptionCell;
			Row row;

			while (rs.next()) {
				row = new Row();
				featureCell = new Cell();
				descriptionCell = new Cell();
				// Database text is escaped because cell content becomes XML text; a name like A&B
				// is written as A&amp;B.
				featureCell.addElement(forXML(rs.getString("name")));
				descriptionCell.addElement(forXML(rs.getString("description")));
				table.addElement(row.addElement(featureCell).addElement(
						descriptionCell));
			}

		} catch (Exception e) {
			// A failure in the query or the loop returns GRTLogger's error XML in place of the
			// partial table, and the finally block still closes the connection.
			return GRTLogger.throwError(e, className, "generateReport()",
					"Could not access the database for Report");
		} finally {
			if (con != null)
				con.close();
		}

		// Reached only when the try block completed, so rootNode has been set by then.
		rootNode.addElement(table);
		return new StringBuffer(rootNode.toString());

	}

	/**
	 * Escapes the five XML special characters; for example a<b&c becomes a&lt;b&amp;c. The text
	 * must not be null, since the iterator needs a string.
	 */
	private String forXML(String aText) {
		final StringBuilder result = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(
				aText);
		char character = iterator.current();
		while (character != CharacterIterator.DONE) {
			if (character == '<') {
				result.append("&lt;");
			} else if (character == '>') {
				result.append("&gt;");
			} else if (character == '\"') {
				result.append("&quot;");
			} else if (character == '\'') {
				result.append("&apos;");
			} else if (character == '&') {
				result.append("&amp;");
			} else {
				// the char is not a special one
				// add it to the result as is
				result.append(character);
			}
			character = iterator.next();
		}
		return result.toString();
	}

	/**
	 * Standalone driver: the GRTUtils must be initialised and injected before generateReport,
	 * which reads grtUtils for the root node.
	 */
	public static void main(String[] args) {
		try {
			FeatureDescriptionSource fds = new FeatureDescriptionSource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			fds.setGRTUtils(gut);
			System.out.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(fds.generateReport(null).toString());
			System.out.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception ex) {
            LOG.error("Main program failed!" + ex.toString());
            System.out.println("Main program failed!" + ex.toString());
			
		}
	}
}
