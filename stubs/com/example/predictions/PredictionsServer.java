// Stand-in for the predictions server at www.predictions.example, which can't be had here: a JDK HTTP
// server on a free loopback port that answers GET /api/Values/SportPredictionsUK from the fixtures in
// stubs/predictions.json. The app reaches it through the JVM proxy settings http.proxyHost/Port.
package com.example.predictions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class PredictionsServer {

    private final JsonObject fixtures;
    private HttpServer server;
    /** The query of the last request, decoded. */
    public volatile Map<String, String> lastQuery;

    public PredictionsServer() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs", "predictions.json"), StandardCharsets.UTF_8)) {
            fixtures = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nv = pair.split("=", 2);
            query.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
                    nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
        }
        lastQuery = query;

        String sport = query.get("sporttype"), league = query.get("league");
        JsonObject leagues = fixtures.getAsJsonObject(sport);
        if (!exchange.getRequestURI().getPath().equals("/api/Values/SportPredictionsUK")) {
            reply(exchange, 404, error("No such endpoint: " + exchange.getRequestURI().getPath()));
        } else if (leagues == null) {
            reply(exchange, 404, error("Unknown sport: " + sport));
        } else if (!leagues.has(league)) {
            reply(exchange, 404, error("Unknown league: " + league));
        } else {
            double maxOdds;
            try {
                maxOdds = Double.parseDouble(query.get("maxOdds"));
            } catch (NumberFormatException | NullPointerException e) {
                reply(exchange, 422, error("maxOdds is not a number: " + query.get("maxOdds")));
                return;
            }
            JsonArray predictions = new JsonArray();
            for (JsonElement match : leagues.getAsJsonArray(league)) {
                if (match.getAsJsonObject().get("odds").getAsDouble() <= maxOdds) predictions.add(match);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("sport", sport);
            answer.addProperty("league", league);
            answer.add("predictions", predictions);
            reply(exchange, 200, answer);
        }
    }

    private static JsonObject error(String why) {
        JsonObject body = new JsonObject();
        body.addProperty("error", why);
        return body;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
