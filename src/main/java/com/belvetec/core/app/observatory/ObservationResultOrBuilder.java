/*
 * Read-only contract for a message holding a repeated list of OutboundStatus entries, which can be
 * read as finished messages or as OutboundStatusOrBuilder views; the other methods are reflective
 * accessors typed against the library's own classes.
 */
package com.belvetec.core.app.observatory;

import com.google.protobuf.j1_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

public interface ObservationResultOrBuilder extends p1_2 {
    List<String> findInitializationErrors();

    Map<t_2.g_2, Object> getAllFields();

    j1_2 getDefaultInstanceForType();

    /**
     * Java cannot overload on return type alone, so this second default-instance getter needs its
     * own name beside the one above.
     */
    m1_2 getDefaultInstanceForType_2();

    t_2.b_2 getDescriptorForType();

    Object getField(t_2.g_2 field);

    String getInitializationErrorString();

    t_2.g_2 getOneofFieldDescriptor(t_2.l_2 oneof);

    Object getRepeatedField(t_2.g_2 field, int index);

    int getRepeatedFieldCount(t_2.g_2 field);

    OutboundStatus getStatus(int index);

    int getStatusCount();

    List<OutboundStatus> getStatusList();

    OutboundStatusOrBuilder getStatusOrBuilder(int index);

    List<? extends OutboundStatusOrBuilder> getStatusOrBuilderList();

    u2_2 getUnknownFields();

    boolean hasField(t_2.g_2 field);

    boolean hasOneof(t_2.l_2 oneof);

    boolean isInitialized();
}
