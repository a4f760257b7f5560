/*
 * Passes the launching intent to a ShareController built on a lazily created ShareHelper, and
 * shows that same helper as the only page. The lazy holder makes onCreate and getPages share one
 * instance, whichever runs first.
 */
package xyz.fenvaria.messenger.activity.share;

import share.ShareController;
import share.ShareHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Bundle;

import java.util.List;

import kotlin.collections.CollectionsKt;

import base.BaseActivity;

public final class QuickShareActivity extends BaseActivity {
    private final Lazy helper = LazyKt.lazy(() -> createHelper(this));

    private final ShareHelper getHelper() {
        return (ShareHelper) helper.getValue();
    }

    private static final ShareHelper createHelper(QuickShareActivity activity) {
        return new ShareHelper(activity);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ShareController controller = new ShareController(getHelper());
        controller.handle(getIntent());
    }

    @Override
    public List getPages() {
        return CollectionsKt.listOf(getHelper());
    }
}
