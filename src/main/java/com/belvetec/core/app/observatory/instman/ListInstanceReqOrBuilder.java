package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.j1_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

/**
 * Read access shared by the message and its builder, so callers can inspect either without
 * building.
 */
public interface ListInstanceReqOrBuilder extends p1_2 {
    List<String> findInitializationErrors();

    Map<t_2.g_2, Object> getAllFields();

    j1_2 getDefaultInstanceForType();

    m1_2 getDefaultInstanceForType_2();

    t_2.b_2 getDescriptorForType();

    Object getField(t_2.g_2 fieldDescriptor);

    String getInitializationErrorString();

    t_2.g_2 getOneofFieldDescriptor(t_2.l_2 oneofDescriptor);

    Object getRepeatedField(t_2.g_2 fieldDescriptor, int index);

    int getRepeatedFieldCount(t_2.g_2 fieldDescriptor);

    u2_2 getUnknownFields();

    boolean hasField(t_2.g_2 fieldDescriptor);

    boolean hasOneof(t_2.l_2 oneofDescriptor);

    /**
     * For this message always true, as it declares no required fields.
     */
    boolean isInitialized();
}
