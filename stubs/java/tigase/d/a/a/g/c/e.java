package tigase.d.a.a.g.c;

import org.jivesoftware.smack.packet.Stanza;

// Stands in for jaxmpp's Stanza (obfuscated tigase.d.a.a.g.c.e): wraps the Smack stanza.
public class e implements tigase.d.a.a.f.c {
    public final Stanza stanza;

    public e(Stanza stanza) {
        this.stanza = stanza;
    }

    public String a() {
        return stanza.toXML().toString();
    }

    @Override
    public String h() {
        return null;
    }
}
