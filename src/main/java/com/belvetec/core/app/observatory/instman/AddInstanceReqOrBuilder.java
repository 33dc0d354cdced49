package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

/**
 * Read-only view that both the built message and its Builder implement, so code can read the three
 * strings from either.
 */
public interface AddInstanceReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.belvetec.core.app.observatory.instman.AddInstanceReq)
    MessageOrBuilder {

  /**
   * This message has no required fields, so the built message and its builder always report
   * themselves initialized.
   */
  List<String> findInitializationErrors();

  @Override
  Map<Descriptors.FieldDescriptor, Object> getAllFields();

  @Override
  Message getDefaultInstanceForType();

  @Override
  Descriptors.Descriptor getDescriptorForType();

  @Override
  Object getField(Descriptors.FieldDescriptor field);

  String getInitializationErrorString();

  Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

  Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

  int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

  @Override
  UnknownFieldSet getUnknownFields();

  @Override
  boolean hasField(Descriptors.FieldDescriptor field);

  boolean hasOneof(Descriptors.OneofDescriptor oneof);

  @Override
  boolean isInitialized();

  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  String getName();
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * <code>string configType = 2;</code>
   * @return The configType.
   */
  String getConfigType();
  /**
   * <code>string configType = 2;</code>
   * @return The bytes for configType.
   */
  ByteString
      getConfigTypeBytes();

  /**
   * <pre>
   * Base64 config content string
   * </pre>
   *
   * <code>string configContentB64 = 3;</code>
   * @return The configContentB64.
   */
  String getConfigContentB64();
  /**
   * <pre>
   * Base64 config content string
   * </pre>
   *
   * <code>string configContentB64 = 3;</code>
   * @return The bytes for configContentB64.
   */
  ByteString
      getConfigContentB64Bytes();
}
