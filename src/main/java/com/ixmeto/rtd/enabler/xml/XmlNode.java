package com.ixmeto.rtd.enabler.xml;

/**
 * A named node of the card dump: a field with a value, or a composite of nodes.
 */
public interface XmlNode {
    void addField(XmlNode field);

    String getName();

    void setName(String name);

    void setValue(String value);
}
