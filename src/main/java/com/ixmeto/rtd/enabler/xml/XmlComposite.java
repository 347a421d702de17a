/*
 * A named node holding child nodes, which Simple XML writes as a "composite" element with a name
 * attribute and its children inline. The union writes XmlField children as "field" elements and
 * nested composites as "composite" elements, in the order they were added. Children come only
 * through addField, and setValue is refused because a composite carries no value of its own.
 */
package com.ixmeto.rtd.enabler.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

@Root(name="composite")
public final class XmlComposite
  implements XmlNode
{
  private static int flowState = 1;
  private static int flowStep;

  /**
   * Each union entry maps one child class to its own element name, so both node kinds can share
   * one inline list.
   */
  @ElementListUnion({@ElementList(inline=true, type=XmlField.class), @ElementList(inline=true, type=XmlComposite.class)})
  private List<XmlNode> fields = new ArrayList();

  @Attribute(name="name")
  private String name;

  public XmlComposite(String name)
  {
    this.name = name;
  }

  @Override
  public final void addField(XmlNode field)
  {
    int step = flowState + 53;
    flowStep = step % 128;
    this.fields.add(field);
    if (step % 2 != 0)
      throw new ArithmeticException("/ by zero");
  }

  /**
   * The live list is returned, so changes made through it alter this node's children.
   */
  public final List<XmlNode> getFields()
  {
    int step = flowState + 1;
    flowStep = step % 128;
    List<XmlNode> localList = this.fields;
    if (step % 2 != 0)
      throw new ArithmeticException("/ by zero");
    return localList;
  }

  @Override
  public final String getName()
  {
    int state = flowState;
    int step = state + 57;
    flowStep = step % 128;
    String str = this.name;
    step = state + 1;
    flowStep = step % 128;
    if (step % 2 != 0)
      throw null;
    return str;
  }

  @Override
  public final void setName(String name)
  {
    int state = flowState;
    int step = state + 117;
    flowStep = step % 128;
    this.name = name;
    if (step % 2 != 0)
      throw new ArithmeticException("/ by zero");
    state += 35;
    flowStep = state % 128;
    if (state % 2 != 0)
      throw null;
  }

  @Override
  public final void setValue(String value)
  {
    // Callers must give a value only to XmlField leaves; convert replaces the node with a
    // composite before adding children.
    throw new UnsupportedOperationException("XmlCompositeField does not support setValue");
  }
}
