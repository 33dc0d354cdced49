/*
 * Declares the read-only view shared by AddInstanceResp and its Builder. It lists only reflective
 * accessors, keyed by field or oneof descriptor, since the message has no fields of its own to
 * expose through typed getters.
 */
package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface AddInstanceRespOrBuilder extends MessageOrBuilder
{
    @Override
    boolean hasField(final Descriptors.FieldDescriptor p0);
    
    @Override
    Object getField(final Descriptors.FieldDescriptor p0);
    
    int getRepeatedFieldCount(final Descriptors.FieldDescriptor p0);
    
    /**
     * Returns element p1 of the repeated field p0; getRepeatedFieldCount gives the valid range of
     * p1.
     */
    Object getRepeatedField(final Descriptors.FieldDescriptor p0, final int p1);
    
    @Override
    UnknownFieldSet getUnknownFields();
    
    @Override
    Descriptors.Descriptor getDescriptorForType();
    
    @Override
    Map<Descriptors.FieldDescriptor, Object> getAllFields();
    
    boolean hasOneof(final Descriptors.OneofDescriptor p0);
    
    Descriptors.FieldDescriptor getOneofFieldDescriptor(final Descriptors.OneofDescriptor p0);
    
    @Override
    Message getDefaultInstanceForType();
    
    @Override
    boolean isInitialized();
    
    String getInitializationErrorString();
    
    List<String> findInitializationErrors();
}
