/*
 * Lists gurdwaras page by page from the web service, filtered by country, state, district and guru
 * ids taken from the fragment arguments. onCreateView reads those arguments, resets the paging
 * state and asks for page 1. The scroll listener then asks for each next page once the user stops
 * at the bottom. Each response appends titles and image URLs to rowItems and the matching ids to
 * gurudwara_ids, which share indexes, so a tapped row opens TakhtSinglePage for its id. pageCount,
 * pageCountTotal, the footer view and the progress dialog are shared between the scroll listener
 * and the request callbacks.
 */
package com.alderio.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.alderio.lvadapter.AdapterGurudwasList;
import com.alderio.models.ModelGururdwarasList;
import com.alderio.otherclasses.CommonUtils;
import com.alderio.otherclasses.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GurdwaraList extends Fragment {

    TextView tv_tool_title;
    Fragment fragment;
    ImageView iv_back, iv_home;
    ListView list_gurdwaras;

    AdapterGurudwasList adapter;
    /**
     * Filter values sent as URL path segments; "0" stays for any filter that the arguments leave
     * out.
     */
    String country = "0", state = "0", district = "0";
    /**
     * pageCountTotal comes from the PageCount field of the latest response. It stays 0 until the
     * first response arrives, which keeps the scroll listener from asking for more pages before
     * then.
     */
    int loc = 0, pageCountTotal;
    List<ModelGururdwarasList> rowItems = new ArrayList<ModelGururdwarasList>();
    String guru_id = "0", title;
    /**
     * Holds the Id of each row in the same order as rowItems.
     */
    List<String> gurudwara_ids = new ArrayList<>();
    int pageCount = 1;
    View footer;

    public GurdwaraList() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_gurdwara_list, container, false);
        ((TextView) getActivity().findViewById(R.id.tv_tool_title)).setText("GURUDWARAS");
        getID();
        list_gurdwaras = (ListView) v.findViewById(R.id.list_gurus);
        // Loading row shown under the list while a later page is being fetched; it is inflated
        // with no parent because the ListView attaches it itself.
        footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading_view, null, false);
        adapter = new AdapterGurudwasList(getActivity(), rowItems);
        // Both lists are emptied together so that ids and rows stay index-aligned, and loading
        // starts again from page 1.
        rowItems.clear();
        gurudwara_ids.clear();
        pageCount = 1;
        jsonFetchGurudwaras();
        list_gurdwaras.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        list_gurdwaras.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes gurudwara_ids directly. This holds because the footer was
                // added as not selectable and no header is added, so only data rows can be tapped.
                fragment = new TakhtSinglePage();
                Bundle bundle = new Bundle();
                bundle.putString("id", "glist");
                bundle.putString("guru_id", gurudwara_ids.get(i));
                fragment.setArguments(bundle);
                CommonUtils.replaceFragment(fragment, getActivity().getSupportFragmentManager());
            }
        });


        list_gurdwaras.setOnScrollListener(onScrollListener());
        return v;

    }


    /**
     * Fetches page pageCount and appends it to the list. Callers set pageCount before calling: 1
     * on a fresh start, and one more for each next page.
     */
    public void jsonFetchGurudwaras() {
        // First page shows a progress dialog, later pages a loading footer
        if (pageCount == 1) {
            ViewUtil.showProgressDialog(getActivity());
        } else {
            // Added before the request is sent, as a row that takes no tap. Both the success and
            // error callbacks remove it.
            list_gurdwaras.addFooterView(footer, null, false);
        }


        // Path order is country, state, district, a fixed 0, guru id, then page number; for
        // example guru 5, page 2, with no place filter ends in /0/0/0/0/5/2.
        String url = "http://www.heritage-portal.example/Services/GurudwaraSahib.svc/GetGurudwarasByPage/" + country + "/" + state + "/" + district + "/0/" + guru_id + "/" + pageCount;


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Removes the loading footer; on page 1 none was added, so the removal finds
                // nothing.
                list_gurdwaras.removeFooterView(footer);

                ViewUtil.hideProgressDialog();
                Log.e("tag", "Gurudwara list" + response);
                try {
                    JSONObject objMain = new JSONObject(response);

                    // PageCount arrives as a JSON string and is parsed to an int, which bounds the
                    // scroll listener's requests.
                    pageCountTotal = Integer.parseInt(objMain.getString("PageCount"));

                    JSONArray jsonArray = objMain.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objItems = jsonArray.getJSONObject(i);

                        String id = objItems.getString("Id");
                        // Added in the same loop step as its row so that indexes keep matching the
                        // adapter's rows.
                        gurudwara_ids.add(id);
                        String Title = objItems.getString("Title");


                        String image = "http://" + objItems.getString("MainPicPath");

                        ModelGururdwarasList model = new ModelGururdwarasList();
                        model.setTitle(Title);
                        model.setTakhtImage(image);
                        rowItems.add(model);
                    }

                    // New rows are appended after the earlier pages, so the list grows without
                    // losing its scroll position.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                list_gurdwaras.removeFooterView(footer);
                ViewUtil.hideProgressDialog();
                Log.e("tag", "error is is " + error);

                // A fragment that has left its activity shows no toast.
                if (error instanceof NoConnectionError && getActivity() != null) {
                    Toast.makeText(getActivity(), "No internet Access, Check your internet connection.", Toast.LENGTH_LONG).show();
                }

            }
        }
        ) {

        };


        // All requests share the app's one request queue.
        MyApplication.application.requestQueue.add(stringRequest);
        // A 60-second timeout with zero retries: a slow request fails once and reaches the error
        // listener instead of being sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Copies each filter the caller put in the arguments; keys left out keep their "0" default.
     * This expects arguments to have been set, since getString is called on the bundle directly.
     */
    public void getID() {
        Bundle bundle = this.getArguments();
        if (bundle.getString("country") != null) {
            country = bundle.getString("country");
        }
        if (bundle.getString("state") != null) {
            state = bundle.getString("state");
        }
        if (bundle.getString("district") != null) {
            district = bundle.getString("district");
        }
        if (bundle.getString("guru_id") != null) {
            guru_id = bundle.getString("guru_id");
        }
        Log.e("tag", "details are " + country + state + district);

    }

    private AbsListView.OnScrollListener onScrollListener() {
        return new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                int count = list_gurdwaras.getCount();
                Log.e("tag", "count" + count);


                // Fires only once scrolling stops. The count includes the footer row while one is
                // attached, that is while a page is on its way, and no other page is asked for then.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Worked case: with 20 rows and no footer, count is 20 and the last visible
                    // position must reach 19. With pageCount 1 and pageCountTotal 3 this loads
                    // page 2, and after page 3 the check 3 < 3 stops further requests.
                    if (list_gurdwaras.getLastVisiblePosition() >= count
                            - 1
                            && pageCount < pageCountTotal
                            && list_gurdwaras.getFooterViewsCount() == 0) {
                        //It is scrolled all the way down here
                        Log.e("tag", "count" + list_gurdwaras.getLastVisiblePosition());
                        Log.i("tag", "loading more data");

                        // An empty adapter means no page has produced rows yet, so the page number
                        // is not advanced.
                        if (!adapter.isEmpty()) {
                            pageCount++;
                            jsonFetchGurudwaras();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }
}
