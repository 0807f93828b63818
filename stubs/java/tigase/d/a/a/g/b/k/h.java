package tigase.d.a.a.g.b.k;

// Stands in for jaxmpp's Occupant (obfuscated tigase.d.a.a.g.b.k.h): a() its room JID, b() and e() its
// nickname (the app's nickname is a JSON ChatItem).
public class h {
    private final String nickname;
    private final String jid;

    h(String nickname, String jid) {
        this.nickname = nickname;
        this.jid = jid;
    }

    public String a() {
        return jid;
    }

    public String b() throws tigase.d.a.a.f.h {
        return nickname;
    }

    public String e() {
        return nickname;
    }
}
