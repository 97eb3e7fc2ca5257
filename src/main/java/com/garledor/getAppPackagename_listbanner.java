/*
 * Requests the big-banner list from a SOAP 1.1 web service, sending this app's package name as the
 * single apppackagename parameter, then turns each child property of the response object into a
 * string. StrictMode is relaxed first so the blocking network call is allowed even when
 * doInBackground is invoked directly on the main thread, as URLsearchBanner does. Transport
 * errors, faults and unreadable replies all end in a null return.
 */
package com.garledor;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class getAppPackagename_listbanner extends AsyncTask<Void, Void, String[]> {
    static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.
            Builder().permitAll().build();

    protected String[] doInBackground(Void... arg0) {
        String[] mStringsmyurls = null;
        // Applies the permit-all policy to the current thread; it stays in force on that thread
        // after this method returns, so later network or disk work there goes unchecked too.
        StrictMode.setThreadPolicy(policy);
        String SOAP_ACTIONname = "ns_applistby_apppackagename/get_bigbanner";
        String METHOD_NAMEname = "get_bigbanner";
        String NAMESPACE = "ns_applistby_apppackagename";
        String URL = "http://banner-service.example/adv/ws_adv.asmx";
        SoapObject request_appiconapppackagename = new SoapObject(NAMESPACE, METHOD_NAMEname);
        SoapSerializationEnvelope soapEnvelopeappiconapppackagename = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        PropertyInfo picategory = new PropertyInfo();
        picategory.setName("apppackagename");
        picategory.setValue(ConstantsBanner.PACKAGE_NAME);
        request_appiconapppackagename.addProperty(picategory);
        soapEnvelopeappiconapppackagename.setOutputSoapObject(request_appiconapppackagename);
        // Switches ksoap2 to its .NET encoding, matching the .asmx endpoint that receives the
        // apppackagename parameter.
        soapEnvelopeappiconapppackagename.dotNet = true;
        HttpTransportSE androidHttpTransportappiconapppackagename = new HttpTransportSE(URL);
        try {
            androidHttpTransportappiconapppackagename.call(SOAP_ACTIONname, soapEnvelopeappiconapppackagename);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        }
        SoapObject response = null;
        try {
            // The cast expects a complex reply; a primitive result throws ClassCastException,
            // which the generic catch below absorbs.
            response = (SoapObject) soapEnvelopeappiconapppackagename.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            // Other errors fall through with response still null, so the method ends by returning
            // null.
            e.printStackTrace();
        }
        if (response != null) {
            // A reply with three child properties yields a three-element array, each slot holding
            // that property's toString value in order; a reply with no children yields an empty
            // array, not null.
            mStringsmyurls = new String[response.getPropertyCount()];
            for (int i = 0; i < response.getPropertyCount(); i++) {
                mStringsmyurls[i] = response.getProperty(i).toString();
            }
            return mStringsmyurls;
        }
        return mStringsmyurls;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
