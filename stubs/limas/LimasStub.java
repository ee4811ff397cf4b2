/*
 * Stand-in for the LIMAS licence server (REST) that the licence library talks to. It always
 * refuses: every licence, token, floating-licence and GDPR request is answered 403 Forbidden, and
 * no licence, token or key is ever issued. Only GET .../health answers 200, so the library sees a
 * reachable server. It listens on the loopback interface only.
 *
 * Run: java stubs/limas/LimasStub.java [port]   (port 0 or none picks a free port)
 * It prints "LIMAS stand-in listening on http://127.0.0.1:<port>/limasserver" and serves until
 * killed or until its standard input closes. Point the library at that URL (LimasProperties
 * serverUrl, or -Dlimas.serverUrl=... for the D-server's licence check).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LimasStub {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LimasStub::handle);
        server.start();
        System.out.println("LIMAS stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/limasserver");
        System.out.flush();
        // Serve until the parent closes our standard input (or kills us).
        while (System.in.read() != -1) {
            // keep serving
        }
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        int status;
        String body;
        if ("GET".equals(exchange.getRequestMethod()) && path.endsWith("/health")) {
            status = 200;
            body = "{\"status\":\"UP\"}";
        } else {
            status = 403;
            body = "{\"status\":403,\"message\":\"Licence refused\"}";
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        System.out.flush();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
