/*
 * Builds table cells for a role search results page. Each cell method takes the row list and a row
 * index as a decimal string, picks that row's FindListDisplayCols, reads columns through the
 * inherited getColValue, and wraps them in ECS anchor elements. Values that go into a JavaScript
 * call pass through escapeJsString, values for an href pass through urlEncode, and link text
 * passes through htmlEscape. Column 5 is carried as the second key in both kinds of link.
 * getUtilityListHM supplies a lookup query by key.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

public class RoleFindListForm
	extends GenericFindListForm {
	private String additionalsearch;

	private boolean wildcards;

	public String getAdditionalsearch() {
		return additionalsearch;
	}

	public void setAdditionalsearch(String _as) {
		this.additionalsearch = _as;
	}

	public boolean getWildcards() {
		return wildcards;
	}

	public void setWildcards(boolean _input) {
		this.wildcards = _input;
	}

	/**
	 * Builds a fresh map on each call. It maps one lookup key to SQL that lists application names
	 * and monikers sorted by name.
	 */
	public static HashMap getUtilityListHM() {
		HashMap hm = new HashMap();

		hm.put("TypeApplication.name",
			"SELECT name,moniker FROM typeapplication ORDER BY name;");

		return hm;
	} // end getUtilityListHM

	public td roleBuildDataCopyLink(
		String iconPath,
		ArrayList al,
		String rowIndex,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		td datatd = new td();
		// rowIndex is parsed as a decimal string. A non-numeric value throws NumberFormatException
		// and an index outside the list throws IndexOutOfBoundsException, and both reach the
		// caller.
		FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
		// Produces a javascript: href that calls onCopy with columns 0 and 5 as two double-quoted
		// string arguments. The escaping keeps a quote inside a value from closing the argument
		// early.
		a mya =
			new a(
				"javascript:onCopy(\""
					+ escapeJsString(getColValue(0, flCols))
					+ "\",\""
					+ escapeJsString(getColValue(5, flCols))
					+ "\")");
		mya.setClass("cuesTextLink");
		img cpimg = new img(iconPath);

		// Alt and title both take the localized "findlist.heading.copy" text for the request's
		// locale.
		CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
		cpimg.setAlt(msgR.getMessage(request.getLocale(), "findlist.heading.copy"));
		cpimg.setTitle(msgR.getMessage(request.getLocale(), "findlist.heading.copy"));

		datatd.addElement(mya.addElement(cpimg));
		return datatd;
	}
	// end roleBuildDataCopyLink

	private static String escapeJsString(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '-' || c == '_' || c == '.') {
				sb.append(c);
			}
			else {
				// Integer.valueOf(c) boxes the char's code so %04x can print it. Surrogate pairs
				// are escaped one char at a time, which JavaScript reads back as the same pair.
				sb.append(String.format("\\u%04x", Integer.valueOf(c)));
			}
		}
		return sb.toString();
	}

	private static String urlEncode(Object value) throws UnsupportedEncodingException {
		// Encodes as UTF-8 form data, so a space becomes + and é becomes %C3%A9. UTF-8 is a
		// charset every Java runtime must support, so the checked exception does not arise from
		// the encoding name.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	private static String htmlEscape(Object value) {
		// Unlike the other two helpers, a null input returns null here instead of the text "null".
		if (value == null) {
			return null;
		}
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'') {
				// Each of the five HTML-special chars becomes a decimal entity, so < becomes &#60;
				// and ' becomes &#39;.
				sb.append("&#").append((int) c).append(';');
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public td roleBuildDataCopyLink(
		ArrayList al,
		String rowIndex,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		// Same copy cell, using the fixed default copy icon path.
		return roleBuildDataCopyLink("/ccmadmin/themes/VtgBlaf/Copy16.gif", al, rowIndex, request, response);
	} // end roleBuildDataCopyLink

	public td roleBuildDataTextLink(
		String textIndex,
		String linkIndex,
		String action,
		ArrayList al,
		String rowIndex,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		td datatd = new td();
		FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
		// Column values go into the href URL-encoded; columns linkIndex and 5 are appended
		// after action and "&key2=".
		a mya =
			new a(
				action
					+ urlEncode(getColValue(Integer.valueOf(linkIndex).intValue(), flCols))
					+ "&key2="
					+ urlEncode(getColValue(5, flCols)));
		mya.setClass("cuesTextLink");
		// textIndex chooses the shown column apart from linkIndex, so a cell can show one column
		// while linking by another. The text is entity-escaped before it becomes tag text.
		mya.setTagText(htmlEscape(getColValue(Integer.valueOf(textIndex).intValue(), flCols)));
		datatd.addElement(mya);
		return datatd;
	} // end roleBuildDataTextLink
}
