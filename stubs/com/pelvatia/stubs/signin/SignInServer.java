package com.pelvatia.stubs.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A STAND-IN for the sign-in server (entitlement and distribution alike), for tries and tests on
 * this machine. It listens on 127.0.0.1 only and knows just the accounts it was started with.
 * <p>
 * Request (any path): POST, body user=NAME&amp;password=PASSWORD (URL-encoded UTF-8).
 * Answer: 200 {"token":"NEW-RANDOM-TOKEN","userName":"NAME"} for a known account with its
 * password, 401 with an empty body for anything else.
 * <p>
 * Run: java -cp target/classes com.pelvatia.stubs.signin.SignInServer PORT USER:PASSWORD...
 */
public class SignInServer {
    private final Map<String, String> _accounts = new HashMap<String, String>();
    private final AtomicInteger _requestCount = new AtomicInteger();
    private final HttpServer _server;

    public static void main(String[] args) throws IOException {
        SignInServer server = new SignInServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Sign-in stand-in at http://127.0.0.1:" + server.getPort() + "/");
    }

    /**
     * Starts the server; port 0 takes a free one. Each account is USER:PASSWORD.
     */
    public SignInServer(int port, String... accounts) throws IOException {
        for (String account : accounts) {
            int colon = account.indexOf(':');
            _accounts.put(account.substring(0, colon), account.substring(colon + 1));
        }
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", this::answer);
        _server.start();
    }

    public int getPort() {
        return _server.getAddress().getPort();
    }

    /** The number of requests received so far. */
    public int getRequestCount() {
        return _requestCount.get();
    }

    public void stop() {
        _server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        _requestCount.incrementAndGet();
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String user = form.get("user");
        boolean accepted = "POST".equals(exchange.getRequestMethod()) && user != null
                && _accounts.containsKey(user) && _accounts.get(user).equals(form.get("password"));
        System.out.println("Sign-in of " + user + (accepted ? ": accepted" : ": refused"));
        byte[] body = accepted ? ("{\"token\":\"" + UUID.randomUUID() + "\",\"userName\":\""
                + user.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes("UTF-8") : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(accepted ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_UNAUTHORIZED, accepted ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
