package localserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of LocalServer, standing in for the tide sites: a place's tide page for today and the next
 * twenty days, and the month's tide coefficients. The tides come from a simple semi-diurnal model:
 * a high tide every 12 h 25 min from a time of day that depends on the place, heights that swing
 * with the moon's age (spring tides at new and full moon), and sun and moon times that follow the
 * day of the year and the moon's age. Times are in the zone +01.
 */
final class TidePages {
    private static final double TIDE_PERIOD_HOURS = 12.42;
    private static final double LUNAR_MONTH_DAYS = 29.530588853;
    private static final long NEW_MOON_MILLIS = 947182440000L;
    private static final ZoneId ZONE = ZoneId.of("+01:00");
    private static final int DAYS = 21;

    /** The tide page of the place with this slug, or null for a slug that is no place's. */
    static String tides(String slug) {
        if (!slug.matches("[A-Za-z0-9-]+")) return null;
        String place = slug.replace('-', ' ');
        double firstHigh = Math.floorMod(slug.hashCode(), 1242) / 100.0;
        LocalDate today = LocalDate.now();
        StringBuilder page = new StringBuilder("<html><head><title>").append(place).append(" tides</title></head><body>\n");
        page.append("<div class=\"tide-header__today\"><h3>Tide Times for ").append(place).append(": ").append(date(today)).append("</h3>\n");
        page.append(table(today, 0, firstHigh, false)).append("</div>\n<div class=\"tide-tables\">\n");
        for (int day = 1; day < DAYS; day++) {
            LocalDate date = today.plusDays(day);
            page.append("<div class=\"tide-table\"><h4 class=\"tide-table__date\">").append(place).append(": ").append(date(date)).append("</h4>\n");
            page.append(table(date, day, firstHigh, true)).append("</div>\n");
        }
        return page.append("</div></body></html>\n").toString();
    }

    /** The coefficient of each day of this month, day 1 first, from 40 at neap to 100 at spring tides. */
    static String coefficients() {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        StringBuilder page = new StringBuilder("<html><body><table id=\"tabla_mareas\">\n");
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            long coefficient = Math.round(70 + 30 * Math.cos(4 * Math.PI * moonAge(day, 12) / LUNAR_MONTH_DAYS));
            page.append("<tr><td>").append(day.getDayOfMonth()).append("</td><td><div class=\"tabla_mareas_coeficiente_numero\">")
                    .append(coefficient).append(" ").append(coefficient >= 70 ? "high" : "low").append("</div></td></tr>\n");
        }
        return page.append("</table></body></html>\n").toString();
    }

    private static String table(LocalDate date, int day, double firstHigh, boolean sunAndMoon) {
        StringBuilder table = new StringBuilder("<table><tr><th>Tide</th><th>Time (+01)</th><th>Height</th></tr>\n");
        List<double[]> tides = new ArrayList<>();
        for (double hour = firstHigh - TIDE_PERIOD_HOURS; hour < 24 * (day + 1); hour += TIDE_PERIOD_HOURS / 2) {
            if (hour >= 24 * day) tides.add(new double[]{hour - 24 * day, Math.round((hour - firstHigh) / (TIDE_PERIOD_HOURS / 2)) % 2 == 0 ? 1 : -1});
        }
        for (double[] tide : tides) {
            double swing = 1.2 + 0.6 * Math.cos(4 * Math.PI * moonAge(date, tide[0]) / LUNAR_MONTH_DAYS);
            table.append("<tr><td>").append(tide[1] > 0 ? "High Tide" : "Low Tide").append("</td><td>").append(time(tide[0]))
                    .append("</td><td>").append(String.format(Locale.US, "%.2f m", 2.2 + tide[1] * swing)).append("</td></tr>\n");
        }
        if (sunAndMoon) {
            double daylight = 12 + 2.5 * Math.sin(2 * Math.PI * (date.getDayOfYear() - 80) / 365.25);
            double sunrise = 13.5 - daylight / 2;
            double moonrise = (sunrise + moonAge(date, 0) * 24 / LUNAR_MONTH_DAYS) % 24;
            table.append("<tr><td>Sunrise: ").append(time(sunrise)).append("</td><td>Sunset: ").append(time(sunrise + daylight)).append("</td></tr>\n");
            table.append("<tr><td>Moonrise: ").append(time(moonrise)).append("</td><td>Moonset: ").append(time((moonrise + 12.4) % 24)).append("</td></tr>\n");
        }
        return table.append("</table>\n").toString();
    }

    private static double moonAge(LocalDate date, double hour) {
        long millis = date.atStartOfDay(ZONE).toInstant().toEpochMilli() + Math.round(hour * 3600000);
        return ((millis - NEW_MOON_MILLIS) / 86400000.0 % LUNAR_MONTH_DAYS + LUNAR_MONTH_DAYS) % LUNAR_MONTH_DAYS;
    }

    private static String date(LocalDate date) {
        return date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + date.getDayOfMonth() + " "
                + date.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + date.getYear();
    }

    private static String time(double hour) {
        int minutes = (int) Math.round(hour * 60) % (24 * 60);
        int h = minutes / 60;
        return (h % 12 == 0 ? 12 : h % 12) + ":" + String.format(Locale.US, "%02d", minutes % 60) + (h < 12 ? " AM" : " PM");
    }
}
