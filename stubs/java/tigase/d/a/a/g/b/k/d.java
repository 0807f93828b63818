package tigase.d.a.a.g.b.k;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tigase.d.a.a.ao;
import tigase.d.a.a.f_2;

// Stands in for jaxmpp's MucModule (obfuscated tigase.d.a.a.g.b.k.d) on Smack's MultiUserChat: join
// (createOrJoin + makeInstant), leave, a private message, and the room events handed to the handlers
// registered on the event bus under each handler's a_2 class: group-chat messages with a body (i),
// message errors (g), occupants coming (n), leaving (o) and changing presence (m), and joining (t).
public class d {
    public tigase.d.a.a.l ctx;
    private final c rooms;

    public d(c rooms) {
        this.rooms = rooms;
    }

    /**
     * Joins room@domain with the nickname. The third argument (the app passes its account name) goes
     * to the room factory only: sent as a room password, Prosody would lock the room with the first
     * joiner's value and refuse everyone else.
     */
    public tigase.d.a.a.g.b.k.j a(String room, String domain, String password, String nickname) throws tigase.d.a.a.d.a_2 {
        rooms.a = ctx;
        final tigase.d.a.a.g.b.k.j r = rooms.b(f_2.a(room, domain), password, nickname, null);
        final ao session = ctx.session;
        try {
            EntityBareJid roomJid = JidCreate.entityBareFrom(room + "@" + domain);
            final Resourcepart nick = Resourcepart.from(nickname);
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(ctx.conn).getMultiUserChat(roomJid);
            r.muc = muc;
            ctx.conn.addAsyncStanzaListener(stanza -> {
                Message message = (Message) stanza;
                String from = message.getFrom().getResourceOrEmpty().toString();
                DelayInformation delay = DelayInformation.from(message);
                Date time = delay != null ? delay.getStamp() : new Date();
                tigase.d.a.a.g.c.c msg = new tigase.d.a.a.g.c.c(message);
                if (message.getType() == Message.Type.error) {
                    for (Object h : ctx.bus.handlers(g.a_2.class)) {
                        ((g) h).a(session, msg, r, from, time);
                    }
                } else if (message.getBody() != null && !message.getBody().isEmpty()) {
                    for (Object h : ctx.bus.handlers(i.a_2.class)) {
                        ((i) h).b(session, msg, r, from, time);
                    }
                }
            }, new AndFilter(FromMatchesFilter.create(roomJid), StanzaTypeFilter.MESSAGE));
            final Set<String> present = ConcurrentHashMap.newKeySet();
            muc.addParticipantListener(presence -> {
                String from = presence.getFrom().getResourceOrEmpty().toString();
                if (from.equals(nick.toString())) {
                    return;
                }
                tigase.d.a.a.g.b.k.h occupant = new tigase.d.a.a.g.b.k.h(from, presence.getFrom().toString());
                if (presence.getType() == Presence.Type.unavailable) {
                    present.remove(from);
                    for (Object h : ctx.bus.handlers(o.a_2.class)) {
                        ((o) h).a(session, r, occupant);
                    }
                } else if (present.add(from)) {
                    for (Object h : ctx.bus.handlers(n.a_2.class)) {
                        ((n) h).a(session, r, occupant, from, presence.getStatus());
                    }
                } else {
                    for (Object h : ctx.bus.handlers(m.a_2.class)) {
                        ((m) h).a(session, r, occupant, new tigase.d.a.a.g.c.d(presence));
                    }
                }
            });
            MultiUserChat.MucCreateConfigFormHandle created = muc.createOrJoin(muc.getEnterConfigurationBuilder(nick).build());
            if (created != null) {
                created.makeInstant();
            }
        } catch (Exception e) {
            throw new tigase.d.a.a.d.a_2(e);
        }
        for (Object h : ctx.bus.handlers(t.a_2.class)) {
            ((t) h).a(session, r, nickname, null);
        }
        return r;
    }

    /** Leaves the room (unavailable presence). */
    public void a(tigase.d.a.a.g.b.k.j room) throws tigase.d.a.a.d.a_2 {
        try {
            room.muc.leave();
        } catch (Exception e) {
            throw new tigase.d.a.a.d.a_2(e);
        }
    }

    /** Sends body to the user as a private chat message. */
    public void a(tigase.d.a.a.g.b.k.j room, tigase.d.a.a.n to, b_2 role, String body, tigase.d.a.a.e_2 callback) {
        // The room, role and callback arguments are never read here, and the callback is never
        // called. A send failure comes out as an unchecked IllegalStateException rather than the
        // checked a_2.
        try {
            Message message = new Message(JidCreate.from(to.toString()), Message.Type.chat);
            message.setBody(body);
            ctx.conn.sendStanza(message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** MessageError. */
    public interface g {
        void a(ao sessionObject, tigase.d.a.a.g.c.c message, tigase.d.a.a.g.b.k.j room, String nickname, Date timestamp);

        class a_2 {
        }
    }

    /** MucMessageReceived. */
    public interface i {
        void b(ao sessionObject, tigase.d.a.a.g.c.c message, tigase.d.a.a.g.b.k.j room, String nickname, Date timestamp);

        class a_2 {
        }
    }

    /** OccupantChangedPresence. */
    public interface m {
        void a(ao sessionObject, tigase.d.a.a.g.b.k.j room, tigase.d.a.a.g.b.k.h occupant, tigase.d.a.a.g.c.d presence);

        class a_2 {
        }
    }

    /** OccupantComes. */
    public interface n {
        void a(ao sessionObject, tigase.d.a.a.g.b.k.j room, tigase.d.a.a.g.b.k.h occupant, String nickname, String message);

        class a_2 {
        }
    }

    /** OccupantLeaved. */
    public interface o {
        void a(ao sessionObject, tigase.d.a.a.g.b.k.j room, tigase.d.a.a.g.b.k.h occupant);

        class a_2 {
        }
    }

    /** YouJoined. */
    public interface t {
        void a(ao sessionObject, tigase.d.a.a.g.b.k.j room, String nickname, b_2 role);

        class a_2 {
        }
    }

    /** The room-items callback of the discovery module. */
    public abstract static class j implements tigase.d.a.a.e_2 {

        @Override
        public void a(tigase.d.a.a.g.c.e stanza) throws tigase.d.a.a.d.a_2 {
        }

        public abstract void a(ArrayList<tigase.d.a.a.g.b.f.a_2.e> items);
    }
}
