/*
 * Selects the converter best suited to a class from a fixed array and remembers the choice per
 * class. On a cache miss, getConverter calls findConverter, which narrows copies of the registry
 * through withoutIndex until one candidate remains. It then publishes a copied or doubled cache
 * table. Narrowing never changes this registry's array, because withoutIndex always builds a new
 * registry.
 */
package com.example;

public class ConverterRegistry {
    public final o8b[] converters;
    public CacheEntry[] cache;

    public ConverterRegistry(o8b[] converters) {
        this.converters = converters;
        this.cache = new CacheEntry[16];
    }

    /**
     * The first pass walks from the last converter down and returns the first whose c() is exactly
     * cls. It drops any converter with a null type or a type that is not a supertype of cls;
     * walking downward keeps the lower indices valid after each removal.
     */
    public static o8b findConverter(ConverterRegistry registry, Class<?> cls) {
        int length = registry.converters.length;
        int count = length;
        while (true) {
            length--;
            if (length < 0) {
                break;
            }
            o8b converter = registry.converters[length];
            Class<?> handledType = converter.c();
            if (handledType == cls) {
                return converter;
            }
            if (handledType != null && (cls == null || handledType.isAssignableFrom(cls))) {
            } else {
                registry = registry.withoutIndex(length, null);
                count = registry.converters.length;
            }
        }
        // A null cls gives null here unless some converter's c() was also null and matched exactly
        // above.
        if (cls == null || count == 0) {
            return null;
        }
        if (count == 1) {
            return registry.converters[0];
        }
        // The second pass drops each converter whose type is a supertype of another survivor's.
        // For ArrayList with Object, List and Collection left, Collection's turn removes Object,
        // then List's turn removes Collection, leaving List.
        int remainingCount = count;
        for (int j = count - 1; j >= 0; j--) {
            Class<?> superClass = registry.converters[j].c();
            for (int k = remainingCount - 1; k >= 0; k--) {
                if (k != j && registry.converters[k].c().isAssignableFrom(superClass)) {
                    registry = registry.withoutIndex(k, null);
                    remainingCount = registry.converters.length;
                    j = remainingCount - 1;
                }
            }
        }
        if (remainingCount == 1) {
            return registry.converters[0];
        }
        // Reached when the survivors are unrelated, such as two interfaces both implemented by
        // cls; the message lists each converter class with its handled type.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Unable to find best converter for type \"");
        stringBuilder.append(cls.getName());
        stringBuilder.append("\" from remaining set: ");
        int i = 0;
        while (i < remainingCount) {
            o8b converter = registry.converters[i];
            Class<?> handledType = converter.c();
            stringBuilder.append(converter.getClass().getName());
            stringBuilder.append('[');
            stringBuilder.append(handledType != null ? handledType.getName() : null);
            stringBuilder.append("], ");
            i++;
        }
        throw new IllegalStateException(stringBuilder.toString());
    }

    /**
     * Returns a new registry without index i and with a fresh cache; when removed is non-null, its
     * first slot receives the dropped converter.
     */
    public ConverterRegistry withoutIndex(int i, o8b[] removed) {
        o8b[] current = this.converters;
        int length = current.length;
        if (i >= length) {
            throw new IndexOutOfBoundsException();
        }
        if (removed != null) {
            removed[0] = current[i];
        }
        o8b[] remaining = new o8b[(length - 1)];
        int next = 0;
        for (int i2 = 0; i2 < length; i2++) {
            if (i2 != i) {
                remaining[next] = current[i2];
                next++;
            }
        }
        return new ConverterRegistry(remaining);
    }

    public o8b getConverter(Class<?> cls) {
        boolean wraparound;
        int i;
        CacheEntry[] table = this.cache;
        int length = table.length;
        if (cls == null) {
            wraparound = true;
            i = 0;
        } else {
            // The mask needs a power-of-two length, which 16 and each doubling keep; for example,
            // a hash of 0x25 in 16 slots starts probing at slot 5, and null starts at slot 0.
            i = cls.hashCode() & (length - 1);
            wraparound = false;
        }
        while (true) {
            if (!wraparound) {
                CacheEntry entry = table[i];
                // An empty slot ends the probe as a miss and leaves i on the slot for the new
                // entry; probing wraps from the end back to slot 0.
                if (entry == null) {
                    break;
                } else if (entry.type == cls) {
                    return entry.converter;
                } else {
                    i++;
                    if (i < length) {
                        wraparound = false;
                    } else {
                        wraparound = true;
                    }
                }
            } else {
                i = 0;
                wraparound = false;
            }
        }
        // A null result is cached too, so later lookups for cls skip the search; an exception from
        // findConverter caches nothing.
        o8b found = findConverter(this, cls);
        CacheEntry newEntry = new CacheEntry(cls, found);
        // The live table is never written; a modified copy replaces it through a single field
        // assignment.
        CacheEntry[] updated = (CacheEntry[]) table.clone();
        updated[i] = newEntry;
        // keep the copied table while it still has a free slot
        for (int i2 = 0; i2 < length; i2++) {
            if (updated[i2] == null) {
                this.cache = updated;
                return found;
            }
        }
        // Reached only when the copy is full, so every moved entry is non-null. Rehashing into
        // twice as many slots leaves free ones, which lets the probe loop above always end.
        int newLength = length << 1;
        CacheEntry[] grown = new CacheEntry[newLength];
        for (int i3 = 0; i3 < length; i3++) {
            CacheEntry moved = updated[i3];
            Class<?> movedType = moved.type;
            boolean wrap = true;
            int slot = 0;
            if (movedType == null) {
                wrap = true;
            } else {
                slot = movedType.hashCode() & (newLength - 1);
                wrap = false;
            }
            while (true) {
                if (!wrap) {
                    if (grown[slot] == null) {
                        break;
                    }
                    slot++;
                    if (slot < newLength) {
                        wrap = false;
                    } else {
                        wrap = true;
                    }
                } else {
                    slot = 0;
                    wrap = false;
                }
            }
            grown[slot] = moved;
        }
        this.cache = grown;
        return found;
    }

    public int size() {
        return this.converters.length;
    }


    public static class CacheEntry {
        public final o8b converter;
        public final Class<?> type;

        public CacheEntry(Class<?> type, o8b converter) {
            this.type = type;
            this.converter = converter;
        }
    }
}
