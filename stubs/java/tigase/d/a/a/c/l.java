package tigase.d.a.a.c;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Stands in for jaxmpp's EventBus (obfuscated tigase.d.a.a.c.l): handlers registered per event class,
// called by the stand-in modules when Smack reports the event.
public class l {
    private final Map<Class<?>, List<Object>> handlers = new ConcurrentHashMap<Class<?>, List<Object>>();

    public void a(Class<?> eventClass, Object handler) {
        handlers.computeIfAbsent(eventClass, k -> new CopyOnWriteArrayList<Object>()).add(handler);
    }

    public List<Object> handlers(Class<?> eventClass) {
        List<Object> list = handlers.get(eventClass);
        return list == null ? Collections.emptyList() : list;
    }
}
