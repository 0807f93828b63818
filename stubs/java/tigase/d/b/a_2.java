package tigase.d.b;

import tigase.d.a.a.f_2;

// Stands in for jaxmpp's ConnectionConfiguration (obfuscated tigase.d.b.a_2): the settings
// tigase.d.b.i turns into Smack's XMPPTCPConnectionConfiguration.
public class a_2 {
    String server;
    int port = 5222;
    f_2 user;
    String password;
    boolean tlsDisabled;

    /** Connection type; only the plain socket exists. */
    public void a(a_3 type) {
    }

    /** Disables TLS. */
    public void a(boolean disableTls) {
        tlsDisabled = disableTls;
    }

    /** SASL is always used. */
    public void b(boolean useSasl) {
    }

    public void f(String server) {
        this.server = server;
    }

    public void a(int port) {
        this.port = port;
    }

    public void a(f_2 user) {
        this.user = user;
    }

    public void d(String password) {
        this.password = password;
    }

    public enum a_3 {
        socket
    }
}
