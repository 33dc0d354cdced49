/*
 * Defines an immutable protobuf request message with a single string field, tag (field 1),
 * together with its mutable Builder, a parser and a shared default instance. Messages come either
 * from the Builder, whose buildPartial copies the tag reference across, or from PARSER, which runs
 * the private parsing constructor over an input and collects every field it does not recognize.
 * The tag is held as an Object that is either a String or a k_2, and each getter converts it on
 * demand and caches the result in the same field. Serialized size and hash code are memoized on
 * first use, which relies on the message not changing once it has been constructed.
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

/**
 * Protobuf type {@code com.belvetec.core.app.observatory.command.GetOutboundStatusRequest}
 */
public final class GetOutboundStatusRequest extends
    p0_2 implements
    // @@protoc_insertion_point(message_implements:com.belvetec.core.app.observatory.command.GetOutboundStatusRequest)
    GetOutboundStatusRequestOrBuilder {

    private static final long serialVersionUID = 0L;

    // Use GetOutboundStatusRequest.newBuilder() to construct.
    private GetOutboundStatusRequest(
        p0_2.b_2<?> builder) {
        // Used only by Builder.buildPartial, which sets tag_ itself right after this constructor
        // returns.
        super(builder);
    }

    /**
     * The empty tag set here is the proto3 default, so the default instance, clearTag and any
     * parse that never meets field 1 all end up with "".
     */
    private GetOutboundStatusRequest() {
        tag_ = "";
    }

    @Override
    public Object newInstance(
        p0_2.g_2 unused) {
        // Returns a fresh empty message built by the no-argument constructor, not a copy of this
        // one.
        return new GetOutboundStatusRequest();
    }

    @Override
    public final u2_2
    getUnknownFields() {
        return this.unknownFields;
    }

    private GetOutboundStatusRequest(
        l_2 input,
        b0_2 extensionRegistry)
        throws s0_2 {
        // Runs the no-argument constructor first, so tag_ stays "" when the input has no field 1.
        this();
        // A null registry is rejected before any input is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        var unknownFields =
            u2_2.b();
        try {
            var done =
                false;
            while (!done) {
                var tag = input.H();
                // Each loop pass handles one tag value: 0 stops the loop, 10 is field 1 with wire
                // type 2 (1 << 3 | 2 = 10), and anything else goes to the unknown-field handling.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        var s =
                            input.G();

                        // The assignment overwrites, so if field 1 appears twice the last value
                        // wins; for example "a" then "b" leaves tag_ as "b".
                        this.tag_ = s;
                        break;
                    }
                    default: {
                        // When parseUnknownField returns false the loop ends, even though the
                        // input was not ended by a 0 tag.
                        if (!parseUnknownField(
                            input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (s0_2 e) {
            // Stores this partly filled instance on the exception's y field before rethrowing;
            // Builder.mergeFrom_2 reads y back and merges it.
            e.y = this;
            throw e;
        } catch (IOException e) {
            // Other I/O failures are wrapped in s0_2 and given the same y assignment, so both
            // failure paths carry the instance.
            var wrapped = new s0_2(e);
            wrapped.y = this;
            throw wrapped;
        } finally {
            // Runs on success and on failure alike, so even the instance attached to an exception
            // has its unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final t_2.b_2
    getDescriptor() {
        return Command.internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_descriptor;
    }

    @Override
    public p0_2.f_2
    internalGetFieldAccessorTable() {
        // The accessor table is shared from Command; c is called with this class and Builder
        // before the table is returned, on every call.
        var table =
            Command.internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_fieldAccessorTable;
        table
            .c(
                GetOutboundStatusRequest.class, Builder.class);
        return table;
    }

    /**
     * The field number 1 used here also appears as a literal in writeTo and getSerializedSize and
     * feeds into hashCode.
     */
    public static final int TAG_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a k_2, whichever form was last stored or requested; volatile makes
     * a cached conversion written by one thread visible to other threads.
     */
    private volatile Object tag_;

    /**
     * Tag of the queried object.
     *
     * <pre>
     *  Tag of the queried object.
     * </pre>
     *
     * <code>string tag = 1;</code>
     *
     * @return The tag.
     */
    public String getTag() {
        // Reads the field once into a local, so the instanceof test and the cast see the same
        // object even if another thread replaces tag_ meanwhile.
        var ref =
            tag_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            var bs =
                (k_2) ref;
            var s =
                bs.z();
            // Caches the converted String, so later calls take the first branch without converting
            // again.
            tag_ = s;
            return s;
        }
    }

    /**
     * Tag of the queried object.
     *
     * <pre>
     *  Tag of the queried object.
     * </pre>
     *
     * <code>string tag = 1;</code>
     *
     * @return The bytes for tag.
     */
    public k_2
    getTagBytes() {
        var ref =
            tag_;
        if (ref instanceof String) {
            var b =
                k_2
                    .m(
                        (String) ref);
            // Caches the k_2 form in place of the String; a later getTag then converts it back
            // with z().
            tag_ = b;
            return b;
        } else {
            return (k_2) ref;
        }
    }

    /**
     * -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized =
        -1;

    @Override
    public final boolean isInitialized() {
        var isInitialized =
            memoizedIsInitialized;
        if (isInitialized == 1) {
            return
                true;
        }
        if (isInitialized == 0) {
            return
                false;
        }

        // This type has nothing to check, so the first call stores 1 and every later call returns
        // true straight away.
        memoizedIsInitialized =
            1;
        return
            true;
    }

    @Override
    public void writeTo(
        n_2 output)
        throws IOException {
        // An empty tag is not written at all, so a message whose tag is "" serializes as its
        // unknown fields alone.
        if (!isStringEmpty(tag_)) {
            p0_2.writeString(output, 1, tag_);
        }
        // Unknown fields are written after field 1, so fields kept from parsing are sent on
        // unchanged.
        unknownFields
            .writeTo(
                output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; the cached value stays correct because the
        // message does not change once built.
        var size =
            memoizedSize;
        if (size != -1) {
            return
                size;
        }

        size =
            0;
        // Uses the same empty-tag test as writeTo, so the computed size matches exactly what
        // writeTo emits.
        if (!isStringEmpty(tag_)) {
            size +=
                p0_2.computeStringSize(1, tag_);
        }
        size +=
            unknownFields
                .getSerializedSize();
        memoizedSize =
            size;
        return
            size;
    }

    @Override
    public boolean equals(
        Object obj) {
        if (obj ==
            this) {
            return
                true;
        }
        // For an object of another type the decision is handed to super.equals rather than
        // returning false here.
        if (!(obj instanceof GetOutboundStatusRequest)) {
            return
                super.equals(
                    obj);
        }
        var other =
            (GetOutboundStatusRequest) obj;

        // Compares tags as Strings through getTag, so two messages are equal even if one holds a
        // String and the other a k_2.
        if (!getTag()
            .equals(
                other
                    .getTag())) {
            return false;
        }
        if (!unknownFields
            .equals(
                other
                    .unknownFields)) {
            return false;
        }
        return
            true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a hash that happens to come out as 0 is therefore
        // recomputed on every call.
        if (memoizedHashCode !=
            0) {
            return
                memoizedHashCode;
        }
        // Example: starting from 41, the first step gives 19 * 41 = 779 plus the descriptor hash,
        // then 37 times that plus 1, then 53 times that plus the tag hash, then 29 times that plus
        // the unknown-field hash.
        var hash =
            41;
        hash =
            (19 *
                hash) +
                getDescriptor()
                    .hashCode();
        hash =
            (37 *
                hash) +
                TAG_FIELD_NUMBER;
        hash =
            (53 *
                hash) +
                getTag()
                    .hashCode();
        hash =
            (29 *
                hash) +
                unknownFields
                    .hashCode();
        memoizedHashCode =
            hash;
        return
            hash;
    }

    public static GetOutboundStatusRequest parseFrom(
        ByteBuffer data)
        throws s0_2 {
        // The ByteBuffer, k_2 and byte[] overloads all go straight to PARSER, so they throw s0_2
        // on bad input.
        return
            PARSER
                .parseFrom(
                    data);
    }

    public static GetOutboundStatusRequest parseFrom(
        ByteBuffer data,
        b0_2 extensionRegistry)
        throws s0_2 {
        return
            PARSER
                .parseFrom(
                    data, extensionRegistry);
    }

    public static GetOutboundStatusRequest parseFrom(
        k_2 data)
        throws s0_2 {
        return
            PARSER
                .parseFrom(
                    data);
    }

    public static GetOutboundStatusRequest parseFrom(
        k_2 data,
        b0_2 extensionRegistry)
        throws s0_2 {
        return
            PARSER
                .parseFrom(
                    data, extensionRegistry);
    }

    public static GetOutboundStatusRequest parseFrom(
        byte[] data)
        throws s0_2 {
        return
            PARSER
                .parseFrom(
                    data);
    }

    public static GetOutboundStatusRequest parseFrom(
        byte[] data,
        b0_2 extensionRegistry)
        throws s0_2 {
        return
            PARSER
                .parseFrom(
                    data, extensionRegistry);
    }

    public static GetOutboundStatusRequest parseFrom(
        InputStream input)
        throws IOException {
        // Stream overloads go through parseWithIOException, which lets plain IOException from the
        // stream propagate.
        return
            p0_2
                .parseWithIOException(
                    PARSER, input);
    }

    public static GetOutboundStatusRequest parseFrom(
        InputStream input,
        b0_2 extensionRegistry)
        throws IOException {
        return
            p0_2
                .parseWithIOException(
                    PARSER, input, extensionRegistry);
    }

    public static GetOutboundStatusRequest parseDelimitedFrom(
        InputStream input)
        throws IOException {
        // Delimited variants read a single delimited message from the stream, so several messages
        // can be read one after another from the same stream.
        return
            p0_2
                .parseDelimitedWithIOException(
                    PARSER, input);
    }

    public static GetOutboundStatusRequest parseDelimitedFrom(
        InputStream input,
        b0_2 extensionRegistry)
        throws IOException {
        return
            p0_2
                .parseDelimitedWithIOException(
                    PARSER, input, extensionRegistry);
    }

    public static GetOutboundStatusRequest parseFrom(
        l_2 input)
        throws IOException {
        // Same as the InputStream overloads but reading from an l_2 input.
        return
            p0_2
                .parseWithIOException(
                    PARSER, input);
    }

    public static GetOutboundStatusRequest parseFrom(
        l_2 input,
        b0_2 extensionRegistry)
        throws IOException {
        return
            p0_2
                .parseWithIOException(
                    PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns a plain new Builder, so no merge work is done.
        return DEFAULT_INSTANCE
            .toBuilder();
    }

    public static Builder newBuilder(
        GetOutboundStatusRequest prototype) {
        // Starts from an empty builder and merges the prototype in, so only its non-empty tag and
        // its unknown fields are copied.
        return DEFAULT_INSTANCE
            .toBuilder()
            .mergeFrom(
                prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance, because merging it would change nothing.
        return
            this ==
                DEFAULT_INSTANCE
            ? new Builder()
            : new Builder()
                .mergeFrom(
                    this);
    }

    @Override
    public Builder newBuilderForType(
        p0_2.c_2 parent) {
        // The parent is handed on to the Builder constructor that calls super(parent).
        var
            builder =
            new Builder(parent);
        return
            builder;
    }

    /**
     * Protobuf type {@code com.belvetec.core.app.observatory.command.GetOutboundStatusRequest}
     */
    public static final class Builder extends
        p0_2.b_2 implements
        // @@protoc_insertion_point(builder_implements:com.belvetec.core.app.observatory.command.GetOutboundStatusRequest)
        GetOutboundStatusRequestOrBuilder {
        /**
         * Gives the same descriptor as the message class, so the builder and the message report
         * the same type.
         */
        public static final t_2.b_2
        getDescriptor() {
            return Command.internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_descriptor;
        }

        @Override
        public p0_2.f_2
        internalGetFieldAccessorTable() {
            var table =
                Command.internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_fieldAccessorTable;
            table
                .c(
                    GetOutboundStatusRequest.class, Builder.class);
            return table;
        }

        // Construct using com.belvetec.core.app.observatory.command.GetOutboundStatusRequest.newBuilder()
        private Builder() {
            // With no message-typed fields, the check in maybeForceBuilderInitialization has an
            // empty body and changes nothing.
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
        public j1_2.a_2 clear_2() {
            // clear_2, clear_3 and clear_4 only adapt the return type and all end up in clear().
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
            // The parent state is cleared first, then tag_ is reset to "", matching the
            // no-argument message constructor.
            super.clear_4();
            tag_ = "";
            return this;
        }

        @Override
        public t_2.b_2
        getDescriptorForType() {
            // Same descriptor as the static getDescriptor above.
            return Command.internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_descriptor;
        }

        @Override
        public m1_2 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        @Override
        public GetOutboundStatusRequest getDefaultInstanceForType() {
            // Returns the shared DEFAULT_INSTANCE, the same object that mergeFrom and toBuilder
            // compare against.
            return GetOutboundStatusRequest.getDefaultInstance();
        }

        @Override
        public GetOutboundStatusRequest build() {
            // isInitialized on the result always returns true for this type, so build returns the
            // same thing as buildPartial.
            var result =
                buildPartial();
            if (!result
                .isInitialized()) {
                throw com.google.protobuf.a_2.a_3
                    .newUninitializedMessageException(
                        result);
            }
            return
                result;
        }

        @Override
        public GetOutboundStatusRequest buildPartial() {
            // The message is created through the builder constructor and its tag is then set from
            // the builder.
            var result =
                new GetOutboundStatusRequest(this);
            // Copies the reference as it is, String or k_2, so no conversion takes place while
            // building.
            result.tag_ =
                tag_;
            onBuilt();
            return
                result;
        }

        @Override
        public j1_2.a_2 clone_4() {
            // The clone overloads differ only in return type and all end in clone_2, which casts
            // the parent's copy to Builder.
            return clone_2();
        }

        @Override
        public m1_2.a_2 clone_3() {
            return clone_2();
        }

        @Override
        public Builder clone_2() {
            return
                (Builder) super
                    .clone_2();
        }

        @Override
        public Object clone() {
            return clone_2();
        }

        @Override
        public p0_2.b_2 setField_2(
            t_2.g_2 field,
            Object value) {
            // The _2 overloads let each inherited signature return this Builder type by calling
            // the typed method.
            return setField(field, value);
        }

        @Override
        public Builder setField(
            t_2.g_2 field,
            Object value) {
            // Generic field access is handled by the parent class; this override only narrows the
            // return type to Builder.
            return
                (Builder) super
                    .setField_2(
                        field, value);
        }

        @Override
        public p0_2.b_2 clearField_2(
            t_2.g_2 field) {
            return clearField(field);
        }

        @Override
        public Builder clearField(
            t_2.g_2 field) {
            return
                (Builder) super
                    .clearField_2(
                        field);
        }

        @Override
        public j1_2.a_2 clearOneof_2(
            t_2.l_2 oneof) {
            return clearOneof(oneof);
        }

        @Override
        public Builder clearOneof(
            t_2.l_2 oneof) {
            return
                (Builder) super
                    .clearOneof(
                        oneof);
        }

        @Override
        public p0_2.b_2 setRepeatedField_2(
            t_2.g_2 field,
            int index,
            Object value) {
            return setRepeatedField(field, index, value);
        }

        @Override
        public Builder setRepeatedField(
            t_2.g_2 field,
            int index,
            Object value) {
            return
                (Builder) super
                    .setRepeatedField_2(
                        field, index, value);
        }

        @Override
        public p0_2.b_2 addRepeatedField_2(
            t_2.g_2 field,
            Object value) {
            return addRepeatedField(field, value);
        }

        @Override
        public Builder addRepeatedField(
            t_2.g_2 field,
            Object value) {
            return
                (Builder) super
                    .addRepeatedField_2(
                        field, value);
        }

        @Override
        public Builder mergeFrom(
            j1_2 other) {
            // Messages of this exact type take the typed path below; any other message goes
            // through the parent's merge.
            if (other instanceof GetOutboundStatusRequest) {
                return mergeFrom(
                    (GetOutboundStatusRequest) other);
            } else {
                super
                    .mergeFrom(
                        other);
                return
                    this;
            }
        }

        public Builder mergeFrom(
            GetOutboundStatusRequest other) {
            // Merging the default instance would change nothing, so it returns straight away.
            if (other ==
                GetOutboundStatusRequest
                    .getDefaultInstance()) {
                return
                    this;
            }
            // Follows proto3 merge rules: an empty tag on other does not clear this builder's tag,
            // while a non-empty one replaces it.
            if (!other
                .getTag()
                .isEmpty()) {
                // Copies other's raw tag_ rather than getTag(), so whichever form other holds is
                // kept without converting.
                tag_ =
                    other.tag_;
                onChanged();
            }
            // Unknown fields are merged in every time, whether or not the tag changed.
            this
                .mergeUnknownFields(
                    other.unknownFields);
            onChanged();
            return
                this;
        }

        @Override
        public final boolean isInitialized() {
            return
                true;
        }

        @Override
        public j1_2.a_2 mergeFrom_13(
            l_2 input,
            b0_2 extensionRegistry)
            throws IOException {
            // Both signatures that take an l_2 input delegate to mergeFrom_2.
            return mergeFrom_2(input, extensionRegistry);
        }

        @Override
        public m1_2.a_2 mergeFrom(
            l_2 input,
            b0_2 extensionRegistry)
            throws IOException {
            return mergeFrom_2(input, extensionRegistry);
        }

        @Override
        public Builder mergeFrom_2(
            l_2 input,
            b0_2 extensionRegistry)
            throws IOException {
            GetOutboundStatusRequest parsedMessage = null;
            try {
                // Parses a complete message with the parsing constructor and merges it afterwards,
                // rather than writing into this builder field by field.
                parsedMessage =
                    (GetOutboundStatusRequest)
                        GetOutboundStatusRequest
                            .PARSER
                            .parsePartialFrom(
                                input, extensionRegistry);
            } catch (s0_2 e) {
                // keep whatever was read before the failure
                parsedMessage =
                    (GetOutboundStatusRequest)
                        e
                            .y;
                // The exception from e.i() is what the caller sees; the finally block below still
                // runs first and merges parsedMessage.
                throw
                    e
                        .i();
            } finally {
                // parsedMessage stays null only if parsing fails before the message instance is
                // created, for example when the registry is null.
                if (parsedMessage !=
                    null) {
                    mergeFrom(
                        parsedMessage);
                }
            }
            return
                this;
        }

        /**
         * Holds either a String or a k_2, starting as "" just like the message field.
         */
        private Object tag_ =
            "";

        /**
         * Tag of the queried object.
         *
         * <pre>
         *  Tag of the queried object.
         * </pre>
         *
         * <code>string tag = 1;</code>
         *
         * @return The tag.
         */
        public String getTag() {
            var ref =
                tag_;
            // A k_2 value is converted once and the String replaces it, so later calls take the
            // else branch.
            if (!(ref instanceof String)) {
                var bs =
                    (k_2) ref;
                var s =
                    bs.z();
                tag_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * Tag of the queried object.
         *
         * <pre>
         *  Tag of the queried object.
         * </pre>
         *
         * <code>string tag = 1;</code>
         *
         * @return The bytes for tag.
         */
        public k_2
        getTagBytes() {
            var ref =
                tag_;
            if (ref instanceof String) {
                var b =
                    k_2
                        .m(
                            (String) ref);
                // Stores the k_2 form so that later byte requests reuse it until getTag converts
                // it back.
                tag_ = b;
                return b;
            } else {
                return (k_2) ref;
            }
        }

        /**
         * Tag of the queried object.
         *
         * <pre>
         *  Tag of the queried object.
         * </pre>
         *
         * <code>string tag = 1;</code>
         *
         * @param value The tag to set.
         * @return This builder for chaining.
         */
        public Builder setTag(
            String value) {
            // A null tag is rejected; to reset the field, use clearTag.
            if (value ==
                null) {
                throw
                    new NullPointerException();
            }

            tag_ =
                value;
            onChanged();
            return
                this;
        }

        /**
         * Tag of the queried object.
         *
         * <pre>
         *  Tag of the queried object.
         * </pre>
         *
         * <code>string tag = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTag() {

            // The default instance's tag is "", so this amounts to setting tag_ to an empty
            // String.
            tag_ =
                getDefaultInstance()
                    .getTag();
            onChanged();
            return
                this;
        }

        /**
         * Tag of the queried object.
         *
         * <pre>
         *  Tag of the queried object.
         * </pre>
         *
         * <code>string tag = 1;</code>
         *
         * @param value The bytes for tag to set.
         * @return This builder for chaining.
         */
        public Builder setTagBytes(
            k_2 value) {
            // Null is rejected first, as in setTag.
            if (value ==
                null) {
                throw
                    new NullPointerException();
            }
            // The check runs before the assignment, so if it throws, tag_ keeps its earlier value.
            com.google.protobuf.b_2
                .checkByteStringIsUtf8(
                    value);

            tag_ =
                value;
            onChanged();
            return
                this;
        }

        @Override
        public final Builder setUnknownFields(
            final u2_2 unknownFields) {
            // Unknown-field handling is left to the parent; these overrides only narrow the return
            // type to Builder.
            return
                (Builder) super
                    .setUnknownFields(
                        unknownFields);
        }

        @Override
        public j1_2.a_2 mergeUnknownFields_2(
            u2_2 unknownFields) {
            return mergeUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
            final u2_2 unknownFields) {
            return
                (Builder) super
                    .mergeUnknownFields(
                        unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.belvetec.core.app.observatory.command.GetOutboundStatusRequest)
    }

    // @@protoc_insertion_point(class_scope:com.belvetec.core.app.observatory.command.GetOutboundStatusRequest)
    private static final GetOutboundStatusRequest
        DEFAULT_INSTANCE;

    static {
        // Created once through the no-argument constructor; newBuilder, toBuilder, mergeFrom and
        // clearTag all depend on this single shared instance.
        DEFAULT_INSTANCE =
            new GetOutboundStatusRequest();
    }

    public static GetOutboundStatusRequest getDefaultInstance() {
        return
            DEFAULT_INSTANCE;
    }

    /**
     * Every parse builds a new message through the private parsing constructor, so no parser state
     * carries over between calls.
     */
    private static final z1_2<GetOutboundStatusRequest>
        PARSER =
        new com.google.protobuf.c_2<GetOutboundStatusRequest>() {
            @Override
            public GetOutboundStatusRequest parsePartialFrom(
                l_2 input,
                b0_2 extensionRegistry)
                throws s0_2 {
                // Any s0_2 thrown here carries the partly parsed message in its y field, set
                // inside the constructor.
                return
                    new GetOutboundStatusRequest(input, extensionRegistry);
            }
        };

    /**
     * Returns the same PARSER that the static parseFrom methods and getParserForType use.
     */
    public static z1_2<GetOutboundStatusRequest> parser() {
        return
            PARSER;
    }

    @Override
    public z1_2<GetOutboundStatusRequest>
    getParserForType() {
        return
            PARSER;
    }

    @Override
    public m1_2 getDefaultInstanceForType_2() {
        // Adapts the wider return type and hands back the same DEFAULT_INSTANCE as below.
        return getDefaultInstanceForType();
    }

    @Override
    public GetOutboundStatusRequest getDefaultInstanceForType() {
        return
            DEFAULT_INSTANCE;
    }

}
