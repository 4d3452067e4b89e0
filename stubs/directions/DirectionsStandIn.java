/*
 * Stand-in for the directions web service (its XML answer), which can't be reached here. A small
 * HTTP server on 127.0.0.1 and a free port: for origin=lat,lng and destination=lat,lng it answers
 * status OK with one route of one leg and one step going straight from origin to destination, its
 * distance the great-circle distance in metres; a missing or unreadable point answers
 * INVALID_REQUEST. start() points GoogleDirection's address setting at it.
 */
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import pelnelor.com.app.gpsrunner.gmap.GoogleDirection;

/**
 * Sends one reply shape: a single step with only start, end, polyline and distance, and a leg with
 * only the distance. The real service also sends durations, instructions, addresses and an
 * overview polyline.
 */
public class DirectionsStandIn implements HttpHandler {
    private final HttpServer server;

    private DirectionsStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/directions/xml", this);
        server.start();
    }

    public static DirectionsStandIn start() throws IOException {
        DirectionsStandIn standIn = new DirectionsStandIn();
        System.setProperty(GoogleDirection.URL_PROPERTY, standIn.url());
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/directions/xml";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        double[] from = point(query.get("origin")), to = point(query.get("destination"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n");
        if (from == null || to == null) {
            xml.append(" <status>INVALID_REQUEST</status>\n");
        } else {
            long metres = Math.round(metres(from, to));
            // The text is metres divided by 1000 with no rounding, so 1234 m gives "1.234 km" and
            // 1000 m gives "1.0 km", while the real service writes rounded text such as "1.2 km".
            String distance = "<distance><value>" + metres + "</value><text>" + metres / 1000.0 + " km</text></distance>";
            xml.append(" <status>OK</status>\n <route>\n  <leg>\n   <step>\n")
                    .append("    <start_location><lat>").append(from[0]).append("</lat><lng>").append(from[1]).append("</lng></start_location>\n")
                    .append("    <end_location><lat>").append(to[0]).append("</lat><lng>").append(to[1]).append("</lng></end_location>\n")
                    .append("    <polyline><points>").append(encode(from, to)).append("</points></polyline>\n")
                    .append("    ").append(distance).append("\n   </step>\n   ").append(distance).append("\n  </leg>\n </route>\n");
        }
        byte[] body = xml.append("</DirectionsResponse>\n").toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Only a lat,lng pair within range is read. The real service also takes place names and
     * addresses, which here give INVALID_REQUEST.
     */
    private static double[] point(String text) {
        try {
            String[] parts = text.split(",");
            double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // The encoded polyline format: zig-zag signed deltas of 1e-5 degrees in 5-bit chunks.
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
