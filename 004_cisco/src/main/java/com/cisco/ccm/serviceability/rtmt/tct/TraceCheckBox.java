/*
 * Acts as both a check-box cell renderer and a mouse listener for a JTable: each render records
 * the cell's row, column and table, and a single click in the most recently rendered column
 * toggles the box. Rendering a focused column-1 cell also copies that cell's value to every later
 * column in its row.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TraceCheckBox extends JCheckBox implements TableCellRenderer, MouseListener
{
	protected TraceCheckBox rendererComponent; 
	protected int column;
	protected int row;
	private   JTable table;
	static  boolean flag=false;
	protected boolean isSelected;
	/**
	 * Set on press and cleared by the next click, so a click is handled only after a press reaches
	 * this listener.
	 */
	protected boolean mousePressed = false;

	
	public TraceCheckBox(ItemListener itemListener)
	{
		super();
		rendererComponent = this;

	
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) 
	{   
		System.out.println(hasFocus);
		if (isSelected == true) 
		{
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		}
		else 
		{
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		rendererComponent.setHorizontalAlignment(CENTER);
		// The cell value must be a Boolean, because any other type fails the cast.
		setSelected(((Boolean)value).booleanValue());
		setColumn(col);
		setRow(row);
		setTable(table);
	    setIsSelected(isSelected);
	System.out.println("in the cell" +value+(row+col));
	// a focused change in column 1 propagates its value to the rest of the row
	if ((hasFocus) && (value.toString().equals("true")) && (col==1))
	{
			boolean bol = true;
			// For example, with five columns a focused true in column 1 sets columns 2, 3 and 4 of
			// the same row to true.
			for (int i=2;i<table.getColumnCount();i++)
			{
				Object aValue = new Boolean(bol);
				table.setValueAt(aValue,row,i);
			}		
	}	
	else if ((hasFocus) && (value.toString().equals("false")) && (col==1) )
	{
			boolean bol = false;
			for (int i=2;i<table.getColumnCount();i++)
			{
				Object aValue = new Boolean(bol);
				table.setValueAt(aValue,row,i);
			}		
	}
			
	
		return rendererComponent;
     
	}

	protected void setColumn(int column) 
	{   
		this.column = column;
    }

	public int getColumn() 
	{   
		return column;
    }

	protected void setTable(final JTable table) 
	{   
		this.table = table;
    }

	public JTable getTable() 
	{
		return table;
	}

	protected void setRow(int row) 
	{
        this.row = row;
    }

	public  int getRow() 
	{
		return row;
    }

   protected void setIsSelected(boolean isSelected) 
	{
        this.isSelected = isSelected;
    }

	public boolean getIsSelected() 
	{
        return isSelected;
    }

	protected void handleClickEvent(MouseEvent e)
	{
		if (mousePressed) 
		{
			mousePressed=false;

			int y1 = e.getX();
			int c1 = getTable().getColumnModel().getColumnIndexAtX(y1);
			System.out.println("source1");
			int modelCol = getTable().convertColumnIndexToModel(c1);
			System.out.println("source2");
			// The row comes from dividing y by the table's row height, which assumes that every
			// row has that height.
			int r1 = e.getY() / getTable().getRowHeight();
			System.out.println("source3");
			// c1 and getColumn are both view indexes; getColumnIndexAtX gives -1 outside all
			// columns, and that never equals a rendered column.
			if ((c1 == getColumn()) && e.getClickCount() == 1 && modelCol != -1 && r1 != -1) 
			{ 
				doClick(); 
			}
		}
	}

	public void mouseClicked(MouseEvent e) 
	{
		handleClickEvent(e); 
		// Repainting shows the toggled state at once.
		getTable().repaint();
    }
    
	public void mousePressed(MouseEvent e) 
	{ 
		mousePressed=true;
	}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

}
