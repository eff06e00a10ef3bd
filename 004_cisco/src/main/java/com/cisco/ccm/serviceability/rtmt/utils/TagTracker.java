package com.cisco.ccm.serviceability.rtmt.utils;

import java.io.CharArrayWriter;
import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * One node of a network of trackers that maps an XML document onto objects while a SaxMapper
 * parses it. A tracker knows the trackers of the child elements it cares about (registered with
 * track, by element name or by a path such as "Reply/Node"); the tracker of an element gets
 * onStart with the element's attributes and onEnd with its text. Elements nobody tracks are
 * skipped together with everything inside them.
 */
public class TagTracker {

    /** Trackers of the child elements, by element name. */
    private final Hashtable trackers = new Hashtable();

    /** Used for every element that is not tracked. */
    private static final SkippingTagTracker SKIP = new SkippingTagTracker();

    /** The mapper running the parse; handed on to the child trackers as they are reached. */
    private SaxMapper saxMapper;

    public TagTracker() {
    }

    /**
     * Registers the tracker of a child element. A path "a/b" registers b under a (a plain
     * tracker is made for a when it has none yet); a leading "/" is ignored.
     */
    public void track(String tagName, TagTracker tracker) {
        // Example: "Reply/Node/Name" puts the Name tracker under Node under Reply, making plain
        // trackers for Reply and Node where they are missing.
        int slash = tagName.indexOf('/');
        if (slash < 0) {
            // Registering a name again replaces the earlier tracker, including a plain one made
            // for a path, together with the children registered under it.
            trackers.put(tagName, tracker);
        } else if (slash == 0) {
            track(tagName.substring(1), tracker);
        } else {
            String top = tagName.substring(0, slash);
            String rest = tagName.substring(slash + 1);
            TagTracker child = (TagTracker) trackers.get(top);
            if (child == null) {
                child = new TagTracker();
                trackers.put(top, child);
            }
            child.track(rest, tracker);
        }
    }

    public SaxMapper getSaxMapper() {
        return saxMapper;
    }

    public void setSaxMapper(SaxMapper mapper) {
        this.saxMapper = mapper;
    }

    /**
     * A child element starts: its tracker (or the skipping one) gets onStart and goes on top of
     * the stack, so it handles the element's own children and end.
     */
    public void startElement(String namespaceURI, String name, String qualifiedName, Attributes atts, Stack stack) {
        // SAX gives an empty local name when the parser is not namespace aware, so the qualified
        // name is the key then.
        String key = (name != null && name.length() > 0) ? name : qualifiedName;
        TagTracker tracker = (TagTracker) trackers.get(key);
        if (tracker == null) {
            Debug.trace(this, DebugPriority.DP_DEBUG, "Skipping tag: [" + key + "]");
            // The skipping tracker is still pushed so the matching endElement has an entry to pop.
            stack.push(SKIP);
            return;
        }
        // A tracker reached for the first time takes this tracker's mapper; a mapper already set
        // is kept.
        if (tracker.getSaxMapper() == null) {
            tracker.setSaxMapper(saxMapper);
        }
        // The code returned by onStart is ignored here.
        tracker.onStart(namespaceURI, key, qualifiedName, atts);
        stack.push(tracker);
    }

    /**
     * The element of this tracker ends: onEnd gets the element's text, and the tracker leaves the
     * stack.
     */
    public void endElement(String namespaceURI, String name, String qualifiedName, CharArrayWriter buffer, Stack stack) {
        String key = (name != null && name.length() > 0) ? name : qualifiedName;
        // onEnd runs while this tracker is still on top of the stack; its return code is ignored.
        onEnd(namespaceURI, key, qualifiedName, buffer);
        stack.pop();
    }

    /**
     * The tracked element starts; nothing by default.
     * @return 0, or an error code of the subclass
     */
    public int onStart(String namespaceURI, String localName, String qName, Attributes attributes) {
        return 0;
    }

    /**
     * The tracked element ends with this text; nothing by default.
     * @return 0, or an error code of the subclass
     */
    public int onEnd(String namespaceURI, String localName, String qName, CharArrayWriter contents) {
        return 0;
    }
}
