package fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the profile editor fragments.
 */
public abstract class ProfileFragment extends Fragment {
}
