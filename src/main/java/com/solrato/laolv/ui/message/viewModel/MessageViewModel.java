/*
 * Loads paged notice messages and publishes them through LiveData. loadMessages builds paging
 * parameters from the current page, runs the MessageModule call, parses the JSON payload into a
 * MessageBean, and routes it to a first-page or a next-page stream, or sets the error flag. The
 * page counter is the only state carried between calls, and it advances only on success.
 */
package com.solrato.laolv.ui.message.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.message.MessageBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.GsonHolder;
import unnamed.RequestBodies;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;

public class MessageViewModel extends BaseAndroidViewModel {

    private MutableLiveData<MessageBean> messageLiveData = new MutableLiveData<>();
    private MutableLiveData<MessageBean> moreMessageLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();

    /**
     * Page to request next; reset to 1 for a fresh load and set from the server's reported page
     * plus one after each success.
     */
    private int page = 1;

    public MessageViewModel(Application application) {
        super(application);
    }

    public void loadMessages(boolean loadMore) {
        if (!loadMore)
            page = 1;
        HashMap<String, Object> map = RequestBodies.pagingParams(page);
        getModel(MessageModule.class)
                .getMessage(map)
                .enqueue(new RequestConfig
                        .Builder()
                        .setShowCancelableLoading(false)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                MessageBean data = GsonHolder.fromJson(result.data.getData(), MessageBean.class);
                                // Follows the page the server reports rather than counting
                                // locally: a response with page 3 makes the next loadMore request
                                // page 4. A failure leaves it unchanged, so a retry asks for the
                                // same page.
                                page = data.getPage() + 1;
                                if (!loadMore) {
                                    messageLiveData.setValue(data);
                                } else {
                                    moreMessageLiveData.setValue(data);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                errorLiveData.setValue(true);
                            }
                        })
                        .build(), this);

    }

    public MutableLiveData<MessageBean> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<MessageBean> getMoreMessageLiveData() {
        return moreMessageLiveData;
    }

    public MutableLiveData<Boolean> getErrorLiveData() {
        return errorLiveData;
    }
}
