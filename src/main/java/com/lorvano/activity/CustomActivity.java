/*
 * Shows a feedback chat between the user and the developer, and refreshes it on demand. onCreate
 * binds the views, creates the feedback objects and attaches ReplyAdapter before calling sync,
 * which gives conversation.a a FeedbackListListener and then notifies the adapter. ReplyAdapter
 * reads every row straight from conversation.yH(), so the list always mirrors that collection.
 * Swipe-to-refresh and the send button are handled by listener classes that receive this activity.
 */
package com.lorvano.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisalia.lorvano.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomActivity extends BaseSwipeActivity {

	private Context mContext;
	private ListView mListView;
	private com.umeng.fb.a_2 feedbackAgent;
	com.umeng.fb.b.b_2 conversation;
	SwipeRefreshLayout refreshLayout;
	private Button sendButton;
	EditText contentInput;
	ReplyAdapter replyAdapter;
	/**
	 * Two row types let the ListView recycle developer and user rows separately, because their
	 * layouts differ.
	 */
	private final int VIEW_TYPE_COUNT = 2;
	private final int TYPE_USER = 0;
	private final int TYPE_DEV = 1;
	private final String TAG = CustomActivity.class.getName();
	/**
	 * Given this activity; it receives messages that trigger an adapter refresh.
	 */
	Handler mHandler = new CustomAdapterRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom);
		mContext = this;
		initView();
		// conversation is taken from a second a_2 instance, not from feedbackAgent.
		feedbackAgent = new com.umeng.fb.a_2(this);
		conversation = new com.umeng.fb.a_2(this).yv();
		replyAdapter = new ReplyAdapter();
		mListView.setAdapter(replyAdapter);
		// Must run after the adapter is set, because sync calls notifyDataSetChanged on
		// replyAdapter.
		sync();
		
		this.findViewById(R.id.fb_back).setOnClickListener(new FinishClickListener(this));
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.fb_reply_list);
		sendButton = (Button) findViewById(R.id.fb_send_btn);
		contentInput = (EditText) findViewById(R.id.fb_send_content);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fb_reply_refresh);
		sendButton.setOnClickListener(new SearchClickListener(this));
		refreshLayout.setOnRefreshListener(new SyncRefreshListener(this));
	}

	/**
	 * Synchronizes the feedback conversation and refreshes the reply list.
	 */
	final void sync() {
		conversation.a(new FeedbackListListener(this));
		replyAdapter.notifyDataSetChanged();
	}

	class ReplyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversation.yH().size();
		}

		@Override
		public Object getItem(int position) {
			return conversation.yH().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Because recycling stays within one type, getView can reuse a convertView without
		 * checking which layout it has.
		 */
		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			// Type "dev_reply" maps to TYPE_DEV; every other type, including null, maps to
			// TYPE_USER.
			com.umeng.fb.b.i reply = (com.umeng.fb.b.i) conversation
					.yH().get(position);
			if ("dev_reply".equals(reply.type)) {
				return TYPE_DEV;
			}
			return TYPE_USER;
		}

		class ReplyViewHolder {
			TextView contentText;
			ProgressBar progressBar;
			ImageView failedIcon;
			TextView dateText;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			com.umeng.fb.b.i reply = (com.umeng.fb.b.i) conversation
					.yH().get(position);
			ReplyViewHolder replyViewHolder;
			if (convertView == null) {
				if ("dev_reply".equals(reply.type)) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.custom_fb_dev_reply, null);
				} else {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.custom_fb_user_reply, null);
				}
				replyViewHolder = new ReplyViewHolder();
				replyViewHolder.contentText = (TextView) convertView
						.findViewById(R.id.fb_reply_content);
				replyViewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.fb_reply_progressBar);
				replyViewHolder.failedIcon = (ImageView) convertView
						.findViewById(R.id.fb_reply_state_failed);
				replyViewHolder.dateText = (TextView) convertView
						.findViewById(R.id.fb_reply_date);
				convertView.setTag(replyViewHolder);
			} else {
				replyViewHolder = (ReplyViewHolder) convertView.getTag();
			}
			replyViewHolder.contentText.setText(reply.content);
			// The sending and failed indicators are updated only on user rows; a "not_sent" reply
			// shows the failed icon, and a "sending" reply shows the progress bar.
			if (!"dev_reply".equals(reply.type)) {
				if ("not_sent".equals(reply.status)) {
					replyViewHolder.failedIcon.setVisibility(View.VISIBLE);
				} else {
					replyViewHolder.failedIcon.setVisibility(View.GONE);
				}
				if ("sending".equals(reply.status)) {
					replyViewHolder.progressBar.setVisibility(View.VISIBLE);
				} else {
					replyViewHolder.progressBar.setVisibility(View.GONE);
				}
			}
			// 这么处理只是为了显示
			replyViewHolder.dateText.setVisibility(View.GONE);
			// The last reply never shows a date, because there is no following reply to compare
			// with.
			if (position + 1 < conversation.yH().size()) {
				// aZN is used as milliseconds: the date shows only when the next reply comes more
				// than 100,000 ms later, so a gap of 150,000 shows it and a gap of 60,000 does
				// not.
				if (((com.umeng.fb.b.i) conversation
						.yH().get(position + 1)).aZN
						- reply.aZN > 100000) {
					Date date = new Date(reply.aZN);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					replyViewHolder.dateText.setText(sdf.format(date));
					replyViewHolder.dateText.setVisibility(View.VISIBLE);
				}
			}
			
			return convertView;
		}
	}
	
}
