/*
 * Implements that service on Axis by holding a changeable endpoint address and a port name for
 * each port, and building a new stub from them on each request. The no-argument getters parse the
 * stored address into a URL and hand it to the URL overloads. Those overloads construct the stub,
 * tag it with the stored port name and return it. getPort and setEndpointAddress dispatch to these
 * by interface or by port name. Addresses and names can be changed at any time and are read again
 * whenever a stub is built, so a change applies to every stub built after it.
 */
package org.tempuri;

public class WSDatosGeneralesLocator extends org.apache.axis.client.Service implements org.tempuri.WSDatosGenerales {

    public WSDatosGeneralesLocator() {
    }

    // Use to get a proxy class for WSDatosGeneralesSoap
    private java.lang.String WSDatosGeneralesSoap_address = "http://www.data-service.example/DataPlatform/WSDatosGenerales.asmx";

    public java.lang.String getWSDatosGeneralesSoapAddress() {
        return WSDatosGeneralesSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String WSDatosGeneralesSoapWSDDServiceName = "WSDatosGeneralesSoap";

    public java.lang.String getWSDatosGeneralesSoapWSDDServiceName() {
        return WSDatosGeneralesSoapWSDDServiceName;
    }

    /**
     * Changes the name passed to setPortName on stubs built afterwards by getWSDatosGeneralesSoap
     * and by the class-based getPort; the value is stored without any check.
     */
    public void setWSDatosGeneralesSoapWSDDServiceName(java.lang.String name) {
        WSDatosGeneralesSoapWSDDServiceName = name;
    }

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed stored address, for instance one set through
            // setWSDatosGeneralesSoapEndpointAddress without a scheme, surfaces here as a
            // ServiceException wrapping MalformedURLException, not at the time it was set.
            endpoint = new java.net.URL(WSDatosGeneralesSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getWSDatosGeneralesSoap(endpoint);
    }

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // A fresh stub is built on every call and bound to this locator; if Axis rejects
            // construction with an AxisFault, the caller gets null instead of an exception, so
            // results of this overload need a null check.
            org.tempuri.WSDatosGeneralesSoapStub _stub = new org.tempuri.WSDatosGeneralesSoapStub(portAddress, this);
            _stub.setPortName(getWSDatosGeneralesSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Stores the address without parsing it; it becomes a URL only when the next stub is
     * requested. setEndpointAddress with port name WSDatosGeneralesSoap routes here, and the
     * Soap12 address is left unchanged.
     */
    public void setWSDatosGeneralesSoapEndpointAddress(java.lang.String address) {
        WSDatosGeneralesSoap_address = address;
    }


    // Use to get a proxy class for WSDatosGeneralesSoap12
    private java.lang.String WSDatosGeneralesSoap12_address = "http://www.data-service.example/DataPlatform/WSDatosGenerales.asmx";

    public java.lang.String getWSDatosGeneralesSoap12Address() {
        return WSDatosGeneralesSoap12_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String WSDatosGeneralesSoap12WSDDServiceName = "WSDatosGeneralesSoap12";

    public java.lang.String getWSDatosGeneralesSoap12WSDDServiceName() {
        return WSDatosGeneralesSoap12WSDDServiceName;
    }

    public void setWSDatosGeneralesSoap12WSDDServiceName(java.lang.String name) {
        WSDatosGeneralesSoap12WSDDServiceName = name;
    }

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap12() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(WSDatosGeneralesSoap12_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getWSDatosGeneralesSoap12(endpoint);
    }

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Follows the same pattern as getWSDatosGeneralesSoap(URL) but builds a
            // WSDatosGeneralesSoap12Stub and names it with the Soap12 WSDD name; it likewise
            // returns null on AxisFault.
            org.tempuri.WSDatosGeneralesSoap12Stub _stub = new org.tempuri.WSDatosGeneralesSoap12Stub(portAddress, this);
            _stub.setPortName(getWSDatosGeneralesSoap12WSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setWSDatosGeneralesSoap12EndpointAddress(java.lang.String address) {
        WSDatosGeneralesSoap12_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches WSDatosGeneralesSoap itself or any type that extends or implements it, and
            // builds a WSDatosGeneralesSoapStub at the stored WSDatosGeneralesSoap_address.
            if (org.tempuri.WSDatosGeneralesSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                org.tempuri.WSDatosGeneralesSoapStub _stub = new org.tempuri.WSDatosGeneralesSoapStub(new java.net.URL(WSDatosGeneralesSoap_address), this);
                _stub.setPortName(getWSDatosGeneralesSoapWSDDServiceName());
                return _stub;
            }
            if (org.tempuri.WSDatosGeneralesSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                org.tempuri.WSDatosGeneralesSoap12Stub _stub = new org.tempuri.WSDatosGeneralesSoap12Stub(new java.net.URL(WSDatosGeneralesSoap12_address), this);
                _stub.setPortName(getWSDatosGeneralesSoap12WSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Unlike the URL getters, failures here are rethrown wrapped in ServiceException
            // rather than turned into null, including a malformed stored address, an AxisFault
            // from the stub constructor, or a NullPointerException from isAssignableFrom on a null
            // argument.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the requested interface is neither WSDatosGeneralesSoap nor a subtype of
        // it, for example java.rmi.Remote.class.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        if ("WSDatosGeneralesSoap".equals(inputPortName)) {
            // The known-port branches go through the no-argument getters, so they can return null
            // on AxisFault, and the stub keeps the configured WSDD name rather than portName.
            return getWSDatosGeneralesSoap();
        }
        else if ("WSDatosGeneralesSoap12".equals(inputPortName)) {
            return getWSDatosGeneralesSoap12();
        }
        else  {
            // For an unknown local part, the stub comes from the class-based lookup, which throws
            // if the interface has no port. It is then renamed to the full portName QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://tempuri.org/", "WSDatosGenerales");
    }

    /**
     * Built lazily on the first getPorts call and then cached; later calls return a fresh iterator
     * over the same two QNames.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://tempuri.org/", "WSDatosGeneralesSoap"));
            ports.add(new javax.xml.namespace.QName("http://tempuri.org/", "WSDatosGeneralesSoap12"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Port names are compared exactly and case-sensitively, so wsdatosgeneralessoap or a null portName
// falls through to the exception branch.
if ("WSDatosGeneralesSoap".equals(portName)) {
            setWSDatosGeneralesSoapEndpointAddress(address);
        }
else if ("WSDatosGeneralesSoap12".equals(portName)) {
            setWSDatosGeneralesSoap12EndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and dispatches on the local part, so any namespace is accepted; a
        // null portName raises NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
