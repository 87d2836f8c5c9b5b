// Stand-in for the game's API server (BuildConfig.PROTOSTAR_DOMAIN): answers from the request, a few users in memory and gameserver.json.
package com.alririo.xlxq.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Every answer is the app's envelope {"errCode":0,"errDesc":"","data":...}; an unknown path gets 404.
 * To add an endpoint, put one more line in the constructor: {@code on("/path", r -> data)}. A key
 * ending in "/" also answers the paths under it ({@code r.tail} holds the rest, e.g. a {gid}).
 * A handler reads {@code r.query(name)}, {@code r.body}, and {@code r.user()} (the user whose
 * accessToken header came with the request; none fails with errCode 1003), returns the data, or
 * throws {@code new Fail(code, desc)}.
 * Tests call {@link #shared()}, which also sets the property "protostar.domain" that
 * RetrofitManager reads, so it must run before the app's classes load. It also stands in for the
 * icon-ad host (property "protostar.iad", GameConfig.IadDomain); a handler may answer a raw MockResponse.
 */
public class GameServer extends Dispatcher {

    public interface Handler {
        Object answer(Req r) throws Fail;
    }

    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** A signed-in player; fields named as the app reads them. */
    public static class User {
        public int userId, gid, isGuest = 1, sex = 1;
        public String nickName, accessToken, refreshToken;
        public int isNewbee = 1, newbeePhase, newbeeReward, isOpenHall, gameCount, openHallCount, hasSystemReward;
        public final long created = System.currentTimeMillis();
        public final Map<Integer, Long> assets = new HashMap<>();
        public int vitality;
        /** Hall state: modules whose unlock was synced, when the time reward is due, red tickets, activity joined. */
        public transient Set<String> applocks = new LinkedHashSet<>();
        public transient long clockNext, coupon;
        public transient boolean tookPart;
    }

    public class Req {
        public final RecordedRequest request;
        public final String tail;
        public final String body;

        Req(RecordedRequest request, String tail) {
            this.request = request;
            this.tail = tail;
            this.body = request.getBody().readUtf8();
        }

        public String query(String name) {
            return request.getRequestUrl().queryParameter(name);
        }

        /** A field of the url-encoded form body. */
        public String form(String name) {
            return HttpUrl.get("http://form/?" + body).queryParameter(name);
        }

        public User user() throws Fail {
            User user = byAccess.get(String.valueOf(request.getHeader("accessToken")));
            if (user == null) throw new Fail(1003, "访问令牌失效");
            return user;
        }
    }

    private static GameServer shared;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, User> byAccess = new HashMap<>();
    private final Map<String, User> byRefresh = new HashMap<>();
    private final Map<String, User> byOpenId = new HashMap<>();
    private final JsonObject data;
    private int nextUserId = 10001;
    private final Map<String, Integer> adWatched = new HashMap<>();
    /** Sign-in: image codes by key, the keys whose code was checked, SMS codes by phone. */
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Set<String> checkedKeys = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public GameServer() throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(
                "stubs/server/com/alririo/xlxq/stub/gameserver.json")), StandardCharsets.UTF_8), JsonObject.class);
        on("/uc/v1/login/guest", r -> guestLogin(r.query("openId")));
        on("/uc/v1/login/phone", r -> phoneLogin(r.query("phone"), r.query("code")));
        on("/oauth/code/image", r -> imageCode());
        on("/oauth/v1/verification/code/check/imgcode", r -> checkImageCode(r.form("key"), r.form("code")));
        on("/oauth/v1/verification/code/send", r -> sendSmsCode(r.form("key"), r.form("phone")));
        on("/uc/v1/token", r -> refresh(r.query("refreshToken")));
        on("/psaccount/v1/login", r -> profile(r.user()));
        on("/psaccount/v1/user/baseinfo", r -> profile(r.user()));
        on("/ams/v1/user/asset/", r -> assets(r.user(), r.tail));
        on("/psitem/v1/item/vitality", r -> vitality(r.user()));
        on("/psconfig/v1/kv", r -> kv(r.query("key")));
        on("/pstask/v2/ad/config", r -> adConfig(r.user(), r.query("pos")));
        on("/pstask/v2/ad/watch/result", r -> adWatched(r.user(), r.query("pos")));
        on("/xlhy-activity-external/baseshare/getButtonConfig", this::shareButton);
        on("/xlhy-activity-external/playerSpread/getQrCodeByPlayer", r -> link(data.get("qrBase").getAsString() + r.query("path"), r));
        on("/psgrowth/v1/share/noticefriend", r -> Collections.singletonMap("content", data.get("shareNotice").getAsString()));
        // hall
        on("/hall/v1/config/get", r -> {
            r.user();
            return data.get("hall");
        });
        on("/psaccount/v1/applock/info", r -> applocks(r.user()));
        on("/psaccount/v1/applock/sync", r -> {
            User user = r.user();
            user.applocks.add(new Gson().fromJson(r.body, JsonObject.class).get("keyId").getAsString());
            return applocks(user);
        });
        on("/pstask/v2/clock/info", r -> clock(r.user(), false));
        on("/pstask/v1/clock/receive", r -> clock(r.user(), true));
        on("/psasset/v1/coupon/info", r -> single("current", r.user().coupon));
        on("/activity/v1/takePart", r -> takePart(r.user()));
        on("/psnotice/v1/scroll/hall", r -> data.get("scroll"));
        on("/psgrowth/v1/friend/invite/pagestate", r -> forUser(r, "empty"));
        on("/iad/icon", r -> iadIcon(r.query("user_info"), r.query("ext")));
        on("/iad/url", r -> iadPage(r.query("user_info"), r.query("ext")));
        // home
        on("/psaccount/v1/newuser/finish", r -> finishGuide(r.user()));
        on("/psaccount/v1/newuser/redpacket", r -> newbieRedPacket(r.user()));
        on("/psaccount/v1/newuser/systemreward", r -> systemRedPacket(r.user()));
        on("/psgrowth/v1/popup/lastdayreward", r -> forUser(r, "lastDayReward"));
        on("/psgrowth/v1/popup/officialapprentice", r -> forUser(r, "apprentice"));
        on("/psgrowth/v1/popup/tributereward", r -> forUser(r, "tribute"));
        on("/pstask/v2/signin/info", r -> signInfo(r.user()));
        on("/pstask/v1/signin/sign", r -> sign(r.user(), r.query("day")));
        on("/pstask/v1/share/count", r -> count(home(r.user()).shareCount));
        on("/pstask/v1/share/lottery", r -> count(++home(r.user()).shareCount));
        on("/pstask/v1/ad/success/reward", r -> count(++home(r.user()).adRewardCount));
        on("/psstat/v1/game/income/statistics/start", r -> forUser(r, "empty"));
        on("/psaccount/v1/guest/game", r -> forUser(r, "empty"));
        on("/psstat/v1/remind/income", r -> remindIncome(r.user()));
        on("/psstat/v1/remind/ensure", r -> remindEnsure(r.user(), r.body));
        on("/psaccount/v1/config/register", r -> data.get("register"));
        on("/patch/v1/client/check/version", r -> data.get("versions"));
        on("/apk/", r -> new MockResponse().setBody("made-up apk " + r.tail));
        on("/psnotice/v1/redbadge/reminders", r -> forUser(r, "reminders"));
        on("/psnotice/v1/redbadge/clicked/", r -> forUser(r, "empty"));
        server.setDispatcher(this);
        server.start();
    }

    /** The server every test shares; the first call starts it and points the app at it. */
    public static synchronized GameServer shared() throws IOException {
        if (shared == null) {
            shared = new GameServer();
            System.setProperty("protostar.domain", shared.url());
            System.setProperty("protostar.iad", shared.url());
        }
        return shared;
    }

    /** The image code shown under key, as a user reads it off the picture. */
    public synchronized String imageCode(String key) {
        return imageCodes.get(key);
    }

    /** The SMS code last sent to phone, as its owner reads it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user signed in with an access token, for a test to set its state. */
    public synchronized User user(String accessToken) {
        return byAccess.get(accessToken);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The base URL, without a trailing slash. */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String key = handlers.containsKey(path) ? path : null;
        for (String k : handlers.keySet()) {
            if (key == null && k.endsWith("/") && path.startsWith(k)) key = k;
        }
        if (key == null) return new MockResponse().setResponseCode(404);
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object answer;
            synchronized (this) {
                answer = handlers.get(key).answer(new Req(request, path.substring(key.length())));
            }
            if (answer instanceof MockResponse) return (MockResponse) answer;
            envelope.put("errCode", 0);
            envelope.put("errDesc", "");
            envelope.put("data", answer);
        } catch (Fail f) {
            envelope.put("errCode", f.code);
            envelope.put("errDesc", f.getMessage());
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Gson().toJson(envelope));
    }

    /** A new guest with new tokens, or the same one again for a known openId with the tokens it has (both logins stay valid). */
    private User guestLogin(String openId) {
        User user = openId == null ? null : byOpenId.get(openId);
        if (user != null) return user;
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.gid = user.userId + 500000;
            try {
                user.nickName = URLEncoder.encode("游客" + user.userId, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("assets").entrySet()) {
                user.assets.put(Integer.valueOf(e.getKey()), e.getValue().getAsLong());
            }
            user.vitality = data.getAsJsonObject("vitality").get("current").getAsInt();
            user.coupon = data.get("coupon").getAsLong();
            user.clockNext = System.currentTimeMillis() + clockSetting("interval") * 1000L;
            if (openId != null) byOpenId.put(openId, user);
        }
        return newTokens(user);
    }

    /** A phone login with the SMS code sent to that number (used up): the same user for a number, registered (no guest). */
    private User phoneLogin(String phone, String code) throws Fail {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Fail(1101, "短信验证码错误");
        smsCodes.remove(phone);
        User user = guestLogin("phone:" + phone);
        user.isGuest = 0;
        return user;
    }

    /** A new 4-digit image code under a new key; the picture draws its digits as seven-segment bars (a PNG in Base64). */
    private Map<String, Object> imageCode() {
        String key = UUID.randomUUID().toString(), code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(key, code);
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 16, 4}, {16, 2, 4, 16}, {16, 18, 4, 16}, {2, 32, 16, 4}, {0, 18, 4, 16}, {0, 2, 4, 16}, {2, 16, 16, 4}};
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x1565C0));
        for (int i = 0; i < 4; i++) {
            for (int bar = 0; bar < 7; bar++) {
                int[] b = bars[bar];
                if ((digits[code.charAt(i) - '0'] >> bar & 1) == 1) g.fillRect(8 + i * 28 + b[0], 6 + b[1], b[2], b[3]);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> answer = single("key", key);
        answer.put("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        return answer;
    }

    /** The typed code against the key's; a wrong one uses the key up. */
    private JsonObject checkImageCode(String key, String code) throws Fail {
        String expected = imageCodes.remove(String.valueOf(key));
        if (expected == null || !expected.equals(code)) throw new Fail(1102, "图形验证码错误");
        checkedKeys.add(key);
        return new JsonObject();
    }

    /** A new 6-digit SMS code for a phone, once per checked image code. */
    private JsonObject sendSmsCode(String key, String phone) throws Fail {
        if (!checkedKeys.remove(String.valueOf(key))) throw new Fail(1102, "图形验证码错误");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(1103, "手机号格式错误");
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new JsonObject();
    }

    private User newTokens(User user) {
        byAccess.remove(user.accessToken);
        byRefresh.remove(user.refreshToken);
        user.accessToken = UUID.randomUUID().toString();
        user.refreshToken = UUID.randomUUID().toString();
        byAccess.put(user.accessToken, user);
        byRefresh.put(user.refreshToken, user);
        return user;
    }

    private Map<String, String> refresh(String refreshToken) throws Fail {
        User user = byRefresh.get(String.valueOf(refreshToken));
        if (user == null) throw new Fail(1004, "刷新令牌失效");
        newTokens(user);
        Map<String, String> tokens = new HashMap<>();
        tokens.put("accessToken", user.accessToken);
        tokens.put("refreshToken", user.refreshToken);
        return tokens;
    }

    /** The login and base-info answer: the user with its days since registering. */
    private JsonObject profile(User user) {
        JsonObject p = new Gson().toJsonTree(user).getAsJsonObject();
        p.remove("accessToken");
        p.remove("refreshToken");
        p.remove("assets");
        p.addProperty("name", user.nickName);
        p.addProperty("headUrl", "");
        p.addProperty("registerDay", 1 + (System.currentTimeMillis() - user.created) / 86400000L);
        return p;
    }

    private Object assets(User user, String gid) throws Fail {
        if (!String.valueOf(user.gid).equals(gid)) throw new Fail(1, "参数错误");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : user.assets.entrySet()) {
            Map<String, Object> a = new HashMap<>();
            a.put("assetId", e.getKey());
            a.put("assetCount", e.getValue());
            list.add(a);
        }
        return list;
    }

    private Map<String, Integer> vitality(User user) {
        Map<String, Integer> v = new HashMap<>();
        v.put("current", user.vitality);
        v.put("upperLimit", data.getAsJsonObject("vitality").get("upperLimit").getAsInt());
        return v;
    }

    // home: what the home screen keeps per user
    private static class Home {
        int shareCount, adRewardCount;
        final Set<Integer> signed = new HashSet<>();
        final Set<String> ensured = new HashSet<>();
    }

    private final Map<Integer, Home> homes = new HashMap<>();

    private Home home(User user) {
        return homes.computeIfAbsent(user.userId, id -> new Home());
    }

    /** gameserver.json's entry under key, for a signed-in user. */
    private JsonElement forUser(Req r, String key) throws Fail {
        r.user();
        return data.get(key);
    }

    private static Map<String, Integer> count(int count) {
        Map<String, Integer> answer = new HashMap<>();
        answer.put("count", count);
        return answer;
    }

    private JsonObject finishGuide(User user) {
        user.isNewbee = 0;
        user.isOpenHall = 1;
        return new JsonObject();
    }

    private JsonObject newbieRedPacket(User user) throws Fail {
        if (user.newbeeReward != 1) throw new Fail(2, "新人红包已领取");
        user.newbeeReward = 0;
        return new JsonObject();
    }

    private Map<String, String> systemRedPacket(User user) throws Fail {
        if (user.hasSystemReward != 1) throw new Fail(2, "没有可领取的系统红包");
        user.hasSystemReward = 0;
        Map<String, String> answer = new HashMap<>();
        answer.put("rewardMoney", data.get("systemRewardMoney").getAsString());
        return answer;
    }

    /** The 7-day share sign-in: today is day 1 + days since registering (mod 7); day d rewards 10 x d, plus 5 for sharing. */
    private int signDay(User user) {
        return (int) ((System.currentTimeMillis() - user.created) / 86400000L % 7) + 1;
    }

    private Map<String, Object> signInfo(User user) {
        int today = signDay(user);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("day", day);
            info.put("signed", day < today || home(user).signed.contains(day));
            info.put("share", true);
            info.put("num", 10 * day);
            info.put("extra", 5);
            infos.add(info);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("day", today);
        answer.put("typeId", "shareSign");
        answer.put("signInfos", infos);
        return answer;
    }

    private JsonObject sign(User user, String day) throws Fail {
        if (!String.valueOf(signDay(user)).equals(day)) throw new Fail(1, "参数错误");
        if (!home(user).signed.add(signDay(user))) throw new Fail(2, "今日已签到");
        return new JsonObject();
    }

    /** gameserver.json's "remindIncome" entries the user has not confirmed yet. */
    private List<JsonElement> remindIncome(User user) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("remindIncome")) {
            if (!home(user).ensured.contains(e.getAsJsonObject().get("type").getAsString())) list.add(e);
        }
        return list;
    }

    private JsonObject remindEnsure(User user, String body) {
        home(user).ensured.add(new Gson().fromJson(body, JsonObject.class).get("type").getAsString());
        return new JsonObject();
    }

    /** A config entry of gameserver.json's "kv"; an unknown key has no value. */
    private Map<String, String> kv(String key) {
        Map<String, String> entry = new HashMap<>();
        entry.put("key", key);
        JsonObject kv = data.getAsJsonObject("kv");
        entry.put("val", kv.has(key) ? kv.get(key).getAsString() : null);
        return entry;
    }

    /** Rewarded videos the user has left today at a position ("adVideo"."dailyLimit" of gameserver.json). */
    private Map<String, Integer> adConfig(User user, String pos) {
        int left = data.getAsJsonObject("adVideo").get("dailyLimit").getAsInt() - adWatched.getOrDefault(adKey(user, pos), 0);
        return Collections.singletonMap("left", left);
    }

    private String adKey(User user, String pos) {
        return user.userId + "/" + LocalDate.now() + "/" + pos;
    }

    /** A watched video: one of today's rewards ("adVideo"."reward"), added to the user's gold; none left fails with 1010. */
    private Map<String, Object> adWatched(User user, String pos) throws Fail {
        if (adConfig(user, pos).get("left") <= 0) throw new Fail(1010, "您今日领取奖励次数已达上限");
        adWatched.merge(adKey(user, pos), 1, Integer::sum);
        JsonObject reward = data.getAsJsonObject("adVideo").getAsJsonObject("reward");
        if ("gold".equals(reward.get("type").getAsString())) user.assets.merge(1001, reward.get("num").getAsLong(), Long::sum);
        return Collections.singletonMap("items", Collections.singletonList(reward));
    }

    /** A share button's config ("shareButtons" by "funId btnId", else "default"), its link made for the request. */
    private JsonObject shareButton(Req r) {
        JsonObject buttons = data.getAsJsonObject("shareButtons");
        String key = r.query("funId") + " " + r.query("btnId");
        JsonObject cfg = buttons.getAsJsonObject(buttons.has(key) ? key : "default").deepCopy();
        JsonObject share = cfg.getAsJsonObject("data");
        if (share.has("url")) share.addProperty("url", link(share.get("url").getAsString(), r));
        return cfg;
    }

    /** base with the request's parameters (sorted), but for the button, app ids and path. */
    private String link(String base, Req r) {
        HttpUrl url = r.request.getRequestUrl();
        HttpUrl.Builder link = HttpUrl.get(base).newBuilder();
        for (String name : new TreeSet<>(url.queryParameterNames())) {
            if (!Arrays.asList("funId", "btnId", "appId", "path").contains(name)) link.addQueryParameter(name, url.queryParameter(name));
        }
        return link.build().toString();
    }

    private List<Map<String, Object>> applocks(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String keyId : user.applocks) list.add(single("keyId", keyId));
        return list;
    }

    private int clockSetting(String name) {
        return data.getAsJsonObject("clock").get(name).getAsInt();
    }

    /** The hall's time reward: its state, or (receive) the reward taken, red tickets added and the next countdown. */
    private Map<String, Object> clock(User user, boolean receive) throws Fail {
        long now = System.currentTimeMillis();
        if (receive) {
            if (now < user.clockNext) throw new Fail(2001, "时间未到");
            user.coupon += clockSetting("num");
            user.clockNext = now + clockSetting("interval") * 1000L;
        }
        long left = Math.max(0, (user.clockNext - now + 999) / 1000);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("item", single("num", clockSetting("num")));
        if (!receive) {
            answer.put("receive", left == 0);
            answer.put("typeId", data.getAsJsonObject("clock").get("typeId").getAsString());
        }
        answer.put("remainingMin", left / 60);
        answer.put("remainingSec", left % 60);
        return answer;
    }

    /** Joins the hall activity; the message of item type 2 tells whether this was the first time. */
    private Map<String, Object> takePart(User user) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("itemType", 2);
        entry.put("message", user.tookPart ? "已报名" : "报名成功");
        user.tookPart = true;
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(entry);
        return single("data", list);
    }

    /**
     * An icon ad for the player in user_info (Base64 JSON with gid): the icons of the data file in
     * turn, ext numbering the one given; a user_info that does not decode gets result 0.
     */
    private MockResponse iadIcon(String userInfo, String ext) {
        JsonObject answer = new JsonObject();
        try {
            iadGid(userInfo);
            int next = ext == null || ext.isEmpty() ? 0 : Integer.parseInt(ext) + 1;
            JsonArray icons = data.getAsJsonArray("iadIcons");
            answer.addProperty("result", 1);
            answer.addProperty("png_url", icons.get(next % icons.size()).getAsString());
            answer.addProperty("ext", String.valueOf(next));
        } catch (RuntimeException e) {
            answer.addProperty("result", 0);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
    }

    /** The gid of a user_info (Base64 JSON); a RuntimeException when it does not decode. */
    private static int iadGid(String userInfo) {
        return new Gson().fromJson(new String(Base64.getDecoder().decode(String.valueOf(userInfo).replace(' ', '+')),
                StandardCharsets.UTF_8), JsonObject.class).get("gid").getAsInt();
    }

    /** The icon ad's page for the player in user_info: the icon numbered ext (none: the first); 400 without a player. */
    private MockResponse iadPage(String userInfo, String ext) {
        try {
            int gid = iadGid(userInfo);
            JsonArray icons = data.getAsJsonArray("iadIcons");
            String icon = icons.get((ext == null || ext.isEmpty() ? 0 : Integer.parseInt(ext)) % icons.size()).getAsString();
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body data-gid=\"" + gid + "\"><img src=\"" + icon + "\"></body></html>");
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
