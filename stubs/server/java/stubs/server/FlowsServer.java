// Stand-in for the app's own server: the llb/... API that HttpRequestModel calls at
// URIConstant.BASE_URI (users, bound cards, the flow catalogue, orders and WeChat pay requests).
// Every answer is the envelope {"error":"0","msg":"…","data":…}; state lives in memory.
// It speaks HTTPS with its own self-signed certificate for 127.0.0.1 (stand-in.p12, password
// "stand-in"), which a client trusts through tls().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class FlowsServer {

    public static class User {
        public Integer usersId;
        public String mobile, userName, name, image;
        public transient String password, deviceNo; // never sent back
        public final List<UserCard> userCardList = new ArrayList<>();
    }

    public static class UserCard {
        public Integer userCardId, usersId;
        public String deviceNo;
        public Card card;
    }

    /** One data card; sent as both Card and NewCard (each entity takes the keys it knows). */
    public static class Card {
        public String deviceNo, mobile, authMobile, cardNo, standardName;
        public int status = 1, operatorCode;
        public Date beginTime, endTime;
        public transient long totalKb, usedKb;
    }

    public static class Order {
        public String orderId, deviceNo, productName, size, payMoney, productId, packageId, zone, areaName, payType;
        public Integer usersId;
        public int payStatus;
        public String gmtCreate, gmtUpdate;
        public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
    }

    static final String APP_ID = "YOUR_WECHAT_APP_ID", PARTNER_ID = "1900000109", PAY_KEY = "flows-stand-in-key";

    public final Map<String, User> users = new LinkedHashMap<>();   // by mobile
    public final Map<String, Card> cards = new LinkedHashMap<>();   // by deviceNo, kept after unbinding
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();       // served at llb/<name>
    public String versionNum = "v1.6", versionUrl, versionContent = "当前已是最新版本";

    private final JsonObject catalogue;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int nextUserId = 2, nextUserCardId = 1, nextOrder = 1, nextFile = 1;
    private HttpsServer server;

    public FlowsServer() {
        catalogue = JsonParser.parseReader(new InputStreamReader(
                FlowsServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static FlowsServer start(int port) throws IOException {
        FlowsServer s = new FlowsServer();
        s.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.server.createContext("/llb/", s::handle);
        s.server.start();
        return s;
    }

    /** TLS with the stand-in's key, trusting its certificate: for the server and for the clients that call it. */
    public static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = FlowsServer.class.getResourceAsStream("stand-in.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, password);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Offers a newer version for user/getVersion; its file is served under BASE_URI + "llb/download/". */
    public synchronized void offerVersion(String versionNum, Path file) throws IOException {
        String name = "download/" + file.getFileName();
        files.put(name, Files.readAllBytes(file));
        this.versionNum = versionNum;
        versionUrl = "/" + name;
        versionContent = "发现新版本 " + versionNum + "\\n修复已知问题，提升稳定性";
    }

    /** A refusal: another error code and the message the app shows. */
    static class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/llb/".length());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (files.containsKey(path)) {
            send(ex, 200, "application/octet-stream", files.get(path));
            return;
        }
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), false, p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, parts);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), true, p);
        }
        JsonObject answer = new JsonObject();
        try {
            Object data = call(path, p, parts);
            answer.addProperty("error", "0");
            answer.addProperty("msg", "成功");
            answer.add("data", gson.toJsonTree(data));
        } catch (Refused r) {
            answer.addProperty("error", "1");
            answer.addProperty("msg", r.getMessage());
            answer.add("data", null);
        } catch (UnsupportedOperationException u) {
            send(ex, 404, "text/plain", "no such API".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object call(String path, Map<String, String> p, Map<String, byte[]> parts) throws Refused {
        switch (path) {
            case "user/add": {
                String mobile = p.get("mobile");
                if (users.containsKey(mobile)) throw new Refused("用户已存在");
                checkBindable(p.get("deviceNo"));
                User u = new User();
                u.usersId = nextUserId++;
                u.mobile = u.userName = u.name = mobile;
                u.password = p.get("password");
                users.put(mobile, u);
                bind(u, p.get("deviceNo"));
                return u;
            }
            case "user/login": {
                User u = users.get(p.get("mobile"));
                if (u == null) throw new Refused("用户不存在");
                if (!u.password.equals(p.get("password"))) throw new Refused("密码错误");
                if (p.get("deviceNo") != null) u.deviceNo = p.get("deviceNo");
                return u;
            }
            case "user/info":
                return users.get(p.get("mobile"));
            case "user/changePass": {
                User u = user(p.get("mobile"));
                u.password = p.get("password");
                return u;
            }
            case "user/updateUserWithPic": {
                User u = p.containsKey("usersId") ? userById(p.get("usersId")) : user(p.get("mobile"));
                if (!parts.containsKey("headPortrait")) throw new Refused("请选择头像");
                String name = "upload/head_" + u.usersId + "_" + nextFile++ + ".jpg";
                files.put(name, parts.get("headPortrait"));
                u.image = "https://127.0.0.1:" + port() + "/llb/" + name;
                if (p.get("deviceNo") != null) u.deviceNo = p.get("deviceNo");
                return u;
            }
            case "user/getVersion": {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("versionNum", versionNum);
                v.put("content", versionContent);
                v.put("url", versionUrl);
                return v;
            }
            case "userCard/add":
                return bind(userById(p.get("usersId")), p.get("deviceNo"));
            case "userCard/delete": {
                UserCard uc = userCard(p.get("userCardId"));
                userById(String.valueOf(uc.usersId)).userCardList.remove(uc);
                return uc;
            }
            case "card/newInfo":
            case "card/info":
                return knownCard(p.get("deviceNo"));
            case "userCard/getFlow": {
                Card c = knownCard(p.get("deviceNo"));
                Map<String, Long> f = new LinkedHashMap<>();
                f.put("totalValue", c.totalKb);
                f.put("giftLeftCount", Math.max(0, c.totalKb - c.usedKb));
                return f;
            }
            case "userCard/getMessage": {
                Card c = knownCard(p.get("deviceNo"));
                if (!lowFlow(c)) return null;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("deviceNo", c.deviceNo);
                m.put("noticeTime", time.format(new Date()));
                m.put("title", "流量不足提醒");
                m.put("rmsg", "您的流量卡" + c.deviceNo + "剩余流量不足10%（剩余"
                        + Math.max(0, c.totalKb - c.usedKb) / 1024 + "MB），请及时充值。");
                return m;
            }
            case "package/list":
                return catalogue.get("packages");
            case "orders/save": {
                User u = userById(p.get("usersId"));
                knownCard(p.get("deviceNo"));
                Order o = new Order();
                o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
                o.usersId = u.usersId;
                o.deviceNo = p.get("deviceNo");
                o.productName = p.get("productName");
                o.size = p.get("size");
                o.payMoney = p.get("payMoney");
                o.productId = p.get("productId");
                o.packageId = p.get("packageId");
                o.zone = p.get("zone");
                o.areaName = p.get("areaName");
                o.payType = p.get("payType");
                o.gmtCreate = o.gmtUpdate = time.format(new Date());
                orders.add(o);
                return o;
            }
            case "orders/list": {
                Integer usersId = userById(p.get("usersId")).usersId;
                int page = Integer.parseInt(p.get("currentPage")), size = Integer.parseInt(p.get("pageSize"));
                List<Order> mine = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).usersId.equals(usersId)) mine.add(orders.get(i));
                }
                Map<String, Object> pl = new LinkedHashMap<>();
                pl.put("list", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
                pl.put("currentPage", page);
                pl.put("pageSize", size);
                pl.put("totalCount", mine.size());
                pl.put("totalPage", (mine.size() + size - 1) / size);
                return pl;
            }
            case "orders/detail":
                return order(p.get("orderId"));
            case "orders/cancel": {
                Order o = order(p.get("orderId"));
                o.payStatus = -1;
                o.gmtUpdate = time.format(new Date());
                return o;
            }
            case "orders/goPay": {
                Order o = order(p.get("orderId"));
                if (o.payStatus == -1) throw new Refused("订单已取消");
                if (o.payStatus == 2) return o;
                o.appId = APP_ID;
                o.partnerId = PARTNER_ID;
                o.prepayId = "wx" + o.orderId + UUID.randomUUID().toString().substring(0, 8);
                o.nonceStr = UUID.randomUUID().toString().replace("-", "");
                o.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                o.packageValue = "Sign=WXPay";
                o.sign = md5("appid=" + o.appId + "&noncestr=" + o.nonceStr + "&package=" + o.packageValue
                        + "&partnerid=" + o.partnerId + "&prepayid=" + o.prepayId + "&timestamp=" + o.timeStamp
                        + "&key=" + PAY_KEY);
                return o;
            }
            default:
                throw new UnsupportedOperationException(path);
        }
    }

    static boolean lowFlow(Card c) {
        return c.totalKb - c.usedKb < c.totalKb / 10;
    }

    private void checkBindable(String deviceNo) throws Refused {
        if (deviceNo == null || deviceNo.trim().isEmpty()) throw new Refused("卡号不能为空");
        for (User u : users.values()) {
            for (UserCard uc : u.userCardList) {
                if (uc.deviceNo.equals(deviceNo.trim())) throw new Refused("该卡号已被绑定");
            }
        }
    }

    private UserCard bind(User u, String deviceNo) throws Refused {
        checkBindable(deviceNo);
        UserCard uc = new UserCard();
        uc.userCardId = nextUserCardId++;
        uc.usersId = u.usersId;
        uc.card = card(deviceNo, u);
        uc.deviceNo = uc.card.deviceNo;
        u.userCardList.add(uc);
        return uc;
    }

    /** The card of that number, opened with the starter package the first time it is bound. */
    private Card card(String deviceNo, User owner) {
        Card c = cards.get(deviceNo.trim());
        if (c == null) {
            JsonObject s = catalogue.getAsJsonObject("starter");
            c = new Card();
            c.deviceNo = c.mobile = deviceNo.trim();
            c.cardNo = String.format("8986%016d", cards.size() + 1);
            c.standardName = s.get("standardName").getAsString();
            c.operatorCode = s.get("operatorCode").getAsInt();
            c.totalKb = s.get("size").getAsLong() * 1024;
            Calendar cal = Calendar.getInstance();
            c.beginTime = cal.getTime();
            cal.add(Calendar.MONTH, s.get("months").getAsInt());
            c.endTime = cal.getTime();
            cards.put(c.deviceNo, c);
        }
        c.authMobile = owner.mobile;
        return c;
    }

    private Card knownCard(String deviceNo) throws Refused {
        Card c = deviceNo == null ? null : cards.get(deviceNo.trim());
        if (c == null) throw new Refused("卡号不存在");
        return c;
    }

    private User user(String mobile) throws Refused {
        User u = mobile == null ? null : users.get(mobile);
        if (u == null) throw new Refused("用户不存在");
        return u;
    }

    private User userById(String id) throws Refused {
        for (User u : users.values()) {
            if (String.valueOf(u.usersId).equals(id)) return u;
        }
        throw new Refused("用户不存在");
    }

    private UserCard userCard(String id) throws Refused {
        for (User u : users.values()) {
            for (UserCard uc : u.userCardList) {
                if (String.valueOf(uc.userCardId).equals(id)) return uc;
            }
        }
        throw new Refused("绑定记录不存在");
    }

    private Order order(String orderId) throws Refused {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) return o;
        }
        throw new Refused("订单不存在");
    }

    /** Query strings keep '+' as it is (the app percent-encodes its values); form bodies use '+' for space. */
    static void parseForm(String s, boolean plusIsSpace, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    static String decode(String s, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // byte-for-byte, so offsets match
        String delim = "--" + boundary;
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start), next = all.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = all.substring(start, headEnd);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            int n = head.indexOf("name=\"");
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) {
                files.put(name, value);
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
