// Stand-in for the YouDao ad API: answers ad requests from youdao.json and serves the ads' video, APK and trackers.
package com.alririo.xlxq.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * POST /ad/api/v1/adrequest/1 answers the ad of the request's adPositionId ("$HOST/" in its URLs
 * becomes this server), errorCode 20001 without data for an unknown one, and 400 without a
 * position or device. GET /youdao/video.mp4 and /youdao/app.apk serve made-up bytes (the players
 * of the tests don't decode), slowly as a network would, from the Range asked for; GET /youdao/t?e=NAME takes trackers
 * and landing pages. hits() lists every request these paths got, as "METHOD path?query".
 */
public class YouDaoApi {
    public static final byte[] VIDEO = bytes(32 * 1024);
    public static final byte[] APK = bytes(48 * 1024);
    private final JsonObject ads;
    private final List<String> hits = new ArrayList<>();

    YouDaoApi(AdServer server) throws IOException {
        ads = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/com/alririo/xlxq/stub/youdao.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server.openRoute("/ad/api/v1/adrequest/1", this::answer);
        server.openRoute("/youdao/video.mp4", r -> file(r, VIDEO));
        server.openRoute("/youdao/app.apk", r -> file(r, APK));
        server.openRoute("/youdao/t", r -> {
            hit(r);
            return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>" + r.getRequestUrl().queryParameter("e") + "</body></html>");
        });
    }

    public List<String> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    private void hit(RecordedRequest request) {
        synchronized (hits) {
            hits.add(request.getMethod() + " " + request.getPath());
        }
    }

    private MockResponse answer(RecordedRequest request) {
        hit(request);
        JsonObject ask = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        JsonElement position = ask.get("adPositionId");
        if (position == null || position.isJsonNull() || !ask.has("device")) {
            return new MockResponse().setResponseCode(400);
        }
        JsonElement ad = ads.get(position.getAsString());
        String body = ad == null ? "{\"errorCode\":20001,\"errDesc\":\"no ad\"}"
                : "{\"errorCode\":0,\"data\":" + ad.toString().replace("$HOST/", request.getRequestUrl().resolve("/").toString()) + "}";
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private MockResponse file(RecordedRequest request, byte[] bytes) {
        hit(request);
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(request.getHeader("Range")));
        MockResponse response = new MockResponse();
        int from = 0;
        int to = bytes.length - 1;
        if (range.matches()) {
            from = Integer.parseInt(range.group(1));
            to = range.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(range.group(2)));
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        return response.setBody(new Buffer().write(bytes, from, to + 1 - from)).throttleBody(2048, 25, TimeUnit.MILLISECONDS);
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31);
        }
        return bytes;
    }
}
