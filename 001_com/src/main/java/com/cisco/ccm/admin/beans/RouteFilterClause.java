package com.cisco.ccm.admin.beans;

import java.util.ArrayList;

/**
 * Holds one filter clause row. Only the edit and remove strings are derived; every other field is
 * stored exactly as given.
 */
public class RouteFilterClause
{
    private String memberPkid;

    private String tag;

    private String localizedTag;

    private String fkdialplantag;

    private String tkoperator;

    private String digits;

    private String precedence;

    private String clauseAND;

    private String clauseOR;

    private String clauseRemove;

    private String editClauseString;

    private String removeClauseString;

    /**
     * Raw ArrayList stored by reference, with no copy made in either direction.
     */
    private ArrayList operatorList;

    /**
     * @return Returns the value of memberPkid.
     */
    public String getMemberPkid()
    {
        return this.memberPkid;
    }

    /**
     * @param _input
     *            The memberPkid to set.
     */
    public void setMemberPkid(String _input)
    {
        this.memberPkid = _input;
    }

    /**
     * @return Returns the value of tag.
     */
    public String getTag()
    {
        return this.tag;
    }

    /**
     * @param _input
     *            The tag to set.
     */
    public void setTag(String _input)
    {
        this.tag = _input;
    }

    /**
     * @return Returns the value of fkdialplantag.
     */
    public String getFkdialplantag()
    {
        return this.fkdialplantag;
    }

    /**
     * @param _input
     *            The fkdialplantag to set.
     */
    public void setFkdialplantag(String _input)
    {
        this.fkdialplantag = _input;
    }

    /**
     * @return Returns the value of tkoperator.
     */
    public String getTkoperator()
    {
        return this.tkoperator;
    }

    /**
     * @param _input
     *            The tkoperator to set.
     */
    public void setTkoperator(String _input)
    {
        this.tkoperator = _input;
    }

    /**
     * @return Returns the value of digits.
     */
    public String getDigits()
    {
        return this.digits;
    }

    /**
     * @param _input
     *            The digits to set.
     */
    public void setDigits(String _input)
    {
        this.digits = _input;
    }

    /**
     * @return Returns the value of precedence.
     */
    public String getPrecedence()
    {
        return this.precedence;
    }

    /**
     * @param _input
     *            The precedence to set.
     */
    public void setPrecedence(String _input)
    {
        this.precedence = _input;
    }

    /**
     * @return Returns the value of clauseAND.
     */
    public String getClauseAND()
    {
        return this.clauseAND;
    }

    /**
     * @param _input
     *            The clauseAND to set.
     */
    public void setClauseAND(String _input)
    {
        this.clauseAND = _input;
    }

    /**
     * @return Returns the value of clauseOR.
     */
    public String getClauseOR()
    {
        return this.clauseOR;
    }

    /**
     * @param _input
     *            The clauseOR to set.
     */
    public void setClauseOR(String _input)
    {
        this.clauseOR = _input;
    }

    /**
     * @return Returns the value of clauseRemove.
     */
    public String getClauseRemove()
    {
        return this.clauseRemove;
    }

    /**
     * @param _input
     *            The clauseRemove to set.
     */
    public void setClauseRemove(String _input)
    {
        this.clauseRemove = _input;
    }

    /**
     * @return Returns the value of operatorList.
     */
    public ArrayList getOperatorList()
    {
        return this.operatorList;
    }

    /**
     * @param _input
     *            The operatorList to set.
     */
    public void setOperatorList(ArrayList _input)
    {
        this.operatorList = _input;
    }

    /**
     * @param _input
     *            Argument wrapped into the editClause(...) call.
     */
    public void setEditClauseString(String _input)
    {
        // The input is wrapped as-is, with no quoting or escaping. For example, "3" becomes
        // editClause(3) and null becomes editClause(null). The getter returns null until this
        // setter is called.
        this.editClauseString = "editClause(" + _input + ")";
    }

    /**
     * @return Returns the value of editClauseString
     */
    public String getEditClauseString()
    {
        return this.editClauseString;
    }

    /**
     * @param _input
     *            Argument wrapped into the removeClause(...) call.
     */
    public void setRemoveClauseString(String _input)
    {
        // Same wrapping as the edit string. For example, "3" becomes removeClause(3).
        this.removeClauseString = "removeClause(" + _input + ")";
    }

    /**
     * @return Returns the value of removeClauseString
     */
    public String getRemoveClauseString()
    {
        return this.removeClauseString;
    }

    /**
     * @return the localizedTag
     */
    public String getLocalizedTag()
    {
        return localizedTag;
    }

    /**
     * @param localizedTag
     *            the localizedTag to set
     */
    public void setLocalizedTag(String localizedTag)
    {
        this.localizedTag = localizedTag;
    }

}
