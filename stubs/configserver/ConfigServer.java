/*
 * Stand-in for the app's config server, which can't be had here: an HTTP server on 127.0.0.1, on
 * a port chosen at start. POST /config answers with the JSON kept beside this file for the posted
 * package_name, its image addresses pointing at this server; /images/ serves the placeholder
 * pictures. An unknown package or path gets 404.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {

    public static final File DATA = new File("stubs/configserver");

    public final HttpServer server;

    public ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (path.equals("/config") && exchange.getRequestMethod().equals("POST")) {
            String pkg = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("package_name=")) {
                    pkg = URLDecoder.decode(pair.substring("package_name=".length()), "UTF-8");
                }
            }
            File config = new File(DATA, pkg + ".json");
            if (pkg.matches("[\\w.]+") && config.isFile()) {
                String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
                body = text.replace("http://SERVER", url("")).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.matches("/images/\\w+\\.png") && new File(DATA, path).isFile()) {
            body = Files.readAllBytes(new File(DATA, path).toPath());
            type = "image/png";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
