package tigase.d.a.a.g.c;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jxmpp.jid.impl.JidCreate;

// Stands in for jaxmpp's Message (obfuscated tigase.d.a.a.g.c.c) on a Smack Message.
public class c extends e {

    protected c(tigase.d.a.a.f.c element) throws tigase.d.a.a.f.h {
        super(new Message());
    }

    public c(Message message) {
        super(message);
    }

    /** The body, or null. */
    public String a_() throws tigase.d.a.a.f.h {
        return ((Message) stanza).getBody();
    }

    public void b(tigase.d.a.a.n to) throws tigase.d.a.a.f.h {
        try {
            stanza.setTo(JidCreate.from(to.toString()));
        } catch (Exception e) {
            throw new tigase.d.a.a.f.h(e);
        }
    }

    public void b(f type) {
        ((Message) stanza).setType(Message.Type.valueOf(type.name()));
    }

    public void i(String body) {
        ((Message) stanza).setBody(body);
    }

    /** The fork's extension: a ysx:body element with the target and the text. */
    public void d(String to, String ext) throws tigase.d.a.a.f.h {
        stanza.addExtension(StandardExtensionElement.builder("ysx", "ysx:body")
                .addAttribute("to", to).setText(ext).build());
    }

    /** The first child element of that name, or null. */
    public tigase.d.a.a.f.c d(String name) {
        for (ExtensionElement child : stanza.getExtensions()) {
            if (child.getElementName().equals(name) && child instanceof StandardExtensionElement) {
                return ((StandardExtensionElement) child)::getText;
            }
        }
        return null;
    }
}
