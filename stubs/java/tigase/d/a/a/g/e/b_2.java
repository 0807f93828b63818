package tigase.d.a.a.g.e;

// Stands in for jaxmpp's EscapeUtils (obfuscated tigase.d.a.a.g.e.b_2): b() unescapes XML entities.
public class b_2 {

    public static String b(String s) {
        return s == null ? null : s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
