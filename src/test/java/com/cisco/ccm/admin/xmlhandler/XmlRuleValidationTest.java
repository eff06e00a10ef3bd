/*
 * Checks the rules of configurable fields. Most tests build a StringRule, IntegerRule or ListRule,
 * validate one value into error and message collections, and read back the single key left under a
 * page banner property. When a rule refuses, validate returns false and leaves one error under
 * pagebanner-error. In the cases tested, a passing value with an information text leaves one
 * message under pagebanner-information. Other tests cover how fields are built from request
 * parameters, how a field is written back as XML, and how a FloatRule is built from a rule
 * document through a non-public parser method.
 */
package com.cisco.ccm.admin.xmlhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

/**
 * Validation rules of configurable fields: which check decides, and which message key it leaves.
 */
public class XmlRuleValidationTest {

    /** The key of the only message under the given property, or null when there is none. */
    private static String onlyKey(org.apache.struts.action.ActionMessages msgs, String property) {
        // get(property) returns an iterator over that property's messages, which is empty when
        // there are none.
        Iterator it = msgs.get(property);
        if (!it.hasNext()) return null;
        String key = ((org.apache.struts.action.ActionMessage) it.next()).getKey();
        // Failing on a second message makes each test check that validation stops at the first
        // check that decides.
        assertFalse("more than one message", it.hasNext());
        return key;
    }

    /**
     * The length is given as a string, as the rule's setter takes it.
     */
    private static StringRule stringRule(String regexp, String length) {
        StringRule r = new StringRule();
        r.setRegexp(regexp);
        r.setLength(length);
        return r;
    }

    @Test
    public void stringRuleRequiresValueUnlessNullable() throws Exception {
        // These collections are passed to onlyKey, which takes the Struts ActionMessages, so both
        // taglib classes must be subtypes of it.
        com.cisco.ccm.common.taglibs.ActionErrors errors = new com.cisco.ccm.common.taglibs.ActionErrors();
        com.cisco.ccm.common.taglibs.ActionMessages msgs = new com.cisco.ccm.common.taglibs.ActionMessages();
        // An empty string counts as missing, so the required check decides before the regexp or
        // the length is looked at.
        assertFalse(stringRule(".*<.*", "10").validate(errors, msgs, "Host", "", null));
        assertEquals("errors.required", onlyKey(errors, "pagebanner-error"));

        StringRule nullable = stringRule(".*<.*", "10");
        // Nullable is set as the text TRUE. With it a null value passes and adds no information
        // message, even though info is given.
        nullable.setNullable("TRUE");
        errors = new com.cisco.ccm.common.taglibs.ActionErrors();
        assertTrue(nullable.validate(errors, msgs, "Host", null, "info"));
        assertTrue(errors.isEmpty());
        // msgs was shared with the first call as well, so neither call left a message in it.
        assertTrue(msgs.isEmpty());
    }

    @Test
    public void stringRuleRefusesValueMatchingRegexpThenTooLongValue() throws Exception {
        com.cisco.ccm.common.taglibs.ActionErrors errors = new com.cisco.ccm.common.taglibs.ActionErrors();
        com.cisco.ccm.common.taglibs.ActionMessages msgs = new com.cisco.ccm.common.taglibs.ActionMessages();
        // a<b has three characters, within the length of 3, so only the regexp check can refuse
        // it. A value that matches the regexp is the one refused.
        assertFalse(stringRule(".*<.*", "3").validate(errors, msgs, "Host", "a<b", null));
        assertEquals("productSpecific.info.showMsg", onlyKey(errors, "pagebanner-error"));

        errors = new com.cisco.ccm.common.taglibs.ActionErrors();
        // abcd does not match .*<.* but has four characters, one over 3, so the length check
        // decides. It leaves error.name.unique.
        assertFalse(stringRule(".*<.*", "3").validate(errors, msgs, "Host", "abcd", null));
        assertEquals("error.name.unique", onlyKey(errors, "pagebanner-error"));
    }

    @Test
    public void stringRulePassesValidValueWithInformation() throws Exception {
        com.cisco.ccm.common.taglibs.ActionErrors errors = new com.cisco.ccm.common.taglibs.ActionErrors();
        com.cisco.ccm.common.taglibs.ActionMessages msgs = new com.cisco.ccm.common.taglibs.ActionMessages();
        // abc neither matches the regexp nor exceeds 3 characters, so it passes. The information
        // text then leaves one message.
        assertTrue(stringRule(".*<.*", "3").validate(errors, msgs, "Host", "abc", "restart needed"));
        assertTrue(errors.isEmpty());
        assertEquals("productSpecific.info.showMsg", onlyKey(msgs, "pagebanner-information"));
    }

    @Test
    public void integerRuleRangeIncludesBothEnds() throws Exception {
        IntegerRule r = new IntegerRule();
        // The bounds are strings. Both 10 and 1 pass below, so the range includes both ends.
        r.setMin("1");
        r.setMax("10");
        org.apache.struts.action.ActionErrors errors = new org.apache.struts.action.ActionErrors();
        org.apache.struts.action.ActionMessages msgs = new org.apache.struts.action.ActionMessages();
        assertTrue(r.validate(errors, msgs, "Port", "10", null));
        assertTrue(r.validate(errors, msgs, "Port", "1", null));
        assertTrue(errors.isEmpty());
        // 11 is one past max. errors was still empty up to here, so onlyKey sees only
        // errors.range.
        assertFalse(r.validate(errors, msgs, "Port", "11", null));
        assertEquals("errors.range", onlyKey(errors, "pagebanner-error"));
    }

    @Test
    public void integerRuleReportsNonIntegerAndMissingValue() throws Exception {
        IntegerRule r = new IntegerRule();
        r.setMin("1");
        r.setMax("10");
        org.apache.struts.action.ActionErrors errors = new org.apache.struts.action.ActionErrors();
        org.apache.struts.action.ActionMessages msgs = new org.apache.struts.action.ActionMessages();
        // 3000000000 is larger than Integer.MAX_VALUE (2147483647), so it is refused as a
        // non-integer before any range check, leaving errors.integer and not errors.range.
        assertFalse(r.validate(errors, msgs, "Port", "3000000000", null));
        assertEquals("errors.integer", onlyKey(errors, "pagebanner-error"));
        errors = new org.apache.struts.action.ActionErrors();
        // An empty value is reported as required, not as a non-integer.
        assertFalse(r.validate(errors, msgs, "Port", "", null));
        assertEquals("errors.required", onlyKey(errors, "pagebanner-error"));
    }

    @Test
    public void listRuleOnlyRequiresPresence() throws Exception {
        // No values are configured, and any present text, here anything, passes.
        ListRule r = new ListRule();
        org.apache.struts.action.ActionErrors errors = new org.apache.struts.action.ActionErrors();
        org.apache.struts.action.ActionMessages msgs = new org.apache.struts.action.ActionMessages();
        assertFalse(r.validate(errors, msgs, "Mode", null, null));
        assertEquals("errors.required", onlyKey(errors, "pagebanner-error"));
        errors = new org.apache.struts.action.ActionErrors();
        assertTrue(r.validate(errors, msgs, "Mode", "anything", "note"));
        assertTrue(errors.isEmpty());
        assertEquals("productSpecific.info.showMsg", onlyKey(msgs, "pagebanner-information"));
    }

    @Test
    public void productSpecificFieldsRuleTakesItsLengthFromTheRequest() throws Exception {
        // A LinkedHashMap keeps the insertion order, so getParameterNames lists the parameters as
        // they were put.
        final java.util.Map<String, String> params = new java.util.LinkedHashMap<String, String>();
        params.put("productSpecific[0].displayType", "String");
        params.put("productSpecific[0].fieldValue", "abc");
        params.put("productSpecific[0].rule.length", "3");
        // The proxied request serves only the three parameter lookups from the map. Every other
        // method returns null.
        javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] { javax.servlet.http.HttpServletRequest.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getParameterNames")) return java.util.Collections.enumeration(params.keySet());
                    if (method.getName().equals("getParameter")) return params.get(args[0]);
                    if (method.getName().equals("getParameterValues")) return params.containsKey(args[0]) ? new String[] { params.get(args[0]) } : null;
                    return null;
                });
        // Builds DisplayInstance beans, named by their class name, from the parameters prefixed
        // productSpecific. The displayType String is what makes the StringRule that the cast below
        // requires.
        java.util.ArrayList<DisplayInstance> fields = com.cisco.ccm.admin.utilities.BeanListRequestUtils.getProductSpecificListFromRequest(
                request, "productSpecific", "com.cisco.ccm.admin.xmlhandler.DisplayInstance", "1");
        assertEquals("abc", fields.get(0).getFieldValue());
        // The cast throws ClassCastException if any other rule type was built from the parameters.
        assertEquals("3", ((StringRule) fields.get(0).getRule()).getLength());
    }

    @Test
    public void productSpecificValueWithMarkupStaysTextOfItsElement() throws Exception {
        DisplayInstance field = new DisplayInstance();
        field.setName("Host");
        field.setFieldValue("a<b>c & d");
        java.util.ArrayList<DisplayInstance> fields = new java.util.ArrayList<DisplayInstance>();
        fields.add(field);
        // The field's name becomes the element name. In the expected text the angle brackets
        // become &lt; and &gt;, while the ampersand is left as it is.
        assertEquals("<Host>a&lt;b&gt;c & d</Host>", new XMLInstanceParser().getXMLString(fields));
    }

    @Test
    public void stringRuleWithoutLengthPassesValue() throws Exception {
        com.cisco.ccm.common.taglibs.ActionErrors errors = new com.cisco.ccm.common.taglibs.ActionErrors();
        com.cisco.ccm.common.taglibs.ActionMessages msgs = new com.cisco.ccm.common.taglibs.ActionMessages();
        // No length is set. abc does not match the regexp, so it passes with no length to check.
        StringRule r = new StringRule();
        r.setRegexp(".*<.*");
        assertTrue(r.validate(errors, msgs, "Host", "abc", null));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aProductSpecificFieldWhoseRuleDocumentIsAFloatGetsAFloatRuleAndItsRange() throws Exception {
        // The request answers only getLocale, with English, and the parser is built with that
        // request.
        javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] { javax.servlet.http.HttpServletRequest.class },
                (proxy, method, args) -> method.getName().equals("getLocale") ? java.util.Locale.ENGLISH : null);
        org.w3c.dom.Document rule = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new org.xml.sax.InputSource(
                new java.io.StringReader("<rule><name>gain</name><float><min>0.5</min><max>2</max><nullable>false</nullable></float></rule>")));
        TPDisplayInstance field = new TPDisplayInstance();
        field.setDisplayName("Gain");
        // setRuleObject is not public, so it is looked up as a declared method and made accessible
        // before invoke.
        java.lang.reflect.Method setRule = TPXMLInstanceParser.class.getDeclaredMethod("setRuleObject", TPDisplayInstance.class, org.w3c.dom.Document.class);
        setRule.setAccessible(true);
        setRule.invoke(new TPXMLInstanceParser(request), field, rule);
        // The expected client-side call holds the display name, then the document's min 0.5, max 2
        // and nullable false, in that order.
        assertEquals(" validateFloatRule(this , 'Gain',0.5,2,false,'');", field.getValidationString());
        org.apache.struts.action.ActionErrors errors = new org.apache.struts.action.ActionErrors();
        // 2.1 is above max 2, so the FloatRule built from the document refuses it with
        // errors.range.
        assertFalse(((FloatRule) field.getRule()).validate(errors, new org.apache.struts.action.ActionMessages(), "Gain", "2.1", null));
        assertEquals("errors.range", onlyKey(errors, "pagebanner-error"));
    }
}
