/*
 * Builds a SOAP 1.1 get_bigbanner request that carries the app package name, posts it to the
 * banner web service and turns each child property of the reply into a string array. Although it
 * extends AsyncTask, URLsearchBanner calls doInBackground directly, so the blocking call runs on
 * whatever thread invokes it. Any transport, XML or SOAP fault error yields null.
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
        String[] bannerList = null;
        // This is applied before the HTTP call because the method may run on the main thread,
        // where StrictMode would otherwise reject network access.
        StrictMode.setThreadPolicy(policy);
        String SOAP_ACTION = "ns_applistby_apppackagename/get_bigbanner";
        String METHOD_NAME = "get_bigbanner";
        String NAMESPACE = "ns_applistby_apppackagename";
        String URL = "http://banner-service.example/adv/ws_adv.asmx";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        PropertyInfo packageNameProperty = new PropertyInfo();
        packageNameProperty.setName("apppackagename");
        packageNameProperty.setValue(ConstantsBanner.PACKAGE_NAME);
        request.addProperty(packageNameProperty);
        soapEnvelope.setOutputSoapObject(request);
        // This makes ksoap2 encode the request in the form .NET web services expect, which matches
        // the .asmx endpoint.
        soapEnvelope.dotNet = true;
        HttpTransportSE httpTransport = new HttpTransportSE(URL);
        try {
            httpTransport.call(SOAP_ACTION, soapEnvelope);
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
            response = (SoapObject) soapEnvelope.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null) {
            // The array gets one slot per child property, so a reply with three properties gives
            // three strings. A reply with no properties gives an empty array rather than null.
            bannerList = new String[response.getPropertyCount()];
            for (int i = 0; i < response.getPropertyCount(); i++) {
                bannerList[i] = response.getProperty(i).toString();
            }
            return bannerList;
        }
        return bannerList;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
