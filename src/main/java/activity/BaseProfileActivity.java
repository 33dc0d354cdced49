package activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevan.vpn.R;

import fragment.ProfileFragment;

/**
 * Base of the profile editors: shows the editor that createFragment() builds.
 */
public abstract class BaseProfileActivity extends AppCompatActivity {
    public BaseProfileActivity() {
        super(R.layout.layout_empty);
    }

    public abstract ProfileFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, createFragment()).commit();
    }
}
