/*
 * Shows the signed-in user's avatar and mobile number, and routes taps to password change, the
 * order list, settings, an external web page, logout, or changing the avatar. Tapping the avatar
 * opens a picker popup whose camera or gallery choice starts an activity for result.
 * onActivityResult decodes the returned image, shows it, and hands it with the user's id, mobile
 * and device number to an UploadPicTask, which posts it in the background and reports the reply by
 * toast. The camera path works only because photo stores the target file in path before the camera
 * runs, and the result reads it back.
 */
package com.callalin.flows.indexFragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.activitys.MyOrderListActivity;
import com.callalin.flows.activitys.SettingActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseFragment;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.net.URIConstant;
import com.callalin.flows.commons.weChatPay.Util;
import com.callalin.flows.commons.widgets.PopupWindowSelectImg;
import com.callalin.flows.commons.widgets.RoundImageViewByXfermode;
import com.callalin.flows.loginAndRegisterActivitys.LoginActivity;
import com.callalin.flows.loginAndRegisterActivitys.ModifyPwdActivity;
import com.callalin.flows.tools.AppManager;
import com.callalin.flows.tools.FileUploadUtil;
import com.callalin.flows.tools.FileUtils;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.SharedPreferencesUtils;
import com.callalin.flows.tools.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页--- 我的信息页面
 */

public class MyInfoFragment extends UIBaseFragment {

    @InjectView(R.id.roundImageView)
    RoundImageViewByXfermode roundImageView;

    @InjectView(R.id.userName)
    TextView userName;

    @InjectView(R.id.modifyPasswordLayout)
    RelativeLayout modifyPasswordLayout;

    @InjectView(R.id.confirmLayout)
    RelativeLayout confirmLayout;

    @InjectView(R.id.setting)
    RelativeLayout settingLayout;

    @InjectView(R.id.orderLayout)
    RelativeLayout orderLayout;

    @InjectView(R.id.loginOut)
    Button loginOut;

    /**
     * Held so the popup's item listener can dismiss it; replaced on every avatar tap.
     */
    private PopupWindowSelectImg popwindow;

    /**
     * Request code for the camera; the gallery uses the literal 100, and onActivityResult tells
     * them apart by these two values.
     */
    private static final int TAKE_PICTURE = 17;

    /**
     * File the camera is told to write to, set in photo and checked in onActivityResult; empty
     * until a photo is started.
     */
    private String path = "";
    private UploadPicTask uploadPicTask;


    public static MyInfoFragment getInstance(String title) {
        return new MyInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_info_layout;
    }

    /**
     * Every clickable view goes to this fragment's onClick, which branches on the view id.
     */
    @Override
    public void initView(View view) {
        roundImageView.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        loginOut.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (uploadPicTask == null) {
            uploadPicTask = new UploadPicTask();
        }
    }

    /**
     * Refreshes from stored user info on every resume, so a new avatar URL or number shows after
     * returning from another screen; an empty URL leaves the current image in place.
     */
    @Override
    public void onResume() {
        super.onResume();

        String url = UserInfo.getImage(getActivity());
        L.e("url===" + url);
        if (!TextUtils.isEmpty(url)) {
            Utils.showImage(url, roundImageView);
        }
        userName.setText(UserInfo.getUserMobileNum(getActivity()));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.roundImageView:
                // The popup gets onClickListener below, so its camera, gallery and cancel items
                // are handled there, not in this switch.
                popwindow = new PopupWindowSelectImg(getActivity(), v, onClickListener);
                break;
            case R.id.modifyPasswordLayout:
                Intent intent = new Intent(getActivity(), ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.orderLayout:
                Intent intent2 = new Intent(getActivity(), MyOrderListActivity.class);
                startActivity(intent2);
                break;
            case R.id.confirmLayout:
                Intent intent3 = new Intent();
                // Opens a fixed web page with the VIEW action, letting the system choose the app
                // that shows it.
                Uri url = Uri.parse("http://iotapp.iot.189.cn:9090/uapp/html5app/e_d_app.html?from=singlemessage");
                intent3.setData(url);
                intent3.setAction("android.intent.action.VIEW");
                startActivity(intent3);
                break;
            case R.id.setting:
                Intent intent4 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent4);
                break;
            // Logout order: the server logout request starts on its own thread, then the in-memory
            // user, UserInfo and shared preferences are cleared, every activity tracked by
            // AppManager is finished, and the login screen is started.
            case R.id.loginOut:
                loginOutMifi();
                BaseApplication.users = null;
                UserInfo.setNull(getActivity());
                SharedPreferencesUtils.clear(getActivity());
                //清除用户密码和登录名
                SharedPreferencesUtils.remove(getActivity(),"user_password");
                SharedPreferencesUtils.remove(getActivity(),"user_mobile_num");
                AppManager.getAppManager().finishAllActivity();
                Intent intent5 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent5);
                break;
        }

    }

    /**
     * Handles the three items of the avatar picker popup; camera and gallery both dismiss the
     * popup after starting their activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:

                    // photo sets path before launching the camera, and onActivityResult needs that
                    // value later.
                    photo();
                    if (popwindow != null)
                        popwindow.dismiss();
                    break;
                case R.id.item_popupwindows_Photo:
                    gallery(v);
                    popwindow.dismiss();
                    break;
                case R.id.item_popupwindows_cancel:
                    popwindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Decodes the image from either source into bitmap, shows it, and uploads it. For example, a
     * gallery pick returns request 100 with RESULT_OK, so the content URI is turned into a file
     * path and decoded. A cancelled pick or any other request code leaves bitmap null, so nothing
     * is shown or uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e(requestCode + "==requestCode===resultCode====" + resultCode);
        Bitmap bitmap = null;
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Uri originalUri = data.getData(); // 获得图片的uri

            if (originalUri == null) {
                return;
            }
            // The decoder works on a file path, so the content URI from the picker is first
            // converted to one.
            String imgPath = Utils.getImagePath(originalUri.toString(), getActivity());
            bitmap = Utils.cropBitmap(imgPath, null, 1280, 720);
            if (bitmap != null)
                roundImageView.setImageBitmap(bitmap);
        } else if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // Camera result. The photo exists only if the camera wrote to path; if the file is
            // missing, a toast is shown and nothing is uploaded. It is decoded like a picked one.
            if (FileUtils.fileIsExists(path)) {
                bitmap = Utils.cropBitmap(path, null, 1280, 720);
                if (bitmap != null)
                    roundImageView.setImageBitmap(bitmap);
            } else {
                Toast.makeText(getActivity(), "拍照失败", Toast.LENGTH_LONG).show();
            }
        }

        // Reached only when a decode succeeded; the form fields and the image part named
        // headPortrait are what the upload sends.
        if (bitmap != null) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("usersId", String.valueOf(UserInfo.getUserId(getActivity())));
            paramMap.put("mobile", UserInfo.getUserMobileNum(getActivity()));
            paramMap.put("deviceNo", UserInfo.getDeviceNo(getActivity()));
            Map<String, Bitmap> bitMap = new HashMap<String, Bitmap>();
            bitMap.put("headPortrait", bitmap);
            // an AsyncTask can only run once, so each upload gets a new one
            uploadPicTask = new UploadPicTask();
            uploadPicTask.addParams(paramMap, bitMap);
            uploadPicTask.execute();
        }


    }

    /**
     * 从相册选数据
     *
     * @param view
     */
    public void gallery(View view) {
        // 选择图片
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 100);
    }

    /**
     * 打开相机
     */
    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        String saveDir = Environment.getExternalStorageDirectory()
                + "/myimage/";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir(); // 创建文件夹
        }
        // 以时间毫秒为文件名
        File file = new File(dir, String.valueOf(System.currentTimeMillis())
                + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        // 获取拍照后未压缩的原图片，并保存在uri路径中
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }


    /**
     * Uploads one avatar. addParams must be called before execute, since it supplies the form
     * fields and image and creates the uploader that doInBackground uses. A progress dialog covers
     * the upload from onPreExecute until onPostExecute.
     */
    private class UploadPicTask extends AsyncTask<String, Integer, String> {

        private FileUploadUtil fileUploadUtil;
        private Map<String, String> paramMap;
        private Map<String, Bitmap> bitMap;
        ProgressDialog progressDialog;

        public void addParams(Map<String, String> paramMap, Map<String, Bitmap> bitMap) {
            this.paramMap = paramMap;
            this.bitMap = bitMap;
            fileUploadUtil = new FileUploadUtil();
        }


        @Override
        protected void onPreExecute() {
            // Shown in the fragment's activity and dismissed in the finally block of
            // onPostExecute, whatever the reply.
            progressDialog = ProgressDialog.show(MyInfoFragment.this.getActivity(), null, "正在加载...");
        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception is printed and swallowed, so the result is null rather than a crash on
            // the worker thread.
            String response = null;
            publishProgress(0);
            try {
                response = fileUploadUtil.uploadImageJpg(URIConstant.updateLogoURI(), paramMap, bitMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            publishProgress(100);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            L.e("response========== " + response);
            try {
                // The reply must be JSON with keys error, msg and data; get throws JSONException
                // if one is missing, and a failed upload (null) throws too. An error other than
                // "0" shows msg.
                JSONObject jsonObject = new JSONObject(response);
                // Values are read with get and toString, so a numeric 0 and a string "0" both
                // count as success.
                String code = jsonObject.get("error").toString();
                String msg = jsonObject.get("msg").toString();
                jsonObject.get("data").toString();
                if (!code.equals("0")) {
                    BaseApplication.getInstance().showToast(msg);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                BaseApplication.getInstance().showToast("头像上传失败");
            } finally {
                // The null and isShowing checks let this run even if the dialog was never shown or
                // is already closed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }


        }
    }


    /**
     * Sends the server-side logout without blocking the click handler. Nothing waits for it, so
     * the local logout in onClick goes ahead whether or not it succeeds.
     */
    private void loginOutMifi() {
        // The logout GET runs on a background thread, and its result is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = Util.httpGetResult(URIConstant.loginOutMifi());
                L.e("wifi===========" + result);
            }
        }).start();

    }

}
