/*
 * Abstract view group base that can act as a nested-scrolling parent.
 */
package view;

import android.view.ViewGroup;

import androidx.core.view.NestedScrollingParent3;

public abstract class BaseViewGroup extends ViewGroup implements NestedScrollingParent3 {
  protected BaseViewGroup() {
    super(null);
  }
}
