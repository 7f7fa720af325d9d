/*
 * Keeps two lists of stream server URLs, one for push and one for pull, each filled from an
 * HttpUtil request. Each list holds the `sug` entries followed by the `bak` entries. The plain
 * getters return the entry at the current index. The "change" getters move the index forward, so
 * callers step through servers one after another. Both getters return an empty string until the
 * matching list has loaded with entries; `load` fetches only the pull list, and the push list
 * needs `loadDlPush`.
 */
package com.beltato.xylive.tools.dilian;

import com.cyjh.util.StringUtil;
import com.beltato.xylive.bean.DLInfo;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.Util;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DiLianManager {

    private static volatile DiLianManager manager;

    public static DiLianManager getInstance() {
        // Reads the volatile field into a local copy and checks it again inside the lock, so only
        // one instance is ever created.
        DiLianManager sManager = manager;
        if (sManager == null) {
            synchronized (DiLianManager.class) {
                sManager = manager;
                if (sManager == null) {
                    sManager = new DiLianManager();
                    manager = sManager;
                }
            }
        }
        return sManager;
    }


    private DiLianManager() {

    }

    /**
     * Stays null until the first successful push response, and is replaced as a whole on each
     * reload.
     */
    private List<String> mPushList;

    private List<String> mPullList;

    public void loadDlPush() {
        HttpUtil.loadDLPush(new PushSubscriber());
    }

    public void load() {
        loadDlPull();
    }

    public void loadDlPull() {
        HttpUtil.loadDLPull(new PullSubscriber());
    }

    /**
     * This counter only grows when a change getter is called and is wrapped back into range when
     * it is read. For example, with 3 URLs an index of 2 becomes 3 after a change and then wraps
     * to 0.
     */
    private int mCurrPushIndex;

    private int mCurrPullIndex;

    private class PushSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            try {
                DLInfo pushInfo = (DLInfo) o;
                // The list is assigned before the log line, so an exception there (caught below)
                // cannot undo the new list.
                mPushList = getNodeList(pushInfo);
                CLog.e("dilian", "mPushInfo==" + pushInfo.sug.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class PullSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            try {
                DLInfo pullInfo = (DLInfo) o;
                // Same as the push case: the pull list is kept even if the log line that follows
                // throws.
                mPullList = getNodeList(pullInfo);
                CLog.e("dilian", "mPulllInfo==" + pullInfo.sug.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getPushUrl() {
        if (Util.isCollectionEmpty(mPushList)) {
            // A null or empty list yields "" rather than an exception.
            return "";
        }
        // The wrapped index is stored back, so it stays within the list after the list shrinks on
        // a reload.
        mCurrPushIndex %= mPushList.size();

        return getUrl(mPushList, mCurrPushIndex);
    }

    public String getChangePushUrl() {
        mCurrPushIndex++;
        return getPushUrl();
    }

    public String getPullUrl() {
        if (Util.isCollectionEmpty(mPullList)) {
            return "";
        }
        mCurrPullIndex %= mPullList.size();

        return getUrl(mPullList, mCurrPullIndex);
    }

    public String getChangePullUrl() {
        mCurrPullIndex++;
        return getPullUrl();
    }

    private String getUrl(List<String> list, int index) {
        return list.get(index);
    }

    private List<String> getNodeList(DLInfo nodeInfo) {
        List<String> nodeList = new ArrayList<>();
        // `sug` entries come first, so index 0 is the first suggested server, and the `bak`
        // servers are reached only after moving past every `sug` entry.
        if (!Util.isCollectionEmpty(nodeInfo.sug)) {
            nodeList.addAll(nodeInfo.sug);
        }
        if (!Util.isCollectionEmpty(nodeInfo.bak)) {
            nodeList.addAll(nodeInfo.bak);
        }
        return nodeList;
    }

    public String getNewUrl(String oldUrl, String newHost) {
        String result;
        if (!StringUtil.isEmpty(newHost)) {
            StringBuilder sb = new StringBuilder(oldUrl);
            sb.insert("rtmp://".length(), newHost + "/");
            result = sb.toString();
        } else {
            result = oldUrl;
        }
        return result;
    }

}
