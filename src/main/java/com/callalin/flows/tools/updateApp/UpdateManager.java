/*
 * Checks the server for a newer app version and offers to download it. checkUpdate may first show
 * a wait dialog, then requests version info asynchronously. On success it reports the message
 * count to the optional callback and stores the result. It then opens the update prompt, or a
 * latest-version notice when isShow is set. isShow decides whether the wait, latest and failure
 * dialogs appear; the update prompt and the failure toast appear either way.
 */
package com.callalin.flows.tools.updateApp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.callalin.flows.commons.entity.Version;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.commons.net.URIConstant;
import com.callalin.flows.tools.DialogHelp;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.TDevice;
import com.callalin.flows.tools.UIHelper;

/**
 * 升级管理类
 * 
 */
public class UpdateManager {
	private MessageCountCallBack callBack;
	private boolean isShow = false;
	private Context mContext;
	private Version mUpdate;
	private Integer userId;
	// 业务逻辑类
	private HttpRequestModel requestModel;
	public interface MessageCountCallBack{
       void messageCount(Integer count);
	}
	// 弹示等待动画
	private ProgressDialog _waitDialog;

	/**
	 * With isShow false, the check stays silent unless an update is found or the request fails.
	 */
	public UpdateManager(Context context, boolean isShow,Integer userId) {
		this.mContext = context;
		this.isShow = isShow;
		this.userId = userId;
	}

	/**
	 * 判断当前版本是否需要更新
	 * 
	 * @return
	 */
	public boolean haveNew() {
		// Any difference counts as new, not just a higher version: versionName 1.2 gives v1.2, so
		// a server value of v1.1 would also prompt.
		boolean isUpdate = false;
		if (mUpdate != null) {
			String vCode = "v" + TDevice.getVersionName();
			L.e("m_tag", "curVersionName========================"+vCode);
			isUpdate = !vCode.equals(mUpdate.getVersionNum());
		}
		return isUpdate;
	}

	/**
	 * 检测App更新状态
	 */
	public void checkUpdate() {
		if (isShow) {
			showCheckDialog();
		}
		doRequest();
	}

	// 执行请求
	private void doRequest() {
		requestModel = new HttpRequestModel<Version>(mContext);
		requestModel.getVersion(new HttpRequestModel.RequestClassCallback<Version>() {

			@Override
			public void onsuccess(Version update) {
				L.e("update===="+update);
				hideCheckDialog();
				if (update != null) {
					// The count is forwarded before the version comparison, so the callback must
					// be set before checkUpdate to receive it.
					if (callBack!=null){
						callBack.messageCount(update.getMessageCount());
					}
					mUpdate = update;
					onFinshCheck();
				}
			}

			@Override
			public void onfailed(String errorCode, String msg) {
				hideCheckDialog();
				if (isShow) {
					showFaileDialog();
				}
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 检测完成后是否要弹出提示
	 */
	private void onFinshCheck() {
		if (haveNew()) {
			showUpdateInfo();
		} else {
			if(isShow){
				showLatestDialog();
			}
		}
	}

	/**
	 * 弹出检测等待对话框
	 */
	private void showCheckDialog() {
		// The dialog is built once and reused across repeated checks.
		if (_waitDialog == null) {
			_waitDialog = DialogHelp.getWaitDialog(mContext, "正在获取新版本信息...");
		}
		_waitDialog.show();
	}

	/**
	 * 取消正在弹出的对话框
	 */
	private void hideCheckDialog() {
		if (_waitDialog != null) {
			_waitDialog.dismiss();
		}
	}

	/**
	 * 弹出新版本对话框
	 */
	private void showUpdateInfo() {

		if (mUpdate != null) {
			// Turns literal backslash-n sequences in the server text into real line breaks.
			String updateInfo = mUpdate.getContent().replace("\\n", "\n");
			AlertDialog.Builder dialog = DialogHelp.getConfirmDialog(mContext, updateInfo, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
					// The download URL joins the base URI, the fixed segment llb and the server
					// path.
					String url = URIConstant.BASE_URI + "llb"+mUpdate.getUrl();
					Log.e("m_tag","========================== "+url);
					UIHelper.openDownLoadService(mContext, url, mUpdate.getVersionNum());
				}
			}, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.setTitle("发现新版本");
			dialog.show();
		}
	}

	/**
	 * 已经是新版本
	 */
	private void showLatestDialog() {
		DialogHelp.getMessageDialog(mContext, "已经是新版本了").show();
	}

	/**
	 * 获取新版本失败
	 */
	private void showFaileDialog() {
		DialogHelp.getMessageDialog(mContext, "网络异常，无法获取新版本信息").show();
	}

	public MessageCountCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(MessageCountCallBack callBack) {
		this.callBack = callBack;
	}
}
