/*
 * Stand-in for the payment SDK's pay server (the real one can't be had here): a small HTTP server
 * on loopback, holding the catalog it is started with and answering the SDK's requests from it.
 * It checks redeem codes, grants each code or free claim once, and creates orders that are never
 * paid. It keeps every request it receives, also those a run sends to it as the JVM's http proxy.
 *
 * The catalog: {"channels": [...], "activities": [{..., "codes": [...], "gift": "..."}],
 * "items": {...}, "products": {"<game pay code>": {...}}, "payments": {"<payment uri>": {...}}} in the SDK's
 * JSON models. An order with a pay code buys a product; one with only a uri is a payment.
 */
package com.galvalio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayServer {
    /** Each request as "METHOD uri body". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final JSONObject catalog;
    private final Set<String> granted = new HashSet<String>();
    private final HttpServer server;
    private int orders;

    private PayServer(int port, JSONObject catalog) throws IOException {
        this.catalog = catalog;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the catalog at the port of the given address, on loopback. */
    public static PayServer start(String address, String catalog) throws IOException, JSONException {
        return new PayServer(URI.create(address).getPort(), new JSONObject(catalog));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8");
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + text);
        String reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), text);
        } catch (JSONException e) {
            reply = "{\"a\":-1,\"b\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized String answer(String path, String body) throws JSONException {
        if (path.equals("/init")) {
            JSONArray activities = new JSONArray();
            JSONArray all = catalog.getJSONArray("activities");
            for (int i = 0; i < all.length(); i++) {
                JSONObject activity = new JSONObject(all.getJSONObject(i).toString());
                activity.remove("codes");
                activity.remove("gift");
                activities.put(activity);
            }
            return new JSONObject().put("channels", catalog.getJSONArray("channels"))
                    .put("activities", activities).put("items", catalog.getJSONObject("items")).toString();
        } else if (path.equals("/exchange")) {
            return exchange(new JSONObject(body)).toString();
        } else if (path.equals("/order")) {
            return order(new JSONObject(body)).toString();
        } else if (path.equals("/report")) {
            return "{\"a\":0}";
        }
        return "ok";
    }

    private JSONObject exchange(JSONObject request) throws JSONException {
        JSONArray all = catalog.getJSONArray("activities");
        for (int i = 0; i < all.length(); i++) {
            JSONObject activity = all.getJSONObject(i);
            if (activity.getInt("a") != request.getInt("a")) {
                continue;
            }
            String code = request.optString("b");
            if (activity.getInt("d") == 3 && !contains(activity.optJSONArray("codes"), code)) {
                return new JSONObject().put("a", 0).put("b", "兑换码无效");
            }
            if (!granted.add(activity.getInt("a") + "/" + code)) {
                return new JSONObject().put("a", 0).put("b", "已经领取过了");
            }
            return new JSONObject().put("a", 1).put("b", "领取成功").put("c", activity.getString("gift"))
                    .put("d", activity.getString("b") + " 领取成功");
        }
        return new JSONObject().put("a", 0).put("b", "活动不存在");
    }

    private static boolean contains(JSONArray codes, String code) throws JSONException {
        for (int i = 0; codes != null && i < codes.length(); i++) {
            if (codes.getString(i).equals(code)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject order(JSONObject request) throws JSONException {
        boolean payment = !request.has("payCode");
        JSONObject product = payment ? catalog.getJSONObject("payments").optJSONObject(request.optString("uri"))
                : catalog.getJSONObject("products").optJSONObject(request.getString("payCode"));
        if (product == null || !payment && product.optLong("b") != request.optLong("price")) {
            return new JSONObject().put("a", 1).put("b", "商品不存在");
        }
        String orderId = "O" + (++orders);
        JSONObject sign = new JSONObject().put("a", new JSONArray().put(new JSONObject().put("a", "com.peldevik.djnyx")))
                .put("b", product.toString());
        return new JSONObject().put("a", 0).put("b", "订单已创建").put("c", orderId).put("d", sign.toString());
    }
}
