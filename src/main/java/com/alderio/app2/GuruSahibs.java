/*
 * Shows the Guru Sahib list. jsonListGuruSahib fetches a JSON array and turns each element into a
 * Model_gurus in rowItems, the same list the Adapter_Gurus instance reads. Tapping a row replaces
 * this fragment with Guru_Single_page and stores the chosen model in the application-wide field
 * MyApplication.application.model_gurus. A second request, jsonMapList, fetches gurdwaras for
 * fixed coordinates and only logs their titles. onDetach finishes the host activity.
 */
package com.alderio.app2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.alderio.R;
import com.alderio.app.Guru_Single_page;
import com.alderio.application.MyApplication;
import com.alderio.lvadapter.Adapter_Gurus;
import com.alderio.models.Model_gurus;
import com.alderio.otherclasses.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuruSahibs extends Fragment {


     Fragment fragment;
    ListView listGurus;
    public Model_gurus model_gurus;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place instead of
     * being reassigned.
     */
    List<Model_gurus> rowItems = new ArrayList<>();
    Adapter_Gurus adapter;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment2, container, false);
        TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_tool_title);
        tv_title.setText("GURU SAHIBS");

        listGurus = (ListView) view.findViewById(R.id.list_gurus);


        // The adapter is created before the requests start because the response listener calls
        // notifyDataSetChanged on it. Volley delivers responses on the main thread after this
        // method returns, so setAdapter below still runs first.
        adapter = new Adapter_Gurus(view.getContext(), rowItems);
        jsonMapList();
        jsonListGuruSahib();
        listGurus.setAdapter(adapter);


        listGurus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fragment = new Guru_Single_page();
                CommonUtils.replaceFragment(fragment, GuruSahibs.this.getActivity().getSupportFragmentManager());
                // The selected row's model is passed through the shared application field, not
                // through fragment arguments.
                MyApplication.application.model_gurus = rowItems.get(position);

            }

        });

        return view;
    }

    public void jsonListGuruSahib() {
        String url = "http://www.shrine-data.example/Services/GuruSahib.svc/GetGuruSahibs";

        JsonArrayRequest arrayreq = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("guru list", "" + response);
                        // Clearing first means a repeated response replaces the rows instead of
                        // doubling them.
                        rowItems.clear();
                        for (int i = 0; i < response.length(); i++) {
                            // Each element has its own try, so a malformed element is skipped and
                            // the rest still load.
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                String id = obj.getString("Id");
                                String guruname = obj.getString("Name");
                                String guruimage = "http://" + obj.getString("ImageFullPath").replace(" ", "%20");
                                Log.e("tag", "guruimage " + guruimage);
                                Model_gurus model = new Model_gurus();
                                model.setGuruname(guruname);
                                model.setGuruimage(guruimage);
                                model.setId(id);
                                rowItems.add(model);

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // This runs once per element, so the list redraws as each row is
                            // added. With an empty array it is never called after the clear.
                            adapter.notifyDataSetChanged();

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("tag", "error is is " + error);
                if (error instanceof NoConnectionError) {
                    // The toast uses the context of the fragment's inflated view.
                    Toast.makeText(view.getContext(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();

                }

            }
        }) {


        };


        MyApplication.application.requestQueue.add(arrayreq);
        // A 60 000 ms timeout with 0 retries gives a single attempt.
        arrayreq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }


    public void jsonMapList() {

        // The location is fixed in the URL path rather than taken from the device.
        String url = "http://www.shrine-data.example/Services/GurudwaraSahib.svc/GetGurudwarasByLocation/74.875463/31.61994";

        JsonArrayRequest arrayreq = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("map list", "" + response);

                        Log.e("guru list", "" + response);
                        // Only FullTitle is read and logged. Nothing here touches rowItems or the
                        // adapter.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                String FullTitle = obj.getString("FullTitle");
                                Log.e("tag", "FullTitle " + FullTitle);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("tag", "error is is " + error);
                // A fragment that has left its activity shows no toast.
                if (error instanceof NoConnectionError && GuruSahibs.this.getActivity() != null) {
                    Toast.makeText(GuruSahibs.this.getActivity(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();

                }

            }
        }) {


        };


        MyApplication.application.requestQueue.add(arrayreq);
        arrayreq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching this fragment finishes the whole host activity.
        getActivity().finish();
    }
}
