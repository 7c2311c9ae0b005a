/*
 * Answers whether a uri is still current. Avatar retrievers skip delivery when it returns false.
 */
package com.selmevo.mobile.contacts;

public interface UriValidator {
    boolean isUriValid(String str);
}
