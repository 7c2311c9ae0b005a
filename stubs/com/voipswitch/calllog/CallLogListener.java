/* Stand-in for the maker SDK's call-log listener: told after an entry was added. */
package com.voipswitch.calllog;

public interface CallLogListener {
    void onCallLogChanged();
}
