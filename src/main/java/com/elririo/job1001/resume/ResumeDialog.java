/*
 * Builds one of three dialogs from a Bundle's "type" value: a date picker, a delete confirmation
 * or a one-button notice. A picked date or a confirmed delete is passed to the registered
 * ResumeDialogCallbackListener; if none is registered, the result is dropped. onCreateDialog
 * returns a newly built dialog, or null for an unknown type.
 */
package com.elririo.job1001.resume;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.elririo.activity.R;
import com.quaranor.util.TimeUtil;
import com.quaranor.util.Utils;

import java.util.Calendar;
import java.util.Date;

public class ResumeDialog extends Dialog {

    /**
     * Values of the bundle's "type" key, each selecting which dialog onCreateDialog builds.
     */
    private static final int DATE_DIALOG = 0;
    private static final int DEL_DIALOG = 1;
    private static final int LAST_EDUS = 2;
    private ResumeDialogCallbackListener dialogCallback;

    public void setDialogCallBackListener(ResumeDialogCallbackListener dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public ResumeDialog(Context context) {
        super(context);
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without "type" builds the date
     * picker.
     */
    public Dialog onCreateDialog(Bundle state) {
        Dialog dialog;
        switch (state.getInt("type")) {
            case DATE_DIALOG:
                // The picker starts at the "time" string when TimeUtil accepts it and it parses to
                // a date; otherwise it starts at the current date.
                String timeStr = state.getString("time");
                final Calendar c = Calendar.getInstance();
                if (!TimeUtil.uselessTime(timeStr)) {
                    Date birth = TimeUtil.formatDate(timeStr);
                    if (birth != null) {
                        c.setTime(birth);
                    }
                }
                Context context = this.getContext();
                // When Utils.hasHoneycomb() is true, the context is wrapped in the Holo light
                // min-width dialog theme before the picker is built.
                if (Utils.hasHoneycomb()) {
                    context = new ContextThemeWrapper(context,
                            android.R.style.Theme_Holo_Light_Dialog_MinWidth);
                }
                dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Reuses c, so the picked date replaces the start date before formatting.
                        // monthOfYear is 0-based, as Calendar.set expects.
                        c.set(year, monthOfYear, dayOfMonth);
                        String time = TimeUtil.formatCalendar(c);
                        if (dialogCallback != null)
                            dialogCallback.dialogCallBack(time);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.setTitle(R.string.date_picker_title);
                return dialog;
            case DEL_DIALOG:
                // The index and id are captured now and returned unchanged when the user confirms;
                // cancelling only dismisses the dialog.
                final int index = state.getInt("delIndex");
                final String eduId = state.getString("delId");
                dialog = Utils.getAlertBuilder(this.getContext())
                        .setTitle(R.string.wariness)
                        .setMessage(R.string.delete_tip_msg)
                        .setPositiveButton(R.string.sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialogCallback != null)
                                            dialogCallback.dialogCallBack(eduId, index);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                break;
            // A notice with a single button that only dismisses it; it sends no callback.
            case LAST_EDUS:
                dialog = Utils.getAlertBuilder(this.getContext())
                        .setTitle(R.string.kindly_warn)
                        .setMessage(R.string.last_edus_cannot_del)
                        .setPositiveButton(R.string.ok_i_known,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                break;
            default:
                dialog = null;
                break;

        }
        return dialog;
    }

    /**
     * Depth-first search that checks each child and descends into nested groups, returning the
     * first DatePicker found. It returns null for a null group or when there is no match.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }

        return null;
    }
}
