package tigase.d.a.a;

import org.jivesoftware.smack.packet.StanzaError;

// Stands in for jaxmpp's XMPPException (obfuscated tigase.d.a.a.as); a_2 is its ErrorCondition, made
// from Smack's stanza error, with b() the legacy error code.
public class as {

    public static class a_2 {
        private final StanzaError.Condition condition;

        public a_2(StanzaError error) {
            condition = error == null ? StanzaError.Condition.undefined_condition : error.getCondition();
        }

        public int b() {
            switch (condition) {
            case not_authorized:
                return 401;
            case forbidden:
                return 403;
            case item_not_found:
                return 404;
            case conflict:
                return 409;
            case service_unavailable:
                return 503;
            // Unlisted conditions give 500 here; XEP-0086 maps bad-request to 400.
            default:
                return 500;
            }
        }
    }
}
