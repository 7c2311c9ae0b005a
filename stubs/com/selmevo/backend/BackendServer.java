/*
 * Stand-in for the app's back-end web services (the .ashx endpoints), which can't be had here:
 * one small HTTP server on loopback with its own state, answering each call from its input.
 * The start runner and the tests start it and point the app's server settings at it.
 */
package com.selmevo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** One endpoint: the reply body for a request's form and query fields. */
    public interface Endpoint {
        String answer(Request request) throws IOException;
    }

    /** A request as the endpoints see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> fields, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.fields = fields;
            this.headers = headers;
            this.body = body;
        }

        public String field(String name) {
            return fields.get(name);
        }
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

    /** The app version the server asks for at least ("mv") and the newest one ("cv"). */
    private String requiredVersion = "0";
    private String currentVersion = "0";
    private String releaseNotes = "";

    /** The prefix-to-SIP-server list and the TURN host that /balancing.ashx gives. */
    private final Map<String, String> sipServers = new LinkedHashMap<String, String>();
    private String turnServer;
    /** The sign-up, log-in, profile and avatar services. */
    public RegistrationEndpoints registration;

    /** The accounts the server knows: login to password. */
    private final Map<String, String> accounts = new HashMap<String, String>();

    /** The online shop's auto-charge offers: client type to its amounts and their descriptions. */
    private final Map<Integer, Map<Double, String>> chargeAmounts = new HashMap<Integer, Map<Double, String>>();
    /** The balance, rates, purchase, search and voicemail calls. */
    public final FeatureEndpoints features;
    public final MessagingEndpoints messaging;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        endpoint("/hello.ashx", request -> "{\"mv\":\"" + requiredVersion + "\",\"cv\":\"" + currentVersion
                + "\",\"rn\":\"" + releaseNotes + "\"}");
        endpoint("/osand/wsOnlineShop.asmx", this::onlineShop);
        endpoint("/balancing.ashx", request -> balancing());
        endpoint("/pn.ashx", this::pushRegistration);
        endpoint("/deactivate.ashx", request -> {
            String login = accountOf(request);
            return login != null && accounts.remove(login) != null ? "200" : "401";
        });
        RegistrationEndpoints.install(this);
        features = new FeatureEndpoints(this);
        messaging = new MessagingEndpoints(this);
        new PlanEndpoints(this);
        new DidEndpoints(this);
    }

    /** Starts a server on a free port of this machine. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port, the base every .ashx path hangs off. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers the path with this endpoint; gives back the one it replaces (null when none). */
    public Endpoint endpoint(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /** The push ids of the accounts' devices; "NULL" (logging out) forgets the account's id. */
    private final Map<String, String> pushIds = new HashMap<String, String>();

    private synchronized String pushRegistration(Request request) {
        String login = request.field("l");
        if (login == null || !String.valueOf(request.field("p")).equals(accounts.get(login))) {
            return "401";
        }
        if ("NULL".equals(request.field("dt"))) {
            pushIds.remove(login);
        } else {
            pushIds.put(login, request.field("dt"));
        }
        return "200";
    }

    /** The push id the account's device registered last (null when none). */
    public synchronized String pushIdOf(String login) {
        return pushIds.get(login);
    }

    public synchronized void addAccount(String login, String password) {
        accounts.put(login, password);
    }

    public synchronized boolean checkPassword(String login, String password) {
        return login != null && accounts.containsKey(login) && accounts.get(login).equals(password);
    }

    /** The login of a request's Basic authorization when it matches a known account, else null. */
    public synchronized String accountOf(Request request) {
        String auth = request.headers.get("authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String login = pair.substring(0, colon);
        return pair.substring(colon + 1).equals(accounts.get(login)) ? login : null;
    }

    /** Offers an auto-charge amount to the shop's clients of that type. */
    public synchronized void addChargeAmount(int clientType, double amount, String description) {
        chargeAmounts.computeIfAbsent(clientType, type -> new java.util.TreeMap<Double, String>()).put(amount, description);
    }

    /**
     * The online shop's SOAP 1.2 service: GetAutoChargeAmounts answers the amounts offered to the
     * request's clientType; an unknown client type or another call gets a SOAP Fault.
     */
    private synchronized String onlineShop(Request request) {
        java.util.regex.Matcher type = java.util.regex.Pattern.compile("<clientType>(-?\\d+)</clientType>").matcher(request.body);
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>";
        Map<Double, String> amounts = type.find() ? chargeAmounts.get(Integer.valueOf(type.group(1))) : null;
        if (!request.body.contains("<GetAutoChargeAmounts xmlns=\"http://www.vendor.example/\">") || amounts == null) {
            return envelope + "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"en\">No auto-charge amounts for this client</soap:Text></soap:Reason>"
                    + "</soap:Fault></soap:Body></soap:Envelope>";
        }
        StringBuilder reply = new StringBuilder(envelope)
                .append("<GetAutoChargeAmountsResponse xmlns=\"http://www.vendor.example/\"><GetAutoChargeAmountsResult>");
        for (Map.Entry<Double, String> amount : amounts.entrySet()) {
            reply.append("<AutoChargeAmount><Amount>").append(amount.getKey()).append("</Amount><Description>")
                    .append(amount.getValue()).append("</Description></AutoChargeAmount>");
        }
        return reply.append("</GetAutoChargeAmountsResult></GetAutoChargeAmountsResponse></soap:Body></soap:Envelope>").toString();
    }

    /** Publishes the versions the hello call reports. */
    public void publishVersion(String required, String current, String notes) {
        requiredVersion = required;
        currentVersion = current;
        releaseNotes = notes;
    }

    /** Numbers starting with prefix register at the SIP server dns. */
    public void publishSipServer(String prefix, String dns) {
        sipServers.put(prefix, dns);
    }

    public void publishTurnServer(String host) {
        turnServer = host;
    }

    private String balancing() {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> server : sipServers.entrySet()) {
            list.append(list.length() == 0 ? "" : ",").append("{\"prefix\":\"").append(server.getKey())
                    .append("\",\"dns\":\"").append(server.getValue()).append("\"}");
        }
        return "{\"servers\":[" + list + "]" + (turnServer == null ? "" : ",\"turn\":\"" + turnServer + "\"") + "}";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> fields = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, fields);
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (String name : exchange.getRequestHeaders().keySet()) {
            headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        String reply;
        if (endpoint == null) {
            status = 404;
            reply = "";
        } else {
            reply = endpoint.answer(new Request(exchange.getRequestMethod(), path, fields, headers, body));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
