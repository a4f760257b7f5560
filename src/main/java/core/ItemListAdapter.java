/*
 * Backs a ViewPager with one view per list item, each made on demand by createView. Every
 * instantiated view is itself the key object the pager keeps, so isViewFromObject is an identity
 * check and destroyItem only has to remove that view from the container.
 */
package core;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** A pager adapter over a fixed list of items; subclasses make the view of each page. */
public abstract class ItemListAdapter extends PagerAdapter {
    protected final List<?> items;

    public ItemListAdapter(List<?> items) {
        this.items = items;
    }

    public abstract View createView(int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
