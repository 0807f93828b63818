package tigase.d.a.a;

// Stands in for jaxmpp's SessionObject (obfuscated tigase.d.a.a.ao): c() is the user's bare JID.
public class ao {
    public f_2 user;

    public f_2 c() {
        return user;
    }
}
