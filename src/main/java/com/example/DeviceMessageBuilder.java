/*
 * Builds a DeviceMessage by changing the wrapped instance through DeviceMessage's static setters,
 * clearers and list adders. Every mutator first checks isBuilt; if it is set, ensureMutable runs
 * and the flag is cleared before the change, and all mutators except setPath return this for
 * chaining. Getters read the instance directly without that check. List fields (items, entries,
 * ids) are changed by position, appended, inserted, bulk-added or cleared, and list getters return
 * unmodifiable views.
 */
package com.example;

import java.util.Collections;
import java.util.List;

public final class DeviceMessageBuilder extends GeneratedMessageLite.Builder<DeviceMessage, DeviceMessageBuilder> implements DeviceMessageOrBuilder {
    /**
     * Seeds the superclass with DeviceMessage's shared default instance.
     */
    public DeviceMessageBuilder() {
        super(DeviceMessage.getDefaultInstance());
    }

    /**
     * The marker argument is ignored; this behaves exactly like the no-argument constructor.
     */
    public DeviceMessageBuilder(ConstructorMarker marker) {
        super(DeviceMessage.getDefaultInstance());
    }

    /**
     * Reads straight from the current instance, so it reflects setters already applied before any
     * build; readers skip the isBuilt check because they change nothing.
     */
    public final String getName() {
        return ((DeviceMessage) this.instance).getName();
    }

    /**
     * Replaces the item at index i instead of inserting; how an index outside the list is handled
     * is left to DeviceMessage.setItemAt.
     */
    public final DeviceMessageBuilder setItemAt(int i, ItemMessage item) {
        // Guard used before each mutation: after a build, ensureMutable is called and the flag
        // cleared, so the mutators that follow in the same chain skip the call.
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setItemAt((DeviceMessage) this.instance, i, item);
        return this;
    }

    /**
     * Adds to the items list, where setItemAt overwrites an existing position instead.
     */
    public final DeviceMessageBuilder addItem(ItemMessage item) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.addItem((DeviceMessage) this.instance, item);
        return this;
    }

    public final DeviceMessageBuilder setTitle(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setTitle((DeviceMessage) this.instance, str);
        return this;
    }

    /**
     * The item builder is turned into a message with build() and added like addItem; the cast
     * requires build() to yield an ItemMessage.
     */
    public final DeviceMessageBuilder addItemBuilder(ItemMessageBuilder itemBuilder) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.addItem((DeviceMessage) this.instance, (ItemMessage) itemBuilder.build());
        return this;
    }

    public final DeviceMessageBuilder setLabel(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setLabel((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder setCount(int i) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setCount((DeviceMessage) this.instance, i);
        return this;
    }

    public final DeviceMessageBuilder setTimestamp(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setTimestamp((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setDuration(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setDuration((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setCode(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setCode((DeviceMessage) this.instance, j);
        return this;
    }

    /**
     * Returns the timestamp the instance holds now, including one from a setTimestamp call not yet
     * followed by build.
     */
    public final long getTimestamp() {
        return ((DeviceMessage) this.instance).getTimestamp();
    }

    public final DeviceMessageBuilder setSource(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setSource((DeviceMessage) this.instance, str);
        return this;
    }

    /**
     * Clearing goes through DeviceMessage.clearFlags rather than setFlags with a chosen value, so
     * the reset value is whatever DeviceMessage defines.
     */
    public final DeviceMessageBuilder clearFlags() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearFlags((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setOffset(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setOffset((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setEnabled(boolean z) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setEnabled((DeviceMessage) this.instance, z);
        return this;
    }

    public final long getDuration() {
        return ((DeviceMessage) this.instance).getDuration();
    }

    public final DeviceMessageBuilder clearEnabled() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearEnabled((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setLimit(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setLimit((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setAddress(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setAddress((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder setPriority(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setPriority((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder clearLabel() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearLabel((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder clearCount() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearCount((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setSize(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setSize((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setRetryDelay(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setRetryDelay((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setType(int i) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setType((DeviceMessage) this.instance, i);
        return this;
    }

    public final DeviceMessageBuilder clearItems() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearItems((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setUnit(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setUnit((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder clearTitle() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearTitle((DeviceMessage) this.instance);
        return this;
    }

    public final String getTitle() {
        return ((DeviceMessage) this.instance).getTitle();
    }

    public final DeviceMessageBuilder setVersion(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setVersion((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder setActive(boolean z) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setActive((DeviceMessage) this.instance, z);
        return this;
    }

    /**
     * Bulk-adds EntryMessage values; addAllEntriesList is the variant that takes ConfigMessage
     * values.
     */
    public final DeviceMessageBuilder addAllEntries(Iterable<? extends EntryMessage> iterable) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.addAllEntries((DeviceMessage) this.instance, iterable);
        return this;
    }

    public final DeviceMessageBuilder clearActive() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearActive((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setState(int i) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setState((DeviceMessage) this.instance, i);
        return this;
    }

    public final DeviceMessageBuilder setHost(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setHost((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder setPort(int i) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setPort((DeviceMessage) this.instance, i);
        return this;
    }

    public final DeviceMessageBuilder clearHost() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearHost((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setBytes(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setBytes((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setPackets(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setPackets((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setPath(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        // Not supported: always throws.
        DeviceMessage message = (DeviceMessage) this.instance;
        int pathFieldNumber = DeviceMessage.PATH_FIELD_NUMBER;
        throw null;
    }

    public final DeviceMessageBuilder clearPath() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearPath((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setFlags(int i) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setFlags((DeviceMessage) this.instance, i);
        return this;
    }

    public final DeviceMessageBuilder setKey(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setKey((DeviceMessage) this.instance, str);
        return this;
    }

    /**
     * Passes the whole iterable to DeviceMessage.addAllIds in one call rather than adding ids one
     * at a time.
     */
    public final DeviceMessageBuilder addAllIds(Iterable<? extends Integer> iterable) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.addAllIds((DeviceMessage) this.instance, iterable);
        return this;
    }

    public final DeviceMessageBuilder setStart(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setStart((DeviceMessage) this.instance, j);
        return this;
    }

    public final DeviceMessageBuilder setEnd(long j) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setEnd((DeviceMessage) this.instance, j);
        return this;
    }

    public final String getKey() {
        return ((DeviceMessage) this.instance).getKey();
    }

    public final DeviceMessageBuilder setNote(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setNote((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder setOwner(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setOwner((DeviceMessage) this.instance, str);
        return this;
    }

    /**
     * Wrapped with Collections.unmodifiableList, so add, set or remove on the returned list throws
     * UnsupportedOperationException; changes must go through the builder's entry methods.
     */
    public final List<ConfigMessage> getEntriesList() {
        return Collections.unmodifiableList(((DeviceMessage) this.instance).getEntriesList());
    }

    public final int getEntriesCount() {
        return ((DeviceMessage) this.instance).getEntriesCount();
    }

    /**
     * How an out-of-range index is handled is left to DeviceMessage.getEntry.
     */
    public final ConfigMessage getEntry(int i) {
        return ((DeviceMessage) this.instance).getEntry(i);
    }

    public final DeviceMessageBuilder setPlatform(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setPlatform((DeviceMessage) this.instance, str);
        return this;
    }

    /**
     * Builds configBuilder first and passes the result with position i to
     * DeviceMessage.insertEntry, while addEntry passes no position.
     */
    public final DeviceMessageBuilder insertEntry(int i, ConfigBuilder configBuilder) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.insertEntry((DeviceMessage) this.instance, i, (ConfigMessage) configBuilder.build());
        return this;
    }

    public final DeviceMessageBuilder addEntry(ConfigBuilder configBuilder) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.addEntry((DeviceMessage) this.instance, (ConfigMessage) configBuilder.build());
        return this;
    }

    public final DeviceMessageBuilder setModel(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setModel((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder setSerial(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setSerial((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder addAllEntriesList(Iterable<? extends ConfigMessage> iterable) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.addAllEntriesList((DeviceMessage) this.instance, iterable);
        return this;
    }

    public final DeviceMessageBuilder clearEntries() {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.clearEntries((DeviceMessage) this.instance);
        return this;
    }

    public final DeviceMessageBuilder setBrand(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setBrand((DeviceMessage) this.instance, str);
        return this;
    }

    public final DeviceMessageBuilder setIndex(int i) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setIndex((DeviceMessage) this.instance, i);
        return this;
    }

    /**
     * Same unmodifiable wrapping as getEntriesList, applied to the items list.
     */
    public final List<ItemMessage> getItemsList() {
        return Collections.unmodifiableList(((DeviceMessage) this.instance).getItemsList());
    }

    public final DeviceMessageBuilder setMode(int i) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setMode((DeviceMessage) this.instance, i);
        return this;
    }

    public final int getItemsCount() {
        return ((DeviceMessage) this.instance).getItemsCount();
    }

    public final DeviceMessageBuilder setRegion(String str) {
        if (this.isBuilt) {
            ensureMutable();
            this.isBuilt = false;
        }
        DeviceMessage.setRegion((DeviceMessage) this.instance, str);
        return this;
    }

    public final ItemMessage getItem(int i) {
        return ((DeviceMessage) this.instance).getItem(i);
    }
}
