package tigase.d.a.a.g.b.k;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.d.a.a.f_2;

// Stands in for jaxmpp's AbstractRoomsManager (obfuscated tigase.d.a.a.g.b.k.c): b(...) makes a room,
// a(room) registers it; a is the context (set by the MUC module), d the room id counter.
public abstract class c {
    protected tigase.d.a.a.l a;
    protected long d;
    final List<j> rooms = new CopyOnWriteArrayList<j>();

    public abstract j b(f_2 roomJid, String password, String nickname, String history);

    public void a(j room) {
        rooms.add(room);
    }
}
