/*
 * Replacement for ksoap2's SoapSerializationEnvelope: holds the request object going out and the
 * body of the reply coming back.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the method element carries a default namespace and its children none. */
    public boolean dotNet;

    public Object bodyOut;
    /** The first element of the reply's Body: the response element, or a SoapFault. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The content of the response element: null when it is empty, its only child, or a Vector of
     * its children. A Fault reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        if (response == null || response.getPropertyCount() == 0) {
            return null;
        }
        if (response.getPropertyCount() == 1) {
            return response.getProperty(0);
        }
        Vector children = new Vector();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            children.add(response.getProperty(i));
        }
        return children;
    }
}
