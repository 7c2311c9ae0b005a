/*
 * Replacement for ksoap2's SoapEnvelope (no registry serves ksoap2): the SOAP version of a call
 * and the envelope namespace that version uses.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public String getEnvelopeNamespace() {
        return version >= VER12 ? ENV12 : ENV11;
    }
}
