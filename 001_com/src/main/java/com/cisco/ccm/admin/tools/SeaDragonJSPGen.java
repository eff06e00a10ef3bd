/*
 * Generates the pages and support files for one table-editing screen from a message bundle named
 * on the command line: find-list pages, edit pages, a resource fragment, a Java form bean and a
 * struts-config fragment. The constructor reads every setting into public fields and then calls
 * the create methods in a fixed order. Each create method reuses the shared theFile, theFileWriter
 * and fileHandle fields to open its own file in the working directory, write it and close it.
 * Markup is built as nested MyXML, MyJSP, MyTB and Apache ECS element trees and rendered to text,
 * while scriptlets and JavaScript are printed line by line. main then starts shell commands that
 * copy the generated files into a directory.
 */
package com.cisco.ccm.admin.tools;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.apache.ecs.html.FieldSet;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.Legend;
import org.apache.ecs.html.TH;
import org.apache.ecs.html.TR;
import org.apache.ecs.jsp.jsp_useBean;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xml.XML;

/**
 * One instance produces one complete set of files, and its constructor does all of the work, so
 * constructing it is the whole run.
 */
public class SeaDragonJSPGen
{
   // tag name definition
   final public static String TAGLIB = "%@taglib";
   final public static String PAGE = "%@page";
   final public static String LOGIC_GT = "logic:greaterThan";
   final public static String LOGIC_GE = "logic:greaterEqual";
   final public static String LOGIC_LT = "logic:lessThan";
   final public static String LOGIC_NE = "logic:notEmpty";
   final public static String LOGIC_EQ = "logic:equal";
   final public static String LOGIC_NEQ = "logic:notEqual";
   final public static String LOGIC_EM = "logic:empty ";
   final public static String LOGIC_IT = "logic:iterate ";
   final public static String LOGIC_PR = "logic:present";
   final public static String LOGIC_NPR = "logic:notPresent";

   final public static String DIV = "div ";
   final public static String TILES_INSERT = "tiles:insert ";
   final public static String TILES_PUT = "tiles:put ";
   final public static String CUSAC_PB = "cusac:pagebanner ";
   final public static String CUSAC_PC = "cusac:pagejumpcontrol ";
   final public static String CUSAC_PS = "cusac:pagesize ";

   /**
    * Struts html tag names. Each is passed unchanged as the element name of a MyXML or MyJSP,
    * trailing space included.
    */
   final public static String HTML_FORM = "html:form ";
   final public static String HTML_TEXT = "html:text ";
   final public static String HTML_SUB = "html:submit ";
   final public static String HTML_HIDE = "html:hidden ";
   final public static String HTML_SEL = "html:select ";
   final public static String HTML_BUT = "html:button ";
   final public static String HTML_LINK = "html:link ";
   final public static String HTML_IMG = "html:img ";
   final public static String HTML_JAVA = "html:javascript ";
   final public static String HTML_OPTS = "html:options";
   final public static String HTML_OPT = "html:option";
   final public static String HTML_OPT_COL = "html:optionsCollection";
   final public static String HTML_RADIO = "html:radio";
   final public static String HTML_CHK = "html:checkbox";

   final public static String JSP_UB = "jsp:useBean ";
   final public static String NEST_CHK = "nested:checkbox ";
   final public static String BEAN_MSG = "bean:message ";
   final public static String BEAN_WRITE = "bean:write ";
   final public static String SCRIPT = "script ";
   final public static String A = "a";
   final public static String TR = "tr";
   final public static String TH = "th";
   final public static String TD = "td";
   final public static String TD_NOWRAP = "td nowrap";
   final public static String IMG = "img ";
   final public static String SEL = "select ";
   final public static String OPT = "option ";
   /**
    * Non-breaking space entity. It is used as the tag text of empty cells and passed as the second
    * builder argument beside many prompts and controls.
    */
   final public static String NBSP = "&nbsp;";

   final public static String TABLE = "table";
   final public static String SPAN = "span";
   final public static String INPUT = "input";
   
   /**
    * The next three names are elements of the struts-config fragment written by createStrutsConfig
    * rather than JSP tags.
    */
   final public static String INCLUDE = "%@include";
   final public static String ACTION = "action";
   final public static String FORM_BEAN = "form-bean";
   final public static String FORWARD = "forward";
   
   /**
    * Tag placed inside the edit page's form; its attributes come from the three validation_ fields
    * and pageName.
    */
   final public static String CCM_VALIDATION = "ccmadmin:ccmValidateForm";

   // Global instance variables
   public GenericJSPElem jsp;
   /**
    * Prefix of every generated JSP and resource file name, of both form bean names, of the action
    * paths and of the message keys. For example, a prefix of x gives xFindList.jsp, xForm and the
    * action path /xEdit.
    */
   public String jspPrefix;
   /**
    * Prefix of the generated Java form class and of the edit action class name. For example, Foo
    * gives FooForm.java and FooEditAction in the actions package.
    */
   public String javaPrefix;
   /**
    * Primary table name. It is written into the hidden primaryTable field, into the paging
    * collectionName (tableName + "Collection") and into the generated getPrimaryTable method.
    */
   public String tableName;
   /**
    * Human-readable name, used only in the text values of the generated resource fragment such as
    * titles and delete confirmations.
    */
   public String displayName;
   /**
    * Comma-separated list of listed result columns. Each name becomes a heading key, a grid cell
    * and a resource entry, and the number of names plus one for pkid gives colCount.
    */
   public String colNames;
   /**
    * Comma-separated list of columns offered in the search-field select of the find list page.
    */
   public String searchCols;
   public String flIcon;
   /**
    * Value of the page attribute on the validation tag of the edit form.
    */
   public String pageName;
   /**
    * Edit page sections separated by '@'. Each section is name:spec,spec, where a spec is an
    * optional '*' followed by column?TYPE.
    */
   public String conCols;
   /**
    * Bundle name added to the prefix-specific bean:message tags; it is also appended to the
    * resource file name.
    */
   public String props;
   /**
    * Filled by buildConfigurationTable with a comma list of column names, stripped of the '*'
    * mark. It stays null until the first column is added, and createApplicationResource and
    * createXXXForm read it afterwards.
    */
   public String myConfigCols = null;
   /**
    * Comma list of section names added by buildFieldSet; it stays null until the first section is
    * added.
    */
   public String myFieldSets = null;

   /**
    * True only when the isCopy setting is Y in any case. It adds the copy heading and cell, the
    * copy toolbar and content buttons, and the onCopy script.
    */
   public boolean isCopy;
   public boolean isFind;
   /**
    * Holds 0 for none, IS_RESET (1) or IS_RESTART (2). It selects the reset or restart device
    * button on the edit toolbar and on the content page.
    */
   public int isReset;
   /**
    * Holds 0, IS_RESET_SELECTED (1) or IS_RESTART_SELECTED (2). It selects the extra toolbar
    * button and the matching empty script function on the find list pages.
    */
   public int isResetSelected;
   /**
    * Number of listed columns plus the pkid column. It is fixed into the generated delete-selected
    * and find scripts as colCnt.
    */
   public int colCount;

   // Validation Framework
   public String validation_form;
   public String validation_enableRegExp;
   public String validation_bundle;

   /**
    * The file currently being written. Every create method reassigns all three fields, so a helper
    * that prints through fileHandle must run after its caller opens the file and before that
    * caller closes it.
    */
   public File theFile = null;
   public FileWriter theFileWriter = null;
   public PrintWriter fileHandle = null;
   /**
    * Holds the row-striping scriptlet text. It is created fresh in createFindListContentJSP just
    * before appendNewLine fills it.
    */
   private StringBuffer sb;

   /**
    * Codes for isReset. The two _SELECTED codes reuse the values 1 and 2 for isResetSelected, so
    * each field is compared only with its own pair.
    */
   private final static int IS_RESET = 1;
   private final static int IS_RESTART = 2;
   private final static int IS_RESET_SELECTED = 1;
   private final static int IS_RESTART_SELECTED = 2;

   public static void main(String [] args) throws IOException
   {
      System.out.println("<**************************************************>");
      System.out.println("<--------- SeaDragon Generator Version 2.0 -------->");
      System.out.println("<**************************************************>");

      // With no argument, the usage line is printed and the process exits with status 0 before any
      // file is written.
      if (args.length < 1)
      {
          System.out.println("java SeaDragonJSPGen FileName.properties");
          System.exit(0);
      }

      // get argument
      String propsName = args[0];
      // The bundle name is echoed before loading, so a bad name can be seen in the console output.
      System.out.println("Getting bundle :: " + propsName);
      
      // get property values
      CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources(propsName);

      // create a new SeaDragon obj
      new SeaDragonJSPGen(msgR);

      // copy all of these files into a directory
      String dirName = msgR.getMessage("dirName");
      msgR.getMessage("dirLocation"); // not used
      String path = msgR.getMessage("path");
      // Directory creation and copying run as external processes only after the constructor has
      // written every file into the working directory.
      Runtime r = Runtime.getRuntime();

      String cmdStr = "mkdir " + dirName;
      System.out.println("executing process :: " + cmdStr);
      // exec(String) splits the command on whitespace and runs mkdir directly, without a shell.
      r.exec(cmdStr);

      // Copies each .jsp whose name starts with the jsp prefix from path into path plus dirName.
      // For example, path /tmp/, jsp x and dirName out give cp /tmp/x*.jsp /tmp/out/.
      cmdStr = "cp " + path + msgR.getMessage("jsp") + "*.jsp " + path + dirName + "/.";
      System.out.println("executing process :: " + cmdStr);
      // Running through sh -c lets the shell expand the *.jsp wildcard, which a plain exec string
      // would pass to cp literally.
      r.exec(new String[] {"sh", "-c", cmdStr});

      // The same copy for the generated Java file, matched by the java prefix.
      cmdStr = "cp " + path + msgR.getMessage("java") + "*.java " + path + dirName + "/.";
      System.out.println("executing process :: " + cmdStr);
      r.exec(new String[] {"sh", "-c", cmdStr});
   }

   /**
    * Reads every setting into fields and then writes each file in turn. The order matters only in
    * that createXXXContentJSP builds myConfigCols and myFieldSets before it writes the resource
    * and form files itself.
    */
   public SeaDragonJSPGen(CMUIMessageResources _msgR) throws IOException
   {
      // The jsp and java prefixes are read separately, so the page prefix and the class-name
      // prefix can differ, for example x for pages and X for classes.
      jspPrefix = _msgR.getMessage("jsp");
      javaPrefix = _msgR.getMessage("java");
      tableName = _msgR.getMessage("tableName");
      displayName = _msgR.getMessage("displayName");
      colNames = _msgR.getMessage("colNames");
      searchCols = _msgR.getMessage("searchCols");
      flIcon = _msgR.getMessage("flIcon");
      pageName = _msgR.getMessage("page");
      conCols = _msgR.getMessage("conCols");

      // validation framework
      validation_form = _msgR.getMessage("validation.form");
      // The validation settings are stored as read, with no default applied.
      validation_enableRegExp = _msgR.getMessage("validation.enableRegExp");
      validation_bundle = _msgR.getMessage("validation.bundle");
      

      // Flags and counters start at their "off" values, and the settings below switch them on only
      // on an exact match.
      isCopy = false;
      isReset = 0;
      isResetSelected = 0;
      colCount = 0;
      
      // column count includes the +1 for the pkid
      String [] argInfo = colNames.split(",");
      // For example, "name,description" splits into 2 names, so colCount is 3. An empty colNames
      // still splits into one element, which gives 2.
      colCount = argInfo.length + 1 ;
      System.out.println("col count:" + colCount);

      // Only Y or y turns copy support on; any other value leaves isCopy false.
      if (_msgR.getMessage("isCopy").equalsIgnoreCase("Y"))
          isCopy = true;

      // Only the exact text 1 or 2 sets a mode; any other value leaves isReset at 0, so no reset
      // button is generated.
      if (_msgR.getMessage("isReset").equalsIgnoreCase("1"))
          isReset = IS_RESET;
      else
      if (_msgR.getMessage("isReset").equalsIgnoreCase("2"))
          isReset = IS_RESTART;

      // These are two separate tests rather than else-if. Because the values differ, at most one
      // of them matches, and anything else keeps 0.
      if (_msgR.getMessage("isResetSelected").equalsIgnoreCase("1"))
          isResetSelected = IS_RESET_SELECTED;
      if (_msgR.getMessage("isResetSelected").equalsIgnoreCase("2"))
          isResetSelected = IS_RESTART_SELECTED;

      props = _msgR.getMessage("props");
      isFind = false;

      if (_msgR.getMessage("isFind").equalsIgnoreCase("Y"))
          isFind = true;

      // The file names printed by the create methods follow this heading in generation order.
      System.out.println();
      System.out.println("This generator will create the following JSP pages.");
      System.out.println();

      new MyJSP(HTML_TEXT);

      // title
      createTitle();

      // find list toolbar
      createFindListToolbarJSP();

      // find list
      createFindListJSP();

      // find list content
      createFindListContentJSP();

      // xxx toolbar
      createXXXToolbarJSP();

      // xxx jumpmenu
      createXXXJumpmenuJSP();

      // xxx content
      createXXXContentJSP();

      // xxx jsp file
      createXXXJSP();

      // Add to my struts-config file.
      createStrutsConfig();

      System.out.println();
   }

    /**
     * Writes prefix-title.jsp. When the prefixForm bean is present (the edit pages) it shows the
     * prefix.title key; otherwise (the find list) it shows prefix.title.findList.
     */
    public void createTitle() throws IOException {
        String label = null;

        // create title
        theFile = new File(jspPrefix + "-title.jsp");
        // createNewFile only creates the file when it is absent. The FileWriter that follows
        // truncates any existing content either way, so a rerun overwrites earlier output.
        theFile.createNewFile();
        theFileWriter = new FileWriter(theFile);
        fileHandle = new PrintWriter(theFileWriter);
        // The file name is echoed once the file is open, before anything is written to it.
        System.out.println(jspPrefix + "-title.jsp");

        // taglibs
        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-bean.tld")
                  .addTag("prefix", "bean")
                  .toStr());

        // The logic taglib is needed because the title switches on logic:present and
        // logic:notPresent.
        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-logic.tld")
                  .addTag("prefix", "logic")
                  .toStr());

        // blank line
        fileHandle.println();

        // create present bean msg
        label = new MyXML(LOGIC_PR).
                   addTag("name", jspPrefix + "Form").
                   addElement(
                     new MyJSP(BEAN_MSG).
                     addTag("key", jspPrefix + ".title").
                     addTag("bundle", props)
                   ).toString();
        fileHandle.println(label);

        // create not present bean msg
        label = new MyXML(LOGIC_NPR).
                   addTag("name", jspPrefix + "Form").
                   addElement(
                     new MyJSP(BEAN_MSG).
                     addTag("key", jspPrefix + ".title.findList").
                     addTag("bundle", props)
                   ).toString();
        fileHandle.println(label);

        // Closes the PrintWriter and then the FileWriter. The next create method replaces these
        // fields with its own file, so nothing else may still write here.
        fileHandle.flush();
        fileHandle.close();
        theFileWriter.close();
   }

    /**
     * Writes the shared header of both toolbar files (bean, logic and cusac taglibs, then the
     * themes include) to the file fileHandle currently points at. It opens nothing, so each caller
     * opens its file first.
     */
    public void createGenericToolbar() throws IOException {
        // taglibs
        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-bean.tld")
                  .addTag("prefix", "bean")
                  .toStr());

        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-logic.tld")
                  .addTag("prefix", "logic")
                  .toStr());

        // The cusac taglib is declared in the header because toolbar files can use its tags; the
        // generated toolbar bodies below use only logic tags and MyTB buttons.
        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/cusac-taglibs.tld")
                  .addTag("prefix", "cusac")
                  .toStr());

        // blank line
        fileHandle.println();

        // themes
        fileHandle.println(new MyJSP(INCLUDE)
                  .addTag("file", "/WEB-INF/pages/themes.jsp")
                  .toStr());

        fileHandle.println();

    }

    /**
     * Writes prefixFindList-toolbar.jsp. All three variants share Add New, Select All, Clear All
     * and Delete Selected; they differ only in a last Reset Selected or Restart Selected button
     * chosen by isResetSelected.
     */
    public void createFindListToolbarJSP() throws IOException {

        // create file
        theFile = new File(jspPrefix + "FindList-toolbar.jsp");
        // File names are relative, so the file lands in the working directory that main later
        // copies from via path.
        theFile.createNewFile();
        theFileWriter = new FileWriter(theFile);
        fileHandle = new PrintWriter(theFileWriter);

        // create generic toolbar
        createGenericToolbar();

        // isResetSelected 0 takes the plain branch at the end; 1 adds Reset Selected and 2 adds
        // Restart Selected.
        if (this.isResetSelected > 0)
        {
             if (this.isResetSelected == IS_RESET_SELECTED)
             {
                 // Add New shows when the session permission is at least 2 and lookup is not true.
                 // The selection buttons show only when the find-list form's totalLen is above 0.
                 // Select All is hidden when multiple is false, and Delete Selected is hidden in
                 // lookup mode.
                 fileHandle.println(
                    new MyXML("div").addElement(
                         new MyXML(LOGIC_GE)
                         .addTag("name", "permission")
                         .addTag("value", "2")
                         .addTag("scope", "session")
                         .addElement
                         (
                           new MyXML(LOGIC_NEQ)
                           .addTag("value", "true")
                           .addTag("parameter", "lookup")
                           .addElement(
                               new MyTB("AddNew", "New16", "add", false)
                           )
                         )
                         .addElement(new MyXML(LOGIC_GT)
                                     .addTag("name", jspPrefix + "FindListForm")
                                     .addTag("property", "totalLen")
                                     .addTag("scope", "request")
                                     .addTag("value", "0")
                                     .addElement
                                     (
                                       new MyXML(LOGIC_NEQ)
                                       .addTag("value", "false")
                                       .addTag("parameter", "multiple")
                                       .addElement(
                                           new MyTB("SelectAll(true)", "Information16", "select.all", false)
                                       )
                                     )
                                     .addElement(
                                            new MyTB("SelectAll(false)", "Information16", "clear.all", false)
                                     )
                                     .addElement
                                     (
                                       new MyXML(LOGIC_NEQ)
                                       .addTag("value", "true")
                                       .addTag("parameter", "lookup")
                                       .addElement(
                                           new MyTB("DeleteSelected", "RowDelete16", "deleteSelected", false)
                                       )
                                     )
                                     .addElement(
                                            new MyTB("ResetSelected", "Reset16", "resetSelected", false)
                                     )
                         )
                    )
                 );
             }
             else
             if (this.isResetSelected == IS_RESTART_SELECTED)
             {
                 // The same tree as the reset branch except for the last button, which uses
                 // RestartSelected with the restartSelected key.
                 fileHandle.println(
                    new MyXML("div").addElement(
                         new MyXML(LOGIC_GE)
                         .addTag("name", "permission")
                         .addTag("value", "2")
                         .addTag("scope", "session")
                         .addElement
                         (
                           new MyXML(LOGIC_NEQ)
                           .addTag("value", "true")
                           .addTag("parameter", "lookup")
                           .addElement(
                               new MyTB("AddNew", "New16", "add", false)
                           )
                         )
                         .addElement(new MyXML(LOGIC_GT)
                                     .addTag("name", jspPrefix + "FindListForm")
                                     .addTag("property", "totalLen")
                                     .addTag("scope", "request")
                                     .addTag("value", "0")
                                     .addElement
                                     (
                                       new MyXML(LOGIC_NEQ)
                                       .addTag("value", "false")
                                       .addTag("parameter", "multiple")
                                       .addElement(
                                           new MyTB("SelectAll(true)", "Information16", "select.all", false)
                                       )
                                     )
                                     .addElement(
                                            new MyTB("SelectAll(false)", "Information16", "clear.all", false)
                                     )
                                     .addElement
                                     (
                                       new MyXML(LOGIC_NEQ)
                                       .addTag("value", "true")
                                       .addTag("parameter", "lookup")
                                       .addElement(
                                           new MyTB("DeleteSelected", "RowDelete16", "deleteSelected", false)
                                       )
                                     )
                                     .addElement(
                                            new MyTB("RestartSelected", "Reset16", "restartSelected", false)
                                     )
                         )
                    )
                 );
             }
         }
         else
         {
             // No selection-reset button; the rest is identical to the two branches above.
             fileHandle.println(
                new MyXML("div").addElement(
                     new MyXML(LOGIC_GE)
                     .addTag("name", "permission")
                     .addTag("value", "2")
                     .addTag("scope", "session")
                     .addElement
                     (
                       new MyXML(LOGIC_NEQ)
                       .addTag("value", "true")
                       .addTag("parameter", "lookup")
                       .addElement(
                           new MyTB("AddNew", "New16", "add", false)
                       )
                     )
                     .addElement(new MyXML(LOGIC_GT)
                                 .addTag("name", jspPrefix + "FindListForm")
                                 .addTag("property", "totalLen")
                                 .addTag("scope", "request")
                                 .addTag("value", "0")
                                 .addElement
                                 (
                                   new MyXML(LOGIC_NEQ)
                                   .addTag("value", "false")
                                   .addTag("parameter", "multiple")
                                   .addElement(
                                       new MyTB("SelectAll(true)", "Information16", "select.all", false)
                                   )
                                 )
                                 .addElement(
                                        new MyTB("SelectAll(false)", "Information16", "clear.all", false)
                                 )
                                 .addElement
                                 (
                                   new MyXML(LOGIC_NEQ)
                                   .addTag("value", "true")
                                   .addTag("parameter", "lookup")
                                   .addElement(
                                       new MyTB("DeleteSelected", "RowDelete16", "deleteSelected", false)
                                   )
                                 )
                     )
                )
              );
         }


        // The name is echoed after the body is built, just before the file is flushed and closed.
        System.out.println(jspPrefix + "FindList-toolbar.jsp");

        fileHandle.flush();
        fileHandle.close();
        theFileWriter.close();
    }

    /**
     * Writes prefixFindList.jsp, a Tiles insert of the ccmadmin.layout definition that always
     * fills title, titlebar and content. Tree, toolbar, pagebanner and menubar are added only when
     * the request's lookup parameter is not true.
     */
    public void createFindListJSP() throws IOException {

        // create file
        theFile = new File(jspPrefix + "FindList.jsp");
        // The three page files referenced below (-title, FindList-toolbar, FindList-content) are
        // the ones the other create methods write under the same prefix.
        theFile.createNewFile();
        theFileWriter = new FileWriter(theFile);
        fileHandle = new PrintWriter(theFileWriter);
        System.out.println(jspPrefix + "FindList.jsp");

        // page
        fileHandle.println(new
                 MyJSP(PAGE)
                  .addTag("language", "java")
                  .toStr());

        // taglibs
        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-tiles.tld")
                  .addTag("prefix", "tiles")
                  .toStr());

        // The logic taglib is required for the notEqual test around the layout pieces.
        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-logic.tld")
                  .addTag("prefix", "logic")
                  .toStr());

        // blank line
        fileHandle.println();

        // themes
        fileHandle.println(new MyJSP(INCLUDE)
                  .addTag("file", "/WEB-INF/pages/themes.jsp")
                  .toStr());

        fileHandle.println();

        // Title and titlebar both point at the same prefix-title.jsp, under
        // /WEB-INF/pages/<prefix>/.
        MyXML tiles = new MyXML(TILES_INSERT)
              .addTag("definition", "ccmadmin.layout")
              .addTag("flush", "true");

        // embedded code
        tiles.addElement(
                     (new MyJSP(TILES_PUT)
                     .addTag("name", "title")
                     .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "-title.jsp"))
                     )
             .addElement(
                     (new MyJSP(TILES_PUT)
                     .addTag("name", "titlebar")
                     .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "-title.jsp"))
                     )
             .addElement(
                     (new MyJSP(TILES_PUT)
                     .addTag("name", "content")
                     .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "FindList-content.jsp"))
                     );

        // Wrapping these puts in a logic:notEqual on lookup gives a lookup popup the bare grid,
        // with no tree, toolbar, banner or menu.
        tiles.addElement
             (
              new MyXML(LOGIC_NEQ).
              addTag("parameter", "lookup").
              addTag("value", "true").
              addElement
              (
                  new MyJSP(TILES_PUT)
                  .addTag("name", "tree")
                  .addTag("value", "/WEB-INF/pages/includes/appl-tree.jsp")
              )
              .addElement
              (
                  new MyJSP(TILES_PUT)
                  .addTag("name", "toolbar")
                  .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "FindList-toolbar.jsp")
              )
              .addElement
              (
                  new MyJSP(TILES_PUT)
                  .addTag("name", "pagebanner")
                  .addTag("value", "/WEB-INF/pages/includes/page-header.jsp")
              )
              .addElement
              (
                  new MyJSP(TILES_PUT)
                  .addTag("name", "menubar")
                  .addTag("value", "/WEB-INF/pages/includes/menubar.jsp")
              )
              );

        tiles.setPrettyPrint(true);
        fileHandle.println(tiles.toStr());

        fileHandle.flush();
        fileHandle.close();
        theFileWriter.close();
    }

    /**
     * Writes prefixFindList-content.jsp: the search table, a result grid whose rows alternate
     * stripe classes through a scriptlet counter, a paging row, and the page's JavaScript
     * handlers. The delete and find scripts fix colCount into the page and read the result size
     * when the page renders, so the server receives the grid's shape.
     */
    public void createFindListContentJSP() throws IOException {
         String info = null;

         // create file
         theFile = new File(jspPrefix + "FindList-content.jsp");
         // The shared file fields now point at this file until the final close.
         theFile.createNewFile();
         theFileWriter = new FileWriter(theFile);
         fileHandle = new PrintWriter(theFileWriter);
         System.out.println(jspPrefix + "FindList-content.jsp");

         // page directive
         fileHandle.println(new MyJSP(PAGE)
                    .addTag("language", "java")
                    .addTag("contentType", "text/html;charset=UTF-8")
                    .toStr());

         // bean tld
         fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-bean.tld")
                  .addTag("prefix", "bean")
                  .toStr());

         // html tld
         fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-html.tld")
                  .addTag("prefix", "html")
                  .toStr());

         // logic tld
         fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-logic.tld")
                  .addTag("prefix", "logic")
                  .toStr());

         // nested tld
         fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-nested.tld")
                  .addTag("prefix", "nested")
                  .toStr());

         // cusac tld
         fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/cusac-taglibs.tld")
                  .addTag("prefix", "cusac")
                  .toStr());

         // blank line
         fileHandle.println();

         // themes
         fileHandle.println(new MyJSP(INCLUDE)
                   .addTag("file", "/WEB-INF/pages/themes.jsp")
                   .toStr());

         // popupsBox
         fileHandle.println(new MyJSP(INCLUDE)
                   .addTag("file", "/WEB-INF/pages/popupBoxIncludes.jsp")
                   .toStr());

         // blank line
         fileHandle.println();

         // jsp run time params
         info = new MyJSP(JSP_UB)
                   .addTag("id", "params")
                   .addTag("scope", "request")
                   .addTag("class", "com.cisco.ccm.admin.beans.RunTimeParams").toString();
         // Declares the runtime-params bean whose getPagesizeOption call the page-size control in
         // buildPageFlipper uses.
         fileHandle.println(info);

         // jsp form bean
         info = new MyJSP(JSP_UB)
                   .addTag("id", jspPrefix + "FindListForm")
                   .addTag("scope", "request")
                   .addTag("class", "com.cisco.ccm.admin.forms.GenericFindListForm").toString();
         // The id prefixFindListForm must match the name used by the logic tags, the iterate tag,
         // the scripts below and the form-bean entry written by createStrutsConfig.
         fileHandle.println(info);

         // blank line
         fileHandle.println();

         // Declares the page-level row counter that the stripe scriptlet tests and increments once
         // per iterated row.
         fileHandle.println("<%");
         fileHandle.println("int count = 0;");
         fileHandle.println("%>");

         // blank line
         fileHandle.println();

         // html:form
         MyXML form = new MyXML(HTML_FORM).addTag("action", jspPrefix + "FindList");

         // CUSAC Page Banner
         form.addElement(
               new MyJSP(CUSAC_PB).addTag("theme", "<%=mainTheme%>")
             );

         // create search options
         form.addElement(buildFLSelectTable());

         // create the result table and populated values
         MyXML table;
         table = new MyXML(TABLE);
         // The summary attribute takes a bean:message tag rendered to text, so the table summary
         // is localized at page time.
         table.addTag("class", "content-grid")
              .addTag("width", "100%")
              .addTag("cellspacing", "0")
              .addTag("cellpadding", "2")
              .addTag("summary",
                             new MyJSP(BEAN_MSG)
                             .addTag("key", "table.summary.findListResult")
                             .toStr());

         // Manual building for new line to implement striping table
         sb = new StringBuffer();

         // Builds the replacement for the row's opening tag. An odd count picks the dark class and
         // an even count the light one, then count is incremented. The first row (count 0) is
         // therefore light, the second dark, the third light.
         appendNewLine("");
         appendNewLine("<%");
         appendNewLine("if (count % 2 > 0) {");
         appendNewLine("%>");

         appendNewLine("<tr class='content-grid-stripe-dark'>");

         appendNewLine("<%  } else{");
         appendNewLine("%>");

         appendNewLine("<tr class='content-grid-stripe-light'>");

         appendNewLine("<%");
         appendNewLine("}");
         appendNewLine("count++;");
         appendNewLine("%>");

         // The data row is rendered to text so that its opening tag can be spliced out.
         String tempStr = buildResultTableDataRow().toString();

         // replace the plain <tr> of the data row with the striping code
         int trIndex = tempStr.indexOf("<tr>");
         // Keeps everything before <tr>, inserts the stripe scriptlet, and resumes five characters
         // later, dropping the four characters of <tr> and the one character after them. For
         // example, if the text is "<tr>\n<td>", output resumes at "<td>".
         tempStr = tempStr.substring(0, trIndex) +  this.sb.toString() + 
                   tempStr.substring(trIndex + 5) + "\n";


         // The header row comes first, then a logic:iterate over the form's result property with
         // id result. The indexed tags and bean:write names in the row refer to that id.
         table.addElement(buildResultTableHeaderRow())
              .addElement(new MyJSP(LOGIC_IT).addTag("id", "result")
                                             .addTag("name", jspPrefix + "FindListForm")
                                             .addTag("property", "result")
                                             .addElement(tempStr));

         // add the page flipper
         table.addElement(buildPageFlipper());

         // The finished grid goes inside the form after the search table, so the checkboxes and
         // hidden fields post with it.
         form.addElement(table);
         fileHandle.println(form.toStr());

         // blank line
         fileHandle.println();

         // javascript functions
         fileHandle.println("<script language=\"JavaScript\" type=\"text/javascript\">");
         // The script body is wrapped in an HTML comment opener that the closing line at the end
         // matches.
         fileHandle.println("<!-- Begin");
         fileHandle.println();

         fileHandle.println("  window.onload = initPage;");
         fileHandle.println();
         fileHandle.println("  function initPage() {");
         // On load, the generated page passes the showAppTree cookie value to showTree; both
         // functions come from the included pages.
         fileHandle.println("     showTree(getCookie(\"showAppTree\"));");
         fileHandle.println("}");
         fileHandle.println();

         fileHandle.println("  function onAddNew(){");
         // Add New navigates to prefixEdit.do with no key parameter.
         fileHandle.println("\twindow.location =\"<%=request.getContextPath()%>/" + jspPrefix + "Edit.do\";");
         fileHandle.println("}");
         fileHandle.println();

         fileHandle.println("function onDeleteSelected() {");
         fileHandle.println("\tif (confirm('<bean:message bundle=\"" + props + "\" key=\"" + jspPrefix + ".delete.selected.confirm\" />')) {");
         // Delete Selected posts the form to prefixFLDeleteSelected.do. recCnt is the result size
         // read when the page renders, and colCnt is colCount fixed at generation time, giving for
         // example ?recCnt=25&colCnt=3.
         fileHandle.println("\t\tdocument.forms[0].action = \"" + jspPrefix + "FLDeleteSelected.do?recCnt=\" + <%=" + jspPrefix + "FindListForm.getResult().size()%> + \"&colCnt=" + colCount + "\" ;");
         fileHandle.println("\t\tdocument.forms[0].submit();");
         fileHandle.println("\t}");
         fileHandle.println("}");
         fileHandle.println();

         // onRefresh is emitted as an empty function.
         fileHandle.println("function onRefresh() {");
         fileHandle.println();
         fileHandle.println("}");
         fileHandle.println();

         fileHandle.println("function onAddSelected()");
         fileHandle.println("{");
         fileHandle.println("\tvar els = document.forms[0].elements;");
         fileHandle.println("\tvar txt = null;");
         fileHandle.println("\tvar val = null;");
         // multiple is true unless the request parameter multiple is exactly false, and it is
         // evaluated when the page renders.
         fileHandle.println("\tvar multiple = <%=!\"false\".equals(request.getParameter(\"multiple\"))%>;");
         fileHandle.println("\tvar numCheckboxes = -1;");
         fileHandle.println("");
         fileHandle.println("\t// scan checkboxes for selected rows");
         fileHandle.println("\tfor (var i = 0; i < els.length; i++)");
         fileHandle.println("\t{");
         fileHandle.println("\t\tif (els[i].type == \"checkbox\")");
         fileHandle.println("\t\t{");
         // Only checkboxes whose names begin with result are counted, so numCheckboxes ends up as
         // the 0-based row index of the current box.
         fileHandle.println("\t\t\tif (els[i].name.indexOf(\"result\") == 0)");
         fileHandle.println("            {");
         fileHandle.println("\t\t\t\tnumCheckboxes++;");
         fileHandle.println("\t\t\t\t");
         fileHandle.println("\t\t\t\tif (els[i].checked)");
         fileHandle.println("\t\t\t\t{");
         fileHandle.println("\t\t\t\t\t// extract the hidden values for this row from form");
         // For a checked row, col[1] supplies the display text and col[0] the value, both read
         // from the hidden fields each data row carries.
         fileHandle.println("\t\t\t\t\tvar elName = \"result[\" + numCheckboxes + \"].col[1].stringVal\";");
         fileHandle.println("\t\t\t\t\tvar elValue = \"result[\" + numCheckboxes + \"].col[0].stringVal\";");
         fileHandle.println("\t\t\t\t\t");
         fileHandle.println("\t\t\t\t\tval = els[elValue].value;");
         fileHandle.println("\t\t\t\t\ttxt = els[elName].value;");
         fileHandle.println("\t\t\t\t\t");
         fileHandle.println("\t\t\t\t\t// set value in caller");
         // The chosen pair goes to the opener's addCurrentSearchItem only when an opener window
         // exists.
         fileHandle.println("\t\t\t    \tif (window.opener)");
         fileHandle.println("\t\t\t    \t{");
         fileHandle.println("\t\t\t\t\t\tif (txt != null && val != null)");
         fileHandle.println("\t\t\t\t\t\t{");
         fileHandle.println("\t\t\t\t\t\t\twindow.opener.addCurrentSearchItem(txt, val);");
         fileHandle.println("\t\t\t\t\t\t}");
         fileHandle.println("\t\t\t\t\t}");
         fileHandle.println("\t\t\t\t\t");
         // In single-select mode the loop stops at the first checked row, so at most one pair is
         // sent.
         fileHandle.println("\t\t\t\t\tif (multiple == false)");
         fileHandle.println("\t\t\t\t\t{");
         fileHandle.println("\t\t\t\t\t\tbreak;");
         fileHandle.println("\t\t\t\t\t}");
         fileHandle.println("            \t}");
         fileHandle.println("\t\t\t}");
         fileHandle.println("\t\t}");
         fileHandle.println("\t}");
         fileHandle.println("\t\t");
         fileHandle.println("\tif (txt == null & val == null)");
         fileHandle.println("\t{");
         fileHandle.println("\t\treturn;");
         fileHandle.println("\t}");
         fileHandle.println("\t    ");
         // closeWin runs only if some row supplied a text or a value; with nothing checked, the
         // function returns first and the window stays open.
         fileHandle.println("\tcloseWin();");
         fileHandle.println("}");
         fileHandle.println("");
         fileHandle.println("");
         fileHandle.println("function onFind()");
         fileHandle.println("{");
         // Find appends the request parameters, the current result size and colCount to the form
         // action and returns true.
         fileHandle.println("\tdocument.forms[0].action += \"?<%=reqParams%>\" + \"&recCnt=\" + <%= " + jspPrefix + "FindListForm.getResult().size()%> + \"&colCnt=" + this.colCount + "\" ;");
         fileHandle.println("\treturn true;");
         fileHandle.println("}");
         fileHandle.println();

         // Emits an empty handler whose name matches the extra toolbar button chosen by the same
         // isResetSelected value; 0 emits neither.
         if (this.isResetSelected > 0)
         {
             if (this.isResetSelected == IS_RESET_SELECTED)
             {
                 fileHandle.println("function onResetSelected()");
                 fileHandle.println("{");
                 fileHandle.println("}");
             }
             else
             if (this.isResetSelected == IS_RESTART_SELECTED)
             {
                 fileHandle.println("function onRestartSelected()");
                 fileHandle.println("{");
                 fileHandle.println("}");
             }
         }

         // blank line
         fileHandle.println();

         // Closes the comment wrapper and the script element opened above.
         fileHandle.println("//End --> ");
         fileHandle.println("</script> ");

         fileHandle.flush();
         fileHandle.close();
         theFileWriter.close();
    }

    /**
     * Builds the one-row search table: hidden primaryTable and dispCols fields, the Find/where
     * prompts, a select of searchCols, a select over the srchOpt collection, the search text box
     * and the Find button. dispCols is "pkid#" followed by colNames with commas turned into '#',
     * so "name,description" gives pkid#name#description.
     */
    public MyXML buildFLSelectTable() throws IOException {
        MyXML table = new MyXML(TABLE)
              .addTag("summary",
                             new MyJSP(BEAN_MSG)
                             .addTag("key", "table.summary.searchOpt")
                             .toStr()
                      )
              .addTag("class", "content-form");

       // The select posts its choice as searchField.
       MyXML sel = new MyXML(HTML_SEL)
                       .addTag("property", "searchField")
                       .addTag("size", "1");

       // Each searchCols entry becomes an option valued by the column, with key prompt.<column>.
       // For example, "name,description" yields the options name and description; an empty
       // searchCols yields an empty select.
       StringTokenizer st = new StringTokenizer(this.searchCols, ",");
       String token = "INVALID";
       while (st.hasMoreTokens())
       {
          token = st.nextToken();
          sel.addElement(new MyJSP(HTML_OPT)
                         .addTag("value", token)
                         .addTag("key", "prompt." + token));
       }

       // add the first row
       table.addElement
       (
       new MyXML(TR)
       .addElement
       (
           new MyXML(TD).addTag("class", "content-label")
      	   .addElement(new MyJSP(HTML_HIDE)
                       .addTag("property", "primaryTable")
	   	       .addTag("value", tableName))
           .addElement(new MyJSP(HTML_HIDE)
                       .addTag("property", "dispCols")
		               .addTag("value", "pkid#" + this.colNames.replace(',', '#')))

           .addElement(new MyJSP(BEAN_MSG, NBSP)
                       .addTag("key", "prompt.find"))
           .addElement(new MyJSP(BEAN_MSG, NBSP)
                       .addTag("key", jspPrefix + ".prompt." + jspPrefix)
                       .addTag("bundle", props))
           .addElement(new MyJSP(BEAN_MSG, NBSP)
                       .addTag("key", "prompt.where"))
           // search field - load from properties
           .addElement(sel)
           // search options
           .addElement
           (
            new MyXML(HTML_SEL)
            .addTag("property", "searchLimit")
            .addTag("size", "1")
            .addElement
            (
              new MyJSP(HTML_OPTS, NBSP)
              .addTag("collection", "srchOpt")
              .addTag("property", "val")
              .addTag("labelProperty", "text")
            )
           )
           .addElement(new MyJSP(HTML_TEXT, NBSP)
                       .addTag("property", "searchString"))
           .addElement(
            new MyXML(HTML_SUB)
            .addTag("property", "findButton")
            .addElement(
             new MyJSP(BEAN_MSG)
              .addTag("key", "button.find")
              )
            )
       )
       );

       // The table is returned unrendered so that the caller can nest it inside the form.
       table.setPrettyPrint(true);
       return table;
    }

    /**
     * Produces an ECS TR with an empty delete-column cell, one TH per colNames entry keyed
     * prefix.heading.<column> in the props bundle, and a copy heading when isCopy is set. The
     * column order matches the cells of buildResultTableDataRow.
     */
    public TR buildResultTableHeaderRow() throws IOException {

        TR row = new TR();
        String token = "INVALID";

        // The first header cell stands above the checkbox column and holds only a non-breaking
        // space.
        row.addElement
        (
          new MyXML(TH)
          .addTag("class", "content-grid-th-delete") // th child of class
          .setTagText(NBSP)
        );

        StringTokenizer st = new StringTokenizer(this.colNames, ",");
        st.countTokens();

        while (st.hasMoreTokens())
        {
            token = st.nextToken();
            // Column headings use the props bundle, while the copy heading uses the default
            // bundle's heading.copy key.
            row.addElement(new TH()
                            .addElement(
                             new MyJSP(BEAN_MSG)
                              .addTag("key", jspPrefix + ".heading." + token)
                              .addTag("bundle", props)
                              )
                             );
        }

        if (this.isCopy)
        {
            row.addElement(new TH()
                            .addElement(
                             new MyJSP(BEAN_MSG)
                              .addTag("key", "heading.copy")
                              )
                             );
        }

        // The row is returned unrendered, to be added to the grid as its first row.
        row.setPrettyPrint(true);
        return row;
    }

    /**
     * Builds the row repeated by the iterate tag: a first cell holding the checkbox and the hidden
     * col[0] and col[1] fields, a cell per column, and an optional copy cell. Its rendered text
     * begins with <tr>, which createFindListContentJSP swaps for the stripe scriptlet.
     */
    public TR buildResultTableDataRow() throws IOException {

        TR row = new TR();
        // The checkbox shows when the session permission is at least 2, or below 2 only in lookup
        // mode. With multiple=false it gets clearAllButMe(this) so that checking one box clears
        // the rest. The hidden col[0] and col[1] fields are what onAddSelected reads.
        row.setPrettyPrint(true);

        //
        // check box logic
        //
        row.addElement
        (
         new MyXML(TD).addTag("class", "content-grid-td-delete") // td child of class
         .addElement                       
          (
              new MyXML(LOGIC_GE)
              .addTag("name", "permission")
              .addTag("value", "2")
              .addTag("scope", "session")
              .addElement
              (          
                new MyXML(LOGIC_EQ)
                .addTag("value", "false")
                .addTag("parameter", "multiple")
                .addElement
                (
                  new MyJSP(NEST_CHK)
                  .addTag("styleClass", "content-nogroove")
                  .addTag("name", "result")
                  .addTag("property", "chked")
                  .addTag("indexed", "true")
                  .addTag("value", "true")
                  .addTag("onclick", "clearAllButMe(this)")
                )
              )
              .addElement
              (
                new MyXML(LOGIC_NEQ)
                .addTag("value", "false")
                .addTag("parameter", "multiple")
                .addElement
                (
                  new MyJSP(NEST_CHK)
                  .addTag("styleClass", "content-nogroove")
                  .addTag("name", "result")
                  .addTag("property", "chked")
                  .addTag("indexed", "true")
                  .addTag("value", "true")
                )
              )
          )
          .addElement
          (
             new MyXML(LOGIC_LT)
             .addTag("name", "permission")
             .addTag("value", "2")
             .addTag("scope", "session")
             .addElement
             (
               new MyXML(LOGIC_EQ)
               .addTag("value", "true")
               .addTag("parameter", "lookup")
               .addElement
               (
               new MyXML(LOGIC_EQ)
               .addTag("value", "false")
               .addTag("parameter", "multiple")
                  .addElement
                  (
                    new MyJSP(NEST_CHK)
                    .addTag("styleClass", "content-nogroove")
                    .addTag("name", "result")
                    .addTag("property", "chked")
                    .addTag("indexed", "true")
                    .addTag("value", "true")
                    .addTag("onclick", "clearAllButMe(this)")
                  )
               )
               .addElement
               (
               new MyXML(LOGIC_NEQ)
               .addTag("value", "false")
               .addTag("parameter", "multiple")
                  .addElement
                  (
                    new MyJSP(NEST_CHK)
                    .addTag("styleClass", "content-nogroove")
                    .addTag("name", "result")
                    .addTag("property", "chked")
                    .addTag("indexed", "true")
                    .addTag("value", "true")
                  )
               )
              )
         )
        .addElement
        (
              new MyJSP(HTML_HIDE)
              .addTag("name", "result")
              .addTag("property", "col[0].stringVal")
              .addTag("indexed", "true")
        )
        .addElement
        (
              new MyJSP(HTML_HIDE)
              .addTag("name", "result")
              .addTag("property", "col[1].stringVal")
              .addTag("indexed", "true")
        )
        );

        //
        // get my column names
        //
        int ctr = 0;

        // Column indexes are shifted by one because col[0] holds the pkid: the first name shows
        // col[1], the next col[2], and so on.
        StringTokenizer st = new StringTokenizer(this.colNames, ",");
        String token = "INVALID";
        st.countTokens();

        while (st.hasMoreTokens())
        {
            token = st.nextToken();

            // The first column is the record label: outside lookup mode it is a link, and in
            // lookup mode it is plain text.
            if (ctr == 0)
            {
                    // The link goes to /prefixEdit.do with key taken from col[0] and shows col[1]
                    // with filtering on, so markup in the value is escaped.
                    row.addElement(
                         new MyXML(TD_NOWRAP, NBSP) // td, child of class, has embedded elements
                         .addElement
                         (
                         new MyXML(LOGIC_NEQ)
                         .addTag("value", "true")
                         .addTag("parameter", "lookup")
                         .addElement
                         (
                           new MyXML(HTML_LINK, NBSP)
                           .addTag("styleClass", "content-grid-link")
                           .addTag("page", "/" + jspPrefix + "Edit.do")
                           .addTag("paramId", "key")
                           .addTag("paramName", "result")
                           .addTag("paramProperty", "col[0].stringVal")
                           .addElement // text context inside of link
                           (
                            new MyJSP(BEAN_WRITE)
                            .addTag("name", "result")
                            .addTag("property", "col[1].stringVal")
                            .addTag("filter", "true")
                           )
                         )
                         )
                         .addElement
                         (
                           new MyXML(LOGIC_EQ)
                           .addTag("parameter", "lookup")
                           .addTag("value", "true")
                           .addElement
                           (
                             new MyJSP(BEAN_WRITE)
                             .addTag("name", "result")
                             .addTag("property", "col[1].stringVal")
                             .addTag("filter", "true")
                           )   
                         )    
                    );

                   // ctr is set to 1 here and incremented just below, so the second column reads
                   // col[2]. Trace for name,desc,type: name→col[1], desc→col[2], type→col[3].
                   ctr = 1;
                }
                else
                {
                   // Later columns are plain filtered writes of col[ctr] in a nowrap cell.
                   row.addElement
                   (
                    new MyXML(TD_NOWRAP)
                    .addElement
                    (
                      new MyJSP(BEAN_WRITE, NBSP)
                      .addTag("name", "result")
                      .addTag("property", "col[" + ctr + "].stringVal")
                      .addTag("filter", "true")
                    )
                   );
               }

            ctr++;
        }

        // The copy cell links to prefixEdit.do with clone=1 and the row's pkid as key. It appears
        // only when the permission is at least 2 and lookup is not true.
        if (isCopy)
        {
            row.addElement
            (
             new MyXML(LOGIC_GE)
             .addTag("name", "permission")
             .addTag("value", "2")
             .addTag("scope", "session")
             .addElement
             (
              new MyXML(LOGIC_NEQ)
              .addTag("value", "true")
              .addTag("parameter", "lookup")
              .addElement
              (
               new MyXML(TD_NOWRAP)                              
               .addElement(
                new MyXML(A)
                 .addTag("href", "<%=request.getContextPath()%>/" + jspPrefix + "Edit.do?clone=1&key=<bean:write name=\"result\" property=\"col[0].stringVal\"/>")
                 .addElement(
                   new MyJSP(IMG)
                   .addTag("class", "content-grid-button-image")
                   .addTag("src", "<%=request.getContextPath()%>/themes/<%=mainTheme%>/Copy16.gif")
                   .addTag("alt", "<bean:message key=\"toolbar.copy\"/>")
                   .addTag("title", "<bean:message key=\"toolbar.copy\"/>")
                 ).setPrettyPrint(false)
                )
              )
            )
           ); // end of TD_NOWRAP
        }

        // The row is returned unrendered; the caller renders it to text for the <tr> splice.
        return row;
    }

    /**
     * Builds the row below the grid. Outside lookup mode it offers Add New and, when results
     * exist, Select All, Clear All and Delete Selected. In lookup mode it offers Add Selected and
     * Close. When the result is not empty it adds the page jump control, a rows-per-page label and
     * the page size selector.
     */
    public MyXML buildPageFlipper() throws IOException {

        MyXML row = new MyXML(TR)
                        .addTag("class", "content-pageflipper");

        // Both paging controls post back to prefixFindList.do with the current reqParams and page
        // the tableName + "Collection" collection, so a tableName of device gives
        // deviceCollection.
        row.addElement(
            new MyXML(TD)
            .setTagText(NBSP)
            )
           .addElement(
            new MyXML(TD)
            .addTag("colspan", "3")
            .addElement
            (
             new MyXML(LOGIC_NEQ)
             .addTag("value", "true")
             .addTag("parameter", "lookup")
             .addElement(
              new MyXML(LOGIC_GE)
              .addTag("name", "permission")
              .addTag("value", "2")
              .addTag("scope", "session")
              .addElement(
               new MyJSP(INPUT)
               .addTag("type", "button")
               .addTag("onclick", "onAddNew()")
               .addTag("value", "<bean:message key=\"button.addNew\"/>")
              )
             )
             .addElement
             (
                new MyXML(LOGIC_NE)
                .addTag("name", jspPrefix + "FindListForm")
                .addTag("property", "result")
                .addTag("scope", "request")
                .addElement
                (
                  new MyXML(LOGIC_GE)
                  .addTag("name", "permission")
                  .addTag("value", "2")
                  .addTag("scope", "session")
                  .addElement(
                    new MyJSP(INPUT)
                    .addTag("type", "button")
                    .addTag("onclick", "javascript:onSelectAll(true)")
                    .addTag("value", "<bean:message key=\"button.selectAll\"/>")
                   )
                   .addElement(
                      new MyJSP(INPUT)
                      .addTag("type", "button")
                      .addTag("onclick", "javascript:onSelectAll(false)")
                      .addTag("value", "<bean:message key=\"button.clearAll\"/>")
                    )
                    .addElement
                    (
                     new MyJSP(INPUT)
                     .addTag("type", "button")
                     .addTag("onclick", "onDeleteSelected()")
                     .addTag("value", "<bean:message key=\"button.deleteSelected\"/>")
                    ) // end of INPUT
                 ) // end of new MyXML(LOGIC_GE)
             )
           ) // end of first LOGIC_NEQ
           .addElement
           (
            new MyXML(LOGIC_EQ)
             .addTag("value", "true")
             .addTag("parameter", "lookup")
             .addElement
             (
                new MyXML(LOGIC_GE)
                .addTag("name", "permission")
                .addTag("value", "2")
                .addTag("scope", "session")
                .addElement(
                    new MyXML(HTML_BUT)
                    .addTag("onclick", "onAddSelected()")
                    .addTag("property", "addSelectedButton")
                            .addElement
                            (
                             new MyJSP(BEAN_MSG)
                             .addTag("key", "button.addSelected")
                            )                            
                    )
             )
             .addElement
             (
                new MyXML(HTML_BUT)
                .addTag("onclick", "closeWin()")
                .addTag("property", "clsButton")
                        .addElement
                        (
                         new MyJSP(BEAN_MSG)
                         .addTag("key", "button.close")
                        )                            
             )
            )
           .addElement
           (
            new MyXML(LOGIC_NE, NBSP + NBSP)
            .addTag("name", jspPrefix + "FindListForm")
            .addTag("property", "result")
            .addTag("scope", "request")
            .addElement(
                            new MyJSP(CUSAC_PC, NBSP + NBSP)
                            .addTag("theme", "<%=mainTheme%>")
                            // the next line is using JSP language
                            .addTag("action", "<%= \"/" + jspPrefix + "FindList.do?\" + reqParams%>")
                            // this is needed for the form bean
                            .addTag("collectionName", tableName + "Collection")
                            .addTag("buttontext", "pagejumpcontrol.buttontext")
                            .addTag("accesskey", "m")
                       )
            .addElement(new
                        MyXML(SPAN, new MyJSP(BEAN_MSG)
                        .addTag("key", "label.rowsPerPage")
                        .toString())
                        .addTag("class", "content-pageflipper-label")
                        )
            .addElement(new MyJSP(CUSAC_PS)
                        .addTag("action", "<%= \"/" + jspPrefix + "FindList.do?\" + reqParams%>")
                        .addTag("collectionName", tableName + "Collection")
                        .addTag("onChange", "setPageSize(this)")
                        .addTag("options", "<%=params.getPagesizeOption(\"\")%>")
                        )
            )
          );

      // The row is returned unrendered and added as the grid's last row.
      return row;
    }

    /**
     * Writes prefix-toolbar.jsp for the edit page. Save shows to users with permission 2 or more.
     * Delete, any Copy, any Reset or Restart, and Add New appear only when the form's pkid is not
     * empty, that is, for an existing record.
     */
    public void createXXXToolbarJSP() throws IOException {

        // create file
        theFile = new File(jspPrefix + "-toolbar.jsp");
        theFile.createNewFile();
        theFileWriter = new FileWriter(theFile);
        fileHandle = new PrintWriter(theFileWriter);

        // The header is written before the branch, so every variant shares the same taglibs and
        // themes include.
        createGenericToolbar();

        System.out.println(jspPrefix + "-toolbar.jsp");

        // isReset matters here only when isCopy is set; without copy support the toolbar has just
        // Save, Delete and Add New.
        if (this.isCopy)
        {
           if (this.isReset > 0)
           {
              // Mode 1 adds ResetDevices with the reset key and mode 2 adds RestartDevices with
              // the restart key, both between Copy and Add New.
              if (this.isReset == IS_RESET)
              {
                 fileHandle.println(
                    new MyXML("div").addElement(
                     new MyXML(LOGIC_GE)
                     .addTag("name", "permission")
                     .addTag("value", "2")
                     .addTag("scope", "session")
                     .addElement(
                       new MyTB("Save", "Save16", "save", false)
                     )
                     .addElement
                     (
                      new MyXML(LOGIC_NE)
                      .addTag("name", "" + jspPrefix + "Form")
                      .addTag("property", "pkid")
                      .addElement
                      (
                        new MyTB("Delete", "Delete16", "delete", false)
                      )
                      .addElement(
                        new MyTB("Copy", "Copy16", "copy", false)
                      )
                      .addElement
                      (
                        new MyTB("ResetDevices", "Reset16", "reset", false)
                      )
                      .addElement
                      (
                        new MyTB("AddNew", "New16", "add", false)
                      )
                     ).setPrettyPrint(true)
                    )
                 );
              }
              else
              if (this.isReset == IS_RESTART)
              {
                 fileHandle.println(
                    new MyXML("div").addElement(
                     new MyXML(LOGIC_GE)
                     .addTag("name", "permission")
                     .addTag("value", "2")
                     .addTag("scope", "session")
                     .addElement(
                       new MyTB("Save", "Save16", "save", false)
                     )
                     .addElement
                     (
                      new MyXML(LOGIC_NE)
                      .addTag("name", "" + jspPrefix + "Form")
                      .addTag("property", "pkid")
                      .addElement
                      (
                        new MyTB("Delete", "Delete16", "delete", false)
                      )
                      .addElement(
                        new MyTB("Copy", "Copy16", "copy", false)
                      )
                      .addElement
                      (
                        new MyTB("RestartDevices", "Reset16", "restart", false)
                      )
                      .addElement
                      (
                        new MyTB("AddNew", "New16", "add", false)
                      )
                     ).setPrettyPrint(true)
                    )
                 );
              }
           }
           else // no reset
           {
              // With copy support but no reset mode, the toolbar is Save, Delete, Copy and Add
              // New.
              fileHandle.println(
                    new MyXML("div").addElement(
                     new MyXML(LOGIC_GE)
                     .addTag("name", "permission")
                     .addTag("value", "2")
                     .addTag("scope", "session")
                     .addElement(
                       new MyTB("Save", "Save16", "save", false)
                     )
                     .addElement
                     (
                      new MyXML(LOGIC_NE)
                      .addTag("name", "" + jspPrefix + "Form")
                      .addTag("property", "pkid")
                      .addElement
                      (
                        new MyTB("Delete", "Delete16", "delete", false)
                      )
                      .addElement(
                        new MyTB("Copy", "Copy16", "copy", false)
                      )
                      .addElement
                      (
                        new MyTB("AddNew", "New16", "add", false)
                      )
                     ).setPrettyPrint(true)
                    )
                 );
           }
        }
        else
        {
           // Without copy support, the toolbar is Save, plus Delete and Add New for an existing
           // record.
           fileHandle.println(
                    new MyXML("div").addElement(
                     new MyXML(LOGIC_GE)
                     .addTag("name", "permission")
                     .addTag("value", "2")
                     .addTag("scope", "session")
                     .addElement(
                       new MyTB("Save", "Save16", "save", false)
                     )
                     .addElement
                     (
                      new MyXML(LOGIC_NE)
                      .addTag("name", "" + jspPrefix + "Form")
                      .addTag("property", "pkid")
                      .addElement
                      (
                        new MyTB("Delete", "Delete16", "delete", false)
                      )
                      .addElement
                      (
                        new MyTB("AddNew", "New16", "add", false)
                      )
                     ).setPrettyPrint(true)
                    )
           );
        }

        fileHandle.flush();
        fileHandle.close();
        theFileWriter.close();
    }

    /**
     * Writes prefix-jumpmenu.jsp: a related-links select that offers "back to find list"
     * (preselected) and, for an existing record, a dependency-records entry, followed by a Go
     * button.
     */
    public void createXXXJumpmenuJSP() throws IOException {

        // create file
        theFile = new File(jspPrefix + "-jumpmenu.jsp");
        theFile.createNewFile();
        theFileWriter = new FileWriter(theFile);
        fileHandle = new PrintWriter(theFileWriter);
        String inputString = null;

        System.out.println(jspPrefix + "-jumpmenu.jsp");

        // page directive
        fileHandle.println(new MyJSP(PAGE)
                   .addTag("contentType", "text/html; charset=utf-8")
                   .addTag("language", "java")
                   .toStr());

         // bean tld
         fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-bean.tld")
                  .addTag("prefix", "bean")
                  .toStr());

         // logic tld
         fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-logic.tld")
                  .addTag("prefix", "logic")
                  .toStr());


        // blank line
        fileHandle.println();

        // themes
        fileHandle.println(new MyJSP(INCLUDE)
                   .addTag("file", "/WEB-INF/pages/themes.jsp")
                   .toStr());

        // blank line
        fileHandle.println();

        // The Go button is an ECS input whose click calls MM_jumpMenuGo on the menu1 select with
        // the context path.
        input in = new input().setType("button").setValue("<bean:message key='applicationlinks.go' />");
        in.setOnClick("MM_jumpMenuGo('menu1','window','<%=request.getContextPath()%>', 1)");

        // Removes the self-closing slash from the rendered input, so <input .../> becomes <input
        // ...>. strip_end_tag returns null when the text does not end in />, and the check below
        // then keeps the original text.
        inputString = strip_end_tag(in.toString());

        if (inputString == null)
            inputString = in.toString();
        
        // jsp useBean
        jsp_useBean jub = new jsp_useBean();
        // Declares the edit form bean in request scope so that the logic:notEmpty test below can
        // read its pkid.
        jub.setId(jspPrefix + "Form")
           .setScope("request")
           .set_Class("com.cisco.ccm.admin.forms." + javaPrefix + "Form");
        fileHandle.println(jub.toString());

        MyXML div = new MyXML("DIV").addTag("class", "content-jumpmenu");
        // Newline strings between children keep each part on its own line in the written page.
        div.addElement("\n");

        div.addElement
        (
            new MyXML(SPAN)
            .addTag("class", "label")
            .addElement(
                new MyJSP(BEAN_MSG).addTag("key", "header.relatedLinks")
            )
        )
        .addElement("\n");

        // The select's name and id, menu1, must match the first argument passed to MM_jumpMenuGo.
        div.addElement
        (
          new MyXML(SEL)
          .addTag("name", "menu1")
          .addTag("id", "menu1")
          .addElement
          (
            new MyXML(OPT)
            .addTag("value", "/" + jspPrefix + "FindList.do")
            .addTag("selected", "selected")
            .addElement(
              new MyJSP(BEAN_MSG).addTag("key", "link.backToFindList")
            )
          )
          .addElement
          (
            new MyXML(LOGIC_NE)
            .addTag("name", jspPrefix + "Form")
            .addTag("property", "pkid")
            .addTag("scope", "request")
            .addElement
            (
              new MyXML(OPT)
              .addTag("value", "/whousesme.do")
              .addElement
              (
                new MyJSP(BEAN_MSG).addTag("key", "link.dependencyRecords")
              )
             )
            )
           )
        .addElement("\n");

        // The Go button is added as raw text, since it is already rendered.
        div.addElement(inputString)
        .addElement("\n");

        div.setPrettyPrint(true);
        fileHandle.println(div.toStr());

        fileHandle.flush();
        fileHandle.close();
        theFileWriter.close();
    }

    /**
     * Writes prefix.jsp, the edit page shell: a Tiles insert of ccmadmin.layout filling tree,
     * title, titlebar, toolbar, jumpmenu, content, pagebanner and menubar. Unlike the find list
     * shell, no part depends on the lookup parameter.
     */
    public void createXXXJSP() throws IOException {

        // create file
        theFile = new File(jspPrefix + ".jsp");
        theFile.createNewFile();
        theFileWriter = new FileWriter(theFile);
        fileHandle = new PrintWriter(theFileWriter);
        System.out.println(jspPrefix + ".jsp");

        // page
        fileHandle.println(new
                 MyJSP(PAGE)
                  .addTag("language", "java")
                  .toStr());

        // taglibs
        fileHandle.println(new
                 MyJSP(TAGLIB)
                  .addTag("uri", "/WEB-INF/tlds/struts-tiles.tld")
                  .addTag("prefix", "tiles")
                  .toStr());

        // blank line
        fileHandle.println();

        // The prefix-specific pieces are read from /WEB-INF/pages/<prefix>/, matching the names
        // written by the other create methods.
        MyXML tiles = new MyXML(TILES_INSERT)
              .addTag("definition", "ccmadmin.layout")
              .addTag("flush", "true");

        // embedded code
        tiles.addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "tree")
               .addTag("value", "/WEB-INF/pages/includes/appl-tree.jsp")
               )
               ).addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "title")
               .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "-title.jsp")
               )
               ).addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "titlebar")
               .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "-title.jsp")
               )
               ).addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "toolbar")
               .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "-toolbar.jsp")
               )
               ).addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "jumpmenu")
               .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "-jumpmenu.jsp")
              )
              ).addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "content")
               .addTag("value", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "-content.jsp")
               )    
               ).addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "pagebanner")
               .addTag("value", "/WEB-INF/pages/includes/page-header.jsp")
               )
               ).addElement
              (
               (
               new MyJSP(TILES_PUT)
               .addTag("name", "menubar")
               .addTag("value", "/WEB-INF/pages/includes/menubar.jsp")
               )
               );

       // The tree is rendered only once it is fully built, just before printing.
       tiles.setPrettyPrint(true);

       fileHandle.println(tiles.toStr());

       fileHandle.flush();
       fileHandle.close();
       theFileWriter.close();
  }

    /**
     * Turns a comma list of column specs into a two-column form table, one row per spec with a
     * label and an input chosen by type, and appends each column name to myConfigCols. A spec is
     * [*]name?TYPE, so *name?TEXT gives a required text field for name and adds name to
     * myConfigCols.
     */
    public MyXML buildConfigurationTable(String _cols) throws IOException {
       boolean isRequired = false;

       MyXML table = new MyXML(TABLE);
       table.addTag("class", "content-form");
       table.addTag("summary", "");

       // Splitting only on commas means a spec cannot itself contain a comma.
       StringTokenizer st = new StringTokenizer(_cols, ",");
       String token = "INVALID";
       st.countTokens();

       while (st.hasMoreTokens())
       {
            token = st.nextToken();
            // Everything before the first '?' is the name and everything after it is the type.
            // Without a '?', indexOf returns -1 and substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            String colName = token.substring(0, token.indexOf("?"));
            String colType = token.substring(token.indexOf("?") + 1);

            // a leading * marks a required item
            if (colName.startsWith("*"))
            {
                // The flag is reset after each row, so one required column does not mark the next.
                isRequired = true;
                colName = colName.substring(1);
            }

            // construct label
            Label label = new Label().setFor(colName.toUpperCase());
            // The label's for attribute is the upper-cased column name, matching the styleId given
            // to the text inputs.
            MyXML myTD = new MyXML(TD);
            MyXML myTD2 = null;
            // The label text comes from key prefix.<column in lower case> in the props bundle;
            // required columns get label.required appended after it.
            label.addElement(
                 new MyJSP(BEAN_MSG)
                 .addTag("key", jspPrefix + "." + colName.toLowerCase())
                 .addTag("bundle", props)
            );

            if (isRequired)
            {
                 label.addElement
                  (
                    new MyJSP(BEAN_MSG)
                    .addTag("key", "label.required")
                  );
            }

            // Types are matched ignoring case. TEXT gives a text box of size and maxlength 50; SEL
            // and FIND give a select over an options collection; RADIO gives a radio; CHECK gives
            // a checkbox; any other type falls back to TEXT with a console warning.
            if (colType.equalsIgnoreCase("TEXT"))
            {
               myTD.addElement(
                new MyJSP(HTML_TEXT)
                .addTag("property", colName)
                .addTag("size", "50")
                .addTag("maxlength", "50")
                .addTag("styleId", colName.toUpperCase())
                );
            }
            else
            if (colType.equalsIgnoreCase("SEL"))
            {
               // The select is bound to prefixForm and the column, and its options come from an
               // optionsCollection with text labels and val values.
               myTD.addElement(
                 new MyXML(HTML_SEL)
                 .addTag("name", jspPrefix + "Form")
                 .addTag("size", "1")
                 .addTag("property", colName)
                 .addElement(
                   new MyJSP(HTML_OPT_COL)
                   .addTag("label", "text")
                   .addTag("value", "val")
                   .addTag("property", "UNDEFINED - TODO")
                  )
                );

            }
            else
            if (colType.equalsIgnoreCase("RADIO"))
            {
               myTD.addElement(
                 new MyJSP(HTML_RADIO)
                 .addTag("value", "UNDEFINED - TODO")
                 .addTag("property", colName)
                 );
            }
            else
            if (colType.equalsIgnoreCase("CHECK"))
            {
               // The checkbox carries only the column property, so its checked value is the tag's
               // own default.
               myTD.addElement(
                 new MyJSP(HTML_CHK)
                 .addTag("property", colName)
                 );
            }
            else
            if (colType.equalsIgnoreCase("FIND"))
            {
               myTD.addElement(
                 new MyXML(HTML_SEL)
                 .addTag("name", jspPrefix + "Form")
                 .addTag("size", "1")
                 .addTag("property", colName)
                 .addElement(
                   new MyJSP(HTML_OPT_COL)
                   .addTag("label", "text")
                   .addTag("value", "val")
                   .addTag("property", "UNDEFINED - TODO")
                  )
                );

               // construct the lookup button
               myTD2 = new MyXML(TD);
               myTD2.addElement
               (
                 new MyXML(HTML_BUT)
                 .addTag("property", "lookupButton")
                 .addTag("onclick", "search('" + colName + "', 'TODO-FindList.do', 'false')")
                 .addElement
                 (
                   new MyJSP(BEAN_MSG)
                   .addTag("key", "button.lookup")
                 )
               );
            }
            else // default
            {
               System.out.println("UNDEFINED TYPE :: " + colType + " DEFAULT HTML:TEXT WAS USED");
               // The fallback is the same 50-character text box as TEXT, so an unknown type still
               // yields a usable field.
               myTD.addElement(
                new MyJSP(HTML_TEXT)
                .addTag("property", colName)
                .addTag("size", "50")
                .addTag("maxlength", "50")
                .addTag("styleId", colName.toUpperCase())
                );
           }

           label.setPrettyPrint(true);
           // Each row holds the label cell and then the input cell.
           table.addElement(
             new MyXML(TR)
             .addElement(
               (
                 new MyXML(TD)
                 .addElement(label)
               )  
             )
             .addElement(
               myTD
             )
            );

           // reset so old strg is not used
            isRequired = false;

            // The name is stored without its '*' mark, and columns from every section accumulate
            // in one list across calls.
            if (this.myConfigCols == null)
                this.myConfigCols = colName;
            else
                this.myConfigCols += "," + colName;
       } // end of while loop

       // The table is returned unrendered to be wrapped in a fieldset.
       return table;
   } // end of method

   /**
    * Splits a section spec at its first colon into the section name and its column specs, records
    * the name in myFieldSets, and returns a fieldset with a legend keyed prefix.section.<name>
    * around the configuration table. For example, general:*name?TEXT,desc?TEXT gives section
    * general with two rows. Without a colon, substring throws StringIndexOutOfBoundsException.
    */
   public FieldSet buildFieldSet(String _fieldSet) throws IOException {
       FieldSet fs = new FieldSet();
       Legend le = new Legend();

       // break the string into 2 tokens
       String fsn = _fieldSet.substring(0, _fieldSet.indexOf(":"));
       // Everything after the first colon is passed on, so further colons stay in the column
       // specs.
       String cols = _fieldSet.substring(_fieldSet.indexOf(":") + 1);

       if (myFieldSets == null)
           myFieldSets = fsn;
       else
           myFieldSets += "," + fsn;

       // build legend
       le.setStyle("color: #666699; font-weight: bold");
       le.addElement
       (
            new MyJSP(BEAN_MSG)
            .addTag("key", jspPrefix + ".section." + fsn)
            .addTag("bundle", props)
       );

       // This call also appends the section's columns to myConfigCols.
       MyXML table = buildConfigurationTable(cols);

       fs.addElement(le);
       fs.addElement(table);
       fs.setPrettyPrint(true);
       return fs;
   }

    /**
     * Writes prefix-content.jsp, the edit form: taglibs, the hidden pkid, the validation tag, one
     * fieldset per conCols section, a button table and the scripts. It then writes the resource
     * file and the form bean, which need the myConfigCols and myFieldSets built while the
     * fieldsets were made, so those two calls stay after this body.
     */
    public void createXXXContentJSP() throws IOException {
     String str = null;

     // create file
     theFile = new File(jspPrefix + "-content.jsp");
     theFile.createNewFile();
     theFileWriter = new FileWriter(theFile);
     fileHandle = new PrintWriter(theFileWriter);
     System.out.println(jspPrefix + "-content.jsp");

     // page directive
     fileHandle.println(new MyJSP(PAGE)
                .addTag("contentType", "text/html;charset=UTF-8")
                .addTag("language", "java")
                .toStr());


     // bean tld
     fileHandle.println(new
             MyJSP(TAGLIB)
              .addTag("uri", "/WEB-INF/tlds/struts-bean.tld")
              .addTag("prefix", "bean")
              .toStr());

     // html tld
     fileHandle.println(new
             MyJSP(TAGLIB)
              .addTag("uri", "/WEB-INF/tlds/struts-html.tld")
              .addTag("prefix", "html")
              .toStr());


     // logic tld
     fileHandle.println(new
             MyJSP(TAGLIB)
              .addTag("uri", "/WEB-INF/tlds/struts-logic.tld")
              .addTag("prefix", "logic")
              .toStr());

     // cusac tld
     fileHandle.println(new
             MyJSP(TAGLIB)
              .addTag("uri", "/WEB-INF/tlds/cusac-taglibs.tld")
              .addTag("prefix", "cusac")
              .toStr());

     // blank line
     fileHandle.println();

     // ccm admin tld
     fileHandle.println(new
             MyJSP("%@taglib")
              .addTag("uri", "/WEB-INF/tlds/ccm-admin-taglibs.tld")
              .addTag("prefix", "ccmadmin")
              .toStr());

     // blank line
     fileHandle.println();

     // themes
     fileHandle.println(new MyJSP(INCLUDE)
               .addTag("file", "/WEB-INF/pages/themes.jsp")
               .toStr());

     // blank line
     fileHandle.println();


     // form tld
     MyXML form = new MyXML(HTML_FORM);
     // The form posts to /prefixEdit by default, and the scripts below retarget it to Save or
     // Delete. focus names the field called name.
     form.addTag("action", "/" + jspPrefix + "Edit").addTag("focus", "name");

     // CUSAC Page Banner
     form.addElement(
           new MyJSP(CUSAC_PB).addTag("theme", "<%=mainTheme%>")
           );

     // add primary key
     form.addElement(
           new MyJSP(HTML_HIDE).addTag("property", "pkid")
           );


     //////////////////////////////
     // Validation Framework
     //////////////////////////////
     form.addElement(
           new MyJSP(CCM_VALIDATION)
           .addTag("enableRegExp", validation_enableRegExp)
           .addTag("page", pageName)
           .addTag("bundle", validation_bundle)
           .addTag("scope", "request")
           .addTag("form", validation_form)
           );
        

     // build one field set per '@' separated section
     StringTokenizer st = new StringTokenizer(this.conCols, "@");
     String token = "INVALID";

     while (st.hasMoreTokens())
     {
           token = st.nextToken();
           // For example, conCols general:*name?TEXT@advanced:port?TEXT gives two fieldsets,
           // general and then advanced, in that order.
           form.addElement(this.buildFieldSet(token));
     }

     // blank line
     fileHandle.println();

    // The summary attribute holds bean:message markup, so the table summary is localized at page
    // time.
    MyXML table2 = new MyXML(TABLE)
            .addTag("summary",
                    "<bean:message "
                    + " key=\"table.summary.contentButtons\"/>")
            .addTag("class", "content-form");

    // The required-fields icon, added to the footer later with its self-closing slash removed.
    str = new MyJSP(IMG)
             .addTag("src", "<%=request.getContextPath()%>/themes/<%=mainTheme%>/About16.gif")
             .addTag("alt",
                    "<bean:message "
                    + " key=\"img.alt.requiredFields\"/>").toString();



    // Built only when isCopy is set; otherwise it stays null.
    XML x_Copy = null;

     if (this.isCopy)
     {
        x_Copy = new MyXML(HTML_BUT)
            .addTag("property", "copyButton")
            .addTag("onclick", "onCopy()")
            .addElement(
              new MyJSP(BEAN_MSG)
              .addTag("key", "button.copy")
            );
     }

    XML x_Reset = null;

     // Mode 1 builds the reset button with onResetDevices. Any other positive mode, in practice 2,
     // builds the restart button with onRestartDevices.
     if (this.isReset > 0)
     {
       if (this.isReset == IS_RESET)
       {
          x_Reset = new MyXML(HTML_BUT)
                .addTag("property", "resetButton")
                .addTag("onclick", "onResetDevices()")
                .addElement
                (
                  new MyJSP(BEAN_MSG)
                  .addTag("key", "button.resetDevices")
                );
        }
        else
        {
          x_Reset = new MyXML(HTML_BUT)
                .addTag("property", "restartButton")
                .addTag("onclick", "onRestartDevices()")
                .addElement
                (
                  new MyJSP(BEAN_MSG)
                  .addTag("key", "button.restartDevices")
                );
        }
     }

    // Two cells that exclude each other by pkid. An empty pkid (a new record) shows only Save as
    // saveButton. A present pkid shows Save as updateButton, Delete, the optional Copy and
    // Reset/Restart buttons, and Add New. Both require permission 2 or more.
    table2.addElement(
          new MyXML(TR)
          .addElement(
            new MyXML(LOGIC_EM)
            .addTag("name", jspPrefix + "Form")
            .addTag("property", "pkid")
            .addTag("scope", "request")
            .addElement
            (
             new MyXML(LOGIC_GE)
             .addTag("name", "permission")
             .addTag("value", "2")
             .addTag("scope", "session")
             .addElement
             (
             new MyXML(TD)
             .addTag("colspan", "2")
             .addElement(
              new MyXML(HTML_BUT)
              .addTag("property", "saveButton")
              .addTag("onclick", "onSave()")
              .addElement(
               new MyJSP(BEAN_MSG)
               .addTag("key", "button.save")
               )
             )
            )
           )
          )
          .addElement
          (
           new MyXML(LOGIC_NE)
           .addTag("name", jspPrefix + "Form")
           .addTag("property", "pkid")
           .addTag("scope", "request")
           .addElement
           (
            new MyXML(LOGIC_GE)
            .addTag("name", "permission")
            .addTag("value", "2")
            .addTag("scope", "session")
            .addElement
            (
             new MyXML(TD)
             .addTag("colspan", "2")
             .addElement(
              new MyXML(HTML_BUT)
              .addTag("property", "updateButton")
              .addTag("onclick", "onSave()")
              .addElement(
               new MyJSP(BEAN_MSG)
               .addTag("key", "button.save")
               )
             )
             .addElement(
              new MyXML(HTML_BUT)
              .addTag("property", "deleteButton")
              .addTag("onclick", "onDelete()")
              .addElement(
               new MyJSP(BEAN_MSG)
               .addTag("key", "button.delete")
               )
             )
             .addElement(
              x_Copy
             )
             .addElement(
              x_Reset
             )
             .addElement(
              new MyXML(HTML_BUT)
              .addTag("property", "addButton")
              .addTag("onclick", "onAddNew()")
              .addElement(
               new MyJSP(BEAN_MSG)
               .addTag("key", "button.addNew")
               )
             )
            )
           )
           )
         );

    //
    // Table Footer
    //
    table2.addElement(
              new MyXML(TR)
                  .addElement
                   (new MyXML("td", NBSP)));
    // Footer row: the info icon followed by the required-item note.
    table2.addElement(
              new MyXML(TR)
              .addElement
               (
                new MyXML("td")
                  .addElement
                  (
                    strip_end_tag(str)
                   )
                  .addElement
                  (
                  new MyJSP(BEAN_MSG)
                           .addTag("key", "label.footer.requiredItem")
                  )
               )
            );
          
   form.addElement(table2);
   // The whole form, including fieldsets and buttons, is rendered in one call after every child
   // has been added.
   fileHandle.println(form.toStr());

   // javascript functions
   fileHandle.println("<script language=\"JavaScript\"  type=\"text/javascript\">");
   fileHandle.println("<!-- Begin ");
   fileHandle.println();

   // The load handler passes the showAppTree cookie to showTree, as on the find list page.
   fileHandle.println("  window.onload = initPage;");
   fileHandle.println();
   fileHandle.println("  function initPage() {");
   fileHandle.println("     showTree(getCookie(\"showAppTree\"));");
   fileHandle.println("}");
   fileHandle.println();

   fileHandle.println("function onAddNew() {");
   fileHandle.println("\twindow.location =\"<%=request.getContextPath()%>/" + jspPrefix + "Edit.do\";");
   fileHandle.println("}");
   fileHandle.println();

   fileHandle.println("function onSave() {");
   fileHandle.println("var f = document.forms[0];");
   // Save retargets the form to prefixSave.do, which the struts fragment maps to GenericSaveAction
   // with validation on.
   fileHandle.println("\tf.action = \"" + jspPrefix + "Save.do\";");
   fileHandle.println("\tf.submit();");
   fileHandle.println("}");
   fileHandle.println();

   if (this.isCopy)
   {
       fileHandle.println("function onCopy() {");
       fileHandle.println("    var f = document.forms[0];");
       // Copy reloads the edit action with clone=1 and the current pkid as key, the same URL as
       // the grid's copy link.
       fileHandle.println("\tf.action = \"" + jspPrefix + "Edit.do?clone=1&key=\" + f.pkid.value;");
       fileHandle.println("\tf.submit();");
       fileHandle.println("}");
       fileHandle.println();
   }

   // The handler is emitted empty; its name only has to match the button's onclick chosen by the
   // same isReset value.
   if (this.isReset > 0)
   {
       if (this.isReset == IS_RESET)
       {
           fileHandle.println("function onResetDevices() {");
           fileHandle.println("}");
       }
       else
       {
           fileHandle.println("function onRestartDevices() {");
           fileHandle.println("}");
       }
   }

   fileHandle.println("function onDelete(){");

   // Delete first asks for confirmation using prefix.delete.individual.confirm from the props
   // bundle, a key the resource fragment defines, and then posts to prefixDelete.do.
   fileHandle.println("\tif (confirm('<bean:message  bundle=\"" + props + "\" key=\"" + jspPrefix + ".delete.individual.confirm\" />')) {");
   fileHandle.println("\t\tdocument.forms[0].action = \"" + jspPrefix + "Delete.do\";");
   fileHandle.println("\t\tdocument.forms[0].submit();");
   fileHandle.println("    }");
   fileHandle.println("}");
   fileHandle.println();

   fileHandle.println("function onFindList(){");
   // onFindList is written unconditionally for the page to use.
   fileHandle.println("\twindow.location =\"<%=request.getContextPath()%>/" + jspPrefix + "FindList.do\";");
   fileHandle.println("}");
   fileHandle.println();

   fileHandle.println("//End -->");
   fileHandle.println("</script>");

   // The page file is closed before the two calls below reuse the shared file fields.
   fileHandle.flush();
   fileHandle.close();
   theFileWriter.close();

   // generate Application.Resources file.
   createApplicationResource();

   // Generate Form bean
   createXXXForm();
    }

    /**
     * Writes prefix.ApplicationResources.properties.<props>, a fragment of message entries to
     * paste into the real bundle. It holds titles, a heading per colNames entry, an entry per
     * myConfigCols column, section keys and both delete confirmations. It reads myConfigCols and
     * myFieldSets, so it works only after the edit page fieldsets are built.
     */
    public void createApplicationResource() throws IOException {
       String token;

       theFile = new File(jspPrefix + ".ApplicationResources.properties." + props);
       theFile.createNewFile();
       theFileWriter = new FileWriter(theFile);
       fileHandle = new PrintWriter(theFileWriter);
       System.out.println(jspPrefix + ".ApplicationResources.properties." + props);

       fileHandle.println("###############################################");
       fileHandle.println("# Copy these values into Application.Resource #");
       fileHandle.println("###############################################");
       // The tree title and the entries below fill in the keys that the generated pages ask for.
       fileHandle.println("tree." + jspPrefix + ".title=" + displayName);
       fileHandle.println();

       fileHandle.println("# " + displayName);
       // For example, prefix x and displayName Item give x.title=Item Configuration and
       // index.xFindList=Item Find and List.
       fileHandle.println(jspPrefix + ".title=" + displayName + " Configuration");
       fileHandle.println("index." + jspPrefix + "FindList=" + displayName + " Find and List");

       // The plural is formed by appending s, for example "Find and List Items".
       fileHandle.println(jspPrefix + ".title.findList=Find and List " + displayName + "s");
       fileHandle.println(jspPrefix + ".heading=" + displayName +" Configuration");
       fileHandle.println(jspPrefix + ".heading.findList=Find and List " + displayName + "s");

       //	heading column
       StringTokenizer st = new StringTokenizer(this.colNames, ",");
       token = "INVALID";

       while (st.hasMoreTokens())
       {
           token = st.nextToken();
           // Each heading's text defaults to the column name itself, for example
           // x.heading.name=name.
           fileHandle.println(jspPrefix + ".heading." + token + "=" + token);
       }

       //	Interface link add
       fileHandle.println(jspPrefix + ".link.add=Add a New" + displayName);

       // The section key is prefix.section.prefixInfo, with the text "<displayName> Information".
       fileHandle.println(jspPrefix + ".section." + jspPrefix + "Info" +  "=" + displayName + " Information");
       fileHandle.println(jspPrefix + ".prompt." + jspPrefix + "=" + displayName);

       // columns
       st = new StringTokenizer(this.myConfigCols, ",");
       token = "INVALID";

       while (st.hasMoreTokens())
       {
            token = st.nextToken();

            // strip * (if there is one)
            if (token.startsWith("*"))
                token = token.substring(1);

            // Written with the name as given, for example x.name=name.
            fileHandle.println(jspPrefix + "." + token + "=" + token);
       }

       // fieldsets
       st = new StringTokenizer(this.myFieldSets, ",");
       token = "INVALID";

       while (st.hasMoreTokens())
       {
            token = st.nextToken();
            // Each section line is the bare key prefix.section.<name>, with no = and no text.
            fileHandle.println(jspPrefix + ".section." + token);
       }

       fileHandle.println(jspPrefix + ".note=Note: Put your NOTE in HERE <TODO>");

       fileHandle.println(jspPrefix + ".button.findList=Show " + this.displayName + " list");
       fileHandle.println(jspPrefix + ".delete.individual.confirm=You are about to permanently delete this " + displayName + "." + "  This action cannot be undone.  Continue?");
       // The delete-selected confirmation matches the key used by onDeleteSelected on the find
       // list page.
       fileHandle.println(jspPrefix + ".delete.selected.confirm=You are about to permanently delete one or more " + displayName + "s.  This action cannot be undone.  Continue?");

       fileHandle.flush();
       fileHandle.close();
       theFileWriter.close();
    }
  
    /**
     * Writes <javaPrefix>Form.java, a class extending BaseItemForm. For each myConfigCols column
     * it has a String field, a reset-to-null line, and a getter and setter. It also has
     * getPrimaryTable returning tableName and getIgnoreList and getProcedure returning null.
     */
    public void createXXXForm() throws IOException {
       String token;

       theFile = new File(javaPrefix + "Form.java");
       theFile.createNewFile();
       theFileWriter = new FileWriter(theFile);
       fileHandle = new PrintWriter(theFileWriter);
       System.out.println(javaPrefix + "Form.java");

       fileHandle.println("package com.cisco.ccm.admin.forms;");
       fileHandle.println();

       fileHandle.println("// This java file was auto-generated by the JSP generator");
       fileHandle.println("// Please verify all fields are valid.");
       fileHandle.println();

       fileHandle.println("import org.apache.struts.action.*;");
       fileHandle.println("import javax.servlet.http.HttpServletRequest;");
       fileHandle.println();

       fileHandle.println("import com.cisco.ccm.admin.forms.BaseItemForm;");
       fileHandle.println("import java.util.*;");
       fileHandle.println();

       // The class name matches the form-bean type and the FLDeleteSelected parameter written by
       // createStrutsConfig.
       fileHandle.println("public final class " + javaPrefix + "Form extends BaseItemForm {");
       fileHandle.println();

       // field declarations
       StringTokenizer st = new StringTokenizer(this.myConfigCols, ",");
       token = "INVALID";

       while (st.hasMoreTokens())
       {
            // Field names are lower-cased, so userName becomes the field username.
            token = st.nextToken().toLowerCase();
            fileHandle.println("\tprivate String " + token + " = null;");
       }

       fileHandle.println();
       fileHandle.println("/**");
       fileHandle.println(" * Reset all properties to their default values.");
       fileHandle.println(" *");
       fileHandle.println(" * @param mapping The mapping used to select this instance");
       fileHandle.println(" * @param request The servlet request we are processing");
       fileHandle.println(" */");
       fileHandle.println();

       fileHandle.println("public void reset(ActionMapping mapping, HttpServletRequest request) {");
       fileHandle.println();

       st = new StringTokenizer(this.myConfigCols, ",");
       token = "INVALID";

       while (st.hasMoreTokens())
       {
          token = st.nextToken().toLowerCase();
          // reset sets every generated field back to null, in the same order as the declarations.
          fileHandle.println("     this." + token + " = null;");
       }

       fileHandle.println("  }");

       //////////////////////////
       // setter and getter method
       /////////////////////////
       st = new StringTokenizer(this.myConfigCols, ",");
       token = "INVALID";

       while (st.hasMoreTokens())
       {
             token = st.nextToken();
             // Accessor names keep the column's own case after the first letter: userName gives
             // getUserName and setUserName, both working on the field username.
             String method = token.substring(0, 1).toUpperCase() + token.substring(1);

             fileHandle.println();
             fileHandle.println("  /** Method to get the " + token);
             fileHandle.println("    * @return String " + token);
             fileHandle.println("    */");
             fileHandle.println("    public String get" + method + "() {");
             fileHandle.println("            return " + token.toLowerCase() + ";");
             fileHandle.println("    } ");
             fileHandle.println();

             fileHandle.println("  /** Method to set the " + token);
             fileHandle.println("    * @param String " + token);
             fileHandle.println("    */");
             fileHandle.println("    public void set" + method + "(String _input) {");
             fileHandle.println("            " + token.toLowerCase() + " = _input;");
             fileHandle.println("    } ");
       }

       fileHandle.println();
       fileHandle.println("   /** Get the primary table this form's attributes belong to.");
       fileHandle.println("    * Note: subclass should define a variable for the table.");
       fileHandle.println("    * @return String that is the primary table for this form");
       fileHandle.println("    */");
       fileHandle.println("    public String getPrimaryTable()");
       fileHandle.println("    {");
       // tableName is written into a Java string literal as it stands.
       fileHandle.println("      return \"" + this.tableName + "\";");
       fileHandle.println("    }");
       fileHandle.println();

       fileHandle.println("   /**");
       fileHandle.println("    * List the methods to ignore");
       fileHandle.println("    * @return list of methods within this form that do not map to database column");
       fileHandle.println("    */");
       fileHandle.println("    public List getIgnoreList()");
       fileHandle.println("    {");
       fileHandle.println("      return null;");
       fileHandle.println("    }");
       fileHandle.println();

       fileHandle.println("   /**");
       fileHandle.println("    * Get the trigger class to perform multiple actions.");
       fileHandle.println("    * @return String package and class name");
       fileHandle.println("    */");
       fileHandle.println("    public String getProcedure()");
       fileHandle.println("    {");
       fileHandle.println("      return null;");
       fileHandle.println("    }");

       fileHandle.println("}");

       fileHandle.flush();
       fileHandle.close();
       theFileWriter.close();
   }

   /**
    * Writes prefix.struts-config.xml, a fragment to paste into struts-config.xml. It holds
    * form-bean entries for prefixForm and prefixFindListForm and action mappings for Edit, Save,
    * Delete, FindList and FLDeleteSelected.
    */
   public void createStrutsConfig() throws IOException {

       theFile = new File(jspPrefix + ".struts-config.xml");
       theFile.createNewFile();
       theFileWriter = new FileWriter(theFile);
       fileHandle = new PrintWriter(theFileWriter);
       System.out.println(jspPrefix + ".struts-config.xml");

       fileHandle.println("###############################################");
       fileHandle.println("# Copy these values into struts-config.xml    #");
       fileHandle.println("###############################################");
       fileHandle.println();

       // form bean stuff
       fileHandle.println("<!-- " + jspPrefix +" form bean -->");
       // replace turns every single quote in the rendered text into a double quote, including any
       // quote inside an attribute value.
       String str = new MyJSP(FORM_BEAN)
       .addTag("name", jspPrefix + "Form")
       .addTag("type", "com.cisco.ccm.admin.forms." + javaPrefix + "Form").toStr().replace('\'', '"');


       fileHandle.println(str);

       str = new MyJSP(FORM_BEAN)
       .addTag("name", jspPrefix + "FindListForm")
       .addTag("type", "com.cisco.ccm.admin.forms.GenericFindListForm").toStr().replace('\'', '"');

       // The find-list bean uses the shared GenericFindListForm class instead of a generated one.
       fileHandle.println(str);

       fileHandle.println();

      // related action group
      fileHandle.println("<!-- " + javaPrefix + " GROUP -->");

      ////
      // XXXEdit
      ////
      str = new MyXML(ACTION)
      .addTag("path", "/" + jspPrefix + "Edit")
      .addTag("type", "com.cisco.ccm.admin.actions." + javaPrefix + "EditAction")
      .addTag("name", jspPrefix + "Form")
      .addTag("scope", "request")
      .addTag("input", "failure")
      .addElement(
         new MyJSP(FORWARD)
         .addTag("name", "success")
         .addTag("path", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix +".jsp")
      )
      .addElement(
         new MyJSP(FORWARD)
         .addTag("name", "failure")
         .addTag("path", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + ".jsp")
      ).toString().replace('\'', '"');

      // Edit mapping: the EditAction class for javaPrefix, forwarding both success and failure to
      // the prefix.jsp shell.
      fileHandle.println(str);

     ////
     // XXXSave
     ////
     str = new MyXML(ACTION)
     .addTag("path", "/" + jspPrefix + "Save")
     .addTag("type", "com.cisco.ccm.admin.actions.GenericSaveAction")
     .addTag("name", jspPrefix + "Form")
     .addTag("scope", "request")
     .addTag("validate", "true")
     .addTag("input", "failure")
     .addElement(
       new MyJSP(FORWARD)
       .addTag("name", "success")
       .addTag("path", "/" + jspPrefix + "Edit.do")
     )
     .addElement(
       new MyJSP(FORWARD)
       .addTag("name", "failure")
       .addTag("path", "/" + jspPrefix + "Edit.do")
     ).toString().replace('\'', '"');

     // Save mapping: GenericSaveAction with validate set to true on prefixForm; both outcomes
     // forward to /prefixEdit.do.
     fileHandle.println(str);

     ////
     // XXXDelete
     ////
     str = new MyXML(ACTION)
     .addTag("path", "/" + jspPrefix + "Delete")
     .addTag("type", "com.cisco.ccm.admin.actions.GenericDeleteAction")
     .addTag("name", jspPrefix + "Form")
     .addTag("scope", "request")
     .addTag("input", "failure")
     .addElement(
       new MyJSP(FORWARD)
       .addTag("name", "success")
       .addTag("path", "/" + jspPrefix + "FindList.do")
     )
     .addElement(
       new MyJSP(FORWARD)
       .addTag("name", "failure")
       .addTag("path", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + ".jsp")
     ).toString().replace('\'', '"');

     // Delete mapping: success returns to the find list action, and failure goes to the edit
     // shell.
     fileHandle.println(str);

     ///
     // XXXFindList
     ///
     str = new MyXML(ACTION)
     .addTag("path", "/" + jspPrefix + "FindList")
     .addTag("type", "com.cisco.ccm.admin.actions.GenericFindListAction")
     .addTag("name", jspPrefix + "FindListForm")
     .addTag("scope", "request")
     .addTag("input", "failure")
     .addElement(
       new MyJSP(FORWARD)
       .addTag("name", "success")
       .addTag("path", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "FindList.jsp")
     )
     .addElement(
       new MyJSP(FORWARD)
       .addTag("name", "failure")
       .addTag("path", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "FindList.jsp")
     ).toString().replace('\'', '"');

     // FindList mapping on prefixFindListForm; both outcomes show prefixFindList.jsp.
     fileHandle.println(str);

     ///
     // XXXFLDeleteSelected
     ///
     str = new MyXML(ACTION)
     .addTag("path", "/" + jspPrefix + "FLDeleteSelected")
     .addTag("type", "com.cisco.ccm.admin.actions.GenericFLDeleteSelectedAction")
     .addTag("name", jspPrefix + "FindListForm")
     .addTag("scope", "request")
     .addTag("input", "failure")
     .addTag("parameter", "com.cisco.ccm.admin.forms." + javaPrefix + "Form")
                 .addElement(
                    new MyJSP(FORWARD)
                    .addTag("name", "success")
                    .addTag("path", "/" + jspPrefix + "FindList.do")
                 )
                 .addElement(
                    new MyJSP(FORWARD)
                    .addTag("name", "failure")
                    .addTag("path", "/WEB-INF/pages/" + jspPrefix + "/" + jspPrefix + "FindList.jsp")
                 ).toString().replace('\'', '"');

     // The delete-selected mapping passes the item form's class name as the action parameter;
     // success returns to the find list action.
     fileHandle.println(str);

     fileHandle.flush();
     fileHandle.close();
     theFileWriter.close();
    }

    /**
     * Removes the slash of a trailing /> so that a self-closing tag becomes an open tag; for
     * example, <img src='a'/> gives <img src='a'>. Returns null when the text does not end in />.
     * Input shorter than two characters throws StringIndexOutOfBoundsException from charAt.
     */
    public static String strip_end_tag(String _str)
    {
        int len = _str.length();
        String str_ = null;

        // Keeps everything except the last two characters, then adds back the final >.
        if (_str.charAt(len - 1) == '>' && _str.charAt(len - 2) == '/')
            str_ = _str.substring(0, len - 2) + _str.substring(len -1);

        return str_;
    }

    /**
     * Appends the text and a newline to sb. A null input, or an sb not yet created, is skipped
     * without error.
     */
    public void appendNewLine(String _input)
    {
        if (_input != null)
        {
            if (this.sb != null)
            {
                this.sb.append(_input + "\n");
            }
        }

       return;
    }

    public String AddNoWrap(XML _input)
    {
        String _outputStr = _input.toString();

        // find the first index of <td
        int firstIndex = _outputStr.indexOf("<td");

        // Inserts nowrap right after the first <td; for example, <td class='a'> becomes <td nowrap
        // class='a'>. If there is no <td, indexOf gives -1 and the text is inserted after the
        // second character.
        _outputStr = _outputStr.substring(0, firstIndex + 3) +
                      " nowrap" +
                      _outputStr.substring(firstIndex + 3);


        return _outputStr;

    }
}
