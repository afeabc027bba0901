package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the app's backend, which cannot be had here: a small HTTP server on this
 * machine that answers the app's calls from a JSON data file (locations, app_params, users) and
 * from what each call sends. It refuses (403) a user call whose auth_data matches no user, keeps
 * the published actions and the users connected to the POS, and prints each call.
 * Start: java -cp target/classes:GSON_JAR server.ReplacementServer DATA_FILE [PORT]
 */
public class ReplacementServer {

    public static final int DEFAULT_PORT = 8321;
    public final List<JsonObject> publishedActions = new ArrayList<>();
    public final List<String> connectedUsers = new ArrayList<>();
    private final JsonObject data;
    private final HttpServer http;

    public ReplacementServer(String dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        new ReplacementServer(args[0], port);
        System.out.println("ReplacementServer listening on 127.0.0.1:" + port);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        System.out.println("ReplacementServer " + path + " " + form);
        JsonElement answer;
        synchronized (this) {
            answer = answer(path, form);
        }
        byte[] body = (answer != null ? answer : new JsonObject()).toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(answer != null ? 200 : 403, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * The answer to a call, or null to refuse it.
     */
    private JsonElement answer(String path, Map<String, String> form) {
        if (path.equals("/app/parameters")) {
            JsonObject params = new JsonObject();
            params.add("locations", data.get("locations"));
            params.add("app_params", data.get("app_params"));
            return params;
        }
        JsonObject user = findUser(form.get("auth_data"));
        if (user == null) {
            return null;
        }
        switch (path) {
            case "/user/profile":
                return user;
            case "/user/connect_pos":
                connectedUsers.add(user.get("app_user_id").getAsString());
                return user;
            case "/user/action":
                JsonObject action = JsonParser.parseString(form.get("data")).getAsJsonObject();
                action.add("app_user_id", user.get("app_user_id"));
                publishedActions.add(action);
                return new JsonObject();
            default:
                return null;
        }
    }

    private JsonObject findUser(String authData) {
        if (authData == null) {
            return null;
        }
        JsonObject auth = JsonParser.parseString(authData).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("app_user_id").equals(auth.get("app_user_id")) && user.get("token").equals(auth.get("token"))) {
                return user;
            }
        }
        return null;
    }
}
