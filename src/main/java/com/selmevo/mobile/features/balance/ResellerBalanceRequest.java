/*
 * HTTP task for the reseller balance command. createRequest builds a POST carrying Basic
 * authorization and a user agent; onResult reads the first response part as JSON and, when it
 * holds a "bt" text, wraps it in a Balance without currency code and passes it to
 * ResellerBalanceService.notifyListeners.
 */
package com.selmevo.mobile.features.balance;

import android.util.Base64;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.ActionStatus;
import com.selmevo.mobile.net.ApiUtils;
import com.selmevo.mobile.net.HttpAction;
import com.selmevo.mobile.net.HttpActionTask;
import com.selmevo.mobile.net.PaymentCommand;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

class ResellerBalanceRequest extends HttpActionTask {
    final ResellerBalanceService service;
    
    ResellerBalanceRequest(ResellerBalanceService service) {
        this.service = service;
    }
    
    @Override
    public HttpAction createAction() {
        return PaymentCommand.ResellerBalance;    
    }
    
    @Override
    public void onResult(ActionResult result) {
        
        if (ActionStatus.OK.equals(result.getStatus())) {
            if(result != null)
            {
                try
                {
                    Logger.error("ResellerHttpBalance: ws response: " + result.getParts()[0]);
                    JSONObject balanceObj = new JSONObject(result.getParts()[0]);                
                    // A response without "bt" produces no notification; malformed JSON is logged
                    // below and produces none either.
                    if(balanceObj.has("bt"))
                    {                    
                        String b = balanceObj.getString("bt");
                        Balance balance = new Balance(b, -1, "");
                        this.service.notifyListeners(balance);
                    }
                }
                catch(JSONException e)
                {
                    Logger.error("ResellerHttpBalance: error parsing json from response" + e);
                }                
            }            
        }
      }
    
    @Override
    public HttpRequestBase createRequest(HttpAction action) {
        HttpRequestBase request = new HttpPost(StringUtils.prepareUrl(action.getUrl()));
        
        if (request != null)
        {
            String authData = ApiUtils.getAuthHeaderValue();
            String userAgent = ApiUtils.getUserAgent();
            
            // The credential string is Base64-encoded from its bytes in the platform default
            // charset; NO_WRAP keeps the encoded value free of line breaks, which a header value
            // cannot contain.
            request.setHeader("Authorization", "Basic " + android.util.Base64.encodeToString(authData.getBytes(), android.util.Base64.NO_WRAP));
            request.setHeader("User-Agent", userAgent);
        }

        return request;
    }
}
