/*
 * Read-only contract for one outbound's status, which ObservationResultOrBuilder exposes as a
 * repeated list: its tag, liveness flag, delay, last-seen and last-try times, last error reason
 * and an optional nested health-ping result.
 */
package com.belvetec.core.app.observatory;

import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

public interface OutboundStatusOrBuilder extends p1_2 {
    List<String> findInitializationErrors();

    boolean getAlive();

    Map<t_2.g_2, Object> getAllFields();

    j1_2 getDefaultInstanceForType();

    /**
     * Named apart from the getter above because Java cannot overload on return type alone.
     */
    m1_2 getDefaultInstanceForType_2();

    long getDelay();

    t_2.b_2 getDescriptorForType();

    Object getField(t_2.g_2 field);

    HealthPingMeasurementResult getHealthPing();

    HealthPingMeasurementResultOrBuilder getHealthPingOrBuilder();

    String getInitializationErrorString();

    String getLastErrorReason();

    k_2 getLastErrorReasonBytes();

    long getLastSeenTime();

    long getLastTryTime();

    t_2.g_2 getOneofFieldDescriptor(t_2.l_2 oneof);

    String getOutboundTag();

    k_2 getOutboundTagBytes();

    Object getRepeatedField(t_2.g_2 field, int index);

    int getRepeatedFieldCount(t_2.g_2 field);

    u2_2 getUnknownFields();

    boolean hasField(t_2.g_2 field);

    /**
     * Only the nested health-ping field gets a has-method, so it is the one field whose presence
     * can be checked through this interface.
     */
    boolean hasHealthPing();

    boolean hasOneof(t_2.l_2 oneof);

    boolean isInitialized();
}
