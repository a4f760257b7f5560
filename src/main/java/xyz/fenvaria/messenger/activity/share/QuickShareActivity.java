package xyz.fenvaria.messenger.activity.share;

import share.ShareController;
import share.ShareHelper;

import R4.l_2;
import R4.m_2;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import S4.n_2;

import base.BaseActivity;

public final class QuickShareActivity extends BaseActivity {
    /**
     * The lambda hands this activity to createHelper.
     */
    private final l_2 helper = m_2.b(() -> createHelper(this));

    private final ShareHelper getHelper() {
        return (ShareHelper) helper.getValue();
    }

    private static final ShareHelper createHelper(QuickShareActivity activity) {
        return new ShareHelper(activity);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The controller gets the helper through getHelper, the same accessor getPages uses for
        // the screen's only page.
        ShareController controller = new ShareController(getHelper());
        Intent intent = getIntent();
        controller.handle(intent);
    }

    @Override
    public List getPages() {
        return n_2.b(getHelper());
    }
}
