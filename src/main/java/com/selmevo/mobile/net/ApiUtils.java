/*
 * Static helpers for request identity: a user agent of the form user-agent-name;and;app-version,
 * and an account:SHA-1(password) credential string.
 */
package com.selmevo.mobile.net;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApiUtils {

    public static  String getUserAgent() {
        return VippieApplication.getSettings().getUserAgentName() + ";and;" + com.selmevo.mobile.VippieApplication.getAppVersion();
    }

    public static String getAuthHeaderValue() {
        AccountSettings settings = VippieApplication.getSettings();
        return settings.getAccountName() + ":" + sha1Hex(settings.getPassword());
    }

     /**
      * Returns the lowercase hex SHA-1 of the UTF-8 bytes, 40 characters for the 20-byte digest,
      * or an empty string if the algorithm or charset is unavailable; name must be non-null.
      */
     public static String sha1Hex(String name) {
        String hexString = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] digest = messageDigest.digest(name.getBytes("UTF-8"));

            StringBuilder stringBuilder = new java.lang.StringBuilder();

            for (byte b : digest)
            {
                // For a Byte, %02X formats negative values as unsigned, so -1 becomes FF and 10
                // becomes 0A.
                stringBuilder.append(String.format("%02X", b));
            }
            hexString = stringBuilder.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
        }

        return hexString;
    }
}
