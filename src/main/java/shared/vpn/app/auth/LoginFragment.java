package shared.vpn.app.auth;

import androidx.fragment.app.Fragment;

/**
 * The "Login" tab of LoginActivity.
 */
public class LoginFragment extends Fragment {
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }
}
