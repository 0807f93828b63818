package tigase.d.a.a.f;

// Stands in for jaxmpp's ElementFactory (obfuscated tigase.d.a.a.f.f): a(name) creates an empty element.
public class f {

    public static c a(String name) {
        return () -> null;
    }
}
