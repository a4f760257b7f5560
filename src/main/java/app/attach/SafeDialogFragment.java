package app.attach;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public class SafeDialogFragment extends DialogFragment {

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        Intrinsics.f(transaction, "transaction");
        transaction.e(this, tag);
        return transaction.i();
    }


}
