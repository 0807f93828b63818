package tigase.d.a.a.g.b.k;

import org.jivesoftware.smackx.muc.MultiUserChat;

import tigase.d.a.a.f_2;

// Stands in for jaxmpp's Room (obfuscated tigase.d.a.a.g.b.k.j): a(body) sends a group-chat message
// through the Smack MultiUserChat the MUC module joined.
public class j {
    final long id;
    final tigase.d.a.a.l context;
    final f_2 roomJid;
    String nickname;
    String history;
    MultiUserChat muc;

    public j(long id, tigase.d.a.a.l context, f_2 roomJid, String nickname) {
        this.id = id;
        this.context = context;
        this.roomJid = roomJid;
        this.nickname = nickname;
    }

    public void a(String body) throws tigase.d.a.a.f.h, tigase.d.a.a.d.a_2 {
        try {
            muc.sendMessage(body);
        } catch (Exception e) {
            throw new tigase.d.a.a.d.a_2(e);
        }
    }

    public void b(String history) {
        this.history = history;
    }

    public void c(String nickname) {
        this.nickname = nickname;
    }
}
