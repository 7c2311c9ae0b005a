package com.selmevo.mobile.net;

import org.apache.http.entity.StringEntity;

/**
 * Describes one request for HttpActionTask: method, URL, optional body, and how a 200 body becomes
 * an ActionResult.
 */
public interface HttpAction {
    HttpMethod getMethod();

    StringEntity getEntity();

    ActionResult parse(String body);

    void setParamArray(String[] params);

    void setParams(String... params);
    
    String getUrl();
}
