/*
 * Deletes the checked rows of the form's result list with a single DELETE keyed on the first
 * display column. It first checks that row 0 is a FindListDisplayCols with a column 0, and takes
 * the WHERE column name from it. It then collects the column-0 value of every checked row into a
 * quoted IN list. The statement runs only when at least one row was checked, and the method
 * returns executeUpdate's row count, or 0 otherwise.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericFindListFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog( GenericFindListFormHandler.class );


	public GenericFindListFormHandler( GenericFindListForm form ) throws IllegalArgumentException
	{
		super(form);
	}


	
	// Delete items based on the value of col 0
	public int delete() throws Exception
	{
		
		GenericFindListForm form = (GenericFindListForm)this.m_form;
		StringBuffer sb = new StringBuffer(2048);
		FindListDisplayCols col = null;
		int rows = 0;
		
		List list = form.getResult();
		
		Object tcol = null;
		
		if(list!=null)
		{
			if(list.size()>0)
			{
				tcol = list.get(0);
				if(tcol instanceof FindListDisplayCols)
					col = (FindListDisplayCols)tcol;
			
				// The WHERE column name is read from row 0 alone, and every later row's column 0
				// value is matched against that one name.
				if (col != null && col.getCol(0) != null)
				{
					sb.append("DELETE FROM ");
					sb.append(form.getPrimaryTable());
					sb.append(" WHERE ");
					sb.append(col.getCol(0).getColName());
					sb.append(" IN (");
			
					// first stays true until a checked row is appended, so it both places the
					// commas and shows whether the IN list is empty; rows A (checked), B, C
					// (checked) give IN ('A', 'C').
					boolean first = true;
					for (int i = 0; i < list.size(); i++)
					{
						col = (FindListDisplayCols)list.get(i);
			
						if (col.getChked())
						{
							if (!first)
								sb.append(", ");
							first = false;
			
							sb.append("'");
							sb.append(escapeSql(col.getCol(0).getStringVal()));
							sb.append("'");
						}
					}
			
					sb.append(")");
					// An empty IN () is never executed; rows stays 0 when nothing was checked.
					if (!first)
						rows =  executeUpdate(sb.toString());
				}
				else
					LOG.debug("No items in list to delete.");
			}
		}
		else
			LOG.debug("No result list.");
			
		return rows;
	}

	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escapeSql(String value)
	{
		// O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}
}
