package view;

import android.view.ViewGroup;

import androidx.core.view.z_2;

public abstract class BaseViewGroup extends ViewGroup implements z_2 {
  protected BaseViewGroup() {
    // Passes a null Context to ViewGroup.
    super(null);
  }
}
