/*
 * Checks the two-stage mapping of a refused call. EverestErrorAdapter first maps the HTTP 403, and
 * EverestAttestationErrorAdapter then turns attestation answers into AttestationException. An
 * ATTESTATION_FAILED type gives AttestationFailed, unless the message is
 * CLIENT_DOES_NOT_REQUIRE_ATTESTATION, which gives AttestationNotRequired. A NO_RIGHTS answer
 * comes back as the very same throwable.
 */
package com.zenbetor.platform.api.everest.protocol.attestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenbetor.platform.api.everest.protocol.error.EverestErrorAdapter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class EverestAttestationErrorAdapterTest {

    /**
     * Wraps the JSON body in a 403 HttpException and passes it through the general adapter first,
     * then the attestation adapter.
     */
    private static Throwable answer(String body) {
        HttpException refused = new HttpException(Response.error(403, ResponseBody.create(body, MediaType.get("application/json"))));
        Throwable mapped = new EverestErrorAdapter(new ObjectMapper()).map(refused);
        return new EverestAttestationErrorAdapter().adapt(mapped);
    }

    @Test
    public void attestationAnswersBecomeAttestationExceptions() {
        AttestationException failed = (AttestationException) answer("{\"errorType\":\"ATTESTATION_FAILED\",\"message\":\"token stale\"}");
        assertEquals(AttestationError.AttestationFailed, failed.getError());
        AttestationException notRequired = (AttestationException) answer(
                "{\"errorType\":\"ATTESTATION_FAILED\",\"message\":\"CLIENT_DOES_NOT_REQUIRE_ATTESTATION\"}");
        assertEquals(AttestationError.AttestationNotRequired, notRequired.getError());

        Throwable forbidden = new EverestErrorAdapter(new ObjectMapper())
                .map(new HttpException(Response.error(403, ResponseBody.create("{\"errorType\":\"NO_RIGHTS\"}", MediaType.get("application/json")))));
        // assertSame rather than assertEquals, because a non-attestation error must come back as
        // the same instance the adapter was given.
        assertSame(forbidden, new EverestAttestationErrorAdapter().adapt(forbidden));
    }
}
