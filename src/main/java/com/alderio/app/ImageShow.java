/*
 * Shows a swipeable pager of images whose URLs were saved as one string in the "guru" shared
 * preferences under the key "array". The string is split back into a list and handed to
 * AndroidImageAdapter.
 */
package com.alderio.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.alderio.R;
import com.alderio.lvadapter.AndroidImageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageShow extends AppCompatActivity {
    ViewPager viewPager;
    AndroidImageAdapter myCustomPagerAdapter;
    List<String> imageList=new ArrayList<>();
    SharedPreferences prefs;

    int[] images = {R.drawable.gurdwara1, R.drawable.gurdwara2,
            R.drawable.gurdwara1, R.drawable.gurdwara2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_show);
        viewPager = (ViewPager) findViewById(R.id.viewPageAndroid);
        prefs = getApplicationContext().getSharedPreferences("guru", Context.MODE_PRIVATE);

        // Stored value is a list's toString(), e.g. "[a, b]"
        String urls=prefs.getString("array", "").replace("[", "").replace("]","");
          // Splitting "a, b" on "," gives "a" and " b", so every entry after the first keeps its
          // leading space. With nothing stored, the list holds one empty string.
          List<String> myList = new ArrayList<String>(Arrays.asList(urls.split(",")));
        for (int j=0;j<myList.size();j++){
            imageList.add(myList.get(j));
            Log.e("aaaaaaaaaaaaaaaaaa", "urllll "+imageList.get(j));
        }
        // The adapter is given the application context, not this activity.
        myCustomPagerAdapter = new AndroidImageAdapter(getApplicationContext(), imageList);
        viewPager.setAdapter(myCustomPagerAdapter);
    }

}
