/*
 * Sends one click record to the banner service's SOAP endpoint from a background thread. The
 * constructor stores the three values, and doInBackground wraps them as named properties of a
 * clickcounter call in a SOAP 1.1 envelope and posts it over HTTP. The service's reply is not
 * read, so the task has no result to deliver.
 */
package com.garledor;

import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Records at the banner service that a promoted app was tapped: the promoted package, this app's
 * package and which list ("banner" or "smallbanner") it was tapped in. Failures are ignored.
 */
public class Request_clickcounter extends AsyncTask<Void, Void, Void> {
    private final String clickpackagename, apppackagename, bannertype;

    public Request_clickcounter(String clickpackagename, String apppackagename, String bannertype) {
        this.clickpackagename = clickpackagename;
        this.apppackagename = apppackagename;
        this.bannertype = bannertype;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String SOAP_ACTION = "ns_applistby_apppackagename/clickcounter";
        String METHOD_NAME = "clickcounter";
        String NAMESPACE = "ns_applistby_apppackagename";
        String URL = "http://banner-service.example/adv/ws_adv.asmx";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty(property("clickpackagename", clickpackagename));
        request.addProperty(property("apppackagename", apppackagename));
        request.addProperty(property("bannertype", bannertype));
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(request);
        // With the ksoap2 dotNet flag set, the parameters are written in the call's namespace, the
        // form that .asmx services read them in.
        soapEnvelope.dotNet = true;
        try {
            // Blocks until the service answers or fails; the response left in the envelope is
            // never used.
            new HttpTransportSE(URL).call(SOAP_ACTION, soapEnvelope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one named string parameter; its order of addition is the order the parameters appear
     * in the call.
     */
    private static PropertyInfo property(String name, String value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return info;
    }
}
