/*
 * Runs each template's state machines over the parsed messages and records which end state each
 * group of messages reaches. For every automaton it loads an SCXML model from the automaton's
 * file, groups the template's messages by the automaton's groupBy field, and drives a fresh
 * executor per group with the events derived from each message. Groups are then bucketed by final
 * state id into FinalState entries that hold counts and the transition path taken. A global cancel
 * flag or any of the three caught exceptions cuts processing short, and the results gathered so
 * far are returned.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.CallFlowGUI;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.RtmtLadderDlg;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.scxml.Context;
import org.apache.commons.scxml.SCXMLExecutor;
import org.apache.commons.scxml.TriggerEvent;
import org.apache.commons.scxml.env.SimpleDispatcher;
import org.apache.commons.scxml.env.SimpleErrorReporter;
import org.apache.commons.scxml.env.jexl.JexlContext;
import org.apache.commons.scxml.io.SCXMLDigester;
import org.apache.commons.scxml.model.ModelException;
import org.apache.commons.scxml.model.SCXML;
import org.apache.commons.scxml.model.State;
import org.apache.commons.scxml.model.Transition;
import org.apache.commons.scxml.model.TransitionTarget;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AutomataProcessor {

	private List<Template> templates;

	private List<GenericMessage> messages;

	/**
	 * Group key used when there is no groupBy field or a message lacks that field.
	 */
	private static final String NULL = "null";
	/**
	 * Id of the placeholder target state recorded in the path when an event
	 * causes no transition.
	 */
	private static final String NO_TRANSITION_STRING = "(No Transition)";

	/**
	 * Event fired after an event that caused no transition.
	 */
	public static final TriggerEvent NO_TRANSITION_EVENT = new TriggerEvent(
					"event.noTransition", TriggerEvent.CHANGE_EVENT);

	/**
	 * The JEXL script variable name for message array.
	 */
	public static final String MSG_ARRAY = "msgArray";

	/**
	 * The JEXL script variable name for the current message.
	 */
	public static final String CURR_MSG = "msg";



	public AutomataProcessor(List<Template> templates, List<GenericMessage> messages) {
		this.templates = templates;
		this.messages = messages;
	}


	public List<AutomataResults> process() {
		List<AutomataResults> results = new ArrayList<AutomataResults>(16);
		try {
			for (Template t : templates) {
				AutomataResults result = new AutomataResults();
				result.setT(t);
				result.setMsgCount(0);
				List<FinalStates> finalStates = new ArrayList<FinalStates>(16);
				result.setFinalStates(finalStates);
				Map<String, Automata> automataCol = t.getAutomata();
				for (Entry<String, Automata> automataEntry : automataCol.entrySet()) {
					// Checked once per automaton, so after a cancel every remaining automaton is
					// skipped, while those already run in the current template still count.
					if (RtmtLadderDlg.cancel)
						break;
					Automata automata = automataEntry.getValue();
					SCXML stateMachine = SCXMLDigester.digest(
									new InputSource(new BufferedReader(
													new FileReader(automata.getFileName()))),
									new DefaultHandler());
					// One evaluator serves all groups of this automaton; setMsg() points it at
					// each message in turn.
					GenericJexlEvaluator evaluator = new GenericJexlEvaluator();
					FinalStates final_states = new FinalStates();
					final_states.setAutomata(automata);
					final_states.setStateMap(new HashMap<String, FinalState>(16));

					if (stateMachine != null) {
						String groupBy = automata.getGroupBy();
						Map<String, List<GenericMessage>> groupedMessages = getGroupedMessages(groupBy,
										t);
						// Counts every group, whatever final state it reaches; e.g. groups keyed A
						// and B give 2.
						final_states.setKeyCount(groupedMessages.size());
						for (Entry<String, List<GenericMessage>> msgEntry : groupedMessages
										.entrySet()) {
							String key = msgEntry.getKey();
							List<GenericMessage> msgs = msgEntry.getValue();

							// A new context per group, so msgArray holds only that group's
							// messages and msg refers to the one being fed.
							Context ctx = new JexlContext();
							ctx.getVars().put(MSG_ARRAY, msgs);
							GenericListener listener = new GenericListener();

							// SCXMLExecutor initialization
							SCXMLExecutor exec = new SCXMLExecutor(evaluator, new SimpleDispatcher(),
											new SimpleErrorReporter());
							exec.setStateMachine(stateMachine);
							exec.addListener(stateMachine, listener);
							exec.setRootContext(ctx);
							exec.go();

							for (GenericMessage msg : msgs) {
								evaluator.setMsg(msg);
								ctx.getVars().put(CURR_MSG, msg);
								// A null event means this message does not drive the automaton,
								// and the message is skipped.
								String event = automata.getEvent(evaluator, ctx);
								if (event != null) {
									listener.setTransitionHappened(false);
									exec.triggerEvent(new TriggerEvent(event, TriggerEvent.CHANGE_EVENT));
									// When the event moved nothing, a synthetic transition from
									// the current state to a "(No Transition)" state is appended
									// to the path to record the event, and NO_TRANSITION_EVENT is
									// then fired.
									if (listener.isTransitionHappened() == false) {
										TransitionTarget source = listener.getFinalState();
										TransitionTarget target = new State();
										target.setId(NO_TRANSITION_STRING);
										Transition tn = new Transition();
										tn.setParent(source);
										tn.setTarget(target);
										tn.setEvent(event);
										listener.getPath().add(tn);
										exec.triggerEvent(NO_TRANSITION_EVENT);
									}
								}
							}
							TransitionTarget tt = listener.getFinalState();
							String stateName = tt.getId();
							FinalState fs = final_states.getStateMap().get(stateName);
							// Groups ending in the same state share one FinalState; its final flag
							// comes from the executor status of the first group that reached it.
							if (fs == null) {
								fs = new FinalState();
								fs.setKeyName(groupBy);
								fs.setFinal(exec.getCurrentStatus().isFinal());
								fs.setKeyCount(0);
								fs.setMessageCount(0);
								fs.setGroupedMessages(new HashMap<String, List<GenericMessage>>(16));
								fs.setPaths(new HashMap<String, List<Transition>>(16));
								fs.setStateName(stateName);
							}
							// Worked example: groups A with 3 messages and B with 2 that both end
							// in one state give keyCount 2 and messageCount 5, and add 5 to the
							// template's msgCount.
							fs.setKeyCount(fs.getKeyCount() + 1);
							int match_size = msgs.size();
							fs.setMessageCount(fs.getMessageCount() + match_size);
							result.setMsgCount(result.getMsgCount() + match_size);
							fs.getGroupedMessages().put(key, msgs);
							fs.getPaths().put(key, listener.getPath());
							final_states.getStateMap().put(stateName, fs);
						}
					}
					// An automaton whose model came back null, or whose groups produced nothing,
					// is left out, and a template left with no automata is not returned.
					if (!final_states.getStateMap().isEmpty())
						result.getFinalStates().add(final_states);
				}
				if (!result.getFinalStates().isEmpty())
					results.add(result);
			}
		} catch (IOException e) {
			// An exception abandons all remaining templates, and the template in progress is
			// dropped because it is added only after its loop ends.
			Debug.trace(AutomataProcessor.class, DebugPriority.DP_ERROR, e.getMessage());
		} catch (SAXException e) {
			Debug.trace(AutomataProcessor.class, DebugPriority.DP_ERROR, e.getMessage());
		} catch (ModelException e) {
			Debug.trace(AutomataProcessor.class, DebugPriority.DP_ERROR, e.getMessage());
		}
		return results;
	}

	private Map<String, List<GenericMessage>> getGroupedMessages(String groupBy, Template t) {
		Map<String, List<GenericMessage>> groupedMessages = new HashMap<String, List<GenericMessage>>(
						16);

		// only messages whose log type matches the template name are passed to the automaton;
		// those are grouped by the groupBy field
		for (GenericMessage msg : messages) {
			if (msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name()).equals(t.getName())) {
				// without a groupBy field, or when the message lacks that field,
				// the message goes into the NULL group
				if (groupBy == null || groupBy.length() == 0)
					addToList(NULL, msg, groupedMessages);
				else {
					String class_msg = msg.getProperty(groupBy);
					if (class_msg != null)
						addToList(class_msg, msg, groupedMessages);
					else
						addToList(NULL, msg, groupedMessages);
				}

			}
		}
		return groupedMessages;
	}

	/**
	 * Appends to the list under k, creating the list on first use, so each group keeps messages in
	 * their input order.
	 */
	private void addToList(String k, GenericMessage e, Map<String, List<GenericMessage>> map) {
		List<GenericMessage> l = map.get(k);
		if (l == null)
			l = new ArrayList<GenericMessage>(16);
		l.add(e);
		map.put(k, l);
	}
}
