/*
 * Hosts the app's fragments below a shared toolbar title, with three tab rows (line1 to line3,
 * each with an icon and a label) and a side drawer. All clicks go through one onClick, which puts
 * a fragment into the fragment field and then always hands that field to
 * CommonUtils.replaceFragment. The three tab helpers also set the chosen row to full opacity and
 * the others to 0.7. The screen starts on FragmentA with the first row highlighted.
 */
package com.alderio.app2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderio.R;
import com.alderio.app.ContactUs;
import com.alderio.app.Takht_Sahib;
import com.alderio.otherclasses.CommonUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_home_menu;

    /**
     * Holds the fragment chosen most recently. Branches of onClick that assign none, such as the
     * menu icon or the contact entry, pass the current instance again to the replace call at the
     * end.
     */
    Fragment fragment = null;
    private DrawerLayout drawerLayout;
    private TextView tv_takhtsahib, tv_contact;
    LinearLayout line1, line2, line3;
    private ImageView imgHom, imgGuru, imgGurudwara;
    private TextView tv_home, tv_guru, tv_gurudw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        TextView tv_title = (TextView) findViewById(R.id.tv_tool_title);
        tv_title.setText("HISTORICAL GURUDWARAS");

        tv_takhtsahib = (TextView) findViewById(R.id.tvThakt);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        img_home_menu = (ImageView) findViewById(R.id.img_home_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawable);
        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        line3 = (LinearLayout) findViewById(R.id.line3);
        imgHom = (ImageView) findViewById(R.id.imgHom);
        imgGuru = (ImageView) findViewById(R.id.imgGuru);
        imgGurudwara = (ImageView) findViewById(R.id.imgGurudwara);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_guru = (TextView) findViewById(R.id.tv_guru);
        tv_gurudw = (TextView) findViewById(R.id.tv_gurudw);
        fragment = new FragmentA();
        // The first fragment is placed directly here, not through onClick.
        CommonUtils.replaceFragment(fragment, getSupportFragmentManager());

        // Only the first row is set here, so the other two keep the alpha from the layout until a
        // tab is clicked.
        line1.setAlpha(1.0f);

        img_home_menu.setOnClickListener(this);
        tv_takhtsahib.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);

        imgHom.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        imgGuru.setOnClickListener(this);
        tv_guru.setOnClickListener(this);
        imgGurudwara.setOnClickListener(this);
        tv_gurudw.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Each tab responds to three views (the row, its icon and its label), and all three call
        // the same helper.
        if (v == line1) {

            homClick();
        } else if (v == imgHom) {
            homClick();
        } else if (v == tv_home) {
            homClick();

        } else if (v == line2) {

            guruClick();
        } else if (v == imgGuru) {
            guruClick();

        } else if (v == tv_guru) {
            guruClick();

        } else if (v == line3) {

            gurudwClick();
        } else if (v == imgGurudwara) {
            gurudwClick();
        } else if (v == tv_gurudw) {
            gurudwClick();

        } else if (v == img_home_menu) {
            // Opening the drawer picks no new fragment.
            drawerLayout.openDrawer(Gravity.LEFT);
        } else if (v == tv_takhtsahib) {
            // The drawer closes before the Takht_Sahib fragment is swapped in at the end of
            // onClick.
            drawerLayout.closeDrawers();
            fragment = new Takht_Sahib();
        } else if (v == tv_contact) {
            // Contact opens a separate activity rather than a fragment.
            Intent intent = new Intent(this, ContactUs.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            drawerLayout.closeDrawers();
        }
        // This runs after every branch, so each click, including the drawer and contact ones, ends
        // with a fade and a replacement.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        CommonUtils.replaceFragment(fragment, getSupportFragmentManager());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only selects the fragment and sets the row alphas. The replacement itself happens in
     * onClick, so calling this elsewhere changes nothing on screen until a replace follows.
     */
    public void homClick() {
        fragment = new FragmentA();
        line1.setAlpha(1.0f);
        line2.setAlpha(0.7f);
        line3.setAlpha(0.7f);
    }

    public void guruClick() {
        fragment = new GuruSahibs();
        line1.setAlpha(0.7f);
        line2.setAlpha(1.0f);
        line3.setAlpha(0.7f);
    }

    public void gurudwClick() {
        fragment = new SearchGurudwaras();
        line1.setAlpha(0.7f);
        line2.setAlpha(0.7f);
        line3.setAlpha(1.0f);
    }
}
