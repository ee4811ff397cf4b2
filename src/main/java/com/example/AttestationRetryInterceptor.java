/*
 * Retries a request while the server answers 403 with a recognised attestation error in its JSON
 * body. Before each retry it sleeps for an exponentially growing delay and asks the token store to
 * refresh, passing the token provider and that attempt's start time. The last response is returned
 * whatever its status.
 */
package com.example;

import lombok.Getter;

public class AttestationRetryInterceptor implements Interceptor {

    public static final hi5 LOGGER = gi5.d(AttestationRetryInterceptor.class);
    private static final int MAX_RETRIES = 3;
    private static final int MILLIS_PER_SEC = 1000;
    private static final long DEFAULT_MAX_AGE_MILLIS = Long.MAX_VALUE;

    public final n75 tokenStore;
    public final e85 tokenProvider;
    public final JsonFileLoader moshi = new y85().a().a();

    public AttestationRetryInterceptor(n75 tokenStore, e85 tokenProvider) {
        this.tokenStore = tokenStore;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public sta intercept(Chain chain) {
        // At most four calls are made: sleeps of 1000, 2000 and 4000 ms precede the second, third
        // and fourth, and the fourth response is returned even if it still fails.
        int retryCount = 0;
        sta response = null;
        do {
            // The replaced response is closed before the next call; the final one is left open for
            // the caller.
            if (response != null) {
                response.close();
            }
            qta request = chain.s();
            long requestStartTime = System.currentTimeMillis();
            response = chain.a(request);
            if (isAttestationFailure(response) && retryCount < MAX_RETRIES) {
                sleepBackoff(retryCount);
                LOGGER.a("attestation failed, scheduling token refresh");
                tokenStore.f(requestStartTime, tokenProvider);
            }
        } while ((++retryCount <= MAX_RETRIES) && isAttestationFailure(response));
        return response;
    }

    public final boolean isAttestationFailure(sta response) {
        // Status is checked first, so only 403 bodies are parsed; a 403 with an unreadable body or
        // another errorType is not retried.
        return response.h() == 403 && parseError(response) != AttestationError.Unknown;
    }

    public final void sleepBackoff(int retryCount) {
        try {
            Thread.sleep(backoffDelay(retryCount));
        } catch (InterruptedException ignored) {
            // sleep interrupted, retry immediately
        }
    }

    public final int backoffDelay(int retryCount) {
        // The cast comes before the multiply: retryCount 0, 1 and 2 give 1000, 2000 and 4000 ms.
        return (int) Math.pow(2, retryCount) * MILLIS_PER_SEC;
    }

    public final AttestationError parseError(sta response) {
        try {
            // Any exception while reading or parsing falls through to Unknown, as does a null
            // object or a null errorType.
            ErrorResponse errorResponse = moshi
                    .R(response.u(DEFAULT_MAX_AGE_MILLIS).j(), ErrorResponse.class);
            if (errorResponse == null || errorResponse.getErrorType() == null) {
                return AttestationError.Unknown;
            }
            if (errorResponse.getErrorType().equals(AttestationError.AttestationFailed.getErrorType())) {
                return AttestationError.AttestationFailed;
            }
            if (errorResponse.getErrorType().equals(AttestationError.InvalidToken.getErrorType())) {
                return AttestationError.InvalidToken;
            }
        } catch (Exception ignored) {
            // ignoring parsing exceptions
        }
        return AttestationError.Unknown;
    }

    public enum AttestationError {
        AttestationFailed("ATTESTATION_FAILED"),
        /**
         * A body errorType of ATTESTATION_EXPIRED maps to this constant.
         */
        InvalidToken("ATTESTATION_EXPIRED"),
        Unknown(null);

        public final String errorType;

        AttestationError(String errorType) {
            this.errorType = errorType;
        }

        public String getErrorType() {
            return errorType;
        }
    }

    public static class ErrorResponse {

        @hk0("statusCode")
        private String statusCode;

        @hk0("message")
        private String message;

        @Getter
        @hk0("errorType")
        private String errorType;

        @hk0("viErrorId")
        private String viErrorId;
    }
}
