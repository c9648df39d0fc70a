/*
 * Shows the users who follow a given user as a FollowPage titled 粉丝. Setting a user id, resetting
 * paging and loading more each start a thread running a FollowersLoader. getFollowUsersInfo
 * fetches 20 items from dataOffset through ServiceUtils and posts them to the main looper in a
 * FollowersDisplayTask. isLoading and dataOffset are inherited from FollowPage.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowersPage extends FollowPage {

    private Handler handler2 = new Handler(Looper.getMainLooper());

    public FollowersPage(Context context) {
        super(context);
        initViews(context);
    }

    public FollowersPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FollowersPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setTitle("粉丝");
    }

    private String userId;

    private void getFollowUsers(){
        // The flag is set on the calling thread before the worker starts, so it is already true
        // when this method returns.
        isLoading = true;
        new Thread(new FollowersLoader(this)).start();
    }

    final void getFollowUsersInfo(){
        JSONObject params = new JSONObject();
        try {
            if(Configure.getConfigInfo(false) != null){
                params.put("v_id", userId);
                // The window is sent as "offset,count": with dataOffset 40 this is "40,20". With
                // no config info both keys are left out and an empty object is sent.
                params.put("limit", dataOffset+","+20);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ArrayList items = ServiceUtils.getFollowUsers(params);

        handler2.post(new FollowersDisplayTask(this, items));
    }

    @Override
    protected void resetPaging() {
        // The base reset runs first, so the request is built from the reset paging state.
        super.resetPaging();
        getFollowUsers();
    }

    @Override
    protected void loadMore() {
        getFollowUsers();
    }

    @Override
    public void setParams(HashMap p) {
        if(p != null){
            // If the map is null or has no "user_id", nothing loads. A value that is not a String
            // makes this cast throw ClassCastException.
            String obj = (String) p.get("user_id");
            if(obj != null){
                setUserId(obj);
            }
        }
    }

    public void setUserId(String userId){
        this.userId = userId;
        getFollowUsers();
    }
}
