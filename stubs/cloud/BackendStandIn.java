package cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small working replacement for the backend API (Everest GraphQL). It holds projects (read at
 * start from a JSON array of projects in the API's own form, or posted later) and answers:
 * - POST graphql, operation "projects": the projects held, filtered by the "phase" variable;
 * - POST graphql, operation "uploadFiles": keeps each posted file under the project, serves it
 *   at files/{project}/{name} and answers the updated project;
 * - GET user: the e-mail that the IAM stand-in signed in with the bearer token;
 * - GET equipment/vouchers/{code}: FreeToUse with the voucher's type for a voucher issued
 *   ({@link #issueVoucher}), NotUsable for any other code; POST equipment/vouchers/{code} with
 *   the device's serial uses an issued voucher (204; afterwards NotUsable), 409 for any other;
 * - POST installations, POST invitations: keeps what is posted under a new id and answers it
 *   with the id; GET installations, GET invitations: what is held;
 * - POST gateways/{serial}/verification: for a gateway added ({@link #addGateway}) whether the
 *   password is its own, and "registered" once an installation names it, else "produced"; online
 *   once it has reported ({@link #reportOnline}); 404 for any other serial;
 * - POST reports (multipart, one file part): keeps the uploaded report under its file name
 *   ({@link #report}); GET reports/{name} serves it;
 * - GET documents/{name}: a document the backend holds ({@link #putDocument}, e.g. the OMA
 *   consent file "oma-consent"), 404 for any other;
 * - GET legal/documents?country={iso}: the legal documents held for that country
 *   ({@link #putLegalDocument}), none for any other.
 */
public class BackendStandIn extends StandInServer {

    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, ObjectNode> projects = new ConcurrentHashMap<>();
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final Map<String, String> vouchers = new ConcurrentHashMap<>();
    private final Map<String, String[]> gateways = new ConcurrentHashMap<>();
    private final Set<String> online = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> reports = new ConcurrentHashMap<>();
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();
    private final Map<String, ArrayNode> legalDocuments = new ConcurrentHashMap<>();
    private final ArrayNode installations;

    public BackendStandIn(File projectsFile, IamStandIn iam) throws IOException {
        if (projectsFile != null) {
            for (JsonNode project : json.readTree(projectsFile)) {
                projects.put(project.get("id").asText(), (ObjectNode) project);
            }
        }
        server.createContext("/graphql", exchange -> {
            JsonNode request = json.readTree(body(exchange));
            JsonNode variables = request.path("variables");
            ObjectNode data = json.createObjectNode();
            switch (request.path("operationName").asText()) {
                case "projects":
                    ArrayNode list = data.putArray("projects");
                    String phase = variables.path("phase").asText(null);
                    projects.values().stream()
                            .filter(p -> phase == null || phase.equals(p.path("phase").asText()))
                            .forEach(list::add);
                    break;
                case "uploadFiles":
                    ObjectNode project = projects.get(variables.path("id").asText());
                    if (project == null) {
                        send(exchange, 200, "application/json", "{\"data\":null,\"errors\":[{\"message\":\"Project not found\"}]}");
                        return;
                    }
                    ObjectNode held = project.has("files") ? (ObjectNode) project.get("files") : project.putObject("files");
                    held.put("__typename", "Files");
                    variables.path("files").fields().forEachRemaining(entry -> {
                        String name = entry.getValue().path("fileName").asText(entry.getKey());
                        String path = "files/" + project.get("id").asText() + "/" + name;
                        files.put("/" + path, entry.getValue().path("data").asText());
                        ObjectNode file = held.putObject(entry.getKey());
                        file.put("__typename", "File");
                        file.put("url", baseUrl() + path);
                        file.put("fileName", name);
                        file.put("mimeType", entry.getValue().path("mimeType").asText());
                    });
                    project.put("lastEditDate", Instant.now().toString());
                    data.set("uploadFiles", project);
                    break;
                default:
                    send(exchange, 400, "application/json", "{\"errors\":[{\"message\":\"Unknown operation\"}]}");
                    return;
            }
            ObjectNode answer = json.createObjectNode();
            answer.set("data", data);
            send(exchange, 200, "application/json", json.writeValueAsString(answer));
        });
        server.createContext("/files/", exchange -> {
            String file = files.get(exchange.getRequestURI().getPath());
            send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? "" : file);
        });
        server.createContext("/equipment/vouchers/", exchange -> {
            String code = exchange.getRequestURI().getPath().substring("/equipment/vouchers/".length());
            ObjectNode verification = json.createObjectNode();
            if ("POST".equals(exchange.getRequestMethod())) {
                send(exchange, vouchers.remove(code) == null ? 409 : 204, "application/json", "");
                return;
            }
            String type = vouchers.get(code);
            verification.put("status", type == null ? "NotUsable" : "FreeToUse");
            if (type != null) {
                verification.put("type", type);
            }
            send(exchange, 200, "application/json", json.writeValueAsString(verification));
        });
        installations = keepPosted("installations", "I-");
        keepPosted("invitations", "N-");
        server.createContext("/gateways/", exchange -> {
            String serial = exchange.getRequestURI().getPath().replaceAll("^/gateways/|/verification$", "");
            String[] gateway = gateways.get(serial);
            if (gateway == null) {
                send(exchange, 404, "application/json", "{\"statusCode\":404,\"errorType\":\"NOT_FOUND\"}");
                return;
            }
            boolean registered;
            synchronized (installations) {
                registered = java.util.stream.StreamSupport.stream(installations.spliterator(), false)
                        .anyMatch(i -> serial.equals(i.path("gatewaySerial").asText()));
            }
            ObjectNode verification = json.createObjectNode();
            verification.put("verificationSuccessfull", gateway[0].equals(json.readTree(body(exchange)).path("password").asText()));
            verification.put("gatewayState", registered ? "registered" : "produced");
            verification.put("hasMaintainer", registered);
            verification.put("isOnline", online.contains(serial));
            verification.put("gatewayType", gateway[1]);
            send(exchange, 200, "application/json", json.writeValueAsString(verification));
        });
        server.createContext("/reports", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                String boundary = "--" + exchange.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "");
                String part = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                part = part.substring(part.indexOf(boundary) + boundary.length(), part.indexOf("\r\n" + boundary, part.indexOf(boundary) + 1));
                String headers = part.substring(0, part.indexOf("\r\n\r\n"));
                String name = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                reports.put(name, part.substring(headers.length() + 4).getBytes(StandardCharsets.ISO_8859_1));
                send(exchange, 201, "application/json", "{}");
            } else {
                byte[] report = reports.get(exchange.getRequestURI().getPath().substring("/reports/".length()));
                exchange.sendResponseHeaders(report == null ? 404 : 200, report == null ? -1 : report.length);
                exchange.getResponseBody().write(report == null ? new byte[0] : report);
                exchange.close();
            }
        });
        server.createContext("/documents/", exchange -> {
            byte[] document = documents.get(exchange.getRequestURI().getPath().substring("/documents/".length()));
            exchange.sendResponseHeaders(document == null ? 404 : 200, document == null ? -1 : document.length);
            exchange.getResponseBody().write(document == null ? new byte[0] : document);
            exchange.close();
        });
        server.createContext("/legal/documents", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            ArrayNode held = legalDocuments.get(query.replaceFirst("^country=", ""));
            ObjectNode answer = json.createObjectNode();
            answer.set("documents", held == null ? json.createArrayNode() : held);
            send(exchange, 200, "application/json", json.writeValueAsString(answer));
        });
        server.createContext("/user", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String email = iam == null || auth == null ? null : iam.userOf(auth.replaceFirst("^Bearer ", ""));
            if (email == null) {
                send(exchange, 401, "application/json", "{\"statusCode\":401,\"errorType\":\"UNAUTHORIZED\"}");
            } else {
                ObjectNode user = json.createObjectNode();
                user.put("id", Integer.toHexString(email.hashCode()));
                user.put("loginId", email);
                user.putObject("contact").put("email", email);
                user.putObject("address");
                send(exchange, 200, "application/json", json.writeValueAsString(user));
            }
        });
    }

    /** The report uploaded under file name {@code name}, or null. */
    public byte[] report(String name) {
        return reports.get(name);
    }

    /** Holds the document {@code name} (served at documents/{name}). */
    public void putDocument(String name, byte[] content) {
        documents.put(name, content);
    }

    /** Holds a legal document for {@code country}: its phrase key (e.g. "legal_terms") and link. */
    public void putLegalDocument(String country, String phraseappKey, String link) {
        ObjectNode document = legalDocuments.computeIfAbsent(country, c -> json.createArrayNode()).addObject();
        document.put("country", country);
        document.put("phraseappKey", phraseappKey);
        document.put("link", link);
    }

    /** Issues a voucher: its code and type ("01" modulation, "02" on/off). */
    public void issueVoucher(String code, String type) {
        vouchers.put(code, type);
    }

    /** Adds a produced gateway: its serial, password and type (e.g. "SA180"). */
    public void addGateway(String serial, String password, String type) {
        gateways.put(serial, new String[] {password, type});
    }

    /** The gateway reports to the backend, as it does once it has joined its home network. */
    public void reportOnline(String serial) {
        online.add(serial);
    }

    private ArrayNode keepPosted(String path, String idPrefix) {
        ArrayNode held = json.createArrayNode();
        server.createContext("/" + path, exchange -> {
            synchronized (held) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    ObjectNode posted = (ObjectNode) json.readTree(body(exchange));
                    posted.put("id", idPrefix + (held.size() + 1));
                    held.add(posted);
                    send(exchange, 201, "application/json", json.writeValueAsString(posted));
                } else {
                    send(exchange, 200, "application/json", json.writeValueAsString(held));
                }
            }
        });
        return held;
    }
}
