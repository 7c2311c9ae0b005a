/*
 * Builds and parses the payment and rate requests of the web API. A caller sets the values with
 * setParams or setParamArray, then reads getUrl, getMethod and getEntity to send the request, and
 * passes the response body to parse to get an ActionResult. Each enum constant exists once, so its
 * params field is shared by every caller of that command, and the last setParams call decides what
 * getEntity sends.
 */
package com.selmevo.mobile.net;

import com.selmevo.mobile.VippieApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The payment and rate calls of the web API. Each command posts its parameters as a form under
 * its field names; a 200 body becomes the parts: a JSON array one element a part, a JSON object
 * whole as one part, plain text split on ';'.
 */
public enum PaymentCommand implements HttpAction {
    Balance("/payment/balance.ashx"),
    ResellerBalance("/reseller/balance.ashx"),
    /**
     * One field, so only params[0] is posted as n and any further values are ignored.
     */
    CheckRate("/payment/checkrate.ashx", "n"),
    ResellerCheckRate("/checkrate.ashx", "n"),
    GooglePaymentId("/google/transaction.ashx"),
    /**
     * Two fields, paired with params by position: params[0] goes out as d and params[1] as s.
     */
    GooglePaymentFinalize("/google/finalize.ashx", "d", "s");

    private final String path;
    private final String[] fields;
    /**
     * Starts empty, so getEntity called before any setParams returns null instead of failing.
     */
    private String[] params = new String[0];

    PaymentCommand(String path, String... fields) {
        this.path = path;
        this.fields = fields;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public StringEntity getEntity() {
        StringBuilder form = new StringBuilder();
        // Stops at the shorter of fields and params; for example, GooglePaymentFinalize with
        // params {"x"} posts only "d=x".
        for (int i = 0; i < fields.length && i < params.length; i++) {
            if (form.length() > 0) {
                form.append('&');
            }
            try {
                // A null value is sent as an empty one ("d="), and values are URL-encoded, so "a
                // b" goes out as "a+b".
                form.append(fields[i]).append('=').append(URLEncoder.encode(params[i] == null ? "" : params[i], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        // Commands with no fields, such as Balance, or with no params, yield no body at all.
        if (form.length() == 0) {
            return null;
        }
        try {
            StringEntity entity = new StringEntity(form.toString(), "UTF-8");
            entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
            return entity;
        } catch (Exception e) {
            // Only UTF-8 is asked for, which every platform has.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ActionResult parse(String body) {
        // A null body is handled like an empty one and yields OK with no parts.
        String text = body == null ? "" : body.trim();
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                String[] parts = new String[array.length()];
                for (int i = 0; i < parts.length; i++) {
                    // Elements that are not strings become their JSON text, so the number 5
                    // becomes "5".
                    parts[i] = array.get(i).toString();
                }
                return new ActionResult(ActionStatus.OK, parts);
            } catch (JSONException e) {
                // Only the array branch parses JSON, so it is the only way parse reports FAIL.
                return new ActionResult(ActionStatus.FAIL, "Bad response", e);
            }
        }
        if (text.startsWith("{")) {
            // The object is not parsed here, so even a malformed object comes back as OK.
            return new ActionResult(ActionStatus.OK, new String[] { text });
        }
        // For example, "12.50;USD" gives {"12.50", "USD"}; split drops trailing empty pieces, so
        // "a;;" gives {"a"}.
        return new ActionResult(ActionStatus.OK, text.isEmpty() ? new String[0] : text.split(";"));
    }

    @Override
    public void setParamArray(String[] params) {
        this.params = params == null ? new String[0] : params;
    }

    @Override
    public void setParams(String... params) {
        setParamArray(params);
    }

    @Override
    public String getUrl() {
        // The path is resolved against whatever API server the application returns when this is
        // called.
        return VippieApplication.getApiServer().buildUrl(path);
    }
}
