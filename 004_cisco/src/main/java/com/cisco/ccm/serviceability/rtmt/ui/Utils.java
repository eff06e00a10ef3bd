/*
 * Static helpers for Swing screens. They set the enabled state or cursor across a whole component
 * tree, center windows, build box-layout panels, spacers and menu items, and color tabs. They also
 * format elapsed seconds and epoch milliseconds as text and dump a DOM tree to the debug trace.
 * The methods share no state; each works only on its arguments, the default toolkit, or the
 * resource loader and debug trace it calls.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * class contains utility methods
 */
public class Utils
{
    /**
     * Walks the tree depth-first, setting the flag on c before its children, so disabling a panel
     * also disables every nested component; a null c throws at the first line.
     */
    public static void setComponentEnabled(Component c, boolean bEnabled)
    {
        c.setEnabled(bEnabled);

        // Non-container components end the recursion here; a Container with no children passes
        // this test but the loop below then runs zero times.
        if( !(c instanceof Container) )
        {
            return;
        }

        Container oContain = (Container)c;
        for(int i=0; i < oContain.getComponentCount(); i++)
        {
            setComponentEnabled(oContain.getComponent(i), bEnabled);
        }
    }

    /**
     * Relies on the window's current size, so size it (for example with pack) before calling. On a
     * 1920x1080 screen an 800x600 window lands at (560, 240); a window larger than the screen gets
     * a negative coordinate.
     */
    public static void centerWindow(Window window)
    {
        //center the window
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation((d.width-window.getSize().width) /2, (d.height- window.getSize().height) /2 );
    }

    /**
     * Sets the cursor on c and on each direct child, then recurses into children that are
     * Containers, so every descendant ends up with the same cursor; nested containers get the
     * value twice, once as a child and once as c, which does no harm.
     */
    public static void setCursor(Container c, Cursor cursor)
    {
        c.setCursor(cursor);
        for(int i=0;i<c.getComponentCount(); i++)
        {
            Component comp = c.getComponent(i);
            comp.setCursor( cursor );
            if( comp instanceof Container)
            {
                setCursor( (Container)comp, cursor );
            }
        }
    }


    //===================static for all controls======================
    public static String elapseTime( long nSeconds )
    {
        // Splits total seconds into whole days plus hours, minutes and seconds within the day,
        // padding each of the last three below 10 with a zero; 90061 gives 1 day, 1 hour, 1
        // minute, 1 second and the text "1 Days 01:01:01". The day count is neither padded nor
        // made singular.
        long nSec = nSeconds % 60;
        long nMin = ( nSeconds / 60 ) % 60;
        long nHour = ( nSeconds / 3600 ) % 24;
        long nDay = ( nSeconds / 86400 );

        return ( nDay + " Days " +
               ( nHour > 9 ? "" : "0" ) + nHour +
               ":" +
               ( nMin > 9  ? "" : "0" ) + nMin +
               ":" +
               ( nSec > 9 ? "" : "0" ) + nSec );
   }

   public static JMenuItem constructMenuItem( String strTitle, Font font, ActionListener al)
   {
      JMenuItem ret = new JMenuItem(strTitle);
      ret.setFont(font);
      ret.setBackground(SystemColor.menu);
      ret.addActionListener(al);
      return ret;
   }


    /**
     * Lookup is delegated entirely to ResourcesLoader, so caching and the result for an unknown
     * name are decided there.
     */
    public static ImageIcon loadImage( String imgName )
   {
      return ResourcesLoader.getImageIcon( imgName );
   }

    //to arrange components along x-axis
   public static JPanel createXPanel()
   {
       // A BoxLayout is bound to the container passed to its constructor, so the panel is created
       // first and given a layout that refers back to it; the same layout can't be reused for
       // another panel.
       JPanel j = new JPanel();
       j.setLayout( new BoxLayout(j,BoxLayout.X_AXIS) );
       return j;
   }

    //to arrange components along y-axis
   public static JPanel createYPanel()
   {
       JPanel j = new JPanel();
       j.setLayout( new BoxLayout(j,BoxLayout.Y_AXIS) );
       return j;
   }

    //used any place you need a gap
    public static Component createXGap()
    {  return Box.createRigidArea( new Dimension( 4,1)); }
    /**
     * Vertical counterpart of the horizontal gap above, a fixed 1 by 4 pixel spacer; each call
     * returns a new component because one component can sit in only one container.
     */
    public static Component createYGap()
    {  return Box.createRigidArea( new Dimension( 1,4)); }

    /**
     * Colors only tabs that exist at the time of the call; tabs added later keep their default
     * background.
     */
    public static void setTabPaneBackground(JTabbedPane tab)
    {
        for(int i =0; i<tab.getTabCount(); i++)
        {
            tab.setBackgroundAt(i, Color.lightGray);
        }
    }
    /**
     *@input time in mil. seconds
     */
    public static String timeStamp( long ms)
    {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between callers. The pattern gives a 12-hour clock with an AM/PM marker and a two-digit
        // year, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("hh:mm:ss a MM/dd/yy");
        return sdf.format(new Date(ms));
    }



    /**
     * Brackets the recursive dump between two empty trace lines at info priority so the output is
     * easy to pick out in the log.
     */
    public static void printDomNode(Node node)
    {
        Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO,"");
        printDomNode(node,0);
        Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO,"");
    }

    /**
     * Prints the node's opening form, visits its children in document order, then closes elements.
     * Each fragment is a separate trace call, so a tag name, its attributes and its closing
     * bracket land on separate lines. Node types not listed, such as comments, print nothing
     * themselves, but their children are still visited.
     */
    private static void printDomNode(Node node, int indent)
    {
        //print open tag of element
        switch (node.getNodeType())
        {
            case Node.DOCUMENT_NODE:
                Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                break;

            case Node.ELEMENT_NODE:
                Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, "<" + node.getNodeName());
                NamedNodeMap attrs = node.getAttributes();
                if( attrs != null )
                {
                    for (int i = 0; i < attrs.getLength(); i++)
                    {
                        Attr attr = (Attr)attrs.item(i);
                        Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, " " + attr.getNodeName() +
                                           "=\"" + attr.getNodeValue() + "\"" );
                    }
                }
                Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, ">");
                break;
           case Node.ENTITY_REFERENCE_NODE:
               Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, "&" + node.getNodeName() + ";");
               break;

           case Node.CDATA_SECTION_NODE:
               Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, "<![CDATA[" + node.getNodeValue() + "]]>");
               break;

           case Node.TEXT_NODE:
               Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, node.getNodeValue());
               break;

           case Node.PROCESSING_INSTRUCTION_NODE:
               Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, "<?" + node.getNodeName());
               String data = node.getNodeValue();
               // An instruction with no data prints only its target and closing marker, for
               // example "<?target" followed by "?>".
               if( data != null && data.length() > 0 )
               {
                   Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, " ");
                   Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, data);
               }
               Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, "?>");
               break;
       }//switch

        //print all kids
        Node child = node.getFirstChild();
        while( child != null )
        {
            printDomNode( child, indent+1 );
            child = child.getNextSibling();
        }

        //print closing tag of element
        if( node.getNodeType() == Node.ELEMENT_NODE )
        {
            Debug.trace("Utils::printDomNode",DebugPriority.DP_INFO, "</" + node.getNodeName() + ">");
        }

    }
}
