package com.belvetec.core.app.observatory.command;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

/**
 * Read-only view shared by the message and its builder, so code that only reads the tag can accept
 * either one.
 */
public interface GetOutboundStatusRequestOrBuilder extends

    MessageOrBuilder {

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
    String getTag();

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
    ByteString getTagBytes();

    @Override
    Message getDefaultInstanceForType();

    @Override
    boolean isInitialized();

    /**
     * Because the message has no required fields, this list is expected to stay empty.
     */
    List<String> findInitializationErrors();

    String getInitializationErrorString();

    @Override
    boolean hasField(
        Descriptors.FieldDescriptor field);

    @Override
    Object getField(
        Descriptors.FieldDescriptor field);

    int getRepeatedFieldCount(
        Descriptors.FieldDescriptor field);

    Object getRepeatedField(
        Descriptors.FieldDescriptor field,
        int index);

    @Override
    UnknownFieldSet getUnknownFields();

    boolean hasOneof(
        Descriptors.OneofDescriptor oneof);

    // @@protoc_insertion_point(interface_extends:com.belvetec.core.app.observatory.command.GetOutboundStatusRequest)
    @Override
    Map<Descriptors.FieldDescriptor, Object> getAllFields();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(
        Descriptors.OneofDescriptor oneof);

}
