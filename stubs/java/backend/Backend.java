// Stand-in for the app's backend, which does not exist here: a small HTTP server (JDK HttpServer + Gson)
// that answers the app's API paths from the data file backend/data.json on the class path. Users, follows,
// likes, unlocks and reading records live in memory; ad-event and user-type reports are recorded so tests
// can read them. files/<name> answers one plain placeholder image (a placeholder APK for *.apk names).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Backend {

    public static final int DEFAULT_PORT = 18080;
    /** Answer codes the app acts on besides 1 (ok). */
    public static final int NEEDS_UNLOCK = 4000;
    public static final int VIP_INVALID = 4100;
    /** Size every page image is announced with; the placeholder PNG has the same shape, a tenth of it. */
    static final int PAGE_WIDTH = 600;
    static final int PAGE_HEIGHT = 900;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final List<Map<String, String>> adEvents = new ArrayList<>();
    private final List<Map<String, String>> userTypeReports = new ArrayList<>();
    private final byte[] placeholderPng = solidPng(PAGE_WIDTH / 10, PAGE_HEIGHT / 10, 0x9DB4CF);
    /** An empty zip archive: the bytes answered for any files/*.apk. */
    private final byte[] placeholderApk = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private HttpServer server;
    private int nextUserId = 10001;

    private static class User {
        JsonObject info;
        final Set<String> follows = new HashSet<>();
        final Set<String> likes = new HashSet<>();
        /** "bookId/chapterId" of the locked chapters this user unlocked. */
        final Set<String> unlockedChapters = new HashSet<>();
        final Set<String> unlockedBooks = new HashSet<>();
        final Set<String> readChapters = new HashSet<>();
        final Map<String, String> lastRead = new HashMap<>();
    }

    /** A refused request: answered as {"code":code,"message":message}. */
    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Backend() {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/data.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement book : data.getAsJsonArray("books")) {
            books.put(str(book.getAsJsonObject(), "id"), book.getAsJsonObject());
        }
    }

    /** Starts the backend on the loopback address; port 0 picks a free port. */
    public static Backend start(int port) {
        Backend backend = new Backend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The app config that api/config answers, live: a change shows in the next answer. */
    public JsonObject getConfig() {
        return data.getAsJsonObject("config");
    }

    /** The decoded "data" JSON of every api/report/ad_event call, oldest first. */
    public synchronized List<Map<String, String>> getAdEvents() {
        return new ArrayList<>(adEvents);
    }

    /** The decoded "data" JSON ({"type","userid"}) of every api/report/user_type call, oldest first. */
    public synchronized List<Map<String, String>> getUserTypeReports() {
        return new ArrayList<>(userTypeReports);
    }

    public static void main(String[] args) {
        System.out.println("Backend stand-in listening on " + start(DEFAULT_PORT).getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("files/")) {
            String name = path.substring("files/".length());
            if (name.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", placeholderApk);
            } else if (name.endsWith(".png")) {
                send(exchange, 200, "image/png", placeholderPng);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        // Image paths in the data are relative; they get the address this request reached.
        InetSocketAddress local = exchange.getLocalAddress();
        String base = "http://" + local.getAddress().getHostAddress() + ":" + local.getPort() + "/";
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            JsonElement result;
            synchronized (this) {
                result = answer(path, params);
            }
            if (result == null) {
                status = 404;
                throw new ApiError(-1, "unknown path " + path);
            }
            reply.addProperty("code", 1);
            reply.addProperty("message", "ok");
            reply.add("data", withBase(result, base));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The data of a successful answer, or null for an unknown path. */
    private JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "api/config":
                return data.get("config");
            case "api/login":
                return login(p);
            case "api/user/info":
                return requireUser(p).info;
            case "api/home":
                return home(intParam(p, "page_size", 6));
            case "api/scene":
                return list(booksOf(data.getAsJsonObject("scenes").getAsJsonArray(p.get("scene"))));
            case "api/page":
                return list(page(new ArrayList<>(books.values()), p));
            case "api/category":
                return info(sorted(withCategory(p.get("category")), p.get("data_type")), p);
            case "api/type":
                return info(sorted(withCategory(p.get("type")), p.get("data_type")), p);
            case "api/cartoon":
                return info(sectionBooks(p.get("data_type")), p);
            case "api/index/header":
                JsonObject header = new JsonObject();
                header.add("banners", data.get("banners"));
                return header;
            case "api/details":
                return details(p);
            case "api/chapters":
            case "api/reader/chapter":
                return chapter(p);
            case "api/like":
                toggle(requireUser(p).likes, str(requireBook(p), "id"));
                return new JsonObject();
            case "api/follow":
                toggle(requireUser(p).follows, str(requireBook(p), "id"));
                return new JsonObject();
            case "api/unlock/book":
                requireUser(p).unlockedBooks.add(str(requireBook(p), "id"));
                return new JsonObject();
            case "api/unlock/status":
                JsonObject unlockStatus = new JsonObject();
                unlockStatus.addProperty("numCode", flag(requireUser(p).unlockedBooks.contains(str(requireBook(p), "id"))));
                return unlockStatus;
            case "api/unlock/chapter":
                return unlockChapter(p);
            case "api/report/ad_event":
                adEvents.add(report(p));
                return new JsonObject();
            case "api/report/user_type":
                userTypeReports.add(report(p));
                return new JsonObject();
            case "api/task/apk":
                if (isEmpty(p.get("package_name"))) {
                    throw new ApiError(-1, "缺少 package_name");
                }
                JsonObject apk = new JsonObject();
                apk.addProperty("url", "files/" + p.get("package_name") + ".apk");
                return apk;
            default:
                return null;
        }
    }

    /** Device login: the first call of a device (device_id, else oaid) creates its user. */
    private JsonObject login(Map<String, String> p) {
        String device = isEmpty(p.get("device_id")) ? p.get("oaid") : p.get("device_id");
        if (isEmpty(device)) {
            throw new ApiError(-1, "缺少设备号");
        }
        String userId = deviceUsers.get(device);
        if (userId == null) {
            userId = String.valueOf(nextUserId++);
            User user = new User();
            user.info = data.getAsJsonObject("user_defaults").deepCopy();
            user.info.addProperty("userid", userId);
            user.info.addProperty("nickname", str(user.info, "nickname") + userId);
            users.put(userId, user);
            deviceUsers.put(device, userId);
        }
        return users.get(userId).info;
    }

    private JsonObject home(int pageSize) {
        JsonArray sections = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            JsonObject index = new JsonObject();
            for (String key : new String[]{"item_category", "title", "data_type", "item_style"}) {
                index.add(key, section.get(key));
            }
            List<JsonObject> list = booksOf(section.getAsJsonArray("books"));
            index.add("list", items(list.subList(0, Math.min(pageSize, list.size()))));
            sections.add(index);
        }
        JsonObject banners = new JsonObject();
        banners.add("banners", data.get("banners"));
        JsonObject home = new JsonObject();
        home.add("book_list", sections);
        home.add("banners", banners);
        home.add("ad_item_config", data.get("ad_item_config"));
        return home;
    }

    private JsonObject details(Map<String, String> p) {
        JsonObject book = requireBook(p);
        String bookId = str(book, "id");
        User user = users.get(p.get("userid"));
        views.put(bookId, views.containsKey(bookId) ? views.get(bookId) + 1 : 1);
        int likes = 0;
        for (User other : users.values()) {
            likes += other.likes.contains(bookId) ? 1 : 0;
        }
        JsonObject details = new JsonObject();
        for (String key : new String[]{"id", "cover", "title", "intro", "category", "comment"}) {
            details.add(key, book.get(key));
        }
        details.addProperty("follow", flag(user != null && user.follows.contains(bookId)));
        details.addProperty("user_up", flag(user != null && user.likes.contains(bookId)));
        details.addProperty("up_num", String.valueOf(Integer.parseInt(str(book, "up_num")) + likes));
        details.addProperty("view_num", String.valueOf(viewCount(book)));
        details.addProperty("record_id", user != null && user.lastRead.containsKey(bookId) ? user.lastRead.get(bookId) : "");
        JsonArray chapters = new JsonArray();
        for (JsonElement element : book.getAsJsonArray("chapters")) {
            JsonObject source = element.getAsJsonObject();
            JsonObject chapter = new JsonObject();
            for (String key : new String[]{"id", "chapter_name", "free", "addtime"}) {
                chapter.add(key, source.get(key));
            }
            chapter.add("chaptercover", book.get("cover"));
            chapter.addProperty("is_read", flag(user != null && user.readChapters.contains(bookId + "/" + str(source, "id"))));
            chapters.add(chapter);
        }
        details.add("chapters", chapters);
        return details;
    }

    /** A chapter's pages: free chapters for anyone, locked ones only for a user who unlocked them. */
    private JsonObject chapter(Map<String, String> p) {
        JsonObject book = requireBook(p);
        JsonArray chapters = book.getAsJsonArray("chapters");
        int index = chapterIndex(chapters, p.get("chapter_id"));
        JsonObject chapter = chapters.get(index).getAsJsonObject();
        String key = str(book, "id") + "/" + str(chapter, "id");
        User user = users.get(p.get("userid"));
        if (!"1".equals(str(chapter, "free")) && (user == null || !user.unlockedChapters.contains(key))) {
            throw new ApiError(NEEDS_UNLOCK, "该章节需要解锁");
        }
        if (user != null) {
            user.readChapters.add(key);
            user.lastRead.put(str(book, "id"), str(chapter, "id"));
        }
        JsonArray pages = new JsonArray();
        for (int i = 1; i <= chapter.get("pages").getAsInt(); i++) {
            JsonObject page = new JsonObject();
            page.addProperty("img_path", "files/page_" + key.replace('/', '_') + "_" + i + ".png");
            page.addProperty("width", String.valueOf(PAGE_WIDTH));
            page.addProperty("height", String.valueOf(PAGE_HEIGHT));
            page.addProperty("jump_url", "");
            page.addProperty("item_category", "1");
            pages.add(page);
        }
        JsonObject next = index + 1 < chapters.size() ? chapters.get(index + 1).getAsJsonObject() : null;
        JsonObject info = new JsonObject();
        info.add("list", pages);
        info.addProperty("next_chapter_id", next == null ? "" : str(next, "id"));
        info.addProperty("next_chapter_title", next == null ? "" : str(next, "chapter_name"));
        return info;
    }

    /**
     * Unlocks a locked chapter for the user. Without book VIP a user may unlock config_book_num chapters;
     * past that the answer is VIP_INVALID.
     */
    private JsonObject unlockChapter(Map<String, String> p) {
        User user = requireUser(p);
        JsonObject book = requireBook(p);
        JsonArray chapters = book.getAsJsonArray("chapters");
        JsonObject chapter = chapters.get(chapterIndex(chapters, p.get("chapter_id"))).getAsJsonObject();
        String key = str(book, "id") + "/" + str(chapter, "id");
        if (!"1".equals(str(chapter, "free")) && !user.unlockedChapters.contains(key)) {
            if (!"1".equals(str(user.info, "is_book_vip"))
                    && user.unlockedChapters.size() >= Integer.parseInt(str(user.info, "config_book_num"))) {
                throw new ApiError(VIP_INVALID, str(data.getAsJsonObject("config").getAsJsonObject("strings"), "vip_invalid"));
            }
            user.unlockedChapters.add(key);
        }
        return new JsonObject();
    }

    private Map<String, String> report(Map<String, String> p) {
        if (isEmpty(p.get("data"))) {
            throw new ApiError(-1, "缺少 data");
        }
        try {
            return gson.fromJson(p.get("data"), new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            throw new ApiError(-1, "data 不是 JSON");
        }
    }

    private User requireUser(Map<String, String> p) {
        User user = users.get(p.get("userid"));
        if (user == null) {
            throw new ApiError(-1, "请先登录");
        }
        return user;
    }

    private JsonObject requireBook(Map<String, String> p) {
        JsonObject book = books.get(p.get("book_id"));
        if (book == null) {
            throw new ApiError(-1, "漫画不存在");
        }
        return book;
    }

    private static int chapterIndex(JsonArray chapters, String chapterId) {
        for (int i = 0; i < chapters.size(); i++) {
            if (str(chapters.get(i).getAsJsonObject(), "id").equals(chapterId)) {
                return i;
            }
        }
        throw new ApiError(-1, "章节不存在");
    }

    /** A list answer (ResultList / CartoonInfo without count). */
    private JsonObject list(List<JsonObject> books) {
        JsonObject list = new JsonObject();
        list.add("list", items(books));
        return list;
    }

    /** A CartoonInfo answer: one page of the matching books, their total and the list ad config. */
    private JsonObject info(List<JsonObject> matching, Map<String, String> p) {
        JsonObject info = list(page(matching, p));
        info.addProperty("count", String.valueOf(matching.size()));
        info.add("ad_item_config", data.get("ad_item_config"));
        return info;
    }

    /** The page-th page (from 1) of page_size books; empty past the end. */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        int size = intParam(p, "page_size", 10);
        long from = (long) (intParam(p, "page", 1) - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static JsonArray items(List<JsonObject> books) {
        JsonArray items = new JsonArray();
        for (JsonObject book : books) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "cover", "intro", "category"}) {
                item.add(key, book.get(key));
            }
            item.addProperty("jump_url", "");
            item.addProperty("item_category", "1");
            items.add(item);
        }
        return items;
    }

    private List<JsonObject> booksOf(JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids) {
                list.add(books.get(id.getAsString()));
            }
        }
        return list;
    }

    /** The books of the home section with this data_type; every book when it is empty. */
    private List<JsonObject> sectionBooks(String dataType) {
        if (isEmpty(dataType)) {
            return new ArrayList<>(books.values());
        }
        for (JsonElement section : data.getAsJsonArray("sections")) {
            if (dataType.equals(str(section.getAsJsonObject(), "data_type"))) {
                return booksOf(section.getAsJsonObject().getAsJsonArray("books"));
            }
        }
        return new ArrayList<>();
    }

    /** The books carrying a category of this title; every book when it is empty. */
    private List<JsonObject> withCategory(String title) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject book : books.values()) {
            boolean match = isEmpty(title);
            for (JsonElement category : book.getAsJsonArray("category")) {
                match |= str(category.getAsJsonObject(), "title").equals(title);
            }
            if (match) {
                list.add(book);
            }
        }
        return list;
    }

    /** data_type "1" newest first, "2" most viewed first, anything else in data order. */
    private List<JsonObject> sorted(List<JsonObject> list, String dataType) {
        if ("1".equals(dataType)) {
            list.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        } else if ("2".equals(dataType)) {
            list.sort((a, b) -> Integer.compare(viewCount(b), viewCount(a)));
        }
        return list;
    }

    private int viewCount(JsonObject book) {
        Integer counted = views.get(str(book, "id"));
        return Integer.parseInt(str(book, "view_num")) + (counted == null ? 0 : counted);
    }

    private static void toggle(Set<String> set, String id) {
        if (!set.remove(id)) {
            set.add(id);
        }
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static int intParam(Map<String, String> p, String name, int fallback) {
        try {
            int value = Integer.parseInt(p.get(name));
            return value > 0 ? value : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A copy of the answer with every "files/..." string made absolute under base. */
    private static JsonElement withBase(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withBase(entry.getValue(), base));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withBase(item, base));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("files/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of one colour (RGB, 8 bits, no filtering). */
    private static byte[] solidPng(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream rows = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    rows.write(0);
                    for (int x = 0; x < width; x++) {
                        rows.write(rgb >> 16);
                        rows.write(rgb >> 8);
                        rows.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.writeInt(body.length);
        out.writeBytes(type);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
