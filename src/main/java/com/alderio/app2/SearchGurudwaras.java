/*
 * Lets the user narrow a search by country, then state, then district, and opens GurdwaraList with
 * the chosen ids. Each picker tap sends a Volley request for its level and opens a list dialog.
 * The response clears and refills that level's name and id lists and sets them as the dialog
 * list's adapter. A tap on a row copies the id at that position into country, state or district,
 * and resets any lower level when the value changes. The state picker needs a country and the
 * district picker a state, while search needs only a country.
 */
package com.alderio.app2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.alderio.R;
import com.alderio.app.GurdwaraList;
import com.alderio.application.MyApplication;
import com.alderio.otherclasses.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGurudwaras extends Fragment implements View.OnClickListener {
    TextView tv_country, tv_state, tv_district;
    Fragment fragment;
    Button btn_search;
    /**
     * The dialog opened by the latest dialogPicker call; each item listener dismisses whatever
     * this field holds when the row is tapped.
     */
    Dialog dialog_temp;
    /**
     * Replaced by each dialogPicker call; a response handler sets its adapter on the list held
     * here when the response arrives, not on the list that was open when the request was sent.
     */
    ListView list_temp;
    RelativeLayout rel1;
    /**
     * Country/country_id, State/state_id and District/district_id are parallel lists: a name and its
     * id share one index.
     */
    List<String> Country = new ArrayList<String>();
    List<String> State = new ArrayList<String>();
    List<String> state_id = new ArrayList<String>();
    List<String> country_id = new ArrayList<String>();
    List<String> district_id = new ArrayList<String>();
    List<String> District = new ArrayList<String>();
    View view;
    /**
     * Selected ids, with "0" meaning none chosen. They go to GurdwaraList as they stand, so a
     * search with only a country passes state and district as "0".
     */
    String country = "0";
    String state = "0";
    String district = "0";
    int loc = 0;
    List<String> spinnervalue = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so the error toasts in the request callbacks can reach a context.
        view = inflater.inflate(R.layout.fragment3, container, false);
        // The title view belongs to the host toolbar, so this fragment must be hosted by
        // MainActivity.
        TextView tv_header = (TextView) getActivity().findViewById(R.id.tv_tool_title);
        tv_header.setText("SEARCH GURUDWARAS");
        tv_country = (TextView) view.findViewById(R.id.tv_country);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
        tv_district = (TextView) view.findViewById(R.id.tv_district);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        // All four views share this fragment as listener; onClick tells them apart by comparing
        // the clicked view with each field.
        btn_search.setOnClickListener(this);
        tv_country.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_district.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_search) {
            // Only a country is required here; state and district may still be "0".
            if (country.equals("0")) {
                Toast.makeText(getActivity(), "Please select country", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new GurdwaraList();
                Bundle bundle = new Bundle();
                bundle.putString("country", country);
                bundle.putString("state", state);
                bundle.putString("district", district);
                fragment.setArguments(bundle);
                CommonUtils.replaceFragment(fragment, getActivity().getSupportFragmentManager());
            }
        }
        // The request goes out before the dialog is built, but Volley delivers the response later
        // on the main thread, so by then dialogPicker has set list_temp and the response fills
        // that list.
        if (v == tv_country) {
            jsonCountry();
            dialogPicker();
            // The new list shows no rows until the response sets its adapter, so no tap can reach
            // this listener before the lists are refilled.
            list_temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes both parallel lists, which onResponse fills in the same
                    // order. Another country clears the state and district chosen under the old one.
                    if (!country.equals(country_id.get(position))) {
                        state = "0";
                        district = "0";
                        tv_state.setText("Select state");
                        tv_district.setText("Select district");
                    }
                    country = country_id.get(position);
                    tv_country.setText(Country.get(position));
                    dialog_temp.dismiss();
                }
            });
        }
        if (v == tv_state) {
            // States are fetched by country id, so without a country no request is sent and no
            // dialog opens.
            if (country.equals("0")) {
                Toast.makeText(getActivity(), "Please select country first.", Toast.LENGTH_SHORT).show();
            } else {
                jsonState();
                dialogPicker();
                list_temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking the state already chosen keeps the district; another state
                        // resets it, since districts are listed per state.
                        if (!state.equals(state_id.get(position))) {
                            district = "0";
                            tv_district.setText("Select district");
                        }
                        state = state_id.get(position);
                        tv_state.setText(State.get(position));
                        dialog_temp.dismiss();
                    }
                });
            }
        }
        if (v == tv_district) {
            // Country is not checked here because choosing a different country already sets state
            // back to "0".
            if (state.equals("0")) {
                Toast.makeText(getActivity(), "Please select state first.", Toast.LENGTH_SHORT).show();
            } else {
                jsonDistrict();
                dialogPicker();
                list_temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // District is the last level, so nothing further is reset.
                        district = district_id.get(position);
                        tv_district.setText(District.get(position));
                        dialog_temp.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Loads all countries into the picker list that dialogPicker opens.
     */
    public void jsonCountry() {
        // Takes no parameter, so the same full list is fetched every time the country picker
        // opens.
        final String url = "http://www.app-backend.example/Services/Country.svc/GetCountries";
        JsonArrayRequest arrayreq = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Both lists are cleared and refilled together so a row position indexes
                        // the same entry in each; the item listener relies on this.
                        country_id.clear();
                        Country.clear();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                // getString throws if a key is missing; the catch then stops the
                                // loop, keeping the entries added so far, and no adapter is set,
                                // so the dialog stays empty.
                                String id = obj.getString("Id");
                                String Name = obj.getString("Name");
                                country_id.add(id);
                                Country.add(Name);
                            }
                            list_temp.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, Country));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("tag", "error is is " + error);
                // Only a missing connection is shown to the user; timeouts and server errors are
                // just logged.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(view.getContext(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }) {};

        MyApplication.application.requestQueue.add(arrayreq);
        // A 60000 ms timeout with zero retries: each request gets one attempt of up to a minute.
        arrayreq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void jsonState() {
        // The selected country id is the last path segment; for example, id 5 requests
        // GetStates/5.
        String url = "http://www.app-backend.example/Services/State.svc/GetStates/" + country;
        JsonArrayRequest arrayreq = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        state_id.clear();
                        State.clear();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                String id = obj.getString("Id");
                                String Name = obj.getString("Name");
                                state_id.add(id);
                                State.add(Name);
                            }
                            list_temp.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, State));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in jsonCountry only a missing connection shows a toast, but here other errors
                // are neither shown nor logged.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(view.getContext(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }) {};

        MyApplication.application.requestQueue.add(arrayreq);
        arrayreq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void jsonDistrict() {
        // Uses the selected state id the same way jsonState uses the country id.
        String url = "http://www.app-backend.example/Services/District.svc/GetDistricts/" + state;
        JsonArrayRequest arrayreq = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        district_id.clear();
                        District.clear();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                String id = obj.getString("Id");
                                String Name = obj.getString("Name");
                                district_id.add(id);
                                District.add(Name);
                            }
                            list_temp.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, District));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("tag", "error is is " + error);
                if (error instanceof NoConnectionError) {
                    Toast.makeText(view.getContext(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }) {};

        MyApplication.application.requestQueue.add(arrayreq);
        arrayreq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public void dialogPicker() {
        // A new dialog on every call; the previous one is not reused, and both fields now point at
        // this one.
        dialog_temp = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog_temp.setContentView(R.layout.cust_templates);
        // Back closes it without changing any selection; only the item listeners update the ids.
        dialog_temp.setCancelable(true);
        list_temp = (ListView) dialog_temp.findViewById(R.id.listview);
        dialog_temp.show();
    }

    public void dialogInfo() {
        // A local variable, so the picker dialog held in the field is left as it is.
        Dialog dialog_temp = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog_temp.setContentView(R.layout.cust_info);
        dialog_temp.setCancelable(true);
        dialog_temp.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Finishes the host activity whenever this fragment is detached from it.
        getActivity().finish();
    }

}
