/*
 * Rewrites SCXML expressions before JEXL evaluates them. Each variable match is replaced by the
 * matching property of the message passed to setMsg, quoted as a string literal unless its name
 * starts with '#'. eval, evalCond and evalLocation all go through fillVars, so an expression
 * containing a variable throws SCXMLExpressionException until setMsg has been called.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;

import java.util.regex.Matcher;

import org.apache.commons.scxml.Context;
import org.apache.commons.scxml.SCXMLExpressionException;
import org.apache.commons.scxml.env.jexl.JexlEvaluator;
import org.w3c.dom.Node;

public class GenericJexlEvaluator extends JexlEvaluator {
	private static final long serialVersionUID = -1729316666081546008L;
	/**
	 * The message whose properties fill the variables; it is kept across evaluations until setMsg
	 * replaces it.
	 */
	private GenericMessage msg;

	@Override
	public Object eval(Context ctx, String expr)
                throws SCXMLExpressionException {
		return super.eval(ctx, fillVars(expr));
	}

	@Override
	public Boolean evalCond(Context ctx, String expr)
                throws SCXMLExpressionException {
		return super.evalCond(ctx, fillVars(expr));
	}

	@Override
	public Node evalLocation(Context ctx, String expr)
                throws SCXMLExpressionException {
		return super.evalLocation(ctx, fillVars(expr));
	}

	/**
	 * Interleaves the text between matches with the filled values: "a {%X%} b" with X = hi splits
	 * into ["a ", " b"] and yields "a 'hi' b". A missing property is appended as the word null.
	 */
	private String fillVars(String template) throws SCXMLExpressionException {
		StringBuffer result = new StringBuffer(16);

        Matcher matcher = Template.VAR_PATTERN.matcher(template);
        String[] splits = Template.VAR_PATTERN.split(template);
        int i = 0,
            presplitsLen = splits.length;

        while (matcher.find()) {
            // split drops trailing empty pieces, so there can be fewer pieces than matches.
            if (i < presplitsLen) {
                result.append(splits[i]);
            }

            String var = matcher.group().replaceAll("\\{%", "").replaceAll("%\\}", "").trim();
            boolean quotes = true;

            // A leading '#' inserts the value unquoted, so JEXL reads it as code rather than as
            // text.
            if (var.startsWith("#")) {
            	quotes = false;
            	var = var.substring("#".length()).trim();
            }

            if (msg == null) {
            	throw new SCXMLExpressionException("The message is null, can't fill in value for variable " + var);
            }
            String value = msg.getProperty(var);

            if (value != null && quotes) {
            	value = toStringLiteral(value);
            }
            result.append(value);
            i++;
        }
        for (;i < presplitsLen;) {
            result.append(splits[i]);
            i++;
        }
        return result.toString();
	}

	/**
	 * Escapes backslash, both quote kinds, newline and carriage return, so the value it's becomes
	 * 'it\'s'.
	 */
	private static String toStringLiteral(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('\'');
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	public void setMsg(GenericMessage msg) {
		this.msg = msg;
	}
}
