/*
 * Checks how EverestErrorAdapter maps throwables. HTTP errors map by status code to typed status
 * exceptions, which carry the body's errorType as their message and its message field as details.
 * An IOException becomes a network exception, and a JSON parse failure comes back unchanged. For
 * 422 the body decides: an error code in extendedPayload picks a specific exception, a validation
 * error's type picks the validation error code, and an empty body gives the plain status
 * exception. Each map call gets its own HttpException from the http helper.
 */
package com.zenbetor.platform.api.everest.protocol.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenbetor.viconnect.common.call.response.BadRequestException;
import com.zenbetor.viconnect.common.call.response.ForbiddenException;
import com.zenbetor.viconnect.common.call.response.HttpStatusException;
import com.zenbetor.viconnect.common.call.response.NetworkException;
import com.zenbetor.viconnect.common.call.response.NotFoundException;
import com.zenbetor.viconnect.common.call.response.PasswordPolicyViolatedException;
import com.zenbetor.viconnect.common.call.response.ValidationErrorException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class EverestErrorAdapterTest {

    private final EverestErrorAdapter adapter = new EverestErrorAdapter(new ObjectMapper());

    /**
     * Builds a retrofit error response with the given status and a JSON media type, whatever the
     * body actually contains.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(body, MediaType.get("application/json"))));
    }

    @Test
    public void statusCodesAndIoFailuresMapToTheirExceptions() {
        // The unknown field other is tolerated. The same body is reused for 403 and 404, where
        // only the status code changes the exception type.
        String body = "{\"statusCode\":400,\"errorType\":\"BAD\",\"message\":\"bad input\",\"other\":1}";
        HttpStatusException bad = (HttpStatusException) adapter.map(http(400, body));
        assertTrue(bad instanceof BadRequestException);
        assertEquals("BAD", bad.getMessage());
        assertEquals("bad input", bad.getDetails());
        assertTrue(adapter.map(http(403, body)) instanceof ForbiddenException);
        assertTrue(adapter.map(http(404, body)) instanceof NotFoundException);
        // A 500 whose body is not JSON still maps: the result is exactly HttpStatusException, not
        // a subclass, and it keeps the status code.
        Throwable other = adapter.map(http(500, "not json"));
        assertEquals(HttpStatusException.class, other.getClass());
        assertEquals(500, ((HttpStatusException) other).getCode());

        assertTrue(adapter.map(new IOException("down")) instanceof NetworkException);
        // JsonParseException is itself an IOException in Jackson, yet it must come back unchanged
        // rather than as a NetworkException, so the adapter has to tell it apart from other IO
        // failures.
        JsonParseException parse = new JsonParseException(null, "broken");
        assertSame(parse, adapter.map(parse));
    }

    @Test
    public void unprocessableEntityTakesTheErrorCodeThenTheValidationType() {
        // The code errors.pwdPolicyViolated inside extendedPayload.errors selects
        // PasswordPolicyViolatedException.
        Throwable policy = adapter.map(http(422,
                "{\"errorType\":\"E\",\"extendedPayload\":{\"errors\":[{\"code\":\"errors.pwdPolicyViolated\"}]}}"));
        assertTrue(policy instanceof PasswordPolicyViolatedException);

        // With no extended payload, the validation error's type minLength becomes the exception's
        // errorCode.
        Throwable validation = adapter.map(http(422,
                "{\"errorType\":\"E\",\"validationErrors\":[{\"type\":\"minLength\",\"path\":[\"password\"]}]}"));
        assertEquals(ValidationErrorException.ErrorCode.minLength, ((ValidationErrorException) validation).errorCode);

        // A 422 with an empty body carries no code or type to choose by, so the base
        // HttpStatusException is expected.
        assertEquals(HttpStatusException.class, adapter.map(http(422, "")).getClass());
    }
}
