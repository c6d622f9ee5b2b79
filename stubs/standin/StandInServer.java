/*
 * Stand-in for the servers the app talks to, which can't be had here: its API (login, version,
 * medicines, events, push news, contact), the push registration server, the PDF and image files
 * its data links to, and the crash report receiver. It answers from the data files in its folder
 * (stubs/data), with "${server}" in them replaced by its own address, and records every request
 * the app sends, with its parameters, in memory and in its log (standard out).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer implements HttpHandler {

    private final HttpServer server;
    private final File dataDir;
    /** Session tokens handed out by login, with the user id each belongs to. */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, List<Map<String, String>>> records = new ConcurrentHashMap<String, List<Map<String, String>>>();

    /** Serves the data in dataDir on localhost; port 0 takes a free port. */
    public StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The parameters of each request recorded under this path, oldest first. */
    public List<Map<String, String>> recorded(String path) {
        List<Map<String, String>> list = records.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            record(path, params);
            if (path.equals("/loginv2.php")) {
                send(exchange, 200, login(params));
            } else if (path.equals("/versiondata.php")) {
                JsonObject answer = new JsonObject();
                answer.add("version", json("version.json"));
                send(exchange, 200, answer.toString());
            } else if (path.equals("/fullmedicines.php")) {
                send(exchange, 200, json("medicines.json").toString());
            } else if (path.equals("/eventsupdates.php")) {
                send(exchange, 200, usersList("events.json", params.get("userid")));
            } else if (path.equals("/pushnews.php")) {
                send(exchange, 200, usersList("pushnews.json", params.get("userid")));
            } else if (path.equals("/contact.php")) {
                send(exchange, 200, contact(params));
            } else if (path.equals("/push/registerpush.php")) {
                send(exchange, 200, "{\"success\":true}");
            } else if (path.equals("/crashreports/report.php")) {
                send(exchange, 200, "OK");
            } else if (path.startsWith("/pdfs/") && knownPdfId(params.get("pdfid"))) {
                sendFile(exchange, new File(dataDir, path), "application/pdf");
            } else if (path.startsWith("/images/")) {
                sendFile(exchange, new File(dataDir, path), "image/png");
            } else {
                send(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    private String login(Map<String, String> params) throws IOException {
        JsonObject answer = new JsonObject();
        for (JsonElement element : json("users.json").getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(params.get("username"))
                    && user.get("password").getAsString().equals(params.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, user.get("userid").getAsString());
                answer.addProperty("login", true);
                answer.addProperty("sessiontoken", token);
                answer.addProperty("userid", user.get("userid").getAsString());
                answer.addProperty("username", user.get("username").getAsString());
                return answer.toString();
            }
        }
        answer.addProperty("login", false);
        return answer.toString();
    }

    private String contact(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        answer.addProperty("show", true);
        String token = params.get("session");
        if (token != null && sessions.containsKey(token)) {
            answer.addProperty("success", true);
            answer.addProperty("title", "Contact request");
            answer.addProperty("msg", "Thank you. A representative will contact you about " + params.get("medicine") + ".");
        } else {
            answer.addProperty("success", false);
            answer.addProperty("error", 20);
            answer.addProperty("title", "Session expired");
            answer.addProperty("msg", "Please log in again.");
        }
        return answer.toString();
    }

    /** The list kept for this user in a file that maps user ids to lists; empty for others. */
    private String usersList(String file, String userId) throws IOException {
        JsonElement list = userId == null ? null : json(file).getAsJsonObject().get(userId);
        return list == null ? "[]" : list.toString();
    }

    /** A PDF is given out for the id of one of the approvals in the medicine data. */
    private boolean knownPdfId(String id) throws IOException {
        for (JsonElement medicine : json("medicines.json").getAsJsonObject().getAsJsonArray("medicines")) {
            for (JsonElement indication : medicine.getAsJsonObject().getAsJsonArray("indications")) {
                List<JsonObject> owners = new ArrayList<JsonObject>();
                owners.add(indication.getAsJsonObject());
                JsonArray therapies = indication.getAsJsonObject().getAsJsonArray("therapies");
                if (therapies != null) {
                    for (JsonElement therapy : therapies) {
                        owners.add(therapy.getAsJsonObject());
                    }
                }
                for (JsonObject owner : owners) {
                    JsonArray approvals = owner.getAsJsonArray("approvals");
                    if (approvals != null) {
                        for (JsonElement approval : approvals) {
                            if (approval.getAsJsonObject().get("id").getAsString().equals(id)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private JsonElement json(String file) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, file).toPath()), "UTF-8");
        return JsonParser.parseString(text.replace("${server}", url()));
    }

    private void record(String path, Map<String, String> params) {
        List<Map<String, String>> list = records.get(path);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Map<String, String>>());
            records.put(path, list);
        }
        list.add(params);
        System.out.println("[stand-in server] " + path + " " + params);
    }

    /** Query and form parameters; a name given twice keeps its last value. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        parse(body.toString("UTF-8"), params);
        return params;
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(exchange, status, body.getBytes("UTF-8"));
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "Not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
