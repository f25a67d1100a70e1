// Stand-in for the app's backend server (the service the app reaches at https://portal.api.example/),
// which cannot be had. A small HTTP server on 127.0.0.1 with in-memory state and seed data
// (backend/seed.json); every reply is computed from the request and that state.
// Port: system property backend.port, else environment variable BACKEND_PORT, else 0 (a free port).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every reply is JSON with "url" (the path without its query) and "status" (200, or an error code
 * with "error"), sent as HTTP 200; a missing or unknown session token gets HTTP 401 instead.
 * The session token travels in an "Authorization: Bearer" header. The SMS and e-mail the real
 * service would send are written to standard output; {@link #otp(String)} gives a test the code.
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static volatile BackendServer state;

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Bike> bikes = new ArrayList<>();
    private final List<Ride> rides = new ArrayList<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Txn> txns = new ArrayList<>();
    /** The urls that need a session. */
    private final Map<String, Route> routes = new HashMap<>();
    private int nextId = 1;

    /** Starts on the port of the setting (0 when unset). */
    public static void main(String[] args) throws IOException {
        String port = System.getProperty("backend.port");
        if (port == null || port.isEmpty()) {
            port = System.getenv("BACKEND_PORT");
        }
        int bound = start(port == null || port.isEmpty() ? 0 : Integer.parseInt(port.trim()));
        System.out.println("[backend] listening on http://127.0.0.1:" + bound + "/");
    }

    /** Starts with fresh state on this port (0: a free one); gives the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new BackendServer();
        final BackendServer current = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> current.handle(exchange));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The verification code last sent by SMS to this contact number, or null. */
    public static String otp(String contactNo) {
        BackendServer current = state;
        if (current == null) {
            return null;
        }
        synchronized (current) {
            return current.otps.get(contactNo);
        }
    }

    private BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("backend/seed.json missing", e);
        }
        for (JsonElement e : seed.getAsJsonArray("bikes")) {
            Bike b = GSON.fromJson(e, Bike.class);
            b.id = nextId++;
            b.createdOn = now();
            bikes.add(b);
        }
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            Plan p = GSON.fromJson(e, Plan.class);
            p.id = nextId++;
            p.createdOn = now();
            plans.add(p);
        }
        routes.put("api/user/check", (u, token, q, f, ex) -> ok(null, "detail", userJson(u, token)));
        routes.put("api/user/logout", (u, token, q, f, ex) -> {
            sessions.remove(token);
            return ok("You have been logged out");
        });
        routes.put("api/user/update-image", (u, token, q, f, ex) -> updateImage(u, token, f, ex));
        routes.put("api/user/add-card", (u, token, q, f, ex) -> addCard(u, token, f));
        routes.put("api/user/mycards", (u, token, q, f, ex) -> myCards(u));
        routes.put("api/user/wallet-amount", (u, token, q, f, ex) -> ok(null, "wallet_amount", String.valueOf(u.wallet)));
        routes.put("api/user/add-money", (u, token, q, f, ex) -> addMoney(u, f));
        routes.put("api/user/buy", (u, token, q, f, ex) -> buy(u, f));
        routes.put("api/user/plans", (u, token, q, f, ex) -> paged(plans, x -> true, Plan::json, q));
        routes.put("api/user/transaction-list", (u, token, q, f, ex) -> transactions(u, q));
        routes.put("api/user/redeem-points", (u, token, q, f, ex) -> redeem(u, f));
        routes.put("api/bike/index-bike", (u, token, q, f, ex) -> nearBikes(f));
        routes.put("api/bike/get-device-detail", (u, token, q, f, ex) -> deviceDetail(q.get("id")));
        routes.put("api/bike/assign", (u, token, q, f, ex) -> assign(u, f));
        routes.put("api/bike/assign-detail", (u, token, q, f, ex) -> rideDetail(u, q));
        routes.put("api/bike/ride-complete", (u, token, q, f, ex) -> complete(u, q, f));
        routes.put("api/bike/ride-payment", (u, token, q, f, ex) -> payRide(u, q, f));
        routes.put("api/bike/ride-history", (u, token, q, f, ex) -> paged(newestFirst(rides), r -> r.userId == u.id && r.state == 3, this::rideJson, q));
        routes.put("api/bike/warn", (u, token, q, f, ex) -> warn(u, f));
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int http = 200;
        JsonObject reply;
        try {
            if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path)) {
                byte[] data = files.get(path);
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                exchange.sendResponseHeaders(200, data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
                return;
            }
            Map<String, String> query = new HashMap<>();
            decode(exchange.getRequestURI().getRawQuery(), query);
            Form form = new Form(exchange);
            reply = route(path, query, form, exchange);
            if (reply == null) {
                http = 404;
                reply = fail(404, "No such page: " + path);
            }
        } catch (Refused e) {
            http = 401;
            reply = fail(401, e.getMessage());
        } catch (NumberFormatException e) {
            reply = fail(400, "Invalid number: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            http = 500;
            reply = fail(500, "Server error: " + e);
        }
        reply.addProperty("url", path);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(http, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String path, Map<String, String> q, Form f, HttpExchange ex) throws Refused {
        switch (path) {
            case "api/user/signup": return signup(f);
            case "api/user/verify-no": return verify(f);
            case "api/user/resend-otp": return resendOtp(f);
            case "api/user/login": return login(f);
            case "api/user/recover": return recover(f);
            case "api/user/page": return page(q);
            default:
        }
        Route route = routes.get(path);
        if (route == null) {
            return null;
        }
        String token = token(ex);
        Integer userId = token == null ? null : sessions.get(token);
        if (userId == null) {
            throw new Refused(token == null ? "Login required" : "Your session has ended, please log in again");
        }
        return route.answer(users.get(userId), token, q, f, ex);
    }

    private interface Route {
        JsonObject answer(User u, String token, Map<String, String> q, Form f, HttpExchange ex);
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject signup(Form f) {
        String name = f.get("User[full_name]");
        String email = f.get("User[email]");
        String password = f.get("User[password]");
        String contact = f.get("User[contact_no]");
        if (name.isEmpty() || contact.isEmpty() || password.isEmpty() || !email.contains("@")) {
            return fail(400, "Name, mobile number, a valid email and a password are required");
        }
        User u = byContact(contact);
        if (u != null && u.verified) {
            return fail(409, "This mobile number is already registered");
        }
        for (User other : users.values()) {
            if (other != u && other.verified && other.email.equalsIgnoreCase(email)) {
                return fail(409, "This email is already registered");
            }
        }
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.createdOn = now();
            u.points = points("signup");
            users.put(u.id, u);
        }
        u.name = name;
        u.email = email;
        u.password = hash(password);
        u.contact = contact;
        u.dob = f.get("User[date_of_birth]");
        u.gender = f.get("User[gender]");
        sendOtp(contact);
        return ok("A verification code was sent to " + contact, "detail", userJson(u, null), "points", String.valueOf(u.points));
    }

    private JsonObject verify(Form f) {
        String contact = f.get("User[contact_no]");
        User u = byContact(contact);
        if (u == null) {
            return fail(404, "No account with this mobile number");
        }
        String code = otps.get(contact);
        if (code == null || !code.equals(f.get("User[otp_code]"))) {
            return fail(400, "Invalid verification code");
        }
        if (!u.password.equals(hash(f.get("LoginForm[password]")))) {
            return fail(400, "Incorrect password");
        }
        otps.remove(contact);
        u.verified = true;
        String token = newSession(u);
        return ok("Your mobile number is verified", "user_detail", userJson(u, token), "access-token", token);
    }

    private JsonObject resendOtp(Form f) {
        String contact = f.get("User[contact_no]");
        User u = byContact(contact);
        if (u == null) {
            return fail(404, "No account with this mobile number");
        }
        if (u.verified) {
            return fail(400, "This mobile number is already verified");
        }
        sendOtp(contact);
        return ok("A new verification code was sent to " + contact);
    }

    private JsonObject login(Form f) {
        User u = byContact(f.get("LoginForm[username]"));
        if (u == null || !u.password.equals(hash(f.get("LoginForm[password]")))) {
            return fail(400, "Incorrect mobile number or password");
        }
        if (!u.verified) {
            return fail(403, "Please verify your mobile number first");
        }
        return ok("Login successful", "user_detail", userJson(u, newSession(u)));
    }

    private JsonObject recover(Form f) {
        String key = f.get("User[contact_no]");
        for (User u : users.values()) {
            if (u.verified && u.email.equalsIgnoreCase(key)) {
                String code = String.format("%06d", random.nextInt(1000000));
                System.out.println("[backend] mail to " + u.email + ": your password reset code is " + code);
                return ok("A password reset link was sent to " + u.email);
            }
        }
        return fail(404, "No account with this email");
    }

    private JsonObject page(Map<String, String> q) {
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(String.valueOf(q.get("type")));
        if (page == null) {
            return fail(404, "No such page");
        }
        return ok(null, "detail", page);
    }

    private JsonObject updateImage(User u, String token, Form f, HttpExchange ex) {
        Upload file = f.files.get("User[profile_file]");
        if (file == null || file.data.length == 0) {
            return fail(400, "No image was sent");
        }
        String name = "files/profile-" + u.id + "-" + (nextId++) + extension(file.name);
        files.put(name, file.data);
        u.profileFile = "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + name;
        return ok("Profile photo updated", "detail", userJson(u, token));
    }

    // ---------------------------------------------------------------- cards and money

    private JsonObject addCard(User u, String token, Form f) {
        String number = f.get("Carddetail[card]").replace(" ", "");
        String month = f.get("Carddetail[month]");
        String year = f.get("Carddetail[year]");
        if (!number.matches("\\d{12,19}") || !month.matches("\\d{1,2}") || !year.matches("\\d{2,4}")
                || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) {
            return fail(400, "Invalid card details");
        }
        Card c = new Card();
        c.id = nextId++;
        c.userId = u.id;
        c.number = number;
        c.month = month;
        c.year = year;
        c.type = f.get("Carddetail[card_type]");
        c.createdOn = now();
        cards.add(c);
        return ok("Card added", "detail", userJson(u, token), "card_detail", c.json());
    }

    private JsonObject myCards(User u) {
        JsonArray list = new JsonArray();
        for (Card c : newestFirst(cards)) {
            if (c.userId == u.id) {
                list.add(c.json());
            }
        }
        return ok(null, "list", list);
    }

    private JsonObject addMoney(User u, Form f) {
        String reference = f.get("Transaction[result_json]");
        long amount = Long.parseLong(f.get("Transaction[amount]").isEmpty() ? "0" : f.get("Transaction[amount]"));
        if (reference.isEmpty()) {
            return fail(402, "The payment was not completed");
        }
        if (amount <= 0) {
            return fail(400, "Enter an amount above zero");
        }
        u.wallet += amount;
        txn(u, 3, reference, amount, null);
        return ok("\u20a6" + amount + " was added to your wallet", "wallet_amount", String.valueOf(u.wallet));
    }

    private JsonObject buy(User u, Form f) {
        String reference = f.get("Transaction[result_json]");
        Plan plan = null;
        for (Plan p : plans) {
            if (String.valueOf(p.id).equals(f.get("Usersubscription[subscription_plan_id]"))) {
                plan = p;
            }
        }
        if (plan == null) {
            return fail(404, "No such plan");
        }
        if (reference.isEmpty()) {
            return fail(402, "The payment was not completed");
        }
        if (u.subscribed && u.planId == plan.id) {
            return fail(409, "You already have this plan");
        }
        u.subscribed = true;
        u.planId = plan.id;
        u.subscriptionType = plan.type;
        u.points += points("buy");
        JsonObject subscription = obj("id", nextId++, "subscription_plan_id", plan.id,
                "subscription_plan_title", plan.title, "subscription_plan_description", plan.description,
                "transaction_id", nextId, "state_id", 1, "type_id", plan.type, "created_on", now(), "created_by_id", u.id);
        txn(u, 1, reference, plan.price, subscription);
        JsonObject detail = subscription.deepCopy();
        detail.addProperty("subscription", plan.title);
        detail.addProperty("is_subscription", true);
        detail.addProperty("subscription_type", plan.type);
        return ok("You are now subscribed to " + plan.title, "subscription_detail", detail, "points", String.valueOf(u.points));
    }

    private JsonObject transactions(User u, Map<String, String> q) {
        int type = Integer.parseInt(q.getOrDefault("type", "0"));
        return paged(newestFirst(txns), t -> t.userId == u.id && t.type == type, Txn::json, q);
    }

    private JsonObject redeem(User u, Form f) {
        int wanted = Integer.parseInt(f.get("User[points]").isEmpty() ? "0" : f.get("User[points]"));
        int least = points("redeem_min");
        if (wanted < least) {
            return fail(400, "At least " + least + " points can be redeemed");
        }
        if (wanted > u.points) {
            return fail(400, "You have only " + u.points + " points");
        }
        long credit = (long) wanted * points("naira_per_point");
        u.points -= wanted;
        u.wallet += credit;
        return ok(wanted + " points were redeemed for \u20a6" + credit, "points", u.points, "wallet_amount", String.valueOf(u.wallet));
    }

    // ---------------------------------------------------------------- bikes and rides

    private JsonObject nearBikes(Form f) {
        double lat = Double.parseDouble(f.get("latitude"));
        double lng = Double.parseDouble(f.get("longitude"));
        double near = seed.get("near_km").getAsDouble();
        List<Bike> found = new ArrayList<>();
        for (Bike b : bikes) {
            if (b.state == 1 && km(lat, lng, b.lat, b.lng) <= near) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparingDouble(b -> km(lat, lng, b.lat, b.lng)));
        JsonArray list = new JsonArray();
        for (Bike b : found) {
            list.add(b.json());
        }
        return ok(null, "list", list);
    }

    private JsonObject deviceDetail(String number) {
        Bike b = bike(number);
        return b == null ? fail(404, "No bike with number " + number) : ok(null, "detail", b.json());
    }

    private JsonObject assign(User u, Form f) {
        Bike b = bike(f.get("Bikeassign[bike_id]"));
        Ride current = currentRide(u);
        if (current != null && current.state == 1) {
            if (b != null && current.bike == b) {
                JsonObject refused = fail(409, "This bike is already assigned to you");
                refused.addProperty("if_assigned_to_me", true);
                return refused;
            }
            return fail(409, "You already have a ride in progress");
        }
        if (current != null) {
            return fail(402, "Please pay for your last ride first");
        }
        if (b == null) {
            return fail(404, "No bike with number " + f.get("Bikeassign[bike_id]"));
        }
        if (b.state != 1) {
            return fail(409, "This bike is in use");
        }
        long security = seed.get("min_security").getAsLong();
        if (u.wallet < security) {
            return fail(402, "Please add at least \u20a6" + security + " to your wallet");
        }
        Ride r = new Ride();
        r.id = nextId++;
        r.userId = u.id;
        r.bike = b;
        r.startLat = b.lat;
        r.startLng = b.lng;
        r.startAddress = b.address;
        r.payByHour = "1".equals(f.get("Bikeassign[payByHour]")) || !u.subscribed;
        r.subscription = u.subscribed;
        r.start = System.currentTimeMillis();
        rides.add(r);
        b.state = 2;
        return ok("Bike " + b.number + " is yours, unlocking", "assigned_bike", rideJson(r), "points", String.valueOf(u.points));
    }

    private JsonObject rideDetail(User u, Map<String, String> q) {
        Ride r = ride(u, q);
        return r == null ? fail(404, "No such ride") : ok(null, "detail", rideJson(r));
    }

    private JsonObject complete(User u, Map<String, String> q, Form f) {
        Ride r = ride(u, q);
        if (r == null) {
            return fail(404, "No such ride");
        }
        if (r.state != 1) {
            return fail(400, "This ride has already ended");
        }
        r.endLat = Double.parseDouble(f.get("Bikeassign[end_latitude]"));
        r.endLng = Double.parseDouble(f.get("Bikeassign[end_longitude]"));
        r.end = System.currentTimeMillis();
        r.endAddress = String.format(Locale.US, "%.5f, %.5f", r.endLat, r.endLng);
        r.state = 3;
        r.photos = storeFiles(f, "ride-" + r.id);
        long hours = Math.max(1, (r.end - r.start + 3599999) / 3600000);
        boolean free = u.subscribed && u.subscriptionType != 1;
        long rate = u.subscribed && u.subscriptionType == 1 ? plan(u.planId).rideRate : seed.get("hourly_rate").getAsLong();
        r.fee = free ? 0 : hours * rate;
        r.paid = r.fee == 0;
        u.distance += km(r.startLat, r.startLng, r.endLat, r.endLng);
        u.points += points("ride");
        r.bike.lat = r.endLat;
        r.bike.lng = r.endLng;
        r.bike.address = r.endAddress;
        r.bike.state = 1;
        return ok(r.paid ? "Ride completed" : "Ride completed, please pay \u20a6" + r.fee, "detail", rideJson(r), "wallet_amount", String.valueOf(u.wallet), "points", String.valueOf(u.points));
    }

    private JsonObject payRide(User u, Map<String, String> q, Form f) {
        Ride r = ride(u, q);
        if (r == null) {
            return fail(404, "No such ride");
        }
        if (r.state != 3) {
            return fail(400, "This ride has not ended");
        }
        if (r.paid) {
            return fail(409, "This ride is already paid");
        }
        String reference = f.get("Transaction[result_json]");
        if (reference.isEmpty()) {
            return fail(402, "The payment was not completed");
        }
        if (!String.valueOf(r.fee).equals(f.get("Transaction[amount]"))) {
            return fail(400, "The fare of this ride is \u20a6" + r.fee);
        }
        r.paid = true;
        txn(u, 2, reference, r.fee, null);
        return ok("Payment of \u20a6" + r.fee + " received");
    }

    private JsonObject warn(User u, Form f) {
        String number = f.get("Warn[bike_number]");
        if (number.isEmpty() || f.get("Warn[address]").isEmpty()) {
            return fail(400, "Bike number and location are required");
        }
        if (bike(number) == null) {
            return fail(404, "No bike with number " + number);
        }
        JsonObject report = obj("id", nextId++);
        for (String key : Arrays.asList("bike_number", "address", "latitude", "longitude", "description", "type_id")) {
            report.addProperty(key, f.get("Warn[" + key + "]"));
        }
        report.addProperty("created_by_id", u.id);
        report.addProperty("created_on", now());
        report.add("files", storeFiles(f, "warn-" + report.get("id").getAsInt()));
        System.out.println("[backend] report " + report);
        return ok("Thank you, your report was sent");
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject userJson(User u, String token) {
        boolean hasCards = cards.stream().anyMatch(c -> c.userId == u.id);
        Ride current = currentRide(u);
        return obj("id", u.id, "full_name", u.name, "email", u.email, "contact_no", u.contact,
                "date_of_birth", u.dob, "gender", u.gender, "profile_file", u.profileFile,
                "points", String.valueOf(u.points), "wallet_amount", String.valueOf(u.wallet),
                "total_distance_covered", String.format(Locale.US, "%.2f", u.distance),
                "min_security", seed.get("min_security").getAsString(), "is_subscription", u.subscribed,
                "subscription", u.subscribed ? plan(u.planId).title : "", "subscription_type", u.subscriptionType,
                "ifCardsAvailable", hasCards, "state_id", u.verified ? 1 : 0, "role_id", 2, "created_on", u.createdOn,
                "access_token", token, "assigned_bike", current == null ? null : rideJson(current));
    }

    private JsonObject rideJson(Ride r) {
        boolean ended = r.state == 3;
        return obj("id", r.id, "bike_id", r.bike.id, "start_address", r.startAddress,
                "start_latitude", String.valueOf(r.startLat), "start_longitude", String.valueOf(r.startLng),
                "end_latitude", ended ? String.valueOf(r.endLat) : null,
                "end_longitude", ended ? String.valueOf(r.endLng) : null, "end_address", r.endAddress,
                "pay_amount", String.valueOf(r.fee), "pay_by_hour", r.payByHour ? "Pay by hour" : "Subscription",
                "is_subscription", r.subscription, "state_id", r.state, "type_id", r.payByHour ? 1 : 0,
                "created_on", time(r.start), "updated_on", time(ended ? r.end : r.start), "created_by_id", r.userId,
                "mac_address", r.bike.mac, "Bike", r.bike.json(), "is_paid", r.paid ? 1 : 0, "files", r.photos);
    }

    /** The ride in progress, or the ended ride still to be paid. */
    private Ride currentRide(User u) {
        for (Ride r : rides) {
            if (r.userId == u.id && (r.state == 1 || !r.paid)) {
                return r;
            }
        }
        return null;
    }

    private Ride ride(User u, Map<String, String> q) {
        for (Ride r : rides) {
            if (r.userId == u.id && String.valueOf(r.id).equals(q.get("id"))) {
                return r;
            }
        }
        return null;
    }

    private Bike bike(String number) {
        for (Bike b : bikes) {
            if (b.number.equalsIgnoreCase(String.valueOf(number).trim()) || String.valueOf(b.id).equals(number)) {
                return b;
            }
        }
        return null;
    }

    private Plan plan(int id) {
        for (Plan p : plans) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private User byContact(String contact) {
        for (User u : users.values()) {
            if (u.contact.equals(contact)) {
                return u;
            }
        }
        return null;
    }

    private void sendOtp(String contact) {
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(contact, code);
        System.out.println("[backend] SMS to " + contact + ": Your verification code is: " + code);
    }

    private String newSession(User u) {
        String token = hash(Long.toString(random.nextLong()));
        sessions.put(token, u.id);
        return token;
    }

    private static String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private void txn(User u, int type, String reference, long amount, JsonObject subscription) {
        Txn t = new Txn();
        t.id = nextId++;
        t.userId = u.id;
        t.type = type;
        t.reference = reference;
        t.amount = amount;
        t.subscription = subscription;
        t.createdOn = now();
        txns.add(t);
    }

    private JsonArray storeFiles(Form f, String prefix) {
        JsonArray stored = new JsonArray();
        for (Map.Entry<String, Upload> e : f.files.entrySet()) {
            if (e.getKey().startsWith("File[file]")) {
                String name = "files/" + prefix + "-" + (nextId++) + extension(e.getValue().name);
                files.put(name, e.getValue().data);
                stored.add(name);
            }
        }
        return stored;
    }

    private <T> JsonObject paged(List<T> all, Predicate<T> keep, java.util.function.Function<T, JsonObject> json,
                                 Map<String, String> q) {
        List<T> items = new ArrayList<>();
        for (T item : all) {
            if (keep.test(item)) {
                items.add(item);
            }
        }
        int perPage = seed.get("per_page").getAsInt();
        int page = Math.max(0, Integer.parseInt(q.getOrDefault("page", "0")));
        JsonArray list = new JsonArray();
        for (int i = page * perPage; i < Math.min(items.size(), (page + 1) * perPage); i++) {
            list.add(json.apply(items.get(i)));
        }
        return ok(null, "list", list, "_meta", obj("pageCount", (items.size() + perPage - 1) / perPage));
    }

    private static <T> List<T> newestFirst(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        Collections.reverse(copy);
        return copy;
    }

    private int points(String key) {
        return seed.getAsJsonObject("points").get(key).getAsInt();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase(Locale.US);
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static JsonObject ok(String message, Object... fields) {
        JsonObject o = obj(fields);
        o.addProperty("status", 200);
        if (message != null) {
            o.addProperty("message", message);
        }
        return o;
    }

    /** A JSON object of these key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject fail(int status, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("error", error);
        return o;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    // ---------------------------------------------------------------- the posted form

    private static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** The fields and files of a multipart/form-data body. */
    private static final class Form {
        private static final Pattern PARAM = Pattern.compile("(?i)(?:^|[;\\s])(name|filename|boundary)=\"?([^\";\\r\\n]*)\"?");
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        Form(HttpExchange ex) throws IOException {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String boundary = params(type).get("boundary");
            if (!type.startsWith("multipart/form-data") || boundary == null) {
                return;
            }
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            int at = find(data, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int next = find(data, delimiter, start);
                int headEnd = find(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                Map<String, String> head = params(new String(data, start, headEnd - start, StandardCharsets.UTF_8));
                byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
                if (head.containsKey("filename")) {
                    files.put(head.get("name"), new Upload(head.get("filename"), content));
                } else if (head.containsKey("name")) {
                    fields.put(head.get("name"), new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value.trim();
        }

        private static Map<String, String> params(String header) {
            Map<String, String> found = new HashMap<>();
            Matcher m = PARAM.matcher(header);
            while (m.find()) {
                found.put(m.group(1).toLowerCase(Locale.US), m.group(2));
            }
            return found;
        }

        private static int find(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int k = 0; k < what.length; k++) {
                    if (data[i + k] != what[k]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    // ---------------------------------------------------------------- state

    private static final class User {
        int id, subscriptionType, planId, points;
        String name = "", email = "", contact = "", password = "", dob = "", gender = "", profileFile = "";
        String createdOn;
        boolean verified, subscribed;
        long wallet;
        double distance;
    }

    private static final class Card {
        int id, userId;
        String number, month, year, type, createdOn;

        JsonObject json() {
            return obj("id", id, "card_type", type, "card", number, "month", month, "year", year,
                    "state_id", 1, "type_id", 0, "created_on", createdOn, "created_by_id", userId);
        }
    }

    private static final class Bike {
        int id, state = 1;
        String number, address, contact, mac, createdOn;
        double lat, lng;

        JsonObject json() {
            return obj("id", id, "bike_number", number, "contact", contact, "address", address,
                    "latitude", String.valueOf(lat), "longitude", String.valueOf(lng), "mac_address", mac,
                    "state_id", state, "type_id", 0, "created_on", createdOn, "created_by_id", 1);
        }
    }

    private static final class Ride {
        int id, userId, state = 1;
        Bike bike;
        double startLat, startLng, endLat, endLng;
        String startAddress, endAddress;
        boolean payByHour, subscription, paid;
        long fee, start, end;
        JsonArray photos = new JsonArray();
    }

    private static final class Plan {
        int id, type;
        String title, description, createdOn;
        long price, rideRate;

        JsonObject json() {
            return obj("id", id, "title", title, "description", description, "price", String.valueOf(price),
                    "state_id", 1, "type_id", type, "created_on", createdOn, "created_by_id", 1);
        }
    }

    private static final class Txn {
        int id, userId, type;
        String reference, createdOn;
        long amount;
        JsonObject subscription;

        JsonObject json() {
            return obj("id", id, "result_json", reference, "amount", String.valueOf(amount), "state_id", 1,
                    "type_id", type, "created_on", createdOn, "created_by_id", userId, "usersubscriptions", subscription);
        }
    }
}
