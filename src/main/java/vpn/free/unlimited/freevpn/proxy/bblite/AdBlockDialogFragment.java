/*
 * Shows an AlertDialog with the ad-block message and one OK button, and reports its closing to the
 * hosting activity, which must implement DialogCallbacks or the casts throw ClassCastException. A
 * cancel, by the back key or an outside touch, runs onCancel and then, because Dialog.cancel
 * dismisses, onDismiss as well, so one closing can reach the activity twice.
 */
package vpn.free.unlimited.freevpn.proxy.bblite;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the user that an ad blocker was found; closing it, by OK or by cancelling, calls the
 * activity back.
 */
public class AdBlockDialogFragment extends DialogFragment {
    public interface DialogCallbacks {
        void onDialogDismissed(DialogFragment dialog);

        void onDialogCancelled(DialogFragment dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has a null listener, so the AlertDialog simply dismisses and only
        // onDismiss below reports it.
        return new AlertDialog.Builder(requireActivity())
            .setMessage(R.string.ad_block_message)
            .setPositiveButton(android.R.string.ok, null)
            .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((DialogCallbacks) requireActivity()).onDialogCancelled(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() is null once the fragment is detached, so a dismissal during teardown
        // skips the callback; onCancel uses requireActivity, which throws in that state instead.
        if (getActivity() != null) {
            ((DialogCallbacks) getActivity()).onDialogDismissed(this);
        }
    }
}
