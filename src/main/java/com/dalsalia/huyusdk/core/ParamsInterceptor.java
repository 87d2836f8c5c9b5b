/*
 * Adds authentication headers to each request passing through the OkHttp client: app id, a random
 * nonce, a timestamp in seconds, OS, client type and an uppercase MD5 signature. The signed string
 * joins the method, the three signed headers in fixed order, the URL without its query, the sorted
 * query parameters for GET requests, and the app secret appended last. App id and secret are read
 * from AdInitPreference on each request and must be stored before the first one, or the
 * interceptor throws. parseParams can also read form bodies, but doParams passes parameters into
 * the signature only for GET.
 */
package com.dalsalia.huyusdk.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.dalsalia.huyusdk.sharedpreference.AdInitPreference;
import com.dalsalia.huyusdk.utils.Md5Utils;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {
    public static final String TAG = "network-sdk" ;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = doParams(request);
        if (request == null) {
            throw new RuntimeException("Request返回值不能为空");
        }
        return chain.proceed(request);
    }

    /**
     * 新增参数,获取头部,参数信息,我这里仅仅只是将添加了请求头部信息
     */
    private Request doParams(Request request) {
        String method = request.method();
        Headers headers = request.headers();
        // Starts from the request's own headers; add appends rather than replaces, so any headers
        // already present are kept alongside the new ones.
        Headers.Builder headerBuilder = headers.newBuilder();
        String nonce = "";
        String timeStamp = "";

        // Null when nothing is parsed, for example a POST with a JSON body; an empty map is used
        // in that case.
        Map<String, String> params = parseParams(request);
        if (params == null) {
            params = new HashMap<>();
        }

        // Checked before any header is built; with no app id the request is never sent and the
        // RuntimeException reaches the caller.
        String appId= AdInitPreference.get_X_QP_APPID();
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("X_QP_APPID 必须先初始化");
        }

        UUID uuid = UUID.randomUUID();
        // A random UUID without its dashes, so each request carries a different 32-character
        // nonce.
        nonce = uuid.toString().replace("-", "");
        timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        headerBuilder.add("X-QP-AppId", appId);
        headerBuilder.add("X-QP-Nonce", nonce);
        headerBuilder.add("X-QP-Timestamp", timeStamp);
        headerBuilder.add("X-QP-OS","android" );
        headerBuilder.add("X-QP-ClientType", "2");

        // Insertion order is kept, and getReqSign joins the entries in that order, so reordering
        // these puts changes the signature.
        LinkedHashMap<String, String> signHeader = new LinkedHashMap<>();
        signHeader.put("X-QP-AppId", appId);
        signHeader.put("X-QP-Nonce", nonce);
        signHeader.put("X-QP-Timestamp", timeStamp);


        // The query is cut off here because, for a GET, its parameters are added back in sorted
        // order by getParam, so the signed path never depends on the query's original order.
        String uri = request.url().toString();
        try {
            int endIndex = uri.indexOf("?");
            if (endIndex != -1) {
                uri = uri.substring(0, endIndex);
            }

        } catch (Exception e) {
        }
        // Non-GET requests pass null parameters, so getParam returns the bare path and form fields
        // never enter the signature.
        headerBuilder.add("X-QP-Signature",   getReqSign(signHeader, method, uri, "GET".equals(method)?params:null));


        Request newRequest;
        // Both branches only replace the headers; the URL is rebuilt unchanged and the body is
        // carried over as is.
        if ("GET".equals(method)) {
            HttpUrl httpUrl = request.url().newBuilder().build();
            newRequest = request.newBuilder()
                    .headers(headerBuilder.build())
                    .url(httpUrl).build();
        } else {
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.headers(headerBuilder.build());
            newRequest = requestBuilder.build();
        }

        return newRequest;
    }

    /**
     * Worked case: a GET to path /p with query b=2&a=1 signs "GET" +
     * "X-QP-AppId:<id>X-QP-Nonce:<nonce>X-QP-Timestamp:<ts>" + "/p?a=1&b=2" + secret, with no
     * separators between parts, then uppercases the MD5 result.
     */
    public static String getReqSign(HashMap<String,String> header, String method, String uri, Map<String, String>  param) {
        String headsString = "";

        // Iterates in the map's own order, so callers need an insertion-ordered map such as
        // LinkedHashMap for the header part to come out stable.
        for (String key : header.keySet()) {
            headsString += key +":"+header.get(key);
        }

        String params = getParam(uri,param);
        String appSecret = AdInitPreference.get_X_QP_APPSECRET();
        if (TextUtils.isEmpty(appSecret)) {
            throw new RuntimeException("X_QP_APPSECRET 必须先初始化");
        }

        String str = method + headsString + params + appSecret ;

        return Md5Utils.string2MD5(str).toUpperCase();
    }

    /**
     * param由字母顺序排序,然后拼接
     */
    public static String getParam(String url, Map<String, String> params)  {
        String paramStr = "";

        if (StringUtils.isEmpty(url) || params == null || params.size() == 0) {
            return url;
        }
        // 将结果排序
        Map<String, String> sortedParams = sortMapByKey(params);

        int index = 0;
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            paramStr += entry.getKey() + "=" + entry.getValue();
            index ++;
            // Places "&" only between entries, never after the last one.
            if (index < sortedParams.size()) {
                paramStr += "&";
            }
        }

        return url + "?" + paramStr;
    }
    /**
     * 使Map按key进行排序
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // getParam returns before calling this on an empty map, so that path never receives the
        // null.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, String> sortMap = new TreeMap<String, String>(
                new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    static class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            // String.compareTo orders by UTF-16 code units, so uppercase keys come before
            // lowercase ones: "Z" sorts ahead of "a".
            return str1.compareTo(str2);
        }
    }


    /**
     * 获取Request的请求参数
     *
     * @return GET解析queryString,POST解析FormBody，其它返回null，如果想处理其它请求自行扩展
     */
    public static Map<String, String> parseParams(Request request) {
        // Methods other than GET, POST, PUT, DELETE and PATCH, such as HEAD, get null.
        String method = request.method();
        Map<String, String> params = null;
        if ("GET".equals(method)) {
            params = doGet(request);
        } else if (("POST".equals(method) ||
                "PUT".equals(method) || "DELETE".equals(method) || "PATCH".equals(method))) {
            RequestBody requestBody = request.body();
            // Only form bodies are read; a JSON or other body leaves params null.
            if (requestBody instanceof FormBody) {//普通表单请求
                params = doForm(request);
            }
        }
        return params;
    }

    /**
     * 解析GET请求
     */
    private static Map<String, String> doGet(Request request) {
        HttpUrl httpUrl = request.url();
        Map<String, String> params = null;
        // Names come as a set of distinct names; each is paired with its own first value, so a
        // name repeated in the query is signed once, with the value it has first.
        Set<String> queryParameterNames = httpUrl.queryParameterNames();
        if (queryParameterNames != null) {
            Iterator<String> iterator = queryParameterNames.iterator();
            params = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = httpUrl.queryParameter(key);
                if (value == null) {//value不能为空，无value添加空串，参与sign的计算
                    value = "";
                }
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * 解析formBody
     */
    private static Map<String, String> doForm(Request request) {
        FormBody body = null;
        try {
            body = (FormBody) request.body();
        } catch (ClassCastException e) {
            return null;
        }
        if (body != null) {
            int size = body.size();
            // A form with no fields also returns null rather than an empty map.
            if (size > 0) {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    String key = body.name(i);
                    String value;
                    if (body.value(i) == null) {//value不能为空，无value添加空串
                        value = "";
                    } else {
                        value = body.value(i);
                    }
                    params.put(key, value);
                }
                return params;
            }
        }
        return null;
    }

}
