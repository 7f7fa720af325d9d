/*
 * Drives the main screen's bottom-tab navigation and its toolbar. init adds the home fragment and
 * must run before switchTabFragment, which depends on the fragment manager and the SparseArray
 * that init sets up. Other tabs are created on first use, added once, and from then on only shown
 * or hidden, so each tab keeps its state while it is away. currentIndex and currentClickIndex
 * track the shown tab and the requested tab, and switchToolbar swaps the toolbar content to match.
 * loadGetLiveRoom asks the server for the user's live room, then either enters its chat room and
 * opens the anchor screen, or opens the start-broadcast screen.
 */
package com.beltato.xylive.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;

import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.presenter.inf.ResultCallBack;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.update.UpdateVersionHelper;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.utils.LocationUtil;
import com.beltato.xylive.tools.utils.StatusBarUtil;
import com.beltato.xylive.tools.websocket.WSSendHelp;
import com.beltato.xylive.tools.yunxin.YunXinManager;
import com.beltato.xylive.ui.activity.SearchFragmentActivity;
import com.beltato.xylive.ui.fragment.IndexParentFragment;
import com.beltato.xylive.ui.fragment.MessageFragment;
import com.beltato.xylive.ui.fragment.MyInfoFragment;
import com.beltato.xylive.ui.fragment.RankFragment;
import com.beltato.xylive.ui.inf.IIndexFragmentActivity;
import com.beltato.xylive.ui.views.HomeTitleOnlyCenterTextView;
import com.beltato.xylive.ui.views.IndexTitleBarView;
import com.beltato.xylive.ui.dialog.LoadingDialog;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

import rx.Subscriber;

public class IndexFragmentActivityPresenter implements View.OnClickListener {

    /**
     * These values double as positions in fragmentTags, so they must stay in step with the order
     * built in init. The value 2 has no case in switchTabFragment.
     */
    public final int HOME_FRAGMENT_INDEX = 0;
    public final int RANK_FRAGMENT_INDEX = 1;
    public final int MESSAGE_FRAGMENT_INDEX = 3;
    public final int MY_INFO_FRAGMENT_INDEX = 4;

    private final String INDEX_FRAGMENT_TAG = "indexFragmentTag";
    private final String RANK_FRAGMENT_TAG = "rankFragmentTag";
    private final String MESSAGE_FRAGMENT_TAG = "messageFragmentTag";
    private final String MY_FRAGMENT_TAG = "myFragmentTag";
    private final String LIVE_FRAGMENT_TAG = "liveFragmentTag";

    private MessageFragment messageFragment;
    private MyInfoFragment myInfoFragment;
    private RankFragment rankFragment;
    /**
     * Fragments keyed by tab index. A tab's entry exists only after that tab has been selected
     * once; home is added in init.
     */
    private SparseArray<Fragment> indexFragments;
    private String[] fragmentTags;
    private FragmentManager fragmentManager;

    /**
     * The tab that is currently shown.
     */
    private int currentIndex = 0;
    /**
     * The tab last requested. It equals currentIndex after every completed switch, so it also
     * guards against repeated clicks on the same tab.
     */
    private int currentClickIndex = 0;

    private IIndexFragmentActivity iIndexFragmentActivity;

    private IndexParentFragment indexParentFragment;

    public IndexFragmentActivityPresenter(IIndexFragmentActivity iIndexFragmentActivity) {
        this.iIndexFragmentActivity = iIndexFragmentActivity;
    }

    /**
     * 初始化组件
     */
    public void init() {
        //获取定位
        LocationUtil.getLoc(iIndexFragmentActivity.getActivity());
        // The translucent status bar is applied only on releases newer than KitKat (API 19).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentForImageViewInFragment(iIndexFragmentActivity.getActivity(), null);
        }
        indexFragments = new SparseArray<>();
        indexParentFragment = new IndexParentFragment();
        fragmentManager = iIndexFragmentActivity.getActivity().getSupportFragmentManager();
        // commitAllowingStateLoss lets this add go through even after the activity state has been
        // saved, though the transaction may then be lost on restore.
        fragmentManager.beginTransaction().add(R.id.indexContainer, indexParentFragment, INDEX_FRAGMENT_TAG).commitAllowingStateLoss();
        currentIndex = HOME_FRAGMENT_INDEX;
        indexFragments.append(HOME_FRAGMENT_INDEX, indexParentFragment);
        // The order matches the tab constants: position 3 holds the message tag and position 4 the
        // my-info tag.
        fragmentTags = new String[]{INDEX_FRAGMENT_TAG, RANK_FRAGMENT_TAG, LIVE_FRAGMENT_TAG, MESSAGE_FRAGMENT_TAG, MY_FRAGMENT_TAG};

        ((RadioButton) iIndexFragmentActivity.getActivity().findViewById(R.id.live_nav_index)).setChecked(true);
    }


    /**
     * 更新APP更新版本
     */
    public void checkUpdateVersion() {
        //检查更新工具
        new UpdateVersionHelper(iIndexFragmentActivity.getActivity()).checkUpdateVersion();
    }


    /**
     * 功能描述：Activity各Fragment切换
     *
     * @param tabIndex
     */
    public void switchTabFragment(int tabIndex) {
        switch (tabIndex) {
            case HOME_FRAGMENT_INDEX:
                // Reselecting the tab already shown returns before any transaction or toolbar
                // change.
                if (currentClickIndex == HOME_FRAGMENT_INDEX) {
                    return;
                }
                currentClickIndex = HOME_FRAGMENT_INDEX;
                // init already sets this field, so this branch runs only if it is null at this
                // point.
                if (indexParentFragment == null) {
                    indexParentFragment = new IndexParentFragment();
                    indexFragments.append(HOME_FRAGMENT_INDEX, indexParentFragment);
                }
                break;
            case RANK_FRAGMENT_INDEX:
                if (currentClickIndex == RANK_FRAGMENT_INDEX) {
                    return;
                }
                currentClickIndex = RANK_FRAGMENT_INDEX;
                // Created on the first visit and stored under its tab index, so later visits reuse
                // the same instance.
                if (rankFragment == null) {
                    rankFragment = new RankFragment();
                    indexFragments.append(RANK_FRAGMENT_INDEX, rankFragment);
                }
                break;
            case MESSAGE_FRAGMENT_INDEX:
                if (currentClickIndex == MESSAGE_FRAGMENT_INDEX) {
                    return;
                }
                currentClickIndex = MESSAGE_FRAGMENT_INDEX;
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    indexFragments.append(MESSAGE_FRAGMENT_INDEX, messageFragment);
                }
                break;
            case MY_INFO_FRAGMENT_INDEX:
                if (currentClickIndex == MY_INFO_FRAGMENT_INDEX) {
                    return;
                }
                currentClickIndex = MY_INFO_FRAGMENT_INDEX;
                if (myInfoFragment == null) {
                    myInfoFragment = new MyInfoFragment();
                    indexFragments.append(MY_INFO_FRAGMENT_INDEX, myInfoFragment);
                }

                break;
        }
        // A tabIndex that matches no case leaves currentClickIndex unchanged, so this test fails
        // and nothing happens.
        if (currentClickIndex != currentIndex) {
            // Example: home is shown and rank is tapped for the first time. Rank is not added yet,
            // so home is hidden and rank is added to indexContainer under rankFragmentTag. A later
            // tap back to home finds home added and simply hides rank and shows home.
            if (indexFragments.get(currentClickIndex).isAdded()) {
                fragmentManager.beginTransaction().hide(indexFragments.get(currentIndex)).show(indexFragments.get(currentClickIndex)).commit();
                // The my-info tab reloads its data on every revisit, while the other tabs keep
                // what they had.
                if (currentClickIndex == MY_INFO_FRAGMENT_INDEX) {
                    ((BaseFragment) indexFragments.get(MY_INFO_FRAGMENT_INDEX)).initRequestData();
                }
            } else {
                // The my-info fragment goes into a different container, indexContainerMax, from
                // the one the other tabs use.
                if (currentClickIndex == MY_INFO_FRAGMENT_INDEX) {
                    //如果是MyInfoFragment，就放入indexContainerMax中
                    fragmentManager.beginTransaction().hide(indexFragments.get(currentIndex)).add(R.id.indexContainerMax, indexFragments.get(currentClickIndex), fragmentTags[currentClickIndex]).commit();
                } else {
                    fragmentManager.beginTransaction().hide(indexFragments.get(currentIndex)).add(R.id.indexContainer, indexFragments.get(currentClickIndex), fragmentTags[currentClickIndex]).commit();
                }
            }
            // Runs only when the tab actually changed. switchToolbar has no case for the my-info
            // tab, so the previous toolbar content stays in place.
            switchToolbar(currentClickIndex);
        }
        currentIndex = currentClickIndex;
    }

    /**
     * 功能描述：初始化直播间
     */
    public void loadGetLiveRoom() {
        try {
            // The dialog is dismissed on every exit path: the catch below, onError and onNext.
            LoadingDialog.showDialog(iIndexFragmentActivity.getActivity());
            HttpUtil.loadGetLiveRoom()
                    .compose(iIndexFragmentActivity.getActivity().bindToLifecycle())
                    .subscribe(new LoadGetLiveRoomSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }


    /**
     * 更换TitleToolBar
     *
     * @param currentIndex
     */
    public void switchToolbar(int currentIndex) {
        // The parameter shadows the currentIndex field, so only the value passed in decides the
        // toolbar. Each case clears the toolbar before adding its own view.
        switch (currentIndex) {
            case HOME_FRAGMENT_INDEX:
                iIndexFragmentActivity.getIndexToolbar().removeAllViews();
                iIndexFragmentActivity.getIndexToolbar().addView(new IndexTitleBarView(iIndexFragmentActivity.getActivity()));
                // The search icon exists only in the home title bar, so its listener is attached
                // again each time that bar is rebuilt. Its clicks go to onClick.
                iIndexFragmentActivity.getIndexToolbar().findViewById(R.id.titleSearchIcon).setOnClickListener(this);
                break;
            case RANK_FRAGMENT_INDEX:
                iIndexFragmentActivity.getIndexToolbar().removeAllViews();
                iIndexFragmentActivity.getIndexToolbar().addView(new HomeTitleOnlyCenterTextView(iIndexFragmentActivity.getActivity(), "排行榜"));
                break;
            case MESSAGE_FRAGMENT_INDEX:
                iIndexFragmentActivity.getIndexToolbar().removeAllViews();
                iIndexFragmentActivity.getIndexToolbar().addView(new HomeTitleOnlyCenterTextView(iIndexFragmentActivity.getActivity(), "消息中心"));
                break;

        }
    }

    public void toSearchActivity() {
        iIndexFragmentActivity.getActivity().startActivity(new Intent(iIndexFragmentActivity.getActivity(), SearchFragmentActivity.class));
    }

    /**
     * Handles the live-room lookup started by loadGetLiveRoom. Every path dismisses the loading
     * dialog.
     */
    private class LoadGetLiveRoomSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismissDialog();
            ToastUtil.showToast(BaseApplication.getInstance(), "创建直播间失败");
        }

        @Override
        public void onNext(final Object o) {
            //创建直播间
            LoadingDialog.dismissDialog();
            ResultInfo resultInfo = (ResultInfo) o;
            // The view interface is cast to Activity, so this presenter must be given an Activity
            // that implements IIndexFragmentActivity.
            final Activity activity = (Activity) iIndexFragmentActivity;
            // When Data is present, the chat room named by its NeteaseRoomID is entered first.
            // With no Data, the start-broadcast screen opens directly.
            if (resultInfo.Data != null) {
                final ResultInfo<LiveRoomEnterResultInfo> infoResultInfo = (ResultInfo<LiveRoomEnterResultInfo>) o;
                YunXinManager.getInstance().enterChatRoom(String.valueOf(infoResultInfo.Data.LiveUser.NeteaseRoomID), new ResultCallBack() {
                    @Override
                    public void success(Object... objects) {
                        CLog.i("YunXinManager", "success");
                        //创建成功
                        //WSSendHelp发送接口
                        WSSendHelp.liveEnter(infoResultInfo.Data.LiveUser.RoomID);

                        // Opened only after the chat room has been entered and liveEnter has been
                        // sent with the room's RoomID. If entering fails, the user stays on this
                        // screen and sees a toast.
                        IntentUtil.toLive2DAnchorActivity(activity, infoResultInfo.Data);
                    }

                    @Override
                    public void failed(Object... objects) {
                        //创建失败
                        ToastUtil.showToast(BaseApplication.getInstance(), "创建直播间失败");
                        CLog.i("YunXinManager", "failed");
                    }
                });
            } else {
                //跳转主播开播
                IntentUtil.toLiveAnchorStartActivity(activity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the search icon is wired to this listener.
        if (id == R.id.titleSearchIcon) {
            toSearchActivity();
        }
    }
}
