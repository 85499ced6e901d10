/*
 * Stand-in for the operator's self-care back end, written for this project: a small HTTP server
 * (the JDK's) that keeps customer accounts in memory, seeded from seed.json beside this folder,
 * and serves the app's API interfaces on that store. Reads return what the store holds, writes
 * change it; every call but the sign-in ones needs the token a login gave, and one that names the
 * customer is served only for the signed-in customer (see own).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class StubBackend {

    /** One request as a handler sees it: its parameters (query and form) and the signed-in account. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public JsonElement body;
        public JsonObject account;

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A handler's answer: HTTP status and JSON body (null for none). */
    public static class Reply {
        public final int code;
        public final Object body;

        public Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    /** A request a handler refuses with a 4xx answer, which serve() sends. */
    public static class Refused extends RuntimeException {
        public final Reply reply;

        public Refused(int code, String name) {
            super(name);
            reply = new Reply(code, status(name));
        }
    }

    public static final Gson GSON = new Gson();

    /** The whole store: {"accounts": [...], ...} as read from the seed file. */
    public final JsonObject store;
    public final Map<String, Handler> openRoutes = new HashMap<>();
    public final Map<String, Handler> routes = new HashMap<>();
    public HttpServer server;
    public ExecutorService executor;

    public StubBackend() {
        store = readSeed();
        new AuthRoutes(this);
        new HomeRoutes(this);
        new AccountRoutes(this);
        new TvRoutes(this);
        new DeviceRoutes(this);
        new BillingRoutes(this);
        new InternetRoutes(this);
        new TelephonyRoutes(this);
    }

    /**
     * seed.json, with each seed-*.json beside it merged in: an account's fields join the account of
     * the same user name (or add a new account), other objects join key by key.
     */
    public static JsonObject readSeed() {
        JsonObject seed = read(Paths.get("stubs/backend/seed.json"));
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(Paths.get("stubs/backend"), "seed-*.json")) {
            for (Path part : parts) {
                for (Map.Entry<String, JsonElement> entry : read(part).entrySet()) {
                    if (entry.getKey().equals("accounts")) {
                        for (JsonElement account : entry.getValue().getAsJsonArray()) {
                            merge(seed, account.getAsJsonObject());
                        }
                    } else if (seed.has(entry.getKey())) {
                        for (Map.Entry<String, JsonElement> item : entry.getValue().getAsJsonObject().entrySet()) {
                            seed.getAsJsonObject(entry.getKey()).add(item.getKey(), item.getValue());
                        }
                    } else {
                        seed.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stubs/backend seed files not readable", e);
        }
        return seed;
    }

    public static void merge(JsonObject seed, JsonObject account) {
        String username = account.get("username").getAsString();
        for (JsonElement own : seed.getAsJsonArray("accounts")) {
            if (own.getAsJsonObject().get("username").getAsString().equals(username)) {
                for (Map.Entry<String, JsonElement> field : account.entrySet()) {
                    own.getAsJsonObject().add(field.getKey(), field.getValue());
                }
                return;
            }
        }
        seed.getAsJsonArray("accounts").add(account);
    }

    public static JsonObject read(Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(file + " not readable", e);
        }
    }

    public Iterable<JsonElement> accounts() {
        return store.getAsJsonArray("accounts");
    }

    public JsonObject account(String field, String value) {
        for (JsonElement account : accounts()) {
            JsonElement own = account.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A read of the signed-in account: the reply is what the store holds under the key. The request
     * names the customer in the parameters given (see own).
     */
    public void read(String path, String key, String... named) {
        routes.put(path, call -> {
            for (String param : named) {
                own(call, param);
            }
            return call.account.has(key)
                    ? new Reply(200, call.account.get(key)) : new Reply(404, status("NOT_FOUND"));
        });
    }

    /** The route as registered, each of its 200 answers reshaped on a copy before it goes out. */
    public void reshape(String path, Consumer<JsonObject> shape) {
        Handler stored = routes.get(path);
        routes.put(path, call -> {
            Reply reply = stored.handle(call);
            if (reply.code != 200) {
                return reply;
            }
            JsonObject served = ((JsonObject) reply.body).deepCopy();
            shape.accept(served);
            return new Reply(200, served);
        });
    }

    /**
     * The request, when the customer its parameter names (ref, accountId, customerId: the customer
     * number; userId, identifier: the sign-in identity; username: the sign-in name; msisdn: the
     * profile's mobile number) is the signed-in one. Otherwise it is refused: 400 without the
     * parameter, 404 when no customer has the value, 403 when another customer has it.
     */
    public Call own(Call call, String param) {
        String value = call.param(param);
        if (value == null || value.isEmpty()) {
            throw new Refused(400, "CUSTOMER_MISSING");
        }
        if (value.equals(namedBy(call.account, param))) {
            return call;
        }
        for (JsonElement account : accounts()) {
            if (value.equals(namedBy(account.getAsJsonObject(), param))) {
                throw new Refused(403, "NOT_YOUR_CUSTOMER");
            }
        }
        throw new Refused(404, "CUSTOMER_NOT_FOUND");
    }

    /** The account's value of what the parameter names the customer by, or null. */
    public static String namedBy(JsonObject account, String param) {
        JsonElement own = account.get(param.equals("userId") || param.equals("identifier") ? "identity"
                : param.equals("username") ? "username" : "customerId");
        if (param.equals("msisdn")) {
            JsonObject profile = account.getAsJsonObject("profile");
            own = profile == null ? null : profile.getAsJsonObject("SoldToSubscriberInfo").get("mobileTelephone");
        }
        return own == null || own.isJsonNull() ? null : own.getAsString();
    }

    public static JsonObject status(String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    public static String newToken() {
        return UUID.randomUUID().toString();
    }

    public StubBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        // Each exchange on a worker, so one whose client went away never holds up the others.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Reply reply;
        try {
            Call call = new Call();
            parse(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), call.params);
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                call.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                call.params.put("bytes", String.valueOf(body.length));
            }
            Handler handler = openRoutes.get(path);
            if (handler == null) {
                handler = routes.get(path);
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                call.account = auth == null ? null : account("token", auth.replaceFirst("^Bearer ", ""));
                if (handler != null && call.account == null) {
                    handler = c -> new Reply(401, status("UNAUTHORIZED"));
                }
            }
            reply = handler == null ? new Reply(404, status("NOT_FOUND")) : handler.handle(call);
        } catch (Refused e) {
            reply = e.reply;
        } catch (RuntimeException e) {
            reply = new Reply(400, status("BAD_REQUEST"));
        }
        byte[] out = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = exchange.getResponseBody()) {
            exchange.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
            os.write(out);
        } catch (IOException clientGone) {
            exchange.close();
        }
    }

    public static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the back end by itself: {@code StubBackend [port]} (8089 by default). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new StubBackend().start(port);
        System.out.println("Stub back end on http://127.0.0.1:" + port + "/");
    }
}
