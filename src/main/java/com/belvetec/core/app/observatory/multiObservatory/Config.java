/*
 * Holds an immutable protocol buffer message with one optional sub-message field, holders (field
 * 1, a Features), plus any unknown fields kept from parsing. A message comes either from the
 * nested Builder, whose buildPartial copies its holders value into a new instance, or from PARSER,
 * which runs the stream constructor to read tags until the input ends. Serialized size and hash
 * code are cached in inherited memo fields on first use; this works because an instance is not
 * changed once it is handed out. Reflective field access goes through the accessor table held in
 * ConfigOuterClass.
 */
package com.belvetec.core.app.observatory.multiObservatory;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import features.Features;
import features.FeaturesOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Config extends GeneratedMessageV3 implements
        ConfigOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Tag number of holders on the wire; with wire type 2 (length-delimited) it gives the tag
     * value 10 matched in the parsing constructor: (1 << 3) | 2 = 10.
     */
    public static final int HOLDERS_FIELD_NUMBER = 1;
    /**
     * Null means holders was never set. The getters then return Features.DEFAULT_INSTANCE instead,
     * so hasHolders is the only way to tell an unset field from an empty one.
     */
    private Features holders_;
    /**
     * Three-state cache for isInitialized: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    /**
     * Shared empty message created in the static block; toBuilder and Builder.mergeFrom compare
     * against it by identity.
     */
    private static final Config DEFAULT_INSTANCE;
    /**
     * Single parser, created in the static block, that every parseFrom overload delegates to.
     */
    private static final Parser<Config> PARSER;
    public static Config getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ConfigOuterClass.internal_static_v2ray_core_app_observatory_multiobservatory_Config_descriptor;
    }

    private Config() {
        this.memoizedIsInitialized = -1;
    }

    /**
     * Starts from the default instance, which toBuilder maps to a fresh empty Builder.
     */
    public static Builder newBuilder() {
        return Config.DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(final Config prototype) {
        // Gives a fresh builder that already holds prototype's holders and unknown fields.
        return Config.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    @Override
    public Builder newBuilderForType(final GeneratedMessageV3.BuilderParent parent) {
        // Used when this message is nested in another builder; parent receives change notices from
        // the new builder.
        return new Builder(parent);
    }
    @Override
    public Object newInstance(final GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Config();
    }
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
    @Override
    public boolean hasHolders() {
        return this.holders_ != null;
    }
    @Override
    public Features getHolders() {
        return (this.holders_ == null) ? Features.DEFAULT_INSTANCE : this.holders_;
    }
    @Override
    public FeaturesOrBuilder getHoldersOrBuilder() {
        return this.getHolders();
    }
    @Override
    public final boolean isInitialized() {
        // Nothing is checked before 1 is cached, so once called the answer stays true for this
        // instance.
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    @Override
    public void writeTo(final CodedOutputStream output) throws IOException {
        // Holders is written only when set, so an unset field adds no bytes. Unknown fields from
        // parsing follow it so they survive a round trip.
        if (this.holders_ != null) {
            output.writeMessage(1, this.getHolders());
        }
        this.unknownFields.writeTo(output);
    }
    @Override
    public int getSerializedSize() {
        // A computed size replaces the -1 start value, so later calls return at once.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.holders_ != null) {
            // Counts the tag, the length varint and the nested message bytes.
            size += CodedOutputStream.computeMessageSize(1, this.getHolders());
        }
        return this.memoizedSize = size + this.unknownFields.getSerializedSize();
    }
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Config)) {
            // Objects that are not Config fall through to the base comparison.
            return super.equals(obj);
        }
        final Config other = (Config)obj;
        // Presence is compared first, so an unset holders and a set but empty Features are unequal
        // even though both getters return equal values.
        if (this.hasHolders() != other.hasHolders()) {
            return false;
        }
        if (this.hasHolders() && !this.getHolders().equals(other.getHolders())) {
            return false;
        }
        return this.unknownFields.equals(other.unknownFields);
    }
    @Override
    public int hashCode() {
        // Zero means the hash has not been computed yet.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Mixes the descriptor hash, then for a set holders its field number 1 and its value hash,
        // then the unknown fields, each step multiplying by a distinct prime.
        int result = 41;
        result = 19 * result + getDescriptor().hashCode();
        if (this.hasHolders()) {
            result = 37 * result + 1;
            result = 53 * result + this.getHolders().hashCode();
        }
        result = 29 * result + this.unknownFields.hashCode();
        return this.memoizedHashCode = result;
    }
    
    public static Config parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return Config.PARSER.parseFrom(data);
    }
    
    public static Config parseFrom(
            final ByteBuffer data,
            final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return Config.PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static Config parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return Config.PARSER.parseFrom(data);
    }
    
    public static Config parseFrom(
            final ByteString data,
            final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return Config.PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static Config parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return Config.PARSER.parseFrom(data);
    }
    
    public static Config parseFrom(
            final byte[] data,
            final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return Config.PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static Config parseFrom(final InputStream input) throws IOException {
        // Stream overloads go through parseWithIOException, which lets a failed parse surface as
        // an IOException.
        return GeneratedMessageV3.parseWithIOException(Config.PARSER, input);
    }
    
    public static Config parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(Config.PARSER, input, extensionRegistry);
    }
    
    public static Config parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(Config.PARSER, input);
    }
    
    public static Config parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(Config.PARSER, input, extensionRegistry);
    }
    
    public static Config parseDelimitedFrom(final InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // sit back to back on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(Config.PARSER, input);
    }
    
    public static Config parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(Config.PARSER, input, extensionRegistry);
    }
    @Override
    public Builder toBuilder() {
        // The default instance gets a plain empty builder, skipping a merge that would add
        // nothing.
        return (Config.DEFAULT_INSTANCE == this) ? new Builder() : new Builder().mergeFrom(this);
    }
    
    public static Parser<Config> parser() {
        return Config.PARSER;
    }
    @Override
    public Parser<Config> getParserForType() {
        return Config.PARSER;
    }
    @Override
    public Config getDefaultInstanceForType() {
        return Config.DEFAULT_INSTANCE;
    }
    
    /**
     * Used only by Builder.buildPartial, which sets holders_ right after this returns.
     */
    private Config(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }
    
    private Config(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry fails here, before any bytes are read.
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                final int tag = input.readTag();
                // Tag 0 means the input ended cleanly.
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    // Tag 10 is field 1 as a length-delimited message. If it occurs more than
                    // once, the earlier value is kept in subBuilder and the new one is merged over
                    // it. For example, a first occurrence that sets one Features field and a
                    // second that sets another give a result with both set.
                    Features.Builder subBuilder = null;
                    if (this.holders_ != null) {
                        subBuilder = this.holders_.toBuilder();
                    }
                    this.holders_ = (Features)input.readMessage(Features.PARSER, extensionRegistry);
                    if (subBuilder != null) {
                        subBuilder.mergeFrom(this.holders_);
                        this.holders_ = subBuilder.buildPartial();
                    }
                } else if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                    // A false result from parseUnknownField also ends the loop; other unrecognized
                    // tags are stored in unknownFieldsBuilder.
                    done = true;
                }
            }
        }
        catch (InvalidProtocolBufferException e) {
            // The partly read message travels with the exception, so Builder.mergeFrom can still
            // merge what was read.
            e.setUnfinishedMessage(this);
            throw e;
        }
        catch (IOException e2) {
            // Other I/O errors are wrapped, so callers see a single exception type carrying the
            // unfinished message.
            final InvalidProtocolBufferException bpe = new InvalidProtocolBufferException(e2);
            bpe.setUnfinishedMessage(this);
            throw bpe;
        }
        finally {
            // Runs on both success and failure, so an unfinished message attached to an exception
            // also carries the unknown fields read so far.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }
    }
    
    static {
        DEFAULT_INSTANCE = new Config();
        // Each parse through PARSER builds a fresh Config via the stream constructor.
        PARSER = new AbstractParser<Config>() {
            @Override
            public Config parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Config(input, extensionRegistry);
            }
        };
    }
    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the descriptor's field names to this class's accessors on first use, for
        // reflective getField and setField.
        return ConfigOuterClass.internal_static_v2ray_core_app_observatory_multiobservatory_Config_fieldAccessorTable.ensureFieldAccessorsInitialized(Config.class, Builder.class);
    }

    
    
    /**
     * Mutable counterpart of Config. Holders lives either in holders_ as a plain message or, once
     * a nested builder has been requested, in holdersBuilder_. getHoldersFieldBuilder moves the
     * value across and nulls holders_, so each accessor checks holdersBuilder_ first.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements
            ConfigOrBuilder {

        private Features holders_;
        /**
         * Non-null only after getHoldersFieldBuilder has run. It then owns the field value, and
         * holders_ stays null until clear or clearHolders drops it.
         */
        private SingleFieldBuilderV3<Features, Features.Builder, FeaturesOrBuilder> holdersBuilder_;
        
        public static final Descriptors.Descriptor getDescriptor() {
            return ConfigOuterClass.internal_static_v2ray_core_app_observatory_multiobservatory_Config_descriptor;
        }
        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigOuterClass.internal_static_v2ray_core_app_observatory_multiobservatory_Config_fieldAccessorTable.ensureFieldAccessorsInitialized(Config.class, Builder.class);
        }
        
        private Builder() {
            this.maybeForceBuilderInitialization();
        }
        
        private Builder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }
        
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }
        
        @Override
        public Builder clear() {
            super.clear();
            // Both branches drop the value. The second also drops the nested builder, so later
            // calls use holders_ again.
            if (this.holdersBuilder_ == null) {
                this.holders_ = null;
            }
            else {
                this.holders_ = null;
                this.holdersBuilder_ = null;
            }
            return this;
        }
        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ConfigOuterClass.internal_static_v2ray_core_app_observatory_multiobservatory_Config_descriptor;
        }
        @Override
        public Config getDefaultInstanceForType() {
            return Config.getDefaultInstance();
        }
        @Override
        public Config build() {
            // build adds only the isInitialized check on top of buildPartial.
            final Config result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }
        @Override
        public Config buildPartial() {
            final Config result = new Config(this);
            // With a nested builder active, its build gives the current Features. Otherwise the
            // plain value is copied as is, and it may be null when unset.
            result.holders_ = (this.holdersBuilder_ == null) ? this.holders_ : this.holdersBuilder_.build();
            this.onBuilt();
            return result;
        }
        @Override
        public Builder clone() {
            return (Builder)super.clone();
        }
        @Override
        public Builder setField(final Descriptors.FieldDescriptor field, final Object value) {
            return (Builder)super.setField(field, value);
        }
        @Override
        public Builder clearField(final Descriptors.FieldDescriptor field) {
            return (Builder)super.clearField(field);
        }
        @Override
        public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
            return (Builder)super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                final Descriptors.FieldDescriptor field,
                final int index,
                final Object value) {
            return (Builder)super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(final Descriptors.FieldDescriptor field, final Object value) {
            return (Builder)super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(final Message other) {
            // A Config goes to the typed merge below; any other message type goes through the
            // reflective base merge.
            if (other instanceof Config) {
                return this.mergeFrom((Config)other);
            }
            super.mergeFrom(other);
            return this;
        }
        public Builder mergeFrom(final Config other) {
            // Merging the default instance changes nothing, and returning early avoids an
            // onChanged notice.
            if (other == Config.getDefaultInstance()) {
                return this;
            }
            if (other.hasHolders()) {
                // Only a set holders is merged, so an unset field in other never clears this
                // builder's value.
                this.mergeHolders(other.getHolders());
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }
        @Override
        public final boolean isInitialized() {
            return true;
        }
        @Override
        public Builder mergeFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry) throws IOException {
            Config parsedMessage = null;
            try {
                // Parses a whole Config and then merges it, rather than writing into this builder
                // field by field.
                parsedMessage = (Config)Config.PARSER.parsePartialFrom(input, extensionRegistry);
            }
            // 捕捉对应异常
            catch (InvalidProtocolBufferException e) {
                // On malformed input, the fields read before the error are still merged in the
                // finally block. The error is rethrown as its wrapped IOException when it holds
                // one.
                parsedMessage = (Config)e.getUnfinishedMessage();
                throw e.unwrapIOException();
            }
            finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        @Override
        public boolean hasHolders() {
            // True if either storage slot holds a value.
            return this.holdersBuilder_ != null || this.holders_ != null;
        }
        @Override
        public Features getHolders() {
            if (this.holdersBuilder_ == null) {
                return (this.holders_ == null) ? Features.DEFAULT_INSTANCE : this.holders_;
            }
            return (Features)this.holdersBuilder_.getMessage();
        }
        public Builder setHolders(final Features value) {
            if (this.holdersBuilder_ == null) {
                if (value == null) {
                    // Null is rejected here only on the plain-value branch; with a nested builder
                    // the value goes to setMessage instead.
                    throw new NullPointerException();
                }
                this.holders_ = value;
                this.onChanged();
            }
            else {
                this.holdersBuilder_.setMessage(value);
            }
            return this;
        }
        public Builder setHolders(final Features.Builder builderForValue) {
            // The given builder is built at once, so later changes to it don't reach this field.
            final Features value = builderForValue.build();
            if (this.holdersBuilder_ == null) {
                this.holders_ = value;
                this.onChanged();
            }
            else {
                this.holdersBuilder_.setMessage(value);
            }
            return this;
        }
        public Builder mergeHolders(final Features value) {
            if (this.holdersBuilder_ == null) {
                // When a value is already present, the two are merged field by field into a new
                // Features. For example, holding one with field A set and merging one with field B
                // set gives a Features with both. When nothing is present, the argument is stored
                // as is.
                if (this.holders_ != null) {
                    final Features.Builder merged = Features.DEFAULT_INSTANCE.toBuilder();
                    merged.mergeFrom(this.holders_);
                    merged.mergeFrom(value);
                    this.holders_ = merged.buildPartial();
                }
                else {
                    this.holders_ = value;
                }
                this.onChanged();
            }
            else {
                this.holdersBuilder_.mergeFrom(value);
            }
            return this;
        }
        public Builder clearHolders() {
            // With a nested builder, clearing drops it outright, so a builder handed out earlier
            // by getHoldersBuilder no longer affects this message.
            if (this.holdersBuilder_ == null) {
                this.holders_ = null;
                this.onChanged();
            }
            else {
                this.holders_ = null;
                this.holdersBuilder_ = null;
            }
            return this;
        }
        public Features.Builder getHoldersBuilder() {
            // Switches the field to the nested-builder form; edits to the returned builder show up
            // in later builds of this builder.
            this.onChanged();
            return (Features.Builder)this.getHoldersFieldBuilder().getBuilder();
        }
        @Override
        public FeaturesOrBuilder getHoldersOrBuilder() {
            if (this.holdersBuilder_ != null) {
                return this.holdersBuilder_.getMessageOrBuilder();
            }
            return (this.holders_ == null) ? Features.DEFAULT_INSTANCE : this.holders_;
        }
        
        private SingleFieldBuilderV3<Features, Features.Builder, FeaturesOrBuilder> getHoldersFieldBuilder() {
            if (this.holdersBuilder_ == null) {
                // Seeds the nested builder with the current value (the default instance when
                // unset) and with this builder as parent, so edits inside it mark this builder
                // changed. holders_ is nulled because the nested builder now owns the value.
                this.holdersBuilder_ = new SingleFieldBuilderV3<Features, Features.Builder, FeaturesOrBuilder>(this.getHolders(), this.getParentForChildren(), this.isClean());
                this.holders_ = null;
            }
            return this.holdersBuilder_;
        }
        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder)super.setUnknownFields(unknownFields);
        }
        @Override
        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder)super.mergeUnknownFields(unknownFields);
        }
    }
}
