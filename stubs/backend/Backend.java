// Stand-in for the app's backend: auth always refuses, app_details serves privacy.html, login checks
// users.txt ("email password name" a line).
package backend;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class Backend implements HttpHandler {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new Backend());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            q.put(pair.replaceAll("=.*", ""), URLDecoder.decode(pair.replaceAll("^[^=]*=?", ""), "UTF-8"));
        }
        String method = String.valueOf(q.get("method")), body = json("status", "0", "message", "Unknown method");
        if (method.equals("auth")) {
            body = json("status", "1", "verify_status", "-1", "message", "No licence for " + q.get("package"));
        } else if (method.equals("app_details")) {
            body = json("privacy_policy", new String(Files.readAllBytes(Paths.get("stubs/privacy.html")), "UTF-8"));
        } else if (method.equals("login")) {
            body = json("status", "0", "message", "Wrong email or password");
            for (String line : Files.readAllLines(Paths.get("stubs/users.txt"))) {
                String[] user = line.split(" ", 3);
                if (user[0].equals(q.get("email")) && user[1].equals(q.get("password"))) {
                    body = json("status", "1");
                }
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String json(String... keysAndValues) {
        String json = "";
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json += ",\"" + keysAndValues[i] + "\":\"" + keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
        }
        return "{" + json.substring(1) + "}";
    }

    public static void main(String[] args) throws IOException {
        start(8080);
    }
}
