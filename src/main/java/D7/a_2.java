/*
 * Presents a ktor CIO HttpHeadersMap through the read-only Headers interface. Names and values are
 * converted from CharSequence to String on every read, and nothing is copied up front. The set of
 * names is built lazily on the first names() call and then cached. Entries are index-based views
 * over the same map, with one view per stored header. getAll instead gathers every value stored
 * under a name.
 */
package D7;

import io.ktor.http.Headers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.ranges.RangesKt;

import kotlin.sequences.SequencesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

public final class a_2 implements Headers {
    private final io.ktor.http.cio.HttpHeadersMap c;
    /**
     * Lazy set of header names, in index order. Duplicate names collapse to one, so its size can
     * be smaller than the map's size.
     */
    private final Lazy d;

    public a_2(io.ktor.http.cio.HttpHeadersMap headers) {
        Intrinsics.checkNotNullParameter(headers, "headers");
        c = headers;
        // Collects the header names on first access.
        final class _c extends Lambda implements Function0 {
            _c() {
                super(0);
            }

            @Override
            public final LinkedHashSet invoke() {
                LinkedHashSet set = new LinkedHashSet<>(a_2.f(a_2.this).getSize());
                a_2 outer = a_2.this;
                int size = a_2.f(outer).getSize();
                for (int i = 0; i < size; i++) {
                    set.add(a_2.f(outer).nameAt(i).toString());
                }
                return set;
            }
        }
        // NONE mode takes no lock, so concurrent first calls to names() may each build the set.
        d = LazyKt.lazy(LazyThreadSafetyMode.NONE, new _c());
    }

    /**
     * Static accessor the inner lambda and the entry class use to reach the wrapped map.
     */
    public static final io.ktor.http.cio.HttpHeadersMap f(a_2 instance) {
        return instance.c;
    }

    private final Set g() {
        return (Set) d.getValue();
    }

    @Override
    public Set entries() {
        // Creates one entry for each index from 0 to size minus 1. A name sent twice gives two
        // entries with one value each. Both are kept because the entries use identity equality.
        Iterable iterable = RangesKt.until(0, c.getSize());
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            collection.add(new a_3(index));
        }
        return CollectionsKt.toSet(collection);
    }

    @Override
    public List getAll(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        List list = SequencesKt.toList(SequencesKt.map(c.getAll(name), a_2$b.v));
        // An empty result is returned as null, not as an empty list.
        return !!((Collection) list).isEmpty() ? null : list;
    }

    @Override
    public boolean getCaseInsensitiveName() {
        return true;
    }

    @Override
    public boolean contains(String name) {
        return Headers.DefaultImpls.contains(this, name);
    }

    @Override
    public String get(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        CharSequence sequence = c.get(name);
        // Returns null when the map has no header with this name.
        return sequence != null ? sequence.toString() : null;
    }

    @Override
    public void forEach(Function2 body) {
        Headers.DefaultImpls.forEach(this, body);
    }

    @Override
    public Set names() {
        return g();
    }

    /**
     * Read-only entry bound to index u. The key and value are re-read from the map on each call.
     */
    private final class a_3 implements Map.Entry, KMappedMarker {
        private final int u;

        public a_3(int u) {
            this.u = u;
        }

        @Override
        public String getKey() {
            return a_2.f(a_2.this).nameAt(u).toString();
        }

        @Override
        public List getValue() {
            // Holds only the value at this index, not every value that shares the name.
            return CollectionsKt.listOf(a_2.f(a_2.this).valueAt(u).toString());
        }

        @Override
        public Object setValue(Object value) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
