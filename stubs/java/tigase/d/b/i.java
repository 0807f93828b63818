package tigase.d.b;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.sasl.SASLError;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.d.a.a.ao;
import tigase.d.a.a.g.b.b.m;
import tigase.d.a.a.p;

// Stands in for jaxmpp's Jaxmpp (obfuscated tigase.d.b.i) on Smack's XMPPTCPConnection: b(false) logs
// in with SASL (AuthStart / AuthSuccess / AuthFailed to the auth module's handlers), b() disconnects,
// g() is its own modules manager (a(module) registers one), b(Class) gets or makes a module.
public class i {
    private final a_2 config = new a_2();
    private final tigase.d.a.a.l ctx = new tigase.d.a.a.l();
    private final List<Object> modules = new CopyOnWriteArrayList<Object>();

    /** onException: nothing by default. */
    protected void a(tigase.d.a.a.d.a_2 e) throws tigase.d.a.a.d.a_2 {
    }

    public a_2 t() {
        return config;
    }

    public i g() {
        return this;
    }

    public void a(Object module) {
        modules.add(module);
        if (module instanceof tigase.d.a.a.g.b.j_2) {
            ((tigase.d.a.a.g.b.j_2) module).ctx = ctx;
        } else if (module instanceof tigase.d.a.a.g.b.f.a_2) {
            ((tigase.d.a.a.g.b.f.a_2) module).ctx = ctx;
        } else if (module instanceof tigase.d.a.a.g.b.k.d) {
            ((tigase.d.a.a.g.b.k.d) module).ctx = ctx;
        }
    }

    public <T> T b(Class<T> type) {
        for (Object module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        // Unlike jaxmpp's getModule, which gives null for a module that was never registered, this
        // stub builds one with its no-argument constructor and registers it.
        try {
            T module = type.newInstance();
            a(module);
            return module;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public tigase.d.a.a.c.l f() {
        return ctx.bus;
    }

    public boolean k() {
        return ctx.conn != null && ctx.conn.isConnected() && ctx.conn.isAuthenticated();
    }

    /** Connects and logs in. */
    public void b(boolean sync) throws tigase.d.a.a.d.a_2 {
        // The sync flag is ignored: this stub connects and logs in on the calling thread and
        // returns only after the auth handlers have run, whereas jaxmpp's login(false) returns
        // before the connection is up.
        tigase.d.a.a.g.b.b.a_2 auth = b(tigase.d.a.a.g.b.b.a_2.class);
        ao session = ctx.session;
        session.user = config.user;
        try {
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(config.user.domain)
                    .setHostAddressByNameOrIp(config.server)
                    .setPort(config.port)
                    .setUsernameAndPassword(config.user.local, config.password);
            if (config.tlsDisabled) {
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            }
            ctx.conn = new XMPPTCPConnection(builder.build());
            ctx.conn.addConnectionListener(new ConnectionListener() {
                @Override
                public void connectionClosed() {
                    for (Object h : ctx.bus.handlers(p.b_2.a_2.class)) {
                        ((p.b_2) h).b(session);
                    }
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    try {
                        a(new tigase.d.a.a.d.a_2(e));
                    } catch (tigase.d.a.a.d.a_2 ignored) {
                    }
                    connectionClosed();
                }
            });
            ctx.conn.connect();
            for (tigase.d.a.a.g.b.b.a_2.b_2 h : auth.started) {
                h.c(session);
            }
            ctx.conn.login();
        } catch (SASLErrorException e) {
            ctx.conn.disconnect();
            SASLError error = e.getSASLFailure().getSASLError();
            for (tigase.d.a.a.g.b.b.a_2.a_3 h : auth.failed) {
                h.a(session, error == null ? m.d.not_authorized : m.d.valueOf(error.name()));
            }
            return;
        } catch (Exception e) {
            throw new tigase.d.a.a.d.a_2(e);
        }
        for (tigase.d.a.a.g.b.b.a_2.c h : auth.succeeded) {
            h.a(session);
        }
    }

    /** Disconnects. */
    public void b() throws tigase.d.a.a.d.a_2 {
        if (ctx.conn != null) {
            ctx.conn.disconnect();
        }
    }
}
