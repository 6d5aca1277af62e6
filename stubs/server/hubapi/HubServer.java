// Stand-in for the hub's web API (https://api.example/hub/wshub/<name>), which can't be had here: a
// loopback HTTP server keeping hubs, senders, carriers, products and notifications in memory, seeded
// from /hubapi/seed.json, answering every request from that state. The app reaches it through the
// JVM's https.proxyHost/https.proxyPort settings (see useAsProxy()): a loopback tunnel takes the
// CONNECT, ends TLS with the api.example certificate that the build makes, and hands the requests on.
package hubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.UTF_8;

public class HubServer {
    private static final String IMAGES = "https://api.example/hub/images/";
    private static final List<String> HUB_CALLS = Arrays.asList("change_password", "profile", "update_profile", "updateHubDeviceToken");

    private final HttpServer server;
    private final ServerSocket tunnel;
    private final SSLContext tls;
    private final JSONArray hubs, senders, carriers, products;
    private final JSONArray events = new JSONArray();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private int hubShipperCount, imageCount;

    /** Starts the server on a free loopback port. */
    public static HubServer start() throws IOException {
        return start(0);
    }

    public static HubServer start(int port) throws IOException {
        return new HubServer(port);
    }

    private HubServer(int port) throws IOException {
        try (InputStream in = HubServer.class.getResourceAsStream("/hubapi/seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), UTF_8));
            hubs = seed.getJSONArray("hubs");
            senders = seed.getJSONArray("senders");
            carriers = seed.getJSONArray("carriers");
            products = seed.getJSONArray("products");
            placeholders(hubs, "hub", "hub_id");
            placeholders(senders, "sender", "id");
            placeholders(carriers, "carrier", "shipper_id");
            placeholders(products, "product", "product_id");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                String when = product.getString("posted");
                int status = product.getInt("status");
                event(product, "order has arrived for the hub", when);
                if (status >= 1) {
                    product.put("hubShipperId", ++hubShipperCount);
                    event(product, "has been taken into the hub", when);
                }
                if (status >= 2) {
                    event(product, "has been assigned to carrier " + carrier(product).getString("firstname"), when);
                }
                if (status == 3) {
                    event(product, "has been delivered", when);
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad seed.json", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        tls = tls();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
    }

    /** TLS as api.example, with the certificate and key the build wrote to /hubapi/api.example.p12. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = HubServer.class.getResourceAsStream("/hubapi/api.example.p12")) {
            char[] password = "hubapi".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("api.example", keys.getCertificate("api.example"));
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("bad api.example.p12", e);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> openTunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the proxy's CONNECT, then carries the TLS session's plain requests to the HTTP server. */
    private void openTunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int last = 0, c = 0; last != 0x0d0a0d0a; last = (last << 8) | c) {
                if ((c = in.read()) < 0) {
                    client.close();
                    return;
                }
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "api.example", 443, true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), port());
            daemon(() -> pump(secure, plain));
            pump(plain, secure);
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    /** Copies one socket's input to the other's output until either side closes, then closes both. */
    private static void pump(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTPS proxy at this server's tunnel and trusts its certificate, so https://api.example/... lands here. */
    public HubServer useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return this;
    }

    public void stop() {
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        synchronized (this) {
            try {
                JSONObject answer = !path.startsWith("/hub/wshub/") ? null
                        : answer(path.substring(11), params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
                body = path.startsWith("/hub/images/") ? images.get(path.substring(12)) : answer == null ? null : answer.toString().getBytes(UTF_8);
                if (body == null) {
                    code = 404;
                    body = fail("Not found").toString().getBytes(UTF_8);
                }
            } catch (Exception e) {
                code = 500;
                body = ("{\"status\":\"false\",\"message\":" + JSONObject.quote(e.toString()) + "}").getBytes(UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", body[0] == '{' ? "application/json" : body[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String name, Map<String, String> q) throws JSONException {
        JSONObject hub = find(hubs, "hub_id", q.get("hub_id"));
        JSONObject product = find(products, "hubShipperId", q.get("hubShipperId"));
        if (product != null && q.containsKey("hub_id") && !product.optString("hub_id").equals(q.get("hub_id"))) {
            product = null;
        }
        if (hub == null && HUB_CALLS.contains(name)) {
            return fail("Unknown hub");
        } else if (product == null && q.containsKey("hubShipperId")) {
            return fail("Product not found");
        }
        JSONArray rows = new JSONArray();
        String taken;
        switch (name) {
            case "send_otp":
                taken = taken(q.get("phonenumber"), q.get("email"), null);
                return taken != null ? fail(taken) : ok(null).put("otp", otp());
            case "register":
                taken = taken(q.get("phonenumber"), q.get("email"), null);
                if (taken != null) {
                    return fail(taken);
                } else if (blank(q.get("hubname")) || blank(q.get("phonenumber")) || blank(q.get("email")) || blank(q.get("password"))) {
                    return fail("Please fill in all the details");
                }
                hub = new JSONObject().put("hub_id", hubs.length() + 1).put("password", q.get("password"))
                        .put("device_token", q.get("device_token"));
                setProfile(hub, q);
                hubs.put(hub);
                return ok(pick(hub, "hub_id", "hubname", "phonenumber", "email")).put("message", "Hub registered successfully");
            case "login":
                hub = find(hubs, "phonenumber", q.get("phonenumber"));
                return hub == null ? fail("This mobile number is not registered")
                        : !hub.getString("password").equals(q.get("password")) ? fail("Wrong password")
                        : hub.optBoolean("suspended") ? fail("Your account is suspended, call admin")
                        : ok(pick(hub, "hub_id", "hubname", "phonenumber", "email"));
            case "forgot_password":
                hub = find(hubs, "phonenumber", q.get("phonenumber"));
                return hub == null ? fail("This mobile number is not registered")
                        : ok(pick(hub, "hub_id")).put("OTP", new JSONObject().put("otp", otp()));
            case "change_password":
                if (blank(q.get("password"))) {
                    return fail("Please enter a password");
                }
                hub.put("password", q.get("password"));
                return ok(null);
            case "profile":
                return ok(pick(hub, "hub_id", "hubname", "phonenumber", "email", "address", "state", "city",
                        "latitude", "longitude").put("image", url(hub)).put("hub_idUnique", String.format("HUB%04d", hub.getInt("hub_id"))));
            case "update_profile":
                taken = taken(q.get("phonenumber"), q.get("email"), hub);
                if (taken != null) {
                    return fail(taken);
                }
                setProfile(hub, q);
                return ok(null);
            case "updateHubDeviceToken":
                hub.put("device_token", q.get("device_token"));
                return ok(null);
            case "productView":
                for (JSONObject p : at(q, 0)) {
                    rows.put(pick(p, "productname", "pickupaddress", "dropaddress", "product_id", "hub_id")
                            .put("orderId", orderId(p)).put("productposteddate", p.get("posted")).put("productimage", url(p)));
                }
                return list(rows, "No orders waiting for the hub");
            case "userDetails":
                product = find(products, "product_id", q.get("product_id"));
                if (product == null) {
                    return fail("Product not found");
                }
                JSONObject user = sender(product);
                return ok(rows.put(new JSONObject().put("productname", product.get("productname"))
                        .put("productposteddate", product.get("posted")).put("useremail", user.get("email"))
                        .put("userMobile", user.get("phonenumber")).put("useraddress", user.get("address"))
                        .put("adharId", user.get("adharId")).put("userfname", user.get("firstname"))
                        .put("userPeofile", url(user)).put("productImage", url(product))));
            case "addProductHub":
                product = find(products, "product_id", q.get("product_id"));
                if (product == null || !product.optString("hub_id").equals(q.get("hub_id"))) {
                    return fail("Product not found for this hub");
                } else if (product.getInt("status") != 0) {
                    return fail("Product is already in the hub");
                }
                product.put("status", 1).put("hubShipperId", ++hubShipperCount);
                event(product, "has been taken into the hub", now());
                return ok(null);
            case "productHubView":
                for (JSONObject p : at(q, 1)) {
                    rows.put(pick(p, "productname", "hubShipperId", "hub_id", "product_id")
                            .put("deliverAddress", p.get("dropaddress")).put("productImage", url(p)));
                }
                return list(rows, "No products in the hub");
            case "history":
                for (JSONObject p : at(q, 1, 2, 3)) {
                    JSONObject s = sender(p), c = carrier(p);
                    rows.put(new JSONObject().put("pickUpLocation", p.get("pickupaddress")).put("dropLocation", p.get("dropaddress"))
                            .put("orderId", orderId(p)).put("productPostedOn", p.get("posted")).put("productname", p.get("productname"))
                            .put("senderFname", s.get("firstname")).put("senderMobile", s.get("phonenumber"))
                            .put("hubname", hub.get("hubname")).put("hubMobile", hub.get("phonenumber"))
                            .put("destHubName", hub.get("hubname")).put("destHubMobile", hub.get("phonenumber"))
                            .put("SubshipperFname", JSONObject.NULL).put("SubshipperMobile", JSONObject.NULL)
                            .put("shipperFname", c == null ? JSONObject.NULL : c.get("firstname"))
                            .put("shipperMobile", c == null ? JSONObject.NULL : c.get("phonenumber"))
                            .put("status", p.optString("status")));
                }
                return list(rows, "No history yet");
            case "userDetailHub":
                user = sender(product);
                return ok(rows.put(pick(user, "firstname", "phonenumber", "email", "address")
                        .put("idproof", user.get("adharId")).put("productPostedOn", product.get("posted"))
                        .put("productname", product.get("productname")).put("profileImage", url(user))));
            case "shipperDetails":
                JSONObject carrier = find(carriers, "phonenumber", q.get("phonenumber"));
                return carrier == null ? fail("No carrier with this number") : ok(rows.put(pick(carrier, "shipper_id", "firstname", "email")));
            case "availableShipperForHub":
                for (int i = 0; i < carriers.length(); i++) {
                    JSONObject c = carriers.getJSONObject(i);
                    if (c.optString("hub_id").equals(q.get("hub_id"))) {
                        rows.put(pick(c, "shipper_id", "firstname", "phonenumber").put("image", url(c)));
                    }
                }
                return list(rows, "No carriers for this hub");
            case "assignProductShipper":
                carrier = find(carriers, "shipper_id", q.get("shipper_id"));
                if (carrier == null) {
                    return fail("Please choose a carrier");
                } else if (product.getInt("status") == 3) {
                    return fail("Product is already delivered");
                }
                product.put("status", 2).put("shipper_id", carrier.get("shipper_id"));
                event(product, "has been assigned to carrier " + carrier.get("firstname"), now());
                return ok(null);
            case "shipperProductHub":
                for (JSONObject p : at(q, 2)) {
                    rows.put(withCarrier(p));
                }
                return list(rows, "No products with carriers");
            case "shipperDetailsProductHub":
                return ok(rows.put(withCarrier(product)));
            case "deliverToUser":
                if (product.getInt("status") != 2) {
                    return fail("Product is not with a carrier");
                }
                product.put("status", 3);
                event(product, "has been delivered", now());
                return ok(null);
            case "hubNotification":
                for (int i = events.length() - 1; i >= 0; i--) {
                    if (events.getJSONObject(i).optString("hub_id").equals(q.get("hub_id"))) {
                        rows.put(events.getJSONObject(i));
                    }
                }
                return ok(rows);
            default:
                return null;
        }
    }

    /** The product, its receiver and its carrier, as the carrier-product screens show them. */
    private JSONObject withCarrier(JSONObject product) throws JSONException {
        JSONObject c = carrier(product);
        return pick(product, "hub_id", "product_id", "productname", "receiverMobile", "shipper_id")
                .put("hubShipper_id", product.get("hubShipperId")).put("productImage", url(product))
                .put("productPostedOn", product.get("posted")).put("receiverLocation", product.get("dropaddress"))
                .put("shipperFname", c == null ? JSONObject.NULL : c.get("firstname"))
                .put("shippermobile", c == null ? JSONObject.NULL : c.get("phonenumber"))
                .put("shipperEmail", c == null ? JSONObject.NULL : c.get("email"));
    }

    /** The products of the requested hub having one of these statuses. */
    private List<JSONObject> at(Map<String, String> q, int... statuses) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            for (int status : statuses) {
                if (products.getJSONObject(i).optString("hub_id").equals(q.get("hub_id")) && products.getJSONObject(i).getInt("status") == status) {
                    found.add(products.getJSONObject(i));
                }
            }
        }
        return found;
    }

    private JSONObject sender(JSONObject product) {
        return find(senders, "id", product.optString("sender_id"));
    }

    private JSONObject carrier(JSONObject product) {
        return find(carriers, "shipper_id", product.optString("shipper_id", null));
    }

    private String taken(String phone, String email, JSONObject self) {
        for (int i = 0; i < hubs.length(); i++) {
            JSONObject other = hubs.optJSONObject(i);
            if (other == self) {
                continue;
            } else if (other.optString("phonenumber").equals(phone)) {
                return "This mobile number is already registered";
            } else if (other.optString("email").equalsIgnoreCase(email)) {
                return "This email is already registered";
            }
        }
        return null;
    }

    private void setProfile(JSONObject hub, Map<String, String> q) throws JSONException {
        for (String key : new String[]{"hubname", "phonenumber", "email", "address", "latitude", "longitude", "state", "city"}) {
            if (q.containsKey(key)) {
                hub.put(key, q.get(key));
            }
        }
        String image = q.get("image");
        if (!blank(image) && !image.equals("null")) {
            String file = "upload" + (++imageCount) + ".jpg";
            images.put(file, Base64.getMimeDecoder().decode(image));
            hub.put("image", file);
        }
    }

    private void event(JSONObject product, String message, String when) throws JSONException {
        events.put(new JSONObject().put("hub_id", product.get("hub_id"))
                .put("notificationDate", when.substring(0, 10)).put("notificationTime", when.substring(11))
                .put("message", new JSONObject().put("productname", product.get("productname")).put("message", message)));
    }

    /** A tiny solid PNG for each seeded record, held as its image. */
    private void placeholders(JSONArray records, String kind, String idKey) throws JSONException, IOException {
        for (int i = 0; i < records.length(); i++) {
            String file = kind + records.getJSONObject(i).get(idKey) + ".png";
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                image.setRGB(x % 8, x / 8, file.hashCode() & 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images.put(file, out.toByteArray());
            records.getJSONObject(i).put("image", file);
        }
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.opt(key));
        }
        return to;
    }

    private static JSONObject find(JSONArray records, String key, String value) {
        for (int i = 0; value != null && i < records.length(); i++) {
            if (records.optJSONObject(i).optString(key).equals(value)) {
                return records.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok(Object response) throws JSONException {
        return new JSONObject().put("status", "true").put("message", "Success").put("response", response);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", "false").put("message", message);
    }

    private static JSONObject list(JSONArray rows, String none) throws JSONException {
        return rows.length() == 0 ? fail(none) : ok(rows);
    }

    private static String url(JSONObject record) {
        return record.has("image") ? IMAGES + record.optString("image") : "";
    }

    private static String orderId(JSONObject product) {
        return "ORD" + (1000 + product.optInt("product_id"));
    }

    private String otp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, String> params(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return params;
    }
}
