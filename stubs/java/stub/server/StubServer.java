/*
 * Stand-in for the app's own server and the store listing, which cannot be had here: a small
 * HTTP server on this machine that serves the data files of a folder (stubs/data by default).
 * "${base}" in a text file reads as the address the request came to; images (.png) are sent
 * unchanged. Start it with `java -cp target/classes stub.server.StubServer [port] [folder]`.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final File folder;
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    public StubServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Serves body under name in place of the folder's file of that name.
     */
    public void put(String name, String body) {
        answers.put(name, body);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String body = answers.get(name);
        File file = new File(folder, name);
        byte[] bytes = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        if (bytes == null && !name.contains("..") && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        }
        boolean image = name.endsWith(".png");
        if (bytes != null && !image) {
            bytes = new String(bytes, StandardCharsets.UTF_8)
                    .replace("${base}", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")
                    .getBytes(StandardCharsets.UTF_8);
        }
        String type = image ? "image/png" : (name.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "stubs/data");
        new StubServer(port, folder).start();
        System.out.println("Stub server on port " + port + ", serving " + folder.getAbsolutePath());
    }
}
