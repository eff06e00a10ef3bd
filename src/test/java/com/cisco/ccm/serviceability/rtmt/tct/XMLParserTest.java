package com.cisco.ccm.serviceability.rtmt.tct;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The trace collection parser reads the element children of a tag; an empty element has none.
 */
public class XMLParserTest {

    @Test
    public void emptyElementHasNoChildNodes() throws Exception {
        XMLParser parser = new XMLParser(
                "<ScheduleList><Schedule/><Schedule><Node>n1</Node><Status>1</Status></Schedule></ScheduleList>");
        // The index selects among tags of that name in document order. The self-closing tag has no
        // children.
        assertEquals(0, parser.getChildNodes("Schedule", 0).size());
        assertEquals(2, parser.getChildNodes("Schedule", 1).size());
        // Without an index the result also has two entries in this document.
        assertEquals(2, parser.getChildNodes("Schedule").size());
    }
}
