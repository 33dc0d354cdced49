package shared.vpn.app.auth;

import androidx.fragment.app.Fragment;

/**
 * The "Register" tab of LoginActivity.
 */
public class RegisterFragment extends Fragment {
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }
}
