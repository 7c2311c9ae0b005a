/*
 * Stand-in for the back end's phone number (DID) service, /did.ashx: one "dm" per call (getDids,
 * getCountries, getAreas, buyDid, cancelDid), with "pm" JSON where the call takes parameters.
 * It keeps the offers, their countries' areas and the numbers each account owns; buying charges
 * the account's balance (FeatureEndpoints) and gives the area's next free number. Part of
 * BackendServer.
 */
package com.selmevo.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DidEndpoints {

    private final BackendServer server;
    private final List<JSONObject> offers = new ArrayList<JSONObject>();
    /** Areas by ISO country code: an (name), ac (area code), la and vg (opaque, echoed back). */
    private final Map<String, List<JSONObject>> areas = new HashMap<String, List<JSONObject>>();
    /** The numbers each account owns: co, pn, ts (paid until), ds ("a" renews, "c" cancelled). */
    private final Map<String, List<JSONObject>> owned = new HashMap<String, List<JSONObject>>();
    private final Set<String> taken = new HashSet<String>();

    DidEndpoints(BackendServer server) {
        this.server = server;
        server.endpoint("/did.ashx", this::answer);
        addOffer(1, "48", "PL", 30, 1, 2.5, 0);
        addOffer(2, "48", "PL", 30, 3, 6.5, 0);
        addOffer(3, "49", "DE", 30, 1, 3.0, 1.0);
        addArea("PL", "Warsaw", 22);
        addArea("PL", "Krakow", 12);
        addArea("DE", "Berlin", 30);
    }

    /** An offer of numbers in a country: days per period, periods bought at once, price, setup fee. */
    public synchronized void addOffer(int id, String prefix, String iso, int days, int periods, double price, double setupFee) {
        offers.add(json("id", id, "cc", prefix, "co", iso, "pd", days, "pn", periods, "pc", price, "sc", setupFee));
    }

    public synchronized void addArea(String iso, String name, int code) {
        areas.computeIfAbsent(iso, k -> new ArrayList<JSONObject>()).add(json("an", name, "ac", code, "la", 0, "vg", 0));
    }

    private synchronized String answer(BackendServer.Request request) {
        String login = server.accountOf(request);
        if (login == null) {
            return "401";
        }
        try {
            JSONObject pm = new JSONObject(request.fields.getOrDefault("pm", "{}"));
            List<JSONObject> numbers = owned.computeIfAbsent(login, k -> new ArrayList<JSONObject>());
            switch (String.valueOf(request.field("dm"))) {
            case "getDids":
                return new JSONArray(numbers).toString();
            case "getCountries":
                return new JSONArray(offers).toString();
            case "getAreas":
                JSONObject offer = offer(pm.optInt("id", -1));
                return new JSONArray(offer == null ? new ArrayList<JSONObject>() : areas.getOrDefault(offer.getString("co"), new ArrayList<JSONObject>())).toString();
            case "buyDid":
                return buy(login, numbers, pm);
            case "cancelDid":
                for (JSONObject number : numbers) {
                    if (number.getString("pn").equals(pm.getString("pn"))) {
                        if (pm.getBoolean("cn")) {
                            numbers.remove(number);
                            taken.remove(number.getString("pn"));
                        } else {
                            number.put("ds", "c");
                        }
                        return "200";
                    }
                }
                return "404";
            default:
                return "400";
            }
        } catch (JSONException e) {
            return "400";
        }
    }

    /** 500 when the offer or its area is unknown, 442 when the balance is short of price and fee. */
    private String buy(String login, List<JSONObject> numbers, JSONObject pm) throws JSONException {
        JSONObject offer = offer(pm.getInt("id"));
        JSONObject area = null;
        for (JSONObject a : offer == null ? new ArrayList<JSONObject>() : areas.getOrDefault(offer.getString("co"), new ArrayList<JSONObject>())) {
            if (a.getString("an").equals(pm.getString("an")) && a.getInt("ac") == pm.getInt("ac")) {
                area = a;
            }
        }
        if (area == null) {
            return "500";
        }
        if (!server.features.charge(login, offer.getDouble("pc") + offer.getDouble("sc"))) {
            return "442";
        }
        String prefix = offer.getString("cc") + area.getInt("ac");
        int line = 1000000;
        while (taken.contains(prefix + line)) {
            line++;
        }
        taken.add(prefix + line);
        long days = (long) offer.getInt("pd") * offer.getInt("pn");
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + days * 86400000L);
        JSONObject number = json("co", offer.getString("co"), "pn", prefix + line, "ts", until, "ds", "a");
        numbers.add(number);
        return number.toString();
    }

    private JSONObject offer(int id) throws JSONException {
        for (JSONObject offer : offers) {
            if (offer.getInt("id") == id) {
                return offer;
            }
        }
        return null;
    }

    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
