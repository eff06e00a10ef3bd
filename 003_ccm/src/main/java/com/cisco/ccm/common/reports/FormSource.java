/*
 * Parses a form description string into GRT form markup. Elements are separated by unescaped
 * semicolons, and each element's arguments by unescaped commas: type, name, label, default value,
 * then optional extra arguments. The type is looked up as "input.<type>" in the Parameters
 * resource bundle to get the name of an IFormElement class, which is instantiated by reflection.
 * Each element is built with its default value unless the form was already submitted, in which
 * case the value from GRTParameterManager is used. The elements go into a table inside a randomly
 * named form that ends with Reset and Submit buttons.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.common.reports.forms.IFormElement;
import com.cisco.ccm.common.reports.params.GRTParameterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides common form framework for the GRT.
 */
public class FormSource extends GRTSourceBase
{
    /**
     * Maps "input.<type>" keys to IFormElement class names.
     */
    private static ResourceBundle parameterResourceBundle;

    private static final Log LOG = LogFactory.getLog(FormSource.class);

    private static final String classname = "com.cisco.ccm.common.reports.FormSource";

    /**
     * Loaded once at class initialization; if the bundle cannot be found, initialization of this
     * class fails.
     */
    static
    {
        GRTLogger.writeDebugLog(classname, "static initialization", 1);
        parameterResourceBundle = ResourceBundle
                .getBundle("resource.Parameters");
        GRTLogger.writeDebugLog(classname, "static initialization", 4);
    }

    /**
     * Constructor.
     */
    public FormSource()
    {

        GRTLogger.writeInfoLog(classname, "constructor", 5);
    }

    /**
     * Builds a form based on the supplied parameter string.  The parameter string is
     * a semi-colon delimited list where each entry represents the form data for a particular
     * form element.
     *
     * @param obj Form parameter data.
     *
     * @return A StringBuffer representation of the GRT markup for the specified
     *         form.
     *
     * @exception Exception on XML generation errors.
     */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception
    {
        // obj must be a non-null String; both the toString here and the cast below run outside the
        // try block.
        GRTLogger.writeDebugLog(classname, "generateReport(" + obj.toString()
                + ")", 1);

        String paramString = (String) obj;

        // One argument list per element: [type, name, label, default, extra...].
        ArrayList<ArrayList<String>> form = new ArrayList<ArrayList<String>>();

        try
        {

            ArrayList<String> formElements = new ArrayList<String>();

            // Matches a semicolon preceded by an even number of backslashes, including none. Group
            // 1 is the semicolon itself. In "a\;b;c", only the second semicolon matches.
            Matcher matcher = Pattern.compile(
                    "(?<!\\\\)(?:\\\\\\\\)*(;)").matcher(
                    paramString);

            int searchStartIndex = 0;

            while (matcher.find(searchStartIndex))
            {

                int matchIndex = matcher.start(1);

                String match = paramString.substring(searchStartIndex,
                        matchIndex).trim();

                // Empty or blank elements, such as those from ";;", are dropped.
                if (match.length() > 0)
                {
                    // Turns "\;" back into ";". Backslash pairs are kept until the comma step.
                    formElements.add(match.replaceAll("\\\\;", ";"));
                }

                searchStartIndex = matchIndex + 1;

                // Stops when the semicolon was the last character, since nothing remains to scan.
                if (searchStartIndex >= paramString.length())
                {
                    break;
                }
            }

            // Picks up the text after the last unescaped semicolon, which covers input with no
            // semicolon at all.
            if (searchStartIndex < paramString.length())
            {
                String match = paramString.substring(searchStartIndex).trim();

                if (match.length() > 0)
                {
                    formElements.add(match.replaceAll("\\\\;", ";"));
                }
            }

            // Same rule as the semicolon pattern, applied to commas inside one element.
            Pattern pattern = Pattern.compile(
                    "(?<!\\\\)(?:\\\\\\\\)*(,)");

            for (String element : formElements)
            {

                ArrayList<String> formElementArgs = new ArrayList<String>();

                matcher = pattern.matcher(element);

                searchStartIndex = 0;

                while (matcher.find(searchStartIndex))
                {

                    int matchIndex = matcher.start(1);

                    // Two adjacent commas give an empty argument, which keeps later arguments at
                    // their positions.
                    if (matchIndex == searchStartIndex)
                    {
                        formElementArgs.add("");
                    }
                    else
                    {

                        String match = element.substring(searchStartIndex,
                                matchIndex).trim();
                        // Commas are unescaped first, then "\\" collapses to "\". For example,
                        // "x\,y\\" becomes "x,y\".
                        formElementArgs.add(match.replaceAll("\\\\,", ",")
                                .replaceAll("\\\\\\\\", "\\\\"));
                    }

                    searchStartIndex = matchIndex + 1;

                    if (searchStartIndex >= element.length())
                    {
                        // A trailing comma yields a final empty argument.
                        formElementArgs.add("");
                        break;
                    }
                }

                if (searchStartIndex < element.length())
                {

                    String match = element.substring(searchStartIndex).trim();

                    formElementArgs.add(match.replaceAll("\\\\,", ",")
                            .replaceAll("\\\\\\\\", "\\\\"));
                }

                // Type, name, label and default value are required. Any missing one aborts the
                // whole form.
                if (formElementArgs.size() < 4)
                {

                    // Throw an error and stop processing.
                    GRTLogger.writeDebugLog(classname, "generateReport()", 4);
                    return GRTLogger
                            .throwError(
                                    new IllegalArgumentException(
                                    "Invalid input to form source; "
                                            + "fewer than four arguments in element definition"),
                                    classname, "generateReport()", "");
                }

                form.add(formElementArgs);
            }
        }
        catch (Exception regexEx)
        {
            LOG.error("Exception ", regexEx);

            GRTLogger.writeDebugLog(classname, "generateReport() - "
                    + regexEx.getMessage(), 4);
            return GRTLogger
                    .throwError(
                            new IllegalArgumentException(
                            "Error parsing FormSource arguments.  "
                                    + "Elements must be semi-colon delimited and the arguments for each "
                                    + "individual element must be comma delimited.  Commas or "
                                    + "semicolons within the arguments must be escaped."),
                            classname, "generateReport()", "");
        }

        // The random suffix gives each generated form its own name.
        Form inputForm = new Form("reportInputForm" + new Random().nextLong());

        Table formTable = new Table("");

        for (ArrayList<String> list : form)
        {

            // Based on the supplied type it will utilize reflection to inject the specific input class.
            String formObjectName;

            GRTLogger.writeDebugLog(classname, "Creating element "
                    + list.get(0) + ":" + list.get(1), 2);

            try
            {
                // The type is lowercased, so "Listbox" and "listbox" find the same key. A missing
                // key throws and is reported as unsupported.
                formObjectName = parameterResourceBundle.getString("input."
                        + list.get(0).toLowerCase());
            }
            catch (Exception e)
            {
                LOG.error("Exception ", e);

                GRTLogger.writeDebugLog(classname, "generateReport() - "
                        + e.getMessage(), 4);
                return GRTLogger.throwError(new IllegalArgumentException(
                        "Element " + list.get(0) + " is not supported."),
                        classname, "generateReport()", "");
            }

            try
            {
                // The named class needs a public no-argument constructor and must implement
                // IFormElement; otherwise the catch below reports the failure.
                IFormElement element = (IFormElement) Class.forName(
                        formObjectName).newInstance();

                List<String> argsList = null;

                if (list.size() > 4)
                {
                    // The extra arguments, such as listbox options, are passed as a subList view;
                    // with exactly four arguments argsList stays null.
                    argsList = list.subList(4, list.size());
                }

                // Without a submitted form the default value is used.
                if (GRTParameterManager.getFormValue("submitCheck") == null)
                {

                    // With no submission marker, the default serves as both the current and the
                    // default value.
                    formTable.addElement(element.buildElement(list.get(1),
                            list.get(2), list.get(3), list.get(3), argsList));

                    continue;
                }

                // After a submission, the current value is read back under the element's name.
                String oldValue = GRTParameterManager.getFormValue(list.get(1));

                if (oldValue != null)
                {

                    formTable.addElement(element.buildElement(list.get(1),
                            list.get(2), oldValue, list.get(3), argsList));
                }
                else
                {

                    // The submitted value of this element is missing from the request.

                    GRTLogger
                            .writeErrorLog(
                                    classname,
                                    "generateReport() - submitted form value not available in HTTP request map",
                                    3);

                    // Throw a generic error.

                    GRTLogger.writeDebugLog(classname, "generateReport()", 4);

                    // One missing submitted value abandons the whole form and returns only a
                    // generic comment.
                    return new StringBuffer(
                            new GRTSource()
                                    .addElement(new Comment()
                                            .addElement("An error occurred with the form submission.  "
                                                    + "Certain values may be missing.  Please regenerate the report."))
                                    .toString());
                }
            }
            catch (Exception e)
            {
                LOG.error("Exception ", e);

                GRTLogger.writeDebugLog(classname, "generateReport()", 4);
                return GRTLogger.throwError(new IllegalArgumentException(
                        "Error creating form elements; " + e.getMessage()),
                        classname, "generateReport()", "");
            }
        }

        // The button row is appended after all element rows, and the finished table goes inside
        // the form.
        GRTSource rootNode = new GRTSource();

        rootNode
                .addElement(inputForm.addElement(formTable
                        .addElement(new Row()
                                .addElement(
                                new FormCell()
                                        .addElement(new Button("btnReset",
                                                "Reset", "")))
                                .addElement(
                                new FormCell()
                                        .addElement(new Button("btnSubmit",
                                                "Submit", ""))))));
        GRTLogger.writeDebugLog(classname, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * Prints the markup for a sample listbox and textbox. The listbox's default "option3" is its
     * fourth argument, and the options follow.
     */
    public static void main(String args[])
    {

        try
        {
            FormSource formSource = new FormSource();
            System.out
                    .println("<------------------------------- Source ----------------------------------------->");
            // Listbox, textbox
            String param = "listbox, listboxName, Enter a listbox value:, option3, "
                    + "option1, option2, option3, option4, option5; "
                    + "textbox, textboxName, Enter a value in the textbox:, This is the default text";
            System.out.println(formSource.generateReport(param).toString());
            System.out
                    .println("<------------------------------- Source ----------------------------------------->");
        }
        catch (Exception e)
        {
            LOG.error("Exception ", e);

            System.out.println("Main program failed!" + e.toString());
        }
    }
}
