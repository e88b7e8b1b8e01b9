/*
 * Stand-in for the app's backend: the three hosts that the code names (www.app-backend.example,
 * www.shrine-data.example, www.heritage-portal.example) can't be reached here. One small HTTP server, JDK
 * only, that routes on the request's path whatever the host, so the JVM's http.proxyHost/http.proxyPort point
 * the app's fixed URLs at it. Every answer is computed from data.txt beside this file: look-ups by id, the
 * states of a country and the districts of a state, filters and pages, distances. Picture paths get a plain
 * placeholder image.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Loads data.txt once in the constructor into records split on "|", whose first field is a kind
 * letter and second an id, then serves them from a local HTTP server. Paths of the form
 * /Services/<any>/<method>/<args> get JSON that answer builds from linear scans over those
 * records. Paths under /Images get a one-colour PNG whose colour comes from the path's hash.
 * Everything else, including a service method that finds nothing, gets a 404 with no body. Pages
 * hold five rows, and nearby lists hold at most ten.
 */
public class BackendStub {
    static final int PAGE_SIZE = 5;
    static final int NEARBY = 10;

    private final List<String[]> records = new ArrayList<>();
    private final HttpServer server;

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public BackendStub() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BackendStub.class.getResourceAsStream("data.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    records.add(line.split("\\|"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] p = path.split("/");
        String json = p.length > 3 && p[1].equals("Services") ? answer(p[3], p) : null;
        byte[] body = json != null ? json.getBytes(StandardCharsets.UTF_8) : p.length > 2 && p[1].equals("Images")
                ? placeholder(path.hashCode()) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", json != null ? "application/json; charset=utf-8" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer to a service call, p[4] onwards being its arguments; null where nothing matches. */
    private String answer(String method, String[] p) {
        switch (method) {
            case "GetCountries":
                return array(all("C", r -> true), r -> object("Id", r[1], "Name", r[2]));
            case "GetStates":
                return array(all("S", r -> r[2].equals(p[4])), r -> object("Id", r[1], "Name", r[3]));
            case "GetDistricts":
                return array(all("D", r -> r[2].equals(p[4])), r -> object("Id", r[1], "Name", r[3]));
            case "GetGuruSahibs":
                return array(all("G", r -> true), r -> object("Id", r[1], "Name", r[2],
                        "ImageFullPath", "www.shrine-data.example/Images/Gurus/" + r[2] + ".jpg"));
            case "GetGuruSahib": {
                String[] r = find("G", p[4]);
                return r == null ? null : object("Id", r[1], "Name", r[2], "BirthDateForApi", r[3],
                        "BirthPlace", r[4], "Father", r[5], "Mother", r[6], "Brother", r[7], "Sister", r[8],
                        "Spouse", r[9], "Sons", r[10], "Daughter", r[11], "Vivah", r[12], "Gurgaddi", r[13],
                        "Predecessor", r[14], "Successor", r[15], "DeathDateForApi", r[16], "DeathPlace", r[17]);
            }
            case "GetGurudwarasByLocation":
                return array(nearest(Double.parseDouble(p[5]), Double.parseDouble(p[4]), null),
                        r -> object("FullTitle", fullTitle(r)));
            case "GetGurudwarasByPage":
                return page(p[4], p[5], p[6], p[8], Integer.parseInt(p[9]));
            case "GetGurudwaraSahib": {
                String[] r = find("W", p[4]);
                if (r == null) {
                    return null;
                }
                List<String> images = new ArrayList<>();
                for (int i = 1; i <= Integer.parseInt(r[7]); i++) {
                    images.add(object("ThumbFullPath", "www.shrine-data.example/Images/" + r[1] + "/" + i + ".jpg"));
                }
                return "{\"Address\":" + quote(r[8]) + ",\"ContactNo\":" + quote(r[9]) + ",\"History\":" + quote(r[10])
                        + ",\"Latitude\":" + quote(r[5]) + ",\"Longitude\":" + quote(r[6])
                        + ",\"Images\":[" + String.join(",", images) + "]}";
            }
            case "GetNearByGurudwaras": {
                String[] from = find("W", p[4]);
                if (from == null) {
                    return null;
                }
                double lat = Double.parseDouble(from[5]), lon = Double.parseDouble(from[6]);
                return "{\"NearbyGurudwaras\":" + array(nearest(lat, lon, from), r -> object("Id", r[1],
                        "FullTitle", fullTitle(r), "DistanceInString",
                        String.format(Locale.ROOT, "%.1f km", distance(lat, lon, r)))) + "}";
            }
            default:
                return null;
        }
    }

    /** The gurudwaras of one page, filtered by country, state, district and guru ("0" is any). */
    private String page(String country, String state, String district, String guru, int page) {
        List<String[]> matching = all("W", r -> {
            String[] d = find("D", r[3]);
            String[] s = find("S", d[2]);
            return (district.equals("0") || district.equals(d[1])) && (state.equals("0") || state.equals(s[1]))
                    && (country.equals("0") || country.equals(s[2])) && (guru.equals("0") || guru.equals(r[4]));
        });
        int pages = (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min(matching.size(), Math.max(0, (page - 1) * PAGE_SIZE));
        List<String[]> rows = matching.subList(from, Math.min(matching.size(), from + PAGE_SIZE));
        return "{\"PageCount\":" + quote(String.valueOf(pages)) + ",\"data\":" + array(rows, r -> object("Id", r[1],
                "Title", r[2], "MainPicPath", "www.heritage-portal.example/Images/" + r[1] + "/1.jpg")) + "}";
    }

    /** The gurudwaras nearest to a point, nearest first, leaving out the one that the point is. */
    private List<String[]> nearest(double lat, double lon, String[] self) {
        List<String[]> list = all("W", r -> r != self);
        list.sort(Comparator.comparingDouble(r -> distance(lat, lon, r)));
        return list.subList(0, Math.min(NEARBY, list.size()));
    }

    /** Great-circle distance in km from a point to a gurudwara. */
    static double distance(double lat, double lon, String[] r) {
        double lat2 = Math.toRadians(Double.parseDouble(r[5])), lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(r[6]) - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private String fullTitle(String[] w) {
        return w[2] + ", " + find("D", w[3])[3];
    }

    private List<String[]> all(String kind, Predicate<String[]> keep) {
        List<String[]> list = new ArrayList<>();
        for (String[] r : records) {
            if (r[0].equals(kind) && keep.test(r)) {
                list.add(r);
            }
        }
        return list;
    }

    private String[] find(String kind, String id) {
        List<String[]> found = all(kind, r -> r[1].equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String array(List<String[]> rows, java.util.function.Function<String[], String> item) {
        StringJoiner json = new StringJoiner(",", "[", "]");
        rows.forEach(r -> json.add(item.apply(r)));
        return json.toString();
    }

    private static String object(String... keysAndValues) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1]));
        }
        return json.toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A plain 64 x 64 PNG in one colour, which the path picks. */
    private static byte[] placeholder(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, seed & 0x7F7F7F);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
