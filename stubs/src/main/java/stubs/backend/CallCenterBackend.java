/*
 * Stand-in for the call-center back end (the user-center HTTP API and the push gateway), which
 * cannot be had: a small server on loopback that computes each answer from its request and the
 * data file callcenter-backend.json. Billing answers unpaid: no order is ever paid.
 * Alone: mvn -q -pl stubs exec:java [-Dexec.args=http://127.0.0.1:8087/paas/]; tests and the
 * example call start in-process.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CallCenterBackend {
    private static final String PUSH = "com.fenrorex.mpush.plugins.callcenter.";
    private static HttpServer server;

    private final JsonObject data;
    private final JsonObject accounts;
    private final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();
    private final Map<String, String> agentStates = new HashMap<String, String>();
    private final Map<String, JsonArray> evaluations = new HashMap<String, JsonArray>();
    private final JsonArray devices = new JsonArray();
    private int lastOrder;

    public static void main(String[] args) throws IOException {
        String apiUrl = args.length > 0 ? args[0] : "http://127.0.0.1:8087/paas/";
        start(apiUrl);
        System.out.println("call-center back end at " + apiUrl);
    }

    /** Starts the server at apiUrl's port and path, once; a server already there is used as it is. */
    public static synchronized void start(String apiUrl) throws IOException {
        if (server != null)
            return;
        URI uri = URI.create(apiUrl);
        final String path = uri.getPath();
        final CallCenterBackend backend = new CallCenterBackend();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext(path, exchange -> backend.serve(exchange, exchange.getRequestURI().getPath().substring(path.length())));
        server.start();
    }

    CallCenterBackend() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                CallCenterBackend.class.getResourceAsStream("/callcenter-backend.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        accounts = data.getAsJsonObject("accounts");
    }

    private void serve(HttpExchange exchange, String method) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            synchronized (this) {
                answer = method.startsWith(PUSH) ? push(method.substring(PUSH.length()),
                        JsonParser.parseString(form.get("jsonStr")).getAsJsonObject()) : userCenter(method, form);
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** HttpPostUtil posts a GB2312 url-encoded form. */
    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "GB2312"), URLDecoder.decode(pair.substring(eq + 1), "GB2312"));
        }
        return form;
    }

    private JsonObject userCenter(String method, Map<String, String> form) {
        switch (method) {
            case "interface/getLanguage.action":
                return ok(data.get("languages"));
            case "interface/getInterpreterNum.action": {
                JsonObject interpreter = find(data.getAsJsonArray("interpreters"), "language", form.get("language"), "projectid", form.get("projectid"));
                if (interpreter == null)
                    return notFound("no interpreter for this language and project");
                JsonObject content = new JsonObject();
                content.add("callNum", interpreter.get("callNum"));
                return ok(content);
            }
            case "interface/getInterpreterPic.action": {
                JsonObject interpreter = find(data.getAsJsonArray("interpreters"), "callNum", form.get("callNum"), null, null);
                if (interpreter == null)
                    return notFound("no such interpreter");
                JsonObject content = new JsonObject();
                content.add("portrait", interpreter.get("portrait"));
                content.add("name", interpreter.get("name"));
                return ok(content);
            }
            case "interface/ObtainZJnum.action": {
                for (Map.Entry<String, JsonElement> e : accounts.entrySet()) {
                    JsonObject account = e.getValue().getAsJsonObject();
                    if (text(account, "sipnum").equals(form.get("username")) && text(account, "projectid").equals(form.get("companynum"))) {
                        JsonObject content = new JsonObject();
                        content.add("zjnum", account.get("zjnum"));
                        content.addProperty("phonenum", form.get("phonenum"));
                        return ok(content);
                    }
                }
                return notFound("no such SIP number in this company");
            }
            case "interface/deviceInfo.action": {
                JsonObject device = new JsonObject();
                device.addProperty("model", form.get("model"));
                device.addProperty("version", form.get("version"));
                devices.add(device);
                JsonObject content = new JsonObject();
                content.addProperty("devices", devices.size());
                return ok(content);
            }
            default:
                return null;
        }
    }

    private JsonObject push(String cmd, JsonObject body) {
        String monoId = text(body, "monoId");
        JsonObject account = accounts.has(monoId) ? accounts.getAsJsonObject(monoId) : null;
        if (account == null)
            return notFound("unknown monoId");
        JsonObject content = new JsonObject();
        switch (cmd) {
            case "getcallparameter": {
                for (String key : new String[] {"sipnum", "sipserver", "password", "projectid"})
                    content.add(key, account.get(key));
                JsonObject answer = ok(content);
                answer.add("cid", account.get("cid"));
                return answer;
            }
            case "getexpenses": {
                JsonObject tariff = find(data.getAsJsonArray("tariffs"), "langFrom", text(body, "langFrom"), "language", text(body, "language"));
                return tariff == null ? notFound("no tariff for this language pair") : ok(tariff);
            }
            case "getbalance":
                content.addProperty("monoId", monoId);
                content.add("balance", account.get("balance"));
                return ok(content);
            case "getbill": {
                JsonArray bills = account.getAsJsonArray("bills");
                int size = body.get("pageSize").getAsInt();
                int from = (body.get("curPage").getAsInt() - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(from + size, bills.size()); i++)
                    page.add(bills.get(i));
                content.add("curPage", body.get("curPage"));
                content.addProperty("total", bills.size());
                content.add("bills", page);
                return ok(content);
            }
            case "recharge": {
                String orderNum = "R" + (++lastOrder);
                content.addProperty("orderNum", orderNum);
                content.addProperty("monoId", monoId);
                content.add("amount", body.get("amount"));
                content.add("type", body.get("type"));
                content.addProperty("payCode", "pay:" + orderNum + "?amount=" + body.get("amount") + "&type=" + body.get("type"));
                content.addProperty("state", "unpaid");
                orders.put(orderNum, content);
                return ok(content);
            }
            case "getrechargestate": {
                JsonObject order = orders.get(text(body, "orderNum"));
                if (order == null || !text(order, "monoId").equals(monoId))
                    return notFound("unknown order");
                content.add("orderNum", order.get("orderNum"));
                content.add("state", order.get("state"));
                return ok(content);
            }
            case "upstate": {
                String previous = agentStates.put(monoId, text(body, "assignType"));
                content.add("assignType", body.get("assignType"));
                content.addProperty("previous", previous == null ? "" : previous);
                return ok(content);
            }
            case "setevaluationservice": {
                if (!evaluations.containsKey(monoId))
                    evaluations.put(monoId, new JsonArray());
                evaluations.get(monoId).addAll(body.getAsJsonArray("items"));
                content.addProperty("kept", evaluations.get(monoId).size());
                return ok(content);
            }
            default:
                return null;
        }
    }

    private static JsonObject find(JsonArray rows, String key1, String value1, String key2, String value2) {
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            if (text(o, key1).equals(value1) && (key2 == null || text(o, key2).equals(value2)))
                return o;
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok(JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "200");
        answer.add("content", content);
        return answer;
    }

    private static JsonObject notFound(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "404");
        answer.addProperty("message", message);
        return answer;
    }
}
