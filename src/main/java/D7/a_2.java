package D7;

import C7.I_2;

import J8.Function0;
import J8.Function2;

import K8.Intrinsics;
import K8.Lambda;

import L8.KMappedMarker;

import Q8.RangesKt;

import S8.SequencesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v8.Lazy;
import v8.LazyKt;
import v8.LazyThreadSafetyMode;

import w8.CollectionsKt;
import w8.IntIterator;

/**
 * Read-only view of e_2 headers through I_2, addressed by header index.
 */
public final class a_2 implements I_2 {
    private final e_2 c;
    private final Lazy d;

    public a_2(e_2 headers) {
        Intrinsics.f(headers, "headers");
        c = headers;
        // Collects the header names on first access.
        final class _c extends Lambda implements Function0 {
            _c() {
                super(0);
            }

            @Override
            public final LinkedHashSet invoke() {
                // The set is sized from the header count and keeps first-seen order. Repeated
                // header names collapse into one entry.
                LinkedHashSet set = new LinkedHashSet<>(a_2.f(a_2.this).e());
                a_2 outer = a_2.this;
                int size = a_2.f(outer).e();
                for (int i = 0; i < size; i++) {
                    set.add(a_2.f(outer).f(i).toString());
                }
                return set;
            }
        }
        // NONE means the name set is computed without synchronisation, so concurrent first access
        // may build it more than once.
        d = LazyKt.lazy(LazyThreadSafetyMode.NONE, new _c());
    }

    public static final e_2 f(a_2 instance) {
        return instance.c;
    }

    private final Set g() {
        return (Set) d.getValue();
    }

    @Override
    public Set a() {
        Iterable iterable = RangesKt.r(0, c.e());
        Collection collection = new ArrayList<>(CollectionsKt.t(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).a();
            // One entry per header index with a single value each, so a repeated name yields
            // several entries.
            collection.add(new a_3(index));
        }
        return CollectionsKt.v0(collection);
    }

    @Override
    public List b(String name) {
        Intrinsics.f(name, "name");
        List list = SequencesKt.r(SequencesKt.p(c.d(name), a_2$b.v));
        // Returns null rather than an empty list when the name has no values.
        return !!((Collection) list).isEmpty() ? null : list;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public boolean contains(String name) {
        return I_2.b_2.a(this, name);
    }

    @Override
    public String d(String name) {
        Intrinsics.f(name, "name");
        CharSequence sequence = c.c(name);
        return sequence != null ? sequence.toString() : null;
    }

    @Override
    public void e(Function2 body) {
        I_2.b_2.b(this, body);
    }

    @Override
    public Set names() {
        return g();
    }

    private final class a_3 implements Map.Entry, KMappedMarker {
        private final int u;

        public a_3(int u) {
            this.u = u;
        }

        @Override
        public String getKey() {
            return a_2.f(a_2.this).f(u).toString();
        }

        @Override
        public List getValue() {
            return CollectionsKt.e(a_2.f(a_2.this).i(u).toString());
        }

        @Override
        public Object setValue(Object value) {
            // Entries are read-only and always reject modification.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
