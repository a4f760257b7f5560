/*
 * Spaces list cells by adapter position. Positions 0 and 1 get no top gap and later ones get 16
 * dp. Even positions get 16 dp left and 8 dp right, odd ones the reverse.
 */
package app.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DimenUtil;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        DimenUtil dimenUtil = DimenUtil.INSTANCE;
        rect.top = dimenUtil.dpToPx(view.getContext(), position < 2 ? 0 : 16);
        rect.left = dimenUtil.dpToPx(view.getContext(), position % 2 == 0 ? 16 : 8);
        // The bottom offset is not set here, so it keeps whatever the superclass call left in the
        // rect.
        rect.right = dimenUtil.dpToPx(view.getContext(), position % 2 == 0 ? 8 : 16);
    }
}
