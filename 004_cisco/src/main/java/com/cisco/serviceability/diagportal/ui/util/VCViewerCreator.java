/*
 * Turns a directory tree into a browsable viewer by copying index.html and viewConfig.xsl in from
 * the viewConfig folder under SystemUtil's base directory. It also links each XML file to a
 * same-named stylesheet for a display mode and writes a viewConfig.xml that describes the tree.
 * createViewer drives the steps in order: getConfigData walks the tree, then copyBaseFiles,
 * insertStyleSheetReferences and writeConfigFile run. getConfigData stores the root in
 * originalFileObject, which getDataSource later needs to make paths relative. The deprecated
 * methods instead build a flat, one-device config from a map of file names to download flags.
 */
package com.cisco.serviceability.diagportal.ui.util;

import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * Holds per-conversion state in originalFileObject, so one instance should not convert two trees
 * at the same time.
 */
public class VCViewerCreator
{

    /**
     * These attribute names, values and tags are the pieces recursiveTraversal joins into device
     * and category elements.
     */
    private final String TYPE_ATTR = "type";
    private final String TYPE_DIR_VALUE = "directory";
    private final String TYPE_FILE_VALUE = "file";
    private final String DNLD_ATTR = "dnldstatus";
    private final String DNLD_TRUE_VALUE = "true";
    private final String DNLD_FALSE_VALUE = "false";
    private final String NAME_ATTR = "name";
    private final String START_EXTN_TAG = "<extension>";
    private final String END_EXTN_TAG = "</extension>";
    private final String START_DS_TAG = "<datasource>";
    private final String END_DS_TAG = "</datasource>";
    private final String START_SS_TAG = "<stylesheet>";
    private final String END_SS_TAG = "</stylesheet>";
    private final String END_CAT_TAG = "</category>";
    private final String END_VC_TAG = "</viewconfig>";
    private final String WHITE_SPACE = " ";
    /**
     * Line ending for the tree-based config; the deprecated generator uses "\n" instead.
     */
    private final String CARRIAGE_RETURN = "\r\n";
    /**
     * Root of the tree currently being converted; getDataSource strips its absolute path from each
     * file's path.
     */
    private File originalFileObject;
    private final String qt = "\"";

    @Deprecated
    public String generateConfigData(HashMap<String, Boolean> hashMap,
            String deviceName)
    {
        int instanceNo = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        // Fixed at 1, so the loop below emits exactly one device element.
        instanceNo = 1;
        String date = sdf.format(new Date());
        StringBuffer sb;
        // The header carries the current date as month-day-year in US locale.
        sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> \n"
                + "<!-- Created by Cisco Unified Communication Manager RTMT on "
                + date + "--> \n");
        sb.append("<?xml-stylesheet type=\"text/xsl\" href=\"viewConfig.xsl\"?>");
        sb.append("<viewconfig type=\"directory\"> \n");
        for (int i = 0; i < instanceNo; i++) {

            sb.append("<device name=\"" + deviceName + "\" > \n");

            // Categories come out in HashMap iteration order, not sorted; a null Boolean value
            // throws NullPointerException on toString.
            for (String s : hashMap.keySet()) {
                String downloadStatus = hashMap.get(s).toString();

                // Category name is the file name without its last extension
                String catName;
                if (s.contains("."))
                    catName = s.substring(0, s.lastIndexOf("."));
                else
                    catName = s;

                sb.append("<category name=\"" + catName + "\" ");
                sb.append("type=\"file\" dnldstatus=\"" + downloadStatus + "\"> \n");

                sb.append("<extension>" + getExtention(s) + "</extension> \n");
                // The deprecated getDataSource returns the name unchanged for every extension, so
                // this is deviceName + "/" + file name.
                sb.append("<datasource>" + deviceName + "/" + getDataSource(s) + "</datasource> \n");
                // Only .xml names get a stylesheet (base name + ".xsl"); all others get an empty
                // element.
                sb.append("<stylesheet>" + getStyleSheet(s) + "</stylesheet> \n");

                sb.append("</category> \n");
            }
            sb.append("</device> \n");
        }
        sb.append("</viewconfig>");
        return sb.toString();
    }

    @Deprecated
    public String createViewer(File directoryToBeConvertToViewer,
            HashMap<String, Boolean> hashMap, String deviceName, String mode)
    {
        // The map and device name are ignored; the new path derives everything from the directory
        // itself.
        return createViewer(directoryToBeConvertToViewer, mode);
    }

    public String createViewer(File directoryToBeConvertToViewer, String displayMode)
    {

        // Kept unless viewConfig.xml is written; failures to copy base files or stylesheets are
        // only logged and do not change it.
        String result = "Error! could not configure the viewer";
        String indexHtmlFileName;

        indexHtmlFileName = directoryToBeConvertToViewer.getAbsolutePath()
                + File.separator + "index.html";

        // Lower-cased because it names a folder under styles; a null mode throws
        // NullPointerException.
        displayMode = displayMode.toLowerCase();
        String xmlFileName = "viewConfig.xml";

        // Built before anything is copied in, so the added index.html and viewConfig.xml never
        // appear in the tree; copied .xsl files are skipped anyway.
        String configData = getConfigData(directoryToBeConvertToViewer);

        // Copy the base viewer files to the destination folder
        copyBaseFiles(directoryToBeConvertToViewer);

        // Insert the stylesheet references in all the xml files
        insertStyleSheetReferences(directoryToBeConvertToViewer, displayMode);

        // Write the configData to a file called viewConfig.xml in the destination
        // folder
        boolean isFileWritten = writeConfigFile(configData, new File(
                directoryToBeConvertToViewer, xmlFileName));
        if (isFileWritten)
        {
            result = indexHtmlFileName;
        }
        return result;
    }

    public String getConfigData(File theFileBeingConverted)
    {
        originalFileObject = theFileBeingConverted;
        StringBuffer strBuf = new StringBuffer();

        // Fixed header: XML declaration, comment block, stylesheet instruction and the root
        // viewconfig element, each line ending in CRLF.
        strBuf.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"
                + CARRIAGE_RETURN + "<!-- @author  = asmith <asmith@mail.example>"
                + CARRIAGE_RETURN + "     @version = 0.00a"
                + CARRIAGE_RETURN + "     @usage   = This xml is created dynamically by RTMT. This xsl holds the information"
                + CARRIAGE_RETURN + "     \t         Used as the datasource to render the left handside frame of the"
                + CARRIAGE_RETURN + "     \t         Cisco Unified Communication Diagnostic Portal Config File Viewer"
                + CARRIAGE_RETURN + "     @input   = the tree stucture information to create the links"
                + CARRIAGE_RETURN + " -->" + CARRIAGE_RETURN
                + "<?xml-stylesheet type=\"text/xsl\" href=\"viewConfig.xsl\"?>"
                + CARRIAGE_RETURN + "<viewconfig type=\"directory\" name=\"rootoftree\">"
                + CARRIAGE_RETURN);

        // Level 0 marks the root, which gets no element of its own; its direct children become
        // device or file entries.
        strBuf.append(recursiveTraversal(theFileBeingConverted, 0));
        strBuf.append("</viewconfig>" + CARRIAGE_RETURN);
        String strRetValue = strBuf.toString();

        // Echoes the whole generated config to standard output.
        System.out.println("strRetValue :" + CARRIAGE_RETURN + strRetValue);
        return strRetValue;
    }

    /**
     * Level 1 directories become device elements and deeper directories become category elements
     * of type directory. Files at any depth become category elements of type file. For example,
     * root/phoneA/logs/a.xml yields device phoneA, then category logs, then a file category for
     * a.xml.
     */
    private String recursiveTraversal(File fileObj, int level)
    {
        StringBuffer strBuf = new StringBuffer();
        String dnldStatus = this.DNLD_TRUE_VALUE;
        if (fileObj.isDirectory())
        {
            // An empty directory is marked dnldstatus false; a non-empty one true.
            File[] listFiles = fileObj.listFiles();
            if (listFiles.length > 0)
                dnldStatus = this.DNLD_TRUE_VALUE;
            else
                dnldStatus = this.DNLD_FALSE_VALUE;
            if (level != 0)
            {
                if (level == 1)
                    strBuf.append("<device" + this.WHITE_SPACE + this.NAME_ATTR + "="
                            + "\"" + fileObj.getName() + "\"" + this.WHITE_SPACE
                            + this.TYPE_ATTR + "=" + "\"" + this.TYPE_DIR_VALUE + "\""
                            + this.WHITE_SPACE + this.DNLD_ATTR + "=" + "\""
                            + dnldStatus + "\"" + this.WHITE_SPACE + ">"
                            + this.CARRIAGE_RETURN);
                else
                    strBuf.append("<category" + this.WHITE_SPACE + this.NAME_ATTR + "="
                            + "\"" + fileObj.getName() + "\"" + this.WHITE_SPACE
                            + this.TYPE_ATTR + "=" + "\"" + this.TYPE_DIR_VALUE + "\""
                            + this.WHITE_SPACE + this.DNLD_ATTR + "=" + "\""
                            + dnldStatus + "\"" + this.WHITE_SPACE + ">"
                            + this.CARRIAGE_RETURN);
            }
            // Children are emitted in the order listFiles returns them, with no sorting.
            for (File fileListObj : listFiles)
            {
                strBuf.append(recursiveTraversal(fileListObj, level + 1));
            }
            if (level != 0)
            {
                if (level == 1)
                    strBuf.append("</device>" + this.CARRIAGE_RETURN);
                else
                    strBuf.append("</category>" + this.CARRIAGE_RETURN);
            }
        } else
            if (fileObj.isFile())
            {
                String fileName = fileObj.getName();

                // Stylesheets are left out of the tree, compared case-insensitively, so the .xsl
                // files copied beside XML files do not show up.
                if (!getExtention(fileName).equalsIgnoreCase("xsl"))
                {
                    strBuf.append("<category" + this.WHITE_SPACE + this.NAME_ATTR
                            + "=" + "\"" + fileObj.getName() + "\"" + this.WHITE_SPACE
                            + this.TYPE_ATTR + "=" + "\"" + this.TYPE_FILE_VALUE
                            + "\"" + this.WHITE_SPACE + this.DNLD_ATTR + "=" + "\""
                            + getDnldStatus(fileObj) + "\"" + this.WHITE_SPACE + ">"
                            + this.CARRIAGE_RETURN);

                    strBuf.append(this.START_EXTN_TAG);
                    strBuf.append(getExtention(fileName));
                    strBuf.append(this.END_EXTN_TAG + this.CARRIAGE_RETURN);

                    strBuf.append(this.START_DS_TAG);
                    // For a file at root/phoneA/a.xml this yields "./phoneA/a.xml".
                    strBuf.append(getDataSource(fileObj));
                    strBuf.append(this.END_DS_TAG + this.CARRIAGE_RETURN);

                    strBuf.append(this.START_SS_TAG);
                    strBuf.append(getStyleSheet(fileObj));
                    strBuf.append(this.END_SS_TAG + this.CARRIAGE_RETURN);

                    strBuf.append(this.END_CAT_TAG + this.CARRIAGE_RETURN);
                }
            }
        return strBuf.toString();
    }

    /**
     * The relative path starts with a separator, which is normalised to "/" and prefixed with ".".
     * For example, root C:\r and file C:\r\p\a.xml give "\p\a.xml", then "./p/a.xml".
     */
    private String getDataSource(File fileObj)
    {
        String strRetValue;

        String strRelativePath = getRelativePath(originalFileObject, fileObj);

        strRelativePath = strRelativePath.replace(File.separator, "/");
        strRetValue = "." + strRelativePath;
        return strRetValue;
    }

    /**
     * Every file is reported as downloaded.
     */
    private String getDnldStatus(File fileObj)
    {
        return "true";
    }

    /**
     * Only names ending in xml, matched case-insensitively, get a stylesheet name: "calls.log.XML"
     * gives "calls.log.xsl". html, txt, zip and any other extension all give an empty string.
     */
    private String getStyleSheet(File fileObj)
    {
        String fileName = fileObj.getName();
        String filename = null;
        if (fileName.contains("."))
            filename = fileName.substring(0, fileName.lastIndexOf("."));
        else
            filename = fileName;
        String strRetValue = "";
        String extensionStr = getExtention(fileName);

        if (extensionStr.equalsIgnoreCase("html"))
        {
            strRetValue = "";
        }
        else
            if (extensionStr.equalsIgnoreCase("xml"))
            {
                strRetValue = filename + ".xsl";
            }
            else
                if (extensionStr.equalsIgnoreCase("txt"))
                {
                    strRetValue = "";
                }
                else
                    if (extensionStr.equalsIgnoreCase("zip"))
                    {
                        strRetValue = "";
                    }
                    else
                    {
                        strRetValue = "";
                    }
        return strRetValue;
    }

    /**
     * Assumes fullPath's absolute path begins with the base path; it simply drops that many
     * leading characters. Equal paths give an empty string.
     */
    private String getRelativePath(File commonParentDirectory, File fullPath)
    {
        String strRetValue = null;

        String basePathStr = commonParentDirectory.getAbsolutePath();
        String fullPathStr = fullPath.getAbsolutePath();

        int baseLength = basePathStr.length();
        int fullLength = fullPathStr.length();
        strRetValue = fullPathStr.substring(baseLength, fullLength);

        return strRetValue;
    }

    /**
     * Finds .xml files at every depth below file. For each one it looks for its stylesheet in
     * viewConfig/styles/<displayMode> under the base directory.
     */
    private void insertStyleSheetReferences(File file, String displayMode)
    {
        Collection<File> listXmlFiles = FileUtils.listFiles(file, new String[]
                {
                    "xml"
                }, true);

        for (File xmlFile : listXmlFiles)
        {
            String styleSheetName = getStyleSheet(xmlFile);
            String viewConfigSystemDirectoryPath = SystemUtil.getBaseDir() + File.separator + "viewConfig";
            String styleSheetsPath = viewConfigSystemDirectoryPath + File.separator + "styles" + File.separator + displayMode;
            File stylesDirectory = new File(styleSheetsPath);
            File stylesheetFile = new File(stylesDirectory, styleSheetName);
            String stylesheetLine = "<?xml-stylesheet type=\"text/xsl\" href=\"" + styleSheetName + "\"?>";
            // XML files without a matching stylesheet in the mode folder are left untouched.
            if (stylesheetFile.exists())
            {
                try
                {
                    FileUtils.copyFileToDirectory(stylesheetFile, xmlFile.getParentFile());
                } catch (IOException ex)
                {
                    // A failed copy is only logged; the reference below is still inserted.
                    Logger.getLogger(VCViewerCreator.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The instruction goes right after the first "?>" in the file, normally the end of
                // the XML declaration.
                insertLineAfterString(xmlFile, stylesheetLine, "?>");
            }
        }

    }

    /**
     * Returns the name unchanged whatever the extension is.
     */
    @Deprecated
    private String getDataSource(String fileName)
    {
        String extension = null;
        String dataSource = fileName;
        if (fileName.contains("."))
            extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        else
            extension = "";
        String strRetValue = "";

        if (extension.equalsIgnoreCase("html"))
        {
            strRetValue = dataSource;
        }
        else
            if (extension.equalsIgnoreCase("xml"))
            {
                strRetValue = dataSource;
            }
            else
                if (extension.equalsIgnoreCase("txt"))
                {
                    strRetValue = dataSource;
                }
                else
                    if (extension.equalsIgnoreCase("zip"))
                    {
                        strRetValue = dataSource;
                    }
                    else
                    {
                        strRetValue = dataSource;
                    }
        return strRetValue;
    }

    /**
     * Text after the last dot: "a.tar.gz" gives "gz", "README" gives "" and "name." gives "".
     */
    private String getExtention(String fileName)
    {
        String extensionStr = "";
        if (fileName.contains("."))
        {
            int lastIndexOf = fileName.lastIndexOf(".");
            extensionStr = fileName.substring(lastIndexOf + 1);
        }
        return extensionStr;
    }

    /**
     * Same mapping as the File overload, applied to a bare name.
     */
    @Deprecated
    private String getStyleSheet(String fileName)
    {
        String filename = null;
        if (fileName.contains("."))
            filename = fileName.substring(0, fileName.lastIndexOf("."));
        else
            filename = fileName;
        String strRetValue = "";
        String extensionStr = getExtention(fileName);

        if (extensionStr.equalsIgnoreCase("html"))
        {
            strRetValue = "";
        }
        else
            if (extensionStr.equalsIgnoreCase("xml"))
            {
                strRetValue = filename + ".xsl";
            }
            else
                if (extensionStr.equalsIgnoreCase("txt"))
                {
                    strRetValue = "";
                }
                else
                    if (extensionStr.equalsIgnoreCase("zip"))
                    {
                        strRetValue = "";
                    }
                    else
                    {
                        strRetValue = "";
                    }
        return strRetValue;
    }

    /**
     * Puts the viewer entry page and the tree stylesheet beside the converted files. A missing
     * source file raises IOException, which is logged and not rethrown, so createViewer carries
     * on.
     */
    private void copyBaseFiles(File destinationPath)
    {
        String viewConfigSystemDirectoryPath = SystemUtil.getBaseDir() + File.separator + "viewConfig";
        File indexHtml = new File(viewConfigSystemDirectoryPath, "index.html");
        File viewConfigXsl = new File(viewConfigSystemDirectoryPath, "viewConfig.xsl");
        try
        {
            FileUtils.copyFileToDirectory(indexHtml, destinationPath);
            FileUtils.copyFileToDirectory(viewConfigXsl, destinationPath);
        } catch (IOException ex)
        {
            Logger.getLogger(VCViewerCreator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns true only after all bytes were written without an exception; any existing file is
     * overwritten.
     */
    private boolean writeConfigFile(String configLines, File destFile)
    {
        boolean retVal = false;

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(destFile);
            fos.write(configLines.getBytes());
            retVal = true;
        } catch (FileNotFoundException ex)
        {
            retVal = false;
            Logger.getLogger(VCViewerCreator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException e)
        {
            retVal = false;
            System.out.println("Error while writing treeConfig file. Ex:=" + e.getMessage());
        } finally
        {
            // The stream is closed whether or not the write succeeded; a failure to close is only
            // logged and does not change the result.
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
            } catch (IOException ex)
            {
                Logger.getLogger(VCViewerCreator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return retVal;
    }

    /**
     * Reads the whole file, splices stylesheetLine in right after the first occurrence of the
     * marker, and writes the file back. For example, "<?xml version="1.0"?><r/>" becomes "<?xml
     * version="1.0"?><?xml-stylesheet type="text/xsl" href="a.xsl"?><r/>".
     */
    private void insertLineAfterString(File xmlFile, String stylesheetLine, String lineAfterWhichStylesheetIsToBeAdded )
    {
        try {
            String xmlLines = FileUtils.readFileToString(xmlFile);
            String newXmlLines = new String();
            int offset = xmlLines.indexOf(lineAfterWhichStylesheetIsToBeAdded);
            int offsetLength = lineAfterWhichStylesheetIsToBeAdded.length();
            if (offset != -1) {
                newXmlLines = xmlLines.substring(0, offset + offsetLength);
                newXmlLines += stylesheetLine;
                newXmlLines += xmlLines.substring(offset + offsetLength);
            } else {
                // A new Throwable is passed so that the log records the call stack; the file is
                // then rewritten with its original content.
                Logger.getLogger(VCViewerCreator.class.getName()).log(Level.SEVERE, "I did not find the string after which you wanted to insert your string, hence i am writing back the original file", new Throwable());
                newXmlLines = xmlLines;
            }
            // readFileToString and writeStringToFile are called without a charset, so both use the
            // platform default.
            FileUtils.writeStringToFile(xmlFile, newXmlLines);
        } catch (IOException ex) {
            Logger.getLogger(VCViewerCreator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
