/*
 * Hosts a toolbar action bar and, optionally, a sequence of OnboardingStep pages swapped in and
 * out of one container. onCreate reads getPages once and shows the first page. Each later switch
 * tells the current step through onVisibilityChanged(false) that it is hidden, builds the next
 * step's views on its first show, puts that view in the container and marks it visible. page
 * starts at -1, so the first show has no earlier page to hide.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Collections;
import java.util.List;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import onboarding.OnboardingStep;

/**
 * A screen with a toolbar as its action bar above ViewIds.fragmentContainer. A subclass that
 * returns pages from getPages shows them one at a time in the container; nextStep moves on, and
 * after the last page the screen finishes with RESULT_OK.
 */
public class BaseActivity extends AppCompatActivity {
    private List<? extends OnboardingStep> pages = Collections.emptyList();
    private int page = -1;

    public List<? extends OnboardingStep> getPages() {
        // Subclasses override this; with the empty default, onCreate shows no page at all.
        return Collections.emptyList();
    }

    public Toolbar getToolbar() {
        return findViewById(ViewIds.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_base);
        // The toolbar is looked up in the layout set on the line before, so setContentView has to
        // come first.
        setSupportActionBar(getToolbar());
        pages = getPages();
        if (!pages.isEmpty()) {
            showPage(0);
        }
    }

    public void nextStep() {
        // With no pages, page is -1 and the size is 0, so the first call finishes the screen at
        // once.
        if (page + 1 < pages.size()) {
            showPage(page + 1);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showPage(int index) {
        ViewGroup container = findViewById(ViewIds.fragmentContainer);
        if (page >= 0) {
            pages.get(page).onVisibilityChanged(false);
        }
        page = index;
        OnboardingStep step = pages.get(index);
        // initViews runs only while the step has no view, so a step that already has one is not
        // rebuilt.
        if (step.getView() == null) {
            step.initViews();
        }
        // Clears the previous page's view before adding the new one; a step that still has no view
        // leaves the container empty.
        container.removeAllViews();
        View view = step.getView();
        if (view != null) {
            container.addView(view);
        }
        step.onVisibilityChanged(true);
    }
}
