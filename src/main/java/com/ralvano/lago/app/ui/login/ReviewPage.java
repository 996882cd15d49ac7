/*
 * Runs a yes/no questionnaire over the templates that DraftDao.findAll returns. initView loads the
 * list, shows the first question and builds the rotation animation. Each answer adds the current
 * template to the selections on "youai", then either moves to the next question or, after the last
 * one, opens ReviewTarget with the selections under "result". rotateAnimator exists only after
 * initView, so onResume and onPause rely on it having run first. The back key is swallowed.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题评测页面
 */
public class ReviewPage extends BaseActivity {

	Button muyouButton;
	Button youaiButton;
	Button backButton;
	TextView titleText;
	ImageView questionImage;
	ImageView backgroundImage;
	ObjectAnimator rotateAnimator;
	TextView questionText;
	TextView progressText;

	List<MyLagoTemplate> templates = new ArrayList<MyLagoTemplate>();
	/**
	 * Declared as ArrayList because putParcelableArrayList requires that type.
	 */
	ArrayList<MyLagoTemplate> selectedTemplates = new ArrayList<MyLagoTemplate>();

	private int currentIndex = 0;

	/**
	 * Out-of-range indexes and an empty list leave the screen unchanged. With 5 templates and
	 * index 1, position is 2 and the progress reads 第2个问题，还有3个问题.
	 */
	private void showQuestion(int index) {
		if (templates.size() > 0 && index < templates.size()) {
			// 读取当前问题模板
			MyLagoTemplate template = templates.get(index);
			String question = template.getTitle();

			questionText.setText(question);
			StringBuffer sb = new StringBuffer();
			int position = index + 1;
			int leftQuestion = templates.size() - position;
			sb.append("第").append(position).append("个问题，还有")
					.append(leftQuestion).append("个问题");
			progressText.setText(sb.toString());
			// 根据位置显示不同的问题图片
			if (currentIndex % 2 == 0) {
				questionImage.setImageResource(R.drawable.question_sancan_buding);
			} else {
				questionImage.setImageResource(R.drawable.question_telphone);
			}
			// 根据问题类型显示对应的图片
			switch ((int) template.getTypeId()) {
			case 509:
				questionImage.setImageResource(R.drawable.sport_flag);
				backgroundImage.setImageResource(R.drawable.sport_bg);
				break;
			case 510: // 如果是心情不好
				questionImage.setImageResource(R.drawable.bad_mood_flag);
				backgroundImage.setImageResource(R.drawable.bad_mood_bg);
				break;
			case 521:
				questionImage.setImageResource(R.drawable.smoke_flag);
				backgroundImage.setImageResource(R.drawable.smoke_bg);
				break;
			case 522:
				questionImage.setImageResource(R.drawable.snack_flag);
				backgroundImage.setImageResource(R.drawable.snack_bg);
				break;
			case 523:
				questionImage.setImageResource(R.drawable.weight_flag);
				backgroundImage.setImageResource(R.drawable.weight_bg);
				break;
			case 524: // 如果是冲动购物
				questionImage.setImageResource(R.drawable.buy_error_flag);
				backgroundImage.setImageResource(R.drawable.buy_error_bg);
				break;
			case 525:
				questionImage.setImageResource(R.drawable.no_time_do_flag);
				backgroundImage.setImageResource(R.drawable.no_time_do_bg);
				break;
			default:
				break;
			}

		}

	}

	private void answerQuestion(boolean youai) {
		if (currentIndex < templates.size()) {
			// The contains check relies on MyLagoTemplate's equals, so a template is added at most
			// once.
			if (youai && !selectedTemplates.contains(templates.get(currentIndex))) { // 如有爱
				// 保存当前模板
				selectedTemplates.add(templates.get(currentIndex));
			}
		}

		// On the last question, or when the list is empty, the result page opens with the
		// selections. A repeated "youai" on the last question keeps that template once and opens
		// the page again.
		if (currentIndex < (templates.size() - 1)) {
			currentIndex++;
			showQuestion(currentIndex);
		} else {
			// 进入下一页
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("result", selectedTemplates);
			openActivity(ClassLookup.getSuffixedClass(ReviewTarget.class),
					bundle);
		}

	}

	final void initView() {
		titleText.setText("关于主人您的问题评测");

		backButton.setVisibility(View.GONE);

		try {
			// If loading throws, the error is logged and templates stays empty; nothing is shown,
			// and the first answer opens the result page with no selections.
			List<MyLagoTemplate> all = DraftDao.getInstance(appContext).findAll();
			
			templates.addAll(all);

		} catch (Exception e) {
			AppLogger.error("ReviewPage", e.toString());
		}

		showQuestion(currentIndex);
		// rotationY goes 0 to 360 and back to 0 over 6000 ms; it is started in onResume, not here.
		rotateAnimator = ObjectAnimator.ofFloat(questionImage, "rotationY",
				0.0f, 360.0f, 0.0f);
		// 无限循环旋转
		rotateAnimator.setRepeatCount(-1);
		rotateAnimator.setDuration(6000);
	}

	final void onAnswerClick(View view) {
		switch (view.getId()) {
		case R.id.fb_question_muyou:
			// 选择没有
			answerQuestion(false);
			break;
		case R.id.fb_question_youai:
			// 选择有爱
			answerQuestion(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty so that the back key can't leave the questionnaire.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onPause() {
		// The animator is ended on pause and restarted on resume, so it runs only while the page
		// is in the foreground.
		if (rotateAnimator.isRunning()) {
			rotateAnimator.end();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!rotateAnimator.isRunning()) {
			rotateAnimator.start();
		}
	}
}
