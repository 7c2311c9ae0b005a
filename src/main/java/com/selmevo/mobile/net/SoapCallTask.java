/*
 * Runs a SOAP 1.2 call in the background for a subclass-supplied ServiceRequest and passes a
 * ServiceResult to handleResult on the UI thread. An optional non-cancelable progress dialog
 * covers the call. A 30 second timer posted through TimeoutHandler cancels the task if it is still
 * running, which routes the flow to onCancelled and its server-error alert instead of
 * handleResult.
 */
package com.selmevo.mobile.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapCallTask extends AsyncTask<Void, Void, ServiceResult> {
    /**
     * Created when the task is constructed, so the timeout message is handled on that thread's
     * Looper; constructing the task on a thread without a Looper fails.
     */
    private Handler handler = new TimeoutHandler(this);

    protected Context context;
    private boolean showProgress;

    private ProgressDialog progressDialog;

    public SoapCallTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = ProgressDialog.show(context, null, context.getResources().getText(R.string.callback_message_connecting));
        }
    }

    @Override
    protected ServiceResult doInBackground(Void... aArguments) {
        ServiceResult result;
        int TIMEOUT = 30000;
        // Posted on each run; cancel(true) at expiry also interrupts the background thread.
        this.handler.sendEmptyMessageDelayed(0, TIMEOUT);

        ServiceRequest serviceRequest = createRequest();
        try {
            // Create SOAP Envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            // Soap .Net Support
            envelope.dotNet = true;

            // Set SOAP Object
            envelope.setOutputSoapObject(serviceRequest.buildRequest());

            // Create HTTP Transport
            HttpTransportSE httpTransport = new HttpTransportSE(serviceRequest.getUrl());
            // Blocks until the reply arrives or the transport fails; the URL and action both come
            // from the ServiceRequest.
            httpTransport.call(serviceRequest.getSoapAction(), envelope);

            // Get Response
            SoapObject response = (SoapObject) envelope.getResponse();
            // Only I/O and XML parse failures become FAILURE results; other exceptions, such as a
            // failed cast of the response, are not caught here.
            result = new ServiceResult(ServiceResult.SUCCESS, response, null);
        } catch (IOException e) {
            Logger.error("IOStream problem with connection to remote server", e);
            result = new ServiceResult(ServiceResult.FAILURE, null, e);
        } catch (XmlPullParserException e) {
            Logger.error("XmlPullParserException problem with connection to remote server", e);
            result = new ServiceResult(ServiceResult.FAILURE, null, e);
        }
        return result;
    }

    protected void onPostExecute(ServiceResult result) {
        onCallFinished(result);
    }

    protected void onCallFinished(ServiceResult result) {

        if (showProgress) {
            // The dialog exists only if onPreExecute ran with the same flag.
            progressDialog.dismiss();
        }
        handleResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (showProgress) {
            progressDialog.dismiss();
        }
        // Every cancellation, including the timeout, ends with this alert and never calls
        // handleResult.
        showErrorDialog();
    }

    private void showErrorDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.regstate_error_title);
        alertDialog.setMessage(R.string.regstate_server_error);
        alertDialog.setPositiveButton(R.string.callback_message_ok, null);
        alertDialog.show();
    }

    public abstract ServiceRequest createRequest();

    public abstract void handleResult(ServiceResult result);

}
