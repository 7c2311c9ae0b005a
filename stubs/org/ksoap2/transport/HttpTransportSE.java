/*
 * Replacement for ksoap2's HttpTransportSE: writes the envelope of the envelope's SOAP version,
 * posts it to the URL over HTTP and reads the reply's Body into the envelope.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private static final int TIMEOUT = 30000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        byte[] request = writeEnvelope(env).getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        if (env.version >= SoapEnvelope.VER12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        }
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int code = connection.getResponseCode();
            // A Fault comes back with status 500; any other error status has no envelope to read.
            if (code != HttpURLConnection.HTTP_INTERNAL_ERROR && (code < 200 || code > 299)) {
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            InputStream in = code < 300 ? connection.getInputStream() : connection.getErrorStream();
            try {
                readEnvelope(in, env);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String writeEnvelope(SoapSerializationEnvelope env) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(env.getEnvelopeNamespace()).append("\">");
        xml.append("<v:Header /><v:Body>");
        writeObject(xml, (SoapObject) env.bodyOut, env.dotNet);
        xml.append("</v:Body></v:Envelope>");
        return xml.toString();
    }

    private static void writeObject(StringBuilder xml, SoapObject object, boolean dotNet) {
        String tag = dotNet ? object.getName() : "n0:" + object.getName();
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(object.getNamespace())).append("\">");
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            String name = object.getPropertyName(i);
            if (value instanceof SoapObject) {
                writeObject(xml, (SoapObject) value, dotNet);
            } else if (value != null) {
                // Leaf values are written with no xsi type attribute, whereas ksoap2 adds the type
                // of each value unless implicit types are turned on.
                xml.append('<').append(name).append('>').append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
        xml.append("</").append(tag).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Puts the first element of the Body into bodyIn: a SoapFault for a Fault, else a SoapObject. */
    private static void readEnvelope(InputStream in, SoapSerializationEnvelope env) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, "utf-8");
        while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the reply");
            }
        }
        env.bodyIn = null;
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            Object body = readElement(parser);
            // A Fault keeps only its message text here, whereas ksoap2 fills its fault's
            // faultcode, faultstring and detail fields and uses SoapFault12 for SOAP 1.2.
            env.bodyIn = "Fault".equals(parser.getName()) ? new SoapFault(faultText(body)) : body;
        }
    }

    /**
     * An element with child elements is a SoapObject of them; a leaf is its text. The Body's own
     * child (depth 3: Envelope, Body, it) is always a SoapObject, so an empty response has none.
     */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                hasChildren = true;
                String name = parser.getName();
                object.addProperty(name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // A leaf element comes back as a plain String here, whereas ksoap2 builds a SoapPrimitive,
        // so a caller that casts a property to SoapPrimitive fails with this stub; the text given
        // by toString() is the same.
        return hasChildren || parser.getDepth() <= 3 ? object : text.toString();
    }

    private static String faultText(Object fault) {
        // SOAP 1.1 has faultstring; 1.2 has Reason/Text.
        if (fault instanceof SoapObject) {
            SoapObject object = (SoapObject) fault;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                String name = object.getPropertyName(i);
                Object value = object.getProperty(i);
                if ("faultstring".equals(name) || "Reason".equals(name)) {
                    return value instanceof SoapObject ? faultText(value) : String.valueOf(value);
                }
                if ("Text".equals(name)) {
                    return String.valueOf(value);
                }
            }
        }
        return String.valueOf(fault);
    }
}
