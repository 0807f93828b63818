package tigase.d.a.a;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

// Stands in for jaxmpp's Context (obfuscated tigase.d.a.a.l): the session, event bus and Smack
// connection the modules share. It is its own packet writer: e().a(element) sends a stanza.
public class l {
    public final ao session = new ao();
    public final tigase.d.a.a.c.l bus = new tigase.d.a.a.c.l();
    public volatile XMPPTCPConnection conn;

    public l e() {
        return this;
    }

    public void a(tigase.d.a.a.f.c element) throws tigase.d.a.a.d.a_2 {
        try {
            conn.sendStanza(((tigase.d.a.a.g.c.e) element).stanza);
        } catch (Exception e) {
            throw new tigase.d.a.a.d.a_2(e);
        }
    }
}
