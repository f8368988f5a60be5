/*
 * Backend: local stand-in for the shop's PHP backend (Routing.php), the push-send endpoint and the file host;
 * SQLite-backed. Not part of the app: the tests and the start command run it in-process, main() runs it alone.
 *
 * - POST .../Routing.php: the form page named by the field "page" (one case per page in page()), every reply
 *   computed from the store; POST /fcm/send: push-send stand-in (records PushMessages); /img/<kind>/[thumb/]<f>.png:
 *   placeholder pictures (img/<kind>.png); /ToyStoreClientAPK/ToyStore.apk, /SampleStoreClientAPK/SampleStore.apk:
 *   app.apk; "/": the update probe (status from Settings.PlayProbeStatus, no body).
 * - Store: SQLite through JDBC; a new DB file is made from schema.sql, then seed.sql.
 * - Resource files are read from stubs/backend under the working directory, else from the class path root.
 * - Usage: Backend.start(port, dbFile) (port 0 = a free port), port(), stop();
 *   java backend.Backend [port (default: the port of -Dixrafen.backend, else 8089)] [db file].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";
    private static final Map<String, String> KINDS = Map.of("products", "product", "sections", "section",
            "ads", "ad", "logo", "logo", "notifications", "notification");
    /** Selects one product element per row: 12 string keys; prices "%.2f", PriceAfterSale "0" = no sale. */
    private static final String PRODUCT = "SELECT p.Id AS Id, p.Name AS Name, p.PictureLink AS PictureLink,"
            + " printf('%.2f', p.DollarPrice) AS DollarPrice,"
            + " CASE WHEN IFNULL(p.PriceAfterSale, 0) = 0 THEN '0' ELSE printf('%.2f', p.PriceAfterSale) END AS PriceAfterSale,"
            + " p.IsNew AS IsNew, p.IsSpecial AS IsSpecial, p.PurchaseOption AS PurchaseOption,"
            + " p.SecondarySectionId AS SecondarySectionNumber, p.IsDeleted AS IsDeleted, p.ProductDetails AS ProductDetails,"
            + " s.MainSectionId AS MainSectionNumber FROM Products p JOIN SecondarySections s ON s.Id = p.SecondarySectionId ";
    private static final String BRANCH = "SELECT Id, Region, BranchLocation, Latitude AS LatitudeMapLocation,"
            + " Longitude AS LongitudeMapLocation FROM Branches ";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Connection db;

    private Backend(int port, File file) throws IOException, SQLException {
        File f = file.getAbsoluteFile();
        boolean fresh = !f.exists() || f.length() == 0;
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        db = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
        if (fresh) {
            String sql = new String(res("schema.sql"), StandardCharsets.UTF_8) + "\n"
                    + new String(res("seed.sql"), StandardCharsets.UTF_8);
            StringBuilder b = new StringBuilder();
            for (String line : sql.split("\n")) if (!line.trim().startsWith("--")) b.append(line).append('\n');
            db.setAutoCommit(false);
            for (String st : b.toString().split(";\\s*(\n|$)")) if (!st.isBlank()) upd(st);
            db.commit();
            db.setAutoCommit(true);
        }
        upd("PRAGMA foreign_keys = ON");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the backend on 127.0.0.1:port (0 = a free port) over the SQLite file db (created and seeded if new). */
    public static Backend start(int port, File db) {
        try {
            return new Backend(port, db);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("backend did not start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (db) {
            try {
                db.close();
            } catch (SQLException ignored) {
            }
        }
    }

    public static void main(String[] args) {
        int port = 8089;
        try {
            int p = URI.create(System.getProperty("ixrafen.backend", "")).getPort();
            if (p > 0) port = p;
        } catch (RuntimeException ignored) {
        }
        if (args.length > 0 && !args[0].isBlank()) port = Integer.parseInt(args[0].trim());
        File db = new File(args.length > 1 ? args[1] : "target/backend/ixrafen-backend.db");
        Backend b = start(port, db);
        System.out.println("backend on http://127.0.0.1:" + b.port() + "/ over " + db.getAbsolutePath());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (path.endsWith("/Routing.php")) {
                Map<String, String> form = form(x.getRequestURI().getRawQuery());
                form.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                String host = x.getRequestHeaders().getFirst("Host");
                Object reply;
                synchronized (db) {
                    reply = page(form.getOrDefault("page", ""), form);
                }
                if (reply == null) send(x, 404, TEXT, "unknown page: " + form.getOrDefault("page", ""));
                else if (reply instanceof String) send(x, 200, TEXT, (String) reply);
                else send(x, 200, JSON, GSON.toJson(pictures(reply, host == null ? "127.0.0.1:" + port() : host)));
            } else if (path.equals("/fcm/send")) {
                push(x, new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                String[] s = path.substring(1).split("/");
                String kind = s.length >= 3 ? KINDS.get(s[1]) : null;
                boolean ok = kind != null && s[s.length - 1].endsWith(".png")
                        && (s.length == 3 || s.length == 4 && s[2].equals("thumb"));
                if (ok) send(x, 200, "image/png", res("img/" + kind + ".png"));
                else send(x, 404, TEXT, "no such picture");
            } else if (path.equals("/ToyStoreClientAPK/ToyStore.apk") || path.equals("/SampleStoreClientAPK/SampleStore.apk")) {
                send(x, 200, "application/vnd.android.package-archive", res("app.apk"));
            } else if (path.equals("/")) {
                String status;
                synchronized (db) {
                    status = one("SELECT Value FROM Settings WHERE Key = ?", "PlayProbeStatus");
                }
                x.getResponseHeaders().set("Cache-Control", "no-store, no-cache");
                x.sendResponseHeaders(status == null ? 200 : Integer.parseInt(status.trim()), -1);
            } else {
                send(x, 404, TEXT, "not found: " + path);
            }
        } catch (Exception e) {
            send(x, 500, TEXT, "backend error: " + e);
        } finally {
            x.close();
        }
    }

    private static void send(HttpExchange x, int code, String type, String body) throws IOException {
        send(x, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Cache-Control", "no-store, no-cache");
        x.sendResponseHeaders(code, body.length);
        x.getResponseBody().write(body);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A file beside this source (stubs/backend under the working directory), else from the class path root. */
    private static byte[] res(String name) throws IOException {
        Path p = Path.of("stubs", "backend", name);
        if (Files.isRegularFile(p)) return Files.readAllBytes(p);
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new FileNotFoundException(p.toAbsolutePath().toString());
            return in.readAllBytes();
        }
    }

    /** Picture fields hold a stored path: made absolute from the request's Host; "0" stays "0". */
    @SuppressWarnings("unchecked")
    private static Object pictures(Object o, String host) {
        if (o instanceof List) for (Object e : (List<Object>) o) pictures(e, host);
        if (o instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                Object v = e.getValue();
                if (v instanceof String && Set.of("PictureLink", "LogoLink", "Img").contains(e.getKey())) {
                    String s = (String) v;
                    if (!s.isEmpty() && !s.equals("0") && !s.startsWith("http")) e.setValue("http://" + host + "/" + s);
                } else pictures(v, host);
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- push send (FCM legacy stand-in)

    private void push(HttpExchange x, String body) throws IOException, SQLException {
        // Stands in for the legacy FCM send endpoint but reads no Authorization header, which the
        // real endpoint requires as a server key, answering 401 when it is missing or wrong.
        // Nothing is delivered here: the message is only stored as a PushMessages row.
        JsonObject o = null;
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) o = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        String to = o != null && o.has("to") && o.get("to").isJsonPrimitive() ? o.get("to").getAsString() : "";
        JsonObject d = o != null && o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null;
        // Only a single "to" target with a "data" object is accepted. The real legacy endpoint
        // also takes "registration_ids" and messages that carry only "notification", which this
        // stub answers with 400 and failure 1.
        if (to.isEmpty() || d == null) {
            send(x, 400, JSON, GSON.toJson(obj("success", 0, "failure", 1)));
            return;
        }
        String id;
        synchronized (db) {
            upd("INSERT INTO PushMessages (Topic, Title, Body, Activity, UserId, SentAt) VALUES (?, ?, ?, ?, ?, ?)",
                    to, str(d, "title"), str(d, "body"), str(d, "activity"), str(d, "UserId"), now());
            id = one("SELECT last_insert_rowid()");
        }
        // The multicast_id is the stored row id and the message_id is "0:" plus that id, whereas
        // real FCM returns ids it generates itself. Success is 1 on this path, with no per-token
        // error such as NotRegistered, which the real endpoint can report in results.
        send(x, 200, JSON, GSON.toJson(obj("multicast_id", Long.parseLong(id), "success", 1, "failure", 0,
                "canonical_ids", 0, "results", List.of(obj("message_id", "0:" + id)))));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---------------------------------------------------------------- Routing.php pages

    /** The reply of one page: a String is plain text, anything else JSON; null = unknown page. */
    private Object page(String page, Map<String, String> f) throws SQLException {
        int user = id(f, "userId"), branch = id(f, "branchId");
        switch (page) {
            // --- region, branch, contacts, update
            case "Branches1":
                return q(BRANCH + "ORDER BY Id");
            case "Branches":
                return obj("Branches", q(BRANCH + "WHERE Id = ?", branchOr(branch)));
            case "ConnectWithUs":
                return obj("Info", q("SELECT Id, Telegram, Facebook, WhatsApp FROM Branches WHERE Id = ?", branch));
            case "CheckVersion": {
                List<Map<String, Object>> l = q("SELECT Id, Version, Notes FROM Versions ORDER BY Version, Id");
                for (Map<String, Object> r : l) r.put("Version", Integer.parseInt((String) r.get("Version")));
                return obj("Versions", l);
            }
            // --- home and sections
            case "Sections": {
                List<Map<String, Object>> l = q("SELECT Id, Name, PictureLink, SectionRankingNumber, BranchId,"
                        + " '' AS IsClosed, StartTime, EndTime FROM MainSections WHERE BranchId = ?"
                        + " ORDER BY SectionRankingNumber, Id", branch);
                for (Map<String, Object> r : l)
                    r.put("IsClosed", String.valueOf(!open((String) r.get("StartTime"), (String) r.get("EndTime"))));
                return obj("MainSections", l);
            }
            case "NewProducts":
                return obj("Products", q(PRODUCT + "WHERE p.BranchId = ? AND p.IsNew = 1 AND p.IsDeleted = 0 ORDER BY p.Id DESC", branch));
            case "SpecialProducts":
                return obj("Products", q(PRODUCT + "WHERE p.BranchId = ? AND p.IsSpecial = 1 AND p.IsDeleted = 0 ORDER BY p.Id", branch));
            case "checkTime": {
                List<Map<String, Object>> l = q("SELECT OpenTime, CloseTime, ClosedMessage FROM Branches WHERE Id = ?", branchOr(branch));
                if (l.isEmpty()) return "Closed";
                Map<String, Object> r = l.get(0);
                if (open((String) r.get("OpenTime"), (String) r.get("CloseTime"))) return "Time In";
                String msg = (String) r.get("ClosedMessage");
                return msg.isEmpty() ? "Closed" : msg;
            }
            case "SecondarySections":
                return obj("SecondarySections", q("SELECT Id, Name, BranchId FROM SecondarySections WHERE MainSectionId = ?"
                        + " ORDER BY Id", id(f, "mainSectionId")));
            case "SectionProducts":
                return withFavorites(user, q(PRODUCT + "WHERE s.MainSectionId = ? AND p.BranchId = ? AND p.IsDeleted = 0"
                        + " ORDER BY p.Id LIMIT 10 OFFSET ?", id(f, "sectionId"), branch, offset(f)));
            case "selectSecondarySectionProducts":
                return withFavorites(user, q(PRODUCT + "WHERE p.SecondarySectionId = ? AND p.IsDeleted = 0"
                        + " ORDER BY p.Id LIMIT 10 OFFSET ?", id(f, "secondarySectionId"), offset(f)));
            case "SearchProduct": {
                int section = id(f, "sectionId");
                String sql = PRODUCT + "WHERE p.BranchId = ? AND p.IsDeleted = 0 AND p.Name LIKE '%' || ? || '%'"
                        + (section > 0 ? " AND s.MainSectionId = ?" : "") + " ORDER BY p.Id LIMIT 10 OFFSET ?";
                String value = s(f, "value");
                return withFavorites(user, section > 0 ? q(sql, branch, value, section, offset(f))
                        : q(sql, branch, value, offset(f)));
            }
            case "ProductFrmBarCode":
                return obj("Products", q(PRODUCT + "WHERE p.Barcode = ? AND p.BranchId = ? AND p.IsDeleted = 0 ORDER BY p.Id LIMIT 1",
                        s(f, "barcode").trim(), branch));
            // --- favourites
            case "FavoriteProductsCheck":
                return one("SELECT 1 FROM Favorites WHERE UserId = ? AND ProductId = ?", user, id(f, "productId")) != null ? "yes" : "no";
            case "FavoriteProductsInsert": {
                String productBranch = one("SELECT BranchId FROM Products WHERE Id = ?", id(f, "productId"));
                if (!userExists(user) || productBranch == null) return "no";
                upd("INSERT OR IGNORE INTO Favorites (UserId, ProductId, BranchId) VALUES (?, ?, ?)",
                        user, id(f, "productId"), Integer.parseInt(productBranch));
                return "yes";
            }
            case "FavoriteProductsDelete":
                if (!userExists(user)) return "no";
                upd("DELETE FROM Favorites WHERE UserId = ? AND ProductId = ?", user, id(f, "productId"));
                return "yes";
            case "FavoriteProductsSelect":
                return obj("Products", user <= 0 ? List.of() : q(PRODUCT + "JOIN Favorites f ON f.ProductId = p.Id"
                        + " WHERE f.UserId = ? AND p.BranchId = ? AND p.IsDeleted = 0 ORDER BY p.Id", user, branch));
            // --- basket, checkout, orders
            case "selectManyProductsById": {
                int b = branchOr(branch);
                List<Map<String, Object>> l = new ArrayList<>();
                for (String t : s(f, "productIds").split(",")) {
                    int pid = toInt(t);
                    if (pid > 0) l.addAll(q(PRODUCT + "WHERE p.Id = ? AND p.BranchId = ?", pid, b));
                }
                return obj("Products", l, "deliveryFee", q("SELECT printf('%.2f', Fare) AS Fare,"
                        + " printf('%.2f', MinimumOrderPrice) AS MinimumOrderPrice FROM Branches WHERE Id = ?", b));
            }
            case "newInsertOrder":
                return insertOrder(f, user, branch);
            case "getUserToken":
                return obj("Token", q("SELECT Token FROM Users WHERE Id = ?", user));
            case "selectOrderByUserId":
                return obj("Orders", q("SELECT Id, printf('%.2f', TotalPrice) AS TotalPrice, substr(DeliveryDate, 1, 16) AS DeliveryDate,"
                        + " substr(OrderDate, 1, 16) AS OrderDate, LocationId, Status, UserNotes, COUNT(*) OVER () AS totalRows"
                        + " FROM Orders WHERE UserId = ? AND BranchId = ? ORDER BY Id DESC", user, branch));
            case "getOrderDetails": {
                List<Map<String, Object>> l = q("SELECT l.Id AS Id, printf('%.2f', o.TotalPrice) AS AllPrice,"
                        + " printf('%.2f', l.OnePrice) AS OnePrice, l.Quantity AS Quantity, l.Name AS Name,"
                        + " l.PictureLink AS PictureLink, printf('%.2f', o.Fare) AS Fare"
                        + " FROM OrderLines l JOIN Orders o ON o.Id = l.OrderId WHERE l.OrderId = ? ORDER BY l.Id", id(f, "orderId"));
                for (Map<String, Object> r : l)
                    r.put("Quantity", new BigDecimal((String) r.get("Quantity")).stripTrailingZeros().toPlainString());
                return obj("OrderDetails", l);
            }
            // --- delivery addresses
            case "ChoseLocation": {
                String phone = one("SELECT PhoneNumber FROM Users WHERE Id = ?", user);
                phone = phone == null || phone.trim().equals("0") ? "" : phone.trim();
                return obj("Locations", q("SELECT Id, LocationString, LocationName FROM Locations WHERE UserId = ?"
                        + " AND IsDeleted = 0 ORDER BY Id", user), "phone", phone, "PhoneRequest", phone.isEmpty() ? "1" : "0");
            }
            case "AddLocation": {
                if (!userExists(user)) return "no";
                String phone = s(f, "phone").trim();
                db.setAutoCommit(false);
                try {
                    upd("INSERT INTO Locations (UserId, LocationName, LocationString, Latitude, Longitude, Phone)"
                            + " VALUES (?, ?, ?, ?, ?, ?)", user, s(f, "locationName"), s(f, "locationString"),
                            s(f, "latitudeMapLocation"), s(f, "longitudeMapLocation"), phone);
                    if (!phone.isEmpty())
                        upd("UPDATE Users SET PhoneNumber = ? WHERE Id = ? AND TRIM(PhoneNumber) IN ('', '0')", phone, user);
                    db.commit();
                } catch (SQLException e) {
                    db.rollback();
                    throw e;
                } finally {
                    db.setAutoCommit(true);
                }
                return "yes";
            }
            case "DeleteLocation":
                return upd("UPDATE Locations SET IsDeleted = 1 WHERE Id = ? AND IsDeleted = 0", id(f, "locationId")) > 0
                        ? "SUCCESS" : "FAILED";
            // --- chat
            case "Chat":
                return obj("Chat", q("SELECT Id, Message, IsFromCustomer, MessageDate, IsReadFromAdmin FROM ChatMessages"
                        + " WHERE UserId = ? AND BranchId = ? ORDER BY MessageDate, Id", user, branch));
            case "insertMessage":
                if (!userExists(user) || s(f, "message").isBlank()) return "false";
                upd("INSERT INTO ChatMessages (UserId, BranchId, Message, IsFromCustomer, IsReadFromAdmin, MessageDate)"
                        + " VALUES (?, ?, ?, 1, 0, ?)", user, branch, s(f, "message"), now());
                return "true";
            // --- notifications, about, logo
            case "GeneralNotifications":
                return obj("Notification", q("SELECT Id, Message, Title, substr(NotificationDate, 1, 16) AS NotificationDate,"
                        + " Img FROM Notifications WHERE BranchId = ? ORDER BY NotificationDate DESC, Id DESC", branch));
            case "CssTable":
                return obj("Css", q("SELECT Id, TechLeadPhone, FacebookPage, TelegramChanel, LogoLink, Website,"
                        + " ManagerPhone, Slogan, ViewPagerTitle FROM Css ORDER BY Id"));
            case "SelectCssImages":
                return obj("Ads", q("SELECT Id, PictureLink, Text FROM Ads ORDER BY Id"));
            case "SelectLogoInSettings":
                return obj("Ads", q("SELECT rowid AS Id, Value AS LogoLink FROM Settings WHERE Key = ?", "LogoLink"));
            // --- account
            case "Login": {
                String sql = "SELECT Id, Name, Password, Email, Token, Date FROM Users WHERE Email = ? AND Password = ?";
                List<Map<String, Object>> l = q(sql, s(f, "email").trim(), s(f, "password"));
                if (!l.isEmpty() && !s(f, "token").isEmpty()) {
                    upd("UPDATE Users SET Token = ? WHERE Id = ?", s(f, "token"), toInt((String) l.get(0).get("Id")));
                    l = q(sql, s(f, "email").trim(), s(f, "password"));
                }
                return obj("User", l);
            }
            case "SignUp": {
                String email = s(f, "email").trim();
                if (one("SELECT Id FROM Users WHERE Name = ? OR Email = ?", s(f, "name"), email) != null)
                    return obj("userId", List.of(obj("userId", "-1")));
                upd("INSERT INTO Users (Name, Email, Password, PhoneNumber, Token, Date) VALUES (?, ?, ?, ?, ?, ?)",
                        s(f, "name"), email, s(f, "password"), s(f, "phone").trim(), s(f, "token"), now());
                return obj("userId", List.of(obj("userId", one("SELECT last_insert_rowid()"))));
            }
            case "SignUpFacebook": {
                String email = s(f, "email").trim();
                if (email.isEmpty()) return obj("userId", List.of());
                String id = one("SELECT Id FROM Users WHERE Email = ?", email);
                if (id == null) {
                    upd("INSERT INTO Users (Name, Email, Password, PhoneNumber, Token, Date) VALUES (?, ?, 'facebook', '', ?, ?)",
                            s(f, "name"), email, s(f, "token"), now());
                    id = one("SELECT last_insert_rowid()");
                } else if (!s(f, "token").isEmpty()) {
                    upd("UPDATE Users SET Token = ? WHERE Id = ?", s(f, "token"), toInt(id));
                }
                return obj("userId", List.of(obj("userId", id)));
            }
            case "ForgotPassword": {
                String email = s(f, "email").trim();
                if (email.isEmpty() || one("SELECT Id FROM Users WHERE Email = ?", email) == null) return "NOT_FOUND";
                upd("INSERT INTO MailOutbox (Email, CreatedAt) VALUES (?, ?)", email, now());
                return "SUCCESS";
            }
            case "MyInfo":
                return obj("Info", q("SELECT Name, PhoneNumber, Email, Password FROM Users WHERE Id = ?", user));
            case "updateMyInfo": {
                String email = s(f, "email").trim();
                if (!userExists(user)) return "FAILED";
                if (one("SELECT Id FROM Users WHERE Email = ? AND Id <> ?", email, user) != null) return "EXISTS";
                upd("UPDATE Users SET Name = ?, Email = ?, PhoneNumber = ? WHERE Id = ?", s(f, "name"), email,
                        s(f, "phoneNumber").trim(), user);
                if (!s(f, "password").isEmpty()) upd("UPDATE Users SET Password = ? WHERE Id = ?", s(f, "password"), user);
                return "SUCCESS";
            }
            default:
                return null;
        }
    }

    /** newInsertOrder: checks, prices every line from the store, writes the order and its lines in one transaction. */
    private Object insertOrder(Map<String, String> f, int user, int branch) throws SQLException {
        if (!userExists(user)) return "Unknown user";
        if (one("SELECT Id FROM Locations WHERE Id = ? AND UserId = ? AND IsDeleted = 0", id(f, "locationId"), user) == null)
            return "Unknown delivery address";
        String[] ids = s(f, "productId").split(","), qty = s(f, "quantity").split(",");
        if (s(f, "productId").isBlank() || ids.length != qty.length) return "Products and quantities do not match";
        List<Map<String, Object>> b = q("SELECT Fare, MinimumOrderPrice FROM Branches WHERE Id = ?", branch);
        if (b.isEmpty()) return "Unknown branch";
        List<Object[]> lines = new ArrayList<>();
        double sub = 0;
        for (int i = 0; i < ids.length; i++) {
            double n;
            try {
                n = Double.parseDouble(qty[i].trim());
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (!(n > 0) || Double.isInfinite(n)) return "Invalid quantity";
            int pid = toInt(ids[i]);
            List<Map<String, Object>> p = q("SELECT Name, PictureLink, DollarPrice, IFNULL(PriceAfterSale, 0) AS Sale"
                    + " FROM Products WHERE Id = ? AND BranchId = ?", pid, branch);
            if (p.isEmpty()) return "Unknown product " + ids[i].trim();
            double sale = Double.parseDouble((String) p.get(0).get("Sale"));
            double one = sale != 0 ? sale : Double.parseDouble((String) p.get(0).get("DollarPrice"));
            double all = cents(n * one);
            sub = cents(sub + all);
            lines.add(new Object[] {pid, p.get(0).get("Name"), p.get(0).get("PictureLink"), one, n, all});
        }
        double fare = sub < Double.parseDouble((String) b.get(0).get("MinimumOrderPrice"))
                ? Double.parseDouble((String) b.get(0).get("Fare")) : 0;
        db.setAutoCommit(false);
        try {
            upd("INSERT INTO Orders (UserId, BranchId, LocationId, SubTotal, Fare, TotalPrice, UserNotes, Status, OrderDate,"
                    + " DeliveryDate) VALUES (?, ?, ?, ?, ?, ?, ?, 'جديد', ?, '')", user, branch, id(f, "locationId"),
                    sub, fare, cents(sub + fare), s(f, "userNotes"), now());
            int order = toInt(one("SELECT last_insert_rowid()"));
            for (Object[] l : lines)
                upd("INSERT INTO OrderLines (OrderId, ProductId, Name, PictureLink, OnePrice, Quantity, AllPrice)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", order, l[0], l[1], l[2], l[3], l[4], l[5]);
            db.commit();
        } catch (SQLException e) {
            db.rollback();
            throw e;
        } finally {
            db.setAutoCommit(true);
        }
        return "true";
    }

    /** {"Products":[…], "Favorites":[{"ProductId"}]}: the user's favourites among the products of this reply. */
    private Map<String, Object> withFavorites(int user, List<Map<String, Object>> products) throws SQLException {
        List<Map<String, Object>> fav = new ArrayList<>();
        if (user > 0) {
            Set<Object> ids = new HashSet<>();
            for (Map<String, Object> r : q("SELECT ProductId FROM Favorites WHERE UserId = ?", user)) ids.add(r.get("ProductId"));
            for (Map<String, Object> p : products) if (ids.contains(p.get("Id"))) fav.add(obj("ProductId", p.get("Id")));
        }
        return obj("Products", products, "Favorites", fav);
    }

    /** Open-hours rule: start < end: start <= now < end; start > end: spans midnight; start = end: closed. */
    private static boolean open(String start, String end) {
        LocalTime t = LocalTime.now();
        int s = minutes(start), e = minutes(end), n = t.getHour() * 60 + t.getMinute();
        return s < e ? s <= n && n < e : s > e && (n >= s || n < e);
    }

    private static int minutes(String hhmm) {
        try {
            String[] p = hhmm.trim().split(":");
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private boolean userExists(int user) throws SQLException {
        return one("SELECT Id FROM Users WHERE Id = ?", user) != null;
    }

    /** The branch if stored, else the lowest-Id branch. */
    private int branchOr(int branch) throws SQLException {
        if (one("SELECT Id FROM Branches WHERE Id = ?", branch) != null) return branch;
        String low = one("SELECT MIN(Id) FROM Branches");
        return low == null ? -1 : toInt(low);
    }

    // ---------------------------------------------------------------- small helpers

    private static String s(Map<String, String> f, String k) {
        return f.getOrDefault(k, "");
    }

    private static int id(Map<String, String> f, String k) {
        return toInt(s(f, k));
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int offset(Map<String, String> f) {
        return Math.max(0, id(f, "limit"));
    }

    private static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    /** Rows as ordered maps of column label to text (never null). */
    private List<Map<String, Object>> q(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String v = rs.getString(i);
                    m.put(md.getColumnLabel(i), v == null ? "" : v);
                }
                out.add(m);
            }
            return out;
        }
    }

    /** The first column of the first row, or null. */
    private String one(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private int upd(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }
}
