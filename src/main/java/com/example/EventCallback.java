/*
 * Callback that receives a named event along with a Bundle.
 */
package com.example;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(String eventName, Bundle bundle);
}
