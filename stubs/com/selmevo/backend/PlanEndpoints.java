/*
 * Stand-in for the back end's calling-plan calls (/plans.ashx, the path the app's plans tasks
 * chose): the plans on offer, their terms, and purchases paid from the account's balance that
 * FeatureEndpoints keeps. Part of BackendServer.
 */
package com.selmevo.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlanEndpoints {

    /** id, name, description, base price, price, days valid. */
    private static final String[][] PLANS = {
            { "1", "World 100", "100 minutes to landlines in 40 countries", "12.00", "9.99", "30" },
            { "2", "Europe 300", "300 minutes to landlines and mobiles in Europe", "25.00", "19.99", "30" },
            { "3", "Weekend 60", "60 minutes to any mobile for a week", "5.00", "3.50", "7" },
    };

    private final BackendServer server;
    /** The plans each account bought: login to plan id to the end of its term (ms). */
    private final Map<String, Map<String, Long>> bought = new HashMap<String, Map<String, Long>>();

    PlanEndpoints(BackendServer server) {
        this.server = server;
        server.endpoint("/plans.ashx", this::plans);
    }

    /** dm=getPlans (all plans), getPlanInfo (terms of plan id) or buyPlan (plan id). */
    private String plans(BackendServer.Request request) {
        String login = request.field("l");
        if (!server.checkPassword(login, request.field("p"))) {
            return "401";
        }
        String[] plan = null;
        for (String[] each : PLANS) {
            plan = each[0].equals(request.field("id")) ? each : plan;
        }
        String method = String.valueOf(request.field("dm"));
        if (method.equals("getPlans")) {
            StringBuilder list = new StringBuilder("[");
            for (int i = 0; i < PLANS.length; i++) {
                String[] each = PLANS[i];
                String end = endOf(login, each[0]);
                list.append(i > 0 ? "," : "").append(String.format(Locale.US,
                        "{\"n\":\"%s\",\"ds\":\"%s\",\"id\":%s,\"pn\":%d,\"pc\":%s,\"sc\":%s,\"a\":%b,\"av\":%b,\"ex\":\"%s\"}",
                        each[1], each[2], each[0], i + 1, each[3], each[4], end != null, end == null, end == null ? "" : end));
            }
            return list.append(']').toString();
        }
        if (plan == null) {
            return "404";
        }
        if (method.equals("getPlanInfo")) {
            String end = endOf(login, plan[0]);
            return "{\"tp\":[{\"n\":\"" + plan[2] + "\"},{\"n\":\"Price: $" + plan[4] + " (instead of $" + plan[3]
                    + ")\"},{\"n\":\"Valid for " + plan[5] + " days\"}"
                    + (end == null ? "" : ",{\"n\":\"Active until " + end + "\"}") + "]}";
        }
        if (!method.equals("buyPlan")) {
            return "400";
        }
        synchronized (server.features) {
            if (endOf(login, plan[0]) != null) {
                return "409";
            }
            if (!server.features.charge(login, Double.parseDouble(plan[4]))) {
                return "442";
            }
            synchronized (this) {
                bought.computeIfAbsent(login, key -> new HashMap<String, Long>())
                        .put(plan[0], System.currentTimeMillis() + Long.parseLong(plan[5]) * 86400000L);
            }
        }
        return "{\"id\":" + plan[0] + "}";
    }

    /** The end date of the account's term of the plan, or null when it has none running. */
    private synchronized String endOf(String login, String planId) {
        Long end = bought.getOrDefault(login, new HashMap<String, Long>()).get(planId);
        return end == null || end < System.currentTimeMillis() ? null
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(end));
    }
}
