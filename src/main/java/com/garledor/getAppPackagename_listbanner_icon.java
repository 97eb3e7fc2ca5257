/*
 * Runs the same SOAP flow as the big-banner task, with the same package-name parameter, endpoint
 * and .NET encoding, but calls get_smallbanner. Here response parsing sits inside the transport
 * try block. Every failure returns null: SOAP faults and network or XML errors do so silently, and
 * other exceptions do so after printing a trace.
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

class getAppPackagename_listbanner_icon extends AsyncTask<Void, Void, String[]> {

    static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.
            Builder().permitAll().build();

    protected String[] doInBackground(Void... arg0) {

        // This is set before the call because callers invoke this method directly rather than
        // through execute.
        StrictMode.setThreadPolicy(policy);
        String SOAP_ACTION = "ns_applistby_apppackagename/get_smallbanner";
        String METHOD_NAME = "get_smallbanner";
        String NAMESPACE = "ns_applistby_apppackagename";
        String URL = "http://banner-service.example/adv/ws_adv.asmx";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        PropertyInfo packageNameProperty = new PropertyInfo();
        packageNameProperty.setName("apppackagename");
        packageNameProperty.setValue(ConstantsBanner.PACKAGE_NAME);
        request.addProperty(packageNameProperty);
        soapEnvelope.setOutputSoapObject(request);
        soapEnvelope.dotNet = true;

        HttpTransportSE httpTransport = new HttpTransportSE(URL);
        try {
            httpTransport.call(SOAP_ACTION, soapEnvelope);
            SoapObject response = null;
            try {
                // A reply that is not a SoapObject fails this cast, and a null reply fails at
                // getPropertyCount below. Both cases reach the generic Exception catch and return
                // null instead of an array.
                response = (SoapObject) soapEnvelope.getResponse();
                String[] bannerList = new String[response.getPropertyCount()];
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    bannerList[i] = response.getProperty(i).toString();
                }
                return bannerList;
            } catch (SoapFault e) {
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException | XmlPullParserException e) {
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
