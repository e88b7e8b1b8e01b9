package com.alderio.otherclasses;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alderio.R;

public class CommonUtils {

    /**
     * Shows the fragment in MainActivity's fragment area. The transaction goes on the back stack, so
     * the replaced fragment stays attached (GuruSahibs and SearchGurudwaras finish the activity when
     * they detach). Like any commit it runs after the caller returns.
     */
    public static void replaceFragment(Fragment fragment, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
