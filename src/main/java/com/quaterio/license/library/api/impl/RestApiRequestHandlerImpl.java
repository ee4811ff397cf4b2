/*
 * Sends GET, DELETE, POST and PUT requests through HttpURLConnection and wraps each outcome as a
 * LicenseLibraryResponse holding the status code, the status message and the body text. Every
 * public execute method builds its connection through setHttpConnectionProperties, which asks
 * createAuthorization whether and how to send the token. It then writes the request body if there
 * is one and reads either the input or the error stream depending on the status. The licensing
 * mode is read once from the LicenseLibraryManager singleton at construction and decides the
 * Authorization header for every later call. Checked I/O and URL failures are caught and returned
 * as responses carrying the exception text, so callers learn of failure from the status code
 * rather than from an exception.
 */
package com.quaterio.license.library.api.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LicenseMode;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.IRestApiRequestHandler;
import com.quaterio.license.library.dto.LicenseLibraryResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

/**
 * This class is used to perform REST API calls
 */
public class RestApiRequestHandlerImpl implements IRestApiRequestHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestApiRequestHandlerImpl.class);

    private static final String HTTP_AUTHORIZATION_PROPERTY = "Authorization";

    private static final String HTTP_CONTENT_TYPE_VALUE = "application/json;charset=utf-8";

    private static final String HTTP_CONTENT_TYPE_PROPERTY = "Content-Type";

    /**
     * These templates serve twice: as SLF4J formats whose {} placeholders are filled in the log,
     * and concatenated unformatted into the response message, where the {} stay as literal text.
     */
    private static final String MALFORMEDURL_EXCEPTION_MSG = "Malformed Url exception occured for server url {} caused by {} ";

    private static final String PROTOCOL_EXCEPTION_MSG = "Protocol Exception occured for server url {} caused by {} ";

    private static final String NOROUTETOHOST_EXCEPTION = "NoRouteToHostException occurred for server url {} caused by {}";

    private static final String IO_EXCEPTION_MSG = "IOException occurred for server url {} caused by {} ";

    /**
     * Path fragment checked with contains on the full URL; in LIMAS mode any URL holding it is
     * sent without an Authorization header.
     */
    private static final String LIMAS_LICENSE_API_RESTAPI = "/limas/api/request";

    private static final String CHARACTER_SET = "UTF-8";

    /**
     * Singleton manager; besides the licensing mode it supplies the read timeout used by
     * executePostTokenCall.
     */
    public LicenseLibraryManager libraryManager;

    /**
     * Captured once, so a mode change in the manager after construction is not seen by this
     * instance.
     */
    private final LicenseMode licenseMode;

    public RestApiRequestHandlerImpl() {
        // The manager must already report the intended licensing mode when the handler is created,
        // because the constructor copies it only here.
        libraryManager = LicenseLibraryManager.getInstance();
        this.licenseMode = libraryManager.getLicensingMode();
    }

    /**
     * This method is used to create Authorization. In LIMAS mode a bearer token is used,
     * except for the LIMAS request API or an empty token.
     */
    private String createAuthorization(String token, String apiServer) {
        // Outside LIMAS mode the token is passed through unchanged; null or empty means no header
        // is set later.
        String authorization = token;
        if (licenseMode == LicenseMode.LIMAS) {
            if (apiServer.contains(LIMAS_LICENSE_API_RESTAPI) || StringUtils.isEmpty(authorization)) {
                authorization = null;
            } else {
                authorization = "Bearer " + authorization;
            }
        }
        return authorization;
    }

    /**
     * This method is used to set HttpURLConnection Properties
     */
    private HttpURLConnection setHttpConnectionProperties(String token, String mockApiServerUrl, String httpRequestMethod) throws IOException {
        String authorization = createAuthorization(token, mockApiServerUrl);
        // openConnection does not connect yet; the method and headers set below must be in place
        // before getOutputStream or getResponseCode opens the connection.
        final HttpURLConnection connection = (HttpURLConnection) new URL(mockApiServerUrl).openConnection();
        connection.setRequestMethod(httpRequestMethod);
        // Without doOutput, getOutputStream would fail for the body-writing POST and PUT calls;
        // GET and DELETE send no body and skip it.
        if ("POST".equalsIgnoreCase(httpRequestMethod) || "PUT".equalsIgnoreCase(httpRequestMethod)) {
            connection.setDoOutput(true);
        }
        // The JSON content type is sent on every method, including GET and DELETE, which have no
        // body.
        connection.setRequestProperty(HTTP_CONTENT_TYPE_PROPERTY, HTTP_CONTENT_TYPE_VALUE);
        // Skips the header when createAuthorization returned null or the caller passed an empty
        // token.
        if (!StringUtils.isEmpty(authorization)) {
            connection.setRequestProperty(HTTP_AUTHORIZATION_PROPERTY, authorization);
        }
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * This method is used to execute REST API DELETE call
     */
    @Override
    public LicenseLibraryResponse executeDeleteCall(String mockApiServerUrl, String token) {
        LicenseLibraryResponse httpMessageResponse = null;
        LOGGER.debug("Start - Server DELETE CALL : {}", mockApiServerUrl);
        // Stays at the server-error code whenever a failure happens before a status arrives, and
        // that code is what the catch blocks report.
        int responseCode = Validity.RESTAPI_SERVER_ERROR.getCode();
        // Only spaces are encoded, and only before the URL is built; other characters that are
        // invalid in a URL pass through unchanged.
        mockApiServerUrl = mockApiServerUrl.replaceAll(" ", "%20");
        try {
            final HttpURLConnection connection = setHttpConnectionProperties(token, mockApiServerUrl, "DELETE");
            // This call sends the request and blocks until the status line arrives.
            responseCode = connection.getResponseCode();
            if (responseCode == Validity.HTTP_STATUS_CREATED.getCode() || responseCode == Validity.HTTP_STATUS_OK.getCode()) {
                // On success the body is not read; the third field carries the string "true"
                // instead.
                httpMessageResponse = new LicenseLibraryResponse(responseCode, connection.getResponseMessage(), Boolean.TRUE.toString());
            } else {
                final StringBuilder errorBody = new StringBuilder();
                // The error stream is null when the server sent no error body, which leaves the
                // body text empty.
                final InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    errorBody.append(readBody(errorStream));
                }
                httpMessageResponse = new LicenseLibraryResponse(responseCode, connection.getResponseMessage(), errorBody.toString());
            }
        } catch (MalformedURLException e) {
            // The MalformedURLException and ProtocolException blocks must stay above the
            // IOException block because both are IOException subclasses; when the exception has no
            // cause, the message ends in "null".
            httpMessageResponse = new LicenseLibraryResponse(responseCode, MALFORMEDURL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(MALFORMEDURL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (ProtocolException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, PROTOCOL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(PROTOCOL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (IOException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, IO_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(IO_EXCEPTION_MSG, mockApiServerUrl, e);
        }
        LOGGER.debug("End - Server DELETE CALL: responseCode : {}", responseCode);
        return httpMessageResponse;
    }

    /**
     * This method is used to execute REST API GET call
     */
    @Override
    public LicenseLibraryResponse executeGetCall(String mockApiServerUrl, String token) {
        LicenseLibraryResponse httpMessageResponse = null;
        LOGGER.debug("Start - Server GET CALL {}", mockApiServerUrl);
        int responseCode = Validity.RESTAPI_SERVER_ERROR.getCode();
        mockApiServerUrl = mockApiServerUrl.replaceAll(" ", "%20");
        StringBuilder response;
        try {
            final HttpURLConnection connection = setHttpConnectionProperties(token, mockApiServerUrl, "GET");
            responseCode = connection.getResponseCode();
            InputStream inputStream;
            response = new StringBuilder();
            // Only status 200 reads the normal stream; any other status, including 201, uses the
            // error stream, which yields null when the server reported no error and leaves the
            // body empty.
            if (responseCode == Validity.HTTP_STATUS_OK.getCode()) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            if (inputStream != null) {
                final BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, CHARACTER_SET));
                try {
                    // Decodes as UTF-8 in chunks of up to 1024 characters and appends only the
                    // chars actually read on each pass, stopping when read returns -1.
                    final char[] charArray = new char[1024];
                    int readBytes;
                    while ((readBytes = in.read(charArray)) > 0) {
                        response.append(new String(Arrays.copyOfRange(charArray, 0, readBytes)));
                    }
                } finally {
                    // Closing the reader also closes the connection's input stream, even if a read
                    // failed.
                    in.close();
                }
            }
            httpMessageResponse = new LicenseLibraryResponse(responseCode, connection.getResponseMessage(), response.toString());
        } catch (MalformedURLException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, MALFORMEDURL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(MALFORMEDURL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (ProtocolException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, PROTOCOL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(PROTOCOL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (IOException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, IO_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(IO_EXCEPTION_MSG, mockApiServerUrl, e);
        }
        LOGGER.debug("End - Server GET CALL : responseCode : {}", responseCode);
        return httpMessageResponse;
    }

    /**
     * Differs from executeSaveCall in four ways: the URL keeps its spaces, reads are bounded by a
     * timeout, a missing route or a timeout gets its own status code, and a null error stream
     * returns early with an empty body.
     */
    @Override
    public LicenseLibraryResponse executePostTokenCall(String mockApiServerUrl, String httpBodyObject, String token) {
        LicenseLibraryResponse httpMessageResponse = null;
        LOGGER.debug("Start - Server POST CALL : {}", mockApiServerUrl);
        int responseCode = Validity.RESTAPI_SERVER_ERROR.getCode();
        try {
            final HttpURLConnection connection = setHttpConnectionProperties(token, mockApiServerUrl, "POST");
            // The timeout comes from the manager's token properties, in milliseconds as
            // setReadTimeout takes it; a slower server makes the read throw
            // SocketTimeoutException, which is caught below.
            connection.setReadTimeout(libraryManager.getTokenProperties().getResponseTimeOut());
            // getOutputStream opens the connection, so every request setting must already be
            // applied by this point.
            final DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, CHARACTER_SET));
            writer.write(httpBodyObject);
            // Closing the writer flushes the buffered UTF-8 text and closes the wrapped streams,
            // which completes the body before the status is requested.
            writer.close();
            wr.close();
            responseCode = connection.getResponseCode();
            final StringBuilder stringBuilder = new StringBuilder();
            if (responseCode == Validity.HTTP_STATUS_CREATED.getCode() || responseCode == Validity.HTTP_STATUS_OK.getCode()) {
                final InputStream inputStream = connection.getInputStream();
                stringBuilder.append(readBody(inputStream));
            } else {
                final InputStream inputStream = connection.getErrorStream();
                if (inputStream == null) {
                    // The early return skips the closing trace log and puts a fixed message in
                    // place of the server's status message.
                    return new LicenseLibraryResponse(responseCode, "Input Error Stream is null", "");
                }
                stringBuilder.append(readBody(inputStream));
            }
            httpMessageResponse = new LicenseLibraryResponse(responseCode, connection.getResponseMessage(), stringBuilder.toString());
        } catch (MalformedURLException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, MALFORMEDURL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(MALFORMEDURL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (ProtocolException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, PROTOCOL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(PROTOCOL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (NoRouteToHostException e) {
            // This block must precede the IOException block because the exception is a subclass;
            // it reports the fixed code 5503 rather than the current responseCode.
            httpMessageResponse = new LicenseLibraryResponse(5503, NOROUTETOHOST_EXCEPTION + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(NOROUTETOHOST_EXCEPTION, mockApiServerUrl, e);
        } catch (SocketTimeoutException e) {
            // Overwrites responseCode so that the closing trace log also shows the timeout code.
            responseCode = Validity.CONNECTION_TIME_OUT.getCode();
            httpMessageResponse = new LicenseLibraryResponse(responseCode, Validity.CONNECTION_TIME_OUT.getMessage() + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(Validity.CONNECTION_TIME_OUT.getMessage(), mockApiServerUrl, e);
        } catch (IOException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, IO_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(IO_EXCEPTION_MSG, mockApiServerUrl, e);
        }
        LOGGER.trace("End - Server Post Token call {}:{}", mockApiServerUrl, responseCode);
        return httpMessageResponse;
    }

    /**
     * This method is used to execute REST API POST call
     */
    @Override
    public LicenseLibraryResponse executeSaveCall(String mockApiServerUrl, String httpBodyObject, String token) {
        LicenseLibraryResponse httpMessageResponse = null;
        LOGGER.debug("Start - Server POST CALL : {}", mockApiServerUrl);
        int responseCode = Validity.RESTAPI_SERVER_ERROR.getCode();
        // Same space encoding as the GET and DELETE calls; no read timeout is set here, unlike
        // executePostTokenCall.
        mockApiServerUrl = mockApiServerUrl.replaceAll(" ", "%20");
        try {
            final HttpURLConnection connection = setHttpConnectionProperties(token, mockApiServerUrl, "POST");
            final DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, CHARACTER_SET));
            writer.write(httpBodyObject);
            writer.close();
            wr.close();
            responseCode = connection.getResponseCode();
            final StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream;
            if (responseCode == Validity.HTTP_STATUS_CREATED.getCode() || responseCode == Validity.HTTP_STATUS_OK.getCode()) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            // A null error stream yields an empty body here instead of the early return used in
            // executePostTokenCall.
            if (inputStream != null) {
                stringBuilder.append(readBody(inputStream));
            }
            httpMessageResponse = new LicenseLibraryResponse(responseCode, connection.getResponseMessage(), stringBuilder.toString());
        } catch (MalformedURLException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, MALFORMEDURL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(MALFORMEDURL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (ProtocolException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, PROTOCOL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(PROTOCOL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (IOException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, IO_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(IO_EXCEPTION_MSG, mockApiServerUrl, e);
        }
        LOGGER.debug("End - Server POST CALL : responseCode : {}", responseCode);
        return httpMessageResponse;
    }

    /**
     * This method is used to execute REST API UPDATE call
     */
    @Override
    public LicenseLibraryResponse executeUpdateCall(String mockApiServerUrl, String httpBodyObject, String token) {
        LicenseLibraryResponse httpMessageResponse = null;
        LOGGER.debug("Start - Server UPDATE CALL {}", mockApiServerUrl);
        int responseCode = Validity.RESTAPI_SERVER_ERROR.getCode();
        mockApiServerUrl = mockApiServerUrl.replaceAll(" ", "%20");
        try {
            // Same flow as executeSaveCall but with PUT; doOutput is enabled for PUT in
            // setHttpConnectionProperties.
            final HttpURLConnection connection = setHttpConnectionProperties(token, mockApiServerUrl, "PUT");
            final DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, CHARACTER_SET));
            writer.write(httpBodyObject);
            writer.close();
            wr.close();
            responseCode = connection.getResponseCode();
            final StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream;
            if (responseCode == Validity.HTTP_STATUS_CREATED.getCode() || responseCode == Validity.HTTP_STATUS_OK.getCode()) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            if (inputStream != null) {
                stringBuilder.append(readBody(inputStream));
            }
            httpMessageResponse = new LicenseLibraryResponse(responseCode, connection.getResponseMessage(), stringBuilder.toString());
        } catch (MalformedURLException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, MALFORMEDURL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(MALFORMEDURL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (ProtocolException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, PROTOCOL_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(PROTOCOL_EXCEPTION_MSG, mockApiServerUrl, e);
        } catch (IOException e) {
            httpMessageResponse = new LicenseLibraryResponse(responseCode, IO_EXCEPTION_MSG + mockApiServerUrl + " : " + e.getCause(), e.getMessage());
            LOGGER.error(IO_EXCEPTION_MSG, mockApiServerUrl, e);
        }
        LOGGER.debug("End - Server UPDATE CALL : responseCode : {}", responseCode);
        return httpMessageResponse;
    }

    /**
     * Reads a response or error body whole, decodes it in CHARACTER_SET and closes the stream.
     */
    private static String readBody(final InputStream stream) throws IOException {
        // Collects the raw bytes first and decodes only at the end, so a multi-byte UTF-8
        // character split across two 2048-byte reads still decodes correctly.
        final byte[] buffer = new byte[2048];
        int bytesRead;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            while ((bytesRead = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, bytesRead);
            }
        } finally {
            // The stream is closed even when a read throws, and the exception still reaches the
            // caller's catch blocks.
            stream.close();
        }
        return bytes.toString(CHARACTER_SET);
    }
}
