package com.selmevo.mobile.payment.google;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import com.selmevo.mobile.R;
import com.selmevo.mobile.payment.PurchaseState;
import com.voipswitch.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Security-related methods: nonces, purchase data parsing and signature verification.
*/
public class BillingSecurity {
    private static final SecureRandom random = new SecureRandom();

    /** Nonces that are expected in purchase responses. */
    private static HashSet<Long> usedNonces = new HashSet<Long>();

    /**
     * Adds a nonce.
     */
    public static void addNonce(long nonce) {
        usedNonces.add(nonce);
    }

    /**
     * Removes a nonce.
     */
    public static void removeNonce(long nonce) {
        usedNonces.remove(nonce);
    }

    public static boolean isNonceKnown(long nonce) {
        return usedNonces.contains(nonce);
    }

    /**
     * Verifies that the data was signed with the given signature, and returns
     * the verified purchases. The data is in JSON format and contains a nonce
     * and an array of orders with the {@link PurchaseState} and product ID of
     * each purchase.
     *
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    public static ArrayList<PurchaseInfo> verifyPurchases(Context context,
                                                          String signedData,
                                                          String signature) {
        if (signedData == null || signature == null) {
            Logger.error("data or signature is null");
            return null;
        }
        Logger.info("signedData: " + signedData);
        boolean verified = false;
        if (!TextUtils.isEmpty(signature)) {
            String publicKey = null;
            try {
                publicKey = loadPublicKey(context);
            } catch (Resources.NotFoundException e) {
                Logger.warn("Key not found", e);
            } catch (IOException e) {
                Logger.warn("Problems with IOStreams", e);
            }
            PublicKey key = BillingSecurity.decodePublicKey(publicKey);
            verified = BillingSecurity.verifySignature(key, signedData, signature);
            if (!verified) {
                Logger.warn("signature does not match data.");
                return null;
            }
        }

        JSONObject jObject;
        JSONArray jTransactionsArray = null;
        int numTransactions = 0;
        long nonce = 0L;
        try {
            jObject = new JSONObject(signedData);

            nonce = jObject.optLong("nonce");
            jTransactionsArray = jObject.optJSONArray("orders");
            if (jTransactionsArray != null) {
                numTransactions = jTransactionsArray.length();
            }
        } catch (JSONException e) {
            Logger.info("Problem with parsing JSon", e);
            return null;
        }

        if (!BillingSecurity.isNonceKnown(nonce)) {
            Logger.warn("Nonce not found: " + nonce);
            return null;
        }

        ArrayList<PurchaseInfo> purchases = new ArrayList<PurchaseInfo>();
        try {
            for (int i = 0; i < numTransactions; i++) {
                JSONObject jElement = jTransactionsArray.getJSONObject(i);

                int responseCodeIndex = jElement.getInt("purchaseState");
                PurchaseState state = PurchaseState.fromIndex(responseCodeIndex);
                String productId = jElement.getString("productId");
                String packageName = jElement.getString("packageName");
                long purchaseTime = jElement.getLong("purchaseTime");
                String orderId = jElement.optString("orderId", "");
                String notifyId = null;
                if (jElement.has("notificationId")) {
                    notifyId = jElement.getString("notificationId");
                }
                String developerPayload = jElement.optString("developerPayload", null);

                // A purchased state is only accepted with a verified signature.
                if (state == PurchaseState.PURCHASED && !verified) {
                    continue;
                }

                purchases.add(new PurchaseInfo(state, notifyId, productId, orderId, purchaseTime,
                        developerPayload));
            }
        } catch (JSONException e) {
            Logger.warn("JSON exception: ", e);
            return null;
        }
        BillingSecurity.removeNonce(nonce);
        return purchases;
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    public static PublicKey decodePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Logger.error("Invalid key specif2ication.");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        boolean result = false;
        try {
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64.decode(signature, 0))) {
                Logger.error("Signature verification failed.");
            } else {
                result = true;
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.error("NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Logger.error("Invalid key specification.");
        } catch (SignatureException e) {
            Logger.error("Signature exception.");
        }
        return result;
    }

    /**
     * Reads the XOR-encoded public key from a raw resource and decodes it.
     */
    private static String loadPublicKey(Context context) throws IOException {
        byte[] dex = readStream(context.getResources().openRawResource(R.raw.voice_test));
        XorDecoder decoder = new XorDecoder("XOR_KEY_PLACEHOLDER", dex);
        final String key = decoder.decode();
        return key;
    }


    public static byte[] readStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[inStream.available()];
        int size = 0;
        int nRead = 0;
        while (size < buffer.length && (nRead = inStream.read(buffer, size, buffer.length - size)) >= 0) {
            size += nRead;
        }
        if (size < buffer.length)
            throw new IOException ("Could not completely read file ");
        inStream.close();
        return buffer;
    }

}
