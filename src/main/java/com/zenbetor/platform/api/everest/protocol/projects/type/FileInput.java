/*
 * Immutable input object for one file, with an optional file name, a required MIME type and the
 * file data as a string. The builder collects the values, checks that the required ones are
 * present and creates the object. marshaller() then writes its fields as named strings to the
 * GraphQL input writer. equals and a memoized hashCode let instances be compared by value.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class FileInput implements InputType {
  public final Input<String> fileName;

  public final String mimeType;

  public final String data;

  /**
   * Cached result of hashCode(); it only holds a real value once hashCodeMemoized is true.
   */
  public transient volatile int hashCode;

  public transient volatile boolean hashCodeMemoized;

  public FileInput(Input<String> fileName, String mimeType, String data) {
    this.fileName = fileName;
    this.mimeType = mimeType;
    this.data = data;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent fileName is left out of the output entirely, while mimeType and data are
        // always written.
        if (fileName.defined) {
          writer.writeString("fileName", fileName.value);
        }
        writer.writeString("mimeType", mimeType);
        writer.writeString("data", data);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FileInput) {
      FileInput that = (FileInput) o;
      return this.fileName.equals(that.fileName)
       && this.mimeType.equals(that.mimeType)
       && this.data.equals(that.data);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The first call computes the hash and later calls reuse it; the fields are final, so the
    // cached value cannot go stale. Example: starting from h = 1, the first step gives 1000003,
    // which is then XORed with fileName's hash; each later field repeats the multiply-then-XOR,
    // and int overflow simply wraps.
    if (!hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= fileName.hashCode();
      h *= 1000003;
      h ^= mimeType.hashCode();
      h *= 1000003;
      h ^= data.hashCode();
      hashCode = h;
      hashCodeMemoized = true;
    }
    return hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Input<String> fileName = Input.absent();

    public String mimeType;

    public String data;

    public Builder() {
    }

    public Builder fileName(String fileName) {
      // Input.fromNullable marks the value as defined even when it is null, so the marshaller
      // writes the field in that case.
      this.fileName = Input.fromNullable(fileName);
      return this;
    }

    public Builder mimeType(String mimeType) {
      this.mimeType = mimeType;
      return this;
    }

    public Builder data(String data) {
      this.data = data;
      return this;
    }

    public FileInput build() {
      // Checking here makes build() fail at once if either required value is missing, rather than
      // later in equals, hashCode or marshalling.
      Utils.checkNotNull(mimeType, "mimeType == null");
      Utils.checkNotNull(data, "data == null");
      return new FileInput(fileName, mimeType, data);
    }
  }
}
