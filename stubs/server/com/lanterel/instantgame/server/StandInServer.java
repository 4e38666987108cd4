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
import java.util.stream.*;

public class StandInServer {
    private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();

    // A failed request: answered as {"code":code,"msg":reason}.
    private static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String reason) { super(reason); this.code = code; }
    }

    private record Json(String text) {}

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
    private int apkSize, lastOrder;
    private Json version;
    private final Map<String, Integer> users = new HashMap<>();
    private final Set<String> missionUids = new HashSet<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Purchase> purchases = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        this.port = port;
        try (InputStream in = StandInServer.class.getResourceAsStream("goods.json")) {
            goods = (in != null ? new String(in.readAllBytes(), UTF_8)
                    : Files.readString(Path.of("stubs/server/com/lanterel/instantgame/server/goods.json")))
                    .replaceAll("\\s*\n\\s*", "");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
    }

    public static StandInServer start(int port, int versionCode, String versionName, int force, int apkSize)
            throws IOException {
        var s = new StandInServer(port);
        s.offer(versionCode, versionName, force, apkSize);
        s.http.start();
        synchronized (RUNNING) { RUNNING.put(port, s); }
        return s;
    }

    // The server on that port, or a new one with the defaults.
    public static StandInServer get(int port) throws IOException {
        synchronized (RUNNING) {
            var s = RUNNING.get(port);
            return s != null ? s : start(port, 1, "1.0", 0, 1024);
        }
    }

    public synchronized void offer(int versionCode, String versionName, int force, int apkSize) {
        this.apkSize = apkSize;
        version = obj("versionCode", versionCode, "latestVersionName", versionName, "updateLog",
                "1. Faster start-up\n2. Bug fixes", "force", force, "url", url(port, "/app/download"));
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
        System.out.println("Stand-in server listening on " + url(port, "/"));
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String key = ex.getRequestURI().getPath().replaceFirst("^.*?([^/]*/[^/]*)/*$", "$1");  // last two segments
            String form = Objects.toString(ex.getRequestURI().getRawQuery(), "") + "&"
                    + new String(ex.getRequestBody().readAllBytes(), UTF_8);
            boolean download = key.equals("app/download");
            byte[] out = download ? apk() : answer(key, form).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type",
                    download ? "application/vnd.android.package-archive" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        }
    }

    private synchronized byte[] apk() {
        byte[] b = new byte[apkSize];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i < 4 ? "PK\3\4".charAt(i) : i * 31 + 7);
        return b;
    }

    private String answer(String key, String form) {
        Map<String, String> p = new HashMap<>();
        Pattern.compile("([^&=]*)=?([^&]*)").matcher(form).results()
                .forEach(m -> p.put(URLDecoder.decode(m.group(1), UTF_8), URLDecoder.decode(m.group(2), UTF_8)));
        try { return obj("code", 200, "msg", handle(key, p)).text(); }
        catch (Fail f) { return obj("code", f.code, "msg", f.getMessage()).text(); }
    }

    private synchronized Object handle(String key, Map<String, String> p) {
        Player me = players.get(p.get("accessToken"));
        boolean desc = !"0".equals(p.get("isDesc"));
        if (key.startsWith("sdk/") && !key.equals("sdk/getAccessToken")
                && (me == null || !me.gameId.equals(p.get("gameId")))) throw new Fail(401, "invalid accessToken");
        return switch (key) {
        case "user/getToken" -> {
            String token = token();
            users.put(token, users.size() + 1);
            yield obj("token", token, "isReg", 1);
        }
        case "user/getOneS" -> {
            Integer id = users.get(p.get("token"));
            if (id == null) throw new Fail(401, "invalid token");
            yield obj("id", id, "name", "玩家" + id, "photo", url(port, "/photo/" + id + ".png"),
                    "openid", "openid-" + id, "invite_code", "INV" + id, "goldInfo", obj("total", 12345));
        }
        case "mission/initMission" -> missionUids.add(need(p, "uid")) ? 3 : 0;
        case "app/checkVersion" -> version;
        case "sdk/getAccessToken" -> {
            String gameId = need(p, "gameId"), token = token();
            players.put(token, new Player(String.valueOf(players.size() + 1), gameId));
            yield obj("accessToken", token);
        }
        case "pay/notify" -> {
            if (me == null) throw new Fail(401, "invalid accessToken");
            String product = need(p, "productID");
            if (Pattern.compile("\"productID\"\\s*:\\s*\"([^\"]*)\"").matcher(goods).results()
                    .noneMatch(r -> r.group(1).equals(product))) throw new Fail(400, "unknown productID");
            var pu = new Purchase("order-" + ++lastOrder, product, System.currentTimeMillis(), me);
            purchases.add(pu);
            yield obj("oid", pu.oid(), "productID", product);
        }
        case "sdk/setRankListScore" -> {
            me.score = number(p, "score");
            yield "ok";
        }
        case "sdk/getRankCount" -> ranked(me.gameId, true).size();
        case "sdk/getRankList" -> {
            List<Player> list = ranked(me.gameId, desc);
            int from = Math.max(0, number(p, "offset"));
            int to = Math.min(list.size(), from + Math.max(0, number(p, "everyPageNum")));
            yield IntStream.range(from, to).mapToObj(i -> rankEntry(i, list.get(i))).toList();
        }
        case "sdk/getUserRank" -> {
            if (me.score == null) throw new Fail(404, "no score");
            yield rankEntry(ranked(me.gameId, desc).indexOf(me), me);
        }
        case "sdk/setCacheData" -> {
            me.cache.put(need(p, "dataKey"), p.getOrDefault("dataValue", ""));
            yield "ok";
        }
        case "sdk/getCacheData" -> me.cache.getOrDefault(p.getOrDefault("dataKey", ""), "");
        case "sdk/getGoodsInfo" -> new Json(goods);
        case "sdk/getUnwasteGoods" -> purchases.stream().filter(pu -> pu.owner() == me)
                .map(pu -> obj("oid", pu.oid(), "productID", pu.productID(), "purchaseTime", pu.time())).toList();
        case "sdk/wasteGoods" -> {
            if (!purchases.removeIf(pu -> pu.oid().equals(p.get("oid")) && pu.owner() == me)) {
                throw new Fail(404, "no such purchase");
            }
            yield "ok";
        }
        default -> throw new Fail(404, "unknown path");
        };
    }

    // Equal scores keep creation order.
    private List<Player> ranked(String gameId, boolean desc) {
        return players.values().stream().filter(pl -> pl.gameId.equals(gameId) && pl.score != null)
                .sorted((a, b) -> Integer.compare(a.score, b.score) * (desc ? -1 : 1)).toList();
    }

    private static Json rankEntry(int i, Player pl) {
        return obj("rank", i + 1, "score", pl.score, "playerId", pl.id);
    }

    private static String url(int port, String path) {
        return "http://127.0.0.1:" + port + path;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.getOrDefault(name, "");
        if (v.isEmpty()) throw new Fail(400, "missing " + name);
        return v;
    }

    private static int number(Map<String, String> p, String name) {
        try { return Integer.parseInt(need(p, name).trim()); }
        catch (NumberFormatException e) { throw new Fail(400, "bad " + name); }
    }

    private static Json obj(Object... pairs) {
        var j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < pairs.length; i += 2) j.add(json(pairs[i]) + ":" + json(pairs[i + 1]));
        return new Json(j.toString());
    }

    private static String json(Object v) {
        if (v == null || v instanceof Number) return String.valueOf(v);
        if (v instanceof Json j) return j.text();
        if (v instanceof List<?> l) {
            return l.stream().map(StandInServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        return v.toString().chars().mapToObj(c -> c == '"' || c == '\\' ? "\\" + (char) c : c == '\n' ? "\\n"
                : c < 0x20 ? "\\u%04x".formatted(c) : String.valueOf((char) c))
                .collect(Collectors.joining("", "\"", "\""));
    }
}
