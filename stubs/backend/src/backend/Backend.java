/*
 * Stand-in for the app's backend server: the 25 POST /api/* endpoints of network/NovaService,
 * served from memory on the JDK's HTTP server and seeded from stubs/backend/seed.json.
 * Every answer is HTTP 200 with the JSON envelope {"status", "message", "data"}; user-visible
 * errors are status 400 with a message; a test can have every request fail with an HTTP status
 * (failWith). Uploaded files go to a temp dir and get paths "/uploads/...".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class Backend {

    private static final String SEED = "stubs/backend/seed.json";
    private static final String LINK = "https://app.example/?type=";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Lists are answered newest first; ids grow with time. */
    private static final Comparator<JsonObject> NEWEST = Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed();

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Path uploads;
    /** Lists by name: countries, charities, users, videos, bookings, notifications, support. */
    private JsonObject db;
    /** Next id for anything created; one id space, so users, bookings and videos never share ids. */
    private int nextId;
    /** When not 0, every request is answered with this HTTP status and no body (see failWith). */
    private volatile int failStatus;

    /** An error the app shows to the user: answered with status 400 and this message. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Backend(int port) throws IOException {
        uploads = Files.createTempDirectory("backend-uploads");
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public synchronized void reset() {
        try {
            db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        nextId = db.keySet().stream().flatMap(this::rows).mapToInt(o -> i(o, "id")).max().orElse(0) + 1;
        failStatus = 0;
    }

    /** Answers every request from now until reset() with this HTTP status and no body. */
    public void failWith(int httpStatus) {
        failStatus = httpStatus;
    }

    public void stop() {
        server.stop(0);
        File[] files = uploads.toFile().listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        uploads.toFile().delete();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        if (failStatus != 0) {
            readAll(ex.getRequestBody());
            ex.sendResponseHeaders(failStatus, -1);
            ex.close();
            return;
        }
        JsonObject reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject in = new JsonObject();
            Map<String, String> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, in, files);
            } else if (body.length > 0) {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    in = e.getAsJsonObject();
                }
            }
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            synchronized (this) {
                reply = envelope(200, "Success", route(name, in, files));
            }
        } catch (Fail e) {
            reply = envelope(400, e.getMessage(), null);
        } catch (Exception e) {
            reply = envelope(500, String.valueOf(e), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject envelope(int status, String message, JsonElement data) {
        return obj("status", status, "message", message, "data", data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Text parts become string members of in; file parts are saved and their path put in files. */
    private void multipart(byte[] body, String type, JsonObject in, Map<String, String> files) throws IOException {
        String delimiter = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int at = all.indexOf(delimiter);
        while (at >= 0 && !all.startsWith("--", at + delimiter.length())) {
            int start = all.indexOf("\r\n", at) + 2;
            int end = all.indexOf("\r\n" + delimiter, start);
            if (end < 0) {
                break;
            }
            int split = all.indexOf("\r\n\r\n", start);
            String head = all.substring(start, split);
            byte[] data = all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename == null) {
                in.addProperty(name, new String(data, StandardCharsets.UTF_8));
            } else {
                String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
                Path file = Files.createTempFile(uploads, name + "-", ext.replaceAll("[^.\\w]", ""));
                Files.write(file, data);
                files.put(name, "/uploads/" + file.getFileName());
            }
            at = end + 2;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- endpoints ----

    private JsonElement route(String name, JsonObject in, Map<String, String> files) {
        switch (name) {
            case "login_user": {
                JsonObject u = byEmail(s(in, "email"));
                if (u == null) {
                    throw new Fail("There is no account with this e-mail");
                }
                if (s(in, "password").isEmpty() || !s(in, "password").equals(s(u, "password"))) {
                    throw new Fail("Wrong password");
                }
                return user(u);
            }
            case "create_customer": {
                String email = s(in, "email").trim().toLowerCase();
                if (byEmail(email) != null) {
                    throw new Fail("This e-mail is already taken");
                }
                return user(newCustomer(s(in, "name"), email, s(in, "password")));
            }
            case "social_media_auth": {
                String email = s(in, "identifier") + (i(in, "social_media") == 2 ? "@facebook.com" : "");
                JsonObject u = byEmail(email);
                return user(u != null ? u : newCustomer(s(in, "name"), email, ""));
            }
            case "forget_password":
                if (byEmail(s(in, "email")) == null) {
                    throw new Fail("There is no account with this e-mail");
                }
                return new JsonObject();
            case "countries":
                return db.get("countries");
            case "charities":
                return db.get("charities");
            case "define_charity": {
                JsonObject c = celebrity(i(in, "celebrity_id"));
                int charity = i(in, "charity_id");
                if (charity != 0) {
                    need("charities", charity, "Charity not found");
                }
                c.add("charity_id", gson.toJsonTree(charity == 0 ? null : charity));
                c.addProperty("percentage", i(in, "percentage"));
                return user(c);
            }
            case "all_celebrities": {
                int country = i(in, "country_id");
                boolean anyCountry = get("countries", country) == null;
                int count = i(in, "count") > 0 ? i(in, "count") : 6;
                int from = (Math.max(i(in, "page"), 1) - 1) * count;
                String query = s(in, "name").trim().toLowerCase();
                List<JsonObject> matches = rows("users")
                        .filter(u -> i(u, "is_celebrity") == 1 && (anyCountry || i(u, "country_id") == country)
                                && s(u, "name").toLowerCase().contains(query))
                        .collect(Collectors.toList());
                JsonArray data = new JsonArray();
                matches.stream().skip(from).limit(count).forEach(u -> data.add(user(u)));
                return obj("total", matches.size(), "current_page", from / count + 1, "per_page", count, "data", data);
            }
            case "celebrity": {
                JsonObject c = celebrity(i(in, "celebrity_id"));
                int id = i(c, "id");
                return obj("celebrity", user(c),
                        "videos", videos(v -> i(v, "celebrity_id") == id && i(v, "is_public") == 1, "video"));
            }
            case "my_videos": {
                int id = i(celebrity(i(in, "celebrity_id")), "id");
                return videos(v -> i(v, "celebrity_id") == id, "video");
            }
            case "set_firebase_key": {
                JsonObject u = get("users", i(in, "user_id"));
                if (u != null) {
                    u.addProperty("firebase_key", s(in, "firebase_key"));
                }
                return new JsonObject();
            }
            case "update_customer": {
                JsonObject u = need("users", i(in, "user_id"), "User not found");
                String email = s(in, "email").trim().toLowerCase();
                JsonObject owner = byEmail(email);
                if (owner != null && owner != u) {
                    throw new Fail("This e-mail is already taken");
                }
                u.addProperty("name", s(in, "name"));
                u.addProperty("email", email);
                u.addProperty("gender", i(in, "gender"));
                u.addProperty("birthday", s(in, "birthday"));
                u.addProperty("phone", s(in, "phone"));
                if (files.containsKey("profile_image")) {
                    u.addProperty("profile_image", files.get("profile_image"));
                }
                return user(u);
            }
            case "update_celebrity": {
                JsonObject c = celebrity(i(in, "celebrity_id"));
                c.addProperty("price", i(in, "amount"));
                c.addProperty("response_time", s(in, "response_time"));
                c.addProperty("description", s(in, "description"));
                c.addProperty("is_available", i(in, "is_available"));
                if (files.containsKey("profile_image")) {
                    c.addProperty("profile_image", files.get("profile_image"));
                }
                return user(c);
            }
            case "send_video":
                return sendVideo(i(in, "video_book_id"), files.get("video"));
            case "video_requests": {
                int id = i(celebrity(i(in, "celebrity_id")), "id");
                return array(rows("bookings").filter(b -> i(b, "celebrity_id") == id && open(b)).sorted(NEWEST)
                        .map(JsonObject::deepCopy));
            }
            case "suggested": {
                JsonObject v = get("videos", i(in, "video_id"));
                if (v == null || !suggestable(v)) {
                    throw new Fail("Video not found");
                }
                return video(v, "suggested");
            }
            case "suggested_videos": {
                int country = i(in, "country_id");
                boolean anyCountry = get("countries", country) == null;
                return array(rows("videos")
                        .filter(v -> suggestable(v) && (anyCountry || i(get("users", i(v, "celebrity_id")), "country_id") == country))
                        .sorted(Comparator.comparingInt((JsonObject v) -> has(v, "priority") ? i(v, "priority") : Integer.MAX_VALUE)
                                .thenComparing(NEWEST))
                        .map(v -> video(v, "suggested")));
            }
            case "write_support":
                list("support").add(obj("id", nextId++, "user_id", i(in, "user_id"), "category", i(in, "category"),
                        "question", s(in, "question"), "email", s(in, "email"), "created_at", now()));
                return new JsonObject();
            case "update_password": {
                JsonObject u = need("users", i(in, "user_id"), "User not found");
                if (!s(in, "old_password").equals(s(u, "password"))) {
                    throw new Fail("The old password is wrong");
                }
                u.addProperty("password", s(in, "new_password"));
                return new JsonObject();
            }
            case "notifications": {
                int id = i(in, "user_id");
                return array(rows("notifications").filter(n -> i(n, "user_id") == id).sorted(NEWEST)
                        .map(JsonObject::deepCopy));
            }
            case "video":
                return video(need("videos", i(in, "video_id"), "Video not found"), "video");
            case "book_video":
                return bookVideo(in);
            case "celebrity_video_book_acception":
                return answerRequest(i(in, "celebrity_id"), i(in, "video_book_id"), i(in, "is_accepted") == 1);
            case "videos_i_have_booked": {
                int id = i(need("users", i(in, "customer_id"), "User not found"), "id");
                return videos(v -> i(v, "customer_id") == id, "video");
            }
            case "statistics":
                return statistics(celebrity(i(in, "celebrity_id")), in.has("day_count") ? i(in, "day_count") : 30);
            default:
                throw new Fail("Unknown endpoint " + name);
        }
    }

    private JsonObject bookVideo(JsonObject in) {
        JsonObject c = celebrity(i(in, "celebrity_id"));
        JsonObject u = need("users", i(in, "customer_id"), "User not found");
        JsonObject b = obj("id", nextId++, "celebrity_id", i(c, "id"), "customer_id", i(u, "id"),
                "for_whom", i(in, "from_whom"), "from_whom", i(in, "from_whom"),
                "my_name", s(in, "my_name"), "other_name", s(in, "other_name"),
                "is_public", i(in, "is_public"), "description", s(in, "description"),
                "price", i(c, "price"), "currency_name", s(c, "currency_name"),
                "is_approved_by_celebrity", 0, "is_declined", 0, "video_id", null, "done_at", null,
                "customer_name", s(u, "name"), "created_at", now());
        list("bookings").add(b);
        notify(c, u, b, "booking", "New video request from " + s(u, "name"));
        return obj("video_book_id", i(b, "id"));
    }

    private JsonObject answerRequest(int celebrityId, int bookingId, boolean accepted) {
        JsonObject b = need("bookings", bookingId, "Video request not found");
        if (i(b, "celebrity_id") != celebrityId) {
            throw new Fail("Video request not found");
        }
        if (!open(b)) {
            throw new Fail("This video request is already closed");
        }
        JsonObject c = get("users", celebrityId);
        JsonObject customer = get("users", i(b, "customer_id"));
        if (!accepted) {
            b.addProperty("is_declined", 1);
            notify(customer, c, b, "declined", s(c, "name") + " declined your video request");
        } else if (i(b, "is_approved_by_celebrity") == 0) {
            b.addProperty("is_approved_by_celebrity", 1);
            notify(customer, c, b, "accepted", s(c, "name") + " accepted your video request");
        }
        return b.deepCopy();
    }

    private JsonObject sendVideo(int bookingId, String path) {
        JsonObject b = need("bookings", bookingId, "Video request not found");
        if (!open(b)) {
            throw new Fail("This video request is already closed");
        }
        if (path == null) {
            throw new Fail("No video file was sent");
        }
        int id = nextId++;
        String title = "Video for " + s(b, i(b, "for_whom") == 2 ? "other_name" : "my_name");
        JsonObject v = obj("id", id, "video_book_id", bookingId, "celebrity_id", i(b, "celebrity_id"),
                "customer_id", i(b, "customer_id"), "video", path, "video_compressed", path, "is_compressed", 0,
                "thumbnail", "/uploads/thumbnails/" + id + ".jpg", "title", title, "description", s(b, "description"),
                "priority", null, "is_public", i(b, "is_public"), "is_approved", 1, "created_at", now(), "updated_at", now());
        list("videos").add(v);
        b.addProperty("video_id", id);
        b.addProperty("is_approved_by_celebrity", 1);
        b.addProperty("done_at", now());
        JsonObject c = get("users", i(b, "celebrity_id"));
        notify(get("users", i(b, "customer_id")), c, b, "video", s(c, "name") + " sent your video");
        return video(v, "video");
    }

    private JsonObject statistics(JsonObject c, int days) {
        LocalDateTime from = LocalDateTime.now().minusDays(days);
        int done = 0;
        int left = 0;
        long earned = 0;
        for (JsonObject b : rows("bookings").filter(b -> i(b, "celebrity_id") == i(c, "id")).collect(Collectors.toList())) {
            if (has(b, "video_id")) {
                done++;
                if (LocalDateTime.parse(s(b, "done_at"), TIME).isAfter(from)) {
                    earned += i(b, "price");
                }
            } else if (open(b)) {
                left++;
            }
        }
        String charity = has(c, "charity_id")
                ? BigDecimal.valueOf(earned * i(c, "percentage"), 2).stripTrailingZeros().toPlainString() : "0";
        return obj("earned", String.valueOf(earned), "charity", charity, "videos_done", done, "videos_left", left);
    }

    // ---- state helpers ----

    private JsonObject newCustomer(String name, String email, String password) {
        int id = nextId++;
        JsonObject u = obj("id", id, "name", name, "email", email, "password", password, "phone", "", "gender", 0,
                "birthday", "", "profile_image", "/uploads/users/default.png", "is_celebrity", 0, "country_id", 1,
                "charity_id", null, "percentage", null, "created_at", now());
        list("users").add(u);
        return u;
    }

    /** Writes a notification for to about booking b; its image is the picture of the other side. */
    private void notify(JsonObject to, JsonObject other, JsonObject b, String type, String text) {
        list("notifications").add(obj("id", nextId++, "user_id", i(to, "id"), "category", i(to, "is_celebrity"),
                "type", type, "text", text, "message", text, "image", s(other, "profile_image"),
                "video_book_id", i(b, "id"), "video_id", b.get("video_id"), "created_at", now()));
    }

    /** The user as the app reads it: no password; celebrities also get deeplink and charity_name. */
    private JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("firebase_key");
        if (i(u, "is_celebrity") == 1) {
            o.addProperty("deeplink", LINK + "celebrity&id=" + i(u, "id"));
            JsonObject charity = has(u, "charity_id") ? get("charities", i(u, "charity_id")) : null;
            o.add("charity_name", gson.toJsonTree(charity == null ? null : s(charity, "charity_name")));
        }
        return o;
    }

    /** The video with the keys of VideoView, BookedVideo and SuggestedVideo(View). */
    private JsonObject video(JsonObject v, String linkType) {
        JsonObject o = v.deepCopy();
        JsonObject c = get("users", i(v, "celebrity_id"));
        JsonObject customer = has(v, "customer_id") ? get("users", i(v, "customer_id")) : null;
        o.addProperty("deeplink", LINK + linkType + "&id=" + i(v, "id"));
        o.addProperty("name", s(c, "name"));
        o.addProperty("celebrity_name", s(c, "name"));
        o.addProperty("profile_image", s(c, "profile_image"));
        o.addProperty("price", i(c, "price"));
        o.addProperty("currency_name", s(c, "currency_name"));
        o.add("customer_name", gson.toJsonTree(customer == null ? null : s(customer, "name")));
        return o;
    }

    private JsonArray videos(Predicate<JsonObject> filter, String linkType) {
        return array(rows("videos").filter(filter).sorted(NEWEST).map(v -> video(v, linkType)));
    }

    private static JsonArray array(Stream<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEachOrdered(a::add);
        return a;
    }

    private static boolean open(JsonObject booking) {
        return i(booking, "is_declined") == 0 && !has(booking, "video_id");
    }

    private static boolean suggestable(JsonObject v) {
        return i(v, "is_public") == 1 && i(v, "is_approved") == 1;
    }

    private JsonObject celebrity(int id) {
        JsonObject c = get("users", id);
        if (c == null || i(c, "is_celebrity") != 1) {
            throw new Fail("Celebrity not found");
        }
        return c;
    }

    private JsonObject byEmail(String email) {
        return rows("users").filter(u -> s(u, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private JsonObject need(String list, int id, String message) {
        JsonObject o = get(list, id);
        if (o == null) {
            throw new Fail(message);
        }
        return o;
    }

    /** A row as the server holds it (the tests read what an answer leaves out, e.g. firebase_key). */
    public synchronized JsonObject get(String list, int id) {
        return rows(list).filter(o -> i(o, "id") == id).findFirst().orElse(null);
    }

    private JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private Stream<JsonObject> rows(String name) {
        return StreamSupport.stream(list(name).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    // ---- JSON helpers ----

    /** An object from key/value pairs; values go through Gson, so null becomes JSON null. */
    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            o.add((String) pairs[k], pairs[k + 1] instanceof JsonElement ? (JsonElement) pairs[k + 1] : gson.toJsonTree(pairs[k + 1]));
        }
        return o;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** An int member, also from text ("12") and whole doubles (12.0); 0 when missing. */
    private static int i(JsonObject o, String key) {
        return has(o, key) ? new BigDecimal(o.get(key).getAsString().trim()).intValueExact() : 0;
    }

    /** A string member; "" when missing. */
    private static String s(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
