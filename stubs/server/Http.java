// Stand-in backend (see Backend): the small HTTP/1.1 reader and writer it runs on.
package server;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** One request per connection; every answer says "Connection: close". */
final class Http {

    static final Gson GSON = new Gson();

    private Http() {
    }

    /** A refusal at the HTTP level (bad request line, unknown path). */
    static final class Status extends Exception {
        final int code;

        Status(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Body {
        final String type;
        final byte[] bytes;

        Body(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Body text(String s) {
        return new Body("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Body json(Object o) {
        return new Body("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static final class Request {
        String method;
        String host;
        String path;
        String query = "";
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        InputStream in;

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        boolean isWebSocket() {
            String up = header("upgrade");
            return up != null && up.equalsIgnoreCase("websocket");
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        Map<String, String> queryParams() {
            return decodeForm(query);
        }

        /** The url-encoded form of a POST body. */
        Map<String, String> form() {
            return decodeForm(bodyText());
        }
    }

    static Map<String, String> decodeForm(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (Exception e) {
                // a malformed pair is left out
            }
        }
        return map;
    }

    /** Reads the request line, headers and body; null when the peer sent nothing. */
    static Request read(Socket socket) throws IOException, Status {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String line = readLine(in);
        if (line == null || line.isEmpty())
            return null;
        String[] parts = line.split(" ");
        if (parts.length < 3)
            throw new Status(400, "bad request line");
        Request req = new Request();
        req.in = in;
        req.method = parts[0].toUpperCase(Locale.ROOT);
        String target = parts[1];
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0)
                req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        String host = req.header("host");
        if (target.startsWith("http://") || target.startsWith("ws://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
        }
        if (host == null)
            throw new Status(400, "no host");
        int colon = host.indexOf(':');
        req.host = (colon < 0 ? host : host.substring(0, colon)).toLowerCase(Locale.ROOT);
        int q = target.indexOf('?');
        req.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0)
            req.query = target.substring(q + 1);
        String length = req.header("content-length");
        if (length != null) {
            req.body = readFully(in, Integer.parseInt(length));
        } else if ("chunked".equalsIgnoreCase(req.header("transfer-encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                 n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                out.write(readFully(in, n));
                readLine(in);
            }
            readLine(in);
            req.body = out.toByteArray();
        }
        return req;
    }

    static void send(Socket socket, int code, Body body) throws IOException {
        OutputStream out = socket.getOutputStream();
        String head = "HTTP/1.1 " + code + " " + reason(code) + "\r\n"
                + "Content-Type: " + body.type + "\r\n"
                + "Content-Length: " + body.bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body.bytes);
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200:
                return "OK";
            case 400:
                return "Bad Request";
            case 404:
                return "Not Found";
            default:
                return code < 500 ? "Error" : "Server Error";
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n')
                break;
            if (c != '\r')
                line.write(c);
        }
        if (c == -1 && line.size() == 0)
            return null;
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(buf, off, n - off);
            if (r < 0)
                throw new IOException("connection closed early");
            off += r;
        }
        return buf;
    }
}
