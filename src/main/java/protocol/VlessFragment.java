package protocol;

import fragment.ProfileFragment;

/**
 * Editor of a VLESS profile.
 */
public final class VlessFragment extends ProfileFragment {
}
