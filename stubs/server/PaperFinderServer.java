package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the app's own search server, which can't be had here: the four POST endpoints of
 * PaperFinderAPI (api/ieeexplore, api/scidir, api/scopus, api/springer) over the JDK's HTTP server.
 * Each engine searches its own part of catalogue.json beside this file.
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.PaperFinderServer [-Dexec.args=PORT]
 */
public class PaperFinderServer {

    /**
     * A request field, then the paper fields it is looked for in.
     */
    private static final String[][] FIELDS = {{"title", "title"}, {"author", "authors"},
            {"abstract", "abstract"}, {"doi", "doi"}, {"all", "title", "authors", "abstract", "doi", "pubtitle"}};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("PaperFinder stand-in server on http://localhost:" + port + "/");
    }

    /**
     * Starts the server on this machine's loopback; port 0 takes a free port.
     */
    public static HttpServer start(int port) throws IOException {
        JsonObject catalogue = new JsonParser().parse(new InputStreamReader(
                PaperFinderServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for(String engine : catalogue.keySet()) {
            final JsonArray papers = catalogue.getAsJsonArray(engine);
            server.createContext("/api/" + engine, exchange -> {
                if(!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                JsonObject search = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("search");
                byte[] body = search(papers, search).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try(OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        return server;
    }

    /**
     * The papers that match every given field and whose year lies within pys..pye, at most records.
     */
    static JsonObject search(JsonArray papers, JsonObject search) {
        int from = number(search, "pys", Integer.MIN_VALUE);
        int to = number(search, "pye", Integer.MAX_VALUE);
        int records = number(search, "records", Integer.MAX_VALUE);
        JsonArray found = new JsonArray();
        for(JsonElement element : papers) {
            JsonObject paper = element.getAsJsonObject();
            int year = paper.get("py").getAsInt();
            if(year >= from && year <= to && matches(paper, search)) found.add(paper);
        }
        JsonArray showing = new JsonArray();
        for(int i = 0; i < Math.min(records, found.size()); i++) showing.add(found.get(i));

        JsonObject response = new JsonObject();
        response.addProperty("found", String.valueOf(found.size()));
        response.addProperty("searched", String.valueOf(papers.size()));
        response.addProperty("showing", String.valueOf(showing.size()));
        response.add("papers", showing);
        return response;
    }

    private static boolean matches(JsonObject paper, JsonObject search) {
        for(String[] field : FIELDS) {
            if(!search.has(field[0])) continue;
            String wanted = search.get(field[0]).getAsString().toLowerCase(Locale.ROOT);
            boolean contained = false;
            for(int i = 1; i < field.length; i++) {
                contained |= text(paper.get(field[i])).toLowerCase(Locale.ROOT).contains(wanted);
            }
            if(!contained) return false;
        }
        return true;
    }

    private static String text(JsonElement value) {
        if(!value.isJsonArray()) return value.getAsString();
        StringBuilder text = new StringBuilder();
        for(JsonElement item : value.getAsJsonArray()) text.append(item.getAsString()).append('\n');
        return text.toString();
    }

    private static int number(JsonObject search, String key, int otherwise) {
        return search.has(key) ? Integer.parseInt(search.get(key).getAsString()) : otherwise;
    }
}
