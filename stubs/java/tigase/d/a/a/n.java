package tigase.d.a.a;

// Stands in for jaxmpp's JID (obfuscated tigase.d.a.a.n); the app only builds bare ones.
public class n {
    private final f_2 bare;

    private n(f_2 bare) {
        this.bare = bare;
    }

    public static n a(String local, String domain) {
        return new n(f_2.a(local, domain));
    }

    public static n a(f_2 bare) {
        return new n(bare);
    }

    @Override
    public String toString() {
        return bare.toString();
    }
}
