/*
 * Lists the users that a given user follows, as a FollowPage titled 关注. Each of setUserId,
 * resetPaging and loadMore sets isLoading and starts a FollowingLoader thread.
 * getBeFollowUsersInfo sends v_id and a "dataOffset,20" limit to ServiceUtils.getBeFollowUsers. It
 * then hands the returned list to the main thread through handler3 wrapped in a
 * FollowingDisplayTask.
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

public class FollowingPage extends FollowPage {

    private Handler handler3 = new Handler(Looper.getMainLooper());

    public FollowingPage(Context context) {
        super(context);
        initViews(context);
    }

    public FollowingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FollowingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setTitle("关注");
    }

    private String userId;

    private void getBeFollowUsers(){
        isLoading = true;
        new Thread(new FollowingLoader(this)).start();
    }

    final void getBeFollowUsersInfo(){
        JSONObject params = new JSONObject();
        try {
            // Without config info the params stay empty, but the request below is still made.
            if(Configure.getConfigInfo(false) != null){
                params.put("v_id", userId);
                params.put("limit", dataOffset+","+20);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ArrayList items = ServiceUtils.getBeFollowUsers(params);
        // ListView changes must happen on the UI thread, so the result goes through the
        // main-looper handler instead of being applied on the worker thread.
        handler3.post(new FollowingDisplayTask(this, items));
    }

    @Override
    protected void resetPaging() {
        // Paging state is reset by the superclass before the new first-page request starts.
        super.resetPaging();
        getBeFollowUsers();
    }

    @Override
    protected void loadMore() {
        getBeFollowUsers();
    }

    @Override
    public void setParams(HashMap p) {
        if(p != null){
            String obj = (String) p.get("user_id");
            if(obj != null){
                setUserId(obj);
            }
        }
    }

    public void setUserId(String userId){
        // Assigning the id starts a fetch at once, so callers need not call anything else to
        // populate the list.
        this.userId = userId;
        getBeFollowUsers();
    }

}
