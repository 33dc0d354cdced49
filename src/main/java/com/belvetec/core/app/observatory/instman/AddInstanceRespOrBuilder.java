package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.j1_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

/**
 * Read-only view shared by AddInstanceResp and its Builder, so either can be inspected through
 * reflective field access.
 */
public interface AddInstanceRespOrBuilder extends p1_2
{
    @Override
    boolean hasField(final t_2.g_2 p0);
    
    @Override
    Object getField(final t_2.g_2 p0);
    
    int getRepeatedFieldCount(final t_2.g_2 p0);
    
    Object getRepeatedField(final t_2.g_2 p0, final int p1);
    
    @Override
    u2_2 getUnknownFields();
    
    @Override
    t_2.b_2 getDescriptorForType();
    
    @Override
    Map<t_2.g_2, Object> getAllFields();
    
    boolean hasOneof(final t_2.l_2 p0);
    
    t_2.g_2 getOneofFieldDescriptor(final t_2.l_2 p0);
    
    @Override
    j1_2 getDefaultInstanceForType();
    
    @Override
    m1_2 getDefaultInstanceForType_2();
    
    @Override
    boolean isInitialized();
    
    /**
     * With no required fields, the message has no initialization errors to report.
     */
    String getInitializationErrorString();
    
    List<String> findInitializationErrors();
}
