// Stands in for the outside weather provider: today's weather and a forecast for any time-zone place, computed from stubs/data/weather/weather.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WeatherServer extends StandInServer {
    private final JsonObject places;
    private final int forecastDays;
    private final JsonObject statusOffsets;

    private WeatherServer(File dataDir) throws IOException {
        JsonObject data = readJson(new File(dataDir, "weather.json")).getAsJsonObject();
        places = data.getAsJsonObject("places");
        forecastDays = data.get("forecast_days").getAsInt();
        statusOffsets = data.getAsJsonObject("status_offset");
    }

    public static WeatherServer start(int port, File dataDir) throws IOException {
        WeatherServer server = new WeatherServer(dataDir);
        server.listen(port);
        return server;
    }

    /** Arguments: port [dataDir]; defaults 8761, stubs/data/weather. */
    public static void main(String[] args) throws IOException {
        WeatherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8761,
                new File(args.length > 1 ? args[1] : "stubs/data/weather"));
        System.out.println("WeatherServer on " + server.base());
    }

    @Override
    Reply route(Request r) {
        boolean today = r.path.equals("/weather/today");
        if (!r.method.equals("GET") || !(today || r.path.equals("/weather/forecast"))) {
            return error(404, "no such call: " + r.method + " " + r.path);
        }
        String place = r.param("place");
        ZonedDateTime now;
        try {
            now = ZonedDateTime.now(ZoneId.of(place));
        } catch (DateTimeException e) {
            return error(404, "no time zone for place: " + place);
        }
        // a place that the data file doesn't list gets its default climate, at its own local time
        JsonObject data = places.getAsJsonObject(places.has(place) ? place : "default");
        if (today) {
            Map<String, Object> out = day(data, now.toLocalDate());
            double mean = ((int) out.get("max") + (int) out.get("min")) / 2.0;
            double swing = ((int) out.get("max") - (int) out.get("min")) / 2.0;
            double hour = now.getHour() + now.getMinute() / 60.0;
            // warmest at the place's peak hour, coolest twelve hours away from it
            out.put("temperature", (int) Math.round(mean + swing * Math.cos(2 * Math.PI * (hour - data.get("peak_hour").getAsDouble()) / 24)));
            out.remove("day");
            return json(200, out);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < forecastDays; i++) {
            list.add(day(data, now.toLocalDate().plusDays(i)));
        }
        return json(200, Map.of("list", list));
    }

    /** A day's status, max and min: the status cycles by date, the mean follows the season (warmest on warmest_day) and the status. */
    private Map<String, Object> day(JsonObject data, LocalDate date) {
        JsonArray statuses = data.getAsJsonArray("statuses");
        String status = statuses.get((int) Math.floorMod(date.toEpochDay(), (long) statuses.size())).getAsString();
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - data.get("warmest_day").getAsInt()) / 365.25);
        double mean = data.get("mean").getAsDouble() + data.get("season").getAsDouble() * season
                + (statusOffsets.has(status) ? statusOffsets.get(status).getAsDouble() : 0);
        double swing = data.get("swing").getAsDouble();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("day", date.toString());
        out.put("status", status);
        out.put("max", (int) Math.round(mean + swing));
        out.put("min", (int) Math.round(mean - swing));
        return out;
    }
}
