/*
 * Turns failures from Retrofit calls into the project's typed exceptions. map sends HTTP errors to
 * toException, wraps other I/O failures as NetworkException, and returns everything else
 * unchanged. toException reads the status code and request URL, parses the JSON error body into
 * EverestError, and picks an exception class by status. It hands 422 to
 * UnprocessableEntityExceptionFactory.
 */
package com.zenbetor.platform.api.everest.protocol.error;

import com.example.ExceptionMappers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenbetor.viconnect.common.call.response.BadRequestException;
import com.zenbetor.viconnect.common.call.response.ForbiddenException;
import com.zenbetor.viconnect.common.call.response.HttpStatusException;
import com.zenbetor.viconnect.common.call.response.NetworkException;
import com.zenbetor.viconnect.common.call.response.NotFoundException;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class EverestErrorAdapter implements ExceptionMappers.ExceptionMapper {

    public static final Logger LOGGER = LoggerFactory.getLogger(EverestErrorAdapter.class);

    public final ObjectMapper objectMapper;

    public EverestErrorAdapter(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Returns null when there is no response, no error body, or the body cannot be read or parsed;
     * such failures are logged rather than thrown, so callers fall back to the HTTP message.
     */
    public static EverestError parseErrorBody(ObjectMapper objectMapper, HttpException exception) {
        try {
            Response<?> response = exception.response();
            ResponseBody errorBody = response != null ? response.errorBody() : null;
            if (errorBody != null) {
                // An OkHttp response body can be read only once, so this call consumes it.
                return objectMapper.readValue(errorBody.string(), EverestError.class);
            }
        } catch (IOException e) {
            LOGGER.error("Could not read error information", e);
        }
        return null;
    }

    public static String getRequestUrl(HttpException httpException) {
        Response<?> response = httpException.response();
        return response != null ? response.raw().request().url().toString() : null;
    }

    @Override
    public Throwable map(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return toException((HttpException) throwable);
        } else if (throwable instanceof IOException && !(throwable instanceof JsonProcessingException)) {
            return new NetworkException(throwable);
        }

        return throwable;
    }

    public final Exception toException(HttpException httpException) {
        int httpCode = httpException.code();
        String url = getRequestUrl(httpException);

        EverestError everestError = parseErrorBody(objectMapper, httpException);

        // Without a parsed body the exception message is used as the error and details stay null;
        // for example a 404 whose body has errorType X and message Y gives NotFoundException(404,
        // url, X, Y).
        String error = everestError != null ? everestError.getError() : httpException.message();
        String details = everestError != null ? everestError.getMessage() : null;

        switch (httpException.code()) {
            case 400:
                return new BadRequestException(httpCode, url, error, details);
            case 403:
                return new ForbiddenException(httpCode, url, error, details);
            case 404:
                return new NotFoundException(httpCode, url, error, details);
            case 422:
                return new UnprocessableEntityExceptionFactory().createException(httpException, url, everestError);
            default:
                return new HttpStatusException(httpCode, url, error, details);
        }
    }

}
