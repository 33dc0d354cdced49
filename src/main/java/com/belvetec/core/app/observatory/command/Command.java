/*
 * Holds the file-level descriptor for the observatory command messages, plus the per-message
 * descriptors and field accessor tables that message classes such as Config read. All of this
 * static state is built once, at class load. The file descriptor comes first, built from
 * serialized data with ConfigOuterClass's descriptor as its dependency. Each message descriptor is
 * then taken by its index in that file and paired with an accessor table that lists its field
 * names.
 */
package com.belvetec.core.app.observatory.command;

import com.google.protobuf.b0_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.t_2;
import com.google.protobuf.z_2;
import com.belvetec.core.app.observatory.ConfigOuterClass;

public final class Command {
    /**
     * This field must stay declared above the message descriptors. Static initializers run in
     * source order, and the next field already calls getDescriptor().
     */
    private static t_2.h_2 descriptor = t_2.h_2.t(new String[]{""}, new t_2.h_2[]{ConfigOuterClass.getDescriptor()});
    public static final t_2.b_2 internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_descriptor = (t_2.b_2) getDescriptor().o().get(0);
    public static final p0_2.f_2 internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_fieldAccessorTable;
    public static final t_2.b_2 internal_static_v2ray_core_app_observatory_command_GetOutboundStatusResponse_descriptor;
    public static final p0_2.f_2 internal_static_v2ray_core_app_observatory_command_GetOutboundStatusResponse_fieldAccessorTable;
    public static final t_2.b_2 internal_static_v2ray_core_app_observatory_command_Config_descriptor;
    public static final p0_2.f_2 internal_static_v2ray_core_app_observatory_command_Config_fieldAccessorTable;

    private Command() {
    }

    static {
        String[] strArr = new String[]{"Tag"};
        internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_fieldAccessorTable = new p0_2.f_2(internal_static_v2ray_core_app_observatory_command_GetOutboundStatusRequest_descriptor, strArr);
        // Messages are looked up by position in the file: index 1 is the response and index 2 is
        // Config. Reordering the messages in the descriptor would shift these.
        internal_static_v2ray_core_app_observatory_command_GetOutboundStatusResponse_descriptor = (t_2.b_2) getDescriptor().o().get(1);
        strArr = new String[]{"Status"};
        internal_static_v2ray_core_app_observatory_command_GetOutboundStatusResponse_fieldAccessorTable = new p0_2.f_2(internal_static_v2ray_core_app_observatory_command_GetOutboundStatusResponse_descriptor, strArr);
        internal_static_v2ray_core_app_observatory_command_Config_descriptor = (t_2.b_2) getDescriptor().o().get(2);
        // Config declares no fields, so its accessor table gets an empty name list.
        strArr = new String[0];
        internal_static_v2ray_core_app_observatory_command_Config_fieldAccessorTable = new p0_2.f_2(internal_static_v2ray_core_app_observatory_command_Config_descriptor, strArr);
        ConfigOuterClass.getDescriptor();
    }

    public static void registerAllExtensions(b0_2 registry) {
    }

    /**
     * This overload only casts and forwards, and there are no extensions to register either way.
     */
    public static void registerAllExtensions(z_2 registry) {
        registerAllExtensions((b0_2) registry);
    }

    public static t_2.h_2 getDescriptor() {
        return descriptor;
    }
}
