/*
 * Holds a directory dial rule, a row of the applicationdialrule table: which numbers it matches by
 * leading digits and length, how many digits it strips, what prefix it adds and its priority. The
 * constructor calls reset, which also sets the rule type to the directory kind. Every field is
 * kept as text.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeApplicationDialRule;

import java.util.List;

public class DirectoryDialRulesForm extends BaseItemForm {
    public DirectoryDialRulesForm() {
        reset();
    }

    private String name = null;

    private String description = null;

    private String numbeginwith = null;

    private String numofdigits = null;

    private String digitsremoved = null;

    private String prefix = null;

    private String priority = null;

    /**
     * Without an initializer this stays null until reset runs; the constructor's call to reset
     * gives it the directory rule code.
     */
    private String tkapplicationdialrule;

    private static final String PRIMARY_TABLE = "applicationdialrule";

    public void reset() {
        numbeginwith = null;
        numofdigits = null;
        digitsremoved = null;
        prefix = null;
        name = null;
        description = null;
        priority = null;
        // String form of the type constant, so the stored value is decimal text like the numeric
        // fields.
        tkapplicationdialrule = String.valueOf(TypeApplicationDialRule.APPDIAL_RULE_DIRECTORY);
    }

    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /**
     * Final, so subclasses of this non-final class cannot supply their own ignore list; null means
     * no getters are listed.
     */
    public final List getIgnoreList() {
        return null;
    }

    /**
     * Returns null, giving this form no procedure name.
     */
    public String getProcedure() {
        return null;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public void setNumbeginwith(String _input) {
        this.numbeginwith = _input;
    }

    public String getNumbeginwith() {
        return numbeginwith;
    }

    public void setNumofdigits(String _input) {
        this.numofdigits = _input;
    }

    public String getNumofdigits() {
        return numofdigits;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String _input) {
        this.priority = _input;
    }

    public void setDigitsremoved(String _input) {
        this.digitsremoved = _input;
    }

    public String getDigitsremoved() {
        return digitsremoved;
    }

    public void setPrefix(String _input) {
        this.prefix = _input;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getTkapplicationdialrule() {
        return tkapplicationdialrule;
    }

    public void setTkapplicationdialrule(String _tkapplicationdialrule) {
        tkapplicationdialrule = _tkapplicationdialrule;
    }
};
