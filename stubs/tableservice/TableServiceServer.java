/*
 * Serves the kit on a GET of the root path and matching sites on a GET of /sites, and creates or
 * deletes locators under /sites/{id}/locators; any other method or path gets 404 with no body.
 * Before the server starts, the constructor turns each site's beacon major and minor into whole
 * numbers and attaches the shared kit to that site. Because handle is synchronized, requests run
 * one at a time, so the locator map and the id counter change under one lock. A new locator takes
 * the site's major and a minor one above the highest at that major among the site and the locators
 * held for any site. For example, a site with minor 5 and held minors 6 and 9 gives a new minor of
 * 10.
 */
package tableservice;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the table service, which can't be had here: a small working server for the routes of
 * CaptainCrook on a localhost port. Its kit and sites are read from a data file and held in memory,
 * with the locators that it creates.
 * Start: java tableservice.TableServiceServer PORT [DATA_FILE]
 */
public final class TableServiceServer {

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final HttpServer server;
    private final Map<String, Object> kit;
    private final List<Map<String, Object>> sites;
    /** Held locators by site id, then by locator id. */
    private final Map<String, Map<String, Map<String, Object>>> locators = new HashMap<>();
    private int nextLocatorId = 1;

    @SuppressWarnings("unchecked")
    public TableServiceServer(int port, Path dataFile) throws IOException {
        Map<String, Object> data = (Map<String, Object>) JSON.fromJson(Files.readString(dataFile));
        kit = (Map<String, Object>) data.get("kit");
        sites = (List<Map<String, Object>>) data.get("sites");
        // served as read, with whole beacon ids and the kit that a site's JSON carries
        for (Map<String, Object> site : sites) {
            site.put("beacon_major", number(site, "beacon_major"));
            site.put("beacon_minor", number(site, "beacon_minor"));
            site.put("kit", kit);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        TableServiceServer server = new TableServiceServer(Integer.parseInt(args[0]),
                Path.of(args.length > 1 ? args[1] : "stubs/tableservice/data.json"));
        System.out.println("Table service stand-in at http://localhost:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // "/sites/1/locators/2" splits into "", "sites", "1", "locators", "2"; "/" into nothing
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        boolean sitesPath = path.length > 1 && path[1].equals("sites");
        boolean locatorsPath = path.length > 3 && sitesPath && path[3].equals("locators");
        try (exchange) {
            if (method.equals("GET") && path.length == 0) {
                respond(exchange, 200, kit);
            } else if (method.equals("GET") && path.length == 2 && sitesPath) {
                respond(exchange, 200, findSites(query(exchange.getRequestURI().getRawQuery())));
            } else if (method.equals("POST") && path.length == 4 && locatorsPath) {
                Map<String, Object> site = siteById(path[2]);
                respond(exchange, site == null ? 404 : 200, site == null ? null : createLocator(site));
            } else if (method.equals("DELETE") && path.length == 5 && locatorsPath) {
                Map<String, Map<String, Object>> held = locators.get(path[2]);
                respond(exchange, held != null && held.remove(path[4]) != null ? 204 : 404, null);
            } else {
                respond(exchange, 404, null);
            }
        }
    }

    /** Sites that match every criterion given: reference id, beacon uuid, major and minor. */
    private List<Map<String, Object>> findSites(Map<String, String> query) {
        String referenceId = query.get("site[reference_id]");
        String uuid = query.get("site[uuid]");
        String major = query.get("site[beacon_major]");
        String minor = query.get("site[beacon_minor]");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> site : sites) {
            if ((referenceId == null || referenceId.equals(site.get("reference_id")))
                    && (uuid == null || uuid.equalsIgnoreCase((String) kit.get("site_beacon_uuid")))
                    && (major == null || major.equals(String.valueOf(site.get("beacon_major"))))
                    && (minor == null || minor.equals(String.valueOf(site.get("beacon_minor"))))) {
                found.add(site);
            }
        }
        return found;
    }

    private Map<String, Object> siteById(String id) {
        for (Map<String, Object> site : sites) {
            if (site.get("id").equals(id)) {
                return site;
            }
        }
        return null;
    }

    /** A locator on the site's beacon uuid and major, with a minor above the site's and every held one's. */
    private Map<String, Object> createLocator(Map<String, Object> site) {
        int major = number(site, "beacon_major");
        int minor = number(site, "beacon_minor");
        for (Map<String, Map<String, Object>> held : locators.values()) {
            for (Map<String, Object> locator : held.values()) {
                if (number(locator, "beacon_major") == major) {
                    minor = Math.max(minor, number(locator, "beacon_minor"));
                }
            }
        }
        Map<String, Object> locator = new LinkedHashMap<>();
        locator.put("id", String.valueOf(nextLocatorId++));
        locator.put("beacon_uuid_hex", kit.get("site_beacon_uuid"));
        locator.put("beacon_major", major);
        locator.put("beacon_minor", minor + 1);
        locators.computeIfAbsent((String) site.get("id"), id -> new LinkedHashMap<>())
                .put((String) locator.get("id"), locator);
        return locator;
    }

    private static int number(Map<String, Object> json, String name) {
        return ((Number) json.get(name)).intValue();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void respond(HttpExchange exchange, int status, Object body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
