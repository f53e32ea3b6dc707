package localserver;

import java.util.Locale;

/**
 * Part of LocalServer, standing in for the Google Directions API: two driving routes between the
 * origin and the destination, the main one straight and the alternative through a point set off
 * to one side, each with its distance, a duration at 60 km/h and its steps as encoded polylines.
 * The same point for both ends has no route.
 */
final class Directions {
    private static final double EARTH_RADIUS_KM = 6371;

    static String answer(String origin, String destination) {
        double[] from = point(origin), to = point(destination);
        if (from[0] == to[0] && from[1] == to[1]) return "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}";
        double[] aside = {(from[0] + to[0]) / 2 - (to[1] - from[1]) / 5, (from[1] + to[1]) / 2 + (to[0] - from[0]) / 5};
        return "{\"status\":\"OK\",\"routes\":[" + route(from, to) + "," + route(from, aside, to) + "]}";
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static String route(double[]... points) {
        double km = 0;
        StringBuilder steps = new StringBuilder();
        for (int i = 1; i < points.length; i++) {
            km += kilometres(points[i - 1], points[i]);
            if (i > 1) steps.append(',');
            steps.append("{\"polyline\":{\"points\":\"").append(encode(points[i - 1], points[i]).replace("\\", "\\\\")).append("\"}}");
        }
        long minutes = Math.round(km);
        String distance = km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%,.1f km", km);
        String duration = minutes < 60 ? Math.max(1, minutes) + " mins" : minutes / 60 + " hours " + minutes % 60 + " mins";
        return "{\"legs\":[{\"distance\":{\"text\":\"" + distance + "\",\"value\":" + Math.round(km * 1000)
                + "},\"duration\":{\"text\":\"" + duration + "\",\"value\":" + minutes * 60 + "},\"steps\":[" + steps + "]}]}";
    }

    static double kilometres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline format: each coordinate in 1e-5 degrees, as a delta, in 5-bit chunks. */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long bits = value < 0 ? ~(value << 1) : value << 1;
        while (bits >= 0x20) {
            out.append((char) ((0x20 | (bits & 0x1f)) + 63));
            bits >>= 5;
        }
        out.append((char) (bits + 63));
    }
}
