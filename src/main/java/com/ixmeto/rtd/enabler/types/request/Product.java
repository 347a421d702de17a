/*
 * Holds one product's name and an ordered list of name/value parameters for XML output; adding a
 * name that is already present replaces its value in place. The list and the name-to-index map
 * stay in step only while parameters change through addParam.
 */
package com.ixmeto.rtd.enabler.types.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class Product implements Serializable {
private static final long serialVersionUID = 1L;
	private static int helperValue = 0;
private static int initValue = 1;
	
	/**
	 * Written as the productId attribute of the product element, not as a child element.
	 */
	@Attribute(name="productId")
	private String productName = null;
	
	@ElementList(inline=true)
	private ArrayList<Param> params = new ArrayList<Param>();
	/**
	 * Index of each parameter name in params; it has no XML annotation, so it is not written to
	 * XML.
	 */
	private Map<String, Integer> paramPosLookup = new HashMap<String, Integer>();

	protected Product() {}
	
	protected void addParam(String paramName, String paramValue) {
		Param p = new Param(paramName, paramValue);
		Integer pos = paramPosLookup.get(paramName);
		if(pos == null) {
			params.add(p);
				// The new entry is last, so its index is size minus one.
				paramPosLookup.put(paramName, params.size()-1);
			
			
		} else {
			int i = helperValue;
			i += 29;
			initValue  = i % 128;
			boolean bool =i % 2 ==0;
			// Replacing at the stored index keeps the first position: adding a, then b, then a
			// again leaves a with its new value first and b second.
			params.set(pos, p);
			
			i = initValue ;
			i += 121;
			helperValue = i % 128;
			if (i%2 ==0) {
			}else {
				try {
					int n= 40/0;
				}catch (Throwable localThrowable) {
					throw localThrowable;
				}
			}
			
		}
	}

	/**
	 * @return Name of product
	 */
	protected String getProductName() {
		int i=initValue ;
		i += 9;
		helperValue = i % 128;
		boolean bool1= i % 2 == 0;
		String s;
		if (bool1) {
			s = productName;
		} else {
			try {
				throw null;
			} catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		return s;
	}

	/**
	 * @param productName
	 *            name of product
	 */
	protected void setProductName(String productName) {
		int i=initValue;
		i+=57;
		helperValue = i%128;
		boolean bool=i % 2==0;
		this.productName = productName;
		if (bool) {
			 i=helperValue;
			i+=95;
			initValue = i % 128;
			boolean bool2= i % 2 == 0;
		}else {
			try {
				throw null;
			} catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
	}

}
