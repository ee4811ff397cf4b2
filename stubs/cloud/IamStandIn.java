package cloud;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the IAM sign-in: GET login?redirect_uri=... shows a login page; posting it
 * redirects to redirect_uri with "token=..." appended, as the app's WebView expects. The token is
 * an unsigned JWT (claims sub, name, iss, exp: one hour from sign-in), from which the sign-in SDK
 * stand-in makes the session. Tokens are remembered with the e-mail signed in, so the backend
 * stand-in can tell who calls.
 */
public class IamStandIn extends StandInServer {

    private final Map<String, String> users = new ConcurrentHashMap<>();

    public IamStandIn() throws IOException {
        server.createContext("/login", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = form(body(exchange));
                String email = form.getOrDefault("email", "");
                String redirect = form.getOrDefault("redirect_uri", "");
                if (email.isEmpty() || redirect.isEmpty()) {
                    send(exchange, 400, "text/html", "<html><body>E-mail missing</body></html>");
                    return;
                }
                String token = token(email);
                users.put(token, email);
                exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "token=" + token);
                send(exchange, 302, "text/html", "");
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                String redirect = form(query == null ? "" : query).getOrDefault("redirect_uri", "");
                send(exchange, 200, "text/html", "<html><body><form method=\"post\" action=\"/login\">"
                        + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect.replace("\"", "&quot;") + "\"/>"
                        + "<input type=\"email\" name=\"email\"/><input type=\"submit\" value=\"Sign in\"/>"
                        + "</form></body></html>");
            }
        });
    }

    private String token(String email) {
        String claims = "{\"sub\":\"" + UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8))
                + "\",\"name\":\"" + email.replace("\"", "") + "\",\"iss\":\"" + baseUrl()
                + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + ",\"jti\":\"" + UUID.randomUUID() + "\"}";
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The e-mail signed in with this token, or null. */
    public String userOf(String token) {
        return token == null ? null : users.get(token);
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
