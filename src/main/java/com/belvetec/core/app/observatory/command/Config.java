/*
 * Implements an immutable protobuf message with no declared fields, together with its mutable
 * Builder. Every field read from the wire is kept in the unknown-field set, and writing, sizing,
 * equality and hashing all work on that set alone. Parsing runs through the static PARSER, which
 * calls the stream constructor. Builders produce messages through buildPartial, and their
 * mergeFrom copies another Config's unknown fields in. Descriptors and the field accessor table
 * come from Command's static state. DEFAULT_INSTANCE is the shared empty message that
 * getDefaultInstance, newBuilder and toBuilder start from.
 */
package com.belvetec.core.app.observatory.command;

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

public final class Config extends p0_2 implements ConfigOrBuilder {
    private static final Config DEFAULT_INSTANCE = new Config();
    /**
     * A single parser is shared by every parseFrom overload and by Builder.mergeFrom_2. It builds
     * each message with the stream constructor.
     */
    private static final z1_2<Config> PARSER = new com.google.protobuf.c_2<Config>() {
        @Override
        public Config parsePartialFrom(l_2 input, b0_2 extensionRegistry) {
            return new Config(input, extensionRegistry);
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = (byte) -1;

    public static final class Builder extends p0_2.b_2 implements ConfigOrBuilder {
        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * Used by newBuilderForType(parent) to create a builder tied to a parent context.
         * Otherwise it matches the no-argument constructor.
         */
        private Builder(p0_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        public static final t_2.b_2 getDescriptor() {
            return Command.internal_static_v2ray_core_app_observatory_command_Config_descriptor;
        }

        private void maybeForceBuilderInitialization() {
            boolean alwaysUseFieldBuilders = p0_2.alwaysUseFieldBuilders;
        }

        @Override
        public j1_2.a_2 clear_2() {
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

        /**
         * All the clear_N overloads land here. The message has no fields of its own, so clearing
         * is left entirely to the parent class.
         */
        @Override
        public Builder clear() {
            super.clear_4();
            return this;
        }

        @Override
        public t_2.b_2 getDescriptorForType() {
            return Command.internal_static_v2ray_core_app_observatory_command_Config_descriptor;
        }

        @Override
        public p0_2.f_2 internalGetFieldAccessorTable() {
            p0_2.f_2 fieldAccessorTable = Command.internal_static_v2ray_core_app_observatory_command_Config_fieldAccessorTable;
            fieldAccessorTable.c(Config.class, Builder.class);
            return fieldAccessorTable;
        }

        @Override
        public m1_2 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        @Override
        public Config getDefaultInstanceForType() {
            return Config.getDefaultInstance();
        }

        @Override
        public Config build() {
            Config buildPartial = buildPartial();
            // Config's isInitialized can only return true, since nothing sets its cache to 0, so
            // this check never throws for this type.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(buildPartial);
        }

        @Override
        public Config buildPartial() {
            // onBuilt is called only after the message has been created from this builder's state.
            Config config = new Config(this);
            onBuilt();
            return config;
        }

        @Override
        public j1_2.a_2 clone_4() {
            return clone_2();
        }

        @Override
        public m1_2.a_2 clone_3() {
            return clone_2();
        }

        @Override
        public Builder clone_2() {
            // The cast holds because the parent's clone returns this Builder's type. clone,
            // clone_3 and clone_4 all route here.
            return (Builder) super.clone_2();
        }

        @Override
        public Object clone() {
            return clone_2();
        }

        @Override
        public p0_2.b_2 setField_2(t_2.g_2 field, Object value) {
            return setField(field, value);
        }

        @Override
        public Builder setField(t_2.g_2 field, Object value) {
            return (Builder) super.setField_2(field, value);
        }

        @Override
        public p0_2.b_2 clearField_2(t_2.g_2 field) {
            return clearField(field);
        }

        @Override
        public Builder clearField(t_2.g_2 field) {
            return (Builder) super.clearField_2(field);
        }

        @Override
        public j1_2.a_2 clearOneof_2(t_2.l_2 oneof) {
            return clearOneof(oneof);
        }

        @Override
        public Builder clearOneof(t_2.l_2 oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public p0_2.b_2 setRepeatedField_2(t_2.g_2 field, int index, Object value) {
            return setRepeatedField(field, index, value);
        }

        @Override
        public Builder setRepeatedField(t_2.g_2 field, int index, Object value) {
            return (Builder) super.setRepeatedField_2(field, index, value);
        }

        @Override
        public p0_2.b_2 addRepeatedField_2(t_2.g_2 field, Object value) {
            return addRepeatedField(field, value);
        }

        @Override
        public Builder addRepeatedField(t_2.g_2 field, Object value) {
            return (Builder) super.addRepeatedField_2(field, value);
        }

        @Override
        public Builder mergeFrom(j1_2 other) {
            // Another Config takes the typed path below, and any other message goes to the
            // parent's generic merge.
            if (other instanceof Config) {
                return mergeFrom((Config) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(Config config) {
            // Merging the default instance changes nothing, so it returns early without calling
            // onChanged.
            if (config == Config.getDefaultInstance()) {
                return this;
            }
            // With no declared fields, merging only combines the other message's unknown fields
            // into this builder's.
            mergeUnknownFields(config.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public j1_2.a_2 mergeFrom_13(l_2 input, b0_2 extensionRegistry) {
            return mergeFrom_2(input, extensionRegistry);
        }

        @Override
        public m1_2.a_2 mergeFrom(l_2 input, b0_2 extensionRegistry) {
            return mergeFrom_2(input, extensionRegistry);
        }

        /**
         * A parse error still merges the partial message. The catch takes the message the stream
         * constructor attached to the exception, and the finally merges it before the exception
         * leaves. For example, if the stream fails after two fields were read, those two stay in
         * this builder and the error is still thrown.
         */
        @Override
        public Builder mergeFrom_2(l_2 input, b0_2 extensionRegistry) {
            try {
                Config parsedMessage = null;
                try {
                    parsedMessage = (Config) Config.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (s0_2 e) {
                    // keep whatever was parsed before the failure
                    parsedMessage = (Config) e.y;
                    throw e.i();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        @Override
        public final Builder setUnknownFields(u2_2 unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        @Override
        public j1_2.a_2 mergeUnknownFields_2(u2_2 unknownFields) {
            return mergeUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(u2_2 unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        @Override
        public final boolean isInitialized() {
            // A builder for a message with no fields has nothing required, so it is always
            // initialized.
            return true;
        }
    }

    public static Config getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public z1_2<Config> getParserForType() {
        return PARSER;
    }

    public static final t_2.b_2 getDescriptor() {
        return Command.internal_static_v2ray_core_app_observatory_command_Config_descriptor;
    }

    @Override
    public p0_2.f_2 internalGetFieldAccessorTable() {
        p0_2.f_2 fieldAccessorTable = Command.internal_static_v2ray_core_app_observatory_command_Config_fieldAccessorTable;
        fieldAccessorTable.c(Config.class, Builder.class);
        return fieldAccessorTable;
    }

    private Config(l_2 input, b0_2 extensionRegistry) {
        this();
        try {
            Objects.requireNonNull(extensionRegistry);
            u2_2.b_2 unknownFieldsBuilder = u2_2.b();
            try {
                boolean done = false;
                while (!done) {
                    // The loop stops on a tag of 0 or when parseUnknownField returns false. Until
                    // then, every tag is handed to the unknown-field builder.
                    int tag = input.H();
                    // this message has no known fields, everything goes to the unknown set
                    if (tag == 0 || !parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (s0_2 e) {
                // Attaching this partially filled message lets Builder.mergeFrom_2 keep what was
                // parsed before the error.
                e.y = this;
                throw e;
            } catch (IOException e) {
                // Plain I/O failures are wrapped in the same exception type, so callers see one
                // kind of error, and the partial message is attached here as well.
                s0_2 wrapped = new s0_2(e);
                wrapped.y = this;
                throw wrapped;
            } finally {
                // This runs on success and on failure alike, so the unknown fields gathered so far
                // are stored even on a message attached to a thrown exception.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private Config() {
    }

    private Config(p0_2.b_2<?> builder) {
        super(builder);
    }

    @Override
    public final boolean isInitialized() {
        // The first call caches 1 and later calls return it.
        byte b = this.memoizedIsInitialized;
        if (b == (byte) 1) {
            return true;
        }
        if (b == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(n_2 output) throws IOException {
        // Only the unknown fields are written, so the fields read in are written back out.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. After the first call the size is cached, and it
        // equals the unknown fields' size alone.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int serializedSize = 0 + this.unknownFields.getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Config)) {
            // Objects that are not a Config are left to the parent's equals. Two Configs are equal
            // exactly when their unknown fields are equal.
            return super.equals(obj);
        }
        return this.unknownFields.equals(((Config) obj).unknownFields);
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed, so a hash that works out to 0 is recomputed on
        // every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Example: if the descriptor hash were 1, the prefix would be (1 + 779) * 29 = 22620, and
        // the unknown-field hash is added to that.
        i = ((getDescriptor().hashCode() + 779) * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = i;
        return i;
    }

    @Override
    public final u2_2 getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Every parseFrom overload delegates to PARSER. The InputStream and l_2 overloads go through
     * the parent's helpers and declare IOException.
     */
    public static Config parseFrom(ByteBuffer byteBuffer) {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Config parseFrom(ByteBuffer byteBuffer, b0_2 extensionRegistry) {
        return PARSER.parseFrom(byteBuffer, extensionRegistry);
    }

    public static Config parseFrom(k_2 data) {
        return PARSER.parseFrom(data);
    }

    public static Config parseFrom(k_2 data, b0_2 extensionRegistry) {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Config parseFrom(byte[] data) {
        return PARSER.parseFrom(data);
    }

    public static Config parseFrom(byte[] data, b0_2 extensionRegistry) {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Config parseFrom(InputStream inputStream) throws IOException {
        return p0_2.parseWithIOException(PARSER, inputStream);
    }

    public static Config parseFrom(InputStream inputStream, b0_2 extensionRegistry) throws IOException {
        return p0_2.parseWithIOException(PARSER, inputStream, extensionRegistry);
    }

    public static Config parseDelimitedFrom(InputStream inputStream) throws IOException {
        return p0_2.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static Config parseDelimitedFrom(InputStream inputStream, b0_2 extensionRegistry) throws IOException {
        return p0_2.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistry);
    }

    public static Config parseFrom(l_2 input) throws IOException {
        return p0_2.parseWithIOException(PARSER, input);
    }

    public static Config parseFrom(l_2 input, b0_2 extensionRegistry) throws IOException {
        return p0_2.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static z1_2<Config> parser() {
        return PARSER;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Config config) {
        // Starts from an empty builder and merges config's unknown fields into it.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(config);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a fresh empty builder. Any other
        // message has its unknown fields merged into a new one.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(p0_2.c_2 parent) {
        return new Builder(parent);
    }

    @Override
    public Object newInstance(p0_2.g_2 unused) {
        // Returns a fresh empty message, separate from DEFAULT_INSTANCE.
        return new Config();
    }

    @Override
    public m1_2 getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    @Override
    public Config getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable. The declared
        // RuntimeException return is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
