/*
 * Stand-in for the platform server that ApiUrls names (a sign-in and billing backend that can't be
 * had here): a plain JDK HttpServer on 127.0.0.1 that answers each api/ and Api/ path with the JSON
 * the response beans read, computed from the request. Signed requests must carry a flag made with
 * the pid's key, in either of RequestApi's two forms. login issues a token and a username from
 * openid; checkToken knows the tokens it issued; buildOrder makes an order id for a user it issued;
 * getRole accepts a role with username and roleID; checkChannelToken gives a userId; noticeUrl
 * gives the notice that a test or the example set (none by default). Success is state "1", or the
 * state it is started with ("0" for channels 7 and 9); a refusal is "-1" with errcMsg.
 * pointApiUrls() points the public ApiUrls fields here.
 */
package com.lanritra.platform;

import com.google.gson.Gson;
import com.lanritra.basicprj.common.ApiUrls;
import com.lanritra.basicprj.utils.Md5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class PlatformServer {
    private static final String REFUSED = "-1";

    private final HttpServer server;
    private final String pid;
    private final String pkey;
    private final String okState;
    private final Map<String, String> userByToken = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    private final AtomicInteger orderSeq = new AtomicInteger();
    private volatile Map<String, Object> notice;

    public PlatformServer(String pid, String pkey, String okState) throws IOException {
        this.pid = pid;
        this.pkey = pkey;
        this.okState = okState;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String prefix : new String[]{"/api/", "/Api/"}) {
            route(prefix + "login", this::login);
            route(prefix + "checkToken", this::checkToken);
            route(prefix + "buildOrder", this::buildOrder);
            route(prefix + "getRole", this::getRole);
            route(prefix + "checkChannelToken", this::checkChannelToken);
            route(prefix + "noticeUrl", this::notice);
        }
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void pointApiUrls() {
        String base = baseUrl();
        ApiUrls.baseUrl = base;
        ApiUrls.loginUrl = base + "api/login";
        ApiUrls.buildOrderUrl = base + "api/buildOrder";
        ApiUrls.getRoleUrl = base + "api/getRole";
        ApiUrls.noticeUrl = base + "api/noticeUrl";
        ApiUrls.checkChannelTokenUrl = base + "api/checkChannelToken";
        ApiUrls.checkTokenUrl = base + "api/checkToken";
        ApiUrls.capApiLoginUrl = base + "Api/login";
        ApiUrls.capApiBuildOrderUrl = base + "Api/buildOrder";
        ApiUrls.capApiGetRoleUrl = base + "Api/getRole";
        ApiUrls.capApiNoticeUrl = base + "Api/noticeUrl";
        ApiUrls.capApiCheckChannelTokenUrl = base + "Api/checkChannelToken";
        ApiUrls.capApiCheckTokenUrl = base + "Api/checkToken";
    }

    /** The notice that noticeUrl gives from now on. */
    public void setNotice(String url, String title, int showWhere) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        data.put("title", title);
        data.put("showWhere", showWhere);
        notice = data;
    }

    /** Orders made so far, by order id. */
    public Map<String, Map<String, String>> orders() {
        return orders;
    }

    /** Roles accepted so far. */
    public List<Map<String, String>> roles() {
        return roles;
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, Object> login(Map<String, String> p) {
        String openid = p.get("openid");
        if (isEmpty(openid) || isEmpty(p.get("token"))) {
            return refuse("缺少登录参数");
        }
        if (!signed(p, pid + p.get("time") + pkey)) {
            return refuse("签名错误");
        }
        String token = Md5Util.md5(openid + System.nanoTime());
        String username = "yl" + openid;
        userByToken.put(token, username);
        Map<String, Object> answer = ok();
        answer.put("token", token);
        answer.put("username", username);
        return answer;
    }

    private Map<String, Object> checkToken(Map<String, String> p) {
        return pid.equals(p.get("pid")) && userByToken.containsKey(p.get("token")) ? ok() : refuse("token无效");
    }

    private Map<String, Object> buildOrder(Map<String, String> p) {
        String username = p.get("username");
        if (!signed(p, username + p.get("time") + pid + pkey)) {
            return refuse("签名错误");
        }
        if (!userByToken.containsValue(username)) {
            return refuse("用户不存在");
        }
        String orderid = pid + System.currentTimeMillis() + orderSeq.incrementAndGet();
        orders.put(orderid, p);
        Map<String, Object> answer = ok();
        answer.put("orderid", orderid);
        return answer;
    }

    private Map<String, Object> getRole(Map<String, String> p) {
        if (isEmpty(p.get("username")) || isEmpty(p.get("roleID"))) {
            return refuse("缺少角色参数");
        }
        if (!signed(p, pid + p.get("time") + pkey)) {
            return refuse("签名错误");
        }
        roles.add(p);
        return ok();
    }

    private Map<String, Object> checkChannelToken(Map<String, String> p) {
        String channelToken = p.get("channelToken");
        if (isEmpty(channelToken)) {
            return refuse("渠道token为空");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", Md5Util.md5(channelToken).substring(0, 12));
        Map<String, Object> answer = ok();
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> notice(Map<String, String> p) {
        if (!signed(p, pid + p.get("time") + pkey)) {
            return refuse("签名错误");
        }
        Map<String, Object> answer = ok();
        if (notice != null) {
            answer.put("data", notice);
        }
        return answer;
    }

    /**
     * A flag is good in the simple form (md5 of the given text, either case) or in the sorted form:
     * md5 of name=value& over the non-blank values in name order, those starting with "@" left
     * out, then key=pkey.
     */
    private boolean signed(Map<String, String> p, String simpleText) {
        String flag = p.get("flag");
        if (!pid.equals(p.get("pid")) || isEmpty(flag)) {
            return false;
        }
        if (flag.equalsIgnoreCase(Md5Util.md5(simpleText))) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(p).entrySet()) {
            String value = entry.getValue();
            if (!entry.getKey().equals("flag") && !value.trim().isEmpty() && !value.startsWith("@")) {
                text.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        return flag.equals(Md5Util.md5(text + "key=" + pkey));
    }

    private Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", okState);
        return answer;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", REFUSED);
        answer.put("errcMsg", message);
        return answer;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private void route(String path, Function<Map<String, String>, Map<String, Object>> handler) {
        server.createContext(path, exchange -> answer(exchange, handler));
    }

    private static void answer(HttpExchange exchange, Function<Map<String, String>, Map<String, Object>> handler) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] json = new Gson().toJson(handler.apply(params)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
