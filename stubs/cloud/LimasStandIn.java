package cloud;

import java.io.IOException;

/**
 * Stand-in for the LIMAS licence server that the app asks for its licence and device keys
 * (LimasService). It always refuses: every call is answered 403, and it hands out no licence,
 * key or token.
 */
public class LimasStandIn extends StandInServer {

    public LimasStandIn() throws IOException {
        server.createContext("/", exchange -> {
            body(exchange);
            send(exchange, 403, "application/json",
                    "{\"statusCode\":403,\"errorType\":\"LICENSE_REFUSED\",\"message\":\"No licence for this user\"}");
        });
    }
}
