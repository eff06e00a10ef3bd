/*
 * Contract for builders that turn a field's name, label, values and extra strings into one Row.
 */
package com.cisco.ccm.common.reports.forms;

import com.cisco.ccm.common.reports.Row;

import java.util.List;

public interface IFormElement
{
  public Row buildElement(String name, String label,
          String value, String defaultVal, List<String> args);
}
