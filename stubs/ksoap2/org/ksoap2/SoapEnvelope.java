// Replacement for the ksoap2 SOAP client (not served by any registry here): the envelope's
// version and bodies, as the project's code uses them.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    /** What the server answered: a SoapObject, or a SoapFault. */
    public Object bodyIn;
    public Object bodyOut;

    /** Only VER11 is written. */
    public SoapEnvelope(int version) {
    }
}
