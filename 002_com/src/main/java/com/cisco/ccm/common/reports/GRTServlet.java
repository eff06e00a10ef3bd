package com.cisco.ccm.common.reports;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The node side of the report sources (GRTSourceBase.invokeRoutine), at /grt/: the posted
 * &lt;reportroutine classname="..." classroutine="..."&gt; makes the named class, calls the setter
 * named by each &lt;classparameter name="..." value="..."/&gt; with its value, runs the routine and
 * answers its text. The request carries basic auth as informix with GRTUtils.getPwd().
 */
public class GRTServlet extends HttpServlet {

    private String className = getClass().getName();

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        GRTLogger.writeDebugLog(className, "doPost()", GRTLogger.ENTRY);
        String authString = "informix:" + GRTUtils.getPwd();
        // The header must equal "Basic " plus the Base64 of user:password exactly, so any other
        // spacing or scheme spelling is refused. getBytes() uses the platform charset.
        if (!("Basic " + new String(Base64.encodeBase64(authString.getBytes()))).equals(request.getHeader("Authorization"))) {
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        // An exception thrown here reaches the container as a ServletException, and the EXIT line
        // is then not logged.
        try {
            StringBuffer xml = runRoutine(request);
            response.setContentType("text/xml;charset=UTF-8");
            response.getWriter().print(xml);
        } catch (Exception e) {
            throw new ServletException(e);
        }
        GRTLogger.writeDebugLog(className, "doPost()", GRTLogger.EXIT);
    }

    /** Runs the posted routine; a class, setter or routine not found, or one that throws, gives the error XML. */
    private StringBuffer runRoutine(HttpServletRequest request) throws Exception {
        try {
            Element routine = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(request.getInputStream()).getDocumentElement();
            // The class needs a no-argument constructor reachable from here. Each parameter names
            // a public setter taking one String, and the setters are called in document order.
            Class<?> source = Class.forName(routine.getAttribute("classname"));
            Object obj = source.getDeclaredConstructor().newInstance();
            NodeList params = routine.getElementsByTagName("classparameter");
            for (int i = 0; i < params.getLength(); i++) {
                Element param = (Element) params.item(i);
                source.getMethod(param.getAttribute("name"), String.class).invoke(obj, param.getAttribute("value"));
            }
            // The routine must be a public method taking one Object and returning a StringBuffer;
            // the request itself is passed as that argument.
            return (StringBuffer) source.getMethod(routine.getAttribute("classroutine"), Object.class).invoke(obj, request);
        } catch (Exception e) {
            // A routine's own exception arrives wrapped in InvocationTargetException and is
            // unwrapped so the error XML names it; a cause that is an Error falls back to the
            // wrapper.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            return GRTLogger.throwError(cause instanceof Exception ? (Exception) cause : e, className,
                    "runRoutine()", "Could not run the routine");
        }
    }
}
