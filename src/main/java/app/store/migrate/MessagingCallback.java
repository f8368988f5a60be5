/*
 * Bundles several unrelated callback roles in one class, picking the role from `kind` and three
 * untyped slots whose meaning depends on which constructor was used. c and e continue an auth
 * request: on success c either fills a profile-update request or stamps a token onto a prepared
 * request, then hands it to the client; on failure e turns the error text into a Status for the
 * stored callback. f saves a newly issued messaging token under a scope and broadcasts it when it
 * changed. The remaining methods build a SchemaManager, clear a pending key, look up a map by
 * bytes or pick between two sources. Each method casts the slots to the types it expects, so an
 * instance must only be used for the method matching its constructor.
 */
package app.store.migrate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledFuture;

import k7.s_2;

import t6.q1_2;
import t6.r1_2;
import t6.t1_2;
import t6.u0_2;

import app.auth.b2_2;
import app.auth.md;
import app.auth.me_2;
import app.auth.se;
import app.auth.u1_2;
import app.auth.ub;
import app.auth.xc;
import app.auth.yd;

import y6.t_2;

public final class MessagingCallback implements ka.a_2, n5.d_2, xc, t_2, n5.h_2 {
  // Selects which of the combined behaviours this instance carries out.
  public final int kind;
  /**
   * Role depends on the constructor; for kind 3, for example, first holds the request, second the
   * callback and third the client.
   */
  public Object first;
  public Object second;
  public Object third;

  public MessagingCallback(Class parser) {
    this.kind = 2;
    first = new ConcurrentHashMap<>();
    third = parser;
  }

  @Override
  public void c(Object result) {
    switch (kind) {
      default:
        // Every kind other than 3 lands here, including kind 4 from the provider constructor.
        final yd authResult = (yd) result;
        me_2 req0 = new me_2();
        req0.d(authResult.m);

        s_2 profile = (s_2) first;
        // A field is applied when its flag is set or a value is present; a null value is recorded
        // by adding the field's name to the request's list instead of setting it.
        if (profile.n || profile.l != null)
        {
           String displayName = profile.l;
           if (displayName == null) {
              ((se) req0.s).m.add("DISPLAY_NAME");
           } else {
              req0.m = displayName;
           }
        }

        s_2 photoProfile = (s_2) first;
        if (photoProfile.o || photoProfile.p != null)
        {
           String photoUrl = photoProfile.m;
           if (photoUrl == null) {
              ((se) req0.s).m.add("PHOTO_URL");
           } else {
              req0.q = photoUrl;
           }
        }
        
        final u1_2 authClient = (u1_2) third;
        u1_2.p(authClient, (ub) second, authResult, req0, this);
        break;
      case 3:
        final yd token = (yd) result;
        // The token from the result is copied into the prepared request before the client sends
        // it.
        md req = (md) first;
        req.n = token.m;
        final u1_2 client = (u1_2) third;
        ((androidx.activity.result.c_2) client.m).C(req, new u1_2(this, 6));
        break;
    }
  }
  @Override
  public void e(String in) {
    // Both branches behave the same: the error text becomes a Status handed to the callback in
    // second.
    switch (kind) {
      case 3:
        {
          Status status = u0_2.t(in);
          ((ub) second).c(status);
          break;
        }
      default:
        {
          Status status = u0_2.t(in);
          ((ub) second).c(status);
          break;
        }
    }
  }

  @Override
  public Object get() {
    // Each slot is a provider queried at call time, so every call builds a new SchemaManager from
    // current values.
    return new SchemaManager((Context) ((ka.a_2) first).get(), (String) ((ka.a_2) second).get(), ((Integer) ((ka.a_2) third).get()).intValue());
  }

  @Override
  public n5.i f(Object result) {
    FirebaseMessaging messaging = (FirebaseMessaging) first;
    String scope = (String) second;
    com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3) third;
    String token = (String) result;
    com.google.firebase.messaging.a_2 store = FirebaseMessaging.d(messaging.d);
    String subtype = messaging.e();
    String appVersion = messaging.j.a();
    // The write happens under the store's lock and commit is synchronous; if encoding returns null
    // nothing is stored but the change check still runs.
    synchronized (store) {
      String encoded = com.google.firebase.messaging.a_2.a_3.a(token, appVersion, System.currentTimeMillis());
      if (encoded != null) {
        SharedPreferences.Editor editor = store.a.edit();
        editor.putString(store.a(subtype, scope), encoded);
        editor.commit();
      }
    }
    // Only a changed token is announced, and only for the default app.
    if (cachedToken == null || !token.equals(cachedToken.a)) {
      f7.d_2 app = messaging.a;
      app.a();
      if ("[DEFAULT]".equals(app.b)) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
          f7.d_2 loggedApp = messaging.a;
          loggedApp.a();
          String appName = String.valueOf(loggedApp.b);
          Log.d("FirebaseMessaging",
                  appName.length() != 0 ? "Invoking onNewToken for app: ".concat(appName)
                  : new String("Invoking onNewToken for app: "));
        }
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
        intent.putExtra("token", token);
        new h8.g_2(messaging.d).b(intent);
      }
    }
    // Completes with the same token, so callers chained on this task receive it.
    return n5.l_2.e(token);
  }

  public MessagingCallback(Object Http, Object signer, Object renderer, int i) {
    this.kind = i;
    first = Http;
    second = signer;
    third = renderer;
  }

  public MessagingCallback(u1_2 requestProcessor, s_2 provider, ub callback) {
    this.kind = 4;
    third = requestProcessor;
    first = provider;
    second = callback;
  }

  public MessagingCallback(u1_2 client, md req, ub callback) {
    this.kind = 3;
    third = client;
    first = req;
    second = callback;
  }

  public MessagingCallback(s9.c_2[] pairs) {
    this.kind = 7;
    // Only the first three entries are used; a shorter array throws
    // ArrayIndexOutOfBoundsException.
    Object[] values = pairs;
    first = values[0];
    second = values[1];
    third = values[2];
  }

  @Override
  public void g(n5.i task) {
    final e4.c_2 pending = (e4.c_2) first;
    final String key = (String) second;
    // The key is removed under the map's own lock before the scheduled future is cancelled without
    // interrupting it.
    synchronized (pending.a) {
      pending.a.remove(key);
    }
    ((ScheduledFuture) third).cancel(false);
  }

  public List findByBytes(byte[] bytes) {
    List list = (List) ((ConcurrentMap) first).get(new b2_2(bytes));
    // An unknown key yields an empty list rather than null.
    if (list != null) {
        return list;
    } else {
        return Collections.emptyList();
    }
  }

  @Override
  public Object b() {
    Context context = ((r1_2) first).b();
    y6.q_2 primary = y6.s_2.c((t_2) second);
    y6.q_2 fallback = y6.s_2.c((t_2) third);
    // Only the chosen source is resolved.
    t1_2 resolved = (t1_2) (q1_2.a(context) == null ? primary.b() : fallback.b());
    w2.a_2.r(resolved);
    return resolved;
  }
}
