/*
 * Sends one HTTP call for a fixed url and turns the answer into a CommonResponse subtype, raw
 * text, or a file on disk. execute builds the URL and body from the RequestMethod and the field
 * map, and send returns the body text or null. parse maps that text through one shared Gson and
 * falls back to an empty object rather than null. executeForCode streams a response into a file
 * while reporting progress. Failures are logged and become null, -1 or _success false instead of
 * exceptions.
 */
package com.solmelio.gansu.common.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.request.RequestMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.net.progress.ProgressManager;
import com.solmelio.gansu.common.utils.LogUtil;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * @Describe url为完整地址或相对ApiClient根地址的路径
 */
public class HttpRequest {

    /**
     * Gson instances are thread-safe, so one static copy serves every request.
     */
    private static final Gson GSON = new Gson();

    private final String url;
    private final ApiClient client;

    public HttpRequest(String url, ApiClient client) {
        this.url = url;
        this.client = client;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /**
     * Always sends with an empty path after url. A failed call gives null text, which parse turns
     * into an empty object with _success false, so this never returns null.
     */
    public <T extends CommonResponse> T request(Class<T> clazz, RequestMethod method, Map<String, ?> map,
                                                RequestParam... params) {
        return parse(send("", method, map, params), clazz);
    }

    /**
     * Returns the raw body text for path appended to url, or null on any failure; no field map is
     * passed.
     */
    public String requestString(String path, RequestMethod method, RequestParam... params) {
        return send(path, method, null, params);
    }

    /**
     * Returns 0 when the body was written, the HTTP status (for example 404) when the server
     * refused, and -1 on any exception. The target File comes from the param named file, and the
     * ProgressListener from the one named callback.
     */
    public int executeForCode(String path, RequestMethod method, RequestParam... params) {
        File file = (File) find(params, "file");
        // Only path and method reach execute; the params here serve only to pick the file and the
        // listener.
        try (Response response = execute(path, method, null)) {
            // An error status returns before the file is opened, so the file is left as it was and
            // the listener is never called.
            if (!response.isSuccessful()) {
                return response.code();
            }
            // writeAll drains ProgressBody's source until end of stream, so the listener's last
            // call has done set to true.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(new ProgressManager.ProgressBody(response.body(),
                        (ProgressManager.ProgressBody.ProgressListener) find(params, "callback")).source());
            }
            return 0;
        } catch (Exception e) {
            LogUtil.error("HttpRequest " + e);
            // A partly written file is removed, so no truncated download is left behind; a failed
            // delete is ignored.
            if (file != null) {
                file.delete();
            }
            return -1;
        }
    }

    /**
     * Null or empty text makes Gson return null, and malformed JSON such as {"id": throws
     * JsonParseException. Both fall through to parsing {} into a fresh instance whose _success
     * stays false. Any object counts as success, so {} gives an empty instance with _success true.
     */
    public static <T extends CommonResponse> T parse(String json, Class<T> clazz) {
        try {
            T result = GSON.fromJson(json, clazz);
            if (result != null) {
                result.set_success(true);
                return result;
            }
        } catch (JsonParseException e) {
            LogUtil.error("HttpRequest " + e);
        }
        return GSON.fromJson("{}", clazz);
    }

    /**
     * try-with-resources closes the response after the body is read. A non-2xx status logs the
     * Response and yields null, as does any exception from building or sending.
     */
    private String send(String path, RequestMethod method, Map<String, ?> map, RequestParam... params) {
        try (Response response = execute(path, method, map, params)) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            LogUtil.error("HttpRequest " + response);
        } catch (Exception e) {
            LogUtil.error("HttpRequest " + e);
        }
        return null;
    }

    /**
     * Throws on a malformed URL or an I/O failure, and both callers catch Exception. map must not
     * be null for POST or POSTFILE.
     */
    private Response execute(String path, RequestMethod method, Map<String, ?> map, RequestParam... params)
            throws Exception {
        HttpUrl.Builder httpUrl = HttpUrl.get(url.startsWith("http") ? url + path : client.getBaseUrl() + url + path)
                .newBuilder();
        Request.Builder builder = new Request.Builder();
        if (method == RequestMethod.POSTFILE) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Map entries become text parts through String.valueOf, so a null value is sent as the
            // text null.
            map.forEach((key, value) -> form.addFormDataPart(key, String.valueOf(value)));
            // Only File values become file parts, named by the param and carrying the file's own
            // name, with no media type; other params are skipped.
            for (RequestParam param : params) {
                if (param.value instanceof File) {
                    File file = (File) param.value;
                    form.addFormDataPart(param.name, file.getName(), RequestBody.create(file, null));
                }
            }
            builder.post(form.build());
        } else if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            map.forEach((key, value) -> form.add(key, String.valueOf(value)));
            builder.post(form.build());
        } else if (map != null) {
            map.forEach((key, value) -> httpUrl.addQueryParameter(key, String.valueOf(value)));
        }
        return client.getOkHttpClient().newCall(builder.url(httpUrl.build()).build()).execute();
    }

    /**
     * Returns the value of the first param with that name, or null when none matches, including
     * for an empty varargs array.
     */
    private static Object find(RequestParam[] params, String name) {
        for (RequestParam param : params) {
            if (name.equals(param.name)) {
                return param.value;
            }
        }
        return null;
    }
}
