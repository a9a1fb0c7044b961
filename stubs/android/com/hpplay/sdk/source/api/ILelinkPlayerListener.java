/* Stand-in for the casting SDK's player listener (see LelinkSourceSDK). */
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onStart();

    void onStop();

    void onCompletion();
}
