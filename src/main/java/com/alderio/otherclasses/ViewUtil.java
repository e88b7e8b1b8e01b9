package com.alderio.otherclasses;

import android.app.ProgressDialog;
import android.content.Context;

public class ViewUtil {
    private static ProgressDialog progressDialog;

    /**
     * Shows the one progress dialog while a screen loads; an earlier one still showing is closed.
     */
    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, null, "Loading...", true);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
