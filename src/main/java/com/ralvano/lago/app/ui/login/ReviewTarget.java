/*
 * Shows a list of lago templates passed in through the "result" intent extra, lets one be
 * selected, and starts LagoCreate with the choice. initViews fills the list and selects
 * selectedIndex. openLagoCreate splits the templates into the chosen one and the rest, adds one
 * built from lagoName when it is set, and sends both in a Bundle. Back presses are swallowed.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.adapter.TemplateListAdapter;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.enums.LagoScope;
import com.ralvano.lago.app.enums.SourceType;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.lago.LagoCreate;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.widget.detail.ReviewTargetBottomView;
import com.ralvano.lago.app.widget.detail.ReviewTargetBottomViewFactory;

import java.util.ArrayList;
import java.util.List;

public class ReviewTarget extends BaseActivity {

	TemplateListAdapter adapter;

	private List<MyLagoTemplate> templates = new ArrayList<MyLagoTemplate>();
	
	String lagoName = "";
	
	/**
	 * Index into templates of the chosen item; it starts at 0, and a negative value means lagoName
	 * alone defines the template.
	 */
	int selectedIndex = 0;
	
	private AdapterView.OnItemClickListener itemClickListener = new ReviewTargetItemClickListener(this);
	ReviewTargetBottomView footerView;

	Button backButton;
	
	TextView titleText;
	
	Button startButton;

	void openLagoCreate() {
		ArrayList<MyLagoTemplate> newTemplates = new ArrayList<MyLagoTemplate>();
		MyLagoTemplate template = null;
		if(selectedIndex>=0){
			if(templates.size()<=0){
				showShortToast("拉钩不能为空");
				return;
			}
			
			// Removal is by templateId, so every template sharing the chosen id is dropped. For
			// example, with ids 4, 7 and 9 and index 1, the remaining list is 4 and 9.
			template = templates.get(selectedIndex); 
			for(MyLagoTemplate tem : templates){
				if(!(tem.getTemplateId() == template
						.getTemplateId())){
					newTemplates.add(tem);
				}
			}
			
			// A typed-in name becomes an extra template; the selected one stays the one passed on
			if(!TextUtils.isEmpty(lagoName)){
				MyLagoTemplate newTemplate = new MyLagoTemplate();
				newTemplate.setLagoName(lagoName);
				newTemplate.setCycleType(CycleType.NO_CYCLE.code);
				newTemplate.setLagoScope(LagoScope.LAGO_WITH_MYSELF.code);
				newTemplate.setSourceType(SourceType.LAGO_BOX.code);
				newTemplates.add(newTemplate);
			}
			
		}else{
			// With no selection, every template counts as one of the others, and the template
			// passed on is built from lagoName with no cycle, self scope and the lago box source.
			for(MyLagoTemplate tem : templates){
				newTemplates.add(tem);
			}
			template = new MyLagoTemplate();
			template.setLagoName(lagoName);
			template.setCycleType(CycleType.NO_CYCLE.code);
			template.setLagoScope(LagoScope.LAGO_WITH_MYSELF.code);
			template.setSourceType(SourceType.LAGO_BOX.code);
			
		}
		Bundle bundle = new Bundle();
		bundle.putInt("entryType", EntrySource.FROM_GUIDE_TEMPLATE
				.value);
		bundle.putParcelable("lagoTemplateView", template);
		bundle.putParcelableArrayList("lagoTemplateList", newTemplates);
		openActivity(ClassLookup.getSuffixedClass(LagoCreate.class), bundle);		
	}
	
	void initViews() {
		titleText.setText("向着目标前进");
		backButton.setVisibility(View.GONE);
		footerView = ReviewTargetBottomViewFactory.create(ReviewTarget.this);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// A missing or empty extra leaves templates empty, which openLagoCreate rejects with a
		// toast while an index is selected.
		ArrayList<MyLagoTemplate> result = getIntent().getParcelableArrayListExtra("result");
		if (result != null && result.size()>0) {
			templates.addAll(result);
		}
		adapter.setItems(templates);
		adapter.selectItem(selectedIndex);
	}

	ListView listView;
	
	@Override
	public void onBackPressed() {
		return;
	}

}
