/*
 * Asks the user to confirm withdrawing consent: a checkbox row gates an OK button that calls the
 * host's ConsentListener. The host Activity must implement ConsentListener; onAttach casts it and
 * stores it in listener, which the OK handler later uses. onCreateDialog builds and stores the
 * AlertDialog, and onStart then marks it non-cancelable, so neither a back press nor an outside
 * tap closes it.
 */
package app.main.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

import app.main.ConsentListener;

public class WithdrawConsentDialog extends DialogFragment {

    public WithdrawConsentDialog() {
    }

    /**
     * Set in onAttach only when the host is an Activity; it stays null otherwise.
     */
    private ConsentListener listener;
    private AlertDialog dialog;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Disables back-press cancelling; onCreateDialog has already assigned dialog by the time
        // onStart runs.
        dialog.setCancelable(false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The SDK check limits this overload to older platforms; the Context overload handles
        // Activity hosts on any level.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                listener = (ConsentListener) activity;
            } catch (ClassCastException e) {
                // Rethrown with the activity's toString as the message, so the failing host can be
                // identified.
                throw new ClassCastException(activity.toString());
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                listener = (ConsentListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.DialogTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Resources resources = inflater.getContext().getResources();
        // The title is the app name and the GDPR title string joined by one space.
        builder.setTitle(resources.getString(R.string.app_name) + " " + resources.getString(R.string.text_dialog_gdpr_title));

        View rootView = inflater.inflate(R.layout.personalized_ads_dialog, null);
        TextView policyTxt = rootView.findViewById(R.id.privacyPolicy);
        // Makes the links in the privacy policy text clickable.
        policyTxt.setMovementMethod(LinkMovementMethod.getInstance());

        final Button buttOK = rootView.findViewById(R.id.button_ok_withdraw_consent);
        buttOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onWithdrawConsent();
                // Closes the dialog through the fragment's own onDismiss after the host has been
                // notified.
                onDismiss(dialog);
            }
        });

        final AppCompatCheckBox checkBox = rootView.findViewById(R.id.view_check_box_withdraw_consent);
        // The whole container row is the click target. Each click flips the checkbox and sets OK's
        // enabled state to match; for example, checked becomes unchecked and OK is disabled.
        rootView.findViewById(R.id.container_check_box_withdraw_consent).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    buttOK.setEnabled(false);
                    checkBox.setChecked(false);
                } else {
                    buttOK.setEnabled(true);
                    checkBox.setChecked(true);
                }
            }
        });

        builder.setView(rootView);
        dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

}
