// A stand-in for the app's API server, for tests and the start command: it answers the calls of
// IApiService that the app makes from server-data/data.json, and serves the images named there.
package com.calravo.consultant.stub;

import com.chuchujie.security.encryption.EncryptionHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Checks each call's {@code sg} the way ApiParams makes it, finds the user by token and answers
 * with that user's data. "{base}" in the data stands for {@link #url()}.
 */
public final class ApiServer extends Dispatcher {

    // MockWebServer logs each request; a field, since loggers are held weakly.
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final List<String> requestedPaths = new ArrayList<>();
    private final JsonObject user;
    private String url;

    private ApiServer() throws IOException {
        user = new JsonParser().parse(new String(read("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject background = user.getAsJsonObject("settings").getAsJsonObject("background");
        background.addProperty("imgMd5", md5(read(background.get("imgUrl").getAsString().replace("{base}", ""))));
    }

    /** Loads the data file and serves on 127.0.0.1 at a free port. */
    public static ApiServer start() {
        SERVER_LOG.setLevel(Level.WARNING);
        try {
            ApiServer apiServer = new ApiServer();
            apiServer.server.setDispatcher(apiServer);
            apiServer.server.start(InetAddress.getByName("127.0.0.1"), 0);
            apiServer.url = "http://127.0.0.1:" + apiServer.server.getPort() + "/";
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    /** The paths of the requests so far, without their query, in order. */
    public synchronized List<String> requestedPaths() {
        return new ArrayList<>(requestedPaths);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl requestUrl = request.getRequestUrl();
        String path = requestUrl.encodedPath();
        synchronized (this) {
            requestedPaths.add(path);
        }
        if ("GET".equals(request.getMethod())) {
            if (path.startsWith("/images/")) {
                try {
                    return new MockResponse().setHeader("Content-Type", "image/png")
                            .setBody(new Buffer().write(read(path.substring(1))));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
            return path.startsWith("/stat/") ? new MockResponse().setBody("ok") : new MockResponse().setResponseCode(404);
        }
        Map<String, String> form = formFields(request);
        if (!signatureMatches(requestUrl, form)) {
            return status(403, "签名错误");
        }
        if (path.equals("/log-upload/cct_announce/click")) {
            return new MockResponse().setBody("ok");
        }
        if (path.equals("/user/login")) {
            boolean known = user.get("phone").getAsString().equals(form.get("phone"))
                    && user.get("password").getAsString().equals(form.get("password"));
            return known ? success(user.get("login")) : status(400, "手机号或密码错误");
        }
        String token = form.containsKey("tk") ? form.get("tk") : form.get("access_token");
        if (!user.get("login").getAsJsonObject().get("token").getAsString().equals(token)) {
            return status(401, "登录已失效，请重新登录");
        }
        if (path.equals("/user/authorize")) {
            JsonObject codes = user.getAsJsonObject("authorizeCodes");
            String code = form.get("authorizeCode");
            return code != null && codes.has(code) ? success(codes.get(code)) : status(400, "授权码无效");
        }
        Map<String, String> data = new HashMap<>();
        data.put("/fund/user/get", "fund");
        data.put("/notice/index/get_list", "announce");
        data.put("/v1/home", "report");
        data.put("/v1/settings", "settings");
        return data.containsKey(path) ? success(user.get(data.get(path))) : new MockResponse().setResponseCode(404);
    }

    /** The query less sg and the form fields, sorted by key and joined as key+value, then keyed. */
    private static boolean signatureMatches(HttpUrl requestUrl, Map<String, String> form) {
        Map<String, String> signed = new TreeMap<>(form);
        for (String name : requestUrl.queryParameterNames()) {
            signed.put(name, requestUrl.queryParameter(name));
        }
        String sent = signed.remove("sg");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        return EncryptionHelper.encrypt("APP_API_SIGN_SECRET", sb.toString()).toLowerCase().equals(sent);
    }

    private static Map<String, String> formFields(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private MockResponse success(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("data", data);
        return json(body);
    }

    private MockResponse status(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return json(body);
    }

    private MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString().replace("{base}", url));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("server-data/" + name)) {
            if (in == null) {
                throw new IOException("No " + name);
            }
            return in.readAllBytes();
        }
    }
}
