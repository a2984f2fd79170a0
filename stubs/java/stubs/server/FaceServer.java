// Stands in for the maker's watch-face server (catalogue, details, packages, coming soon, user centre, reports) over stubs/data/server.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FaceServer extends StandInServer {
    private static final long ZIP_ENTRY_TIME = 315532800000L; // 1980-01-01: the same folder always zips to the same bytes
    private static final int MAX_NAME_LENGTH = 20;

    /** An account of the app's own: keyed by provider + open id. */
    private static final class User {
        String userId;
        String name;
        String avatar;
        int avatarVersion;
    }

    private final File dataDir;
    private final long started = System.currentTimeMillis();
    private final JsonObject catalogue;
    private final JsonObject details;
    private final JsonArray messages;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, List<JsonElement>> reports = new LinkedHashMap<>();

    private FaceServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        catalogue = readJson(new File(dataDir, "catalogue.json")).getAsJsonObject();
        details = readJson(new File(dataDir, "details.json")).getAsJsonObject();
        messages = readJson(new File(dataDir, "messages.json")).getAsJsonArray();
        for (JsonElement e : readJson(new File(dataDir, "users.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User user = new User();
            user.userId = o.get("user_id").getAsString();
            user.name = o.get("name").getAsString();
            user.avatar = o.get("avatar").getAsString();
            users.put(o.get("type").getAsString() + ":" + o.get("open_id").getAsString(), user);
        }
    }

    public static FaceServer start(int port, File dataDir) throws IOException {
        FaceServer server = new FaceServer(dataDir);
        server.listen(port);
        return server;
    }

    /** Arguments: port [dataDir]; defaults 8760, stubs/data/server. */
    public static void main(String[] args) throws IOException {
        FaceServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8760,
                new File(args.length > 1 ? args[1] : "stubs/data/server"));
        System.out.println("FaceServer on " + server.base());
    }

    @Override
    synchronized Reply route(Request r) throws IOException {
        String p = r.path;
        boolean get = r.method.equals("GET");
        boolean post = r.method.equals("POST");
        if (get && p.equals("/v1/watchfaces")) {
            return list(r.param("source"), "faces");
        } else if (get && p.equals("/v1/banners")) {
            return list(r.param("source"), "banners");
        } else if (get && p.equals("/v1/comingsoon")) {
            return list(r.param("source"), "comingsoon");
        } else if (post && p.equals("/v1/comingsoon/like")) {
            return like(r.param("source"), r.param("package"), r.param("user_id"));
        } else if (get && p.equals("/v1/watchfaces/detail")) {
            return detail(r.param("package"));
        } else if (get && p.equals("/v1/package")) {
            return packageInfo(r.param("package"));
        } else if (get && p.startsWith("/files/") && p.endsWith(".zip")) {
            return packageFile(p.substring("/files/".length(), p.length() - 4));
        } else if (get && p.startsWith("/images/")) {
            return image(p.substring("/images/".length()));
        } else if (post && p.equals("/v1/user/login")) {
            return login(r.param("type"), r.param("open_id"), r.param("name"), r.param("avatar"));
        } else if (post && p.equals("/v1/user/name")) {
            return rename(r.param("user_id"), r.param("name"));
        } else if (post && p.equals("/v1/user/avatar")) {
            return uploadAvatar(r.param("user_id"), r.body);
        } else if (get && p.startsWith("/avatars/") && p.endsWith(".png")) {
            return avatar(p.substring("/avatars/".length(), p.length() - 4));
        } else if (get && p.equals("/v1/user/messages")) {
            return messages(r.param("user_id"));
        } else if (get && p.equals("/v2/stat/stored")) {
            return json(200, r.param("path").isEmpty() ? reports : reports.getOrDefault(r.param("path"), List.of()));
        } else if (post && p.startsWith("/v2/stat/")) {
            return storeReport(p, r.body);
        }
        return error(404, "no such call: " + r.method + " " + p);
    }

    /** faces, banners or coming-soon faces of a source, image paths made absolute, sorted by sort_index. */
    private Reply list(String source, String kind) {
        JsonObject of = catalogue.getAsJsonObject(source);
        if (of == null) {
            return error(404, "unknown source: " + source);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : of.has(kind) ? of.getAsJsonArray(kind) : new JsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("source", source);
            for (String key : new String[]{"image", "image_hot", "image_pre"}) {
                if (o.has(key)) {
                    o.addProperty(key, absolute(o.get(key).getAsString()));
                }
            }
            if (kind.equals("comingsoon")) {
                // released a fixed offset after this server started, moved on by that offset once passed
                long offset = Math.max(60_000L, (long) (o.remove("release_in_hours").getAsDouble() * 3_600_000L));
                long release = started + offset;
                while (release <= System.currentTimeMillis()) {
                    release += offset;
                }
                o.addProperty("left_time", release / 1000);
                o.addProperty("like_count", likeCount(source, o));
            }
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> o.has("sort_index") ? o.get("sort_index").getAsInt() : 0));
        return json(200, out);
    }

    private int likeCount(String source, JsonObject face) {
        Set<String> users = likes.get(source + "/" + face.get("package").getAsString());
        return face.get("like_count").getAsInt() + (users == null ? 0 : users.size());
    }

    private Reply like(String source, String pkg, String userId) {
        if (userId.isEmpty()) {
            return error(400, "sign in to like");
        }
        JsonObject face = find(source, "comingsoon", pkg);
        if (face == null) {
            return error(404, "no coming-soon face " + pkg + " in " + source);
        }
        likes.computeIfAbsent(source + "/" + pkg, k -> new HashSet<>()).add(userId);
        return ok("like_count", likeCount(source, face));
    }

    /** The face of that package in the given source's list of that kind, or in any source and kind when source is null. */
    private JsonObject find(String source, String kind, String pkg) {
        for (String s : catalogue.keySet()) {
            for (String k : new String[]{"faces", "comingsoon"}) {
                JsonObject of = catalogue.getAsJsonObject(s);
                if ((source == null || (s.equals(source) && k.equals(kind))) && of.has(k)) {
                    for (JsonElement e : of.getAsJsonArray(k)) {
                        if (e.getAsJsonObject().get("package").getAsString().equals(pkg)) {
                            return e.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    private Reply detail(String pkg) {
        JsonObject data = details.getAsJsonObject(pkg);
        JsonObject face = find(null, null, pkg);
        if (data == null || face == null) {
            return error(404, "no detail for " + pkg);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("video", absolute(data.get("video").getAsString()));
        out.put("video_static", absolute(data.get("video_static").getAsString()));
        List<String> images = new ArrayList<>();
        data.getAsJsonArray("images").forEach(e -> images.add(absolute(e.getAsString())));
        out.put("images", images);
        out.put("display_name", face.get("display_name").getAsString());
        out.put("description", data.get("description").getAsString());
        out.put("author", data.get("author").getAsString());
        out.put("download_count", data.get("download_count").getAsInt() + downloads.getOrDefault(pkg, 0));
        return json(200, out);
    }

    private Reply packageInfo(String pkg) throws IOException {
        byte[] zip = zipPackage(pkg);
        JsonObject face = find(null, null, pkg);
        if (zip == null || face == null) {
            return error(404, "no package " + pkg);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", base() + "/files/" + pkg + ".zip");
        out.put("version", face.get("version").getAsInt());
        out.put("support_setting", face.get("support_setting").getAsInt());
        out.put("md5", hex("MD5", zip));
        out.put("size", zip.length);
        return json(200, out);
    }

    /** The package zip; each download is counted. */
    private Reply packageFile(String pkg) throws IOException {
        byte[] zip = zipPackage(pkg);
        if (zip == null) {
            return error(404, "no package " + pkg);
        }
        downloads.merge(pkg, 1, Integer::sum);
        return new Reply(200, "application/zip", zip);
    }

    /** Zips the files of packages/<pkg>/ (watch, setting.apk); null when there is no such folder. */
    private byte[] zipPackage(String pkg) throws IOException {
        File[] files = pkg.contains("/") || pkg.contains("..") ? null : new File(dataDir, "packages/" + pkg).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files) {
                ZipEntry entry = new ZipEntry(f.getName());
                entry.setTime(ZIP_ENTRY_TIME);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private Reply image(String name) throws IOException {
        File f = new File(dataDir, "images/" + name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            return error(404, "no image " + name);
        }
        return new Reply(200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
    }

    private Reply login(String type, String openId, String name, String avatar) {
        if (!Set.of("google", "facebook", "twitter").contains(type) || openId.isEmpty()) {
            return error(400, "type google/facebook/twitter and open_id wanted");
        }
        String key = type + ":" + openId;
        User user = users.get(key);
        if (user == null) {
            user = new User();
            user.userId = "u" + hex("MD5", key.getBytes(StandardCharsets.UTF_8)).substring(0, 12);
            users.put(key, user);
        }
        // what the server holds for the account wins; the provider's values fill what it lacks
        user.name = user.name == null || user.name.isEmpty() ? name : user.name;
        user.avatar = user.avatar == null || user.avatar.isEmpty() ? avatar : user.avatar;
        return ok("user_id", user.userId, "name", user.name, "avatar", absolute(user.avatar));
    }

    private User user(String userId) {
        return users.values().stream().filter(u -> u.userId.equals(userId)).findFirst().orElse(null);
    }

    private Reply rename(String userId, String name) {
        User user = user(userId);
        if (user == null) {
            return error(404, "unknown user " + userId);
        }
        if (name.isEmpty() || name.codePointCount(0, name.length()) > MAX_NAME_LENGTH) {
            return error(400, "a name has 1 to " + MAX_NAME_LENGTH + " characters");
        }
        user.name = name;
        return ok("name", name);
    }

    private Reply uploadAvatar(String userId, byte[] body) {
        User user = user(userId);
        if (user == null) {
            return error(404, "unknown user " + userId);
        }
        if (imageType(body) == null) {
            return error(400, "a PNG or JPEG body wanted");
        }
        avatars.put(userId, body);
        user.avatar = "avatars/" + userId + ".png?v=" + (++user.avatarVersion);
        return ok("avatar", absolute(user.avatar));
    }

    private Reply avatar(String userId) {
        byte[] image = avatars.get(userId);
        return image == null ? error(404, "no avatar for " + userId) : new Reply(200, imageType(image), image);
    }

    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        return b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg" : null;
    }

    /** Messages for everyone plus those addressed to this user, newest first. */
    private Reply messages(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : messages) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("user_id") || o.get("user_id").getAsString().equals(userId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.get("id").getAsString());
                m.put("title", o.get("title").getAsString());
                m.put("content", o.get("content").getAsString());
                m.put("time", Instant.parse(o.get("date").getAsString()).toEpochMilli());
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong(m -> -(Long) m.get("time")));
        return ok("messages", out);
    }

    private Reply storeReport(String path, byte[] body) throws IOException {
        JsonElement report;
        try {
            report = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            return error(400, "a JSON body wanted");
        }
        if (report.isJsonNull()) {
            return error(400, "a JSON body wanted");
        }
        reports.computeIfAbsent(path, k -> new ArrayList<>()).add(report);
        return ok();
    }

    /** A data path such as images/x.png becomes http://127.0.0.1:port/images/x.png; full URLs and "" stay. */
    private String absolute(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : base() + "/" + path;
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
