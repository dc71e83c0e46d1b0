/*
 * Declares the JAX-RPC service view of WSDatosGenerales: for each of its two ports,
 * WSDatosGeneralesSoap and WSDatosGeneralesSoap12, it exposes the default address and a getter
 * returning a WSDatosGeneralesSoap proxy, either at that default or at a given URL.
 */
package org.tempuri;

public interface WSDatosGenerales extends javax.xml.rpc.Service {
    public java.lang.String getWSDatosGeneralesSoapAddress();

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap() throws javax.xml.rpc.ServiceException;

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public java.lang.String getWSDatosGeneralesSoap12Address();

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap12() throws javax.xml.rpc.ServiceException;

    public org.tempuri.WSDatosGeneralesSoap getWSDatosGeneralesSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
