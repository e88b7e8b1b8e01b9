/*
 * Lists gurdwaras near one gurdwara, whose id comes from the guru_id argument, using a single
 * request to the web service. Each response replaces rowItems and the index-matched gurudwara_ids,
 * and tapping a row opens TakhtSinglePage with the id at that position. The progress dialog is
 * shown when the request is sent and closed by either callback.
 */
package com.alderio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.alderio.lvadapter.AdapterNearBy;
import com.alderio.models.ModelNearBy;
import com.alderio.otherclasses.CommonUtils;
import com.alderio.otherclasses.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyGurudwars extends Fragment {
    TextView tv_tool_title;
    Fragment fragment;
    ImageView iv_back, iv_home;
    AdapterNearBy adapter;
    ListView list_nearby;
    /**
     * Rows for the adapter; only the response handler fills them, so the list stays empty until
     * the reply arrives.
     */
    List<ModelNearBy> rowItems = new ArrayList<ModelNearBy>();
    String gurudwara_id = "0";
    /**
     * Kept in the same order as rowItems, so a row's position is also the index of its id.
     */
    List<String> gurudwara_ids=new ArrayList<>();

    public NearbyGurudwars() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_nearby_gurudwars, container, false);
        ((TextView) getActivity().findViewById(R.id.tv_tool_title)).setText("NEARBY GURUDWARAS");
        list_nearby = (ListView)v. findViewById(R.id.list_nearby);
        adapter = new AdapterNearBy(getActivity(), rowItems);
        // Must run before jsonFetchGurudwaras, because the URL ends with gurudwara_id.
        getID();
        jsonFetchGurudwaras();
        list_nearby.setAdapter(adapter);

        list_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Uses the same arguments as a tap in GurdwaraList, so TakhtSinglePage is opened
                // the same way from both lists.
                fragment = new TakhtSinglePage();
                Bundle bundle = new Bundle();
                bundle.putString("id", "glist");
                bundle.putString("guru_id", gurudwara_ids.get(i));
                fragment.setArguments(bundle);
                CommonUtils.replaceFragment(fragment, getActivity().getSupportFragmentManager());
            }
        });
        return v;
    }

    public void getID() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A bundle without this key sets gurudwara_id to null, and the URL then ends in "null". No
            // bundle at all keeps "0".
            gurudwara_id = bundle.getString("guru_id");

        }

    }

    /**
     * Sends one GET for gurudwara_id and rebuilds both lists from the reply; getID must have run
     * first.
     */
    public void jsonFetchGurudwaras() {

        String url = "http://www.heritage-portal.example/Services/GurudwaraSahib.svc/GetNearByGurudwaras/" + gurudwara_id;


        ViewUtil.showProgressDialog(getActivity());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared inside the callback rather than before sending, so the old rows stay
                // visible until new ones arrive.
                rowItems.clear();
                gurudwara_ids.clear();
                Log.e("tag", "Blockedlist response" + response);
                ViewUtil.hideProgressDialog();
                try {
                    JSONObject mainObject = new JSONObject(response);
                    // Expects an object holding a NearbyGurudwaras array. A missing key throws
                    // JSONException, which is logged and leaves both lists empty after the clears
                    // above.
                    JSONArray jsonArray = mainObject.getJSONArray("NearbyGurudwaras");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objItems = jsonArray.getJSONObject(i);

                        String Id = objItems.getString("Id");
                        String Title = objItems.getString("FullTitle");

                        // The distance text is stored through setTakhtImage; this list carries no
                        // image URL.
                        String image = objItems.getString("DistanceInString");
                        gurudwara_ids.add(Id);
                        ModelNearBy model = new ModelNearBy();
                        model.setTitle(Title);
                        model.setTakhtImage(image);
                        rowItems.add(model);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ViewUtil.hideProgressDialog();
                Log.e("tag", "error is is " + error);

                // Only connection failures produce a toast, while the fragment has its activity.
                // Other errors are just logged.
                if (error instanceof NoConnectionError && getActivity() != null) {
                    Toast.makeText(getActivity(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();
                }

            }
        }
        ) {

        };


        MyApplication.application.requestQueue.add(stringRequest);
        // A 60-second timeout with zero retries, so a failure reaches the error listener once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

}
