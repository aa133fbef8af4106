/*
 * Runs the app's main screen: a tabbed pager with one video list fragment per category fetched
 * from the server, plus a left slide-out menu showing the user's avatar and name. Startup is
 * chained: initData asks for permissions, a granted first permission triggers firstOpen, which
 * registers the device or reloads saved ids and posts GET_VIDEO_TYPE; the handler then syncs the
 * user and fetches categories, and that response posts SET_VIDEO_TYPE to build the tabs. Results
 * from the login, image picker and rename screens come back through onActivityResult and update
 * both the views and the server. selectTabPosition is shared by the back key, the landscape
 * swipe-to-seek gesture, search and page changes to find the current fragment's player.
 */
package com.fb.bx.wukong.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.frame.dialog.LoadingDialog;
import com.bx.frame.http.HttpCallBack;
import com.bx.frame.http.HttpParams;
import com.bx.frame.parser.Parser;
import com.bx.frame.utils.BxUtil;
import com.bx.frame.utils.MyBxHttp;
import com.fb.bx.wukong.R;
import com.fb.bx.wukong.adapter.VpAdapter;
import com.fb.bx.wukong.entry.CategoryListItem;
import com.fb.bx.wukong.entry.FirstLoginClientEntity;
import com.fb.bx.wukong.entry.FirstLoginServiceEntity;
import com.fb.bx.wukong.entry.ImgUploadClientModel;
import com.fb.bx.wukong.entry.ImgUploadServiceModel;
import com.fb.bx.wukong.entry.UserEditInfoClient;
import com.fb.bx.wukong.entry.UserEditInfoService;
import com.fb.bx.wukong.entry.UserOtherLogin;
import com.fb.bx.wukong.entry.UserOtherLoginClientEntity;
import com.fb.bx.wukong.entry.UserOtherLoginServiceEntity;
import com.fb.bx.wukong.entry.UserSyncInfo;
import com.fb.bx.wukong.entry.UserSyncInfoClient;
import com.fb.bx.wukong.entry.UserSyncInfoService;
import com.fb.bx.wukong.entry.VideoCategoryClientEntity;
import com.fb.bx.wukong.entry.VideoCategoryServiceEntity;
import com.fb.bx.wukong.fragment.ListVideoFragment;
import com.fb.bx.wukong.listvideoimage.VideoPlayView;
import com.fb.bx.wukong.utils.FeiBaApplication;
import com.fb.bx.wukong.utils.FeiBaUrl;
import com.fb.bx.wukong.weight.lianghanzhen.LazyViewPager;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Listens for page changes so the old page's video pauses when the user switches tabs, and for
 * menu opening so the current video pauses while the menu is shown.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        ResideMenu.ResideMenuOpenListener {
    private ResideMenu resideMenu;
    private ResideMenuItem mineItem;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     */
    private int IMAGE_SELECT_REQUESTCODE = 1;
    private int LOGIN_REQUESTCODE = 2;
    private int UPDATA_USERNAME_REQUESTCODE = 3;
    /**
     * Values for Message.what on the handler. They reuse the numbers 1 and 2, but they belong to a
     * different set of codes than the activity request codes above.
     */
    private final int SET_VIDEO_TYPE = 2;
    private final int GET_VIDEO_TYPE = 1;
    /**
     * Used for every permission request here, so any of them ends up in the firstOpen path of
     * onRequestPermissionsResult.
     */
    private final int REQUESTCODE_READ_PHONE_STATE = 123;
    /**
     * Paths returned by the image selector. Single-select mode is used, so only element 0 is read.
     */
    private ArrayList<String> resultList;
    /**
     * Categories from the server. Index i matches fragment i, tab i and selectTabPosition.
     */
    private List<CategoryListItem> videoTypeList;
    private ImageView icon_play_item;
    @Bind(R.id.img_user_mainAty)
    CircleImageView imgUserMainAty;
    @Bind(R.id.rl_top_mainAty)
    RelativeLayout rlTopMainAty;
    @Bind(R.id.tl_mainAty)
    TabLayout tlMainAty;
    @Bind(R.id.img_search_mainAty)
    ImageView imgSearchMainAty;
    @Bind(R.id.rl_mainAty)
    RelativeLayout rlMainAty;
    @Bind(R.id.vp_mainAty)
    LazyViewPager vpMainAty;
    private List<ListVideoFragment> fragmentList;
    @Bind(R.id.activity_main)
    RelativeLayout activityMain;
    /**
     * Static, so it is shared across instances. It is set by the first back press and reset by a
     * timer after 2 seconds.
     */
    private static Boolean isExit = false;
    private int position;
    private TextView tv_name;
    /**
     * Coordinates of the last ACTION_DOWN, moved to the finger at each seek of the drag.
     */
    private float oldClickX;
    /**
     * Recorded on ACTION_DOWN together with X; the seek logic reads only the X coordinate.
     */
    private float oldClickY;
    private LoadingDialog loadingDialog;
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_main);
    }

    /**
     * fragmentList is created here so later callbacks can read it. Loading data is deferred until
     * the user answers the permission dialog.
     */
    public void initData() {
        super.initData();
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.dialog_loading_dialog));
        fragmentList = new ArrayList<>();
        // READ_PHONE_STATE is first in this array, and onRequestPermissionsResult checks only
        // grantResults[0], so that permission alone gates loading.
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS},
                REQUESTCODE_READ_PHONE_STATE);
        setUpMenu();
        // Registered after setUpMenu because onPageSelected calls resideMenu.
        vpMainAty.addOnPageChangeListener(this);
    }

    /**
     * Asks for the same kind of permissions only on API 23 or later. It reuses
     * REQUESTCODE_READ_PHONE_STATE, so a grant also leads to firstOpen.
     */
    private  void getPermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS, Manifest.permission.READ_PHONE_STATE

            };

            ActivityCompat.requestPermissions(this, mPermissionList,REQUESTCODE_READ_PHONE_STATE);
        }
    }
    /**
     * Posts the saved uid and pncode, stores the returned category list and posts SET_VIDEO_TYPE,
     * so the tabs are rebuilt in the handler rather than inside the HTTP callback.
     */
    private void getVideoType() {
        VideoCategoryClientEntity vcce = new VideoCategoryClientEntity();
        vcce.setUid(FeiBaApplication.getUid());
        vcce.setPncode(FeiBaApplication.getPncode());
        MyBxHttp.getBXhttp().post(FeiBaUrl.VIDEO_URL, vcce.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                VideoCategoryServiceEntity vcse = Parser.getSingleton()
                        .getParserServiceEntity(VideoCategoryServiceEntity.class, response);
                videoTypeList = vcse.getResults();
                Message msg = new Message();
                msg.what = SET_VIDEO_TYPE;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Rebuilds the pager from videoTypeList. With 3 categories it creates 3 fragments, tabs 0 to 2
     * are created by setupWithViewPager, and each one is then relabelled with its category name.
     * When the list is null, no fragments are created and the labelling loop does not run.
     */
    private void setVideoType() {
        // Cleared first so a second category response replaces the old fragments instead of adding
        // to them.
        fragmentList.clear();
        if (videoTypeList != null){
            for (int i = 0; i < videoTypeList.size(); i++) {
                fragmentList.add(ListVideoFragment.newInstance(videoTypeList.get(i).getTypename(), ""));
            }
        }
        VpAdapter vpAdapter = new VpAdapter(getSupportFragmentManager(), fragmentList);
        vpMainAty.setAdapter(vpAdapter);
        tlMainAty.setupWithViewPager(vpMainAty);

        // Bounded by fragmentList.size(), which equals videoTypeList.size() whenever the list is
        // non-null.
        for (int i = 0; i < fragmentList.size(); i++) {
            tlMainAty.getTabAt(i).setText(videoTypeList.get(i).getTypename());
        }
    }

    /**
     * 首次打开，获取用户的agreeurl 和pncode,uid
     */
    private void firstOpen() {
        // On the first launch, registers the device by sending the phone's device id as
        // phonemodel, then stores the returned pncode and uid and marks the user as a guest. On
        // later launches it reloads both ids from storage. Both paths finish by posting
        // GET_VIDEO_TYPE.
        if (FeiBaApplication.isFirstOpen()) {
            FirstLoginClientEntity flce = new FirstLoginClientEntity();
            TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
            // getDeviceId needs READ_PHONE_STATE, which is why this method runs only after that
            // permission has been granted.
            String szImei = TelephonyMgr.getDeviceId();
            flce.setPhonemodel(szImei);
            MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, flce.getHttpParams(), new HttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    FirstLoginServiceEntity flse = Parser.getSingleton().
                            getParserServiceEntity(FirstLoginServiceEntity.class, response);
                    UserOtherLogin results = flse.getResults();
                    // The first-open flag is cleared only inside onSuccess, so this branch runs
                    // again until a registration request succeeds.
                    FeiBaApplication.setFirstOpen(false);
                    FeiBaApplication.setPncode(results.getPncode());
                    FeiBaApplication.setUid(results.getUid());
                    FeiBaApplication.setUserType(LoginActivity.USERTYPE_YOUKE);
                    Message msg = new Message();
                    msg.what = GET_VIDEO_TYPE;
                    handler.sendMessage(msg);
                }
            });
        } else {
            // These must load the ids before GET_VIDEO_TYPE makes syncUser and getVideoType read
            // getUid and getPncode.
            FeiBaApplication.getPncodeFromSp();
            FeiBaApplication.getUidFromSp();
            Message msg = new Message();
            msg.what = GET_VIDEO_TYPE;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity, and
     * messages posted from network callbacks run their UI work there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_VIDEO_TYPE:
                    syncUser();
                    getVideoType();
                    break;
                case SET_VIDEO_TYPE:
                    setVideoType();
                    break;
            }
            // Returning false lets Handler.handleMessage run afterwards; it is not overridden
            // here.
            return false;
        }
    });

    //设置个人中心页面
    private void setUpMenu() {

        // attach to current activity;
        resideMenu = new ResideMenu(this, this);
        resideMenu.setUse3D(true);
        resideMenu.setBackground(R.mipmap.loginbackground);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.8f);

        // create menu items;
        mineItem = new ResideMenuItem(this, R.layout.view_mine);

        resideMenu.addMenuItem(mineItem, ResideMenu.DIRECTION_LEFT);

        LinearLayout ll_setting_mine = (LinearLayout) mineItem.findViewById(R.id.ll_setting_mine);
        LinearLayout ll_feedback_mine = (LinearLayout) mineItem.findViewById(R.id.ll_feedback_mine);
        LinearLayout ll_message_mine = (LinearLayout) mineItem.findViewById(R.id.ll_message_mine);
        LinearLayout ll_collect_mine = (LinearLayout) mineItem.findViewById(R.id.ll_collect_mine);
        // These three views are kept as fields because setUserInfo, onRestart and the update
        // methods write to them later. Null checks on them elsewhere detect that the menu has not
        // been built yet.
        icon_play_item = (ImageView) mineItem.findViewById(R.id.icon_play_item);
        tv_name = (TextView) mineItem.findViewById(R.id.tv_name_item);
        img_icon_mine = (ImageView) mineItem.findViewById(R.id.img_etv_item);
        img_icon_mine.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        icon_play_item.setOnClickListener(this);
        ll_setting_mine.setOnClickListener(this);
        ll_feedback_mine.setOnClickListener(this);
        ll_message_mine.setOnClickListener(this);
        ll_collect_mine.setOnClickListener(this);

    }


    private ImageView img_icon_mine;
    /*
     * 选择头像、修改昵称和登录的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //不管做什么操作都会关闭一次菜单
        resideMenu.closeMenu(1000);
        // A null data on a login result means the login screen returned without extras. If the
        // user is now logged in, cached info is shown when an icon URL exists; otherwise the
        // profile is fetched from the server.
        if (data == null) {
            if (requestCode == LOGIN_REQUESTCODE) {
                //头像控件未加载的时候退出
                if (icon_play_item == null) {
                    return;
                }
                if (FeiBaApplication.isLoginFlag()) {
                    if (!"".equals(FeiBaApplication.getIconUrl())) {
                        setUserInfo();
                    } else {
                        syncUser();
                    }
                }
            }
        } else if (requestCode == IMAGE_SELECT_REQUESTCODE) {
            resultList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // An empty or missing selection leaves the avatar unchanged.
            if (resultList == null || resultList.size() < 1) {
                return;
            }
            if (icon_play_item == null) {
                return;
            }
            updataUserIcon(resultList.get(0));
        } else if (requestCode == UPDATA_USERNAME_REQUESTCODE) {
            //用户资料未加载的时候退出
            if (tv_name == null) {
                return;
            }
            updataUserName(data.getStringExtra(UpdataUserNameActivity.USERNAME_KEY));

        } else if (requestCode == LOGIN_REQUESTCODE) {
            thirdPartyLogin(FeiBaApplication.getOpenKey(), FeiBaApplication.getUserName(), FeiBaApplication.getIconUrl());
            setUserInfo();
        }


        // Runs last, so the early returns above skip it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the open key, nickname and avatar URL, then replaces the stored pncode and uid with
     * the ones the server returns.
     */
    private void thirdPartyLogin(String openKey, String userName, String userIcon) {
        UserOtherLoginClientEntity uolce = new UserOtherLoginClientEntity();
        uolce.setOpenkey(openKey);
        uolce.setHeadimg(userIcon);
        uolce.setNikename(userName);
        MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, uolce.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                UserOtherLoginServiceEntity uolse = Parser.getSingleton()
                        .getParserServiceEntity(UserOtherLoginServiceEntity.class, response);
                UserOtherLogin user = uolse.getResults();
                FeiBaApplication.setPncode(user.getPncode());
                FeiBaApplication.setUid(user.getUid());
            }
        });
    }

    /**
     * Called from the handler at every GET_VIDEO_TYPE as well as after login. On success it stores
     * the agreement URL, icon, nickname and a true login flag, then refreshes the views.
     */
    private void syncUser() {
        UserSyncInfoClient usic = new UserSyncInfoClient();
        usic.setUid(FeiBaApplication.getUid());
        usic.setPncode(FeiBaApplication.getPncode());
        MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, usic.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                UserSyncInfoService usis = Parser.getSingleton()
                        .getParserServiceEntity(UserSyncInfoService.class, response);
                UserSyncInfo user = usis.getResults();
                FeiBaApplication.setAgreeUrl(user.getAgreeurl());
                FeiBaApplication.setIconUrl(user.getHeadImgAbb());
                FeiBaApplication.setUserName(user.getNikename());
                FeiBaApplication.setLoginFlag(true);
                setUserInfo();
            }
        });
    }

    /**
     * When the stored icon URL is empty, nothing is updated, not even the name.
     */
    private void setUserInfo() {
        if (!"".equals(FeiBaApplication.getIconUrl())) {
            Picasso.with(this).load(FeiBaApplication.getIconUrl()).into(icon_play_item);
            Picasso.with(this).load(FeiBaApplication.getIconUrl()).into(imgUserMainAty);
            tv_name.setText(FeiBaApplication.getUserName());
        }
    }

    /**
     * Shows the chosen file in both avatar views at once, then uploads it as the "image" part
     * together with pncode and uid, and shows the server's message.
     */
    private void updataUserIcon(String filePath) {
        //跟新界面上的头
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        icon_play_item.setImageBitmap(bitmap);
        //替换主页的头像
        imgUserMainAty.setImageBitmap(bitmap);
        //上传头像到服务器
        ImgUploadClientModel iucm = new ImgUploadClientModel();
        iucm.setPncode(FeiBaApplication.getPncode());
        iucm.setUid(FeiBaApplication.getUid());
        HttpParams httpParams = iucm.getHttpParams();
        httpParams.put("image", new File(filePath));
        MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ImgUploadServiceModel iusm = Parser.getSingleton()
                        .getParserServiceEntity(ImgUploadServiceModel.class, response);
                BxUtil.showMessage(MainActivity.this, iusm.getMessage());
            }
        });
    }

    /**
     * Updates the menu label at once, then sends edit type 1 with the new name as content, and
     * shows the server's reply.
     */
    private void updataUserName(final String newUserName) {
        //跟新本地界面上的名字
        tv_name.setText(newUserName);
        //更新网络数据库的名字
        UserEditInfoClient ueic = new UserEditInfoClient();
        ueic.setPncode(FeiBaApplication.getPncode());
        ueic.setUid(FeiBaApplication.getUid());
        ueic.setType(1);
        ueic.setContent(newUserName);
        MyBxHttp.getBXhttp().post(FeiBaUrl.USER_URL, ueic.getHttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                UserEditInfoService ueis = Parser.getSingleton()
                        .getParserServiceEntity(UserEditInfoService.class, response);
                BxUtil.showMessage(MainActivity.this, ueis.getMessage());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return while logged out, resets both avatars and the name to the default
        // placeholders. The null check skips this when the menu has not been built.
        if (!FeiBaApplication.isLoginFlag()) {
            if (icon_play_item != null) {
                icon_play_item.setImageResource(R.mipmap.user01);
                imgUserMainAty.setImageResource(R.mipmap.user01);
                tv_name.setText(getResources().getString(R.string.view_mine_please_login));
            }
        }
    }

    /**
     * Click listeners go on before the base initWidget runs.
     */
    public void initWidget() {
        imgUserMainAty.setOnClickListener(this);
        imgSearchMainAty.setOnClickListener(this);
        super.initWidget();
    }

    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.img_user_mainAty:
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                // Called directly after opening the menu, so the current video pauses at that
                // point.
                setResideMenuOpenListener(true);

                break;
            case R.id.img_search_mainAty:
                // A search tap does nothing before the categories have loaded.
                if (videoTypeList == null) {
                    return;
                }
                Intent intent1 = new Intent(this, SearchActivity.class);
                // Passes the CategoryListItem of the current tab under "typeName"; this works
                // because tab i matches videoTypeList index i.
                intent1.putExtra("typeName", videoTypeList.get(selectTabPosition));
                startActivity(intent1);
                break;
            case R.id.icon_play_item:
                if (FeiBaApplication.isLoginFlag()) {
                    //用户已登录，显示相似相册，让用户选择，然后上传
                    if (FeiBaApplication.getUserType() == LoginActivity.USERTYPE_YOUKE) {
                        startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUESTCODE);
                    } else {
                        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                        startActivityForResult(intent, IMAGE_SELECT_REQUESTCODE);
                    }
                } else {
                    //用户没有登录，那就登录用户
                    startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUESTCODE);
                }
                break;
            case R.id.tv_name_item:
            case R.id.img_etv_item:
                if (FeiBaApplication.isLoginFlag()) {
                    // Only phone and third-party users can rename. The current label is sent as
                    // "OldName".
                    if (FeiBaApplication.getUserType() == LoginActivity.USERTYPE_PHONE
                            || FeiBaApplication.getUserType() == LoginActivity.USERTYPE_THIRD) {
                        Intent intent = new Intent(this, UpdataUserNameActivity.class);
                        intent.putExtra("OldName", tv_name.getText().toString());
                        startActivityForResult(intent, UPDATA_USERNAME_REQUESTCODE);
                    }
                }
                break;
            case R.id.ll_collect_mine:
                startActivity(new Intent(this, CollectActivity.class));
                break;
            case R.id.ll_message_mine:
                startActivity(new Intent(this, MessagesActivity.class));
                break;
            case R.id.ll_feedback_mine:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.ll_setting_mine:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both orientations. In landscape it returns to portrait; in
        // portrait it needs two presses to exit.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setActivityToPortrait();
                } else {
                    exitBy2Click();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Forces portrait, collapses the current tab's player out of expanded mode and shows the tab
     * strip and top bars again. Nothing changes when the current fragment has no player.
     */
    private void setActivityToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fragmentList != null) {
            ListVideoFragment listVideoFragment = fragmentList.get(selectTabPosition);
            if (listVideoFragment.getPlayView() != null) {
                listVideoFragment.getPlayView().setExpandBtn(false);
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Example: a press at 0 ms shows the prompt and sets isExit; a second press before 2000 ms
     * finishes the activity. Otherwise the timer resets the flag at 2000 ms and the next press
     * shows the prompt again.
     */
    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true; // 准备退出
            BxUtil.showMessage(this,"再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务,恢复成原来的样子

        } else {
            finish();
        }
    }

    /**
     * Set once a landscape drag has moved more than 10 px horizontally; it tells ACTION_UP to hide
     * the seek arrow. It is cleared on every ACTION_UP.
     */
    boolean moveFlag = false;

    /**
     * 全屏下的手势跳转
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Runs before any child view sees the event. DOWN and UP still pass through to the
        // children, while MOVE events in landscape are consumed here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldClickX = ev.getX();
                oldClickY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    if (moveFlag && fragmentList != null) {
                        VideoPlayView playView = fragmentList.get(selectTabPosition).getPlayView();
                        if (playView != null && playView.isPlaying()) {
                            playView.setLeftOrRight(View.GONE, 1);
                        }
                    }
                }
                moveFlag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    // A horizontal movement of more than 10 px in either direction counts as a
                    // drag.
                    if (ev.getX() - oldClickX > 10 || oldClickX - ev.getX() > 10) {
                        moveFlag = true;
                    }
                    // Reads the player of the current tab; seeking happens only while that player
                    // is playing.
                    VideoPlayView playView = fragmentList.get(selectTabPosition).getPlayView();
                    if (playView != null && playView.isPlaying()) {

                        if (ev.getX() - oldClickX > 10) {
                            // The offset is measured from the last seek (at first the ACTION_DOWN
                            // point), and half of it is added to the current position, so a drag
                            // seeks by half its length. Example: 300 px right of the down point
                            // seeks to current + 150. Direction 1 marks forward.
                            int time = (int) (playView.getCurrentPosition() + (ev.getX() - oldClickX) / 2);
                            playView.setLeftOrRight(View.VISIBLE, 1);
                            playView.sendShowOrHideMsg();
                            playView.seekTo(time);
                            // Moving the reference point to the finger measures each following
                            // step from the last seek, so the seeks add up along the drag.
                            oldClickX = ev.getX();
                        } else if (oldClickX - ev.getX() > 10) {
                            // Backward case, the mirror of the one above: a move 40 px left seeks
                            // to the current position minus 20, and direction 2 marks rewind.
                            int time = (int) (playView.getCurrentPosition() - (oldClickX - ev.getX()) / 2);

                            playView.setLeftOrRight(View.VISIBLE, 2);
                            playView.sendShowOrHideMsg();
                            playView.seekTo(time);
                            oldClickX = ev.getX();
                        }

                    }
                    // Consuming every landscape move keeps the pager and lists from scrolling
                    // during a seek gesture.
                    return true;
                }
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows or hides the tab strip and both top bars together; portrait restore passes VISIBLE.
     */
    public void setVisibility(int visibility) {
        tlMainAty.setVisibility(visibility);
        rlTopMainAty.setVisibility(visibility);
        rlMainAty.setVisibility(visibility);
    }

    /**
     * Index of the page on screen. It starts at 0 and is updated only in onPageSelected.
     */
    private int selectTabPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pauses the player of the page being left. The index is reassigned only after this, so
        // the old page's player is the one paused.
        if (fragmentList.get(selectTabPosition).getPlayView() != null) {
            fragmentList.get(selectTabPosition).getPlayView().pause();
        }
        selectTabPosition = position;
        // Keeps the menu informed of the current pager page.
        resideMenu.setVpCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setResideMenuOpenListener(boolean flag) {
        if (fragmentList.size() > 0 && fragmentList != null) {
            VideoPlayView playView = fragmentList.get(selectTabPosition).getPlayView();
            if (playView != null) {
                playView.pause();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUESTCODE_READ_PHONE_STATE:
                // Only the first result is checked, which is READ_PHONE_STATE in the request made
                // by initData. When it is denied, firstOpen never runs, so no categories are
                // loaded in this session.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    firstOpen();
                }else{
                    showMessage("sad");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
