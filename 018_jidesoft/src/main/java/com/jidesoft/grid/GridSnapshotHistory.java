package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * List structure to store all the history snapshots
 */
class GridSnapshotHistory {
    private Vector<List<Object>> snapshots;
    private final int LIMIT = 1000;

    GridSnapshotHistory() {
        snapshots = new Vector<List<Object>>();
    }

    /**
     * Constructs a GridSnapshotHistory object from its string presentation. Each snapshot is a List whose first element is a Boolean that indicates whether the snapshot is for the preference, followed by String column identifiers.
     * @param byteStream the string presentation
     */
    GridSnapshotHistory(String byteStream) {
        snapshots = new Vector<List<Object>>();
        // The format is a count, then per snapshot its size including the flag, then its elements,
        // all tab separated. For example "2\t2\ttrue\tA\t3\tfalse\tA\tB\t" gives [true, A] and
        // [false, A, B].
        String[] sHistories = byteStream.split("\t");
        int sHistoriesLength;
        int numOfObjects;

        int snapshotNumber;
        int sHistoriesCpt = 1;
        int objectNumber;
        // HERE is the 1st while loop for snapshot number and objectNumber per
        // snapshot
        try {
            sHistoriesLength = sHistories.length;
            if (sHistoriesLength > 0) {
                // A non-numeric count or size ends parsing, and the snapshots parsed so far are
                // kept.
                snapshotNumber = Integer.valueOf(sHistories[0]);
            } else {
                return;
            }
            numOfObjects = snapshotNumber;

            while (true) {
                // A count of 0 leaves the history empty. Running out of tokens also stops parsing.
                if (numOfObjects != 0 && sHistoriesCpt < sHistories.length) {
                    objectNumber = Integer.valueOf(sHistories[sHistoriesCpt]);
                } else
                    break;

                List<Object> object;
                if (objectNumber != 0) {
                    object = new ArrayList<Object>();
                } else {
                    // A snapshot size of 0 discards everything parsed and ends.
                    snapshots = new Vector<List<Object>>();
                    break;
                }
                sHistoriesCpt++;

                // HERE is the 2nd while loop converting strings to actual
                // objects
                int partCpt = 0;
                while (true) {
                    if (sHistoriesCpt < sHistories.length && partCpt < objectNumber) {
                        if (partCpt == 0) {
                            // Only the first token of a snapshot becomes a Boolean, and it is true
                            // only for "true" in any case. Every other element comes back as a
                            // String, whatever type it had when written.
                            object.add(Boolean.valueOf(sHistories[sHistoriesCpt]));
                        } else {
                            object.add(sHistories[sHistoriesCpt]);
                        }
                        sHistoriesCpt++;
                        partCpt++;
                    } else
                        break;
                }
                // input ended before the snapshot was complete
                if (sHistoriesCpt >= sHistories.length && partCpt < objectNumber) {
                    // Truncated input discards every snapshot, not just the incomplete one.
                    snapshots = new Vector<List<Object>>();
                    break;
                } else {
                    snapshots.add(object);
                }
                // Parsing stops after the declared count; further tokens are ignored.
                if (snapshots.size() >= snapshotNumber)
                    break;
            }
        } catch (NumberFormatException e) {
            // malformed input
            return;
        }
    }

    /**
     * Construct a new snapshot (a List which contains one Boolean and several Objects)
     * @param table to construct a snapshot through
     * @param pref a boolean to be a part of the constructed snapshot
     * @return a constructed new snapshot
     */

    public List<Object> constructNewShot(JTable table, boolean pref) {

        List<Object> newShot = null;
        if (table == null) {
            newShot = new ArrayList<Object>(1);
            newShot.add(Boolean.valueOf(pref));
            return newShot;
        }
        TableColumnModel columnModel = table.getColumnModel();

        int columnNum = columnModel.getColumnCount();
        int columnCpt = 0;
        Object groupIdentifier = null;

        newShot = new ArrayList<Object>(columnNum + 1);
        newShot.add(Boolean.valueOf(pref));
        // if current table is a GroupTable
        DefaultGroupTableModel groupTableModel = null;
        if (table instanceof GroupTable) {
            // Only a GroupTable whose wrapped model chain includes a DefaultGroupTableModel
            // contributes group columns.
            groupTableModel = (DefaultGroupTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel(), DefaultGroupTableModel.class);
        }
        if (groupTableModel != null) {
            for (int i = 0; i < groupTableModel.getGroupColumnCount(); i++) {
                int groupColumn = groupTableModel.getGroupColumnAt(i);
                groupIdentifier = groupTableModel.getColumnIdentifierAt(groupColumn);
                if (groupIdentifier != null) {
                    newShot.add(groupIdentifier);
                } else {
                    System.err.println("Identifier should not be null in GroupTableModel grouping column with index as: " + groupColumn + ".");
                }
            }
        }

        Object tempIdentifier;
        while (columnCpt < columnModel.getColumnCount()) {
            tempIdentifier = columnModel.getColumn(columnCpt).getIdentifier();
            // The data flag is removed so data and plain identifiers compare equal.
            tempIdentifier = TableUtils.eraseIdentifierFlag(tempIdentifier, "\n\n\n:DATA:");
            // skip a column whose header form is already in the snapshot
            if (newShot.contains(tempIdentifier + "\n\n\n:HEADER")) {
                columnCpt++;
                continue;
            }

            if (tempIdentifier == null) {
                System.err.println("Identifier should not be null in column with index as: " + columnCpt + ".");
                columnCpt++;
                continue;
            }
            if (tempIdentifier.equals("GROUP COUNT\n\n\n:HEADER")) { // the group count column goes right after the flag
                // Index 1 is right after the flag, ahead of any group columns.
                newShot.add(1, tempIdentifier);
            } else {
                newShot.add(tempIdentifier);
            }
            columnCpt++;
        }

        return newShot;
    }

    /**
     * @param tableScrollPane the scroll pane whose row header, main and row footer tables are used
     * @param pref a boolean to be a part of the constructed snapshot
     * @return a constructed new snapshot
     *
     * This constructNewShot(TableScrollPane tableScrollPane, boolean pref) is used for TableScrollPane
     */
    public List<Object> constructNewShot(TableScrollPane tableScrollPane, boolean pref) {

        JTable rowHeaderTable = tableScrollPane.getRowHeaderTable();
        JTable mainTable = tableScrollPane.getMainTable();
        JTable rowFooterTable = tableScrollPane.getRowFooterTable();
        List<JTable> tables = new ArrayList<JTable>();

        // Tables without columns are skipped. All three tables must be non-null.
        if (rowHeaderTable.getColumnCount() != 0) {
            tables.add(rowHeaderTable);
        }
        if (mainTable.getColumnCount() != 0) {
            tables.add(mainTable);
        }
        if (rowFooterTable.getColumnCount() != 0) {
            tables.add(rowFooterTable);
        }

        List<Object> newShot = new ArrayList<Object>();
        Object tempIdentifier;
        newShot.add(pref);
        for (JTable table : tables) {
            TableColumnModel columnModel = table.getColumnModel();
            for (int j = 0; j < columnModel.getColumnCount(); j++) {
                tempIdentifier = columnModel.getColumn(j).getIdentifier();
                // Columns are added in the order row header, main table, row footer, with the data
                // flag removed.
                tempIdentifier = TableUtils.eraseIdentifierFlag(tempIdentifier, "\n\n\n:DATA:");
                newShot.add(tempIdentifier);
            }
        }
        return newShot;
    }

    /**
     * Records a non-preference snapshot built from the group columns and column identifiers of the given model.
     */
    public boolean recordDefault(TableModel model) {
        if (snapshots == null) {
            snapshots = new Vector<List<Object>>();
        }

        List<Object> newShot = new ArrayList<Object>(model.getColumnCount() + 1);
        newShot.add(false);

        // Add groupColumns when the table is a GroupTable with DefaultGroupTableModel
        if (model instanceof DefaultGroupTableModel) {
            DefaultGroupTableModel groupTableModel = (DefaultGroupTableModel) model;
            for (int i = 0; i < groupTableModel.getGroupColumnCount(); i++) {
                int groupColumn = groupTableModel.getGroupColumnAt(i);
                Object groupIdentifier = groupTableModel.getColumnIdentifierAt(groupColumn);
                // Group identifiers are stored without the header flag, matching the plain column
                // identifiers added below.
                groupIdentifier = TableUtils.eraseIdentifierFlag(groupIdentifier, "\n\n\n:HEADER");
                newShot.add(groupIdentifier);
            }
        }
        // add columns in order
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model instanceof ColumnIdentifierTableModel) {
                Object identifier = ((ColumnIdentifierTableModel) model).getColumnIdentifier(i);
                identifier = TableUtils.eraseIdentifierFlag(identifier, "\n\n\n:HEADER");
                identifier = TableUtils.eraseIdentifierFlag(identifier, "\n\n\n:DATA:");
                newShot.add(identifier);
            } else {
                // Models without column identifiers fall back to column names.
                newShot.add(model.getColumnName(i));
            }
        }
        return addSnapshot(newShot);
    }

    /**
     * Record (table, pref) for GridTable and TreeTable.
     * @param table JTable to be recorded
     * @param pref boolean value
     * @param copyStrippedHeader if the header should be stripped off, i.e. not appended by "\n\n\n:HEADER"
     * @return if the table is recorded
     */
    public boolean record(JTable table, boolean pref, boolean copyStrippedHeader) {  
    	if (snapshots == null) {
            snapshots = new Vector<List<Object>>();
        }

    	List<Object> newShot = constructNewShot(table, pref);
        if (copyStrippedHeader) {
        	 // Scanning from the end means the last header identifier is the one stripped.
        	 for (int i = newShot.size() - 1; i >= 1 ; i--) { // exclude first Boolean
             	Object obj = newShot.get(i);
             	if (obj instanceof String) {
             		String id = (String) obj;
             		if (id.contains("\n\n\n:HEADER")) {
             			newShot.set(i, TableUtils.eraseIdentifierFlag(obj, "\n\n\n:HEADER"));
             			break; // only the last header column is stripped
             		}
             	}
             }
        }

        return addSnapshot(newShot);
    }

    /**
     * Records a snapshot of the given table scroll pane.
     * Record (tableScrollPane, boolean)
     */
    public boolean record(TableScrollPane tableScrollPane, boolean pref) {
        if (snapshots == null) {
            snapshots = new Vector<List<Object>>();
        }

        List<Object> newShot = constructNewShot(tableScrollPane, pref);
        return addSnapshot(newShot);
    }

    /**
     * This is the method to record a new snapshot
     * @param newShot the new snapshot that need to be recorded
     * @return whether the new snapshot has no duplicate identifiers
     */
    private boolean addSnapshot(List<Object> newShot) {
        boolean accepted = true;
        // check if this new shot shall be accepted: it shall be accepted if there is no same object exists
        for (int i = 1; i < newShot.size(); i++) {
            for (int j = i + 1; j < newShot.size(); j++) {
                accepted = (!newShot.get(i).equals(newShot.get(j)));
                if (!accepted)
                    break;
            }
            if (!accepted)
                break;
        }
        // Element 0 must be a Boolean flag.
        boolean forPreferenceSave = ((Boolean) newShot.get(0)).booleanValue();
        if (!forPreferenceSave) {
            // iterate backwards so that removals do not shift the pending indices
            for (int i = getSize() - 1; i >= 0; i--) {
                if (sameElements(snapshots.elementAt(i), newShot))
                    // drop every earlier snapshot with the same elements
                    snapshots.removeElementAt(i);
            }
        }
        // The shot is stored even when duplicates were found; the return value only reports them.
        snapshots.add(newShot);

        return accepted;
    }

    /**
     * Find the snapshot, searching back from the given index, that shares the most String identifiers with newShot and contains the identifier.
     * @param newShot the snapshot
     * @param identifier the identifier
     * @param snapshotCount index of the snapshot to start searching from
     * @return a snapshot that is most similar included in the history
     */
    private List<Object> findSnapshotContaining(List<Object> newShot, Object identifier, int snapshotCount) {
        List<Object> targetSnapshot = null;
        //count how many incoming group fields are contained in the selected history snapshot, the one will maximum score will win
        int score;
        int maxScore = -1;
        // This scans snapshots from snapshotCount down to 0. A snapshot without the identifier
        // scores -1 and never beats the initial maximum. On equal scores, the later snapshot wins
        // because only a strictly greater score replaces it.
        for (int i = snapshotCount; i >= 0; i--) {
            if (snapshotCount < snapshots.size()) {
                List<Object> tempSnapshot = snapshots.elementAt(i);
                score = 0;
                for (int j = 1; j < newShot.size(); j++) {
                    Object tempObj = newShot.get(j);
                    boolean contains;
                    // Only String elements are scored; each counts once if it is found in its
                    // plain, header-stripped or header-appended form.
                    if (tempObj instanceof String) {
                        contains = tempSnapshot.contains(tempObj);
                        if (contains) {
                            score++;
                            continue;
                        }
                        contains = tempSnapshot.contains(TableUtils.eraseIdentifierFlag(tempObj, "\n\n\n:HEADER"));
                        if (contains) {
                            score++;
                            continue;
                        }
                        contains = tempSnapshot.contains(tempObj + "\n\n\n:HEADER");
                        if (contains)
                            score++;
                    }
                }
                // a snapshot lacking the identifier does not qualify
                boolean contains = tempSnapshot.contains(identifier);
                score = (contains) ? score : -1;
                if (score > maxScore) {
                    maxScore = score;
                    targetSnapshot = tempSnapshot;
                }
            }
        }
        return targetSnapshot;
    }
    
    /**
     * Search the view index of the newShot within this snapshot history
     * @param newShot the newShot need to be searched for view index
     * @param identifier the current identifier
     * @param displayOffset index of the snapshot from which to search back
     * @return the view index of the identifier, or -1 if there are no snapshots
     */

    public int searchViewIndex(List<Object> newShot, Object identifier, final int displayOffset) {
        int offset = 0;
        if (snapshots != null) {
            // offset is the index of the first non-header String identifier
            for (int i = 1; i < newShot.size(); i++) {
                Object obj = newShot.get(i);
                if (obj instanceof String) {
                    if (!((String) obj).contains("\n\n\n:HEADER")) {
                        offset = i;
                        break;
                    }
                }
            }
            identifier = TableUtils.eraseIdentifierFlag(identifier, "\n\n\n:DATA:");
            // With no matching history snapshot, the default is the last position of newShot, so
            // the column goes to the end.
            int value = newShot.size() - 1;
            List<Object> targetSnapshot = findSnapshotContaining(newShot, identifier, displayOffset);
            if (targetSnapshot != null) {
                int location = indexOfElement(targetSnapshot, identifier);
                value = findNearestMatch(newShot, targetSnapshot, location);
            }
            boolean isHeaderColumn = identifier instanceof String ? (((String) identifier).contains("\n\n\n:HEADER") ? true : false) : false;
            // Header columns are placed no later than the first non-header position, and other
            // columns no earlier than it, so headers stay in front.
            value = isHeaderColumn ? Math.min(value, offset) : Math.max(value, offset);
            // value is a 1-based snapshot position, because position 0 holds the flag, so it is
            // shifted to a 0-based view index and values below 1 clamp to 0. For example, a
            // neighbour found at position 3 gives value 4, which returns view index 3.
            return value < 1 ? 0 : value - 1;
        } else {
            System.err.println("Snapshot should not be null");
            return -1;
        } 
    }

    /**
     * Orders the elements of newShot by how consistently they appear in the earlier snapshots; header identifiers come first.
     * @param newShot the newShot whose elements are ordered
     * @return the elements of newShot in the new order
     */
    private List<Object> sortByScore(List<Object> newShot) {
        Object obj;
        int[] score = new int[newShot.size()];
        
        for (int j = 0; j < score.length; j++) {
            score[j] = 0;
            obj = newShot.get(j);
            if (obj instanceof String) {
            	String id = (String) obj;
            	if (id.contains("\n\n\n:HEADER")) {
            		// Header identifiers get the highest possible score, so the sort below always
            		// puts them first.
            		score[j] = Integer.MAX_VALUE;
            		continue;
            	}
            }
            // compare against every snapshot but the most recent one
            for (int i = 2; i <= getSize(); i++) {
                List<Object> snapshot = snapshots.elementAt(getSize() - i);
                if (!snapshot.contains(obj)) {
                    // A miss costs 1000 times that snapshot's index, so absence from later
                    // snapshots weighs more. With 4 snapshots, a miss in the one at index 2 costs
                    // 2000, and a miss at index 0 costs nothing.
                    score[j] = score[j] - (getSize() - i) * 1000;
                } else {
                    score[j]++;
                }
            }
        }
        int[] I = new int[newShot.size()];
        for (int i = 0; i < I.length; i++) {
            I[i] = i;
        }
        // This is a selection sort of indices by descending score. It swaps only on a strictly
        // greater score, so equal scores keep their relative order from the first found maximum.
        for (int i = 0; i < I.length; i++) {
            int maxIndex = 0;
            int maxValue = score[I[i]];
            for (int j = i; j < I.length; j++) {
                if (maxValue < score[I[j]]) {
                    maxValue = score[I[j]];
                    maxIndex = j;
                }
            }
            if (maxValue > score[I[i]]) {
                int t = I[i];
                I[i] = I[maxIndex];
                I[maxIndex] = t;
            }
        }
        List<Object> target = new ArrayList<Object>();
        for (int i = 0; i < I.length; i++) {
            target.add(newShot.get(I[i]));
        }
        return target;
    }

    /**
	 * Return view indices of a given snapshot (newShot) as how they are in the
	 * saved history (saved preference) snapshot.
	 * 
	 * @param newShot the new snapshot
	 * @return the view indices of the given snapshot elements, -1 for elements
	 *         that could not be placed.
	 */
    public int[] SearchViewIndicesInSavedPreference(List<Object> newShot) {
        // Placement reads the last two snapshots, which both have to be preference snapshots.
        if (!this.isInPreferenceState()) {
            System.err.println("Wrong snapshot");
            return new int[0];
        }
        List<Object> target = sortByScore(newShot);
        int[] result = new int[newShot.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = -1;
        }

        // rebuilt snapshot, starting with the preference flag
        List<Object> savedSnapshot = new ArrayList<Object>();
        // The flag at position 0 keeps positions aligned with the snapshot layout, so view index x
        // is stored at x + 1.
        savedSnapshot.add(0, false);
        int resultIdx = 0;

        for (int i = 0; i < target.size(); i++) {
        	Object obj = target.get(i);
        	boolean headerCol = false;
            if (obj instanceof String) {
            	headerCol = ((String) obj).contains("\n\n\n:HEADER");
            }
            // A header column that can be placed takes the next front slot. Any other column is
            // kept at or after the slots already taken by headers.
            int x = resolveViewIndex(savedSnapshot, obj);
            if (x != -1) {
                if (headerCol) {
                    x = resultIdx;
                    resultIdx++;
                } else {
                    x = Math.max(resultIdx, x);
                }
            }
            result[i] = x;
            if (x == -1)
                continue;
            // Inserting at x pushes every earlier result at or after x one place to the right.
            for (int j = 0; j < i; j++) {
                result[j] = result[j] >= x ? result[j] + 1 : result[j];
            }
            savedSnapshot.add(x + 1, obj);
        }
        int[] indexRecord = new int[newShot.size()];
        for (int i = 0; i < newShot.size(); i++) {
            // This maps results from sorted order back to newShot order. indexOf returns the first
            // equal element, so equal identifiers share one result.
            int location = target.indexOf(newShot.get(i));
            if (location < newShot.size())
                indexRecord[i] = result[location];
            else {
                System.err.println("Index should not exceed the size");
                indexRecord[i] = -1;
            }
        }
        return indexRecord;
    }

    /**
     * Compute the view index (not accounting available colums) in newShot that refers to objectIdentifier.
     */
    private int resolveViewIndex(List<Object> newShot, Object objectIdentifier) {
        // The last and the second-last snapshots are read, so at least two must exist.
        List<Object> lastRecord = snapshots.elementAt(getSize() - 1);
        List<Object> secondLastRecord = snapshots.elementAt(getSize() - 2);
        indexOfElement(lastRecord, objectIdentifier);
        int secondLastIndex = indexOfElement(secondLastRecord, objectIdentifier);

        int searchIndex;
        boolean idFlag;
        // the identifier is in the second last record
        if (secondLastIndex != -1) {
            // An identifier in the second-last snapshot is placed using history up to that
            // snapshot.
            searchIndex = searchViewIndex(newShot, objectIdentifier, (getSize() - 2));
            if (searchIndex == -1)
                return 0;
            idFlag = containsHeaderEntry();
            if (idFlag)
                return adjustIndex(newShot, objectIdentifier, searchIndex);
            return searchIndex;
        }
        // otherwise the second last record has to hold its header or its plain form
		else {
			// Otherwise the identifier must be in the second-last snapshot in its header-appended
			// or header-stripped form, or it cannot be placed.
			idFlag = secondLastRecord.contains(objectIdentifier + "\n\n\n:HEADER");
			if (!idFlag) {
				idFlag = secondLastRecord.contains(TableUtils.eraseIdentifierFlag(objectIdentifier,
						"\n\n\n:HEADER"));
				if (!idFlag)
					return -1;
			}
			// The search first uses history up to the third-last snapshot, and then up to the last
			// one.
			searchIndex = searchViewIndex(newShot, objectIdentifier, (getSize() - 3));
			if (searchIndex != -1) {
				if (containsHeaderEntry())
					return adjustIndex(newShot, objectIdentifier, searchIndex);
				return -1;
			}
			searchIndex = searchViewIndex(newShot, objectIdentifier, getSize() - 1);
			if (searchIndex == -1)
				return 0;
			return searchIndex;
		}
    }

    /**
     * @return whether, in preference state, any snapshot has a header identifier right after its flag
     */
    private boolean containsHeaderEntry() {
        if (isInPreferenceState()) {
            for (Iterator<List<Object>> it = snapshots.iterator(); it.hasNext();) {
                List<Object> temp = it.next();
                // A snapshot qualifies when the element right after its flag carries the header
                // flag.
                if (temp.size() >= 2 && (temp.get(1) instanceof String) && ((String) temp.get(1)).contains("\n\n\n:HEADER"))
                    return true;
            }
        }
        return false;
    }

    /**
     * change the index to an adjusted one, currently it return the index directly
     */
    private int adjustIndex(List<Object> newShot, Object objectIdentifier, int value) {
        // The index is returned unchanged.
        return value;
    }

    public void remove(List<Object> newShot) {
        if (snapshots == null) {
            System.err.println("Snapshot should not be null");
            return;
        }
        // The first snapshot is never removed. Only non-preference snapshots that are no larger
        // than newShot, and whose elements all appear in it, are dropped. A malformed entry stops
        // the loop, leaving earlier entries untouched.
        for (int i = getSize() - 1; i >= 1; i--) {
            List<Object> snapOBJ = snapshots.elementAt(i);
            if (snapOBJ == null) {
                System.err.println("Wrong snapshot");
                return;
            }
            if (snapOBJ.size() < 1) {
                System.err.println("Wrong snapshot");
                return;
            } else if (!(snapOBJ.get(0) instanceof Boolean)) {
                System.err.println("Wrong snapshot");
                return;
            } else if (!((Boolean) snapOBJ.get(0)).booleanValue() && containsAllElements(newShot, snapOBJ)) { // not prefer
                snapshots.removeElementAt(i);
            }
        }
    }

    public void removePreferenceSaved() {
        if (snapshots == null) {
            return;
        }
        // Going backwards keeps the pending indices valid after a removal. The loop stops at the
        // first malformed entry.
        for (int i = getSize() - 1; i >= 0; i--) {
            List<Object> snapOBJ = snapshots.elementAt(i);
            if (snapOBJ == null) {
                System.err.println("Wrong snapshot");
                return;
            }
            if (snapOBJ.size() < 1) {
                System.err.println("Wrong snapshot");
                return;
            } else if (!(snapOBJ.get(0) instanceof Boolean)) {
                System.err.println("Wrong snapshot");
                return;
            } else if (((Boolean) snapOBJ.get(0)).booleanValue()) { // preference
                snapshots.removeElementAt(i);
            }
        }
    }

    /**
     * Search for the location in probe of the nearest neighbour, in base, of the element at baseIndex.
     * @param probe the items to search in
     * @param base the pattern items
     * @param baseIndex the current index within the base items
     * @return the nearest location, or -1 if none is found
     */
    private int findNearestMatch(List<Object> probe, List<Object> base, int baseIndex) {
        // This searches outward from baseIndex, checking the left neighbour before the right one
        // at each distance. A left neighbour found at probe index k means placing after it (k +
        // 1). A right neighbour at k means placing before it (k).
        for (int i = 1; i < 2 * base.size(); i++) {
            // Position 0 is the flag and is never used as a neighbour.
            if (baseIndex - i >= 1) {
                int index = indexOfElement(probe, base.get(baseIndex - i));
                if (index >= 0)
                    return index + 1;
            }
            if (baseIndex + i < base.size()) {
                int index = indexOfElement(probe, base.get(baseIndex + i));
                if (index >= 0)
                    return index;
            }
        }
        return -1;
    }

    /**
     * traverse to find element e from the offset 1, return either the index of element e in list lt unless the element doesn't exist return -1
     * @param lt the target list
     * @param e the searching element
     * @return the offset of lt
     */
    private int indexOfElement(List<Object> lt, Object e) {
        int index = -1;
        // The search starts at 1 so the flag never matches; -1 means the element is absent.
        for (int i = 1; i < lt.size(); i++) {
            if (lt.get(i).equals(e)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * traverse through from the offset 1, and see whether the 2nd element is in the 1st
     * @param lt1 the containing snapshot
     * @param lt2 the snapshot whose elements are checked
     * @return whether lt1 is not smaller than lt2 and contains every element of lt2 after its flag
     */

    private boolean containsAllElements(List<Object> lt1, List<Object> lt2) {
        // A snapshot larger than lt1 can never be contained in it.
        if (lt1.size() < lt2.size())
            return false;
        for (int i = 1; i < lt2.size(); i++) {
            if (!lt1.contains(lt2.get(i)))
                return false;
        }
        return true;
    }

    /*
     * whether both lists have the same size and every element of lt1 is in lt2
     */
    private boolean sameElements(List<Object> lt1, List<Object> lt2) {
        if (lt1.size() != lt2.size())
            return false;
        // The flag at position 0 is compared as well, so snapshots whose flags differ can still
        // match only if the other list holds an equal Boolean.
        for (int i = 0; i < lt1.size(); i++) {
            if (!lt2.contains(lt1.get(i)))
                return false;
        }
        return true;
    }

    public int getSize() {
        return snapshots.size();
    }

    /**
     * True only when there are at least two snapshots and both the last and the second last carry
     * a true Boolean flag.
     */
    public boolean isInPreferenceState() {
        if (snapshots == null)
            return false;
        if (getSize() < 2)
            return false;
        List<Object> r1 = snapshots.elementAt(getSize() - 1);
        if (r1 == null)
            return false;
        if (r1.size() < 1)
            return false;
        else if (!(r1.get(0) instanceof Boolean))
            return false;
        else if (!((Boolean) r1.get(0)).booleanValue())
            return false;
        List<Object> r2 = snapshots.elementAt(getSize() - 2);
        if (r2 == null)
            return false;
        if (r2.size() < 1)
            return false;
        else if (!(r2.get(0) instanceof Boolean))
            return false;
        else if (((Boolean) r2.get(0)).booleanValue())
            return true;
        else
            return false;
    }

    /*
     * Serializes the history in the tab-separated form read by the String constructor:
     * the snapshot count, then for each snapshot its size followed by its elements.
     */
    @Override
    public String toString() {
        // Each element is written with its string form, so an element containing a tab would split
        // into several tokens when read back.
        StringBuffer sb = new StringBuffer();
        sb.append(getSize()).append('\t');
        for (int i = 0; i < getSize(); i++) {
            List<Object> record = snapshots.elementAt(i);
            sb.append(record.size()).append('\t');
            for (Iterator<Object> it = record.iterator(); it.hasNext();) {
                Object t = it.next();
                sb.append(t).append('\t');
            }
        }
        return new String(sb);
    }
}
