package tigase.d.a.a.f;

// Stands in for jaxmpp's XMLException (obfuscated tigase.d.a.a.f.h).
public class h extends tigase.d.a.a.d.a_2 {

    public h(Throwable cause) {
        super(cause);
    }
}
