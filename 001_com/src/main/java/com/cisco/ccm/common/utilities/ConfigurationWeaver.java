package com.cisco.ccm.common.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Merges new definitions into the web.xml and struts-config.xml files.
 * 
 */
public class ConfigurationWeaver
{

   /**
    * Web.xml tags that may precede new tags related to JSPs. Useful for weaving
    * new tags into the right places in web.xml.
    */
   protected static final List<String> JSP_WEB_XML_BEFORE_LIST = Collections.unmodifiableList(
         Arrays.asList("</web-app>", "<servlet-mapping>", "<session-config>", "<mime-mapping>",
               "<welcome-file-list>", "<error-page>", "<taglib>", "<resource-env-ref>", "<resource-ref>",
               "<security-constraint>", "<login-config>", "<security-role>", "<env-entry>", "<ejb-ref>",
               "<ejb-local-ref>"));

   /**
    * Web.xml tags that may precede new tags related to filters. Useful for
    * weaving new tags into the right places in web.xml.
    */
   protected static final List<String> FILTER_WEB_XML_BEFORE_LIST = Collections.unmodifiableList(
         Arrays.asList("</web-app>", "<filter-mapping>", "<listener>", "<servlet>", "<servlet-mapping>",
               "<session-config>", "<mime-mapping>", "<welcome-file-list>", "<error-page>", "<taglib>",
               "<resource-env-ref>", "<resource-ref>", "<security-constraint>", "<login-config>",
               "<security-role>", "<env-entry>", "<ejb-ref>", "<ejb-local-ref>"));

   /**
    * Struts-config.xml tags that preceded any new definitions. Useful for weaving
    * new tags into the right places in struts-config.xml.
    */
   protected static final List<String> STRUTS_CONFIG_BEFORE_LIST = Collections
         .unmodifiableList(Arrays.asList("</action-mappings>"));

   /**
    * Comment message for indicating a start of merged web.xml definitions for
    * CUAF.
    */
   public static final String JSPC_BEGIN_MARKER = "<!-- BEGIN - Common Password Jsp Declaration -->";

   /**
    * Comment message for indicating an end of merged web.xml definitions for
    * CUAF.
    */
   public static final String JSPC_END_MARKER = "<!-- END - Common Password Jsp Declaration -->";

   /**
    * Comment message for indicating a start of merged web.xml definitions for
    * CUAF.
    */
   public static final String FILTER_BEGIN_MARKER = "<!-- BEGIN - Common Authentication Filter Declaration -->";

   /**
    * Comment message for indicating an end of merged web.xml definitions for
    * CUAF.
    */
   public static final String FILTER_END_MARKER = "<!-- END - Common Authentication Filter Declaration -->";

   /**
    * Comment message for indicating a start of merged struts-config.xml
    * definitions for CUAF.
    */
   public static final String STRUTS_ACTION_BEGIN_MARKER = "<!-- BEGIN - Common Authentication Struts Action Declaration -->";

   /**
    * Comment message for indicating an end of merged struts-config.xml
    * definitions for CUAF.
    */
   public static final String STRUTS_ACTION_END_MARKER = "<!-- END - Common Authentication Struts Action Declaration -->";

   /**
    * Execute the weaving in web.xml and struts-config.xml.
    * 
    * @param args
    */
   public static void main(String[] args)
   {

      // Every failure path exits with status -1.
      if (args.length < 2)
      {
         System.out.println("Need at least 2 arguments.");
         printUsage();
         System.exit(-1);
      }

      final String webXmlPath = args[0];
      final String strutsConfigPath = args[1];

      System.out.println("web.xml path = " + webXmlPath);
      System.out.println("struts-config.xml path = " + strutsConfigPath);

      File webXml = new File(webXmlPath);
      File strutsConfig = new File(strutsConfigPath);

      // Make sure the source XML files exist.
      if (!webXml.exists())
      {
         System.out.println("The specified web.xml does not exist.");
         System.exit(-1);
      }
      if (!strutsConfig.exists())
      {
         System.out.println("The specified struts-config XML does not exist.");
         System.exit(-1);
      }

      try
      {

         // Both web.xml merges rewrite the same file in turn, so the JSP merge reads the output of
         // the filter merge.
         ConfigurationWeaver weaver = new ConfigurationWeaver();

         // Merge the filter definitions into web.xml.
         weaver.mergeIntoXml(webXml.getParent(), webXml.getName(),
               "common_authentication_filters_web.xml", FILTER_WEB_XML_BEFORE_LIST, FILTER_BEGIN_MARKER,
               FILTER_END_MARKER);

         // Merge the JSP servlet definitions into web.xml.
         weaver.mergeIntoXml(webXml.getParent(), webXml.getName(), "common_authentication_pages_web.xml",
               JSP_WEB_XML_BEFORE_LIST, JSPC_BEGIN_MARKER, JSPC_END_MARKER);

         // Merge the struts action definitions into struts-config.xml.
         weaver.mergeIntoXml(strutsConfig.getParent(), strutsConfig.getName(),
               "common_authentication_actions_struts-config.xml", STRUTS_CONFIG_BEFORE_LIST,
               STRUTS_ACTION_BEGIN_MARKER, STRUTS_ACTION_END_MARKER);

      } catch (Exception e)
      {
         System.out.println(e);
         System.exit(-1);
      }

   }

   /**
    * Find the named resource using the class loader.
    * 
    * @param name
    *           the name of the resource
    * @return the URL for the named resource
    */
   private URL getResource(String name)
   {
      ClassLoader classLoader = getClass().getClassLoader();
      System.out.println("searching for: " + name);
      // The fragment is looked up on this class's class path, not on the file system.
      URL url = classLoader.getResource(name);
      if (url != null)
      {
         System.out.println("returning url: " + url);
      } else
      {
         System.out.println("resource not found!");
      }
      return url;
   }

   /**
    * Print usage information for this application.
    * 
    */
   private static void printUsage()
   {

      System.out
            .println("Usage: java com.cisco.commons.ConfigurationWeaver <web.xml-path> <struts-config.xml-path>");

   }

   /**
    * Merged new definitions into the specified XML file providing the markers for
    * start and end of the definitions are unique within the file.
    * 
    * @param xmlPath
    *           the directory of the XML file that is the destination for the weaving
    * @param filename
    *           the name of the XML file that is the destination for the weaving
    * @param xmlFragmentFile
    *           the resource name of the XML file that has the fragment to weave
    * @param insertBefore
    *           tags before which the fragment is inserted
    * @param insertStartMarker
    *           a comment tag used to identify the new set of definitons
    * @param insertEndMarker
    *           a comment to denote the end of the set of new definitions
    * @throws IOException
    */
   protected void mergeIntoXml(String xmlPath, String filename, String xmlFragmentFile,
         List<String> insertBefore, String insertStartMarker, String insertEndMarker) throws IOException
   {

      System.out.println("xmlPath = " + xmlPath);
      System.out.println("filename = " + filename);
      System.out.println("xmlFragmentPath = " + xmlFragmentFile);
      System.out.println("insertStartMarker = " + insertStartMarker);
      System.out.println("insertEndMarker = " + insertEndMarker);

      // The temp file sits beside the target as "temp_<name>" and is overwritten if it already
      // exists.
      File originalXmlFile = new File(xmlPath, filename);
      File destinationXmlFile = new File(xmlPath, "temp_" + filename);

      BufferedReader originalXmlReader = new BufferedReader(new FileReader(originalXmlFile));
      PrintWriter destinationXmlWriter = new PrintWriter(new FileWriter(destinationXmlFile));

      String originalXmlLine = null;

      // Flag to indicate that the fragment is already woven in and to leave the weave out.
      boolean ignoreWeave = false;

      int pos = -1;

      // Read lines from the original XML file until an end tag for the host XML file
      // is hit. If the given marker is found, we skip the weave, otherwise, the
      // fragment is inserted before the line containing the end tag.
      while ((originalXmlLine = originalXmlReader.readLine()) != null)
      {
         // The marker is checked only on lines up to the first insert-before tag. A woven file
         // carries the marker just before that tag, so it is found on a rerun and the weave is
         // skipped.
         if (originalXmlLine.indexOf(insertStartMarker) >= 0)
         {
            ignoreWeave = true;
            break;
         }
         // The first line containing any listed tag wins. Within that line, an earlier list entry
         // takes priority over a later one.
         for (String st : insertBefore)
         {
            pos = originalXmlLine.indexOf(st);
            if (pos >= 0)
            {
               break;
            }
         }
         // Once one of the insert-before tags is hit, break out of the loop to start
         // the injection of the fragment.
         if (pos >= 0)
         {
            // Text before the tag stays on the output line. The fragment then starts on the next
            // line, after the start marker.
            destinationXmlWriter.print(originalXmlLine.substring(0, pos));
            break;
         }

         destinationXmlWriter.println(originalXmlLine);
      }

      // When the weave is skipped, the temp file holds only a partial copy. It is never copied
      // back and is deleted below.
      if (!ignoreWeave)
      {

         // Get the fragment of definitions to weave.
         URL fragmentUrl = getResource(xmlFragmentFile);
         BufferedReader fragmentReader = new BufferedReader(new InputStreamReader(fragmentUrl.openStream()));
         String fragmentLine;

         // Before we put the fragment into the new XML, put in a familiar identifier so
         // that we don't run the weaver again on this updated XML file by accident.
         destinationXmlWriter.println(insertStartMarker);

         // Insert fragment.
         while ((fragmentLine = fragmentReader.readLine()) != null)
         {
            destinationXmlWriter.println(fragmentLine);
         }
         // Add some white space and then insert another end marker.
         destinationXmlWriter.println();
         destinationXmlWriter.println(insertEndMarker);
         destinationXmlWriter.println();

         // Pads with pos spaces so the tag keeps its column. For "  <servlet-mapping>", pos is 2
         // and two spaces are written.
         for (int i = 0; i < pos; i++)
         {
            destinationXmlWriter.print(" ");
         }
         destinationXmlWriter.println(originalXmlLine.substring(pos));

         fragmentReader.close();

         // Copy the remaining lines of the original XML file.
         while ((originalXmlLine = originalXmlReader.readLine()) != null)
         {
            destinationXmlWriter.println(originalXmlLine);
         }

      }

      // The writer is closed first so all buffered output reaches the temp file before it is
      // copied.
      destinationXmlWriter.close();
      originalXmlReader.close();

      if (!ignoreWeave)
      {
         // Copy the new XML destination back to the original file system location.
         FileInputStream fis = new FileInputStream(destinationXmlFile);
         // Copying overwrites the original in place rather than renaming the temp file.
         FileOutputStream fos = new FileOutputStream(originalXmlFile);
         byte[] buf = new byte[512];
         int n;
         // read returns -1 at end of stream, which ends the loop.
         while ((n = fis.read(buf)) >= 0)
         {
            fos.write(buf, 0, n);
         }
         fis.close();
         fos.close();
      }

      // Delete the temporary copy of the XML file.
      destinationXmlFile.delete();

   }

}
