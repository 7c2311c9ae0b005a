/* Stand-in for the maker SDK's contact source type; no contact in this build has a source. */
package com.voipswitch.source;

public interface ContactSource {
    int getSourceType();
}
