/*
 * Decides whether a run should start and, if it should, drives the run through ma while passing
 * each ma.a event on to the lh callback. The constructor wraps the callback in lk and builds ma
 * around it. a() first asks b() to check the update descriptor d against sdkInfo h, the lo.b
 * result for each item, the installed and cached descriptors, and the device. Only when all checks
 * pass does it call ld.d on the store's entry for h.a() and register itself as ma's listener.
 */
package com.amap.api.col.sl3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public final class ll implements ma.a {
    private lh c;
    private md a;
    private Context i;
    private jq h;
    private ma b;
    private lp d;
    private lp e;
    private lp f;
    private ld g;

    /**
     * Any Throwable is swallowed. If context is null, the fields from i through b stay null, and a
     * later a() then fails inside b()'s catch and does nothing.
     */
    public ll(Context context, lh callback, jq sdkInfo, lp update, lp installed, lp cached, ld store) {
        this.d = update;
        this.e = installed;
        this.f = cached;
        this.g = store;
        try {
            this.i = context.getApplicationContext();
            this.h = sdkInfo;
            this.c = callback;
            this.a = new lk(this.c);
            this.b = new ma(this.a);
        } catch (Throwable ignored) {
        }
    }

    public final void a() {
        try {
            if (b()) {
                ld.d(this.g.a(this.h.a()));
                this.b.a(this);
            }
        } catch (Throwable ignored) {
        }
    }

    private boolean b() {
        try {
            if (this.d != null && this.d.a().equals(this.h.a()) && this.d.b().equals(this.h.b()) && this.d.d() != null) {
                boolean skip = true;
                if (this.d != null && this.d.d() != null) {
                    boolean found = false;
                    Iterator<ln> it = this.d.d().iterator();
                    while (it.hasNext()) {
                        if (lo.b(this.i, it.next())) {
                            found = true;
                            break;
                        }
                    }
                    // skip is cleared only when no item of d passes lo.b and one of two cases
                    // holds. Either both e and f are null, or lj.a(h.b(), d.c()) is negative and
                    // a() accepts d against both e and f. If only one of e and f is null, that
                    // null still goes through a(), which returns true for it.
                    if (!found && (this.e == null && this.f == null
                            || lj.a(this.h.b(), this.d.c()) < 0 && a(this.e, this.d) && a(this.f, this.d))) {
                        skip = false;
                    }
                }
                // SDK_INT must lie in the inclusive range d.b to d.a. For example, d.b = 14 and
                // d.a = 28 accept API levels 14 through 28.
                if (!skip && (this.d.f || jk.r(this.i) == 1)
                        && Build.VERSION.SDK_INT >= this.d.b && Build.VERSION.SDK_INT <= this.d.a
                        && this.d.d() != null) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returns false if update has no d() or c(), and true if installed has none. It also returns
     * false when lj.a ranks installed.c() above update.c(), or when any update item shares f()
     * with an installed item and its e() compares zero or lower against that item's e().
     */
    private static boolean a(lp installed, lp update) {
        if (update == null || update.d() == null || TextUtils.isEmpty(update.c())) {
            return false;
        }
        if (installed == null || installed.d() == null || TextUtils.isEmpty(installed.c())) {
            return true;
        }
        if (lj.a(installed.c(), update.c()) > 0) {
            return false;
        }
        List<ln> installedItems = installed.d();
        List<ln> updateItems = update.d();
        for (int i = 0; i < updateItems.size(); i++) {
            ln updateItem = updateItems.get(i);
            for (int j = 0; j < installedItems.size(); j++) {
                ln installedItem = installedItems.get(j);
                if (updateItem.f().equals(installedItem.f()) && lj.a(updateItem.e(), installedItem.e()) <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // com.amap.api.col.sl3.ma.a
    public final void onException(Throwable throwable) {
        this.c.b();
    }

    @Override // com.amap.api.col.sl3.ma.a
    public final void onStop() {
    }

    @Override // com.amap.api.col.sl3.ma.a
    public final void onFinish() {
        this.c.a(this.i);
    }

    @Override // com.amap.api.col.sl3.ma.a
    public final void onDownload(byte[] data, long length) {
        this.c.a(data, length);
    }
}
