/*
 * Declares the read view shared by ListInstanceResp and its Builder: the name accessors (by index,
 * as raw bytes, as a count or as the whole list), plus the descriptor, field, oneof, unknown-field
 * and initialization queries taken from MessageOrBuilder.
 */
package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface ListInstanceRespOrBuilder extends MessageOrBuilder {
    List<String> findInitializationErrors();

    Map<Descriptors.FieldDescriptor, Object> getAllFields();

    Message getDefaultInstanceForType();

    Descriptors.Descriptor getDescriptorForType();

    Object getField(Descriptors.FieldDescriptor field);

    String getInitializationErrorString();

    /**
     * Valid indexes run from 0 to getNameCount() - 1.
     */
    String getName(int index);

    ByteString getNameBytes(int index);

    int getNameCount();

    List<String> getNameList();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

    Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

    UnknownFieldSet getUnknownFields();

    boolean hasField(Descriptors.FieldDescriptor field);

    boolean hasOneof(Descriptors.OneofDescriptor oneof);

    boolean isInitialized();
}
