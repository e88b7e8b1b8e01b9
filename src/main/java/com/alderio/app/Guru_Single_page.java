/*
 * Shows the details of one guru, fetched from the web service by the id of the model held on the
 * application object. onCreateView binds the text views, reads that shared model and sends the
 * request. The response fills each text view and stores the guru's Id from the server. The button
 * opens GurdwaraList with that Id as its guru_id argument, so the list is limited to this guru
 * once the response has come back.
 */
package com.alderio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.alderio.models.Model_gurus;
import com.alderio.otherclasses.CommonUtils;
import com.alderio.otherclasses.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Guru_Single_page extends Fragment {
    Fragment fragment;
    private ImageView iv_back;
    /**
     * Taken from MyApplication.application.model_gurus, which must be set before this fragment is
     * shown; its id selects the guru to load.
     */
    public Model_gurus model_gurus;
    String id;
    private TextView txt_name_guru,txt_birthdate,txt_birthplace,txt_sis,txt_vivah,txt_gaddi,txt_jyotijot,txt_jyotijotplace,txt_father,txt_mother,
                    txt_bro,txt_wife,txt_son,txt_daughter,txt_predec,txt_successor;
    /**
     * Sent to GurdwaraList. It stays "0" until the response sets it from the Id field, so a tap
     * before then passes "0", the same value GurdwaraList keeps when no guru_id is given.
     */
    String guru_id="0";

    String JsonURL;
    Button btn_view_gurdwas;
    public Guru_Single_page() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_guru__single_page, container, false);
        ((TextView) getActivity().findViewById(R.id.tv_tool_title)).setText("GURU SAHIB");
        txt_name_guru= (TextView) v.findViewById(R.id.txt_name_guru);
        txt_birthdate= (TextView) v.findViewById(R.id.txt_birthdate);
        txt_birthplace= (TextView) v.findViewById(R.id.txt_birthplace);
        txt_sis= (TextView) v.findViewById(R.id.txt_sis);
        txt_vivah= (TextView) v.findViewById(R.id.txt_vivah);
        txt_gaddi= (TextView) v.findViewById(R.id.txt_gaddi);
        txt_jyotijot= (TextView) v.findViewById(R.id.txt_jyotijot);
        txt_jyotijotplace= (TextView) v.findViewById(R.id.txt_jyotijotplace);
        txt_father= (TextView) v.findViewById(R.id.txt_father);
        txt_mother= (TextView) v.findViewById(R.id.txt_mother);
        txt_bro= (TextView) v.findViewById(R.id.txt_bro);
        txt_wife= (TextView) v.findViewById(R.id.txt_wife);
        txt_son= (TextView) v.findViewById(R.id.txt_son);
        txt_daughter= (TextView) v.findViewById(R.id.txt_daughter);
        txt_predec= (TextView) v.findViewById(R.id.txt_predec);
        txt_successor= (TextView) v.findViewById(R.id.txt_successor);
        btn_view_gurdwas= (Button) v.findViewById(R.id.btn_view_gurdwas);
        // Read on each view creation, so the guru shown is whichever model the application holds
        // at that moment.
        model_gurus= MyApplication.application.model_gurus;
        id=model_gurus.getId();
        jsonGetGuruDetails();


        btn_view_gurdwas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only guru_id is put in the bundle, so GurdwaraList keeps "0" for country, state
                // and district.
                fragment = new GurdwaraList();
                Bundle bundle = new Bundle();

                bundle.putString("guru_id",guru_id);
                fragment.setArguments(bundle);
                CommonUtils.replaceFragment(fragment, getActivity().getSupportFragmentManager());

            }
        });



        return v;

    }

    /**
     * Requests one guru by id and fills the text views from the reply. The views must already be
     * bound, as onCreateView does before calling this.
     */
    public void jsonGetGuruDetails() {

        String url = "http://www.heritage-portal.example/Services/GuruSahib.svc/GetGuruSahib/" +id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Closes the shared progress dialog; this method shows none itself.
                ViewUtil.hideProgressDialog();
                Log.e("tag", "Settings is " + response);
                try {
                    JSONObject obj = new JSONObject(response);

                    // All fields are read before any setText, and getString throws JSONException
                    // for a missing key, so one absent field leaves every view unchanged.
                    String Name = obj.getString("Name");
                    // The ForApi date strings are shown as given, with no parsing or formatting.
                    String BirthDate = obj.getString("BirthDateForApi");
                    String BirthPlace= obj.getString("BirthPlace");

                    String Brother = obj.getString("Brother");
                    String Daughter = obj.getString("Daughter");
                    String Sons = obj.getString("Sons");
                    String DeathDate = obj.getString("DeathDateForApi");
                    String DeathPlace = obj.getString("DeathPlace");
                    String Father = obj.getString("Father");
                    String Gurgaddi = obj.getString("Gurgaddi");
                    // Stored in the field rather than a local so that the button handler can read
                    // it later.
                    guru_id = obj.getString("Id");
                    String Mother = obj.getString("Mother");
                    String Predecessor = obj.getString("Predecessor");
                    String Sister = obj.getString("Sister");
                    String Spouse = obj.getString("Spouse");
                    String Successor = obj.getString("Successor");
                    String Vivah = obj.getString("Vivah");

                    txt_name_guru.setText(Name);
                    txt_birthdate.setText(BirthDate);
                    txt_birthplace.setText(BirthPlace);
                    txt_vivah.setText(Vivah);
                    txt_gaddi.setText(Gurgaddi);
                    txt_jyotijot.setText(DeathDate);
                    txt_jyotijotplace.setText(DeathPlace);
                    txt_father.setText(Father);
                    txt_mother.setText(Mother);
                    txt_bro.setText(Brother);
                    txt_wife.setText(Spouse);
                    txt_wife.setText(Spouse);
                    txt_predec.setText(Predecessor);
                    txt_successor.setText(Successor);
                    txt_sis.setText(Sister);
                    txt_son.setText(Sons);
                    txt_daughter.setText(Daughter);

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
        // A 60-second timeout with no retries, so a failure goes straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }




}
