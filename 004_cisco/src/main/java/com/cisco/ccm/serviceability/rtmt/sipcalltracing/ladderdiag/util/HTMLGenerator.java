/*
 * Builds a call-flow web site from log files. main reads its parameters from the command line,
 * checks them and the template folder, then calls processAndGeneratePage. That method runs a
 * CallFlowProcessor over the logs and passes it to generatePage. generatePage writes two PNG
 * images from the processor's renderer and three HTML files into one folder: an index page whose
 * two frames hold the component page and the messages page. Each message's arrow on the messages
 * page is an image-map area that opens that message's details in a new window, and scrolling the
 * messages frame scrolls the component frame with it.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.util;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.CallFlowGUI;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.ExtensionFilter;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.CallFlowProcessor;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.NoMessagesException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.SIPMessageProcessor;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering.GenericRenderer;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering.ImageTooLargeException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.TemplateException;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no instance fields, so an instance carries no state between calls. Every page is built in a
 * StringBuffer and written out whole by writeBufToFile.
 */
public class HTMLGenerator
{
    private static final String DFLT_DIV = "Div";
    /**
     * These names are built into both the generated CSS and JavaScript and the markup that refers
     * to them. Changing a constant here therefore changes both sides together.
     */
    private static final String TOOLTIP_CLASS = "tooltip";
    private static final String FONT_SIZE = "11px";
    private static final String MIN_WIDTH = "400px";
    private static final String EVENT = "event";
    private static final String MOUSE_OVER = "mouseOver";
    private static final String MOUSE_OUT = "mouseOut";
    private static final String MOUSE_CLICKED="mouseClicked";
    private static final String SHOW_MSG = "showMsg";
    private static final String HIDE_MSG = "hideMsg";
    private static final String LINK_CLASS = "linkClass";
    private static final String MAP_NAME = "ladder_map";
    private static final String LOCAL = "file:///";
    /**
     * Serves both as the base name of the written files and as the name of the frame that shows
     * them. The handleScroll script reaches the top frame as parent._components, so that frame's
     * name must stay equal to COMP_FILE.
     */
    private static final String COMP_FILE = "_components";
    private static final String MESSAGES_FILE = "_messages";
    private static final String HANDLE_SCROLL = "handleScroll";
    /**
     * The parse-log file extension that main always passes. processAndGeneratePage checks it only
     * when a parse-log folder is given.
     */
    private static final String DFLT_LOG_EXT = "_parsing.log";

    // A value ends where the next parameter, a word starting with "-", begins; a "-" inside a
    // value (a guid, a folder name) belongs to it.
    private static final String SEPARATOR = " -";
    /**
     * getArgument looks up each flag's Searcher in the joined argument string. getParameter gives
     * back the flag text, which the summary and the usage text print.
     */
    private static final Searcher PATH = new Searcher("-path", 1);
    private static final Searcher TEMPLATE_PATH = new Searcher("-temps", 1);
    private static final Searcher FILTER = new Searcher("-filter", 1);
    private static final Searcher DATE = new Searcher("-date", 1);
    private static final Searcher OUT = new Searcher("-out", 1);
    private static final Searcher TITLE = new Searcher("-title", 1);
    private static final Searcher PARSE_LOG_DIR = new Searcher("-parseLogs", 1);
    private static final Searcher GUIDS = new Searcher("-guids", 1);
    private static final Searcher CALLIDS = new Searcher("-cids", 1);
    /**
     * Passed as the end marker in getArgument, so a bounded search stops a value where the
     * SEPARATOR text begins.
     */
    private static final Searcher BEFORE_SEPARATOR = new Searcher(SEPARATOR, 0);

    private static final String DFLT_FILTER = "CVP";
    private static final String DFLT_TITLE = "Call Flow";
    private static final String DFLT_OUT_FILE = "out." + CallFlowGUI.HTML_EXTENSIONS.html;
    /**
     * A null folder means no parsing logs are written, because processAndGeneratePage turns
     * logging on only for a non-empty folder.
     */
    private static final String DFLT_PARSE_LOG_DIR = null;
    /**
     * Passed on when -date is absent. The usage text shows it as the default.
     */
    private static final long DFLT_DATE = -1;

    /**
     * Entry point. Builds the argument string, reads each parameter, applies defaults to the
     * optional ones, and collects the template files. It prints a parameter summary and then
     * generates the site. Bad input, a missing folder or a bad date prints the usage text.
     * Processing failures print only the exception.
     */
    public static void main(String[] args)
    {
        try
        {
            String path;
            String templatePath;
            String filter;
            String title;
            String out;
            // Stays null when -guids is absent. The null is still stored under "GUID" in the query
            // map below.
            List guids = null;
            List cids = null;

            if(args == null || args.length == 0)
            {
                throw new IOException("Path not specified.");
            }

            // Joins the arguments with a space after each one. For example, {"-path", "C:\a b",
            // "-out", "x"} becomes "-path C:\a b -out x ". A quoted value that contains spaces
            // arrives as one argument and keeps its spaces in the joined string.
            StringBuffer sb = new StringBuffer(16);
            for(String s : args)
            {
                sb.append(s + " ");
            }

            String toParse = sb.toString();
            System.out.println(toParse);

            // -path is required. A missing or empty value throws an IOException, which the catch
            // block below turns into the usage text.
            path = getArgument(toParse, PATH);
            if(path == null || path.length() == 0)
            {
                throw new IOException("No path specified.");
            }

            templatePath = getArgument(toParse, TEMPLATE_PATH);
            if(templatePath == null || templatePath.length() == 0)
            {
                throw new IOException("No template path specified.");
            }

            // Optional values fall back to their defaults when they are absent or empty.
            filter = getArgument(toParse, FILTER);
            if(filter == null || filter.length() == 0)
            {
                filter = DFLT_FILTER;
            }

            title = getArgument(toParse, TITLE);
            if(title == null || title.length() == 0)
            {
                title = DFLT_TITLE;
            }

            out = getArgument(toParse, OUT);
            if(out == null || out.length() == 0)
            {
                // out is later created as a directory and used as the website folder. The default
                // is therefore a folder named out.html inside path, holding index.html and the
                // other files.
                out = path + File.separatorChar + DFLT_OUT_FILE;
            }

            String guidStr = getArgument(toParse, GUIDS);
            if(guidStr != null && guidStr.length() > 0)
            {
                guids = CallFlowGUI.getIds(guidStr);
            }

            String cidStr = getArgument(toParse, CALLIDS);
            if(cidStr != null && cidStr.length() > 0)
            {
                cids = CallFlowGUI.getIds(cidStr);
            }

            // The guid and call id lists filter the SIP messages; a missing list filters nothing.
            Map queryStrings = new HashMap(16);
            Map params = new HashMap(16);
            params.put("GUID", guids);
            params.put("LEGID", cids);
            // The outer map's single key is the SIP message-type constant, and its value is the
            // GUID/LEGID map. The processor receives this map unchanged.
            queryStrings.put(SIPMessageProcessor.MSG_TYPE, params);

            List templates = new ArrayList(16);
            // Only files the filter accepts for these two extensions count as templates.
            ExtensionFilter xmlFilter = new ExtensionFilter();
            xmlFilter.addExtension(".xml");
            xmlFilter.addExtension(".XML");
            File templateDir = new File(templatePath);

            if(!templateDir.exists())
            {
                throw new IOException(templateDir + " does not exist.");
            }

            if(!templateDir.isDirectory())
            {
                throw new IOException(templateDir + " is not a directory.");
            }

            // listFiles returns null when the folder cannot be read. That case and an empty folder
            // both give the "is empty" error. A folder that holds only subfolders or non-XML files
            // gives the "No valid templates" error instead.
            File[] templateFiles = templateDir.listFiles();
            if(templateFiles != null && templateFiles.length > 0)
            {
                for(File f : templateFiles)
                {
                    if(f.isFile() && xmlFilter.accept(f))
                    {
                        templates.add(f);
                    }
                }
            }
            else
            {
                 throw new IOException(templateDir + " is empty.");
            }

            if(templates.isEmpty())
            {
                throw new IOException("No valid templates found in " + templateDir);
            }

            long date;
            String dateStr = getArgument(toParse, DATE);

            // An absent -date gives -1. A value that is not a number, or an empty one, makes
            // Long.parseLong throw NumberFormatException; that exception is traced and the usage
            // text is printed.
            if(dateStr == null)
            {
                date = DFLT_DATE;
                dateStr = "-1";
            }
            else
            {
                date = Long.parseLong(dateStr);
            }

            // May be null. processAndGeneratePage treats null or empty as "write no parse logs".
            String parseLogDir = getArgument(toParse, PARSE_LOG_DIR);

            System.out.println("Running HTMLGenerator with the following parameters:\n");
            System.out.println(PATH.getParameter() + ": " + path);
            System.out.println(TEMPLATE_PATH.getParameter() + ": " + templatePath);
            System.out.println(FILTER.getParameter() + ": " + filter);
            System.out.println(DATE.getParameter() + ": " + dateStr);
            System.out.println(OUT.getParameter() + ": " + out);
            System.out.println(TITLE.getParameter() + ": " + title);
            System.out.println(PARSE_LOG_DIR.getParameter() + ": " + parseLogDir);
            // Prints each id followed by ", ". For example, ids a and b print as "a, b, ".
            System.out.print(GUIDS.getParameter() + ": ");
            if(guids == null)
            {
                System.out.println("(none)");
            }
            else
            {
                for(String s : (List<String>)guids)
                {
                    System.out.print(s + ", ");
                }
                System.out.println();
            }

            System.out.print(CALLIDS.getParameter() + ": ");
            if(cids == null)
            {
                System.out.println("(none)");
            }
            else
            {
                for(String s : (List<String>)cids)
                {
                    System.out.print(s + ", ");
                }
                System.out.println();
            }
            System.out.println();

            HTMLGenerator generator = new HTMLGenerator();
            // Creates the output folder and any missing parents before any file is opened in it,
            // because FileWriter cannot create missing folders. The return value is ignored, so an
            // existing folder is fine.
            new File(out).mkdirs();
            generator.processAndGeneratePage(path, title, filter, date, out, queryStrings, templates, parseLogDir, DFLT_LOG_EXT);
            System.out.println(out + " created.");

        }
        catch(IOException e)
        {
            // Argument and folder problems, and IOExceptions from writing the site, all print the
            // usage text after the message.
            System.out.println(e);
            printInstructions();
        }
        catch(NumberFormatException e)
        {
            Debug.trace(HTMLGenerator.class, DebugPriority.DP_INFO, "Invalid last modified date. Ex:" + e.getMessage());
            printInstructions();
        }
        catch(ImageTooLargeException e)
        {
            // Processing failures print only the exception, without the usage text.
            System.out.println(e);
        }
        catch(NoMessagesException e)
        {
            System.out.println(e);
        }
        catch(ParseException e)
        {
            System.out.println(e);
        }
        catch(TemplateException e)
        {
            System.out.println(e);
        }
    }

    /**
     * Prints the parameter table and a full example command. It is built from the same Searcher
     * flags and defaults that main uses, so the text follows any change to them.
     */
    private static void printInstructions()
    {
        final String tab = "\t";
        final String doubleTab = "\t\t";

        System.out.println("\n--- Usage ---\n");
        System.out.println("java " + HTMLGenerator.class.getName() + " [param value]\n");
        System.out.println("param: one of the parameter names listed below");
        System.out.println("value: the value for this parameter. Enclose strings with spaces in quotations. The & character is not allowed.");
        System.out.println("\n-- Parameters --\n");
        System.out.println("Name" + tab + "Default" + doubleTab + "Req." + tab + "Description\n");
        System.out.println(PATH.getParameter() + tab + "(None)" + doubleTab + "Yes" + tab + "Folder to parse.");
        System.out.println(TEMPLATE_PATH.getParameter() + tab + "(None)" + doubleTab + "Yes" + tab + "Template folder.");
        System.out.println(FILTER.getParameter() + tab + DFLT_FILTER + doubleTab + "No" + tab + "Only parse files w/ filter in the name.");
        System.out.println(DATE.getParameter() + tab + DFLT_DATE + doubleTab + "No" + tab + "Only parse files changed in the last " +  DATE.getParameter() + " ms.");
        System.out.println(OUT.getParameter() + tab + PATH.getParameter() + File.separator + DFLT_OUT_FILE + tab + "No" + tab + "Where to save the webpage.");
        System.out.println(TITLE.getParameter() + tab + DFLT_TITLE + tab + "No" + tab + "Title for the Call Flow Diagram.");
        System.out.println(PARSE_LOG_DIR.getParameter() + tab + DFLT_PARSE_LOG_DIR + tab + "No" + tab + "Where to save parsing logs.");
        System.out.println(GUIDS.getParameter() + tab + "(parse all)" + tab + "No" + tab + "Guids to parse. Separate w/ commas.");
        System.out.println(CALLIDS.getParameter() + tab + "(parse all)" + tab + "No" + tab + "Call Ids to parse. Separate w/ commas.");

        //example
        System.out.println("\n-- Example --\n");
        String path = "C:\\Cisco Systems\\CVP\\logs\\";
        String template = "C:\\Cisco Systems\\CVP\\conf\\xml\\";
        // 1000 * 60 * 60 = 3600000 ms, which is one hour. Adding "" turns it into a String.
        String date = 1000 * 60 * 60 + "";
        String out = path + "callflow.html";
        String guids = "1-2-3-4,5-6-7-8";
        String cids = "a-b-c-d";

        // DFLT_PARSE_LOG_DIR is null, so string concatenation puts the word null inside the
        // quotes. The result text below explains that no logs are written.
        String example =
        "java " + HTMLGenerator.class.getName() + " " +
        PATH.getParameter() + " \"" + path + "\" " +
        TEMPLATE_PATH.getParameter() + " \"" + template + "\" " +
        FILTER.getParameter() + " " + DFLT_FILTER + " " +
        DATE.getParameter() + " " + date + " " +
        OUT.getParameter() + " \"" + out + "\" " +
        TITLE.getParameter() + " " + DFLT_TITLE + " " +
        PARSE_LOG_DIR.getParameter() + " \"" + DFLT_PARSE_LOG_DIR + "\" " +
        GUIDS.getParameter() + " " + guids + " " +
        CALLIDS.getParameter() + " " + cids;

        System.out.println(example);
        System.out.println("\nResult: all files in " + path + " with names containing the filter " + DFLT_FILTER + " that have been modified " +
                           "in the last hour (" + date + "ms) are parsed using any templates found in " + template + ". " +
                           "Only messages with Cisco Guids " + guids + " and Call Ids " + cids + " will be parsed. The results will be " +
                           "written to " + out + ", a web page that will have the call flow titled \"" + DFLT_TITLE + "\". Since the " +
                           PARSE_LOG_DIR.getParameter() + " is null, no parsing logs will be written." );

    }

    /**
     * First searches with BEFORE_SEPARATOR as the end marker, so the value stops at the next
     * parameter. If that gives null, it searches with the flag alone. A null from both searches
     * means the parameter is absent, which every caller checks for.
     */
    private static String getArgument(String toParse, Searcher s)
    {
        String result = Searcher.search(toParse, s, BEFORE_SEPARATOR);
        if(result == null)
        {
            result = Searcher.search(toParse, s);
        }

        return(result);
    }

    /**
     * generates the web page. Uses images rendered by the processor.
     */
    public void generatePage(CallFlowProcessor processor, String websitePath, ArrayList<String> sipMessages) throws IOException
    {
        // Every output file goes into websitePath, followed by the platform separator.
        String correctWebsitePath = websitePath + File.separator;
        String htmlExt = ".html";
        String mainPageName = "index" + htmlExt;
        String keyPageName = COMP_FILE + htmlExt;
        String mainPageName1= MESSAGES_FILE + htmlExt; //web page for message details
        String detailsPageName = "MessageDetailsPage" + htmlExt;
        String keyImageName = COMP_FILE + "." + CallFlowGUI.IMAGE_EXTENSIONS.png;
        String mainImageName = MESSAGES_FILE + "." + CallFlowGUI.IMAGE_EXTENSIONS.png;

        String mainPagePath;
        String keyPagePath;
        String mainPagePath1;
        String detailPagePath;
        String keyImagePath;
        String mainImagePath;
        boolean sameFolderAsPage = false;

        // A path that does not start with "." makes the pages refer to their neighbours as
        // "./name". A path such as "./site" instead puts the full relative path, for example
        // "./site/_components.html", into the markup.
        if(!correctWebsitePath.startsWith("."))
        {
            sameFolderAsPage = true;
        }

        mainPagePath = correctWebsitePath + mainPageName;
        keyPagePath = correctWebsitePath + keyPageName;
        mainPagePath1 = correctWebsitePath + mainPageName1;//messages page
        detailPagePath=correctWebsitePath+detailsPageName; //details page
        keyImagePath = correctWebsitePath + keyImageName;
        mainImagePath = correctWebsitePath + mainImageName;

        GenericRenderer renderer = processor.getRenderer();
        // Writes the component (key) image and the message image first. The component image's
        // width and height then size the component page's img tag.
        renderer.writeImageToFile(renderer.getComponentImage(), keyImagePath);
        renderer.writeImageToFile(renderer.getMessageImage(), mainImagePath);

        int height = renderer.getComponentImage().getHeight();
        int width  = renderer.getComponentImage().getWidth();

        // The index page frames the other two pages. The messages page also takes the renderer, so
        // its image map can be built from arrow locations.
        generateIndexPage(processor, mainPagePath, keyPagePath, mainPagePath1, height, sameFolderAsPage);
        generateComponentPage(processor, keyPagePath, keyImagePath, width, height, sameFolderAsPage);
        generateMainPage(processor, mainPagePath1, mainImagePath, renderer, sameFolderAsPage, sipMessages, detailPagePath);
    }

    /**
     * Writes a two-row frameset. The top row is exactly as tall as the component image and shows
     * the component page; the bottom row takes the rest and shows the messages page. For example,
     * a height of 120 gives rows="120, *".
     */
    private void generateIndexPage(CallFlowProcessor processor, String mainPagePath, String keyPagePath, String mainPagePath1, int height, boolean sameFolderAsPage) throws IOException
    {
        StringBuffer page = new StringBuffer(16);

        String keyPage = keyPagePath;
        String mainPage = mainPagePath1;//for message details

        if(sameFolderAsPage)
        {
            keyPage = "." + File.separator + COMP_FILE + ".html";
            mainPage = "." + File.separator + MESSAGES_FILE + ".html";
        }

        page.append("<html>\n");
        page.append("<head>\n");
        page.append("<title>" + processor.getTitle() + "</title>\n");
        page.append("</head>\n");
        // The row height comes straight from the renderer's component image, so the top frame fits
        // the key image without scrolling.
        page.append("<frameset rows=\"" + processor.getRenderer().getComponentImage().getHeight() + ", *\" frameborder=\"0\" border=\"0\" framespacing=\"0\">\n");
        // The frame names must equal COMP_FILE and MESSAGES_FILE, because handleScroll reaches the
        // top frame through parent._components.
        page.append("<frame src=\"" + keyPage + "\" name=\"" + COMP_FILE + "\" noresize>\n");
        page.append("<frame src=\"" + mainPage + "\" name=\"" + MESSAGES_FILE + "\" noresize>\n");
        page.append("</frameset>\n");
        page.append("</html>\n");

        writeBufToFile(mainPagePath, page);
    }

    /**
     * Writes the top-frame page. overflow: hidden removes its scrollbars; the page is scrolled
     * horizontally only by handleScroll in the messages page.
     */
    private void generateComponentPage(CallFlowProcessor processor, String keyPagePath, String keyImagePath, int imageWidth, int imageHeight, boolean sameFolderAsPage) throws IOException
    {
        StringBuffer page = new StringBuffer(16);
        String keyImage = keyImagePath;

        if(sameFolderAsPage)
        {
            keyImage = "." + File.separator + COMP_FILE + "." + CallFlowGUI.IMAGE_EXTENSIONS.png;
        }

        page.append("<html>\n");
        page.append("<body style=\"overflow: hidden; margin: 0px;\">\n");
        page.append("<img src=\"" + keyImage + "\" border=\"0\" alt=\"Please extract the files to a local folder and open them to view the images.\" " + "width=\"" + imageWidth + "\" height=\"" + imageHeight + "\" border=\"0\" />\n");
        page.append("</body>\n");
        page.append("</html>\n");

        writeBufToFile(keyPagePath, page);
    }

    private void generateMainPage(CallFlowProcessor processor, String mainPagePath, String mainImagePath, String keyImagePath, GenericRenderer renderer, boolean sameFolderAsPage, ArrayList<String> sipMessages) throws IOException
    {
        StringBuffer page = new StringBuffer(16);
        String localKeyImagePath;
        String localMainImagePath;
        String title;
        List messages;
        List coordinates;

        localKeyImagePath = keyImagePath;
        localMainImagePath = mainImagePath;

        if(sameFolderAsPage)
        {
            localKeyImagePath = LOCAL + keyImagePath;
            localMainImagePath = LOCAL + mainImagePath;
        }

        title = processor.getTitle();
        messages = getDetails(processor,sipMessages);
        coordinates = renderer.generateArrowLocations();

        //header, image, image map, footer
        page.append(getHeader(title,renderer));
        page.append(getImage(localMainImagePath,localKeyImagePath,renderer));
        page.append(getMap(MAP_NAME, messages, coordinates));
        page.append(getFooter());

        writeBufToFile(mainPagePath, page);
    }

    /**
     * Builds the messages page in this order: header with style and script, message image bound to
     * the map, image map with hidden detail inputs, footer. getMap pairs the i-th message details
     * with the i-th arrow location, so both lists must come from the same processor in the same
     * order.
     */
    private void generateMainPage(CallFlowProcessor processor, String mainPagePath, String mainImagePath, GenericRenderer renderer, boolean sameFolderAsPage, ArrayList<String> sipMessages, String detailsPagePath) throws IOException
    {
        StringBuffer page = new StringBuffer(16);
        String localMainImagePath;
        String title;
        List messages;
        List coordinates;
        localMainImagePath = mainImagePath;

        if(sameFolderAsPage)
        {
            localMainImagePath="." + File.separator + MESSAGES_FILE + "." + CallFlowGUI.IMAGE_EXTENSIONS.png;
        }


        messages = getDetails(processor,sipMessages);
        title = processor.getTitle();
        page.append(getHeader(title,renderer));
        coordinates = renderer.generateArrowLocations();

        page.append(getImage(localMainImagePath,renderer));
        page.append(getMap(MAP_NAME, messages, coordinates));
        page.append(getFooter());

        writeBufToFile(mainPagePath, page);

        }

    /**
     * Checks the inputs in order, and the first failure throws an IOException. It then runs the
     * processor and writes the site. The log extension is checked only when a log folder is given.
     * It passes null SIP texts, so getDetails uses the processor's message summaries alone.
     */
    public void processAndGeneratePage(String filePath, String title, String filter, long date, String websitePath, Map<String,Map<String,List<String>>> queryStrings, List<File> templates, String parseLogDir, String parseLogExt) throws IOException, NoMessagesException, ImageTooLargeException, ParseException, TemplateException
    {
        if(!validValue(filePath))
        {
            throw new IOException("Invalid value for the log file directory.");
        }
        else if(!validValue(title))
        {
            throw new IOException("Invalid title.");
        }
        else if(!validValue(filter))
        {
            throw new IOException("Invalid filter.");
        }
        else if(!validValue(websitePath))
        {
            throw new IOException("Invalid website path.");
        }
        else if(templates == null || templates.size() == 0)
        {
            throw new IOException("No parsers specified.");
        }

        CallFlowProcessor processor = new CallFlowProcessor();
        boolean parseLogFlg = parseLogDir != null && parseLogDir.length() > 0;
        if(parseLogFlg && !validValue(parseLogExt))
        {
            throw new IOException("Invalid log file extension.");
        }

        processor.process(title, filePath, filter, date, queryStrings, templates, parseLogFlg, parseLogDir, parseLogExt);
        generatePage(processor, websitePath, null);
    }

    /**
     * The body's onScroll calls handleScroll, which keeps the component frame level with the
     * messages frame.
     */
    private String getHeader(String title, GenericRenderer renderer)
    {
        StringBuffer html = new StringBuffer(16);

        html.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
        html.append("<html>\n");
        html.append("<head>\n");
        html.append("<title>" + title + "</title>\n");
        html.append(getStyleAndJavascript(renderer));
        html.append("</head>\n");
        html.append("<body onScroll=\"javascript:" + HANDLE_SCROLL + "();\">\n\n");

        return(html.toString());
    }

    private String getFooter()
    {
        StringBuffer html = new StringBuffer(16);

        html.append("<br />\n");
        html.append("</body>\n");
        html.append("</html>\n");

        return(html.toString());
    }

    private String getImage(String localMainImagePath,String localKeyImagePath, GenericRenderer renderer)
    {
        StringBuffer html = new StringBuffer(16);

        int imageWidth = renderer.getMessageImage().getWidth();
        int imageHeight = renderer.getMessageImage().getHeight();
        int keyImageHeight = renderer.getKeyImage().getHeight();

        html.append("<img src=\"" + localMainImagePath + "\" border=\"0\" usemap=\"#" + MAP_NAME + "\" alt=\"Please extract the files to a local folder and open them to view the images.\" " + "width=\"" + imageWidth + "\" height=\"" + imageHeight + "\" border=\"0\" />\n");
        html.append("<br />\n");
        html.append("<img src=\"" + localKeyImagePath + "\" border=\"0\" alt=\"\" width=\"" + imageWidth + "\" height=\"" + keyImageHeight + "\" border=\"0\" />\n\n");

        return(html.toString());
    }
    /**
     * The width and height come from the message image itself, so the image-map rectangles line up
     * with the pixels the renderer drew.
     */
    private String getImage(String localMainImagePath,GenericRenderer renderer)
    {
        StringBuffer html = new StringBuffer(16);

        int imageWidth = renderer.getMessageImage().getWidth();
        int imageHeight = renderer.getMessageImage().getHeight();
        html.append("<img src=\"" + localMainImagePath + "\" border=\"0\" usemap=\"#" + MAP_NAME + "\" alt=\"\" " + "width=\"" + imageWidth + "\" height=\"" + imageHeight + "\" border=\"0\" />\n");
        html.append("<br />\n");

        return(html.toString());
    }

    /**
     * Builds the CSS for the tooltip and link classes, plus the scripts the page calls. showMsg
     * and hideMsg swap the display of three divs. mouseOver shows a tooltip div at the pointer
     * plus the page scroll, and mouseOut hides it. handleScroll copies the horizontal scroll to
     * the top frame. mouseClicked writes a hidden input's value into a new window.
     */
    private String getStyleAndJavascript(GenericRenderer renderer)
    {
        StringBuffer html = new StringBuffer(16);

        //style sheet declaration - tool tip div
        html.append("\n<style type=\"text/css\">\n");
        html.append("<!--\n");
        html.append("body\n");
        html.append("{\n");
        html.append("\tmargin: 0px;\n");
        html.append("}\n\n");
        html.append("." + TOOLTIP_CLASS + "\n");
        html.append("{\n");
        html.append("\twidth: " + MIN_WIDTH + ";\n");
        html.append("\twhite-space: nowrap;\n");
        html.append("\toverflow: auto;\n");
        html.append("\tfont-size: " + FONT_SIZE + ";\n");
        html.append("\tposition: absolute;\n");
        html.append("\tvisibility: hidden;\n");
        html.append("\tborder: 1px solid #000000;\n");
        html.append("\tbackground-color: #FFFFFF;\n");
        html.append("\theight: auto;\n");
        html.append("\tpadding: 5px;\n");
        html.append("}\n\n");
        html.append("." + LINK_CLASS + "\n");
        html.append("{\n");
        html.append("\ttext-align: center;\n");
        html.append("\tline-height: 200%;\n");
        html.append("}\n");
        html.append("." + LINK_CLASS + " A\n");
        html.append("{\n");
        html.append("\tfont-size: " + FONT_SIZE + ";\n");
        html.append("\tcolor: #0066ff;\n");
        html.append("\ttext-decoration: none;\n");
        html.append("\tcursor: pointer;\n");
        html.append("}\n");
        html.append("." + LINK_CLASS + " A:hover\n");
        html.append("{\n");
        html.append("\ttext-decoration: underline;\n");
        html.append("}\n\n");
        html.append("-->\n");
        html.append("</style>\n\n");

        //javascript - show/hide
        html.append("<script type=\"text/javascript\">\n\n");

        //showMsg
        html.append("function " + SHOW_MSG + "(showDiv, hideDiv, msgDiv)\n");
        html.append("{\n");
        html.append("\tvar showDivStyle = document.getElementById(showDiv).style;\n");
        html.append("\tvar hideDivStyle = document.getElementById(hideDiv).style;\n");
        html.append("\tvar msgDivStyle = document.getElementById(msgDiv).style;\n\n");
        html.append("\tshowDivStyle.display='none';\n");
        html.append("\thideDivStyle.display='block';\n");
        html.append("\tmsgDivStyle.display='block';\n");
        html.append("}\n\n");

        //hideMsg
        html.append("function " + HIDE_MSG + "(showDiv, hideDiv, msgDiv)\n");
        html.append("{\n");
        html.append("\tvar showDivStyle = document.getElementById(showDiv).style;\n");
        html.append("\tvar hideDivStyle = document.getElementById(hideDiv).style;\n");
        html.append("\tvar msgDivStyle = document.getElementById(msgDiv).style;\n\n");
        html.append("\tshowDivStyle.display='block';\n");
        html.append("\thideDivStyle.display='none';\n");
        html.append("\tmsgDivStyle.display='none';\n");
        html.append("}\n\n");

        //mouse over
        html.append("function " + MOUSE_OVER + "(divName, " + EVENT + ")\n");
        html.append("{\n");
        html.append("\tvar ToolTip = document.getElementById(divName).style;\n");
        html.append("\tToolTip.visibility = 'visible';\n");
        // Uses documentElement's scroll offset when it is non-zero and otherwise falls back to
        // body, so the tooltip follows the pointer in either document mode.
        html.append("\tif (document.documentElement.scrollLeft)\n");
        html.append("\t\tToolTip.left = " + EVENT + ".clientX + document.documentElement.scrollLeft;\n");
        html.append("\telse\n");
        html.append("\t\tToolTip.left = " + EVENT + ".clientX + document.body.scrollLeft;\n");
        html.append("\tif (document.documentElement.scrollTop)\n");
        html.append("\t\tToolTip.top = " + EVENT + ".clientY + document.documentElement.scrollTop;\n");
        html.append("\telse\n");
        html.append("\t\tToolTip.top = " + EVENT + ".clientY + document.body.scrollTop;\n");
        html.append("}\n\n");

        //mouse out
        html.append("function " + MOUSE_OUT + "(divName)\n");
        html.append("{\n");
        html.append("\tvar ToolTip = document.getElementById(divName).style;\n");
        html.append("\tToolTip.visibility = 'hidden';\n");
        html.append("}\n\n");

        //handleScroll
        html.append("function " + HANDLE_SCROLL + "()\n");
        html.append("{\n");
        html.append("\tvar left;\n");
        html.append("\tif (document.documentElement.scrollLeft)\n");
        html.append("\t\tleft = document.documentElement.scrollLeft;\n");
        html.append("\telse\n");
        html.append("\t\tleft = document.body.scrollLeft;\n\n");
        // Scrolls only horizontally (y is 0), because the top frame holds the component header,
        // which lines up only with the columns below.
        html.append("\tparent." + COMP_FILE + ".scrollTo(left,0);\n");
        html.append("}\n\n");

        //mouseClicked - opens the message details in a new window
        html.append("function " + MOUSE_CLICKED + "(inputName)\n");
        html.append("{\n");
        // The new window opens empty, and the details markup is written into it directly.
        html.append("detailsWindow=window.open('','','width=600,height=400,scrollbars=1,status=no,resizable=yes');\n");
        html.append("detailsWindow.document.write(");
        html.append("document.getElementById(inputName).value");
        html.append(");\n");
        html.append("}\n\n");

        html.append("</script>\n\n");

        return(html.toString());
    }

    /**
     * Writes one rect area per message, with its coords, and collects a hidden input per message
     * in temp. The inputs are appended after </map>. coordinates must hold at least as many
     * entries as details, or get(i) throws IndexOutOfBoundsException.
     */
    private String getMap(String mapName, List<String> details, List<String> coordinates)
    {
        StringBuffer html = new StringBuffer(16);
        StringBuffer str = new StringBuffer(16);
        StringBuffer temp = new StringBuffer(16);
        String currDetails;
        String divName;
        String currCoordinates;
        String detailsName ;
       String  temp1;
        html.append("<map name=\"" + mapName + "\" id=\"" + mapName + "\">\n");
        for(int i = 0; i < details.size(); i++)
        {
            divName = DFLT_DIV + i;
            detailsName="details"+i;
            currDetails = details.get(i);
            Pattern p = Pattern.compile("\n");

            Matcher m = p.matcher(currDetails);

            // Line breaks become <br> tags. The attribute text is then escaped once more. The
            // browser removes that outer layer when it reads value, so document.write receives the
            // details escaped once with real <br> tags. For example, "a<b\nc" arrives as
            // "a&lt;b\nc", becomes "a&amp;lt;b&lt;br&gt;c", and displays as a<b, then c on the
            // next line.
            temp1 = m.replaceAll("<br>");
            // Replaces non-overlapping pairs, so two newlines give one <br> and three give two.
            // This also shortens the <br><br><br> before the detailed-SIP heading.
            temp1= temp1.replaceAll("<br><br>","<br>");//replaced the \ns by <br>s and again by 1 <br> if there are 2 <br>s
            temp1 = escapeHtml(temp1);
            currCoordinates = coordinates.get(i);

            // Clicking the area calls mouseClicked with the matching hidden input's id, for
            // example details3 for the fourth message.
            html.append("<area shape=\"rect\" coords=\"" + currCoordinates + "\" href=\"javascript:" + MOUSE_CLICKED + "(\'" + detailsName + "\');\" alt=\"\" />\n");
            temp.append("<input type=\"hidden\" id=\"" + detailsName + "\"" + "value = \"" + temp1 + "\"/>\n\n");
        }

        html.append("</map>\n\n");
        html.append(temp);
        html.append("\n");

        return(html.toString());
    }

    /**
     * FileWriter replaces any existing file and uses the platform's default charset. A write error
     * is passed to the caller. An error while closing is only traced at info level.
     */
    public void writeBufToFile(String filePath, StringBuffer buf) throws IOException
    {
        BufferedWriter out = new BufferedWriter(new FileWriter(new File(filePath)));

        try
        {
            out.write(buf.toString());
        }
        catch(IOException e)
        {
            throw(e);
        }
        finally
        {
            try
            {
                out.close();
            }
            catch(IOException e)
            {
                Debug.trace(HTMLGenerator.class, DebugPriority.DP_INFO, e.getMessage());
            }
        }
    }

    /**
     * Builds one escaped details string per processor message, in the same order. SIP texts are
     * used only when the list is non-null and exactly as long as the message list; for example, 3
     * texts for 4 messages are all ignored. Each element is cast to GenericMessage.
     */
    public List<String> getDetails(CallFlowProcessor processor,ArrayList<String> sipMessages)//finds the details of all the messages
    {
        List currDetails = processor.getMessages();
        List<String> details=new ArrayList(16);
        String tempMessage="";
        String tempMessage1="";
        if(sipMessages!= null&& sipMessages.size()==currDetails.size())
        {
            for(int i=0;i<currDetails.size();i++)
        {
            tempMessage=escapeHtml(sipMessages.get(i));
            if(sipMessages.get(i)!=null&&!sipMessages.get(i).isEmpty())
              {
                  // The heading is added after escaping, so it stays markup. getMap escapes the
                  // whole string again, and the browser reverses that outer layer when it reads
                  // the input value.
                  tempMessage1=escapeHtml(((GenericMessage) currDetails.get(i)).toString())+"<br><br><br> <b>Detailed Sip Message</b> <br><br><br>"+tempMessage;
              }
            else
                  tempMessage1=escapeHtml(((GenericMessage) currDetails.get(i)).toString());
            details.add(i,tempMessage1);
        }
      }
     else
        {
            for(int i=0;i<currDetails.size();i++)
            {
               details.add(i,escapeHtml(((GenericMessage) currDetails.get(i)).toString()));
            }

       }

       return details;
    }

    private boolean validValue(String str)
    {
        // Null or empty counts as missing. A string made only of spaces still passes.
        return(str != null && str.length() > 0);
    }

    /**
     * Replaces the five HTML-special characters with entities. Example: a<"b"> becomes
     * a&lt;&quot;b&quot;&gt;. str must be non-null, because its length is read first.
     */
    private static String escapeHtml(String str)
    {
        // The extra 16 leaves room for a few entity expansions before the builder has to grow.
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for(int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            switch(c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return(sb.toString());
    }
}
