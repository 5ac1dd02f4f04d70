// Stand-in for the One Stop GPS fleet API server (the real one is not available here).
// It answers the app's Retrofit calls (ConnectApi, under services/) and the legacy JSON
// webservice (<base>webservice) from its data file /fleetapi/fleet-data.json. Point times
// in that file are minutes before this server starts; POIs and vehicle edits live in memory.
package fleetapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class FleetApiServer {

    static class User { String username, password, fullname, companyname, companyaddress, email, telp, remark, privilage, apikey; }

    static class Point { int minutesAgo, speed, direction; double lat, lon, mileage; String engine, status, alarm, address; }

    static class Vehicle { String imei, plate, iconid, gsm, type, remark, installer, overspeed, apikey; List<Point> points = new ArrayList<>(); }

    static class Poi { String id, username, poiname, iconid, radius, address; double lat, lon; }

    static class Data { List<User> users = new ArrayList<>(); List<Vehicle> vehicles = new ArrayList<>(); List<Poi> pois = new ArrayList<>(); }

    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Data data;
    private final long startSecond = System.currentTimeMillis() / 1000;
    private final HttpServer http;

    private FleetApiServer(HttpServer http) {
        this.http = http;
        try (Reader in = new InputStreamReader(FleetApiServer.class.getResourceAsStream("/fleetapi/fleet-data.json"), UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("cannot read classpath resource /fleetapi/fleet-data.json", e);
        }
        for (Vehicle v : data.vehicles) v.points.sort(Comparator.comparingInt((Point p) -> p.minutesAgo).reversed()); // oldest first
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port). */
    public static FleetApiServer start(int port) {
        try {
            FleetApiServer server = new FleetApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        FleetApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("One Stop GPS fleet API stand-in at " + server.baseUrl()
                + " (legacy webservice: " + server.baseUrl() + "webservice); run the app with -Donestopgps.api=" + server.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            Object answer;
            synchronized (this) {
                try {
                    answer = answer(path, form);
                } catch (RuntimeException e) { // unparsable numbers, dates or JSON in the request
                    answer = path.equals("webservice") ? vehicleResult("FAILED", List.of())
                            : failed("Bad request: " + e.getMessage());
                }
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = GSON.toJson(answer).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> f) {
        switch (path) {
            case "services/login": return login(f.get("username"), f.get("password"));
            case "services/vehiclelist": return vehicleList(f.get("apikey"));
            case "services/locatevehicle": return locate(f.get("imei"), false);
            case "services/locatebyimei": return locate(f.get("imei"), true);
            case "services/track": return track(f, false);
            case "services/trackalerts": return track(f, true);
            case "services/reportVehicle": return report(f);
            case "services/setpoi": return setPoi(f);
            case "services/poilist": return poiList(f.get("apikey"));
            case "services/updatepoi": return updatePoi(f);
            case "services/delpoi": return ok(data.pois.removeIf(p -> p.id.equals(f.get("id"))));
            case "services/updatevehicle": return updateVehicle(f);
            case "webservice": return webservice(f.get("data"));
            default: return null;
        }
    }

    // ---- endpoints ----

    private Object login(String username, String password) {
        User u = find(data.users, x -> x.username.equals(username) && x.password.equals(password));
        if (u == null) return failed("Wrong username or password");
        return wrap(obj("response", "OK", "apikey", u.apikey, "fullname", u.fullname, "companyname", u.companyname,
                "companyaddress", u.companyaddress, "email", u.email, "telp", u.telp, "remark", u.remark, "privilage", u.privilage));
    }

    private Object vehicleList(String apikey) {
        boolean known = find(data.users, u -> u.apikey.equals(apikey)) != null;
        List<Object> list = new ArrayList<>();
        for (Vehicle v : data.vehicles) {
            if (!known || !v.apikey.equals(apikey)) continue;
            Point p = latest(v); // a vehicle without points gets empty strings for its position fields
            list.add(obj("Imei", v.imei, "VehicleNumber", v.plate, "ICONID", v.iconid, "GSM", v.gsm, "Type", v.type,
                    "Remark", v.remark, "Installer", v.installer, "Overspeed", v.overspeed, "ICONLINK", iconLink(),
                    "Lat", p == null ? "" : num(p.lat), "Lon", p == null ? "" : num(p.lon),
                    "Speed", p == null ? "" : "" + p.speed, "Direction", p == null ? "" : "" + p.direction,
                    "Engine", p == null ? "" : p.engine, "CARSTATE", p == null ? "" : p.status,
                    "STATUS", p == null ? "" : p.status.equals("Lost") ? "offline" : "online",
                    "AlarmState", p == null ? "" : p.alarm, "GpsLocation", p == null ? "" : p.address,
                    "Odometer", p == null ? "" : num(p.mileage), "DateTimeUTC", p == null ? "" : "" + second(p),
                    "TimeFormat", p == null ? "" : format(second(p)), "GpsValid", p == null ? "0" : "1"));
        }
        Map<String, Object> result = obj("RESULT", known ? "OK" : "FAILED", "COUNT", "" + list.size(), "COMMAND", "vehiclelist", "DATA", list);
        return obj("VEHICLE", result);
    }

    private Object locate(String imeis, boolean byImei) {
        List<Object> list = new ArrayList<>();
        for (String imei : (imeis == null ? "" : imeis).split(",")) {
            Vehicle v = vehicle(imei.trim());
            Point p = v == null ? null : latest(v);
            if (p == null) continue; // unknown IMEI or no points yet: left out
            String t = "" + second(p), tf = format(second(p));
            list.add(byImei
                    ? obj("terminal", v.imei, "time_second", t, "time_format", tf, "status_engine", p.engine,
                        "longitude", num(p.lon), "latitude", num(p.lat), "direction", "" + p.direction, "speed", "" + p.speed,
                        "status_vehicle", p.status, "mileage", num(p.mileage), "alarm_state", p.alarm, "address", p.address,
                        "icon_link", iconLink())
                    : obj("terminal", v.imei, "license", v.plate, "gsm", v.gsm, "status_gsm", v.gsm.isEmpty() ? "inactive" : "active",
                        "exp_gsm", "", "gpsType", "GPS", "nVType", v.type, "status_engine", p.engine, "time_second", t,
                        "time_format", tf, "status_vehicle", p.status, "longitude", num(p.lon), "latitude", num(p.lat),
                        "speed", "" + p.speed, "direction", "" + p.direction, "mileage", num(p.mileage)));
        }
        return wrap(obj("response", list.isEmpty() ? "FAILED" : "OK", "vehicle", list));
    }

    private Object track(Map<String, String> f, boolean alarmsOnly) {
        Vehicle v = vehicle(f.get("imei"));
        if (v == null) return failed("Unknown imei");
        long from = parse(f.get("gpsstart")), to = parse(f.get("gpsend"));
        List<Object> list = new ArrayList<>();
        for (Point p : v.points) {
            if (second(p) < from || second(p) > to || (alarmsOnly && p.alarm.equals("0"))) continue;
            list.add(obj("id", "" + (v.points.indexOf(p) + 1), "terminal", v.imei, "time_second", "" + second(p),
                    "time_format", format(second(p)), "longitude", num(p.lon), "latitude", num(p.lat), "speed", "" + p.speed,
                    "direction", "" + p.direction, "status_engine", p.engine, "status_vehicle", p.status, "mileage", num(p.mileage)));
        }
        return wrap(obj("response", "OK", "track", obj("count", "" + list.size(), "license", v.plate,
                "format_start", format(from), "second_start", "" + from, "time_end", format(to), "second_end", "" + to,
                "track_parking", List.of(), "track_data", list)));
    }

    private Object report(Map<String, String> f) {
        Vehicle v = vehicle(f.get("imei"));
        if (v == null) return failed("Unknown imei");
        long from = parse(f.get("gpsstart")), to = parse(f.get("gpsend"));
        List<Point> pts = new ArrayList<>();
        for (Point p : v.points) if (second(p) >= from && second(p) <= to) pts.add(p);
        if (pts.isEmpty()) return failed("No data in this period");
        long first = second(pts.get(0)), last = second(pts.get(pts.size() - 1)), moving = 0;
        int maxSpeed = 0, alarms = 0;
        for (int i = 0; i < pts.size(); i++) {
            Point p = pts.get(i);
            if (i + 1 < pts.size() && p.status.equals("Running")) moving += second(pts.get(i + 1)) - second(p);
            maxSpeed = Math.max(maxSpeed, p.speed);
            if (!p.alarm.equals("0")) alarms++;
        }
        return wrap(obj("response", "OK", "track", obj("format_start", format(first), "second_start", "" + first,
                "time_end", format(last), "second_end", "" + last, "count", "" + pts.size(),
                "total_moving", duration(moving), "total_parking", duration(last - first - moving),
                "max_speed", List.of("" + maxSpeed), "count_alarm", "" + alarms,
                "track_alarm", List.of(), "track_moving", List.of(), "track_parking", List.of())));
    }

    private Object setPoi(Map<String, String> f) {
        if (find(data.users, u -> u.username.equals(f.get("username"))) == null) return ok(false);
        Poi p = new Poi();
        p.id = "" + (data.pois.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(0) + 1);
        p.username = f.get("username");
        p.iconid = f.getOrDefault("iconid", "0");
        editPoi(p, f);
        data.pois.add(p);
        return ok(true);
    }

    private Object poiList(String apikey) {
        User u = find(data.users, x -> x.apikey.equals(apikey));
        if (u == null) return wrap(obj("response", "FAILED", "data_poi", List.of()));
        List<Object> list = new ArrayList<>();
        for (Poi p : data.pois) {
            if (p.username.equals(u.username)) list.add(obj("id", p.id, "poiname", p.poiname, "latitude", num(p.lat),
                    "longitude", num(p.lon), "iconid", p.iconid, "radius", p.radius, "address", p.address));
        }
        return wrap(obj("response", "OK", "data_poi", list));
    }

    private Object updatePoi(Map<String, String> f) {
        Poi p = find(data.pois, x -> x.id.equals(f.get("id")) && x.username.equals(f.get("username")));
        if (p != null) editPoi(p, f);
        return ok(p != null);
    }

    private void editPoi(Poi p, Map<String, String> f) {
        double lat = Double.parseDouble(f.get("latitude")), lon = Double.parseDouble(f.get("longitude"));
        if (p.address == null || lat != p.lat || lon != p.lon) p.address = num(lat) + ", " + num(lon);
        p.lat = lat;
        p.lon = lon;
        p.poiname = f.getOrDefault("poiname", "");
        p.radius = f.getOrDefault("radius", "0");
    }

    private Object updateVehicle(Map<String, String> f) {
        Vehicle v = vehicle(f.get("terminal"));
        if (v != null) {
            v.plate = f.getOrDefault("lisence", v.plate);
            v.gsm = f.getOrDefault("gsm", v.gsm);
            v.installer = f.getOrDefault("installer", v.installer);
            v.remark = f.getOrDefault("remark", v.remark);
            v.overspeed = f.getOrDefault("overspeed", v.overspeed);
        }
        return wrap(obj("VEHICLE", obj("RESULT", v != null ? "OK" : "FAILED")));
    }

    private Object webservice(String json) {
        JsonObject cmd = GSON.fromJson(json, JsonObject.class);
        Vehicle v = cmd == null || !cmd.has("CMDTYPE") || !cmd.has("TERMINAL") ? null : vehicle(cmd.get("TERMINAL").getAsString());
        if (v == null || !cmd.get("CMDTYPE").getAsString().equals("trackVehicle")) return vehicleResult("FAILED", List.of());
        long from = cmd.get("GPSSTART").getAsLong(), to = cmd.get("GPSEND").getAsLong();
        List<Object> list = new ArrayList<>();
        for (Point p : v.points) {
            if (second(p) >= from && second(p) <= to) list.add(obj("TIME", format(second(p)), "TEUID", v.imei,
                    "LON", num(p.lon), "LAT", num(p.lat), "SPEED", "" + p.speed, "DIRECTION", "" + p.direction,
                    "ALARMSTATE", p.alarm, "CARSTATE", p.status));
        }
        return vehicleResult("OK", list);
    }

    // ---- helpers ----

    private Vehicle vehicle(String imei) { return find(data.vehicles, v -> v.imei.equals(imei)); }

    private static Point latest(Vehicle v) { return v.points.isEmpty() ? null : v.points.get(v.points.size() - 1); }

    private long second(Point p) { return startSecond - p.minutesAgo * 60L; }

    private String iconLink() { return baseUrl() + "icons/idIcon.png"; }

    private static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static long parse(String local) {
        return LocalDateTime.parse(local.trim(), FMT).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String format(long second) {
        return FMT.format(Instant.ofEpochSecond(second).atZone(ZoneId.systemDefault()));
    }

    /** Durations in the report are "H:mm:ss" (hours may exceed 24). */
    private static String duration(long s) { return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }

    private static String num(double d) { return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString(); }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Object wrap(Object inner) { return obj("data", inner); }

    private static Object ok(boolean ok) { return wrap(obj("response", ok ? "OK" : "FAILED")); }

    private static Object failed(String message) { return wrap(obj("response", "FAILED", "message", message)); }

    private static Object vehicleResult(String result, List<Object> list) {
        return obj("VEHICLE", obj("RESULT", result, "COUNT", "" + list.size(), "DATA", list));
    }
}
