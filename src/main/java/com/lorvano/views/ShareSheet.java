/*
 * Bottom share sheet that sends a title, link, text and media through the Umeng share library. The
 * constructor only stores the data and the default display. build inflates the layout, wires four
 * target rows and a cancel row to onClick, and creates the dialog, so it must run before
 * setCancelable, setCanceledOnTouchOutside or show. A tap on a target calls share2, which closes
 * the sheet and starts a ShareAction whose result goes to ShareResultListener.
 */
package com.lorvano.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareSheet implements View.OnClickListener {

	private Dialog dialog;

	private LinearLayout shareWechatLayout;
	private LinearLayout shareMomentsLayout;
	private LinearLayout shareWeiboLayout;
	private LinearLayout shareQqLayout;
	private TextView cancelView;

	private Display display;
	Context context;
	String title;
	String targetUrl;
	String content;
	com.umeng.socialize.media.h shareMedia;

	public ShareSheet(Context context, String title, String targetUrl,
			String content, com.umeng.socialize.media.h shareMedia) {
		this.context = context;
		this.title = title;
		this.targetUrl = targetUrl;
		this.content = content;
		this.shareMedia = shareMedia;

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ShareSheet build() {

		// 获取自定义Dialog布局中的控件
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.shareumeng_layout, null);

		shareWechatLayout = (LinearLayout) view
				.findViewById(R.id.share_wechat);
		shareMomentsLayout = (LinearLayout) view
				.findViewById(R.id.share_wechatmoments);
		shareWeiboLayout = (LinearLayout) view
				.findViewById(R.id.share_sinaweibo);
		shareQqLayout = (LinearLayout) view
				.findViewById(R.id.share_qq);
		cancelView = (TextView) view
				.findViewById(R.id.txt_cancel);
		shareWechatLayout.setOnClickListener(this);
		shareMomentsLayout.setOnClickListener(this);
		shareWeiboLayout.setOnClickListener(this);
		shareQqLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		// Stretches the sheet to the full display width.
		view.setMinimumWidth(display.getWidth());

		// 设置自定义dialog的参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Bottom-left gravity with zero x and y offsets pins the window to the bottom-left corner.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		window.setAttributes(wl);

		return this;
	}

	public ShareSheet setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ShareSheet setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Ids other than the five wired in build fall through with no action.
		switch (v.getId()) {
		case R.id.share_wechat:
			share2(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.share_wechatmoments:
			share2(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.share_sinaweibo:
			share2(SHARE_MEDIA.SINA);
			break;
		case R.id.share_qq:
			share2(SHARE_MEDIA.QQ);
			break;
		case R.id.txt_cancel:
			dialog.dismiss();
			break;
		}
	}

	/**
	 * Built during field initialisation, before the constructor body runs. The listener only keeps
	 * the reference and reads context when a callback arrives.
	 */
	private UMShareListener shareListener = new ShareResultListener(this);

	private void share2(SHARE_MEDIA platform) {
		try {


			// The sheet closes first, then an indeterminate progress dialog is stored in the
			// library's Config.dialog.
			dialog.dismiss();
			ProgressDialog pd = new ProgressDialog(context);
			pd.setIndeterminate(true);
			pd.setMessage("加载中...");
			Config.dialog = pd;


			// SINA gets the link appended to the text and no separate link or title. WEIXIN_CIRCLE
			// uses content as its title, and the other targets use title.
			if(platform==SHARE_MEDIA.SINA){
				// context must be an Activity. Otherwise the cast throws, the catch below prints
				// the stack trace, and nothing is shared.
				new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.SINA)
						.setCallback(shareListener)//回调监听器
						.withText(content+targetUrl)
						.withMedia(shareMedia)
						.share();
			}else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
				new ShareAction((Activity) context).setPlatform(platform)
						.withMedia(shareMedia)
						.withTargetUrl(targetUrl)
						.withText(content)
						.withTitle(content)
						.setCallback(shareListener)//回调监听器
						.share();
			}else{
				new ShareAction((Activity) context).setPlatform(platform)
						.withMedia(shareMedia)
						.withTargetUrl(targetUrl)
						.withText(content)
						.withTitle(title)
						.setCallback(shareListener)//回调监听器
						.share();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
