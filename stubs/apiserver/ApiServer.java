// Stand-in for the vendor's cloud API (its hosts can't be reached here): an in-process HTTP server keeping its state in memory.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the paths of app/api (AuthApi, ConfigApi, RoastApi, RoastApi2, CrmApi, EcPayApi) that the
 * app calls. Start it with {@code ApiServer.start(0)} (returns the bound port) and point the app at it
 * with -Dmars.apiUrl=http://127.0.0.1:PORT -Dmars.webUrl=http://127.0.0.1:PORT; {@code stop()} ends it.
 * Alone: {@code java -cp <classes>:<gson.jar> apiserver.ApiServer [port] [data.json]}.
 * Seed data (official profiles, coupons, messages, current app version) comes from apiserver-data.json;
 * firmware images for the roaster (GET /firmwareupdate/<file>) from the folder firmwareupdate beside it.
 * Every reply is the app's envelope: {"status":1,"resultBody":{...}}, or status 0 with errorList/error.
 * Mail is not sent: it is recorded and can be read with {@link #sentMails()}.
 */
public final class ApiServer {
    // Error codes: taken from those app/response/ErrorMessages.kt knows; the meaning is this server's.
    static final int BAD_INPUT = 1, NO_AUTH = 2, EMAIL_TAKEN = 3, BAD_LOGIN = 4, NOT_FOUND = 5, BAD_COUPON = 7,
            COUPON_USED = 8, RECEIPT_UNVERIFIABLE = 9, LIMIT_REACHED = 10, DEACTIVATED = 11, SERVER_ERROR = 9999;

    /** An answer with status 0; http is the HTTP status it goes out with. */
    static final class Fail extends RuntimeException {
        final int http, code;

        Fail(int code, String msg) {
            this(200, code, msg);
        }

        Fail(int http, int code, String msg) {
            super(msg, null, false, false);
            this.http = http;
            this.code = code;
        }
    }

    static final class Account {
        final String id = UUID.randomUUID().toString();
        String email, salt, hash, nickname = "", gender = "X", regionCode, areaCode, phoneNumber, birthDate;
        /** The lowest tier of a registered user (ROLE_LV0 is what the app assumes without a user). */
        String group = "ROLE_LV1";
        int userStatus; // 0 until the e-mail is validated, then 1
        boolean active = true;
        final Map<String, JsonObject> profiles = new LinkedHashMap<>(), results = new LinkedHashMap<>(),
                profileInbox = new LinkedHashMap<>(), resultInbox = new LinkedHashMap<>();
        final Set<String> readMessages = new HashSet<>(), usedCoupons = new HashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
        final JsonArray vipSources = new JsonArray();
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    record Route(String method, Pattern pattern, List<String> names, Handler handler) {
    }

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static ApiServer current;

    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Map<String, JsonObject>> seeds = new HashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>(), byId = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), mailCodes = new HashMap<>();
    private final Map<String, JsonObject> guestResults = new LinkedHashMap<>(), shareLinks = new HashMap<>(),
            topics = new LinkedHashMap<>(), roasterMeta = new HashMap<>(), tasks = new HashMap<>();
    private final Map<String, Set<String>> guestRead = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** Google Play's sales (purchase token -> product), what a real server asks Play about; empty unless a test sells. */
    private final Map<String, String> playSales = new HashMap<>();
    private final List<Map<String, String>> mails = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int orderSeq = 1;
    private HttpServer http;
    private ExecutorService executor;

    //region Start, stop, main
    /** Starts the server on 127.0.0.1 (port 0: any free port), replacing a running one; returns the port. */
    public static synchronized int start(int port) {
        return start(port, null);
    }

    public static synchronized int start(int port, Path dataFile) {
        stop();
        try {
            ApiServer s = new ApiServer(loadData(dataFile));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.executor = Executors.newFixedThreadPool(4, run -> {
                Thread t = new Thread(run, "apiserver");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.executor);
            s.http.createContext("/", s::serve);
            s.http.start();
            current = s;
            return s.http.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current.executor.shutdownNow();
            current = null;
        }
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:40123, or null. */
    public static synchronized String url() {
        return current == null ? null : "http://127.0.0.1:" + current.http.getAddress().getPort();
    }

    /** The mails the server would have sent (to, subject, body), oldest first. */
    public static List<Map<String, String>> sentMails() {
        ApiServer s;
        synchronized (ApiServer.class) {
            s = current;
        }
        if (s == null) return List.of();
        synchronized (s) {
            return new ArrayList<>(s.mails);
        }
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Stand-in cloud API on http://127.0.0.1:" + port
                + " (run the app with -Dmars.apiUrl=http://127.0.0.1:" + port + " -Dmars.webUrl=http://127.0.0.1:" + port + ")");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stop();
        }
    }

    static JsonObject loadData(Path file) throws IOException {
        List<Path> tries = new ArrayList<>();
        if (file != null) tries.add(file);
        if (System.getProperty("mars.apiData") != null) tries.add(Paths.get(System.getProperty("mars.apiData")));
        tries.add(Paths.get("stubs/apiserver/apiserver-data.json"));
        try { // target/classes -> ../../stubs/apiserver
            Path classes = Paths.get(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            tries.add(classes.resolve("../../stubs/apiserver/apiserver-data.json").normalize());
        } catch (Exception ignored) {
            // no code source: rely on the other places
        }
        for (Path p : tries) {
            if (Files.isRegularFile(p)) return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("apiserver-data.json")) {
            if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        throw new FileNotFoundException("apiserver-data.json not found; tried " + tries);
    }
    //endregion

    private ApiServer(JsonObject data) {
        this.data = data;
        JsonObject profiles = data.getAsJsonObject("profiles");
        for (String role : profiles.keySet()) seeds.put(role, seedMap(profiles.getAsJsonArray(role), role));
        JsonObject dist = data.getAsJsonObject("distributors");
        for (String name : dist.keySet()) seeds.put("Distributor:" + name, seedMap(dist.getAsJsonArray(name), "Distributor"));

        // AuthApi
        on("POST", "/api/authn/signup/v3", this::signUp);
        on("POST", "/api/authn/signInByEmail/v3", this::signIn);
        on("PATCH", "/api/authn/user", r -> {
            Account a = r.user();
            applyUserFields(a, r.body());
            return obj("user", userJson(a, r.token()));
        });
        on("POST", "/api/authn/user/token", r -> obj("user", userJson(r.user(), r.token())));
        on("GET", "/api/authn/user/token/coupon/task/{taskId}", r -> task(r, "coupon"));
        on("GET", "/api/authn/user/token/subscribe/task/{taskId}", r -> task(r, "subscribe"));
        on("POST", "/api/authn/sendForgotpasswordMail", this::forgotPassword);
        on("PATCH", "/api/authn/updatePassword", this::updatePassword);
        on("DELETE", "/api/authn/user/active", this::deactivate);
        on("POST", "/api/authn/sendValidationMail", this::validationMail);
        // Targets of the links in the recorded mails.
        on("GET", "/api/authn/validate/{code}", this::validate);
        on("POST", "/api/authn/resetPassword", this::resetPassword);

        // ConfigApi
        on("POST", "/api/mobile-config/client/serverList/v2",
                r -> obj("result", obj("rootApi", base(r), "ecAddress", base(r)), "region", or(str(r.body(), "region"), "TW")));
        on("POST", "/api/mobile-config/client/checkForUpdates", this::checkForUpdates);

        // RoastApi and RoastApi2: the user's profiles and results
        on("POST", "/api/roast/user/profiles/get", r -> {
            Account a = r.user();
            JsonObject q = r.body(), list = page(a.profiles.values(), q, p -> matches(p, q, false), "customUserOrder", false);
            list.addProperty("userTotalSize", a.profiles.size());
            list.addProperty("userLimitSize", limit(a));
            return obj("profiles", list);
        });
        on("POST", "/api/roast/user/profile/post", this::postProfile);
        on("DELETE", "/api/roast/user/profile/delete/{id}", r -> obj("profile", remove(r.user().profiles, r.path("id"), "profile")));
        on("POST", "/api/roast/result/post/v2", r -> postResult(r, r.user().results));
        on("POST", "/api/roast/guest/result/v2", r -> postResult(r, guestResults));
        on("PATCH", "/api/roast/result/patch/v2/{id}", this::patchResult);
        on("DELETE", "/api/roast/result/delete/{id}", r -> obj("result", idOnly(remove(r.user().results, r.path("id"), "result"))));
        on("POST", "/api/roast/results/get", r -> {
            Account a = r.user();
            JsonObject q = r.body(), list = page(a.results.values(), q, x -> matches(x, q, true), "createDate", true);
            list.addProperty("userTotalSize", a.results.size());
            list.addProperty("userLimitSize", limit(a));
            return obj("results", list);
        });
        on("POST", "/api/roast/result/sendEmail", this::exportResults);

        // Sharing between accounts and by link
        on("POST", "/api/roast/user/profile/share/inbox", this::shareProfile);
        on("POST", "/api/roast/user/profiles/share/inbox/get", r -> {
            JsonObject q = r.body();
            return obj("profiles", page(r.user().profileInbox.values(), q, p -> matches(p, q, false), "receivedDateTime", true));
        });
        on("POST", "/api/roast/url/post", this::postShareUrl);
        on("GET", "/api/roast/url/profile/share/inbox", this::openShareUrl);
        on("POST", "/api/roast/result/share", this::shareResult);
        on("POST", "/api/roast/results/share/get", r -> {
            JsonObject q = r.body();
            return obj("results", page(r.user().resultInbox.values(), q, x -> matches(x, q, true), "receivedDateTime", true));
        });
        on("DELETE", "/api/roast/user/profile/share/inbox/{id}", r -> {
            remove(r.user().profileInbox, r.path("id"), "shared profile");
            return obj("profile", obj("profileId", r.path("id"), "deleted", true));
        });
        on("DELETE", "/api/roast/result/share/delete/{id}",
                r -> obj("result", idOnly(remove(r.user().resultInbox, r.path("id"), "shared result"))));

        // Official lists from the seed data
        on("POST", "/api/roast/advance/profiles/get", r -> officialList(r, "Advance", false));
        on("POST", "/api/roast/contest/profiles/get", r -> officialList(r, "Contest", false));
        on("POST", "/api/roast/advance/profiles/recommend/get", r -> officialList(r, "Advance", true));
        on("POST", "/api/roast/contest/profiles/recommend/get", r -> officialList(r, "Contest", true));
        on("POST", "/api/roastapi/roast/master/profiles/get", r -> officialList(r, "Master", false));
        on("POST", "/api/roast/distributor/profiles/get",
                r -> officialList(r, "Distributor:" + or(str(r.body(), "distributor"), ""), false));
        on("GET", "/api/roast/advance/profile/{id}", r -> obj("profile", seedProfile("Advance", r.path("id"))));
        on("GET", "/api/roast/contest/profile/{id}", r -> obj("profile", seedProfile("Contest", r.path("id"))));

        // Roaster cleaning counters
        on("POST", "/api/roast/roaster/meta0/get", r -> roasterMeta(r, false));
        on("PUT", "/api/roast/roaster/meta0", r -> roasterMeta(r, true));

        // CrmApi
        on("GET", "/api/crm/message/{messageID}", this::messageById);
        on("POST", "/api/crm/message/user/get", r -> messageList(r, r.user().readMessages));
        on("POST", "/api/crm/message/guest/get", r -> messageList(r, guestRead(need(r.body(), "mobileMac"))));
        on("DELETE", "/api/crm/message/user/list/unread", r -> markAllRead(r.user().readMessages));
        on("DELETE", "/api/crm/message/guest/{phoneUid}/list/unread", r -> markAllRead(guestRead(r.path("phoneUid"))));
        on("POST", "/api/crm/topic/{serviceName}/subscribe/guest", r -> subscribe(r, false));
        on("POST", "/api/crm/topic/{serviceName}/subscribe/user", r -> subscribe(r, true));
        on("POST", "/api/crm/feedback/formFromWeb", this::feedback);
        on("POST", "/api/crm/vipCoupon/apply", this::applyCoupon);

        // EcPayApi
        on("GET", "/api/ec-pay/order/subscribe", r -> {
            JsonArray orders = new JsonArray();
            r.user().orders.forEach(o -> orders.add(o.deepCopy()));
            return obj("orders", orders);
        });
        on("POST", "/api/ec-pay/order/subscribe", this::createOrder);
        on("POST", "/api/ec-pay/order/subscribe/{subscribeOrderId}/pay", this::payOrder);
        on("POST", "/api/ec-pay/order/subscribe/receipt", this::submitReceipt);
    }

    //region HTTP plumbing
    private void on(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile(template.replaceAll("\\{\\w+}", "([^/]+)")), names, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getRawPath().startsWith("/firmwareupdate/")) {
            firmware(ex);
            return;
        }
        int status = 200;
        JsonObject out;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getRawPath();
            Req req = null;
            boolean known = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                known = true;
                if (route.method.equals(ex.getRequestMethod())) {
                    req = new Req(ex, route, m, raw);
                    break;
                }
            }
            if (req == null) {
                throw new Fail(known ? 405 : 404, NOT_FOUND, (known ? "method not allowed: " : "no such path: ") + path);
            }
            JsonObject body;
            synchronized (this) {
                body = req.route.handler.handle(req);
            }
            out = obj("status", 1, "resultBody", body);
        } catch (Fail f) {
            status = f.http;
            out = error(f.code, f.getMessage());
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException e) {
            status = 400;
            out = error(BAD_INPUT, "malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = error(SERVER_ERROR, e.toString());
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * GET /firmwareupdate/<file> (the firmware host, which follows mars.webUrl): the image file of that
     * name from stubs/apiserver/firmwareupdate, or 404.
     */
    private static void firmware(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getRawPath().substring("/firmwareupdate/".length());
        Path file = null;
        if (name.matches("\\w[\\w.-]*") && "GET".equals(ex.getRequestMethod())) {
            List<Path> dirs = new ArrayList<>(List.of(Paths.get("stubs/apiserver/firmwareupdate")));
            try { // target/classes -> ../../stubs/apiserver
                Path classes = Paths.get(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                dirs.add(classes.resolve("../../stubs/apiserver/firmwareupdate").normalize());
            } catch (Exception ignored) {
                // no code source: the working directory only
            }
            for (Path dir : dirs) {
                if (file == null && Files.isRegularFile(dir.resolve(name))) file = dir.resolve(name);
            }
        }
        byte[] bytes = file == null ? null : Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (bytes != null) os.write(bytes);
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject e = obj("errorCode", code, "errorMsg", msg);
        JsonArray list = new JsonArray();
        list.add(e);
        return obj("status", 0, "errorList", list, "error", e.deepCopy());
    }

    /** One request: path and query values, the JSON body and the caller's account. */
    final class Req {
        final HttpExchange ex;
        final Route route;
        final Matcher m;
        final String raw;
        private JsonObject body;

        Req(HttpExchange ex, Route route, Matcher m, String raw) {
            this.ex = ex;
            this.route = route;
            this.m = m;
            this.raw = raw;
        }

        String path(String name) {
            return URLDecoder.decode(m.group(route.names.indexOf(name) + 1), StandardCharsets.UTF_8);
        }

        String query(String name) {
            String q = ex.getRequestURI().getRawQuery();
            if (q == null) return null;
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        JsonObject body() {
            if (body == null) {
                JsonElement e = raw.isBlank() ? null : JsonParser.parseString(raw);
                if (e != null && !e.isJsonNull() && !e.isJsonObject()) throw new Fail(400, BAD_INPUT, "a JSON object is expected");
                body = e == null || e.isJsonNull() ? new JsonObject() : e.getAsJsonObject();
            }
            return body;
        }

        /** From "Authorization: Token|Bearer x", a "Token" header, or the body's tokenid (PasswordChange). */
        String token() {
            String t = ex.getRequestHeaders().getFirst("Authorization");
            if (t != null) t = t.trim().replaceFirst("(?i)^(token|bearer)\\s*", "");
            if (blank(t)) t = ex.getRequestHeaders().getFirst("Token");
            if (blank(t) && "PATCH".equals(ex.getRequestMethod())) t = str(body(), "tokenid");
            return blank(t) ? null : t.trim();
        }

        Account optUser() {
            String t = token();
            Account a = t == null ? null : byId.get(tokens.get(t));
            return a != null && a.active ? a : null;
        }

        Account user() {
            Account a = optUser();
            if (a == null) throw new Fail(401, NO_AUTH, "sign in first: missing or unknown token");
            return a;
        }
    }

    private String base(Req r) {
        String host = r.ex.getRequestHeaders().getFirst("Host");
        return "http://" + (blank(host) ? "127.0.0.1:" + http.getAddress().getPort() : host);
    }
    //endregion

    //region JSON, time and crypto helpers
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonElement get(JsonObject o, String path) {
        JsonElement cur = o;
        for (String key : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(key);
        }
        return cur == null || cur.isJsonNull() ? null : cur;
    }

    static String str(JsonObject o, String path) {
        JsonElement e = get(o, path);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static Double num(JsonObject o, String path) {
        try {
            JsonElement e = get(o, path);
            return e != null && e.isJsonPrimitive() ? e.getAsDouble() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String> strList(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = get(o, key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.isJsonNull() ? null : x.getAsString()));
        return out;
    }

    static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (blank(v)) throw new Fail(BAD_INPUT, key + " is required");
        return v.trim();
    }

    static boolean blank(String s) {
        return s == null || s.isBlank() || s.equals("null");
    }

    static String or(String s, String fallback) {
        return blank(s) ? fallback : s;
    }

    static String now() {
        return ISO.format(Instant.now());
    }

    /** Reads ISO 8601 (with or without offset), yyyy-MM-dd, epoch millis, or Gson's default Date text. */
    static Instant parseDate(String s) {
        if (blank(s)) return null;
        s = s.trim();
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (DateTimeException ignored) {
            // next form
        }
        try {
            return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (DateTimeException ignored) {
            // next form
        }
        if (s.matches("-?\\d{9,}")) return Instant.ofEpochMilli(Long.parseLong(s));
        String t = s.replace('\u202f', ' ').replace('\u00a0', ' ');
        for (String f : new String[]{"MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f, Locale.US);
                df.setLenient(false);
                return df.parse(t).toInstant();
            } catch (ParseException ignored) {
                // next form
            }
        }
        return null;
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
    //endregion

    //region Lists: filters, sorting, paging
    /** Sorts by the request's sortArray ([{key,value}]) or sortMap ({key: ASC|DESC}), then cuts page/size. */
    static JsonObject page(Collection<JsonObject> all, JsonObject q, Predicate<JsonObject> filter, String defaultKey, boolean defaultDesc) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : all) if (filter.test(o)) hits.add(o);
        List<String[]> keys = new ArrayList<>();
        JsonElement sortArray = get(q, "sortArray"), sortMap = get(q, "sortMap");
        if (sortArray != null && sortArray.isJsonArray()) {
            for (JsonElement e : sortArray.getAsJsonArray()) {
                if (e.isJsonObject()) keys.add(new String[]{str(e.getAsJsonObject(), "key"), str(e.getAsJsonObject(), "value")});
            }
        }
        if (sortMap != null && sortMap.isJsonObject()) {
            sortMap.getAsJsonObject().entrySet().stream().filter(e -> !e.getValue().isJsonNull())
                    .forEach(e -> keys.add(new String[]{e.getKey(), e.getValue().getAsString()}));
        }
        if (keys.isEmpty()) keys.add(new String[]{defaultKey, defaultDesc ? "DESC" : "ASC"});
        Comparator<JsonObject> order = (a, b) -> 0;
        for (String[] k : keys) {
            if (k[0] == null) continue;
            Comparator<JsonObject> one = Comparator.comparing((JsonObject o) -> sortValue(o, k[0]), Comparator.nullsFirst(Comparator.naturalOrder()));
            order = order.thenComparing("DESC".equalsIgnoreCase(k[1]) ? one.reversed() : one);
        }
        hits.sort(order);
        Double sizeQ = num(q, "size"), pageQ = num(q, "page");
        int size = sizeQ == null ? 20 : Math.max(1, Math.min(500, sizeQ.intValue()));
        int from = (int) Math.min(hits.size(), (long) Math.max(0, pageQ == null ? 0 : pageQ.intValue()) * size);
        JsonArray content = new JsonArray();
        hits.subList(from, Math.min(hits.size(), from + size)).forEach(o -> content.add(o.deepCopy()));
        return obj("total", hits.size(), "content", content);
    }

    static Double sortValue(JsonObject o, String key) {
        if (key.endsWith("Date") || key.endsWith("DateTime")) {
            Instant t = parseDate(str(o, key));
            if (t == null && key.equals("createDate")) return num(o, "createTimestamp");
            return t == null ? null : (double) t.toEpochMilli();
        }
        return num(o, key);
    }

    /**
     * The filters of GetSearchByPaging / GetByPaging / RoastRequest. A result (RoastRecord) keeps its
     * profile under "profile" and its bean data under "usersData".
     */
    static boolean matches(JsonObject it, JsonObject q, boolean isResult) {
        String prof = isResult ? "profile." : "", user = isResult ? "usersData." : "";
        String model = str(q, "model");
        if (model != null && !model.equals(str(it, prof + "supportModel"))) return false;
        String type = str(q, "structType");
        if (type != null && !type.equals(or(str(it, "structType"), "Roast"))) return false;
        Double version = num(q, "structVersion"), itVersion = num(it, "structVersion");
        if (version != null && !version.equals(itVersion == null ? 1.0 : itVersion)) return false;
        String voltage = str(q, "voltage"), itVoltage = str(it, "supportVoltage");
        if (!isResult && voltage != null && !voltage.equals("GA") && itVoltage != null
                && !itVoltage.equals("GA") && !itVoltage.equals(voltage)) return false;
        // RoastRequest always carries its default rawBeanWeight 100, so only GetSearchByPaging's is read.
        Double weight = num(it, user + "rawBeanWeight");
        if (q.has("lowOfRawBeanWeight") && weight != null) {
            Double exact = num(q, "rawBeanWeight"), low = num(q, "lowOfRawBeanWeight"), high = num(q, "upperOfRawBeanWeight");
            if (exact != null ? weight.doubleValue() != exact : (low != null && weight < low) || (high != null && weight > high)) return false;
        }
        List<String> processes = strList(q, "beanProcessSet");
        if (!processes.isEmpty() && !processes.contains("GA") && !processes.contains(str(it, user + "coffeeRawBean.process"))) return false;
        String region = str(q, "beanRegion");
        if (region != null && !region.equals("GA") && !region.equals(str(it, user + "coffeeRawBean.region"))) return false;
        List<String> degrees = strList(q, "expectedRoastLevelSetOfBeanShell");
        if (!degrees.isEmpty() && !degrees.contains("GA")) {
            Double shell = num(it, prof + "expectedResult.roastDegreeShell");
            // RoastDegree: Light 61..100, Medium 51..60, Dark 0..50
            if (shell == null || degrees.stream().noneMatch(d -> "Light".equals(d) ? shell >= 61 : "Medium".equals(d)
                    ? shell >= 51 && shell <= 60 : "Dark".equals(d) && shell <= 50)) return false;
        }
        Instant created = parseDate(str(it, "createDate"));
        Instant after = parseDate(str(q, "afterCreateDate")), before = parseDate(str(q, "beforeCreateDate"));
        if (after != null && (created == null || created.isBefore(after))) return false;
        if (before != null && (created == null || created.isAfter(before))) return false;
        String period = str(q, "timePeriod");
        int days = period == null ? 0 : switch (period) {
            case "OneWeek" -> 7;
            case "OneMonth" -> 30;
            case "OneSeason" -> 91;
            case "HalfYear" -> 182;
            default -> 0;
        };
        return days == 0 || (created != null && !created.isBefore(Instant.now().minus(Duration.ofDays(days))));
    }

    static JsonObject remove(Map<String, JsonObject> from, String id, String what) {
        JsonObject o = from.remove(id);
        if (o == null) throw new Fail(NOT_FOUND, "no " + what + " with id " + id);
        return o;
    }

    static JsonObject owned(Map<String, JsonObject> in, String id, String what) {
        JsonObject o = in.get(id);
        if (o == null) throw new Fail(NOT_FOUND, "you have no " + what + " with id " + id);
        return o;
    }

    static JsonObject idOnly(JsonObject o) {
        return obj("resultId", str(o, "resultId"), "deleted", true);
    }

    /** Profiles a group may keep (com.norlabex.mars.beans.auth.Groups.recordLimit). */
    static int limit(Account a) {
        return switch (a.group) {
            case "ROLE_LV2" -> 30;
            case "ROLE_LV3" -> 50;
            case "ROLE_VIP1", "ROLE_VIP2", "ROLE_VIP3", "ROLE_ADMIN" -> 100;
            default -> 20;
        };
    }
    //endregion

    //region Accounts
    static JsonObject userJson(Account a, String token) {
        JsonArray groups = new JsonArray();
        groups.add(a.group);
        return obj("id", a.id, "email", a.email, "tokenid", token == null ? "" : token, "nickname", a.nickname,
                "phone", obj("countryCode", a.regionCode, "phoneCode", a.areaCode, "phoneNumber", a.phoneNumber),
                "region", obj("countryCode", a.regionCode), "userStatus", a.userStatus, "gender", a.gender,
                "birthDate", a.birthDate, "groups", groups, "experiences", 0, "vipSourceList", a.vipSources);
    }

    static String email(String e) {
        e = e.trim().toLowerCase(Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(BAD_INPUT, "not an e-mail address: " + e);
        return e;
    }

    private void setPassword(Account a, String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw new Fail(BAD_INPUT, "the password needs 6 to 20 characters");
        }
        a.salt = randomHex(16);
        a.hash = sha256(a.salt + password);
    }

    static boolean passwordMatches(Account a, String password) {
        return password != null && MessageDigest.isEqual(sha256(a.salt + password).getBytes(StandardCharsets.UTF_8),
                a.hash.getBytes(StandardCharsets.UTF_8));
    }

    /** The fields of RegisterRequest (sign-up and user update); the e-mail never changes here. */
    static void applyUserFields(Account a, JsonObject b) {
        if (str(b, "nickname") != null) a.nickname = str(b, "nickname").trim();
        String gender = str(b, "gender");
        if (gender != null) {
            if (!Set.of("X", "M", "F").contains(gender)) throw new Fail(BAD_INPUT, "gender must be X, M or F");
            a.gender = gender;
        }
        if (b.has("birthDate")) {
            Instant t = parseDate(str(b, "birthDate"));
            if (str(b, "birthDate") != null && (t == null || t.isAfter(Instant.now()))) throw new Fail(BAD_INPUT, "invalid birthDate");
            a.birthDate = t == null ? null : ISO.format(t);
        }
        String phone = str(b, "phoneNumber");
        if (!blank(phone) && !phone.matches("[0-9 \\-]{4,20}")) throw new Fail(BAD_INPUT, "invalid phoneNumber");
        if (phone != null) a.phoneNumber = phone;
        if (str(b, "areaCode") != null) a.areaCode = str(b, "areaCode");
        if (str(b, "regionCode") != null) a.regionCode = str(b, "regionCode");
    }

    private Account byMail(JsonObject b) {
        Account a = byEmail.get(email(need(b, "email")));
        if (a == null || !a.active) throw new Fail(NOT_FOUND, "no active account with that e-mail");
        return a;
    }

    private void mail(String to, String subject, String body) {
        mails.add(Map.of("to", to, "subject", subject, "body", body));
    }

    private void sendValidation(Account a, Req r) {
        String code = randomHex(16);
        mailCodes.put("validate:" + code, a.id);
        mail(a.email, "Confirm your e-mail", "Open " + base(r) + "/api/authn/validate/" + code + " to confirm " + a.email + ".");
    }

    private void revokeTokens(Account a, String keep) {
        tokens.entrySet().removeIf(e -> e.getValue().equals(a.id) && !e.getKey().equals(keep));
    }

    private JsonObject signUp(Req r) {
        JsonObject b = r.body();
        String email = email(need(b, "email"));
        if (byEmail.containsKey(email)) throw new Fail(EMAIL_TAKEN, email + " is already registered");
        Account a = new Account();
        a.email = email;
        setPassword(a, str(b, "password"));
        applyUserFields(a, b);
        byEmail.put(email, a);
        byId.put(a.id, a);
        sendValidation(a, r);
        return obj("user", userJson(a, null));
    }

    private JsonObject signIn(Req r) {
        JsonObject b = r.body();
        Account a = byEmail.get(email(need(b, "email")));
        if (a == null || !passwordMatches(a, str(b, "password"))) throw new Fail(BAD_LOGIN, "wrong e-mail or password");
        if (!a.active) throw new Fail(DEACTIVATED, "this account was deactivated");
        String token = randomHex(32);
        tokens.put(token, a.id);
        return obj("user", userJson(a, token));
    }

    private JsonObject updatePassword(Req r) {
        Account a = r.user();
        if (!passwordMatches(a, str(r.body(), "oldPassword"))) throw new Fail(BAD_LOGIN, "the old password is wrong");
        setPassword(a, str(r.body(), "password"));
        revokeTokens(a, r.token());
        return obj("user", userJson(a, r.token()));
    }

    private JsonObject deactivate(Req r) {
        Account a = r.user();
        if (!passwordMatches(a, str(r.body(), "password"))) throw new Fail(BAD_LOGIN, "wrong password");
        a.active = false;
        revokeTokens(a, null);
        return obj("result", true, "userId", a.id);
    }

    private JsonObject forgotPassword(Req r) {
        Account a = byMail(r.body());
        String code = randomHex(16);
        mailCodes.put("reset:" + code, a.id);
        mail(a.email, "Reset your password", "POST " + base(r) + "/api/authn/resetPassword with {\"code\":\"" + code
                + "\",\"password\":\"<new password>\"} to set a new password.");
        return obj("result", true, "mailTo", a.email);
    }

    private JsonObject resetPassword(Req r) {
        Account a = byId.get(mailCodes.get("reset:" + need(r.body(), "code")));
        if (a == null) throw new Fail(NOT_FOUND, "unknown or used reset code");
        setPassword(a, str(r.body(), "password"));
        mailCodes.remove("reset:" + need(r.body(), "code"));
        revokeTokens(a, null);
        return obj("result", true);
    }

    private JsonObject validationMail(Req r) {
        Account a = byMail(r.body());
        if (a.userStatus == 1) return obj("result", true, "validated", true);
        sendValidation(a, r);
        return obj("result", true, "mailTo", a.email);
    }

    private JsonObject validate(Req r) {
        Account a = byId.get(mailCodes.remove("validate:" + r.path("code")));
        if (a == null) throw new Fail(NOT_FOUND, "unknown or used validation code");
        a.userStatus = 1;
        return obj("user", userJson(a, null));
    }

    /** Coupon tasks come from vipCoupon/apply; subscribe tasks from a receipt that Play's records confirm. */
    private JsonObject task(Req r, String kind) {
        Account a = r.user();
        JsonObject t = tasks.get(r.path("taskId"));
        if (t == null || !kind.equals(str(t, "kind")) || !a.id.equals(str(t, "userId"))) {
            throw new Fail(NOT_FOUND, "no " + kind + " task " + r.path("taskId"));
        }
        return obj("user", userJson(a, r.token()), "task", t.deepCopy());
    }
    //endregion

    //region Config
    private JsonObject checkForUpdates(Req r) {
        JsonObject b = r.body();
        String platform = or(str(b, "platform"), "Android");
        Double latest = num(data, "currentVersion." + platform);
        if (latest == null) throw new Fail(BAD_INPUT, "unknown platform " + platform);
        Double version = num(b, "appVersion");
        return obj("result", version == null || version < latest, "currentVersion", latest.intValue(), "platform", platform);
    }
    //endregion

    //region Profiles and results
    private static Map<String, JsonObject> seedMap(JsonArray list, String role) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("profileRole", role);
            m.put(str(p, "profileId"), p);
        }
        return m;
    }

    private JsonObject seedProfile(String role, String id) {
        JsonObject p = seeds.get(role).get(id);
        if (p == null) throw new Fail(NOT_FOUND, "no " + role + " profile " + id);
        return p.deepCopy();
    }

    private JsonObject officialList(Req r, String role, boolean recommended) {
        JsonObject q = r.body();
        if (recommended) {
            // Recommendations keep the request's roaster and batch but not its roast, origin and process: the
            // input they answer with is the one used, which the app keeps as its filter.
            q = q.deepCopy();
            for (String k : List.of("expectedRoastLevelSetOfBeanShell", "beanRegion", "beanProcessSet")) q.remove(k);
        }
        JsonObject used = q;
        Collection<JsonObject> all = seeds.getOrDefault(role, Map.of()).values();
        Set<String> picks = new HashSet<>(strList(data.getAsJsonObject("recommended"), role));
        JsonObject list = page(all, q, p -> (!recommended || picks.contains(str(p, "profileId"))) && matches(p, used, false),
                "customUserOrder", false);
        return recommended ? obj("recommend", obj("input", q, "output", list)) : obj("profiles", list);
    }

    /** Stores a new profile, or replaces the caller's own profile with the same profileId. */
    private JsonObject postProfile(Req r) {
        Account a = r.user();
        JsonObject p = r.body().deepCopy();
        String id = str(p, "profileId");
        JsonObject old = id == null ? null : a.profiles.get(id);
        if (old == null) {
            if (a.profiles.size() >= limit(a)) throw new Fail(LIMIT_REACHED, a.group + " keeps at most " + limit(a) + " profiles");
            id = randomHex(12);
            p.addProperty("createDate", now());
            p.addProperty("revision", 1);
        } else {
            p.add("createDate", old.get("createDate"));
            p.addProperty("revision", num(old, "revision").intValue() + 1);
        }
        p.addProperty("profileId", id);
        p.addProperty("profileRole", "User");
        p.addProperty("updateDate", now());
        a.profiles.put(id, p);
        return obj("profile", p.deepCopy());
    }

    private JsonObject postResult(Req r, Map<String, JsonObject> into) {
        JsonObject rec = r.body().deepCopy();
        String id = randomHex(12);
        rec.addProperty("resultId", id);
        rec.addProperty("revision", 1);
        rec.addProperty("createDate", now());
        rec.addProperty("updateDate", now());
        into.put(id, rec);
        return obj("result", rec.deepCopy());
    }

    /** Takes a whole RoastResult or a PatchResult (usersData, cooling): the fields sent replace the stored ones. */
    private JsonObject patchResult(Req r) {
        String id = r.path("id");
        Account a = r.optUser();
        Map<String, JsonObject> home = a != null && a.results.containsKey(id) ? a.results : guestResults;
        if (!home.containsKey(id) && a == null) r.user();
        JsonObject rec = owned(home, id, "result");
        Set<String> fixed = Set.of("resultId", "revision", "createDate", "updateDate");
        r.body().entrySet().stream().filter(e -> !e.getValue().isJsonNull() && !fixed.contains(e.getKey()))
                .forEach(e -> rec.add(e.getKey(), e.getValue().deepCopy()));
        int revision = num(rec, "revision").intValue() + 1;
        rec.addProperty("revision", revision);
        rec.addProperty("updateDate", now());
        return obj("result", obj("resultId", id, "revision", String.valueOf(revision)));
    }

    private JsonObject exportResults(Req r) {
        Account a = r.user();
        JsonObject b = r.body();
        List<String> ids = strList(b, "resultIdList");
        if (ids.isEmpty()) throw new Fail(BAD_INPUT, "resultIdList is empty");
        ZoneId zone;
        try {
            zone = ZoneId.of(or(str(b, "timeZoneId"), "UTC"));
        } catch (DateTimeException e) {
            throw new Fail(BAD_INPUT, "unknown timeZoneId " + str(b, "timeZoneId"));
        }
        boolean fahrenheit = "F".equals(str(b, "temperatureType"));
        DateTimeFormatter local = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(zone);
        StringBuilder csv = new StringBuilder("resultId,profileName,roasted,rawBeanWeight,roastBeanWeight,roomTemperature("
                + (fahrenheit ? "F" : "C") + "),note\n");
        for (String id : ids) {
            JsonObject rec = owned(a.results, id, "result");
            Double room = num(rec, "usersData.roomTemperature");
            Instant created = parseDate(str(rec, "createDate"));
            csv.append(String.join(",", id, or(str(rec, "profile.profileName"), ""), created == null ? "" : local.format(created),
                    or(str(rec, "usersData.rawBeanWeight"), ""), or(str(rec, "usersData.roastBeanWeight"), ""),
                    room == null ? "" : String.valueOf(fahrenheit ? room * 9 / 5 + 32 : room),
                    or(str(rec, "usersData.note"), "").replace(',', ' '))).append('\n');
        }
        mail(a.email, "Your roast results (" + ids.size() + ")", csv.toString());
        return obj("export", obj("mailTo", a.email, "resultCount", ids.size()));
    }
    //endregion

    //region Sharing
    private Account recipient(JsonObject b, Account from) {
        Account to = byMail(b);
        if (to == from) throw new Fail(BAD_INPUT, "you can't share with yourself");
        return to;
    }

    static JsonObject received(JsonObject src, String method) {
        JsonObject s = src.deepCopy();
        s.addProperty("shareMethod", method);
        s.addProperty("receivedDateTime", now());
        return s;
    }

    private JsonObject shareProfile(Req r) {
        Account a = r.user();
        Account to = recipient(r.body(), a);
        // A shared profile keeps its role (User): ShareProfileViewModel.checkPermission lets only those be added to Mine.
        JsonObject s = received(owned(a.profiles, need(r.body(), "profileId"), "profile"), "Member");
        to.profileInbox.put(str(s, "profileId"), s);
        return obj("profile", s.deepCopy(), "email", to.email);
    }

    private JsonObject shareResult(Req r) {
        Account a = r.user();
        Account to = recipient(r.body(), a);
        JsonObject s = received(owned(a.results, need(r.body(), "resultId"), "result"), "Member");
        to.resultInbox.put(str(s, "resultId"), s);
        return obj("shareResult", obj("email", to.email, "resultId", str(s, "resultId"), "receivedDateTime", str(s, "receivedDateTime")));
    }

    /** Makes a link to a snapshot of one of the caller's profiles (LinkAction.shareProfile). */
    private JsonObject postShareUrl(Req r) {
        Account a = r.user();
        if (!"shareProfile".equals(str(r.body(), "action"))) throw new Fail(BAD_INPUT, "links are made for profiles only");
        JsonObject p = owned(a.profiles, need(r.body(), "profileId"), "profile");
        String code = randomHex(8);
        shareLinks.put(code, p.deepCopy());
        return obj("returnUrl", base(r) + "/" + code, "shareCode", code, "profileId", str(p, "profileId"));
    }

    /** Takes the link, its path ("/code" from DeepLinkActivity) or the bare code, and files the profile in the caller's inbox. */
    private JsonObject openShareUrl(Req r) {
        Account a = r.user();
        String link = or(r.query("id"), "").replaceAll("[?#].*$", "").replaceAll("/+$", "");
        JsonObject p = shareLinks.get(link.substring(link.lastIndexOf('/') + 1));
        if (p == null) throw new Fail(NOT_FOUND, "no shared profile behind " + r.query("id"));
        JsonObject s = received(p, "SocialMedia");
        a.profileInbox.put(str(s, "profileId"), s);
        return obj("profile", s.deepCopy());
    }
    //endregion

    //region Roaster meta
    /** meta0 is hex: digits 0-3 count the tunnel (funnel) weight, 4-7 the inside weight (see RoasterWeights). */
    private JsonObject roasterMeta(Req r, boolean update) {
        JsonObject b = r.body();
        String mac = need(b, "macAddress"), model = or(str(b, "model"), "OTHER");
        JsonObject m = roasterMeta.get(mac.toUpperCase(Locale.ROOT));
        if (update || m == null) {
            String meta0 = update ? need(b, "meta0") : "0000000000000000";
            if (!meta0.matches("[0-9A-Fa-f]{8,}")) throw new Fail(BAD_INPUT, "meta0 must be at least 8 hex digits");
            m = obj("model", model, "macAddress", mac, "meta0", meta0, "tunnel", Integer.parseInt(meta0.substring(0, 4), 16),
                    "cabinet", Integer.parseInt(meta0.substring(4, 8), 16), "updateDate", now());
            roasterMeta.put(mac.toUpperCase(Locale.ROOT), m);
        }
        return obj("RoasterM0", m.deepCopy());
    }
    //endregion

    //region CRM: messages, topics, feedback, coupons
    private List<JsonObject> messages(String language) {
        List<JsonObject> all = new ArrayList<>(), mine = new ArrayList<>(), english = new ArrayList<>();
        data.getAsJsonArray("messages").forEach(e -> all.add(e.getAsJsonObject()));
        for (JsonObject m : all) {
            if (m.get("languageCode").getAsString().equals(language)) mine.add(m);
            if (m.get("languageCode").getAsString().equals("en_US")) english.add(m);
        }
        return mine.isEmpty() ? english : mine;
    }

    private Set<String> guestRead(String guestId) {
        return guestRead.computeIfAbsent(guestId, k -> new HashSet<>());
    }

    /** The message as sent, its content (a page path in the data) as a link on the web host (mars.webUrl, else this server). */
    private JsonObject messageView(Req r, JsonObject m, Set<String> read) {
        JsonObject v = m.deepCopy();
        v.remove("languageCode");
        v.addProperty("read", read.contains(str(m, "id")));
        String content = str(m, "content");
        if (content != null && content.startsWith("/")) v.addProperty("content", or(System.getProperty("mars.webUrl"), base(r)) + content);
        return v;
    }

    private JsonObject messageList(Req r, Set<String> read) {
        JsonObject q = r.body();
        boolean visibleOnly = !"false".equals(str(q, "visible"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject m : messages(or(str(q, "languageCode"), "en_US"))) {
            if (!visibleOnly || m.get("visible").getAsBoolean()) views.add(messageView(r, m, read));
        }
        JsonObject list = page(views, q, m -> true, "createDate", true);
        list.addProperty("listRead", views.stream().allMatch(v -> v.get("read").getAsBoolean()));
        return obj("messages", list);
    }

    /** Opening a message marks it read for the signed-in user. */
    private JsonObject messageById(Req r) {
        String id = r.path("messageID");
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (id.equals(str(m, "id")) || id.equals(str(m, "messageId"))) {
                Account a = r.optUser();
                if (a != null) a.readMessages.add(str(m, "id"));
                return obj("message", messageView(r, m, a == null ? Set.of() : a.readMessages));
            }
        }
        throw new Fail(NOT_FOUND, "no message " + id);
    }

    private JsonObject markAllRead(Set<String> read) {
        int marked = 0;
        for (JsonElement e : data.getAsJsonArray("messages")) if (read.add(str(e.getAsJsonObject(), "id"))) marked++;
        return obj("marked", marked, "unread", 0);
    }

    private JsonObject subscribe(Req r, boolean user) {
        String service = r.path("serviceName");
        if (!service.equals("api") && !service.equals("staging")) throw new Fail(BAD_INPUT, "unknown service " + service);
        JsonObject b = r.body();
        Account a = user ? r.user() : null;
        String mac = need(b, "mobileMac"), topic = service + "." + or(str(b, "languageCode"), "en_US") + (user ? ".user" : ".guest");
        JsonObject s = obj("topic", topic, "token", need(b, "token"), "mobileMac", mac, "userId", a == null ? null : a.id, "since", now());
        topics.put(mac + (user ? "/user" : "/guest"), s);
        return obj("subscribe", s.deepCopy());
    }

    private JsonObject feedback(Req r) {
        JsonObject f = r.body().deepCopy();
        email(need(f, "contactEmail"));
        need(f, "contactName");
        need(f, "body");
        Account a = r.optUser();
        f.addProperty("id", feedback.size() + 1);
        f.addProperty("receivedAt", now());
        if (a != null) f.addProperty("userId", a.id);
        feedback.add(f);
        return obj("feedback", obj("id", feedback.size(), "receivedAt", str(f, "receivedAt")));
    }

    /** A valid code is recorded once per account and grants the tier its seed names; the task it starts is done at once. */
    private JsonObject applyCoupon(Req r) {
        Account a = r.user();
        String code = need(r.body(), "coupon_code");
        String known = null;
        for (String c : data.getAsJsonObject("coupons").keySet()) if (c.equalsIgnoreCase(code)) known = c;
        if (known == null) throw new Fail(BAD_COUPON, "unknown coupon " + code);
        if (!a.usedCoupons.add(known)) throw new Fail(COUPON_USED, "coupon " + known + " was already used by this account");
        a.group = data.getAsJsonObject("coupons").get(known).getAsString();
        if (!a.vipSources.contains(new JsonPrimitive("Coupon"))) a.vipSources.add("Coupon");
        String taskId = UUID.randomUUID().toString();
        String couponId = UUID.nameUUIDFromBytes(known.getBytes(StandardCharsets.UTF_8)).toString();
        tasks.put(taskId, obj("taskId", taskId, "kind", "coupon", "userId", a.id, "vipCouponId", couponId, "couponCode", known,
                "status", "DONE", "createDate", now(), "group", a.group));
        return obj("applyResult", obj("vipCouponId", couponId, "userId", a.id, "taskId", taskId, "notify", true));
    }
    //endregion

    //region EC-pay orders
    private JsonObject createOrder(Req r) {
        Account a = r.user();
        String product = need(r.body(), "platformProductId");
        if (!data.getAsJsonObject("products").has(product)) throw new Fail(BAD_INPUT, "unknown product " + product);
        JsonObject order = obj("id", orderSeq++, "platformProductId", product, "status", "WAIT_PAY", "createDate", now());
        a.orders.add(order);
        return order.deepCopy();
    }

    /** A receipt pays its order only if Google Play sold that token for the order's product (recordPlaySale). */
    private JsonObject payOrder(Req r) {
        Account a = r.user();
        String id = r.path("subscribeOrderId"), receipt = need(r.body(), "receiptData");
        JsonObject order = a.orders.stream().filter(o -> id.equals(str(o, "id"))).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "you have no order " + id));
        order.addProperty("lastReceipt", sha256(receipt));
        if (!str(order, "platformProductId").equals(playSales.remove(receipt))) {
            throw new Fail(RECEIPT_UNVERIFIABLE, "Google Play sold nothing under this token; order " + id + " stays " + str(order, "status"));
        }
        order.addProperty("status", "ACTIVE");
        order.addProperty("taskId", subscribed(a, str(order, "platformProductId")));
        return order.deepCopy();
    }

    /** Grants the tier the product's seed names, as a Google Play (Android) VIP; returns the id of the done subscribe task. */
    private int subscribed(Account a, String product) {
        a.group = data.getAsJsonObject("products").get(product).getAsString();
        if (!a.vipSources.contains(new JsonPrimitive("Android"))) a.vipSources.add("Android");
        int taskId = orderSeq++;
        tasks.put(String.valueOf(taskId), obj("taskId", taskId, "kind", "subscribe", "userId", a.id, "status", "DONE",
                "createDate", now(), "group", a.group));
        return taskId;
    }

    /** Google Play's side of a sale: only a test's own Play client (none in the app) records one. */
    public static void recordPlaySale(String purchaseToken, String product) {
        ApiServer s;
        synchronized (ApiServer.class) {
            s = current;
        }
        synchronized (s) {
            s.playSales.put(purchaseToken, product);
        }
    }

    private JsonObject submitReceipt(Req r) {
        Account a = r.user();
        String product = need(r.body(), "platformProductId");
        String receipt = need(r.body(), "receiptData");
        if (!data.getAsJsonObject("products").has(product)) throw new Fail(BAD_INPUT, "unknown product " + product);
        if (!product.equals(playSales.remove(receipt))) {
            throw new Fail(RECEIPT_UNVERIFIABLE, "Google Play sold nothing under this token; " + a.email + " stays " + a.group);
        }
        JsonObject order = obj("id", orderSeq++, "platformProductId", product, "status", "ACTIVE", "createDate", now());
        order.addProperty("taskId", subscribed(a, product));
        a.orders.add(order);
        return order.deepCopy();
    }
    //endregion
}
