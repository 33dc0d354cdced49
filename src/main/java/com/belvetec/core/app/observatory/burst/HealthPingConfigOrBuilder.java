/*
 * Declares read-only accessors for a message with two string values, connectivity and destination,
 * each also readable as ByteString bytes, two long values, interval and timeout, and an int
 * sampling count. The other methods restate MessageOrBuilder's reflective access to fields,
 * oneofs, unknown fields, the default instance and initialization state, so callers can inspect
 * the message generically by descriptor.
 */
package com.belvetec.core.app.observatory.burst;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface HealthPingConfigOrBuilder extends MessageOrBuilder {
    List<String> findInitializationErrors();

    @Override
    Map<Descriptors.FieldDescriptor, Object> getAllFields();

    String getConnectivity();

    ByteString getConnectivityBytes();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    String getDestination();

    ByteString getDestinationBytes();

    @Override
    Object getField(Descriptors.FieldDescriptor field);

    String getInitializationErrorString();

    long getInterval();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

    Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

    int getSamplingCount();

    long getTimeout();

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor field);

    boolean hasOneof(Descriptors.OneofDescriptor oneof);

    @Override
    boolean isInitialized();
}
