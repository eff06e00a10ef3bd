/*
 * Builds a toolbar link: an a element of class toolbar-button that wraps an img of class
 * toolbar-button-image. Its href calls javascript:on plus _on, or showHelp when _on equals HELP
 * ignoring case. The image source is _gif plus .gif under the theme folder, and alt and title are
 * bean:message tags keyed toolbar. plus _key. For example, _on Save with _gif save links to
 * javascript:onSave() and shows save.gif.
 */
package com.cisco.ccm.admin.tools;

import java.io.IOException;

public class MyTB extends MyXML
{
    MyTB(String _on, String _gif, String _key) throws IOException
    {
        super("a");
        setPrettyPrint(true);
        if (_on.equalsIgnoreCase("HELP"))
        {
            addTag("href","javascript:showHelp('<bean:message key='help.localization.folder'/>', '')")
            .addTag("class","toolbar-button");
        }
        else
        {
            addTag("href","javascript:on"+_on+"()")
            .addTag("class","toolbar-button");
        }
        addElement(new MyJSP("img")
            .addTag("src","<%=request.getContextPath()%>/themes/<%=mainTheme%>/"+_gif+".gif")
            .addTag("alt","<bean:message key=\"toolbar."+_key+"\"/>")
            .addTag("title","<bean:message key=\"toolbar."+_key+"\"/>")
            .addTag("class", "toolbar-button-image"));
    }
    
    /**
     * Builds the same element, but the caller chooses pretty printing, and the image is added as
     * text after SeaDragonJSPGen.strip_end_tag has processed its rendering.
     */
    MyTB(String _on, String _gif, String _key, boolean isPrettyPrint) throws IOException
    {
        super("a");
        setPrettyPrint(isPrettyPrint);
        if (_on.equalsIgnoreCase("HELP"))
        {
            addTag("href","javascript:showHelp('<bean:message key='help.localization.folder'/>', '')")
            .addTag("class","toolbar-button");
        }
        else
        {
            addTag("href","javascript:on"+_on+"()")
            .addTag("class","toolbar-button");
        }
        addElement(SeaDragonJSPGen.strip_end_tag(new MyJSP("img")
            .addTag("src","<%=request.getContextPath()%>/themes/<%=mainTheme%>/"+_gif+".gif")
            .addTag("alt","<bean:message key=\"toolbar."+_key+"\"/>")
            .addTag("title","<bean:message key=\"toolbar."+_key+"\"/>")
            .addTag("class", "toolbar-button-image").toString()));
    }
    
}
