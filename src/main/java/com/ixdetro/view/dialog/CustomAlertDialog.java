/*
 * Builds the app's custom dialog in two steps. The Builder collects resource ids, flags, a list
 * and a button listener. show() then creates a dialog, whose constructor has already inflated
 * customdialog, fills only the views that were set, and shows it. The chosen list position lives
 * in the dialog's mFlag, which the list's click listener updates and the positive button's
 * listener can read through getFlag.
 */
package com.ixdetro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's dialog: a title, a message, a loading form with a spinner, a single-choice list and
 * one positive button, each shown only when the Builder sets it.
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Starts at the Builder's checkedItem when a list is shown and stays 0 otherwise.
     */
    private int mFlag;

    public CustomAlertDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Inflating here lets Builder.show find and fill the views before the dialog is shown.
        setContentView(R.layout.customdialog);
    }

    /**
     * The checked index of the single-choice list.
     */
    public int getFlag() {
        return mFlag;
    }

    public static class Builder {
        private final Context mContext;
        private int mTitleResId;
        private int mMessageResId;
        private boolean mIsLoading;
        /**
         * Both cancel flags default to true. Dialog.setCanceledOnTouchOutside(true) also makes a
         * dialog cancelable, so setCancelable(false) alone still leaves it cancelable; both
         * setters need false.
         */
        private boolean mCancelable = true;
        private boolean mCancelWithTouchOutside = true;
        private int mPositiveTextResId;
        private DialogInterface.OnClickListener mPositiveListener;
        private String[] mItems;
        private int mCheckedItem;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int resId) {
            mTitleResId = resId;
            return this;
        }

        public Builder setMessage(int resId) {
            mMessageResId = resId;
            return this;
        }

        public Builder setIsLoadingDialog(boolean isLoading) {
            mIsLoading = isLoading;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelWithTouchOutside(boolean cancel) {
            mCancelWithTouchOutside = cancel;
            return this;
        }

        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            mPositiveTextResId = textResId;
            mPositiveListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(String[] items, int checkedItem) {
            mItems = items;
            mCheckedItem = checkedItem;
            return this;
        }

        public CustomAlertDialog show() {
            final CustomAlertDialog dialog = new CustomAlertDialog(mContext);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelWithTouchOutside);
            // A resource id of 0 is never valid, so 0 means unset, and the view's visibility is
            // changed only when a title was given.
            if (mTitleResId != 0) {
                TextView title = (TextView) dialog.findViewById(R.id.id_dialog_title);
                title.setText(mTitleResId);
                title.setVisibility(View.VISIBLE);
            }
            if (mMessageResId != 0) {
                TextView message = (TextView) dialog.findViewById(R.id.id_dialog_content);
                message.setText(mMessageResId);
                message.setVisibility(View.VISIBLE);
            }
            // Unlike the other views, the spinner is always set: shown for a loading dialog and
            // removed from the layout otherwise.
            dialog.findViewById(R.id.customdialog_loading_whirl)
                    .setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
            if (mItems != null) {
                ListView list = (ListView) dialog.findViewById(R.id.dialog_single_choice_view);
                list.setAdapter(new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_list_item_single_choice, mItems));
                list.setItemChecked(mCheckedItem, true);
                // Seeded with the preselected index so getFlag is right even if the user never
                // taps a row; with items {a, b, c} and checkedItem 1 it gives 1 until another row
                // is tapped.
                dialog.mFlag = mCheckedItem;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.mFlag = position;
                    }
                });
                list.setVisibility(View.VISIBLE);
            }
            if (mPositiveTextResId != 0) {
                Button button = (Button) dialog.findViewById(R.id.id_dialog_commit);
                button.setText(mPositiveTextResId);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the Builder at click time, so calling
                        // setPositiveButton again on the same Builder changes what an already
                        // shown dialog's button calls. The dialog itself is not dismissed here.
                        if (mPositiveListener != null) {
                            mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
                button.setVisibility(View.VISIBLE);
            }
            dialog.show();
            return dialog;
        }
    }
}
