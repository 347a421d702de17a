/*
 * Wraps a message header and a list of requests in one RequestMessage root element and turns it
 * into XML text. generateXML builds the message from a key group number, pass phrase and requests,
 * then writes it with a serializer shared by all calls whose registry sends Param through
 * ProductParamsConverter. toString uses a plain Persister instead.
 */
package com.ixmeto.rtd.enabler.types.request;

import com.ixmeto.rtd.enabler.types.MessageHeader;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;

/**
 * Declared without a prefix, so it is the default namespace of the root element and the elements
 * under it.
 */
@Namespace(reference="http://www.vendor.example/2011/10/rtds/thirdpartytoisas")
@Root(name="RequestMessage")
public class RequestMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	
		private static int clearValue  = 0;
	private static int  state = 1;
		
		@Element(name="MessageHeader")
		private MessageHeader header;
		
		/**
		 * The element name comes from each request's runtime class; a QueryRequest, for example,
		 * is written as Status. Entries are inline, so they sit directly under the root with no
		 * wrapper element.
		 */
		@ElementListUnion(value={
				@ElementList(entry="LoadProduct", inline=true, type=LoadProductRequest.class),
				@ElementList(entry="AddSTRValue", inline=true, type=AddSTRRequest.class),
				@ElementList(entry="DeductSTRValue", inline=true, type=DeductSTRRequest.class),
				@ElementList(entry="AddStoredUse", inline=true, type=AddStoredUseRequest.class),
				@ElementList(entry="DeductStoredUse", inline=true, type=DeductStoredUseRequest.class),
				@ElementList(entry="UpdatePassExpiryDate", inline=true, type=UpdatePassExpiryDateRequest.class),
				@ElementList(entry="ValidateProduct", inline=true, type=ValidateProductRequest.class),
				@ElementList(entry="Cancel", inline=true, type=CancelRequest.class),
				@ElementList(entry="Status", inline=true, type=QueryRequest.class),
				@ElementList(entry="DeleteProduct", inline=true, type=DeleteProductRequest.class),
				@ElementList(entry="ActivateStoredUse",inline=true,type=ActivateStoredUseRequest.class)
		})
		private List<Request> reqs;
		
		 static {
			int i =clearValue;
			i+=1;
			state = i%128;
			boolean bool =i % 2 ==0;
			if (bool) {
				try {
					throw null;
				}catch (Throwable localThrowable) {
					throw localThrowable;
				}
			}
		}
		


	/**
	 * Static, so one registry and one serializer are shared by all generateXML calls.
	 */
	private final static Registry registry = new Registry();
	private final static Serializer serializer = new Persister(new RegistryStrategy(registry));
	
	
	
	protected RequestMessage(int productKeyNumber, String passPhrase, Request ... req) {
		header = new MessageHeader(productKeyNumber, passPhrase);
		// Arrays.asList gives a fixed-size list backed by the varargs array.
		reqs = Arrays.asList(req);
		
	}

	/**
	 * <p>
	 * Convenience method for generating XML representation of a list of requests.
	 * </p>
	 *
	 * @param productKeyGroupNumber Key group number
	 * @param passPhrase password for key group
	 * @param reqs requests to send
	 * @return XML representation of requests
	 */
	public static String generateXML(int productKeyGroupNumber, String passPhrase, Request ... reqs) {
		StringWriter writer = new StringWriter();
		String xml;
		
		try {
			// Bound on each call before the write so that Param entries go through
			// ProductParamsConverter.
			registry.bind(Param.class, ProductParamsConverter.class);
			
			serializer.write(new RequestMessage(productKeyGroupNumber, passPhrase, reqs), writer);
			
			xml = writer.toString();
		} catch (Exception e){
			// Any serialization failure, including one from the converter, is rethrown unchecked
			// with this message and the cause kept.
			throw new RuntimeException("Exception while generating XML for request", e);
		}
		int i=clearValue;
		i+=73;
		state = i % 128;
		boolean bool = i % 2 ==0;
		return xml;
	}
	
	@Override
	public String toString() {
		StringWriter writer = new StringWriter();
		
		try {
			// A new Persister with no registry strategy, so parameters are not written through
			// ProductParamsConverter here.
			Persister persist = new Persister();
			persist.write(this, writer);
			int i=clearValue;
			i+=113;
			state = i%128;
			boolean bool =i % 2 ==0;

			
		} catch (Exception e) {
			// Failures are only printed; whatever text was written before the failure, possibly
			// none, is still returned.
			e.printStackTrace();
		}
		
		String text= writer.toString();
		int i=state;
		i+=83;
		clearValue = i % 128;
		boolean bool = i % 2 ==0;
		if (!bool) {
			try {
				throw null;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
			
		return text;
	}	
}
