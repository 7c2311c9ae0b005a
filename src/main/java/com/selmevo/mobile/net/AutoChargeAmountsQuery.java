/*
 * Describes the SOAP call that fetches auto-charge amounts from the online shop: buildRequest
 * sends fixed idClient and clientType values, and parseReguest turns each child of the response
 * into a ChargeAmount.
 */
package com.selmevo.mobile.net;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.recharge.ChargeAmount;

import org.ksoap2.serialization.SoapObject;

public class AutoChargeAmountsQuery extends ServiceRequest {

    @Override
    public String getUrl() {
        return VippieApplication.getSettings().getOnlineShopUrl();
    }

    @Override
    public String getSoapAction() {
        return "http://www.vendor.example/GetAutoChargeAmounts";
    }

    @Override
    public SoapObject buildRequest() {
        SoapObject request = new SoapObject(getBaseUrl(), "GetAutoChargeAmounts");
        request.addProperty("idClient", -1);
        request.addProperty("clientType", 32);
        return request;
    }

    @Override
    public Object parseReguest(SoapObject soapResult) {
        // One array slot per child property, so a response with three items yields a three-element
        // array and an empty response an empty one.
        ChargeAmount[] amounts = new ChargeAmount[soapResult.getPropertyCount()];

        for (int i = 0; i < soapResult.getPropertyCount(); i++) {
            SoapObject item = (SoapObject) soapResult.getProperty(i);
            // Throws NumberFormatException if Amount is not numeric.
            Double amount = Double.parseDouble(item.getPropertyAsString("Amount"));
            String description = item.getPropertyAsString("Description");

            amounts[i] = new ChargeAmount(amount, description);
        }
        return amounts;
    }
}
