package tigase.d.a.a;

// Stands in for jaxmpp's AsyncCallback (obfuscated tigase.d.a.a.e_2): a() timeout, a(stanza) success,
// a(stanza, condition) error.
public interface e_2 {

    void a() throws tigase.d.a.a.d.a_2;

    void a(tigase.d.a.a.g.c.e stanza) throws tigase.d.a.a.d.a_2;

    void a(tigase.d.a.a.g.c.e stanza, as.a_2 error) throws tigase.d.a.a.d.a_2;
}
