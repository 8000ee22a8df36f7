/*
 * Stand-in for the SDK's own server, for the tests and the example. It runs on loopback only
 * (127.0.0.1, a free port) and answers the ct/ac GET requests ApiRequest sends: {code, msg, data}
 * with data = {d, ts}, d being the AES-encrypted response JSON keyed from ts as ApiRequest does.
 * The response data per "ct/ac" (or "ct" when the request has no ac) comes from sdk_server.json
 * beside this class; "{name}" placeholders there are filled from the decrypted request values
 * and from what this server generates (user ids, order ids, verification codes). Paths
 * /page/<name>, ct=wap and ct=faq answer a plain HTML page.
 * Orders stay unpaid (pay_check fails) until pay/qq_notify reports the YSDK payment of one, or a
 * test calls markOrderPaid.
 */
package com.veldeza.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.kkk.tools.encryption.AesUtils;
import cn.kkk.tools.encryption.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServerStub {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([a-z_]+)\\}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");

    /** A request as the server received it: ct, ac (may be null) and the decrypted params. */
    public static class ReceivedRequest {
        public final String ct;
        public final String ac;
        public final JSONObject params;

        ReceivedRequest(String ct, String ac, JSONObject params) {
            this.ct = ct;
            this.ac = ac;
            this.params = params;
        }
    }

    private final JSONObject data;
    private final Map<String, JSONObject> overrides = new HashMap<>();
    private final Map<String, Object[]> failures = new HashMap<>();
    private final List<ReceivedRequest> requests = new ArrayList<>();

    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> sentCodes = new HashMap<>();
    private final Set<String> usedGiftCodes = new HashSet<>();
    private final Map<String, String> receivedGifts = new HashMap<>();
    private final Random random = new Random();
    private int userSeq;
    private int orderSeq;

    private HttpServer server;

    public SdkServerStub() {
        InputStream in = SdkServerStub.class.getResourceAsStream("sdk_server.json");
        if (in == null) {
            throw new IllegalStateException("sdk_server.json is not on the classpath");
        }
        try {
            data = new JSONObject(new String(readAll(in), UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on 127.0.0.1 at a free port. */
    public SdkServerStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL ApiRequest appends "?ct=..." to, with a trailing slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * Writes CONSOLE_GAME_HOST_URL=<base url> into dir/3k_config.ini (the file DeviceHelper reads
     * from external storage), keeping the file's other settings.
     */
    public File writeHostSetting(File dir) throws IOException {
        File file = new File(dir, "3k_config.ini");
        StringBuilder sb = new StringBuilder();
        if (file.exists()) {
            // Empty lines are dropped and an earlier host setting is replaced.
            for (String line : new String(readAll(new FileInputStream(file)), UTF_8).split("\r?\n")) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("CONSOLE_GAME_HOST_URL")) {
                    sb.append(line).append('\n');
                }
            }
        }
        sb.append("CONSOLE_GAME_HOST_URL=").append(getBaseUrl()).append('\n');
        dir.mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(sb.toString().getBytes(UTF_8));
        } finally {
            out.close();
        }
        return file;
    }

    /** Sets a field of the response data for "ct/ac" (or "ct"), e.g. ("init", "is_online", 1). */
    public synchronized void setResponseField(String ctAc, String key, Object value) {
        JSONObject fields = overrides.get(ctAc);
        if (fields == null) {
            fields = new JSONObject();
            overrides.put(ctAc, fields);
        }
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Makes "ct/ac" (or "ct") answer with this code and message. */
    public synchronized void setFailure(String ctAc, int code, String msg) {
        failures.put(ctAc, new Object[]{code, msg});
    }

    public synchronized void clearFailure(String ctAc) {
        failures.remove(ctAc);
    }

    /** Marks an order paid, so pay_check confirms it. */
    public synchronized void markOrderPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        put(order, "paid", true);
    }

    /** Ids of the orders created by pay/order, oldest first. */
    public synchronized List<String> getOrderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /** The verification code last sent to this phone by send_code, or null. */
    public synchronized String getSentCode(String phone) {
        String code = null;
        for (JSONObject sent : sentCodes.values()) {
            if (phone.equals(sent.optString("phone"))) {
                code = sent.optString("code");
            }
        }
        return code;
    }

    /** The received requests for "ct/ac" (or "ct"). */
    public synchronized List<ReceivedRequest> getRequests(String ctAc) {
        List<ReceivedRequest> result = new ArrayList<>();
        for (ReceivedRequest request : requests) {
            if (ctAc.equals(key(request.ct, request.ac))) {
                result.add(request);
            }
        }
        return result;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            String ct = query.get("ct");
            JSONObject params = decryptParams(query.get("ts"), query.get("p"));
            if (path.startsWith("/page/")) {
                body = page(path.substring("/page/".length()), params);
                type = "text/html; charset=utf-8";
            } else if ("wap".equals(ct) || "faq".equals(ct)) {
                synchronized (this) {
                    requests.add(new ReceivedRequest(ct, query.get("ac"), params));
                }
                body = page(ct, params);
                type = "text/html; charset=utf-8";
            } else {
                body = respond(ct, query.get("ac"), params);
            }
        } catch (Exception e) {
            body = "{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized String respond(String ct, String ac, JSONObject params) throws Exception {
        requests.add(new ReceivedRequest(ct, ac, params));
        String ctAc = key(ct, ac);
        JSONObject values = new JSONObject(params.toString());
        values.put("base", getBaseUrl());
        Object[] failure = failures.get(ctAc);
        if (failure == null) {
            failure = work(ctAc, params, values);
        }
        JSONObject result = new JSONObject();
        if (failure != null) {
            result.put("code", failure[0]);
            result.put("msg", failure[1]);
        } else {
            result.put("code", 0);
            result.put("msg", data.optString("msg"));
        }
        JSONObject template = data.getJSONObject("responses").optJSONObject(ctAc);
        JSONObject content = failure != null || template == null ? new JSONObject() : (JSONObject) fill(template, values);
        JSONObject fields = overrides.get(ctAc);
        if (failure == null && fields != null) {
            for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                String field = it.next();
                content.put(field, fields.get(field));
            }
        }
        // These actions are read through sendRequest, which hands the callback msg: their data goes there too.
        JSONArray dataInMsg = data.getJSONArray("data_in_msg");
        for (int i = 0; failure == null && i < dataInMsg.length(); i++) {
            if (ctAc.equals(dataInMsg.getString(i))) {
                result.put("msg", content.toString());
            }
        }
        String ts = Md5Utils.encodeByMD5(System.currentTimeMillis() + "" + random.nextInt(1000000000));
        JSONObject encrypted = new JSONObject();
        encrypted.put("d", AesUtils.encrypt(content.toString(), deriveAesKey(ts)));
        encrypted.put("ts", ts);
        result.put("data", encrypted);
        return result.toString();
    }

    /**
     * The server-side work of a request: fills values with what the server generates or looks up,
     * or returns {code, msg} for a refused request.
     */
    private Object[] work(String ctAc, JSONObject params, JSONObject values) throws JSONException {
        switch (ctAc) {
            case "user/login": {
                JSONObject user = login(params);
                copy(user, values);
                return null;
            }
            case "user/accountLogin": {
                String account = params.optString("account");
                String password = params.optString("password");
                if (params.optInt("type") == 1) {
                    if (accounts.containsKey(account)) {
                        return new Object[]{1, "该账号已被注册"};
                    }
                    accounts.put(account, password);
                } else if (!password.equals(accounts.get(account))) {
                    return new Object[]{1, "账号或密码错误"};
                }
                return null;
            }
            case "send_code": {
                // The code is only kept in memory for getSentCode, whereas the real server's
                // send_code texts it to the phone.
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                String timeout = String.valueOf(System.currentTimeMillis() / 1000 + 300);
                String sign = Md5Utils.encodeByMD5(params.optString("phone") + code + timeout);
                JSONObject sent = new JSONObject();
                sent.put("phone", params.optString("phone"));
                sent.put("code", code);
                sentCodes.put(sign, sent);
                values.put("code_sign", sign);
                values.put("timeout", timeout);
                return null;
            }
            case "user/phoneLogin":
                return checkCode(params.optString("bind_uid"), params);
            case "reserve_reward/send":
                return checkCode(params.optString("phone"), params);
            case "user/use_alpha_test_code": {
                JSONArray codes = data.optJSONArray("alpha_test_codes");
                for (int i = 0; codes != null && i < codes.length(); i++) {
                    if (codes.optString(i).equals(params.optString("code"))) {
                        JSONObject user = findUser("uuid", params.optString("uuid"));
                        if (user != null) {
                            user.put("alpha_test_auth", 1);
                        }
                        return null;
                    }
                }
                return new Object[]{1, "邀请码无效"};
            }
            case "user/zhongxuanbu_real_check": {
                JSONObject user = findUser("uuid", params.optString("uuid"));
                values.put("real_name_status", user != null ? user.optInt("real_name_status") : 0);
                values.put("real_name", user != null ? user.optString("real_name") : "");
                values.put("id_card", user != null ? user.optString("id_card") : "");
                return null;
            }
            case "user/zhongxuanbu_real_name_auth":
            case "user/real_name_auth":
            case "user/channel_real_name": {
                String realName = params.optString("real_name");
                String idCard = params.optString("id_card");
                if (realName.trim().isEmpty() || !ID_CARD.matcher(idCard).matches()) {
                    return new Object[]{1, "姓名或身份证号码不正确"};
                }
                JSONObject user = findUser("uuid", params.optString("uuid"));
                if (user == null) {
                    user = findUser("user_id", params.optString("user_id"));
                }
                if (user != null) {
                    user.put("real_name_status", 1);
                    user.put("real_name", realName);
                    user.put("id_card", idCard);
                }
                return null;
            }
            case "pay/order": {
                String orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                        + String.format(Locale.US, "%04d", ++orderSeq);
                JSONObject order = new JSONObject(params.toString());
                order.put("order_id", orderId);
                order.put("paid", false);
                order.put("delivered", false);
                orders.put(orderId, order);
                values.put("order_id", orderId);
                return null;
            }
            case "pay/qq_notify": {
                // The payment made through YSDK: it pays an order this server created for this user.
                JSONObject order = orders.get(params.optString("order_id"));
                if (order == null || !order.optString("uuid").equals(params.optString("uuid"))) {
                    return new Object[]{1, "订单不存在"};
                }
                order.put("paid", true);
                return null;
            }
            case "pay/pay_check": {
                JSONObject order = orders.get(params.optString("order_id"));
                if (order == null) {
                    return new Object[]{1, "订单不存在"};
                }
                if (!order.optBoolean("paid")) {
                    return new Object[]{2, "订单未支付"};
                }
                order.put("delivered", true);
                copy(order, values);
                return null;
            }
            case "pay/get_single_notify_fail_order": {
                JSONArray ids = new JSONArray();
                for (JSONObject order : userOrders(params)) {
                    if (order.optBoolean("paid") && !order.optBoolean("delivered")) {
                        ids.put(order.optString("order_id"));
                    }
                }
                values.put("order_ids", ids);
                return null;
            }
            case "pay/pay_history": {
                JSONArray list = new JSONArray();
                for (JSONObject order : userOrders(params)) {
                    JSONObject item = new JSONObject();
                    item.put("order_id", order.optString("order_id"));
                    item.put("product_name", order.optString("product_name"));
                    item.put("amount", order.optString("amount"));
                    item.put("status", order.optBoolean("paid") ? 1 : 0);
                    list.put(item);
                }
                values.put("orders", list);
                return null;
            }
            case "secret/secret": {
                // A make-up code is the id of a paid order of this user.
                JSONObject order = orders.get(params.optString("secret_code"));
                if (order == null || !order.optBoolean("paid")
                        || !order.optString("uuid").equals(params.optString("uuid"))) {
                    return new Object[]{1, "补单码无效"};
                }
                order.put("delivered", true);
                copy(order, values);
                return null;
            }
            case "gift/gift": {
                String giftCode = params.optString("gift_code");
                if (giftCode.isEmpty() || !usedGiftCodes.add(params.optString("uuid") + "/" + giftCode)) {
                    return new Object[]{1, "礼包码已使用或无效"};
                }
                return null;
            }
            case "gift/receive": {
                String receiver = params.optString("uuid") + "/" + params.optString("gift_id");
                String code = receivedGifts.get(receiver);
                values.put("status", code == null ? 0 : 1);
                if (code == null) {
                    code = Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36).toUpperCase(Locale.US);
                    receivedGifts.put(receiver, code);
                }
                values.put("code", code);
                return null;
            }
            default:
                return null;
        }
    }

    /** Finds or registers the user the login names: by user_id, then by bind (or YSDK openid). */
    private JSONObject login(JSONObject params) throws JSONException {
        String userId = params.optString("user_id");
        String uuid = params.optString("uuid");
        String bindType = params.has("bind_type") ? params.optString("bind_type") : params.optString("login_type");
        String bindUid = params.has("bind_uid") ? params.optString("bind_uid") : params.optString("openid");
        JSONObject user = set(userId) ? findUser("user_id", userId) : null;
        if (user == null && set(bindUid)) {
            for (JSONObject candidate : users) {
                if (bindUid.equals(candidate.optString("bind_uid")) && bindType.equals(candidate.optString("bind_type"))) {
                    user = candidate;
                }
            }
        }
        if (user != null) {
            user.put("status", 0);
        } else {
            // A new user; ids the client already holds (a cached login) are kept.
            user = new JSONObject();
            userSeq++;
            user.put("user_id", set(userId) ? userId : String.valueOf(100000 + userSeq));
            user.put("uuid", set(userId) && set(uuid) ? uuid : String.valueOf(800000000 + userSeq));
            user.put("bind_uid", bindUid);
            user.put("bind_type", bindType);
            user.put("bind_user", params.optString("bind_user"));
            user.put("unionid", params.optString("unionid"));
            user.put("alpha_test_auth", 0);
            user.put("real_name_status", 0);
            user.put("real_name", "");
            user.put("id_card", "");
            user.put("status", 1);
            users.add(user);
        }
        user.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return user;
    }

    private Object[] checkCode(String phone, JSONObject params) {
        JSONObject sent = sentCodes.get(params.optString("code_sign"));
        if (sent == null || !phone.equals(sent.optString("phone"))
                || !sent.optString("code").equals(params.optString("code"))) {
            return new Object[]{1, "验证码错误"};
        }
        if (System.currentTimeMillis() / 1000 > params.optLong("code_timeout")) {
            return new Object[]{1, "验证码已过期"};
        }
        sentCodes.remove(params.optString("code_sign"));
        return null;
    }

    private List<JSONObject> userOrders(JSONObject params) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.optString("uuid").equals(params.optString("uuid"))
                    || order.optString("user_id").equals(params.optString("user_id"))) {
                result.add(order);
            }
        }
        return result;
    }

    private JSONObject findUser(String field, String value) {
        for (JSONObject user : users) {
            if (set(value) && value.equals(user.optString(field))) {
                return user;
            }
        }
        return null;
    }

    /** Copies the template, putting values in place of "{name}" placeholders. */
    private Object fill(Object template, JSONObject values) throws JSONException {
        if (template instanceof JSONObject) {
            JSONObject source = (JSONObject) template;
            JSONObject copy = new JSONObject();
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String field = it.next();
                copy.put(field, fill(source.get(field), values));
            }
            return copy;
        }
        if (template instanceof JSONArray) {
            JSONArray source = (JSONArray) template;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                copy.put(fill(source.get(i), values));
            }
            return copy;
        }
        if (template instanceof String) {
            String text = (String) template;
            Matcher whole = PLACEHOLDER.matcher(text);
            if (whole.matches()) {
                return values.has(whole.group(1)) ? values.get(whole.group(1)) : "";
            }
            Matcher matcher = PLACEHOLDER.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(values.optString(matcher.group(1))));
            }
            matcher.appendTail(sb);
            return sb.toString();
        }
        return template;
    }

    private String page(String name, JSONObject params) throws JSONException {
        JSONObject values = new JSONObject(params.toString());
        values.put("base", getBaseUrl());
        JSONObject page = data.getJSONObject("pages").optJSONObject(name);
        String title = page != null ? page.optString("title") : name;
        String body = page != null ? (String) fill(page.optString("body"), values) : "";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static JSONObject decryptParams(String ts, String p) {
        if (ts == null || p == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(AesUtils.decrypt(p, deriveAesKey(ts)));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The key ApiRequest derives from ts: md5 twice over, every third character, 16 long. */
    private static String deriveAesKey(String ts) {
        String md5 = Md5Utils.encodeByMD5(ts);
        String doubled = md5 + md5;
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < doubled.length() && key.length() < 16; i += 3) {
            key.append(doubled.charAt(i));
        }
        return key.toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return result;
    }

    private static String key(String ct, String ac) {
        if (ct == null) {
            return "";
        }
        return ac == null || ac.isEmpty() ? ct : ct + "/" + ac;
    }

    private static boolean set(String value) {
        return value != null && !value.isEmpty() && !"0".equals(value) && !"null".equals(value);
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String field = it.next();
            to.put(field, from.get(field));
        }
    }

    private static void put(JSONObject object, String field, Object value) {
        try {
            object.put(field, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
