/*
 * Stand-in for the 小小计划 backend, which can't be had: a small working replacement on the JDK's
 * HttpServer, bound to 127.0.0.1 on a free port and started once per test JVM. One handler per
 * endpoint of RequestService that a job uses; state lives in memory and every reply
 * {"ResultCode","ResultMessage","Data"} is computed from that state and the request.
 */
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlanServer {

    /** An endpoint: returns the reply's Data, or throws Refused for a ResultCode "-1" reply. */
    public interface Api {
        Object handle(Req req);
    }

    /** A refusal the app shows: ResultCode "-1" with the message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** A reply with another ResultCode than "0" or "-1", carrying Data (UserNameJoin's "1": the user is not registered). */
    public static class Answer {
        final String code;
        final String message;
        final Object data;

        public Answer(String code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** The number of rows in one page of the app's lists. */
    public static final int PAGE_SIZE = 10;

    private static PlanServer server;

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    final ObjectMapper json = new ObjectMapper();

    /** Rows of each table, keyed by the JSON names the app's DTOs read; keys starting with "_" stay on the server. */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private int lastId = 1000;
    private long lastDate;
    private Map<String, Object> seed;

    public static synchronized PlanServer get() {
        if (server == null) {
            server = new PlanServer();
        }
        return server;
    }

    /** The address the app's RetrofitUtil.baseUrl points at. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + get().http.getAddress().getPort() + "/App/";
    }

    private PlanServer() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountApi.register(this);
        IntegralApi.register(this);
        MedalApi.register(this);
        NewsApi.register(this);
        DreamApi.register(this);
        MainApi.register(this);
        LoginApi.register(this);
        AssessApi.register(this);
        AwardApi.register(this);
        FlagApi.register(this);
        TagApi.register(this);
        FamilyApi.register(this);
        GrowupApi.register(this);
        PlanApi.register(this);
        http.createContext("/App/", this::serve);
        http.start();
    }

    public void on(String endpoint, Api api) {
        apis.put(endpoint, api);
    }

    /** Pages the server serves itself outside /App/ (news articles). */
    public void context(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** The rows of a table (created empty on first use). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of a table whose column holds the value, or null. */
    public synchronized Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table whose column holds the value. */
    public synchronized List<Map<String, Object>> select(String table, String column, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A catalogue the server owns, from seed.json (target themes, medals, tests, news, announcements …). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> seed(String catalogue) {
        if (seed == null) {
            try (InputStream in = PlanServer.class.getResourceAsStream("seed.json")) {
                seed = json.readValue(in, Map.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return (List<Map<String, Object>>) seed.get(catalogue);
    }

    /** A date for a new row: now, but later than the last one given, because the app pages by such dates. */
    public synchronized long nextDate() {
        lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
        return lastDate;
    }

    /**
     * The app's paging of a list: one page of rows, newest first by the date column. Refresh 0 asks for what is
     * newer than StartDate (the newest row shown), else for what is older than EndDate (the oldest shown).
     */
    public static List<Map<String, Object>> page(Req req, List<Map<String, Object>> rows, String dateColumn) {
        long startDate = req.longField("StartDate");
        long endDate = req.longField("EndDate");
        boolean refresh = req.intField("Refresh") == 0;
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Map<String, Object> row) -> ((Number) row.get(dateColumn)).longValue()).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> row : sorted) {
            long date = ((Number) row.get(dateColumn)).longValue();
            if (page.size() < PAGE_SIZE && (refresh ? date > startDate : date < endDate)) {
                page.add(row);
            }
        }
        return page;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** A row as the app sees it: the server's own "_" keys left out. */
    public static Map<String, Object> view(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    public static List<Map<String, Object>> view(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add(view(row));
        }
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring("/App/".length());
        Map<String, Object> reply = new LinkedHashMap<>();
        int status = 200;
        synchronized (this) {
            Api api = apis.get(endpoint);
            if (api == null) {
                status = 404;
                reply.put("ResultCode", "404");
                reply.put("ResultMessage", "no such endpoint: " + endpoint);
            } else {
                try {
                    Req req = new Req(this, exchange, readBody(exchange.getRequestBody()));
                    Object data = api.handle(req);
                    if (data instanceof byte[]) {
                        send(exchange, 200, "application/octet-stream", (byte[]) data);
                        return;
                    }
                    reply.put("ResultCode", "0");
                    reply.put("ResultMessage", "成功");
                    reply.put("Data", data);
                    if (data instanceof Answer) {
                        Answer answer = (Answer) data;
                        reply.put("ResultCode", answer.code);
                        reply.put("ResultMessage", answer.message);
                        reply.put("Data", answer.data);
                    }
                } catch (Refused r) {
                    reply.put("ResultCode", "-1");
                    reply.put("ResultMessage", r.getMessage());
                }
            }
        }
        send(exchange, status, "application/json; charset=utf-8", json.writeValueAsBytes(reply));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** One request: its form fields and the account and baby its tokens name. */
    public static class Req {
        final PlanServer server;
        final HttpExchange exchange;
        final Map<String, String> form;

        Req(PlanServer server, HttpExchange exchange, Map<String, String> form) {
            this.server = server;
            this.exchange = exchange;
            this.form = form;
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        public String path() {
            return exchange.getRequestURI().getPath();
        }

        /** A form field; a missing one is refused. */
        public String field(String name) {
            String value = form.get(name);
            if (value == null) {
                throw new Refused("缺少参数：" + name);
            }
            return value;
        }

        public String field(String name, String orElse) {
            String value = form.get(name);
            return value == null ? orElse : value;
        }

        public int intField(String name) {
            try {
                return Integer.parseInt(field(name).trim());
            } catch (NumberFormatException e) {
                throw new Refused("参数有误：" + name);
            }
        }

        public long longField(String name) {
            try {
                return Long.parseLong(field(name).trim());
            } catch (NumberFormatException e) {
                throw new Refused("参数有误：" + name);
            }
        }

        /** The signed-in account of the UserToken header. */
        public Map<String, Object> user() {
            Map<String, Object> account = server.find("accounts", "UserToken", header("UserToken"));
            if (account == null || header("UserToken").isEmpty()) {
                throw new Refused("登录已失效，请重新登录");
            }
            return account;
        }

        /** The baby of the BabyToken header, which must be one of the user's families' babies. */
        public Map<String, Object> baby() {
            Map<String, Object> baby = server.find("babies", "BabyToken", header("BabyToken"));
            if (baby == null || header("BabyToken").isEmpty() || !AccountApi.isMember(server, user(), baby.get("FamilyId"))) {
                throw new Refused("宝贝不存在");
            }
            return baby;
        }
    }
}
