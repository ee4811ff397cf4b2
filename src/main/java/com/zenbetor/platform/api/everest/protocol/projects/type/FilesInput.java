/*
 * Groups five optional file slots, each an Input wrapping a FileInput, into one GraphQL input
 * object. When marshalled, a slot is written only if it is defined, and each defined file writes
 * its own fields through its own marshaller as a nested object. The builder starts every slot
 * absent, so unset slots never reach the output. equals and a memoized hashCode compare all five
 * wrappers.
 */
package com.zenbetor.platform.api.everest.protocol.projects.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import java.io.IOException;

public final class FilesInput implements InputType {
  public final Input<FileInput> summaryPDF;

  public final Input<FileInput> systemDiagram;

  public final Input<FileInput> electricConnections;

  public final Input<FileInput> commissioningFile;

  public final Input<FileInput> commissioningReport;

  /**
   * Cached hash, valid only after hashCodeMemoized has been set by the first hashCode() call.
   */
  public transient volatile int hashCode;

  public transient volatile boolean hashCodeMemoized;

  public FilesInput(Input<FileInput> summaryPDF, Input<FileInput> systemDiagram,
      Input<FileInput> electricConnections, Input<FileInput> commissioningFile,
      Input<FileInput> commissioningReport) {
    this.summaryPDF = summaryPDF;
    this.systemDiagram = systemDiagram;
    this.electricConnections = electricConnections;
    this.commissioningFile = commissioningFile;
    this.commissioningReport = commissioningReport;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A slot that is defined but holds null is written as an explicit null object, which
        // differs from leaving the slot out when it is absent; the same rule applies to the four
        // slots below.
        if (summaryPDF.defined) {
          writer.writeObject("summaryPDF", summaryPDF.value != null ? summaryPDF.value.marshaller() : null);
        }
        if (systemDiagram.defined) {
          writer.writeObject("systemDiagram", systemDiagram.value != null ? systemDiagram.value.marshaller() : null);
        }
        if (electricConnections.defined) {
          writer.writeObject("electricConnections", electricConnections.value != null ? electricConnections.value.marshaller() : null);
        }
        if (commissioningFile.defined) {
          writer.writeObject("commissioningFile", commissioningFile.value != null ? commissioningFile.value.marshaller() : null);
        }
        if (commissioningReport.defined) {
          writer.writeObject("commissioningReport", commissioningReport.value != null ? commissioningReport.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FilesInput) {
      FilesInput that = (FilesInput) o;
      // Compares the Input wrappers rather than the files themselves, so two instances are equal
      // only when each slot matches in both its defined state and its value.
      return this.summaryPDF.equals(that.summaryPDF)
       && this.systemDiagram.equals(that.systemDiagram)
       && this.electricConnections.equals(that.electricConnections)
       && this.commissioningFile.equals(that.commissioningFile)
       && this.commissioningReport.equals(that.commissioningReport);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds all five wrappers into the hash in field order with the same
    // multiply-by-1000003-then-XOR step; the fields are final, so the hash is computed once and
    // then reused.
    if (!hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= summaryPDF.hashCode();
      h *= 1000003;
      h ^= systemDiagram.hashCode();
      h *= 1000003;
      h ^= electricConnections.hashCode();
      h *= 1000003;
      h ^= commissioningFile.hashCode();
      h *= 1000003;
      h ^= commissioningReport.hashCode();
      hashCode = h;
      hashCodeMemoized = true;
    }
    return hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Every slot defaults to absent, so a freshly built FilesInput marshals to an empty object.
     */
    public Input<FileInput> summaryPDF = Input.absent();

    public Input<FileInput> systemDiagram = Input.absent();

    public Input<FileInput> electricConnections = Input.absent();

    public Input<FileInput> commissioningFile = Input.absent();

    public Input<FileInput> commissioningReport = Input.absent();

    public Builder() {
    }

    /**
     * Wrapping with fromNullable makes the slot defined, so passing null here sends an explicit
     * null for commissioningReport.
     */
    public Builder commissioningReport(FileInput commissioningReport) {
      this.commissioningReport = Input.fromNullable(commissioningReport);
      return this;
    }

    /**
     * Performs no null or presence checks, because all five slots are optional.
     */
    public FilesInput build() {
      return new FilesInput(summaryPDF, systemDiagram, electricConnections, commissioningFile, commissioningReport);
    }
  }
}
