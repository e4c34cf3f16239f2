// Stand-in for the app's servers (messages API, page images, translations, audio): serves a folder on 127.0.0.1.
// Under root:  <path>               any file, sent as-is on GET /<path>;
//              <type>/<lang>/<id>   a message entry, a JSON array [_, title, body, media, _, version, _, _, _, id].
// Built from what it holds:
//   GET /<type>/<lang>         the entries' versions (index 5) in ascending id order, as "[1,2,]": the app drops the
//                              first character and the last two, so a comma closes the list;
//   GET /<type>/<lang>/0/?q=x  the first entry (ascending id) of <type>/<lang> whose title contains x.
// Anything else answers 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

public final class StubServer {
    public final File root;
    public HttpServer server;

    public StubServer(File root) {
        this.root = root;
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        File file = new File(root, exchange.getRequestURI().getPath());
        byte[] body = null;
        try {
            if (query != null && query.startsWith("q=")) {
                for (File entry : entries(file.getParentFile())) {
                    if (new JSONArray(read(entry)).getString(1).contains(query.substring(2))) {
                        body = Files.readAllBytes(entry.toPath());
                        break;
                    }
                }
            } else if (file.isDirectory()) {
                StringBuilder list = new StringBuilder("[");
                for (File entry : entries(file)) list.append(new JSONArray(read(entry)).get(5)).append(',');
                body = list.append(']').toString().getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        } catch (JSONException e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    static File[] entries(File dir) {
        File[] files = dir.listFiles((d, name) -> name.matches("\\d+"));
        if (files == null) return new File[0];
        Arrays.sort(files, Comparator.comparingInt((File f) -> Integer.parseInt(f.getName())));
        return files;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
