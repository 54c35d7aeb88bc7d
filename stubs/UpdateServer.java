/*
 * Stand-in for the game's update server, which can't be had here. It serves the file named on its
 * command line as /ec2008/update/results.bin on 127.0.0.1 and answers 404 to any other path.
 * Run: java stubs/UpdateServer.java PORT FILE. The game reaches it through the JVM settings
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; its URL stays as written.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public final class UpdateServer {

    public static HttpServer start(int port, final Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The context matches on the path, so the full URL of a proxy request line is taken too.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/ec2008/update/results.bin")) {
                byte[] body = Files.readAllBytes(file);
                // A positive length sends Content-Length, which the game's HttpClient requires.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }
}
