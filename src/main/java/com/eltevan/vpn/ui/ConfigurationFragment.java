package com.eltevan.vpn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevan.vpn.database.ProxyEntity;
import com.eltevan.vpn.database.SagerDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The stored profiles. In select mode a tap hands the profile's id to the hosting activity; a long
 * press removes the profile, and the removal is then committed to the database.
 */
public final class ConfigurationFragment extends Fragment {
    public interface OnProfileSelectedListener {
        void onProfileSelected(long profileId);
    }

    public final boolean select;
    public final ProxyEntity selectedItem;
    public final int titleRes;

    public ConfigurationFragment(boolean select, ProxyEntity selectedItem, int titleRes) {
        this.select = select;
        this.selectedItem = selectedItem;
        this.titleRes = titleRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(titleRes);
        // All profiles form one group, so that group's page is shown directly.
        return new GroupFragment(this).onCreateView(inflater, container, savedInstanceState);
    }

    public static final class GroupFragment extends Fragment {
        public final ConfigurationFragment parent;

        public GroupFragment(ConfigurationFragment parent) {
            this.parent = parent;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(new ConfigurationAdapter(new ArrayList<>(SagerDatabase.proxyDao().getAll())));
            return list;
        }

        public final class ConfigurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            public final List<ProxyEntity> profiles;
            public final List<ProxyEntity> removedProfiles = new ArrayList<>();

            public ConfigurationAdapter(List<ProxyEntity> profiles) {
                this.profiles = profiles;
            }

            @Override
            public int getItemCount() {
                return profiles.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
                View row = LayoutInflater.from(group.getContext()).inflate(android.R.layout.simple_list_item_activated_1, group, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ProxyEntity profile = profiles.get(position);
                TextView row = (TextView) holder.itemView;
                row.setText(profile.displayName());
                row.setActivated(parent.selectedItem != null && parent.selectedItem.id == profile.id);
                row.setOnClickListener(v -> {
                    if (parent.select) {
                        ((OnProfileSelectedListener) parent.getActivity()).onProfileSelected(profile.id);
                    }
                });
                row.setOnLongClickListener(v -> {
                    profiles.remove(profile);
                    removedProfiles.add(profile);
                    notifyDataSetChanged();
                    commitMove();
                    return true;
                });
            }

            public final void commitMove() {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DeleteProfilesSuspend(this, null));
            }
        }
    }
}
