package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

/**
 * Read-only view that both the built message and its Builder implement, so code can read the three
 * strings from either.
 */
public interface AddInstanceReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.belvetec.core.app.observatory.instman.AddInstanceReq)
    p1_2 {

  /**
   * This message has no required fields, so the built message and its builder always report
   * themselves initialized.
   */
  List<String> findInitializationErrors();

  @Override
  Map<t_2.g_2, Object> getAllFields();

  @Override
  j1_2 getDefaultInstanceForType();

  @Override
  m1_2 getDefaultInstanceForType_2();

  @Override
  t_2.b_2 getDescriptorForType();

  @Override
  Object getField(t_2.g_2 field);

  String getInitializationErrorString();

  t_2.g_2 getOneofFieldDescriptor(t_2.l_2 oneof);

  Object getRepeatedField(t_2.g_2 field, int index);

  int getRepeatedFieldCount(t_2.g_2 field);

  @Override
  u2_2 getUnknownFields();

  @Override
  boolean hasField(t_2.g_2 field);

  boolean hasOneof(t_2.l_2 oneof);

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
  k_2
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
  k_2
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
  k_2
      getConfigContentB64Bytes();
}
