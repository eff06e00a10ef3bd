/*
 * Action that evaluates a stored JEXL expression against a message, exposing the message as msg
 * and the caller's map as map in the expression context. Its identity for equality and hashing is
 * the name and expression text.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.GenericJexlEvaluator;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.scxml.Context;
import org.apache.commons.scxml.SCXMLExpressionException;
import org.apache.commons.scxml.env.jexl.JexlContext;

public class JexlActionObject implements ActionObject {

	private String name;
	private String expression;
	/**
	 * One evaluator per action object, reused across calls; executeAction sets its message before
	 * each evaluation.
	 */
	private GenericJexlEvaluator evaluator = new GenericJexlEvaluator();

	private static final String USER_OBJ = "map";
	
	public JexlActionObject (String name, String expression) {
		
		this.expression = expression;
		this.name = name;
	}
	
	public boolean executeAction(GenericMessage msg, Map<String, String> map) throws IOException {

		Context ctx = null;
		
		try {
			// A fresh context per call keeps the variables of one evaluation out of the next.
			ctx = new JexlContext();
			ctx.getVars().put("msg", msg);
			ctx.getVars().put(USER_OBJ, map);
			evaluator.setMsg(msg);
			evaluator.eval(ctx, expression);
		} catch (SCXMLExpressionException e) {
			// Only the message text is carried into the IOException; the cause object is not
			// attached.
			throw new IOException(e.getMessage());
		}
	
		// Reached only when evaluation did not throw; the value of the expression is not used.
		return true;
	}
	
	public ActionObject.TYPE getType() {
		
		return ActionObject.TYPE.JEXL;
	}
	
	public String getName() {
		
		return this.name;
	}
	
	public String getExpression() {
		return this.expression;
	}

	public boolean equals(Object o) {
		
		if (!(o instanceof JexlActionObject)) {
			return false;
		}
		
		return ((JexlActionObject) o).getName().equals(this.name) && 
				((JexlActionObject) o).getExpression().equals(this.expression);
	}

	public int hashCode() {
		
		int hashCode = 17;
		hashCode = 37 * hashCode + ((this.name == null) ? 0 : this.name.hashCode());
		hashCode = 37 * hashCode + ((this.expression == null) ? 0 : this.expression.hashCode());
		return hashCode;
	}

}
