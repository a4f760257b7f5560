/*
 * Sets each grid cell's gaps from its adapter position, giving only top and left offsets in dp and
 * zeroing right and bottom.
 */
package app.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DimenUtil;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        DimenUtil dimenUtil = DimenUtil.INSTANCE;
        // Positions 0 and 1 get no top gap. Position 3, for example, gets 14 dp on top and, being
        // odd, 14 dp on the left.
        rect.top = dimenUtil.dpToPx(view.getContext(), position < 2 ? 0 : 14);
        rect.left = dimenUtil.dpToPx(view.getContext(), position % 2 == 0 ? 0 : 14);
        rect.right = 0;
        rect.bottom = 0;
    }
}
