/*
 * Outcome of a SoapCallTask call: SUCCESS with the response object, or FAILURE with a null
 * response and the caught exception.
 */
package com.selmevo.mobile.net;

import org.ksoap2.serialization.SoapObject;

public class ServiceResult {
    /**
     * Plain int codes compared against getCode.
     */
    public static int SUCCESS = 1;
    public static int FAILURE = 2;

    private final int code;
    private final SoapObject response;
    private final Exception exception;

    public ServiceResult(int code, SoapObject response, Exception exception) {
        this.code = code;
        this.response = response;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public SoapObject getResponse() {
        return response;
    }
}
