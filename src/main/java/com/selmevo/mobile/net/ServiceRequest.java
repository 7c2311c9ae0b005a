package com.selmevo.mobile.net;

import org.ksoap2.serialization.SoapObject;

/**
 * Build request and parse results for remote soap service
 */
public abstract class ServiceRequest {

    /**
     * Namespace used for request elements; the shown SOAP actions begin with it.
     */
    public String getBaseUrl()
    {
        return "http://www.vendor.example/";
    }

    /**
     * Converts the response object into the caller's result type.
     */
    public abstract Object parseReguest(SoapObject result);
    public abstract String getUrl();
    public abstract String getSoapAction();
    public abstract SoapObject buildRequest();



}
