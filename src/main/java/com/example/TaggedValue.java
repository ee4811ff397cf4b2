/*
 * A BaseHolder carrying an extra mutable payload that takes part in equality and hashing.
 */
package com.example;

public class TaggedValue extends BaseHolder {

    public Payload payload;

    public TaggedValue(int a, Object b) { super(a, b); }

    public Payload getPayload() { return payload; }

    public void setPayload(Payload payload) { this.payload = payload; }

    public boolean equals(Object obj) {
        if (!super.equals(obj)) return false;
        if (!(obj instanceof TaggedValue)) return false;
        TaggedValue other = (TaggedValue) obj;
        // Both payloads null counts as equal; otherwise the payloads are compared with equals.
        return (payload != null ? payload.equals(other.payload) : other.payload == null);
    }

    public int hashCode() {
        int result = super.hashCode();
        // Mixes in the payload hash with factor 31, using 0 for a null payload, matching equals.
        return result * 31 + (payload != null ? payload.hashCode() : 0);
    }
}
