/*
 * Builds the Simple XML "card" element for one card from its information and products. The card
 * type becomes the cardType attribute, the shell header is wrapped in an ItsoShellXml element, and
 * each Product is wrapped in a ProductXml. All conversion happens in the constructor, so a built
 * object is ready to serialise.
 */
package com.ixmeto.rtd.enabler.xml;

import com.ixmeto.rtd.enabler.types.card.CardInformation;
import com.ixmeto.rtd.enabler.types.itso.Product;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="card")
public class CardXml
{
  public static final String TAG = "com.ixmeto.rtd.enabler.xml.initialise";

  private static int flowState = 1;
  private static int flowStep;

  @Attribute(name="cardType")
  private String cardType;

  @Element(name="itsoShell")
  private ItsoShellXml itsoShell;

  /**
   * With inline=true, each product element sits directly under card with no wrapping list element.
   */
  @ElementList(inline=true)
  private List<ProductXml> products;

  static
  {
    int step = flowState + 59;
    flowStep = step % 128;
  }

  public CardXml(CardInformation info, List<Product> products)
    throws Exception
  {
    // The attribute holds name() of the card type, so a null card type throws NullPointerException
    // here.
    this.cardType = info.getCardType().name();
    this.itsoShell = new ItsoShellXml(info.getShellHeader());
    // The list keeps the input list's iteration order.
    this.products = new ArrayList();
    for (Product p : products)
    {
      this.products.add(new ProductXml(p));
    }
  }
}
