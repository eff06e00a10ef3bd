/*
 * Groups the shared enums of the system call track feature: display labels for common call record
 * fields, the status attached to each result update, report and search-direction kinds, and the
 * states of a call analyzer. CallSearcher delivers its results with Results_Status.FINAL, and
 * AbstractCallAnalyzer starts each analyzer in AnalyzerState.INITIAL.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

public class Constants {


	/**
	 * Each constant overrides toString to return its display label, while getKey derives a
	 * resource key from the constant name instead.
	 */
	public static enum CommonField {
		CALLRECORDSERVERHOSTNAME {
			public String toString() {
				return "CRS Hostname";
			}
		},
		CALLERID {
			public String toString() {
				return "Caller ID";
			}
		},
		ORIGCALLEDID {
			public String toString() {
				return "Orig Called ID";
			}
		},
		FINALCALLEDID {
			public String toString() {
				return "Final Called ID";
			}
		},
		CLUSTERID {
			public String toString() {
				return "Cluster ID";
			}
		},
		HOSTNAME {
			public String toString() {
				return "Hostname*";
			}
		},
		NODEID {
			public String toString() {
				return "Node ID";
			}
		},
		PRODUCTTYPE {
			public String toString() {
				return "Product Type";
			}
		},
		ORIGINATINGTIME {
			public String toString() {
				return "Originating Time";
			}
		},
		CONNECTTIME {
			public String toString() {
				return "Connect Time";
			}
		},
		DISCONNECTTIME {
			public String toString() {
				return "Disconnect Time";
			}
		},
		ORIGTERMINATIONCAUSECODE {
			public String toString() {
				return "Orig Cause Code";
			}
		},
		DESTTERMINATIONCAUSECODE {
			public String toString() {
				return "Dest Cause Code";
			}
		},

		INGRESSPROTOCOLTYPE {
			public String toString() {
				return "Ingress Protocol Type";
			}
		},

		EGRESSPROTOCOLTYPE {
			public String toString() {
				return "Egress Protocol Type";
			}
		},

		INGRESSCALLREF {
			public String toString() {
				return "Ingress Call Ref";
			}
		},

		EGRESSCALLREF {
			public String toString() {
				return "Egress Call Ref";
			}
		},
		ORIGTERMINATIONCAUSE {
			public String toString() {
				return "Orig Cause";
			}
		},
		DESTTERMINATIONCAUSE {
			public String toString() {
				return "Dest Cause";
			}
		};

		public String getKey() {
			// The key is the lowercased constant name under a fixed prefix and ignores the
			// toString label. For example ORIGCALLEDID gives "common.field.origcalledid", not
			// anything built from "Orig Called ID".
			return "common.field." + name().toLowerCase();
		}
	}



	public static enum Results_Status {
		MORE, // more data coming
		FINAL, // no more data coming
		ERROR // there was an error
	}

	public enum ReportType {
		CALLSEARCH, // this was a call search report
		CALLTRACK, // this was a call track report
		SAVEDREPORT, // this was a saved report
		RAWCALLDETAIL	// this was a raw CDR detail
	}

	public static enum DirectionType {
		BOTH, // both upstream and downstream
		UPSTREAM, // upstream only
		DOWNSTREAM // downstream only
	}

	public static enum AnalyzerState {
		INITIAL, WAIT_BOTH, WAIT_UP, WAIT_DOWN, DONE
	}
}
