/*
 * Builds the file descriptor once in a static initializer, with g_2.c as its dependency. It then
 * exposes the Features message descriptor, its nested map-entry descriptor and the reflection
 * accessor table that Features and its Builder use.
 */
package features;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.g_2;

public final class FeaturesProto {
    public static Descriptors.FileDescriptor
            descriptorFile;
    public static final Descriptors.Descriptor
            descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable
            fieldAccessorTable;
    public static final Descriptors.Descriptor
            messageDescriptor;

    static {
        String[] descriptorData = {""};
        descriptorFile = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData,
                new Descriptors.FileDescriptor[]{
                        g_2.c
                });
        // The first message type in the file is Features.
        descriptor = descriptorFile.getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                descriptor,
                new String[]{"Features",});
        // The first nested type is the map entry that FeaturesDefaultEntryHolder builds its
        // prototype from.
        messageDescriptor = descriptor.getNestedTypes().get(0);

        // reads the dependency's descriptor
        Descriptors.Descriptor dependencyDescriptor = g_2.a;
    }

}
