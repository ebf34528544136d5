package com.vellavia.sexyhair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vellavia.sexyhair.app.ELCommon;
import com.vellavia.sexyhair.app.user_details;
import com.vellavia.sexyhair.provider.Images;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries that user_search put in Images.imageContestGalleryThumbUrls, one row a display
 * name. A tap opens user_details on that entry.
 */
public class UsersListFragment extends ListFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<String> names = new ArrayList<String>();
		for (Images.ContestModel cm : Images.imageContestGalleryThumbUrls) {
			names.add(cm.getDisplayName());
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// user_details reads the entry at this index of the shared list
		ELCommon.getInstance().userDetailsSelectedPosition = position;
		startActivity(new Intent(getActivity(), user_details.class));
	}
}
