/*
 * Loads confidential access levels and their matrix from comma-separated files on disk into the
 * confidentialaccesslevel and confidentialaccesslevelmatrix tables. doInsert reads one description
 * and integer level per row below a header, checks them, empties both tables when levels already
 * exist, and inserts the new levels. doInsertCALMatrix reads a grid whose header row and column 1
 * hold level values, checks every value against the levels in the database, and stores each filled
 * cell as an in/out/result triple, so it relies on doInsert having run first. Both stop at the
 * first row whose second column is "Description" and return false with the reason in MSG.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.CalForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CalFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CalFormHandler.class);
    /**
     * Last validation error text; assigned just before a method returns false and never cleared
     * here, so it can still hold a message from an earlier call.
     */
    protected String MSG = null;
    protected String CAL_ERROR_MESSAGE = "ERROR: Invalid Value in";
    protected String INT_MSG = "Please specify INTEGER value only.";
    /**
     * Has no WHERE clause, so running it empties the whole table; doInsert runs the matrix delete
     * before this one.
     */
    protected String DELETE_CAL_TABLE = "DELETE FROM confidentialaccesslevel";
    protected String DELETE_CALMATRIX_TABLE = "DELETE FROM confidentialaccesslevelmatrix";

    public CalFormHandler(CalForm aForm) {
        super(aForm);
    }

    /**
     * Reads Filepath + '/' + FileName and returns true once the levels are stored, or false with
     * MSG set when the file has no data, fewer than two non-empty lines, or a value fails a check.
     * Each non-empty line adds a description and CAL pair to caldata, with "-1" for a missing
     * cell, so caldata grows by two per line and index temp + 1 is always in range. lineArr keeps
     * every raw line, empty ones included, so its indices match file rows.
     */
    public boolean doInsert(String FileName, String Filepath) throws Exception {
        LOG.debug("Inside doInsert() method");
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        ArrayList alldata = new ArrayList();
        ArrayList caldata = new ArrayList();
        CalForm form = new CalForm();
        BufferedReader br = null;

        try {
            LOG.debug("Inside Try Block");
            String path = Filepath + '/' + FileName;
            br = new BufferedReader(new FileReader(path));
            String strLine = null;
            int i = 0;
            String FileLine = null;
            int temp = 0, value = 0;
            String name = null;
            int flag = 0;
            String calval = null;
            ArrayList lineArr = new ArrayList();
            while ((FileLine = br.readLine()) != null) {
                lineArr.add(i, FileLine);
                if (!FileLine.isEmpty()) {
                    String[] Arr = FileLine.split(",");
                    // String.split drops trailing empty strings, so a line of only commas yields
                    // an empty array and adds nothing to either list.
                    if (Arr.length != 0) {
                        if (Arr.length < 2) {
                            calval = "-1";
                        } else {
                            calval = Arr[1];
                        }
                        if (Arr[0] != null && !Arr[0].equals("")) {
                            caldata.add(Arr[0]);
                        } else {
                            LOG.debug("Description: -1");
                            caldata.add("-1");
                        }
                        caldata.add(calval);
                        for (int c = 0; c < Arr.length; c++) {
                            alldata.add(Arr[c]);
                        }
                    }
                }
                i++;
            } // End While Loop

            LOG.debug("Inside doInsert()method: Number of LINEs:" + i);
            LOG.debug("Size of calData=" + caldata.size() + " and Size of allData=" + alldata.size());

            if (!alldata.isEmpty() && alldata.size() != 0) {
                // A caldata size above 2 means at least two non-empty lines: the header pair at
                // indices 0 and 1 plus one level.
                if (alldata.size() > 2 && caldata.size() > 2) {
                    boolean b_cal_col = true;
                    // Starting at 2 skips the header row's pair; each step moves to the next row's
                    // description at lcount and its CAL at lcount + 1.
                    int lcount = 2;
                    while (lcount < caldata.size()) {
                        temp = lcount;
                        // A CAL cell reading Description ends the level section, so rows after it
                        // are not validated.
                        if ((caldata.get(temp + 1).toString().trim()).equalsIgnoreCase("Description")) {
                            break;
                        }
                        // isInteger accepts digits only, so the "-1" recorded for a missing CAL
                        // fails here with the COL:2 message before the pairing checks below.
                        b_cal_col = isInteger(caldata.get(temp + 1).toString().trim());
                        if (!b_cal_col) {
                            MSG = CAL_ERROR_MESSAGE + " COL:2 of file " + FileName + ". " + INT_MSG;
                            flag++;
                            break;
                        } else {
                            // Description and CAL must be given together
                            if (caldata.get(temp).equals("-1") && !caldata.get(temp + 1).equals("-1")) {
                                MSG = "ERROR: Description of CAL:" + caldata.get(temp + 1) + " should not be empty in file " + FileName;
                                flag++;
                                break;
                            }
                            if ((!caldata.get(temp).equals("-1")) && caldata.get(temp + 1).equals("-1")) {
                                MSG = "ERROR: CAL of Description:" + caldata.get(temp) + " should not be empty in file " + FileName;
                                flag++;
                                break;
                            }
                            // Checking duplicate values in Col 2
                            String unical = caldata.get(temp + 1).toString();
                            int dup_val = 0;
                            int rcount = 1;
                            // Counts matches over the CAL values at indices 3, 5, and so on,
                            // through the last pair. The value being checked matches
                            // itself once, so only a count above 1 means a duplicate.
                            for (int uc = 3; uc < caldata.size(); uc = uc + 2) {
                                rcount++;
                                if (((caldata.get(uc)).toString()).equalsIgnoreCase(unical)) {
                                    dup_val++;
                                }
                                if (dup_val > 1) {
                                    MSG = "ERROR: Duplicate Value present in COL:2 in file " + FileName;
                                    break;
                                }
                            }
                            if (dup_val > 1) {
                                flag++;
                                break;
                            }
                        }
                        lcount = lcount + 2;
                    } // end of while lcount loop

                    if (flag != 0) {
                        form.setMSG(MSG);
                        return false;
                    }

                    // To get CAl values from CSV file
                    {
                        // Splits raw lines only up to the marker row; later entries of arr_2 stay
                        // null. Row 0 is the header, whose cells from index 2 name the matrix
                        // columns.
                        int size = lineArr.size();
                        String[][] arr_2 = new String[size][];

                        for (int lcnt = 0; lcnt < size; lcnt++) {
                            arr_2[lcnt] = (lineArr.get(lcnt).toString()).split(",");
                            if (arr_2[lcnt].length > 1) {
                                if (((arr_2[lcnt][1]).trim()).equalsIgnoreCase("Description")) {
                                    break;
                                }
                            }
                        }
                        boolean b_cal_row = true;
                        // Each non-empty header cell from index 2 on must be digits, occur once in
                        // the header row, and equal some CAL in column 2. The index is bumped
                        // before printing so messages give a 1-based column, e.g. index 2 is
                        // reported as COL:3.
                        if (arr_2[0].length > 2) {
                            for (int c = 2; c < arr_2[0].length; c++) {
                                String firstval = null;
                                if (!((arr_2[0][c]).equals(""))) {
                                    b_cal_row = isInteger((arr_2[0][c]).trim());
                                    if (!b_cal_row) {
                                        MSG = CAL_ERROR_MESSAGE + " ROW:1, COL:" + (++c) + " of file " + FileName + ". " + INT_MSG;
                                        form.setMSG(MSG);
                                        return false;
                                    }
                                    firstval = arr_2[0][c];
                                    // Checking duplicate values in Row1 from 2nd Col
                                    int duplicateCnt = 0;
                                    for (int n = 0; n < arr_2[0].length; n++) {
                                        if (!((arr_2[0][n]).equals(""))) {
                                            if (((arr_2[0][n]).trim()).equalsIgnoreCase(firstval)) {
                                                duplicateCnt++;
                                            }
                                        }
                                        if (duplicateCnt > 1) {
                                            MSG = "ERROR:Duplicate value present in ROW:1, COL:" + (++n) + " of file " + FileName;
                                            form.setMSG(MSG);
                                            return false;
                                        }
                                    }
                                    // end of duplicate check in Row 1 2nd column onwards
                                    int cnt = 0;
                                    // Reuses lcount to scan the CAL values at odd indices from 3,
                                    // so the header row's own CAL at index 1 never counts as a
                                    // match.
                                    for (lcount = 3; lcount < caldata.size(); lcount = lcount + 2) {
                                        if ((((caldata.get(lcount)).toString()).equalsIgnoreCase(firstval))) {
                                            cnt++;
                                        }
                                    }
                                    if (cnt == 0) {
                                        MSG = CAL_ERROR_MESSAGE + " Row:1, Col:" + (++c) + " of file " + FileName + ". This is not a valid Confidential Access Level";
                                        form.setMSG(MSG);
                                        return false;
                                    }
                                }
                            } // End For Loop
                        } // End If

                        // Both tables are emptied only when the level table already has rows,
                        // matrix rows first; otherwise the matrix table is left as it is.
                        String sql = "SELECT COUNT(*) AS rowcount FROM confidentialaccesslevel";
                        ResultSet rs = null;
                        rs = con.executeQuery(sql);
                        if (rs.next()) {
                            if (rs.getInt("rowcount") > 0) {
                                pstmt = con.prepareStatement(DELETE_CALMATRIX_TABLE);
                                pstmt.executeUpdate();
                                pstmt = con.prepareStatement(DELETE_CAL_TABLE);
                                pstmt.executeUpdate();
                                LOG.debug("Deleting all data from Table confidentialaccesslevel and confidentialaccesslevelmatrix");
                            }
                        }
                        rs.close();

                        // Inserts each level with its CAL as enum and its description as name,
                        // stopping at the marker row; e.g. the line "Secret,20" inserts enum 20
                        // with name "Secret". A digits-only value too large for an int passes
                        // isInteger but makes parseInt throw, which leads to the catch block.
                        for (lcount = 2; lcount < caldata.size(); lcount = lcount + 2) {
                            temp = lcount;
                            if ((caldata.get(temp + 1).toString().trim()).equalsIgnoreCase("Description")) {
                                break;
                            }
                            value = Integer.parseInt(caldata.get(temp + 1).toString().trim());
                            name = caldata.get(temp).toString();
                            /* Inserting values into Table confidentialaccesslevel */
                            pstmt = con.prepareStatement("INSERT into confidentialaccesslevel(enum, name) VALUES (?,?)");
                            pstmt.setInt(1, value);
                            pstmt.setString(2, name);
                            pstmt.executeUpdate();
                        }
                    }
                } else {
                    LOG.debug("allData size=2");
                    MSG = "ERROR: The file " + FileName + " does not contain sufficient data";
                    form.setMSG(MSG);
                    return false;
                }
            } else {
                LOG.debug("allData size=0");
                MSG = "ERROR: No data present in the file " + FileName;
                form.setMSG(MSG);
                return false;
            }
        } catch (Exception e) {
            // Rolls back and rethrows; a failed rollback is only logged so the original exception
            // still reaches the caller.
            LOG.error("Exception: " + e.getMessage());
            try {
                con.rollbackTransaction();
            } catch (Exception rex) {
                LOG.error(this, rex);
            }
            throw e;
        } finally {
            // Closing errors for the connection and statement are logged, not thrown; the reader
            // is closed afterwards, outside that try.
            try {
                con.close();
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ex) {
                LOG.error(this, ex);
            }
            if (br != null) {
                br.close();
            }
        }
        LOG.debug("End of doInsert() method");
        return true;
    }

    /**
     * Reads the whole file, splits rows up to the marker row, and loads every level from
     * confidentialaccesslevel into CalMap keyed by enum. The header row gives the out level per
     * column, column 1 of each row the in level, and each filled cell from column index 2 on the
     * result level.
     */
    public boolean doInsertCALMatrix(String FileName, String Filepath) throws Exception {
        LOG.debug("Inside doInsertCALMatrix() method");
        CCMConnector con = new CCMConnector();
        HashMap<Integer, String> CalMap = new HashMap<>();
        CalForm form = new CalForm();
        BufferedReader br = null;
        try {
            String path = Filepath + '/' + FileName;
            br = new BufferedReader(new FileReader(path));
            int i = 0;
            String FileLine = null;
            int lcnt = 0;

            int cal_x, cal_y, cal_res;
            ArrayList lineArr = new ArrayList();
            while ((FileLine = br.readLine()) != null) {
                lineArr.add(i, FileLine);
                i++;
            }
            int enum_count = 0;
            int size = lineArr.size();
            String[][] arr_2 = new String[size][];
            PreparedStatement pstmt = null;
            // lcnt ends at the index of the marker row, or at the line count when there is none;
            // only rows 1 to lcnt - 1 are read below.
            for (; lcnt < size; lcnt++) {
                arr_2[lcnt] = (lineArr.get(lcnt).toString()).split(",");
                if (arr_2[lcnt].length > 1) {
                    if (((arr_2[lcnt][1]).trim()).equalsIgnoreCase("Description")) {
                        break;
                    }
                }
            }
            /* put the values from confidenialaccesslevel table to a hash map */
            String sql = "SELECT enum,name FROM confidentialaccesslevel";
            ResultSet rs = null;
            rs = con.executeQuery(sql);
            while (rs.next()) {
                int ENUM = rs.getInt("enum");
                String NAME = rs.getString("name");
                CalMap.put(ENUM, NAME);
            }
            LOG.debug("Elements in CalMap: " + CalMap);
            rs.close();
            // Row 0 is the header, so reading starts at 1.
            int row = 1;
            LOG.debug("Number of Rows:" + lcnt);
            for (; row < lcnt; row++) {
                // Rows with at most one cell, such as blank lines, are skipped.
                if (arr_2[row].length > 1) {
                    if (((arr_2[row][1]).trim()).equalsIgnoreCase("Description")) {
                        break;
                    }
                } else {
                    continue;
                }
                if (arr_2[row].length > 2) {
                    for (int col = 2; col < arr_2[row].length; col++) {
                        // A cell is skipped when its column has no header cell, the header cell or
                        // the row's level is empty, or the cell itself is empty, so ragged rows
                        // and gaps add nothing.
                        if ((col >= arr_2[0].length || ((arr_2[0][col]).toString()).equals("") ||
                                ((arr_2[row][1]).toString()).equals("")) ||
                                (((arr_2[row][col]).toString()).equals(""))) {
                            continue;
                        } else {
                            // data Validation
                            boolean b_x = isInteger((arr_2[0][col]).trim());
                            boolean b_y = isInteger(arr_2[row][1].trim());
                            boolean b_res = isInteger(arr_2[row][col].trim());
                            // On a non-digit value the whole matrix table is emptied, dropping
                            // rows this call already inserted. row and col are bumped to report
                            // 1-based positions, e.g. row index 1 and column index 2 are reported
                            // as Row:2, Col:3.
                            if (!b_x || !b_y || !b_res) {
                                MSG = CAL_ERROR_MESSAGE + " Row:" + (++row) + ", Col:" + (++col) + " of file " + FileName + ". " + INT_MSG;
                                form.setMSG(MSG);
                                pstmt = con.prepareStatement(DELETE_CALMATRIX_TABLE);
                                pstmt.executeUpdate();
                                return false;
                            }
                        }
                        cal_x = Integer.parseInt(arr_2[0][col].trim());
                        cal_y = Integer.parseInt(arr_2[row][1].trim());
                        cal_res = Integer.parseInt(arr_2[row][col].trim());
                        // All three values must be existing level enums; a missing one fails the
                        // same way and also empties the matrix table.
                        if ((CalMap.get(cal_x) == null) || (CalMap.get(cal_y) == null) || (CalMap.get(cal_res) == null)) {
                            MSG = CAL_ERROR_MESSAGE + " Row:" + (++row) + ", Col:" + (++col) + " of file " + FileName;
                            form.setMSG(MSG);
                            pstmt = con.prepareStatement(DELETE_CALMATRIX_TABLE);
                            pstmt.executeUpdate();
                            return false;
                        }
                        /* Inserting values into Table confidentialaccesslevelmatrix */
                        pstmt = con.prepareStatement("INSERT INTO confidentialaccesslevelmatrix(enum,confidentialaccesslevel_in,confidentialaccesslevel_out,confidentialaccesslevel_result) VALUES (?,?,?,?)");
                        pstmt.setInt(1, enum_count);
                        pstmt.setInt(2, cal_y);
                        pstmt.setInt(3, cal_x);
                        pstmt.setInt(4, cal_res);
                        pstmt.executeUpdate();
                        enum_count++;
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            try {
                con.rollbackTransaction();
            } catch (Exception rex) {
                LOG.error(this, rex);
            }
            throw e;
        } finally {
            try {
                con.close();
            } catch (Exception ex) {
                LOG.error(this, ex);
            }
            if (br != null) {
                br.close();
            }
        }
        LOG.debug("End of doInsertCALMatrix() method");
        return true;
    }

    // data Validation Method
    public boolean isInteger(String input) {
        String intStr = "1234567890";
        for (int i = 0; i < input.length(); i++) {
            char chr = input.charAt(i);
            if (intStr.indexOf(chr) == -1) {
                return false;
            }
        }
        return true;
    }
}
