/*
 * Runs a fixed state machine over call tracking steps. A caller builds a CallTrackerState with a
 * starting StateType and then feeds it TransitionType values. Each transition replaces the current
 * state with the entry found in a static table, keyed by the current state's name joined to the
 * transition's name. Each TransitionType carries a 4-bit code, so an integer built from flags can
 * be turned into a constant with TransitionType.get before it is passed to transition. The table
 * is filled once when the class initializes and is shared by every instance; each instance holds
 * only its current state. Every StateType except FINAL has a row for all 16 transitions, so a
 * transition from FINAL finds no row and sets the state to null.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances are mutable and hold only the current state. The transition rules live in the shared
 * static table, so every instance moves by the same rules.
 */
public class CallTrackerState {

    // Codes are bit flags: 1 = complete, 2 = found, 4 = down, 8 = up
    public enum TransitionType {
        /**
         * Each constant's code is the OR of the flags its name lists, highest bit first. For
         * example, UP_DOWN_FOUND is 8|4|2 = 14 and FOUND_COMPLETE is 2|1 = 3. As a result, the 16
         * constants cover each value from 0 to 15 exactly once, and UNKNOWN is the value with no
         * flag set.
         */
        UNKNOWN(0),
        COMPLETE(1),
        FOUND(2),
        FOUND_COMPLETE(3),
        DOWN(4),
        DOWN_COMPLETE(5),
        DOWN_FOUND(6),
        DOWN_FOUND_COMPLETE(7),

        /**
         * Codes 8 to 15 repeat the first eight combinations with the up bit added. For example,
         * UP_FOUND_COMPLETE (11) is FOUND_COMPLETE (3) plus 8.
         */
        UP(8),
        UP_COMPLETE(9),
        UP_FOUND(10),
        UP_FOUND_COMPLETE(11),
        UP_DOWN(12),
        UP_DOWN_COMPLETE(13),
        UP_DOWN_FOUND(14),
        UP_DOWN_FOUND_COMPLETE(15);

        /**
         * Reverse index from code to constant, filled by the static block below. The block must
         * come after this declaration because it writes into this map. Enum constants are created
         * before either of them runs, so allOf already sees all 16 values.
         */
        private static final Map<Integer, TransitionType> lookup = new HashMap<>();

        static {
            // allOf yields the constants in declaration order. Because no two codes are equal, no
            // put overwrites an earlier one and the map ends with 16 entries.
            for (TransitionType s : EnumSet.allOf(TransitionType.class)) {
                lookup.put(s.getCode(), s);
            }
        }

        /**
         * Assigned only by the constructor and read through getCode.
         */
        private int code;

        private TransitionType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns null for any int outside 0 to 15, because the map has no such key. For example,
         * get(16) is null, and passing that null on to transition throws NullPointerException when
         * it calls t.name().
         */
        public static TransitionType get(int i) {
            return lookup.get(i);
        }
    }

    /**
     * No table row leads to UNKNOWN, and the only row leading to START is START with UP_DOWN. Both
     * can only be entered through the constructor or setCurrentState. FINAL has no rows of its
     * own.
     */
    public enum StateType {
        UNKNOWN,
        START,
        BOTH_NEXT,
        BOTH_SAME,
        UPSTREAM_NEXT,
        UPSTREAM_SAME,
        UPSTREAM_FINDCS,
        DOWNSTREAM_NEXT,
        DOWNSTREAM_SAME,
        DOWNSTREAM_FINDCS,
        END_UPSTREAM,
        END_DOWNSTREAM,
        FINAL
    }

    /**
     * Null is possible here after a transition out of FINAL. From then on, the next transition
     * throws NullPointerException on name().
     */
    private StateType currentState;
    // Keyed by state name followed by transition name
    static Map<String, StateType> fsm = new HashMap<>();

    static {
        //@formatter:off
        //START
        fsm.put(StateType.START.name() + TransitionType.UNKNOWN.name(), StateType.FINAL);
        // From START, a transition moves on only when it has the FOUND bit and at least one
        // direction bit. FOUND with one direction picks that direction's NEXT or SAME state by the
        // COMPLETE bit: DOWN_FOUND_COMPLETE (7) gives DOWNSTREAM_NEXT and DOWN_FOUND (6) gives
        // DOWNSTREAM_SAME. FOUND with both directions gives BOTH_NEXT or BOTH_SAME. UP_DOWN (12)
        // leaves the machine in START, and every other code goes to FINAL.
        fsm.put(StateType.START.name() + TransitionType.COMPLETE.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.FOUND.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.FOUND_COMPLETE.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.DOWN.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.DOWN_COMPLETE.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.DOWN_FOUND.name(), StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.START.name() + TransitionType.DOWN_FOUND_COMPLETE.name(), StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.START.name() + TransitionType.UP.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.UP_COMPLETE.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.UP_FOUND.name(), StateType.UPSTREAM_SAME);
        fsm.put(StateType.START.name() + TransitionType.UP_FOUND_COMPLETE.name(), StateType.UPSTREAM_NEXT);
        fsm.put(StateType.START.name() + TransitionType.UP_DOWN.name(), StateType.START);
        fsm.put(StateType.START.name() + TransitionType.UP_DOWN_COMPLETE.name(), StateType.FINAL);
        fsm.put(StateType.START.name() + TransitionType.UP_DOWN_FOUND.name(), StateType.BOTH_SAME);
        fsm.put(StateType.START.name() + TransitionType.UP_DOWN_FOUND_COMPLETE.name(), StateType.BOTH_NEXT);
        
        //BOTH_NEXT
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // COMPLETE alone (1) moves to UPSTREAM_FINDCS. FOUND with a single direction bit leads to
        // that direction's SAME or NEXT state, as from START. Every code with both direction bits,
        // including UP_DOWN_FOUND_COMPLETE (15), goes to FINAL, as do codes with no direction bit
        // other than COMPLETE.
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.COMPLETE.name(),StateType.UPSTREAM_FINDCS);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.UPSTREAM_NEXT);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_NEXT.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
        
        //BOTH_SAME
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // These rows equal the BOTH_NEXT rows entry for entry. Being in BOTH_SAME rather than
        // BOTH_NEXT therefore makes no difference to where the next transition leads.
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.COMPLETE.name(),StateType.UPSTREAM_FINDCS);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.UPSTREAM_NEXT);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.BOTH_SAME.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
 
        
        //UPSTREAM_NEXT
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // FOUND_COMPLETE (3) goes to END_UPSTREAM and COMPLETE alone goes to UPSTREAM_FINDCS.
        // UP_FOUND_COMPLETE (11) keeps this state and UP_FOUND (10) steps to UPSTREAM_SAME. Codes
        // 14 and 15 go to BOTH_SAME and BOTH_NEXT. In this state DOWN_FOUND (6) leads to
        // DOWNSTREAM_SAME, while DOWN_FOUND_COMPLETE (7) leads to FINAL.
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.COMPLETE.name(),StateType.UPSTREAM_FINDCS);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.FOUND_COMPLETE.name(),StateType.END_UPSTREAM);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.UPSTREAM_NEXT);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.BOTH_SAME);
        fsm.put(StateType.UPSTREAM_NEXT.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.BOTH_NEXT);
        
        //UPSTREAM_SAME
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // These rows match UPSTREAM_NEXT except that DOWN_FOUND_COMPLETE (7) leads to
        // DOWNSTREAM_NEXT. UP_FOUND keeps this state and UP_FOUND_COMPLETE moves to UPSTREAM_NEXT.
        // Between the two upstream states, the COMPLETE bit on an UP_FOUND code therefore decides
        // which one comes next.
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.COMPLETE.name(),StateType.UPSTREAM_FINDCS);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.FOUND_COMPLETE.name(),StateType.END_UPSTREAM);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.UPSTREAM_NEXT);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.BOTH_SAME);
        fsm.put(StateType.UPSTREAM_SAME.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.BOTH_NEXT);
                
        // UPSTREAM_FINDCS
             
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // These rows are identical to the UPSTREAM_SAME rows, and COMPLETE alone loops back here.
        // For example, BOTH_NEXT fed COMPLETE, COMPLETE, FOUND_COMPLETE passes through
        // UPSTREAM_FINDCS twice and ends in END_UPSTREAM. Any code without a FOUND or COMPLETE bit
        // goes to FINAL.
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.COMPLETE.name(),StateType.UPSTREAM_FINDCS);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.FOUND_COMPLETE.name(),StateType.END_UPSTREAM);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.UPSTREAM_NEXT);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.BOTH_SAME);
        fsm.put(StateType.UPSTREAM_FINDCS.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.BOTH_NEXT);
                
        // DOWNSTREAM_NEXT
        
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // This mirrors UPSTREAM_NEXT with the directions swapped. COMPLETE alone goes to
        // DOWNSTREAM_FINDCS and FOUND_COMPLETE goes to END_DOWNSTREAM. DOWN_FOUND_COMPLETE keeps
        // this state and DOWN_FOUND steps to DOWNSTREAM_SAME. UP_FOUND (10) leads to
        // UPSTREAM_SAME, while UP_FOUND_COMPLETE (11) leads to FINAL.
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.COMPLETE.name(),StateType.DOWNSTREAM_FINDCS);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.FOUND_COMPLETE.name(),StateType.END_DOWNSTREAM);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.BOTH_SAME);
        fsm.put(StateType.DOWNSTREAM_NEXT.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.BOTH_NEXT);
        
        //DOWNSTREAM_SAME
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // These rows match DOWNSTREAM_NEXT except that UP_FOUND_COMPLETE (11) leads to
        // UPSTREAM_NEXT. DOWN_FOUND keeps this state and DOWN_FOUND_COMPLETE moves to
        // DOWNSTREAM_NEXT. Codes 14 and 15 go to BOTH_SAME and BOTH_NEXT.
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.COMPLETE.name(),StateType.DOWNSTREAM_FINDCS);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.FOUND_COMPLETE.name(),StateType.END_DOWNSTREAM);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.UPSTREAM_NEXT);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.BOTH_SAME);
        fsm.put(StateType.DOWNSTREAM_SAME.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.BOTH_NEXT);
 
        //DOWNSTREAM_FINDCS
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // These rows are identical to the DOWNSTREAM_SAME rows, and COMPLETE alone loops back
        // here. For example, DOWNSTREAM_SAME fed COMPLETE then FOUND_COMPLETE goes to
        // DOWNSTREAM_FINDCS and then to END_DOWNSTREAM.
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.COMPLETE.name(),StateType.DOWNSTREAM_FINDCS);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.FOUND_COMPLETE.name(),StateType.END_DOWNSTREAM);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.DOWN_FOUND.name(),StateType.DOWNSTREAM_SAME);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.DOWNSTREAM_NEXT);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP_FOUND.name(),StateType.UPSTREAM_SAME);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.UPSTREAM_NEXT);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.BOTH_SAME);
        fsm.put(StateType.DOWNSTREAM_FINDCS.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.BOTH_NEXT);

        //END_UPSTREAM
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // All 16 transitions from END_UPSTREAM lead to FINAL. Whatever code arrives next, the run
        // ends one step after this state.
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_UPSTREAM.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
        
        //END_DOWNSTREAM
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // As with END_UPSTREAM, every code from END_DOWNSTREAM leads to FINAL.
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.END_DOWNSTREAM.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
      
        //UNKNOWN
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UNKNOWN.name(),StateType.FINAL);
        // UNKNOWN is reachable only when a caller sets it directly. Its rows send every code to
        // FINAL, so a machine started in UNKNOWN ends after one transition.
        fsm.put(StateType.UNKNOWN.name()+TransitionType.COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.FOUND.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP_FOUND_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP_DOWN.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP_DOWN_COMPLETE.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP_DOWN_FOUND.name(),StateType.FINAL);
        fsm.put(StateType.UNKNOWN.name()+TransitionType.UP_DOWN_FOUND_COMPLETE.name(),StateType.FINAL);
        //@formatter:on
    }

    /**
     * Looks up the next state for the current state and t, stores it, and returns this so calls
     * can be chained. For example, new
     * CallTrackerState(StateType.START).transition(TransitionType.get(14)) leaves BOTH_SAME, and a
     * further transition(TransitionType.COMPLETE) gives UPSTREAM_FINDCS. No state name is a prefix
     * of another, so each concatenated key names exactly one state and transition pair.
     */
    public CallTrackerState transition(TransitionType t) {

        // Throws NullPointerException if t or the current state is null. If the key is absent, as
        // for any transition from FINAL, the map returns null and that null becomes the new state.
        this.setCurrentState(fsm.get(this.getCurrentState().name() + t.name()));

        return this;
    }

    /**
     * Any StateType is accepted, including null. The caller chooses the starting point, and START
     * is the usual entry because the table routes into the other states from there.
     */
    public CallTrackerState(StateType c) {
        this.currentState = c;
    }

    /**
     * Returns null once a transition has been made from FINAL.
     */
    public StateType getCurrentState() {
        return currentState;
    }

    /**
     * Sets the state directly without consulting the table. This is the only route besides the
     * constructor into UNKNOWN, and besides START itself, into START.
     */
    public void setCurrentState(StateType currentState) {
        this.currentState = currentState;
    }

}
