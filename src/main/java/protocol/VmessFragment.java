package protocol;

import fragment.ProfileFragment;

/**
 * Editor of a VMess profile.
 */
public final class VmessFragment extends ProfileFragment {
    public final int mode;

    public VmessFragment(int mode) {
        this.mode = mode;
    }
}
