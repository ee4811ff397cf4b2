package com.example;

import android.os.Bundle;
import android.view.View;

/**
 * Handles a {@link View} and reports back through a {@link Callback}.
 */
public interface ViewHandler {

    /**
     * Receives the outcome of handling a view.
     */
    public static abstract class Callback {

        /**
         * Called with the outcome of handling a {@linkplain View}.
         *
         * @param data any data that needs to be accessed by a caller.
         */
        public void onResult(Bundle data) {
        }
    }

    /**
     * Handles the {@code view} and reports to the {@code callback}.
     *
     * @return {@code true} if the {@code view} was handled.
     */
    boolean handle(View view, Callback callback);

    static final class CallbackFirst extends Callback {
    }

    static final class CallbackSecond extends Callback {
    }

    static final class CallbackThird extends Callback {
    }

    static final class CallbackFourth extends Callback {
    }

    static final class CallbackFifth extends Callback {
    }

    static final class CallbackSixth extends Callback {
    }

    static final class CallbackSeventh extends Callback {
    }
}
