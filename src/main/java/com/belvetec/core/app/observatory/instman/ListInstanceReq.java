/*
 * Defines a request message with no fields of its own, so its whole content is the set of unknown
 * fields kept from parsing or merging. The nested Builder gathers those unknown fields and turns
 * them into an instance, while the static PARSER reaches a private stream constructor that hands
 * each tag to parseUnknownField. Writing, size, equality and hashing all use that unknown-field
 * set alone, with size and hash cached on the instance. DEFAULT_INSTANCE is the empty message that
 * new builders start from and that merging recognizes by identity and skips.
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

public final class ListInstanceReq extends p0_2 implements ListInstanceReqOrBuilder {
    /**
     * Shared empty message, compared by identity in Builder.mergeFrom and toBuilder so that
     * merging it costs nothing.
     */
    private static final ListInstanceReq DEFAULT_INSTANCE;
    private static final z1_2<ListInstanceReq> PARSER;
    private static final long serialVersionUID = 0;
    /**
     * Cache for isInitialized, where -1 means not yet computed and 1 means true; both constructors
     * start it at -1.
     */
    private byte memoizedIsInitialized;

    /**
     * Mutable companion that holds only unknown fields; build and buildPartial create a new
     * ListInstanceReq from its state.
     */
    public static final class Builder extends p0_2.b_2 implements ListInstanceReqOrBuilder {
        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable obj) throws T {
            throw (T) obj;
        }

        public static final t_2.b_2 getDescriptor() {
            return Command.internal_static_v2ray_core_app_instman_command_ListInstanceReq_descriptor;
        }

        public p0_2.f_2 internalGetFieldAccessorTable() {
            p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_ListInstanceReq_fieldAccessorTable;
            table.c(ListInstanceReq.class, Builder.class);
            return table;
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(p0_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            boolean useFieldBuilders = p0_2.alwaysUseFieldBuilders;
        }

        public Builder clear() {
            super.clear_4();
            return this;
        }

        /**
         * The clear_2, clear_3 and clear_4 variants differ only in return type and all route to
         * clear(), so a change to clear() covers every path.
         */
        public j1_2.a_2 clear_2() {
            return clear();
        }

        public m1_2.a_2 clear_3() {
            return clear();
        }

        public p0_2.b_2 clear_4() {
            return clear();
        }

        public t_2.b_2 getDescriptorForType() {
            return Command.internal_static_v2ray_core_app_instman_command_ListInstanceReq_descriptor;
        }

        public ListInstanceReq getDefaultInstanceForType() {
            return ListInstanceReq.getDefaultInstance();
        }

        public m1_2 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        /**
         * A fresh instance's isInitialized finds the cache at -1, stores 1 and returns true, so
         * build hands back the buildPartial result.
         */
        public ListInstanceReq build() {
            ListInstanceReq result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(result);
        }

        /**
         * The new message takes the builder's state through the superclass constructor, and
         * onBuilt runs only after that construction.
         */
        public ListInstanceReq buildPartial() {
            ListInstanceReq result = new ListInstanceReq(this);
            onBuilt();
            return result;
        }

        public Builder clone_2() {
            return (Builder) super.clone_2();
        }

        public Object clone() {
            return clone_2();
        }

        public m1_2.a_2 clone_3() {
            return clone_2();
        }

        public j1_2.a_2 clone_4() {
            return clone_2();
        }

        public Builder setField(t_2.g_2 field, Object value) {
            return (Builder) super.setField_2(field, value);
        }

        public p0_2.b_2 setField_2(t_2.g_2 field, Object value) {
            return setField(field, value);
        }

        public Builder clearField(t_2.g_2 field) {
            return (Builder) super.clearField_2(field);
        }

        public p0_2.b_2 clearField_2(t_2.g_2 field) {
            return clearField(field);
        }

        public Builder clearOneof(t_2.l_2 oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public j1_2.a_2 clearOneof_2(t_2.l_2 oneof) {
            return clearOneof(oneof);
        }

        public Builder setRepeatedField(t_2.g_2 field, int index, Object value) {
            return (Builder) super.setRepeatedField_2(field, index, value);
        }

        public p0_2.b_2 setRepeatedField_2(t_2.g_2 field, int index, Object value) {
            return setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(t_2.g_2 field, Object value) {
            return (Builder) super.addRepeatedField_2(field, value);
        }

        public p0_2.b_2 addRepeatedField_2(t_2.g_2 field, Object value) {
            return addRepeatedField(field, value);
        }

        /**
         * Messages of this exact type take the typed merge below, and any other message goes to
         * the superclass's generic merge.
         */
        public Builder mergeFrom(j1_2 other) {
            if (other instanceof ListInstanceReq) {
                return mergeFrom((ListInstanceReq) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merging the default instance returns at once without calling onChanged; otherwise only
         * unknown fields can differ, so they are merged and onChanged reports the change.
         */
        public Builder mergeFrom(ListInstanceReq other) {
            if (other == ListInstanceReq.getDefaultInstance()) {
                return this;
            }
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * On success the parsed message is merged in the finally block, and on a parse error the
         * partial message taken from the exception is merged there too before the error is
         * rethrown. The outer catch rethrows any throwable through sneakyThrow, so checked
         * exceptions leave without a throws clause.
         */
        public Builder mergeFrom_2(l_2 input, b0_2 extensionRegistry) {
            try {
                ListInstanceReq listInstanceReq = null;
                try {
                    listInstanceReq = (ListInstanceReq) ListInstanceReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (s0_2 pex) {
                    // Keep whatever was parsed before the failure.
                    listInstanceReq = (ListInstanceReq) pex.y;
                    throw pex.i();
                } finally {
                    if (listInstanceReq != null) {
                        mergeFrom(listInstanceReq);
                    }
                }
                return this;
            } catch (Throwable obj) {
                throw sneakyThrow(obj);
            }
        }

        public j1_2.a_2 mergeFrom_13(l_2 input, b0_2 extensionRegistry) {
            return mergeFrom_2(input, extensionRegistry);
        }

        public m1_2.a_2 mergeFrom(l_2 input, b0_2 extensionRegistry) {
            return mergeFrom_2(input, extensionRegistry);
        }

        public final Builder setUnknownFields(u2_2 unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(u2_2 unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        public j1_2.a_2 mergeUnknownFields_2(u2_2 unknownFields) {
            return mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Takes its content from a builder and resets the isInitialized cache to uncomputed.
     */
    private ListInstanceReq(p0_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    private ListInstanceReq() {
        this.memoizedIsInitialized = (byte) -1;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final u2_2 getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Fails at once with NullPointerException when extensionRegistry is null. Each loop pass reads
     * one tag: a tag of 0 ends the loop, and any other tag goes to parseUnknownField with the
     * local unknownFields builder, where a false result also ends the loop.
     */
    private ListInstanceReq(l_2 input, b0_2 extensionRegistry) {
        this();
        try {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            u2_2.b_2 unknownFields = u2_2.b();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.H();
                        if (tag == 0) {
                            done = true;
                        } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (s0_2 e) {
                        // Attaching this partial message to the exception lets Builder.mergeFrom_2
                        // recover the fields read so far; a plain IOException is first wrapped in
                        // an s0_2 so that both paths carry it.
                        e.y = this;
                        throw e;
                    } catch (IOException e) {
                        s0_2 pex = new s0_2(e);
                        pex.y = this;
                        throw pex;
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        } catch (Throwable obj) {
            throw sneakyThrow(obj);
        }
    }

    public static final t_2.b_2 getDescriptor() {
        return Command.internal_static_v2ray_core_app_instman_command_ListInstanceReq_descriptor;
    }

    public p0_2.f_2 internalGetFieldAccessorTable() {
        p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_ListInstanceReq_fieldAccessorTable;
        table.c(ListInstanceReq.class, Builder.class);
        return table;
    }

    /**
     * The first call finds -1, stores 1 and returns true, and later calls return true at the first
     * check.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Only unknown fields exist to write, so the output is exactly their encoding.
     */
    public void writeTo(n_2 output) throws IOException {
        this.unknownFields.writeTo(output);
    }

    /**
     * A memoizedSize of -1 means not yet computed; for example, with unknown fields that encode to
     * 5 bytes, the first call stores 0 + 5 = 5 and later calls return it directly.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0 + this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Objects of other types fall back to super.equals; two ListInstanceReq instances are equal
     * exactly when their unknown-field sets are equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ListInstanceReq)) {
            return super.equals(obj);
        }
        ListInstanceReq other = (ListInstanceReq) obj;
        if (this.unknownFields.equals(other.unknownFields)) {
            return true;
        }
        return false;
    }

    /**
     * A cached value of 0 counts as not computed, so a hash that comes out as 0 is recomputed on
     * every call. For example, a descriptor hash of 1 and an unknown-field hash of 0 give (1 +
     * 779) * 29 + 0 = 22620.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        i = ((getDescriptor().hashCode() + 779) * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = i;
        return i;
    }

    /**
     * The ByteBuffer, k_2 and byte[] overloads call PARSER directly, while the InputStream and l_2
     * overloads go through parseWithIOException and declare IOException.
     */
    public static ListInstanceReq parseFrom(ByteBuffer data) {
        return (ListInstanceReq) PARSER.parseFrom(data);
    }

    public static ListInstanceReq parseFrom(ByteBuffer data, b0_2 extensionRegistry) {
        return (ListInstanceReq) PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListInstanceReq parseFrom(k_2 data) {
        return (ListInstanceReq) PARSER.parseFrom(data);
    }

    public static ListInstanceReq parseFrom(k_2 data, b0_2 extensionRegistry) {
        return (ListInstanceReq) PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListInstanceReq parseFrom(byte[] data) {
        return (ListInstanceReq) PARSER.parseFrom(data);
    }

    public static ListInstanceReq parseFrom(byte[] data, b0_2 extensionRegistry) {
        return (ListInstanceReq) PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListInstanceReq parseFrom(InputStream input) throws IOException {
        return (ListInstanceReq) p0_2.parseWithIOException(PARSER, input);
    }

    public static ListInstanceReq parseFrom(InputStream input, b0_2 extensionRegistry) throws IOException {
        return (ListInstanceReq) p0_2.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads one length-prefixed message from the stream, unlike parseFrom(InputStream), which
     * consumes the input as a single message.
     */
    public static ListInstanceReq parseDelimitedFrom(InputStream input) throws IOException {
        return (ListInstanceReq) p0_2.parseDelimitedWithIOException(PARSER, input);
    }

    public static ListInstanceReq parseDelimitedFrom(InputStream input, b0_2 extensionRegistry) throws IOException {
        return (ListInstanceReq) p0_2.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ListInstanceReq parseFrom(l_2 input) throws IOException {
        return (ListInstanceReq) p0_2.parseWithIOException(PARSER, input);
    }

    public static ListInstanceReq parseFrom(l_2 input, b0_2 extensionRegistry) throws IOException {
        return (ListInstanceReq) p0_2.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * toBuilder on the default instance takes its identity branch, so this always yields a fresh,
     * empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's unknown fields into a new builder; passing the default instance
     * leaves that builder empty.
     */
    public static Builder newBuilder(ListInstanceReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance skips the merge because it carries nothing to copy.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Uses the parent-taking Builder constructor; the builder's behavior is otherwise the same.
     */
    public Builder newBuilderForType(p0_2.c_2 parent) {
        return new Builder(parent);
    }

    /**
     * Ignores its argument and returns a new empty message with its isInitialized cache unset.
     */
    public Object newInstance(p0_2.g_2 unused) {
        return new ListInstanceReq();
    }

    public ListInstanceReq getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public m1_2 getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public static ListInstanceReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static z1_2<ListInstanceReq> parser() {
        return PARSER;
    }

    public z1_2<ListInstanceReq> getParserForType() {
        return PARSER;
    }

    static {
        // DEFAULT_INSTANCE is created before PARSER, and PARSER's parsePartialFrom builds through
        // the private stream constructor, which every parseFrom overload and Builder.mergeFrom_2
        // ultimately reach.
        DEFAULT_INSTANCE = new ListInstanceReq();
        PARSER = new com.google.protobuf.c_2<ListInstanceReq>() {
            public ListInstanceReq parsePartialFrom(l_2 input, b0_2 extensionRegistry) {
                return new ListInstanceReq(input, extensionRegistry);
            }
        };
    }
}
