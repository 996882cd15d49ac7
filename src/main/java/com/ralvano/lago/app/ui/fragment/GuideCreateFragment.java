package com.ralvano.lago.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvano.lago.app.R;

/**
 * Holds the home frame while no family is shown: first a loading state, then, when the family
 * list comes back empty from the server, the invitation to create a family.
 */
public class GuideCreateFragment extends Fragment {

	/** 0 until a load reports: 2 the local list is empty, 1 the server list is empty too. */
	private int state;
	private View loadingView;
	private View emptyView;

	/**
	 * 2: the local load came back empty, the server load is still running. 1: the server load
	 * came back empty, so the create button is offered.
	 */
	public final void showState(int state) {
		this.state = state;
		if (getView() != null) {
			applyState();
		}
	}

	private void applyState() {
		loadingView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.guide_create_fragment, container, false);
		View.OnClickListener clickListener = new GuideCreateClickListener(this);
		view.findViewById(R.id.bt_create_family).setOnClickListener(clickListener);
		view.findViewById(R.id.iv_home_menu).setOnClickListener(clickListener);
		loadingView = view.findViewById(R.id.ll_guide_create_loading);
		emptyView = view.findViewById(R.id.ll_guide_create_empty);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		applyState();
	}
}
