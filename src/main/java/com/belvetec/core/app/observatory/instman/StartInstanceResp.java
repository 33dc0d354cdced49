/*
 * Holds a protobuf message with no declared fields, so everything it reads is kept as unknown
 * fields and written back from there. The private reading constructor is reached through PARSER
 * and the static parseFrom overloads, and it fills unknownFields tag by tag. writeTo,
 * getSerializedSize and equals work only from that set, and hashCode adds the shared descriptor.
 * Builder gathers unknown fields through mergeFrom and passes itself to the private builder
 * constructor in buildPartial. DEFAULT_INSTANCE is the empty message, and toBuilder and mergeFrom
 * compare against it by identity to skip work.
 */
package com.belvetec.core.app.observatory.instman;

import com.google.protobuf.b0_2;
import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.l_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.n_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;
import com.google.protobuf.z1_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class StartInstanceResp extends p0_2 implements StartInstanceRespOrBuilder {
	private static final long serialVersionUID = 0L;

	/**
	 * Three-state cache for isInitialized: -1 means not yet checked, 1 means true and 0 means
	 * false; only 1 is ever stored.
	 */
	private byte memoizedIsInitialized = -1;

	/**
	 * Reads tags until tag 0 (end of input) or until parseUnknownField returns false, storing each
	 * tag's data in the unknown-field builder. The message declares no fields, so the switch needs
	 * no other case.
	 */
	private StartInstanceResp(l_2 input, b0_2 extensionRegistry) {
		this();
		try {
			Objects.requireNonNull(extensionRegistry);
			u2_2.b_2 unknownFields = u2_2.b();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.H();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
					}
				}
			} catch (s0_2 e) {
				// Attaches the partly read message to the exception, so Builder.mergeFrom_2 can
				// still merge what was read before the failure.
				e.y = this;
				throw e;
			} catch (IOException e) {
				// Plain I/O failures are wrapped in the same exception type, so callers handle one
				// kind, and it also carries the partial message.
				s0_2 wrapped = new s0_2(e);
				wrapped.y = this;
				throw wrapped;
			} finally {
				// Runs on success and on failure alike, so the partial message attached to the
				// exception has its unknown fields set rather than left empty.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		} catch (Throwable undeclared) {
			// Rethrows through rethrow$ without wrapping, so the checked exception leaves this
			// constructor even though it declares none.
			throw rethrow$(undeclared);
		}
	}

	private StartInstanceResp() {
	}

	private StartInstanceResp(p0_2.b_2<?> builder) {
		super(builder);
	}

	public static boolean access$200() {
		return p0_2.alwaysUseFieldBuilders;
	}

	public static final t_2.b_2 getDescriptor() {
		return Command.internal_static_v2ray_core_app_instman_command_StartInstanceResp_descriptor;
	}

	public static StartInstanceResp parseFrom(
			l_2 input) throws IOException {
		// The stream and reader overloads go through the base-class helpers that declare
		// IOException, while the ByteBuffer, k_2 and byte[] overloads below call PARSER directly.
		return p0_2.parseWithIOException(PARSER, input);
	}

	public static StartInstanceResp parseFrom(
			l_2 input, b0_2 extensionRegistry) throws IOException {
		return p0_2.parseWithIOException(PARSER, input, extensionRegistry);
	}

	public static StartInstanceResp parseFrom(InputStream input) throws IOException {
		return p0_2.parseWithIOException(PARSER, input);
	}

	public static StartInstanceResp parseFrom(InputStream input, b0_2 extensionRegistry)
			throws IOException {
		return p0_2.parseWithIOException(PARSER, input, extensionRegistry);
	}

	public static StartInstanceResp parseDelimitedFrom(InputStream input) throws IOException {
		// The delimited variants read a length prefix first, so several messages can be read one
		// after another from the same stream.
		return p0_2.parseDelimitedWithIOException(PARSER, input);
	}

	public static StartInstanceResp parseDelimitedFrom(InputStream input, b0_2 extensionRegistry)
			throws IOException {
		return p0_2.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static StartInstanceResp parseFrom(
			ByteBuffer data, b0_2 extensionRegistry) {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static StartInstanceResp parseFrom(
			ByteBuffer data) {
		return PARSER.parseFrom(data);
	}

	public static StartInstanceResp parseFrom(
			k_2 data, b0_2 extensionRegistry) {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static StartInstanceResp parseFrom(k_2 data) {
		return PARSER.parseFrom(data);
	}

	public static StartInstanceResp parseFrom(byte[] data, b0_2 extensionRegistry) {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static StartInstanceResp parseFrom(byte[] data) {
		return PARSER.parseFrom(data);
	}

	@Override
	public void writeTo(n_2 output) throws IOException {
		// Every field read during parsing was kept as an unknown field, so writing that set alone
		// reproduces all the parsed field data.
		unknownFields.writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// memoizedSize uses -1 to mean not yet computed. The first result is cached and returned
		// by every later call.
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		size += unknownFields.getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public final u2_2 getUnknownFields() {
		return unknownFields;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof StartInstanceResp)) {
			// Objects of other types fall through to the inherited comparison instead of returning
			// false directly.
			return super.equals(obj);
		}
		StartInstanceResp other = (StartInstanceResp) obj;

		if (!unknownFields.equals(other.unknownFields))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A value of 0 means not yet computed. If the computed hash happens to be 0, it is
		// recomputed on every call and gives the same value.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		// Starting at 41, the first step gives 19 * 41 = 779 plus the descriptor's hash. That
		// total is then multiplied by 29 before the unknown fields' hash is added.
		int hash = 41;
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (29 * hash) + unknownFields.hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;

		// No check can fail here, so the result is cached as 1 and every call returns true.
		memoizedIsInitialized = 1;
		return true;
	}

	public static StartInstanceResp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static z1_2<StartInstanceResp> parser() {
		return PARSER;
	}

	@Override
	public z1_2<StartInstanceResp> getParserForType() {
		return PARSER;
	}

	@Override
	public m1_2 getDefaultInstanceForType_2() {
		return getDefaultInstanceForType();
	}

	@Override
	public StartInstanceResp getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public p0_2.f_2 internalGetFieldAccessorTable() {
		// The accessor table is shared, and each call passes it this message class and the Builder
		// class before returning it.
		p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_StartInstanceResp_fieldAccessorTable;
		table.c(StartInstanceResp.class, Builder.class);
		return table;
	}

	public static Builder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder(StartInstanceResp prototype) {
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	@Override
	public Builder toBuilder() {
		// The empty default has nothing to merge, so a fresh Builder is enough; any other message
		// has its unknown fields copied in.
		return this == DEFAULT_INSTANCE
				? new Builder()
				: new Builder().mergeFrom(this);
	}

	@Override
	public Builder newBuilderForType(p0_2.c_2 parent) {
		Builder builder = new Builder(parent);
		return builder;
	}

	@Override
	public Object newInstance(p0_2.g_2 parameter) {
		return new StartInstanceResp();
	}

	// Lets checked exceptions pass through methods that do not declare them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw rethrow$(...).
		throw (T) thrown;
	}

	/**
	 * Protobuf type {@code com.belvetec.core.app.observatory.instman.StartInstanceResp}
	 */
	public static final class Builder extends p0_2.b_2 implements StartInstanceRespOrBuilder {
		public static final t_2.b_2 getDescriptor() {
			return Command.internal_static_v2ray_core_app_instman_command_StartInstanceResp_descriptor;
		}

		@Override
		public p0_2.f_2 internalGetFieldAccessorTable() {
			p0_2.f_2 table = Command.internal_static_v2ray_core_app_instman_command_StartInstanceResp_fieldAccessorTable;
			table.c(StartInstanceResp.class, Builder.class);
			return table;
		}

		// Construct using StartInstanceResp.newBuilder()
		private Builder() {
			maybeForceBuilderInitialization();
		}

		private Builder(p0_2.c_2 parent) {
			super(parent);
			maybeForceBuilderInitialization();
		}

		private void maybeForceBuilderInitialization() {
			StartInstanceResp.access$200();
		}

		@Override
		public j1_2.a_2 clear_2() {
			// clear_2, clear_3 and clear_4 all funnel into clear(), which returns the concrete
			// Builder type so calls can be chained.
			return clear();
		}

		@Override
		public m1_2.a_2 clear_3() {
			return clear();
		}

		@Override
		public p0_2.b_2 clear_4() {
			return clear();
		}

		@Override
		public Builder clear() {
			super.clear_4();
			return this;
		}

		@Override
		public t_2.b_2 getDescriptorForType() {
			return Command.internal_static_v2ray_core_app_instman_command_StartInstanceResp_descriptor;
		}

		@Override
		public m1_2 getDefaultInstanceForType_2() {
			return getDefaultInstanceForType();
		}

		@Override
		public StartInstanceResp getDefaultInstanceForType() {
			return StartInstanceResp.getDefaultInstance();
		}

		@Override
		public StartInstanceResp build() {
			StartInstanceResp result = buildPartial();
			// isInitialized on this message always returns true, so this branch never throws for
			// this type.
			if (!result.isInitialized()) {
				throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public StartInstanceResp buildPartial() {
			// Skips the initialization check; build() adds that check on top of this method.
			StartInstanceResp result = new StartInstanceResp(this);
			onBuilt();
			return result;
		}

		@Override
		public j1_2.a_2 clone_4() {
			return clone_2();
		}

		@Override
		public m1_2.a_2 clone_3() {
			return clone_2();
		}

		@Override
		public Builder clone_2() {
			return (Builder) super.clone_2();
		}

		@Override
		public Object clone() {
			return clone_2();
		}

		@Override
		public p0_2.b_2 setField_2(t_2.g_2 field, Object value) {
			return setField(field, value);
		}

		@Override
		public Builder setField(
				t_2.g_2 field, Object value) {
			return (Builder) super.setField_2(field, value);
		}

		@Override
		public p0_2.b_2 clearField_2(t_2.g_2 field) {
			return clearField(field);
		}

		@Override
		public Builder clearField(
				t_2.g_2 field) {
			return (Builder) super.clearField_2(field);
		}

		@Override
		public j1_2.a_2 clearOneof_2(t_2.l_2 oneof) {
			return clearOneof(oneof);
		}

		@Override
		public Builder clearOneof(
				t_2.l_2 oneof) {
			return (Builder) super.clearOneof(oneof);
		}

		@Override
		public p0_2.b_2 setRepeatedField_2(t_2.g_2 field, int index, Object value) {
			return setRepeatedField(field, index, value);
		}

		@Override
		public Builder setRepeatedField(
				t_2.g_2 field,
				int index, Object value) {
			return (Builder) super.setRepeatedField_2(field, index, value);
		}

		@Override
		public p0_2.b_2 addRepeatedField_2(t_2.g_2 field, Object value) {
			return addRepeatedField(field, value);
		}

		@Override
		public Builder addRepeatedField(
				t_2.g_2 field, Object value) {
			return (Builder) super.addRepeatedField_2(field, value);
		}

		@Override
		public Builder mergeFrom(j1_2 other) {
			// Only messages of this exact type take the unknown-field merge below; any other
			// message goes through the inherited merge.
			if (other instanceof StartInstanceResp) {
				return mergeFrom((StartInstanceResp) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(StartInstanceResp other) {
			// This is an identity check. Merging the empty default would add nothing, so the
			// method returns before onChanged is called.
			if (other == StartInstanceResp.getDefaultInstance())
				return this;
			// Unknown fields are the message's only content, so merging them completes the merge.
			this.mergeUnknownFields(other.unknownFields);
			onChanged();
			return this;
		}

		@Override
		public final boolean isInitialized() {
			return true;
		}

		@Override
		public j1_2.a_2 mergeFrom_13(l_2 input, b0_2 extensionRegistry) {
			return mergeFrom_2(input, extensionRegistry);
		}

		@Override
		public m1_2.a_2 mergeFrom(l_2 input, b0_2 extensionRegistry) {
			return mergeFrom_2(input, extensionRegistry);
		}

		@Override
		public Builder mergeFrom_2(
				l_2 input, b0_2 extensionRegistry) {
			try {
				StartInstanceResp parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (s0_2 e) {
					// The reading constructor attached the partial message to the exception, and
					// it is taken here so the finally block merges whatever was read before the
					// error is rethrown.
					parsedMessage = (StartInstanceResp) e.y;
					throw e.i();
				} finally {
					// parsedMessage is null if parsing threw anything other than that exception
					// type. In every other case, even a failed parse leaves its partial data in
					// this builder.
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			} catch (Throwable undeclared) {
				throw rethrow$(undeclared);
			}
		}

		@Override
		public final Builder setUnknownFields(
				final u2_2 unknownFields) {
			return (Builder) super.setUnknownFields(unknownFields);
		}

		@Override
		public j1_2.a_2 mergeUnknownFields_2(u2_2 unknownFields) {
			return mergeUnknownFields(unknownFields);
		}

		@Override
		public final Builder mergeUnknownFields(
				final u2_2 unknownFields) {
			return (Builder) super.mergeUnknownFields(unknownFields);
		}
	}

	private static final StartInstanceResp DEFAULT_INSTANCE;
	static {
		// Created once in the static initializer. The identity checks in toBuilder and
		// Builder.mergeFrom depend on this being a single shared instance.
		DEFAULT_INSTANCE = new StartInstanceResp();
	}

	/**
	 * Every parse entry point in this class ends in this parser, which runs the private reading
	 * constructor. parsePartialFrom skips the initialization check, which this message would pass
	 * anyway.
	 */
	private static final z1_2<StartInstanceResp> PARSER = new com.google.protobuf.c_2<StartInstanceResp>() {
		@Override
		public StartInstanceResp parsePartialFrom(
				l_2 input,
				b0_2 extensionRegistry) {
			return new StartInstanceResp(input, extensionRegistry);
		}
	};

}
