/*
 * Callback for touch results; ImageScaleDialog treats action codes 0 and 1 as swipes.
 */
package com.custom.api;

public interface INotificationListener {
    void onSuccess(int action);

    void onSuccess();

    void onFailure();
}
