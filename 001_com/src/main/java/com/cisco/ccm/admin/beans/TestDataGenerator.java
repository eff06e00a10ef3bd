/*
 * Derives sample valid and invalid inputs, and a localized error message, from a field's
 * validation regexp, and reads boundary numbers from its constraint text. The constructor stores
 * locale, regexp, constraint and type. It then runs setValidationRegExpTestValues when the regexp
 * is non-empty and setConstraintTestValues when the constraint is non-empty. The locale is set
 * first because the message built during regexp parsing reads it. setValidationRegExpTestValues
 * fills goodlist, badlist and regexperror, getting the text from buildRegExpErrorString, while
 * setConstraintTestValues calls findNum for each number it needs.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class TestDataGenerator {

    /**
     * Logs under the FieldInfoBean category, so entries from this class appear with that class's
     * output.
     */
    private static final Log LOG = LogFactory.getLog(FieldInfoBean.class);

    private String regexp;

    private String constraint;

    private String type;

    /**
     * Replaced by a fresh list on each regexp parse; holds strings made only of allowed
     * characters, or one fixed sample for the special-cased patterns.
     */
    private LinkedList goodlist;

    private LinkedList badlist;

    private String belowmin;

    private String min;

    private String mid;

    private String max;

    private String abovemax;

    /**
     * Set from buildRegExpErrorString during the general regexp parse; the special-cased patterns
     * leave it unset.
     */
    private String regexperror;

    private Locale locale = null;

    /**
     * Fetched anew on each buildRegExpErrorString call, before any message lookup.
     */
    private CMUIMessageResources msgRMain = null;


    public TestDataGenerator(String _regexp, String _constraint, String _type, Locale _locale) {
        // A null locale leaves the field null, and that null is passed as is to every message
        // lookup and to MessageFormat.
        if (_locale != null) {
            setLocale(_locale);
        }

        setRegexp(_regexp);

        setConstraint(_constraint);

        setType(_type);

        // The locale must already be set here, since the regexp parse builds the localized error
        // text.
        if (getRegexp() != null && getRegexp().length() > 0) {
            setValidationRegExpTestValues();
        }

        if (getConstraint() != null && getConstraint().length() > 0) {
            setConstraintTestValues();
        }
    }


    public void setRegexp(String _regexp) {
        regexp = _regexp;
    }


    public String getRegexp() {
        return regexp;
    }


    public void setRegexperror(String _regexperror) {
        regexperror = _regexperror;
    }


    public String getRegexperror() {
        return regexperror;
    }


    public void setConstraint(String _constraint) {
        constraint = _constraint;
    }


    public String getConstraint() {
        return constraint;
    }


    public void setType(String _type) {
        type = _type;
    }


    public String getType() {
        return type;
    }


    public void setBelowmin(String _belowmin) {
        belowmin = _belowmin;
    }


    public String getBelowmin() {
        return belowmin;
    }


    public void setMin(String _min) {
        min = _min;
    }


    public String getMin() {
        return min;
    }


    public void setMid(String _mid) {
        mid = _mid;
    }


    public String getMid() {
        return mid;
    }


    public void setMax(String _max) {
        max = _max;
    }


    public String getMax() {
        return max;
    }


    public void setAbovemax(String _abovemax) {
        abovemax = _abovemax;
    }


    public String getAbovemax() {
        return abovemax;
    }


    public void setGoodlist(LinkedList _goodlist) {
        goodlist = _goodlist;
    }


    public LinkedList getGoodlist() {
        return goodlist;
    }


    public void setBadlist(LinkedList _badlist) {
        badlist = _badlist;
    }


    public LinkedList getBadlist() {
        return badlist;
    }


    /**
     * Creates good and bad test values from the validation regexp and
     * builds the matching error message.
     */
    public final void setValidationRegExpTestValues() {
        try {

            // The 95 printable ASCII characters. The disallowed set is computed as this set minus
            // the allowed characters, so characters outside it never show up in bad values.
            final String npc =
                "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 !@#$%^&*()_-=+[]{}|\\/?<>:;\"'.,~`";
            String pc = ""; // possible characters
            String nv; // remaining part of the regexp while parsing

            String mynpc = ""; // not possible characters
            String goodVal = ""; // current good test value
            String badVal = ""; // current bad test value

            // minimum from regexp like [...]{min,max}
            int mymin = 0;
            // maximum from regexp like [...]{min,max}
            int mymax = 0;
            int ptr = 0; // generic pointer for parsing
            int commaPtr = 0; // comma pointer for parsing min and max digits
            int pcCtr = 0; // possible char counter
            int npcCtr = 0; // not possible char counter

            // is the character regexp using ^[^ for not these chars
            boolean isNot = false;

            // is the character regexp using 0-9
            boolean isNumeric = false;

            // is the possible character regexp using a-z A-Z and 0-9
            boolean isAlphanumeric = false;

            // is the possible character regexp using a-f A-F 0-9
            boolean isHex = false;

            goodlist = new LinkedList();
            badlist = new LinkedList();

            // Three patterns not of the single-bracket form handled below get fixed samples
            // instead. One is a date-order list and two are dotted-quad address patterns; the
            // second caps the first octet at 223, so 224 serves as its bad value.
            if (getRegexp().equals("^(M-D-Y|M/D/Y|M.D.Y|D-M-Y|D/M/Y|D.M.Y|Y-M-D|Y/M/D|Y.M.D)A?$")) {
                goodlist.add("M-D-Y");
                badlist.add("Y-Y-Y");
            } else if (getRegexp().startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])")) {
                goodlist.add("10.10.10.10");
                badlist.add("256.256.256.256");
            } else if (getRegexp().startsWith("^(22[0-3]|2[01][0-9]|1[0-9")) {
                goodlist.add("10.10.10.10");
                badlist.add("224.256.256.256");
            } else {

                // set the min and max integers
                ptr = getRegexp().lastIndexOf("]{");
                // Expects the regexp to end in ]{min,max}$ or ]{n}$: the count text runs from
                // after ]{ to two characters before the end, which cuts off }$. The comma search
                // starts at ]{, so commas inside the brackets are skipped. For
                // ^[a-zA-Z0-9._-]{1,50}$ this gives mymin 1 and mymax 50. With no ]{ both stay 0,
                // and a non-numeric count throws NumberFormatException, caught at the end of the
                // method.
                if (ptr > 0) {
                    commaPtr = getRegexp().indexOf(",", ptr);
                    // both min and max given
                    if (commaPtr > 0) {
                        mymin = (Integer.valueOf(getRegexp().substring((ptr + 2), (commaPtr)))).intValue();
                        mymax = (Integer.valueOf(getRegexp().substring((commaPtr + 1), (getRegexp().length() - 2))))
                            .intValue();
                    }
                    // a single count is both min and max
                    else {
                        mymin = (Integer.valueOf(getRegexp().substring((ptr + 2), (getRegexp().length() - 2))))
                            .intValue();
                        mymax = mymin;
                    }
                }

                nv = getRegexp();

                // the possible characters
                // note it is added to at the end
                pc = "";

                LOG.debug("MIN :: " + min);
                LOG.debug("MAX :: " + max);

                // Strips the ^[ or ^[^ prefix by position, whatever the first characters are. The
                // negated form marks the bracket as listing forbidden characters, which is acted
                // on after the error text is built.
                if (nv.startsWith("^[^")) {
                    LOG.debug(" NOT NOT NOT NOT NOT ");
                    isNot = true;
                    nv = nv.substring(3);
                } else {
                    nv = nv.substring(2);
                }

                LOG.debug(" NV :: " + nv);

                // Each recognized range is added to pc as its full character run and cut out of
                // nv, so later checks see only what is left. Once the alphanumeric group takes
                // 0-9, the lone digit check finds nothing and the digits are not added twice.
                if (nv.indexOf("a-z") >= 0 && nv.indexOf("A-Z") >= 0 && nv.indexOf("0-9") >= 0) {
                    pc += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                    nv = nv.substring(0, nv.indexOf("a-z")) + nv.substring(nv.indexOf("a-z") + 3);
                    nv = nv.substring(0, nv.indexOf("A-Z")) + nv.substring(nv.indexOf("A-Z") + 3);
                    nv = nv.substring(0, nv.indexOf("0-9")) + nv.substring(nv.indexOf("0-9") + 3);
                    isAlphanumeric = true;
                }

                // Hex needs a 0-9 still in nv, so it only fires when no alphanumeric group
                // consumed the digits first.
                if (nv.indexOf("a-f") >= 0 && nv.indexOf("A-F") >= 0 && nv.indexOf("0-9") >= 0) {
                    pc += "abcdefABCDEF0123456789";
                    nv = nv.substring(0, nv.indexOf("a-f")) + nv.substring(nv.indexOf("a-f") + 3);
                    nv = nv.substring(0, nv.indexOf("A-F")) + nv.substring(nv.indexOf("A-F") + 3);
                    nv = nv.substring(0, nv.indexOf("0-9")) + nv.substring(nv.indexOf("0-9") + 3);
                    isHex = true;
                }

                if (nv.indexOf("0-9") >= 0) {
                    pc += "0123456789";
                    nv = nv.substring(0, nv.indexOf("0-9")) + nv.substring(nv.indexOf("0-9") + 3);
                    isNumeric = true;
                }

                // What remains of nv before ]{ is the bracket's literal characters, each appended
                // as is, backslash escapes included. For ^[a-zA-Z0-9._-]{1,50}$, nv is now
                // ._-]{1,50}$, so pc gains ._- and reaches 65 characters. Without ]{ the bound is
                // -1 and nothing is added.
                LOG.debug("Possible Characters (1) ::" + pc + " :: " + nv);
                // adds the remaining literal characters of the set
                for (int i = 0; i < nv.lastIndexOf("]{"); i++) {
                    pc += nv.charAt(i);
                }

                LOG.debug("Possible Characters (2) :: " + pc);

                // sets the NOT POSSIBLE CHAR SET to ALL - POSSIBLE
                for (int j = 0; j < npc.length(); j++) {
                    // mynpc keeps npc order; in the 65-character example it holds the remaining 30
                    // punctuation characters, space included.
                    if (pc.indexOf(npc.charAt(j)) == -1) {
                        mynpc = mynpc + npc.charAt(j);
                    }
                }

                LOG.debug("Not Possible Characters :: " + mynpc);

                // builds the error message
                this.setRegexperror(buildRegExpErrorString(mynpc, pc, isNot, isAlphanumeric, isNumeric, isHex));

                LOG.debug("Error String :: " + getRegexp() + " :: " + getRegexperror());
                // The message is built before this swap because buildRegExpErrorString expects pc
                // to hold the bracket contents. After the swap, for ^[^...] pc holds the
                // complement and mynpc the listed characters, so good and bad values follow the
                // negation.
                if (isNot) {
                    String allowed = mynpc;
                    mynpc = pc;
                    pc = allowed;
                }

                // builds good list
                pcCtr = 0;
                // Walks pc in chunks of mymax characters, one good value per chunk; with mymax 0,
                // all of pc is one value. A short final chunk is padded to mymin by cycling pc
                // from its start: pc xyz with min and max 5 gives xyz, then xyzx, then xyzxy.
                while (pcCtr < pc.length()) {
                    goodVal = "";
                    // if curr pos + mymax <= pc.length then add substring
                    // else add remaining
                    if (mymax > 0 && (pc.length() - pcCtr) >= mymax) {
                        goodVal = pc.substring(pcCtr, pcCtr + mymax);
                    } else {
                        goodVal = pc.substring(pcCtr);
                        while (goodVal.length() < mymin) {
                            goodVal += pc.charAt(goodVal.length() % pc.length());
                        }
                    }
                    // Stepping past pc.length ends the loop after a partial chunk; in the
                    // 65-character example with max 50 this yields one 50-character value and one
                    // of 15.
                    pcCtr = mymax > 0 ? pcCtr + mymax : pc.length();

                    LOG.debug("Adding good val :: " + goodVal + " for :: " + pcCtr + " max :: " + max);
                    goodlist.add(goodVal);
                }

                // builds bad list
                npcCtr = 0;
                badVal = "";
                // Bad values use the same chunking over mynpc, but a short last chunk is kept as
                // is, without padding to mymin. An empty mynpc, as when pc covers all of npc,
                // leaves badlist empty.
                while (npcCtr < mynpc.length()) {
                    // if curr pos + mymax <= mynpc.length then add substring
                    // else add remaining
                    if (mymax > 0 && (mynpc.length() - npcCtr) >= mymax) {
                        badVal = mynpc.substring(npcCtr, npcCtr + mymax);
                    } else {
                        badVal = mynpc.substring(npcCtr);
                    }
                    npcCtr = mymax > 0 ? npcCtr + mymax : mynpc.length();

                    LOG.debug("Adding bad val :: " + badVal + " for :: " + npcCtr + " max :: " + max);
                    badlist.add(badVal);
                }
                LOG.debug("goodlist :: " + goodlist.toString());
                LOG.debug("badlist :: " + badlist.toString());
            }
        }
        catch (Exception e) {
            // Any failure, such as an unparsable count, a regexp too short for the prefix strip or
            // a null regexp, is only logged. The lists keep whatever was added before it.
            LOG.error(e);
        }
    }


    /**
     * Reads the number that precedes the given position in a constraint,
     * or the number after the comparison operator when ptr is 0.
     *
     * @param range the constraint
     * @param ptr end position of the number, or 0
     * @return the number found, or 0
     */
    public int findNum(String range, int ptr) {
        String numStr;
        int num = 0;
        int startPtr = 0;
        char mychar;

        // Any constraint containing != yields 0 without parsing.
        if (range.indexOf("!=") < 0) {
            // With ptr given, scans back from ptr toward index 1 for the nearest <, > or =, and
            // reads the text between it and ptr. For value>=10) with ptr 9, the scan stops at = at
            // index 6, giving 10. If no operator is found, startPtr stays 0 and the text from the
            // start is parsed.
            if (ptr != 0) {
                for (int i = ptr; i > 0; i--) {
                    mychar = range.charAt(i);
                    if (mychar == '<' || mychar == '>' || mychar == '=') {
                        // add 1 to remove char
                        startPtr = i + 1;
                        break;
                    }
                }
            } else {
                // With ptr 0, takes whichever of >, < and = sits last, since absent ones give -1
                // and each later index overrides. For x<=20 this picks = at 2, so the number runs
                // from 3 to the end and is 20. With none present, -1 plus one parses the whole
                // string.
                startPtr = range.indexOf(">");
                if (range.indexOf("<") > startPtr) {
                    startPtr = range.indexOf("<");
                }
                if (range.indexOf("=") > startPtr) {
                    startPtr = range.indexOf("=");
                }
                startPtr++;
                ptr = range.length();
                LOG.debug("SP :: " + startPtr + " :: EP :: " + ptr);
            }

            numStr = range.substring(startPtr, ptr);
            LOG.debug("NUMSTR :: " + numStr);

            try {
                // A parse failure is logged and leaves num at 0, so 0 is both a real value and the
                // failure result.
                num = ((Integer.valueOf(numStr.trim())).intValue());
            } catch (NumberFormatException nfe) {
                LOG.error("Could not format number :: " + numStr, nfe);
            }
        }

        return num;
    }


    public final void setConstraintTestValues() {
        int parPtr1;
        int parPtr2;

        String range = getConstraint();
        int number1 = 0;
        int number2 = 0;

        LOG.debug("<------------------------------------------->");
        LOG.debug("CONSTRAINT :: " + getConstraint());

        // The first and last ) each end a number read back to its operator. With a single ), both
        // calls get the same position and both numbers match.
        parPtr1 = range.indexOf(")");
        parPtr2 = range.lastIndexOf(")");

        LOG.debug("P1 :: " + parPtr1 + " :: P2 :: " + parPtr2);

        if (parPtr1 >= 0) {
            number1 = findNum(range, parPtr1);
        }

        if (parPtr2 >= 0) {
            number2 = findNum(range, parPtr2);
        }

        // default start and stop
        if (parPtr1 < 0 && parPtr2 < 0) {

            // With no parenthesis, one number follows the operator and the span's other end lies
            // 1000 away: upward when the constraint has >, downward otherwise. So x>5 gives 5 and
            // 1005, and x<5 gives 5 and -995.
            int mynum = findNum(range, 0);
            // datatype defined by whether its min or max
            if (range.indexOf(">") >= 0) {
                // mynum is the minimum and start
                number1 = mynum;
                // and the number2 max is an arbitrary number + 1000 increase
                number2 = mynum + 1000;
            } else {
                // mynum is the maximum and end
                number1 = mynum;
                // and an arbitrary 1000 decrease
                number2 = mynum - 1000;
            }
        }

        LOG.debug("NUM1 :: " + number1 + " :: NUM2 :: " + number2);

        LOG.debug("<------------------------------------------->");
    }


    /**
     * Builds the localized message describing the characters a regexp
     * allows or rejects.
     */
    public final String buildRegExpErrorString(
        String npc,
        String pc,
        boolean isNot,
        boolean isAlphanumeric,
        boolean isNumeric,
        boolean isHex) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sbCharSet = new StringBuffer();
        String charString;
        String charSet = "";
        String pca, npca;

        pca = pc;
        npca = npc;

        msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

        LOG.debug("<------------------------------------------->");
        LOG.debug("Character NOT ALLOWED :: " + npc);
        LOG.debug("Character ALLOWED :: " + pc);
        LOG.debug("NOT :: " + isNot);
        LOG.debug("Alpha :: " + isAlphanumeric);
        LOG.debug("Numeric :: " + isNumeric);
        LOG.debug("Hex :: " + isHex);
        LOG.debug("<------------------------------------------->");

        // Known full runs are collapsed into the tokens ALPHA, NUM and HEX in both sets, so the
        // length comparison below counts a range as a few characters and the later checks can name
        // it. Each replacement touches only the first occurrence. For alphanumerics plus ._-, pca
        // becomes ALPHA._-, 8 characters.
        if (isAlphanumeric && pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") >= 0) {
            pca =
                pca.substring(0, pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"))
                    + "ALPHA"
                    + pca.substring(
                        pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") + 62);
        }
        if (isNumeric && pca.indexOf("0123456789") >= 0) {
            pca = pca.substring(0, pca.indexOf("0123456789")) + "NUM" + pca.substring(pca.indexOf("0123456789") + 10);
        }
        if (isHex && pca.indexOf("abcdefABCDEF0123456789") >= 0) {
            pca =
                pca.substring(0, pca.indexOf("abcdefABCDEF0123456789"))
                    + "HEX"
                    + pca.substring(pca.indexOf("abcdefABCDEF0123456789") + 22);
        }
        if (isAlphanumeric && npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") >= 0) {
            npca =
                npca.substring(0, npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"))
                    + "ALPHA"
                    + npca.substring(
                        npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") + 62);
        }
        if (isNumeric && npca.indexOf("0123456789") >= 0) {
            npca =
                npca.substring(0, npca.indexOf("0123456789")) + "NUM" + npca.substring(npca.indexOf("0123456789") + 10);
        }
        if (isHex && npca.indexOf("abcdefABCDEF0123456789") >= 0) {
            npca =
                npca.substring(0, npca.indexOf("abcdefABCDEF0123456789"))
                    + "HEX"
                    + npca.substring(npca.indexOf("abcdefABCDEF0123456789") + 22);
        }

        // IF CHARS ALLOWED IS INDICATED
        if (!isNot) {
            // AND THE POSSIBLE CHARACTER SET IS THE SHORTER ONE
            if (pca.length() <= npca.length()) {
                // USE THE CHAR TEST SENTENCE STRING using msg file
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.message"));
                // The shorter set is the one described, with ties going to pca. With no negation,
                // a shorter allowed set gets the message listing it and a shorter complement gets
                // the except wording. In the ALPHA._- example, 8 against 30, the allowed set is
                // listed.
                charSet = pca;

            }

            // IF NOT POSSIBLE CHARSET IS THE SHORTER ONE
            else {
                // USE THE CHAR COMPLEMENT TEST SENTENCE STRING using msg file
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.except"));
                charSet = npca;
            }
        }
        // IF CHARS NOT ALLOWED IS INDICATED
        else {
            // AND THE POSSIBLE CHARACTER SET IS THE SHORTER ONE
            if (pca.length() <= npca.length()) {
                // USE THE CHAR COMPLEMENT TEST SENTENCE STRING using msg file
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.except"));
                // Under ^[^, pca holds the bracket's forbidden characters, so listing them takes
                // the except wording.
                charSet = pca;
            }

            // IF NOT POSSIBLE CHARSET IS THE SHORTER ONE
            else {
                // USE THE CHAR TEST SENTENCE STRING using msg file
                charSet = npca;
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.message"));
            }
        }

        LOG.debug("Char Set :: " + charSet);

        // Each token or character found adds one localized name, in this fixed order rather than
        // the set's order. The ALPHA._- example yields the alpha, period, dash and underscore
        // names, in that order.
        if (charSet.indexOf("ALPHA") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.alpha"));
        }
        if (charSet.indexOf("NUM") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.numeric"));
        }
        if (charSet.indexOf("HEX") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.hex"));
        }

        // The control-character range is 13 literal characters. It is cut out after its name is
        // added, so its backslashes and dash don't also add the backslash and dash names.
        if (charSet.indexOf("\\x00-\\x1F\\x7F") >= 0) {
            // strip off and point to non printable control characters message
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.nonprint"));
            charSet =
                charSet.substring(0, charSet.indexOf("\\x00-\\x1F\\x7F"))
                    + charSet.substring(charSet.indexOf("\\x00-\\x1F\\x7F") + 13);
        }

        if (charSet.indexOf("\"") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.quotes"));
        }

        if (charSet.indexOf("'") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.apostrophe"));
        }

        if (charSet.indexOf(".") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.period"));
        }

        if (charSet.indexOf(",") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.comma"));
        }

        if (charSet.indexOf("~") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.tilde"));
        }

        if (charSet.indexOf("`") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.rquote"));
        }

        if (charSet.indexOf(";") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.semi"));
        }

        if (charSet.indexOf(":") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.colon"));
        }

        if (charSet.indexOf(">") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ca"));
        }

        if (charSet.indexOf("<") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.oa"));
        }

        if (charSet.indexOf("?") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ques"));
        }

        if (charSet.indexOf("/") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.slash"));
        }

        if (charSet.indexOf("\\") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.back"));
        }

        if (charSet.indexOf("|") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.pipe"));
        }

        if (charSet.indexOf("}") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.cb"));
        }

        if (charSet.indexOf("{") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ob"));
        }

        if (charSet.indexOf("]") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.csq"));
        }

        if (charSet.indexOf("[") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.osq"));
        }

        if (charSet.indexOf("+") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.plus"));
        }

        if (charSet.indexOf("=") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.eq"));
        }

        if (charSet.indexOf("-") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.dash"));
        }

        if (charSet.indexOf("_") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.und"));
        }

        if (charSet.indexOf(")") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.cpar"));
        }

        if (charSet.indexOf("(") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.opar"));
        }

        if (charSet.indexOf("*") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ast"));
        }

        if (charSet.indexOf("&") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.amp"));
        }

        if (charSet.indexOf("^") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.carat"));
        }

        if (charSet.indexOf(" ") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.space"));
        }

        if (charSet.indexOf("%") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.percent"));
        }

        if (charSet.indexOf("$") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.dollar"));
        }

        if (charSet.indexOf("#") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.pound"));
        }

        if (charSet.indexOf("@") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.at"));
        }

        if (charSet.indexOf("!") >= 0) {
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.exc"));
        }

        // A result shorter than two characters, including the empty one when nothing matched, is
        // kept unchanged.
        charString = sbCharSet.toString();
        // the last comma space is unnecessary
        charString = charString.length() >= 2 ? charString.substring(0, charString.length() - 2) : charString;

        // The chosen message is used as a MessageFormat pattern with the joined names as argument
        // 0.
        MessageFormat form = new MessageFormat(sb.toString(), getLocale());
        Object[] charSetObj = { charString };
        return form.format(charSetObj);
    }


    /**
     * @return userLocale
     */
    public Locale getLocale() {
        return locale;
    }


    /**
     * @param aLocale
     */
    public void setLocale(Locale aLocale) {
        locale = aLocale;
    }
}
