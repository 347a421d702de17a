/*
 * Turns objects into a tree of XmlField leaves and XmlComposite nodes by reflection, and also acts
 * as a Block that holds a tag byte and its raw bytes. collect takes each public no-argument get
 * method of an object, skipping names in XmlConverter.EXCLUDED_METHODS and names already in the
 * list, invokes it and passes the result to convert. convert picks a form by runtime type.
 * Calendars are formatted, collections and arrays become composites with indexed children, byte
 * arrays become a byte string, and com.ixmeto objects are expanded through addFields. Any other
 * value uses toString.
 */
package com.ixmeto.rtd.enabler.xml;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.common.CalendarUtils;
import com.ixmeto.rtd.enabler.common.block.Block;
import com.ixmeto.rtd.enabler.common.block.BlockParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public final class XmlBlock
  implements Block
{
  // Call counters: every write keeps flowState odd and flowStep even, so the branches that test
  // their parity always take the same way and never throw.
  private static int flowState = 1;
  private static int flowStep;
  private BlockParser parser;
  private byte tag;
  private byte[] data;

  /**
   * The array reference is kept as passed and is not copied.
   */
  public XmlBlock(BlockParser parser, byte tag, byte[] data)
  {
    this.parser = parser;
    this.tag = tag;
    this.data = data;
  }

  private static boolean hasField(String name, List<XmlNode> fields)
  {
    int step = flowStep + 47;
    flowState = step % 128;
    if (step % 2 == 0)
    {
      fields.iterator();
      throw null;
    }
    // A linear scan with exact, case-sensitive name comparison, so each call costs one pass over
    // the list.
    for (XmlNode field : fields)
    {
      if (field.getName().equals(name))
      {
        int found = flowStep + 41;
        int state = flowState = found % 128;
        found = state + 41;
        flowStep = found % 128;
        if (found % 2 != 0)
          throw null;
        return true;
      }
      int next = flowStep + 47;
      flowState = next % 128;
    }
    return false;
  }

  private static XmlNode convert(Object value, XmlNode field)
    throws Exception
  {
    // A null value becomes an empty string value rather than an absent attribute.
    if (value == null)
    {
      field.setValue("");
      return field;
    }
    if (value instanceof Calendar)
    {
      int step = flowState + 101;
      flowStep = step % 128;
      // The pattern uses java.util.Formatter notation: day/month/four-digit year, then 24-hour
      // hours:minutes.
      field.setValue(CalendarUtils.getFormattedDate((Calendar)value, "%1$td/%1$tm/%1$tY %1$tR"));
      return field;
    }
    // The value is an Object, so a primitive arrives boxed. An Integer, for example, is neither
    // String, enum, Collection, array nor com.ixmeto class, so it reaches toString at the end.
    if (!value.getClass().isPrimitive())
    {
      int step = flowState + 53;
      flowStep = step % 128;
      if (!(value instanceof String) && !value.getClass().isEnum())
      {
        if (value instanceof Collection)
        {
          List list = new ArrayList((Collection)value);
          // A collection whose first element is null is written as "[]" even when later elements
          // are set.
          if ((list.isEmpty()) || (list.get(0) == null))
          {
            field.setValue("[]");
            return field;
          }
          // The passed leaf is replaced by a composite of the same name. A two-element list in
          // field "Items" gives children "Items [0]" and "Items [1]", and each child may itself
          // become a composite.
          field = new XmlComposite(field.getName());
          for (int i = 0; i < list.size(); i++)
          {
            XmlField subField = new XmlField(field.getName() + " [" + i + "]");
            field.addField(convert(list.get(i), subField));
          }
          return field;
        }
        if (value.getClass().isArray())
        {
          if (value.getClass() == byte[].class)
          {
            field.setValue("" + ByteUtils.byteArrayToString((byte[])value));
            return field;
          }
          // Only byte[] and arrays of reference types are handled here; other primitive arrays
          // such as int[] fail this cast with ClassCastException.
          Object[] values = (Object[])value;
          if ((values.length <= 0) || (values[0] == null))
          {
            field.setValue("[]");
            return field;
          }
          field = new XmlComposite(field.getName());
          for (int j = 0; j < values.length; j++)
          {
            XmlField innerField = new XmlField(field.getName() + " [" + j + "]");
            field.addField(convert(values[j], innerField));
          }
          return field;
        }
        // Objects of other packages are not expanded and fall through to toString.
        if (value.getClass().getName().startsWith("com.ixmeto"))
        {
          Method[] methods = value.getClass().getMethods();
          XmlComposite subField = new XmlComposite(field.getName());
          addFields(methods, subField, value);
          return subField;
        }
      }
    }
    field.setValue(value.toString());
    return field;
  }

  /**
   * Appends to the caller's list, so repeated calls on one list merge several objects' getters
   * into it.
   */
  static void collect(Object object, List<XmlNode> fields)
    throws Exception
  {
    int step = flowState + 13;
    flowStep = step % 128;
    Method[] methods = object.getClass().getMethods();
    for (int j = 0; j < methods.length; j++)
    {
      int next = flowStep + 49;
      flowState = next % 128;
      Method method = methods[j];
      if (isGetter(method))
      {
        // Exceptions from the getter propagate out of collect, unlike addFields, which swallows
        // them.
        Object value = method.invoke(object);
        // substring(3) strips "get", so getCardType yields the field name "CardType".
        XmlNode field = new XmlField(method.getName().substring(3));
        // A name already in the list, including one from an earlier collect call on the same list,
        // is skipped and keeps its first value.
        if (!hasField(field.getName(), fields))
        {
          int added = flowStep + 65;
          flowState = added % 128;
          fields.add(convert(value, field));
          if (added % 2 == 0)
            throw new ArithmeticException("/ by zero");
          added = flowState + 97;
          flowStep = added % 128;
        }
      }
    }
  }

  private static boolean isGetter(Method method)
  {
    int step = flowState + 119;
    flowStep = step % 128;
    if (step % 2 != 0)
    {
      method.getParameterTypes();
      throw null;
    }
    // A getter here is a public method with no parameters whose name starts with "get" and is not
    // in the excluded list.
    if ((method.getParameterTypes().length == 0) && (method.getName().startsWith("get"))
        && (!isExcluded(method.getName())))
    {
      int next = flowState + 55;
      flowStep = next % 128;
      return true;
    }
    return false;
  }

  @Override
  public final List<Block> asBlocks()
  {
    int step = flowState + 115;
    flowStep = step % 128;
    // The data is parsed from offset 0 on every call; nothing is cached.
    List<Block> blocks = this.parser.parse(this.data, 0);
    step = flowState + 75;
    flowStep = step % 128;
    if (step % 2 != 0)
      throw new ArithmeticException("/ by zero");
    return blocks;
  }

  @Override
  public final byte asByte()
  {
    int step = flowStep + 5;
    flowState = step % 128;
    byte b;
    if (step % 2 == 0)
    {
      assertLength(0);
      b = this.data[0];
    }
    else
    {
      assertLength(1);
      b = this.data[0];
    }
    step = flowState + 83;
    flowStep = step % 128;
    if (step % 2 != 0)
      throw new ArithmeticException("/ by zero");
    return b;
  }

  @Override
  public final void assertLength(int expected)
  {
    int step = flowStep + 29;
    int state = step % 128;
    flowState = state;
    // With expected 1 and a three-byte array, the message reads "Expected tag to be length 1 but
    // was 3".
    if (this.data.length != expected)
      throw new IllegalArgumentException("Expected tag to be length " + expected + " but was " + this.data.length);
    state += 75;
    flowStep = state % 128;
    if (state % 2 != 0)
      throw null;
  }

  @Override
  public final byte[] getData()
  {
    int state = flowState;
    int step = state + 57;
    flowStep = step % 128;
    // The internal array itself is returned, so writes by the caller change this block's data.
    byte[] bytes = this.data;
    step = state + 5;
    flowStep = step % 128;
    if (step % 2 != 0)
      throw null;
    return bytes;
  }

  @Override
  public final byte getTag()
  {
    int step = flowState + 35;
    flowStep = step % 128;
    if (step % 2 != 0)
      throw null;
    return this.tag;
  }

  private static boolean isExcluded(String methodName)
  {
    int step = flowStep + 65;
    flowState = step % 128;
    // The name is matched exactly against XmlConverter.EXCLUDED_METHODS; a name with no match
    // gives false.
    String[] excluded = XmlConverter.EXCLUDED_METHODS;
    int start = (step % 2 == 0) ? 1 : 0;
    for (int i = start; i < excluded.length; i++)
    {
      if (methodName.equals(excluded[i]))
      {
        int next = flowState + 51;
        flowStep = next % 128;
        return next % 2 == 0;
      }
    }
    return false;
  }

  private static void addFields(Method[] methods, XmlNode parentField, Object parentObject)
    throws Exception
  {
    for (int j = 0; j < methods.length; j++)
    {
      int step = flowState + 61;
      flowStep = step % 128;
      Method method = methods[j];
      String methodName = method.getName();
      if (methodName.startsWith("get"))
      {
        int next = flowStep + 27;
        flowState = next % 128;
        if ((!isExcluded(methodName)) && (method.getParameterTypes().length == 0))
        {
          // Unlike collect, no duplicate-name check is made, so every qualifying getter adds a
          // child.
          XmlField newField = new XmlField(methodName.substring(3));
          Object value = "";
          try
          {
            value = method.invoke(parentObject);
          }
          catch (Exception e)
          {
            // a failing getter leaves the value empty
          }
          // Children are added in the order getMethods returns the methods.
          parentField.addField(convert(value, newField));
          next = flowStep + 49;
          flowState = next % 128;
        }
      }
    }
    int step = flowStep + 73;
    flowState = step % 128;
    if (step % 2 == 0)
      throw null;
  }

  /**
   * parser and data stay null here, so asBlocks, asByte, assertLength and getData throw
   * NullPointerException on such an instance.
   */
  public XmlBlock()
  {
  }
}
