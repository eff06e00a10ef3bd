package com.cisco.ccm.admin.taglibs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * The status bar (CCMStatusBarTag) drawn into a page: one coloured cell a percent of the total.
 */
public class CCMStatusBarTagTest {

    @Test
    public void aCountOfOneThousandOfTwentyThousandColoursFiveCells() throws Exception {
        MockPageContext page = new MockPageContext();
        CCMStatusBarTag bar = new CCMStatusBarTag();
        bar.setJspContext(page);
        bar.setCount("1000");
        bar.setTotal("20000");
        bar.setColor("red");
        bar.doTag();
        String html = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
        assertEquals(html, 5, html.split("red", -1).length - 1);
    }
}
