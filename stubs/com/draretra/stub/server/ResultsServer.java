/*
 * Stand-in for the lottery results server and the app's registration endpoint, which are not
 * reachable here. It answers the URLs of the string settings draw_url, jackpot_url, stats_url and
 * registration_url (src/main/res/values/settings.xml) on http://localhost:<port>, the port being
 * the system property stub.server.port (8089 by default).
 *
 * It keeps draws (in the JSON shape that DrawJsonModel parses) and announced jackpots in memory,
 * loaded from a data file (stubs/results-data.json by default) or posted to it, and answers each
 * request by filtering and computing from them:
 *   GET  /draws?order=AFTER|BEFORE|&date=yyyyMMdd|&country=..   draws strictly after/before the date
 *   GET  /jackpot?lottery=..&currency=..                         the next announced jackpot
 *   GET  /stats?lottery=..&currency=..                           one statistics element of the draws
 *   POST /register (form or JSON)                                records what it is sent
 *   GET  /register                                               what was recorded
 *   POST /draws, POST /jackpot                                   adds draws or jackpots (JSON)
 * Extras and additional games may carry "countries":["FRA",..] (the app's Country codes); they are
 * then sent only for those countries.
 *
 * Run alone: mvn -B -q compile exec:java -Dexec.mainClass=com.draretra.stub.server.ResultsServer
 *            [-Dexec.args=path/to/data.json] [-Dstub.server.port=8089]
 */
package com.draretra.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ResultsServer {

    /** How many biggest jackpots the statistics list. */
    private static final int BIGGEST_JACKPOT_COUNT = 10;

    private final HttpServer server;
    private final List<JsonObject> draws = new ArrayList<>();
    private final List<JsonObject> jackpots = new ArrayList<>();
    private final List<Map<String, String>> registrations = new ArrayList<>();

    public static int port() {
        return Integer.getInteger("stub.server.port", 8089);
    }

    public static ResultsServer start(int port) throws IOException {
        ResultsServer results = new ResultsServer(port);
        results.server.start();
        return results;
    }

    private ResultsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/draws", exchange -> answer(exchange, this::handleDraws));
        server.createContext("/jackpot", exchange -> answer(exchange, this::handleJackpot));
        server.createContext("/stats", exchange -> answer(exchange, this::handleStats));
        server.createContext("/register", exchange -> answer(exchange, this::handleRegister));
    }

    /** Data the server cannot read or compute from ends in a 500 reply. */
    private static void answer(HttpExchange exchange, HttpHandler handler) throws IOException {
        try {
            handler.handle(exchange);
        } catch (RuntimeException e) {
            reply(exchange, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Takes a JSON array of draws, or an object {"draws":[..],"jackpots":[..]}. A draw replaces a
     * stored one of the same date, a jackpot one of the same date.
     */
    public synchronized void load(String json) {
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonArray()) {
            addDraws(root.getAsJsonArray());
        } else {
            JsonObject object = root.getAsJsonObject();
            if (object.has("draws")) {
                addDraws(object.getAsJsonArray("draws"));
            }
            if (object.has("jackpots")) {
                addJackpots(object.getAsJsonArray("jackpots"));
            }
        }
    }

    public synchronized void clear() {
        draws.clear();
        jackpots.clear();
        registrations.clear();
    }

    public synchronized List<Map<String, String>> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    private void addDraws(JsonArray array) {
        for (JsonElement element : array) {
            replaceByDate(draws, element.getAsJsonObject());
        }
    }

    private void addJackpots(JsonArray array) {
        for (JsonElement element : array) {
            replaceByDate(jackpots, element.getAsJsonObject());
        }
    }

    private static void replaceByDate(List<JsonObject> list, JsonObject item) {
        String date = item.get("date").getAsString();
        list.removeIf(o -> o.get("date").getAsString().equals(date));
        list.add(item);
        list.sort(Comparator.comparing(o -> o.get("date").getAsString()));
    }

    private static boolean isComplete(JsonObject draw) {
        return !draw.has("full") || draw.get("full").getAsBoolean();
    }

    // ---------------------------------------------------------------------------------------
    // Endpoints
    // ---------------------------------------------------------------------------------------

    private void handleDraws(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            load(readBody(exchange));
            reply(exchange, 200, "[]");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String order = query.getOrDefault("order", "");
        String date = query.getOrDefault("date", "");
        String country = query.getOrDefault("country", "");
        if (!date.isEmpty() && !date.matches("\\d{8}")) {
            reply(exchange, 400, "{\"error\":\"date must be yyyyMMdd\"}");
            return;
        }
        // Stored dates are yyyy-MM-dd, which sort and compare as text.
        String bound = date.isEmpty() ? "" : date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        JsonArray answer = new JsonArray();
        synchronized (this) {
            for (JsonObject draw : draws) {
                String drawDate = draw.get("date").getAsString();
                if (!bound.isEmpty() && "AFTER".equals(order) && drawDate.compareTo(bound) <= 0) {
                    continue;
                }
                if (!bound.isEmpty() && "BEFORE".equals(order) && drawDate.compareTo(bound) >= 0) {
                    continue;
                }
                answer.add(forCountry(draw, country));
            }
        }
        reply(exchange, 200, answer.toString());
    }

    /** A copy of the draw whose extras and additional games are those of the country. */
    private static JsonObject forCountry(JsonObject draw, String country) {
        JsonObject copy = draw.deepCopy();
        for (String key : new String[] {"extras", "additional_games"}) {
            if (!copy.has(key)) {
                continue;
            }
            JsonArray kept = new JsonArray();
            for (JsonElement element : copy.getAsJsonArray(key)) {
                JsonObject item = element.getAsJsonObject();
                if (item.has("countries") && !country.isEmpty()
                        && !item.getAsJsonArray("countries").contains(new JsonPrimitive(country))) {
                    continue;
                }
                item.remove("countries");
                kept.add(item);
            }
            copy.add(key, kept);
        }
        return copy;
    }

    /**
     * The next jackpot is the first announced one dated after the latest complete draw; when none
     * is announced yet, the latest one.
     */
    private void handleJackpot(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement root = JsonParser.parseString(readBody(exchange));
            synchronized (this) {
                addJackpots(root.isJsonArray() ? root.getAsJsonArray() : single(root));
            }
            reply(exchange, 200, "[]");
            return;
        }
        JsonArray answer = new JsonArray();
        synchronized (this) {
            String latestDraw = "";
            for (JsonObject draw : draws) {
                if (isComplete(draw)) {
                    latestDraw = draw.get("date").getAsString();
                }
            }
            JsonObject next = null;
            for (JsonObject jackpot : jackpots) {
                next = jackpot;
                if (jackpot.get("date").getAsString().compareTo(latestDraw) > 0) {
                    break;
                }
            }
            if (next != null) {
                answer.add(next.deepCopy());
            }
        }
        reply(exchange, 200, answer.toString());
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /**
     * One element: the span and count of the complete draws, how often and when last each number
     * and star was drawn, and the biggest jackpots won (rank 1 amount times its winners).
     */
    private void handleStats(HttpExchange exchange) throws IOException {
        JsonObject stats = new JsonObject();
        synchronized (this) {
            List<JsonObject> complete = new ArrayList<>();
            for (JsonObject draw : draws) {
                if (isComplete(draw)) {
                    complete.add(draw);
                }
            }
            JsonObject info = new JsonObject();
            if (!complete.isEmpty()) {
                info.addProperty("start_date", complete.get(0).get("date").getAsString());
                info.addProperty("last_update", complete.get(complete.size() - 1).get("date").getAsString());
            }
            info.addProperty("draw_count", complete.size());
            stats.add("general_info", info);

            // type -> number -> {count, last seen}; draws are in date order, so the last one wins.
            Map<Integer, Map<Integer, Object[]>> seen = new TreeMap<>();
            List<JsonObject> won = new ArrayList<>();
            for (JsonObject draw : complete) {
                String date = draw.get("date").getAsString();
                for (JsonElement element : draw.getAsJsonArray("numbers")) {
                    JsonObject numbers = element.getAsJsonObject();
                    int type = numbers.get("type").getAsInt();
                    for (JsonElement number : numbers.getAsJsonArray("number")) {
                        Object[] entry = seen.computeIfAbsent(type, t -> new TreeMap<>())
                                .computeIfAbsent(number.getAsInt(), n -> new Object[] {0, null});
                        entry[0] = (Integer) entry[0] + 1;
                        entry[1] = date;
                    }
                }
                for (JsonElement element : draw.getAsJsonArray("prizes")) {
                    JsonObject prize = element.getAsJsonObject();
                    int winners = prize.get("winners").getAsInt();
                    if (prize.get("rank").getAsInt() == 1 && winners > 0) {
                        JsonObject jackpot = new JsonObject();
                        jackpot.addProperty("date", date);
                        jackpot.addProperty("amount", prize.get("amount").getAsBigDecimal().multiply(BigDecimal.valueOf(winners)));
                        won.add(jackpot);
                    }
                }
            }
            JsonArray numbersStats = new JsonArray();
            for (Map.Entry<Integer, Map<Integer, Object[]>> type : seen.entrySet()) {
                for (Map.Entry<Integer, Object[]> number : type.getValue().entrySet()) {
                    JsonObject stat = new JsonObject();
                    stat.addProperty("type", type.getKey());
                    stat.addProperty("number", number.getKey());
                    stat.addProperty("count", (Integer) number.getValue()[0]);
                    stat.addProperty("last_seen", (String) number.getValue()[1]);
                    numbersStats.add(stat);
                }
            }
            stats.add("numbers_stats", numbersStats);
            won.sort(Comparator.comparing((JsonObject o) -> o.get("amount").getAsBigDecimal()).reversed());
            JsonArray biggest = new JsonArray();
            for (int i = 0; i < won.size() && i < BIGGEST_JACKPOT_COUNT; i++) {
                biggest.add(won.get(i));
            }
            stats.add("biggest_jackpot", biggest);
        }
        reply(exchange, 200, single(stats).toString());
    }

    private void handleRegister(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = readBody(exchange);
            Map<String, String> params;
            if (body.trim().startsWith("{")) {
                params = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            } else {
                params = parseQuery(body);
            }
            synchronized (this) {
                registrations.add(params);
            }
            JsonObject recorded = new JsonObject();
            params.forEach(recorded::addProperty);
            reply(exchange, 200, single(recorded).toString());
            return;
        }
        JsonArray answer = new JsonArray();
        for (Map<String, String> params : getRegistrations()) {
            JsonObject recorded = new JsonObject();
            params.forEach(recorded::addProperty);
            answer.add(recorded);
        }
        reply(exchange, 200, answer.toString());
    }

    // ---------------------------------------------------------------------------------------
    // HTTP helpers
    // ---------------------------------------------------------------------------------------

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        String data = args.length > 0 ? args[0] : System.getProperty("stub.server.data", "stubs/results-data.json");
        ResultsServer results = start(port());
        results.load(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
        System.out.println("Results server stand-in on http://localhost:" + port() + "/ with " + data);
    }
}
