/*
 * Builds the GraphQL request that sends a project id and a FilesInput to the uploadFiles mutation,
 * and parses the updated project that comes back. The caller supplies the two inputs through the
 * constructor or the Builder. Variables turns them into the request body. A parse overload streams
 * the response through SimpleOperationResponseParser, which uses Data.Mapper; that mapper nests
 * UploadFiles.Mapper, Files.Mapper and CommissioningReport.Mapper to rebuild the result tree. Each
 * response class keeps a FIELDS array whose index order both its mapper and its marshaller depend
 * on, and each caches toString and hashCode lazily in volatile fields.
 */
package com.zenbetor.platform.api.everest.protocol.projects;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import com.zenbetor.platform.api.everest.protocol.projects.type.CustomType;
import com.zenbetor.platform.api.everest.protocol.projects.type.FilesInput;
import com.zenbetor.platform.api.everest.protocol.projects.type.Phase;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UploadFilesMutation implements Mutation<UploadFilesMutation.Data, UploadFilesMutation.Data, UploadFilesMutation.Variables> {
  /**
   * The selection set here must stay in step with the FIELDS arrays below: mappers read only the
   * fields those descriptors name, so a field added here but not there is silently dropped, and
   * the reverse makes the parser look for a field the server never sends.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "mutation uploadFiles($id: ID!, $files: FilesInput!) {\n"
      + "  uploadFiles(id: $id, files: $files) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    phase\n"
      + "    createdBy\n"
      + "    createdDate\n"
      + "    lastEditBy\n"
      + "    lastEditDate\n"
      + "    files {\n"
      + "      __typename\n"
      + "      commissioningReport {\n"
      + "        __typename\n"
      + "        url\n"
      + "        fileName\n"
      + "        mimeType\n"
      + "      }\n"
      + "    }\n"
      + "    isCommissioned\n"
      + "  }\n"
      + "}");

  /**
   * name() returns this single shared instance, so every UploadFilesMutation reports the same
   * operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "uploadFiles";
    }
  };

  /**
   * Set once by the constructor and never replaced, so variables() always hands back the same
   * Variables object.
   */
  public final UploadFilesMutation.Variables variables;

  /**
   * Rejects a null id or files right away with the given message, so a request is never composed
   * with a missing required argument.
   */
  public UploadFilesMutation(String id, FilesInput files) {
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(files, "files == null");
    variables = new UploadFilesMutation.Variables(id, files);
  }

  @Override
  public String operationId() {
    // A fixed identifier string for this operation; OperationRequestBodyComposer can read it when
    // building a body, for example when the document itself is left out.
    return "d5e179f75eb19515334ac625536adaaac7cc13a5384497f21a5731de3bf9f9d3";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UploadFilesMutation.Data wrapData(UploadFilesMutation.Data data) {
    return data;
  }

  @Override
  public UploadFilesMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UploadFilesMutation.Data> responseFieldMapper() {
    // A fresh mapper is made on each call; it builds the nested mappers for UploadFiles, Files and
    // CommissioningReport as field initializers, one level at a time.
    return new UploadFilesMutation.Data.Mapper();
  }

  @Override
  public ByteString composeRequestBody(boolean withQueryDocument, boolean autoPersistQueries, ScalarTypeAdapters scalarTypeAdapters) {
    // The two flags are passed straight through; the shorter overloads below fix them to
    // withQueryDocument=false and autoPersistQueries=true.
    return OperationRequestBodyComposer.compose(this, withQueryDocument, autoPersistQueries, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser reads the JSON response and uses responseFieldMapper() to build Data, with
    // scalarTypeAdapters decoding the ID and DATETIME custom scalars.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Falls back to the default adapters, so createdDate and lastEditDate come back in whatever
    // form those adapters give for DATETIME.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same as the overload above, but with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that ByteString input takes the same streaming path
    // as BufferedSource input.
    Buffer source = new Buffer();
    source.write(byteString);
    return parse(source, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Returns an empty Builder; both setters must be called before build() or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Holds the inputs in public mutable fields with chaining setters. Nulls are accepted here and
   * checked only in build(), so a missing value shows up at build time, not when it is set.
   */
  public static final class Builder {
    public String id;

    public FilesInput files;

    public UploadFilesMutation.Builder id(String id) {
      this.id = id;
      return this;
    }

    public UploadFilesMutation.Builder files(FilesInput files) {
      this.files = files;
      return this;
    }

    /**
     * Checks the nulls again here so that the error message is raised from build() itself; the
     * constructor it then calls repeats the same checks.
     */
    public UploadFilesMutation build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(files, "files == null");
      return new UploadFilesMutation(id, files);
    }
  }

  /**
   * Holds the two request arguments both as typed fields and as a name-to-value map for the
   * request composer.
   */
  public static final class Variables extends Operation.Variables {
    public final String id;

    public final FilesInput files;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap lists id before files. Being transient,
     * it is left out of Java serialization.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String id, FilesInput files) {
      this.id = id;
      this.files = files;
      this.valueMap.put("id", id);
      this.valueMap.put("files", files);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; any attempt to change it throws, while the backing map stays
      // as the constructor filled it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes id through the ID custom-scalar adapter and hands files to FilesInput's own
      // marshaller, so the nested input object is serialized by its type.
      return new InputFieldMarshaller() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("id", CustomType.ID, id);
          writer.writeObject("files", files.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One non-null object field whose two arguments point at the operation variables by name; the
     * server fills them from the variables map at run time, not from literal values.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forObject("uploadFiles", "uploadFiles", new UnmodifiableMapBuilder<String, Object>(2)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
        .put("files", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "files")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null: the constructor rejects null, so equals and hashCode can call it without checks.
     */
    public final UploadFilesMutation.UploadFiles uploadFiles;

    /**
     * Lazy cache for toString; volatile so another thread sees the finished string. Two threads
     * may build it at once, but the fields are final, so both get the same text.
     */
    public transient volatile String $toString;

    /**
     * Holds the cached hash once $hashCodeMemoized is true; it is not read before then.
     */
    public transient volatile int $hashCode;

    /**
     * Marks that $hashCode is valid. It is written after $hashCode, so a thread that reads true
     * also sees the stored hash.
     */
    public transient volatile boolean $hashCodeMemoized;

    public Data(UploadFilesMutation.UploadFiles uploadFiles) {
      this.uploadFiles = Utils.checkNotNull(uploadFiles, "uploadFiles == null");
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // FIELDS[0] gives the response name, so the written output has the same shape the mapper
          // reads.
          writer.writeObject(FIELDS[0], uploadFiles.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "uploadFiles=" + uploadFiles
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UploadFilesMutation.Data) {
        UploadFilesMutation.Data that = (UploadFilesMutation.Data) o;
        // No null check is needed because uploadFiles is never null.
        return this.uploadFiles.equals(that.uploadFiles);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then XORs in the child's hash. For a child hash of 0
      // the result is 1000003.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= uploadFiles.hashCode();
        // The hash is stored before the flag is set; reversing the two would let another thread
        // see the flag and read a stale 0.
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final UploadFilesMutation.UploadFiles.Mapper uploadFilesFieldMapper = new UploadFilesMutation.UploadFiles.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the nested object and passes its reader to the shared UploadFiles mapper; the
        // result goes to the Data constructor, which rejects null.
        final UploadFilesMutation.UploadFiles uploadFiles = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<UploadFilesMutation.UploadFiles>() {
          @Override
          public UploadFilesMutation.UploadFiles read(ResponseReader reader) {
            return uploadFilesFieldMapper.map(reader);
          }
        });
        return new Data(uploadFiles);
      }
    }
  }

  public static class UploadFiles {
    /**
     * Index order is a contract: the marshaller and the mapper both address fields by position 0
     * to 8. Only __typename and id are non-nullable; the rest are marked nullable and may arrive
     * as null.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phase", "phase", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdDate", "createdDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastEditBy", "lastEditBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("lastEditDate", "lastEditDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("files", "files", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCommissioned", "isCommissioned", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final String id;

    /**
     * Typed as the Phase enum here, but sent over the wire as its raw string; the mapper and
     * marshaller convert in each direction.
     */
    public final Phase phase;

    public final String createdBy;

    /**
     * Object, because the DATETIME custom scalar's Java type depends on the adapter used at parse
     * time; the same holds for lastEditDate.
     */
    public final Object createdDate;

    public final String lastEditBy;

    public final Object lastEditDate;

    public final UploadFilesMutation.Files files;

    public final Boolean isCommissioned;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are null-checked, matching the two non-nullable FIELDS entries; every
     * other argument may be null.
     */
    public UploadFiles(String __typename, String id, Phase phase,
        String createdBy, Object createdDate, String lastEditBy,
        Object lastEditDate, UploadFilesMutation.Files files,
        Boolean isCommissioned) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.phase = phase;
      this.createdBy = createdBy;
      this.createdDate = createdDate;
      this.lastEditBy = lastEditBy;
      this.lastEditDate = lastEditDate;
      this.files = files;
      this.isCommissioned = isCommissioned;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
          // Turns the enum back into its raw string; a null phase is written as null.
          writer.writeString(FIELDS[2], phase != null ? phase.getRawValue() : null);
          writer.writeString(FIELDS[3], createdBy);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], createdDate);
          writer.writeString(FIELDS[5], lastEditBy);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[6], lastEditDate);
          // A null files object is written as null instead of calling a marshaller on it.
          writer.writeObject(FIELDS[7], files != null ? files.marshaller() : null);
          writer.writeBoolean(FIELDS[8], isCommissioned);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UploadFiles{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "phase=" + phase + ", "
          + "createdBy=" + createdBy + ", "
          + "createdDate=" + createdDate + ", "
          + "lastEditBy=" + lastEditBy + ", "
          + "lastEditDate=" + lastEditDate + ", "
          + "files=" + files + ", "
          + "isCommissioned=" + isCommissioned
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UploadFilesMutation.UploadFiles) {
        UploadFilesMutation.UploadFiles that = (UploadFilesMutation.UploadFiles) o;
        // __typename and id are compared directly because the constructor ensures they are
        // non-null; each nullable field counts two nulls as equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.phase == null) ? (that.phase == null) : this.phase.equals(that.phase))
         && ((this.createdBy == null) ? (that.createdBy == null) : this.createdBy.equals(that.createdBy))
         && ((this.createdDate == null) ? (that.createdDate == null) : this.createdDate.equals(that.createdDate))
         && ((this.lastEditBy == null) ? (that.lastEditBy == null) : this.lastEditBy.equals(that.lastEditBy))
         && ((this.lastEditDate == null) ? (that.lastEditDate == null) : this.lastEditDate.equals(that.lastEditDate))
         && ((this.files == null) ? (that.files == null) : this.files.equals(that.files))
         && ((this.isCommissioned == null) ? (that.isCommissioned == null) : this.isCommissioned.equals(that.isCommissioned));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        // Each field adds one round of multiply by 1000003 and XOR with its hash; a null field
        // adds 0. Int arithmetic wraps on overflow, which is harmless for a hash.
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= (phase == null) ? 0 : phase.hashCode();
        h$ *= 1000003;
        h$ ^= (createdBy == null) ? 0 : createdBy.hashCode();
        h$ *= 1000003;
        h$ ^= (createdDate == null) ? 0 : createdDate.hashCode();
        h$ *= 1000003;
        h$ ^= (lastEditBy == null) ? 0 : lastEditBy.hashCode();
        h$ *= 1000003;
        h$ ^= (lastEditDate == null) ? 0 : lastEditDate.hashCode();
        h$ *= 1000003;
        h$ ^= (files == null) ? 0 : files.hashCode();
        h$ *= 1000003;
        h$ ^= (isCommissioned == null) ? 0 : isCommissioned.hashCode();
        // As in Data, the hash is stored before the flag so a reader that sees the flag also sees
        // the value.
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UploadFiles> {
      public final UploadFilesMutation.Files.Mapper filesFieldMapper = new UploadFilesMutation.Files.Mapper();

      @Override
      public UploadFiles map(ResponseReader reader) {
        // Reads in FIELDS order; each value comes from the response name its descriptor names.
        final String __typename = reader.readString(FIELDS[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        // Phase is read as a plain string and turned into the enum only when the object is built
        // below.
        final String phase = reader.readString(FIELDS[2]);
        final String createdBy = reader.readString(FIELDS[3]);
        final Object createdDate = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
        final String lastEditBy = reader.readString(FIELDS[5]);
        final Object lastEditDate = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[6]);
        // readObject returns null when the response has no files object, and filesFieldMapper is
        // not called in that case.
        final UploadFilesMutation.Files files = reader.readObject(FIELDS[7], new ResponseReader.ObjectReader<UploadFilesMutation.Files>() {
          @Override
          public UploadFilesMutation.Files read(ResponseReader reader) {
            return filesFieldMapper.map(reader);
          }
        });
        final Boolean isCommissioned = reader.readBoolean(FIELDS[8]);
        // A null raw phase stays null; otherwise Phase.fromRawValue makes the conversion.
        return new UploadFiles(__typename, id, phase != null ? Phase.fromRawValue(phase) : null, createdBy, createdDate, lastEditBy, lastEditDate, files, isCommissioned);
      }
    }
  }

  public static class Files {
    /**
     * Index 0 is the non-null __typename and index 1 is the nullable commissioningReport; the
     * marshaller and mapper rely on this order.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commissioningReport", "commissioningReport", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    /**
     * May be null when the response has no report; equals, hashCode and the marshaller all allow
     * for that.
     */
    public final CommissioningReport commissioningReport;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Files(String __typename,
        CommissioningReport commissioningReport) {
      // Only __typename is required; a null report is kept as is.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.commissioningReport = commissioningReport;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // Writes null when there is no report, so a round trip keeps the field absent.
          writer.writeObject(FIELDS[1], commissioningReport != null ? commissioningReport.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Files{"
          + "__typename=" + __typename + ", "
          + "commissioningReport=" + commissioningReport
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UploadFilesMutation.Files) {
        UploadFilesMutation.Files that = (UploadFilesMutation.Files) o;
        // The report is compared null-safely; two Files with no report and the same __typename are
        // equal.
        return this.__typename.equals(that.__typename)
         && ((this.commissioningReport == null) ? (that.commissioningReport == null) : this.commissioningReport.equals(that.commissioningReport));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Two rounds: 1 times 1000003 XOR the __typename hash, then times 1000003 XOR the report
        // hash, or 0 if there is none.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= (commissioningReport == null) ? 0 : commissioningReport.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Files> {
      public final UploadFilesMutation.CommissioningReport.Mapper commissioningReportFieldMapper = new UploadFilesMutation.CommissioningReport.Mapper();

      @Override
      public Files map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // A missing report object comes back as null, and then commissioningReportFieldMapper is
        // never called.
        final CommissioningReport commissioningReport = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<CommissioningReport>() {
          @Override
          public CommissioningReport read(ResponseReader reader) {
            return commissioningReportFieldMapper.map(reader);
          }
        });
        return new Files(__typename, commissioningReport);
      }
    }
  }

  public static class CommissioningReport {
    /**
     * __typename and url are non-nullable, while fileName and mimeType may be null; the positions
     * 0 to 3 are used by both the mapper and the marshaller.
     */
    public static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("fileName", "fileName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mimeType", "mimeType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final String url;

    public final String fileName;

    public final String mimeType;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public CommissioningReport(String __typename, String url,
        String fileName, String mimeType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A report without a url is rejected here, so a response that sends a null url fails while
      // it is being mapped.
      this.url = Utils.checkNotNull(url, "url == null");
      this.fileName = fileName;
      this.mimeType = mimeType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], url);
          // fileName and mimeType are written even when null, so the output keeps all four keys.
          writer.writeString(FIELDS[2], fileName);
          writer.writeString(FIELDS[3], mimeType);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommissioningReport{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
          + "fileName=" + fileName + ", "
          + "mimeType=" + mimeType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UploadFilesMutation.CommissioningReport) {
        UploadFilesMutation.CommissioningReport that = (UploadFilesMutation.CommissioningReport) o;
        // The required fields are compared directly; the two optional strings treat two nulls as
        // equal.
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url)
         && ((this.fileName == null) ? (that.fileName == null) : this.fileName.equals(that.fileName))
         && ((this.mimeType == null) ? (that.mimeType == null) : this.mimeType.equals(that.mimeType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Four rounds of multiply by 1000003 and XOR, with a null fileName or mimeType adding 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= url.hashCode();
        h$ *= 1000003;
        h$ ^= (fileName == null) ? 0 : fileName.hashCode();
        h$ *= 1000003;
        h$ ^= (mimeType == null) ? 0 : mimeType.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommissioningReport> {
      @Override
      public CommissioningReport map(ResponseReader reader) {
        // Reads the four strings in FIELDS order and passes them straight to the constructor,
        // which enforces the non-null rules.
        final String __typename = reader.readString(FIELDS[0]);
        final String url = reader.readString(FIELDS[1]);
        final String fileName = reader.readString(FIELDS[2]);
        final String mimeType = reader.readString(FIELDS[3]);
        return new CommissioningReport(__typename, url, fileName, mimeType);
      }
    }
  }
}
