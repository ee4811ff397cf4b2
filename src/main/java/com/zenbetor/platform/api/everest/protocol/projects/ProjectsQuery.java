/*
 * Describes one GraphQL read operation that asks a server for a list of projects, optionally
 * filtered by a phase, and turns the JSON reply into a tree of immutable Java objects. A caller
 * builds the query through Builder, which wraps the phase in Apollo's Input so an unset filter is
 * left out of the request. Variables then serializes it, and the composeRequestBody methods
 * produce the request body. Replies come back through parse, which hands Data.Mapper a reader.
 * Each nested class's Mapper reads its fields in the order of its FIELDS array and builds the
 * object, while each marshaller writes them back in that same order.
 */
package com.zenbetor.platform.api.everest.protocol.projects;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import com.zenbetor.platform.api.everest.protocol.projects.type.BoilerFamily;
import com.zenbetor.platform.api.everest.protocol.projects.type.CustomType;
import com.zenbetor.platform.api.everest.protocol.projects.type.NewBoiler;
import com.zenbetor.platform.api.everest.protocol.projects.type.Phase;
import com.zenbetor.platform.api.everest.protocol.projects.type.Unit;
import com.zenbetor.platform.api.everest.protocol.projects.type.WorkType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProjectsQuery implements Query<ProjectsQuery.Data,ProjectsQuery.Data,ProjectsQuery.Variables>{

  /**
   * Opaque identifier returned by operationId(). The request composer reads it alongside
   * queryDocument(), so the document text and this identifier have to change together.
   */
  public static final String OPERATION_ID = "7fe91fe4e528f4d5e1af806abe309a5a88c95a406d41e29d3a39c056303dbf9e";

  /**
   * The selection text is minified once, when the class loads, and queryDocument() returns it
   * unchanged. Every field selected here has a matching entry, in the same order, in the FIELDS
   * array of the class that models its level, and the mappers read through those entries. A field
   * added to the text but not to FIELDS, the constructor and the mapper would arrive in the reply,
   * yet no Java object would hold it. Each level asks for __typename, which is why every nested
   * class has a non-null __typename field.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "query projects($phase: Phase) {\n"
          + "  projects(phase: $phase) {\n"
          + "    __typename\n"
          + "    id\n"
          + "    homeOwner {\n"
          + "      __typename\n"
          + "      firstName\n"
          + "      lastName\n"
          + "      phone\n"
          + "      email\n"
          + "      address {\n"
          + "        __typename\n"
          + "        streetName\n"
          + "        streetNumber\n"
          + "        city\n"
          + "        postalCode\n"
          + "        state\n"
          + "        country\n"
          + "      }\n"
          + "    }\n"
          + "    siteAddress {\n"
          + "      __typename\n"
          + "      streetName\n"
          + "      streetNumber\n"
          + "      city\n"
          + "      postalCode\n"
          + "      state\n"
          + "      country\n"
          + "    }\n"
          + "    projectInformation {\n"
          + "      __typename\n"
          + "      workType\n"
          + "      inquiryDetails\n"
          + "    }\n"
          + "    lastEditBy\n"
          + "    lastEditDate\n"
          + "    phase\n"
          + "    unit\n"
          + "    salesCountry\n"
          + "    salesOrg\n"
          + "    evaluation {\n"
          + "      __typename\n"
          + "      dueDate\n"
          + "      projectId\n"
          + "      submittedBy\n"
          + "      submittedDate\n"
          + "      newSystem {\n"
          + "        __typename\n"
          + "        heatGeneration {\n"
          + "          __typename\n"
          + "          newBoiler\n"
          + "        }\n"
          + "      }\n"
          + "    }\n"
          + "    design {\n"
          + "      __typename\n"
          + "      hydraulics\n"
          + "      boilerFamily\n"
          + "    }\n"
          + "    isPinned\n"
          + "    notificationActive\n"
          + "    isCommissioned\n"
          + "    files {\n"
          + "      __typename\n"
          + "      commissioning {\n"
          + "        __typename\n"
          + "        url\n"
          + "        mimeType\n"
          + "      }\n"
          + "    }\n"
          + "  }\n"
          + "}"
  );

  /**
   * A single anonymous constant, so name() always hands out the same instance. Its string matches
   * the operation name written after the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "projects";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request composed from this query
   * carries the phase it was created with.
   */
  public final ProjectsQuery.Variables variables;

  /**
   * Takes the Input wrapper rather than a bare Phase, so a caller can tell leaving the filter out
   * apart from sending it explicitly as null. The wrapper itself must not be null: checkNotNull
   * throws a NullPointerException with the message phase == null before any Variables object
   * exists. Use Input.absent() to mean no filter.
   */
  public ProjectsQuery(@NotNull
                         Input<Phase> phase) {
    Utils.checkNotNull(phase, "phase == null");
    variables = new Variables(phase);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Returns the minified text built at class load, not the indented form written above.
   */
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * The query's data type and the caller's data type are the same class, so the parsed object is
   * passed through as is, with no wrapping.
   */
  @Override
  public ProjectsQuery.Data wrapData(ProjectsQuery.Data data) {
    return data;
  }

  @Override
  public ProjectsQuery.Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper, and with it a fresh set of nested mappers, is created on each call. Those
   * mappers hold only their final child mappers and no per-reply state.
   */
  @Override
  public ResponseFieldMapper<ProjectsQuery.Data> responseFieldMapper() {
    return new ProjectsQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starting point for callers who would rather pass a plain Phase, or nothing at all, than build
   * an Input themselves.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts absent, so calling build() without phase() produces a query whose variables hold no
     * phase entry at all.
     */
    public Input<Phase> phase = Input.absent();

    /**
     * Input.fromNullable marks the value as defined even when phase is null. So phase(null) makes
     * the request carry phase explicitly set to null, which differs from never calling this
     * method. Calling it twice keeps only the last value.
     */
    public Builder phase(@Nullable Phase phase) {
      this.phase = Input.fromNullable(phase);
      return this;
    }

    /**
     * Each call builds a separate ProjectsQuery from the current field value, so one Builder can
     * produce several queries that differ only in phase.
     */
    public ProjectsQuery build() {
      return new ProjectsQuery(phase);
    }
  }

  /**
   * Holds the operation's variables in two forms that must agree: valueMap for code that reads
   * them as a map, and marshaller() for writing them into the request JSON.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Entries are added only by the constructor; valueMap() exposes this map read-only. With a
     * single possible key, the insertion order LinkedHashMap keeps has no visible effect.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final Input<Phase> phase;

    /**
     * Only a defined Input adds an entry. Input.absent() leaves the map empty, while
     * Input.fromNullable(null) stores the key phase mapped to null. For example,
     * Input.fromNullable(p) for some Phase p yields one entry, phase to p, holding the enum itself
     * rather than its raw string.
     */
    public Variables(Input<Phase> phase) {
      this.phase = phase;
      if (phase.defined) {
        this.valueMap.put("phase", phase.value);
      }
    }

    /**
     * Returns a read-only view over the backing map, not a snapshot. Attempts to modify the view
     * throw UnsupportedOperationException.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same variable the map holds, but as JSON. An absent phase writes nothing; a
     * defined one writes a phase entry whose value is the enum's raw string or null.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (ProjectsQuery.Variables.this.phase.defined) {
            // The enum is written as its raw value string through writeString, and a defined null
            // is written as an explicit null rather than being left out.
            writer.writeString("phase", ProjectsQuery.Variables.this.phase.value != null ? ProjectsQuery.Variables.this.phase.value.getRawValue() : null);
          }
        }
      };
    }
  }

  /**
   * Passes false and true as the composer's two flags, together with the default scalar adapters.
   * The three-argument overload lets a caller choose both flags instead.
   */
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The main parse path. SimpleOperationResponseParser reads the JSON from source and, through
   * responseFieldMapper(), lets Data.Mapper build the result. scalarTypeAdapters decides how the
   * custom scalars ID, DATETIME and HYDRAULICS become Java values.
   */
  @Override
  public Response<ProjectsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Shortcut using the default adapters. Every other parse overload ends up in the two-argument
   * BufferedSource form.
   */
  @Override
  public Response<ProjectsQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * A ByteString is not a BufferedSource, so the bytes of the reply are copied into a fresh okio
   * Buffer, which is one. Parsing then continues on that buffer with the given adapters.
   */
  @Override
  public Response<ProjectsQuery.Data> parse(ByteString requestBody, ScalarTypeAdapters scalarTypeAdapters) throws
      IOException {
    Buffer buffer = new Buffer();
    buffer.write(requestBody);
    return parse(buffer, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(ByteString requestBody) throws IOException {
    return parse(requestBody, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Same fixed flags as the no-argument composeRequestBody(), but with caller-supplied scalar
   * adapters for serializing variables.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Forwards both flags to the composer in the positions received, so the caller fully controls
   * the request shape.
   */
  @Override
  public ByteString composeRequestBody(boolean withQueryDocument,
      boolean autoPersistQuery, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, withQueryDocument, autoPersistQuery, scalarTypeAdapters);
  }

  /**
   * Root of the reply: the object under the GraphQL data key, holding the projects list. Like
   * every class below it, it is built by its Mapper, written back by marshaller(), and compared by
   * value.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map holds no literal phase. It records that the phase argument takes its value
     * from the variable named phase, and the reader resolves that reference against the query's
     * variables. The false argument marks the list as non-optional.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forList("projects", "projects", new UnmodifiableMapBuilder<String, Object>(1)
        .put("phase", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "phase")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Holds the caller's list reference as is, so later changes to that list show through here.
     * Its elements are not checked for null.
     */
    public final @NotNull List<Project> projects;

    /**
     * Filled on the first toString() call and reused after that. volatile makes a value written by
     * one thread visible to others; if two threads race, both build the string from the same
     * fields.
     */
    public transient volatile String $toString;

    /**
     * Cached result of hashCode(); it is meaningful only once $hashCodeMemoized is true.
     */
    public transient volatile int $hashCode;

    /**
     * Checked by hashCode() to skip recomputing. It is written after $hashCode, and both are
     * volatile, so a thread that reads true also sees the stored hash.
     */
    public transient volatile boolean $hashCodeMemoized;

    /**
     * A null list throws a NullPointerException with the message projects == null. An empty list
     * is accepted and yields a Data with no projects.
     */
    public Data(@NotNull List<Project> projects) {
      this.projects = Utils.checkNotNull(projects, "projects == null");
    }

    public @NotNull List<Project> getProjects() {
      return this.projects;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list under the projects key, handing each element's own marshaller to the
          // item writer so every Project serializes its nested objects in turn.
          writer.writeList(FIELDS[0], projects, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              // The callback receives a raw List, so this cast is unchecked. It holds because the
              // only list passed to writeList above is projects.
              for (Project $item : ((List<Project>) value)) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The string is built from projects.toString(), which calls each Project's toString(), so
      // the first call walks the whole tree. Later calls reuse the cached string even if the list
      // has changed since.
      if ($toString == null) {
        $toString = "Data{"
          + "projects=" + projects
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Two Data objects are equal when their lists are equal element by element, which
      // List.equals decides through Project.equals.
      if (o instanceof ProjectsQuery.Data) {
        ProjectsQuery.Data that = (ProjectsQuery.Data) o;
        return this.projects.equals(that.projects);
      }
      return false;
    }

    /**
     * Same scheme as every class here: start at 1, then for each field multiply by 1000003 and XOR
     * in that field's hash, letting int overflow wrap. With an empty list, List.hashCode() is 1,
     * so the result is 1000003 XOR 1 = 1000002. Because the result is cached, it stays consistent
     * with equals only while the list is unchanged.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= projects.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point for parsing the data object. It reads the projects list and hands each element
     * to a Project.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.Data> {
      /**
       * Created once per Data.Mapper and reused, along with the nested mappers it owns, for every
       * element of the list.
       */
      public final Project.Mapper projectMapper = new Project.Mapper();

      @Override
      public ProjectsQuery.Data map(ResponseReader reader) {
        // readList calls the ListReader once per JSON array element. Each element is read as an
        // object whose fields the shared projectMapper pulls in FIELDS order.
        final List<Project> projects = reader.readList(FIELDS[0], new ResponseReader.ListReader<Project>() {
          @Override
          public Project read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Project>() {
              @Override
              public Project read(ResponseReader reader) {
                return projectMapper.map(reader);
              }
            });
          }
        });
        // If the reader yields null for the list, this constructor throws, so a reply whose
        // projects value is null fails the whole mapping instead of producing a Data.
        return new ProjectsQuery.Data(projects);
      }
    }
  }

  /**
   * One element of the projects list. Only __typename and id are required; every other field may
   * be null. A null nested object stays null through mapping, marshalling, equals and hashCode.
   */
  public static class Project {
    /**
     * Index positions carry meaning: the marshaller and the mapper address entries by number, so
     * FIELDS[7] must stay phase for both. Inserting a field in the middle means renumbering every
     * later index in both places. Entries built with forCustomType are the ones cast to
     * CustomTypeField elsewhere.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("homeOwner", "homeOwner", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("siteAddress", "siteAddress", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("projectInformation", "projectInformation", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastEditBy", "lastEditBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("lastEditDate", "lastEditDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phase", "phase", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("unit", "unit", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("salesCountry", "salesCountry", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("salesOrg", "salesOrg", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("evaluation", "evaluation", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("design", "design", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isPinned", "isPinned", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("notificationActive", "notificationActive", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCommissioned", "isCommissioned", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("files", "files", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    /**
     * Declared with the custom scalar ID but held as a String. The adapter used at parse time must
     * therefore produce a String, or the assignment in the mapper fails with a ClassCastException.
     */
    public final @NotNull String id;

    public final @Nullable HomeOwner homeOwner;

    public final @Nullable SiteAddress siteAddress;

    public final @Nullable ProjectInformation projectInformation;

    public final @Nullable String lastEditBy;

    /**
     * Typed as Object because its Java form is whatever the adapter for DATETIME produces. equals
     * and hashCode then rely on that type's own equals and hashCode.
     */
    public final @Nullable Object lastEditDate;

    /**
     * Enum fields such as this one and unit arrive as strings and are converted in the mapper; the
     * marshaller turns them back into raw strings.
     */
    public final @Nullable Phase phase;

    public final @Nullable Unit unit;

    public final @Nullable String salesCountry;

    public final @Nullable String salesOrg;

    public final @Nullable Evaluation evaluation;

    public final @Nullable Design design;

    public final @Nullable Boolean isPinned;

    public final @Nullable Boolean notificationActive;

    public final @Nullable Boolean isCommissioned;

    public final @Nullable Files files;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked, and a null in either throws a NullPointerException
     * naming that field. The other fifteen parameters are stored exactly as given.
     */
    public Project(@NotNull String __typename, @NotNull String id,
        @Nullable HomeOwner homeOwner, @Nullable SiteAddress siteAddress,
        @Nullable ProjectInformation projectInformation, @Nullable String lastEditBy,
        @Nullable Object lastEditDate, @Nullable Phase phase, @Nullable Unit unit,
        @Nullable String salesCountry, @Nullable String salesOrg, @Nullable Evaluation evaluation,
        @Nullable Design design, @Nullable Boolean isPinned, @Nullable Boolean notificationActive,
        @Nullable Boolean isCommissioned, @Nullable Files files) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.homeOwner = homeOwner;
      this.siteAddress = siteAddress;
      this.projectInformation = projectInformation;
      this.lastEditBy = lastEditBy;
      this.lastEditDate = lastEditDate;
      this.phase = phase;
      this.unit = unit;
      this.salesCountry = salesCountry;
      this.salesOrg = salesOrg;
      this.evaluation = evaluation;
      this.design = design;
      this.isPinned = isPinned;
      this.notificationActive = notificationActive;
      this.isCommissioned = isCommissioned;
      this.files = files;
    }

    public @NotNull String getId() {
      return this.id;
    }

    public @Nullable HomeOwner getHomeOwner() {
      return this.homeOwner;
    }

    public @Nullable SiteAddress getSiteAddress() {
      return this.siteAddress;
    }

    public @Nullable Object getLastEditDate() {
      return this.lastEditDate;
    }

    public @Nullable Evaluation getEvaluation() {
      return this.evaluation;
    }

    public @Nullable Design getDesign() {
      return this.design;
    }

    public @Nullable Files getFiles() {
      return this.files;
    }

    /**
     * Writes every field in FIELDS order. Nested objects contribute their own marshallers, and a
     * null nested object is passed to writeObject as a null marshaller.
     */
    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // The cast is valid because FIELDS[1] was built with forCustomType, and it gives the
          // writer the field's custom type along with the value.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
          writer.writeObject(FIELDS[2], homeOwner != null ? homeOwner.marshaller() : null);
          writer.writeObject(FIELDS[3], siteAddress != null ? siteAddress.marshaller() : null);
          writer.writeObject(FIELDS[4], projectInformation != null ? projectInformation.marshaller() : null);
          writer.writeString(FIELDS[5], lastEditBy);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[6], lastEditDate);
          // The enum is written as its raw value string, the reverse of the fromRawValue step the
          // mapper applies when reading.
          writer.writeString(FIELDS[7], phase != null ? phase.getRawValue() : null);
          writer.writeString(FIELDS[8], unit != null ? unit.getRawValue() : null);
          writer.writeString(FIELDS[9], salesCountry);
          writer.writeString(FIELDS[10], salesOrg);
          writer.writeObject(FIELDS[11], evaluation != null ? evaluation.marshaller() : null);
          writer.writeObject(FIELDS[12], design != null ? design.marshaller() : null);
          writer.writeBoolean(FIELDS[13], isPinned);
          writer.writeBoolean(FIELDS[14], notificationActive);
          writer.writeBoolean(FIELDS[15], isCommissioned);
          writer.writeObject(FIELDS[16], files != null ? files.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Project{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "homeOwner=" + homeOwner + ", "
          + "siteAddress=" + siteAddress + ", "
          + "projectInformation=" + projectInformation + ", "
          + "lastEditBy=" + lastEditBy + ", "
          + "lastEditDate=" + lastEditDate + ", "
          + "phase=" + phase + ", "
          + "unit=" + unit + ", "
          + "salesCountry=" + salesCountry + ", "
          + "salesOrg=" + salesOrg + ", "
          + "evaluation=" + evaluation + ", "
          + "design=" + design + ", "
          + "isPinned=" + isPinned + ", "
          + "notificationActive=" + notificationActive + ", "
          + "isCommissioned=" + isCommissioned + ", "
          + "files=" + files
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.Project) {
        ProjectsQuery.Project that = (ProjectsQuery.Project) o;
        // Fields are compared in declaration order. The two required fields use direct equals; the
        // rest use a null-tolerant comparison. Nested objects compare by value through their own
        // equals, so two projects read from separate replies are equal when every field matches.
        return this.__typename.equals(that.__typename)
          && this.id.equals(that.id)
          && (this.homeOwner == null ? that.homeOwner == null : this.homeOwner.equals(that.homeOwner))
          && (this.siteAddress == null ? that.siteAddress == null : this.siteAddress.equals(that.siteAddress))
          && (this.projectInformation == null ? that.projectInformation == null : this.projectInformation.equals(that.projectInformation))
          && (this.lastEditBy == null ? that.lastEditBy == null : this.lastEditBy.equals(that.lastEditBy))
          && (this.lastEditDate == null ? that.lastEditDate == null : this.lastEditDate.equals(that.lastEditDate))
          && (this.phase == null ? that.phase == null : this.phase.equals(that.phase))
          && (this.unit == null ? that.unit == null : this.unit.equals(that.unit))
          && (this.salesCountry == null ? that.salesCountry == null : this.salesCountry.equals(that.salesCountry))
          && (this.salesOrg == null ? that.salesOrg == null : this.salesOrg.equals(that.salesOrg))
          && (this.evaluation == null ? that.evaluation == null : this.evaluation.equals(that.evaluation))
          && (this.design == null ? that.design == null : this.design.equals(that.design))
          && (this.isPinned == null ? that.isPinned == null : this.isPinned.equals(that.isPinned))
          && (this.notificationActive == null ? that.notificationActive == null : this.notificationActive.equals(that.notificationActive))
          && (this.isCommissioned == null ? that.isCommissioned == null : this.isCommissioned.equals(that.isCommissioned))
          && (this.files == null ? that.files == null : this.files.equals(that.files));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each of the 17 fields takes one multiply-and-XOR round, and a null field XORs in 0. So a
      // null hashes like a value whose hash is 0, which is allowed because unequal objects may
      // share a hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (homeOwner == null) ? 0 : homeOwner.hashCode();
        h *= 1000003;
        h ^= (siteAddress == null) ? 0 : siteAddress.hashCode();
        h *= 1000003;
        h ^= (projectInformation == null) ? 0 : projectInformation.hashCode();
        h *= 1000003;
        h ^= (lastEditBy == null) ? 0 : lastEditBy.hashCode();
        h *= 1000003;
        h ^= (lastEditDate == null) ? 0 : lastEditDate.hashCode();
        h *= 1000003;
        h ^= (phase == null) ? 0 : phase.hashCode();
        h *= 1000003;
        h ^= (unit == null) ? 0 : unit.hashCode();
        h *= 1000003;
        h ^= (salesCountry == null) ? 0 : salesCountry.hashCode();
        h *= 1000003;
        h ^= (salesOrg == null) ? 0 : salesOrg.hashCode();
        h *= 1000003;
        h ^= (evaluation == null) ? 0 : evaluation.hashCode();
        h *= 1000003;
        h ^= (design == null) ? 0 : design.hashCode();
        h *= 1000003;
        h ^= (isPinned == null) ? 0 : isPinned.hashCode();
        h *= 1000003;
        h ^= (notificationActive == null) ? 0 : notificationActive.hashCode();
        h *= 1000003;
        h ^= (isCommissioned == null) ? 0 : isCommissioned.hashCode();
        h *= 1000003;
        h ^= (files == null) ? 0 : files.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per nested object type. Each is created with this mapper and shared by
     * every project it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.Project> {
      public final HomeOwner.Mapper homeOwnerMapper = new HomeOwner.Mapper();

      public final SiteAddress.Mapper siteAddressMapper = new SiteAddress.Mapper();

      public final ProjectInformation.Mapper projectInformationMapper = new ProjectInformation.Mapper();

      public final Evaluation.Mapper evaluationMapper = new Evaluation.Mapper();

      public final Design.Mapper designMapper = new Design.Mapper();

      public final Files.Mapper filesMapper = new Files.Mapper();

      /**
       * Reads fields in the order of FIELDS, converts the enum strings, and then calls the
       * constructor, which rejects a missing __typename or id.
       */
      @Override
      public ProjectsQuery.Project map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // readCustomType returns whatever the adapter for CustomType.ID yields. Assigning it to a
        // String inserts a cast that fails if the adapter produced another type.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final HomeOwner homeOwner = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<HomeOwner>() {
          @Override
          public HomeOwner read(ResponseReader reader) {
            return homeOwnerMapper.map(reader);
          }
        });
        final SiteAddress siteAddress = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<SiteAddress>() {
          @Override
          public SiteAddress read(ResponseReader reader) {
            return siteAddressMapper.map(reader);
          }
        });
        final ProjectInformation projectInformation = reader.readObject(FIELDS[4], new ResponseReader.ObjectReader<ProjectInformation>() {
          @Override
          public ProjectInformation read(ResponseReader reader) {
            return projectInformationMapper.map(reader);
          }
        });
        final String lastEditBy = reader.readString(FIELDS[5]);
        final Object lastEditDate = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[6]);
        // Enum values arrive as strings. A null string, here and for unit below, stays null
        // instead of going to fromRawValue, so a project without a phase gets a null phase.
        final String phaseRawValue = reader.readString(FIELDS[7]);
        final Phase phase;
        if (phaseRawValue != null) {
          phase = Phase.fromRawValue(phaseRawValue);
        } else {
          phase = null;
        }
        final String unitRawValue = reader.readString(FIELDS[8]);
        final Unit unit;
        if (unitRawValue != null) {
          unit = Unit.fromRawValue(unitRawValue);
        } else {
          unit = null;
        }
        final String salesCountry = reader.readString(FIELDS[9]);
        final String salesOrg = reader.readString(FIELDS[10]);
        final Evaluation evaluation = reader.readObject(FIELDS[11], new ResponseReader.ObjectReader<Evaluation>() {
          @Override
          public Evaluation read(ResponseReader reader) {
            return evaluationMapper.map(reader);
          }
        });
        final Design design = reader.readObject(FIELDS[12], new ResponseReader.ObjectReader<Design>() {
          @Override
          public Design read(ResponseReader reader) {
            return designMapper.map(reader);
          }
        });
        // The three flags are boxed Booleans, so a JSON null is read as null and kept distinct
        // from false.
        final Boolean isPinned = reader.readBoolean(FIELDS[13]);
        final Boolean notificationActive = reader.readBoolean(FIELDS[14]);
        final Boolean isCommissioned = reader.readBoolean(FIELDS[15]);
        final Files files = reader.readObject(FIELDS[16], new ResponseReader.ObjectReader<Files>() {
          @Override
          public Files read(ResponseReader reader) {
            return filesMapper.map(reader);
          }
        });
        // Arguments follow the constructor's parameter order, which matches FIELDS. Swapping two
        // of the same type, such as salesCountry and salesOrg, would still compile but store each
        // value under the other's name.
        return new ProjectsQuery.Project(__typename, id, homeOwner, siteAddress, projectInformation, lastEditBy, lastEditDate, phase, unit, salesCountry, salesOrg, evaluation, design, isPinned, notificationActive, isCommissioned, files);
      }
    }
  }

  /**
   * The homeOwner object of a project: contact strings plus a nested address. Only __typename is
   * required.
   */
  public static class HomeOwner {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phone", "phone", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("address", "address", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable String firstName;

    public final @Nullable String lastName;

    public final @Nullable String phone;

    public final @Nullable String email;

    public final @Nullable Address address;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public HomeOwner(@NotNull String __typename, @Nullable String firstName,
        @Nullable String lastName, @Nullable String phone, @Nullable String email,
        @Nullable Address address) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.firstName = firstName;
      this.lastName = lastName;
      this.phone = phone;
      this.email = email;
      this.address = address;
    }

    public @Nullable String getFirstName() {
      return this.firstName;
    }

    public @Nullable String getLastName() {
      return this.lastName;
    }

    public @Nullable String getPhone() {
      return this.phone;
    }

    public @Nullable String getEmail() {
      return this.email;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], firstName);
          writer.writeString(FIELDS[2], lastName);
          writer.writeString(FIELDS[3], phone);
          writer.writeString(FIELDS[4], email);
          // A missing address is passed as a null marshaller; a present one writes its seven
          // fields through Address's own marshaller.
          writer.writeObject(FIELDS[5], address != null ? address.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Includes every contact field as stored, so the cached string shows names, phone and email
      // exactly as the reply gave them.
      if ($toString == null) {
        $toString = "HomeOwner{"
          + "__typename=" + __typename + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "phone=" + phone + ", "
          + "email=" + email + ", "
          + "address=" + address
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.HomeOwner) {
        ProjectsQuery.HomeOwner that = (ProjectsQuery.HomeOwner) o;
        return this.__typename.equals(that.__typename)
          && (this.firstName == null ? that.firstName == null : this.firstName.equals(that.firstName))
          && (this.lastName == null ? that.lastName == null : this.lastName.equals(that.lastName))
          && (this.phone == null ? that.phone == null : this.phone.equals(that.phone))
          && (this.email == null ? that.email == null : this.email.equals(that.email))
          && (this.address == null ? that.address == null : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With all five optional fields null, each later round XORs in 0, so the hash is (1000003
      // XOR typenameHash) multiplied by 1000003 five more times, wrapping on overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (phone == null) ? 0 : phone.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Address.Mapper is created once here and reused for each home owner this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.HomeOwner> {
      public final Address.Mapper addressMapper = new Address.Mapper();

      @Override
      public ProjectsQuery.HomeOwner map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String firstName = reader.readString(FIELDS[1]);
        final String lastName = reader.readString(FIELDS[2]);
        final String phone = reader.readString(FIELDS[3]);
        final String email = reader.readString(FIELDS[4]);
        // The nested reader handed to the callback reads the address object's own fields, which
        // Address.Mapper pulls in Address.FIELDS order.
        final Address address = reader.readObject(FIELDS[5], new ResponseReader.ObjectReader<Address>() {
          @Override
          public Address read(ResponseReader reader) {
            return addressMapper.map(reader);
          }
        });
        return new ProjectsQuery.HomeOwner(__typename, firstName, lastName, phone, email, address);
      }
    }
  }

  /**
   * The address nested inside homeOwner. It has the same seven fields as SiteAddress but is a
   * separate class, and it exposes its fields only as public finals, with no getters.
   */
  public static class Address {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("streetName", "streetName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("streetNumber", "streetNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("city", "city", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("state", "state", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable String streetName;

    public final @Nullable String streetNumber;

    public final @Nullable String city;

    public final @Nullable String postalCode;

    public final @Nullable String state;

    public final @Nullable String country;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Address(@NotNull String __typename, @Nullable String streetName,
        @Nullable String streetNumber, @Nullable String city, @Nullable String postalCode,
        @Nullable String state, @Nullable String country) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.streetName = streetName;
      this.streetNumber = streetNumber;
      this.city = city;
      this.postalCode = postalCode;
      this.state = state;
      this.country = country;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], streetName);
          writer.writeString(FIELDS[2], streetNumber);
          writer.writeString(FIELDS[3], city);
          writer.writeString(FIELDS[4], postalCode);
          writer.writeString(FIELDS[5], state);
          writer.writeString(FIELDS[6], country);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Address{"
          + "__typename=" + __typename + ", "
          + "streetName=" + streetName + ", "
          + "streetNumber=" + streetNumber + ", "
          + "city=" + city + ", "
          + "postalCode=" + postalCode + ", "
          + "state=" + state + ", "
          + "country=" + country
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The instanceof check means an Address never equals a SiteAddress, even when every field
      // matches, because they are distinct classes.
      if (o instanceof ProjectsQuery.Address) {
        ProjectsQuery.Address that = (ProjectsQuery.Address) o;
        return this.__typename.equals(that.__typename)
          && (this.streetName == null ? that.streetName == null : this.streetName.equals(that.streetName))
          && (this.streetNumber == null ? that.streetNumber == null : this.streetNumber.equals(that.streetNumber))
          && (this.city == null ? that.city == null : this.city.equals(that.city))
          && (this.postalCode == null ? that.postalCode == null : this.postalCode.equals(that.postalCode))
          && (this.state == null ? that.state == null : this.state.equals(that.state))
          && (this.country == null ? that.country == null : this.country.equals(that.country));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // For an address whose fields other than __typename are all null, every later round XORs
        // in 0. The hash is then (1000003 XOR typenameHash) multiplied by 1000003 six more times,
        // wrapping on overflow.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (streetName == null) ? 0 : streetName.hashCode();
        h *= 1000003;
        h ^= (streetNumber == null) ? 0 : streetNumber.hashCode();
        h *= 1000003;
        h ^= (city == null) ? 0 : city.hashCode();
        h *= 1000003;
        h ^= (postalCode == null) ? 0 : postalCode.hashCode();
        h *= 1000003;
        h ^= (state == null) ? 0 : state.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Needs no nested mappers, since every field is a plain string read in FIELDS order.
     */
    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.Address> {
      @Override
      public ProjectsQuery.Address map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String streetName = reader.readString(FIELDS[1]);
        final String streetNumber = reader.readString(FIELDS[2]);
        final String city = reader.readString(FIELDS[3]);
        final String postalCode = reader.readString(FIELDS[4]);
        final String state = reader.readString(FIELDS[5]);
        final String country = reader.readString(FIELDS[6]);
        return new ProjectsQuery.Address(__typename, streetName, streetNumber, city, postalCode, state, country);
      }
    }
  }

  /**
   * The project's siteAddress. It is shaped like Address but has getters for each location field;
   * mapping, writing and comparing work field for field as in Address.
   */
  public static class SiteAddress {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("streetName", "streetName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("streetNumber", "streetNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("city", "city", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("state", "state", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable String streetName;

    public final @Nullable String streetNumber;

    public final @Nullable String city;

    public final @Nullable String postalCode;

    public final @Nullable String state;

    public final @Nullable String country;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public SiteAddress(@NotNull String __typename, @Nullable String streetName,
        @Nullable String streetNumber, @Nullable String city, @Nullable String postalCode,
        @Nullable String state, @Nullable String country) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.streetName = streetName;
      this.streetNumber = streetNumber;
      this.city = city;
      this.postalCode = postalCode;
      this.state = state;
      this.country = country;
    }

    public @Nullable String getStreetName() {
      return this.streetName;
    }

    public @Nullable String getStreetNumber() {
      return this.streetNumber;
    }

    public @Nullable String getCity() {
      return this.city;
    }

    public @Nullable String getPostalCode() {
      return this.postalCode;
    }

    public @Nullable String getState() {
      return this.state;
    }

    public @Nullable String getCountry() {
      return this.country;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], streetName);
          writer.writeString(FIELDS[2], streetNumber);
          writer.writeString(FIELDS[3], city);
          writer.writeString(FIELDS[4], postalCode);
          writer.writeString(FIELDS[5], state);
          writer.writeString(FIELDS[6], country);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SiteAddress{"
          + "__typename=" + __typename + ", "
          + "streetName=" + streetName + ", "
          + "streetNumber=" + streetNumber + ", "
          + "city=" + city + ", "
          + "postalCode=" + postalCode + ", "
          + "state=" + state + ", "
          + "country=" + country
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // As with Address, only another SiteAddress can be equal to this one, whatever the field
      // values.
      if (o instanceof ProjectsQuery.SiteAddress) {
        ProjectsQuery.SiteAddress that = (ProjectsQuery.SiteAddress) o;
        return this.__typename.equals(that.__typename)
          && (this.streetName == null ? that.streetName == null : this.streetName.equals(that.streetName))
          && (this.streetNumber == null ? that.streetNumber == null : this.streetNumber.equals(that.streetNumber))
          && (this.city == null ? that.city == null : this.city.equals(that.city))
          && (this.postalCode == null ? that.postalCode == null : this.postalCode.equals(that.postalCode))
          && (this.state == null ? that.state == null : this.state.equals(that.state))
          && (this.country == null ? that.country == null : this.country.equals(that.country));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (streetName == null) ? 0 : streetName.hashCode();
        h *= 1000003;
        h ^= (streetNumber == null) ? 0 : streetNumber.hashCode();
        h *= 1000003;
        h ^= (city == null) ? 0 : city.hashCode();
        h *= 1000003;
        h ^= (postalCode == null) ? 0 : postalCode.hashCode();
        h *= 1000003;
        h ^= (state == null) ? 0 : state.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.SiteAddress> {
      @Override
      public ProjectsQuery.SiteAddress map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String streetName = reader.readString(FIELDS[1]);
        final String streetNumber = reader.readString(FIELDS[2]);
        final String city = reader.readString(FIELDS[3]);
        final String postalCode = reader.readString(FIELDS[4]);
        final String state = reader.readString(FIELDS[5]);
        final String country = reader.readString(FIELDS[6]);
        return new ProjectsQuery.SiteAddress(__typename, streetName, streetNumber, city, postalCode, state, country);
      }
    }
  }

  /**
   * The projectInformation object: a work type enum and free-text inquiry details, both optional.
   */
  public static class ProjectInformation {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("workType", "workType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("inquiryDetails", "inquiryDetails", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable WorkType workType;

    public final @Nullable String inquiryDetails;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public ProjectInformation(@NotNull String __typename, @Nullable WorkType workType,
        @Nullable String inquiryDetails) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.workType = workType;
      this.inquiryDetails = inquiryDetails;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // The enum goes out as its raw string, which is the form the mapper reads back through
          // fromRawValue.
          writer.writeString(FIELDS[1], workType != null ? workType.getRawValue() : null);
          writer.writeString(FIELDS[2], inquiryDetails);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProjectInformation{"
          + "__typename=" + __typename + ", "
          + "workType=" + workType + ", "
          + "inquiryDetails=" + inquiryDetails
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.ProjectInformation) {
        ProjectsQuery.ProjectInformation that = (ProjectsQuery.ProjectInformation) o;
        // workType is compared as an enum value, and inquiryDetails as text; either may be null on
        // both sides and still match.
        return this.__typename.equals(that.__typename)
          && (this.workType == null ? that.workType == null : this.workType.equals(that.workType))
          && (this.inquiryDetails == null ? that.inquiryDetails == null : this.inquiryDetails.equals(that.inquiryDetails));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (workType == null) ? 0 : workType.hashCode();
        h *= 1000003;
        h ^= (inquiryDetails == null) ? 0 : inquiryDetails.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.ProjectInformation> {
      @Override
      public ProjectsQuery.ProjectInformation map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // A null workType string skips fromRawValue and leaves workType null.
        final String workTypeRawValue = reader.readString(FIELDS[1]);
        final WorkType workType;
        if (workTypeRawValue != null) {
          workType = WorkType.fromRawValue(workTypeRawValue);
        } else {
          workType = null;
        }
        final String inquiryDetails = reader.readString(FIELDS[2]);
        return new ProjectsQuery.ProjectInformation(__typename, workType, inquiryDetails);
      }
    }
  }

  /**
   * The evaluation object of a project. Its two dates are DATETIME custom scalars held as Object,
   * and newSystem leads down through HeatGeneration to the newBoiler enum.
   */
  public static class Evaluation {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("dueDate", "dueDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("projectId", "projectId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("submittedBy", "submittedBy", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("submittedDate", "submittedDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("newSystem", "newSystem", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable Object dueDate;

    public final @Nullable String projectId;

    public final @Nullable String submittedBy;

    public final @Nullable Object submittedDate;

    public final @Nullable NewSystem newSystem;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Evaluation(@NotNull String __typename, @Nullable Object dueDate,
        @Nullable String projectId, @Nullable String submittedBy, @Nullable Object submittedDate,
        @Nullable NewSystem newSystem) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.dueDate = dueDate;
      this.projectId = projectId;
      this.submittedBy = submittedBy;
      this.submittedDate = submittedDate;
      this.newSystem = newSystem;
    }

    public @Nullable String getProjectId() {
      return this.projectId;
    }

    public @Nullable String getSubmittedBy() {
      return this.submittedBy;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // Both dates go through writeCustom with their custom-type fields, so their Java values
          // must be of a form the DATETIME adapter accepts.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], dueDate);
          writer.writeString(FIELDS[2], projectId);
          writer.writeString(FIELDS[3], submittedBy);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], submittedDate);
          writer.writeObject(FIELDS[5], newSystem != null ? newSystem.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Evaluation{"
          + "__typename=" + __typename + ", "
          + "dueDate=" + dueDate + ", "
          + "projectId=" + projectId + ", "
          + "submittedBy=" + submittedBy + ", "
          + "submittedDate=" + submittedDate + ", "
          + "newSystem=" + newSystem
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.Evaluation) {
        ProjectsQuery.Evaluation that = (ProjectsQuery.Evaluation) o;
        return this.__typename.equals(that.__typename)
          && (this.dueDate == null ? that.dueDate == null : this.dueDate.equals(that.dueDate))
          && (this.projectId == null ? that.projectId == null : this.projectId.equals(that.projectId))
          && (this.submittedBy == null ? that.submittedBy == null : this.submittedBy.equals(that.submittedBy))
          && (this.submittedDate == null ? that.submittedDate == null : this.submittedDate.equals(that.submittedDate))
          && (this.newSystem == null ? that.newSystem == null : this.newSystem.equals(that.newSystem));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (dueDate == null) ? 0 : dueDate.hashCode();
        h *= 1000003;
        h ^= (projectId == null) ? 0 : projectId.hashCode();
        h *= 1000003;
        h ^= (submittedBy == null) ? 0 : submittedBy.hashCode();
        h *= 1000003;
        h ^= (submittedDate == null) ? 0 : submittedDate.hashCode();
        h *= 1000003;
        h ^= (newSystem == null) ? 0 : newSystem.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.Evaluation> {
      /**
       * Created once per Evaluation.Mapper; it in turn owns the HeatGeneration mapper used for the
       * deepest level.
       */
      public final NewSystem.Mapper newSystemMapper = new NewSystem.Mapper();

      @Override
      public ProjectsQuery.Evaluation map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // dueDate and submittedDate come back as whatever the DATETIME adapter produces, so their
        // Java type depends on the adapters passed to parse.
        final Object dueDate = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final String projectId = reader.readString(FIELDS[2]);
        final String submittedBy = reader.readString(FIELDS[3]);
        final Object submittedDate = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
        final NewSystem newSystem = reader.readObject(FIELDS[5], new ResponseReader.ObjectReader<NewSystem>() {
          @Override
          public NewSystem read(ResponseReader reader) {
            return newSystemMapper.map(reader);
          }
        });
        return new ProjectsQuery.Evaluation(__typename, dueDate, projectId, submittedBy, submittedDate, newSystem);
      }
    }
  }

  /**
   * The newSystem level, which carries only heatGeneration; the class mirrors the query, which
   * nests that object one level down.
   */
  public static class NewSystem {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("heatGeneration", "heatGeneration", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable HeatGeneration heatGeneration;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public NewSystem(@NotNull String __typename, @Nullable HeatGeneration heatGeneration) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.heatGeneration = heatGeneration;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeObject(FIELDS[1], heatGeneration != null ? heatGeneration.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NewSystem{"
          + "__typename=" + __typename + ", "
          + "heatGeneration=" + heatGeneration
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.NewSystem) {
        ProjectsQuery.NewSystem that = (ProjectsQuery.NewSystem) o;
        return this.__typename.equals(that.__typename)
          && (this.heatGeneration == null ? that.heatGeneration == null : this.heatGeneration.equals(that.heatGeneration));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (heatGeneration == null) ? 0 : heatGeneration.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.NewSystem> {
      public final HeatGeneration.Mapper heatGenerationMapper = new HeatGeneration.Mapper();

      @Override
      public ProjectsQuery.NewSystem map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // A null heatGeneration leaves the field null; otherwise the shared HeatGeneration.Mapper
        // reads it.
        final HeatGeneration heatGeneration = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<HeatGeneration>() {
          @Override
          public HeatGeneration read(ResponseReader reader) {
            return heatGenerationMapper.map(reader);
          }
        });
        return new ProjectsQuery.NewSystem(__typename, heatGeneration);
      }
    }
  }

  /**
   * Deepest level under evaluation: the newBoiler enum, read and written as its raw string.
   */
  public static class HeatGeneration {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("newBoiler", "newBoiler", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable NewBoiler newBoiler;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public HeatGeneration(@NotNull String __typename, @Nullable NewBoiler newBoiler) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.newBoiler = newBoiler;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], newBoiler != null ? newBoiler.getRawValue() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "HeatGeneration{"
          + "__typename=" + __typename + ", "
          + "newBoiler=" + newBoiler
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.HeatGeneration) {
        ProjectsQuery.HeatGeneration that = (ProjectsQuery.HeatGeneration) o;
        return this.__typename.equals(that.__typename)
          && (this.newBoiler == null ? that.newBoiler == null : this.newBoiler.equals(that.newBoiler));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (newBoiler == null) ? 0 : newBoiler.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.HeatGeneration> {
      @Override
      public ProjectsQuery.HeatGeneration map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // Like the other enum fields, a null string bypasses fromRawValue and stays null.
        final String newBoilerRawValue = reader.readString(FIELDS[1]);
        final NewBoiler newBoiler;
        if (newBoilerRawValue != null) {
          newBoiler = NewBoiler.fromRawValue(newBoilerRawValue);
        } else {
          newBoiler = null;
        }
        return new ProjectsQuery.HeatGeneration(__typename, newBoiler);
      }
    }
  }

  /**
   * The design object: hydraulics, a custom HYDRAULICS scalar held as Object, and the boilerFamily
   * enum.
   */
  public static class Design {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("hydraulics", "hydraulics", null, true, CustomType.HYDRAULICS, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("boilerFamily", "boilerFamily", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable Object hydraulics;

    public final @Nullable BoilerFamily boilerFamily;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Design(@NotNull String __typename, @Nullable Object hydraulics,
        @Nullable BoilerFamily boilerFamily) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hydraulics = hydraulics;
      this.boilerFamily = boilerFamily;
    }

    public @Nullable BoilerFamily getBoilerFamily() {
      return this.boilerFamily;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // hydraulics is written through the HYDRAULICS custom type carried by FIELDS[1], so its
          // Java value has to be one that type's adapter accepts.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], hydraulics);
          writer.writeString(FIELDS[2], boilerFamily != null ? boilerFamily.getRawValue() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Design{"
          + "__typename=" + __typename + ", "
          + "hydraulics=" + hydraulics + ", "
          + "boilerFamily=" + boilerFamily
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.Design) {
        ProjectsQuery.Design that = (ProjectsQuery.Design) o;
        return this.__typename.equals(that.__typename)
          && (this.hydraulics == null ? that.hydraulics == null : this.hydraulics.equals(that.hydraulics))
          && (this.boilerFamily == null ? that.boilerFamily == null : this.boilerFamily.equals(that.boilerFamily));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (hydraulics == null) ? 0 : hydraulics.hashCode();
        h *= 1000003;
        h ^= (boilerFamily == null) ? 0 : boilerFamily.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.Design> {
      @Override
      public ProjectsQuery.Design map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The Java type of hydraulics is decided by the scalar adapters given to parse, and equals
        // and hashCode rely on that type's own methods.
        final Object hydraulics = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final String boilerFamilyRawValue = reader.readString(FIELDS[2]);
        final BoilerFamily boilerFamily;
        if (boilerFamilyRawValue != null) {
          boilerFamily = BoilerFamily.fromRawValue(boilerFamilyRawValue);
        } else {
          boilerFamily = null;
        }
        return new ProjectsQuery.Design(__typename, hydraulics, boilerFamily);
      }
    }
  }

  /**
   * The files object: a wrapper whose one optional child is the commissioning file.
   */
  public static class Files {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commissioning", "commissioning", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @Nullable Commissioning commissioning;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Files(@NotNull String __typename, @Nullable Commissioning commissioning) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.commissioning = commissioning;
    }

    public @Nullable Commissioning getCommissioning() {
      return this.commissioning;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeObject(FIELDS[1], commissioning != null ? commissioning.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Files{"
          + "__typename=" + __typename + ", "
          + "commissioning=" + commissioning
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProjectsQuery.Files) {
        ProjectsQuery.Files that = (ProjectsQuery.Files) o;
        return this.__typename.equals(that.__typename)
          && (this.commissioning == null ? that.commissioning == null : this.commissioning.equals(that.commissioning));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (commissioning == null) ? 0 : commissioning.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.Files> {
      public final Commissioning.Mapper commissioningMapper = new Commissioning.Mapper();

      @Override
      public ProjectsQuery.Files map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // A null commissioning stays null, so a project can have a files object with no
        // commissioning entry.
        final Commissioning commissioning = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<Commissioning>() {
          @Override
          public Commissioning read(ResponseReader reader) {
            return commissioningMapper.map(reader);
          }
        });
        return new ProjectsQuery.Files(__typename, commissioning);
      }
    }
  }

  /**
   * One commissioning file reference. url is required both in FIELDS, where optional is false, and
   * in the constructor, while mimeType may be null.
   */
  public static class Commissioning {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mimeType", "mimeType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final @NotNull String __typename;

    public final @NotNull String url;

    public final @Nullable String mimeType;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Commissioning(@NotNull String __typename, @NotNull String url,
        @Nullable String mimeType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // If commissioning is present but its url is null, this throws a NullPointerException with
      // the message url == null. None of the enclosing mappers catch it, so it propagates through
      // Files, Project and Data mapping, and the whole reply fails to map instead of losing one
      // file.
      this.url = Utils.checkNotNull(url, "url == null");
      this.mimeType = mimeType;
    }

    public @NotNull String getUrl() {
      return this.url;
    }

    public @NotNull ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          writer.writeString(FIELDS[1], url);
          writer.writeString(FIELDS[2], mimeType);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Commissioning{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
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
      if (o instanceof ProjectsQuery.Commissioning) {
        ProjectsQuery.Commissioning that = (ProjectsQuery.Commissioning) o;
        // url is compared directly because the constructor guarantees it is non-null; mimeType
        // needs the null-tolerant form.
        return this.__typename.equals(that.__typename)
          && this.url.equals(that.url)
          && (this.mimeType == null ? that.mimeType == null : this.mimeType.equals(that.mimeType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With mimeType null, the last round XORs in 0, so the hash is ((1000003 XOR typenameHash)
        // times 1000003 XOR urlHash) times 1000003, wrapping on overflow.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= url.hashCode();
        h *= 1000003;
        h ^= (mimeType == null) ? 0 : mimeType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProjectsQuery.Commissioning> {
      @Override
      public ProjectsQuery.Commissioning map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // url is read like any other string; its non-null rule is enforced by the constructor on
        // the next line.
        final String url = reader.readString(FIELDS[1]);
        final String mimeType = reader.readString(FIELDS[2]);
        return new ProjectsQuery.Commissioning(__typename, url, mimeType);
      }
    }
  }
}
