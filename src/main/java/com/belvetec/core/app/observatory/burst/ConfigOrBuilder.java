/*
 * Declares read access to a configuration message with an indexed list of subject selector strings
 * and an optional HealthPingConfig, alongside generic field lookups by descriptor overridden from
 * p1_2. Both built messages and builders can implement it, which is why getPingConfigOrBuilder
 * returns the HealthPingConfigOrBuilder view.
 */
package com.belvetec.core.app.observatory.burst;

import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

public interface ConfigOrBuilder extends p1_2 {
    List<String> findInitializationErrors();

    @Override // com.google.protobuf.p1_2
    Map<t_2.g_2, Object> getAllFields();

    @Override // com.google.protobuf.p1_2
    j1_2 getDefaultInstanceForType();

    @Override // com.google.protobuf.p1_2
    m1_2 getDefaultInstanceForType_2();

    @Override // com.google.protobuf.p1_2
    t_2.b_2 getDescriptorForType();

    @Override // com.google.protobuf.p1_2
    Object getField(t_2.g_2 field);

    String getInitializationErrorString();

    t_2.g_2 getOneofFieldDescriptor(t_2.l_2 oneof);

    /**
     * Check hasPingConfig first to learn whether this value was actually set.
     */
    HealthPingConfig getPingConfig();

    HealthPingConfigOrBuilder getPingConfigOrBuilder();

    Object getRepeatedField(t_2.g_2 field, int index);

    int getRepeatedFieldCount(t_2.g_2 field);

    /**
     * Valid indexes run from 0 to getSubjectSelectorCount() minus one; getSubjectSelectorBytes
     * takes the same index range.
     */
    String getSubjectSelector(int index);

    k_2 getSubjectSelectorBytes(int index);

    int getSubjectSelectorCount();

    List<String> getSubjectSelectorList();

    @Override // com.google.protobuf.p1_2
    u2_2 getUnknownFields();

    @Override // com.google.protobuf.p1_2
    boolean hasField(t_2.g_2 field);

    boolean hasOneof(t_2.l_2 oneof);

    boolean hasPingConfig();

    @Override // com.google.protobuf.p1_2
    boolean isInitialized();
}
