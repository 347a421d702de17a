package com.ixmeto.rtd.enabler.xml;

import com.ixmeto.rtd.enabler.types.card.CardInformation;
import com.ixmeto.rtd.enabler.types.itso.Product;

import java.io.File;
import java.io.StringWriter;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

/**
 * XML converter for ITSO objects.
 */
public class XmlConverter {

    /** A card information object for conversion. */
    private CardInformation cardInformation;
    
    /** Products on the card. */
    private List<Product> products;
    
    /** Document for storage. */
    private CardXml document;
    
    /** Methods excluded from XML serialisation. */
    public static final String[] EXCLUDED_METHODS = {
        "getClass",
        "getSectors", 
        "getDeclaringClass", 
        "getClassCode"
    };
    
    /**
     * Default constructor for XML converter.
     * @param cardInformation  Card information
     * @param products List of products
     */
    public XmlConverter(
            CardInformation cardInformation, 
            List<Product> products) {
        this.cardInformation = cardInformation;
        this.products = products;
    }

    /**
     * Method implements card xml document creation.
     * @return String representation of generated card XML.
     * @throws Exception Thrown if xml generation fails.
     */
    public String generateCardXml() throws Exception {
        // The document built here is kept so saveXmlToFile can write the same document afterwards.
        document = new CardXml(cardInformation, products);
        
        // AnnotationStrategy is needed so converters declared by annotation on the document
        // classes are applied.
        Serializer serializer = new Persister(new AnnotationStrategy());
        StringWriter writer = new StringWriter();
        serializer.write(document, writer);
        
        return writer.toString();
    }

    /**
     * Save xml to file, creates directory if not present.
     * @param dir Directory for file
     * @param filename Filename for file
     * @return File of XML
     * @throws Exception Thrown if xml generation fails.
     */
    public File saveXmlToFile(File dir, String filename) throws Exception {
        // Depends on generateCardXml having run first; otherwise document is still null when it is
        // written.
        Serializer serializer = new Persister(new AnnotationStrategy());
        File result = new File(dir, filename);
        // The mkdirs result is not checked; if the directory still does not exist, the write below
        // fails instead.
        dir.mkdirs();
        serializer.write(document, result);
        return result;
    }
    
}
