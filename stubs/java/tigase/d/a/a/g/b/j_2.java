package tigase.d.a.a.g.b;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jxmpp.jid.impl.JidCreate;

import tigase.d.a.a.as;

// Stands in for jaxmpp's PingModule (obfuscated tigase.d.a.a.g.b.j_2): an XEP-0199 ping sent through
// Smack; a pong gives a_2.a(rtt), no answer a_2.a(), an error answer a_2.a(stanza, condition).
public class j_2 {
    public tigase.d.a.a.l ctx;

    /**
     * Blocks until answered or timed out; jaxmpp's ping returns and calls back later.
     */
    public void a(tigase.d.a.a.n jid, a_2 callback) throws tigase.d.a.a.d.a_2 {
        long start = System.currentTimeMillis();
        try {
            ctx.conn.createStanzaCollectorAndSend(new Ping(ctx.conn, JidCreate.from(jid.toString()))).nextResultOrThrow();
        } catch (SmackException.NoResponseException e) {
            callback.a();
            return;
        } catch (XMPPException.XMPPErrorException e) {
            callback.a(new tigase.d.a.a.g.c.e(e.getStanza()), new as.a_2(e.getStanzaError()));
            return;
        } catch (Exception e) {
            throw new tigase.d.a.a.d.a_2(e);
        }
        callback.a(System.currentTimeMillis() - start);
    }

    public abstract static class a_2 implements tigase.d.a.a.e_2 {

        @Override
        public void a(tigase.d.a.a.g.c.e stanza) throws tigase.d.a.a.d.a_2 {
        }

        protected abstract void a(long time);
    }
}
