/*
 * Shows a static screen whose back icon closes it with a fade and whose website text opens a fixed
 * page in the app's web view screen. The activity is its own click listener for the website text,
 * while the back icon has a listener of its own.
 */
package com.alderio.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderio.R;
import com.alderio.otherclasses.WebViewActivity;

public class ContactUs extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView txt_website;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tv_tool_title = (TextView) findViewById(R.id.tv_tool_title);
       // Kept for the click handler, which passes it to WebViewActivity as the launching context.
       mContext=this;
        tv_tool_title.setText("About Us");

        setSupportActionBar(toolbar);
        txt_website = (TextView) findViewById(R.id.txt_website);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                // Called after onBackPressed so that the closing uses fades instead of the default
                // animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


            }
        });

        txt_website.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the website text is routed to this listener, so no other view reaches this branch.
        if(v==txt_website){
            String urlString = "http://www.heritage-portal.example/";
            WebViewActivity.createInstance(mContext, urlString);

        }
    }
}
