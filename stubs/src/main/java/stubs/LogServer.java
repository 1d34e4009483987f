package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the game's log server, which can't be had here: on a free loopback port it keeps
 * and prints each body posted to it.
 */
public class LogServer {
    public final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public LogServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            System.out.println("log server got " + body.toString("UTF-8"));
            bodies.add(body.toString("UTF-8"));
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
    }

    public void stop() {
        server.stop(0);
    }
}
