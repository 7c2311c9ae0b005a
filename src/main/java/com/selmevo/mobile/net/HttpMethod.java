package com.selmevo.mobile.net;

/**
 * Request kinds that HttpActionTask.createRequest maps to HttpGet or HttpPost.
 */
public enum HttpMethod {
    GET,
    POST
}
