package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server (the product's own backend can't be had; this is not it): a
 * small HTTP server on loopback, on the port of api.base.url in hdj.properties. Api answers every
 * endpoint from the data of stubs/server/seed.json, computing each answer from the request. This
 * class does the HTTP work: query, form and multipart values, the tokenId, and the files it serves
 * (generated images under /img/, uploads under /files/, app packages under /download/). It runs
 * in the project directory, where the seed path points.
 */
public class ApiServer {
    private static final byte[] NOT_FOUND = "not found".getBytes(StandardCharsets.UTF_8);
    private static HttpServer server;
    private static String baseUrl;
    private static Path uploadDir;

    /** A file part of a multipart request. */
    static class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /**
     * Starts the server once per JVM. While another process holds the port (another test run), it
     * waits up to two minutes for it.
     */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        try {
            baseUrl = readBaseUrl();
            uploadDir = Files.createTempDirectory("hdj-uploads");
            Api.load(seedFile());
            URI uri = URI.create(baseUrl);
            InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort() < 0 ? 80 : uri.getPort());
            long deadline = System.currentTimeMillis() + 120_000;
            while (server == null) {
                try {
                    server = HttpServer.create(address, 0);
                } catch (BindException e) {
                    if (System.currentTimeMillis() > deadline) {
                        throw e;
                    }
                    Thread.sleep(500);
                }
            }
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread thread = new Thread(r, "api-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("API server stand-in could not start", e);
        }
    }

    /** Reloads the seed, so every test starts from the same data. */
    public static synchronized void reset() {
        Api.load(seedFile());
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("API server stand-in listening on " + baseUrl);
        Thread.currentThread().join();
    }

    static String baseUrl() {
        return baseUrl;
    }

    static Path uploadDir() {
        return uploadDir;
    }

    private static File seedFile() {
        return new File("stubs/server/seed.json");
    }

    private static String readBaseUrl() throws IOException {
        Properties properties = new Properties();
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("hdj.properties");
        if (in == null) {
            in = Files.newInputStream(Path.of("src/main/resources/hdj.properties"));
        }
        try (InputStream stream = in) {
            properties.load(stream);
        }
        String url = properties.getProperty("api.base.url");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("/files/")) {
                Path file = uploadDir.resolve(path.substring(7)).normalize();
                if (file.startsWith(uploadDir) && Files.isRegularFile(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", NOT_FOUND);
                }
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            Map<String, Part> files = new HashMap<>();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
            } else if (body.length > 0) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            String token = exchange.getRequestHeaders().getFirst("tokenId");
            if (token == null || token.isEmpty()) {
                token = params.get("tokenId");
            }
            if (path.startsWith("/download/")) {
                JsonObject version = Api.versionByUrl(path);
                if (version == null) {
                    send(exchange, 404, "text/plain", NOT_FOUND);
                } else {
                    // This answer has the Android package content type, but its body is a zip
                    // holding only version.json. An installable APK also needs an
                    // AndroidManifest.xml, dex code and a signature.
                    send(exchange, 200, "application/vnd.android.package-archive", packageOf(version));
                }
                return;
            }
            JsonElement answer = Api.answer(path, params, files, token);
            if (answer == null) {
                send(exchange, 404, "text/plain", NOT_FOUND);
                return;
            }
            send(exchange, 200, "application/json;charset=utf-8", Api.GSON.toJson(absolute(answer)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        exchange.getResponseBody().write(data);
        exchange.close();
    }

    /** Query or form values: a=1&b=2. */
    private static Map<String, String> parse(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, Part> files) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    files.put(name.group(1), new Part(fileName.group(1), data));
                } else {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Server paths in an answer become URLs under this server. */
    private static JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            if (text.startsWith("/img/") || text.startsWith("/files/") || text.startsWith("/download/")) {
                return new JsonPrimitive(baseUrl + text);
            }
        }
        return element;
    }

    /** A small solid PNG whose colour follows its name, so each picture looks different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The download of a version: a zip holding its version record. */
    private static byte[] packageOf(JsonObject version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(Api.GSON.toJson(version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
