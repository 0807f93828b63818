/*
 * Reads the whole body in the constructor, then fills params from the query string and afterwards
 * from a multipart or urlencoded body, chosen by Content-Type, so a body param replaces a query
 * param of the same name. Multipart parts that carry a filename go to files instead of params.
 * Every getter goes through str, so num and need also treat blanks and "null" as missing, and page
 * reads limit as a page index into pages of offset items.
 */
package stubserver;

// Stand-in for the app's backend, which can't be had: one parsed request. Params come from the
// query string and from a urlencoded or multipart body; a missing param, "" and "null" are alike.

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    final HttpExchange ex;
    final String method;
    final String path;
    final byte[] body;
    final Map<String, String> params = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        body = readAll(ex.getRequestBody());
        form(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.isEmpty() || type.contains("urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The param, or null when it is missing, "" or "null". */
    String str(String name) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v;
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    long num(String name, long def) {
        try {
            return Long.parseLong(str(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Needed param: its absence answers 1002. */
    String need(String name) {
        String v = str(name);
        if (v == null) {
            throw new ApiError(1002, "缺少参数 " + name);
        }
        return v;
    }

    /** limit is the page index and offset the page size (20 when not given). */
    <T> List<T> page(List<T> all) {
        long size = num("offset", 0) > 0 ? num("offset", 0) : 20;
        long from = Math.max(0, num("limit", 0)) * size;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private void form(String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void multipart(String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start > body.length) {
                return;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        i += key.length() + 4;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
