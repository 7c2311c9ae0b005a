/*
 * Posts URL-encoded forms over HTTP and returns the response body as a string. execute creates the
 * HttpPost in the post field, runs the header hooks in a fixed order (User-Agent, device headers,
 * addAuthHeader, custom headers), attaches the form, sends it with a fresh client from
 * createClient and shuts that client down. Subclasses change behaviour by overriding the protected
 * hooks, which act on post and so are only valid during execute. createClient is also used by
 * HttpActionTask.
 */
package com.selmevo.mobile.net;

import android.os.Build;
import android.util.Base64;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.registration.DeviceIdentifier;
import com.voipswitch.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * General Form Posting
 */

public class FormPostClient {
    /**
     * Holds the request being built and is shared by all hooks, so one instance should not run
     * execute on two threads at once.
     */
    protected HttpPost post = null;

    public String execute(List<NameValuePair> nameValuePairs, String baseUrl)
    {
        return execute(nameValuePairs, baseUrl, null);
    }
    public String execute(List<NameValuePair> nameValuePairs, String baseUrl, ArrayList<HeaderEntry> customHeaders)
    {
        // Result values: null when the URL cannot be parsed, empty when sending fails or the
        // response has no entity, otherwise the decoded body.
        String json = "";
        ResponseHandler<String> responseHandler = new BasicResponseHandler();

        try {
            // HttpPost throws IllegalArgumentException for a malformed URL; catching it leaves
            // post null and skips sending.
            post = new HttpPost(baseUrl);
        } catch(Exception ex) {
            post = null;
            Logger.error(ex);
        }
        HttpClient client = createClient();
        if (post != null) {
            String userAgent = ApiUtils.getUserAgent();
            post.setHeader("User-Agent", userAgent);
            addDeviceHeaders();
            // Auth goes after device headers and before custom ones; custom entries are added, not
            // set, so they cannot replace Authorization but can duplicate it.
            addAuthHeader();
            addHeaders(customHeaders);

            if (nameValuePairs != null) {
                setFormEntity(nameValuePairs);
            }

            // Execute HTTP Post Request
            try {
                String charset = "UTF-8";
                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                // Charset comes from a response header literally named charset, not from
                // Content-Type; without it the body is decoded as UTF-8.
                Header header = response.getFirstHeader("charset");
                charset = header == null ? "UTF-8" : header.getValue();
                json = entity == null ? "" : EntityUtils.toString(entity, charset);
            } catch (HttpResponseException e) {
                // Only logged; the session is kept, unlike the two cases below.
                Logger.warn("FastPostHttp HttpResponse error", e);
            } catch (ConnectException e) {
                Logger.warn("FastPostHttp conn ex", e);
                // A failed connection clears and restarts the session through the session manager.
                handleError(e);
            } catch (Exception e) {
                Logger.warn("FastPostHttp error", e);
                handleError(e);
            }
        } else {
            json = null;
        }

        // Runs on every path, including a null post, because each call builds its own connection
        // manager.
        client.getConnectionManager().shutdown();
        return json;
    }

    private void handleError(Exception ex) {
        clearSession();
    }

    private void clearSession() {
        VippieApplication.getSessionManager().clear();
        VippieApplication.getSessionManager().restart();
    }

    protected void addDeviceHeaders()
    {
        post.addHeader("X-VIPPIE-DEVICE-NAME", android.os.Build.MODEL);
        post.addHeader("X-VIPPIE-DEVICE-ID", DeviceIdentifier.generateUuid());
    }
    protected void setFormEntity(List<NameValuePair> nameValuePairs)
    {
        //Encoding POST data
        try {
            // For example, pairs a=1 and b=x y encode to a=1&b=x+y; UTF-8 is a required charset,
            // so the catch is not expected to run.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void addHeaders(ArrayList<HeaderEntry> customHeaders)
    {
        if (customHeaders != null) {
            // A null list and null entries are skipped; duplicate names are all sent.
            for (HeaderEntry entry : customHeaders) {
                if (entry != null) {
                    post.addHeader(entry.name, entry.value);
                }
            }
        }
    }

    /**
     * Default credentials: a fixed Basic value; AccountFormPostClient overrides this with the
     * account's own.
     */
    protected void addAuthHeader()
    {
        String auth = "and:YOUR_API_PASSWORD";
        byte[] encAuth = auth.getBytes();
        String base64Auth = Base64.encodeToString(encAuth, Base64.NO_WRAP);
        post.setHeader("Authorization", "Basic " + base64Auth);
    }


    /**
     * Builds a client with HTTP/1.1, UTF-8 content charset, 30 s connect and read timeouts, and
     * http and https on ports 80 and 443 over a thread-safe connection manager; if any step
     * throws, a plain DefaultHttpClient with default settings is returned instead.
     */
    public static DefaultHttpClient createClient() {

        DefaultHttpClient client = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);


            // Register for port 80 and 443
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

            ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

            client = new DefaultHttpClient(manager, params);
        } catch (Exception e) {
            client = new DefaultHttpClient();
        }

        return client;
    }
}
