// Stand-in for the ad server behind HttpUrlManager: a MockWebServer answering from the request and adserver.json.
package com.alririo.xlxq.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers, by path (add one with route(path, handler); data sections come from adserver.json):
 * GET /ads/index?mid=M the mid's ADGroup list ("ads"), GET /conf/index the cloud config ("conf"),
 * POST /stat/index a JSON array of stat records, kept in stats(), GET /conf/admodule ("admodule"),
 * GET /offerWall/url?userId=&gameUserId=&gameAppId= the offer wall page of that user. Every request
 * must carry ParamsInterceptor's X-QP headers with a signature made with the secret "apps" gives
 * for its app id, or it gets 401; routes added with openRoute(path, handler) need none (the
 * offer wall page, and youDao(), the YouDao ad API). A new mid goes under "ads" and into
 * "conf"."mid_onoff". Use: start(), then set the system property huyusdk.adserver to url(); or
 * shared(), the one server of the app's start (TestMyApp), which sets it.
 */
public class AdServer extends Dispatcher {
    private static AdServer shared;
    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final Map<String, Function<RecordedRequest, String>> routes = new HashMap<>();
    private final Map<String, Function<RecordedRequest, MockResponse>> openRoutes = new HashMap<>();
    private final YouDaoApi youDao;
    private final List<JsonObject> stats = new ArrayList<>();

    public AdServer() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/com/alririo/xlxq/stub/adserver.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        route("/ads/index", r -> {
            JsonElement groups = data.getAsJsonObject("ads").get(r.getRequestUrl().queryParameter("mid"));
            JsonObject answer = result(groups == null ? 0 : 1);
            answer.add("data", groups == null ? new JsonArray() : groups);
            return answer.toString();
        });
        route("/conf/index", r -> {
            JsonObject answer = result(1);
            answer.add("config", data.get("conf"));
            return answer.toString();
        });
        route("/stat/index", r -> {
            for (JsonElement record : new JsonParser().parse(r.getBody().readUtf8()).getAsJsonArray()) {
                synchronized (stats) {
                    stats.add(record.getAsJsonObject());
                }
            }
            return result(1).toString();
        });
        route("/conf/admodule", r -> data.get("admodule").toString());
        route("/offerWall/url", r -> {
            JsonObject answer = result(1);
            answer.addProperty("url", server.url("/offerWall/page").newBuilder().encodedQuery(r.getRequestUrl().encodedQuery()).toString());
            return answer.toString();
        });
        openRoute("/offerWall/page", r -> new MockResponse().setHeader("Content-Type", "text/html")
                .setBody("<html><body>Offer wall of user " + r.getRequestUrl().queryParameter("gameUserId") + "</body></html>"));
        youDao = new YouDaoApi(this);
        server.setDispatcher(this);
    }

    /** The server the app's start shares; the first call starts it, each call points huyusdk.adserver at it. */
    public static synchronized AdServer shared() throws IOException {
        if (shared == null) {
            shared = new AdServer().start();
        }
        System.setProperty("huyusdk.adserver", shared.url());
        return shared;
    }

    public AdServer start() throws IOException {
        server.start();
        return this;
    }

    public String url() {
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public void route(String path, Function<RecordedRequest, String> handler) {
        routes.put(path, handler);
    }

    public void openRoute(String path, Function<RecordedRequest, MockResponse> handler) {
        openRoutes.put(path, handler);
    }

    public YouDaoApi youDao() {
        return youDao;
    }

    public List<JsonObject> stats() {
        synchronized (stats) {
            return new ArrayList<>(stats);
        }
    }

    private JsonObject result(int result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.add("expired", data.get("expired"));
        return answer;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Function<RecordedRequest, MockResponse> open = openRoutes.get(request.getRequestUrl().encodedPath());
        if (open != null) {
            return open.apply(request);
        }
        Function<RecordedRequest, String> handler = routes.get(request.getRequestUrl().encodedPath());
        if (handler == null) {
            return new MockResponse().setResponseCode(404);
        }
        if (!signed(request)) {
            return new MockResponse().setResponseCode(401).setBody("{\"result\":0}");
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(handler.apply(request));
    }

    /**
     * MD5 of method, the three X-QP headers, the URL without its query (for GET the sorted query
     * after "?") and the app's secret, in upper-case hex.
     */
    private boolean signed(RecordedRequest request) {
        String appId = request.getHeader("X-QP-AppId");
        JsonElement secret = appId == null ? null : data.getAsJsonObject("apps").get(appId);
        if (secret == null) {
            return false;
        }
        HttpUrl url = request.getRequestUrl();
        StringBuilder text = new StringBuilder(request.getMethod()).append("X-QP-AppId:").append(appId)
                .append("X-QP-Nonce:").append(request.getHeader("X-QP-Nonce"))
                .append("X-QP-Timestamp:").append(request.getHeader("X-QP-Timestamp"))
                .append("http://").append(request.getHeader("Host")).append(url.encodedPath());
        if ("GET".equals(request.getMethod()) && url.querySize() > 0) {
            TreeMap<String, String> query = new TreeMap<>();
            for (String name : url.queryParameterNames()) {
                query.put(name, url.queryParameter(name));
            }
            String separator = "?";
            for (Map.Entry<String, String> entry : query.entrySet()) {
                text.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
                separator = "&";
            }
        }
        text.append(secret.getAsString());
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5)).equals(request.getHeader("X-QP-Signature"));
        } catch (Exception e) {
            return false;
        }
    }
}
