package cloud;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the LIMAS licence server that the app asks for its licence and device keys
 * (LimasService). It always refuses: every call is answered 403, and it hands out no licence,
 * key or token. It counts the calls it refused.
 */
public class LimasStandIn extends StandInServer {

    private final AtomicInteger refused = new AtomicInteger();

    public LimasStandIn() throws IOException {
        server.createContext("/", exchange -> {
            body(exchange);
            refused.incrementAndGet();
            send(exchange, 403, "application/json",
                    "{\"statusCode\":403,\"errorType\":\"LICENSE_REFUSED\",\"message\":\"No licence for this user\"}");
        });
    }

    /** How many calls were refused. */
    public int refused() {
        return refused.get();
    }
}
