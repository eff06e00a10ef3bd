package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.scxml.Context;
import org.apache.commons.scxml.SCXMLExpressionException;

/**
 * One state machine of a template: its name, the message property the messages are grouped by,
 * the SCXML file of the machine, and its events. Each event has a condition and may have
 * expressions that are evaluated (for their effect on the context) before the condition.
 * Events are tried in the order the template gives them.
 */
public class Automata {

    private String name;
    private String groupBy;
    private String fileName;
    /**
     * Insertion-ordered maps keep the template's event order. A hash map would change which event
     * matches first.
     */
    private final Map<String, List<String>> expressions = new LinkedHashMap<String, List<String>>(16);
    private final Map<String, String> conditions = new LinkedHashMap<String, String>(16);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Expressions by event name. */
    public Map<String, List<String>> getExpressions() {
        return expressions;
    }

    /** Condition by event name. */
    public Map<String, String> getConditions() {
        return conditions;
    }

    /**
     * The first event whose condition holds for the current message (the evaluator and context
     * know it), or null when none does. The expressions of an event are evaluated just before its
     * condition. An event whose expression or condition cannot be evaluated is skipped (and
     * traced).
     */
    public String getEvent(GenericJexlEvaluator evaluator, Context ctx) {
        // Only events that have a condition are tried. Expressions of an event without a condition
        // never run.
        for (Map.Entry<String, String> e : conditions.entrySet()) {
            try {
                // Expressions of events tried earlier have already run even when those events
                // failed, so their effects stay in ctx.
                List<String> exprs = expressions.get(e.getKey());
                if (exprs != null) {
                    for (String expr : exprs) {
                        evaluator.eval(ctx, expr);
                    }
                }
                Boolean holds = evaluator.evalCond(ctx, e.getValue());
                // A null result counts as false.
                if (holds != null && holds.booleanValue()) {
                    return e.getKey();
                }
            } catch (SCXMLExpressionException ex) {
                Debug.trace("Automata.getEvent", DebugPriority.DP_ERROR,
                        name + "/" + e.getKey() + ": " + ex.getMessage());
            }
        }
        return null;
    }
}
