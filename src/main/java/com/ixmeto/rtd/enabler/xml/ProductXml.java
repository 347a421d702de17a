package com.ixmeto.rtd.enabler.xml;

import com.ixmeto.rtd.enabler.types.itso.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

/**
 * Wrapper class for XML serialisation of field objects.
 */
@Root(name = "product")
public class ProductXml {

    /** The simple class name of the product. */
    @Attribute(name = "type")
    private String type;
    
    /** A list of fields. */
    @ElementListUnion({
        // Inline list union: each field is written as a field or composite element directly under
        // product, chosen by its runtime class, so every entry must be one of those two types.
        @ElementList(inline = true, type = XmlField.class),
        @ElementList(inline = true, type = XmlComposite.class) })
    private List<XmlNode> fields = new ArrayList<XmlNode>();

    static {
        // The logger is looked up once when the class loads, but its result is not kept.
        Logger.getLogger(ProductXml.class.getName());
    }
    
    /**
     * Construct from Product object.
     * @param product Product to serialise
     * @throws Exception Thrown if the fields cannot be collected.
     */
    public ProductXml(Product product) throws Exception {
        populate(product);
    }
    
    /**
     * Actually populate.
     * @param product Product
     * @throws Exception Thrown if the fields cannot be collected.
     */
    @SuppressWarnings({"unchecked"})
    private void populate(Product product) throws Exception {
        // The simple class name becomes the type attribute, so renaming a Product subclass changes
        // the XML.
        type = product.getClass().getSimpleName();
        // Fields are appended to the list already created at declaration.
        XmlBlock.collect(product, fields);
    }
    
}
