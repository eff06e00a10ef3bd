package com.cisco.ccm.common.reports;

import com.cisco.ccm.common.reports.forms.IFormElement;
import com.cisco.ccm.common.reports.params.GRTParameterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A source that knows how to build a form from a parameter string. This source is intended to be
 * used to build a form dynamically.
 * 
 * <p>
 * The parameter string this source accepts consists of one or more semi-colon delimited form element
 * definitions. A form element definition consists of four required comma-delimited parameters and
 * several optional parameters.
 * 
 * <p>
 * The four common parameters required for all elements are:
 * <ol>
 * <li>type - the type of element to create (e.g. listbox, textbox)
 * <li>name - the unique name to give the element
 * <li>caption - the text to display beside the form element
 * <li>default value - depending on what the element is, this will be either the selected value, the
 * input box's default text, or the checkbox's default state
 * </ol>
 * 
 * <p>
 * Previous values selected in the form by the user are always retained when they are resubmitted
 * using the form.
 * 
 * <p>
 * Optional parameters for an element depend on the element's type. Valid element types and their
 * custom parameters are:
 * <ul>
 * <li>listbox - <b>value 1, value 2, ..., value N</b> - this is a comma delimited list of values
 * for the list box. The value selected by previous viewing of the form is selected; if none was
 * selected in the past, the default value is selected, and if the default was not specified, the
 * first value in the list is selected.
 * <li>textbox - no optional parameters
 * <li>checkbox - no optional parameters
 * </ul>
 * 
 * <p>
 * Special characters - In certain cases, the comma and semicolon delimiters and must be used from
 * within a definition. To use a comma within any of the params in a definition, precede the comma
 * with a backslash. Ditto for the semicolon. Also, to use a backslash within a definition, precede
 * the backslash with another backslash. Examples:
 * <ol>
 * <li>listbox, type, Select type:, type1\, type2\, and type3, type1\, type2\, type3\, type4
 * <li>listbox, section, Choose section:, section1, section1\;section2
 * <li>listbox, section, Choose \\section:, section1(\\), section1\;section2
 * </ol>
 * 
 * In 1, the list box is given the name type, the caption "Select type:", the default value
 * "type1, type2, and type3" and the list item "type1, type2, type3, type4". Note that since the ", "
 * substring appears before we expect it, we must precede the comma with a backslash.
 * 
 * <p>
 * In 2, the list box is given the name section, the caption "Choose section:", the default value
 * "section1" and the list item "section1;section2." Note that since a semicolon appears before we
 * expect it, we must precede the semicolon with a backslash.
 * 
 * In 3, the list box is given the name section, the caption "Choose \section:", the default value
 * "section1(\)" and the list item "section1;section2." Note that since a semicolon appears before we
 * expect it, we must precede the semicolon with a backslash. Also, we wanted a backslash to appear
 * after "section," so we put two in the definition instead of just one.
 * 
 * <p>
 * Usage of FormSource is generally discouraged unless you truly need to create a dynamic form.
 * other wise use the GRTReport FORM tag. Additionally, this is a clever source class and its
 * complexity tends to result in very difficult to debug behavior.
 * 
 */
public class FormSource extends GRTSourceBase {
    private static ResourceBundle parameterResourceBundle = null;

    private final static String classname = "com.cisco.ccm.common.reports.FormSource";

    static {
        GRTLogger.writeDebugLog(classname, "static initialization", GRTLogger.ENTRY);
        parameterResourceBundle = ResourceBundle.getBundle("resource.Parameters");
        GRTLogger.writeDebugLog(classname, "static initialization", GRTLogger.EXIT);
    }

    public FormSource() {
        GRTLogger.writeInfoLog(classname, "constructor", GRTLogger.INITIALIZING);
    }

    @Override
    public StringBuffer generateReport(Object param) throws Exception {
        // param must be a non-null String; a null fails on toString before parsing begins.
        GRTLogger.writeDebugLog(classname, "generateReport(" + param.toString() + ")",
                GRTLogger.ENTRY);

        String paramString = (String) param;
        ArrayList<ArrayList<String>> form = new ArrayList<ArrayList<String>>();

        try {
            ArrayList<String> formElements = new ArrayList<String>();
            Matcher matcher = Pattern
                    .compile("(?<!\\\\)(?:\\\\\\\\)*(;)").matcher(
                            paramString);

            // build a list of the individual form elements
            int i = 0;
            // Scanning restarts after each separator; blank pieces between separators are skipped.
            for (; matcher.find(i);) {
                int matchIndex = matcher.start(1);
                String match = paramString.substring(i, matchIndex).trim();
                if (match.length() > 0)
                    formElements.add(match.replaceAll("\\\\;", ";"));
                i = matchIndex + 1;
                // A trailing semicolon ends the scan with nothing left to add.
                if (i >= paramString.length())
                    break;
            }

            // add the last element
            if (i < paramString.length()) {
                String match = paramString.substring(i).trim();
                if (match.length() > 0)
                    formElements.add(match.replaceAll("\\\\;", ";"));
            }

            // for each element, get its parameters
            matcher = Pattern.compile("(?<!\\\\)(?:\\\\\\\\)*(,)").matcher(
                    "");
            String match;
            for (String element : formElements) {
                ArrayList<String> formElementArgs = new ArrayList<String>();
                matcher.reset(element);
                // Unlike elements, empty arguments are kept as empty strings so positions stay
                // fixed; "a,,b" gives a, "", b.
                for (i = 0; matcher.find(i);) {
                    int matchIndex = matcher.start(1);
                    if (matchIndex == i) {
                        formElementArgs.add("");
                    } else {
                        match = element.substring(i, matchIndex).trim();
                        // Escaped commas are restored before doubled backslashes are collapsed, so
                        // \\ becomes a single backslash.
                        formElementArgs.add(match.replaceAll("\\\\,", ",").replaceAll("\\\\\\\\",
                                "\\\\"));
                    }
                    i = matchIndex + 1;
                    // A trailing comma adds one final empty argument.
                    if (i >= element.length()) {
                        formElementArgs.add("");
                        break;
                    }
                }

                // add the last element
                if (i < element.length()) {
                    match = element.substring(i).trim();
                    formElementArgs.add(match.replaceAll("\\\\,", ",").replaceAll("\\\\\\\\", "\\\\"));
                }

                // Type, name, caption and default value are required; anything past the fourth is
                // passed on as extra arguments.
                if (formElementArgs.size() < 4) {
                    GRTLogger.writeDebugLog(classname, "generateReport()", GRTLogger.EXIT);
                    return GRTLogger
                            .throwError(
                                    new IllegalArgumentException(
                                            "Invalid input to form source; fewer than four arguments in element definition"),
                                    classname, "generateReport()", "");
                }

                form.add(formElementArgs);

            }

        } catch (Exception e) {
            GRTLogger.writeDebugLog(classname, "generateReport() - " + e.getMessage(),
                    GRTLogger.EXIT);
            return GRTLogger
                    .throwError(
                            new IllegalArgumentException(
                                    "Error parsing FormSource arguments.  "
                                            + "Elements must be semi-colon delimited and the arguments for "
                                            + "each individual element must be comma delimited.  "
                                            + "Commas or semicolons within the arguments must be escaped."),
                            classname, "generateReport()", "");
        }

        // A random suffix keeps the form name distinct when several forms share a page.
        Form inputForm = new Form("reportInputForm" + new Random().nextLong());
        Table formTable = new Table("");

        // for each element of the form, create it
        for (ArrayList<String> e : form) {
            GRTLogger.writeDebugLog(classname, "Creating element " + e.get(0) + ":" + e.get(1),
                    GRTLogger.MESSAGE);

            // Get the form element class
            String formObjectName;
            try {
                // The element type maps to a class name through keys like input.listbox in the
                // Parameters bundle; an unknown type ends the report with an error.
                formObjectName = parameterResourceBundle.getString("input." + e.get(0).toLowerCase());
            } catch (Exception ex) {
                GRTLogger.writeDebugLog(classname, "generateReport() - " + ex.getMessage(),
                        GRTLogger.EXIT);
                return GRTLogger.throwError(new IllegalArgumentException("Element " + e.get(0)
                        + " is not supported."), classname, "generateReport()", "");
            }

            // instantiate the form element object from the main
            try {
                IFormElement obj = (IFormElement) Class.forName(formObjectName).newInstance();

                // form up the args
                List<String> argsList = null;
                // argsList stays null when there are no optional arguments.
                if (e.size() > 4)
                    argsList = e.subList(4, e.size());

                // if we're building a fresh form (not "reloading" a previously
                // submitted form that was presented by this source class), just
                // use the default argument for this element. Otherwise, try to
                // use the previous value selected by the user by looking it up
                // in the HTTP request map.
                if (GRTParameterManager.getFormValue("submitCheck") == null) {
                    // On a fresh form the default value serves as both the current and the default
                    // value.
                    formTable.addElement(obj.buildElement(e.get(1), e.get(2), e.get(3), e.get(3),
                            argsList));
                } else {
                    // On resubmission each element shows the user's earlier value; if any one is
                    // missing, the whole form is replaced by an error comment.
                    String oldValue = GRTParameterManager.getFormValue(e.get(1));
                    if (oldValue != null) {
                        formTable.addElement(obj.buildElement(e.get(1), e.get(2), oldValue, e
                                .get(3), argsList));
                    } else {
                        GRTLogger
                                .writeErrorLog(
                                        classname,
                                        "generateReport() - submitted form value not available in HTTP request map",
                                        GRTLogger.EXCEPTION);
                        GRTLogger.writeDebugLog(classname, "generateReport()", GRTLogger.EXIT);
                        return new StringBuffer(
                                new GRTSource()
                                        .addElement(
                                                new Comment()
                                                        .addElement("An error occurred with the form submission.  Certain values may be missing.  Please regenerate the report."))
                                        .toString());
                    }
                }
            } catch (Exception ex) {
                GRTLogger.writeDebugLog(classname, "generateReport()", GRTLogger.EXIT);
                return GRTLogger.throwError(new IllegalArgumentException(
                        "Error creating form elements; " + ex.getMessage()), classname,
                        "generateReport()", "");
            }
        }

        // build any other elements on the form like Submit a Reset buttons
        GRTSource rootNode = new GRTSource();
        rootNode.addElement(inputForm.addElement(formTable
                .addElement(new Row().addElement(new FormCell().addElement(new Button("btnReset",
                        "Reset"))).addElement(
                        new FormCell().addElement(new Button("btnSubmit", "Submit"))))));

        GRTLogger.writeDebugLog(classname, "generateReport()", GRTLogger.EXIT);
        return new StringBuffer(rootNode.toString());
    }

    public static void main(String[] args) {
        try {
            FormSource formSource = new FormSource();
            System.out
                    .println("<------------------------------- Source ----------------------------------------->");
            String param = "listbox, listboxName, Enter a listbox value:, option3, option1, option2, option3, option4, option5; textbox, textboxName, Enter a value in the textbox:, This is the default text";
            System.out.println(formSource.generateReport(param).toString());
            System.out
                    .println("<------------------------------- Source ----------------------------------------->");
        } catch (Exception e) {
            System.out.println("Main program failed!" + e.toString());
        }
    }

}
