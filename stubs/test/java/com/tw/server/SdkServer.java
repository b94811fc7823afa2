/*
 * Stand-in for the SDK's server (not rebuilt here): a small HTTP server on this machine, at the
 * address that assets/tw_online_settings.json gives. Each request is a JSON object.
 * login: a 360 access token, checked with 360 (Matrix.checkToken), becomes the game's user;
 * order: a goods code becomes the good's amount and name; terminal: a user's terminal is recorded.
 */
package com.tw.server;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.twOfflineSdk.tools.Tools;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {

    public static final int PORT = 18321;

    /** The goods on sale: goods code -> amount, name. */
    private static final Map<String, String[]> goods = new HashMap<String, String[]>();
    /** The game's user id of each 360 account. */
    private static final Map<String, String> users = new ConcurrentHashMap<String, String>();
    /** User ids whose terminal was recorded. */
    public static final List<String> terminals = new CopyOnWriteArrayList<String>();

    private static HttpServer server;

    static {
        goods.put("tw_gold_60", new String[] {"6.00", "60钻石"});
        goods.put("tw_gold_300", new String[] {"30.00", "300钻石"});
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            byte[] reply;
            try {
                JSONObject request = new JSONObject(Tools.read(exchange.getRequestBody()));
                reply = answer(exchange.getRequestURI().getPath(), request).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                reply = ("{\"code\":\"1000\",\"msg\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    private static JSONObject answer(String path, JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject();
        switch (path) {
            case "/login": {
                String[] account = Matrix.checkToken(request.optString("channelToken"));
                if (account == null) {
                    return reply.put("code", "1002").put("msg", "token refused");
                }
                String userId = users.computeIfAbsent(account[0], id -> "tw" + (10001 + users.size()));
                JSONObject channelUser = new JSONObject().put("channelUserId", account[0]).put("channelNickName", account[1]);
                return reply.put("code", "0000").put("content", new JSONObject().put("id", userId)
                        .put("loginToken", UUID.randomUUID().toString()).put("channelUserInfo", channelUser));
            }
            case "/order": {
                String[] good = goods.get(request.optString("goodsCode"));
                if (good == null) {
                    return reply.put("code", "1003").put("msg", "unknown goods");
                }
                return reply.put("code", "0000").put("content", new JSONObject().put("orderAmount", good[0]).put("goodName", good[1]));
            }
            case "/terminal":
                terminals.add(request.optString("userId"));
                return reply.put("code", "0000");
            default:
                return reply.put("code", "1004").put("msg", "no such request");
        }
    }
}
