package tigase.d.a.a.g.b.b;

// Stands in for jaxmpp's SaslModule (obfuscated tigase.d.a.a.g.b.b.m); d is its SaslError, named as
// Smack's SASLError.
public class m {

    public enum d {
        aborted, account_disabled, credentials_expired, encryption_required, incorrect_encoding,
        invalid_authzid, invalid_mechanism, malformed_request, mechanism_too_weak, not_authorized,
        temporary_auth_failure
    }
}
