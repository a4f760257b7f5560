/*
 * Shows the dialog by adding itself to the caller's transaction and committing it.
 */
package app.attach;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public class SafeDialogFragment extends DialogFragment {

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        transaction.add(this, tag);
        // The value returned is the commit's identifier.
        return transaction.commit();
    }


}
