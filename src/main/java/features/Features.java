/*
 * Protobuf message with a single map field, number 1, from string keys to f_2 messages. Parsing
 * reads each tag-10 entry into a lazily created map and keeps other tags as unknown fields.
 * Builder keeps its own MapField and copies it on write. buildPartial hands that map to a new
 * message and makes it immutable, so later builder edits copy it instead of changing built
 * messages. Serialized size and hash code are computed once and cached, and equality compares the
 * map and the unknown fields.
 */
package features;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;
import com.google.protobuf.f_2;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public final class Features extends GeneratedMessageV3 implements
        FeaturesOrBuilder {
    /**
     * Shared empty message; toBuilder and mergeFromMessage test identity against it to skip
     * copying.
     */
    public static final Features DEFAULT_INSTANCE = new Features();
    public static final Parser<Features> PARSER = new AbstractParser<Features>() {
        @Override
        public Features parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Features message = new Features();
            // Throws NullPointerException when no registry is passed.
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            // Bit 0 records whether the map was created, so only the first entry allocates it.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is (field 1 << 3) | wire type 2; each entry is a length-delimited
                        // nested message holding key and value.
                        case 10: {
                            if ((mutable_bitField0_ & 0x00000001) == 0) {
                                message.features_ = MapField.newMapField(
                                        FeaturesDefaultEntryHolder.defaultEntry);
                                mutable_bitField0_ |= 0x00000001;
                            }
                            MapEntry<String, f_2>
                                    features__ = input.readMessage(
                                    FeaturesDefaultEntryHolder.defaultEntry.getParserForType(),
                                    extensionRegistry);
                            // A repeated key replaces the earlier value, so the last entry on the
                            // wire wins.
                            message.features_.getMutableMap().put(
                                    features__.getKey(), features__.getValue());
                            break;
                        }
                        default: {
                            // parseUnknownField returns false on an end-group tag, which stops
                            // parsing; other unknown tags are kept.
                            if (!message.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message so Builder.mergeFrom can still merge what was read
                // before the error.
                throw e.setUnfinishedMessage(message);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(message);
            } finally {
                // Runs on success and on failure, so even a partial message carries its unknown
                // fields.
                message.unknownFields = unknownFields.build();
                message.makeExtensionsImmutable();
            }
            return message;
        }
    };

    /**
     * Stays null until the parser sees an entry or a builder assigns it; readers go through
     * internalGetFeatures.
     */
    public MapField<String, f_2> features_;

    public Features(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public Features() {
    }

    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Returns an empty map view when nothing was set, so callers need no null check.
     */
    public final MapField<String, f_2> internalGetFeatures() {
        if (features_ == null) {
            return MapField.emptyMapField(
                    FeaturesDefaultEntryHolder.defaultEntry);
        }
        return features_;
    }

    @java.lang.Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return features.FeaturesProto.fieldAccessorTable.ensureFieldAccessorsInitialized(
                features.Features.class, features.Features.Builder.class);
    }

    @java.lang.Override
    public MapField internalGetMapField(
            int number) {
        // Field 1 is the only map field; any other number throws.
        switch (number) {
            case 1:
                return internalGetFeatures();
            default:
                throw new RuntimeException(
                        "Invalid map field number: " + number);
        }
    }

    /**
     * -1 means not yet checked; with no required fields it always becomes 1.
     */
    public byte memoizedIsInitialized = -1;

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Each map entry is written as a field-1 message, followed by the preserved unknown
        // fields.
        serializeStringMapTo(
                output,
                internalGetFeatures(),
                FeaturesDefaultEntryHolder.defaultEntry,
                1);
        unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 means not computed; each entry is rebuilt as a MapEntry so its tag and length prefix
        // are counted like in writeTo.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (java.util.Map.Entry<String, f_2> entry
                : internalGetFeatures().getMap().entrySet()) {
            MapEntry<String, f_2>
                    features = FeaturesDefaultEntryHolder.defaultEntry.newBuilderForType()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build();
            size += CodedOutputStream.computeMessageSize(1, features);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof features.Features)) {
            // Objects of another type fall back to the superclass comparison.
            return super.equals(obj);
        }
        features.Features other = (features.Features) obj;

        if (!internalGetFeatures().equals(
                other.internalGetFeatures())) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks an uncomputed hash, so a hash that really is 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Starts at 41 and mixes in the descriptor; the field number and map only enter when the
        // map is non-empty, so an absent map and an empty one hash the same.
        hash = (19 * hash) + FeaturesProto.descriptor.hashCode();
        if (!internalGetFeatures().getMap().isEmpty()) {
            // 1 is the field number of the features map
            hash = (37 * hash) + 1;
            hash = (53 * hash) + internalGetFeatures().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @java.lang.Override
    public Parser<Features> getParserForType() {
        return PARSER;
    }

    @java.lang.Override
    public Features getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }


    @java.lang.Override
    public Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @java.lang.Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a fresh builder; any other message
        // is merged into a new one.
        return (this == DEFAULT_INSTANCE)
                ? new Builder() : new Builder().mergeFromMessage(this);
    }

    @java.lang.Override
    public Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    @java.lang.Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Features();
    }

    public static final class FeaturesDefaultEntryHolder {
        /**
         * Entry prototype used by parsing, size, writing and MapField creation: string key
         * defaulting to "", message value with f_2.B as its default.
         */
        public static final MapEntry<String, f_2> defaultEntry =
                MapEntry.newDefaultInstance(
                        FeaturesProto.messageDescriptor,
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.MESSAGE,
                        f_2.B);
    }

    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            FeaturesOrBuilder {

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return features.FeaturesProto.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            features.Features.class, features.Features.Builder.class);
        }

        @Override
        public MapField internalGetMapField(
                int number) {
            switch (number) {
                case 1:
                    return internalGetFeatures();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        @Override
        public MapField internalGetMutableMapField(
                int number) {
            switch (number) {
                case 1:
                    return internalGetMutableFeatures();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        public Builder() {

        }

        public Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            super.clear();
            // Also empties the map, which super.clear does not reach through
            // internalGetMutableFeatures.
            internalGetMutableFeatures().clear();
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return features.FeaturesProto.descriptor;
        }

        @Override
        public features.Features getDefaultInstanceForType() {
            return features.Features.DEFAULT_INSTANCE;
        }

        @Override
        public features.Features build() {
            features.Features result = buildPartial();
            // isInitialized is always true for this type, so this check never throws.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public features.Features buildPartial() {
            features.Features result = new features.Features(this);
            // The builder and the message now share one MapField marked immutable; the builder's
            // next mutation copies it via internalGetMutableFeatures.
            result.features_ = internalGetFeatures();
            result.features_.makeImmutable();
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Other message types are merged field by field through the superclass.
            if (other instanceof features.Features) {
                return mergeFromMessage((features.Features) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFromMessage(features.Features other) {
            // Merging the default instance changes nothing, so it returns early.
            if (other == features.Features.DEFAULT_INSTANCE) return this;
            // Entries from other overwrite keys already in this builder.
            internalGetMutableFeatures().mergeFrom(
                    other.internalGetFeatures());
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            features.Features parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The unfinished message is merged in finally before the original IOException is
                // rethrown, so data read before the error is kept.
                parsedMessage = (features.Features) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFromMessage(parsedMessage);
                }
            }
            return this;
        }

        public MapField<String, f_2> features_;

        public final MapField<String, f_2>
        internalGetFeatures() {
            if (features_ == null) {
                return MapField.emptyMapField(
                        FeaturesDefaultEntryHolder.defaultEntry);
            }
            return features_;
        }

        public final MapField<String, f_2>
        internalGetMutableFeatures() {
            // Notifies the parent on every call, even if the caller then writes nothing.
            onChanged();
            if (features_ == null) {
                features_ = MapField.newMapField(
                        FeaturesDefaultEntryHolder.defaultEntry);
            }
            // An immutable map shared with a built message is copied before any write.
            if (!features_.isMutable()) {
                features_ = features_.copy();
            }
            return features_;
        }
    }

}
