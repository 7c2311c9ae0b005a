/*
 * Runs one HTTP request described by a subclass's HttpAction, either as an AsyncTask or
 * synchronously through executeSync. performRequest builds the request, attaches the account's
 * credentials preemptively through CredentialsInterceptor and reads the whole body. Status 200
 * becomes action.parse(body); every other status or any exception becomes a FAIL ActionResult, so
 * exceptions never escape it. On the AsyncTask path the result reaches onResult on the UI thread
 * via finishRequest, while executeSync returns it without calling onResult.
 */
package com.selmevo.mobile.net;

import android.os.AsyncTask;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.GlobalDialog;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class HttpActionTask extends AsyncTask<Void, Void, ActionResult> {

    private boolean showProgress = false;
    private ProgressDialogController dialog = null;


    @Override
    protected ActionResult doInBackground(Void... aArguments) {
        return performRequest(aArguments);
    }


    @Override
    protected void onPostExecute(ActionResult result) {
        finishRequest(result);
    }


    @Override
    protected void onPreExecute() {
        // Creates and shows the progress dialog at most once per task, since executeSync also
        // calls this method.
        if (showProgress && dialog == null) {
            dialog = new ProgressDialogController(this);
            GlobalDialog.show(dialog);
        }
    }

    /**
     * Read fresh from settings on every request, so account changes apply to the next call.
     */
    protected UsernamePasswordCredentials createCredentials() {
        String user = VippieApplication.getSettings().getAccountName();
        String pass = VippieApplication.getSettings().getPassword();
        return new UsernamePasswordCredentials(user, pass);
    }

    protected ActionResult performRequest(Void... args) {
        ActionResult result;
        try {
            HttpAction action = createAction();
            HttpRequestBase request = createRequest(action);

            DefaultHttpClient client = FormPostClient.createClient();
            // The AuthScope is limited to the request's host and port, so the credentials apply
            // only to that target.
            client.getCredentialsProvider().setCredentials(
                    new AuthScope(request.getURI().getHost(), request.getURI().getPort()), createCredentials());
            // Index 0 runs this interceptor first, before the client's built-in interceptor that
            // writes the Authorization header from the auth state.
            client.addRequestInterceptor(new CredentialsInterceptor(this), 0);

            // Make GET request to the given URL
            HttpResponse httpResponse = client.execute(request);


            // The whole body is read before the connection manager is shut down, since shutdown
            // closes the stream.
            int status = httpResponse.getStatusLine().getStatusCode();
            String body = readBody(httpResponse);
            client.getConnectionManager().shutdown();
            Logger.debug(String.format("HttpAction Url:%s|Status:%s|Response:%s", action.getUrl(), status, body));
            switch (status) {
                // Only 200 reaches parse; for example, 201 and 404 both give FAIL with the
                // http_connection_failed string id stored as the code.
                case 200:
                    result = action.parse(body);
                    break;
                default:
                    result = new ActionResult(ActionStatus.FAIL, R.string.http_connection_failed, null);
                    break;
            }
        } catch (IllegalStateException e) {
            Logger.error("Http: Problem with Http connection", e);
            result = new ActionResult(ActionStatus.FAIL, "Problems with connection to server", e);
        } catch (ClientProtocolException e) {
            Logger.error("Http: Problem with Http connection", e);
            result = new ActionResult(ActionStatus.FAIL, "Problems with connection to server", e);
        } catch (IOException e) {
            Logger.error("Http: Problem with parsing IOStreams", e);
            result = new ActionResult(ActionStatus.FAIL, "Problems with connection to server", e);
        } catch (Exception e) {
            Logger.warn("Http: Unknow error", e);
            result = new ActionResult(ActionStatus.FAIL, "Unknown error", e);
        }
        return result;
    }

    /**
     * Runs the request on the calling thread, which therefore must not be the UI thread, and
     * returns the result without calling onResult.
     */
    public ActionResult executeSync(Void... params) {
        onPreExecute();
        return performRequest(params);
    }

    public abstract HttpAction createAction();


    /**
     * Maps GET and POST to requests on the encoded URL, adding the entity only when the action has
     * one. Any exception, such as a null method failing the switch, is rethrown as
     * IllegalStateException.
     */
    public HttpRequestBase createRequest(HttpAction action) {
        HttpRequestBase request = null;
        try {
            switch (action.getMethod()) {
                case GET:
                    request = new HttpGet(StringUtils.encodeUrl(action.getUrl()));
                    break;
                case POST:
                    HttpPost post = new HttpPost(StringUtils.encodeUrl(action.getUrl()));
                    if (action.getEntity() != null) {
                        post.setEntity(action.getEntity());
                    }
                    request = post;
                    break;
            }
        } catch (Exception e) {
            Logger.error("HttpRequestAsyncTask Cannot parse url", e);
            throw new IllegalStateException(e);
        }

        return request;
    }


    public abstract void onResult(ActionResult result);

    /**
     * Dismisses the dialog before handing the result to the subclass.
     */
    protected void finishRequest(ActionResult result) {
        if (showProgress && dialog != null) {
            dialog.dismissDialog();
        }
        onResult(result);
    }

    /**
     * Joins lines with no separator, so a body of a, newline, b becomes ab; decoding uses the
     * platform default charset.
     */
    private String readBody(HttpResponse httpResponse) throws IOException {
        InputStream inputStream = httpResponse.getEntity().getContent();
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }
}
