package tigase.d.a.a.f;

// Stands in for jaxmpp's Element (obfuscated tigase.d.a.a.f.c): h() is its text value.
public interface c {

    String h();
}
