/*
 * Declares the read accessors shared by ListInstanceReq and its Builder, so callers can inspect
 * either through one type. The methods mirror the MessageOrBuilder reflection API:
 * descriptor-based field and oneof lookup, repeated-field access, initialization checks and the
 * unknown-field set.
 */
package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface ListInstanceReqOrBuilder extends MessageOrBuilder {
    List<String> findInitializationErrors();

    Map<Descriptors.FieldDescriptor, Object> getAllFields();

    Message getDefaultInstanceForType();

    Descriptors.Descriptor getDescriptorForType();

    Object getField(Descriptors.FieldDescriptor fieldDescriptor);

    String getInitializationErrorString();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneofDescriptor);

    Object getRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor fieldDescriptor);

    /**
     * For ListInstanceReq this set is its entire content, since writeTo, equals and hashCode read
     * nothing else.
     */
    UnknownFieldSet getUnknownFields();

    boolean hasField(Descriptors.FieldDescriptor fieldDescriptor);

    boolean hasOneof(Descriptors.OneofDescriptor oneofDescriptor);

    boolean isInitialized();
}
