/*
 * Represents a request carrying three strings, name, configType and configContentB64, and converts
 * it to and from the protobuf wire format. Incoming data reaches the private parsing constructor
 * through PARSER, which fills the fields key by key and keeps unrecognised fields. Outgoing data
 * leaves through writeTo, whose size getSerializedSize computes, and both skip empty strings.
 * Values are set on the nested Builder, whose buildPartial hands its three field objects to a new
 * message. Each string field holds either a String or a k_2 and is converted on access, caching
 * the result back into the field.
 */
package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.b0_2;
import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.l_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.n_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;
import com.google.protobuf.z1_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Protobuf type {@code com.belvetec.core.app.observatory.instman.AddInstanceReq}
 */
public final class AddInstanceReq extends
        p0_2 implements
        // @@protoc_insertion_point(message_implements:com.belvetec.core.app.observatory.instman.AddInstanceReq)
        AddInstanceReqOrBuilder {
private static final long serialVersionUID = 0L;
  // Use AddInstanceReq.newBuilder() to construct.
  private AddInstanceReq(p0_2.b_2<?> builder) {
    // This constructor assigns none of the three fields, so they stay null until buildPartial
    // assigns them right after the call.
    super(builder);
  }
  /**
   * Every field starts as the empty string, which writeTo leaves out; DEFAULT_INSTANCE and the
   * parsing constructor both begin from here.
   */
  private AddInstanceReq() {
    name_ = "";
    configType_ = "";
    configContentB64_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      p0_2.g_2 unused) {
    // Returns a new all-empty message on each call and does not read its argument.
    return new AddInstanceReq();
  }

  @Override
  public final u2_2
  getUnknownFields() {
    return this.unknownFields;
  }
  private AddInstanceReq(
      l_2 input,
      b0_2 extensionRegistry)
      throws s0_2 {
    // Runs the no-argument constructor first, so any field missing from the input keeps its
    // empty-string value.
    this();
    // A null registry is refused before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    u2_2.b_2 unknownFields =
        u2_2.b();
    try {
      boolean done = false;
      // Reads keys until a 0 arrives or parseUnknownField returns false; a field that appears more
      // than once is overwritten, so its last occurrence wins.
      while (!done) {
        int tag = input.H();
        // The case values follow the protobuf key layout, field number times eight plus wire type
        // 2: 1*8+2 = 10 for name, 18 for configType and 26 for configContentB64.
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            String s = input.G();

            name_ = s;
            break;
          }
          case 18: {
            String s = input.G();

            configType_ = s;
            break;
          }
          case 26: {
            String s = input.G();

            configContentB64_ = s;
            break;
          }
          default: {
            // Other keys go to parseUnknownField with the local unknownFields builder, so their
            // data can be written back out later by writeTo.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (s0_2 e) {
      // Attaches the partly filled message to the exception, which is how the Builder's
      // mergeFrom_2 still merges the fields read before the failure.
      e.y = this;
      throw e;
    } catch (IOException e) {
      // Other I/O failures are wrapped in s0_2 with the same partial message attached, matching
      // the exception type this constructor declares.
      s0_2 wrapped = new s0_2(e);
      wrapped.y = this;
      throw wrapped;
    } finally {
      // Runs on success and failure alike, so even a partial message carries the unknown fields
      // gathered up to that point.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final t_2.b_2
      getDescriptor() {
    return Command.internal_static_v2ray_core_app_instman_command_AddInstanceReq_descriptor;
  }

  @Override
  public p0_2.f_2 internalGetFieldAccessorTable() {
    // The table is shared state held in Command; it is passed this class and Builder through
    // table.c on every call before being returned.
    p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_AddInstanceReq_fieldAccessorTable;
    table.c(
        AddInstanceReq.class, Builder.class);
    return table;
  }

  public static final int NAME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a k_2; the two getters below replace it with whichever form they last
   * produced, and volatile makes that replacement visible to other threads reading the same
   * message.
   */
  private volatile Object name_;
  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  public String getName() {
    // The field is read once into a local, so the type test and the cast act on the same object
    // even if another thread replaces the field meanwhile.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      k_2 bs =
          (k_2) ref;
      String s = bs.z();
      // Caches the String so later calls take the first branch; equals and hashCode read through
      // this getter, so they compare by string content whatever form is stored.
      name_ = s;
      return s;
    }
  }
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  public k_2
      getNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      // Stores the k_2 form in place of the String, so alternating getName and getNameBytes calls
      // convert on every call.
      k_2 b =
          k_2.m((String) ref);
      name_ = b;
      return b;
    } else {
      return (k_2) ref;
    }
  }

  public static final int CONFIGTYPE_FIELD_NUMBER = 2;
  /**
   * Uses the same String-or-k_2 scheme as name_, for field 2.
   */
  private volatile Object configType_;
  /**
   * <code>string configType = 2;</code>
   * @return The configType.
   */
  public String getConfigType() {
    Object ref = configType_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      k_2 bs =
          (k_2) ref;
      String s = bs.z();
      configType_ = s;
      return s;
    }
  }
  /**
   * <code>string configType = 2;</code>
   * @return The bytes for configType.
   */
  public k_2
      getConfigTypeBytes() {
    Object ref = configType_;
    if (ref instanceof String) {
      k_2 b =
          k_2.m((String) ref);
      configType_ = b;
      return b;
    } else {
      return (k_2) ref;
    }
  }

  public static final int CONFIGCONTENTB64_FIELD_NUMBER = 3;
  /**
   * Uses the same scheme as name_, for field 3; this class stores and passes on the content but
   * never decodes it.
   */
  private volatile Object configContentB64_;
  /**
   * <pre>
   * Base64 config content string
   * </pre>
   *
   * <code>string configContentB64 = 3;</code>
   * @return The configContentB64.
   */
  public String getConfigContentB64() {
    Object ref = configContentB64_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      k_2 bs =
          (k_2) ref;
      String s = bs.z();
      configContentB64_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * Base64 config content string
   * </pre>
   *
   * <code>string configContentB64 = 3;</code>
   * @return The bytes for configContentB64.
   */
  public k_2
      getConfigContentB64Bytes() {
    Object ref = configContentB64_;
    if (ref instanceof String) {
      k_2 b =
          k_2.m((String) ref);
      configContentB64_ = b;
      return b;
    } else {
      return (k_2) ref;
    }
  }

  /**
   * A value of -1 means not yet checked; 1 and 0 cache true and false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the first call stores 1 and returns true without checks, and later
    // calls return at the first test.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(n_2 output)
                      throws IOException {
    // Fields go out in number order 1, 2, 3, each only when non-empty, followed by the unknown
    // fields; an all-empty message writes only its unknown fields.
    if (!isStringEmpty(name_)) {
      writeString(output, 1, name_);
    }
    if (!isStringEmpty(configType_)) {
      writeString(output, 2, configType_);
    }
    if (!isStringEmpty(configContentB64_)) {
      writeString(output, 3, configContentB64_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1, so the first call computes and stores the size and later calls
    // return it directly.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // These tests match writeTo's exactly; if one changed without the other, the cached size would
    // disagree with the bytes written.
    if (!isStringEmpty(name_)) {
      size += computeStringSize(1, name_);
    }
    if (!isStringEmpty(configType_)) {
      size += computeStringSize(2, configType_);
    }
    if (!isStringEmpty(configContentB64_)) {
      size += computeStringSize(3, configContentB64_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects that are not an AddInstanceReq are compared by the parent's equals.
    if (!(obj instanceof AddInstanceReq)) {
      return super.equals(obj);
    }
    AddInstanceReq other = (AddInstanceReq) obj;

    // Comparing through the getters makes a message holding a k_2 equal to one holding the
    // matching String.
    if (!getName()
        .equals(other.getName())) return false;
    if (!getConfigType()
        .equals(other.getConfigType())) return false;
    if (!getConfigContentB64()
        .equals(other.getConfigContentB64())) return false;
    // Unknown fields count as well, so two messages with the same three strings but different
    // unknown data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means nothing is stored yet; a hash that itself comes out as 0 is
    // recomputed on every call, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then each field number with its value, then the unknown fields; the
    // first step gives 19 * 41 = 779 plus the descriptor's hash. It reads the same data as equals,
    // so equal messages hash alike.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + CONFIGTYPE_FIELD_NUMBER;
    hash = (53 * hash) + getConfigType().hashCode();
    hash = (37 * hash) + CONFIGCONTENTB64_FIELD_NUMBER;
    hash = (53 * hash) + getConfigContentB64().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AddInstanceReq parseFrom(
      ByteBuffer data)
      throws s0_2 {
    // Every parseFrom overload ends in PARSER, whose parsePartialFrom runs the parsing
    // constructor; the InputStream and l_2 forms go through p0_2 helpers declared to throw
    // IOException.
    return PARSER.parseFrom(data);
  }
  public static AddInstanceReq parseFrom(
      ByteBuffer data,
      b0_2 extensionRegistry)
      throws s0_2 {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AddInstanceReq parseFrom(
      k_2 data)
      throws s0_2 {
    return PARSER.parseFrom(data);
  }
  public static AddInstanceReq parseFrom(
      k_2 data,
      b0_2 extensionRegistry)
      throws s0_2 {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AddInstanceReq parseFrom(byte[] data)
      throws s0_2 {
    return PARSER.parseFrom(data);
  }
  public static AddInstanceReq parseFrom(
      byte[] data,
      b0_2 extensionRegistry)
      throws s0_2 {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AddInstanceReq parseFrom(InputStream input)
      throws IOException {
    return p0_2.parseWithIOException(PARSER, input);
  }
  public static AddInstanceReq parseFrom(
      InputStream input,
      b0_2 extensionRegistry)
      throws IOException {
    return p0_2.parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static AddInstanceReq parseDelimitedFrom(InputStream input)
      throws IOException {
    return p0_2.parseDelimitedWithIOException(PARSER, input);
  }

  public static AddInstanceReq parseDelimitedFrom(
      InputStream input,
      b0_2 extensionRegistry)
      throws IOException {
    return p0_2.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AddInstanceReq parseFrom(
      l_2 input)
      throws IOException {
    return p0_2.parseWithIOException(PARSER, input);
  }
  public static AddInstanceReq parseFrom(
      l_2 input,
      b0_2 extensionRegistry)
      throws IOException {
    return p0_2.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE makes toBuilder take its first branch and return an empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AddInstanceReq prototype) {
    // Only the prototype's non-empty fields and its unknown fields carry over, following
    // mergeFrom's rules.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it; any other message
    // is merged into a new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      p0_2.c_2 parent) {
    // The new builder starts with all three fields empty; only the parent is passed on.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.belvetec.core.app.observatory.instman.AddInstanceReq}
   */
  public static final class Builder extends
      p0_2.b_2 implements
      // @@protoc_insertion_point(builder_implements:com.belvetec.core.app.observatory.instman.AddInstanceReq)
      AddInstanceReqOrBuilder {
    public static final t_2.b_2
        getDescriptor() {
      return Command.internal_static_v2ray_core_app_instman_command_AddInstanceReq_descriptor;
    }

    @Override
    public p0_2.f_2
        internalGetFieldAccessorTable() {
      p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_AddInstanceReq_fieldAccessorTable;
      table.c(
          AddInstanceReq.class, Builder.class);
      return table;
    }

    // Construct using AddInstanceReq.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        p0_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (p0_2
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // The super call runs the parent's clear_4 directly, not the override of clear_4 below, so
      // it does not loop back here before the three fields are reset to empty.
      super.clear_4();
      name_ = "";

      configType_ = "";

      configContentB64_ = "";

      return this;
    }

    @Override
    public j1_2.a_2 clear_2() {
      // Each clear variant forwards to clear(), so the reset happens in one place.
      return clear();
    }

    @Override
    public m1_2.a_2 clear_3() {
      return clear();
    }

    @Override
    public p0_2.b_2 clear_4() {
      return clear();
    }

    @Override
    public t_2.b_2
        getDescriptorForType() {
      return Command.internal_static_v2ray_core_app_instman_command_AddInstanceReq_descriptor;
    }

    @Override
    public AddInstanceReq getDefaultInstanceForType() {
      return AddInstanceReq.getDefaultInstance();
    }

    @Override
    public m1_2 getDefaultInstanceForType_2() {
      return getDefaultInstanceForType();
    }

    @Override
    public AddInstanceReq build() {
      // With no required fields, isInitialized is true for every result, so the exception is never
      // thrown.
      AddInstanceReq result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AddInstanceReq buildPartial() {
      // The builder-taking constructor leaves the fields null, so all three must be assigned here;
      // each gets the very object the builder holds, String or k_2.
      AddInstanceReq result = new AddInstanceReq(this);
      result.name_ = name_;
      result.configType_ = configType_;
      result.configContentB64_ = configContentB64_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone_2() {
      return (Builder) super.clone_2();
    }
    @Override
    public m1_2.a_2 clone_3() {
      return clone_2();
    }
    @Override
    public j1_2.a_2 clone_4() {
      return clone_2();
    }
    @Override
    public Object clone() {
      return clone_2();
    }
    @Override
    public Builder setField(
        t_2.g_2 field,
        Object value) {
      // This and the following setField, clearField, clearOneof and repeated-field pairs narrow
      // the return type to Builder and forward to the parent's versions.
      return (Builder) super.setField_2(field, value);
    }
    @Override
    public p0_2.b_2 setField_2(
        t_2.g_2 field,
        Object value) {
      return setField(field, value);
    }
    @Override
    public Builder clearField(
        t_2.g_2 field) {
      return (Builder) super.clearField_2(field);
    }
    @Override
    public p0_2.b_2 clearField_2(
        t_2.g_2 field) {
      return clearField(field);
    }
    @Override
    public Builder clearOneof(
        t_2.l_2 oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public j1_2.a_2 clearOneof_2(
        t_2.l_2 oneof) {
      return clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        t_2.g_2 field,
        int index, Object value) {
      return (Builder) super.setRepeatedField_2(field, index, value);
    }
    @Override
    public p0_2.b_2 setRepeatedField_2(
        t_2.g_2 field,
        int index, Object value) {
      return setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        t_2.g_2 field,
        Object value) {
      return (Builder) super.addRepeatedField_2(field, value);
    }
    @Override
    public p0_2.b_2 addRepeatedField_2(
        t_2.g_2 field,
        Object value) {
      return addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(j1_2 other) {
      // A message of this type takes the field-by-field merge; any other message goes to the
      // parent's merge.
      if (other instanceof AddInstanceReq) {
        return mergeFrom((AddInstanceReq)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AddInstanceReq other) {
      // Merging the default instance changes nothing, so it returns before onChanged runs.
      if (other == AddInstanceReq.getDefaultInstance()) return this;
      // Only non-empty values overwrite: merging a message whose name is "" into a builder holding
      // "a" keeps "a", so a merge never clears a field. The getter has already cached a String in
      // other.name_, which is what gets copied.
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        onChanged();
      }
      if (!other.getConfigType().isEmpty()) {
        configType_ = other.configType_;
        onChanged();
      }
      if (!other.getConfigContentB64().isEmpty()) {
        configContentB64_ = other.configContentB64_;
        onChanged();
      }
      // Unknown fields are combined with the builder's own, and onChanged runs once more even if
      // no named field changed.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Always true, since no field is required.
      return true;
    }

    @Override
    public Builder mergeFrom_2(
        l_2 input,
        b0_2 extensionRegistry)
        throws IOException {
      // Remains null only if parsing failed without attaching a partial message; otherwise the
      // finally block merges whatever was read.
      AddInstanceReq parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (s0_2 e) {
        // The parsing constructor stored the partial message in e.y, so fields read before the
        // failure are merged in the finally block while the exception from e.i() propagates.
        parsedMessage = (AddInstanceReq) e.y;
        throw e.i();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public m1_2.a_2 mergeFrom(
        l_2 input,
        b0_2 extensionRegistry)
        throws IOException {
      // Both interface-typed overloads forward here, keeping the parse-and-merge steps in
      // mergeFrom_2.
      return mergeFrom_2(input, extensionRegistry);
    }

    @Override
    public j1_2.a_2 mergeFrom_13(
        l_2 input,
        b0_2 extensionRegistry)
        throws IOException {
      return mergeFrom_2(input, extensionRegistry);
    }

    /**
     * Builder fields use the same String-or-k_2 scheme as the message but are not volatile;
     * buildPartial passes the current object to the new message.
     */
    private Object name_ = "";
    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    public String getName() {
      Object ref = name_;
      if (!(ref instanceof String)) {
        k_2 bs =
            (k_2) ref;
        String s = bs.z();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    public k_2
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        k_2 b =
            k_2.m((String) ref);
        name_ = b;
        return b;
      } else {
        return (k_2) ref;
      }
    }
    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // Null is refused before assignment, so the old value stays; the empty string is accepted
      // and means the field is left out when written.
      if (value == null) { throw new NullPointerException(); }
      
      name_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      
      // The default instance's name is the empty string set by its no-argument constructor.
      name_ = getDefaultInstance().getName();
      onChanged();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        k_2 value) {
      if (value == null) { throw new NullPointerException(); }
      // The check runs before the assignment, so if it throws, the builder keeps its previous
      // value.
      checkByteStringIsUtf8(value);
      
      name_ = value;
      onChanged();
      return this;
    }

    private Object configType_ = "";
    /**
     * <code>string configType = 2;</code>
     * @return The configType.
     */
    public String getConfigType() {
      Object ref = configType_;
      if (!(ref instanceof String)) {
        k_2 bs =
            (k_2) ref;
        String s = bs.z();
        configType_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string configType = 2;</code>
     * @return The bytes for configType.
     */
    public k_2
        getConfigTypeBytes() {
      Object ref = configType_;
      if (ref instanceof String) {
        k_2 b =
            k_2.m((String) ref);
        configType_ = b;
        return b;
      } else {
        return (k_2) ref;
      }
    }
    /**
     * <code>string configType = 2;</code>
     * @param value The configType to set.
     * @return This builder for chaining.
     */
    public Builder setConfigType(
        String value) {
      // Same null rule as setName; setting "" leaves the builder in the same state as
      // clearConfigType.
      if (value == null) { throw new NullPointerException(); }
      
      configType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string configType = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearConfigType() {
      
      configType_ = getDefaultInstance().getConfigType();
      onChanged();
      return this;
    }
    /**
     * <code>string configType = 2;</code>
     * @param value The bytes for configType to set.
     * @return This builder for chaining.
     */
    public Builder setConfigTypeBytes(
        k_2 value) {
      if (value == null) { throw new NullPointerException(); }
      // Same pre-assignment check as setNameBytes.
      checkByteStringIsUtf8(value);
      
      configType_ = value;
      onChanged();
      return this;
    }

    private Object configContentB64_ = "";
    /**
     * <pre>
     * Base64 config content string
     * </pre>
     *
     * <code>string configContentB64 = 3;</code>
     * @return The configContentB64.
     */
    public String getConfigContentB64() {
      Object ref = configContentB64_;
      if (!(ref instanceof String)) {
        k_2 bs =
            (k_2) ref;
        String s = bs.z();
        configContentB64_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * Base64 config content string
     * </pre>
     *
     * <code>string configContentB64 = 3;</code>
     * @return The bytes for configContentB64.
     */
    public k_2
        getConfigContentB64Bytes() {
      Object ref = configContentB64_;
      if (ref instanceof String) {
        k_2 b =
            k_2.m((String) ref);
        configContentB64_ = b;
        return b;
      } else {
        return (k_2) ref;
      }
    }
    /**
     * <pre>
     * Base64 config content string
     * </pre>
     *
     * <code>string configContentB64 = 3;</code>
     * @param value The configContentB64 to set.
     * @return This builder for chaining.
     */
    public Builder setConfigContentB64(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      
      configContentB64_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Base64 config content string
     * </pre>
     *
     * <code>string configContentB64 = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearConfigContentB64() {
      
      // The default is the empty string, which writeTo omits, so a cleared field does not appear
      // in the output.
      configContentB64_ = getDefaultInstance().getConfigContentB64();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Base64 config content string
     * </pre>
     *
     * <code>string configContentB64 = 3;</code>
     * @param value The bytes for configContentB64 to set.
     * @return This builder for chaining.
     */
    public Builder setConfigContentB64Bytes(
        k_2 value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      
      configContentB64_ = value;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final u2_2 unknownFields) {
      // Forwards to the parent and narrows the return type to Builder, the same as
      // mergeUnknownFields below.
      return (Builder) super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final u2_2 unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }

    @Override
    public j1_2.a_2 mergeUnknownFields_2(
        final u2_2 unknownFields) {
      return mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.belvetec.core.app.observatory.instman.AddInstanceReq)
  }

  // @@protoc_insertion_point(class_scope:com.belvetec.core.app.observatory.instman.AddInstanceReq)
  private static final AddInstanceReq DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor, so all fields are empty; newBuilder, toBuilder, the
    // clear methods and mergeFrom's early return all use this one object.
    DEFAULT_INSTANCE = new AddInstanceReq();
  }

  public static AddInstanceReq getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final z1_2<AddInstanceReq>
      PARSER = new com.google.protobuf.c_2<AddInstanceReq>() {
    @Override
    public AddInstanceReq parsePartialFrom(
        l_2 input,
        b0_2 extensionRegistry)
        throws s0_2 {
      // Each parse builds a new message through the parsing constructor; a partial result reaches
      // callers only attached to the exception it throws.
      return new AddInstanceReq(input, extensionRegistry);
    }
  };

  /**
   * Returns the same shared PARSER as getParserForType.
   */
  public static z1_2<AddInstanceReq> parser() {
    return PARSER;
  }

  @Override
  public z1_2<AddInstanceReq> getParserForType() {
    return PARSER;
  }

  @Override
  public AddInstanceReq getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m1_2 getDefaultInstanceForType_2() {
    return getDefaultInstanceForType();
  }

}
