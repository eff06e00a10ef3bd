package com.cisco.ccm.admin.utilities;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSLTransform {
    
    /** Transforms the XML file with the XSL stylesheet and writes the result to the output file.
    * @param _xmlDoc XMLFile
    * @param _xslDoc XMLStyleFile
    * @param _outputFile Output File
    * @throws Exception if a file is invalid or the transformation fails
    */
    public static void xform(File _xmlDoc, File _xslDoc, File _outputFile)
        throws Exception 
    {
        File xmlDoc = null, xslDoc = null, outputFile = null;
        
        // Both inputs must already exist; the output file only needs to be non-null and is created
        // or overwritten.
        if (_xmlDoc == null || !_xmlDoc.exists()) {
            throw new Exception("Invalid XML file specified.");
        }
        xmlDoc = _xmlDoc;
        
        if (_xslDoc == null || !_xslDoc.exists()) {
            throw new Exception("Invalid XSL file specified.");
        }
        xslDoc = _xslDoc;
        
        if (_outputFile == null) {
            throw new Exception("Invalid output file specified.");
        }
        outputFile = _outputFile;
    
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer(new StreamSource(xslDoc));
        // The output stream is closed even when the transform fails, which can leave a partly
        // written file.
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            transformer.transform(new StreamSource(xmlDoc), new StreamResult(out));
        }
            
        return;
    }
 
}
