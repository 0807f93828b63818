package tigase.d.a.a.g.b.d;

// Stands in for the jaxmpp module the app registers as "discoverModule" (obfuscated
// tigase.d.a.a.g.b.d.e); Smack answers disco requests itself, so it does nothing.
public class e {
}
