/*
 * A stand-in for the online score server of Santa's Cause, which is not part of this project.
 * It answers the two requests that ScoreThread sends and keeps the scores in memory while it runs.
 * Start it beside the game with: java stubs/ScoreServer.java 8080   (it listens on 127.0.0.1 only)
 *
 *   GET /wapsite/SubmitScore.asp?game=G&name=N&score=S&series=...  keeps (N, S) for game G
 *   GET /wapsite/ShowScore.asp?game=G&series=...&top=T             G's best T as name~~score~~..., or null~~null
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    /** the kept entries of each game, each a name and a score */
    private static final Map<String, List<String[]>> games = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wapsite/SubmitScore.asp", exchange -> {
            Map<String, String> query = query(exchange);
            synchronized (games) {
                games.computeIfAbsent(query.get("game"), game -> new ArrayList<>())
                        .add(new String[] {query.get("name"), query.get("score")});
            }
            answer(exchange, "OK");
        });
        server.createContext("/wapsite/ShowScore.asp", exchange -> {
            Map<String, String> query = query(exchange);
            StringBuilder text = new StringBuilder();
            synchronized (games) {
                games.getOrDefault(query.get("game"), new ArrayList<>()).stream()
                        .sorted(Comparator.comparingInt((String[] entry) -> Integer.parseInt(entry[1])).reversed())
                        .limit(Integer.parseInt(query.get("top")))
                        .forEach(entry -> text.append(entry[0]).append("~~").append(entry[1]).append("~~"));
            }
            answer(exchange, text.length() == 0 ? "null~~null" : text.toString());
        });
        server.start();
        System.out.println("ScoreServer listening on 127.0.0.1:" + port);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
