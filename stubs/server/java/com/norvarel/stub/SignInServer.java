/*
 * Stand-in, not project code: the account (sign-in) server and the report endpoint, for tests only.
 * It listens on 127.0.0.1 at the port of the system property "qukan.server", computes each answer
 * from the request as {"code": 0, "currentTime": ms, "data": ...} (a non-zero code with a message
 * for a bad token or a missing parameter), and keeps every request it received.
 */
package com.norvarel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SignInServer {

    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Headers headers;

        Received(String method, String path, Map<String, String> params, Headers headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }
    }

    private static SignInServer instance;

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> usersByTelephone = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private int nextMemberId = 1000;

    /** Starts the server once; later calls return the running one. */
    public static synchronized SignInServer start() throws IOException {
        if (instance == null) {
            int port = URI.create(System.getProperty("qukan.server", "http://127.0.0.1:8080")).getPort();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            instance = new SignInServer();
            server.createContext("/", instance::handle);
            server.start();
        }
        return instance;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse("POST".equals(method)
                ? new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery());
        received.add(new Received(method, path, params, exchange.getRequestHeaders()));
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", answer(path, params));
            answer.addProperty("code", 0);
        } catch (IllegalArgumentException e) {
            answer.addProperty("code", 1);
            answer.addProperty("message", e.getMessage());
        }
        answer.addProperty("currentTime", System.currentTimeMillis());
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonElement answer(String path, Map<String, String> params) {
        switch (path) {
            case "/member/login":
                String telephone = require(params, "telephone");
                String stored = passwords.get(telephone);
                if (stored != null && !stored.equals(require(params, "password"))) {
                    throw new IllegalArgumentException("wrong password");
                }
                return login(telephone);
            case "/member/loginByTelephone":
                require(params, "captcha");
                return login(require(params, "telephone"));
            case "/member/bindTelephone":
            case "/member/bindWechat":
            case "/member/modify":
                JsonObject user = userOf(params);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (!param.getKey().matches("token|tk|captcha")) {
                        user.addProperty(param.getKey(), param.getValue());
                    }
                }
                return user;
            case "/member/info":
                return userOf(params);
            case "/member/logout":
                usersByToken.remove(userOf(params).get("token").getAsString()).remove("token");
                return JsonNull.INSTANCE;
            case "/member/modifyPassword":
                userOf(params);
                // fall through: the same check of the new password
            case "/member/findPassword":
                require(params, "captcha");
                if (!require(params, "password").equals(params.get("password2"))) {
                    throw new IllegalArgumentException("passwords differ");
                }
                passwords.put(require(params, "telephone"), params.get("password"));
                return JsonNull.INSTANCE;
            case "/report":
                require(params, "topic");
                require(params, "data");
                return JsonNull.INSTANCE;
            default:
                throw new IllegalArgumentException("no such path " + path);
        }
    }

    private JsonObject login(String telephone) {
        JsonObject user = usersByTelephone.get(telephone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("member_id", String.valueOf(nextMemberId++));
            user.addProperty("telephone", telephone);
            usersByTelephone.put(telephone, user);
        } else if (user.has("token")) {
            usersByToken.remove(user.get("token").getAsString());
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        usersByToken.put(token, user);
        return user;
    }

    private JsonObject userOf(Map<String, String> params) {
        JsonObject user = usersByToken.get(require(params, "token"));
        if (user == null) {
            throw new IllegalArgumentException("bad token");
        }
        return user;
    }

    private static String require(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int at = pair.indexOf('=');
                params.put(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), "UTF-8"),
                        at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
