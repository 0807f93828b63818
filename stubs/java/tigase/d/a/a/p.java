package tigase.d.a.a;

// Stands in for jaxmpp's Connector (obfuscated tigase.d.a.a.p): b_2 is its DisconnectedHandler, whose
// event class b_2.a_2 the handler is registered under; called when the Smack connection closes.
public interface p {

    interface b_2 {

        void b(ao sessionObject);

        class a_2 {
        }
    }
}
