/*
 * Stand-in for the engine's audio-content helper, which feeds the calling screen's audio picture:
 * no engine here, so it feeds nothing; it is only held and released by AudioContent.
 */
package com.selmevo.mobile.dialer.widget;

class ContentHelper {

    ContentHelper(AudioContent content) {
    }

    void release() {
    }
}
