/*
 * Derives sample accepted and rejected strings, plus a localized description of the allowed
 * characters, from a field's validation regular expression, and reads boundary numbers out of its
 * constraint text. All work starts in the constructor: a non-empty regexp runs
 * setValidationRegExpTestValues, which fills goodlist and badlist and calls buildRegExpErrorString
 * to set regexperror; a non-empty constraint runs setConstraintTestValues, which calls findNum to
 * pull numbers out of the text. The general regexp parser reads a single bracket class followed by
 * a {n} or {n,m} quantifier and two trailing characters, as in ^[a-zA-Z0-9._-]{1,50}$. The locale
 * has to be in place before buildRegExpErrorString runs, since every message lookup and the final
 * MessageFormat use it.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class generates valid and invalid test values based on 
 * the regular expression and constraint of a field
 * and the field type
 *
 */

public final class TestDataGenerator {
    
    private static final Log LOG = LogFactory.getLog(FieldInfoBean.class);
    
    private String regexp=null;
    private String constraint=null;
    private String type=null;
    /**
     * Sample values expected to match the regexp; rebuilt as new lists on each call to
     * setValidationRegExpTestValues.
     */
    private LinkedList goodlist=null;
    /**
     * Sample values built from characters the regexp does not accept; rebuilt together with
     * goodlist.
     */
    private LinkedList badlist=null;
    /**
     * Only written through its setter in this class; the value read by the debug lines in
     * setValidationRegExpTestValues.
     */
    private String belowmin=null;
    private String min=null;
    private String mid=null;
    private String max=null;
    private String abovemax=null;
    /**
     * Localized text describing the accepted or rejected characters, set by
     * setValidationRegExpTestValues.
     */
    private String regexperror=null;
    private Locale locale = null;
    /**
     * Reassigned on every buildRegExpErrorString call, so it holds no state that must be prepared
     * beforehand.
     */
    private CMUIMessageResources msgRMain = null;
	
    /**
     * The locale is set first because the regexp step, run later in this constructor, formats
     * localized messages with it; a null locale leaves the field null.
     */
    public TestDataGenerator(String _regexp, String _constraint, String _type, Locale _locale){
        if(_locale != null) {
			setLocale(_locale);
		}
        setRegexp(_regexp);
        setConstraint(_constraint);
        setType(_type);
        // Either generator runs only for a non-null, non-empty value, so both, one or neither may
        // run.
        if(getRegexp()!=null && getRegexp().length()>0){
            setValidationRegExpTestValues();
        }
        if(getConstraint()!=null && getConstraint().length()>0){
            setConstraintTestValues();
        }
        if(getConstraint()==null&&getRegexp()==null){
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
     * Resets goodlist and badlist, then fills them either from a fixed pair for three known
     * patterns or by parsing the character class and its length quantifier.
     */
    public final void setValidationRegExpTestValues(){
        try{
            // Pool from which rejected values are drawn; a character not in this string never
            // appears in badlist.
            String npc= "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 !@#$%^&*()_-=+[]{}|\\/?<>:;\"\'.,~`";
            String pc="";
            int mymin=0;
            int mymax=0;
            int ptr=0;
            int commaPtr=0;
            boolean isNot=false;
            boolean isNumeric=false;
            boolean isAlphanumeric=false;
            boolean isHex=false;
            // Any exception later in this method is caught at the end, leaving these lists holding
            // whatever was added before the failure.
            goodlist= new LinkedList();
            badlist= new LinkedList();
            // The date pattern needs an exact match, while the two address patterns are recognized
            // by prefix; each gets one fixed good and one fixed bad value.
            if(regexp.equals("^(M-D-Y|M/D/Y|M.D.Y|D-M-Y|D/M/Y|D.M.Y|Y-M-D|Y/M/D|Y.M.D)A?$")){
                goodlist.add("M-D-Y");
                badlist.add("Y-Y-Y");
            }else if(regexp.startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])")){
                goodlist.add("10.10.10.10");
                badlist.add("256.256.256.256");
            }else if(regexp.startsWith("^(22[0-3]|2[01][0-9]|1[0-9")){
                goodlist.add("10.10.10.10");
                badlist.add("224.256.256.256");
            }else {
                // Reads the last quantifier and assumes exactly two characters follow its number,
                // such as "}$".
                ptr=regexp.lastIndexOf("]{");
                // With no "]{", mymin and mymax stay 0 and both value loops below are skipped, so
                // the lists stay empty.
                if(ptr>0){
                    commaPtr=regexp.indexOf(",",ptr);
                    if(commaPtr>0){
                        mymin=Integer.valueOf(regexp.substring(ptr+2, commaPtr)).intValue();
                        // For ^[a-z]{1,50}$ the text between "{" and "," gives mymin 1, and the
                        // text from after the comma up to the last two characters gives mymax 50;
                        // a {8} quantifier sets both to 8.
                        mymax=Integer.valueOf(regexp.substring(commaPtr+1, regexp.length()-2)).intValue();
                    }else{
                        mymin=Integer.valueOf(regexp.substring(ptr+2, regexp.length()-2)).intValue();
                        mymax=mymin;
                    }
                }
                String nv=regexp;
                LOG.debug("MIN :: " + min);
                LOG.debug("MAX :: " + max);
                // A class opened by "^[^" is negated: its listed characters are the rejected ones,
                // which is handled by the swap further down.
                if(nv.startsWith("^[^")){
                    LOG.debug(" NOT NOT NOT NOT NOT ");
                    isNot=true;
                    nv=nv.substring(3);
                }else{
                    nv=nv.substring(2);
                }
                LOG.debug(" NV :: " + nv);
                // Each recognized range is added to pc as its full character run and then cut out
                // of nv, so the loop at the end sees only the literal characters left in the
                // class.
                if(nv.indexOf("a-z")>=0 && nv.indexOf("A-Z")>=0 && nv.indexOf("0-9")>=0){
                    pc+= "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                    nv=nv.substring(0, nv.indexOf("a-z"))+nv.substring(nv.indexOf("a-z")+3);
                    nv=nv.substring(0, nv.indexOf("A-Z"))+nv.substring(nv.indexOf("A-Z")+3);
                    nv=nv.substring(0, nv.indexOf("0-9"))+nv.substring(nv.indexOf("0-9")+3);
                    isAlphanumeric=true;
                }
                // Runs after the alphanumeric check, so when that check already removed the only
                // "0-9" this test fails and the hex run is not added.
                if(nv.indexOf("a-f")>=0 && nv.indexOf("A-F")>=0 && nv.indexOf("0-9")>=0){
                    pc+="abcdefABCDEF0123456789";
                    nv=nv.substring(0, nv.indexOf("a-f"))+nv.substring(nv.indexOf("a-f")+3);
                    nv=nv.substring(0, nv.indexOf("A-F"))+nv.substring(nv.indexOf("A-F")+3);
                    nv=nv.substring(0, nv.indexOf("0-9"))+nv.substring(nv.indexOf("0-9")+3);
                    isHex=true;
                }
                if(nv.indexOf("0-9")>=0){
                    pc+="0123456789";
                    nv=nv.substring(0, nv.indexOf("0-9"))+nv.substring(nv.indexOf("0-9")+3);
                    isNumeric=true;
                }
                LOG.debug("Possible Characters (1) ::" + pc + " :: " + nv);
                // Every remaining character before "]{" is taken literally, backslashes of escapes
                // included; for a-zA-Z0-9._- the remainder "._-" is appended, giving a
                // 65-character pc.
                for(int i=0; i<nv.lastIndexOf("]{"); i++){
                    pc+= nv.charAt(i);
                }
                LOG.debug("Possible Characters (2) :: " + pc);
                String mynpc="";
                // mynpc is the complement of pc within npc, keeping npc's order.
                for(int j=0; j<npc.length(); j++){
                    if(pc.indexOf(npc.charAt(j))==-1){
                        mynpc+=npc.charAt(j);
                    }
                }
                LOG.debug("Not Possible Characters :: " + mynpc);
                // The description is built from the sets before the negation swap;
                // buildRegExpErrorString does its own handling of isNot.
                setRegexperror(buildRegExpErrorString(mynpc,pc,isNot,isAlphanumeric,isNumeric, isHex));
                LOG.debug("Error String :: " + regexp + " :: " + getRegexperror());
                // For a negated class the listed characters become the rejected set and the
                // complement becomes the accepted set.
                if(isNot){
                    String allowed=mynpc;
                    mynpc=pc;
                    pc=allowed;
                }
                int pcCtr=0;
                int npcCtr=0;
                // Cuts pc into consecutive chunks of mymax characters; with a 65-character pc and
                // mymax 50 this yields one 50-character value and one 15-character value.
                while(mymax>0 && pcCtr<pc.length()){
                    String goodVal="";
                    if((pc.length() - pcCtr)>=mymax){
                        goodVal=pc.substring(pcCtr, pcCtr + mymax);
                    }else{
                        goodVal = pc.substring(pcCtr);
                        // A short final chunk is padded up to mymin with characters of pc chosen
                        // by the value's current length modulo pc's length, so it stays within the
                        // accepted set.
                        while(goodVal.length()<mymin){
                            goodVal+=pc.charAt(goodVal.length()%pc.length());
                        }
                    }
                    pcCtr = pcCtr + mymax;
                    LOG.debug("Adding good val :: " + goodVal + " for :: " + pcCtr + " max :: " + max);
                    goodlist.add(goodVal);
                }
                String badVal="";
                // Chunks mynpc the same way, but a short final chunk is not padded, so a bad value
                // can be shorter than mymin.
                while(mymax>0 && npcCtr<mynpc.length()){
                    if((mynpc.length() - npcCtr)>=mymax){
                        badVal=mynpc.substring(npcCtr, npcCtr + mymax);
                    }else{
                        badVal = mynpc.substring(npcCtr);
                    }
                    npcCtr = npcCtr + mymax;
                    LOG.debug("Adding bad val :: " + badVal + " for :: " + npcCtr + " max :: " + max);
                    badlist.add(badVal);
                }
                LOG.debug("goodlist :: " + goodlist.toString());
                LOG.debug("badlist :: " + badlist.toString());
                
            }
        } catch(Exception e){
            LOG.error(e);
        }
    }
    
    /**
     * Returns the integer before position ptr, or after the last comparison sign when ptr is 0;
     * returns 0 when the text contains "!=" or the number does not parse, so 0 cannot be told
     * apart from failure.
     */
    public int findNum(String range, int ptr){
        int num=0;
        int startPtr=0;
        if(range.indexOf("!=")<0){
            // A ptr of 0 selects the whole-text branch, so a closing parenthesis at index 0 is
            // read as if the text had none.
            if(ptr!=0){
                // Scans back from ptr, stopping before index 0, for the nearest '<', '>' or '=';
                // for (a>=5) with ptr at ')' it stops at '=' and reads "5". If no sign is found
                // the number is read from the start of the text.
                for(int i=ptr; i>0;i--){
                    char mychar=range.charAt(i);
                    if(mychar=='<' || mychar=='>' || mychar=='='){
                        startPtr=i+1;
                        break;
                    }
                }
                
            }else{
                // Takes the largest of the first positions of '>', '<' and '=' and reads from just
                // after it to the end; for x<100 that gives "100". With no sign the position is
                // -1, so the whole text is parsed.
                startPtr=range.indexOf(">");
                if(range.indexOf("<")>startPtr){
                    startPtr=range.indexOf("<");
                }
                if(range.indexOf("=")>startPtr){
                    startPtr=range.indexOf("=");
                }
                startPtr=startPtr+1;
                ptr=range.length();
                LOG.debug("SP :: " + startPtr + " :: EP :: " + ptr);
            }
            String numStr = range.substring(startPtr,ptr);
            LOG.debug("NUMSTR :: " + numStr);
            try{
                // trim lets spaces around the number pass, but any other character makes the parse
                // fail.
                num = Integer.valueOf(numStr.trim()).intValue();
            }catch(NumberFormatException nfe){
                LOG.error("Could not format number :: " + numStr, nfe);
            }
        }
        return num;
    }
    
    /**
     * Reads one number before the first ')' and one before the last ')'; for (a>5)&&(a<10) that
     * gives 5 and 10. Both numbers stay local, and this method's only output is the debug log.
     */
    public final void setConstraintTestValues(){
        String range=constraint;
        int number1=0;
        int number2=0;
        LOG.debug("<------------------------------------------->");
        LOG.debug("CONSTRAINT :: " + constraint);
        int parPtr1=range.indexOf(")");
        int parPtr2=range.lastIndexOf(")");
        LOG.debug("P1 :: " + parPtr1 + " :: P2 :: " + parPtr2);
        if(parPtr1>=0){
            number1 = findNum(range,parPtr1);
        }
        // With a single parenthesized part both pointers are equal, so both numbers read the same
        // value.
        if(parPtr2>=0){
            number2 = findNum(range,parPtr2);
        }
        if(parPtr1<0 && parPtr2<0){
            int mynum=findNum(range, 0);
            // Without parentheses a second number is made 1000 away from the first, above it when
            // the text has '>' (x>5 gives 5 and 1005) and below it otherwise (x<5 gives 5 and
            // -995).
            if(range.indexOf(">")>=0){
                number1 = mynum;
                number2 = mynum + 1000;
            }else {
                number1 = mynum;
                number2 = mynum - 1000;
            }
        }
        LOG.debug("NUM1 :: " + number1 + " :: NUM2 :: " + number2);
        LOG.debug("<------------------------------------------->");
    }
    
    /**
     * Builds a localized sentence naming whichever character set, allowed or rejected, has the
     * shorter shorthand form, then fills its {0} with the named characters.
     */
    public final String buildRegExpErrorString(String npc, String pc, boolean isNot, boolean isAlphanumeric, boolean isNumeric, boolean isHex) {
        StringBuffer sb= new StringBuffer();
        StringBuffer sbCharSet = new StringBuffer();
        String pca=pc;
        String npca=npc;
        String charSet="";
        String charString="";
        
        msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        LOG.debug("<------------------------------------------->");
        LOG.debug("Character NOT ALLOWED :: " + npc);
        LOG.debug("Character ALLOWED :: " + pc);
        LOG.debug("NOT :: " + isNot);
        LOG.debug("Alpha :: " + isAlphanumeric);
        LOG.debug("Numeric :: " + isNumeric);
        LOG.debug("Hex :: " + isHex);
        LOG.debug("<------------------------------------------->");
        
        // The 62-character alphanumeric run becomes ALPHA, then the digit run NUM, then the hex
        // run HEX; the order matters because ALPHA swallows the digits it contains, so NUM only
        // matches a separate digit run.
        if(isAlphanumeric && pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")>=0){
            pca=pca.substring(0,pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"))+"ALPHA"+pca.substring(pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")+62);
        }
        if(isNumeric && pca.indexOf("0123456789")>=0){
            pca=pca.substring(0,pca.indexOf("0123456789"))+"NUM"+pca.substring(pca.indexOf("0123456789")+10);
        }
        if(isHex && pca.indexOf("abcdefABCDEF0123456789")>=0){
            pca=pca.substring(0,pca.indexOf("abcdefABCDEF0123456789"))+"HEX"+pca.substring(pca.indexOf("abcdefABCDEF0123456789")+22);
        }
        if(isAlphanumeric && npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")>=0){
            npca=npca.substring(0,npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"))+"ALPHA"+npca.substring(npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")+62);
        }
        if(isNumeric && npca.indexOf("0123456789")>=0){
            npca=npca.substring(0,npca.indexOf("0123456789"))+"NUM"+npca.substring(npca.indexOf("0123456789")+10);
        }
        if(isHex && npca.indexOf("abcdefABCDEF0123456789")>=0){
            npca=npca.substring(0,npca.indexOf("abcdefABCDEF0123456789"))+"HEX"+npca.substring(npca.indexOf("abcdefABCDEF0123456789")+22);
        }
        
        // The shorter string is described: without negation a short allowed set uses the message
        // key and a short rejected set the except key; with negation pc holds the listed
        // characters, so the two keys trade places.
        if(!isNot){
            if(pca.length()<=npca.length()){
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.message"));
                charSet = pca;
            }else{
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.except"));
                charSet = npca;
            }
        }else{
            if(pca.length()<=npca.length()){
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.except"));
                charSet = pca;
            }else{
                charSet = npca;
                sb.append(msgRMain.getMessage(getLocale(), "validation.regexp.message"));
            }
        }
        LOG.debug("Char Set :: " + charSet);
        if(charSet.indexOf("ALPHA")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.alpha"));
        }
        if(charSet.indexOf("NUM")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.numeric"));
        }
        if(charSet.indexOf("HEX")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.hex"));
        }
        // The literal 13-character text \x00-\x1F\x7F is named and then cut out, so its
        // backslashes and dashes are not reported again by the single-character checks below.
        if(charSet.indexOf("\\x00-\\x1F\\x7F")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.nonprint"));
            charSet=charSet.substring(0,charSet.indexOf("\\x00-\\x1F\\x7F"))+charSet.substring(charSet.indexOf("\\x00-\\x1F\\x7F")+13);
        }
        // Each character adds its fragment once, in this fixed order, however often or wherever it
        // occurs in the set.
        if(charSet.indexOf("\"")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.quotes"));
        }
        if(charSet.indexOf("\'")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.apostrophe"));
        }
        if(charSet.indexOf(".")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.period"));
        }
        if(charSet.indexOf(",")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.comma"));
        }
        if(charSet.indexOf("~")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.tilde"));
        }
        if(charSet.indexOf("`")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.rquote"));
        }
        if(charSet.indexOf(";")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.semi"));
        }
        if(charSet.indexOf(":")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.colon"));
        }
        if(charSet.indexOf(">")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ca"));
        }
        if(charSet.indexOf("<")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.oa"));
        }
        if(charSet.indexOf("?")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ques"));
        }
        if(charSet.indexOf("/")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.slash"));
        }
        if(charSet.indexOf("\\")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.back"));
        }
        if(charSet.indexOf("|")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.pipe"));
        }
        if(charSet.indexOf("}")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.cb"));
        }
        if(charSet.indexOf("{")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ob"));
        }
        if(charSet.indexOf("]")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.csq"));
        }
        if(charSet.indexOf("[")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.osq"));
        }
        if(charSet.indexOf("+")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.plus"));
        }
        if(charSet.indexOf("=")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.eq"));
        }
        if(charSet.indexOf("-")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.dash"));
        }
        if(charSet.indexOf("_")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.und"));
        }
        if(charSet.indexOf(")")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.cpar"));
        }
        if(charSet.indexOf("(")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.opar"));
        }
        if(charSet.indexOf("*")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.ast"));
        }
        if(charSet.indexOf("&")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.amp"));
        }
        if(charSet.indexOf("^")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.carat"));
        }
        if(charSet.indexOf(" ")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.space"));
        }
        if(charSet.indexOf("%")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.percent"));
        }
        if(charSet.indexOf("$")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.dollar"));
        }
        if(charSet.indexOf("#")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.pound"));
        }
        if(charSet.indexOf("@")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.at"));
        }
        if(charSet.indexOf("!")>=0){
            sbCharSet.append(msgRMain.getMessage(getLocale(), "validation.regexp.exc"));
        }
        
        charString=sbCharSet.toString();
        // Drops the last two characters, which the code treats as the separator after the final
        // fragment; a shorter result is left as it is.
        if(charString.length()>=2){
            charString=charString.substring(0,charString.length()-2);
        }
        // The looked-up text is used as a MessageFormat pattern, so single quotes in it follow
        // MessageFormat quoting rules.
        MessageFormat form = new MessageFormat(sb.toString(), getLocale());
        Object[] charSetObj={charString};
        return form.format(charSetObj);
    }// buildRegExpErrorString

    /**
     * Null when the constructor received a null locale.
     */
    public Locale getLocale() {return locale;}
    public void setLocale(Locale locale) {this.locale = locale;}
}// End of Class
