package tigase.d.a.a.d;

// Stands in for jaxmpp's JaxmppException (obfuscated tigase.d.a.a.d.a_2), the XMPP client's checked
// exception; here it carries the Smack failure underneath.
public class a_2 extends Exception {

    public a_2(Throwable cause) {
        super(cause);
    }
}
