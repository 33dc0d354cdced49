package com.belvetec.core.app.observatory.burst;

import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

public interface HealthPingConfigOrBuilder extends p1_2 {
    List<String> findInitializationErrors();

    @Override
    Map<t_2.g_2, Object> getAllFields();

    String getConnectivity();

    k_2 getConnectivityBytes();

    @Override
    j1_2 getDefaultInstanceForType();

    @Override
    m1_2 getDefaultInstanceForType_2();

    @Override
    t_2.b_2 getDescriptorForType();

    String getDestination();

    k_2 getDestinationBytes();

    @Override
    Object getField(t_2.g_2 field);

    String getInitializationErrorString();

    long getInterval();

    t_2.g_2 getOneofFieldDescriptor(t_2.l_2 oneof);

    Object getRepeatedField(t_2.g_2 field, int index);

    int getRepeatedFieldCount(t_2.g_2 field);

    int getSamplingCount();

    long getTimeout();

    @Override
    u2_2 getUnknownFields();

    @Override
    boolean hasField(t_2.g_2 field);

    boolean hasOneof(t_2.l_2 oneof);

    @Override
    boolean isInitialized();
}
