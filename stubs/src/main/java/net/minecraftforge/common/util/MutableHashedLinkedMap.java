// Stand-in for Forge (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraftforge.common.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** An insertion-ordered map whose iterator removes entries. */
public class MutableHashedLinkedMap<K, V> extends LinkedHashMap<K, V> implements Iterable<Map.Entry<K, V>> {
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return entrySet().iterator();
    }
}
