package tigase.d.a.a;

// Stands in for jaxmpp's BareJID (obfuscated tigase.d.a.a.f_2): local@domain.
public class f_2 {
    public final String local;
    public final String domain;

    private f_2(String local, String domain) {
        this.local = local;
        this.domain = domain;
    }

    public static f_2 a(String local, String domain) {
        return new f_2(local, domain);
    }

    @Override
    public String toString() {
        return local == null ? domain : local + "@" + domain;
    }
}
