// Stands in for the vendor's servers named in /about.properties: the web site (help pages,
// purchase and upgrade pages, blog, feedback, the trial nag's /doclet/get/<n>), the update server's
// component downloads, the backend's licence calls (always refused) and the portfolio sync server.
package com.brirarex.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.brirarex.stubs.StubServer.Reply;
import com.brirarex.stubs.StubServer.Request;

/**
 * Replies of the vendor's hosts, chosen by path.
 */
final class VendorServers {

    /** Trial nags are published for the numbers from 0, the program's first, to LAST_NAG - 1. */
    private static final int LAST_NAG = 5;

    private static final String[] SYNCED = {"watchlists", "portfolios", "alerts"};

    /** Sync accounts by e-mail. */
    private final Map<String, Account> accounts = new HashMap<>();

    private static final class Account {
        final String password;
        final String token;
        /** Records per kind, by uuid. */
        final Map<String, Map<String, JsonObject>> records = new HashMap<>();

        Account(String email, String password) {
            this.password = password;
            this.token = "sme-" + Integer.toHexString((email + "/" + password).hashCode());
            for (String kind : SYNCED) {
                records.put(kind, new LinkedHashMap<>());
            }
        }
    }

    Reply reply(Request request) {
        String path = request.path;
        if (path.startsWith("/api/ui/")) {
            // The licence backend refuses every call.
            return Reply.text(403, "text/plain", "REFUSED");
        }
        if (path.startsWith("/api/client/") || path.startsWith("/api/sync/")) {
            return request.method.equals("POST") ? sync(path, request.form()) : Reply.text(405, "text/plain", "POST only");
        }
        if (path.startsWith("/doclet/get/")) {
            return nag(path.substring("/doclet/get/".length()), request.param("uuid"));
        }
        if (path.matches("/downloads/[^/]+/update/[^/]+/.+")) {
            return component(path);
        }
        return page(path, request.param("uuid"));
    }

    // ==== Web pages ====

    private Reply page(String path, String uuid) {
        String name = path.replaceAll("\\.html$", "").replaceAll("/+$", "");
        name = name.isEmpty() ? "Portfolio Manager" : name.substring(name.lastIndexOf('/') + 1).replace('-', ' ');
        String title = name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>")
                .append(QuoteProviders.escape(title)).append("</title></head><body><h1>")
                .append(QuoteProviders.escape(title)).append("</h1><p>Portfolio Manager: ")
                .append(QuoteProviders.escape(path)).append("</p>");
        if (uuid != null) {
            html.append("<p>Installation ").append(QuoteProviders.escape(uuid)).append("</p>");
        }
        return Reply.ok("text/html", html.append("</body></html>").toString());
    }

    private Reply nag(String number, String uuid) {
        int n;
        try {
            n = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return Reply.notFound();
        }
        if (n < 0 || n >= LAST_NAG) {
            return Reply.notFound();
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Trial notice ").append(n)
                .append("</title></head><body><h1>Portfolio Manager trial, notice ").append(n + 1).append(" of ")
                .append(LAST_NAG).append("</h1><p>Buy a licence to keep using Portfolio Manager.</p>")
                .append("<p><a href=\"/purchase").append(uuid == null ? "" : "?uuid=" + QuoteProviders.escape(uuid))
                .append("\">Buy now</a></p>");
        if (n > 0) {
            html.append("<a href=\"action:prev\">Previous</a> ");
        }
        if (n < LAST_NAG - 1) {
            html.append("<a href=\"action:next\">Next</a> ");
        }
        return Reply.ok("text/html", html.append("<a href=\"action:close\">Close</a></body></html>").toString());
    }

    /** An update component: its bytes are made from its version, OS and path. */
    private Reply component(String path) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] line = ("Portfolio Manager update component " + path + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 16; i++) {
            body.write(line, 0, line.length);
        }
        return Reply.bytes("application/octet-stream", body);
    }

    // ==== Sync ====

    private synchronized Reply sync(String path, Map<String, String> form) {
        switch (path) {
        case "/api/client/register": {
            String email = form.get("user[email]");
            String password = form.get("user[password]");
            if (email == null || email.isEmpty() || password == null || password.isEmpty()
                    || !password.equals(form.get("user[password_confirmation]"))) {
                return Reply.text(400, "text/plain", "INVALID");
            }
            if (accounts.containsKey(email)) {
                return Reply.text(400, "text/plain", "ALREADY_REGISTERED");
            }
            Account account = new Account(email, password);
            accounts.put(email, account);
            return Reply.ok("text/plain", account.token);
        }
        case "/api/client/login": {
            Account account = accounts.get(form.get("user[email]"));
            if (account == null || !account.password.equals(form.get("user[password]"))) {
                return Reply.text(401, "text/plain", "CANT_LOGIN");
            }
            return Reply.ok("text/plain", account.token);
        }
        case "/api/sync/all":
        case "/api/sync/pull":
        case "/api/sync/push": {
            // The auth token is the token login issued (or, from older clients, the e-mail).
            Account account = account(form.get("auth_token"));
            if (account == null) {
                return Reply.text(401, "text/plain", "CANT_LOGIN");
            }
            String data = form.get("sync_data");
            if (data != null) {
                merge(account, JsonParser.parseString(data).getAsJsonObject());
            }
            return Reply.ok("application/json", records(account).toString());
        }
        default:
            return Reply.notFound();
        }
    }

    private Account account(String authToken) {
        for (Map.Entry<String, Account> entry : accounts.entrySet()) {
            if (entry.getValue().token.equals(authToken) || entry.getKey().equals(authToken)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Keeps the newer of each record by uuid and sync_updated_at; sync-ignored records stay local. */
    private static void merge(Account account, JsonObject data) {
        for (String kind : SYNCED) {
            JsonElement list = data.get(kind);
            if (list == null || !list.isJsonArray()) {
                continue;
            }
            Map<String, JsonObject> stored = account.records.get(kind);
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject();
                JsonElement ignore = record.get("sync_ignore");
                if (record.get("uuid") == null || (ignore != null && !ignore.isJsonNull() && ignore.getAsBoolean())) {
                    continue;
                }
                String uuid = record.get("uuid").getAsString();
                JsonObject old = stored.get(uuid);
                if (old == null || updatedAt(record).compareTo(updatedAt(old)) >= 0) {
                    stored.put(uuid, record);
                }
            }
        }
    }

    private static String updatedAt(JsonObject record) {
        JsonElement at = record.get("sync_updated_at");
        return at == null || at.isJsonNull() ? "" : at.getAsString();
    }

    private static JsonObject records(Account account) {
        JsonObject reply = new JsonObject();
        for (String kind : SYNCED) {
            JsonArray list = new JsonArray();
            for (JsonObject record : account.records.get(kind).values()) {
                list.add(record);
            }
            reply.add(kind, list);
        }
        return reply;
    }
}
