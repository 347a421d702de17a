/*
 * Builds a ValidateProduct request for one card: the card ID and type from ModifyRequest, a
 * product name written as the ProductType element, and name/value parameters written inline. The
 * setters and addParamValue return the request itself so calls can be chained, and validate adds a
 * product-name check after the card checks.
 */
package com.ixmeto.rtd.enabler.types.request;

import com.ixmeto.rtd.enabler.CardType;
import com.ixmeto.rtd.enabler.types.Outcome;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ValidateProduct")
class ValidateProductRequest extends ModifyRequest {
	private static final long serialVersionUID = 1L;
	private static int clearValue = 1;
private static int initValue =0;
	/**
	 * Leaves card ID and product name null and card type at the ITSO default from ModifyRequest,
	 * so validate rejects the request until a card ID and product name are set.
	 */
	public ValidateProductRequest() { }

	/**
	 * Unlike Product, names are not merged: adding the same name twice writes two entries.
	 */
	@ElementList(inline = true)
	private List<Param> params = new ArrayList<Param>();

	@Element(name = "ProductType")
	private String productName;

	public ValidateProductRequest(String cardId, CardType cardType, String productName) {
		super();
		this.cardId = cardId;
		this.cardType = cardType;
		this.productName = productName;
	}

	
	@Override
	public ModifyRequest addParam(String paramName, Object value) {
		int i = initValue;
		i +=89;
		clearValue = i % 128;
		boolean bool = i % 2 ==0;
		if (!bool) {
			return addParamValue(paramName, value);
		} else {
			addParamValue(paramName, value);
			try {
				throw null;
				} catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
	}

	/**
	 * Sets card ID for entry.
	 *
	 * @param cardId card ID
	 * @return this
	 */
	public ValidateProductRequest setCardId(String cardId) {
		int i = clearValue;
		i +=81;
		initValue = i % 128;
		boolean bool = i % 2 ==0;
		if (!bool) {
			this.cardId = cardId;
			try {
			throw null;
			} catch (Throwable localThrowable) {
			throw localThrowable;
			}
		}
		this.cardId = cardId;
		i = initValue ;
		i +=49;
		clearValue = i % 128;
		if (i %2 ==0) {
		try {
		int  n = 20/0;
		}catch(Throwable localThrowable) {
			throw localThrowable;
		}
		}
		return this;

	}

	/**
	 * Sets card type for entry.
	 *
	 * @param cardType type of card to write
	 * @return this
	 */
	public ValidateProductRequest setCardType(CardType cardType) {
		// Setting null here makes validate fail with Card type null.
		int i =initValue;
		i +=91;
		clearValue = i % 128;
		boolean bool = i % 2 ==0;
		this.cardType = cardType;
		i =initValue;
		i +=87;
		clearValue = i % 128;
		 bool =i % 2 ==0;
		return this;

	}

	/**
	 * Sets product name
	 *
	 * @param productName name of product
	 * @return this
	 */
	public ValidateProductRequest setProductName(String productName) {
		int i =initValue;
		i=i+3;
		clearValue = i % 128;
		boolean bool= i % 2 ==0;
		this.productName = productName;
		i=clearValue ;
		i+=55;
		initValue = i % 128;
		bool= i % 2  ==0;
		if (!bool) {
			try {
				throw null;
				} catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		return this;

	}

	/**
	 * Adds a parameter to the entry.
	 *
	 * @param paramName
	 *            name of parameter
	 * @param value
	 *            value of parameter
	 * @return this
	 */
	public ValidateProductRequest addParamValue(String paramName, Object value) {
		// The value is stored as its toString text, so a null value throws NullPointerException,
		// and the number 5 is stored as the text 5.
		params.add(new Param(paramName, value.toString()));
		int i=clearValue;
	i+=121;
	initValue = i % 128;
	boolean bool = i % 2 == 0;
	if (!bool) {
			try {
				throw null;
				} catch (Throwable localThrowable) {
				throw localThrowable;
			}
	}
	return this;
	}

	@Override
	public Outcome validate() {
		int i = clearValue;
		i+=89;
		initValue = i % 128;
		boolean bool =i % 2 ==0;
		Outcome o;
		
		// Card type and card ID are checked first, and any failure from them is returned
		// unchanged.
		o=super.validate();		
		
		if (o != null) {
			i=initValue;
			i+=39;
			clearValue = i % 128;
			bool =i % 2 ==0;

			return o;
		}
		// Reached only when the card checks pass, so a request missing both card ID and product
		// name reports Card ID null.
		if (productName ==null) {
			Outcome outcome=new Outcome(Outcome.State.START, Outcome.Code.DENIED_PARAMETER_VALIDATION, "Product name null");
		
		i=initValue;
			i+=11;
			clearValue = i % 128;
			bool =i % 2 ==0;
		if (bool) {
			try {
				throw null;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
			}
		return outcome;
		}
	return null;
	}
}
