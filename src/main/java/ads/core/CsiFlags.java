/*
 * Holds one feature named additional_video_csi with version 1, both alone and as a one-element
 * array.
 */
package ads.core;

import com.google.android.gms.common.Feature;

public final class CsiFlags {
  public static final Feature[] csiFeatures;

  static {
    Feature feature = new Feature("additional_video_csi", 1L);
    csiFeature = feature;
    csiFeatures = new Feature[] {feature};
  }

  public static final Feature csiFeature;
}
