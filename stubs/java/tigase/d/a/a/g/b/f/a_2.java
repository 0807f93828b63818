package tigase.d.a.a.g.b.f;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverItems;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import java.util.ArrayList;

import tigase.d.a.a.as;

// Stands in for jaxmpp's DiscoveryModule (obfuscated tigase.d.a.a.g.b.f.a_2): a(jid, cb) lists the
// items of a JID; for a joined room these are its occupants (name = nickname), from Smack's MUC,
// otherwise disco#items. The list goes to the room-items callback tigase.d.a.a.g.b.k.d.j.
public class a_2 {
    public tigase.d.a.a.l ctx;

    /**
     * Blocks on Smack's request; jaxmpp's discovery returns at once and calls back later.
     */
    public void a(tigase.d.a.a.n jid, tigase.d.a.a.e_2 callback) throws tigase.d.a.a.f.h, tigase.d.a.a.d.a_2 {
        ArrayList<e> items = new ArrayList<e>();
        try {
            Jid target = JidCreate.from(jid.toString());
            EntityBareJid room = target.asEntityBareJidIfPossible();
            MultiUserChat muc = room == null ? null : MultiUserChatManager.getInstanceFor(ctx.conn).getMultiUserChat(room);
            if (muc != null && muc.isJoined()) {
                for (EntityFullJid occupant : muc.getOccupants()) {
                    items.add(new e(occupant.getResourcepart().toString()));
                }
            } else {
                for (DiscoverItems.Item item : ServiceDiscoveryManager.getInstanceFor(ctx.conn).discoverItems(target).getItems()) {
                    items.add(new e(item.getName() != null ? item.getName() : item.getEntityID().getResourceOrEmpty().toString()));
                }
            }
        } catch (XmppStringprepException e) {
            throw new tigase.d.a.a.f.h(e);
        } catch (SmackException.NoResponseException e) {
            callback.a();
            return;
        } catch (XMPPException.XMPPErrorException e) {
            callback.a(new tigase.d.a.a.g.c.e(e.getStanza()), new as.a_2(e.getStanzaError()));
            return;
        } catch (Exception e) {
            throw new tigase.d.a.a.d.a_2(e);
        }
        ((tigase.d.a.a.g.b.k.d.j) callback).a(items);
    }

    /** Item: e() is its name. */
    public static class e {
        private final String name;

        public e(String name) {
            this.name = name;
        }

        public String e() {
            return name;
        }
    }
}
