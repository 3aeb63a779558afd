/* Stand-in for the LL server (the SDK's own backend), on the JDK's HTTP server, for tests and the example. */
package com.quavavia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LLServer {
    private final HttpServer server;
    private final int payMode;
    // the last form each path received
    public final Map<String, Map<String, String>> last = new ConcurrentHashMap<>();

    // on a free loopback port, answering orders with this pay mode
    public LLServer(int payMode) throws IOException {
        this.payMode = payMode;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        Map<String, String> form = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        last.put(path, form);
        int code = 0, amount = Integer.parseInt(form.getOrDefault("amount", "0"));
        Map<String, Object> answer = new HashMap<>();
        if ("init".equals(path)) {
            code = empty(form, "appid") ? 10 : 1;
        } else if ("login".equals(path)) {
            code = empty(form, "uid") || empty(form, "session") || empty(form, "appid") ? 2 : 1;
            if (code == 1) {
                answer.put("uid", "ll" + form.get("uid"));
                answer.put("token", UUID.randomUUID().toString());
            }
        } else if ("order".equals(path)) {
            code = empty(form, "uid") ? 12 : amount <= 0 ? 2 : 1;
            if (code == 1) {
                answer.put("orderId", "O" + UUID.randomUUID());
                answer.put("mode", payMode);
            }
        }
        answer.put("code", code);
        answer.put("msg", code == 1 ? "ok" : code == 10 ? "no appid" : code == 12 ? "not logged in" : "bad param");
        byte[] body = ("pay".equals(path) ? String.format("<html><body><h1>支付 ¥%.2f</h1></body></html>", amount / 100.0)
                : new JSONObject(answer).toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "pay".equals(path) ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean empty(Map<String, String> form, String key) {
        return form.get(key) == null || form.get(key).isEmpty();
    }
}
