/*
 * Builds the protocol buffer file descriptor for Config once, when the class loads. It exposes the
 * Config message descriptor and the field accessor table that Config and its Builder use for
 * reflection. The descriptor is made from an embedded serialized form, with the Features and
 * string-list descriptors as dependencies. It is then updated with the string-list option
 * extension so that option can be resolved.
 */
package com.belvetec.core.app.observatory.multiObservatory;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.l0_2;
import com.google.protobuf.s;

import app.proto.StringListMessage;
import app.proto.StringListProto;

import features.FeaturesProto;

public final class ConfigOuterClass {
        private ConfigOuterClass() {

        }
        public static void registerAllExtensions(
                final ExtensionRegistry registry) {
            registerAllExtensions((ExtensionRegistryLite)registry);
        }

        public static void registerAllExtensions(
                final ExtensionRegistryLite registry) {
        }
        /**
         * Must be declared before the Config descriptor below, which reads it; static initializers
         * run in textual order.
         */
        private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                new String[] {
                        ""
                },
                new Descriptors.FileDescriptor[] {FeaturesProto.descriptor,
                        StringListProto.descriptor});
        /** Configuration for multiple observatory **/
        public static final Descriptors.Descriptor
                internal_static_v2ray_core_app_observatory_multiobservatory_Config_descriptor = getDescriptor()
                        .getMessageTypes().get(0);
        /**
         * Maps the single field by the name "Holders", so reflection finds its has, get and set
         * methods. It is filled in the static block below, after the descriptor exists.
         */
        public static final GeneratedMessageV3.FieldAccessorTable
                internal_static_v2ray_core_app_observatory_multiobservatory_Config_fieldAccessorTable;
        static {
            internal_static_v2ray_core_app_observatory_multiobservatory_Config_fieldAccessorTable
                        = new GeneratedMessageV3.FieldAccessorTable(
                        internal_static_v2ray_core_app_observatory_multiobservatory_Config_descriptor,
                        new String[] {"Holders"});
            // Resolves the descriptor's options again against a registry holding the string-list
            // option extension, so that option is read as a typed value rather than an unknown
            // field.
            final ExtensionRegistry registry = ExtensionRegistry.newInstance();
            registry.add(StringListProto.optionExtension);
            Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
            // reads that only make sure the dependency classes are initialized
            final Descriptors.Descriptor featuresDescriptor = FeaturesProto.featuresDescriptor;
            final l0_2.b_2<s.l_2, StringListMessage> optionExtension = StringListProto.optionExtension;
        }

        public static Descriptors.FileDescriptor getDescriptor() {
            return descriptor;
        }

}
