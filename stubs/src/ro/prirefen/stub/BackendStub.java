// Stand-in for the app's backend, written from the app's callers (network/ApiService.kt, the
// network models and the repositories). Real in-memory state, seeded from stubs/seed.json;
// only the JDK's HttpServer and Gson. For local runs and tests, not a production server.
package ro.prirefen.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendStub {
    /** An error reply: the status plus the text sent as {"error": ...}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private record Reply(int status, JsonObject body) {}

    private static final String JSON = "application/json; charset=utf-8";
    private static final Set<String> PARENT_ROUTES = Set.of(
            "GET parent/children", "POST parent/children", "POST parent/pairing-code",
            "PUT parent/children/{id}/base-budget", "PUT parent/children/{id}/settings-pin",
            "GET parent/children/{id}/tasks", "GET parent/tasks/pending", "POST parent/tasks/approve",
            "POST parent/tasks/activate", "DELETE parent/tasks/{id}", "PUT parent/fcm-token");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path seedFile, photosDir;
    private final SecureRandom random = new SecureRandom();

    // State, all guarded by "this". Seed rows are kept as JSON objects, exactly as seed.json has them.
    private JsonObject library;
    private JsonArray parents, children, activeTasks, completions;
    private final Map<String, String> tokens = new HashMap<>(); // access token -> parent id
    private final Set<String> issuedCodes = new HashSet<>();
    private int seq;

    private BackendStub(HttpServer server, Path seedFile) {
        this.server = server;
        this.seedFile = seedFile.toAbsolutePath().normalize();
        this.photosDir = this.seedFile.getParent().resolve("photos");
        this.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
    }

    /** Binds 127.0.0.1 only; port 0 picks a free port. Photos are served from seedFile's folder + "/photos". */
    public static BackendStub start(int port, Path seedFile) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendStub stub = new BackendStub(server, seedFile);
            stub.reset();
            server.createContext("/", stub::handle);
            server.setExecutor(stub.pool);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return origin() + "api/"; }
    private String origin() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** Reloads all state from the seed file; tokens issued since are forgotten. */
    public synchronized void reset() {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(Files.readString(seedFile, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        library = seed.getAsJsonObject("library");
        parents = seed.getAsJsonArray("parents");
        children = seed.getAsJsonArray("children");
        activeTasks = seed.getAsJsonArray("active_tasks");
        completions = seed.getAsJsonArray("completions");
        tokens.clear(); issuedCodes.clear(); seq = 1000;
        for (JsonElement p : parents) {
            String token = s(p.getAsJsonObject(), "accessToken");
            if (token != null) tokens.put(token, s(p.getAsJsonObject(), "id"));
        }
    }

    // ── Inspection for tests ────────────────────────────────────────────────
    public synchronized JsonObject child(String childId) {
        JsonObject c = find(children, "id", childId);
        if (c == null) return null;
        JsonObject dto = childDto(c);
        dto.add("settings_pin", value(s(c, "settings_pin")));
        return dto;
    }

    public synchronized List<JsonObject> activeTasks(String childId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : activeTasks)
            if (Objects.equals(childId, s(e.getAsJsonObject(), "child_id"))) out.add(activeDto(e.getAsJsonObject()));
        return out;
    }

    public synchronized List<JsonObject> pending() { return pendingFor(null); }

    public synchronized String fcmToken(String email) { JsonObject p = parentByEmail(email); return p == null ? null : s(p, "fcm_token"); }

    public synchronized String childIdByName(String name) { JsonObject c = find(children, "name", name); return c == null ? null : s(c, "id"); }

    // ── HTTP ────────────────────────────────────────────────────────────────
    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            if (method.equals("GET") && path.startsWith("/photos/")) { servePhoto(ex, path.substring("/photos/".length())); return; }
            String raw = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) { reply = route(method, path, auth, raw); }
        } catch (ApiError e) {
            reply = new Reply(e.status, obj("error", e.getMessage()));
        } catch (RuntimeException e) {
            reply = new Reply(500, obj("error", "Eroare internă: " + e));
        }
        send(ex, reply.status(), JSON, reply.body().toString().getBytes(UTF_8));
    }

    private Reply route(String method, String path, String auth, String raw) {
        if (!path.startsWith("/api/")) throw new ApiError(404, "Rută necunoscută");
        String p = path.substring("/api/".length()).replaceFirst("/$", "");
        String[] seg = p.split("/", -1);
        String id = null;
        if (seg.length == 3 && seg[0].equals("parent") && seg[1].equals("tasks") && method.equals("DELETE")) { id = seg[2]; p = "parent/tasks/{id}"; }
        if (seg.length == 4 && seg[0].equals("parent") && seg[1].equals("children")) { id = seg[2]; p = "parent/children/{id}/" + seg[3]; }
        String key = method + " " + p;
        switch (key) {
            case "POST auth/register": return register(body(raw));
            case "POST auth/login": return login(body(raw));
            case "GET tasks/library": return ok(obj("tasks", library.deepCopy()));
            default: if (!PARENT_ROUTES.contains(key)) throw new ApiError(404, "Rută necunoscută");
        }
        String pid = authenticate(auth);
        switch (key) {
            case "GET parent/children": {
                JsonArray list = new JsonArray();
                for (JsonElement e : children)
                    if (pid.equals(s(e.getAsJsonObject(), "parent_id"))) list.add(childDto(e.getAsJsonObject()));
                return ok(obj("children", list));
            }
            case "POST parent/children": {
                JsonObject b = body(raw);
                String name = str(b, "name");
                if (blank(name)) throw new ApiError(400, "Numele copilului este obligatoriu");
                JsonObject c = obj("id", "c" + (++seq), "parent_id", pid, "name", name.trim(), "age", num(b, "age"),
                        "base_weekly_minutes", 0, "weekly_used", 0, "settings_pin", null);
                children.add(c);
                return new Reply(201, obj("child", childDto(c)));
            }
            case "POST parent/pairing-code": {
                ownChild(pid, required(str(body(raw), "childId"), "childId"));
                String code;
                do { code = String.format("%06d", random.nextInt(1_000_000)); } while (!issuedCodes.add(code));
                String expires = Instant.now().plus(Duration.ofMinutes(15)).truncatedTo(ChronoUnit.SECONDS).toString();
                return ok(obj("code", code, "expiresAt", expires, "childAppUrl", null));
            }
            case "PUT parent/children/{id}/base-budget": {
                JsonObject c = ownChild(pid, id);
                Integer minutes = num(body(raw), "minutes");
                if (minutes == null) throw new ApiError(400, "Câmpul minutes este obligatoriu");
                if (minutes < 0) throw new ApiError(400, "Minutele nu pot fi negative");
                c.addProperty("base_weekly_minutes", minutes);
                return ok(obj("ok", true, "baseWeeklyMinutes", minutes));
            }
            case "PUT parent/children/{id}/settings-pin": {
                JsonObject c = ownChild(pid, id);
                String pin = str(body(raw), "pin");
                if (pin == null || !pin.matches("[0-9]{4}")) throw new ApiError(400, "PIN-ul trebuie să aibă exact 4 cifre");
                c.addProperty("settings_pin", pin);
                return ok(obj("ok", true));
            }
            case "GET parent/children/{id}/tasks": ownChild(pid, id); return ok(obj("tasks", array(activeTasks(id))));
            case "GET parent/tasks/pending": return ok(obj("pending", array(pendingFor(pid))));
            case "POST parent/tasks/approve": {
                JsonObject b = body(raw);
                String completionId = required(str(b, "completionId"), "completionId");
                JsonElement approved = b.get("approved");
                if (approved == null || !approved.isJsonPrimitive() || !approved.getAsJsonPrimitive().isBoolean())
                    throw new ApiError(400, "Câmpul approved trebuie să fie true sau false");
                JsonObject cmp = find(completions, "id", completionId);
                if (cmp == null || !"pending".equals(s(cmp, "status")) || !ownsChild(pid, s(cmp, "child_id")))
                    throw new ApiError(404, "Sarcina trimisă nu a fost găsită");
                String status = approved.getAsBoolean() ? "approved" : "rejected";
                cmp.addProperty("status", status);
                cmp.addProperty("rejection_reason", str(b, "rejectionReason"));
                return ok(obj("status", status));
            }
            case "POST parent/tasks/activate": {
                JsonObject b = body(raw);
                String taskId = required(str(b, "taskId"), "taskId");
                String childId = required(str(b, "childId"), "childId");
                ownChild(pid, childId);
                JsonObject task = libraryTask(taskId);
                if (task == null) throw new ApiError(404, "Sarcina nu a fost găsită");
                Integer reward = num(b, "minutesReward");
                if (reward != null && reward < 0) throw new ApiError(400, "Recompensa nu poate fi negativă");
                String frequency = str(b, "frequency");
                JsonObject at = obj("id", "ct" + (++seq), "child_id", childId, "task_id", taskId,
                        "reward_minutes", reward != null ? reward : i(task, "reward_minutes"),
                        "frequency", blank(frequency) ? "daily" : frequency);
                activeTasks.add(at);
                return new Reply(201, obj("childTaskId", s(at, "id")));
            }
            case "DELETE parent/tasks/{id}": {
                JsonObject at = find(activeTasks, "id", id);
                if (at == null || !ownsChild(pid, s(at, "child_id"))) throw new ApiError(404, "Sarcina nu a fost găsită");
                activeTasks.remove(at);
                return ok(obj("ok", true));
            }
            case "PUT parent/fcm-token": {
                String token = str(body(raw), "fcmToken");
                if (blank(token)) throw new ApiError(400, "Câmpul fcmToken este obligatoriu");
                find(parents, "id", pid).addProperty("fcm_token", token);
                return ok(obj("ok", true));
            }
            default: throw new ApiError(404, "Rută necunoscută");
        }
    }

    private Reply register(JsonObject b) {
        String name = str(b, "name"), email = str(b, "email"), password = str(b, "password");
        if (blank(name) || blank(email) || blank(password)) throw new ApiError(400, "Numele, emailul și parola sunt obligatorii");
        if (parentByEmail(email) != null) throw new ApiError(409, "Există deja un cont cu acest email");
        JsonObject p = obj("id", "p" + (++seq), "name", name.trim(), "email", email.trim(), "password", password);
        parents.add(p);
        return new Reply(201, session(p));
    }

    private Reply login(JsonObject b) {
        String email = str(b, "email"), password = str(b, "password");
        if (blank(email) || blank(password)) throw new ApiError(400, "Emailul și parola sunt obligatorii");
        JsonObject p = parentByEmail(email);
        if (p == null || !password.equals(s(p, "password"))) throw new ApiError(401, "Email sau parolă greșită");
        return ok(session(p));
    }

    /** A fresh access token (accepted from now on) and refresh token for the parent. */
    private JsonObject session(JsonObject p) {
        String access = UUID.randomUUID().toString();
        tokens.put(access, s(p, "id"));
        return obj("parent", obj("id", s(p, "id"), "name", s(p, "name"), "email", s(p, "email")),
                "accessToken", access, "refreshToken", UUID.randomUUID().toString());
    }

    private String authenticate(String header) {
        String pid = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7).trim()) : null;
        if (pid == null) throw new ApiError(401, "Neautorizat: autentificați-vă din nou");
        return pid;
    }

    private void servePhoto(HttpExchange ex, String name) throws IOException {
        Path file;
        try { file = photosDir.resolve(name).normalize(); } catch (InvalidPathException e) { file = null; }
        if (name.isEmpty() || file == null || !file.startsWith(photosDir) || !Files.isRegularFile(file)) {
            send(ex, 404, JSON, obj("error", "Fotografia nu a fost găsită").toString().getBytes(UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    // ── State helpers ───────────────────────────────────────────────────────
    /** weekly_budget = base_weekly_minutes + reward minutes of the child's approved completions. */
    private JsonObject childDto(JsonObject c) {
        int base = i(c, "base_weekly_minutes"), earned = 0;
        for (JsonElement e : completions) {
            JsonObject cmp = e.getAsJsonObject();
            if (s(c, "id").equals(s(cmp, "child_id")) && "approved".equals(s(cmp, "status"))) earned += i(cmp, "reward_minutes");
        }
        return obj("id", s(c, "id"), "name", s(c, "name"), "age", c.get("age"), "weekly_budget", base + earned,
                "weekly_used", i(c, "weekly_used"), "base_weekly_minutes", base);
    }

    private JsonObject activeDto(JsonObject at) {
        JsonObject task = libraryTask(s(at, "task_id"));
        return obj("id", s(at, "id"), "name", s(task, "name"), "category", s(task, "category"),
                "reward_minutes", i(at, "reward_minutes"), "verify_method", s(task, "verify_method"),
                "frequency", s(at, "frequency"));
    }

    /** Pending completions of the given parent's children, or of everyone when parentId is null. */
    private List<JsonObject> pendingFor(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : completions) {
            JsonObject cmp = e.getAsJsonObject(), c = find(children, "id", s(cmp, "child_id"));
            if (!"pending".equals(s(cmp, "status")) || c == null) continue;
            if (parentId != null && !parentId.equals(s(c, "parent_id"))) continue;
            JsonObject task = libraryTask(s(cmp, "task_id"));
            String photo = s(cmp, "photoUrl");
            out.add(obj("completion_id", s(cmp, "id"), "task_name", s(task, "name"), "category", s(task, "category"),
                    "child_id", s(c, "id"), "child_name", s(c, "name"), "submitted_at", s(cmp, "submitted_at"),
                    "photoUrl", photo == null || photo.startsWith("http") ? photo : origin() + photo.replaceFirst("^/+", ""),
                    "reward_minutes", i(cmp, "reward_minutes")));
        }
        return out;
    }

    private JsonObject ownChild(String parentId, String childId) {
        if (ownsChild(parentId, childId)) return find(children, "id", childId);
        throw new ApiError(404, "Copilul nu a fost găsit");
    }

    private boolean ownsChild(String parentId, String childId) {
        JsonObject c = find(children, "id", childId);
        return c != null && parentId.equals(s(c, "parent_id"));
    }

    private JsonObject libraryTask(String taskId) {
        for (Map.Entry<String, JsonElement> cat : library.entrySet()) {
            JsonObject t = find(cat.getValue().getAsJsonArray(), "id", taskId);
            if (t != null) return t;
        }
        return null;
    }

    private JsonObject parentByEmail(String email) {
        for (JsonElement e : parents)
            if (email != null && email.trim().equalsIgnoreCase(s(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonElement e : arr) if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    // ── JSON helpers ────────────────────────────────────────────────────────
    /** Seed/state reads: s() a string or null, i() an int or 0. */
    private static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    private static int i(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    private static JsonObject body(String raw) {
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) { /* answered with 400 below */ }
        throw new ApiError(400, "JSON invalid");
    }

    /** A request text field: null when absent or null, 400 when not a string. */
    private static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) throw new ApiError(400, "Câmpul " + k + " trebuie să fie text");
        return e.getAsString();
    }

    /** A request number field: null when absent or null, 400 when not a whole number. */
    private static Integer num(JsonObject b, String k) {
        JsonElement e = b.get(k);
        if (e == null || e.isJsonNull()) return null;
        try {
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsBigDecimal().intValueExact();
        } catch (ArithmeticException ignored) { /* answered with 400 below */ }
        throw new ApiError(400, "Câmpul " + k + " trebuie să fie un număr întreg");
    }

    private static String required(String v, String k) { if (blank(v)) throw new ApiError(400, "Câmpul " + k + " este obligatoriu"); return v; }

    private static boolean blank(String v) { return v == null || v.isBlank(); }
    private static Reply ok(JsonObject body) { return new Reply(200, body); }
    private static JsonArray array(List<JsonObject> items) { JsonArray a = new JsonArray(); items.forEach(a::add); return a; }

    /** obj("k1", v1, "k2", v2, ...): values may be JSON elements, strings, numbers, booleans or null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) o.add((String) kv[n], value(kv[n + 1]));
        return o;
    }

    private static JsonElement value(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number num) return new JsonPrimitive(num);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(v.toString());
    }


    /** Args: [port (default 8080)] [seed path (default stubs/seed.json)]. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStub stub = start(port, Path.of(args.length > 1 ? args[1] : "stubs/seed.json"));
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }
}
