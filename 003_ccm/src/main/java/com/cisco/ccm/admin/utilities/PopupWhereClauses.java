package com.cisco.ccm.admin.utilities;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The where clauses that the pages of a session put on their popup find links
 * ("…FindList.do?whereClause=…"). A find action adds the whereClause parameter to its query only
 * when a page of the same session issued that clause, so a request cannot bring SQL of its own.
 */
public class PopupWhereClauses {

    private static final String SESSION_KEY = "popupWhereClauses";

    /** Remembers a clause that a page puts on a find link, as the link sends it. */
    @SuppressWarnings("unchecked")
    public static void issue(HttpServletRequest request, String clause) {
        HttpSession session = request.getSession();
        synchronized (session) {
            Set<String> clauses = (Set<String>) session.getAttribute(SESSION_KEY);
            if (clauses == null) {
                clauses = Collections.synchronizedSet(new HashSet<String>());
                session.setAttribute(SESSION_KEY, clauses);
            }
            clauses.add(clause);
        }
    }

    /** Whether a page of this request's session issued the clause; null is never issued. */
    @SuppressWarnings("unchecked")
    public static boolean isIssued(HttpServletRequest request, String clause) {
        HttpSession session = request.getSession(false);
        if (clause == null || session == null) {
            return false;
        }
        Set<String> clauses = (Set<String>) session.getAttribute(SESSION_KEY);
        return clauses != null && clauses.contains(clause);
    }
}
