/*
 * Writes each parameter as an XML element named after the parameter with its value as the element
 * text, and reads such an element back into a parameter. RequestMessage.generateXML binds it to
 * Param in its shared registry before writing.
 */
package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

class ProductParamsConverter implements Converter {
private static int helperValue =1;
	private static int counter;

	@Override
	public Object read(InputNode node) throws Exception {
		int i = counter;
		i += 43;
		helperValue =i % 128;
		boolean bool=i % 2 ==0;
		Param param =readParam(node);
		i = counter;
		i += 37;
		helperValue = i % 128;
		bool = i % 2 == 0;
		if (bool) {
			try {
				throw null;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		return param;
	}

	@Override
	public void write(OutputNode node, Object value) throws Exception {
		int i = counter;
		i+=83;
		helperValue = i%128;
		boolean bool =i % 2 ==0;
		write(node, (Param) value);
		i =counter;
		i+=15;
		helperValue = i % 128;
		 bool =i % 2 ==0;

	}

	public Param readParam(InputNode node) throws Exception {
		// The element's own name, not an attribute, becomes the parameter name.
		Param param = new Param(node.getName(),	node.getValue());
		int i=helperValue;
		i += 23;
		counter = i % 128;
		if (i %2!= 0) {
			try {
				throw null;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		return param;
	}

	/**
	 * Renaming the node replaces the default entry name, so each parameter appears as its own
	 * named element holding its value.
	 */
	public void write(OutputNode node, Param param) throws Exception {
		int i= counter;
		i+=119;
		helperValue = i % 128;
		boolean bool=i % 2 == 0;
		if((bool?true: false)) {
			node.setName(param.name);
			node.setValue(param.value);
			try {
				int n= 2/0;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
			
		} else {
			node.setName(param.name);
			node.setValue(param.value);
		}
	}


}
