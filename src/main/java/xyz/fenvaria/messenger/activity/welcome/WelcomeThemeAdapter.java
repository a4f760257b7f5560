/*
 * Builds theme preview views for the welcome list from the items held by ItemListAdapter. A tap on
 * a view is reported to an optional listener as that view's position. With no listener set, taps
 * do nothing.
 */
package xyz.fenvaria.messenger.activity.welcome;

import core.ItemListAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.theme.Theme;

import java.util.List;

import xyz.fenvaria.messenger.shared.customize.ThemePreviewView;

public class WelcomeThemeAdapter extends ItemListAdapter
{
   private Context context;
   private WelcomeThemeAdapter.OnItemClickListener listener;

   public WelcomeThemeAdapter(Context context, List<?> items)
   {
      super(items);
      this.context = context;
   }

   @Override public View createView(int position)
   {
      // With a null parent, the layout_ attributes on the item's root view are ignored.
      View view = LayoutInflater.from(context).inflate(LayoutIds.ITEM_WELCOME_THEME, null);
      ThemePreviewView preview = view.findViewById(ViewIds.THEME_PREVIEW);
      // Every item must be a Theme, or this cast throws ClassCastException.
      preview.setTheme((Theme) items.get(position));

      view.setOnClickListener(v ->
      {
         if(listener != null)
         {
            // The position is captured when the view is created and is not re-read at tap time.
            listener.onItemClick(position);
         }
      });

      return view;
   }

   public Theme getItem(int position)
   {
      return (Theme) items.get(position);
   }

   /**
    * Package-private, so only classes in this package can set the listener.
    */
   void setListener(WelcomeThemeAdapter.OnItemClickListener listener)
   {
      this.listener = listener;
   }

   public interface OnItemClickListener
   {
      void onItemClick(int position);
   }
}
