/*
 * Modal picker that lists log file paths by bare name next to their modification times and returns
 * the full path the user chooses. The constructor builds a read-only, sortable, single-selection
 * table over the two parallel vectors and then shows the dialog. Because the dialog is modal,
 * showing it blocks, so getSelectedFile has its answer once the constructor returns. Painting the
 * name column records the directory part of each path in strLogPath. A mouse release or the Open
 * File button then joins that directory with the selected bare name into fileName.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Dialog for showing the list of perfmon log files
 */

public class FileListDialog extends JDialog implements ActionListener
{
  JButton okButton = new JButton("Open File");
  JButton cancelButton = new JButton("Cancel");
  /**
   * Header labels; "File Names" is also looked up later to find the name column's view index.
   */
  Vector colNames = new Vector();
  /**
   * Row i pairs element i of both vectors; the row count comes from fileNameVec alone, so
   * timeStampVec needs at least that many elements.
   */
  Vector fileNameVec = null, timeStampVec = null;
  /**
   * Set true by Open File once a name is chosen and false by Cancel; it stays false if the window
   * is simply closed.
   */
  boolean fileSelected = false;
  AbstractTableModel tableModel;
  JTable fileListTbl = null;
  /**
   * Directory prefix taken from the most recently painted name cell; it is put back in front of
   * the bare name to rebuild a full path.
   */
  String strLogPath = null;
  String fileName = null;
  TableColumnModel tcm;
  /**
   * View index of the "File Names" column, found by its header identifier so it stays correct if
   * the user drags columns around.
   */
  int iColIndex;

  /**
   * Constructor
   *
   * @param names filenames
   * @param times modification times
   */
  public FileListDialog(Vector names, Vector times)
  {
    super(Env._frame);
    this.fileNameVec = names;
    this.timeStampVec = times;
    // Any exception while building the dialog is only printed, which leaves the dialog partly
    // built and fileName null.
    try {
      setTitle("File Selection Dialog");
      setName("File Selection Dialog");
      setModal(true);
      setResizable(false);
      colNames.add("File Names");
      colNames.add("Modified Date");
      tableModel = new AbstractTableModel() {
        public int getColumnCount()
        {
          return colNames.size();
        }

        public int getRowCount()
        {
          return fileNameVec.size();
        }

        public String getColumnName(int col)
        {
          return (String) colNames.elementAt(col);
        }

        public Class getColumnClass(int col)
        {
          return String.class;
        }

        public boolean isCellEditable(int iRow, int iColumn)
        {
          return false;
        }

        // Column 0 splits a path at its last '/': for "/logs/a.csv" it shows "a.csv" and stores
        // "/logs/" in strLogPath. A name with no '/' gives lastIndexOf -1, so the prefix is empty
        // and the whole name shows. The store happens on every paint, so strLogPath holds the
        // directory of whichever row was painted last.
        public Object getValueAt(int iRow, int iColumn)
        {
          if (iColumn == 0) {
            String strFileName = (String) fileNameVec.elementAt(iRow);
            strLogPath = strFileName.substring(0, strFileName
                .lastIndexOf('/') + 1);
            return strFileName.substring(
                strFileName.lastIndexOf('/') + 1, strFileName
                    .length());
          } else {
            // Date values show month, day, year, weekday, 24-hour time and zone; any other object
            // falls back to its toString.
            if (timeStampVec.elementAt(iRow) instanceof java.util.Date) {
              java.util.Date date = (java.util.Date) timeStampVec
                  .elementAt(iRow);
              SimpleDateFormat sdf = new SimpleDateFormat(
                  "MM/dd/yyyy EEE HH:mm:ss z");
              return sdf.format(date);
            } else {
              return timeStampVec.elementAt(iRow).toString();
            }
          }
        }
      };
      fileListTbl = new JTable(tableModel);
      fileListTbl.setName("File Selection Dialog.Table.File Selection Dialog");
      tcm = fileListTbl.getColumnModel();
      iColIndex = tcm.getColumnIndex("File Names");
      // Clicking a header sorts the rows as strings, since every column reports String.class.
      TableRowSorter sorter = new TableRowSorter(tableModel);
      fileListTbl.setRowSorter(sorter);
      fileListTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      fileListTbl.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent me)
        {
          // getSelectedRow and JTable.getValueAt both work in view coordinates, so the name read
          // back matches the clicked row even after sorting.
          int iRowIndex = fileListTbl.getSelectedRow();
          tcm = fileListTbl.getColumnModel();
          iColIndex = tcm.getColumnIndex("File Names");
          if (iRowIndex > -1) {
            int iNumOfRows = fileListTbl.getRowCount();
            int selectedRowIdx[] = new int[iNumOfRows];
            for (int k = 0; k < selectedRowIdx.length; k++) {
              selectedRowIdx[k] = k;
            }
            // A click alone fills fileName, before any button is pressed.
            fileName = strLogPath
                + (String) fileListTbl.getValueAt(iRowIndex,
                    iColIndex);
          }
        }
      });
      JScrollPane tableScrollPane = new JScrollPane(fileListTbl);
      okButton.setFont(Env.FONT_BOLD);
      okButton.addActionListener(this);
      okButton.setName("File Selection Dialog.Button.Open File");
      cancelButton.setFont(Env.FONT_BOLD);
      cancelButton.addActionListener(this);
      cancelButton.setName("File Selection Dialog.Button.Cancel");
      JPanel buttonPanel = new JPanel();
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      getContentPane().add(tableScrollPane, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      setSize(600, 225);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres the dialog: on a 1920×1080 screen the 600×225 dialog lands at x = 960 − 300 = 660
      // and y = 540 − 112 = 428.
      setLocation((int) screenSize.getWidth() / 2 - getWidth()/2, (int) screenSize.getHeight() / 2 - getHeight()/2);
      setResizable(false);
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // This call blocks until actionPerformed hides the dialog or the window is closed.
      setVisible(true);
    } catch (Exception e) {
      System.out.println("Exception here" + e.getMessage());
    }
  }

  /**
   * Get the selected file
   *
   * @return selected filename
   */
  public String getSelectedFile()
  {
    // Full path from the last click or Open File press, or null if neither happened.
    return fileName;
  }

  /**
   * Open File reads the current selection again; with no selection it keeps any path set by an
   * earlier click, and shows an error only if fileName is still null. Any other source, here
   * Cancel, clears fileSelected. Hiding the dialog lets the blocked setVisible call in the
   * constructor return.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource().equals(okButton)) {
      int iRowIndex = fileListTbl.getSelectedRow();
      if (iRowIndex > -1) {
        int iNumOfRows = fileListTbl.getModel().getRowCount();
        int selectedRowIdx[] = new int[iNumOfRows];
        for (int k = 0; k < selectedRowIdx.length; k++) {
          selectedRowIdx[k] = k;
        }
        fileName = strLogPath + (String)fileListTbl.getValueAt(iRowIndex, iColIndex);
      }
      if (fileName != null) {
        fileSelected = true;
        setVisible(false);
      } else {
        JOptionPane.showMessageDialog(Env._parentFrame,
            "Select a file to open", "Error", JOptionPane.ERROR_MESSAGE);
      }
    } else {
      fileSelected = false;
      setVisible(false);
    }
  }
}
