// Replacement for the ksoap2 SOAP client (not served by any registry here): writes the request
// body and reads the answer back into SoapObjects (an element with child elements, or with none
// and no text) and Strings (an element holding text).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Children of the request element take its namespace, as ASP.NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The first child of the answer's body element, or the fault the server sent. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public void write(XmlSerializer out) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String childNamespace = dotNet ? request.namespace : "";
        out.startDocument("utf-8", null);
        out.setPrefix("v", ENV);
        out.startTag(ENV, "Envelope").startTag(ENV, "Body");
        out.setPrefix("", request.namespace);
        out.startTag(request.namespace, request.name);
        for (PropertyInfo property : request.properties) {
            out.startTag(childNamespace, property.name);
            if (property.value != null) {
                out.text(property.value.toString());
            }
            out.endTag(childNamespace, property.name);
        }
        out.endTag(request.namespace, request.name);
        out.endTag(ENV, "Body").endTag(ENV, "Envelope");
        out.endDocument();
    }

    public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
        do {
            in.nextTag();
        } while (!"Body".equals(in.getName()));
        in.nextTag();
        if ("Fault".equals(in.getName())) {
            SoapObject fault = (SoapObject) readElement(in);
            bodyIn = new SoapFault(find(fault, "faultcode"), find(fault, "faultstring"));
        } else {
            bodyIn = readElement(in);
        }
    }

    private static String find(SoapObject object, String name) {
        for (PropertyInfo property : object.properties) {
            if (name.equals(property.name)) {
                return String.valueOf(property.value);
            }
        }
        return null;
    }

    private static Object readElement(XmlPullParser in) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(in.getNamespace(), in.getName());
        StringBuilder text = new StringBuilder();
        while (in.next() != XmlPullParser.END_TAG) {
            if (in.getEventType() == XmlPullParser.START_TAG) {
                PropertyInfo child = new PropertyInfo();
                child.setName(in.getName());
                child.setValue(readElement(in));
                object.addProperty(child);
            } else if (in.getEventType() == XmlPullParser.TEXT) {
                text.append(in.getText());
            }
        }
        // Elements that hold only text come back as plain Strings in this stub, whereas ksoap2
        // returns SoapPrimitive objects for them, so a cast to String works here but not against
        // the library.
        return object.getPropertyCount() > 0 || text.toString().trim().isEmpty() ? object : text.toString();
    }
}
