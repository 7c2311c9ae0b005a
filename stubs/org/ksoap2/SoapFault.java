/* Replacement for ksoap2's SoapFault: a SOAP Fault in a reply, thrown as an IOException. */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String message) {
        super(message);
    }
}
