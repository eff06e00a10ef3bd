/*
 * Represents one search hit by pkid, pattern, partition name and source table, with two comparison
 * methods for sorting hits. compareToByPattern orders by pattern first, and compareToByPartition
 * orders by partition name first. Each then breaks ties on the other text field, then pkid, then
 * table.
 */
package com.cisco.ccm.admin.beans;

public class RpRptSearchBean {

    /**
     * The comparisons fall back on this enum's declaration order, so reordering the constants
     * changes how ties sort.
     */
    public enum Table {
        NUMPLAN, ALTERNATE_NUMBER, NUMPLAN_URI, HOSTED_URI, REMOTE_ROUTING_PATTERN, REMOTE_URI
    }

    /**
     * Fields start as empty strings and NUMPLAN, so the comparisons can call methods on a fresh
     * bean. A setter given null stores null.
     */
    private String pkid = "";
    private String pattern = "";
    private String partitionName = "";
    private Table sourceTable = Table.NUMPLAN;

    public RpRptSearchBean() {
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public Table getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(Table sourceTable) {
        this.sourceTable = sourceTable;
    }

    /**
     * Only the first key follows bAscending; the tie-break keys always sort ascending. Example:
     * patterns "1000" and "2000" with bAscending false give a positive result, so "2000" sorts
     * first. Equal patterns with partitions "A" and "B" give a negative result either way. Case is
     * ignored, so "abc" and "ABC" tie and move on to the next key.
     */
    public int compareToByPattern(RpRptSearchBean other, boolean bAscending) {
        int comp = 0;

        comp = this.getPattern().compareToIgnoreCase(other.getPattern());
        if (comp != 0) {
            return bAscending ? comp : -comp;
        }
        comp = this.getPartitionName().compareToIgnoreCase(other.getPartitionName());
        if (comp != 0) {
            return comp;
        }
        comp = this.getPkid().compareToIgnoreCase(other.getPkid());
        if (comp != 0) {
            return comp;
        }
        comp = this.getSourceTable().compareTo(other.getSourceTable());
        if (comp != 0) {
            return comp;
        }

        return 0;
    }

    /**
     * Mirrors compareToByPattern, with partition name as the key that bAscending can reverse.
     */
    public int compareToByPartition(RpRptSearchBean other, boolean bAscending) {
        int comp = 0;

        comp = this.getPartitionName().compareToIgnoreCase(other.getPartitionName());
        if (comp != 0) {
            return bAscending ? comp : -comp;
        }
        comp = this.getPattern().compareToIgnoreCase(other.getPattern());
        if (comp != 0) {
            return comp;
        }
        comp = this.getPkid().compareToIgnoreCase(other.getPkid());
        if (comp != 0) {
            return comp;
        }
        comp = this.getSourceTable().compareTo(other.getSourceTable());
        if (comp != 0) {
            return comp;
        }

        return 0;
    }

}
