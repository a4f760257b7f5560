/*
 * Settings entry that opens a dialog with three spinners for choosing notification actions when
 * clicked. The current actions come from AppSettings, and each spinner starts at that action's row
 * as given by actionIndex. On the positive button, each selected row is mapped back to an action
 * by scanning NotificationAction.values() for the matching index, and the names are saved as one
 * comma-separated string. actionIndex thus works in both directions and has to match the row order
 * of the notificationActionNames string array.
 */
package xyz.fenvaria.messenger.view.preference;

import kotlin.NoWhenBranchMatchedException;

import app.resources.ArrayIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.core.AppPrefs;
import settings.AppSettings;


import app.notification.NotificationAction;

import java.util.ArrayList;
import java.util.List;

public final class NotificationActionsPreference extends Preference implements Preference.OnPreferenceClickListener {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the current actions from AppSettings; onPreferenceClick reads the first three
         * entries.
         */
        public final List loadActions(Context context) {
            return AppSettings.INSTANCE.getNotificationActions();
        }

        /**
         * Maps each action to its spinner row, 0 for REPLY up to 7 for EMPTY; any other constant
         * throws NoWhenBranchMatchedException.
         */
        public final int actionIndex(NotificationAction notificationAction) {
            switch (notificationAction) {
                case REPLY:
                    return 0;
                case SMART_REPLY:
                    return 1;
                case CALL:
                    return 2;
                case DELETE:
                    return 3;
                case READ:
                    return 4;
                case MUTE:
                    return 5;
                case ARCHIVE:
                    return 6;
                case EMPTY:
                    return 7;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Each constructor registers the preference as its own click listener, so opening the dialog
     * needs no outside wiring.
     */
    public NotificationActionsPreference(Context context) {
        super(context);
        setOnPreferenceClickListener(this);
    }

    /**
     * Fills the spinner with the display names and selects the action's row, e.g. CALL selects row
     * 2.
     */
    private final void populateSpinner(Spinner spinner, NotificationAction notificationAction) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, getContext().getResources().getStringArray(ArrayIds.notificationActionNames));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setSelection(Companion.actionIndex(notificationAction));
    }

    /** Stores the three spinners' actions, in order, where AppSettings.getNotificationActions reads them. */
    private static final void onPositiveClick(DialogInterface dialogInterface, int which) {
        // The interface is the AlertDialog built in onPreferenceClick, so the cast works and
        // findViewById reaches its spinners.
        Dialog dialog = (Dialog) dialogInterface;
        List<String> actions = new ArrayList<>();
        for (int spinner : new int[]{ViewIds.firstActionSpinner, ViewIds.secondActionSpinner, ViewIds.thirdActionSpinner}) {
            int row = ((Spinner) dialog.findViewById(spinner)).getSelectedItemPosition();
            // Scans every constant for the one whose index equals the selected row, e.g. rows 0, 2
            // and 7 store "REPLY,CALL,EMPTY"; a row with no matching constant adds nothing.
            for (NotificationAction action : NotificationAction.values()) {
                if (Companion.actionIndex(action) == row) {
                    actions.add(action.name());
                }
            }
        }
        Context context = dialog.getContext();
        AppPrefs.get(context).putString(context.getString(StringIds.notificationActions), TextUtils.join(",", actions));
    }

    /**
     * Does nothing; AlertDialog closes itself on the button, so nothing is saved.
     */
    private static final void onNegativeClick(DialogInterface dialogInterface, int which) {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        View dialogView = LayoutInflater.from(getContext()).inflate(LayoutIds.notificationActionsDialog, null, false);
        Spinner firstSpinner = dialogView.findViewById(ViewIds.firstActionSpinner);
        Spinner secondSpinner = dialogView.findViewById(ViewIds.secondActionSpinner);
        Spinner thirdSpinner = dialogView.findViewById(ViewIds.thirdActionSpinner);
        // Needs at least three actions; get(2) throws on a shorter list.
        List<NotificationAction> actions = Companion.loadActions(getContext());
        populateSpinner(firstSpinner, actions.get(0));
        populateSpinner(secondSpinner, actions.get(1));
        populateSpinner(thirdSpinner, actions.get(2));
        new AlertDialog.Builder(getContext()).setTitle(StringIds.notificationActionsTitle).setView(dialogView).setNegativeButton(StringIds.negativeButtonText, (dialog, which) -> onNegativeClick(dialog, which)).setPositiveButton(StringIds.positiveButtonText, (dialog, which) -> onPositiveClick(dialog, which)).show();
        // Returning false reports the click as not handled, so default preference click handling
        // can still run after the dialog is shown.
        return false;
    }

    public NotificationActionsPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnPreferenceClickListener(this);
    }

    public NotificationActionsPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOnPreferenceClickListener(this);
    }
}
