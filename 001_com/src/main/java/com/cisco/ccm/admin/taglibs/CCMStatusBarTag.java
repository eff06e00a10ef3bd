/*
 * Renders a horizontal bar showing the count attribute as a percentage of the total attribute,
 * followed by a numbered scale row. The container sets the string attributes through the setters,
 * then doTag turns them into a percentage, builds the bar with addTable and the scale with
 * addStatusValueTable, and writes both tables' HTML one after the other to the page output. Any
 * exception is logged and stored in request scope rather than rethrown.
 */
package com.cisco.ccm.admin.taglibs;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
 * This java file handles the status bar drawing with the correct percentages.
 * 
 * @jsp:tag name="ccmstatusbar"
 *          body-content="scriptless"
 * @jsp.tag-attribute name="count"
 *                    					  rtexprvalue="true"
 * @jsp.tag-attribute name="Total"
 *					  				  	  rtexprvalue="true"
 *@jsp.tag-attribute name="width"
 						  				  rtexprvalue="true"
 *@jsp.tag-attribute name="height"
 					  					  rtexprvalue="true"
 *										  required="true"
 *@jsp.tag-attribute name="color"
 									  	  rtexprvalue="true"
 * 										
 **/
 
public class CCMStatusBarTag extends SimpleTagSupport {
	
	// Static constants
	private static final int HUNDRED = 100;
	private static final int TEN = 10;
	private static final int THREE = 3;
	private static final int FOUR = 4;
	// Static constants
	private static final Log LOG =
    	LogFactory.getLog(CCMStatusBarTag.class);

	
	// Constructor
	public CCMStatusBarTag(){
		super();
	}


	/**
	 * 
	 * Process Tag fields.
	 * 
	 * @throws JspException
	 * 
	 */
	
	public final void doTag() throws JspException {
		
		PageContext pageContext = (PageContext) getJspContext();

		try {
			
			String countStr = getCount();
			String totalStr = getTotal();
			
			// Counts how many digits shorter the count is than the total, so the count can be cut
			// to the same scale as the shortened total below.
			int zeroesNeeded = 0;
			if (countStr.length() < totalStr.length()) {
				zeroesNeeded = totalStr.length() - countStr.length();
			}
	
			// count & total with more than 4 digits are reduced to their leading digits
			int total = 0;
			// Totals longer than four digits keep only their first three digits; for example
			// "123456" becomes 123.
			if (totalStr.length() > FOUR) {
				total = Integer.valueOf(totalStr.substring(0, THREE));
			} else {
				total = Integer.valueOf(totalStr);
			}
			
			int myCount = 0;
			// With the long total "123456" and the count "4567", zeroesNeeded is 2, so only the
			// first digit is kept: myCount is 4 and the percentage is 400 / 123, about 3.25. If
			// zeroesNeeded is 3 or more, myCount stays 0.
			if (totalStr.length() > FOUR) {
				if (zeroesNeeded < THREE) {
					myCount = Integer.valueOf(countStr.substring(0, THREE-zeroesNeeded));
				}
			} else {
				myCount = Integer.valueOf(countStr);
			}
			
			LOG.debug("count :: " + myCount);
			LOG.debug("total :: " +total);
			
			// sum is a double, so the division below is done in floating point; for count "25" and
			// total "200" the percentage is 12.5.
			double sum = myCount * HUNDRED;
			LOG.debug("sum :: " + sum);
			
			double percentage = sum / total;

			LOG.debug("percentage :: " + percentage);
			
			// A zero total gives NaN or Infinity, which fails this check, so nothing is written
			// for it.
			if (percentage >= 0 && percentage <= HUNDRED) {
			
				table myTable = addTable(percentage);
	            table myTable2 = addStatusValueTable();
	            
	            String html = myTable.toString() + myTable2.toString();
	            pageContext.getOut().write(html);

			} else {
				LOG.debug("Empty Table, no results found in tag");
			}
            
	    } catch (Exception e) {
	      // A null or non-numeric count or total ends up here, and no HTML is written.
	      LOG.error("TAGLIB EXCEPTION:", e);
	      if (pageContext != null)
	        pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
	    }
	}

	/**
	 * Width and height are applied only when set, and the fill colour only when color is set.
	 */
	protected final table addTable(double percentage) {
		table t = new table();
		t.setClass("content-grid");

		if (getWidth() != null) {
			t.setWidth(getWidth());
		}
		t.setCellSpacing("0");
		t.setCellPadding("0");
		t.setBorder("0");

		if (getHeight() != null) {
			t.setHeight(getHeight());
		}
		tr mytr = new tr();

		// Coloured cells run from 0 while below the percentage, and white cells from its integer
		// part up to 100 inclusive; for 12.5 that gives 13 coloured and 89 white cells.
		for (int i = 0; i < percentage; i++) {
			th myth = new th();
			if (getColor() != null) {
				myth.setBgColor(getColor());
			}

			mytr.addElement(myth);
		}

		// Remaining cells are "white"
		for (int j = (int) percentage; j <= HUNDRED; j++) {
			th myth = new th();
			myth.setBgColor("#FFFFFF");
			mytr.addElement(myth);
		}

		t.addElement(mytr);
		return t;
	}

	/**
	 * Builds 101 header cells, for 0 through 100, with a fixed height of 10.
	 */
	protected final table addStatusValueTable() {

		table t = new table();
		t.setClass("content-grid");

		if (getWidth() != null) {
			t.setWidth(getWidth());
		}
		t.setCellSpacing("0");
		t.setCellPadding("0");
		t.setBorder("0");
		t.setHeight("10");

		tr mytr2 = new tr();
		for (int k = 0; k <= HUNDRED; k++) {
			th myth2 = new th();
			// Only every tenth cell gets text, so the labels 0, 10, and so on up to 100 appear.
			if ((k % TEN) == 0) {

				myth2.setTagText(Integer.toString(k));
			}
			mytr2.addElement(myth2);
		}
		t.addElement(mytr2);
		return t;
	}


    // Tag attributes
    private String count;
    private String Total;
    private String width;
    private String height;
    private String color;

   
	/**
	 * @return count
	 */
	public final String getCount() {
		return count;
	}

	/**
	 * @param value
	 */
	public final void setCount(String value) {
		this.count = value;
	}

	/**
	 * @return Total
	 */
	public final String getTotal() {
		return Total;
	}

	/**
	 * @param value
	 */
	public final void setTotal(String value) {
		this.Total = value;
	}
	
	/**
	 * @return height
	 */
	public final String getHeight() {
		return height;
	}

	/**
	 * @param value
	 */
	public final void setHeight(String value) {
		this.height = value;
	}
	
	/**
	 * @return width
	 */
	public final String getWidth() {
		return width;
	}

	/**
	 * @param value
	 */
	public final void setWidth(String value) {
		this.width = value;
	}

	/**
	 * @return color
	 */
	public final String getColor() {
		return color;
	}

	/**
	 * @param value
	 */
	public final void setColor(String value) {
		this.color = value;
	}

}
