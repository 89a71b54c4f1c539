/*
 * Stand-in for the app's backend (https://api.service.example/api/txb/...), which can't be had
 * here. A small working server on a loopback port that does the real work on its own data
 * (backend-data.json beside this file), with state kept in memory while it runs. It serves https
 * only, with the certificate in backend.p12 (password "stand-in"), which the test run trusts. The
 * app reaches it unchanged through the JVM's proxy setting: https.proxyHost=127.0.0.1,
 * https.proxyPort=port, where a CONNECT to api.service.example:443 is tunnelled to it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final int NOT_LOGGED_IN = -126;
    static final int FAILED = 1;

    private final JsonObject config;
    private final JsonArray members;
    private final JsonArray articles;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Random random = new Random();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private HttpsServer server;
    private ServerSocket proxy;

    public Backend() {
        InputStream in = Backend.class.getResourceAsStream("backend-data.json");
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        config = data.getAsJsonObject("config");
        members = data.getAsJsonArray("members");
        articles = data.getAsJsonArray("articles");
    }

    /** Listens as the app's proxy on the given loopback port (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return proxy.getLocalPort();
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("backend.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "stand-in".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "stand-in".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Answers a CONNECT to api.service.example:443 and then passes bytes both ways between the app
     * and the https server; any other request is closed unanswered.
     */
    private void tunnel(Socket client) {
        try (Socket app = client) {
            InputStream in = app.getInputStream();
            String head = "";
            int b;
            while (!head.endsWith("\r\n\r\n") && (b = in.read()) != -1) {
                head += (char) b;
            }
            if (!head.startsWith("CONNECT api.service.example:443 ")) {
                return;
            }
            try (Socket api = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                Thread up = daemon(() -> pipe(app, api));
                pipe(api, app);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            // the app or the server closed the connection
        }
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side is gone
        }
    }

    /** The stand-in's own configuration, which a run may change before the app asks for it. */
    public JsonObject config() {
        return config;
    }

    /** The articles it lists to members, which a run may change before the app asks for them. */
    public JsonArray articles() {
        return articles;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> form = readForm(exchange);
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                answer = route(path.substring(path.indexOf("/api/txb/") + "/api/txb/".length()), form);
            }
        } catch (RuntimeException e) {
            answer = answer(FAILED, "请求有误：" + e.getMessage(), new JsonObject());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject route(String api, Map<String, String> form) {
        if (api.equals("app/start")) {
            JsonObject data = new JsonObject();
            data.add("update", config.get("update"));
            data.add("ad", config.get("ad"));
            return answer(0, "ok", data);
        }
        if (api.equals("member/login")) {
            String token = login(form.get("telephone"), form.get("password"));
            if (token == null) {
                return answer(FAILED, "手机号或密码错误", new JsonObject());
            }
            JsonObject data = new JsonObject();
            data.add("member", memberInfo(tokens.get(token), token));
            return answer(0, "ok", data);
        }
        if (api.equals("app/report")) {
            for (JsonElement article : articles) {
                JsonObject a = article.getAsJsonObject();
                if (a.has("name") && a.get("name").getAsString().equals(form.get("name"))) {
                    a.addProperty("click", a.get("click").getAsInt() + 1);
                }
            }
            return answer(0, "ok", new JsonObject());
        }
        JsonObject member = tokens.get(form.get("token"));
        if (member == null) {
            return answer(NOT_LOGGED_IN, "请先登录", new JsonObject());
        }
        switch (api) {
            case "member/getMemberInfo":
                return answer(0, "ok", memberInfo(member, form.get("token")));
            case "member/receiveRedPacket":
                return answer(0, "ok", receiveRedPacket(member));
            case "journal/getJournal":
                return answer(0, "ok", page(member.getAsJsonArray("journal"), form.get("page")));
            case "journal/getMemberIncome":
                return answer(0, "ok", page(member.getAsJsonArray("income"), form.get("page")));
            case "journal/cancelJournal":
                return cancelJournal(member, Integer.parseInt(form.get("id")));
            default:
                return answer(FAILED, "没有这个接口", new JsonObject());
        }
    }

    /** Returns a fresh token for a matching telephone and password, or null. */
    public synchronized String login(String telephone, String password) {
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("telephone").getAsString().equals(telephone)
                    && member.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, member);
                return token;
            }
        }
        return null;
    }

    private JsonObject memberInfo(JsonObject member, String token) {
        JsonObject info = new JsonObject();
        info.add("memberId", member.get("memberId"));
        info.addProperty("token", token);
        info.add("money", member.get("money"));
        JsonObject redPacket = new JsonObject();
        redPacket.add("nextTime", member.get("nextTime"));
        info.add("redPacket", redPacket);
        info.add("tips", member.get("tips"));
        if (member.has("cashUrl")) {
            JsonObject h5Url = new JsonObject();
            h5Url.add("cashUrl", member.get("cashUrl"));
            info.add("h5Url", h5Url);
        }
        JsonObject appList = new JsonObject();
        appList.add("title", config.get("articlesTitle"));
        appList.add("list", articles);
        info.add("appList", appList);
        return info;
    }

    private JsonObject receiveRedPacket(JsonObject member) {
        JsonObject data = new JsonObject();
        long now = System.currentTimeMillis();
        double money = 0;
        if (parse(member.get("nextTime").getAsString()) <= now) {
            JsonObject range = config.getAsJsonObject("redPacket");
            double min = range.get("min").getAsDouble();
            double max = range.get("max").getAsDouble();
            money = Math.round((min + random.nextDouble() * (max - min)) * 100) / 100.0;
            member.addProperty("money", Math.round((member.get("money").getAsDouble() + money) * 100) / 100.0);
            JsonObject income = new JsonObject();
            income.addProperty("money", String.format(Locale.US, "%.2f", money));
            income.addProperty("date", dateFormat.format(now));
            income.addProperty("title", "幸运红包");
            income.addProperty("imageUrl", "");
            member.getAsJsonArray("income").add(income);
            long interval = range.get("intervalSeconds").getAsLong() * 1000;
            member.addProperty("nextTime", dateFormat.format(now + interval));
        }
        data.addProperty("money", money);
        data.add("nextTime", member.get("nextTime"));
        return data;
    }

    /** One page, from 1, of the records newest first; a page past the end has an empty list. */
    private JsonObject page(JsonArray records, String page) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement record : records) {
            sorted.add(record.getAsJsonObject());
        }
        sorted.sort((a, b) -> Long.compare(parse(b.get("date").getAsString()), parse(a.get("date").getAsString())));
        int size = config.get("pageSize").getAsInt();
        int from = (Math.max(1, Integer.parseInt(page)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + size, sorted.size()); i++) {
            list.add(sorted.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonObject cancelJournal(JsonObject member, int id) {
        for (JsonElement element : member.getAsJsonArray("journal")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("id").getAsInt() == id) {
                if (record.get("status").getAsInt() != 0) {
                    return answer(FAILED, "只有排队中的提现可以取消", new JsonObject());
                }
                record.addProperty("status", -1);
                double money = member.get("money").getAsDouble() + record.get("amount").getAsDouble();
                member.addProperty("money", Math.round(money * 100) / 100.0);
                return answer(0, "ok", new JsonObject());
            }
        }
        return answer(FAILED, "没有这条提现记录", new JsonObject());
    }

    private long parse(String date) {
        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date);
        }
    }

    private static JsonObject answer(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    /** Reads a url-encoded or a multipart form body into its fields. */
    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                Matcher matcher = name.matcher(part.substring(0, split));
                if (matcher.find()) {
                    String value = part.substring(split + 4, part.length() - 2);
                    form.put(matcher.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in proxy listening on 127.0.0.1:" + port);
    }
}
