package com.cisco.ccm.admin.xmlhandler;

/**
 * Validation rule of a true/false field. It has only the settings of BaseRule: its default is
 * "true" or "false", shown as "True" or "False"; the check itself runs in the page's script.
 */
public class BooleanRule extends BaseRule {
}
