/*
 * Report div element with a given ID and pretty-printed output.
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xhtml.div;

public class Div extends div
{
  public Div(String id)
  {
    setID(id);
    setPrettyPrint(true);
  }
}
