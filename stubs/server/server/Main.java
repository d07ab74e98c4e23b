// Stand-in: replacement of the app's server on the JDK's com.sun.net.httpserver (127.0.0.1 only); QR automations, file sharing and points work for real (JSON in <data>/db.json), sign-in and pay give plain answers (a session not the last one given to its ID is told it is offline).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Usage: java -cp <classes>:gson.jar server.Main [port, default 8089] [data folder, default data]
 */
public class Main implements HttpHandler {
    private static final int PAGE_SIZE = 20;
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("/server.html", page("用户服务协议", "欢迎使用本应用。使用本应用即表示您同意遵守本协议。请勿利用本应用从事违法活动，请勿上传侵犯他人权益的内容。我们会不断改进服务，协议如有变动将在应用内公告。"));
        PAGES.put("/private.html", page("隐私政策", "我们只收集提供服务所必需的信息，例如设备标识和您主动上传的自动化数据。这些信息仅用于提供服务，不会出售给任何第三方。您可以随时联系我们删除您的数据。"));
        PAGES.put("/payserver.html", page("会员服务协议", "会员服务自开通之日起生效，有效期以所购套餐为准。会员可使用全部高级功能。虚拟服务一经开通，除法律规定外不予退款。"));
        PAGES.put("/state.html", page("免责声明", "共享内容由用户上传，仅供学习交流使用。下载和使用共享内容的风险由使用者自行承担，请勿用于违法用途。"));
        PAGES.put("/know.html", page("共享须知", "上传的自动化将公开给其他用户下载。下载共享内容需要消耗积分，积分可通过观看广告等方式获得。请勿上传包含个人隐私的内容。"));
    }

    private final File mDbFile;
    private final JsonObject mDb;
    private final Random mRandom = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "data");
        HttpServer server = start(port, dataDir);
        System.out.println("server: http://127.0.0.1:" + server.getAddress().getPort() + " data: " + dataDir.getAbsolutePath());
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free port; read it from getAddress()).
     */
    public static HttpServer start(int port, File dataDir) throws IOException {
        dataDir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new Main(new File(dataDir, "db.json")));
        server.start();
        return server;
    }

    public static void stop(HttpServer server) {
        server.stop(0);
    }

    private Main(File dbFile) throws IOException {
        mDbFile = dbFile;
        mDb = dbFile.exists() ? JsonParser.parseString(read(new FileInputStream(dbFile))).getAsJsonObject() : new JsonObject();
        for (String key : new String[]{"autos", "files", "points", "users"}) {
            if (!mDb.has(key)) {
                mDb.add(key, new JsonObject());
            }
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int code = 200;
        String text;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.startsWith("/download/") && path.endsWith("/noticText.txt")) {
                    text = notice().toString();
                } else if (PAGES.containsKey(path)) {
                    type = "text/html; charset=utf-8";
                    text = PAGES.get(path);
                } else {
                    code = 404;
                    text = fail("页面不存在").toString();
                }
            } else {
                String body = read(exchange.getRequestBody());
                JsonObject out = answer(path, body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
                if (out == null) {
                    code = 404;
                    out = fail("接口不存在：" + path);
                }
                text = out.toString();
            }
        } catch (Exception e) {
            code = 500;
            text = fail("服务器错误：" + e).toString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private JsonObject answer(String path, JsonObject in) throws IOException {
        String devId = str(in, "dev_id");
        JsonObject autos = mDb.getAsJsonObject("autos");
        JsonObject files = mDb.getAsJsonObject("files");
        JsonObject points = mDb.getAsJsonObject("points");
        JsonObject out = new JsonObject();
        out.addProperty("ok", true);
        out.addProperty("msg", "成功");
        switch (path) {
            case "/auto/upload": {
                String password;
                do {
                    password = String.valueOf(100000 + mRandom.nextInt(900000));
                } while (autos.has(password));
                JsonObject entry = new JsonObject();
                entry.addProperty("type", str(in, "type"));
                entry.addProperty("dev_id", devId);
                entry.add("autos", in.get("autos"));
                autos.add(password, entry);
                save();
                out.addProperty("password", password);
                return out;
            }
            case "/auto/down": {
                String password = str(in, "password");
                if (!autos.has(password)) {
                    return fail("口令不存在或已失效");
                }
                out.add("autos", autos.getAsJsonObject(password).get("autos"));
                return out;
            }
            case "/share/upload": {
                JsonObject old = files.has(str(in, "file_id")) ? files.getAsJsonObject(str(in, "file_id")) : null;
                if (old == null || !devId.equals(str(old, "dev_id"))) {
                    old = null;
                    in.addProperty("file_id", UUID.randomUUID().toString().replace("-", ""));
                }
                in.remove("session_id");
                in.addProperty("file_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                in.addProperty("file_down_num", old == null ? 0 : num(old, "file_down_num"));
                in.addProperty("file_check_state", 1);
                in.addProperty("file_enable_down", 1);
                files.add(str(in, "file_id"), in);
                save();
                out.addProperty("file_id", str(in, "file_id"));
                return out;
            }
            case "/share/search": {
                final String shareType = str(in, "file_share_type");
                String pack = str(in, "app_packname");
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<String, JsonElement> entry : files.entrySet()) {
                    JsonObject file = entry.getValue().getAsJsonObject();
                    if ((shareType.isEmpty() || "Hot".equals(shareType) || shareType.equals(str(file, "file_share_type")))
                            && (pack.isEmpty() || pack.equals(str(file, "app_packname")))) {
                        list.add(file);
                    }
                }
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject o1, JsonObject o2) {
                        if (shareType.isEmpty() || "Hot".equals(shareType)) {
                            return num(o2, "file_down_num") - num(o1, "file_down_num");
                        }
                        return str(o2, "file_time").compareTo(str(o1, "file_time"));
                    }
                });
                int from = (Math.max(1, num(in, "page")) - 1) * PAGE_SIZE;
                out.add("data", rows(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size()))));
                return out;
            }
            case "/share/self": {
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<String, JsonElement> entry : files.entrySet()) {
                    if (devId.equals(str(entry.getValue().getAsJsonObject(), "dev_id"))) {
                        list.add(0, entry.getValue().getAsJsonObject());
                    }
                }
                out.add("data", rows(list));
                return out;
            }
            case "/share/down": {
                String fileId = str(in, "file_id");
                if (!files.has(fileId)) {
                    return fail("该共享不存在或已删除");
                }
                JsonObject file = files.getAsJsonObject(fileId);
                if (!str(file, "file_password").equals(str(in, "file_password"))) {
                    return fail("下载密码错误");
                }
                int point = num(points, devId);
                int need = num(file, "file_point");
                if (point < need) {
                    return fail("积分不足：需要" + need + "积分，当前" + point + "积分");
                }
                points.addProperty(devId, point - need);
                file.addProperty("file_down_num", num(file, "file_down_num") + 1);
                save();
                out.add("autos", file.get("autos"));
                return out;
            }
            case "/point/get":
                out.addProperty("point", num(points, devId));
                return out;
            case "/point/add":
                points.addProperty(devId, num(points, devId) + num(in, "num"));
                save();
                out.addProperty("point", num(points, devId));
                return out;
            case "/user/regist": {
                String session = UUID.randomUUID().toString();
                mDb.getAsJsonObject("users").addProperty(devId, session);
                save();
                out.addProperty("session_id", session);
                out.addProperty("user_id", devId);
                return out;
            }
            case "/user/find":
                String held = str(mDb.getAsJsonObject("users"), devId);
                out.addProperty("offline", !held.isEmpty() && !held.equals(str(in, "session_id")));
                out.addProperty("vip", false);
                out.addProperty("off_time", "");
                return out;
            case "/pay/zfb":
                out.addProperty("order", "stand-in");
                return out;
            case "/pay/wx":
                return fail("微信支付暂不可用");
            default:
                return null;
        }
    }

    /**
     * Files as the lists show them: without their automations.
     */
    private static JsonArray rows(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject file : list) {
            JsonObject row = file.deepCopy();
            row.remove("autos");
            array.add(row);
        }
        return array;
    }

    private static JsonObject notice() {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticID", "1");
        notice.addProperty("noticTime", "2024-01-01");
        notice.addProperty("noticMsg", "欢迎使用！");
        notice.addProperty("noticLevel", 0);
        notice.addProperty("noticUrl", "");
        notice.addProperty("uploadVersion", "");
        String[] keys = {"vip_day", "vip_month", "vip_year", "vip_ever", "vip_day_old", "vip_month_old", "vip_year_old", "vip_ever_old"};
        int[] prices = {3, 12, 48, 98, 6, 20, 88, 168};
        for (int i = 0; i < keys.length; i++) {
            notice.addProperty(keys[i], prices[i]);
        }
        JsonArray denylist = new JsonArray();
        String[][] apps = {{"示例银行", "com.example.bank"}, {"示例钱包", "com.example.wallet"}};
        for (String[] app : apps) {
            JsonObject deny = new JsonObject();
            deny.addProperty("name", app[0]);
            deny.addProperty("packName", app[1]);
            deny.addProperty("time", "2024-01-01");
            denylist.add(deny);
        }
        notice.add("denylist", denylist);
        return notice;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static JsonObject fail(String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("ok", false);
        out.addProperty("msg", msg);
        return out;
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static int num(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private void save() throws IOException {
        OutputStream os = new FileOutputStream(mDbFile);
        os.write(mDb.toString().getBytes(StandardCharsets.UTF_8));
        os.close();
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        is.close();
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
