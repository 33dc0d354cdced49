/*
 * Holds a protobuf response message with one repeated string field, name (field 1), and its
 * Builder. Parsing goes through PARSER, whose parsePartialFrom runs the private stream
 * constructor. That constructor reads tags until a zero tag or a stopping unknown field, appends
 * each name, then applies R() to the list and stores the unknown fields. A Builder collects names.
 * buildPartial hands the Builder's list to a new message and clears its ownership bit, so a later
 * Builder edit copies the list instead of changing the built message. Messages cache their
 * serialized size and hash once computed, and equality compares the name lists and the unknown
 * fields.
 */
package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.b0_2;
import com.google.protobuf.d2_2;
import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.l_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;
import com.google.protobuf.w0_2;
import com.google.protobuf.x0_2;
import com.google.protobuf.z1_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ListInstanceResp extends p0_2 implements ListInstanceRespOrBuilder {
    private static final long serialVersionUID = 0;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Names in wire order. The default message holds w0_2.A, and a parsed or built message holds
     * the list R() was last applied to.
     */
    private x0_2 name_;
    /**
     * -1 means not yet checked; isInitialized stores 1 on its first call.
     */
    private byte memoizedIsInitialized;
    /**
     * Shared empty message; toBuilder and Builder.mergeFrom compare against it by identity to skip
     * work.
     */
    private static final ListInstanceResp DEFAULT_INSTANCE = new ListInstanceResp();
    /**
     * Every parse entry point in this class uses this object, and its parsePartialFrom runs the
     * private stream constructor below.
     */
    private static final z1_2<ListInstanceResp> PARSER = new com.google.protobuf.c_2<ListInstanceResp>() {
        public ListInstanceResp parsePartialFrom(l_2 input, b0_2 extensionRegistry) {
            return new ListInstanceResp(input, extensionRegistry);
        }
    };

    /**
     * Parses one message from input. Each tag-10 record appends a name, and other tags go to
     * parseUnknownField; for example, tags 10, 10, 0 give a two-name message.
     */
    private ListInstanceResp(l_2 input, b0_2 extensionRegistry) {
        this();
        try {
            Objects.requireNonNull(extensionRegistry);
            u2_2.b_2 input_ = u2_2.b();
            boolean done_ = false;
            // Bit 0 records that name_ was replaced by a new w0_2 during this parse, so the list
            // is created only on the first name, and R() is applied only if it was created.
            int mutable_bitField0_ = 0;

            try {
                while(!done_) {
                    int tag = input.H();
                    switch(tag) {
                        case 0:
                            done_ = true;
                            break;
                        // 10 is (1 << 3) | 2: field number 1 shifted past the three wire-type
                        // bits, plus wire type 2.
                        case 10:
                            // field 1 (name), length-delimited
                            String lv = input.G();
                            if ((mutable_bitField0_ & 1) == 0) {
                                this.name_ = new w0_2(10);
                                mutable_bitField0_ |= 1;
                            }

                            this.name_.add(lv);
                            break;
                        default:
                            // A false return stops the loop, and the message keeps what was read
                            // so far.
                            if (!this.parseUnknownField(input, input_, extensionRegistry, tag)) {
                                done_ = true;
                            }
                    }
                }
            } catch (s0_2 e) {
                // Attaching the partial message lets Builder.mergeFrom_2 recover, through e.y, the
                // names read before the failure.
                e.y = this;
                throw e;
            } catch (IOException e) {
                // Other I/O errors are wrapped in s0_2 with the partial message attached, so
                // callers see a single exception type.
                s0_2 e_ = new s0_2(e);
                e_.y = this;
                throw e_;
            } finally {
                // Runs on success and failure alike, so even a partly parsed message ends with R()
                // applied to its list and with a built unknown-field set.
                if ((mutable_bitField0_ & 1) != 0) {
                    this.name_ = this.name_.R();
                }

                this.unknownFields = input_.build();
                this.makeExtensionsImmutable();
            }
        } catch (Throwable throwable) {
            // Rethrows unchanged, which lets a checked s0_2 leave a constructor that declares no
            // exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Creates the empty message used as DEFAULT_INSTANCE and by newInstance.
     */
    private ListInstanceResp() {
        this.memoizedIsInitialized = -1;
        this.name_ = w0_2.A;
    }

    /**
     * Called only from Builder.buildPartial, which assigns name_ right afterwards.
     */
    private ListInstanceResp(p0_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    public static final t_2.b_2 getDescriptor() {
        return Command.internal_static_v2ray_core_app_instman_command_ListInstanceResp_descriptor;
    }

    public p0_2.f_2 internalGetFieldAccessorTable() {
        p0_2.f_2 fieldAccessorTable = Command.internal_static_v2ray_core_app_instman_command_ListInstanceResp_fieldAccessorTable;
        fieldAccessorTable.c(ListInstanceResp.class, Builder.class);
        return fieldAccessorTable;
    }

    public d2_2 getNameList() {
        return this.name_;
    }

    public int getNameCount() {
        return this.name_.size();
    }

    public String getName(int index) {
        return (String)this.name_.get(index);
    }

    public k_2 getNameBytes(int index) {
        return this.name_.P(index);
    }

    /**
     * No field is required, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes each name as field 1 in list order, then the unknown fields, matching the layout that
     * getSerializedSize counts.
     */
    public void writeTo(com.google.protobuf.n_2 output) throws IOException {
        for(int i = 0; i < this.name_.size(); ++i) {
            p0_2.writeString(output, 1, this.name_.Z(i));
        }

        this.unknownFields.writeTo(output);
    }

    /**
     * Caches the total in memoizedSize, where -1 means not yet computed. Each name costs its
     * length-prefixed bytes plus one tag byte, because tag 10 fits in one byte; for the names "ab"
     * and "xyz" that is 3 + 4 + 2 = 9 bytes before unknown fields.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            int dataSize = 0;

            for(int i = 0; i < this.name_.size(); ++i) {
                dataSize += p0_2.computeStringSizeNoTag(this.name_.Z(i));
            }

            size += dataSize;
            size += 1 * this.getNameList().size();
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Equal when the getNameList() results are equal and the unknown fields are equal; objects of
     * any other type fall back to super.equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ListInstanceResp)) {
            return super.equals(obj);
        } else {
            ListInstanceResp other = (ListInstanceResp)obj;
            if (!this.getNameList().equals(other.getNameList())) {
                return false;
            } else {
                return !this.unknownFields.equals(other.unknownFields) ? false : true;
            }
        }
    }

    /**
     * Caches the value in memoizedHashCode, with 0 meaning not yet computed. The name list is
     * mixed in with its field number 1 only when it is non-empty.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.getNameCount() > 0) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getNameList().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * The ByteBuffer, k_2 and byte[] overloads call PARSER directly, while the InputStream and l_2
     * overloads go through parseWithIOException and declare IOException.
     */
    public static ListInstanceResp parseFrom(ByteBuffer data) {
        return (ListInstanceResp)PARSER.parseFrom(data);
    }

    public static ListInstanceResp parseFrom(ByteBuffer data, b0_2 extensionRegistry) {
        return (ListInstanceResp)PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListInstanceResp parseFrom(k_2 data) {
        return (ListInstanceResp)PARSER.parseFrom(data);
    }

    public static ListInstanceResp parseFrom(k_2 data, b0_2 extensionRegistry) {
        return (ListInstanceResp)PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListInstanceResp parseFrom(byte[] data) {
        return (ListInstanceResp)PARSER.parseFrom(data);
    }

    public static ListInstanceResp parseFrom(byte[] data, b0_2 extensionRegistry) {
        return (ListInstanceResp)PARSER.parseFrom(data, extensionRegistry);
    }

    public static ListInstanceResp parseFrom(InputStream input) throws IOException {
        return (ListInstanceResp)p0_2.parseWithIOException(PARSER, input);
    }

    public static ListInstanceResp parseFrom(InputStream input, b0_2 extensionRegistry) throws IOException {
        return (ListInstanceResp)p0_2.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, so several messages can follow one another on one
     * stream.
     */
    public static ListInstanceResp parseDelimitedFrom(InputStream input) throws IOException {
        return (ListInstanceResp)p0_2.parseDelimitedWithIOException(PARSER, input);
    }

    public static ListInstanceResp parseDelimitedFrom(InputStream input, b0_2 extensionRegistry) throws IOException {
        return (ListInstanceResp)p0_2.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ListInstanceResp parseFrom(l_2 input) throws IOException {
        return (ListInstanceResp)p0_2.parseWithIOException(PARSER, input);
    }

    public static ListInstanceResp parseFrom(l_2 input, b0_2 extensionRegistry) throws IOException {
        return (ListInstanceResp)p0_2.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Gives a fresh empty Builder, because toBuilder on DEFAULT_INSTANCE skips merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ListInstanceResp prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Only a non-default message is merged in; the default instance has nothing to copy.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    public Builder newBuilderForType(p0_2.c_2 parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    public static ListInstanceResp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static z1_2<ListInstanceResp> parser() {
        return PARSER;
    }

    public z1_2<ListInstanceResp> getParserForType() {
        return PARSER;
    }

    public ListInstanceResp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public m1_2 getDefaultInstanceForType_2() {
        return this.getDefaultInstanceForType();
    }

    /**
     * Ignores its argument and returns a new empty message.
     */
    public Object newInstance(p0_2.g_2 unused) {
        return new ListInstanceResp();
    }

    public final u2_2 getUnknownFields() {
        return this.unknownFields;
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Mutable counterpart whose bit 0 of bitField0_ is set only while name_ is a w0_2 this Builder
     * created itself and may change in place.
     */
    public static final class Builder extends p0_2.b_2 implements ListInstanceRespOrBuilder {
        private int bitField0_;
        private x0_2 name_;

        public static final t_2.b_2 getDescriptor() {
            return Command.internal_static_v2ray_core_app_instman_command_ListInstanceResp_descriptor;
        }

        public p0_2.f_2 internalGetFieldAccessorTable() {
            p0_2.f_2 fieldAccessorTable = Command.internal_static_v2ray_core_app_instman_command_ListInstanceResp_fieldAccessorTable;
            fieldAccessorTable.c(ListInstanceResp.class, Builder.class);
            return fieldAccessorTable;
        }

        /**
         * Copies the current list into a new w0_2 on the first change after construction, clear,
         * clearName, a sharing mergeFrom or buildPartial. This way a list shared with the default
         * instance or with a built message is not altered by this Builder's setters.
         */
        private void ensureNameIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.name_ = new w0_2(this.name_);
                this.bitField0_ |= 1;
            }

        }

        public d2_2 getNameList() {
            return this.name_.R();
        }

        public int getNameCount() {
            return this.name_.size();
        }

        public String getName(int index) {
            return (String)this.name_.get(index);
        }

        public k_2 getNameBytes(int index) {
            return this.name_.P(index);
        }

        /**
         * A null value is rejected before the list is copied or changed.
         */
        public Builder setName(int index, String value) {
            Objects.requireNonNull(value);
            this.ensureNameIsMutable();
            this.name_.set(index, value);
            this.onChanged();
            return this;
        }

        public Builder addName(String value) {
            Objects.requireNonNull(value);
            this.ensureNameIsMutable();
            this.name_.add(value);
            this.onChanged();
            return this;
        }

        public Builder addAllName(Iterable<String> values) {
            this.ensureNameIsMutable();
            com.google.protobuf.b_2.a_2.addAll(values, this.name_);
            this.onChanged();
            return this;
        }

        /**
         * Goes back to the shared w0_2.A and clears bit 0; -2 has every bit set except bit 0, so
         * the other bits of bitField0_ are kept.
         */
        public Builder clearName() {
            this.name_ = w0_2.A;
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        /**
         * The UTF-8 check runs before ensureNameIsMutable, so rejected bytes leave both the list
         * and bit 0 unchanged.
         */
        public Builder addNameBytes(k_2 value) {
            Objects.requireNonNull(value);
            com.google.protobuf.b_2.checkByteStringIsUtf8(value);
            this.ensureNameIsMutable();
            this.name_.r(value);
            this.onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses into a separate message and merges it in. If parsing fails, the partial message
         * taken from the s0_2 is still merged in finally before e.i() is thrown, so names read
         * before the failure are kept.
         */
        public Builder mergeFrom_2(l_2 input, b0_2 extensionRegistry) {
            try {
                ListInstanceResp parsedMessage = null;

                try {
                    parsedMessage = (ListInstanceResp) ListInstanceResp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (s0_2 e) {
                    parsedMessage = (ListInstanceResp) e.y;
                    throw e.i();
                } finally {
                    // parsedMessage is null when no message was produced, and then nothing is
                    // merged.
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Merging the default instance does nothing. If this list is empty, other's list is shared
         * rather than copied and bit 0 is cleared, so a later edit copies it first; otherwise
         * other's names are appended, e.g. [a] merged with [b, c] gives [a, b, c].
         */
        public Builder mergeFrom(ListInstanceResp other) {
            if (other == ListInstanceResp.getDefaultInstance()) {
                return this;
            } else {
                if (!other.name_.isEmpty()) {
                    if (this.name_.isEmpty()) {
                        this.name_ = other.name_;
                        this.bitField0_ &= -2;
                    } else {
                        this.ensureNameIsMutable();
                        this.name_.addAll(other.name_);
                    }

                    this.onChanged();
                }

                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        public final Builder setUnknownFields(u2_2 unknownFields) {
            return (Builder)super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(u2_2 unknownFields) {
            return (Builder)super.mergeUnknownFields(unknownFields);
        }

        private Builder() {
            this.name_ = w0_2.A;
            this.maybeForceBuilderInitialization();
        }

        private Builder(p0_2.c_2 parent) {
            super(parent);
            this.name_ = w0_2.A;
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (ListInstanceResp.alwaysUseFieldBuilders) {
            }

        }

        /**
         * Resets inherited state through clear_4, then resets the names the same way clearName
         * does.
         */
        public Builder clear() {
            super.clear_4();
            this.name_ = w0_2.A;
            this.bitField0_ &= -2;
            return this;
        }

        public t_2.b_2 getDescriptorForType() {
            return Command.internal_static_v2ray_core_app_instman_command_ListInstanceResp_descriptor;
        }

        public ListInstanceResp getDefaultInstanceForType() {
            return ListInstanceResp.getDefaultInstance();
        }

        /**
         * isInitialized is always true for this type, so this check never throws.
         */
        public ListInstanceResp build() {
            ListInstanceResp result = this.buildPartial();
            if (!result.isInitialized()) {
                throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Hands this Builder's list to the result without copying, after applying R() if the
         * Builder owned it. Clearing bit 0 makes the next Builder edit copy the list, so the built
         * message keeps the names it had at build time.
         */
        public ListInstanceResp buildPartial() {
            ListInstanceResp result = new ListInstanceResp(this);
            if ((this.bitField0_ & 1) != 0) {
                this.name_ = this.name_.R();
                this.bitField0_ &= -2;
            }

            result.name_ = this.name_;
            this.onBuilt();
            return result;
        }

        public Builder clone_2() {
            return (Builder)super.clone_2();
        }

        public Object clone() {
            return this.clone_2();
        }

        public Builder setField(t_2.g_2 field, Object value) {
            return (Builder)super.setField_2(field, value);
        }

        public Builder clearField(t_2.g_2 field) {
            return (Builder)super.clearField_2(field);
        }

        public Builder clearOneof(t_2.l_2 oneof) {
            return (Builder)super.clearOneof(oneof);
        }

        public Builder setRepeatedField(t_2.g_2 field, int index, Object value) {
            return (Builder)super.setRepeatedField_2(field, index, value);
        }

        public Builder addRepeatedField(t_2.g_2 field, Object value) {
            return (Builder)super.addRepeatedField_2(field, value);
        }

        /**
         * A ListInstanceResp takes the list-aware merge above; any other message goes through the
         * inherited merge.
         */
        public Builder mergeFrom(j1_2 other) {
            if (other instanceof ListInstanceResp) {
                return this.mergeFrom((ListInstanceResp)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Each overload from here on delegates to the same-purpose method of this Builder, so
         * calls made through base builder types still return this Builder's results.
         */
        public j1_2.a_2 clone_4() {
            return this.clone_2();
        }

        public m1_2.a_2 clone_3() {
            return this.clone_2();
        }

        public j1_2.a_2 clear_2() {
            return this.clear();
        }

        public m1_2.a_2 clear_3() {
            return this.clear();
        }

        public p0_2.b_2 clear_4() {
            return this.clear();
        }

        public j1_2.a_2 clearOneof_2(t_2.l_2 oneof) {
            return this.clearOneof(oneof);
        }

        public p0_2.b_2 clearField_2(t_2.g_2 field) {
            return this.clearField(field);
        }

        public p0_2.b_2 setRepeatedField_2(t_2.g_2 field, int index, Object value) {
            return this.setRepeatedField(field, index, value);
        }

        public p0_2.b_2 addRepeatedField_2(t_2.g_2 field, Object value) {
            return this.addRepeatedField(field, value);
        }

        public m1_2.a_2 mergeFrom(l_2 input, b0_2 extensionRegistry) {
            return this.mergeFrom_2(input, extensionRegistry);
        }

        public j1_2.a_2 mergeFrom_13(l_2 input, b0_2 extensionRegistry) {
            return this.mergeFrom_2(input, extensionRegistry);
        }

        public j1_2.a_2 mergeUnknownFields_2(u2_2 unknownFields) {
            return this.mergeUnknownFields(unknownFields);
        }

        public p0_2.b_2 setField_2(t_2.g_2 field, Object value) {
            return this.setField(field, value);
        }

        public m1_2 getDefaultInstanceForType_2() {
            return this.getDefaultInstanceForType();
        }
    }
}
