package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 *
 * This dialog allows the user to search for texts in trace log files
 * 
 */
public class SearchDialog extends JDialog implements ActionListener
    {
	/**
	 * The search position survives between clicks, so each Find Next continues from the last cell
	 * checked.
	 */
	int currentRow = 0;

	int currentColumn = 0;

	/**
	 * Records whether any match was found since the search last started from the first cell. It
	 * decides between the "no match" message and the offer to wrap around.
	 */
	boolean found = false;

	JTable findlogData = null;

	JTextField searchtext;

	JPanel searchPanel;

	JPanel msgPanel;

	JButton findNext;

	public SearchDialog(JTable table)
	    {

		findlogData = table;

		super.setResizable(false);
		super.setLocation(500, 500);
		super.setTitle("Search   ");
		super.setName("Search");
		/********************** Search String Input Field********************/
		searchPanel = new JPanel();

		JLabel label = new JLabel("Enter a Search String:   ");
		label.setName("Search.Label.Enter a Search String");

		searchtext = new JTextField(25);
		searchtext.setName("Search.TextField.Enter a Search String");

		searchPanel.add(label);
		searchPanel.add(searchtext);
		/******************** Bottom Buttons with Find and Cancel **********/
		JPanel findCancelPanel = new JPanel();

		findNext = new JButton("Find Next");
		findNext.addActionListener(this);
		findNext.setName("Search.Button.Find Next");
		

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(this);
		cancel.setName("Search.Button.Cancel");
		
		findCancelPanel.add(findNext);
		findCancelPanel.add(cancel);
		/******************** Add elements to the JDialog******************/
		super.getContentPane();
		super.getContentPane().add(searchPanel, "North");
		super.getContentPane().add(findCancelPanel, "South");

		super.setSize(450, 100);
		// setVisible is called before the close operation and msgPanel are set up. This does not
		// block, because JDialog is not modal by default.
		super.setVisible(true);
		super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		/******************** Message when reaching the end of the Table***/
		msgPanel = new JPanel();
		JLabel msg = new JLabel(
				"You are reaching the end of the table! Do you want to continue search from beginning?");
		msgPanel.add(msg);
		msgPanel
				.setName("Message.Label.You are reaching the end of the table! Do you want to continue search from beginning?");

	    }

	/******************** Event handling for Find and Cancel button **********/

	public void actionPerformed(ActionEvent e)
	    {
		boolean endOfSearch = false;
		if (e.getActionCommand().equals("Cancel"))
		    {

			findlogData.setCellSelectionEnabled(false);
			findlogData.setRowSelectionAllowed(true);

			super.dispatchEvent(new WindowEvent(this,
					WindowEvent.WINDOW_CLOSING));

		    } else if (e.getActionCommand().equals("Find Next"))
		    {
			String searchInput = searchtext.getText();
			// Turns on cell selection so that a single matching cell can be highlighted. Cancel
			// and the end of the search switch back to row selection.
			findlogData.setCellSelectionEnabled(true);

			do
			    {
				/***************************************************************
				 * Only when the current row number is less than or equal the
				 * max. row number that this table can handle, is there a search
				 ***************************************************************/
				Object obj = null;
				// An empty table leaves obj null, and the end-of-table branch then reports no
				// match.
				if (currentRow <= findlogData.getRowCount() - 1)
				    {
					obj = findlogData.getValueAt(currentRow, currentColumn);
				    }
				/***************************************************************
				 * if the search string is a string in the table
				 ***************************************************************/
				if (obj != null && ((String) obj).indexOf(searchInput) >= 0)
				    {
					super.toFront();
					findlogData.changeSelection(currentRow, currentColumn,
							false, false);
					found = true;
					// Stops at a match without moving the position, so the next Find Next checks
					// this same cell again.
					endOfSearch = true;

				    }

				/***************************************************************
				 * When the row is more than the max.row and the column number
				 * is more than the max. column number and it does not find any
				 * string that matches the search message, or when the current
				 * row number is exact the max. row number and the current
				 * column number is exact the max. column number !!!
				 ***************************************************************/
				if (currentRow >= findlogData.getRowCount() - 1
						&& currentColumn >= findlogData.getColumnCount() - 1)
				    {
					if (!found)
					    {

						findlogData.setCellSelectionEnabled(false);
						findlogData.setRowSelectionAllowed(true);
						JOptionPane
								.showMessageDialog(
										Env._parentFrame,
										"There is no match in this search!",
										"Message",
										JOptionPane.INFORMATION_MESSAGE);
						super.dispatchEvent(new WindowEvent(this,
								WindowEvent.WINDOW_CLOSING));
						endOfSearch = true;

					    } else
					    {

						int n = JOptionPane
								.showConfirmDialog(
										Env._parentFrame,
										"You are reaching the end of the table! Do you want to continue search from beginning?",
										"Message", JOptionPane.YES_NO_OPTION);
						// Zero is the YES result. Choosing it resets the position and found, and
						// the loop keeps searching from the first cell.
						if (n == 0)
						    {
							currentRow = 0;
							currentColumn = 0;
							found = false;

						    } else
						    {
							findlogData.setCellSelectionEnabled(false);
							findlogData.setRowSelectionAllowed(true);
							super.dispatchEvent(new WindowEvent(this,
									WindowEvent.WINDOW_CLOSING));
							endOfSearch = true;

						    }
					    }

				    } else
				    {
					/***********************************************************
					 * If the current row is not exact the max.row number
					 * and the current colum is not exact the max. column
					 * number then search continues one by one: column first
					 * then row.
					 **********************************************************/
					if (currentColumn == findlogData.getColumnCount() - 1)
					    {

						currentColumn = 0;
						currentRow++;

					    } else
					    {
						currentColumn++;

					    }

				    }

			    } while (!endOfSearch);
		    }

	    }
    }
