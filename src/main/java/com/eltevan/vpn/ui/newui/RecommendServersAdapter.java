/*
 * Lists recommended proxy servers in a RecyclerView, one card per ProxyEntity, each with a country
 * flag, a signal-strength icon and a name. onCreateViewHolder inflates the row layout and wraps
 * its required child views in an ItemRecommendServerBinding, throwing if any of them is absent.
 * onBindViewHolder takes the entity's display name, or else the name of its last named endpoint,
 * splits it on hyphens and maps the parts onto those views. The split result lives in the shared
 * parts field, which each bind overwrites before reading, so it carries nothing from one bind to
 * the next. A click on the card goes to a ProxyItemClickListener built from the adapter, the
 * entity and the holder.
 */
package com.eltevan.vpn.ui.newui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.callbacks.ProxyItemClickListener;
import app.views.ItemRecommendServerBinding;

import com.eltevan.vpn.R;
import com.eltevan.vpn.database.ProxyEntity;

import model.EndpointInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Adapter whose rows are created once per visible slot and then rebound as RecyclerView recycles
 * them, so every bind must overwrite whatever the previous entity left in the views.
 */
public final class RecommendServersAdapter extends RecyclerView.Adapter<RecommendServersAdapter.ServerViewHolder> {

    /**
     * Backing list for both getItemCount and onBindViewHolder; the constructor stores the caller's
     * list itself, so positions refer to whatever that list holds at bind time.
     */
    public final List<ProxyEntity> servers;
    public final Context context;
    /**
     * Stored exactly as given; the constructor does not null-check it.
     */
    public final OnServerClickListener listener;

    /**
     * Callback shape for a tap on a server, carrying the entity and its adapter position.
     */
    public interface OnServerClickListener {
        void onServerClick(ProxyEntity proxyEntity, int position);
    }
    /**
     * Hyphen-split pieces of the entity currently being bound, or null when it has no usable name;
     * written at the start of every bind and read only within that same bind.
     */
    public List<String> parts;

    /**
     * Only the list is null-checked, and a null list throws at once; context and listener are
     * accepted as they are.
     */
    public RecommendServersAdapter(final Context context, @NonNull final List<ProxyEntity> listOfAServers, OnServerClickListener listener) {
        Intrinsics.checkNotNullParameter(listOfAServers, "listOfAServers");
        this.context = context;
        this.servers = listOfAServers;
        this.listener = listener;
    }


    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the row itself, then
     * resolves each required child view in a fixed order.
     */
    @NonNull
    @Override
    public ServerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_servers_list_layout, parent, false);
        // missingId is advanced just before each lookup, so a failed lookup leaves it naming the
        // first absent view; e.g. if cardView exists but constraintLayout2 does not, the message
        // names constraintLayout2.
        int missingId = R.id.cardView;
        LinearLayout cardView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.cardView);
        if (cardView != null) {
            missingId = R.id.constraintLayout2;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout2);
            if (constraintLayout != null) {
                missingId = R.id.selectedServerCountryImg;
                ImageView countryImage = (ImageView) ViewBindings.findChildViewById(view, R.id.selectedServerCountryImg);
                if (countryImage != null) {
                    missingId = R.id.serverName;
                    TextView serverName = (TextView) ViewBindings.findChildViewById(view, R.id.serverName);
                    if (serverName != null) {
                        missingId = R.id.serverStrength;
                        ImageView serverStrength = (ImageView) ViewBindings.findChildViewById(view, R.id.serverStrength);
                        if (serverStrength != null) {
                            // The cast assumes the layout's top-level view is a LinearLayout; any
                            // other root type throws ClassCastException here.
                            ItemRecommendServerBinding binding = new ItemRecommendServerBinding((LinearLayout) view, cardView, constraintLayout, countryImage, serverName, serverStrength);
                            return new ServerViewHolder(binding);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name turns the numeric ID into
        // readable text for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebuilds the row from servers[position]: clears the name text, derives parts, walks them
     * once to write the name, flag and signal icon by index, and finally installs a new click
     * listener. Only the name is cleared up front; the flag and signal images change only when a
     * matching part is present.
     */
    @Override
    public void onBindViewHolder(@NonNull final ServerViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ProxyEntity proxyEntity = servers.get(position);
        // Throws if the list holds a null at this position.
        Intrinsics.checkNotNullParameter(proxyEntity, "proxyEntity");
        String displayName = proxyEntity.displayName();
        // A non-null display name wins outright, and the endpoints are not consulted at all.
        if (displayName != null) {
            // displayName() is called a second time here; the check throws if this second call
            // returns null.
            String name = proxyEntity.displayName();
            Intrinsics.checkNotNullExpressionValue(name, "proxyEntity.displayName()");
            // ignoreCase false and limit 0 mean every hyphen splits and the part count is
            // uncapped; e.g. "DE-5-x-Berlin" gives four parts: DE, 5, x, Berlin.
            this.parts = StringsKt.split(name, new String[]{"-"}, false, 0);
        } else {
            // Each named endpoint overwrites the previous result, so the last named one decides.
            EndpointInfo primary = proxyEntity.primaryEndpoint;
            // A missing endpoint and an endpoint with a null name are treated alike.
            String primaryName = primary != null ? primary.name : null;
            // This assignment also discards the parts left by the previous bind, so the later
            // keep-previous branches fall back to null rather than stale data.
            this.parts = primaryName != null ? StringsKt.split(primaryName, new String[]{"-"}, false, 0) : null;
            EndpointInfo secondary = proxyEntity.secondaryEndpoint;
            String secondaryName = secondary != null ? secondary.name : null;
            // An endpoint without a name keeps the parts from an earlier named endpoint; parts is
            // null only when no endpoint has a name.
            this.parts = secondaryName != null ? StringsKt.split(secondaryName, new String[]{"-"}, false, 0) : this.parts;
            // Checked last, so a named fallback endpoint overrides the names of both other
            // endpoints; e.g. a primary named "US-5-a-b" and a fallback named "FR-3-a-b" give the
            // FR parts.
            EndpointInfo fallback = proxyEntity.fallbackEndpoint;
            String fallbackName = fallback != null ? fallback.name : null;
            this.parts = fallbackName != null ? StringsKt.split(fallbackName, new String[]{"-"}, false, 0) : this.parts;
        }
        // Cleared first because the holder may be recycled and the name is written only when a
        // fourth part exists.
        holder.binding.serverName.setText("");
        List<String> currentParts = this.parts;
        // When no name was found, the loop is skipped and the flag and signal icons keep whatever
        // image the recycled view already held.
        if (currentParts != null) {
            int index = 0;
            // Part 0 is the country code, part 1 the signal level, part 3 the server name.
            for (String item : currentParts) {
                // num is the zero-based index of item; parts past index 3 are still visited but
                // match no branch.
                int num = index++;
                // Guards against the counter wrapping past Integer.MAX_VALUE, throwing rather than
                // handing on a negative index.
                if (num < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // The name is written only when the split yields at least four parts; with fewer,
                // the TextView stays empty.
                if (num == 3) {
                    // With five or more parts only the fourth is shown; later parts never reach
                    // the TextView.
                    holder.binding.serverName.setText(item);
                }
                if (num == 0) {
                    // Throws on every bind that reaches a first part if the adapter was built with
                    // a null context.
                    Intrinsics.checkNotNullParameter(this.context, "context");
                    Intrinsics.checkNotNullParameter(item, "flagName");
                    // Matching is exact and case-sensitive for the two spellings listed, so "DE"
                    // and "de" match but "De" falls to the default. Each code selects the drawable
                    // of the same lowercase name, except IN, which maps to ind, and IS, which maps
                    // to iss.
                    switch (item) {
                        case "NO":
                        case "no":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.no);
                            }
                            break;
                        case "FI":
                        case "fi":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.fi);
                            }
                            break;
                        case "DE":
                        case "de":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.de);
                            }
                            break;
                        case "PK":
                        case "pk":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.pk);
                            }
                            break;
                        case "RU":
                        case "ru":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.ru);
                            }
                            break;
                        case "US":
                        case "us":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.us);
                            }
                            break;
                        case "SG":
                        case "sg":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.sg);
                            }
                            break;
                        case "BR":
                        case "br":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.br);
                            }
                            break;
                        case "BE":
                        case "be":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.be);
                            }
                            break;
                        case "CL":
                        case "cl":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.cl);
                            }
                            break;
                        case "BG":
                        case "bg":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.bg);
                            }
                            break;
                        case "UA":
                        case "ua":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.ua);
                            }
                            break;
                        case "JP":
                        case "jp":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.jp);
                            }
                            break;
                        case "BZ":
                        case "bz":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.bz);
                            }
                            break;
                        case "MX":
                        case "mx":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.mx);
                            }
                            break;
                        case "TR":
                        case "tr":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.tr);
                            }
                            break;
                        case "ZA":
                        case "za":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.za);
                            }
                            break;
                        case "LV":
                        case "lv":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.lv);
                            }
                            break;
                        case "CA":
                        case "ca":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.ca);
                            }
                            break;
                        case "FR":
                        case "fr":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.fr);
                            }
                            break;
                        case "HK":
                        case "hk":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.hk);
                            }
                            break;
                        case "KR":
                        case "kr":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.kr);
                            }
                            break;
                        case "AT":
                        case "at":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.at);
                            }
                            break;
                        case "CH":
                        case "ch":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.ch);
                            }
                            break;
                        case "IL":
                        case "il":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.il);
                            }
                            break;
                        case "HU":
                        case "hu":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.hu);
                            }
                            break;
                        case "IN":
                        case "in":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.ind);
                            }
                            break;
                        case "IT":
                        case "it":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.it);
                            }
                            break;
                        case "IS":
                        case "is":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.iss);
                            }
                            break;
                        case "DK":
                        case "dk":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.dk);
                            }
                            break;
                        case "IE":
                        case "ie":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.ie);
                            }
                            break;
                        case "RO":
                        case "ro":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.ro);
                            }
                            break;
                        case "PL":
                        case "pl":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.pl);
                            }
                            break;
                        case "LU":
                        case "lu":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.lu);
                            }
                            break;
                        case "NZ":
                        case "nz":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.nz);
                            }
                            break;
                        case "LT":
                        case "lt":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.lt);
                            }
                            break;
                        case "NL":
                        case "nl":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.nl);
                            }
                            break;
                        case "AU":
                        case "au":
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.au);
                            }
                            break;
                        // Any unlisted code, including the empty first part produced by a leading
                        // hyphen such as "-5-a-b", shows the nl flag.
                        default:
                            if (holder.binding.selectedServerCountryImg != null) {
                                holder.binding.selectedServerCountryImg.setImageResource(R.drawable.nl);
                            }
                            break;
                    }
                }
                if (num == 1) {
                    // "5" selects the full icon, "3" and "4" the weak one, and "1" and "2" the low
                    // one; any other text, such as "0" or " 5", matches no case and leaves the
                    // previous image in place.
                    switch (item) {
                        case "5":
                            holder.binding.serverStrength.setImageResource(R.drawable.ic_signals_full);
                            break;
                        case "3":
                            holder.binding.serverStrength.setImageResource(R.drawable.ic_signles_weak);
                            break;
                        case "4":
                            holder.binding.serverStrength.setImageResource(R.drawable.ic_signles_weak);
                            break;
                        case "1":
                            holder.binding.serverStrength.setImageResource(R.drawable.ic_signals_low);
                            break;
                        case "2":
                            holder.binding.serverStrength.setImageResource(R.drawable.ic_signals_low);
                            break;
                    }
                }
            }
        }
        // A new listener is installed on each bind, so a recycled card acts on the entity it now
        // shows rather than the one bound before.
        holder.binding.cardView.setOnClickListener(new ProxyItemClickListener(this, proxyEntity, holder));
    }

    /**
     * Reads the list size at call time, so the count follows changes to the list the caller passed
     * in.
     */
    @Override
    public int getItemCount() {
        return servers.size();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter instance.
     */
    public final class ServerViewHolder extends RecyclerView.ViewHolder {
        public final ItemRecommendServerBinding binding;
        
        public ServerViewHolder(final ItemRecommendServerBinding binding) {
            // binding.root becomes the holder's itemView, the view RecyclerView lays out and
            // recycles.
            super(binding.root);
            this.binding = binding;
        }
    }
}
