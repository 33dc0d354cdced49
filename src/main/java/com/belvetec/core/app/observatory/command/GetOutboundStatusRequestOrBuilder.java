package com.belvetec.core.app.observatory.command;

import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

/**
 * Read-only view shared by the message and its builder, so code that only reads the tag can accept
 * either one.
 */
public interface GetOutboundStatusRequestOrBuilder extends

    p1_2 {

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
    k_2 getTagBytes();

    @Override
    j1_2 getDefaultInstanceForType();

    @Override
    boolean isInitialized();

    /**
     * Because the message has no required fields, this list is expected to stay empty.
     */
    List<String> findInitializationErrors();

    String getInitializationErrorString();

    @Override
    m1_2 getDefaultInstanceForType_2();

    @Override
    boolean hasField(
        t_2.g_2 field);

    @Override
    Object getField(
        t_2.g_2 field);

    int getRepeatedFieldCount(
        t_2.g_2 field);

    Object getRepeatedField(
        t_2.g_2 field,
        int index);

    @Override
    u2_2 getUnknownFields();

    boolean hasOneof(
        t_2.l_2 oneof);

    // @@protoc_insertion_point(interface_extends:com.belvetec.core.app.observatory.command.GetOutboundStatusRequest)
    @Override
    Map<t_2.g_2, Object> getAllFields();

    t_2.g_2 getOneofFieldDescriptor(
        t_2.l_2 oneof);

}
