/*
 * Callback pair for an operation that ends with either a result string or a failure message.
 */
package com.selmevo.mobile.messages;

public interface ResultCallback
{
    public void onResult(String result);

    public void onFailure(String message);
}
