/*
 * Fills message-center rows from ResultDetail objects, whose fields carry the message data under
 * other names. The thumb URL holds the hidden tag text and the source URL the content. The parent
 * id is fallback time text, and the extra id is a timestamp. The email holds a handled-state
 * number, the min count the sender id, and code6 the portrait URL. The constructor builds two
 * image option sets. getView picks the gray set for system and secretary senders and the default
 * set for everyone else. It loads the portrait through the shared ImageLoader.
 */
package com.ralvano.lago.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Date;
import java.util.List;

/**
 * 消息中心列表适配器
 */
public final class MessageCenterAdapter extends BaseAdapter {
	
	/**消息中心列表数据**/
	private List<ResultDetail> items;
	/**用户头像默认配置**/
	private DisplayImageOptions defaultOptions;
	/**异步加载图片加载器**/
	private ImageLoader imageLoader;
	/**系统消息和lago秘书的灰度头像默认配置**/
	private DisplayImageOptions garyOptions;
	/**
	 * Used to inflate rows and to read colours.
	 */
	private Context context;
	
	public MessageCenterAdapter(final Context context, final List<ResultDetail> items){
		this.context = context;
		this.items = items;
		// ImageLoader is a process-wide singleton, so it must have been configured before getView
		// first calls displayImage.
		imageLoader = ImageLoader.getInstance();
		defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.app_loading_head_portrait) //设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.app_default_head_portrait)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.app_load_faild_head_portrait)  //设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true) //设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
			.build(); //构建完成
		// The same drawable serves as placeholder, empty-URI image and failure image, so special
		// senders always show it until their image loads.
		garyOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.gary_dun_photo) //设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.gary_dun_photo)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.gary_dun_photo)  //设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true) //设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
			.build(); //构建完成
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The id is the position.
		return position;
	}

	@SuppressWarnings("all")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		MessageCenterHolder holder = null;
		View view = convertView;
		
		if (convertView == null) {
			// Reached only when the list offers no view to recycle; otherwise the tag from an
			// earlier call is reused.
			holder = new MessageCenterHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.lago_message_center_list_item, null);
			holder.portrait = (ImageView)view.findViewById(R.id.iv_message_center_head_portrait);
			holder.tag = (TextView)view.findViewById(R.id.tv_message_center_message_tag);
			holder.content = (TextView)view.findViewById(R.id.tv_message_center_message_content);
			holder.happenTime = (TextView)view.findViewById(R.id.tv_message_center_message_happen_time);
			view.setTag(holder);
		} else {
			holder = (MessageCenterHolder) convertView.getTag();
		}
		
		//取出第position个消息
		ResultDetail message = items.get(position);
		// The tag text is filled and attached to its view but then hidden.
		holder.tag.setText(message.getThumbUrl());//getThumbUrl()获取消息说明类型
		holder.tag.setTag(message);
		holder.tag.setVisibility(View.GONE);//不显示标签
		// The content colour set below comes from Integer.parseInt of the email field, which
		// throws NumberFormatException if that text is not a whole number. Unhandled messages are
		// dark; all others are gray.
		holder.content.setText(message.getSourceUrl());//getSourceUrl()获取消息体显示内容
		// The parent id is shown first as plain text; a non-null extra id then overwrites it with
		// the date formatted to the minute.
		holder.happenTime.setText("" + message.getParentId()); //getParentId()获取消息发生时间
		//有消息时间戳时显示格式化后的时间
		if (message.getExtraId() != null)
			holder.happenTime.setText(CommonUtils.formatDateMinute(new Date(message.getExtraId())));
		//未处理的消息内容显示为黑色，其他显示为灰色
		if (Integer.parseInt(message.getEmail()) == HandledState.NOT_HANDLED.value)
			holder.content.setTextColor(context.getResources().getColor(R.color.corlor_070707));
		else
			holder.content.setTextColor(context.getResources().getColor(R.color.corlor_a2a2a2));
		//设置头像,按发送方id区分系统消息、lago小秘书和其他用户
		if (message.getMinCount() == SpecialPartyId.SYSTEM_MSG_PARTY_ID.value) //系统消息头像
			imageLoader.displayImage(message.getCode6(), holder.portrait, garyOptions);
		else if (message.getMinCount() == SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value) //lago小秘书头像
			imageLoader.displayImage(message.getCode6(), holder.portrait, garyOptions);
		else //默认头像
			imageLoader.displayImage(message.getCode6(), holder.portrait, defaultOptions);
		
		// Colour and portrait options are set on every path, so a recycled row never keeps the
		// previous message's look. Both special sender ids use garyOptions; only other senders use
		// defaultOptions.
		return view;
	}
}
