// A small replacement for the app's backend, which can't be had: accounts, devices and the FCM
// relay, kept in memory and served on loopback. It serves only what the app calls (app/sync,
// the login, register, settings and feedback screens, billing) and answers in the shapes the app
// reads. It never grants premium and cannot verify purchases with the store.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class BackendServer {
    static final long TRIAL_MILLIS = TimeUnit.DAYS.toMillis(30);
    static final String TRIAL_EXPIRED = "Your 30-day trial has ended. Buy Bridge to keep mirroring your notifications.";
    private static final ObjectMapper JSON = new ObjectMapper();

    private static final class Account {
        String email;
        String password;
        String salt;
        long trialEnds;
        boolean expiryNoticeSent;
        final List<JsonNode> deviceInfo = new ArrayList<>();
        final List<JsonNode> feedback = new ArrayList<>();
    }

    private static final class Device {
        int id;
        Account account;
        String name;
        String model;
        String token;
        boolean selected;
    }

    private static final class Message {
        final long expires;
        final Map<String, String> data;

        Message(long expires, Map<String, String> data) {
            this.expires = expires;
            this.data = data;
        }
    }

    /** An answer other than 200, with the JSON body the app reads. */
    private static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    private final Map<String, List<Message>> inbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextDeviceId = 1;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        return server;
    }

    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The FCM data messages relayed to this token since the last call, oldest first. */
    public synchronized List<Map<String, String>> takeMessages(String token) {
        List<Map<String, String>> taken = new ArrayList<>();
        List<Message> queued = inbox.remove(token);
        if (queued != null) {
            long now = System.currentTimeMillis();
            for (Message message : queued) {
                if (message.expires > now) taken.add(message.data);
            }
        }
        return taken;
    }

    /** Ends the account's trial now. */
    public synchronized void expireTrial(String email) {
        Account account = accounts.get(email.toLowerCase());
        if (account == null) throw new IllegalArgumentException("no account " + email);
        account.trialEnds = System.currentTimeMillis();
    }

    /** The feedback sent from the account, oldest first. */
    public synchronized List<JsonNode> feedback(String email) {
        return new ArrayList<>(account(email).feedback);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url());
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            body = route(exchange);
        } catch (Fail fail) {
            status = fail.status;
            body = fail.body;
        } catch (Exception e) {
            status = 500;
            body = error("Server error", String.valueOf(e));
        }
        byte[] bytes = JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (call.equals("POST /token")) return login(form(text));
        JsonNode body = text.isBlank() ? JSON.createObjectNode() : JSON.readTree(text);
        switch (call) {
            case "POST /api/Account/Register":
                return register(body);
            case "POST /api/Account/ForgotPassword":
                // Mail can't be sent from here; the answer does not tell whether the account exists.
                return message("Password reset", "If an account exists for " + field(body, "Email")
                        + ", a link to reset its password has been sent to it.");
            case "POST /api/Account/RequestDeletion":
                return message("Delete account", "If an account exists for " + field(body, "Email")
                        + ", a link to confirm its deletion has been sent to it.");
            case "POST /api/DeviceInfo/CreateDeviceInfo":
                account(field(body, "Email")).deviceInfo.add(body);
                return message("Device info", "Saved.");
            case "POST /api/Purchase/RegisterPurchase":
            case "POST /api/Purchase/RestorePurchase":
                throw new Fail(400, error("Purchase not verified",
                        "The purchase could not be verified with the store, so premium was not activated."));
        }
        Account account = authorise(exchange);
        switch (call) {
            case "DELETE /api/Account/DeleteAccount":
                deleteAccount(account);
                return message("Account deleted", "Your account and all its data have been deleted.");
            case "PUT /api/Device/Logout":
                device(account, query.get("id")).token = "";
                return message("Logged out", "The device was logged out.");
        }
        if (trialOver(account)) throw new Fail(402, error("Trial expired", TRIAL_EXPIRED));
        switch (call) {
            case "GET /api/Account/GetAccount":
                return map("Email", account.email, "Premium", false, "PremiumSubscription", false,
                        "TrialDaysRemaining", (account.trialEnds - System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1));
            case "POST /api/Account/ChangePassword":
                return changePassword(account, body);
            case "POST /api/Feedback/SendFeedback":
                account.feedback.add(body);
                return message("Feedback", "Thank you for your feedback.");
            case "POST /api/Device/CreateDevice":
                return createDevice(account, body);
            case "PUT /api/Device/UpdateFirebaseToken": {
                Device device = device(account, query.get("deviceId"));
                device.token = query.getOrDefault("firebaseToken", "");
                return json(device);
            }
            case "GET /api/Device/GetDevicesByEmail": {
                if (!account.email.equalsIgnoreCase(query.get("email"))) {
                    throw new Fail(403, error("Devices", "These devices belong to another account."));
                }
                List<Object> list = new ArrayList<>();
                for (Device device : devices.values()) {
                    if (device.account == account) list.add(json(device));
                }
                return list;
            }
            case "PUT /api/Device/UpdateDevice": {
                Device device = device(account, field(body, "Id"));
                if (body.hasNonNull("Name")) device.name = body.get("Name").asText();
                if (body.hasNonNull("Selected")) device.selected = body.get("Selected").asBoolean();
                return json(device);
            }
            case "DELETE /api/Device/DeleteDevice": {
                Device device = device(account, query.get("id"));
                devices.remove(device.id);
                inbox.remove(device.token);
                return message("Device deleted", "The device was deleted.");
            }
            case "POST /api/Fcm/Operator":
                return relayOperator(account, body);
            case "POST /api/Fcm/Sidekick": {
                String to = body.hasNonNull("to") ? body.get("to").asText() : query.get("operatorFirebaseToken");
                Device target = null;
                for (Device device : devices.values()) {
                    if (device.account == account && !device.token.isEmpty() && device.token.equals(to)) target = device;
                }
                if (target == null) throw new Fail(404, error("Device not found", "The device is not registered."));
                Map<String, String> data = data(body.path("data"));
                data.put("endPoint", "Sidekick");
                deliver(target.token, data, ttl(data));
                // A legacy FCM send reply also has multicast_id, canonical_ids and per-message
                // results; this one has only the two counts, and failure is 0 here and in
                // relayOperator.
                return map("success", 1, "failure", 0);
            }
            default:
                throw new Fail(404, error("Not found", "There is no " + call + "."));
        }
    }

    private Object login(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) {
            throw new Fail(400, map("error", "unsupported_grant_type", "error_description", "The grant type is not supported."));
        }
        Account account = accounts.get(form.getOrDefault("username", "").toLowerCase());
        if (account == null || !account.password.equals(form.get("password"))) {
            throw new Fail(400, map("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
        }
        if (trialOver(account)) throw new Fail(400, map("error", "402", "error_description", TRIAL_EXPIRED));
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return map("access_token", token, "token_type", "bearer", "userName", account.email, "salt", account.salt);
    }

    private Object register(JsonNode body) {
        String email = field(body, "Email").trim();
        String password = field(body, "Password");
        String problem = !email.matches("[^@\\s]+@[^@\\s]+") ? "Please enter a valid email address."
                : password.length() < 6 ? "The password must be at least 6 characters long."
                : !password.equals(field(body, "ConfirmPassword")) ? "The password and its confirmation do not match."
                : accounts.containsKey(email.toLowerCase()) ? "An account with this email already exists."
                : null;
        if (problem != null) throw new Fail(400, error("Registration failed", problem));
        Account account = new Account();
        account.email = email;
        account.password = password;
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = Base64.getEncoder().encodeToString(salt);
        account.trialEnds = System.currentTimeMillis() + TRIAL_MILLIS;
        accounts.put(email.toLowerCase(), account);
        return message("Registration successful",
                "Your account has been created and your 30-day trial has started. You can now log in.");
    }

    private Object changePassword(Account account, JsonNode body) {
        String password = field(body, "NewPassword");
        String problem = !account.email.equalsIgnoreCase(field(body, "Email")) ? "The email does not match your account."
                : !account.password.equals(field(body, "OldPassword")) ? "The current password is incorrect."
                : password.length() < 6 ? "The new password must be at least 6 characters long."
                : !password.equals(field(body, "ConfirmPassword")) ? "The new password and its confirmation do not match."
                : null;
        if (problem != null) throw new Fail(400, error("Password not changed", problem));
        account.password = password;
        return message("Password changed", "Your password has been changed.");
    }

    private void deleteAccount(Account account) {
        accounts.remove(account.email.toLowerCase());
        sessions.values().removeIf(a -> a == account);
        for (Iterator<Device> it = devices.values().iterator(); it.hasNext(); ) {
            Device device = it.next();
            if (device.account == account) {
                inbox.remove(device.token);
                it.remove();
            }
        }
    }

    private Object createDevice(Account account, JsonNode body) {
        String token = field(body, "FirebaseToken");
        for (Device device : devices.values()) {
            if (device.account == account && !token.isEmpty() && device.token.equals(token)) return json(device);
        }
        Device device = new Device();
        device.id = nextDeviceId++;
        device.account = account;
        device.name = field(body, "Name");
        device.model = field(body, "Model");
        device.token = token;
        device.selected = body.path("Selected").asBoolean(false);
        devices.put(device.id, device);
        return json(device);
    }

    /** An "Operator" message from one device goes to each other selected device of the account. */
    private Object relayOperator(Account account, JsonNode body) {
        Map<String, String> data = data(body.path("data"));
        Device sender = null;
        for (Device device : devices.values()) {
            if (device.account == account && !device.token.isEmpty() && device.token.equals(data.get("token"))) sender = device;
        }
        if (sender == null) throw new Fail(404, error("Device not found", "This device is not registered."));
        long ttl = ttl(data);
        data.put("endPoint", "Operator");
        data.put("operatorDeviceName", sender.name);
        int sent = 0;
        for (Device device : devices.values()) {
            if (device.account == account && device != sender && device.selected && !device.token.isEmpty()) {
                deliver(device.token, new HashMap<>(data), ttl);
                sent++;
            }
        }
        return map("success", sent, "failure", 0);
    }

    /** Takes timeToLiveMinutes out of the data (FCM keeps it as the message's lifetime). */
    private static long ttl(Map<String, String> data) {
        String minutes = data.remove("timeToLiveMinutes");
        // Any whole number of minutes is taken here, while FCM accepts a time to live of at most
        // 28 days; a missing value gives those 28 days, which is also FCM's default.
        long ttl = minutes == null ? TimeUnit.DAYS.toMillis(28) : TimeUnit.MINUTES.toMillis(Long.parseLong(minutes));
        return System.currentTimeMillis() + ttl;
    }

    private void deliver(String token, Map<String, String> data, long expires) {
        inbox.computeIfAbsent(token, t -> new ArrayList<>()).add(new Message(expires, data));
    }

    /** True once the trial has ended; the account's devices are then told once, as FCM data. */
    private boolean trialOver(Account account) {
        if (System.currentTimeMillis() < account.trialEnds) return false;
        if (!account.expiryNoticeSent) {
            account.expiryNoticeSent = true;
            for (Device device : devices.values()) {
                if (device.account == account && !device.token.isEmpty()) {
                    Map<String, String> data = new HashMap<>();
                    data.put("trialExpired", "true");
                    data.put("message", TRIAL_EXPIRED);
                    // With Long.MAX_VALUE as its expiry this notice never lapses in the inbox,
                    // unlike FCM, where no message outlives 28 days.
                    deliver(device.token, data, Long.MAX_VALUE);
                }
            }
        }
        return true;
    }

    private Account authorise(HttpExchange exchange) {
        String bearer = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = bearer != null && bearer.startsWith("Bearer ") ? sessions.get(bearer.substring(7)) : null;
        if (account == null || !account.email.equalsIgnoreCase(exchange.getRequestHeaders().getFirst("UserName"))) {
            throw new Fail(401, error("Session expired", "Please log in again."));
        }
        return account;
    }

    private Account account(String email) {
        Account account = accounts.get(email.toLowerCase());
        if (account == null) throw new Fail(404, error("Account not found", "There is no account for " + email + "."));
        return account;
    }

    private Device device(Account account, String id) {
        Device device = id != null && id.matches("\\d+") ? devices.get(Integer.valueOf(id)) : null;
        if (device == null || device.account != account) {
            throw new Fail(404, error("Device not found", "The device is not registered."));
        }
        return device;
    }

    private static Map<String, Object> json(Device device) {
        return map("Id", device.id, "Name", device.name, "Model", device.model,
                "FirebaseToken", device.token, "Selected", device.selected, "Email", device.account.email);
    }

    /** FCM data is a map of strings: numbers and booleans are sent as their text. */
    private static Map<String, String> data(JsonNode node) {
        Map<String, String> data = new HashMap<>();
        node.fields().forEachRemaining(e -> {
            if (!e.getValue().isNull()) data.put(e.getKey(), e.getValue().isTextual() ? e.getValue().asText() : e.getValue().toString());
        });
        return data;
    }

    private static String field(JsonNode body, String name) {
        JsonNode value = body.get(name);
        return value == null || value.isNull() ? "" : value.asText();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static Map<String, Object> message(String title, String message) {
        return map("title", title, "message", message);
    }

    /**
     * ApiErrorHandler reads title, message and displayStyle; DeviceApi.updateDevice reads "Message"
     * from a failed reply.
     */
    private static Map<String, Object> error(String title, String message) {
        return map("title", title, "message", message, "Message", message, "displayStyle", "dialog");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
