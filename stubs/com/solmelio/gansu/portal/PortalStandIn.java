package com.solmelio.gansu.portal;

import static java.util.Collections.singletonMap;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A stand-in for the portal server, which cannot be had here: documents put under a path, and the
 * message board in memory. Its interceptor sends every request to its server, a JUnit rule.
 */
public class PortalStandIn extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> documents = new HashMap<>();
    private final Map<String, Map<String, String>> messages = new LinkedHashMap<>();
    private int nextId;
    public volatile RecordedRequest last;

    public PortalStandIn() {
        server.setDispatcher(this);
    }

    public synchronized void put(String path, String body) {
        documents.put(path, body.getBytes());
    }

    public Interceptor interceptor() {
        return chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .scheme("http").host(server.getHostName()).port(server.getPort()).build()).build());
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        last = request;
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String type = String.valueOf(request.getHeader("Content-Type"));
        if (type.contains("form-urlencoded") && request.getBodySize() > 0) {
            url = url.newBuilder().encodedQuery(request.getBody().clone().readUtf8()).build();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            fields.put(name, url.queryParameter(name));
        }
        Map<String, String> message = messages.get(fields.get("id"));
        if (documents.containsKey(path)) {
            return new MockResponse().setHeader("Cache-Control", "max-age=60").setBody(new Buffer().write(documents.get(path)));
        }
        switch (path.replace("/govapi/api/", "")) {
            case "addAppMessageBorad":
                fields.put("id", String.valueOf(++nextId));
                messages.put(fields.get("id"), fields);
                return json(fields);
            case "getAppMessageBoradList":
                return json(singletonMap("list", messages.values()));
            case "getAppMessageBoradSearchList":
                return json(singletonMap("list", messages.values().stream()
                        .filter(m -> m.values().stream().anyMatch(v -> v.contains(fields.get("keyword")))).toArray()));
            case "appMessageBoradStatistics":
                return json(singletonMap("total", messages.size()));
            case "app/image/upload":
                return upload(request, type);
            case "editAppMessageBorad":
                if (message != null) {
                    message.putAll(fields);
                }
                break;
            case "getAppMessageBoradContent":
                break;
            default: // the id joined onto the delete path; any other path removes nothing
                message = messages.remove(path.replace("/govapi/api/deleteAppMessageBorad", ""));
        }
        return message == null ? new MockResponse().setResponseCode(404) : json(message);
    }

    /** Keeps the file part as a new document and answers its URL. */
    private MockResponse upload(RecordedRequest request, String type) {
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), MediaType.get(type).parameter("boundary"))) {
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                if (part.headers().get("Content-Disposition").contains("filename=")) {
                    documents.put("/upload/" + ++nextId, part.body().readByteArray());
                    return json(singletonMap("url", "https://portal.example/upload/" + nextId));
                }
            }
        } catch (IOException e) {
            // not a multipart form
        }
        return new MockResponse().setResponseCode(400);
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setBody(new Gson().toJson(body));
    }
}
