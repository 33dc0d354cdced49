/*
 * Defines a message type that declares no fields of its own, so its whole content is whatever
 * field data it reads, keeps in unknownFields and writes back. Bytes enter through the static
 * parseFrom and parseDelimitedFrom overloads, which go through PARSER to the private parsing
 * constructor. Messages also come from Builder.build, which passes builder state to the builder
 * constructor. Equality, hashing, size and output depend only on unknownFields, and size and hash
 * are cached after first use. DEFAULT_INSTANCE and PARSER are created once in the static block and
 * shared by every call.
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

/**
 * The only instance state declared here is memoizedIsInitialized; unknownFields, memoizedSize and
 * memoizedHashCode are not declared in this class, so they are inherited.
 */
public final class Config extends p0_2 implements ConfigOrBuilder {
   private static final long serialVersionUID = 0;
   private static final Config DEFAULT_INSTANCE;
   private static final z1_2<Config> PARSER;
   /**
    * Cache for isInitialized: -1 means not yet checked and 1 means initialized; the first call
    * sets it to 1.
    */
   private byte memoizedIsInitialized = -1;

   /**
    * Parsing constructor used by PARSER: it reads tags until it meets tag 0 or parseUnknownField
    * declines one, and stores every field in unknownFields because the message declares none.
    */
   private Config(l_2 input, b0_2 extensionRegistry) {
      this();
      try {
         // Fails fast on a null registry before any input is read.
         Objects.requireNonNull(extensionRegistry);
         u2_2.b_2 unknownFields = u2_2.b();

         try {
            boolean done = false;

            while(!done) {
               try {
                  int tag = input.H();
                  // A tag of 0 marks the end of input; any other tag is offered to
                  // parseUnknownField, and a false return also stops the loop.
                  if (tag == 0 || !this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                     done = true;
                  }
               } catch (s0_2 e) {
                  // Attaches this partly read message to the exception, so Builder.mergeFrom_2 can
                  // still merge what was read before the failure.
                  e.y = this;
                  throw e;
               } catch (IOException ioException) {
                  // Wraps a plain IOException in s0_2, so callers see one exception type that
                  // carries the partial message.
                  s0_2 e = new s0_2(ioException);
                  e.y = this;
                  throw e;
               }
            }
         } finally {
            // Runs even when parsing fails, so the partial message attached to the exception still
            // holds the fields collected so far.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }
      } catch (Throwable undeclared) {
         // Lets checked exceptions from parsing leave the constructor without a throws clause.
         throw sneakyThrow(undeclared);
      }
   }

   private Config() {
   }

   private Config(p0_2.b_2<?> builder) {
      super(builder);
   }

   public static Config getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final t_2.b_2 getDescriptor() {
      return Command.internal_static_v2ray_core_app_instman_command_Config_descriptor;
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts from an empty builder and merges prototype into it, so the result copies the unknown
    * fields of prototype.
    */
   public static Builder newBuilder(Config prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public static Config parseDelimitedFrom(InputStream input) throws IOException {
      return p0_2.parseDelimitedWithIOException(PARSER, input);
   }

   public static Config parseDelimitedFrom(InputStream input, b0_2 extensionRegistry) throws IOException {
      return p0_2.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static Config parseFrom(k_2 input) {
      return PARSER.parseFrom(input);
   }

   public static Config parseFrom(k_2 input, b0_2 extensionRegistry) {
      return PARSER.parseFrom(input, extensionRegistry);
   }

   public static Config parseFrom(l_2 input) throws IOException {
      return p0_2.parseWithIOException(PARSER, input);
   }

   public static Config parseFrom(l_2 input, b0_2 extensionRegistry) throws IOException {
      return p0_2.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static Config parseFrom(InputStream input) throws IOException {
      return p0_2.parseWithIOException(PARSER, input);
   }

   public static Config parseFrom(InputStream input, b0_2 extensionRegistry) throws IOException {
      return p0_2.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public static Config parseFrom(ByteBuffer data) {
      return PARSER.parseFrom(data);
   }

   public static Config parseFrom(ByteBuffer data, b0_2 extensionRegistry) {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static Config parseFrom(byte[] data) {
      return PARSER.parseFrom(data);
   }

   public static Config parseFrom(byte[] data, b0_2 extensionRegistry) {
      return PARSER.parseFrom(data, extensionRegistry);
   }

   public static z1_2<Config> parser() {
      return PARSER;
   }

   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Config)) {
         // A non-Config object falls back to the inherited equality check.
         return super.equals(obj);
      } else {
         Config other = (Config)obj;
         // Two Config messages are equal exactly when their unknownFields are equal, because there
         // are no declared fields to compare.
         return !this.unknownFields.equals(other.unknownFields) ? false : true;
      }
   }

   public m1_2 getDefaultInstanceForType_2() {
      return this.getDefaultInstanceForType();
   }

   public Config getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public z1_2<Config> getParserForType() {
      return PARSER;
   }

   public int getSerializedSize() {
      // -1 means not yet computed; otherwise the cached value is returned, and the size is just
      // the size of unknownFields.
      if (this.memoizedSize != -1) {
         return this.memoizedSize;
      } else {
         int size = 0;
         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   public final u2_2 getUnknownFields() {
      return this.unknownFields;
   }

   public int hashCode() {
      // 0 means not yet computed, so a hash that works out to 0 is recomputed on every call.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         // Mixes the descriptor hash into the result so the type takes part in it; for example, a
         // descriptor hash of 1 gives 29 * 780 = 22620 before the hash of unknownFields is added.
         int hash = 29 * (779 + getDescriptor().hashCode());
         hash = hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   public p0_2.f_2 internalGetFieldAccessorTable() {
      p0_2.f_2 fieldAccessorTable = Command.internal_static_v2ray_core_app_instman_command_Config_fieldAccessorTable;
      fieldAccessorTable.c(Config.class, Builder.class);
      return fieldAccessorTable;
   }

   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         // Nothing here can be missing, so the first check records 1 and reports true.
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public Builder newBuilderForType() {
      return newBuilder();
   }

   public Builder newBuilderForType(p0_2.c_2 parent) {
      return new Builder(parent);
   }

   /**
    * Returns a new empty message and ignores the argument.
    */
   public Object newInstance(p0_2.g_2 unused) {
      return new Config();
   }

   public Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a plain new builder; any other
      // message is merged into a fresh one.
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
   }

   public void writeTo(n_2 output) throws IOException {
      this.unknownFields.writeTo(output);
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // DEFAULT_INSTANCE is assigned before PARSER, and both are final, so each is set once here.
      DEFAULT_INSTANCE = new Config();
      PARSER = new com.google.protobuf.c_2<Config>() {
         public Config parsePartialFrom(l_2 input, b0_2 extensionRegistry) {
            // Every parse goes through the parsing constructor, which may throw with the partial
            // message attached.
            return new Config(input, extensionRegistry);
         }
      };
   }

   /**
    * Mutable builder for Config whose only Config-specific work is merging unknown fields; the
    * suffixed methods expose the same operations under wider return types.
    */
   public static final class Builder extends p0_2.b_2 implements ConfigOrBuilder {
      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(p0_2.c_2 parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      public static final t_2.b_2 getDescriptor() {
         return Command.internal_static_v2ray_core_app_instman_command_Config_descriptor;
      }

      private void maybeForceBuilderInitialization() {
         // This message has no nested field builders to create.
         if (p0_2.alwaysUseFieldBuilders) {
         }

      }

      /**
       * Bridge that returns the same builder under the wider p0_2.b_2 type by delegating to the
       * Builder-typed method; the other suffixed methods follow the same pattern.
       */
      public p0_2.b_2 addRepeatedField_2(t_2.g_2 field, Object value) {
         return this.addRepeatedField(field, value);
      }

      public Builder addRepeatedField(t_2.g_2 field, Object value) {
         return (Builder)super.addRepeatedField_2(field, value);
      }

      /**
       * Config.isInitialized reports true, so build returns what buildPartial made.
       */
      public Config build() {
         Config result = this.buildPartial();
         if (!result.isInitialized()) {
            throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public Config buildPartial() {
         // Hands the builder state to the private Config(builder) constructor, then calls onBuilt.
         Config result = new Config(this);
         this.onBuilt();
         return result;
      }

      public j1_2.a_2 clear_2() {
         return this.clear();
      }

      public m1_2.a_2 clear_3() {
         return this.clear();
      }

      public p0_2.b_2 clear_4() {
         return this.clear();
      }

      public Builder clear() {
         super.clear_4();
         return this;
      }

      public p0_2.b_2 clearField_2(t_2.g_2 field) {
         return this.clearField(field);
      }

      public Builder clearField(t_2.g_2 field) {
         return (Builder)super.clearField_2(field);
      }

      public j1_2.a_2 clearOneof_2(t_2.l_2 oneof) {
         return this.clearOneof(oneof);
      }

      public Builder clearOneof(t_2.l_2 oneof) {
         return (Builder)super.clearOneof(oneof);
      }

      public j1_2.a_2 clone_4() {
         return this.clone_2();
      }

      public m1_2.a_2 clone_3() {
         return this.clone_2();
      }

      public Builder clone_2() {
         return (Builder)super.clone_2();
      }

      public Object clone() {
         return this.clone_2();
      }

      public m1_2 getDefaultInstanceForType_2() {
         return this.getDefaultInstanceForType();
      }

      public Config getDefaultInstanceForType() {
         return Config.getDefaultInstance();
      }

      public t_2.b_2 getDescriptorForType() {
         return Command.internal_static_v2ray_core_app_instman_command_Config_descriptor;
      }

      public p0_2.f_2 internalGetFieldAccessorTable() {
         p0_2.f_2 fieldAccessorTable = Command.internal_static_v2ray_core_app_instman_command_Config_fieldAccessorTable;
         fieldAccessorTable.c(Config.class, Builder.class);
         return fieldAccessorTable;
      }

      public final boolean isInitialized() {
         return true;
      }

      public Builder mergeFrom(j1_2 other) {
         // Routes Config instances to the typed merge; any other message goes through the
         // inherited merge.
         if (other instanceof Config) {
            return this.mergeFrom((Config)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public Builder mergeFrom(Config other) {
         // Merging the shared default instance is skipped, which leaves the builder unchanged and
         // does not call onChanged.
         if (other == Config.getDefaultInstance()) {
            return this;
         } else {
            // Merges the unknown fields of other into this builder, then calls onChanged.
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      public j1_2.a_2 mergeUnknownFields_2(u2_2 unknownFields) {
         return this.mergeUnknownFields(unknownFields);
      }

      public final Builder mergeUnknownFields(u2_2 unknownFields) {
         return (Builder)super.mergeUnknownFields(unknownFields);
      }

      public j1_2.a_2 mergeFrom_13(l_2 input, b0_2 extensionRegistry) {
         return this.mergeFrom_2(input, extensionRegistry);
      }

      public m1_2.a_2 mergeFrom(l_2 input, b0_2 extensionRegistry) {
         return this.mergeFrom_2(input, extensionRegistry);
      }

      /**
       * Parses a whole message from input and merges it. On a parse error, the partial message
       * carried by the exception is still merged before the result of its i() is thrown.
       */
      public Builder mergeFrom_2(l_2 input, b0_2 extensionRegistry) {
         try {
            Config parsedMessage = null;

            try {
               parsedMessage = (Config)Config.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (s0_2 e) {
               // Recovers the partial message that the parsing constructor attached, so the
               // finally block can merge it.
               parsedMessage = (Config)e.y;
               throw e.i();
            } finally {
               // parsedMessage stays null when neither a whole nor a partial message came back,
               // and then nothing is merged.
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         } catch (Throwable undeclared) {
            // Rethrows the parse failure without a throws clause.
            throw sneakyThrow(undeclared);
         }
      }

      public p0_2.b_2 setField_2(t_2.g_2 field, Object value) {
         return this.setField(field, value);
      }

      public Builder setField(t_2.g_2 field, Object value) {
         return (Builder)super.setField_2(field, value);
      }

      public p0_2.b_2 setRepeatedField_2(t_2.g_2 field, int index, Object value) {
         return this.setRepeatedField(field, index, value);
      }

      public Builder setRepeatedField(t_2.g_2 field, int index, Object value) {
         return (Builder)super.setRepeatedField_2(field, index, value);
      }

      public final Builder setUnknownFields(u2_2 unknownFields) {
         return (Builder)super.setUnknownFields(unknownFields);
      }
   }
}
