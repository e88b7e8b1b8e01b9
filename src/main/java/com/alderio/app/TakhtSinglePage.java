/*
 * Shows the details of one gurdwara. onCreateView turns the fragment arguments into a lookup key,
 * attaches a horizontal image strip backed by rowItems, and then calls jsonGetDetails. That method
 * fetches one JSON object for the key and fills in the history, address and contact text, the
 * coordinates and the image list. The key and the coordinates are then used by onClick: the nearby
 * link passes the key to NearbyGurudwars, and the directions link builds a maps URL from the last
 * Latitude and Longitude parsed.
 */
package com.alderio.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alderio.R;
import com.alderio.application.MyApplication;
import com.alderio.models.Data;
import com.alderio.otherclasses.CommonUtils;
import com.alderio.otherclasses.ViewUtil;
import com.alderio.rvadapter.HorizontalAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakhtSinglePage extends Fragment implements View.OnClickListener {


    private ImageView iv_back, iv_home;
    SharedPreferences prefs;
    NearbyGurudwars fragment;
    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    TextView takht_text, address, contact, getDire;
    private TextView txt_nearby;
    /**
     * key stays "0" when there are no arguments or the id matches none of the cases below. It is
     * appended to the request URL and is also passed on as guru_id.
     */
    String key = "0";
    /**
     * This list instance is the one handed to HorizontalAdapter. It is cleared and refilled in
     * place and then followed by notifyDataSetChanged, so assigning a new list here would leave
     * the adapter showing the old one.
     */
    List<Data> rowItems = new ArrayList<>();

    /**
     * Holds the same URLs as rowItems, as plain strings, so they can be written to preferences.
     */
    List<String> imageList = new ArrayList<>();
    /**
     * Both stay null until a response has been parsed.
     */
    String Latitude, Longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_takht_single_page, container, false);
        // The title view belongs to the host activity's layout, not to this fragment's inflated
        // view.
        TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_tool_title);
        tv_title.setText("GURUDWARA SAHIB");
        prefs = getActivity().getSharedPreferences("guru", Context.MODE_PRIVATE);
        contact = (TextView) v.findViewById(R.id.contact);
        takht_text = (TextView) v.findViewById(R.id.takht_text);
        address = (TextView) v.findViewById(R.id.address);
        getDire = (TextView) v.findViewById(R.id.getDire);
        txt_nearby = (TextView) v.findViewById(R.id.txt_nearby);
        Bundle bundle = getArguments();
        // Ids "0" to "4" are the row positions sent by Takht_Sahib, and each maps to a fixed key.
        // "glist" instead reads the key from guru_id. For example, id "2" sets key "2363", so the
        // request URL ends in "/2363".
        if (bundle != null) {
            String id = bundle.getString("id");
            if (id.equals("0")) {
                key = "4141";
            } else if (id.equals("1")) {
                key = "4276";
            } else if (id.equals("2")) {
                key = "2363";
            } else if (id.equals("3")) {
                key = "4175";
            } else if (id.equals("4")) {
                key = "2713";
            } else if (id.equals("glist")) {
                key = bundle.getString("guru_id");
            }

        }
        horizontal_recycler_view = (RecyclerView) v.findViewById(R.id.horizontal_recycler_view);
        horizontalAdapter = new HorizontalAdapter(rowItems, getActivity());
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);


        // The request starts only after the adapter is attached, so parsed images land in a list
        // that is already on screen.
        jsonGetDetails();

        txt_nearby.setOnClickListener(this);
        getDire.setOnClickListener(this);
        return v;
    }

    /**
     * Shows a progress dialog and sends a GET on the app's shared queue. The success listener and
     * the error listener both hide the dialog again.
     */
    public void jsonGetDetails() {
        ViewUtil.showProgressDialog(getActivity());
        String url = "http://www.shrine-data.example/Services/GurudwaraSahib.svc/GetGurudwaraSahib/" + key;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ViewUtil.hideProgressDialog();
                Log.e("response", "takht" + response);
                // Both lists are emptied before parsing, so a repeated call replaces the images
                // rather than appending to them.
                imageList.clear();
                rowItems.clear();
                try {
                    // A missing field throws JSONException, which is caught below and skips every
                    // later step. Fields are read in order, so if only "Images" is missing,
                    // Latitude and Longitude are already updated but the text views are not.
                    JSONObject obj = new JSONObject(response);
                    String Address = obj.getString("Address");
                    String ContactNo = obj.getString("ContactNo");
                    String text = obj.getString("History");
                    Latitude = obj.getString("Latitude");
                    Longitude = obj.getString("Longitude");
                    Log.e("tag", "latitute" + Latitude);
                    JSONArray jsonArray = obj.getJSONArray("Images");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objimage = jsonArray.getJSONObject(i);
                        String image = "http://" + objimage.getString("ThumbFullPath");
                        imageList.add(image);
                        Data model = new Data();
                        model.setImage(image);
                        rowItems.add(model);
                        Log.e("tag", "image" + image);

                    }
                    // ImageShow reads the pictures back from here, as the list's toString().
                    prefs.edit().putString("array", imageList.toString()).apply();
                    // This runs once, after both lists are filled, so the strip redraws with the
                    // complete set.
                    horizontalAdapter.notifyDataSetChanged();

                    takht_text.setText(text);
                    address.setText(Address);
                    contact.setText(ContactNo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ViewUtil.hideProgressDialog();
                Log.e("tag", "error is is " + error);
                // A fragment that has left its activity shows no toast.
                if (error instanceof NoConnectionError && getActivity() != null) {
                    Toast.makeText(getActivity(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }) {

        };
        // All requests share the app's one request queue.
        MyApplication.application.requestQueue.add(stringRequest);
        // A 60 000 ms timeout with 0 retries means each load is a single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void onClick(View v) {
        // These are two independent checks, and a clicked view matches at most one of them.
        if (v == txt_nearby) {
            fragment = new NearbyGurudwars();
            Bundle bundle = new Bundle();
            bundle.putString("guru_id", key.trim());
            fragment.setArguments(bundle);
            CommonUtils.replaceFragment(fragment, TakhtSinglePage.this.getActivity().getSupportFragmentManager());

        }
        if (v == getDire) {

            // The destination is written as "lat,lng", for example "daddr=31.6,74.8", using the
            // last parsed values.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + Latitude + "," + Longitude));
            startActivity(intent);
            // Applies a fade to the activity transition that startActivity has just begun.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }

    }


}
