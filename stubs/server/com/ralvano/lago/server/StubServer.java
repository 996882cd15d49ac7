// Stand-in for the app's backend server (not available): the hosts login, fc, lg, fu, mg and remind
// (https://<service>.<name>.example/...) that the app's *Api classes and AppContext call. A small
// HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver), one handler per endpoint, state kept in
// memory. Every reply is the envelope the app's beans parse: {"code":"0","value":...} or
// {"code":"1","errorCode":"..."}, computed from the request (form fields, multipart uploads, the
// session cookie set at login) and from what earlier requests stored. Reference data (dictionary,
// templates, relationships, system parameters, lago box) is the server's own initial state.
// The app is pointed here with the system property lago.backend=http://127.0.0.1:PORT.
package com.ralvano.lago.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The stand-in backend: routes in the order login, family, public base data, messages, feedback,
 * mood, lago, remind, files. Run by hand: java com.ralvano.lago.server.StubServer [port]; in tests
 * and the launcher: StubServer.start(0), baseUrl(), stop(). SMS verification codes are printed to
 * stdout and readable with authCode(accountNo).
 */
public final class StubServer {

    // ---------------------------------------------------------------- frame

    /** Ends a handler with {"code":"1","errorCode":code}. */
    static final class Fail extends RuntimeException {
        final String errorCode;

        Fail(String errorCode) {
            super(errorCode);
            this.errorCode = errorCode;
        }
    }

    interface Endpoint {
        Object call(Req r);
    }

    /** One request: form/query/multipart fields, uploaded files, the caller's party id. */
    final class Req {
        final Map<String, String> p = new LinkedHashMap<String, String>();
        final List<Object[]> files = new ArrayList<Object[]>(); // {field, fileName, bytes}
        String base;
        String token;
        String newSession;

        String get(String key) {
            return p.get(key);
        }

        String get(String key, String def) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        long num(String key, long def) {
            String v = p.get(key);
            try {
                return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String key) {
            String v = p.get(key);
            if (v == null || v.isEmpty()) {
                throw new Fail("ELG000016");
            }
            return v;
        }

        /** The signed-in party (session cookie), else the partyId/userLoginId field. */
        String party() {
            String id = token == null ? null : sessions.get(token);
            if (id == null) {
                id = get("partyId", get("userLoginId"));
            }
            if (id == null) {
                throw new Fail("ELG000015");
            }
            return id;
        }

        Map<String, Object> me() {
            Map<String, Object> person = find("person", "partyId", party());
            if (person == null) {
                throw new Fail("ELG000001");
            }
            return person;
        }

        void signIn(String partyId) {
            newSession = UUID.randomUUID().toString();
            sessions.put(newSession, partyId);
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new LinkedHashMap<String, Endpoint>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, byte[]> blobs = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private long ids = 10000;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        seed();
        routeLogin();
        routeFamily();
        routePublic();
        routeMessages();
        routeFeedback();
        routeMood();
        routeLago();
        routeRemind();
        routeFiles();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at " + server.baseUrl()
                + "  (run the app with -Dlago.backend=" + server.baseUrl() + ")");
    }

    /** The SMS code last sent to an account (there is no SMS here). */
    public synchronized String authCode(String accountNo) {
        Map<String, Object> row = last(where("authCode", "accountNo", accountNo));
        return row == null ? null : (String) row.get("authCode");
    }

    /** The invite code last sent by SMS to an invited mobile account (for inviteLogin). */
    public synchronized String inviteCode(String accountNo) {
        Map<String, Object> row = last(where("invited", "accountNo", accountNo));
        return row == null ? null : (String) row.get("inviteCode");
    }

    private void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        String session = null;
        try {
            synchronized (this) {
                Req r = new Req();
                r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                if (cookie != null) {
                    for (String c : cookie.split(";")) {
                        if (c.trim().startsWith("LAGOSESSION=")) {
                            r.token = c.trim().substring("LAGOSESSION=".length());
                        }
                    }
                }
                parseForm(ex.getRequestURI().getRawQuery(), r.p);
                byte[] body = readAll(ex.getRequestBody());
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), r);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), r.p);
                }
                if (path.startsWith("/fu/files/") && blobs.containsKey(path)) {
                    out = blobs.get(path);
                    type = "application/octet-stream";
                } else if (path.equals("/lago/version.xml")) {
                    out = versionXml(r).getBytes(StandardCharsets.UTF_8);
                    type = "text/xml; charset=UTF-8";
                } else {
                    Endpoint endpoint = routes.get(path);
                    if (endpoint == null) {
                        status = 404;
                        out = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
                    } else {
                        String reply;
                        try {
                            reply = json(row("code", "0", "value", endpoint.call(r)));
                        } catch (Fail f) {
                            reply = json(row("code", "1", "errorCode", f.errorCode));
                        } catch (RuntimeException e) {
                            e.printStackTrace(); // a request the handler could not read: 系统错误
                            reply = json(row("code", "1", "errorCode", "ESY000002"));
                        }
                        out = reply.getBytes(StandardCharsets.UTF_8);
                        session = r.newSession;
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (session != null) {
            ex.getResponseHeaders().set("Set-Cookie", "LAGOSESSION=" + session + "; Path=/");
        }
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                r.files.add(new Object[] {name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8), bytes});
            }
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf("; " + name + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- store and JSON

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    private String newId() {
        return String.valueOf(++ids);
    }

    private Map<String, Object> insert(String name, Map<String, Object> item) {
        long now = System.currentTimeMillis();
        if (!item.containsKey("id")) {
            item.put("id", newId());
        }
        item.put("isActive", 1);
        item.put("createdStamp", now);
        item.put("lastUpdatedStamp", now);
        table(name).add(item);
        return item;
    }

    private static void touch(Map<String, Object> item) {
        item.put("lastUpdatedStamp", System.currentTimeMillis());
    }

    private List<Map<String, Object>> where(String name, Object... kv) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : table(name)) {
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) {
                match &= String.valueOf(kv[i + 1]).equals(String.valueOf(item.get((String) kv[i])));
            }
            if (match) {
                found.add(item);
            }
        }
        return found;
    }

    private Map<String, Object> find(String name, Object... kv) {
        List<Map<String, Object>> found = where(name, kv);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Map<String, Object> last(List<Map<String, Object>> items) {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** Items updated after the "starttime" field, all when it is absent. */
    private static List<Map<String, Object>> since(List<Map<String, Object>> items, Req r) {
        long start = r.num("starttime", 0);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            if (((Number) item.get("lastUpdatedStamp")).longValue() > start) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Newest first, bounded by f[beginTime] or f[startDate] (newer than) and f[finishTime] or
     * f[endDate] (older than), one page of pageRows at pageNo: totalCount, totalPage, hasPre,
     * hasNext and the items under listKey.
     */
    private static Map<String, Object> page(List<Map<String, Object>> items, Req r, String listKey) {
        long begin = r.num("f[beginTime]", r.num("f[startDate]", 0));
        long finish = r.num("f[finishTime]", r.num("f[endDate]", 0));
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            long stamp = ((Number) item.get("lastUpdatedStamp")).longValue();
            if ((begin <= 0 || stamp > begin) && (finish <= 0 || stamp < finish)) {
                sorted.add(item);
            }
        }
        sorted.sort((a, b) -> Long.compare(((Number) b.get("lastUpdatedStamp")).longValue(),
                ((Number) a.get("lastUpdatedStamp")).longValue()));
        int rows = (int) Math.max(1, r.num("pageRows", 20));
        int pageNo = (int) Math.max(1, r.num("pageNo", 1));
        int total = sorted.size();
        int pages = (total + rows - 1) / rows;
        int from = Math.min(total, (pageNo - 1) * rows);
        return row("totalCount", total, "totalPage", pages, "hasPre", pageNo > 1,
                "hasNext", pageNo < pages, listKey, new ArrayList<Map<String, Object>>(
                        sorted.subList(from, Math.min(total, from + rows))));
    }

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, v);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getKey().toString().startsWith("_")) {
                    continue; // server-only fields
                }
                sb.append(first ? "" : ",");
                first = false;
                writeJson(sb, e.getKey().toString());
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) v).size(); i++) {
                sb.append(i == 0 ? "" : ",");
                writeJson(sb, ((List<?>) v).get(i));
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** Parses JSON text (objects, arrays, strings, numbers, true/false/null); null when blank or bad. */
    static Object parseJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            int[] at = {0};
            return readJson(text, at);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object readJson(String t, int[] at) {
        while (Character.isWhitespace(t.charAt(at[0]))) {
            at[0]++;
        }
        char c = t.charAt(at[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            List<Object> list = new ArrayList<Object>();
            at[0]++;
            while (true) {
                while (Character.isWhitespace(t.charAt(at[0])) || t.charAt(at[0]) == ',') {
                    at[0]++;
                }
                if (t.charAt(at[0]) == (c == '{' ? '}' : ']')) {
                    at[0]++;
                    return c == '{' ? map : list;
                }
                if (c == '{') {
                    String key = (String) readJson(t, at);
                    at[0] = t.indexOf(':', at[0]) + 1;
                    map.put(key, readJson(t, at));
                } else {
                    list.add(readJson(t, at));
                }
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (at[0]++; t.charAt(at[0]) != '"'; at[0]++) {
                char ch = t.charAt(at[0]);
                if (ch == '\\') {
                    ch = t.charAt(++at[0]);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(t.substring(at[0] + 1, at[0] + 5), 16);
                        at[0] += 4;
                    } else {
                        ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch;
                    }
                }
                sb.append(ch);
            }
            at[0]++;
            return sb.toString();
        }
        int start = at[0];
        while (at[0] < t.length() && ",}] \t\r\n".indexOf(t.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = t.substring(start, at[0]);
        return word.equals("null") ? null : word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE
                : word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
    }

    /**
     * The JSON list in a request field, each item in the reply's types: "id" and "...Id" as
     * strings, true/false as 1/0, whole numbers as longs.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> jsonList(Req r, String key) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Object parsed = parseJson(r.get(key));
        if (parsed instanceof List) {
            for (Object item : (List<Object>) parsed) {
                if (item instanceof Map) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) item).entrySet()) {
                        Object v = e.getValue();
                        if (v instanceof Boolean) {
                            v = (Boolean) v ? 1 : 0;
                        } else if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                            v = ((Double) v).longValue();
                        }
                        if (e.getKey().equals("id") || e.getKey().endsWith("Id")) {
                            if (v == null || "".equals(v) || Long.valueOf(0).equals(v)) {
                                continue;
                            }
                            v = String.valueOf(v);
                        }
                        if (v != null) {
                            m.put(e.getKey(), v);
                        }
                    }
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** Copies the named request fields that are present into item. */
    private static void copy(Req r, Map<String, Object> item, String... keys) {
        for (String key : keys) {
            if (r.get(key) != null) {
                item.put(key, r.get(key));
            }
        }
    }

    /** Copies the named numeric request fields that are present into item as numbers. */
    private static void copyNum(Req r, Map<String, Object> item, String... keys) {
        for (String key : keys) {
            if (r.get(key) != null && !r.get(key).isEmpty()) {
                item.put(key, r.num(key, 0));
            }
        }
    }

    private static Map<String, Object> pick(Map<String, Object> item, String... keys) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            if (item.get(key) != null) {
                out.put(key, item.get(key));
            }
        }
        return out;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + random.nextInt(9));
        while (sb.length() < n) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- login service

    private static final String[] PROFILE = {"partyId", "lagoNo", "name", "sex", "description", "cityId",
            "cityDescription", "partyTypeId", "constellationId", "constellationCode", "facePictureUrl",
            "calendarTypeBirthDate", "birthDate", "isDefaultLagono", "accountNoList", "mobileZoneMap"};

    private Map<String, Object> newPerson(Req r, String name) {
        Map<String, Object> person = row("partyId", newId(), "lagoNo", "lg" + digits(6), "password", digits(6),
                "name", name, "sex", r.get("sex", ""), "description", "", "cityDescription", "",
                "partyTypeId", r.get("partyTypeId", "1"), "constellationCode", "", "facePictureUrl", "",
                "calendarTypeBirthDate", 1, "birthDate", 0L, "isDefaultLagono", 1, "isDefaultPassword", 1,
                "isVerified", 0, "email", "", "accountNoList", new ArrayList<String>(),
                "mobileZoneMap", new LinkedHashMap<String, Object>(), "_logins", 0);
        person.put("id", person.get("partyId"));
        return insert("person", person);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> personByAccount(String accountNo) {
        for (Map<String, Object> person : table("person")) {
            if (((List<String>) person.get("accountNoList")).contains(accountNo)) {
                return person;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void addAccount(Map<String, Object> person, String accountNo, String zone) {
        ((List<String>) person.get("accountNoList")).add(accountNo);
        ((Map<String, Object>) person.get("mobileZoneMap")).put(accountNo, zone);
    }

    /** The LoginResult value: account fields plus userInfo. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> loginValue(Req r, Map<String, Object> person, boolean registered) {
        int logins = (Integer) person.get("_logins");
        person.put("_logins", logins + 1);
        r.signIn((String) person.get("partyId"));
        List<String> accounts = (List<String>) person.get("accountNoList");
        String mobile = accounts.isEmpty() ? "" : accounts.get(0);
        return row("partyId", person.get("partyId"), "lagoNo", person.get("lagoNo"),
                "password", person.get("password"), "isFirst", String.valueOf(logins == 0),
                "isRegister", String.valueOf(registered), "isBindMobile", accounts.isEmpty() ? 0 : 1,
                "mobileNo", mobile, "mobileZoneId", ((Map<String, Object>) person.get("mobileZoneMap")).get(mobile),
                "name", person.get("name"), "facePictureUrl", person.get("facePictureUrl"),
                "userInfo", pick(person, PROFILE));
    }

    /** A verification code for the account, returned under "uuid" by the account checks. */
    private String sendAuthCode(String accountNo) {
        String uuid = UUID.randomUUID().toString();
        String code = digits(6);
        insert("authCode", row("uuid", uuid, "accountNo", accountNo, "authCode", code));
        System.out.println("[stand-in SMS] " + accountNo + " 验证码: " + code);
        return uuid;
    }

    private void checkAuthCode(Req r) {
        Map<String, Object> sent = find("authCode", "uuid", r.need("uuid"));
        if (sent == null) {
            throw new Fail("ELG000007"); // used or never sent: ask for a new one
        }
        if (!sent.get("authCode").equals(r.get("authCode"))) {
            throw new Fail("ELG000006");
        }
        table("authCode").remove(sent);
    }

    private void routeLogin() {
        route("/login/login/login", r -> {
            Map<String, Object> person = r.get("lagoNo") != null ? find("person", "lagoNo", r.get("lagoNo"))
                    : personByAccount(r.need("accountNo"));
            if (person == null) {
                throw new Fail("ELG000001");
            }
            if (!person.get("password").equals(r.get("password"))) {
                throw new Fail("ELG000002");
            }
            return loginValue(r, person, true);
        });
        route("/login/register/checkAccount", r -> {
            boolean registered = personByAccount(r.need("accountNo")) != null;
            return row("isRegister", String.valueOf(registered),
                    "uuid", registered ? "" : sendAuthCode(r.get("accountNo")));
        });
        route("/login/password/checkAccount", r -> {
            boolean registered = personByAccount(r.need("accountNo")) != null;
            return row("isRegister", String.valueOf(registered),
                    "uuid", registered ? sendAuthCode(r.get("accountNo")) : "");
        });
        route("/login/register/register", r -> {
            checkAuthCode(r);
            if (personByAccount(r.need("accountNo")) != null) {
                throw new Fail("ELG000004");
            }
            Map<String, Object> person = newPerson(r, r.get("accountNo"));
            addAccount(person, r.get("accountNo"), r.get("mobileZoneId", "+86"));
            return loginValue(r, person, false);
        });
        route("/login/password/forgetPwd", r -> {
            checkAuthCode(r);
            Map<String, Object> person = personByAccount(r.need("accountNo"));
            if (person == null) {
                throw new Fail("ELG000005");
            }
            if (r.get("newPassword") != null) {
                person.put("password", r.get("newPassword"));
                person.put("isDefaultPassword", 2); // enums.DefaultFlag.NOT_DEFAULT
            }
            return loginValue(r, person, true);
        });
        route("/login/register/anonymityRegister", r -> {
            Map<String, Object> person = r.get("partyId") != null ? find("person", "partyId", r.get("partyId"))
                    : null;
            if (person == null) {
                person = newPerson(r, r.get("realName", ""));
            }
            copy(r, person, "sex");
            person.put("name", r.get("realName", (String) person.get("name")));
            Map<String, Object> family = createFamily(person, row("name", person.get("name") + "的家"));
            Map<String, Object> value = loginValue(r, person, false);
            value.put("familyId", family.get("partyId"));
            value.put("familyNo", family.get("familyNo"));
            return value;
        });
        route("/login/userinfo/getUserInfo", r -> {
            Map<String, Object> person = r.get("partyId") != null ? find("person", "partyId", r.get("partyId"))
                    : r.me();
            if (person == null) {
                throw new Fail("ELG000001");
            }
            return pick(person, PROFILE);
        });
        route("/login/userinfo/updateUserInfo", r -> {
            Map<String, Object> person = r.me();
            copy(r, person, "name", "sex", "description", "cityId", "cityDescription", "constellationId",
                    "constellationCode", "facePictureUrl");
            copyNum(r, person, "calendarTypeBirthDate");
            if (r.get("birthDate") != null) {
                person.put("birthDate", parseDate(r.get("birthDate")));
            }
            touch(person);
            return pick(person, PROFILE);
        });
        route("/login/userinfo/updateInfoAndGetMsg", r -> {
            Map<String, Object> person = r.me();
            copy(r, person, "name", "sex");
            touch(person);
            return row("persons", Arrays.asList(pick(person, PROFILE)),
                    "data", where("message", "receiverPartyId", person.get("partyId")));
        });
        route("/login/userinfo/updateLagoNo", r -> {
            Map<String, Object> person = r.me();
            String lagoNo = r.need("lagoNo");
            if (find("person", "lagoNo", lagoNo) != null) {
                throw new Fail("ELG000010");
            }
            if (Integer.valueOf(2).equals(person.get("isDefaultLagono"))) {
                throw new Fail("ELG000011");
            }
            person.put("lagoNo", lagoNo);
            person.put("isDefaultLagono", 2); // enums.DefaultState.NOT_DEFAULT
            return lagoNo;
        });
        route("/login/check/accountStatus", r -> {
            Map<String, Object> person = r.me();
            return row("isDefaultLagono", person.get("isDefaultLagono"),
                    "isBindMobile", ((List<?>) person.get("accountNoList")).isEmpty() ? 2 : 1, // enums.BindStatus
                    "isDefaultPassword", person.get("isDefaultPassword"),
                    "isBindEmail", "".equals(person.get("email")) ? 2 : 1, // enums.BindFlag, VerifyState
                    "isVerified", Integer.valueOf(1).equals(person.get("isVerified")) ? 1 : 2);
        });
        route("/login/userinfo/getUserAccountList", r -> {
            Map<String, Object> person = r.me();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Object accountNo : (List<?>) person.get("accountNoList")) {
                list.add(row("partyId", person.get("partyId"), "accountNo", accountNo, "zoneId",
                        ((Map<?, ?>) person.get("mobileZoneMap")).get(accountNo), "accountType", "1"));
            }
            return list;
        });
        route("/login/password/updatePassword", r -> {
            Map<String, Object> person = r.me();
            if (!"true".equals(r.get("ignoreOldPwd")) && !person.get("password").equals(r.get("oldPassword"))) {
                throw new Fail("ELG000002");
            }
            if (r.get("lagoNo") != null && !r.get("lagoNo").equals(person.get("lagoNo"))) {
                if (find("person", "lagoNo", r.get("lagoNo")) != null) {
                    throw new Fail("ELG000010"); // SetLagoNo sets the lago number with the password
                }
                person.put("lagoNo", r.get("lagoNo"));
                person.put("isDefaultLagono", 2); // enums.DefaultState.NOT_DEFAULT
            }
            person.put("password", r.need("newPassword"));
            person.put("isDefaultPassword", 2); // enums.DefaultFlag.NOT_DEFAULT
            return "";
        });
        route("/login/userinfo/checkPassword", r -> row("correct", r.me().get("password").equals(r.get("password"))));
        route("/login/login/logout", r -> {
            sessions.remove(r.token);
            return "";
        });
        routeAccounts();
        route("/login/feedback/addFeedBack", r -> {
            Map<String, Object> item = row("partyId", r.party());
            copy(r, item, "content", "contact");
            return insert("feedback", item).get("id");
        });
    }

    /** The person signing in with a lagoNo or mobile account and password. */
    private Map<String, Object> byPassword(Req r) {
        Map<String, Object> person = r.get("lagoNo") != null ? find("person", "lagoNo", r.get("lagoNo"))
                : personByAccount(r.need("accountNo"));
        if (person == null) {
            throw new Fail("ELG000001");
        }
        if (!person.get("password").equals(r.get("password"))) {
            throw new Fail("ELG000002");
        }
        return person;
    }

    /** Third-party sign-in (QQ, Weibo), mobile and email binding, push settings, statistics. */
    @SuppressWarnings("unchecked")
    private void routeAccounts() {
        route("/login/check/isRegisterOrBindPhone", r -> {
            Map<String, Object> bound = find("thirdParty", "accountType", r.need("accountType"), "openId", r.need("openId"));
            return bound == null ? row("isRegister", "false")
                    : loginValue(r, find("person", "partyId", bound.get("partyId")), true);
        });
        route("/login/login/extLogin", r -> {
            Map<String, Object> bound = find("thirdParty", "accountType", r.need("accountType"), "openId", r.need("openId"));
            if (bound != null) {
                return loginValue(r, find("person", "partyId", bound.get("partyId")), true);
            }
            Map<String, Object> person = newPerson(r, "");
            insert("thirdParty", row("accountType", r.get("accountType"), "openId", r.get("openId"),
                    "partyId", person.get("partyId")));
            return loginValue(r, person, false);
        });
        route("/login/login/bindAccount", r -> {
            Map<String, Object> person = r.get("password") != null ? byPassword(r) : r.me();
            if (find("thirdParty", "accountType", r.need("bindAccountType"), "openId", r.need("bindOpenId")) != null) {
                throw new Fail("ELG000017");
            }
            insert("thirdParty", row("accountType", r.get("bindAccountType"), "openId", r.get("bindOpenId"),
                    "partyId", person.get("partyId")));
            return loginValue(r, person, true);
        });
        route("/login/login/inviteLogin", r -> {
            // the code sent with an SMS invitation: its account joins the family
            Map<String, Object> invited = find("invited", "inviteCode", r.need("inviteCode"));
            if (invited == null) {
                throw new Fail("ELG000009");
            }
            Map<String, Object> person = personByAccount(String.valueOf(invited.get("accountNo")));
            boolean registered = person != null; // a registered account signs in with its password
            if (person == null) {
                person = newPerson(r, String.valueOf(invited.get("name")));
                addAccount(person, String.valueOf(invited.get("accountNo")), String.valueOf(invited.get("zoneId")));
            }
            joinFamily(invited, person.get("partyId"));
            return loginValue(r, person, registered);
        });
        route("/login/userinfo/checkAccountNo", r -> {
            boolean bound = personByAccount(r.need("accountNo")) != null;
            return row("uuid", bound ? "" : sendAuthCode(r.get("accountNo")), "accountNoBinded", String.valueOf(bound));
        });
        route("/login/userinfo/bindAccountNo", r -> {
            checkAuthCode(r);
            if (personByAccount(r.need("accountNo")) != null) {
                throw new Fail("ELG000012");
            }
            addAccount(r.me(), r.get("accountNo"), r.get("mobileZoneId", "+86"));
            return "";
        });
        route("/login/userinfo/unbindAccountNo", r -> {
            Map<String, Object> person = r.me();
            if (!person.get("password").equals(r.get("password"))) {
                throw new Fail("ELG000002");
            }
            List<String> accounts = (List<String>) person.get("accountNoList");
            if (!accounts.contains(r.need("accountNo"))) {
                throw new Fail("ELG000001");
            }
            if (accounts.size() == 1) {
                throw new Fail("ELG000018");
            }
            accounts.remove(r.get("accountNo"));
            ((Map<String, Object>) person.get("mobileZoneMap")).remove(r.get("accountNo"));
            return "";
        });
        route("/login/userinfo/bindEmail", r -> {
            if (find("person", "email", r.need("accountNo")) != null) {
                throw new Fail("ELG000013");
            }
            r.me().put("email", r.get("accountNo"));
            return "";
        });
        route("/login/userinfo/unbindEmail", r -> {
            Map<String, Object> person = r.me();
            if (!person.get("password").equals(r.get("password"))) {
                throw new Fail("ELG000002");
            }
            boolean bound = !"".equals(person.get("email"));
            person.put("email", "");
            return row("unbindEmail", String.valueOf(bound));
        });
        route("/login/userinfo/getBindEmail", r -> {
            Map<String, Object> person = r.get("partyId") != null ? find("person", "partyId", r.get("partyId")) : r.me();
            if (person == null || "".equals(person.get("email"))) {
                throw new Fail("ELG000014");
            }
            return row("id", person.get("partyId"), "partyId", person.get("partyId"), "accountNo", person.get("email"),
                    "isVerified", Integer.valueOf(1).equals(person.get("isVerified")) ? 1 : 2, // enums.VerifyState
                    "isActive", person.get("isActive"));
        });
        route("/login/userinfo/forgetPasswordByEmail", r -> {
            Map<String, Object> person = find("person", "email", r.need("accountNo"));
            if (person != null) {
                System.out.println("[stand-in mail] " + r.get("accountNo") + " 密码: " + person.get("password"));
            }
            return row("forgetByEmail", String.valueOf(person != null));
        });
        route("/login/pushsetting/getPushSetting", r -> where("pushSetting", "partyId", r.party()));
        route("/login/pushsetting/editPushSetting", r -> {
            // "pushSeeting": JSON list of {partyId, businessType, isPush, id?}; a row is found by its
            // id, else by business type, else made
            for (Map<String, Object> item : jsonList(r, "pushSeeting")) {
                Map<String, Object> setting = item.get("id") == null ? null
                        : find("pushSetting", "partyId", r.party(), "id", item.get("id"));
                if (setting == null && item.get("businessType") != null) {
                    setting = find("pushSetting", "partyId", r.party(), "businessType", item.get("businessType"));
                    if (setting == null) {
                        setting = insert("pushSetting", row("partyId", r.party(), "businessType", item.get("businessType")));
                    }
                }
                if (setting != null) {
                    setting.put("isPush", item.getOrDefault("isPush", 1L));
                    touch(setting);
                }
            }
            return where("pushSetting", "partyId", r.party());
        });
        Endpoint log = r -> {
            Map<String, Object> entry = row();
            copy(r, entry, "businessType", "channelId", "deviceType", "systemVersion", "models", "deviceNo", "appVersion");
            return insert("appUseLog", entry).get("id");
        };
        route("/login/systemstatistics/addAppUseLog", log);
        route("/login/systemstatistics/notifyVersion", log);
    }

    private void joinFamily(Map<String, Object> invited, Object partyId) {
        table("invited").remove(invited);
        Map<String, Object> member = row("familyId", invited.get("familyId"), "partyId", partyId, "status", 1,
                "relationshipCode", invited.get("relationshipCode"), "creatorPartyId", invited.get("creatorPartyId"),
                "otherRelationship", "", "isAdmin", 0, "isHosting", 0, "appellation", invited.get("name"));
        if (invited.get("relationshipId") != null) {
            member.put("relationshipId", invited.get("relationshipId"));
        }
        insert("member", member);
    }

    private static long parseDate(String text) {
        for (String format : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(text).getTime();
            } catch (Exception e) {
                // next format
            }
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- family

    private Map<String, Object> createFamily(Map<String, Object> creator, Map<String, Object> family) {
        String id = newId();
        family.put("id", id);
        family.put("partyId", id);
        family.put("familyNo", digits(7));
        family.put("creatorPartyId", creator.get("partyId"));
        family.put("createdTime", String.valueOf(System.currentTimeMillis()));
        family.putIfAbsent("facePictureUrl", "");
        family.putIfAbsent("description", "");
        family.putIfAbsent("cityDescription", "");
        family.putIfAbsent("familyTemplateCode", "");
        family.put("isDefaultFamilyNo", 1);
        insert("family", family);
        insert("member", row("familyId", id, "partyId", creator.get("partyId"), "status", 1,
                "relationshipCode", "", "creatorPartyId", creator.get("partyId"), "otherRelationship", "",
                "isAdmin", 1, "isHosting", 0, "appellation", creator.get("name")));
        return family;
    }

    private Map<String, Object> family(Req r) {
        Map<String, Object> family = find("family", "partyId", r.need("familyId"));
        if (family == null) {
            throw new Fail("EFC000001");
        }
        return family;
    }

    private Map<String, Object> adminOf(Req r, Map<String, Object> family) {
        Map<String, Object> me = find("member", "familyId", family.get("partyId"), "partyId", r.party());
        if (me == null || !Integer.valueOf(1).equals(me.get("isAdmin"))) {
            throw new Fail("EFC000002");
        }
        return me;
    }

    private void routeFamily() {
        route("/fc/familyinfo/getMyFamilyList", r -> {
            List<Map<String, Object>> families = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
            boolean first = true;
            for (Map<String, Object> member : where("member", "partyId", r.party())) {
                Map<String, Object> family = find("family", "partyId", member.get("familyId"));
                Map<String, Object> item = pick(family, "partyId", "name", "facePictureUrl", "familyNo",
                        "familyTemplateCode", "familyTemplateId", "isDefaultFamilyNo");
                item.put("isAdmin", member.get("isAdmin"));
                item.put("isDefault", first ? 1 : 0);
                first = false;
                families.add(item);
                states.add(row("familyId", family.get("partyId"),
                        "hasMsg", !where("mood", "partyGroupId", family.get("partyId")).isEmpty()));
            }
            return row("familyList", families, "familyMsgStateList", states);
        });
        route("/fc/familyinfo/createFamily", r -> {
            Map<String, Object> family = row();
            copy(r, family, "name", "description", "cityDescription", "familyTemplateId", "familyTemplateCode");
            family.put("cityId", r.num("cityId", 0));
            family = createFamily(r.me(), family);
            return row("familyId", family.get("partyId"), "familyNo", family.get("familyNo"));
        });
        route("/fc/familyinfo/getFamilyDetails", r -> {
            Map<String, Object> family = family(r);
            Map<String, Object> value = new LinkedHashMap<String, Object>(family);
            value.put("fmcount", where("member", "familyId", family.get("partyId")).size());
            value.put("fimcount", where("invited", "familyId", family.get("partyId")).size());
            return value;
        });
        route("/fc/editfamily/editFamilySeveralInfo", r -> {
            Map<String, Object> family = family(r);
            adminOf(r, family);
            copy(r, family, "name", "description", "cityDescription", "facePictureUrl");
            copyNum(r, family, "cityId");
            touch(family);
            return "";
        });
        route("/fc/familymem/getFamilyMems", r -> {
            Map<String, Object> family = family(r);
            List<Map<String, Object>> members = where("member", "familyId", family.get("partyId"));
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> member : members) {
                Map<String, Object> person = find("person", "partyId", member.get("partyId"));
                users.add(pick(person, "partyId", "lagoNo", "facePictureUrl", "name", "sex", "isDefaultLagono"));
                // the caller's own row for each member (My_Family_Member: Party_Id = viewer, Member_Id = member)
                contacts.add(row("id", member.get("id"), "partyId", r.party(),
                        "familyId", member.get("familyId"), "appellation", member.get("appellation"),
                        "memberId", member.get("partyId")));
            }
            return row("familyMemPoList", members, "myFamilyMemPoList", contacts,
                    "familyMemInvitedPoList", where("invited", "familyId", family.get("partyId")),
                    "userInfoPoList", users);
        });
        route("/fc/editfamily/editFamilyMemInfo", r -> {
            Map<String, Object> member = find("member", "familyId", r.need("familyId"),
                    "partyId", r.get("partyId", r.party()));
            if (member == null) {
                throw new Fail("EFC000004");
            }
            copy(r, member, "relationshipCode", "relationshipId", "otherRelationship", "appellation");
            touch(member);
            return "";
        });
        Endpoint admin = r -> {
            Map<String, Object> family = family(r);
            adminOf(r, family);
            Map<String, Object> member = find("member", "familyId", family.get("partyId"),
                    "partyId", r.need("partyId"));
            if (member == null) {
                throw new Fail("EFC000004");
            }
            member.put("isAdmin", r.get("_admin") == null ? 1 : 0);
            touch(member);
            return "";
        };
        route("/fc/editfamily/setFamilyAdmin", admin);
        route("/fc/editfamily/cancleFamilyAdmin", r -> {
            r.p.put("_admin", "0");
            return admin.call(r);
        });
        Endpoint search = r -> {
            Map<String, Object> person = r.get("lagoNo") != null ? find("person", "lagoNo", r.get("lagoNo"))
                    : personByAccount(r.need("accountNo"));
            if (person == null) {
                return row("accountNo", r.get("accountNo", "")); // not registered: no partyId
            }
            Map<String, Object> value = pick(person, "partyId", "lagoNo", "name", "sex", "facePictureUrl",
                    "cityId", "cityDescription", "description", "isDefaultLagono", "constellationCode",
                    "accountNoList");
            value.put("accountNo", r.get("accountNo", ""));
            return value;
        };
        route("/fc/search/searchByLagoNo", search);
        route("/fc/search/searchByMobile", search);
        Endpoint invite = r -> {
            Map<String, Object> family = family(r);
            Map<String, Object> me = r.me();
            String accountNo = r.get("accountNo", "");
            // accountType as enums.LoginAccountType: a mobile number (1), else a user's lago number (4)
            Map<String, Object> invited = row("familyId", family.get("partyId"), "accountNo", accountNo,
                    "accountType", accountNo.isEmpty() ? 4 : 1, "hasCreatedTask", 0,
                    "name", r.get("realName", accountNo), "relationshipCode", r.get("relationshipCode", ""),
                    "creator", me.get("name"), "creatorLagoNo", me.get("lagoNo"), "creatorPartyId", me.get("partyId"));
            copy(r, invited, "partyId", "familyMemTempId", "relationshipId");
            invited.put("zoneId", r.get("mobileZoneId", "+86"));
            Map<String, Object> known = r.get("lagoNo") != null ? find("person", "lagoNo", r.get("lagoNo"))
                    : r.get("accountNo") != null ? personByAccount(r.get("accountNo")) : null;
            if (invited.get("partyId") == null && known != null) {
                invited.put("partyId", known.get("partyId"));
            }
            if (me.get("partyId").equals(invited.get("partyId"))) {
                throw new Fail("EFC000006");
            }
            if (invited.get("partyId") != null
                    && find("member", "familyId", family.get("partyId"), "partyId", invited.get("partyId")) != null) {
                throw new Fail("EFC000003");
            }
            invited.put("inviteCode", digits(6)); // for a new user's inviteLogin
            for (Map<String, Object> first : where("invited", "familyId", family.get("partyId"))) {
                if (invited.get("partyId") != null && invited.get("partyId").equals(first.get("partyId"))
                        || !accountNo.isEmpty() && accountNo.equals(first.get("accountNo"))) {
                    invited.put("id", first.get("id")); // a second invite of the same person renews the first
                    table("invited").remove(first);
                }
            }
            insert("invited", invited);
            if (invited.get("partyId") != null) {
                message(invited.get("partyId"), family.get("partyId"), me, "2",
                        me.get("name") + "邀请你加入" + family.get("name"), invited.get("id"));
            }
            return invited.get("id");
        };
        route("/fc/invite/invitedMember", invite);
        route("/fc/invite/invite4Mobile", invite);
        route("/fc/invite/invite4Null", r -> {
            // a hosted member: a person without an account, kept by the family
            Map<String, Object> family = family(r);
            Map<String, Object> hosted = newPerson(r, r.get("realName", ""));
            Map<String, Object> member = row("familyId", family.get("partyId"), "partyId", hosted.get("partyId"),
                    "status", 1, "relationshipCode", r.get("relationshipCode", ""), "creatorPartyId", r.party(),
                    "otherRelationship", "", "isAdmin", 0, "isHosting", 1, "appellation", hosted.get("name"));
            copy(r, member, "relationshipId", "familyMemTempId");
            insert("member", member);
            return hosted.get("partyId");
        });
        route("/fc/familymem/removeInvitedMem", r -> {
            Map<String, Object> invited = find("invited", "id", r.need("id"));
            if (invited == null) {
                throw new Fail("EFC000005");
            }
            table("invited").remove(invited);
            return "";
        });
        route("/fc/familymem/delFamilyMem", r -> {
            Map<String, Object> family = family(r);
            Map<String, Object> member = find("member", "familyId", family.get("partyId"), "partyId", r.need("partyId"));
            if (member == null) {
                throw new Fail("EFC000004");
            }
            table("member").remove(member);
            for (Map<String, Object> other : where("member", "familyId", family.get("partyId"))) {
                message(other.get("partyId"), family.get("partyId"), r.me(), "1",
                        r.get("content", family.get("name") + "成员变动"), member.get("id"));
            }
            return "";
        });
        route("/fc/familymem/getFamilyMemAccNo", r -> {
            List<Object> accounts = new ArrayList<Object>();
            for (Map<String, Object> member : where("member", "familyId", r.need("familyId"))) {
                accounts.addAll((List<?>) find("person", "partyId", member.get("partyId")).get("accountNoList"));
            }
            return accounts;
        });
        route("/fc/familymem/getHostingMemByPId", r -> {
            // the hosted members (no account of their own) that this party created
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> member : where("member", "creatorPartyId", r.need("partyId"), "isHosting", 1)) {
                Map<String, Object> person = find("person", "partyId", member.get("partyId"));
                Map<String, Object> item = pick(member, "partyId", "creatorPartyId", "familyId", "relationshipCode",
                        "familyMemTempId", "isAdmin", "isHosting", "status");
                item.put("facePictureURL", person.get("facePictureUrl"));
                item.put("lagoNo", person.get("lagoNo"));
                item.put("name", person.get("name"));
                item.put("isCreator", member.get("partyId").equals(find("family", "partyId",
                        member.get("familyId")).get("creatorPartyId")) ? 1 : 0);
                list.add(item);
            }
            return list;
        });
        route("/fc/editfamily/unbindHostingMem", r -> {
            // the hosted member gets its own mobile account and stops being hosted
            Map<String, Object> member = find("member", "familyId", r.need("familyId"), "partyId", r.need("partyId"),
                    "isHosting", 1);
            if (member == null) {
                throw new Fail("EFC000004");
            }
            checkAuthCode(r);
            if (personByAccount(r.need("accountNo")) != null) {
                throw new Fail("ELG000012");
            }
            addAccount(find("person", "partyId", member.get("partyId")), r.get("accountNo"), r.get("mobileZoneId", "+86"));
            member.put("isHosting", 0);
            touch(member);
            return "";
        });
        route("/login/login/changeHostingAccount", r -> {
            String next = r.need("nextPartyId");
            if (find("person", "partyId", next) == null) {
                throw new Fail("ELG000001");
            }
            r.signIn(next);
            return "";
        });
    }

    // ---------------------------------------------------------------- public base data

    private void seed() {
        String[][] relations = {{"FATHER", "父亲", "male", "1"}, {"MOTHER", "母亲", "female", "1"},
                {"HUSBAND", "丈夫", "male", "2"}, {"WIFE", "妻子", "female", "2"}, {"SON", "儿子", "male", "3"},
                {"DAUGHTER", "女儿", "female", "3"}, {"GRANDFATHER", "爷爷", "male", "0"},
                {"GRANDMOTHER", "奶奶", "female", "0"}, {"BROTHER", "兄弟", "male", "2"},
                {"SISTER", "姐妹", "female", "2"}, {"OTHER", "其他", "", "2"}};
        for (String[] rel : relations) {
            // relationType is the seniority the family screens filter on: 1 older, 2 same, 3 younger
            insert("relationship", row("code", rel[0], "value", rel[1], "description", rel[1],
                    "relationType", rel[3].compareTo("2") < 0 ? "1" : rel[3], "relationLevel", rel[3], "sex", rel[2]));
        }
        String[][] templates = {{"THREE_GENERATIONS", "三代同堂", "GRANDFATHER,GRANDMOTHER,FATHER,MOTHER,SON,DAUGHTER"},
                {"COUPLE_WITH_CHILD", "三口之家", "FATHER,MOTHER,SON"}, {"COUPLE", "二人世界", "HUSBAND,WIFE"}};
        for (String[] tpl : templates) {
            Map<String, Object> template = insert("familyTemplate", row("code", tpl[0], "description", tpl[1]));
            List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
            int order = 0;
            for (String code : tpl[2].split(",")) {
                Map<String, Object> rel = find("relationship", "code", code);
                members.add(insert("memberTemplate", row("familyTemplateId", template.get("id"),
                        "relationshipId", rel.get("id"), "relationshipCode", code, "sex", rel.get("sex"),
                        "displayOrder", String.valueOf(++order))));
            }
            template.put("memberTemplates", members);
        }
        String[][] dictionary = {{"CONSTELLATION", "ARIES", "白羊座"}, {"CONSTELLATION", "TAURUS", "金牛座"},
                {"CONSTELLATION", "GEMINI", "双子座"}, {"CONSTELLATION", "CANCER", "巨蟹座"},
                {"CONSTELLATION", "LEO", "狮子座"}, {"CONSTELLATION", "VIRGO", "处女座"},
                {"CONSTELLATION", "LIBRA", "天秤座"}, {"CONSTELLATION", "SCORPIO", "天蝎座"},
                {"CONSTELLATION", "SAGITTARIUS", "射手座"}, {"CONSTELLATION", "CAPRICORN", "摩羯座"},
                {"CONSTELLATION", "AQUARIUS", "水瓶座"}, {"CONSTELLATION", "PISCES", "双鱼座"},
                {"SEX", "male", "男"}, {"SEX", "female", "女"},
                // mood levels in order: the position is twice the stars (CreateFamilyMood starts at "06")
                {"MOODSTATELEVEL", "00", "极差"}, {"MOODSTATELEVEL", "01", "很糟"}, {"MOODSTATELEVEL", "02", "糟糕"},
                {"MOODSTATELEVEL", "03", "低落"}, {"MOODSTATELEVEL", "04", "郁闷"}, {"MOODSTATELEVEL", "05", "一般"},
                {"MOODSTATELEVEL", "06", "还行"}, {"MOODSTATELEVEL", "07", "不错"}, {"MOODSTATELEVEL", "08", "开心"},
                {"MOODSTATELEVEL", "09", "很开心"}, {"MOODSTATELEVEL", "10", "超开心"}};
        for (String[] d : dictionary) {
            Map<String, Object> item = insert("dictionary", row("code", d[1], "value", d[2], "category", d[0],
                    "appNeed", 1));
            item.put("dictionaryLangPos", Arrays.asList(insert("dictionaryLang", row("langType", "CN",
                    "code", d[1], "value", d[2], "appNeed", 1))));
        }
        String[][] inner = {{"LAGO000001", "拉钩邀请", "${partyName}邀请你一起拉钩"},
                {"LAGO000002", "拉钩确认", "拉钩将于${startDatetime}开始"}, {"LAGO000003", "拉钩确认", "拉钩将于${startDatetime}开始"},
                {"LAGO000004", "拉钩修改", "${partyName}修改了拉钩"}, {"LAGO000006", "拉钩开始", "拉钩于${startDatetime}开始"},
                {"LAGO000008", "拉钩开始", "${cycleEvent}开始了"}, {"LAGO000009", "家庭心情", "${partyName}的心情：${moodLevel}"},
                {"LAGO000010", "家庭心情", "${partyName}的心情：${moodLevel}"}, {"LAGO000011", "拉钩确认", "${cycleEvent}已完成"},
                {"LAGO000012", "拉钩确认", "${cycleEvent}未完成"}, {"LAGO000013", "拉钩确认", "${cycleEvent}已确认"},
                {"LAGO000014", "拉钩确认", "${cycleEvent}已确认"}, {"LAGO000015", "拉钩暂停", "暂停原因：${pauseReason}"},
                {"LAGO000021", "家庭通知", "${partyName}离开了家庭"}, {"LAGO000022", "拉钩提醒", "${partyName}给自己拉钩"},
                {"LAGO000023", "拉钩修改", "${partyName}修改了拉钩"}, {"LAGO000025", "拉钩创建", "拉钩将于${startDatetime}开始"},
                {"LAGO000026", "拉钩确认", "${partyName}确认了拉钩"}, {"LAGO000027", "拉钩确认", "${partyName}确认了拉钩"},
                {"LAGO000028", "拉钩暂停", "已确认暂停：${pauseReason}"},
                {"LAGO000031", "拉钩提醒", "${familyName}的拉钩“${Lago_Subject}”${time}"},
                {"LAGO000032", "加入家庭", "欢迎加入家庭"}, {"LAGO000033", "加入家庭", "我们一起拉钩吧"},
                {"LGRE000001", "叮咚", "给你设置了叮咚"}, {"LGRE000002", "叮咚", "修改了叮咚"},
                {"LGRE000003", "叮咚", "删除了叮咚"}, {"LGRE000004", "叮咚", "暂停了叮咚"},
                {"LGRE000005", "叮咚", "恢复了叮咚"}, {"LGRE000006", "叮咚", "我知道了"},
                {"LGFE000001", "不吐不快", "说出你的想法"}, {"LGFE000002", "不吐不快", "我们会认真倾听"}};
        for (String[] t : inner) {
            Map<String, Object> item = insert("innerMsgTemplate", row("code", t[0], "description", t[1],
                    "innerMsgTitle", t[1], "innerMsgContent", t[2], "appNeed", 1));
            item.put("innerMsgTemplateLangPos", Arrays.asList(insert("innerMsgTemplateLang", row(
                    "innerMsgTemplateId", item.get("id"), "langType", "CN", "code", t[0], "value", t[2], "innerMsgContent", t[2],
                    "innerMsgTitle", t[1]))));
        }
        Map<String, Object> sms = insert("smsTemplate", row("code", "FC000002", "description", "短信邀请", "isRealtime", 1,
                "shortMsgPriority", 1, "shortMsgValidHour", 24,
                "shortMsgContent", "${partyName}邀请你加入家庭，下载拉钩App一起拉钩吧", "appNeed", 1));
        sms.put("smsTemplateLangs", Arrays.asList(insert("smsTemplateLang", row("shortMessageTemplateId", sms.get("id"),
                "langType", "CN", "code", "FC000002", "shortMsgContent", sms.get("shortMsgContent")))));
        insert("sharedPicture", row("pictureType", "LAGO", "pictureURL", "/fu/files/share/lago.png",
                "description", "拉钩分享", "appNeed", 1));
        insert("sharedPicture", row("pictureType", "MOOD", "pictureURL", "/fu/files/share/mood.png",
                "description", "心情分享", "appNeed", 1));
        blobs.put("/fu/files/share/lago.png", png(0xffe0604a));
        blobs.put("/fu/files/share/mood.png", png(0xff4a90e0));
        String[][] params = {{"PAGE_ROWS", "20", "每页条数"}, {"MAX_PICTURES", "9", "最多图片数"},
                {"MAX_VOICE_SECONDS", "60", "最长语音秒数"}};
        for (String[] p : params) {
            insert("systemParameter", row("code", p[0], "value", p[1], "description", p[2], "appType", "01",
                    "syncTimestamp", System.currentTimeMillis()));
        }
        insert("remindTemplate", template("01", "喝水", "01", "每天记得多喝水"));
        insert("remindTemplate", template("01", "吃药", "01", "按时吃药身体好"));
        insert("remindTemplate", template("02", "生日", "05", "别忘了家人的生日"));
        insert("remindTemplate", template("02", "交房租", "04", "每月按时交房租"));
        // the lago boxes by LagoListType value: 01 the family choice (拉钩精选), 02 own lagos, 03 my collection
        String[][] boxes = {{"LAGO_FAMILY", "01", "每天走一万步", "早睡早起", "每天读书半小时", "每周给父母打电话"},
                {"LAGO_MYSELF", "02", "每周背五十个单词", "周末一起吃饭"}, {"MY_COLLECT", "03"}};
        for (String[] b : boxes) {
            Map<String, Object> box = insert("lagoBox", row("code", b[0], "value", b[1], "boxType", "01", "pictureUrl", ""));
            box.put("lagoBoxId", box.get("id"));
            for (int i = 2; i < b.length; i++) {
                Map<String, Object> template = insert("lagoTemplate", row("lagoBoxId", box.get("id"), "sourceType", "01",
                        "lagoSubject", b[i], "lagoContent", b[i], "lagoType", "002", "eventType", "02", "execCount", 0));
                template.put("sourceDataId", template.get("id"));
            }
        }
        insert("appRecommendation", row("appIdentify", "com.example.calendar", "appName", "家庭日历", "appCode", "CALENDAR",
                "appType", "01", "downloadUrl", "/fu/files/calendar.apk", "imgUrl", "/fu/files/share/lago.png",
                "callbackDeviceType", "Android", "onStatus", "04", "onDatetime", System.currentTimeMillis(), "sequence", 1,
                "syncTimestamp", System.currentTimeMillis(), "appIntroduction", "全家人的共享日历"));
        insert("version", row("versionCode", "1", "versionName", "1.0", "updateLog", "首个版本"));
    }

    /** A small one-colour PNG for the shared pictures. */
    private static byte[] png(int argb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private String versionXml(Req r) {
        Map<String, Object> v = last(table("version"));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><android><versionCode>" + v.get("versionCode")
                + "</versionCode><versionName>" + v.get("versionName") + "</versionName><downloadUrl>" + r.base
                + "/fu/files/lago.apk</downloadUrl><updateLog>" + v.get("updateLog") + "</updateLog></android>";
    }

    private List<Map<String, Object>> withUrls(List<Map<String, Object>> pictures, Req r) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> picture : pictures) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(picture);
            copy.put("pictureURL", r.base + picture.get("pictureURL"));
            out.add(copy);
        }
        return out;
    }

    private void routePublic() {
        route("/mg/public/getDictionary", r -> since(table("dictionary"), r));
        route("/mg/public/getInnerMsgTemplate", r -> since(table("innerMsgTemplate"), r));
        route("/mg/public/getSharedPicture", r -> withUrls(since(table("sharedPicture"), r), r));
        route("/mg/smstemplate/getSmsTemplates", r -> since(table("smsTemplate"), r));
        route("/fc/familymem/getRelationships", r -> since(table("relationship"), r));
        route("/fc/familymem/getFamilyTemplates", r -> since(table("familyTemplate"), r));
        route("/mg/systemparameter/querySysParameters", r -> {
            List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : where("systemParameter", "appType", r.get("appType", "01"))) {
                if (((Number) p.get("syncTimestamp")).longValue() > r.num("f[fromSyncTimestamp]", 0)) {
                    params.add(p);
                }
            }
            int rows = (int) Math.max(1, r.num("pageRows", 20));
            int from = (int) Math.min(params.size(), (Math.max(1, r.num("pageNo", 1)) - 1) * rows);
            int to = Math.min(params.size(), from + rows);
            return row("systemParameters", new ArrayList<Map<String, Object>>(params.subList(from, to)),
                    "isUpdated", to < params.size());
        });
    }

    // ---------------------------------------------------------------- messages

    /**
     * Stores an inner message for a receiver, as the app's message center reads it (MsgCategory):
     * type "2" a family invitation, hasHandled 2 until answered (1); type "1" news, nothing to
     * answer; status 2 until read (1).
     */
    private Map<String, Object> message(Object receiver, Object groupId, Map<String, Object> sender, String type,
            String title, Object businessId) {
        long now = System.currentTimeMillis();
        return insert("message", row("receiverPartyId", receiver, "receiverPartyGroupId", groupId,
                "innerMessageId", newId(), "messageTitle", title, "description", title, "messageTime", now,
                "messageType", type, "permissionType", "2", "status", "2",
                "senderPartyId", sender.get("partyId"), "senderPartyGroupId", groupId, "taskId", newId(),
                "taskDescription", title, "taskType", type, "businessId", businessId,
                "hasHandled", "2".equals(type) ? 2 : 1,
                "startTime", now, "finishTime", now));
    }

    private void routeMessages() {
        route("/mg/message/getMsgCountNo", r -> {
            String receiver = r.get("f[receiverPartyId]", r.party());
            List<Map<String, Object>> found = r.get("f[status]") == null ? where("message", "receiverPartyId", receiver)
                    : where("message", "receiverPartyId", receiver, "status", r.get("f[status]"));
            return row("MsgNo", found.size());
        });
        route("/mg/message/queryMsgPageing", r -> {
            Map<String, Object> page = page(where("message", "receiverPartyId", r.get("f[receiverPartyId]", r.party())),
                    r, "data");
            // the message list alone reads its counts as text under these names
            page.put("totoleCount", String.valueOf(page.remove("totalCount")));
            page.put("totolePage", String.valueOf(page.remove("totalPage")));
            List<Map<String, Object>> persons = new ArrayList<Map<String, Object>>();
            for (Object m : (List<?>) page.get("data")) {
                Map<String, Object> sender = find("person", "partyId", ((Map<?, ?>) m).get("senderPartyId"));
                if (sender != null && !persons.contains(pick(sender, "partyId", "name", "facePictureUrl"))) {
                    persons.add(pick(sender, "partyId", "name", "facePictureUrl"));
                }
            }
            page.put("persons", persons);
            return page;
        });
        route("/mg/message/querySimpleMsg", r -> {
            Map<String, Object> message = find("message", "id", r.need("id"));
            if (message == null) {
                throw new Fail("ESY000002");
            }
            message.put("status", "1");
            return message;
        });
        route("/mg/message/handleTask", r -> {
            Map<String, Object> message = find("message", "id", r.need("id"));
            if (message == null) {
                throw new Fail("ESY000002");
            }
            message.put("hasHandled", 1);
            message.put("status", "1");
            touch(message);
            Map<String, Object> invited = find("invited", "id", message.get("businessId"));
            if (invited != null && "true".equals(r.get("m[isAgreed]"))) {
                joinFamily(invited, invited.get("partyId"));
            } else if (invited != null) {
                table("invited").remove(invited);
            }
            return "";
        });
    }

    /** The feedback thread ("不吐不快") and app recommendations. */
    @SuppressWarnings("unchecked")
    private void routeFeedback() {
        Endpoint add = r -> {
            Map<String, Object> person = r.me();
            Map<String, Object> item = row("createPartyId", person.get("partyId"), "feedbackType", r.get("feedbackType", "01"),
                    "contentType", r.get("contentType", "01"), "content", r.get("content", ""),
                    "interactType", r.get("interactType", "01"), "operateTime", System.currentTimeMillis(),
                    "contact", "", "contactType", "", "syncTimestamp", System.currentTimeMillis(),
                    "_visible", person.get("partyId"));
            if (r.num("parentId", 0) > 0) {
                Map<String, Object> parent = find("feedback", "id", r.get("parentId"));
                item.put("parentId", r.get("parentId"));
                item.put("_visible", parent == null ? person.get("partyId") : parent.get("_visible"));
            }
            return insert("feedback", item).get("id");
        };
        route("/mg/feedback/addIssue", add);
        route("/mg/feedback/addInteraction", add);
        route("/mg/feedback/getFeedbackPaging", r -> {
            String partyId = r.get("f[visiblePartyId]", r.party());
            List<Map<String, Object>> mine = where("feedback", "_visible", partyId);
            Map<String, Object> page = page(mine, r, "feedbackList");
            page.put("feedbackCount", page.get("totalCount"));
            page.put("userInfoList", users((List<Map<String, Object>>) page.get("feedbackList"), "createPartyId"));
            Map<String, Object> person = find("person", "partyId", partyId);
            if (person != null) {
                person.put("_feedbackSeen", System.currentTimeMillis());
            }
            return page;
        });
        route("/mg/feedback/hasNewFeedback", r -> {
            // replies by others since this party last read the thread
            Map<String, Object> person = r.me();
            long seen = person.get("_feedbackSeen") == null ? 0 : (Long) person.get("_feedbackSeen");
            int count = 0;
            for (Map<String, Object> item : where("feedback", "_visible", person.get("partyId"))) {
                if (!item.get("createPartyId").equals(person.get("partyId"))
                        && ((Number) item.get("syncTimestamp")).longValue() > seen) {
                    count++;
                }
            }
            return count;
        });
        route("/mg/apprecomm/getAppRecommendation", r -> {
            List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> app : table("appRecommendation")) {
                if (((Number) app.get("syncTimestamp")).longValue() > r.num("syncTimestamp", 0)) {
                    Map<String, Object> copy = new LinkedHashMap<String, Object>(app);
                    copy.put("downloadUrl", r.base + app.get("downloadUrl"));
                    copy.put("imgUrl", r.base + app.get("imgUrl"));
                    apps.add(copy);
                }
            }
            return row("appRecommendation", apps);
        });
        route("/mg/apprecomm/callback", r -> {
            Map<String, Object> entry = row();
            copy(r, entry, "appRecommId", "callbackDeviceNo", "callbackDeviceType");
            return insert("appRecommCallback", entry).get("id");
        });
    }

    // ---------------------------------------------------------------- lago, mood, remind, files

    // ---------------------------------------------------------------- lago (拉钩)

    private static final String[] LAGO_FIELDS = {"sourceType", "lagoSubject", "lagoContent", "contentTooLong",
            "publicScope", "lagoType", "eventType", "cycleType", "lagoMode", "awardMemo", "punishMemo"};

    private Map<String, Object> found(String table, Req r, String key, String error) {
        Map<String, Object> item = find(table, "id", r.need(key));
        if (item == null) {
            throw new Fail(error);
        }
        return item;
    }

    /** A lago from the request fields, with its participants, files and first event. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> newLago(Req r) {
        Map<String, Object> lago = row("partyId", r.party(), "partyGroupId", r.need("partyGroupId"),
                "interactCount", 0, "lastInteractContent", "", "lagoSyncCount", 0, "nextCycleIndex", 1,
                "nextOrderNumber", 1, "achList", new ArrayList<Object>());
        copy(r, lago, LAGO_FIELDS);
        copyNum(r, lago, "fromTime", "toTime", "eventExecCount");
        if (r.num("sourceDataId", 0) > 0) {
            lago.put("sourceDataId", r.get("sourceDataId"));
        }
        lago.put("nextFromTime", lago.getOrDefault("fromTime", System.currentTimeMillis()));
        insert("lago", lago);
        saveLagoParts(r, lago);
        lago.put("list", files(r, "lagoFiles", "lagoId", lago.get("id")));
        String state = r.get("lagoState", "02"); // until every participant, the creator too, has started it
        lago.put("lagoState", state);
        Map<String, Object> event = insert("lagoEvent", row("partyGroupId", lago.get("partyGroupId"),
                "lagoId", lago.get("id"), "orderNumber", 1, "fromTime", lago.get("nextFromTime"),
                "toTime", lago.getOrDefault("toTime", lago.get("nextFromTime")), "lagoState", state,
                "eventType", lago.getOrDefault("eventType", "01"), "cycleIndex", 1, "interactCount", 0,
                "lastInteractContent", "", "start", false, "lagoEventSynCount", 0, "list", new ArrayList<Object>()));
        // each participant's row: asked to 拉钩 (03, LagoStatus.LAGO_REACH), answer unknown (01, LagoOutcome)
        List<Map<String, Object>> confirms = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> part : (List<Map<String, Object>>) lago.get("lagoPartPos")) {
            if (find(confirms, "partyId", part.get("partyId")) == null) {
                confirms.add(insert("stateConfirm", row("confirmId", newId(), "lagoEventId", event.get("id"),
                        "partyId", part.get("partyId"), "partyGroupId", lago.get("partyGroupId"), "lagoState", "03",
                        "confirmState", "01")));
            }
        }
        event.put("lagoPartPoList", confirms);
        String text = r.get("content", String.valueOf(lago.get("lagoSubject")));
        tellLago(r, lago, text);
        systemLine(event, text);
        return lago;
    }

    /**
     * A line of the system (party 101, enums.SpecialPartyId) in the event's interact list: the app
     * stores the participants' rows (stateConfirms) only from a reply that brings new lines
     * (DraftDao.syncEventInteracts), so each change of them comes with one.
     */
    private void systemLine(Map<String, Object> event, String text) {
        insert("lagoInteract", row("parentId", event.get("id"), "partyId", "101", "partyGroupId", event.get("partyGroupId"),
                "lagoEventId", event.get("id"), "interactTime", System.currentTimeMillis(), "interactType", "01",
                "contentType", "01", "descBrief", text, "descTooLong", "", "list", new ArrayList<Object>()));
    }

    /** A running event whose toTime has passed: its participants' rows turn 06 (LAGO_EVENT_FINISHED). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> finishDue(Map<String, Object> event) {
        List<Map<String, Object>> confirms = (List<Map<String, Object>>) event.get("lagoPartPoList");
        if ("04".equals(event.get("lagoState")) && ((Number) event.get("toTime")).longValue() <= System.currentTimeMillis()
                && find(confirms, "lagoState", "04") != null) {
            for (Map<String, Object> confirm : confirms) {
                confirm.put("lagoState", "06");
                touch(confirm);
            }
            touch(event);
            systemLine(event, find("lago", "id", event.get("lagoId")).get("lagoSubject") + "的时间到了");
        }
        return event;
    }

    @SuppressWarnings("unchecked")
    private void saveLagoParts(Req r, Map<String, Object> lago) {
        if (r.get("lagoParts") == null && lago.containsKey("lagoPartPos")) {
            return;
        }
        List<Map<String, Object>> parts = jsonList(r, "lagoParts");
        if (parts.isEmpty()) {
            parts.add(row("partyId", r.party(), "partyGroupId", lago.get("partyGroupId"), "participantType", "01"));
        }
        for (Map<String, Object> part : parts) {
            part.put("id", newId());
            part.put("lagoId", lago.get("id"));
            part.put("partyId", String.valueOf(part.get("partyId")));
            part.put("partyGroupId", lago.get("partyGroupId"));
            if (part.get("partType") != null) {
                part.put("partType", String.valueOf(part.get("partType")));
            }
            part.put("createdStamp", lago.get("createdStamp"));
            part.put("lastUpdatedStamp", System.currentTimeMillis());
        }
        lago.put("lagoPartPos", parts);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        for (Map<String, Object> item : items) {
            if (String.valueOf(value).equals(String.valueOf(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    /** A message to every participant of the lago but the sender. */
    @SuppressWarnings("unchecked")
    private void tellLago(Req r, Map<String, Object> lago, String text) {
        List<Object> told = new ArrayList<Object>();
        for (Map<String, Object> part : (List<Map<String, Object>>) lago.get("lagoPartPos")) {
            Object partyId = part.get("partyId");
            if (!r.party().equals(partyId) && !told.contains(partyId)) {
                told.add(partyId);
                message(partyId, lago.get("partyGroupId"), r.me(), "1", text, lago.get("id"));
            }
        }
    }

    /**
     * Sets the state of the lago and its event (and each confirm row's copy of it); a lago that
     * starts running (04) has each participant's outcome unknown again (01).
     */
    @SuppressWarnings("unchecked")
    private void lagoState(Req r, String state, String textKey) {
        Map<String, Object> lago = found("lago", r, "lagoId", "ELA000001");
        lago.put("lagoState", state);
        touch(lago);
        for (Map<String, Object> event : where("lagoEvent", "lagoId", lago.get("id"))) {
            if (r.get("lagoEventId") == null || event.get("id").equals(r.get("lagoEventId"))) {
                event.put("lagoState", state);
                for (Map<String, Object> confirm : (List<Map<String, Object>>) event.get("lagoPartPoList")) {
                    confirm.put("lagoState", state);
                    if ("04".equals(state)) {
                        confirm.put("confirmState", "01");
                    }
                    touch(confirm);
                }
                touch(event);
                systemLine(event, r.get(textKey, state));
            }
        }
        tellLago(r, lago, r.get(textKey, state));
    }

    /** This party's answer on its confirm row of the event; once all have answered, the lago takes allState. */
    @SuppressWarnings("unchecked")
    private void confirm(Req r, String confirmState, String allState, String lastTextKey) {
        Map<String, Object> event = found("lagoEvent", r, "lagoEventId", "ELA000001");
        boolean all = true;
        for (Map<String, Object> confirm : (List<Map<String, Object>>) event.get("lagoPartPoList")) {
            if (r.party().equals(confirm.get("partyId"))) {
                confirm.put("confirmState", confirmState);
                touch(confirm);
            }
            all &= !"01".equals(confirm.get("confirmState"));
        }
        r.p.put("lagoId", String.valueOf(event.get("lagoId")));
        if (all) {
            lagoState(r, allState, lastTextKey);
        } else {
            touch(event);
            String text = r.get("confirmContent", r.get("content", confirmState));
            tellLago(r, find("lago", "id", event.get("lagoId")), text);
            systemLine(event, text);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lagoWithParty(Map<String, Object> lago, String partyId) {
        if (lago.get("partyId").equals(partyId)) {
            return lago;
        }
        return find((List<Map<String, Object>>) lago.get("lagoPartPos"), "partyId", partyId) == null ? null : lago;
    }

    @SuppressWarnings("unchecked")
    private void routeLago() {
        route("/lg/lago/createLago", r -> newLago(r).get("id"));
        route("/lg/lago/createLagos", r -> {
            // one lago per bean of the JSON list "lagoBeans", each read like a createLago request;
            // the beans name no family: the caller's default family (the first it belongs to)
            List<Object> ids = new ArrayList<Object>();
            Object beans = parseJson(r.get("lagoBeans"));
            Map<String, Object> membership = find("member", "partyId", r.party());
            for (Object bean : beans instanceof List ? (List<Object>) beans : new ArrayList<Object>()) {
                Req one = new Req();
                one.token = r.token;
                one.p.put("partyGroupId", r.get("partyGroupId",
                        membership == null ? "" : String.valueOf(membership.get("familyId"))));
                for (Map.Entry<String, Object> e : ((Map<String, Object>) bean).entrySet()) {
                    Object v = e.getValue();
                    one.p.put(e.getKey(), v instanceof List || v instanceof Map ? json(v)
                            : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue())
                            : String.valueOf(v));
                }
                ids.add(newLago(one).get("id"));
            }
            return ids;
        });
        route("/lg/lago/modifyLago", r -> {
            Map<String, Object> lago = found("lago", r, "id", "ELA000001");
            copy(r, lago, LAGO_FIELDS);
            copyNum(r, lago, "fromTime", "toTime", "eventExecCount");
            saveLagoParts(r, lago);
            if (r.get("lagoFiles") != null) {
                lago.put("list", files(r, "lagoFiles", "lagoId", lago.get("id")));
            }
            touch(lago);
            tellLago(r, lago, r.get("content", String.valueOf(lago.get("lagoSubject"))));
            return lago.get("id");
        });
        route("/lg/lago/confirmLago", r -> {
            confirm(r, "02", "04", "lastConfirmContent");
            return "";
        });
        route("/lg/lago/lagoComplete", r -> {
            confirm(r, r.get("confirmState", "02"), "06", "lastContent");
            return "";
        });
        route("/lg/lago/pauseLago", r -> {
            lagoState(r, "07", "content");
            return "";
        });
        route("/lg/lago/confirmPause", r -> {
            lagoState(r, "08", "confirmContent");
            return "";
        });
        route("/lg/lago/cancelLago", r -> {
            lagoState(r, "11", "cancelledReason");
            return "";
        });
        route("/lg/lago/lagoListPaging", r -> {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> lago : where("lago", "partyGroupId", r.get("f[partyGroupId]", ""))) {
                if (lagoWithParty(lago, r.get("f[partyId]", r.party())) != null) {
                    mine.add(lago);
                }
            }
            Map<String, Object> page = page(mine, r, "lago");
            page.put("userInfo", users((List<Map<String, Object>>) page.get("lago"), "partyId", "lastPartyId"));
            return page;
        });
        route("/lg/lagointeract/getLagoEvents", r -> {
            Map<String, Object> lago = find("lago", "id", r.get("f[lagoId]", r.get("lagoId", "")));
            if (lago == null) {
                throw new Fail("ELA000001");
            }
            Map<String, Object> page = page(where("lagoEvent", "lagoId", lago.get("id")), r, "data");
            for (Map<String, Object> event : (List<Map<String, Object>>) page.get("data")) {
                event.put("list", where("lagoReminder", "lagoEventId", event.get("id")));
            }
            page.put("lagoInfo", lago);
            return page;
        });
        route("/lg/lagointeract/getLagoEventAndStatus", r -> finishDue(found("lagoEvent", r, "lagoEventId", "ELA000001")));
        route("/lg/lagointeract/lagoComment", r -> {
            Map<String, Object> event = found("lagoEvent", r, "lagoEventId", "ELA000001");
            Map<String, Object> lago = find("lago", "id", event.get("lagoId"));
            Map<String, Object> interact = row("parentId", event.get("id"), "partyId", r.party(),
                    "partyGroupId", event.get("partyGroupId"), "lagoEventId", event.get("id"),
                    "interactTime", r.num("interacttime", System.currentTimeMillis()),
                    "interactType", r.get("interactType", "02"), "contentType", r.get("ContentType", "01"),
                    "descBrief", r.get("descBrief", ""), "descTooLong", r.get("descTooLong", ""));
            insert("lagoInteract", interact);
            interact.put("list", files(r, "lagoFiles", "lagoInteractId", interact.get("id")));
            for (Map<String, Object> item : Arrays.asList(event, lago)) {
                item.put("interactCount", ((Number) item.get("interactCount")).intValue() + 1);
                item.put("lastPartyId", r.party());
                item.put("lastPartyGroupId", event.get("partyGroupId"));
                item.put("lastInteractContent", interact.get("descBrief"));
                touch(item);
            }
            tellLago(r, lago, String.valueOf(interact.get("descBrief")));
            return row("lagoInteractId", interact.get("id"));
        });
        route("/lg/lagointeract/getEventInterPaging", r -> {
            Map<String, Object> event = find("lagoEvent", "id", r.get("f[lagoEventId]", r.get("lagoEventId", "")));
            if (event == null) {
                throw new Fail("ELA000001");
            }
            finishDue(event);
            Map<String, Object> page = page(where("lagoInteract", "lagoEventId", event.get("id")), r, "lagoInteract");
            Map<String, Object> lago = find("lago", "id", event.get("lagoId"));
            List<Map<String, Object>> parties = new ArrayList<Map<String, Object>>((List<Map<String, Object>>) page.get("lagoInteract"));
            parties.add(lago);
            page.put("userInfo", users(parties, "partyId"));
            page.put("lago", lago);
            page.put("lagoEvent", event);
            page.put("chanllegeResults", where("challenge", "lagoId", lago.get("id")));
            page.put("stateConfirms", event.get("lagoPartPoList"));
            return page;
        });
        route("/lg/chanllege/createChanllege", r -> {
            Map<String, Object> lago = found("lago", r, "lagoId", "ELA000001");
            Map<String, Object> challenge = row("lagoId", lago.get("id"), "partyGroupId", lago.get("partyGroupId"),
                    "challenger", r.get("challenger", r.party()), "isChallenger", "1",
                    "challengeDate", System.currentTimeMillis(), "challengeResult", "01",
                    "stakeType", r.get("stakeType", ""), "customStake", r.get("customStake", ""));
            Map<String, Object> event = last(where("lagoEvent", "lagoId", lago.get("id")));
            if (event != null) {
                challenge.put("lagoEventId", event.get("id"));
            }
            return insert("challenge", challenge).get("id");
        });
        route("/lg/lagointeract/updateLagoRemind", r -> {
            Map<String, Object> lago = found("lago", r, "lagoId", "ELA000001");
            table("lagoReminder").removeAll(where("lagoReminder", "lagoId", lago.get("id"), "partyId", r.party()));
            for (Map<String, Object> reminder : jsonList(r, "addReminds")) {
                reminder.remove("id");
                // the request's lower-case time fields are kept under the names the lists reply with
                for (String key : new String[]{"originTime", "fromTime", "toTime"}) {
                    if (reminder.containsKey(key.toLowerCase())) {
                        reminder.put(key, reminder.remove(key.toLowerCase()));
                    }
                }
                reminder.put("partyId", r.party());
                reminder.put("partyGroupId", lago.get("partyGroupId"));
                reminder.put("lagoId", lago.get("id"));
                insert("lagoReminder", reminder);
            }
            return "";
        });
        Endpoint reminders = r -> {
            // this party's lago reminders, each with the times of its lago
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> reminder : where("lagoReminder", "partyId", r.party())) {
                Map<String, Object> lago = find("lago", "id", reminder.get("lagoId"));
                if (r.get("lagoId") == null || lago.get("id").equals(r.get("lagoId"))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(reminder);
                    item.putAll(pick(lago, "eventType", "cycleType", "fromTime", "toTime"));
                    list.add(item);
                    for (Map<String, Object> event : where("lagoEvent", "lagoId", lago.get("id"))) {
                        if (!events.contains(event)) {
                            events.add(event);
                        }
                    }
                }
            }
            return r.get("lagoId") == null ? list : row("lagoReminder", list, "lagoEvent", events);
        };
        route("/lg/lagointeract/getAllReminds", reminders);
        route("/lg/lagointeract/getLagoReminds", reminders);
        // the lago box: template categories, their templates, and each party's collection
        route("/lg/lagobox/lagoBoxList", r -> since(table("lagoBox"), r));
        route("/lg/lagobox/myLagoBoxList", r -> {
            // the party's own box over each lago box, made on first use
            for (Map<String, Object> box : table("lagoBox")) {
                if (find("myLagoBox", "partyId", r.party(), "lagoBoxId", box.get("id")) == null) {
                    insert("myLagoBox", row("partyId", r.party(), "lagoBoxId", box.get("id"), "pictureUrl", "", "boxType", "02"));
                }
            }
            return where("myLagoBox", "partyId", r.party());
        });
        route("/lg/lagobox/lagoTemplateList", r -> {
            // queryType 2: the party's collection; otherwise the templates of the lago box
            List<Map<String, Object>> templates = "2".equals(r.get("f[queryType]"))
                    ? where("myLagoTemplate", "partyId", r.party(), "isActive", 1)
                    : where("lagoTemplate", "lagoBoxId", r.get("f[lagoBoxId]", ""));
            return page(templates, r, "data");
        });
        route("/lg/lagobox/addMyStory", r -> {
            Map<String, Object> source = find("lagoTemplate", "id", r.need("sourceDataId"));
            if (source == null) {
                throw new Fail("ELA000001");
            }
            Map<String, Object> mine = find("myLagoTemplate", "partyId", r.party(), "sourceDataId", source.get("id"));
            if (mine == null) {
                mine = insert("myLagoTemplate", row("partyId", r.party(), "myLagoBoxId", myBox(r).get("id"),
                        "sourceType", r.get("sourceType", "01"), "sourceDataId", source.get("id"),
                        "lagoSubject", source.get("lagoSubject"), "lagoContent", source.get("lagoContent"),
                        "lagoType", source.get("lagoType"), "eventType", source.get("eventType"), "execCount", 0));
            }
            mine.put("isActive", 1);
            touch(mine);
            return mine.get("id");
        });
        route("/lg/lagobox/checkIsStore", r -> row("isStore",
                find("myLagoTemplate", "partyId", r.party(), "sourceDataId", r.need("sourceDataId"), "isActive", 1) != null));
        route("/lg/lagobox/cancelMyStore", r -> {
            Map<String, Object> mine = find("myLagoTemplate", "partyId", r.party(), "sourceDataId", r.need("sourceDataId"));
            if (mine != null) {
                mine.put("isActive", 2);
                touch(mine);
            }
            return "";
        });
    }

    /** The party's own box ("我的收藏"), made on first use. */
    private Map<String, Object> myBox(Req r) {
        // the party's box over the my-collection lago box (value 03)
        Object collect = find("lagoBox", "value", "03").get("id");
        Map<String, Object> box = find("myLagoBox", "partyId", r.party(), "lagoBoxId", collect);
        return box != null ? box : insert("myLagoBox", row("partyId", r.party(), "lagoBoxId", collect, "pictureUrl", "", "boxType", "02"));
    }

    /** Name and picture of each party, for the lists' userInfo parts. */
    private List<Map<String, Object>> users(List<Map<String, Object>> items, String... keys) {
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            for (String key : keys) {
                Map<String, Object> person = find("person", "partyId", item.get(key));
                if (person != null && !users.contains(pick(person, "partyId", "name", "facePictureUrl"))) {
                    users.add(pick(person, "partyId", "name", "facePictureUrl"));
                }
            }
        }
        return users;
    }

    /** The attachments of a JSON list field, stored as rows tied to owner. */
    private List<Map<String, Object>> files(Req r, String field, String ownerKey, Object ownerId) {
        List<Map<String, Object>> files = jsonList(r, field);
        for (Map<String, Object> file : files) {
            file.remove("id");
            file.put(ownerKey, ownerId);
            insert("file", file);
        }
        return files;
    }

    @SuppressWarnings("unchecked")
    private void routeMood() {
        route("/lg/familymood/createFamilyMood", r -> {
            Map<String, Object> mood = row("partyId", r.party(), "partyGroupId", r.need("partyGroupId"),
                    "interactCount", 0, "lastInteractContent", "", "moodSyncCount", 0);
            copy(r, mood, "moodType", "moodTitle", "moodLevel", "moodDescBrief", "moodDescTooLong", "location",
                    "publicScope");
            insert("mood", mood);
            mood.put("list", files(r, "moodStateFile", "moodStateId", mood.get("id")));
            for (Map<String, Object> member : where("member", "familyId", mood.get("partyGroupId"))) {
                if (!member.get("partyId").equals(mood.get("partyId"))) {
                    message(member.get("partyId"), mood.get("partyGroupId"), r.me(), "1",
                            r.get("content", "发布了心情"), mood.get("id"));
                }
            }
            return mood.get("id");
        });
        route("/lg/familymood/getMoodListByGroupId", r -> {
            // the family is whichever of the two filters names one
            String familyId = find("family", "partyId", r.get("f[partyGroupId]", "")) != null
                    ? r.get("f[partyGroupId]") : r.get("f[partyId]", "");
            Map<String, Object> page = page(where("mood", "partyGroupId", familyId, "isActive", 1), r, "moodState");
            page.put("userInfo", users((List<Map<String, Object>>) page.get("moodState"), "partyId", "lastPartyId"));
            return page;
        });
        route("/lg/familymood/addMoodInteract", r -> {
            Map<String, Object> mood = find("mood", "id", r.need("moodStateId"));
            if (mood == null) {
                throw new Fail("ESY000002");
            }
            Map<String, Object> interact = row("moodStateId", mood.get("id"), "parentId", r.get("parentId", (String) mood.get("id")),
                    "partyId", r.party(), "partyGroupId", r.get("partyGroupId", (String) mood.get("partyGroupId")),
                    "interactTime", System.currentTimeMillis(), "interactType", r.get("InteractType", r.get("interactType", "02")),
                    "contentType", r.get("ContentType", r.get("contentType", "01")), "descBrief", r.get("descBrief", ""),
                    "descTooLong", r.get("descTooLong", ""));
            insert("moodInteract", interact);
            interact.put("list", files(r, "moodStateFile", "moodStateInteractId", interact.get("id")));
            mood.put("interactCount", ((Number) mood.get("interactCount")).intValue() + 1);
            mood.put("lastPartyId", interact.get("partyId"));
            mood.put("lastPartyGroupId", interact.get("partyGroupId"));
            mood.put("lastInteractContent", interact.get("descBrief"));
            touch(mood);
            if (!mood.get("partyId").equals(interact.get("partyId"))) {
                message(mood.get("partyId"), mood.get("partyGroupId"), r.me(), "1",
                        String.valueOf(interact.get("descBrief")), mood.get("id"));
            }
            return row("moodInteractId", interact.get("id"));
        });
        route("/lg/familymood/queryMoodInteract", r -> {
            Map<String, Object> mood = find("mood", "id", r.need("f[moodStateId]"));
            if (mood == null) {
                throw new Fail("ESY000002");
            }
            Map<String, Object> page = page(where("moodInteract", "moodStateId", mood.get("id")), r, "moodStateInteract");
            List<Map<String, Object>> parties = new ArrayList<Map<String, Object>>((List<Map<String, Object>>) page.get("moodStateInteract"));
            parties.add(mood);
            page.put("userInfo", users(parties, "partyId"));
            page.put("moodState", mood);
            return page;
        });
    }

    // ---------------------------------------------------------------- remind (叮咚)

    private void saveRemind(Req r, Map<String, Object> remind) {
        copy(r, remind, "remindSubject", "partyGroupId", "cycleType", "sourceType", "clockType", "comment");
        copyNum(r, remind, "startDate");
        if (r.num("templateId", 0) > 0) {
            remind.put("templateId", r.get("templateId"));
        }
        List<Map<String, Object>> participants = jsonList(r, "participantJson");
        for (Map<String, Object> participant : participants) {
            participant.put("id", participant.containsKey("id") ? participant.get("id") : newId());
            participant.put("remindId", remind.get("id"));
            participant.put("isActive", participant.getOrDefault("isActive", 1));
            participant.put("createdStamp", remind.get("createdStamp"));
            participant.put("lastUpdatedStamp", System.currentTimeMillis());
        }
        List<Map<String, Object>> clocks = jsonList(r, "clockSettingJson");
        for (Map<String, Object> clock : clocks) {
            clock.put("id", clock.containsKey("id") ? clock.get("id") : newId());
            clock.put("remindId", remind.get("id"));
            clock.put("clockTime", parseDate(String.valueOf(clock.remove("clockTimeStr"))));
            clock.put("createdStamp", remind.get("createdStamp"));
            clock.put("lastUpdatedStamp", System.currentTimeMillis());
        }
        remind.put("participantPos", participants);
        remind.put("clockSettingBasePos", clocks);
        if (r.get("remindFileJson") != null) {
            // like the clocks: an edit resends the kept and removed files with their id and isActive
            List<Map<String, Object>> files = jsonList(r, "remindFileJson");
            for (Map<String, Object> file : files) {
                file.put("id", file.containsKey("id") ? file.get("id") : newId());
                file.put("remindId", remind.get("id"));
                file.put("isActive", file.getOrDefault("isActive", 1));
                file.put("createdStamp", remind.get("createdStamp"));
                file.put("lastUpdatedStamp", System.currentTimeMillis());
            }
            remind.put("remindFileBasePos", files);
        }
        touch(remind);
        notifyRemind(r, remind);
    }

    /** The "lastContent" text goes to every other participant's message list. */
    @SuppressWarnings("unchecked")
    private void notifyRemind(Req r, Map<String, Object> remind) {
        for (Map<String, Object> participant : (List<Map<String, Object>>) remind.get("participantPos")) {
            if (!String.valueOf(participant.get("partyId")).equals(r.party())) {
                message(participant.get("partyId"), remind.get("partyGroupId"), r.me(), "1",
                        r.get("lastContent", String.valueOf(remind.get("remindSubject"))), remind.get("id"));
            }
        }
    }

    private Map<String, Object> remind(Req r, String key) {
        Map<String, Object> remind = find("remind", "id", r.need(key));
        if (remind == null) {
            throw new Fail("ERE000001");
        }
        if (Integer.valueOf(2).equals(remind.get("isActive"))) {
            throw new Fail("ERE000002");
        }
        return remind;
    }

    /** The template of this party's collection named by "id". */
    private Map<String, Object> myRemindTemplate(Req r) {
        Map<String, Object> mine = find("myRemindTemplate", "partyId", r.party(), "id", r.get("id"));
        if (mine == null) {
            throw new Fail("ERE000001");
        }
        return mine;
    }

    /** A remind template as both template lists read it ("remindContent" is a nested JSON document). */
    private static Map<String, Object> template(String type, String subject, String cycle, String content) {
        String inner = json(row("comment", content, "clockType", "01",
                "remindFileBasePos", new ArrayList<Object>(), "clockSettingBasePos", new ArrayList<Object>()));
        return row("remindType", type, "remindSubject", subject, "showOrder", 0, "cycleType", cycle,
                "remindContent", inner, "comment", content, "clockType", "01",
                "remindFileBasePos", new ArrayList<Object>(), "clockSettingBasePos", new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    private void routeRemind() {
        route("/remind/remind/addRemind", r -> {
            Map<String, Object> remind = insert("remind", row("partyId", r.party(), "remindStatus", "01",
                    "interactCount", 0, "lastInteractContent", "", "remindSyncCount", 0,
                    "remindFileBasePos", new ArrayList<Object>()));
            saveRemind(r, remind);
            return remind.get("id");
        });
        route("/remind/remind/editRemind", r -> {
            Map<String, Object> remind = remind(r, "id");
            saveRemind(r, remind);
            return remind.get("id");
        });
        route("/remind/remind/removeRemind", r -> {
            Map<String, Object> remind = remind(r, "id");
            remind.put("isActive", 2);
            touch(remind);
            notifyRemind(r, remind);
            return "";
        });
        Endpoint status = r -> {
            Map<String, Object> remind = remind(r, "id");
            remind.put("remindStatus", r.get("_status"));
            // the change shows in the reminder's interact list as a system message (what the app pulls)
            insert("remindInteract", row("remindId", remind.get("id"), "parentId", remind.get("id"), "partyId", r.party(),
                    "partyGroupId", remind.get("partyGroupId"), "interactType", "01", "contentType", "01",
                    "descBrief", r.get("lastContent", ""), "interactTime", System.currentTimeMillis(),
                    "remindFiles", new ArrayList<Object>()));
            touch(remind);
            notifyRemind(r, remind);
            return "";
        };
        route("/remind/remind/pauseRemind", r -> {
            r.p.put("_status", "02");
            return status.call(r);
        });
        route("/remind/remind/restoreRemind", r -> {
            r.p.put("_status", "01");
            return status.call(r);
        });
        route("/remind/remind/getRemindPaging", r -> {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            String partyId = r.get("f[partyId]", r.party());
            for (Map<String, Object> remind : where("remind", "partyGroupId", r.need("f[partyGroupId]"))) {
                boolean joined = remind.get("partyId").equals(partyId);
                for (Map<String, Object> p : (List<Map<String, Object>>) remind.get("participantPos")) {
                    joined |= partyId.equals(String.valueOf(p.get("partyId")));
                }
                if (joined) {
                    mine.add(remind);
                }
            }
            Map<String, Object> page = page(mine, r, "remind");
            page.put("userInfo", users((List<Map<String, Object>>) page.get("remind"), "partyId", "lastPartyId"));
            return page;
        });
        route("/remind/remindinteract/addRemindInteract", r -> {
            Map<String, Object> remind = remind(r, "remindId");
            Map<String, Object> interact = row("remindId", remind.get("id"), "parentId", remind.get("id"),
                    "partyId", r.party(), "partyGroupId", r.get("partyGroupId", (String) remind.get("partyGroupId")),
                    "interactType", r.get("interactType", "02"), "contentType", r.get("ContentType", r.get("contentType", "01")),
                    "descBrief", r.get("descBrief", ""), "interactTime", System.currentTimeMillis());
            insert("remindInteract", interact);
            interact.put("remindFiles", files(r, "interactFiles", "remindInteractId", interact.get("id")));
            remind.put("interactCount", ((Number) remind.get("interactCount")).intValue() + 1);
            remind.put("lastPartyId", interact.get("partyId"));
            remind.put("lastInteractContent", interact.get("descBrief"));
            touch(remind);
            return row("remindInteractId", interact.get("id"));
        });
        route("/remind/remindinteract/getRemindInteract", r -> {
            Map<String, Object> remind = remind(r, "f[remindId]");
            Map<String, Object> page = page(where("remindInteract", "remindId", remind.get("id")), r, "remindInteracts");
            List<Map<String, Object>> parties = new ArrayList<Map<String, Object>>((List<Map<String, Object>>) page.get("remindInteracts"));
            parties.add(remind);
            page.put("userInfos", users(parties, "partyId"));
            page.put("remind", remind);
            return page;
        });
        route("/remind/remindtemplate/getRemindTemplate", r -> page(table("remindTemplate"), r, "remindTemplates"));
        // a pull since a start date also returns the cancelled ones (isActive 2), so the app drops them
        route("/remind/remindtemplate/getMyRemindTemplate", r -> page(r.num("f[startDate]", 0) > 0
                ? where("myRemindTemplate", "partyId", r.get("f[partyId]", r.party()))
                : where("myRemindTemplate", "partyId", r.get("f[partyId]", r.party()), "isActive", 1), r, "myRemindTemplates"));
        route("/remind/remindtemplate/addRemindTemp", r -> {
            // "id" names a template of this party's collection (from the collect list)
            Map<String, Object> mine = r.get("id") != null ? myRemindTemplate(r) : null;
            Map<String, Object> source = mine != null ? null : find("remindTemplate", "id", r.need("sourceDataId"));
            if (mine == null && source == null) {
                throw new Fail("ERE000001");
            }
            if (mine == null) {
                mine = find("myRemindTemplate", "partyId", r.party(), "sourceDataId", source.get("id"));
            }
            if (mine == null) {
                mine = new LinkedHashMap<String, Object>(source);
                mine.remove("id");
                mine.put("partyId", r.party());
                mine.put("sourceType", "01");
                mine.put("sourceDataId", source.get("id"));
                insert("myRemindTemplate", mine);
            }
            mine.put("isActive", 1);
            touch(mine);
            return mine.get("id");
        });
        route("/remind/remindtemplate/cancleRemindTemp", r -> {
            Map<String, Object> mine = r.get("id") != null ? myRemindTemplate(r)
                    : find("myRemindTemplate", "partyId", r.party(), "sourceDataId", r.need("sourceDataId"));
            if (mine != null) {
                mine.put("isActive", 2);
                touch(mine);
            }
            return "";
        });
        route("/remind/remindtemplate/checkTemplate", r -> row("hasStored",
                find("myRemindTemplate", "partyId", r.party(), "sourceDataId", r.need("sourceDataId"), "isActive", 1) != null));
    }

    /**
     * Stores uploaded files; the reply lists their URLs under "success", each ending in the
     * file's own name (the app matches them to its files by that name).
     */
    private void routeFiles() {
        Endpoint upload = r -> {
            List<String> urls = new ArrayList<String>();
            for (Object[] file : r.files) {
                String path = "/fu/files/" + newId() + "/" + file[1];
                blobs.put(path, (byte[]) file[2]);
                urls.add(r.base + path);
            }
            return row("success", urls, "error", new ArrayList<String>());
        };
        route("/fu/file/fileUpload", upload);
        route("/fu/file/fmImgUpload", upload);
        // head and family pictures: the value is the list of URLs, set on the profile afterwards
        route("/fu/file/familyImgUpload", r -> ((Map<?, ?>) upload.call(r)).get("success"));
        route("/fu/file/headImgUpload", r -> ((Map<?, ?>) upload.call(r)).get("success"));
    }
}
