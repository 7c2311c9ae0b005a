/*
 * Stand-in for the back-end's sign-up, log-in, profile and avatar services (part of BackendServer):
 * id and phone accounts, activation by e-mail link or SMS code, the profile and its password.
 */
package com.selmevo.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegistrationEndpoints {

    /** A user: password, e-mail, activation state and profile fields (fn, ln, em, co, ...). */
    static class User {
        String password;
        boolean activated;
        String activationCode;
        final Map<String, String> profile = new HashMap<String, String>();
    }

    private final BackendServer server;
    /** Users by on-net login: the id, or the full phone number. */
    private final Map<String, User> users = new HashMap<String, User>();
    /** SMS codes sent, by full phone number. */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    private final StringBuilder feedback = new StringBuilder();

    RegistrationEndpoints(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        RegistrationEndpoints r = new RegistrationEndpoints(server);
        server.registration = r;
        server.endpoint("/register.ashx", r::register);
        server.endpoint("/spn.ashx", r::register);
        server.endpoint("/authorize.ashx", r::authorize);
        server.endpoint("/aa.ashx", r::activate);
        server.endpoint("/ds.ashx", request -> r.smsCodes.isEmpty() ? "1" : "{\"s\":\"delivered\",\"c\":\"0\"}");
        server.endpoint("/nc.ashx", request -> { synchronized (r) { r.feedback.append(request.field("pn")).append('\n'); } return "200"; });
        server.endpoint("/profile.ashx", r::profile);
        server.endpoint("/pd.ashx", r::saveProfile);
        server.endpoint("/un.ashx", r::userName);
        server.endpoint("/scp.ashx", r::password);
        server.endpoint("/avatar.ashx", r::avatar);
    }

    /** Adds an activated id account, as if signed up and activated earlier. */
    public synchronized void addUser(String id, String password, String email) {
        User user = new User();
        user.password = password;
        user.activated = true;
        user.profile.put("em", email);
        user.profile.put("un", id);
        users.put(id, user);
        server.addAccount(id, password);
    }

    /** The activation link mailed to a signed-up id, on the server's web address (null when none). */
    public synchronized String activationLinkOf(String id) {
        User user = users.get(id);
        return user == null ? null : "http://localhost:" + java.net.URI.create(server.getBaseUrl()).getPort() + "/activate?code=" + user.activationCode;
    }

    /** The last SMS code sent to a full phone number. */
    public synchronized String smsCodeOf(String phoneNumber) {
        return smsCodes.get(phoneNumber);
    }

    public synchronized Map<String, String> profileOf(String login) {
        User user = users.get(login);
        return user == null ? null : user.profile;
    }

    private static String account(String login, String password) {
        return "{\"on-net\":{\"l\":\"" + login + "\",\"p\":\"" + password + "\"},\"off-net\":{\"l\":\"sip" + login
                + "\",\"p\":\"" + Integer.toHexString((login + password).hashCode()) + "\"}}";
    }

    private static String code(String seed) {
        return String.format("%04d", Math.abs(seed.hashCode()) % 10000);
    }

    private boolean emailUsed(String email, String except) {
        for (Map.Entry<String, User> e : users.entrySet()) {
            if (!e.getKey().equals(except) && email.equalsIgnoreCase(e.getValue().profile.get("em"))) {
                return true;
            }
        }
        return false;
    }

    private synchronized String register(BackendServer.Request request) {
        String code = String.valueOf(request.field("code"));
        if ("-3".equals(code)) {
            String id = request.field("un");
            String email = String.valueOf(request.field("em"));
            if (id == null || users.containsKey(id)) return "408";
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "410";
            if (emailUsed(email, null)) return "409";
            User user = new User();
            user.password = request.field("up");
            user.activationCode = code(id + email);
            user.profile.put("em", email);
            user.profile.put("un", id);
            users.put(id, user);
            return "201";
        }
        String number = String.valueOf(request.field("pn"));
        if (!number.matches("\\d{6,18}")) return "422";
        if ("-1".equals(code) || "-2".equals(code) || "0".equals(code)) {
            if ("0".equals(code) && !users.containsKey(number)) return "421";
            smsCodes.put(number, code(number + request.field("udid")));
            return "-2".equals(code) ? "202" : "201";
        }
        if (!code.equals(smsCodes.get(number))) return "405";
        smsCodes.remove(number);
        String pin = String.valueOf(request.field("p"));
        String owner = server.accountOf(request);
        if (owner != null) {
            users.get(owner).profile.put("pn", number);
            return "200";
        }
        User user = new User();
        user.password = pin;
        user.activated = true;
        user.profile.put("pn", number);
        users.put(number, user);
        server.addAccount(number, pin);
        return account(number, pin);
    }

    private synchronized String authorize(BackendServer.Request request) {
        String login = String.valueOf(request.field("un"));
        String password = String.valueOf(request.field("up"));
        if (password.equals(smsCodes.get(login)) && users.containsKey(login)) {
            smsCodes.remove(login);
            return account(login, users.get(login).password);
        }
        User user = users.get(login);
        if (user == null || !password.equals(user.password)) return "400";
        if (!user.activated) return "451";
        return account(login, user.password);
    }

    private synchronized String activate(BackendServer.Request request) {
        String code = request.field("ac");
        for (Map.Entry<String, User> e : users.entrySet()) {
            User user = e.getValue();
            if (code != null && code.equals(user.activationCode) && !user.activated) {
                user.activated = true;
                server.addAccount(e.getKey(), user.password);
                return "200";
            }
        }
        return "404";
    }

    /** The user a request's l/p fields name, null when they don't match. */
    private User user(BackendServer.Request request) {
        User user = users.get(request.field("l"));
        return user != null && user.password.equals(request.field("p")) ? user : null;
    }

    private synchronized String profile(BackendServer.Request request) {
        User user = user(request);
        if (user == null) return "";
        StringBuilder json = new StringBuilder("{");
        for (String key : new String[]{"fn", "ln", "em", "co", "ci", "sx", "bd", "pn", "un"}) {
            String value = user.profile.get(key);
            json.append('"').append(key).append("\":\"").append(value == null ? "" : value.replace("\"", "\\\"")).append("\",");
        }
        json.append("\"tz\":0,\"sp\":").append("1".equals(user.profile.get("sp")) ? 1 : 0).append('}');
        return URLEncoder.encode(json.toString(), StandardCharsets.UTF_8);
    }

    private synchronized String saveProfile(BackendServer.Request request) {
        User user = user(request);
        if (user == null) return "-1";
        String email = request.field("em");
        if (email != null && !"NULL".equals(email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "410";
            if (emailUsed(email, request.field("l"))) return "409";
        }
        for (String key : new String[]{"fn", "ln", "em", "co", "ci", "sx", "bd", "sp"}) {
            String value = request.field(key);
            if (value != null) {
                user.profile.put(key, "NULL".equals(value) ? "" : value);
            }
        }
        return "200";
    }

    private synchronized String userName(BackendServer.Request request) {
        User user = user(request);
        String name = request.field("un");
        if (user == null || name == null || name.isEmpty()) return "405";
        for (User other : users.values()) {
            if (other != user && name.equals(other.profile.get("un"))) return "408";
        }
        user.profile.put("un", name);
        return "200";
    }

    private synchronized String password(BackendServer.Request request) {
        String login = server.accountOf(request);
        if (login == null) return "401";
        User user = users.get(login);
        String oldPassword = request.field("op");
        String newPassword = request.field("np");
        if (newPassword == null) return user.profile.containsKey("password_set") ? "437" : "438";
        if (oldPassword != null) {
            if (!oldPassword.equals(user.password)) return "440";
            if (oldPassword.equals(newPassword)) return "439";
        }
        user.password = newPassword;
        user.profile.put("password_set", "1");
        server.addAccount(login, newPassword);
        return "200";
    }

    private synchronized String avatar(BackendServer.Request request) {
        User user = user(request);
        String data = request.field("av");
        String of = request.field("u");
        if (user != null && of != null) {
            // Another user's avatar, as the app fetches it by login.
            return avatars.containsKey(of) ? java.util.Base64.getEncoder().encodeToString(avatars.get(of)) : "404";
        }
        if (user == null || data == null) return "401";
        avatars.put(request.field("l"), java.util.Base64.getDecoder().decode(data));
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }
}
