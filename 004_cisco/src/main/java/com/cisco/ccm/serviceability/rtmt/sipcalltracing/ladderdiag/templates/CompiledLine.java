/*
 * Holds one compiled template line: scalar settings such as name, literal, pxml, forNames, the
 * case and message flags and a TYPE, plus lists of parse objects, action objects and nested ADD,
 * END and INNER lines. Nesting makes a tree of lines, and equals and hashCode walk that tree
 * recursively. The constructor creates every list empty, so the getters do not return null unless
 * a setter stores null. Setters replace the list reference rather than copying it.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

import java.util.ArrayList;
import java.util.List;

public class CompiledLine {

	public enum TYPE { DEFINE, FIRST, ADD, END, INNER };
	private String name = null;
	private boolean isMsg = false;
	private boolean ignoreCase = false;
	private String literal = null;
	private String pxml = null;
	private String forNames = null;
	private TYPE type = null;
	
	/**
	 * Setters store the caller's list reference as is, so later changes the caller makes to that
	 * list show up in this line.
	 */
	private List<ParseObject> parseObjects = null;
	private List<ActionObject> actionObjects = null;
	private List<CompiledLine> addLines = null;
	private List<CompiledLine> endLines = null;
	private List<CompiledLine> innerLines = null;
	
	public CompiledLine() {
	
		this.parseObjects = new ArrayList<ParseObject>(16); 
		this.actionObjects = new ArrayList<ActionObject>(16);
		this.addLines = new ArrayList<CompiledLine>(16);
		this.endLines = new ArrayList<CompiledLine>(16);
		this.innerLines = new ArrayList<CompiledLine>(16);
	}

	public List<ActionObject> getActionObjects() {
		return this.actionObjects;
	}
	
	public void setActionObjects(List<ActionObject> actionObjects) {
		this.actionObjects = actionObjects;
	}
	
	public List<CompiledLine> getAddLines() {
		return this.addLines;
	}
	
	public void setAddLines(List<CompiledLine> addLines) {
		this.addLines = addLines;
	}
	
	public List<CompiledLine> getEndLines() {
		return this.endLines;
	}
	
	public void setEndLines(List<CompiledLine> endLines) {
		this.endLines = endLines;
	}
	
	public String getForNames() {
		return this.forNames;
	}
	
	public void setForNames(String forNames) {
		this.forNames = forNames;
	}
	
	public boolean isIgnoreCase() {
		return this.ignoreCase;
	}
	
	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase; 
	}
	
	public List<CompiledLine> getInnerLines() {
		return this.innerLines;
	}
	
	public void setInnerLines(List<CompiledLine> innerLines) {
		this.innerLines = innerLines;
	}
	
	public boolean isMsg() {
		return this.isMsg;
	}
	
	public void setMsg(boolean isMsg) {
		this.isMsg = isMsg;
	}
	
	public String getLiteral() {
		return this.literal;
	}
	
	public void setLiteral(String literal) {
		this.literal = literal;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public List<ParseObject> getParseObjects() {
		return this.parseObjects;
	}

	public void setParseObjects(List<ParseObject> parseObjects) {
		this.parseObjects = parseObjects;
	}

	public String getPxml() {
		return this.pxml;
	}

	public void setPxml(String pxml) {
		this.pxml = pxml;
	}
	
	public TYPE getType() {
		return this.type;
	}
	
	public void setType(TYPE type) {
		this.type = type;
	}

	/**
	 * Compares the scalars first, then all five list sizes, and only then the elements in order,
	 * so lines that differ in any size are rejected before any recursive comparison. Element order
	 * matters: the same objects in another order make the lines unequal.
	 */
	public boolean equals(Object o) {
		
		if (o == null) {
			return false;
		}
		
		if (!(o instanceof CompiledLine)) {
			return false;
		}
		
		CompiledLine cl = (CompiledLine) o;
		
		// Calls equals on the argument's values, so its name, literal, pxml and type are expected
		// to be non-null.
		if (!cl.getName().equals(this.name)) {
			return false;
		}
		
		if (cl.isMsg() != this.isMsg) {
			return false;
		}
		
		if (cl.isIgnoreCase() != this.ignoreCase) {
			return false;
		}
		
		if (!cl.getLiteral().equals(this.literal)) {
			return false;
		}
		
		if (!cl.getPxml().equals(this.pxml)) {
			return false;
		}

		// XOR is true when exactly one side has forNames, which rejects the pair; when both are
		// null the next check is skipped.
		if (forNames == null ^ cl.getForNames() == null) {
			return false;
		}
		if (cl.getForNames() != null && !cl.getForNames().equals(this.forNames)) {
			return false;
		}
		
		if (!cl.getType().equals(this.type)) {
			return false;
		}
		
		List<ParseObject> cPos = cl.getParseObjects();
		if (cPos.size() != this.parseObjects.size()) {
			return false;
		}
		
		List<ActionObject> cActions = cl.getActionObjects();
		if (cActions.size() != this.actionObjects.size()) {
			return false;
		}
		
		List<CompiledLine> cAddLines = cl.getAddLines();
		if (cAddLines.size() != this.addLines.size()) {
			return false;
		}
		
		List<CompiledLine> cEndLines = cl.getEndLines();
		if (cEndLines.size() != this.endLines.size()) {
			return false;
		}
		
		List<CompiledLine> cInnerLines = cl.getInnerLines();
		if (cInnerLines.size() != this.innerLines.size()) {
			return false;
		}
		
		// The sizes are known to be equal here, so indexing the other line's lists with this
		// line's size stays in range.
		int numObjects = this.parseObjects.size();
		for (int i = 0; i < numObjects; i++) {
		
			if (!cPos.get(i).equals(this.parseObjects.get(i))) {
				return false;
			}
		}
		
		numObjects = this.actionObjects.size();
		for (int i = 0; i < numObjects; i++) {

			if (!cActions.get(i).equals(this.actionObjects.get(i))) {
				return false;
			}
		}
		
		numObjects = this.addLines.size();
		for (int i = 0; i < numObjects; i++) {

			// Recurses into nested lines, so the cost of a comparison grows with the size of the
			// whole subtree.
			if (!cAddLines.get(i).equals(this.addLines.get(i))) {
				return false;
			}
		}
		
		numObjects = this.endLines.size();
		for (int i = 0; i < numObjects; i++) {

			if (!cEndLines.get(i).equals(this.endLines.get(i))) {
				return false;
			}
		}
		
		numObjects = this.innerLines.size();
		for (int i = 0; i < numObjects; i++) {

			if (!cInnerLines.get(i).equals(this.innerLines.get(i))) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Mixes each value with the 17 and 37 scheme; each boolean contributes 0 when true and 1 when
	 * false. List values use List.hashCode, which combines element hash codes in order, so nested
	 * lines are hashed recursively.
	 */
	public int hashCode() {
		
		int hashCode = 17;
		hashCode = 37 * hashCode + ((this.name == null) ? 0 : this.name.hashCode());
		hashCode = 37 * hashCode + ((this.isMsg) ? 0 : 1);
		hashCode = 37 * hashCode + ((this.ignoreCase) ? 0 : 1);
		hashCode = 37 * hashCode + ((this.literal == null) ? 0 : this.literal.hashCode());
		hashCode = 37 * hashCode + ((this.pxml == null) ? 0 : this.pxml.hashCode());
		hashCode = 37 * hashCode + ((this.forNames == null) ? 0 : this.forNames.hashCode());
		hashCode = 37 * hashCode + ((this.type == null) ? 0 : this.type.hashCode());
		hashCode = 37 * hashCode + ((this.parseObjects == null) ? 0 : this.parseObjects.hashCode());
		hashCode = 37 * hashCode + ((this.actionObjects == null) ? 0 : this.actionObjects.hashCode());
		hashCode = 37 * hashCode + ((this.addLines == null) ? 0 : this.addLines.hashCode());
		hashCode = 37 * hashCode + ((this.endLines == null) ? 0 : this.endLines.hashCode());
		hashCode = 37 * hashCode + ((this.innerLines == null) ? 0 : this.innerLines.hashCode());
		return hashCode;
	}
}
