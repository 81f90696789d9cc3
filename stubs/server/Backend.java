/* Stand-in for the app's backend (HTTP API + socket.io chat relay), written from the app's callers; state in memory from data.json. */
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    private static final String[] FRIEND = {"id", "name", "nickName", "realName", "mobile", "headUrl"};
    private final JsonObject db;
    private final JsonArray users, groups;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, SocketIOClient> clients = new ConcurrentHashMap<>();
    private final Set<String> tops = ConcurrentHashMap.newKeySet();
    private final Random rnd = new Random();
    private SocketIOServer io;
    private int httpPort, socketPort, files;

    private Backend() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        users = db.getAsJsonArray("users");
        groups = db.getAsJsonArray("groups");
    }

    public static Backend start(int httpPort, int socketPort) {
        try {
            Backend b = new Backend();
            b.httpPort = httpPort;
            b.socketPort = socketPort;
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
            http.createContext("/", b::handle);
            http.start();
            Configuration c = new Configuration();
            c.setHostname("127.0.0.1");
            c.setPort(socketPort);
            SocketIOServer io = b.io = new SocketIOServer(c);
            io.addConnectListener(cl -> {
                String uid = cl.getHandshakeData().getSingleUrlParam("userid");
                SocketIOClient old = b.clients.put(uid, cl);
                if (old != null && old != cl) old.sendEvent("chat", b.sys(15, Long.parseLong(uid), Long.parseLong(uid), "您的账号在其他设备登录"));
            });
            io.addDisconnectListener(cl -> b.clients.remove(cl.getHandshakeData().getSingleUrlParam("userid"), cl));
            io.addEventListener("chat", Object.class, (cl, data, ack) -> {
                if (ack.isAckRequested()) ack.sendAckData("ok");
                Map<?, ?> m = (Map<?, ?>) data;
                String dest = String.valueOf(m.get("destid"));
                List<String> to = new ArrayList<>();
                synchronized (b) {
                    JsonObject g = b.find(b.groups, dest);
                    if (g == null) to.add(dest);
                    else for (JsonElement e : g.getAsJsonArray("members"))
                        if (!e.getAsString().equals(String.valueOf(m.get("fromid")))) to.add(e.getAsString());
                }
                for (String id : to) b.send(id, m);
            });
            io.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] a) {
        Backend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 8899, a.length > 1 ? Integer.parseInt(a[1]) : 9093);
        System.out.println("Backend: http://127.0.0.1:" + b.httpPort + "/  socket.io 127.0.0.1:" + b.socketPort);
    }

    public String smsCode(String phone) { return codes.get(bare(phone)); }

    public int httpPort() { return httpPort; }

    /** How many socket.io connections are open for the user. */
    public long connections(String uid) {
        return io.getAllClients().stream().filter(cl -> uid.equals(cl.getHandshakeData().getSingleUrlParam("userid"))).count();
    }

    public int socketPort() { return socketPort; }

    /** The comments posted so far. */
    public JsonArray comments() { return db.getAsJsonArray("comments"); }

    private void handle(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) bo.write(buf, 0, n);
        byte[] in = bo.toByteArray();
        String path = ex.getRequestURI().getPath(), out, type = "application/json; charset=utf-8";
        byte[] bin = null;
        if (path.startsWith("/wmsMobile/admin/showNotice")) {
            JsonObject n = find(db.getAsJsonArray("notices"), form(ex.getRequestURI().getRawQuery()).get("id"));
            out = n == null ? "<html><body>通知不存在</body></html>" : "<html><head><meta charset=\"utf-8\"><title>" + s(n, "title")
                    + "</title></head><body><h3>" + s(n, "title") + "</h3>" + s(n, "body") + "</body></html>";
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("/files/")) {
            bin = uploads.get(path.substring(7));
            out = null;
            type = "application/octet-stream";
        } else if (path.equals("/api/upload")) {
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(in, StandardCharsets.ISO_8859_1));
            String name = ++files + "_" + (fm.find() ? fm.group(1).replaceAll("[^\\w.]", "") : "file");
            String raw = new String(in, StandardCharsets.ISO_8859_1);
            uploads.put(name, Arrays.copyOfRange(in, raw.indexOf("\r\n\r\n", fm.start()) + 4, raw.lastIndexOf("\r\n--")));
            out = "{\"code\":\"1\",\"data\":{\"info\":[\"http://127.0.0.1:" + httpPort + "/files/" + name + "\"]}}";
        } else {
            synchronized (this) {
                out = path.startsWith("/api/") ? api(path.substring(5), form(new String(in, StandardCharsets.UTF_8))) : null;
            }
        }
        byte[] b = bin != null ? bin : out == null ? new byte[0] : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null && bin == null ? 404 : 200, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private String api(String m, Map<String, String> p) {
        String uid = p.get("userId");
        JsonObject u = find(users, uid), g = find(groups, p.get("groupId"));
        switch (m) {
            case "login": {
                JsonObject f = null;
                for (JsonElement e : users) {
                    JsonObject x = e.getAsJsonObject();
                    if (s(x, "mobile").equals(p.get("mobile")) || (s(x, "mobileCode") + s(x, "mobile")).equals(p.get("mobile"))) f = x;
                }
                if (f == null) return err("32124", "账号不存在");
                if (!s(f, "password").equals(p.get("password"))) return err("32125", "账号密码不匹配");
                JsonObject user = f.deepCopy(), info = new JsonObject();
                user.remove("password");
                user.remove("balance");
                user.remove("mobileCode");
                user.add("userId", f.get("id"));
                info.add("user", user);
                info.addProperty("socket", "127.0.0.1___" + socketPort);
                return ok(info);
            }
            case "getValidateNum":
            case "getValidateNums": {
                String ph = bare(p.containsKey("phone") ? p.get("phone") : p.get("phoneNumber"));
                if (!ph.matches("1[3-9]\\d{9}")) return err("-1", "手机号码格式错误");
                String c = String.format("%06d", rnd.nextInt(1000000));
                codes.put(ph, c);
                System.out.println("SMS to " + ph + ": " + c);
                return ok(m.equals("getValidateNum") ? c : "验证码已发送");
            }
            case "register": {
                String ph = bare(p.get("mobile")), ref = p.get("recommandUserId");
                if (!codeOk(ph, p.get("validateNum"))) return refuse("验证码错误");
                if (byMobile(ph) != null) return refuse("手机号码已存在");
                if (ref != null && !ref.isEmpty() && find(users, ref) == null) return refuse("推荐人不存在");
                long id = 10000;
                for (JsonElement e : users) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
                JsonObject n = new JsonObject();
                n.addProperty("id", ++id);
                n.addProperty("mobile", ph);
                n.addProperty("mobileCode", "+86");
                n.addProperty("password", p.get("pwd"));
                n.addProperty("name", p.get("account"));
                n.addProperty("nickName", p.get("account"));
                n.addProperty("headUrl", p.getOrDefault("headUrl", ""));
                n.addProperty("sex", p.getOrDefault("sex", ""));
                for (String k : new String[]{"realName", "city", "province", "sign", "idNo", "payInfo", "firstRedpacket"}) n.addProperty(k, "");
                n.addProperty("isAuth", 0);
                n.addProperty("balance", 0.0);
                n.addProperty("searchMobile", "1");
                n.addProperty("needAuth", "0");
                n.addProperty("newNotification", "1");
                users.add(n);
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                return ok(r);
            }
            case "findPwd": {
                JsonObject x = byMobile(bare(p.get("mobile")));
                if (!codeOk(p.get("mobile"), p.get("authCode"))) return refuse("验证码错误");
                if (x == null) return refuse("账号不存在");
                x.addProperty("password", p.get("pwd"));
                return ok("设置完成");
            }
            case "setPayPwd":
                if (!codeOk(s(u, "mobile"), p.get("authCode"))) return err("0", "验证码错误");
                u.addProperty("payInfo", p.get("payPsd"));
                return ok("设置成功");
            case "updateAuth":
                if (!codeOk(p.get("mobile"), p.get("authCode"))) return err("0", "验证码错误");
                u.addProperty("isAuth", 1);
                u.addProperty("realName", p.get("name"));
                u.addProperty("idNo", p.get("idCard"));
                return ok("认证成功");
            case "updatePrivateSetting":
                for (String k : new String[]{"needAuth", "newNotification", "searchMobile"})
                    if (p.containsKey(k)) u.addProperty(k, p.get(k));
                return ok("设置成功");
            case "getUserById": {
                JsonObject x = find(users, p.get("destId"));
                return x == null ? err("0", "用户不存在") : ok(friend(x, uid, null));
            }
            case "uplocation":
                u.addProperty("lat", p.get("lat"));
                u.addProperty("lng", p.get("lng"));
                return ok("ok");
            case "getVersion":
                return ok(db.get("version"));
            case "getBalance":
                return ok(String.format("%.2f", u.get("balance").getAsDouble()));
            case "getWalletHistory":
                return ok(wallet(uid));
            case "getfirstredpacket": {
                if (s(u, "firstRedpacket").isEmpty()) return err("0", "已领取");
                u.addProperty("firstRedpacket", "");
                u.addProperty("balance", u.get("balance").getAsDouble() + Double.parseDouble(p.get("amount")));
                JsonObject w = new JsonObject();
                w.addProperty("id", String.valueOf(System.nanoTime()));
                w.addProperty("money", p.get("amount"));
                w.addProperty("type", "1");
                w.addProperty("remark", "首个红包");
                w.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                wallet(uid).add(w);
                return ok("领取成功");
            }
            case "getGroupById":
                return g == null ? err("0", "群不存在") : ok(groupJson(g, uid));
            case "getGroupMember": {
                JsonArray a = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("members"))
                    a.add(friend(find(users, e.getAsString()), uid, s(g.getAsJsonObject("marks"), e.getAsString())));
                return ok(a);
            }
            case "updateGroup":
                if (!g.get("createrId").getAsString().equals(uid)) return err("0", "只有群主可以修改群名称");
                g.addProperty("name", p.get("groupName"));
                return ok("修改成功");
            case "updateGroupMemberMark":
                g.getAsJsonObject("marks").addProperty(uid, p.get("markName"));
                return ok("修改成功");
            case "setIgonre": {
                JsonObject d = find(groups, p.get("destId"));
                if (d != null) d.getAsJsonObject("tips").addProperty(uid, Integer.parseInt(p.get("receiveTip")));
                return ok("设置成功");
            }
            case "setTop":
                tops.add(uid + "_" + p.get("destType") + "_" + p.get("destId"));
                return ok("已置顶");
            case "cancleTop":
                tops.remove(uid + "_" + p.get("destType") + "_" + p.get("destId"));
                return ok("已取消置顶");
            case "upDataGroupChatStatus":
            case "upDataGroupVerifyStatus": {
                boolean chat = m.equals("upDataGroupChatStatus");
                g.addProperty(chat ? "chatStatus" : "verifyStatus", p.get("status"));
                JsonObject t = new JsonObject();
                t.addProperty("info", chat ? ("2".equals(p.get("status")) ? "已开启全员禁言" : "已关闭全员禁言")
                        : ("1".equals(p.get("status")) ? "已开启群验证" : "已关闭群验证"));
                return ok(t.toString());
            }
            case "addGroupMember": {
                JsonArray mem = g.getAsJsonArray("members");
                for (String id : p.get("uids").split(",")) {
                    if (id.trim().isEmpty() || find(users, id.trim()) == null) continue;
                    long d = Long.parseLong(id.trim());
                    if (!mem.contains(new JsonPrimitive(d))) mem.add(d);
                    Map<String, Object> msg = sys(10, g.get("id").getAsLong(), d, s(u, "nickName") + "邀请你加入群聊" + s(g, "name"));
                    send(String.valueOf(d), msg);
                }
                return ok("邀请成功");
            }
            case "quitGroup":
                g.getAsJsonArray("members").remove(new JsonPrimitive(Long.parseLong(uid)));
                return ok("已退出群聊");
            case "deleteGroup":
                if (!g.get("createrId").getAsString().equals(uid)) return err("0", "只有群主可以解散群");
                groups.remove(g);
                return ok("群已解散");
            case "getTongzhi": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("notices")) all.add(e.getAsJsonObject());
                all.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
                int size = Integer.parseInt(p.get("pageSize")), from = (Integer.parseInt(p.get("pageNo")) - 1) * size;
                JsonArray a = new JsonArray();
                for (int i = from; i < Math.min(all.size(), from + size); i++) {
                    JsonObject n = all.get(i).deepCopy();
                    n.remove("body");
                    a.add(n);
                }
                return ok(list(a));
            }
            case "getcolaction": {
                JsonArray f = favs(uid), a = new JsonArray();
                int from = (Integer.parseInt(p.get("pageNo")) - 1) * 20;
                for (int i = from; i < Math.min(f.size(), from + 20); i++) a.add(f.get(i));
                return ok(list(a));
            }
            case "deletelaction":
                favs(uid).remove(find(favs(uid), p.get("favoriteId")));
                return ok("删除成功");
            case "getconmment": {
                JsonObject c = new JsonObject();
                c.addProperty("userId", uid);
                c.addProperty("replyId", p.get("replyId"));
                c.addProperty("feedId", p.get("feedId"));
                c.addProperty("content", p.get("content"));
                db.getAsJsonArray("comments").add(c);
                return ok("评论发布成功");
            }
            default:
                return null;
        }
    }

    private JsonObject friend(JsonObject x, String currentId, String mark) {
        JsonObject f = new JsonObject();
        for (String k : FRIEND) f.add(k, x.get(k));
        f.add("userId", x.get("id"));
        if (currentId != null) f.addProperty("currentid", Long.parseLong(currentId));
        if (mark != null && !mark.isEmpty()) f.addProperty("name", mark);
        return f;
    }

    private JsonObject groupJson(JsonObject g, String uid) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "createrId", "name", "headUrl", "chatStatus", "verifyStatus"}) o.add(k, g.get(k));
        JsonElement tip = g.getAsJsonObject("tips").get(uid);
        o.addProperty("receiveTip", tip == null ? 1 : tip.getAsInt());
        o.addProperty("markName", s(g.getAsJsonObject("marks"), uid));
        if (uid != null) o.addProperty("currentid", Long.parseLong(uid));
        o.addProperty("count", g.getAsJsonArray("members").size());
        return o;
    }

    private Map<String, Object> sys(int type, long from, long dest, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fromType", 3);
        m.put("messageType", type);
        m.put("fromid", from);
        m.put("destid", dest);
        m.put("content", content);
        m.put("time", System.currentTimeMillis());
        return m;
    }

    private void send(String uid, Object msg) {
        SocketIOClient c = clients.get(uid);
        if (c != null) c.sendEvent("chat", msg);
    }

    private JsonArray wallet(String uid) { return arr(db.getAsJsonObject("wallet"), uid); }

    private JsonArray favs(String uid) { return arr(db.getAsJsonObject("favourites"), uid); }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private JsonObject byMobile(String ph) {
        for (JsonElement e : users) if (s(e.getAsJsonObject(), "mobile").equals(ph)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray a, String id) {
        for (JsonElement e : a) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private boolean codeOk(String phone, String code) { return code != null && code.equals(codes.get(bare(phone))); }

    private static String bare(String ph) { return ph == null ? "" : ph.startsWith("+86") ? ph.substring(3) : ph; }

    private static String s(JsonObject o, String k) { return o == null || !o.has(k) ? "" : o.get(k).getAsString(); }

    private static JsonObject list(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    private static Map<String, String> form(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null && !q.isEmpty()) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String ok(Object info) { return envelope("1", new Gson().toJsonTree(info)); }

    private static String err(String code, String text) { return envelope(code, new Gson().toJsonTree(text)); }

    /** findPwd / register refusals: {"code":"0","data":"text"}. */
    private static String refuse(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("data", text);
        return o.toString();
    }

    private static String envelope(String code, JsonElement info) {
        JsonObject o = new JsonObject(), d = new JsonObject();
        d.add("info", info);
        o.addProperty("code", code);
        o.add("data", d);
        return o.toString();
    }
}
