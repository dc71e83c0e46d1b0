package org.tempuri;

/**
 * Axis 1.4 client stub of the WSDatosGeneralesSoap12 port: the same operations as WSDatosGeneralesSoapStub,
 * sent as SOAP 1.2.
 */
public class WSDatosGeneralesSoap12Stub extends org.tempuri.WSDatosGeneralesSoapStub {

    public WSDatosGeneralesSoap12Stub() throws org.apache.axis.AxisFault {
         this(null);
    }

    public WSDatosGeneralesSoap12Stub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         super(endpointURL, service);
    }

    public WSDatosGeneralesSoap12Stub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         super(service);
    }

    protected org.apache.axis.soap.SOAPConstants soapVersion() {
        return org.apache.axis.soap.SOAPConstants.SOAP12_CONSTANTS;
    }
}
