/*
 * Chooses a typed exception for an HTTP 422 response from the parsed error body, and is called by
 * EverestErrorAdapter. createException uses getFirstErrorCode and mapValidationType to pick among
 * InvalidParameterException, PasswordPolicyViolatedException, ValidationErrorException and
 * HttpStatusException; the factory keeps no state.
 */
package com.zenbetor.platform.api.everest.protocol.error;

import com.zenbetor.viconnect.common.call.response.HttpStatusException;
import com.zenbetor.viconnect.common.call.response.InvalidParameterException;
import com.zenbetor.viconnect.common.call.response.PasswordPolicyViolatedException;
import com.zenbetor.viconnect.common.call.response.ValidationErrorException;

import java.util.List;

import retrofit2.HttpException;

/**
 * Check the first error code of the extended payload for the following codes:
 * <pre>
 * errors.invalidParameter
 * errors.pwdPolicyViolated
 * errors.userFirstNameNull
 * errors.userEmailNull
 *
 * javax.validation.constraints.Size
 * </pre>
 * <p>
 * If none of the codes was found, fall back to checking validationErrors.type
 */
public class UnprocessableEntityExceptionFactory {

    /**
     * A null body keeps only the status code, URL and HTTP message, with no details. Otherwise the
     * body's error type and message are passed to whichever exception is chosen.
     */
    public Exception createException(HttpException httpException, String url, EverestError body) {
        if (body == null) {
            return new HttpStatusException(httpException.code(), url, httpException.message());
        }

        String errorCode = getFirstErrorCode(body);
        // A code that matches none of the cases falls through to the validation-error check rather
        // than returning. For example errors.userEmailNull gives ValidationErrorException with
        // anyRequired, while an unlisted code with an empty validation list ends in
        // HttpStatusException.
        if (errorCode != null) {
            switch (errorCode) {
                case "errors.invalidParameter":
                case "javax.validation.constraints.Size":
                    return new InvalidParameterException(httpException.code(), url, body.getError(), body.getMessage());

                case "errors.pwdPolicyViolated":
                    return new PasswordPolicyViolatedException(httpException.code(), url, body.getError(), body.getMessage());

                case "errors.userFirstNameNull":
                case "errors.userEmailNull":
                    return new ValidationErrorException(httpException.code(), url, body.getError(), body.getMessage(), ValidationErrorException.ErrorCode.anyRequired);
            }
        }

        List<EverestValidationErrorItem> validationErrors = body.getEverestValidationErrors();
        // Only the first validation error decides the error code; for example a list whose first
        // entry has type maxLength gives ValidationErrorException with maxLength, whatever later
        // entries say.
        if (validationErrors.size() > 0) {
            ValidationErrorException.ErrorCode type = mapValidationType(validationErrors.get(0));
            return new ValidationErrorException(httpException.code(), url, body.getError(), body.getMessage(), type);
        }

        return new HttpStatusException(httpException.code(), url, body.getError(), body.getMessage());
    }

    /**
     * Null when the payload is absent or its list is empty; the first item's code may itself be
     * null, which createException treats as no code.
     */
    public final String getFirstErrorCode(EverestError everestError) {
        EverestErrorExtendedPayload extendedPayload = everestError.getEverestErrorExtendedPayload();
        if (extendedPayload != null) {
            List<EverestErrorItem> items = extendedPayload.getErrors();
            if (items.size() > 0) {
                return items.get(0).getCode();
            }
        }
        return null;
    }

    /**
     * Null and unrecognized types both map to unknown, so any type outside the six listed strings
     * still yields an error code.
     */
    public final ValidationErrorException.ErrorCode mapValidationType(EverestValidationErrorItem error) {
        String type = error.getType();
        if (type == null) {
            return ValidationErrorException.ErrorCode.unknown;
        }
        switch (type) {
            case "any.empty":
                return ValidationErrorException.ErrorCode.anyEmpty;
            case "any.required":
                return ValidationErrorException.ErrorCode.anyRequired;
            case "minLength":
                return ValidationErrorException.ErrorCode.minLength;
            case "maxLength":
                return ValidationErrorException.ErrorCode.maxLength;
            case "maxCharacterRepetitions":
                return ValidationErrorException.ErrorCode.maxCharacterRepetitions;
            case "loginIdExists":
                return ValidationErrorException.ErrorCode.loginIdExists;
            default:
                return ValidationErrorException.ErrorCode.unknown;
        }
    }
}
