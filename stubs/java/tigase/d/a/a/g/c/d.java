package tigase.d.a.a.g.c;

import org.jivesoftware.smack.packet.Presence;

// Stands in for jaxmpp's Presence (obfuscated tigase.d.a.a.g.c.d) on a Smack Presence.
public class d extends e {

    public d(Presence presence) {
        super(presence);
    }
}
