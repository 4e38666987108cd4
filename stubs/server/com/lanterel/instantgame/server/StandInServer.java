// Stand-in for the game's server: users, missions, app version, leaderboards, cache data,
// goods and purchases, all kept in memory, for local runs and tests.
package com.lanterel.instantgame.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;

public class StandInServer {
    private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();

    // A failed request: answered as {"code":code,"msg":reason}.
    private static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String reason) { super(reason); this.code = code; }
    }

    private record Raw(String json) {}  // text that is already JSON

    private record Purchase(String oid, String productID, long time, Player owner) {}

    private static class Player {
        final String id, gameId;
        final Map<String, String> cache = new HashMap<>();
        Integer score;
        Player(String id, String gameId) { this.id = id; this.gameId = gameId; }
    }

    private final HttpServer http;
    private final int port;
    private final String goods;
    private final Set<String> productIds = new HashSet<>();
    private int versionCode, force, apkSize;
    private String versionName;
    private final Map<String, Integer> users = new HashMap<>();
    private final Set<String> missionUids = new HashSet<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private int lastPlayer, lastOrder;

    private StandInServer(int port) throws IOException {
        this.port = port;
        goods = loadGoods().replaceAll("\\s*\n\\s*", "");  // one line; JSON strings hold no raw newlines
        Pattern.compile("\"productID\"\\s*:\\s*\"([^\"]*)\"").matcher(goods).results()
                .forEach(r -> productIds.add(r.group(1)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
    }

    public static StandInServer start(int port, int versionCode, String versionName, int force, int apkSize)
            throws IOException {
        StandInServer s = new StandInServer(port);
        s.offer(versionCode, versionName, force, apkSize);
        s.http.start();
        synchronized (RUNNING) { RUNNING.put(port, s); }
        return s;
    }

    // The server this JVM runs on that port, or a new one with the defaults.
    public static StandInServer get(int port) throws IOException {
        synchronized (RUNNING) {
            StandInServer s = RUNNING.get(port);
            return s != null ? s : start(port, 1, "1.0", 0, 1024);
        }
    }

    public synchronized void offer(int versionCode, String versionName, int force, int apkSize) {
        this.versionCode = versionCode; this.versionName = versionName;
        this.force = force; this.apkSize = apkSize;
    }

    public void stop() {
        synchronized (RUNNING) { RUNNING.remove(port, this); }
        http.stop(0);
    }

    // Usage: PORT [versionCode versionName force apkSize]
    public static void main(String[] args) throws IOException {
        int n = args.length, port = Integer.parseInt(args[0]);
        start(port, n > 1 ? Integer.parseInt(args[1]) : 1, n > 2 ? args[2] : "1.0",
                n > 3 ? Integer.parseInt(args[3]) : 0, n > 4 ? Integer.parseInt(args[4]) : 1024);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + port + "/");
    }

    private static String loadGoods() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("goods.json")) {
            if (in != null) return new String(in.readAllBytes(), UTF_8);
        }
        return Files.readString(Path.of("stubs/server/com/lanterel/instantgame/server/goods.json"), UTF_8);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            // Match on the last two path segments, ignoring any context and trailing slash.
            String[] seg = ex.getRequestURI().getPath().replaceAll("/+$", "").split("/");
            String key = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : "";
            byte[] out;
            if (key.equals("app/download")) {
                out = apk();
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            } else {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
                Map<String, Object> answer;
                try { answer = map("code", 200, "msg", handle(key, p)); }
                catch (Fail f) { answer = map("code", f.code, "msg", f.getMessage()); }
                out = json(answer).getBytes(UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        }
    }

    // Deterministic APK-like bytes: a zip magic, then a fixed pattern.
    private synchronized byte[] apk() {
        byte[] b = new byte[apkSize];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i < 4 ? "PK\3\4".charAt(i) : i * 31 + 7);
        return b;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) into.put(URLDecoder.decode(kv[0], UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    private synchronized Object handle(String key, Map<String, String> p) {
        switch (key) {
            case "user/getToken": {
                String token = token();
                users.put(token, users.size() + 1);
                return map("token", token, "isReg", 1);
            }
            case "user/getOneS": {
                Integer id = users.get(p.get("token"));
                if (id == null) throw new Fail(401, "invalid token");
                return map("id", id, "name", "玩家" + id,
                        "photo", "http://127.0.0.1:" + port + "/photo/" + id + ".png", "openid", "openid-" + id,
                        "invite_code", "INV" + id, "goldInfo", map("total", 12345));
            }
            case "mission/initMission":
                return missionUids.add(need(p, "uid")) ? 3 : 0;
            case "app/checkVersion":
                return map("versionCode", versionCode, "latestVersionName", versionName,
                        "updateLog", "1. Faster start-up\n2. Bug fixes", "force", force,
                        "url", "http://127.0.0.1:" + port + "/app/download");
            case "sdk/getAccessToken": {
                String gameId = need(p, "gameId"), token = token();
                players.put(token, new Player(String.valueOf(++lastPlayer), gameId));
                return map("accessToken", token);
            }
            case "pay/notify": {
                Player pl = players.get(p.get("accessToken"));
                if (pl == null) throw new Fail(401, "invalid accessToken");
                String product = need(p, "productID");
                if (!productIds.contains(product)) throw new Fail(400, "unknown productID");
                Purchase pu = new Purchase("order-" + ++lastOrder, product, System.currentTimeMillis(), pl);
                purchases.put(pu.oid(), pu);
                return map("oid", pu.oid(), "productID", product);
            }
        }
        if (!key.startsWith("sdk/")) throw new Fail(404, "unknown path");
        Player me = players.get(p.get("accessToken"));
        if (me == null || !me.gameId.equals(p.get("gameId"))) throw new Fail(401, "invalid accessToken");
        boolean desc = !"0".equals(p.get("isDesc"));
        switch (key.substring(4)) {
            case "setRankListScore":
                me.score = number(p, "score");
                return "ok";
            case "getRankCount":
                return ranked(me.gameId, true).size();
            case "getRankList": {
                List<Player> list = ranked(me.gameId, desc);
                int from = Math.max(0, number(p, "offset"));
                int to = Math.min(list.size(), from + Math.max(0, number(p, "everyPageNum")));
                List<Object> page = new ArrayList<>();
                for (int i = from; i < to; i++) page.add(rankEntry(i, list.get(i)));
                return page;
            }
            case "getUserRank":
                if (me.score == null) throw new Fail(404, "no score");
                return rankEntry(ranked(me.gameId, desc).indexOf(me), me);
            case "setCacheData":
                me.cache.put(need(p, "dataKey"), p.getOrDefault("dataValue", ""));
                return "ok";
            case "getCacheData":
                return me.cache.getOrDefault(p.getOrDefault("dataKey", ""), "");
            case "getGoodsInfo":
                return new Raw(goods);
            case "getUnwasteGoods": {
                List<Object> list = new ArrayList<>();
                for (Purchase pu : purchases.values()) {
                    if (pu.owner() == me) {
                        list.add(map("oid", pu.oid(), "productID", pu.productID(), "purchaseTime", pu.time()));
                    }
                }
                return list;
            }
            case "wasteGoods": {
                Purchase pu = purchases.get(p.get("oid"));
                if (pu == null || pu.owner() != me) throw new Fail(404, "no such purchase");
                purchases.remove(pu.oid());  // consumed purchases are forgotten
                return "ok";
            }
            default:
                throw new Fail(404, "unknown path");
        }
    }

    // Scored players of a game; equal scores keep creation order.
    private List<Player> ranked(String gameId, boolean desc) {
        List<Player> list = new ArrayList<>();
        for (Player pl : players.values()) if (pl.gameId.equals(gameId) && pl.score != null) list.add(pl);
        list.sort((a, b) -> desc ? Integer.compare(b.score, a.score) : Integer.compare(a.score, b.score));
        return list;
    }

    private static Map<String, Object> rankEntry(int index, Player pl) {
        return map("rank", index + 1, "score", pl.score, "playerId", pl.id);
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) throw new Fail(400, "missing " + name);
        return v;
    }

    private static int number(Map<String, String> p, String name) {
        try { return Integer.parseInt(need(p, name).trim()); }
        catch (NumberFormatException e) { throw new Fail(400, "bad " + name); }
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // Tiny JSON writer for maps, lists, strings, numbers and raw JSON.
    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Raw r) return r.json();
        if (v instanceof Number) return v.toString();
        StringJoiner j;
        if (v instanceof Map<?, ?> m) {
            j = new StringJoiner(",", "{", "}");
            m.forEach((k, x) -> j.add(json(String.valueOf(k)) + ":" + json(x)));
        } else if (v instanceof Collection<?> c) {
            j = new StringJoiner(",", "[", "]");
            c.forEach(x -> j.add(json(x)));
        } else {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            return sb.append('"').toString();
        }
        return j.toString();
    }
}
