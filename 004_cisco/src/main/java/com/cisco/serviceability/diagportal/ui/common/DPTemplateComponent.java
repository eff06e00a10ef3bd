package com.cisco.serviceability.diagportal.ui.common;

public class DPTemplateComponent {
}
