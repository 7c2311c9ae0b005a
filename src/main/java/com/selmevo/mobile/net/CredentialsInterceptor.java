/*
 * Makes HTTP Basic authentication preemptive: before a request is sent, if no auth scheme has been
 * chosen yet, it looks up credentials for the target host and port and installs BasicScheme with
 * them, so the Authorization header goes out on the first request instead of after a 401
 * challenge.
 */
package com.selmevo.mobile.net;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class CredentialsInterceptor implements HttpRequestInterceptor{

    final HttpActionTask target;

    CredentialsInterceptor(HttpActionTask target) {

        this.target = target;
    }

    public void process(HttpRequest request, HttpContext context)  {
        AuthState authState = (AuthState) context.getAttribute(
                ClientContext.TARGET_AUTH_STATE);
        CredentialsProvider credsProvider = (CredentialsProvider) context.getAttribute(
                ClientContext.CREDS_PROVIDER);
        HttpHost targetHost = (HttpHost) context.getAttribute(
                ExecutionContext.HTTP_TARGET_HOST);

        // Skipped once a scheme is set, so a scheme chosen earlier in this context is left alone;
        // with no matching credentials nothing changes.
        if (authState.getAuthScheme() == null) {
            AuthScope authScope = new AuthScope(targetHost.getHostName(), targetHost.getPort());
            Credentials creds = credsProvider.getCredentials(authScope);
            if (creds != null) {
                authState.setAuthScheme(new BasicScheme());
                authState.setCredentials(creds);
            }
        }   

    }



}
