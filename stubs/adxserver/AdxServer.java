// Stand-in for the SDK's server (it can't be had here): a small local HTTP server that answers the
// actions the app sends from the JSON files beside it. Point the app at it with the system property
// adx.server, for example http://127.0.0.1:8765.
package adxserver;

import com.facebook.adx.util.AesQueryCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdxServer {
    /** Every request's path and decoded parameters, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final HttpServer server;
    public final File answers;

    /** Serves the answers of folder {@code answers} on this machine, at the port of adx.server. */
    public AdxServer(File answers) throws IOException {
        this.answers = answers;
        URI setting = URI.create(System.getProperty("adx.server", "http://127.0.0.1:0"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", setting.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The answer to an action is {action}.json beside this file; logs and unknown actions get "ok". */
    void handle(HttpExchange exchange) throws IOException {
        String action = "";
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            Map<String, String> params = AesQueryCipher.decodeParams(body.toString("UTF-8"));
            action = params.getOrDefault("action", "");
            requests.add(exchange.getRequestURI().getPath() + " " + params);
        } catch (Exception e) {
            requests.add(exchange.getRequestURI().getPath() + " unreadable: " + e);
        }
        File answer = new File(answers, action + ".json");
        byte[] reply = !action.isEmpty() && answer.isFile()
                ? Files.readAllBytes(answer.toPath()) : "ok".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
