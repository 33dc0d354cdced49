/*
 * Bundles several small jobs into one Runnable: taskType picks the job run() performs, and target
 * and payload carry its two arguments, cast to whatever that job expects. The jobs load an ad for
 * a listener, initialize rewarded-video mediation adapters on the main thread, report the
 * configured base URL, load a URL into a WebView, set a signal as a task's result, register a
 * request or queue a callback on a connection, and otherwise run a Callable into a ResultTarget. A
 * target or payload of the wrong type for the chosen taskType fails with ClassCastException only
 * when run() executes.
 */
package ads.core;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.AdRequestConfig;

import app.ads.model.AdLog;
import app.ads.model.AdSignal;
import app.ads.model.AdapterConfig;
import app.ads.model.AdapterCreator;
import app.ads.model.AdapterEntry;
import app.ads.model.AdapterGroup;
import app.ads.model.AdapterHolder;
import app.ads.model.AdapterInfo;
import app.ads.model.InitializationException;
import app.ads.model.RewardedInitTask;
import app.ads.model.StringCallback;

import connection.AdConnection;
import connection.ConnectionHolder;
import connection.ConnectionRequest;

import common.Preconditions;

import tasks.ResultTarget;
import tasks.TaskCompletionSource;

import org.json.JSONObject;

import runtime.AdsGlobals;

import wrapper.ObjectWrapper;

import settings.InitSettings;

public final class AdRunnable implements Runnable {
  public final Object target;
  public final Object payload;

  // Selects which of the bundled tasks run() performs
  public final int taskType;

  /**
   * Arguments arrive as target, payload, type; the second constructor below fixes type 5 and takes
   * its two arguments in the other order.
   */
  public AdRunnable(Object target, Object payload, int taskType) {
    this.taskType = taskType;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (taskType) {
      case 0: {
        // Type 0 creates the ad synchronously from the loader with the task's ad unit id and the
        // config; on RemoteException the failure is logged and the listener is never called.
        AdLoadTask task = (AdLoadTask) target;
        AdRequestConfig config = (AdRequestConfig) payload;
        Objects.requireNonNull(task);

        try {
          task.listener.onAdLoaded(task.loader.createAd(task.adUnitId, config));
        } catch (RemoteException e) {
          AdLog.error("Failed to load ad.", e);
        }
        break;
      }
      case 1: {
        RewardedInitTask initTask = (RewardedInitTask) this.target;
        Runnable callback = (Runnable) this.payload;
        Objects.requireNonNull(initTask);
        Preconditions.checkMainThread("Adapters must be initialized on the main thread.");
        InitSettings settings = (InitSettings) AdsGlobals.instance.settingsManager.getSettings();
        Map adapterMap = settings.getConfig().adapterMap;
        // With no adapters configured, type 1 does nothing at all, and the callback is not run
        // either.
        if (!adapterMap.isEmpty()) {
          if (callback != null) {
            try {
              // The callback runs before any adapter work; if it throws, the failure is logged and
              // no adapter is initialized.
              callback.run();
            } catch (Throwable e) {
              AdLog.warn("Could not initialize rewarded ads.", e);
              return;
            }
          }
          // Adapters are initialized only when the holder's creator reference currently holds a
          // non-null value.
          boolean hasCreator = (AdapterCreator) ((AtomicReference) initTask.state.holder.adapterCreator).get() != null;
          if (hasCreator) {
            // Collects the labels of all adapters under each of their keywords
            HashMap keywordLabels = new HashMap();
            Iterator groups = adapterMap.values().iterator();

            while (groups.hasNext()) {
              AdapterGroup group = (AdapterGroup) groups.next();
              List items = group.items;

              for (AdapterInfo info : (List<AdapterInfo>) items) {
                String label = info.label;
                List keywords = info.keywords;

                for (String keyword : (List<String>) keywords) {
                  // Every keyword gets a list even when the adapter has no label, so such keywords
                  // are still tried with an empty list. Example: A (label x, keywords k1 and k2)
                  // and B (no label, keyword k3) give k1 to [x], k2 to [x], k3 to [].
                  if (!keywordLabels.containsKey(keyword)) {
                    keywordLabels.put(keyword, new ArrayList());
                  }

                  if (label != null) {
                    Collection labels = (Collection) keywordLabels.get(keyword);
                    labels.add(label);
                  }
                }
              }
            }

            // One empty options object is shared by every keyword's createEntry call.
            JSONObject options = new JSONObject();

            for (Map.Entry entry : (Set<Map.Entry>) keywordLabels.entrySet()) {
              String key = (String) entry.getKey();

              try {
                // A null entry, an already initialized holder or an adapter without rewarded-video
                // support skips the key without logging.
                AdapterEntry adapterEntry = initTask.adapterFactory.createEntry(key, options);
                if (adapterEntry != null) {
                  AdapterHolder holder = (AdapterHolder) adapterEntry.adapter;
                  if (!holder.isInitialized()) {
                    boolean supported;
                    try {
                      supported = holder.adapter.hasRewardedVideo();
                    } catch (Throwable e) {
                      // Wrapping each failure in InitializationException lets the catch below log
                      // it for this key and go on with the remaining keys.
                      throw new InitializationException(e);
                    }

                    if (supported) {
                      AdapterConfig adapterConfig = (AdapterConfig) adapterEntry.config;
                      List labels = (List) entry.getValue();
                      Context context = initTask.context;

                      try {
                        // The context is passed wrapped, together with the entry's config and the
                        // labels gathered for this key.
                        holder.adapter.initializeRewarded(new ObjectWrapper(context), adapterConfig, labels);
                      } catch (Throwable e) {
                        throw new InitializationException(e);
                      }

                      String message = "Initialized rewarded video mediation adapter " + key;
                      AdLog.info(message);
                    }
                  }
                }
              } catch (InitializationException e) {
                AdLog.warn("Failed to initialize rewarded video mediation adapter \"" + key + "\"", e);
              }
            }
          }
        }
        break;
      }
      case 2: {
        // Type 2 hands the base URL to the callback, or an Exception without a message when the
        // URL is null or empty.
        StringCallback callback = (StringCallback) this.payload;
        InitSettings settings = (InitSettings) AdsGlobals.instance.settingsManager.getSettings();
        String baseUrl = settings.getConfig().baseUrl;
        if (!TextUtils.isEmpty(baseUrl)) {
          callback.onSuccess(baseUrl);
        } else {
          callback.onFailure(new Exception());
        }
        break;
      }
      case 3: {
        // Type 3 loads the payload URL into the target WebView.
        WebView webView = (WebView) target;
        String url = (String) payload;
        webView.loadUrl(url);
        break;
      }
      case 4: {
        // Type 4 builds a signal from the context with the tag "GLAS" and a null third argument,
        // and sets it as the task's result.
        Context context = (Context) target;
        TaskCompletionSource source = (TaskCompletionSource) payload;
        String tag = "GLAS";
        AdSignal signal = AdSignal.create(context, tag, null);
        source.task.setResult(signal);
        break;
      }
      case 5: {
        ((ConnectionHolder) payload).connection.connect();
        AdConnection connection = ((ConnectionHolder) payload).connection;
        ConnectionRequest request = (ConnectionRequest) target;
        connection.getLock().acquire();
        connection.ensureReady();
        Preconditions.checkNotEmpty(request.name);
        connection.register(request);
        break;
      }
      case 6: {
        ((AdConnection) this.target).connect();
        AdConnection connection = (AdConnection) target;
        Runnable callback = (Runnable) payload;
        connection.getLock().acquire();
        if (connection.pendingCallbacks == null)
          connection.pendingCallbacks = new ArrayList();
        connection.pendingCallbacks.add(callback);
        ((AdConnection) target).notifyListeners();
        break;
      }
      default:
        // Any other taskType runs the Callable into the ResultTarget; an Exception is passed on as
        // it is, and any other Throwable is wrapped in a RuntimeException first.
        try {
          ((ResultTarget) this.target).setResult(((Callable) this.payload).call());
        } catch (Exception e) {
          ((ResultTarget) this.target).setException(e);
        } catch (Throwable t) {
          ((ResultTarget) this.target).setException(new RuntimeException(t));
        }
        break;
    }

  }

  /**
   * Type-5 shortcut: the request becomes the target and the holder the payload.
   */
  public AdRunnable(ConnectionHolder holder, ConnectionRequest request) {
    this.taskType = 5;
    this.payload = holder;
    this.target = request;
  }
}
