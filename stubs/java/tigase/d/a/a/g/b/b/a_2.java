package tigase.d.a.a.g.b.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.d.a.a.ao;

// Stands in for jaxmpp's AuthModule (obfuscated tigase.d.a.a.g.b.b.a_2): keeps the AuthFailed (a_3),
// AuthStart (b_2) and AuthSuccess (c) handlers, which tigase.d.b.i calls around Smack's SASL login.
public class a_2 {
    public final List<a_3> failed = new CopyOnWriteArrayList<a_3>();
    public final List<b_2> started = new CopyOnWriteArrayList<b_2>();
    public final List<c> succeeded = new CopyOnWriteArrayList<c>();

    public void a(a_3 handler) {
        failed.add(handler);
    }

    public void a(b_2 handler) {
        started.add(handler);
    }

    public void a(c handler) {
        succeeded.add(handler);
    }

    public interface a_3 {
        void a(ao sessionObject, m.d error) throws tigase.d.a.a.d.a_2;
    }

    public interface b_2 {
        void c(ao sessionObject);
    }

    public interface c {
        void a(ao sessionObject) throws tigase.d.a.a.d.a_2;
    }
}
