package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.j1_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;

import java.util.List;
import java.util.Map;

/**
 * Read-only view shared by the message and its Builder. It adds no field getters because the
 * message declares no fields; only the generic reflection and unknown-field accessors are present.
 */
public interface StartInstanceRespOrBuilder extends p1_2 {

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

	List<String> findInitializationErrors();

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

}
