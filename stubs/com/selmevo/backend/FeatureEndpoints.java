/*
 * Stand-in for the account-feature calls of the app's back end (balance, rates, check rate, store
 * purchase finalizing, user search, voicemail settings): state per account, answers computed
 * from the request. Part of BackendServer.
 */
package com.selmevo.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeatureEndpoints {

    /** Per-minute call rate and per-message SMS rate of a country, by its dialling prefix. */
    private static final String[][] RATES = {
            // iso, prefix, country, call rate, mobile prefix, mobile rate, sms rate
            { "PL", "48", "Poland", "0.02", "485", "0.05", "0.04" },
            { "DE", "49", "Germany", "0.02", "4915", "0.07", "0.06" },
            { "GB", "44", "United Kingdom", "0.01", "447", "0.04", "0.05" },
            { "US", "1", "United States", "0.01", "1", "0.01", "0.02" },
    };

    private final BackendServer server;
    private final Map<String, Double> balances = new HashMap<String, Double>();
    private final Map<String, String[]> voicemail = new HashMap<String, String[]>();
    private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
    private final Map<String, StringBuilder> bonuses = new HashMap<String, StringBuilder>();

    FeatureEndpoints(BackendServer server) {
        this.server = server;
        server.endpoint("/balance.ashx", this::balance);
        server.endpoint("/rates.ashx", this::rates);
        server.endpoint("/checkrate.ashx", request -> checkRate(request.field("n")));
        server.endpoint("/google/finalize.ashx", this::finalizePurchase);
        server.endpoint("/search.ashx", this::search);
        server.endpoint("/vm.ashx", this::voicemail);
    }

    /** Credits an account, as a paid top-up would. */
    public synchronized void topUp(String login, double amount) {
        balances.put(login, balanceOf(login) + amount);
    }

    /** Takes a purchase from an account's balance; false, taking nothing, when the balance is short. */
    public synchronized boolean charge(String login, double amount) {
        if (balanceOf(login) < amount) {
            return false;
        }
        balances.put(login, balanceOf(login) - amount);
        return true;
    }

    /** Grants an account a bonus: its type and the minutes left of it; the balance answer lists it. */
    public synchronized void addBonus(String login, String type, double minutes) {
        StringBuilder list = bonuses.computeIfAbsent(login, k -> new StringBuilder());
        list.append(list.length() > 0 ? "," : "").append(String.format(Locale.US, "{\"btp\":\"%s\",\"min\":%.2f}", type, minutes));
    }

    /** A user that the search finds; the keys are the search reply's (l, fn, ln, em, un, pn, co). */
    public synchronized void addUser(Map<String, String> user) {
        users.add(new HashMap<String, String>(user));
    }

    double balanceOf(String login) {
        Double value = balances.get(login);
        return value == null ? 0 : value;
    }

    private synchronized String balance(BackendServer.Request request) {
        String login = request.field("l");
        if (!server.checkPassword(login, request.field("p"))) {
            return "";
        }
        double value = balanceOf(login);
        return String.format(Locale.US, "{\"bt\":\"$%.2f\",\"bv\":%.2f,\"bc\":\"USD\",\"bn\":[%s]}", value, value,
                bonuses.getOrDefault(login, new StringBuilder()));
    }

    private String rates(BackendServer.Request request) {
        String country = request.field("co");
        if (country == null) {
            StringBuilder codes = new StringBuilder("[");
            for (String[] rate : RATES) {
                codes.append(codes.length() > 1 ? "," : "").append('"').append(rate[0]).append('"');
            }
            return codes.append(']').toString();
        }
        for (String[] rate : RATES) {
            if (rate[0].equalsIgnoreCase(country)) {
                return "{\"cr\":[{\"d\":\"" + rate[2] + "\",\"r\":\"" + rate[3] + "\"},{\"d\":\"" + rate[2]
                        + " Mobile\",\"r\":\"" + rate[5] + "\"}],\"sr\":[{\"d\":\"" + rate[2] + "\",\"r\":\"" + rate[6] + "\"}]}";
            }
        }
        return "{\"cr\":[],\"sr\":[]}";
    }

    /** The rate of the longest matching prefix; numbers come as int<digits>, +<digits> or digits. */
    private String checkRate(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "").replaceFirst("^00", "");
        String[] best = null;
        String bestPrefix = "";
        for (String[] rate : RATES) {
            for (int k : new int[] { 1, 4 }) {
                if (digits.startsWith(rate[k]) && rate[k].length() > bestPrefix.length()) {
                    best = rate;
                    bestPrefix = rate[k];
                }
            }
        }
        boolean mobile = best != null && bestPrefix.equals(best[4]) && !best[4].equals(best[1]);
        if (best == null) {
            return "{}";
        }
        return "{\"cr\":{\"r\":\"" + (mobile ? best[5] : best[3]) + "\",\"d\":\"" + best[2] + (mobile ? " Mobile" : "")
                + "\"},\"sr\":{\"r\":\"" + best[6] + "\"}}";
    }

    /** No store key is held here, so no purchase signature can be verified: each one is refused. */
    private String finalizePurchase(BackendServer.Request request) {
        String data = request.field("d");
        String orderId = data != null && data.contains("\"orderId\":\"")
                ? data.replaceFirst(".*\"orderId\":\"([^\"]*)\".*", "$1") : "";
        return "[{\"status\":\"1\",\"notificationId\":\"" + orderId + "\",\"orderId\":\"" + orderId
                + "\",\"message\":\"signature not verified\"}]";
    }

    /** One form field names the query type: em, pn, un or q (free text over names). */
    private synchronized String search(BackendServer.Request request) {
        StringBuilder reply = new StringBuilder("[");
        for (Map<String, String> user : users) {
            boolean match = false;
            for (String type : new String[] { "em", "pn", "un" }) {
                String query = request.field(type);
                if (query != null) {
                    String value = user.getOrDefault(type, "");
                    match |= type.equals("pn") ? !query.isEmpty() && value.endsWith(query.replaceAll("[^0-9]", ""))
                            : value.equalsIgnoreCase(query);
                }
            }
            String text = request.field("q");
            if (text != null) {
                String all = (user.getOrDefault("un", "") + " " + user.getOrDefault("fn", "") + " "
                        + user.getOrDefault("ln", "")).toLowerCase(Locale.US);
                match |= !text.isEmpty() && all.contains(text.toLowerCase(Locale.US));
            }
            if (match) {
                reply.append(reply.length() > 1 ? "," : "").append(userJson(user));
            }
        }
        return reply.append(']').toString();
    }

    private static String userJson(Map<String, String> user) {
        StringBuilder json = new StringBuilder("{\"l\":").append(user.getOrDefault("l", "0"));
        for (String key : new String[] { "fn", "ln", "em", "un", "os", "pn", "co", "ci", "ts", "fe" }) {
            json.append(",\"").append(key).append("\":\"").append(user.getOrDefault(key, key.equals("fe") ? "0" : "")).append('"');
        }
        return json.append('}').toString();
    }

    /** Loads ({"em","vm"}) or, with vm given, saves the voicemail settings of the account. */
    private synchronized String voicemail(BackendServer.Request request) {
        String login = request.field("l");
        if (!server.checkPassword(login, request.field("p"))) {
            return "";
        }
        if (request.field("vm") != null) {
            voicemail.put(login, new String[] { request.field("em"), request.field("vm") });
            return "200";
        }
        String[] settings = voicemail.getOrDefault(login, new String[] { "NULL", "0" });
        return "{\"em\":\"" + settings[0] + "\",\"vm\":\"" + settings[1] + "\"}";
    }
}
