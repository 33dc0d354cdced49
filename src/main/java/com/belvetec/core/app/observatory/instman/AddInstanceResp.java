/*
 * Defines a response message with no declared fields: every field it parses is kept as an unknown
 * field, which writeTo writes back and getSerializedSize measures. All parseFrom overloads go
 * through the static PARSER, which calls the private stream constructor. Builder.mergeFrom_2 also
 * uses PARSER and merges the result, or the partial message carried by a failed parse.
 * DEFAULT_INSTANCE and PARSER are created once in the static block and shared by newBuilder,
 * toBuilder and getDefaultInstance. Serialized size, initialization state and hash are each
 * computed once and cached.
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

public final class AddInstanceResp
    extends p0_2
    implements AddInstanceRespOrBuilder
{
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance, created in the static block; toBuilder and Builder.mergeFrom compare
     * against it by identity.
     */
    private static final AddInstanceResp DEFAULT_INSTANCE;
    private static final z1_2<AddInstanceResp> PARSER;
    /**
     * -1 means not yet checked, 1 means initialized and 0 means not; isInitialized only ever
     * stores 1 here.
     */
    private byte memoizedIsInitialized = -1;
    
    private AddInstanceResp(final p0_2.b_2<?> builder) {
        super(builder);
    }
    
    private AddInstanceResp() {
    }
    
    @Override
    public Object newInstance(final p0_2.g_2 unused) {
        return new AddInstanceResp();
    }
    
    @Override
    public final u2_2 getUnknownFields() {
        return this.unknownFields;
    }
    
    /**
     * Reads the stream tag by tag. Each field goes to unknownFieldsBuilder, because the message
     * declares none of its own.
     */
    private AddInstanceResp(final l_2 input, final b0_2 extensionRegistry) {
        this();
        try {
            Objects.requireNonNull(extensionRegistry);
            final u2_2.b_2 unknownFieldsBuilder = u2_2.b();
            try {
                boolean done = false;
                while (!done) {
                    // never runs; lets the checked catches below compile
                    if (false) {
                        throw (s0_2) null;
                    }
                    // A tag of 0 ends the loop, and so does a field that parseUnknownField
                    // declines. Every other field is stored and the loop reads on.
                    final int tag = input.H();
                    if (tag != 0 && this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        continue;
                    }
                    done = true;
                }
            }
            catch (s0_2 e) {
                // Attaches this half-built message to the exception, so Builder.mergeFrom_2 can
                // merge whatever was read before the failure.
                e.y = this;
                throw e;
            }
            catch (IOException e) {
                // Plain I/O failures are wrapped the same way, so the partial message travels with
                // them too.
                final s0_2 wrapped = new s0_2(e);
                wrapped.y = this;
                throw wrapped;
            }
            finally {
                // Runs on success and on failure alike, so a partial message attached to an
                // exception still holds the unknown fields read so far.
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }
        catch (Throwable t) {
            // Rethrows through sneakyThrow, so checked exceptions leave the constructor without a
            // throws clause.
            throw sneakyThrow(t);
        }
    }
    
    public static final t_2.b_2 getDescriptor() {
        return Command.internal_static_v2ray_core_app_instman_command_AddInstanceResp_descriptor;
    }
    
    @Override
    public p0_2.f_2 internalGetFieldAccessorTable() {
        final p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_AddInstanceResp_fieldAccessorTable;
        // Binds the shared accessor table to this class and its Builder before returning it;
        // Builder.internalGetFieldAccessorTable does the same.
        table.c(AddInstanceResp.class, Builder.class);
        return table;
    }
    
    @Override
    public final boolean isInitialized() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        // There are no required fields to check, so the first call caches 1 and every later call
        // returns true at once.
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public void writeTo(final n_2 output) throws IOException {
        this.unknownFields.writeTo(output);
    }
    
    @Override
    public int getSerializedSize() {
        final int memoizedSize = this.memoizedSize;
        // -1 marks the size as not yet computed; after the first call the cached value is returned
        // without measuring again.
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        // The size is only that of the unknown fields, matching writeTo, which writes nothing
        // else.
        n += this.unknownFields.getSerializedSize();
        return this.memoizedSize = n;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AddInstanceResp)) {
            // Any other type is left to the superclass comparison.
            return super.equals(o);
        }
        final AddInstanceResp addInstanceResp = (AddInstanceResp)o;
        // Two instances are equal exactly when their unknown fields are equal, since nothing else
        // is stored.
        return this.unknownFields.equals(addInstanceResp.unknownFields);
    }
    
    @Override
    public int hashCode() {
        final int memoizedHashCode = this.memoizedHashCode;
        // 0 also means not yet computed, so a hash that works out to exactly 0 is recomputed on
        // each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int n = 779;
        n += getDescriptor().hashCode();
        // For descriptor hash d and unknown-field hash u the result is 29 * (779 + d) + u,
        // wrapping on int overflow. With d = 1 and u = 0 that is 29 * 780 = 22620.
        return this.memoizedHashCode = 29 * n + this.unknownFields.hashCode();
    }
    
    public static AddInstanceResp parseFrom(final ByteBuffer byteBuffer) {
        return AddInstanceResp.PARSER.parseFrom(byteBuffer);
    }
    
    public static AddInstanceResp parseFrom(final ByteBuffer byteBuffer, final b0_2 extensionRegistry) {
        return AddInstanceResp.PARSER.parseFrom(byteBuffer, extensionRegistry);
    }
    
    public static AddInstanceResp parseFrom(final k_2 data) {
        return AddInstanceResp.PARSER.parseFrom(data);
    }
    
    public static AddInstanceResp parseFrom(final k_2 data, final b0_2 extensionRegistry) {
        return AddInstanceResp.PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static AddInstanceResp parseFrom(final byte[] array) {
        return AddInstanceResp.PARSER.parseFrom(array);
    }
    
    public static AddInstanceResp parseFrom(final byte[] array, final b0_2 extensionRegistry) {
        return AddInstanceResp.PARSER.parseFrom(array, extensionRegistry);
    }
    
    public static AddInstanceResp parseFrom(final InputStream inputStream) throws IOException {
        // Unlike the ByteBuffer, k_2 and byte[] overloads above, the stream overloads declare
        // IOException.
        return p0_2.parseWithIOException(AddInstanceResp.PARSER, inputStream);
    }
    
    public static AddInstanceResp parseFrom(final InputStream inputStream, final b0_2 extensionRegistry) throws IOException {
        return p0_2.parseWithIOException(AddInstanceResp.PARSER, inputStream, extensionRegistry);
    }
    
    public static AddInstanceResp parseDelimitedFrom(final InputStream inputStream) throws IOException {
        return p0_2.parseDelimitedWithIOException(AddInstanceResp.PARSER, inputStream);
    }
    
    public static AddInstanceResp parseDelimitedFrom(final InputStream inputStream, final b0_2 extensionRegistry) throws IOException {
        return p0_2.parseDelimitedWithIOException(AddInstanceResp.PARSER, inputStream, extensionRegistry);
    }
    
    public static AddInstanceResp parseFrom(final l_2 input) throws IOException {
        return p0_2.parseWithIOException(AddInstanceResp.PARSER, input);
    }
    
    public static AddInstanceResp parseFrom(final l_2 input, final b0_2 extensionRegistry) throws IOException {
        return p0_2.parseWithIOException(AddInstanceResp.PARSER, input, extensionRegistry);
    }
    
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    
    public static Builder newBuilder() {
        // Every new builder starts from the shared default instance, so it begins empty.
        return AddInstanceResp.DEFAULT_INSTANCE.toBuilder();
    }
    
    public static Builder newBuilder(final AddInstanceResp addInstanceResp) {
        return AddInstanceResp.DEFAULT_INSTANCE.toBuilder().mergeFrom(addInstanceResp);
    }
    
    @Override
    public Builder toBuilder() {
        // The default instance gets a fresh empty Builder and skips the merge; any other instance
        // is copied in through mergeFrom.
        return (this == AddInstanceResp.DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
    }
    
    @Override
    public Builder newBuilderForType(final p0_2.c_2 parent) {
        return new Builder(parent);
    }
    
    public static AddInstanceResp getDefaultInstance() {
        return AddInstanceResp.DEFAULT_INSTANCE;
    }
    
    public static z1_2<AddInstanceResp> parser() {
        return AddInstanceResp.PARSER;
    }
    
    @Override
    public z1_2<AddInstanceResp> getParserForType() {
        return AddInstanceResp.PARSER;
    }
    
    @Override
    public m1_2 getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }
    
    @Override
    public AddInstanceResp getDefaultInstanceForType() {
        return AddInstanceResp.DEFAULT_INSTANCE;
    }
    
    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // Both statics are assigned when the class loads, before newBuilder, getDefaultInstance or
        // any parseFrom can use them.
        DEFAULT_INSTANCE = new AddInstanceResp();
        PARSER = new com.google.protobuf.c_2<AddInstanceResp>() {
            @Override
            public AddInstanceResp parsePartialFrom(final l_2 input, final b0_2 extensionRegistry) {
                // Returns the result of the parsing constructor as is, without an initialization
                // check.
                return new AddInstanceResp(input, extensionRegistry);
            }
        };
    }
    
    /**
     * Mutable counterpart of the message; buildPartial passes this builder to the private
     * AddInstanceResp constructor.
     */
    public static final class Builder extends p0_2.b_2 implements AddInstanceRespOrBuilder
    {
        @Override
        public final boolean isInitialized() {
            return true;
        }
        
        public static final t_2.b_2 getDescriptor() {
            return Command.internal_static_v2ray_core_app_instman_command_AddInstanceResp_descriptor;
        }
        
        @Override
        public p0_2.f_2 internalGetFieldAccessorTable() {
            final p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_AddInstanceResp_fieldAccessorTable;
            table.c(AddInstanceResp.class, Builder.class);
            return table;
        }
        
        private Builder() {
            this.maybeForceBuilderInitialization();
        }
        
        private Builder(final p0_2.c_2 parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }
        
        private void maybeForceBuilderInitialization() {
            if (p0_2.alwaysUseFieldBuilders) {}
        }
        
        @Override
        public j1_2.a_2 clear_2() {
            // This method and the other numbered clear, clone, setField and merge variants forward
            // to their typed versions, so every inherited signature returns this same Builder.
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
        public Builder clear() {
            // Resets the state held by the superclass and returns this builder for chaining.
            super.clear_4();
            return this;
        }
        
        @Override
        public t_2.b_2 getDescriptorForType() {
            return Command.internal_static_v2ray_core_app_instman_command_AddInstanceResp_descriptor;
        }
        
        @Override
        public m1_2 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }
        
        @Override
        public AddInstanceResp getDefaultInstanceForType() {
            return AddInstanceResp.getDefaultInstance();
        }
        
        @Override
        public AddInstanceResp build() {
            final AddInstanceResp partial = this.buildPartial();
            // isInitialized on this type settles to true, so build returns exactly what
            // buildPartial produced.
            if (!partial.isInitialized()) {
                throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(partial);
            }
            return partial;
        }
        
        @Override
        public AddInstanceResp buildPartial() {
            final AddInstanceResp addInstanceResp = new AddInstanceResp(this);
            this.onBuilt();
            return addInstanceResp;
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
            return (Builder)super.clone_2();
        }
        
        @Override
        public Object clone() {
            return clone_2();
        }
        
        @Override
        public p0_2.b_2 setField_2(final t_2.g_2 field, final Object value) {
            return setField(field, value);
        }
        
        @Override
        public Builder setField(final t_2.g_2 field, final Object value) {
            return (Builder)super.setField_2(field, value);
        }
        
        @Override
        public p0_2.b_2 clearField_2(final t_2.g_2 field) {
            return clearField(field);
        }
        
        @Override
        public Builder clearField(final t_2.g_2 field) {
            return (Builder)super.clearField_2(field);
        }
        
        @Override
        public j1_2.a_2 clearOneof_2(final t_2.l_2 oneof) {
            return clearOneof(oneof);
        }
        
        @Override
        public Builder clearOneof(final t_2.l_2 oneof) {
            return (Builder)super.clearOneof(oneof);
        }
        
        @Override
        public p0_2.b_2 setRepeatedField_2(final t_2.g_2 field, final int index, final Object value) {
            return setRepeatedField(field, index, value);
        }
        
        @Override
        public Builder setRepeatedField(final t_2.g_2 field, final int index, final Object value) {
            return (Builder)super.setRepeatedField_2(field, index, value);
        }
        
        @Override
        public p0_2.b_2 addRepeatedField_2(final t_2.g_2 field, final Object value) {
            return addRepeatedField(field, value);
        }
        
        @Override
        public Builder addRepeatedField(final t_2.g_2 field, final Object value) {
            return (Builder)super.addRepeatedField_2(field, value);
        }
        
        @Override
        public Builder mergeFrom(final j1_2 other) {
            // An AddInstanceResp takes the direct merge; any other message falls back to the
            // superclass merge.
            if (other instanceof AddInstanceResp) {
                return this.mergeFrom((AddInstanceResp)other);
            }
            super.mergeFrom(other);
            return this;
        }
        
        public Builder mergeFrom(final AddInstanceResp addInstanceResp) {
            // Merging the shared default instance returns at once and skips onChanged.
            if (addInstanceResp == AddInstanceResp.getDefaultInstance()) {
                return this;
            }
            // Unknown fields are the only content, so merging them and then signalling onChanged
            // is the whole merge.
            this.mergeUnknownFields(addInstanceResp.unknownFields);
            this.onChanged();
            return this;
        }
        
        @Override
        public j1_2.a_2 mergeUnknownFields_2(final u2_2 fields) {
            return mergeUnknownFields(fields);
        }
        
        @Override
        public final Builder mergeUnknownFields(final u2_2 fields) {
            return (Builder)super.mergeUnknownFields(fields);
        }
        
        @Override
        public final Builder setUnknownFields(final u2_2 fields) {
            return (Builder)super.setUnknownFields(fields);
        }
        
        @Override
        public j1_2.a_2 mergeFrom_13(final l_2 input, final b0_2 extensionRegistry) {
            return mergeFrom_2(input, extensionRegistry);
        }
        
        @Override
        public m1_2.a_2 mergeFrom(final l_2 input, final b0_2 extensionRegistry) {
            return mergeFrom_2(input, extensionRegistry);
        }
        
        @Override
        public Builder mergeFrom_2(final l_2 input, final b0_2 extensionRegistry) {
            try {
                AddInstanceResp partialFrom = null;
                try {
                    // never runs; lets the checked catch below compile
                    if (false) {
                        throw (s0_2) null;
                    }
                    // Parses through PARSER, which runs the AddInstanceResp stream constructor.
                    partialFrom = AddInstanceResp.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (s0_2 e) {
                    // On failure, recovers the partial message the constructor attached to the
                    // exception, then rethrows the exception returned by e.i().
                    partialFrom = (AddInstanceResp)e.y;
                    throw e.i();
                }
                finally {
                    // Whatever was parsed, complete or partial, is merged before the method
                    // returns or the exception leaves it.
                    if (partialFrom != null) {
                        this.mergeFrom(partialFrom);
                    }
                }
                return this;
            }
            catch (Throwable t) {
                // Rethrows unchecked through AddInstanceResp.sneakyThrow, so the method needs no
                // throws clause.
                throw AddInstanceResp.sneakyThrow(t);
            }
        }
    }
}
