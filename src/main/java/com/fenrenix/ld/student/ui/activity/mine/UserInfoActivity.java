/*
 * Shows and edits the user's profile: avatar, phone number, real name, sex, birth date and address
 * rows. setWidgetState starts a LeDongLoading request, parses the reply with Gson into userInfo
 * and fills each row through initItemView. onClick opens a dialog or another activity for the
 * tapped row. Each edit updates the row and, once loaded, userInfo first, then calls
 * updateUserInfo with one field filled. Avatar changes go through ImagePickActivity,
 * onActivityResult and an image upload, and onDestroy clears the picture cache.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.event.UserInfoChangeEvent;
import com.fenrenix.ld.library.net.ImageUpload;
import com.fenrenix.ld.library.ui.activity.ImagePickActivity;
import com.fenrenix.ld.library.util.StorageUtil;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.UserInfoEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.util.CommonAlertDialog;
import com.fenrenix.ld.student.ui.util.CommonDialogUtil;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Calendar;

/**
 * 用户信息中心
 */
public class UserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * camera, gallery and phone number results apart.
     */
    public static final int TAKE_PHOTO 			= 5101;
    public static final int PICK_IMAGE 			= 5102;
    public static final int FAVOR 				= 5103;
    public static final int CHANGE_PHONE_NUMBER = 5104;


    //    头像
    @Bind(R.id.user_icon)
    ImageView userIcon;
    //头像layout
    @Bind(R.id.head_picture_layout)
    RelativeLayout headPictureLayout;
    //手机号
    @Bind(R.id.phone_num_layout)
    View phoneNumLayout;
    //  真实姓名
    @Bind(R.id.real_name_layout)
    View realNameLayout;
    //性别
    @Bind(R.id.sex_layout)
    View sexLayout;
    //    生日
    @Bind(R.id.birth_layout)
    View birthLayout;
    //    地址
    @Bind(R.id.address_layout)
    View addressLayout;
    //兴趣爱好
    @Bind(R.id.hobby_layout)
    View hobbyLayout;
    //详细地址
    private String location;
    //姓名
    private String name;
    //个人信息bean
    private UserInfoEntity userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Sets each title and the to_be_perfect placeholder before the profile arrives; the rows
        // must already be bound, since initItemView finds child views inside them.
        initItemView(phoneNumLayout, 0, null, getString(R.string.phone_num));
        initItemView(realNameLayout, 0, null, getString(R.string.real_name));
        initItemView(sexLayout, 0, null, getString(R.string.sex));
        initItemView(birthLayout, 0, null, getString(R.string.birth));
        initItemView(addressLayout, 0, null, getString(R.string.address));
        // Type 1 hides the empty hobby value, and the whole hobby row is then hidden.
        initItemView(hobbyLayout, 1, null, getString(R.string.hobby));
        hobbyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarTitle(R.string.user_info_title);
        // The left action bar button just closes the screen.
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        // The request starts before the listeners are attached, so rows can be tapped before it
        // returns; every edit handler therefore checks userInfo and userInfo.msg before touching
        // them.
        getData();
        headPictureLayout.setOnClickListener(this);
        phoneNumLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        hobbyLayout.setOnClickListener(this);
    }

    /**
     * 初始化页面信息
     */
    private void getData() {
        LeDongLoading.getInstance().information(this,
                new LeDongRequest.LeDongRequestCallback() {
                    @Override
                    public void requestCallBack(boolean isLocalData, int code, String result) {
                        // A non-OK code or an empty body is ignored and the initWidget
                        // placeholders stay; isLocalData is not checked, so any OK reply is
                        // handled the same way.
                        if (LeDongRequest.REQUEST_OK != code || CheckUtil.isEmpty(result))
                            return;

                        // userInfo is replaced on every reply, and the edit handlers below read
                        // and update this same object.
                        userInfo = new Gson().fromJson(result, UserInfoEntity.class);
                        if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg)) {
                            initItemView(realNameLayout, 0, userInfo.msg.name, getString(R.string.real_name));
                            initItemView(phoneNumLayout, 0, userInfo.msg.mobile, getString(R.string.phone_num));
                            initItemView(birthLayout, 0, userInfo.msg.birth, getString(R.string.birth));
                            initItemView(addressLayout, 0, userInfo.msg.addr, getString(R.string.address));
                            initItemView(hobbyLayout, 1, null, getString(R.string.hobby));

                            // R.drawable.def_head_icon is passed as the default image for the
                            // avatar.
                            ImageLoading.getInstance().downLoadImage(userIcon, userInfo.msg.icon, R.drawable.def_head_icon, true);

                            // Sex arrives as a string: "0" shows 女, "1" shows 男, and any other
                            // value shows the placeholder; an empty value leaves the row as
                            // initWidget set it.
                            if (!CheckUtil.isEmpty(userInfo.msg.sex)) {
                                switch (userInfo.msg.sex) {
                                    case "0":
                                        initItemView(sexLayout, 0, "女", getString(R.string.sex));
                                        break;
                                    case "1":
                                        initItemView(sexLayout, 0, "男", getString(R.string.sex));
                                        break;
                                    default:
                                        initItemView(sexLayout, 0, null, getString(R.string.sex));
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 初始化个人信息item view
     *
     * @param view     初始化需要的view
     * @param type     0-需要设置值的 1-不需要设置值的
     * @param valueText TextView 的值
     * @param title     TextView 的title
     */
    private void initItemView(View view, int type, String valueText, String title) {
        // The row layout must contain item_title and user_info_item_value children.
        TextView itemTitle = ButterKnife.findById(view, R.id.item_title);
        ImageView arrowView = ButterKnife.findById(view, R.id.jt_iv);
        TextView userInfoItemValue = ButterKnife.findById(view, R.id.user_info_item_value);
        // An empty title keeps whatever title the row already shows.
        if (!CheckUtil.isEmpty(title))
            itemTitle.setText(title);
        // A non-empty value is always shown; otherwise type 1 hides the value view and type 0
        // shows to_be_perfect. For example, a null birth with type 0 shows the placeholder, while
        // a null hobby with type 1 shows nothing.
        if (!CheckUtil.isEmpty(valueText)) {
            userInfoItemValue.setText(valueText);
        } else if (type == 1) {
            userInfoItemValue.setVisibility(View.GONE);
        } else
            userInfoItemValue.setText(R.string.to_be_perfect);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头像layout
            case R.id.head_picture_layout:
                // Both choices share one builder, so the square crop and output size apply to the
                // camera and gallery alike; only a choice of type 1 opens the camera.
                CommonDialogUtil.getInstance().changeHeadDialog(this,
                        new CommonDialogUtil.ChooseListener() {
                            @Override
                            public void onChooseClick(int type) {
                                ImagePickActivity.IntentBuilder builder = new ImagePickActivity.IntentBuilder(UserInfoActivity.this)
                                        .aspectRatio(1, 1) //剪切正方形
                                        .outputSize(640, 640); //剪切后的尺寸为640的正方形
                                if (type == 1) {
                                    //拍照
                                    startActivityForResult(builder.takePhoto().build(), TAKE_PHOTO);
                                } else {
                                    //相册
                                    startActivityForResult(builder.pickImage().build(), PICK_IMAGE);
                                }
                            }
                        });

                break;
            //手机号layout
            case R.id.phone_num_layout:
                // The new number comes back in onActivityResult under CHANGE_PHONE_NUMBER.
                startActivityForResult(new Intent(this, ChangePhoneNumberActivity.class), CHANGE_PHONE_NUMBER);
                break;
            //真实姓名
            case R.id.real_name_layout:
                showNameDialog();
                break;
            //性别
            case R.id.sex_layout:
                CommonDialogUtil.getInstance().showSexDialog(this, new CommonDialogUtil.ChooseListener() {
                    @Override
                    public void onChooseClick(int type) {
                        // A choice of type 1 shows male and sends sex 1; any other type shows
                        // female and sends 0. The cached value is the type as a string, e.g. 1
                        // becomes "1", the same code getData reads.
                        initItemView(sexLayout, 0, getString(type == 1 ? R.string.male : R.string.female), getString(R.string.sex));
                        if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg))
                            userInfo.msg.sex = type + "";
                        // Only sex carries a value here; the other edit calls pass -1 for sex and
                        // empty strings for the fields they leave unchanged.
                        updateUserInfo("", "", "", "", type==1?1:0, "", "");
                    }
                });
                break;
            //出生日期
            case R.id.birth_layout:
                showBirthDialog();
                break;
            //  住址
            case R.id.address_layout:
                showAddressDialog();
                break;
            //    兴趣爱好
            case R.id.hobby_layout:
                // Started with request code 0, which onActivityResult does not handle.
                startActivityForResult(new Intent(this, AvocationActivity.class), 0);
                break;
        }
    }

    /**
     * Only a 200 response posts UserInfoChangeEvent. Failures are silent, and the row and userInfo
     * (when the profile has loaded) have already been changed by the caller.
     */
    private void updateUserInfo(String name, String birth, String icon, String addr, int sex, String nick, String shelf_id) {
        // Arguments go to update_me in the same order; the reply body is never read, only the
        // code.
        LeDongLoading.getInstance().update_me(this, name, birth, icon, addr, sex, nick, shelf_id, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK) {
                    EventBus.getDefault().post(new UserInfoChangeEvent());
                }
            }
        });
    }

    /**
     * 选择出生日期
     */
    private void showBirthDialog() {
        // Starts at today's date, or at the stored birthday from getBirthday once the profile has
        // loaded.
        Calendar calendar = Calendar.getInstance();
        if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg)) {
            calendar.setTime(userInfo.msg.getBirthday());
        }
        CommonDialogUtil.getInstance().showDateDialog(this, calendar, new CommonDialogUtil.OnConfirmClick() {
            @Override
            public void onConfirmClick(String dateStr) {
                // The row is updated even for an empty date, which shows the placeholder; only a
                // non-empty date is cached and sent.
                initItemView(birthLayout, 0, dateStr, getString(R.string.birth));
                if (!CheckUtil.isEmpty(dateStr)) {
                    if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg))
                        userInfo.msg.birth = dateStr;
                    updateUserInfo("", dateStr, "", "", -1, "", "");
                }
            }
        });
    }

    /**
     * 设置地址
     */
    private void showAddressDialog() {
        // The input is prefilled with the current address only when the profile has loaded;
        // otherwise it opens with no content set.
        final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(this);
        commonAlertDialog.show();
        commonAlertDialog.set(R.string.address);
        if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg)) {
            commonAlertDialog.setContent(userInfo.msg.addr);
        }
        commonAlertDialog.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry resets the row to the placeholder but is neither cached nor sent;
                // location keeps the entered text either way.
                initItemView(addressLayout, 0, commonAlertDialog.getEditText(), getString(R.string.address));
                location = commonAlertDialog.getEditText();
                if (!CheckUtil.isEmpty(location)) {
                    if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg))
                        userInfo.msg.addr = location;
                    updateUserInfo("", "", "", location, -1, "", "");
                }
            }
        });
    }

    /**
     * 设置姓名
     */
    private void showNameDialog() {
        // Works like the address dialog, prefilled with the stored name when available.
        final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(this);
        commonAlertDialog.show();
        commonAlertDialog.set(R.string.real_name);
        if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg)) {
            commonAlertDialog.setContent(userInfo.msg.name);
        }
        commonAlertDialog.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty name resets the row to the placeholder without caching or sending it;
                // only a non-empty name reaches updateUserInfo.
                initItemView(realNameLayout, 0, commonAlertDialog.getEditText(), getString(R.string.real_name));
                name = commonAlertDialog.getEditText();
                if (!CheckUtil.isEmpty(name)) {
                    if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg))
                        userInfo.msg.name = name;
                    updateUserInfo(name, "", "", "", -1, "", "");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for every request code.
        if (resultCode == RESULT_OK) {
            // The camera and gallery results share one path: the file path is read from the Uri in
            // data and uploaded.
            switch (requestCode) {
                //拍照
                case TAKE_PHOTO:
                    //相册
                case PICK_IMAGE:
                    //上传图片到服务器
                    requestUploadImage(data.getData().getPath());
                    break;
                case CHANGE_PHONE_NUMBER:
                    // The row is refreshed from "new_phone_number" and the mine tab reloads.
                    // userInfo.msg.mobile keeps its old value.
                    if (!CheckUtil.isEmpty(data))
                        initItemView(phoneNumLayout,0,data.getStringExtra(ChangePhoneNumberActivity.NEW_PHONE_NUMBER),getString(R.string.phone_num));
                    EventBus.getDefault().post(new UserInfoChangeEvent());
                    break;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param path 文件路径
     */
    private void requestUploadImage(String path) {
        // An empty path shows image_not_found and uploads nothing.
        if (CheckUtil.isEmpty(path)) {
            ToastUtil.toast(getString(R.string.image_not_found));
        } else {
            // The uploading toast shows before the request; a failure code or an empty result
            // shows image_upload_error and leaves the avatar as it was.
            ToastUtil.toast(getString(R.string.image_uploading));
            ImageUpload.getInstance().uploadPic(this, path, new ImageUpload.ImageUploadCallback() {
                @Override
                public void requestCallBack(int code, String result) {
                    // On success, the result string is used as the new icon address. It is stored
                    // locally (when the profile has loaded), shown in the avatar and sent to the
                    // profile update.
                    if (ImageUpload.UPLOAD_OK == code && !CheckUtil.isEmpty(result)) {//上传成功
                        if (!CheckUtil.isEmpty(userInfo) && !CheckUtil.isEmpty(userInfo.msg))
                            userInfo.msg.icon = result;
                        ImageLoading.getInstance().downLoadImage(userIcon, result, R.drawable.def_head_icon, true);
                        updateUserInfo("", "", result, "", -1, "", "");
                    } else {
                        ToastUtil.toast(getString(R.string.image_upload_error));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears the picture cache on each destroy; an IOException is only printed, so
            // destruction still completes.
            StorageUtil.cleanPicCache();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
