/*
 * A leaf node with a name and a string value, which Simple XML writes as a "field" element
 * carrying both as attributes. It refuses addField because it has no children. convert sets a
 * value on every leaf it returns, with null input written as an empty string.
 */
package com.ixmeto.rtd.enabler.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="field")
public final class XmlField
  implements XmlNode
{
  private static int flowState = 1;
  private static int flowStep;

  @Attribute(name="value")
  private String value;

  @Attribute(name="name")
  private String name;

  /**
   * value stays null until setValue is called.
   */
  public XmlField(String name)
  {
    this.name = name;
  }

  @Override
  public final void addField(XmlNode field)
  {
    // Children belong only in an XmlComposite.
    throw 
      new UnsupportedOperationException("XmlField does not support addField method");
  }

  @Override
  public final String getName()
  {
    int step = flowState + 33;
    flowStep = step % 128;
    if (step % 2 != 0)
      throw null;
    return this.name;
  }

  public final String getValue()
  {
    int step = flowStep + 47;
    int state = flowState = step % 128;
    String str = this.value;
    step = state + 121;
    flowStep = step % 128;
    return str;
  }

  @Override
  public final void setName(String name)
  {
    int current = flowStep;
    int step = current + 45;
    flowState = step % 128;
    this.name = name;
    step = current + 85;
    flowState = step % 128;
    if (step % 2 == 0)
      throw new ArithmeticException("/ by zero");
  }

  @Override
  public final void setValue(String val)
  {
    int step = flowStep + 71;
    int state = step % 128;
    flowState = state;
    boolean even = step % 2 == 0;
    this.value = val;
    if (even)
      throw null;
    state += 57;
    flowStep = state % 128;
    if (state % 2 != 0)
      throw new ArithmeticException("/ by zero");
  }

  @Override
  public final String toString()
  {
    // A field named "Type" with value "SMART" prints as <Name="Type", value="SMART">, and a value
    // never set prints as null.
    String str = "<" + "Name=\"" + this.name + "\", " + "value=\"" + this.value + "\">";
    int step = flowState + 15;
    flowStep = step % 128;
    if (step % 2 != 0)
      throw new ArithmeticException("/ by zero");
    return str;
  }

  /**
   * Leaves both name and value null.
   */
  public XmlField()
  {
  }
}
