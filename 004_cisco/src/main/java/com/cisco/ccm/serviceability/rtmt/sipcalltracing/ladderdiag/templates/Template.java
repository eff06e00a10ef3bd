/*
 * Compiles the pxml text of a template's lines into lists of parse objects and holds the rest of
 * the template's settings. compile() walks allCompiledLines in insertion order; each line's pxml
 * goes through compileLineR, which scans {% %} tags one at a time and recurses on the remaining
 * text. checkObjects then enforces ordering rules and merges adjacent literals. Set actions are
 * compiled through the same path. A $Name tag copies whatever parse objects the named line holds
 * at that moment, so the order of allCompiledLines affects the result. Any syntax problem is
 * thrown as a SAXException that names fileName.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.Automata;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.MessageProcessor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * A template object holds the information needed to process a SIP
 * message/template.
 * 
 * This class compiles the pxml of its <CompiledLine> objects into the
 * ParseObjects which are used later by the parser.
 */

public class Template
{
    // The fields every message must supply.
    private List<String> msgRequiredFields   = null;

    // The fields the user must supply.
    private List<String> userRequiredFields  = null;

    // The fields that may be supplied.
    private List<String> optionalFields      = null;

    // List of the first lines to process
    private Map<String, CompiledLine> firstLines           = null;

    // This list holds the DefineLine objects
    private Map<String, CompiledLine> defineLines          = null;

    // A reference to the message processor
    private MessageProcessor      messageProcessor = null;

    // These are the fields that are declared as being used in a regex search
    private List<String>  searchFields  = null;

    // This is the set of automatas that define call matching
    private Map<String, Automata> automata = null;

    // This is the Map of all of the compiled lines
    private Map<String, CompiledLine> allCompiledLines = null;

    // This is the timestamp format that should be used for displaying a time
    // for a message from this template.
    private SimpleDateFormat timestampFormat = null;

    /**
     * Printed as the template name by toString.
     */
    private String name = null;

    /**
     * Only stored and printed here.
     */
    private String messageProcessingClassName = null;

    /**
     * printFields marks the field equal to this with " (key)"; init resets it to null.
     */
    private String key = null;
    
    /**
     * Included in every error message built by handleError.
     */
    private String fileName = null;

    /**
     * Only stored and returned here.
     */
    private String groupName = null;
    
    /**
     * This is like a symbol table for matching 'linked variable' data
     */
    private final Map<String, String> fieldLinks = new HashMap<String, String>(16);

    
    //Characters and Strings used when compiling lines
    private static final char   OPEN_OUTER              = '{';

    /**
     * Opening and closing inner characters are both '%', so OPEN is "{%" and CLOSE is "%}".
     */
    private static final char   OPEN_INNER              = '%';

    private static final char   CLOSE_INNER             = '%';

    private static final char   CLOSE_OUTER             = '}';

    /**
     * Built from two chars, so "" is needed to force String concatenation instead of char
     * arithmetic.
     */
    private static final String OPEN                    = "" + OPEN_OUTER + OPEN_INNER;

    private static final String CLOSE                   = "" + CLOSE_INNER + CLOSE_OUTER;

    /**
     * Compared with the trimmed tag by exact, case-sensitive equality; WHITESPACE and EMPTY work
     * the same way.
     */
    private static final String IGNORE                  = "IGNORE";

    private static final String WHITESPACE              = "WHITESPACE";

    private static final String EMPTY                   = "EMPTY";

    /**
     * A tag starting with this is either $Literal or the name of another compiled line.
     */
    private static final String VAR_CHAR                = "$";

    /**
     * A regex tag runs from this leading quote to the last quote in the tag.
     */
    private static final String REGEX_START             = "\"";

    private static final String REGEX_END               = "\"";

    // Optional marker in front of a variable name inside a {% %} tag.
    public static final String NUM_CHAR                 = "#";

    // These are used to find {% and %} tags that surround variable names.
    public static final String REGEX_OPEN               = "\\{%";

    /**
     * Escaped form of CLOSE, for use inside regular expressions such as VAR_PATTERN.
     */
    public static final String REGEX_CLOSE              = "%\\}";

    // This pattern is used when replacing variables with their value.
    public static final Pattern VAR_PATTERN = Pattern.compile(REGEX_OPEN + "\\s*("+ NUM_CHAR + "\\s*)?\\w+\\s*" + REGEX_CLOSE);


    /**
     * Each field list is copied, so later changes to the caller's lists do not affect this
     * template, and a null list becomes an empty one.
     */
    public Template(String fileName, List<String> msgRequiredFields, List<String> userRequiredFields, List<String> optionalFields)
    {
        this.fileName = fileName;
        this.msgRequiredFields = copyFieldList(msgRequiredFields);
        this.userRequiredFields = copyFieldList(userRequiredFields);
        this.optionalFields = copyFieldList(optionalFields);
        // Runs after the copies so the maps and searchFields start empty before any setter or
        // compile call.
        init();
    }

    /**
     * LinkedHashMap keeps insertion order, and that order decides both the compile order and the
     * print order in toString.
     */
    private void init()
    {
        firstLines      = new LinkedHashMap<String, CompiledLine>(16);
        allCompiledLines = new LinkedHashMap<String, CompiledLine>(16);
        automata        = new LinkedHashMap<String, Automata>(16);
        defineLines     = new LinkedHashMap<String, CompiledLine>(16);
        searchFields    = new ArrayList<String>(16);
        messageProcessor = null;
        key             = null;
    }

    private void handleError(String message, String extra) throws SAXException
    {
        // For example, message "No Literal was defined." with extra "{%$Literal%}" in file t.xml
        // gives "No Literal was defined. (t.xml, Line: {%$Literal%}". The extra text is usually
        // the pxml being compiled.
        throw new SAXException(message + " (" + fileName + ", Line: " + extra);
    }

    // ==================================================================
    // =================== Line Compiling ===============================

    /**
     * This is the 'compiler' which will look at the pxml and create the
     * ParseObjects.
     */
    public void compile() throws SAXException
    {
        // Lines are compiled one at a time in map order, so a line can only copy the parse objects
        // of a line that has already been compiled.
        for (CompiledLine cl : allCompiledLines.values())
        {
            // The ignore object below is appended after checkObjects has run, so it is not subject
            // to the ordering rules.
            compile(cl);
            if (cl.getType() == CompiledLine.TYPE.INNER)
            {
                // After an inner line there should never be anything on the
                // same line,
                // so we add the IgnoreParseObject to the end.
                cl.getParseObjects().add(new IgnoreParseObject());
            }
        }
    }

    private void compile(CompiledLine cl) throws SAXException
    {
        // The literal is lowercased once here, so a later $Literal insert does not need to
        // lowercase it again.
        if (cl.isIgnoreCase())
        {
            cl.setLiteral(cl.getLiteral().toLowerCase());
        }
        cl.setParseObjects(compileLine(cl.getPxml(), cl.getLiteral(), cl.isIgnoreCase()));
        // Actions are compiled after the line itself; their expressions never see this line's
        // literal.
        for (ActionObject ao : cl.getActionObjects())
        {
            compileAction(ao);
        }
    }

    private void compileAction(ActionObject ao) throws SAXException
    {
        // Set actions are parsed here. Other action types either pass through unchanged or cause
        // an error.
        if (ao.getType() == ActionObject.TYPE.SET)
        {
            SetActionObject sao = (SetActionObject)ao;
            // This should look like "{% VAR_NAME %}=EXPRESSION"
            int openIndex = OPEN.length();
            String text = sao.getText();
            if (text.substring(0, openIndex).equals(OPEN))
            {
                // Example: text "{% COUNT %}=x{%CallId%}" gives nameAndExpression " COUNT
                // %}=x{%CallId%}", close 7, name "COUNT", equal 9, and expression "x{%CallId%}".
                String nameAndExpression = text.substring(openIndex);
                int close = nameAndExpression.indexOf(CLOSE);
                if (close != -1)
                {
                    String name = nameAndExpression.substring(0, close).trim();
                    int equal = nameAndExpression.indexOf("=");
                    if (equal != -1)
                    {
                        // The expression is compiled with no literal and case kept, so $Literal
                        // inside an expression is an error.
                        List<ParseObject> pos = compileLine(nameAndExpression.substring(equal + 1), null, false);
                        sao.setKey(name);
                        sao.setValueObject(pos);
                        return;
                    }
                }
            }
            // Reached when any of the three checks fails, because each success path returns early.
            handleError("Invalid Set syntax. Expected: {% VARIABLE_NAME %}=EXPRESSION", text);
        }
        else if (ao.getType() == ActionObject.TYPE.JEXL)
        {
            // no need to change it
        }
        else
        {
            // Any action type other than SET or JEXL is rejected.
            handleError("Unrecognized LineAction " + ao.getType() + ".", "");
        }
    }

    private List<ParseObject> compileLine(String pxml, String literal, boolean ignoreCase) throws SAXException
    {
        // The full pxml is passed twice: once as the text to scan and once to be quoted in error
        // messages as the recursion shortens the text.
        return checkObjects(compileLineR(pxml, pxml, literal, ignoreCase), pxml);
    }

    /**
     * Handles the first tag in text and recurses on what follows it. Example: "INV {%CallId%} x"
     * gives literal "INV ", a variable for CallId, then the recursion on " x" gives literal " x".
     */
    private List<ParseObject> compileLineR(String pxml, String text, String literal, boolean ignoreCase) throws SAXException
    {
        List<ParseObject> os = new ArrayList<ParseObject>(16);
        // Set to false for $ tags, because addLiteral and addCompiledLine append to os themselves.
        boolean needToAdd = true;
        // these are used to know where to look for the { }
        int openIndex = text.indexOf(OPEN);
        if (openIndex != -1)
        {
            // adds the first part of the string
            ParseObject newObject = addLiteral(os, text.substring(0, openIndex), ignoreCase);

            String firstPart = text.substring(openIndex + OPEN.length());
            int closeIndex = firstPart.indexOf(CLOSE);
            if (closeIndex != -1)
            {
                String insidePxml = firstPart.substring(0, closeIndex);
                String restOfPxml = firstPart.substring(closeIndex + CLOSE.length());
                String pxmlTag = insidePxml.trim();
                if (pxmlTag.startsWith(REGEX_START))
                {
                    // Uses the last quote, so a tag written as "a"b" yields the regex a"b.
                    int regExEnd = pxmlTag.lastIndexOf(REGEX_END);
                    if (regExEnd != -1)
                    {
                        String regex = pxmlTag.substring(REGEX_START.length(), regExEnd);
                        newObject = new RegexParseObject();
                        newObject.setValue(regex);
                    }
                    else
                    {
                        handleError("Missing \" tag.", pxml);
                    }
                }
                else if (pxmlTag.equals(IGNORE))
                {
                    newObject = new IgnoreParseObject();
                }
                else if (pxmlTag.equals(WHITESPACE))
                {
                    newObject = new WhiteSpaceParseObject();
                }
                else if (pxmlTag.equals(EMPTY))
                {
                    newObject = new EmptyParseObject();
                }
                else if (pxmlTag.startsWith(VAR_CHAR))
                {
                    // This handles either $Literal or a reference to another compiled line
                    needToAdd = false;
                    // Strips the $ so the name can be looked up as a line name.
                    String sipVarName = pxmlTag.substring(1);
                    if (sipVarName.equals("Literal"))
                    {
                        if (literal == null)
                        {
                            handleError("No Literal was defined.", pxml);
                        }
                        // Passes false because compile() has already lowercased the literal when
                        // ignoreCase is set.
                        newObject = addLiteral(os, literal, false);
                    }
                    else if (allCompiledLines.containsKey(sipVarName))
                    {
                        // Appends copies of the referenced line's parse objects; newObject becomes
                        // the first copy, or null when that line has none.
                        newObject = addCompiledLine(os, allCompiledLines.get(sipVarName));
                    }
                    else
                    {
                        handleError("Unknown line reference found: $" + sipVarName, pxml);
                    }
                }
                else if (msgRequiredFields.contains(pxmlTag) || userRequiredFields.contains(pxmlTag) || optionalFields.contains(pxmlTag))
                {
                    newObject = new VariableParseObject();
                    newObject.setValue(pxmlTag);
                }
                else
                {
                    handleError("Unknown variable found: " + pxmlTag, pxml);
                }
                if (needToAdd)
                {
                    os.add(newObject);
                }
                // Recursion handles one tag per level; a tag at the very end of the text ends the
                // recursion without adding an empty literal.
                if (restOfPxml.length() > 0)
                {
                    os.addAll(compileLineR(pxml, restOfPxml, literal, ignoreCase));
                }
            }
            else
            {
                // Quotes only the text after "{%" so the unclosed part is visible.
                handleError("No %} tag found.", firstPart);
            }
        }
        else
        {
            // Text with no tag becomes a single literal; empty text adds nothing and gives an
            // empty list.
            addLiteral(os, text, ignoreCase);
        }
        return os;
    }

    /**
     * This method checks the order of the compiled ParseObjects: only literal,
     * whitespace or regex objects may follow an ignore or variable object, and
     * two whitespace objects may not follow each other. Consecutive literal
     * objects are merged into one.
     */
    private List<ParseObject> checkObjects(List<ParseObject> originals, String pxml) throws SAXException
    {
        // A null list, or one with zero or one elements, has nothing to check and is returned
        // unchanged.
        if (originals == null || originals.size() <= 1)
        {
            return originals;
        }
        List<ParseObject> os = new ArrayList<ParseObject>(16);

        // The first object is always kept; every later object is checked against the last object
        // that was kept.
        ParseObject last = originals.get(0);
        int index = 0;
        if (last != null)
        {
            os.add(index, last);
        }
        for (int i = 1; i < originals.size(); ++i)
        {
            ParseObject newOne = originals.get(i);
            if (newOne != null)
            {
                boolean isToBeAdded = true;
                ParseObject.TYPE lastType = last.getType();
                ParseObject.TYPE newType = newOne.getType();
                // After IGNORE or VARIABLE, only LITERAL, WHITESPACE or REGEX may come next, so
                // that the parser has something concrete to stop at.
                if (lastType == ParseObject.TYPE.IGNORE)
                {
                    // the only things that are allowed after an IgnoreParseObject
                    // are literal, whitespace or regex objects.
                    if (newType != ParseObject.TYPE.LITERAL && newType != ParseObject.TYPE.WHITESPACE && newType != ParseObject.TYPE.REGEX)
                    {
                        handleError("A " + newType + " object may not follow an " + ParseObject.TYPE.IGNORE, pxml);
                    }
                }
                else if (lastType == ParseObject.TYPE.VARIABLE)
                {
                    // the only things that are allowed after a
                    // VariableParseObject are literal, whitespace
                    // or regex objects.
                    if (newType != ParseObject.TYPE.LITERAL && newType != ParseObject.TYPE.WHITESPACE && newType != ParseObject.TYPE.REGEX)
                    {
                        handleError("A " + newType + " object may not follow an " + ParseObject.TYPE.VARIABLE, pxml);
                    }
                }
                else if (lastType == ParseObject.TYPE.WHITESPACE)
                {
                    // There may not be two whitespace in a row
                    if (newType == ParseObject.TYPE.WHITESPACE)
                    {
                        handleError("You cannot have two " + ParseObject.TYPE.WHITESPACE + " in a row.", pxml);
                    }
                }
                else
                {
                    // Only LITERAL followed by LITERAL is merged. Example: pxml "abc{%$Literal%}"
                    // with literal "xyz" gives two literals that become one "abcxyz".
                    if (lastType == ParseObject.TYPE.LITERAL && newType == ParseObject.TYPE.LITERAL)
                    {
                        // This changes the earlier object itself, which is why line references are
                        // copied before they are appended.
                        last.setValue(last.getValue() + newOne.getValue());
                        isToBeAdded = false;
                    }
                }

                if (isToBeAdded)
                {
                    // index always equals os.size() - 1 after the add, so this insert is
                    // effectively an append.
                    ++index;
                    os.add(index, newOne);
                    last = newOne;
                }
            }
        }
        return os;
    }

    /**
     * Adds new copies made through makeCopy, so later merging in checkObjects changes the copies
     * and not the referenced line's list.
     */
    private ParseObject addCompiledLine(List<ParseObject> os, CompiledLine cl)
    {
        List<ParseObject> os2 = copyParseList(cl.getParseObjects());
        if (os2 != null && os2.size() > 0)
        {
            ParseObject po = os2.get(0);
            os.addAll(os2);
            return po;
        }
        // Returns null for an empty line; the caller does not add newObject for $ tags, so nothing
        // extra is added.
        return null;
    }

    private List<ParseObject> copyParseList(List<ParseObject> pos)
    {
        List<ParseObject> os2 = new ArrayList<ParseObject>(16);
        for (ParseObject po : pos)
        {
            os2.add(po.makeCopy());
        }
        return os2;
    }

    /**
     * Makes a new list holding the same strings; null or empty input gives an empty list.
     */
    private List<String> copyFieldList(List<String> os)
    {
        List<String> os2 = new ArrayList<String>(16);
        if (os != null && os.size() > 0)
        {
            for (String s : os)
            {
                os2.add(s);
            }
        }
        return os2;
    }

    /**
     * Returns null and adds nothing for a null list or null or empty text; otherwise appends one
     * literal, lowercased when ignoreCase is set.
     */
    private ParseObject addLiteral(List<ParseObject> os, String text, boolean ignoreCase)
    {
        if (os == null || text == null || text.length() <= 0)
        {
            return null;
        }
        if (ignoreCase)
        {
            text = text.toLowerCase();
        }
        ParseObject po = new LiteralParseObject();
        po.setValue(text);
        os.add(po);
        return po;
    }

    // ================ Standard Get/Set Methods ======================
    // These are self explanatory
    // =====================================================================
    @Override
    public String toString()
    {
        // Prints define lines and first lines only; lines that are reachable only through
        // allCompiledLines are not listed.
        StringBuffer sb = new StringBuffer(16);
        sb.append("Template name: " + name + "\n");
        sb.append("TimestampFormat: " + timestampFormat + "\n");
        sb.append("MessageProcessingClass: " + messageProcessingClassName + "\n\n");
        sb.append("msgRequiredFields:\n");
        // The same searchFields and key are applied to all three lists, so a field gets its
        // markers in whichever list holds it.
        sb.append(printFields(msgRequiredFields, searchFields, key));
        sb.append("\nuserRequiredFields:\n");
        sb.append(printFields(userRequiredFields, searchFields, key));
        sb.append("\noptionalFields:\n");
        sb.append(printFields(optionalFields, searchFields, key));
        sb.append("\nDefineLines:\n");
        for (CompiledLine cl : defineLines.values())
        {
            sb.append(printCompiledLine(cl, "\t"));
        }
        sb.append("\n All Other Lines:\n");
        for (CompiledLine cl : firstLines.values())
        {
            sb.append(printCompiledLine(cl, "\t"));
        }
        return sb.toString();
    }

    /**
     * Each field goes on its own line, followed by " (search)" and/or " (key)" when they apply.
     */
    private StringBuffer printFields(List<String> fields, List<String> searchFields, String key)
    {
        StringBuffer sb = new StringBuffer(16);
        for (String s : fields)
        {
            sb.append(s);
            if (searchFields.contains(s))
            {
                sb.append(" (search)");
            }
            if (s.equals(key))
            {
                sb.append(" (key)");
            }
            sb.append("\n");
        }
        return sb;
    }

    /**
     * Recurses into inner, additional and end lines, adding two tabs per nesting level below the
     * parent's prefix.
     */
    private StringBuffer printCompiledLine(CompiledLine cl, String prefix)
    {
        StringBuffer sb = new StringBuffer(16);
        sb.append(prefix + cl.getType() + ": " + cl.getName() + ": " + cl.getPxml() + "\n");
        prefix += "\t";
        if (!cl.getActionObjects().isEmpty())
        {
            sb.append(prefix + "Actions:\n");
            for (ActionObject ao : cl.getActionObjects())
            {
                sb.append(prefix + "\t" + ao.getName() + ": " + ao.getType() + "\n");
            }
        }
        if (!cl.getInnerLines().isEmpty())
        {
            sb.append(prefix + "Inner Lines:\n");
            for (CompiledLine cl2 : cl.getInnerLines())
            {
                sb.append(printCompiledLine(cl2, prefix + "\t"));
            }
        }
        if (!cl.getAddLines().isEmpty())
        {
            sb.append(prefix + "Additional Lines:\n");
            for (CompiledLine cl2 : cl.getAddLines())
            {
                sb.append(printCompiledLine(cl2, prefix + "\t"));
            }
        }
        if (!cl.getEndLines().isEmpty())
        {
            sb.append(prefix + "End Lines:\n");
            for (CompiledLine cl2 : cl.getEndLines())
            {
                sb.append(printCompiledLine(cl2, prefix + "\t"));
            }
        }
        return sb;
    }

    public Map<String, CompiledLine> getAllCompiledLines()
    {
        return allCompiledLines;
    }

    /**
     * Replaces the map that compile() iterates; its iteration order becomes the compile order.
     */
    public void setAllCompiledLines(Map<String, CompiledLine> allCompiledLines)
    {
        this.allCompiledLines = allCompiledLines;
    }

    public Map<String, Automata> getAutomata()
    {
        return automata;
    }

    /**
     * Stores the given map itself, replacing the empty one created by init.
     */
    public void setAutomata(Map<String, Automata> automata)
    {
        this.automata = automata;
    }

    public Map<String, CompiledLine> getDefineLines()
    {
        return defineLines;
    }

    public void setDefineLines(Map<String, CompiledLine> defineLines)
    {
        this.defineLines = defineLines;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public Map<String, CompiledLine> getFirstLines()
    {
        return firstLines;
    }

    public void setFirstLines(Map<String, CompiledLine> firstLines)
    {
        this.firstLines = firstLines;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getMessageProcessingClassName()
    {
        return messageProcessingClassName;
    }

    public void setMessageProcessingClassName(String messageProcessingClassName)
    {
        this.messageProcessingClassName = messageProcessingClassName;
    }

    public MessageProcessor getMessageProcessor()
    {
        return messageProcessor;
    }

    public void setMessageProcessor(MessageProcessor messageProcessor)
    {
        this.messageProcessor = messageProcessor;
    }

    public List<String> getMsgRequiredFields()
    {
        return msgRequiredFields;
    }

    /**
     * Stores the list itself, unlike the constructor, which copies it; compileLineR calls contains
     * on it.
     */
    public void setMsgRequiredFields(List<String> msgRequiredFields)
    {
        this.msgRequiredFields = msgRequiredFields;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getGroupName()
    {
        return groupName;
    }
    
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }
    
    public List<String> getOptionalFields()
    {
        return optionalFields;
    }

    /**
     * Also read by compileLineR when it decides whether a tag names a known variable.
     */
    public void setOptionalFields(List<String> optionalFields)
    {
        this.optionalFields = optionalFields;
    }

    public List<String> getSearchFields()
    {
        return searchFields;
    }

    /**
     * Only read by printFields in this class, to mark fields with " (search)".
     */
    public void setSearchFields(List<String> searchFields)
    {
        this.searchFields = searchFields;
    }

    public SimpleDateFormat getTimestampFormat()
    {
        return timestampFormat;
    }

    /**
     * Only stored here and printed by toString.
     */
    public void setTimestampFormat(SimpleDateFormat timestampFormat)
    {
        this.timestampFormat = timestampFormat;
    }

    public List<String> getUserRequiredFields()
    {
        return userRequiredFields;
    }

    public void setUserRequiredFields(List<String> userRequiredFields)
    {
        this.userRequiredFields = userRequiredFields;
    }
    
    /**
     * Each parent key maps to one child; calling again with the same parent replaces the earlier
     * child.
     */
    public void setLink(String parentKey, String childKey)
    {
        fieldLinks.put(parentKey, childKey);
    }
    
    /**
     * Returns null when no link was set for parentKey.
     */
    public String getLink(String parentKey)
    {
        return fieldLinks.get(parentKey);
    }
    

}
