package tigase.d.a.a.g.c;

// Stands in for jaxmpp's StanzaType (obfuscated tigase.d.a.a.g.c.f).
public enum f {
    groupchat
}
