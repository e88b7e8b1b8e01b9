/*
 * Lists five takhts built from two static arrays, creating one ModelTakhtSahib per index for
 * AdapterTakhtSahib. Tapping a row opens TakhtSinglePage with the row position as the string "id".
 * That page maps the positions "0" to "4" to fixed keys, so the order of these arrays decides
 * which details each row opens.
 */
package com.alderio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alderio.R;
import com.alderio.lvadapter.AdapterTakhtSahib;
import com.alderio.models.ModelTakhtSahib;
import com.alderio.otherclasses.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class Takht_Sahib extends Fragment {
    private ImageView iv_back, iv_home;
    ListView list_takhts;
    List<ModelTakhtSahib> rowItems;
    Fragment fragment;


    /**
     * takht and takhtImages are parallel arrays read with the same index. They must have the same
     * length and order, or the loop below throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] takht = {"Shri Akal Takhat Sahib", "Shri keshgarh Sahib",
            "Shri Patna Sahib", "Shri Damdama Sahib", "Shri Hazoor Sahib"};
    public static final Integer[] takhtImages = {R.drawable.one, R.drawable.keshgarh,
            R.drawable.patnasahib, R.drawable.damdamasahib, R.drawable.harzoorsaib};

    private ListView list_participating_companies;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_takht__sahib, container, false);
        TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_tool_title);
        tv_title.setText("TAKHT SAHIBS");

        // A fresh list is built each time the view is created, so the rows are rebuilt rather than
        // added again to a previous list.
        rowItems = new ArrayList<ModelTakhtSahib>();
        for (int i = 0; i < takht.length; i++) {
            ModelTakhtSahib item = new ModelTakhtSahib(takhtImages[i], takht[i]);
            rowItems.add(item);
        }
        // The list view is looked up under the id list_gurus in this layout.
        list_takhts = (ListView) v.findViewById(R.id.list_gurus);
        AdapterTakhtSahib adapter = new AdapterTakhtSahib(getActivity(), rowItems);
        // The adapter gets the list after it is fully built, so no change notification is needed.
        list_takhts.setAdapter(adapter);
        list_takhts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                fragment = new TakhtSinglePage();
                Bundle bundle = new Bundle();
                // The position is sent as a string. For example, tapping the third row sends "2",
                // which TakhtSinglePage turns into its third fixed key.
                bundle.putString("id", ""+position);
                fragment.setArguments(bundle);
                // The new page replaces this one through the activity's support fragment manager.
                CommonUtils.replaceFragment(fragment, Takht_Sahib.this.getActivity().getSupportFragmentManager());


            }
        });
        return v;
    }

}
