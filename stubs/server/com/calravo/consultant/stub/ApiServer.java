// A stand-in for the app's API server, for tests and the start command. It answers the calls of
// IApiService that the app makes, from the small data file server-data/data.json on the test
// classpath, and serves the images named there from server-data/images/.
package com.calravo.consultant.stub;

import com.chuchujie.security.encryption.EncryptionHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 * An HTTP server on the loopback address that does the API server's work: it checks each signed
 * call's {@code sg} the way ApiParams makes it, finds the user by token, and answers with that
 * user's data. URLs in the data file start with {@value #BASE}, which is replaced by {@link #url()}
 * in every answer.
 */
public final class ApiServer {

    private static final String DATA_DIR = "server-data/";
    private static final String BASE = "{base}";
    private static final String SIGN_SECRET = "APP_API_SIGN_SECRET";

    private static final int STATUS_OK = 200;
    private static final int STATUS_BAD_REQUEST = 400;
    private static final int STATUS_NOT_LOGIN = 401;
    private static final int STATUS_BAD_SIGN = 403;
    private static final int HTTP_NOT_FOUND = 404;

    /** The POST paths that are signed; all but the first two also need a known token. */
    private static final Set<String> SIGNED_PATHS = new HashSet<>(Arrays.asList(
            "/log-upload/cct_announce/click", "/user/login", "/user/authorize", "/fund/user/get",
            "/notice/index/get_list", "/v1/home", "/v1/settings"));

    // MockWebServer logs every request at INFO; kept in a field because loggers are held weakly.
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> requestedPaths = Collections.synchronizedList(new ArrayList<String>());
    private final JsonArray users;
    // Paths of the stat urls the data names; a GET of one is counted and answered "ok".
    private final Set<String> statPaths = new HashSet<>();
    private String url;

    private ApiServer(JsonObject data) {
        users = data.getAsJsonArray("users");
        collectStatPaths(data);
        for (JsonElement user : users) {
            addBackgroundMd5(user.getAsJsonObject());
        }
    }

    /** Loads the data file and starts serving on 127.0.0.1 at a free port. */
    public static ApiServer start() {
        SERVER_LOG.setLevel(Level.WARNING);
        JsonObject data = new JsonParser()
                .parse(new String(readResource(DATA_DIR + "data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        final ApiServer apiServer = new ApiServer(data);
        apiServer.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return apiServer.answer(request);
            }
        });
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            apiServer.server.start(loopback, 0);
            // The address itself, not a host name that may resolve to another interface first.
            apiServer.url = "http://127.0.0.1:" + apiServer.server.getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return apiServer;
    }

    /** The base URL, with a trailing slash, e.g. {@code http://127.0.0.1:40123/}. */
    public String url() {
        return url;
    }

    /** The paths of all requests so far, without their query, in the order they came in. */
    public List<String> requestedPaths() {
        synchronized (requestedPaths) {
            return new ArrayList<>(requestedPaths);
        }
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs on the server's threads, one call per request. */
    private MockResponse answer(RecordedRequest request) {
        HttpUrl requestUrl = request.getRequestUrl();
        String path = requestUrl.encodedPath();
        requestedPaths.add(path);

        if ("GET".equals(request.getMethod())) {
            if (path.startsWith("/images/")) {
                return image(path.substring("/images/".length()));
            }
            if (statPaths.contains(path)) {
                return text("ok");
            }
            return new MockResponse().setResponseCode(HTTP_NOT_FOUND);
        }
        if (!"POST".equals(request.getMethod()) || !SIGNED_PATHS.contains(path)) {
            return new MockResponse().setResponseCode(HTTP_NOT_FOUND);
        }

        Map<String, String> form = formFields(request);
        if (!signatureMatches(requestUrl, form)) {
            return status(STATUS_BAD_SIGN, "签名错误");
        }
        if ("/log-upload/cct_announce/click".equals(path)) {
            return text("ok");
        }
        if ("/user/login".equals(path)) {
            return login(form.get("phone"), form.get("password"));
        }

        JsonObject user = userByToken(form);
        if (user == null) {
            return status(STATUS_NOT_LOGIN, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/user/authorize":
                return authorize(user, form.get("authorizeCode"));
            case "/fund/user/get":
                return success(user.get("fund"));
            case "/notice/index/get_list":
                return success(user.get("announce"));
            case "/v1/home":
                return success(user.get("report"));
            case "/v1/settings":
                return success(user.get("settings"));
            default:
                return new MockResponse().setResponseCode(HTTP_NOT_FOUND);
        }
    }

    /**
     * Signs the query (less {@code sg}) and the form fields together, as ApiParams does. A key
     * sent both ways is signed with its query value, since there the app's common values win over
     * the caller's.
     */
    private static boolean signatureMatches(HttpUrl requestUrl, Map<String, String> form) {
        String sent = requestUrl.queryParameter("sg");
        if (sent == null || sent.isEmpty()) {
            return false;
        }
        Map<String, String> signed = new TreeMap<>(form);
        for (String name : requestUrl.queryParameterNames()) {
            if (!"sg".equals(name)) {
                String value = requestUrl.queryParameter(name);
                signed.put(name, value == null ? "" : value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        return EncryptionHelper.encrypt(SIGN_SECRET, sb.toString()).toLowerCase().equals(sent);
    }

    /** The fields of a form-encoded body; any other body has none. */
    private static Map<String, String> formFields(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        String contentType = request.getHeader("Content-Type");
        if (contentType == null || !contentType.startsWith("application/x-www-form-urlencoded")) {
            return fields;
        }
        // A copy, so the recorded body stays readable.
        String body = request.getBody().clone().readUtf8();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(name), decode(value));
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user whose token is in {@code tk} or, failing that, {@code access_token}; null if none. */
    private JsonObject userByToken(Map<String, String> form) {
        String token = form.get("tk");
        if (token == null || token.isEmpty()) {
            token = form.get("access_token");
        }
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (token.equals(user.get("token").getAsString())) {
                return user;
            }
        }
        return null;
    }

    private MockResponse login(String phone, String password) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("phone").getAsString().equals(phone)
                    && user.get("password").getAsString().equals(password)) {
                JsonObject data = new JsonObject();
                data.add("token", user.get("token"));
                data.add("uid", user.get("uid"));
                data.add("provider", user.get("provider"));
                return success(data);
            }
        }
        return status(STATUS_BAD_REQUEST, "手机号或密码错误");
    }

    /** Answers the data the user's authorize code names, {"status":bool,"level_info":{...}}. */
    private MockResponse authorize(JsonObject user, String code) {
        JsonObject codes = user.getAsJsonObject("authorizeCodes");
        if (code == null || codes == null || !codes.has(code)) {
            return status(STATUS_BAD_REQUEST, "授权码无效");
        }
        return success(codes.get(code));
    }

    private MockResponse success(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", STATUS_OK);
        body.add("data", data);
        return json(body);
    }

    private MockResponse status(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return json(body);
    }

    /** The API always answers HTTP 200; the outcome is the body's status. */
    private MockResponse json(JsonObject body) {
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body).replace(BASE, url));
    }

    private static MockResponse text(String body) {
        return new MockResponse()
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody(body);
    }

    private static MockResponse image(String name) {
        // Plain file names only, so a request can't reach outside the images folder.
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            return new MockResponse().setResponseCode(HTTP_NOT_FOUND);
        }
        byte[] bytes;
        try {
            bytes = readResource(DATA_DIR + "images/" + name);
        } catch (IllegalArgumentException missing) {
            return new MockResponse().setResponseCode(HTTP_NOT_FOUND);
        }
        return new MockResponse()
                .setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(bytes));
    }

    /**
     * The background's imgMd5 is the md5 of the bytes served for its imgUrl, so the data file
     * can't get out of step with the image.
     */
    private static void addBackgroundMd5(JsonObject user) {
        JsonObject settings = user.getAsJsonObject("settings");
        JsonObject background = settings == null ? null : settings.getAsJsonObject("background");
        if (background == null || !background.has("imgUrl")) {
            return;
        }
        String imgUrl = background.get("imgUrl").getAsString();
        if (!imgUrl.startsWith(BASE + "images/")) {
            return;
        }
        byte[] bytes = readResource(DATA_DIR + imgUrl.substring(BASE.length()));
        background.addProperty("imgMd5", md5Hex(bytes));
    }

    /** Every string in the data that is a {@code {base}stat/...} url adds its path. */
    private void collectStatPaths(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectStatPaths(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectStatPaths(item);
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            if (value.startsWith(BASE + "stat/")) {
                String path = "/" + value.substring(BASE.length());
                int query = path.indexOf('?');
                statPaths.add(query < 0 ? path : path.substring(0, query));
            }
        }
    }

    private static String md5Hex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of a classpath resource; IllegalArgumentException if there is none. */
    private static byte[] readResource(String name) {
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalArgumentException("No resource " + name);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // Nothing was lost; the bytes were already read or the read failed above.
            }
        }
    }
}
