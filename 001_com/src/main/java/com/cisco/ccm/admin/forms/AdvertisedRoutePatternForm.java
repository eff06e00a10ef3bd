/*
 * Form bean for a hosted route pattern, whose primary table is "hostedroutepattern". It holds the
 * pattern, a description, the PSTN failover strip and prepend digits, and two type keys kept as
 * strings. The constructor calls reset, so a new form starts with null text fields and both type
 * keys set to fixed defaults. getIgnoreList returns null rather than a list of getters.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeGlobalNumber;
import com.cisco.ccm.dbl.TypeTables.TypeHostedRoutePatternPSTNRule;

import java.util.List;

/**
 * Hosted Route Pattern Action Form.
 * 
 */
public final class AdvertisedRoutePatternForm extends
  BaseItemForm {

  /**
   * All values, including digit counts and type keys, are held as strings, matching the string
   * form that reset gives the type keys.
   */
  private String pattern, description;
  private String pstnfailoverstripdigits, pstnfailoverprependdigits,
    tkglobalnumber;
  private String tkHostedRoutePatternPstnRule;

  /**
   * CTOR.
   */
  public AdvertisedRoutePatternForm() {
    super();
    // reset runs in the constructor so a new form gets the same defaults as a reset one, including
    // the non-null type keys.
    this.reset();
  }

  // /////////////////////////////////////
  // Set and Get Methods
  // /////////////////////////////////////

  /**
   * @return the pattern.
   */
  public String getPattern() {
    return pattern;
  }

  /**
   * @param pattern
   *          The pattern to set
   */
  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

  /**
   * @return the description.
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description
   *          the description to set.
   */
  public void setDescription(String description) {
    this.description = description;
  }
  
  public String getPstnfailoverstripdigits() {
    return pstnfailoverstripdigits;
  }

  public void setPstnfailoverstripdigits(
    String pstnfailoverstripdigits) {
    this.pstnfailoverstripdigits = pstnfailoverstripdigits;
  }

  public String getPstnfailoverprependdigits() {
    return pstnfailoverprependdigits;
  }

  public void setPstnfailoverprependdigits(
    String pstnfailoverprependdigits) {
    this.pstnfailoverprependdigits = pstnfailoverprependdigits;
  }

  public String getTkglobalnumber() {
    return tkglobalnumber;
  }

  public void setTkglobalnumber(String tkglobalnumber) {
    this.tkglobalnumber = tkglobalnumber;
  }

  public String getTkHostedRoutePatternPstnRule() {
    return tkHostedRoutePatternPstnRule;
  }

  public void setTkHostedRoutePatternPstnRule(
    String tkHostedRoutePatternPstnRule) {
    this.tkHostedRoutePatternPstnRule = tkHostedRoutePatternPstnRule;
  }

  // /////////////////////////////////////
  // Implement Abstract Methods
  // /////////////////////////////////////

  /**
   * reset method
   */
  public void reset() {
    pattern = null;
    description = null;
    pstnfailoverstripdigits = null;
    pstnfailoverprependdigits = null;
    // The global number key defaults to the string form of TypeGlobalNumber.GLOBAL_NUMBER_EN
    // instead of null.
    tkglobalnumber = String.valueOf( TypeGlobalNumber.GLOBAL_NUMBER_EN );
    // The PSTN rule key defaults to the string form of the NONE constant, so a new pattern starts
    // with that rule selected.
    tkHostedRoutePatternPstnRule = String.valueOf( TypeHostedRoutePatternPSTNRule.HOSTED_ROUTE_PATTERN_PSTN_RULE_NONE );
  }

  /**
   */
  public String getPrimaryTable() {
    return "hostedroutepattern";
  }

  /**
   * 
   */
  public List getIgnoreList() {
    // Unlike forms that return an ignore list, this one lists no getters to skip.
    return null;
  }
}
