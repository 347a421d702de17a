package com.ixmeto.rtd.enabler.xml;

import com.ixmeto.rtd.enabler.types.itso.ITSOShell;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

/**
 * This is a root object for xml serialisation of ITSOShell.
 */
@Root(name = "itsoShell")
public class ItsoShellXml {
    
    /** TAG for logging. */
    public static final String TAG = "com.ixmeto.rtd.enabler.xml.clear";
    
    /** Fields for serialisation. */
    @ElementListUnion({
        // Collected fields are written inline as field or composite elements according to their
        // class; any other XmlNode type cannot be written by this union.
        @ElementList(inline = true, type = XmlField.class),
        @ElementList(inline = true, type = XmlComposite.class) })
    private List<XmlNode> fields = new ArrayList<XmlNode>();
    
    /**
     * Constructs new instance from ITSOShell.
     * @param shell ITSOShell to be used for XML generation.
     * @throws Exception Thrown if any problem during xml generation.
     */
    @SuppressWarnings("unchecked")
    public ItsoShellXml(ITSOShell shell) throws Exception {
        XmlBlock.collect(shell, fields);
    }
}
