/*
 * Reads one XML template file into a Template: parse opens the file, builds a DOM with external
 * entities and DTD loading switched off, then parseDocument walks the MessageType root section by
 * section, and finally the Template is compiled. The sections must be read in the order
 * parseDocument uses. getLine records every parsed line in the template's map of all compiled
 * lines, and the later sections look up their for-targets there and check the type already set on
 * them. The fields template, fileName, reader and root hold state for the current call and are
 * shared by the helpers, so one instance must not run two parses at once. Every validation failure
 * is a TemplateException whose message formatException tags with the file name and reader line
 * count.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.Automata;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.CallFlowGUI;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateParser {
	/**
	 * Element and attribute names looked up in the template XML; DOM lookups compare them exactly,
	 * so case matters.
	 */
	public static final String MESSAGE_TYPE = "MessageType";
	public static final String REQUIRED_FIELDS = "RequiredFields";
	public static final String OPTIONAL_FIELDS = "OptionalFields";
	public static final String FIELD = "Field";
	public static final String FIRST_LINES = "FirstLines";
	public static final String ADDITIONAL_LINES = "AdditionalLines";
	public static final String END_LINES = "EndLines";
	public static final String DEFINE_LINES = "DefineLines";
	public static final String INNER_LINES = "InnerLines";
	public static final String LINE = "Line";
	public static final String NAME = "name";
	public static final String GROUP_NAME = "group";
	public static final String FOR = "for";
	public static final String LINE_ACTION = "LineAction";
	public static final String SET = "Set";
	public static final String IGNORE_CASE = "ignoreCase";
	public static final String TRUE = "true";
	public static final String MESSAGE_PROCESSOR = "MessageProcessingClass";
	public static final String KEY = "key";
	public static final String SEARCH = "search";
	public static final String LINK = "link";
	public static final String AUTOMATA = "Automata";
	public static final String GROUP_BY = "groupBy";
	public static final String FILE = "File";
	public static final String EVENT = "Event";
	public static final String CONDITION = "Condition";
	public static final String EXPRESSION = "Expression";
	public static final String JEXL = "Jexl";
	public static final String LITERAL = "Literal";
	public static final String PXML = "PXML";
	public static final String IS_MSG = "isMsg";
	public static final String TIMESTAMP_FORMAT = "TimestampFormat";
	
	/**
	 * msgRequiredFields is only passed to each new Template constructor; the RequiredFields and
	 * OptionalFields sections fill the lists the template returns from its getters.
	 */
	private List<String> msgRequiredFields = null;
	private List<String> userRequiredFields = null;
	private List<String> optionalFields = null;
	private Template template = null;
	private String fileName = null;
	/**
	 * Kept as a field so formatException can report how many lines the reader has consumed; it is
	 * closed in parseFile but the field is not cleared.
	 */
	private LineNumberReader reader = null;
	/**
	 * Document element of the current file, set by parseDocument and searched by every section
	 * reader.
	 */
	private Element root = null;
	
	public TemplateParser(
		List<String> sysRequired,
		List<String> userRequired,
		List<String> optional)
	{
		msgRequiredFields = sysRequired;
		userRequiredFields = userRequired;
		optionalFields = optional;
	}
	
	/**
	 * Parses and compiles in one step and wraps I/O, SAX and parser-configuration failures in
	 * TemplateException with the file name appended. A TemplateException from the section readers
	 * is thrown as is, and the same Template built in parseFile is returned.
	 */
	public Template parse(File file)
		throws TemplateException
	{
		try {
			parseFile(file);
			// Compile runs only after every section has been read and linked, so it sees the full
			// tree of lines and actions.
			template.compile();
			
			return template;
		} catch (IOException e) {
			throw new TemplateException(formatException(e.toString()));
		} catch (SAXException e) {
			throw new TemplateException(formatException(e.toString()));
		} catch (ParserConfigurationException e) {
			throw new TemplateException(formatException(e.toString()));
		}
	}
	
	private void parseFile(File file)
		throws IOException,
			SAXException,
			ParserConfigurationException,
			TemplateException
	{
		try {
			// Set before anything can fail, so even an error opening the file carries the name.
			fileName = file.getName();
			template = new Template(
				fileName,
				msgRequiredFields,
				userRequiredFields,
				optionalFields);
			// Wrapped in LineNumberReader so formatException can report a line count; the finally
			// block closes it whether parsing succeeds or fails.
			reader = new LineNumberReader(new FileReader(file));
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// templates must not pull in external entities or DTDs
			factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature(
				"http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			// The parser consumes the reader, so for checks made after this point the reported
			// line number shows how far reading got, not where the offending element is.
			Document document = builder.parse(new InputSource(reader));
			
			parseDocument(document);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				Debug.trace(
					TemplateParser.class,
					DebugPriority.DP_ERROR,
					e.getMessage());
			}
		}
	}
	
	private void parseDocument(Document document)
		throws TemplateException
	{
		// The tag name is compared exactly, so a root named messagetype is rejected.
		root = document.getDocumentElement();
		if (!root.getTagName().equals(MESSAGE_TYPE)) {
			throw new TemplateException(
				formatException("The root element must be MessageType"));
		}
		
		// A missing attribute reads as an empty string: validValue rejects that for the name
		// below, while the group may stay empty.
		template.setName(root.getAttribute(NAME));
		template.setGroupName(root.getAttribute(GROUP_NAME));
		
		if (!validValue(template.getName())) {
			throw new TemplateException(
				formatException("You must specify a name for each MessageType"));
		}
		
		// getEndLines must run before getInnerLines because an InnerLines target may be an
		// EndLines line whose END type is only set there; getLineActions comes after all four so
		// every target type is final.
		getTimestampFormat();
		getFields(REQUIRED_FIELDS, template.getUserRequiredFields());
		getFields(OPTIONAL_FIELDS, template.getOptionalFields());
		getDefineLines();
		getFirstLines();
		getAddLines();
		getEndLines();
		getInnerLines();
		getLineActions();
		getMessageProcessor();
		getAutomata();
	}
	
	/**
	 * Exactly one TimestampFormat element may appear anywhere under the root, and its non-empty
	 * text is used untrimmed as a SimpleDateFormat pattern in the default locale. An invalid
	 * pattern makes the constructor throw IllegalArgumentException, which is not wrapped in
	 * TemplateException.
	 */
	private void getTimestampFormat()
		throws TemplateException
	{
		NodeList list = root.getElementsByTagName(TIMESTAMP_FORMAT);
		if (list == null || list.getLength() != 1) {
			throw new TemplateException(
				formatException("You must specify exactly one TimestampFormat"));
		}
		String format = getTextValue(list.item(0));
		if (format == null) {
			throw new TemplateException(
				formatException("Invalid value for TimestampFormat"));
		}
		
		template.setTimestampFormat(
			new SimpleDateFormat(format, Locale.getDefault()));
	}
	
	/**
	 * Collects Field texts from every element with the given section tag, found at any depth under
	 * the root, into fieldList in document order; a null fieldList skips the fields. For each
	 * field, search="true" also adds the name to the template's search fields, key="true" passes
	 * it to setKey, and a non-empty link attribute is recorded with setLink. Attribute values must
	 * be exactly true, so True is ignored.
	 */
	private void getFields(String type, List<String> fieldList)
		throws TemplateException
	{
		NodeList list = root.getElementsByTagName(type);
		if (list == null || list.getLength() == 0) {
			return;
		}
		
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				throw new TemplateException(
					formatException("Unrecognized format for " + type));
			}
			Element element = (Element)node;
			NodeList fields = element.getElementsByTagName(FIELD);
			if (fieldList == null || fields.getLength() <= 0) {
				continue;
			}
			
			for (int j = 0; j < fields.getLength(); j++) {
				Node field = fields.item(j);
				if (field.getNodeType() != Node.ELEMENT_NODE) {
					throw new TemplateException(
						formatException("Unrecognized format for Field"));
				}
				Element thisField = (Element)field;
				// getTextContent keeps whitespace and nested text, so unlike getTextValue an empty
				// field name is accepted here.
				String name = thisField.getTextContent();
				if (name == null) {
					throw new TemplateException(
						formatException("Invalid Field value: " + name));
				}
				fieldList.add(name);
				String searchable = thisField.getAttribute(SEARCH);
				if (searchable != null && searchable.equals(TRUE)) {
					template.getSearchFields().add(name);
				}
				String key = thisField.getAttribute(KEY);
				if (key != null && key.equals(TRUE)) {
					template.setKey(name);
				}
				String link = thisField.getAttribute(LINK);
				if (link != null && !"".equals(link)) {
					template.setLink(name, link);
				}
			}
		}
	}
	
	/**
	 * Builds one CompiledLine from a Line element and registers it under its name in the
	 * template's map of all lines, which is how later sections resolve for references. isMsg
	 * defaults to true when absent or empty, and any other value turns it off; ignoreCase is true
	 * only for the exact value true. Exactly one Literal and exactly one PXML must appear at any
	 * depth inside the Line.
	 */
	private CompiledLine getLine(Node node)
		throws TemplateException
	{
		CompiledLine line = new CompiledLine();
		
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			throw new TemplateException(
				formatException("Unrecognized format for Line"));
		}
		
		Element lineElement = (Element)node;
		line.setName(lineElement.getAttribute(NAME));
		if (!validValue(line.getName())) {
			throw new TemplateException(
				formatException("You must specify a name for each Line"));
		}
		
		String isMsg = lineElement.getAttribute(IS_MSG);
		if (!validValue(isMsg) || isMsg.equals(TRUE)) {
			line.setMsg(true);
		} else {
			line.setMsg(false);
		}
		
		String ignoreCase = lineElement.getAttribute(IGNORE_CASE);
		if (validValue(ignoreCase) && ignoreCase.equals(TRUE)) {
			line.setIgnoreCase(true);
		} else {
			line.setIgnoreCase(false);
		}
		String forNames = lineElement.getAttribute(FOR);
		if (validValue(forNames)) {
			line.setForNames(forNames);
		} else {
			// An absent or empty for attribute is stored as null rather than as an empty string.
			line.setForNames(null);
		}
		
		NodeList literals = lineElement.getElementsByTagName(LITERAL);
		NodeList pxmls = lineElement.getElementsByTagName(PXML);
		if (literals == null || literals.getLength() != 1) {
			throw new TemplateException(
				formatException("You must define exactly one Literal for each Line"));
		}
		
		// An empty Literal is allowed and kept as an empty string, unlike PXML, which must have
		// text.
		line.setLiteral(getTextValue(literals.item(0)));
		if (line.getLiteral() == null) {
			line.setLiteral("");
		}
		
		if (pxmls == null || pxmls.getLength() != 1) {
			throw new TemplateException(
				formatException("You must define exactly one PXML for each Line"));
		}
		line.setPxml(getTextValue(pxmls.item(0)));
		if (line.getPxml() == null) {
			throw new TemplateException(
				formatException("Invalid value for PXML"));
		}
		
		template.getAllCompiledLines().put(line.getName(), line);
		
		return line;
	}
	
	/**
	 * Gathers Line elements from every element with the given section tag, in document order, and
	 * parses each with getLine, so every returned line is already registered by name. Because
	 * getElementsByTagName searches all descendants, a Line nested deeper inside a section is
	 * picked up too. An absent section yields an empty list.
	 */
	private List<CompiledLine> getLines(String type)
		throws TemplateException
	{
		List<CompiledLine> lines = new ArrayList<CompiledLine>(16);
		NodeList list = root.getElementsByTagName(type);
		if (list == null || list.getLength() <= 0) {
			return lines;
		}
		
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				throw new TemplateException(
					formatException("Unrecognized format for " + type));
			}
			Element element = (Element)node;
			NodeList lineList = element.getElementsByTagName(LINE);
			if (lineList == null || lineList.getLength() <= 0) {
				continue;
			}
			
			for (int j = 0; j < lineList.getLength(); j++) {
				Node aLine = lineList.item(j);
				lines.add(getLine(aLine));
			}
		}
		
		return lines;
	}
	
	/**
	 * DefineLines need no for attribute and may be absent; they are typed DEFINE, a type the other
	 * sections reject as a parent.
	 */
	private void getDefineLines()
		throws TemplateException
	{
		List<CompiledLine> lines = getLines(DEFINE_LINES);
		for (CompiledLine aLine : lines) {
			aLine.setType(CompiledLine.TYPE.DEFINE);
			template.getDefineLines().put(aLine.getName(), aLine);
		}
	}
	
	/**
	 * At least one FirstLines line is required; these FIRST lines are the roots the other sections
	 * attach to.
	 */
	private void getFirstLines()
		throws TemplateException
	{
		List<CompiledLine> lines = getLines(FIRST_LINES);
		if (lines.size() == 0) {
			throw new TemplateException(
				formatException("You must specify at least one FirstLines"));
		}
		for (CompiledLine aLine : lines) {
			aLine.setType(CompiledLine.TYPE.FIRST);
			template.getFirstLines().put(aLine.getName(), aLine);
		}
	}
	
	private void getAddLines()
		throws TemplateException
	{
		//AdditionalLines can only be added to the ones that are in FirstLines or AdditionalLines
		List<CompiledLine> lines = getLines(ADDITIONAL_LINES);
		// All AdditionalLines lines are parsed before any is typed, so when a for names another
		// AdditionalLines line, the check sees ADD only on lines already handled earlier in this
		// loop.
		for (CompiledLine aLine : lines) {
			List<String> ids = CallFlowGUI.getIds(aLine.getForNames());
			if (ids == null || ids.size() == 0) {
				throw new TemplateException(
					formatException("You must specify a for for each AdditionalLines"));
			}
			for (String name : ids) {
				CompiledLine parentLine =
					template.getAllCompiledLines().get(name);
				if (parentLine == null) {
					throw new TemplateException(
						formatException("Unrecognized name in the for attribute: " + name));
				}
				if (parentLine.getType() != CompiledLine.TYPE.FIRST
					&& parentLine.getType() != CompiledLine.TYPE.ADD)
				{
					throw new TemplateException(
						formatException("Only the name of a FirstLines or AdditionalLines is allowed in the for attribute of an AdditionalLines"));
				}
				// A line naming several parents is appended to each parent's list, so one object
				// is shared; for example, naming A and B puts the same line in both A's and B's
				// additional lines.
				aLine.setType(CompiledLine.TYPE.ADD);
				parentLine.getAddLines().add(aLine);
			}
		}
	}
	
	/**
	 * END parents are accepted here because getEndLines has already run; INNER lines cannot be
	 * parents, so inner lines sit one level under their parent.
	 */
	private void getInnerLines()
		throws TemplateException
	{
		//InnerLines can only be added to the ones that are in FirstLines, AdditionalLines
		//and EndLines
		List<CompiledLine> lines = getLines(INNER_LINES);
		for (CompiledLine aLine : lines) {
			List<String> ids = CallFlowGUI.getIds(aLine.getForNames());
			if (ids == null || ids.size() == 0) {
				throw new TemplateException(
					formatException("You must specify a for for each InnerLines"));
			}
			for (String name : ids) {
				CompiledLine parentLine =
					template.getAllCompiledLines().get(name);
				if (parentLine == null) {
					throw new TemplateException(
						formatException("Unrecognized name in the for attribute: " + name));
				}
				if (parentLine.getType() != CompiledLine.TYPE.FIRST
					&& parentLine.getType() != CompiledLine.TYPE.ADD
					&& parentLine.getType() != CompiledLine.TYPE.END)
				{
					throw new TemplateException(
						formatException("Only the name of a FirstLines, AdditionalLines or EndLines is allowed in the for attribute of an InnerLines"));
				}
				aLine.setType(CompiledLine.TYPE.INNER);
				parentLine.getInnerLines().add(aLine);
			}
		}
	}
	
	/**
	 * End lines attach only under FIRST or ADD lines, so an end line cannot take AdditionalLines
	 * or EndLines children, though getInnerLines may still attach InnerLines to it.
	 */
	private void getEndLines()
		throws TemplateException
	{
		//EndLines can only be added to the ones that are in FirstLines or AdditionalLines
		List<CompiledLine> lines = getLines(END_LINES);
		for (CompiledLine aLine : lines) {
			List<String> ids = CallFlowGUI.getIds(aLine.getForNames());
			if (ids == null || ids.size() == 0) {
				throw new TemplateException(
					formatException("You must specify a for for each EndLines"));
			}
			for (String name : ids) {
				CompiledLine parentLine =
					template.getAllCompiledLines().get(name);
				if (parentLine == null) {
					throw new TemplateException(
						formatException("Invalid name in the for attribute: " + name));
				}
				if (parentLine.getType() != CompiledLine.TYPE.FIRST
					&& parentLine.getType() != CompiledLine.TYPE.ADD)
				{
					throw new TemplateException(
						formatException("Only the name of a FirstLines or AdditionalLines is allowed in the for attribute of an EndLines"));
				}
				aLine.setType(CompiledLine.TYPE.END);
				parentLine.getEndLines().add(aLine);
			}
		}
	}
	
	/**
	 * Each LineAction names its target lines in for and holds any number of Set and Jexl values;
	 * every value becomes a fresh action object per target, carrying the LineAction name. For
	 * example, two targets with two Sets and one Jexl give each target three objects, six in all.
	 * Each target receives all its Set objects before its Jexl objects, whatever their order in
	 * the XML.
	 */
	private void getLineActions()
		throws TemplateException
	{
		NodeList list = root.getElementsByTagName(LINE_ACTION);
		if (list == null || list.getLength() <= 0) {
			return;
		}
		
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				throw new TemplateException(
					formatException("Unrecognized format for " + LINE_ACTION));
			}
			Element element = (Element)node;
			String name = element.getAttribute(NAME);
			if (!validValue((name))) {
				throw new TemplateException(
					formatException("You must specify a name for each LineAction"));
			}
			List<String> ids = CallFlowGUI.getIds(element.getAttribute(FOR));
			List<CompiledLine> tempLines = new ArrayList<CompiledLine>(16);
			// The ids are iterated before the emptiness check below.
			for (String id : ids) {
				CompiledLine line =
					template.getAllCompiledLines().get(id);
				if (line == null) {
					throw new TemplateException(
						formatException("Unrecognized name in the for attribute: " + id));
				}
				// DEFINE lines cannot take actions.
				if (line.getType() != CompiledLine.TYPE.FIRST
					&& line.getType() != CompiledLine.TYPE.ADD
					&& line.getType() != CompiledLine.TYPE.END
					&& line.getType() != CompiledLine.TYPE.INNER)
				{
					throw new TemplateException(
						formatException("Only the name of FirstLines, AdditionalLines, InnerLines and EndLines are allowed in the for attribute of a LineAction"));
				}
				tempLines.add(line);
			}
			if (ids == null || ids.size() == 0) {
				throw new TemplateException(
					formatException("You must specify a for attribute for each LineAction"));
			}
			
			NodeList setList = element.getElementsByTagName(SET);
			if (setList != null && setList.getLength() > 0) {
				//one LineAction may contain multiple Sets
				for (int j = 0; j < setList.getLength(); j++) {
					Node setNode = setList.item(j);
					String valueString = getTextValue(setNode);
					if (valueString == null) {
						throw new TemplateException(
							formatException("You must specify a value for each Set"));
					}
					for (CompiledLine tempLine : tempLines) {
						tempLine.getActionObjects().add(
							new SetActionObject(name, valueString));
					}
				}
			}
			
			NodeList jexls = element.getElementsByTagName(JEXL);
			if (jexls != null && jexls.getLength() > 0) {
				//one LineAction may contain multiple Jexls
				for (int j = 0; j < jexls.getLength(); j++) {
					Node jexlNode = jexls.item(j);
					String valueString = getTextValue(jexlNode);
					if (valueString == null) {
						throw new TemplateException(
							formatException("You must specify a value for each Jexl"));
					}
					for (CompiledLine tempLine : tempLines) {
						tempLine.getActionObjects().add(
							new JexlActionObject(name, valueString));
					}
				}
			}
		}
	}
	
	/**
	 * Optional, but when present there must be exactly one MessageProcessingClass element with
	 * non-empty text, which is stored only as a class name.
	 */
	private void getMessageProcessor()
		throws TemplateException
	{
		NodeList list = root.getElementsByTagName(MESSAGE_PROCESSOR);
		if (list == null || list.getLength() <= 0) {
			return;
		}
		if (list.getLength() != 1) {
			throw new TemplateException(
				formatException("You may specify at most 1 MessageProcessingClass"));
		}
		
		Node node = list.item(0);
		template.setMessageProcessingClassName(getTextValue(node));
		if (template.getMessageProcessingClassName() == null) {
			throw new TemplateException(
				formatException("Invalid value for MessageProcessingClass"));
		}
	}
	
	/**
	 * Builds one Automata per Automata element and stores it in the template under its name. Each
	 * needs a name, exactly one File and at least one Event, and groupBy is copied as read, so it
	 * is empty when absent. Every Event needs exactly one Condition and may have several
	 * Expressions.
	 */
	private void getAutomata()
		throws TemplateException
	{
		NodeList list = root.getElementsByTagName(AUTOMATA);
		if (list == null || list.getLength() <= 0) {
			return;
		}
		
		for (int i = 0; i < list.getLength(); i++) {
			Automata auto = new Automata();
			
			Node node = list.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				throw new TemplateException(
					formatException("Unrecognized format for " + AUTOMATA));
			}
			Element element = (Element)node;
			String name = element.getAttribute(NAME);
			if (!validValue((name))) {
				throw new TemplateException(
					formatException("You must specify a name for each Automata"));
			}
			auto.setName(name);
			auto.setGroupBy(element.getAttribute(GROUP_BY));
			
			NodeList fileList = element.getElementsByTagName(FILE);
			if (fileList == null || fileList.getLength() != 1) {
				throw new TemplateException(
					formatException("You must specify exactly one File for each Automata"));
			}
			Node fileNode = fileList.item(0);
			if (fileNode.getNodeType() != Node.ELEMENT_NODE) {
				throw new TemplateException(
					formatException("Unrecognized format for " + FILE));
			}
			Element fileElement = (Element)fileNode;
			// The File text is taken as is, so surrounding whitespace and an empty value are kept.
			auto.setFileName(fileElement.getTextContent());
			
			NodeList eventList = element.getElementsByTagName(EVENT);
			if (eventList == null || eventList.getLength() == 0) {
				throw new TemplateException(
					formatException("You must specify at least 1 Event for each Automata"));
			}
			for (int j = 0; j < eventList.getLength(); j++) {
				Node eventNode = eventList.item(j);
				if (eventNode.getNodeType() != Node.ELEMENT_NODE) {
					throw new TemplateException(
						formatException("Unrecognized format for " + EVENT));
				}
				Element eventElement = (Element)eventNode;
				
				// Expressions and conditions are keyed by this name, so two Events with the same
				// name share one expression list.
				String eventName = eventElement.getAttribute(NAME);
				if (eventName == null) {
					throw new TemplateException(
						formatException("You must specify a name for each Event"));
				}
				NodeList exprList = eventElement.getElementsByTagName(EXPRESSION);
				NodeList condList = eventElement.getElementsByTagName(CONDITION);
				if (exprList != null && exprList.getLength() > 0) {
					//one Event may contain multiple expressions
					for (int k = 0; k < exprList.getLength(); k++) {
						Node exprNode = exprList.item(k);
						String expr = getTextValue(exprNode);
						if (expr == null) {
							throw new TemplateException(
								formatException("Invalid " + EXPRESSION));
						}
						// The list is fetched or created and put back each time, so expressions
						// collect under the event name in document order; for example, two
						// Expression elements give a list of two.
						List<String> exprs =
							auto.getExpressions().get(eventName);
						if (exprs == null) {
							exprs = new ArrayList<String>(16);
						}
						exprs.add(expr);
						auto.getExpressions().put(eventName, exprs);
					}
				}
				
				// Condition elements are counted at any depth inside the Event, and exactly one is
				// required.
				if (condList == null || condList.getLength() != 1) {
					throw new TemplateException(
						formatException("You must specify exactly 1 " + CONDITION + " for each Event"));
				}
				String condition = getTextValue(condList.item(0));
				if (condition == null) {
					throw new TemplateException(
						formatException("Invalid " + CONDITION));
				}
				auto.getConditions().put(eventName, condition);
			}
			
			//Set the automata to the template
			template.getAutomata().put(auto.getName(), auto);
		}
	}
	
	/**
	 * Returns the element's full text, or null for a non-element node or for empty text.
	 * Whitespace is not trimmed, so a value of only spaces or newlines counts as present and is
	 * returned unchanged.
	 */
	private String getTextValue(Node node) {
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return null;
		}
		String value = ((Element)node).getTextContent();
		if (validValue(value)) {
			return value;
		}
		return null;
	}
	
	/**
	 * Null and empty are treated alike; a whitespace-only string counts as valid.
	 */
	private boolean validValue(String value) {
		if (value == null || value.length() <= 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Appends the file name and, when a reader exists, its line count, for example "Invalid value
	 * for PXML (calls.xml, 40)". With no reader created yet, only the name appears in the
	 * parentheses.
	 */
	private String formatException(String errorMessage) {
		StringBuffer buf = new StringBuffer(16);
		buf.append(errorMessage);
		buf.append(" (").append(fileName);
		if (reader != null) {
			buf.append(", ").append(reader.getLineNumber());
		}
		buf.append(")");
		
		return buf.toString();
	}
}
