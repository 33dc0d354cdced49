/*
 * Defines a protobuf message with two repeated string fields (numbers 1 and 2) and one string
 * field numbered 86001, along with its builder and a parser. Bytes come in through PARSER, which
 * fills a new message tag by tag, or through Builder.mergeFromStream, which runs PARSER and merges
 * the result into the builder. Builder.mergeFrom combines messages, and buildPartial hands the
 * builder's lists and string to a new message, so the two can share list objects. Bits in
 * bitField0_ record when the builder owns its lists and may add to them in place. Size and hash
 * are memoized, and writeTo emits fields in number order followed by unknown fields.
 */
package app.proto;

import androidx.fragment.app.n_2;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.Objects;

public final class StringListMessage extends GeneratedMessageV3
    implements MessageOrBuilder {

  /**
   * -1 means not yet checked, 0 means false and 1 means true; isInitialized fills it in on first
   * call.
   */
  public byte memoizedIsInitialized = -1;
  // repeated string values = 1;
  public LazyStringList values;
  // repeated string labels = 2;
  public LazyStringList labels;
  // string extra = 86001;
  public volatile java.lang.Object extra_;

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Used only by buildPartial, which assigns every field right after construction.
   */
  private StringListMessage(GeneratedMessageV3.Builder builder) {
    super(builder);
  }

  /**
   * Used for DEFAULT_INSTANCE, newInstance and the parser; the parser replaces the lists once it
   * sees their first element.
   */
  public StringListMessage() {
    values = LazyStringArrayList.A;
    labels = LazyStringArrayList.A;
    extra_ = "";
  }

  /**
   * extra is compared through getExtra, so a stored String and a stored ByteString with the same
   * text are equal; objects of other types are handed to super.equals.
   */
  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof StringListMessage)) {
      return super.equals(obj);
    }
    StringListMessage other = (StringListMessage) obj;

    if (!values.equals(other.values)) return false;
    if (!labels.equals(other.labels)) return false;
    if (!getExtra().equals(other.getExtra())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; once stored, later calls return it without walking
    // the lists again.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    int dataSize = 0;
    for (int i = 0; i < values.size(); i++) {
      dataSize += computeStringSizeNoTag(values.Z(i));
    }
    size += dataSize;
    // Tags 10 and 18 each fit in one varint byte, so one byte per element is added; for values
    // ["ab"] the data size is 1 length byte plus 2 = 3, and the field total is 4.
    size += 1 * values.size();

    dataSize = 0;
    for (int i = 0; i < labels.size(); i++) {
      dataSize += computeStringSizeNoTag(labels.Z(i));
    }
    size += dataSize;
    size += 1 * labels.size();

    // An empty extra is neither counted here nor written by writeTo. computeStringSize includes
    // the tag, and 688010 needs 3 varint bytes, so "x" costs 3 + 1 + 1 = 5.
    if (!isStringEmpty(extra_)) {
      size += computeStringSize(86001, extra_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public int hashCode() {
    int hash = memoizedHashCode;
    // 0 means not yet computed, so a hash that happens to come out as 0 is recomputed on every
    // call.
    if (hash != 0) {
      return hash;
    }
    // n_2.a(hash, 37, fieldNumber, 53) folds a field number into the running hash.
    hash = 779 + StringListProto.descriptor.hashCode();
    // The lists add to the hash only when non-empty, while extra is folded in even when empty.
    if (values.size() > 0) {
      hash = n_2.a(hash, 37, 1, 53) + values.hashCode();
    }
    if (labels.size() > 0) {
      hash = n_2.a(hash, 37, 2, 53) + labels.hashCode();
    }
    hash = n_2.a(hash, 37, 86001, 53) + getExtra().hashCode();
    hash = (hash * 29) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public Message.Builder newBuilderForType() {
    // For DEFAULT_INSTANCE, toBuilder returns a fresh Builder without merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public MessageLite getDefaultInstanceForType_2() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public Message.Builder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    return new Builder(parent);
  }

  public java.lang.String getExtra() {
    // extra_ holds either a String or a ByteString. In the ByteString case, the String derived
    // from it is stored back so later calls take the first branch.
    java.lang.Object ref = extra_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      java.lang.String s = bs.z();
      extra_ = s;
      return s;
    }
  }

  @Override
  public Builder toBuilder() {
    // Merging the default instance would change nothing, so it gets a plain new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    GeneratedMessageV3.FieldAccessorTable table = StringListProto.fieldAccessorTable;
    // The accessor table is bound to this message and builder class pair before it is returned.
    table.ensureFieldAccessorsInitialized(StringListMessage.class, StringListMessage.Builder.class);
    return table;
  }

  @Override
  public final boolean isInitialized() {
    // No field is required, so the first check stores 1 and every later call returns true from the
    // cache.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public java.lang.Object newInstance(
      GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new StringListMessage();
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Each list element is written with its own tag, in list order, matching the per-element tag
    // byte counted in getSerializedSize.
    for (int i = 0; i < values.size(); i++) {
      writeString(output, 1, values.Z(i));
    }
    for (int i = 0; i < labels.size(); i++) {
      writeString(output, 2, labels.Z(i));
    }
    if (!isStringEmpty(extra_)) {
      writeString(output, 86001, extra_);
    }
    unknownFields.writeTo(output);
  }

  public static final class Builder extends
          GeneratedMessageV3.Builder
          implements MessageOrBuilder {

    /**
     * Bit 0x1 set means values is a list this builder created and may add to; bit 0x2 does the
     * same for labels. A cleared bit means the list may be shared with a message and must be
     * copied before any addition.
     */
    public int bitField0_;

    public LazyStringList values = LazyStringArrayList.A;

    public LazyStringList labels = LazyStringArrayList.A;

    public java.lang.Object extra_ = "";

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return StringListProto.descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = StringListProto.fieldAccessorTable;
      table.ensureFieldAccessorsInitialized(StringListMessage.class, StringListMessage.Builder.class);
      return table;
    }

    private Builder() {
      // Reading the default instance makes sure the message class is initialized.
      StringListMessage defaultInstance = DEFAULT_INSTANCE;
    }

    private Builder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      // Reading the default instance makes sure the message class is initialized.
      StringListMessage defaultInstance = DEFAULT_INSTANCE;
    }

    /**
     * Both lists go back to the constant the no-arg constructor uses, so both ownership bits are
     * cleared and the next merge copies before adding.
     */
    public Builder clearFields() {
      super.clear_4();
      values = LazyStringArrayList.A;
      bitField0_ = (bitField0_ & ~0x00000001);
      labels = LazyStringArrayList.A;
      bitField0_ = (bitField0_ & ~0x00000002);
      extra_ = "";

      return this;
    }

    /**
     * Each clear variant routes to clearFields so that every override resets the same state.
     */
    @Override
    public AbstractMessage.Builder clear() {
      clearFields();
      return this;
    }

    @Override
    public Message.Builder clear_2() {
      clearFields();
      return this;
    }

    @Override
    public MessageLite.Builder clear_3() {
      clearFields();
      return this;
    }

    @Override
    public GeneratedMessageV3.Builder clear_4() {
      clearFields();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder is always ready to build.
      return true;
    }

    @Override
    public Message getDefaultInstanceForType() {
      return StringListMessage.DEFAULT_INSTANCE;
    }

    @Override
    public MessageLite getDefaultInstanceForType_2() {
      return StringListMessage.DEFAULT_INSTANCE;
    }

    @Override
    public Message build() {
      StringListMessage result = buildPartial();
      // isInitialized is always true here, so the exception is never reached for this type.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public StringListMessage buildPartial() {
      StringListMessage result = new StringListMessage(this);
      // Clearing the bit after the list is handed to the result makes a later mergeFrom copy the
      // list first instead of adding to the list the built message now holds.
      if (((bitField0_ & 0x00000001) != 0)) {
        values = values.R();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.values = values;
      if (((bitField0_ & 0x00000002) != 0)) {
        labels = labels.R();
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.labels = labels;
      // extra_ is passed as stored, String or ByteString, and the message converts it lazily in
      // getExtra.
      result.extra_ = extra_;
      onBuilt();
      return result;
    }

    /**
     * The other clone variants all delegate here so they return the same Builder type.
     */
    @Override
    public Builder clone_2() {
      return (Builder) super.clone_2();
    }

    @Override
    public Message.Builder clone_4() {
      return clone_2();
    }

    @Override
    public MessageLite.Builder clone_3() {
      return clone_2();
    }

    @Override
    public java.lang.Object clone() {
      return clone_2();
    }

    /**
     * These field-reflection overrides delegate to the base builder and only narrow the return
     * type.
     */
    @Override
    public GeneratedMessageV3.Builder setField_2(
        Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return (Builder) super.setField_2(field, value);
    }
    @Override
    public Message.Builder setField(
        Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return (Builder) super.setField_2(field, value);
    }
    @Override
    public GeneratedMessageV3.Builder clearField_2(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField_2(field);
    }
    @Override
    public Message.Builder clearField(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField_2(field);
    }
    @Override
    public GeneratedMessageV3.Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public Message.Builder clearOneof_2(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public GeneratedMessageV3.Builder setRepeatedField_2(
        Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return (Builder) super.setRepeatedField_2(field, index, value);
    }
    @Override
    public Message.Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return (Builder) super.setRepeatedField_2(field, index, value);
    }
    @Override
    public GeneratedMessageV3.Builder addRepeatedField_2(
        Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return (Builder) super.addRepeatedField_2(field, value);
    }
    @Override
    public Message.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return (Builder) super.addRepeatedField_2(field, value);
    }
    @Override
    public AbstractMessage.Builder mergeFrom(Message other) {
      // Other message types fall back to the base class's generic, descriptor-driven merge.
      if (other instanceof StringListMessage) {
        return mergeFrom((StringListMessage) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(StringListMessage other) {
      // Merging the default instance is a no-op, which skips all the list and string checks.
      if (other == StringListMessage.DEFAULT_INSTANCE) return this;
      if (!other.values.isEmpty()) {
        // An empty builder list simply adopts the other message's list without copying and clears
        // the ownership bit. Example: merging ["a"] into an empty builder shares that list;
        // merging ["b"] next copies it, sets the bit and appends, giving ["a","b"] while the first
        // message's list stays ["a"].
        if (values.isEmpty()) {
          values = other.values;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          if ((bitField0_ & 0x00000001) == 0) {
            values = new LazyStringArrayList(values);
            bitField0_ |= 0x00000001;
          }
          values.addAll(other.values);
        }
        onChanged();
      }
      if (!other.labels.isEmpty()) {
        if (labels.isEmpty()) {
          labels = other.labels;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          if ((bitField0_ & 0x00000002) == 0) {
            labels = new LazyStringArrayList(labels);
            bitField0_ |= 0x00000002;
          }
          labels.addAll(other.labels);
        }
        onChanged();
      }
      // A non-empty extra from the other message replaces the builder's value, so the last
      // non-empty merge wins; an empty one leaves it unchanged.
      if (!other.getExtra().isEmpty()) {
        extra_ = other.extra_;
        onChanged();
      }
      mergeUnknownFieldSet(other.unknownFields);
      onChanged();
      return this;
    }

    public Builder mergeFromStream(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      StringListMessage parsedMessage = null;
      try {
        // On a parse error the parser attaches the partially filled message to the exception. The
        // finally block below merges it before the exception leaves, so fields read before the
        // error end up in this builder.
        parsedMessage = StringListMessage.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (StringListMessage) e.y;
        throw e.i();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * These stream merge overrides all delegate to mergeFromStream, differing only in declared
     * return type.
     */
    @Override
    public AbstractMessage.Builder mergeFrom_2(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    @Override
    public Message.Builder mergeFrom_13(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    @Override
    public MessageLite.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    @Override
    public GeneratedMessageV3.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return (Builder) super.setUnknownFields(unknownFields);
    }

    @Override
    public GeneratedMessageV3.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }

    @Override
    public Message.Builder mergeUnknownFields_2(
        final UnknownFieldSet unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }

    public final Builder mergeUnknownFieldSet(
        final UnknownFieldSet unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }
  }

  /**
   * Has shared empty lists and an empty extra; several methods compare against it by identity to
   * skip work.
   */
  public static final StringListMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new StringListMessage();

  }

  public static final Parser<StringListMessage>
      PARSER = new AbstractParser<StringListMessage>() {
     @java.lang.Override
     public StringListMessage parsePartialFrom(
         CodedInputStream input,
         ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
       StringListMessage message = new StringListMessage();
       Objects.requireNonNull(extensionRegistry);
       UnknownFieldSet.Builder unknownFields = UnknownFieldSet.b();
       // Bit 0x1 or 0x2 is set once values or labels has been replaced by a fresh list of initial
       // capacity 10, so later occurrences append to it instead of replacing it again.
       int mutableBitField0_ = 0;
       try {
         boolean done = false;
         while (!done) {
           int tag = input.H();
           switch (tag) {
             // A tag of 0 ends the loop.
             case 0:
               done = true;
               break;
             // 10 is (1 << 3) | 2, field 1 with the length-delimited wire type; 18 is the same for
             // field 2. Repeated occurrences append in stream order.
             case 10: {
               java.lang.String s = input.G();
               if ((mutableBitField0_ & 0x00000001) == 0) {
                 message.values = new LazyStringArrayList(10);
                 mutableBitField0_ |= 0x00000001;
               }
               message.values.add(s);
               break;
             }
             case 18: {
               java.lang.String s = input.G();
               if ((mutableBitField0_ & 0x00000002) == 0) {
                 message.labels = new LazyStringArrayList(10);
                 mutableBitField0_ |= 0x00000002;
               }
               message.labels.add(s);
               break;
             }
             // 688010 is (86001 << 3) | 2; when the field appears more than once, the last value
             // read overwrites earlier ones.
             case 688010: {
               message.extra_ = input.G();
               break;
             }
             default: {
               // Unrecognized tags are kept in the unknown field set. A false return ends the
               // loop.
               if (!message.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                 done = true;
               }
               break;
             }
           }
         }
       } catch (InvalidProtocolBufferException e) {
         // The partially filled message is attached to the exception so mergeFromStream can still
         // merge what was read.
         e.y = message;
         throw e;
       } catch (IOException e) {
         // Other I/O failures are wrapped so callers see only InvalidProtocolBufferException,
         // carrying the partial message as well.
         InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
         wrapped.y = message;
         throw wrapped;
       } finally {
         // Runs on success and on failure alike, so the lists and unknown fields on a partial
         // message are finished the same way as on a complete one.
         if ((mutableBitField0_ & 0x00000001) != 0) {
           message.values = message.values.R();
         }
         if ((mutableBitField0_ & 0x00000002) != 0) {
           message.labels = message.labels.R();
         }
         message.unknownFields = unknownFields.build();
         message.makeExtensionsImmutable();
       }
       return message;
     }
   };

  @java.lang.Override
  public Parser<StringListMessage> getParserForType() {
    return PARSER;
  }

  @Override
  public Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
