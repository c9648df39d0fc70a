/*
 * Applies the unfollow reply on the handler thread. On success the seller is removed from the
 * list. Then the server message, or a fixed error text when there is no reply, is shown as a
 * toast, and the progress dialog is dismissed.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;

class UnfollowResultRunnable
    implements Runnable
{

    final UnfollowRunnable owner;
    private final ResultMessage result;
    private final StoreInfo storeInfo;

    UnfollowResultRunnable(UnfollowRunnable unfollowrunnable, ResultMessage resultmessage, StoreInfo storeinfo)
    {
        super();
        owner = unfollowrunnable;
        result = resultmessage;
        storeInfo = storeinfo;
    }

    @Override
    public void run()
    {
        if(result != null)
        {
            if(result.code == ResultMessage.CODE_SUCCESS)
            {
                // Decrementing the offset keeps paging aligned after a removal: with offset 20,
                // the next request starts at 19, so the row that moved up is not skipped.
                owner.owner.offset = owner.owner.offset - 1;
                owner.owner.sellers.remove(storeInfo);
                owner.owner.adapter.notifyDataSetChanged();
            }
            Toast.makeText(owner.owner.getContext(), result.msg, Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(owner.owner.getContext(), "\u8BBF\u95EE\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
        owner.owner.progressDialog.dismiss();
    }
}
