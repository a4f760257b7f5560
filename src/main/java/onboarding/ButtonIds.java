/*
 * Keeps the next button's resource id in a mutable static field for pages to look up.
 */
package onboarding;

import xyz.fenvaria.messenger.R;

/** Button ids of the onboarding pages, read from R. */
public abstract class ButtonIds {
    public static int nextButton = R.id.nextButton;
}
