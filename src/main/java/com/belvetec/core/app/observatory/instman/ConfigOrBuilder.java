/*
 * Declares the read-only view that both Config and its Builder implement: field access by
 * descriptor, oneof and repeated-field lookups, unknown fields and initialization checks. All of
 * these are redeclared from MessageOrBuilder, and there are no Config-specific accessors.
 */
package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface ConfigOrBuilder extends MessageOrBuilder {
   List<String> findInitializationErrors();

   Map<Descriptors.FieldDescriptor, Object> getAllFields();

   Message getDefaultInstanceForType();

   Descriptors.Descriptor getDescriptorForType();

   Object getField(Descriptors.FieldDescriptor field);

   String getInitializationErrorString();

   Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

   Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

   int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

   UnknownFieldSet getUnknownFields();

   boolean hasField(Descriptors.FieldDescriptor field);

   boolean hasOneof(Descriptors.OneofDescriptor oneof);

   /**
    * Both Config and its Builder answer true here.
    */
   boolean isInitialized();
}
