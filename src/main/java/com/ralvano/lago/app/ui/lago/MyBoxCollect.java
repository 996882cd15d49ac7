/*
 * Shows the user's collected templates in a pull-to-refresh list backed by the boxes list, which
 * the adapter shares. Each load starts a CollectPageLoader thread with an action code and
 * loadHandler. handleResult replaces the list contents according to the action code. An action 1
 * result chains a second load with action 2, and a request code 1 screen returning OK also reloads
 * with action 2.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.LagoBoxDetailsAdapter;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyBoxCollect extends BaseActivity {
	static final String TAG = MyBoxCollect.class.getSimpleName();
    private TextView titleView;
    private Button backButton;
    RelativeLayout noDataLayout;
    
    Handler loadHandler;
    private LagoBoxDetailsAdapter boxAdapter;
    PullToRefreshListView listView;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    
    /**
     * Filled from intent extras in onCreate; getLong gives 0 when a key is absent, so these are
     * never null after onCreate.
     */
    Long lagoBoxId;
    Long myLagoBoxId;
	/**
	 * The same instance is handed to LagoBoxDetailsAdapter, so changes here change what the
	 * adapter reads; it is also the lock in handleResult.
	 */
	List<MyLagoTemplate> boxes = new ArrayList<MyLagoTemplate>();
	
    private View.OnClickListener clickListener = new MyBoxCollectClickListener(this);
    
    /**
     * Package-visible way to reach the private loadData.
     */
    static void callLoadData(MyBoxCollect collect, Handler handler, int action) {
    	collect.loadData(handler, action);
    }
    
    /**
     * Replaces the contents in place rather than the list itself, which keeps the adapter's
     * reference valid. obj must be a List or the cast throws, and any what other than 1 to 3 is
     * ignored.
     */
    protected final void handleResult(Object obj, int what) {
    	List<MyLagoTemplate>objs;
		synchronized (boxes) {
		switch(what){
			case 1:
				objs = (List<MyLagoTemplate>)obj;
				boxes.clear();
				boxes.addAll(objs);
				// An action 1 result triggers a follow-up load with action 2 on the same handler,
				// while the boxes lock is still held.
				loadData(loadHandler,2);
				break;
			case 2:
				objs = (List<MyLagoTemplate>)obj;
				boxes.clear();
				boxes.addAll(objs);
				break;
			case 3:
				objs = (List<MyLagoTemplate>)obj;
				boxes.clear();
				boxes.addAll(objs);
				break;
		}
		}
	}

	private void loadData(Handler handler ,int action) {
		// Each call starts a new loader thread with the given action and handler.
		CollectPageLoader loader = new CollectPageLoader(this,action, handler);
		loader.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK reloads.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			loadData(loadHandler,2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_lago_box_collect);
		
		this.titleView = (TextView)findViewById(R.id.tv_title_promtp);
		this.backButton = (Button)findViewById(R.id.btn_back_btn);
		this.noDataLayout = (RelativeLayout)findViewById(R.id.rl_no_data_promtp);
		
		//设置脚页
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.listview_foot_progress);
		
		this.listView = (PullToRefreshListView)findViewById(R.id.lv_lago_box_details_content);
		//绑定脚页
		listView.addFooterView(footerView);
		// Colour 0 is fully transparent, so pressed rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		//绑定adapter
		boxAdapter = new LagoBoxDetailsAdapter(this, boxes);
		listView.setAdapter(boxAdapter);
		listView.setOnItemClickListener(new MyBoxCollectItemClickListener(this));
		listView.setOnScrollListener(new CollectScrollListener(this));
		listView.setOnRefreshListener(new CollectLoadMoreCallback(this));
		
		titleView.setText(R.string.lago_center_create_lago_box_my_collect);
		
        // getExtras() must be non-null or this throws; a missing key yields 0.
        lagoBoxId = getIntent().getExtras().getLong("lagoBoxId");
        myLagoBoxId = getIntent().getExtras().getLong("myLagoBoxId");
        
        // On a fresh activity boxes is still empty here, so the list is hidden and the no-data
        // layout is shown.
        if(boxes != null && boxes.size() > 0){
        	listView.setVisibility(View.VISIBLE);
        	noDataLayout.setVisibility(View.GONE);
        }else{
        	listView.setVisibility(View.GONE);
        	noDataLayout.setVisibility(View.VISIBLE);
        }
		
		// Built before the first loadData, which hands it to the loader; it also receives the page
		// size, the list, the adapter and the footer views.
		loadHandler = new CollectLoadHandler(this,AppContext.pageSize,listView, boxAdapter,footerText,footerProgress);
		
		// Only the empty case starts the initial action 1 load, which then chains action 2.
		if(boxes.isEmpty()) {
			loadData(loadHandler,1);
		}
		backButton.setOnClickListener(clickListener);
		
	}	
	
}
